/*
 * Stores and looks up message templates in a SQLite table where each template is identified by the
 * pair of a dealer id, a template type and a template source, and carries a text body. The
 * three-key filter is built the same way in query, update and isTemplateExists: each column is
 * cast to TEXT and compared with the number passed as a string. Callers usually check
 * isTemplateExists first and then call insert or update, because the table itself does not stop
 * duplicate key combinations. Rows are read back through getEmailDataFromCursor, which expects a
 * cursor that query returned and that has been moved onto a row.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBMessageTemplate;

/**
 * Email Template SQL Table
 *
 */
class MessageTemplateContract {

    private MessageTemplateContract() {
    }

    /**
     * Uses IF NOT EXISTS, so calling this again, as onUpgrade does, does not fail when the table
     * is already there.
     */
    static void onCreate(SQLiteDatabase db) {
        db.execSQL(Table.SQL_CREATE_TABLE);
    }

    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases older than version 9 never had this table, so it is created first and the
        // later steps can run on it.
        if (oldVersion < 9) {
            onCreate(db);
        }

        // V19
        if (oldVersion < 19) {
            // Any upgrade that crosses version 19 clears all stored templates. For example, going
            // from 10 to 25 runs this step and also the version 24 step below, and both delete
            // every row.
            if (newVersion >= 19) {
                db.execSQL("DELETE FROM " + Table.TABLE_NAME);
            }
        }

