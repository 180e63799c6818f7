/*
 * Tests the weather screen end to end. Each test points HttpConfig.APP_HTTP_API at a StubServer
 * and loads it with place records and one forecast and one current-weather record per place. Each
 * test then connects the wristband and opens the screen with the device MAC. The screen's shown
 * temperatures and address are awaited, and the frames the watch received are searched for the
 * city name. Singletons that keep a context or a last fetched place between tests are cleared by
 * reflection before each test. The server is stopped after each test.
 */
package com.solretro.moduleleapwatch.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.HttpConfig;
import com.normevik.stubserver.StubServer;
import com.solretro.locationlib.SysLocationUtils;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.solretro.moduleleapwatch.utils.WatchWeatherUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Weather for the watch: the phone's position is looked up on the server as a city, that city's
 * forecast and current weather are pushed to the watch and shown; the Fahrenheit unit is set on
 * the watch and the temperatures shown in it.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchWeatherActivityTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own server; it is started
     * inside the test and stopped in tearDown.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // made once per process, on an earlier test's app; the weather keeps the place it last fetched
        for (Field made : new Field[]{SysLocationUtils.class.getDeclaredField("instance"), WatchWeatherUtils.class.getDeclaredField("sWatchWeatherUtils")}) {
            made.setAccessible(true);
            made.set(null, null);
        }
    }

    @After
    public void tearDown() throws Exception {
        // This stops the server each test started, so the next test's start() is not blocked by a
        // server still running.
        server.stop();
        ServerHost.forgetClients();
    }

    @Test
    public void theWeatherOfThePhonesCityIsPushedToTheWatchAndShown() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        // start() returns the base URL, which becomes the app's API address for this test.
        HttpConfig.APP_HTTP_API = server.start();
        ServerHost.forgetClients();
        // Two places are registered far apart, at 10.0/50.0 and 20.0/40.0, so the city found shows
        // which place the lookup chose for the phone's position.
        server.put("location", Map.of("name", "Lakeside", "heLocationId", "1001", "lon", "10.0", "lat", "50.0", "adm1", "North", "adm2", "Lakeside"));
        server.put("location", Map.of("name", "Hilltop", "heLocationId", "1002", "lon", "20.0", "lat", "40.0", "adm1", "South", "adm2", "Hilltop"));
        // Map.of takes at most ten key–value pairs; the forecast has twelve fields (five here,
        // seven below), so it is built in a HashMap in two parts.
        Map<String, Object> forecast = new HashMap<>(Map.of("location", "1001", "weatherType", "forecast", "fxDate", "2026-12-14", "textDay", "Sunny", "iconDay", "100"));
        forecast.putAll(Map.of("tempMax", "30", "tempMin", "20", "windSpeedDay", "3", "humidity", "40", "vis", "10", "uvIndex", "2", "precip", "0.0"));
        server.put("weather", forecast);
        server.put("weather", Map.of("location", "1001", "weatherType", "now", "text", "Sunny", "icon", "100", "temp", "25",
                "windSpeed", "3", "humidity", "40", "vis", "10"));
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // The same last-known position is set on every provider, so whichever provider the app
        // queries returns a point next to Lakeside's coordinates.
        for (String provider : locations.getAllProviders()) {
            Location here = new Location(provider);
            here.setLongitude(10.01);
            here.setLatitude(49.99);
            shadowOf(locations).setLastKnownLocation(provider, here);
        }
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);

        Intent intent = new Intent(host.app, WatchWeatherActivity.class).putExtra("deviceMac", WatchTestHost.MAC);
        WatchWeatherActivity weather = Robolectric.buildActivity(WatchWeatherActivity.class, intent).setup().get();
        TextView value = weather.findViewById(R.id.tv_watch_weather_value);
        // 30/20 is tempMax/tempMin from the forecast record, so seeing it means the weather for
        // place 1001 was fetched and shown.
        ServerHost.await(() -> "30/20".contentEquals(value.getText()));
        // The address text is split on "·" and only the part before it, the city name, is
        // compared.
        assertEquals("Lakeside", ((TextView) weather.findViewById(R.id.tv_watch_weather_address)).getText().toString().split("·")[0]);
        // Frames are read as ISO-8859-1, which maps each byte to exactly one character, so an
        // ASCII city name can be searched in raw binary frames without decoding errors.
        byte[] pushed = host.watch.getReceived().stream().filter(f -> new String(f, StandardCharsets.ISO_8859_1).contains("Lakeside"))
                .findFirst().orElseThrow(AssertionError::new);
        // The frame carrying the city must begin with byte 0x03.
        assertEquals(0x03, pushed[0]);

        weather.findViewById(R.id.ll_watch_weather_f).performClick();
        WatchTestHost.run(200);
        // After the Fahrenheit tap, the watch must hold exactly one byte, 1, under setting 0x12.
        assertArrayEquals(new byte[]{1}, host.watch.getSetting(0x12));
        // Converted with F = C × 9/5 + 32: 30 °C becomes 86 and 20 °C becomes 68, so the shown
        // value changes from 30/20 to 86/68.
        assertEquals("86/68", value.getText().toString());
        assertEquals("\u2109", ((TextView) weather.findViewById(R.id.tv_watch_weather_unit)).getText().toString());
    }

    @Test
    public void aCityPickedByHandHasItsWeatherPushedToTheWatchAndShown() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        HttpConfig.APP_HTTP_API = server.start();
        ServerHost.forgetClients();
        // A single place with a non-ASCII name is registered, which exercises how a multibyte city
        // name reaches the watch.
        server.put("location", Map.of("name", "上海", "heLocationId", "2001", "lon", "121.4", "lat", "31.2", "adm1", "上海", "adm2", "上海"));
        Map<String, Object> forecast = new HashMap<>(Map.of("location", "2001", "weatherType", "forecast", "fxDate", "2026-12-14", "textDay", "Rain", "iconDay", "305"));
        forecast.putAll(Map.of("tempMax", "12", "tempMin", "8", "windSpeedDay", "3", "humidity", "80", "vis", "5", "uvIndex", "1", "precip", "2.0"));
        server.put("weather", forecast);
        server.put("weather", Map.of("location", "2001", "weatherType", "now", "text", "Rain", "icon", "305", "temp", "10",
                "windSpeed", "3", "humidity", "80", "vis", "5"));
        // No location permission or last-known position is set here; the city comes from the
        // manual picker instead.
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        Intent intent = new Intent(host.app, WatchWeatherActivity.class).putExtra("deviceMac", WatchTestHost.MAC);
        WatchWeatherActivity weather = Robolectric.buildActivity(WatchWeatherActivity.class, intent).setup().get();

        TextView hint = weather.findViewById(R.id.tv_watch_weather_explanation);
        Spanned text = (Spanned) hint.getText();
        // The hint's text must be a Spanned string containing a clickable span; clicking the first
        // one must start the city picker for a result.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(hint);
        ShadowActivity.IntentForResult open = shadowOf(weather).getNextStartedActivityForResult();
        assertEquals(WatchCityActivity.class.getName(), open.intent.getComponent().getClassName());
        WatchCityActivity cities = Robolectric.buildActivity(WatchCityActivity.class, open.intent).setup().get();
        RecyclerView list = cities.findViewById(R.id.rv_watch_weather_city);
        // The test waits until the adapter has more than one item and at least two rows are laid
        // out, because it taps the second row.
        ServerHost.await(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 1);
        list.getChildAt(1).performClick(); // the list's second city
        assertTrue(cities.isFinishing());
        // The picker's result code and intent are passed back to the weather screen, as the system
        // would when the picker finishes.
        shadowOf(weather).receiveResult(open.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        TextView value = weather.findViewById(R.id.tv_watch_weather_value);
        // 12/8 is tempMax/tempMin of the forecast for place 2001, which shows that the hand-picked
        // city's weather is loaded.
        ServerHost.await(() -> "12/8".contentEquals(value.getText()));
        assertTrue(((TextView) weather.findViewById(R.id.tv_watch_weather_address)).getText().toString().startsWith("上海·"));
        // The name is encoded with the platform's default charset and then read back byte by byte
        // as ISO-8859-1, which gives the same string form the filter below produces from a frame
        // containing those bytes.
        String city = new String("上海".getBytes(), StandardCharsets.ISO_8859_1); // as the app frames it
        byte[] pushed = host.watch.getReceived().stream().filter(f -> new String(f, StandardCharsets.ISO_8859_1).contains(city))
                .findFirst().orElseThrow(AssertionError::new);
        assertEquals(0x03, pushed[0]);
    }
}
