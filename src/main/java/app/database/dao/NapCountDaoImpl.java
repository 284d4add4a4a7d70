/*
 * Reads and writes GoMoreNapCount rows in a Room database. insert and update run adapters that the
 * constructor builds once, and deleteByKey reuses one compiled DELETE statement. findLatest,
 * findByDay and findAllUnsynced run their own queries and copy each cursor row into a new
 * GoMoreNapCount, field by field. Every method first calls assertNotSuspendingTransaction, and
 * every write runs in its own transaction, so a failure rolls that write back. The three readers
 * share one column mapping, so a column change must be made in all three readers and in both bind
 * methods.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.zalvelio.www.database.entity.GoMoreNapCount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NapCountDaoImpl implements GoMoreNapCountDao {
    /**
     * The one database that every adapter, statement and query here is built on; every transaction
     * below opens and closes on it.
     */
    private final RoomDatabase database;

    /**
     * Compiled insert for whole entities, filled by the bind method below; only insert uses it.
     */
    private final EntityInsertionAdapter<GoMoreNapCount> insertionAdapter;

    /**
     * Compiled update that matches rows by id; only update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<GoMoreNapCount> updateAdapter;

    /**
     * A single reusable DELETE statement. deleteByKey must acquire it before binding and release
     * it afterwards so the next call can reuse it.
     */
    private final SharedSQLiteStatement deleteAdapter;

    /**
     * Builds the three write helpers once; nothing runs against the database until a method is
     * called.
     */
    public NapCountDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<GoMoreNapCount>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: if the new row collides with an existing one on a unique key,
                // the old row is removed and the new one written. Inserting the same entity twice
                // therefore leaves one row and raises no error.
                return "INSERT OR REPLACE INTO `GoMoreNapCount` (`id`,`deviceTypeId`,`deviceId`,`deviceUUID`,`userId`,`timeZone`,`syncTime`,`day`,`sleep_start_time`,`sleep_end_time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GoMoreNapCount entity) {
                // A null id is bound as SQL NULL rather than skipped, so all ten placeholders are
                // always filled.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // deviceTypeId and deviceId are bound as longs with no null branch, unlike the
                // string columns around them.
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
                if (entity.getTimeZone() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTimeZone());
                }
                // syncTime also has no null branch; findAllUnsynced later filters on this value.
                statement.bindLong(7, entity.getSyncTime());
                if (entity.getDay() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDay());
                }
                if (entity.getSleep_start_time() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getSleep_start_time());
                }
                if (entity.getSleep_end_time() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getSleep_end_time());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<GoMoreNapCount>(database) {
            @Override
            public String createQuery() {
                // Eleven placeholders: the ten new column values, then the id for the WHERE
                // clause. OR ABORT makes a constraint violation abort this statement and throw
                // instead of replacing rows.
                return "UPDATE OR ABORT `GoMoreNapCount` SET `id` = ?,`deviceTypeId` = ?,`deviceId` = ?,`deviceUUID` = ?,`userId` = ?,`timeZone` = ?,`syncTime` = ?,`day` = ?,`sleep_start_time` = ?,`sleep_end_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GoMoreNapCount entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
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
                if (entity.getTimeZone() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTimeZone());
                }
                statement.bindLong(7, entity.getSyncTime());
                if (entity.getDay() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getDay());
                }
                if (entity.getSleep_start_time() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getSleep_start_time());
                }
                if (entity.getSleep_end_time() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getSleep_end_time());
                }
                // The eleventh value repeats the id. If the id is null, WHERE id = NULL is never
                // true in SQL, so the update changes no row and raises no error.
                if (entity.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getId());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes only rows that match all five key columns; a row that differs in any one
                // of them is kept.
                return "DELETE FROM GoMoreNapCount WHERE deviceTypeId =? AND deviceUUID =? AND day =? AND timeZone =? AND userId =?";
            }
        };
    }

    /**
     * Returns an empty list because no Room type converters are needed: each column is read and
     * bound directly as a long, int or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public GoMoreNapCount findLatest(String userId, String deviceTypeId, String deviceUUID) {
        final String _sql = "SELECT * FROM GoMoreNapCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? ORDER BY day DESC limit 1";
        // Takes a pooled query object sized for three arguments; the finally block below must
        // release it so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // A null argument is bound as NULL. Since userId = NULL is never true, passing null for
        // any of the three filters returns null instead of matching rows that hold null.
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
        // Room throws here if the calling thread is inside a suspending transaction, where this
        // blocking query is not allowed.
        database.assertNotSuspendingTransaction();
        // Runs the query directly, without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is looked up by name once before any row is read; a missing column
            // throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfSleepStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_start_time");
            final int _cursorIndexOfSleepEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_end_time");
            final GoMoreNapCount _result;
            // LIMIT 1 leaves at most one row, and an empty cursor makes the method return null.
            if (_cursor.moveToFirst()) {
                _result = new GoMoreNapCount();
                final Integer _tmpId;
                // id is nullable, so SQL NULL becomes a null Integer rather than 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final long _tmpDeviceTypeId;
                // deviceTypeId and deviceId are read as primitive longs without a null check.
                _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
                _result.setDeviceTypeId(_tmpDeviceTypeId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final String _tmpDeviceUUID;
                if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
                    _tmpDeviceUUID = null;
                } else {
                    _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
                }
                _result.setDeviceUUID(_tmpDeviceUUID);
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final String _tmpTimeZone;
                if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                    _tmpTimeZone = null;
                } else {
                    _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                }
                _result.setTimeZone(_tmpTimeZone);
                final int _tmpSyncTime;
                // syncTime is read as an int with no null check.
                _tmpSyncTime = _cursor.getInt(_cursorIndexOfSyncTime);
                _result.setSyncTime(_tmpSyncTime);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _result.setDay(_tmpDay);
                final String _tmpSleep_start_time;
                if (_cursor.isNull(_cursorIndexOfSleepStartTime)) {
                    _tmpSleep_start_time = null;
                } else {
                    _tmpSleep_start_time = _cursor.getString(_cursorIndexOfSleepStartTime);
                }
                _result.setSleep_start_time(_tmpSleep_start_time);
                final String _tmpSleep_end_time;
                if (_cursor.isNull(_cursorIndexOfSleepEndTime)) {
                    _tmpSleep_end_time = null;
                } else {
                    _tmpSleep_end_time = _cursor.getString(_cursorIndexOfSleepEndTime);
                }
                _result.setSleep_end_time(_tmpSleep_end_time);
            } else {
                _result = null;
            }
            // The finally block still runs after this return, so the cursor and statement are
            // released.
            return _result;
        } finally {
            // Closes the result set and then returns the query object to Room's pool; both steps
            // run even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<GoMoreNapCount> findAllUnsynced() {
        // syncTime != 1 keeps rows holding 0, 2 or any other value. A row with a NULL syncTime
        // would be skipped, because NULL != 1 is not true in SQL. ORDER BY day sorts the day
        // strings as text.
        final String _sql = "SELECT DISTINCT * FROM GoMoreNapCount WHERE syncTime != 1 ORDER BY day";
        // The query takes no arguments, so nothing is bound before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfSleepStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_start_time");
            final int _cursorIndexOfSleepEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_end_time");
            // Sized to the row count up front so the list does not grow while rows are added.
            final List<GoMoreNapCount> _result = new ArrayList<GoMoreNapCount>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row exactly once,
            // including the first.
            while (_cursor.moveToNext()) {
                final GoMoreNapCount _item;
                _item = new GoMoreNapCount();
                final Integer _tmpId;
                // Applies the same field-by-field mapping as findLatest to each row in turn.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final long _tmpDeviceTypeId;
                _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
                _item.setDeviceTypeId(_tmpDeviceTypeId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpDeviceId);
                final String _tmpDeviceUUID;
                if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
                    _tmpDeviceUUID = null;
                } else {
                    _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
                }
                _item.setDeviceUUID(_tmpDeviceUUID);
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _item.setUserId(_tmpUserId);
                final String _tmpTimeZone;
                if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                    _tmpTimeZone = null;
                } else {
                    _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                }
                _item.setTimeZone(_tmpTimeZone);
                final int _tmpSyncTime;
                _tmpSyncTime = _cursor.getInt(_cursorIndexOfSyncTime);
                _item.setSyncTime(_tmpSyncTime);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _item.setDay(_tmpDay);
                final String _tmpSleep_start_time;
                if (_cursor.isNull(_cursorIndexOfSleepStartTime)) {
                    _tmpSleep_start_time = null;
                } else {
                    _tmpSleep_start_time = _cursor.getString(_cursorIndexOfSleepStartTime);
                }
                _item.setSleep_start_time(_tmpSleep_start_time);
                final String _tmpSleep_end_time;
                if (_cursor.isNull(_cursorIndexOfSleepEndTime)) {
                    _tmpSleep_end_time = null;
                } else {
                    _tmpSleep_end_time = _cursor.getString(_cursorIndexOfSleepEndTime);
                }
                _item.setSleep_end_time(_tmpSleep_end_time);
                // Each row becomes its own new object; the list shares no instances.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public GoMoreNapCount findByDay(String userId, String deviceTypeId, String deviceUUID,
                                    String day, int timeZone) {
        // day >=? AND day <=? with the same value bound to both is an exact match. If day is "d",
        // only rows whose day equals "d" pass.
        final String _sql = "SELECT * FROM GoMoreNapCount WHERE userId =? AND deviceTypeId =?  AND deviceUUID =? AND day >=? AND day <=? AND timeZone =? ORDER BY day limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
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
        // The day string fills placeholder 4, the lower bound.
        if (day == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, day);
        }
        // The same string fills placeholder 5, the upper bound. A null day makes both comparisons
        // fail, so nothing matches.
        if (day == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, day);
        }
        // timeZone is the only primitive argument, so it is bound as a long with no null case.
        _statement.bindLong(6, timeZone);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDeviceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeId");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfDeviceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUUID");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
            final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
            final int _cursorIndexOfSleepStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_start_time");
            final int _cursorIndexOfSleepEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sleep_end_time");
            final GoMoreNapCount _result;
            // If several rows share the same day, LIMIT 1 keeps only one of them and the others
            // are not returned.
            if (_cursor.moveToFirst()) {
                _result = new GoMoreNapCount();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final long _tmpDeviceTypeId;
                _tmpDeviceTypeId = _cursor.getLong(_cursorIndexOfDeviceTypeId);
                _result.setDeviceTypeId(_tmpDeviceTypeId);
                final long _tmpDeviceId;
                _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpDeviceId);
                final String _tmpDeviceUUID;
                if (_cursor.isNull(_cursorIndexOfDeviceUUID)) {
                    _tmpDeviceUUID = null;
                } else {
                    _tmpDeviceUUID = _cursor.getString(_cursorIndexOfDeviceUUID);
                }
                _result.setDeviceUUID(_tmpDeviceUUID);
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                _result.setUserId(_tmpUserId);
                final String _tmpTimeZone;
                if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                    _tmpTimeZone = null;
                } else {
                    _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
                }
                _result.setTimeZone(_tmpTimeZone);
                final int _tmpSyncTime;
                _tmpSyncTime = _cursor.getInt(_cursorIndexOfSyncTime);
                _result.setSyncTime(_tmpSyncTime);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _result.setDay(_tmpDay);
                final String _tmpSleep_start_time;
                if (_cursor.isNull(_cursorIndexOfSleepStartTime)) {
                    _tmpSleep_start_time = null;
                } else {
                    _tmpSleep_start_time = _cursor.getString(_cursorIndexOfSleepStartTime);
                }
                _result.setSleep_start_time(_tmpSleep_start_time);
                final String _tmpSleep_end_time;
                if (_cursor.isNull(_cursorIndexOfSleepEndTime)) {
                    _tmpSleep_end_time = null;
                } else {
                    _tmpSleep_end_time = _cursor.getString(_cursorIndexOfSleepEndTime);
                }
                _result.setSleep_end_time(_tmpSleep_end_time);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(GoMoreNapCount device) {
        database.assertNotSuspendingTransaction();
        // The update runs in its own transaction. If handle throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the transaction back.
        database.beginTransaction();
        try {
            // handle binds and runs the UPDATE; this void method does not pass on the count of
            // changed rows that handle returns.
            updateAdapter.handle(device);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByKey(long deviceTypeId, String deviceUUID, String day, String timeZone,
                            String userId) {
        database.assertNotSuspendingTransaction();
        // Takes the shared DELETE statement; the finally block releases it after the transaction
        // ends, even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        // Binding follows the order of the WHERE clause: deviceTypeId, deviceUUID, day, timeZone,
        // userId.
        _stmt.bindLong(1, deviceTypeId);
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
        if (timeZone == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, timeZone);
        }
        if (userId == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, userId);
        }
        // Binding happens before the transaction opens; only the execution runs inside it.
        database.beginTransaction();
        try {
            // Returns the number of rows removed, which this method does not pass on.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released only after endTransaction, so the statement is not handed out for reuse
            // while still in use.
            deleteAdapter.release(_stmt);
        }
    }

    @Override
    public void insert(GoMoreNapCount... device) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Binds each entity in turn and runs it through the INSERT OR REPLACE statement.
            insertionAdapter.insert(device);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
