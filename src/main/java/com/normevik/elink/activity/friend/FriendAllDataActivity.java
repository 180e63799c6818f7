/*
 * Shows a friend's latest health measurements as a list, read from local storage through
 * UserDataHelper and refreshed from the server. initData reads the friend's identity from the
 * Intent, registers a refresh listener and builds the rows. initListData then either shows the
 * rows and schedules a delayed background download, or shows the empty view and downloads at once.
 * Each download reports back through mOnRefreshUIListener, which rebuilds the rows or schedules a
 * retry, while handler messages stop the spinner and loading dialog. The friend identity fields
 * are shared state that the user-list dialog can swap; finish clears pending messages and the
 * listener.
 */
package com.normevik.elink.activity.friend;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.net.zalvotia.modulebodyfatscale.Util.T;
import com.solretro.moduledatacentersecondary.bloodglucose.BloodGlucoseSecondaryActivity;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.data.NewUserDataStepActivity;
import com.normevik.elink.activity.data.UserBodyfatDataActivity;
import com.normevik.elink.activity.data.UserDataBloodOxygenDataActivity;
import com.normevik.elink.activity.data.UserHeartRateDataActivity;
import com.normevik.elink.activity.data.UserHeightDataActivity;
import com.normevik.elink.activity.data.UserSleepDataActivity;
import com.normevik.elink.activity.data.UserSphyDataActivity;
import com.normevik.elink.activity.data.UserSportDataActivity;
import com.normevik.elink.activity.data.UserWeightDataActivity;
import com.normevik.elink.activity.friend.Adapter.FriendUserListAdapter;
import com.normevik.elink.activity.friend.Dialog.FriendUserListDialog;
import com.normevik.elink.activity.main.adapter.UserDataAdapter;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.elink.utils.UserSleepUtils;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleheightmeter.util.HeightMeterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述：朋友的数据界面<p>
 */
