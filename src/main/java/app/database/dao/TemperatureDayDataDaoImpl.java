/*
 * Reads and writes per-day temperature records in the TemperatureDayDataEntity table through Room,
 * keyed mainly by uid and date, with serverId as a second delete key. The constructor prepares one
 * insert adapter and two reusable DELETE statements; the write methods borrow these and, for the
 * deletes, hand the statement back when done. Each read method acquires a fresh RoomSQLiteQuery,
 * binds the caller's values to its placeholders in order, maps every column of each row into a new
 * entity, then closes the cursor and releases the query. observeLatestByUid differs: it wraps its
 * query in a LiveData that reruns the query when the table changes. Every instance method goes
 * through the single RoomDatabase held in __db.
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

import cn.zalvelio.www.database.entity.TemperatureDayDataEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of TemperatureDayDataDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class TemperatureDayDataDaoImpl implements TemperatureDayDataDao {
  /**
   * The database every instance method runs against; its assertNotSuspendingTransaction,
   * transactions and queries all go through this one reference.
   */
  private final RoomDatabase __db;

  /**
   * Builds the INSERT text once and binds an entity's seven fields to it; only insert uses it.
   */
  private final EntityInsertionAdapter<TemperatureDayDataEntity> __insertionAdapterOfTemperatureDayDataEntity;

  /**
   * A reusable DELETE statement; acquire lends it out and release must hand it back after each use
   * so the next caller can bind fresh values.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUidAndDate;

  /**
   * Same reuse pattern as the uid/date statement, but keyed on serverId alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerId;

  public TemperatureDayDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that clashes with an existing key replaces it instead of
    // failing, so inserting an entity again overwrites the stored row.
    this.__insertionAdapterOfTemperatureDayDataEntity = new EntityInsertionAdapter<TemperatureDayDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TemperatureDayDataEntity` (`id`,`uid`,`date`,`update_time`,`serverId`,`detail`,`originDetail`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemperatureDayDataEntity value) {
        // Positions 1 to 7 follow the column list in the INSERT text, so a new or reordered column
        // must change in both places. Every field here is a boxed or String value, so each takes a
        // null branch.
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
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        // update_time is a boxed Long; checking null first keeps bindLong from unboxing a null and
        // throwing.
        if (value.getUpdate_time() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUpdate_time());
        }
        if (value.getServerId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getServerId());
        }
        if (value.getDetail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDetail());
        }
        if (value.getOriginDetail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginDetail());
        }
      }
    };
    // Both uid and date must be equal. Because = against NULL is never true in SQL, a null
    // argument deletes no rows.
    this.__preparedStmtOfDeleteByUidAndDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemperatureDayDataEntity WHERE uid=? and date =?";
        return _query;
      }
    };
    // A null serverId binds NULL, which matches no row, so nothing is deleted.
    this.__preparedStmtOfDeleteByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemperatureDayDataEntity WHERE serverId=?";
        return _query;
      }
    };
  }

  /**
   * Emits the row with the greatest update_time for uid, or null when the uid has no rows. The
   * query is bound once here and reused every time the LiveData reruns it, so it is released only
   * in finalize. SQLite sorts NULL as the smallest value, so under DESC a row with NULL
   * update_time comes out only if every row for that uid has NULL there.
   */
  @Override
  public LiveData<TemperatureDayDataEntity> observeLatestByUid(final String uid) {
    final String _sql = "SELECT * FROM TemperatureDayDataEntity WHERE uid =?  ORDER BY update_time DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The table-name array tells the invalidation tracker which table to watch; a write to
    // TemperatureDayDataEntity makes the callable run again and push a new value. The false
    // argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TemperatureDayDataEntity"}, false, new Callable<TemperatureDayDataEntity>() {
      @Override
      public TemperatureDayDataEntity call() throws Exception {
        // Only the cursor is closed per run; releasing _statement here would break the next rerun,
        // which binds nothing and relies on the values set above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
        final TemperatureDayDataEntity _result;
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
        final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
        final int _cursorIndexOfOriginDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "originDetail");
        // With no matching row moveToFirst returns false and the LiveData emits null, not an empty
        // entity.
        if(_cursor.moveToFirst()) {
          final Integer _tmpId;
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
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          // Read as a boxed Long so a NULL column stays null instead of becoming 0.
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
          final String _tmpDetail;
          if (_cursor.isNull(_cursorIndexOfDetail)) {
            _tmpDetail = null;
          } else {
            _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
          }
          final String _tmpOriginDetail;
          if (_cursor.isNull(_cursorIndexOfOriginDetail)) {
            _tmpOriginDetail = null;
          } else {
            _tmpOriginDetail = _cursor.getString(_cursorIndexOfOriginDetail);
          }
          // The entity is built only after every column has been read into locals, then filled
          // through its setters.
          _result = new TemperatureDayDataEntity();
          _result.setId(_tmpId);
          _result.setUid(_tmpUid);
          _result.setDate(_tmpDate);
          _result.setUpdate_time(_tmpUpdate_time);
          _result.setServerId(_tmpServerId);
          _result.setDetail(_tmpDetail);
          _result.setOriginDetail(_tmpOriginDetail);
        } else {
          _result = null;
        }
        return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable itself is garbage-collected; until then the
      // statement stays held by this LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the greatest update_time stored for uid, or 0 when there is no row. For rows with
   * update_time 100 and 250 the result is 250. A caller cannot tell a stored 0 from an empty
   * result.
   */
  @Override
  public long getLatestUpdateTime(final String uid) {
    final String _sql = "SELECT update_time FROM TemperatureDayDataEntity WHERE uid=?  order by update_time desc limit 1";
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
      // Index 0 is used directly because the query selects the single update_time column.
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

  /**
   * endTransaction commits only when setTransactionSuccessful was reached; if the insert throws,
   * the finally block ends the transaction without it and the insert is rolled back.
   */
  @Override
  public void insert(final TemperatureDayDataEntity infoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTemperatureDayDataEntity.insert(infoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row whose uid and date both equal the arguments; uid fills the first placeholder
   * and date the second.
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
    // Moves from position 1 to 2, matching the order of uid and date in the DELETE text.
    _argIndex++;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The statement goes back to its holder after the transaction ends, on both the success and
      // the failure path.
      __db.endTransaction();
      __preparedStmtOfDeleteByUidAndDate.release(_stmt);
    }
  }

  /**
   * Returns a list, but LIMIT 1 keeps it to at most one row: the row with the smallest date for
   * uid, or an empty list when none match. Ordering follows the stored strings, so this is the
   * earliest day only if the date format sorts in date order. A NULL date sorts first in ascending
   * order and would be returned ahead of any real date.
   */
  @Override
  public List<TemperatureDayDataEntity> getFirstByUid(final String uid) {
    final String _sql = "SELECT * FROM TemperatureDayDataEntity WHERE uid =? order by date limit 1";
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
      // Sized to the cursor's row count, which is 0 or 1 here; the list is empty, never null, when
      // nothing matches.
      final List<TemperatureDayDataEntity> _result = new ArrayList<TemperatureDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfOriginDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "originDetail");
      // Every field is read with a null check, so NULL columns become null fields rather than 0 or
      // an empty string.
      while(_cursor.moveToNext()) {
        final TemperatureDayDataEntity _item;
        final Integer _tmpId;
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
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final String _tmpOriginDetail;
        if (_cursor.isNull(_cursorIndexOfOriginDetail)) {
          _tmpOriginDetail = null;
        } else {
          _tmpOriginDetail = _cursor.getString(_cursorIndexOfOriginDetail);
        }
        _item = new TemperatureDayDataEntity();
        _item.setId(_tmpId);
        _item.setUid(_tmpUid);
        _item.setDate(_tmpDate);
        _item.setUpdate_time(_tmpUpdate_time);
        _item.setServerId(_tmpServerId);
        _item.setDetail(_tmpDetail);
        _item.setOriginDetail(_tmpOriginDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for uid whose date lies between startDate and endDate, both ends included;
   * equal bounds give only that day's rows, and a start above the end gives an empty list.
   * Comparison is on the stored strings, and with no ORDER BY the row order is not fixed.
   * Parameter order matches placeholder order: start, end, uid.
   */
  @Override
  public List<TemperatureDayDataEntity> getByUidAndDateRange(final String startDate, final String endDate, final String uid) {
    final String _sql = "SELECT * FROM TemperatureDayDataEntity WHERE date>=? AND date<=? AND uid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    // Advances to the next placeholder, so startDate, endDate and uid land at 1, 2 and 3.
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
      // An empty list, never null, is returned when no row matches.
      final List<TemperatureDayDataEntity> _result = new ArrayList<TemperatureDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfOriginDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "originDetail");
      while(_cursor.moveToNext()) {
        final TemperatureDayDataEntity _item;
        final Integer _tmpId;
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
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final String _tmpOriginDetail;
        if (_cursor.isNull(_cursorIndexOfOriginDetail)) {
          _tmpOriginDetail = null;
        } else {
          _tmpOriginDetail = _cursor.getString(_cursorIndexOfOriginDetail);
        }
        _item = new TemperatureDayDataEntity();
        _item.setId(_tmpId);
        _item.setUid(_tmpUid);
        _item.setDate(_tmpDate);
        _item.setUpdate_time(_tmpUpdate_time);
        _item.setServerId(_tmpServerId);
        _item.setDetail(_tmpDetail);
        _item.setOriginDetail(_tmpOriginDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every row carrying this serverId, possibly several, inside its own transaction.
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
    // Binding happens before the transaction opens; the finally block both ends the transaction
    // and releases the statement, even if the delete throws.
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
   * Returns all rows for this date and uid; nothing here caps the count, so several rows sharing
   * both values all come back. date binds first and uid second, following the WHERE text rather
   * than the usual uid-first order of the other methods.
   */
  @Override
  public List<TemperatureDayDataEntity> getByUidAndDate(final String date, final String uid) {
    final String _sql = "SELECT * FROM TemperatureDayDataEntity WHERE date =? AND uid =?";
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
      // Starts at the cursor's row count and stays empty when nothing matches.
      final List<TemperatureDayDataEntity> _result = new ArrayList<TemperatureDayDataEntity>(_cursor.getCount());
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfUpdate_time = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfOriginDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "originDetail");
      while(_cursor.moveToNext()) {
        final TemperatureDayDataEntity _item;
        final Integer _tmpId;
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
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final String _tmpOriginDetail;
        if (_cursor.isNull(_cursorIndexOfOriginDetail)) {
          _tmpOriginDetail = null;
        } else {
          _tmpOriginDetail = _cursor.getString(_cursorIndexOfOriginDetail);
        }
        _item = new TemperatureDayDataEntity();
        _item.setId(_tmpId);
        _item.setUid(_tmpUid);
        _item.setDate(_tmpDate);
        _item.setUpdate_time(_tmpUpdate_time);
        _item.setServerId(_tmpServerId);
        _item.setDetail(_tmpDetail);
        _item.setOriginDetail(_tmpOriginDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps directly to a String, an Integer or a
   * Long; this static method does not touch __db.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
