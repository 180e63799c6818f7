/*
 * Drives the discover tab of the main screen under Robolectric against the local server that
 * ServerHost.start() brings up before the class runs. Each test seeds server records with
 * ServerHost.put, then opens MainActivity on the discover tab through discover() and picks a child
 * page with page(). It then polls ServerHost.await until the list, spinner or clock reaches the
 * state it checks. Tests that point HttpConfig.APP_HTTP_API elsewhere restore it, and call
 * forgetClients again, in a finally block, so later tests reach the server. The last test turns
 * Explore off through a system property that it clears afterwards.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.WebViewActivity;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.config.ActivityConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The discover tab: Explore lists the server's articles, which open as web pages; Mall loads the shop. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * Registers a fresh account and launches MainActivity with the discover tab requested in its
     * intent. It drains the main looper, then returns the DiscoverFragment found under the tag
     * equal to its class name. Tests that need server records seed them before calling this.
     */
    private static DiscoverFragment discover() {
        ShellAccount.register();
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, MainActivity.TAB_DISCOVER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        // Runs the tasks posted during setup before the fragment manager is searched.
        ShadowLooper.idleMainLooper();
        return (DiscoverFragment) main.getSupportFragmentManager().findFragmentByTag(DiscoverFragment.class.getName());
    }

    /**
     * Selects the tab at the given index and drains the looper so the switch takes effect. It then
     * returns the first child fragment of the requested class, asserting that it is visible. If no
     * child of that class exists it throws an AssertionError naming the class.
     */
    private static <T extends Fragment> T page(DiscoverFragment discover, Class<T> type, int tab) {
        ((TabLayout) discover.getView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        ShadowLooper.idleMainLooper();
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                assertTrue(f.isVisible());
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Explore is reached through the Mall tab and back, so the article list is checked after a
     * switch to tab 0 and not only on first display.
     */
    @Test
    public void anArticleOfExploreOpensItsPage() {
        // the page shows its four service types above the articles
        for (String type : new String[]{"Health", "Sport", "Food", "Other"}) {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("name", type);
            // Each put adds another record under the same key, as the six articles put under
            // "discover" in a later test show.
            ServerHost.put("serviceType", service);
        }
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", "Sleep well");
        article.put("subTitle", "Eight hours");
        article.put("fileUrl", "https://example.com/sleep.html");
        ServerHost.put("discover", article);
        DiscoverFragment discover = discover();
        page(discover, MallFragment.class, 1);
        ExploreFragment explore = page(discover, ExploreFragment.class, 0);

        RecyclerView list = explore.getView().findViewById(R.id.discover_rv);
        // The service-type icons sit inside the list itself (a later test finds iv_discover_type1
        // through it), so a count of one is not yet enough; more than one means the article has
        // arrived.
        ServerHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Measures and lays out the list at 1080 by 8000 pixels so that it binds child views for
        // the rows that fit. Without this pass the list may hold no children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View item = null;
        // Scans the laid-out rows for the one titled Sleep well. Rows without a tv_title_explore
        // view give null and are skipped. If no row matches, item stays null and the click below
        // throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title_explore);
            if (title != null && "Sleep well".contentEquals(title.getText())) {
                item = list.getChildAt(i);
            }
        }
        // The click goes to the view_explore view inside the row, not to the row itself.
        item.findViewById(R.id.view_explore).performClick();

        // Robolectric records started activities instead of launching them. The next one must be
        // the web screen, with the article's fileUrl as its url extra.
        Intent web = shadowOf(explore.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/sleep.html", web.getStringExtra("url"));
    }

    /** A pull to refresh while the server can't be reached: the spinner stops once the request has failed. */
    @Test
    public void aFailedPullToRefreshStopsTheSpinner() throws ReflectiveOperationException {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", "Walk daily");
        article.put("fileUrl", "https://example.com/walk.html");
        ServerHost.put("discover", article);
        ExploreFragment explore = page(discover(), ExploreFragment.class, 0);
        RecyclerView list = explore.getView().findViewById(R.id.discover_rv);
        // Each poll advances the main looper's clock by 200 ms, so tasks posted with a delay can
        // run while waiting for the adapter.
        ServerHost.await(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return list.getAdapter() != null;
        });
        SwipeRefreshLayout pull = explore.getView().findViewById(R.id.swipeRefreshLayout);
        String base = HttpConfig.APP_HTTP_API;
        // Port 1 on the loopback address, where the refresh request cannot connect. The finally
        // block restores the saved base.
        HttpConfig.APP_HTTP_API = "http://127.0.0.1:1/";
        ServerHost.forgetClients();
        try {
            // Simulates a finger: a down at y 100, moves every 20 px from 120 to 1000 with event
            // times advancing by the same amount, then an up at 1000. That 900 px drag is long
            // enough for the layout to enter the refreshing state, as the next assertion checks.
            long t = SystemClock.uptimeMillis();
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            for (int y = 120; y <= 1000; y += 20) {
                pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 1000, 0));
            assertTrue(pull.isRefreshing());
            // the spinner's slide into place ends in the refresh on a drawn frame, which Robolectric doesn't draw: the spinner's end of it
            Method slid = View.class.getDeclaredMethod("onAnimationEnd");
            slid.setAccessible(true);
            // onAnimationEnd is protected on View, hence the reflection. Every child except the
            // RecyclerView gets the call, so the list itself is left alone.
            for (int i = 0; i < pull.getChildCount(); i++) {
                if (pull.getChildAt(i) != list) {
                    slid.invoke(pull.getChildAt(i));
                }
            }
            // Passes only once the failed request has turned refreshing off.
            ServerHost.await(() -> !pull.isRefreshing());
        } finally {
            // Runs even when an assertion above fails, so the tests that follow still reach
            // ServerHost.
            HttpConfig.APP_HTTP_API = base;
            ServerHost.forgetClients();
        }
    }

    /** The articles' titles the list holds, all of them laid out at once. */
    private static String titles(RecyclerView list) {
        // The 20000 pixel height leaves room for every row at once, and the layout is redone on
        // each call so it can be polled inside await. Titles are joined with a semicolon after
        // each; for example, two articles give "Article 0;Article 1;". Rows without a title view
        // add nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title_explore);
            out.append(title != null ? title.getText() + ";" : "");
        }
        return out.toString();
    }

    /** A type chosen above the articles, then a scroll to the list's end: no article of another type is added. */
    @Test
    public void aChosenTypeGetsNoOtherArticlesAtTheEnd() {
        for (String type : new String[]{"Health", "Sport", "Food", "Other"}) {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("name", type);
            ServerHost.put("serviceType", service);
        }
        for (int i = 0; i < 6; i++) {
            Map<String, Object> article = new LinkedHashMap<>();
            article.put("title", "Article " + i);
            article.put("fileUrl", "https://example.com/" + i + ".html");
            ServerHost.put("discover", article);
        }
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("title", "Of no type shown");
        other.put("fileUrl", "https://example.com/other.html");
        // Type -1 matches none of the four service types seeded above, so this article can only be
        // listed while no type filters the list.
        other.put("type", -1);
        ServerHost.put("discover", other);
        ExploreFragment explore = page(discover(), ExploreFragment.class, 0);
        RecyclerView list = explore.getView().findViewById(R.id.discover_rv);
        // First waits until the unfiltered list shows the odd article, so its later absence comes
        // from the filter.
        ServerHost.await(() -> list.getAdapter() != null && titles(list).contains("Of no type shown"));

        // Clicks the first type's icon, found inside the list, to filter the articles by that
        // type.
        list.findViewById(R.id.iv_discover_type1).performClick();
        ServerHost.await(() -> !titles(list).contains("Of no type shown"));
        // Forces a layout and runs a second of queued work, then scrolls to the last item and runs
        // five more seconds, the list's end being where further articles could be added.
        // ServerHost.settle runs before the final check.
        list.requestLayout();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ServerHost.settle();
        assertFalse(titles(list).contains("Of no type shown"));
    }

    /** Explore's view made anew (detached and attached again): the new list shows the articles. */
    @Test
    public void aNewViewOfExploreShowsTheArticles() {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", "Stretch");
        article.put("fileUrl", "https://example.com/stretch.html");
        ServerHost.put("discover", article);
        DiscoverFragment discover = discover();
        ExploreFragment explore = page(discover, ExploreFragment.class, 0);
        // Waits on the first view's list only. The check that matters is on the list of the view
        // made after re-attaching.
        ServerHost.await(() -> ((RecyclerView) explore.getView().findViewById(R.id.discover_rv)).getAdapter() != null);

        // Detaching destroys the fragment's view but keeps the fragment, and attaching builds a
        // new one. So getView() and the list below are new objects.
        discover.getChildFragmentManager().beginTransaction().detach(explore).commitNow();
        discover.getChildFragmentManager().beginTransaction().attach(explore).commitNow();
        RecyclerView list = explore.getView().findViewById(R.id.discover_rv);
        // More than one item means the articles reached the new list, not just the row of service
        // types.
        ServerHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    }

    /** The app left while Explore's first request is unanswered: that request's failure later does not stop the app. */
    @Test
    public void aRequestFailingAfterTheAppIsLeftIsDropped() throws IOException {
        // Registers directly because discover() is not used. The activity is driven through its
        // controller so it can be destroyed.
        ShellAccount.register();
        String base = HttpConfig.APP_HTTP_API;
        // takes the app's connections and never answers them, until it is closed
        ServerSocket silent = new ServerSocket(0);
        HttpConfig.APP_HTTP_API = "http://127.0.0.1:" + silent.getLocalPort() + "/";
        ServerHost.forgetClients();
        try {
            Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, MainActivity.TAB_DISCOVER);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tab).setup();
            ShadowLooper.idleMainLooper();
            // Pauses, stops and destroys the activity while Explore's request is still waiting on
            // the silent socket.
            main.pause().stop().destroy();
            // Closing the socket is where the pending request's failure is expected to come from,
            // after the screen is gone.
            silent.close();
            // Polls until 1500 ms of wall-clock time have passed, giving the failure time to
            // arrive. The test passes if nothing throws in that time.
            long end = System.currentTimeMillis() + 1500;
            ServerHost.await(() -> System.currentTimeMillis() > end);
        } finally {
            HttpConfig.APP_HTTP_API = base;
            ServerHost.forgetClients();
        }
    }

    @Test
    public void theMallLoadsTheShop() {
        // Mall is the tab at index 1.
        MallFragment mall = page(discover(), MallFragment.class, 1);

        WebView shop = mall.getView().findViewById(R.id.web_mall_1);
        // Robolectric's WebView shadow records the last URL loaded. Only the prefix up to the l=
        // parameter is checked.
        assertTrue(shadowOf(shop).getLastLoadedUrl().startsWith("https://mall.example/shop/app/#/?l="));
    }

    @Test
    public void withoutExploreTheSelectedFriendTabShowsTheFriendPage() {
        // Set before discover() and cleared in finally, so tests that run later in the same JVM
        // see Explore again.
        System.setProperty("elink.SHOW_EXPLORE", "false");
        try {
            DiscoverFragment discover = discover();
            ShadowLooper.idleMainLooper();
            // With Explore off two child pages remain, and only the friend page may be visible.
            // The class's simple name is used as the assertion message.
            assertEquals(2, discover.getChildFragmentManager().getFragments().size());
            for (Fragment f : discover.getChildFragmentManager().getFragments()) {
                assertEquals(f.getClass().getSimpleName(), f instanceof FriendFragment, f.isVisible());
            }
        } finally {
            System.clearProperty("elink.SHOW_EXPLORE");
        }
    }
}
