/*
 * Keeps one picture-in-picture settings row per dealer in SQLite, holding an on/off flag and a
 * position number. The dealer id is the primary key, so insert works only for a dealer that has no
 * row yet. Callers check isPipSettingsExists and then call insert or update. Rows are read with
 * query and getPipSettingsFromCursor. Every schema upgrade drops the table and rebuilds it empty.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBPictureInPictureSettings;

class PictureInPictureSettingsContract {

    private PictureInPictureSettingsContract() {
    }

    static void onCreate(SQLiteDatabase db) {
        db.execSQL(Table.SQL_CREATE_TABLE);
    }

    /**
     * Runs on every upgrade whatever the version numbers are, so all stored settings are lost each
     * time the database version rises.
     */
    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //Drop existing table and create new one
        db.execSQL("DROP TABLE IF EXISTS " + Table.TABLE_NAME);
        onCreate(db);
    }

    static Cursor query(SQLiteDatabase db, int dealerId) {
        // Unlike update and isPipSettingsExists, this filter compares dealer_id without a cast.
        // The bound string, for example "12", still matches the stored 12 because the column has
        // INTEGER affinity.
        return db.query(
                Table.TABLE_NAME,                   //table
                Table.QUERY_PROJECTION,             //projection
                Table.COLUMN_DEALER_ID + " = ? ",   //where
                new String[]{String.valueOf(dealerId)}, //where args
                null,                               //group by
                null,                               //having
                null,                               //order by
                null                                //limit
        );
    }

    /**
     * Inserting for a dealer that already has a row breaks the primary key, so db.insert returns
     * -1 and this method returns false.
     */
    static boolean insert(SQLiteDatabase db, DBPictureInPictureSettings dbSettings) {
        if (dbSettings == null) return false;

        ContentValues cv = new ContentValues();
        cv.put(Table.COLUMN_DEALER_ID, dbSettings.getDealerId());
        // The boolean is written through ContentValues and stored as 1 or 0, which is what
        // getPipSettingsFromCursor checks for.
        cv.put(Table.COLUMN_IS_TURNED_ON, dbSettings.isTurnedOn());
        cv.put(Table.COLUMN_PIP_POSITION, dbSettings.getPipPosition());

        long newRowId = -1;
        db.beginTransaction();
        try {
            newRowId = db.insert(Table.TABLE_NAME, null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "PictureInPictureSettingsContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        return newRowId > -1;
    }

    /**
     * The dealer id only picks the row and is never changed. Returns false when the dealer has no
     * row yet, so insert has to be used first.
     */
    static boolean update(SQLiteDatabase db, DBPictureInPictureSettings dbSettings) {
        if (dbSettings == null) return false;

        ContentValues cv = new ContentValues();
        cv.put(Table.COLUMN_IS_TURNED_ON, dbSettings.isTurnedOn());
        cv.put(Table.COLUMN_PIP_POSITION, dbSettings.getPipPosition());

        int rowsUpdated = 0;//rows affected by updates

        db.beginTransaction();
        try {
            // Casting the INTEGER key to TEXT lets it match the string argument directly. For
            // dealer 7, the filter is CAST(dealer_id as TEXT) = '7'.
            rowsUpdated = db.update(
                    Table.TABLE_NAME,   //table
                    cv,                 //data
                    "CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) = ?",        //where
                    new String[]{String.valueOf(dbSettings.getDealerId())}      //where args
            );

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "PictureInPictureSettingsContract.update: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        return rowsUpdated > 0;
    }

    /**
     * Counts the rows for one dealer. The primary key means the count is either 0 or 1.
     */
    static boolean isPipSettingsExists(SQLiteDatabase db, int dealerId) {
        //Columns
        String[] projection = new String[1];
        projection[0] = Table.COLUMN_DEALER_ID;

        //Where:
        //(table_column=selectionArg)
        String selection = "CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) = ?";
        String[] selectionArgs = new String[]{String.valueOf(dealerId)};

        //Query
        Cursor cursor = db.query(
                Table.TABLE_NAME,   //table
                projection,         //projection
                selection,          //where
                selectionArgs,      //where args
                null,               //group by
                null,               //having
                null,               //order by
                null                //limit
        );

        int count = 0;
        try {
            count = cursor.getCount();
        } catch (Exception e) {
            Log.e("dvs_error", "PictureInPictureSettingsContract.isPipSettingsExists: EXCEPTION - " + e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count > 0;
    }


    /**
     * Get POJO object of {@link DBPictureInPictureSettings} from cursor
     */
    static DBPictureInPictureSettings getPipSettingsFromCursor(Cursor cursor) {
        if (cursor == null)
            return null;

        // Reads the current row only. is_turned_on counts as true only when it equals exactly 1,
        // so any other stored number reads as false.
        return new DBPictureInPictureSettings(
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_DEALER_ID)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_IS_TURNED_ON)) == 1,
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_PIP_POSITION))
        );

    }

    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "dealer_picture_in_picture_settings";

        private static final String COLUMN_DEALER_ID = "dealer_id";
        private static final String COLUMN_IS_TURNED_ON = "is_turned_on";
        private static final String COLUMN_PIP_POSITION = "pip_position";

        private static final String[] QUERY_PROJECTION = new String[]{
                COLUMN_DEALER_ID,
                COLUMN_IS_TURNED_ON, COLUMN_PIP_POSITION
        };

        /**
         * dealer_id is the INTEGER PRIMARY KEY and the rowid alias. Both settings columns default
         * to 0, which means off and position 0 when a column is left out of an insert.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS " +
                        TABLE_NAME +
                        "(" +
                        COLUMN_DEALER_ID + " INTEGER PRIMARY KEY, " +
                        COLUMN_IS_TURNED_ON + " INTEGER DEFAULT 0, " +
                        COLUMN_PIP_POSITION + " INTEGER DEFAULT 0 " +
                        ");";
    }


}
