/*
 * Lists the family members stored in the local database and lets the user open one or add a new
 * one. The list is loaded into mList in initData and reloaded in place on every resume, so changes
 * made in the add or detail screens show up on return. A tap at the index just past the last user
 * opens AddFamilyPeopleActivity while fewer than eight users are stored. Any other tap opens
 * UserDataActivity for that user. Pull-to-refresh only hides the spinner after 500 ms and does not
 * reload anything.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.user.adapter.FamilyPeopleAdapter;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyPeopleActivity extends AppBaseActivity implements FamilyPeopleAdapter.OnItemClickListener {


    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private FamilyPeopleAdapter mAdapter;
    /**
     * The adapter holds this exact list instance, so it must be cleared and refilled in place,
     * never reassigned, or the adapter would keep showing stale rows.
     */
    private List<User> mList;


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_message;
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.my_family_txt);
        }

        mList = new ArrayList<>();
        // A null result from findUser leaves the list empty rather than failing.
        List<User> full = DBHelper.getInstance().findUser();
        if(full != null){
            mList.addAll(full);
        }
        mAdapter = new FamilyPeopleAdapter(mList,this,mContext);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the reload until initData has built the adapter. After that, the
        // same list is cleared, refilled from the database and redrawn.
        if(mAdapter != null){
            mList.clear();
            List<User> full = DBHelper.getInstance().findUser();
            if(full != null){
                mList.addAll(full);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_me_message);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        MyItemDecoration itemDecoration = new MyItemDecoration(mContext, 1, 1, getResources().getColor(R.color.btnDisenableColor));
        mRecyclerView.addItemDecoration(itemDecoration);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The refresh gesture reloads no data. It waits 500 ms and stops the spinner, and the
        // lifecycle check keeps the view from being touched once the activity is finishing or
        // destroyed.
        swipeRefreshLayout.setOnRefreshListener(() -> mHandler.postDelayed(() -> {
            if (!isDestroyed() && !isFinishing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 500));
    }

    @Override
    public void onItemClick(int position) {
        // The index one past the last user is treated as the add entry. For example, with three
        // users, position 3 is add and positions 0 to 2 are users.
        if (position == mList.size()) {
            // The limit is counted in the database, not in mList. With eight stored users, a toast
            // is shown instead of the add screen.
            if (DBHelper.getInstance().findUserNum() < 8) {
                Intent intent = new Intent(mContext, AddFamilyPeopleActivity.class);
                startActivity(intent);
            } else {
                MyToast.makeText(mContext, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
            }
        } else {
            User user = mList.get(position);
            Intent intent = new Intent(mContext, UserDataActivity.class);
            intent.putExtra("subUserId",user.getSubUserId());
            // userFlag is unboxed to a plain int, so the receiving screen reads it as an int
            // extra.
            intent.putExtra("userFlag",user.getUserFlag().intValue());
            startActivity(intent);
        }
    }
}