        // V24
        if (oldVersion < 24) {
            if (newVersion >= 24) {
                // A second clear for upgrades that cross version 24, even when the version 19 step
                // has already emptied the table on the same upgrade.
                db.execSQL("DELETE FROM " + Table.TABLE_NAME);
            }
        }

    }

    /**
     * Query templates by Dealer ID, Template type and Template source.
     */
    static Cursor query(SQLiteDatabase db, int dealerId, int templateType, int templateSource) {
        //WHERE
        StringBuilder selection = new StringBuilder();
        // Each key column is cast to TEXT and matched against a string argument. For dealerId 12,
        // type 3 and source 1, the filter is CAST(dealer_id AS TEXT) = '12' AND CAST(template_type
        // AS TEXT) = '3' AND CAST(template_source AS TEXT) = '1'.
        selection.append("CAST (")
                .append(Table.COLUMN_TEMPLATE_DEALER_ID)
                .append(" AS TEXT) =? ");

        selection.append(" AND")
                .append(" CAST (")
                .append(Table.COLUMN_TEMPLATE_TYPE)
                .append(" AS TEXT) =? ");

        selection.append(" AND")
                .append(" CAST (")
                .append(Table.COLUMN_TEMPLATE_SOURCE)
                .append(" AS TEXT) =? ");

        // The argument order must match the order of the three placeholders above: dealer, type,
        // source.
        String[] selectionArgs = new String[3];
        selectionArgs[0] = String.valueOf(dealerId);
        selectionArgs[1] = String.valueOf(templateType);
        selectionArgs[2] = String.valueOf(templateSource);

        // Returns every matching row with no ordering, so duplicates inserted for the same keys
        // all come back. The caller must close the cursor.
        return db.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION, //projection
                selection.toString(),   //where
                selectionArgs,          //where args
                null,                   //group by
                null,                   //having
                null,                   //order by
                null                    //limit
        );
    }

    /**
     * The dealer id comes from the parameter, not from the template object, and all three keys
     * plus the body are written. Nothing checks for an existing row with the same keys, so calling
     * this twice stores two rows.
     */
    static boolean insert(SQLiteDatabase db, int dealerId, DBMessageTemplate messageTemplate) {
        if (messageTemplate == null) return false;

        ContentValues cv = new ContentValues();
        cv.put(Table.COLUMN_TEMPLATE_DEALER_ID, dealerId);
        cv.put(Table.COLUMN_TEMPLATE_TYPE, messageTemplate.getTypeId());
        cv.put(Table.COLUMN_TEMPLATE_SOURCE, messageTemplate.getSourceId());
        cv.put(Table.COLUMN_TEMPLATE_BODY, messageTemplate.getBodyText());

        // SQLiteDatabase.insert reports failure as -1. The value also stays -1 if an exception is
        // caught, so both cases return false.
        long newRowId = -1;
        db.beginTransaction();
        try {
            newRowId = db.insert(Table.TABLE_NAME, null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "MessageTemplateContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        return newRowId > -1;
    }


    /**
     * Only the body column is rewritten. Type and source are read from the template and used to
     * find the rows, so they cannot be changed here. Returns false when no row matches, for
     * example when the template was never inserted.
     */
    static boolean update(SQLiteDatabase db, int dealerId, DBMessageTemplate messageTemplate) {
        if (messageTemplate == null) return false;

        ContentValues cv = new ContentValues();
        cv.put(Table.COLUMN_TEMPLATE_BODY, messageTemplate.getBodyText());

        StringBuilder selection = new StringBuilder();
        selection.append("CAST (").append(Table.COLUMN_TEMPLATE_DEALER_ID).append(" AS TEXT) =? ");
        selection.append(" AND").append(" CAST (").append(Table.COLUMN_TEMPLATE_TYPE).append(" AS TEXT) =? ");
        selection.append(" AND").append(" CAST (").append(Table.COLUMN_TEMPLATE_SOURCE).append(" AS TEXT) =? ");

        String[] selectionArgs = new String[3];
        selectionArgs[0] = String.valueOf(dealerId);
        selectionArgs[1] = String.valueOf(messageTemplate.getTypeId());
        selectionArgs[2] = String.valueOf(messageTemplate.getSourceId());

        // Stays 0 if the update throws, so a caught exception also returns false.
        int rowsUpdated = 0;//rows affected by updates

        db.beginTransaction();
        try {
            rowsUpdated = db.update(
                    Table.TABLE_NAME,   //table
                    cv,                 //data
                    selection.toString(), //where
                    selectionArgs         //whereArgs
            );

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "MessageTemplateContract.update: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        return rowsUpdated > 0;
    }

    /**
     * Uses the same three-key filter as query but fetches only _ID, because only the row count
     * matters.
     */
    static boolean isTemplateExists(SQLiteDatabase db, int dealerId, DBMessageTemplate messageTemplate) {
        //Columns
        String[] projection = new String[1];
        projection[0] = Table._ID;

        //Where:
        //(table_column=selectionArg)
        StringBuilder selection = new StringBuilder();
        selection.append("CAST (").append(Table.COLUMN_TEMPLATE_DEALER_ID).append(" AS TEXT) =? ");
        selection.append(" AND").append(" CAST (").append(Table.COLUMN_TEMPLATE_TYPE).append(" AS TEXT) =? ");
        selection.append(" AND").append(" CAST (").append(Table.COLUMN_TEMPLATE_SOURCE).append(" AS TEXT) =? ");

        String[] selectionArgs = new String[3];
        selectionArgs[0] = String.valueOf(dealerId);
        selectionArgs[1] = String.valueOf(messageTemplate.getTypeId());
        selectionArgs[2] = String.valueOf(messageTemplate.getSourceId());

        //Query
        Cursor cursor = db.query(
                Table.TABLE_NAME, //table
                projection, //projection
                selection.toString(), //where
                selectionArgs, //where args
                null,  //group by
                null,  //having
                null,  //order by
                null   //limit
        );

        int count = 0;
        try {
            count = cursor.getCount();
        } catch (Exception e) {
            Log.e("dvs_error", "MessageTemplateContract.isTemplateExists: EXCEPTION - " + e.getMessage(), e);
        } finally {
            // The cursor is closed here in every case, and it is never returned to the caller.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count > 0;
    }


    /**
     * Reads the current row only, so the cursor must already be positioned on a valid row. The
     * dealer id is not read back into the result, even though query includes it in the projection.
     */
    static DBMessageTemplate getEmailDataFromCursor(Cursor cursor) {
        if (cursor == null)
            return null;

        return new DBMessageTemplate(
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_TEMPLATE_TYPE)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_TEMPLATE_SOURCE)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_TEMPLATE_BODY))
        );

    }

    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "message_template";

        private static final String COLUMN_TEMPLATE_DEALER_ID = "dealer_id";
        private static final String COLUMN_TEMPLATE_TYPE = "template_type";
        private static final String COLUMN_TEMPLATE_SOURCE = "template_source";
        private static final String COLUMN_TEMPLATE_BODY = "template_body";

        /**
         * Leaves out _ID, so cursors from query cannot be read by id.
         */
        private static final String[] QUERY_PROJECTION = new String[]{
                COLUMN_TEMPLATE_DEALER_ID,
                COLUMN_TEMPLATE_TYPE,
                COLUMN_TEMPLATE_SOURCE,
                COLUMN_TEMPLATE_BODY
        };

        /**
         * There is no unique constraint across dealer, type and source, so uniqueness depends only
         * on callers using isTemplateExists before insert.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS " +
                        TABLE_NAME +
                        "(" +
                        _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        COLUMN_TEMPLATE_DEALER_ID + " INTEGER, " +
                        COLUMN_TEMPLATE_TYPE + " INTEGER, " +
                        COLUMN_TEMPLATE_SOURCE + " INTEGER, " +
                        COLUMN_TEMPLATE_BODY + " TEXT" +
                        ");";
    }


}
