package zalvotia.net.toothbrush.Activity.Wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.server.ELinkBleServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvotia.net.toothbrush.Ble.ToothBrushBleData;
import zalvotia.net.toothbrush.ModuleHost;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.SPToothbrush;
import zalvotia.net.toothbrush.Utils.ToothConfig;

/** Wi-Fi set-up of the Wi-Fi brush: the networks it finds are listed, one is picked, the brush joins it. */
@RunWith(RobolectricTestRunner.class)
public class WifiInfoListActivityTest {
    private static final String MAC = "AC:00:00:00:00:12";
    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host = ModuleHost.start(app, 18, MAC, SPToothbrush.class, ToothConfig.class, ToothBrushBleData.class);
        SPToothbrush.init(app);
        SPToothbrush.getInstance().setDeviceId(host.device.getDeviceId());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theBrushNetworksAreListedAndOneIsPicked() {
        ELinkBleServer server = Robolectric.setupService(ELinkBleServer.class);
        server.connectDevice(MAC);
        ModuleHost.await(() -> server.getBleDevice(MAC) != null);
        ToothBrushBleData.init(server.getBleDevice(MAC));

        WifiInfoListActivity activity = Robolectric.buildActivity(WifiInfoListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_wifi_list);
        ModuleHost.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToothBrushInputWifiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeWifi", next.getStringExtra("wifi_name"));
        assertEquals("10:0:0:1:2:3", next.getStringExtra("wifi_mac"));
    }

    @Test
    public void theBrushJoinsTheChosenNetworkWithItsPassword() {
        ELinkBleServer server = Robolectric.setupService(ELinkBleServer.class);
        server.connectDevice(MAC);
        ModuleHost.await(() -> server.getBleDevice(MAC) != null);
        ToothBrushBleData.init(server.getBleDevice(MAC));

        Intent chosen = new Intent(RuntimeEnvironment.getApplication(), ToothBrushInputWifiActivity.class)
                .putExtra("wifi_name", "HomeWifi").putExtra("wifi_mac", "10:0:0:1:2:3");
        ToothBrushInputWifiActivity input = Robolectric.buildActivity(ToothBrushInputWifiActivity.class, chosen).setup().get();
        ((EditText) input.findViewById(R.id.ed_password)).setText("secret123");
        input.findViewById(R.id.tv_cofing).performClick();
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals("secret123", next.getStringExtra("wifi_password"));
        WifiConfigActivity config = Robolectric.buildActivity(WifiConfigActivity.class, next).setup().get();
        // bssid, password, connect, then the network's name and the brush's id confirm it
        TextView status = config.findViewById(R.id.tv_config_status);
        ModuleHost.await(() -> config.getString(R.string.tooth_brush_config_wifi_success).equals(status.getText().toString()));
        assertEquals("HomeWifi", ToothConfig.getInstance().getToothBrushConfigBean().getWifiName());
    }
}
