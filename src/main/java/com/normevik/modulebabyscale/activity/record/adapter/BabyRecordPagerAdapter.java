/*
 * Backs a ViewPager with a fixed list of fragments and a parallel array of titles. The count comes
 * from the fragments, so the titles array needs at least as many entries.
 */
package com.normevik.modulebabyscale.activity.record.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The record pages (list, weight, BMI) with their tab titles.
 */
public class BabyRecordPagerAdapter extends FragmentPagerAdapter {
    private final String[] mTitles;
    private final List<Fragment> mFragments;

    public BabyRecordPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        // Only the page on screen is moved to resumed; the other pages stay only started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list instead of creating a new one, so each position
        // always gets the same fragment.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
