/*
 * Looks up a user by the id typed in the text field and, on a match, opens AddFriendDetailActivity
 * with that user's profile. The button trims the input, and search drops empty strings before
 * calling the server with the stored account id and token. The callback rejects a non-200 code or
 * missing data, then rejects the caller's own id. Otherwise it forwards the nickname, ids, photo
 * and sex under the FriendConfig keys.
 */
package com.normevik.elink.activity.friend;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.httplib.app.bean.HttpUserOtherBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.SP;

/**
 * 按好友 ID 搜索用户, 找到后打开用户资料
 */
public class SearchFriendIdActivity extends AppBaseActivity {
    private EditText mEtId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_friend_id;
    }

    @Override
    protected void initView() {
        mEtId = findViewById(R.id.et_search_friend_id);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.friend_friend_id);
        }
    }

    @Override
    protected void initListener() {
        // Trimming makes input made only of spaces count as empty, so no request is sent.
        findViewById(R.id.tv_search_friend_ok).setOnClickListener(v -> search(mEtId.getText().toString().trim()));
    }

    private void search(String id) {
        // The id is sent as text with no numeric check, so whatever was typed reaches the server.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        new AddfrienHttpUtils().queryUserIsExist(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), id,
                new AddfrienHttpUtils.OnQueryUserIsExistListener() {
                    @Override
                    public void onSuccess(HttpUserOtherBean bean) {
                        // A non-200 code and a missing data object both show the same error toast.
                        if (bean.getCode() != 200 || bean.getData() == null) {
                            MyToast.makeText(mContext, R.string.friend_scan_coed_error, Toast.LENGTH_SHORT);
                        } else if (bean.getData().getAppUserId() != null && bean.getData().getAppUserId() == SP.getInstance().getAppUserId()) {
                            MyToast.makeText(mContext, R.string.friend_add_friend_tip_error_add_myself, Toast.LENGTH_SHORT);
                        } else {
                            // The extras use the FriendConfig keys, which the receiving screen
                            // must read under the same names.
                            Intent intent = new Intent(mContext, AddFriendDetailActivity.class);
                            intent.putExtra(FriendConfig.ACTIVITY_NICKNAME, bean.getData().getNickname());
                            intent.putExtra(FriendConfig.ACTIVITY_APPID, bean.getData().getAppUserId());
                            intent.putExtra(FriendConfig.ACTIVITY_SUDID, bean.getData().getSubUserId());
                            intent.putExtra(FriendConfig.ACTIVITY_PHOTO, bean.getData().getPhoto());
                            intent.putExtra(FriendConfig.ACTIVITY_SEX, bean.getData().getSex());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailed() {
                        // The text field keeps its content, so the user can retry after a network
                        // error.
                        MyToast.makeText(mContext, R.string.network_error_tips, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
