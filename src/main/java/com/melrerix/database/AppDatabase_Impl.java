/*
 * Room database over the four tables pip_video, settings, dealer and template_youtube, with one
 * DAO for each table. createOpenHelper supplies the schema: RoomOpenHelper runs createAllTables on
 * a new file and uses the version and identity strings to check whether a stored schema matches.
 * Each DAO getter builds its instance on first use and caches it in a volatile field. The
 * invalidation tracker and clearAllTables name the same four tables, so a change to any of them
 * reaches observers such as RxRoom queries.
 */
package com.melrerix.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melrerix.database.dao.DealerDao;
import com.melrerix.database.dao.DealerDao_Impl;
import com.melrerix.database.dao.PipVideoDao;
import com.melrerix.database.dao.PipVideoDao_Impl;
import com.melrerix.database.dao.SettingsDao;
import com.melrerix.database.dao.SettingsDao_Impl;
import com.melrerix.database.dao.TemplateDao;
import com.melrerix.database.dao.TemplateDao_Impl;

/**
 * Room-backed AppDatabase, written in the style of the generated code: the four tables that the
 * DAOs read, and one DAO instance each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked first check in the getter sees a fully built DAO that another
  // thread published.
  private volatile PipVideoDao _pipVideoDao;

  private volatile SettingsDao _settingsDao;

  private volatile DealerDao _dealerDao;

  private volatile TemplateDao _templateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 7 is the schema version handed to Room. A stored database with a different version is
    // handled through the migration settings in the DatabaseConfiguration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // item_id is AUTOINCREMENT, so ids of deleted rows are not reused. localFilePath is the
        // only nullable column here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pip_video` (`userId` INTEGER NOT NULL, `name` TEXT NOT NULL, `remoteFileUrl` TEXT NOT NULL, `localFilePath` TEXT, `item_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // One row per userId. All the flag columns are INTEGER and may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`userId` INTEGER NOT NULL, `pipPositionStr` TEXT, `requiredCustomerName` INTEGER, `requiredCustomerEmail` INTEGER, `requiredCustomerPhone` INTEGER, `requiredCustomerEmailOrPhone` INTEGER, `autoWatermarking` INTEGER, `usePhoneTxtMessage` INTEGER, `bgMusicUrl` TEXT, `emailReleaseForm` TEXT, `isKeepLogin` INTEGER, PRIMARY KEY(`userId`))");
        // Composite key: the same dealer id can appear once for each user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dealer` (`userId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `dealerName` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`userId`, `id`))");
        // The key spans all four columns, so only an exact duplicate row conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `template_youtube` (`userId` INTEGER NOT NULL, `videoTypeId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`userId`, `videoTypeId`, `title`, `description`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity for later opens to compare. INSERT OR REPLACE on the fixed
        // id keeps a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1c2d3e4f60718293a4b5c6d7e8f901')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `pip_video`");
        _db.execSQL("DROP TABLE IF EXISTS `settings`");
        _db.execSQL("DROP TABLE IF EXISTS `dealer`");
        _db.execSQL("DROP TABLE IF EXISTS `template_youtube`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database for RoomDatabase and starts invalidation tracking on it before
        // any DAO query runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "5d1c2d3e4f60718293a4b5c6d7e8f901", "5d1c2d3e4f60718293a4b5c6d7e8f901");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers such as PipVideoDao_Impl.selectObservable run again when one of these tables
    // changes. A table left out of this list would not notify them.
    return new InvalidationTracker(this, "pip_video", "settings", "dealer", "template_youtube");
  }

  @Override
  public void clearAllTables() {
    // false because none of the tables declares a foreign key, so Room deletes their rows without
    // foreign-key handling.
    performClear(false, "pip_video", "settings", "dealer", "template_youtube");
  }

  @Override
  public PipVideoDao pipVideoDao() {
    // Double-checked locking: the fast path takes no lock, and the second check inside the lock
    // means threads racing on first use still share one instance.
    if (_pipVideoDao != null) return _pipVideoDao;
    synchronized (this) {
      if (_pipVideoDao == null) _pipVideoDao = new PipVideoDao_Impl(this);
      return _pipVideoDao;
    }
  }

  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) return _settingsDao;
    synchronized (this) {
      if (_settingsDao == null) _settingsDao = new SettingsDao_Impl(this);
      return _settingsDao;
    }
  }

  @Override
  public DealerDao dealerDao() {
    if (_dealerDao != null) return _dealerDao;
    synchronized (this) {
      if (_dealerDao == null) _dealerDao = new DealerDao_Impl(this);
      return _dealerDao;
    }
  }

  @Override
  public TemplateDao templateDao() {
    if (_templateDao != null) return _templateDao;
    synchronized (this) {
      if (_templateDao == null) _templateDao = new TemplateDao_Impl(this);
      return _templateDao;
    }
  }
}
