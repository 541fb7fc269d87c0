/*
 * Feeds a prepared list of guide fragments to a `ViewPager`. Each page position indexes straight
 * into that list.
 */
package com.dallalix.truetouch.login.controller;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页
 */

public class GuidePagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    private List<GuideFragment> guideFragmentList;

    public GuidePagerAdapter(FragmentManager fm,List<GuideFragment> list) {
        super(fm);
        this.fragmentManager = fm;
        this.guideFragmentList = list;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The list must hold a fragment at every position up to `getCount()`; otherwise `get`
        // throws.
        return guideFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return guideFragmentList.size();
    }
}
