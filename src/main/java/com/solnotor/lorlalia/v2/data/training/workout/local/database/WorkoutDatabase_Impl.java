/*
 * Creates, opens, checks and clears a Room database with two tables, EquipmentTags and Equipment,
 * and serves one shared equipment DAO over it. The open helper's delegate creates the tables and
 * the master hash row on a fresh file. On every open it stores the database handle, starts
 * invalidation tracking and notifies the registered callbacks. On open it also compares the real
 * schema with the expected column and index layout. Change notifications for the two tables go
 * through the invalidation tracker. The lazily built DAO holds this database object and uses it
 * for all its work.
 */
package com.solnotor.lorlalia.v2.data.training.workout.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.equipment.EquipmentDaoImpl;
import app.db.equipment.EquipmentSetup;

public final class WorkoutDatabase_Impl extends WorkoutDatabase {
    /**
     * Created on first use by getWorkoutDao. It is volatile so that a thread reading it without
     * the lock sees a fully built instance.
     */
    private volatile EquipmentSetup _workoutDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with schema version 2. RoomOpenHelper checks the hash stored in
        // room_master_table against the expected identity hash given below, to tell whether the
        // file matches this schema.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only lastUpdate may be NULL here. This must stay in step with the column list in
                // onValidateSchema, or validation fails on open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EquipmentTags` (`id` INTEGER NOT NULL, `tags` TEXT NOT NULL, `strengthEqCodesWithActiveNFC` TEXT NOT NULL, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Equipment` (`id` TEXT NOT NULL, `nAttr` INTEGER NOT NULL, `equipmentLabel` INTEGER NOT NULL, `equipmentTypeName` TEXT NOT NULL, `equipmentUsageTypes` TEXT NOT NULL, `name` TEXT NOT NULL, `pictureThumbUrl` TEXT NOT NULL, `pictureUrl` TEXT NOT NULL, `isInFacility` INTEGER NOT NULL, `addQrCode` INTEGER NOT NULL, `isCardio` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // This is a non-unique index on equipmentUsageTypes. The validation step expects
                // exactly this index by the same name.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Equipment_equipmentUsageTypes` ON `Equipment` (`equipmentUsageTypes`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash under the fixed id 42. It must equal the expected hash
                // passed to RoomOpenHelper, or the open helper treats the file as belonging to
                // another schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6700fa0793aad818efb124ea3f77c87')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when a destructive migration wipes the schema. Each registered callback is
                // told afterwards so it can react to the lost data.
                _db.execSQL("DROP TABLE IF EXISTS `EquipmentTags`");
                _db.execSQL("DROP TABLE IF EXISTS `Equipment`");
                if (WorkoutDatabase_Impl.this.mCallbacks != null) {
                    int _size = WorkoutDatabase_Impl.this.mCallbacks.size();
                    // The size is read once before the loop, and the counter steps at the end of
                    // the body. Every callback is visited in list order.
                    for (int _i = 0; _i < _size; ) {
                        WorkoutDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                        _i++;
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (WorkoutDatabase_Impl.this.mCallbacks != null) {
                    int _size = WorkoutDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; ) {
                        WorkoutDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                        _i++;
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker is set up and before callbacks run, so
                // that both can use the open database.
                WorkoutDatabase_Impl.this.mDatabase = _db;
                WorkoutDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (WorkoutDatabase_Impl.this.mCallbacks != null) {
                    int _size = WorkoutDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; ) {
                        WorkoutDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                        _i++;
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before any migration touches the tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected TableInfo for each table and compares it with what
            // TableInfo.read finds in the file. EquipmentTags is checked first, and Equipment only
            // if EquipmentTags matched. The result is valid only when both match. Otherwise the
            // message shows the expected and found layouts of the first table that differs.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsEquipmentTags = new HashMap<>(4);
                // In the Column arguments, true means NOT NULL. A key position of 1 marks the
                // first primary key column, and 0 means the column is not part of the key.
                _columnsEquipmentTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEquipmentTags.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                _columnsEquipmentTags.put("strengthEqCodesWithActiveNFC", new TableInfo.Column("strengthEqCodesWithActiveNFC", "TEXT", true, 0, null, 1));
                // The false here matches the nullable lastUpdate column in the CREATE statement.
                _columnsEquipmentTags.put("lastUpdate", new TableInfo.Column("lastUpdate", "INTEGER", false, 0, null, 1));
                TableInfo _infoEquipmentTags = new TableInfo("EquipmentTags", _columnsEquipmentTags, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingEquipmentTags = TableInfo.read(_db, "EquipmentTags");
                if (!_infoEquipmentTags.equals(_existingEquipmentTags)) {
                    return new RoomOpenHelper.ValidationResult(false, "EquipmentTags(com.solnotor.lorlalia.v2.data.training.workout.local.model.EquipmentTags).\n Expected:\n" + _infoEquipmentTags + "\n Found:\n" + _existingEquipmentTags);
                }
                HashMap<String, TableInfo.Column> _columnsEquipment = new HashMap<>(11);
                _columnsEquipment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsEquipment.put("nAttr", new TableInfo.Column("nAttr", "INTEGER", true, 0, null, 1));
                _columnsEquipment.put("equipmentLabel", new TableInfo.Column("equipmentLabel", "INTEGER", true, 0, null, 1));
                _columnsEquipment.put("equipmentTypeName", new TableInfo.Column("equipmentTypeName", "TEXT", true, 0, null, 1));
                _columnsEquipment.put("equipmentUsageTypes", new TableInfo.Column("equipmentUsageTypes", "TEXT", true, 0, null, 1));
                _columnsEquipment.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsEquipment.put("pictureThumbUrl", new TableInfo.Column("pictureThumbUrl", "TEXT", true, 0, null, 1));
                _columnsEquipment.put("pictureUrl", new TableInfo.Column("pictureUrl", "TEXT", true, 0, null, 1));
                _columnsEquipment.put("isInFacility", new TableInfo.Column("isInFacility", "INTEGER", true, 0, null, 1));
                _columnsEquipment.put("addQrCode", new TableInfo.Column("addQrCode", "INTEGER", true, 0, null, 1));
                _columnsEquipment.put("isCardio", new TableInfo.Column("isCardio", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.Index> _indicesEquipment = new HashSet<>(1);
                // The set must equal the indices actually present. An extra or missing index on
                // Equipment makes validation fail.
                _indicesEquipment.add(new TableInfo.Index("index_Equipment_equipmentUsageTypes", false, Arrays.asList("equipmentUsageTypes")));
                TableInfo _infoEquipment = new TableInfo("Equipment", _columnsEquipment, new HashSet<TableInfo.ForeignKey>(0), _indicesEquipment);
                TableInfo _existingEquipment = TableInfo.read(_db, "Equipment");
                if (_infoEquipment.equals(_existingEquipment)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "Equipment(com.solnotor.lorlalia.v2.data.training.workout.local.model.Equipment).\n Expected:\n" + _infoEquipment + "\n Found:\n" + _existingEquipment);
            }
        }, "a6700fa0793aad818efb124ea3f77c87", "69a62226d29f922037c572e050a13a39");
        // Wraps the callback in the platform helper made by the configured factory. It uses the
        // database name from the configuration.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or view dependencies. Observers can follow changes to the two
        // named tables.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "EquipmentTags", "Equipment");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both tables are emptied in one transaction, so either both end up empty or neither
            // changes.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `EquipmentTags`");
            _db.execSQL("DELETE FROM `Equipment`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps run in finally, even if a delete threw. The WAL checkpoint writes
            // pending pages into the main file. VACUUM then shrinks it, but only when no outer
            // transaction is still open, since SQLite rejects VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are declared, so version changes rely on manual migrations or
        // destructive fallback.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Registers the converters that EquipmentDaoImpl reports, keyed by the DAO interface.
        _typeConvertersMap.put(EquipmentSetup.class, EquipmentDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public EquipmentSetup getWorkoutDao() {
        EquipmentSetup equipmentSetup;
        if (this._workoutDao != null) {
            return this._workoutDao;
        }
        synchronized (this) {
            if (this._workoutDao == null) {
                this._workoutDao = new EquipmentDaoImpl(this);
            }
            equipmentSetup = this._workoutDao;
        }
        return equipmentSetup;
    }
}
