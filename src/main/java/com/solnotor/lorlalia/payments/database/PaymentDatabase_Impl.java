/*
 * Provides the SQLite storage behind PaymentDatabase, with three tables: Product, Subscription and
 * PurchaseWithHistory. createOpenHelper installs a RoomOpenHelper delegate for schema version 4
 * that creates, drops, validates and opens that schema. On open, the delegate stores the
 * connection and starts the invalidation tracker before any user callback runs.
 * createInvalidationTracker names the same three tables, so writes to them reach observers, and
 * clearAllTables empties all three in one transaction. The two DAO getters build their DAO lazily
 * under this instance's lock, and getRequiredTypeConverters reports the converter needs of each
 * DAO class.
 */
package com.solnotor.lorlalia.payments.database;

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

public final class PaymentDatabase_Impl extends PaymentDatabase {

    /**
     * Cached Product DAO, built on the first productDao call. It is volatile so that a thread
     * taking the unlocked fast path sees a fully constructed instance published by another thread.
     */
    private volatile PaymentDatabase.ProductDao productDao;
    /**
     * Cached PurchaseDao returned by purchaseDao, built lazily under the same lock as productDao.
     */
    private volatile PaymentDatabase.PurchaseDao subscriptionDao;

    @Override
    public PaymentDatabase.ProductDao productDao() {
        // Double-checked locking: once the DAO exists, callers skip the lock. The second null
        // check inside the lock stops two threads that both saw null from building two instances.
        if (productDao != null) {
            return productDao;
        } else {
            synchronized(this) {
                if (productDao == null) {
                    productDao = new ProductDao_Impl(this);
                }
                return productDao;
            }
        }
    }

