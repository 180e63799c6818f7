/*
 * Shows a toothbrush home screen: a connection-state banner, the battery level, the mode,
 * duration, use count and hand habit from the tooth config, the score of the latest brushing
 * record, and a grid of recommended products. Outside code drives it through public setters that
 * may run before the views exist or after the fragment detaches, so each setter stores its value
 * and returns early when its view or context is missing. initData later reapplies the stored
 * product list and battery level. Taps send a code to the host through
 * fragmentToActivity.toActivity, except taps on the score, which open RecordDetailActivity. The
 * clickEnable and currentColor fields are shared by setClickEnable and showHistory, and together
 * they decide the score colour.
 */
package zalvotia.net.modulebletoothbrush.Fragment;

import zalvotia.net.modulebletoothbrush.Activity.RecordDetailActivity;
import zalvotia.net.modulebletoothbrush.Adapter.ProductsAdapter;
import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.modulebletoothbrush.Utils.GradeUtil;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;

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

public class HomeFragment extends ToothbrushAppBaseFragment implements View.OnClickListener {
    private MyTextHintImage ll_time, ll_mode, ll_brush_habit, ll_number;
    private TextView tv_appraise, tv_value, tv_battery, tv_unit, tv_record_time;
    private AnimationTextView tv_connect_state;
    private ImageView iv_battery, iv_ble_status, iv_back, iv_icon;
    //是否可用点击
    private boolean clickEnable = false;
    //模式
    private int currentId;
    //默认时间
    private int defaultTime;
    //用户身份
    private User mUser;
    private HeightRecyclerView rv;
    /**
     * Holds the last list given to setProductsFeatureList so initData can render it once the views
     * exist. After the adapter has been built, later calls only call notifyDataSetChanged and do
     * not pass a new list to it.
     */
    private List<ProductsFeaturedBean.ProductsFeature> productsFeatureList;
    //分数文字颜色
    private int currentColor;
    /**
     * The record that showHistory last loaded. It is null when there is no device or no record,
     * and then taps on the score do nothing.
     */
    private ToothBrushRecord toothBrushRecord;

