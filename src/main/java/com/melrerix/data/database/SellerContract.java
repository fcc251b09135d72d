/*
 * Stores seller contact rows in an SQLite table, scoped by dealer id, and maps them to and from
 * DBSellerContact. The read methods return the cursor straight from the query. The caller steps
 * through it with getSellerFromCursor and closes it. Every write runs in its own transaction, logs
 * and swallows any exception, and reports a boolean built from the affected row count or the new
 * row id. insert and update first call unMarkDefaultSeller inside that transaction, so saving a
 * default seller clears the flag on the dealer's other rows; update also emits true on
 * updateTableObservable.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBSellerContact;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

/**
 * TABLE "seller_contact":
 *
 * Id | UserId | DealerId | SellerFirstName | SellerLastName | SellerAddress | SellerCity | SellerCountry | SellerState | SellerZipCode | SellerPhone | SellerEmail | SellerCrmEmail | SellerWebSite | SellerAvatarLocalUrl | SellerAvatarRemoteUrl | IsDefaultSalesRep | IsPendingUpdateRemote(0 not pending, 1 is pending) | Title
 */
class SellerContract {


    /**
     * Private so the class is only reached through its static methods; it holds no instance state.
     */
    private SellerContract() {
    }

    /**
     * IF NOT EXISTS in SQL_CREATE_TABLE makes a repeat call on an existing table a no-op instead
     * of an error.
     */
    static void onCreate(SQLiteDatabase db) {
        db.execSQL(Table.SQL_CREATE_TABLE);
    }

