/*
 * Lays out a list of colors as a grid of square or round swatches and lets the user pick one by
 * tapping. initValue turns the color list, column count, cell size and gap into positioned
 * ValueBean entries and marks the one at mSelectValueIndex as selected; setters that change layout
 * or selection call it, and onSizeChanged calls it after deriving default sizes from the width.
 * onDraw paints from those entries, and onTouchEvent hit-tests them on finger-up, updates the
 * selection and reports it to an OnColorClickListener.
 */
package com.solretro.viewlib.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色选择
 */
public class ColorsSelectView extends View {

    private Context mContext;
    private Paint mPaint;
    private int mWeight;
    private int mRowSize = 6;
    private int mSelectedColorLine = 0;
    /**
     * Stroke width in px of the selected outline; also the corner radius of filled rectangles and
     * the offset added to every swatch top and to first-column left edges.
     */
    private int mSelectedLineSize = 5;
    /**
     * 0 means derive from the width in initRect; a nonzero value set earlier is kept.
     */
    private int mColorValueViewSize = 0;
    private int mColorValueViewGap = 0;
    private int mColorLine = 0;
    private int mColorShape = 0;
    /**
     * Entry drawn as selected; onDraw compares it by identity, and initValue points it at the new
     * entry when rebuilding mList.
     */
    private ValueBean mSelectValue = null;
    /**
     * Defaults to 0, so the first swatch is selected once a list exists.
     */
    private int mSelectValueIndex = 0;

    /**
     * Own copy of the caller's colors, filled by setColorValueList.
     */
    private List<Integer> mColorValueList;
    private List<ValueBean> mList;
    private OnColorClickListener mOnColorClickListener;
    /**
     * 选择矩形
     */
    public final static int SHAPE_TYPE_RECTANGLE = 0;
    /**
     * 选择圆形
     */
    public final static int SHAPE_TYPE_ROUND = 1;

