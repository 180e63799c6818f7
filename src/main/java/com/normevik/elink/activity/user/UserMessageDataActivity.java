/*
 * Screen with a vertical, divider-separated list of UserMessageDataBean rows in the
 * activity_me_message layout. initView prepares the RecyclerView, onItemClick answers a tapped row
 * with a short toast, and onNewIntent hands the int "title" extra to showTitle.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.user.adapter.UserMessageDataAdapter;
import com.normevik.elink.bean.UserMessageDataBean;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.List;

public class UserMessageDataActivity extends AppBaseActivity implements UserMessageDataAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private UserMessageDataAdapter mAdapter;
    private List<UserMessageDataBean> mList;

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        showTitle( intent.getIntExtra("title", 0));

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_message;
    }

    @Override
    protected void initData() {
    }

    private void showTitle(int nType){

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_me_message);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are separated by a decoration drawn in the btnDisenableColor colour.
        mRecyclerView.addItemDecoration(new MyItemDecoration(mContext, 1, 1, getResources().getColor(R.color.btnDisenableColor)));
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }


    @Override
    public void onItemClick(int position) {
        // Looks up the bean at the tapped position; the toast that follows shows the same text for
        // every row.
        UserMessageDataBean userMessageDataBean = mList.get(position);
        MyToast.makeText(mContext,getString(R.string.massage_agree_bt),Toast.LENGTH_SHORT);
    }
}
