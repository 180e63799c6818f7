/*
 * Exercises family members through MyFamilyPeopleActivity, AddFamilyPeopleActivity and
 * UserDataActivity against ServerHost, checking results in the greenDAO user table through member.
 * The helpers drive the app's dialogs and popups as a user would. find walks a view tree for a
 * view of a given type and optional text, name fills and confirms the latest dialog, and popup
 * returns the latest popup window's view. Each follow-on screen is built from the intent the
 * previous one recorded, and server work is waited for with ServerHost.await on the database. One
 * test points the picture storage endpoint at an unreachable port and restores it afterwards.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.Pictures;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Family members: listed, added (name, birthday, sex), renamed and deleted on the server stand-in; at most 8.
 * A member's avatar whose upload fails is told on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFamilyPeopleActivityTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * Depth-first search for the first view of the given type, matching any text when text is
     * null; with a text it casts to TextView, so the type must be TextView or a subclass.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types a name in the open name dialog and confirms it. */
    private static void name(String name) {
        // Only the most recently shown dialog is searched, so the name dialog must be the last one
        // opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class, null).setText(name);
        // The confirm button is matched by the platform's android.R.string.ok label.
        find(dialog, TextView.class, RuntimeEnvironment.getApplication().getString(android.R.string.ok)).performClick();
    }

    private static View popup() {
        Application app = RuntimeEnvironment.getApplication();
        // The application shadow tracks the latest popup window, so the popup opened by the
        // previous click is the one returned.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static User member(String name) {
        // Linear search for the first stored user with this nickname; it returns null when none
        // matches, which the await conditions rely on.
        for (User user : DBHelper.getInstance().findUser()) {
            if (name.equals(user.getNickname())) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void aMemberIsAddedRenamedAndDeleted() {
        ShellAccount.register();
        MyFamilyPeopleActivity list = Robolectric.buildActivity(MyFamilyPeopleActivity.class).setup().get();
        // the account's main member and the "add" row
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv_me_message)).getAdapter().getItemCount());

        // With only the main member listed, position 1 is the add row.
        list.onItemClick(1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        AddFamilyPeopleActivity add = Robolectric.buildActivity(AddFamilyPeopleActivity.class, intent).setup().get();
        add.findViewById(R.id.ll_add_people_name).performClick();
        name("Grandma");
        add.findViewById(R.id.ll_user_info_birthday).performClick();
        popup().findViewById(R.id.tv_popup_ok).performClick();
        add.findViewById(R.id.ll_user_info_sex).performClick();
        popup().findViewById(R.id.tv_sex_female).performClick();
        add.findViewById(R.id.tv_add_people_ok).performClick();
        ServerHost.await(() -> member("Grandma") != null);
        // Picking female is expected to store sex 0.
        assertEquals(0, (int) member("Grandma").getSex());

        // A new list screen reloads the members, so position 1 is now the added member rather than
        // the add row.
        list = Robolectric.buildActivity(MyFamilyPeopleActivity.class).setup().get();
        list.onItemClick(1);
        UserDataActivity edit = Robolectric.buildActivity(UserDataActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.ll_user_info_name).performClick();
        name("Granny");
        ServerHost.await(() -> member("Granny") != null);

        // The toolbar menu item img_public_right asks to delete, and the ok_bt button in the
        // latest dialog confirms.
        shadowOf(edit).clickMenuItem(R.id.img_public_right);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, edit.getString(R.string.ok_bt)).performClick();
        ServerHost.await(() -> member("Granny") == null);
        // Only the account's main member remains.
        assertEquals(1, DBHelper.getInstance().findUser().size());
    }

    /** The add screen opened again with a baby scale's type: it lists the baby relations (son, daughter, other). */
    @Test
    public void theAddScreenOpenedAgainForABabyListsTheBabyRelations() {
        ShellAccount.register();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AddFamilyPeopleActivity> add = Robolectric.buildActivity(AddFamilyPeopleActivity.class,
                new Intent(app, AddFamilyPeopleActivity.class).putExtra("deviceCid", 1)).setup();
        // newIntent delivers the second deviceCid to the running screen, so the relation list must
        // be rebuilt from 4 rather than kept from 1.
        add.newIntent(new Intent(app, AddFamilyPeopleActivity.class).putExtra("deviceCid", 4));
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) add.get().findViewById(R.id.rv_relation_data)).getAdapter().getItemCount());
    }

    /** The birthday picker closed without OK leaves the new member's birthday unset, so OK stays off after name and sex. */
    @Test
    public void aBirthdayPickerClosedWithoutOkKeepsAddOff() {
        ShellAccount.register();
        AddFamilyPeopleActivity add = Robolectric.buildActivity(AddFamilyPeopleActivity.class).setup().get();
        add.findViewById(R.id.ll_user_info_birthday).performClick();
        // Dismissing the popup directly skips tv_popup_ok, so no birthday is taken.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        add.findViewById(R.id.ll_add_people_name).performClick();
        name("Grandpa");
        add.findViewById(R.id.ll_user_info_sex).performClick();
        popup().findViewById(R.id.tv_sex_male).performClick();

        assertEquals(false, add.findViewById(R.id.tv_add_people_ok).getTag());
    }

    @Test
    public void aFailedAvatarUploadIsToldOnTheScreen() throws Exception {
        ShellAccount.register();
        Application app = RuntimeEnvironment.getApplication();
        // Granting the camera and storage permissions up front lets the photo dialog go on without
        // a permission prompt.
        shadowOf(app).grantPermissions(CheckCameraAndStoragePermissionUtils.getPermissions());
        // OSS_ENDPOINT is a static field that outlives this test, so it is saved here and restored
        // in finally.
        String storage = HttpConfig.OSS_ENDPOINT;
        HttpConfig.OSS_ENDPOINT = "http://127.0.0.1:1"; // the picture storage can't be reached
        try {
            MyFamilyPeopleActivity list = Robolectric.buildActivity(MyFamilyPeopleActivity.class).setup().get();
            list.onItemClick(0); // taken off the started-for-result list too, so that the gallery and the cropper are next there
            UserDataActivity edit = Robolectric.buildActivity(UserDataActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
            edit.findViewById(R.id.img_first_login_avatar).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo_open_photo).performClick();
            // A 100 by 100 picture is picked from the gallery and cropped, which leads to the
            // upload that fails.
            Pictures.crop(edit, Pictures.pick(edit, 100, 100), 100, 100);
            ServerHost.await(() -> edit.getString(R.string.upload_failed_tips).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            HttpConfig.OSS_ENDPOINT = storage;
        }
    }

    @Test
    public void aNinthMemberIsRefused() {
        ShellAccount.register();
        // Seven extra members plus the main one make eight, so the add row sits at position 8; the
        // distinct subUserIds 9000 to 9006 keep the rows apart.
        for (int i = 0; i < 7; i++) {
            User user = new User();
            user.setSubUserId(9000L + i);
            user.setNickname("Member " + i);
            user.setUserFlag(0);
            DBHelper.getInstance().addUser(user);
        }
        MyFamilyPeopleActivity list = Robolectric.buildActivity(MyFamilyPeopleActivity.class).setup().get();

        list.onItemClick(8);

        // No screen opens; a toast states the eight-member limit instead.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(list.getString(R.string.user_data_add_eight_user), ShadowToast.getTextOfLatestToast());
    }
}
