package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stand-in for the device's contacts provider (ContactsContract's authority), which Robolectric
 * does not have. Tests and the start example register it with Robolectric.setupContentProvider, as
 * the device provides its own. It keeps raw contacts and their data rows (a name, phone numbers)
 * in an in-memory SQLite database and serves the calls the contacts screen makes: the contacts
 * list and one contact, phone numbers by contact id, delete of a contact, inserts of raw contacts
 * and data rows. Each raw contact is its own contact here.
 */
public class ContactsProviderStandIn extends ContentProvider {

    static final int CONTACTS = 1, CONTACT = 2, PHONES = 3, RAW_CONTACTS = 4, DATA = 5;
    static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
    }

    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
        db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id, d.data1 AS display_name FROM raw_contacts r"
                + " LEFT JOIN data d ON d.raw_contact_id = r._id AND d.mimetype = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'");
        db.execSQL("CREATE VIEW phones AS SELECT _id, raw_contact_id AS contact_id, data1, data2 FROM data"
                + " WHERE mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (MATCHER.match(uri)) {
            case CONTACT:
                selection = "_id = ?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
            case CONTACTS:
                builder.setTables("contacts");
                break;
            case PHONES:
                builder.setTables("phones");
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                return ContentUris.withAppendedId(uri, db.insertOrThrow("raw_contacts", "account_type", values));
            case DATA:
                return ContentUris.withAppendedId(uri, db.insertOrThrow("data", null, values));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != CONTACT) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        db.delete("data", "raw_contact_id = ?", id);
        return db.delete("raw_contacts", "_id = ?", id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The contacts screen makes no updates");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
