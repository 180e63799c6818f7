/*
 * Serves one prebuilt Fragment per room and titles each page with the room's name. The fragment
 * list and room list are read at the same index, so they must match in order and length. Only the
 * visible page is resumed.
 */
package com.normevik.elink.activity.main.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.normevik.greendaolib.bean.Room;

import java.util.List;

/**
 * 首页: 每个房间一页设备列表, 页签为房间名; 列表由 HomeFragment 原地刷新
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private List<Fragment> mFragmentList;
    private List<Room> mRoomList;

    public HomePagerAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList, List<Room> roomList) {
        // With this behaviour, off-screen pages go no further than STARTED; only the current page
        // reaches RESUMED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        mFragmentList = fragmentList;
        mRoomList = roomList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 家庭切换后页面全部重建
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A room list shorter than the fragment list would throw here.
        return mRoomList.get(position).getRoomName();
    }
}
