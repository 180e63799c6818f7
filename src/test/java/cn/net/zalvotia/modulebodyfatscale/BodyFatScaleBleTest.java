/*
 * Drives BodyfatbleUtils and BodyFatDataUtil with the BleAir scale of cid 0x0E. One test weighs
 * and checks the record handed to a RefreshUICallback, then has SetUnitActivity choose lb and
 * checks it is stored and sent to the scale; one checks the listeners passed to init hear status
 * and Wi-Fi frames; two feed hand-built frames to the parser. Each BLE step posts work to the main
 * looper, so the tests idle it after every action.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.net.zalvotia.modulebodyfatscale.Activity.SetUnitActivity;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyfatbleUtils;
import cn.net.zalvotia.modulebodyfatscale.imp.RefreshUICallback;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Weighing on the BLE body-fat scale (cid 0x0E) through the module's own frame reader, against the
 * stand-in scale.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyFatScaleBleTest {

    /**
     * Collects what BodyfatbleUtils reports: every weight text and the finished record; the other
     * callbacks are left empty.
     */
    static class Screen implements RefreshUICallback {
        final List<String> shown = new ArrayList<>();
        BodyFatRecord finished;

        @Override
        public void refreshWeight(String weight, String unit) {
            // Keeps every update, because several may arrive during one weighing and only the last
            // is checked.
            shown.add(weight + " " + unit);
        }

        @Override
        public void testFinish(Object bodyfat) {
            finished = (BodyFatRecord) bodyfat;
        }

        @Override
        public void getAdc(int adc) {
        }

        @Override
        public void getOfflinerecordsMcu(McuHistoryRecordBean bean) {
        }

        @Override
        public void getOfflinerecordsApp(AppHistoryRecordBean bean) {
        }

        @Override
        public void getMcuParamet(int i, int value) {
        }

        @Override
        public void A6order(byte[] bytes) {
        }

        @Override
        public void TestStatus(byte[] bytes) {
        }
    }

    @Test
    public void weighingGivesARecordAndTheUnitReachesTheScale() throws Exception {
        BleHost.install(RuntimeEnvironment.getApplication());
        StandInDevice scale = BleAir.findByCid(0x0E);
        BleAir.connect(scale.getMac());
        // Idling lets the connection, posted to the main looper, complete before init takes the
        // device.
        shadowOf(Looper.getMainLooper()).idle();
        BodyfatbleUtils.init(BleAir.getBleDevice(scale.getMac()));
        Screen screen = new Screen();
        BodyfatbleUtils.getInstance().setRefreshUICallback(screen);

        // Weight 655 with one decimal, unit 0 and impedance 500; the assertions expect "65.5" kg
        // and the impedance back as the record's adc.
        scale.weigh(655, 1, 0, 500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("65.5 kg", screen.shown.get(screen.shown.size() - 1));
        assertNotNull("the weighing ended", screen.finished);
        assertEquals("65.5", screen.finished.getWeight());
        assertEquals(Integer.valueOf(0), screen.finished.getWeightUnit());
        assertEquals(Integer.valueOf(1), screen.finished.getWeightPoint());
        // The impedance sent with the weighing reaches the record unchanged as adc.
        assertEquals(500f, screen.finished.getAdc(), 0f);

        // first use: the unit screen saves the chosen unit and sends it to the scale
        Application app = RuntimeEnvironment.getApplication();
        SP.init(app);
        SPbodyfat.init(app);
        // DBHelper's static instance is nulled so init creates a database for this test's
        // application.
        Field db = DBHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        DBHelper.init(app);
        User user = new User();
        user.setSubUserId(3L);
        user.setNickname("Ann");
        DBHelper.getInstance().addUser(user);
        SPbodyfat.getInstance().setDataSubUserId(3L);
        // Cleared so get(0) below is the first frame sent once the unit screen acts.
        scale.getReceived().clear();
        SetUnitActivity screen2 = Robolectric.buildActivity(SetUnitActivity.class,
                new Intent(app, SetUnitActivity.class).putExtra("DevicesType", 0x0E)).setup().get();
        screen2.findViewById(R.id.unit_lb).performClick();
        screen2.findViewById(R.id.unit_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // OK must finish the screen after saving the unit, 6 for lb, to SPbodyfat, to the member
        // (as the string "6") and to the scale.
        assertTrue(screen2.isFinishing());
        assertEquals(6, SPbodyfat.getInstance().getWeightUnit());
        assertEquals("6", DBHelper.getInstance().findUserId(3L).getWeightUnit());
        byte[] sent = scale.getReceived().get(0);
        // Only the first six bytes are compared; anything after them in the frame is not checked.
        assertArrayEquals(new byte[]{(byte) 0xA7, 0, 0x0E, 2, (byte) 0x81, 6}, Arrays.copyOf(sent, 6));
    }

    /** The listeners given to init hear the scale's connection status and Wi-Fi replies. */
    @Test
    public void initWithListenersHearsConnectionAndWifi() {
        BleHost.install(RuntimeEnvironment.getApplication());
        StandInDevice scale = BleAir.findByCid(0x0E);
        BleAir.connect(scale.getMac());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> heard = new ArrayList<>();
        // This init overload takes a connection listener and a Wi-Fi listener besides the device.
        BodyfatbleUtils.init(BleAir.getBleDevice(scale.getMac()),
                new OnBleConnectStatus() {
                    @Override
                    public void onBleConnectStatus(int bleType, int status, int action) {
                        heard.add("status " + status);
                    }
                },
                new OnWifiInfoListener() {
                    @Override
                    public void onWifiScanFinish(int count) {
                        heard.add("wifi " + count);
                    }
                });
        // The assertion expects the first frame to report status 3 and the second a Wi-Fi scan
        // count of 2.
        scale.sendA6(0x26, 1, 3, 0);
        scale.sendA6(0x82, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // asList compares in order, so the status must be heard before the Wi-Fi count.
        assertEquals(Arrays.asList("status 3", "wifi 2"), heard);
    }

    /** The scale's own body composition, a whole 09 frame of 17 bytes, fills the record. */
    @Test
    public void bodyCompositionFrameFillsTheRecord() {
        BodyFatRecord record = new BodyFatRecord();
        record.setWeightUnit(0);
        // getBodyFat writes into the record passed in; its results are read from that record.
        BodyFatDataUtil.getInstance().getBodyFat(new byte[]{0x09, 0, (byte) 225, 0, (byte) 180, 8, 1, (byte) 200,
                6, 14, 30, 0, 30, 2, 8, 0, (byte) 170}, record);
        // A 0.001 tolerance allows for float error in the expected body fat of 22.5 and pp of
        // 17.0.
        assertEquals(22.5f, record.getBfr(), 0.001f);
        assertEquals(17.0f, record.getPp(), 0.001f);
    }

    /** Frames as the scale sends them: weight with decimals and unit, st:lb in pounds, impedance, history. */
    @Test
    public void framesAreReadAsTheScaleSendsThem() {
        BodyFatDataUtil util = BodyFatDataUtil.getInstance();
        byte[] lb = {0x02, 1, 0, 0x05, (byte) 0xDC, 0x16};
        // From this frame the assertions expect 150.0, one decimal and unit 6, the lb code also
        // used by the unit screen.
        assertEquals(150.0f, util.getWeight(lb), 0.001f);
        assertEquals(1, util.getWeightPoint(lb));
        assertEquals(6, util.getWeightTypint(lb));
        // The same four-byte frame yields both the impedance and the algorithm number.
        assertEquals(1234, util.getImpedance(new byte[]{0x05, 0x04, (byte) 0xD2, 2}));
        assertEquals(2, util.getArithmetic(new byte[]{0x05, 0x04, (byte) 0xD2, 2}));

        McuHistoryRecordBean bean = new McuHistoryRecordBean();
        // A history record arrives in three frames; the same bean is passed each time and collects
        // fields across the calls.
        util.getMcuHistoryRecord(new byte[]{0x2B, 6, 1, 0x5F, 0, 0, 0, 0, 0x02, (byte) 0x8F, 0x10}, bean);
        util.getMcuHistoryRecord(new byte[]{0x2B, 6, 2, 0x01, (byte) 0xF4, 1, 70}, bean);
        util.getMcuHistoryRecord(new byte[]{0x2B, 6, 3, 1, 30, (byte) 175}, bean);
        // The time is expected in milliseconds, the frame's value times 1000.
        assertEquals(0x5F000000L * 1000, bean.getTime());
        assertEquals(655, bean.getWeight());
        // The bean holds the impedance as adc.
        assertEquals(500f, bean.getAdc(), 0f);
        assertEquals(175, bean.getHeight());
        assertEquals(30, bean.getAge());
    }
}
