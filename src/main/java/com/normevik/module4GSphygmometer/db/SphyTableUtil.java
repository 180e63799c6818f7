/*
 * Converts server blood pressure records into local SphyRecord entities. The single-bean overload
 * maps fields one to one. The list overload keeps only confirmed beans (status 1).
 * getSphyClaimRecord keeps only unconfirmed ones (status 0) from a claim response and rescales
 * integer pressure strings by their point count through getPreFloatStr.
 */
package com.normevik.module4GSphygmometer.db;

import android.text.TextUtils;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.httplib.device.sphy.bean.HttpSphyBean;
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SphyTableUtil {
    public static SphyRecord getSphyRecord(HttpSphyBean listBean) {
        SphyRecord sphyRecord = new SphyRecord();
        sphyRecord.setCreateTime(listBean.getCreateTime());
        sphyRecord.setBpId(listBean.getBpId());
        sphyRecord.setAppUserId(listBean.getAppUserId());
        sphyRecord.setDeviceId(listBean.getDeviceId());
        sphyRecord.setSubUserId(listBean.getSubUserId());
        sphyRecord.setPul(listBean.getPul());
        sphyRecord.setSys(listBean.getSys());
        sphyRecord.setDia(listBean.getDia());
        sphyRecord.setUnit(listBean.getUnit());
        sphyRecord.setPoint(listBean.getPoint());
        sphyRecord.setMedicine(listBean.getMedicine());
        sphyRecord.setFeel(listBean.getFeel());
        // needClaim is true only for status 0; the list overload passes only status 1 beans, so
        // its records always get false.
        sphyRecord.setNeedClaim(listBean.getConfirmStatus()==0);
        return sphyRecord;
    }

    public static List<SphyRecord> getSphyRecord(List<HttpSphyBean> listBeans) {
        List<SphyRecord> sphyRecords = new ArrayList<>();
        // A null or empty input yields an empty list, never null.
        if (listBeans != null && listBeans.size() > 0) {
            for (HttpSphyBean listBean : listBeans) {
                if(listBean.getConfirmStatus()==1) {
                    sphyRecords.add(getSphyRecord(listBean));
                }
            }
        }
        return sphyRecords;
    }

    public static List<SphyRecord> getSphyClaimRecord(HttpSphyClaimBean listBeans) {
        List<HttpSphyClaimBean.DataBean.ListBean> list = listBeans.getData().getList();
        List<SphyRecord> sphyRecords = new ArrayList<>();
        for(HttpSphyClaimBean.DataBean.ListBean listBean: list){
            if(listBean.getConfirmStatus()!=0)continue;
            SphyRecord sphyRecord = new SphyRecord();
            int point = listBean.getPoint();
            String sys = listBean.getSys();
            String dia = listBean.getDia();
            // A whole-number string counts as a scaled integer: sys "1205" with point 1 becomes
            // 1205 / 10 = 120.5, formatted as "120.5". Empty strings, strings already holding a
            // dot, and point 0 or less are copied unchanged.
            if (!TextUtils.isEmpty(sys) && !sys.contains(".") && point > 0) {
                sphyRecord.setSys(getPreFloatStr((float) (Float.parseFloat(sys) / Math.pow(10, point)),point));
            } else {
                sphyRecord.setSys(listBean.getSys());
            }
            if (!TextUtils.isEmpty(dia) && !dia.contains(".") && point > 0) {
                sphyRecord.setDia(getPreFloatStr((float) (Float.parseFloat(dia) / Math.pow(10, point)),point));
            } else {
                sphyRecord.setDia(listBean.getDia());
            }

            sphyRecord.setCreateTime(listBean.getCreateTime());
            sphyRecord.setBpId(listBean.getBpId());
            sphyRecord.setAppUserId(listBean.getAppUserId());
            sphyRecord.setDeviceId(listBean.getDeviceId());
            // Claim records always get -1 as sub-user id instead of a value from the bean.
            sphyRecord.setSubUserId(-1L);
            // Pulse arrives as a string, is parsed as a float and truncated toward zero, so "72.9"
            // is stored as 72.
            sphyRecord.setPul((int) Float.parseFloat(listBean.getPul()));

            sphyRecord.setUnit(listBean.getUnit());
            sphyRecord.setPoint(listBean.getPoint());
            sphyRecord.setMedicine(listBean.getMedicine());
            sphyRecord.setFeel(listBean.getFeel());
            sphyRecord.setNeedClaim(listBean.getConfirmStatus()==0);
            sphyRecords.add(sphyRecord);
        }
        return sphyRecords;
    }

    /**
     * Formats f with exactly digits decimal places, rounding half up, and NaN becomes 0 ("0.0" for
     * 1 digit). new BigDecimal(float) takes the float's exact binary value, so 12.34f, about
     * 12.3400001526, still gives "12.34" for 2 digits.
     */
    public static String getPreFloatStr(float f,int digits) {
        if (Float.isNaN(f)) {
            f = 0;
        }
        BigDecimal bg = new BigDecimal(f);
        return bg.setScale(digits, BigDecimal.ROUND_HALF_UP).toString();
    }
}
