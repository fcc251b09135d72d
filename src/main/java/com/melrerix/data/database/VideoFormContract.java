/*
 * Stores video forms in a local SQLite database across four tables: one main form row plus
 * vehicle, recipient and sender rows, all keyed by the same form_id text. The nested table classes
 * hold the table names, column names and SQL; onCreate and onUpgrade build the schema; the static
 * methods query, insert, update and delete rows. Reads return raw Cursors, and the getXFromCursor
 * methods turn the current row into model objects. Writes run inside a transaction and then signal
 * the shared PublishSubjects, so anything listening can reload after a change.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.data.database.model.DBSellerContact;
import com.melrerix.data.database.model.DBVehicle;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.database.model.DBVideoFormType;

import io.reactivex.subjects.PublishSubject;

/**
 * Holds only static members; every method takes the SQLiteDatabase to use, so the caller decides
 * which connection and thread each call runs on.
 */
class VideoFormContract {
    /**
     * The constructor is private because the class is never instantiated; it is only a namespace.
     */
    private VideoFormContract() {
    }

    /**
     * Observable for catch updating <b>Video Form</b> table
     */
    public static PublishSubject<Boolean> updateVideoFormObservable = PublishSubject.create();

    /**
     * Observable for catch updating <b>Video Form Vehicle info</b> table
     */
    public static PublishSubject<Boolean> updateVehicleTableObservable = PublishSubject.create();

    /**
     * Observable for catch updating <b>Video Form Recipient info</b> table
     */
    public static PublishSubject<Boolean> updateRecipientTableObservable = PublishSubject.create();

    /**
     * Main form table: one row per form, with dealer, type, status, notification flags and promo
     * settings. It also holds the joined SELECT statements that pull all four tables together.
     */
    private static class FormTable implements BaseColumns {

        /**
         * The child tables' joins and every FormTable query refer to this name, so renaming it
         * means a new table and a migration in onUpgrade.
         */
        static final String NAME = "video_form";

        /**
         * form_id carries UNIQUE with ON CONFLICT REPLACE, so inserting a form_id that already
         * exists deletes the old row and writes a new one. Because of AUTOINCREMENT the new row
         * gets a fresh _ID: a form at _ID 3 that is inserted again comes back as, say, _ID 8, and
         * moves to the end of the queries ordered by _ID ascending. NUMERIC columns hold booleans
         * as 1 or 0.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS "
                        + NAME + "("
                        + FormTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + FormTable.COLUMN_FORM_ID + " TEXT UNIQUE, "
                        + FormTable.COLUMN_DEALER_ID + " INTEGER, "
                        + FormTable.COLUMN_FORM_TYPE_ID + " INTEGER, "
                        + FormTable.COLUMN_FORM_STATUS_ID + " INTEGER, "
                        + FormTable.COLUMN_IS_RELEASE_SIGNED + " NUMERIC, "
                        + FormTable.COLUMN_IS_SMS_NOTIFY_ON + " NUMERIC, "
                        + FormTable.COLUMN_IS_EMAIL_NOTIFY_ON + " NUMERIC, "
                        + FormTable.COLUMN_SEO_CITIES + " TEXT, "
                        + FormTable.COLUMN_AGREEMENT_FILE_PATH + " TEXT, "
                        + FormTable.COLUMN_PROMO_TITLE + " TEXT, "
                        + FormTable.COLUMN_PROMO_SHORT_DESC + " TEXT, "
                        + FormTable.COLUMN_PROMO_IS_FACEBOOK_SHARE + " NUMERIC, "
                        + FormTable.COLUMN_PROMO_IS_TWITTER_SHARE + " NUMERIC, "
                        + FormTable.COLUMN_PROMO_IS_DEALERWEB_SHARE + " NUMERIC, "
                        + FormTable.COLUMN_PROMO_DEALERWEB_EXPIRATION + " INTEGER, "
                        + "UNIQUE(" + FormTable.COLUMN_FORM_ID + ") ON CONFLICT REPLACE "
                        + ");";

        /**
         * This index covers the dealer and status pair that the dealer queries filter on. It has
         * no IF NOT EXISTS clause, so it is created only inside onCreate.
         */
        private static final String SQL_CREATE_INDEXES =
                "CREATE INDEX index_dealer_and_status ON " + NAME + " (" + FormTable.COLUMN_DEALER_ID + ", " + FormTable.COLUMN_FORM_STATUS_ID + ");";

        static final String COLUMN_FORM_ID = "form_id";
        static final String COLUMN_DEALER_ID = "dealer_id";
        static final String COLUMN_FORM_TYPE_ID = "form_type_id";
        static final String COLUMN_FORM_STATUS_ID = "form_status_id";
        static final String COLUMN_IS_RELEASE_SIGNED = "is_release_signed";
        static final String COLUMN_IS_SMS_NOTIFY_ON = "is_sms_notify_on";
        /**
         * The string is the column's actual name in existing databases. The constant can be
         * renamed, but the string value must stay as it is.
         */
        static final String COLUMN_IS_EMAIL_NOTIFY_ON = "is_emal_notify_on";
        static final String COLUMN_SEO_CITIES = "seo_cities";
        static final String COLUMN_AGREEMENT_FILE_PATH = "agreement_file_path";
        static final String COLUMN_PROMO_TITLE = "promo_title";
        static final String COLUMN_PROMO_SHORT_DESC = "promo_short_desc";
        static final String COLUMN_PROMO_IS_FACEBOOK_SHARE = "promo_is_facebook";
        static final String COLUMN_PROMO_IS_TWITTER_SHARE = "promo_is_twitter";
        static final String COLUMN_PROMO_IS_DEALERWEB_SHARE = "promo_is_dealerweb";
        static final String COLUMN_PROMO_DEALERWEB_EXPIRATION = "promo_dealerweb_expiration";

        // t1 - form, t2 - vehicle, t3 - recipient, t4 - sender
        private static final String COMMON_SQL_QUERY = "SELECT "
                + "t1." + FormTable.COLUMN_FORM_ID + ", "
                + "t1." + FormTable.COLUMN_DEALER_ID + ", "
                + "t1." + FormTable.COLUMN_FORM_TYPE_ID + ", "
                + "t1." + FormTable.COLUMN_FORM_STATUS_ID + ", "
                + "t1." + FormTable.COLUMN_IS_RELEASE_SIGNED + ", "
                + "t1." + FormTable.COLUMN_IS_SMS_NOTIFY_ON + ", "
                + "t1." + FormTable.COLUMN_IS_EMAIL_NOTIFY_ON + ", "
                + "t1." + FormTable.COLUMN_SEO_CITIES + ", "
                + "t1." + FormTable.COLUMN_AGREEMENT_FILE_PATH + ", "
                + "t1." + FormTable.COLUMN_PROMO_TITLE + ", "
                + "t1." + FormTable.COLUMN_PROMO_SHORT_DESC + ", "
                + "t1." + FormTable.COLUMN_PROMO_IS_FACEBOOK_SHARE + ", "
                + "t1." + FormTable.COLUMN_PROMO_IS_TWITTER_SHARE + ", "
                + "t1." + FormTable.COLUMN_PROMO_IS_DEALERWEB_SHARE + ", "
                + "t1." + FormTable.COLUMN_PROMO_DEALERWEB_EXPIRATION + ", "
                + "t2." + FormVehicleTable.COLUMN_VEHICLE_YEAR + ", "
                + "t2." + FormVehicleTable.COLUMN_VEHICLE_MAKE + ", "
                + "t2." + FormVehicleTable.COLUMN_VEHICLE_MODEL + ", "
                + "t2." + FormVehicleTable.COLUMN_VEHICLE_VIDEO_LOCAL_URL + ", "
                + "t2." + FormVehicleTable.COLUMN_VEHICLE_STOCK_NUMBER + ", "
                + "t2." + FormVehicleTable.COLUMN_VEHICLE_VIN + ", "
                + "t2." + FormVehicleTable.COLUMN_VEHICLE_CONDITION + ", "
                + "t2." + FormVehicleTable.COLUMN_VEHICLE_TRIM + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_FIRST_NAME + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_LAST_NAME + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_CITY + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_COUNTRY + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_STATE + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_PHONE + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_EMAIL + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_NAME + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_SIGNATURE + ", "
                + "t3." + FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_SIGNATURE + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_FIRST_NAME + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_LAST_NAME + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_ADDRESS + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_CITY + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_COUNTRY + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_STATE + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_ZIP_CODE + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_PHONE + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_EMAIL + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_CRM_EMAIL + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_WEBSITE_URL + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_AVATAR_LOCAL_URL + ", "
                + "t4." + FormSenderTable.COLUMN_SENDER_AVATAR_REMOTE_URL
                + " FROM " + FormTable.NAME + " t1 "
                + "LEFT OUTER JOIN " + FormVehicleTable.NAME + " t2"
                + " ON t1." + FormTable.COLUMN_FORM_ID + " = t2." + FormVehicleTable.COLUMN_FORM_ID + " "
                + "LEFT OUTER JOIN " + FormRecipientTable.NAME + " t3"
                + " ON t1." + FormTable.COLUMN_FORM_ID + " = t3." + FormRecipientTable.COLUMN_FORM_ID + " "
                + "LEFT OUTER JOIN " + FormSenderTable.NAME + " t4"
                + " ON t1." + FormTable.COLUMN_FORM_ID + " = t4." + FormSenderTable.COLUMN_FORM_ID + " ";

