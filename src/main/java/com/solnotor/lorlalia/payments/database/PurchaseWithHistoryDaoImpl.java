package com.solnotor.lorlalia.payments.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.n_2;
import androidx.room.s_2;
import androidx.room.v0_2;
import androidx.room.y0_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import purchase.Purchase;
import purchase.PurchaseHistoryItem;
import purchase.PurchaseWithHistory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nw.t_2;

import qw.d_2;

/**
 * Room-style DAO that stores each PurchaseWithHistory as one row, with the purchase and its
 * history list held as serialized text columns.
 */
public final class PurchaseWithHistoryDaoImpl extends PaymentDatabase.PurchaseDao {
  private final RoomDatabase database;

  private final s_2<PurchaseWithHistory> insertionAdapter;

  private final Converters converters = new Converters();



  public PurchaseWithHistoryDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new s_2<PurchaseWithHistory>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE means a row whose id already exists is overwritten in place rather
        // than failing, so re-inserting a list of purchases updates them.
        return "INSERT OR REPLACE INTO `PurchaseWithHistory` (`id`,`isPackage`,`purchase`,`historyItemList`) VALUES (?,?,?,?)";
      }

      @Override
      public void g(SupportSQLiteStatement statement, PurchaseWithHistory entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // The nullable Boolean is stored as an integer: true becomes 1, false becomes 0, and null
        // stays SQL NULL, so three states survive a round trip.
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
        // The converters may return null, in which case the column is bound as NULL instead of an
        // empty string.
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
    // This DELETE statement object is built but not kept in any field.
    new y0_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM PurchaseWithHistory";
        return _query;
      }
    };
  }

  public static List<Class<?>> f() {
    return Collections.emptyList();
  }

  @Override
  public Object insertPurchases(final List<PurchaseWithHistory> purchases,
      d_2<? super t_2> continuation) {
    // Runs inside a transaction, so either every purchase in the list is written or, if any insert
    // throws, none are committed.
    return n_2.b(database, true, new Callable<t_2>() {
      @Override
      public t_2 call() throws Exception {
        database.e();
        try {
          insertionAdapter.h(purchases);
          // The transaction is only marked successful after all inserts finish; the finally block
          // always ends it, which rolls back when this line was not reached.
          database.E();
          return t_2.a;
        } finally {
          database.j();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPurchase(final String id, d_2<? super PurchaseWithHistory> continuation) {
    final String _sql = "SELECT * FROM PurchaseWithHistory WHERE id = ?";
    // One bind argument; a null id is bound as NULL, and "id = NULL" matches no row, so the result
    // is then null.
    final v0_2 _statement = v0_2.g(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = k1.c_2.a();
    return n_2.a(database, false, _cancellationSignal, new Callable<PurchaseWithHistory>() {
      @Override
      public PurchaseWithHistory call() throws Exception {
        final Cursor _cursor = k1.c_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = k1.b_2.e(_cursor, "id");
          final int _cursorIndexOfIsPackage = k1.b_2.e(_cursor, "isPackage");
          final int _cursorIndexOfPurchase = k1.b_2.e(_cursor, "purchase");
          final int _cursorIndexOfHistoryItemList = k1.b_2.e(_cursor, "historyItemList");
          final PurchaseWithHistory _result;
          // Only the first matching row is read; when no row matches, null is returned instead of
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
              // Any non-zero stored integer reads back as true, not just 1.
              _tmpIsPackage = _tmp != 0;
            }
            final Purchase _tmpPurchase;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPurchase)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPurchase);
            }
            // A NULL column is passed to the converter as null rather than skipped, so its null
            // handling decides the field value.
            _tmpPurchase = converters.deserializeSubscription(_tmp_1);
            final List<PurchaseHistoryItem> _tmpHistoryItemList;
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
          // The cursor is closed and the statement released even when reading or converting a
          // column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
