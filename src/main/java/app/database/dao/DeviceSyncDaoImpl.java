/*
 * Records DeviceSyncEntity rows, reads them back per user and deletes them by id, all through one
 * RoomDatabase. The constructor prepares an insert-or-replace adapter that binds the entity's ten
 * fields by position, and insert reuses it inside a transaction. deleteByIds builds its SQL afresh
 * on each call because the number of placeholders depends on the list size. getByUserId maps each
 * cursor row back into a new DeviceSyncEntity and returns them as a list.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.log.DeviceSyncEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceSyncDaoImpl implements DeviceSyncDao {
  private final RoomDatabase __db;

  /**
   * Prepared once; positions 1 to 10 in bind follow the column order named in the INSERT text.
   */
  private final EntityInsertionAdapter<DeviceSyncEntity> __insertionAdapterOfDeviceSyncEntity;

  public DeviceSyncDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceSyncEntity = new EntityInsertionAdapter<DeviceSyncEntity>(__db) {
      @Override
      public String createQuery() {
        // A clash on a unique key replaces the stored row rather than failing the insert.
        return "INSERT OR REPLACE INTO `DeviceSyncEntity` (`id`,`syncType`,`syncStatus`,`syncDuration`,`deviceType`,`deviceFmVersion`,`appVersion`,`phoneName`,`userId`,`createTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceSyncEntity value) {
        // A null id binds NULL; every nullable text field below follows the same pattern at its
        // own position.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSyncType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSyncType());
        }
        if (value.getSyncStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSyncStatus());
        }
        // syncDuration and createTime are bound with no null check, so each entity must carry
        // numbers for them.
        stmt.bindLong(4, value.getSyncDuration());
        if (value.getDeviceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceType());
        }
        if (value.getDeviceFmVersion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceFmVersion());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAppVersion());
        }
        if (value.getPhoneName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhoneName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserId());
        }
        stmt.bindLong(10, value.getCreateTime());
      }
    };
  }

  @Override
  public void insert(DeviceSyncEntity entity) {
    // Fails fast when called inside a suspending transaction, where this blocking write may not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceSyncEntity.insert(entity);
      // Commits only if the insert returned normally; an exception skips this line and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByIds(List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // One "?" placeholder per id in the IN clause.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DeviceSyncEntity WHERE id in (");
    // For ids [4, 7, 9] the SQL becomes DELETE FROM DeviceSyncEntity WHERE id in (?,?,?), and the
    // loop binds 4, 7 and 9 to positions 1, 2 and 3.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on every call instead of taken from a shared statement, since the SQL text changes
    // with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds NULL, which never compares equal inside IN, so it removes no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // Advances in step with the placeholders so that the nth id lands on the nth question mark.
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The number of rows removed is ignored; ids that match nothing are skipped silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceSyncEntity> getByUserId(String userId) {
    // A null userId binds NULL and yields an empty list, since userId=NULL is never true.
    final String _sql = "SELECT * FROM DeviceSyncEntity WHERE userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor and null gives no cancellation signal; the finally block
    // closes the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by name before the loop; a missing column throws instead of
      // misreading data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncType = CursorUtil.getColumnIndexOrThrow(_cursor, "syncType");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
      final int _cursorIndexOfSyncDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "syncDuration");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDeviceFmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceFmVersion");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfPhoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneName");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      // Presized to the row count; no matching rows gives an empty list, not null.
      final List<DeviceSyncEntity> _result = new ArrayList<DeviceSyncEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceSyncEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpSyncType;
        if (_cursor.isNull(_cursorIndexOfSyncType)) {
          _tmpSyncType = null;
        } else {
          _tmpSyncType = _cursor.getString(_cursorIndexOfSyncType);
        }
        final String _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getString(_cursorIndexOfSyncStatus);
        }
        final long _tmpSyncDuration;
        // Read directly as a long without a null branch, matching the unconditional bind in the
        // adapter; createTime below is handled the same way.
        _tmpSyncDuration = _cursor.getLong(_cursorIndexOfSyncDuration);
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        final String _tmpDeviceFmVersion;
        if (_cursor.isNull(_cursorIndexOfDeviceFmVersion)) {
          _tmpDeviceFmVersion = null;
        } else {
          _tmpDeviceFmVersion = _cursor.getString(_cursorIndexOfDeviceFmVersion);
        }
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        final String _tmpPhoneName;
        if (_cursor.isNull(_cursorIndexOfPhoneName)) {
          _tmpPhoneName = null;
        } else {
          _tmpPhoneName = _cursor.getString(_cursorIndexOfPhoneName);
        }
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        // Arguments follow the insert statement's column order, from id to createTime.
        _item = new DeviceSyncEntity(_tmpId,_tmpSyncType,_tmpSyncStatus,_tmpSyncDuration,_tmpDeviceType,_tmpDeviceFmVersion,_tmpAppVersion,_tmpPhoneName,_tmpUserId,_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the loop finishes or throws, so the cursor is closed and the pooled query is
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed by these methods, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
