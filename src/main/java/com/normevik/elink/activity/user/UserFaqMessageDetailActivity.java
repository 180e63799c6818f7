/*
 * Shows one feedback entry passed in the Serializable extra "content": its text, its creation time
 * formatted by TimeUtils, and either the reply or a no-reply notice. If the extra is missing, only
 * the title is set and the views stay as inflated.
 */
package com.normevik.elink.activity.user;

import android.os.Message;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.httplib.app.bean.FeedBackDataDetail;
import com.normevik.modulebase.utils.TimeUtils;

/**
 * 一条意见反馈及其回复 (extra "content")
 */
public class UserFaqMessageDetailActivity extends AppBaseActivity {
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvReply;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_faq_message_detail;
    }

    @Override
    protected void initView() {
        mTvContent = findViewById(R.id.tv_faq_detail_content);
        mTvTime = findViewById(R.id.tv_faq_detail_time);
        mTvReply = findViewById(R.id.tv_faq_detail_reply);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.message_center_txt);
        }
        FeedBackDataDetail detail = (FeedBackDataDetail) getIntent().getSerializableExtra("content");
        if (detail == null) {
            return;
        }
        mTvContent.setText(detail.getContent());
        // A null creation time shows an empty string instead of reaching the formatter.
        mTvTime.setText(detail.getCreateTime() == null ? "" : TimeUtils.getTimeMinuteAll(detail.getCreateTime()));
        // An empty reply string counts as no reply, the same rule UserFaqMessageAdapter uses for
        // its status label.
        boolean replied = detail.getReply() != null && !detail.getReply().isEmpty();
        mTvReply.setText(replied ? detail.getReply() : getString(R.string.feedback_no_reply_txt));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
