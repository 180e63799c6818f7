/*
 * Draws one chart series onto a Canvas: a smoothed cubic line through an axis's values, a vertical
 * gradient fill under it, and point markers with text labels, where one chosen index gets a dashed
 * guide line and a halo. Each value maps to screen space as x = pointX + x offset and y = baseY -
 * value * multi, and the first value equal to -1 ends drawing in both draw methods. lineColor and
 * shaderColor are shared by both methods and changed together through setCustomColor.
 * showWithAnimation drives the "phase" property from 0 to 1, and each setPhase call redraws the
 * host view.
 */
package com.normevik.modulebase.LineChart;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.LeafUtil;

import java.util.List;

/**
 * [外部线条绘制器]
 */
public class OutsideLineRenderer extends AbsRenderer {
    //平滑度
    private static final float LINE_SMOOTHNESS = 0.1f;

    //渐变阴影
    private LinearGradient fillShader;
    /**
     * Paints the gradient area under the curve; created in initPaint and given its shader lazily
     * in drawCubicPath.
     */
    private Paint fillPaint;

    /**
     * Stroke color of the curve and color of the highlighted point's guide line and halo.
     */
    private int lineColor = Color.WHITE;
    /**
     * Top color of the fill gradient, which fades to transparent at mHeight.
     */
    private int shaderColor;

    /**
     * Animated from 0 to 1 by the update listener in showWithAnimation.
     */
    private float phase;
    private boolean isShow;
    private boolean isAnimateEnd;//动画是否结束
    private boolean isChangeColor;//用户是否设置了改变颜色


    public OutsideLineRenderer(Context context, View view) {
        super(context, view);
        shaderColor = ContextCompat.getColor(context, R.color.public_white_t_50);
    }

    /**
     * Adds the fill paint to the base paints; it carries no color of its own because the gradient
     * shader supplies it.
     */
    @Override
    protected void initPaint() {
        super.initPaint();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * [自定义线的颜色]
     *
     * @param lineColor
     * @param shaderColor
     */
    public void setCustomColor(int lineColor, int shaderColor) {
        // Colors take effect on the next draw; the flag below makes drawCubicPath rebuild the
        // gradient.
        this.lineColor = lineColor;
        this.shaderColor = shaderColor;
        isChangeColor = true;
    }

    /**
     * Measures only the stroked curve, because drawCubicPath captures it before the fill edges are
     * appended.
     */
    private PathMeasure measure;

    /**
     * Each segment is a cubic Bezier whose control points come from the neighbouring points, so
     * the curve stays smooth through every value. For example, with baseY 300 and multi 2, a value
     * of 20 is plotted at y = 260.
     */
    public void drawCubicPath(Canvas canvas, Axis axis, int x, float baseY, float multi) {
        if (axis == null) {
            return;
        }
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);


        Path path = new Path();
        //最后绘制的点的下标
        int i = 0;
        // NaN marks a coordinate as not yet computed; after the first pass the window shifts, so
        // only nextX and nextY are read fresh from the list.
        float curX = Float.NaN;
        float curY = Float.NaN;
        float preX = Float.NaN;
        float preY = Float.NaN;
        float preX1 = Float.NaN;
        float preY1 = Float.NaN;
        float nextX = Float.NaN;
        float nextY = Float.NaN;

        List<AxisValue> values = axis.getValues();
        final int size = values.size();
        //防止size==0 闪退
        if (size <= 0) {
            return;
        }
        for (int i1 = 0; i1 < size; i1++) {
            //相等说明不需要画
            if (values.get(i1).getValue() == -1.0f) {
                break;
            }
            if (Float.isNaN(curX)) {
                curX = values.get(i1).getPointX() + x;
                curY = baseY - (values.get(i1).getValue() * multi);
            }
            if (Float.isNaN(preX)) {
                if (i1 > 0) {
                    preX = values.get(i1 - 1).getPointX() + x;
                    preY = baseY - (values.get(i1 - 1).getValue() * multi);
                } else {
                    preX = curX;
                    preY = curY;
                }
            }
            if (Float.isNaN(preX1)) {
                if (i1 > 1) {
                    preX1 = values.get(i1 - 2).getPointX() + x;
                    preY1 = baseY - (values.get(i1 - 2).getValue() * multi);
                } else {
                    preX1 = preX;
                    preY1 = preY;
                }
            }
            // At the last point next equals current, so the second control point falls onto the
            // end point.
            if (i1 < size - 1) {
                nextX = values.get(i1 + 1).getPointX() + x;
                nextY = baseY - (values.get(i1 + 1).getValue() * multi);
            } else {
                nextX = curX;
                nextY = curY;
            }
            if (i1 == 0) {
                path.moveTo(curX, curY);
            } else {
                // Worked example with smoothness 0.1: preX1 = 0, preX = 10, curX = 20, nextX = 30
                // gives a first control x of 10 + 20 * 0.1 = 12 and a second of 20 - 20 * 0.1 =
                // 18.
                final float firstDiffX = curX - preX1;
                final float firstDiffY = curY - preY1;
                final float secondDiffX = nextX - preX;
                final float secondDiffY = nextY - preY;
                final float firstControlPointX = preX + firstDiffX * LINE_SMOOTHNESS;
                final float firstControlPointY = preY + firstDiffY * LINE_SMOOTHNESS;
                final float secondControlPointX = curX - secondDiffX * LINE_SMOOTHNESS;
                final float secondControlPointY = curY - secondDiffY * LINE_SMOOTHNESS;
                // When two neighbours share a y, a straight segment is drawn instead of a curve.
                if (curY != preY) {
                    path.cubicTo(firstControlPointX, firstControlPointY, secondControlPointX, secondControlPointY,
                            curX, curY);
                } else {
                    path.lineTo(curX, curY);
                }
            }
            i = i1;
            // Slides the window one point forward: the older points move back a slot and current
            // becomes the already read next point.
            preX1 = preX;
            preY1 = preY;
            preX = curX;
            preY = curY;
            curX = nextX;
            curY = nextY;
        }

        measure = new PathMeasure(path, false);
        canvas.drawPath(path, linePaint);

        //绘制渐变阴影
        path.lineTo(values.get(i).getPointX() + x, mHeight);
        path.lineTo(values.get(0).getPointX() + x, mHeight);
        path.lineTo(values.get(0).getPointX() + x, (values.get(0).getValue()) * multi);

        // The gradient is cached and rebuilt only when it is missing or custom colors were set.
        if (fillShader == null || isChangeColor) {
            fillShader = new LinearGradient(0, 0, 0, mHeight, shaderColor, 0, Shader.TileMode.CLAMP);

            fillPaint.setShader(fillShader);
        }

        // The fill is painted after the stroke, so it lies over the line.
        canvas.drawPath(path, fillPaint);
        canvas.save();
    }

