/*
 * Keeps one row per video form in the merged_video table and maps rows to and from DBMergedVideo.
 * onCreate builds the full current schema, while onUpgrade adds columns step by step to tables
 * made by older database versions. insert, update and deleteMergedVideo each run in their own
 * transaction, log and swallow exceptions, and then emit true on the shared
 * updateMergedVideoObservable. The read methods return cursors over QUERY_PROJECTION, and
 * getMergedVideoFromCursor turns the current row of such a cursor into an entity by looking up
 * each column by name.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.database.model.DBMergedVideo;

import io.reactivex.subjects.PublishSubject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Contract class for managing database. Move your interactions with Schema here.
 */
class MergedVideoContract {

    /**
     * Static subject shared by all callers; insert, update and deleteMergedVideo each emit true
     * after their transaction ends, whether or not a row changed, so an emission means the table
     * may have changed rather than that the write succeeded. As a PublishSubject it only delivers
     * to observers already subscribed at the moment of emission.
     */
    public static PublishSubject<Boolean> updateMergedVideoObservable = PublishSubject.create();

    //Private constructor to hide the implicit public one or in other words because this is a utility class
    private MergedVideoContract() {
    }

    //The inner class defining the database's table content
    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "merged_video";

        /**
         * Declared UNIQUE in SQL_CREATE_TABLE, so there is at most one row per form; a second
         * insert for the same form id fails, and update, delete and the lookups all match on this
         * column.
         */
        private static final String COLUMN_MERGED_VIDEO_FORM_ID = "video_form_id";
        private static final String COLUMN_MERGED_VIDEO_LOCAL_PATH = "video_local_path";
        private static final String COLUMN_THUMBNAIL_LOCAL_PATH = "video_thumbnail_local_path";
        private static final String COLUMN_THUMBNAIL_REMOTE_PATH = "video_thumbnail_remote_path";
        private static final String COLUMN_VIEWS_COUNTER = "views_counter";
        /**
         * Stored as INTEGER; queryOldVideos divides it by 1000 before passing it to 'unixepoch',
         * so it is treated as milliseconds since the epoch.
         */
        private static final String COLUMN_CREATED_DATE = "created_date";
        private static final String COLUMN_YOUTUBE_VIDEO_ID = "youtube_video_id";
        private static final String COLUMN_YOUTUBE_VIDEO_URL = "youtube_video_url";
        private static final String COLUMN_UPLOAD_PROGRESS = "upload_progress";
        private static final String COLUMN_FACEBOOK_POST_URL = "facebook_post_url";
        private static final String COLUMN_TWITTER_POST_URL = "twitter_post_url";
        /**
         * A boolean kept as an INTEGER; getMergedVideoFromCursor maps only the value 1 to true.
         */
        private static final String COLUMN_IS_FACEBOOK_SHARE_CANCELLED = "is_facebook_share_cancelled";
        private static final String COLUMN_HTML_EMAIL_LP = "landing_html_email";


        /**
         * getMergedVideoFromCursor reads every one of these columns by name, so a column it reads
         * must stay in this list; Cursor.getColumnIndex returns -1 for a column the cursor lacks.
         * The _ID column is not included.
         */
        private static final String[] QUERY_PROJECTION = new String[]{
                COLUMN_MERGED_VIDEO_FORM_ID,
                COLUMN_MERGED_VIDEO_LOCAL_PATH,
                COLUMN_THUMBNAIL_LOCAL_PATH,
                COLUMN_THUMBNAIL_REMOTE_PATH,
                COLUMN_VIEWS_COUNTER,
                COLUMN_CREATED_DATE,
                COLUMN_YOUTUBE_VIDEO_ID,
                COLUMN_YOUTUBE_VIDEO_URL,
                COLUMN_UPLOAD_PROGRESS,
                COLUMN_FACEBOOK_POST_URL,
                COLUMN_TWITTER_POST_URL,
                COLUMN_IS_FACEBOOK_SHARE_CANCELLED,
                COLUMN_HTML_EMAIL_LP
        };

