/*
 * Shows the weather sent to a watch and lets the user choose the temperature unit and whether the
 * city is located automatically or picked by hand. initData restores the unit, the sync mode, the
 * city and the last temperatures from SPWatch, then asks for location permission. Once the service
 * connects, onServiceSuccess registers this activity for watch and disconnect callbacks and posts
 * SYN_WEATHER. uiHandlerMessage asks mZalvoTiaWatchData to synchronize weather for mPickedCity and
 * paints the returned bean on the UI thread. Each unit change, whether from a tap or from the
 * watch, goes through showTemperatureUnit, which saves the unit and redraws the temperatures.
 */
package com.solretro.moduleleapwatch.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.bean.WatchBleWeatherBean;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchWeatherUtils;
import com.solretro.modulepermission.permission.CheckLocationPermissionUtils;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.List;

public class WatchWeatherActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnWatchDataCallback, OnCallbackDis {


    /**
     * refreshTemp treats both temperatures as Celsius and converts them only for display.
     */
    private float mLowTemp;//最低温
    private float mHighTemp;//最高温
    private String mProvince;
    private String mCity;
    /**
     * Request code for the city picker, matched in onActivityResult.
     */
    private final int SELECT_CITY = 1;
    /**
     * Handler message that starts a weather sync; it is posted from onServiceSuccess,
     * onActivityResult and onPermissionsOk.
     */
    private final int SYN_WEATHER = 2;
    private ImageView img_watch_weather_logo;
    private TextView tv_watch_weather_value;
    private TextView tv_watch_weather_unit;
    private TextView tv_watch_weather_address;
    private TextView tv_watch_weather_explanation;
    private TextView tv_watch_weather_default;
    private TextView tv_watch_weather_manual;
    private MyTextHintImage ll_watch_weather_c;
    private MyTextHintImage ll_watch_weather_f;
    private String mDeviceMac;
    private boolean mWeatherUnitF = true; //默认使用华式
    /**
     * When true, the manual button is drawn as selected; changing it only saves and restyles and
     * does not start a sync.
     */
    private boolean mSynWeatherType = false;// 默认自动获取天气
    /**
     * Display strings built by refreshTemp in the current unit, already cut to whole degrees.
     */
    private String mHighTempShow;
    private String mLowTempShow;
    private String mPickedCity;// 手动选择的城市, null: 定位的城市