    /**
     * Each step runs when its threshold lies in the range (oldVersion, newVersion], so one call
     * can run several steps in order. From version 5 to 31 both run: the column is added, then the
     * table is dropped and rebuilt. From 20 to 31 only the rebuild runs. An equal or lower
     * newVersion changes nothing.
     */
    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion <= oldVersion) {
            return;
        }

        if (oldVersion < 11 && newVersion >= 11) {
            // update table, add avatar_remote_url column
            db.execSQL("ALTER TABLE " + Table.TABLE_NAME + " ADD COLUMN " + Table.COLUMN_AVATAR_REMOTE_URL + " TEXT");
        }

        // Dropping discards every stored seller row. Rebuilding from SQL_CREATE_TABLE yields
        // exactly the columns listed there, whatever the old table held.
        if (oldVersion < 31 && newVersion >= 31) {
            // drop table and create it with the current structure
            db.execSQL("DROP TABLE IF EXISTS " + Table.TABLE_NAME);
            db.execSQL(Table.SQL_CREATE_TABLE);
        }

    }

    /**
     * _ID from BaseColumns holds the seller id supplied by the caller rather than a generated key,
     * since insert and update always put it.
     */
    private static class Table implements BaseColumns {

        private static final String TABLE_NAME = "seller_contact";
        private static final String COLUMN_USER_ID = "user_id";
        private static final String COLUMN_DEALER_ID = "dealer_id";
        private static final String COLUMN_FIRST_NAME = "seller_first_name";
        private static final String COLUMN_LAST_NAME = "seller_last_name";
        private static final String COLUMN_ADDRESS = "seller_address";
        private static final String COLUMN_CITY = "seller_city";
        private static final String COLUMN_COUNTRY = "seller_country";
        private static final String COLUMN_STATE = "seller_state";
        private static final String COLUMN_ZIP_CODE = "seller_zip_code";
        private static final String COLUMN_PHONE = "seller_phone";
        private static final String COLUMN_EMAIL = "seller_email";
        private static final String COLUMN_CRM_EMAIL = "seller_crm_email";
        private static final String COLUMN_WEBSITE_URL = "seller_site_url";
        private static final String COLUMN_AVATAR_LOCAL_URL = "seller_avatar_local_url";
        private static final String COLUMN_AVATAR_REMOTE_URL = "seller_avatar_remote_url";
        private static final String COLUMN_IS_DEFAULT_SALES_REP = "is_default_sales_rep";
        private static final String COLUMN_IS_PENDING_UPDATE_REMOTE = "is_pending_update_remote";
        private static final String COLUMN_TITLE = "title";
        /**
         * zip_code has INTEGER affinity and is read back with getInt. The boolean flags use
         * NUMERIC and hold 1 or 0 as bound from ContentValues booleans. The pending flag defaults
         * to 0, which is what every row written by insert gets, because insert leaves that column
         * out.
         */
        private static final String SQL_CREATE_TABLE = "create table IF NOT EXISTS " + TABLE_NAME + "(" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_USER_ID + " INTEGER, " +
                COLUMN_DEALER_ID + " INTEGER, " +
                COLUMN_FIRST_NAME + " TEXT, " +
                COLUMN_LAST_NAME + " TEXT, " +
                COLUMN_ADDRESS + " TEXT, " +
                COLUMN_CITY + " TEXT, " +
                COLUMN_COUNTRY + " TEXT, " +
                COLUMN_STATE + " TEXT, " +
                COLUMN_ZIP_CODE + " INTEGER, " +
                COLUMN_PHONE + " TEXT, " +
                COLUMN_EMAIL + " TEXT, " +
                COLUMN_CRM_EMAIL + " TEXT, " +
                COLUMN_WEBSITE_URL + " TEXT, " +
                COLUMN_AVATAR_LOCAL_URL + " TEXT, " +
                COLUMN_AVATAR_REMOTE_URL + " TEXT, " +
                COLUMN_IS_DEFAULT_SALES_REP + " NUMERIC, " +
                COLUMN_IS_PENDING_UPDATE_REMOTE + " NUMERIC DEFAULT 0, " +
                COLUMN_TITLE + " TEXT);";

        //Array of all table columns(Select * ...)
        private static final String[] QUERY_PROJECTION = new String[]{
                _ID,
                COLUMN_USER_ID,
                COLUMN_FIRST_NAME,
                COLUMN_LAST_NAME,
                COLUMN_ADDRESS,
                COLUMN_CITY,
                COLUMN_COUNTRY,
                COLUMN_STATE,
                COLUMN_ZIP_CODE,
                COLUMN_PHONE,
                COLUMN_EMAIL,
                COLUMN_CRM_EMAIL,
                COLUMN_WEBSITE_URL,
                COLUMN_AVATAR_LOCAL_URL,
                COLUMN_AVATAR_REMOTE_URL,
                COLUMN_IS_DEFAULT_SALES_REP,
                COLUMN_IS_PENDING_UPDATE_REMOTE,
                COLUMN_TITLE
        };
    }
    //*************************************************************
    // public OPERATIONS
    //*************************************************************

    static Cursor query(SQLiteDatabase dbHelper, int dealerId, int sellerId) {
        // Both sides are compared as text because selection arguments bind as strings. With
        // sellerId 42 and dealerId 5, a row matches when CAST(_id) is '42' and CAST(dealer_id) is
        // '5'. Since _ID is the primary key, at most one row comes back.
        return dbHelper.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                "CAST (" + Table._ID + " as TEXT) =? AND CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) =?",
                new String[]{String.valueOf(sellerId), String.valueOf(dealerId)},
                null,
                null,
                null,
                null
        );
    }

    /**
     * Exact, case-sensitive text match on both names within one dealer. Several rows can come
     * back, because nothing in the schema makes names unique.
     */
    static Cursor query(SQLiteDatabase dbHelper, int dealerId, String sellerFirstName, String sellerLastName) {
        return dbHelper.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                Table.COLUMN_FIRST_NAME + "=? AND " + Table.COLUMN_LAST_NAME + " =? AND CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) =?",
                new String[]{sellerFirstName, sellerLastName, String.valueOf(dealerId)},
                null,
                null,
                null,
                null
        );
    }

    /**
     * Returns every seller of the dealer in ascending id order. An unknown dealer gives an empty
     * cursor, not null.
     */
    static Cursor queryAll(SQLiteDatabase dbHelper, int dealerId) {
        return dbHelper.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                "CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) =?",
                new String[]{String.valueOf(dealerId)},
                null,
                null,
                Table._ID + " ASC",
                null
        );
    }

    static Cursor queryDefaultSeller(SQLiteDatabase dbHelper, int dealerId) {
        // The bound '1' has no affinity, so SQLite converts it to the number 1 before comparing it
        // with the NUMERIC column, which matches rows stored as true. The cursor is empty when no
        // seller of the dealer is flagged.
        return dbHelper.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                "CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) =? AND " + Table.COLUMN_IS_DEFAULT_SALES_REP + " =?",
                new String[]{String.valueOf(dealerId), "1"},
                null,
                null,
                null,
                null
        );
    }

    /**
     * Insert Seller
     */
    static boolean insert(SQLiteDatabase dbHelper, int dealerId, DBSellerContact seller) {

        // The dealer comes from the argument, not the seller. Because _ID is the primary key, a
        // seller id already present under any dealer makes the insert fail.
        ContentValues values = new ContentValues();
        values.put(Table._ID, seller.getId());
        values.put(Table.COLUMN_DEALER_ID, dealerId);
        values.put(Table.COLUMN_USER_ID, seller.getUserId());
        values.put(Table.COLUMN_FIRST_NAME, seller.getFirstName());
        values.put(Table.COLUMN_LAST_NAME, seller.getLastName());
        values.put(Table.COLUMN_ADDRESS, seller.getAddress());
        values.put(Table.COLUMN_CITY, seller.getCity());
        values.put(Table.COLUMN_COUNTRY, seller.getCountry());
        values.put(Table.COLUMN_ZIP_CODE, seller.getZipCode());
        values.put(Table.COLUMN_STATE, seller.getState());
        values.put(Table.COLUMN_PHONE, seller.getPhone());
        values.put(Table.COLUMN_EMAIL, seller.getEmail());
        values.put(Table.COLUMN_CRM_EMAIL, seller.getCrmEmail());
        values.put(Table.COLUMN_WEBSITE_URL, seller.getWebSite());
        values.put(Table.COLUMN_AVATAR_LOCAL_URL, seller.getAvatarLocalUrl());
        values.put(Table.COLUMN_AVATAR_REMOTE_URL, seller.getAvatarRemoteUrl());
        values.put(Table.COLUMN_IS_DEFAULT_SALES_REP, seller.isDefaultSalesRep());
        values.put(Table.COLUMN_TITLE, seller.getTitle());

        //set default flag to false
        ContentValues updateValues = new ContentValues();
        updateValues.put(Table.COLUMN_IS_DEFAULT_SALES_REP, false);

        // Stays -1 when the insert throws. This matches the -1 that SQLiteDatabase.insert returns
        // on failure, so the single check at the end covers both cases.
        long newRecordId = -1L;

        // Unmarking and inserting share this transaction, so an exception in either rolls back
        // both.
        dbHelper.beginTransaction();
        try {

            unMarkDefaultSeller(dbHelper, seller, dealerId);

            newRecordId = dbHelper.insert(
                    Table.TABLE_NAME,
                    null,
                    values
            );
            // Without this call, endTransaction rolls back everything done since beginTransaction.
            dbHelper.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("dvs_error", "SellerContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            dbHelper.endTransaction();
        }

        // True only when SQLite returned a rowid. A failed insert or a caught exception leaves -1
        // and gives false.
        return newRecordId > -1L;
    }

    /**
     * Update Seller
     */
    static boolean update(SQLiteDatabase dbHelper, int dealerId, DBSellerContact seller) {

        // Same column set as insert, plus the pending flag, so update is the only method here that
        // writes is_pending_update_remote.
        ContentValues values = new ContentValues();
        values.put(Table._ID, seller.getId());
        values.put(Table.COLUMN_DEALER_ID, dealerId);
        values.put(Table.COLUMN_USER_ID, seller.getUserId());
        values.put(Table.COLUMN_FIRST_NAME, seller.getFirstName());
        values.put(Table.COLUMN_LAST_NAME, seller.getLastName());
        values.put(Table.COLUMN_ADDRESS, seller.getAddress());
        values.put(Table.COLUMN_CITY, seller.getCity());
        values.put(Table.COLUMN_COUNTRY, seller.getCountry());
        values.put(Table.COLUMN_ZIP_CODE, seller.getZipCode());
        values.put(Table.COLUMN_STATE, seller.getState());
        values.put(Table.COLUMN_PHONE, seller.getPhone());
        values.put(Table.COLUMN_EMAIL, seller.getEmail());
        values.put(Table.COLUMN_CRM_EMAIL, seller.getCrmEmail());
        values.put(Table.COLUMN_WEBSITE_URL, seller.getWebSite());
        values.put(Table.COLUMN_AVATAR_LOCAL_URL, seller.getAvatarLocalUrl());
        values.put(Table.COLUMN_AVATAR_REMOTE_URL, seller.getAvatarRemoteUrl());
        values.put(Table.COLUMN_IS_DEFAULT_SALES_REP, seller.isDefaultSalesRep());
        values.put(Table.COLUMN_IS_PENDING_UPDATE_REMOTE, seller.isPendingUpdateRemote());
        values.put(Table.COLUMN_TITLE, seller.getTitle());

        // The statement below binds the id twice. The fifth argument feeds the ORDER BY, where the
        // id test yields 1 for the row with that id and 0 for rows matched only by name, so DESC
        // LIMIT 1 prefers the id row. With id 7 and a same-named row 3, row 7 is updated and row 3
        // is untouched. updatedRows stays 0 if the statement throws.
        int updatedRows = 0;

        dbHelper.beginTransaction();
        try {

            // Runs before the row update in the same transaction, excluding rows whose id equals
            // the seller's id. Example: seller 7 is default for dealer 5, and only row 3 matches
            // by name. Row 3's flag is cleared here, then the update rewrites row 3 with id 7 and
            // default true.
            unMarkDefaultSeller(dbHelper, seller, dealerId);

            // Matches one row: the row with this id, or else one row of this dealer with equal
            // first and last name. A row found only by name gets the seller's id written into _ID.
            updatedRows = dbHelper.update(
                    Table.TABLE_NAME,
                    values,
                    Table._ID + " IN (SELECT " + Table._ID + " FROM " + Table.TABLE_NAME
                            + " WHERE CAST (" + Table._ID + " as TEXT) = ? "
                            + " OR (" + Table.COLUMN_FIRST_NAME + " = ? AND " + Table.COLUMN_LAST_NAME + " = ?"
                            + " AND CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) = ?)"
                            + " ORDER BY CAST (" + Table._ID + " as TEXT) = ? DESC LIMIT 1)",
                    new String[]{String.valueOf(seller.getId()), seller.getFirstName(), seller.getLastName(),
                            String.valueOf(dealerId), String.valueOf(seller.getId())}
            );

            dbHelper.setTransactionSuccessful();
            // Emitted before endTransaction commits, so a subscriber without its own scheduler
            // runs on this thread while the transaction is still open. It fires whenever no
            // exception occurred, including when no row matched and updatedRows is 0.
            updateTableObservable.onNext(true);

        } catch (Exception e) {
            Log.e("dvs_error", "SellerContract.update: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            dbHelper.endTransaction();
        }

        // False when neither the id nor the name matched, or when the statement threw and was
        // rolled back.
        return updatedRows > 0;
    }

    /**
     * Deletes by id alone, ignoring the dealer. The primary key means at most one row goes.
     */
    static boolean delete(SQLiteDatabase dbHelper, int sellerId) {
        long deletedRowsCount = 0;

        dbHelper.beginTransaction();
        try {
            //Delete
            deletedRowsCount = dbHelper
                    .delete(
                            Table.TABLE_NAME,
                            "CAST (" + Table._ID + " as TEXT) =?",
                            new String[]{String.valueOf(sellerId)}
                    );
            dbHelper.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "SellerContract.delete: exception - " + e.getMessage(), e);
        } finally {
            dbHelper.endTransaction();
        }

        return deletedRowsCount > 0;
    }

    /**
     * delete rows from database, where this sellers' id is equal to id from ArrayList<Integer>
     *
     * @param dbHelper      database
     * @param sellerIdsList array list of sellers' ids
     * @return true- if at least one row has been removed
     */
    static boolean delete(SQLiteDatabase dbHelper, ArrayList<Integer> sellerIdsList) {
        // Deletes one id per statement inside a single transaction and sums the counts. Ids
        // missing from the table add 0, so with [4, 9] where only 4 exists the result is still
        // true. An empty list commits nothing and returns false.
        long deletedRowsCount = 0;

        dbHelper.beginTransaction();
        try {
            //if all transaction are successful, commit it
            for (Integer sellerId : sellerIdsList) {
                //Delete
                deletedRowsCount += dbHelper
                        .delete(
                                Table.TABLE_NAME,
                                "CAST (" + Table._ID + " as TEXT) =?",
                                new String[]{String.valueOf(sellerId.intValue())}
                        );
            }
            dbHelper.setTransactionSuccessful();
        } catch (Exception e) {
            // Any failure rolls back the deletes already made, so the count is reset to match the
            // database. With [4, 9, null], unboxing the null element throws, and neither 4 nor 9
            // is removed.
            deletedRowsCount = 0;
            Log.e("dvs_error", "SellerContract.delete: exception - " + e.getMessage(), e);
        } finally {
            dbHelper.endTransaction();
        }

        return deletedRowsCount > 0;
    }

    /**
     * An empty where clause makes SQLiteDatabase.delete remove every row and return how many it
     * removed, so an already empty table gives false.
     */
    static boolean deleteAll(SQLiteDatabase dbHelper) {
        //Delete
        long deletedRowsCount = 0;

        dbHelper.beginTransaction();
        try {
            //if all transaction are successful, commit it
            deletedRowsCount = dbHelper.delete(Table.TABLE_NAME, "", null);
            dbHelper.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "SellerContract.deleteAll: exception - " + e.getMessage(), e);
        } finally {
            dbHelper.endTransaction();
        }

        return deletedRowsCount > 0;
    }


    /**
     * Is seller exists in table.
     */
    static boolean isExist(SQLiteDatabase dbHelper, int dealerId, int sellerId, String sellerFirstName, String sellerLastName) {

        // The id test ignores dealerId, so a seller id stored under another dealer also counts as
        // existing.
        boolean isExists = false;
        // Uses the same id-or-name condition as update, so true here means update would match a
        // row. The query runs before the try, so an exception it throws reaches the
        // caller rather than the log.
        Cursor cursor = dbHelper.query(
                Table.TABLE_NAME,
                new String[]{Table._ID,},
                "CAST (" + Table._ID + " as TEXT) = ? "
                        + " OR (" + Table.COLUMN_FIRST_NAME + " = ? AND " + Table.COLUMN_LAST_NAME + " = ?"
                        + " AND CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) = ?)",
                new String[]{String.valueOf(sellerId), sellerFirstName, sellerLastName, String.valueOf(dealerId)},
                null,
                null,
                null,
                null
        );

        try {

            isExists = (cursor.getCount() > 0);

        } catch (Exception e) {
            Log.e("dvs_error", "SellerContract.isVideoExists: EXCEPTION - " + e.getMessage(), e);
            isExists = false;
        } finally {
            // Closes the cursor on every path once the query has returned; the null and isClosed
            // checks keep the close from failing.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return isExists;
    }

    /**
     * Get seller fields from database cursor.
     *
     * @param cursor from query
     */
    static DBSellerContact getSellerFromCursor(Cursor cursor) {
        // The cursor must sit on a row and include every column read here, which QUERY_PROJECTION
        // provides. getColumnIndex returns -1 for a column the cursor lacks. The constructor takes
        // state before country, and dealer_id is not read, so the returned seller carries no
        // dealer. The default flag is true only when the stored value is exactly 1.
        DBSellerContact mSeller = new DBSellerContact(
                cursor.getInt(cursor.getColumnIndex(Table._ID)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_USER_ID)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_FIRST_NAME)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_ADDRESS)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_CITY)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_STATE)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_COUNTRY)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_ZIP_CODE)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_PHONE)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_EMAIL)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_CRM_EMAIL)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_WEBSITE_URL)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_AVATAR_LOCAL_URL)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_AVATAR_REMOTE_URL)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_IS_DEFAULT_SALES_REP)) == 1,
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_TITLE))
        );

        // The pending flag is not a constructor argument, so it is set on the built object. Any
        // stored value other than 1 reads as false.
        mSeller.setPendingUpdateRemote(cursor.getInt(cursor.getColumnIndex(Table.COLUMN_IS_PENDING_UPDATE_REMOTE)) == 1);

        return mSeller;
    }


    //Observable, sends 'true' when update() succeeds
    public static PublishSubject<Boolean> updateTableObservable = PublishSubject.create();

    /**
     * Unmark default seller
     *
     * @param dbHelper  database
     * @param updSeller seller who will be updated
     * @param dealerId  dealer id
     */
    private static void unMarkDefaultSeller(SQLiteDatabase dbHelper, DBSellerContact updSeller, int dealerId) {
        // Does nothing unless the seller being saved is default. Otherwise it clears the flag on
        // every other row of the same dealer, keeping the seller's own id out through <>. Both
        // callers run it inside their open transaction. Example: dealer 5 has row 1 as default
        // plus row 2; saving seller 2 as default clears row 1 here, and the caller's write then
        // sets row 2.
        if (updSeller.isDefaultSalesRep()) {//make only one seller default in database
            ContentValues updateValues = new ContentValues();
            updateValues.put(Table.COLUMN_IS_DEFAULT_SALES_REP, false);

            //unmark all default records to use this current
            dbHelper.update(
                    Table.TABLE_NAME,
                    updateValues,
                    "CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) = ? AND CAST (" + Table._ID + " as TEXT) <> ?",
                    new String[]{String.valueOf(dealerId), String.valueOf(updSeller.getId())}
            );
        }
    }
}
