/*
 * Lists one device's stored body-temperature records, grouped by day, and lets the user relabel
 * them. initData reads the device id and app user id, then refreshData loads the records from the
 * database into mList, which backs the RecyclerView adapter. After each change the same list is
 * edited in place and the adapter is notified. New readings come in through addRecord, which
 * either saves at once or sends the record through the label dialog (showDialog, then
 * showDiyDialog for a custom name), where position -1 means "insert". The newest values are sent
 * as a local TEMP_DATA_BROADCAST after setup and after each new reading.
 */
package com.normevik.moduleforeheadthermometer.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.TempBodyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.DialogStringImageAdapter;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.ShowListDialogFragment;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyItemDecoration;
import com.normevik.moduleforeheadthermometer.R;
import com.normevik.moduleforeheadthermometer.TempGunAppBaseFragment;
import com.normevik.moduleforeheadthermometer.activity.home.adapter.TempBodyAdapter;
import com.normevik.moduleforeheadthermometer.activity.home.adapter.TempBodyBean;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;

import java.util.ArrayList;
import java.util.List;

public class TempGunBottomTwoFragment extends TempGunAppBaseFragment implements TempBodyAdapter.onClickItemListener {

    private RecyclerView rv_record_body;
    private ConstraintLayout constraint_no_device;

    private long mAppUserId;
    private long mDeviceId;

    /**
     * Backing list shared with mAdapter. refreshData clears and refills this same instance instead
     * of replacing it, so the adapter keeps seeing current data.
     */
    private List<TempBodyBean> mList;
    /**
     * Row being relabelled. onItemClick sets it, and the dialogs use it whenever they are given a
     * null record.
     */
    private TempBodyBean mTempBodyBean;
    private TempBodyAdapter mAdapter;

    /**
     * The device id travels in the arguments bundle under "device_id" so initData can read it
     * back; without arguments mDeviceId stays 0.
     */
    public static TempGunBottomTwoFragment newInstance(long deviceId) {
       Bundle bundle = new Bundle();
       bundle.putLong("device_id", deviceId);
       TempGunBottomTwoFragment fragment = new TempGunBottomTwoFragment();
       fragment.setArguments(bundle);
       return fragment;
   }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_temp_gun_home_record_two;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (getArguments() != null){
            mDeviceId = getArguments().getLong("device_id");
        }

        mAppUserId = SP.getInstance().getAppUserId();

        // If refreshData returns early because the views are not bound, mList stays null and no
        // adapter is attached.
        refreshData();

        if (mList != null){
            mAdapter = new TempBodyAdapter(mContext,mList,this);
            rv_record_body.setAdapter(mAdapter);
        }
        /*模拟刷新界面*/
        mHandler.postDelayed(() -> {
            // One second after setup, the first list entry is broadcast with type 7, its unit and
            // its decimal point; a null temperature is sent as an empty string.
            if (mList != null && mList.size() > 0){
                TempBodyBean tempBodyBean = mList.get(0);
                String temp = tempBodyBean.getTemp() == null ? "" : tempBodyBean.getTemp();
                Intent intent = new Intent("TEMP_DATA_BROADCAST");
                intent.putExtra("TEMP_DATA", temp);
                intent.putExtra("TEMP_TYPE", 7);

                intent.putExtra("TEMP_UNIT", tempBodyBean.getTempUnit());
                intent.putExtra("TEMP_POINT", tempBodyBean.getTempPoint());
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }, 1000);

    }

