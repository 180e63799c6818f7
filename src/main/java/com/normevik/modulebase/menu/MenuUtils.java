/*
 * Builds and keeps the member menu. It owns the User list, fills it from the database and hands it
 * to a MenuAdapter whose row count can drop the add entry. init creates the adapter and, on the
 * first successful call, a RecyclerView placed in the activity's DrawerLayout, either inside an
 * existing start drawer or as a new one. refreshData and refreshAvatarName change the shared list
 * and notify the adapter.
 */
package com.normevik.modulebase.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The family-member side menu of a device's home screen: the list of the account's members (from
 * the database) in the start drawer of the activity's DrawerLayout. A tap hands the member (null
 * for "add") to the listener.
 */
public class MenuUtils {

    private final Context mContext;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<User> mList = new ArrayList<>();
    private MenuAdapter mMenuAdapter;
    private RecyclerView mRecyclerView;
    private boolean mHideAdd;

    public MenuUtils(Context context) {
        mContext = context;
    }

    /**
     * @param hideAdd   true: 不显示 "添加成员"
     * @param subUserId 当前选中的成员
     * @param activity  菜单放在它的 DrawerLayout 左侧抽屉里
     */
    public void init(boolean hideAdd, long subUserId, MenuAdapter.OnItemClickListener listener, Activity activity) {
        mHideAdd = hideAdd;
        // Overrides the row count: with hideAdd the count is just the members, so the trailing add
        // row is never bound.
        mMenuAdapter = new MenuAdapter(mContext, mList) {
            @Override
            public int getItemCount() {
                return mHideAdd ? mList.size() : super.getItemCount();
            }
        };
        mMenuAdapter.setSelectSubUserId(subUserId);
        mMenuAdapter.setOnItemClickListener(listener);
        // Fills the list before the adapter is attached to any view.
        refreshData();
        // the drawer holds one list: set up again, it takes the new adapter
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mMenuAdapter);
            return;
        }
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mMenuAdapter);
        // Searches the whole window view tree. With no activity or no DrawerLayout, the list is
        // built but not placed, and mRecyclerView stays null so a later init tries again.
        DrawerLayout drawerLayout = activity == null ? null : findDrawer(activity.getWindow().getDecorView());
        if (drawerLayout == null) {
            return;
        }
        View drawer = null;
        // The last child whose gravity has START or LEFT set becomes the drawer; children with
        // other gravity are skipped.
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            View child = drawerLayout.getChildAt(i);
            int gravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((gravity & Gravity.START) == Gravity.START || (gravity & Gravity.LEFT) == Gravity.LEFT) {
                drawer = child;
            }
        }
        mRecyclerView = recyclerView;
        // An existing drawer container gets the list, filling it.
        if (drawer instanceof ViewGroup) {
            ((ViewGroup) drawer).addView(recyclerView, new ViewGroup.LayoutParams(-1, -1));
        } else if (drawer == null) {
            // With no start drawer, the list itself becomes one: 280 dp wide (840 px at density
            // 3), full height and white.
            recyclerView.setBackgroundColor(Color.WHITE);
            DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(
                    (int) (280 * mContext.getResources().getDisplayMetrics().density), -1);
            lp.gravity = Gravity.START;
            drawerLayout.addView(recyclerView, lp);
            // laid out at once, closed: an openDrawer right after this call then slides it in
            if (drawerLayout.isLaidOut()) {
                drawerLayout.measure(View.MeasureSpec.makeMeasureSpec(drawerLayout.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(drawerLayout.getHeight(), View.MeasureSpec.EXACTLY));
                drawerLayout.layout(drawerLayout.getLeft(), drawerLayout.getTop(), drawerLayout.getRight(), drawerLayout.getBottom());
            }
        }
    }

    /** 重新读取成员 */
    public void refreshData() {
        // Cleared and refilled in place; a null result from the database leaves the list empty.
        mList.clear();
        List<User> users = DBHelper.getInstance().findUser();
        if (users != null) {
            mList.addAll(users);
        }
        if (mMenuAdapter != null) {
            mMenuAdapter.notifyDataSetChanged();
        }
    }

    /** 成员的头像/名字改了 */
    public void refreshAvatarName(User user) {
        if (user == null) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            // Matches by subUserId, replaces only the first such member and redraws that row
            // alone; with no match, nothing changes.
            if (mList.get(i).getSubUserId() == user.getSubUserId()) {
                mList.set(i, user);
                if (mMenuAdapter != null) {
                    mMenuAdapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    private static DrawerLayout findDrawer(View view) {
        // Depth-first: the view itself is checked before its children, and the first DrawerLayout
        // found in child order is returned.
        if (view instanceof DrawerLayout) {
            return (DrawerLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DrawerLayout found = findDrawer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
