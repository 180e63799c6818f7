package zalvotia.net.toothbrush.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import zalvotia.net.toothbrush.Ble.ToothBrushBleData;
import zalvotia.net.toothbrush.Dialog.TipDialogFragment;
import zalvotia.net.toothbrush.Dialog.TryOutDialogFragment;
import zalvotia.net.toothbrush.ModuleHost;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.SPToothbrush;
import zalvotia.net.toothbrush.Utils.ToothConfig;

/** The Wi-Fi brush's modes: a mode is tried out, one becomes the default (the manual mode: ToothBrushMainActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ToothBrushModeActivityTest {
    private static final String MAC = "AC:00:00:00:00:12";
    private ModuleHost host;
    private ToothBrushConfigBean config;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host = ModuleHost.start(app, 18, MAC, SPToothbrush.class, ToothConfig.class, ToothBrushBleData.class);
        SPToothbrush.init(app);
        SPToothbrush.getInstance().setDeviceId(host.device.getDeviceId());
        ELinkBleServer server = Robolectric.setupService(ELinkBleServer.class);
        server.connectDevice(MAC);
        ModuleHost.await(() -> server.getBleDevice(MAC) != null);
        ToothBrushBleData.init(server.getBleDevice(MAC));
        ToothBrushBleData.getInstance().getSupportGears();
        ModuleHost.await(() -> SPToothbrush.getInstance().getModeList() != null);
        ToothConfig.init(host.device);
        config = ToothConfig.getInstance().getToothBrushConfigBean();
        config.setCurrentDuration(120);
        config.setCurrentMode(2);
        config.setModeLevel(1);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aModeIsTriedOutThenMadeTheDefault() {
        ToothBrushModeActivity activity = Robolectric.buildActivity(ToothBrushModeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_mode);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // [1, 2, -1]: the brush's first-level modes and the entry of its second level
        assertEquals(3, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_try).performClick();
        // A7 06: mode, level, FF, then zeros for a first-level mode
        assertArrayEquals(new byte[]{0x06, 1, 1, (byte) 0xFF, 0, 0, 0}, lastSent(0x06, 7));
        ModuleHost.await(() -> dialog(activity, TryOutDialogFragment.class) != null);
        dialog(activity, TryOutDialogFragment.class).getView().findViewById(R.id.tv_stop).performClick();
        assertArrayEquals(new byte[]{0x06, 0, 0, (byte) 0xFF, 0, 0, 0}, lastSent(0x06, 7));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_default).performClick();
        ModuleHost.await(() -> dialog(activity, TipDialogFragment.class) != null);
        dialog(activity, TipDialogFragment.class).getView().findViewById(R.id.tv_set_default).performClick();
        ModuleHost.await(() -> config.getCurrentMode() == 1);
        // A7 02: duration (2 bytes), mode, level
        assertArrayEquals(new byte[]{0x02, 0, 120, 1, 1}, lastSent(0x02, 5));
        assertEquals(1, config.getModeLevel());
    }

    @Test
    public void theTryOutOutlivesARotationAndItsStopStillClosesIt() {
        ActivityController<ToothBrushModeActivity> controller = Robolectric.buildActivity(ToothBrushModeActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rl_mode);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_try).performClick();
        ModuleHost.await(() -> dialog(controller.get(), TryOutDialogFragment.class) != null);
        String name = ((TextView) dialog(controller.get(), TryOutDialogFragment.class).getView().findViewById(R.id.tv_mode_name)).getText().toString();

        controller.recreate();
        TryOutDialogFragment again = dialog(controller.get(), TryOutDialogFragment.class);
        assertEquals(name, ((TextView) again.getView().findViewById(R.id.tv_mode_name)).getText().toString());
        again.getView().findViewById(R.id.tv_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(controller.get(), TryOutDialogFragment.class));
    }

    /** The payload of the last A7 frame with this command the app wrote to the brush. */
    private static byte[] lastSent(int cmd, int length) {
        shadowOf(Looper.getMainLooper()).idle();
        byte[] last = BleAir.find(MAC).getReceived().stream()
                .filter(f -> (f[0] & 0xff) == 0xA7 && (f[4] & 0xff) == cmd).reduce((a, b) -> b).orElse(null);
        assertNotNull(last);
        return Arrays.copyOfRange(last, 4, 4 + length);
    }

    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }
}
