package com.normevik.modulethird.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;

import com.normevik.modulethird.R;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Linking Google Fit / Fitbit from a device's settings: the sign-in stand-ins refuse, so the
 * switch falls back off, the tip shows and the sub-user's switch for the device stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLinkActivityTest {

    private static SwitchCompat tapSwitch(android.app.Activity activity) {
        SwitchCompat sw = activity.findViewById(R.id.sw_third_link);
        sw.setPressed(true);
        sw.performClick();
        sw.setPressed(false);
        return sw;
    }

    @Test
    public void googleFitSignInFails() {
        SPThird.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthKitActivity.class)
                .putExtra("openhe_googlefit", false).putExtra("error_tip", "no fit")
                .putExtra("deviceid", 7L).putExtra("subiD", 3L);
        HealthKitActivity activity = Robolectric.buildActivity(HealthKitActivity.class, intent).setup().get();
        SwitchCompat sw = tapSwitch(activity);
        assertTrue(sw.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sw.isChecked());
        assertEquals("no fit", ShadowToast.getTextOfLatestToast());
        assertFalse(SPThird.getInstance().IsOpenHealthkit(3, 7));
    }

    @Test
    public void fitbitSignInCancelled() {
        SPThird.init(RuntimeEnvironment.getApplication());
        SPThird.getInstance().saveIsOpenFitBit(3, 8, true);
        FitbitUtils.initFitBit("id", "secret", "app://callback");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FitbitActivity.class)
                .putExtra("openhe_FITBIT", false).putExtra("deviceid", 8L).putExtra("subiD", 3L);
        FitbitActivity activity = Robolectric.buildActivity(FitbitActivity.class, intent).setup().get();
        SwitchCompat sw = tapSwitch(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sw.isChecked());
        assertEquals(activity.getString(R.string.third_link_cancelled), ShadowToast.getTextOfLatestToast());
        assertFalse(SPThird.getInstance().IsOpenFitBit(3, 8));
    }
}
