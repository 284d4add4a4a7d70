/*
 * Saves per-day step and kcal rows for a user and exposes a day range of them as LiveData. insert
 * writes one entity in its own transaction and replaces any row it conflicts with.
 * observeByDayRange binds its arguments once and hands a Callable to the invalidation tracker,
 * which reruns the same bound query after changes to the table while the LiveData is active. The
 * pooled statement is released only when that Callable is finalized.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class HistoryPhoneDayStepDaoImpl implements HistoryPhoneDayStepDao {
  private final RoomDatabase database;

  /**
   * Its INSERT OR REPLACE overwrites a row that breaks a uniqueness constraint instead of failing.
   */
  private final EntityInsertionAdapter<HistoryPhoneDayStepEntity> insertAdapter;

  public HistoryPhoneDayStepDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<HistoryPhoneDayStepEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HistoryPhoneDayStepEntity` (`day`,`step`,`uid`,`kcal`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryPhoneDayStepEntity value) {
        if (value.getDay() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDay());
        }
        // step and kcal are primitives, so they are bound with no null check.
        stmt.bindLong(2, value.getStep());
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUid());
        }
        stmt.bindLong(4, value.getKcal());
      }
    };
  }

  @Override
  public void insert(final HistoryPhoneDayStepEntity entity) {
    // A failed insert is rolled back by endTransaction in finally.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(entity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<HistoryPhoneDayStepEntity>> observeByDayRange(String startDay, String endDay,
      String uid) {
    // Bounds are inclusive text comparisons on day. With no ORDER BY, the rows come back in
    // SQLite's scan order.
    final String _sql = "SELECT * FROM HistoryPhoneDayStepEntity WHERE day >= ? AND day <= ? AND uid =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (startDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDay);
    }
    _argIndex = 2;
    if (endDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endDay);
    }
    _argIndex = 3;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    // The table name makes any write to HistoryPhoneDayStepEntity trigger a rerun. false means the
    // Callable runs outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"HistoryPhoneDayStepEntity"}, false, new Callable<List<HistoryPhoneDayStepEntity>>() {
      @Override
      public List<HistoryPhoneDayStepEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "step");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
          final List<HistoryPhoneDayStepEntity> _result = new ArrayList<HistoryPhoneDayStepEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryPhoneDayStepEntity _item;
            final String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }
            final int _tmpStep;
            _tmpStep = _cursor.getInt(_cursorIndexOfStep);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final int _tmpKcal;
            _tmpKcal = _cursor.getInt(_cursorIndexOfKcal);
            // Constructor arguments follow the order day, step, uid, kcal.
            _item = new HistoryPhoneDayStepEntity(_tmpDay,_tmpStep,_tmpUid,_tmpKcal);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed, because the bound statement is reused on every rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room's pool only when this Callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
