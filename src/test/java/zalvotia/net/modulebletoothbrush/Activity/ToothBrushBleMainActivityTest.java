package zalvotia.net.modulebletoothbrush.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.ToothBrush.ToothbrushHttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfigBle;
import zalvotia.net.toothbrush.ModuleHost;

/** The BLE toothbrush (cid 45) opened as the shell opens it: connect, brush, score saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class ToothBrushBleMainActivityTest {
    private static final String MAC = "AC:00:00:00:00:2D";
    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        host = ModuleHost.start(app, 45, MAC, SPToothbrush.class, ToothConfigBle.class, ToothbrushHttpUtil.class,
                ToothBrushBleData.class);
        SPToothbrush.init(app);
        BaseConfig.isToothBrushing = false;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void connectsThenABrushingIsScoredSavedAndUploaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToothBrushBleMainActivity.class)
                .putExtra("device_id", host.device.getDeviceId()).putExtra("device_name", host.device.getDeviceName());
        Robolectric.buildActivity(ToothBrushBleMainActivity.class, intent).setup();
        ModuleHost.await(() -> SPToothbrush.getInstance().getModeList() != null);
        // the brush's default (mode 2, 120 s) and its modes: first level 1 and 2, then the custom entry
        assertEquals(120, ToothConfigBle.getInstance().getToothBrushConfigBean().getCurrentDuration());
        assertEquals(2, ToothConfigBle.getInstance().getToothBrushConfigBean().getCurrentMode());
        assertEquals(Arrays.asList(1, 2, -1), SPToothbrush.getInstance().getModeList().getOneMode());

        BleAir.find(MAC).brush(2, 125, 60, 65);
        ModuleHost.await(() -> !records().isEmpty());
        ToothBrushRecord record = records().get(0);
        assertEquals(Integer.valueOf(125), record.getBrushTime());
        assertEquals(Integer.valueOf(60), record.getBrushTimeLeft());
        assertEquals(Integer.valueOf(65), record.getBrushTimeRight());
        assertEquals(Integer.valueOf(2), record.getBrushModel());
        assertTrue("the server's id", record.getToothbrushId() > 0);
        // the brush is told the record is taken (FE 01)
        List<byte[]> sent = BleAir.find(MAC).getReceived();
        assertTrue(sent.stream().anyMatch(f -> f.length > 5 && (f[4] & 0xff) == 0xFE && f[5] == 1));
    }

    private List<ToothBrushRecord> records() {
        return DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecordLocalList(host.appUserId, host.subUserId,
                host.device.getDeviceId());
    }
}
