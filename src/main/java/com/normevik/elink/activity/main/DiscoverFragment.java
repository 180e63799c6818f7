/*
 * Hosts the Discover screen: a custom tab row whose pages are child fragments stacked in one
 * frame, switched by hiding the current page and showing the chosen one. Which tabs exist depends
 * on two config switches, in the order Explore, Mall, Friend, and Friend is always present and
 * always last. Tab titles are matched back to their fragments by their localized strings. The
 * toolbar menu is enabled only while the Friend page shows. Its item opens a reused add-friend
 * dialog whose choices open the message, QR code or search screens, or start the Friend page's
 * camera permission flow.
 */
package com.normevik.elink.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.friend.Dialog.AddFriendDialog;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.elink.activity.friend.MyMessageActivity;
import com.normevik.elink.activity.friend.MyQrCodeActivity;
import com.normevik.elink.activity.friend.SearchFriendIdActivity;
import com.normevik.elink.utils.ScreenUtil;
import com.normevik.elink.views.MyTabLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends Fragment {

    private Context mContext;
    private Toolbar tb_public_title;
    private MyTabLayout tab_layout;
    private List<String> mTitles;
    private Fragment mCurFragment;
    private String mCurSelectTitle;
    private int mSelectIndex = 1;
    private ExploreFragment mExploreFragment;
    private MallFragment mMallFragment;
    private FriendFragment mFriendFragment;
    private TextView tv_redpostion;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tb_public_title = view.findViewById(R.id.tb_public_title);
        tab_layout = view.findViewById(R.id.tab_layout);
        tv_redpostion = view.findViewById(R.id.tv_redpostion);
        ScreenUtil.setViewTopMargin(tb_public_title);
        // Without an activity the method stops before the toolbar, the child fragments and the
        // tabs are set up.
        if (getActivity() == null) {
            return;
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(tb_public_title);
        mTitles = new ArrayList<>();
        // Explore is always added hidden. When Mall is enabled it is the page shown first, with
        // Friend added hidden behind it; otherwise Friend is shown straight away.
        if (AppConfig.INSTANCE.isShowExplore()) {
            mExploreFragment = new ExploreFragment();
            mTitles.add(getString(R.string.ailink_discovery_explore));
            getChildFragmentManager().beginTransaction().add(R.id.frame_layout, mExploreFragment).hide(mExploreFragment).commit();
        }
        if (AppConfig.INSTANCE.isShowMall()) {
            mMallFragment = new MallFragment();
            mTitles.add(getString(R.string.ailink_discovery_mall));
            getChildFragmentManager().beginTransaction().add(R.id.frame_layout, mMallFragment).show(mMallFragment).commit();
            mFriendFragment = new FriendFragment();
            getChildFragmentManager().beginTransaction().add(R.id.frame_layout, mFriendFragment).hide(mFriendFragment).commit();

        } else {
            mFriendFragment = new FriendFragment();
            getChildFragmentManager().beginTransaction().add(R.id.frame_layout, mFriendFragment).show(mFriendFragment).commit();
        }
        // Friend's title is appended after any others, so tab indexes shift with the config.
        mTitles.add(getString(R.string.friend_title_friend));


        // The current title starts empty so the first tab select always runs. mCurFragment starts
        // as the fragment first shown, so that select hides it before showing the selected page.
        mCurSelectTitle = "";
        mCurFragment = mMallFragment != null ? mMallFragment : mFriendFragment;
        setHasOptionsMenu(true);

        tab_layout.removeAllTabs();
        for (int i = 0; i < mTitles.size(); i++) {
            // Each tab gets its own inflated custom view, styled in the unselected look: normal
            // weight, size 20.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_textview, null);
            TextView tv_text = inflate.findViewById(R.id.tv_text);
            tv_text.setText(mTitles.get(i));
            tv_text.setTypeface(Typeface.DEFAULT);
            tv_text.setTextSize(20);
            tv_text.setTextColor(ContextCompat.getColor(mContext, R.color.blackTextColor));

            tab_layout.addTab(tab_layout.newTab().setCustomView(inflate));
        }

        // Old listeners are cleared so a recreated view does not add a second handler to the same
        // tab layout.
        tab_layout.clearOnTabSelectedListeners();
        tab_layout.addOnTabSelectedListener(new MyTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(MyTabLayout.Tab tab) {
                // The page switches first; the rest restyles the tab to bold at size 21, and
                // onTabUnselected sets it back.
                showFragment(mTitles.get(tab.getPosition()));

                View customView = tab.getCustomView();
                TextView tv_text = customView.findViewById(R.id.tv_text);
                tv_text.setTypeface(Typeface.DEFAULT_BOLD);
                tv_text.setTextSize(21);
                tv_text.setTextColor(ContextCompat.getColor(mContext, R.color.blackTextColor));
                tv_text.setText(mTitles.get(tab.getPosition()));
                tab.setCustomView(customView);
            }

            @Override
            public void onTabUnselected(MyTabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tv_text = customView.findViewById(R.id.tv_text);
                tv_text.setTypeface(Typeface.DEFAULT);
                tv_text.setTextSize(20);
                tv_text.setTextColor(ContextCompat.getColor(mContext, R.color.blackTextColor));
                tv_text.setText(mTitles.get(tab.getPosition()));
                tab.setCustomView(customView);
            }

            @Override
            public void onTabReselected(MyTabLayout.Tab tab) {
            }
        });
        // Index 1 depends on the tab list. With both Explore and Mall it is Mall, and with only
        // one of them it is Friend.
        tab_layout.selectTab(tab_layout.getTabAt(1));

    }

    private void showFragment(String selectStr) {
        // Selecting the title already shown does nothing, so a page is never hidden and then shown
        // again.
        if (mCurSelectTitle.equals(selectStr)) {
            return;
        }
        mCurSelectTitle = selectStr;
        if (mCurFragment != null) {
            // commitAllowingStateLoss lets the switch go through even after the host's state has
            // been saved; a switch made then may be lost if the state is restored.
            getChildFragmentManager().beginTransaction().hide(mCurFragment).commitAllowingStateLoss();
        }
        // Titles are compared with the same string resources they were built from. A title that
        // matches none of them leaves the current page hidden and shows nothing. Only the Friend
        // page turns the options menu on.
        if (selectStr.equals(getString(R.string.ailink_discovery_explore))) {
            mCurFragment = mExploreFragment;
            setHasOptionsMenu(false);
        } else if (selectStr.equals(getString(R.string.ailink_discovery_mall))) {
            mCurFragment = mMallFragment;
            setHasOptionsMenu(false);
        } else if (selectStr.equals(getString(R.string.friend_title_friend))) {
            setHasOptionsMenu(true);
            mCurFragment = mFriendFragment;
        } else {
            return;
        }
        getChildFragmentManager().beginTransaction().show(mCurFragment).commitAllowingStateLoss();

    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        if (getActivity() != null) {
            // The menu is inflated with the activity's menu inflater, not the one passed in.
            getActivity().getMenuInflater().inflate(R.menu.toolbar_mene_more, menu);
        }
    }

    private AddFriendDialog addFriendDialog;

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.scan) {
            // The dialog is built once and then reused, while the red-count flag is refreshed
            // every time it opens.
            if (addFriendDialog == null) {
                addFriendDialog = new AddFriendDialog(new AddFriendDialog.OnItemClick() {
                    @Override
                    public void onItem(int position) {
                        // Positions 2 to 4 open their screens for a result, with request code
                        // FriendConfig.ACTIVITY_REFRESH. Position 1 sets the Friend page's camera
                        // flag before it requests permissions. The dialog closes after any
                        // position, including ones not listed.
                        switch (position) {
                            case 4://消息
                                startActivityForResult(new Intent(getContext(), MyMessageActivity.class), FriendConfig.ACTIVITY_REFRESH);
                                break;
                            case 3:
                                startActivityForResult(new Intent(getContext(), MyQrCodeActivity.class), FriendConfig.ACTIVITY_REFRESH);
                                break;
                            case 2:
                                startActivityForResult(new Intent(getContext(), SearchFriendIdActivity.class), FriendConfig.ACTIVITY_REFRESH);
                                break;
                            case 1:
                                mFriendFragment.isWantOpenCamera = true;
                                mFriendFragment.initPermissions();
                                break;
                        }
                        addFriendDialog.dismiss();
                    }
                });

            }
            addFriendDialog.setShowRedCount(FriendConfig.SHOWREDCOUNT);
            addFriendDialog.show(getChildFragmentManager());


        }
        // The superclass result is returned even when the scan item was handled here.
        return super.onOptionsItemSelected(item);
    }

    public void setRedPoint() {
//        显示小红点，申请了好友
        if (FriendConfig.SHOWREDCOUNT) {
            // The null check covers calls made before onViewCreated has found the view.
            if (tv_redpostion != null) {
                tv_redpostion.setVisibility(View.VISIBLE);
            }
        } else {
            if (tv_redpostion != null) {
                tv_redpostion.setVisibility(View.GONE);
            }

        }
    }
}
