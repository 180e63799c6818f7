package zalvotia.net.modulebroadcastscale;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zalvotia.net.modulebroadcastscale.BroadcastScale.BroadcastScaleDeviceData;

/**
 * How the broadcast scale's decrypted advertisements are read (BroadcastScaleDeviceData): the
 * first-generation 10-byte payload and the Lea One packet.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastScaleRulesTest {
    private final List<String> heard = new ArrayList<>();
    private BroadcastScaleDeviceData parser;

    @Before
    public void setUp() {
        BroadcastScaleDeviceData.getInstance().clear();
        parser = BroadcastScaleDeviceData.getInstance();
        parser.setOnNotifyData(new BroadcastScaleDeviceData.onNotifyData() {
            @Override
            public void getWeightData(int status, int unitFlag, int unit, String unitStr, int weightPoint, int weightIdentification,
                                      int weightStable, int weightData, String realWeight, int tasteData, int battery,
                                      int impedanceMark, int impedance, boolean leaOne) {
                heard.add(status + " " + unit + unitStr + " " + weightPoint + " " + weightIdentification + " " + weightStable + " "
                        + weightData + "=" + realWeight + " " + tasteData + " " + battery + " " + impedanceMark + "/" + impedance + " " + leaOne);
            }
        });
    }

    @Test
    public void firstGenerationPayloadIsReadAndRepeatsAreDropped() {
        // id 7, end, kg with two decimals and bit 0 set, top bit of the weight set, 12.34, second value 500,
        // battery 80, impedance marked invalid (4095)
        byte[] end = {7, (byte) 255, 0x05, (byte) 0x84, (byte) 0xD2, 0x01, (byte) 0xF4, 80, (byte) 0x8F, (byte) 0xFF};
        parser.onNotifyData(end, 0x10001);
        parser.onNotifyData(end, 0x10001);
        parser.onNotifyData(new byte[]{8, 0, 0x02, 0x02, (byte) 0x8F, 0, 0, 80, 0x01, (byte) 0xF4}, 0x10001);
        parser.onNotifyData(end, 0x10002);

        assertEquals(2, heard.size());
        assertEquals("255 0kg 2 1 1 1234=12.34 500 80 -1/-1 false", heard.get(0));
        assertEquals("0 0kg 1 0 0 655=65.5 0 80 0/500 false", heard.get(1));
    }

    @Test
    public void allImpedanceBitsSetMeanNoImpedance() {
        // id 9, end, kg with one decimal, 65.5, impedance marked with all 15 bits set
        parser.onNotifyData(new byte[]{9, (byte) 255, 0x02, 0x02, (byte) 0x8F, 0, 0, 80, (byte) 0xFF, (byte) 0xFF}, 0x10001);

        assertEquals("255 0kg 1 0 0 655=65.5 0 80 -1/-1 false", heard.get(0));
    }

    @Test
    public void leaOnePacketCarriesStoneAndTheNegativeMark() {
        // id 3, 10 st and 5.5 lb, impedance 5000 (handed on divided by 10), unit bits st, negative bit set
        byte[] packet = {0, 3, 10, 55, 0x13, (byte) 0x88, 0, 0, 0x19, 0, 0, 0, 0, 0, 0};
        parser.onNotifyDataLeaOne(packet);
        parser.onNotifyDataLeaOne(packet);
        parser.onNotifyDataLeaOne(new byte[14]);

        assertEquals(1, heard.size());
        assertEquals("255 4st:lb 1 255 0 1455=10:5.5 500 1 0/0 true", heard.get(0));
    }
}
