/*
 * Tests the home tab's device pages against rooms and devices written straight into the local
 * database through DBHelper. Each test registers an account, shapes the rooms and devices, and
 * opens MainActivity with no extra, which starts on the home tab. It then reads the HomeFragment's
 * tabs and the DevicesFragment pages of its pager. device() builds a Device row, and shown()
 * counts a page's list items, giving 0 while no adapter is set. One test takes a reading through
 * the blood-pressure environment; another switches family from the family menu.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.device.DevicesFragment;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.sphygmometer.BpEnv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The home tab: the family's devices on the "all" page and each room's on its own page, each card with its name; a device opens its module;
 * another family is switched to from the family menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * Builds a device for the given room. The MAC ends with the id, so each id here gives a
     * distinct MAC, such as AA:BB:CC:00:00:2803 for 2803.
     */
    private static Device device(long id, long roomId, int type, String name) {
        Device d = new Device();
        d.setDeviceId(id);
        d.setRoomId(roomId);
        d.setType(type);
        d.setDeviceName(name);
        d.setMac("AA:BB:CC:00:00:" + id);
        return d;
    }

    /**
     * Returns 0 instead of throwing when the page's list has no adapter yet.
     */
    private static int shown(Fragment page) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void devicesAreBrowsedByFamilyAndRoomAndOpenTheirModule() {
        ShellAccount.register();
        DBHelper db = DBHelper.getInstance();
        // Clears every device first, so only the two added here count.
        db.deleteAllDevice();
        long homeId = SP.getInstance().getSelectedHomeId();
        // The selected home's first room is used as the living room.
        Room living = db.findRoomList(homeId).get(0);
        Room bedroom = new Room();
        // Offsetting by 1000 keeps the new room's id away from the existing room's id.
        bedroom.setRoomId(living.getRoomId() + 1000);
        bedroom.setHomeId(homeId);
        bedroom.setRoomName("Bedroom");
        bedroom.setRoomFlag(0);
        db.addRoom(bedroom);
        // One device per room: the all page should list both, and the bedroom page one.
        db.addDevice(device(2803, living.getRoomId(), 28, "Glucose"));
        db.addDevice(device(2804, bedroom.getRoomId(), 4, "Baby scale"));

        // After setup the pager's offscreen limit is raised to 3, so every page builds its view.
        // With the default limit of one, the third page would not be created while page 0 is
        // shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setOffscreenPageLimit(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TabLayout tabs = home.getView().findViewById(R.id.tabLayout);
        // Three tabs: "all" plus the two rooms that hold a device.
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.all), tabs.getTabAt(0).getText().toString());
        DevicesFragment all = null, bed = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Each page carries its room id in its arguments; the all page uses -1.
            long roomId = f.getArguments().getLong("roomId");
            if (roomId == -1) all = (DevicesFragment) f;
            if (roomId == bedroom.getRoomId()) bed = (DevicesFragment) f;
        }
        assertEquals(2, shown(all));
        assertEquals(1, shown(bed));
        // each card shows its device's name
        RecyclerView cards = all.getView().findViewById(R.id.recyclerView);
        Set<String> names = new HashSet<>();
        // Every laid-out card must show a name with a non-zero width, and the set of names must be
        // exactly the two devices.
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView name = cards.getChildAt(i).findViewById(R.id.device_name);
            assertTrue(name.getWidth() > 0);
            names.add(name.getText().toString());
        }
        assertEquals(Set.of("Glucose", "Baby scale"), names);

        // Clicks the first item of the bedroom page through the fragment. The baby scale is the
        // only item there, so its module screen must start with device_id 2804.
        bed.onItemClick(0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("com.normevik.modulebabyscale.activity.user.BabyUnitSetActivity", opened.getComponent().getClassName());
        assertEquals(2804L, opened.getLongExtra("device_id", 0));
    }

    /** A reading measured on the blood-pressure monitor is the hint on its home card, systolic first. */
    @Test
    public void theBloodPressureCardShowsTheLastReading() {
        ShellAccount.register();
        BpEnv.measure(125, 82, 70);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // The first child fragment's list is read, and its first card must carry the reading as
        // its hint.
        RecyclerView cards = ((DevicesFragment) home.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.recyclerView);
        assertEquals("125/82mmHg", ((TextView) cards.getChildAt(0).findViewById(R.id.device_hint)).getText().toString());
    }

    @Test
    public void anotherFamilyIsSwitchedToWithItsRooms() {
        ShellAccount.register();
        DBHelper db = DBHelper.getInstance();
        Family cabin = new Family();
        // nanoTime gives an id unlikely to match one already stored; the rooms below get theirs
        // the same way.
        cabin.setHomeId(System.nanoTime());
        cabin.setHomeName("Cabin");
        db.addFamily(cabin);
        // the home tab has a page for each room with devices; a preset room is kept under its key (CreateFamilyActivity)
        db.deleteAllDevice();
        String[] names = {"kitchen", "Loft"};
        for (int i = 0; i < names.length; i++) {
            Room room = new Room();
            room.setRoomId(System.nanoTime());
            room.setHomeId(cabin.getHomeId());
            room.setRoomName(names[i]);
            room.setRoomFlag(0);
            db.addRoom(room);
            // Devices 2810 and 2811, one per room, so each room gets a page.
            db.addDevice(device(2810 + i, room.getRoomId(), 28, "Glucose"));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());

        // Clicking the family bar must show AddHomeDialog as a child fragment of the home tab.
        home.getView().findViewById(R.id.family_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddHomeDialog menu = (AddHomeDialog) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddHomeDialog).findFirst().get();
        int index = 0;
        // The menu position is Cabin's index in findFamilyList. If Cabin is missing, the loop runs
        // off the list and throws.
        while (!"Cabin".equals(db.findFamilyList().get(index).getHomeName())) {
            index++;
        }
        menu.onItemClick(index);
        shadowOf(Looper.getMainLooper()).idle();

        // Picking the item must store Cabin as the selected home.
        assertEquals(cabin.getHomeId(), (Long) SP.getInstance().getSelectedHomeId());
        TabLayout tabs = home.getView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // Kitchen was stored lower-case and must show capitalised, while Loft shows as stored.
        assertEquals("Kitchen", tabs.getTabAt(1).getText().toString());
        assertEquals("Loft", tabs.getTabAt(2).getText().toString());
    }
}
