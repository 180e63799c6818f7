/*
 * Draws a line chart of LineChartBean values on a custom View: dashed horizontal reference lines
 * with value labels on the left, then a line through the data points with a gradient fill beneath
 * it, a value label above each point and circular nodes. onDraw calls drawStandardLine first,
 * which measures the label text and sets the x range mMinX..mMaxX that drawPoint then splits into
 * mShowSize equal gaps. Both passes map a value v to y = (height - margin) - (v - mMinValue) *
 * scale, where scale spreads mMinValue..mMaxValue over the height minus two margins. Setters store
 * colours, sizes and data and call invalidate, and the one Paint and the Paths are shared and
 * reset between drawing steps.
 */
package com.normevik.elink.views.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.normevik.elink.R;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private static String TAG = LineChart.class.getName();
    private Context mContext;
    private Paint mPaint;//画笔
    /**
     * mPath also serves as scratch for each dashed line in drawStandardLine, which is why
     * drawPoint resets it before use.
     */
    private Path mPath, mPathRim, mPathLine;//节点的Path,节点边缘Path,节点连接线
    /**
     * Vertical gradient for the area under the line, running from mLineColor at y = 0 to
     * transparent at the view's bottom; it is rebuilt in onSizeChanged and setLineColor.
     */
    private Shader mShader;

    private List<LineChartBean> mList;//数据源
    /**
     * Values outside mMinValue..mMaxValue are not clamped, so they plot beyond the top or bottom
     * margin.
     */
    private float mMaxValue = 200;//最大数值
    private float mMinValue = 0;//最小数值

    private int mViewHeight;
    private int mViewWeight;

    private int pointSize;//节点半径
    private int margin;//边界值

    private int mDataTextSize;//数据字体大小
    private int mLineDp;
    private DashPathEffect mDashPathEffect;

    private onScrollListener mOnScrollListener;
    private int mTextColor;//字体颜色
    private int mPointColor;//节点颜色
    private int mPointRimColor;
    private int mLineColor;//节点连接线颜色,渐变颜色起始色
    private int mPointColorBig;//选中的节点颜色
    private int shadeColorsLine;//线阴影颜色

    /**
     * Set during drawStandardLine on every draw and read by drawPoint, so they hold valid values
     * only after the reference-line pass has run.
     */
    private int mMinX, mMaxX;//点最左边X坐标，最右边X坐标（x轴区间）

    private List<Integer> mStandardLineList;//默认标准线
    private int mPosition = 0, mPositionOld = 0;//当前位置
    private LineChartBean mBean = null;//当前选中的节点
    private int mPointPlaceX = 0;//每个节点间隔X轴距离
    /**
     * Used as a divisor for the gap between points; setShowSize stores one less than its argument,
     * while this default of 6 is used unchanged.
     */
    private int mShowSize = 6;//显示的点个数，视图默认显示个数
    private boolean mDrawDottedLine = true;
    private boolean mShowLineData = true;
    private int colorbottomLine;//底部图标值的颜色


    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
        mPathRim = new Path();
        mPathLine = new Path();
        mList = new ArrayList<>();

        // These pixel sizes depend on screen density; at density 2.0, pointSize is 8 px and margin
        // is 10 px.
        pointSize = dp2px(4f);
        margin = dp2px(5);
        mDataTextSize = dp2px(14);
        mLineDp = dp2px(1);
        // The dash pattern is 3 dp drawn and 2 dp skipped.
        mDashPathEffect = new DashPathEffect(new float[]{(float) dp2px(3), (float) dp2px(2)}, 0);


        // As an ARGB int, -0x01 is 0xFFFFFFFF (opaque white), so every one of these colours is
        // white until a setter runs; colorbottomLine is not set here and stays 0, fully
        // transparent.
        mTextColor = -0x01;
        mPointColor = -0x01;
        mPointRimColor = -0x01;
        mLineColor = -0x01;
        mPointColorBig = -0x01;
        shadeColorsLine = -0x01;

    }

    /**
     * Sample setup with reference lines at 50, 70 and 100 and six points; setShowSize(6) makes the
     * six points span the whole x range.
     */
    private void showDemo() {
        setStandardLineList(new ArrayList<Integer>() {
            {
                add(50);
                add(70);
                add(100);
            }
        });
        int color = mContext.getResources().getColor(R.color.user_data_weight);
        setStandardLineColor(0xff000000,true);
        setPointColorBig(color);
        setPointColor(color);
        setLineColor(color);
        setPointRimColor(0xFFFFFFFF);
        setTextColor(0xff000000);
        setDataTextSize(10);
        setShowSize(6);
        setList(new ArrayList<LineChartBean>() {
            {
                add(new LineChartBean(0L,70));
                add(new LineChartBean(0L,68));
                add(new LineChartBean(0L,61));
                add(new LineChartBean(0L,50));
                add(new LineChartBean(0L,73));
                add(new LineChartBean(0L,100));
            }
        });

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewHeight = h;
        mViewWeight = w;
        // The gradient is built here because it needs the real view height.
        mShader = new LinearGradient(0, 0, 0, mViewHeight, mLineColor, Color.TRANSPARENT, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data, nothing is drawn, including the reference lines.
        if (mList == null || mList.isEmpty())
            return;

        // The order is required: drawStandardLine sets mMinX and mMaxX, which drawPoint uses for x
        // positions, and drawing it first also puts the dashed lines under the data.
        drawStandardLine(canvas);
        drawPoint(canvas);
    }

    /**
     * 绘制节点
     *
     * @param canvas
     */
    private void drawPoint(Canvas canvas) {
        if (mList.isEmpty()) {
            return;
        }
        // Integer division, e.g. mMinX 40, mMaxX 540, mShowSize 5 gives 100 px per gap; with more
        // than mShowSize + 1 points, the later ones lie right of mMaxX.
        mPointPlaceX = (mMaxX - mMinX) / mShowSize;//每个节点对应X轴刻度

        //图表高度，从底部到顶部为Y轴最小-最大值刻度
        int bottomMinY = mViewHeight - margin;
        int topMaxY = margin;
        int diffY = Math.abs(topMaxY - bottomMinY);

        int showPosition = -1;// 显示节点的刻度的位置
        float pointY;
        float pointX;
        // Example: height 205 and margin 5 give bottomMinY 200 and diffY 195, and a range of
        // 0..200 gives a scale of 0.975 px per unit.
        float scale = diffY / (mMaxValue - mMinValue);//比例
        mPath.reset();
        mPathLine.reset();
        mPathRim.reset();


        //绘制数据
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        float textHeight;
        for (int i = 0; i < mList.size(); i++) {
            LineChartBean bean = mList.get(i);
            // With the numbers above, a value of 100 plots at y = 200 - 100 * 0.975 = 102.5.
            pointY = bottomMinY - (bean.getData() - mMinValue) * scale;
            pointX = mMinX + mPointPlaceX * i;

            // Each node starts its own subpath so its circle is not joined to the previous node's
            // circle.
            mPath.moveTo(pointX, pointY);//原点的片段
            mPathRim.moveTo(pointX, pointY);
            if (i == 0) {
                mPathLine.moveTo(pointX, pointY);
            } else {
                mPathLine.lineTo(pointX, pointY);
            }

            // The selected point is found by reference identity with the bean stored by
            // setPosition; it gets a full-radius circle and no rim, while other points get a
            // 0.7-radius circle over a full-radius rim, which leaves a ring 0.3 * pointSize wide.
            if (bean == mBean) {
                mPath.addCircle(pointX, pointY, pointSize, Path.Direction.CW);//节点
                showPosition = i;
            } else {
                mPath.addCircle(pointX, pointY, pointSize * 0.7f, Path.Direction.CW);//节点
                mPathRim.addCircle(pointX, pointY, pointSize, Path.Direction.CW);//节点边缘
            }

            if (mShowLineData) {
                String price = String.valueOf(bean.getShowData());//数据值
                String unit = bean.getDataUnit();//数据单位
                // Only the label is skipped here; the point's geometry has already been added to
                // the paths.
                if (price.isEmpty() || unit.isEmpty()) {
                    continue;
                }
                mPaint.setTextSize(mDataTextSize);
                textHeight = getTextHeight(price + unit, mPaint);
                int textWidth = getTextWidth(price + unit, mPaint);
                // The first label starts at its point, the last ends at its point and the others
                // are centred on theirs, which keeps the edge labels inside the x range; every
                // baseline sits 1.3 text heights above the node.
                if (i == 0) {
                    canvas.drawText(price + unit, pointX, (float) (pointY - textHeight * 1.3), mPaint);//顶部
                } else if (i == mList.size() - 1) {
                    canvas.drawText(price + unit, pointX - textWidth, (float) (pointY - textHeight * 1.3), mPaint);//顶部
                } else {
                    canvas.drawText(price + unit, pointX - (textWidth >> 1), (float) (pointY - textHeight * 1.3), mPaint);//顶部
                }
            }

        }


        //绘制高亮的点
        if (mBean != null && showPosition >= 0) {
            mPaint.setStyle(Paint.Style.FILL);
            pointY = bottomMinY - (mBean.getData() - mMinValue) * scale;
            pointX = mMinX + mPointPlaceX * showPosition;
            mPaint.setColor(mPointColorBig);
            canvas.drawCircle(pointX, pointY, pointSize + (pointSize >> 1), mPaint);//选中节点大外圈
        }


        //区域渐变色线
        Path pathShade = new Path();
        pathShade.addPath(mPathLine);
        pathShade.lineTo(mMinX + mPointPlaceX * (mList.size() - 1), bottomMinY);//一个坐标
        pathShade.lineTo(mMinX, bottomMinY);//一个坐标
        pathShade.close();
        mPaint.setShader(mShader);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(pathShade, mPaint);// 绘制从上到下与直线垂直的渐变的区域

        //连接线
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mLineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPathLine, mPaint);//绘制公连接线条

        //节点边缘
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mPointRimColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPathRim, mPaint);//绘制节点边缘
        //节点
        mPaint.setColor(mPointColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath, mPaint);//绘制节点

    }

    /**
     * 绘制标准线
     *
     * @param canvas
     */
    private void drawStandardLine(Canvas canvas) {
        int bottomMinY = mViewHeight - margin;
        int topMaxY = margin;

        int diffY = Math.abs(topMaxY - bottomMinY);
        float standardY;
        float scale = diffY / (mMaxValue - mMinValue);//比例

        mPath.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mLineDp);
        mPaint.setTextSize(mDataTextSize);
        mPaint.setColor(colorbottomLine);
        mPaint.setStyle(Paint.Style.FILL);


        // With no reference lines, the width of "100" still sets the left offset; otherwise the
        // last entry is measured, which is the largest when the list is ascending, as
        // setStandardLineList asks.
        Integer mStanderValue = 100;

        if (mStandardLineList != null && !mStandardLineList.isEmpty()) {
            mStanderValue = mStandardLineList.get(mStandardLineList.size() - 1);
        }
        int standardLineTextHeight = getTextHeight(String.valueOf(mStanderValue), mPaint);

        int standardwith = getTextWidth(String.valueOf(mStanderValue), mPaint)+margin;
        // The label width plus a margin becomes mMinX, so the data starts right of the labels;
        // mMaxX leaves one margin at the right edge.
        mMinX = standardwith;
        mMaxX = mViewWeight - margin;

        //绘制横向标准线
        if (mStandardLineList != null && !mStandardLineList.isEmpty()) {
            // Returning here still leaves mMinX and mMaxX set, so hiding the dashed lines keeps
            // the same layout.
            if (!mDrawDottedLine)
                return;
            for (Integer mStander : mStandardLineList) {

                standardY = bottomMinY - (mStander - mMinValue) * scale;
                mPath.reset();
                mPaint.setShader(null);
                mPaint.setAntiAlias(true);
                mPaint.setStrokeWidth(mLineDp);
                mPaint.setTextSize(mDataTextSize);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mTextColor);


                mPath.moveTo(margin, standardY);
                // Subtracting each label's own width plus margin from standardwith right-aligns it
                // to a margin before the chart, e.g. standardwith 40, margin 10 and a 20 px "50"
                // give x 10; adding half the text height centres the label vertically on its line.
                canvas.drawText(String.valueOf(mStander), (standardwith - (getTextWidth(String.valueOf(mStander), mPaint) + margin)), standardY + (standardLineTextHeight >> 1), mPaint);//刻度单位
                mPath.reset();
                mPaint.setAntiAlias(true);

                // The horizontal gradient starts at the line's left end and spans to twice the
                // view width.
                Shader mShader = new LinearGradient(standardwith,
                        standardY,
                        mViewWeight * 2,
                        standardY,
                        new int[]{colorbottomLine, Color.TRANSPARENT},
                        new float[]{0.9f, 0.1f},
                        Shader.TileMode.CLAMP);

                mPaint.setShader(mShader);
                mPath.moveTo(standardwith, standardY);
                mPath.lineTo(mMaxX, standardY);
                // The dash effect and shader stay on mPaint after this loop; the reset at the
                // start of drawPoint clears them before the data is drawn.
                mPaint.setPathEffect(mDashPathEffect);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(mPath, mPaint);
            }

        }


    }


    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Returns the width of the glyph bounds rather than the advance width, so text placed with it
     * can shift by the side bearings.
     */
    private int getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        return width;
    }

    /**
     * 获取文本高度
     *
     * @param text
     * @param paint
     * @return
     */
    private int getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int height = bounds.height();
        return height;
    }

    public interface onScrollListener {//设置选中节点后调用
        void selected(int position);
    }


    /**
     * Returns the vertical midpoint of the glyph bounds relative to the baseline, which is
     * negative for text drawn above the baseline.
     */
    private int getTextHeightCentered(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return (bounds.top + bounds.bottom) / 2;
    }


    public void setOnScrollListener(onScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * 设置集合数据源
     *
     * @param list
     */
    public void setList(List<LineChartBean> list) {
        // Clearing and then copying means the view holds its own list, so later changes to the
        // caller's list do not reach the chart.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        mList.addAll(list);
        invalidate();
    }


    /**
     * 设置最高值/最低值
     *
     * @param max
     * @param min
     */
    public void setValueRange(float max, float min) {
        mMaxValue = max;
        mMinValue = min;
        invalidate();
    }

    /**
     * 设置默认选中节点
     *
     * @param position
     */
    public void setPosition(int position) {
        mPosition = position;

        // mPosition must be a valid index into the current list; with an empty list, only the
        // index is stored and no bean is selected and no listener is called.
        if (!mList.isEmpty()) {
            mBean = mList.get(mPosition);
            if (mOnScrollListener != null) {
                mOnScrollListener.selected(mPosition);
            }
        }
        invalidate();
    }

    /**
     * 设置字体颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /**
     * 设置节点颜色
     *
     * @param color
     */
    public void setPointColor(int color) {
        mPointColor = color;
        invalidate();
    }

    /**
     * 设置节点边缘颜色
     *
     * @param color
     */
    public void setPointRimColor(int color) {
        mPointRimColor = color;

        invalidate();
    }


    /**
     * 设置节点连接线颜色
     *
     * @param color
     */
    public void setLineColor(int color) {
        mLineColor = color;
        // Before layout mViewHeight is still 0; onSizeChanged rebuilds this gradient with the real
        // height.
        mShader = new LinearGradient(0, 0, 0, mViewHeight, color, Color.TRANSPARENT, Shader.TileMode.CLAMP);//渐变
        invalidate();
    }

    /**
     * 设置选中节点外圈颜色
     *
     * @param color
     */
    public void setPointColorBig(int color) {
        mPointColorBig = color;
        invalidate();
    }

    /**
     * 设置默认标准线：单位主要从外界传入
     *
     * @param list 必须从小到大排序
     */
    public void setStandardLineList(List<Integer> list) {
        mStandardLineList = list;
        invalidate();
    }

    /**
     * 设置默认标准线颜色
     *
     * @param color
     * @param is 是否绘制标准线
     */
    public void setStandardLineColor(int color, boolean is) {
        // The colour becomes the dashed lines' colour until setBottomlineColor sets another; the
        // labels use mTextColor.
        shadeColorsLine = color;
        colorbottomLine = color;
        mDrawDottedLine = is;

        invalidate();
    }

    /**
     * 设置默认显示点个数（五个点，那就显示顶部数据的四个标准）
     *
     * @param size
     */
    public void setShowSize(int size) {
        // Stores the number of gaps rather than points: 5 points give 4 gaps between them.
        mShowSize = size - 1;
        invalidate();
    }

    /**
     * 设置是否显示线上数据，默认显示
     *
     * @param is 是否显示
     */
    public void setShowLineData(boolean is) {
        // There is no invalidate here, so the change shows only at the next redraw.
        mShowLineData = is;
    }

    /**
     * 设置数据字体大小
     *
     * @param dp
     */
    public void setDataTextSize(int dp) {
        // Converted to pixels with the density at call time.
        mDataTextSize = dp2px(dp);
        invalidate();
    }

    /**
     * 设置底部图标值字体颜色
     *
     * @param colorId
     */
    public void setBottomlineColor(int colorId) {
        this.colorbottomLine = colorId;
        invalidate();
    }


}
