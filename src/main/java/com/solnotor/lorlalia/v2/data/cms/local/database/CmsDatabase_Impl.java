package com.solnotor.lorlalia.v2.data.cms.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import cms.CmsDao;
import cms.CmsDao_Impl;

/**
 * Room database of the CMS cache (written by hand, in the form of the tree's other *_Impl
 * databases): one table, EquipmentCategory, the equipment categories and the counts kept on them.
 */
public final class CmsDatabase_Impl extends CmsDatabase {

    private volatile CmsDao cmsDao;

    @Override
    public CmsDao getCmsDao() {
        if (cmsDao != null) {
            return cmsDao;
        } else {
            synchronized(this) {
                if (cmsDao == null) {
                    cmsDao = new CmsDao_Impl(this);
                }
                return cmsDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `EquipmentCategory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "EquipmentCategory");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EquipmentCategory` (`name` TEXT NOT NULL, `description` TEXT NOT NULL, `code` TEXT NOT NULL, `type` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `sortOrder` INTEGER, `count` INTEGER, `ids` TEXT NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '733404310409e832b7c8d39cc6bb4bec')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `EquipmentCategory`");
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                CmsDatabase_Impl.this.mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsEquipmentCategory = new HashMap<String, TableInfo.Column>(9);
                _columnsEquipmentCategory.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                _columnsEquipmentCategory.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                _columnsEquipmentCategory.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                _columnsEquipmentCategory.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsEquipmentCategory.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                _columnsEquipmentCategory.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, 1));
                _columnsEquipmentCategory.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, 1));
                _columnsEquipmentCategory.put("ids", new TableInfo.Column("ids", "TEXT", true, 0, null, 1));
                _columnsEquipmentCategory.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEquipmentCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEquipmentCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEquipmentCategory = new TableInfo("EquipmentCategory", _columnsEquipmentCategory, _foreignKeysEquipmentCategory, _indicesEquipmentCategory);
                final TableInfo _existingEquipmentCategory = TableInfo.read(_db, "EquipmentCategory");
                if (!_infoEquipmentCategory.equals(_existingEquipmentCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "EquipmentCategory(equipment.EquipmentCategory).\n"
                            + " Expected:\n" + _infoEquipmentCategory + "\n"
                            + " Found:\n" + _existingEquipmentCategory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "733404310409e832b7c8d39cc6bb4bec", "733404310409e832b7c8d39cc6bb4bec");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CmsDao.class, CmsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
