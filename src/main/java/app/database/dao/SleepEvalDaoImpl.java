/*
 * Stores and reads sleep evaluation rows in one SQLite table, SleepEvalEntity, through the Room
 * runtime, and implements the SleepEvalDao interface. The only write, insert, goes through an
 * insertion adapter built in the constructor; the adapter binds all 24 columns and replaces any
 * row it collides with. Each blocking read binds its arguments into a pooled RoomSQLiteQuery, runs
 * it on the shared RoomDatabase and copies each cursor row into a new SleepEvalEntity. It then
 * closes the cursor and returns the statement to the pool. Four methods return LiveData that
 * reruns its query whenever the table changes, and two grouped queries return per-key averages
 * instead of stored rows.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.SleepEvalEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each SQL statement and its row mapping are written out in full. The only instance state is the
 * database handle and the insertion adapter, both fixed in the constructor, so a method's result
 * depends only on its arguments and on the table contents when it runs.
 */
@SuppressWarnings("unchecked")
public final class SleepEvalDaoImpl implements SleepEvalDao {
  /**
   * The database every method queries. It also brackets insert in a transaction and supplies the
   * invalidation tracker that drives the LiveData queries. It is set once in the constructor and
   * never reassigned.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by every insert. The adapter keeps its prepared INSERT statement and
   * hands it out again on later calls, and it is bound to the same database that the constructor
   * received.
   */
  private final EntityInsertionAdapter<SleepEvalEntity> __insertionAdapterOfSleepEvalEntity;

