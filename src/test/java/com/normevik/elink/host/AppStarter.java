package com.normevik.elink.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric is the app's host. It starts the app's server stand-in (ServerHost),
 * creates the Application from the manifest, fills ARouter's routes (RouterHost), then starts the manifest's launcher activity, or the activity named
 * by -Dscreen= (a bare Activity while the manifest has no launcher), and every screen that one opens in turn, saving a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStarter {
    private static final int MAX_SCREENS = 6;

    /** The app's server stand-in, started before the Application is created (ServerHost). */
    @BeforeClass
    public static void startServer() {
        System.out.println("AppStarter: server stand-in at " + ServerHost.start());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterHost.fillRoutes(app);
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (!screen.isEmpty()) {
            intent = new Intent().setClassName(app, screen);
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            // until the manifest has a launcher, the app's bare window
            String launcher = launchers.isEmpty() ? Activity.class.getName() : launchers.get(0).activityInfo.name;
            intent = main.setClassName(app, launcher);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            String name = intent.getComponent().getClassName();
            System.out.println("AppStarter: screen " + n + ": " + name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            File png = new File(dir, n + "-" + cls.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("AppStarter: saved " + png.getAbsolutePath());
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void save(View view, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
