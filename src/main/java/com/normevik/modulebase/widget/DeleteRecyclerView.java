package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose items carry their own delete button; closeMenu puts back an item whose delete
 * button was opened (its view scrolled sideways).
 */
public class DeleteRecyclerView extends RecyclerView {

    public DeleteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void closeMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).scrollTo(0, 0);
        }
    }
}
