/*
 * Drives the toothbrush home screen: the connection status line, battery level, current mode,
 * duration, use count, hand habit, the score of the latest brushing record and a two-column grid
 * of featured products. The host pushes state in through the public setters. Each setter first
 * stores its value in a field and only touches views once initView has run and the fragment has a
 * context, so initData replays values pushed early. RefreshUI reads the device config and then
 * calls showHistory, which loads the latest record for the current user and device, grades it and
 * colours the score. Taps on tiles go to the host as numeric codes through fragmentToActivity,
 * except the score, which opens the record detail screen.
 */
package zalvotia.net.toothbrush.Fragment;

import zalvotia.net.toothbrush.Activity.RecordDetailActivity;
import zalvotia.net.toothbrush.Adapter.ProductsAdapter;
import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.toothbrush.Utils.GradeUtil;
import zalvotia.net.toothbrush.Utils.ModeUtil;
import zalvotia.net.toothbrush.Utils.SPToothbrush;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.ToothBrush.ProductsFeaturedBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.AnimationTextView;
import com.normevik.modulebase.widget.HeightRecyclerView;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.List;

/**
 * 功能描述:牙刷主界面
 */
public class HomeFragment extends ToothbrushAppBaseFragment implements View.OnClickListener {
    private AnimationTextView tv_connect_state;
    private MyTextHintImage ll_mode, ll_time, ll_number;

    private ImageView iv_back;
    private MyTextHintImage ll_brush_habit;
    private HeightRecyclerView rv;
    private TextView tv_value;
    private TextView tv_appraise;
    private TextView tv_battery, tv_record_time;
    private ImageView iv_battery, iv_ble_status, iv_icon;
    /**
     * Cached hand setting, compared with BaseConfig.HAND_LEFT when shown; it is stored even before
     * the views exist.
     */
    private int currentHandHabit;
    /**
     * Colour shared by setClickEnable and showHistory for the score value and its unit. It is gray
     * while clicks are disabled; otherwise showHistory picks it from the grade.
     */
    private int currentColor;
    private TextView tv_unit;
    /**
     * Latest record of the current user on the current device, set by showHistory. Null means
     * there is no record, and then a tap on the score does nothing.
     */
    private ToothBrushRecord toothBrushRecord;
    private ProductsAdapter productsAdapter;
    private List<ProductsFeaturedBean.ProductsFeature> productsFeatureList;
    private LinearLayout ll_product;
    private User mUser;
    /**
     * Cached flag replayed by initData. While it is false the mode and time titles are gray and
     * the score keeps the gray colour.
     */
    private boolean clickEnable = false;
    /**
     * 0xff marks no battery reading and hides the battery views, so the indicator stays hidden
     * until a real level arrives.
     */
    private int mBattery = 0xff;
    /**
     * Both are written by RefreshUI from the device config; defaultTime is shown on the time tile
     * as minutes and seconds.
     */
    private int currentId;
    private int defaultTime;

