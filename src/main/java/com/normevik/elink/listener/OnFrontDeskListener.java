package com.normevik.elink.listener;

/**
 * App 进入前台(true)/后台(false) 的通知, MyApplication.setOnFrontDeskListener
 */
public interface OnFrontDeskListener {
    void onFrontDesk(boolean frontDesk);
}