        /**
         * Selects exactly one form with its child data. Since form_id is unique in the form table,
         * the cursor holds either zero rows or one.
         */
        static final String SQL_QUERY_BY_FORM_ID = COMMON_SQL_QUERY + "WHERE t1." + FormTable.COLUMN_FORM_ID + " = ? ;";

        /**
         * Lists every form of a dealer whose status is above 0, oldest first by _ID. Status 0 rows
         * are left out here and fetched only by SQL_QUERY_UNFINISHED_FORM_BY_DEALER. The dealer id
         * is cast to text so it compares equal to the string bind argument, for example dealer 42
         * bound as "42".
         */
        static final String SQL_QUERY_BY_DEALER = COMMON_SQL_QUERY + "WHERE "
                + "CAST(t1." + FormTable.COLUMN_DEALER_ID + " as TEXT) = ? "
                + "AND t1." + FormTable.COLUMN_FORM_STATUS_ID + " > 0 "
                + "ORDER BY t1." + FormTable._ID + " ASC ;";

        /**
         * Both arguments are bound as strings. The status column has integer affinity, so SQLite
         * converts "3" back to 3 for the comparison, while the dealer side is compared as text
         * through the CAST.
         */
        static final String SQL_QUERY_BY_DEALER_AND_STATUS = COMMON_SQL_QUERY + "WHERE "
                + "CAST(t1." + FormTable.COLUMN_DEALER_ID + " as TEXT) = ? "
                + "AND t1." + FormTable.COLUMN_FORM_STATUS_ID + " = ? "
                + "ORDER BY t1." + FormTable._ID + " ASC ;";

        /**
         * Sorting by _ID descending with LIMIT 1 returns only the most recently inserted status 0
         * form for the dealer, or no row at all. A re-inserted form counts as newest, since
         * REPLACE gives it a new _ID.
         */
        static final String SQL_QUERY_UNFINISHED_FORM_BY_DEALER = COMMON_SQL_QUERY + "WHERE "
                + "CAST(t1." + FormTable.COLUMN_DEALER_ID + " as TEXT) = ?"
                + "AND t1." + FormTable.COLUMN_FORM_STATUS_ID + " = 0 "
                + "ORDER BY t1." + FormTable._ID + " DESC LIMIT 1;";

        /**
         * Selects forms of one status across all dealers, oldest _ID first.
         */
        static final String SQL_QUERY_BY_STATUS = COMMON_SQL_QUERY + "WHERE "
                + "t1." + FormTable.COLUMN_FORM_STATUS_ID + " = ? "
                + "ORDER BY t1." + FormTable._ID + " ASC ;";
    }


    /**
     * Vehicle details for a form, one row per form_id. Rows are linked to the form row only by the
     * form_id value; there is no foreign key, so rows are added and removed separately by the
     * methods below.
     */
    private static class FormVehicleTable implements BaseColumns {
        static final String NAME = "video_form_vehicle_info";

        /**
         * form_id is UNIQUE here with no conflict clause, so a second insert for the same form
         * fails instead of replacing the row. SQLiteDatabase.insert reports that failure by
         * returning -1 rather than throwing.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS "
                        + NAME + "("
                        + FormVehicleTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + FormVehicleTable.COLUMN_FORM_ID + " TEXT UNIQUE, "
                        + FormVehicleTable.COLUMN_VEHICLE_YEAR + " INTEGER, "
                        + FormVehicleTable.COLUMN_VEHICLE_MAKE + " TEXT, "
                        + FormVehicleTable.COLUMN_VEHICLE_MODEL + " TEXT, "
                        + FormVehicleTable.COLUMN_VEHICLE_VIDEO_LOCAL_URL + " TEXT, "
                        + FormVehicleTable.COLUMN_VEHICLE_STOCK_NUMBER + " TEXT, "
                        + FormVehicleTable.COLUMN_VEHICLE_VIN + " TEXT, "
                        + FormVehicleTable.COLUMN_VEHICLE_CONDITION + " TEXT, "
                        + FormVehicleTable.COLUMN_VEHICLE_TRIM + " TEXT "
                        + ");";

        static final String COLUMN_FORM_ID = "form_id";
        static final String COLUMN_VEHICLE_YEAR = "vehicle_year";
        static final String COLUMN_VEHICLE_MAKE = "vehicle_make";
        static final String COLUMN_VEHICLE_MODEL = "vehicle_model";
        static final String COLUMN_VEHICLE_VIDEO_LOCAL_URL = "vehicle_video_local_url";
        static final String COLUMN_VEHICLE_STOCK_NUMBER = "vehicle_stock_number";
        static final String COLUMN_VEHICLE_VIN = "vehicle_vin";
        static final String COLUMN_VEHICLE_CONDITION = "vehicle_condition";
        static final String COLUMN_VEHICLE_TRIM = "vehicle_model_trim";


        /**
         * This projection includes _ID and form_id, unlike the joined query. getVehicleFromCursor
         * reads only the vehicle fields, so it works with either cursor.
         */
        private static final String[] QUERY_PROJECTION = {
                _ID,
                COLUMN_FORM_ID,
                COLUMN_VEHICLE_YEAR,
                COLUMN_VEHICLE_MAKE,
                COLUMN_VEHICLE_MODEL,
                COLUMN_VEHICLE_VIDEO_LOCAL_URL,
                COLUMN_VEHICLE_STOCK_NUMBER,
                COLUMN_VEHICLE_VIN,
                COLUMN_VEHICLE_CONDITION,
                COLUMN_VEHICLE_TRIM
        };
    }


    /**
     * Recipient (customer) details for a form, one row per form_id. It has the same uniqueness
     * rule as the vehicle table.
     */
    private static class FormRecipientTable implements BaseColumns {
        static final String NAME = "video_form_recipient_info";

