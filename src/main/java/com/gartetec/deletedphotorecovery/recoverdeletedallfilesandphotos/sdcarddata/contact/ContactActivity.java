/*
 * Reads phone numbers from the contacts provider, sorted by display name, into a list of
 * name/number maps and binds them to a two-line list. onCreate loads at once when READ_CONTACTS is
 * already held; otherwise it requests the permission with code 1. onRequestPermissionsResult loads
 * only for that code and a grant, so after a denial the list has no adapter.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.contact;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the phone's contacts (name and number, one row per number) read from the contacts
 * provider. Without READ_CONTACTS it asks for it and shows the no-data text until it is granted.
 */
public class ContactActivity extends AppCompatActivity {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        this.listView = findViewById(R.id.listContacts);
        // The no-data text shows whenever the list has no adapter or no rows.
        this.listView.setEmptyView(findViewById(R.id.tv_no_data));
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check before
        // reading index 0.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    private void loadContacts() {
        ArrayList<Map<String, String>> contacts = new ArrayList<>();
        // The Phone data table has one row per number, so a contact with two numbers appears
        // twice; the projection order fixes column 0 as the name and column 1 as the number.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor leaves contacts empty, so the adapter has no rows and the empty view
        // shows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("number", cursor.getString(1));
                contacts.add(contact);
            }
            cursor.close();
        }
        // Binds each map's "name" and "number" values to text1 and text2 of the built-in two-line
        // row, in that order.
        this.listView.setAdapter(new SimpleAdapter(this, contacts, android.R.layout.simple_list_item_2,
                new String[]{"name", "number"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
