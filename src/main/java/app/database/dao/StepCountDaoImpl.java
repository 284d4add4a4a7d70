/*
 * Stores and reads per-day step records in the StepCount table of a Room database, turning each
 * row into a StepCount object through setters and each object back into statement arguments
 * through getters. Writes go through one reusable insert adapter and two reusable shared
 * statements built in the constructor, while the reads and the sync-time update build their
 * statements on every call. The deviceId and syncTime columns drive a sync path: updateDeviceId
 * fills in rows still at deviceId 0, getUnsynced returns rows with a nonzero deviceId and syncTime
 * 0, and updateSyncTime then stamps chosen ids with a nonzero syncTime so they drop out of later
 * getUnsynced results. Each write runs in its own transaction, and each query closes its cursor
 * and releases its statement in a finally block.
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

import cn.zalvelio.www.database.entity.StepCount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one RoomDatabase and three prepared helpers created in the constructor; every method runs
 * synchronously on the caller's thread and blocks until the database work is done.
 */
public final class StepCountDaoImpl implements StepCountDao {
  /**
   * The database that every method uses to open transactions, run queries and compile statements.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole StepCount objects with INSERT OR REPLACE; its statement comes from createQuery
   * and is rebound once for each entity handed to insert.
   */
  private final EntityInsertionAdapter<StepCount> __insertionAdapterOfStepCount;

  /**
   * Reusable DELETE that matches five columns exactly; deleteByDay acquires it and must release it
   * after use so the next call can reuse it.
   */
  private final SharedSQLiteStatement __deleteStatement;

  /**
   * Reusable UPDATE that assigns a deviceId only to rows whose deviceId is still 0.
   */
  private final SharedSQLiteStatement __updateStatement;