    public ColorsSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedColorLine = Color.RED;
        mColorLine = Color.parseColor("#DCDCDC");
        mColorValueList = new ArrayList<>();
    }

    public ColorsSelectView(Context context) {
        this(context, null);
    }

    public ColorsSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initDemo() {
        List<Integer> strings = new ArrayList<>();
        strings.add(Color.BLUE);
        strings.add(Color.BLUE);
        strings.add(Color.BLUE);
        strings.add(Color.RED);
        strings.add(Color.GRAY);
        strings.add(Color.GRAY);
        strings.add(Color.GRAY);
        strings.add(Color.GRAY);
        strings.add(Color.RED);
        strings.add(Color.RED);
        strings.add(Color.GRAY);
        strings.add(Color.GRAY);
        setColorValueList(strings);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        initRect(w, h);
    }

    private void initRect(int w, int h) {
        if (w == 0) return;
        mWeight = w;
        if (mColorValueViewSize == 0) {
            // rowSize swatches plus rowSize-1 gaps of the same size fill the width: w=550 with 6
            // columns gives 550/11 = 50 px per cell.
            mColorValueViewSize = w / (mRowSize * 2 - 1);
        }
        // The gap defaults to the cell size. A gap set earlier is kept.
        if (mColorValueViewGap == 0) {
            mColorValueViewGap = mColorValueViewSize;
        }
        // Rebuilds positions now that sizes are known; setters called before layout produced
        // entries of size 0.
        initValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ValueBean valueBean : mList) {
            int color = valueBean.color;
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
            float left = valueBean.left;
            float right = valueBean.right;
            // Shifting top by mSelectedLineSize, and a left edge of 0 to mSelectedLineSize, keeps
            // half of the centred outline stroke from falling outside the view.
            float top = valueBean.top + mSelectedLineSize;
            float bottom = valueBean.bottom;
            int valueSize = valueBean.valueSize;
            if (left == 0) {
                left = mSelectedLineSize;
            }
            if (mColorShape == SHAPE_TYPE_RECTANGLE) {
                // Rounded corners use mSelectedLineSize as radius; the float-argument
                // drawRoundRect exists only from Lollipop, so older devices get plain rectangles.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(left, top, right, bottom, mSelectedLineSize, mSelectedLineSize, mPaint);
                } else {
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }
                // Unselected swatches get a 2 px border in mColorLine. For the selected one the
                // white stroke (5+2 = 7 px at defaults) is drawn first and the 5 px selection
                // stroke over it on the same edges, so a 1 px white rim shows on each side.
                int line = 2;
                if (mSelectValue == valueBean) {
                    //如果是当前选择，则用白色描边，边框宽度为mSelectedLineSize加2
                    line += mSelectedLineSize;
                    mPaint.setColor(Color.WHITE);
                } else {
                    mPaint.setColor(mColorLine);
                }
                mPaint.setStrokeWidth(line);
                mPaint.setStyle(Paint.Style.STROKE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.drawRoundRect(left, top, right, bottom, line, line, mPaint);
                } else {
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }
                if (mSelectValue == valueBean) {
                    //如果是当前选择，则用选中线颜色描边，边框宽度为mSelectedLineSize
                    mPaint.setStrokeWidth(mSelectedLineSize);
                    mPaint.setColor(mSelectedColorLine);
                    mPaint.setStyle(Paint.Style.STROKE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        canvas.drawRoundRect(left, top, right, bottom, mSelectedLineSize, mSelectedLineSize, mPaint);
                    } else {
                        canvas.drawRect(left, top, right, bottom, mPaint);
                    }
                }
            } else {
                float x = (left + right) / 2;
                float y = (top + bottom) / 2;
                // A 50 px cell gives a 25 px radius, centred in the cell's shifted bounds.
                float radius = valueSize >> 1;
                //填充圆形
                canvas.drawCircle(x, y, radius, mPaint);
                int line = 2;
                if (mSelectValue == valueBean) {
                    //如果是当前选择，则用白色描边，边框宽度为mSelectedLineSize加2
                    line += mSelectedLineSize;
                    mPaint.setColor(Color.WHITE);
                } else {
                    mPaint.setColor(mColorLine);
                }
                mPaint.setStrokeWidth(line);
                mPaint.setStyle(Paint.Style.STROKE);
                //描边
                canvas.drawCircle(x, y, radius, mPaint);
                if (mSelectValue == valueBean) {
                    //如果是当前选择，则用选中线颜色描边，边框宽度为mSelectedLineSize
                    mPaint.setStrokeWidth(mSelectedLineSize);
                    mPaint.setColor(mSelectedColorLine);
                    mPaint.setStyle(Paint.Style.STROKE);
                    //描边
                    canvas.drawCircle(x, y, radius, mPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-up selects; returning true for other actions keeps the gesture coming to
        // this view so the ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Stays 0 when nothing was selected before, and the listener receives that 0 as the
            // old color.
            int oldColor = 0;
            ValueBean selectValue = getSelectValue(event.getX(), event.getY());
            //如果是空白区域，不处理
            if (selectValue == null) return false;
            //如果mSelectValue不为空，oldColor取mSelectValue的颜色
            if (mSelectValue != null) {
                oldColor = mSelectValue.color;
            }
            mSelectValue = selectValue;
            mSelectValueIndex = selectValue.index;
            // The listener runs before the redraw is requested, with the new index and color and
            // the previous color.
            if (mOnColorClickListener != null) {
                mOnColorClickListener.onColorClick(mSelectValue.index, mSelectValue.color, oldColor);
            }
            invalidate();
        }
        return true;
    }

    /**
     * 设置颜色值
     *
     * @param colorValueList 显示的颜色集合
     * @param selectValue    选择的颜色值
     */
    public void setColorValueList(List<Integer> colorValueList, int selectValue) {
        // Integer compared with int unboxes, so this matches by value; the first match wins and a
        // missing color leaves the index unchanged.
        for (int i = 0; i < colorValueList.size(); i++) {
            if (colorValueList.get(i) == selectValue) {
                //取选择颜色的位置
                mSelectValueIndex = i;
                break;
            }
        }
        setColorValueList(colorValueList);
    }

    /**
     * 设置颜色值
     *
     * @param colorValueList 显示的颜色集合
     */
    public void setColorValueList(List<Integer> colorValueList) {
        // Copies the contents, so later changes to the caller's list don't reach the swatches
        // until this is called again.
        if (mColorValueList == null) mColorValueList = new ArrayList<>();
        else mColorValueList.clear();
        mColorValueList.addAll(colorValueList);
        initValue();
    }

    /**
     * 设置选择颜色
     *
     * @param selectValue 选择的颜色
     */
    public void setSelectValueColor(int selectValue) {
        if (mColorValueList != null){
            // Equal colors resolve to the first occurrence; if none matches, the previous index is
            // reused.
            for (int i = 0; i< mColorValueList.size(); i++) {
                if (mColorValueList.get(i) == selectValue) {
                    mSelectValueIndex = i;
                    break;
                }
            }
        }
        setSelectValueIndex(mSelectValueIndex);
    }

    /**
     * 设置选择颜色
     *
     * @param selectValue 选择的颜色的位置，如果mColorValueList集合小于selectValue，即不显示任何选择
     */
    public void setSelectValueIndex(int selectValue) {
        // An out-of-range index selects nothing visibly: initValue doesn't reassign mSelectValue,
        // and the old entry is not in the rebuilt mList, so onDraw finds no identity match.
        mSelectValueIndex = selectValue;
        initValue();
    }

    /**
     * 设置颜色选择的线颜色，默认为红色
     *
     * @param selectedColorLine 线颜色
     */
    public void setSelectedColorLine(int selectedColorLine) {
        // Does not invalidate; the new color appears at the next redraw.
        mSelectedColorLine = selectedColorLine;
    }

    /**
     * 设置颜色边框线颜色，默认为#DCDCDC
     *
     * @param colorLine 边框线颜色
     */
    public void setColorLine(int colorLine) {
        // Also takes effect only at the next redraw.
        mColorLine = colorLine;
    }

    /**
     * 设置显示颜色的列数
     *
     * @param rowSize 列数
     */
    public void setRowSize(int rowSize) {
        // Zero makes the division i / mRowSize in initValue throw ArithmeticException once any
        // color is listed. The cell size is derived from the column count only while
        // mColorValueViewSize is 0, so after layout the old cell size stays.
        mRowSize = rowSize;
        initValue();
    }

    /**
     * 颜色view的宽高
     *
     * @param colorValueViewSize 颜色view的宽高
     */
    public void setColorValueViewSize(int colorValueViewSize) {
        // A nonzero size survives later size changes; passing 0 lets the next onSizeChanged derive
        // it from the width again.
        mColorValueViewSize = colorValueViewSize;
        initValue();
    }

    /**
     * 设置行与列的间隔
     *
     * @param colorValueViewGap 设置行与列的间隔
     */
    public void setColorValueViewGap(int colorValueViewGap) {
        // Passing 0 makes the next onSizeChanged reset the gap to the cell size.
        mColorValueViewGap = colorValueViewGap;
        initValue();
    }

    /**
     * 设置颜色的形状，矩形或圆形
     *
     * @param colorShape 设置颜色的形状，矩形或圆形，默认矩形
     *                   有：
     *                   {@link #SHAPE_TYPE_RECTANGLE}
     *                   {@link #SHAPE_TYPE_ROUND}
     */
    public void setColorShape(int colorShape) {
        // Any value other than SHAPE_TYPE_RECTANGLE draws circles.
        mColorShape = colorShape;
        initValue();
    }

    /**
     * 设置点击事件
     *
     * @param onColorClickListener 点击回调
     */
    public void setOnColorClickListener(OnColorClickListener onColorClickListener) {
        mOnColorClickListener = onColorClickListener;
    }

    /**
     * Square bounds of one swatch in unshifted grid coordinates, with its list position and color.
     */
    private static class ValueBean {
        float left;
        float top;
        float right;
        float bottom;
        int color;
        int valueSize;
        int index;

        public ValueBean(int index, float left, float top, int valueSize, int color) {
            this.index = index;
            this.left = left;
            this.top = top;
            this.right = left + valueSize;
            this.bottom = top + valueSize;
            this.valueSize = valueSize;
            this.color = color;
        }
    }

    /**
     * Returns the first entry strictly containing the point, using the stored bounds rather than
     * the shifted ones onDraw paints; border pixels and gaps give null.
     */
    private ValueBean getSelectValue(float x, float y) {
        if (mList != null) {
            for (ValueBean valueBean : mList) {
                float left = valueBean.left;
                float right = valueBean.right;
                float top = valueBean.top;
                float bottom = valueBean.bottom;
                if (x > left && x < right && y > top && y < bottom) {
                    return valueBean;
                }
            }
        }
        return null;
    }

    private void initValue() {
        mList = new ArrayList<>();
        for (int i = 0; i < mColorValueList.size(); i++) {
            int color = mColorValueList.get(i);
            int row = i / mRowSize;
            int column = i % mRowSize;
            // Index 7 with 6 columns, size 50 and gap 50 is row 1, column 1: left and top are 100,
            // right and bottom 150.
            ValueBean valueBean = new ValueBean(i, column * (mColorValueViewSize + mColorValueViewGap), row * (mColorValueViewGap + mColorValueViewSize), mColorValueViewSize, color);
            mList.add(valueBean);
            if (mSelectValueIndex == i) {
                mSelectValue = valueBean;
            }
        }
        invalidate();
    }

    /**
     * Called on the UI thread from onTouchEvent after the selection has changed but before the
     * redraw.
     */
    public interface OnColorClickListener {
        /**
         * 点击时回调
         *
         * @param index         选择的颜色的位置
         * @param colorValue    选择的颜色值
         * @param oldColorValue 上一次选择的颜色值
         */
        void onColorClick(int index, int colorValue, int oldColorValue);
    }
}
