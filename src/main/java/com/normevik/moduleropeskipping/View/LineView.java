package com.normevik.moduleropeskipping.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义view
 */
public class LineView extends View {
    private List<LineBean> lineBeans;
    private Paint mPaint;
    private Context mContext;
    private int width, height;
    private int drawWidth, drawHeight;
    private float partHeight;
    private int textWidth;
    private int padding;
    //选中的X坐标
    private int selectX = -1;
    //当前数据中的数量
    private int maxsize = 1;
    //起始位置
    private int addOne = -5;
    //每一段的宽度
    private float partWidth;
    //平均线的虚线间隔
    private DashPathEffect dashGap;
    private int textColor;
    private float value;
    private int avg;
    private int selectColor, selectColorA;
    //记录所有的渐变图像
    private List<PathGather> listPath;
    private Path shaderPath;
    private Shader shaderGradient;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mPaint = new Paint();
        lineBeans = new ArrayList<>();
        selectColor = Color.rgb(255, 113, 44);
        textColor = Color.rgb(120, 120, 120);
        selectColorA = Color.argb(79, 255, 113, 44);
        padding = dp2px(30);
        shaderPath = new Path();
        //开启抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(dp2px(13));
        listPath = new ArrayList<>();
    }

    /**
     * 测量View尺寸
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        drawWidth = width - (padding * 2);
        drawHeight = height - (padding * 2);
        partHeight = (drawHeight * 1.0f) / 250f;
        dashGap = new DashPathEffect(new float[]{20f, 10f}, 0);
    }

    /**
     * 尺寸改变时调用
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //渐变色
        shaderGradient = new LinearGradient(0, 0, 0, height, new int[]{selectColorA, 0}, new float[]{0, 1}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //重置画笔
        mPaint.reset();
        mPaint.setStrokeWidth(2);
        mPaint.setTextSize(dp2px(13));
        //画填充
        mPaint.setStyle(Paint.Style.FILL);
        //画文字
        mPaint.setColor(textColor);
        canvas.drawText("250", 10, padding, mPaint);
        canvas.drawText("200", 10, padding + (partHeight * 50), mPaint);
        canvas.drawText("150", 10, padding + (partHeight * 100), mPaint);
        canvas.drawText("100", 10, padding + (partHeight * 150), mPaint);
        canvas.drawText("50", 20, padding + (partHeight * 200), mPaint);
        int drawTextY = (int) ((padding + (partHeight * 251)));
        canvas.drawText("0", 30, drawTextY, mPaint);
        //画实体线
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(padding, drawTextY, padding + drawWidth, drawTextY, mPaint);
        //画折线和点
        drawLine(canvas);

    }

    private void drawLine(Canvas canvas) {
        if (lineBeans.isEmpty() && lineBeans.size() == 1) {
            return;
        }
        //每一的间距
        partWidth = (drawWidth * 1.0f) / maxsize;
        listPath.clear();
        shaderPath.reset();
        mPaint.setColor(selectColor);
        //padding+drawHeight+partHeight
        float startY = padding + drawHeight + partHeight;
        //平均线高度
        float avgY = startY - partHeight * avg;
        //定义虚线长短
        mPaint.setPathEffect(dashGap);
        canvas.drawLine(padding, avgY, padding + drawWidth, avgY, mPaint);
        //平均文字
        mPaint.setColor(textColor);
        canvas.drawText(avg + "", padding + drawWidth + 10, avgY + 10, mPaint);
        boolean pathClosed = false;
        boolean drawFinish = true;
        boolean hasPath = false;
        boolean zereo = false;
        float startX = 0, startPathY = 0;
        float endX = 0, endPathY = 0;
        for (int i = 0; i < lineBeans.size(); i++) {
            LineBean lineBean = lineBeans.get(i);
            //一个段的宽度*数量+空白
            lineBean.setPointX(padding + (partWidth * i));
            //view高度-一般高度×数据值
            float drawY = startY - (partHeight * lineBean.getValue());
            //View高度
            if (drawY > startY) {
                drawY = startY;
            } else if (drawY <= 0) {
                drawY = 38;
            }
            //画其它东西，选中线、天数等......
            drawOther(canvas, lineBean.getPointX(), drawY, i);
            value = lineBean.getValue();
            if (value != 0) {
                //还没开始
                if (i == 0) {
                    startX = lineBean.getPointX();
                    shaderPath.moveTo(startX, drawY);
                    startPathY = drawY;
                    drawFinish = true;
                } else {
                    if (!zereo) {
                        shaderPath.lineTo(lineBean.getPointX(), drawY);
                        drawFinish = false;
                    } else {
                        startX = lineBean.getPointX();
                        shaderPath.moveTo(startX, drawY);
                        startPathY = drawY;
                        drawFinish = true;
                    }
                }
                endX = lineBean.getPointX();
                endPathY = drawY;
                pathClosed = false;
                hasPath = true;
                zereo = false;
            } else {
                zereo = true;
                if (hasPath) {
                    Path path = new Path();
                    path.addPath(shaderPath);
                    PathGather pathGather;
                    if (drawFinish) {
                        path.lineTo(startX - 5, endPathY);
                        pathGather = new PathGather(path, startX, startPathY, endX - 5);
                    } else {
                        pathGather = new PathGather(path, startX, startPathY, endX);
                    }
                    listPath.add(pathGather);
                    shaderPath.reset();
                    pathClosed = true;
                    hasPath = false;
                    startX = 0;
                    startPathY = 0;
                }
            }
        }
        //最后形成一个封闭的图形
        if (!pathClosed) {
            Path path = new Path();
            path.addPath(shaderPath);
            PathGather pathGather;
            if (drawFinish) {
                float closeX = startX - 5;
                path.lineTo(closeX, endPathY);
                pathGather = new PathGather(path, closeX, startPathY, endX);

            } else {
                pathGather = new PathGather(path, startX, startPathY, endX);
            }
            listPath.add(pathGather);
        }
        drawPath(canvas);

    }

    /**
     * 画渐变图形
     *
     * @param canvas
     */
    private void drawPath(Canvas canvas) {
        for (PathGather pathGather : listPath) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setShader(shaderGradient);
            pathGather.getPath().lineTo(pathGather.getEndX(), padding + drawHeight);
            pathGather.getPath().lineTo(pathGather.getStartX(), padding + drawHeight);
            pathGather.getPath().lineTo(pathGather.getStartX(), pathGather.getStartY());
            canvas.drawPath(pathGather.getPath(), mPaint);
        }
    }

    /**
     * 画选中效果、包括垂直线、天数、时间……
     *
     * @param canvas
     * @param drawX
     * @param drawY
     * @param position
     */
    private void drawOther(Canvas canvas, float drawX, float drawY, int position) {
        if (selectX - (partWidth / 2) <= drawX && selectX + (partWidth / 2) >= drawX) {
            LineBean lineBean = null;
            if (position != -1) {
                lineBean = lineBeans.get(position);
            }
            if (lineBean != null && lineBean.getValue() != -100) {
                //特殊文字
                mPaint.setColor(selectColor);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(dp2px(12));
                //取消虚线效果
                mPaint.setPathEffect(null);
                mPaint.setShader(null);
                textWidth = getTextWidth(mPaint, lineBean.getValue() + "");
                //垂直辅助线
                canvas.drawLine(drawX, 38, drawX, padding + (partHeight * 251), mPaint);
                //顶部-当前时间点数据
                canvas.drawText(lineBean.getValue() + "", drawX - (textWidth / 2), 27, mPaint);
                //底部时间
                mPaint.setColor(textColor);
                textWidth = getTextWidth(mPaint, lineBean.getShowTime() + "");
                canvas.drawText(lineBean.getShowTime() + "", drawX - (textWidth / 2), padding + drawHeight + partHeight + 35, mPaint);
            }
        }
    }

    /**
     * 更新view的值
     *
     * @param lineBeans
     */
    public void setLineBeans(List<LineBean> lineBeans, int avg) {
        if (lineBeans == null || lineBeans.isEmpty()) {
            this.lineBeans.clear();
            invalidate();
        } else {
            this.lineBeans.clear();
            this.selectX = -1;
            this.addOne = -5;
            this.avg = avg;
            maxsize = lineBeans.size() - 1;
            initAnimation(lineBeans);
        }
    }

    private int dp2px(float dp) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }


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

    /**
     * 手势滑动监听，刷新view
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.selectX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 初始化动画
     *
     * @param graphLineSlideBeans
     */
    private void initAnimation(final List<LineBean> graphLineSlideBeans) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, graphLineSlideBeans.size() - 1);
        valueAnimator.setDuration(3000);
        valueAnimator.setStartDelay(50);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int number = (int) animation.getAnimatedValue();
                if (number != addOne) {
                    int random = number - addOne;
                    if (addOne != -5) {
                        if (random > 1) {
                            for (int i = 1; i <= random; i++) {
                                lineBeans.add(graphLineSlideBeans.get(addOne + i));
                            }
                        } else {
                            lineBeans.add(graphLineSlideBeans.get(number));
                        }
                    } else {
                        if (number != 0) {
                            for (int i = 1; i <= number; i++) {
                                lineBeans.add(graphLineSlideBeans.get(i));
                            }
                        } else {
                            lineBeans.add(graphLineSlideBeans.get(number));
                        }
                    }
                    addOne = number;
                    postInvalidate();
                }
            }
        });
        valueAnimator.start();
    }

}
