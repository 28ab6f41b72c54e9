/*
 * Stores and loads Product2 objects in the Product table. It inserts lists with INSERT OR REPLACE,
 * deletes every row, loads one product by id, and replaces the whole set inside a transaction.
 * Each operation returns through CoroutinesRoom or withTransaction, so it runs as a suspending
 * call on the database's executors and resumes the given continuation with the result. The insert
 * binds and the reads in getProduct walk the same 19 columns in the same order. Both use a single
 * Converters instance for the list, duration, price, tax and permission columns and store booleans
 * as 1 or 0. replaceProducts reuses the inherited logic but runs it inside one transaction.
 */
package com.solnotor.lorlalia.payments.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.purchase2.Duration;
import app.purchase2.ImageItem2;
import app.purchase2.Permission;
import app.purchase2.Price;
import app.purchase2.Product2;
import app.purchase2.SelectedGroup;
import app.purchase2.Tax;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.functions.Function1;

public final class ProductDao_Impl extends PaymentDatabase.ProductDao {

    /**
     * Database that every statement, query and transaction in this DAO runs against.
     */
    private final RoomDatabase database;

    /**
     * Prepared insert for Product2 rows. The column list in createQuery and the bind positions in
     * bind must stay in step, one placeholder per column.
     */
    private final EntityInsertionAdapter<Product2> insertionAdapter;

    /**
     * One Converters instance is shared by both paths: each from* call in bind has a matching to*
     * call in getProduct for the same column.
     */
    private final Converters converters = new Converters();

    /**
     * Reusable DELETE statement. Each acquire must be paired with a release so the compiled
     * statement can be handed out again to later calls.
     */
    private final SharedSQLiteStatement deleteAdapter;

