/*
 * Drives the contact and file vault screens end to end. Contacts are seeded into a provider
 * registered under the contacts authority, and files are created on external storage. Each
 * screen's add button must start a system picker, and pickerResult answers it the way the host
 * would. The tests then check the vault list, the empty message and the device-side data.
 * unhideFromPopup confirms a row's dialog, and the original is checked again.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import device.ContactsProviderStandIn;

/**
 * Hide a phone contact and a picked file, then unhide them. The pickers are other
 * apps: their results are handed back as the host does.
 */
public class ContactsAndFilesTest extends AppTest {

    /**
     * Inserts one raw contact, a structured-name row and one phone row per number, and returns the
     * raw contact's id; the contact test uses that id in the picked contact URI. The ContentValues
     * is reused, so RAW_CONTACT_ID stays and MIMETYPE is overwritten. StructuredName.DISPLAY_NAME
     * and Phone.NUMBER are both the data1 column, so each number replaces the name there. With no
     * numbers only the name row is written.
     */
    static long addContact(ContentResolver resolver, String name, String... numbers) {
        long id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        for (String number : numbers) {
            values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, number);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
        return id;
    }

    /**
     * Each phone contact as "name:n1,n2".
     */
    static List<String> phoneContacts(ContentResolver resolver) {
        List<String> all = new ArrayList<>();
        // Contacts come back sorted by display_name, and a second query gathers each one's phone
        // rows by CONTACT_ID. A comma goes only between numbers, so Ann's two numbers give "Ann
        // Lee:5550101,5550102" and a contact with no phone gives "Ann Lee:".
        try (Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id", "display_name"}, null, null, "display_name")) {
            while (c.moveToNext()) {
                StringBuilder numbers = new StringBuilder();
                try (Cursor p = resolver.query(Phone.CONTENT_URI, new String[]{Phone.NUMBER}, Phone.CONTACT_ID + " = ?", new String[]{c.getString(0)}, null)) {
                    while (p.moveToNext()) {
                        numbers.append(numbers.length() == 0 ? "" : ",").append(p.getString(0));
                    }
                }
                all.add(c.getString(1) + ":" + numbers);
            }
        }
        return all;
    }

    static void pickerResult(Activity screen, Uri picked) {
        // Takes the request the screen started last, which must be the picker, and answers it with
        // RESULT_OK and the picked URI as data; idle then runs the work the result posts before
        // the caller asserts.
        Intent request = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    static void unhideFromPopup(RecyclerView list, int position) {
        // The row click opens a dialog whose positive button confirms the unhide.
        row(list, position).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void hideContactThenUnhideIt() {
        // The provider must be registered before addContact runs, or its inserts would have no
        // provider to reach.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        long ann = addContact(resolver, "Ann Lee", "555-0101", "5550102");
        addContact(resolver, "Bob", "5550199");

        AARUSOFTORDS_MainActivity main = home();
        click(main, R.id.contact);
        AARUSOFTORDS_ContactActivity contacts = next(main, AARUSOFTORDS_ContactActivity.class);
        RecyclerView list = contacts.findViewById(R.id.list);
        // With nothing hidden, the msg view is visible; it goes once a contact is hidden.
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.msg).getVisibility());
        click(contacts, R.id.add);
        // peek rather than get leaves the picker request queued so pickerResult can still take it.
        Intent pick = shadowOf(contacts).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        pickerResult(contacts, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, ann));

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ann Lee", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, contacts.findViewById(R.id.msg).getVisibility());
        // Hiding Ann removes her from the phone contacts, leaving only Bob.
        assertEquals(List.of("Bob:5550199"), phoneContacts(resolver));

        unhideFromPopup(list, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // Unhiding writes Ann back with both numbers, but the dash in 555-0101 is not kept, so the
        // expected entry reads 5550101.
        assertEquals(List.of("Ann Lee:5550101,5550102", "Bob:5550199"), phoneContacts(resolver));
    }

    @Test
    public void hideFilesThenUnhideOne() throws Exception {
        File report = external("Documents/report.pdf");
        File notes = external("Download/notes.txt");
        AARUSOFTORDS_MainActivity main = home();
        click(main, R.id.file);
        AARUSOFTORDS_FileActivity files = next(main, AARUSOFTORDS_FileActivity.class);
        RecyclerView list = files.findViewById(R.id.list);

        click(files, R.id.add);
        Intent pick = shadowOf(files).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("*/*", pick.getType());
        pickerResult(files, Uri.fromFile(report));
        // Backdating the first hidden copy by a minute gives the two hidden files distinct times,
        // and the list shows the newer notes.txt at row 0 and report.pdf at row 1.
        hidden("Files", report).setLastModified(System.currentTimeMillis() - 60000);
        click(files, R.id.add);
        pickerResult(files, Uri.fromFile(notes));

        // Hiding moves the files, so neither original is left in place.
        assertFalse(report.exists() || notes.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("notes.txt", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("report.pdf", ((TextView) row(list, 1).findViewById(R.id.name)).getText().toString());

        // Row 1 is report.pdf; after the unhide it reads back as the text Documents/report.pdf at
        // its old path, and its hidden copy is gone.
        unhideFromPopup(list, 1);
        assertEquals("Documents/report.pdf", new String(Files.readAllBytes(report.toPath())));
        assertFalse(hidden("Files", report).exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("notes.txt", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void listsJumpedToALateRowShowIt() throws Exception {
        // 100 entries in the name:number form go straight into the stored preferences without the
        // picker, and 100 copies of a.pdf fill the Files folder, so each list has 100 rows and
        // index 99 is the last.
        Set<String> contacts = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            contacts.add("Name " + i + ":555" + i);
        }
        new AARUSOFTORDS_Help.AppPreferences(app).setContacts(contacts);
        fill(new File(app.getApplicationInfo().dataDir, "Files"), "a.pdf", 100);
        AARUSOFTORDS_MainActivity main = home();
        click(main, R.id.contact);
        jump(next(main, AARUSOFTORDS_ContactActivity.class).findViewById(R.id.list), 99);
        click(main, R.id.file);
        jump(next(main, AARUSOFTORDS_FileActivity.class).findViewById(R.id.list), 99);
    }
}
