/*
 * Shows the watch's alarms in a list and keeps that list in step with the watch through the data
 * object obtained once the Bluetooth service binds. Toggles, deletes and full-list requests go out
 * through appMoveAlarm, appDeleteAlarm and appGetAlarmAll. The watch's replies arrive in the
 * onCallbackAlarm methods, which rewrite mList and post REFRESH_DATA, so the adapter refresh and
 * the empty-view toggle happen in uiHandlerMessage. Adding or editing opens
 * EditWatchAlarmActivity, and on its return the whole list is fetched again behind a loading
 * dialog that refreshAlarm dismisses.
 */
package com.solretro.moduleleapwatch.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.adapter.WatchAlarmAdapter;
import com.solretro.moduleleapwatch.bean.WatchAlarmBean;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.bean.WatchBleAlarmBean;
import com.solretro.moduleleapwatch.utils.WatchTimeUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.StringUtils;
import com.normevik.modulebase.widget.DeleteRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

//闹钟（最多5组）
public class WatchAlarmActivity extends WatchBleAppBaseActivity implements WatchAlarmAdapter.OnItemClickListener, OnWatchDataCallback, OnCallbackDis {


    /**
     * Message code posted by every watch callback after mList has changed; handling it redraws the
     * rows, updates the empty view and closes the loading dialog.
     */
    private static final int REFRESH_DATA = 0x01;

