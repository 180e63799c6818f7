/*
 * Turns server blood-pressure beans into local SphyRecord objects. The measurement-list path keeps
 * only confirmed entries (confirmStatus 1). The claim path keeps only unconfirmed entries (0),
 * marks them as needing a claim and rescales their pressure strings, using getPreFloatStr for the
 * rounding.
 */
package com.normevik.moduleWifiSphygmometer.db;

import android.text.TextUtils;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.httplib.device.sphy.bean.HttpSphyBean;
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SphyTableUtil {

    /**
     * Copies fields one to one; needClaim is true exactly when confirmStatus is 0, and any other
     * status gives false.
     */
    public static SphyRecord getSphyRecord(HttpSphyBean listBean) {
        SphyRecord bean = new SphyRecord();
        bean.setCreateTime(listBean.getCreateTime());
        bean.setBpId(listBean.getBpId());
        bean.setAppUserId(listBean.getAppUserId());
        bean.setDeviceId(listBean.getDeviceId());
        bean.setSubUserId(listBean.getSubUserId());
        bean.setPul(listBean.getPul());
        bean.setSys(listBean.getSys());
        bean.setDia(listBean.getDia());
        bean.setUnit(listBean.getUnit());
        bean.setPoint(listBean.getPoint());
        bean.setMedicine(listBean.getMedicine());
        bean.setFeel(listBean.getFeel());
        bean.setNeedClaim(listBean.getConfirmStatus()==0);
        return bean;
    }

    /**
     * Null or empty input returns a new empty list; entries with any status other than 1 are
     * dropped, so every returned record has needClaim false.
     */
    public static List<SphyRecord> getSphyRecord(List<HttpSphyBean> list) {
        List<SphyRecord> records = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            return records;
        }
        for (HttpSphyBean l : list) {
            if (l.getConfirmStatus() == 1) {
                records.add(getSphyRecord(l));
            }

        }
        return records;
    }

    public static List<SphyRecord> getSphyClaimRecord(HttpSphyClaimBean bean) {
        List<SphyRecord> list = new ArrayList<>();
        List<HttpSphyClaimBean.DataBean.ListBean> data = bean.getData().getList();
        for (HttpSphyClaimBean.DataBean.ListBean listBean : data) {
            // Skips every entry whose status is not 0, so each record built below has needClaim
            // true.
            if (listBean.getConfirmStatus()!=0){
                continue;
            }
            SphyRecord sphyRecord = new SphyRecord();
            int point = listBean.getPoint();
            String sys = listBean.getSys();
            String dia = listBean.getDia();
            // A whole-number string with a positive point is read as scaled by 10^point: sys
            // "1234" with point 1 gives 1234 / 10 = 123.4, formatted as "123.4". Strings that
            // already hold a dot, empty strings, or a point of 0 or below are copied unchanged; a
            // non-numeric string throws NumberFormatException.
            if (!TextUtils.isEmpty(sys) && !sys.contains(".") && point > 0) {
                // 计算除法结果
                double result = Float.parseFloat(sys) / Math.pow(10, point);
                sphyRecord.setSys(getPreFloatStr((float) result, point));
            } else {
                sphyRecord.setSys(listBean.getSys());
            }
            if (!TextUtils.isEmpty(dia) && !dia.contains(".") && point > 0) {
                // 计算除法结果
                double result = Float.parseFloat(dia) / Math.pow(10, point);
                sphyRecord.setDia(getPreFloatStr((float) result, point));
            } else {
                sphyRecord.setDia(listBean.getDia());
            }

            sphyRecord.setCreateTime(listBean.getCreateTime());
            sphyRecord.setBpId(listBean.getBpId());
            sphyRecord.setAppUserId(listBean.getAppUserId());
            sphyRecord.setDeviceId(listBean.getDeviceId());
            // Claim records carry no sub-user and are marked -1.
            sphyRecord.setSubUserId(-1L);
            // The pulse string is parsed as a float and truncated, so "72.9" becomes 72.
            sphyRecord.setPul((int) Float.parseFloat(listBean.getPul()));
            sphyRecord.setUnit(listBean.getUnit());
            sphyRecord.setPoint(listBean.getPoint());
            sphyRecord.setMedicine(listBean.getMedicine());
            sphyRecord.setFeel(listBean.getFeel());
            sphyRecord.setNeedClaim(listBean.getConfirmStatus()==0);
            list.add(sphyRecord);
        }
        return list;
    }

    // 按指定小数位数四舍五入，NaN 按 0 处理
    public static String getPreFloatStr(float d, int i) {
        if (Float.isNaN(d)) {
            d = 0;
        }
        // new BigDecimal(float) takes the float's exact binary value, e.g. 123.4f is
        // 123.40000152587890625, and HALF_UP at scale 1 brings it back to "123.4".
        return new BigDecimal(d).setScale(i, BigDecimal.ROUND_HALF_UP).toString();
    }

}