public class FriendAllDataActivity extends AppBaseActivity implements UserDataAdapter.OnItemClickListener, View.OnClickListener, FriendUserListDialog.OnRefreshListener, FriendUserListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView iv_arrow_next;
    private TextView tv_name;
    private TextView tv_account;
    private RoundBgTextView roundBgTextView;
    private RecyclerView recyclerView;
    private UserDataAdapter mAdapter;
    private List<UserMeasuringDataBean> mList;
    /**
     * Set to 1 from the Intent in initData, which then shows the arrow leading to the friend
     * detail screen; OnItemClick overwrites it with the chosen user's flag.
     */
    private int mainFlag;
    private String mBirthday;
    private String photo;
    private String nickName;
    private int age;
    private int sex;
    private ImageView iv_close;
    private SwipeRefreshLayout sw_refresh;
    private LoadingIosDialogFragment mDialogFragment;
    private TextView tv_no_data;
    /**
     * Message code posted 5500 ms after a manual download starts; if the download does not answer
     * first, the spinner and loading dialog are closed and a notice is shown.
     */
    private final int TIMEOUT = 400;
    /**
     * Message code posted 3000 ms after each swipe, so the swipe spinner stops even when no reload
     * or download follows.
     */
    private final int TIMEOUT_MANUAL = 402;
    /**
     * Message code for a background download, posted 4000 ms after rows are shown or 2500 ms times
     * retryCount after a non-immediate refresh callback.
     */
    private final int DelayRequestData = 403;
    /**
     * Permits one immediate download when the local list is empty; downUserData clears it, so an
     * empty server answer rebuilds the empty list without starting another download.
     */
    private boolean isRefresh = false;
    /**
     * Time of the last swipe that reloaded the list; starting at 0 lets the first swipe always
     * reload.
     */
    private long refreshTime = 0;

    /**
     * Passed to each background download and then incremented; the listener only schedules retries
     * while it is at most 2.
     */
    private int retryCount = 1;
    /**
     * Null until the first successful friend-user-list response, and replaced by each later one.
     */
    private List<FriendList> friendLists;
    private FriendUserListDialog friendUserListDialog;
    private AddfrienHttpUtils addfrienHttpUtils;
    private long friendAppId;
    private long friendSubUserId;
    private long friendId;

    /**
     * Reacts to the three message codes declared above: TIMEOUT ends a manual download with a
     * notice, TIMEOUT_MANUAL only stops the spinner, DelayRequestData starts a background
     * download.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == TIMEOUT) {
            sw_refresh.setRefreshing(false);
            dismissLoading();
            T.show(this, getResources().getString(R.string.friend_friend_time_out), 0);
        } else if (msg.what == TIMEOUT_MANUAL) {
            sw_refresh.setRefreshing(false);
        } else if (msg.what == DelayRequestData) {
            //延迟获取
            downUserData(BroadcastConfig.LAZY_LOADING_REFRESH);
        }
    }


    /**
     * Must run after initView, since it writes into the views found there; the listener is
     * registered before the first initListData so a download it starts can report back.
     */
    @Override
    protected void initData() {
        isRefresh = true;
        UserDataHelper.getInstance().setOnRefreshUIListener(mOnRefreshUIListener);
        //应用查询需要的参数
        friendAppId = getIntent().getLongExtra(FriendConfig.ACTIVITY_APPID, 0);
        //子用户需要的参数
        friendSubUserId = (getIntent().getLongExtra(FriendConfig.ACTIVITY_SUDID, 0L));
        // friendId is the id sent when renaming the friend, distinct from friendAppId, which
        // selects the data.
        friendId = (getIntent().getLongExtra(FriendConfig.ACTIVITY_FRIENDID, 0L));
        //判断是否是是主用户还是子用户
        mainFlag = (getIntent().getIntExtra(FriendConfig.ACTIVITY_MAINUSER, 0));
        //该子用户头像地址
        photo = (getIntent().getStringExtra(FriendConfig.ACTIVITY_PHOTO));
        //该子用户昵称
        nickName = (getIntent().getStringExtra(FriendConfig.ACTIVITY_NICKNAME));
        //该子用户年龄
        age = (getIntent().getIntExtra(FriendConfig.ACTIVITY_AGE, 20));
        //该子用户性别
        sex = (getIntent().getIntExtra(FriendConfig.ACTIVITY_SEX, 1));

        // Read with a literal key rather than a FriendConfig constant; it is passed on to detail
        // screens under the same key.
        mBirthday = getIntent().getStringExtra("subUserBirthday");

        // Asynchronous: the list arrives later in getFriendUserList's callback, so the dialog may
        // first be built with a null list.
        getFriendUserList();
        // Must exist before initListData, which clears and fills it, and before the adapter wraps
        // it.
        mList = new ArrayList<>();

        tv_name.setText(nickName);
        // Locale.US keeps the number in ASCII digits whatever the device language, for example
        // "ID:12345" if the label string is "ID".
        tv_account.setText(String.format(Locale.US, "%s:%d", getResources().getString(R.string.friend_friend_id), friendAppId));
        AvatarUtils.showAvatar(this, roundBgTextView, 40, photo, sex, age);
        if (mainFlag == 1) {
            iv_arrow_next.setVisibility(View.VISIBLE);
        } else {
            iv_arrow_next.setVisibility(View.GONE);
        }

        // Loads the rows from local data; if none exist, isRefresh set above triggers an immediate
        // download.
        initListData(friendAppId, friendSubUserId);
    }

    @Override
    protected void initView() {
        iv_arrow_next = (ImageView) findViewById(R.id.iv_arrow_next);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        roundBgTextView = (RoundBgTextView) findViewById(R.id.roundBgTextView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_close = (ImageView) findViewById(R.id.close);
        sw_refresh = (SwipeRefreshLayout) findViewById(R.id.sw_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        iv_close.setOnClickListener(this);
        iv_arrow_next.setOnClickListener(this);
        roundBgTextView.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        sw_refresh.setOnRefreshListener(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_all_data;
    }

    /**
     * Handles the close button, the arrow to the detail screen, the avatar that opens the
     * user-list dialog, and the name that opens a rename dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        } else if (v.getId() == R.id.iv_arrow_next) {
            Intent intent = new Intent(FriendAllDataActivity.this, FriendDetailActivity.class);
            intent.putExtra(FriendConfig.ACTIVITY_APPID, friendAppId);
            intent.putExtra(FriendConfig.ACTIVITY_SUDID, friendSubUserId);
            // The detail screen is opened for a result so onActivityResult can close this screen
            // when the friend is deleted there.
            startActivityForResult(intent, FriendConfig.ACTIVITY_DELFRIEND);
        } else if (v.getId() == R.id.roundBgTextView) {
            // The dialog is created once and reused; setAppid then pushes the current ids and list
            // before every show, since a user switch or list refresh may have changed them.
            if (friendUserListDialog == null) {
                friendUserListDialog = new FriendUserListDialog(friendAppId, friendSubUserId, friendLists, this, this);
            }
            friendUserListDialog.setAppid(friendAppId, friendSubUserId, friendLists);
            friendUserListDialog.show(getSupportFragmentManager());
        } else if (v.getId() == R.id.tv_name) {
            MoveDataDialogFragment.newInstance()
                    .setTitle(getResources().getString(R.string.friend_add_friend_remark), null)
                    .setContent(nickName, "", 1)
                    .setCancel("", 0)
                    .setOk("", 0)
                    .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                        @Override
                        public void tvSucceedListener(View view, String data) {
                            // The length check runs first, so a 33-character remark is rejected
                            // with the limit message; an empty one is rejected with the
                            // placeholder message.
                            if (data.length() > 32) {
                                T.showShort(FriendAllDataActivity.this, getResources().getString(R.string.ed_input_out, getResources().getString(R.string.friend_add_friend_remark), "32"));
                                return;
                            }
                            if (data.isEmpty()) {
                                T.showShort(FriendAllDataActivity.this, getResources().getString(R.string.friend_input_remark_placeholder));
                                return;
                            }
                            // The loading dialog is closed on success, on a non-200 code and on
                            // failure, so it never stays open after the request ends.
                            showLoading();
                            if (addfrienHttpUtils == null) {
                                addfrienHttpUtils = new AddfrienHttpUtils();
                            }
                            addfrienHttpUtils.remarkNickName(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), friendId, data, new AddfrienHttpUtils.OnPostCallbackListener() {
                                @Override
                                public void onSuccess(BaseHttpBean baseHttp) {
                                    if (baseHttp.getCode() == 200) {
                                        // On code 200 the new remark becomes the displayed name,
                                        // the caller is told to refresh, and the user list is
                                        // fetched again so the dialog shows the new name.
                                        nickName = (data);
                                        setResult(FriendConfig.ACTIVITY_REFRESH);
                                        getFriendUserList();
                                        tv_name.setText(nickName);
                                    } else {
                                        // Any other code is handed to HttpCodeIm, and the old name
                                        // stays.
                                        HttpCodeIm.getInstance().onCode(baseHttp.getCode());
                                    }
                                    dismissLoading();
                                }

                                @Override
                                public void onFailed() {
                                    dismissLoading();
                                }
                            });
                        }

                    })
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Opens the history screen for the tapped row; rows with empty data are ignored.
     */
    @Override
    public void onItemClick(int position) {
        UserMeasuringDataBean dataBean = mList.get(position);
        if (TextUtils.isEmpty(dataBean.getData())) {
            return;
        }
        Intent intent = null;
        // Type codes match the ones initListData gives each row, for example 7 for weight and 11
        // for blood oxygen.
        switch (dataBean.getType()) {
            case 7:
                //体重
                intent = new Intent(mContext, UserWeightDataActivity.class);
                break;
            case 6:
                //身高
                intent = new Intent(mContext, UserHeightDataActivity.class);
                break;
            case 1:
                //血压
                intent = new Intent(mContext, UserSphyDataActivity.class);
                break;
            // Temperature rows leave intent null, so tapping them opens nothing.
            case 3:
                //体温
                break;
            case 4:
                //血糖
                intent = new Intent(mContext, BloodGlucoseSecondaryActivity.class);
                break;
            case 5:
                //睡眠
                intent = new Intent(mContext, UserSleepDataActivity.class);
                break;
            case 9:
                //体脂
                intent = new Intent(mContext, UserBodyfatDataActivity.class);
                break;
            case 10:
                //运动
                intent = new Intent(mContext, UserSportDataActivity.class);
                break;
            case 2:
                //心率
                intent = new Intent(mContext, UserHeartRateDataActivity.class);
                break;
            case 8:
                //计步
                intent = new Intent(mContext, NewUserDataStepActivity.class);
                break;
            case 11:
                //血氧
                intent = new Intent(mContext, UserDataBloodOxygenDataActivity.class);
                break;
        }
        // Every screen gets the same four extras, so each one shows the data of the currently
        // selected friend user, not of the signed-in user.
        if (intent != null) {
            intent.putExtra("appUserId", friendAppId);
            intent.putExtra("subUserId", friendSubUserId);
            intent.putExtra("subUserName", nickName);
            intent.putExtra("subUserBirthday", mBirthday);

            startActivity(intent);
        }
    }

    /**
     * Switching to another user of the same friend account replaces every identity field before
     * the reload, because initListData and the detail screens read these fields. isRefresh is set
     * again before the reload, so a user with no records on the phone is fetched at once.
     */
    @Override
    public void OnItemClick(FriendList friendList) {
        friendUserListDialog.dismiss();
        friendAppId = friendList.getAppUserId();
        friendSubUserId = friendList.getSubUserId();
        friendId = friendList.getId();
        mainFlag = friendList.getUserFlag();
        nickName = friendList.getRemarkName();
        mBirthday = friendList.getSubUserBirthday();
        photo = friendList.getSubUserPhoto();

        tv_name.setText(nickName);
        isRefresh = true;
        initListData(friendAppId, friendSubUserId);

        // The age is computed from the birthday string, and any exception there is caught, so a
        // bad birthday only skips the avatar update after the list has already been rebuilt.
        try {
            AvatarUtils.showAvatar(this, roundBgTextView, 40, photo, friendList.getSubUserSex(), TimeUtils.getAge(friendList.getSubUserBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mainFlag == 1) {
            iv_arrow_next.setVisibility(View.GONE);
        } else {
            iv_arrow_next.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshUser() {
        getFriendUserList();
    }

    /**
     * Swipe refresh reloads from local data at most once per 600000 ms, which is 10 minutes: a
     * swipe at 0 reloads, another 5 minutes later only shows the spinner until TIMEOUT_MANUAL
     * stops it.
     */
    @Override
    public void onRefresh() {

        if (System.currentTimeMillis() - refreshTime >= 600000) {//10分钟
            refreshTime = System.currentTimeMillis();
            initListData(friendAppId, friendSubUserId);
        }
        mHandler.removeMessages(TIMEOUT_MANUAL);
        mHandler.sendEmptyMessageDelayed(TIMEOUT_MANUAL, 3000);
    }

    /**
     * Rebuilds mList in place, one row per measurement type that has local data, in a fixed order,
     * then chooses between the list and the empty view. mList is reused rather than replaced,
     * because the adapter keeps the same list and is only notified.
     */
    private void initListData(long userId, long subUserId) {
        mList.clear();
        //体重
        List<UserDataWeight> dataWeights = UserDataHelper.getInstance().getUserWeightdata(userId, subUserId, 7);
        if (dataWeights != null && dataWeights.size() > 0) {
            mList.add(new UserMeasuringDataBean(mContext.getString(R.string.data_weight_title),
                    BabyUnitUtils.getWeightUnitStr(dataWeights.get(0).getWeightUnit()),
                    TimeUtil.getDateDefaultMD(dataWeights.get(0).getUploadTime()),
                    dataWeights.get(0).getWeight(),
                    R.drawable.data_weight_ic_on,
                    R.drawable.elinkhealth_home_weight_ic, 7, dataWeights));
        }
        //体脂
        List<UserDataBodyindex> bodyindices = UserDataHelper.getInstance().getUserUserDataBodyindex(userId, subUserId, 1);
        if (bodyindices != null && bodyindices.size() > 0) {
            // The body-fat row shows the BMI of the first record with an empty unit, and carries
            // that record.
            UserMeasuringDataBean bodyFat = new UserMeasuringDataBean(getResources().getString(R.string.user_data_bodyfat_item_title)
                    , "", TimeUtil.getDateDefaultMD(bodyindices.get(0).getUploadTime())
                    , "" + bodyindices.get(0).getBmi(), R.drawable.data_body_index_ic_on
                    , R.drawable.elinkhealth_home_weight_ic
                    , 9
                    , bodyindices.get(0));
            mList.add(bodyFat);
        }
        //心率
        List<UserDataHeartRate> heartRate = UserDataHelper.getInstance().getUserHearRate(userId, subUserId, 1);
        if (heartRate != null && heartRate.size() > 0) {
            mList.add(new UserMeasuringDataBean(mContext.getString(R.string.heart_rate_result),
                    mContext.getString(R.string.bpm),
                    TimeUtil.getDateDefaultMD(heartRate.get(0).getUploadTime()),
                    heartRate.get(0).getHrValue() + "",
                    R.drawable.data_hr_ic_on,
                    R.drawable.date_heartrate_icon, 2));
        }
        //血压
        List<UserDataBPM> dataBPMS = UserDataHelper.getInstance().getUserBPM(userId, subUserId, 1);
        if (dataBPMS != null && dataBPMS.size() > 0) {
            UserDataBPM data = dataBPMS.get(0);
            String time = TimeUtil.getDateDefaultMD(data.getUploadTime());
            // A null blood pressure unit is read as 0 before it is converted to a unit string; the
            // value is shown as systolic over diastolic, such as "120/80".
            UserMeasuringDataBean bloodPressureBean = new UserMeasuringDataBean(mContext.getString(R.string.data_blood_pressure_title),
                    SphyUnitUtil.getBloodPressureUnitStr(data.getBpUnit() == null ? 0 : data.getBpUnit()),
                    time,
                    data.getSbp() + "/" + data.getDbp(),
                    R.drawable.data_blood_pressure_ic_on,
                    R.drawable.date_bloodpressure_icon, 1);
            mList.add(bloodPressureBean);
        }
        //身高
        List<UserDataHeight> dataHeights = UserDataHelper.getInstance().getUserHeight(userId, subUserId, 1);
        if (dataHeights != null && dataHeights.size() > 0) {
            UserDataHeight data = dataHeights.get(0);
            String time = TimeUtil.getDateDefaultMD(data.getUploadTime());
            String unit = HeightMeterUtil.getInstance().getHeightUnitStr(data.getHeightUnit());

            UserMeasuringDataBean heightBean = new UserMeasuringDataBean(mContext.getString(R.string.height),
                    unit,
                    time, data.getHeight(),
                    R.drawable.data_height_ic_on,
                    R.drawable.date_height_icon, 6);
            mList.add(heightBean);
        }
        //体温
        List<UserDataTemp> dataTemp = UserDataHelper.getInstance().getUserTemp(userId, subUserId, 1);
        if (dataTemp != null && dataTemp.size() > 0) {
            String time = TimeUtil.getDateDefaultMD(dataTemp.get(0).getUploadTime());
            String unit = TempGunUtil.getUnitString(dataTemp.get(0).getTemperatureUnit());
            mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_body_temperature_title),
                    unit,
                    time,
                    dataTemp.get(0).getTemperatureValue(),
                    R.drawable.data_temperature_ic_on,
                    R.drawable.date_bodytemperature_icon, 3));
        }

        //运动
        List<WatchRecord> recordBySportsDay = UserDataHelper.getInstance().getUserSport(userId, subUserId, 1);
        // The sport row is added only when exactly one record comes back, and its value is blank
        // spaces, so the row shows a date but no number.
        if (recordBySportsDay != null && recordBySportsDay.size() == 1) {
            String time = TimeUtil.getDate(recordBySportsDay.get(0).getUploadTime(), "MM-dd");
            try {
                mList.add(new UserMeasuringDataBean(
                        mContext.getResources().getString(R.string.frame_data_sport_record), ""
                        , time, "   "
                        , R.drawable.data_list_motion_ic_on
                        , R.drawable.elinkhealth_home_activity_ic
                        , 10
                        , recordBySportsDay.get(0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //计步
        List<WatchRecord> watchRecords = UserDataHelper.getInstance().getWatchRecordByDayAll(userId, subUserId, 7, true);
        if (watchRecords != null && watchRecords.size() > 0) {
            String time = TimeUtil.getDate(watchRecords.get(0).getUploadTime(), "MM-dd");

            mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_steps_title),
                    "",
                    time,
                    watchRecords.get(0).getStepNumber() == null ? "0" : watchRecords.get(0).getStepNumber() + "",
                    R.drawable.data_sport_ic_on,
                    0, 8, watchRecords));
        }
        //睡眠
        SleepRecord sleepRecord = DBHelper.getInstance().getSleep().getSleepRecord(userId, subUserId);
        if (sleepRecord != null) {
            String time = TimeUtil.getDate(sleepRecord.getUploadTime(), "MM-dd");
            // Null sleep parts count as 0 before they are summed into minutes.
            long sleepMin = UserSleepUtils.getSleepSizeTimeMin(sleepRecord.getSleepHeavy() == null ? 0 : sleepRecord.getSleepHeavy(), sleepRecord.getSleepLight() == null ? 0 : sleepRecord.getSleepLight(), sleepRecord.getSleepUp() == null ? 0 : sleepRecord.getSleepUp());
            String sleepTime = TimeUtil.getSleepTime(sleepMin);
            String[] split = sleepTime.split(":");
            // The "hours:minutes" text is turned into decimal hours: "7:30" gives 7 + 30/60 = 7.5,
            // shown as "7.5" by the next line.
            float extraSleep = (Integer.parseInt(split[0])) + (Integer.parseInt(split[1])) / 60f;
            sleepTime = String.format(Locale.US, "%.1f", extraSleep);
            mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_sleep_title),
                    getResources().getString(R.string.user_data_hour),
                    time,
                    sleepTime,
                    R.drawable.data_sleep_ic_on,
                    R.drawable.date_sleep_icon, 5));

        }
        //血糖
        List<UserDataGlu> dataGlus = UserDataHelper.getInstance().getUserGlu(userId, subUserId, 1);
        if (dataGlus != null && dataGlus.size() > 0) {
            String time = TimeUtil.getDateDefaultMD(dataGlus.get(0).getUploadTime());
            String unit = BloodUnit.unitToString(dataGlus.get(0).getBsUnit());
            mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.data_blood_sugar_title),
                    unit,
                    time,
                    dataGlus.get(0).getBsValue() + "",
                    R.drawable.data_blood_sugar_ic_on,
                    R.drawable.date_bloodsugar_icon, 4));

        }
        //血氧
        List<UserDataBloodOxygen> bloodOxygen = UserDataHelper.getInstance().getUserDataBloodOxygenList(userId, subUserId, 1);

        if (bloodOxygen.size() > 0) {

            UserDataBloodOxygen data = bloodOxygen.get(0);
            if (data != null) {
                // Blood oxygen uses the record stamp and a slash date, such as "03/05", where the
                // other rows use the upload time.
                String time = TimeUtil.getDate(data.getStamp(), "MM/dd");
                mList.add(new UserMeasuringDataBean(mContext.getResources().getString(R.string.frame_data_center_oximeter_title),
                        "SpO2(%)",
                        time,
                        data.getSpo2() + "",
                        R.drawable.oximeter_spo2_icon2, R.drawable.date_oximeter_icon,
                        11));
            }
        }
        // With rows shown, the spinner and manual timeout are cleared, and a background download
        // is set for 4000 ms later so newer server data replaces the local rows.
        if (mList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new UserDataAdapter(mContext, mList, 1, this);
                recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            sw_refresh.setRefreshing(false);
            mHandler.removeMessages(TIMEOUT_MANUAL);
            // Removing the pending message first keeps at most one background download queued.
            mHandler.removeMessages(DelayRequestData);
            mHandler.sendEmptyMessageDelayed(DelayRequestData, 4000);
        } else {
            // With no rows, a download starts only while isRefresh holds; downUserData clears it,
            // so the reload after an empty answer ends here.
            if (isRefresh) {
                downUserData(BroadcastConfig.REFRESH_NOW);
            }
            tv_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the users of the friend account selected by friendAppId and hands them to the dialog
     * if it already exists; on failure the previous list stays.
     */
    private void getFriendUserList() {
        if (addfrienHttpUtils == null) {
            addfrienHttpUtils = new AddfrienHttpUtils();
        }
        addfrienHttpUtils.friendUserList(SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                friendAppId, 1, 500, new AddfrienHttpUtils.OnFriendListListener() {
                    @Override
                    public void onSuccess(FriendListBean friendListBean) {
                        if (friendListBean.getCode() == 200) {
                            friendLists = friendListBean.getData().getList();
                            if (friendUserListDialog != null) {
                                friendUserListDialog.setAppid(friendAppId, friendSubUserId, friendLists);
                            }

                        } else {
                            //提醒错误
                            HttpCodeIm.getInstance().onCode(friendListBean.getCode());
                        }

                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * Called by UserDataHelper when a download finishes. REFRESH_NOW rebuilds the rows from local
     * data and cancels the timeout; any other type schedules another background download.
     */
    private UserDataHelper.OnRefreshUIListener mOnRefreshUIListener = new UserDataHelper.OnRefreshUIListener() {
        @Override
        public void onRefresh(int refreshType) {
            if (refreshType == BroadcastConfig.REFRESH_NOW) {
                initListData(friendAppId, friendSubUserId);
                mHandler.removeMessages(TIMEOUT);
                dismissLoading();
            } else {
                //重试
                if (retryCount <= 2) {
                    mHandler.removeMessages(DelayRequestData);
                    mHandler.sendEmptyMessageDelayed(DelayRequestData, 2500 * retryCount);
                }
            }
        }
    };

    /**
     * 下载数据
     */
    public void downUserData(int refreshType) {
        if (refreshType == BroadcastConfig.REFRESH_NOW) {//手动刷新
            showLoading();
            // Cleared before the request so the empty-list path in initListData cannot start a
            // second immediate download.
            isRefresh = false;
            mHandler.removeMessages(TIMEOUT);
            mHandler.sendEmptyMessageDelayed(TIMEOUT, 5500L);
            UserDataHelper.getInstance().getUserAllData(Long.valueOf(SP.getInstance().getAppUserId()), SP.getInstance().getToken(), 0L, friendAppId, friendSubUserId, 1, 120, refreshType);
        } else {//初始化刷新，或延迟几秒刷新
            UserDataHelper.getInstance().getUserAllData(Long.valueOf(SP.getInstance().getAppUserId()), SP.getInstance().getToken(), 0L, friendAppId, friendSubUserId, retryCount, 1000, refreshType);
            retryCount++;
        }

    }

    /**
     * One dialog instance is created and reused for every show.
     */
    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen reports a deleted friend by returning ACTIVITY_DELFRIEND as its result
        // code; this screen then tells its caller to refresh and closes.
        if (requestCode == FriendConfig.ACTIVITY_DELFRIEND && resultCode == FriendConfig.ACTIVITY_DELFRIEND) {
            setResult(FriendConfig.ACTIVITY_REFRESH);
            finish();
        }
    }

    /**
     * Removes the pending timeout and background download messages and clears the listener set in
     * initData, so no download callback or delayed message reaches this screen after it closes.
     */
    @Override
    public void finish() {
        mHandler.removeMessages(TIMEOUT);
        mHandler.removeMessages(DelayRequestData);
        UserDataHelper.getInstance().setOnRefreshUIListener(null);
        super.finish();
    }
}
