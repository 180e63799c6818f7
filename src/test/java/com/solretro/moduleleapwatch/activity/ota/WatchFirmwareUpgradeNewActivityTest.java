package com.solretro.moduleleapwatch.activity.ota;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.HttpConfig;
import com.normevik.stubserver.StubServer;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.solretro.moduleleapwatch.activity.WatchHomeActivity;
import com.solretro.moduleleapwatch.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * Firmware update: the screen the home page opens asks the watch for its version, shows the newer
 * one of the server's firmware list for this watch, and downloads it when the update is started;
 * the chip's OTA library takes it to the watch, which then runs the new version (a watch with the
 * JL chip has its own screen for it).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFirmwareUpgradeNewActivityTest {
    private final StubServer server = new StubServer();

    @After
    public void tearDown() {
        server.stop();
        HttpConfig.APP_HTTP_API = ServerHost.start();
    }

    @Test
    public void aNewerFirmwareIsShownAndDownloaded() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        FileUtils.getInstance().init(host.app); // as the home page does
        HttpConfig.APP_HTTP_API = server.start();
        byte[] firmware = {1, 2, 3, 4, 5};
        serve(firmware);
        host.watch.setVersion("WS1.0.0");
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);

        Intent intent = new Intent(host.app, WatchFirmwareUpgradeNewActivity.class).putExtra("deviceMac", WatchTestHost.MAC);
        WatchFirmwareUpgradeNewActivity ota = Robolectric.buildActivity(WatchFirmwareUpgradeNewActivity.class, intent).setup().get();
        TextView newVersion = ota.findViewById(R.id.tv_watch_ota_not_new_version);
        ServerHost.await(() -> "WS1.0.1".contentEquals(newVersion.getText()));
        assertEquals("WS1.0.0", ((TextView) ota.findViewById(R.id.tv_watch_ota_version)).getText().toString());

        ota.findViewById(R.id.tv_watch_ota_check_ok).performClick();
        File file = new File(FileUtils.getInstance().getByFilePath("watch_ota.ufw"));
        ServerHost.await(() -> file.length() == firmware.length);
        assertArrayEquals(firmware, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theUpdateFromTheHomesFirmwareRowEndsInSuccessAndTheWatchThenReportsTheNewVersion() throws Exception {
        updateFromTheHome(WatchTestHost.install(), WatchFirmwareUpgradeNewActivity.class);
    }

    @Test
    public void onAZklxWatchTheUpdateEndsInSuccessAndTheWatchReportsTheNewVersion() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        host.watch.setChip(23116, "ZKLX");
        updateFromTheHome(host, WatchFirmwareUpgradeNewActivity.class);
    }

    @Test
    public void onAJlWatchItsOwnScreenUpdatesItAndTheWatchReportsTheNewVersion() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        host.watch.setChip(19020, "JL");
        updateFromTheHome(host, WatchFirmwareUpgradeJLActivity.class);
    }

    @Test
    public void openedWithTheWatchAwayTheScreenStaysAndUpdatesItOnceTheWatchIsBack() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        WatchHomeActivity home = openHome(host);
        openFirmware(home, WatchFirmwareUpgradeNewActivity.class).pause().stop().destroy(); // opened once, the watch's chip is known
        BleAir.disconnect(WatchTestHost.MAC); // the watch switched off
        BleAir.remove(host.watch);
        Activity ota = openFirmware(home, WatchFirmwareUpgradeNewActivity.class).get();
        WatchTestHost.run(6000); // the watch's version is not answered
        assertFalse(ota.isFinishing());

        BleAir.add(host.watch);
        ota.findViewById(R.id.tv_watch_ota_check_ok).performClick(); // reconnects and reads the version
        update(ota);
    }

    /**
     * From the home's firmware row, the screen for the watch's chip updates it to WS1.0.1; opened
     * again, it shows the version the restarted watch reports.
     */
    private void updateFromTheHome(WatchTestHost host, Class<? extends Activity> screen) throws Exception {
        WatchHomeActivity home = openHome(host);
        update(openFirmware(home, screen).get());

        Activity again = openFirmware(home, screen).get(); // the watch, restarted, is asked its version
        TextView version = again.findViewById(R.id.tv_watch_ota_version);
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            return "WS1.0.1".contentEquals(version.getText());
        });
    }

    /** The watch's home, with the watch at WS1.0.0 and the server offering WS1.0.1. */
    private WatchHomeActivity openHome(WatchTestHost host) throws Exception {
        HttpConfig.APP_HTTP_API = server.start();
        ServerHost.forgetClients();
        byte[] firmware = new byte[1000]; // the stand-in watch reads its version from the image's head
        System.arraycopy("WS1.0.1".getBytes(), 0, firmware, 0, 7);
        serve(firmware);
        host.watch.setVersion("WS1.0.0");
        WatchHomeActivity home = Robolectric.buildActivity(WatchHomeActivity.class, host.moduleIntent()).setup().get();
        WatchTestHost.run(3000);
        return home;
    }

    /** The screen shows WS1.0.1 and, started, updates the watch to it. */
    private static void update(Activity ota) {
        TextView newVersion = ota.findViewById(R.id.tv_watch_ota_not_new_version);
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            return "WS1.0.1".contentEquals(newVersion.getText());
        });
        ota.findViewById(R.id.tv_watch_ota_check_ok).performClick();
        TextView button = ota.findViewById(R.id.tv_watch_ota_check_ok);
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            return ota.getString(R.string.watch_dial_sync_success).contentEquals(button.getText());
        });
    }

    /** The server offers firmware WS1.0.1 for this watch, as a file on its storage. */
    private void serve(byte[] firmware) throws Exception {
        String url = WatchTestHost.upload(server, "oss/firmware/watch.ufw", firmware);
        server.put("firmware", Map.of("cid", 62, "vid", 1, "pid", 1,
                "mcuPackages", List.of(Map.of("versionHead", "WS", "version", "1.0.1", "downloadUrl", url))));
    }

    private static ActivityController<? extends Activity> openFirmware(WatchHomeActivity home, Class<? extends Activity> screen) {
        home.findViewById(R.id.ll_watch_firmware_upgrade).performClick();
        WatchTestHost.run(500);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