        /**
         * The signature columns hold file paths as text, not image data.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS "
                        + NAME + "("
                        + FormRecipientTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + FormRecipientTable.COLUMN_FORM_ID + " TEXT UNIQUE, "
                        + FormRecipientTable.COLUMN_RECIPIENT_FIRST_NAME + " TEXT, "
                        + FormRecipientTable.COLUMN_RECIPIENT_LAST_NAME + " TEXT, "
                        + FormRecipientTable.COLUMN_RECIPIENT_CITY + " TEXT, "
                        + FormRecipientTable.COLUMN_RECIPIENT_COUNTRY + " TEXT, "
                        + FormRecipientTable.COLUMN_RECIPIENT_STATE + " TEXT, "
                        + FormRecipientTable.COLUMN_RECIPIENT_PHONE + " TEXT, "
                        + FormRecipientTable.COLUMN_RECIPIENT_EMAIL + " TEXT, "
                        + FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_NAME + " TEXT, "
                        + FormRecipientTable.COLUMN_RECIPIENT_SIGNATURE + " TEXT, "
                        + FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_SIGNATURE + " TEXT "
                        + ");";

        static final String COLUMN_FORM_ID = "form_id";
        static final String COLUMN_RECIPIENT_FIRST_NAME = "recipient_first_name";
        static final String COLUMN_RECIPIENT_LAST_NAME = "recipient_last_name";
        static final String COLUMN_RECIPIENT_STATE = "recipient_state";
        static final String COLUMN_RECIPIENT_CITY = "recipient_city";
        static final String COLUMN_RECIPIENT_COUNTRY = "recipient_country";
        static final String COLUMN_RECIPIENT_PHONE = "recipient_phone";
        static final String COLUMN_RECIPIENT_EMAIL = "recipient_email";
        static final String COLUMN_RECIPIENT_SPOUSE_NAME = "recipient_spouse_name";
        static final String COLUMN_RECIPIENT_SIGNATURE = "recipient_signature_file_path";
        static final String COLUMN_RECIPIENT_SPOUSE_SIGNATURE = "recipient_spouse_signature_file_path";

        /**
         * Includes _ID, which getCustomerFromCursor needs. The joined query does not select the
         * recipient _ID, so that method works only on cursors from queryCustomer.
         */
        private static final String[] QUERY_PROJECTION = {
                _ID,
                COLUMN_FORM_ID,
                COLUMN_RECIPIENT_FIRST_NAME,
                COLUMN_RECIPIENT_LAST_NAME,
                COLUMN_RECIPIENT_CITY,
                COLUMN_RECIPIENT_COUNTRY,
                COLUMN_RECIPIENT_STATE,
                COLUMN_RECIPIENT_PHONE,
                COLUMN_RECIPIENT_EMAIL,
                COLUMN_RECIPIENT_SPOUSE_NAME,
                COLUMN_RECIPIENT_SIGNATURE,
                COLUMN_RECIPIENT_SPOUSE_SIGNATURE
        };

    }


    /**
     * Sender (seller) details for a form, one row per form_id. No observable is signalled when
     * this table changes; listeners learn of sender changes only through
     * updateVideoFormObservable.
     */
    private static class FormSenderTable implements BaseColumns {
        private static final String NAME = "video_form_sender_info";

        /**
         * The zip code is stored as an INTEGER and is read back with getInt.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS "
                        + NAME + "("
                        + FormSenderTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + FormSenderTable.COLUMN_FORM_ID + " TEXT UNIQUE, "
                        + FormSenderTable.COLUMN_SENDER_FIRST_NAME + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_LAST_NAME + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_ADDRESS + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_CITY + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_COUNTRY + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_STATE + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_ZIP_CODE + " INTEGER, "
                        + FormSenderTable.COLUMN_SENDER_PHONE + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_EMAIL + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_CRM_EMAIL + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_WEBSITE_URL + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_AVATAR_LOCAL_URL + " TEXT, "
                        + FormSenderTable.COLUMN_SENDER_AVATAR_REMOTE_URL + " TEXT "
                        + ");";

        private static final String COLUMN_FORM_ID = "form_id";
        private static final String COLUMN_SENDER_FIRST_NAME = "sender_first_name";
        private static final String COLUMN_SENDER_LAST_NAME = "sender_last_name";
        private static final String COLUMN_SENDER_ADDRESS = "sender_address";
        private static final String COLUMN_SENDER_CITY = "sender_city";
        private static final String COLUMN_SENDER_STATE = "sender_state";
        private static final String COLUMN_SENDER_COUNTRY = "sender_country";
        /**
         * The joined query and the insert and update code all name this column. Changing its type
         * or name needs a matching ALTER in onUpgrade.
         */
        private static final String COLUMN_SENDER_ZIP_CODE = "sender_zip_code";
        private static final String COLUMN_SENDER_PHONE = "sender_phone";
        private static final String COLUMN_SENDER_EMAIL = "sender_email";
        private static final String COLUMN_SENDER_CRM_EMAIL = "sender_crm_email";
        private static final String COLUMN_SENDER_WEBSITE_URL = "sender_site_url";
        private static final String COLUMN_SENDER_AVATAR_LOCAL_URL = "sender_avatar_local_url";
        private static final String COLUMN_SENDER_AVATAR_REMOTE_URL = "sender_avatar_remote_url";
    }


    /**
     * Builds the full current schema, including every column that onUpgrade adds step by step. A
     * fresh install therefore needs no migration, and a column added later has to be added both
     * here and in onUpgrade.
     */
    static void onCreate(SQLiteDatabase db) {

        db.execSQL(FormTable.SQL_CREATE_TABLE);
        db.execSQL(FormTable.SQL_CREATE_INDEXES);

        db.execSQL(FormVehicleTable.SQL_CREATE_TABLE);

        db.execSQL(FormRecipientTable.SQL_CREATE_TABLE);

        db.execSQL(FormSenderTable.SQL_CREATE_TABLE);

    }

    /**
     * Each block adds the columns that belong to one schema step, and runs only if the stored
     * version is below that step and the target is at or above it. For example, going from 20 to
     * 30 runs the 22, 25, 29 and 30 blocks, and skips 11 and 32. The blocks run in ascending order
     * and only ever add columns; existing rows get NULL in the new columns.
     */
    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade or a same-version call changes nothing here.
        if (newVersion <= oldVersion)
            return;

        // The check on newVersion stops a partial upgrade, such as 5 to 10, from adding columns
        // that belong to a later version.
        if (oldVersion < 11 && newVersion >= 11) {
            db.execSQL("ALTER TABLE " + FormSenderTable.NAME + " ADD COLUMN " + FormSenderTable.COLUMN_SENDER_AVATAR_REMOTE_URL + " TEXT");
        }

        if (oldVersion < 22 && newVersion >= 22) {
            db.execSQL("ALTER TABLE " + FormTable.NAME + " ADD COLUMN " + FormTable.COLUMN_SEO_CITIES + " TEXT");
            db.execSQL("ALTER TABLE " + FormTable.NAME + " ADD COLUMN " + FormTable.COLUMN_AGREEMENT_FILE_PATH + " TEXT");
            db.execSQL("ALTER TABLE " + FormRecipientTable.NAME + " ADD COLUMN " + FormRecipientTable.COLUMN_RECIPIENT_SIGNATURE + " TEXT");
            db.execSQL("ALTER TABLE " + FormRecipientTable.NAME + " ADD COLUMN " + FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_SIGNATURE + " TEXT");
        }

        if (oldVersion < 25 && newVersion >= 25) {
            db.execSQL("ALTER TABLE " + FormTable.NAME + " ADD COLUMN " + FormTable.COLUMN_PROMO_TITLE + " TEXT");
            db.execSQL("ALTER TABLE " + FormTable.NAME + " ADD COLUMN " + FormTable.COLUMN_PROMO_SHORT_DESC + " TEXT");
            db.execSQL("ALTER TABLE " + FormTable.NAME + " ADD COLUMN " + FormTable.COLUMN_PROMO_IS_FACEBOOK_SHARE + " NUMERIC");
            db.execSQL("ALTER TABLE " + FormTable.NAME + " ADD COLUMN " + FormTable.COLUMN_PROMO_IS_TWITTER_SHARE + " NUMERIC");
            db.execSQL("ALTER TABLE " + FormTable.NAME + " ADD COLUMN " + FormTable.COLUMN_PROMO_IS_DEALERWEB_SHARE + " NUMERIC");
            db.execSQL("ALTER TABLE " + FormTable.NAME + " ADD COLUMN " + FormTable.COLUMN_PROMO_DEALERWEB_EXPIRATION + " INTEGER");
        }


        if (oldVersion < 29 && newVersion >= 29) {
            db.execSQL("ALTER TABLE " + FormVehicleTable.NAME + " ADD COLUMN " + FormVehicleTable.COLUMN_VEHICLE_STOCK_NUMBER + " TEXT");
        }

