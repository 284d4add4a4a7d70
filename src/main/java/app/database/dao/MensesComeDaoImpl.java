/*
 * Stores and reads cycle records for one device at a time in the MensesComeEntity table, with each
 * row keyed by deviceId and ordered by its startDate text. One-shot reads build a query from a
 * pooled RoomSQLiteQuery, open a cursor, map rows to MensesComeEntity and return the statement to
 * the pool. The observe methods hand the same mapping to Room's invalidation tracker, so the
 * result is computed again whenever the table changes. Deletes reuse shared compiled statements,
 * and every write is wrapped in a transaction that rolls back if the statement throws.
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

import cn.zalvelio.www.database.entity.MensesComeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of MensesComeDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class MensesComeDaoImpl implements MensesComeDao {
  /**
   * Every query, statement and transaction in this class runs against this database, so deletes
   * and inserts done here trigger the LiveData returned by the observe methods.
   */
  private final RoomDatabase __db;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands the same statement back on acquire
   * while no other caller holds it; every acquire is paired with a release in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAfter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUntil;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceId;

  /**
   * Builds the insert SQL once and binds a MensesComeEntity into its eight placeholders for each
   * insert call.
   */
  private final EntityInsertionAdapter<MensesComeEntity> __insertionAdapterOfMensesComeEntity;

  /**
   * All SQL for the shared statements is only supplied lazily through createQuery, so creating
   * this object compiles nothing until a method first runs.
   */
  public MensesComeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAfter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The strict > keeps the row whose startDate equals the argument; only rows that start
        // later are removed.
        final String _query = "DELETE FROM  MensesComeEntity WHERE deviceId=? AND startDate > ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUntil = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The strict < keeps the row whose startDate equals the argument, mirroring the
        // delete-after statement.
        final String _query = "DELETE FROM  MensesComeEntity WHERE deviceId=? AND startDate < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM  MensesComeEntity WHERE deviceId=?";
        return _query;
      }
    };
    this.__insertionAdapterOfMensesComeEntity = new EntityInsertionAdapter<MensesComeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with a uniqueness constraint, such as an existing
        // id, is removed and the new values take its place instead of the insert failing.
        return "INSERT OR REPLACE INTO `MensesComeEntity` (`id`,`deviceId`,`indexValue`,`startDate`,`endDate`,`startDateEditStatus`,`endDateEditStatus`,`sendPush`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MensesComeEntity value) {
        // A null id binds SQL NULL, leaving the key value to SQLite rather than to the caller.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // deviceId, indexValue and the three status fields come from primitive getters, so they
        // are always bound as numbers and never as NULL.
        stmt.bindLong(2, value.getDeviceId());
        stmt.bindLong(3, value.getIndexValue());
        // Date columns are bound as text, so ordering and range checks on them compare strings
        // character by character, not calendar values.
        if (value.getStartDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEndDate());
        }
        stmt.bindLong(6, value.getStartDateEditStatus());
        stmt.bindLong(7, value.getEndDateEditStatus());
        stmt.bindLong(8, value.getSendPush());
      }
    };
  }

  /**
   * Returns the first row for the device whose startDate sorts strictly after the given one, or
   * null if none exists; it blocks on the calling thread.
   */
  @Override
  public MensesComeEntity getNextAfter(final long deviceId, final String startDate) {
    // With rows starting at "3", "5" and "7" and an argument of "5", only "7" passes the > test,
    // so "7" is returned; ORDER BY with LIMIT 1 picks the nearest later row when several pass.
    final String _sql = "SELECT * FROM MensesComeEntity WHERE deviceId=? AND startDate >? ORDER BY startDate LIMIT 1";
    // The 2 is the number of ? placeholders; the pooled statement is returned with release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex++;
    // Comparing against NULL is never true in SQL, so a null startDate makes the query find no row
    // and the method return null.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    // Fails fast if this blocking call is made while a coroutine-based transaction is in progress.
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal, so the
    // cursor is read directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MensesComeEntity _result;
      // Column positions are looked up by name once, and a missing column throws here before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfIndexValue = CursorUtil.getColumnIndexOrThrow(_cursor, "indexValue");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateEditStatus");
      final int _cursorIndexOfEndDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateEditStatus");
      final int _cursorIndexOfSendPush = CursorUtil.getColumnIndexOrThrow(_cursor, "sendPush");
      // moveToFirst returns false on an empty result, which is how a missing row becomes the null
      // result below.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        // id is nullable, so an SQL NULL is kept as null instead of becoming 0 as getInt would
        // return.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final int _tmpIndexValue;
        _tmpIndexValue = _cursor.getInt(_cursorIndexOfIndexValue);
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        final int _tmpStartDateEditStatus;
        _tmpStartDateEditStatus = _cursor.getInt(_cursorIndexOfStartDateEditStatus);
        final int _tmpEndDateEditStatus;
        _tmpEndDateEditStatus = _cursor.getInt(_cursorIndexOfEndDateEditStatus);
        final int _tmpSendPush;
        _tmpSendPush = _cursor.getInt(_cursorIndexOfSendPush);
        _result = new MensesComeEntity(_tmpId,_tmpDeviceId,_tmpIndexValue,_tmpStartDate,_tmpEndDate,_tmpStartDateEditStatus,_tmpEndDateEditStatus,_tmpSendPush);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees it while the pooled query goes
      // back for reuse, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the latest row for the device whose startDate is at or before the given one, or null,
   * and emits again after each change to the table.
   */
  @Override
  public LiveData<MensesComeEntity> observePrevious(final long deviceId, final String startDate) {
    // Unlike getNextAfter, <= includes an exact match and DESC takes the closest earlier row; with
    // rows "3", "5", "7" and an argument of "6", the result is "5".
    final String _sql = "SELECT * FROM MensesComeEntity WHERE deviceId=? AND startDate <=? ORDER BY startDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    _argIndex++;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    // The table name tells the tracker which writes invalidate this result; false means the query
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MensesComeEntity"}, false, new Callable<MensesComeEntity>() {
      @Override
      public MensesComeEntity call() throws Exception {
        // This callable may run many times, once for each emission, so it reuses the same bound
        // statement and only closes the cursor each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final MensesComeEntity _result;
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
        final int _cursorIndexOfIndexValue = CursorUtil.getColumnIndexOrThrow(_cursor, "indexValue");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
        final int _cursorIndexOfStartDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateEditStatus");
        final int _cursorIndexOfEndDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateEditStatus");
        final int _cursorIndexOfSendPush = CursorUtil.getColumnIndexOrThrow(_cursor, "sendPush");
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final long _tmpDeviceId;
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
          final int _tmpIndexValue;
          _tmpIndexValue = _cursor.getInt(_cursorIndexOfIndexValue);
          final String _tmpStartDate;
          if (_cursor.isNull(_cursorIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
          }
          final String _tmpEndDate;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
          }
          final int _tmpStartDateEditStatus;
          _tmpStartDateEditStatus = _cursor.getInt(_cursorIndexOfStartDateEditStatus);
          final int _tmpEndDateEditStatus;
          _tmpEndDateEditStatus = _cursor.getInt(_cursorIndexOfEndDateEditStatus);
          final int _tmpSendPush;
          _tmpSendPush = _cursor.getInt(_cursorIndexOfSendPush);
          _result = new MensesComeEntity(_tmpId,_tmpDeviceId,_tmpIndexValue,_tmpStartDate,_tmpEndDate,_tmpStartDateEditStatus,_tmpEndDateEditStatus,_tmpSendPush);
        } else {
          _result = null;
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement must live as long as the LiveData because each refresh rebinds nothing and
      // queries it again, so it goes back to the pool only when this callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns every row for the device in whatever order SQLite yields, since the query has no ORDER
   * BY; an unknown device gives an empty list, never null.
   */
  @Override
  public List<MensesComeEntity> getByDeviceId(final long deviceId) {
    final String _sql = "SELECT * FROM MensesComeEntity WHERE deviceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sizes the list so that adding each mapped row does not grow the
      // array.
      final List<MensesComeEntity> _result = new ArrayList<MensesComeEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfIndexValue = CursorUtil.getColumnIndexOrThrow(_cursor, "indexValue");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateEditStatus");
      final int _cursorIndexOfEndDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateEditStatus");
      final int _cursorIndexOfSendPush = CursorUtil.getColumnIndexOrThrow(_cursor, "sendPush");
      // moveToNext starts before the first row, so the loop visits each row exactly once and skips
      // entirely on an empty result.
      while(_cursor.moveToNext()) {
        final MensesComeEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final int _tmpIndexValue;
        _tmpIndexValue = _cursor.getInt(_cursorIndexOfIndexValue);
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        final int _tmpStartDateEditStatus;
        _tmpStartDateEditStatus = _cursor.getInt(_cursorIndexOfStartDateEditStatus);
        final int _tmpEndDateEditStatus;
        _tmpEndDateEditStatus = _cursor.getInt(_cursorIndexOfEndDateEditStatus);
        final int _tmpSendPush;
        _tmpSendPush = _cursor.getInt(_cursorIndexOfSendPush);
        _item = new MensesComeEntity(_tmpId,_tmpDeviceId,_tmpIndexValue,_tmpStartDate,_tmpEndDate,_tmpStartDateEditStatus,_tmpEndDateEditStatus,_tmpSendPush);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same rows as getByDeviceId, delivered as LiveData that re-reads the whole device list after
   * any write to the table.
   */
  @Override
  public LiveData<List<MensesComeEntity>> observeByDeviceId(final long deviceId) {
    final String _sql = "SELECT * FROM MensesComeEntity WHERE deviceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // A fresh list is built on every refresh, so observers receive a new list object each time
    // rather than an updated one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MensesComeEntity"}, false, new Callable<List<MensesComeEntity>>() {
      @Override
      public List<MensesComeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final List<MensesComeEntity> _result = new ArrayList<MensesComeEntity>(_cursor.getCount());
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
        final int _cursorIndexOfIndexValue = CursorUtil.getColumnIndexOrThrow(_cursor, "indexValue");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
        final int _cursorIndexOfStartDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateEditStatus");
        final int _cursorIndexOfEndDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateEditStatus");
        final int _cursorIndexOfSendPush = CursorUtil.getColumnIndexOrThrow(_cursor, "sendPush");
        while(_cursor.moveToNext()) {
          final MensesComeEntity _item;
          final Integer _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final long _tmpDeviceId;
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
          final int _tmpIndexValue;
          _tmpIndexValue = _cursor.getInt(_cursorIndexOfIndexValue);
          final String _tmpStartDate;
          if (_cursor.isNull(_cursorIndexOfStartDate)) {
            _tmpStartDate = null;
          } else {
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
          }
          final String _tmpEndDate;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmpEndDate = null;
          } else {
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
          }
          final int _tmpStartDateEditStatus;
          _tmpStartDateEditStatus = _cursor.getInt(_cursorIndexOfStartDateEditStatus);
          final int _tmpEndDateEditStatus;
          _tmpEndDateEditStatus = _cursor.getInt(_cursorIndexOfEndDateEditStatus);
          final int _tmpSendPush;
          _tmpSendPush = _cursor.getInt(_cursorIndexOfSendPush);
          _item = new MensesComeEntity(_tmpId,_tmpDeviceId,_tmpIndexValue,_tmpStartDate,_tmpEndDate,_tmpStartDateEditStatus,_tmpEndDateEditStatus,_tmpSendPush);
          _result.add(_item);
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the row with the greatest startDate text for the device, or null if it has none.
   */
  @Override
  public MensesComeEntity getLatestByDeviceId(final long deviceId) {
    // SQLite sorts NULL below any text, so in DESC order a row with a null startDate comes last
    // and is returned only when no row for the device has a startDate.
    final String _sql = "SELECT * FROM MensesComeEntity WHERE deviceId=? ORDER BY startDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MensesComeEntity _result;
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfIndexValue = CursorUtil.getColumnIndexOrThrow(_cursor, "indexValue");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateEditStatus");
      final int _cursorIndexOfEndDateEditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateEditStatus");
      final int _cursorIndexOfSendPush = CursorUtil.getColumnIndexOrThrow(_cursor, "sendPush");
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        final int _tmpIndexValue;
        _tmpIndexValue = _cursor.getInt(_cursorIndexOfIndexValue);
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        final int _tmpStartDateEditStatus;
        _tmpStartDateEditStatus = _cursor.getInt(_cursorIndexOfStartDateEditStatus);
        final int _tmpEndDateEditStatus;
        _tmpEndDateEditStatus = _cursor.getInt(_cursorIndexOfEndDateEditStatus);
        final int _tmpSendPush;
        _tmpSendPush = _cursor.getInt(_cursorIndexOfSendPush);
        _result = new MensesComeEntity(_tmpId,_tmpDeviceId,_tmpIndexValue,_tmpStartDate,_tmpEndDate,_tmpStartDateEditStatus,_tmpEndDateEditStatus,_tmpSendPush);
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
   * Deletes the device's rows that start strictly after startDate, keeping that row and earlier
   * ones.
   */
  @Override
  public void deleteAfter(final long deviceId, final String startDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAfter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deviceId);
    _argIndex++;
    // A null startDate binds NULL, so the comparison is never true and nothing is deleted.
    if (startDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, startDate);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction so the shared statement is freed for the next caller
      // whether the delete succeeded or not.
      __preparedStmtOfDeleteAfter.release(_stmt);
    }
  }

  /**
   * Deletes the device's rows that start strictly before startDate; a null startDate deletes
   * nothing, as in deleteAfter.
   */
  @Override
  public void deleteUntil(final long deviceId, final String startDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUntil.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deviceId);
    _argIndex++;
    if (startDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, startDate);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUntil.release(_stmt);
    }
  }

  /**
   * Removes every row for the device; a device with no rows leaves the table unchanged.
   */
  @Override
  public void deleteByDeviceId(final long deviceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deviceId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDeviceId.release(_stmt);
    }
  }

  /**
   * Writes one entity, replacing any conflicting row, inside its own transaction so a failing
   * insert leaves no partial change.
   */
  @Override
  public void insert(final MensesComeEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity into its cached statement and runs it; an exception here
      // skips the success mark and rolls back.
      __insertionAdapterOfMensesComeEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because every column is read and written as a number or a string, so no type converters
   * are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
