/*
 * Writes and deletes GoMoreDayCount rows through Room; nothing here reads rows back. The
 * constructor builds two reusable pieces on the shared RoomDatabase: an insertion adapter that
 * binds thirteen columns, and one compiled delete keyed on five columns. Each write method first
 * asserts it is not inside a suspending transaction. It then opens its own transaction and commits
 * only when the statement returns normally; otherwise endTransaction in finally rolls the work
 * back.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.GoMoreDayCount;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of GoMoreDayCountDao: each query reads its rows through the cursor, and each write runs in
 * its own transaction.
 */
public final class GoMoreDayCountDaoImpl implements GoMoreDayCountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GoMoreDayCount> __insertionAdapterOfGoMoreDayCount;

  /**
   * Holds one compiled DELETE that later calls reuse. Each acquire must be paired with a release,
   * or the next call cannot get the shared statement back and compiles another.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

  public GoMoreDayCountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoMoreDayCount = new EntityInsertionAdapter<GoMoreDayCount>(__db) {
      @Override
      public String createQuery() {
        // Bind indexes 1..13 follow this column list, so adding or reordering a column means
        // changing bind to match. On a key conflict, INSERT OR REPLACE deletes the old row and
        // writes this one.
        return "INSERT OR REPLACE INTO `GoMoreDayCount` (`id`,`day`,`distance`,`fatKcalPer`,`carKcalPer`,`met`,`met_minute`,`syncTime`,`deviceTypeId`,`deviceUUID`,`deviceId`,`userId`,`timeZone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoMoreDayCount value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDay() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDay());
        }
        if (value.getDistance() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDistance());
        }
        if (value.getFatKcalPer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFatKcalPer());
        }
        if (value.getCarKcalPer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCarKcalPer());
        }
        if (value.getMet() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMet());
        }
        if (value.getMet_minute() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMet_minute());
        }
        // syncTime, deviceTypeId and deviceId have no null branch, so they are treated as
        // non-nullable. distance, fatKcalPer, carKcalPer, met and met_minute are nullable numbers
        // and bind NULL when absent.
        stmt.bindLong(8, value.getSyncTime());
        stmt.bindLong(9, value.getDeviceTypeId());
        if (value.getDeviceUUID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeviceUUID());
        }
        stmt.bindLong(11, value.getDeviceId());
        if (value.getUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserId());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTimeZone());
        }
      }
    };
    this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GoMoreDayCount WHERE deviceTypeId =? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final GoMoreDayCount... goMoreDayCount) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every row in the varargs array is written inside this one transaction. If any row throws,
      // setTransactionSuccessful is skipped and the rows already written are rolled back too. An
      // empty array commits nothing.
      __insertionAdapterOfGoMoreDayCount.insert(goMoreDayCount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByKey(final long deviceTypeId, final String deviceUUID, final String day, final String timeZone, final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
    // Values bind in placeholder order: deviceTypeId at 1, deviceUUID at 2, day at 3, timeZone at
    // 4 and userId at 5. A null string binds NULL, and `= NULL` never matches, so any null
    // argument makes the call delete nothing.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deviceTypeId);
    _argIndex++;
    if (deviceUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceUUID);
    }
    _argIndex++;
    if (day == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, day);
    }
    _argIndex++;
    if (timeZone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeZone);
    }
    _argIndex++;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back after endTransaction and inside finally, so it returns to the
      // shared slot even when the delete throws.
      __preparedStmtOfDeleteByKey.release(_stmt);
    }
  }

  /**
   * The list is empty because every column is bound as a plain string or number, so no type
   * converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