    @Override
    public PaymentDatabase.PurchaseDao purchaseDao() {
        // Same double-checked pattern as productDao, sharing this instance as the monitor, so only
        // one of the two DAOs is being built at any moment.
        if (subscriptionDao != null) {
            return subscriptionDao;
        } else {
            synchronized(this) {
                if (subscriptionDao == null) {
                    // The implementation gets this database and becomes the single PurchaseDao
                    // this instance returns from then on.
                    subscriptionDao = new PurchaseWithHistoryDaoImpl(this);
                }
                return subscriptionDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread before any SQL runs, so the blocking deletes and VACUUM below
        // never stall the UI thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The three deletes share one transaction. If any DELETE throws, setTransactionSuccessful
        // is skipped and none of the tables is left partly cleared.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Product`");
            _db.execSQL("DELETE FROM `Subscription`");
            _db.execSQL("DELETE FROM `PurchaseWithHistory`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws, which closes the transaction and
            // rolls it back in that case.
            super.endTransaction();
            // A full WAL checkpoint writes the committed deletes back into the main database file.
            // The cursor is closed at once because only the checkpoint's side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it only runs once no transaction is
            // still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps stay empty. The table names that follow
        // must match the tables created in createAllTables, or writes to a missing name would not
        // notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Product","Subscription","PurchaseWithHistory");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The version given to the delegate is what RoomOpenHelper compares against the file's
        // stored version to choose between creating, migrating or recreating the schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Nullability here must agree with onValidateSchema and with the DAO binds. In
                // Product only duration, price and tax may be NULL, and id is the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`allowPurchaseForGroups` INTEGER NOT NULL, `allowPurchaseForStatus` INTEGER NOT NULL, `description` TEXT NOT NULL, `duration` TEXT, `facilityId` TEXT NOT NULL, `groupId` INTEGER NOT NULL, `hasImmediatePublication` INTEGER NOT NULL, `hasMembershipAttributions` INTEGER NOT NULL, `id` TEXT NOT NULL, `imageItems` TEXT NOT NULL, `images` TEXT NOT NULL, `isPackage` INTEGER NOT NULL, `name` TEXT NOT NULL, `price` TEXT, `selectedFacilities` TEXT NOT NULL, `selectedGroups` TEXT NOT NULL, `selectedStates` TEXT NOT NULL, `tax` TEXT, `permissions` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // In Subscription, startDate, currentPeriodStart, currentPeriodEnd,
                // expirationTime, price, trialStart, trialEnd and paymentMethod may be NULL. Every
                // other column is NOT NULL and id is the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Subscription` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `facilityId` TEXT NOT NULL, `subscriptionId` TEXT NOT NULL, `status` TEXT NOT NULL, `startDate` INTEGER, `currentPeriodStart` INTEGER, `currentPeriodEnd` INTEGER, `expirationTime` INTEGER, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `images` TEXT NOT NULL, `price` TEXT, `currency` TEXT NOT NULL, `interval` TEXT NOT NULL, `intervalCount` INTEGER NOT NULL, `trialStart` INTEGER, `trialEnd` INTEGER, `paymentMethod` TEXT, `permissions` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Only id is required here; isPackage, purchase and historyItemList may all be
                // NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PurchaseWithHistory` (`id` TEXT NOT NULL, `isPackage` INTEGER, `purchase` TEXT, `historyItemList` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity string stored here must equal the one passed to RoomOpenHelper
                // below. On open the two are compared to detect a file whose schema no longer
                // matches this code. INSERT OR REPLACE keeps a single row however often this runs.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb15160be85b9458fe7d1bee73312284')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the three entity tables are dropped. room_master_table stays, and
                // createAllTables later overwrites its row through INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `Product`");
                _db.execSQL("DROP TABLE IF EXISTS `Subscription`");
                _db.execSQL("DROP TABLE IF EXISTS `PurchaseWithHistory`");
                // mCallbacks may be null when no callbacks were registered, so every callback loop checks
                // it first.
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Each registered callback is told that the old data was dropped instead
                        // of migrated.
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Each registered callback is given the newly created database.
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before the tracker starts and before callbacks run, so
                // anything they do through this database uses the open connection.
                PaymentDatabase_Impl.this.mDatabase = _db;
                // Starts invalidation tracking on this connection, so later writes to the three
                // tables can be reported to observers.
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
                // Any FTS sync triggers are removed before migrations run, so they cannot fire
                // against tables that are changing.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Each expected column gives its name, type affinity, NOT NULL flag and
                // primary-key position (1 for id, 0 for the rest), followed by a null default. The
                // capacity of 19 matches Product's 19 columns.
                final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(19);
                _columnsProduct.put("allowPurchaseForGroups", new TableInfo.Column("allowPurchaseForGroups", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("allowPurchaseForStatus", new TableInfo.Column("allowPurchaseForStatus", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                _columnsProduct.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                _columnsProduct.put("facilityId", new TableInfo.Column("facilityId", "TEXT", true, 0, null, 1));
                _columnsProduct.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("hasImmediatePublication", new TableInfo.Column("hasImmediatePublication", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("hasMembershipAttributions", new TableInfo.Column("hasMembershipAttributions", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsProduct.put("imageItems", new TableInfo.Column("imageItems", "TEXT", true, 0, null, 1));
                _columnsProduct.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                _columnsProduct.put("isPackage", new TableInfo.Column("isPackage", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsProduct.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                _columnsProduct.put("selectedFacilities", new TableInfo.Column("selectedFacilities", "TEXT", true, 0, null, 1));
                _columnsProduct.put("selectedGroups", new TableInfo.Column("selectedGroups", "TEXT", true, 0, null, 1));
                _columnsProduct.put("selectedStates", new TableInfo.Column("selectedStates", "TEXT", true, 0, null, 1));
                _columnsProduct.put("tax", new TableInfo.Column("tax", "TEXT", false, 0, null, 1));
                _columnsProduct.put("permissions", new TableInfo.Column("permissions", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                // Reads the columns, foreign keys and indices that actually exist in the opened
                // file. TableInfo.equals compares these with the expectation built above.
                final TableInfo _existingProduct = TableInfo.read(_db, "Product");
                // Tables are checked in order and the first mismatch returns at once, so a failure
                // report names one table and lists its expected and found schemas.
                if (!_infoProduct.equals(_existingProduct)) {
                    return new RoomOpenHelper.ValidationResult(false, "Product(com.solnotor.lorlalia.payments.local.model.Product).\n"
                            + " Expected:\n" + _infoProduct + "\n"
                            + " Found:\n" + _existingProduct);
                }
                // Same check for Subscription's 20 columns, again with id as the only primary-key
                // column.
                final HashMap<String, TableInfo.Column> _columnsSubscription = new HashMap<String, TableInfo.Column>(20);
                _columnsSubscription.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsSubscription.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                _columnsSubscription.put("facilityId", new TableInfo.Column("facilityId", "TEXT", true, 0, null, 1));
                _columnsSubscription.put("subscriptionId", new TableInfo.Column("subscriptionId", "TEXT", true, 0, null, 1));
                _columnsSubscription.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsSubscription.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0, null, 1));
                _columnsSubscription.put("currentPeriodStart", new TableInfo.Column("currentPeriodStart", "INTEGER", false, 0, null, 1));
                _columnsSubscription.put("currentPeriodEnd", new TableInfo.Column("currentPeriodEnd", "INTEGER", false, 0, null, 1));
                _columnsSubscription.put("expirationTime", new TableInfo.Column("expirationTime", "INTEGER", false, 0, null, 1));
                _columnsSubscription.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsSubscription.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                _columnsSubscription.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
                _columnsSubscription.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                _columnsSubscription.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
                _columnsSubscription.put("interval", new TableInfo.Column("interval", "TEXT", true, 0, null, 1));
                _columnsSubscription.put("intervalCount", new TableInfo.Column("intervalCount", "INTEGER", true, 0, null, 1));
                _columnsSubscription.put("trialStart", new TableInfo.Column("trialStart", "INTEGER", false, 0, null, 1));
                _columnsSubscription.put("trialEnd", new TableInfo.Column("trialEnd", "INTEGER", false, 0, null, 1));
                _columnsSubscription.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", false, 0, null, 1));
                _columnsSubscription.put("permissions", new TableInfo.Column("permissions", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSubscription = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSubscription = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSubscription = new TableInfo("Subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription);
                final TableInfo _existingSubscription = TableInfo.read(_db, "Subscription");
                if (!_infoSubscription.equals(_existingSubscription)) {
                    return new RoomOpenHelper.ValidationResult(false, "Subscription(com.solnotor.lorlalia.payments.local.model.Subscription).\n"
                            + " Expected:\n" + _infoSubscription + "\n"
                            + " Found:\n" + _existingSubscription);
                }
                // Same check for PurchaseWithHistory's 4 columns. Here id is the only NOT NULL
                // column.
                final HashMap<String, TableInfo.Column> _columnsPurchaseWithHistory = new HashMap<String, TableInfo.Column>(4);
                _columnsPurchaseWithHistory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPurchaseWithHistory.put("isPackage", new TableInfo.Column("isPackage", "INTEGER", false, 0, null, 1));
                _columnsPurchaseWithHistory.put("purchase", new TableInfo.Column("purchase", "TEXT", false, 0, null, 1));
                _columnsPurchaseWithHistory.put("historyItemList", new TableInfo.Column("historyItemList", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseWithHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPurchaseWithHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPurchaseWithHistory = new TableInfo("PurchaseWithHistory", _columnsPurchaseWithHistory, _foreignKeysPurchaseWithHistory, _indicesPurchaseWithHistory);
                final TableInfo _existingPurchaseWithHistory = TableInfo.read(_db, "PurchaseWithHistory");
                if (!_infoPurchaseWithHistory.equals(_existingPurchaseWithHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "PurchaseWithHistory(com.solnotor.lorlalia.payments.local.model.PurchaseWithHistory).\n"
                            + " Expected:\n" + _infoPurchaseWithHistory + "\n"
                            + " Found:\n" + _existingPurchaseWithHistory);
                }
                // Reached only when all three tables match their expected schemas.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cb15160be85b9458fe7d1bee73312284", "4e99a901d89519a2db940717194610d5");
        // The helper configuration takes its context and file name from the Room configuration.
        // The RoomOpenHelper serves as its callback, so create, upgrade and open events reach the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The configured factory builds the real helper, so the SQLite implementation comes from
        // the configuration rather than from this class.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so the spec map is not read and an empty list is
        // returned.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, because no auto-migration requires a spec class.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the converter classes its implementation reports. ProductDao_Impl
        // reports an empty list, so no converter is required for ProductDao.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PaymentDatabase.ProductDao.class, ProductDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PaymentDatabase.PurchaseDao.class, PurchaseWithHistoryDaoImpl.getDependencies());
        return _typeConvertersMap;
    }
}
