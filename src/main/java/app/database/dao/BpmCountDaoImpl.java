/*
 * Stores and reads per-day BPMCount rows in one SQLite table through Room, with each entity field
 * mapped to one column. Every write (bulk insert, the two deletes, the deviceId update and the
 * syncTime update) runs in its own transaction and commits only if the statement finishes without
 * throwing. Reads bind their arguments into a pooled query, copy each row into a new BPMCount,
 * then close the cursor and return the query to the pool. Rows still at deviceId 0 get a real id
 * through updateDeviceId. getUnsynced returns only rows with a nonzero deviceId and syncTime 0,
 * and updateSyncTime then stamps rows by their id.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.BPMCount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BpmCountDaoImpl implements BpmCountDao {
  /**
   * Shared by every statement and query below; all calls on it are blocking and must run off any
   * suspending transaction.
   */
  private final RoomDatabase database;

  /**
   * Uses INSERT OR REPLACE, so a row that breaks a uniqueness constraint is deleted and replaced
   * instead of making the insert fail.
   */
  private final EntityInsertionAdapter<BPMCount> insertAdapter;

  /**
   * Compiled once and reused: acquire hands out the statement, and release must follow so later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement deleteByKeyStatement;

  /**
   * Same acquire/release rule as deleteByKeyStatement; matches on device type, device and day
   * only.
   */
  private final SharedSQLiteStatement deleteByDayStatement;

  /**
   * Same acquire/release rule; this statement fills in deviceId for matching rows.
   */
  private final SharedSQLiteStatement updateDeviceIdStatement;

  public BpmCountDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<BPMCount>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BPMCount` (`id`,`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`day`,`timeZone`,`bpmDetail`,`syncTime`,`interval`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BPMCount value) {
        // Positions 1 to 10 follow the column list in createQuery, so a field added to the list
        // must be bound at the matching index here. A null id is written as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Primitive fields are bound directly and are never NULL in the table.
        stmt.bindLong(2, value.getDeviceTypeId());
        stmt.bindLong(3, value.getDeviceId());
        // Each nullable String is checked first because bindString does not accept null.
        if (value.getDeviceUUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceUUID());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserId());
        }
        if (value.getDay() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDay());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimeZone());
        }
        if (value.getBpmDetail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBpmDetail());
        }
        // syncTime 0 is what getUnsynced treats as not yet synced, so the value written here
        // decides whether the row is picked up there.
        stmt.bindLong(9, value.getSyncTime());
        stmt.bindLong(10, value.getInterval());
      }
    };
    this.deleteByKeyStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Every condition uses =, and in SQL NULL = NULL is never true. Passing null for any
        // argument therefore deletes nothing.
        final String query = "DELETE FROM BPMCount WHERE deviceTypeId = ? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
        return query;
      }
    };
    this.deleteByDayStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM BPMCount WHERE deviceTypeId = ? AND deviceUUID =? AND day =?";
        return query;
      }
    };
    this.updateDeviceIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The deviceId = 0 guard changes only rows that never got an id. A second call with
        // another deviceId leaves the rows from the first call as they are.
        final String query = "UPDATE BPMCount SET deviceId=?  WHERE userId =? AND deviceTypeId=? AND deviceUUID=? AND deviceId = 0";
        return query;
      }
    };
  }

  @Override
  public void insertAll(BPMCount... bpmCount) {
    // Fails fast if the thread is inside a suspending Room transaction, where this blocking call
    // is not allowed.
    database.assertNotSuspendingTransaction();
    // All entities go in one transaction: if any insert throws, endTransaction in finally rolls
    // back the whole batch.
    database.beginTransaction();
    try {
      insertAdapter.insert(bpmCount);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<BPMCount> getByDayRange(String userId, String deviceType, String deviceSn,
      String startDay, String endDay, int timeZone) {
    // The range and ORDER BY compare day as text, so they follow calendar order only when every
    // day string has the same zero-padded layout. Both bounds are inclusive.
    final String _sql = "SELECT * FROM BPMCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day";
    // Takes a query from Room's pool sized for 6 arguments; the finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    _argIndex = 3;
    if (deviceSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceSn);
    }
    _argIndex = 4;
    if (startDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDay);
    }
    _argIndex = 5;
    if (endDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDay);
    }
    _argIndex = 6;
    // timeZone is bound as a number, while rows are read back with getString for that column.
    _statement.bindLong(_argIndex, timeZone);
    database.assertNotSuspendingTransaction();
    // false means the cursor is used directly instead of being copied into memory first; null
    // means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws here,
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfBpmDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "bpmDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      // Presized to the row count. An empty result gives an empty list, never null.
      final List<BPMCount> _result = new ArrayList<BPMCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BPMCount _item;
        _item = new BPMCount();
        final Integer _tmpId;
        // The NULL check comes first because getInt returns 0 for NULL, which would look like a
        // real id of 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpDeviceTypeId;
        // Primitive columns are read without a NULL check; a NULL there would read as 0.
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item.setDeviceTypeId(_tmpDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _item.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _item.setDay(_tmpDay);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpBpmDetail;
        if (_cursor.isNull(_cursorIndexOfBpmDetail)) {
          _tmpBpmDetail = null;
        } else {
          _tmpBpmDetail = _cursor.getString(_cursorIndexOfBpmDetail);
        }
        _item.setBpmDetail(_tmpBpmDetail);
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.setSyncTime(_tmpSyncTime);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _item.setInterval(_tmpInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BPMCount getLatest(String userId, String deviceType, String deviceSn) {
    // Sorting day DESC with limit 1 picks the row with the greatest day string for this user and
    // device, across all time zones. Ties are broken in no defined order.
    final String _sql = "SELECT * FROM BPMCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? ORDER BY day DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    _argIndex = 3;
    if (deviceSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceSn);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfBpmDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "bpmDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final BPMCount _result;
      // moveToFirst is false when nothing matched, which makes this method return null.
      if(_cursor.moveToFirst()) {
        _result = new BPMCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _result.setDeviceTypeId(_tmpDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _result.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _result.setDay(_tmpDay);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpBpmDetail;
        if (_cursor.isNull(_cursorIndexOfBpmDetail)) {
          _tmpBpmDetail = null;
        } else {
          _tmpBpmDetail = _cursor.getString(_cursorIndexOfBpmDetail);
        }
        _result.setBpmDetail(_tmpBpmDetail);
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _result.setSyncTime(_tmpSyncTime);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _result.setInterval(_tmpInterval);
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
  public List<BPMCount> getAllByUser(String userId) {
    // No ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM BPMCount WHERE userId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfBpmDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "bpmDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final List<BPMCount> _result = new ArrayList<BPMCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BPMCount _item;
        _item = new BPMCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item.setDeviceTypeId(_tmpDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _item.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _item.setDay(_tmpDay);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpBpmDetail;
        if (_cursor.isNull(_cursorIndexOfBpmDetail)) {
          _tmpBpmDetail = null;
        } else {
          _tmpBpmDetail = _cursor.getString(_cursorIndexOfBpmDetail);
        }
        _item.setBpmDetail(_tmpBpmDetail);
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.setSyncTime(_tmpSyncTime);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _item.setInterval(_tmpInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BPMCount> getUnsynced(String userId) {
    // syncTime = 0 marks rows not yet synced. deviceId != 0 leaves out rows still waiting for
    // updateDeviceId, so those are returned only after it has run.
    final String _sql = "SELECT * FROM BPMCount WHERE userId =? AND syncTime = 0 AND deviceId != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfBpmDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "bpmDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final List<BPMCount> _result = new ArrayList<BPMCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BPMCount _item;
        _item = new BPMCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item.setDeviceTypeId(_tmpDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _item.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _item.setDay(_tmpDay);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpBpmDetail;
        if (_cursor.isNull(_cursorIndexOfBpmDetail)) {
          _tmpBpmDetail = null;
        } else {
          _tmpBpmDetail = _cursor.getString(_cursorIndexOfBpmDetail);
        }
        _item.setBpmDetail(_tmpBpmDetail);
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item.setSyncTime(_tmpSyncTime);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _item.setInterval(_tmpInterval);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getCursorByDay(String userId, String deviceType, String deviceSn, String day,
      int timeZone) {
    // Same filter as getByDayRange but limited to one row. With equal bounds the range matches
    // exactly one day string.
    final String _sql = "SELECT * FROM BPMCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =?  ORDER BY day limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceType);
    }
    _argIndex = 3;
    if (deviceSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceSn);
    }
    // The same day bounds both ends of the range.
    _argIndex = 4;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 5;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 6;
    _statement.bindLong(_argIndex, timeZone);
    // Hands back an open cursor over the raw columns without mapping; the caller must close it.
    return database.query(_statement);
  }

  @Override
  public void deleteByKey(String deviceType, String deviceSn, String day, String timeZone,
      String userId) {
    database.assertNotSuspendingTransaction();
    // Binding order must match the placeholder order in the DELETE: deviceTypeId, deviceUUID, day,
    // timeZone, userId.
    final SupportSQLiteStatement _stmt = deleteByKeyStatement.acquire();
    int _argIndex = 1;
    if (deviceType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceType);
    }
    _argIndex = 2;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    _argIndex = 3;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    _argIndex = 4;
    if (timeZone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeZone);
    }
    _argIndex = 5;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    // The transaction starts only after all arguments are bound.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement goes back for reuse only after the transaction ends, whether it committed or
      // rolled back.
      deleteByKeyStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByDay(String deviceType, String deviceSn, String day) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByDayStatement.acquire();
    int _argIndex = 1;
    if (deviceType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceType);
    }
    _argIndex = 2;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    _argIndex = 3;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByDayStatement.release(_stmt);
    }
  }

  @Override
  public void updateDeviceId(String userId, int deviceType, String deviceSn, long deviceId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDeviceIdStatement.acquire();
    int _argIndex = 1;
    // Index 1 is the SET placeholder and comes before the WHERE arguments, following their order
    // in the SQL text.
    _stmt.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, deviceType);
    _argIndex = 4;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateDeviceIdStatement.release(_stmt);
    }
  }

  @Override
  public void updateSyncTime(long syncTime, String userId, List<Integer> idList) {
    database.assertNotSuspendingTransaction();
    // Example: idList [3, 7, 9] builds "... AND ID in (?,?,?)". syncTime is bound at 1, userId at
    // 2, and the ids at 3, 4 and 5.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE BPMCount SET syncTime=");
    _stringBuilder.append("?");
    _stringBuilder.append("  WHERE userId =");
    _stringBuilder.append("?");
    // SQLite identifiers ignore case, so ID names the id column.
    _stringBuilder.append(" AND ID in (");
    // A null idList throws here. An empty list gives "in ()", which SQLite accepts and which
    // matches no row.
    final int _inputSize = idList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncTime);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    for (Integer _item : idList) {
      // A null id is bound as NULL and matches no row, because IN never matches NULL.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // Each id takes the next placeholder after the two fixed ones.
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column maps to a primitive, Integer or String, so no type
   * converters are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