  /**
   * Builds the three helpers without compiling any SQL; each createQuery string is compiled by
   * Room when its helper is first used.
   */
  public StepCountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStepCount = new EntityInsertionAdapter<StepCount>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns and eleven placeholders; the column order here fixes the 1-based indexes
        // used in bind below, so adding a column means changing both places. With OR REPLACE, a
        // row that collides with an existing key replaces that row instead of aborting the insert.
        return "INSERT OR REPLACE INTO `StepCount` (`id`,`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`day`,`timeZone`,`stepDetail`,`syncTime`,`kcal`,`totalKcal`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepCount value) {
        // A null id is written as SQL NULL instead of failing when it is unboxed; a non-null id
        // targets that key, and OR REPLACE overwrites any row already stored under it.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // deviceTypeId and deviceId, like syncTime, kcal and totalKcal further down, are bound
        // without null checks.
        stmt.bindLong(2, value.getDeviceTypeId());
        stmt.bindLong(3, value.getDeviceId());
        // Each text column is checked on its own, so a null value is stored as SQL NULL through
        // bindNull rather than passed to bindString.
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
        if (value.getStepDetail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStepDetail());
        }
        // A record inserted with syncTime 0 counts as unsynced for getUnsynced once its deviceId
        // is nonzero.
        stmt.bindLong(9, value.getSyncTime());
        stmt.bindLong(10, value.getKcal());
        stmt.bindLong(11, value.getTotalKcal());
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every column is compared with =, so a null argument bound here matches no row and the
        // delete removes nothing.
        final String _query = "DELETE FROM StepCount WHERE deviceTypeId =? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
        return _query;
      }
    };
    this.__updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The deviceId = 0 guard keeps rows that already have a device id unchanged: after a row
        // is set to 42, a later call with 57 leaves it at 42.
        final String _query = "UPDATE StepCount SET deviceId=?  WHERE userId =? AND deviceTypeId=? AND deviceUUID=? AND deviceId = 0";
        return _query;
      }
    };
  }

  /**
   * Inserts all given records in one transaction: if any bind or insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
   * varargs call still opens and commits an empty transaction.
   */
  @Override
  public void insert(StepCount... steps) {
    // Room's guard that throws if this blocking call is made from inside a suspending transaction,
    // rather than nesting one there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepCount.insert(steps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with the greatest day for one user, device type and device UUID, or null when
   * none match. The deviceName argument fills the deviceTypeId placeholder.
   */
  @Override
  public StepCount getLatest(String userId, String deviceName, String deviceUUID) {
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? ORDER BY day DESC limit 1";
    // Takes a pooled query object with three argument slots; the count must equal the placeholders
    // in _sql, and release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Null arguments are bound as SQL NULL, and because = never matches NULL, a null userId,
    // deviceName or deviceUUID yields null from this method.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    _argIndex = 3;
    if (deviceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUUID);
    }
    __db.assertNotSuspendingTransaction();
    final StepCount _result;
    // false tells Room not to copy the cursor into memory, and null passes no cancellation signal,
    // so the cursor reads rows directly from the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read; a missing column
      // throws IllegalArgumentException instead of reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfTotalKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKcal");
      // Only the first row is mapped; with descending day and limit 1 it is the most recent one,
      // and an empty cursor leaves _result null.
      if(_cursor.moveToFirst()) {
        _result = new StepCount();
        final Integer _tmpId;
        // id is read into a nullable Integer so a NULL id stays null instead of turning into 0
        // through getInt.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        // Numeric columns are read without isNull checks, so a NULL stored in one of them comes
        // back as 0.
        _result.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _result.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _result.setDeviceUUID(null);
        } else {
          _result.setDeviceUUID(_cursor.getString(_cursorIndexOfDeviceUUID));
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.setUserId(null);
        } else {
          _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.setDay(null);
        } else {
          _result.setDay(_cursor.getString(_cursorIndexOfDay));
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _result.setTimeZone(null);
        } else {
          _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        }
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _result.setStepDetail(null);
        } else {
          _result.setStepDetail(_cursor.getString(_cursorIndexOfStepDetail));
        }
        _result.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _result.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _result.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
      } else {
        _result = null;
      }
    } finally {
      // Runs whether mapping succeeded or threw, so the cursor is always closed and the pooled
      // query object always goes back to the pool.
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Lists one user's rows that have a device id but no sync time yet. Rows still at deviceId 0
   * stay hidden until updateDeviceId fills them in, and rows leave the list once updateSyncTime
   * sets a nonzero syncTime.
   */
  @Override
  public List<StepCount> getUnsynced(String userId) {
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND syncTime = 0 AND deviceId != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfTotalKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKcal");
      // Presized to the cursor's row count so adding the mapped rows does not regrow the list;
      // with no matches an empty list is returned, never null.
      final List<StepCount> _result = new ArrayList<StepCount>(_cursor.getCount());
      // The cursor starts before its first row, so moveToNext visits each row once, in whatever
      // order SQLite returns them since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final StepCount _item;
        _item = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _item.setDeviceUUID(null);
        } else {
          _item.setDeviceUUID(_cursor.getString(_cursorIndexOfDeviceUUID));
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.setUserId(null);
        } else {
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.setDay(null);
        } else {
          _item.setDay(_cursor.getString(_cursorIndexOfDay));
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _item.setTimeZone(null);
        } else {
          _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        }
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _item.setStepDetail(null);
        } else {
          _item.setStepDetail(_cursor.getString(_cursorIndexOfStepDetail));
        }
        _item.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _item.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _item.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
        _result.add(_item);
      }
      // Returned from inside try; the finally block still closes the cursor and releases the query
      // before the caller receives the list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row for one day, device and time zone, or null. Since startDay fills both bounds,
   * a call with day D matches only rows whose day equals D, and limit 1 keeps the first of them;
   * deviceName fills the deviceTypeId slot.
   */
  @Override
  public StepCount getByDay(String userId, String deviceName, String deviceUUID, String startDay,
      int timeZone) {
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    _argIndex = 3;
    if (deviceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUUID);
    }
    // the same day bounds both ends of the range
    _argIndex = 4;
    if (startDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDay);
    }
    _argIndex = 5;
    if (startDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDay);
    }
    _argIndex = 6;
    // timeZone arrives as an int, can't be null, and is bound directly as a number.
    _statement.bindLong(_argIndex, timeZone);
    __db.assertNotSuspendingTransaction();
    final StepCount _result;
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfTotalKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKcal");
      // Maps a single row exactly as getLatest does; an empty cursor returns null.
      if(_cursor.moveToFirst()) {
        _result = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        _result.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _result.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _result.setDeviceUUID(null);
        } else {
          _result.setDeviceUUID(_cursor.getString(_cursorIndexOfDeviceUUID));
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.setUserId(null);
        } else {
          _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _result.setDay(null);
        } else {
          _result.setDay(_cursor.getString(_cursorIndexOfDay));
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _result.setTimeZone(null);
        } else {
          _result.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        }
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _result.setStepDetail(null);
        } else {
          _result.setStepDetail(_cursor.getString(_cursorIndexOfStepDetail));
        }
        _result.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _result.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _result.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
      } else {
        _result = null;
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  /**
   * Stamps syncTime on the listed ids of one user in a single UPDATE. The SQL is assembled per
   * call because the IN list needs one placeholder per id.
   */
  @Override
  public void updateSyncTime(final long syncTime, final String userId,
      final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE StepCount SET syncTime=");
    _stringBuilder.append("?");
    _stringBuilder.append("  WHERE userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ID in (");
    final int _inputSize = ids.size();
    // For ids [5, 7, 9] this yields AND ID in (?,?,?), with syncTime at index 1, userId at 2 and
    // the ids at 3, 4 and 5. An empty list appends no placeholders, so only the first two
    // arguments are bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call instead of through a shared statement, because the SQL text
    // changes with the size of the list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncTime);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    // Indexes start at 3, after syncTime and userId, and advance once per element; a null element
    // is bound as NULL, which no row's ID equals.
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction opens only after all arguments are bound, so a bind failure leaves the table
    // untouched; the count of changed rows from executeUpdateDelete is discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows that match all five values exactly, taking timeZone as text. The parameters
   * map in order onto the five placeholders of the shared DELETE.
   */
  @Override
  public void deleteByDay(long deviceTypeId, String deviceUUID, String startDay, String timeZone,
      String userId) {
    __db.assertNotSuspendingTransaction();
    // Hands out the compiled DELETE held by __deleteStatement; all five placeholders are rebound
    // below before it runs.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deviceTypeId);
    _argIndex = 2;
    if (deviceUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceUUID);
    }
    _argIndex = 3;
    if (startDay == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, startDay);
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
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement for the next call even when the delete
      // throws.
      __deleteStatement.release(_stmt);
    }
  }

  /**
   * Sets deviceId on one user's rows for one device type and UUID that still have deviceId 0; rows
   * with any other deviceId are left alone. The rows it changes can then be returned by
   * getUnsynced while their syncTime is 0.
   */
  @Override
  public void updateDeviceId(String userId, int deviceTypeId, String deviceUUID, long deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStatement.acquire();
    int _argIndex = 1;
    // deviceId goes to placeholder 1 because SET comes before WHERE in the statement text, even
    // though it is the last parameter of this method.
    _stmt.bindLong(_argIndex, deviceId);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, deviceTypeId);
    _argIndex = 4;
    if (deviceUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceUUID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to __updateStatement after the transaction closes, on success or failure, so the
      // next call can reuse it.
      __updateStatement.release(_stmt);
    }
  }

  /**
   * Lists rows whose day lies between startDay and endDay, both inclusive, ordered by day
   * ascending; deviceName again fills the deviceTypeId slot. If startDay is greater than endDay,
   * no row can satisfy both bounds and the list is empty.
   */
  @Override
  public List<StepCount> getByDayRange(String userId, String deviceName, String deviceUUID,
      String startDay, String endDay, int timeZone) {
    final String _sql = "SELECT * FROM StepCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceName);
    }
    _argIndex = 3;
    if (deviceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUUID);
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
    // As in getByDay, timeZone is bound as a number, while insert and deleteByDay handle it as
    // text.
    _statement.bindLong(_argIndex, timeZone);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfTotalKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKcal");
      // Presized to the row count; the loop below adds one mapped StepCount per row, in ascending
      // day order.
      final List<StepCount> _result = new ArrayList<StepCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepCount _item;
        _item = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _item.setDeviceUUID(null);
        } else {
          _item.setDeviceUUID(_cursor.getString(_cursorIndexOfDeviceUUID));
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.setUserId(null);
        } else {
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.setDay(null);
        } else {
          _item.setDay(_cursor.getString(_cursorIndexOfDay));
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _item.setTimeZone(null);
        } else {
          _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        }
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _item.setStepDetail(null);
        } else {
          _item.setStepDetail(_cursor.getString(_cursorIndexOfStepDetail));
        }
        _item.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _item.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _item.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of one user in no guaranteed order; a null userId matches nothing and yields
   * an empty list.
   */
  @Override
  public List<StepCount> getByUserId(String userId) {
    final String _sql = "SELECT * FROM StepCount WHERE userId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfStepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "stepDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfTotalKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKcal");
      // Presized to the cursor's row count; each loop pass maps one row with the same null
      // handling as the other list queries.
      final List<StepCount> _result = new ArrayList<StepCount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StepCount _item;
        _item = new StepCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setDeviceTypeId(_cursor.getLong(_cursorIndexOfDeviceTypeId));
        _item.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _item.setDeviceUUID(null);
        } else {
          _item.setDeviceUUID(_cursor.getString(_cursorIndexOfDeviceUUID));
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.setUserId(null);
        } else {
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _item.setDay(null);
        } else {
          _item.setDay(_cursor.getString(_cursorIndexOfDay));
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _item.setTimeZone(null);
        } else {
          _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        }
        if (_cursor.isNull(_cursorIndexOfStepDetail)) {
          _item.setStepDetail(null);
        } else {
          _item.setStepDetail(_cursor.getString(_cursorIndexOfStepDetail));
        }
        _item.setSyncTime(_cursor.getLong(_cursorIndexOfSyncTime));
        _item.setKcal(_cursor.getInt(_cursorIndexOfKcal));
        _item.setTotalKcal(_cursor.getInt(_cursorIndexOfTotalKcal));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an immutable empty list; every column here is bound and read directly as a string or a
   * number, so no conversion classes are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
