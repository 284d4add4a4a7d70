/*
 * Persists RapidTestDataEntity rows in SQLite through Room and reads them back per user. The
 * constructor builds two reusable statements from the shared RoomDatabase. One is an
 * insert-or-replace adapter that binds all fourteen entity properties. The other is a delete
 * statement that matches a record by user, test time, device and five readings. Queries acquire a
 * pooled RoomSQLiteQuery, bind their arguments, walk the cursor, and then close the cursor and
 * release the query in a finally block, while each write wraps its single statement in its own
 * transaction.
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

import cn.zalvelio.www.database.entity.RapidTestDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of RapidTestDataDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class RapidTestDataDaoImpl implements RapidTestDataDao {
  /**
   * Supplies the transactions and queries for every method; it is assigned once in the constructor
   * and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call, binding one entity per call.
   */
  private final EntityInsertionAdapter<RapidTestDataEntity> __insertionAdapterOfRapidTestDataEntity;

  /**
   * Shared prepared statement for deleteRecord; each call acquires it, binds eight arguments and
   * must release it so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  /**
   * Only builds the two statement holders; no SQL runs while constructing.
   */
  public RapidTestDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRapidTestDataEntity = new EntityInsertionAdapter<RapidTestDataEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that breaks a uniqueness constraint of the table replaces the existing row instead
        // of failing the insert, so re-inserting a row with the same key overwrites it.
        return "INSERT OR REPLACE INTO `RapidTestDataEntity` (`id`,`uid`,`breathRate`,`hrv`,`hr`,`oxygen`,`stress`,`testTime`,`date`,`testTimestamp`,`upateTime`,`deviceId`,`deviceName`,`timeZone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder n receives the nth column listed in createQuery, so the two must be changed
      // together; for example, testTime is the eighth column and is bound at index 8. Each boxed
      // getter is checked for null first because unboxing a null Integer or Long would throw
      // NullPointerException, so a null property is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, RapidTestDataEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getBreathRate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBreathRate());
        }
        if (value.getHrv() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getHrv());
        }
        if (value.getHr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getHr());
        }
        if (value.getOxygen() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getOxygen());
        }
        if (value.getStress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStress());
        }
        if (value.getTestTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTestTime());
        }
        if (value.getDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDate());
        }
        if (value.getTestTimestamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTestTimestamp());
        }
        if (value.getUpateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUpateTime());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDeviceId());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDeviceName());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTimeZone());
        }
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when all eight values match exactly; a null userId, testTime or
        // deviceId binds NULL, and '= NULL' is never true in SQL, so such a call deletes nothing.
        final String _query = "DELETE FROM RapidTestDataEntity WHERE (uid = ? AND testTime =? AND deviceId =? AND hr=? AND stress=? AND breathRate=? AND oxygen = ? AND hrv = ?)";
        return _query;
      }
    };
  }

  @Override
  public long getLatestUpdateTime(final String userId) {
    // The '> 0' filter skips rows whose upateTime is 0 or NULL, and DESC with limit 1 keeps only
    // the largest value; for stored values 0, 150 and 120 the result is 150.
    final String _sql = "SELECT upateTime FROM RapidTestDataEntity WHERE uid =? AND upateTime > 0 ORDER BY upateTime DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not first copied into memory, and null means the query
    // cannot be cancelled; the cursor stays open on the database until the finally block closes
    // it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // The filter excludes 0, so a returned 0 always means the user has no row with a positive
      // upateTime.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to Room's pool; it must not be touched after this.
      _statement.release();
    }
  }

  @Override
  public List<RapidTestDataEntity> findRecordsBefore(final String userId, final long startTimestamp) {
    // The strict '<' excludes a record whose testTimestamp equals startTimestamp, and rows come
    // newest first; for timestamps 10, 20 and 30 with startTimestamp 30 the list is [20, 10]. Rows
    // with a NULL testTimestamp never match.
    final String _sql = "SELECT * FROM RapidTestDataEntity WHERE uid =? AND testTimestamp <? ORDER BY testTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Indexes must follow the placeholder order in the SQL: uid at 1, then the timestamp at 2.
    _argIndex++;
    _statement.bindLong(_argIndex, startTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front; with no matching rows the method returns an empty list,
      // not null.
      final List<RapidTestDataEntity> _result = new ArrayList<RapidTestDataEntity>(_cursor.getCount());
      // Column positions are looked up by name once before the loop, so the column order of SELECT
      // * does not matter; getColumnIndexOrThrow throws IllegalArgumentException if any named
      // column is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfBreathRate = CursorUtil.getColumnIndexOrThrow(_cursor, "breathRate");
      final int _cursorIndexOfHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "hrv");
      final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
      final int _cursorIndexOfOxygen = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygen");
      final int _cursorIndexOfStress = CursorUtil.getColumnIndexOrThrow(_cursor, "stress");
      final int _cursorIndexOfTestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "testTime");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTestTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "testTimestamp");
      final int _cursorIndexOfUpateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "upateTime");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      while(_cursor.moveToNext()) {
        final RapidTestDataEntity _item;
        final Integer _tmpId;
        // Each column is tested with isNull before it is read because getInt or getLong on a NULL
        // returns 0, which would look like a stored 0; the boxed null keeps the two apart.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final Integer _tmpBreathRate;
        if (_cursor.isNull(_cursorIndexOfBreathRate)) {
          _tmpBreathRate = null;
        } else {
          _tmpBreathRate = _cursor.getInt(_cursorIndexOfBreathRate);
        }
        final Integer _tmpHrv;
        if (_cursor.isNull(_cursorIndexOfHrv)) {
          _tmpHrv = null;
        } else {
          _tmpHrv = _cursor.getInt(_cursorIndexOfHrv);
        }
        final Integer _tmpHr;
        if (_cursor.isNull(_cursorIndexOfHr)) {
          _tmpHr = null;
        } else {
          _tmpHr = _cursor.getInt(_cursorIndexOfHr);
        }
        final Integer _tmpOxygen;
        if (_cursor.isNull(_cursorIndexOfOxygen)) {
          _tmpOxygen = null;
        } else {
          _tmpOxygen = _cursor.getInt(_cursorIndexOfOxygen);
        }
        final Integer _tmpStress;
        if (_cursor.isNull(_cursorIndexOfStress)) {
          _tmpStress = null;
        } else {
          _tmpStress = _cursor.getInt(_cursorIndexOfStress);
        }
        final String _tmpTestTime;
        if (_cursor.isNull(_cursorIndexOfTestTime)) {
          _tmpTestTime = null;
        } else {
          _tmpTestTime = _cursor.getString(_cursorIndexOfTestTime);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final Long _tmpTestTimestamp;
        if (_cursor.isNull(_cursorIndexOfTestTimestamp)) {
          _tmpTestTimestamp = null;
        } else {
          _tmpTestTimestamp = _cursor.getLong(_cursorIndexOfTestTimestamp);
        }
        final Long _tmpUpateTime;
        if (_cursor.isNull(_cursorIndexOfUpateTime)) {
          _tmpUpateTime = null;
        } else {
          _tmpUpateTime = _cursor.getLong(_cursorIndexOfUpateTime);
        }
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        // Filled through the no-argument constructor and one setter per column, in the same order
        // as the reads above.
        _item = new RapidTestDataEntity();
        _item.setId(_tmpId);
        _item.setUid(_tmpUid);
        _item.setBreathRate(_tmpBreathRate);
        _item.setHrv(_tmpHrv);
        _item.setHr(_tmpHr);
        _item.setOxygen(_tmpOxygen);
        _item.setStress(_tmpStress);
        _item.setTestTime(_tmpTestTime);
        _item.setDate(_tmpDate);
        _item.setTestTimestamp(_tmpTestTimestamp);
        _item.setUpateTime(_tmpUpateTime);
        _item.setDeviceId(_tmpDeviceId);
        _item.setDeviceName(_tmpDeviceName);
        _item.setTimeZone(_tmpTimeZone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final RapidTestDataEntity entity) {
    // The insert is committed only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction rolls the insert back and the exception propagates to the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRapidTestDataEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final String userId, final String testTime, final String deviceId, final int hr, final int stress, final int breathRate, final int oxygen, final int hrv) {
    __db.assertNotSuspendingTransaction();
    // Hands out the shared compiled statement, which the finally block below gives back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    // Arguments are bound in placeholder order: uid, testTime, deviceId, hr, stress, breathRate,
    // oxygen, hrv.
    int _argIndex = 1;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (testTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, testTime);
    }
    _argIndex++;
    if (deviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceId);
    }
    _argIndex++;
    // The primitive readings cannot be null, so each is always bound as a value, widened from int
    // to long without loss.
    _stmt.bindLong(_argIndex, hr);
    _argIndex++;
    _stmt.bindLong(_argIndex, stress);
    _argIndex++;
    _stmt.bindLong(_argIndex, breathRate);
    _argIndex++;
    _stmt.bindLong(_argIndex, oxygen);
    _argIndex++;
    _stmt.bindLong(_argIndex, hrv);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting zero rows is not reported as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction and even when the delete throws, so the shared statement is
      // always returned.
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  /**
   * No type converters are needed, because every column is bound and read as a long, an int or a
   * string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
