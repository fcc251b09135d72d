/*
 * Keeps one background-music settings row per dealer, since dealer_id is the primary key, and
 * offers static helpers to create or rebuild the table, read a dealer's row, insert, update and
 * test for existence. Reads return a raw cursor that the caller positions, maps with
 * getMusicSettingsFromCursor and closes. Writes each run in their own transaction and report
 * success as a boolean. Insert does not overwrite an existing dealer row, so a caller can use
 * isMusicSettingsExists to choose between insert and update.
 */
package com.melrerix.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.melrerix.data.DataConstants;
import com.melrerix.data.database.model.DBBackgroundMusicSettings;

class BackgroundMusicSettingsContract {

    /**
     * Nested so that column names and SQL stay private to this contract.
     */
    private static class Table implements BaseColumns {
        private static final String TABLE_NAME = "dealer_background_music_settings";
        private static final String COLUMN_DEALER_ID = "dealer_id";
        private static final String COLUMN_IS_SILENCE = "is_silence";
        private static final String COLUMN_IS_KEEP_ORIGINAL_AUDIO = "is_keep_original_audio";
        private static final String COLUMN_MUSIC_TRACK_INDEX = "music_track_index";
        private static final String COLUMN_MUSIC_LEVEL = "music_level";


        /**
         * The column defaults (silence 0, keep original audio 1, level 50, track 0) apply only
         * when an insert omits a column. insert below always supplies all five, so the defaults
         * never take effect through it.
         */
        private static final String SQL_CREATE_TABLE =
                "create table IF NOT EXISTS " + Table.TABLE_NAME + "("
                        + Table.COLUMN_DEALER_ID + " INTEGER PRIMARY KEY, "
                        + Table.COLUMN_IS_SILENCE + " INTEGER DEFAULT 0, "
                        + Table.COLUMN_IS_KEEP_ORIGINAL_AUDIO + " INTEGER DEFAULT 1, "
                        + Table.COLUMN_MUSIC_LEVEL + " INTEGER DEFAULT 50, "
                        + Table.COLUMN_MUSIC_TRACK_INDEX + " INTEGER DEFAULT 0 "
                        + ");";

        /**
         * The order here does not matter to getMusicSettingsFromCursor, because that method looks
         * each column up by name.
         */
        private static final String[] QUERY_PROJECTION = {
                Table.COLUMN_DEALER_ID,
                Table.COLUMN_IS_SILENCE,
                Table.COLUMN_IS_KEEP_ORIGINAL_AUDIO,
                Table.COLUMN_MUSIC_LEVEL,
                Table.COLUMN_MUSIC_TRACK_INDEX
        };

    }

    /**
     * Constructor hidden because there is a static class
     */
    private BackgroundMusicSettingsContract() {
    }

    /**
     * Create new table in database
     *
     * @param db - {@see android.database.sqlite.SQLiteDatabase}
     */
    static void onCreate(final SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call harmless on an existing table.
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
        // Every version change discards all stored settings, and the table comes back empty.
        db.execSQL("DROP TABLE IF EXISTS " + Table.TABLE_NAME);
        onCreate(db);
    }

    static Cursor query(SQLiteDatabase db, int dealerId) {

        // A bound string compared with an INTEGER-affinity column is converted to a number by
        // SQLite, so "7" matches dealer 7. The cursor is returned unpositioned and still open.
        return db.query(
                Table.TABLE_NAME,
                Table.QUERY_PROJECTION,
                Table.COLUMN_DEALER_ID + " = ? ",
                new String[]{String.valueOf(dealerId)},
                null,
                null,
                null,
                null
        );
    }

