package cn.net.zalvotia.modulebodyfatscale.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.imp.MoveListener;

/**
 * Keeps the result list just below the measuring header (the view with id test_v) and, as the
 * list is scrolled up, slides the header up until only its centre part (setCenterViewHeight)
 * shows; the share scrolled away (0 to 1) goes to MoveListener.
 */
public class HeaderScrollingBehavior extends CoordinatorLayout.Behavior<RecyclerView> {
    private float centerViewHeight;

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerViewHeight = context.getResources().getDimension(R.dimen.init_time_view_height);
    }

    public void setCenterViewHeight(float centerViewHeight) {
        this.centerViewHeight = centerViewHeight;
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View dependency) {
        return dependency.getId() == R.id.test_v;
    }

    /** The list is as tall as the window under the header slid as far as it goes, so its end can show. */
    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, int parentWidthMeasureSpec, int widthUsed,
                                  int parentHeightMeasureSpec, int heightUsed) {
        for (View header : parent.getDependencies(child)) {
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec,
                    heightUsed + (int) Math.min(header.getMeasuredHeight(), centerViewHeight));
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View dependency) {
        child.setTranslationY(dependency.getHeight() + dependency.getTranslationY());
        float range = maxOffset(dependency);
        MoveListener.onMove(range <= 0 ? 0 : -dependency.getTranslationY() / range);
        return true;
    }

    private float maxOffset(View header) {
        return Math.max(0, header.getHeight() - centerViewHeight);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View directTarget,
                                       @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        View header = null;
        for (View v : parent.getDependencies(child)) {
            header = v;
        }
        if (header == null) {
            return;
        }
        float current = header.getTranslationY();
        // Scrolling up (dy > 0) hides the header first; scrolling down shows it once the list is at its top.
        if (dy > 0 || !child.canScrollVertically(-1)) {
            float next = Math.max(-maxOffset(header), Math.min(0, current - dy));
            if (next != current) {
                header.setTranslationY(next);
                consumed[1] = (int) (current - next);
                onDependentViewChanged(parent, child, header);
            }
        }
    }
}
