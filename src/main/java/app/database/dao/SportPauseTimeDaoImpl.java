/*
 * Stores and reads pause time ranges keyed by flowId through Room. The three delete statements and
 * the insert adapter are built once in the constructor and reused by every call. Each write runs
 * its statement inside its own transaction and hands the statement back in finally. getByFlowId
 * builds a fresh query per call, maps each row into a SportPauseTimeEntity and closes the cursor
 * before returning. Both range deletes take the same five arguments in the same order and differ
 * only in how a pause ending exactly at endTime is treated.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SportPauseTimeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of SportPauseTimeDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class SportPauseTimeDaoImpl implements SportPauseTimeDao {
  private final RoomDatabase __db;

  /**
   * Deletes a flow's pauses that are empty, inverted or not strictly inside the range, but keeps
   * one that ends exactly at endTime.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOutsideRange;

  /**
   * Same filter as the field above except pauseEndTime >= ?, so a pause ending exactly at endTime
   * is deleted too.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOutsideRangeInclusive;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFlowId;

  private final EntityInsertionAdapter<SportPauseTimeEntity> __insertionAdapterOfSportPauseTimeEntity;

  public SportPauseTimeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteOutsideRange = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The parentheses keep the OR checks under the flowId filter. AND binds tighter than OR,
        // so without them rows of other flows would match. Example with range 100..200: [120,180]
        // stays, while [100,150], [150,150] and [180,120] are deleted. [150,200] stays here but is
        // deleted by the statement below.
        final String _query = "DELETE FROM SportPauseTimeEntity WHERE flowId =? AND (pauseStartTime <=? OR pauseStartTime >=? OR pauseEndTime <=? OR pauseEndTime >? OR pauseStartTime >= pauseEndTime)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOutsideRangeInclusive = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SportPauseTimeEntity WHERE flowId =? AND (pauseStartTime <=? OR pauseStartTime >=? OR pauseEndTime <=? OR pauseEndTime >=? OR pauseStartTime >= pauseEndTime)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFlowId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SportPauseTimeEntity WHERE flowId =?";
        return _query;
      }
    };
    this.__insertionAdapterOfSportPauseTimeEntity = new EntityInsertionAdapter<SportPauseTimeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose key already exists replace that row instead of failing. The
        // column order sets bind indexes 1 to 4 in bind().
        return "INSERT OR REPLACE INTO `SportPauseTimeEntity` (`id`,`flowId`,`pauseStartTime`,`pauseEndTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportPauseTimeEntity value) {
        // Each nullable field binds NULL at its own index, so all four placeholders always get a
        // value.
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
        if (value.getPauseStartTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPauseStartTime());
        }
        if (value.getPauseEndTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPauseEndTime());
        }
      }
    };
  }

  @Override
  public List<SportPauseTimeEntity> getByFlowId(final String flowId) {
    // Results are ascending by pauseStartTime. SQLite sorts NULL first, so pauses without a start
    // come first, and pauses with equal starts come back in no fixed order.
    final String _sql = "SELECT * FROM SportPauseTimeEntity WHERE flowId =? order by pauseStartTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null flowId binds NULL, and `flowId = NULL` never matches, so the result is an empty list.
    if (flowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flowId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The capacity is the row count. With no rows the method returns an empty list, never null.
      final List<SportPauseTimeEntity> _result = new ArrayList<SportPauseTimeEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
      final int _cursorIndexOfPauseStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseStartTime");
      final int _cursorIndexOfPauseEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseEndTime");
      while(_cursor.moveToNext()) {
        final SportPauseTimeEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // id is read with getInt, so stored ids are expected to fit in int range.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFlowId;
        if (_cursor.isNull(_cursorIndexOfFlowId)) {
          _tmpFlowId = null;
        } else {
          _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
        }
        final Long _tmpPauseStartTime;
        if (_cursor.isNull(_cursorIndexOfPauseStartTime)) {
          _tmpPauseStartTime = null;
        } else {
          _tmpPauseStartTime = _cursor.getLong(_cursorIndexOfPauseStartTime);
        }
        final Long _tmpPauseEndTime;
        if (_cursor.isNull(_cursorIndexOfPauseEndTime)) {
          _tmpPauseEndTime = null;
        } else {
          _tmpPauseEndTime = _cursor.getLong(_cursorIndexOfPauseEndTime);
        }
        _item = new SportPauseTimeEntity(_tmpId,_tmpFlowId,_tmpPauseStartTime,_tmpPauseEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs even when mapping a row throws, so neither the cursor nor the query object is
      // left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A NULL pause time makes its own comparisons NULL, so such a row is deleted only when a check
   * on its other, non-null time is true. If startTime >= endTime, every row of the flow with a
   * non-null pauseStartTime is deleted.
   */
  @Override
  public void deleteOutsideRange(final String flowId, final long startTime, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutsideRange.acquire();
    int _argIndex = 1;
    if (flowId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, flowId);
    }
    // The increments must follow the placeholder order: slots 2 and 4 take startTime, and slots 3
    // and 5 take endTime. Reordering the WHERE clause means reordering these binds.
    _argIndex++;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex++;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex++;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex++;
    _stmt.bindLong(_argIndex, endTime);
    // Binding is finished before the transaction begins. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped, so endTransaction rolls back, and release still returns
    // the statement for reuse.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOutsideRange.release(_stmt);
    }
  }

  /**
   * This uses the same binding order and NULL rules as deleteOutsideRange. Only the check of
   * pauseEndTime against endTime includes equality.
   */
  @Override
  public void deleteOutsideRangeInclusive(final String flowId, final long startTime, final long endTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutsideRangeInclusive.acquire();
    int _argIndex = 1;
    if (flowId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, flowId);
    }
    _argIndex++;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex++;
    _stmt.bindLong(_argIndex, endTime);
    _argIndex++;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex++;
    _stmt.bindLong(_argIndex, endTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOutsideRangeInclusive.release(_stmt);
    }
  }

  @Override
  public void deleteByFlowId(final String flowId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFlowId.acquire();
    int _argIndex = 1;
    // A null flowId deletes nothing, since `flowId = NULL` is never true.
    if (flowId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, flowId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFlowId.release(_stmt);
    }
  }

  @Override
  public void insert(final SportPauseTimeEntity sportPauseTimeEntity) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSportPauseTimeEntity.insert(sportPauseTimeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because all four columns are bound and read directly as numbers or strings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
