/*
 * Keeps per-ad display records in the AdShowEntity table and reads them back through Room. The
 * constructor prepares two reusable statements: an upsert, and a delete by adId. insert and
 * deleteByAdId borrow these statements inside their own transactions. getLatestByAdId builds a
 * one-off query and maps the single newest row into an AdShowEntity. Each method first checks that
 * it is not called from a suspending transaction, and releases its cursor or statement in a
 * finally block so the next call can reuse it.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.app.BooleanIntConverter;
import cn.zalvelio.www.database.entity.AdShowEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class AdShowDaoImpl implements AdShowDao {
  private final RoomDatabase __db;

  /**
   * This writer's SQL uses INSERT OR REPLACE, so a row that clashes on a unique or primary key
   * replaces the stored one instead of making insert throw.
   */
  private final EntityInsertionAdapter<AdShowEntity> __insertionAdapterOfAdShowEntity;

  /**
   * This delete statement is shared across calls: acquire hands out the compiled statement, and a
   * matching release must follow so the statement can be handed out again.
   */
  private final SharedSQLiteStatement __deleteAdapterOfAdShowEntity;

  public AdShowDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdShowEntity = new EntityInsertionAdapter<AdShowEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AdShowEntity` (`adId`,`lastShowTime`,`showNum`,`closeTimeStamp`,`isClose`) VALUES (?,?,?,?,?)";
      }

      // Binds the five columns by position in the order listed in createQuery; isClose is passed
      // through BooleanIntConverter.booleanToInt so an int is bound for that column.
      @Override
      public void bind(SupportSQLiteStatement stmt, AdShowEntity value) {
        stmt.bindLong(1, value.getAdId());
        stmt.bindLong(2, value.getLastShowTime());
        stmt.bindLong(3, value.getShowNum());
        stmt.bindLong(4, value.getCloseTimeStamp());
        final int _tmp;
        _tmp = BooleanIntConverter.booleanToInt(value.isClose());
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deleteAdapterOfAdShowEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "delete from AdShowEntity WHERE adId =?";
        return query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public AdShowEntity getLatestByAdId(int adId) {
    // Sorting by lastShowTime descending with limit 1 keeps only the most recent show. For
    // example, rows for adId 7 with times 100 and 250 yield the row with 250.
    final String _sql = "SELECT * FROM AdShowEntity WHERE adId =? ORDER BY lastShowTime DESC limit 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
      final int _cursorIndexOfShowNum = CursorUtil.getColumnIndexOrThrow(_cursor, "showNum");
      final int _cursorIndexOfCloseTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "closeTimeStamp");
      final int _cursorIndexOfIsClose = CursorUtil.getColumnIndexOrThrow(_cursor, "isClose");
      final AdShowEntity _result;
      // If adId has no row, the cursor is empty and the method returns null rather than throwing,
      // so callers must handle a missing record.
      if(_cursor.moveToFirst()) {
        final int _tmpAdId;
        _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
        final long _tmpLastShowTime;
        _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
        final int _tmpShowNum;
        _tmpShowNum = _cursor.getInt(_cursorIndexOfShowNum);
        final long _tmpCloseTimeStamp;
        _tmpCloseTimeStamp = _cursor.getLong(_cursorIndexOfCloseTimeStamp);
        final boolean _tmpIsClose;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsClose);
        // The stored int is turned back into the boolean with the same converter class used in
        // bind, so reads mirror writes.
        _tmpIsClose = BooleanIntConverter.intToBoolean(_tmp);
        _result = new AdShowEntity(_tmpAdId,_tmpLastShowTime,_tmpShowNum,_tmpCloseTimeStamp,_tmpIsClose);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // close and release both run even if the mapping throws, so the RoomSQLiteQuery always goes
      // back to Room's shared pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByAdId(int adId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapterOfAdShowEntity.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, adId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction and also runs on failure, so a thrown delete never
      // leaves the shared statement checked out.
      __deleteAdapterOfAdShowEntity.release(_stmt);
    }
  }

  @Override
  public void insert(AdShowEntity entity) {
    __db.assertNotSuspendingTransaction();
    // __db.setTransactionSuccessful() is reached only when the write does not throw, and __db.endTransaction() runs either way.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdShowEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
