/*
 * Stores and reads per-day activity-time rows through Room for a given uid. Writes go through one
 * INSERT OR REPLACE adapter and two reusable DELETE statements, all built once in the constructor
 * and tied to the same RoomDatabase. Every write method first asserts it is not inside a
 * suspending transaction, then runs its statement in its own transaction. Reads bind their
 * arguments into a pooled RoomSQLiteQuery, then copy cursor columns into entities or a single
 * long. Cursors and borrowed statements are always closed or released in finally blocks, so a
 * thrown exception still returns them for reuse.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.ActivityTimeDayEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ActivityTimeDayDaoImpl implements ActivityTimeDayDao {
  /**
   * Database shared by every statement and query below; each method opens and ends its own
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Turns an ActivityTimeDayEntity into one INSERT OR REPLACE row; used only by insert.
   */
  private final EntityInsertionAdapter<ActivityTimeDayEntity> __insertionAdapterOfActivityTimeDayEntity;

  /**
   * Reused DELETE statement keyed on uid plus date, despite its name; borrowed and returned by
   * deleteByDate.
   */
  private final SharedSQLiteStatement __deleteByUidStatement;

  private final SharedSQLiteStatement __deleteByServerIdStatement;

  /**
   * The query strings are only supplied here; the adapters compile them when a method later asks
   * for a statement.
   */
  public ActivityTimeDayDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityTimeDayEntity = new EntityInsertionAdapter<ActivityTimeDayEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a key overwrite the stored row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `ActivityTimeDayEntity` (`id`,`value`,`hour_activity_time_list`,`update_time`,`date`,`uid`,`serverId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityTimeDayEntity value) {
        // Bind positions 1 to 7 must follow the column order in the query above; each nullable
        // getter binds SQL NULL when it returns null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Positions 2 and 4 are bound with no null check because value and update_time are read as
        // primitives.
        stmt.bindLong(2, value.getValue());
        if (value.getHour_activity_time_list() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHour_activity_time_list());
        }
        stmt.bindLong(4, value.getUpdate_time());
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        if (value.getUid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUid());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getServerId());
        }
      }
    };
    this.__deleteByUidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must match, so only one uid's rows for one date are removed.
        final String _query = "DELETE FROM ActivityTimeDayEntity WHERE uid=? and date =?";
        return _query;
      }
    };
    this.__deleteByServerIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ActivityTimeDayEntity WHERE serverId=?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps to a primitive, Integer or String without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByDate(String uid, String date) {
    // Room check that the blocking call is not made from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must be released afterwards so later calls can
    // reuse it.
    final SupportSQLiteStatement _stmt = __deleteByUidStatement.acquire();
    int _argIndex = 1;
    // A null uid binds SQL NULL, and since uid = NULL is never true in SQL, no row is deleted for
    // it.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    // Without setTransactionSuccessful before endTransaction, the delete would be rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the statement returns to its holder even when the delete throws.
      __deleteByUidStatement.release(_stmt);
    }
  }

  @Override
  public long getLatestUpdateTime(String uid) {
    // Sorting by update_time descending with limit 1 yields the newest update_time for the uid.
    final String _sql = "SELECT update_time FROM ActivityTimeDayEntity WHERE uid=?  order by update_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // With no matching row the method returns 0, so callers cannot tell an empty table from a
      // stored 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public void deleteByServerId(String serverId) {
    // Same acquire, bind, transaction and release sequence as deleteByDate, keyed on serverId
    // alone.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByServerIdStatement.acquire();
    int _argIndex = 1;
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByServerIdStatement.release(_stmt);
    }
  }

  @Override
  public void insert(ActivityTimeDayEntity activityTimeDay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity and executes inside this transaction; the call throws if the
      // insert fails.
      __insertionAdapterOfActivityTimeDayEntity.insert(activityTimeDay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ActivityTimeDayEntity> findBetweenDates(String startData, String endData,
      String uid) {
    // Both bounds are inclusive and compared as text, so "09" sorts before "10" but "9" sorts
    // after "10".
    final String _sql = "SELECT * FROM ActivityTimeDayEntity WHERE date>=? AND date<=? and uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startData == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startData);
    }
    _argIndex = 2;
    if (endData == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endData);
    }
    _argIndex = 3;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfHourActivityTimeList = CursorUtil.getColumnIndexOrThrow(_cursor, "hour_activity_time_list");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      // The list is presized from the row count, and an empty result returns an empty list rather
      // than null.
      final List<ActivityTimeDayEntity> _result = new ArrayList<ActivityTimeDayEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ActivityTimeDayEntity _item;
        _item = new ActivityTimeDayEntity();
        final Integer _tmpId;
        // id is read into an Integer so a NULL column stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpValue;
        // value and update_time are read as primitives with no null check.
        _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        _item.setValue(_tmpValue);
        final String _tmpHour_activity_time_list;
        if (_cursor.isNull(_cursorIndexOfHourActivityTimeList)) {
          _tmpHour_activity_time_list = null;
        } else {
          _tmpHour_activity_time_list = _cursor.getString(_cursorIndexOfHourActivityTimeList);
        }
        _item.setHour_activity_time_list(_tmpHour_activity_time_list);
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdate_time(_tmpUpdate_time);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item.setUid(_tmpUid);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        _item.setServerId(_tmpServerId);
        _result.add(_item);
      }
      // Entities are returned in the order the database produced them, since the query has no
      // ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
