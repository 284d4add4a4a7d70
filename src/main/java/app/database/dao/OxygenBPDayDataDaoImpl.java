/*
 * Stores and reads per-day oxygen and blood-pressure summary rows in the OxygenBPDayDataEntity
 * table through Room. Writes bind their arguments onto a statement and run it inside a transaction
 * that commits only when the statement finishes without throwing. One-shot reads take a pooled
 * RoomSQLiteQuery, run it through DBUtil, turn each cursor row into an entity using column indexes
 * looked up by name, and close the cursor and release the query in finally. The two observe
 * methods instead hand a Callable to the invalidation tracker, which runs it again whenever the
 * table changes, so their query object outlives the call that built it. A null string argument
 * binds SQL NULL, which no "=" or LIKE test matches, so such a call returns or removes nothing.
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

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of OxygenBPDayDataDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class OxygenBPDayDataDaoImpl implements OxygenBPDayDataDao {
  /**
   * Every method runs against this database; assertNotSuspendingTransaction is Room's check that a
   * blocking DAO call is not made from inside a coroutine-suspending transaction.
   */
  private final RoomDatabase __db;

  /**
   * Converts one entity into a bound INSERT statement; it is used only by insert and only inside
   * that method's transaction.
   */
  private final EntityInsertionAdapter<OxygenBPDayDataEntity> __insertionAdapterOfOxygenBPDayDataEntity;

  /**
   * A shared statement is reused between calls, so each acquire must be paired with a release,
   * which deleteByDate does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDate;

  /**
   * Shared in the same way as the delete-by-date statement and released in deleteByServerId's
   * finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  /**
   * Only the query text is set up here; nothing touches the database until a method runs.
   */
  public OxygenBPDayDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOxygenBPDayDataEntity = new EntityInsertionAdapter<OxygenBPDayDataEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes and rewrites a row that conflicts on a key instead of failing,
        // so inserting a record whose id already exists overwrites all eleven columns. The eleven
        // placeholders line up with bind indexes 1 to 11 below, and a column added to one list
        // must be added to the other at the same position.
        return "INSERT OR REPLACE INTO `OxygenBPDayDataEntity` (`id`,`oxygenMinData`,`bloodPressureMinData`,`uid`,`date`,`update_time`,`serverId`,`isDeleted`,`avgOxygenData`,`avgSBPData`,`avgDBPData`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OxygenBPDayDataEntity value) {
        // A null id is bound as NULL rather than 0.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Each nullable string column is bound as NULL when it is null, because a null string
        // cannot be passed to bindString.
        if (value.getOxygenMinData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOxygenMinData());
        }
        if (value.getBloodPressureMinData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBloodPressureMinData());
        }
        if (value.getUid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUid());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        // update_time is a primitive long, so it is always bound as a number; getLatestUpdateTime
        // sorts on this column.
        stmt.bindLong(6, value.getUpdate_time());
        if (value.getServerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getServerId());
        }
        // isDeleted is stored as an integer; getByDateRange, getEarliestBpDate, getByMonthBp,
        // getEarliestOxygenDate and getByMonthOxygen keep only rows where it is 0, while the
        // remaining reads do not filter on it.
        stmt.bindLong(8, value.isDeleted());
        // The three averages are stored as integers; the blood-pressure reads require avgSBPData
        // and avgDBPData both above 0 and the oxygen reads require avgOxygenData above 0, so a
        // value of 0 keeps a row out of those reads.
        stmt.bindLong(9, value.getAvgOxygenData());
        stmt.bindLong(10, value.getAvgSBPData());
        stmt.bindLong(11, value.getAvgDBPData());
      }
    };
    this.__preparedStmtOfDeleteByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both uid and date must match exactly, so only that user's rows for that one date string
        // are removed.
        final String _query = "DELETE FROM OxygenBPDayDataEntity WHERE uid = ? and date =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only serverId is matched, so every row carrying that serverId is removed whatever its
        // uid.
        final String _query = "DELETE FROM OxygenBPDayDataEntity WHERE serverId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OxygenBPDayDataEntity hrEntity) {
    // The assertion comes before beginTransaction so a call from the wrong context fails before
    // any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR REPLACE in the adapter's SQL, a key conflict replaces the old row instead of
      // throwing.
      __insertionAdapterOfOxygenBPDayDataEntity.insert(hrEntity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the insert throws; without setTransactionSuccessful having
      // been reached, the transaction is rolled back, so a failed insert leaves the table
      // unchanged.
      __db.endTransaction();
    }
  }

  @Override
  public List<OxygenBPDayDataEntity> getByDateRange(final String startDate, final String endDate, final String uid) {
    // Both date bounds are inclusive and compared as text, so the range holds the intended days
    // only if date strings sort in calendar order. There is no ORDER BY, so the list order is
    // whatever SQLite returns.
    final String _sql = "SELECT * FROM OxygenBPDayDataEntity WHERE date>=? AND date<=? AND uid =? AND isDeleted=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // SQLite parameters start at 1, and the index goes up by one after each bind, so the bind
    // order must match the order of the "?" marks in the SQL.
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
    __db.assertNotSuspendingTransaction();
    // The query is run outside a transaction and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count in advance; when no row matches it is returned empty,
      // never null.
      final List<OxygenBPDayDataEntity> _result = new ArrayList<OxygenBPDayDataEntity>(_cursor.getCount());
      // Column indexes are looked up by name once, before the loop, and the lookup throws if the
      // cursor lacks a column, so a renamed column fails here rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOxygenMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenMinData");
      final int _cursorIndexOfBloodPressureMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureMinData");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfAvgOxygenData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygenData");
      final int _cursorIndexOfAvgSBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBPData");
      final int _cursorIndexOfAvgDBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBPData");
      // moveToNext starts before the first row, so every row is read once, and an empty cursor
      // skips the loop.
      while(_cursor.moveToNext()) {
        final OxygenBPDayDataEntity _item;
        final Integer _tmpId;
        // The id is an Integer, so a NULL id becomes null instead of 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpOxygenMinData;
        if (_cursor.isNull(_cursorIndexOfOxygenMinData)) {
          _tmpOxygenMinData = null;
        } else {
          _tmpOxygenMinData = _cursor.getString(_cursorIndexOfOxygenMinData);
        }
        final String _tmpBloodPressureMinData;
        if (_cursor.isNull(_cursorIndexOfBloodPressureMinData)) {
          _tmpBloodPressureMinData = null;
        } else {
          _tmpBloodPressureMinData = _cursor.getString(_cursorIndexOfBloodPressureMinData);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final long _tmpUpdate_time;
        // update_time, isDeleted and the three averages are read without an isNull check because
        // they map to primitive fields.
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpAvgOxygenData;
        _tmpAvgOxygenData = _cursor.getInt(_cursorIndexOfAvgOxygenData);
        final int _tmpAvgSBPData;
        _tmpAvgSBPData = _cursor.getInt(_cursorIndexOfAvgSBPData);
        final int _tmpAvgDBPData;
        _tmpAvgDBPData = _cursor.getInt(_cursorIndexOfAvgDBPData);
        // The constructor arguments follow the same column order as the insert statement; swapping
        // two same-typed arguments would compile but store values in the wrong fields.
        _item = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_tmpAvgDBPData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when mapping
      // a row throws; the query must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getLatestUpdateTime(final String uid) {
    // Only the single newest update_time for the uid is read, and this query does not look at
    // isDeleted.
    final String _sql = "SELECT update_time FROM OxygenBPDayDataEntity WHERE uid=? order by update_time desc limit 1";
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
      // When the uid has no rows the method returns 0, so a caller cannot tell "no rows" apart
      // from a stored update_time of 0. For example, a uid with nothing stored yields 0.
      if(_cursor.moveToFirst()) {
        // Index 0 is the only column in the SELECT list.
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
  public void deleteByDate(final String uid, final String date) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding so that its parameters belong to this call
    // alone until it is released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDate.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    // The date binds at index 2, matching the second "?" in the DELETE.
    _argIndex++;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back only after endTransaction, and in finally, so it is returned
      // even when the delete throws.
      __preparedStmtOfDeleteByDate.release(_stmt);
    }
  }

  @Override
  public void deleteByServerId(final String serverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerId.acquire();
    int _argIndex = 1;
    // A null serverId binds NULL, which "serverId = ?" never matches, so nothing is deleted.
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
      // Released in finally, in the same order as deleteByDate.
      __preparedStmtOfDeleteByServerId.release(_stmt);
    }
  }

  @Override
  public List<OxygenBPDayDataEntity> getEarliest(final String uid) {
    // Ordering by date as text with LIMIT 1 yields a list of zero or one row holding the smallest
    // date string, and rows flagged by isDeleted are included.
    final String _sql = "SELECT * FROM OxygenBPDayDataEntity WHERE uid =? order by date limit 1";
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
      // The list has at most one element because of LIMIT 1.
      final List<OxygenBPDayDataEntity> _result = new ArrayList<OxygenBPDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOxygenMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenMinData");
      final int _cursorIndexOfBloodPressureMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureMinData");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfAvgOxygenData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygenData");
      final int _cursorIndexOfAvgSBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBPData");
      final int _cursorIndexOfAvgDBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBPData");
      while(_cursor.moveToNext()) {
        final OxygenBPDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpOxygenMinData;
        if (_cursor.isNull(_cursorIndexOfOxygenMinData)) {
          _tmpOxygenMinData = null;
        } else {
          _tmpOxygenMinData = _cursor.getString(_cursorIndexOfOxygenMinData);
        }
        final String _tmpBloodPressureMinData;
        if (_cursor.isNull(_cursorIndexOfBloodPressureMinData)) {
          _tmpBloodPressureMinData = null;
        } else {
          _tmpBloodPressureMinData = _cursor.getString(_cursorIndexOfBloodPressureMinData);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpAvgOxygenData;
        _tmpAvgOxygenData = _cursor.getInt(_cursorIndexOfAvgOxygenData);
        final int _tmpAvgSBPData;
        _tmpAvgSBPData = _cursor.getInt(_cursorIndexOfAvgSBPData);
        final int _tmpAvgDBPData;
        _tmpAvgDBPData = _cursor.getInt(_cursorIndexOfAvgDBPData);
        _item = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_tmpAvgDBPData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenBPDayDataEntity> getByDate(final String date, final String uid) {
    // The date must match exactly, and there is no isDeleted filter, so flagged rows are returned
    // as well.
    final String _sql = "SELECT * FROM OxygenBPDayDataEntity WHERE date =? AND uid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Several rows may share a date and uid, so all of them are collected.
      final List<OxygenBPDayDataEntity> _result = new ArrayList<OxygenBPDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOxygenMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenMinData");
      final int _cursorIndexOfBloodPressureMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureMinData");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfAvgOxygenData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygenData");
      final int _cursorIndexOfAvgSBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBPData");
      final int _cursorIndexOfAvgDBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBPData");
      while(_cursor.moveToNext()) {
        final OxygenBPDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpOxygenMinData;
        if (_cursor.isNull(_cursorIndexOfOxygenMinData)) {
          _tmpOxygenMinData = null;
        } else {
          _tmpOxygenMinData = _cursor.getString(_cursorIndexOfOxygenMinData);
        }
        final String _tmpBloodPressureMinData;
        if (_cursor.isNull(_cursorIndexOfBloodPressureMinData)) {
          _tmpBloodPressureMinData = null;
        } else {
          _tmpBloodPressureMinData = _cursor.getString(_cursorIndexOfBloodPressureMinData);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpAvgOxygenData;
        _tmpAvgOxygenData = _cursor.getInt(_cursorIndexOfAvgOxygenData);
        final int _tmpAvgSBPData;
        _tmpAvgSBPData = _cursor.getInt(_cursorIndexOfAvgSBPData);
        final int _tmpAvgDBPData;
        _tmpAvgDBPData = _cursor.getInt(_cursorIndexOfAvgDBPData);
        _item = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_tmpAvgDBPData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getEarliestBpDate(final String uid) {
    // Only rows that have both blood-pressure averages above 0 and are not flagged count; the
    // first date in text order is returned.
    final String _sql = "SELECT date FROM OxygenBPDayDataEntity WHERE uid =? AND isDeleted=0 AND avgSBPData>0 AND avgDBPData>0 order by date asc limit 1";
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
      final String _result;
      if(_cursor.moveToFirst()) {
        // The selected date column can itself be NULL, which is returned as null rather than an
        // empty string.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // null also means no row qualified, so a caller has to handle both cases as "none".
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenBPDayDataEntity> getByMonthBp(final String month, final String uid) {
    // The month string is used directly as the LIKE pattern, so any "%" wildcard must already be
    // in it; without one, LIKE acts as an equality test that ignores ASCII case.
    final String _sql = "SELECT * FROM OxygenBPDayDataEntity WHERE date LIKE ? AND uid =? AND avgSBPData>0 AND avgDBPData>0 AND isDeleted=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (month == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, month);
    }
    _argIndex++;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows come back in no defined order, since the query has no ORDER BY.
      final List<OxygenBPDayDataEntity> _result = new ArrayList<OxygenBPDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOxygenMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenMinData");
      final int _cursorIndexOfBloodPressureMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureMinData");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfAvgOxygenData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygenData");
      final int _cursorIndexOfAvgSBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBPData");
      final int _cursorIndexOfAvgDBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBPData");
      while(_cursor.moveToNext()) {
        final OxygenBPDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpOxygenMinData;
        if (_cursor.isNull(_cursorIndexOfOxygenMinData)) {
          _tmpOxygenMinData = null;
        } else {
          _tmpOxygenMinData = _cursor.getString(_cursorIndexOfOxygenMinData);
        }
        final String _tmpBloodPressureMinData;
        if (_cursor.isNull(_cursorIndexOfBloodPressureMinData)) {
          _tmpBloodPressureMinData = null;
        } else {
          _tmpBloodPressureMinData = _cursor.getString(_cursorIndexOfBloodPressureMinData);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpAvgOxygenData;
        _tmpAvgOxygenData = _cursor.getInt(_cursorIndexOfAvgOxygenData);
        final int _tmpAvgSBPData;
        _tmpAvgSBPData = _cursor.getInt(_cursorIndexOfAvgSBPData);
        final int _tmpAvgDBPData;
        _tmpAvgDBPData = _cursor.getInt(_cursorIndexOfAvgDBPData);
        _item = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_tmpAvgDBPData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<OxygenBPDayDataEntity> observeLatestOxygen(final String uid) {
    // Picks the row with the greatest date string whose oxygen average is above 0; isDeleted is
    // not checked here.
    final String _sql = "SELECT * FROM OxygenBPDayDataEntity WHERE uid =? AND avgOxygenData > 0 ORDER BY date DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The tracker watches the one named table and runs the Callable again after any change to it,
    // so observers get a fresh latest row; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"OxygenBPDayDataEntity"}, false, new Callable<OxygenBPDayDataEntity>() {
      @Override
      public OxygenBPDayDataEntity call() throws Exception {
        // The same bound query object is run on every invalidation, so it is not released after
        // each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final OxygenBPDayDataEntity _result;
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOxygenMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenMinData");
        final int _cursorIndexOfBloodPressureMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureMinData");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        final int _cursorIndexOfAvgOxygenData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygenData");
        final int _cursorIndexOfAvgSBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBPData");
        final int _cursorIndexOfAvgDBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBPData");
        // Only the first row is read; with LIMIT 1 there is at most one.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOxygenMinData;
          if (_cursor.isNull(_cursorIndexOfOxygenMinData)) {
            _tmpOxygenMinData = null;
          } else {
            _tmpOxygenMinData = _cursor.getString(_cursorIndexOfOxygenMinData);
          }
          final String _tmpBloodPressureMinData;
          if (_cursor.isNull(_cursorIndexOfBloodPressureMinData)) {
            _tmpBloodPressureMinData = null;
          } else {
            _tmpBloodPressureMinData = _cursor.getString(_cursorIndexOfBloodPressureMinData);
          }
          final String _tmpUid;
          if (_cursor.isNull(_cursorIndexOfUid)) {
            _tmpUid = null;
          } else {
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
          }
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          final long _tmpUpdate_time;
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
          final String _tmpServerId;
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
          }
          final int _tmpIsDeleted;
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
          final int _tmpAvgOxygenData;
          _tmpAvgOxygenData = _cursor.getInt(_cursorIndexOfAvgOxygenData);
          final int _tmpAvgSBPData;
          _tmpAvgSBPData = _cursor.getInt(_cursorIndexOfAvgSBPData);
          final int _tmpAvgDBPData;
          _tmpAvgDBPData = _cursor.getInt(_cursorIndexOfAvgDBPData);
          _result = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_tmpAvgDBPData);
        } else {
          // With no qualifying row the LiveData is given null, so observers must handle a null
          // value.
          _result = null;
        }
        return _result;
        } finally {
          // Only the cursor is closed here; the query object stays bound for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the Callable is garbage-collected, since the
        // LiveData may run it again at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<OxygenBPDayDataEntity> observeLatest(final String uid) {
    // The blood-pressure counterpart of observeLatestOxygen: it needs both systolic and diastolic
    // averages above 0 and returns the row with the greatest date string.
    final String _sql = "SELECT * FROM OxygenBPDayDataEntity WHERE uid =? AND avgSBPData>0 AND avgDBPData>0 ORDER BY date DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The tracker runs this Callable again after each change to OxygenBPDayDataEntity, re-reading
    // the latest blood-pressure row.
    return __db.getInvalidationTracker().createLiveData(new String[]{"OxygenBPDayDataEntity"}, false, new Callable<OxygenBPDayDataEntity>() {
      @Override
      public OxygenBPDayDataEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final OxygenBPDayDataEntity _result;
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfOxygenMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenMinData");
        final int _cursorIndexOfBloodPressureMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureMinData");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        final int _cursorIndexOfAvgOxygenData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygenData");
        final int _cursorIndexOfAvgSBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBPData");
        final int _cursorIndexOfAvgDBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBPData");
        // Reads the single row, if any; the columns are mapped exactly as in observeLatestOxygen.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final String _tmpOxygenMinData;
          if (_cursor.isNull(_cursorIndexOfOxygenMinData)) {
            _tmpOxygenMinData = null;
          } else {
            _tmpOxygenMinData = _cursor.getString(_cursorIndexOfOxygenMinData);
          }
          final String _tmpBloodPressureMinData;
          if (_cursor.isNull(_cursorIndexOfBloodPressureMinData)) {
            _tmpBloodPressureMinData = null;
          } else {
            _tmpBloodPressureMinData = _cursor.getString(_cursorIndexOfBloodPressureMinData);
          }
          final String _tmpUid;
          if (_cursor.isNull(_cursorIndexOfUid)) {
            _tmpUid = null;
          } else {
            _tmpUid = _cursor.getString(_cursorIndexOfUid);
          }
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          final long _tmpUpdate_time;
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
          final String _tmpServerId;
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
          }
          final int _tmpIsDeleted;
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
          final int _tmpAvgOxygenData;
          _tmpAvgOxygenData = _cursor.getInt(_cursorIndexOfAvgOxygenData);
          final int _tmpAvgSBPData;
          _tmpAvgSBPData = _cursor.getInt(_cursorIndexOfAvgSBPData);
          final int _tmpAvgDBPData;
          _tmpAvgDBPData = _cursor.getInt(_cursorIndexOfAvgDBPData);
          _result = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_tmpAvgDBPData);
        } else {
          // null is posted when the uid has no row with both averages above 0.
          _result = null;
        }
        return _result;
        } finally {
          // The query is kept for the next invalidation and released only in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once the Callable is no longer reachable.
        _statement.release();
      }
    });
  }

  @Override
  public String getEarliestOxygenDate(final String uid) {
    // The oxygen counterpart of getEarliestBpDate: the first date string among unflagged rows
    // whose oxygen average is above 0.
    final String _sql = "SELECT date FROM OxygenBPDayDataEntity WHERE uid =? AND isDeleted=0 AND avgOxygenData > 0 order by date asc limit 1";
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
      final String _result;
      if(_cursor.moveToFirst()) {
        // A NULL date in the matching row is returned as null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // null when no row qualifies.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OxygenBPDayDataEntity> getByMonthOxygen(final String month, final String uid) {
    // As in getByMonthBp, month is the raw LIKE pattern, but rows are kept when the oxygen average
    // is above 0 instead of the two blood-pressure averages.
    final String _sql = "SELECT * FROM OxygenBPDayDataEntity WHERE date LIKE ? AND uid =? AND avgOxygenData > 0 AND isDeleted=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (month == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, month);
    }
    _argIndex++;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The result is empty rather than null when nothing matches.
      final List<OxygenBPDayDataEntity> _result = new ArrayList<OxygenBPDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOxygenMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenMinData");
      final int _cursorIndexOfBloodPressureMinData = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureMinData");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfAvgOxygenData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOxygenData");
      final int _cursorIndexOfAvgSBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgSBPData");
      final int _cursorIndexOfAvgDBPData = CursorUtil.getColumnIndexOrThrow(_cursor, "avgDBPData");
      while(_cursor.moveToNext()) {
        final OxygenBPDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpOxygenMinData;
        if (_cursor.isNull(_cursorIndexOfOxygenMinData)) {
          _tmpOxygenMinData = null;
        } else {
          _tmpOxygenMinData = _cursor.getString(_cursorIndexOfOxygenMinData);
        }
        final String _tmpBloodPressureMinData;
        if (_cursor.isNull(_cursorIndexOfBloodPressureMinData)) {
          _tmpBloodPressureMinData = null;
        } else {
          _tmpBloodPressureMinData = _cursor.getString(_cursorIndexOfBloodPressureMinData);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        final int _tmpAvgOxygenData;
        _tmpAvgOxygenData = _cursor.getInt(_cursorIndexOfAvgOxygenData);
        final int _tmpAvgSBPData;
        _tmpAvgSBPData = _cursor.getInt(_cursorIndexOfAvgSBPData);
        final int _tmpAvgDBPData;
        _tmpAvgDBPData = _cursor.getInt(_cursorIndexOfAvgDBPData);
        _item = new OxygenBPDayDataEntity(_tmpId,_tmpOxygenMinData,_tmpBloodPressureMinData,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted,_tmpAvgOxygenData,_tmpAvgSBPData,_tmpAvgDBPData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps to a string or a number;
   * Collections.emptyList() is immutable, so callers cannot add to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
