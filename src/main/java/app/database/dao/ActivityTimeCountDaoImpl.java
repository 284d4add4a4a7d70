/*
 * Stores and reads ActivityTimeCount rows in SQLite through a RoomDatabase. Rows are written with
 * INSERT OR REPLACE, looked up by user, device type and device UUID, marked as synced by setting
 * syncTime on a list of ids, and deleted by a five-column key. Each method binds its arguments by
 * position, with a null argument bound as SQL NULL, and then runs the statement. Reads map each
 * cursor row into a new entity through its setters. The constructor builds the insert adapter and
 * the shared delete statement once, and every later call reuses them against the same database.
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

import cn.zalvelio.www.database.entity.ActivityTimeCount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of ActivityTimeCountDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class ActivityTimeCountDaoImpl implements ActivityTimeCountDao {
  /**
   * The one database that every statement here is compiled against and every transaction is opened
   * on.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each insert call; it compiles the INSERT text
   * below and fills it through bind for every entity passed in.
   */
  private final EntityInsertionAdapter<ActivityTimeCount> __insertionAdapterOfActivityTimeCount;

  /**
   * Reused by deleteByKey, which acquires it on each call and releases it in a finally block so
   * the next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public ActivityTimeCountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivityTimeCount = new EntityInsertionAdapter<ActivityTimeCount>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key overwrite it instead of
        // failing. The nine placeholder positions follow this column order, so bind must change
        // along with it.
        return "INSERT OR REPLACE INTO `ActivityTimeCount` (`id`,`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`day`,`timeZone`,`activityTimeDetail`,`syncTime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityTimeCount value) {
        // Nullable fields each take their own null branch. deviceTypeId, deviceId and syncTime are
        // read as primitives and bound directly at positions 2, 3 and 9.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDeviceTypeId());
        stmt.bindLong(3, value.getDeviceId());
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
        if (value.getActivityTimeDetail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getActivityTimeDetail());
        }
        stmt.bindLong(9, value.getSyncTime());
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All five columns must equal their arguments. A null argument binds NULL, and NULL never
        // compares equal, so such a call deletes nothing.
        final String _query = "DELETE FROM ActivityTimeCount WHERE deviceTypeId = ? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
        return _query;
      }
    };
  }

  @Override
  public ActivityTimeCount findLatest(final String userId, final String deviceTypeId, final String uuid) {
    // day is compared as text, so DESC picks the latest day only if day strings sort lexically in
    // date order; limit 1 keeps that single row.
    final String _sql = "SELECT * FROM ActivityTimeCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? ORDER BY day DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (deviceTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceTypeId);
    }
    _argIndex++;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Room check that this blocking query is not being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ActivityTimeCount _result;
      // Column indexes are looked up by name before the cursor moves, so a missing column throws
      // even when no row matches.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfActivityTimeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "activityTimeDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      // Only the first row is read. With no match the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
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
        final String _tmpActivityTimeDetail;
        if (_cursor.isNull(_cursorIndexOfActivityTimeDetail)) {
          _tmpActivityTimeDetail = null;
        } else {
          _tmpActivityTimeDetail = _cursor.getString(_cursorIndexOfActivityTimeDetail);
        }
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _result = new ActivityTimeCount();
        _result.setId(_tmpId);
        _result.setDeviceTypeId(_tmpDeviceTypeId);
        _result.setDeviceId(_tmpDeviceId);
        _result.setDeviceUUID(_tmpDeviceUUID);
        _result.setUserId(_tmpUserId);
        _result.setDay(_tmpDay);
        _result.setTimeZone(_tmpTimeZone);
        _result.setActivityTimeDetail(_tmpActivityTimeDetail);
        _result.setSyncTime(_tmpSyncTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query is returned in finally, so both happen even if
      // mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ActivityTimeCount> findUnsynced(final String userId) {
    // A row counts as unsynced while syncTime is 0, and rows whose deviceId is 0 are left out.
    // There is no ORDER BY, so row order is not defined.
    final String _sql = "SELECT * FROM ActivityTimeCount WHERE userId =? AND syncTime = 0 AND deviceId != 0";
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
      // The list is sized to the row count. With no match the result is an empty list, never null.
      final List<ActivityTimeCount> _result = new ArrayList<ActivityTimeCount>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfActivityTimeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "activityTimeDetail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      // Each row becomes a new entity built through its no-argument constructor and setters, added
      // in cursor order.
      while(_cursor.moveToNext()) {
        final ActivityTimeCount _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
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
        final String _tmpActivityTimeDetail;
        if (_cursor.isNull(_cursorIndexOfActivityTimeDetail)) {
          _tmpActivityTimeDetail = null;
        } else {
          _tmpActivityTimeDetail = _cursor.getString(_cursorIndexOfActivityTimeDetail);
        }
        final long _tmpSyncTime;
        _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
        _item = new ActivityTimeCount();
        _item.setId(_tmpId);
        _item.setDeviceTypeId(_tmpDeviceTypeId);
        _item.setDeviceId(_tmpDeviceId);
        _item.setDeviceUUID(_tmpDeviceUUID);
        _item.setUserId(_tmpUserId);
        _item.setDay(_tmpDay);
        _item.setTimeZone(_tmpTimeZone);
        _item.setActivityTimeDetail(_tmpActivityTimeDetail);
        _item.setSyncTime(_tmpSyncTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ActivityTimeCount... info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction: if any insert throws, endTransaction runs
      // without setTransactionSuccessful and none are kept. An empty array commits nothing.
      __insertionAdapterOfActivityTimeCount.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSyncTime(final long syncTime, final String userId, final List<Integer> ids) {
    // The length of the IN list depends on ids, so the SQL is built on each call rather than held
    // in a shared statement. For example, ids [5, 9] gives "... AND ID in (?,?)", with syncTime at
    // position 1, userId at 2, 5 at 3 and 9 at 4.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE ActivityTimeCount SET syncTime=");
    _stringBuilder.append("?");
    _stringBuilder.append("  WHERE userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ID in (");
    // ids must not be null, because its size is read here to count the placeholders.
    final int _inputSizeIds = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncTime);
    _argIndex++;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex++;
    // A null id binds NULL, which matches no row in the IN test.
    for (Integer _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before this point, and only its execution runs inside
    // the transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByKey(final String deviceTypeId, final String deviceUUID, final String day, final String timeZone, final String userId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken here and handed back in the finally block after
    // endTransaction, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    int _argIndex = 1;
    if (deviceTypeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceTypeId);
    }
    _argIndex++;
    if (deviceUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceUUID);
    }
    _argIndex++;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    _argIndex++;
    if (timeZone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeZone);
    }
    _argIndex++;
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
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public Cursor findByDay(final String userId, final String deviceTypeId, final String uuid, final String day, final String timeZone) {
    // The same day string is bound to both bounds, at positions 4 and 5, so the range narrows to
    // rows whose day equals it. For example, day "d" gives day >= "d" AND day <= "d". timeZone
    // goes at position 6.
    final String _sql = "SELECT * FROM ActivityTimeCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =?  ORDER BY day limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (deviceTypeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceTypeId);
    }
    _argIndex++;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex++;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex++;
    // This is the second binding of day, for the upper bound.
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex++;
    if (timeZone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeZone);
    }
    // The cursor is returned unread and is not closed here, so the caller must close it.
    return __db.query(_statement);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a primitive, a boxed number or a
    // string.
    return Collections.emptyList();
  }
}
