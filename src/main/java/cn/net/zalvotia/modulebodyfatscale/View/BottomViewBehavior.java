/*
 * Links a RecyclerView to a header view (the view with id history_calendar) inside a
 * CoordinatorLayout. Dragging up collapses the header first, and pulling down past the top of the
 * list expands it again. When the drag or fling ends, the header snaps fully open or closed. The
 * nested-scroll callbacks only change the header's translationY, and onDependentViewChanged then
 * moves the list to follow that offset. The snap is run by a Scroller that flingRunnable steps
 * through the Handler, and the isScrolling flag keeps a second snap from starting while one is
 * already running.
 */
package cn.net.zalvotia.modulebodyfatscale.View;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.R;

import java.lang.ref.WeakReference;

public class BottomViewBehavior extends CoordinatorLayout.Behavior<RecyclerView> {

    private Handler handler;
    private Scroller scroller;
    private boolean isExpanded = false;
    private boolean isScrolling = false;
    private WeakReference<View> dependentView;
    /**
     * Each run advances the Scroller and copies its current Y to the header, then reposts itself
     * so there is one step per handler message. When the Scroller is finished, it records whether
     * the header ended away from offset 0 and clears isScrolling, so the next drag can snap again.
     */
    private Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                getDependentView().setTranslationY(scroller.getCurrY());
                handler.post(this);
            } else {
                isExpanded = getDependentView().getTranslationY() != 0;
                isScrolling = false;
            }
        }
    };

    /**
     * This (Context, AttributeSet) constructor lets the behavior be declared from XML. The
     * no-argument Handler binds to the looper of the constructing thread.
     */
    public BottomViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        handler = new Handler();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RecyclerView child, View dependency) {
        // This keeps only a weak reference to the header. Every other method reads it through
        // getDependentView, so none of them has a header until this has matched.
        if (dependency != null && dependency.getId() == R.id.history_calendar) {
            dependentView = new WeakReference<>(dependency);
            return true;
        }
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, RecyclerView child, int layoutDirection) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // A MATCH_PARENT list is laid out to the parent height minus the collapsed header height,
        // for example 1920 - 300 = 1620 px. Its vertical position is then set by translation in
        // onDependentViewChanged.
        if (lp.height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            child.layout(0, 0, parent.getWidth(), (int) (parent.getHeight() - getDependentViewCollapsedHeight()));
            return true;
        } else {
            return super.onLayoutChild(parent, child, layoutDirection);
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RecyclerView child, View dependency) {
        if (getDependentView() != null) {
            Resources resources = getDependentView().getResources();
            // progress is 1 at offset 0 (expanded) and 0 at full collapse. For example, with
            // height 800, collapsed height 200 and offset -300, progress = 1 - 300/600 = 0.5. With
            // a scrolling offset of 20, the list Y is (820 - 200) * 0.5 + 200 = 510.
            float progress = 1.f - Math.abs(dependency.getTranslationY()
                    / (dependency.getHeight() - resources.getDimension(R.dimen.collapsed_header_height)));
            float initY = resources.getDimension(R.dimen.collapsed_header_height);
            float topY = dependency.getHeight() + resources.getDimension(R.dimen.Scrolling_float_offset_y_1);
            child.setTranslationY((topY - initY) * progress + initY);

            // While the list is hidden, the header is reset to expanded and the list is parked at
            // header height plus twice the offset.
            if (child.getVisibility() != View.VISIBLE) {
                dependency.setTranslationY(0.f);
                child.setTranslationY(topY + resources.getDimension(R.dimen.Scrolling_float_offset_y_1));
            }
        }
        return true;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, RecyclerView child, View directTargetChild, View target, int axes) {
        // abortAnimation marks the Scroller finished. The next posted run therefore stops without
        // moving the header, and the finger takes over from the snap.
        scroller.abortAnimation();
        isScrolling = false;
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes);
    }

    /**
     * 在子View滑动前，先让dependentView向上收起dy的距离（不超过收起后的高度），
     * 并通过consumed[1]告知已消耗的滑动距离。
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target, int dx, int dy, int[] consumed) {
        // Only upward drags are taken before the list. Downward drags reach the list first and
        // arrive in onNestedScroll as unconsumed distance.
        if (dy < 0) return;

        View depnedsView = getDependentView();
        if (depnedsView != null) {
            float maxTransY = - (depnedsView.getHeight() - getDependentViewCollapsedHeight());

            float target1 = depnedsView.getTranslationY() - dy;
            // A step is applied, and the whole dy consumed, only while the result stays above
            // maxTransY. For example, with a limit of -600 and the header at -590, dy 20 gives
            // -610, so nothing moves and the list scrolls instead.
            if (target1 > maxTransY) {
                depnedsView.setTranslationY(target1);
                consumed[1] = dy; //这里是给父View占用的滑动提供依据
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed > 0) return;

        View dependsView = getDependentView();
        if (dependsView != null) {
            // A negative dyUnconsumed moves the header down. A step that would reach or pass 0 is
            // skipped; for example, at -10 with -15 the target would be 5.
            float targetY = dependsView.getTranslationY() - dyUnconsumed;
            if (targetY < 0) {
                dependsView.setTranslationY(targetY);
            }
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, RecyclerView child, View target, float velocityX, float velocityY) {
        // Returning true swallows the list's own fling while the header is snapping.
        return onUserStopDragging(velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View target) {
        if (!isScrolling) {
            // The value 800 is not above the 800 threshold, so a plain release snaps to the nearer
            // end.
            onUserStopDragging(800);
        }
    }

    /**
     * stop dragging and snap to the expanded or collapsed offset
     */
    private boolean onUserStopDragging(float velocity) {
        View dependentView = getDependentView();
        if (dependentView != null) {
            float transY = dependentView.getTranslationY();
            float maxTransY = - (dependentView.getHeight() - getDependentViewCollapsedHeight());

            // A header already at either end has nothing to animate, so the method returns false
            // and the fling goes to the list.
            if (transY == 0 || transY == maxTransY) {
                return false;
            }
            int f;
            boolean up = velocity > 0;
            // Faster than 800 px/s, the direction decides: positive (upward) collapses the header.
            // Slower than that, the nearer end wins; for example, with a limit of -600 and offset
            // -350, 350 >= 250, so it collapses.
            if (Math.abs(velocity) > 800) {
                f = up ? 1 : 0;
            } else {
                f = Math.abs(transY) >= Math.abs(transY - maxTransY) ? 1 : 0;
                velocity = 800;
            }

            float target = f == 0 ? 0 : maxTransY;
            // The duration in ms is 1e6/|velocity|, so 800 gives 1250 ms and 4000 gives 250 ms.
            int duration = (int) (1e6f / Math.abs(velocity));
            scroller.startScroll(0, (int) transY, 0, (int) (target - transY), duration);
            handler.post(flingRunnable);
            // This flag stops onStopNestedScroll, which follows the fling, from starting a second
            // snap.
            isScrolling = true;
        }
        return true;
    }

    /**
     * 获取到当前View实际收缩状态的高度
     */
    private float getDependentViewCollapsedHeight() {
        // The header must already have been found by layoutDependsOn before this is called.
        return getDependentView().getResources().getDimension(R.dimen.collapsed_header_height);
    }
    private float getDependentViewCollapsedtop() {
        return getDependentView().getResources().getDimension(R.dimen.init_Scrolling_offset_y);
    }

    /**
     * 获取所依赖的View，可能为null
     */
    private View getDependentView() {
        return dependentView == null ? null : dependentView.get();
    }

    /**
     * 判断Y方向上是否滚动
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, RecyclerView child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepting any vertical nested scroll is what makes CoordinatorLayout deliver the scroll,
        // fling and stop callbacks above.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0; // do scroll on vertical
    }
}
