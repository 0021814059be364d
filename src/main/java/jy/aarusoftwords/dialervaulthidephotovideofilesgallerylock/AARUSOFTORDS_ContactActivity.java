/*
 * Keeps a list of hidden phone contacts in the app's settings and moves contacts between that list
 * and the phone's contacts provider. The add button opens the system contact picker, and its
 * result reaches hideContact. hideContact reads the contact, stores one "name:n1-n2" string and
 * deletes the phone copy. popup offers Unhide for one entry, and unhide inserts a new raw contact
 * before it drops the stored string. Both paths end in loadContacts, which rebuilds the list that
 * the adapter draws from.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter.Contact_Adapter;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.Cont;

/**
 * Hidden contacts. Add picks a phone contact, keeps its name and numbers in the app's settings and
 * deletes it from the phone; Unhide writes it back to the phone's contacts.
 */
public class AARUSOFTORDS_ContactActivity extends AppCompatActivity {

    Activity mActivity;
    ImageView back, add;
    TextView title, msg;
    RecyclerView list;
    AARUSOFTORDS_Help.AppPreferences preferences;
    /**
     * This is the same list handed to Contact_Adapter, and loadContacts refills it in place, so
     * the adapter sees each change after notifyDataSetChanged.
     */
    ArrayList<Cont> contacts = new ArrayList<>();
    /**
     * Request code that onActivityResult checks to recognise the picker's result.
     */
    int PICK_CONTACT = 321;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarusoftwords_activity_contact);
        mActivity = this;
        AARUSOFTORDS_Help.fullScreen(this);
        preferences = new AARUSOFTORDS_Help.AppPreferences(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title = findViewById(R.id.title);
        title.setText("Hidden Contacts");
        msg = findViewById(R.id.msg);
        msg.setText(AARUSOFTORDS_Help.getString(mActivity, R.string.contact_msg));
        add = findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
            }
        });
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new Contact_Adapter(mActivity, contacts));
        loadContacts();
    }

    /**
     * Splits each stored "name:n1-n2" back into its name and numbers.
     */
    void loadContacts() {
        contacts.clear();
        // The TreeSet orders entries by their whole stored string, case-sensitively, so "Zed:1"
        // comes before "amy:2", and two entries with the same name are ordered by their numbers.
        for (String con : new TreeSet<>(preferences.getContacts())) {
            // Splitting at the last colon keeps any colon inside the name: "Ann:B:555-777" gives
            // the name "Ann:B" and the numbers 555 and 777.
            int split = con.lastIndexOf(':');
            String numbers = con.substring(split + 1);
            // A contact with no numbers is stored as "name:", and split would turn that empty tail
            // into one empty number, so an empty array is used instead.
            contacts.add(new Cont(con.substring(0, split), numbers.isEmpty() ? new String[0] : numbers.split("-")));
        }
        list.getAdapter().notifyDataSetChanged();
        // The empty-list message shows only when no contact is hidden.
        msg.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
            hideContact(data.getData());
        }
    }

    /**
     * Reads the picked contact's name and numbers, stores them as "name:n1-n2" and deletes the
     * contact. A "-" inside a number is dropped so that the stored string splits back the same.
     */
    void hideContact(Uri contactUri) {
        String id, name;
        try (Cursor c = getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            // If the picked contact has no row, the stored list and the phone are both left
            // untouched.
            if (c == null || !c.moveToFirst()) {
                return;
            }
            id = c.getString(0);
            name = c.getString(1);
        }
        ArrayList<String> numbers = new ArrayList<>();
        // Every phone row of the contact is collected, and a contact with none is stored as
        // "name:" with an empty number list.
        try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
            while (c != null && c.moveToNext()) {
                // Removing dashes keeps "-" free to separate numbers: "555-1234" is stored as
                // 5551234, so it reads back as one number.
                numbers.add(c.getString(0).replace("-", ""));
            }
        }
        // getContacts returns a copy, so the new entry is saved only by the setContacts call
        // below, and a string already present is stored once.
        Set<String> hidden = preferences.getContacts();
        hidden.add(name + ":" + TextUtils.join("-", numbers));
        preferences.setContacts(hidden);
        // The phone copy is deleted only after its name and numbers have been saved.
        getContentResolver().delete(contactUri, null, null);
        loadContacts();
    }

    /**
     * con is the stored string for this entry, and it is passed through so that unhide removes
     * exactly that string.
     */
    public void popup(final String name, final String[] numbers, final String con) {
        new AlertDialog.Builder(mActivity)
                .setTitle(name)
                .setMessage(TextUtils.join("\n", numbers))
                .setPositiveButton("Unhide", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unhide(name, numbers, con);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Writes the contact back as a raw contact with its name and numbers, then drops it from the
     * hidden list.
     */
    void unhide(String name, String[] numbers, String con) {
        ContentValues account = new ContentValues();
        // A null account type and name make a raw contact that belongs to no account.
        account.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
        account.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
        // The new raw contact's row id is parsed from the URI that insert returns, and it ties the
        // name and number rows below to that contact.
        long rawId = ContentUris.parseId(getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, account));

        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        // Each number becomes its own Phone data row typed as mobile, whatever type it had before
        // it was hidden.
        for (String number : numbers) {
            values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
        Set<String> hidden = preferences.getContacts();
        // The entry is removed by its exact stored string, and only after the contact has been
        // written back.
        hidden.remove(con);
        preferences.setContacts(hidden);
        loadContacts();
    }
}
