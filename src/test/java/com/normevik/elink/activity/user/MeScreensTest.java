/*
 * Checks screens reached from the Me page against accounts made by ShellAccount.register, with
 * ServerHost started once per class. Screens are built with Robolectric, and each follow-on screen
 * is built from the intent its opener recorded through shadowOf, so a click only proves the target
 * and its extras. The main helper opens MainActivity on a given tab, and page fetches a tab's
 * fragment view by its class-name tag. layout gives RecyclerView rows real views, and findText
 * finds a button by its label. Results are read from SP, SPKeepAlive, adapters and drawn text.
 */
package com.normevik.elink.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.activity.family.CreateFamilyActivity;
import com.normevik.elink.activity.family.MeFamilyManagementActivity;
import com.normevik.elink.activity.main.DiscoverFragment;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.main.NewDataFragment;
import com.normevik.elink.activity.theme.ThemeSetActivity;
import com.normevik.elink.activity.theme.adapter.Theme2UserDataAdapter;
import com.normevik.modulebase.config.ActivityConfig;
import com.solretro.keepalivelib.activity.AppPermissionSetActivity;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.normevik.elink.host.ServerHost;
import com.normevik.modulebase.utils.SP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;


/** The Me page's screens: feedback with its replies, family management, language, the data tab's theme, background-run help; the labels they draw. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * A RecyclerView only binds rows once it is measured and laid out; at exactly 1080 by 1920
     * pixels, findViewHolderForAdapterPosition(0) then returns a holder instead of null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first: returns the first TextView whose text matches, or null when none in the tree
     * does.
     */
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
    public void feedbackIsSentThenListedWithItsReplyStateAndOpensItsDetail() {
        ShellAccount.register();
        ProblemAndSuggestActivity kinds = Robolectric.buildActivity(ProblemAndSuggestActivity.class).setup().get();
        kinds.findViewById(R.id.tv_problem_app).performClick();
        ProblemAndSuggestEditActivity edit = Robolectric.buildActivity(ProblemAndSuggestEditActivity.class,
                shadowOf(kinds).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_suggest_data)).setText("The scale sleeps too soon");
        edit.findViewById(R.id.tv_suggest_ok).performClick();
        // The edit screen finishing is taken as the submission being done before the list screen
        // loads.
        ServerHost.await(edit::isFinishing);

        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_me_message);
        // The list fills asynchronously; one item is expected because the newly registered account
        // has sent only this feedback.
        ServerHost.await(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("The scale sleeps too soon", ((TextView) row.findViewById(R.id.tv_faq_message_content)).getText().toString());
        // A new entry shows the no-reply label in its status view.
        assertEquals(activity.getString(R.string.feedback_no_reply_txt), ((TextView) row.findViewById(R.id.tv_faq_message_status)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserFaqMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the entry as a serializable extra named content.
        assertNotNull(detail.getSerializableExtra("content"));
    }

    /**
     * NATIVE graphics measures real text and layout, so the getLineCount and getHeight values
     * below have meaning.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackKindsFamiliesAndDiscoverTabsShowTheirLabels() {
        ShellAccount.register();
        MainActivity me = main(MainActivity.TAB_ME);
        View page = page(me, com.normevik.elink.activity.main.MeFragment.class);
        page.findViewById(R.id.ll_me_setting_suggest).performClick();
        ProblemAndSuggestActivity kinds = Robolectric.buildActivity(ProblemAndSuggestActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        // Each of the five feedback kinds must show a non-empty label.
        for (int kind : new int[]{R.id.tv_problem_app, R.id.tv_problem_ui, R.id.tv_problem_other, R.id.tv_problem_connect, R.id.tv_problem_suggest}) {
            assertNotEquals("", ((TextView) kinds.findViewById(kind)).getText().toString());
        }

        page.findViewById(R.id.ll_me_family_management).performClick();
        MeFamilyManagementActivity families = Robolectric.buildActivity(MeFamilyManagementActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        // Idle so the family list loaded on start binds its row before the child count is read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = families.findViewById(R.id.rv_family_management);
        assertEquals("the family is listed", 1, list.getChildCount());
        assertNotEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_home_name)).getText().toString());
        View add = families.findViewById(R.id.tv_family_management_add);
        // isShown together with a positive height means the add button is visible and not
        // collapsed.
        assertTrue(add.isShown() && add.getHeight() > 0);
        add.performClick();
        assertEquals(CreateFamilyActivity.class.getName(), shadowOf(families).getNextStartedActivity().getComponent().getClassName());

        MainActivity discover = main(MainActivity.TAB_DISCOVER);
        TabLayout tabs = page(discover, DiscoverFragment.class).findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab's custom view holds its label in tv_text, which must fit on one line at the
            // test's screen size.
            assertEquals("a tab label on one line", 1, ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_text)).getLineCount());
        }
    }

    @Test
    public void aNewLanguageIsConfirmedSavedAndTheMainScreenReopens() {
        ShellAccount.register();
        // Starting from language id 0 makes choosing position 3 a change, which the confirm dialog
        // then saves as id 3.
        SP.getInstance().putLanguageId(0);
        SetLanguageActivity activity = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();

        activity.onItemClick(3);
        ShadowLooper.idleMainLooper();
        // The confirm dialog is taken to be the only fragment the activity holds.
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        findText(dialog.getView(), activity.getString(R.string.ok_bt)).performClick();

        assertEquals(3, SP.getInstance().getLanguageId());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens MainActivity on the tab given in the SHOW_MAIN_FRAGMENT extra and idles the looper, so
     * the tab's fragment is attached before page looks it up.
     */
    private static MainActivity main(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, tab);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Fragments are looked up with their class name as the tag; a missing fragment makes this
     * throw NullPointerException.
     */
    private static View page(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    @Test
    public void aChosenThemeIsSavedAndTheDataTabUsesIt() {
        ShellAccount.register();
        MainActivity main = main(MainActivity.TAB_ME);
        page(main, com.normevik.elink.activity.main.MeFragment.class).findViewById(R.id.ll_me_setting_theme).performClick();
        ThemeSetActivity themes = Robolectric.buildActivity(ThemeSetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // Position 1 of the theme list is expected to store THEME_2 in SP and restart
        // MainActivity.
        themes.onItemClick(1);

        assertEquals(ThemeConfig.THEME_2, SP.getInstance().getTheme());
        Intent reopened = shadowOf(themes).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
        // A new MainActivity reads the saved theme, so its data list uses the theme-2 adapter.
        MainActivity again = main(MainActivity.TAB_DATA);
        RecyclerView cards = page(again, NewDataFragment.class).findViewById(R.id.rv_data);
        assertEquals(Theme2UserDataAdapter.class, cards.getAdapter().getClass());
    }

    @Test
    public void backgroundRunHelpOpensFromMeAndFromTheDataTabsTip() {
        ShellAccount.register();
        MainActivity me = main(MainActivity.TAB_ME);
        page(me, com.normevik.elink.activity.main.MeFragment.class).findViewById(R.id.ll_me_setting_app_permission).performClick();
        assertEquals(AppPermissionSetActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());

        // The key is set to 0 before the data tab opens, so the tip's set and close buttons can be
        // clicked; closing the tip stores -1.
        SPKeepAlive.getInstance().setKeepAliveStatusKey(0);
        MainActivity data = main(MainActivity.TAB_DATA);
        View tab = page(data, NewDataFragment.class);
        tab.findViewById(R.id.tv_layout_keep_alive_tips_set).performClick();
        assertEquals(KeepAliveTipsActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.tv_layout_keep_alive_tips_close).performClick();
        assertEquals(-1, SPKeepAlive.getInstance().getKeepAliveStatusKey());
    }
}
