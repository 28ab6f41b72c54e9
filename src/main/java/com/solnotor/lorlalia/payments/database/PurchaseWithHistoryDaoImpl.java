/*
 * Stores and loads PurchaseWithHistory rows in a Room database, with the purchase and its history
 * list turned into strings by Converters. insertPurchases writes a whole list through the
 * insertion adapter inside one write transaction, run off the caller's thread through
 * CoroutinesRoom. getPurchase binds an id to a pooled query, reads at most the first matching row
 * and rebuilds the entity with the same converters. Both methods take a Continuation, so Kotlin
 * callers see them as suspend functions.
 */
package com.solnotor.lorlalia.payments.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.purchase2.Purchase2;
import app.purchase2.PurchaseHistoryItem2;
import app.purchase2.PurchaseWithHistory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class PurchaseWithHistoryDaoImpl extends PaymentDatabase.PurchaseDao {
  private final RoomDatabase database;

  /**
   * Writes one entity per INSERT OR REPLACE, so inserting a row whose id already exists replaces
   * that row instead of failing.
   */
  private final EntityInsertionAdapter<PurchaseWithHistory> insertionAdapter;

  private final Converters converters = new Converters();



  public PurchaseWithHistoryDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<PurchaseWithHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PurchaseWithHistory` (`id`,`isPackage`,`purchase`,`historyItemList`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PurchaseWithHistory entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // isPackage is a nullable Boolean stored as an integer: true becomes 1, false becomes 0
        // and null stays NULL, so all three states survive a round trip.
        final Integer _tmp;
        if (entity.isPackage() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isPackage() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // Whatever the converter returns is bound as text, and a null result is bound as SQL NULL
        // rather than as a string.
        final String _tmp_1 = converters.serializeSubscription(entity.getPurchase());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final String _tmp_2 = converters.serializeReceipts(entity.getHistoryItemList());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PurchaseWithHistory";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so no extra dependency classes are declared for this DAO.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public Object insertPurchases(final List<PurchaseWithHistory> purchases,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction wraps the whole list, so either every purchase is written or,
        // if one insert throws, none are.
        database.beginTransaction();
        try {
          insertionAdapter.insert(purchases);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ending without setTransactionSuccessful rolls the transaction back, which is what
          // happens when insert throws.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPurchase(final String id, Continuation<? super PurchaseWithHistory> continuation) {
    final String _sql = "SELECT * FROM PurchaseWithHistory WHERE id = ?";
    // The pooled query is sized for one bind argument and must be released after use, which the
    // finally block below does once reading is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The signal is passed to CoroutinesRoom so the read can be cancelled when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PurchaseWithHistory>() {
      @Override
      public PurchaseWithHistory call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once, and a missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "isPackage");
          final int _cursorIndexOfPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "purchase");
          final int _cursorIndexOfHistoryItemList = CursorUtil.getColumnIndexOrThrow(_cursor, "historyItemList");
          final PurchaseWithHistory _result;
          // Only the first row is read; when no row has the id, the method returns null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final Boolean _tmpIsPackage;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPackage)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPackage);
            }
            if (_tmp == null) {
              _tmpIsPackage = null;
            } else {
              // Any nonzero stored value reads as true, for example 1 gives true, 0 gives false
              // and NULL gives null.
              _tmpIsPackage = _tmp != 0;
            }
            final Purchase2 _tmpPurchase;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPurchase)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPurchase);
            }
            // A NULL column passes null to the converter, so the value built for a missing
            // purchase is whatever Converters returns for null.
            _tmpPurchase = converters.deserializeSubscription(_tmp_1);
            final List<PurchaseHistoryItem2> _tmpHistoryItemList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHistoryItemList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfHistoryItemList);
            }
            _tmpHistoryItemList = converters.deserializeReceipts(_tmp_2);
            _result = new PurchaseWithHistory(_tmpId,_tmpIsPackage,_tmpPurchase,_tmpHistoryItemList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to the pool even when reading or
          // conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
