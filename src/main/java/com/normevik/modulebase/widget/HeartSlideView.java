/*
 * Draws a 24-hour chart of per-hour heart readings: a colored background, a white polyline of
 * readings with a filled area under it, time labels along the bottom, and a dashed vertical marker
 * with a small triangle at noon. onLayout derives the per-hour slot width and the vertical scale
 * from the view size, and onDraw relies on those values. onDraw runs the steps in a fixed order,
 * and the steps share one Paint and one Path, so each step sets the paint properties and the path
 * it needs. setDatas stores the items, resets the continuity state and requests a redraw. drawLine
 * then turns each item's readings into path points, joining consecutive hours and starting a new
 * segment after a gap.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.normevik.modulebase.R;

import java.util.ArrayList;
import java.util.List;

public class HeartSlideView extends View {
    private Context mContext;
    private Paint paint;
    private Path path;
    private Path drawPath;
    private float mWidth;
    private float mHeight;
    /**
     * Hour of the previous item handled in drawLine; -1 means no item yet, so the first item
     * always starts a new segment.
     */
    private int lasthour = -1;
    private boolean isContinuous = false;
    private List<HeartSlideBean> datas;
    private float segmentWidth;
    private float startx;
    private float starty;
    private float endx;
    private float endy;
    //最下边0-24点的时间标注
    private String[] time = new String[]{"00:00", "06:00", "12:00", "18:00", "00:00"};
    private float bottomPadding;
    private float textWidth;
    private float drawHeight;
    private int shadeColorsLine[];
    private float drawYPoint;
    private int backgroundColor;
    private DashPathEffect mDashPathEffect;
    private int triangleHeight;
    private LinearGradient lineShader;
    private LinearGradient fillShader;
    private Paint fillPaint;
    private List<ValueBean> valueBeans;

    /**
     * Holds the hour, raw string value and x position of one plotted reading; drawLine appends one
     * of these for every reading it places.
     */
    public class ValueBean {
        private int hour;
        private String value;
        private float Xpoint;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public float getXpoint() {
            return Xpoint;
        }

        public void setXpoint(float xpoint) {
            Xpoint = xpoint;
        }
    }


    public HeartSlideView(Context context) {
        this(context, null);
    }

    public HeartSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
        path = new Path();
        drawPath = new Path();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillShader = new LinearGradient(0, 0, 0, mHeight, Color.argb(15, 255, 255, 255), 0, Shader.TileMode.CLAMP);
        fillPaint.setShader(fillShader);
        backgroundColor = Color.rgb(238, 103, 82);
        textsize = dp2px(12);
        bottomPadding = dp2px(20);
        triangleHeight = dp2px(10);
        shadeColorsLine = new int[]{Color.WHITE, Color.TRANSPARENT};
        float[] dashs = new float[2];
        dashs[0] = dp2px(3);
        dashs[1] = dp2px(2);
        // Dash pattern of 3dp on and 2dp off, used for the noon marker.
        mDashPathEffect = new DashPathEffect(dashs, 0);
        valueBeans = new ArrayList<>();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // All chart geometry is derived here, after layout; before the first layout these fields
        // are zero.
        mHeight = getHeight();
        mWidth = getWidth();
        segmentWidth = mWidth / 24;
        drawHeight = mHeight - bottomPadding;
        // Pixels per value unit, so a value of 155 reaches the top; e.g. drawHeight 310 gives 2 px
        // per unit, and a reading of 80 plots at y = 310 - 160 = 150.
        drawYPoint = drawHeight / 155f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawbackgroud(canvas);
        drawLine(canvas);
        drawbottom(canvas);
        // Twelve hour slots from the left is the horizontal middle, the noon position.
        drawCalibration(canvas, segmentWidth * 12);
        drawTriangle(canvas, segmentWidth * 12);
    }

    //画背景
    private void drawbackgroud(Canvas canvas) {
        // The shader and dash effect left on the shared paint by the previous frame's noon marker
        // are cleared here, keeping them off the background and the reading line drawn next.
        paint.setShader(null);
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        // The background stops at drawHeight, leaving the bottom padding strip for the time
        // labels.
        canvas.drawRect(0, 0, mWidth, drawHeight, paint);
    }

    private void drawLine(Canvas canvas) {
        path.reset();
        drawPath.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);


        // No line is drawn until datas is set via setDatas. Items should be in ascending hour
        // order for the continuity check to join adjacent hours.
        for (int i = 0; datas != null && i < datas.size(); i++) {
            HeartSlideBean item = datas.get(i);
            String[] heart = item.getHearts();
            int hnumber = item.getHearts().length;
            // Each hour slot is divided into at least 10 steps; e.g. segmentWidth 45 with 4
            // readings gives pw 4.5, so the points fill only the first 18 px of the slot, while
            // more than 10 readings spread across the whole slot.
            int hw = hnumber < 10 ? 10 : hnumber;
            float pw = segmentWidth / (float) hw;
            // An item continues the line only when its hour is exactly one after the previous
            // item's; e.g. hours 8, 9, 11 join 8 to 9 and start a new segment at 11.
            if (lasthour == -1) {
                isContinuous = false;
            } else if (lasthour == item.getHour() - 1) {
                isContinuous = true;
            } else {
                isContinuous = false;
            }
            lasthour = item.getHour();
            for (int j = 0; j < hnumber; j++) {
                ValueBean bean = new ValueBean();
                float x = j * pw + segmentWidth * item.getHour();
                // Every reading string must parse as an int; parseInt throws NumberFormatException
                // otherwise, and the draw fails.
                float y = drawHeight - Integer.parseInt(heart[j]) * drawYPoint;
                if (j == 0) {
                    if (!isContinuous) {
                        // close the fill area of the previous segment before starting a new one
                        if (!path.isEmpty()) {
                            // The fill contour runs down from the last end point to the baseline,
                            // back along it to the segment start and up again, so drawPath
                            // encloses the area under that segment.
                            drawPath.lineTo(endx, drawHeight);
                            drawPath.lineTo(startx, drawHeight);
                            drawPath.lineTo(startx, starty);
                        }
                        // The segment starts at the slot's left edge, which is the same x the j ==
                        // 0 reading would get.
                        startx = segmentWidth * item.getHour();
                        starty = drawHeight - Integer.parseInt(heart[j]) * drawYPoint;
                        endx = startx;
                        endy = starty;
                        path.moveTo(startx, starty);
                        drawPath.moveTo(startx, starty);
                        bean.setHour(item.getHour());
                        bean.setValue(heart[j]);
                        bean.setXpoint(startx);
                        valueBeans.add(bean);
                        // A lone reading gets a tiny circle, because moveTo alone strokes nothing
                        // and the point would be invisible.
                        if (hnumber == 1) {
                            path.addCircle(startx, starty, 1, Path.Direction.CCW);
                            drawPath.addCircle(startx, starty, 1, Path.Direction.CCW);
                        }
                    } else {
                        path.lineTo(x, y);
                        drawPath.lineTo(x, y);
                        bean.setHour(item.getHour());
                        bean.setValue(heart[j]);
                        bean.setXpoint(x);
                        valueBeans.add(bean);
                    }
                } else {
                    path.lineTo(x, y);
                    drawPath.lineTo(x, y);
                    bean.setHour(item.getHour());
                    bean.setValue(heart[j]);
                    bean.setXpoint(x);
                    valueBeans.add(bean);
                }
                // Remembers this item's last point, so the next gap can close the fill down to the
                // baseline from here.
                if (j == hnumber - 1) {
                    endx = segmentWidth * item.getHour() + j * pw;
                    endy = drawHeight - Integer.parseInt(heart[j]) * drawYPoint;
                }
            }
        }
        // The final segment is not closed explicitly; filling closes each open contour with a
        // straight line back to its start.
        canvas.drawPath(path, paint);
        canvas.drawPath(drawPath, fillPaint);
    }

    //绘制底部数据
    private int textsize;

    private void drawbottom(Canvas canvas) {
        paint.reset();
        paint.setTextSize(textsize);
        paint.setColor(mContext.getResources().getColor(R.color.grayTextColor));
        // "99:99" is measured as the width of one label, with each character rounded up, and is
        // used to center or right-align the labels.
        textWidth = getTextWidth(paint, "99:99");
        // The first label is flush left, the last flush right, and the middle three are centered
        // on hour slots 6, 12 and 18; the baseline sits two thirds into the bottom padding, e.g.
        // 40 px below drawHeight when the padding is 60 px.
        canvas.drawText(time[0], 0, drawHeight + 2 * bottomPadding / 3, paint);
        canvas.drawText(time[1], segmentWidth * 6 - textWidth / 2, drawHeight + 2 * bottomPadding / 3, paint);
        canvas.drawText(time[2], segmentWidth * 12 - textWidth / 2, drawHeight + 2 * bottomPadding / 3, paint);
        canvas.drawText(time[3], segmentWidth * 18 - textWidth / 2, drawHeight + 2 * bottomPadding / 3, paint);
        canvas.drawText(time[4], segmentWidth * 24 - textWidth, drawHeight + 2 * bottomPadding / 3, paint);

    }

    //绘制12点处的标定线
    private void drawCalibration(Canvas canvas, float startX) {
        path.reset();
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
        //线条渐变
        paint.setShader(new LinearGradient(startX, 0, startX, drawHeight, shadeColorsLine, new float[]{0.9f, 0.1f}, Shader.TileMode.CLAMP));
        path.moveTo(startX, 0);
        path.lineTo(startX, drawHeight);
        // The shader used runs from drawHeight up to 0, so the dashed marker fades from white at
        // the bottom to transparent at the top.
        lineShader = new LinearGradient(0, drawHeight, 0, 0, shadeColorsLine, null, Shader.TileMode.CLAMP);
        paint.setShader(lineShader);
        paint.setPathEffect(mDashPathEffect);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

    }

    private void drawTriangle(Canvas canvas, float startX) {
        path.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        path.moveTo(startX, drawHeight - triangleHeight);
        // The half base is h·√3/3, which makes the triangle equilateral; e.g. a 30 px height gives
        // a half base of about 17.3 px.
        path.lineTo((float) (startX - triangleHeight * Math.sqrt(3) / 3), drawHeight);
        path.lineTo((float) (startX + triangleHeight * Math.sqrt(3) / 3), drawHeight);
        path.lineTo(startX, drawHeight - triangleHeight);
        canvas.drawPath(path, paint);
    }

    /**
     * Resetting lasthour, isContinuous and valueBeans makes the new data start fresh;
     * postInvalidate also allows calling this from a non-UI thread.
     */
    public void setDatas(List<HeartSlideBean> datas) {
        this.datas = datas;
        lasthour = -1;
        isContinuous = false;
        valueBeans.clear();
        postInvalidate();
    }

    /**
     * Sums the per-character widths, each rounded up; returns 0 for null or empty text.
     */
    private int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    private int dp2px(float data) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, data, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        return super.onTouchEvent(event);
    }

}
