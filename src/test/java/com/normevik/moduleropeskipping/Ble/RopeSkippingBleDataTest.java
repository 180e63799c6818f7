/*
 * Plain JUnit check that RopeSkippingBleData.toRecord reads a result frame into a RopeSkipRecord.
 * Single-byte fields are taken as they are, two-byte fields big-endian, and the passed timestamp
 * becomes the creation time.
 */
package com.normevik.moduleropeskipping.Ble;

import static org.junit.Assert.assertEquals;

import com.normevik.greendaolib.bean.RopeSkipRecord;

import org.junit.Test;

/** The rope's result frame (05) read into a record: two-byte values big-endian, above 255 too. */
public class RopeSkippingBleDataTest {

    @Test
    public void resultFrameBecomesARecord() {
        // Traced: frame 05, mode 3, mode value 0x01F4 = 500, total 0x01F4 = 500, time 0x00B4 =
        // 180, 2 stops as a single byte, longest run 0x012C = 300, average 0x00A6 = 166, maximum
        // 0x00C8 = 200.
        byte[] hex = {0x05, 3, 0x01, (byte) 0xF4, 0x01, (byte) 0xF4, 0x00, (byte) 0xB4, 2, 0x01, 0x2C, 0x00, (byte) 0xA6, 0x00, (byte) 0xC8};
        // 1000 is passed as the time and is asserted as getCreateTime.
        RopeSkipRecord record = RopeSkippingBleData.toRecord(hex, 1000L);
        assertEquals(Integer.valueOf(3), record.getSkipModel());
        assertEquals(Integer.valueOf(500), record.getSkipModelValue());
        assertEquals(Integer.valueOf(500), record.getTotalNum());
        assertEquals(Integer.valueOf(180), record.getTotalTime());
        assertEquals(Integer.valueOf(2), record.getStopNum());
        assertEquals(Integer.valueOf(300), record.getMaxLoopNum());
        assertEquals(Integer.valueOf(166), record.getAvgNum());
        assertEquals(Integer.valueOf(200), record.getMaxNum());
        assertEquals(1000L, record.getCreateTime());
    }
}
