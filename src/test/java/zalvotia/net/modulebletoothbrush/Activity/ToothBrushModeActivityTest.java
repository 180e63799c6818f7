/*
 * Tests the brush's mode screen under Robolectric, against the brush that BleAir serves at MAC
 * through ELinkBleServer. setUp connects to that brush and asks for its supported gears. It waits
 * until SPToothbrush holds the mode list, then fixes the stored config at mode 2, level 1 and 120
 * s, so a change to mode 1 can be seen. Each test builds ToothBrushModeActivity, lays out its
 * list, clicks a row and checks the frames the brush received, either through lastSent or through
 * BleAir directly; dialog and tip locate the dialogs that the clicks open.
 */
package zalvotia.net.modulebletoothbrush.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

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

import java.util.Arrays;
import java.util.List;

import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.Dialog.TipDialogFragment;
import zalvotia.net.modulebletoothbrush.Dialog.TryOutDialogFragment;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfigBle;
import zalvotia.net.toothbrush.ModuleHost;

/** The BLE brush's modes: the list, a mode made the default, a try-out (the manual mode: ToothBrushBleMainActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ToothBrushModeActivityTest {
    private static final String MAC = "AC:00:00:00:00:2D";
    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host is started before SPToothbrush is initialised, and the stored device id is
        // copied from the device the host created.
        host = ModuleHost.start(app, 45, MAC, SPToothbrush.class, ToothConfigBle.class, ToothBrushBleData.class);
        SPToothbrush.init(app);
        SPToothbrush.getInstance().setDeviceId(host.device.getDeviceId());
        ELinkBleServer server = Robolectric.setupService(ELinkBleServer.class);
        server.connectDevice(MAC);
        // connectDevice returns before the link exists, so the BLE device is polled for until it
        // can be handed to ToothBrushBleData.
        ModuleHost.await(() -> server.getBleDevice(MAC) != null);
        ToothBrushBleData.init(server.getBleDevice(MAC));
        ToothBrushBleData.getInstance().getSupportGears();
        // SPToothbrush holds the mode list only after the gear reply arrives, so this wait must
        // follow the request above.
        ModuleHost.await(() -> SPToothbrush.getInstance().getModeList() != null);
        ToothConfigBle.init(host.device);
        ToothBrushConfigBean config = ToothConfigBle.getInstance().getToothBrushConfigBean();
        // Mode 2 differs from the mode 1 that the first test makes the default, so that test's
        // wait for mode 1 cannot pass before the change.
        config.setCurrentDuration(120);
        config.setCurrentMode(2);
        config.setModeLevel(1);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void theBrushModesAreListedAndOneBecomesTheDefault() {
        // [36, 1, 2 first-level, 2 second-level, 1, 2, 3, 255]: the second level is opened by the -1 entry
        assertEquals(Arrays.asList(1, 2, -1), SPToothbrush.getInstance().getModeList().getOneMode());
        assertEquals(Arrays.asList(3, 255), SPToothbrush.getInstance().getModeList().getTwoMode());
        ToothBrushConfigBean config = ToothConfigBle.getInstance().getToothBrushConfigBean();

        ToothBrushModeActivity activity = Robolectric.buildActivity(ToothBrushModeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_mode);
        // Without a measure and layout pass the RecyclerView creates no rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // There is one row for each first-level entry, the -1 entry that opens the second level
        // included.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_default).performClick();
        // tip can return the dialog before its view exists, so the wait also checks getView.
        ModuleHost.await(() -> tip(activity) != null && tip(activity).getView() != null);
        tip(activity).getView().findViewById(R.id.tv_set_default).performClick();
        ModuleHost.await(() -> config.getCurrentMode() == 1);
        assertEquals(1, config.getModeLevel());
        // A7 02: mode (2 bytes), duration (2 bytes), level
        List<byte[]> sent = BleAir.find(MAC).getReceived();
        // This takes the last A7 frame whose byte 4 is command 02. For mode 1, duration 120 and
        // level 1, its bytes 4 to 9 read 02, 00 01, 00 120, 01.
        byte[] last = sent.stream().filter(f -> (f[0] & 0xff) == 0xA7 && f[4] == 0x02).reduce((a, b) -> b).get();
        assertArrayEquals(new byte[]{0x02, 0, 1, 0, 120, 1}, Arrays.copyOfRange(last, 4, 10));
        assertTrue(activity.findViewById(R.id.rl_mode).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aModeIsTriedOutAndStopped() {
        ToothBrushModeActivity activity = Robolectric.buildActivity(ToothBrushModeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_mode);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 0 holds mode 1, a first-level mode, so the try-out frame carries zero frequency and
        // zero duty.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_try).performClick();
        // A7 06: mode, level, frequency (2 bytes) and duty, zero for a first-level mode
        assertArrayEquals(new byte[]{0x06, 1, 1, 0, 0, 0}, lastSent(0x06, 6));
        ModuleHost.await(() -> dialog(activity, TryOutDialogFragment.class) != null);
        dialog(activity, TryOutDialogFragment.class).getView().findViewById(R.id.tv_stop).performClick();
        // Stopping sends the same command with every other field zero.
        assertArrayEquals(new byte[]{0x06, 0, 0, 0, 0, 0}, lastSent(0x06, 6));
    }

    /** The payload of the last A7 frame with this command the app wrote to the brush. */
    private static byte[] lastSent(int cmd, int length) {
        // Frames the screen writes may be posted to the main looper, so idling first lets them
        // reach the brush before the search.
        shadowOf(Looper.getMainLooper()).idle();
        byte[] last = BleAir.find(MAC).getReceived().stream()
                .filter(f -> (f[0] & 0xff) == 0xA7 && (f[4] & 0xff) == cmd).reduce((a, b) -> b).orElse(null);
        assertNotNull(last);
        // The copy starts at the command byte, so length counts it: a length of 6 returns the
        // command and five payload bytes.
        return Arrays.copyOfRange(last, 4, 4 + length);
    }

    /**
     * Returns the first fragment of the type whose view exists, or null. A wait on it therefore
     * ends only once the dialog's view has been created.
     */
    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Unlike dialog, this returns a TipDialogFragment even before its view exists.
     */
    private static TipDialogFragment tip(ToothBrushModeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TipDialogFragment) {
                return (TipDialogFragment) f;
            }
        }
        return null;
    }
}