    /**
     * Rebuilds mList from the database for mDeviceId. Each record's day string is compared,
     * ignoring case, with the previous record's, and the first record of each run gets the header
     * flag true. Example: records on days A, A, B give flags true, false, true. It then swaps the
     * empty-state layout against the list and notifies the adapter if one exists.
     */
    private void refreshData() {
        // Needs both views from initView; otherwise nothing is loaded.
        if (constraint_no_device == null || rv_record_body == null){
            return;
        }
        if (mList == null){
            mList = new ArrayList<>();
        }else {
            mList.clear();
        }
        String lastTime = "";
        List<TempBodyRecord> tempBodyData = DBHelper.getInstance().getForehead().getTempBodyData(mDeviceId);
        for (TempBodyRecord data:tempBodyData){
            String date = TempGunUtil.getTimeDay(data.getCreateTime());
            if (lastTime.equalsIgnoreCase(date)){
                mList.add(new TempBodyBean(data,false,date));
            }else {
                mList.add(new TempBodyBean(data,true,date));
                lastTime = date;
            }
        }
        if (mList.size()<=0){
            constraint_no_device.setVisibility(View.VISIBLE);
            rv_record_body.setVisibility(View.GONE);
        }else {
            constraint_no_device.setVisibility(View.GONE);
            rv_record_body.setVisibility(View.VISIBLE);
        }
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(View view) {
        constraint_no_device  = view.findViewById(R.id.constraint_no_device_body);
        rv_record_body        = view.findViewById(R.id.rv_record_body);
        rv_record_body.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_data_rectangle_white));
        rv_record_body.setLayoutManager(new LinearLayoutManager(mContext));
        rv_record_body.addItemDecoration(new MyItemDecoration(mContext, 1, 1,
                getResources().getColor(R.color.btnDisenableColor)));
    }

    /**
     * Adapter callback. It remembers the tapped row and opens the label dialog with a null record,
     * so the dialog edits mTempBodyBean, and the non-negative position makes it update that row in
     * place.
     */
    @Override
    public void onItemClick(int position) {
        mTempBodyBean = mList.get(position);
        showDialog(null,position);
    }

    /**
     * Builds the label choices from the current type. The chosen type and name go to
     * tempBodyRecord when one is given, otherwise to mTempBodyBean. Type -1 hands off to the
     * custom-name dialog. For any other type, a position below 0 inserts the record and reloads
     * the whole list, while a real position updates the stored row and replaces that list slot.
     */
    private void showDialog(TempBodyRecord tempBodyRecord,int position) {
        int oldType = tempBodyRecord == null ?  mTempBodyBean.getTempType() : tempBodyRecord.getTempType();
        List<DialogStringImageAdapter.DialogStringImageBean> list = initDataDialogItem(oldType);
        ShowListDialogFragment.newInstance().setTitle(getString(R.string.please_choose)).setCancel(getString(R.string.cancel_bt), 0)
                .setList(list)
                .setOnDialogListener(postion1 -> {
                    DialogStringImageAdapter.DialogStringImageBean item = list.get(postion1);
                    if (tempBodyRecord != null){
                        tempBodyRecord.setTempType(item.getType());
                        tempBodyRecord.setTempName(item.getName());
                    }else {
                        mTempBodyBean.setTempType(item.getType());
                        mTempBodyBean.setTempName(item.getName());
                    }
                    // -1 为自定义名称
                    if (item.getType() == -1){
                        showDiyDialog(tempBodyRecord, position);
                    }else {
                        if (position<0){
                            if (tempBodyRecord != null){
                                DBHelper.getInstance().getForehead().addTempBodyData(tempBodyRecord);
                            }else {
                                DBHelper.getInstance().getForehead().addTempBodyData(mTempBodyBean);
                            }
                            refreshData();
                        }else {
                            if (tempBodyRecord != null){
                                DBHelper.getInstance().getForehead().updateTempBodyData(tempBodyRecord);
                            }else {
                                DBHelper.getInstance().getForehead().updateTempBodyData(mTempBodyBean);
                            }
                            // mTempBodyBean was taken from mList at this position, so set puts the
                            // same edited object back before the adapter redraws.
                            mList.set(position,mTempBodyBean);
                            if (mAdapter != null){
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }).show(getFragmentManager());
    }

    /**
     * Types 3 and 4 offer only indoor and outdoor, types 1 and 2 only bottle and water, and any
     * other type (such as 5 from addRecord) all four. The custom entry with type -1 is always
     * appended last. Example: oldType 4 gives indoor(3), outdoor(4), custom(-1).
     */
    private List<DialogStringImageAdapter.DialogStringImageBean> initDataDialogItem(int oldType){
        List<DialogStringImageAdapter.DialogStringImageBean> list = new ArrayList<>();
        if (oldType == 3 || oldType == 4){
            list.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.forehead_thermometer_indoor), R.drawable.foreheadthermometer_things_indoor, 3));
            list.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.forehead_thermometer_outdoor), R.drawable.foreheadthermometer_things_outdoor, 4));
        }else if (oldType == 2 || oldType == 1){
            list.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.forehead_thermometer_feeding_bottle), R.drawable.foreheadthermometer_things_bottle, 1));
            list.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.forehead_thermometer_water_temperature), R.drawable.foreheadthermometer_things_water, 2));
        }else{
            list.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.forehead_thermometer_feeding_bottle), R.drawable.foreheadthermometer_things_bottle, 1));
            list.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.forehead_thermometer_water_temperature), R.drawable.foreheadthermometer_things_water, 2));
            list.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.forehead_thermometer_indoor), R.drawable.foreheadthermometer_things_indoor, 3));
            list.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.forehead_thermometer_outdoor), R.drawable.foreheadthermometer_things_outdoor, 4));
        }
        list.add(new DialogStringImageAdapter.DialogStringImageBean(getString(R.string.forehead_thermometer_customize), R.drawable.foreheadthermometer_things_diy, -1));
        return list;
    }

    /**
     * Asks for a free-text name and applies it only when non-empty. Because dismiss sits inside
     * the same check, an empty entry leaves the dialog open. Saving uses the same insert-or-update
     * split on position as showDialog.
     */
    private void showDiyDialog(TempBodyRecord tempBodyRecord, int position) {
        MoveDataDialogFragment moveDataDialogFragment = MoveDataDialogFragment.newInstance();
        moveDataDialogFragment.setTitle(getString(R.string.forehead_thermometer_add_name), null);
        moveDataDialogFragment.setContent("", "", 1);
        moveDataDialogFragment.setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
            @Override
            public void tvSucceedListener(View view, String name) {
                if (!TextUtils.isEmpty(name)){
                    if (tempBodyRecord != null){
                        tempBodyRecord.setTempName(name);
                    }else if (mTempBodyBean != null){
                        mTempBodyBean.setTempName(name);
                    }
                    if (position<0){
                        if (tempBodyRecord != null){
                            DBHelper.getInstance().getForehead().addTempBodyData(tempBodyRecord);
                        }else {
                            DBHelper.getInstance().getForehead().addTempBodyData(mTempBodyBean);
                        }
                        refreshData();
                    }else {
                        DBHelper.getInstance().getForehead().updateTempBodyData(mTempBodyBean);
                        mList.set(position,mTempBodyBean);
                        if (mAdapter != null){
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    moveDataDialogFragment.dismiss();
                }
            }
        });
        moveDataDialogFragment.show(getFragmentManager());
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * Turns a device reading into a stored record. Only device types -1, 5 and 7 are kept, mapped
     * to record types 5, 3 and 2; any other type returns before anything is saved or broadcast.
     * Example: type 7 becomes record type 2, is saved at once and the list reloads. Type -1
     * becomes record type 5 and waits for the user to pick a label, with position -1 so the choice
     * is inserted.
     */
    public void addRecord( String temp, int point, int unit, int type){
        int bodyType;
        // 设备数据类型转为记录类型，其他类型不保存
        switch (type){
            case -1:
                bodyType = 5;
                break;
            case 5:
                bodyType = 3;
                break;
            case 7:
                bodyType = 2;
                break;
            default:
                return;
        }
        String bodyTempName = TempGunUtil.getBodyTempName(bodyType);
        TempBodyRecord tempBodyRecord = new TempBodyRecord();
        tempBodyRecord.setAppUserId(mAppUserId);
        // Creation time is the current clock, which refreshData later reduces to a day string for
        // grouping.
        tempBodyRecord.setCreateTime(System.currentTimeMillis());
        tempBodyRecord.setDeviceId(mDeviceId);
        tempBodyRecord.setTemp(temp);
        tempBodyRecord.setTempName(bodyTempName);
        tempBodyRecord.setTempUnit(unit);
        tempBodyRecord.setTempPoint(point);
        tempBodyRecord.setTempType(bodyType);
        if (bodyType == 5){
            showDialog(tempBodyRecord,-1);
        }else {
            DBHelper.getInstance().getForehead().addTempBodyData(tempBodyRecord);
            refreshData();
        }
        /*模拟发送广播*/
        String temp1 = tempBodyRecord.getTemp() == null ? "" : tempBodyRecord.getTemp();
        Intent intent = new Intent("TEMP_DATA_BROADCAST");
        intent.putExtra("TEMP_DATA", temp1);
        intent.putExtra("TEMP_TYPE", 7);

        intent.putExtra("TEMP_UNIT", tempBodyRecord.getTempUnit());
        intent.putExtra("TEMP_POINT", tempBodyRecord.getTempPoint());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
