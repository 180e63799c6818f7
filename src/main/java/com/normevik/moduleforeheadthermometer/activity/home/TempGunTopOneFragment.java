/*
 * Shows the live forehead temperature on a TempGunBoardView, together with the selected family
 * member's avatar and name and a fever-alert toggle. initData reads the sub-user id, loads that
 * user and registers a local receiver, which onDestroyView unregisters. The receiver draws type-1
 * readings on the board. When alerts are enabled and the board reports fever or worse, it plays a
 * sound and shows a dialog. The toggle's state lives in SPTempGun, and the icon is redrawn both on
 * tap and on a TEMP_ALERT_ENABLE broadcast.
 */
package com.normevik.moduleforeheadthermometer.activity.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.moduleforeheadthermometer.R;
import com.normevik.moduleforeheadthermometer.TempGunAppBaseFragment;
import com.normevik.moduleforeheadthermometer.util.SPTempGun;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleforeheadthermometer.view.TempGunBoardView;

public class TempGunTopOneFragment extends TempGunAppBaseFragment {

    private TempGunBoardView mTempGunBoard;
    private TempHomeReceiver mReceiver;    //温度广播接收
    private LinearLayoutCompat mLayoutFamily;//侧滑家庭成员布局
    private RoundBgTextView mImgMenuIc;//侧滑菜单头像
    private TextView mTvMenuName;      //侧单标题
    private ImageView iv_alert;

    /**
     * Current family member; refreshAvatarName replaces it whenever it receives a non-null user.
     */
    private long mSubUserId;
    private User mUser;

    public static TempGunTopOneFragment newInstance(long deviceId, long subUserId) {
        Bundle bundle = new Bundle();
        bundle.putLong("device_id", deviceId);
        bundle.putLong("subUserId", subUserId);
        TempGunTopOneFragment fragment = new TempGunTopOneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_temp_gun_home_data_one;
    }

    @Override
    protected void initListener() {
        //侧滑家庭成员点击
        mLayoutFamily.setOnClickListener(view -> {
            // Opening the side menu needs the host to be a TempGunNewActivity, or the cast throws.
            if (getActivity() != null) {
                ((TempGunNewActivity) getActivity()).openMenu();
            }
        });
        iv_alert.setOnClickListener(view -> {
            // Flips the stored flag first so refreshAlertImg reads the new value.
            SPTempGun.setTempAlertEnable(!SPTempGun.isTempAlertEnable());
            refreshAlertImg();

        });
    }


    @Override
    protected void initData() {
        if (getArguments() != null) {
            mSubUserId = getArguments().getLong("subUserId");
        }
        mTempGunBoard.setDrawEvaluate(true);

        initTempHomeReceiver();

        // Looks up the user for mSubUserId (0 without arguments) and shows them; a null result is
        // only logged.
        mUser = DBHelper.getInstance().findUserId(mSubUserId);
        refreshAvatarName(mUser);
    }


