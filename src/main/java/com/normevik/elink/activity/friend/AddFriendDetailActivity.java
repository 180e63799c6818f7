/*
 * Shows a found user's details from intent extras and sends a friend request. The info text starts
 * with the ID, then adds gender only for 0 or 1 and age only if that extra exists. The add button
 * sends the request with the current user id and token. A 200 reply closes the screen, other codes
 * go to HttpCodeIm, and a network failure shows a toast.
 */
package com.normevik.elink.activity.friend;

import android.content.Intent;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;

/**
 * 扫码或搜索 ID 找到的用户: 头像, 昵称, ID, 性别和年龄; 添加为好友
 */
public class AddFriendDetailActivity extends AppBaseActivity {
    private ImageView mIvPhoto;
    private TextView mTvName;
    private TextView mTvInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void initView() {
        mIvPhoto = findViewById(R.id.iv_friend_detail_photo);
        mTvName = findViewById(R.id.tv_friend_detail_name);
        mTvInfo = findViewById(R.id.tv_friend_detail_info);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.friend_title_friend);
        }
        Intent intent = getIntent();
        mTvName.setText(intent.getStringExtra(FriendConfig.ACTIVITY_NICKNAME));
        GlideShowImgUtil.showDefaultImg(mContext, R.drawable.modulebase_placeholder, intent.getStringExtra(FriendConfig.ACTIVITY_PHOTO), mIvPhoto);
        // -1 when the extra is missing. Only 1 (male) and 0 (female) add a gender line; any other
        // value adds none.
        int sex = intent.getIntExtra(FriendConfig.ACTIVITY_SEX, -1);
        // A missing ID extra is shown as 0.
        String info = getString(R.string.friend_friend_id) + ": " + intent.getLongExtra(FriendConfig.ACTIVITY_APPID, 0);
        if (sex == 0 || sex == 1) {
            // For ID 1001, sex 1 and age 30, the text has three lines: the ID label with 1001, the
            // male string, then 30.
            info += "\n" + getString(sex == 1 ? R.string.male : R.string.female);
        }
        // hasExtra tells a missing age from an age of 0, so a real 0 is still shown.
        if (intent.hasExtra(FriendConfig.ACTIVITY_AGE)) {
            info += "\n" + intent.getIntExtra(FriendConfig.ACTIVITY_AGE, 0);
        }
        mTvInfo.setText(info);
    }

    @Override
    protected void initListener() {
        // The target ID is read from the intent again at click time; without the extra it is 0.
        findViewById(R.id.tv_friend_detail_add).setOnClickListener(v -> new AddfrienHttpUtils().addFriend(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), getIntent().getLongExtra(FriendConfig.ACTIVITY_APPID, 0), new AddfrienHttpUtils.OnPostCallbackListener() {
                    @Override
                    public void onSuccess(BaseHttpBean bean) {
                        // Only code 200 counts as success. For any other code the screen stays
                        // open.
                        if (bean.getCode() == 200) {
                            finish();
                        } else {
                            HttpCodeIm.getInstance().onCode(bean.getCode());
                        }
                    }

                    @Override
                    public void onFailed() {
                        MyToast.makeText(mContext, R.string.network_error_tips, Toast.LENGTH_SHORT);
                    }
                }));
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
