/*
 * Maps rows of the HRDayDataEntity table to and from HRDayDataEntity objects on a Room database.
 * Each read builds a pooled RoomSQLiteQuery, binds its arguments by position, reads columns by
 * name through a cursor, and builds entities with the eight-argument constructor. Two reads wrap
 * that work in LiveData that re-runs whenever the table changes. The other reads run once and
 * return at once. Writes use statements built once in the constructor and shared across calls, so
 * each use must acquire and then release them.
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

import cn.zalvelio.www.database.entity.HRDayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of HrDayDataDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class HrDayDataDaoImpl implements HrDayDataDao {
  /**
   * The database that every query, statement and transaction here runs against; the shared
   * statements and the insert adapter are bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Reused by each deleteByServerId call: acquire hands out the compiled statement, and release
   * must follow so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  /**
   * Shared by deleteByUidAndDate, with uid bound at position 1 and date at position 2, in the
   * order the placeholders appear.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUidAndDate;

  /**
   * Writes one entity with INSERT OR REPLACE; only insert uses it, and insert supplies the
   * surrounding transaction.
   */
  private final EntityInsertionAdapter<HRDayDataEntity> __insertionAdapterOfHRDayDataEntity;

  /**
   * Only builds the two shared delete statements and the insert adapter for the given database; no
   * SQL runs here.
   */
  public HrDayDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null argument is bound as NULL, and `serverId = NULL` is never true in SQL, so such a
        // call deletes no rows.
        final String _query = "DELETE FROM HRDayDataEntity WHERE serverId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUidAndDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so the user's rows for other dates stay; a null for either
        // argument matches nothing and deletes nothing.
        final String _query = "DELETE FROM HRDayDataEntity WHERE uid = ? and date =?";
        return _query;
      }
    };
    this.__insertionAdapterOfHRDayDataEntity = new EntityInsertionAdapter<HRDayDataEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing one on a primary key or unique
        // constraint take its place instead of failing; this column list fixes bind positions 1 to
        // 8 in bind below.
        return "INSERT OR REPLACE INTO `HRDayDataEntity` (`id`,`value`,`minDatas`,`uid`,`date`,`update_time`,`serverId`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Copies the entity into positions 1 to 8 in the column-list order; each nullable field goes
      // in as SQL NULL when absent, because unboxing a null Integer or Long for bindLong would
      // throw.
      @Override
      public void bind(SupportSQLiteStatement stmt, HRDayDataEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getValue());
        }
        if (value.getMinDatas() == null) {
          stmt.bindNull(3);
        } else {
          // minDatas is stored as one string column; its contents are opaque to this class.
          stmt.bindString(3, value.getMinDatas());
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
        if (value.getUpdate_time() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUpdate_time());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getServerId());
        }
        // isDeleted has no null branch and is written as a number on each insert; most reads below
        // filter on isDeleted=0, so a row written with another value drops out of them.
        stmt.bindLong(8, value.isDeleted());
      }
    };
  }

  /**
   * Emits the user's row with the latest date that is not after curDate, has value above 0 and
   * isDeleted 0, or null when none qualifies. Example: dates A < B < C, curDate between B and C,
   * B's value 0: C is too late and B is excluded, so A's row is emitted.
   */
  @Override
  public LiveData<HRDayDataEntity> observeLatestByDate(final String uid, final String curDate) {
    // Dates are bound and read as strings, so `date <= ?` and the descending sort follow text
    // order rather than calendar order.
    final String _sql = "SELECT * FROM HRDayDataEntity WHERE uid =? AND isDeleted=0 AND value > 0 AND date <= ? order by date desc limit 1";
    // The 2 is the number of ? placeholders; the query object comes from Room's shared pool and
    // goes back only through release, which here happens in the callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Positions start at 1 and follow the ? order, so uid fills the first placeholder and curDate
    // the second.
    int _argIndex = 1;
    // A null uid becomes `uid = NULL`, which matches no row, so the LiveData then emits null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex++;
    if (curDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, curDate);
    }
    // The table list tells Room's invalidation tracker what to watch: each write to
    // HRDayDataEntity makes the callable run again and post a fresh result; false means the read
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"HRDayDataEntity"}, false, new Callable<HRDayDataEntity>() {
      @Override
      public HRDayDataEntity call() throws Exception {
        // Each run executes the same bound statement again; the null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final HRDayDataEntity _result;
        // Column positions are looked up by name on each run, so `SELECT *` maps correctly
        // whatever the table's column order is, and a missing column throws instead of reading the
        // wrong data.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
        final int _cursorIndexOfMinDatas = CursorUtil.getColumnIndexOrThrow(_cursor, "minDatas");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        // With limit 1 at most one row exists; an empty cursor leaves the result null instead of
        // throwing.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          // Nullable columns keep SQL NULL as Java null, since getInt and getLong return a number
          // and cannot report an absent value themselves.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final Integer _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
          }
          final String _tmpMinDatas;
          if (_cursor.isNull(_cursorIndexOfMinDatas)) {
            _tmpMinDatas = null;
          } else {
            _tmpMinDatas = _cursor.getString(_cursorIndexOfMinDatas);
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
          final Long _tmpUpdate_time;
          if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
            _tmpUpdate_time = null;
          } else {
            _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
          }
          final String _tmpServerId;
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
          }
          final int _tmpIsDeleted;
          // isDeleted is read without a null check because the entity takes it as a primitive int.
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
          // The constructor arguments follow the insert's column order: id, value, minDatas, uid,
          // date, update_time, serverId, isDeleted.
          _result = new HRDayDataEntity(_tmpId,_tmpValue,_tmpMinDatas,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted);
        } else {
          _result = null;
        }
        return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup throws; the statement
          // stays acquired for the next run.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, because
      // every invalidation runs it again and it must stay bound while the LiveData can still fire.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the user's non-deleted rows whose date falls in the inclusive range from startDate to
   * endDate. The SQL has no ORDER BY, so the list follows whatever order SQLite returns. Example:
   * startDate equal to endDate yields just that day's rows.
   */
  @Override
  public LiveData<List<HRDayDataEntity>> observeByDateRange(final String startDate, final String endDate, final String uid) {
    // Both bounds are inclusive text comparisons; startDate after endDate selects no rows, and a
    // null for any of the three arguments also selects none.
    final String _sql = "SELECT * FROM HRDayDataEntity WHERE date>=? AND date<=? AND uid =? AND isDeleted=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    // uid fills position 3 after the two dates, following the ? order in the SQL rather than any
    // order of meaning.
    _argIndex++;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Same watch setup as observeLatestByDate: a change to the table produces a whole new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"HRDayDataEntity"}, false, new Callable<List<HRDayDataEntity>>() {
      @Override
      public List<HRDayDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        // Presized to the cursor's row count; an empty result gives an empty list, not null.
        final List<HRDayDataEntity> _result = new ArrayList<HRDayDataEntity>(_cursor.getCount());
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
        final int _cursorIndexOfMinDatas = CursorUtil.getColumnIndexOrThrow(_cursor, "minDatas");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        // moveToNext starts before the first row, so the loop visits each row once and goes
        // straight to the return when there are none.
        while(_cursor.moveToNext()) {
          final HRDayDataEntity _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final Integer _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
          }
          final String _tmpMinDatas;
          if (_cursor.isNull(_cursorIndexOfMinDatas)) {
            _tmpMinDatas = null;
          } else {
            _tmpMinDatas = _cursor.getString(_cursorIndexOfMinDatas);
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
          final Long _tmpUpdate_time;
          if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
            _tmpUpdate_time = null;
          } else {
            _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
          }
          final String _tmpServerId;
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
          }
          final int _tmpIsDeleted;
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
          _item = new HRDayDataEntity(_tmpId,_tmpValue,_tmpMinDatas,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted);
          // Items are appended in cursor order, with no sorting in Java.
          _result.add(_item);
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on garbage collection for the same reason as in observeLatestByDate.
        _statement.release();
      }
    });
  }

  /**
   * Returns the largest update_time among all of the user's rows, with deleted and zero-value rows
   * counted, or 0 when the user has none. Example: update_time 5, 12 and 9 sort as 12, 9, 5, so 12
   * is returned.
   */
  @Override
  public long getLatestUpdateTime(final String uid) {
    // Unlike most reads, there is no isDeleted filter here, so rows flagged as deleted still count
    // toward the latest time.
    final String _sql = "SELECT update_time FROM HRDayDataEntity WHERE uid=? order by update_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // Room rejects this blocking query when it is called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is update_time, the only column selected.
        _result = _cursor.getLong(0);
      } else {
        // 0 stands for no rows at all, so a caller cannot tell it apart from a stored update_time
        // of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData reads, the query goes back to the pool as soon as this single read
      // ends.
      _statement.release();
    }
  }

  /**
   * Blocking form of observeByDateRange, with the same SQL and binding: the user's non-deleted
   * rows in the inclusive text date range, in no fixed order, returned once.
   */
  @Override
  public List<HRDayDataEntity> getValidByDateRange(final String startDate, final String endDate, final String uid) {
    final String _sql = "SELECT * FROM HRDayDataEntity WHERE date>=? AND date<=? AND uid =? AND isDeleted=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    // The check runs after binding but before any database work.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count; no matching row yields an empty list.
      final List<HRDayDataEntity> _result = new ArrayList<HRDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfMinDatas = CursorUtil.getColumnIndexOrThrow(_cursor, "minDatas");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // Each row becomes one entity in cursor order; null columns map to null fields as in the
      // LiveData reads.
      while(_cursor.moveToNext()) {
        final HRDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        final String _tmpMinDatas;
        if (_cursor.isNull(_cursorIndexOfMinDatas)) {
          _tmpMinDatas = null;
        } else {
          _tmpMinDatas = _cursor.getString(_cursorIndexOfMinDatas);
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
        final Long _tmpUpdate_time;
        if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
          _tmpUpdate_time = null;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item = new HRDayDataEntity(_tmpId,_tmpValue,_tmpMinDatas,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both are freed in finally, so an exception while reading a row still closes the cursor and
      // returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL with the same binding as getValidByDateRange, so for equal arguments the two
   * return the same rows.
   */
  @Override
  public List<HRDayDataEntity> getByUidAndDateRange(final String startDate, final String endDate, final String uid) {
    final String _sql = "SELECT * FROM HRDayDataEntity WHERE date>=? AND date<=? AND uid =? AND isDeleted=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty list, never null, means nothing matched.
      final List<HRDayDataEntity> _result = new ArrayList<HRDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfMinDatas = CursorUtil.getColumnIndexOrThrow(_cursor, "minDatas");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      while(_cursor.moveToNext()) {
        final HRDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        final String _tmpMinDatas;
        if (_cursor.isNull(_cursorIndexOfMinDatas)) {
          _tmpMinDatas = null;
        } else {
          _tmpMinDatas = _cursor.getString(_cursorIndexOfMinDatas);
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
        final Long _tmpUpdate_time;
        if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
          _tmpUpdate_time = null;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item = new HRDayDataEntity(_tmpId,_tmpValue,_tmpMinDatas,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a list with at most one entity: the user's row with the earliest date. The SQL filters
   * on uid only, so deleted and zero-value rows can be returned. Among rows sharing that date, the
   * one returned is not fixed.
   */
  @Override
  public List<HRDayDataEntity> getFirstByUid(final String uid) {
    // `order by date` is ascending text order, so the earliest string comes first.
    final String _sql = "SELECT * FROM HRDayDataEntity WHERE uid =? order by date limit 1";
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
      // With limit 1 this list holds zero or one entity.
      final List<HRDayDataEntity> _result = new ArrayList<HRDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfMinDatas = CursorUtil.getColumnIndexOrThrow(_cursor, "minDatas");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      while(_cursor.moveToNext()) {
        final HRDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        final String _tmpMinDatas;
        if (_cursor.isNull(_cursorIndexOfMinDatas)) {
          _tmpMinDatas = null;
        } else {
          _tmpMinDatas = _cursor.getString(_cursorIndexOfMinDatas);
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
        final Long _tmpUpdate_time;
        if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
          _tmpUpdate_time = null;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item = new HRDayDataEntity(_tmpId,_tmpValue,_tmpMinDatas,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row whose serverId equals the argument, whatever its uid or isDeleted flag,
   * inside its own transaction.
   */
  @Override
  public void deleteByServerId(final String serverId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction begins; binding touches only the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerId.acquire();
    int _argIndex = 1;
    if (serverId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverId);
    }
    // setTransactionSuccessful is reached only if the delete does not throw; otherwise
    // endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The statement goes back for reuse only after the transaction has committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteByServerId.release(_stmt);
    }
  }

  /**
   * Removes the user's rows for exactly this date from the table, instead of setting their
   * isDeleted flag.
   */
  @Override
  public void deleteByUidAndDate(final String uid, final String date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUidAndDate.acquire();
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
    // Same transaction pattern as deleteByServerId: commit only when executeUpdateDelete returns
    // normally.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUidAndDate.release(_stmt);
    }
  }

  /**
   * Writes one entity through the REPLACE insert inside a transaction; an exception while binding
   * or executing rolls the insert back and reaches the caller.
   */
  @Override
  public void insert(final HRDayDataEntity hrEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity through bind above and executes the statement; no row id is
      // passed back to the caller.
      __insertionAdapterOfHRDayDataEntity.insert(hrEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns all rows for this exact date and user, including ones with isDeleted set, because the
   * SQL does not filter the flag. Unlike the range queries, date binds first and uid second,
   * matching the ? order here.
   */
  @Override
  public List<HRDayDataEntity> getByUidAndDate(final String date, final String uid) {
    final String _sql = "SELECT * FROM HRDayDataEntity WHERE date =? AND uid =?";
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
      // Several rows may share a date and uid, so the result is a list; an empty list means none.
      final List<HRDayDataEntity> _result = new ArrayList<HRDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfMinDatas = CursorUtil.getColumnIndexOrThrow(_cursor, "minDatas");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      while(_cursor.moveToNext()) {
        final HRDayDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        final String _tmpMinDatas;
        if (_cursor.isNull(_cursorIndexOfMinDatas)) {
          _tmpMinDatas = null;
        } else {
          _tmpMinDatas = _cursor.getString(_cursorIndexOfMinDatas);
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
        final Long _tmpUpdate_time;
        if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
          _tmpUpdate_time = null;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _item = new HRDayDataEntity(_tmpId,_tmpValue,_tmpMinDatas,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Of the user's non-deleted rows whose date equals startDate, returns the one with the largest
   * update_time, or null. startDate is matched by equality, not used as a lower bound. Example:
   * two rows for that date with update_time 3 and 7 give the row with 7.
   */
  @Override
  public HRDayDataEntity getLatestByDate(final String startDate, final String uid) {
    final String _sql = "SELECT * FROM HRDayDataEntity WHERE date=? AND uid =? AND isDeleted=0 order by update_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final HRDayDataEntity _result;
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfMinDatas = CursorUtil.getColumnIndexOrThrow(_cursor, "minDatas");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // With limit 1 only the first row is read; an empty cursor makes the method return null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        }
        final String _tmpMinDatas;
        if (_cursor.isNull(_cursorIndexOfMinDatas)) {
          _tmpMinDatas = null;
        } else {
          _tmpMinDatas = _cursor.getString(_cursorIndexOfMinDatas);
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
        final Long _tmpUpdate_time;
        if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
          _tmpUpdate_time = null;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        final int _tmpIsDeleted;
        _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        _result = new HRDayDataEntity(_tmpId,_tmpValue,_tmpMinDatas,_tmpUid,_tmpDate,_tmpUpdate_time,_tmpServerId,_tmpIsDeleted);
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
   * Reports that this DAO needs no type converters, since every column maps directly to a String,
   * Integer, Long or int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