    /**
     * One request code serves both the add button and item clicks, so either return leads to the
     * same full re-fetch.
     */
    private static final int REQUEST_ADD = 100;
    private DeleteRecyclerView rv_watch_alarm;
    private TextView tv_watch_no_data;
    private WatchAlarmAdapter mAdapter;
    /**
     * Local copy of the watch's alarms, shared by reference with the adapter; it is changed only
     * by the watch callbacks and by the sort in the add handler, never directly by a user action.
     */
    private List<WatchAlarmBean> mList;
    private FloatingActionButton fab_watch_alarm_add;
    private LoadingIosDialogFragment mDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_alarm;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_DATA:
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // refreshAlarm also dismisses the loading dialog, so any alarm reply ends the wait
                // shown by getAlarmList.
                refreshAlarm();
                break;
        }
    }

    @Override
    protected void initListener() {
        fab_watch_alarm_add.setOnClickListener(v -> {
            // The same limit of five alarms given in the class comment; the add screen is not
            // opened past it.
            if (mList.size() >= 5) {
                //闹钟上限:5
                MyToast.makeText(mContext, getString(R.string.watch_alarm_clock_upper_limit), Toast.LENGTH_SHORT);
                return;
            }
            //计算id
            int newId = 0;
            // The loop raises newId each time it meets an alarm holding the current candidate, so
            // it yields the smallest free id only if the natural order of WatchAlarmBean is
            // ascending alarm id; for example ids 0, 1, 3 give 2.
            Collections.sort(mList);
            for (WatchAlarmBean alarm : mList) {
                if (alarm.getAlarmId() == newId) {
                    newId++;
                }
            }
            WatchAlarmBean watchBleAlarmBean = new WatchAlarmBean();
            watchBleAlarmBean.setAlarmId(newId);
            Calendar instance = Calendar.getInstance();
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            // The time is kept as minutes since midnight, for example 14:05 becomes 14 * 60 + 5 =
            // 845.
            watchBleAlarmBean.setMinuteAll(hour * 60 + minute);
            watchBleAlarmBean.setStatus(true);
            watchBleAlarmBean.setRemark("");
            Intent intent = new Intent(mContext, EditWatchAlarmActivity.class);
            intent.putExtra("data", watchBleAlarmBean);
            // The add path passes type 0 and the item-click path passes type 1, so the editor can
            // tell the two cases apart.
            intent.putExtra("type", 0);
            startActivityForResult(intent, REQUEST_ADD);
        });

        fab_watch_alarm_add.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press sends id 255, which onCallbackAlarmDelete treats as "delete all"
                // and answers by clearing mList.
                if (mZalvoTiaWatchData != null) {
                    //app删除全部闹钟（255）
                    mZalvoTiaWatchData.appDeleteAlarm(255);
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        // The adapter holds this same list object, so changes made in the callbacks show once
        // notifyDataSetChanged runs.
        mAdapter = new WatchAlarmAdapter(mContext, mList, this);
        rv_watch_alarm.setLayoutManager(new LinearLayoutManager(mContext));
        rv_watch_alarm.setAdapter(mAdapter);
        if (mTvTopTitle != null)
            //闹钟
            mTvTopTitle.setText(R.string.watch_alarm_clock);
        // The list is still empty at this point, so the no-data text shows until the watch
        // answers.
        refreshAlarm();
    }

    @Override
    protected void initView() {
        rv_watch_alarm = (DeleteRecyclerView) findViewById(R.id.rv_watch_alarm);
        tv_watch_no_data = (TextView) findViewById(R.id.tv_watch_no_data);
        fab_watch_alarm_add = (FloatingActionButton) findViewById(R.id.fab_watch_alarm_add);
    }


    @Override
    public void onItemClick(int position) {
        WatchAlarmBean bean = mList.get(position);
        Intent intent = new Intent(mContext, EditWatchAlarmActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    public void onCheckedChanged(int position, boolean isChecked) {
        if (mZalvoTiaWatchData != null) {
            WatchAlarmBean bean = mList.get(position);
            // The whole alarm is rebuilt from the stored bean and sent with only the open flag
            // changed; minuteAll 845 splits into hour 14 and minute 5.
            WatchBleAlarmBean watchBleAlarmBean = new WatchBleAlarmBean(bean.getAlarmId());
            watchBleAlarmBean.setOpen(isChecked);
            watchBleAlarmBean.setHour(bean.getMinuteAll() / 60);
            watchBleAlarmBean.setMinute(bean.getMinuteAll() % 60);
            watchBleAlarmBean.setRemark(bean.getRemark());
            // Day flags run Monday to Sunday at indexes 0 to 6, with 1 meaning set, the same order
            // the callbacks decode.
            watchBleAlarmBean.setDayFlag(new int[]{bean.isMonday() ? 1 : 0, bean.isTuesday() ? 1 : 0, bean.isWednesday() ? 1 : 0, bean.isThursday() ? 1 : 0, bean.isFriday() ? 1 : 0, bean.isSaturday() ? 1 : 0, bean.isSunday() ? 1 : 0});
            //app修改闹钟
            mZalvoTiaWatchData.appMoveAlarm(watchBleAlarmBean);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // mList is not changed here; the row disappears only when the watch confirms through
        // onCallbackAlarmDelete.
        WatchAlarmBean bean = mList.get(position);
        if (mZalvoTiaWatchData != null) {
            //app删除闹钟
            mZalvoTiaWatchData.appDeleteAlarm(bean.getAlarmId());
        }
        if (rv_watch_alarm != null) {
            // Closes the swiped delete menu so that it does not stay open on the row that follows.
            rv_watch_alarm.closeMenu();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so even a cancelled edit causes a fresh fetch from the watch.
        switch (requestCode) {
            case REQUEST_ADD:
                getAlarmList();
                break;
        }
    }

    private void getAlarmList() {
        if (mZalvoTiaWatchData != null) {
            // The dialog has a timeout of 5 and is otherwise closed by refreshAlarm when the list
            // reply arrives.
            showLoading();
            //app获取所有的闹钟
            mZalvoTiaWatchData.appGetAlarmAll();
        }
    }

    private void refreshAlarm() {
        dismissLoading();
        // Toggles the empty-state text from the current size of mList.
        if (mList.size() > 0) {
            tv_watch_no_data.setVisibility(View.GONE);
        } else {
            tv_watch_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCallbackAlarm(int type, WatchBleAlarmBean data) {
        if (data == null) {
            return;
        }
        // Looks up an existing alarm with the same id: a match is replaced in place, and an
        // unknown id is appended.
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getAlarmId() == data.getId()) {
                index = i;
                break;
            }
        }
        WatchAlarmBean bean = new WatchAlarmBean();
        bean.setAlarmId(data.getId());
        bean.setRemark(data.getRemark());
        // Title is hour and minute padded with getTwoStr, for example 7 and 5 give "07:05".
        bean.setTitle(StringUtils.getTwoStr(data.getHour()) + ":" + StringUtils.getTwoStr(data.getMinute()));
        bean.setStatus(data.isOpen());
        bean.setMinuteAll(data.getHour() * 60 + data.getMinute());
        // The flags array is read at indexes 0 to 6, so it must hold at least seven entries.
        int[] dayFlags = data.getDayFlag();

        bean.setMonday(dayFlags[0] == 1);
        bean.setTuesday(dayFlags[1] == 1);
        bean.setWednesday(dayFlags[2] == 1);
        bean.setThursday(dayFlags[3] == 1);
        bean.setFriday(dayFlags[4] == 1);
        bean.setSaturday(dayFlags[5] == 1);
        bean.setSunday(dayFlags[6] == 1);
        if (index < 0) {
            mList.add(bean);
        } else {
            mList.set(index, bean);
        }
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }

    @Override
    public void onCallbackAlarmDelete(int type, int alarmId) {
        //255: 全部删除
        if (alarmId == 255) {
            // Clearing the whole list covers the delete-all reply sent after a long press on the
            // add button.
            mList.clear();
            mHandler.sendEmptyMessage(REFRESH_DATA);
            return;
        }
        // Only the first alarm with a matching id is removed; an unknown id leaves the list as it
        // is but still triggers a refresh.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getAlarmId() == alarmId) {
                mList.remove(i);
                break;
            }
        }
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }

    @Override
    public void onCallbackAlarmList(List<WatchBleAlarmBean> list) {
        // A full-list reply replaces every local entry, so alarms missing from the reply
        // disappear.
        mList.clear();
        for (WatchBleAlarmBean data : list) {
            L.i(data.toString());
            WatchAlarmBean bean = new WatchAlarmBean();
            bean.setAlarmId(data.getId());
            bean.setRemark(data.getRemark());
            bean.setTitle(WatchTimeUtils.getFormatTime(data.getHour(), data.getMinute()));
            bean.setStatus(data.isOpen());
            bean.setMinuteAll(data.getHour() * 60 + data.getMinute());
            int[] dayFlags = data.getDayFlag();
            bean.setMonday(dayFlags[0] == 1);
            bean.setTuesday(dayFlags[1] == 1);
            bean.setWednesday(dayFlags[2] == 1);
            bean.setThursday(dayFlags[3] == 1);
            bean.setFriday(dayFlags[4] == 1);
            bean.setSaturday(dayFlags[5] == 1);
            bean.setSunday(dayFlags[6] == 1);
            mList.add(bean);
        }
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // The watch data object exists only after the service has bound; the two listeners
            // added here are removed again in unbindServices.
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData != null) {
                getAlarmList();
                mZalvoTiaWatchData.addOnCallback(this);
                CallbackDisIm.getInstance().addListListener(this);
            } else {
                // A bound service with no watch data object is treated as a lost connection.
                HintConnectDisDialog();
            }
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        CallbackDisIm.getInstance().removeListener(this);
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }

    @Override
    public void onDisConnected(String mac, int disConnectType) {
        // Only a disconnect from the watch this screen is using shows the hint; other devices are
        // ignored.
        if (mZalvoTiaWatchData != null && mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    private void showLoading() {
        // The dialog is created once and shown again on later fetches.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
            mDialogFragment.setTimeOut(5);
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }
}
