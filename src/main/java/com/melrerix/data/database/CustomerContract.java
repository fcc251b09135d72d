/*
 * Stores customer contacts, each with an autoincrement _id and an owning dealer_id, and provides
 * static helpers to create the table and to find rows by id, by first and last name, or all rows
 * for a dealer. It also inserts, updates, deletes one or many rows and checks whether an id
 * exists. Each write runs in its own transaction and, when no exception occurs, publishes true on
 * the shared updateTableObservable so listeners can reload. Reads return open cursors that the
 * caller positions, maps with getCustomerFromCursor and closes. onUpgrade is empty, so the table
 * keeps the schema it was created with.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.DataConstants;
import com.melrerix.data.database.model.DBCustomerContact;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

class CustomerContract {
    /**
     * Shared by every write method. It fires before endTransaction runs, and because a
     * PublishSubject does not replay, only subscribers present at that moment receive the event.
     */
    public static PublishSubject<Boolean> updateTableObservable = PublishSubject.create();



    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "customer_contact";
        private static final String COLUMN_DEALER_ID = "dealer_id";
        private static final String COLUMN_EMAIL = "customer_email";
        private static final String COLUMN_PHONE = "customer_phone";
        private static final String COLUMN_COUNTRY = "customer_country";
        private static final String COLUMN_STATE = "customer_state";
        private static final String COLUMN_CITY = "customer_city";
        private static final String COLUMN_SPOUSE_NAME = "customer_spouse_name";
        private static final String COLUMN_LAST_NAME = "customer_last_name";
        private static final String COLUMN_FIRST_NAME = "customer_first_name";

        /**
         * Only _id is unique. dealer_id and the name columns may repeat, so several contacts can
         * share a name under one dealer.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS " + Table.TABLE_NAME + "("
                        + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Table.COLUMN_DEALER_ID + " INTEGER, "
                        + Table.COLUMN_FIRST_NAME + " TEXT, "
                        + Table.COLUMN_LAST_NAME + " TEXT, "
                        + Table.COLUMN_CITY + " TEXT, "
                        + Table.COLUMN_COUNTRY + " TEXT, "
                        + Table.COLUMN_STATE + " TEXT, "
                        + Table.COLUMN_PHONE + " TEXT, "
                        + Table.COLUMN_EMAIL + " TEXT, "
                        + Table.COLUMN_SPOUSE_NAME + " TEXT "
                        + ");";

        /**
         * dealer_id is not selected, so rows mapped from these cursors carry no dealer.
         */
        private static final String[] QUERY_PROJECTION = {
                BaseColumns._ID,
                Table.COLUMN_FIRST_NAME,
                Table.COLUMN_LAST_NAME,
                Table.COLUMN_CITY,
                Table.COLUMN_COUNTRY,
                Table.COLUMN_STATE,
                Table.COLUMN_PHONE,
                Table.COLUMN_EMAIL,
                Table.COLUMN_SPOUSE_NAME
        };

    }

    /**
     * Constructor hidden because there is a static class
     */
    private CustomerContract() {
    }

    /**
     * Create new table in database
     *
     * @param db - {@see android.database.sqlite.SQLiteDatabase}
     */
    static void onCreate(final SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call harmless.
        db.execSQL(Table.SQL_CREATE_TABLE);
    }

    /**
     * Upgrade table schema in database
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    static void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static Cursor query(SQLiteDatabase db, int dealerId, int contactId) {

        // Both keys are cast to text and compared with their string forms, so contact 5 of dealer
        // 12 matches the arguments "5" and "12". A contact id that belongs to another dealer
        // returns no rows.
        return db.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                "CAST (" + BaseColumns._ID + " as TEXT) =? AND CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) =?",
                new String[]{String.valueOf(contactId), String.valueOf(dealerId)},
                null,
                null,
                null,
                null
        );
    }


    static Cursor query(SQLiteDatabase db, int dealerId, String firstName, String lastName) {

        // Plain = on text uses SQLite's default binary collation, so names must match exactly,
        // including case. More than one row can come back.
        return db.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                Table.COLUMN_FIRST_NAME + "=? AND " + Table.COLUMN_LAST_NAME + " =? AND CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) =?",
                new String[]{firstName, lastName, String.valueOf(dealerId)},
                null,
                null,
                null,
                null
        );
    }

    static Cursor queryAll(SQLiteDatabase db, int dealerId) {

        // Rows are sorted by first name in ascending order, which also applies binary collation,
        // so uppercase names sort before lowercase ones.
        return db.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                "CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) =?",
                new String[]{String.valueOf(dealerId)},
                null,
                null,
                Table.COLUMN_FIRST_NAME + " ASC",
                null
        );
    }


    /**
     * The dealer comes from the parameter rather than the contact object. The contact's own id is
     * not written, so SQLite assigns a new _id.
     */
    static boolean insert(SQLiteDatabase db, int dealerId, DBCustomerContact customer) {

        if (customer==null) return false;

        long insertedRowId = -1;

        ContentValues contentValues = new ContentValues();
        contentValues.put(Table.COLUMN_DEALER_ID, dealerId);
        contentValues.put(Table.COLUMN_FIRST_NAME, customer.getFirstName());
        contentValues.put(Table.COLUMN_LAST_NAME, customer.getLastName());
        contentValues.put(Table.COLUMN_CITY, customer.getCity());
        contentValues.put(Table.COLUMN_COUNTRY, customer.getCountry());
        contentValues.put(Table.COLUMN_STATE, customer.getState());
        contentValues.put(Table.COLUMN_EMAIL, customer.getEmail());
        contentValues.put(Table.COLUMN_PHONE, customer.getPhone());
        contentValues.put(Table.COLUMN_SPOUSE_NAME, customer.getSpouseName());

        db.beginTransaction();
        try {
            insertedRowId = db.insert(Table.TABLE_NAME, null, contentValues);
            db.setTransactionSuccessful();
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so this
            // emission also happens when no row was added.
            updateTableObservable.onNext(true);
        }catch (Exception e){
            Log.e(DataConstants.LOG_TAG_ERROR, "CustomerContract.insert: EXCEPTION - "+e.getLocalizedMessage(), e);
        }finally {
            db.endTransaction();
        }
        return(insertedRowId > -1);
    }

    static boolean update(SQLiteDatabase db, int dealerId, DBCustomerContact customer) {

        if (customer==null) return false;

        int affectedRows = 0;

        ContentValues contentValues = new ContentValues();
        // dealer_id is rewritten from the parameter while the row is matched only by the contact's
        // id, so this update can move a contact to another dealer.
        contentValues.put(Table.COLUMN_DEALER_ID, dealerId);
        contentValues.put(Table.COLUMN_FIRST_NAME, customer.getFirstName());
        contentValues.put(Table.COLUMN_LAST_NAME, customer.getLastName());
        contentValues.put(Table.COLUMN_CITY, customer.getCity());
        contentValues.put(Table.COLUMN_COUNTRY, customer.getCountry());
        contentValues.put(Table.COLUMN_STATE, customer.getState());
        contentValues.put(Table.COLUMN_EMAIL, customer.getEmail());
        contentValues.put(Table.COLUMN_PHONE, customer.getPhone());
        contentValues.put(Table.COLUMN_SPOUSE_NAME, customer.getSpouseName());

        db.beginTransaction();
        try {
            affectedRows = db.update(
                    Table.TABLE_NAME,
                    contentValues,
                    "CAST (" + BaseColumns._ID + " as TEXT) = ?",
                    new String[]{String.valueOf(customer.getId())}
            );
            db.setTransactionSuccessful();
            // This emits even when zero rows matched the id.
            updateTableObservable.onNext(true);
        }catch (Exception e){
            Log.e(DataConstants.LOG_TAG_ERROR, "CustomerContract.update: EXCEPTION - "+e.getLocalizedMessage(), e);
        }finally {
            db.endTransaction();
        }
        return(affectedRows > 0);
    }

    /**
     * Returns true only when a row with that id was actually removed.
     */
    static boolean delete(
            SQLiteDatabase db,
            int customerId

    ) {

        long deletedRowsCount = 0;

        db.beginTransaction();
        try {
            deletedRowsCount = db.delete(
                    Table.TABLE_NAME,
                    "CAST (" + BaseColumns._ID + " as TEXT) =?",
                    new String[]{String.valueOf(customerId)}
            );
            db.setTransactionSuccessful();
            updateTableObservable.onNext(true);
        } catch (Exception e) {
            Log.e(DataConstants.LOG_TAG_ERROR, "CustomerContract.delete: exception - " + e.getMessage(), e);

        } finally {
            db.endTransaction();
        }

        return (deletedRowsCount>0);
    }

    /**
     * All deletions share one transaction. Any exception, including a null list or a null element,
     * resets the count to 0 and rolls back every deletion. For example, ids [3, 7, 9] where 7 is
     * absent delete two rows and return true. An empty list returns false but still emits on the
     * observable.
     */
    static boolean delete(
            SQLiteDatabase db,
            ArrayList<Integer> customerIdsList

    ) {

        long deletedRowsCount = 0;

        db.beginTransaction();
        try {
            for (int customerId : customerIdsList) {
                deletedRowsCount += db.delete(
                        Table.TABLE_NAME,
                        "CAST (" + BaseColumns._ID + " as TEXT) =?",
                        new String[]{String.valueOf(customerId)}
                );
            }
            db.setTransactionSuccessful();
            updateTableObservable.onNext(true);
        } catch (Exception e) {
            // The count is reset here because the rollback undoes deletions that were already
            // counted.
            deletedRowsCount = 0;
            Log.e(DataConstants.LOG_TAG_ERROR, "CustomerContract.delete: exception - " + e.getMessage(), e);

        } finally {
            db.endTransaction();
        }

        return (deletedRowsCount>0);
    }

    /**
     * _id is the primary key, so the count is 0 or 1.
     */
    static boolean isCustomerExists(SQLiteDatabase db, int customerId) {

        int affectedRows = 0;

        Cursor cursor = db.query(
                Table.TABLE_NAME,
                new String[]{BaseColumns._ID},
                "CAST (" + BaseColumns._ID + " as TEXT) = ?",
                new String[]{String.valueOf(customerId)},
                null,
                null,
                null,
                null
        );

        try {
            affectedRows = cursor.getCount();
        } catch (Exception e) {
            Log.e(DataConstants.LOG_TAG_ERROR, "CustomerContract.isVideoExists: EXCEPTION - " + e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return (affectedRows > 0);
    }

    /**
     * Maps the cursor's current row, which the caller must already have moved to. Arguments are
     * passed as id, first name, last name, state, city, country, phone, email and spouse name, an
     * order that differs from the table's columns, and the final argument is a constant rather
     * than a column value.
     */
    static DBCustomerContact getCustomerFromCursor(Cursor cursor) {
        if (cursor==null) return null;
        return new DBCustomerContact(
                cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_FIRST_NAME)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_STATE)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_CITY)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_COUNTRY)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_PHONE)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_EMAIL)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_SPOUSE_NAME)),
                ""
        );
    }

}
