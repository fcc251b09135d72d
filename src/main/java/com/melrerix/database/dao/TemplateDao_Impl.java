/*
 * Reads and writes rows of the template_youtube table through Room, mapping each row to a
 * TemplateYoutubeEntity. Writes go through one insertion adapter, built in the constructor, which
 * binds the four columns in a fixed order. Reads come in two forms that share the same SQL and the
 * same cursor-to-entity mapping. One is a blocking call that returns a list once. The other is an
 * RxJava Observable that re-runs the query each time Room reports that the table changed. Every
 * database access goes through the RoomDatabase passed to the constructor.
 */
package com.melrerix.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrerix.database.entity.TemplateYoutubeEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TemplateDao_Impl implements TemplateDao {
  private final RoomDatabase db;

  /**
   * Built once and reused for every insert, so its statement text and its bind order must stay in
   * step with the table's four columns.
   */
  private final EntityInsertionAdapter<TemplateYoutubeEntity> insertionAdapter;

  public TemplateDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<TemplateYoutubeEntity>(db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a primary or unique key
        // replaces that row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `template_youtube` (`userId`,`videoTypeId`,`title`,`description`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateYoutubeEntity value) {
        // Bind indexes start at 1 and follow the column list in the INSERT text: userId is 1,
        // videoTypeId 2, title 3 and description 4.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getVideoTypeId());
        // Nullable strings need an explicit bindNull, while the two int columns are always bound
        // as longs with no null case.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
      }
    };
  }

  @Override
  public Completable insertYoutube(final List<TemplateYoutubeEntity> template) {
    // Nothing runs until the Completable is subscribed, and it then runs on the subscriber's
    // thread.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The whole list goes into one transaction, so either every entity is written or, if any
        // insert throws, none of them are.
        db.beginTransaction();
        try {
          insertionAdapter.insert(template);
          // This must be the last step inside try, because endTransaction commits only if it was
          // reached and otherwise rolls back.
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Observable<List<TemplateYoutubeEntity>> selectYoutubeObservable(int userId,
      final int videoTypeId) {
    final String _sql = "SELECT `template_youtube`.`userId` AS `userId`, `template_youtube`.`videoTypeId` AS `videoTypeId`, `template_youtube`.`title` AS `title`, `template_youtube`.`description` AS `description` FROM template_youtube WHERE userId = ? AND videoTypeId = ?";
    // For selectYoutubeObservable(5, 2), 5 is bound to the first placeholder (userId) and 2 to the
    // second (videoTypeId).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, videoTypeId);
    // Room calls this callable on subscription and again after every invalidation of
    // template_youtube, emitting a fresh list each time; false means the query does not run inside
    // a transaction.
    return RxRoom.createObservable(db, false, new String[]{"template_youtube"}, new Callable<List<TemplateYoutubeEntity>>() {
      @Override
      public List<TemplateYoutubeEntity> call() throws Exception {
        // The same bound statement is reused on every re-run, which is why it is not released when
        // the cursor closes.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfVideoTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTypeId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // The list is sized from the row count, and when no rows match the result is an empty
          // list, not null.
          final List<TemplateYoutubeEntity> _result = new ArrayList<TemplateYoutubeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateYoutubeEntity _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpVideoTypeId;
            _tmpVideoTypeId = _cursor.getInt(_cursorIndexOfVideoTypeId);
            final String _tmpTitle;
            // getString returns null for a NULL column, so a missing title or description comes
            // back as a null field.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item = new TemplateYoutubeEntity(_tmpUserId,_tmpVideoTypeId,_tmpTitle,_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable is collected, because it stays
        // in use as long as the Observable can query again.
        _statement.release();
      }
    });
  }

  @Override
  public List<TemplateYoutubeEntity> selectYoutube(int userId, int videoTypeId) {
    final String _sql = "SELECT `template_youtube`.`userId` AS `userId`, `template_youtube`.`videoTypeId` AS `videoTypeId`, `template_youtube`.`title` AS `title`, `template_youtube`.`description` AS `description` FROM template_youtube WHERE userId = ? AND videoTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, videoTypeId);
    // Room throws here if this runs inside a suspending transaction, where this blocking read may
    // not run.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfVideoTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTypeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final List<TemplateYoutubeEntity> _result = new ArrayList<TemplateYoutubeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TemplateYoutubeEntity _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpVideoTypeId;
        _tmpVideoTypeId = _cursor.getInt(_cursorIndexOfVideoTypeId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item = new TemplateYoutubeEntity(_tmpUserId,_tmpVideoTypeId,_tmpTitle,_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the statement to Room's pool after the list is built, so it must not be used after
      // this point.
      _statement.release();
    }
  }
}
