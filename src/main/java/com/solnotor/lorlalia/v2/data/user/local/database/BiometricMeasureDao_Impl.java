/*
 * Saves and reads BiometricMeasure rows through Room, using suspending calls. An insertion adapter
 * binds the fourteen entity fields, in the order of its INSERT OR REPLACE column list. insertAll
 * runs that adapter over a whole list inside one transaction. findByType looks up rows by type and
 * rebuilds the first match column by column. Both directions share one Converters instance, which
 * turns Date fields into epoch-long timestamps and back.
 */
package com.solnotor.lorlalia.v2.data.user.local.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import lorlalia.sync.ItemDataSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.model.BiometricMeasure;

public final class BiometricMeasureDao_Impl extends ItemDataSource {
    /**
     * Used by bind for dateToTimestamp and by findByType for timestampToDate. Dates are stored as
     * nullable longs.
     */
    private final Converters __converters = new Converters();
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<BiometricMeasure> __insertionAdapterOfBiometricMeasure;

    public BiometricMeasureDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        // The adapter is bound to the same database as the queries, so its inserts join the
        // transaction opened in insertAll.
        this.__insertionAdapterOfBiometricMeasure = new EntityInsertionAdapter<BiometricMeasure>(__db2) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes on a key or unique constraint is replaced
                // instead of raising an error. The fourteen placeholders line up with bind indices
                // 1 to 14.
                return "INSERT OR REPLACE INTO `BiometricMeasure` (`userMeasurementId`,`measureDescriptorId`,`measuredOn`,`storedValue`,`value`,`displayValue`,`unitOfMeasure`,`biometricDescriptorId`,`name`,`type`,`category`,`subCategory`,`calculated`,`lastUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BiometricMeasure entity) {
                // Nullable string fields are bound as SQL NULL when absent, instead of passing
                // null to bindString.
                if (entity.getUserMeasurementId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserMeasurementId());
                }
                if (entity.getMeasureDescriptorId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMeasureDescriptorId());
                }
                // A null measuredOn, or a null from the converter, is stored as NULL in column 3.
                Long _tmp = BiometricMeasureDao_Impl.this.__converters.dateToTimestamp(entity.getMeasuredOn());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp.longValue());
                }
                // storedValue and value are primitive doubles, so they are always bound and can
                // never be NULL.
                statement.bindDouble(4, entity.getStoredValue());
                statement.bindDouble(5, entity.getValue());
                if (entity.getDisplayValue() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDisplayValue());
                }
                if (entity.getUnitOfMeasure() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUnitOfMeasure());
                }
                if (entity.getBiometricDescriptorId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getBiometricDescriptorId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getName());
                }
                if (entity.getType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getType());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCategory());
                }
                if (entity.getSubCategory() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getSubCategory());
                }
                // The boolean is stored as 1 or 0.
                statement.bindLong(13, entity.getCalculated() ? 1 : 0);
                Long _tmp_1 = BiometricMeasureDao_Impl.this.__converters.dateToTimestamp(entity.getLastUpdate());
                if (_tmp_1 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_1.longValue());
                }
            }
        };
    }

    @Override
    public Object insertAll(final List<BiometricMeasure> measures, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                BiometricMeasureDao_Impl.this.__db.beginTransaction();
                try {
                    BiometricMeasureDao_Impl.this.__insertionAdapterOfBiometricMeasure.insert(measures);
                    BiometricMeasureDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BiometricMeasureDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByType(String type, Continuation<? super BiometricMeasure> $completion) {
        // The query is acquired with one argument slot. A null type binds NULL, and since type =
        // NULL never matches in SQL, that case returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BiometricMeasure WHERE type = ?", 1);
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }
        // The false flag means no transaction is opened. The cancellation signal lets a cancelled
        // coroutine abort the running query.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<BiometricMeasure>() {
            @Override
            public BiometricMeasure call() throws Exception {
                BiometricMeasure _result;
                Long _tmp;
                Long _tmp_1;
                Cursor _cursor = DBUtil.query(BiometricMeasureDao_Impl.this.__db, _statement, false, null);
                try {
                    // Columns are looked up by name because the query uses SELECT *. A missing
                    // column throws instead of reading the wrong one.
                    int _cursorIndexOfUserMeasurementId = CursorUtil.getColumnIndexOrThrow(_cursor, "userMeasurementId");
                    int _cursorIndexOfMeasureDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "measureDescriptorId");
                    int _cursorIndexOfMeasuredOn = CursorUtil.getColumnIndexOrThrow(_cursor, "measuredOn");
                    int _cursorIndexOfStoredValue = CursorUtil.getColumnIndexOrThrow(_cursor, "storedValue");
                    int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
                    int _cursorIndexOfDisplayValue = CursorUtil.getColumnIndexOrThrow(_cursor, "displayValue");
                    int _cursorIndexOfUnitOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitOfMeasure");
                    int _cursorIndexOfBiometricDescriptorId = CursorUtil.getColumnIndexOrThrow(_cursor, "biometricDescriptorId");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
                    int _cursorIndexOfCalculated = CursorUtil.getColumnIndexOrThrow(_cursor, "calculated");
                    int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
                    // Only the first row is read. The query has no ORDER BY, so if several rows
                    // share the type, which one comes back is not fixed. A query with no rows
                    // yields null.
                    if (_cursor.moveToFirst()) {
                        String _tmpUserMeasurementId = _cursor.isNull(_cursorIndexOfUserMeasurementId) ? null : _cursor.getString(_cursorIndexOfUserMeasurementId);
                        String _tmpMeasureDescriptorId = _cursor.isNull(_cursorIndexOfMeasureDescriptorId) ? null : _cursor.getString(_cursorIndexOfMeasureDescriptorId);
                        // A NULL timestamp stays null, instead of becoming 0 via getLong, and the
                        // converter receives that null.
                        if (_cursor.isNull(_cursorIndexOfMeasuredOn)) {
                            _tmp = null;
                        } else {
                            _tmp = Long.valueOf(_cursor.getLong(_cursorIndexOfMeasuredOn));
                        }
                        Date _tmpMeasuredOn = BiometricMeasureDao_Impl.this.__converters.timestampToDate(_tmp);
                        double _tmpStoredValue = _cursor.getDouble(_cursorIndexOfStoredValue);
                        double _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
                        String _tmpDisplayValue = _cursor.isNull(_cursorIndexOfDisplayValue) ? null : _cursor.getString(_cursorIndexOfDisplayValue);
                        String _tmpUnitOfMeasure = _cursor.isNull(_cursorIndexOfUnitOfMeasure) ? null : _cursor.getString(_cursorIndexOfUnitOfMeasure);
                        String _tmpBiometricDescriptorId = _cursor.isNull(_cursorIndexOfBiometricDescriptorId) ? null : _cursor.getString(_cursorIndexOfBiometricDescriptorId);
                        String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpCategory = _cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory);
                        String _tmpSubCategory = _cursor.isNull(_cursorIndexOfSubCategory) ? null : _cursor.getString(_cursorIndexOfSubCategory);
                        // Any stored value other than 0 reads back as true. For example, 1 gives
                        // true and 0 gives false.
                        boolean _tmpCalculated = true;
                        if (_cursor.getInt(_cursorIndexOfCalculated) == 0) {
                            _tmpCalculated = false;
                        }
                        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = Long.valueOf(_cursor.getLong(_cursorIndexOfLastUpdate));
                        }
                        // Arguments go to the constructor by position. Their order must follow the
                        // constructor's parameters, not the column order.
                        _result = new BiometricMeasure(_tmpUserMeasurementId, _tmpMeasureDescriptorId, _tmpMeasuredOn, _tmpStoredValue, _tmpValue, _tmpDisplayValue, _tmpUnitOfMeasure, _tmpBiometricDescriptorId, _tmpName, _tmpType, _tmpCategory, _tmpSubCategory, _tmpCalculated, BiometricMeasureDao_Impl.this.__converters.timestampToDate(_tmp_1));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the statement returned to Room's query pool even if
                    // reading throws. Because the statement is acquired outside the callable, each
                    // findByType call runs its query once.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * This DAO reports no converters for Room to supply.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
