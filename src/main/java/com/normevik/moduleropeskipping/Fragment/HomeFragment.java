package com.normevik.moduleropeskipping.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.RopeSkipStatistics;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.moduleropeskipping.Adapter.HomeItemAdapter;
import com.normevik.moduleropeskipping.Ble.RopeSkippingBleData;
import com.normevik.moduleropeskipping.Dialog.InputDialog;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;
import com.normevik.moduleropeskipping.View.SeekBarTextView;
import com.normevik.moduleropeskipping.activity.ChallengeActivity;
import com.normevik.moduleropeskipping.activity.JumpingActivity;
import com.normevik.moduleropeskipping.activity.ToDayDataDetailActivity;
import com.normevik.moduleropeskipping.evaluation.EvaluationResultActivity;
import com.normevik.moduleropeskipping.evaluation.EvaluationStartActivity;
import com.normevik.moduleropeskipping.evaluation.EvaluationUtil;

public class HomeFragment extends BaseFragment implements HomeItemAdapter.OnItemClickListener, View.OnClickListener {
    private RecyclerView rv_home_bottom;
    private HomeItemAdapter homeItemAdapter;
    private TextView tv_num;
    private TextView tv_time;
    private TextView tv_frequency;
    private TextView tv_calories;
    private RoundBgTextView iv_avatar;
    private TextView tv_name;
    private LinearLayout ll_avatar;
    private SeekBarTextView sb;
    private TextView tv_goal;
    private ProgressBar pb;
    private ImageView iv_connect_status;
    private TextView tv_battery;
    private ConstraintLayout cl_midle;
    private ImageView iv_icon;

    private int mBattery = 255;
    private boolean isConnectDevice;

    private InputDialog inputDialog;
    private int goal;
    private RopeSkipStatistics ropeSkipStatistics;
    private SubUserHttpUtils mSubUserHttpUtils;
    private int defaultValue = -1;

