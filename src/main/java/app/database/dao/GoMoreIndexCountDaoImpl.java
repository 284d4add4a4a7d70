/*
 * Stores and reads GoMoreIndexCount rows in a Room database, each row tied to a user, device, day,
 * time zone and index type. The constructor builds two reusable write helpers: an INSERT OR
 * REPLACE adapter for whole entities and a shared DELETE keyed on six columns. Each read method
 * takes a pooled RoomSQLiteQuery, binds its arguments by position, and copies every cursor column
 * into a fresh entity. Rows with syncTime 0 and a nonzero deviceId are what getUnsynced returns,
 * and each updateSyncTimeType method writes a new syncTime onto chosen ids for one fixed
 * indexType. Each write runs inside its own transaction on the shared database object.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import cn.zalvelio.www.database.entity.GoMoreIndexCount;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class GoMoreIndexCountDaoImpl implements GoMoreIndexCountDao {
  /**
   * Database shared by every method here; it supplies the transactions, the compiled statements
   * and the thread check that each method performs first.
   */
  private final RoomDatabase db;

  /**
   * Reused for every insert; its bind order must match the column list in createQuery, position
   * for position.
   */
  private final EntityInsertionAdapter<GoMoreIndexCount> insertionAdapter;

  /**
   * One DELETE statement shared across calls to deleteByDay; acquire and release around each use
   * let it be reused instead of recompiled.
   */
  private final SharedSQLiteStatement deleteAdapter;

  /**
   * Builds both write helpers against the given database; neither compiles its SQL until it is
   * first used.
   */
  public GoMoreIndexCountDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<GoMoreIndexCount>(db) {
      @Override
      public String createQuery() {
        // Ten placeholders in the listed column order; a new row that clashes with an existing key
        // replaces the old row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `GoMoreIndexCount` (`id`,`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`timeZone`,`day`,`detail`,`syncTime`,`indexType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoMoreIndexCount value) {
        // A null id is bound as SQL NULL, because passing the null Integer to bindLong would unbox
        // it and throw NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // deviceTypeId and deviceId are primitives, so they are always bound as numbers; a
        // deviceId of 0 is stored as given, but getUnsynced and getByDevice skip such rows.
        stmt.bindLong(2, value.getDeviceTypeId());
        stmt.bindLong(3, value.getDeviceId());
        // Each nullable text field is bound as NULL explicitly rather than being handed to
        // bindString.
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
        if (value.getTimeZone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimeZone());
        }
        if (value.getDay() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDay());
        }
        if (value.getDetail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDetail());
        }
        // A syncTime of 0 is what getUnsynced selects on, and the updateSyncTimeType methods later
        // overwrite it with a real value.
        stmt.bindLong(9, value.getSyncTime());
        stmt.bindLong(10, value.getIndexType());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // All six conditions use =, and in SQL a comparison with NULL is never true, so passing
        // null for any text argument deletes nothing.
        final String _query = "DELETE FROM GoMoreIndexCount WHERE deviceTypeId =? AND deviceUUID =? AND day =? AND timeZone =? AND userId =? AND indexType =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final GoMoreIndexCount... entity) {
    // Guards against running this blocking write from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // Every entity in the varargs array is written in one transaction, so if any insert throws,
    // none of them is committed.
    db.beginTransaction();
    try {
      insertionAdapter.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful was reached; otherwise
      // the inserts are rolled back.
      db.endTransaction();
    }
  }

  @Override
  public void deleteByDay(final long deviceTypeId, final String deviceUuid, final String day,
      final String timeZone, final String userId, final int indexType) {
    db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it is handed back in the finally block even if the
    // delete throws, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    // Arguments are bound in the order of the placeholders in the shared query: deviceTypeId,
    // deviceUUID, day, timeZone, userId, then indexType.
    _stmt.bindLong(1, deviceTypeId);
    if (deviceUuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, deviceUuid);
    }
    if (day == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, day);
    }
    if (timeZone == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, timeZone);
    }
    if (userId == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, userId);
    }
    _stmt.bindLong(6, indexType);
    // Binding happens before the transaction opens, so only the execution itself is wrapped.
    db.beginTransaction();
    try {
      // The count of deleted rows is discarded; matching no row is not treated as an error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction, so the statement is freed whether the delete committed or
      // rolled back.
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public GoMoreIndexCount getLatest(final String userId, final String deviceTypeId,
      final String deviceUuid, final int indexType) {
    // Rows are ordered by day compared as text, so the row returned has the greatest day string;
    // this follows calendar order only when every day value has the same fixed-width layout.
    final String _sql = "SELECT * FROM GoMoreIndexCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND indexType =? ORDER BY day DESC limit 1";
    // Takes a pooled query object sized for four arguments; it goes back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Arguments are bound by 1-based position, in the order their placeholders appear in the SQL.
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
    if (deviceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUuid);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, indexType);
    db.assertNotSuspendingTransaction();
    // false means the cursor is read directly instead of being copied into memory first, and null
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once by name before any row is read; a column missing from
      // the result throws here instead of yielding misplaced values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexType");
      final GoMoreIndexCount _result;
      // With LIMIT 1 the cursor holds at most one row; no match makes the method return null
      // rather than an empty entity.
      if (_cursor.moveToFirst()) {
        _result = new GoMoreIndexCount();
        final Integer _tmpId;
        // id is read through isNull so that a NULL id stays null in the Integer field instead of
        // turning into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _result.setDeviceTypeId(_tmpDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _result.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _result.setDay(_tmpDay);
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        _result.setDetail(_tmpDetail);
        final int _tmpSyncTime;
        _tmpSyncTime = _cursor.getInt(_cursorIndexOfSyncTime);
        _result.setSyncTime(_tmpSyncTime);
        final int _tmpIndexType;
        _tmpIndexType = _cursor.getInt(_cursorIndexOfIndexType);
        _result.setIndexType(_tmpIndexType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether the mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GoMoreIndexCount> getUnsynced(final String userId, final int indexType) {
    // Selects one user's rows of one index type that still have syncTime 0 and a nonzero deviceId.
    final String _sql = "SELECT * FROM GoMoreIndexCount WHERE userId =? AND syncTime = 0 AND deviceId != 0 AND indexType =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, indexType);
    // The thread check comes after binding but before the query runs; a rejected call never opens
    // a cursor.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexType");
      // The list is sized to the cursor's row count up front, so adding rows does not grow it
      // further.
      final List<GoMoreIndexCount> _result = new ArrayList<GoMoreIndexCount>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited once, and a query with no
      // match returns an empty list, never null.
      while (_cursor.moveToNext()) {
        final GoMoreIndexCount _item;
        _item = new GoMoreIndexCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item.setDeviceTypeId(_tmpDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _item.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _item.setDay(_tmpDay);
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        _item.setDetail(_tmpDetail);
        final int _tmpSyncTime;
        _tmpSyncTime = _cursor.getInt(_cursorIndexOfSyncTime);
        _item.setSyncTime(_tmpSyncTime);
        final int _tmpIndexType;
        _tmpIndexType = _cursor.getInt(_cursorIndexOfIndexType);
        _item.setIndexType(_tmpIndexType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GoMoreIndexCount getOneByDay(final String userId, final String deviceTypeId,
      final String deviceUuid, final String day, final int timeZone, final int indexType) {
    // Because the lower and upper day bounds receive the same value, the range works as an exact
    // match on day, and ORDER BY day with LIMIT 1 yields the first such row or null.
    final String _sql = "SELECT * FROM GoMoreIndexCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? AND indexType =? ORDER BY day limit 1";
    // Seven arguments, because day fills two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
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
    if (deviceUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUuid);
    }
    // The same day is bound as both the lower and the upper bound.
    _argIndex = 4;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 5;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 6;
    // timeZone arrives here as an int and is bound as a number.
    _statement.bindLong(_argIndex, timeZone);
    _argIndex = 7;
    _statement.bindLong(_argIndex, indexType);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexType");
      final GoMoreIndexCount _result;
      // At most one row comes back; no match returns null.
      if (_cursor.moveToFirst()) {
        _result = new GoMoreIndexCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _result.setDeviceTypeId(_tmpDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _result.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _result.setTimeZone(_tmpTimeZone);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _result.setDay(_tmpDay);
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        _result.setDetail(_tmpDetail);
        final int _tmpSyncTime;
        _tmpSyncTime = _cursor.getInt(_cursorIndexOfSyncTime);
        _result.setSyncTime(_tmpSyncTime);
        final int _tmpIndexType;
        _tmpIndexType = _cursor.getInt(_cursorIndexOfIndexType);
        _result.setIndexType(_tmpIndexType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on every path, including a missing-column exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateSyncTimeType1(final long syncTime, final String userId,
      final List<Integer> indexId) {
    db.assertNotSuspendingTransaction();
    // The SQL is built on each call because the IN list needs one placeholder per id in indexId.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE GoMoreIndexCount SET syncTime=");
    _stringBuilder.append("?");
    _stringBuilder.append("  WHERE userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ID in (");
    final int _inputSize = indexId.size();
    // appendPlaceholders writes _inputSize comma-separated question marks; for three ids the
    // clause becomes "ID in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The index type is written into the SQL as the constant 1, so only rows of that type are
    // changed even if ids of other types are listed.
    _stringBuilder.append(") AND indexType = 1");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh each call, since the SQL text changes with the length of the list.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    // Placeholder positions: syncTime is 1, userId is 2, and the ids take 3 onward.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncTime);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    // Each id takes the next position; ids [7, 9] bind to positions 3 and 4, and a null entry
    // binds NULL, which an IN test never matches.
    for (Integer _item : indexId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only the execution runs in the transaction; the number of updated rows is not returned.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Same steps as updateSyncTimeType1, differing only in the fixed indexType 2 at the end of the
   * WHERE clause.
   */
  @Override
  public void updateSyncTimeType2(final long syncTime, final String userId,
      final List<Integer> indexId) {
    db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE GoMoreIndexCount SET syncTime=");
    _stringBuilder.append("?");
    _stringBuilder.append("  WHERE userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ID in (");
    final int _inputSize = indexId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Limits the update to rows whose indexType is 2.
    _stringBuilder.append(") AND indexType = 2");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncTime);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    // Ids are bound from position 3 onward, one per placeholder written above.
    for (Integer _item : indexId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Same steps as updateSyncTimeType1, differing only in the fixed indexType 3 at the end of the
   * WHERE clause.
   */
  @Override
  public void updateSyncTimeType3(final long syncTime, final String userId,
      final List<Integer> indexId) {
    db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE GoMoreIndexCount SET syncTime=");
    _stringBuilder.append("?");
    _stringBuilder.append("  WHERE userId =");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ID in (");
    final int _inputSize = indexId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Limits the update to rows whose indexType is 3.
    _stringBuilder.append(") AND indexType = 3");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, syncTime);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    for (Integer _item : indexId) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<GoMoreIndexCount> getByDevice(final String userId, final int indexType,
      final String day, final long deviceTypeId, final String deviceUUID) {
    // Returns every row for one user, index type, day, deviceTypeId and deviceUUID, skipping rows
    // whose deviceId is 0; here deviceTypeId is a long and is bound as a number.
    final String _sql = "SELECT * FROM GoMoreIndexCount WHERE userId =? AND deviceId != 0 AND indexType =? AND day =? AND deviceTypeId =? AND deviceUUID =?";
    // Pooled query sized for five arguments, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, indexType);
    _argIndex = 3;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, deviceTypeId);
    _argIndex = 5;
    if (deviceUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUUID);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
      final int _cursorIndexOfIndexType = CursorUtil.getColumnIndexOrThrow(_cursor, "indexType");
      // Sized to the row count; an empty result gives an empty list.
      final List<GoMoreIndexCount> _result = new ArrayList<GoMoreIndexCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GoMoreIndexCount _item;
        _item = new GoMoreIndexCount();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final long _tmpDeviceTypeId;
        _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
        _item.setDeviceTypeId(_tmpDeviceTypeId);
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceUUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
          _tmpDeviceUUID = null;
        } else {
          _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
        }
        _item.setDeviceUUID(_tmpDeviceUUID);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        _item.setTimeZone(_tmpTimeZone);
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        _item.setDay(_tmpDay);
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        _item.setDetail(_tmpDetail);
        final int _tmpSyncTime;
        _tmpSyncTime = _cursor.getInt(_cursorIndexOfSyncTime);
        _item.setSyncTime(_tmpSyncTime);
        final int _tmpIndexType;
        _tmpIndexType = _cursor.getInt(_cursorIndexOfIndexType);
        _item.setIndexType(_tmpIndexType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no type converter classes, since every column here is bound and read as a plain number
   * or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
