/*
 * Draws a polyline of glucose points. setList reverses the newest-first input so the oldest point
 * sits leftmost. onDraw scales values between 0 and a top bound, draws the connecting lines, then
 * draws each point over them in its colour.
 */
package zalvotia.net.modulebloodglucose.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 血糖曲线：点按时间先后从左到右连成线（数据从新到旧给出），纵轴 0 到 maxValue 以上取整（mmol/L），
 * 每个点用它的等级颜色
 */
public class CurveView extends View {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CurveBean> mList = new ArrayList<>();
    /**
     * Stored for callers; drawing does not read it.
     */
    private int mStatus;

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * @param status 显示状态（0 历史数据，1 测试中，3 分享）
     * @param list   从新到旧的点
     */
    public void setList(int status, List<CurveBean> list) {
        mStatus = status;
        mList.clear();
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                mList.add(list.get(i));
            }
        }
        invalidate();
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mList.isEmpty()) {
            return;
        }
        // The top is at least 10 and otherwise the ceiling of the largest value, e.g. 8.2 and 12.4
        // give 13.
        float max = 10;
        for (CurveBean bean : mList) {
            max = Math.max(max, (float) Math.ceil(bean.getValue()));
        }
        float pad = 8 * getResources().getDisplayMetrics().density;
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        // Points are spread evenly; a single point gets step 0 and sits at the left padding.
        float step = mList.size() > 1 ? w / (mList.size() - 1) : 0;
        float lastX = 0, lastY = 0;
        for (int i = 0; i < mList.size(); i++) {
            float x = pad + i * step;
            // Value 0 lands on the bottom edge and max on the top, e.g. with h 200 and max 13,
            // value 6.5 is 100 px below the top padding.
            float y = pad + h - mList.get(i).getValue() / max * h;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, mLinePaint);
            }
            lastX = x;
            lastY = y;
        }
        for (int i = 0; i < mList.size(); i++) {
            int color = mList.get(i).getColor();
            // Colour 0 names no resource and draws gray.
            mPointPaint.setColor(color == 0 ? Color.GRAY : getResources().getColor(color));
            canvas.drawCircle(pad + i * step, pad + h - mList.get(i).getValue() / max * h, pad / 2, mPointPaint);
        }
    }
}