    static boolean insert(SQLiteDatabase db, DBBackgroundMusicSettings settings) {

        if (settings == null) return false;

        // SQLiteDatabase.insert also returns -1 on failure, for example a duplicate dealer_id, so
        // both that case and an exception end up returning false.
        long insertedRowId = -1;

        ContentValues contentValues = new ContentValues();
        contentValues.put(Table.COLUMN_DEALER_ID, settings.getDealerId());
        // Booleans are stored as 1 and 0. The reader treats only 1 as true.
        contentValues.put(Table.COLUMN_IS_SILENCE, settings.isSilence() ? 1 : 0);
        contentValues.put(Table.COLUMN_MUSIC_TRACK_INDEX, settings.getMusicTrackIndex());
        contentValues.put(Table.COLUMN_IS_KEEP_ORIGINAL_AUDIO, settings.isKeepOriginalAudio() ? 1 : 0);
        contentValues.put(Table.COLUMN_MUSIC_LEVEL, settings.getMusicLevel());

        // If an exception is thrown, setTransactionSuccessful is skipped, and endTransaction then
        // rolls the insert back.
        db.beginTransaction();
        try {
            insertedRowId = db.insert(Table.TABLE_NAME, null, contentValues);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(DataConstants.LOG_TAG_ERROR, "BackgroundMusicSettingsContract.insert: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }
        return (insertedRowId > -1);
    }

    static boolean update(SQLiteDatabase db, DBBackgroundMusicSettings settings) {

        if (settings == null) return false;

        int affectedRows = 0;

        // dealer_id is left out of the values, so an update never changes which dealer the row
        // belongs to.
        ContentValues contentValues = new ContentValues();
        contentValues.put(Table.COLUMN_IS_SILENCE, settings.isSilence() ? 1 : 0);
        contentValues.put(Table.COLUMN_MUSIC_TRACK_INDEX, settings.getMusicTrackIndex());
        contentValues.put(Table.COLUMN_IS_KEEP_ORIGINAL_AUDIO, settings.isKeepOriginalAudio() ? 1 : 0);
        contentValues.put(Table.COLUMN_MUSIC_LEVEL, settings.getMusicLevel());

        db.beginTransaction();
        try {
            // The cast compares text forms, so dealer 42 matches "42". When no row exists for the
            // dealer, zero rows change and no row is created.
            affectedRows = db.update(
                    Table.TABLE_NAME,
                    contentValues,
                    "CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) = ?",
                    new String[]{String.valueOf(settings.getDealerId())}
            );
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(DataConstants.LOG_TAG_ERROR, "BackgroundMusicSettingsContract.update: EXCEPTION - " + e.getLocalizedMessage(), e);
        } finally {
            db.endTransaction();
        }
        return (affectedRows > 0);
    }

    static boolean isMusicSettingsExists(SQLiteDatabase db, int dealerId) {

        int affectedRows = 0;

        // Only the key column is fetched, because the method needs just the row count.
        Cursor cursor = db.query(
                Table.TABLE_NAME,
                new String[]{Table.COLUMN_DEALER_ID},
                "CAST (" + Table.COLUMN_DEALER_ID + " as TEXT) = ?",
                new String[]{String.valueOf(dealerId)},
                null,
                null,
                null,
                null
        );

        try {
            affectedRows = cursor.getCount();
        } catch (Exception e) {
            Log.e(DataConstants.LOG_TAG_ERROR, "BackgroundMusicSettingsContract.isMusicSettingsExists: EXCEPTION - " + e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // dealer_id is the primary key, so the count is 0 or 1 and this is true only for an
        // existing row.
        return (affectedRows > 0);
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have moved it onto a row.
     * The cursor needs every column in QUERY_PROJECTION, or getColumnIndex yields -1. Arguments
     * are passed as dealer id, silence, track index, keep original audio and level, which is not
     * the column order.
     */
    static DBBackgroundMusicSettings getMusicSettingsFromCursor(Cursor cursor) {

        if (cursor == null) return null;

        return new DBBackgroundMusicSettings(
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_DEALER_ID)),
                (cursor.getInt(cursor.getColumnIndex(Table.COLUMN_IS_SILENCE))==1),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_MUSIC_TRACK_INDEX)),
                (cursor.getInt(cursor.getColumnIndex(Table.COLUMN_IS_KEEP_ORIGINAL_AUDIO))==1),
                cursor.getInt(cursor.getColumnIndex(Table.COLUMN_MUSIC_LEVEL))
        );
    }

}
