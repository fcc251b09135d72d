/*
 * Keeps a queue of pending SMS entries in SQLite, each holding a video form id and the dealer it
 * belongs to. Rows are added with insert, listed per dealer in insertion order with queryAll,
 * turned into objects one cursor row at a time, and removed by video form id with delete. The
 * video form id column is UNIQUE, so the same form can be queued at most once. The table first
 * appears in schema version 26.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBPendingSms;

class PendingSMSContract {

    private PendingSMSContract() {
    }

    static void onCreate(SQLiteDatabase db) {
        db.execSQL(Table.SQL_CREATE_TABLE);
    }

    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is created only when upgrading from version 25 or lower to 26 or higher. Newer
        // databases already have it from onCreate.
        if (newVersion > oldVersion) {
            if (oldVersion <= 25) {
                if (newVersion >= 26) {
                    onCreate(db);
                }
            }
        }
    }


    /**
     * Query pending SMSs by dealer id
     */
    static Cursor queryAll(SQLiteDatabase db, int dealerId) {
        // dealer_id is declared TEXT, so the stored value is cast to TEXT and compared with the id
        // as a string. Sorting by the AUTOINCREMENT _ID returns entries oldest first.
        return db.query(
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

    /**
     * A second insert with an existing video form id breaks the UNIQUE constraint, so db.insert
     * returns -1 and this method returns false.
     */
    static boolean insert(SQLiteDatabase db, DBPendingSms dbPendingSms) {
        if (dbPendingSms == null) return false;

        ContentValues cv = new ContentValues();
        cv.put(Table.COLUMN_DEALER_ID, dbPendingSms.getDealerId());
        cv.put(Table.COLUMN_VIDEO_FORM_ID, dbPendingSms.getVideoFormId());

        long newRowId = -1;
        db.beginTransaction();
        try {
            newRowId = db.insert(Table.TABLE_NAME, null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "PendingSMSContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        return newRowId > -1;
    }

    static boolean delete(SQLiteDatabase db, String videoFormId) {
        long rowsDeleted = 0;

        db.beginTransaction();
        try {
            // Matches on the exact video form id string. Because that column is unique, at most
            // one row is removed.
            rowsDeleted += db.delete(Table.TABLE_NAME, Table.COLUMN_VIDEO_FORM_ID + " =?", new String[]{videoFormId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "PendingSMSContract.delete: exception - " + e.getMessage(), e);
        } finally {
            db.endTransaction();
        }

        return rowsDeleted > 0;
    }

    /**
     * No cast is needed here because video_form_id is already a TEXT column, and only that column
     * is fetched to count matches.
     */
    static boolean isEntryExists(SQLiteDatabase db, String videoFormId) {
        String[] projection =  new String[1];
        projection[0] = Table.COLUMN_VIDEO_FORM_ID;

        Cursor cursor = db.query(
                Table.TABLE_NAME, //table
                projection, //projection
                Table.COLUMN_VIDEO_FORM_ID +" = ?", //where
                new String[]{videoFormId}, //where args
                null,  //group by
                null,  //having
                null,  //order by
                null   //limit
        );

        int count = 0;
        try {
            count = cursor.getCount();
        } catch (Exception e) {
            Log.e("dvs_error", "PendingSMSContract.isEntryExists: EXCEPTION - " + e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count > 0;
    }

    static DBPendingSms getPendingSmsFromCursor(Cursor cursor) {
        if (cursor == null)
            return null;

        // The constructor takes the video form id first and the dealer id second. The dealer id is
        // read as an int even though the column is TEXT.
        return new DBPendingSms(
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_VIDEO_FORM_ID)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_DEALER_ID))
        );
    }

    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "pending_sms";

        private static final String COLUMN_VIDEO_FORM_ID = "video_form_id";
        private static final String COLUMN_DEALER_ID = "dealer_id";

        private static final String[] QUERY_PROJECTION = new String[]{ //projection
                _ID,
                COLUMN_VIDEO_FORM_ID,
                COLUMN_DEALER_ID
        };

        /**
         * The UNIQUE constraint on video_form_id is what stops the same form from being queued
         * twice.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS " +
                        TABLE_NAME +
                        "(" +
                        _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        COLUMN_VIDEO_FORM_ID + " TEXT UNIQUE, " +
                        COLUMN_DEALER_ID + " TEXT" +
                        ");";
    }

}
