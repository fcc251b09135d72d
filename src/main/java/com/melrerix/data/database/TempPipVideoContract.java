/*
 * Keeps temporary PIP video rows, each tied to a form id string, with a local path, a remote URL,
 * start and stop times on the main video, and start and stop clip positions. query returns one
 * form's rows in id order, and getTempPipVideoFromCursor maps the current row to a DBTempPipVideo.
 * Each write runs in its own transaction, logs and swallows exceptions, and returns a boolean.
 * After the transaction ends, every write emits true on updatePipVideoObservable, even when it
 * failed. insert and update skip both the write and the notification when given null. Any schema
 * upgrade drops the table and all its rows.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBTempPipVideo;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

/**
 * TABLE "TempPipVideo":
 * 0.Id | 1.FormId | 2.LocalPath | 3.RemoteUrl |
 * | 4.StartFromMainVideoTime | 5.StopOnMainVideoTime
 * | 6.StartRecordFromClipPosition | 7.StopRecordOnClipPosition
 */
class TempPipVideoContract {

    /**
     * Private so the class is only reached through its static methods.
     */
    private TempPipVideoContract() {
    }

    static void onCreate(SQLiteDatabase db) {
        db.execSQL(Table.SQL_CREATE_TABLE);
    }

    /**
     * Ignores both version numbers. Any upgrade drops the table, losing every temporary row, then
     * recreates it empty through onCreate.
     */
    static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // drop tables and create new structure
        db.execSQL("DROP TABLE IF EXISTS " + Table.TABLE_NAME);
        onCreate(db);
    }

    /**
     * _ID is AUTOINCREMENT and insert never sets it, so SQLite assigns ever-increasing ids that
     * are not reused after deletes.
     */
    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "temp_pip_video";

        private static final String COLUMN_VIDEO_FORM_ID = "video_form_id";
        private static final String COLUMN_VIDEO_LOCAL_PATH = "video_local_path";
        private static final String COLUMN_VIDEO_REMOTE_URL = "video_remote_url";
        private static final String COLUMN_START_FROM_VIDEO_TIME = "start_from_video_time";
        private static final String COLUMN_STOP_ON_VIDEO_TIME = "stop_on_video_time";
        private static final String COLUMN_START_FROM_CLIP_POSITION = "start_from_clip_position";
        private static final String COLUMN_STOP_ON_CLIP_POSITION = "stop_on_clip_position";
        /**
         * The 0 and -1 defaults apply only to an insert that leaves those columns out. insert here
         * always puts all six values.
         */
        static private final String SQL_CREATE_TABLE = "create table IF NOT EXISTS " + TABLE_NAME + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_VIDEO_FORM_ID + " TEXT, " +
                COLUMN_VIDEO_LOCAL_PATH + " TEXT, " +
                COLUMN_VIDEO_REMOTE_URL + " TEXT, " +
                COLUMN_START_FROM_VIDEO_TIME + " INTEGER DEFAULT 0, " +
                COLUMN_STOP_ON_VIDEO_TIME + " INTEGER DEFAULT 0, " +
                COLUMN_START_FROM_CLIP_POSITION + " INTEGER DEFAULT -1, " +
                COLUMN_STOP_ON_CLIP_POSITION + " INTEGER DEFAULT -1 " +
                ");";
        //Array of all table columns(Select * ...)
        private static final String[] QUERY_PROJECTION = new String[]{
                _ID,
                COLUMN_VIDEO_LOCAL_PATH,
                COLUMN_VIDEO_REMOTE_URL,
                COLUMN_START_FROM_VIDEO_TIME,
                COLUMN_STOP_ON_VIDEO_TIME,
                COLUMN_START_FROM_CLIP_POSITION,
                COLUMN_STOP_ON_CLIP_POSITION,
        };
    }



    //*************************************************************
    // public OPERATIONS
    //*************************************************************

    /**
     * get temp PIP video by video form
     *
     * @param dbHelper database
     * @param videoFormId form ID
     */
    static Cursor query(SQLiteDatabase dbHelper, String videoFormId) {
        // Because ids only grow, ascending id order is insertion order. The caller owns the
        // returned cursor and must close it.
        return dbHelper.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                Table.COLUMN_VIDEO_FORM_ID + " = ? ",
                new String[]{videoFormId},
                null,
                null,
                Table._ID + " ASC",
                null
        );
    }

    /**
     * Insert
     */
    static boolean insert(SQLiteDatabase dbHelper, DBTempPipVideo pipVideo, String videoFormId) {
        // Null returns false at once, before any transaction and without a notification.
        if (pipVideo == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(Table.COLUMN_VIDEO_FORM_ID, videoFormId);
        values.put(Table.COLUMN_VIDEO_LOCAL_PATH, pipVideo.getVideoLocalPath());
        values.put(Table.COLUMN_VIDEO_REMOTE_URL, pipVideo.getVideoRemoteUrl());
        values.put(Table.COLUMN_START_FROM_VIDEO_TIME, pipVideo.getStartTimePositionOfMainVideo());
        values.put(Table.COLUMN_STOP_ON_VIDEO_TIME, pipVideo.getStopTimePositionOfMainVideo());
        values.put(Table.COLUMN_START_FROM_CLIP_POSITION, pipVideo.getStartRecordVideoClipPosition());
        values.put(Table.COLUMN_STOP_ON_CLIP_POSITION, pipVideo.getStopRecordVideoClipPosition());

        // Stays -1 if the insert throws, matching the -1 that SQLiteDatabase.insert returns on
        // failure.
        long newRecordId = -1L;

        dbHelper.beginTransaction();
        try {
            newRecordId = dbHelper.insert(
                    Table.TABLE_NAME,
                    null,
                    values
            );
            dbHelper.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("dvs_error", "TempPipVideoContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            dbHelper.endTransaction();
        }

        //Notify update to observable
        updatePipVideoObservable.onNext(true);

        // Success means SQLite returned a rowid. The notification above has already been sent
        // either way.
        return newRecordId > -1;

    }

    /**
     * Update
     */
    static boolean update(SQLiteDatabase dbHelper, DBTempPipVideo pipVideo) {
        if (pipVideo == null) {
            return false;
        }

        // The form id is not in the values, so an update keeps the row in its original form. The
        // row is chosen by the video's own id only.
        ContentValues values = new ContentValues();
        values.put(Table.COLUMN_VIDEO_LOCAL_PATH, pipVideo.getVideoLocalPath());
        values.put(Table.COLUMN_VIDEO_REMOTE_URL, pipVideo.getVideoRemoteUrl());
        values.put(Table.COLUMN_START_FROM_VIDEO_TIME, pipVideo.getStartTimePositionOfMainVideo());
        values.put(Table.COLUMN_STOP_ON_VIDEO_TIME, pipVideo.getStopTimePositionOfMainVideo());
        values.put(Table.COLUMN_START_FROM_CLIP_POSITION, pipVideo.getStartRecordVideoClipPosition());
        values.put(Table.COLUMN_STOP_ON_CLIP_POSITION, pipVideo.getStopRecordVideoClipPosition());

        int updatedRows = 0;

        dbHelper.beginTransaction();
        try {

            // A pipVideoId of 12 matches CAST(_id AS TEXT) = '12'. An unknown id updates nothing
            // and returns false, yet the observable still fires.
            updatedRows = dbHelper.update(
                    Table.TABLE_NAME,
                    values,
                    "CAST (" + Table._ID + " as TEXT) = ?",
                    new String[]{String.valueOf(pipVideo.getPipVideoId())}
            );

            dbHelper.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "TempPipVideoContract.update: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            dbHelper.endTransaction();
        }

        //Notify update to observable
        updatePipVideoObservable.onNext(true);

        return updatedRows > 0;
    }

    /**
     * is exists temp pip video
     */
    static boolean isTempPipVideoExists(SQLiteDatabase dbHelper, int pipVideoId) {

        boolean isExists = false;
        // The query runs before the try, so an exception it throws reaches the caller instead of
        // the log.
        Cursor cursor = dbHelper.query(
                Table.TABLE_NAME,
                new String[]{Table._ID},
                "CAST (" + Table._ID + " as TEXT) = ?",
                new String[]{String.valueOf(pipVideoId)},
                null,
                null,
                null,
                null
        );

        try {

            isExists = (cursor.getCount() > 0);

        } catch (Exception e) {
            Log.e("dvs_error", "TempPipVideoContract.isTempPipVideoExists: EXCEPTION - " + e.getMessage(), e);
            isExists = false;
        } finally {
            // Closes the cursor on every path once the query has returned.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return isExists;
    }

    /**
     * Delete temp videos by form ID
     */
    static boolean deleteTempPipVideos(SQLiteDatabase dbHelper, String videoFormId){
        // Removes every row of the form in one statement. A form with no rows gives false but
        // still emits a notification.
        long deletedRowsCount = 0;

        dbHelper.beginTransaction();
        try {
            //Delete
            deletedRowsCount = dbHelper
                    .delete(
                            Table.TABLE_NAME,
                            Table.COLUMN_VIDEO_FORM_ID + " = ?",
                            new String[]{videoFormId}
                    );
            dbHelper.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "TempPipVideoContract.deleteTempPipVideos: exception - " + e.getMessage(), e);
        } finally {
            dbHelper.endTransaction();
        }

        //Notify update to observable
        updatePipVideoObservable.onNext(true);

        return deletedRowsCount > 0;
    }

    /**
     * delete rows from database,
     * where the temp video's id is equal id from tempVideosList
     *
     * @param dbHelper       database
     * @param tempVideosList array list of temp videos that should be deleted
     * @return true- if at least one row has been removed
     */
    static boolean deleteTempPipVideos(SQLiteDatabase dbHelper, ArrayList<DBTempPipVideo> tempVideosList) {
        // Deletes one video per statement inside a single transaction and sums the counts. An
        // empty list commits nothing and returns false.
        long deletedRowsCount = 0;

        dbHelper.beginTransaction();
        try {
            //if all transaction are successful, commit it
            for (DBTempPipVideo tempPipVideo : tempVideosList) {
                //Delete
                deletedRowsCount += dbHelper.delete(
                        Table.TABLE_NAME,
                        "CAST(" + Table._ID + " as TEXT) = ?",
                        new String[]{String.valueOf(tempPipVideo.getPipVideoId())}
                );
            }
            dbHelper.setTransactionSuccessful();
        } catch (Exception e) {
            // A failure part way through rolls back the earlier deletes, so the count is reset to
            // 0 to match the database. A null element throws on getPipVideoId, and nothing is
            // removed.
            deletedRowsCount = 0;
            Log.e("dvs_error", "TempPipVideoContract.deleteTempPipVideos: exception - " + e.getMessage(), e);
        } finally {
            dbHelper.endTransaction();
        }

        //Notify update to observable
        updatePipVideoObservable.onNext(true);

        return deletedRowsCount > 0;
    }

    /**
     * Get video from cursor
     *
     * @param cursor from query
     */
    static DBTempPipVideo getTempPipVideoFromCursor(Cursor cursor) {

        // A null cursor gives null instead of throwing. Otherwise the cursor must sit on a row
        // containing the projected columns.
        if (cursor == null) {
            return null;
        }

        DBTempPipVideo mTempPipVideo = new DBTempPipVideo(
                cursor.getInt(cursor.getColumnIndex(Table._ID)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_VIDEO_LOCAL_PATH)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_START_FROM_VIDEO_TIME)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_STOP_ON_VIDEO_TIME)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_START_FROM_CLIP_POSITION)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_STOP_ON_CLIP_POSITION))
        );

        // The remote URL is not a constructor argument, so it is set on the built object. A NULL
        // column stays null.
        mTempPipVideo.setVideoRemoteUrl(cursor.getString(cursor.getColumnIndex(Table.COLUMN_VIDEO_REMOTE_URL)));

        return mTempPipVideo;
    }

    //Observable, sends 'true' after insert, update or delete
    public static PublishSubject<Boolean> updatePipVideoObservable = PublishSubject.create();
}
