/*
 * Persists equipment rows and one tag-settings record through Room. Two insert adapters bind
 * entity getters to positional SQL parameters. A shared converter turns the tag map, code list and
 * date into strings and longs and back, and the read methods rebuild entities from cursor columns
 * found by name. Each write runs in its own transaction, and updateEquipment wraps the inherited
 * logic in one more, so that work commits or rolls back as a unit.
 */
package app.db.equipment;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.equipment.Equipment;
import app.equipment.EquipmentTags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EquipmentDaoImpl extends EquipmentSetup {
  // Database used by every adapter, statement and query below, and the source of the transactions
  // they run in.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EquipmentTags> __insertionAdapterOfEquipmentTags;

  private final EntityInsertionAdapter<Equipment> __insertionAdapterOfEquipment;

  // Shared by the binders and the read methods, so a value written through one conversion is read
  // back through its counterpart.
  private final EquipmentMapConverter converters = new EquipmentMapConverter();

  // Reusable DELETE statement; prepare acquires it and hands it back in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEquipment;

  // Builds both insert adapters and the delete statement once, all tied to this database.
  public EquipmentDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEquipmentTags = new EntityInsertionAdapter<EquipmentTags>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE swaps out a row with a conflicting key instead of failing. The four
        // placeholders match bind indices 1 to 4.
        return "INSERT OR REPLACE INTO `EquipmentTags` (`id`,`tags`,`strengthEqCodesWithActiveNFC`,`lastUpdate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EquipmentTags value) {
        stmt.bindLong(1, value.getId());
        final String _tmp = converters.toJson(value.getTags());
        // bindString does not take null, so a null converter result is stored as SQL NULL instead.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // The code list is stored as one string by listToJson and read back by stringToList.
        final String _tmp_1 = converters.listToJson(value.getStrengthEqCodesWithActiveNFC());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // The date is stored as the Long the converter returns, or as NULL when the converter
        // gives null.
        final Long _tmp_2 = converters.dateToLong(value.getLastUpdate());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfEquipment = new EntityInsertionAdapter<Equipment>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders are bound in the same order below, and a conflicting key replaces
        // the stored row.
        return "INSERT OR REPLACE INTO `Equipment` (`id`,`nAttr`,`equipmentLabel`,`equipmentTypeName`,`equipmentUsageTypes`,`name`,`pictureThumbUrl`,`pictureUrl`,`isInFacility`,`addQrCode`,`isCardio`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Equipment value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // These two are bound without a null check, matching the getInt reads in getEquipment.
        stmt.bindLong(2, value.getNAttr());
        stmt.bindLong(3, value.getEquipmentLabel());
        if (value.getEquipmentTypeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEquipmentTypeName());
        }
        if (value.getEquipmentUsageTypes() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEquipmentUsageTypes());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getPictureThumbUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPictureThumbUrl());
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPictureUrl());
        }
        // Booleans are stored as 1 or 0, and getEquipment maps any non-zero value back to true.
        final int _tmp = value.isInFacility() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1 = value.getAddQrCode() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2 = value.isCardio() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteAllEquipment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every Equipment row and leaves the EquipmentTags table as it is.
        final String _query = "DELETE FROM Equipment";
        return _query;
      }
    };
  }

  @Override
  public EquipmentTags getSettings() {
    // LIMIT 1 means only one settings row is ever read, whichever the query returns first.
    final String _sql = "SELECT * FROM EquipmentTags LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are found by column name, so the table's column order does not matter, but a
      // missing column throws.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStrengthEqCodesWithActiveNFC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "strengthEqCodesWithActiveNFC");
      final int _cursorIndexOfLastUpdate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final EquipmentTags _result;
      // An empty table gives null, so callers must handle a missing settings record.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        final LinkedHashMap<String, LinkedList<Integer>> _tmpTags;
        // A NULL column reaches the converter as null, and what it returns for that is up to the
        // converter.
        _tmpTags = converters.fromJson(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStrengthEqCodesWithActiveNFC)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStrengthEqCodesWithActiveNFC);
        }
        final List<Integer> _tmpStrengthEqCodesWithActiveNFC;
        _tmpStrengthEqCodesWithActiveNFC = converters.stringToList(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastUpdate);
        }
        final Date _tmpLastUpdate;
        _tmpLastUpdate = converters.longToDate(_tmp_2);
        // Arguments follow the constructor order: id, tags, codes, last update.
        _result = new EquipmentTags(_tmpId,_tmpTags,_tmpStrengthEqCodesWithActiveNFC,_tmpLastUpdate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setSettings(final EquipmentTags tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inside the transaction, the insert is kept only once setTransactionSuccessful is reached;
      // an exception makes endTransaction roll it back.
      __insertionAdapterOfEquipmentTags.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Equipment> getEquipment() {
    final String _sql = "SELECT * FROM Equipment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNAttr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nAttr");
      final int _cursorIndexOfEquipmentLabel = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentLabel");
      final int _cursorIndexOfEquipmentTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentTypeName");
      final int _cursorIndexOfEquipmentUsageTypes = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentUsageTypes");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPictureThumbUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pictureThumbUrl");
      final int _cursorIndexOfPictureUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfIsInFacility = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isInFacility");
      final int _cursorIndexOfAddQrCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "addQrCode");
      final int _cursorIndexOfIsCardio = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isCardio");
      // Sized to the row count; an empty table returns an empty list, never null.
      final List<Equipment> _result = new ArrayList<Equipment>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, including the
      // first.
      while(_cursor.moveToNext()) {
        final Equipment _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpNAttr;
        _tmpNAttr = _cursor.getInt(_cursorIndexOfNAttr);
        final int _tmpEquipmentLabel;
        _tmpEquipmentLabel = _cursor.getInt(_cursorIndexOfEquipmentLabel);
        final String _tmpEquipmentTypeName;
        if (_cursor.isNull(_cursorIndexOfEquipmentTypeName)) {
          _tmpEquipmentTypeName = null;
        } else {
          _tmpEquipmentTypeName = _cursor.getString(_cursorIndexOfEquipmentTypeName);
        }
        final String _tmpEquipmentUsageTypes;
        if (_cursor.isNull(_cursorIndexOfEquipmentUsageTypes)) {
          _tmpEquipmentUsageTypes = null;
        } else {
          _tmpEquipmentUsageTypes = _cursor.getString(_cursorIndexOfEquipmentUsageTypes);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPictureThumbUrl;
        if (_cursor.isNull(_cursorIndexOfPictureThumbUrl)) {
          _tmpPictureThumbUrl = null;
        } else {
          _tmpPictureThumbUrl = _cursor.getString(_cursorIndexOfPictureThumbUrl);
        }
        final String _tmpPictureUrl;
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        final boolean _tmpIsInFacility;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInFacility);
        // Any non-zero stored value is read as true, not only 1.
        _tmpIsInFacility = _tmp != 0;
        final boolean _tmpAddQrCode;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAddQrCode);
        _tmpAddQrCode = _tmp_1 != 0;
        final boolean _tmpIsCardio;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCardio);
        _tmpIsCardio = _tmp_2 != 0;
        // Each row becomes a new Equipment built from the eleven values in column order.
        _item = new Equipment(_tmpId,_tmpNAttr,_tmpEquipmentLabel,_tmpEquipmentTypeName,_tmpEquipmentUsageTypes,_tmpName,_tmpPictureThumbUrl,_tmpPictureUrl,_tmpIsInFacility,_tmpAddQrCode,_tmpIsCardio);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void applyEquipment(final List<Equipment> newEquipment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any row fails, none of the list is
      // kept.
      __insertionAdapterOfEquipment.insert(newEquipment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the Equipment table in one transaction, and a failure leaves the table unchanged.
  @Override
  public void prepare() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released only after it ends, in the finally
    // block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEquipment.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared holder so later prepare calls can reuse it.
      __preparedStmtOfDeleteAllEquipment.release(_stmt);
    }
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public void updateEquipment(final List<Equipment> newEquipment) {
    __db.beginTransaction();
    try {
      // If the inherited method throws, setTransactionSuccessful is skipped and endTransaction
      // rolls back everything it wrote.
      super.updateEquipment(newEquipment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports no converter classes to be supplied from outside, since this DAO makes its own
  // EquipmentMapConverter instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
