/*
 * Maps SleepEntity objects to and from rows of the SleepEntity table through Room, as the SleepDao
 * implementation. The constructor builds two statement adapters, one for insert-or-replace and one
 * for update by id, which bind the first nineteen placeholders in the same column order. The write
 * methods run those adapters inside a transaction. The three reads each acquire a pooled query,
 * bind their filters, read the cursor by column name into the SleepEntity constructor, and close
 * the cursor and release the query in a finally block. Every public method first asserts that it
 * is not inside a suspending transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.SleepEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepEntityDao
        implements SleepDao {
    /**
     * Runs every query here and owns the transactions that insert and update open and end.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every call to insert, so its query text and bind
     * order are fixed for the life of this object.
     */
    private final EntityInsertionAdapter<SleepEntity> insertAdapter;
    /**
     * Runs the UPDATE built below. Its handle call returns a count of changed rows, which update
     * ignores.
     */
    private final EntityDeletionOrUpdateAdapter<SleepEntity> updateAdapter;

    public SleepEntityDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // The column list in createQuery and the bind positions in bind must stay in step. Adding
        // a column means adding it to both, or values land in the wrong columns.
        this.insertAdapter = new EntityInsertionAdapter<SleepEntity>(roomDatabase) {

            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that collides on a unique or
                // primary key constraint, then write this one. Inserting the same key twice
                // therefore overwrites instead of throwing.
                return "INSERT OR REPLACE INTO `SleepEntity` (`deepSleepTime`,`lightSleepTime`,`wakeupTime`,`evalResult`,`userId`,`deviceId`,`startTime`,`endTime`,`timeZone`,`qualityList`,`hrList`,`updateTime`,`sleepQulity`,`remTime`,`score`,`restHr`,`sleepHrv`,`sleepDataInterval`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SleepEntity sleepEntity) {
                statement.bindLong(1, sleepEntity.getDeepSleepTime());
                statement.bindLong(2, sleepEntity.getLightSleepTime());
                statement.bindLong(3, sleepEntity.getWakeupTime());
                statement.bindLong(4, sleepEntity.getEvalResult());
                statement.bindLong(5, sleepEntity.getUserId());
                statement.bindLong(6, sleepEntity.getDeviceId());
                if (sleepEntity.getStartTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, sleepEntity.getStartTime());
                }
                if (sleepEntity.getEndTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, sleepEntity.getEndTime());
                }
                statement.bindLong(9, sleepEntity.getTimeZone());
                if (sleepEntity.getQualityList() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, sleepEntity.getQualityList());
                }
                if (sleepEntity.getHrList() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, sleepEntity.getHrList());
                }
                statement.bindLong(12, sleepEntity.getUpdateTime());
                statement.bindLong(13, sleepEntity.getSleepQulity());
                statement.bindLong(14, sleepEntity.getRemTime());
                statement.bindLong(15, sleepEntity.getScore());
                statement.bindLong(16, sleepEntity.getRestHr());
                statement.bindLong(17, sleepEntity.getSleepHrv());
                statement.bindLong(18, sleepEntity.getSleepDataInterval());
                // A non-null id is narrowed through intValue before binding. For example, id 42
                // binds 42 at position 19.
                if (sleepEntity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, sleepEntity.getId().intValue());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SleepEntity>(roomDatabase) {

            @Override
            public String createQuery() {
                // The query has twenty placeholders: 1 to 19 for the SET list, in the same order
                // as the insert, and 20 for WHERE id. OR ABORT makes a constraint violation cancel
                // this statement and undo its own changes.
                return "UPDATE OR ABORT `SleepEntity` SET `deepSleepTime` = ?,`lightSleepTime` = ?,`wakeupTime` = ?,`evalResult` = ?,`userId` = ?,`deviceId` = ?,`startTime` = ?,`endTime` = ?,`timeZone` = ?,`qualityList` = ?,`hrList` = ?,`updateTime` = ?,`sleepQulity` = ?,`remTime` = ?,`score` = ?,`restHr` = ?,`sleepHrv` = ?,`sleepDataInterval` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SleepEntity sleepEntity) {
                statement.bindLong(1, sleepEntity.getDeepSleepTime());
                statement.bindLong(2, sleepEntity.getLightSleepTime());
                statement.bindLong(3, sleepEntity.getWakeupTime());
                statement.bindLong(4, sleepEntity.getEvalResult());
                statement.bindLong(5, sleepEntity.getUserId());
                statement.bindLong(6, sleepEntity.getDeviceId());
                if (sleepEntity.getStartTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, sleepEntity.getStartTime());
                }
                if (sleepEntity.getEndTime() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, sleepEntity.getEndTime());
                }
                statement.bindLong(9, sleepEntity.getTimeZone());
                if (sleepEntity.getQualityList() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, sleepEntity.getQualityList());
                }
                if (sleepEntity.getHrList() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, sleepEntity.getHrList());
                }
                statement.bindLong(12, sleepEntity.getUpdateTime());
                statement.bindLong(13, sleepEntity.getSleepQulity());
                statement.bindLong(14, sleepEntity.getRemTime());
                statement.bindLong(15, sleepEntity.getScore());
                statement.bindLong(16, sleepEntity.getRestHr());
                statement.bindLong(17, sleepEntity.getSleepHrv());
                statement.bindLong(18, sleepEntity.getSleepDataInterval());
                if (sleepEntity.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, sleepEntity.getId().intValue());
                }
                // the id is bound a second time for the WHERE clause
                if (sleepEntity.getId() == null) {
                    // With a null id the WHERE clause compares id to NULL. That comparison is
                    // never true in SQL, so no row is updated.
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, sleepEntity.getId().intValue());
                }
            }
        };
    }

    /**
     * Returns an empty list because every column is read and written directly as a long, int,
     * String or Integer, so no type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public SleepEntity getByKey(long userId, long deviceId, String startTime, int timeZone) {
        // The four filters must all match, and limit 1 keeps at most one row. If startTime is
        // null, position 3 is bound to NULL. The equality test then never holds, and the method
        // returns null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SleepEntity WHERE userId =? AND deviceId = ?  AND startTime =?  AND timeZone =? limit 1", 4);
        query.bindLong(1, userId);
        query.bindLong(2, deviceId);
        if (startTime == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, startTime);
        }
        query.bindLong(4, timeZone);
        // Throws if called from inside a suspending transaction, and does so before the query
        // touches the database.
        this.database.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal. The returned cursor must be closed, which
        // the finally block below does on both success and exception.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Each column index is looked up by name once, before any row is read. This keeps the
            // mapping independent of the column order that SELECT * returns.
            int deepSleepTimeIndex = CursorUtil.getColumnIndex(cursor, "deepSleepTime");
            int lightSleepTimeIndex = CursorUtil.getColumnIndex(cursor, "lightSleepTime");
            int wakeupTimeIndex = CursorUtil.getColumnIndex(cursor, "wakeupTime");
            int evalResultIndex = CursorUtil.getColumnIndex(cursor, "evalResult");
            int userIdIndex = CursorUtil.getColumnIndex(cursor, "userId");
            int deviceIdIndex = CursorUtil.getColumnIndex(cursor, "deviceId");
            int startTimeIndex = CursorUtil.getColumnIndex(cursor, "startTime");
            int endTimeIndex = CursorUtil.getColumnIndex(cursor, "endTime");
            int timeZoneIndex = CursorUtil.getColumnIndex(cursor, "timeZone");
            int qualityListIndex = CursorUtil.getColumnIndex(cursor, "qualityList");
            int hrListIndex = CursorUtil.getColumnIndex(cursor, "hrList");
            int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "updateTime");
            int sleepQulityIndex = CursorUtil.getColumnIndex(cursor, "sleepQulity");
            int remTimeIndex = CursorUtil.getColumnIndex(cursor, "remTime");
            int scoreIndex = CursorUtil.getColumnIndex(cursor, "score");
            int restHrIndex = CursorUtil.getColumnIndex(cursor, "restHr");
            int sleepHrvIndex = CursorUtil.getColumnIndex(cursor, "sleepHrv");
            int sleepDataIntervalIndex = CursorUtil.getColumnIndex(cursor, "sleepDataInterval");
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            // Stays null when the cursor has no row, so a missing match reaches the caller as null
            // rather than an exception.
            SleepEntity sleepEntity = null;
            if (cursor.moveToFirst()) {
                // The arguments follow the SleepEntity constructor's parameter order, not the
                // table's. Nullable text columns and id are tested with isNull first. A non-null
                // id is boxed through Integer.valueOf.
                SleepEntity sleepEntity2 = new SleepEntity(cursor.getInt(deepSleepTimeIndex), cursor.getInt(lightSleepTimeIndex), cursor.getInt(wakeupTimeIndex), cursor.getInt(evalResultIndex), cursor.getLong(userIdIndex), cursor.getLong(deviceIdIndex), cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex), cursor.isNull(endTimeIndex) ? null : cursor.getString(endTimeIndex), cursor.getInt(timeZoneIndex), cursor.isNull(qualityListIndex) ? null : cursor.getString(qualityListIndex), cursor.isNull(hrListIndex) ? null : cursor.getString(hrListIndex), cursor.getLong(updateTimeIndex), cursor.getInt(sleepQulityIndex), cursor.getInt(remTimeIndex), cursor.getInt(scoreIndex), cursor.getInt(restHrIndex), cursor.getInt(sleepHrvIndex), cursor.getInt(sleepDataIntervalIndex), cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
                sleepEntity = sleepEntity2;
            }
            return sleepEntity;
        } finally {
            // The cursor is closed before the query is released. Release hands the RoomSQLiteQuery
            // back to Room's shared pool, so it must not be used after this point.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<SleepEntity> getAllDistinct() {
        // Skips rows whose updateTime equals 1. Rows are ordered by startTime compared as text, so
        // "10:00" sorts before "9:00". DISTINCT compares all selected columns, id included, and
        // takes no bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT * FROM SleepEntity WHERE updateTime != 1 ORDER BY startTime", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int deepSleepTimeIndex = CursorUtil.getColumnIndex(cursor, "deepSleepTime");
            int lightSleepTimeIndex = CursorUtil.getColumnIndex(cursor, "lightSleepTime");
            int wakeupTimeIndex = CursorUtil.getColumnIndex(cursor, "wakeupTime");
            int evalResultIndex = CursorUtil.getColumnIndex(cursor, "evalResult");
            int userIdIndex = CursorUtil.getColumnIndex(cursor, "userId");
            int deviceIdIndex = CursorUtil.getColumnIndex(cursor, "deviceId");
            int startTimeIndex = CursorUtil.getColumnIndex(cursor, "startTime");
            int endTimeIndex = CursorUtil.getColumnIndex(cursor, "endTime");
            int timeZoneIndex = CursorUtil.getColumnIndex(cursor, "timeZone");
            int qualityListIndex = CursorUtil.getColumnIndex(cursor, "qualityList");
            int hrListIndex = CursorUtil.getColumnIndex(cursor, "hrList");
            int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "updateTime");
            int sleepQulityIndex = CursorUtil.getColumnIndex(cursor, "sleepQulity");
            int remTimeIndex = CursorUtil.getColumnIndex(cursor, "remTime");
            int scoreIndex = CursorUtil.getColumnIndex(cursor, "score");
            int restHrIndex = CursorUtil.getColumnIndex(cursor, "restHr");
            int sleepHrvIndex = CursorUtil.getColumnIndex(cursor, "sleepHrv");
            int sleepDataIntervalIndex = CursorUtil.getColumnIndex(cursor, "sleepDataInterval");
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            // The list is sized from the row count. An empty result gives an empty list, never
            // null.
            ArrayList<SleepEntity> arrayList = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and stops when it returns false.
            while (cursor.moveToNext()) {
                arrayList.add(new SleepEntity(cursor.getInt(deepSleepTimeIndex), cursor.getInt(lightSleepTimeIndex), cursor.getInt(wakeupTimeIndex), cursor.getInt(evalResultIndex), cursor.getLong(userIdIndex), cursor.getLong(deviceIdIndex), cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex), cursor.isNull(endTimeIndex) ? null : cursor.getString(endTimeIndex), cursor.getInt(timeZoneIndex), cursor.isNull(qualityListIndex) ? null : cursor.getString(qualityListIndex), cursor.isNull(hrListIndex) ? null : cursor.getString(hrListIndex), cursor.getLong(updateTimeIndex), cursor.getInt(sleepQulityIndex), cursor.getInt(remTimeIndex), cursor.getInt(scoreIndex), cursor.getInt(restHrIndex), cursor.getInt(sleepHrvIndex), cursor.getInt(sleepDataIntervalIndex), cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex))));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public SleepEntity getByTimeRange(long userId, long deviceId, String startTime, String endTime, int timeZone) {
        // Matches the same way as getByKey, with endTime as an extra filter at position 4. A null
        // startTime or endTime binds NULL, and no row can match that.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM SleepEntity WHERE userId =? AND deviceId = ?  AND startTime =?  AND endTime =? AND timeZone =? limit 1", 5);
        query.bindLong(1, userId);
        query.bindLong(2, deviceId);
        if (startTime == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, startTime);
        }
        if (endTime == null) {
            query.bindNull(4);
        } else {
            query.bindString(4, endTime);
        }
        query.bindLong(5, timeZone);
        // Same guard and query call as in getByKey. The cursor and pooled query are again freed in
        // the finally block.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int deepSleepTimeIndex = CursorUtil.getColumnIndex(cursor, "deepSleepTime");
            int lightSleepTimeIndex = CursorUtil.getColumnIndex(cursor, "lightSleepTime");
            int wakeupTimeIndex = CursorUtil.getColumnIndex(cursor, "wakeupTime");
            int evalResultIndex = CursorUtil.getColumnIndex(cursor, "evalResult");
            int userIdIndex = CursorUtil.getColumnIndex(cursor, "userId");
            int deviceIdIndex = CursorUtil.getColumnIndex(cursor, "deviceId");
            int startTimeIndex = CursorUtil.getColumnIndex(cursor, "startTime");
            int endTimeIndex = CursorUtil.getColumnIndex(cursor, "endTime");
            int timeZoneIndex = CursorUtil.getColumnIndex(cursor, "timeZone");
            int qualityListIndex = CursorUtil.getColumnIndex(cursor, "qualityList");
            int hrListIndex = CursorUtil.getColumnIndex(cursor, "hrList");
            int updateTimeIndex = CursorUtil.getColumnIndex(cursor, "updateTime");
            int sleepQulityIndex = CursorUtil.getColumnIndex(cursor, "sleepQulity");
            int remTimeIndex = CursorUtil.getColumnIndex(cursor, "remTime");
            int scoreIndex = CursorUtil.getColumnIndex(cursor, "score");
            int restHrIndex = CursorUtil.getColumnIndex(cursor, "restHr");
            int sleepHrvIndex = CursorUtil.getColumnIndex(cursor, "sleepHrv");
            int sleepDataIntervalIndex = CursorUtil.getColumnIndex(cursor, "sleepDataInterval");
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            // Null is returned when nothing matches. Otherwise the first row is mapped exactly as
            // in getByKey.
            SleepEntity sleepEntity = null;
            if (cursor.moveToFirst()) {
                SleepEntity sleepEntity2 = new SleepEntity(cursor.getInt(deepSleepTimeIndex), cursor.getInt(lightSleepTimeIndex), cursor.getInt(wakeupTimeIndex), cursor.getInt(evalResultIndex), cursor.getLong(userIdIndex), cursor.getLong(deviceIdIndex), cursor.isNull(startTimeIndex) ? null : cursor.getString(startTimeIndex), cursor.isNull(endTimeIndex) ? null : cursor.getString(endTimeIndex), cursor.getInt(timeZoneIndex), cursor.isNull(qualityListIndex) ? null : cursor.getString(qualityListIndex), cursor.isNull(hrListIndex) ? null : cursor.getString(hrListIndex), cursor.getLong(updateTimeIndex), cursor.getInt(sleepQulityIndex), cursor.getInt(remTimeIndex), cursor.getInt(scoreIndex), cursor.getInt(restHrIndex), cursor.getInt(sleepHrvIndex), cursor.getInt(sleepDataIntervalIndex), cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)));
                sleepEntity = sleepEntity2;
            }
            return sleepEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void insert(SleepEntity sleepEntity) {
        this.database.assertNotSuspendingTransaction();
        // The transaction wraps the single insert. setTransactionSuccessful is reached only if the
        // insert returns normally. If it throws, endTransaction rolls the change back and the
        // exception propagates.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(sleepEntity);
            // Marks the work to be committed. It must come before endTransaction, or that call
            // discards the insert.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(SleepEntity sleepEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the entity's fields and executes the UPDATE. The affected-row count it
            // returns is dropped, so callers cannot tell whether any row matched.
            this.updateAdapter.handle(sleepEntity);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs whether or not handle threw. It commits if setTransactionSuccessful was reached
            // and rolls back otherwise.
            this.database.endTransaction();
        }
    }
}
