/*
 * Implements DealerDao over a Room database, turning DealerEntity objects into rows of the dealer
 * table and rows back into entities. Writes share one insert adapter and one reusable DELETE
 * statement, and insert, deleteAll and deleteAndInsertAll each run inside a transaction that
 * commits only if no exception escapes. Reads come as a blocking list query or as RxJava
 * Observables that rerun their query whenever Room reports a change to the dealer table. The
 * combined delete-and-insert calls are passed to DealerDao's default implementations.
 */
package com.melrerix.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrerix.database.entity.DealerEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DealerDao_Impl implements DealerDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that conflicts with an existing one on a table constraint
  // replaces it instead of making the insert fail.
  private final EntityInsertionAdapter<DealerEntity> __insertionAdapterOfDealerEntity;

  // One DELETE statement kept for reuse; callers must pair each acquire with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DealerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDealerEntity = new EntityInsertionAdapter<DealerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dealer` (`userId`,`id`,`dealerName`,`isChecked`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DealerEntity value) {
        // Placeholders are numbered from 1 in the order of the column list in createQuery, so the
        // order here must stay userId, id, dealerName, isChecked.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getId());
        // A null dealerName is stored as SQL NULL through bindNull rather than passed to
        // bindString.
        if (value.getDealerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDealerName());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the selects read it
        // back with != 0.
        stmt.bindLong(4, value.isChecked() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dealer";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<DealerEntity> list) {
    // Room check that this blocking call is not made while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any entity throws,
      // setTransactionSuccessful is skipped and none of the list is kept.
      __insertionAdapterOfDealerEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran first; otherwise the work is
      // rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAndInsertAll(final int userId, final List<DealerEntity> list) {
    __db.beginTransaction();
    try {
      // The database calls made by the default implementation run inside this one transaction, so
      // they commit or roll back together.
      DealerDao.DefaultImpls.deleteAndInsertAll(DealerDao_Impl.this, userId, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in the finally block after it
    // ends, so it is returned for reuse even when the delete throws.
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
  public Observable<List<DealerEntity>> selectAll(final int userId) {
    // Sorts by dealerName ignoring case, so "alpha" comes before "Beta"; in SQLite, NULL names
    // come first in ascending order.
    final String _sql = "SELECT `dealer`.`userId` AS `userId`, `dealer`.`id` AS `id`, `dealer`.`dealerName` AS `dealerName`, `dealer`.`isChecked` AS `isChecked` FROM dealer WHERE userId = ? ORDER by dealerName COLLATE NOCASE ASC";
    // One argument slot for userId; the statement is released in finalize, not after each query,
    // because the Observable runs it again on every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Listing "dealer" makes any write to that table trigger a new query and emit a fresh list.
    return RxRoom.createObservable(__db, false, new String[]{"dealer"}, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the named column is absent from the result.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerName");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          // Sized to the row count; a user with no dealers gets an empty list, not null.
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDealerName;
            _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            _item = new DealerEntity(_tmpUserId,_tmpId,_tmpDealerName,_tmpIsChecked);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DealerEntity> selectChecked(final int userId) {
    // No ORDER BY, so the order of the returned checked dealers is not defined.
    final String _sql = "SELECT `dealer`.`userId` AS `userId`, `dealer`.`id` AS `id`, `dealer`.`dealerName` AS `dealerName`, `dealer`.`isChecked` AS `isChecked` FROM dealer WHERE isChecked = 1 AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Runs on the calling thread, and the statement is released in the finally block right after
    // this single query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerName");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DealerEntity _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDealerName;
        _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
        final boolean _tmpIsChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp != 0;
        _item = new DealerEntity(_tmpUserId,_tmpId,_tmpDealerName,_tmpIsChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Observable<List<DealerEntity>> selectCheckedObservable(final int userId) {
    // Same query as selectChecked, but the result is re-emitted after each change to the dealer
    // table.
    final String _sql = "SELECT `dealer`.`userId` AS `userId`, `dealer`.`id` AS `id`, `dealer`.`dealerName` AS `dealerName`, `dealer`.`isChecked` AS `isChecked` FROM dealer WHERE isChecked = 1 AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createObservable(__db, false, new String[]{"dealer"}, new Callable<List<DealerEntity>>() {
      @Override
      public List<DealerEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDealerName = CursorUtil.getColumnIndexOrThrow(_cursor, "dealerName");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final List<DealerEntity> _result = new ArrayList<DealerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DealerEntity _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDealerName;
            _tmpDealerName = _cursor.getString(_cursorIndexOfDealerName);
            final boolean _tmpIsChecked;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp != 0;
            _item = new DealerEntity(_tmpUserId,_tmpId,_tmpDealerName,_tmpIsChecked);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteAndInsertAllObservable(final int userId, final List<DealerEntity> list) {
    // Starts no transaction here, unlike deleteAndInsertAll; the Completable comes straight from
    // the DealerDao default implementation.
    return DealerDao.DefaultImpls.deleteAndInsertAllObservable(DealerDao_Impl.this, userId, list);
  }
}
