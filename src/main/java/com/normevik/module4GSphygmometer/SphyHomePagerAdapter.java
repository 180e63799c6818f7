/*
 * Serves a fixed list of fragments to a ViewPager, with a parallel list of tab titles at the same
 * positions.
 */
package com.normevik.module4GSphygmometer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SphyHomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mList;
    private List<String> tabArr;

    public SphyHomePagerAdapter(FragmentManager fm, List<Fragment> list, List<String> tab) {
        super(fm);
        mList = list;
        tabArr = tab;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages, so the pager then asks getItem for nothing.
        if (null != mList && !mList.isEmpty()) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabArr needs an entry for every position of mList, or this lookup throws.
        return tabArr.get(position);
    }
}
