/*
 * Reads and writes OxygenBPCount rows in a Room database through hand-bound SQL. Each query binds
 * its arguments by position, with a null Java value bound as SQL NULL, and maps every column of
 * each result row into a new OxygenBPCount. Each write runs one statement inside its own
 * transaction. Together the queries form a sync cycle: insert stores rows, updateDeviceId fills a
 * deviceId that is still 0, getUnsynced picks rows with a nonzero deviceId and syncTime 0, and
 * updateSyncTime stamps chosen ids. Three SharedSQLiteStatement fields are reused across calls, so
 * each acquire is paired with a release.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.OxygenBPCount;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OxygenBPCountDaoImpl implements OxygenBPCountDao {
   /**
    * Every statement here is compiled against this database, and every write opens its transaction
    * on it.
    */
   private final RoomDatabase db;
   /**
    * Holds the INSERT OR REPLACE statement and binds one entity per execution; insert(records)
    * runs it for each record in the array.
    */
   private final EntityInsertionAdapter<OxygenBPCount> insertAdapter;
   private final SharedSQLiteStatement deleteStatement;
   private final SharedSQLiteStatement deleteByDayStatement;
   private final SharedSQLiteStatement updateDeviceIdStatement;

   /**
    * Only defines the SQL text for each statement; nothing in the constructor runs SQL.
    */
   public OxygenBPCountDaoImpl(RoomDatabase __db) {
      this.db = __db;
      this.insertAdapter = new EntityInsertionAdapter<OxygenBPCount>(__db) {
         @Override
         public String createQuery() {
            // OR REPLACE means a new row that conflicts on a unique or primary key deletes the
            // existing row and takes its place, so inserting a record again with the same key
            // overwrites it instead of failing.
            return "INSERT OR REPLACE INTO `OxygenBPCount` (`id`,`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`day`,`timeZone`,`oxygenDetail`,`bloodPressureDetail`,`syncTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, OxygenBPCount entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               // The boxed id is unboxed to int and widened to long for binding; a null id is
               // stored as NULL, not as 0.
               statement.bindLong(1, entity.getId().intValue());
            }

            statement.bindLong(2, entity.getDeviceTypeId());
            statement.bindLong(3, entity.getDeviceId());
            if (entity.getDeviceUUID() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.getDeviceUUID());
            }

            if (entity.getUserId() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getUserId());
            }

            if (entity.getDay() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getDay());
            }

            statement.bindLong(7, entity.getTimeZone());
            if (entity.getOxygenDetail() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, entity.getOxygenDetail());
            }

            if (entity.getBloodPressureDetail() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getBloodPressureDetail());
            }

            statement.bindLong(10, entity.getSyncTime());
         }
      };
      this.deleteStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Positions are deviceTypeId, deviceUUID, day, timeZone and userId, and deleteByDay
            // binds them in that order. A NULL argument never satisfies '=', so it matches no row.
            return "DELETE FROM OxygenBPCount WHERE deviceTypeId = ? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
         }
      };
      this.deleteByDayStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM OxygenBPCount WHERE deviceTypeId = ? AND deviceUUID =? AND day =?";
         }
      };
      this.updateDeviceIdStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Only rows whose deviceId is still 0 change, so a row that already has a device id
            // keeps it. Parameter 1 is the new deviceId and comes before the WHERE arguments.
            String _query = "UPDATE OxygenBPCount SET deviceId=?  WHERE userId =? AND deviceTypeId=? AND deviceUUID=? AND deviceId = 0";
            return _query;
         }
      };
   }

   @Override
   public OxygenBPCount getLatest(String userId, String deviceTypeId, String deviceUUID) {
      var _sql = "SELECT * FROM OxygenBPCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? ORDER BY day DESC limit 1";
      var _statement = RoomSQLiteQuery.acquire(_sql, 3);
      // In SQL, 'userId = NULL' is never true, so a null in any of the three arguments finds no
      // row and the method returns null.
      if (userId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userId);
      }

      if (deviceTypeId == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, deviceTypeId);
      }

      if (deviceUUID == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, deviceUUID);
      }

      db.assertNotSuspendingTransaction();
      OxygenBPCount _result = null;
      var _cursor = DBUtil.query(db, _statement, false, null);

      try {
         // Column indexes are looked up by name once, before any row is read. Each lookup throws
         // if the result lacks that column, so a renamed column fails here instead of reading the
         // wrong data.
         var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         var _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
         var _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
         var _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
         var _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
         var _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
         var _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
         var _cursorIndexOfOxygenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenDetail");
         var _cursorIndexOfBloodPressureDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureDetail");
         var _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
         // moveToFirst is false on an empty result, which leaves _result null.
         if (_cursor.moveToFirst()) {
            Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getInt(_cursorIndexOfId);
            }

            long _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
            long _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
            String _tmpDeviceUUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
               _tmpDeviceUUID = null;
            } else {
               _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
            }

            String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
               _tmpUserId = null;
            } else {
               _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }

            String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
               _tmpDay = null;
            } else {
               _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }

            int _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
            String _tmpOxygenDetail;
            if (_cursor.isNull(_cursorIndexOfOxygenDetail)) {
               _tmpOxygenDetail = null;
            } else {
               _tmpOxygenDetail = _cursor.getString(_cursorIndexOfOxygenDetail);
            }

            String _tmpBloodPressureDetail;
            if (_cursor.isNull(_cursorIndexOfBloodPressureDetail)) {
               _tmpBloodPressureDetail = null;
            } else {
               _tmpBloodPressureDetail = _cursor.getString(_cursorIndexOfBloodPressureDetail);
            }

            long _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
            _result = new OxygenBPCount(_tmpId, _tmpDeviceTypeId, _tmpDeviceId, _tmpDeviceUUID, _tmpUserId, _tmpDay, _tmpTimeZone, _tmpOxygenDetail, _tmpBloodPressureDetail, _tmpSyncTime);
         }

         var _latest = _result;
         return _latest;
      } finally {
         // Runs after the return and after any exception, closing the cursor and handing the query
         // object back to RoomSQLiteQuery so it can be reused.
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public List<OxygenBPCount> getUnsynced(String userId) {
      var _sql = "SELECT * FROM OxygenBPCount WHERE userId =? AND syncTime = 0 AND deviceId != 0";
      var _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (userId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userId);
      }

      db.assertNotSuspendingTransaction();
      var _cursor = DBUtil.query(db, _statement, false, null);

      try {
         var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         var _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
         var _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
         var _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
         var _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
         var _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
         var _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
         var _cursorIndexOfOxygenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenDetail");
         var _cursorIndexOfBloodPressureDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureDetail");
         var _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
         // Sized to the row count so that adding every row needs no regrowth.
         List<OxygenBPCount> _result = new ArrayList(_cursor.getCount());

         // The outer loop never repeats: the inner loop drains the cursor, and the method returns
         // right after it.
         while(true) {
            while(_cursor.moveToNext()) {
               OxygenBPCount _item;
               Integer _tmpId;
               if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
               }

               long _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
               long _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
               String _tmpDeviceUUID;
               if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
                  _tmpDeviceUUID = null;
               } else {
                  _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
               }

               String _tmpUserId;
               if (_cursor.isNull(_cursorIndexOfUserId)) {
                  _tmpUserId = null;
               } else {
                  _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
               }

               String _tmpDay;
               if (_cursor.isNull(_cursorIndexOfDay)) {
                  _tmpDay = null;
               } else {
                  _tmpDay = _cursor.getString(_cursorIndexOfDay);
               }

               int _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
               String _tmpOxygenDetail;
               if (_cursor.isNull(_cursorIndexOfOxygenDetail)) {
                  _tmpOxygenDetail = null;
               } else {
                  _tmpOxygenDetail = _cursor.getString(_cursorIndexOfOxygenDetail);
               }

               String _tmpBloodPressureDetail;
               if (_cursor.isNull(_cursorIndexOfBloodPressureDetail)) {
                  _tmpBloodPressureDetail = null;
               } else {
                  _tmpBloodPressureDetail = _cursor.getString(_cursorIndexOfBloodPressureDetail);
               }

               long _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
               _item = new OxygenBPCount(_tmpId, _tmpDeviceTypeId, _tmpDeviceId, _tmpDeviceUUID, _tmpUserId, _tmpDay, _tmpTimeZone, _tmpOxygenDetail, _tmpBloodPressureDetail, _tmpSyncTime);
               _result.add(_item);
            }

            List _rows = _result;
            return _rows;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns an open cursor over at most one row, for exactly the given day and time zone. The
    * caller owns the cursor and must close it.
    */
   @Override
   public Cursor getByDayCursor(String userId, String deviceTypeId, String deviceUUID, String day, int timeZone) {
      var _sql = "SELECT * FROM OxygenBPCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =?  ORDER BY day limit 1";
      var _statement = RoomSQLiteQuery.acquire(_sql, 6);
      if (userId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userId);
      }

      if (deviceTypeId == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, deviceTypeId);
      }

      if (deviceUUID == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, deviceUUID);
      }

      // the same day is bound as both lower and upper bound
      if (day == null) {
         _statement.bindNull(4);
      } else {
         _statement.bindString(4, day);
      }

      if (day == null) {
         _statement.bindNull(5);
      } else {
         _statement.bindString(5, day);
      }

      // timeZone is widened from int to long and must equal the stored value exactly.
      _statement.bindLong(6, timeZone);
      return this.db.query(_statement);
   }

   @Override
   public void updateSyncTime(long syncTime, String userId, List<Integer> idList) {
      db.assertNotSuspendingTransaction();
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("UPDATE OxygenBPCount SET syncTime=");
      _stringBuilder.append("?");
      _stringBuilder.append("  WHERE userId =");
      _stringBuilder.append("?");
      // 'ID' matches the id column because SQLite identifiers are not case-sensitive.
      _stringBuilder.append(" AND ID in (");
      int _inputSize = idList.size();
      // Appends one '?' per id, separated by commas: three ids give 'IN (?,?,?)', and the loop
      // below binds them at positions 3, 4 and 5.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      var _sql = _stringBuilder.toString();
      var _stmt = db.compileStatement(_sql);
      // A syncTime of 0 would leave these rows matching getUnsynced's syncTime = 0 test, so they
      // would be returned again.
      _stmt.bindLong(1, syncTime);
      if (userId == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, userId);
      }

      // Positions 1 and 2 hold syncTime and userId, so ids start at 3 and advance once per
      // element, in step with the placeholders. A null element binds NULL and matches no row.
      int _argIndex = 3;

      for(Integer _item : idList) {
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item.intValue());
         }

         ++_argIndex;
      }

      // The statement runs between db.beginTransaction() and db.setTransactionSuccessful(). db.endTransaction() sits in finally so it runs whether or
      // not p() throws; the same order is used by every write below.
      db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   @Override
   public void insert(OxygenBPCount... records) {
      db.assertNotSuspendingTransaction();
      db.beginTransaction();

      try {
         this.insertAdapter.insert(records);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }

   @Override
   public void updateDeviceId(String userId, int deviceTypeId, String deviceUUID, long deviceId) {
      db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = updateDeviceIdStatement.acquire();
      _stmt.bindLong(1, deviceId);
      if (userId == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, userId);
      }

      _stmt.bindLong(3, deviceTypeId);
      if (deviceUUID == null) {
         _stmt.bindNull(4);
      } else {
         _stmt.bindString(4, deviceUUID);
      }

      db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         // release hands the shared statement back after db.endTransaction(), even if p() throws.
         updateDeviceIdStatement.release(_stmt);
      }

   }

   @Override
   public List<OxygenBPCount> getByDayRange(String userId, String deviceTypeId, String deviceUUID, String byDayStart, String byDayEnd, int timeZone) {
      var _sql = "SELECT * FROM OxygenBPCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day";
      var _statement = RoomSQLiteQuery.acquire(_sql, 6);
      if (userId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, userId);
      }

      if (deviceTypeId == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, deviceTypeId);
      }

      if (deviceUUID == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, deviceUUID);
      }

      if (byDayStart == null) {
         _statement.bindNull(4);
      } else {
         _statement.bindString(4, byDayStart);
      }

      if (byDayEnd == null) {
         _statement.bindNull(5);
      } else {
         _statement.bindString(5, byDayEnd);
      }

      _statement.bindLong(6, timeZone);
      db.assertNotSuspendingTransaction();
      var _cursor = DBUtil.query(db, _statement, false, null);

      try {
         var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         var _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
         var _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
         var _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
         var _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
         var _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
         var _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
         var _cursorIndexOfOxygenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "oxygenDetail");
         var _cursorIndexOfBloodPressureDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "bloodPressureDetail");
         var _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
         List<OxygenBPCount> _result = new ArrayList(_cursor.getCount());

         // Same single-pass loop as in getUnsynced: the inner loop reads every row, then the
         // method returns.
         while(true) {
            while(_cursor.moveToNext()) {
               OxygenBPCount _item;
               Integer _tmpId;
               if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
               }

               long _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
               long _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
               String _tmpDeviceUUID;
               if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
                  _tmpDeviceUUID = null;
               } else {
                  _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
               }

               String _tmpUserId;
               if (_cursor.isNull(_cursorIndexOfUserId)) {
                  _tmpUserId = null;
               } else {
                  _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
               }

               String _tmpDay;
               if (_cursor.isNull(_cursorIndexOfDay)) {
                  _tmpDay = null;
               } else {
                  _tmpDay = _cursor.getString(_cursorIndexOfDay);
               }

               int _tmpTimeZone = _cursor.getInt(_cursorIndexOfTimeZone);
               String _tmpOxygenDetail;
               if (_cursor.isNull(_cursorIndexOfOxygenDetail)) {
                  _tmpOxygenDetail = null;
               } else {
                  _tmpOxygenDetail = _cursor.getString(_cursorIndexOfOxygenDetail);
               }

               String _tmpBloodPressureDetail;
               if (_cursor.isNull(_cursorIndexOfBloodPressureDetail)) {
                  _tmpBloodPressureDetail = null;
               } else {
                  _tmpBloodPressureDetail = _cursor.getString(_cursorIndexOfBloodPressureDetail);
               }

               long _tmpSyncTime = _cursor.getLong(_cursorIndexOfSyncTime);
               _item = new OxygenBPCount(_tmpId, _tmpDeviceTypeId, _tmpDeviceId, _tmpDeviceUUID, _tmpUserId, _tmpDay, _tmpTimeZone, _tmpOxygenDetail, _tmpBloodPressureDetail, _tmpSyncTime);
               _result.add(_item);
            }

            List _rows = _result;
            return _rows;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   @Override
   public void deleteByDay(String deviceTypeId, String deviceUUID, String day, int timeZone, String userId) {
      db.assertNotSuspendingTransaction();
      // acquire hands out the cached compiled statement; the release in the finally block below
      // returns it so later calls can reuse it.
      SupportSQLiteStatement _stmt = deleteStatement.acquire();
      if (deviceTypeId == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, deviceTypeId);
      }

      if (deviceUUID == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, deviceUUID);
      }

      if (day == null) {
         _stmt.bindNull(3);
      } else {
         _stmt.bindString(3, day);
      }

      _stmt.bindLong(4, timeZone);
      if (userId == null) {
         _stmt.bindNull(5);
      } else {
         _stmt.bindString(5, userId);
      }

      db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         deleteStatement.release(_stmt);
      }

   }

   /**
    * Returns an empty list, so this DAO names no further classes.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
