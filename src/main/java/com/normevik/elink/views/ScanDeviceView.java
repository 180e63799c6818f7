/*
 * Shows scanned devices as circles placed around the view's centre, at a distance that grows with
 * |rssi+40|. Each circle has a clipped icon, an optional bind badge and two lines of text.
 * addDevice picks a free spot and appends to the list, the refreshBitmap variants update a device
 * found by MAC, and cleanDevice empties the list. onDraw paints every entry, and onTouchEvent
 * reports taps by list index. Positions come from getWidth and getHeight at the time a device is
 * added, so they only spread out correctly once the view has a size.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.normevik.elink.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 设备搜索自定义View
 */
public class ScanDeviceView extends View {
    private Context mContext;

    private Paint mPaint;
    private Path mPath;
    private Bitmap mBitmap;
    private Bitmap mBitmapBind;
    private Bitmap mBitmapUnBind;
    private int mRadius;
    private Random mRandom;
    private ArrayList<ScanDeviceBean> mList;
    private int mColorBorder;
    private int mColorBackground;
    private int mColorFont;
    private OnSelectListener mOnSelectListener;

    /**
     * Receives the index in the device list, which follows the order devices were added.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }

    public ScanDeviceView(Context context) {
        this(context, null);
    }

    public ScanDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mRandom = new Random(System.currentTimeMillis());
        mList = new ArrayList<>();

        // Drawing, placement and hit testing all use this one radius for every device circle.
        mRadius = dp2px(35);
        mColorBorder = mContext.getResources().getColor(R.color.public_press_bg);
        mColorBackground = mContext.getResources().getColor(R.color.public_white);
        mColorFont = mContext.getResources().getColor(R.color.colorPrimary);
        mPaint = new Paint();
        mPath = new Path();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(dp2px(14));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = dp2px(300);
        int defaultHeight = dp2px(300);

        int wResult, hResult;
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // An AT_MOST spec gets the 300dp default; any other mode takes the spec size as given.
        if (wSpecMode == MeasureSpec.AT_MOST) {
            wResult = defaultWidth;
        } else {
            wResult = wSpecSize;
        }

        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (hSpecMode == MeasureSpec.AT_MOST) {
            hResult = defaultHeight;
        } else {
            hResult = hSpecSize;
        }

        setMeasuredDimension(wResult, hResult);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //onSizeChanged当控件大小改变时被调用
        //onMeasure当view的大小指定时被调用
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ScanDeviceBean bean : mList) {
            mPaint.setStrokeWidth(dp2px(1));
            // The 1dp FILL_AND_STROKE circle extends half the stroke past the radius, so after the
            // fill below only a thin rim in the border colour shows.
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setColor(mColorBorder);
            canvas.drawCircle(bean.x, bean.y, mRadius, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColorBackground);
            canvas.drawCircle(bean.x, bean.y, mRadius, mPaint);

            // The circular clip is saved and restored so that it bounds only the icon, not the
            // badge or the text.
            canvas.save();
            mPath.reset();
            mPath.addCircle(bean.x, bean.y, mRadius, Path.Direction.CCW);
            canvas.clipPath(mPath);
            // A bitmap set by refreshBitmap replaces the resource icon. Either one is scaled to
            // the diameter minus 20dp and drawn 10dp in from the circle's bounding square.
            if (bean.mBitmap == null) {
                mBitmap = BitmapFactory.decodeResource(mContext.getResources(), bean.resId);
                mBitmap = Bitmap.createScaledBitmap(mBitmap, mRadius * 2 - dp2px(20), mRadius * 2 - dp2px(20), true);
            } else {
                mBitmap = Bitmap.createScaledBitmap(bean.mBitmap, mRadius * 2 - dp2px(20), mRadius * 2 - dp2px(20), true);
            }
            canvas.drawBitmap(mBitmap, bean.x - mRadius + dp2px(10), bean.y - mRadius + dp2px(10), mPaint);
            canvas.restore();

            // 是否绑定
            if (bean.mBind) {
                if (mBitmapBind != null) {
                    // The badge's bottom-right corner lands on the bottom-right corner of the
                    // circle's bounding square.
                    canvas.drawBitmap(mBitmapBind, (bean.x + mRadius) - mBitmapBind.getWidth(), (bean.y + mRadius) - mBitmapBind.getHeight(), mPaint);
                }
            } else {
                if (mBitmapUnBind != null) {
                    canvas.drawBitmap(mBitmapUnBind, (bean.x + mRadius) - mBitmapUnBind.getWidth(), (bean.y + mRadius) - mBitmapUnBind.getHeight(), mPaint);
                }
            }

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColorFont);
            canvas.drawText(bean.name, bean.x, bean.y + mRadius + dp2px(15), mPaint);
            // This needs a MAC of at least 12 characters, or substring throws. For a 17-character
            // colon-separated MAC, it shows the last two octets and the colon between them.
            canvas.drawText(bean.mMac.substring(12, bean.mMac.length()), bean.x, bean.y + mRadius + dp2px(30), mPaint);
        }
    }

    public boolean addDevice(String mMac, int rssi, String name, int resId, boolean bindState) {
        // Example with width 900 px and radius 105 px: rssi -70 gives 0.3, so i = 0.3*(900-210)/2
        // = 103 and orbitRadius = 208.
        float rateF = (Math.abs(rssi + 40) / 100f);
        int i = (int) (rateF * (getWidth() - (mRadius * 2)) / 2f);
        int orbitRadius = mRadius + i;

        // The placement distance is orbitRadius times sqrt(2), so 208 becomes 294 and devices sit
        // farther out than the orbit.
        int rangeRadius = (int) Math.sqrt(orbitRadius * orbitRadius + orbitRadius * orbitRadius);

        // 随机取角度，最多尝试30次，避免与已有设备重叠
        for (int ii = 0; ii < 30; ii++) {
            int degress = mRandom.nextInt(360);
            int x = getWidth() / 2 + (int) (rangeRadius * Math.cos(degress * Math.PI / 180));
            int y = getHeight() / 2 + (int) (rangeRadius * Math.sin(degress * Math.PI / 180));

            boolean isExit = false;

            for (ScanDeviceBean bean : mList) {
                double tempRadius = Math.sqrt((bean.x - x) * (bean.x - x) + (bean.y - y) * (bean.y - y));
                // A spot counts as taken when another centre is within twice radius+15dp, which is
                // 300 px in the example above. Accepted circles therefore keep at least 30dp of
                // gap between them.
                if (tempRadius <= (mRadius + dp2px(15)) * 2) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {
                // An empty name is never added: every attempt ends here, and the call returns
                // false after 30 tries.
                if (!TextUtils.isEmpty(name)) {
                    mList.add(new ScanDeviceBean(mMac, resId, name, rssi, x, y, bindState));
                    invalidate();
                    return true;
                }
            }
        }
        // False also means all 30 random angles landed too close to existing devices.
        return false;
    }

    public void setBindImage(int mBindImaged, int mUnBindImaged) {
        // An id of 0 or below clears that badge, so onDraw skips drawing it.
        if (mBindImaged > 0) {
            mBitmapBind = BitmapFactory.decodeResource(mContext.getResources(), mBindImaged);
        } else {
            mBitmapBind = null;
        }

        if (mUnBindImaged > 0) {
            mBitmapUnBind = BitmapFactory.decodeResource(mContext.getResources(), mUnBindImaged);
        } else {
            mBitmapUnBind = null;
        }
    }

    public void cleanDevice() {
        // Clearing the list also empties the index space that listener callbacks refer to.
        mList.clear();
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * 获取点击坐标
     *
     * @param event 坐标
     * @return 是否 消费事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every non-up event keeps the gesture coming to this view, so the up
        // event arrives.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }

        for (int i = 0; i < mList.size(); i++) {
            ScanDeviceBean bean = mList.get(i);
            // The hit area is the circle's bounding square, and every matching device fires, so a
            // tap where squares overlap reports more than one index.
            if (mOnSelectListener != null && Math.abs(event.getX() - bean.x) <= mRadius && Math.abs(event.getY() - bean.y) <= mRadius) {
                mOnSelectListener.onSelect(i);
            }
        }

        // The up event itself is reported as not consumed, even after a selection.
        return false;
    }

    /**
     * 将 dp 转换为 px
     *
     * @param dp 需要转换的 dp 值
     * @return 转换后的 px 值
     */
    private int dp2px(float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 扫描到的设备
     */
    private class ScanDeviceBean {
        int resId;
        String name;
        int rssi;
        int x;
        int y;
        boolean mBind;
        Bitmap mBitmap = null;
        String mMac;

        private ScanDeviceBean(String mMac, int resId, String name, int rssi, int x, int y, boolean bind) {
            this.resId = resId;
            this.name = name;
            this.rssi = rssi;
            this.x = x;
            this.y = y;
            this.mBind = bind;
            this.mMac = mMac;
        }

        private void setBitmap(Bitmap bitmap) {
            this.mBitmap = bitmap;
        }

        private void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 按mac刷新设备的图片和名称
     */
    public void refreshBitmap(String mac, String userName, Bitmap bitmap) {
        int index = 0;
        while (index < mList.size()) {
            ScanDeviceBean bean = mList.get(index);
            // Only the first device whose MAC matches, ignoring case, is updated. With no match,
            // nothing changes or redraws.
            if (bean.mMac.equalsIgnoreCase(mac)) {
                // Once this is set, onDraw draws this bitmap instead of decoding the resource id.
                bean.setBitmap(bitmap);
                bean.setName(userName);
                mList.set(index, bean);
                invalidate();
                break;
            }
            index++;
        }
    }

    /**
     * 按mac刷新设备的名称
     */
    public void refreshBitmap(String mac, String userName) {
        int index = 0;
        while (index < mList.size()) {
            ScanDeviceBean bean = mList.get(index);
            // Uses the same first-match search as above but only renames the device, keeping its
            // current icon.
            if (bean.mMac.equalsIgnoreCase(mac)) {
                bean.setName(userName);
                mList.set(index, bean);
                invalidate();
                break;
            }
            index++;
        }
    }
}
