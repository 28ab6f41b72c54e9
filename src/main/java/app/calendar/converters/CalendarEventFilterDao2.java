/*
 * Saves, deletes and loads CalendarEventFilter rows in a Room database through hand-written SQL,
 * overriding the queries of CalendarEventFilterDao. On writes, an insert-or-replace adapter turns
 * the entity's date, id lists, time ranges and virtual type into column values with one
 * CalendarEventFilterConverter. On reads, each query looks up all twelve column indexes and
 * rebuilds entities with the same converter in the opposite direction. Every public method first
 * asserts it is not inside a suspending transaction, and every pooled statement or query is
 * released in a finally block, so a thrown exception does not keep it checked out.
 */
package app.calendar.converters;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEventFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All reads and writes go to the RoomDatabase given to the constructor; the insert adapter and
 * delete statement built there are reused on every call rather than recompiled.
 */
public final class CalendarEventFilterDao2 extends CalendarEventFilterDao {
  /**
   * One converter instance per DAO, used both when binding values for insert and when decoding
   * cursor columns, so the two directions stay paired.
   */
  private final CalendarEventFilterConverter converters = new CalendarEventFilterConverter();

  private final RoomDatabase database;

  /**
   * Its bind method must fill the twelve placeholders in exactly the order of the column list in
   * createQuery; adding or moving a column means renumbering every bind index after it.
   */
  private final EntityInsertionAdapter<CalendarEventFilter> insertAdapter;

