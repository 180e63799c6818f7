package com.normevik.moduleWifiSphygmometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.moduleWifiSphygmometer.claim.SphyClaimActivity;
import com.normevik.sphygmometer.BpEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Opened as the shell opens cid 56: readings on the server come down, the one measured offline
 * goes up, and the readings the monitor sent over Wi-Fi for nobody can be claimed for the member.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSphySyncTest {
    private BpEnv env;

    @Before
    public void setUp() throws Exception {
        env = new BpEnv();
    }

    @After
    public void tearDown() {
        env.close();
    }

    private void serverReading(long time, Object subUserId, int confirmStatus) throws Exception {
        env.call("api/deDataBp/add", "appUserId", env.appUserId, "token", env.token, "deviceId", 6, "subUserId", subUserId,
                "sys", "131", "dia", "85", "pul", "66", "unit", 0, "point", 0, "createTime", time, "confirmStatus", confirmStatus);
    }

    @Test
    public void syncsAndClaims() throws Exception {
        env.device(6L, 0x38, BleAir.findByCid(0x38).getMac());
        serverReading(1000, env.subUserId, 1);
        serverReading(2000, env.subUserId, 1);
        serverReading(3000, 0, 0);
        DBHelper.getInstance().getSphy().addSphyData(new SphyRecord(5000L, -1L, env.appUserId, 6L, env.subUserId, 70,
                "120", "80", 0, 0, -1, -1, false));

        Intent start = new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 6L).putExtra("device_name", "BP 56");
        SphyMainNewActivity main = Robolectric.buildActivity(SphyMainNewActivity.class, start).setup().get();
        BpEnv.await(() -> DBHelper.getInstance().getSphy().getClaimSphyData(6L).size() == 1);
        BpEnv.await(() -> DBHelper.getInstance().getSphy().getLocalAllData(env.appUserId).isEmpty());
        BpEnv.await(() -> env.callQuietly("api/deDataBp/list").size() == 4);
        assertEquals(3, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());

        main.findViewById(R.id.cons_claim).performClick();
        Intent claim = shadowOf(main).getNextStartedActivity();
        SphyClaimActivity claimActivity = Robolectric.buildActivity(SphyClaimActivity.class, claim).setup().get();
        claimActivity.findViewById(R.id.tv_claim).performClick();
        BpEnv.await(claimActivity::isFinishing);
        List<SphyRecord> mine = DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId);
        assertEquals(4, mine.size());
        assertEquals(0, DBHelper.getInstance().getSphy().getClaimSphyData(6L).size());
    }
}
