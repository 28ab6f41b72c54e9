/*
 * Implements the progress database on top of Room: it creates and validates the BiometricCategory,
 * BiometricDescriptor and MeasurementDescriptor tables, registers them for change tracking, and
 * hands out the single BiometricStore used to access them. createOpenHelper supplies a
 * RoomOpenHelper delegate that Room calls to create, drop, open and validate the schema at version
 * 4, forwarding lifecycle events to any registered callbacks. The CREATE statements, the expected
 * TableInfo in onValidateSchema and the table names given to the InvalidationTracker describe the
 * same three tables, so a column change has to be made in all of them together.
 */
package com.solnotor.lorlalia.myprogress.data.local.database;

import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.biometrics.converters.BiometricDaoImpl;
import app.biometrics.converters.BiometricStore;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class ProgressDatabase_Impl extends ProgressDatabase {
  /**
   * Volatile so the lazily built store published by getProgressDao is seen fully constructed by
   * other threads without taking the lock.
   */
  private volatile BiometricStore progressDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 4 is the schema version; opening a file with another version sends Room through its
    // migration path rather than createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // type is the key of BiometricCategory, so a second row with the same type conflicts with
        // the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BiometricCategory` (`name` TEXT NOT NULL, `type` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, PRIMARY KEY(`type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BiometricDescriptor` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `unit` TEXT NOT NULL, `category` TEXT, `increment` REAL NOT NULL, `pictureUrl` TEXT NOT NULL, `rangeMin` REAL NOT NULL, `rangeMax` REAL NOT NULL, `idealRangeMin` REAL, `idealRangeMax` REAL, `unitString` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementDescriptor` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `biometrics` TEXT NOT NULL, `category` TEXT, `pictureUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the schema identity; the value inserted below must match the
        // first hash passed to RoomOpenHelper, which compares them each time the database opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ffbcb73ec4a83d7bc90f7caf7ccaf54b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BiometricCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `BiometricDescriptor`");
        _db.execSQL("DROP TABLE IF EXISTS `MeasurementDescriptor`");
        // Drops happen during destructive migration, so each registered callback is told only
        // after the three tables are gone.
        if (ProgressDatabase_Impl.this.mCallbacks != null) {
          final int _size = ProgressDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ProgressDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // RoomOpenHelper runs createAllTables before this, so callbacks see the finished schema.
        if (ProgressDatabase_Impl.this.mCallbacks != null) {
          final int _size = ProgressDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ProgressDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before callbacks run, so
        // a callback's queries already hit a working database and trigger change notifications.
        ProgressDatabase_Impl.this.mDatabase = _db;
        ProgressDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ProgressDatabase_Impl.this.mCallbacks != null) {
          final int _size = ProgressDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ProgressDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs before migrations; delegates to DBUtil.dropFtsSyncTriggers.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes name, SQL type, not-null flag, primary-key position (0 when not part
        // of the key), default value and origin; here type has key position 1, matching PRIMARY
        // KEY(`type`) above.
        final HashMap<String, TableInfo.Column> _columnsBiometricCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsBiometricCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBiometricCategory.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, 1));
        _columnsBiometricCategory.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBiometricCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBiometricCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBiometricCategory = new TableInfo("BiometricCategory", _columnsBiometricCategory, _foreignKeysBiometricCategory, _indicesBiometricCategory);
        // Reads the table's actual shape from the database; any difference in columns, keys or
        // indices fails validation.
        final TableInfo _existingBiometricCategory = TableInfo.read(_db, "BiometricCategory");
        if (!_infoBiometricCategory.equals(_existingBiometricCategory)) {
          // Returns on the first mismatching table with both shapes in the message, so later
          // tables are not checked.
          return new RoomOpenHelper.ValidationResult(false, "BiometricCategory(com.solnotor.lorlalia.myprogress.data.local.model.measures.BiometricCategory).\n"
                  + " Expected:\n" + _infoBiometricCategory + "\n"
                  + " Found:\n" + _existingBiometricCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsBiometricDescriptor = new HashMap<String, TableInfo.Column>(11);
        _columnsBiometricDescriptor.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsBiometricDescriptor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBiometricDescriptor.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, 1));
        // category, idealRangeMin and idealRangeMax are the only nullable columns here, mirroring
        // their missing NOT NULL in the CREATE statement.
        _columnsBiometricDescriptor.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsBiometricDescriptor.put("increment", new TableInfo.Column("increment", "REAL", true, 0, null, 1));
        _columnsBiometricDescriptor.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsBiometricDescriptor.put("rangeMin", new TableInfo.Column("rangeMin", "REAL", true, 0, null, 1));
        _columnsBiometricDescriptor.put("rangeMax", new TableInfo.Column("rangeMax", "REAL", true, 0, null, 1));
        _columnsBiometricDescriptor.put("idealRangeMin", new TableInfo.Column("idealRangeMin", "REAL", false, 0, null, 1));
        _columnsBiometricDescriptor.put("idealRangeMax", new TableInfo.Column("idealRangeMax", "REAL", false, 0, null, 1));
        _columnsBiometricDescriptor.put("unitString", new TableInfo.Column("unitString", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBiometricDescriptor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBiometricDescriptor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBiometricDescriptor = new TableInfo("BiometricDescriptor", _columnsBiometricDescriptor, _foreignKeysBiometricDescriptor, _indicesBiometricDescriptor);
        final TableInfo _existingBiometricDescriptor = TableInfo.read(_db, "BiometricDescriptor");
        if (!_infoBiometricDescriptor.equals(_existingBiometricDescriptor)) {
          return new RoomOpenHelper.ValidationResult(false, "BiometricDescriptor(com.solnotor.lorlalia.myprogress.data.local.model.measures.BiometricDescriptor).\n"
                  + " Expected:\n" + _infoBiometricDescriptor + "\n"
                  + " Found:\n" + _existingBiometricDescriptor);
        }
        final HashMap<String, TableInfo.Column> _columnsMeasurementDescriptor = new HashMap<String, TableInfo.Column>(5);
        _columnsMeasurementDescriptor.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMeasurementDescriptor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsMeasurementDescriptor.put("biometrics", new TableInfo.Column("biometrics", "TEXT", true, 0, null, 1));
        _columnsMeasurementDescriptor.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsMeasurementDescriptor.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasurementDescriptor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasurementDescriptor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasurementDescriptor = new TableInfo("MeasurementDescriptor", _columnsMeasurementDescriptor, _foreignKeysMeasurementDescriptor, _indicesMeasurementDescriptor);
        final TableInfo _existingMeasurementDescriptor = TableInfo.read(_db, "MeasurementDescriptor");
        if (!_infoMeasurementDescriptor.equals(_existingMeasurementDescriptor)) {
          return new RoomOpenHelper.ValidationResult(false, "MeasurementDescriptor(com.solnotor.lorlalia.myprogress.data.local.model.measures.MeasurementDescriptor).\n"
                  + " Expected:\n" + _infoMeasurementDescriptor + "\n"
                  + " Found:\n" + _existingMeasurementDescriptor);
        }
        // Reached only when all three tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ffbcb73ec4a83d7bc90f7caf7ccaf54b", "6ec7f6109dfd81ad96cdd55fcde12266");
    // The file name comes from the Room configuration, and that configuration's helper factory
    // decides how the file is actually opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so only the three base tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BiometricCategory","BiometricDescriptor","MeasurementDescriptor");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, if a
      // statement fails, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BiometricCategory`");
      _db.execSQL("DELETE FROM `BiometricDescriptor`");
      _db.execSQL("DELETE FROM `MeasurementDescriptor`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file
      // before space is reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped when this call is nested in an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list: no automatic migrations are declared for this database, so it needs
    // no AutoMigrationSpec either.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room uses this map to require that each converter BiometricDaoImpl needs has been provided
    // to the builder.
    _typeConvertersMap.put(BiometricStore.class, BiometricDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public BiometricStore getProgressDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check
    // inside synchronized keeps two threads from each building a BiometricDaoImpl, so one store
    // exists per database instance.
    if (progressDao != null) {
      return progressDao;
    } else {
      synchronized(this) {
        if(progressDao == null) {
          progressDao = new BiometricDaoImpl(this);
        }
        return progressDao;
      }
    }
  }
}
