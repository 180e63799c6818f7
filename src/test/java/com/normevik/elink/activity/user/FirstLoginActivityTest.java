/*
 * Robolectric tests of the first-login profile screen and of how the app handles the server's
 * session-expired answers. Before each test, setUp registers a new account under a unique email,
 * saves its login data and waits until the save listener fires. It keeps the main member's
 * subUserId so every screen is opened for that member. open checks that Next starts disabled
 * through its Boolean tag, and fillProfile picks a birthday and the female option, then checks
 * that Next has become enabled.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.normevik.elink.AppConfig;
import com.normevik.elink.MyApplication;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.dialog.HintExitUserActivity;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import java.util.concurrent.atomic.AtomicBoolean;

/** The first-login profile of a new account, saved on the server stand-in, its picture chosen; and the server's "session expired". */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginActivityTest {

    private Application app;
    /**
     * This is written inside the registration callback and is only read after the wait in setUp
     * ends.
     */
    private long subUserId;

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /** A new account, registered and saved as the registration page does, with the app started (policy accepted). */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The policy flag is set before the application is initialised, matching an app started
        // with the policy already accepted.
        SP.getInstance().setIsAgreePolicy(true);
        MyApplication.getInstance().init();
        LoginDataUtils loginData = new LoginDataUtils();
        AtomicBoolean saved = new AtomicBoolean();
        // The nanoTime in the email makes each test's registration a new account.
        new RegisteredHttpUtils().postRegisteredUser("first" + System.nanoTime() + "@example.com", EncryptUtils.getMD5("secret12"),
                "test", "[]", "elink_1234", 1, new LoginHttpUtils.OnLoginListener() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        loginData.saveLoginData(loginBean);
                        // The saved flag flips only when LoginDataUtils calls this listener, and
                        // setUp waits on that flag.
                        loginData.setListener(() -> saved.set(true));
                        subUserId = loginData.getSubUserMain(loginBean);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        // The wait ensures that subUserId and the stored login data are in place before any screen
        // is opened.
        ServerHost.await(saved::get);
    }

    private FirstLoginActivity open() {
        Intent intent = new Intent(app, FirstLoginActivity.class).putExtra("subUserId", subUserId);
        FirstLoginActivity activity = Robolectric.buildActivity(FirstLoginActivity.class, intent).setup().get();
        // Next keeps its enabled state as a Boolean tag, and a fresh screen must start with it
        // false.
        assertFalse((boolean) activity.findViewById(R.id.tv_first_login_next).getTag());
        return activity;
    }

    private FirstLoginActivity fillProfile() {
        return fillProfile(open());
    }

    private FirstLoginActivity fillProfile(FirstLoginActivity activity) {
        View next = activity.findViewById(R.id.tv_first_login_next);

        activity.findViewById(R.id.ll_user_info_birthday).performClick();
        // The popups are shown as PopupWindows, which Robolectric records on the application
        // rather than on the activity.
        PopupWindow birth = shadowOf(app).getLatestPopupWindow();
        birth.getContentView().findViewById(R.id.tv_popup_ok).performClick();
        activity.findViewById(R.id.ll_user_info_sex).performClick();
        PopupWindow sex = shadowOf(app).getLatestPopupWindow();
        sex.getContentView().findViewById(R.id.tv_sex_female).performClick();

        // Next turns on only after both the birthday has been confirmed and the sex has been
        // chosen.
        assertTrue((boolean) next.getTag());
        return activity;
    }

    @Test
    public void theProfileIsSavedAndTheMainScreenOpens() {
        FirstLoginActivity activity = fillProfile();
        activity.findViewById(R.id.tv_first_login_next).performClick();

        ServerHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User saved = DBHelper.getInstance().findUserId(subUserId);
        // Choosing female is stored as 0 in the saved member.
        assertEquals(0, saved.getSex().intValue());
        // The test treats "1900-01-01" as the unset birthday, so a confirmed pick must differ from
        // it.
        assertFalse("1900-01-01".equals(saved.getBirthday()));
    }

    /** The birthday picker closed without OK leaves the birthday unset, so a sex chosen then does not enable Next. */
    @Test
    public void aBirthdayPickerClosedWithoutOkKeepsNextOff() {
        FirstLoginActivity activity = open();
        activity.findViewById(R.id.ll_user_info_birthday).performClick();
        // Dismissing the popup skips its OK button, so no birthday is confirmed.
        shadowOf(app).getLatestPopupWindow().dismiss();
        activity.findViewById(R.id.ll_user_info_sex).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sex_female).performClick();

        assertFalse((boolean) activity.findViewById(R.id.tv_first_login_next).getTag());
    }

    /** The system's picker and cropper hand back a picture of the media store, chosen before the rest; it is uploaded and shown, and saved with the profile. */
    @Test
    public void aPictureChosenFromTheAlbumIsUploadedAndSaved() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // A real media store row is inserted and filled with a 40 by 40 PNG, so the picker's
        // answer points at readable content.
        Uri picture = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Camera and storage permissions are granted before the screen opens, so the photo dialog
        // can go straight to the album.
        shadowOf(app).grantPermissions(CheckCameraAndStoragePermissionUtils.getPermissions());
        FirstLoginActivity activity = open();
        activity.findViewById(R.id.img_first_login_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo_open_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The picture URI is returned as the album's data.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // The crop request is started asynchronously after the pick, so the test waits until it is
        // recorded.
        ServerHost.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Acting as the cropper, the test writes a JPEG to the EXTRA_OUTPUT URI that the request
        // names. An empty result intent follows, so the screen has to read the cropped picture
        // from that URI.
        try (OutputStream out = app.getContentResolver().openOutputStream(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The round background view becoming visible is the test's sign that the upload has
        // finished and the picture is shown.
        ServerHost.await(() -> activity.findViewById(R.id.roundBgTextView).getVisibility() == View.VISIBLE);
        ServerHost.settle();

        // The profile is filled on the same screen instance, so the uploaded picture is saved
        // along with it.
        fillProfile(activity).findViewById(R.id.tv_first_login_next).performClick();
        ServerHost.await(activity::isFinishing);
        String photo = DBHelper.getInstance().findUserId(subUserId).getPhoto();
        // The stored photo path is appended to the upload base URL and fetched, and the file must
        // have content.
        try (InputStream in = new URL(AppConfig.INSTANCE.getHTTP_UPDATE_OSS() + photo).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void aSessionExpiredAnswerOpensTheExitScreen() {
        // Replacing the stored token makes the profile save get an answer that the session has
        // expired.
        SP.getInstance().putToken("a-token-the-server-does-not-know");
        FirstLoginActivity activity = fillProfile();
        activity.findViewById(R.id.tv_first_login_next).performClick();

        // The exit screen is started from the application context, so the test waits on the
        // application's shadow.
        ServerHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(HintExitUserActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals(app.getString(R.string.login_expired_tips), exit.getStringExtra("content"));
    }

    /** A session ended with 20998 comes with no message: the exit screen says the login has expired, as for 20999. */
    @Test
    public void aSessionEndedWithNoMessageShowsTheExpiredLoginNotice() {
        // The code is handed straight to HttpCodeIm, with no request to the server.
        HttpCodeIm.getInstance().onCode(ServerConfig.ERR_NEW_LOGIN);
        Intent exit = shadowOf(app).getNextStartedActivity();
        HintExitUserActivity notice = Robolectric.buildActivity(HintExitUserActivity.class, exit).setup().get();
        // Idling the main looper lets the dialog fragment be attached before it is looked up by
        // its tag.
        ShadowLooper.idleMainLooper();
        View dialog = notice.getSupportFragmentManager().findFragmentByTag("HintDataDialogFragment").getView();
        ArrayList<View> shown = new ArrayList<>();
        dialog.findViewsWithText(shown, app.getString(R.string.login_expired_tips), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the dialog must show the expired-login text.
        assertEquals(1, shown.size());
    }

    /** The screen reused with a new intent for another member shows that member, not the first one. */
    @Test
    public void aNewIntentShowsTheMemberItNames() {
        User other = new User();
        // Adding 1000 gives an id that differs from the registered member, for example 1005 if
        // subUserId is 5.
        other.setSubUserId(subUserId + 1000);
        other.setNickname("Ola");
        DBHelper.getInstance().addUser(other);
        ActivityController<FirstLoginActivity> controller = Robolectric.buildActivity(FirstLoginActivity.class,
                new Intent(app, FirstLoginActivity.class).putExtra("subUserId", subUserId)).setup();
        // newIntent delivers the intent to the existing instance instead of building a new screen.
        controller.newIntent(new Intent(app, FirstLoginActivity.class).putExtra("subUserId", other.getSubUserId()));
        assertEquals("Ola", ((MyTextHintImage) controller.get().findViewById(R.id.ll_first_login_name)).getText());
    }

    /** The screen is recreated (e.g. rotated) while the album is open: the picker comes back with it and takes the album's answer. */
    @Test
    public void theScreenRecreatedWhileTheAlbumIsOpenComesBack() {
        shadowOf(app).grantPermissions(CheckCameraAndStoragePermissionUtils.getPermissions());
        ActivityController<FirstLoginActivity> controller = Robolectric.buildActivity(FirstLoginActivity.class,
                new Intent(app, FirstLoginActivity.class).putExtra("subUserId", subUserId)).setup();
        controller.get().findViewById(R.id.img_first_login_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo_open_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(controller.get()).getNextStartedActivityForResult();
        // recreate builds a new instance, while the album request captured from the old instance
        // is kept for the reply.
        FirstLoginActivity recreated = controller.recreate().get();
        // An empty result intent is enough here, because the test only checks that the picker
        // fragment is present to take the answer.
        shadowOf(recreated).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
        assertTrue(recreated.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PictureSelectUtil.PictureSelectFragment));
    }
}
