package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBEmailData;

/**
 * Contract class for manage email data in the database
 */
class EmailDataContract {

    //Private constructor to hide the implicit public one or in other words because this is a utility class
    private EmailDataContract() {
    }

    //The inner class defining the database's table content
    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "video_form_email_data";

        private static final String COLUMN_EMAIL_VIDEO_FORM_ID = "video_form_id";
        private static final String COLUMN_EMAIL_FROM = "email_from";
        private static final String COLUMN_EMAIL_TO = "email_to";
        private static final String COLUMN_EMAIL_REPLY_TO = "email_reply_to";
        private static final String COLUMN_EMAIL_SUBJECT = "email_subject";
        private static final String COLUMN_EMAIL_BODY = "email_body";

        /**
         * getEmailDataFromCursor looks up every one of these columns by name, so a cursor passed
         * to it must come from this projection. _ID is left out because the entity is built
         * without it.
         */
        private static final String[] QUERY_PROJECTION = new String[] {
                COLUMN_EMAIL_VIDEO_FORM_ID,
                COLUMN_EMAIL_FROM,
                COLUMN_EMAIL_TO,
                COLUMN_EMAIL_REPLY_TO,
                COLUMN_EMAIL_SUBJECT,
                COLUMN_EMAIL_BODY
        };

