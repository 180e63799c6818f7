package com.normevik.modulethird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.ThirdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in with WeChat and Facebook reaches the stand-ins, which only know whether the app is
 * installed and end every sign-in as cancelled: the listener hears the cancel of its platform.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginShareTest {

    private final List<String> results = new ArrayList<>();

    private final PlatformActionListener<ThirdBean> listener = new PlatformActionListener<ThirdBean>() {
        @Override
        public void onComplete(ThirdBean data) {
            results.add("complete");
        }

        @Override
        public void onError(int code) {
            results.add("error " + code);
        }

        @Override
        public void onCancel(int code) {
            results.add("cancel " + code);
        }
    };

    private static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void signInIsCancelled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the singleton outlives a test: bind it to this test's application
        java.lang.reflect.Field field = ThirdLoginShare.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        ThirdLoginShare.init(context);
        ThirdLoginShare share = ThirdLoginShare.getInstance();
        share.initWx("wx-app", "wx-secret");
        share.initFacebook("fb-app");
        assertFalse(share.isWXAppInstalled());
        assertFalse(share.isFacebookInstalled(context));

        install(context, "com.tencent.mm");
        install(context, "com.facebook.katana");
        assertTrue(share.isWXAppInstalled());
        assertTrue(share.isFacebookInstalled(context));

        share.setListener(listener);
        share.wxLogin();
        Activity activity = Robolectric.setupActivity(Activity.class);
        share.facebookLogin(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel 1", "cancel 2"), results);
        share.setListener(null);
    }
}
