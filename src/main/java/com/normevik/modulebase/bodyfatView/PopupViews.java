/*
 * Builds the shared view tree of the bottom pop-ups in code. It also offers static helpers that
 * the date, height and sex windows reuse: text styling, colour resolution, wheel adapters, wheel
 * selection tracking and the PopupWindow set-up. A pop-up creates one instance, adds its own
 * widgets to body and wires cancel and ok. It then passes root to setUp, or sets root on the
 * window itself.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The frame of the bottom set-up pop-ups, built in code: a bar with cancel, the title and OK, and
 * a body the pop-up fills.
 */
class PopupViews {
    final LinearLayout root;
    final TextView cancel;
    final TextView title;
    final TextView ok;
    final LinearLayout body;

    PopupViews(Context context, CharSequence titleText, int color) {
        // Sizes are given in dp and multiplied by the density to get pixels.
        float d = context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int p = (int) (16 * d);
        bar.setPadding(p, p / 2, p, p / 2);
        cancel = text(context, context.getString(android.R.string.cancel), 0xFF767676);
        title = text(context, titleText, 0xFF333333);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        // A colour of 0 means no choice, and the OK text then takes the built-in default colour.
        ok = text(context, context.getString(android.R.string.ok), color != 0 ? color : 0xFF22A06B);
        // In these LayoutParams -2 is WRAP_CONTENT and -1 is MATCH_PARENT. The title's width 0
        // with weight 1 makes it take all the space left between the two buttons.
        bar.addView(cancel, new LinearLayout.LayoutParams(-2, (int) (44 * d)));
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(-2, (int) (44 * d)));
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        body = new LinearLayout(context);
        body.setGravity(Gravity.CENTER);
        body.setPadding(p, 0, p, p);
        root.addView(body, new LinearLayout.LayoutParams(-1, -2));
    }

    static TextView text(Context context, CharSequence s, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /** 颜色参数可以是颜色值, 也可以是颜色资源 id */
    static int color(Context context, int color) {
        // Android app resource ids carry 0x7f in their top byte. An ARGB colour with that alpha
        // matches too, so a failed lookup falls through and the number is used as a colour.
        if ((color >>> 24) == 0x7f) {
            try {
                return androidx.core.content.ContextCompat.getColor(context, color);
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // 不是资源 id, 当作颜色值
            }
        }
        return color;
    }

    /** 标题下的提示 (为空时不显示) */
    void tips(Context context, CharSequence tips) {
        if (tips != null && tips.length() > 0) {
            TextView tv = text(context, tips, 0xFF767676);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Index 1 places the hint between the bar and the body.
            root.addView(tv, 1, new LinearLayout.LayoutParams(-1, -2));
        }
    }

    /** 底部弹窗的共同设置 */
    static void setUp(android.widget.PopupWindow window, android.view.View content) {
        window.setContentView(content);
        // The background drawable is fully transparent; the visible white comes from root.
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0x0));
        window.setWidth(android.view.WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, so the window takes input focus while it is open.
        window.setFocusable(true);
        window.setAnimationStyle(com.normevik.modulebase.R.style.BottomDialogAnimation);
    }

    static com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter adapter(Context context, java.util.List<String> list, int current) {
        return new com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter(context, list, current,
                com.normevik.modulebase.R.color.blackTextColor, com.normevik.modulebase.R.color.grayTextColor);
    }

    /** 选中的文字跟着当前项 */
    static void followSelection(com.normevik.modulebase.widget.wheel.WheelView wheel) {
        // On every change, both the adapter's current index and its selected text move to the new
        // position.
        wheel.addChangingListener((w, oldValue, newValue) -> {
            w.getViewAdapter().setCurrentIndex(newValue);
            w.getViewAdapter().setSelectedText(w.getViewAdapter().getItemText(newValue).toString());
        });
    }
}
