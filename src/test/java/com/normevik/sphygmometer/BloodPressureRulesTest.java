package com.normevik.sphygmometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean;
import com.normevik.module4GSphygmometer.CalcSphy;
import com.normevik.module4GSphygmometer.db.SphyTableUtil;
import com.normevik.sphygmometer.ble.SphyDevice;
import com.normevik.sphygmometer.ble.SphyUnitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the blood-pressure jobs rest on: the monitor's frames, units, levels, claimed readings. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureRulesTest {

    @Test
    public void monitorFramesReachTheirCallbacks() {
        List<String> heard = new ArrayList<>();
        SphyDevice device = SphyDevice.getInstance(new BleDevice("AC:00:00:00:00:01"));
        device.setOnNotifyData(new SphyDevice.onNotifyData() {
            public void getSphyCmd(byte cmd) { heard.add("cmd " + cmd); }
            public void getErr(byte status) { heard.add("err " + status); }
            public void sphyDataNow(int dia, int sys, int decimal, int pul, int unit) { heard.add("now " + dia + "/" + sys); }
            public void sphyData(int dia, int sys, int decimal, int pul, int unit) {
                heard.add("result " + dia + "/" + sys + " " + pul + " " + decimal + " " + unit);
            }
        });
        byte[] units = {0};
        device.setOnSettingUnit(new com.normevik.bluetoothlib.listener.OnSettingUnit() {
            @Override
            public void getUnit(byte unit) {
                units[0] = unit;
            }
        });
        device.onNotifyData(new byte[]{0x03, 0x00}, 1);
        device.onNotifyData(new byte[]{0x01, 0, 90, 0, 60, 0, 0, 0}, 1);
        // 130.5 / 85.2 kPa-tenths: sys and dia are two bytes each.
        device.onNotifyData(new byte[]{0x02, 0x05, 0x19, 0x03, 0x54, 72, 1, 1}, 1);
        device.onNotifyData(new byte[]{(byte) 0xFF, 0x04}, 1);
        device.onNotifyData(new byte[]{0x06, 0x01}, 1);
        device.onNotifyData(new byte[]{0x02, 0x00}, 1);
        assertEquals(List.of("cmd 0", "now 60/90", "result 852/1305 72 1 1", "err 4"), heard);
        assertEquals(1, units[0]);
    }

    @Test
    public void unitsConvertAndUnknownUnitsGiveZero() {
        assertEquals(120f, SphyUnitUtil.getToMmhg("120", 0, 0), 0f);
        assertEquals(120f, SphyUnitUtil.getToMmhg("16.0", 0, 1), 0.6f);
        assertEquals(16.0f, SphyUnitUtil.getToKpa(120f, 1), 0.05f);
        assertEquals(0f, SphyUnitUtil.getToMmhg(120f, 0, 5), 0f);
        assertEquals("Kpa", SphyUnitUtil.getBloodPressureUnitStr(1));
        assertEquals("mmHg", SphyUnitUtil.getBloodPressureUnitStr(7));
    }

    @Test
    public void levelsFollowTheHigherOfSystolicAndDiastolic() {
        assertEquals(0, CalcSphy.INSTANCE.status(90, 60));
        assertEquals(1, CalcSphy.INSTANCE.status(118, 78));
        assertEquals(3, CalcSphy.INSTANCE.status(118, 88));
        assertEquals(4, CalcSphy.INSTANCE.status(150, 70));
        assertEquals(6, CalcSphy.INSTANCE.status(185, 70));
    }

    @Test
    public void claimListKeepsUnclaimedReadingsScaledByTheirPoint() {
        HttpSphyClaimBean bean = new Gson().fromJson("{\"code\":200,\"data\":{\"list\":["
                + "{\"bpId\":3,\"deviceId\":7,\"sys\":\"1205\",\"dia\":\"802\",\"pul\":\"72.6\",\"point\":1,\"unit\":0,\"confirmStatus\":0,\"createTime\":5},"
                + "{\"bpId\":4,\"deviceId\":7,\"sys\":\"130\",\"dia\":\"85\",\"pul\":\"70\",\"point\":0,\"unit\":0,\"confirmStatus\":1,\"createTime\":6}]}}",
                HttpSphyClaimBean.class);
        List<SphyRecord> claim = SphyTableUtil.getSphyClaimRecord(bean);
        assertEquals(1, claim.size());
        assertEquals("120.5", claim.get(0).getSys());
        assertEquals("80.2", claim.get(0).getDia());
        assertEquals(72, (int) claim.get(0).getPul());
        assertEquals(-1L, (long) claim.get(0).getSubUserId());
        assertTrue(claim.get(0).getNeedClaim());
    }
}
