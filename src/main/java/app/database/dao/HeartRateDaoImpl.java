/*
 * Stores heart-rate samples grouped by a flowId string and answers per-flow reads and deletes. The
 * constructor prepares an upsert and two delete statements; the write methods borrow these and
 * release them around their own transactions, while the two readers build one-off queries.
 * getByFlowId returns every sample of a flow ordered by time, getAverageValue aggregates the
 * non-zero values, and deleteOutsideRange trims a flow to a time window. Each method checks first
 * that it is not running inside a suspending transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.HeartRateEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HeartRateDaoImpl implements HeartRateDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE makes a row that clashes on a unique or primary key overwrite the stored
   * one.
   */
  private final EntityInsertionAdapter<HeartRateEntity> __insertionAdapterOfHeartRateEntity;

  private final SharedSQLiteStatement __deleteAdapterOfHeartRateEntity;

  /**
   * Removes a flow's rows whose time falls outside a window; only deleteOutsideRange uses it.
   */
  private final SharedSQLiteStatement __deleteAdapterOfHeartRateEntity_1;

  public HeartRateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHeartRateEntity = new EntityInsertionAdapter<HeartRateEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HeartRateEntity` (`id`,`flowId`,`time`,`value`,`isPauseLocation`) VALUES (?,?,?,?,?)";
      }

      // Each boxed field is bound as SQL NULL when it is null, so a null is never unboxed into
      // bindLong or bindString; isPauseLocation is a primitive int and is always bound as a
      // number.
      @Override
      public void bind(SupportSQLiteStatement stmt, HeartRateEntity value) {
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
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTime());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getValue());
        }
        stmt.bindLong(5, value.isPauseLocation());
      }
    };
    this.__deleteAdapterOfHeartRateEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM HeartRateEntity WHERE flowId = ?";
        return query;
      }
    };
    this.__deleteAdapterOfHeartRateEntity_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM HeartRateEntity WHERE flowId = ? AND (time <? OR time >?)";
        return query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByFlowId(String flowId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfHeartRateEntity.acquire();
    int _argIndex = 1;
    // A null flowId is bound as SQL NULL, and flowId = NULL is never true in SQL, so the call then
    // deletes nothing.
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
      __deleteAdapterOfHeartRateEntity.release(_stmt);
    }
  }

  @Override
  public void deleteOutsideRange(String flowId, long start, long end) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfHeartRateEntity_1.acquire();
    int _argIndex = 1;
    if (flowId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, flowId);
    }
    _argIndex = 2;
    // Only rows with time strictly below start or strictly above end are removed, so the bounds
    // themselves survive. For start 100 and end 200, times 99 and 201 go while 100 and 200 stay.
    // Rows with a NULL time are kept because both comparisons yield NULL.
    _stmt.bindLong(_argIndex, start);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, end);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapterOfHeartRateEntity_1.release(_stmt);
    }
  }

  @Override
  public int getAverageValue(String flowId) {
    // Zero values are excluded from the average, so samples 70, 0 and 80 average to 75, not 50.
    final String _sql = "SELECT avg(value) avgHr FROM HeartRateEntity WHERE flowId =? and value > 0 ";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (flowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flowId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // An aggregate without GROUP BY yields one row even when nothing matches, so the value
        // comes from column 0 via getInt, which drops the fractional part (72.5 is read as 72).
        // The fallback of 0 applies only to an empty cursor.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HeartRateEntity> getByFlowId(String flowId) {
    final String _sql = "SELECT * FROM HeartRateEntity WHERE flowId =? order by time";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (flowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flowId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfIsPauseLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isPauseLocation");
      // The list capacity is set to the row count up front; with no rows the method returns an
      // empty list, never null.
      final List<HeartRateEntity> _result = new ArrayList<HeartRateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HeartRateEntity _item;
        final Integer _tmpId;
        // Nullable columns are checked with isNull first, so a NULL column arrives as null in the
        // entity instead of being read through getInt, getString or getLong.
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
        final Long _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        }
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        final int _tmpIsPauseLocation;
        // isPauseLocation is read without a null check, matching the primitive int that the writer
        // always binds.
        _tmpIsPauseLocation = _cursor.getInt(_cursorIndexOfIsPauseLocation);
        _item = new HeartRateEntity(_tmpId,_tmpFlowId,_tmpTime,_tmpValue,_tmpIsPauseLocation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(HeartRateEntity t) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Upserts a single entity inside its own transaction, which is committed only if the write
      // does not throw.
      __insertionAdapterOfHeartRateEntity.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
