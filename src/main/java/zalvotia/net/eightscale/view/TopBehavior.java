/*
 * Makes a view in a CoordinatorLayout follow the history_calendar view vertically: as the calendar
 * is translated up toward its collapsed height, the child is moved up proportionally from the
 * calendar's full height toward a small minimum offset.
 */
package zalvotia.net.eightscale.view;

import zalvotia.net.eightscale.R;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

public class TopBehavior extends CoordinatorLayout.Behavior<View> {


    private float myTranslationy = 0f;//上一个的位移变量
    private WeakReference<View> dependentView;
    
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    
    public TopBehavior() {
    }

    public TopBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Stores the dependency so getDependentView can read resources from it in
        // onDependentViewChanged.
        if (dependency != null && dependency.getId() == R.id.history_calendar) {
            dependentView = new WeakReference<>(dependency);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        Resources resources = getDependentView().getResources();
        if (dependency.getId() == R.id.history_calendar) {
            // 位移滑动
            float translatable = (float) dependency.getHeight() - resources.getDimension(R.dimen.collapsed_header_height);
            // Progress is 1 when the calendar is not translated and 0 when it has moved up by the
            // full collapsible distance.
            float progress = 1 - Math.abs(dependency.getTranslationY() / translatable);
            float minTrans = resources.getDimension(R.dimen.heigh_10);
        	// With height 600, collapsed height 200, minTrans 10 and translationY -200: progress
        	// is 1 - 200/400 = 0.5 and the child moves to 10 + 590 * 0.5 = 305.
        	child.setTranslationY(minTrans + (dependency.getHeight()-minTrans) * progress);
        }
        return true;
    }
    
    private View getDependentView() {
        return dependentView.get();
    }

}
