/*
 * Reads and writes daily step summaries in the StepDayDataEntity table, looked up by uid and a
 * text date. Reads come in two forms: blocking methods that run the query once and close the
 * cursor, and LiveData methods that hand Room's invalidation tracker a Callable to rerun whenever
 * the table changes. Every row is mapped the same way: nullable columns are checked with isNull,
 * kcal is read as a plain int, and hiddenDetail goes through BooleanIntConverter. Every read
 * except getLatestUpdateTime skips rows unless isDeleted is 0, while the two deletes remove rows
 * outright. Each write runs in its own transaction.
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

import cn.zalvelio.www.database.app.BooleanIntConverter;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of StepDayDataDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class StepDayDataDaoImpl implements StepDayDataDao {
  /**
   * Database that every query and write runs against; the prepared statements and the insert
   * adapter are built over it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Shared DELETE by serverId, acquired and released on each call, so one compiled statement is
   * reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  /**
   * Upsert adapter: with INSERT OR REPLACE, a row that conflicts on a key replaces the stored one
   * rather than failing.
   */
  private final EntityInsertionAdapter<StepDayDataEntity> __insertionAdapterOfStepDayDataEntity;

  /**
   * Shared DELETE that matches uid and date together.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUidAndDate;

  public StepDayDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StepDayDataEntity WHERE serverId=?";
        return _query;
      }
    };
    this.__insertionAdapterOfStepDayDataEntity = new EntityInsertionAdapter<StepDayDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The ten columns listed here fix the bind positions used in bind below.
        return "INSERT OR REPLACE INTO `StepDayDataEntity` (`id`,`value`,`hour_step_list`,`update_time`,`date`,`uid`,`serverId`,`isDeleted`,`kcal`,`hiddenDetail`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds ten positions in the order of createQuery's column list. Nullable boxed fields
      // become NULL when absent, while kcal and hiddenDetail are always bound.
      @Override
      public void bind(SupportSQLiteStatement stmt, StepDayDataEntity value) {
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
        if (value.getHour_step_list() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHour_step_list());
        }
        if (value.getUpdate_time() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUpdate_time());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        if (value.getUid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUid());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getServerId());
        }
        if (value.isDeleted() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.isDeleted());
        }
        // kcal is bound without a null check, and every reader takes it with getInt without
        // isNull, so it is handled as a column that always has a value.
        stmt.bindLong(9, value.getKcal());
        // hiddenDetail is stored as an integer through BooleanIntConverter, and the readers turn
        // it back with intToBoolean, so the two methods must stay inverses of each other.
        stmt.bindLong(10, BooleanIntConverter.booleanToInt(value.getHiddenDetail()));
      }
    };
    this.__preparedStmtOfDeleteByUidAndDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StepDayDataEntity WHERE uid=? and date =?";
        return _query;
      }
    };
  }

  /**
   * Returns the live row for this date and uid with the highest update_time, or null when none
   * matches. Rows whose isDeleted is NULL are left out too, since NULL = 0 is not true. For
   * example, matching rows with update_time 5 and 9 yield the one with 9. In descending order
   * SQLite puts a NULL update_time last.
   */
  @Override
  public StepDayDataEntity getByDateAndUid(final String startDate, final String uid) {
    final String _sql = "SELECT * FROM StepDayDataEntity WHERE date=? AND uid=? AND isDeleted=0 order by update_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // _argIndex advances once per placeholder, so startDate fills slot 1 and uid fills slot 2. A
    // null argument binds NULL, and the query then matches no row.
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
    // Runs the query on the calling thread; the column indexes below are looked up by name, so
    // they do not depend on the table's column order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final StepDayDataEntity _result;
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfHour_step_list = CursorUtil.getColumnIndexOrThrow(_cursor, "hour_step_list");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfHiddenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenDetail");
      // moveToFirst returns false on an empty result, which leads to the null return. Because of
      // LIMIT 1, at most one row is ever mapped.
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
        final String _tmpHour_step_list;
        if (_cursor.isNull(_cursorIndexOfHour_step_list)) {
          _tmpHour_step_list = null;
        } else {
          _tmpHour_step_list = _cursor.getString(_cursorIndexOfHour_step_list);
        }
        final Long _tmpUpdate_time;
        if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
          _tmpUpdate_time = null;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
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
        final Integer _tmpIsDeleted;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final int _tmpKcal;
        // Read without an isNull check, matching the unconditional bind.
        _tmpKcal = _cursor.getInt(_cursorIndexOfKcal);
        final boolean _tmpHiddenDetail;
        _tmpHiddenDetail = BooleanIntConverter.intToBoolean(_cursor.getInt(_cursorIndexOfHiddenDetail));
        _result = new StepDayDataEntity(_tmpId,_tmpValue,_tmpHour_step_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpKcal,_tmpHiddenDetail);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the RoomSQLiteQuery to Room's pool, so it must not be used after this
      // point.
      _statement.release();
    }
  }

  /**
   * Unlike getByDateAndUid, this query has no ORDER BY, so when several live rows match, SQLite
   * decides which one is emitted. The statement is bound once here and reused on every rerun.
   */
  @Override
  public LiveData<StepDayDataEntity> observeByDateAndUid(final String startDate, final String uid) {
    final String _sql = "SELECT * FROM StepDayDataEntity WHERE date=? AND uid=? AND isDeleted=0 limit 1";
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
    // Room reruns the Callable whenever a write invalidates StepDayDataEntity and posts the
    // result. The false argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"StepDayDataEntity"}, false, new Callable<StepDayDataEntity>() {
      @Override
      public StepDayDataEntity call() throws Exception {
        // There is no assertNotSuspendingTransaction here, because Room runs this Callable on its
        // query executor and not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final StepDayDataEntity _result;
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
        final int _cursorIndexOfHour_step_list = CursorUtil.getColumnIndexOrThrow(_cursor, "hour_step_list");
        final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
        final int _cursorIndexOfHiddenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenDetail");
        // When no row matches, the LiveData emits null.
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
          final String _tmpHour_step_list;
          if (_cursor.isNull(_cursorIndexOfHour_step_list)) {
            _tmpHour_step_list = null;
          } else {
            _tmpHour_step_list = _cursor.getString(_cursorIndexOfHour_step_list);
          }
          final Long _tmpUpdate_time;
          if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
            _tmpUpdate_time = null;
          } else {
            _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
          }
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
          final Integer _tmpIsDeleted;
          if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
            _tmpIsDeleted = null;
          } else {
            _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
          }
          final int _tmpKcal;
          _tmpKcal = _cursor.getInt(_cursorIndexOfKcal);
          final boolean _tmpHiddenDetail;
          _tmpHiddenDetail = BooleanIntConverter.intToBoolean(_cursor.getInt(_cursorIndexOfHiddenDetail));
          _result = new StepDayDataEntity(_tmpId,_tmpValue,_tmpHour_step_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpKcal,_tmpHiddenDetail);
        } else {
          _result = null;
        }
        return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays bound for the next rerun.
          _cursor.close();
        }
      }

      // The query is released only when this Callable is garbage-collected, because every rerun
      // needs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a list holding at most one row: the live row with the largest value for this date and
   * uid, or an empty list when none matches. VALUE refers to the value column because SQLite
   * column names are not case-sensitive.
   */
  @Override
  public List<StepDayDataEntity> getTopByDate(final String date, final String uid) {
    final String _sql = "SELECT * FROM StepDayDataEntity WHERE date =? and uid=? AND isDeleted=0 order by VALUE desc limit 1";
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
      // Capacity comes from the cursor's count, which LIMIT 1 caps at one.
      final List<StepDayDataEntity> _result = new ArrayList<StepDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfHour_step_list = CursorUtil.getColumnIndexOrThrow(_cursor, "hour_step_list");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfHiddenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenDetail");
      // Because of LIMIT 1, the loop body runs at most once; an empty cursor leaves the list empty
      // rather than null.
      while(_cursor.moveToNext()) {
        final StepDayDataEntity _item;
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
        final String _tmpHour_step_list;
        if (_cursor.isNull(_cursorIndexOfHour_step_list)) {
          _tmpHour_step_list = null;
        } else {
          _tmpHour_step_list = _cursor.getString(_cursorIndexOfHour_step_list);
        }
        final Long _tmpUpdate_time;
        if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
          _tmpUpdate_time = null;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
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
        final Integer _tmpIsDeleted;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final int _tmpKcal;
        _tmpKcal = _cursor.getInt(_cursorIndexOfKcal);
        final boolean _tmpHiddenDetail;
        _tmpHiddenDetail = BooleanIntConverter.intToBoolean(_cursor.getInt(_cursorIndexOfHiddenDetail));
        _item = new StepDayDataEntity(_tmpId,_tmpValue,_tmpHour_step_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpKcal,_tmpHiddenDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes matching rows outright rather than setting isDeleted. A null serverId binds NULL and
   * deletes nothing.
   */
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
    // endTransaction rolls back unless setTransactionSuccessful ran, so a throwing delete changes
    // nothing. The statement goes back to the shared pool only after the transaction ends.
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
   * Upserts one entity in its own transaction. An exception from the adapter skips
   * setTransactionSuccessful, so endTransaction rolls the insert back.
   */
  @Override
  public void insert(final StepDayDataEntity stepEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStepDayDataEntity.insert(stepEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every live row for uid whose date lies between startDate and endDate, with both bounds
   * included, in no fixed order. date is compared as text, one character at a time: with start
   * "05" and end "07", "06" matches but "6" does not, since "6" sorts after "07". If startDate
   * sorts after endDate, the list is empty.
   */
  @Override
  public List<StepDayDataEntity> getByDateRange(final String startDate, final String endDate, final String uid) {
    final String _sql = "SELECT * FROM StepDayDataEntity WHERE date>=? AND date<=? and uid=? AND isDeleted=0";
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
      // The list starts sized to the row count, so adding every row needs no regrowth.
      final List<StepDayDataEntity> _result = new ArrayList<StepDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfHour_step_list = CursorUtil.getColumnIndexOrThrow(_cursor, "hour_step_list");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfHiddenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenDetail");
      // Each pass maps one cursor row the same way as the single-row readers, checking each
      // nullable column with isNull first.
      while(_cursor.moveToNext()) {
        final StepDayDataEntity _item;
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
        final String _tmpHour_step_list;
        if (_cursor.isNull(_cursorIndexOfHour_step_list)) {
          _tmpHour_step_list = null;
        } else {
          _tmpHour_step_list = _cursor.getString(_cursorIndexOfHour_step_list);
        }
        final Long _tmpUpdate_time;
        if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
          _tmpUpdate_time = null;
        } else {
          _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
        }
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
        final Integer _tmpIsDeleted;
        if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
          _tmpIsDeleted = null;
        } else {
          _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
        }
        final int _tmpKcal;
        _tmpKcal = _cursor.getInt(_cursorIndexOfKcal);
        final boolean _tmpHiddenDetail;
        _tmpHiddenDetail = BooleanIntConverter.intToBoolean(_cursor.getInt(_cursorIndexOfHiddenDetail));
        _item = new StepDayDataEntity(_tmpId,_tmpValue,_tmpHour_step_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpKcal,_tmpHiddenDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData form of getByDateRange, with the same SQL and bounds. It reruns on every change to
   * StepDayDataEntity and emits an empty list when nothing matches.
   */
  @Override
  public LiveData<List<StepDayDataEntity>> observeByDateRange(final String startDate, final String endDate, final String uid) {
    final String _sql = "SELECT * FROM StepDayDataEntity WHERE date>=? AND date<=? and uid=? AND isDeleted=0";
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
    // The table name array lists the only table this query depends on, so writes to any other
    // table do not trigger a rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"StepDayDataEntity"}, false, new Callable<List<StepDayDataEntity>>() {
      @Override
      public List<StepDayDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final List<StepDayDataEntity> _result = new ArrayList<StepDayDataEntity>(_cursor.getCount());
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
        final int _cursorIndexOfHour_step_list = CursorUtil.getColumnIndexOrThrow(_cursor, "hour_step_list");
        final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
        final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
        final int _cursorIndexOfHiddenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenDetail");
        while(_cursor.moveToNext()) {
          final StepDayDataEntity _item;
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
          final String _tmpHour_step_list;
          if (_cursor.isNull(_cursorIndexOfHour_step_list)) {
            _tmpHour_step_list = null;
          } else {
            _tmpHour_step_list = _cursor.getString(_cursorIndexOfHour_step_list);
          }
          final Long _tmpUpdate_time;
          if (_cursor.isNull(_cursorIndexOfUpdate_time)) {
            _tmpUpdate_time = null;
          } else {
            _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdate_time);
          }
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
          final Integer _tmpIsDeleted;
          if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
            _tmpIsDeleted = null;
          } else {
            _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted);
          }
          final int _tmpKcal;
          _tmpKcal = _cursor.getInt(_cursorIndexOfKcal);
          final boolean _tmpHiddenDetail;
          _tmpHiddenDetail = BooleanIntConverter.intToBoolean(_cursor.getInt(_cursorIndexOfHiddenDetail));
          _item = new StepDayDataEntity(_tmpId,_tmpValue,_tmpHour_step_list,_tmpUpdate_time,_tmpDate,_tmpUid,_tmpServerId,_tmpIsDeleted,_tmpKcal,_tmpHiddenDetail);
          _result.add(_item);
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on garbage collection for the same reason as in observeByDateAndUid: the bound
      // statement serves every rerun.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Parameters arrive as uid then date, which matches the placeholder order in the shared DELETE.
   * Every row for that pair is removed, whatever its isDeleted value.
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
    // Same commit-or-roll-back pattern as the other writes; the statement is released after
    // endTransaction.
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
   * Returns the highest update_time among all of the uid's rows, including rows flagged by
   * isDeleted, or 0 when the uid has no rows, so callers cannot tell an empty table from a stored
   * 0. A NULL update_time sorts last in descending order, so it is picked only when every row has
   * NULL there.
   */
  @Override
  public long getLatestUpdateTime(final String uid) {
    final String _sql = "SELECT update_time FROM StepDayDataEntity WHERE uid=? order by update_time desc limit 1";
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
        // Column 0 is update_time, the only column this query selects.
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
   * Returns an empty list; BooleanIntConverter is called statically in bind and in the readers
   * rather than being listed here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
