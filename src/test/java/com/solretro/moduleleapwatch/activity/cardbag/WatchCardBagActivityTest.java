/*
 * Tests the card wallet. It connects the wristband with camera permission granted and opens the
 * card info screen. It then chooses the camera option and feeds a scan result back through the
 * activity-result path. After that it checks setting 0x29 on the watch, the card list kept in
 * SPWatch, and any toast. One test reaches the info screen by tapping a card in the wallet list;
 * the other opens it directly with TYPE 1 and makes the watch refuse setting 0x29.
 */
package com.solretro.moduleleapwatch.activity.cardbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.solretro.moduleleapwatch.utils.SPWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Card wallet: a payment QR code scanned for the WeChat card is sent to the watch and kept once the
 * watch confirms it.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchCardBagActivityTest {

    @Test
    public void aScannedCodeIsSetOnTheWatchAndKept() {
        WatchTestHost host = WatchTestHost.install();
        // Camera permission is granted so that choosing the camera option starts the scanner
        // activity instead of asking for permission.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        Intent open = new Intent(host.app, WatchCardBagActivity.class).putExtra("deviceMac", WatchTestHost.MAC).putExtra("device_id", WatchTestHost.DEVICE_ID);
        WatchCardBagActivity cards = Robolectric.buildActivity(WatchCardBagActivity.class, open).setup().get();
        cards.findViewById(R.id.ll_card_bag_wechat).performClick();
        // The info screen is built from the intent the wallet screen started, so the extras the
        // wallet passes on are the ones under test.
        WatchCardBagInfoActivity info = Robolectric.buildActivity(WatchCardBagInfoActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        WatchTestHost.run(200);

        info.findViewById(R.id.img_card_bag_qc_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo_open_camera).performClick();
        WatchTestHost.run(100);
        ShadowActivity.IntentForResult scan = shadowOf(info).getNextStartedActivityForResult();
        // The scan is completed by delivering RESULT_OK with the scanned text under SCAN_RESULT,
        // the extra the info screen reads.
        shadowOf(info).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "wxp://pay-1234"));
        WatchTestHost.run(500);

        byte[] sent = host.watch.getSetting(0x29);
        // The frame for setting 0x29 must begin with the card type byte 1.
        assertEquals(1, sent[0]); // WeChat
        // Reading the whole frame as UTF-8 is enough here because the scanned text is plain ASCII.
        assertTrue(new String(sent, StandardCharsets.UTF_8).contains("wxp://pay-1234"));
        List<CardBagInfoBean> kept = SPWatch.getInstance().getWatchCardBagList();
        // Exactly one card is kept, and its data is the scanned text unchanged.
        assertEquals(1, kept.size());
        assertEquals("wxp://pay-1234", kept.get(0).getData());
    }

    @Test
    public void aCodeTheWatchRefusesIsNotKeptAndShownAsFailed() {
        WatchTestHost host = WatchTestHost.install();
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        // The refusal is set before the wristband connects, so every attempt at setting 0x29 in
        // this test is refused.
        host.watch.refuse(0x29);
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        // The info screen is opened directly with TYPE 1 instead of through the wallet list.
        Intent open = new Intent(host.app, WatchCardBagInfoActivity.class).putExtra("deviceMac", WatchTestHost.MAC).putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("TYPE", 1);
        WatchCardBagInfoActivity info = Robolectric.buildActivity(WatchCardBagInfoActivity.class, open).setup().get();
        WatchTestHost.run(200);

        info.findViewById(R.id.img_card_bag_qc_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo_open_camera).performClick();
        WatchTestHost.run(100);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "wxp://pay-1234"));
        WatchTestHost.run(500);

        // A refused code must leave the kept list empty, and the toast must show the sync-failed
        // text.
        assertTrue(SPWatch.getInstance().getWatchCardBagList().isEmpty());
        assertEquals(info.getString(R.string.watch_dial_sync_failed), ShadowToast.getTextOfLatestToast());
    }
}
