/*
 * Builds the home-screen list entry for one device, with a hint text showing that device's newest
 * stored reading. It switches on the numeric device type and fetches the latest record for the
 * device through the DBHelper singleton. It then joins the value to a unit string from that device
 * module's unit helper. Types the switch does not handle, or devices with no stored record, keep
 * an empty hint. The hint color starts as light gray and only a forehead reading can turn it to
 * warning red. Identity fields are copied straight from the Device, and a shared flag is derived
 * from its share id.
 */
package com.normevik.elink.utils;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.Context;
import android.text.TextUtils;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.elink.R;
import com.normevik.elink.activity.device.bean.DeviceListBean;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.ForeHeadRecord;
import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleheightmeter.util.HeightMeterUtil;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.eldanex.modulethermometer.util.ThermometerUtil;

public class ShowHomeLatestDataUtils {
    /**
     * Never returns null: each branch only overwrites hint when a record exists, so the bean is
     * always built. The device must be non-null, since its id and type are read first.
     */
    public DeviceListBean getDeviceListBean(Context context, Device device) {
        long bindId = device.getDeviceId();
        // Both colors are resolved up front. Only mainColor ends up in the bean, and mainColor2
        // replaces it just in the forehead branch.
        int mainColor = context.getResources().getColor(R.color.lightGrayTextColor);
        int mainColor2 = context.getResources().getColor(R.color.publicWarningRed);
        SP.getInstance().getAppUserId();
        String hint = "";
        // Stays empty and is used only as the fallback when the device has no icon URL of its own.
        String iconUrl = "";
        switch (device.getType()) {
            case 14:
            case 17:
            case 25:
            case 65536:
            case 65557:
                // Every lookup is keyed by the device id (bindId holds the same value as
                // device.getDeviceId()), so each device shows its own newest record.
                BodyFatRecord bmd = DBHelper.getInstance().getBodyFat().getNewData(bindId);
                if (bmd != null) {
                    hint = bmd.getWeight() + UnitUtil.weightUnitToString(bmd.getWeightUnit());
                }
                break;
            case 19:
            case 50:
                EightBodyFatRecord dfb = DBHelper.getInstance().getEightBodyFat().getNewData(bindId);
                if (dfb != null) {
                    hint = dfb.getWeight() + UnitUtil.weightUnitToString(dfb.getWeightUnit());
                }
                break;
            case 3:
                ThermometerRecord therm = DBHelper.getInstance().getTemp().getNewData(device.getDeviceId());
                if (therm != null) {
                    // The stored temperature is a comma-separated string and only its last field
                    // is shown, so "36.5,36.7" gives "36.7". A value with no comma yields empty
                    // digits, leaving the hint as just the unit string.
                    String dData = therm.getTemp();
                    if (dData.contains(",")) {
                        String arrayData[] = dData.split(",");
                        dData = arrayData[arrayData.length - 1];
                    } else {
                        dData = "";
                    }
                    hint = dData + ThermometerUtil.getUnitString(therm.getTempUnit());
                }
                break;
            case 1:
            case 48:
                SphyRecord shr = DBHelper.getInstance().getSphy().getNewData(device.getDeviceId());
                if (shr != null) {
                    try {
                        // Diastolic and systolic are rounded and shown as dia/sys, so "79.6" and
                        // "120.2" give "80/120" plus the unit. If either fails to parse, the catch
                        // shows the raw strings instead.
                        hint = Math.round(Float.parseFloat(shr.getDia())) + "/" + Math.round(Float.parseFloat(shr.getSys())) + SphyUnitUtil.getBloodPressureUnitStr(shr.getUnit());
                    } catch (Exception e) {
                        hint = shr.getDia() + "/" + shr.getSys() + SphyUnitUtil.getBloodPressureUnitStr(shr.getUnit());
                    }
                }
                break;
            case 5:
            case 65538:
                HeightRecord hrr = DBHelper.getInstance().getHeight().getNewData(device.getDeviceId());
                if (hrr != null) {
                    hint = hrr.getHeight() + HeightMeterUtil.getInstance().getHeightUnitStr(hrr.getHeightUnit());
                }
                break;
            case 62:
                // attach holds a boolean as text. Null, empty, or anything other than "true" (any
                // case) shows the not-connected string.
                String data = device.getAttach();
                if (TextUtils.isEmpty(data)) {
                    hint = context.getResources().getString(R.string.home_watch_not_connected);
                } else {
                    if (Boolean.parseBoolean(data)) {
                        hint = context.getResources().getString(R.string.home_watch_connected);
                    } else {
                        hint = context.getResources().getString(R.string.home_watch_not_connected);
                    }
                }
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 13:
                if (DBHelper.getInstance().getTpms().getNewData(device.getDeviceId()) != null) {
                    hint = "" + "" + "";
                }
                break;
            case 2:
                ForeHeadRecord forehead = DBHelper.getInstance().getForehead().getNewData(device.getDeviceId());
                if (forehead != null) {
                    hint = forehead.getTemp() + TempGunUtil.getUnitString(forehead.getTempUnit());
                    // The state check runs on the reading converted with its stored unit and
                    // decimal point, so readings in either unit are judged on one scale.
                    int tempState = TempGunUtil.getStateByTemp(TempGunUtil.tempUnitToC(forehead.getTemp(), forehead.getTempUnit(), forehead.getTempPoint()));
                    // 1 为正常体温，其他状态用警示色
                    if (tempState != 1) {
                        mainColor = mainColor2;
                    }
                }
                break;
            case 4:
                BabyRecord babyRecord = DBHelper.getInstance().getBaby().getNewData(bindId);
                if (babyRecord != null) {
                    hint = babyRecord.getWeight() + BabyUnitUtils.getWeightUnitStr(babyRecord.getWeightUnit());
                }
                break;
            case 28:
            case 44:
                BloodSugarRecord bloodSugarRecord = DBHelper.getInstance().getBloodSugar().getBloodSugarRecordNew(device.getDeviceId());
                if (bloodSugarRecord != null) {
                    // Unlike the other branches, this one puts a space between the value and its
                    // unit.
                    hint = bloodSugarRecord.getBsValue() + " " + BloodUnit.unitToString(bloodSugarRecord.getBsUnit());
                }
                break;

            case 46:
            case 54:
                TempHumidityNew tempHumidityNew = DBHelper.getInstance().getDBTempHumidityHelper().getNewsRecord(bindId);
                if (tempHumidityNew != null) {
                    // unit1 is a boxed value, so the null check comes before unboxing. 1 selects
                    // Fahrenheit, and any other value or null selects Celsius. For example, tempC
                    // 23.5 with humidity 40 gives "23.5℃ 40%".
                    if (device.getUnit1() != null && device.getUnit1() == 1) {
                        hint = tempHumidityNew.getTempF() + "℉" + " " + tempHumidityNew.getHumidity() + "%";
                    } else {
                        hint = tempHumidityNew.getTempC() + "℃" + " " + tempHumidityNew.getHumidity() + "%";
                    }
                }
                break;
        }
        DeviceListBean item = new DeviceListBean();
        item.setDeviceId(device.getDeviceId());
        item.setDeviceName(device.getDeviceName());
        item.setMac(device.getMac());
        item.setType(device.getType());
        item.setVid(device.getVid());
        item.setPid(device.getPid());
        item.setHint(hint);
        item.setIconUrl(device.getIconUrl() != null ? device.getIconUrl() : iconUrl);
        item.setHintColor(mainColor);
        // A null or non-positive share id marks the device as the user's own rather than shared.
        if (device.getShareId() != null && device.getShareId() > 0) {
            item.setShareDevice(true);
        } else {
            item.setShareDevice(false);
        }
        return item;
    }
}
