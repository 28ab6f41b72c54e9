/*
 * Keeps a leaderboard summary in Room and reads it back, using suspending calls. insert writes one
 * LeaderboardSumUp through an INSERT OR REPLACE adapter inside a transaction. getSumUp returns the
 * first row of the table, or null. The people list is turned into one string column by the shared
 * Converters and parsed back on reading.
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
import java.util.List;
import java.util.concurrent.Callable;

import lorlalia.sync.SingleItemDataSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.model.LeaderboardSumUp;

public final class LeaderboardSumUpDao_Impl extends SingleItemDataSource {
    private final Converters __converters = new Converters();
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<LeaderboardSumUp> __insertionAdapterOfLeaderboardSumUp;

    public LeaderboardSumUpDao_Impl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfLeaderboardSumUp = new EntityInsertionAdapter<LeaderboardSumUp>(__db2) {
            @Override
            public String createQuery() {
                // A new row that clashes on a key replaces the stored one instead of failing.
                return "INSERT OR REPLACE INTO `LeaderboardSumUp` (`primaryId`,`people`,`userPosition`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LeaderboardSumUp entity) {
                // primaryId and userPosition are ints, widened to long for binding.
                statement.bindLong(1, (long) entity.getPrimaryId());
                // The profile list is stored as one string. When the converter returns null, the
                // column is set to NULL.
                String _tmp = LeaderboardSumUpDao_Impl.this.__converters.fromProfileList(entity.getPeople());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                statement.bindLong(3, (long) entity.getUserPosition());
            }
        };
    }

    @Override
    public Object insert(final LeaderboardSumUp leaderboard, Continuation<? super Unit> $completion) {
        // The single insert runs inside a transaction on Room's executor. If it throws, nothing is
        // committed.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                LeaderboardSumUpDao_Impl.this.__db.beginTransaction();
                try {
                    LeaderboardSumUpDao_Impl.this.__insertionAdapterOfLeaderboardSumUp.insert(leaderboard);
                    LeaderboardSumUpDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LeaderboardSumUpDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getSumUp(Continuation<? super LeaderboardSumUp> $completion) {
        // There is no WHERE clause and there are no arguments. With several rows, the cursor's
        // first row is used, with no set order. An empty table gives null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LeaderboardSumUp", 0);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<LeaderboardSumUp>() {
            @Override
            public LeaderboardSumUp call() throws Exception {
                LeaderboardSumUp _result;
                Cursor _cursor = DBUtil.query(LeaderboardSumUpDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfPrimaryId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryId");
                    int _cursorIndexOfPeople = CursorUtil.getColumnIndexOrThrow(_cursor, "people");
                    int _cursorIndexOfUserPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "userPosition");
                    if (_cursor.moveToFirst()) {
                        // A NULL people column is passed to toProfileList as null. primaryId and
                        // userPosition are read with getInt.
                        _result = new LeaderboardSumUp(_cursor.getInt(_cursorIndexOfPrimaryId), LeaderboardSumUpDao_Impl.this.__converters.toProfileList(_cursor.isNull(_cursorIndexOfPeople) ? null : _cursor.getString(_cursorIndexOfPeople)), _cursor.getInt(_cursorIndexOfUserPosition));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled statement released even when mapping
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * No converters are declared for Room to provide to this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