        /**
         * video_form_id is UNIQUE, so each form holds at most one email row. A second insert for
         * the same form is rejected, and the caller has to use update instead.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS " + TABLE_NAME + "("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_EMAIL_VIDEO_FORM_ID + " TEXT UNIQUE, "
                + COLUMN_EMAIL_FROM + " TEXT, "
                + COLUMN_EMAIL_TO + " TEXT, "
                + COLUMN_EMAIL_REPLY_TO + " TEXT, "
                + COLUMN_EMAIL_SUBJECT + " TEXT, "
                + COLUMN_EMAIL_BODY + " TEXT );";

    }

    /**
     * Create table
     * @param db database instance
     */
    static void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade reuse this for databases reaching version 8 without failing
        // when the table is already there.
        db.execSQL(Table.SQL_CREATE_TABLE);
    }

    /**
     * Update/upgrade tables (will be called only if new database version is higher than previous)
     * @param db database instance
     * @param oldVersion previous database version
     * @param newVersion new database version
     */
    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {

            // The table first appears at version 8. Databases created earlier get it here, and
            // newer ones get it through onCreate.
            if (oldVersion < 8 && newVersion >= 8) {
                onCreate(db);
            }
        }
    }

    /**
     * Query data if table
     * @param query_args video form id
     * @return Cursor data from table
     */
    static Cursor query(SQLiteDatabase db, final String query_args) {
        return db.query(Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                Table.COLUMN_EMAIL_VIDEO_FORM_ID + " = ?",
                new String[]{query_args},
                null,
                null,
                null,
                null);
    }

    /**
     * Insert data into the table
     * @param values EmailData
     * @return result of operation: true - success, false - error
     */
    static boolean insert(SQLiteDatabase db, final DBEmailData values) {
        // A null entity is reported as failure without touching the database.
        if (values == null) return false;

        ContentValues insertValues = new ContentValues();

        insertValues.put(Table.COLUMN_EMAIL_VIDEO_FORM_ID, values.getVideoFormId());
        insertValues.put(Table.COLUMN_EMAIL_FROM, values.getFrom());
        insertValues.put(Table.COLUMN_EMAIL_TO, values.getTo());
        insertValues.put(Table.COLUMN_EMAIL_REPLY_TO, values.getReplyTo());
        insertValues.put(Table.COLUMN_EMAIL_SUBJECT, values.getSubject());
        insertValues.put(Table.COLUMN_EMAIL_BODY, values.getBody());

        // setTransactionSuccessful is reached only if insert did not throw. endTransaction then
        // commits; otherwise it rolls back.
        db.beginTransaction();
        // -1 is also what SQLiteDatabase.insert returns on error, including a UNIQUE clash, so
        // both a thrown exception and a rejected row end as false.
        long newRowId = -1;
        try {
            newRowId = db.insert(Table.TABLE_NAME, null, insertValues);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "EmailDataContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        return (newRowId > -1);
    }

    /**
     * Update data in the table
     * @param values Email data for updates
     * @return result of operation: true - success, false - error
     */
    static boolean update(SQLiteDatabase db, final DBEmailData values) {
        if (values == null) return false;

        int cnt = 0;

        ContentValues updateValues = new ContentValues();

        // The form id is not written, because it is the key the update matches on.
        updateValues.put(Table.COLUMN_EMAIL_FROM, values.getFrom());
        updateValues.put(Table.COLUMN_EMAIL_TO, values.getTo());
        updateValues.put(Table.COLUMN_EMAIL_REPLY_TO, values.getReplyTo());
        updateValues.put(Table.COLUMN_EMAIL_SUBJECT, values.getSubject());
        updateValues.put(Table.COLUMN_EMAIL_BODY, values.getBody());

        db.beginTransaction();
        try {
            // No matching row gives a count of 0 and a false result; this method never creates the
            // row.
            cnt = db.update(Table.TABLE_NAME,
                    updateValues,
                    Table.COLUMN_EMAIL_VIDEO_FORM_ID + "= ?",
                    new String[]{values.getVideoFormId()});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "EmailDataContract.update: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        // With the UNIQUE form id, the count is only ever 0 or 1.
        return (cnt > 0);
    }

    /**
     * Check if email data exists for the video form
     *
     * @param queryParam video form id
     * @return true - email data exists, false - not exists
     */
    static boolean isEmailExists(SQLiteDatabase db, String queryParam) {
        String[] projection = new String[]{
                Table.COLUMN_EMAIL_VIDEO_FORM_ID
        };

        // Only the id column is fetched, since just the row count matters. This query runs outside
        // the try, so its exceptions reach the caller.
        Cursor c = db.query(Table.TABLE_NAME,
                projection,
                Table.COLUMN_EMAIL_VIDEO_FORM_ID + " = ?",
                new String[]{queryParam},
                null,
                null,
                null,
                null);
        int cnt = 0;

        try {

            cnt = c.getCount();

        } catch (Exception e) {
            Log.e("dvs_error", "EmailDataContract.isEmailExists: EXCEPTION - " + e.getMessage(), e);

        } finally {
            // Closing in finally releases the cursor even when getCount throws.
            if (c != null && !c.isClosed()) c.close();
        }

        return (cnt > 0);
    }

    /**
     * Delete email data from database
     * @param videoFormId Form ID
     * @return true - success, false - error
     */
    static boolean delete(SQLiteDatabase db, final String videoFormId) {
        // Returns false both on error and when no row matched the form id.
        int cnt = 0;

        db.beginTransaction();
        try {

            cnt = db.delete(Table.TABLE_NAME,
                    Table.COLUMN_EMAIL_VIDEO_FORM_ID + " = ?",
                    new String[]{videoFormId});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("dvs_error", "EmailDataContract.delete: exception - " + e.getMessage(), e);
        } finally {
            db.endTransaction();
        }

        return (cnt > 0);
    }


    /**
     * Get internal data entity from cursor
     *
     * @param cursor Cursor
     * @return EmailData, null - if cursor is null
     */
    static DBEmailData getEmailDataFromCursor(Cursor cursor) {
        // The cursor must already be moved to a row and carry every column of QUERY_PROJECTION.
        // getColumnIndex returns -1 for a missing column, and the read then fails.
        if (cursor == null) {
            return null;
        }

        // NULL columns come back as null strings.
        return new DBEmailData(
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_EMAIL_VIDEO_FORM_ID)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_EMAIL_FROM)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_EMAIL_TO)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_EMAIL_REPLY_TO)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_EMAIL_SUBJECT)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_EMAIL_BODY))
        );
    }

}
