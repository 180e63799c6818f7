/*
 * TabLayout subclass with no behavior of its own; its three constructors only pass through, so it
 * can be built in code or inflated from layout XML with or without a default style attribute.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 发现页的页签栏 (页签用自定义视图)
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