    /*侧滑头像、名字*/
    public void refreshAvatarName(User user) {
        // Stores the user even when null, but the sub-user id and the views change only for a
        // non-null user. Any exception from showing the avatar or computing the age is caught and
        // printed, so the name is still set.
        this.mUser = user;
        if (user != null) {
            mSubUserId = user.getSubUserId();
            if (mImgMenuIc != null) {
                try {
                    AvatarUtils.showAvatar(mContext, mImgMenuIc, 30, user.getPhoto(),
                            user.getSex(), TimeUtils.getAge(user.getBirthday()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mTvMenuName != null) {
                mTvMenuName.setText(user.getNickname() != null ? user.getNickname() : "");
            }
        } else {
            L.e(TAG, "refreshAvatarName:user=null");
        }
    }


    /**
     * 温度广播接收
     */
    private void initTempHomeReceiver() {
        //广播注册
        mReceiver = new TempHomeReceiver();
        // Both actions share one receiver, so a single register and unregister pair covers them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TEMP_DATA_BROADCAST");
        intentFilter.addAction("TEMP_ALERT_ENABLE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, because the receiver uses mTempGunBoard and
        // iv_alert. Clearing the field stops a second call from unregistering again.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroyView();
    }

    public class TempHomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "TEMP_DATA_BROADCAST")) {
                String temp = intent.getStringExtra("TEMP_DATA");
                // Only type 1 readings reach the board; other types, 7 included, are ignored here.
                int type = intent.getIntExtra("TEMP_TYPE", 0);
                if (type == 1) {
                    int tempUnit = intent.getIntExtra("TEMP_UNIT", 0);
                    int tempPoint = intent.getIntExtra("TEMP_POINT", 0);
                    // A reading of "00.0" turns the evaluation display off and any other value
                    // turns it on. temp must be non-null, since equalsIgnoreCase is called on it.
                    if (temp.equalsIgnoreCase("00.0")) {
                        setDrawEvaluate(false);
                    } else {
                        setDrawEvaluate(true);
                    }
                    mTempGunBoard.setTemp(temp, tempPoint, tempUnit);
                    // Runs after setTemp so that getState reflects this reading.
                    if (SPTempGun.isTempAlertEnable() && mTempGunBoard.getState() >= TempGunUtil.STATE_FEVER) {
                        showFeverAlert(mTempGunBoard.getText());
                    }
                    L.i(TAG, "额温" + temp);
                }
            }else if (TextUtils.equals(action, "TEMP_ALERT_ENABLE")){
                refreshAlertImg();
            }

        }
    }

    @Override
    protected void initView(View view) {
        //左侧家庭成员菜单
        mLayoutFamily = view.findViewById(R.id.layout_family);
        mTempGunBoard = view.findViewById(R.id.temp_gun_board);
        //家庭成员头像
        mImgMenuIc   = view.findViewById(R.id.img_home_top_ic);
        //家庭成员标题
        mTvMenuName  = view.findViewById(R.id.tv_home_top_name);
        iv_alert     = view.findViewById(R.id.iv_alert);
    }



    /**
     * The null check lets the host call this before the view is built or after it is gone.
     */
    public void setDrawEvaluate(boolean value) {
        if (mTempGunBoard != null) {
            mTempGunBoard.setDrawEvaluate(value);
        }

    }

    /**
     * 设备连接状态
     */
    public void connectStatus(boolean status) {
        L.i(TAG, "连接状态:" + status);
        if (mTempGunBoard != null) {
            mTempGunBoard.setConnectStatus(status);
        }
    }

    /**
     * 设置报错信息
     *
     * @param type 1=Lo,其他=Hi
     */
    public void setErrorText(int type) {
        if (mTempGunBoard != null) {
            if (type == 1) {
                mTempGunBoard.setTemp("Lo", -100.0F);
            } else {
                mTempGunBoard.setTemp("Hi", 100.0F);
            }
        }
    }

    /**
     * With alerts on, a fever reading sounds the alarm and says so, as the BLE thermometer's
     * high-temperature alert does.
     */
    private void showFeverAlert(String temp) {
        // create can return null, in which case only the sound is skipped. The player releases
        // itself once playback completes.
        MediaPlayer player = MediaPlayer.create(mContext, R.raw.keep);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
        // The caller only gets here with a state at or above STATE_FEVER, so anything other than
        // exactly STATE_FEVER is labelled high fever.
        int state = mTempGunBoard.getState() == TempGunUtil.STATE_FEVER ? R.string.forehead_thermometer_state_fever
                : R.string.forehead_thermometer_state_high_fever;
        new AlertDialog.Builder(mContext).setTitle(R.string.thermometer_heigh_temperature_alert_title)
                .setMessage(getString(state) + " " + temp).setPositiveButton(R.string.thermometer_got_bt, null).show();
    }

    private void refreshAlertImg(){
        // Returns when detached, because getResources needs a context.
        if (getContext() == null){
            return;
        }
        if (SPTempGun.isTempAlertEnable()){
            iv_alert.setImageDrawable(getResources().getDrawable(R.drawable.forehead_vioce_on));
        }else {
            iv_alert.setImageDrawable(getResources().getDrawable(R.drawable.forehead_voice_off));
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
