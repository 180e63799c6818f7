/*
 * A horizontal row made of a single-line title on the left, a hint text that takes up the
 * remaining width and is right-aligned, and an optional trailing image. The three-argument
 * constructor reads the styled attributes into fields, then initView creates and adds the child
 * views, then initData copies the stored values onto them; initData must run after initView
 * because it uses the title and hint views without a null check. The trailing image view is only
 * created when showImg is true at construction, so later image calls do nothing if it was off
 * then.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.normevik.modulebase.R;

public class MyTextHintImage extends LinearLayout {
    /**
     * Kept so the child views and drawable lookups use the same context the row was built with.
     */
    private Context mContext;
    private int mTextTitleColor;
    private int mTextHintColor;
    private String mTextTitleStr;
    private String mTextHintStr;
    /**
     * A size in dp that dp2px converts; it is also the fallback for the hint text size.
     */
    private int defaultTitleSize = 18;
    private float mTextTitleSize;
    private float mTextHintSize;
    private Drawable mDrawableImage;
    private boolean isShowImg = true;
    private boolean isShowHint = true;
    private int padding = 12;
    private TextView mTitleView;
    private TextView mHintView;
    private ImageView mImgNext;


    public MyTextHintImage(Context context) {
        this(context, null);
    }

    public MyTextHintImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTextHintImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTextHintImage);
        try {
            mTextTitleColor = a.getColor(R.styleable.MyTextHintImage_titleColor, Color.BLACK);
            mTextHintColor = a.getColor(R.styleable.MyTextHintImage_hintColor, Color.BLACK);
            mTextTitleStr = a.getString(R.styleable.MyTextHintImage_title);
            if (mTextTitleStr == null) {
                mTextTitleStr = "";
            }
            mTextHintStr = a.getString(R.styleable.MyTextHintImage_hint);
            if (mTextHintStr == null) {
                mTextHintStr = "";
            }
            // Sizes are stored in pixels; with a density of 2.0 the 18dp fallback becomes 36px,
            // which initData later applies with COMPLEX_UNIT_PX so it is not scaled a second time.
            mTextTitleSize = a.getDimensionPixelSize(R.styleable.MyTextHintImage_titleSize, dp2px((defaultTitleSize)));
            mTextHintSize = a.getDimensionPixelSize(R.styleable.MyTextHintImage_hintSize, dp2px((defaultTitleSize)));
            isShowImg = a.getBoolean(R.styleable.MyTextHintImage_showImg, true);
            isShowHint = a.getBoolean(R.styleable.MyTextHintImage_showHint, true);
            // The image defaults to R.drawable.arrow_next when srcCompat is not set.
            int id = a.getResourceId(R.styleable.MyTextHintImage_srcCompat, R.drawable.arrow_next);
            // srcColor is read as a color resource id; 0 means the attribute is absent, so the
            // drawable is used untinted.
            int color = a.getResourceId(R.styleable.MyTextHintImage_srcColor, 0);
            if (color == 0) {
                mDrawableImage = ContextCompat.getDrawable(mContext, id);
            } else {
                mDrawableImage = getTintDrawable(ContextCompat.getDrawable(mContext, id), ContextCompat.getColor(mContext, color));
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
        initView(isShowImg, isShowHint);
        initData();
    }

    private void initData() {
        mTitleView.setTextColor(mTextTitleColor);
        mTitleView.setText(mTextTitleStr);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextTitleSize);
        mHintView.setTextColor(mTextHintColor);
        mHintView.setText(mTextHintStr);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextHintSize);
        if (mImgNext != null) {
            mImgNext.setImageDrawable(mDrawableImage);
        }
    }

    private void initView(boolean isShowImg, boolean isShowHint) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        // The null checks mean a view that already exists is reused instead of being created
        // again.
        if (mTitleView == null) {
            mTitleView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mTitleView.setLayoutParams(params);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setMaxLines(1);
        }
        if (mHintView == null) {
            mHintView = new TextView(mContext);
            // A width of 0 with weight 1 lets the hint take all the width the title and image
            // leave free, so its END gravity pushes the text against the image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            // With padding 12 this is a 12dp gap after the title and a 6dp gap before the image
            // (12 >> 1 = 6).
            params.setMargins(dp2px(padding), 0, dp2px(padding>>1), 0);
            mHintView.setLayoutParams(params);
            mHintView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mHintView.setMaxLines(1);
            mHintView.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (isShowImg) {
            if (mImgNext == null) {
                mImgNext = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mImgNext.setLayoutParams(params);
            }
        }
        // Adding in this order fixes the row as title, hint, then image.
        addView(mTitleView);
        addView(mHintView);

        if (isShowImg) {
            if (mImgNext != null) {
                addView(mImgNext);
            }
        }
        if (isShowHint) {
            mHintView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's weighted space, so the image stays on
            // the right edge.
            mHintView.setVisibility(INVISIBLE);
        }
    }

    public boolean isShowImg() {
        return isShowImg;
    }

    /***
     * isShowImg 为true是会显示ImageViewImg ,否之
     */
    public void setShowImg(boolean showImg) {
        isShowImg = showImg;
        if (mImgNext == null) {
            return;
        }
        if (isShowImg) {
            mImgNext.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the image's width in the row, so the hint does not grow into that
            // space.
            mImgNext.setVisibility(INVISIBLE);
        }
    }

    /**
     * Takes a View visibility constant; the flag counts as shown only for VISIBLE (0), so
     * INVISIBLE and GONE both set it to false.
     */
    public void setShowImg(int view) {
        isShowImg = view == 0;
        if (mImgNext != null) {
            mImgNext.setVisibility(view);
        }
    }

    public boolean isShowHint() {
        return isShowHint;
    }

    public void setShowHint(boolean showHint) {
        isShowHint = showHint;
        if (isShowHint) {
            mHintView.setVisibility(VISIBLE);
        } else {
            mHintView.setVisibility(INVISIBLE);
        }
    }

    public void setTextTitle(CharSequence text) {
        if (mTitleView != null) {
            mTitleView.setText(text);
        }
    }

    public void setTextTitleColor(int color) {
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        }
    }

    public void setTextTitle(int str) {
        if (mTitleView != null) {
            mTitleView.setText(str);
        }
    }

    public void setTextHint(CharSequence text) {
        // A null text is ignored, so the previous hint stays on screen.
        if (mHintView != null && text != null) {
            mHintView.setText(text);
        }
    }

    public void setTextHint(int resId) {
        if (mHintView != null) {
            mHintView.setText(resId);
        }
    }

    public void setTextHintColor(int resId) {
        if (mHintView != null) {
            // The argument is passed straight to setTextColor, so it is used as a color value and
            // is not looked up as a resource.
            mHintView.setTextColor(resId);
        }
    }

    public void setImageResource(int resId) {
        if (mImgNext != null) {
            mImgNext.setImageResource(resId);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        if (mImgNext != null) {
            mImgNext.setImageDrawable(drawable);
        }
    }

    public void setVisibilityNext(int visibility) {
        if (mImgNext != null)
            mImgNext.setVisibility(visibility);
    }

    public String getText() {
        // Returns the hint text with leading and trailing whitespace removed, or an empty string
        // if there is no hint view.
        return mHintView != null ? mHintView.getText().toString().trim() : "";
    }

    private int dp2px(float dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        // Truncates toward zero; for example 6dp at a density of 1.5 gives 9px.
        return (int) (dp * scale);
    }

    /**
     * colorId receives a color value that has already been resolved, not a resource id.
     */
    private Drawable getTintDrawable(Drawable drawable, int colorId) {
        if (drawable == null) return null;
        Drawable wrappedDrawable = null;
        Drawable.ConstantState state = drawable.getConstantState();
        if (state != null) {
            // Builds a new drawable from the constant state and mutates it, so the tint does not
            // reach other drawables loaded from the same resource.
            wrappedDrawable = DrawableCompat.wrap(state.newDrawable()).mutate();
        } else {
            wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        }
        wrappedDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        DrawableCompat.setTint(wrappedDrawable, colorId);
        return wrappedDrawable;
    }


}