    private LinearLayout ll_product;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_toothbrush_home;
    }

    @Override
    protected void initView(View rootView) {
        tv_connect_state = (AnimationTextView) rootView.findViewById(R.id.tv_connect_state);
        ll_mode = (MyTextHintImage) rootView.findViewById(R.id.ll_mode);
        ll_time = (MyTextHintImage) rootView.findViewById(R.id.ll_time);
        ll_number = (MyTextHintImage) rootView.findViewById(R.id.ll_number);
        tv_battery = (TextView) rootView.findViewById(R.id.tv_battery);
        tv_appraise = (TextView) rootView.findViewById(R.id.tv_appraise);
        tv_value = (TextView) rootView.findViewById(R.id.tv_value);
        iv_battery = (ImageView) rootView.findViewById(R.id.iv_battery);
        iv_ble_status = (ImageView) rootView.findViewById(R.id.iv_ble_status);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        ll_brush_habit = (MyTextHintImage) rootView.findViewById(R.id.ll_brush_habit);
        rv = (HeightRecyclerView) rootView.findViewById(R.id.rv);

        ll_product = (LinearLayout) rootView.findViewById(R.id.ll_product);

        iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
        tv_unit = (TextView) rootView.findViewById(R.id.tv_unit);
        tv_record_time = (TextView) rootView.findViewById(R.id.tv_record_time);

        ll_mode.setOnClickListener(this);
        tv_value.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_number.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_brush_habit.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Uses the device the base class already holds, or else looks it up by the device id saved
        // in SPToothbrush.
        if (device == null) {
            device = DBHelper.getInstance().findDevice(SPToothbrush.getInstance().getDeviceId());
        }
        if (device != null) {
            CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(),
                    device.getPid());
            // The custom icon is loaded only when customize info exists and has a bind icon.
            // Otherwise iv_icon keeps the image set by the layout.
            if (customizeInfo != null && customizeInfo.getBindIcon() != null) {
                GlideShowImgUtil.showDefaultImg(getContext(), R.mipmap.smart_brush_home_device_ic, customizeInfo.getBindIcon(), iv_icon);
            }
        }
        // Starts gray and disabled before RefreshUI, so the score keeps the gray colour until
        // setClickEnable(true) recomputes it.
        currentColor = getResources().getColor(R.color.grayTextColor);
        setClickEnable(false);
        RefreshUI();
        // Reads the saved habit from preferences, replacing any value an earlier
        // setCurrentHandHabit call stored.
        currentHandHabit = SPToothbrush.getInstance().getHandHabit();
        //设置产品推荐
        setProductsFeatureList(productsFeatureList);
        //设置电量
        setBattery(mBattery);
        setCurrentHandHabit(currentHandHabit);
    }

    /**
     * 正在连接蓝牙设备
     */
    public void setConnectingView() {
        // Needed because connection callbacks can arrive before initView or after the fragment has
        // detached.
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        tv_connect_state.setText(getResources().getString(R.string.connecting_device));
        tv_connect_state.setTextColor(getResources().getColor(R.color.blackTextColor));
        tv_connect_state.startAnim();
        iv_ble_status.setImageResource(R.mipmap.smart_brush_ble_offline_ic);
        tv_connect_state.setOnClickListener(null);
    }

    /**
     * 连接错误重试
     */
    public void setDisConnectView(View.OnClickListener listener) {
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        tv_connect_state.stopAnim();
        tv_connect_state.setOnClickListener(listener);
        iv_ble_status.setImageResource(R.mipmap.smart_brush_ble_offline_ic);
        tv_connect_state.setText(getResources().getString(R.string.connected_failed_retry));
        tv_connect_state.setTextColor(getResources().getColor(R.color.publicWarningRed));
        // 255 is the value setBattery treats as "no reading", so the battery text and icon are
        // hidden while disconnected.
        setBattery(255);
    }

    /**
     * 已连接到牙刷
     */
    public void setConnectedView() {
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        tv_connect_state.setTextColor(getResources().getColor(R.color.blackTextColor));
        iv_ble_status.setImageResource(R.mipmap.smart_brush_ble_online_ic);
        tv_connect_state.setText(getResources().getString(R.string.tooth_brush_connected));
        tv_connect_state.stopAnim();
        tv_connect_state.setOnClickListener(null);
        // Clears the banner 2000 ms after connecting. The Runnable is not cancelled, so any text
        // set within those 2 seconds is also cleared.
        tv_connect_state.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_connect_state.setText("");
            }
        }, 2000);
    }

    /**
     * 设置连接状态
     */
    public void setConnectStatus(CharSequence connectedTips) {
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        tv_connect_state.setTextColor(getResources().getColor(R.color.blackTextColor));
        tv_connect_state.setText(connectedTips);
    }

    /**
     * 未打开蓝牙
     */
    public void setBleCloseView(View.OnClickListener listener) {
        if (tv_connect_state == null || getContext() == null) {
            return;
        }
        tv_connect_state.stopAnim();
        tv_connect_state.setOnClickListener(listener);
        iv_ble_status.setImageResource(R.mipmap.smart_brush_ble_offline_ic);
        tv_connect_state.setText(getResources().getString(R.string.bluetooth_off_tips));
        tv_connect_state.setTextColor(getResources().getColor(R.color.publicWarningRed));
        setBattery(255);
    }

    public void setClickEnable(boolean enable) {
        // The flag is stored before the view check, so a showHistory call made after the views
        // exist still sees it.
        this.clickEnable = enable;
        if (ll_mode == null || getContext() == null) return;
        if (enable) {
            ll_mode.setTextTitleColor(getResources().getColor(R.color.blackTextColor));
            ll_time.setTextTitleColor(getResources().getColor(R.color.blackTextColor));
            showHistory();
        } else {
            ll_mode.setTextTitleColor(getResources().getColor(R.color.grayTextColor));
            ll_time.setTextTitleColor(getResources().getColor(R.color.grayTextColor));
            // Disabling resets the score colour to gray, whatever the grade is.
            currentColor = getResources().getColor(R.color.grayTextColor);
        }
        tv_value.setTextColor(currentColor);
        tv_unit.setTextColor(currentColor);
    }

    @Override
    public void onClick(View v) {
        {
            if (v.getId() == R.id.ll_mode) {
                //模式
                fragmentToActivity.toActivity(BaseConfig.CHANGE_MODE, null);
            } else if (v.getId() == R.id.ll_time) {
                //时间
                fragmentToActivity.toActivity(BaseConfig.CHANGE_DEFAULT_DURATION, null);
            } else if ((v.getId() == R.id.tv_value ||
                    v.getId() == R.id.tv_unit)) {
                // The detail screen gets the record's creation time under the key "recordid"; with
                // no record loaded, the tap is ignored.
                if (toothBrushRecord != null) {
                    Intent intent = new Intent(getContext(), RecordDetailActivity.class);
                    intent.putExtra("recordid", toothBrushRecord.getCreateTime());
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.ll_number) {
                //使用次数
                fragmentToActivity.toActivity(BaseConfig.CHANGE_Number, null);
            } else if (v.getId() == R.id.iv_back) {
                //返回设备列表
                fragmentToActivity.toActivity(28, null);
            } else if (v.getId() == R.id.ll_brush_habit) {
                //惯用手
                fragmentToActivity.toActivity(BaseConfig.CHANGE_HAND_HABIT, null);
            }
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * 重新刷新用户界面使用时间
     */
    public void RefreshUI() {
        if (ll_time == null || getContext() == null) return;
        // Mode and duration come from the base class's tooth config each time, so calling
        // RefreshUI after a config change updates the hints.
        currentId = getToothConfigBean().getCurrentMode();
        defaultTime = getToothConfigBean().getCurrentDuration();
        ll_time.setTextHint(ModeUtil.getMinAndSecond(defaultTime));
        //255 为自定义模式
        if (currentId == ModeUtil.MANUALMODE) {
            String manualName = getToothConfigBean().getManualName();
            if (manualName == null) {
                manualName = "";
            }
            if (manualName.isEmpty()) {
                ll_mode.setTextHint(getResources().getString(ModeUtil.getModeName(currentId)));
            } else {
                ll_mode.setTextHint(manualName);
            }
        } else {
            ll_mode.setTextHint(getResources().getString(ModeUtil.getModeName(currentId)));
        }
        // The use count is turned into text by concatenation, for example 3 becomes "3".
        ll_number.setTextHint(getToothConfigBean().getUseNumber() + "");
        //展示最近的刷牙记录
        showHistory();
    }

    /**
     * 设置洗刷记录
     */
    private void showHistory() {
        // The user is looked up lazily; setUser can supply one and skip the database lookup.
        if (mUser == null) {
            getUser();
        }
        // Only Resources.NotFoundException is caught; a null mUser surfaces as a
        // NullPointerException from here, while a missing device is shown as no record.
        try {
            toothBrushRecord = device == null ? null : DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecord(mUser.getAppUserId(), mUser.getSubUserId(),
                    device.getDeviceId());
            if (toothBrushRecord != null) {
                // The grade is computed from the record's default time, total brush time, and left
                // and right brush times, with 0 as the first argument.
                int grade = GradeUtil.getGrade(0, toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushTime(),
                        toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight());
                tv_record_time.setText(TimeUtils.getTimeMinuteAll(toothBrushRecord.getCreateTime(), "/"));
                tv_appraise.setText(getResources().getString(GradeUtil.getEvaluate(grade)));
                // The colour changes only while clicks are enabled: a grade of 60 uses the warning
                // colour and 61 the theme colour. When disabled, currentColor stays as it was,
                // which is gray after setClickEnable(false).
                if (clickEnable) {
                    if (grade <= 60) {
                        currentColor = getResources().getColor(R.color.smart_brush_warm);
                    } else {
                        currentColor = getResources().getColor(R.color.smart_brush_them);
                    }
                }
                tv_value.setTextColor(currentColor);
                tv_unit.setTextColor(currentColor);
                tv_value.setText(grade + "");
            } else {
                // With no record the value shows "--" and the no-data text; tv_unit's colour and
                // tv_record_time are left unchanged.
                tv_value.setTextColor(currentColor);
                tv_value.setText("--");
                tv_appraise.setText(getResources().getString(R.string.tooth_brush_no_data_1));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地的惯用手
     */
    private int currentHandHabit;

    public void setCurrentHandHabit(int currentHandHabit) {
        // Stored before the view check so initData can reapply it later.
        this.currentHandHabit = currentHandHabit;
        if (ll_brush_habit == null || getContext() == null) return;
        // Any value other than BaseConfig.HAND_LEFT is shown as the right hand.
        ll_brush_habit.setTextHint(getString(currentHandHabit == BaseConfig.HAND_LEFT ?
                R.string.tooth_brush_habit_left_hand : R.string.tooth_brush_habit_right_hand));
    }

    /**
     * 255 (0xff) means "no reading"; it is both the starting value and the value the disconnect
     * views set.
     */
    private int mBattery = 255;

    /**
     * 此处设置电池的电量
     */
    public void setBattery(final int battery) {
        // mBattery is updated before the view check, so a level received before the views exist is
        // shown later when initData calls setBattery(mBattery).
        if (mBattery != battery) {
            mBattery = battery;
        }

        if (tv_battery == null || getContext() == null) return;
        // 0xff hides both the text and the icon; any other value shows the number and a level icon
        // from ModeUtil.
        if (mBattery != 0xff) {
            tv_battery.setVisibility(View.VISIBLE);
            iv_battery.setVisibility(View.VISIBLE);
            // Below 20, for example 19, turns the text red. No branch sets a different colour, so
            // it stays red after the level rises again.
            if (mBattery < 20) {
                tv_battery.setTextColor(getResources().getColor(R.color.publicWarningRed));
            }
            tv_battery.setText(mBattery + "");
            iv_battery.setImageResource(ModeUtil.getBatteryIcon(mBattery));
        } else {
            tv_battery.setVisibility(View.GONE);
            iv_battery.setVisibility(View.GONE);
        }
    }

    /**
     * 推荐初始化
     */
    public void setProductsFeatureList(List<ProductsFeaturedBean.ProductsFeature> productsFeatureList) {
        this.productsFeatureList = productsFeatureList;
        // A null or empty list returns early and leaves ll_product's visibility unchanged, so the
        // section appears only once a non-empty list arrives.
        if (rv == null || productsFeatureList == null ||
                productsFeatureList.size() == 0) {
            return;
        }
        ll_product.setVisibility(View.VISIBLE);
        // A new two-column GridLayoutManager is set on every call that gets this far.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if (productsAdapter == null) {
            productsAdapter = new ProductsAdapter(getContext(), this.productsFeatureList);
            rv.setAdapter(productsAdapter);
        } else {
            productsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 产品推荐
     */
    private ProductsAdapter productsAdapter;

    /**
     * 设置用户
     */
    public void setUser(User mUser) {
        // Only stores the user; the screen shows the new user's record at the next showHistory
        // call.
        this.mUser = mUser;
    }

    private void getUser() {
        // Tries the current sub-user id saved in preferences first, then the main user. If both
        // lookups return null, mUser stays null and showHistory throws.
        mUser = DBHelper.getInstance().findUserId(SPToothbrush.getInstance().getCurrentSubUserId());
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the banner animation before the base class destroys the fragment.
        if (tv_connect_state != null) {
            tv_connect_state.stopAnim();
        }
        super.onDestroy();
    }
}
