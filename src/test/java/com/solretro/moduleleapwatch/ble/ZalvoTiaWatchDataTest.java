/*
 * Exercises ZalvoTiaWatchData against a watch registered in BleAir. setUp connects a fresh watch,
 * builds the data object on it, and registers a callback that records each event. Each test issues
 * a command and idles the main looper so the reply is parsed and the callback fires. It then reads
 * mWatch.getReceived() for the bytes that were sent and last() for what was reported. The final
 * test calls ParseWatchData directly with bytes it builds itself.
 */
package com.solretro.moduleleapwatch.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solretro.moduleleapwatch.ble.bean.WatchBleAlarmBean;
import com.solretro.moduleleapwatch.ble.bean.WatchHeartDataBean;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The watch's frames: what ZalvoTiaWatchData sends and how it reads the (stand-in) watch's
 * answers, and the byte rules of ParseWatchData.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalvoTiaWatchDataTest {
    private static final String MAC = "AC:00:00:00:3E:01";
    private StandInWatch mWatch;
    private ZalvoTiaWatchData mData;
    /**
     * Events are added in arrival order; item 0 of each array names the event and the remaining
     * items are its arguments.
     */
    private final List<Object[]> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        SPWatch.init(RuntimeEnvironment.getApplication());
        // SPWatch keeps its data between tests, so it is cleared, and BleAir is reset so that only
        // this test's watch is present.
        SPWatch.getInstance().clear();
        BleAir.reset();
        mWatch = (StandInWatch) BleAir.add(new StandInWatch(MAC));
        BleAir.connect(MAC);
        // The connection has to finish on the main looper before init takes the device.
        idle();
        mData = ZalvoTiaWatchData.init(1, BleAir.getBleDevice(MAC));
        mData.addOnCallback(new OnWatchDataCallback() {
            @Override
            public void onCallbackBind(int status, long data, Map<Integer, Boolean> functionMap, String deviceInfo) {
                mEvents.add(new Object[]{"bind", status, data, functionMap, deviceInfo});
            }

            @Override
            public void onCallbackAlarm(int status, WatchBleAlarmBean value) {
                mEvents.add(new Object[]{"alarm", status, value});
            }

            @Override
            public void onCallbackAlarmList(List<WatchBleAlarmBean> value) {
                mEvents.add(new Object[]{"alarms", value});
            }

            @Override
            public void onCallbackAlarmDelete(int status, int id) {
                mEvents.add(new Object[]{"delete", status, id});
            }

            @Override
            public void onCallbackHeartData(int startPackage, List<WatchHeartDataBean> value) {
                mEvents.add(new Object[]{"heart", startPackage, value});
            }

            @Override
            public void onCallbackSystemTime(int startPackage, long time, int offsetDst, int offsetRawMinutes) {
                mEvents.add(new Object[]{"time", startPackage, time, offsetDst, offsetRawMinutes});
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object[] last() {
        // Throws if no event has arrived yet, which fails the test.
        return mEvents.get(mEvents.size() - 1);
    }

    @Test
    public void bindReportsFunctionsAndUnbindReportsAnEmptyMap() {
        mData.appBind(7);
        idle();
        // The sent frame is 00 01 00 followed by the bind id 7 as four big-endian bytes.
        assertArrayEquals(new byte[]{0x00, 0x01, 0x00, 0, 0, 0, 7}, mWatch.getReceived().get(0));
        Object[] bind = last();
        assertEquals(0, bind[1]);
        assertEquals(7L, bind[2]);
        Map<?, ?> map = (Map<?, ?>) bind[3];
        // The watch's reply yields 54 functions, and the alarm is among those switched on.
        assertEquals(54, map.size());
        assertEquals(Boolean.TRUE, map.get(WatchCmdConfig.WATCH_ALARM));
        assertEquals("00:00:00:00:00:00", bind[4]);

        mData.getAppBindInfo();
        idle();
        // After getAppBindInfo, the support list stored in SPWatch marks current weather as
        // supported, and WatchCmdConfig.getSupportFunction reports blood sugar monitoring as
        // supported.
        assertEquals(Boolean.TRUE, SPWatch.getInstance().getWatchSupportList().get(WatchCmdConfig.WATCH_WEATHER_NOW));
        assertTrue(WatchCmdConfig.getSupportFunction(WatchCmdConfig.WATCH_BLOOD_SUGAR_MONITORING));

        mData.appUnBind(7);
        idle();
        // Unbinding reports 0 as the bound value and an empty function map.
        assertEquals(0L, last()[2]);
        assertTrue(((Map<?, ?>) last()[3]).isEmpty());
    }

    @Test
    public void alarmDaysAndSwitchRoundTrip() {
        // Monday and Friday, on, 07:30
        WatchBleAlarmBean alarm = new WatchBleAlarmBean(2, true, 7, 30, "run", new int[]{1, 0, 0, 0, 1, 0, 0});
        mData.appAddAlarm(alarm);
        idle();
        // week bits Monday first, the switch in bit 7
        assertEquals((byte) 0x91, mWatch.getReceived().get(0)[4]);
        WatchBleAlarmBean back = (WatchBleAlarmBean) last()[2];
        assertArrayEquals(alarm.getDayFlag(), back.getDayFlag());
        assertTrue(back.isOpen());
        assertEquals("run", back.getRemark());

        mData.appAddAlarm(new WatchBleAlarmBean(0, false, 22, 5, "", new int[]{0, 0, 0, 0, 0, 1, 1}));
        mData.appGetAlarmAll();
        idle();
        List<?> list = (List<?>) last()[1];
        // Both alarms come back, the 22:05 one first, and the first alarm's remark is kept.
        assertEquals(2, list.size());
        WatchBleAlarmBean first = (WatchBleAlarmBean) list.get(0);
        assertEquals(22, first.getHour());
        assertEquals(5, first.getMinute());
        assertEquals("run", ((WatchBleAlarmBean) list.get(1)).getRemark());

        mData.appDeleteAlarm(255);
        idle();
        // The reported id is the one asked for, 255 here.
        assertEquals(255, last()[2]);
    }

    @Test
    public void historyRecordsCarryStampsInMilliseconds() {
        // Each record has type 0x01, a four-byte stamp and a value: 0x6553F100 with 72, then
        // 0x6553F22C with 180.
        mWatch.addHistory(0x01, 0x65, 0x53, 0xF1, 0x00, 72);
        mWatch.addHistory(0x01, 0x65, 0x53, 0xF2, 0x2C, 180);
        mData.appGetHistory(WatchCmdConfig.WATCH_HEART_DATA);
        idle();
        Object[] heart = last();
        assertEquals(0, heart[1]);
        List<?> list = (List<?>) heart[2];
        assertEquals(2, list.size());
        // Stamps arrive in seconds and are reported in milliseconds.
        assertEquals(0x6553F100L * 1000L, ((WatchHeartDataBean) list.get(0)).getTimestamp());
        assertEquals(180, ((WatchHeartDataBean) list.get(1)).getCount());

        mData.appDeleteHistory(WatchCmdConfig.WATCH_HEART_DATA);
        idle();
        // Deleting history removes the watch's records of that type.
        assertEquals(0, mWatch.getHistoryCount(0x01));
    }

    @Test
    public void systemTimeOffsetIsSignMagnitude() {
        ParseWatchData parse = new ParseWatchData();
        OnWatchDataCallback callback = new OnWatchDataCallback() {
            @Override
            public void onCallbackSystemTime(int startPackage, long time, int offsetDst, int offsetRawMinutes) {
                mEvents.add(new Object[]{"time", startPackage, time, offsetDst, offsetRawMinutes});
            }
        };
        HashSet<OnWatchDataCallback> callbacks = new HashSet<>(Collections.singleton(callback));
        // 0x80000000 s (past 2038 as a signed int), DST 0, offset -8, battery 90
        parse.parseSystemTime(0, new byte[]{(byte) 0x80, 0, 0, 0, 0, (byte) 0x88, 90}, callbacks);
        Object[] t = last();
        assertEquals(90, t[1]);
        // The four time bytes are read unsigned, so 0x80000000 stays positive when multiplied by
        // 1000.
        assertEquals(0x80000000L * 1000L, t[2]);
        // In the offset byte 0x88, bit 7 is the sign and the low bits give the magnitude 8, so the
        // offset is -8.
        assertEquals(-8, t[4]);
        parse.parseSystemTime(1, new byte[]{0, 0, 0, 1, 0, 0x08, 90}, callbacks);
        // With 1 as the first argument, the battery slot reports -1 instead of the 90 in the
        // bytes. The offset byte 0x08 has no sign bit, so it reads as +8.
        assertEquals(-1, last()[1]);
        assertEquals(8, last()[4]);
    }
}