    public ProductDao_Impl(RoomDatabase database) {
        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter<Product2>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row whose id already exists instead of failing.
                // Inserting a product with the same id twice therefore leaves one row holding the
                // later values.
                return "INSERT OR REPLACE INTO `Product` (`allowPurchaseForGroups`,`allowPurchaseForStatus`,`description`,`duration`,`facilityId`,`groupId`,`hasImmediatePublication`,`hasMembershipAttributions`,`id`,`imageItems`,`images`,`isPackage`,`name`,`price`,`selectedFacilities`,`selectedGroups`,`selectedStates`,`tax`,`permissions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Product2 value) {
                // Booleans are stored as 1 or 0. For example, allowPurchaseForGroups true is bound
                // as 1, and getProduct reads it back as 1 != 0, which is true.
                final int _tmp = value.getAllowPurchaseForGroups() ? 1 : 0;
                statement.bindLong(1, _tmp);
                final int _tmp_1 = value.getAllowPurchaseForStatus() ? 1 : 0;
                statement.bindLong(2, _tmp_1);
                // A null string is bound as SQL NULL rather than passed to bindString. Whether
                // NULL is accepted then depends on the column's constraint in the table.
                if (value.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDescription());
                }
                // Converter results go through the same null check, so a converter that returns
                // null stores NULL in column 4.
                final String _tmp_2 = converters.fromDuration(value.getDuration());
                if (_tmp_2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_2);
                }
                if (value.getFacilityId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFacilityId());
                }
                // groupId is a primitive int, so it needs no null branch and is bound directly as
                // a long.
                statement.bindLong(6, value.getGroupId());
                final int _tmp_3 = value.getHasImmediatePublication() ? 1 : 0;
                statement.bindLong(7, _tmp_3);
                final int _tmp_4 = value.getHasMembershipAttributions() ? 1 : 0;
                statement.bindLong(8, _tmp_4);
                if (value.getId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getId());
                }
                // List fields are turned into single TEXT values by the converters before binding;
                // imageItems goes into column 10.
                final String _tmp_5 = converters.fromImageItems(value.getImageItems());
                if (_tmp_5 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_5);
                }
                final String _tmp_6 = converters.fromStringList(value.getImages());
                if (_tmp_6 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_6);
                }
                // isPackage uses the same 1-or-0 encoding as the other booleans, at position 12.
                final int _tmp_7 = value.isPackage() ? 1 : 0;
                statement.bindLong(12, _tmp_7);
                if (value.getName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getName());
                }
                final String _tmp_8 = converters.fromPrice(value.getPrice());
                if (_tmp_8 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_8);
                }
                final String _tmp_9 = converters.fromStringList(value.getSelectedFacilities());
                if (_tmp_9 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, _tmp_9);
                }
                final String _tmp_10 = converters.fromSelectedGroups(value.getSelectedGroups());
                if (_tmp_10 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_10);
                }
                final String _tmp_11 = converters.fromStringList(value.getSelectedStates());
                if (_tmp_11 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_11);
                }
                final String _tmp_12 = converters.fromTax(value.getTax());
                if (_tmp_12 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_12);
                }
                // Position 19 is the last placeholder. A new column needs a new placeholder, a new
                // bind here and a matching read in getProduct.
                final String _tmp_13 = converters.fromPermissions(value.getPermissions());
                if (_tmp_13 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_13);
                }
            }
        };

        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every product row is removed.
                return "DELETE FROM Product";
            }
        };
    }

    @Override
    public Object insertProducts(final List<Product2> products, Continuation<? super Unit> $completion) {
        // The true flag asks CoroutinesRoom to run the Callable on the database's transaction
        // dispatcher and resume $completion with Unit when it finishes.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list is written in one transaction. A failure on any row rolls back
                // the earlier rows of the same call, and an empty list commits a transaction that
                // changes nothing.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(products);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs whether or not insert threw, closing the transaction and
                    // rolling it back on failure.
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAllProducts(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction starts, so the finally block
                // can always release it.
                final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
                database.beginTransaction();
                try {
                    // The number of deleted rows is not used; the method only reports completion.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Releasing after the transaction ends returns the shared statement for reuse
                    // by later deletes.
                    deleteAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getProduct(final String id, Continuation<? super Product2> $completion) {
        final String _sql = "SELECT * FROM Product WHERE id = ?";
        // A pooled query sized for one argument. It is released in the finally block after the
        // cursor closes, so each call must bind before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL. Because id = NULL matches no row in SQL, the call then
        // resolves to null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag marks this as a read, so the Callable is not wrapped in a transaction.
        // The cancellation signal is handed to CoroutinesRoom with it.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Product2>() {
            @Override
            public Product2 call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indices are looked up by name once, before any row is read, so the
                    // column order of SELECT * does not matter. A missing column throws here.
                    final int _cursorIndexOfAllowPurchaseForGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPurchaseForGroups");
                    final int _cursorIndexOfAllowPurchaseForStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "allowPurchaseForStatus");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfHasImmediatePublication = CursorUtil.getColumnIndexOrThrow(_cursor, "hasImmediatePublication");
                    final int _cursorIndexOfHasMembershipAttributions = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMembershipAttributions");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfImageItems = CursorUtil.getColumnIndexOrThrow(_cursor, "imageItems");
                    final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
                    final int _cursorIndexOfIsPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPackage");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                    final int _cursorIndexOfSelectedFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedFacilities");
                    final int _cursorIndexOfSelectedGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedGroups");
                    final int _cursorIndexOfSelectedStates = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedStates");
                    final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
                    final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
                    final Product2 _result;
                    // Only the first row is used. Since id is the primary key, at most one row can
                    // match.
                    if (_cursor.moveToFirst()) {
                        final boolean _tmpAllowPurchaseForGroups;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfAllowPurchaseForGroups);
                        // Any non-zero integer counts as true, not only 1.
                        _tmpAllowPurchaseForGroups = _tmp != 0;
                        final boolean _tmpAllowPurchaseForStatus;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAllowPurchaseForStatus);
                        _tmpAllowPurchaseForStatus = _tmp_1 != 0;
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmp_2;
                        // Nullable columns are read as null first and then passed to the
                        // converter, which decides what Duration a NULL column becomes.
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDuration);
                        }
                        final Duration _tmpDuration;
                        _tmpDuration = converters.toDuration(_tmp_2);
                        final String _tmpFacilityId;
                        if (_cursor.isNull(_cursorIndexOfFacilityId)) {
                            _tmpFacilityId = null;
                        } else {
                            _tmpFacilityId = _cursor.getString(_cursorIndexOfFacilityId);
                        }
                        final int _tmpGroupId;
                        // groupId is read as a plain int. A NULL stored here would come back as 0,
                        // although the column is declared NOT NULL.
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                        final boolean _tmpHasImmediatePublication;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfHasImmediatePublication);
                        _tmpHasImmediatePublication = _tmp_3 != 0;
                        final boolean _tmpHasMembershipAttributions;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfHasMembershipAttributions);
                        _tmpHasMembershipAttributions = _tmp_4 != 0;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfImageItems)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfImageItems);
                        }
                        final List<ImageItem2> _tmpImageItems;
                        // The list columns are decoded from TEXT by the matching converters, in
                        // the same way as duration.
                        _tmpImageItems = converters.toImageItems(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfImages)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfImages);
                        }
                        final List<String> _tmpImages;
                        _tmpImages = converters.toStringList(_tmp_6);
                        final boolean _tmpIsPackage;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsPackage);
                        _tmpIsPackage = _tmp_7 != 0;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPrice)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPrice);
                        }
                        final Price _tmpPrice;
                        _tmpPrice = converters.toPrice(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfSelectedFacilities)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfSelectedFacilities);
                        }
                        final List<String> _tmpSelectedFacilities;
                        _tmpSelectedFacilities = converters.toStringList(_tmp_9);
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfSelectedGroups)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfSelectedGroups);
                        }
                        final List<SelectedGroup> _tmpSelectedGroups;
                        _tmpSelectedGroups = converters.toSelectedGroups(_tmp_10);
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfSelectedStates)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfSelectedStates);
                        }
                        final List<String> _tmpSelectedStates;
                        _tmpSelectedStates = converters.toStringList(_tmp_11);
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfTax)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfTax);
                        }
                        final Tax _tmpTax;
                        _tmpTax = converters.toTax(_tmp_12);
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfPermissions)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfPermissions);
                        }
                        final List<Permission> _tmpPermissions;
                        // permissions is the last column read, matching the last bind position,
                        // 19, in the insert.
                        _tmpPermissions = converters.toPermissions(_tmp_13);
                        // Values are passed in the same order as the insert's column list, from
                        // allowPurchaseForGroups through permissions.
                        _result = new Product2(_tmpAllowPurchaseForGroups,_tmpAllowPurchaseForStatus,_tmpDescription,_tmpDuration,_tmpFacilityId,_tmpGroupId,_tmpHasImmediatePublication,_tmpHasMembershipAttributions,_tmpId,_tmpImageItems,_tmpImages,_tmpIsPackage,_tmpName,_tmpPrice,_tmpSelectedFacilities,_tmpSelectedGroups,_tmpSelectedStates,_tmpTax,_tmpPermissions);
                    } else {
                        // When no row matches, the result is null instead of an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query returned to its pool even if a converter
                    // throws during the read.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object replaceProducts(final List<Product2> products, Continuation<? super Unit> $completion) {
        // Runs the inherited implementation inside a single database transaction.
        return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> __cont) {
                // ProductDao_Impl.super calls the parent's own replaceProducts rather than this
                // override, which avoids endless recursion. If that code throws, withTransaction
                // rolls back everything it wrote.
                return ProductDao_Impl.super.replaceProducts(products, __cont);
            }
        }, $completion);
    }

    /**
     * This DAO needs no type converters, and PaymentDatabase_Impl records this empty list for
     * ProductDao.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
