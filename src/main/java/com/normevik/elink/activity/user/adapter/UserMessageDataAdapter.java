/*
 * Declares the callback a message list uses to report which item position was clicked.
 */
package com.normevik.elink.activity.user.adapter;

/**
 * 消息列表的点击
 */
public class UserMessageDataAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
