/*
 * Maps SettingsEntity objects to and from rows of the settings table through Room. Writes go
 * through two adapters built once in the constructor: an insertion adapter whose INSERT OR REPLACE
 * overwrites any conflicting row, and an update adapter that rewrites every column of the row
 * matching the entity's userId. Each write runs inside a transaction on the shared RoomDatabase,
 * and updateOrInsert wraps the interface's default logic in one transaction so its steps commit or
 * roll back together. Reads share one SELECT filtered by userId, either once and blocking, or as
 * an RxJava Observable that re-runs the query whenever Room reports that the settings table
 * changed. Nullable Boolean fields are stored as 1, 0 or NULL and read back the same way.
 */
package com.melrerix.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melrerix.database.entity.SettingsEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDao_Impl implements SettingsDao {
  // Every adapter, transaction and query in this class uses this one database, held for the DAO's
  // whole lifetime.
  private final RoomDatabase __db;

  // Built once and reused by each insert call. Its bind order must stay in step with the eleven
  // columns listed in its createQuery.
  private final EntityInsertionAdapter<SettingsEntity> __insertionAdapter;

  // Used by update. It binds twelve parameters: the eleven column values, then the userId for the
  // WHERE clause.
  private final EntityDeletionOrUpdateAdapter<SettingsEntity> __updateAdapter;

  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Both adapters are tied to the same database passed in, so their statements run on the
    // connection that the transactions below open.
    this.__insertionAdapter = new EntityInsertionAdapter<SettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite first deletes any row whose key or unique column clashes with
        // the new row. Inserting settings for an existing userId therefore overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `settings` (`userId`,`pipPositionStr`,`requiredCustomerName`,`requiredCustomerEmail`,`requiredCustomerPhone`,`requiredCustomerEmailOrPhone`,`autoWatermarking`,`usePhoneTxtMessage`,`bgMusicUrl`,`emailReleaseForm`,`isKeepLogin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingsEntity value) {
        // Placeholders are numbered from 1 in the column order of the statement above. Reordering
        // either side would store values in the wrong columns without any error. userId is bound
        // directly and is never bound as NULL.
        stmt.bindLong(1, value.getUserId());
        if (value.getPipPositionStr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPipPositionStr());
        }
        // Nullable Booleans become integers with three states: true is bound as 1, false as 0 and
        // null as SQL NULL. This keeps an unset flag distinct from false when it is read back. The
        // same two-step pattern repeats for columns 4 to 8 and 11.
        final Integer _tmp;
        if (value.getRequiredCustomerName() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequiredCustomerName() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.getRequiredCustomerEmail() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRequiredCustomerEmail() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getRequiredCustomerPhone() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getRequiredCustomerPhone() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getRequiredCustomerEmailOrPhone() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getRequiredCustomerEmailOrPhone() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getAutoWatermarking() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getAutoWatermarking() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getUsePhoneTxtMessage() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getUsePhoneTxtMessage() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_5);
        }
        // Strings are bound as they are, or as NULL when the getter returns null. An empty string
        // is stored as an empty string, not as NULL.
        if (value.getBgMusicUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBgMusicUrl());
        }
        if (value.getEmailReleaseForm() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmailReleaseForm());
        }
        // Bound at index 11, which matches isKeepLogin's place at the end of the column list.
        final Integer _tmp_6;
        if (value.isKeepLogin() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isKeepLogin() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_6);
        }
      }
    };
    this.__updateAdapter = new EntityDeletionOrUpdateAdapter<SettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is set from the entity, userId included, and the row is chosen by that same
        // userId, so the key is rewritten with its own value. OR REPLACE means that if the new
        // values break a uniqueness constraint, the clashing row is deleted instead of the update
        // being aborted.
        return "UPDATE OR REPLACE `settings` SET `userId` = ?,`pipPositionStr` = ?,`requiredCustomerName` = ?,`requiredCustomerEmail` = ?,`requiredCustomerPhone` = ?,`requiredCustomerEmailOrPhone` = ?,`autoWatermarking` = ?,`usePhoneTxtMessage` = ?,`bgMusicUrl` = ?,`emailReleaseForm` = ?,`isKeepLogin` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingsEntity value) {
        // Indices 1 to 11 carry the same values and the same Boolean-to-integer conversions as the
        // insertion adapter's bind.
        stmt.bindLong(1, value.getUserId());
        if (value.getPipPositionStr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPipPositionStr());
        }
        final Integer _tmp;
        if (value.getRequiredCustomerName() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequiredCustomerName() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.getRequiredCustomerEmail() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getRequiredCustomerEmail() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getRequiredCustomerPhone() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getRequiredCustomerPhone() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getRequiredCustomerEmailOrPhone() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getRequiredCustomerEmailOrPhone() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getAutoWatermarking() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getAutoWatermarking() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getUsePhoneTxtMessage() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getUsePhoneTxtMessage() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_5);
        }
        if (value.getBgMusicUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBgMusicUrl());
        }
        if (value.getEmailReleaseForm() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmailReleaseForm());
        }
        final Integer _tmp_6;
        if (value.isKeepLogin() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isKeepLogin() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_6);
        }
        // The twelfth placeholder is the WHERE clause's userId and takes the same value as index
        // 1. The update therefore touches only the row already stored under this entity's userId,
        // and changes nothing if no such row exists.
        stmt.bindLong(12, value.getUserId());
      }
    };
  }

  @Override
  public void insert(final SettingsEntity entity) {
    // Fails fast when the calling thread is inside a suspending Room transaction, where this
    // blocking call must not run.
    __db.assertNotSuspendingTransaction();
    // Wrapping the single statement in a transaction lets setTransactionSuccessful decide whether
    // the write is committed.
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(entity);
      // Reached only when the insert did not throw. Without this call, endTransaction would roll
      // the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception alike, so the transaction is always closed. After a
      // failed write rolls back, the exception still reaches the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SettingsEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and executes the UPDATE. The count of changed rows it returns is
      // dropped, so callers cannot tell from this method whether any row matched.
      __updateAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOrInsert(final SettingsEntity entity) {
    // The transaction opens before the default logic runs, so everything that logic writes through
    // this database commits or rolls back as one unit.
    __db.beginTransaction();
    try {
      // The interface's default implementation does the work and is passed this DAO. If it calls
      // insert or update here, their own begin and end calls nest inside this transaction, and
      // SQLite commits only when the outermost transaction ends successfully.
      SettingsDao.DefaultImpls.updateOrInsert(SettingsDao_Impl.this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Observable<List<SettingsEntity>> selectObservable(final int userId) {
    final String _sql = "SELECT `settings`.`userId` AS `userId`, `settings`.`pipPositionStr` AS `pipPositionStr`, `settings`.`requiredCustomerName` AS `requiredCustomerName`, `settings`.`requiredCustomerEmail` AS `requiredCustomerEmail`, `settings`.`requiredCustomerPhone` AS `requiredCustomerPhone`, `settings`.`requiredCustomerEmailOrPhone` AS `requiredCustomerEmailOrPhone`, `settings`.`autoWatermarking` AS `autoWatermarking`, `settings`.`usePhoneTxtMessage` AS `usePhoneTxtMessage`, `settings`.`bgMusicUrl` AS `bgMusicUrl`, `settings`.`emailReleaseForm` AS `emailReleaseForm`, `settings`.`isKeepLogin` AS `isKeepLogin` FROM settings where userId = ?";
    // One pooled statement with a single argument slot is acquired and bound here, outside the
    // callable. Every re-run of the query therefore reuses the same bound userId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // false means the query is not wrapped in a transaction. The table array names the tables
    // whose changes make Room run the callable again.
    return RxRoom.createObservable(__db, false, new String[]{"settings"}, new Callable<List<SettingsEntity>>() {
      @Override
      public List<SettingsEntity> call() throws Exception {
        // A fresh cursor is opened on each emission. false skips copying the cursor, and null
        // means the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by alias once per run, before the loop. A missing
          // column throws instead of being read from a wrong index.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPipPositionStr = CursorUtil.getColumnIndexOrThrow(_cursor, "pipPositionStr");
          final int _cursorIndexOfRequiredCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredCustomerName");
          final int _cursorIndexOfRequiredCustomerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredCustomerEmail");
          final int _cursorIndexOfRequiredCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredCustomerPhone");
          final int _cursorIndexOfRequiredCustomerEmailOrPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredCustomerEmailOrPhone");
          final int _cursorIndexOfAutoWatermarking = CursorUtil.getColumnIndexOrThrow(_cursor, "autoWatermarking");
          final int _cursorIndexOfUsePhoneTxtMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "usePhoneTxtMessage");
          final int _cursorIndexOfBgMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusicUrl");
          final int _cursorIndexOfEmailReleaseForm = CursorUtil.getColumnIndexOrThrow(_cursor, "emailReleaseForm");
          final int _cursorIndexOfIsKeepLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isKeepLogin");
          // Sized to the cursor's row count so the list does not need to grow during the loop.
          final List<SettingsEntity> _result = new ArrayList<SettingsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SettingsEntity _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpPipPositionStr;
            _tmpPipPositionStr = _cursor.getString(_cursorIndexOfPipPositionStr);
            final Boolean _tmpRequiredCustomerName;
            final Integer _tmp;
            // Reverses the write-side encoding: NULL becomes null, 0 becomes false, and any other
            // integer becomes true, so a stored 2 reads as true. isNull is checked first so that a
            // NULL column is kept apart from 0.
            if (_cursor.isNull(_cursorIndexOfRequiredCustomerName)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfRequiredCustomerName);
            }
            if (_tmp == null) {
              _tmpRequiredCustomerName = null;
            } else {
              _tmpRequiredCustomerName = _tmp != 0;
            }
            final Boolean _tmpRequiredCustomerEmail;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRequiredCustomerEmail)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRequiredCustomerEmail);
            }
            if (_tmp_1 == null) {
              _tmpRequiredCustomerEmail = null;
            } else {
              _tmpRequiredCustomerEmail = _tmp_1 != 0;
            }
            final Boolean _tmpRequiredCustomerPhone;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRequiredCustomerPhone)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfRequiredCustomerPhone);
            }
            if (_tmp_2 == null) {
              _tmpRequiredCustomerPhone = null;
            } else {
              _tmpRequiredCustomerPhone = _tmp_2 != 0;
            }
            final Boolean _tmpRequiredCustomerEmailOrPhone;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfRequiredCustomerEmailOrPhone)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfRequiredCustomerEmailOrPhone);
            }
            if (_tmp_3 == null) {
              _tmpRequiredCustomerEmailOrPhone = null;
            } else {
              _tmpRequiredCustomerEmailOrPhone = _tmp_3 != 0;
            }
            final Boolean _tmpAutoWatermarking;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAutoWatermarking)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAutoWatermarking);
            }
            if (_tmp_4 == null) {
              _tmpAutoWatermarking = null;
            } else {
              _tmpAutoWatermarking = _tmp_4 != 0;
            }
            final Boolean _tmpUsePhoneTxtMessage;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfUsePhoneTxtMessage)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfUsePhoneTxtMessage);
            }
            if (_tmp_5 == null) {
              _tmpUsePhoneTxtMessage = null;
            } else {
              _tmpUsePhoneTxtMessage = _tmp_5 != 0;
            }
            final String _tmpBgMusicUrl;
            _tmpBgMusicUrl = _cursor.getString(_cursorIndexOfBgMusicUrl);
            final String _tmpEmailReleaseForm;
            _tmpEmailReleaseForm = _cursor.getString(_cursorIndexOfEmailReleaseForm);
            final Boolean _tmpIsKeepLogin;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIsKeepLogin)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsKeepLogin);
            }
            if (_tmp_6 == null) {
              _tmpIsKeepLogin = null;
            } else {
              _tmpIsKeepLogin = _tmp_6 != 0;
            }
            // Constructor arguments follow the column order. Each row becomes one new entity,
            // added to the list in cursor order.
            _item = new SettingsEntity(_tmpUserId,_tmpPipPositionStr,_tmpRequiredCustomerName,_tmpRequiredCustomerEmail,_tmpRequiredCustomerPhone,_tmpRequiredCustomerEmailOrPhone,_tmpAutoWatermarking,_tmpUsePhoneTxtMessage,_tmpBgMusicUrl,_tmpEmailReleaseForm,_tmpIsKeepLogin);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed after every run, including when mapping a row throws, so no cursor outlives a
          // single emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the callable itself is garbage-collected. The
        // Observable may run the query again at any time until then, so releasing it earlier would
        // break those later runs.
        _statement.release();
      }
    });
  }

  @Override
  public List<SettingsEntity> select(final int userId) {
    final String _sql = "SELECT `settings`.`userId` AS `userId`, `settings`.`pipPositionStr` AS `pipPositionStr`, `settings`.`requiredCustomerName` AS `requiredCustomerName`, `settings`.`requiredCustomerEmail` AS `requiredCustomerEmail`, `settings`.`requiredCustomerPhone` AS `requiredCustomerPhone`, `settings`.`requiredCustomerEmailOrPhone` AS `requiredCustomerEmailOrPhone`, `settings`.`autoWatermarking` AS `autoWatermarking`, `settings`.`usePhoneTxtMessage` AS `usePhoneTxtMessage`, `settings`.`bgMusicUrl` AS `bgMusicUrl`, `settings`.`emailReleaseForm` AS `emailReleaseForm`, `settings`.`isKeepLogin` AS `isKeepLogin` FROM settings where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Same guard as in the write methods: this blocking read must not run inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Unlike the observable path, the statement and cursor here are used exactly once, on the
    // calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPipPositionStr = CursorUtil.getColumnIndexOrThrow(_cursor, "pipPositionStr");
      final int _cursorIndexOfRequiredCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredCustomerName");
      final int _cursorIndexOfRequiredCustomerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredCustomerEmail");
      final int _cursorIndexOfRequiredCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredCustomerPhone");
      final int _cursorIndexOfRequiredCustomerEmailOrPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredCustomerEmailOrPhone");
      final int _cursorIndexOfAutoWatermarking = CursorUtil.getColumnIndexOrThrow(_cursor, "autoWatermarking");
      final int _cursorIndexOfUsePhoneTxtMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "usePhoneTxtMessage");
      final int _cursorIndexOfBgMusicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgMusicUrl");
      final int _cursorIndexOfEmailReleaseForm = CursorUtil.getColumnIndexOrThrow(_cursor, "emailReleaseForm");
      final int _cursorIndexOfIsKeepLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isKeepLogin");
      // The loop below mirrors the observable path's conversion: NULL flags stay null, 0 is false,
      // and any other integer is true.
      final List<SettingsEntity> _result = new ArrayList<SettingsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SettingsEntity _item;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpPipPositionStr;
        _tmpPipPositionStr = _cursor.getString(_cursorIndexOfPipPositionStr);
        final Boolean _tmpRequiredCustomerName;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRequiredCustomerName)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRequiredCustomerName);
        }
        if (_tmp == null) {
          _tmpRequiredCustomerName = null;
        } else {
          _tmpRequiredCustomerName = _tmp != 0;
        }
        final Boolean _tmpRequiredCustomerEmail;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRequiredCustomerEmail)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfRequiredCustomerEmail);
        }
        if (_tmp_1 == null) {
          _tmpRequiredCustomerEmail = null;
        } else {
          _tmpRequiredCustomerEmail = _tmp_1 != 0;
        }
        final Boolean _tmpRequiredCustomerPhone;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRequiredCustomerPhone)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfRequiredCustomerPhone);
        }
        if (_tmp_2 == null) {
          _tmpRequiredCustomerPhone = null;
        } else {
          _tmpRequiredCustomerPhone = _tmp_2 != 0;
        }
        final Boolean _tmpRequiredCustomerEmailOrPhone;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfRequiredCustomerEmailOrPhone)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfRequiredCustomerEmailOrPhone);
        }
        if (_tmp_3 == null) {
          _tmpRequiredCustomerEmailOrPhone = null;
        } else {
          _tmpRequiredCustomerEmailOrPhone = _tmp_3 != 0;
        }
        final Boolean _tmpAutoWatermarking;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAutoWatermarking)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAutoWatermarking);
        }
        if (_tmp_4 == null) {
          _tmpAutoWatermarking = null;
        } else {
          _tmpAutoWatermarking = _tmp_4 != 0;
        }
        final Boolean _tmpUsePhoneTxtMessage;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfUsePhoneTxtMessage)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfUsePhoneTxtMessage);
        }
        if (_tmp_5 == null) {
          _tmpUsePhoneTxtMessage = null;
        } else {
          _tmpUsePhoneTxtMessage = _tmp_5 != 0;
        }
        final String _tmpBgMusicUrl;
        _tmpBgMusicUrl = _cursor.getString(_cursorIndexOfBgMusicUrl);
        final String _tmpEmailReleaseForm;
        _tmpEmailReleaseForm = _cursor.getString(_cursorIndexOfEmailReleaseForm);
        final Boolean _tmpIsKeepLogin;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsKeepLogin)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsKeepLogin);
        }
        if (_tmp_6 == null) {
          _tmpIsKeepLogin = null;
        } else {
          _tmpIsKeepLogin = _tmp_6 != 0;
        }
        // The argument order must match the entity constructor's parameter order. Swapping two
        // Boolean flags here would compile but load each flag into the wrong field.
        _item = new SettingsEntity(_tmpUserId,_tmpPipPositionStr,_tmpRequiredCustomerName,_tmpRequiredCustomerEmail,_tmpRequiredCustomerPhone,_tmpRequiredCustomerEmailOrPhone,_tmpAutoWatermarking,_tmpUsePhoneTxtMessage,_tmpBgMusicUrl,_tmpEmailReleaseForm,_tmpIsKeepLogin);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, whether the mapping finished or
      // threw.
      _cursor.close();
      // No later run needs the statement, so it goes back to the pool at once and must not be
      // touched again after this line.
      _statement.release();
    }
  }
}
