/*
 * Stores the clips of a video form as rows of one SQLite table and keeps them in playback order.
 * Callers pass an open database to each static method. onCreate and onUpgrade build the table, and
 * insert, update and updatePosition write clips. The two query overloads return cursors sorted by
 * playlist position and then id, and getTempVideoFromCursor turns the current cursor row into a
 * DBTempVideo. Each write that gets past its argument checks runs in its own transaction and then
 * pushes true into updateTempVideoObservable.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBTempVideo;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

class TempVideoContract {

    /**
     * Shared stream that emits true after each write below, even when the write changed no row or
     * threw, so subscribers must re-query to learn what actually changed.
     */
    public static PublishSubject<Boolean> updateTempVideoObservable = PublishSubject.create();

    private TempVideoContract() {
    }

    /**
     * Names for the table and its columns, kept private so SQL against this table is only built
     * inside this class.
     */
    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "temp_video";

        private static final String COLUMN_VIDEO_LOCAL_PATH = "video_local_path";
        private static final String COLUMN_VIDEO_REMOTE_URL = "video_remote_url";
        private static final String COLUMN_VIDEO_FORM_ID = "video_form_id";
        private static final String COLUMN_THUMBNAIL_LOCAL_PATH = "thumbnail_local_path";
        private static final String COLUMN_VIDEO_PLAYLIST_POSITION = "playlist_position";
        private static final String COLUMN_IS_CONFIRMED_FOR_MERGE = "is_confirmed_for_merge";
        private static final String COLUMN_DOWNLOAD_PROGRESS = "progress_download";

        /**
         * Columns returned by both query overloads and read back by getTempVideoFromCursor; the
         * form id and merge flag are filtered on but not returned, so a cursor from here cannot
         * yield them.
         */
        private static final String[] QUERY_PROJECTION = {
                _ID,
                COLUMN_VIDEO_LOCAL_PATH,
                COLUMN_VIDEO_REMOTE_URL,
                COLUMN_THUMBNAIL_LOCAL_PATH,
                COLUMN_VIDEO_PLAYLIST_POSITION,
                COLUMN_DOWNLOAD_PROGRESS};

        /**
         * The format arguments fill %1$s to %9$s by position, so the order of the names below must
         * match the column types above. Playlist position defaults to -1, the same value insert
         * treats as having no position, while the merge flag and download progress default to 0.
         */
        private static final String SQL_CREATE_TABLE = String.format("create table IF NOT EXISTS %1$s(" +
                        "%2$s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "%3$s TEXT, " +
                        "%4$s TEXT, " +
                        "%5$s TEXT, " +
                        "%6$s TEXT, " +
                        "%7$s INTEGER DEFAULT -1, " +
                        "%8$s NUMERIC DEFAULT 0, " +
                        "%9$s NUMERIC DEFAULT 0" +
                        ");",
                TABLE_NAME,
                _ID,
                COLUMN_VIDEO_FORM_ID,
                COLUMN_VIDEO_LOCAL_PATH,
                COLUMN_VIDEO_REMOTE_URL,
                COLUMN_THUMBNAIL_LOCAL_PATH,
                COLUMN_VIDEO_PLAYLIST_POSITION,
                COLUMN_IS_CONFIRMED_FOR_MERGE,
                COLUMN_DOWNLOAD_PROGRESS
        );
    }

    static void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(Table.SQL_CREATE_TABLE);
    }

    /**
     * Drops the table and rebuilds it empty, so every stored clip is lost on any version change;
     * the two version numbers are not consulted.
     */
    static void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        String sql = String.format("DROP TABLE IF EXISTS %s", Table.TABLE_NAME);
        sqLiteDatabase.execSQL(sql);

        onCreate(sqLiteDatabase);
    }

    /**
     * Returns all clips of one form, ordered by playlist position and then by id so clips sharing
     * a position keep insertion order; the caller owns and must close the cursor.
     */
    static Cursor query(SQLiteDatabase sqLiteDatabase, String videoFormId) {

        return sqLiteDatabase.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                Table.COLUMN_VIDEO_FORM_ID + " = ? ",
                new String[]{videoFormId},
                null,
                null,
                Table.COLUMN_VIDEO_PLAYLIST_POSITION + " ASC, " + Table._ID + " ASC",
                null);
    }

    /**
     * Like the single-form query but also filters on the merge flag, which is cast to text and
     * compared with "1" or "0" because selection arguments are bound as strings.
     */
    static Cursor query(SQLiteDatabase sqLiteDatabase, String videoFormId, boolean isConfirmedForMerge) {

        return sqLiteDatabase.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                Table.COLUMN_VIDEO_FORM_ID + " = ? " +
                        "AND CAST (" + Table.COLUMN_IS_CONFIRMED_FOR_MERGE + " as TEXT) = ?",
                new String[]{videoFormId, isConfirmedForMerge ? "1" : "0"},
                null,
                null,
                Table.COLUMN_VIDEO_PLAYLIST_POSITION + " ASC, " + Table._ID + " ASC",
                null);
    }

    /**
     * Adds one clip under the given form and returns true when SQLite reports a new row id; a null
     * clip returns false without touching the database or emitting.
     */
    static boolean insert(SQLiteDatabase sqLiteDatabase, DBTempVideo dbTempVideo, String videoFormId) {
        if (dbTempVideo == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(Table.COLUMN_VIDEO_FORM_ID, videoFormId);
        // Null paths are left out, so those columns keep their NULL default.
        if (dbTempVideo.getVideoLocalPath() != null)
            values.put(Table.COLUMN_VIDEO_LOCAL_PATH, dbTempVideo.getVideoLocalPath());
        if (dbTempVideo.getVideoRemoteUrl() != null)
            values.put(Table.COLUMN_VIDEO_REMOTE_URL, dbTempVideo.getVideoRemoteUrl());
        values.put(Table.COLUMN_THUMBNAIL_LOCAL_PATH, dbTempVideo.getThumbnailLocalPath());

        int position = dbTempVideo.getPlaylistPosition();

        // Example: a form that already has 3 clips gives the new clip position 4, the count plus
        // one.
        if (position == -1) {
            // if we have no position for video (playlist position == -1),
            // we will use the position after the last one
            Cursor cursor = query(sqLiteDatabase, videoFormId);
            int lastIndex = cursor.getCount() + 1;
            cursor.close();
            position = lastIndex;

        }
        values.put(Table.COLUMN_VIDEO_PLAYLIST_POSITION, position);

        values.put(Table.COLUMN_DOWNLOAD_PROGRESS, dbTempVideo.getDownloadProgress());

        // Stays -1 if the insert fails or throws, which makes the method return false.
        long insertId = -1;

        // The insert only commits when setTransactionSuccessful runs; an exception skips that
        // call, so endTransaction rolls the work back.
        sqLiteDatabase.beginTransaction();
        try {
            insertId = sqLiteDatabase.insert(Table.TABLE_NAME, null, values);
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "TempVideoContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        updateTempVideoObservable.onNext(true);

        return insertId > -1;

    }

    /**
     * Rewrites the paths, playlist position and download progress of one existing clip, leaving
     * the thumbnail and merge flag as stored. The row must match both the clip id and the local
     * path passed in, so if the stored path differs, nothing is updated and false is returned.
     */
    static boolean update(SQLiteDatabase sqLiteDatabase, DBTempVideo dbTempVideo) {
        if (dbTempVideo == null) {
            return false;
        }

        ContentValues values = new ContentValues();
        if (dbTempVideo.getVideoLocalPath() != null)
            values.put(Table.COLUMN_VIDEO_LOCAL_PATH, dbTempVideo.getVideoLocalPath());
        if (dbTempVideo.getVideoRemoteUrl() != null)
            values.put(Table.COLUMN_VIDEO_REMOTE_URL, dbTempVideo.getVideoRemoteUrl());
        values.put(Table.COLUMN_VIDEO_PLAYLIST_POSITION, dbTempVideo.getPlaylistPosition());

        values.put(Table.COLUMN_DOWNLOAD_PROGRESS, dbTempVideo.getDownloadProgress());

        int rows = 0;

        sqLiteDatabase.beginTransaction();

        try {
            // The id is cast to text so it compares directly with the string form of getVideoId(),
            // e.g. id 7 matches "7".
            rows = sqLiteDatabase.update(
                    Table.TABLE_NAME,
                    values,
                    "CAST (" + Table._ID + " as TEXT) = ? AND "
                            + Table.COLUMN_VIDEO_LOCAL_PATH + " = ?",
                    new String[]{
                            String.valueOf(dbTempVideo.getVideoId()),
                            dbTempVideo.getVideoLocalPath()});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception error) {
            Log.e("dvs_error", "TempVideoContract.update: EXCEPTION - " + error.getLocalizedMessage(), error);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        updateTempVideoObservable.onNext(true);

        return rows > 0;

    }

    /**
     * Saves new playlist positions for a batch of clips in one transaction, so on an exception
     * none of them commit. A null or empty list returns false without emitting; otherwise the
     * result is true when at least one row matched.
     */
    static boolean updatePosition(SQLiteDatabase sqLiteDatabase, ArrayList<DBTempVideo> tempVideos) {

        if (tempVideos == null || tempVideos.size() == 0)
            return false;

        int rows = 0;

        sqLiteDatabase.beginTransaction();

        try {
            for (DBTempVideo tempVideo : tempVideos) {
                ContentValues values = new ContentValues();
                values.put(Table.COLUMN_VIDEO_PLAYLIST_POSITION, tempVideo.getPlaylistPosition());

                rows += sqLiteDatabase.update(
                        Table.TABLE_NAME,
                        values,
                        "CAST (" + Table._ID + " as TEXT) = ?",
                        new String[]{String.valueOf(tempVideo.getVideoId())});

            }

            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception error) {
            Log.e("dvs_error", "TempVideoContract.update: EXCEPTION - " + error.getLocalizedMessage(), error);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        updateTempVideoObservable.onNext(true);

        return rows > 0;

    }

    /**
     * Sets the merge flag on every clip of one form at once; the boolean is stored as 1 or 0,
     * which the filtered query then compares as text.
     */
    static boolean update(SQLiteDatabase sqLiteDatabase, String videoFormId, boolean isConfirmedForMerge) {

        ContentValues values = new ContentValues();
        values.put(Table.COLUMN_IS_CONFIRMED_FOR_MERGE, isConfirmedForMerge);

        int rows = 0;

        sqLiteDatabase.beginTransaction();

        try {
            rows = sqLiteDatabase.update(
                    Table.TABLE_NAME,
                    values,
                    Table.COLUMN_VIDEO_FORM_ID + " = ?",
                    new String[]{videoFormId});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception error) {
            Log.e("dvs_error", "TempVideoContract.update: EXCEPTION - " + error.getLocalizedMessage(), error);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        updateTempVideoObservable.onNext(true);

        return rows > 0;

    }

    /**
     * Looks the id up across all forms, and the finally block closes the cursor on both the normal
     * and the exception path.
     */
    static boolean isTempVideoExists(SQLiteDatabase sqLiteDatabase, int tempVideoId) {
        String[] cols = {Table._ID};
        Cursor cursor = sqLiteDatabase.query(
                Table.TABLE_NAME,
                cols,
                "CAST (" + Table._ID + " as TEXT) = ?",
                new String[]{String.valueOf(tempVideoId)},
                null,
                null,
                null,
                null);
        try {
            return cursor.getCount() > 0;
        } catch (Exception error) {
            Log.e("dvs_error", "TempVideoContract.isVideoExists: EXCEPTION - " + error.getMessage(), error);
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }


    /**
     * Deletes the given clips by id in one transaction and returns true when at least one row
     * went. Any exception, including one from a null list, is caught, resets the count to 0 and
     * rolls back every deletion.
     */
    static boolean deleteTempVideos(SQLiteDatabase sqLiteDatabase, ArrayList<DBTempVideo> tempVideos) {
        sqLiteDatabase.beginTransaction();

        long resultCode = 0L;

        try {
            for (DBTempVideo tempVideo : tempVideos) {
                resultCode += (long) sqLiteDatabase
                        .delete(Table.TABLE_NAME,
                                "CAST(" + Table._ID + " as TEXT) = ?",
                                new String[]{String.valueOf(tempVideo.getVideoId())});
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            resultCode = 0L;
            Log.e("dvs_error", "TempVideoContract.deleteTempVideos: exception - " + ex.getMessage(), ex);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        updateTempVideoObservable.onNext(true);

        return resultCode > 0;
    }

    /**
     * Removes every clip of one form and returns true when at least one row was deleted.
     */
    static boolean deleteTempVideos(SQLiteDatabase sqLiteDatabase, String videoFormId) {
        sqLiteDatabase.beginTransaction();

        long resultCode = 0L;

        try {
            resultCode += (long) sqLiteDatabase
                    .delete(Table.TABLE_NAME,
                            Table.COLUMN_VIDEO_FORM_ID + " = ?",
                            new String[]{videoFormId});
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("dvs_error", "TempVideoContract.deleteTempVideos: exception - " + ex.getMessage(), ex);
        } finally {
            sqLiteDatabase.endTransaction();
        }

        updateTempVideoObservable.onNext(true);

        return resultCode > 0;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have moved it onto a row
     * first. Columns are found by name, so the cursor must come from a query using
     * QUERY_PROJECTION. A null cursor yields null.
     */
    static DBTempVideo getTempVideoFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        } else {
            int idIndex = cursor.getColumnIndex(Table._ID);
            int videoLocalPathIndex = cursor.getColumnIndex(Table.COLUMN_VIDEO_LOCAL_PATH);
            int thumbnailIndex = cursor.getColumnIndex(Table.COLUMN_THUMBNAIL_LOCAL_PATH);
            int positionIndex = cursor.getColumnIndex(Table.COLUMN_VIDEO_PLAYLIST_POSITION);
            int videoRemoteUrlIndex = cursor.getColumnIndex(Table.COLUMN_VIDEO_REMOTE_URL);
            int downloadProgressIndex = cursor.getColumnIndex(Table.COLUMN_DOWNLOAD_PROGRESS);

            DBTempVideo item = new DBTempVideo(
                    cursor.getInt(idIndex),
                    cursor.getString(videoLocalPathIndex),
                    cursor.getString(thumbnailIndex),
                    cursor.getInt(positionIndex));
            item.setVideoRemoteUrl(cursor.getString(videoRemoteUrlIndex));
            item.setDownloadProgress(cursor.getInt(downloadProgressIndex));
            return item;
        }
    }


}