    /**
     * Grade of the loaded record; a grade of 60 or below takes the warm colour.
     */
    private int currentGrade;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_toothbrush_home;
    }

    @Override
    protected void initData() {
        // If the host has not supplied a device, it is loaded by the id saved in SPToothbrush, before
        // the replays below show its latest record.
        if (device == null){
            device = DBHelper.getInstance().findDevice(SPToothbrush.getInstance().getDeviceId());
        }
        // Gray is set before the replays, so with clicks disabled or no record the score starts
        // gray. setClickEnable(true) and RefreshUI both run showHistory, which may replace it.
        currentColor = getResources().getColor(R.color.grayTextColor);
        // These calls re-apply values the host may have set before the views existed, because each
        // setter skipped its view work then.
        setClickEnable(clickEnable);
        RefreshUI();
        setCurrentHandHabit(currentHandHabit);
        setProductsFeatureList(productsFeatureList);
        setBattery(mBattery);
        // The custom bind icon is applied only when that device has one.
        if (device != null) {
            // The customisation is looked up by the device's type, vid and pid.
            CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
            if (customizeInfo != null && customizeInfo.getBindIcon() != null) {
                GlideShowImgUtil.showDefaultImg(getContext(), R.mipmap.smart_brush_home_device_ic, customizeInfo.getBindIcon(), iv_icon);
            }
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
        // Tile, score value, unit and back button clicks are all routed to onClick below.
        tv_connect_state = view.findViewById(R.id.tv_connect_state);
        ll_mode = view.findViewById(R.id.ll_mode);
        ll_time = view.findViewById(R.id.ll_time);
        ll_number = view.findViewById(R.id.ll_number);
        tv_battery = view.findViewById(R.id.tv_battery);
        tv_appraise = view.findViewById(R.id.tv_appraise);
        tv_value = view.findViewById(R.id.tv_value);
        iv_battery = view.findViewById(R.id.iv_battery);
        iv_ble_status = view.findViewById(R.id.iv_ble_status);
        iv_back = view.findViewById(R.id.iv_back);
        ll_brush_habit = view.findViewById(R.id.ll_brush_habit);
        rv = view.findViewById(R.id.rv);
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_unit = view.findViewById(R.id.tv_unit);
        tv_record_time = view.findViewById(R.id.tv_record_time);
        ll_product = view.findViewById(R.id.ll_product);

        ll_mode.setOnClickListener(this);
        tv_value.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_number.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        ll_brush_habit.setOnClickListener(this);
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    public void setConnectingView() {
        // Without views or a context the call returns with no effect. Every public view method
        // here uses the same guard.
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        // Shows the animated connecting text with the offline icon. Removing the listener means a
        // tap on the status does nothing while connecting.
        tv_connect_state.setText(getResources().getString(R.string.connecting_device));
        tv_connect_state.startAnim();
        iv_ble_status.setImageResource(R.mipmap.smart_brush_ble_offline_ic);
        tv_connect_state.setTextColor(getResources().getColor(R.color.blackTextColor));
        tv_connect_state.setOnClickListener(null);
    }

    public void setDisConnectView(View.OnClickListener onClickListener) {
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        // Shows the retry message in red and makes the status text call the given listener.
        // Resetting the battery to 0xff hides the battery views.
        tv_connect_state.stopAnim();
        tv_connect_state.setOnClickListener(onClickListener);
        iv_ble_status.setImageResource(R.mipmap.smart_brush_ble_offline_ic);
        tv_connect_state.setText(getResources().getString(R.string.connected_failed_retry));
        tv_connect_state.setTextColor(getResources().getColor(R.color.publicWarningRed));
        setBattery(0xff);
    }

    public void setBleCloseView(View.OnClickListener onClickListener) {
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        // Same steps as setDisConnectView, but with the Bluetooth-off hint as the message.
        tv_connect_state.stopAnim();
        tv_connect_state.setOnClickListener(onClickListener);
        iv_ble_status.setImageResource(R.mipmap.smart_brush_ble_offline_ic);
        tv_connect_state.setText(getResources().getString(R.string.bluetooth_off_tips));
        tv_connect_state.setTextColor(getResources().getColor(R.color.publicWarningRed));
        setBattery(0xff);
    }

    public void setConnectedView() {
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        tv_connect_state.setTextColor(getResources().getColor(R.color.blackTextColor));
        iv_ble_status.setImageResource(R.mipmap.smart_brush_ble_online_ic);
        tv_connect_state.setText(getResources().getString(R.string.tooth_brush_connected));
        tv_connect_state.stopAnim();
        tv_connect_state.setOnClickListener(null);
        // Clears the connected message 2000 ms later, leaving the status line empty.
        tv_connect_state.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_connect_state.setText("");
            }
        }, 2000);
    }

    public void setConnectStatus(CharSequence charSequence) {
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        // Sets plain black status text. The animation and click listener are left as they were.
        tv_connect_state.setTextColor(getResources().getColor(R.color.blackTextColor));
        tv_connect_state.setText(charSequence);
    }

    public void setToConfigWifi(CharSequence charSequence, View.OnClickListener onClickListener) {
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        // Like setConnectStatus, but it also stops the animation and sends taps on the status text
        // to the given listener.
        tv_connect_state.setTextColor(getResources().getColor(R.color.blackTextColor));
        tv_connect_state.setText(charSequence);
        tv_connect_state.stopAnim();
        tv_connect_state.setOnClickListener(onClickListener);
    }

    public void setClickEnable(boolean clickEnable) {
        // The flag is stored before the view guard so that initData can replay it.
        this.clickEnable = clickEnable;
        if (ll_mode == null || getContext() == null) {
            return;
        }
        if (clickEnable) {
            ll_mode.setTextTitleColor(getResources().getColor(R.color.blackTextColor));
            ll_time.setTextTitleColor(getResources().getColor(R.color.blackTextColor));
            // Enabling recolours the score: showHistory picks warm or theme from the grade, and
            // the two lines after the branch apply that colour to the value and unit.
            showHistory();
        } else {
            ll_mode.setTextTitleColor(getResources().getColor(R.color.grayTextColor));
            ll_time.setTextTitleColor(getResources().getColor(R.color.grayTextColor));
            // Disabling resets the shared colour to gray, so a score coloured earlier turns gray.
            currentColor = getResources().getColor(R.color.grayTextColor);
        }
        tv_value.setTextColor(currentColor);
        tv_unit.setTextColor(currentColor);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_mode) {
            // The numeric codes tell the host which screen to open; this fragment does not start
            // those screens itself.
            fragmentToActivity.toActivity(26, null);
        } else if (v.getId() == R.id.ll_time) {
            fragmentToActivity.toActivity(24, null);
        } else if (v.getId() == R.id.tv_value || v.getId() == R.id.tv_unit) {
            //进入记录详情
            if (toothBrushRecord != null) {
                Intent intent = new Intent(getContext(), RecordDetailActivity.class);
                // The record's creation time is passed under the key record_id, so the detail
                // screen finds the record by that timestamp.
                intent.putExtra("record_id", toothBrushRecord.getCreateTime());
                startActivity(intent);
            }
        } else if (v.getId() == R.id.ll_number) {
            fragmentToActivity.toActivity(27, null);
        } else if (v.getId() == R.id.iv_back) {
            fragmentToActivity.toActivity(29, null);
        } else if (v.getId() == R.id.ll_brush_habit) {
            fragmentToActivity.toActivity(25, null);
        }
    }

    /**
     * Public, so the host can call it after the device config changes. It re-reads the config on
     * each call and ends by reloading the latest record.
     */
    public void RefreshUI() {
        if (ll_time == null || getContext() == null) {
            return;
        }
        // Everything read from getToothConfigBean sits inside this try. A missing config or a
        // missing string resource is printed and leaves the previous hints on screen.
        try {
            currentId = getToothConfigBean().getCurrentMode();
            defaultTime = getToothConfigBean().getCurrentDuration();
            // Mode 0xff is the manual mode. It shows the name stored in the config and falls back
            // to the built-in mode name when that stored name is null or empty.
            if (currentId == ModeUtil.MANUALMODE) {
                String modeSZ = getToothConfigBean().getManualName();
                if (modeSZ == null || modeSZ.isEmpty()) {
                    modeSZ = getResources().getString(ModeUtil.getModeName(currentId));
                }
                ll_mode.setTextHint(modeSZ);
            } else {
                ll_mode.setTextHint(getResources().getString(ModeUtil.getModeName(currentId)));
            }
            ll_number.setTextHint("" + getToothConfigBean().getUseNumber());
            // ModeUtil formats the duration as minutes and seconds.
            ll_time.setTextHint(ModeUtil.getMinAndSecond(defaultTime));
            showHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showHistory() {
        // The user is looked up only while none is held, so a user given through setUser skips the
        // lookup.
        if (mUser == null) {
            getUser();
        }
        // Only a missing resource is caught here. The user being null is not guarded in this
        // method, while a missing device is shown as no record.
        try {
            // The record query is keyed by app user id, sub-user id and device id.
            toothBrushRecord = device == null ? null : DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecord(mUser.getAppUserId(), mUser.getSubUserId(), device.getDeviceId());
            if (toothBrushRecord != null) {
                //计算总分
                currentGrade = GradeUtil.getGrade(0, toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushTime(), toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight());
                tv_record_time.setText(TimeUtils.getTimeMinuteAll(toothBrushRecord.getCreateTime(), "/"));
                tv_appraise.setText(getResources().getString(GradeUtil.getEvaluate(currentGrade)));
                // With clicks disabled the shared colour is kept, so the score stays gray. With
                // clicks enabled, a grade of 60 goes warm and 61 takes the theme colour.
                if (clickEnable) {
                    if (currentGrade <= 60) {
                        currentColor = getResources().getColor(R.color.smart_brush_warm);
                    } else {
                        currentColor = getResources().getColor(R.color.smart_brush_them);
                    }
                }
                tv_value.setTextColor(currentColor);
                tv_unit.setTextColor(currentColor);
                tv_value.setText("" + currentGrade);
            } else {
                // With no record only the value text is recoloured, and the unit keeps its colour.
                tv_value.setTextColor(currentColor);
                tv_value.setText("--");
                tv_appraise.setText(getResources().getString(R.string.tooth_brush_no_data_1));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setCurrentHandHabit(int currentHandHabit) {
        this.currentHandHabit = currentHandHabit;
        if (ll_brush_habit == null || getContext() == null) {
            return;
        }
        // Only HAND_LEFT gives the left-hand label; every other value shows the right-hand label.
        ll_brush_habit.setTextHint(getString(currentHandHabit == BaseConfig.HAND_LEFT ? R.string.tooth_brush_habit_left_hand : R.string.tooth_brush_habit_right_hand));
    }

    public void setBattery(int battery) {
        // The level is stored even without views, so initData can replay it.
        if (mBattery != battery) {
            mBattery = battery;
        }
        if (tv_battery == null || getContext() == null) {
            return;
        }
        // Example: 15 is shown as "15" in warning red, with the icon ModeUtil picks for 15, while
        // 0xff hides both battery views.
        if (mBattery != 0xff) {
            tv_battery.setVisibility(View.VISIBLE);
            iv_battery.setVisibility(View.VISIBLE);
            if (mBattery < 20) {
                tv_battery.setTextColor(getResources().getColor(R.color.publicWarningRed));
            }
            tv_battery.setText("" + mBattery);
            iv_battery.setImageResource(ModeUtil.getBatteryIcon(mBattery));
        } else {
            tv_battery.setVisibility(View.GONE);
            iv_battery.setVisibility(View.GONE);
        }
    }

    public void setProductsFeatureList(List<ProductsFeaturedBean.ProductsFeature> productsFeatureList) {
        this.productsFeatureList = productsFeatureList;
        // A null or empty list leaves the product section as it was, though the list is still
        // stored for replay.
        if (rv == null || productsFeatureList == null || productsFeatureList.size() == 0 || getContext() == null) {
            return;
        }
        ll_product.setVisibility(View.VISIBLE);
        // A two-column grid manager is set again on each non-empty call.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter is created once, with the list passed at that time. Later calls keep it and
        // only call notifyDataSetChanged.
        if (productsAdapter == null) {
            productsAdapter = new ProductsAdapter(getContext(), this.productsFeatureList);
            rv.setAdapter(productsAdapter);
        } else {
            productsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets the host supply the user, so showHistory uses it instead of looking one up.
     */
    public void setUser(User user) {
        mUser = user;
    }

    private void getUser() {
        // The user is found by the sub-user id saved in SPToothbrush.
        mUser = DBHelper.getInstance().findUserId(SPToothbrush.getInstance().getCurrentSubUserId());
        //找不到当前用户时使用主用户
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
    }

    @Override
    public void onDestroy() {
        // The status view may never have been created, so it is checked before its animation is
        // stopped.
        if (tv_connect_state != null) {
            tv_connect_state.stopAnim();
        }
        super.onDestroy();
    }
}
