/*
 * Backs a ViewPager with a list of fragments and a parallel list of title beans matched by index.
 * Page count comes only from the fragment list. A title list shorter than the fragment list yields
 * "" for the missing titles. notifyDataSetChanged and getItemPosition work as a pair so that a
 * data-set change makes the pager discard and rebuild its existing pages.
 */
package zalvotia.net.module4GBloodGlucose.Adapter;

import zalvotia.net.module4GBloodGlucose.Adapter.Bean.DataTypeBean;
import zalvotia.net.modulebloodglucose.Fragment.BaseFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class DataTypePagerAdapter extends FragmentStatePagerAdapter {

    private List<DataTypeBean> mListTitle;
    private List<BaseFragment> mList;

    public DataTypePagerAdapter(FragmentManager fm, List<DataTypeBean> title, List<BaseFragment> list) {
        super(fm);
        mListTitle = title;
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty fragment list counts as zero pages.
        if (mList != null && !mList.isEmpty()) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mListTitle.size() > position) {
            return mListTitle.get(position).getTitle();
        }
        return "";
    }

    /**
     * 当调用fragment的时候会先调用notifyDataSetChanged，然后执行此方法判断是否更新fragment
     */
    private int mChildCount = 0;

    /**
     * The count is snapshotted before super runs, because super makes the ViewPager call
     * getItemPosition for each live page. With 3 pages, the next three calls return POSITION_NONE,
     * so those fragments are recreated.
     */
    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        // Once the budget reaches zero, the default PagerAdapter answer (POSITION_UNCHANGED)
        // applies again.
        return super.getItemPosition(object);
    }
}