    //同步数据结束后切换为已连接状态的消息
    private final int SynTime = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rope_skipping_home;
    }

    @Override
    protected void initData() {
        if (device != null) {
            if (device.getBindUrl() != null) {
                GlideShowImgUtil.showDefaultImg(getContext(), R.mipmap.ailink_smart_skip_rope_device_bind_ic, device.getBindUrl(), iv_icon);
            }
        }
        homeItemAdapter = new HomeItemAdapter(getContext(),this);
        rv_home_bottom.setAdapter(homeItemAdapter);
        setUser(mUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            showTodayData();
        }
    }

    @Override
    protected void initView(View view) {
        rv_home_bottom = view.findViewById(R.id.rv_home_bottom);
        tv_num = view.findViewById(R.id.tv_num);
        tv_time = view.findViewById(R.id.tv_time);
        tv_frequency = view.findViewById(R.id.tv_frequency);
        tv_calories = view.findViewById(R.id.tv_calories);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_name = view.findViewById(R.id.tv_name);
        ll_avatar = view.findViewById(R.id.ll_avatar);
        tv_goal = view.findViewById(R.id.tv_goal);
        pb = view.findViewById(R.id.pb);
        iv_connect_status = view.findViewById(R.id.iv_connect_status);
        tv_battery = view.findViewById(R.id.tv_battery);
        cl_midle = view.findViewById(R.id.cl_midle);
        iv_icon = view.findViewById(R.id.iv_icon);

        sb = view.findViewById(R.id.sb);

        sb.setShowText(false, true);

        rv_home_bottom.setLayoutManager(new GridLayoutManager(getContext(), 2));

        setTextTypeface(tv_num, tv_time, tv_frequency, tv_calories);

        ll_avatar.setOnClickListener(this);
        tv_goal.setOnClickListener(this);
        cl_midle.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * 设置默认值
     *
     * @param defaultValue
     */
    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public void onAdapterItem(int pos, String s) {
        Intent intent = new Intent();
        intent.setClass(getContext(), JumpingActivity.class);
        intent.putExtra("activity_mode_connect_status", isConnectDevice);
        intent.putExtra("activity_current_jump_time",0);
        intent.putExtra("activity_current_jump_num",0);
        switch (pos){
            case 0:
                if (RopeSkippingBleData.getInstance() != null){
                    RopeSkippingBleData.getInstance().startOrStopMode(1,1);
                }
                intent.putExtra("activity_mode", 1);
                //自由模式默认值
                intent.putExtra("activity_mode_value", SPropeSkipping.getInstance().getModeValue(1));
                break;
            case 1:
                if (RopeSkippingBleData.getInstance() != null){
                    RopeSkippingBleData.getInstance().startOrStopMode(2,1);
                }
                intent.putExtra("activity_mode", 2);
                intent.putExtra("activity_mode_value", defaultValue);
                break;
            case 2:
                if (RopeSkippingBleData.getInstance() != null){
                    RopeSkippingBleData.getInstance().startOrStopMode(3,1);
                }
                intent.putExtra("activity_mode", 3);
                intent.putExtra("activity_mode_value", defaultValue);
                break;
            case 3:
                intent.setClass(getContext(), ChallengeActivity.class);
                break;
            case 4:
                //测评
                if(SPropeSkipping.getInstance().getEvaluationScore() == null){
                    startActivity(new Intent(mContext, EvaluationStartActivity.class));
                }else{
                    startActivity(new Intent(mContext,EvaluationResultActivity.class));
                }
              return;
        }
        startActivity(intent);

    }

    @Override
    public void setUser(User user) {
        super.setUser(user);
        if (user == null||tv_name==null||getContext()==null) return;
        tv_name.setText(user.getNickname());
        try {
            AvatarUtils.showAvatarNoFlash(getContext(), iv_avatar, 60, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user.getSkipRopeTargetNum() == null) {
            goal = 800;
        } else {
            goal = user.getSkipRopeTargetNum();
        }
        showGoalValue(goal);
        showTodayData();
    }

    /**
     * 显示当天数据
     */
    private void showTodayData() {
        ropeSkipStatistics = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipStatisticsByOneDay(device.getDeviceId(), mUser.getSubUserId(), TimeUtils.getTimeDayAll(System.currentTimeMillis()));
        if (ropeSkipStatistics != null) {
            tv_num.setText("" + ropeSkipStatistics.getJumpNumTotal());
            sb.setSelectValueAnim(goal, ropeSkipStatistics.getJumpNumTotal(), "");
            tv_time.setText("" + TimeUtils.getTimeHMS(ropeSkipStatistics.getTimeSecondTotal()));
            tv_frequency.setText("" + ropeSkipStatistics.getSportNum());
            tv_calories.setText("" + ropeSkipStatistics.getCaloriesTotal());
        } else {
            sb.setSelectValueAnim(100, 0, "");
            tv_num.setText("" + 0);
            tv_time.setText(TimeUtils.getTimeHMS(0));
            tv_frequency.setText("" + 0);
            tv_calories.setText("" + 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_avatar) {
            fragmentToActivity.onEvent(6, null);
        } else if (v.getId() == R.id.tv_goal) {
            showGoalDialog();
        } else if (v.getId() == R.id.cl_midle) {
            if (ropeSkipStatistics != null) {
                Intent intent = new Intent(getContext(), ToDayDataDetailActivity.class);
                intent.putExtra("activity_data_timeday", ropeSkipStatistics.getTimeDay());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case SynTime:
                connectedView();
                break;
        }
    }

    /**
     * UI修改
     */
    public void scanView() {
        EvaluationUtil.setIsConnect(isConnectDevice = false);
        pb.setVisibility(View.VISIBLE);
        pb.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.rope_skipping_theme_color)));
        iv_connect_status.setVisibility(View.GONE);
    }

    /**
     * 同步数据时间3秒后改为同步完成
     */
    public void synDataView() {
        pb.setVisibility(View.VISIBLE);
        pb.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.base_blue)));
        iv_connect_status.setVisibility(View.VISIBLE);
        iv_connect_status.setBackground(null);
        iv_connect_status.setImageResource(R.mipmap.ailink_jump_rope_connected_ic);
        mHandler.sendEmptyMessageDelayed(SynTime, 3000);
    }

    public void connectedView() {
        EvaluationUtil.setIsConnect(isConnectDevice = true);
        pb.setVisibility(View.GONE);
        iv_connect_status.setVisibility(View.VISIBLE);
        iv_connect_status.setBackgroundResource(R.drawable.rope_skipping_circle_blue);
        iv_connect_status.setImageResource(R.mipmap.ailink_jump_rope_connected_ic);
    }

    public void disConnectView() {
        EvaluationUtil.setIsConnect(isConnectDevice = false);
        pb.setVisibility(View.INVISIBLE);
        iv_connect_status.setVisibility(View.VISIBLE);
        iv_connect_status.setBackgroundResource(R.drawable.rope_skipping_circle_red);
        iv_connect_status.setImageResource(R.mipmap.ailink_jump_rope_unconnected_ic);

        iv_connect_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentToActivity.onEvent(1, null);
            }
        });
    }

    public void bleCloseView() {
        EvaluationUtil.setIsConnect(isConnectDevice = false);
        pb.setVisibility(View.INVISIBLE);
        iv_connect_status.setVisibility(View.VISIBLE);
        iv_connect_status.setBackgroundResource(R.drawable.rope_skipping_circle_red);
        iv_connect_status.setImageResource(R.mipmap.ailink_jump_rope_ble_off_ic);
    }

    /**
     * 更新电量
     *
     * @param battery
     */
    public void refreshBattery(int battery) {
        if (mBattery != battery) {
            mBattery = battery;
            if (tv_battery == null) return;
            if (mBattery == 255) {
                tv_battery.setVisibility(View.GONE);
            } else {
                tv_battery.setVisibility(View.VISIBLE);
                tv_battery.setText(mBattery + "%");

                if (mBattery <= 25) {
                    tv_battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ailink_smart_skip_rope_power_25, 0);
                } else if (mBattery <= 50) {
                    tv_battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ailink_smart_skip_rope_power_50, 0);
                } else if (mBattery <= 75) {
                    tv_battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ailink_smart_skip_rope_power_75, 0);
                } else {
                    tv_battery.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ailink_smart_skip_rope_power_100, 0);
                }
            }
        }
    }

    /**
     * 显示输入目标
     */
    private void showGoalDialog() {
        if (inputDialog == null) {
            inputDialog = new InputDialog(true, new InputDialog.OnDialogListener() {
                @Override
                public void onOk(int s) {
                    goal = s;
                    mUser.setSkipRopeTargetNum(s);
                    updateUser();
                    showGoalValue(goal);
                    fragmentToActivity.onEvent(7, null);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        inputDialog.setValue(goal < 0 ? 800 : goal);
        inputDialog.show(getFragmentManager());
    }

    /**
     * 显示目标
     *
     * @param goal
     */
    private void showGoalValue(int goal) {
        String text = getContext().getResources().getString(R.string.rope_skipping_goal) +":"+ getContext().getResources().getString(R.string.rope_skipping_not_set);
        if (goal > 0) {
            text = getString(R.string.rope_skipping_goal)+":" + goal;
        }
        tv_goal.setText(text);
    }

    /**
     * 设置或修改目标值
     */
    private void updateUser() {
        showLoading();
        final Context appContext = getContext().getApplicationContext();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postUpdateSubUserRopeSkip(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mUser.getSubUserId(), mUser.getNickname(), mUser.getPhoto(), mUser.getSex(), mUser.getBirthday(), mUser.getHeight(), mUser.getWeight(), mUser.getHeightUnit(), mUser.getWeightUnit(), mUser.getSkipRopeTargetNum(),
                mUser.getSkipRopeTop(), mUser.getAgeType(),
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                        if (updateSubUserBean.getCode() == 200) {
                            DBHelper.getInstance().updateUser(mUser);
                            setUser(mUser);
                            fragmentToActivity.onEvent(7, mUser);
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                        } else {
                            HttpCodeIm.getInstance().onCode(updateSubUserBean.getCode());
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailed() {
                        DBHelper.getInstance().updateUser(mUser);
                        setUser(mUser);
                        fragmentToActivity.onEvent(7, mUser);
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(SynTime);
    }
}
