/*
 * Keeps the app's local SQLite database. It defines tables for banners, menu categories, search
 * history and locations, store and friend books, call and message logs, the numbers kept in
 * safe_deny_number and phone_sd_log, three carts, business cards and the store and share caches,
 * then reads and writes them for the rest of the app. Each public method opens the database with
 * getWritableDatabase, runs raw SQL or ContentValues calls, and maps cursor rows into model
 * objects such as BCardDetail, FriendBookList and PhoneCallList. Several readers use fixed column
 * positions, so the CREATE statements and the getString indexes must stay in step. Some methods
 * read SharedData for the user's own card code, sample setting and id, and Functions for contact
 * lookups and the device number. Many methods close the database when done, so the next call
 * reopens it through the helper.
 */
package moim.com.tpkorea.m;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import moim.com.tpkorea.m.Util.Functions;
import moim.com.tpkorea.m.Util.SharedData;
import moim.com.tpkorea.m.ai.model.MySafeSpam;
import moim.com.tpkorea.m.ai.model.SafeDenyList;
import moim.com.tpkorea.m.ai.model.ShareSafeDenyList;
import moim.com.tpkorea.m.bcard.model.BCardDetail;
import moim.com.tpkorea.m.etc.model.Banner;
import moim.com.tpkorea.m.etc.model.SearchRecord;
import moim.com.tpkorea.m.etc.model.SearchResult;
import moim.com.tpkorea.m.phone.model.FriendBookList;
import moim.com.tpkorea.m.phone.model.PhoneCallList;

