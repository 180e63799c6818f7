/*
 * Checks the BLE library's pure conversion helpers: hex text from bytes, bit fields read out of
 * broadcast bytes, scaled integers shown as decimal text, one device type's units picked from a
 * JSON table, and the firmware CRC-32. Each test calls the helpers directly, with no device or
 * service.
 */
package com.normevik.bluetoothlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eldanex.ailinkble.AiLinkPwdUtil;
import com.normevik.bluetoothlib.utils.BleDensityUtil;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.bluetoothlib.utils.BleUnitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BleConversionTest {

    @Test
    public void hexAndBits() {
        assertEquals("0a ff 00", BleStrUtils.byte2HexStr(new byte[]{0x0a, (byte) 0xff, 0}));
        // A null array gives an empty string, not an exception.
        assertEquals("", BleStrUtils.byte2HexStr(null));
        // broadcast scale byte 2: unit bits 3-5, point bits 1-2; byte 3: stable bit 7
        assertEquals(3, BleStrUtils.getBits((byte) 0x5a, 3, 3));
        // 0x5a is 0101 1010, so bits 3-5 read 011 = 3 and bits 1-2 read 01 = 1.
        assertEquals(1, BleStrUtils.getBits((byte) 0x5a, 1, 2));
        assertEquals(1, BleStrUtils.getBits((byte) 0x80, 7, 1));
        assertArrayEquals("wifi密码".getBytes(StandardCharsets.UTF_8), BleStrUtils.stringToBytes("wifi密码"));
    }

    @Test
    public void decimals() {
        BleDensityUtil d = BleDensityUtil.getInstance();
        assertEquals("36.5", d.holdDecimals(365, 1));
        // The integer is padded with leading zeros, so 5 with two decimals gives 0.05.
        assertEquals("0.05", d.holdDecimals(5, 2));
        assertEquals("-1.2", d.holdDecimals(-12, 1));
        // With zero decimals the integer is returned with no point.
        assertEquals("120", d.holdDecimals(120, 0));
    }

    @Test
    public void unitsOfOneKind() {
        String json = "[{\"type\":\"1\",\"supportUnit\":[0,6]},{\"type\":\"4\",\"supportUnit\":[0,1]}]";
        assertEquals(Arrays.asList(0, 1), BleUnitUtils.getUnits("4", json));
        // A missing type, text that is not JSON and null text all give null rather than an empty
        // list.
        assertNull(BleUnitUtils.getUnits("3", json));
        assertNull(BleUnitUtils.getUnits("4", "not json"));
        assertNull(BleUnitUtils.getUnits("4", null));
    }

    @Test
    public void firmwareCrc() {
        // 0xCBF43926 is the standard CRC-32 check value for the ASCII digits 1 to 9.
        assertEquals(0xCBF43926L, AiLinkPwdUtil.getCrc32("123456789".getBytes(StandardCharsets.US_ASCII)));
    }
}
