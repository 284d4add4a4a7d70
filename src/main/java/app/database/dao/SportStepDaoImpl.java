/*
 * Stores and reads step samples that belong to a flow, identified by a flowId string. Writes go
 * through Room: insert uses an upsert adapter, and the two deletes reuse shared compiled
 * statements. Each write runs in its own transaction, which commits only if the statement
 * finishes. getPage reads one flow's rows in time order, 500 at a time, and maps each cursor row
 * into a new SportStepEntity, keeping NULL columns as null fields. All four operations call
 * assertNotSuspendingTransaction first, so they refuse to run inside a suspending transaction.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.SportStepEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO over SportStepEntity rows, each tied to a flowId.
 */
public final class SportStepDaoImpl implements SportStepDao {
   /**
    * Database handle shared by every operation; the adapter and both statements are built over it
    * in the constructor.
    */
   private final RoomDatabase db;
   /**
    * Builds the INSERT once and binds each entity's five fields by position, so the column order
    * in createQuery must match bind indexes 1 to 5.
    */
   private final EntityInsertionAdapter<SportStepEntity> insertAdapter;
   /**
    * One compiled DELETE, handed out by acquire and returned by release, so each call reuses it
    * instead of recompiling.
    */
   private final SharedSQLiteStatement deleteByFlowStatement;
   private final SharedSQLiteStatement deleteByTimeStatement;

   public SportStepDaoImpl(RoomDatabase __db) {
      this.db = __db;
      this.insertAdapter = new EntityInsertionAdapter<SportStepEntity>(__db) {
         @Override
         public String createQuery() {
            // A row that conflicts on a key is replaced rather than rejected. Each nullable field
            // is bound as NULL when absent.
            return "INSERT OR REPLACE INTO `SportStepEntity` (`id`,`flowId`,`time`,`steps`,`isPauseLocation`) VALUES (?,?,?,?,?)";
         }

         // Each field is checked for null before binding, because unboxing a null would throw;
         // numeric fields are bound with bindLong, widening the int values to long.
         @Override
         public void bind(SupportSQLiteStatement statement, SportStepEntity entity) {
            if (entity.getId() == null) {
               statement.bindNull(1);
            } else {
               // intValue runs only on the non-null branch, so a missing id never reaches
               // unboxing.
               statement.bindLong(1, entity.getId().intValue());
            }

            if (entity.getFlowId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getFlowId());
            }

            if (entity.getTime() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, entity.getTime());
            }

            if (entity.getSteps() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, entity.getSteps().intValue());
            }

            if (entity.isPauseLocation() == null) {
               statement.bindNull(5);
            } else {
               statement.bindLong(5, entity.isPauseLocation().intValue());
            }
         }
      };
      this.deleteByFlowStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // A null flowId is bound as NULL, and flowId = NULL is never true, so that call
            // deletes nothing.
            return "DELETE FROM SportStepEntity WHERE flowId =?";
         }
      };
      this.deleteByTimeStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Deletes the rows of one flow that lie outside [minTime, maxTime], keeping both
            // bounds. For example, with min 100 and max 200, times 99 and 201 go while 100 and 200
            // stay. Rows whose time is NULL are kept, since comparisons with NULL are never true.
            return "DELETE FROM SportStepEntity WHERE flowId =? AND (time <? OR time >?)";
         }
      };
   }

   @Override
   public void deleteByFlowId(String flowId) {
      this.db.assertNotSuspendingTransaction();
      var _stmt = this.deleteByFlowStatement.acquire();
      if (flowId == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, flowId);
      }

      // The transaction begins only after binding. endTransaction in the finally block rolls back
      // unless setTransactionSuccessful was reached, so a failed delete leaves the table
      // unchanged.
      this.db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
         // The statement is released only after the transaction ends, so it is not handed to
         // another caller while still in use.
         this.deleteByFlowStatement.release(_stmt);
      }

   }

   @Override
   public void deleteByTimeRange(String flowId, long minTime, long maxTime) {
      this.db.assertNotSuspendingTransaction();
      var _stmt = this.deleteByTimeStatement.acquire();
      if (flowId == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, flowId);
      }

      // The bounds are used as given. If minTime is greater than maxTime, for example 200 and 100,
      // every non-NULL time matches one side (150 is below 200), so all of the flow's timed rows
      // are deleted.
      _stmt.bindLong(2, minTime);
      _stmt.bindLong(3, maxTime);
      this.db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
         this.deleteByTimeStatement.release(_stmt);
      }

   }

   @Override
   public void insert(SportStepEntity entity) {
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      try {
         // Runs the INSERT OR REPLACE; if it throws, setTransactionSuccessful is skipped and
         // endTransaction rolls back.
         this.insertAdapter.insert(entity);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   @Override
   public List<SportStepEntity> getPage(String flowId, int offset) {
      // offset is the row offset; at most 500 rows are returned
      var _sql = "SELECT * FROM SportStepEntity WHERE flowId =? order by time limit ?,500";
      // Two bind slots: flowId first, then the offset. A null flowId matches no row and yields an
      // empty list. SQLite treats a negative offset as 0.
      var _statement = RoomSQLiteQuery.acquire(_sql, 2);
      if (flowId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, flowId);
      }

      // In "limit ?,500" SQLite reads the offset first and the count second, so offset 1000
      // returns rows 1001 to 1500 in time order. Rows with a NULL time sort first.
      _statement.bindLong(2, offset);
      this.db.assertNotSuspendingTransaction();
      var _cursor = DBUtil.query(this.db, _statement, false, null);

      try {
         var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         var _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
         var _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
         var _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
         var _cursorIndexOfIsPauseLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isPauseLocation");
         // Sized from the cursor's row count, which the LIMIT caps at 500.
         List<SportStepEntity> _result = new ArrayList(_cursor.getCount());

         while(true) {
            while(_cursor.moveToNext()) {
               // Every column is checked with isNull first, so that a NULL column becomes a null
               // field and is not read as a number.
               var _item = new SportStepEntity();
               Integer _tmpId;
               if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
               }

               _item.setId(_tmpId);
               String _tmpFlowId;
               if (_cursor.isNull(_cursorIndexOfFlowId)) {
                  _tmpFlowId = null;
               } else {
                  _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
               }

               _item.setFlowId(_tmpFlowId);
               Long _tmpTime;
               if (_cursor.isNull(_cursorIndexOfTime)) {
                  _tmpTime = null;
               } else {
                  _tmpTime = _cursor.getLong(_cursorIndexOfTime);
               }

               _item.setTime(_tmpTime);
               Integer _tmpSteps;
               if (_cursor.isNull(_cursorIndexOfSteps)) {
                  _tmpSteps = null;
               } else {
                  _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
               }

               _item.setSteps(_tmpSteps);
               Integer _tmpIsPauseLocation;
               if (_cursor.isNull(_cursorIndexOfIsPauseLocation)) {
                  _tmpIsPauseLocation = null;
               } else {
                  _tmpIsPauseLocation = _cursor.getInt(_cursorIndexOfIsPauseLocation);
               }

               _item.setIsPauseLocation(_tmpIsPauseLocation);
               _result.add(_item);
            }

            List _rows = _result;
            return _rows;
         }
      } finally {
         // The cursor is closed and the query released even if reading throws.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Collections.emptyList() is immutable, so callers cannot add to the returned list.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