  /**
   * Only stores the database and builds the adapter. No SQL runs here, so no table access happens
   * until a query or insert method is called.
   */
  public SleepEvalDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The two overrides define the statement text and how one entity's fields fill it. The base
    // adapter prepares the statement from createQuery and calls bind once for each entity passed
    // to insert.
    this.__insertionAdapterOfSleepEvalEntity = new EntityInsertionAdapter<SleepEvalEntity>(__db) {
      @Override
      public String createQuery() {
        // Lists 24 columns with exactly 24 placeholders, and the bind method below fills
        // placeholder n with the n-th listed column. Adding a column therefore means changing this
        // list, the placeholder count and the bind indexes together. OR REPLACE makes SQLite
        // delete any existing row that collides on a primary key or unique constraint and then
        // insert the new one, so saving a record a second time overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `SleepEvalEntity` (`id`,`userId`,`deviceId`,`startTime`,`endTime`,`timeZone`,`year`,`month`,`day`,`qualityList`,`hrList`,`updateTime`,`lightSleepTime`,`deepSleepTime`,`wakeupTime`,`evalResult`,`remTime`,`qualityRating`,`restHr`,`sleepHrv`,`sleepDataInterval`,`napDuration`,`napList`,`deviceTypeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SleepEvalEntity value) {
        // id, userId and deviceId are bound as numbers with no null check. A primitive cannot be
        // null, so a zero is stored as zero and never as NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getDeviceId());
        // startTime and endTime are stored as text. The read queries compare and order them as
        // strings, so the format the entity uses decides the sort order every range query sees.
        if (value.getStartTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndTime());
        }
        // timeZone, year, month and day are stored as numbers. getByYear and getByMonth match year
        // and month by numeric equality, so the values written here must use the same numbering
        // that those callers pass in.
        stmt.bindLong(6, value.getTimeZone());
        stmt.bindLong(7, value.getYear());
        stmt.bindLong(8, value.getMonth());
        stmt.bindLong(9, value.getDay());
        // qualityList and hrList are stored as the entity gives them. No parsing, conversion or
        // length check happens on the way in.
        if (value.getQualityList() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQualityList());
        }
        if (value.getHrList() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHrList());
        }
        // updateTime is stored as a number. getLatestUpdateTime skips rows where it is zero or
        // negative, so a zero here leaves the row out of that query.
        stmt.bindLong(12, value.getUpdateTime());
        stmt.bindLong(13, value.getLightSleepTime());
        stmt.bindLong(14, value.getDeepSleepTime());
        stmt.bindLong(15, value.getWakeupTime());
        stmt.bindLong(16, value.getEvalResult());
        stmt.bindLong(17, value.getRemTime());
        stmt.bindLong(18, value.getQualityRating());
        // restHr and sleepHrv, at slots 19 and 20, are the values the heart-rate and HRV queries
        // test with "> 0" and average. A row stored with zero in one of them drops out of that
        // group of queries but still shows up in the plain lookups.
        stmt.bindLong(19, value.getRestHr());
        stmt.bindLong(20, value.getSleepHrv());
        stmt.bindLong(21, value.getSleepDataInterval());
        stmt.bindLong(22, value.getNapDuration());
        // napList is the only binary column. It is written with bindBlob and read back with
        // getBlob, so its bytes are stored as given.
        if (value.getNapList() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindBlob(23, value.getNapList());
        }
        // Slot 24 is the last placeholder and must match the 24th column, deviceTypeId, in the
        // list above.
        stmt.bindLong(24, value.getDeviceTypeId());
      }
    };
  }

  /**
   * Returns an empty list of type converters. Every column here maps directly to a primitive, a
   * String or a byte array, so no converter class has to be supplied with this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final SleepEvalEntity entity) {
    // Room throws IllegalStateException here if this blocking call is made from inside a
    // suspending transaction. The check runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps one insert, so the insert either commits in full or rolls back when
    // endTransaction runs without a success mark. If the caller already holds a transaction, this
    // one nests inside it and the outer transaction decides the final commit.
    __db.beginTransaction();
    try {
      // The adapter binds the entity through bind and executes INSERT OR REPLACE. The row id it
      // returns is not passed back, so callers get no sign of whether a row was added or replaced.
      __insertionAdapterOfSleepEvalEntity.insert(entity);
      // Must run after the insert and before endTransaction. Without this mark, endTransaction
      // would roll the insert back even though it succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction is always ended: it commits when marked successful and
      // rolls back otherwise. Any exception from the insert still reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Returns the largest positive updateTime stored for the user, or 0 when there is none.
   */
  @Override
  public long getLatestUpdateTime(String userId) {
    // The updateTime > 0 filter, the DESC order and limit 1 together pick the largest positive
    // value: for rows holding 5, 0 and 12 the result is 12. Zero and negative values are excluded,
    // so a result of 0 always means no qualifying row and never a stored zero.
    final String _sql = "SELECT updateTime FROM SleepEvalEntity WHERE userId =? AND updateTime > 0 ORDER BY updateTime DESC limit 1";
    // Takes a statement with one argument slot from Room's shared pool. The finally block below
    // hands it back after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId is bound as SQL NULL. "userId = NULL" is never true in SQL, so no row matches
    // and the method returns 0 rather than throwing.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the cursor is used directly without first being copied into memory.
    // No cancellation signal is passed, so the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // moveToFirst returns false on an empty result, and that is the only way to reach the 0
      // fallback below.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only selected expression, so it is read by position without a name
        // lookup.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement returns to the pool. Both calls sit in finally,
      // so they run even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the smallest startTime of the user's rows, compared as text, or null when the user has
   * no rows.
   */
  @Override
  public String getEarliestStartTime(String userId) {
    // In ascending order SQLite places NULL before any text. If any of the user's rows has a NULL
    // startTime, that row comes first and the method returns null even when other rows have
    // values.
    final String _sql = "SELECT startTime FROM SleepEvalEntity WHERE userId =? ORDER BY startTime asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // A null result can come from a first row whose startTime is NULL or, in the else branch
        // below, from an empty result. The returned value does not show which case happened.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a List, but limit 1 means it holds at most one entity: the user's row with the
   * smallest startTime, or nothing.
   */
  @Override
  public List<SleepEvalEntity> getFirstByUser(String userId) {
    // With no direction given, ORDER BY sorts ascending. A row with a NULL startTime sorts first
    // and is the one kept by limit 1.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? ORDER BY startTime limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is found by name once, before the row loop. getColumnIndexOrThrow
      // throws IllegalArgumentException when a column is absent, so a renamed or dropped column
      // fails here instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
      final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
      final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
      final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
      final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
      final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
      final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
      final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
      final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
      final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      // The list is presized to the cursor's row count, which this query keeps at 0 or 1.
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits every row starting from the
      // first and stops when it returns false.
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        // Text columns may hold NULL. The check stores null in the entity instead of calling
        // getString on a NULL field.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        // napList comes back as a new byte array read from the blob, or as null when the column is
        // NULL.
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        // The constructor arguments follow the same column order as the INSERT list, so a row
        // written by insert and read here gives back the same field values.
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        _result.add(_item);
      }
      // The returned ArrayList is new and belongs to the caller. An unmatched or null userId gives
      // an empty list, never null.
      return _result;
    } finally {
      // close and release run even when mapping throws, for example on a column lookup failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the user, ordered from the latest endTime by text order. SQLite puts NULL
   * endTime values last under DESC.
   */
  @Override
  public List<SleepEvalEntity> getAllByUser(String userId) {
    // There is no LIMIT, so the user's whole history is loaded into one list at once, including
    // each row's text lists and nap blob.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? ORDER BY endTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until every row is read, unlike the LiveData methods
    // further down, which run later on Room's executor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same name lookups repeat on every call. The cost is 24 lookups per query, not per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
      final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
      final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
      final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
      final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
      final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
      final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
      final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
      final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
      final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      // Presized to the full row count, so the list does not grow during the loop, however many
      // rows the user has.
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        // Rows are added in cursor order, so the list keeps the endTime DESC order from the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's rows whose stored year column equals the given number, ordered by startTime
   * ascending.
   */
  @Override
  public List<SleepEvalEntity> getByYear(String userId, int year) {
    // Membership depends only on the year column. It is not derived from startTime or endTime, so
    // a row whose year field disagrees with its time strings is placed by year alone.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? AND year = ? ORDER BY startTime";
    // Two argument slots match the two placeholders. Acquiring fewer would make the second bind
    // fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Slot 2 is the year placeholder. The int is widened by bindLong and, being a primitive, can
    // never be bound as NULL.
    int _argIndex = 2;
    _statement.bindLong(_argIndex, year);
    __db.assertNotSuspendingTransaction();
    // The query runs only after both slots are bound. A null userId still leaves the query valid
    // but matching no rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
      final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
      final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
      final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
      final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
      final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
      final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
      final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
      final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
      final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      // The capacity equals the row count for the year, which can be zero.
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        // Each row is built independently, so an entity in the list shares no arrays or strings
        // with any other entity.
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        _result.add(_item);
      }
      // Rows come back in ascending startTime order, with NULL startTime rows first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's rows for one year and month, matched on the stored year and month columns
   * and ordered by startTime.
   */
  @Override
  public List<SleepEvalEntity> getByMonth(String userId, int year, int month) {
    // The placeholders appear in the order userId, month, year, while the method takes year before
    // month. The binding below follows the SQL order, not the order of the parameters.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? AND month = ? AND year =? ORDER BY startTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    int _argIndex = 2;
    // Slot 2 takes month and slot 3 takes year. A call with year 7 and month 5 binds 5 to slot 2
    // and 7 to slot 3, and swapping the two binds would search for month 7 of year 5 instead.
    _statement.bindLong(_argIndex, month);
    _argIndex = 3;
    _statement.bindLong(_argIndex, year);
    __db.assertNotSuspendingTransaction();
    // Neither the month nor the year is range-checked here. A month outside the values stored in
    // the table simply yields an empty list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
      final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
      final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
      final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
      final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
      final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
      final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
      final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
      final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
      final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      // Presized to the number of rows in that month for the user.
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        _result.add(_item);
      }
      // The list keeps the ascending startTime order from the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData holding, among the user's rows whose endTime is at or before the given
   * string, the one with the latest startTime. It holds null when no row qualifies, and Room
   * recomputes it whenever the table changes.
   */
  @Override
  public LiveData<SleepEvalEntity> observeLatestEndedBefore(String userId, String endTime) {
    // The filter compares endTime as text, but the ORDER BY uses startTime. The chosen row is the
    // one that started last among those that ended by the bound, which is not always the one that
    // ended last.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? AND endTime <=? ORDER BY startTime DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // A null endTime binds SQL NULL, which makes the comparison unknown for every row, so the
    // LiveData emits null.
    int _argIndex = 2;
    if (endTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endTime);
    }
    // The callable is registered with the invalidation tracker for the SleepEvalEntity table. It
    // runs on Room's executor when the LiveData becomes active and again after any write to that
    // table, including insert above. The false argument means each run is not wrapped in a
    // transaction. No query runs during this method call, so it returns immediately.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SleepEvalEntity"}, false, new Callable<SleepEvalEntity>() {
      @Override
      public SleepEvalEntity call() {
        // Every run reuses the statement bound above, so each emission reflects the same arguments
        // and the current table contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
          final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
          final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
          final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
          final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
          final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
          final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
          final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
          final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
          final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
          final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
          final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
          final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
          final SleepEvalEntity _result;
          // limit 1 leaves at most one row. When moveToFirst fails, the LiveData carries null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final int _tmpTimeZone;
            _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpQualityList;
            if (_cursor.isNull(_cursorIndexOfQualityList)) {
              _tmpQualityList = null;
            } else {
              _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
            }
            final String _tmpHrList;
            if (_cursor.isNull(_cursorIndexOfHrList)) {
              _tmpHrList = null;
            } else {
              _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpLightSleepTime;
            _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
            final int _tmpDeepSleepTime;
            _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
            final int _tmpWakeupTime;
            _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
            final int _tmpEvalResult;
            _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
            final int _tmpRemTime;
            _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
            final int _tmpQualityRating;
            _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
            final int _tmpRestHr;
            _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
            final int _tmpSleepHrv;
            _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
            final int _tmpSleepDataInterval;
            _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
            final int _tmpNapDuration;
            _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
            final byte[] _tmpNapList;
            if (_cursor.isNull(_cursorIndexOfNapList)) {
              _tmpNapList = null;
            } else {
              _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
            }
            final long _tmpDeviceTypeId;
            _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
            _result = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
          } else {
            // Null is emitted as a value, not skipped, so observers must handle a null entity
            // whenever no row matches.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement has to outlive this run because the
          // tracker may call it again after the next write.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when the garbage collector finalizes this
        // callable. No other point in the code marks the query's last run.
        _statement.release();
      }
    });
  }

  /**
   * Emits, among the user's rows whose endTime lies in the closed range from fromEndTime to
   * toEndTime, the one with the latest startTime. It emits null when no row qualifies.
   */
  @Override
  public LiveData<SleepEvalEntity> observeLatestInEndRange(String userId, String fromEndTime,
      String toEndTime) {
    // Both bounds are inclusive and compared as text. If fromEndTime sorts after toEndTime, no row
    // can match and the LiveData emits null.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? AND endTime >=? AND endTime <=? ORDER BY startTime DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // A null for either bound binds NULL, which makes that comparison unknown for every row and
    // turns the emission into null.
    int _argIndex = 2;
    if (fromEndTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromEndTime);
    }
    _argIndex = 3;
    if (toEndTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, toEndTime);
    }
    // Registered on the same table as the other observers, so any insert triggers a new query
    // here, even when the new row belongs to a different user and the result does not change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SleepEvalEntity"}, false, new Callable<SleepEvalEntity>() {
      @Override
      public SleepEvalEntity call() {
        // Opens a new cursor on each run. Two runs never share a cursor, but they do share the
        // bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
          final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
          final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
          final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
          final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
          final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
          final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
          final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
          final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
          final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
          final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
          final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
          final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
          final SleepEvalEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final int _tmpTimeZone;
            _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpQualityList;
            if (_cursor.isNull(_cursorIndexOfQualityList)) {
              _tmpQualityList = null;
            } else {
              _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
            }
            final String _tmpHrList;
            if (_cursor.isNull(_cursorIndexOfHrList)) {
              _tmpHrList = null;
            } else {
              _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpLightSleepTime;
            _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
            final int _tmpDeepSleepTime;
            _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
            final int _tmpWakeupTime;
            _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
            final int _tmpEvalResult;
            _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
            final int _tmpRemTime;
            _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
            final int _tmpQualityRating;
            _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
            final int _tmpRestHr;
            _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
            final int _tmpSleepHrv;
            _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
            final int _tmpSleepDataInterval;
            _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
            final int _tmpNapDuration;
            _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
            final byte[] _tmpNapList;
            if (_cursor.isNull(_cursorIndexOfNapList)) {
              _tmpNapList = null;
            } else {
              _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
            }
            final long _tmpDeviceTypeId;
            _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
            _result = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
          } else {
            // No row in range gives null. An exception thrown while mapping propagates out of call
            // instead of producing a value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the pooled statement once this callable is no longer reachable, matching the other
        // observers.
        _statement.release();
      }
    });
  }

  /**
   * Returns the user's rows with a positive restHr whose endTime, cut to characters 3 through 8,
   * falls between startDate and endDate inclusive.
   */
  @Override
  public List<SleepEvalEntity> getByEndDateRange(String startDate, String endDate, String userId) {
    // SUBSTR(endTime,3,6) takes six characters starting at the third, with positions counted from
    // 1. For an endTime of "ab12345678" the key is "123456", so startDate "123400" and endDate
    // "123499" include that row, while a startDate of "123457" would not. Keys and bounds are
    // compared as text. A NULL endTime gives a NULL key and never matches. There is no ORDER BY,
    // so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE SUBSTR(endTime,3,6)>=? AND SUBSTR(endTime,3,6)<=?  AND restHr > 0 AND userId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Here the userId placeholder is the last one, slot 3, and slot 1 holds startDate. The binding
    // order follows the SQL text, not the pattern of the other queries.
    if (startDate == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, startDate);
    }
    int _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Blocking read, so the same suspending-transaction check applies before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The whole row is mapped, including the full endTime, so callers get the stored value and
      // not the six-character key used for filtering.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
      final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
      final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
      final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
      final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
      final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
      final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
      final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
      final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
      final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      // Every returned entity has restHr above zero, because the WHERE clause filtered out all
      // other rows before mapping.
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement is released after the cursor closes, the same as in every blocking read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same key filter as getByEndDateRange but keeps rows with a positive sleepHrv instead
   * of a positive restHr, so a row can appear in one of the two lists and not in the other.
   */
  @Override
  public List<SleepEvalEntity> getHrvByEndDateRange(String startDate, String endDate,
      String userId) {
    // The only difference from the restHr version is the sleepHrv > 0 condition. The key range,
    // userId slot and lack of ordering are the same.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE SUBSTR(endTime,3,6)>=? AND SUBSTR(endTime,3,6)<=?  AND sleepHrv > 0 AND userId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // A null startDate binds NULL, which makes the lower-bound test unknown and returns an empty
    // list.
    if (startDate == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, startDate);
    }
    int _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read in full before this method returns. Nothing here observes the table,
    // unlike the LiveData methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
      final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
      final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
      final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
      final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
      final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
      final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
      final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
      final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
      final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      // Presized to the number of rows with positive HRV in the key range.
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        _result.add(_item);
      }
      // The list order is not defined by the SQL, so callers that need time order have to sort it
      // themselves.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the user's row with the latest endTime among rows with a positive restHr, or null when
   * there is none.
   */
  @Override
  public LiveData<SleepEvalEntity> observeLatestWithRestHr(String userId) {
    // Orders by endTime, whereas observeLatestEndedBefore orders by startTime. A row with a NULL
    // endTime sorts last under DESC, so it is picked only when no other row qualifies.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? AND restHr > 0 ORDER BY endTime DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Observes the same table as the other LiveData methods. Any write to it reruns this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"SleepEvalEntity"}, false, new Callable<SleepEvalEntity>() {
      @Override
      public SleepEvalEntity call() {
        // The statement keeps its single userId binding across every rerun.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
          final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
          final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
          final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
          final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
          final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
          final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
          final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
          final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
          final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
          final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
          final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
          final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
          final SleepEvalEntity _result;
          // moveToFirst fails only when the user has no row with restHr above zero.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final int _tmpTimeZone;
            _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpQualityList;
            if (_cursor.isNull(_cursorIndexOfQualityList)) {
              _tmpQualityList = null;
            } else {
              _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
            }
            final String _tmpHrList;
            if (_cursor.isNull(_cursorIndexOfHrList)) {
              _tmpHrList = null;
            } else {
              _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpLightSleepTime;
            _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
            final int _tmpDeepSleepTime;
            _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
            final int _tmpWakeupTime;
            _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
            final int _tmpEvalResult;
            _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
            final int _tmpRemTime;
            _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
            final int _tmpQualityRating;
            _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
            final int _tmpRestHr;
            _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
            final int _tmpSleepHrv;
            _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
            final int _tmpSleepDataInterval;
            _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
            final int _tmpNapDuration;
            _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
            final byte[] _tmpNapList;
            if (_cursor.isNull(_cursorIndexOfNapList)) {
              _tmpNapList = null;
            } else {
              _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
            }
            final long _tmpDeviceTypeId;
            _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
            _result = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
          } else {
            // A user whose rows all have restHr of zero produces null here, even though other
            // queries return rows for that user.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Statement release is tied to garbage collection of this callable, as in the other
        // observers.
        _statement.release();
      }
    });
  }

  /**
   * Emits the user's row with the latest endTime among rows with a positive sleepHrv, or null when
   * there is none.
   */
  @Override
  public LiveData<SleepEvalEntity> observeLatestWithHrv(String userId) {
    // Same shape as the restHr observer, with only the column in the filter changed. The latest
    // HRV row and the latest restHr row can be different rows.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? AND sleepHrv > 0 ORDER BY endTime DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"SleepEvalEntity"}, false, new Callable<SleepEvalEntity>() {
      @Override
      public SleepEvalEntity call() {
        // Each table change triggers a full rerun of this query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
          final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
          final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
          final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
          final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
          final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
          final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
          final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
          final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
          final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
          final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
          final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
          final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
          final SleepEvalEntity _result;
          // At most one row, because of limit 1.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final long _tmpDeviceId;
            _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            final String _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            }
            final String _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            }
            final int _tmpTimeZone;
            _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final String _tmpQualityList;
            if (_cursor.isNull(_cursorIndexOfQualityList)) {
              _tmpQualityList = null;
            } else {
              _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
            }
            final String _tmpHrList;
            if (_cursor.isNull(_cursorIndexOfHrList)) {
              _tmpHrList = null;
            } else {
              _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
            }
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            final int _tmpLightSleepTime;
            _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
            final int _tmpDeepSleepTime;
            _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
            final int _tmpWakeupTime;
            _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
            final int _tmpEvalResult;
            _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
            final int _tmpRemTime;
            _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
            final int _tmpQualityRating;
            _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
            final int _tmpRestHr;
            _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
            final int _tmpSleepHrv;
            _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
            final int _tmpSleepDataInterval;
            _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
            final int _tmpNapDuration;
            _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
            final byte[] _tmpNapList;
            if (_cursor.isNull(_cursorIndexOfNapList)) {
              _tmpNapList = null;
            } else {
              _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
            }
            final long _tmpDeviceTypeId;
            _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
            _result = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
          } else {
            // The emitted value is null when no HRV row exists for the user.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only when the callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Returns the user's rows whose startTime lies in the half-open text range from fromStartTime
   * inclusive to toStartTime exclusive, in ascending startTime order.
   */
  @Override
  public List<SleepEvalEntity> getByStartTimeRange(String userId, String fromStartTime,
      String toStartTime) {
    // With an inclusive lower bound and an exclusive upper bound, consecutive calls for ranges [a,
    // b) and [b, c) never return a row twice and never skip a row that sits exactly on b. Equal
    // bounds give an empty list.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? AND startTime >= ? AND startTime < ? ORDER BY startTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    int _argIndex = 2;
    // A null bound binds NULL, so that comparison is unknown for every row and the list comes back
    // empty.
    if (fromStartTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromStartTime);
    }
    _argIndex = 3;
    if (toStartTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, toStartTime);
    }
    // Blocking read: the suspending-transaction check runs before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
      final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
      final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
      final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
      final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
      final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
      final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
      final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
      final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
      final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      // Presized to the number of rows in the range.
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        _result.add(_item);
      }
      // The list keeps the ascending startTime order from the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  /**
   * Returns all of the user's rows whose endTime lies in the closed range, latest startTime first.
   * With the same arguments and table contents, the first element here is the row that
   * observeLatestInEndRange emits.
   */
  @Override
  public List<SleepEvalEntity> getInEndRange(String userId, String endStartTime,
      String endCloseTime) {
    // Both ends are inclusive, unlike getByStartTimeRange. Two adjacent ranges that share a bound
    // can therefore both return a row whose endTime equals that bound.
    final String _sql = "SELECT * FROM SleepEvalEntity WHERE userId =? AND endTime >= ? AND endTime <= ? ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    int _argIndex = 2;
    // Null for either bound binds NULL and yields an empty list.
    if (endStartTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endStartTime);
    }
    _argIndex = 3;
    if (endCloseTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endCloseTime);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs once, on the calling thread. Later inserts do not update the returned list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfQualityList = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityList");
      final int _cursorIndexOfHrList = CursorUtil.getColumnIndexOrThrow(_cursor, "hrList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfLightSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lightSleepTime");
      final int _cursorIndexOfDeepSleepTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deepSleepTime");
      final int _cursorIndexOfWakeupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wakeupTime");
      final int _cursorIndexOfEvalResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evalResult");
      final int _cursorIndexOfRemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remTime");
      final int _cursorIndexOfQualityRating = CursorUtil.getColumnIndexOrThrow(_cursor, "qualityRating");
      final int _cursorIndexOfRestHr = CursorUtil.getColumnIndexOrThrow(_cursor, "restHr");
      final int _cursorIndexOfSleepHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHrv");
      final int _cursorIndexOfSleepDataInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepDataInterval");
      final int _cursorIndexOfNapDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "napDuration");
      final int _cursorIndexOfNapList = CursorUtil.getColumnIndexOrThrow(_cursor, "napList");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      // Presized to the matching row count.
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        _result.add(_item);
      }
      // The list keeps the descending startTime order from the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one entity per distinct four-character key taken from endTime, characters 3 to 6. Each
   * entity carries the average positive restHr of the rows with that key inside the six-character
   * key range.
   */
  @Override
  public List<SleepEvalEntity> getDailyAverageRestHr(String startDate, String endDate,
      String userId) {
    // Rows are first filtered on the six-character key SUBSTR(endTime,3,6) and then grouped on its
    // first four characters, SUBSTR(endTime,3,4), which is also returned in place of endTime. For
    // endTimes "ab12345678" and "cd12349999" with restHr 60 and 63, both rows fall in group "1234"
    // when within range, giving one row with restHr 61.5 and endTime "1234". Columns other than
    // restHr and endTime are not aggregated, so SQLite takes each from one row of the group.
    final String _sql = "SELECT id, userId,deviceId,startTime,SUBSTR(endTime,3,4) endTime,timeZone,year,month,day,qualityList,hrList,updateTime,lightSleepTime,deepSleepTime,wakeupTime,evalResult,remTime,qualityRating,AVG(restHr) restHr,sleepHrv,sleepDataInterval,napDuration,napList,deviceTypeId  FROM SleepEvalEntity  WHERE  SUBSTR(endTime,3,6)>=? AND SUBSTR(endTime,3,6)<=? AND userId =? AND restHr > 0 GROUP BY SUBSTR(endTime,3,4)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // startDate and endDate are compared with the six-character key, not with the four-character
    // group key.
    if (startDate == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, startDate);
    }
    int _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Blocking read, with the same suspending-transaction check as the other list queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The select list names its columns, so positions are fixed instead of looked up by name.
      // Index n is the n-th expression in the SELECT, and reordering or inserting an expression
      // there would shift every mapping after it.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUserId = 1;
      final int _cursorIndexOfDeviceId = 2;
      final int _cursorIndexOfStartTime = 3;
      final int _cursorIndexOfEndTime = 4;
      final int _cursorIndexOfTimeZone = 5;
      final int _cursorIndexOfYear = 6;
      final int _cursorIndexOfMonth = 7;
      final int _cursorIndexOfDay = 8;
      final int _cursorIndexOfQualityList = 9;
      final int _cursorIndexOfHrList = 10;
      final int _cursorIndexOfUpdateTime = 11;
      final int _cursorIndexOfLightSleepTime = 12;
      final int _cursorIndexOfDeepSleepTime = 13;
      final int _cursorIndexOfWakeupTime = 14;
      final int _cursorIndexOfEvalResult = 15;
      final int _cursorIndexOfRemTime = 16;
      final int _cursorIndexOfQualityRating = 17;
      final int _cursorIndexOfRestHr = 18;
      final int _cursorIndexOfSleepHrv = 19;
      final int _cursorIndexOfSleepDataInterval = 20;
      final int _cursorIndexOfNapDuration = 21;
      final int _cursorIndexOfNapList = 22;
      final int _cursorIndexOfDeviceTypeId = 23;
      // Presized to the number of groups, not the number of underlying rows.
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      // Each cursor row is one group, so one entity is made per distinct key.
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          // endTime here holds the four-character group key, not a stored end time, so this entity
          // differs from every row actually in the table.
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        // AVG yields a real number, and getInt drops the fractional part, so the 61.5 from the
        // example above reaches the entity as 61.
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        _result.add(_item);
      }
      // One entity per group key, in whatever order SQLite produces them, since there is no ORDER
      // BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same grouping as getDailyAverageRestHr but averages positive sleepHrv values instead.
   * restHr in each result is not averaged and comes from one row of the group.
   */
  @Override
  public List<SleepEvalEntity> getDailyAverageSleepHrv(String startDate, String endDate,
      String userId) {
    // The WHERE clause keeps only rows with sleepHrv > 0, so zero readings do not lower the
    // average. For a key whose rows hold 40, 0 and 50, only 40 and 50 count, and the average is
    // 45.
    final String _sql = "SELECT id, userId,deviceId,startTime,SUBSTR(endTime,3,4) endTime,timeZone,year,month,day,qualityList,hrList,updateTime,lightSleepTime,deepSleepTime,wakeupTime,evalResult,remTime,qualityRating,restHr,AVG(sleepHrv) sleepHrv,sleepDataInterval,napDuration,napList,deviceTypeId  FROM SleepEvalEntity  WHERE  SUBSTR(endTime,3,6)>=? AND SUBSTR(endTime,3,6)<=? AND userId =? AND sleepHrv > 0 GROUP BY SUBSTR(endTime,3,4)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // As in the restHr version, slot 1 is startDate, slot 2 is endDate and slot 3 is userId.
    if (startDate == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, startDate);
    }
    int _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Blocking read: the query runs only after this check passes.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions 18 and 19 hold restHr and sleepHrv. In this query 19 is the AVG alias and 18 is
      // a plain column value, the reverse of the restHr version.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUserId = 1;
      final int _cursorIndexOfDeviceId = 2;
      final int _cursorIndexOfStartTime = 3;
      final int _cursorIndexOfEndTime = 4;
      final int _cursorIndexOfTimeZone = 5;
      final int _cursorIndexOfYear = 6;
      final int _cursorIndexOfMonth = 7;
      final int _cursorIndexOfDay = 8;
      final int _cursorIndexOfQualityList = 9;
      final int _cursorIndexOfHrList = 10;
      final int _cursorIndexOfUpdateTime = 11;
      final int _cursorIndexOfLightSleepTime = 12;
      final int _cursorIndexOfDeepSleepTime = 13;
      final int _cursorIndexOfWakeupTime = 14;
      final int _cursorIndexOfEvalResult = 15;
      final int _cursorIndexOfRemTime = 16;
      final int _cursorIndexOfQualityRating = 17;
      final int _cursorIndexOfRestHr = 18;
      final int _cursorIndexOfSleepHrv = 19;
      final int _cursorIndexOfSleepDataInterval = 20;
      final int _cursorIndexOfNapDuration = 21;
      final int _cursorIndexOfNapList = 22;
      final int _cursorIndexOfDeviceTypeId = 23;
      // Presized to the number of groups in range.
      final List<SleepEvalEntity> _result = new ArrayList<SleepEvalEntity>(_cursor.getCount());
      // Each cursor row is one key group with its averaged HRV.
      while(_cursor.moveToNext()) {
        final SleepEvalEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final String _tmpStartTime;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final int _tmpTimeZone;
        _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final String _tmpQualityList;
        if (_cursor.isNull(_cursorIndexOfQualityList)) {
          _tmpQualityList = null;
        } else {
          _tmpQualityList = _cursor.getString(_cursorIndexOfQualityList);
        }
        final String _tmpHrList;
        if (_cursor.isNull(_cursorIndexOfHrList)) {
          _tmpHrList = null;
        } else {
          _tmpHrList = _cursor.getString(_cursorIndexOfHrList);
        }
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final int _tmpLightSleepTime;
        _tmpLightSleepTime = _cursor.getInt(_cursorIndexOfLightSleepTime);
        final int _tmpDeepSleepTime;
        _tmpDeepSleepTime = _cursor.getInt(_cursorIndexOfDeepSleepTime);
        final int _tmpWakeupTime;
        _tmpWakeupTime = _cursor.getInt(_cursorIndexOfWakeupTime);
        final int _tmpEvalResult;
        _tmpEvalResult = _cursor.getInt(_cursorIndexOfEvalResult);
        final int _tmpRemTime;
        _tmpRemTime = _cursor.getInt(_cursorIndexOfRemTime);
        final int _tmpQualityRating;
        _tmpQualityRating = _cursor.getInt(_cursorIndexOfQualityRating);
        final int _tmpRestHr;
        _tmpRestHr = _cursor.getInt(_cursorIndexOfRestHr);
        final int _tmpSleepHrv;
        // sleepHrv is the truncated average: an average of 45.8 becomes 45.
        _tmpSleepHrv = _cursor.getInt(_cursorIndexOfSleepHrv);
        final int _tmpSleepDataInterval;
        _tmpSleepDataInterval = _cursor.getInt(_cursorIndexOfSleepDataInterval);
        final int _tmpNapDuration;
        _tmpNapDuration = _cursor.getInt(_cursorIndexOfNapDuration);
        final byte[] _tmpNapList;
        if (_cursor.isNull(_cursorIndexOfNapList)) {
          _tmpNapList = null;
        } else {
          _tmpNapList = _cursor.getBlob(_cursorIndexOfNapList);
        }
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item = new SleepEvalEntity(_tmpId,_tmpUserId,_tmpDeviceId,_tmpStartTime,_tmpEndTime,_tmpTimeZone,_tmpYear,_tmpMonth,_tmpDay,_tmpQualityList,_tmpHrList,_tmpUpdateTime,_tmpLightSleepTime,_tmpDeepSleepTime,_tmpWakeupTime,_tmpEvalResult,_tmpRemTime,_tmpQualityRating,_tmpRestHr,_tmpSleepHrv,_tmpSleepDataInterval,_tmpNapDuration,_tmpNapList,_tmpDeviceTypeId);
        _result.add(_item);
      }
      // The list holds one entity per key, each with a shortened endTime and an averaged sleepHrv.
      return _result;
    } finally {
      // close and release run in finally even when reading a fixed position throws.
      _cursor.close();
      _statement.release();
    }
  }
}
