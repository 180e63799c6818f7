/*
 * Tests family creation against the server host and the local database after registering an
 * account. The first test enters a name, unchecks a preset room and confirms. It then waits until
 * the family and its rooms appear locally and the screen finishes. The second test puts a family
 * directly into the local database and checks that the same name is rejected without adding a row.
 */
package com.normevik.elink.activity.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.db.DBHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Creating a family with its rooms: the server stand-in makes both and the device keeps them. */
@RunWith(RobolectricTestRunner.class)
public class CreateFamilyActivityTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * Returns the first locally stored family with that exact name, or null, so tests can poll for
     * it.
     */
    private static Family find(String name) {
        for (Family family : DBHelper.getInstance().findFamilyList()) {
            if (name.equals(family.getHomeName())) {
                return family;
            }
        }
        return null;
    }

    @Test
    public void aNewFamilyAndItsCheckedRoomsAreCreated() {
        ShellAccount.register();
        CreateFamilyActivity activity = Robolectric.buildActivity(CreateFamilyActivity.class).setup().get();
        // The confirm button's tag holds a boolean that is false while no name is entered.
        assertFalse((boolean) activity.findViewById(R.id.tv_create_family_ok).getTag());

        ((EditText) activity.findViewById(R.id.et_create_family)).setText("Holiday house");
        // the first preset room is unchecked
        activity.onItemClick(0);
        activity.findViewById(R.id.tv_create_family_ok).performClick();

        // The family and its rooms arrive through separate server calls, so each is awaited on its
        // own.
        ServerHost.await(() -> find("Holiday house") != null);
        long homeId = find("Holiday house").getHomeId();
        ServerHost.await(() -> DBHelper.getInstance().findRoomList(homeId).size() == 3);
        List<Room> rooms = DBHelper.getInstance().findRoomList(homeId);
        String[] keys = activity.getResources().getStringArray(R.array.room_array_key);
        for (Room room : rooms) {
            // The unchecked room is the first entry of the room key array, and no saved room may
            // carry that name.
            assertFalse(keys[0].equals(room.getRoomName()));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFamilyNameThatIsTakenIsRefused() {
        ShellAccount.register();
        Family cabin = new Family();
        // A nanoTime id keeps the local row distinct from families made by other tests in the same
        // database.
        cabin.setHomeId(System.nanoTime());
        cabin.setHomeName("Cabin");
        DBHelper.getInstance().addFamily(cabin);
        String taken = "Cabin";
        // The count is taken before the screen opens, so any row the click added would make the
        // final count larger.
        int families = DBHelper.getInstance().findFamilyList().size();
        CreateFamilyActivity activity = Robolectric.buildActivity(CreateFamilyActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.et_create_family)).setText(taken);
        activity.findViewById(R.id.tv_create_family_ok).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(families, DBHelper.getInstance().findFamilyList().size());
    }
}
