/*
 * Reads and writes pip_video rows for PipVideoDao. Inserts and updates share bindAll, which binds
 * an entity to parameters 1–5 in column order. Both reads go through readAll, which turns a cursor
 * into PipVideoEntity objects and closes it. Each write runs in its own transaction.
 * updateOrInsert wraps the interface's default implementation in one transaction, so all of its
 * work commits or rolls back together. selectObservable runs its query again whenever pip_video
 * changes and returns rows ordered by item_id.
 */
package com.melrerix.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrerix.database.entity.PipVideoEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed PipVideoDao over the pip_video table, written in the style of the generated DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PipVideoDao_Impl implements PipVideoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PipVideoEntity> __insertionAdapterOfPipVideoEntity;

  private final EntityDeletionOrUpdateAdapter<PipVideoEntity> __updateAdapterOfPipVideoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PipVideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means a row whose item_id already exists is replaced, not rejected. For example,
    // an entity with id 5 overwrites row 5, while an id of 0 becomes NULL through nullif.
    this.__insertionAdapterOfPipVideoEntity = new EntityInsertionAdapter<PipVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif makes an item id of 0 take the next generated key.
        return "INSERT OR REPLACE INTO `pip_video` (`userId`,`name`,`remoteFileUrl`,`localFilePath`,`item_id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PipVideoEntity value) {
        bindAll(stmt, value);
      }
    };
    this.__updateAdapterOfPipVideoEntity = new EntityDeletionOrUpdateAdapter<PipVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE removes any other row that would collide with the new key. Here
        // parameters 5 and 6 both carry the same item id, so the key itself never changes.
        return "UPDATE OR REPLACE `pip_video` SET `userId` = ?,`name` = ?,`remoteFileUrl` = ?,`localFilePath` = ?,`item_id` = ? WHERE `item_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PipVideoEntity value) {
        bindAll(stmt, value);
        // Binds the WHERE argument to the entity's own item id, so the statement updates only the
        // row with that id.
        stmt.bindLong(6, value.getItemId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from pip_video";
        return _query;
      }
    };
  }

  // The parameter order matches the column lists of both statements. bindString rejects null, so
  // name and remoteFileUrl must be set, as their NOT NULL columns require.
  private static void bindAll(SupportSQLiteStatement stmt, PipVideoEntity value) {
    stmt.bindLong(1, value.getUserId());
    stmt.bindString(2, value.getName());
    stmt.bindString(3, value.getRemoteFileUrl());
    if (value.getLocalFilePath() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getLocalFilePath());
    }
    stmt.bindLong(5, value.getItemId());
  }

  @Override
  public void insert(final List<PipVideoEntity> list) {
    // A Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the insert for each entity in the list. An empty list inserts nothing,
      // but the transaction still commits.
      __insertionAdapterOfPipVideoEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PipVideoEntity pip) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPipVideoEntity.handle(pip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsert(final List<PipVideoEntity> list) {
    // If the default implementation throws, setTransactionSuccessful is skipped and endTransaction
    // rolls back everything it did.
    __db.beginTransaction();
    try {
      PipVideoDao.DefaultImpls.updateOrInsert(PipVideoDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is released in finally, even on failure, so later calls can
    // reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Observable<List<PipVideoEntity>> selectObservable(final int userId) {
    final String _sql = "select * from pip_video where userId = ? order by item_id";
    // Bound once with userId. The same statement serves every re-run of the observable and is
    // released only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, userId);
    // false means the query does not run inside a transaction. Any change to pip_video makes
    // RxRoom call the callable again and emit a fresh list.
    return RxRoom.createObservable(__db, false, new String[]{"pip_video"}, new Callable<List<PipVideoEntity>>() {
      @Override
      public List<PipVideoEntity> call() throws Exception {
        return readAll(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<PipVideoEntity> selectAll() {
    final String _sql = "select * from pip_video";
    // Takes no arguments and is released in finally even if the query throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    try {
      return readAll(DBUtil.query(__db, _statement, false, null));
    } finally {
      _statement.release();
    }
  }

  private static List<PipVideoEntity> readAll(final Cursor _cursor) {
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRemoteFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteFileUrl");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      // Sized from the row count. An empty table yields an empty list, not null.
      final List<PipVideoEntity> _result = new ArrayList<PipVideoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new PipVideoEntity(
            _cursor.getInt(_cursorIndexOfUserId),
            _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfRemoteFileUrl),
            _cursor.isNull(_cursorIndexOfLocalFilePath) ? null : _cursor.getString(_cursorIndexOfLocalFilePath),
            _cursor.getInt(_cursorIndexOfItemId)));
      }
      return _result;
    } finally {
      // The cursor is closed here on success or failure, so neither select needs to close it.
      _cursor.close();
    }
  }
}
