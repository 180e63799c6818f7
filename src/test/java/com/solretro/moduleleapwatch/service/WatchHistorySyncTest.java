package com.solretro.moduleleapwatch.service;

import static org.junit.Assert.assertEquals;

import com.solretro.moduleleapwatch.WatchTestHost;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.userdata.UserDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * History sync: the heart rates the watch kept while apart are saved in the main user's health
 * data when it connects, and deleted on the watch; with no user stored to save them for, they stay
 * on the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistorySyncTest {

    @Test
    public void theWatchsHeartHistoryIsSavedForTheUserAndClearedOnTheWatch() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        host.watch.addHistory(0x01, 0x65, 0x53, 0xF1, 0x00, 72);
        host.watch.addHistory(0x01, 0x65, 0x53, 0xF2, 0x2C, 80);
        host.server.connectWristband(WatchTestHost.MAC);
        for (int i = 0; i < 20 && host.watch.getHistoryCount(0x01) > 0; i++) {
            WatchTestHost.run(500);
            Thread.sleep(50);
        }

        List<UserDataHeartRate> saved = UserDataHelper.getInstance().getUserHearRate(host.user.getAppUserId(), host.user.getSubUserId(), 10);
        assertEquals(2, saved.size());
        int sum = 0;
        for (UserDataHeartRate rate : saved) {
            sum += rate.getHrValue();
        }
        assertEquals(72 + 80, sum);
        assertEquals(0, host.watch.getHistoryCount(0x01));
    }

    @Test
    public void theWatchKeepsItsHistoryWhileNoUserIsStored() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        host.watch.addHistory(0x01, 0x65, 0x53, 0xF1, 0x00, 72);
        DBHelper.getInstance().deleteAllUser(); // no main user on this phone
        host.server.connectWristband(WatchTestHost.MAC);
        for (int i = 0; i < 10; i++) {
            WatchTestHost.run(500);
            Thread.sleep(50);
        }

        assertEquals(1, host.watch.getHistoryCount(0x01));
    }
}
