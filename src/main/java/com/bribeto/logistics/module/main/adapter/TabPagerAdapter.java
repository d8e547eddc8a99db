/*
 * Feeds a ViewPager from private copies of fragment and title lists that updateData can replace
 * wholesale. Replaced fragments may still be held by the base state adapter, so destroyItem
 * removes fragments no longer listed straight from the FragmentManager. getItemPosition drops
 * those fragments, and instantiateItem adds the current list entry when the base class returns a
 * different instance. saveState returns null, so no page state is kept across a restore.
 */
package com.bribeto.logistics.module.main.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @file TabPagerAdapter
 * @desc 页面指示器的适配器
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        // A null fragment list leaves both lists empty. When the fragment list is non-null, titles
        // must be non-null too, because addAll of null throws.
        if (fragments == null) {
            return;
        }
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }

    public void updateData(List<Fragment> fragments, List<String> titles) {
        if (fragments == null) {
            return;
        }
        this.fragments.clear();
        this.fragments.addAll(fragments);
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragments.contains(fragment)) {
            super.destroyItem(container, position, fragment);
        } else {
            // commitNowAllowingStateLoss runs the removal at once, even after state has been
            // saved.
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {

        Fragment fragment = (Fragment) object;
        if (fragment.isAdded() && fragments.contains(object)) {

            return fragments.indexOf(object);
        }
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        Fragment r = fragments.get(position);
        // For example, after updateData swaps page 1 from A to B, the base class can still hand
        // back A from its cache, so B is added to the container and returned instead.
        if (f == r) {
            return f;
        }
        fragmentManager.beginTransaction().add(container.getId(), r).commitNowAllowingStateLoss();
        return r;
    }
}
