package com.solnotor.lorlalia.myprogress.data.local.database;

import androidx.room.p_2;
import androidx.room.u0_2;
import androidx.room.x_2;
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
import k1.c_2;
import k1.g_2;

/**
 * Room database with three tables and a lazily created DAO.
 */
public final class ProgressDatabase_Impl extends ProgressDatabase {
  private volatile BiometricStore progressDao;

  @Override
  protected SupportSQLiteOpenHelper i(p_2 config) {
    // The schema version passed here is 4; the identity hash here must match the one written into
    // room_master_table.
    final u0_2 _openCallback = new u0_2(config, new u0_2.a_2(4) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BiometricCategory` (`name` TEXT NOT NULL, `type` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, PRIMARY KEY(`type`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BiometricDescriptor` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `unit` TEXT NOT NULL, `category` TEXT, `increment` REAL NOT NULL, `pictureUrl` TEXT NOT NULL, `rangeMin` REAL NOT NULL, `rangeMax` REAL NOT NULL, `idealRangeMin` REAL, `idealRangeMax` REAL, `unitString` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MeasurementDescriptor` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `biometrics` TEXT NOT NULL, `category` TEXT, `pictureUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row id 42 with INSERT OR REPLACE keeps a single master row, even when this runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ffbcb73ec4a83d7bc90f7caf7ccaf54b')");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BiometricCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `BiometricDescriptor`");
        _db.execSQL("DROP TABLE IF EXISTS `MeasurementDescriptor`");
        if (ProgressDatabase_Impl.this.g != null) {
          final int _size = ProgressDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ProgressDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(SupportSQLiteDatabase _db) {
        if (ProgressDatabase_Impl.this.g != null) {
          final int _size = ProgressDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ProgressDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      // Stores the opened database before calling x and the callbacks, so they can use it.
      @Override
      public void d(SupportSQLiteDatabase _db) {
        ProgressDatabase_Impl.this.a = _db;
        ProgressDatabase_Impl.this.x(_db);
        if (ProgressDatabase_Impl.this.g != null) {
          final int _size = ProgressDatabase_Impl.this.g.size();
          for (int _i = 0; _i < _size; _i++) {
            ProgressDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      // Runs before migrations; delegates to c_2.b.
      @Override
      public void f(SupportSQLiteDatabase _db) {
        c_2.b(_db);
      }

      // Validates each table against the expected columns, primary key, foreign keys and indices;
      // the first mismatch returns failure with the expected and found layouts.
      @Override
      protected u0_2.b_2 g(SupportSQLiteDatabase _db) {
        final HashMap<String, g_2.a_2> _columnsBiometricCategory = new HashMap<String, g_2.a_2>(3);
        // Each column entry gives name, type, not-null flag, and primary-key position (0 = not
        // part of the key).
        _columnsBiometricCategory.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        // type is the primary key of BiometricCategory, so one row per type.
        _columnsBiometricCategory.put("type", new g_2.a_2("type", "TEXT", true, 1, null, 1));
        _columnsBiometricCategory.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysBiometricCategory = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesBiometricCategory = new HashSet<g_2.d_2>(0);
        final g_2 _infoBiometricCategory = new g_2("BiometricCategory", _columnsBiometricCategory, _foreignKeysBiometricCategory, _indicesBiometricCategory);
        final g_2 _existingBiometricCategory = g_2.a(_db, "BiometricCategory");
        if (!_infoBiometricCategory.equals(_existingBiometricCategory)) {
          return new u0_2.b_2(false, "BiometricCategory(com.solnotor.lorlalia.myprogress.data.local.model.measures.BiometricCategory).\n"
                  + " Expected:\n" + _infoBiometricCategory + "\n"
                  + " Found:\n" + _existingBiometricCategory);
        }
        final HashMap<String, g_2.a_2> _columnsBiometricDescriptor = new HashMap<String, g_2.a_2>(11);
        _columnsBiometricDescriptor.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsBiometricDescriptor.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsBiometricDescriptor.put("unit", new g_2.a_2("unit", "TEXT", true, 0, null, 1));
        // category is the only nullable column here, matching the CREATE statement.
        _columnsBiometricDescriptor.put("category", new g_2.a_2("category", "TEXT", false, 0, null, 1));
        _columnsBiometricDescriptor.put("increment", new g_2.a_2("increment", "REAL", true, 0, null, 1));
        _columnsBiometricDescriptor.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        _columnsBiometricDescriptor.put("rangeMin", new g_2.a_2("rangeMin", "REAL", true, 0, null, 1));
        _columnsBiometricDescriptor.put("rangeMax", new g_2.a_2("rangeMax", "REAL", true, 0, null, 1));
        // idealRangeMin and idealRangeMax may be null; rangeMin and rangeMax are required.
        _columnsBiometricDescriptor.put("idealRangeMin", new g_2.a_2("idealRangeMin", "REAL", false, 0, null, 1));
        _columnsBiometricDescriptor.put("idealRangeMax", new g_2.a_2("idealRangeMax", "REAL", false, 0, null, 1));
        _columnsBiometricDescriptor.put("unitString", new g_2.a_2("unitString", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysBiometricDescriptor = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesBiometricDescriptor = new HashSet<g_2.d_2>(0);
        final g_2 _infoBiometricDescriptor = new g_2("BiometricDescriptor", _columnsBiometricDescriptor, _foreignKeysBiometricDescriptor, _indicesBiometricDescriptor);
        final g_2 _existingBiometricDescriptor = g_2.a(_db, "BiometricDescriptor");
        if (!_infoBiometricDescriptor.equals(_existingBiometricDescriptor)) {
          return new u0_2.b_2(false, "BiometricDescriptor(com.solnotor.lorlalia.myprogress.data.local.model.measures.BiometricDescriptor).\n"
                  + " Expected:\n" + _infoBiometricDescriptor + "\n"
                  + " Found:\n" + _existingBiometricDescriptor);
        }
        final HashMap<String, g_2.a_2> _columnsMeasurementDescriptor = new HashMap<String, g_2.a_2>(5);
        _columnsMeasurementDescriptor.put("id", new g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsMeasurementDescriptor.put("name", new g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsMeasurementDescriptor.put("biometrics", new g_2.a_2("biometrics", "TEXT", true, 0, null, 1));
        _columnsMeasurementDescriptor.put("category", new g_2.a_2("category", "TEXT", false, 0, null, 1));
        _columnsMeasurementDescriptor.put("pictureUrl", new g_2.a_2("pictureUrl", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysMeasurementDescriptor = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesMeasurementDescriptor = new HashSet<g_2.d_2>(0);
        final g_2 _infoMeasurementDescriptor = new g_2("MeasurementDescriptor", _columnsMeasurementDescriptor, _foreignKeysMeasurementDescriptor, _indicesMeasurementDescriptor);
        final g_2 _existingMeasurementDescriptor = g_2.a(_db, "MeasurementDescriptor");
        if (!_infoMeasurementDescriptor.equals(_existingMeasurementDescriptor)) {
          return new u0_2.b_2(false, "MeasurementDescriptor(com.solnotor.lorlalia.myprogress.data.local.model.measures.MeasurementDescriptor).\n"
                  + " Expected:\n" + _infoMeasurementDescriptor + "\n"
                  + " Found:\n" + _existingMeasurementDescriptor);
        }
        // Reached only when all three tables match.
        return new u0_2.b_2(true, null);
      }
    }, "ffbcb73ec4a83d7bc90f7caf7ccaf54b", "6ec7f6109dfd81ad96cdd55fcde12266");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    // Builds the open helper from the configured name, callback, and factory.
    final SupportSQLiteOpenHelper _helper = config.a.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the three tables for tracking, with no shadow tables or views.
   */
  @Override
  protected x_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new x_2(this, _shadowTablesMap, _viewTables, "BiometricCategory","BiometricDescriptor","MeasurementDescriptor");
  }

  /**
   * Clears every table inside one transaction; the finally block ends the transaction, checkpoints
   * the WAL, then compacts.
   */
  @Override
  public void f() {
    super.c();
    final SupportSQLiteDatabase _db = super.n().getWritableDatabase();
    try {
      super.e();
      _db.execSQL("DELETE FROM `BiometricCategory`");
      _db.execSQL("DELETE FROM `BiometricDescriptor`");
      _db.execSQL("DELETE FROM `MeasurementDescriptor`");
      // Marks the transaction successful; if an exception occurs before this, the deletes roll
      // back in the finally block.
      super.E();
    } finally {
      super.j();
      // A full WAL checkpoint writes deleted pages back into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while one is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No automatic migrations are defined.
   */
  @Override
  public List<j1.b_2> k(
      final Map<Class<? extends j1.a_2>, j1.a_2> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends j1.a_2>> p() {
    final Set<Class<? extends j1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends j1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * The DAO's required type converters are registered so Room can supply them.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BiometricStore.class, BiometricDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking on the volatile field creates at most one DAO per database instance.
   */
  @Override
  public BiometricStore getProgressDao() {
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
