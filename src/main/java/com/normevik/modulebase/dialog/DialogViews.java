/*
 * Builds, in code and without a layout file, the white rounded card shared by the hint dialogs. It
 * holds a bold centred title, a grey message, and a row of two equal-width buttons with the
 * platform's Cancel and OK words. Callers reach the views through the final fields and set texts
 * with apply, which also decides visibility.
 */
package com.normevik.modulebase.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain card of the hint dialogs: a title, a message and a row of cancel / confirm buttons,
 * built in code.
 */
class DialogViews {
    /** The OK words' colour, and the fill of the OK button put under words too light for the card. */
    static final int OK_GREEN = 0xFF22A06B;
    final LinearLayout root;
    final TextView title;
    final TextView content;
    final TextView cancel;
    final TextView ok;

    DialogViews(Context context) {
        // All sizes are dp times density; at density 3 the padding p is 48px and the corner radius
        // 36px.
        float d = context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(rounded(Color.WHITE, 12 * d));
        int p = (int) (16 * d);
        // The bottom gets only half padding because the buttons carry their own vertical padding.
        root.setPadding(p, p, p, p / 2);

        title = text(context, 17, 0xFF333333);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(-1, -2));

        content = text(context, 15, 0xFF666666);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, p / 2, 0, p);
        root.addView(content, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        cancel = text(context, 16, 0xFF767676);
        cancel.setText(android.R.string.cancel);
        ok = text(context, 16, OK_GREEN);
        ok.setText(android.R.string.ok);
        // Zero width with weight 1 splits the row evenly between the two buttons.
        for (TextView button : new TextView[]{cancel, ok}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, p / 2, 0, p / 2);
            row.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(row, new LinearLayout.LayoutParams(-1, -2));
    }

    static GradientDrawable rounded(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }

    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    /** "" 保留默认文字, null 隐藏 */
    static void apply(TextView tv, CharSequence text) {
        if (tv == null) {
            return;
        }
        // GONE frees the view's space, and a later non-null text makes it visible again, so the
        // same card can be filled more than once.
        if (text == null) {
            tv.setVisibility(android.view.View.GONE);
        } else {
            tv.setVisibility(android.view.View.VISIBLE);
            if (text.length() > 0) {
                tv.setText(text);
            }
        }
    }
}
