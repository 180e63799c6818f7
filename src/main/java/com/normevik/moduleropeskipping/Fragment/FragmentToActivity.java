package com.normevik.moduleropeskipping.Fragment;

/**
 * 页面把事件交给宿主: code 表示事件, value 为附带的数据
 */
public interface FragmentToActivity {
    void onEvent(int code, Object value);
}
