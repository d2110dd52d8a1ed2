/*
 * Stand-ins for the Android OS providers that Robolectric lacks: contacts (com.android.contacts),
 * call log (call_log), SMS (sms) and MMS (mms). Each keeps its rows in an in-memory SQLite database
 * with the tables, columns and URIs that the app reads and writes, and does the device's part on
 * writes: a raw contact is its own contact, a phone number gets its digits as normalized number
 * for phone lookup, and deleting a contact deletes its data rows. register() installs
 * fresh, empty ones; the add* helpers put rows in through the ContentResolver, as the phone's own
 * apps would.
 */
package stubserver;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public final class Providers {

    private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    private static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;

    private Providers() {
    }

    /** Registers a new, empty provider for each authority. */
    public static void register() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Calls.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(Sms.class, "sms");
        Robolectric.setupContentProvider(Mms.class, "mms");
    }

    // ---- rows, put in as the phone's own apps would ----

    /** Saves a contact with a name and one mobile number; returns its contact id. */
    public static long addContact(String name, String number, boolean starred) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.STARRED, starred ? 1 : 0);
        long id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values));
        values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, NAME);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, PHONE);
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        return id;
    }

    /** Logs a call (type: CallLog.Calls.INCOMING_TYPE, OUTGOING_TYPE, MISSED_TYPE...). */
    public static void addCall(String number, int type, long date, int seconds) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, seconds);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** Stores a received SMS. */
    public static void addSms(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }

    /** Stores a received MMS with one text part; MMS dates are in seconds. */
    public static void addMms(String from, String text, long dateSeconds) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("date", dateSeconds);
        values.put("msg_box", 1);
        Uri message = resolver.insert(Uri.parse("content://mms"), values);
        values = new ContentValues();
        values.put("address", from);
        values.put("type", 137);
        resolver.insert(Uri.withAppendedPath(message, "addr"), values);
        values = new ContentValues();
        values.put("ct", "text/plain");
        values.put("text", text);
        resolver.insert(Uri.withAppendedPath(message, "part"), values);
    }

    // ---- the providers ----

    /**
     * One provider over an in-memory database. target() names the table or view a uri reads and
     * writes, with the rows it picks: {table, where, args...}; a where of the form "column = ?"
     * also sets that column on inserts.
     */
    abstract static class Table extends ContentProvider {
        SQLiteDatabase db;

        abstract String schema();

        abstract String[] target(Uri uri, boolean write);

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String statement : schema().split(";\n")) {
                db.execSQL(statement);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] t = target(uri, false);
            return db.query(t[0], projection, where(t, selection), args(t, selectionArgs), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String[] t = target(uri, true);
            values = new ContentValues(values);
            if (t.length > 2) {
                values.put(t[1].replace(" = ?", ""), t[2]);
            }
            long id = db.insert(t[0], null, values);
            return id < 0 ? null : ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            String[] t = target(uri, true);
            return db.update(t[0], values, where(t, selection), args(t, selectionArgs));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            String[] t = target(uri, true);
            return db.delete(t[0], where(t, selection), args(t, selectionArgs));
        }

        @Override
        public String getType(Uri uri) {
            // getType gives null for every uri here, unlike the Android providers, which return a
            // MIME type for the uris they know, such as the contact item type for contacts/#.
            return null;
        }

        private static String where(String[] t, String selection) {
            if (t[1] == null) return selection;
            return selection == null || selection.isEmpty() ? t[1] : "(" + t[1] + ") AND (" + selection + ")";
        }

        private static String[] args(String[] t, String[] selectionArgs) {
            String[] own = Arrays.copyOfRange(t, 2, t.length);
            if (selectionArgs == null) return own.length == 0 ? null : own;
            String[] all = Arrays.copyOf(own, own.length + selectionArgs.length);
            System.arraycopy(selectionArgs, 0, all, own.length, selectionArgs.length);
            return all;
        }

        static IllegalArgumentException unknown(Uri uri) {
            return new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** com.android.contacts: contacts (by id or lookup key), raw contacts, data, phones, phone lookup. */
    public static class Contacts extends Table {
        private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

        static {
            String a = ContactsContract.AUTHORITY;
            URIS.addURI(a, "contacts", 1);
            URIS.addURI(a, "contacts/#", 2);
            URIS.addURI(a, "contacts/lookup/*", 2);
            URIS.addURI(a, "raw_contacts", 3);
            URIS.addURI(a, "data", 4);
            URIS.addURI(a, "data/phones", 5);
            URIS.addURI(a, "data/phones/#", 6);
            URIS.addURI(a, "phone_lookup/*", 7);
        }

        @Override
        String schema() {
            return "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                    + " starred INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0, aggregation_mode INTEGER NOT NULL DEFAULT 0,"
                    + " account_name TEXT, account_type TEXT);\n"
                    + "CREATE TRIGGER own_contact AFTER INSERT ON raw_contacts"
                    + " BEGIN UPDATE raw_contacts SET contact_id = NEW._id WHERE _id = NEW._id; END;\n"
                    + "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                    + " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
                    + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT);\n"
                    + "CREATE TRIGGER contact_deleted AFTER DELETE ON raw_contacts"
                    + " BEGIN DELETE FROM data WHERE raw_contact_id = OLD._id; END;\n"
                    + "CREATE VIEW contacts AS SELECT r._id AS _id, r._id AS lookup, r._id AS name_raw_contact_id,"
                    + " (SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '" + NAME + "' ORDER BY _id LIMIT 1) AS display_name,"
                    + " r.starred AS starred,"
                    + " EXISTS (SELECT 1 FROM data WHERE raw_contact_id = r._id AND mimetype = '" + PHONE + "') AS has_phone_number"
                    + " FROM raw_contacts r WHERE r.deleted = 0;\n"
                    + "CREATE VIEW phones AS SELECT d.*, c._id AS contact_id, c.display_name AS display_name,"
                    + " c.starred AS starred, c.lookup AS lookup FROM data d JOIN contacts c ON c._id = d.raw_contact_id"
                    + " WHERE d.mimetype = '" + PHONE + "';\n"
                    + "CREATE VIEW phone_lookup AS SELECT contact_id AS _id, display_name, starred, lookup,"
                    + " data1 AS number, data2 AS type, data3 AS label, data4 AS normalized_number FROM phones";
        }

        @Override
        String[] target(Uri uri, boolean write) {
            String last = uri.getLastPathSegment();
            switch (URIS.match(uri)) {
                // Inserting at contacts writes a raw contact here, whereas Android's contacts
                // provider refuses inserts into contacts and forms them only from raw contacts.
                case 1: return new String[]{write ? "raw_contacts" : "contacts", null};
                case 2: return new String[]{write ? "raw_contacts" : "contacts", "_id = ?", last};
                case 3: return new String[]{"raw_contacts", null};
                case 4: return new String[]{"data", null};
                case 5: return new String[]{write ? "data" : "phones", null};
                case 6: return new String[]{write ? "data" : "phones", "_id = ?", last};
                // Phone lookup here matches only when the uri's digits equal a stored normalized
                // number exactly, while Android compares phone numbers loosely rather than by
                // exact equality.
                case 7: return new String[]{"phone_lookup", "normalized_number = ?", StubServer.digits(last)};
                default: throw unknown(uri);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (PHONE.equals(values.getAsString(ContactsContract.Data.MIMETYPE))
                    && !values.containsKey(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)) {
                values = new ContentValues(values);
                // The normalized number here is the bare digits; Android stores the E.164 form,
                // with a leading plus and country code, when the number can be parsed.
                values.put(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                        StubServer.digits(values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
            return super.insert(uri, values);
        }
    }

    /** call_log: calls. */
    public static class Calls extends Table {
        @Override
        String schema() {
            return "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                    + " duration INTEGER NOT NULL DEFAULT 0, type INTEGER NOT NULL DEFAULT 1, new INTEGER NOT NULL DEFAULT 1,"
                    + " is_read INTEGER NOT NULL DEFAULT 0, name TEXT, numbertype INTEGER, numberlabel TEXT,"
                    + " lookup_uri TEXT, matched_number TEXT, normalized_number TEXT, formatted_number TEXT)";
        }

        @Override
        String[] target(Uri uri, boolean write) {
            // Only the calls table itself is served; an id uri such as calls/3, which Android's
            // call log provider accepts, throws here.
            if (!"/calls".equals(uri.getPath())) throw unknown(uri);
            return new String[]{"calls", null};
        }
    }

    /** sms: all messages, or a box (inbox, sent, draft, outbox). */
    public static class Sms extends Table {
        private static final String[] BOXES = {"", "inbox", "sent", "draft", "outbox"};

        @Override
        String schema() {
            return "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                    + " person INTEGER, date INTEGER, date_sent INTEGER NOT NULL DEFAULT 0, protocol INTEGER,"
                    + " read INTEGER NOT NULL DEFAULT 0, status INTEGER NOT NULL DEFAULT -1, type INTEGER NOT NULL DEFAULT 1,"
                    + " reply_path_present INTEGER, subject TEXT, body TEXT, service_center TEXT,"
                    + " locked INTEGER NOT NULL DEFAULT 0, error_code INTEGER NOT NULL DEFAULT 0, seen INTEGER NOT NULL DEFAULT 0)";
        }

        @Override
        String[] target(Uri uri, boolean write) {
            String last = uri.getLastPathSegment();
            if (last == null) return new String[]{"sms", null};
            int box = Arrays.asList(BOXES).indexOf(last);
            if (box > 0) return new String[]{"sms", "type = ?", String.valueOf(box)};
            // An id uri such as sms/5 throws here, though Android's sms provider serves single
            // messages by id; inserts here also leave thread_id null, where Android fills it in
            // from the address.
            throw unknown(uri);
        }
    }

    /** mms: messages, a message's addresses and parts, and a part's content (its _data file). */
    public static class Mms extends Table {
        private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

        static {
            URIS.addURI("mms", null, 1);
            URIS.addURI("mms", "#/addr", 2);
            URIS.addURI("mms", "#/part", 3);
            URIS.addURI("mms", "part/#", 4);
        }

        @Override
        String schema() {
            return "CREATE TABLE pdu (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, date INTEGER,"
                    + " date_sent INTEGER NOT NULL DEFAULT 0, msg_box INTEGER NOT NULL DEFAULT 1, read INTEGER NOT NULL DEFAULT 0,"
                    + " seen INTEGER NOT NULL DEFAULT 0, sub TEXT, m_type INTEGER, ct_l TEXT, tr_id TEXT);\n"
                    + "CREATE TABLE addr (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, address TEXT,"
                    + " type INTEGER, charset INTEGER);\n"
                    + "CREATE TABLE part (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, seq INTEGER NOT NULL DEFAULT 0,"
                    + " ct TEXT, name TEXT, cid TEXT, cl TEXT, _data TEXT, text TEXT)";
        }

        @Override
        String[] target(Uri uri, boolean write) {
            String id = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
            switch (URIS.match(uri)) {
                case 1: return new String[]{"pdu", null};
                case 2: return new String[]{"addr", "msg_id = ?", id};
                case 3: return new String[]{"part", "mid = ?", id};
                case 4: return new String[]{"part", "_id = ?", uri.getLastPathSegment()};
                // A single-message uri such as mms/5 is unknown here, unlike Android's mms
                // provider, which serves it.
                default: throw unknown(uri);
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            if (URIS.match(uri) != 4) throw new FileNotFoundException(uri.toString());
            Cursor c = query(uri, new String[]{"_data"}, null, null, null);
            String path = c.moveToFirst() ? c.getString(0) : null;
            c.close();
            if (path == null) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
