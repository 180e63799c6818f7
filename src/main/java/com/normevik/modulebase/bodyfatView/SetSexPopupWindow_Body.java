/*
 * Shows male and female as two equal-width tappable texts. select stores the choice in mSex and
 * recolours both texts, and OK dismisses and reports mSex to the listener.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevik.modulebase.R;

/**
 * Bottom pop-up to pick the sex: 1 male, 0 female. OK hands the choice on.
 */
public class SetSexPopupWindow_Body extends PopupWindow {

    private final TextView mMale;
    private final TextView mFemale;
    private final int mColor;
    private int mSex;

    /**
     * @param color 选中的颜色, 0 为默认
     */
    public SetSexPopupWindow_Body(Context context, int sex, OnSexChangedListener listener, String title, int color) {
        super(context);
        // Uses the same fallback that PopupViews applies to the OK text, so the selected option
        // matches it.
        mColor = color != 0 ? color : 0xFF22A06B;
        PopupViews views = new PopupViews(context, title, color);
        mMale = PopupViews.text(context, context.getString(R.string.modulebase_male), 0xFF333333);
        mFemale = PopupViews.text(context, context.getString(R.string.modulebase_female), 0xFF333333);
        // Each option is 48dp tall and takes half the width.
        int h = (int) (48 * context.getResources().getDisplayMetrics().density);
        views.body.addView(mMale, new LinearLayout.LayoutParams(0, h, 1));
        views.body.addView(mFemale, new LinearLayout.LayoutParams(0, h, 1));
        mMale.setOnClickListener(v -> select(1));
        mFemale.setOnClickListener(v -> select(0));
        views.cancel.setOnClickListener(v -> dismiss());
        views.ok.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // mSex holds the last option tapped, or the initial one if none was tapped.
                listener.onSexListener(mSex);
            }
        });
        // Any value other than 0 opens with male selected.
        select(sex == 0 ? 0 : 1);
        setContentView(views.root);
        setBackgroundDrawable(new ColorDrawable(0x0));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.BottomDialogAnimation);
    }

    private void select(int sex) {
        mSex = sex;
        // The chosen option takes the highlight colour, and the other takes the same text colour
        // as cancel.
        mMale.setTextColor(sex == 1 ? mColor : 0xFF767676);
        mFemale.setTextColor(sex == 0 ? mColor : 0xFF767676);
    }

    public interface OnSexChangedListener {
        void onSexListener(int sex);
    }
}
