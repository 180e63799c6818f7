/*
 * Displays a height and weight scale's live reading and its last saved result. The host pushes
 * connection state, battery, mode and real-time values in through public methods, and
 * refreshTestUI rebuilds the result list from a record. findView binds the views and disables the
 * mode button. initData, run on each onStart, loads fonts, resets the readings to 0.0, builds the
 * spin animation and attaches an adapter over mainBeans. The mode on screen lives in currentMode,
 * is saved through SPHBFS when it changes, and decides whether the height section is visible. User
 * taps are sent back to the host as numbered events through toRefreshActivity.
 */
package com.solretro.moduleweightheightscale.Fragment;

import android.graphics.Typeface;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.Adapter.MainAdapter;
import com.solretro.moduleweightheightscale.Bean.MainBean;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.DialogUtil;
import com.solretro.moduleweightheightscale.Util.HBFSUtil;
import com.solretro.moduleweightheightscale.Util.HealthStatusUtils;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.solretro.moduleweightheightscale.Util.UnitUtil;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;

public class DeviceFragment extends BaseFragment {
    private TextView tv_weight_unit, tv_height_unit, tv_mode, tv_connect_state, tv_battery, tv_height, tv_weight;
    //测量结果时间
    private TextView result_time_tv;
    private LinearLayout result_time_ll;
    private ImageView iv_connect_state;
    private RoundBgTextView test_user_iv;
    private TextView test_user_tv;
    private Animation animation;
    /**
     * This is the mode of the last record given to refreshTestUI. refreshRecordUi reuses it
     * together with currentUnit and heightBodyFatRecord to redraw.
     */
    private int type;
    private HeightBodyFatRecord heightBodyFatRecord;
    /**
     * currentUnit is a unit combination from 0 to 3: kg/cm, 斤/cm, lb/feet and st/feet, as
     * setTestOriginalView labels them. currentMode starts at 1.
     */
    private int currentUnit, currentMode = 1;
    private RecyclerView main_rl;
    private MainAdapter mainAdapter;
    /**
     * The same list object is handed to the adapter. refreshTestUI clears it, refills it in place
     * and then calls notifyDataSetChanged.
     */
    private List<MainBean> mainBeans;
    private User user;
    private HealthStatusUtils healthStatusUtils;
    private LinearLayout ll_user;
    private ConstraintLayout cl_height;
    private View v_height;
    /**
     * The last battery value from the host. 255 is skipped, which leaves the battery text
     * unchanged.
     */
    private int mBattery;
    /**
     * Theme colour set by chageTheme. It stays 0 until that is called, and initData passes
     * whatever is current to the adapter and the header tint.
     */
    private int color_2;
    private ConstraintLayout cl_top;
    private Typeface typeface, typefaceBig;

    public DeviceFragment() {
        // Must be set here, before BaseFragment.onCreateView inflates LayoutId.
        LayoutId = R.layout.hbfs_fragment_device;
    }

    @Override
    protected void findView(View view) {
        tv_weight_unit = view.findViewById(R.id.tv_weight_unit);
        tv_height_unit = view.findViewById(R.id.tv_height_unit);
        tv_mode = view.findViewById(R.id.tv_mode);
        tv_connect_state = view.findViewById(R.id.tv_connect_state);
        tv_battery = view.findViewById(R.id.tv_battery);
        tv_height = view.findViewById(R.id.tv_height);
        tv_weight = view.findViewById(R.id.tv_weight);
        result_time_tv = view.findViewById(R.id.result_time_tv);
        result_time_ll = view.findViewById(R.id.result_time_ll);
        iv_connect_state = view.findViewById(R.id.iv_connect_state);
        test_user_iv = view.findViewById(R.id.test_user_iv);
        test_user_tv = view.findViewById(R.id.test_user_tv);
        ll_user = view.findViewById(R.id.ll_user);
        main_rl = view.findViewById(R.id.main_rl);
        cl_height = view.findViewById(R.id.cl_height);
        v_height = view.findViewById(R.id.v_height);
        cl_top = view.findViewById(R.id.cl_top);
        ll_user.setOnClickListener(this);
        tv_mode.setOnClickListener(this);
        main_rl.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The mode button starts disabled and dimmed until the host calls
        // setModeClickEnable(true).
        setModeClickEnable(false);
    }


