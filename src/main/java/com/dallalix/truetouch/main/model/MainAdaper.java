/*
 * Backs the main screen's ViewPager with a fixed list of fragments. getItem and getCount read
 * straight from the list given to the constructor, so page order is list order.
 */
package com.dallalix.truetouch.main.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面ViewPager的Fragment适配器，页面即给定的Fragment列表
 */
public class MainAdaper extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public MainAdaper(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Hands back the same list reference the constructor stored, not a copy.
     */
    public List<Fragment> getFragments() {
        return mFragments;
    }
}
