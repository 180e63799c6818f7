/*
 * Each test opens the phone book and SOS screen with TYPE 1 (SOS) or TYPE 2 (phone book) after the
 * test host connects the watch. It then adds a contact, either typed into the add dialog or picked
 * through a contacts provider registered for the test. Each check reads both sides: what the watch
 * received as settings or frames, and the rows in the list or database. The database is shared
 * between tests, so the phone book tests first delete TYPE 2 entries.
 */
package com.solretro.moduleleapwatch.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.host.Dialogs;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * SOS and phone book, as the home page's grid opens them (TYPE 1 and 2): the SOS contact typed in
 * is set on the watch and read back from it; a contact picked from the phone's contacts is sent
 * to the watch's phone book and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchPhoneBookSosActivityTest {

    /**
     * Targets the shell's package with only the TYPE extra, then waits 300 ms so the screen's
     * first load of its list has run.
     */
    private static WatchPhoneBookSosActivity open(int type) {
        Intent intent = new Intent().setClassName("com.normevik.elink", WatchPhoneBookSosActivity.class.getName()).putExtra("TYPE", type);
        WatchPhoneBookSosActivity activity = Robolectric.buildActivity(WatchPhoneBookSosActivity.class, intent).setup().get();
        WatchTestHost.run(300);
        return activity;
    }

    @Test
    public void theSosContactAddedThroughTheWordedDialogIsListedSetOnTheWatchAndReadBack() {
        WatchTestHost host = WatchTestHost.install();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        WatchPhoneBookSosActivity sos = open(1);
        // With no SOS contact yet, the no-data text is visible.
        assertEquals(View.VISIBLE, sos.findViewById(R.id.tv_watch_no_data).getVisibility());

        sos.findViewById(R.id.tv_watch_add_phone_ok).performClick();
        WatchTestHost.run(100);
        DialogFragment dialog = Dialogs.withView(sos.getSupportFragmentManager(), R.id.et_watch_add_phone_number);
        assertEquals("Cancel", ((TextView) dialog.getView().findViewById(R.id.tv_move_data_cancel)).getText().toString());
        assertEquals("OK", ((TextView) dialog.getView().findViewById(R.id.tv_move_data_ok)).getText().toString());
        ((EditText) dialog.getView().findViewById(R.id.et_watch_add_phone_number)).setText("13800000000");
        ((EditText) dialog.getView().findViewById(R.id.et_watch_add_phone_name)).setText("Ann");
        // OK is found by its text, so the button tapped is the one whose label was checked above.
        Dialogs.text(dialog.getView(), "OK").performClick();
        WatchTestHost.run(200);
        assertEquals(1, ((RecyclerView) sos.findViewById(R.id.rv_watch_phone_book)).getAdapter().getItemCount());
        assertEquals(View.GONE, sos.findViewById(R.id.tv_watch_no_data).getVisibility());
        // In the SOS setting the number starts at byte 0 and the name at byte 20. Those are 11
        // bytes for 13800000000 and 3 bytes for Ann.
        byte[] set = host.watch.getSetting(0x20);
        assertEquals("13800000000", new String(set, 0, 11, StandardCharsets.UTF_8));
        assertEquals("Ann", new String(set, 20, 3, StandardCharsets.UTF_8));
        sos.finish();

        // A new screen must list the contact again from what was saved, not from the finished one.
        // It must also hide the add button while an SOS contact exists.
        WatchPhoneBookSosActivity again = open(1);
        RecyclerView list = again.findViewById(R.id.rv_watch_phone_book);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, again.findViewById(R.id.tv_watch_add_phone_ok).getVisibility());
    }

    @Test
    public void aPickedContactIsSentToTheWatchsPhoneBookAndKept() {
        WatchTestHost host = WatchTestHost.install();
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // TYPE 2 entries are cleared, so the count of 1 checked below is only this contact.
        DBHelper.getInstance().getWatch().deleteWatchPhoneBook(2);
        // Registered under the contacts authority, so the picked URI resolves to the Contacts
        // provider below.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        WatchPhoneBookSosActivity book = open(2);

        book.findViewById(R.id.tv_watch_add_phone_ok).performClick();
        // The add button starts ACTION_PICK for a result. The data URI handed back is answered by
        // the provider with Bob.
        ShadowActivity.IntentForResult pick = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(book).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        WatchTestHost.run(200);

        // The last frame whose first two bytes are 0x04 and 0x08 is kept. get() fails the test if
        // no such frame was received.
        byte[] sent = host.watch.getReceived().stream().filter(f -> f[0] == 0x04 && f[1] == 0x08).reduce((a, b) -> b).get();
        // In that frame the number takes bytes 3 to 13 and the name starts at byte 24.
        assertEquals("13900000000", new String(sent, 3, 11, StandardCharsets.UTF_8));
        assertArrayEquals("Bob".getBytes(StandardCharsets.UTF_8), Arrays.copyOfRange(sent, 24, 27));
        assertEquals(1, DBHelper.getInstance().getWatch().getWatchPhoneBook(2).size());
        assertEquals(1, ((RecyclerView) book.findViewById(R.id.rv_watch_phone_book)).getAdapter().getItemCount());
    }

    @Test
    public void aContactTypedOnThePhoneBookGoesToThePhoneBookAndLeavesTheSos() {
        WatchTestHost host = WatchTestHost.install();
        DBHelper.getInstance().getWatch().deleteWatchPhoneBook(2);
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        WatchPhoneBookSosActivity book = open(2); // without the contacts permission the contact is typed

        book.findViewById(R.id.tv_watch_add_phone_ok).performClick();
        WatchTestHost.run(100);
        DialogFragment dialog = Dialogs.withView(book.getSupportFragmentManager(), R.id.et_watch_add_phone_number);
        ((EditText) dialog.getView().findViewById(R.id.et_watch_add_phone_number)).setText("13700000000");
        ((EditText) dialog.getView().findViewById(R.id.et_watch_add_phone_name)).setText("Cy");
        // Here OK is clicked by its view id rather than found by its text.
        dialog.getView().findViewById(R.id.tv_move_data_ok).performClick();
        WatchTestHost.run(200);

        // No SOS setting was written, so the typed contact went only to the phone book.
        assertNull(host.watch.getSetting(0x20));
        byte[] sent = host.watch.getReceived().stream().filter(f -> f[0] == 0x04 && f[1] == 0x08).reduce((a, b) -> b).get();
        assertEquals("13700000000", new String(sent, 3, 11, StandardCharsets.UTF_8));
        // The stored entry's name confirms that the typed name was kept as well as sent.
        assertEquals("Cy", DBHelper.getInstance().getWatch().getWatchPhoneBook(2).get(0).getName());
    }

    /** The phone's contacts: one contact, Bob. */
    private static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are named by the caller's projection, and addRow needs exactly one value
            // per column. The query must therefore ask for two columns, with name first and number
            // second.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Bob", "13900000000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