        /**
         * Contains every column, including those onUpgrade adds later, so a freshly created
         * database needs no upgrade steps.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS " + TABLE_NAME + "("
                        + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_MERGED_VIDEO_FORM_ID + " TEXT UNIQUE, "
                        + COLUMN_MERGED_VIDEO_LOCAL_PATH + " TEXT, "
                        + COLUMN_THUMBNAIL_LOCAL_PATH + " TEXT, "
                        + COLUMN_THUMBNAIL_REMOTE_PATH + " TEXT, "
                        + COLUMN_VIEWS_COUNTER + " INTEGER, "
                        + COLUMN_CREATED_DATE + " INTEGER, "
                        + COLUMN_YOUTUBE_VIDEO_ID + " TEXT, "
                        + COLUMN_YOUTUBE_VIDEO_URL + " TEXT, "
                        + COLUMN_UPLOAD_PROGRESS + " INTEGER, "
                        + COLUMN_FACEBOOK_POST_URL + " TEXT, "
                        + COLUMN_TWITTER_POST_URL + " TEXT, "
                        + COLUMN_IS_FACEBOOK_SHARE_CANCELLED + " INTEGER, "
                        + COLUMN_HTML_EMAIL_LP + " TEXT);";

    }

    /**
     * Create table
     * @param db database instance
     */
    static void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op when the table is already there.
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
            // A single try wraps all ALTER steps: if any step throws an SQLException it is
            // swallowed, and the steps after it in this block do not run.
            try {

                //Update table v10
                if (oldVersion < 10 && newVersion >= 10) {
                    // Each step tests its own version range, so the order of the blocks does not
                    // decide which steps run; upgrading from 5 to 33 runs the v10, v7, v22 (two
                    // columns), v23 and v33 steps, while upgrading from 22 to 33 runs only v23 and
                    // v33.
                    db.execSQL("ALTER TABLE " + Table.TABLE_NAME + " ADD COLUMN " + Table.COLUMN_THUMBNAIL_REMOTE_PATH + " TEXT");
                }

                //Update table v7
                if (oldVersion < 7 && newVersion >= 7) {
                    // DEFAULT 0 gives rows that already exist an upload progress of 0 instead of
                    // NULL.
                    db.execSQL("ALTER TABLE " + Table.TABLE_NAME + " ADD COLUMN " + Table.COLUMN_UPLOAD_PROGRESS + " INTEGER DEFAULT 0");
                }

                //Create 'facebook_post_url' and 'twitter_post_url' columns
                if (oldVersion < 22 && newVersion >= 22) {

                    // No default, so rows that already exist get NULL for both post URL columns.
                    db.execSQL("ALTER TABLE "
                            + Table.TABLE_NAME
                            + " ADD COLUMN "
                            + Table.COLUMN_FACEBOOK_POST_URL
                            + " TEXT");

                    db.execSQL("ALTER TABLE "
                            + Table.TABLE_NAME
                            + " ADD COLUMN "
                            + Table.COLUMN_TWITTER_POST_URL
                            + " TEXT");

                }

                //Create 'is_facebook_share_cancelled' column
                if (oldVersion < 23 && newVersion >= 23) {

                    // DEFAULT 0 makes rows that already exist read back as not cancelled.
                    db.execSQL("ALTER TABLE "
                            + Table.TABLE_NAME
                            + " ADD COLUMN "
                            + Table.COLUMN_IS_FACEBOOK_SHARE_CANCELLED
                            + " INTEGER DEFAULT 0");

                }

                // Adds the landing page HTML email column, which is read back through
                // setHtmlEmailText rather than the constructor.
                if (oldVersion < 33 && newVersion >= 33) {

                    db.execSQL("ALTER TABLE "
                            + Table.TABLE_NAME
                            + " ADD COLUMN "
                            + Table.COLUMN_HTML_EMAIL_LP
                            + " TEXT");

                }

            } catch (SQLException e) {
                //NOP
            }

        }
    }

    /**
     * Query merged vieo data if table by video form id
     * @param formId video form id
     * @return Cursor data from table
     */
    static Cursor query(SQLiteDatabase db, final String formId) {
        // The form id is bound as a selection argument instead of being concatenated into the SQL.
        final String selection = MergedVideoContract.Table.COLUMN_MERGED_VIDEO_FORM_ID + " = ?";

        return db.query(Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                selection,
                new String[]{formId},
                null,
                null,
                null,
                null);
    }

    /**
     * Query data from table where YOUTUBE_VIDEO_ID is present
     *
     * @return Cursor data from table
     */
    static Cursor queryYoutubeUploaded(SQLiteDatabase db) {
        // In SQL a NULL compared with <> yields NULL, so this filter drops rows whose YouTube id
        // is NULL as well as rows where it is an empty string.
        final String selection = MergedVideoContract.Table.COLUMN_YOUTUBE_VIDEO_ID + " <> ''";

        return db.query(Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                selection,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Query merged videos created more than 30 days ago
     *
     * @return cursor for list of merged video
     */
    static Cursor queryOldVideos(SQLiteDatabase db) {

        //get the current date
        Date today = new Date();

        // Calendar arithmetic on DAY_OF_MONTH rolls back across month and year boundaries, so
        // subtracting 30 from day 10 lands on a day in the previous month.
        Calendar gcal = new GregorianCalendar();
        gcal.setTime(today);
        gcal.add(Calendar.DAY_OF_MONTH, -30);

        // Cutoff instant as milliseconds since the epoch, the same unit used by the created_date
        // column.
        long sql_date_old = gcal.getTime().getTime();


        // Both sides are turned into zero-padded YYYY-MM-DD strings in UTC and compared as text,
        // which orders like dates; the comparison is per whole day, so a video created on the
        // cutoff day itself is not returned, only ones from earlier days. The column is named here
        // as a literal that matches COLUMN_CREATED_DATE, and the cutoff is a long computed above,
        // so it is concatenated straight into the clause.
        return db.query(Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                "strftime('%Y-%m-%d', created_date / 1000, 'unixepoch') < strftime('%Y-%m-%d', "
                        + sql_date_old
                        + " / 1000, 'unixepoch') ",
                null,
                null,
                null,
                null,
                null);
    }


    /**
     * Insert data into the table
     * @param values DBMergedVideo
     * @return result of operation: true - success, false - error
     */
    static boolean insert(SQLiteDatabase db, final DBMergedVideo values) {
        // A null entity returns false without touching the database or emitting on the observable.
        if (values == null) return false;

        ContentValues insertValues = new ContentValues();

        insertValues.put(MergedVideoContract.Table.COLUMN_MERGED_VIDEO_FORM_ID, values.getFormId());
        insertValues.put(MergedVideoContract.Table.COLUMN_MERGED_VIDEO_LOCAL_PATH, values.getVideoLocalPath());
        insertValues.put(MergedVideoContract.Table.COLUMN_THUMBNAIL_LOCAL_PATH, values.getVideoThumbnailLocalPath());
        insertValues.put(MergedVideoContract.Table.COLUMN_THUMBNAIL_REMOTE_PATH, values.getVideoThumbnailRemotePath());
        insertValues.put(MergedVideoContract.Table.COLUMN_VIEWS_COUNTER, values.getViewsCounter());
        insertValues.put(MergedVideoContract.Table.COLUMN_CREATED_DATE, values.getCreatedDate());
        insertValues.put(MergedVideoContract.Table.COLUMN_YOUTUBE_VIDEO_ID, values.getYoutubeVideoId());
        insertValues.put(MergedVideoContract.Table.COLUMN_YOUTUBE_VIDEO_URL, values.getYoutubeVideoUrl());
        insertValues.put(MergedVideoContract.Table.COLUMN_UPLOAD_PROGRESS, values.getProgress());
        insertValues.put(MergedVideoContract.Table.COLUMN_FACEBOOK_POST_URL, values.getFacebookPostUrl());
        insertValues.put(MergedVideoContract.Table.COLUMN_TWITTER_POST_URL, values.getTwitterPostUrl());
        // SQLite has no boolean type, so this value is stored in the INTEGER column as 1 or 0.
        insertValues.put(MergedVideoContract.Table.COLUMN_IS_FACEBOOK_SHARE_CANCELLED, values.isFacebookShareCancelled());
        insertValues.put(MergedVideoContract.Table.COLUMN_HTML_EMAIL_LP, values.getHtmlEmailText());

        db.beginTransaction();
        // Starts at -1 so that an exception thrown before insert returns leaves the result false;
        // SQLiteDatabase.insert also returns -1 on its own failure, for example a duplicate form
        // id.
        long newRowId = -1;
        try {

            newRowId = db.insert(MergedVideoContract.Table.TABLE_NAME, null, insertValues);

            // Reached whenever insert did not throw, including when it returned -1, so such a
            // transaction commits with nothing written and the method reports false.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("dvs_error", "MergedVideoContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            // endTransaction commits only if setTransactionSuccessful was called, otherwise it
            // rolls back.
            db.endTransaction();
        }

        // Emitted after the transaction has ended, so subscribers that query straight away see the
        // committed state.
        updateMergedVideoObservable.onNext(true);

        return (newRowId > -1);
    }

    /**
     * Update merged video data in the table
     * @param values DBMergedVideo
     * @return result of operation: true - success, false - error
     */
    static boolean update(SQLiteDatabase db, final DBMergedVideo values) {
        if (values == null) return false;

        int cnt = 0;

        ContentValues updateValues = new ContentValues();

        // The form id is left out because it is the match key in the where clause; every other
        // column is overwritten, including created date and view counter.
        updateValues.put(MergedVideoContract.Table.COLUMN_MERGED_VIDEO_LOCAL_PATH, values.getVideoLocalPath());
        updateValues.put(MergedVideoContract.Table.COLUMN_THUMBNAIL_LOCAL_PATH, values.getVideoThumbnailLocalPath());
        updateValues.put(MergedVideoContract.Table.COLUMN_THUMBNAIL_REMOTE_PATH, values.getVideoThumbnailRemotePath());
        updateValues.put(MergedVideoContract.Table.COLUMN_VIEWS_COUNTER, values.getViewsCounter());
        updateValues.put(MergedVideoContract.Table.COLUMN_CREATED_DATE, values.getCreatedDate());
        updateValues.put(MergedVideoContract.Table.COLUMN_YOUTUBE_VIDEO_ID, values.getYoutubeVideoId());
        updateValues.put(MergedVideoContract.Table.COLUMN_YOUTUBE_VIDEO_URL, values.getYoutubeVideoUrl());
        updateValues.put(MergedVideoContract.Table.COLUMN_UPLOAD_PROGRESS, values.getProgress());
        updateValues.put(MergedVideoContract.Table.COLUMN_FACEBOOK_POST_URL, values.getFacebookPostUrl());
        updateValues.put(MergedVideoContract.Table.COLUMN_TWITTER_POST_URL, values.getTwitterPostUrl());
        updateValues.put(MergedVideoContract.Table.COLUMN_IS_FACEBOOK_SHARE_CANCELLED, values.isFacebookShareCancelled());
        updateValues.put(MergedVideoContract.Table.COLUMN_HTML_EMAIL_LP, values.getHtmlEmailText());

        db.beginTransaction();
        try {

            // Returns the number of rows changed, which is 0 or 1 given the UNIQUE form id; 0
            // means no row exists yet, which isVideoExists lets a caller detect before choosing
            // insert.
            cnt = db.update(MergedVideoContract.Table.TABLE_NAME,
                    updateValues,
                    MergedVideoContract.Table.COLUMN_MERGED_VIDEO_FORM_ID + "= ?",
                    new String[]{values.getFormId()});

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("dvs_error", "MergedVideoContract.update: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }

        updateMergedVideoObservable.onNext(true);

        return (cnt > 0);
    }

    /**
     * Check if merged video exists for the video form
     *
     * @param queryParam video form id
     * @return true - video exists, false - not exists
     */
    static boolean isVideoExists(SQLiteDatabase db, String queryParam) {
        // Only the key column is fetched, because just the row count is needed.
        String[] projection = new String[]{
                MergedVideoContract.Table.COLUMN_MERGED_VIDEO_FORM_ID
        };

        Cursor c = db.query(MergedVideoContract.Table.TABLE_NAME,
                projection,
                MergedVideoContract.Table.COLUMN_MERGED_VIDEO_FORM_ID + " = ?",
                new String[]{queryParam},
                null,
                null,
                null,
                null);
        int cnt = 0;

        try {

            cnt = c.getCount();

        } catch (Exception e) {
            Log.e("dvs_error", "MergedVideoContract.isVideoExists: EXCEPTION - " + e.getMessage(), e);

        } finally {
            // The cursor is closed here whether getCount succeeded or threw, so callers never
            // receive it.
            if (c != null && !c.isClosed()) c.close();
        }

        return (cnt > 0);
    }

    /**
     * Delete merged video from database
     *
     * @param videoFormId Form ID
     * @return true - success, false - error
     */
    static boolean deleteMergedVideo(SQLiteDatabase db, String videoFormId) {
        // Deletion runs inside its own transaction, matching insert and update.
        db.beginTransaction();
        int cnt = 0;
        try {

            cnt = db.delete(MergedVideoContract.Table.TABLE_NAME,
                    MergedVideoContract.Table.COLUMN_MERGED_VIDEO_FORM_ID + " = ?",
                    new String[]{videoFormId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e("dvs_error", "MergedVideoContract.deleteMergedVideo: exception - " + e.getMessage(), e);
        } finally {
            db.endTransaction();
        }

        // Emitted even when no row matched, so subscribers may refresh after a delete that changed
        // nothing.
        updateMergedVideoObservable.onNext(true);

        return (cnt > 0);
    }

    /**
     * Get internal data entity from cursor
     *
     * @param cursor Cursor
     * @return DBMergedVideo, null - if cursor is null
     */
    static DBMergedVideo getMergedVideoFromCursor(Cursor cursor) {
        // Returns null only for a null cursor; a cursor that is not on a valid row is not checked
        // here, so callers must move it onto a row first.
        if (cursor == null) {
            return null;
        }

        // Arguments follow the constructor's parameter order, not the order of QUERY_PROJECTION;
        // counter and progress are read as int, the created date as long.
        DBMergedVideo result = new DBMergedVideo(
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_MERGED_VIDEO_FORM_ID)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_MERGED_VIDEO_LOCAL_PATH)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_THUMBNAIL_LOCAL_PATH)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_THUMBNAIL_REMOTE_PATH)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_VIEWS_COUNTER)),
                cursor.getLong(cursor.getColumnIndex(Table.COLUMN_CREATED_DATE)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_YOUTUBE_VIDEO_ID)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_YOUTUBE_VIDEO_URL)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_UPLOAD_PROGRESS)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_FACEBOOK_POST_URL)),
                cursor.getString(cursor.getColumnIndex(Table.COLUMN_TWITTER_POST_URL)),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_IS_FACEBOOK_SHARE_CANCELLED)) == 1
        );

        // The HTML email text is not a constructor argument, so it is set separately after the
        // entity is built.
        result.setHtmlEmailText(cursor.getString(cursor.getColumnIndex(Table.COLUMN_HTML_EMAIL_LP)));

        return result;
    }
}
