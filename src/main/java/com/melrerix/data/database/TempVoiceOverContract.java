/*
 * Stores voice-over recordings for a video form in one SQLite table. Each row holds local and
 * remote audio paths plus start and stop points, given both as video time and as clip position.
 * The static methods take an open database: onCreate and onUpgrade build the table, and insert,
 * update and the delete overloads write rows in their own transactions. query returns a form's
 * rows in id order, and getTempVoiceOverFromCursor maps the current row to a DBTempVoiceOver.
 * updateObservable receives true only after a write that changed at least one row.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBTempVoiceOver;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

class TempVoiceOverContract {

    /**
     * Emits true after each write that changed a row; failed writes and writes that matched
     * nothing stay silent.
     */
    public static PublishSubject<Boolean> updateObservable = PublishSubject.create();

    private TempVoiceOverContract() {
    }

    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "temp_voice_over";

        private static final String COLUMN_VOICE_OVER_LOCAL_PATH = "voice_over_local_path";
        private static final String COLUMN_VOICE_OVER_REMOTE_PATH = "voice_over_remote_path";
        private static final String COLUMN_VIDEO_FORM_ID = "video_form_id";
        private static final String COLUMN_START_FROM_VIDEO_TIME = "start_from_video_time";
        private static final String COLUMN_STOP_ON_VIDEO_TIME = "stop_on_video_time";
        private static final String COLUMN_START_FROM_CLIP_POSITION = "start_from_clip_position";
        private static final String COLUMN_STOP_ON_CLIP_POSITION = "stop_on_clip_position";

        /**
         * Columns returned by query and read by getTempVoiceOverFromCursor; the form id is
         * filtered on but not returned.
         */
        private static final String[] QUERY_PROJECTION = {
                _ID,
                COLUMN_VOICE_OVER_LOCAL_PATH,
                COLUMN_VOICE_OVER_REMOTE_PATH,
                COLUMN_START_FROM_VIDEO_TIME,
                COLUMN_STOP_ON_VIDEO_TIME,
                COLUMN_START_FROM_CLIP_POSITION,
                COLUMN_STOP_ON_CLIP_POSITION
        };

        /**
         * Format arguments fill %1$s to %9$s in order. The two video times default to 0 and the
         * two clip positions to -1.
         */
        private static final String SQL_CREATE_TABLE = String.format("create table IF NOT EXISTS %1$s(" +
                        "%2$s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "%3$s TEXT, " +
                        "%4$s TEXT, " +
                        "%5$s TEXT, " +
                        "%6$s INTEGER DEFAULT 0, " +
                        "%7$s INTEGER DEFAULT 0, " +
                        "%8$s INTEGER DEFAULT -1, " +
                        "%9$s INTEGER DEFAULT -1 " +
                        ");",
                TABLE_NAME,
                _ID,
                COLUMN_VIDEO_FORM_ID,
                COLUMN_VOICE_OVER_LOCAL_PATH,
                COLUMN_VOICE_OVER_REMOTE_PATH,
                COLUMN_START_FROM_VIDEO_TIME,
                COLUMN_STOP_ON_VIDEO_TIME,
                COLUMN_START_FROM_CLIP_POSITION,
                COLUMN_STOP_ON_CLIP_POSITION
        );
    }

    static void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(Table.SQL_CREATE_TABLE);
    }

    /**
     * Drops and recreates the table, discarding every stored voice-over on any version change
     * regardless of the version numbers.
     */
    static void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String sql = String.format("DROP TABLE IF EXISTS %s", Table.TABLE_NAME);
        sqLiteDatabase.execSQL(sql);

        onCreate(sqLiteDatabase);
    }

    /**
     * Orders by id alone; AUTOINCREMENT ids only grow, so rows come back in insertion order. The
     * caller must close the cursor.
     */
    static Cursor query(SQLiteDatabase sqLiteDatabase, String videoFormId) {

        return sqLiteDatabase.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                Table.COLUMN_VIDEO_FORM_ID + " = ? ",
                new String[]{videoFormId},
                null,
                null,
                Table._ID + " ASC",
                null);
    }

    /**
     * Adds one voice-over under the given form and returns true when SQLite reports a new row id;
     * a null voice-over returns false with no database work.
     */
    static boolean insert(
            SQLiteDatabase sqLiteDatabase,
            DBTempVoiceOver dbTempVoiceOver,
            String videoFormId) {
        if (dbTempVoiceOver == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(Table.COLUMN_VIDEO_FORM_ID, videoFormId);

        // All six values are put even when null, so a null path is written as NULL rather than
        // left out.
        values.put(Table.COLUMN_VOICE_OVER_LOCAL_PATH, dbTempVoiceOver.getVoiceLocalPath());
        values.put(Table.COLUMN_VOICE_OVER_REMOTE_PATH, dbTempVoiceOver.getVoiceRemoteUrl());
        values.put(Table.COLUMN_START_FROM_VIDEO_TIME, dbTempVoiceOver.getStartRecordVideoTimePosition());
        values.put(Table.COLUMN_STOP_ON_VIDEO_TIME, dbTempVoiceOver.getStopRecordVideoTimePosition());
        values.put(Table.COLUMN_START_FROM_CLIP_POSITION, dbTempVoiceOver.getStartRecordVideoClipPosition());
        values.put(Table.COLUMN_STOP_ON_CLIP_POSITION, dbTempVoiceOver.getStopRecordVideoClipPosition());

        long insertId = -1;

        // An exception skips setTransactionSuccessful, so endTransaction rolls the insert back and
        // insertId stays -1.
        sqLiteDatabase.beginTransaction();
        try {
            insertId = sqLiteDatabase.insert(Table.TABLE_NAME, null, values);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "TempVoiceOverContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        if (insertId > -1)
            updateObservable.onNext(true);

        return insertId > -1;

    }

    /**
     * Overwrites all six data columns of the row matched by id alone, leaving its form id
     * unchanged. Returns true when a row was matched.
     */
    static boolean update(SQLiteDatabase sqLiteDatabase, DBTempVoiceOver dbTempVoiceOver) {
        if (dbTempVoiceOver == null) {
            return false;
        }

        ContentValues values = new ContentValues();

        values.put(Table.COLUMN_VOICE_OVER_LOCAL_PATH, dbTempVoiceOver.getVoiceLocalPath());
        values.put(Table.COLUMN_VOICE_OVER_REMOTE_PATH, dbTempVoiceOver.getVoiceRemoteUrl());
        values.put(Table.COLUMN_START_FROM_VIDEO_TIME, dbTempVoiceOver.getStartRecordVideoTimePosition());
        values.put(Table.COLUMN_STOP_ON_VIDEO_TIME, dbTempVoiceOver.getStopRecordVideoTimePosition());
        values.put(Table.COLUMN_START_FROM_CLIP_POSITION, dbTempVoiceOver.getStartRecordVideoClipPosition());
        values.put(Table.COLUMN_STOP_ON_CLIP_POSITION, dbTempVoiceOver.getStopRecordVideoClipPosition());

        int rows = 0;

        sqLiteDatabase.beginTransaction();

        try {
            // Casting the id to text lets it match the string argument, e.g. id 12 against "12".
            rows = sqLiteDatabase.update(
                    Table.TABLE_NAME,
                    values,
                    "CAST (" + Table._ID + " as TEXT) = ?",
                    new String[]{String.valueOf(dbTempVoiceOver.getVoiceId())});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception error) {
            Log.e("dvs_error", "TempVoiceOverContract.update: EXCEPTION - " + error.getLocalizedMessage(), error);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        if (rows > 0)
            updateObservable.onNext(true);

        return rows > 0;

    }

    /**
     * Looks the id up across all forms and closes the cursor in finally, whether or not counting
     * throws.
     */
    static boolean isTempVoiceOverExists(SQLiteDatabase sqLiteDatabase, int tempVoiceOverId) {
        String[] cols = {Table._ID};
        Cursor cursor = sqLiteDatabase.query(
                Table.TABLE_NAME,
                cols,
                "CAST (" + Table._ID + " as TEXT) = ?",
                new String[]{String.valueOf(tempVoiceOverId)},
                null,
                null,
                null,
                null);
        try {
            return cursor.getCount() > 0;
        } catch (Exception error) {
            Log.e("dvs_error", "TempVoiceOverContract.isVideoExists: EXCEPTION - " + error.getMessage(), error);
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Removes every voice-over of one form and returns true when at least one row was deleted.
     */
    static boolean deleteTempVoiceOvers(SQLiteDatabase sqLiteDatabase, String videoFormId) {
        sqLiteDatabase.beginTransaction();

        long resultCode = 0L;

        try {
            resultCode += (long) sqLiteDatabase
                    .delete(Table.TABLE_NAME,
                            Table.COLUMN_VIDEO_FORM_ID + " = ?",
                            new String[]{videoFormId});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("dvs_error", "TempVoiceOverContract.deleteTempVoiceOvers: exception - " + ex.getMessage(), ex);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        if (resultCode > 0)
            updateObservable.onNext(true);

        return resultCode > 0;
    }

    /**
     * Deletes the listed voice-overs by id in one transaction. An exception, including one from a
     * null list, resets the count to 0 and rolls back every deletion, so the method returns false
     * and emits nothing.
     */
    static boolean deleteTempVoiceOvers(SQLiteDatabase sqLiteDatabase, ArrayList<DBTempVoiceOver> tempVoiceOversList) {
        sqLiteDatabase.beginTransaction();

        long resultCode = 0L;

        try {
            for (DBTempVoiceOver tempVoiceOver : tempVoiceOversList) {
                resultCode += (long) sqLiteDatabase
                        .delete(Table.TABLE_NAME,
                                "CAST(" + Table._ID + " as TEXT) = ?",
                                new String[]{String.valueOf(tempVoiceOver.getVoiceId())});
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            resultCode = 0L;
            Log.e("dvs_error", "TempVoiceOverContract.deleteTempVoiceOvers: exception - " + ex.getMessage(), ex);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        if (resultCode > 0)
            updateObservable.onNext(true);

        return resultCode > 0;
    }

    /**
     * Maps the row the cursor currently points at, so the caller must position it first. Columns
     * are looked up by name, so the cursor must come from a query built on QUERY_PROJECTION. The
     * remote path is applied through a setter after construction, and a null cursor yields null.
     */
    static DBTempVoiceOver getTempVoiceOverFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        } else {

            DBTempVoiceOver voiceOver = new DBTempVoiceOver(
                    cursor.getInt(cursor.getColumnIndex(Table._ID)),
                    cursor.getString(cursor.getColumnIndex(Table.COLUMN_VOICE_OVER_LOCAL_PATH)),
                    cursor.getInt(cursor.getColumnIndex(Table.COLUMN_START_FROM_VIDEO_TIME)),
                    cursor.getInt(cursor.getColumnIndex(Table.COLUMN_STOP_ON_VIDEO_TIME)),
                    cursor.getInt(cursor.getColumnIndex(Table.COLUMN_START_FROM_CLIP_POSITION)),
                    cursor.getInt(cursor.getColumnIndex(Table.COLUMN_STOP_ON_CLIP_POSITION))
            );
            voiceOver.setVoiceRemoteUrl(cursor.getString(cursor.getColumnIndex(Table.COLUMN_VOICE_OVER_REMOTE_PATH)));
            return voiceOver;

        }
    }


}