  /**
   * Shared between calls to deleteByName, so each use must acquire it and release it afterwards,
   * or later calls cannot reuse it.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Only builds the two statement holders; no SQL runs here, since Room asks for createQuery when
   * a statement is first needed.
   */
  public CalendarEventFilterDao2(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<CalendarEventFilter>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key constraint is deleted and
        // this one written in its place, so saving an existing filter again updates it instead of
        // failing.
        return "INSERT OR REPLACE INTO `CalendarEventFilter` (`id`,`name`,`isEditable`,`lastAppliedDate`,`_facilitiesId`,`facilitiesId`,`classes`,`trainers`,`rooms`,`_times`,`times`,`virtualType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CalendarEventFilter entity) {
        // The bindString call is never handed null: each nullable value is checked and sent as SQL
        // NULL instead, and the same pattern repeats for every column below.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true binds 1, false
        // binds 0; getAll and findByName filter on exactly these two values.
        final int _tmp = entity.isEditable() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // The converter turns the Date into a Long; when it returns null the column gets NULL,
        // which matters for getActive's ordering.
        final Long _tmp_1 = getConverters(CalendarEventFilterDao2.this).dateToTimestamp(entity.getLastAppliedDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        // _facilitiesId and facilitiesId are both written from the same value
        final String _tmp_2 = getConverters(CalendarEventFilterDao2.this).listToString(entity.getFacilitiesId());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        final String _tmp_3 = getConverters(CalendarEventFilterDao2.this).listToString(entity.getFacilitiesId());
        if (_tmp_3 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_3);
        }
        // Classes, trainers and rooms use the same listToString conversion as the facility ids,
        // and stringToList reverses it on read.
        final String _tmp_4 = getConverters(CalendarEventFilterDao2.this).listToString(entity.getClasses());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_4);
        }
        final String _tmp_5 = getConverters(CalendarEventFilterDao2.this).listToString(entity.getTrainers());
        if (_tmp_5 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_5);
        }
        final String _tmp_6 = getConverters(CalendarEventFilterDao2.this).listToString(entity.getRooms());
        if (_tmp_6 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_6);
        }
        // As with the facility columns, positions 10 (_times) and 11 (times) are both filled from
        // timesToString applied to the same getTimes value.
        final String _tmp_7 = getConverters(CalendarEventFilterDao2.this).timesToString(entity.getTimes());
        if (_tmp_7 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_7);
        }
        final String _tmp_8 = getConverters(CalendarEventFilterDao2.this).timesToString(entity.getTimes());
        if (_tmp_8 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_8);
        }
        // The virtual type is stored as text; stringToVirtualType turns it back when reading.
        final String _tmp_9 = getConverters(CalendarEventFilterDao2.this).virtualTypeToString(entity.getVirtualType());
        if (_tmp_9 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_9);
        }
      }
    };
    // Deletes by the id column; the single placeholder is bound fresh on every deleteByName call.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CalendarEventFilter WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Lists no type converter classes for Room to supply; conversion is done through the converters
   * field held by this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final CalendarEventFilter event) {
    // Guards this blocking call against running inside a suspending Room transaction, where it
    // would not join that transaction.
    database.assertNotSuspendingTransaction();
    // The write happens in a transaction: if insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the change back.
    database.beginTransaction();
    try {
      // Calls bind for this entity and runs the INSERT OR REPLACE.
      insertAdapter.insert(event);
      database.setTransactionSuccessful();
    } finally {
      // Always reached, commits or rolls back depending on whether setTransactionSuccessful ran.
      database.endTransaction();
    }
  }

  @Override
  public void deleteByName(final String id) {
    database.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it is handed back in the finally block below.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // A null id binds NULL, and `id = NULL` is never true in SQL, so deleteByName(null) deletes
    // nothing rather than every row with a null id.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    database.beginTransaction();
    try {
      // No matching row is not an error; the count of deleted rows is not used, so callers cannot
      // tell whether anything was removed.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is released only after the transaction ends, so it stays held for the whole
      // write even when executeUpdateDelete throws.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public CalendarEventFilter getActive() {
    // SQLite orders NULL below every value, so with DESC a row with a NULL lastAppliedDate is
    // picked only when no row has a date; with dates 100 and 250 stored, the row with 250 is
    // returned.
    final String _sql = "SELECT * FROM CalendarEventFilter ORDER BY lastAppliedDate DESC LIMIT 1";
    // Takes a pooled query object with zero arguments; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are looked up by column name once before reading rows; getColumnIndexOrThrow
      // throws if a column such as _times is absent from the result, so the table must have all
      // twelve columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
      final int _cursorIndexOfLastAppliedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppliedDate");
      final int _cursorIndex_facilitiesId = CursorUtil.getColumnIndexOrThrow(_cursor, "_facilitiesId");
      final int _cursorIndexOfFacilitiesId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitiesId");
      final int _cursorIndexOfClasses = CursorUtil.getColumnIndexOrThrow(_cursor, "classes");
      final int _cursorIndexOfTrainers = CursorUtil.getColumnIndexOrThrow(_cursor, "trainers");
      final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
      final int _cursorIndex_times = CursorUtil.getColumnIndexOrThrow(_cursor, "_times");
      final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
      final int _cursorIndexOfVirtualType = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualType");
      final CalendarEventFilter _result;
      // With LIMIT 1 there is at most one row; when moveToFirst fails the method returns null
      // instead of an empty object.
      if (_cursor.moveToFirst()) {
        _result = new CalendarEventFilter();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpIsEditable;
        final int _tmp;
        // Any non-zero stored value reads as true, so 1 and a stray 2 both give an editable
        // filter, and only 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsEditable);
        _tmpIsEditable = _tmp != 0;
        _result.setEditable(_tmpIsEditable);
        final Long _tmpLastAppliedDate;
        if (_cursor.isNull(_cursorIndexOfLastAppliedDate)) {
          _tmpLastAppliedDate = null;
        } else {
          _tmpLastAppliedDate = _cursor.getLong(_cursorIndexOfLastAppliedDate);
        }
        // The Long may be null here; timestampToDate receives it as is and decides what a missing
        // date becomes.
        _result.setLastAppliedDate(converters.timestampToDate(_tmpLastAppliedDate));
        final String _tmpOldFacilitiesId;
        if (_cursor.isNull(_cursorIndex_facilitiesId)) {
          _tmpOldFacilitiesId = null;
        } else {
          _tmpOldFacilitiesId = _cursor.getString(_cursorIndex_facilitiesId);
        }
        // Both facility columns are decoded into the same setter: this call takes _facilitiesId
        // and the call after it takes facilitiesId, so the value passed last comes from
        // facilitiesId.
        _result.setFacilitiesId(converters.stringToList(_tmpOldFacilitiesId));
        final String _tmpFacilitiesId;
        if (_cursor.isNull(_cursorIndexOfFacilitiesId)) {
          _tmpFacilitiesId = null;
        } else {
          _tmpFacilitiesId = _cursor.getString(_cursorIndexOfFacilitiesId);
        }
        _result.setFacilitiesId(converters.stringToList(_tmpFacilitiesId));
        final String _tmpClasses;
        if (_cursor.isNull(_cursorIndexOfClasses)) {
          _tmpClasses = null;
        } else {
          _tmpClasses = _cursor.getString(_cursorIndexOfClasses);
        }
        _result.setClasses(converters.stringToList(_tmpClasses));
        final String _tmpTrainers;
        if (_cursor.isNull(_cursorIndexOfTrainers)) {
          _tmpTrainers = null;
        } else {
          _tmpTrainers = _cursor.getString(_cursorIndexOfTrainers);
        }
        _result.setTrainers(converters.stringToList(_tmpTrainers));
        final String _tmpRooms;
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null;
        } else {
          _tmpRooms = _cursor.getString(_cursorIndexOfRooms);
        }
        _result.setRooms(converters.stringToList(_tmpRooms));
        final String _tmpOldDurationRange;
        if (_cursor.isNull(_cursorIndex_times)) {
          _tmpOldDurationRange = null;
        } else {
          _tmpOldDurationRange = _cursor.getString(_cursorIndex_times);
        }
        // The same two-step pattern as the facility ids: _times is passed to setTimes first and
        // times second, so setTimes last receives the times column.
        _result.setTimes(converters.stringToTimes(_tmpOldDurationRange));
        final String _tmpTimes;
        if (_cursor.isNull(_cursorIndexOfTimes)) {
          _tmpTimes = null;
        } else {
          _tmpTimes = _cursor.getString(_cursorIndexOfTimes);
        }
        _result.setTimes(converters.stringToTimes(_tmpTimes));
        final String _tmpVirtualType;
        if (_cursor.isNull(_cursorIndexOfVirtualType)) {
          _tmpVirtualType = null;
        } else {
          _tmpVirtualType = _cursor.getString(_cursorIndexOfVirtualType);
        }
        _result.setVirtualType(converters.stringToVirtualType(_tmpVirtualType));
      } else {
        _result = null;
      }
      // The return runs before the finally block, so the cursor is closed and the query released
      // before the caller gets the entity.
      return _result;
    } finally {
      // Closing the cursor before releasing the query keeps a pooled query object from being
      // reused while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CalendarEventFilter> getAll() {
    // Because the WHERE clause keeps only rows with isEditable = 1, the first sort key is equal
    // for every row and the order comes from lastAppliedDate DESC, with NULL dates last.
    final String _sql = "SELECT * FROM CalendarEventFilter WHERE isEditable = 1 ORDER BY isEditable ASC, lastAppliedDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
      final int _cursorIndexOfLastAppliedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppliedDate");
      final int _cursorIndex_facilitiesId = CursorUtil.getColumnIndexOrThrow(_cursor, "_facilitiesId");
      final int _cursorIndexOfFacilitiesId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitiesId");
      final int _cursorIndexOfClasses = CursorUtil.getColumnIndexOrThrow(_cursor, "classes");
      final int _cursorIndexOfTrainers = CursorUtil.getColumnIndexOrThrow(_cursor, "trainers");
      final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
      final int _cursorIndex_times = CursorUtil.getColumnIndexOrThrow(_cursor, "_times");
      final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
      final int _cursorIndexOfVirtualType = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualType");
      // The row count from the cursor sizes the list up front, so it does not grow while rows are
      // added.
      final List<CalendarEventFilter> _result = new ArrayList<CalendarEventFilter>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once and the loop
      // ends when it returns false.
      while (_cursor.moveToNext()) {
        final CalendarEventFilter _item;
        _item = new CalendarEventFilter();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final boolean _tmpIsEditable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEditable);
        _tmpIsEditable = _tmp != 0;
        _item.setEditable(_tmpIsEditable);
        final Long _tmpLastAppliedDate;
        if (_cursor.isNull(_cursorIndexOfLastAppliedDate)) {
          _tmpLastAppliedDate = null;
        } else {
          _tmpLastAppliedDate = _cursor.getLong(_cursorIndexOfLastAppliedDate);
        }
        _item.setLastAppliedDate(converters.timestampToDate(_tmpLastAppliedDate));
        final String _tmpOldFacilitiesId;
        if (_cursor.isNull(_cursorIndex_facilitiesId)) {
          _tmpOldFacilitiesId = null;
        } else {
          _tmpOldFacilitiesId = _cursor.getString(_cursorIndex_facilitiesId);
        }
        _item.setFacilitiesId(converters.stringToList(_tmpOldFacilitiesId));
        final String _tmpFacilitiesId;
        if (_cursor.isNull(_cursorIndexOfFacilitiesId)) {
          _tmpFacilitiesId = null;
        } else {
          _tmpFacilitiesId = _cursor.getString(_cursorIndexOfFacilitiesId);
        }
        _item.setFacilitiesId(converters.stringToList(_tmpFacilitiesId));
        final String _tmpClasses;
        if (_cursor.isNull(_cursorIndexOfClasses)) {
          _tmpClasses = null;
        } else {
          _tmpClasses = _cursor.getString(_cursorIndexOfClasses);
        }
        _item.setClasses(converters.stringToList(_tmpClasses));
        final String _tmpTrainers;
        if (_cursor.isNull(_cursorIndexOfTrainers)) {
          _tmpTrainers = null;
        } else {
          _tmpTrainers = _cursor.getString(_cursorIndexOfTrainers);
        }
        _item.setTrainers(converters.stringToList(_tmpTrainers));
        final String _tmpRooms;
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null;
        } else {
          _tmpRooms = _cursor.getString(_cursorIndexOfRooms);
        }
        _item.setRooms(converters.stringToList(_tmpRooms));
        final String _tmpOldDurationRange;
        if (_cursor.isNull(_cursorIndex_times)) {
          _tmpOldDurationRange = null;
        } else {
          _tmpOldDurationRange = _cursor.getString(_cursorIndex_times);
        }
        _item.setTimes(converters.stringToTimes(_tmpOldDurationRange));
        final String _tmpTimes;
        if (_cursor.isNull(_cursorIndexOfTimes)) {
          _tmpTimes = null;
        } else {
          _tmpTimes = _cursor.getString(_cursorIndexOfTimes);
        }
        _item.setTimes(converters.stringToTimes(_tmpTimes));
        final String _tmpVirtualType;
        if (_cursor.isNull(_cursorIndexOfVirtualType)) {
          _tmpVirtualType = null;
        } else {
          _tmpVirtualType = _cursor.getString(_cursorIndexOfVirtualType);
        }
        _item.setVirtualType(converters.stringToVirtualType(_tmpVirtualType));
        // Each row becomes a new entity object; no instance is shared between list entries.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CalendarEventFilter findByType(final String id) {
    final String _sql = "SELECT * FROM CalendarEventFilter WHERE id = ?";
    // The query object is pooled by argument count; one argument is reserved for the id
    // placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binding NULL makes `id = NULL`, which matches no row, so findByType(null) returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
      final int _cursorIndexOfLastAppliedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppliedDate");
      final int _cursorIndex_facilitiesId = CursorUtil.getColumnIndexOrThrow(_cursor, "_facilitiesId");
      final int _cursorIndexOfFacilitiesId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitiesId");
      final int _cursorIndexOfClasses = CursorUtil.getColumnIndexOrThrow(_cursor, "classes");
      final int _cursorIndexOfTrainers = CursorUtil.getColumnIndexOrThrow(_cursor, "trainers");
      final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
      final int _cursorIndex_times = CursorUtil.getColumnIndexOrThrow(_cursor, "_times");
      final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
      final int _cursorIndexOfVirtualType = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualType");
      final CalendarEventFilter _result;
      // Only the first row is read; if several rows shared an id, the rest would be ignored.
      if (_cursor.moveToFirst()) {
        _result = new CalendarEventFilter();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpIsEditable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEditable);
        _tmpIsEditable = _tmp != 0;
        _result.setEditable(_tmpIsEditable);
        final Long _tmpLastAppliedDate;
        if (_cursor.isNull(_cursorIndexOfLastAppliedDate)) {
          _tmpLastAppliedDate = null;
        } else {
          _tmpLastAppliedDate = _cursor.getLong(_cursorIndexOfLastAppliedDate);
        }
        _result.setLastAppliedDate(converters.timestampToDate(_tmpLastAppliedDate));
        final String _tmpOldFacilitiesId;
        if (_cursor.isNull(_cursorIndex_facilitiesId)) {
          _tmpOldFacilitiesId = null;
        } else {
          _tmpOldFacilitiesId = _cursor.getString(_cursorIndex_facilitiesId);
        }
        _result.setFacilitiesId(converters.stringToList(_tmpOldFacilitiesId));
        final String _tmpFacilitiesId;
        if (_cursor.isNull(_cursorIndexOfFacilitiesId)) {
          _tmpFacilitiesId = null;
        } else {
          _tmpFacilitiesId = _cursor.getString(_cursorIndexOfFacilitiesId);
        }
        _result.setFacilitiesId(converters.stringToList(_tmpFacilitiesId));
        final String _tmpClasses;
        if (_cursor.isNull(_cursorIndexOfClasses)) {
          _tmpClasses = null;
        } else {
          _tmpClasses = _cursor.getString(_cursorIndexOfClasses);
        }
        _result.setClasses(converters.stringToList(_tmpClasses));
        final String _tmpTrainers;
        if (_cursor.isNull(_cursorIndexOfTrainers)) {
          _tmpTrainers = null;
        } else {
          _tmpTrainers = _cursor.getString(_cursorIndexOfTrainers);
        }
        _result.setTrainers(converters.stringToList(_tmpTrainers));
        final String _tmpRooms;
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null;
        } else {
          _tmpRooms = _cursor.getString(_cursorIndexOfRooms);
        }
        _result.setRooms(converters.stringToList(_tmpRooms));
        final String _tmpOldDurationRange;
        if (_cursor.isNull(_cursorIndex_times)) {
          _tmpOldDurationRange = null;
        } else {
          _tmpOldDurationRange = _cursor.getString(_cursorIndex_times);
        }
        _result.setTimes(converters.stringToTimes(_tmpOldDurationRange));
        final String _tmpTimes;
        if (_cursor.isNull(_cursorIndexOfTimes)) {
          _tmpTimes = null;
        } else {
          _tmpTimes = _cursor.getString(_cursorIndexOfTimes);
        }
        _result.setTimes(converters.stringToTimes(_tmpTimes));
        final String _tmpVirtualType;
        if (_cursor.isNull(_cursorIndexOfVirtualType)) {
          _tmpVirtualType = null;
        } else {
          _tmpVirtualType = _cursor.getString(_cursorIndexOfVirtualType);
        }
        _result.setVirtualType(converters.stringToVirtualType(_tmpVirtualType));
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
  public CalendarEventFilter findByName(final String facilitiesId) {
    // The argument is compared with the text listToString wrote, so the caller must pass the list
    // in that same encoded form; an id that is only one element of a longer stored list does not
    // match.
    final String _sql = "SELECT * FROM CalendarEventFilter WHERE facilitiesId = ? AND isEditable = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null argument binds NULL, which equals nothing in SQL, so rows with a NULL facilitiesId
    // are never returned here.
    if (facilitiesId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, facilitiesId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEditable");
      final int _cursorIndexOfLastAppliedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppliedDate");
      final int _cursorIndex_facilitiesId = CursorUtil.getColumnIndexOrThrow(_cursor, "_facilitiesId");
      final int _cursorIndexOfFacilitiesId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilitiesId");
      final int _cursorIndexOfClasses = CursorUtil.getColumnIndexOrThrow(_cursor, "classes");
      final int _cursorIndexOfTrainers = CursorUtil.getColumnIndexOrThrow(_cursor, "trainers");
      final int _cursorIndexOfRooms = CursorUtil.getColumnIndexOrThrow(_cursor, "rooms");
      final int _cursorIndex_times = CursorUtil.getColumnIndexOrThrow(_cursor, "_times");
      final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
      final int _cursorIndexOfVirtualType = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualType");
      final CalendarEventFilter _result;
      // Only the first matching row is mapped; which one comes first is undefined because the
      // query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        _result = new CalendarEventFilter();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final boolean _tmpIsEditable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEditable);
        _tmpIsEditable = _tmp != 0;
        _result.setEditable(_tmpIsEditable);
        final Long _tmpLastAppliedDate;
        if (_cursor.isNull(_cursorIndexOfLastAppliedDate)) {
          _tmpLastAppliedDate = null;
        } else {
          _tmpLastAppliedDate = _cursor.getLong(_cursorIndexOfLastAppliedDate);
        }
        _result.setLastAppliedDate(converters.timestampToDate(_tmpLastAppliedDate));
        final String _tmpOldFacilitiesId;
        if (_cursor.isNull(_cursorIndex_facilitiesId)) {
          _tmpOldFacilitiesId = null;
        } else {
          _tmpOldFacilitiesId = _cursor.getString(_cursorIndex_facilitiesId);
        }
        _result.setFacilitiesId(converters.stringToList(_tmpOldFacilitiesId));
        final String _tmpFacilitiesId;
        if (_cursor.isNull(_cursorIndexOfFacilitiesId)) {
          _tmpFacilitiesId = null;
        } else {
          _tmpFacilitiesId = _cursor.getString(_cursorIndexOfFacilitiesId);
        }
        _result.setFacilitiesId(converters.stringToList(_tmpFacilitiesId));
        final String _tmpClasses;
        if (_cursor.isNull(_cursorIndexOfClasses)) {
          _tmpClasses = null;
        } else {
          _tmpClasses = _cursor.getString(_cursorIndexOfClasses);
        }
        _result.setClasses(converters.stringToList(_tmpClasses));
        final String _tmpTrainers;
        if (_cursor.isNull(_cursorIndexOfTrainers)) {
          _tmpTrainers = null;
        } else {
          _tmpTrainers = _cursor.getString(_cursorIndexOfTrainers);
        }
        _result.setTrainers(converters.stringToList(_tmpTrainers));
        final String _tmpRooms;
        if (_cursor.isNull(_cursorIndexOfRooms)) {
          _tmpRooms = null;
        } else {
          _tmpRooms = _cursor.getString(_cursorIndexOfRooms);
        }
        _result.setRooms(converters.stringToList(_tmpRooms));
        final String _tmpOldDurationRange;
        if (_cursor.isNull(_cursorIndex_times)) {
          _tmpOldDurationRange = null;
        } else {
          _tmpOldDurationRange = _cursor.getString(_cursorIndex_times);
        }
        _result.setTimes(converters.stringToTimes(_tmpOldDurationRange));
        final String _tmpTimes;
        if (_cursor.isNull(_cursorIndexOfTimes)) {
          _tmpTimes = null;
        } else {
          _tmpTimes = _cursor.getString(_cursorIndexOfTimes);
        }
        _result.setTimes(converters.stringToTimes(_tmpTimes));
        final String _tmpVirtualType;
        if (_cursor.isNull(_cursorIndexOfVirtualType)) {
          _tmpVirtualType = null;
        } else {
          _tmpVirtualType = _cursor.getString(_cursorIndexOfVirtualType);
        }
        _result.setVirtualType(converters.stringToVirtualType(_tmpVirtualType));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Gives the insert adapter's bind method the DAO's converter through
   * CalendarEventFilterDao2.this, so writes use the same instance the read methods use through the
   * field.
   */
  static CalendarEventFilterConverter getConverters(CalendarEventFilterDao2 dao) {
    return dao.converters;
  }
}
