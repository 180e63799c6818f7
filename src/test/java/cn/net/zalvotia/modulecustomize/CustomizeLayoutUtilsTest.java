/*
 * Fills the customize rows of a device page from stored OEM info, then checks what each row shows
 * and what it does when clicked. The test stores a CustomizeInfo for cid 45, inflates
 * customize_layout_info into a bare activity, and runs CustomizeLayoutUtils.init with the same cid
 * and numbers. After waiting for the phone row to appear, it clicks the phone, buy-link, email and
 * feedback rows in turn and checks the intent or clipboard entry each one produces.
 */
package cn.net.zalvotia.modulecustomize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.db.DBHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A device page's customize rows: shown from the device's OEM info, each doing its action. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeLayoutUtilsTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class. The rows are filled while it answers, which is why the
        // test waits on the phone row.
        ServerHost.start();
    }

    @Test
    public void rowsShowTheDeviceInfoAndActOnClick() {
        DBHelper.getInstance().getCustomize().setCustomizeInfo(new CustomizeInfo(null, 45, 7, 9, "Brush", "", "",
                "help@example.com", "-1", "shop.example.com/brush", "400123"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.customize_layout_info);
        // The 45, 7 and 9 passed here match the values stored in the CustomizeInfo above, so the
        // rows come from that entry.
        new CustomizeLayoutUtils().init(activity, null, 1, "t", 45, 7, 9);
        View phone = activity.findViewById(R.id.ll_phone_customize);
        ServerHost.await(() -> phone.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.ll_using_help_customize).getVisibility());
        assertEquals("400123", ((TextView) activity.findViewById(R.id.tv_phone_customize_hint)).getText().toString());
        phone.performClick();
        // getNextStartedActivity hands back each started intent only once, so each click's intent
        // is read right after that click.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400123", dial.getDataString());

        activity.findViewById(R.id.ll_buy_link_customize).performClick();
        assertEquals("http://shop.example.com/brush", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.ll_email_customize).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@example.com", clip.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.ll_feedback_customize).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomizeProblemAndSuggestActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(45, feedback.getIntExtra("deviceCid", 0));
    }
}