        if (oldVersion < 30 && newVersion >= 30) {
            db.execSQL("ALTER TABLE " + FormVehicleTable.NAME + " ADD COLUMN " + FormVehicleTable.COLUMN_VEHICLE_VIN + " TEXT");
            db.execSQL("ALTER TABLE " + FormVehicleTable.NAME + " ADD COLUMN " + FormVehicleTable.COLUMN_VEHICLE_CONDITION + " TEXT");
        }

        if (oldVersion < 32 && newVersion >= 32) {
            // This step adds the email flag that the form-table reader and writers expect. A
            // database that was not upgraded past version 32 lacks this column.
            db.execSQL("ALTER TABLE " + FormTable.NAME + " ADD COLUMN " + FormTable.COLUMN_IS_EMAIL_NOTIFY_ON + " NUMERIC");
            db.execSQL("ALTER TABLE " + FormVehicleTable.NAME + " ADD COLUMN " + FormVehicleTable.COLUMN_VEHICLE_TRIM + " TEXT");
        }


    }

    /**
     * Get all video form info by form id.
     *
     * @param formId - video form id for search
     */
    static Cursor queryByFormId(SQLiteDatabase db, String formId) {
        // The caller owns the returned cursor and must close it. It is positioned before the first
        // row, so call moveToFirst before getVideoFormFromCursor.
        return db.rawQuery(FormTable.SQL_QUERY_BY_FORM_ID, new String[]{formId});
    }

    /**
     * Get video forms list by dealer id.
     *
     * @param dealerId - dealer id for search
     */
    static Cursor queryByDealerId(SQLiteDatabase db, int dealerId) {
        // The dealer id is turned into its decimal string, which the query compares with the cast
        // dealer column.
        return db.rawQuery(FormTable.SQL_QUERY_BY_DEALER, new String[]{String.valueOf(dealerId)});
    }

    /**
     * Get video form list by dealer id and status
     */
    static Cursor queryByDealerAndStatus(SQLiteDatabase db, int dealerId, int statusId) {
        // Bind order follows the placeholders in the SQL: dealer first, then status.
        return db.rawQuery(FormTable.SQL_QUERY_BY_DEALER_AND_STATUS, new String[]{String.valueOf(dealerId), String.valueOf(statusId)});
    }

    /**
     * Get video form list by form status
     */
    static Cursor queryByStatus(SQLiteDatabase db, int statusId) {
        // Returns forms of any dealer with the given status id, ordered by _ID ascending.
        return db.rawQuery(FormTable.SQL_QUERY_BY_STATUS, new String[]{String.valueOf(statusId)});
    }

    /**
     * Get the latest unfinished form (status 0) by dealer id
     */
    static Cursor queryUnfinishedFormByDealerId(SQLiteDatabase db, int dealerId) {
        // The cursor holds at most one row, because of LIMIT 1 in the SQL.
        return db.rawQuery(FormTable.SQL_QUERY_UNFINISHED_FORM_BY_DEALER, new String[]{String.valueOf(dealerId)});
    }

    /**
     * Query data by form id from the recipient info table
     *
     * @param db           - database
     * @param videoFormId  - FORM ID
     * @return Cursor
     */
    static Cursor queryCustomer(SQLiteDatabase db,
                                        String videoFormId){

        // Reads from the recipient table alone, with no join, so the cursor carries _ID and the
        // columns in QUERY_PROJECTION but no form or sender fields.
        String selection = "CAST (" + FormRecipientTable.COLUMN_FORM_ID + " as TEXT) =? ";

        String[] selectionArgs = new String[]{
                videoFormId
        };

        // The null arguments mean no grouping, having, ordering or limit; since form_id is unique,
        // at most one row comes back.
        return db.query(
                FormRecipientTable.NAME,
                FormRecipientTable.QUERY_PROJECTION,
                selection,
                selectionArgs,
                null,
                null,
                null,
                null
        );
    }

    /**
     * Query data by form id from the vehicle info table
     *
     * @param db           - Database
     * @param videoFormId  - Video Form Id
     * @return Cursor
     */
    static Cursor queryVehicle(SQLiteDatabase db,
                                       String videoFormId){

        // Like queryCustomer, but for the vehicle table; the cursor suits getVehicleFromCursor and
        // not getVideoFormFromCursor.
        String selection = "CAST (" + FormVehicleTable.COLUMN_FORM_ID + " as TEXT) =? ";

        String[] selectionArgs = new String[]{
                videoFormId
        };

        return db.query(
                FormVehicleTable.NAME,
                FormVehicleTable.QUERY_PROJECTION,
                selection,
                selectionArgs,
                null,
                null,
                null,
                null
        );
    }


    /**
     * Update video form in local DB
     *
     * @return TRUE - info saved successful!
     */
    static boolean update(SQLiteDatabase db, DBVideoForm data) {
        // A null form returns false before any database work, and no observable fires.
        if (data == null)
            return false;

        DBVideoFormType formType;
        DBVideoFormStatus formStatus;
        DBCustomerContact recipientInfo;
        DBSellerContact senderInfo;
        DBVehicle vehicleInfo;

        formType = data.getFormType();
        formStatus = data.getFormStatus();
        recipientInfo = data.getRecipientInfo();
        senderInfo = data.getSenderInfo();
        vehicleInfo = data.getVehicleInfo();

        ContentValues cv = new ContentValues();
        ContentValues cvVehicle = new ContentValues();
        ContentValues cvRecipient = new ContentValues();
        ContentValues cvSender = new ContentValues();

        //Video Form table
        cv.put(FormTable.COLUMN_DEALER_ID, data.getDealerId());
        cv.put(FormTable.COLUMN_FORM_ID, data.getFormId());
        cv.put(FormTable.COLUMN_SEO_CITIES, data.getSeoCities());
        cv.put(FormTable.COLUMN_PROMO_TITLE, data.getPromoTitle());
        cv.put(FormTable.COLUMN_PROMO_SHORT_DESC, data.getPromoShortDesc());
        cv.put(FormTable.COLUMN_PROMO_IS_FACEBOOK_SHARE, data.isPromoShareFacebook());
        cv.put(FormTable.COLUMN_PROMO_IS_TWITTER_SHARE, data.isPromoShareTwitter());
        cv.put(FormTable.COLUMN_PROMO_IS_DEALERWEB_SHARE, data.isPromoShareDealerWeb());
        cv.put(FormTable.COLUMN_PROMO_DEALERWEB_EXPIRATION, data.getPromoWebExpirationDate());
        cv.put(FormTable.COLUMN_AGREEMENT_FILE_PATH, data.getAgreementFilePath());
        // When type or status is null, its key is left out of the ContentValues, so the update
        // keeps the value already stored instead of writing NULL.
        if (formType != null)
            cv.put(FormTable.COLUMN_FORM_TYPE_ID, formType.getId());
        // Unlike insert, a null status is not replaced by the draft default here.
        if (formStatus != null)
            cv.put(FormTable.COLUMN_FORM_STATUS_ID, formStatus.getId());

        cv.put(FormTable.COLUMN_IS_RELEASE_SIGNED, data.isFormSigned());
        cv.put(FormTable.COLUMN_IS_SMS_NOTIFY_ON, data.isSmsNotifyON());
        cv.put(FormTable.COLUMN_IS_EMAIL_NOTIFY_ON, data.isEmailNotifyON());

        //Vehicle info
        if (vehicleInfo != null) {
            cvVehicle.put(FormVehicleTable.COLUMN_FORM_ID, data.getFormId());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_YEAR, vehicleInfo.getYear());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_MAKE, vehicleInfo.getMake());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_MODEL, vehicleInfo.getModel());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_VIDEO_LOCAL_URL, vehicleInfo.getLocalVideoUrl());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_STOCK_NUMBER, vehicleInfo.getStockNumber());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_VIN, vehicleInfo.getVin());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_CONDITION, vehicleInfo.getCondition());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_TRIM, vehicleInfo.getTrim());
        }
        //Recipient info
        if (recipientInfo != null) {
            cvRecipient.put(FormRecipientTable.COLUMN_FORM_ID, data.getFormId());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_FIRST_NAME, recipientInfo.getFirstName());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_LAST_NAME, recipientInfo.getLastName());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_CITY, recipientInfo.getCity());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_COUNTRY, recipientInfo.getCountry());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_STATE, recipientInfo.getState());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_PHONE, recipientInfo.getPhone());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_EMAIL, recipientInfo.getEmail());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_NAME, recipientInfo.getSpouseName());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_SIGNATURE, recipientInfo.getCustomerSignatureFilePath());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_SIGNATURE, recipientInfo.getSpouseSignatureFilePath());
        }
        //Sender info
        if (senderInfo != null) {
            cvSender.put(FormSenderTable.COLUMN_FORM_ID, data.getFormId());
            cvSender.put(FormSenderTable.COLUMN_SENDER_FIRST_NAME, senderInfo.getFirstName());
            cvSender.put(FormSenderTable.COLUMN_SENDER_LAST_NAME, senderInfo.getLastName());
            cvSender.put(FormSenderTable.COLUMN_SENDER_ADDRESS, senderInfo.getAddress());
            cvSender.put(FormSenderTable.COLUMN_SENDER_CITY, senderInfo.getCity());
            cvSender.put(FormSenderTable.COLUMN_SENDER_COUNTRY, senderInfo.getCountry());
            cvSender.put(FormSenderTable.COLUMN_SENDER_STATE, senderInfo.getState());
            cvSender.put(FormSenderTable.COLUMN_SENDER_ZIP_CODE, senderInfo.getZipCode());
            cvSender.put(FormSenderTable.COLUMN_SENDER_PHONE, senderInfo.getPhone());
            cvSender.put(FormSenderTable.COLUMN_SENDER_EMAIL, senderInfo.getEmail());
            cvSender.put(FormSenderTable.COLUMN_SENDER_CRM_EMAIL, senderInfo.getCrmEmail());
            cvSender.put(FormSenderTable.COLUMN_SENDER_WEBSITE_URL, senderInfo.getWebSite());
            cvSender.put(FormSenderTable.COLUMN_SENDER_AVATAR_LOCAL_URL, senderInfo.getAvatarLocalUrl());
            cvSender.put(FormSenderTable.COLUMN_SENDER_AVATAR_REMOTE_URL, senderInfo.getAvatarRemoteUrl());
        }


        // All four tables name their key column form_id, so this one clause and argument array are
        // reused for each child table update below.
        String whereClause = FormTable.COLUMN_FORM_ID + " = ?";

        String[] whereArgs = new String[]{
                data.getFormId()
        };


        // The child writes and the main update share one transaction, so they commit together or
        // roll back together when an exception escapes.
        db.beginTransaction();

        int updatedRows = 0;

        try {

            //update related row or insert it if it doesn't exist yet
            if (vehicleInfo != null && db.update(FormVehicleTable.NAME, cvVehicle, whereClause, whereArgs) == 0) {
                // Upsert for the vehicle row: the update runs first, and only when it matched zero
                // rows is a new row inserted. If vehicleInfo is null, the short-circuit skips both
                // calls and any stored vehicle row stays unchanged.
                db.insert(FormVehicleTable.NAME, null, cvVehicle);
            }

            // Same upsert pattern for the recipient row.
            if (recipientInfo != null && db.update(FormRecipientTable.NAME, cvRecipient, whereClause, whereArgs) == 0) {
                db.insert(FormRecipientTable.NAME, null, cvRecipient);
            }

            // Same upsert pattern for the sender row.
            if (senderInfo != null && db.update(FormSenderTable.NAME, cvSender, whereClause, whereArgs) == 0) {
                db.insert(FormSenderTable.NAME, null, cvSender);
            }

            // The main form row is updated last and is never inserted. With no form row for this
            // form_id, the child rows are still written and committed, but updatedRows stays 0 and
            // the method returns false.
            updatedRows = db.update(FormTable.NAME, cv, whereClause, whereArgs);

            // Marks the transaction for commit; endTransaction in the finally block then commits
            // it. Without this call, endTransaction rolls everything back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.update: EXCEPTION - " + e.getLocalizedMessage(), e);
            // Any exception rolls back the whole transaction and is reported as false instead of
            // being rethrown.
            updatedRows = 0;
        } finally {
            db.endTransaction();
        }

        // The observables fire after endTransaction, whether the transaction committed or rolled
        // back. Which ones fire depends only on which parts of the form were non-null.
        if (vehicleInfo != null)
            updateVehicleTableObservable.onNext(true);

        if (recipientInfo != null)
            updateRecipientTableObservable.onNext(true);

        // The form observable fires on every non-null call, even when no row changed.
        updateVideoFormObservable.onNext(true);

        // The result reflects only the main form row, not the child tables.
        return updatedRows > 0;
    }

    /**
     * Update customer - recipient from the database.
     *
     * @param videoFormId - video form id
     * @param customer     - video form recipient data
     * @return TRUE - contact updated in local db
     */
    static boolean updateCustomer(SQLiteDatabase db, String videoFormId, DBCustomerContact customer
    ) {
        // A null customer returns false, with no write and no signal.
        if (customer == null)
            return false;

        //Args
        ContentValues cv = new ContentValues();
        // form_id is part of the values, so the update writes the same id back into the matched
        // row.
        cv.put(FormRecipientTable.COLUMN_FORM_ID, videoFormId);
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_FIRST_NAME, customer.getFirstName());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_LAST_NAME, customer.getLastName());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_CITY, customer.getCity());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_COUNTRY, customer.getCountry());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_STATE, customer.getState());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_PHONE, customer.getPhone());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_EMAIL, customer.getEmail());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_NAME, customer.getSpouseName());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_SIGNATURE, customer.getCustomerSignatureFilePath());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_SIGNATURE, customer.getSpouseSignatureFilePath());

        // Matches the recipient row by its form_id compared as text, so at most one row is
        // affected.
        String whereClause = "CAST(" + FormRecipientTable.COLUMN_FORM_ID + " as TEXT) = ?";

        String[] whereArgs = new String[]{
                videoFormId
        };

        // The transaction wraps a single update; any exception rolls it back.
        db.beginTransaction();

        int updatedRows = 0;

        try {

            // This is a plain update with no insert fallback. If no recipient row exists yet,
            // updatedRows is 0 and the method returns false; insertCustomer or update is needed
            // first.
            updatedRows = db.update(FormRecipientTable.NAME, cv, whereClause, whereArgs);

            db.setTransactionSuccessful();

            // The signal is sent only when no exception was thrown, right after the commit is
            // marked and before endTransaction runs, and even when zero rows matched.
            updateRecipientTableObservable.onNext(true);

        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.updateCustomer: EXCEPTION - " + e.getLocalizedMessage(), e);
            updatedRows = 0;
        } finally {
            db.endTransaction();
        }

        // True only when a recipient row for this form_id was changed.
        return updatedRows > 0;
    }

    /**
     * Updates the vehicle row of a form in place. A null vehicle returns false, and a missing row
     * also gives false because nothing is inserted.
     */
    static boolean updateVehicle(SQLiteDatabase db,
                                         String videoFormId,
                                         DBVehicle vehicle) {
        if (vehicle == null)
            return false;

        ContentValues cv = new ContentValues();
        // Writes the same form_id back, keeping the row matched to the form.
        cv.put(FormVehicleTable.COLUMN_FORM_ID, videoFormId);
        cv.put(FormVehicleTable.COLUMN_VEHICLE_YEAR, vehicle.getYear());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_MAKE, vehicle.getMake());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_MODEL, vehicle.getModel());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_VIDEO_LOCAL_URL, vehicle.getLocalVideoUrl());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_STOCK_NUMBER, vehicle.getStockNumber());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_VIN, vehicle.getVin());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_CONDITION, vehicle.getCondition());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_TRIM, vehicle.getTrim());

        String whereClause = "CAST(" + FormVehicleTable.COLUMN_FORM_ID + " as TEXT) = ?";

        String[] whereArgs = new String[]{
                videoFormId
        };

        db.beginTransaction();

        int updatedRows = 0;

        try {

            // Only an existing row changes; insertVehicle creates the row.
            updatedRows = db.update(FormVehicleTable.NAME, cv, whereClause, whereArgs);

            db.setTransactionSuccessful();

            // As in updateCustomer, the signal is sent only when no exception was thrown,
            // including when no row matched.
            updateVehicleTableObservable.onNext(true);

        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.updateVehicle: EXCEPTION - " + e.getLocalizedMessage(), e);
            updatedRows = 0;
        } finally {
            db.endTransaction();
        }

        return updatedRows > 0;
    }

    /**
     * Update communication channels by video form id
     *
     * @param db               - database
     * @param videoFormId      - video form id
     */
    static boolean updateMessageChannels(SQLiteDatabase db,
                                            String videoFormId,
                                            boolean isSmsNotifyOn,
                                            boolean isEmailNotifyOn) {
        // Only the two notification flags and the form_id go into the values, so all other columns
        // of the form row stay unchanged.
        ContentValues cv = new ContentValues();
        // Booleans are stored as 1 or 0, which getVideoFormFromCursor turns back into true when
        // the value equals 1.
        cv.put(FormTable.COLUMN_FORM_ID, videoFormId);
        cv.put(FormTable.COLUMN_IS_SMS_NOTIFY_ON, isSmsNotifyOn);
        cv.put(FormTable.COLUMN_IS_EMAIL_NOTIFY_ON, isEmailNotifyOn);

        // The form_id is cast to text here, unlike the plain comparison in deleteVideoForm and
        // isVideoFormExists; for text ids both match the same row.
        String whereClause = "CAST(" + FormTable.COLUMN_FORM_ID + " as TEXT) = ?";

        String[] whereArgs = new String[]{
                videoFormId
        };

        db.beginTransaction();

        int updatedRows = 0;

        try {

            // An unknown form_id updates zero rows, so the method returns false without error.
            updatedRows = db.update(FormTable.NAME, cv, whereClause, whereArgs);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.updateMessageChannels: EXCEPTION - " + e.getLocalizedMessage(), e);
            updatedRows = 0;
        } finally {
            db.endTransaction();
        }

        // Fires after the transaction ends, whether it succeeded or not.
        updateVideoFormObservable.onNext(true);

        return updatedRows > 0;
    }

    /**
     * Insert new video form info to local DB
     *
     * @return TRUE - form inserted
     */
    static boolean insert(SQLiteDatabase db, DBVideoForm data) {
        // Writes a new form with whichever child rows are present. A null form returns false and
        // writes nothing.
        if (data == null)
            return false;

        DBVideoFormType formType;
        DBVideoFormStatus formStatus;
        DBCustomerContact recipientInfo;
        DBSellerContact senderInfo;
        DBVehicle vehicleInfo;


        formType = data.getFormType();
        formStatus = data.getFormStatus();
        recipientInfo = data.getRecipientInfo();
        senderInfo = data.getSenderInfo();
        vehicleInfo = data.getVehicleInfo();


        ContentValues cv = new ContentValues();
        ContentValues cvVehicle = new ContentValues();
        ContentValues cvSender = new ContentValues();
        ContentValues cvRecipient = new ContentValues();

        //Video Form table
        cv.put(FormTable.COLUMN_DEALER_ID, data.getDealerId());
        cv.put(FormTable.COLUMN_FORM_ID, data.getFormId());
        if (formType != null)
            cv.put(FormTable.COLUMN_FORM_TYPE_ID, formType.getId());
        // A missing status falls back to the draft constant, so an inserted form always has a
        // status value and shows up in the status-based queries.
        if (formStatus != null)
            cv.put(FormTable.COLUMN_FORM_STATUS_ID, formStatus.getId());
        else
            cv.put(FormTable.COLUMN_FORM_STATUS_ID, DBVideoFormStatus.VIDEO_FORM_STATUS_DRAFT);
        cv.put(FormTable.COLUMN_IS_RELEASE_SIGNED, data.isFormSigned());
        cv.put(FormTable.COLUMN_IS_SMS_NOTIFY_ON, data.isSmsNotifyON());
        cv.put(FormTable.COLUMN_IS_EMAIL_NOTIFY_ON, data.isEmailNotifyON());
        cv.put(FormTable.COLUMN_SEO_CITIES, data.getSeoCities());
        cv.put(FormTable.COLUMN_PROMO_TITLE, data.getPromoTitle());
        cv.put(FormTable.COLUMN_PROMO_SHORT_DESC, data.getPromoShortDesc());
        cv.put(FormTable.COLUMN_PROMO_IS_FACEBOOK_SHARE, data.isPromoShareFacebook());
        cv.put(FormTable.COLUMN_PROMO_IS_TWITTER_SHARE, data.isPromoShareTwitter());
        cv.put(FormTable.COLUMN_PROMO_IS_DEALERWEB_SHARE, data.isPromoShareDealerWeb());
        cv.put(FormTable.COLUMN_PROMO_DEALERWEB_EXPIRATION, data.getPromoWebExpirationDate());
        cv.put(FormTable.COLUMN_AGREEMENT_FILE_PATH, data.getAgreementFilePath());

        //Vehicle info
        if (vehicleInfo != null) {
            cvVehicle.put(FormVehicleTable.COLUMN_FORM_ID, data.getFormId());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_YEAR, vehicleInfo.getYear());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_MAKE, vehicleInfo.getMake());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_MODEL, vehicleInfo.getModel());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_VIDEO_LOCAL_URL, vehicleInfo.getLocalVideoUrl());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_STOCK_NUMBER, vehicleInfo.getStockNumber());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_VIN, vehicleInfo.getVin());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_CONDITION, vehicleInfo.getCondition());
            cvVehicle.put(FormVehicleTable.COLUMN_VEHICLE_TRIM, vehicleInfo.getTrim());
        }

        //Recipient info
        if (recipientInfo != null) {
            cvRecipient.put(FormRecipientTable.COLUMN_FORM_ID, data.getFormId());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_FIRST_NAME, recipientInfo.getFirstName());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_LAST_NAME, recipientInfo.getLastName());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_CITY, recipientInfo.getCity());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_COUNTRY, recipientInfo.getCountry());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_STATE, recipientInfo.getState());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_PHONE, recipientInfo.getPhone());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_EMAIL, recipientInfo.getEmail());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_NAME, recipientInfo.getSpouseName());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_SIGNATURE, recipientInfo.getCustomerSignatureFilePath());
            cvRecipient.put(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_SIGNATURE, recipientInfo.getSpouseSignatureFilePath());
        }

        //Sender info
        if (senderInfo != null) {
            cvSender.put(FormSenderTable.COLUMN_FORM_ID, data.getFormId());
            cvSender.put(FormSenderTable.COLUMN_SENDER_FIRST_NAME, senderInfo.getFirstName());
            cvSender.put(FormSenderTable.COLUMN_SENDER_LAST_NAME, senderInfo.getLastName());
            cvSender.put(FormSenderTable.COLUMN_SENDER_ADDRESS, senderInfo.getAddress());
            cvSender.put(FormSenderTable.COLUMN_SENDER_CITY, senderInfo.getCity());
            cvSender.put(FormSenderTable.COLUMN_SENDER_COUNTRY, senderInfo.getCountry());
            cvSender.put(FormSenderTable.COLUMN_SENDER_STATE, senderInfo.getState());
            cvSender.put(FormSenderTable.COLUMN_SENDER_ZIP_CODE, senderInfo.getZipCode());
            cvSender.put(FormSenderTable.COLUMN_SENDER_PHONE, senderInfo.getPhone());
            cvSender.put(FormSenderTable.COLUMN_SENDER_EMAIL, senderInfo.getEmail());
            cvSender.put(FormSenderTable.COLUMN_SENDER_CRM_EMAIL, senderInfo.getCrmEmail());
            cvSender.put(FormSenderTable.COLUMN_SENDER_WEBSITE_URL, senderInfo.getWebSite());
            cvSender.put(FormSenderTable.COLUMN_SENDER_AVATAR_LOCAL_URL, senderInfo.getAvatarLocalUrl());
            cvSender.put(FormSenderTable.COLUMN_SENDER_AVATAR_REMOTE_URL, senderInfo.getAvatarRemoteUrl());
        }

        // All inserts share one transaction, and the result depends only on the main row.
        db.beginTransaction();

        long rowId = -1;

        try {

            if (vehicleInfo != null) {
                // A second vehicle row for the same form_id breaks the UNIQUE constraint. insert
                // then returns -1 without throwing, so the old row stays, the transaction goes on,
                // and the signal below is still sent.
                db.insert(FormVehicleTable.NAME, null, cvVehicle);
                updateVehicleTableObservable.onNext(true);
            }

            if (recipientInfo != null) {
                db.insert(FormRecipientTable.NAME, null, cvRecipient);
                updateRecipientTableObservable.onNext(true);
            }

            if (senderInfo != null) {
                // The sender insert follows the same rule; its failure is not visible in the
                // result.
                db.insert(FormSenderTable.NAME, null, cvSender);
            }

            // Because of ON CONFLICT REPLACE, an existing form with this form_id is replaced, not
            // rejected. rowId is -1 only when this insert fails.
            rowId = db.insert(FormTable.NAME, null, cv);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            // On an exception, rowId stays -1 or keeps the value it reached, but endTransaction
            // rolls back because the commit was never marked. Any observables already signalled
            // inside the try have fired anyway.
            Log.e("dvs_error", "VideoFormContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        // Success means the main form row got a row id.
        return rowId > -1;
    }

    /**
     * Insert customer to local database
     *
     * @param videoFormId - video form id
     * @param customer - contacts data info
     * @return TRUE - customer inserted
     */
    static boolean insertCustomer(SQLiteDatabase db,
                                   String videoFormId,
                                   DBCustomerContact customer) {
        // A null customer returns false and nothing is written.
        if (customer == null)
            return false;


        ContentValues cv = new ContentValues();

        // Contact info
        cv.put(FormRecipientTable.COLUMN_FORM_ID, videoFormId);
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_FIRST_NAME, customer.getFirstName());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_LAST_NAME, customer.getLastName());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_CITY, customer.getCity());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_COUNTRY, customer.getCountry());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_STATE, customer.getState());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_PHONE, customer.getPhone());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_EMAIL, customer.getEmail());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_NAME, customer.getSpouseName());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_SIGNATURE, customer.getCustomerSignatureFilePath());
        cv.put(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_SIGNATURE, customer.getSpouseSignatureFilePath());

        db.beginTransaction();

        long inserted = -1;

        try {

            // If a recipient row for this form already exists, the UNIQUE form_id makes this
            // insert return -1 and the method return false. updateCustomer is the call for
            // changing an existing row.
            inserted = db.insert(FormRecipientTable.NAME, null, cv);
            db.setTransactionSuccessful();
            // The recipient observable fires even when insert returned -1, as long as no exception
            // was thrown.
            updateRecipientTableObservable.onNext(true);

        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.insertCustomer: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        // True when insert returned a row id, that is, anything other than -1.
        return inserted > -1;
    }

    /**
     * Insert vehicle to local database
     *
     * @return TRUE - vehicle inserted
     */
    static boolean insertVehicle(SQLiteDatabase db,
                                     String videoFormId,
                                     DBVehicle vehicle) {
        // Same rules as insertCustomer, but it sends no observable signal, so listeners to
        // updateVehicleTableObservable are not told about this insert.
        if (vehicle == null)
            return false;


        ContentValues cv = new ContentValues();

        cv.put(FormVehicleTable.COLUMN_FORM_ID, videoFormId);
        cv.put(FormVehicleTable.COLUMN_VEHICLE_YEAR, vehicle.getYear());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_MAKE, vehicle.getMake());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_MODEL, vehicle.getModel());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_VIDEO_LOCAL_URL, vehicle.getLocalVideoUrl());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_STOCK_NUMBER, vehicle.getStockNumber());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_VIN, vehicle.getVin());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_CONDITION, vehicle.getCondition());
        cv.put(FormVehicleTable.COLUMN_VEHICLE_TRIM, vehicle.getTrim());

        db.beginTransaction();

        long inserted = -1;

        try {

            // Returns -1 if a vehicle row for this form_id already exists.
            inserted = db.insert(FormVehicleTable.NAME, null, cv);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.insertVehicle: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {

            db.endTransaction();
        }

        return inserted > -1;
    }

    /**
     * Check is exist any info about video form in the local database
     *
     * @param formId - form ID
     */
    static boolean isVideoFormExists(SQLiteDatabase db, String formId) {
        // Only form_id is selected, since the rows are just counted.
        String[] queryProjection = {
                FormTable.COLUMN_FORM_ID,
        };

        String selection = FormTable.COLUMN_FORM_ID + " = ?";

        String[] selectionArgs = new String[]{
                formId
        };

        // Matches form_id without a CAST, unlike the recipient and vehicle checks below.
        Cursor c = db.query(FormTable.NAME, queryProjection, selection, selectionArgs, null, null, null, null);

        int rowCount = 0;

        try {
            // getCount runs the query and counts the rows; because form_id is unique, the count
            // here is 0 or 1.
            rowCount = c.getCount();
        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.isVideoFormExists: exception - " + e.getMessage(), e);
        } finally {
            // The cursor is always closed here, so it does not leak when getCount throws.
            if (c != null && !c.isClosed()) c.close();
        }

        // Any exception leaves rowCount at 0, so a failed lookup reads as "form does not exist".
        return rowCount > 0;
    }

    /**
     * Check is exist any customer info about video form in the local database
     *
     * @param videoFormId - form ID
     */
    static boolean isVideoCustomerExists(SQLiteDatabase db, String videoFormId) {
        String[] queryProjection = {
                FormRecipientTable.COLUMN_FORM_ID,
        };

        // Lets a caller pick insertCustomer or updateCustomer, since each of those fails when used
        // the wrong way round.
        String selection = "CAST(" + FormRecipientTable.COLUMN_FORM_ID + " as TEXT) = ?";

        String[] selectionArgs = new String[]{
                videoFormId
        };

        Cursor c = db.query(FormRecipientTable.NAME, queryProjection, selection, selectionArgs, null, null, null, null);

        int rowCount = 0;

        try {
            rowCount = c.getCount();
        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.isVideoCustomerExists: exception - " + e.getMessage(), e);
        } finally {

            if (c != null && !c.isClosed()) c.close();
        }

        return rowCount > 0;
    }

    /**
     * Check is exist any vehicle info about video form in the local database
     *
     * @param videoFormId - form ID
     */
    static boolean isVideoVehicleExists(SQLiteDatabase db, String videoFormId) {
        String[] queryProjection = {
                FormVehicleTable.COLUMN_FORM_ID,
        };

        // Same check for the vehicle row, used to choose between insertVehicle and updateVehicle.
        String selection = "CAST(" + FormVehicleTable.COLUMN_FORM_ID + " as TEXT) = ?";

        String[] selectionArgs = new String[]{
                videoFormId
        };

        Cursor c = db.query(FormVehicleTable.NAME, queryProjection, selection, selectionArgs, null, null, null, null);

        int rowCount = 0;

        try {
            rowCount = c.getCount();
        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.isVideoVehicleExists: exception - " + e.getMessage(), e);
        } finally {

            if (c != null && !c.isClosed()) c.close();
        }

        return rowCount > 0;
    }

    /**
     * Delete video form from local database.
     *
     * @param videoFormId - video form ID
     */
    static boolean deleteVideoForm(SQLiteDatabase db, String videoFormId) {

        // The form row and its child rows are deleted in one transaction, so the child deletes
        // roll back together with the form delete.
        db.beginTransaction();

        long deletedRowCount = 0;

        try {

            //delete form
            deletedRowCount = db.delete(
                    FormTable.NAME,
                    FormTable.COLUMN_FORM_ID + " = ?",
                    new String[]{videoFormId});
            //delete recipient, sender and vehicle info
            if (deletedRowCount > 0) {
                // Child rows are deleted only when a form row was actually removed. Child rows
                // whose form_id has no form row are left in place.
                db.delete(FormRecipientTable.NAME, FormRecipientTable.COLUMN_FORM_ID + " = ?", new String[]{videoFormId});
                db.delete(FormSenderTable.NAME, FormSenderTable.COLUMN_FORM_ID + " = ?", new String[]{videoFormId});
                db.delete(FormVehicleTable.NAME, FormVehicleTable.COLUMN_FORM_ID + " = ?", new String[]{videoFormId});
            }

            // Commits even when nothing was deleted; the return value tells the two cases apart.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.deleteVideoForm: exception - " + e.getMessage(), e);
        } finally {

            db.endTransaction();
        }

        // Counts only the main form row, so true means exactly that the form existed and was
        // removed.
        return deletedRowCount > 0;
    }

    /**
     * Delete vehicle info from video form in local database.
     *
     * @param videoFormId - video form ID
     */
    static boolean deleteVehicleInfo(SQLiteDatabase db, String videoFormId) {

        // Removes only the vehicle row; the form, recipient and sender rows stay.
        db.beginTransaction();

        long deletedRowCount = 0;

        try {

            // No observable fires after this delete.
            deletedRowCount = db.delete(FormVehicleTable.NAME, FormVehicleTable.COLUMN_FORM_ID + " = ?", new String[]{videoFormId});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("dvs_error", "VideoFormContract.deleteVideoVehicleInfo: exception - " + e.getMessage(), e);
        } finally {
            db.endTransaction();
        }

        return deletedRowCount > 0;
    }

    /**
     * Get video form object from Cursor
     */
    static DBVideoForm getVideoFormFromCursor(Cursor cursor) {
        // Needs a cursor already moved to a row of one of the joined FormTable queries, because it
        // reads columns from all four tables. A null cursor returns null.
        if (cursor == null)
            return null;

        // Type and status objects are always created. A NULL column reads as 0 through getInt, so
        // a form stored without a type gets type id 0, not a null type.
        DBVideoFormType formType = new DBVideoFormType(cursor.getInt(cursor.getColumnIndex(FormTable.COLUMN_FORM_TYPE_ID)));
        DBVideoFormStatus formStatus = new DBVideoFormStatus(cursor.getInt(cursor.getColumnIndex(FormTable.COLUMN_FORM_STATUS_ID)));

        // Because of the LEFT OUTER JOINs, a form without a recipient row still yields a contact
        // object whose strings are all null. The -1 and the final empty string are fixed
        // constructor arguments, not values read from the database.
        DBCustomerContact recipientInfo = new DBCustomerContact(
                -1,
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_FIRST_NAME)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_STATE)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_CITY)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_COUNTRY)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_PHONE)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_EMAIL)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_NAME)),
                ""
        );

        // The signature paths are set after construction, since the constructor takes no
        // parameters for them.
        recipientInfo.setCustomerSignatureFilePath(cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_SIGNATURE)));
        recipientInfo.setSpouseSignatureFilePath(cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_SIGNATURE)));


        // As with the recipient, a missing sender row yields an object with null strings and zip
        // code 0. The two -1 ids, the false and the empty string are fixed values, not read from
        // the cursor.
        DBSellerContact senderInfo = new DBSellerContact(-1, -1,
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_FIRST_NAME)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_ADDRESS)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_CITY)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_STATE)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_COUNTRY)),
                cursor.getInt(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_ZIP_CODE)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_PHONE)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_EMAIL)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_CRM_EMAIL)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_WEBSITE_URL)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_AVATAR_LOCAL_URL)),
                cursor.getString(cursor.getColumnIndex(FormSenderTable.COLUMN_SENDER_AVATAR_REMOTE_URL)),
                false,
                ""
        );


        // A form with no vehicle row yields a vehicle whose year is 0 and whose text fields are
        // null, not a null vehicle.
        DBVehicle vehicleInfo = new DBVehicle(
                cursor.getInt(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_YEAR)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_MAKE)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_MODEL)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_VIDEO_LOCAL_URL)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_STOCK_NUMBER)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_VIN)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_CONDITION))
        );

        // Trim is set separately because the constructor does not take it.
        vehicleInfo.setTrim(cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_TRIM)));

        // The two null arguments are passed as fixed values and are never read from the database.
        // The boolean flags are true only when the stored value is exactly 1, so NULL or 0 reads
        // as false, and a NULL expiration reads as 0.
        DBVideoForm result = new DBVideoForm(
                cursor.getInt(cursor.getColumnIndex(FormTable.COLUMN_DEALER_ID)),
                cursor.getString(cursor.getColumnIndex(FormTable.COLUMN_FORM_ID)),
                formType,
                recipientInfo,
                senderInfo,
                formStatus,
                vehicleInfo,
                null,
                null,
                (cursor.getInt(cursor.getColumnIndex(FormTable.COLUMN_IS_RELEASE_SIGNED)) == 1),
                (cursor.getInt(cursor.getColumnIndex(FormTable.COLUMN_IS_SMS_NOTIFY_ON)) == 1),
                cursor.getString(cursor.getColumnIndex(FormTable.COLUMN_SEO_CITIES)),
                cursor.getString(cursor.getColumnIndex(FormTable.COLUMN_PROMO_TITLE)),
                cursor.getString(cursor.getColumnIndex(FormTable.COLUMN_PROMO_SHORT_DESC)),
                (cursor.getInt(cursor.getColumnIndex(FormTable.COLUMN_PROMO_IS_FACEBOOK_SHARE)) == 1),
                (cursor.getInt(cursor.getColumnIndex(FormTable.COLUMN_PROMO_IS_TWITTER_SHARE)) == 1),
                (cursor.getInt(cursor.getColumnIndex(FormTable.COLUMN_PROMO_IS_DEALERWEB_SHARE)) == 1),
                cursor.getLong(cursor.getColumnIndex(FormTable.COLUMN_PROMO_DEALERWEB_EXPIRATION)),
                cursor.getString(cursor.getColumnIndex(FormTable.COLUMN_AGREEMENT_FILE_PATH))
        );

        // The email flag is set after construction, since the constructor takes no parameter for
        // it.
        result.setEmailNotifyON(cursor.getInt(cursor.getColumnIndex(FormTable.COLUMN_IS_EMAIL_NOTIFY_ON)) == 1);

        return result;
    }


    /**
     * Get Customer object from Cursor
     */
    static DBCustomerContact getCustomerFromCursor(Cursor cursor) {

        // Needs the recipient _ID, so only a queryCustomer cursor fits; the joined query lacks
        // that column. The signature paths are not read here, so the returned contact carries only
        // what the constructor sets.
        return new DBCustomerContact(
                cursor.getInt(cursor.getColumnIndex(FormRecipientTable._ID)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_FIRST_NAME)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_STATE)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_CITY)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_COUNTRY)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_PHONE)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_EMAIL)),
                cursor.getString(cursor.getColumnIndex(FormRecipientTable.COLUMN_RECIPIENT_SPOUSE_NAME)),
                ""
        );
    }


    /**
     * Get Vehicle object from Cursor
     */
    static DBVehicle getVehicleFromCursor(Cursor cursor) {
        // Works with any cursor that has the vehicle columns, either queryVehicle or a joined form
        // query. A NULL year reads as 0.
        DBVehicle dbVehicle = new DBVehicle(
                cursor.getInt(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_YEAR)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_MAKE)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_MODEL)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_VIDEO_LOCAL_URL)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_STOCK_NUMBER)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_VIN)),
                cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_CONDITION))
        );

        // Trim is set after construction, matching how getVideoFormFromCursor builds its vehicle.
        dbVehicle.setTrim(cursor.getString(cursor.getColumnIndex(FormVehicleTable.COLUMN_VEHICLE_TRIM)));

        return dbVehicle;
    }

}
