/*
 * Robolectric tests that add a device or a friend by picking a QR code picture from the gallery.
 * Every test registers an account through ShellAccount and opens a scanner. The pick helper writes
 * the code bitmap to a PNG in the cache, clicks the open-photo view and returns the file's URI as
 * the gallery's answer. The test then waits with ServerHost.await until the scanner starts its
 * next screen, and open checks that screen and builds it from the same intent so its extras reach
 * it.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.zxing.util.CodeUtils;
import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.device.AddDeviceNextActivity;
import com.normevik.elink.activity.device.BindDeviceOkActivity;
import com.normevik.elink.activity.device.DeviceIsOtherBindActivity;
import com.normevik.elink.activity.friend.AddFriendDetailActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.elink.activity.friend.MyQrCodeActivity;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.solretro.modulepermission.permission.CheckCameraPermissionUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Adding by QR code, the code picked as a picture from the gallery (there is no camera): a device's code binds
 * the device, a friend's code (their "my QR code" screen) opens their profile, and a device in another account's
 * room is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeFriendActivityTest {
    /**
     * Both the device QR code and the expected chip id are derived from this serial, and the bound
     * device's "device_sn" extra is compared with it.
     */
    private static final String IMEI = "ELIN0123456789AB";

    @BeforeClass
    public static void server() {
        // The server is started once for the whole class, before any activity is built.
        ServerHost.start();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each call checks a new start.
     * The helper fails if nothing was started or the class differs, then runs setup (create,
     * start, resume) on an instance built from that exact intent.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The scanner as adding a device of this type opens it. */
    private static ScanCodeDeviceActivity deviceScanner(int cid) {
        // The camera permissions are granted on the application before the main screen is built,
        // so any check on them finds them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CheckCameraPermissionUtils.getPermissions());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen starts the add-device scanner for this type id, and open asserts that it
        // really is a ScanCodeDeviceActivity.
        AppStart.startAddModuleActivity(main, cid);
        return open(main, ScanCodeDeviceActivity.class);
    }

    /** The user picks a picture of the code from the gallery. */
    private static void pick(ScanCodeFriendActivity screen, Bitmap code) throws IOException {
        // The nanoTime suffix gives each picked picture its own file name within a run.
        File file = new File(screen.getCacheDir(), "code" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the QR modules reach the decoder
            // exactly as created.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.tv_friend_open_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivity().getAction());
        // The result is matched to the recorded request by its intent, and onActivityResult
        // receives RESULT_OK with the file URI as its data.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static Bitmap deviceCode(int cid) {
        // The 400 pixel code carries the type id, pid 1, vid 2 and the serial as query parameters.
        // For cid 44 it contains "cid=44&pid=1&vid=2&imei=" followed by IMEI.
        return CodeUtils.createQRCode("https://example.com/device?cid=" + cid + "&pid=1&vid=2&imei=" + IMEI, 400);
    }

    @Test
    public void aDevicesCodeBindsTheDevice() throws IOException {
        ShellAccount.register();
        // The scanner is opened for type 44, and the picked code also names type 44.
        ScanCodeDeviceActivity scan = deviceScanner(44);
        pick(scan, deviceCode(44));

        // A peek does not consume the intent, which leaves it for open on the next line.
        ServerHost.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        AddDeviceNextActivity next = open(scan, AddDeviceNextActivity.class);
        assertEquals(IMEI, next.getIntent().getStringExtra("device_sn"));
        // The same view id is the confirm button on both the next-step screen and the naming
        // screen.
        next.findViewById(R.id.tv_add_device_next).performClick();
        BindDeviceOkActivity naming = open(next, BindDeviceOkActivity.class);
        naming.findViewById(R.id.tv_add_device_next).performClick();

        // The serial is 16 characters long, so substring(4) passes its last 12 characters,
        // "0123456789AB", to imeiToChipId. This is the key under which the device is stored.
        String chip = DeviceTypeUtils.imeiToChipId(IMEI.substring(IMEI.length() - 12));
        // The local database is polled because the bind finishes asynchronously after the click.
        ServerHost.await(() -> DBHelper.getInstance().findDevice(chip) != null);
        Device device = DBHelper.getInstance().findDevice(chip);
        // The cast unboxes the stored Integer type. It must equal the 44 that was passed to the
        // scanner and placed in the code.
        assertEquals(44, (int) device.getType());
    }

    @Test
    public void aFriendsCodeOpensTheirProfile() throws IOException {
        // The friend registers first, and their data is kept so their app user id can be compared
        // later.
        LoginBean.DataBean friend = ShellAccount.register().getData();
        MyQrCodeActivity theirs = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        // The code is read straight off the drawable of the friend's own QR screen, which was
        // built just after their registration.
        Bitmap code = ((BitmapDrawable) ((ImageView) theirs.findViewById(R.id.iv_friend_detail_photo)).getDrawable()).getBitmap();
        // This second registration is the account that does the scanning.
        ShellAccount.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CheckCameraPermissionUtils.getPermissions());
        // as the friends page opens it
        ScanCodeFriendActivity scan = Robolectric.buildActivity(ScanCodeFriendActivity.class).setup().get();
        pick(scan, code);

        ServerHost.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        AddFriendDetailActivity profile = open(scan, AddFriendDetailActivity.class);
        // A missing extra would read as the default 0 and fail the comparison with the friend's
        // id.
        assertEquals((long) friend.getAppUserId(), profile.getIntent().getLongExtra(FriendConfig.ACTIVITY_APPID, 0));
    }

    @Test
    public void aDeviceInAnotherAccountsRoomIsRefused() throws IOException {
        // The other account registers first and puts the device into its first room directly over
        // HTTP, with no screens involved.
        LoginBean.DataBean other = ShellAccount.register().getData();
        // The one-element array lets the anonymous listener pass its result out, since captured
        // locals must be effectively final.
        AddDeviceBean[] added = new AddDeviceBean[1];
        String chip = DeviceTypeUtils.imeiToChipId(IMEI.substring(IMEI.length() - 12));
        // The chip id, type 44, pid 1 and vid 2 match what the later scanned code carries. A
        // failure leaves added[0] null.
        new DeviceHttpUtils().postAddDevice(other.getAppUserId(), other.getToken(), other.getRoomList().get(0).getRoomId(),
                "Meter", chip, 44, 1, 2, null, null, new DeviceHttpUtils.OnAddDeviceListener() {
                    @Override
                    public void onSuccess(AddDeviceBean bean) {
                        added[0] = bean;
                    }

                    @Override
                    public void onFailed(AddDeviceBean bean) {
                    }
                });
        ServerHost.await(() -> added[0] != null);
        // A fresh account then scans the same device code, so the device is already bound to the
        // other account's room.
        ShellAccount.register();
        ScanCodeDeviceActivity scan = deviceScanner(44);
        pick(scan, deviceCode(44));

        ServerHost.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        DeviceIsOtherBindActivity refused = open(scan, DeviceIsOtherBindActivity.class);
        // Only a non-empty reason text is required, not any particular wording.
        assertNotEquals("the screen says why", "", ((TextView) refused.findViewById(R.id.tv_tip)).getText().toString());
    }
}
