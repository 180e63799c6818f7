/*
 * One Robolectric test showing that AppStart.createShortCut pins a single launcher shortcut
 * through ShortcutManager. The shortcut is labelled with the given text, its id is the device id
 * as text, and its intent opens MainActivity with the device id and cid as extras.
 */
package com.normevik.modulebase.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.normevik.modulebase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartShortcutTest {

    @Test
    public void aDeviceShortcutOpensTheMainScreenOnThatDevice() {
        Application app = RuntimeEnvironment.getApplication();

        // Object.class is passed as the class, yet the intent still names MainActivity, so that
        // argument does not set the component here; 7 is the device id and 14 the cid.
        AppStart.createShortCut(app, Object.class, 7L, 14, R.drawable.modulebase_placeholder, "Scale");

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        ShortcutInfo shortcut = pinned.get(0);
        // The device id in decimal text is the shortcut id, so one device maps to one id.
        assertEquals("7", shortcut.getId());
        assertEquals("Scale", shortcut.getShortLabel().toString());
        Intent intent = shortcut.getIntent();
        assertEquals("com.normevik.elink.activity.main.MainActivity", intent.getComponent().getClassName());
        assertEquals(7L, intent.getLongExtra("device_id", 0));
        assertEquals(14, intent.getIntExtra("deviceCid", 0));
    }
}