    /**
     * 绘制点
     *
     * @param canvas
     * @param axis
     * @param multi:
     */
    public void drawPoints(Canvas canvas, Axis axis, int x, float baseY, float multi, int circleColor, int index) {
        // Points stop at the first -1 value, the same as the curve, and the one at index is
        // highlighted.
        if (axis == null) {
            return;
        }
        List<AxisValue> values = axis.getValues();
        int color = mContext.getResources().getColor(R.color.public_white);
        float strokeWidth = LeafUtil.dp2px(mContext, 2);
        labelPaint.setStrokeWidth(strokeWidth);
        AxisValue value;
        // Pixels added to the dot radius for the highlighted halo.
        int width = 10;
        float radius = LeafUtil.dp2px(mContext, 3);

        canvas.save();
        // Clips off anything left of the axis start, so markers scrolled past it are hidden.
        canvas.clipRect(axis.getStartX(), 0, mWidth, mHeight);
        final int size = values.size();
        for (int i = 0; i < size; i++) {
            value = values.get(i);
            //相等说明不需要画
            if (value.getValue() == -1.0f) {
                break;
            }
            // Draws a dashed vertical guide from topPadding to the bottom, a half-transparent
            // halo, then an opaque dot of the same color.
            if (i == index) {
                labelPaint.setColor(lineColor);
                labelPaint.setAlpha(125);
                labelPaint.setStrokeWidth(1);
                labelPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

                canvas.drawLine(value.getPointX() + x, topPadding, value.getPointX() + x, mHeight, labelPaint);
                labelPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(value.getPointX() + x, (baseY - (value.getValue() * multi)), radius + width, labelPaint);
                labelPaint.setAlpha(255);
                canvas.drawCircle(value.getPointX() + x, (baseY - (value.getValue() * multi)), radius, labelPaint);
            } else {
                // The dash effect is cleared because the highlighted branch leaves it on the
                // shared paint, where it would dash the later circles.
                labelPaint.setPathEffect(null);
                labelPaint.setColor(color);
                labelPaint.setStrokeWidth(strokeWidth);
                labelPaint.setStyle(Paint.Style.STROKE);
                // A white ring of 2dp stroke around a 3dp dot; since the stroke is centred on the
                // circle, 1dp of ring shows outside the filled dot drawn next.
                canvas.drawCircle(value.getPointX() + x, (baseY - (value.getValue() * multi)), LeafUtil.dp2px(mContext, 3), labelPaint);
                labelPaint.setStyle(Paint.Style.FILL);
                labelPaint.setColor(circleColor);
                canvas.drawCircle(value.getPointX() + x, (baseY - (value.getValue() * multi)), radius, labelPaint);
            }


            labelPaint.setStyle(Paint.Style.STROKE);
            labelPaint.setColor(color);
            // The label is drawn 30 px left of and above the point, using coordPaint.
            canvas.drawText(value.getValue_1(), value.getPointX() + x - 30, baseY - (value.getValue() * multi) - 30, coordPaint);

        }
        // Restores the canvas saved above and removes the clip.
        canvas.restore();
    }

    /**
     * [动画显示]
     */
    public void showWithAnimation(int duration) {
        // The animator sets "phase" through setPhase each frame, which redraws the view;
        // isAnimateEnd turns true when the animation ends.
        isAnimateEnd = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        animator.setDuration(duration);
        animator.start();
        isShow = true;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimateEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * 设置画线动画过程
     *
     * @param phase
     */
    public void setPhase(float phase) {
        // Called by the animator for each frame; it asks the chart view to redraw.
        chartView.invalidate();
    }

    /**
     * Builds a dash whose visible part is phase * pathLength followed by a gap of pathLength; with
     * a length of 400 and phase 0.5 this gives a dash of 200 and a gap of 400, so only the first
     * half of the path shows.
     */
    private PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[]{phase * pathLength, pathLength}, 0F);
    }
}
