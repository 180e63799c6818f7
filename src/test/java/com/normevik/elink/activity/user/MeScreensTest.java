package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.app.bean.FeedbackDataBean;
import com.normevik.httplib.app.user.FeedbackHttpUtils;
import com.normevik.modulebase.utils.SP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

/** The Me page's screens: feedback with its replies, language. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void feedbackIsListedWithItsReplyStateAndOpensItsDetail() {
        ShellAccount.register();
        AtomicBoolean sent = new AtomicBoolean();
        new FeedbackHttpUtils().postFeedback(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), "The scale sleeps too soon",
                "phone", "15", "1.0", "en", "", 1, "", 0, 0, 0, new FeedbackHttpUtils.OnFeedbackListener() {
                    @Override
                    public void onSuccess(FeedbackDataBean bean) {
                        sent.set(true);
                    }

                    @Override
                    public void onFailed(FeedbackDataBean bean) {
                    }
                });
        ServerHost.await(sent::get);

        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_me_message);
        ServerHost.await(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("The scale sleeps too soon", ((TextView) row.findViewById(R.id.tv_faq_message_content)).getText().toString());
        assertEquals(activity.getString(R.string.feedback_no_reply_txt), ((TextView) row.findViewById(R.id.tv_faq_message_status)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserFaqMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getSerializableExtra("content"));
    }

    @Test
    public void aNewLanguageIsConfirmedSavedAndTheMainScreenReopens() {
        ShellAccount.register();
        SP.getInstance().putLanguageId(0);
        SetLanguageActivity activity = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();

        activity.onItemClick(3);
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        findText(dialog.getView(), activity.getString(R.string.ok_bt)).performClick();

        assertEquals(3, SP.getInstance().getLanguageId());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

}