    @Override
    protected void uiHandlerMessage(Message msg) {
        // Only SYN_WEATHER is handled; other messages are ignored.
        switch (msg.what) {
            case SYN_WEATHER:
                if (mZalvoTiaWatchData != null) {
                    // A null mPickedCity leaves the choice of city to synchronizeWeather; a picked
                    // name requests that city's weather.
                    mZalvoTiaWatchData.synchronizeWeather(mPickedCity, new WatchWeatherUtils.OnWeatherListener() {
                        @Override
                        public void onWeather(String mac, WatchBleWeatherBean watchBleWeatherBean) {
                            // View updates are posted with runOnUiThread so they run on the main
                            // thread, whichever thread calls the listener.
                            WatchWeatherActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The city label is the city picked by hand, else the shared
                                    // current-city preference, not the weather bean.
                                    mCity = mPickedCity != null ? mPickedCity : SP.getInstance().getCurrentCity();

                                    mLowTemp = watchBleWeatherBean.getTempLow();
                                    mHighTemp = watchBleWeatherBean.getTempHigh();
                                    // The new Celsius values are stored first so that the redraw
                                    // in showTemperatureUnit uses them.
                                    showTemperatureUnit();
                                    int icon = WatchWeatherUtils.getWeatherIcon(watchBleWeatherBean.getWeatherCode());
                                    img_watch_weather_logo.setVisibility(View.VISIBLE);
                                    img_watch_weather_logo.setImageResource(icon);
                                    String weatherString = WatchWeatherUtils.getWeatherString(mContext, watchBleWeatherBean.getWeatherCode());
                                    // The address line is the city, a middle dot, then the text
                                    // for the weather code.
                                    tv_watch_weather_address.setText(mCity + "·" + weatherString);
                                }
                            });
                        }

                        @Override
                        public void onWeatherList(String mac, List<WatchBleWeatherBean> list) {

                        }
                    });
                } else {
                    // The service is not bound yet; onServiceSuccess posts SYN_WEATHER once
                    // mZalvoTiaWatchData exists.
                    L.i("mZalvoTiaWatchData == null");
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_weather;
    }

    @Override
    protected void initListener() {
        tv_watch_weather_default.setOnClickListener(this);
        tv_watch_weather_manual.setOnClickListener(this);
        ll_watch_weather_c.setOnClickListener(this);
        ll_watch_weather_f.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two sync buttons only change and persist the mode; neither of them starts a weather
        // fetch.
        if (id == R.id.tv_watch_weather_default) {
            mSynWeatherType = false;
            showSynType();
        } else if (id == R.id.tv_watch_weather_manual) {
            mSynWeatherType = true;
            showSynType();
        } else if (id == R.id.ll_watch_weather_c) {
            // Without mZalvoTiaWatchData the tap is ignored, so the saved unit only changes
            // together with the command sent to the watch.
            if (mZalvoTiaWatchData != null) {
                mWeatherUnitF = false;
                //设置设置单位
                mZalvoTiaWatchData.appSetWeatherUnit(0);
                showTemperatureUnit();
            }

        } else if (id == R.id.ll_watch_weather_f) {
            if (mZalvoTiaWatchData != null) {
                mWeatherUnitF = true;
                //设置设置单位
                mZalvoTiaWatchData.appSetWeatherUnit(1);
                showTemperatureUnit();
            }

        }
    }

    /**
     * 显示温度单位
     */
    private void showTemperatureUnit() {
        // The unit is saved on every call, including those from initData and the watch callback,
        // so the stored unit matches what is shown.
        SPWatch.getInstance().setWeatherUnit(mWeatherUnitF);
        if (mWeatherUnitF) {
            // The selected option gets the first icon and the other option gets the second.
            ll_watch_weather_f.setImageResource(R.mipmap.zalvotia_watch_monitor_pop_select_icon);
            ll_watch_weather_c.setImageResource(R.mipmap.zalvotia_watch_monitor_pop_select_icon2);
        } else {
            ll_watch_weather_f.setImageResource(R.mipmap.zalvotia_watch_monitor_pop_select_icon2);
            ll_watch_weather_c.setImageResource(R.mipmap.zalvotia_watch_monitor_pop_select_icon);
        }
        refreshTemp();
    }

    /**
     * 同步方式
     */
    private void showSynType() {
        // Saved at once so the mode is kept after leaving the screen.
        SPWatch.getInstance().setWeatherSynType(mSynWeatherType);
        if (mSynWeatherType) {
            tv_watch_weather_manual.setTextColor(ContextCompat.getColor(mContext, R.color.public_white));
            tv_watch_weather_manual.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_rectangle_min_blue));
            tv_watch_weather_default.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
            tv_watch_weather_default.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_rectangle_min_gray));
        } else {
            tv_watch_weather_default.setTextColor(ContextCompat.getColor(mContext, R.color.public_white));
            tv_watch_weather_default.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_rectangle_min_blue));
            tv_watch_weather_manual.setTextColor(ContextCompat.getColor(mContext, R.color.grayTextColor));
            tv_watch_weather_manual.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_rectangle_min_gray));
        }
    }

    @Override
    protected void initData() {
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(R.string.watch_weather_push);
        }
        Intent intent = getIntent();
        // The MAC identifies the watch whose disconnects bring up the dialog; without it the
        // activity finishes at once.
        mDeviceMac = intent.getStringExtra("deviceMac");
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }

        // Saved settings are restored before any view is styled, because showSynType and
        // showTemperatureUnit read these fields.
        mWeatherUnitF = SPWatch.getInstance().getWeatherUnit();
        mSynWeatherType = SPWatch.getInstance().getWeatherSynType();
        showSynType();
        initWeatherHint();
        String cityInfo = SPWatch.getInstance().getCityInfo();

        // Saved city info is separated by semicolons: with more than three parts, the first two
        // are province and city, otherwise the first part is the city. For example "A;B;C;D" gives
        // province A and city B, while "B;x" gives city B. A string with no semicolon leaves mCity
        // null.
        if (cityInfo.contains(";")) {
            String[] split = cityInfo.split(";");
            if (split.length > 3) {
                mProvince = split[0];
                mCity = split[1];
            } else {
                mCity = split[0];
            }
        }
        String temperature = SPWatch.getInstance().getTemperature();

        // Saved temperatures are "low;high" in Celsius; for example "20;28" gives mLowTemp 20 and
        // mHighTemp 28, shown in Celsius as 28/20.
        if (temperature.contains(";")) {
            String[] split = temperature.split(";");
            if (split.length > 1) {
                mLowTemp = Float.parseFloat(split[0]);
                mHighTemp = Float.parseFloat(split[1]);
            }
        }
        tv_watch_weather_address.setText(mCity);
        showTemperatureUnit();
        // Both permission checks run last, after the cached weather is on screen.
        initPermissions();
        initPermissionsLocation();

    }

    private void refreshTemp() {
        if (mWeatherUnitF) {
            // Fahrenheit values pass through UnitUtils.CToF, and the int cast drops the fraction,
            // so a converted 68.9 shows as 68.
            mLowTempShow = String.valueOf((int) UnitUtils.CToF(mLowTemp));
            mHighTempShow = String.valueOf((int) UnitUtils.CToF(mHighTemp));
        } else {
            mLowTempShow = String.valueOf((int) mLowTemp);
            mHighTempShow = String.valueOf((int) mHighTemp);
        }
        // When both values are 0, the code treats this as no data and shows dashes.
        if (mLowTemp == 0 && mHighTemp == 0) {
            tv_watch_weather_value.setText("--/--");
        } else {
            // The high temperature comes first, for example 28/20.
            tv_watch_weather_value.setText(mHighTempShow + "/" + mLowTempShow);
        }

        // Degree-Fahrenheit or degree-Celsius sign, chosen to match the numbers above.
        tv_watch_weather_unit.setText(mWeatherUnitF ? "\u2109" : "\u2103");
    }

    /**
     * 手动选择城市
     */
    private void initWeatherHint() {
        String str1 = mContext.getString(R.string.watch_weather_default_explanation);
        int str1length = str1.length();
        String str2 = mContext.getString(R.string.watch_weather_manual_select_address);
        int str2length = str2.length();
        // The color, underline and click spans cover only the second string, from str1length to
        // allLength; for example, strings of 10 and 4 characters give spans over indices 10 to 14.
        int allLength = str1length + str2length;
        SpannableStringBuilder spannable = new SpannableStringBuilder(str1 + str2);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent));
        spannable.setSpan(span, str1length, allLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan us = new UnderlineSpan();
        spannable.setSpan(us, str1length, allLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WatchWeatherActivity.this.mContext, WatchCityActivity.class);
                // The chosen city comes back in onActivityResult under SELECT_CITY.
                startActivityForResult(intent, SELECT_CITY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Turns off the link underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);
            }
        };

        spannable.setSpan(clickableSpan, str1length, allLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the text is not
        // clickable.
        tv_watch_weather_explanation.setMovementMethod(LinkMovementMethod.getInstance());
        tv_watch_weather_explanation.setText(spannable);
    }

    @Override
    protected void initView() {
        img_watch_weather_logo = (ImageView) findViewById(R.id.img_watch_weather_logo);
        tv_watch_weather_value = (TextView) findViewById(R.id.tv_watch_weather_value);
        tv_watch_weather_unit = (TextView) findViewById(R.id.tv_watch_weather_unit);
        tv_watch_weather_address = (TextView) findViewById(R.id.tv_watch_weather_address);
        tv_watch_weather_explanation = (TextView) findViewById(R.id.tv_watch_weather_explanation);
        tv_watch_weather_default = (TextView) findViewById(R.id.tv_watch_weather_default);
        tv_watch_weather_manual = (TextView) findViewById(R.id.tv_watch_weather_manual);
        ll_watch_weather_c = (MyTextHintImage) findViewById(R.id.ll_watch_weather_c);
        ll_watch_weather_f = (MyTextHintImage) findViewById(R.id.ll_watch_weather_f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city picked in WatchCityActivity: its weather is fetched and sent to the watch.
        if (requestCode == SELECT_CITY && resultCode == RESULT_OK && data != null) {
            // Stored so that later syncs, including the one after a permission grant, keep using
            // this city.
            mPickedCity = data.getStringExtra("city");
            mHandler.sendEmptyMessage(SYN_WEATHER);
        }
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // A null data object means there is no watch link, so the disconnect dialog is shown
            // and no listeners are registered.
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            // The listeners registered here are removed in unbindServices.
            CallbackDisIm.getInstance().addListListener(this);
            mZalvoTiaWatchData.addOnCallback(this);
            mHandler.sendEmptyMessage(SYN_WEATHER);
        }
    }


    @Override
    public void onServiceErr() {

    }

    @Override
    public void onDisConnected(String mac, int status) {
        // MACs are compared ignoring case; disconnects of other devices are ignored.
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            HintConnectDisDialog();
        }


    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void unbindServices() {
        CallbackDisIm.getInstance().removeListener(this);
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }

    private void initPermissionsLocation() {
        new CheckLocationPermissionUtils(this).checkPermissions(result -> onPermissionsOk());
    }

    @Override
    protected void onPermissionsOk() {
        // Removes any queued SYN_WEATHER before posting, so at most one waits in the queue.
        // Without watch data, no message is posted and onServiceSuccess posts it later.
        mHandler.removeMessages(SYN_WEATHER);
        if (mZalvoTiaWatchData != null) {
            mHandler.sendEmptyMessage(SYN_WEATHER);
        }
    }

    /**
     * 天气单位切换，
     *
     * @param unit 0：摄氏度 1：华式
     */
    @Override
    public void onCallbackWeatherUnit(int type, int unit) {
        // Any value other than 1 means Celsius; showTemperatureUnit then saves the unit and
        // redraws.
        mWeatherUnitF = unit == 1;
        showTemperatureUnit();
    }
}
