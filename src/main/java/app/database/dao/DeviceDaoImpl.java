/*
 * Stores and reads DeviceEntity rows through the RoomDatabase passed to the constructor. The
 * constructor builds two reusable pieces once: an insert-or-replace adapter that binds an entity's
 * nine fields by position, and a shared DELETE keyed on type, uuid and userId. Both writes run
 * inside a transaction that commits only when the statement finishes without throwing. The two
 * reads bind a user id, walk a cursor and rebuild each row as a new DeviceEntity, closing the
 * cursor and releasing the query whether or not they succeed.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.DeviceEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceDaoImpl implements DeviceDao {
  /**
   * Database that every statement here is compiled against and whose transactions wrap both
   * writes.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by insert; the column list in its SQL and the bind positions must stay
   * in the same order.
   */
  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

  /**
   * One compiled DELETE reused across calls; deleteByKey must acquire it before binding and
   * release it afterwards so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public DeviceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a row that clashes on a unique key replace the stored one, so insert
    // does not throw on a conflict.
    this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DeviceEntity` (`id`,`type`,`type_id`,`ver`,`uuid`,`name`,`last_sync_time`,`userId`,`deviceId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceEntity value) {
        // Each nullable field binds SQL NULL when absent; the first argument of each bind call is
        // the placeholder position, running from 1 for id to 9 for deviceId.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        // type_id and deviceId are bound with no null check, so the entity must supply a number
        // for each.
        stmt.bindLong(3, value.getType_id());
        if (value.getVer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVer());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getLast_sync_time() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLast_sync_time());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        stmt.bindLong(9, value.getDeviceId());
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when all three columns match; equality with NULL is never true in
        // SQL, so passing null for any argument deletes nothing.
        final String _query = "DELETE FROM DeviceEntity WHERE type=? AND uuid=? AND userId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(DeviceEntity device) {
    // Fails fast when called from within a suspending transaction, which this blocking write must
    // not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A clash on a unique key overwrites the stored row; no row id is handed back to the caller.
      __insertionAdapterOfDeviceEntity.insert(device);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByKey(String type, String uuid, String userId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the binds below overwrite whatever values a previous
    // call left in positions 1 to 3.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    int _argIndex = 1;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so a key that matches nothing is not treated as an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even on failure, so the shared statement is free for
      // the next deleteByKey.
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  @Override
  public List<DeviceEntity> getByUser(String userId) {
    // A null userId matches no rows, because userId=NULL is never true, and the method then
    // returns an empty list.
    final String _sql = "SELECT * FROM DeviceEntity WHERE userId=?";
    // Takes a pooled query object with one argument slot; it is returned to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null means no cancellation signal, so this
    // method must close the cursor itself.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; a column missing from the table
      // throws here instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      // Presized to the row count; when nothing matches, the caller gets an empty list rather than
      // null.
      final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceEntity _item;
        final Integer _tmpId;
        // Checking isNull first keeps a NULL id as null instead of whatever number getInt would
        // return.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpType_id;
        // type_id is read straight as an int with no null branch, matching how the adapter binds
        // it.
        _tmpType_id = _cursor.getInt(_cursorIndexOfTypeId);
        final String _tmpVer;
        if (_cursor.isNull(_cursorIndexOfVer)) {
          _tmpVer = null;
        } else {
          _tmpVer = _cursor.getString(_cursorIndexOfVer);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLast_sync_time;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmpLast_sync_time = null;
        } else {
          _tmpLast_sync_time = _cursor.getString(_cursorIndexOfLastSyncTime);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        // Constructor arguments follow the same column order as the insert adapter's SQL, from id
        // through deviceId.
        _item = new DeviceEntity(_tmpId,_tmpType,_tmpType_id,_tmpVer,_tmpUuid,_tmpName,_tmpLast_sync_time,_tmpUserId,_tmpDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exception, so a failed row conversion still closes the cursor and
      // returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DeviceEntity> getUnboundByUser(String userId) {
    // Same steps as getByUser, but only rows whose deviceId is 0 are selected; a null userId again
    // yields an empty list.
    final String _sql = "SELECT * FROM DeviceEntity WHERE userId=? AND deviceId = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // Opened without copying and without a cancellation signal; the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ver");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpType_id;
        _tmpType_id = _cursor.getInt(_cursorIndexOfTypeId);
        final String _tmpVer;
        if (_cursor.isNull(_cursorIndexOfVer)) {
          _tmpVer = null;
        } else {
          _tmpVer = _cursor.getString(_cursorIndexOfVer);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpLast_sync_time;
        if (_cursor.isNull(_cursorIndexOfLastSyncTime)) {
          _tmpLast_sync_time = null;
        } else {
          _tmpLast_sync_time = _cursor.getString(_cursorIndexOfLastSyncTime);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final long _tmpDeviceId;
        _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
        // Because of the WHERE clause, every item built here carries deviceId 0.
        _item = new DeviceEntity(_tmpId,_tmpType,_tmpType_id,_tmpVer,_tmpUuid,_tmpName,_tmpLast_sync_time,_tmpUserId,_tmpDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Ensures cleanup on every exit path, including a throw from getColumnIndexOrThrow.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that these DAO methods need no type converters; Collections.emptyList returns an
   * immutable empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
