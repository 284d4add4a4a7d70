/*
 * Stores and reads rows of the AdEntity table through a Room database. An insert-or-replace
 * adapter and a shared delete statement are built once in the constructor and reused. Each read
 * builds and binds its own query, selecting rows whose startTime is at or before a given time and
 * whose endTime is at or after it, for one location or a set of locations, latest startTime first.
 * The blocking reads open a cursor, map every row field by field into an AdEntity, then close the
 * cursor and release the query. The LiveData read keeps its bound query and reruns it whenever the
 * table changes.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.AdEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements AdDao on the database passed to the constructor. The two writes each run in a
 * transaction begun and ended inside the method. The three reads are single SELECT statements that
 * share the same column-to-field mapping.
 */
@SuppressWarnings("unchecked")
public final class AdEntityDaoImpl implements AdDao {
    /**
     * The database that every statement and query runs on. It also supplies the transaction calls
     * and the invalidation tracker that drives the LiveData query.
     */
    private final RoomDatabase database;

    /**
     * Holder for the insert statement, reused for every entity passed to insertAll. Its bind order
     * must follow the column list in createQuery, so adding or moving a column means changing both
     * places.
     */
    private final EntityInsertionAdapter<AdEntity> insertionAdapter;

    /**
     * Holder for the delete statement, shared across deleteAll calls. Each acquire must be paired
     * with a release so the statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds the two reusable statement holders on the same database reference that the reads use.
     */
    public AdEntityDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<AdEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides with an existing one on a unique or primary
                // key replaces it instead of making the insert fail. The fifteen columns line up
                // one to one with placeholder indexes 1 to 15 in bind.
                return "INSERT OR REPLACE INTO `AdEntity` (`id`,`locationId`,`type`,`webUrl`,`title`,`content`,`picPath`,`picMd5`,`startTime`,`endTime`,`showSecond`,`showRepeatDay`,`showRepeatCount`,`isShare`,`shareContent`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 15 in the column order of createQuery. Int fields are bound
            // directly, while each String field is checked first so that a null is stored as SQL
            // NULL instead of being passed to bindString.
            @Override
            public void bind(SupportSQLiteStatement stmt, AdEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getLocationId());
                stmt.bindLong(3, value.getType());
                if (value.getWebUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWebUrl());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContent());
                }
                if (value.getPicPath() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPicPath());
                }
                if (value.getPicMd5() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPicMd5());
                }
                if (value.getStartTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStartTime());
                }
                if (value.getEndTime() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEndTime());
                }
                // Columns 11 to 13 come from primitive int getters, so they need no null check.
                stmt.bindLong(11, value.getShowSecond());
                stmt.bindLong(12, value.getShowRepeatDay());
                stmt.bindLong(13, value.getShowRepeatCount());
                final Integer _tmp;
                // isShare returns a boxed Integer, so a missing value stays null and is written as
                // NULL in column 14. Unboxing a null would throw instead.
                _tmp = value.isShare() == null ? null : value.isShare();
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, _tmp);
                }
                if (value.getShareContent() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getShareContent());
                }
            }
        };
        // The delete needs no arguments, so one compiled statement can be reused by every
        // deleteAll call.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The always-true condition makes the statement remove every row of the table.
                final String _query = "DELETE FROM AdEntity WHERE 1 = 1";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because every column maps to an int, an Integer or a String, so no
     * type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final AdEntity[] entities) {
        // Room's check that this blocking call is not made from inside a suspending coroutine
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // All rows go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the whole batch back, so a partial array is never
        // stored.
        this.database.beginTransaction();
        try {
            // Elements are bound and executed in array order. Because of REPLACE, a later element
            // that collides on a unique key with an earlier one from the same array overwrites it.
            this.insertionAdapter.insert(entities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in the finally
        // block after it ends. That way it returns to the shared holder even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The count of deleted rows that this returns is not used, and an empty table is not
            // an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Returns a LiveData of the rows active at time for any of the given locations. The SQL is
     * built and bound once here. The callable below reruns that same query each time the table
     * changes while the LiveData is observed.
     */
    @Override
    public LiveData<List<AdEntity>> observeActiveByLocations(final String time, final int[] locationId) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM AdEntity WHERE startTime<=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND endTime>=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND locationId in (");
        // A null locationId array throws NullPointerException here, before any query is acquired.
        final int _inputSize = locationId.length;
        // Writes one comma-separated "?" per location. For {3, 7} the SQL ends "locationId in
        // (?,?) ORDER BY startTime DESC". An empty array leaves "in ()".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY startTime DESC");
        final String _sql = _stringBuilder.toString();
        // Two slots hold the time, which is bound twice, plus one slot per location. So {3, 7}
        // gives 4 and an empty array gives 2.
        final int _argCount = 2 + _inputSize;
        // Takes a query object sized for argCount slots. It must be released to be reused, which
        // here happens only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The same time fills both placeholders. A null time binds NULL to both, and since no
        // comparison with NULL is true, no row can match.
        if (time == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, time);
        }
        _argIndex = 2;
        if (time == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, time);
        }
        // Location ids start at slot 3 and advance by one per element. For {3, 7}, slot 3 gets 3
        // and slot 4 gets 7; their order does not change which rows match the IN list.
        _argIndex = 3;
        for (int _item : locationId) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Naming only the AdEntity table means writes to other tables do not rerun the query. The
        // false argument means the callable is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"AdEntity"}, false, new Callable<List<AdEntity>>() {
            @Override
            public List<AdEntity> call() throws Exception {
                // Each run opens a new cursor on the same bound statement. The statement is not
                // released here because later reruns still need it.
                final Cursor _cursor = DBUtil.query(AdEntityDaoImpl.this.database, _statement, false, null);
                try {
                    // Column indexes are looked up by name on each run, so the mapping does not
                    // depend on the table's column order. A missing column throws rather than
                    // filling the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picPath");
                    final int _cursorIndexOfPicMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "picMd5");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
                    final int _cursorIndexOfShowSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "showSecond");
                    final int _cursorIndexOfShowRepeatDay = CursorUtil.getColumnIndexOrThrow(_cursor, "showRepeatDay");
                    final int _cursorIndexOfShowRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "showRepeatCount");
                    final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
                    final int _cursorIndexOfShareContent = CursorUtil.getColumnIndexOrThrow(_cursor, "shareContent");
                    // Sized from the cursor's row count. An empty result yields an empty list,
                    // never null.
                    final List<AdEntity> _result = new ArrayList<AdEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AdEntity _item;
                        final int _tmpId;
                        // Integer columns are read with getInt without a null check. String
                        // columns and isShare check isNull first, so SQL NULL stays null in the
                        // entity.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpLocationId;
                        _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final String _tmpWebUrl;
                        if (_cursor.isNull(_cursorIndexOfWebUrl)) {
                            _tmpWebUrl = null;
                        } else {
                            _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final String _tmpPicPath;
                        if (_cursor.isNull(_cursorIndexOfPicPath)) {
                            _tmpPicPath = null;
                        } else {
                            _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
                        }
                        final String _tmpPicMd5;
                        if (_cursor.isNull(_cursorIndexOfPicMd5)) {
                            _tmpPicMd5 = null;
                        } else {
                            _tmpPicMd5 = _cursor.getString(_cursorIndexOfPicMd5);
                        }
                        final String _tmpStartTime;
                        if (_cursor.isNull(_cursorIndexOfStartTime)) {
                            _tmpStartTime = null;
                        } else {
                            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                        }
                        final String _tmpEndTime;
                        if (_cursor.isNull(_cursorIndexOfEndTime)) {
                            _tmpEndTime = null;
                        } else {
                            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                        }
                        final int _tmpShowSecond;
                        _tmpShowSecond = _cursor.getInt(_cursorIndexOfShowSecond);
                        final int _tmpShowRepeatDay;
                        _tmpShowRepeatDay = _cursor.getInt(_cursorIndexOfShowRepeatDay);
                        final int _tmpShowRepeatCount;
                        _tmpShowRepeatCount = _cursor.getInt(_cursorIndexOfShowRepeatCount);
                        final Integer _tmpIsShare;
                        // Reading isShare as a boxed Integer keeps a NULL column null, which
                        // matches how bind writes a null isShare.
                        if (_cursor.isNull(_cursorIndexOfIsShare)) {
                            _tmpIsShare = null;
                        } else {
                            _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare);
                        }
                        final String _tmpShareContent;
                        if (_cursor.isNull(_cursorIndexOfShareContent)) {
                            _tmpShareContent = null;
                        } else {
                            _tmpShareContent = _cursor.getString(_cursorIndexOfShareContent);
                        }
                        // The constructor arguments follow the same fifteen-column order as the
                        // insert, from id to shareContent.
                        _item = new AdEntity(_tmpId,_tmpLocationId,_tmpType,_tmpWebUrl,_tmpTitle,_tmpContent,_tmpPicPath,_tmpPicMd5,_tmpStartTime,_tmpEndTime,_tmpShowSecond,_tmpShowRepeatDay,_tmpShowRepeatCount,_tmpIsShare,_tmpShareContent);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if mapping throws, while the bound
                    // statement stays alive for the next run.
                    _cursor.close();
                }
            }

            // The query stays bound for the LiveData's lifetime and is released only when the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the single row active at time for one location, or null when none matches. With
     * ORDER BY startTime DESC and limit 1, that row is the match with the latest startTime.
     */
    @Override
    public AdEntity getActiveByLocation(String time, int locationId) {
        final String _sql = "SELECT * FROM AdEntity WHERE startTime<=? AND endTime>=? AND locationId =? ORDER BY startTime DESC limit 1";
        // Exactly three slots: the time twice and the location id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (time == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, time);
        }
        _argIndex = 2;
        if (time == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, time);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex,locationId);
        // The check runs after binding but before the query, since binding only fills the query
        // object and does not touch the database.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picPath");
            final int _cursorIndexOfPicMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "picMd5");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfShowSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "showSecond");
            final int _cursorIndexOfShowRepeatDay = CursorUtil.getColumnIndexOrThrow(_cursor, "showRepeatDay");
            final int _cursorIndexOfShowRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "showRepeatCount");
            final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
            final int _cursorIndexOfShareContent = CursorUtil.getColumnIndexOrThrow(_cursor, "shareContent");
            final AdEntity _result;
            // moveToFirst is false on an empty result, which leads to the null branch. Because of
            // limit 1, at most one row can be read here.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpLocationId;
                _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpWebUrl;
                if (_cursor.isNull(_cursorIndexOfWebUrl)) {
                    _tmpWebUrl = null;
                } else {
                    _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpPicPath;
                if (_cursor.isNull(_cursorIndexOfPicPath)) {
                    _tmpPicPath = null;
                } else {
                    _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
                }
                final String _tmpPicMd5;
                if (_cursor.isNull(_cursorIndexOfPicMd5)) {
                    _tmpPicMd5 = null;
                } else {
                    _tmpPicMd5 = _cursor.getString(_cursorIndexOfPicMd5);
                }
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                final String _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                }
                final int _tmpShowSecond;
                _tmpShowSecond = _cursor.getInt(_cursorIndexOfShowSecond);
                final int _tmpShowRepeatDay;
                _tmpShowRepeatDay = _cursor.getInt(_cursorIndexOfShowRepeatDay);
                final int _tmpShowRepeatCount;
                _tmpShowRepeatCount = _cursor.getInt(_cursorIndexOfShowRepeatCount);
                final Integer _tmpIsShare;
                if (_cursor.isNull(_cursorIndexOfIsShare)) {
                    _tmpIsShare = null;
                } else {
                    _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare);
                }
                final String _tmpShareContent;
                if (_cursor.isNull(_cursorIndexOfShareContent)) {
                    _tmpShareContent = null;
                } else {
                    _tmpShareContent = _cursor.getString(_cursorIndexOfShareContent);
                }
                _result = new AdEntity(_tmpId,_tmpLocationId,_tmpType,_tmpWebUrl,_tmpTitle,_tmpContent,_tmpPicPath,_tmpPicMd5,_tmpStartTime,_tmpEndTime,_tmpShowSecond,_tmpShowRepeatDay,_tmpShowRepeatCount,_tmpIsShare,_tmpShareContent);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Unlike the LiveData read, this query is released right after its single use so it
            // can be taken again by a later acquire.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking counterpart of observeActiveByLocations, with the same SQL, binding and row
     * mapping. It runs once on the calling thread and returns a list ordered by startTime
     * descending, empty when nothing matches.
     */
    @Override
    public List<AdEntity> getActiveByLocations(String time, int[] locationId) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM AdEntity WHERE startTime<=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND endTime>=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND locationId in (");
        // A null array throws here. The placeholder count equals the array length, so three ids
        // give "in (?,?,?)" and five arguments in all.
        final int _inputSize = locationId.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY startTime DESC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (time == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, time);
        }
        _argIndex = 2;
        if (time == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, time);
        }
        // Slots 1 and 2 already hold the time, so location ids are bound from slot 3 up to slot 2
        // + length.
        _argIndex = 3;
        for (int _item : locationId) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // As in the single-location read, the check comes after binding and before the query opens
        // a cursor.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webUrl");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picPath");
            final int _cursorIndexOfPicMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "picMd5");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfShowSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "showSecond");
            final int _cursorIndexOfShowRepeatDay = CursorUtil.getColumnIndexOrThrow(_cursor, "showRepeatDay");
            final int _cursorIndexOfShowRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "showRepeatCount");
            final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "isShare");
            final int _cursorIndexOfShareContent = CursorUtil.getColumnIndexOrThrow(_cursor, "shareContent");
            // Presized from the row count, so a result with no rows returns an empty list rather
            // than null.
            final List<AdEntity> _result = new ArrayList<AdEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final AdEntity _item_1;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpLocationId;
                _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final String _tmpWebUrl;
                if (_cursor.isNull(_cursorIndexOfWebUrl)) {
                    _tmpWebUrl = null;
                } else {
                    _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                final String _tmpPicPath;
                if (_cursor.isNull(_cursorIndexOfPicPath)) {
                    _tmpPicPath = null;
                } else {
                    _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
                }
                final String _tmpPicMd5;
                if (_cursor.isNull(_cursorIndexOfPicMd5)) {
                    _tmpPicMd5 = null;
                } else {
                    _tmpPicMd5 = _cursor.getString(_cursorIndexOfPicMd5);
                }
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                final String _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                }
                final int _tmpShowSecond;
                _tmpShowSecond = _cursor.getInt(_cursorIndexOfShowSecond);
                final int _tmpShowRepeatDay;
                _tmpShowRepeatDay = _cursor.getInt(_cursorIndexOfShowRepeatDay);
                final int _tmpShowRepeatCount;
                _tmpShowRepeatCount = _cursor.getInt(_cursorIndexOfShowRepeatCount);
                final Integer _tmpIsShare;
                if (_cursor.isNull(_cursorIndexOfIsShare)) {
                    _tmpIsShare = null;
                } else {
                    _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare);
                }
                final String _tmpShareContent;
                if (_cursor.isNull(_cursorIndexOfShareContent)) {
                    _tmpShareContent = null;
                } else {
                    _tmpShareContent = _cursor.getString(_cursorIndexOfShareContent);
                }
                _item_1 = new AdEntity(_tmpId,_tmpLocationId,_tmpType,_tmpWebUrl,_tmpTitle,_tmpContent,_tmpPicPath,_tmpPicMd5,_tmpStartTime,_tmpEndTime,_tmpShowSecond,_tmpShowRepeatDay,_tmpShowRepeatCount,_tmpIsShare,_tmpShareContent);
                // Rows are appended in cursor order, which keeps the descending startTime order
                // from the SQL.
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Both the cursor and the query are freed in finally, whether mapping succeeds or
            // throws, so a failed read does not hold on to either.
            _cursor.close();
            _statement.release();
        }
    }
}
