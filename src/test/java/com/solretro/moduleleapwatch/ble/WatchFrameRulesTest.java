/*
 * Checks byte layouts built by SendWatchData with no watch involved, by comparing slices of each
 * returned frame at fixed offsets after its header. WatchWeatherUtils and WatchTimeUtils are
 * checked with plain input and output pairs.
 */
package com.solretro.moduleleapwatch.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solretro.moduleleapwatch.ble.bean.WatchBleWeatherBean;
import com.solretro.moduleleapwatch.ble.bean.WatchContactsDataBean;
import com.solretro.moduleleapwatch.utils.WatchTimeUtils;
import com.solretro.moduleleapwatch.utils.WatchWeatherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The rules the watch's weather, SOS, phone book and time screens rest on: how SendWatchData frames
 * weather (one day now-stamped, several days as given, temperatures sign and magnitude), the SOS
 * contact and phone book entries, the server's weather codes as the watch's, and the time texts.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFrameRulesTest {
    private final SendWatchData mSend = new SendWatchData();

    /**
     * Every field but the stamp and the three temperatures is fixed, so the 12 bytes after a day's
     * stamp can be predicted.
     */
    private static WatchBleWeatherBean day(long stamp, int temp, int high, int low) {
        return new WatchBleWeatherBean(stamp, 720, temp, high, low, 2, 3, 40, 10, 1, 300, "");
    }

    @Test
    public void weatherIsFramedPerDayAfterTheCity() {
        long before = System.currentTimeMillis() / 1000;
        byte[] today = mSend.appPushWeather("Oslo", List.of(day(1000_000L, -5, 2, -12)));
        assertArrayEquals(new byte[]{0x03, 0x03, 0, 4}, Arrays.copyOf(today, 4));
        assertEquals("Oslo", new String(today, 4, 4, StandardCharsets.US_ASCII));
        // Bytes 8 to 11 are read as a big-endian unsigned count of seconds; the day's given stamp
        // of 1000000 is not what appears there.
        long stamp = ((today[8] & 0xffL) << 24) | ((today[9] & 0xff) << 16) | ((today[10] & 0xff) << 8) | (today[11] & 0xff);
        assertTrue(stamp >= before); // a single day is stamped now
        // Temperatures are sign and magnitude with bit 7 for minus: -5 is 0x85, 2 is 0x02 and -12
        // is 0x8C. The 720 before them is 0x02D0, and the 300 at the end is 0x012C.
        assertArrayEquals(new byte[]{0x02, (byte) 0xD0, (byte) 0x85, 0x02, (byte) 0x8C, 2, 3, 40, 10, 1, 0x01, 0x2C},
                Arrays.copyOfRange(today, 12, 24));

        byte[] week = mSend.appPushWeather("", List.of(day(86_400_000L, 20, 25, 15), day(172_800_000L, 21, 26, 16)));
        assertEquals(0x04, week[1]);
        // With no city, the frame is a 3-byte header and then 16 bytes per day.
        assertEquals(3 + 32, week.length);
        // Stamps are given in milliseconds and sent in seconds. 86400000 ms becomes 86400, which
        // is 0x00015180. The second day starts at offset 3 + 16 = 19 and holds 172800, which is
        // 0x0002A300.
        assertArrayEquals(new byte[]{0, 1, 0x51, (byte) 0x80}, Arrays.copyOfRange(week, 3, 7));
        assertArrayEquals(new byte[]{0, 2, (byte) 0xA3, 0}, Arrays.copyOfRange(week, 19, 23));
    }

    @Test
    public void sosAndPhoneBookEntriesHaveFixedNumberFields() {
        byte[] sos = mSend.appSetSos("112", "A name longer than thirty bytes!!");
        // The frame has 3 header bytes, a 20-byte number field zero-padded after 112, and a
        // 30-byte name field that keeps only the first 30 of the 33 characters.
        assertEquals(3 + 20 + 30, sos.length);
        assertArrayEquals(new byte[]{0x01, 0x20, 0x00, '1', '1', '2', 0}, Arrays.copyOf(sos, 7));
        assertEquals("A name longer than thirty byte", new String(sos, 23, 30, StandardCharsets.US_ASCII));

        byte[] one = mSend.appAddContactsData(true, new WatchContactsDataBean("Bob", "555"));
        assertArrayEquals(new byte[]{0x04, 0x08, 0x20, '5', '5', '5'}, Arrays.copyOf(one, 6));
        // After the 20-byte number field, a contact's name is written as a length byte followed by
        // its bytes.
        assertArrayEquals(new byte[]{3, 'B', 'o', 'b'}, Arrays.copyOfRange(one, 23, 27));
        byte[] all = mSend.appAddContactsData(false, List.of(new WatchContactsDataBean("Bob", "555"), new WatchContactsDataBean("Al", "7")));
        assertEquals(0x00, all[2]);
        // Byte 2 is 0x00 for a full list but 0x20 for a single add. Each entry takes 20 + 1 + name
        // length bytes: 24 for Bob and 23 for Al, so Al's number starts at 3 + 24 = 27.
        assertEquals(3 + 24 + 23, all.length);
        assertArrayEquals(new byte[]{'7', 0}, Arrays.copyOfRange(all, 27, 29));
        // Deleting sends 0x30 and the number alone, with no padding.
        assertArrayEquals(new byte[]{0x04, 0x08, 0x30, '5', '5', '5'}, mSend.appDeleteContactsData("555"));
    }

    @Test
    public void theNextPeriodIsSentWithTheYearAfter2000() {
        // The year 2026 is sent as 26, its distance from 2000, in one byte.
        assertArrayEquals(new byte[]{0x01, 0x23, 0x00, 0, 1, 26, 3, 14, 28, 5}, mSend.appSetMenstrualPeriod(true, 2026, 3, 14, 28, 5));
    }

    @Test
    public void serverWeatherCodesBecomeTheWatchsCodes() {
        assertEquals(1, WatchWeatherUtils.getWristbandWeatherCode(150));
        assertEquals(2, WatchWeatherUtils.getWristbandWeatherCode(103));
        assertEquals(3, WatchWeatherUtils.getWristbandWeatherCode(154));
        assertEquals(7, WatchWeatherUtils.getWristbandWeatherCode(301));
        assertEquals(4, WatchWeatherUtils.getWristbandWeatherCode(309));
    }

    @Test
    public void timesAreShownCappedAtTheDaysEnd() {
        // Minutes become HH:mm, so 90 gives 01:30. Values past 1440 show 24:00, and negative
        // values show 00:00.
        assertEquals("01:30", WatchTimeUtils.getFormatTime(90));
        assertEquals("24:00", WatchTimeUtils.getFormatTime(25 * 60));
        assertEquals("00:00", WatchTimeUtils.getFormatTime(-3));
        // Seconds become HH:mm:ss, so 3725 is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", WatchTimeUtils.getFormatTimeToSec(3725));
        Calendar midnight = Calendar.getInstance();
        // clear() removes the current time of day, so the expected value is local midnight of that
        // date.
        midnight.clear();
        midnight.set(2026, Calendar.DECEMBER, 14);
        assertEquals(midnight.getTimeInMillis(), WatchTimeUtils.getTimestamp("2026-12-14"));
    }
}
