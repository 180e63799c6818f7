package com.solretro.moduleweightheightscale.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.widget.CalendarView;

/**
 * Keeps the calendar screen's record list just below the calendar it depends on, its end on the window.
 */
public class BottomViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {

    public BottomViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child, View dependency) {
        return dependency instanceof CalendarView;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, RecyclerView child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        for (View dependency : parent.getDependencies(child)) {
            onDependentViewChanged(parent, child, dependency);
        }
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child, View dependency) {
        int offset = dependency.getBottom() - child.getTop();
        child.setTranslationY(offset);
        // The list is as tall as the window: its last rows scroll up above the part that the offset puts off the window
        child.setPadding(0, 0, 0, offset);
        return true;
    }
}
