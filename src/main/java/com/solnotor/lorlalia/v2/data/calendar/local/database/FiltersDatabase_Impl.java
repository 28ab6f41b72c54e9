/*
 * Implements the filters database on Room, storing one CalendarEventFilter table at schema version
 * 3. createOpenHelper builds an open helper whose delegate creates, drops, opens and validates
 * that table. The invalidation tracker watches the same table so observers hear about writes.
 * getFiltersDao lazily builds one CalendarEventFilterDao2 that later callers share, and
 * getRequiredTypeConverters tells Room which converters that DAO needs. clearAllTables empties the
 * table inside a transaction, then checkpoints and vacuums the file; no auto-migrations or specs
 * are registered.
 */
package com.solnotor.lorlalia.v2.data.calendar.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.calendar.converters.CalendarEventFilterDao;
import app.calendar.converters.CalendarEventFilterDao2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class FiltersDatabase_Impl extends FiltersDatabase {
  /**
   * Volatile so that the unlocked first null check in getFiltersDao sees a DAO fully built by
   * another thread, never a half-built one.
   */
  private volatile CalendarEventFilterDao filterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
          @Override
          public void createAllTables(SupportSQLiteDatabase _db) {
            // Every column is NOT NULL and id is the text primary key; this must match the column
            // checks in onValidateSchema.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `CalendarEventFilter` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isEditable` INTEGER NOT NULL, `lastAppliedDate` INTEGER NOT NULL, `_facilitiesId` TEXT NOT NULL, `facilitiesId` TEXT NOT NULL, `classes` TEXT NOT NULL, `trainers` TEXT NOT NULL, `rooms` TEXT NOT NULL, `_times` TEXT NOT NULL, `times` TEXT NOT NULL, `virtualType` TEXT NOT NULL, PRIMARY KEY(`id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE on a fixed id keeps a single hash row, which is overwritten rather
            // than duplicated each time the tables are created.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c5cdf6379fdf7ebddd7a396cd1c9f8c')");
          }

          @Override
          public void dropAllTables(SupportSQLiteDatabase _db) {
            // Runs on a destructive migration: the only table is dropped, then each registered
            // callback is told through onDestructiveMigration; the null check covers a database
            // built with no callbacks.
            _db.execSQL("DROP TABLE IF EXISTS `CalendarEventFilter`");
            if (mCallbacks != null) {
              int _size = mCallbacks.size();
              for (int _i = 0; _i < _size; _i++) {
                mCallbacks.get(_i).onDestructiveMigration(_db);
              }
            }
          }

          @Override
          protected void onCreate(SupportSQLiteDatabase _db) {
            if (mCallbacks != null) {
              int _size = mCallbacks.size();
              for (int _i = 0; _i < _size; _i++) {
                mCallbacks.get(_i).onCreate(_db);
              }
            }
          }

          @Override
          public void onOpen(SupportSQLiteDatabase _db) {
            // The database is stored before the tracker and callbacks are initialized, so both can
            // already use it while they run.
            mDatabase = _db;
            internalInitInvalidationTracker(_db);
            if (mCallbacks != null) {
              int _size = mCallbacks.size();
              for (int _i = 0; _i < _size; _i++) {
                mCallbacks.get(_i).onOpen(_db);
              }
            }
          }

          @Override
          public void onPreMigrate(SupportSQLiteDatabase _db) {
            // FTS sync triggers are dropped before any migration so migration steps can alter
            // tables without old triggers firing.
            DBUtil.dropFtsSyncTriggers(_db);
          }

          @Override
          public void onPostMigrate(SupportSQLiteDatabase _db) {
          }

          @Override
          protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Each Column gives name, type, not-null flag and primary-key position; only id has
            // position 1, so it is the sole key column, and every column is not-null with no
            // default.
            final HashMap<String, TableInfo.Column> _columnsCalendarEventFilter = new HashMap<String, TableInfo.Column>(12);
            _columnsCalendarEventFilter.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsCalendarEventFilter.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            _columnsCalendarEventFilter.put("isEditable", new TableInfo.Column("isEditable", "INTEGER", true, 0, null, 1));
            _columnsCalendarEventFilter.put("lastAppliedDate", new TableInfo.Column("lastAppliedDate", "INTEGER", true, 0, null, 1));
            _columnsCalendarEventFilter.put("_facilitiesId", new TableInfo.Column("_facilitiesId", "TEXT", true, 0, null, 1));
            _columnsCalendarEventFilter.put("facilitiesId", new TableInfo.Column("facilitiesId", "TEXT", true, 0, null, 1));
            _columnsCalendarEventFilter.put("classes", new TableInfo.Column("classes", "TEXT", true, 0, null, 1));
            _columnsCalendarEventFilter.put("trainers", new TableInfo.Column("trainers", "TEXT", true, 0, null, 1));
            _columnsCalendarEventFilter.put("rooms", new TableInfo.Column("rooms", "TEXT", true, 0, null, 1));
            _columnsCalendarEventFilter.put("_times", new TableInfo.Column("_times", "TEXT", true, 0, null, 1));
            _columnsCalendarEventFilter.put("times", new TableInfo.Column("times", "TEXT", true, 0, null, 1));
            _columnsCalendarEventFilter.put("virtualType", new TableInfo.Column("virtualType", "TEXT", true, 0, null, 1));
            final HashSet<TableInfo.ForeignKey> _foreignKeysCalendarEventFilter = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesCalendarEventFilter = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoCalendarEventFilter = new TableInfo("CalendarEventFilter", _columnsCalendarEventFilter, _foreignKeysCalendarEventFilter, _indicesCalendarEventFilter);
            final TableInfo _existingCalendarEventFilter = TableInfo.read(_db, "CalendarEventFilter");
            // TableInfo equality compares columns, foreign keys and indices, so an added, missing
            // or retyped column in an existing file fails opening, and the message shows both the
            // expected and the found layout.
            if (!_infoCalendarEventFilter.equals(_existingCalendarEventFilter)) {
              return new RoomOpenHelper.ValidationResult(false, "CalendarEventFilter(com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter).\n"
                  + " Expected:\n" + _infoCalendarEventFilter + "\n"
                  + " Found:\n" + _existingCalendarEventFilter);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, "0c5cdf6379fdf7ebddd7a396cd1c9f8c", "6cf19627dd9bc8adb2e053fceaf49716"))
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only CalendarEventFilter is
    // tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CalendarEventFilter");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below block
    // on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CalendarEventFilter`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after endTransaction to flush the write-ahead log into the main file;
      // VACUUM cannot run inside a transaction, so when this call sits in an outer transaction the
      // file is left unvacuumed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface, with the converter classes that CalendarEventFilterDao2 reports
    // it needs.
    _typeConvertersMap.put(CalendarEventFilterDao.class, CalendarEventFilterDao2.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty list: this database declares no automatic migrations between schema versions.
    return Arrays.asList();
  }

  @Override
  public CalendarEventFilterDao getFiltersDao() {
    // Fast path without locking once the DAO exists; the repeated check under the lock makes two
    // racing first callers get the same instance.
    if (filterDao != null) {
      return filterDao;
    } else {
      synchronized(this) {
        if(filterDao == null) {
          filterDao = new CalendarEventFilterDao2(this);
        }
        return filterDao;
      }
    }
  }
}
