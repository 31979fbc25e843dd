/*
 * Drives the contacts screen against a content provider registered under the contacts authority.
 * The provider's rows come from a static list that each test fills before the screen opens. setUp
 * empties that list and registers the provider again, so rows from one test never reach the next.
 * The open helper builds the activity and drains the main looper. assertRows then compares the
 * list's laid-out child views and the no-data text with the expected name and number pairs. One
 * test reaches the screen from the home tile. The other walks through an empty result, a denied
 * permission and a later grant.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.contact.ContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact screen over a small contacts provider that stands in for Android's.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreenTest {

    /** Stand-in for Android's contacts provider: answers phone-number queries from a list. */
    public static class FakeContactsProvider extends ContentProvider {
        /**
         * Shared by every provider instance and by the tests. Each entry is {name, number}, which
         * query reads as phone[0] and phone[1]. Because it is static it must be cleared before
         * each test.
         */
        static final List<String[]> phones = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it has nothing to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are exactly what the caller projected, whatever the uri.
            // Selection, arguments and sort order are ignored, so rows come back in list order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] phone : phones) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Only a column equal to Phone.NUMBER gets the number; every other projected
                    // column gets the name. For example, projection {display_name, number} with
                    // entry {"Ann Example", "555-0101"} yields the row {"Ann Example",
                    // "555-0101"}.
                    row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? phone[1] : phone[0];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns no uri, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.resetState();
        // Cleared before registering, because the static list would otherwise carry rows over from
        // an earlier test.
        FakeContactsProvider.phones.clear();
        // Registers the provider for ContactsContract.AUTHORITY, so contact queries made through
        // the app's ContentResolver reach query above.
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    }

    private static ContactActivity open(Intent intent) {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        // Drains the main looper so that work the screen posted while starting has run before the
        // caller inspects views.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void assertRows(ContactActivity activity, String[]... expected) {
        ListView list = (ListView) activity.findViewById(R.id.listContacts);
        // With no expected rows, the no-data text must be visible; with any rows, it must be gone.
        assertEquals(expected.length == 0 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
        // Counts laid-out child views, not adapter items, so every expected row must be on screen.
        assertEquals(expected.length, list.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View row = list.getChildAt(i);
            // Each row is expected to be a two-line item, with the name in text1 and the number in
            // text2.
            assertEquals(expected[i][0], ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        }
    }

    @Test
    public void contactTileListsProviderContacts() {
        FakeContactsProvider.phones.add(new String[]{"Ann Example", "555-0101"});
        FakeContactsProvider.phones.add(new String[]{"Bob Example", "555-0202"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AppTestSupport.networkOff();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every activity the home launch started, so the next one read is the one the tile
        // click starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what the launch started
        }

        home.findViewById(R.id.llcontact).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), intent.getComponent().getClassName());
        assertRows(open(intent), FakeContactsProvider.phones.get(0), FakeContactsProvider.phones.get(1));
    }

    @Test
    public void noContactsOrNoPermissionShowsNoDataText_grantLoads() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Permission is granted but the provider list is empty, so no rows appear and the no-data
        // text shows.
        assertRows(open(new Intent()));

        // Permission is now denied while the provider holds a row. The screen must ask for
        // READ_CONTACTS and still show nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        FakeContactsProvider.phones.add(new String[]{"Cy Example", "555-0303"});
        ContactActivity activity = open(new Intent());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        assertRows(activity);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant is made before the callback so the permission state matches the result passed
        // in. The value 0 in the array is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        shadowOf(getMainLooper()).idle();
        assertRows(activity, FakeContactsProvider.phones.get(0));
    }
}
