/*
 * Stores and queries GoMoreIndexDayDataEntity rows through Room, filtered by uid, index_type and a
 * text date column. The constructor builds an insertion adapter and three shared delete statements
 * on one RoomDatabase. Writes acquire these, bind values in placeholder order and run inside their
 * own transaction. Most reads take a pooled RoomSQLiteQuery, map each cursor row into an entity by
 * column name and release both in finally. observeLatestByIndexType instead returns LiveData that
 * reruns its query when the table changes, and getYearlyAverages is the one read that groups rows
 * and tolerates missing columns.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of GoMoreIndexDayDataDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class GoMoreIndexDayDataDaoImpl implements GoMoreIndexDayDataDao {
  /**
   * Every shared statement, query, cursor and transaction in this class goes through this one
   * database object.
   */
  private final RoomDatabase __db;

  /**
   * Each SharedSQLiteStatement field holds one compiled DELETE. A method acquires it, binds it,
   * runs it and releases it in finally, so the next call reuses the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUidAndDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  private final EntityInsertionAdapter<GoMoreIndexDayDataEntity> __insertionAdapterOfGoMoreIndexDayDataEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUidAndIndexType;

  public GoMoreIndexDayDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteByUidAndDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both uid and date match. A null for either argument binds
        // NULL, which equals nothing, so the call then removes no rows.
        final String _query = "DELETE FROM GoMoreIndexDayDataEntity WHERE uid=? and date =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose serverId equals the argument, however many there are. A null
        // serverId binds NULL and so deletes nothing.
        final String _query = "DELETE FROM GoMoreIndexDayDataEntity WHERE serverId=?";
        return _query;
      }
    };
    this.__insertionAdapterOfGoMoreIndexDayDataEntity = new EntityInsertionAdapter<GoMoreIndexDayDataEntity>(__db) {
      @Override
      public String createQuery() {
        // Bind indexes 1..13 follow this column list and match the names the queries below read
        // back. On a key conflict, the existing row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `GoMoreIndexDayDataEntity` (`id`,`index_type`,`hasValue`,`detail_list`,`update_time`,`date`,`uid`,`serverId`,`isDeleted`,`year`,`month`,`day`,`avgValue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoMoreIndexDayDataEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // index_type, hasValue, update_time, isDeleted, year, month, day and avgValue have no null
        // branch and are read back without isNull, so all eight are treated as non-nullable
        // numbers.
        stmt.bindLong(2, value.getIndex_type());
        stmt.bindLong(3, value.getHasValue());
        if (value.getDetail_list() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetail_list());
        }
        stmt.bindLong(5, value.getUpdate_time());
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getUid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUid());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getServerId());
        }
        // isDeleted() is bound with bindLong and read back with getInt, so its value lives in the
        // table as an integer.
        stmt.bindLong(9, value.isDeleted());
        stmt.bindLong(10, value.getYear());
        stmt.bindLong(11, value.getMonth());
        stmt.bindLong(12, value.getDay());
        stmt.bindLong(13, value.getAvgValue());
      }
    };
    this.__preparedStmtOfDeleteByUidAndIndexType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row of one index type for a user, whatever its date. A null uid matches no
        // row.
        final String _query = "DELETE FROM GoMoreIndexDayDataEntity WHERE uid=? AND index_type =?";
        return _query;
      }
    };
  }

  @Override
  public void deleteByUidAndDate(final String uid, final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUidAndDate.acquire();
    // uid binds at 1 and date at 2, matching the SQL order. A null in either slot binds NULL, so
    // no row can match.
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex++;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    // The transaction commits only when executeUpdateDelete returns normally. If it throws,
    // endTransaction in finally rolls back and the exception propagates.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even on failure, so it is ready for
      // the next call.
      __preparedStmtOfDeleteByUidAndDate.release(_stmt);
    }
  }

  @Override
  public void deleteByServerId(final String serverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerId.acquire();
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
      __preparedStmtOfDeleteByServerId.release(_stmt);
    }
  }

  @Override
  public void insert(final GoMoreIndexDayDataEntity infoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes one row in its own transaction. Because of INSERT OR REPLACE, a row that clashes on
      // the table's key is replaced rather than duplicated.
      __insertionAdapterOfGoMoreIndexDayDataEntity.insert(infoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GoMoreIndexDayDataEntity> getByUidAndIndexType(final String userId, final int indexType) {
    // Ascending order with limit 1 picks the row with the earliest date, so the list holds zero or
    // one element. SQLite sorts NULL before any text in ascending order, so a row with a NULL date
    // would be chosen first.
    final String _sql = "SELECT * FROM GoMoreIndexDayDataEntity WHERE uid =? AND index_type =? order by date limit 1";
    // The 2 is the placeholder count. The pooled query is given back with release in finally once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    // indexType is a primitive int, so it always binds as a number and needs no null branch.
    _statement.bindLong(_argIndex, indexType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the cursor's row count before any row is read. It is empty, never
      // null, when nothing matches.
      final List<GoMoreIndexDayDataEntity> _result = new ArrayList<GoMoreIndexDayDataEntity>(_cursor.getCount());
      // Each getColumnIndexOrThrow call throws if a column is absent from the result, so the
      // mapping fails fast instead of reading defaults as getYearlyAverages does.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor, "index_type");
      final int _cursorIndexOfHasValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasValue");
      final int _cursorIndexOfDetail_list = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_list");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avgValue");
      // The same per-row mapping appears in every entity query in this class, including the
      // single-row ones. A change to the entity's columns or constructor order must be made in
      // every copy.
      while(_cursor.moveToNext()) {
        final GoMoreIndexDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpIndex_type;
        _tmpIndex_type = _cursor.getInt(_cursorIndexOfIndex_type);
        final int _tmpHasValue;
        _tmpHasValue = _cursor.getInt(_cursorIndexOfHasValue);
        final String _tmpDetail_list;
        if (_cursor.isNull(_cursorIndexOfDetail_list)) {
          _tmpDetail_list = null;
        } else {
          _tmpDetail_list = _cursor.getString(_cursorIndexOfDetail_list);
        }
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpAvgValue;
        _tmpAvgValue = _cursor.getInt(_cursorIndexOfAvgValue);
        _item = new GoMoreIndexDayDataEntity(_tmpId,_tmpIndex_type,_tmpHasValue,_tmpDetail_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpYear,_tmpMonth,_tmpDay,_tmpAvgValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GoMoreIndexDayDataEntity> getByDateAndIndexType(final String date, final String uid, final int indexType) {
    // All three filters must match exactly, and every matching row is returned. There is no ORDER
    // BY, so SQL gives no guarantee about the row order.
    final String _sql = "SELECT * FROM GoMoreIndexDayDataEntity WHERE date =? AND uid =? AND index_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex++;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    // Three placeholders bind in order: date at 1, uid at 2 and indexType at 3.
    _statement.bindLong(_argIndex, indexType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<GoMoreIndexDayDataEntity> _result = new ArrayList<GoMoreIndexDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor, "index_type");
      final int _cursorIndexOfHasValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasValue");
      final int _cursorIndexOfDetail_list = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_list");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avgValue");
      while(_cursor.moveToNext()) {
        final GoMoreIndexDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpIndex_type;
        _tmpIndex_type = _cursor.getInt(_cursorIndexOfIndex_type);
        final int _tmpHasValue;
        _tmpHasValue = _cursor.getInt(_cursorIndexOfHasValue);
        final String _tmpDetail_list;
        if (_cursor.isNull(_cursorIndexOfDetail_list)) {
          _tmpDetail_list = null;
        } else {
          _tmpDetail_list = _cursor.getString(_cursorIndexOfDetail_list);
        }
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpAvgValue;
        _tmpAvgValue = _cursor.getInt(_cursorIndexOfAvgValue);
        _item = new GoMoreIndexDayDataEntity(_tmpId,_tmpIndex_type,_tmpHasValue,_tmpDetail_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpYear,_tmpMonth,_tmpDay,_tmpAvgValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getLatestUpdateTime(final String uid, final int indexType) {
    // Only update_time is selected, so it is read from column 0. Descending order with limit 1
    // yields the largest update_time for this uid and index type.
    final String _sql = "SELECT update_time FROM GoMoreIndexDayDataEntity WHERE uid=? AND index_type =? order by update_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, indexType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // With no matching row the method returns 0, so a caller cannot tell "no rows" from a stored
      // update_time of 0.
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
  public List<GoMoreIndexDayDataEntity> getNonZeroByDateRange(final String startDate, final String endDate, final String uid, final int indexType) {
    // The range is inclusive at both ends. Dates are bound and stored as strings, so the bounds
    // compare as text: for a range "2024-01-01" to "2024-01-31", "2024-01-15" is inside and
    // "2024-02-01" is outside. avgValue > 0 drops rows whose value is zero or negative.
    final String _sql = "SELECT * FROM GoMoreIndexDayDataEntity WHERE date>=? AND date<=?  AND avgValue > 0 AND uid =? AND index_type =?";
    // Four placeholders bind in order: startDate, endDate, uid and indexType. A null bound makes
    // its comparison NULL, so that call returns an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex++;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex++;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, indexType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<GoMoreIndexDayDataEntity> _result = new ArrayList<GoMoreIndexDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor, "index_type");
      final int _cursorIndexOfHasValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasValue");
      final int _cursorIndexOfDetail_list = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_list");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avgValue");
      while(_cursor.moveToNext()) {
        final GoMoreIndexDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpIndex_type;
        _tmpIndex_type = _cursor.getInt(_cursorIndexOfIndex_type);
        final int _tmpHasValue;
        _tmpHasValue = _cursor.getInt(_cursorIndexOfHasValue);
        final String _tmpDetail_list;
        if (_cursor.isNull(_cursorIndexOfDetail_list)) {
          _tmpDetail_list = null;
        } else {
          _tmpDetail_list = _cursor.getString(_cursorIndexOfDetail_list);
        }
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpAvgValue;
        _tmpAvgValue = _cursor.getInt(_cursorIndexOfAvgValue);
        _item = new GoMoreIndexDayDataEntity(_tmpId,_tmpIndex_type,_tmpHasValue,_tmpDetail_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpYear,_tmpMonth,_tmpDay,_tmpAvgValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GoMoreIndexDayDataEntity> getByDateRangeAndIndexType(final String startDate, final String endDate, final String uid, final int indexType) {
    // This query uses the same inclusive text range, uid and index type filters as
    // getNonZeroByDateRange. It has no avgValue > 0 test, so zero-valued rows are returned as
    // well.
    final String _sql = "SELECT * FROM GoMoreIndexDayDataEntity WHERE date>=? AND date<=? AND uid =? AND index_type =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex++;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex++;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, indexType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is empty, never null, when no row falls in the range.
      final List<GoMoreIndexDayDataEntity> _result = new ArrayList<GoMoreIndexDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor, "index_type");
      final int _cursorIndexOfHasValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasValue");
      final int _cursorIndexOfDetail_list = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_list");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avgValue");
      while(_cursor.moveToNext()) {
        final GoMoreIndexDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpIndex_type;
        _tmpIndex_type = _cursor.getInt(_cursorIndexOfIndex_type);
        final int _tmpHasValue;
        _tmpHasValue = _cursor.getInt(_cursorIndexOfHasValue);
        final String _tmpDetail_list;
        if (_cursor.isNull(_cursorIndexOfDetail_list)) {
          _tmpDetail_list = null;
        } else {
          _tmpDetail_list = _cursor.getString(_cursorIndexOfDetail_list);
        }
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpAvgValue;
        _tmpAvgValue = _cursor.getInt(_cursorIndexOfAvgValue);
        _item = new GoMoreIndexDayDataEntity(_tmpId,_tmpIndex_type,_tmpHasValue,_tmpDetail_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpYear,_tmpMonth,_tmpDay,_tmpAvgValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GoMoreIndexDayDataEntity getLatestBeforeDate(final String startDate, final String uid, final int indexType) {
    // date < ? is strict, so a row dated exactly startDate is excluded. Descending order with
    // limit 1 returns the closest earlier row. A null startDate makes the comparison NULL, so the
    // method returns null.
    final String _sql = "SELECT * FROM GoMoreIndexDayDataEntity WHERE date < ? AND uid =?  AND index_type =? ORDER BY date desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex++;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, indexType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final GoMoreIndexDayDataEntity _result;
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor, "index_type");
      final int _cursorIndexOfHasValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasValue");
      final int _cursorIndexOfDetail_list = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_list");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avgValue");
      // At most one row can come back. When none does, the method returns null instead of
      // throwing, so callers must check for null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpIndex_type;
        _tmpIndex_type = _cursor.getInt(_cursorIndexOfIndex_type);
        final int _tmpHasValue;
        _tmpHasValue = _cursor.getInt(_cursorIndexOfHasValue);
        final String _tmpDetail_list;
        if (_cursor.isNull(_cursorIndexOfDetail_list)) {
          _tmpDetail_list = null;
        } else {
          _tmpDetail_list = _cursor.getString(_cursorIndexOfDetail_list);
        }
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpAvgValue;
        _tmpAvgValue = _cursor.getInt(_cursorIndexOfAvgValue);
        _result = new GoMoreIndexDayDataEntity(_tmpId,_tmpIndex_type,_tmpHasValue,_tmpDetail_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpYear,_tmpMonth,_tmpDay,_tmpAvgValue);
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
  public void deleteByUidAndIndexType(final String uid, final int indexType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUidAndIndexType.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex++;
    // uid binds at 1 and indexType at 2. Every date for that pair is deleted in a single statement
    // inside one transaction.
    _stmt.bindLong(_argIndex, indexType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUidAndIndexType.release(_stmt);
    }
  }

  @Override
  public List<GoMoreIndexDayDataEntity> getYearlyAverages(final String startDate, final String endDate, final String uid, final int indexType) {
    // Rows in the inclusive range with avgValue > 0 are grouped by the first four characters of
    // date, and avgValue is averaged per group, so zero rows do not pull an average down. The
    // aliases date and avgValue let the shared entity mapping carry the group key and the mean.
    // Columns such as id, update_time and serverId are not aggregated, so each takes its value
    // from one row of its group.
    final String _sql = "SELECT id, index_type,hasValue,detail_list,update_time,SUBSTR(date,1,4) date,uid,serverId,isDeleted,year,month,day,AVG(avgValue) avgValue FROM GoMoreIndexDayDataEntity  WHERE  date>=? AND date<=? AND uid =? AND avgValue > 0 AND index_type =? GROUP BY SUBSTR(date,1,4)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    _argIndex++;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDate);
    }
    _argIndex++;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, indexType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndex returns -1 for a missing column instead of throwing, and each field below
      // then falls back to null or 0. Every column looked up here appears in the SELECT list, so
      // those defaults apply only if the list changes.
      final List<GoMoreIndexDayDataEntity> _result = new ArrayList<GoMoreIndexDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfIndex_type = CursorUtil.getColumnIndex(_cursor, "index_type");
      final int _cursorIndexOfHasValue = CursorUtil.getColumnIndex(_cursor, "hasValue");
      final int _cursorIndexOfDetail_list = CursorUtil.getColumnIndex(_cursor, "detail_list");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndex(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndex(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndex(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndex(_cursor, "day");
      final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndex(_cursor, "avgValue");
      // Each pass builds one entity per group, that is, one per distinct four-character date
      // prefix in the range.
      while(_cursor.moveToNext()) {
        final GoMoreIndexDayDataEntity _item;
        Integer _tmpId;
        if (_cursorIndexOfId == -1) {
          _tmpId = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
        }
        int _tmpIndex_type;
        if (_cursorIndexOfIndex_type == -1) {
          _tmpIndex_type = 0;
        } else {
          _tmpIndex_type = _cursor.getInt(_cursorIndexOfIndex_type);
        }
        int _tmpHasValue;
        if (_cursorIndexOfHasValue == -1) {
          _tmpHasValue = 0;
        } else {
          _tmpHasValue = _cursor.getInt(_cursorIndexOfHasValue);
        }
        String _tmpDetail_list;
        if (_cursorIndexOfDetail_list == -1) {
          _tmpDetail_list = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfDetail_list)) {
            _tmpDetail_list = null;
          } else {
            _tmpDetail_list = _cursor.getString(_cursorIndexOfDetail_list);
          }
        }
        long _tmpUpdate_time;
        if (_cursorIndexOfUpdate_time == -1) {
          _tmpUpdate_time = 0;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
        // For this query, date holds only the group key: a date text beginning "2024" arrives here
        // as "2024", not as a full date.
        String _tmpDate;
        if (_cursorIndexOfDate == -1) {
          _tmpDate = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
        }
        String _tmpUid;
        if (_cursorIndexOfUid == -1) {
          _tmpUid = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfUid)) {
            _tmpUid = null;
          } else {
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
          }
        }
        String _tmpServerId;
        if (_cursorIndexOfServerId == -1) {
          _tmpServerId = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
          }
        }
        int _tmpIsDeleted;
        if (_cursorIndexOfIsDeleted == -1) {
          _tmpIsDeleted = 0;
        } else {
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        int _tmpYear;
        if (_cursorIndexOfYear == -1) {
          _tmpYear = 0;
        } else {
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        }
        int _tmpMonth;
        if (_cursorIndexOfMonth == -1) {
          _tmpMonth = 0;
        } else {
          _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        }
        int _tmpDay;
        if (_cursorIndexOfDay == -1) {
          _tmpDay = 0;
        } else {
          _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        }
        // AVG returns a real number, and getInt drops its fraction. Averaging 70 and 75 gives
        // 72.5, which is stored in the entity as 72.
        int _tmpAvgValue;
        if (_cursorIndexOfAvgValue == -1) {
          _tmpAvgValue = 0;
        } else {
          _tmpAvgValue = _cursor.getInt(_cursorIndexOfAvgValue);
        }
        _item = new GoMoreIndexDayDataEntity(_tmpId,_tmpIndex_type,_tmpHasValue,_tmpDetail_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpYear,_tmpMonth,_tmpDay,_tmpAvgValue);
        _result.add(_item);
      }
      // The list has one entry per group and is empty when no row qualifies. There is no ORDER BY,
      // so SQL does not fix the order of the groups.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<GoMoreIndexDayDataEntity> observeLatestByIndexType(final String userId, final int indexType) {
    // Only rows with hasValue = 1 count, newest date first, limit 1. Here index_type comes before
    // uid in the SQL, the reverse of the parameter list, so indexType is bound first.
    final String _sql = "SELECT * FROM GoMoreIndexDayDataEntity WHERE index_type =? AND uid =? AND hasValue = 1 ORDER BY date DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, indexType);
    _argIndex++;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The method returns at once without querying. The invalidation tracker watches
    // GoMoreIndexDayDataEntity and reruns call() when that table changes while the LiveData is
    // active. false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"GoMoreIndexDayDataEntity"}, false, new Callable<GoMoreIndexDayDataEntity>() {
      @Override
      public GoMoreIndexDayDataEntity call() throws Exception {
        // call() runs on every refresh and reuses the same bound _statement. Each run closes its
        // own cursor but leaves the statement open for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final GoMoreIndexDayDataEntity _result;
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfIndex_type = CursorUtil.getColumnIndexOrThrow(_cursor, "index_type");
        final int _cursorIndexOfHasValue = CursorUtil.getColumnIndexOrThrow(_cursor, "hasValue");
        final int _cursorIndexOfDetail_list = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_list");
        final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
        final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
        final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
        final int _cursorIndexOfAvgValue = CursorUtil.getColumnIndexOrThrow(_cursor, "avgValue");
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final int _tmpIndex_type;
          _tmpIndex_type = _cursor.getInt(_cursorIndexOfIndex_type);
          final int _tmpHasValue;
          _tmpHasValue = _cursor.getInt(_cursorIndexOfHasValue);
          final String _tmpDetail_list;
          if (_cursor.isNull(_cursorIndexOfDetail_list)) {
            _tmpDetail_list = null;
          } else {
            _tmpDetail_list = _cursor.getString(_cursorIndexOfDetail_list);
          }
          final long _tmpUpdate_time;
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          final String _tmpUid;
          if (_cursor.isNull(_cursorIndexOfUid)) {
            _tmpUid = null;
          } else {
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
          }
          final String _tmpServerId;
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
          }
          final int _tmpIsDeleted;
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
          final int _tmpYear;
          _tmpYear = _cursor.getInt(_cursorIndexOfYear);
          final int _tmpMonth;
          _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
          final int _tmpDay;
          _tmpDay = _cursor.getInt(_cursorIndexOfDay);
          final int _tmpAvgValue;
          _tmpAvgValue = _cursor.getInt(_cursorIndexOfAvgValue);
          _result = new GoMoreIndexDayDataEntity(_tmpId,_tmpIndex_type,_tmpHasValue,_tmpDetail_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpYear,_tmpMonth,_tmpDay,_tmpAvgValue);
        } else {
          // When no row matches, this value is null, so observers can receive null.
          _result = null;
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every run of call() uses this statement, so it is released only when the Callable is
        // garbage-collected, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public String getLatestDate(final String uid, final int indexType) {
    // Only date is selected, so it is read from column 0. Descending text order with limit 1 gives
    // the greatest date. SQLite sorts NULL last in descending order, so a NULL is returned only
    // when every matching row has a NULL date.
    final String _sql = "SELECT date FROM GoMoreIndexDayDataEntity WHERE uid=? AND index_type =? order by date desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    _statement.bindLong(_argIndex, indexType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // The result is null both when no row matches and when the chosen date is NULL, and a
        // caller sees the same value in either case.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because every column is bound and read as a plain string or number, so no
   * type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
