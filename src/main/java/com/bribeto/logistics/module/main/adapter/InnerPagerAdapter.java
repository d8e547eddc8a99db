/*
 * Serves a fixed list of fragments and matching titles to a ViewPager, using the older
 * user-visible-hint behavior for the current page.
 */
package com.bribeto.logistics.module.main.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * @file InnerPagerAdapter
 * @desc 内部页面指示器的适配器
 */
public class InnerPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The constructor replaces this empty list with its argument, so the adapter shares the
     * caller's list rather than copying it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private String[] titles;

    public InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept alive; nothing is destroyed here.
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages.
        return POSITION_NONE;
    }
}
