/*
 * Saves, reads and deletes SportDataEntity rows grouped by a flowId string, through one
 * RoomDatabase. The constructor builds an insert-or-replace adapter that binds 23 columns by
 * position and a shared DELETE keyed on flowId. insert and deleteByFlowId reuse these inside
 * transactions that commit only when the statement completes. getByFlowId runs a pooled query,
 * converts each cursor row to a SportDataEntity and returns them as a list. The adapter's bind
 * positions, the column list in its SQL and the constructor call in getByFlowId share one column
 * order, so a change to one must be mirrored in the other two.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.SportDataEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SportDataDaoImpl implements SportDataDao {
  private final RoomDatabase __db;

  /**
   * Created once and reused by insert; position n in bind is the nth column named in the adapter's
   * SQL.
   */
  private final EntityInsertionAdapter<SportDataEntity> __insertionAdapterOfSportDataEntity;

  /**
   * Shared compiled DELETE; deleteByFlowId acquires it, binds position 1 and releases it in
   * finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFlowId;

  public SportDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSportDataEntity = new EntityInsertionAdapter<SportDataEntity>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique key is replaced instead of making insert throw.
        return "INSERT OR REPLACE INTO `SportDataEntity` (`id`,`flowId`,`sportTimeSec`,`timeZone`,`startSportStartupTime`,`endSportStartupTime`,`startSportTime`,`endSportTime`,`sportLineDistance`,`sportType`,`aerobicTraining`,`anaerobicTraining`,`maxSpeed`,`maxPace`,`trainingModel`,`minPace`,`minSpeed`,`sportGroup`,`extData1`,`extData2`,`extData3`,`extData4`,`extData5`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SportDataEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFlowId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFlowId());
        }
        // Integer and Long fields are widened to long for bindLong; a null becomes SQL NULL at
        // that position.
        if (value.getSportTimeSec() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSportTimeSec());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTimeZone());
        }
        if (value.getStartSportStartupTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStartSportStartupTime());
        }
        if (value.getEndSportStartupTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEndSportStartupTime());
        }
        if (value.getStartSportTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStartSportTime());
        }
        if (value.getEndSportTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEndSportTime());
        }
        // Float fields such as this one and the two training values are written with bindDouble
        // and later read back with getFloat.
        if (value.getSportLineDistance() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getSportLineDistance());
        }
        if (value.getSportType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSportType());
        }
        if (value.getAerobicTraining() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getAerobicTraining());
        }
        if (value.getAnaerobicTraining() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getAnaerobicTraining());
        }
        // Positions 13 to 17 and 19 to 23 are bound without null checks, so the entity must supply
        // values for them.
        stmt.bindLong(13, value.getMaxSpeed());
        stmt.bindLong(14, value.getMaxPace());
        stmt.bindLong(15, value.getTrainingModel());
        stmt.bindLong(16, value.getMinPace());
        stmt.bindLong(17, value.getMinSpeed());
        if (value.getSportGroup() == null) {
          stmt.bindNull(18);
        } else {
          // sportGroup is the only text column besides flowId.
          stmt.bindString(18, value.getSportGroup());
        }
        stmt.bindLong(19, value.getExtData1());
        stmt.bindLong(20, value.getExtData2());
        stmt.bindLong(21, value.getExtData3());
        stmt.bindLong(22, value.getExtData4());
        stmt.bindLong(23, value.getExtData5());
      }
    };
    this.__preparedStmtOfDeleteByFlowId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // flowId =NULL is never true in SQL, so a null flowId deletes nothing.
        final String _query = "DELETE FROM SportDataEntity WHERE flowId =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(SportDataEntity sportDataEntity) {
    // Fails fast if called inside a suspending transaction, where this blocking write may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSportDataEntity.insert(sportDataEntity);
      // Commits only when the insert returns; an exception skips this line and the transaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByFlowId(String flowId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; binding position 1 replaces any value left by an earlier call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFlowId.acquire();
    if (flowId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, flowId);
    }
    __db.beginTransaction();
    try {
      // The number of rows removed is ignored; deleting a flowId that has no rows simply does
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, including on failure, so later deletes can reuse the
      // compiled statement.
      __preparedStmtOfDeleteByFlowId.release(_stmt);
    }
  }

  @Override
  public List<SportDataEntity> getByFlowId(String flowId) {
    // The query has no ORDER BY, so callers get rows in no specified order; a null flowId returns
    // an empty list.
    final String _sql = "SELECT * FROM SportDataEntity WHERE flowId =?";
    // Pooled query with one argument slot, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (flowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flowId);
    }
    __db.assertNotSuspendingTransaction();
    // Opened without copying and without a cancellation signal; closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 23 indexes are resolved by name before iterating; a column missing from the table
      // throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
      final int _cursorIndexOfSportTimeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "sportTimeSec");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfStartSportStartupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startSportStartupTime");
      final int _cursorIndexOfEndSportStartupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endSportStartupTime");
      final int _cursorIndexOfStartSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startSportTime");
      final int _cursorIndexOfEndSportTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endSportTime");
      final int _cursorIndexOfSportLineDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "sportLineDistance");
      final int _cursorIndexOfSportType = CursorUtil.getColumnIndexOrThrow(_cursor, "sportType");
      final int _cursorIndexOfAerobicTraining = CursorUtil.getColumnIndexOrThrow(_cursor, "aerobicTraining");
      final int _cursorIndexOfAnaerobicTraining = CursorUtil.getColumnIndexOrThrow(_cursor, "anaerobicTraining");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfMaxPace = CursorUtil.getColumnIndexOrThrow(_cursor, "maxPace");
      final int _cursorIndexOfTrainingModel = CursorUtil.getColumnIndexOrThrow(_cursor, "trainingModel");
      final int _cursorIndexOfMinPace = CursorUtil.getColumnIndexOrThrow(_cursor, "minPace");
      final int _cursorIndexOfMinSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeed");
      final int _cursorIndexOfSportGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "sportGroup");
      final int _cursorIndexOfExtData1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extData1");
      final int _cursorIndexOfExtData2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extData2");
      final int _cursorIndexOfExtData3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extData3");
      final int _cursorIndexOfExtData4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extData4");
      final int _cursorIndexOfExtData5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extData5");
      // Presized to the row count; no matching rows gives an empty list.
      final List<SportDataEntity> _result = new ArrayList<SportDataEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SportDataEntity _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFlowId;
        if (_cursor.isNull(_cursorIndexOfFlowId)) {
          _tmpFlowId = null;
        } else {
          _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
        }
        // Nullable numeric columns are checked with isNull first so that NULL stays null instead
        // of becoming a number from getInt or getLong.
        final Integer _tmpSportTimeSec;
        if (_cursor.isNull(_cursorIndexOfSportTimeSec)) {
          _tmpSportTimeSec = null;
        } else {
          _tmpSportTimeSec = _cursor.getInt(_cursorIndexOfSportTimeSec);
        }
        final Integer _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
        }
        final Long _tmpStartSportStartupTime;
        if (_cursor.isNull(_cursorIndexOfStartSportStartupTime)) {
          _tmpStartSportStartupTime = null;
        } else {
          _tmpStartSportStartupTime = _cursor.getLong(_cursorIndexOfStartSportStartupTime);
        }
        final Long _tmpEndSportStartupTime;
        if (_cursor.isNull(_cursorIndexOfEndSportStartupTime)) {
          _tmpEndSportStartupTime = null;
        } else {
          _tmpEndSportStartupTime = _cursor.getLong(_cursorIndexOfEndSportStartupTime);
        }
        final Long _tmpStartSportTime;
        if (_cursor.isNull(_cursorIndexOfStartSportTime)) {
          _tmpStartSportTime = null;
        } else {
          _tmpStartSportTime = _cursor.getLong(_cursorIndexOfStartSportTime);
        }
        final Long _tmpEndSportTime;
        if (_cursor.isNull(_cursorIndexOfEndSportTime)) {
          _tmpEndSportTime = null;
        } else {
          _tmpEndSportTime = _cursor.getLong(_cursorIndexOfEndSportTime);
        }
        // Written with bindDouble from a Float and read back with getFloat, so the value returns
        // as a float.
        final Float _tmpSportLineDistance;
        if (_cursor.isNull(_cursorIndexOfSportLineDistance)) {
          _tmpSportLineDistance = null;
        } else {
          _tmpSportLineDistance = _cursor.getFloat(_cursorIndexOfSportLineDistance);
        }
        final Integer _tmpSportType;
        if (_cursor.isNull(_cursorIndexOfSportType)) {
          _tmpSportType = null;
        } else {
          _tmpSportType = _cursor.getInt(_cursorIndexOfSportType);
        }
        final Float _tmpAerobicTraining;
        if (_cursor.isNull(_cursorIndexOfAerobicTraining)) {
          _tmpAerobicTraining = null;
        } else {
          _tmpAerobicTraining = _cursor.getFloat(_cursorIndexOfAerobicTraining);
        }
        final Float _tmpAnaerobicTraining;
        if (_cursor.isNull(_cursorIndexOfAnaerobicTraining)) {
          _tmpAnaerobicTraining = null;
        } else {
          _tmpAnaerobicTraining = _cursor.getFloat(_cursorIndexOfAnaerobicTraining);
        }
        // These five ints and the five extData values below have no null branch, mirroring their
        // unconditional binds in the adapter.
        final int _tmpMaxSpeed;
        _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
        final int _tmpMaxPace;
        _tmpMaxPace = _cursor.getInt(_cursorIndexOfMaxPace);
        final int _tmpTrainingModel;
        _tmpTrainingModel = _cursor.getInt(_cursorIndexOfTrainingModel);
        final int _tmpMinPace;
        _tmpMinPace = _cursor.getInt(_cursorIndexOfMinPace);
        final int _tmpMinSpeed;
        _tmpMinSpeed = _cursor.getInt(_cursorIndexOfMinSpeed);
        final String _tmpSportGroup;
        if (_cursor.isNull(_cursorIndexOfSportGroup)) {
          _tmpSportGroup = null;
        } else {
          _tmpSportGroup = _cursor.getString(_cursorIndexOfSportGroup);
        }
        final int _tmpExtData1;
        _tmpExtData1 = _cursor.getInt(_cursorIndexOfExtData1);
        final int _tmpExtData2;
        _tmpExtData2 = _cursor.getInt(_cursorIndexOfExtData2);
        final int _tmpExtData3;
        _tmpExtData3 = _cursor.getInt(_cursorIndexOfExtData3);
        final int _tmpExtData4;
        _tmpExtData4 = _cursor.getInt(_cursorIndexOfExtData4);
        final int _tmpExtData5;
        _tmpExtData5 = _cursor.getInt(_cursorIndexOfExtData5);
        // Argument order mirrors the INSERT column order: id, flowId, the time fields, distance,
        // then the remaining fields through extData5.
        _item = new SportDataEntity(_tmpId,_tmpFlowId,_tmpSportTimeSec,_tmpTimeZone,_tmpStartSportStartupTime,_tmpEndSportStartupTime,_tmpStartSportTime,_tmpEndSportTime,_tmpSportLineDistance,_tmpSportType,_tmpAerobicTraining,_tmpAnaerobicTraining,_tmpMaxSpeed,_tmpMaxPace,_tmpTrainingModel,_tmpMinPace,_tmpMinSpeed,_tmpSportGroup,_tmpExtData1,_tmpExtData2,_tmpExtData3,_tmpExtData4,_tmpExtData5);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor is always closed and the pooled
      // query returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * These methods need no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