/**
 * SQLiteOpenHelper subclass: the framework calls onCreate the first time the MoimSQLite file is
 * opened and onUpgrade when DATABASE_VERSION is higher than the version stored in the file; the
 * other methods run only when called.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    
    private final static String TAG = "DatabaseHelper";
    
    /**
     * Raising this number makes the framework run onUpgrade on existing installs, which drops most
     * tables and rebuilds them empty through onCreate.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * File name of the database in the app's database directory; a different name opens a
     * separate, empty database rather than migrating this one.
     */
    private static final String DATABASE_NAME = "MoimSQLite";

    // Table Name
    
    private static final String TABLE_MENU_CATEGORY = "MenuCategory";

    private static final String TABLE_BANNER = "Banner";

    private static final String TABLE_SEARCH_LOCATION = "SearchLocation";

    /**
     * upgradePhoneBookTBL drops this table but onUpgrade does not, so card rows survive a version
     * bump. onCreate builds it only through CreateBcardTBL, whose IF NOT EXISTS leaves an existing
     * table alone.
     */
    private static final String TABLE_BCARD = "bcard_tbl";

    private static final String TABLE_STORE = "store_tbl";

    private static final String TABLE_SHARE = "share_tbl";
    /**
     * my_friend_book is read by column position in several methods, from seq at 0 to status at 13,
     * so its column order in every CREATE statement must match those indexes.
     */
    private static final String TABLE_FRIEND = "my_friend_book";

    private static final String TABLE_SAFE_DENY_NUMBER = "safe_deny_number";
    /**
     * phone_log rows are written by the insertCallLog family and read back by position: seq 0,
     * origin_seq 1, date_seconds 2, name 3, number 4, duration 5, type 6, SMSRead 7, log_count 8,
     * fromTime 9.
     */
    private static final String PHONE_LOG = "phone_log";
    private static final String PHONE_SAFE_SPAM_LOG = "phone_sd_log";
    /**
     * last_log_record has no key; insertLastLogRecord keeps one row per type by deleting that
     * type's rows before inserting.
     */
    private static final String LAST_TAG_STORE = "last_log_record";

    /**
     * The three cart tables share one column list built from the constants below. The temp_order
     * that onCreate creates makes seq a PRIMARY KEY, while CreateTempCartTable builds it without
     * that constraint.
     */
    private static final String TABLE_MENU_ORDER = "menu_order";
    private static final String TABLE_LIFE_MENU_ORDER = "life_menu_order";
    private static final String TABLE_TEMP_ORDER = "temp_order";

    /**
     * Serves as the cart tables' first column, typed TEXT. It is also the name
     * getRecentlySearchResult reads from SearchLocation, where seq is an INTEGER.
     */
    private static final String SEQ = "seq";
	private static final String QUANTITY = "quantity";
	private static final String ORDER_MENU1 = "order_menu1";
	private static final String ORDER_PRICE1 = "order_price1";
	private static final String ORDER_MENU2 = "order_menu2";
	private static final String ORDER_PRICE2 = "order_price2";
	private static final String ORDER_MENU3 = "order_menu3";
	private static final String ORDER_PRICE3 = "order_price3";
	private static final String ORDER_DESCRIPTION1 = "order_description1";
	private static final String ORDER_DESCRIPTION2 = "order_description2";
	private static final String ORDER_DESCRIPTION3 = "order_description3";

    /**
     * getRecentlySearchResult looks up SearchLocation columns by these names, so they must match
     * the column text in onCreate and CreateLocationTBL.
     */
    private static final String CATEGORYL_NAME = "categoryl_name";
    private static final String CATEGORYM_NAME = "categorym_name";
    private static final String CATEGORYS_NAME = "categorys_name";
    private static final String C_XCODE = "c_xcode";
    private static final String C_YCODE = "c_ycode";
    private static final String OLD_ADDRESS = "old_address";
    private static final String NEW_ADDRESS = "new_address";

    /**
     * The last three columns of each cart table, all TEXT.
     */
    private static final String MENU_TYPE = "menu_type";
    private static final String M_CODE = "m_code";
    private static final String MULTI_USE_CNT = "multi_use_cnt";

    /**
     * Filled lazily by getHelper. It holds a second DatabaseHelper built from the same context,
     * not a reference to this object.
     */
    private DatabaseHelper instance;
    /**
     * Kept for the SharedData and Functions lookups and for getHelper; the card list, card upsert,
     * call-log name lookup and searchMySDData all depend on it.
     */
    private Context mContext;

	/**
	 * Only records the context. The database file is not opened or created until the first
	 * getWritableDatabase call, and that is when onCreate or onUpgrade runs.
	 */
	public DatabaseHelper(Context context) {
        // Passing null as the cursor factory makes queries return the default cursor type.
        super(context, DATABASE_NAME , null , DATABASE_VERSION);
        mContext = context;
    }

    /**
     * The framework runs this once, inside its own transaction, when the file does not exist yet.
     * The statements use plain CREATE TABLE, so they would fail on a database that already has
     * these tables; onUpgrade drops them before calling this. search_word_list is not created
     * here: CreateSearchTable must run before insertSearchData or getSearchRecordList.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	//[menu_category]
    	String CREATE_MENUCATEGORY_TABLE =
    	"CREATE TABLE MenuCategory (seq_new\tINTEGER, seq_orig\tINTEGER, title\tTEXT, categoryl_code\tTEXT, categorym_code\tTEXT, categorys_code\tTEXT, categoryss_code\tTEXT, image TEXT, status INTEGER DEFAULT 0)";

    	// creating required table

        db.execSQL(CREATE_MENUCATEGORY_TABLE);

        //[banner]
        String CREATE_BANNER_TABLE =
                "CREATE TABLE Banner (category TEXT, imgURL TEXT, linkURL TEXT, click TEXT)";

        // creating required table
        db.execSQL(CREATE_BANNER_TABLE);

        // To SQLite the tabs and runs of spaces between column names and types are plain
        // whitespace, so the columns are simply image, spec_company_code, name and so on. The
        // store name, image and number lookups query this table.
        String CREATE_STORE_BOOK_TABLE =
                "CREATE TABLE store_list_book (seq INTEGER PRIMARY KEY AUTOINCREMENT, image\t                    TEXT, spec_company_code\t        TEXT, name                         TEXT, kct_number\t                TEXT, origin_number\t            TEXT, categoryLCode\t            TEXT, categoryMCode\t            TEXT, categorySCode\t            TEXT, categorySSCode\t            TEXT, cate_1       \t            TEXT, follow       \t            TEXT, call        \t                TEXT, regist     \t                TEXT, favorite    \t                TEXT, isNew    \t                TEXT, reg_date     \t            datetime)";

        // creating required table
        db.execSQL(CREATE_STORE_BOOK_TABLE);

        // seq here is a plain INTEGER with no key. updateSearchResult and deleteSearchResult
        // renumber it themselves, and getRecentlySearchResult treats the largest seq as the newest
        // entry.
        String CREATE_LOCATION_TABLE =
                "CREATE TABLE SearchLocation (seq INTEGER, categorym_name TEXT, categorys_name TEXT, categoryl_name TEXT, c_xcode TEXT, c_ycode TEXT, old_address TEXT, new_address TEXT)";

        // creating required table
        db.execSQL(CREATE_LOCATION_TABLE);


        // The column order fixes the positional indexes used by searchPhoneNum,
        // getNewFriendBookList and the other friend readers. status is column 13, and only
        // searchPhoneNum reads it.
        String CREATE_FRIEND_TABLE =
                "CREATE TABLE my_friend_book (seq INTEGER PRIMARY KEY AUTOINCREMENT, image\t                    TEXT, name\t                        TEXT, email                        TEXT, company                      TEXT, favorite                     TEXT, origin_number    \t        TEXT, kct_number\t                TEXT, hasKct\t                    TEXT, isNew       \t                TEXT, origin_number2       \t    TEXT, origin_number3       \t    TEXT, spec_id                 \t    TEXT, status                    TEXT)";

        // creating required table
        db.execSQL(CREATE_FRIEND_TABLE);

        // date_seconds is declared TEXT, so millisecond values bound through ContentValues are
        // stored as text and ORDER BY date_seconds compares them as strings. That matches numeric
        // order while every value has the same number of digits, for example 13-digit millisecond
        // times. getLong turns the text back into a number when reading.
        String CREATE_PHONE_LOG =
                "CREATE TABLE phone_log (seq INTEGER PRIMARY KEY AUTOINCREMENT, origin_seq \t                TEXT, date_seconds\t                TEXT, name\t                        TEXT, number                       TEXT, duration          \t        TEXT, type     \t                TEXT, SMSRead       \t            TEXT, log_count       \t            TEXT, fromTime       \t            TEXT, status                    TEXT)";

        // creating required table
        db.execSQL(CREATE_PHONE_LOG);

        // Uses the phone_log layout. insertSafeSpamLogData fills only number, status and
        // date_seconds, and searchSafeSpamLog reads positions 4 (number) and 2 (date_seconds).
        String CREATE_PHONE_LOG_AI =
                "CREATE TABLE phone_sd_log (seq INTEGER PRIMARY KEY AUTOINCREMENT, origin_seq \t                TEXT, date_seconds\t                TEXT, name\t                        TEXT, number                       TEXT, duration          \t        TEXT, type     \t                TEXT, SMSRead       \t            TEXT, log_count       \t            TEXT, fromTime       \t            TEXT, status                    TEXT)";

        // creating required table
        db.execSQL(CREATE_PHONE_LOG_AI);

        String CREATE_LAST_TAG_STORE =
                "CREATE TABLE last_log_record (date_seconds\t                TEXT, number                       TEXT, log_count       \t            TEXT, type     \t                TEXT)";

        // creating required table
        db.execSQL(CREATE_LAST_TAG_STORE);

        // seq is TEXT without a key, so menu_order and life_menu_order accept several rows with
        // the same seq.
        String CREATE_MENU_ORDER = "CREATE TABLE menu_order("
                + SEQ + " TEXT, "
                + ORDER_MENU1 +" TEXT, "
                + ORDER_PRICE1 + " INTEGER, "
                + ORDER_MENU2 +" TEXT, "
                + ORDER_PRICE2 + " INTEGER, "
                + ORDER_MENU3 +" TEXT, "
                + ORDER_PRICE3 + " INTEGER, "
                + ORDER_DESCRIPTION1 +" TEXT, "
                + ORDER_DESCRIPTION2 + " TEXT, "
                + ORDER_DESCRIPTION3 +" TEXT, "
                + QUANTITY + " INTEGER, "
                + MENU_TYPE + " TEXT, "
                + M_CODE  + " TEXT, "
                + MULTI_USE_CNT + " TEXT"+")";
        Log.d(TAG,"create TABLE_MENU_ORDER");
        db.execSQL(CREATE_MENU_ORDER);

        String CREATE_LIFE_MENU_ORDER = "CREATE TABLE life_menu_order("
                + SEQ + " TEXT, "
                + ORDER_MENU1 +" TEXT, "
                + ORDER_PRICE1 + " INTEGER, "
                + ORDER_MENU2 +" TEXT, "
                + ORDER_PRICE2 + " INTEGER, "
                + ORDER_MENU3 +" TEXT, "
                + ORDER_PRICE3 + " INTEGER, "
                + ORDER_DESCRIPTION1 +" TEXT, "
                + ORDER_DESCRIPTION2 + " TEXT, "
                + ORDER_DESCRIPTION3 +" TEXT, "
                + QUANTITY + " INTEGER, "
                + MENU_TYPE + " TEXT, "
                + M_CODE  + " TEXT, "
                + MULTI_USE_CNT + " TEXT"+")";
        Log.d(TAG,"create TABLE_LIFE_MENU_ORDER");
        db.execSQL(CREATE_LIFE_MENU_ORDER);

        // Here seq is the PRIMARY KEY, so inserting a second temp_order row with an existing seq
        // fails with a constraint error.
        String CREATE_TEMP_ORDER = "CREATE TABLE temp_order("
                + SEQ + " TEXT PRIMARY KEY, "
                + ORDER_MENU1 +" TEXT, "
                + ORDER_PRICE1 + " INTEGER, "
                + ORDER_MENU2 +" TEXT, "
                + ORDER_PRICE2 + " INTEGER, "
                + ORDER_MENU3 +" TEXT, "
                + ORDER_PRICE3 + " INTEGER, "
                + ORDER_DESCRIPTION1 +" TEXT, "
                + ORDER_DESCRIPTION2 + " TEXT, "
                + ORDER_DESCRIPTION3 +" TEXT, "
                + QUANTITY + " INTEGER, "
                + MENU_TYPE + " TEXT, "
                + M_CODE  + " TEXT, "
                + MULTI_USE_CNT + " TEXT"+")";
        Log.d(TAG,"create TABLE_TEMP_ORDER");
        db.execSQL(CREATE_TEMP_ORDER);

        // getO2ONewCount counts the rows whose new_icon is the text '1', and deleteO2OData empties
        // the table.
        String CREATE_O2O_CATE_TABLE =
                "CREATE TABLE o2o_category (seq INTEGER PRIMARY KEY AUTOINCREMENT, image\t                    TEXT, title\t                    TEXT, new_icon\t                    TEXT, discount\t                    TEXT, type\t                        TEXT, WebView\t                    TEXT, link\t                        TEXT, categoryL                    TEXT, categoryM                    TEXT )";

        // creating required table
        Log.d(TAG,"create o2o_category");
        db.execSQL(CREATE_O2O_CATE_TABLE);

        // regdate fills itself with the device's local time on insert, which is why the inserts
        // into this table list only origin_number and status. searchSafeDeny reads origin_number,
        // status and regdate at positions 1, 2 and 3.
        String CREATE_SAFE_DENY_TABLE =
                "CREATE TABLE safe_deny_number (seq INTEGER PRIMARY KEY AUTOINCREMENT, origin_number                  TEXT, status                         TEXT, regdate TIMESTAMP DEFAULT (datetime('now','localtime')) )";

        // creating required table
        Log.d(TAG,"create safe_deny_number");
        db.execSQL(CREATE_SAFE_DENY_TABLE);

        // Cache of names keyed by p_number. updateStoreData writes it, searchStore and
        // searchMySDData read S_NM back, and allStorecount counts its rows.
        String CREATE_STORE_TABLE =
                "CREATE TABLE store_tbl (seq INTEGER PRIMARY KEY AUTOINCREMENT, p_number                     TEXT, S_NM                         TEXT, regdate TIMESTAMP DEFAULT (datetime('now','localtime')) )";

        // creating required table
        Log.d(TAG,"create store_tbl");
        db.execSQL(CREATE_STORE_TABLE);

        // Per-number share data. cnt1 and cnt2 are TEXT, but searchMySDData parses them as
        // integers to choose between p_info and spam_info, so that method needs them to hold digit
        // strings.
        String CREATE_SHARE_TABLE =
                "CREATE TABLE share_tbl (tr_seq INTEGER PRIMARY KEY AUTOINCREMENT, p_number                          TEXT, cnt1                              TEXT, cnt2                              TEXT, flag                              TEXT, p_info                            TEXT, spam_info                         TEXT)";

        // creating required table
        Log.d(TAG,"create share_tbl");
        db.execSQL(CREATE_SHARE_TABLE);

        // This is the IF NOT EXISTS builder, the one table in onCreate not made with a plain
        // CREATE TABLE.
        CreateBcardTBL(db);
    }

    /**
     * Drops the listed tables and calls onCreate to rebuild them empty, so all their rows are lost
     * on a version change. bcard_tbl and search_word_list are not dropped, and onCreate's
     * CreateBcardTBL leaves an existing bcard_tbl as it is. oldVersion and newVersion are not
     * consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        Log.d(TAG,"on upgrade");
    	// Each table that onCreate makes with a plain CREATE TABLE must be dropped here first, or
    	// onCreate would throw on the existing table.
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_LOCATION);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU_ORDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_ORDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIFE_MENU_ORDER);

        db.execSQL("DROP TABLE IF EXISTS store_list_book");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRIEND);
        db.execSQL("DROP TABLE IF EXISTS " + PHONE_LOG);
        db.execSQL("DROP TABLE IF EXISTS " + PHONE_SAFE_SPAM_LOG);
        db.execSQL("DROP TABLE IF EXISTS " + LAST_TAG_STORE);
        db.execSQL("DROP TABLE IF EXISTS o2o_category");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAFE_DENY_NUMBER);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHARE);

        // create new tables
        onCreate(db);
    }
    
    /**
     * Returns a lazily created second helper rather than this object. synchronized guards only
     * this object's field, so each DatabaseHelper that calls it builds its own instance.
     */
    public synchronized DatabaseHelper getHelper() {
        if (instance == null) {
            instance = new DatabaseHelper(mContext);
        }

        return instance;
    }
    
    /**
     * Drops and rebuilds the friend, phone_log, safe_deny_number, phone_sd_log, store_tbl,
     * share_tbl, SearchLocation and card tables on the open database, discarding all their rows.
     * The banner, menu category, cart, o2o, last_log_record, store_list_book and search_word_list
     * tables are left as they are. The drops run first so the IF NOT EXISTS builders below create
     * fresh tables with the current columns instead of keeping the old ones.
     */
    public void upgradePhoneBookTBL(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRIEND);
        db.execSQL("DROP TABLE IF EXISTS " + PHONE_LOG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAFE_DENY_NUMBER);
        db.execSQL("DROP TABLE IF EXISTS " + PHONE_SAFE_SPAM_LOG);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHARE);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_LOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BCARD);
        // create new tables
        CreateFriendBook(db);
        CreatePhoneLog(db);
        CreateSafeDeny(db);
        CreatePhoneSafeSpamLog(db);
        CreateStoreTBL(db);
        CreateShareTBL(db);
        CreateLocationTBL(db);
        CreateBcardTBL(db);
    }

    /**
     * Like the other Create methods below, it uses IF NOT EXISTS. Calling it when the table exists
     * changes nothing and keeps the rows, and a table with an older column list is not altered.
     */
    public void CreateFriendBook(SQLiteDatabase db){
        String CREATE_FRIEND_TABLE =
                "CREATE TABLE IF NOT EXISTS my_friend_book (seq INTEGER PRIMARY KEY AUTOINCREMENT, image\t                    TEXT, name\t                        TEXT, email                        TEXT, company                      TEXT, favorite                     TEXT, origin_number    \t        TEXT, kct_number\t                TEXT, hasKct\t                    TEXT, isNew       \t                TEXT, origin_number2       \t    TEXT, origin_number3       \t    TEXT, spec_id                 \t    TEXT, status                    TEXT)";

        // creating required table
        Log.d(TAG,"create my_friend_book");
        db.execSQL(CREATE_FRIEND_TABLE);
    }

    /**
     * Same column list and order as the phone_log table in onCreate, which the positional readers
     * such as getAllCallLog depend on.
     */
    public void CreatePhoneLog(SQLiteDatabase db){
        String CREATE_PHONE_LOG =
                "CREATE TABLE IF NOT EXISTS phone_log (seq INTEGER PRIMARY KEY AUTOINCREMENT, origin_seq \t                TEXT, date_seconds\t                TEXT, name\t                        TEXT, number                       TEXT, duration          \t        TEXT, type     \t                TEXT, SMSRead       \t            TEXT, log_count       \t            TEXT, fromTime       \t            TEXT, status                    TEXT)";

        // creating required table
        Log.d(TAG,"create phone_log");
        db.execSQL(CREATE_PHONE_LOG);
    }

    /**
     * Builds phone_sd_log with the phone_log layout, which searchSafeSpamLog's positional reads
     * rely on.
     */
    public void CreatePhoneSafeSpamLog(SQLiteDatabase db){
        String CREATE_PHONE_LOG_AI =
                "CREATE TABLE IF NOT EXISTS phone_sd_log (seq INTEGER PRIMARY KEY AUTOINCREMENT, origin_seq \t                TEXT, date_seconds\t            TEXT, name\t                        TEXT, number                       TEXT, duration          \t        TEXT, type     \t                TEXT, SMSRead       \t            TEXT, log_count       \t            TEXT, fromTime       \t            TEXT, status                    TEXT)";

        // creating required table
        Log.d(TAG,"create phone_sd_log");
        db.execSQL(CREATE_PHONE_LOG_AI);
    }

    /**
     * The regdate default gives each inserted number the local time at which it was stored.
     */
    public void CreateSafeDeny(SQLiteDatabase db){
        String CREATE_SAFE_DENY_TABLE =
                "CREATE TABLE IF NOT EXISTS safe_deny_number (seq INTEGER PRIMARY KEY AUTOINCREMENT, origin_number                  TEXT, status                         TEXT, regdate TIMESTAMP DEFAULT (datetime('now','localtime')) )";

        // creating required table
        Log.d(TAG,"create safe_deny_number");
        db.execSQL(CREATE_SAFE_DENY_TABLE);
    }

    /**
     * Builds the store-name cache used by searchStore, updateStoreData and searchMySDData.
     */
    public void CreateStoreTBL(SQLiteDatabase db){
        String CREATE_STORE_TABLE =
                "CREATE TABLE IF NOT EXISTS store_tbl (seq INTEGER PRIMARY KEY AUTOINCREMENT, p_number                     TEXT, S_NM                         TEXT, regdate TIMESTAMP DEFAULT (datetime('now','localtime')) )";

        // creating required table
        Log.d(TAG,"create store_tbl");
        db.execSQL(CREATE_STORE_TABLE);
    }

    /**
     * tr_seq is the autoincrement key. Lookups go by p_number, which has no unique constraint.
     */
    public void CreateShareTBL(SQLiteDatabase db){
        String CREATE_SHARE_TABLE =
                "CREATE TABLE IF NOT EXISTS share_tbl (tr_seq INTEGER PRIMARY KEY AUTOINCREMENT, p_number                          TEXT, cnt1                              TEXT, cnt2                              TEXT, flag                              TEXT, p_info                            TEXT, spam_info                         TEXT)";

        // creating required table
        Log.d(TAG,"create share_tbl");
        db.execSQL(CREATE_SHARE_TABLE);
    }

    /**
     * Matches the SearchLocation definition in onCreate. seq stays a plain INTEGER, so the
     * renumbering updates cannot hit key conflicts.
     */
    public void CreateLocationTBL(SQLiteDatabase db){
        String CREATE_LOCATION_TABLE =
                "CREATE TABLE IF NOT EXISTS SearchLocation (seq INTEGER, categorym_name TEXT, categorys_name TEXT, categoryl_name TEXT, c_xcode TEXT, c_ycode TEXT, old_address TEXT, new_address TEXT)";

        // creating required table
        db.execSQL(CREATE_LOCATION_TABLE);
    }

    /**
     * The only place search_word_list is created, so it must run before insertSearchData or
     * getSearchRecordList, or their queries throw on the missing table. reg_date holds a formatted
     * date string, and seconds holds the millisecond time that getSearchRecordList orders by.
     */
    public void CreateSearchTable(SQLiteDatabase db){
        String SearchTable = "CREATE TABLE IF NOT EXISTS search_word_list (seq INTEGER PRIMARY KEY AUTOINCREMENT, record\t                    TEXT, reg_date     \t            datetime, seconds\t                    TEXT )";

        db.execSQL(SearchTable);
    }

    /**
     * Same columns as menu_order; seq is not a key.
     */
    public void CreateLifeCartTable(SQLiteDatabase db){
        String CREATE_LIFE_MENU_ORDER = "CREATE TABLE IF NOT EXISTS life_menu_order("
                + SEQ + " TEXT, "
                + ORDER_MENU1 +" TEXT, "
                + ORDER_PRICE1 + " INTEGER, "
                + ORDER_MENU2 +" TEXT, "
                + ORDER_PRICE2 + " INTEGER, "
                + ORDER_MENU3 +" TEXT, "
                + ORDER_PRICE3 + " INTEGER, "
                + ORDER_DESCRIPTION1 +" TEXT, "
                + ORDER_DESCRIPTION2 + " TEXT, "
                + ORDER_DESCRIPTION3 +" TEXT, "
                + QUANTITY + " INTEGER, "
                + MENU_TYPE + " TEXT, "
                + M_CODE  + " TEXT, "
                + MULTI_USE_CNT + " TEXT"+")";
        Log.d(TAG,"create TABLE_LIFE_MENU_ORDER");
        db.execSQL(CREATE_LIFE_MENU_ORDER);
    }

    /**
     * Rebuilds menu_order with the onCreate layout when it is missing.
     */
    public void CreateDeliveryCartTable(SQLiteDatabase db){
        String CREATE_MENU_ORDER = "CREATE TABLE IF NOT EXISTS menu_order("
                + SEQ + " TEXT, "
                + ORDER_MENU1 +" TEXT, "
                + ORDER_PRICE1 + " INTEGER, "
                + ORDER_MENU2 +" TEXT, "
                + ORDER_PRICE2 + " INTEGER, "
                + ORDER_MENU3 +" TEXT, "
                + ORDER_PRICE3 + " INTEGER, "
                + ORDER_DESCRIPTION1 +" TEXT, "
                + ORDER_DESCRIPTION2 + " TEXT, "
                + ORDER_DESCRIPTION3 +" TEXT, "
                + QUANTITY + " INTEGER, "
                + MENU_TYPE + " TEXT, "
                + M_CODE  + " TEXT, "
                + MULTI_USE_CNT + " TEXT"+")";
        Log.d(TAG,"create TABLE_MENU_ORDER");
        db.execSQL(CREATE_MENU_ORDER);
    }

    /**
     * Unlike the temp_order built in onCreate, this version does not make seq a PRIMARY KEY, so
     * whether seq must be unique depends on which method created the table first.
     */
    public void CreateTempCartTable(SQLiteDatabase db){
        String CREATE_TEMP_ORDER = "CREATE TABLE IF NOT EXISTS temp_order("
                + SEQ + " TEXT, "
                + ORDER_MENU1 +" TEXT, "
                + ORDER_PRICE1 + " INTEGER, "
                + ORDER_MENU2 +" TEXT, "
                + ORDER_PRICE2 + " INTEGER, "
                + ORDER_MENU3 +" TEXT, "
                + ORDER_PRICE3 + " INTEGER, "
                + ORDER_DESCRIPTION1 +" TEXT, "
                + ORDER_DESCRIPTION2 + " TEXT, "
                + ORDER_DESCRIPTION3 +" TEXT, "
                + QUANTITY + " INTEGER, "
                + MENU_TYPE + " TEXT, "
                + M_CODE  + " TEXT, "
                + MULTI_USE_CNT + " TEXT"+")";
        Log.d(TAG,"create TABLE_TEMP_ORDER");
        db.execSQL(CREATE_TEMP_ORDER);
    }


    /**
     * tr_seq is plain TEXT, not a key; setBCardData identifies a card by the spec_id and
     * BCARD_CODE pair. EDATE and INDATE hold SQLite datetime strings written by the insert and
     * update statements. state is set to '0' on insert and is changed only by setBcardState.
     */
    public void CreateBcardTBL(SQLiteDatabase db){
        String CREATE_BCARD_TABLE = "CREATE TABLE IF NOT EXISTS bcard_tbl("
                + "tr_seq" + " TEXT, "
                + "BCARD_CODE" +" TEXT, "
                + "spec_id" + " TEXT, "
                + "B_TYPE" +" TEXT, "
                + "B_NM" + " TEXT, "
                + "S_PN01" +" TEXT, "
                + "B_PN01" + " TEXT, "
                + "B_PN02" +" TEXT, "
                + "B_PN03" + " TEXT, "
                + "B_PN04" +" TEXT, "
                + "B_TITLES" + " TEXT, "
                + "B_EMAIL" +" TEXT, "
                + "B_COMPANY" + " TEXT, "
                + "B_PART" + " TEXT, "
                + "B_POSITION" + " TEXT, "
                + "B_ADDR" + " TEXT, "
                + "B_ADDR_N" + " TEXT, "
                + "B_ADDR_DETAIL" + " TEXT, "
                + "B_SKIN" + " TEXT, "
                + "B_SKIN_CODE" + " TEXT, "
                + "B_SKIN_TCOLOR" + " TEXT, "
                + "B_IMG" + " TEXT, "
                + "B_CARD_FRONT" + " TEXT, "
                + "B_CARD_BACK" + " TEXT, "
                + "B_ADD_TXT" + " TEXT, "
                + "B_XCODE" + " TEXT, "
                + "B_YCODE" + " TEXT, "
                + "B_LIVE" + " TEXT, "
                + "EDATE" + " datetime, "
                +"INDATE" + " datetime, "
                +"new_chk" + " TEXT, "
                +"state" + " TEXT"+")";
        Log.d(TAG,"create TABLE_BCARD");
        db.execSQL(CREATE_BCARD_TABLE);
    }

    /**
     * Upserts one card keyed on spec_id plus BCARD_CODE. An existing row has every field rewritten
     * only when the code is "sample", B_LIVE is "1", or the code equals the user's own card code
     * from SharedData; any other existing card only has new_chk refreshed. A missing row is
     * inserted with INDATE and EDATE at local time and state '0'.
     */
    public void setBCardData(BCardDetail data){

        // Used only to test whether the pair exists; the tr_seq value itself is not read.
        String s_query = "SELECT tr_seq from bcard_tbl " + "where spec_id = ?" + " and " + "BCARD_CODE = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null field into the text "null", so a card with no spec id is
        // both looked up and stored under that text.
        Cursor c = db.rawQuery(s_query, new String[]{String.valueOf(data.getSpecId()), String.valueOf(data.getBcardCode())});

        // Example: a stored card with code "sample" is fully overwritten on every call. A stored
        // card whose code is neither "sample" nor the user's own, and whose B_LIVE is "0", keeps
        // its first saved fields and only gets the new new_chk value.
        if(c.getCount() > 0){
            // insert or update

            if (data.getBcardCode().equalsIgnoreCase("sample") || data.getBLive().equalsIgnoreCase("1") || data.getBcardCode().equalsIgnoreCase(new SharedData(mContext).getBcardCode())){
                // full update
                String query = "UPDATE bcard_tbl set " + "B_TYPE = ?, " + "B_NM = ?, " + "S_PN01 = ?, " + "B_PN01 = ?, " + "B_PN02 = ?, " + "B_PN03 = ?, " + "B_PN04 = ?, " + "B_TITLES = ?, " + "B_EMAIL = ?, " + "B_COMPANY = ?, " + "B_PART = ?, " + "B_POSITION = ?, " + "B_ADDR = ?, " + "B_ADDR_N = ?, " + "B_ADDR_DETAIL = ?, " + "B_SKIN = ?, " + "B_SKIN_CODE = ?, " + "B_SKIN_TCOLOR = ?, " + "B_IMG = ?, " + "B_CARD_FRONT = ?, " + "B_CARD_BACK = ?, " + "B_ADD_TXT = ?, " + "B_XCODE = ?, " + "B_YCODE = ?, " + "B_LIVE = ?, " + "EDATE = " + "datetime('now','+9 hours'), " + "new_chk = ?" + " where spec_id = ?" + " and " + "BCARD_CODE = ?";

                // The 28 bound values must follow the placeholder order: 26 field values, then
                // spec_id and BCARD_CODE for the WHERE clause. SQLite sets EDATE to UTC plus nine
                // hours, not to the device-local time that the insert path uses.
                db.execSQL(query, new Object[]{
                        String.valueOf(data.getBType()), String.valueOf(data.getBName()), String.valueOf(data.getSPN01()),
                        String.valueOf(data.getBPN01()), String.valueOf(data.getBPN02()), String.valueOf(data.getBPN03()),
                        String.valueOf(data.getBPN04()), String.valueOf(data.getBTitles()), String.valueOf(data.getBEmail()),
                        String.valueOf(data.getBCompany()), String.valueOf(data.getBPart()), String.valueOf(data.getBPosition()),
                        String.valueOf(data.getBAddr()), String.valueOf(data.getBAddrN()), String.valueOf(data.getBAddrDetail()),
                        String.valueOf(data.getBSkin()), String.valueOf(data.getBSkinCode()), String.valueOf(data.getBTextColor()),
                        String.valueOf(data.getBImage()), String.valueOf(data.getBFrontImage()), String.valueOf(data.getBBackImage()),
                        String.valueOf(data.getBAddTxt()), String.valueOf(data.getBXcode()), String.valueOf(data.getBYcode()),
                        String.valueOf(data.getBLive()), String.valueOf(data.getBNew()),
                        String.valueOf(data.getSpecId()), String.valueOf(data.getBcardCode())});

            }else{
               // only the new flag
                String query = "UPDATE bcard_tbl set " + "new_chk = ?" + " where spec_id = ?" + " and " + "BCARD_CODE = ?";

                // Order matters: new_chk comes first, then the two key values.
                db.execSQL(query, new Object[]{String.valueOf(data.getBNew()), String.valueOf(data.getSpecId()), String.valueOf(data.getBcardCode())});
            }

        }else {
            //insert

            String query = "INSERT INTO bcard_tbl "
                    + "( "
                    + "tr_seq" +", "
                    + "BCARD_CODE"+", "
                    + "spec_id"+", "
                    + "B_TYPE"+", "
                    + "B_NM"+", "
                    +"S_PN01"+", "
                    +"B_PN01"+", "
                    +"B_PN02"+", "
                    +"B_PN03"+", "
                    +"B_PN04"+", "
                    +"B_TITLES"+", "
                    +"B_EMAIL"+", "
                    +"B_COMPANY"+", "
                    +"B_PART"+", "
                    +"B_POSITION"+", "
                    +"B_ADDR"+", "
                    +"B_ADDR_N"+", "
                    +"B_ADDR_DETAIL"+", "
                    +"B_SKIN"+", "
                    +"B_SKIN_CODE"+", "
                    +"B_SKIN_TCOLOR"+", "
                    +"B_IMG"+", "
                    +"B_CARD_FRONT"+", "
                    +"B_CARD_BACK"+", "
                    +"B_ADD_TXT"+", "
                    +"B_XCODE"+", "
                    +"B_YCODE"+", "
                    +"B_LIVE"+", "
                    +"EDATE"+", "
                    +"INDATE"+", "
                    +"new_chk"+", "
                    +"state"
                    +")"
                    +" values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, datetime('now','localtime'), datetime('now','localtime'), ?, '0')";
            // The 29 bound values fill the 29 placeholders: tr_seq through B_LIVE, then new_chk.
            // EDATE and INDATE come from SQLite's local-time datetime, and state is the literal
            // '0'.
            db.execSQL(query, new Object[]{
                    String.valueOf(data.getBSeq()), String.valueOf(data.getBcardCode()), String.valueOf(data.getSpecId()),
                    String.valueOf(data.getBType()), String.valueOf(data.getBName()), String.valueOf(data.getSPN01()),
                    String.valueOf(data.getBPN01()), String.valueOf(data.getBPN02()), String.valueOf(data.getBPN03()),
                    String.valueOf(data.getBPN04()), String.valueOf(data.getBTitles()), String.valueOf(data.getBEmail()),
                    String.valueOf(data.getBCompany()), String.valueOf(data.getBPart()), String.valueOf(data.getBPosition()),
                    String.valueOf(data.getBAddr()), String.valueOf(data.getBAddrN()), String.valueOf(data.getBAddrDetail()),
                    String.valueOf(data.getBSkin()), String.valueOf(data.getBSkinCode()), String.valueOf(data.getBTextColor()),
                    String.valueOf(data.getBImage()), String.valueOf(data.getBFrontImage()), String.valueOf(data.getBBackImage()),
                    String.valueOf(data.getBAddTxt()), String.valueOf(data.getBXcode()), String.valueOf(data.getBYcode()),
                    String.valueOf(data.getBLive()), String.valueOf(data.getBNew())});
        }
        // The existence cursor stays open through the write and is closed here.
        c.close();
    }

    /**
     * Returns the first row with the given card code, or null when none matches or any read
     * throws. B_TITLES is split on commas: "a,b" gives {"a","b"}, "a" gives {"a"}, and a null or
     * empty value leaves the titles unset. INDATE is not copied into the result.
     */
    public BCardDetail getBcardData(String bc_code){
        SQLiteDatabase db = this.getWritableDatabase();
        BCardDetail detail = null;
        String query = "SELECT * FROM bcard_tbl where BCARD_CODE = ?";

        try {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(bc_code)});

            if (c.moveToFirst()) {

                detail = new BCardDetail();
                detail.setBSeq(c.getString((c.getColumnIndex("tr_seq"))));
                detail.setBcardCode(c.getString((c.getColumnIndex("BCARD_CODE"))));
                detail.setSpecId(c.getString((c.getColumnIndex("spec_id"))));
                detail.setBType(c.getString((c.getColumnIndex("B_TYPE"))));
                detail.setBName(c.getString((c.getColumnIndex("B_NM"))));
                detail.setSPN01(c.getString((c.getColumnIndex("S_PN01"))));
                detail.setBPN01(c.getString((c.getColumnIndex("B_PN01"))));
                detail.setBPN02(c.getString((c.getColumnIndex("B_PN02"))));
                detail.setBPN03(c.getString((c.getColumnIndex("B_PN03"))));
                detail.setBPN04(c.getString((c.getColumnIndex("B_PN04"))));


                // String.split drops trailing empty pieces, so a stored "a,b," also yields
                // {"a","b"}.
                String values = c.getString((c.getColumnIndex("B_TITLES")));
                if (!TextUtils.isEmpty(values)){
                    if (values.contains(",")){
                        String[] strings = values.split(",");
                        detail.setBTitles(strings);
                    }else {
                        String[] strings = new String[]{values};
                        detail.setBTitles(strings);
                    }
                }
                detail.setBEmail(c.getString((c.getColumnIndex("B_EMAIL"))));
                detail.setBCompany(c.getString((c.getColumnIndex("B_COMPANY"))));
                detail.setBPart(c.getString((c.getColumnIndex("B_PART"))));
                detail.setBPosition(c.getString((c.getColumnIndex("B_POSITION"))));
                detail.setBAddr(c.getString((c.getColumnIndex("B_ADDR"))));
                detail.setBAddrN(c.getString((c.getColumnIndex("B_ADDR_N"))));
                detail.setBAddrDetail(c.getString((c.getColumnIndex("B_ADDR_DETAIL"))));
                detail.setBSkin(c.getString((c.getColumnIndex("B_SKIN"))));
                detail.setBSkinCode(c.getString((c.getColumnIndex("B_SKIN_CODE"))));
                detail.setBTextColor(c.getString((c.getColumnIndex("B_SKIN_TCOLOR"))));
                detail.setBImage(c.getString((c.getColumnIndex("B_IMG"))));
                detail.setBFrontImage(c.getString((c.getColumnIndex("B_CARD_FRONT"))));
                detail.setBBackImage(c.getString((c.getColumnIndex("B_CARD_BACK"))));
                detail.setBAddTxt(c.getString((c.getColumnIndex("B_ADD_TXT"))));
                detail.setBXcode(c.getString((c.getColumnIndex("B_XCODE"))));
                detail.setBYcode(c.getString((c.getColumnIndex("B_YCODE"))));

                detail.setBLive(c.getString((c.getColumnIndex("B_LIVE"))));

                // EDATE, the last write time set by setBCardData, becomes the edit time.
                detail.setEditTime(c.getString((c.getColumnIndex("EDATE"))));

                detail.setBNew(c.getString((c.getColumnIndex("new_chk"))));

                detail.setBState(c.getString((c.getColumnIndex("state"))));
            }
            c.close();
            return detail;

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the card list in three blocks. First comes the user's own card, using the code from
     * SharedData. Next comes the "sample" card when SharedData's sample setting is above zero.
     * Last come all other cards with state '0', ordered by new_chk descending and then INDATE
     * descending. Any exception, including a non-numeric state, makes the call return null instead
     * of a partial list.
     */
    public ArrayList<BCardDetail> getBCardList(){
        ArrayList<BCardDetail> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String myQuery = "SELECT * FROM bcard_tbl where BCARD_CODE = ?";

        String sampleQuery = "SELECT * FROM bcard_tbl where BCARD_CODE = 'sample'";

        // Excluding the own code and 'sample' here keeps those two cards from appearing twice in
        // the list.
        String query = "SELECT * FROM bcard_tbl where BCARD_CODE <> ? and BCARD_CODE <> 'sample' and state = '0' order by new_chk desc, INDATE desc";

        Cursor c = null;
        try {
            // my bcard
            c = db.rawQuery(myQuery, new String[]{String.valueOf(new SharedData(mContext).getBcardCode())});

            // The own card is added whatever its state value, unlike the cards from the third
            // query.
            if (c.moveToFirst()) {
                BCardDetail detail = new BCardDetail();
                detail.setBSeq(c.getString((c.getColumnIndex("tr_seq"))));
                detail.setBcardCode(c.getString((c.getColumnIndex("BCARD_CODE"))));
                detail.setSpecId(c.getString((c.getColumnIndex("spec_id"))));
                detail.setBType(c.getString((c.getColumnIndex("B_TYPE"))));
                detail.setBName(c.getString((c.getColumnIndex("B_NM"))));
                detail.setSPN01(c.getString((c.getColumnIndex("S_PN01"))));
                detail.setBPN01(c.getString((c.getColumnIndex("B_PN01"))));
                detail.setBPN02(c.getString((c.getColumnIndex("B_PN02"))));
                detail.setBPN03(c.getString((c.getColumnIndex("B_PN03"))));
                detail.setBPN04(c.getString((c.getColumnIndex("B_PN04"))));

                String values = c.getString((c.getColumnIndex("B_TITLES")));
                if (!TextUtils.isEmpty(values)){
                    if (values.contains(",")){
                        String[] strings = values.split(",");
                        detail.setBTitles(strings);
                    }else {
                        String[] strings = new String[]{values};
                        detail.setBTitles(strings);
                    }
                }
                detail.setBEmail(c.getString((c.getColumnIndex("B_EMAIL"))));
                detail.setBCompany(c.getString((c.getColumnIndex("B_COMPANY"))));
                detail.setBPart(c.getString((c.getColumnIndex("B_PART"))));
                detail.setBPosition(c.getString((c.getColumnIndex("B_POSITION"))));
                detail.setBAddr(c.getString((c.getColumnIndex("B_ADDR"))));
                detail.setBAddrN(c.getString((c.getColumnIndex("B_ADDR_N"))));
                detail.setBAddrDetail(c.getString((c.getColumnIndex("B_ADDR_DETAIL"))));
                detail.setBSkin(c.getString((c.getColumnIndex("B_SKIN"))));
                detail.setBSkinCode(c.getString((c.getColumnIndex("B_SKIN_CODE"))));
                detail.setBTextColor(c.getString((c.getColumnIndex("B_SKIN_TCOLOR"))));
                detail.setBImage(c.getString((c.getColumnIndex("B_IMG"))));
                detail.setBFrontImage(c.getString((c.getColumnIndex("B_CARD_FRONT"))));
                detail.setBBackImage(c.getString((c.getColumnIndex("B_CARD_BACK"))));
                detail.setBAddTxt(c.getString((c.getColumnIndex("B_ADD_TXT"))));
                detail.setBXcode(c.getString((c.getColumnIndex("B_XCODE"))));
                detail.setBYcode(c.getString((c.getColumnIndex("B_YCODE"))));

                detail.setBLive(c.getString((c.getColumnIndex("B_LIVE"))));

                detail.setEditTime(c.getString((c.getColumnIndex("EDATE"))));

                detail.setBNew(c.getString((c.getColumnIndex("new_chk"))));

                detail.setBState(c.getString((c.getColumnIndex("state"))));

                list.add(detail);
            }

            // sample
            if (new SharedData(mContext).getBcardSample() > 0){
                // The first cursor must be closed before the variable is reassigned, because the
                // finally block closes only the cursor the variable holds at the end.
                c.close();
                c = db.rawQuery(sampleQuery, null);
                if (c.moveToFirst()) {
                    BCardDetail detail = new BCardDetail();
                    detail.setBSeq(c.getString((c.getColumnIndex("tr_seq"))));
                    detail.setBcardCode(c.getString((c.getColumnIndex("BCARD_CODE"))));
                    detail.setSpecId(c.getString((c.getColumnIndex("spec_id"))));
                    detail.setBType(c.getString((c.getColumnIndex("B_TYPE"))));
                    detail.setBName(c.getString((c.getColumnIndex("B_NM"))));
                    detail.setSPN01(c.getString((c.getColumnIndex("S_PN01"))));
                    detail.setBPN01(c.getString((c.getColumnIndex("B_PN01"))));
                    detail.setBPN02(c.getString((c.getColumnIndex("B_PN02"))));
                    detail.setBPN03(c.getString((c.getColumnIndex("B_PN03"))));
                    detail.setBPN04(c.getString((c.getColumnIndex("B_PN04"))));
                    String values = c.getString((c.getColumnIndex("B_TITLES")));
                    if (!TextUtils.isEmpty(values)){
                        if (values.contains(",")){
                            String[] strings = values.split(",");
                            detail.setBTitles(strings);
                        }else {
                            String[] strings = new String[]{values};
                            detail.setBTitles(strings);
                        }
                    }
                    detail.setBEmail(c.getString((c.getColumnIndex("B_EMAIL"))));
                    detail.setBCompany(c.getString((c.getColumnIndex("B_COMPANY"))));
                    detail.setBPart(c.getString((c.getColumnIndex("B_PART"))));
                    detail.setBPosition(c.getString((c.getColumnIndex("B_POSITION"))));
                    detail.setBAddr(c.getString((c.getColumnIndex("B_ADDR"))));
                    detail.setBAddrN(c.getString((c.getColumnIndex("B_ADDR_N"))));
                    detail.setBAddrDetail(c.getString((c.getColumnIndex("B_ADDR_DETAIL"))));
                    detail.setBSkin(c.getString((c.getColumnIndex("B_SKIN"))));
                    detail.setBSkinCode(c.getString((c.getColumnIndex("B_SKIN_CODE"))));
                    detail.setBTextColor(c.getString((c.getColumnIndex("B_SKIN_TCOLOR"))));
                    detail.setBImage(c.getString((c.getColumnIndex("B_IMG"))));
                    detail.setBFrontImage(c.getString((c.getColumnIndex("B_CARD_FRONT"))));
                    detail.setBBackImage(c.getString((c.getColumnIndex("B_CARD_BACK"))));
                    detail.setBAddTxt(c.getString((c.getColumnIndex("B_ADD_TXT"))));
                    detail.setBXcode(c.getString((c.getColumnIndex("B_XCODE"))));
                    detail.setBYcode(c.getString((c.getColumnIndex("B_YCODE"))));

                    detail.setBLive(c.getString((c.getColumnIndex("B_LIVE"))));

                    detail.setEditTime(c.getString((c.getColumnIndex("EDATE"))));

                    detail.setBNew(c.getString((c.getColumnIndex("new_chk"))));

                    detail.setBState(c.getString((c.getColumnIndex("state"))));

                    list.add(detail);
                }
            }

            // others
            c.close();
            // The own card code is bound again so that the third block leaves it out.
            c = db.rawQuery(query, new String[]{String.valueOf(new SharedData(mContext).getBcardCode())});
            if (c.moveToFirst())
            {
                do
                {
                    // Integer.parseInt throws on a null or non-numeric state, and the outer catch
                    // then returns null for the whole list.
                    int state = Integer.parseInt(c.getString((c.getColumnIndex("state"))));

                    if (state <= 0){
                        String bc_code = c.getString((c.getColumnIndex("BCARD_CODE")));
                        if (bc_code.equalsIgnoreCase("sample") && new SharedData(mContext).getBcardSample() < 1){

                        }else {
                            BCardDetail detail = new BCardDetail();
                            detail.setBSeq(c.getString((c.getColumnIndex("tr_seq"))));
                            detail.setBcardCode(bc_code);
                            detail.setSpecId(c.getString((c.getColumnIndex("spec_id"))));
                            detail.setBType(c.getString((c.getColumnIndex("B_TYPE"))));
                            detail.setBName(c.getString((c.getColumnIndex("B_NM"))));
                            detail.setSPN01(c.getString((c.getColumnIndex("S_PN01"))));
                            detail.setBPN01(c.getString((c.getColumnIndex("B_PN01"))));
                            detail.setBPN02(c.getString((c.getColumnIndex("B_PN02"))));
                            detail.setBPN03(c.getString((c.getColumnIndex("B_PN03"))));
                            detail.setBPN04(c.getString((c.getColumnIndex("B_PN04"))));

                            String values = c.getString((c.getColumnIndex("B_TITLES")));
                            if (!TextUtils.isEmpty(values)){
                                if (values.contains(",")){
                                    String[] strings = values.split(",");
                                    detail.setBTitles(strings);
                                }else {
                                    String[] strings = new String[]{values};
                                    detail.setBTitles(strings);
                                }
                            }
                            detail.setBEmail(c.getString((c.getColumnIndex("B_EMAIL"))));
                            detail.setBCompany(c.getString((c.getColumnIndex("B_COMPANY"))));
                            detail.setBPart(c.getString((c.getColumnIndex("B_PART"))));
                            detail.setBPosition(c.getString((c.getColumnIndex("B_POSITION"))));
                            detail.setBAddr(c.getString((c.getColumnIndex("B_ADDR"))));
                            detail.setBAddrN(c.getString((c.getColumnIndex("B_ADDR_N"))));
                            detail.setBAddrDetail(c.getString((c.getColumnIndex("B_ADDR_DETAIL"))));
                            detail.setBSkin(c.getString((c.getColumnIndex("B_SKIN"))));
                            detail.setBSkinCode(c.getString((c.getColumnIndex("B_SKIN_CODE"))));
                            detail.setBTextColor(c.getString((c.getColumnIndex("B_SKIN_TCOLOR"))));
                            detail.setBImage(c.getString((c.getColumnIndex("B_IMG"))));
                            detail.setBFrontImage(c.getString((c.getColumnIndex("B_CARD_FRONT"))));
                            detail.setBBackImage(c.getString((c.getColumnIndex("B_CARD_BACK"))));
                            detail.setBAddTxt(c.getString((c.getColumnIndex("B_ADD_TXT"))));
                            detail.setBXcode(c.getString((c.getColumnIndex("B_XCODE"))));
                            detail.setBYcode(c.getString((c.getColumnIndex("B_YCODE"))));

                            detail.setBLive(c.getString((c.getColumnIndex("B_LIVE"))));

                            detail.setEditTime(c.getString((c.getColumnIndex("EDATE"))));

                            detail.setBNew(c.getString((c.getColumnIndex("new_chk"))));

                            detail.setBState(c.getString((c.getColumnIndex("state"))));

                            list.add(detail);

                        }
                    }

                } while (c.moveToNext());

            }
            c.close();
            return list;

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }finally {
            // The finally block also closes the cursor when an exception left it open.
            if (c != null){
                c.close();
            }
        }
    }

    /**
     * Only changes the state column of an existing card matched by spec_id and BCARD_CODE; when no
     * such card exists, nothing is inserted. Errors are printed and swallowed, so callers get no
     * failure signal.
     */
    public void setBcardState(BCardDetail data){
        String s_query = "SELECT tr_seq from bcard_tbl " + "where spec_id = ?" + " and " + "BCARD_CODE = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor c = db.rawQuery(s_query, new String[]{String.valueOf(data.getSpecId()), String.valueOf(data.getBcardCode())});

            if(c.getCount() > 0){
                String query = "UPDATE bcard_tbl set " + "state = ?" + " where spec_id = ?" + " and " + "BCARD_CODE = ?";

                db.execSQL(query, new Object[]{String.valueOf(data.getBState()), String.valueOf(data.getSpecId()), String.valueOf(data.getBcardCode())});
            }
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets status on rows whose origin_number and name both match exactly; if none match, the
     * update changes nothing.
     */
    public void updateFriendBookData(String phoneNum, String name, String status) {
        String query = "UPDATE my_friend_book SET status=? WHERE origin_number=? and name=?";

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query, new Object[]{String.valueOf(status), String.valueOf(phoneNum), String.valueOf(name)});
    }

    /**
     * Sets status on every phone_log row with that exact number, so all calls and messages from
     * the number share one status.
     */
    public void updatePhoneLogData(String phoneNum, String status) {
        String query = "UPDATE phone_log SET status=? WHERE number=?";

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query, new Object[]{String.valueOf(status), String.valueOf(phoneNum)});
    }

    /**
     * Upsert on origin_number. An existing number gets its status replaced, on every matching row
     * since the column is not unique. A new number is inserted, and the column default fills its
     * regdate.
     */
    public void updateSafeDenyData(String phoneNum, String status) {
        String select = "SELECT * FROM safe_deny_number WHERE origin_number=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(select, new String[]{String.valueOf(phoneNum)});
        if (c.moveToFirst()){
            // update
            String query = "UPDATE safe_deny_number SET status=? WHERE origin_number=?";
            db.execSQL(query, new Object[]{String.valueOf(status), String.valueOf(phoneNum)});
        }else {
            // insert
            String query = "INSERT INTO safe_deny_number " + "(origin_number, " + "status) VALUES " + "(?,?)";

            db.execSQL(query, new Object[]{String.valueOf(phoneNum), String.valueOf(status)});
        }
        c.close();
    }

    /**
     * Empties safe_deny_number; the regdate values are lost with the rows.
     */
    public void deleteAllSafeDenyData() {
        String query = "DELETE FROM safe_deny_number";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
    }

    /**
     * Writes the whole list in one multi-row INSERT. DatabaseUtils.sqlEscapeString wraps each
     * value in single quotes and doubles any quote inside it, so two entries give "... VALUES
     * ('n1','f1'),('n2','f2')". An empty list leaves the statement ending at "VALUES ", which
     * SQLite rejects, so execSQL throws.
     */
    public void insertAllSafeDenyData(ArrayList<MySafeSpam> data) {
        StringBuilder insert = new StringBuilder();
        insert.append("INSERT INTO safe_deny_number " + "(origin_number, " + "status) VALUES ");

        for (int i = 0; i < data.size(); i++){
            String number = DatabaseUtils.sqlEscapeString(String.valueOf(data.get(i).getNumber()));
            String flag = DatabaseUtils.sqlEscapeString(String.valueOf(data.get(i).getFlag()));
            // Every tuple but the last is followed by a comma; i >= size - 1 holds only for the
            // last index.
            if (i >= data.size() - 1){
                insert.append("(" + number + "," + flag + ")");
            }else {
                insert.append("(" + number + "," + flag + "),");
            }
        }
        String query = insert.toString();
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
    }

    /**
     * date_seconds records the insert time in milliseconds as text. The autoincrement seq gives
     * the insertion order that searchSafeSpamLog sorts by.
     */
    public void insertSafeSpamLogData(String phoneNum, String status) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "INSERT INTO phone_sd_log "
                + "(number, "
                + "status, "
                + "date_seconds) VALUES "
                + "(?,?,?)";

        db.execSQL(query, new Object[]{String.valueOf(phoneNum), String.valueOf(status), String.valueOf(System.currentTimeMillis())});
    }

    /**
     * Returns the first friend row whose origin_number equals the input exactly, with no hyphen
     * stripping, or null. Unlike the other friend readers it also copies status from column 13.
     */
    public FriendBookList searchPhoneNum(String phoneNum) {

        String query = "SELECT * FROM my_friend_book WHERE origin_number=?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(phoneNum)});
        FriendBookList list = null;
        try {
            if (c.moveToFirst()) {
                list = new FriendBookList();
                list.setKey((c.getString(0)));
                list.setImage((c.getString(1)));
                list.setName((c.getString(2)));
                list.setEmail((c.getString(3)));
                list.setCompany((c.getString(4)));
                list.setFavorite((c.getString(5)));
                list.setNumber((c.getString(6)));
                list.setKctNumber((c.getString(7)));
                list.setHasKct((c.getString(8)));
                list.setiSNew((c.getString(9)));
                list.setSubNumber((c.getString(10)));
                list.setSubNumber1((c.getString(11)));
                list.setSpecID((c.getString(12)));
                list.setState((c.getString(13)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return list;
    }


    /**
     * Returns the first matching row's number, status and regdate, or null when the number is not
     * listed.
     */
    public SafeDenyList searchSafeDeny(String phoneNum) {

        String query = "SELECT * FROM safe_deny_number WHERE origin_number=?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(phoneNum)});
        SafeDenyList list = null;
        try {
            if (c.moveToFirst()) {
                list = new SafeDenyList();
                list.setNumber((c.getString(1)));
                list.setStatus((c.getString(2)));
                list.setDate((c.getString(3)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }

        return list;
    }

    /**
     * Pages through phone_sd_log rows with the given status, 20 per page, newest insert first by
     * seq. offset counts the rows to skip: offset 40 returns rows 41 to 60. Only the number
     * (column 4) and date_seconds (column 2) are copied into each entry.
     */
    public ArrayList<ShareSafeDenyList> searchSafeSpamLog(String status, int offset){
        String query = "SELECT * FROM phone_sd_log WHERE status=? order by seq desc limit 20 offset " + offset;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(status)});

        ArrayList<ShareSafeDenyList> data = new ArrayList<>();

        try {
            if (c.moveToFirst()) {
                do {
                    ShareSafeDenyList list = new ShareSafeDenyList();
                    list.setPNumber((c.getString( 4)));
                    list.setDate((c.getString( 2)));

                    data.add(list);
                } while (c.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            c.close();
        }

        return data;
    }

    /**
     * COUNT returns a single row even with no matches, so this normally yields a digit string such
     * as "0". The empty string remains only when reading that row throws.
     */
    public String searchSafeSpamTotalCount(String status){
        String query = "SELECT COUNT(seq) as cnt FROM phone_sd_log WHERE status=?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(status)});

        String total_cnt = "";

        try {
            if (c.moveToFirst()) {
                total_cnt = c.getString(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            c.close();
        }

        return total_cnt;
    }

    /**
     * Counts o2o_category rows whose new_icon is '1'. It closes the database before returning, so
     * the next call reopens it.
     */
    public int getO2ONewCount() {
        String query = "SELECT * FROM o2o_category Where new_icon = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);

        int count = 0;
        try {
            if (c.getCount() != 0) {
                count = c.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            c.close();
            db.close();
        }
        return count;
    }
    /**
     * Removes every row but keeps the table.
     */
    public void deleteO2OData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("o2o_category", null, null);
        db.close();
    }

    // 검색어 insert
    public void insertSearchData(String value) {

        // Trimming is used only for the emptiness test; the untrimmed value is what gets stored
        // and matched. A null value throws here, before any query runs.
        if (!TextUtils.isEmpty(value.trim())){
            String query = "SELECT * FROM search_word_list WHERE record=?";

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            Cursor c = db.rawQuery(query, new String[]{value});
            try {

                // reg_date stores a year-month-day string formatted with this pattern in the
                // default locale. It is kept apart from the millisecond value that is used for
                // ordering.
                SimpleDateFormat sdf = new SimpleDateFormat("yy년 MM월 dd일");
                Calendar cal = Calendar.getInstance();
                String current_date = sdf.format(cal.getTime());

                long current_seconds = System.currentTimeMillis() ;

                // A word already present keeps its row and seq and only gets new timestamps, which
                // moves it to the top of getSearchRecordList. A new word is inserted with a fresh
                // seq.
                if (c.moveToFirst()) {

                    values.put("reg_date", current_date);
                    values.put("seconds", current_seconds);

                    db.update("search_word_list", values, "record= ?", new String[]{value});

                }else {

                    values.put("record", value);
                    values.put("reg_date", current_date);
                    values.put("seconds", current_seconds);


                    // db.insert returns -1 on failure instead of throwing; seq comes from
                    // AUTOINCREMENT.
                    db.insert("search_word_list", null, values);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
                db.close();
            }
        }
    }

    //최근 검색어 개별 삭제
    public void deleteSearchRecordResult(SearchRecord search_result) {
        // Deletes one record, then lowers every larger seq by one to keep the numbers contiguous:
        // with seqs 1 to 5, deleting 3 turns 4 and 5 into 3 and 4. The delete runs first so that
        // seq 3 is free when the next row takes it.
        String query = "UPDATE search_word_list SET seq=seq-1 WHERE seq>" + search_result.getSeq();

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("search_word_list", "seq = ?", new String[]{String.valueOf(search_result.getSeq())});
        db.execSQL(query);
        db.close();
    }

    /**
     * Returns at most 20 records, the most recently searched or re-searched first, ordered by the
     * seconds value.
     */
    public List<SearchRecord> getSearchRecordList() {

        List<SearchRecord> result = new ArrayList<SearchRecord>();

        String query = "SELECT * FROM search_word_list ORDER BY seconds DESC LIMIT 20";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, null);

        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    SearchRecord searchResult = new SearchRecord();
                    // The int seq read here is the value deleteSearchRecordResult uses to remove
                    // the record.
                    searchResult.setSeq(c.getInt(c.getColumnIndex("seq")));
                    searchResult.setRecord(c.getString(c.getColumnIndex("record")));
                    searchResult.setTime(c.getString(c.getColumnIndex("reg_date")));

                    result.add(searchResult);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return result;
    }

    // 전체 store_list_book 삭제

    public void AllDeleteStoreCallBook(){

        // Removes all store_list_book rows; the table stays for later inserts.
        SQLiteDatabase db = this.getWritableDatabase();

        String Update = "DELETE FROM store_list_book";

        db.execSQL(Update);

        db.close();
    }

    // 전체 new icon 삭제

    public void setAllNewIconDisable(){

        SQLiteDatabase db = this.getWritableDatabase();

        // Clears the isNew flag on all stored store entries.
        String Update = "UPDATE store_list_book set isNew = '0'";

        db.execSQL(Update);

        db.close();
    }

    public void setAllFriendNewIconDisable(){

        // Clears the isNew flag on all friend rows, so getNewFriendBookList returns an empty list
        // until rows are marked again.
        SQLiteDatabase db = this.getWritableDatabase();

        String Update = "UPDATE my_friend_book set isNew = '0'";

        db.execSQL(Update);

        db.close();
    }

    public List<FriendBookList> getNewFriendBookList() {

        List<FriendBookList> callList = new ArrayList<FriendBookList>();

        // Example: a name starting with a character from the first range sorts before "Amy", and
        // "Amy" sorts before "7 Days", whatever the collation alone would give.
        String query = "SELECT * FROM my_friend_book WHERE isNew = '1' ORDER BY (CASE WHEN substr(name ,1, 1) BETWEEN '\u3131' AND '\uD7A3' THEN 1 " +
                " WHEN substr(name, 1, 1) BETWEEN 'A' AND 'Z' THEN 2" +
                " WHEN substr(name, 1, 1) BETWEEN 'a' AND 'z' THEN 2" +
                " ELSE 3 END), name COLLATE LOCALIZED ASC";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, null);

        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    try {
                        FriendBookList list = new FriendBookList();
                        list.setKey((c.getString(0)));
                        list.setImage((c.getString(1)));
                        list.setName((c.getString(2)));
                        list.setEmail((c.getString(3)));
                        list.setCompany((c.getString(4)));
                        list.setFavorite((c.getString(5)));
                        list.setNumber((c.getString(6)));
                        list.setKctNumber((c.getString(7)));
                        list.setHasKct((c.getString(8)));
                        list.setiSNew((c.getString(9)));
                        list.setSubNumber((c.getString(10)));
                        list.setSubNumber1((c.getString(11)));
                        list.setSpecID((c.getString(12)));

                        callList.add(list);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return callList;
    }

    /**
     * Returns the favorite rows in the same three-group name order, but with the stored favorite
     * value replaced: the first row that maps gets "2" and the rest get an empty string.
     */
    public List<FriendBookList> getAllFriendBookFavoriteList(){
        List<FriendBookList> callList = new ArrayList<FriendBookList>();

        String query = "SELECT * FROM my_friend_book WHERE favorite = '1' ORDER BY (CASE WHEN substr(name ,1, 1) BETWEEN '\u3131' AND '\uD7A3' THEN 1 " +
                " WHEN substr(name, 1, 1) BETWEEN 'A' AND 'Z' THEN 2" +
                " WHEN substr(name, 1, 1) BETWEEN 'a' AND 'z' THEN 2" +
                " ELSE 3 END), name COLLATE LOCALIZED ASC";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, null);

        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                int count = 0;
                do {
                    try {
                        FriendBookList list = new FriendBookList();
                        list.setKey((c.getString(0)));
                        list.setImage((c.getString(1)));
                        list.setName((c.getString(2)));
                        list.setEmail((c.getString(3)));
                        list.setCompany((c.getString(4)));
                        // count goes up only after a row maps without error, so if the first row
                        // throws, the next row that succeeds gets "2".
                        if (count == 0){
                            list.setFavorite("2");
                        }else {
                            list.setFavorite("");
                        }
                        list.setNumber((c.getString(6)));
                        list.setKctNumber((c.getString(7)));
                        list.setHasKct((c.getString(8)));
                        list.setiSNew((c.getString(9)));
                        list.setSubNumber((c.getString(10)));
                        list.setSubNumber1((c.getString(11)));
                        list.setSpecID((c.getString(12)));

                        count++;

                        callList.add(list);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return callList;
    }


    /**
     * Returns non-favorite rows in the three-group order. In SQL a NULL favorite makes favorite !=
     * '1' unknown, so rows with no favorite value are left out. The first mapped row gets favorite
     * "0" and the rest get an empty string.
     */
    public List<FriendBookList> getAllFriendBookList() {

        List<FriendBookList> callList = new ArrayList<FriendBookList>();

        String query = "SELECT * FROM my_friend_book WHERE favorite != '1' ORDER BY (CASE WHEN substr(name ,1, 1) BETWEEN '\u3131' AND '\uD7A3' THEN 1 " +
                " WHEN substr(name, 1, 1) BETWEEN 'A' AND 'Z' THEN 2" +
                " WHEN substr(name, 1, 1) BETWEEN 'a' AND 'z' THEN 2" +
                " ELSE 3 END), name COLLATE LOCALIZED ASC";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, null);

        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                int count = 0;
                do {
                    try {
                        FriendBookList list = new FriendBookList();
                        list.setKey((c.getString(0)));
                        list.setImage((c.getString(1)));
                        list.setName((c.getString(2)));
                        list.setEmail((c.getString(3)));
                        list.setCompany((c.getString(4)));
                        if (count == 0){
                            list.setFavorite("0");
                        }else {
                            list.setFavorite("");
                        }
                        list.setNumber((c.getString(6)));
                        list.setKctNumber((c.getString(7)));
                        list.setHasKct((c.getString(8)));
                        list.setiSNew((c.getString(9)));
                        list.setSubNumber((c.getString(10)));
                        list.setSubNumber1((c.getString(11)));
                        list.setSpecID((c.getString(12)));

                        count++;

                        callList.add(list);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return callList;
    }

    /**
     * Empties my_friend_book, favorites included.
     */
    public void AllDeleteFriendBook(){

        SQLiteDatabase db = this.getWritableDatabase();

        String Update = "DELETE FROM my_friend_book";

        db.execSQL(Update);

        db.close();
    }

    /**
     * The condition uses OR, so this removes the row with the given seq and also every other row
     * sharing its origin_number, such as a separate favorite copy made by insertFavoriteData.
     */
    public void DeleteFriendListFromDB(FriendBookList data){

        SQLiteDatabase db = this.getWritableDatabase();

        String Update = "DELETE FROM my_friend_book WHERE seq = ? OR origin_number = ?";

        db.execSQL(Update, new Object[]{String.valueOf(data.getKey()), String.valueOf(data.getNumber())});

        db.close();
    }

    /**
     * Upserts by seq. An existing key has all fields replaced, with an empty favorite stored as
     * "0". Otherwise a new row is inserted with an autoincrement seq, not data.getKey(), and the
     * favorite value as given. status is written on neither path.
     */
    public boolean insertFriendBookSingleData(FriendBookList data) {
        String query = "SELECT * FROM  my_friend_book  WHERE seq =?";

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(data.getKey())});
        try {
            if (c.moveToFirst()) {
                String favo = data.getFavorite();
                if (TextUtils.isEmpty(favo)){
                    favo = "0";
                }
                values.put("image", data.getImage());
                values.put("name", data.getName());
                values.put("email", data.getEmail());
                values.put("company", data.getCompany());
                values.put("favorite", favo);
                values.put("origin_number", data.getNumber());
                values.put("kct_number", data.getKctNumber());
                values.put("hasKct", data.getHasKct());
                values.put("isNew", data.getIsNew());
                values.put("origin_number2", data.getSubNumber());
                values.put("origin_number3", data.getSubNumber1());
                values.put("spec_id", data.getSpecID());

                db.update("my_friend_book", values, "seq= ?", new String[]{data.getKey()});


            } else {
                values.put("image", data.getImage());
                values.put("name", data.getName());
                values.put("email", data.getEmail());
                values.put("company", data.getCompany());
                values.put("favorite", data.getFavorite());
                values.put("origin_number", data.getNumber());
                values.put("kct_number", data.getKctNumber());
                values.put("hasKct", data.getHasKct());
                values.put("isNew", data.getIsNew());
                values.put("origin_number2", data.getSubNumber());
                values.put("origin_number3", data.getSubNumber1());
                values.put("spec_id", data.getSpecID());

                db.insert("my_friend_book", null, values );
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }

        return true;
    }

    /**
     * With nonFavor false, inserts the contact as a new row even when its number is already
     * stored, so one number can have several rows. With nonFavor true, deletes only that number's
     * favorite rows and leaves its non-favorite rows in place.
     */
    public boolean insertFavoriteData(FriendBookList data, boolean nonFavor) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        if (!nonFavor){
            values.put("image", data.getImage());
            values.put("name", data.getName());
            values.put("email", data.getEmail());
            values.put("company", data.getCompany());
            values.put("favorite", data.getFavorite());
            values.put("origin_number", data.getNumber());
            values.put("kct_number", data.getKctNumber());
            values.put("hasKct", data.getHasKct());
            values.put("isNew", data.getIsNew());
            values.put("origin_number2", data.getSubNumber());
            values.put("origin_number3", data.getSubNumber1());
            values.put("spec_id", data.getSpecID());

            db.insert("my_friend_book", null, values );
        }else {
            String query = "DELETE FROM my_friend_book WHERE favorite = '1' AND origin_number = ?";
            db.execSQL(query, new Object[]{String.valueOf(data.getNumber())});
        }

        db.close();

        return true;
    }

    /**
     * Hyphens are removed on both sides before comparing, so an input of "12-345" matches a stored
     * "12345" or "1-2345" in either origin_number or kct_number. An empty or null number returns
     * "" without touching the database.
     */
    public String getFriendNameFromNumber(String number) {
        String name = "";
        if (!TextUtils.isEmpty(number)){
            // SQLite reads the double-quoted "-" and "" as string literals because no column has
            // those names.
            String query = "SELECT name FROM my_friend_book WHERE REPLACE(origin_number, \"-\", \"\" ) = ? OR REPLACE(kct_number, \"-\", \"\" ) = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery(query, new String[]{number.replace("-",""), number.replace("-","")});
            try {
                if (c.moveToFirst()) {
                    name = (c.getString(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
                name = "";
            } finally {
                c.close();
                db.close();
            }
        }
        return name;
    }

    /**
     * Here only the stored numbers lose their hyphens, so the caller must pass the number without
     * hyphens for it to match. Returns the first matching row, or null.
     */
    public FriendBookList getFriendInfoFromNumber(String number) {

        FriendBookList list = null;
        if (!TextUtils.isEmpty(number)){
            String query = "SELECT * FROM my_friend_book WHERE REPLACE(origin_number, \"-\", \"\" ) = ? OR REPLACE(kct_number, \"-\", \"\" ) = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor c = db.rawQuery(query, new String[]{number, number});
            try {
                if (c.moveToFirst()) {
                    list = new FriendBookList();
                    list.setKey((c.getString(0)));
                    list.setImage((c.getString(1)));
                    list.setName((c.getString(2)));
                    list.setEmail((c.getString(3)));
                    list.setCompany((c.getString(4)));
                    list.setFavorite((c.getString(5)));
                    list.setNumber((c.getString(6)));
                    list.setKctNumber((c.getString(7)));
                    list.setHasKct((c.getString(8)));
                    list.setiSNew((c.getString(9)));
                    list.setSubNumber((c.getString(10)));
                    list.setSubNumber1((c.getString(11)));
                    list.setSpecID((c.getString(12)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
                db.close();
            }
        }
        return list;
    }


    /**
     * Compares the input as given with the stored kct_number minus its hyphens; returns "" when
     * nothing matches.
     */
    public String getStoreNameFromNumber(String number) {

        String name = "";

        String query = "SELECT name FROM store_list_book WHERE REPLACE(kct_number, \"-\", \"\" ) = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(number)});
        try {
            if (c.moveToFirst()) {
                name = (c.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return name;
    }

    /**
     * Exact match on origin_number or kct_number with no hyphen removal; returns "" when absent.
     */
    public String getFriendImageFromNumber(String number) {

        String name = "";

        String query = "SELECT image FROM my_friend_book WHERE origin_number = ? OR kct_number = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(number), String.valueOf(number)});
        try {
            if (c.moveToFirst()) {
                name = (c.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return name;
    }

    /**
     * Returns the mapped row, or null. The return inside try still runs the finally block, so the
     * cursor and database are closed on both paths. There is no catch, so query errors reach the
     * caller.
     */
    public FriendBookList isExistFriendDataBook(String number){
        String query = "SELECT * FROM  my_friend_book  WHERE origin_number =?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(number)});

        FriendBookList list = new FriendBookList();
        try {
            if (c.moveToFirst()) {
                list.setKey((c.getString(0)));
                list.setImage((c.getString(1)));
                list.setName((c.getString(2)));
                list.setEmail((c.getString(3)));
                list.setCompany((c.getString(4)));
                list.setFavorite((c.getString(5)));
                list.setNumber((c.getString(6)));
                list.setKctNumber((c.getString(7)));
                list.setHasKct((c.getString(8)));
                list.setiSNew((c.getString(9)));
                list.setSubNumber((c.getString(10)));
                list.setSubNumber1((c.getString(11)));
                list.setSpecID((c.getString(12)));

                return list;
            }
        } finally {
            if (c != null){
                c.close();
            }
            db.close();
        }

        return null;
    }

    /**
     * Same matching rule as getStoreNameFromNumber, but returns the image column.
     */
    public String getStoreImageFromNumber(String number) {

        String image = "";

        String query = "SELECT image FROM store_list_book WHERE REPLACE(kct_number, \"-\", \"\" ) = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(number)});
        try {
            if (c.moveToFirst()) {
                image = (c.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return image;
    }

    /**
     * Substring match: an input of "345" finds a row stored as "12345" or "3456". With no ORDER
     * BY, LIMIT 1 gives whichever matching row SQLite returns first. A % or _ in the input acts as
     * a LIKE wildcard.
     */
    public String getLikeFriendNameFromNumber(String number) {
        String name = "";

        String likeTag = "%" + number + "%";

        String query = "SELECT name FROM my_friend_book WHERE origin_number like ? OR kct_number like ? LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{likeTag, likeTag});
        try {
            if (c.moveToFirst()) {
                name = (c.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return name;
    }

    /**
     * Like the friend version, but searches store_list_book and strips hyphens from kct_number
     * before the substring test.
     */
    public String getLikeStoreNameFromNumber(String number) {

        String name = "";

        String likeTag = "%" + number + "%";

        String query = "SELECT name FROM store_list_book WHERE REPLACE(kct_number, \"-\", \"\" ) like ? LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{likeTag});
        try {
            if (c.moveToFirst()) {
                name = (c.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return name;
    }

    /**
     * Searches store_list_book for the exact name first and returns its kct_number. It returns ""
     * when neither table has the name.
     */
    public String getNumberFromName(String name){
        String result = "";
        String query = "SELECT kct_number FROM store_list_book WHERE name = ? LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(name)});

        try {
            if (c.moveToFirst()) {
                result = (c.getString(0));
            }else {
                // Runs only when no store matched. The friend's origin_number is returned as
                // stored, hyphens included.
                query = "SELECT origin_number FROM my_friend_book WHERE name = ? LIMIT 1";
                c = db.rawQuery(query, new String[]{String.valueOf(name)});

                if (c.moveToFirst()) {
                    result = (c.getString(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return result;
    }


    /**
     * Returns every phone_log row, latest date_seconds first, with the stored name replaced. If
     * Functions.searchPhoneBookList finds the row's number, the row gets that contact's name and
     * title type "5"; otherwise the name becomes "" and the type "0". The lookup runs once per
     * row, so the cost grows with the size of the log.
     */
    public List<PhoneCallList> getAllCallLog(){
        List<PhoneCallList> log = new ArrayList<PhoneCallList>();
        String query = "SELECT * FROM phone_log ORDER BY date_seconds desc";


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);
        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    PhoneCallList list = new PhoneCallList();
                    list.setID((c.getString(0)));
                    list.setOriginID((c.getString(1)));
                    // date_seconds is TEXT; getLong turns the stored digits back into a
                    // millisecond value.
                    list.setDate((c.getLong(2)));
                    list.setName((c.getString(3)));
                    list.setNumber((c.getString(4)));
                    list.setDuration((c.getString(5)));
                    list.setType((c.getString(6)));
                    list.setSMSRead((c.getString(7)));
                    list.setLogCount((c.getString(8)));
                    list.setFomDate((c.getString(9)));

                    FriendBookList f_list = new Functions(mContext).searchPhoneBookList(list.getNumber());
                    if (f_list != null){
                        list.setName(f_list.getName());
                        list.setTitleType("5");
                    }else {
                        list.setName("");
                        list.setTitleType("0");
                    }

                    log.add(list);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return log;
    }

    /**
     * Same mapping as getAllCallLog, 20 rows per page: from 0 gives the latest 20 rows, from 20
     * the next 20.
     */
    public List<PhoneCallList> getAllCallLog( int from){
        List<PhoneCallList> log = new ArrayList<PhoneCallList>();

        String query = "SELECT * FROM phone_log ORDER BY date_seconds desc limit 20 offset " + from;
        Log.d(TAG,"query :::::: "+query);
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);
        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    PhoneCallList list = new PhoneCallList();
                    list.setID((c.getString(0)));
                    list.setOriginID((c.getString(1)));
                    list.setDate((c.getLong(2)));
                    list.setName((c.getString(3)));
                    list.setNumber((c.getString(4)));
                    list.setDuration((c.getString(5)));
                    list.setType((c.getString(6)));
                    list.setSMSRead((c.getString(7)));
                    list.setLogCount((c.getString(8)));
                    list.setFomDate((c.getString(9)));

                    FriendBookList f_list = new Functions(mContext).searchPhoneBookList(list.getNumber());
                    if (f_list != null){
                        list.setName(f_list.getName());
                        list.setTitleType("5");
                    }else {
                        list.setName("");
                        list.setTitleType("0");
                    }

                    log.add(list);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return log;
    }
    
    /**
     * Strips hyphens from the input and compares it exactly with the stored number. Returns up to
     * 50 rows newest first, with stored names left as they are. A null number throws before the
     * query runs.
     */
    public List<PhoneCallList> getPhoneLogFromNumber(String number){
        List<PhoneCallList> log = new ArrayList<PhoneCallList>();
        String query = "SELECT * FROM phone_log WHERE number = ? ORDER BY date_seconds desc LIMIT 50";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{number.replace("-", "")});
        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    PhoneCallList list = new PhoneCallList();
                    list.setID((c.getString(0)));
                    list.setOriginID((c.getString(1)));
                    list.setDate((c.getLong(2)));
                    list.setName((c.getString(3)));
                    list.setNumber((c.getString(4)));
                    list.setDuration((c.getString(5)));
                    list.setType((c.getString(6)));
                    list.setSMSRead((c.getString(7)));
                    list.setLogCount((c.getString(8)));
                    list.setFomDate((c.getString(9)));

                    log.add(list);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return log;
    }

    /**
     * Checks that the seq exists before deleting, so true means a row was found and deleted, and a
     * missing seq returns false.
     */
    public boolean deleteCallLog(String seq){
        SQLiteDatabase db = this.getWritableDatabase();

        String s_query = "SELECT seq FROM phone_log WHERE seq= ?";

        String del_query = "DELETE FROM phone_log WHERE seq = ?";

        boolean success = false;
        try {
            Cursor c = db.rawQuery(s_query, new String[]{String.valueOf(seq)});
            if (c.moveToFirst()) {
                db.execSQL(del_query, new Object[]{String.valueOf(seq)});
                success = true;
            }
            c.close();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;

    }

    /**
     * Returns true unless execSQL throws; an already empty table also returns true.
     */
    public boolean deleteCallLogAll() {
        SQLiteDatabase db = this.getWritableDatabase();

        String del_query = "DELETE FROM phone_log";

        boolean success = false;
        try {
            db.execSQL(del_query);

            success = true;

        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Same effect as deleteAllLastLog, except that it leaves the database open and reports failure
     * through its result.
     */
    public boolean deleteCallLastLogAll() {
        SQLiteDatabase db = this.getWritableDatabase();

        String del_query = "DELETE FROM last_log_record";

        boolean success = false;
        try {
            db.execSQL(del_query);

            success = true;

        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Returns the phone_log row with the largest date_seconds; LIMIT 1 makes the loop body run
     * once. An empty table gives a PhoneCallList with nothing set, not null.
     */
    public PhoneCallList getLastLogData(){

        PhoneCallList list = new PhoneCallList();

        String query = "SELECT * FROM phone_log ORDER BY date_seconds desc LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);
        try {
            if (c.moveToFirst()) {
                do {
                    list.setID((c.getString(0)));
                    list.setOriginID((c.getString(1)));
                    list.setDate((c.getLong(2)));
                    list.setName((c.getString(3)));
                    list.setNumber((c.getString(4)));
                    list.setDuration((c.getString(5)));
                    list.setType((c.getString(6)));
                    list.setSMSRead((c.getString(7)));
                    list.setLogCount((c.getString(8)));
                    list.setFomDate((c.getString(9)));

                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return list;
    }

    /**
     * True only when the number is stored exactly with favorite '1'.
     */
    public boolean isExistFavorite(String number) {

        boolean isExist = false;

        String query = "SELECT * FROM my_friend_book WHERE origin_number = ? AND favorite = '1'";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(number)});
        try {
            if (c.moveToFirst()) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }

        return isExist;
    }

    /**
     * Keeps one row per type: it deletes the type's existing rows, then inserts the new one. Every
     * path that returns gives true, including one where an error was caught. The inner finally
     * closes the database before the outer finally closes the cursor.
     */
    public boolean insertLastLogRecord(PhoneCallList data) {
        SQLiteDatabase db = this.getWritableDatabase();

        boolean isExist = true;

        String query = "SELECT * FROM last_log_record WHERE type = ? ORDER BY date_seconds desc";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(data.getType())});
        try {
            if (c.moveToFirst()) {

                // Deletes all rows of the type, so duplicates of that type are cleared too.
                db.delete("last_log_record", "type = ?", new String[]{String.valueOf(data.getType())});

            }

            ContentValues values = new ContentValues();
            try {

                values.put("date_seconds", data.getDate());
                values.put("number", data.getNumber());
                values.put("log_count", data.getLogCount());
                values.put("type", data.getType());

                db.insert("last_log_record", null, values);

            } finally {
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }

        return isExist;
    }

    /**
     * Reads the row for the type by position: date_seconds 0, number 1, log_count 2, type 3. When
     * none exists, the returned object has nothing set.
     */
    public PhoneCallList getLastLog(String type) {
        PhoneCallList data = new PhoneCallList();

        String query = "SELECT * FROM last_log_record WHERE type = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(type)});
        try {
            if (c.moveToFirst()) {
                data.setDate(c.getLong(0));
                data.setNumber(c.getString(1));
                data.setLogCount(c.getString(2));
                data.setType(c.getString(3));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }

        return data;

    }

    // 전체 last log 삭제

    public void deleteAllLastLog(){

        // Removes every last_log_record row, then closes the database.
        SQLiteDatabase db = this.getWritableDatabase();

        String Update = "DELETE FROM last_log_record";

        db.execSQL(Update);

        db.close();
    }

    /**
     * Merges the entry with the oldest row of its class: for callOrSMS 0 that means rows whose
     * type is not '4', for any other value rows whose type is '4'. If the two share a class and
     * the stored number without hyphens equals the entry's number, the row is overwritten and its
     * log_count raised by one. Otherwise a new row is inserted with the entry's log count. If the
     * class has no row at all, the entry is inserted with log_count "1".
     */
    public boolean insertInitCallLog(PhoneCallList data, int callOrSMS){

        String query;

        if (callOrSMS == 0){
            query = "SELECT seq, log_count, number, type FROM phone_log WHERE TYPE != '4' ORDER BY date_seconds asc LIMIT 1";
        }else {
            query = "SELECT seq, log_count, number, type FROM phone_log WHERE TYPE = '4' ORDER BY date_seconds asc LIMIT 1";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        Cursor c = db.rawQuery(query, null);
        try {
            if (c.moveToFirst()) {
                String seq = c.getString(0);
                // A null or non-numeric log_count throws here; the catch prints it and nothing is
                // written.
                int count = Integer.parseInt(c.getString(1));
                String number = "";

                if (!TextUtils.isEmpty(c.getString(2))){
                    number = c.getString(2).replace("-","");
                }

                // Example: the oldest type '4' row holds "12-34" with log_count 2. An incoming
                // type '4' entry for "1234" overwrites it with log_count 3, while an incoming
                // entry of another type inserts a new row.
                if (c.getString(3).equalsIgnoreCase("4")){

                    if (data.getType().equalsIgnoreCase("4")){
                        // sms logs
                        if (number.equalsIgnoreCase(data.getNumber())){
                            // +1
                            count = count + 1;

                            values.put("origin_seq", data.getID());
                            values.put("date_seconds", data.getDate());
                            values.put("name", data.getName());
                            values.put("number", data.getNumber());
                            values.put("duration", data.getDuration());
                            values.put("type", data.getType());
                            values.put("SMSRead", data.getSMSRead());
                            values.put("log_count", "" + count);
                            values.put("fromTime", data.getFomDate());

                            db.update("phone_log", values, "seq= ?", new String[]{seq});

                        }else {
                            // insert
                            values.put("origin_seq", data.getID());
                            values.put("date_seconds", data.getDate());
                            values.put("name", data.getName());
                            values.put("number", data.getNumber());
                            values.put("duration", data.getDuration());
                            values.put("type", data.getType());
                            values.put("SMSRead", data.getSMSRead());
                            values.put("log_count", data.getLogCount());
                            values.put("fromTime", data.getFomDate());

                            db.insert("phone_log", null, values );
                        }
                    }else {
                        // insert
                        values.put("origin_seq", data.getID());
                        values.put("date_seconds", data.getDate());
                        values.put("name", data.getName());
                        values.put("number", data.getNumber());
                        values.put("duration", data.getDuration());
                        values.put("type", data.getType());
                        values.put("SMSRead", data.getSMSRead());
                        values.put("log_count", data.getLogCount());
                        values.put("fromTime", data.getFomDate());

                        db.insert("phone_log", null, values );
                    }

                }else {
                    // Mirror of the branch above for a stored row whose type is not '4': only an
                    // entry that is also not type '4' can merge into it.
                    if (!data.getType().equalsIgnoreCase("4")){

                        if (number.equalsIgnoreCase(data.getNumber())){
                            // +1
                            count = count + 1;

                            values.put("origin_seq", data.getID());
                            values.put("date_seconds", data.getDate());
                            values.put("name", data.getName());
                            values.put("number", data.getNumber());
                            values.put("duration", data.getDuration());
                            values.put("type", data.getType());
                            values.put("SMSRead", data.getSMSRead());
                            values.put("log_count", "" + count);
                            values.put("fromTime", data.getFomDate());

                            db.update("phone_log", values, "seq= ?", new String[]{seq});

                        }else {
                            // insert
                            values.put("origin_seq", data.getID());
                            values.put("date_seconds", data.getDate());
                            values.put("name", data.getName());
                            values.put("number", data.getNumber());
                            values.put("duration", data.getDuration());
                            values.put("type", data.getType());
                            values.put("SMSRead", data.getSMSRead());
                            values.put("log_count", data.getLogCount());
                            values.put("fromTime", data.getFomDate());

                            db.insert("phone_log", null, values );
                        }

                    }else {
                        // insert
                        values.put("origin_seq", data.getID());
                        values.put("date_seconds", data.getDate());
                        values.put("name", data.getName());
                        values.put("number", data.getNumber());
                        values.put("duration", data.getDuration());
                        values.put("type", data.getType());
                        values.put("SMSRead", data.getSMSRead());
                        values.put("log_count", data.getLogCount());
                        values.put("fromTime", data.getFomDate());

                        db.insert("phone_log", null, values );
                    }

                }

            }else {
                // insert
                values.put("seq", data.getID());
                values.put("date_seconds", data.getDate());
                values.put("name", data.getName());
                values.put("number", data.getNumber());
                values.put("duration", data.getDuration());
                values.put("type", data.getType());
                values.put("SMSRead", data.getSMSRead());
                values.put("log_count", "1");
                values.put("fromTime", data.getFomDate());

                // In this path seq comes from data.getID() instead of AUTOINCREMENT, so an id
                // already used as a seq makes the insert return -1 and write nothing. log_count
                // starts at "1".
                db.insert("phone_log", null, values );
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            c.close();
            db.close();
        }
        return true;
    }

    /**
     * Merges the entry into the oldest row of its class, which is type not '4' for callOrSMS 0 and
     * type '4' otherwise. It merges only when both fall on the same calendar day, the stored
     * number without hyphens equals the entry's number, and the types are equal; the row is then
     * rewritten with log_count plus one. Every other case inserts a new row through
     * insertCallLogdata. Exceptions are printed, and the method returns true.
     */
    public boolean insertCallLog(PhoneCallList data, int callOrSMS){

        String query;

        if (callOrSMS == 0){
            query = "SELECT seq, log_count, number, type, date_seconds FROM phone_log WHERE TYPE != '4' ORDER BY date_seconds asc LIMIT 1";
        }else {
            query = "SELECT seq, log_count, number, type, date_seconds FROM phone_log WHERE TYPE = '4' ORDER BY date_seconds asc LIMIT 1";
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        Cursor c = db.rawQuery(query, null);
        try {
            if (c.moveToFirst()) {
                String seq = c.getString(0);
                int count = Integer.parseInt(c.getString(1));
                String number = "";

                if (!TextUtils.isEmpty(c.getString(2))){
                    number = c.getString(2).replace("-","");
                }
                String type = c.getString(3);
                long date = c.getLong(4);

                // Same-day test in the device's default time zone: 23:59 and 00:01 the next day
                // count as different days, so a new row is written even for the same number and
                // type.
                Calendar day1 = Calendar.getInstance();
                Calendar day2 = Calendar.getInstance();
                day1.setTimeInMillis(date);
                day2.setTimeInMillis(data.getDate());

                // 일자 확인
                boolean sameDay = day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                        && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)
                        && day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH);

                if (sameDay){

                    if (number.equalsIgnoreCase(data.getNumber())){

                        if (type.equalsIgnoreCase(data.getType())){
                            // update
                            updateCallLogdata(db, values, data, count, seq);
                        }else {
                            insertCallLogdata(db, values, data);
                        }

                    }else {
                        insertCallLogdata(db, values, data);
                    }

                }else {
                    insertCallLogdata(db, values, data);
                }


            }else {
                // insert
                insertCallLogdata(db, values, data);
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            c.close();
            db.close();
        }
        return true;
    }

    /**
     * Same merge rule as the two-argument overload, but the candidate is the newest row of any
     * type. Consecutive entries for one number, type and day therefore collapse into one row.
     * Example: entries at 10:00 and 10:05 from "1234", both type "1", leave one row with log_count
     * 2 and the 10:05 data.
     */
    public boolean insertCallLog(PhoneCallList data){

        String query = "SELECT seq, log_count, number, type, date_seconds FROM phone_log ORDER BY date_seconds desc LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        Cursor c = db.rawQuery(query, null);
        try {
            if (c.moveToFirst()) {
                String seq = c.getString(0);
                int count = Integer.parseInt(c.getString(1));
                String number = "";

                if (!TextUtils.isEmpty(c.getString(2))){
                    number = c.getString(2).replace("-","");
                }

                String type = c.getString(3);
                long date = c.getLong(4);

                Calendar day1 = Calendar.getInstance();
                Calendar day2 = Calendar.getInstance();
                day1.setTimeInMillis(date);
                day2.setTimeInMillis(data.getDate());

                // 일자 확인
                boolean sameDay = day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                        && day1.get(Calendar.MONTH) == day2.get(Calendar.MONTH)
                        && day1.get(Calendar.DAY_OF_MONTH) == day2.get(Calendar.DAY_OF_MONTH);

                if (sameDay){

                    if (number.equalsIgnoreCase(data.getNumber())){

                        if (type.equalsIgnoreCase(data.getType())){
                            // update
                            updateCallLogdata(db, values, data, count, seq);
                        }else {
                            insertCallLogdata(db, values, data);
                        }

                    }else {
                        insertCallLogdata(db, values, data);
                    }
                }else {
                    insertCallLogdata(db, values, data);
                }
            }else {
                // insert
                insertCallLogdata(db, values, data);
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            c.close();
            db.close();
        }
        return true;
    }

    /**
     * Overwrites the matched row with the entry's fields, sets origin_seq to data.getID(), and
     * stores count plus one as text. The caller's ContentValues must arrive empty, since any key
     * already in it would also be written.
     */
    private void updateCallLogdata(SQLiteDatabase db, ContentValues values, PhoneCallList data, int count, String seq) {
        // +1
        values.put("origin_seq", data.getID());
        values.put("date_seconds", data.getDate());
        values.put("name", data.getName());
        values.put("number", data.getNumber());
        values.put("duration", data.getDuration());
        values.put("type", data.getType());
        values.put("SMSRead", data.getSMSRead());
        values.put("log_count", "" + (count + 1));
        values.put("fromTime", data.getFomDate());

        db.update("phone_log", values, "seq= ?", new String[]{seq});

    }

    /**
     * Inserts with seq taken from data.getID(), so the caller picks the row key. If that seq
     * already exists, SQLiteDatabase.insert returns -1 instead of throwing and the table stays
     * unchanged. log_count starts at "1".
     */
    private void insertCallLogdata(SQLiteDatabase db, ContentValues values, PhoneCallList data) {
        values.put("seq", data.getID());
        values.put("origin_seq", data.getOriginID());
        values.put("date_seconds", data.getDate());
        values.put("name", data.getName());
        values.put("number", data.getNumber());
        values.put("duration", data.getDuration());
        values.put("type", data.getType());
        values.put("SMSRead", data.getSMSRead());
        values.put("log_count", "1");
        values.put("fromTime", data.getFomDate());

        db.insert("phone_log", null, values );
    }

    /**
     * Compares the entry with the newest row of any type by type class and number, as
     * insertInitCallLog does, with no same-day test. It has no catch, so a parse or query error
     * reaches the caller after the finally block closes the cursor and database.
     */
    public boolean insertNEWCallLog(PhoneCallList data){

        String query = "SELECT seq, log_count, number, type FROM phone_log ORDER BY date_seconds desc LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        Cursor c = db.rawQuery(query, null);
        try {
            if (c.moveToFirst()) {
                String seq = c.getString(0);
                int count = Integer.parseInt(c.getString(1));
                // A null number in the newest row makes replace throw, and that exception
                // propagates to the caller.
                String number = c.getString(2).replace("-","");

                if (c.getString(3).equalsIgnoreCase("4")){

                    if (data.getType().equalsIgnoreCase("4")){
                        // sms logs
                        if (number.equalsIgnoreCase(data.getNumber())){
                            // +1
                            count = count + 1;

                            values.put("origin_seq", data.getID());
                            values.put("date_seconds", data.getDate());
                            values.put("name", data.getName());
                            values.put("number", data.getNumber());
                            values.put("duration", data.getDuration());
                            values.put("type", data.getType());
                            values.put("SMSRead", data.getSMSRead());
                            values.put("log_count", "" + count);
                            values.put("fromTime", data.getFomDate());

                            db.update("phone_log", values, "seq= ?", new String[]{seq});

                        }else {
                            // insert
                            values.put("origin_seq", data.getID());
                            values.put("date_seconds", data.getDate());
                            values.put("name", data.getName());
                            values.put("number", data.getNumber());
                            values.put("duration", data.getDuration());
                            values.put("type", data.getType());
                            values.put("SMSRead", data.getSMSRead());
                            values.put("log_count", data.getLogCount());
                            values.put("fromTime", data.getFomDate());

                            db.insert("phone_log", null, values );
                        }
                    }else {
                        // insert
                        values.put("origin_seq", data.getID());
                        values.put("date_seconds", data.getDate());
                        values.put("name", data.getName());
                        values.put("number", data.getNumber());
                        values.put("duration", data.getDuration());
                        values.put("type", data.getType());
                        values.put("SMSRead", data.getSMSRead());
                        values.put("log_count", data.getLogCount());
                        values.put("fromTime", data.getFomDate());

                        db.insert("phone_log", null, values );
                    }

                }else {
                    if (!data.getType().equalsIgnoreCase("4")){

                        if (number.equalsIgnoreCase(data.getNumber())){
                            // +1
                            count = count + 1;

                            // In this merge origin_seq is set to the row's own seq rather than the
                            // entry's id, unlike the type '4' merge above.
                            values.put("origin_seq", seq);
                            values.put("date_seconds", data.getDate());
                            values.put("name", data.getName());
                            values.put("number", data.getNumber());
                            values.put("duration", data.getDuration());
                            values.put("type", data.getType());
                            values.put("SMSRead", data.getSMSRead());
                            values.put("log_count", "" + count);
                            values.put("fromTime", data.getFomDate());

                            db.update("phone_log", values, "seq= ?", new String[]{seq});

                        }else {
                            // insert
                            values.put("origin_seq", data.getID());
                            values.put("date_seconds", data.getDate());
                            values.put("name", data.getName());
                            values.put("number", data.getNumber());
                            values.put("duration", data.getDuration());
                            values.put("type", data.getType());
                            values.put("SMSRead", data.getSMSRead());
                            values.put("log_count", data.getLogCount());
                            values.put("fromTime", data.getFomDate());

                            db.insert("phone_log", null, values );
                        }

                    }else {
                        // insert
                        values.put("origin_seq", data.getID());
                        values.put("date_seconds", data.getDate());
                        values.put("name", data.getName());
                        values.put("number", data.getNumber());
                        values.put("duration", data.getDuration());
                        values.put("type", data.getType());
                        values.put("SMSRead", data.getSMSRead());
                        values.put("log_count", data.getLogCount());
                        values.put("fromTime", data.getFomDate());

                        db.insert("phone_log", null, values );
                    }

                }

            }else {
                // insert
                values.put("origin_seq", data.getID());
                values.put("date_seconds", data.getDate());
                values.put("name", data.getName());
                values.put("number", data.getNumber());
                values.put("duration", data.getDuration());
                values.put("type", data.getType());
                values.put("SMSRead", data.getSMSRead());
                values.put("log_count", "1");
                values.put("fromTime", data.getFomDate());

                db.insert("phone_log", null, values );
            }

        }finally {
            c.close();
            db.close();
        }
        return true;
    }

    /**
     * Rewrites the row whose seq equals data.getID() with every field of the entry; if no row has
     * that seq, nothing changes. log_count is stored as text.
     */
    public void updateSMSData(PhoneCallList data) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("seq", data.getID());
        values.put("date_seconds", data.getDate());
        values.put("name", data.getName());
        values.put("number", data.getNumber());
        values.put("duration", data.getDuration());
        values.put("type", data.getType());
        values.put("SMSRead", data.getSMSRead());
        values.put("log_count", "" + data.getLogCount());
        values.put("fromTime", data.getFomDate());

        db.update("phone_log", values, "seq= ?", new String[]{data.getID()});
        db.close();
    }

    /**
     * Upsert keyed on seq. An existing row gets every field except origin_seq replaced. Otherwise
     * a new row is inserted with an autoincrement seq, so its key need not equal data.getID().
     */
    public void updateInformationDB(PhoneCallList data) {
        String query = "SELECT * FROM  phone_log WHERE seq=?";

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(data.getID())});
        try {
            if (c.moveToFirst()) {
                values.put("date_seconds", data.getDate());
                values.put("name", data.getName());
                values.put("number", data.getNumber());
                values.put("duration", data.getDuration());
                values.put("type", data.getType());
                values.put("SMSRead", data.getSMSRead());
                values.put("log_count", data.getLogCount());
                values.put("fromTime", data.getFomDate());

                db.update("phone_log", values, "seq= ?", new String[]{data.getID()});


            } else {
                values.put("date_seconds", data.getDate());
                values.put("name", data.getName());
                values.put("number", data.getNumber());
                values.put("duration", data.getDuration());
                values.put("type", data.getType());
                values.put("SMSRead", data.getSMSRead());
                values.put("log_count", data.getLogCount());
                values.put("fromTime", data.getFomDate());

                db.insert("phone_log", null, values );
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
    }

    /**
     * True when at least one row with that seq was deleted.
     */
    public boolean DeletePhoneLog(String seq) {
        boolean result = false;

        SQLiteDatabase db = this.getWritableDatabase();
        int db_result = db.delete("phone_log", "seq = ?", new String[]{String.valueOf(seq)});

        db.close();

        if (db_result > 0) {
            result = true;
        }

        return result;
    }

    /**
     * Deletes every row whose number matches exactly; the hyphenated and plain forms of a number
     * count as different values here.
     */
    public boolean DeletePhoneLogSameNumbers(String number) {
        boolean result = false;

        SQLiteDatabase db = this.getWritableDatabase();
        int db_result = db.delete("phone_log", "number = ?", new String[]{String.valueOf(number)});

        db.close();

        if (db_result > 0) {
            result = true;
        }

        return result;
    }

    // 전체로그 삭제

    public void DeleteAllLog(){

        // Empties phone_log and closes the database; unlike deleteCallLogAll it reports nothing
        // back.
        SQLiteDatabase db = this.getWritableDatabase();

        String Update = "DELETE FROM phone_log";

        db.execSQL(Update);

        db.close();
    }

    /**
     * True when any store_list_book row has that company code.
     */
    public boolean isExistStoreCallBook(String spec_company_code) {
        boolean result = false;

        String selectQuery = "SELECT * FROM store_list_book WHERE spec_company_code = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(spec_company_code)});

        try {
            if (c.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }

        return result;
    }

    /**
     * Drops and recreates Banner on the database the caller passes in, discarding all banners.
     */
    public void onResetBannerDB(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER);
        onNewBanner(db);
    }

    /**
     * Plain CREATE TABLE, so it needs onResetBannerDB to have dropped the table first.
     */
    private void onNewBanner(SQLiteDatabase db) {

        String CREATE_BANNER_TABLE =
                "CREATE TABLE Banner (category TEXT, imgURL TEXT, linkURL TEXT, click TEXT)";

        // creating required table
        db.execSQL(CREATE_BANNER_TABLE);
    }

    /**
     * Shifts every SearchLocation seq up by one when the table has rows, so 1, 2, 3 become 2, 3, 4
     * and seq 1 is no longer in use.
     */
    private void updateSearchResult() {
        String query = "SELECT * FROM SearchLocation ORDER BY seq ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);
        try {
            if (c.moveToFirst()) {
                String update = "UPDATE SearchLocation SET seq=seq+1";
                db.execSQL(update);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
    }

    //< Method. DB 삭제 메소드
    public void deleteSearchResult(SearchResult search_result) {
        // Deletes the row with that seq and lowers every larger seq by one: with seqs 1 to 5,
        // deleting 2 leaves 1, 2, 3, 4. seq is not a key here, so the renumbering cannot collide.
        String query = "UPDATE SearchLocation SET seq=seq-1 WHERE seq>" + search_result.getSeq();

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("SearchLocation", "seq = ?", new String[] { String.valueOf(search_result.getSeq())});
        db.execSQL(query);
        db.close();
    }

    /**
     * Only delegates to SQLiteOpenHelper.close, which closes the database opened through this
     * helper.
     */
    @Override
    public synchronized void close() {

        super.close();

    }

	/**
	 * True when MenuCategory has at least one row; queryNumEntries runs a count, and its long
	 * result is cast to int.
	 */
	public boolean isMenuCategoryExist() {
		boolean isExist = false;

		int count = (int) DatabaseUtils.queryNumEntries(this.getWritableDatabase(), TABLE_MENU_CATEGORY);
		if (count > 0)
			isExist = true;

		return isExist;
	}

    /**
     * Same row-count test for Banner.
     */
    public boolean isBannerExist() {
		boolean isExist = false;

		int count = (int) DatabaseUtils.queryNumEntries(this.getWritableDatabase(), TABLE_BANNER);
		if (count > 0)
			isExist = true;

		return isExist;
	}

	/**
	 * Maps getBannerFile to imgURL, getClickLinkUrl to linkURL and getMoveInsideApp to click;
	 * getBanner reads them back under the same column names.
	 */
	public void addBanner(Banner banner){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
    	values.put("category", banner.getCategory());
    	values.put("imgURL", banner.getBannerFile());
		values.put("linkURL", banner.getClickLinkUrl());
        values.put("click", banner.getMoveInsideApp());

    	db.insert(TABLE_BANNER, null, values);
		db.close(); // Closing database connection
	}
	
	
	/**
	 * Removes all banners but leaves the database open, unlike addBanner.
	 */
	public void delAllBanner(){
		SQLiteDatabase db = this.getWritableDatabase();

		db.delete(TABLE_BANNER, null, null);
	}
	
	/**
	 * Returns banners whose category equals the argument, in the order SQLite returns them,
	 * mapping the columns back the reverse way of addBanner.
	 */
	public List<Banner> getBanner(String category){
		List<Banner> mBanner = new ArrayList<Banner>();
		
		String query = "SELECT * FROM " + TABLE_BANNER + " WHERE category = " + category;
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery( query, null );

        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    Banner mC = new Banner();
                    mC.setCategory(c.getString(c.getColumnIndex("category")));
                    mC.setBannerFile(c.getString(c.getColumnIndex("imgURL")));
                    mC.setClickLinkUrl(c.getString(c.getColumnIndex("linkURL")));
                    mC.setMoveInsideApp(c.getString(c.getColumnIndex("click")));

                    mBanner.add(mC);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
		
		return mBanner;		
	}

    /**
     * Counts menu_order rows by stepping through the cursor one row at a time; the result equals
     * the table's row count.
     */
    public int getFinalMenuOrderCount(){
        int count = 0;

        String query = "SELECT  * FROM menu_order" ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(query, null);
        try {
            if (c.moveToFirst()) {
                do {
                    count++;
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
        return count;
    }



	/**
	 * Returns up to five locations with the highest seq, highest first.
	 */
	public List<SearchResult> getRecentlySearchResult() {

	    List<SearchResult> result = new ArrayList<SearchResult>();

		String query = "SELECT  * FROM SearchLocation ORDER BY seq DESC LIMIT 5";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(query, null);

        try {
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    SearchResult searchResult = new SearchResult();
                    searchResult.setSeq(c.getInt(c.getColumnIndex(SEQ)));
                    searchResult.setCategoryMName(c.getString(c.getColumnIndex(CATEGORYM_NAME)));
                    searchResult.setCategorySName(c.getString(c.getColumnIndex(CATEGORYS_NAME)));
                    searchResult.setCategoryLName(c.getString(c.getColumnIndex(CATEGORYL_NAME)));
                    searchResult.setCXcode(c.getString(c.getColumnIndex(C_XCODE)));
                    searchResult.setCYcode(c.getString(c.getColumnIndex(C_YCODE)));
                    searchResult.setOldAddress(c.getString(c.getColumnIndex(OLD_ADDRESS)));
                    searchResult.setNewAddress(c.getString(c.getColumnIndex(NEW_ADDRESS)));

                    result.add(searchResult);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }
		return result;
	}

    /**
     * Looks up a name cached in store_tbl. A hit returns a map with "name" and title_type "3", and
     * a miss returns null. The database stays open.
     */
    public HashMap<String, String> searchStore(String number) {
        HashMap<String, String> map = null;

        String name = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT S_NM from " + TABLE_STORE + " WHERE p_number=?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(number)});

        // The cursor is closed on both branches before the map is returned.
        if (c.moveToFirst()){
            name = c.getString(0);

            c.close();

            map = new HashMap<>();

            map.put("name", name);
            map.put("title_type", "3");

        }else {
            c.close();
        }

        return map;
    }

    /**
     * Builds a name and title_type from share_tbl, or returns null when the number is absent. A
     * flag of "0" or empty gives a fixed label with type "0", and flag "1" gives p_info with type
     * "1". Any other flag gives spam_info with the flag itself as the type, so "2" yields
     * spam_info and "2".
     */
    public HashMap<String, String> searchShare(String number) {
        HashMap<String, String> map = null;

        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT flag, p_info, spam_info from " + TABLE_SHARE + " WHERE p_number=?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(number)});

        if (c.moveToFirst()){
            String flag = c.getString(0);

            map = new HashMap<>();

            if (!TextUtils.isEmpty(flag)){
                if (flag.equalsIgnoreCase("0")){
                    // This fixed label is also the one searchMySDData uses for numbers found in
                    // neither cache.
                    String name = "모르는 번호";
                    map.put("name", name);
                    map.put("title_type", "0");
                }else {
                    if (flag.equalsIgnoreCase("1")){
                        String name = c.getString(c.getColumnIndex("p_info"));
                        map.put("name", name);
                        map.put("title_type", flag);
                    }else {
                        String name = c.getString(c.getColumnIndex("spam_info"));
                        map.put("name", name);
                        map.put("title_type", flag);
                    }
                }
            }else {
                String name = "모르는 번호";
                map.put("name", name);
                map.put("title_type", "0");
            }

            c.close();

        }else {
            c.close();
        }

        return map;
    }

    /**
     * Routes a result by title type: 1 stores the name as p_info, 2 stores it as spam_info, and 3
     * stores it in the store cache. A null argument or any other type changes nothing.
     */
    public void setAIData(ShareSafeDenyList data){
        if (data != null){

            if (data.getTitleType() == 1){
                updateShareData(data.getPNumber(), data.getCnt1(), data.getCnt2(), data.getPFlag(), data.getName(), data.getSpamInfo());
            }else if (data.getTitleType() == 2){
                updateShareData(data.getPNumber(), data.getCnt1(), data.getCnt2(), data.getPFlag(), data.getPInfo(), data.getName());
            }else if (data.getTitleType() == 3){
                updateStoreData(data.getPNumber(), data.getName());
            }
        }
    }

    /**
     * Upsert into store_tbl keyed on p_number; nothing happens when the number or the name is null
     * or empty.
     */
    public void updateStoreData(String number, String name) {
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(name)){
            SQLiteDatabase db = this.getWritableDatabase();

            String query = "SELECT * FROM " + TABLE_STORE + " WHERE p_number=?";

            Cursor c = db.rawQuery(query, new String[]{number});

            if (c.moveToFirst()){
                query = "UPDATE " + TABLE_STORE + " set S_NM=? WHERE p_number=?";
                db.execSQL(query, new Object[]{name, number});

            }else {
                String query1 = "INSERT INTO " + TABLE_STORE + " (p_number, S_NM) VALUES (?, ?)";
                db.execSQL(query1, new Object[]{number, name});
            }

            c.close();

        }
    }

    /**
     * Upsert into share_tbl keyed on the number, skipped entirely when the number is empty.
     * String.valueOf stores a null count, flag or text as the word "null".
     */
    public void updateShareData(String number, String cnt1, String cnt2, String flag, String p_info, String spam_info) {
        if (!TextUtils.isEmpty(number)){

            SQLiteDatabase db = this.getWritableDatabase();

            String query = "SELECT * FROM " + TABLE_SHARE + " WHERE p_number=?";

            Cursor c = db.rawQuery(query, new String[]{number});

            if (c.moveToFirst()){
                query = "UPDATE " + TABLE_SHARE + " set cnt1=?, cnt2=?, flag=?, p_info=?, spam_info=? WHERE p_number=?" ;

                db.execSQL(query, new Object[]{String.valueOf(cnt1), String.valueOf(cnt2), String.valueOf(flag), String.valueOf(p_info), String.valueOf(spam_info), number});
            }else {
                String query1 = "INSERT INTO " + TABLE_SHARE + " (p_number, cnt1, cnt2, flag, p_info, spam_info)VALUES (?, ?, ?, ?, ?, ?)";

                db.execSQL(query1, new Object[]{number, String.valueOf(cnt1), String.valueOf(cnt2), String.valueOf(flag), String.valueOf(p_info), String.valueOf(spam_info)});
            }

            c.close();
        }
    }

    /**
     * COUNT(p_number) skips rows with a null p_number, and the count comes back as a digit string.
     */
    public String allStorecount(){

        String count = null;

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT COUNT(p_number) as cnt from " + TABLE_STORE;

        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst()){

            count = c.getString(0);

            c.close();
        }else {

            c.close();
        }

        return count;
    }

    /**
     * Same count over share_tbl.
     */
    public String allSharecount(){

        String count = null;

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT COUNT(p_number) as cnt from " + TABLE_SHARE;

        Cursor c = db.rawQuery(query, null);

        if (c.moveToFirst()){

            count = c.getString(0);

            c.close();
        }else {
            c.close();
        }

        return count;
    }

    /**
     * Builds one entry, with the number, device number and user id, per safe_deny_number row of
     * the given status. A store_tbl hit gives its name and title type 3. Otherwise a share_tbl hit
     * compares cnt1 and cnt2 as integers: p_info with type 1 when cnt1 is larger, else spam_info
     * with type 2. With neither hit, a fixed label and PFlag "0" are set and the title type stays
     * unset. An exception ends the loop and returns the entries built so far.
     */
    public ArrayList<ShareSafeDenyList> searchMySDData(String status){

        SQLiteDatabase db = this.getWritableDatabase();

        String spec_id = new SharedData(mContext).getSpecID();

        String myPhone = new Functions(mContext).getMyPhoneNumber();

        ArrayList<ShareSafeDenyList> mList = new ArrayList<>();

        try {
            String query = "SELECT * FROM " + TABLE_SAFE_DENY_NUMBER + " where status = ?";

            Cursor mySD_c = db.rawQuery(query, new String[]{String.valueOf(status)});

            if (mySD_c.moveToFirst()){
                do {
                    String p_number = mySD_c.getString(mySD_c.getColumnIndex("origin_number"));

                    String storeQuery = "SELECT * FROM " + TABLE_STORE + " where p_number = ?";

                    Cursor store_c = db.rawQuery(storeQuery, new String[]{String.valueOf(p_number)});

                    ShareSafeDenyList data = new ShareSafeDenyList();
                    data.setPNumber(p_number);
                    data.setPInfo("");
                    data.setSpamInfo("");
                    data.setUserHp(myPhone);
                    data.setUserSpecId(spec_id);

                    if (store_c.moveToFirst()){
                        data.setName(store_c.getString(store_c.getColumnIndex("S_NM")));
                        data.setTitleType(3);

                        mList.add(data);
                    }else {
                        String shareQuery = "SELECT * FROM " + TABLE_SHARE + " where p_number = ?";

                        Cursor share_c = db.rawQuery(shareQuery, new String[]{String.valueOf(p_number)});

                        if (share_c.moveToFirst()){
                            // Example: cnt1 "3" and cnt2 "5" pick spam_info and type 2, and a tie
                            // such as "5" and "5" also picks spam_info. Non-numeric text throws
                            // here and cuts the list off at this row.
                            int cnt1 = Integer.valueOf(share_c.getString(share_c.getColumnIndex("cnt1")));
                            int cnt2 = Integer.valueOf(share_c.getString(share_c.getColumnIndex("cnt2")));

                            if (cnt1 > cnt2 ){

                                data.setName(share_c.getString(share_c.getColumnIndex("p_info")));
                                data.setTitleType(1);
                            }else {
                                data.setName(share_c.getString(share_c.getColumnIndex("spam_info")));
                                data.setTitleType(2);
                            }

                        }else {
                            data.setName("모르는 번호");

                            data.setPFlag("0");
                        }
                        share_c.close();

                        mList.add(data);
                    }
                    store_c.close();

                }while (mySD_c.moveToNext());

            }
            mySD_c.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        return mList;
    }

}
