/*
 * Tests the data tab of MainActivity and the record screens its cards open. Readings are stored
 * either on the server through the HTTP utilities or straight into the local database, and
 * MainActivity is opened on the data tab with dataTab(). card() finds a card by its text, open()
 * taps it and returns the intent the activity recorded, and rowValues() starts the target screen
 * with that intent and reads its rows. One test draws a LineChart with native graphics and counts
 * its red pixels.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.data.NewUserDataBloodPressureActivity;
import com.normevik.elink.activity.data.NewUserDataStepActivity;
import com.normevik.elink.activity.data.UserHeartRateDataActivity;
import com.normevik.elink.activity.data.UserSportDataActivity;
import com.normevik.elink.activity.data.UserTypeDataActivity;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.views.linechart.LineChart;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddUserHeighBean;
import com.normevik.modulebase.config.ActivityConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.sphygmometer.BpEnv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The data tab: a card per type with the member's latest record, those on the server downloaded; the blood-pressure card opens its screen
 * with the member's readings rated, the step card the step screen with the step goal, which is set there.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDataFragmentTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * Depth-first search from view: true when view or any descendant is a TextView whose text
     * starts with the given text. For example, "70" matches "70 bpm", but text in the middle of a
     * view does not match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The card showing this text, or null. */
    private static View card(RecyclerView cards, String text) {
        // Lays the list out at 1080 by 8000 px on every call, so cards bound after an update are
        // searched too. The first matching card wins.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 8000);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (hasText(cards.getChildAt(i), text)) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the card showing this text. */
    private static Intent open(MainActivity main, RecyclerView cards, String text) {
        View card = card(cards, text);
        if (card == null) {
            throw new AssertionError("no card shows " + text);
        }
        card.performClick();
        // The click must have started an activity; a null intent means it did not.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Drains the looper after setup so the tab's first load runs before the cards are read.
     */
    private static MainActivity dataTab() {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, MainActivity.TAB_DATA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The values of the rows of a record screen opened with this intent, top first. */
    private static List<String> rowValues(Class<? extends UserTypeDataActivity> screen, Intent intent) {
        // Builds and fully starts the screen with the intent, then reads the rows in child order,
        // top first.
        RecyclerView rows = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.rv_user_type_data);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            values.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_user_type_data_value)).getText().toString());
        }
        return values;
    }

    private static RecyclerView cards(MainActivity main) {
        // The data fragment is found under the tag equal to its class name.
        NewDataFragment data = (NewDataFragment) main.getSupportFragmentManager().findFragmentByTag(NewDataFragment.class.getName());
        return data.getView().findViewById(R.id.rv_data);
    }

    /** A new phone: the account's readings kept on the server are downloaded by the main screen and shown on the open data tab. */
    @Test
    public void theAccountsReadingsOnTheServerAreShown() {
        ShellAccount.register();
        User user = DBHelper.getInstance().findUserMain();
        boolean[] kept = new boolean[1];
        // Uploads a reading of 128 over 84, timed a minute ago. onFailed does nothing, so a
        // failure leaves the flag false and the wait below does not pass.
        new UserDataHttpUtils().uploadBPM(user.getAppUserId(), SP.getInstance().getToken(), user.getSubUserId(), 0L, "84", "128", "", "",
                0, 128, 84, 0, System.currentTimeMillis() - 60000, new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        kept[0] = true;
                    }

                    @Override
                    public void onFailed(Object object) {
                    }
                });
        // The server must acknowledge the upload before the main screen opens and downloads.
        ServerHost.await(() -> kept[0]);

        RecyclerView cards = cards(dataTab());
        // the downloaded rows are saved, and the cards refreshed 2 s after the last answer
        ServerHost.await(() -> {
            // Each poll advances the looper 200 ms, so ten polls cover the 2 s delay.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return card(cards, "128/84") != null;
        });
    }

    /** A height kept on the server is downloaded by the main screen with its server id. */
    @Test
    public void aDownloadedHeightKeepsItsServerId() {
        ShellAccount.register();
        User user = DBHelper.getInstance().findUserMain();
        long[] id = new long[1];
        // Stores a height of 170 on the server and keeps the record id from the answer.
        new UserDataHttpUtils().uploadHeightRecord(user.getAppUserId(), SP.getInstance().getToken(), user.getSubUserId(), 0L,
                System.currentTimeMillis() - 60000, 0, "170", 0, 0, 0, new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        id[0] = ((AddUserHeighBean) obj).getData().getId();
                    }

                    @Override
                    public void onFailed(Object object) {
                    }
                });
        // The wait ends once a positive id has been set by the answer.
        ServerHost.await(() -> id[0] > 0);
        dataTab();
        List<UserDataHeight> heights = new ArrayList<>();
        ServerHost.await(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // On each poll the main member's heights are read from the local store; the list stays
            // empty until the download has saved a row.
            heights.addAll(UserDataHelper.getInstance().getUserHeight(user.getAppUserId(), user.getSubUserId(), 1));
            return !heights.isEmpty();
        });
        // The saved row's id must be the server's id.
        assertEquals(Long.valueOf(id[0]), heights.get(0).getId());
    }

    /** The main member measured on the blood-pressure monitor: the heart-rate card shows the reading's pulse. */
    @Test
    public void theHeartRateCardShowsTheMainMembersLastPulse() {
        ShellAccount.register();
        // The reading is 125/82 with pulse 70, so a card must start with "70 bpm".
        BpEnv.measure(125, 82, 70);
        assertNotNull(card(cards(dataTab()), "70 bpm"));
    }

    /** The heart-rate card opens the member's readings, newest first. */
    @Test
    public void theHeartRateCardOpensTheMembersReadings() {
        ShellAccount.register();
        User user = DBHelper.getInstance().findUserMain();
        long now = System.currentTimeMillis();
        // Two pulses: 64 from two hours ago (7200000 ms) and 70 from a minute ago.
        UserDataHelper.getInstance().saveHeartRate(now - 7200000, user.getAppUserId(), user.getSubUserId(), SP.getInstance().getToken(), 0L, 64);
        UserDataHelper.getInstance().saveHeartRate(now - 60000, user.getAppUserId(), user.getSubUserId(), SP.getInstance().getToken(), 0L, 70);

        MainActivity main = dataTab();
        // The card shows the newer pulse, and the screen lists 70 before 64.
        Intent intent = open(main, cards(main), "70 bpm");
        assertEquals(Arrays.asList("70 bpm", "64 bpm"), rowValues(UserHeartRateDataActivity.class, intent));
    }

    /** The sport card opens the member's walks, newest first, each as the card shows it: km from metres, kcal from thousandths. */
    @Test
    public void theSportCardOpensTheWalksInKm() {
        ShellAccount.register();
        User user = DBHelper.getInstance().findUserMain();
        long now = System.currentTimeMillis();
        // Each row is {age in ms, length in metres, calories in thousandths}. For example, {60000,
        // 3100, 230000} is a walk a minute old that shows as 3.10 km and 230 kcal.
        for (long[] walk : new long[][]{{7200000, 2000, 150000}, {60000, 3100, 230000}}) {
            WatchRecord record = new WatchRecord();
            record.setAppUserId(user.getAppUserId());
            record.setSubUserId(user.getSubUserId());
            record.setDeviceId(0L);
            record.setUploadTime(now - walk[0]);
            record.setRunType(1);
            record.setRunLength(String.valueOf(walk[1]));
            record.setRunLengthUnit("3");
            record.setRunCalories(String.valueOf(walk[2]));
            record.setRunCaloriesUnit("0");
            UserDataHelper.getInstance().saveStepOrSport(record, null);
        }

        MainActivity main = dataTab();
        // The card shows the newer walk: 3100 m divided by 1000, with two decimals.
        Intent intent = open(main, cards(main), "3.10 km");
        assertEquals(UserSportDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("3.10 km  230 kcal", "2.00 km  150 kcal"), rowValues(UserSportDataActivity.class, intent));
    }

    /** A tap on the member's name opens the family drawer; the member picked there is shown, with that member's pulse on the heart-rate card. */
    @Test
    public void aMemberPickedInTheDrawerIsShownOnTheCards() {
        ShellAccount.register();
        User bob = new User();
        // Bob is a second member of the main user's account, with sub-user id 9100.
        bob.setSubUserId(9100L);
        bob.setAppUserId(DBHelper.getInstance().findUserMain().getAppUserId());
        bob.setNickname("Bob");
        bob.setUserFlag(0);
        bob.setSex(1);
        bob.setBirthday("1985-05-05");
        DBHelper.getInstance().addUser(bob);
        SphyRecord record = new SphyRecord();
        record.setAppUserId(bob.getAppUserId());
        record.setSubUserId(bob.getSubUserId());
        record.setDeviceId(0L);
        record.setSys("121");
        record.setDia("79");
        record.setPul(77);
        record.setUnit(0);
        record.setPoint(0);
        record.setCreateTime(System.currentTimeMillis() - 60000);
        // Only Bob has a pulse of 77, so a card can show "77 bpm" only once Bob is picked.
        UserDataHelper.getInstance().saveBPM(record);

        MainActivity main = dataTab();
        RecyclerView cards = cards(main);
        // Before any pick, no card shows "77 bpm".
        assertNull(card(cards, "77 bpm"));
        View data = main.getSupportFragmentManager().findFragmentByTag(NewDataFragment.class.getName()).getView();
        data.findViewById(R.id.layout_family).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the drawer slides on drawn frames, which Robolectric doesn't draw: one frame's step, once the slide's time is up
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout_main);
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        ListView members = main.findViewById(R.id.lv_main_menu_user);
        int pick = 0;
        // Finds Bob's position by comparing each adapter item with "Bob". If Bob is missing, the
        // loop runs past the end and throws.
        while (!"Bob".equals(members.getAdapter().getItem(pick))) {
            pick++;
        }
        // Runs the list's item-click handling for Bob's position, with a null view and the
        // position as the id.
        members.performItemClick(null, pick, pick);
        ShadowLooper.idleMainLooper();
        assertEquals("Bob", ((TextView) data.findViewById(R.id.tv_home_top_name)).getText().toString());
        // The same cards list now shows Bob's pulse.
        assertNotNull(card(cards, "77 bpm"));
    }

    /** A chart given its standard line colour, and no other colour for its lines, draws its dashed standard line in it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChartDrawsItsStandardLineInTheStandardLineColour() {
        // The NATIVE graphics mode makes the canvas draw real pixels, so the bitmap can be
        // inspected.
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        chart.setStandardLineColor(Color.RED, true);
        chart.setStandardLineList(Arrays.asList(50));
        chart.setList(Arrays.asList(new LineChartBean(0L, 150), new LineChartBean(0L, 160)));
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 400);
        Bitmap drawn = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        // Counts pixels that are fairly opaque and strongly red: alpha above 64, red above 128 and
        // green below 64. Blue is not checked.
        int red = 0;
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 400; y++) {
                int pixel = drawn.getPixel(x, y);
                red += Color.alpha(pixel) > 64 && Color.red(pixel) > 128 && Color.green(pixel) < 64 ? 1 : 0;
            }
        }
        // More than 100 such pixels out of 600 × 400 are required.
        assertTrue(red > 100);
    }

    @Test
    public void theCardsShowTheLatestRecordsAndOpenTheirScreens() {
        ShellAccount.register();
        User user = DBHelper.getInstance().findUserMain();
        long now = System.currentTimeMillis();
        // Two readings: 118/76 from two hours ago and 135/88 from a minute ago; the card shows the
        // newer one.
        for (String[] bp : new String[][]{{"118", "76", "7200000"}, {"135", "88", "60000"}}) {
            SphyRecord record = new SphyRecord();
            record.setAppUserId(user.getAppUserId());
            record.setSubUserId(user.getSubUserId());
            record.setDeviceId(0L);
            record.setSys(bp[0]);
            record.setDia(bp[1]);
            record.setPul(0);
            record.setUnit(0);
            record.setPoint(0);
            record.setCreateTime(now - Long.parseLong(bp[2]));
            UserDataHelper.getInstance().saveBPM(record);
        }

        MainActivity main = dataTab();
        RecyclerView cards = cards(main);

        Intent bp = open(main, cards, "135/88");
        assertEquals(NewUserDataBloodPressureActivity.class.getName(), bp.getComponent().getClassName());
        NewUserDataBloodPressureActivity bpScreen = Robolectric.buildActivity(NewUserDataBloodPressureActivity.class, bp).setup().get();
        // the member's readings, on the chart from the oldest
        assertEquals("118/76", ((TextView) bpScreen.findViewById(R.id.tv_blood_pressure)).getText().toString());
        assertEquals(bpScreen.getString(R.string.frame_data_blood_pressure_judge_ideal),
                ((TextView) bpScreen.findViewById(R.id.tv_eva)).getText().toString());

        Intent steps = open(main, cards, main.getString(R.string.data_steps_title));
        assertEquals(NewUserDataStepActivity.class.getName(), steps.getComponent().getClassName());
        NewUserDataStepActivity stepScreen = Robolectric.buildActivity(NewUserDataStepActivity.class, steps).setup().get();
        TextView goal = stepScreen.findViewById(R.id.tv_target);
        // With no goal chosen yet, the screen shows a goal of 5000.
        assertEquals(stepScreen.getString(R.string.rope_skipping_goal) + ": 5000", goal.getText().toString());

        // a new goal is picked on the wheel (2000 to 30000 by 1000) and kept
        goal.performClick();
        ShadowLooper.idleMainLooper();
        // The first fragment of the step screen is taken as the goal picker.
        View dialog = stepScreen.getSupportFragmentManager().getFragments().get(0).getView();
        ((WheelView) dialog.findViewById(R.id.wv_watch_select_goal)).setCurrentItem(6);
        // Item 6 set above is 2000 + 6 × 1000 = 8000. Confirming must save it in SP and update the
        // goal text without a looper run.
        dialog.findViewById(R.id.ll_watch_select_ok).performClick();
        assertEquals(8000, SP.getInstance().getSportsGoal());
        assertEquals(stepScreen.getString(R.string.rope_skipping_goal) + ": 8000", goal.getText().toString());
    }
}
