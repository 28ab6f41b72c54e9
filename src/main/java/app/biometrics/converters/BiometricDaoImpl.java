package app.biometrics.converters;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import biometrics.BiometricCategory;
import biometrics.BiometricDescriptor;
import biometrics.MeasurementDescriptor;

import java.lang.Class;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the three ProgressDatabase tables. Each set* call replaces the whole table
 * in one transaction (delete all, then insert), so a failed write leaves the old rows in place.
 * Enums are stored by name, categories and descriptor lists as Gson JSON (BiometricTypeConverters).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BiometricDaoImpl implements BiometricStore {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BiometricCategory> __insertionAdapterOfBiometricCategory;

  private final EntityInsertionAdapter<BiometricDescriptor> __insertionAdapterOfBiometricDescriptor;

  private final EntityInsertionAdapter<MeasurementDescriptor> __insertionAdapterOfMeasurementDescriptor;

  private final BiometricTypeConverters __biometricTypeConverters = new BiometricTypeConverters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategories;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDescriptors;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDescriptions;

  public BiometricDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBiometricCategory = new EntityInsertionAdapter<BiometricCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BiometricCategory` (`name`,`type`,`pictureUrl`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiometricCategory value) {
        stmt.bindString(1, value.getName());
        final String _tmp = __biometricTypeConverters.biometricCategoryToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindString(3, value.getPictureUrl());
      }
    };
    this.__insertionAdapterOfBiometricDescriptor = new EntityInsertionAdapter<BiometricDescriptor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BiometricDescriptor` (`id`,`name`,`unit`,`category`,`increment`,`pictureUrl`,`rangeMin`,`rangeMax`,`idealRangeMin`,`idealRangeMax`,`unitString`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiometricDescriptor value) {
        bindDescriptor(stmt, value);
      }
    };
    this.__insertionAdapterOfMeasurementDescriptor = new EntityInsertionAdapter<MeasurementDescriptor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MeasurementDescriptor` (`id`,`name`,`biometrics`,`category`,`pictureUrl`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeasurementDescriptor value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, __biometricTypeConverters.serializeDescriptors(value.getBiometrics()));
        if (value.getCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __biometricTypeConverters.serializeCategory(value.getCategory()));
        }
        stmt.bindString(5, value.getPictureUrl());
      }
    };
    this.__preparedStmtOfDeleteCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM BiometricCategory";
      }
    };
    this.__preparedStmtOfDeleteDescriptors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM BiometricDescriptor";
      }
    };
    this.__preparedStmtOfDeleteDescriptions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM MeasurementDescriptor";
      }
    };
  }

  private void bindDescriptor(SupportSQLiteStatement stmt, BiometricDescriptor value) {
    stmt.bindString(1, value.getId());
    stmt.bindString(2, value.getName());
    final String _tmp = __biometricTypeConverters.measurementUnitToString(value.getUnit());
    if (_tmp == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp);
    }
    if (value.getCategory() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, __biometricTypeConverters.serializeCategory(value.getCategory()));
    }
    stmt.bindDouble(5, value.getIncrement());
    stmt.bindString(6, value.getPictureUrl());
    stmt.bindDouble(7, value.getMinValue());
    stmt.bindDouble(8, value.getMaxValue());
    if (value.getLowerBound() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindDouble(9, value.getLowerBound());
    }
    if (value.getUpperBound() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindDouble(10, value.getUpperBound());
    }
    stmt.bindString(11, value.getUnitOfMeasureString());
  }

  private void replaceAll(SharedSQLiteStatement delete, Runnable insert) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    final SupportSQLiteStatement _stmt = delete.acquire();
    try {
      _stmt.executeUpdateDelete();
      insert.run();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      delete.release(_stmt);
    }
  }

  @Override
  public void setCategories(final List<BiometricCategory> categories) {
    replaceAll(__preparedStmtOfDeleteCategories, () -> __insertionAdapterOfBiometricCategory.insert(categories));
  }

  @Override
  public void setDescriptors(final List<BiometricDescriptor> descriptors) {
    replaceAll(__preparedStmtOfDeleteDescriptors, () -> __insertionAdapterOfBiometricDescriptor.insert(descriptors));
  }

  @Override
  public void setDescriptions(final List<MeasurementDescriptor> descriptions) {
    replaceAll(__preparedStmtOfDeleteDescriptions, () -> __insertionAdapterOfMeasurementDescriptor.insert(descriptions));
  }

  @Override
  public List<BiometricCategory> getCategories() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BiometricCategory", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final List<BiometricCategory> _result = new ArrayList<BiometricCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new BiometricCategory(
            _cursor.getString(_cursorIndexOfName),
            __biometricTypeConverters.parseBiometricCategory(_cursor.getString(_cursorIndexOfType)),
            _cursor.getString(_cursorIndexOfPictureUrl)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BiometricDescriptor findDescriptor(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BiometricDescriptor WHERE id = ?", 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        return readDescriptor(_cursor);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private BiometricDescriptor readDescriptor(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
    final int _cursorIndexOfIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "increment");
    final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
    final int _cursorIndexOfRangeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeMin");
    final int _cursorIndexOfRangeMax = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeMax");
    final int _cursorIndexOfIdealRangeMin = CursorUtil.getColumnIndexOrThrow(_cursor, "idealRangeMin");
    final int _cursorIndexOfIdealRangeMax = CursorUtil.getColumnIndexOrThrow(_cursor, "idealRangeMax");
    final int _cursorIndexOfUnitString = CursorUtil.getColumnIndexOrThrow(_cursor, "unitString");
    final BiometricDescriptor _item = new BiometricDescriptor(
        _cursor.getString(_cursorIndexOfId),
        _cursor.getString(_cursorIndexOfName),
        __biometricTypeConverters.parseMeasurementUnit(_cursor.getString(_cursorIndexOfUnit)),
        _cursor.isNull(_cursorIndexOfCategory) ? null : __biometricTypeConverters.parseCategory(_cursor.getString(_cursorIndexOfCategory)),
        _cursor.getDouble(_cursorIndexOfIncrement),
        _cursor.getString(_cursorIndexOfPictureUrl),
        _cursor.getDouble(_cursorIndexOfRangeMin),
        _cursor.getDouble(_cursorIndexOfRangeMax),
        _cursor.isNull(_cursorIndexOfIdealRangeMin) ? null : _cursor.getDouble(_cursorIndexOfIdealRangeMin),
        _cursor.isNull(_cursorIndexOfIdealRangeMax) ? null : _cursor.getDouble(_cursorIndexOfIdealRangeMax),
        new ArrayList<>(),
        new ArrayList<>());
    _item.setUnitOfMeasureString(_cursor.getString(_cursorIndexOfUnitString));
    return _item;
  }

  @Override
  public List<MeasurementDescriptor> getDescriptions() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MeasurementDescriptor", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBiometrics = CursorUtil.getColumnIndexOrThrow(_cursor, "biometrics");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final List<MeasurementDescriptor> _result = new ArrayList<MeasurementDescriptor>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new MeasurementDescriptor(
            _cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfName),
            __biometricTypeConverters.parseDescriptors(_cursor.getString(_cursorIndexOfBiometrics)),
            _cursor.isNull(_cursorIndexOfCategory) ? null : __biometricTypeConverters.parseCategory(_cursor.getString(_cursorIndexOfCategory)),
            _cursor.getString(_cursorIndexOfPictureUrl)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
