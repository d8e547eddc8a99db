/*
 * Supplies ViewPager2 with one PreviewMediaFragment per MediaBean, each built from the bean at the
 * requested position. The adapter keeps the list reference it was given rather than a copy, so the
 * page count follows the list's size each time it is asked.
 */
package com.bribeto.logistics.module.comm.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bribeto.logistics.entity.MediaBean;
import com.bribeto.logistics.module.comm.fragment.PreviewMediaFragment;

import java.util.ArrayList;

public class PreviewMediaPagerAdapter extends FragmentStateAdapter {

    private ArrayList<MediaBean> mediaList;

    public PreviewMediaPagerAdapter(@NonNull FragmentManager fragmentManager, ArrayList<MediaBean> mediaList) {
        super(fragmentManager,new Lifecycle() {

            @NonNull @Override
            public State getCurrentState() {
                return null;
            }

            @Override
            public void addObserver(@NonNull LifecycleObserver observer) {

            }

            @Override
            public void removeObserver(@NonNull LifecycleObserver observer) {

            }
        });
        this.mediaList = mediaList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Creates a fresh fragment for each page; newInstance passes the bean to it through its
        // arguments bundle.
        return PreviewMediaFragment.newInstance(mediaList.get(position));
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }
}
