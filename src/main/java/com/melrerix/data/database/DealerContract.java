/*
 * Stores one dealer across three SQLite tables (the dealer, its settings and its network sign-in
 * settings), all keyed by the same dealer id, and converts between those rows and a DBDealerInfo.
 * onCreate and onUpgrade build and migrate the tables. insert and update split a DBDealerInfo into
 * three ContentValues and write them in one transaction. query joins the three tables back into
 * one row, which getDealerFromCursor turns into a DBDealerInfo. After writes that touch network
 * settings, a shared static PublishSubject emits true so listeners can reload them, and the nested
 * table classes hold the names and SQL that every method shares.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBDealerInfo;

import io.reactivex.subjects.PublishSubject;

/**
 * Has only static members and is package-private, so other classes of this package call it and
 * pass in an open SQLiteDatabase.
 */
class DealerContract {

    /**
     * Shared by all callers: emits true after every insert call and after an update that changed a
     * network-settings row. As a PublishSubject it reaches only subscribers present at that
     * moment, on the thread that did the write, and replays nothing.
     */
    public static PublishSubject<Boolean> updateNetworkSettingsObservable = PublishSubject.create();

    /**
     * Not instantiable; every member is used statically.
     */
    private DealerContract() {
    }

    /**
     * Creates the three tables in a fresh database; each statement uses IF NOT EXISTS, so running
     * it again over existing tables keeps them and their rows.
     */
    static void onCreate(SQLiteDatabase db) {
        db.execSQL(DealerTable.SQL_CREATE_TABLE);
        db.execSQL(DealerSettingsTable.SQL_CREATE_TABLE);
        db.execSQL(DealerNetworkSettingsTable.SQL_CREATE_TABLE);
    }


    /**
     * Steps run in version order, and each fires only when the span from oldVersion to newVersion
     * crosses its threshold, so one call may run several. Example: 20 to 36 adds the five network
     * columns at 22, then drops and recreates all three tables at 25, losing every row, and skips
     * the 36 step; 30 to 36 runs only the 36 step.
     */
    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Crossing version 14 empties all three tables but keeps their structure.
        if (newVersion > 14 && oldVersion <= 14) {
            db.execSQL("DELETE FROM " + DealerTable.NAME);
            db.execSQL("DELETE FROM " + DealerSettingsTable.NAME);
            db.execSQL("DELETE FROM " + DealerNetworkSettingsTable.NAME);
        }

        // Crossing 18 adds the Google token column, and existing rows get NULL there.
        if (oldVersion <= 17 && newVersion >= 18) {
            db.execSQL("ALTER TABLE " + DealerNetworkSettingsTable.NAME + " ADD COLUMN " + DealerNetworkSettingsTable.COLUMN_GOOGLE_API_TOKEN + " TEXT");
        }

        // Crossing 22 adds the Facebook and Twitter credential columns, which are also NULL for
        // existing rows.
        if (oldVersion < 22 && newVersion >= 22) {
            db.execSQL("ALTER TABLE " + DealerNetworkSettingsTable.NAME + " ADD COLUMN " + DealerNetworkSettingsTable.COLUMN_FACEBOOK_ACCESS_TOKEN + " TEXT");
            db.execSQL("ALTER TABLE " + DealerNetworkSettingsTable.NAME + " ADD COLUMN " + DealerNetworkSettingsTable.COLUMN_FACEBOOK_PAGE_ID + " TEXT");

            db.execSQL("ALTER TABLE " + DealerNetworkSettingsTable.NAME + " ADD COLUMN " + DealerNetworkSettingsTable.COLUMN_TWITTER_USER_ID + " INTEGER");
            db.execSQL("ALTER TABLE " + DealerNetworkSettingsTable.NAME + " ADD COLUMN " + DealerNetworkSettingsTable.COLUMN_TWITTER_ACCESS_TOKEN + " TEXT");
            db.execSQL("ALTER TABLE " + DealerNetworkSettingsTable.NAME + " ADD COLUMN " + DealerNetworkSettingsTable.COLUMN_TWITTER_SECRET_TOKEN + " TEXT");
        }

