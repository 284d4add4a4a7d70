/*
 * Stores and reads training-load rows in the GoMoreTrainDataEntity table, mapping each row to and
 * from the entity's nine columns, with most queries filtered by a uid. Reads bind their arguments
 * into a pooled query, walk the cursor to build entities, then close the cursor and return the
 * query to the pool in a finally block. Writes run the insertion adapter or a shared delete
 * statement inside a transaction on the one database handle passed to the constructor. The insert
 * and delete statements are built once in the constructor and reused on every call. Two queries
 * average load over groups of rows keyed by a date prefix, and one method returns LiveData that
 * re-runs its query whenever the table changes.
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

import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of GoMoreTrainDataDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class GoMoreTrainDataDaoImpl implements GoMoreTrainDataDao {
  /**
   * Database handle shared by every method; its transactions guard the writes and its invalidation
   * tracker drives the observed query.
   */
  private final RoomDatabase __db;

  /**
   * Writes one entity with INSERT OR REPLACE, so a row that clashes with an existing key or unique
   * constraint replaces the old row rather than failing.
   */
  private final EntityInsertionAdapter<GoMoreTrainDataEntity> __insertionAdapterOfGoMoreTrainDataEntity;

  /**
   * Reused by deleteByDate; each call must acquire it, bind both arguments and release it again,
   * or the next caller cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDate;

  /**
   * Reused by deleteByServerId under the same acquire, bind and release rule.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  /**
   * Builds the insert adapter and both delete statements against the given database; each supplies
   * its SQL through createQuery, which the shared statement calls when it needs a compiled
   * statement.
   */
  public GoMoreTrainDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoMoreTrainDataEntity = new EntityInsertionAdapter<GoMoreTrainDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders follow the column list in order, and bind below fills them by the
        // same positions, so adding or moving a column means changing both the list and the bind
        // indexes.
        return "INSERT OR REPLACE INTO `GoMoreTrainDataEntity` (`id`,`load`,`status`,`trend`,`update_time`,`date`,`uid`,`serverId`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoMoreTrainDataEntity value) {
        // A null id is bound as SQL NULL instead of a number; the nullable text fields date, uid
        // and serverId below are handled the same way.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // load, status and trend are int values widened to long for bindLong, and update_time is
        // already a long; none of these primitives can be null.
        stmt.bindLong(2, value.getLoad());
        stmt.bindLong(3, value.getStatus());
        stmt.bindLong(4, value.getTrend());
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
        // isDeleted is stored as an integer through bindLong and comes back through getInt in the
        // queries.
        stmt.bindLong(9, value.isDeleted());
      }
    };
    this.__preparedStmtOfDeleteByDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on both uid and date, so only that user's rows whose date string equals the
        // argument exactly are removed.
        final String _query = "DELETE FROM GoMoreTrainDataEntity WHERE uid=? and date =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row carrying this serverId, whatever its uid.
        final String _query = "DELETE FROM GoMoreTrainDataEntity WHERE serverId=?";
        return _query;
      }
    };
  }

  /**
   * Returns all of a user's rows whose date lies in the closed range from startDate to endDate.
   * Dates compare as text, so the order is chronological only when every date string uses
   * fixed-width fields; as text, "10" sorts before "9". A null argument binds NULL, which makes
   * the comparison unknown, so the list comes back empty. With no ORDER BY, the row order is left
   * to SQLite.
   */
  @Override
  public List<GoMoreTrainDataEntity> findBetweenDates(final String startDate, final String endDate, final String uid) {
    final String _sql = "SELECT * FROM GoMoreTrainDataEntity WHERE date>=? AND date<=? AND uid =?";
    // Takes a pooled query sized for three arguments; binding must use indexes 1 to 3, and the
    // object must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Each argument is checked for null because bindString does not accept one; NULL is bound
    // instead.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    // The index advances after each argument whether or not it was null, keeping positions aligned
    // with the placeholders.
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
    // Lets Room throw before this blocking read if it would run outside a suspending transaction
    // that is active for the database.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so the cursor
    // stays open until closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front; an empty result gives an empty list, never
      // null.
      final List<GoMoreTrainDataEntity> _result = new ArrayList<GoMoreTrainDataEntity>(_cursor.getCount());
      // Column positions are looked up once by name; getColumnIndexOrThrow throws
      // IllegalArgumentException if the SELECT * result lacks any of the nine columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "load");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // moveToNext starts before the first row, so each row, including the first, is visited
      // exactly once.
      while(_cursor.moveToNext()) {
        final GoMoreTrainDataEntity _item;
        final Integer _tmpId;
        // id is nullable, so isNull is checked before getInt; a NULL id stays null in the entity
        // instead of turning into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpLoad;
        // load, status, trend and update_time are read as primitives with no null check.
        _tmpLoad = _cursor.getInt(_cursorIndexOfLoad);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpTrend;
        _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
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
        // Constructor arguments follow the same column order as the insert statement.
        _item = new GoMoreTrainDataEntity(_tmpId,_tmpLoad,_tmpStatus,_tmpTrend,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws; the query
      // object must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the user's one row with the greatest date strictly before startDate, or null if there
   * is none. A row whose date equals startDate is excluded, and a null startDate or uid matches
   * nothing, which also gives null.
   */
  @Override
  public GoMoreTrainDataEntity findLatestBefore(final String startDate, final String uid) {
    final String _sql = "SELECT * FROM GoMoreTrainDataEntity WHERE date < ? AND uid =? ORDER BY date desc limit 1";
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
    // This single-result read follows the same cursor and release pattern as findBetweenDates.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final GoMoreTrainDataEntity _result;
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "load");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      // moveToFirst is false for an empty cursor, which is how the null result arises; limit 1
      // means there is never a second row to read.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpLoad;
        _tmpLoad = _cursor.getInt(_cursorIndexOfLoad);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpTrend;
        _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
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
        _result = new GoMoreTrainDataEntity(_tmpId,_tmpLoad,_tmpStatus,_tmpTrend,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted);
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
   * Returns a list, but limit 1 with ascending order by date means it holds at most one entity,
   * the user's earliest-dated row, or is empty when the user has no rows.
   */
  @Override
  public List<GoMoreTrainDataEntity> findByUser(final String userId) {
    // Without desc the ordering is ascending, so the oldest date comes first.
    final String _sql = "SELECT * FROM GoMoreTrainDataEntity WHERE uid =? order by date limit 1";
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
      final List<GoMoreTrainDataEntity> _result = new ArrayList<GoMoreTrainDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "load");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      while(_cursor.moveToNext()) {
        final GoMoreTrainDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpLoad;
        _tmpLoad = _cursor.getInt(_cursorIndexOfLoad);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpTrend;
        _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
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
        _item = new GoMoreTrainDataEntity(_tmpId,_tmpLoad,_tmpStatus,_tmpTrend,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Wraps the adapter's insert in a transaction; setTransactionSuccessful must run before
   * endTransaction or the write is rolled back, and an exception from insert skips it and so rolls
   * back.
   */
  @Override
  public void insert(final GoMoreTrainDataEntity infoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGoMoreTrainDataEntity.insert(infoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the largest update_time among the user's rows, or 0 when the user has none, so callers
   * cannot tell an empty table from a stored 0.
   */
  @Override
  public long getLatestUpdateTime(final String uid) {
    // Only update_time is selected, sorted from largest down, so the first row is the maximum.
    final String _sql = "SELECT update_time FROM GoMoreTrainDataEntity WHERE uid=? order by update_time desc limit 1";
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
      if(_cursor.moveToFirst()) {
        // Column 0 is update_time, the only column in the result.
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

  /**
   * Binds the arguments before the transaction starts and releases the shared statement in finally
   * after endTransaction, so it is returned even when the delete fails. Arguments go in the order
   * uid then date, matching the placeholders.
   */
  @Override
  public void deleteByDate(final String uid, final String date) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the statement compiled from the SQL in the constructor; it stays checked
    // out until released below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDate.acquire();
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
    // The delete runs in its own transaction; if executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and nothing is removed.
    __db.beginTransaction();
    try {
      // The deleted-row count is ignored, so removing zero rows is not reported as an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDate.release(_stmt);
    }
  }

  /**
   * Same pattern as deleteByDate with one argument; a null serverId binds NULL, which never equals
   * any value, so nothing is deleted.
   */
  @Override
  public void deleteByServerId(final String serverId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, as in
    // deleteByDate.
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

  /**
   * Takes the user's rows dated before startDate, groups them by the prefix that SUBSTR(date,0,5)
   * yields, and returns the group with the greatest prefix. Its load is the group's average and
   * its date is the prefix. id, status, trend, update_time, serverId and isDeleted are bare
   * columns under GROUP BY, so SQLite fills them from one row of the group. Returns null when no
   * row qualifies.
   */
  @Override
  public GoMoreTrainDataEntity findLatestAverage(final String startDate, final String uid) {
    // AVG yields a real number; three rows with load 10, 20 and 25 average 18.33, which getInt
    // below turns into 18.
    final String _sql = "SELECT id, AVG(load) load,status,trend,update_time, SUBSTR(date,0,5) date,uid,serverId,isDeleted FROM GoMoreTrainDataEntity WHERE  date < ? AND uid =? GROUP BY SUBSTR(date,0,5) ORDER BY SUBSTR(date,0,5) desc limit 1";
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
    // Runs the grouped query with the same cursor handling as the single-row reads above.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final GoMoreTrainDataEntity _result;
      // getColumnIndex returns -1 instead of throwing, since this result is built from expressions
      // and aliases rather than SELECT *; each field below falls back to null or 0 when its column
      // is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfLoad = CursorUtil.getColumnIndex(_cursor, "load");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndex(_cursor, "trend");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndex(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
      // With limit 1 and descending prefixes, the first row is the latest group, if any.
      if(_cursor.moveToFirst()) {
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
        // load here is the AVG column aliased as load, not a stored value.
        int _tmpLoad;
        if (_cursorIndexOfLoad == -1) {
          _tmpLoad = 0;
        } else {
          _tmpLoad = _cursor.getInt(_cursorIndexOfLoad);
        }
        int _tmpStatus;
        if (_cursorIndexOfStatus == -1) {
          _tmpStatus = 0;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        int _tmpTrend;
        if (_cursorIndexOfTrend == -1) {
          _tmpTrend = 0;
        } else {
          _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
        }
        long _tmpUpdate_time;
        if (_cursorIndexOfUpdate_time == -1) {
          _tmpUpdate_time = 0;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
        // date holds the grouping prefix rather than a stored date string.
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
        _result = new GoMoreTrainDataEntity(_tmpId,_tmpLoad,_tmpStatus,_tmpTrend,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted);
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
   * Returns all of the user's rows dated at or after date, newest first, or an empty list. userId
   * binds first, then date, which is the reverse of the argument order in findLatestBefore.
   */
  @Override
  public List<GoMoreTrainDataEntity> findSinceDate(final String userId, final String date) {
    // The date bound is inclusive, so a row whose date equals the argument is returned.
    final String _sql = "SELECT * FROM GoMoreTrainDataEntity WHERE uid =? AND date >=? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex++;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<GoMoreTrainDataEntity> _result = new ArrayList<GoMoreTrainDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "load");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      while(_cursor.moveToNext()) {
        final GoMoreTrainDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpLoad;
        _tmpLoad = _cursor.getInt(_cursorIndexOfLoad);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpTrend;
        _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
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
        _item = new GoMoreTrainDataEntity(_tmpId,_tmpLoad,_tmpStatus,_tmpTrend,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like findLatestAverage but over the closed range from startDate to endDate, returning one
   * entity per prefix group instead of only the latest. Each entity's load is the group average
   * converted by getInt and its date is the prefix; other fields come from one row of the group.
   * With no ORDER BY, group order is left to SQLite, and an empty range gives an empty list.
   */
  @Override
  public List<GoMoreTrainDataEntity> findAveragePerDay(final String startDate, final String endDate, final String uid) {
    // The grouping key is the same SUBSTR expression that is selected as date, so each result row
    // carries its own group key.
    final String _sql = "SELECT id, AVG(load) load,status,trend,update_time, SUBSTR(date,0,5) date,uid,serverId,isDeleted FROM GoMoreTrainDataEntity  WHERE  date>=? AND date<=? AND uid =? GROUP BY SUBSTR(date,0,5)";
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
    // The cursor holds one row per group, not one per stored row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<GoMoreTrainDataEntity> _result = new ArrayList<GoMoreTrainDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfLoad = CursorUtil.getColumnIndex(_cursor, "load");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfTrend = CursorUtil.getColumnIndex(_cursor, "trend");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndex(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndex(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "isDeleted");
      while(_cursor.moveToNext()) {
        final GoMoreTrainDataEntity _item;
        Integer _tmpId;
        // The -1 checks mirror findLatestAverage, giving null or 0 for any column the grouped
        // result lacks.
        if (_cursorIndexOfId == -1) {
          _tmpId = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
        }
        int _tmpLoad;
        if (_cursorIndexOfLoad == -1) {
          _tmpLoad = 0;
        } else {
          _tmpLoad = _cursor.getInt(_cursorIndexOfLoad);
        }
        int _tmpStatus;
        if (_cursorIndexOfStatus == -1) {
          _tmpStatus = 0;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        int _tmpTrend;
        if (_cursorIndexOfTrend == -1) {
          _tmpTrend = 0;
        } else {
          _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
        }
        long _tmpUpdate_time;
        if (_cursorIndexOfUpdate_time == -1) {
          _tmpUpdate_time = 0;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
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
        // Each group becomes one entity in the order the cursor returns groups.
        _item = new GoMoreTrainDataEntity(_tmpId,_tmpLoad,_tmpStatus,_tmpTrend,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData that runs the query while observed and again whenever the
   * GoMoreTrainDataEntity table is invalidated, emitting the user's latest-dated row with load
   * above 0, or null. Rows with load 0 or below are skipped, so the value can be older than the
   * newest stored row.
   */
  @Override
  public LiveData<GoMoreTrainDataEntity> observeLatest(final String userId) {
    // The load > 0 filter applies before ordering, so limit 1 picks the newest row that passes it.
    final String _sql = "SELECT * FROM GoMoreTrainDataEntity WHERE uid =? AND load > 0 order by date desc limit 1";
    // The query is bound once here and reused by every run of the callable, so it is not released
    // after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The table name array is what the invalidation tracker watches; false means each run of the
    // callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"GoMoreTrainDataEntity"}, false, new Callable<GoMoreTrainDataEntity>() {
      @Override
      public GoMoreTrainDataEntity call() throws Exception {
        // Runs on Room's query executor rather than the caller's thread, each time the LiveData
        // refreshes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final GoMoreTrainDataEntity _result;
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "load");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "trend");
        final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        // An empty cursor, such as a user with no positive-load rows, makes the LiveData emit
        // null.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final int _tmpLoad;
          _tmpLoad = _cursor.getInt(_cursorIndexOfLoad);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          final int _tmpTrend;
          _tmpTrend = _cursor.getInt(_cursorIndexOfTrend);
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
          _result = new GoMoreTrainDataEntity(_tmpId,_tmpLoad,_tmpStatus,_tmpTrend,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted);
        } else {
          _result = null;
        }
        return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay usable for later refreshes.
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is garbage-collected, tying its lifetime
      // to the LiveData that holds the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty, as every entity field is written and read as a plain integer or string without a type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
