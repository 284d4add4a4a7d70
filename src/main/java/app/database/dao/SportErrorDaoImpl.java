/*
 * Maintains SportErrorEntity rows, each a start and end time tied to a flowId, through one
 * RoomDatabase. The constructor prepares an insert-or-replace adapter and two shared DELETE
 * statements: one clears a whole flowId, and the other prunes that flow's ranges that fall outside
 * given bounds or run backwards. Both deletes run in transactions and release their shared
 * statement afterwards. getByFlowId returns a flow's ranges sorted by start time.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.SportErrorEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SportErrorDaoImpl implements SportErrorDao {
  private final RoomDatabase __db;

  /**
   * Binds id, flowId and the two times at positions 1 to 4, with NULL for any absent value.
   */
  private final EntityInsertionAdapter<SportErrorEntity> __insertionAdapterOfSportErrorEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFlowId;

  /**
   * Shared statement with five placeholders: flowId, then the sport start and end, each bound
   * twice.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteInvalidByTimeRange;

  public SportErrorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportErrorEntity = new EntityInsertionAdapter<SportErrorEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SportErrorEntity` (`id`,`flowId`,`errorStartTime`,`errorEndTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportErrorEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFlowId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFlowId());
        }
        if (value.getErrorStartTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getErrorStartTime());
        }
        if (value.getErrorEndTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getErrorEndTime());
        }
      }
    };
    this.__preparedStmtOfDeleteByFlowId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SportErrorEntity WHERE flowId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvalidByTimeRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Comparisons with a NULL time yield NULL, so a row with both times NULL is kept, while a
        // row with one NULL time is still deleted if its other time is out of range.
        final String _query = "DELETE FROM SportErrorEntity WHERE flowId =? AND (errorStartTime <? OR errorStartTime >? OR errorStartTime > errorEndTime  OR errorEndTime <? OR errorEndTime >?)";
        return _query;
      }
    };
  }

  @Override
  public void deleteByFlowId(String flowId) {
    // Fails fast when called within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFlowId.acquire();
    if (flowId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, flowId);
    }
    __db.beginTransaction();
    try {
      // Removes every range stored for the flow; a null flowId matches none.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned even on failure so the next call can reuse the compiled statement.
      __preparedStmtOfDeleteByFlowId.release(_stmt);
    }
  }

  // Deletes the flow's error ranges that are inverted or reach outside [sportStart, sportEnd].
  @Override
  public void deleteInvalidByTimeRange(String flowId, long sportStart, long sportEnd) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvalidByTimeRange.acquire();
    // Placeholders are filled in query order: 2 and 4 take sportStart, 3 and 5 take sportEnd.
    int _argIndex = 1;
    if (flowId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, flowId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, sportStart);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, sportEnd);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, sportStart);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, sportEnd);
    // Worked example with sportStart 100 and sportEnd 200: a range from 120 to 180 is kept, 90 to
    // 150 is deleted for starting before 100, 150 to 250 for ending after 200, and 180 to 160 for
    // running backwards.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether it committed or rolled back.
      __preparedStmtOfDeleteInvalidByTimeRange.release(_stmt);
    }
  }

  @Override
  public List<SportErrorEntity> getByFlowId(String flowId) {
    // Sorted ascending by start time; in SQLite a NULL start sorts before any number.
    final String _sql = "SELECT * FROM SportErrorEntity WHERE flowId =? order by errorStartTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (flowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flowId);
    }
    __db.assertNotSuspendingTransaction();
    // Opened without copying and without a cancellation signal; the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
      final int _cursorIndexOfErrorStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "errorStartTime");
      final int _cursorIndexOfErrorEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "errorEndTime");
      // Presized to the row count; an unknown or null flowId gives an empty list.
      final List<SportErrorEntity> _result = new ArrayList<SportErrorEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SportErrorEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFlowId;
        if (_cursor.isNull(_cursorIndexOfFlowId)) {
          _tmpFlowId = null;
        } else {
          _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
        }
        // Both times are kept as nullable Long so that a NULL column stays null.
        final Long _tmpErrorStartTime;
        if (_cursor.isNull(_cursorIndexOfErrorStartTime)) {
          _tmpErrorStartTime = null;
        } else {
          _tmpErrorStartTime = _cursor.getLong(_cursorIndexOfErrorStartTime);
        }
        final Long _tmpErrorEndTime;
        if (_cursor.isNull(_cursorIndexOfErrorEndTime)) {
          _tmpErrorEndTime = null;
        } else {
          _tmpErrorEndTime = _cursor.getLong(_cursorIndexOfErrorEndTime);
        }
        // Arguments follow the insert column order: id, flowId, errorStartTime, errorEndTime.
        _item = new SportErrorEntity(_tmpId,_tmpFlowId,_tmpErrorStartTime,_tmpErrorEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on every exit, so the cursor is closed and the query returned to the pool
      // even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * These methods need no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
