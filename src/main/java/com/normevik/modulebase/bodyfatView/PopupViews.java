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
        float d = context.getResources().getDisplayMetrics().density;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int p = (int) (16 * d);
        bar.setPadding(p, p / 2, p, p / 2);
        cancel = text(context, context.getString(android.R.string.cancel), 0xFF999999);
        title = text(context, titleText, 0xFF333333);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        ok = text(context, context.getString(android.R.string.ok), color != 0 ? color : 0xFF22A06B);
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
}