    @Override
    protected void initData() {
        // Both fonts are loaded from assets again on every onStart, because initData runs each
        // time.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");
        typefaceBig = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Regular.ttf");
        tv_height.setTypeface(typefaceBig);
        tv_weight.setTypeface(typefaceBig);
        // Only the readings are reset to 0.0 here; with false, the unit labels keep the layout's
        // text.
        setTestOriginalView(false, currentUnit);
        initAnim();
        // refreshUser may have run before the views existed and only stored the user, so calling
        // it again applies the avatar and name now.
        refreshUser(user);
        healthStatusUtils = new HealthStatusUtils(getContext());
        mainBeans = new ArrayList<>();
        // A single type-2 entry with no title, the same placeholder refreshTestUI shows when there
        // is no record.
        mainBeans.add(getMainBeans(2, "", null));
        mainAdapter = new MainAdapter(getContext(), color_2, mainBeans, typeface);
        main_rl.setAdapter(mainAdapter);
        main_rl.setBackgroundResource(R.color.public_bg);
        // The header drawable is tinted with color_2, so a theme set earlier through chageTheme is
        // applied when the data is first set up.
        cl_top.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.hbfs_bg_test_theme_1, color_2));
    }

    @Override
    protected void OnclickEvent(int id) {
        if (R.id.ll_user == id) {
            if (toRefreshActivity != null) {
                // A tap on the user row is reported to the host as event 3 with no payload.
                toRefreshActivity.onEvent(3, null);
            }
        } else if (R.id.tv_mode == id) {
            //选择模式
            DialogUtil.showSelectModeDialog(getActivity(), currentMode, color_2,
                    new DialogUtil.DialogListener() {
                        @Override
                        public void onInteger(int mode) {
                            if (toRefreshActivity != null) {
                                // The mode picked in the dialog goes to the host as event 6.
                                // currentMode only changes when the host later pushes that mode
                                // back through setDeviceStatus, refreshWeight or refreshTestUI.
                                toRefreshActivity.onEvent(6, mode);
                            }
                        }
                    });
        }
    }

    //设置模式按钮是否可点击
    public void setModeClickEnable(boolean enable) {
        // The host may call this before findView or after detach; it then returns without
        // remembering the requested state.
        if (tv_mode == null || getContext() == null) {
            return;
        }
        if (enable) {
            // Enabled shows full white text and disabled shows 50% white. Clickable and enabled
            // are both switched, so a disabled button ignores taps.
            tv_mode.setTextColor(getResources().getColor(R.color.public_white));
        } else {
            tv_mode.setTextColor(getResources().getColor(R.color.public_white_t_50));
        }
        tv_mode.setClickable(enable);
        tv_mode.setEnabled(enable);
    }

    @Override
    public void refreshRecordUi() {
        try {
            // refreshTestUI declares a checked Exception, so it is caught here. The last stored
            // type, unit and record are reused.
            refreshTestUI(type, currentUnit, heightBodyFatRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void chageTheme(int theme) {
        // The colour is stored even without a view, so a later initData still uses it.
        color_2 = theme;
        if (cl_top != null) {
            cl_top.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.hbfs_bg_test_theme_1, theme));
        }
    }

    /**
     * 设置设备状态
     *
     * @param battery
     * @param mode
     */
    public void setDeviceStatus(int battery, int mode) {
        mBattery = battery;
        if (tv_battery == null || getContext() == null) {
            return;
        }
        // The thresholds pick the highest step below the value. For example, 45 fails <20 and <40
        // and matches <60, so the battery_40 image is shown. 100 and above keep battery_100.
        if (mBattery != 255) {
            tv_battery.setVisibility(View.VISIBLE);
            tv_battery.setText(mBattery + "%");
            //对电量ui的图片设置
            int batteryImg = R.mipmap.height_body_fat_scale_battery_100;
            if (mBattery < 20) {
                batteryImg = R.mipmap.height_body_fat_scale_battery_0;
            } else if (mBattery < 40) {
                batteryImg = R.mipmap.height_body_fat_scale_battery_20;
            } else if (mBattery < 60) {
                batteryImg = R.mipmap.height_body_fat_scale_battery_40;
            } else if (mBattery < 80) {
                batteryImg = R.mipmap.height_body_fat_scale_battery_60;
            } else if (mBattery < 100) {
                batteryImg = R.mipmap.height_body_fat_scale_battery_80;
            }
            tv_battery.setCompoundDrawablesWithIntrinsicBounds(batteryImg, 0, 0, 0);
        }
        // The mode is applied even when the battery is 255, and setModeView resets the readings to
        // 0.0.
        setModeView(mode);
    }

    /**
     * 刷新体重实时数据
     *
     * @param mode
     * @param weight
     * @param unitInt
     */
    public void refreshWeight(int mode, int mycalss, String weight, int unitInt) {
        if (tv_weight == null || getContext() == null) {
            return;
        }
        setModeView(mode);
        // Modes 1 and 4 show the height section. There, a mycalss of 2 shows the height-measuring
        // hint and anything else shows the weight hint; all other modes always show the weight
        // hint.
        if (mode == 4 || mode == 1) {
            if (mycalss == 2) {
                tv_connect_state.setText(getString(R.string.hbfs_test_mode_course_height));
            } else {
                tv_connect_state.setText(getString(R.string.hbfs_test_mode_course_weight));
            }
        } else {
            tv_connect_state.setText(getString(R.string.hbfs_test_mode_course_weight));
        }
        // The weight is written after setModeView, because setModeView resets both readings to
        // 0.0.
        tv_weight.setText(HBFSUtil.setValueText(getContext(), weight));
        tv_weight_unit.setText("/" + UnitUtil.weightUnitToString(unitInt));
        tv_height.setText(HBFSUtil.setValueText(getContext(), "0.0"));
        // Weight units 0 and 1 label height in cm, and 6 and every other value label it in feet.
        // For example, unitInt 2 gives "/feet".
        if (unitInt == 0) {
            tv_height_unit.setText("/cm");
        } else if (unitInt == 1) {
            tv_height_unit.setText("/cm");
        } else if (unitInt == 6) {
            tv_height_unit.setText("/feet");
        } else {
            tv_height_unit.setText("/feet");
        }
    }

    /**
     * 刷新体重实时数据
     *
     * @param mode
     * @param subType
     * @param isRefreshTex
     * @param weight
     * @param unitInt
     */
    public void refreshWeightBaby(int mode, int subType, boolean isRefreshTex,
                                  String weight, int unitInt) {
        if (tv_weight == null || getContext() == null) {
            return;
        }
        setModeView(mode);
        // With isRefreshTex false the status text keeps its previous content. Only the readings
        // and units are updated.
        if (isRefreshTex) {
            if (subType == 1) {
                tv_connect_state.setText(getString(R.string.hbfs_test_mode_course_adult));
            } else {
                tv_connect_state.setText(getString(R.string.hbfs_test_mode_course_baby));
            }
        }
        tv_weight.setText(HBFSUtil.setValueText(getContext(), weight));
        tv_weight_unit.setText("/" + UnitUtil.weightUnitToString(unitInt));
        tv_height.setText(HBFSUtil.setValueText(getContext(), "0.0"));
        if (unitInt == 0) {
            tv_height_unit.setText("/cm");
        } else if (unitInt == 1) {
            tv_height_unit.setText("/cm");
        } else if (unitInt == 6) {
            tv_height_unit.setText("/feet");
        } else {
            tv_height_unit.setText("/feet");
        }
    }

    /**
     * 设置模式界面
     *
     * @param mode
     */
    private void setModeView(int mode) {
        // The mode is saved only when it changes, so repeated live readings in the same mode do
        // not write the preference each time.
        if (currentMode != mode) {
            SPHBFS.getInstance().setMode(mode);
        }
        currentMode = mode;
        tv_mode.setText(getString(R.string.hbfs_mode_title, getString(HBFSUtil.ModeStr(mode))));
        // The height section is shown only for modes 1 and 4. v_height's visibility is the only
        // thing checked, and cl_height is switched alongside it.
        if (mode == 1 || mode == 4) {
            if (v_height.getVisibility() == View.GONE) {
                cl_height.setVisibility(View.VISIBLE);
                v_height.setVisibility(View.VISIBLE);
            }
        } else {
            if (v_height.getVisibility() != View.GONE) {
                cl_height.setVisibility(View.GONE);
                v_height.setVisibility(View.GONE);
            }
        }
        // Every call clears both readings to 0.0 and keeps the unit labels, so callers must write
        // any values after calling this.
        setTestOriginalView(false, currentUnit);
    }

    /**
     * 刷新身高实时数据
     *
     * @param height
     * @param heightUnitStr
     */
    public void refreshHeight(String height, String heightUnitStr) {
        // tv_weight being non-null is taken as the sign that findView has bound all views,
        // including tv_height.
        if (tv_weight == null || getContext() == null) {
            return;
        }
        tv_height.setText(HBFSUtil.setValueText(getContext(), height));
        tv_height_unit.setText("/" + heightUnitStr);
    }

    /**
     * 刷新设备状态
     *
     * @param status
     */
    public void refreshDeviceStatus(String status) {
        if (tv_weight == null || getContext() == null) {
            return;
        }
        // The raw status string is shown as given and replaces any hint set by refreshWeight.
        tv_connect_state.setText(status);
    }

    public void refreshUser(User user) {
        // A null user is ignored, and the previous user stays in place.
        if (user == null) {
            return;
        }
        this.user = user;
        // The user is stored before the view check, so initData can apply it later through
        // refreshUser.
        if (test_user_iv != null && getContext() != null) {
            try {
                // The user's age is derived from the birthday for the avatar. Any exception from
                // the avatar or the name is printed and swallowed, which leaves the previous
                // display.
                AvatarUtils.showAvatar(getContext(), test_user_iv, 30, user.getPhoto(), user.getSex(),
                        TimeUtils.getAge(user.getBirthday()));
                test_user_tv.setText(user.getNickname() != null ? user.getNickname() : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCurrentMetric(int metric) {
        // The unit is only stored here. It takes effect at the next setModeView, refreshTestUI or
        // refreshRecordUi.
        currentUnit = metric;
    }

    /**
     * 刷新首页结果显示内容
     *
     * @param type
     * @param heightBodyFatRecord
     */
    public void refreshTestUI(int type, int metric, HeightBodyFatRecord heightBodyFatRecord) throws Exception {
        // Without a context or bound views, nothing is stored, so a later refreshRecordUi will not
        // see this record.
        if (getContext() == null) {
            return;
        }
        if (tv_height == null) {
            return;
        }
        this.type = type; //记录模式
        this.heightBodyFatRecord = heightBodyFatRecord;
        currentUnit = metric;
        // The list is emptied first so that entries from an earlier record or the placeholder do
        // not stay on screen.
        mainBeans.clear();//清空之前的数据
        main_rl.setBackgroundResource(R.color.public_bg);
        if (heightBodyFatRecord != null) {
            // The readings are reset before the record's weight and height are written below;
            // doing this afterwards would wipe them.
            setModeView(type);
            //重量单位
            String weightUnit = UnitUtil.weightUnitToString(heightBodyFatRecord.getWeightUnit());
            //身高单位
            String heightUnit = UnitUtil.heightUnittoString(heightBodyFatRecord.getHeightUnit() + "");
            result_time_tv.setText(TimeUtils.getTimeMinuteAll(heightBodyFatRecord.getCreateTime()));
            tv_weight.setText(HBFSUtil.setValueText(getContext(), heightBodyFatRecord.getWeight()));
            tv_weight_unit.setText(String.format("/%s", weightUnit));
            result_time_ll.setVisibility(View.VISIBLE);
            switch (type) {
                case 4:
                    // A height that is null or exactly "0" is shown as "--". For example, "0"
                    // shows "--" but "0.0" is shown as it is.
                    tv_height.setText(HBFSUtil.setValueText(getContext(),
                            heightBodyFatRecord.getHeight() != null && !heightBodyFatRecord.getHeight().equals("0") ?
                                    heightBodyFatRecord.getHeight() : "--"));
                    tv_height_unit.setText(String.format("/%s", heightUnit));
                    //体重
                    mainBeans.add(getMainBeans(3, getString(R.string.hbfs_weight),
                            HBFSUtil.setValueText(getContext(), heightBodyFatRecord.getWeight(), weightUnit)));

                    //身高
                    mainBeans.add(getMainBeans(3, getString(R.string.hbfs_height),
                            HBFSUtil.setValueText(getContext(), heightBodyFatRecord.getHeight() != null && !heightBodyFatRecord.getHeight().equals("0") ?
                                    heightBodyFatRecord.getHeight() : "--",
                                    heightBodyFatRecord.getHeightUnit() != null ?
                                            heightUnit : "")));

                    // Type 5 entries carry only a tip title, with a null value.
                    mainBeans.add(getMainBeans(5, getString(R.string.hbfs_height_weight_tip), null));
                    break;

                case 2:
                    //体重
                    mainBeans.add(getMainBeans(3, getString(R.string.hbfs_weight),
                            HBFSUtil.setValueText(getContext(), heightBodyFatRecord.getWeight(), weightUnit)));
                    mainBeans.add(getMainBeans(5, getString(R.string.hbfs_isbaby_tip), null));

                    break;
                case 1:
                    tv_height.setText(HBFSUtil.setValueText(getContext(),
                            heightBodyFatRecord.getHeight() != null && !heightBodyFatRecord.getHeight().equals("0") ?
                                    heightBodyFatRecord.getHeight() : "--"));
                    tv_height_unit.setText(String.format("/%s", heightUnit));
                    // When getDataDisplay is 1, a short weight, height and tip list is built. Any
                    // other value swaps the list background and appends the full list from
                    // HealthStatusUtils, which is computed for the stored user.
                    if (heightBodyFatRecord.getDataDisplay() == 1) {
                        mainBeans.add(getMainBeans(3, getString(R.string.hbfs_weight),
                                HBFSUtil.setValueText(getContext(), heightBodyFatRecord.getWeight(), weightUnit)));
                        mainBeans.add(getMainBeans(3, getString(R.string.hbfs_height),
                                HBFSUtil.setValueText(getContext(), heightBodyFatRecord.getHeight() != null && !heightBodyFatRecord.getHeight().equals("0") ?
                                        heightBodyFatRecord.getHeight() : "--",
                                        heightBodyFatRecord.getHeightUnit() != null ?
                                                heightUnit : "")));
                        mainBeans.add(getMainBeans(5, getString(R.string.hbfs_ischild_tip), null));
                    } else {
                        main_rl.setBackgroundResource(R.drawable.hbfs_bg_test_rl);
                        mainBeans.addAll(healthStatusUtils.getDataList(heightBodyFatRecord, user));
                    }
                    break;
                // Other modes list only the weight. Their height reading stays at the 0.0 set by
                // setModeView, and the section is hidden unless the mode is 1 or 4.
                default:
                    //体重
                    mainBeans.add(getMainBeans(3, getString(R.string.hbfs_weight),
                            HBFSUtil.setValueText(getContext(), heightBodyFatRecord.getWeight(), weightUnit)));
                    break;
            }
            // This runs after the values are written and may reset them to 0.0 again.
            originalView();
        } else {
            // With no record, the readings are reset, the result time is hidden and the single
            // placeholder entry is shown.
            setModeView(type);
            setTestOriginalView(false, currentUnit);
            result_time_ll.setVisibility(View.GONE);
            mainBeans.add(getMainBeans(2, "", null));
        }
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * This builds one list entry. Type chooses how the adapter draws it, and value may be null for
     * rows that show only a title.
     */
    private MainBean getMainBeans(int type, String title, SpannableString value) {
        MainBean mainBean = new MainBean();
        mainBean.setType(type);
        mainBean.setTitle(title);
        mainBean.setShowValueL(value);
        return mainBean;
    }

    public void disconnectView() {
        // This is skipped when the fragment is detached or its views were never bound.
        if (!isAdded() || iv_connect_state == null) {
            return;
        }
        iv_connect_state.setImageResource(R.mipmap.height_body_fat_scale_disconect_ic);
        // animation is created in initData, so it may still be null before onStart.
        if (animation != null) {
            animation.cancel();
        }
        // The animation is cleared from the icon so that it stops spinning.
        iv_connect_state.setAnimation(null);
        tv_battery.setVisibility(View.GONE);
        tv_connect_state.setText(R.string.hbfs_connected_fail);
        tv_weight.setTextColor(getResources().getColor(R.color.public_white_t_50));
        tv_height.setTextColor(getResources().getColor(R.color.public_white_t_50));
        // After a disconnect, tapping the status text asks the host to reconnect through event 1.
        tv_connect_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toRefreshActivity != null) {
                    toRefreshActivity.onEvent(1, null);
                }
            }
        });
    }

    public void connectView() {
        if (isAdded() && iv_connect_state != null) {
            tv_connect_state.setText(R.string.hbfs_link_dev_tips);
            iv_connect_state.setImageResource(R.mipmap.height_body_fat_scale_connected);
            // connectView uses the animation field directly, so this relies on initData having
            // already run.
            animation.cancel();
            // The retry listener set by disconnectView or bleClose is removed once connected.
            tv_connect_state.setOnClickListener(null);
            iv_connect_state.setAnimation(null);
            tv_weight.setTextColor(getResources().getColor(R.color.public_white));
            tv_height.setTextColor(getResources().getColor(R.color.public_white));
        }
    }

    public void scanView() {
        if (isAdded() && iv_connect_state != null) {
            tv_weight.setTextColor(getResources().getColor(R.color.public_white_t_50));
            tv_height.setTextColor(getResources().getColor(R.color.public_white_t_50));
            tv_connect_state.setText(R.string.hbfs_connecting);
            iv_connect_state.setImageResource(R.mipmap.height_body_fat_scale_conecting_ic);
            // The animation is attached and started here, so the icon spins while scanning. It
            // stops only when connectView, disconnectView or bleClose cancels it.
            iv_connect_state.setAnimation(animation);
            // The battery is hidden while scanning and shown again only by setDeviceStatus with a
            // value other than 255.
            tv_battery.setVisibility(View.GONE);
            animation.start();
            tv_connect_state.setOnClickListener(null);
        }
    }

    public void bleClose() {
        if (isAdded() && iv_connect_state != null) {
            animation.cancel();
            iv_connect_state.setAnimation(null);
            tv_connect_state.setText(R.string.hbfs_ble_close);
            tv_weight.setTextColor(getResources().getColor(R.color.public_white_t_50));
            tv_height.setTextColor(getResources().getColor(R.color.public_white_t_50));
            iv_connect_state.setImageResource(R.mipmap.height_body_fat_scale_disconect_ic);
            // When Bluetooth is off, tapping the status text sends event 2 to the host.
            tv_connect_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toRefreshActivity != null) {
                        toRefreshActivity.onEvent(2, null);
                    }
                }
            });
        }
    }

    /**
     * 判断是否要重置setTestOriginalView()
     */
    private void originalView() {
        // A record whose work mode differs from currentMode gets its values reset to 0.0. If the
        // record's unit also maps to a combination other than currentUnit, the readings are reset
        // again and labelled for currentUnit. For example, with currentUnit 2 and a record weight
        // unit of 0, the map gives 0, which differs from 2, so the labels become /lb and /feet.
        if (heightBodyFatRecord.getWorkModel() != currentMode) {
            setTestOriginalView(false, currentUnit);
        }
        if (currentUnit != weightToZuHeUnit(heightBodyFatRecord.getWeightUnit())) {
            setTestOriginalView(true, currentUnit);
        }
    }

    /**
     * 设置初始化
     *
     * @param gurrent //是否设置单位
     */
    private void setTestOriginalView(boolean gurrent, int metric) {
        tv_weight.setText(HBFSUtil.setValueText(getContext(), "0.0"));
        tv_height.setText(HBFSUtil.setValueText(getContext(), "0.0"));
        if (gurrent) {
            // A metric outside 0 to 3 matches no case, so the old labels stay.
            switch (metric) {
                case 0:
                    tv_weight_unit.setText("/kg");
                    tv_height_unit.setText("/cm");
                    break;
                case 1:
                    tv_weight_unit.setText("/斤");
                    tv_height_unit.setText("/cm");
                    break;
                case 2:
                    tv_weight_unit.setText("/lb");
                    tv_height_unit.setText("/feet");
                    break;
                case 3:
                    tv_weight_unit.setText("/st");
                    tv_height_unit.setText("/feet");
                    break;
            }
        }
    }

    private void initAnim() {
        // The icon turns 3,600,000 degrees over 10,000,000 ms, which is 0.36 degrees per ms, or
        // one full turn per second, at a constant rate because of the linear interpolator.
        Float toRadius = 360f * 10000f;
        animation = new RotateAnimation(0f, toRadius.intValue(), Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);
        animation.setRepeatCount(RotateAnimation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        // -1 is the value of INFINITE, and RESTART starts each repeat from 0 degrees.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
    }


    /**
     * 体重单位转组合单位
     * 0:kg 1:斤 2:lb 3:st
     *
     * @param weightUnit
     * @return
     */
    private int weightToZuHeUnit(int weightUnit) {
        // The map is 0 to 0 and 1 to 1. 6 maps to 2, and every other unit, including undefined
        // ones, maps to 3.
        int metric;
        if (weightUnit == 0) {
            //kg
            metric = 0;
        } else if (weightUnit == 1) {
            //斤
            metric = 1;
        } else if (weightUnit == 6) {
            //lb
            metric = 2;
        } else {
            //st
            metric = 3;
        }
        return metric;
    }

    /**
     * This fragment posts nothing to mHandler and so handles no messages.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
