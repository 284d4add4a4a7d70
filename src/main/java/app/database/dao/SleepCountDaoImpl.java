/*
 * Keeps per-day sleep summaries in the SleepCount table; queries filter them by user, device type,
 * device UUID, day and time zone. The constructor prepares three reusable statements: an upsert, a
 * keyed delete, and an update that fills in deviceId. insertAll and deleteByKey borrow their
 * statement inside a transaction. The two readers build one-off queries and map the first matching
 * row into a SleepCount, or return null when nothing matches. getLatest picks the row with the
 * highest day string for a user and device, while getByDay looks up one exact day in one time
 * zone.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.SleepCount;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class SleepCountDaoImpl implements SleepCountDao {
  private final RoomDatabase __db;

  /**
   * This writer covers eleven columns; INSERT OR REPLACE lets a row that clashes on a unique or
   * primary key replace the stored one instead of failing.
   */
  private final EntityInsertionAdapter<SleepCount> __insertionAdapterOfSleepCount;

  /**
   * Deletes rows that match all five key columns at once; deleteByKey binds them in the order they
   * appear in the query.
   */
  private final SharedSQLiteStatement __deleteAdapterOfSleepCount;

  /**
   * Assigns a deviceId only to matching rows whose deviceId is still 0; rows that already carry a
   * non-zero deviceId are left unchanged.
   */
  private final SharedSQLiteStatement __updateAdapterOfSleepCount;

  /**
   * All three statements are built against the RoomDatabase passed in, and none of their SQL runs
   * until a method acquires a statement or inserts through the adapter.
   */
  public SleepCountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSleepCount = new EntityInsertionAdapter<SleepCount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SleepCount` (`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`day`,`timeZone`,`sleepDetail`,`syncTime`,`kcal`,`totalKcal`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Primitive fields (deviceTypeId, deviceId, syncTime, kcal and totalKcal) are always bound
      // as numbers. Strings and the boxed id become SQL NULL when null, so nothing is unboxed from
      // null.
      @Override
      public void bind(SupportSQLiteStatement stmt, SleepCount value) {
        stmt.bindLong(1, value.getDeviceTypeId());
        stmt.bindLong(2, value.getDeviceId());
        if (value.getDeviceUUID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceUUID());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getDay() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDay());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimeZone());
        }
        if (value.getSleepDetail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSleepDetail());
        }
        stmt.bindLong(8, value.getSyncTime());
        stmt.bindLong(9, value.getKcal());
        stmt.bindLong(10, value.getTotalKcal());
        // id is bound last, at position 11, to match its place at the end of the column list in
        // createQuery.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
    this.__deleteAdapterOfSleepCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM SleepCount WHERE deviceTypeId =? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
        return query;
      }
    };
    this.__updateAdapterOfSleepCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first parameter is the new deviceId, followed by userId, deviceTypeId and deviceUUID
        // for the WHERE clause, so any binding must follow that order.
        final String query = "UPDATE SleepCount SET deviceId=?  WHERE userId =? AND deviceTypeId=? AND deviceUUID=? AND deviceId = 0";
        return query;
      }
    };
  }

  /**
   * Returns an empty list; the mapping in this class calls no registered type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public SleepCount getLatest(String userId, String deviceTypeId, String deviceUUID) {
    // day is compared as text, so the highest day is the one that sorts last as a string. That row
    // is the newest only if all day strings share a fixed-width form, since '9' sorts after '10'.
    final String _sql = "SELECT * FROM SleepCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? ORDER BY day DESC limit 1";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null userId is bound as SQL NULL, which makes userId = NULL false for every row, so the
    // method then returns null rather than matching rows that store a NULL userId.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceTypeId);
    }
    _argIndex = 3;
    if (deviceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfSleepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfTotalKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKcal");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final SleepCount _result;
      // With no matching row the result is null; otherwise only the first row is mapped, and limit
      // 1 guarantees there is at most one.
      if(_cursor.moveToFirst()) {
        final long _tmpDeviceTypeId;
        // deviceTypeId, deviceId, syncTime, kcal and totalKcal are read without null checks,
        // matching the primitive fields they fill in SleepCount.
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        final String _tmpTimeZone;
        // timeZone is read back here as a String, while getByDay binds its own timeZone argument
        // as an int for the comparison.
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final String _tmpSleepDetail;
        if (_cursor.isNull(_cursorIndexOfSleepDetail)) {
          _tmpSleepDetail = null;
        } else {
          _tmpSleepDetail = _cursor.getString(_cursorIndexOfSleepDetail);
        }
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        final int _tmpKcal;
        _tmpKcal = _cursor.getInt(_cursorIndexOfKcal);
        final int _tmpTotalKcal;
        _tmpTotalKcal = _cursor.getInt(_cursorIndexOfTotalKcal);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result = new SleepCount(_tmpDeviceTypeId,_tmpDeviceId,_tmpDeviceUUID,_tmpUserId,_tmpDay,_tmpTimeZone,_tmpSleepDetail,_tmpSyncTime,_tmpKcal,_tmpTotalKcal,_tmpId);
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
  public void insertAll(SleepCount... users) {
    __db.assertNotSuspendingTransaction();
    // All given entities are written inside one try. __db.setTransactionSuccessful() is reached only if the write does
    // not throw, and __db.endTransaction() runs in every case.
    __db.beginTransaction();
    try {
      // The varargs array is passed to the adapter whole; a call with no arguments writes nothing
      // but still opens and commits a transaction.
      __insertionAdapterOfSleepCount.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SleepCount getByDay(String userId, String deviceTypeId, String deviceUUID, String day,
      int timeZone) {
    // The same day value fills both bounds, so day >= ? AND day <= ? reduces to a text match on
    // that exact day. ORDER BY day with limit 1 then keeps the first such row for the given user,
    // device and time zone.
    final String _sql = "SELECT * FROM SleepCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day limit 1";
    final int _argCount = 6;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (deviceTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceTypeId);
    }
    _argIndex = 3;
    if (deviceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUUID);
    }
    _argIndex = 4;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    // Position 5 repeats the day argument bound at position 4, which collapses the range to a
    // single day; a null day binds NULL to both positions and matches nothing.
    _argIndex = 5;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 6;
    // timeZone is bound as a number here, whereas deleteByKey binds its timeZone as a string.
    _statement.bindLong(_argIndex, timeZone);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfSleepDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfTotalKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "totalKcal");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final SleepCount _result;
      // The mapping is the same as in getLatest: null for an empty result, otherwise one
      // SleepCount built from the first row.
      if(_cursor.moveToFirst()) {
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final String _tmpSleepDetail;
        if (_cursor.isNull(_cursorIndexOfSleepDetail)) {
          _tmpSleepDetail = null;
        } else {
          _tmpSleepDetail = _cursor.getString(_cursorIndexOfSleepDetail);
        }
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        final int _tmpKcal;
        _tmpKcal = _cursor.getInt(_cursorIndexOfKcal);
        final int _tmpTotalKcal;
        _tmpTotalKcal = _cursor.getInt(_cursorIndexOfTotalKcal);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result = new SleepCount(_tmpDeviceTypeId,_tmpDeviceId,_tmpDeviceUUID,_tmpUserId,_tmpDay,_tmpTimeZone,_tmpSleepDetail,_tmpSyncTime,_tmpKcal,_tmpTotalKcal,_tmpId);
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
  public void deleteByKey(long deviceTypeId, String deviceUUID, String day, String timeZone,
      String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfSleepCount.acquire();
    int _argIndex = 1;
    // deviceTypeId is bound as a number. The four string keys follow in the order of the DELETE's
    // WHERE clause, and any null among them becomes SQL NULL, which matches no row.
    _stmt.bindLong(_argIndex, deviceTypeId);
    _argIndex = 2;
    if (deviceUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceUUID);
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
    // The delete runs between __db.beginTransaction() and __db.endTransaction(). __db.setTransactionSuccessful() is skipped if execution throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released after the transaction ends, even on failure, so the next
      // deleteByKey can acquire it.
      __deleteAdapterOfSleepCount.release(_stmt);
    }
  }
}