        // Crossing 25 rebuilds all three tables from the current create statements and discards
        // their data, so the result already has every column defined today.
        if (oldVersion < 25 && newVersion >= 25) {
            db.execSQL("DROP TABLE IF EXISTS " + DealerTable.NAME);
            db.execSQL("DROP TABLE IF EXISTS " + DealerSettingsTable.NAME);
            db.execSQL("DROP TABLE IF EXISTS " + DealerNetworkSettingsTable.NAME);

            db.execSQL(DealerTable.SQL_CREATE_TABLE);
            db.execSQL(DealerSettingsTable.SQL_CREATE_TABLE);
            db.execSQL(DealerNetworkSettingsTable.SQL_CREATE_TABLE);
        }

        // Databases from 25 to 35 get the photo extraction columns.
        if (oldVersion >= 25 && oldVersion < 36 && newVersion >= 36) {
            // Runs only for databases at 25 or later, because older ones were rebuilt by the step
            // above with these columns already present, and SQLite rejects adding a column that
            // exists.
            db.execSQL("ALTER TABLE " + DealerSettingsTable.NAME + " ADD COLUMN " + DealerSettingsTable.COLUMN_EXTRACT_PHOTOS + " NUMERIC");
            db.execSQL("ALTER TABLE " + DealerSettingsTable.NAME + " ADD COLUMN " + DealerSettingsTable.COLUMN_EXTRACT_PHOTOS_NUMBER + " INTEGER");
        }
    }

    /**
     * Returns the joined row for one dealer, or an empty cursor when no dealer row has that id.
     * The caller owns the cursor: it must move it onto the row before passing it to
     * getDealerFromCursor and must close it. The id is bound as text, e.g. 42 becomes "42", and
     * SQLite applies the INTEGER column's affinity to compare it as a number.
     */
    static Cursor query(SQLiteDatabase db, int dealerId) {
        Log.d("dvs_debug", "DealerContract.query(): dealer id - " + dealerId);
        return db.rawQuery(DealerTable.COMMON_SQL_QUERY, new String[]{String.valueOf(dealerId)});
    }

    /**
     * Overwrites the stored rows of an existing dealer and returns true only when the dealer table
     * row changed. It never creates rows, so for an unknown id every update matches nothing and
     * the result is false; a null dealer returns false without touching the database.
     */
    static boolean update(SQLiteDatabase db, DBDealerInfo dealer) {
        if (dealer == null) return false;

        ContentValues valsDealer = new ContentValues();
        ContentValues valsSettings = new ContentValues();
        ContentValues valsNetworkSettings = new ContentValues();

        // All six dealer columns are written, including nulls from the getters, which replace the
        // stored values.
        valsDealer.put(DealerTable.COLUMN_DEALER_ID, dealer.getId());
        valsDealer.put(DealerTable.COLUMN_DEALER_NAME, dealer.getName());
        valsDealer.put(DealerTable.COLUMN_DEALER_APPROVAL_CODE, dealer.getApprovalCode());
        valsDealer.put(DealerTable.COLUMN_GOOGLE_ANALYTICS_ID, dealer.getGoogleAnalyticsId());
        valsDealer.put(DealerTable.COLUMN_LOGIN, dealer.getLogin());
        valsDealer.put(DealerTable.COLUMN_PASS, dealer.getPass());

        DBDealerInfo.Settings settings = dealer.getSettings();


        valsSettings.put(DealerSettingsTable.COLUMN_DEALER_ID, dealer.getId());
        // With no settings object, only the id and auto login (forced to true) are written, and
        // the other setting columns keep their stored values.
        valsSettings.put(DealerSettingsTable.COLUMN_AUTO_LOGIN, (settings != null ? settings.isAutoLogin() : true));

        if (settings != null) {
            valsSettings.put(DealerSettingsTable.COLUMN_AUTO_WATERMARKING, settings.isAutoWaterMarking());
            valsSettings.put(DealerSettingsTable.COLUMN_VOICE_RECORDING, settings.isVoiceOverRecording());
            valsSettings.put(DealerSettingsTable.COLUMN_EMAIL_SIGNED_FORM, settings.getEmailSignedForm());
            valsSettings.put(DealerSettingsTable.COLUMN_EXTRACT_PHOTOS, settings.isExtractPhotos());
            valsSettings.put(DealerSettingsTable.COLUMN_EXTRACT_PHOTOS_NUMBER, settings.getExtractPhotosNumber());
        }

        DBDealerInfo.NetworkSettings networkSettings = dealer.getNetworkSettings();

        if (networkSettings != null) {
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_DEALER_ID, dealer.getId());
            // Flags go in as booleans, which SQLite stores as 1 or 0; getDealerFromCursor reads
            // them back by comparing with 1.
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_IS_GOOGLE_SIGNED_IN, networkSettings.isGoogleSignedIn());
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_IS_FACEBOOK_SIGNED_IN, networkSettings.isFacebookSignedIn());
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_IS_TWITTER_SIGNED_IN, networkSettings.isTwitterSignedIn());

            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_GOOGLE_USER_NAME, networkSettings.getGoogleUserName());
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_GOOGLE_USER_EMAIL, networkSettings.getGoogleUserEmail());
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_GOOGLE_API_TOKEN, networkSettings.getGoogleApiToken());

            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_FACEBOOK_USER_NAME, networkSettings.getFacebookUserName());
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_FACEBOOK_PAGE_ID, networkSettings.getFacebookPageId());
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_FACEBOOK_ACCESS_TOKEN, networkSettings.getFacebookAccessToken());

            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_TWITTER_USER_NAME, networkSettings.getTwitterUserName());
            // The Twitter user id goes into an INTEGER column and is read back with getLong.
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_TWITTER_USER_ID, networkSettings.getTwitterUserId());
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_TWITTER_ACCESS_TOKEN, networkSettings.getTwitterAccessToken());
            valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_TWITTER_SECRET_TOKEN, networkSettings.getTwitterSecretToken());
        }

        // Both counters start at 0, so a write that never happens counts as no change.
        int dealerRowsUpdated = 0;
        int networkRowsUpdated = 0;

        // The updates share one transaction: endTransaction commits only if
        // setTransactionSuccessful was reached, and otherwise rolls back all of them.
        db.beginTransaction();
        try {
            // Compares the id converted to text with the id as a string, e.g. stored 42 becomes
            // '42' and equals the argument "42". One clause and argument serve all three tables
            // because each keys on dealer_id.
            String where = "CAST(" + DealerTable.COLUMN_DEALER_ID + " as TEXT) = ?";
            dealerRowsUpdated = db.update(DealerTable.NAME, valsDealer, where, new String[]{String.valueOf(dealer.getId())});
            // valsSettings always holds at least the id and auto login, so the settings update
            // runs on every call; its row count does not affect the result.
            if (valsSettings.size() > 0)
                db.update(DealerSettingsTable.NAME, valsSettings, where, new String[]{String.valueOf(dealer.getId())});
            // The network values are empty only when the dealer has no network settings. In that
            // case the stored row is left as is, networkRowsUpdated stays 0, and no notification is
            // pushed.
            if (valsNetworkSettings.size() > 0) {
                networkRowsUpdated = db.update(DealerNetworkSettingsTable.NAME, valsNetworkSettings, where, new String[]{String.valueOf(dealer.getId())});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Any exception is logged and reported as failure by zeroing the dealer count, and the
            // finally block then rolls back because the transaction was never marked successful.
            Log.e("dvs_error", "DealerContract.update: EXCEPTION - " + e.getLocalizedMessage(), e);
            dealerRowsUpdated = 0;
        } finally {
            db.endTransaction();
        }

        //push update notification
        if (networkRowsUpdated > 0) updateNetworkSettingsObservable.onNext(true);

        // True means the dealer row existed and was updated, whatever happened to the settings
        // rows.
        return (dealerRowsUpdated > 0);
    }

    /**
     * Writes a new dealer as three rows, one per table, filling in defaults for missing settings
     * so every table gets a row with the same dealer id. Returns true when the dealer row was
     * inserted; a null dealer returns false.
     */
    static boolean insert(SQLiteDatabase db, DBDealerInfo dealer) {
        if (dealer == null) return false;

        final ContentValues valsDealer = new ContentValues();
        final ContentValues valsSettings = new ContentValues();
        final ContentValues valsNetworkSettings = new ContentValues();

        valsDealer.put(DealerTable.COLUMN_DEALER_ID, dealer.getId());
        valsDealer.put(DealerTable.COLUMN_DEALER_NAME, dealer.getName());
        valsDealer.put(DealerTable.COLUMN_DEALER_APPROVAL_CODE, dealer.getApprovalCode());
        valsDealer.put(DealerTable.COLUMN_GOOGLE_ANALYTICS_ID, dealer.getGoogleAnalyticsId());
        valsDealer.put(DealerTable.COLUMN_LOGIN, dealer.getLogin());
        valsDealer.put(DealerTable.COLUMN_PASS, dealer.getPass());

        DBDealerInfo.Settings settings = dealer.getSettings();

        // Defaults for a dealer without settings: auto login and voice recording on, watermarking
        // off and an empty email form. The photo extraction fields keep whatever a new Settings
        // holds.
        if (settings == null) {
            settings = new DBDealerInfo.Settings();
            settings.setAutoLogin(true);
            settings.setAutoWaterMarking(false);
            settings.setVoiceOverRecording(true);
            settings.setEmailSignedForm("");
        }

        valsSettings.put(DealerSettingsTable.COLUMN_DEALER_ID, dealer.getId());
        valsSettings.put(DealerSettingsTable.COLUMN_AUTO_LOGIN, settings.isAutoLogin());
        valsSettings.put(DealerSettingsTable.COLUMN_AUTO_WATERMARKING, settings.isAutoWaterMarking());
        valsSettings.put(DealerSettingsTable.COLUMN_VOICE_RECORDING, settings.isVoiceOverRecording());
        valsSettings.put(DealerSettingsTable.COLUMN_EMAIL_SIGNED_FORM, settings.getEmailSignedForm());
        valsSettings.put(DealerSettingsTable.COLUMN_EXTRACT_PHOTOS, settings.isExtractPhotos());
        valsSettings.put(DealerSettingsTable.COLUMN_EXTRACT_PHOTOS_NUMBER, settings.getExtractPhotosNumber());

        DBDealerInfo.NetworkSettings networkSettings = dealer.getNetworkSettings();

        // Defaults for a dealer without network settings: signed out of all three services, empty
        // strings for names and tokens, and Twitter user id 0. The Google email is not set here,
        // so the stored value is whatever a new NetworkSettings returns.
        if (networkSettings == null) {
            networkSettings = new DBDealerInfo.NetworkSettings();

            networkSettings.setGoogleSignedIn(false);
            networkSettings.setFacebookSignedIn(false);
            networkSettings.setTwitterSignedIn(false);

            networkSettings.setGoogleUserName("");
            networkSettings.setGoogleApiToken("");

            networkSettings.setFacebookUserName("");
            networkSettings.setFacebookPageId("");
            networkSettings.setFacebookAccessToken("");

            networkSettings.setTwitterUserName("");
            networkSettings.setTwitterUserId(0);
            networkSettings.setTwitterAccessToken("");
            networkSettings.setTwitterSecretToken("");
        }

        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_DEALER_ID, dealer.getId());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_IS_GOOGLE_SIGNED_IN, networkSettings.isGoogleSignedIn());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_IS_FACEBOOK_SIGNED_IN, networkSettings.isFacebookSignedIn());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_IS_TWITTER_SIGNED_IN, networkSettings.isTwitterSignedIn());

        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_GOOGLE_USER_NAME, networkSettings.getGoogleUserName());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_GOOGLE_USER_EMAIL, networkSettings.getGoogleUserEmail());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_GOOGLE_API_TOKEN, networkSettings.getGoogleApiToken());

        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_FACEBOOK_USER_NAME, networkSettings.getFacebookUserName());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_FACEBOOK_PAGE_ID, networkSettings.getFacebookPageId());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_FACEBOOK_ACCESS_TOKEN, networkSettings.getFacebookAccessToken());

        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_TWITTER_USER_NAME, networkSettings.getTwitterUserName());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_TWITTER_USER_ID, networkSettings.getTwitterUserId());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_TWITTER_ACCESS_TOKEN, networkSettings.getTwitterAccessToken());
        valsNetworkSettings.put(DealerNetworkSettingsTable.COLUMN_TWITTER_SECRET_TOKEN, networkSettings.getTwitterSecretToken());

        // SQLiteDatabase.insert returns -1 on failure, so starting at -1 also means not inserted
        // if the insert never runs.
        long dealerRowId = -1;

        db.beginTransaction();
        try {
            // dealer_id is INTEGER PRIMARY KEY and so is the SQLite rowid, which makes the
            // returned row id equal the dealer id, e.g. 42. An id that already exists makes insert
            // return -1 rather than throw.
            dealerRowId = db.insert(DealerTable.NAME, null, valsDealer);
            // The results of the settings and network inserts are not checked; only the dealer row
            // decides the return value.
            db.insert(DealerSettingsTable.NAME, null, valsSettings);
            db.insert(DealerNetworkSettingsTable.NAME, null, valsNetworkSettings);
            // Marking success lets endTransaction commit all three inserts together; an exception
            // skips this line and they are rolled back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller learns the outcome only from
            // the return value.
            Log.e("dvs_error", "DealerContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        //push update notification
        updateNetworkSettingsObservable.onNext(true);

        // The notification above goes out on every call that passes the null check, whether or not
        // rows were inserted; only this return value tells success.
        return (dealerRowId > -1);
    }


    /**
     * Returns true when a dealer row with this id exists, using the same text comparison as update
     * (7 is compared as '7'). Only the id column is fetched because just the count matters.
     */
    static boolean isDealerExists(SQLiteDatabase db, int dealerId) {
        Cursor cursor = db.query(
                DealerTable.NAME,
                new String[]{DealerTable.COLUMN_DEALER_ID},
                "CAST(" + DealerTable.COLUMN_DEALER_ID + " as TEXT) = ?",
                new String[]{String.valueOf(dealerId)},
                null,
                null,
                null,
                null
        );

        boolean res = false;

        try {
            // getCount runs the query; any exception there is logged and leaves the result false.
            if (cursor.getCount() > 0) res = true;
        } catch (Exception e) {
            Log.e("dvs_error", "DealerContract.isDealerExists: exception - " + e.getMessage(), e);
        } finally {
            // The cursor is closed here in every case, so callers receive only the boolean.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }

        return res;
    }

    /**
     * Builds a DBDealerInfo from the row the cursor currently points at, as produced by query,
     * without moving or closing the cursor. Each column is found by its bare name, which works
     * because the joined SELECT lists dealer_id only once, from the dealer table.
     */
    static DBDealerInfo getDealerFromCursor(Cursor cursor) {
        if (cursor == null) return null;

        ///TODO: add to all "getColumnIndex" checking on "-1" value

        //Dealer settings
        DBDealerInfo.Settings settings = new DBDealerInfo.Settings();
        // Flags are stored as 1 or 0, so any value other than 1 reads as false.
        settings.setAutoLogin(cursor.getInt(cursor.getColumnIndex(DealerSettingsTable.COLUMN_AUTO_LOGIN)) == 1);
        settings.setAutoWaterMarking(cursor.getInt(cursor.getColumnIndex(DealerSettingsTable.COLUMN_AUTO_WATERMARKING)) == 1);
        settings.setVoiceOverRecording(cursor.getInt(cursor.getColumnIndex(DealerSettingsTable.COLUMN_VOICE_RECORDING)) == 1);
        settings.setEmailSignedForm(cursor.getString(cursor.getColumnIndex(DealerSettingsTable.COLUMN_EMAIL_SIGNED_FORM)));
        settings.setExtractPhotos(cursor.getInt(cursor.getColumnIndex(DealerSettingsTable.COLUMN_EXTRACT_PHOTOS)) == 1);
        settings.setExtractPhotosNumber(cursor.getInt(cursor.getColumnIndex(DealerSettingsTable.COLUMN_EXTRACT_PHOTOS_NUMBER)));

        //Dealer network settings
        DBDealerInfo.NetworkSettings networkSettings = new DBDealerInfo.NetworkSettings();
        networkSettings.setGoogleSignedIn(cursor.getInt(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_IS_GOOGLE_SIGNED_IN)) == 1);
        networkSettings.setFacebookSignedIn(cursor.getInt(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_IS_FACEBOOK_SIGNED_IN)) == 1);
        networkSettings.setTwitterSignedIn(cursor.getInt(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_IS_TWITTER_SIGNED_IN)) == 1);
        networkSettings.setGoogleUserName(cursor.getString(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_GOOGLE_USER_NAME)));
        networkSettings.setGoogleUserEmail(cursor.getString(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_GOOGLE_USER_EMAIL)));
        networkSettings.setGoogleApiToken(cursor.getString(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_GOOGLE_API_TOKEN)));

        networkSettings.setFacebookUserName(cursor.getString(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_FACEBOOK_USER_NAME)));
        networkSettings.setFacebookPageId(cursor.getString(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_FACEBOOK_PAGE_ID)));
        networkSettings.setFacebookAccessToken(cursor.getString(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_FACEBOOK_ACCESS_TOKEN)));

        networkSettings.setTwitterUserName(cursor.getString(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_TWITTER_USER_NAME)));
        // Read as a long to match the INTEGER column that holds the Twitter id.
        networkSettings.setTwitterUserId(cursor.getLong(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_TWITTER_USER_ID)));
        networkSettings.setTwitterAccessToken(cursor.getString(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_TWITTER_ACCESS_TOKEN)));
        networkSettings.setTwitterSecretToken(cursor.getString(cursor.getColumnIndex(DealerNetworkSettingsTable.COLUMN_TWITTER_SECRET_TOKEN)));

        // Arguments follow DBDealerInfo's constructor order: id, name, approval code, analytics
        // id, the two settings objects, then login and pass.
        return new DBDealerInfo(
                cursor.getInt(cursor.getColumnIndex(DealerTable.COLUMN_DEALER_ID)),
                cursor.getString(cursor.getColumnIndex(DealerTable.COLUMN_DEALER_NAME)),
                cursor.getString(cursor.getColumnIndex(DealerTable.COLUMN_DEALER_APPROVAL_CODE)),
                cursor.getString(cursor.getColumnIndex(DealerTable.COLUMN_GOOGLE_ANALYTICS_ID)),
                settings,
                networkSettings,
                cursor.getString(cursor.getColumnIndex(DealerTable.COLUMN_LOGIN)),
                cursor.getString(cursor.getColumnIndex(DealerTable.COLUMN_PASS))
        );
    }


    /**
     * Dealer table:
     * dealer_id, dealer_name, dealer_login, dealer_pass
     */
    private static class DealerTable implements BaseColumns {
        /**
         * Existing databases keep the names they were created with, so changing any of these
         * strings alone makes the SQL above refer to columns that may not exist there.
         */
        final static String NAME = "dealer";

        final static String COLUMN_DEALER_ID = "dealer_id";
        final static String COLUMN_DEALER_NAME = "dealer_name";
        final static String COLUMN_DEALER_APPROVAL_CODE = "dealer_approval_code";
        final static String COLUMN_GOOGLE_ANALYTICS_ID = "google_analytics_id";
        final static String COLUMN_LOGIN = "dealer_login";
        final static String COLUMN_PASS = "dealer_pass";

        /**
         * dealer_id is INTEGER PRIMARY KEY, giving one row per dealer, and it doubles as the
         * rowid.
         */
        private final static String SQL_CREATE_TABLE = "create table IF NOT EXISTS "
                + NAME + "("
                + COLUMN_DEALER_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_DEALER_NAME + " TEXT, "
                + COLUMN_DEALER_APPROVAL_CODE + " TEXT, "
                + COLUMN_GOOGLE_ANALYTICS_ID + " TEXT, "
                + COLUMN_LOGIN + " TEXT, "
                + COLUMN_PASS + " TEXT"
                + ");";

        /**
         * Starts from the dealer table and LEFT OUTER JOINs both settings tables on dealer_id, so
         * a dealer still comes back when either settings row is missing, with those columns NULL.
         * query binds the single ? to the dealer id.
         */
        private final static String COMMON_SQL_QUERY = "SELECT "
                + "t1." + COLUMN_DEALER_ID + ", t1." + COLUMN_DEALER_NAME + ", t1." + COLUMN_DEALER_APPROVAL_CODE + ", t1." + COLUMN_GOOGLE_ANALYTICS_ID + ", t1." + COLUMN_LOGIN + ", t1." + COLUMN_PASS + ", "
                + "t2." + DealerSettingsTable.COLUMN_AUTO_LOGIN + ", t2." + DealerSettingsTable.COLUMN_AUTO_WATERMARKING + ", t2." + DealerSettingsTable.COLUMN_VOICE_RECORDING + ", t2." + DealerSettingsTable.COLUMN_EMAIL_SIGNED_FORM + ", t2." + DealerSettingsTable.COLUMN_EXTRACT_PHOTOS + ", t2." + DealerSettingsTable.COLUMN_EXTRACT_PHOTOS_NUMBER + ", "
                + "t3." + DealerNetworkSettingsTable.COLUMN_IS_GOOGLE_SIGNED_IN + ", t3." + DealerNetworkSettingsTable.COLUMN_GOOGLE_USER_NAME + ", t3." + DealerNetworkSettingsTable.COLUMN_GOOGLE_USER_EMAIL + ", t3." + DealerNetworkSettingsTable.COLUMN_GOOGLE_API_TOKEN + ", "
                + "t3." + DealerNetworkSettingsTable.COLUMN_IS_FACEBOOK_SIGNED_IN + ", t3." + DealerNetworkSettingsTable.COLUMN_FACEBOOK_USER_NAME + ", t3." + DealerNetworkSettingsTable.COLUMN_FACEBOOK_PAGE_ID + ", t3." + DealerNetworkSettingsTable.COLUMN_FACEBOOK_ACCESS_TOKEN + ", "
                + "t3." + DealerNetworkSettingsTable.COLUMN_IS_TWITTER_SIGNED_IN + ", t3." + DealerNetworkSettingsTable.COLUMN_TWITTER_USER_NAME + ", t3." + DealerNetworkSettingsTable.COLUMN_TWITTER_USER_ID + ", t3." + DealerNetworkSettingsTable.COLUMN_TWITTER_ACCESS_TOKEN + ", t3." + DealerNetworkSettingsTable.COLUMN_TWITTER_SECRET_TOKEN + " "
                + "FROM " + NAME + " t1 "
                + "LEFT OUTER JOIN " + DealerSettingsTable.NAME + " t2 ON t1." + COLUMN_DEALER_ID + " = t2." + DealerSettingsTable.COLUMN_DEALER_ID + " "
                + "LEFT OUTER JOIN " + DealerNetworkSettingsTable.NAME + " t3 ON t1." + COLUMN_DEALER_ID + " = t3." + DealerNetworkSettingsTable.COLUMN_DEALER_ID + " "
                + "WHERE t1." + COLUMN_DEALER_ID + " = ? ;";
    }

    /**
     * Dealer  settings table:
     * auto login flag, auto watermarking flag, voice recording flag, etc...
     */
    private static class DealerSettingsTable implements BaseColumns {
        /**
         * One settings row per dealer, keyed by the same dealer_id as the dealer table.
         */
        final static String NAME = "dealer_settings";

        final static String COLUMN_DEALER_ID = "dealer_id";
        final static String COLUMN_AUTO_LOGIN = "is_dealer_auto_login";
        final static String COLUMN_AUTO_WATERMARKING = "is_auto_watermarking";
        final static String COLUMN_VOICE_RECORDING = "is_voice_recording";
        final static String COLUMN_EMAIL_SIGNED_FORM = "email_signed_form";
        final static String COLUMN_EXTRACT_PHOTOS = "is_extract_photos";
        final static String COLUMN_EXTRACT_PHOTOS_NUMBER = "extract_photos_number";

        /**
         * Flag columns use NUMERIC; onUpgrade adds the two photo columns to databases created at
         * version 25 through 35.
         */
        private final static String SQL_CREATE_TABLE = "create table IF NOT EXISTS "
                + NAME + "("
                + COLUMN_DEALER_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_AUTO_LOGIN + " NUMERIC, "
                + COLUMN_AUTO_WATERMARKING + " NUMERIC, "
                + COLUMN_VOICE_RECORDING + " NUMERIC, "
                + COLUMN_EMAIL_SIGNED_FORM + " TEXT, "
                + COLUMN_EXTRACT_PHOTOS + " NUMERIC, "
                + COLUMN_EXTRACT_PHOTOS_NUMBER + " INTEGER "
                + ");";
    }

    /**
     * Network settings
     * Google auth, Facebook auth, Twitter auth, etc...
     */
    private static class DealerNetworkSettingsTable implements BaseColumns {
        /**
         * One row per dealer holding sign-in state and credentials for the three services, keyed
         * by dealer_id.
         */
        final static String NAME = "dealer_network_settings";

        final static String COLUMN_DEALER_ID = "dealer_id";

        final static String COLUMN_IS_GOOGLE_SIGNED_IN = "is_google_signed_in";
        final static String COLUMN_GOOGLE_USER_NAME = "google_user_name";
        final static String COLUMN_GOOGLE_USER_EMAIL = "google_user_email";
        final static String COLUMN_GOOGLE_API_TOKEN = "google_api_token";

        final static String COLUMN_IS_FACEBOOK_SIGNED_IN = "is_facebook_signed_in";
        final static String COLUMN_FACEBOOK_USER_NAME = "facebook_user_name";
        final static String COLUMN_FACEBOOK_PAGE_ID = "facebook_page_id";
        final static String COLUMN_FACEBOOK_ACCESS_TOKEN = "facebook_access_token";

        final static String COLUMN_IS_TWITTER_SIGNED_IN = "is_twitter_signed_in";
        final static String COLUMN_TWITTER_USER_NAME = "twitter_user_name";
        final static String COLUMN_TWITTER_USER_ID = "twitter_user_id";
        final static String COLUMN_TWITTER_ACCESS_TOKEN = "twitter_access_token";
        final static String COLUMN_TWITTER_SECRET_TOKEN = "twitter_secret_token";


        /**
         * For databases created earlier, onUpgrade adds the Google token column at 18 and the
         * Facebook token, page id and the Twitter id and tokens at 22.
         */
        private final static String SQL_CREATE_TABLE = "create table IF NOT EXISTS "
                + NAME + "("
                + COLUMN_DEALER_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_IS_GOOGLE_SIGNED_IN + " NUMERIC, "
                + COLUMN_GOOGLE_USER_NAME + " TEXT, "
                + COLUMN_GOOGLE_USER_EMAIL + " TEXT, "
                + COLUMN_GOOGLE_API_TOKEN + " TEXT, "
                + COLUMN_IS_FACEBOOK_SIGNED_IN + " NUMERIC, "
                + COLUMN_FACEBOOK_USER_NAME + " TEXT, "
                + COLUMN_FACEBOOK_PAGE_ID + " TEXT, "
                + COLUMN_FACEBOOK_ACCESS_TOKEN + " TEXT, "
                + COLUMN_IS_TWITTER_SIGNED_IN + " NUMERIC, "
                + COLUMN_TWITTER_USER_NAME + " NUMERIC, "
                + COLUMN_TWITTER_USER_ID + " INTEGER, "
                + COLUMN_TWITTER_ACCESS_TOKEN + " TEXT, "
                + COLUMN_TWITTER_SECRET_TOKEN + " TEXT "
                + ");";
    }

}
