/*
 * Saves and reads daily indicator rows of a single table through a Room database. One insert path
 * binds an entity's 23 fields into an INSERT OR REPLACE statement. Every read path binds its
 * string arguments into a pooled query, walks the cursor and rebuilds entities through the
 * 23-argument constructor. Whole-row reads find column indexes by name, while the two monthly
 * aggregate reads take columns by position, so each of those SELECT lists is tied to its read
 * order. One read is observable and re-runs whenever the table is invalidated; the other reads run
 * once on the calling thread and release their query in a finally block.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import cn.zalvelio.www.database.entity.IndicatorDayEntity;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds only the database and one insertion adapter, both set in the constructor. Each read method
 * acquires its own pooled query and returns it to the pool itself, so calls share no mutable state
 * beyond the database.
 */
public final class IndicatorDayDaoImpl implements IndicatorDayDao {
    /**
     * The database that every transaction, blocking query and invalidation tracker in this class
     * goes through.
     */
    private final RoomDatabase __db;

    /**
     * Built once and reused by every insert: it compiles the SQL from createQuery and calls bind
     * for each entity before executing it.
     */
    private final EntityInsertionAdapter<IndicatorDayEntity> __insertionAdapterOfIndicatorDayEntity;

    /**
     * Only stores the database and builds the adapter; nothing touches the database until a method
     * is called.
     */
    public IndicatorDayDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIndicatorDayEntity = new EntityInsertionAdapter<IndicatorDayEntity>(__db) {
            @Override
            public String createQuery() {
                // On a conflict with the table's primary or unique key, SQLite deletes the old row
                // and inserts this one. A second insert for the same key therefore overwrites all
                // 23 columns, including writing NULL where the new entity has a null field. The 23
                // placeholders must match both the column list and the indexes used in bind.
                return "INSERT OR REPLACE INTO `IndicatorDayEntity` (`date`,`lthr_up`,`lthr_down`,`uid`,`stamina_value`,`stamina_bight_value`,`radar_1`,`radar_2`,`radar_3`,`radar_4`,`radar_5`,`aerobic_te`,`anaerobic_te`,`avg_te`,`te_level`,`vo2_value`,`vo2_bight_value`,`sport_load`,`sport_load_lower`,`sport_load_upper`,`resaun_pace_value`,`resaun_pace_bight_value`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IndicatorDayEntity value) {
                if (value.getDate() == null) {
                    statement.bindNull(1);
                } else {
                    // date is stored as text, so the range and "before" queries below compare it
                    // as a string, character by character.
                    statement.bindString(1, value.getDate());
                }
                if (value.getLthr_up() == null) {
                    statement.bindNull(2);
                } else {
                    // Integer fields are bound through bindLong; widening int to long loses
                    // nothing.
                    statement.bindLong(2, value.getLthr_up());
                }
                if (value.getLthr_down() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getLthr_down());
                }
                if (value.getUid() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUid());
                }
                if (value.getStamina_value() == null) {
                    statement.bindNull(5);
                } else {
                    // Float fields are bound through bindDouble. The widening is exact, but the
                    // stored value carries float precision: 0.1f is stored as 0.10000000149011612,
                    // not 0.1.
                    statement.bindDouble(5, value.getStamina_value());
                }
                if (value.getStamina_bight_value() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, value.getStamina_bight_value());
                }
                if (value.getRadar_1() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, value.getRadar_1());
                }
                if (value.getRadar_2() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, value.getRadar_2());
                }
                if (value.getRadar_3() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, value.getRadar_3());
                }
                if (value.getRadar_4() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, value.getRadar_4());
                }
                if (value.getRadar_5() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, value.getRadar_5());
                }
                if (value.getAerobic_te() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, value.getAerobic_te());
                }
                if (value.getAnaerobic_te() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, value.getAnaerobic_te());
                }
                if (value.getAvg_te() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, value.getAvg_te());
                }
                if (value.getTe_level() == null) {
                    statement.bindNull(15);
                } else {
                    // te_level is the only integer field among the training-effect columns; its
                    // neighbours are floats.
                    statement.bindLong(15, value.getTe_level());
                }
                if (value.getVo2_value() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, value.getVo2_value());
                }
                if (value.getVo2_bight_value() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, value.getVo2_bight_value());
                }
                if (value.getSport_load() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, value.getSport_load());
                }
                if (value.getSport_load_lower() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindDouble(19, value.getSport_load_lower());
                }
                if (value.getSport_load_upper() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindDouble(20, value.getSport_load_upper());
                }
                if (value.getResaun_pace_value() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindDouble(21, value.getResaun_pace_value());
                }
                if (value.getResaun_pace_bight_value() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindDouble(22, value.getResaun_pace_bight_value());
                }
                if (value.getUpdateTime() == null) {
                    statement.bindNull(23);
                } else {
                    // updateTime is bound as a long; maxUpdateTime reads back the largest stored
                    // value for a uid.
                    statement.bindLong(23, value.getUpdateTime());
                }
            }
        };
    }

    @Override
    public void insert(final IndicatorDayEntity entity) {
        // Throws if called from within a suspending Room transaction, so this blocking write is
        // never mixed into one.
        __db.assertNotSuspendingTransaction();
        // Wraps the single insert in a transaction. If the insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back the change.
        __db.beginTransaction();
        try {
            __insertionAdapterOfIndicatorDayEntity.insert(entity);
            // Marked successful only after the insert has returned; a failure before this line
            // leaves the transaction to be rolled back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs on every path through finally. Without it, the transaction would
            // stay open on this connection.
            __db.endTransaction();
        }
    }

    /**
     * Returns a LiveData holding at most one entity. It emits null when uid has no rows, including
     * when uid itself is null, because uid = NULL is never true in SQL.
     */
    @Override
    public LiveData<IndicatorDayEntity> observeByUid(final String uid) {
        // Ascending order plus moveToFirst below selects the earliest date for uid. For rows dated
        // 20240102 and 20240105, the emitted entity is the 20240102 row.
        final String _sql = "SELECT * FROM IndicatorDayEntity WHERE uid =? order by date";
        // Takes a pooled query with one argument slot. The argument is bound once here and then
        // reused by every later run of the callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // Watches the IndicatorDayEntity table. Whenever it is invalidated while the LiveData is
        // observed, including by insert in this class, the callable runs again and emits a fresh
        // value. false means the callable is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"IndicatorDayEntity"}, false, new Callable<IndicatorDayEntity>() {
            @Override
            public IndicatorDayEntity call() throws Exception {
                // Runs on Room's query executor, not on the observer's thread. Each run opens a
                // new cursor over the same bound query.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name because SELECT * follows the table's column
                    // order. getColumnIndexOrThrow throws if a column is missing from the result,
                    // for instance after a schema change.
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfLthrUp = CursorUtil.getColumnIndexOrThrow(_cursor, "lthr_up");
                    final int _cursorIndexOfLthrDown = CursorUtil.getColumnIndexOrThrow(_cursor, "lthr_down");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    final int _cursorIndexOfStaminaValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stamina_value");
                    final int _cursorIndexOfStaminaBightValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stamina_bight_value");
                    final int _cursorIndexOfRadar1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_1");
                    final int _cursorIndexOfRadar2 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_2");
                    final int _cursorIndexOfRadar3 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_3");
                    final int _cursorIndexOfRadar4 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_4");
                    final int _cursorIndexOfRadar5 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_5");
                    final int _cursorIndexOfAerobicTe = CursorUtil.getColumnIndexOrThrow(_cursor, "aerobic_te");
                    final int _cursorIndexOfAnaerobicTe = CursorUtil.getColumnIndexOrThrow(_cursor, "anaerobic_te");
                    final int _cursorIndexOfAvgTe = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_te");
                    final int _cursorIndexOfTeLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "te_level");
                    final int _cursorIndexOfVo2Value = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2_value");
                    final int _cursorIndexOfVo2BightValue = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2_bight_value");
                    final int _cursorIndexOfSportLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_load");
                    final int _cursorIndexOfSportLoadLower = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_load_lower");
                    final int _cursorIndexOfSportLoadUpper = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_load_upper");
                    final int _cursorIndexOfResaunPaceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "resaun_pace_value");
                    final int _cursorIndexOfResaunPaceBightValue = CursorUtil.getColumnIndexOrThrow(_cursor, "resaun_pace_bight_value");
                    final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
                    // Stays null when the cursor is empty; only the first row is ever read.
                    final IndicatorDayEntity _result;
                    // moveToFirst returns false for an empty result, which leads to a null
                    // emission rather than an exception.
                    if (_cursor.moveToFirst()) {
                        final String _tmpDate;
                        // Each column is tested with isNull before it is read. getInt or getFloat
                        // on a NULL would give 0, so this keeps "no value" distinct from zero.
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final Integer _tmpLthr_up;
                        if (_cursor.isNull(_cursorIndexOfLthrUp)) {
                            _tmpLthr_up = null;
                        } else {
                            _tmpLthr_up = _cursor.getInt(_cursorIndexOfLthrUp);
                        }
                        final Integer _tmpLthr_down;
                        if (_cursor.isNull(_cursorIndexOfLthrDown)) {
                            _tmpLthr_down = null;
                        } else {
                            _tmpLthr_down = _cursor.getInt(_cursorIndexOfLthrDown);
                        }
                        final String _tmpUid;
                        if (_cursor.isNull(_cursorIndexOfUid)) {
                            _tmpUid = null;
                        } else {
                            _tmpUid = _cursor.getString(_cursorIndexOfUid);
                        }
                        final Float _tmpStamina_value;
                        if (_cursor.isNull(_cursorIndexOfStaminaValue)) {
                            _tmpStamina_value = null;
                        } else {
                            _tmpStamina_value = _cursor.getFloat(_cursorIndexOfStaminaValue);
                        }
                        final Float _tmpStamina_bight_value;
                        if (_cursor.isNull(_cursorIndexOfStaminaBightValue)) {
                            _tmpStamina_bight_value = null;
                        } else {
                            _tmpStamina_bight_value = _cursor.getFloat(_cursorIndexOfStaminaBightValue);
                        }
                        final Float _tmpRadar_1;
                        if (_cursor.isNull(_cursorIndexOfRadar1)) {
                            _tmpRadar_1 = null;
                        } else {
                            _tmpRadar_1 = _cursor.getFloat(_cursorIndexOfRadar1);
                        }
                        final Float _tmpRadar_2;
                        if (_cursor.isNull(_cursorIndexOfRadar2)) {
                            _tmpRadar_2 = null;
                        } else {
                            _tmpRadar_2 = _cursor.getFloat(_cursorIndexOfRadar2);
                        }
                        final Float _tmpRadar_3;
                        if (_cursor.isNull(_cursorIndexOfRadar3)) {
                            _tmpRadar_3 = null;
                        } else {
                            _tmpRadar_3 = _cursor.getFloat(_cursorIndexOfRadar3);
                        }
                        final Float _tmpRadar_4;
                        if (_cursor.isNull(_cursorIndexOfRadar4)) {
                            _tmpRadar_4 = null;
                        } else {
                            _tmpRadar_4 = _cursor.getFloat(_cursorIndexOfRadar4);
                        }
                        final Float _tmpRadar_5;
                        if (_cursor.isNull(_cursorIndexOfRadar5)) {
                            _tmpRadar_5 = null;
                        } else {
                            _tmpRadar_5 = _cursor.getFloat(_cursorIndexOfRadar5);
                        }
                        final Float _tmpAerobic_te;
                        if (_cursor.isNull(_cursorIndexOfAerobicTe)) {
                            _tmpAerobic_te = null;
                        } else {
                            _tmpAerobic_te = _cursor.getFloat(_cursorIndexOfAerobicTe);
                        }
                        final Float _tmpAnaerobic_te;
                        if (_cursor.isNull(_cursorIndexOfAnaerobicTe)) {
                            _tmpAnaerobic_te = null;
                        } else {
                            _tmpAnaerobic_te = _cursor.getFloat(_cursorIndexOfAnaerobicTe);
                        }
                        final Float _tmpAvg_te;
                        if (_cursor.isNull(_cursorIndexOfAvgTe)) {
                            _tmpAvg_te = null;
                        } else {
                            _tmpAvg_te = _cursor.getFloat(_cursorIndexOfAvgTe);
                        }
                        final Integer _tmpTe_level;
                        if (_cursor.isNull(_cursorIndexOfTeLevel)) {
                            _tmpTe_level = null;
                        } else {
                            _tmpTe_level = _cursor.getInt(_cursorIndexOfTeLevel);
                        }
                        final Float _tmpVo2_value;
                        if (_cursor.isNull(_cursorIndexOfVo2Value)) {
                            _tmpVo2_value = null;
                        } else {
                            _tmpVo2_value = _cursor.getFloat(_cursorIndexOfVo2Value);
                        }
                        final Float _tmpVo2_bight_value;
                        if (_cursor.isNull(_cursorIndexOfVo2BightValue)) {
                            _tmpVo2_bight_value = null;
                        } else {
                            _tmpVo2_bight_value = _cursor.getFloat(_cursorIndexOfVo2BightValue);
                        }
                        final Float _tmpSport_load;
                        if (_cursor.isNull(_cursorIndexOfSportLoad)) {
                            _tmpSport_load = null;
                        } else {
                            _tmpSport_load = _cursor.getFloat(_cursorIndexOfSportLoad);
                        }
                        final Float _tmpSport_load_lower;
                        if (_cursor.isNull(_cursorIndexOfSportLoadLower)) {
                            _tmpSport_load_lower = null;
                        } else {
                            _tmpSport_load_lower = _cursor.getFloat(_cursorIndexOfSportLoadLower);
                        }
                        final Float _tmpSport_load_upper;
                        if (_cursor.isNull(_cursorIndexOfSportLoadUpper)) {
                            _tmpSport_load_upper = null;
                        } else {
                            _tmpSport_load_upper = _cursor.getFloat(_cursorIndexOfSportLoadUpper);
                        }
                        final Float _tmpResaun_pace_value;
                        if (_cursor.isNull(_cursorIndexOfResaunPaceValue)) {
                            _tmpResaun_pace_value = null;
                        } else {
                            _tmpResaun_pace_value = _cursor.getFloat(_cursorIndexOfResaunPaceValue);
                        }
                        final Float _tmpResaun_pace_bight_value;
                        if (_cursor.isNull(_cursorIndexOfResaunPaceBightValue)) {
                            _tmpResaun_pace_bight_value = null;
                        } else {
                            _tmpResaun_pace_bight_value = _cursor.getFloat(_cursorIndexOfResaunPaceBightValue);
                        }
                        final Long _tmpUpdateTime;
                        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                            _tmpUpdateTime = null;
                        } else {
                            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                        }
                        // The constructor takes its 23 arguments by position, in the table's
                        // column order. Swapping two arguments of the same type, such as two
                        // Floats, would still compile but would swap the fields.
                        _result = new IndicatorDayEntity(_tmpDate,_tmpLthr_up,_tmpLthr_down,_tmpUid,_tmpStamina_value,_tmpStamina_bight_value,_tmpRadar_1,_tmpRadar_2,_tmpRadar_3,_tmpRadar_4,_tmpRadar_5,_tmpAerobic_te,_tmpAnaerobic_te,_tmpAvg_te,_tmpTe_level,_tmpVo2_value,_tmpVo2_bight_value,_tmpSport_load,_tmpSport_load_lower,_tmpSport_load_upper,_tmpResaun_pace_value,_tmpResaun_pace_bight_value,_tmpUpdateTime);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the statement stays alive for the
                    // next invalidation.
                    _cursor.close();
                }
            }

            // The query is shared by every run of the callable, so it is released only once the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every row for uid whose date text lies between startDate and endDate, both
     * inclusive. A null for any argument matches nothing and yields an empty list.
     */
    @Override
    public List<IndicatorDayEntity> getByDateRange(final String startDate, final String endDate,
            final String uid) {
        // No ORDER BY clause, so the list comes back in whatever order SQLite scans the rows, not
        // necessarily by date. The bounds compare as strings: with 20240101 and 20240131, both end
        // days are included.
        final String _sql = "SELECT * FROM IndicatorDayEntity WHERE date>=? AND date<=? AND uid =?";
        // Three argument slots, filled in the order the placeholders appear in the SQL: startDate,
        // endDate, uid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (startDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, startDate);
        }
        // Each slot index is set explicitly, so a change to the placeholder order in the SQL must
        // be mirrored in these assignments.
        _argIndex = 2;
        if (endDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, endDate);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // Throws inside a suspending transaction; the query below blocks the calling thread until
        // the cursor is ready.
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once, before the loop, and reused for every row.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfLthrUp = CursorUtil.getColumnIndexOrThrow(_cursor, "lthr_up");
            final int _cursorIndexOfLthrDown = CursorUtil.getColumnIndexOrThrow(_cursor, "lthr_down");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfStaminaValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stamina_value");
            final int _cursorIndexOfStaminaBightValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stamina_bight_value");
            final int _cursorIndexOfRadar1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_1");
            final int _cursorIndexOfRadar2 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_2");
            final int _cursorIndexOfRadar3 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_3");
            final int _cursorIndexOfRadar4 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_4");
            final int _cursorIndexOfRadar5 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_5");
            final int _cursorIndexOfAerobicTe = CursorUtil.getColumnIndexOrThrow(_cursor, "aerobic_te");
            final int _cursorIndexOfAnaerobicTe = CursorUtil.getColumnIndexOrThrow(_cursor, "anaerobic_te");
            final int _cursorIndexOfAvgTe = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_te");
            final int _cursorIndexOfTeLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "te_level");
            final int _cursorIndexOfVo2Value = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2_value");
            final int _cursorIndexOfVo2BightValue = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2_bight_value");
            final int _cursorIndexOfSportLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_load");
            final int _cursorIndexOfSportLoadLower = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_load_lower");
            final int _cursorIndexOfSportLoadUpper = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_load_upper");
            final int _cursorIndexOfResaunPaceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "resaun_pace_value");
            final int _cursorIndexOfResaunPaceBightValue = CursorUtil.getColumnIndexOrThrow(_cursor, "resaun_pace_bight_value");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            // Presized with the row count. An empty result gives an empty list, never null.
            final List<IndicatorDayEntity> _result = new ArrayList<IndicatorDayEntity>(_cursor.getCount());
            // Starts before the first row, so moveToNext visits every row exactly once and skips
            // the body when there are none.
            while(_cursor.moveToNext()) {
                final IndicatorDayEntity _item;
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final Integer _tmpLthr_up;
                if (_cursor.isNull(_cursorIndexOfLthrUp)) {
                    _tmpLthr_up = null;
                } else {
                    _tmpLthr_up = _cursor.getInt(_cursorIndexOfLthrUp);
                }
                final Integer _tmpLthr_down;
                if (_cursor.isNull(_cursorIndexOfLthrDown)) {
                    _tmpLthr_down = null;
                } else {
                    _tmpLthr_down = _cursor.getInt(_cursorIndexOfLthrDown);
                }
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final Float _tmpStamina_value;
                if (_cursor.isNull(_cursorIndexOfStaminaValue)) {
                    _tmpStamina_value = null;
                } else {
                    _tmpStamina_value = _cursor.getFloat(_cursorIndexOfStaminaValue);
                }
                final Float _tmpStamina_bight_value;
                if (_cursor.isNull(_cursorIndexOfStaminaBightValue)) {
                    _tmpStamina_bight_value = null;
                } else {
                    _tmpStamina_bight_value = _cursor.getFloat(_cursorIndexOfStaminaBightValue);
                }
                final Float _tmpRadar_1;
                if (_cursor.isNull(_cursorIndexOfRadar1)) {
                    _tmpRadar_1 = null;
                } else {
                    _tmpRadar_1 = _cursor.getFloat(_cursorIndexOfRadar1);
                }
                final Float _tmpRadar_2;
                if (_cursor.isNull(_cursorIndexOfRadar2)) {
                    _tmpRadar_2 = null;
                } else {
                    _tmpRadar_2 = _cursor.getFloat(_cursorIndexOfRadar2);
                }
                final Float _tmpRadar_3;
                if (_cursor.isNull(_cursorIndexOfRadar3)) {
                    _tmpRadar_3 = null;
                } else {
                    _tmpRadar_3 = _cursor.getFloat(_cursorIndexOfRadar3);
                }
                final Float _tmpRadar_4;
                if (_cursor.isNull(_cursorIndexOfRadar4)) {
                    _tmpRadar_4 = null;
                } else {
                    _tmpRadar_4 = _cursor.getFloat(_cursorIndexOfRadar4);
                }
                final Float _tmpRadar_5;
                if (_cursor.isNull(_cursorIndexOfRadar5)) {
                    _tmpRadar_5 = null;
                } else {
                    _tmpRadar_5 = _cursor.getFloat(_cursorIndexOfRadar5);
                }
                final Float _tmpAerobic_te;
                if (_cursor.isNull(_cursorIndexOfAerobicTe)) {
                    _tmpAerobic_te = null;
                } else {
                    _tmpAerobic_te = _cursor.getFloat(_cursorIndexOfAerobicTe);
                }
                final Float _tmpAnaerobic_te;
                if (_cursor.isNull(_cursorIndexOfAnaerobicTe)) {
                    _tmpAnaerobic_te = null;
                } else {
                    _tmpAnaerobic_te = _cursor.getFloat(_cursorIndexOfAnaerobicTe);
                }
                final Float _tmpAvg_te;
                if (_cursor.isNull(_cursorIndexOfAvgTe)) {
                    _tmpAvg_te = null;
                } else {
                    _tmpAvg_te = _cursor.getFloat(_cursorIndexOfAvgTe);
                }
                final Integer _tmpTe_level;
                if (_cursor.isNull(_cursorIndexOfTeLevel)) {
                    _tmpTe_level = null;
                } else {
                    _tmpTe_level = _cursor.getInt(_cursorIndexOfTeLevel);
                }
                final Float _tmpVo2_value;
                if (_cursor.isNull(_cursorIndexOfVo2Value)) {
                    _tmpVo2_value = null;
                } else {
                    _tmpVo2_value = _cursor.getFloat(_cursorIndexOfVo2Value);
                }
                final Float _tmpVo2_bight_value;
                if (_cursor.isNull(_cursorIndexOfVo2BightValue)) {
                    _tmpVo2_bight_value = null;
                } else {
                    _tmpVo2_bight_value = _cursor.getFloat(_cursorIndexOfVo2BightValue);
                }
                final Float _tmpSport_load;
                if (_cursor.isNull(_cursorIndexOfSportLoad)) {
                    _tmpSport_load = null;
                } else {
                    _tmpSport_load = _cursor.getFloat(_cursorIndexOfSportLoad);
                }
                final Float _tmpSport_load_lower;
                if (_cursor.isNull(_cursorIndexOfSportLoadLower)) {
                    _tmpSport_load_lower = null;
                } else {
                    _tmpSport_load_lower = _cursor.getFloat(_cursorIndexOfSportLoadLower);
                }
                final Float _tmpSport_load_upper;
                if (_cursor.isNull(_cursorIndexOfSportLoadUpper)) {
                    _tmpSport_load_upper = null;
                } else {
                    _tmpSport_load_upper = _cursor.getFloat(_cursorIndexOfSportLoadUpper);
                }
                final Float _tmpResaun_pace_value;
                if (_cursor.isNull(_cursorIndexOfResaunPaceValue)) {
                    _tmpResaun_pace_value = null;
                } else {
                    _tmpResaun_pace_value = _cursor.getFloat(_cursorIndexOfResaunPaceValue);
                }
                final Float _tmpResaun_pace_bight_value;
                if (_cursor.isNull(_cursorIndexOfResaunPaceBightValue)) {
                    _tmpResaun_pace_bight_value = null;
                } else {
                    _tmpResaun_pace_bight_value = _cursor.getFloat(_cursorIndexOfResaunPaceBightValue);
                }
                final Long _tmpUpdateTime;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmpUpdateTime = null;
                } else {
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                // Same positional constructor order as the observable read; the two must change
                // together if the entity's constructor changes.
                _item = new IndicatorDayEntity(_tmpDate,_tmpLthr_up,_tmpLthr_down,_tmpUid,_tmpStamina_value,_tmpStamina_bight_value,_tmpRadar_1,_tmpRadar_2,_tmpRadar_3,_tmpRadar_4,_tmpRadar_5,_tmpAerobic_te,_tmpAnaerobic_te,_tmpAvg_te,_tmpTe_level,_tmpVo2_value,_tmpVo2_bight_value,_tmpSport_load,_tmpSport_load_lower,_tmpSport_load_upper,_tmpResaun_pace_value,_tmpResaun_pace_bight_value,_tmpUpdateTime);
                _result.add(_item);
            }
            // The list is returned before the finally block runs, yet the cursor and statement are
            // still released afterwards.
            return _result;
        } finally {
            // Closing the cursor frees its window; it must come before the statement is returned
            // to the pool.
            _cursor.close();
            // Returns the query object to the shared pool, so it must not be touched after this
            // line.
            _statement.release();
        }
    }

    /**
     * Groups the rows for uid within the inclusive range by SUBSTR(date,0,7) and returns one
     * averaged entity per group. In SQLite, position 0 lies before the first character, so the key
     * is the first six characters of date: 20240315 gives 202403. With no matching rows there are
     * no groups, so the result is an empty list.
     */
    @Override
    public List<IndicatorDayEntity> getMonthlyAverages(final String startDate, final String endDate,
            final String uid) {
        // AVG skips NULLs. The CASE wrappers on lthr_up, vo2_value, vo2_bight_value,
        // resaun_pace_value and resaun_pace_bight_value turn 0 and negatives into NULL, so those
        // values drop out of both the sum and the count. vo2 values 0, 40 and 50 average to 45
        // instead of 30. If no value in a group is positive, the average is NULL.
        final String _sql = "SELECT SUBSTR(date,0,7) date,AVG(CASE WHEN lthr_up > 0 THEN lthr_up ELSE NULL END) lthr_up,AVG(lthr_down) lthr_down,AVG(stamina_value) stamina_value,AVG(stamina_bight_value) stamina_bight_value,AVG(radar_1) radar_1,AVG(radar_2) radar_2,AVG(radar_3) radar_3,AVG(radar_4) radar_4,AVG(radar_5) radar_5,AVG(aerobic_te) aerobic_te,AVG(anaerobic_te) anaerobic_te,AVG(avg_te) avg_te,AVG(te_level) te_level,AVG(CASE WHEN vo2_value > 0 THEN vo2_value ELSE NULL END) vo2_value,AVG(CASE WHEN vo2_bight_value > 0 THEN vo2_bight_value ELSE NULL END) vo2_bight_value,AVG(CASE WHEN resaun_pace_value > 0 THEN resaun_pace_value ELSE NULL END) resaun_pace_value,AVG(CASE WHEN resaun_pace_bight_value > 0 THEN resaun_pace_bight_value ELSE NULL END) resaun_pace_bight_value,AVG(sport_load) sport_load,AVG(sport_load_lower) sport_load_lower,AVG(sport_load_upper) sport_load_upper,uid,updateTime FROM IndicatorDayEntity WHERE  date>=? AND date<=? AND uid =? GROUP BY SUBSTR(date,0,7)";
        // Three argument slots, filled in placeholder order: startDate, endDate, uid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (startDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, startDate);
        }
        _argIndex = 2;
        if (endDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, endDate);
        }
        _argIndex = 3;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An empty list means no rows in the range for uid. A group with at least one row
            // always produces an entry.
            final List<IndicatorDayEntity> _result = new ArrayList<IndicatorDayEntity>(_cursor.getCount());
            // Columns are read by their position in the SELECT list above.
            while(_cursor.moveToNext()) {
                final IndicatorDayEntity _item;
                final String _tmpDate;
                if (_cursor.isNull(0)) {
                    _tmpDate = null;
                } else {
                    // Column 0 holds the six-character group key, not a full date.
                    _tmpDate = _cursor.getString(0);
                }
                final Integer _tmpLthr_up;
                if (_cursor.isNull(1)) {
                    _tmpLthr_up = null;
                } else {
                    // The average is a real number, and getInt drops its fractional part: an
                    // lthr_up average of 150.6 is read as 150. The same applies to lthr_down at
                    // column 2.
                    _tmpLthr_up = _cursor.getInt(1);
                }
                final Integer _tmpLthr_down;
                if (_cursor.isNull(2)) {
                    _tmpLthr_down = null;
                } else {
                    _tmpLthr_down = _cursor.getInt(2);
                }
                final Float _tmpStamina_value;
                if (_cursor.isNull(3)) {
                    _tmpStamina_value = null;
                } else {
                    // getFloat narrows SQLite's double average to float precision.
                    _tmpStamina_value = _cursor.getFloat(3);
                }
                final Float _tmpStamina_bight_value;
                if (_cursor.isNull(4)) {
                    _tmpStamina_bight_value = null;
                } else {
                    _tmpStamina_bight_value = _cursor.getFloat(4);
                }
                final Float _tmpRadar_1;
                if (_cursor.isNull(5)) {
                    _tmpRadar_1 = null;
                } else {
                    _tmpRadar_1 = _cursor.getFloat(5);
                }
                final Float _tmpRadar_2;
                if (_cursor.isNull(6)) {
                    _tmpRadar_2 = null;
                } else {
                    _tmpRadar_2 = _cursor.getFloat(6);
                }
                final Float _tmpRadar_3;
                if (_cursor.isNull(7)) {
                    _tmpRadar_3 = null;
                } else {
                    _tmpRadar_3 = _cursor.getFloat(7);
                }
                final Float _tmpRadar_4;
                if (_cursor.isNull(8)) {
                    _tmpRadar_4 = null;
                } else {
                    _tmpRadar_4 = _cursor.getFloat(8);
                }
                final Float _tmpRadar_5;
                if (_cursor.isNull(9)) {
                    _tmpRadar_5 = null;
                } else {
                    _tmpRadar_5 = _cursor.getFloat(9);
                }
                final Float _tmpAerobic_te;
                if (_cursor.isNull(10)) {
                    _tmpAerobic_te = null;
                } else {
                    _tmpAerobic_te = _cursor.getFloat(10);
                }
                final Float _tmpAnaerobic_te;
                if (_cursor.isNull(11)) {
                    _tmpAnaerobic_te = null;
                } else {
                    _tmpAnaerobic_te = _cursor.getFloat(11);
                }
                final Float _tmpAvg_te;
                if (_cursor.isNull(12)) {
                    _tmpAvg_te = null;
                } else {
                    _tmpAvg_te = _cursor.getFloat(12);
                }
                final Integer _tmpTe_level;
                if (_cursor.isNull(13)) {
                    _tmpTe_level = null;
                } else {
                    // te_level is averaged like the floats but read as an Integer, so a group with
                    // levels 2 and 3 averages 2.5 and is read as 2.
                    _tmpTe_level = _cursor.getInt(13);
                }
                final Float _tmpVo2_value;
                if (_cursor.isNull(14)) {
                    _tmpVo2_value = null;
                } else {
                    _tmpVo2_value = _cursor.getFloat(14);
                }
                final Float _tmpVo2_bight_value;
                if (_cursor.isNull(15)) {
                    _tmpVo2_bight_value = null;
                } else {
                    _tmpVo2_bight_value = _cursor.getFloat(15);
                }
                // In this SELECT list, resaun_pace_value and resaun_pace_bight_value sit at 16 and
                // 17, ahead of the sport_load columns at 18 to 20. That differs from the table's
                // column order, and these reads follow the SELECT list.
                final Float _tmpResaun_pace_value;
                if (_cursor.isNull(16)) {
                    _tmpResaun_pace_value = null;
                } else {
                    _tmpResaun_pace_value = _cursor.getFloat(16);
                }
                final Float _tmpResaun_pace_bight_value;
                if (_cursor.isNull(17)) {
                    _tmpResaun_pace_bight_value = null;
                } else {
                    _tmpResaun_pace_bight_value = _cursor.getFloat(17);
                }
                final Float _tmpSport_load;
                if (_cursor.isNull(18)) {
                    _tmpSport_load = null;
                } else {
                    _tmpSport_load = _cursor.getFloat(18);
                }
                final Float _tmpSport_load_lower;
                if (_cursor.isNull(19)) {
                    _tmpSport_load_lower = null;
                } else {
                    _tmpSport_load_lower = _cursor.getFloat(19);
                }
                final Float _tmpSport_load_upper;
                if (_cursor.isNull(20)) {
                    _tmpSport_load_upper = null;
                } else {
                    _tmpSport_load_upper = _cursor.getFloat(20);
                }
                // uid sits at column 21 here rather than fourth as in the table. Within a group it
                // always equals the bound uid, because the WHERE clause filters on it.
                final String _tmpUid;
                if (_cursor.isNull(21)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(21);
                }
                // updateTime is neither grouped nor aggregated, so SQLite returns its value from
                // one row of the group. It is not the group's maximum or latest time.
                final Long _tmpUpdateTime;
                if (_cursor.isNull(22)) {
                    _tmpUpdateTime = null;
                } else {
                    _tmpUpdateTime = _cursor.getLong(22);
                }
                // The constructor call puts each positional read back into its own slot, so the
                // entity's date field carries the group key and each metric field carries an
                // average.
                _item = new IndicatorDayEntity(_tmpDate,_tmpLthr_up,_tmpLthr_down,_tmpUid,_tmpStamina_value,_tmpStamina_bight_value,_tmpRadar_1,_tmpRadar_2,_tmpRadar_3,_tmpRadar_4,_tmpRadar_5,_tmpAerobic_te,_tmpAnaerobic_te,_tmpAvg_te,_tmpTe_level,_tmpVo2_value,_tmpVo2_bight_value,_tmpSport_load,_tmpSport_load_lower,_tmpSport_load_upper,_tmpResaun_pace_value,_tmpResaun_pace_bight_value,_tmpUpdateTime);
                _result.add(_item);
            }
            // One entity per group. No ORDER BY is applied, so the months are not guaranteed to
            // come back sorted.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rows of date's own month that fall before date also form a group. For date 20240310, with
     * rows on 20240215 and 20240302, the groups are 202402 and 202403, and the partial 202403
     * group is returned. Returns null when uid has no rows before date.
     */
    @Override
    public IndicatorDayEntity getLatestAverageBefore(final String date, final String uid) {
        // This uses the same grouping and averaging as getMonthlyAverages, but only rows strictly
        // before date are considered. limit 1 keeps the latest month's group. Column positions
        // match the other aggregate query, so the two SELECT lists must be changed together.
        final String _sql = "SELECT SUBSTR(date,0,7) date,AVG(CASE WHEN lthr_up > 0 THEN lthr_up ELSE NULL END) lthr_up,AVG(lthr_down) lthr_down,AVG(stamina_value) stamina_value,AVG(stamina_bight_value) stamina_bight_value,AVG(radar_1) radar_1,AVG(radar_2) radar_2,AVG(radar_3) radar_3,AVG(radar_4) radar_4,AVG(radar_5) radar_5,AVG(aerobic_te) aerobic_te,AVG(anaerobic_te) anaerobic_te,AVG(avg_te) avg_te,AVG(te_level) te_level,AVG(CASE WHEN vo2_value > 0 THEN vo2_value ELSE NULL END) vo2_value,AVG(CASE WHEN vo2_bight_value > 0 THEN vo2_bight_value ELSE NULL END) vo2_bight_value,AVG(CASE WHEN resaun_pace_value > 0 THEN resaun_pace_value ELSE NULL END) resaun_pace_value,AVG(CASE WHEN resaun_pace_bight_value > 0 THEN resaun_pace_bight_value ELSE NULL END) resaun_pace_bight_value,AVG(sport_load) sport_load,AVG(sport_load_lower) sport_load_lower,AVG(sport_load_upper) sport_load_upper,uid,updateTime FROM IndicatorDayEntity WHERE  date < ? AND uid =? GROUP BY SUBSTR(date,0,7) ORDER BY SUBSTR(date,0,7) desc limit 1";
        // Two argument slots, filled in placeholder order: date, then uid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null date makes date < NULL unknown for every row, so the result is null.
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // Throws inside a suspending transaction; the query blocks the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Stays null when no group survives the filter.
            final IndicatorDayEntity _result;
            // Columns are read by their position in the SELECT list above.
            if (_cursor.moveToFirst()) {
                final String _tmpDate;
                if (_cursor.isNull(0)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(0);
                }
                final Integer _tmpLthr_up;
                if (_cursor.isNull(1)) {
                    _tmpLthr_up = null;
                } else {
                    // As in the monthly list, averages read with getInt lose their fraction, so
                    // 150.6 becomes 150.
                    _tmpLthr_up = _cursor.getInt(1);
                }
                final Integer _tmpLthr_down;
                if (_cursor.isNull(2)) {
                    _tmpLthr_down = null;
                } else {
                    _tmpLthr_down = _cursor.getInt(2);
                }
                final Float _tmpStamina_value;
                if (_cursor.isNull(3)) {
                    _tmpStamina_value = null;
                } else {
                    _tmpStamina_value = _cursor.getFloat(3);
                }
                final Float _tmpStamina_bight_value;
                if (_cursor.isNull(4)) {
                    _tmpStamina_bight_value = null;
                } else {
                    _tmpStamina_bight_value = _cursor.getFloat(4);
                }
                final Float _tmpRadar_1;
                if (_cursor.isNull(5)) {
                    _tmpRadar_1 = null;
                } else {
                    _tmpRadar_1 = _cursor.getFloat(5);
                }
                final Float _tmpRadar_2;
                if (_cursor.isNull(6)) {
                    _tmpRadar_2 = null;
                } else {
                    _tmpRadar_2 = _cursor.getFloat(6);
                }
                final Float _tmpRadar_3;
                if (_cursor.isNull(7)) {
                    _tmpRadar_3 = null;
                } else {
                    _tmpRadar_3 = _cursor.getFloat(7);
                }
                final Float _tmpRadar_4;
                if (_cursor.isNull(8)) {
                    _tmpRadar_4 = null;
                } else {
                    _tmpRadar_4 = _cursor.getFloat(8);
                }
                final Float _tmpRadar_5;
                if (_cursor.isNull(9)) {
                    _tmpRadar_5 = null;
                } else {
                    _tmpRadar_5 = _cursor.getFloat(9);
                }
                final Float _tmpAerobic_te;
                if (_cursor.isNull(10)) {
                    _tmpAerobic_te = null;
                } else {
                    _tmpAerobic_te = _cursor.getFloat(10);
                }
                final Float _tmpAnaerobic_te;
                if (_cursor.isNull(11)) {
                    _tmpAnaerobic_te = null;
                } else {
                    _tmpAnaerobic_te = _cursor.getFloat(11);
                }
                final Float _tmpAvg_te;
                if (_cursor.isNull(12)) {
                    _tmpAvg_te = null;
                } else {
                    _tmpAvg_te = _cursor.getFloat(12);
                }
                final Integer _tmpTe_level;
                if (_cursor.isNull(13)) {
                    _tmpTe_level = null;
                } else {
                    // The averaged te_level is truncated to an integer by getInt.
                    _tmpTe_level = _cursor.getInt(13);
                }
                final Float _tmpVo2_value;
                if (_cursor.isNull(14)) {
                    _tmpVo2_value = null;
                } else {
                    _tmpVo2_value = _cursor.getFloat(14);
                }
                final Float _tmpVo2_bight_value;
                if (_cursor.isNull(15)) {
                    _tmpVo2_bight_value = null;
                } else {
                    _tmpVo2_bight_value = _cursor.getFloat(15);
                }
                final Float _tmpResaun_pace_value;
                if (_cursor.isNull(16)) {
                    _tmpResaun_pace_value = null;
                } else {
                    _tmpResaun_pace_value = _cursor.getFloat(16);
                }
                final Float _tmpResaun_pace_bight_value;
                if (_cursor.isNull(17)) {
                    _tmpResaun_pace_bight_value = null;
                } else {
                    _tmpResaun_pace_bight_value = _cursor.getFloat(17);
                }
                final Float _tmpSport_load;
                if (_cursor.isNull(18)) {
                    _tmpSport_load = null;
                } else {
                    _tmpSport_load = _cursor.getFloat(18);
                }
                final Float _tmpSport_load_lower;
                if (_cursor.isNull(19)) {
                    _tmpSport_load_lower = null;
                } else {
                    _tmpSport_load_lower = _cursor.getFloat(19);
                }
                final Float _tmpSport_load_upper;
                if (_cursor.isNull(20)) {
                    _tmpSport_load_upper = null;
                } else {
                    _tmpSport_load_upper = _cursor.getFloat(20);
                }
                final String _tmpUid;
                if (_cursor.isNull(21)) {
                    _tmpUid = null;
                } else {
                    // Always the bound uid, because the WHERE clause restricts every row in the
                    // group to it.
                    _tmpUid = _cursor.getString(21);
                }
                final Long _tmpUpdateTime;
                if (_cursor.isNull(22)) {
                    _tmpUpdateTime = null;
                } else {
                    // Comes from one row of the group, not a computed latest time.
                    _tmpUpdateTime = _cursor.getLong(22);
                }
                // The date field holds the six-character month key of the chosen group.
                _result = new IndicatorDayEntity(_tmpDate,_tmpLthr_up,_tmpLthr_down,_tmpUid,_tmpStamina_value,_tmpStamina_bight_value,_tmpRadar_1,_tmpRadar_2,_tmpRadar_3,_tmpRadar_4,_tmpRadar_5,_tmpAerobic_te,_tmpAnaerobic_te,_tmpAvg_te,_tmpTe_level,_tmpVo2_value,_tmpVo2_bight_value,_tmpSport_load,_tmpSport_load_lower,_tmpSport_load_upper,_tmpResaun_pace_value,_tmpResaun_pace_bight_value,_tmpUpdateTime);
            } else {
                // No earlier rows for uid, so there is no group to return.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released.
            _cursor.close();
            // After this line the query object belongs to the pool again.
            _statement.release();
        }
    }

    /**
     * Returns the single most recent row for uid dated strictly before date, or null if there is
     * none.
     */
    @Override
    public IndicatorDayEntity getLatestBefore(final String date, final String uid) {
        // A strict less-than excludes a row on the same day. With rows 20240301 and 20240305 and
        // date 20240305, the 20240301 row is returned. limit 1 after descending order keeps only
        // the latest earlier row.
        final String _sql = "SELECT * FROM IndicatorDayEntity WHERE date < ? AND uid =? ORDER BY date desc limit 1";
        // Two argument slots, bound in placeholder order: date, then uid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (date == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, date);
        }
        _argIndex = 2;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // Throws inside a suspending transaction; the read below runs on the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Lookups by name work here because SELECT * returns the table's own columns, unlike
            // the aggregate reads, which use fixed positions.
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfLthrUp = CursorUtil.getColumnIndexOrThrow(_cursor, "lthr_up");
            final int _cursorIndexOfLthrDown = CursorUtil.getColumnIndexOrThrow(_cursor, "lthr_down");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfStaminaValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stamina_value");
            final int _cursorIndexOfStaminaBightValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stamina_bight_value");
            final int _cursorIndexOfRadar1 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_1");
            final int _cursorIndexOfRadar2 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_2");
            final int _cursorIndexOfRadar3 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_3");
            final int _cursorIndexOfRadar4 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_4");
            final int _cursorIndexOfRadar5 = CursorUtil.getColumnIndexOrThrow(_cursor, "radar_5");
            final int _cursorIndexOfAerobicTe = CursorUtil.getColumnIndexOrThrow(_cursor, "aerobic_te");
            final int _cursorIndexOfAnaerobicTe = CursorUtil.getColumnIndexOrThrow(_cursor, "anaerobic_te");
            final int _cursorIndexOfAvgTe = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_te");
            final int _cursorIndexOfTeLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "te_level");
            final int _cursorIndexOfVo2Value = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2_value");
            final int _cursorIndexOfVo2BightValue = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2_bight_value");
            final int _cursorIndexOfSportLoad = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_load");
            final int _cursorIndexOfSportLoadLower = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_load_lower");
            final int _cursorIndexOfSportLoadUpper = CursorUtil.getColumnIndexOrThrow(_cursor, "sport_load_upper");
            final int _cursorIndexOfResaunPaceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "resaun_pace_value");
            final int _cursorIndexOfResaunPaceBightValue = CursorUtil.getColumnIndexOrThrow(_cursor, "resaun_pace_bight_value");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            // At most one row can arrive because of limit 1, so a single moveToFirst check is
            // enough.
            final IndicatorDayEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpDate;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = _cursor.getString(_cursorIndexOfDate);
                }
                final Integer _tmpLthr_up;
                if (_cursor.isNull(_cursorIndexOfLthrUp)) {
                    _tmpLthr_up = null;
                } else {
                    _tmpLthr_up = _cursor.getInt(_cursorIndexOfLthrUp);
                }
                final Integer _tmpLthr_down;
                if (_cursor.isNull(_cursorIndexOfLthrDown)) {
                    _tmpLthr_down = null;
                } else {
                    _tmpLthr_down = _cursor.getInt(_cursorIndexOfLthrDown);
                }
                final String _tmpUid;
                if (_cursor.isNull(_cursorIndexOfUid)) {
                    _tmpUid = null;
                } else {
                    _tmpUid = _cursor.getString(_cursorIndexOfUid);
                }
                final Float _tmpStamina_value;
                if (_cursor.isNull(_cursorIndexOfStaminaValue)) {
                    _tmpStamina_value = null;
                } else {
                    _tmpStamina_value = _cursor.getFloat(_cursorIndexOfStaminaValue);
                }
                final Float _tmpStamina_bight_value;
                if (_cursor.isNull(_cursorIndexOfStaminaBightValue)) {
                    _tmpStamina_bight_value = null;
                } else {
                    _tmpStamina_bight_value = _cursor.getFloat(_cursorIndexOfStaminaBightValue);
                }
                final Float _tmpRadar_1;
                if (_cursor.isNull(_cursorIndexOfRadar1)) {
                    _tmpRadar_1 = null;
                } else {
                    _tmpRadar_1 = _cursor.getFloat(_cursorIndexOfRadar1);
                }
                final Float _tmpRadar_2;
                if (_cursor.isNull(_cursorIndexOfRadar2)) {
                    _tmpRadar_2 = null;
                } else {
                    _tmpRadar_2 = _cursor.getFloat(_cursorIndexOfRadar2);
                }
                final Float _tmpRadar_3;
                if (_cursor.isNull(_cursorIndexOfRadar3)) {
                    _tmpRadar_3 = null;
                } else {
                    _tmpRadar_3 = _cursor.getFloat(_cursorIndexOfRadar3);
                }
                final Float _tmpRadar_4;
                if (_cursor.isNull(_cursorIndexOfRadar4)) {
                    _tmpRadar_4 = null;
                } else {
                    _tmpRadar_4 = _cursor.getFloat(_cursorIndexOfRadar4);
                }
                final Float _tmpRadar_5;
                if (_cursor.isNull(_cursorIndexOfRadar5)) {
                    _tmpRadar_5 = null;
                } else {
                    _tmpRadar_5 = _cursor.getFloat(_cursorIndexOfRadar5);
                }
                final Float _tmpAerobic_te;
                if (_cursor.isNull(_cursorIndexOfAerobicTe)) {
                    _tmpAerobic_te = null;
                } else {
                    _tmpAerobic_te = _cursor.getFloat(_cursorIndexOfAerobicTe);
                }
                final Float _tmpAnaerobic_te;
                if (_cursor.isNull(_cursorIndexOfAnaerobicTe)) {
                    _tmpAnaerobic_te = null;
                } else {
                    _tmpAnaerobic_te = _cursor.getFloat(_cursorIndexOfAnaerobicTe);
                }
                final Float _tmpAvg_te;
                if (_cursor.isNull(_cursorIndexOfAvgTe)) {
                    _tmpAvg_te = null;
                } else {
                    _tmpAvg_te = _cursor.getFloat(_cursorIndexOfAvgTe);
                }
                final Integer _tmpTe_level;
                if (_cursor.isNull(_cursorIndexOfTeLevel)) {
                    _tmpTe_level = null;
                } else {
                    _tmpTe_level = _cursor.getInt(_cursorIndexOfTeLevel);
                }
                final Float _tmpVo2_value;
                if (_cursor.isNull(_cursorIndexOfVo2Value)) {
                    _tmpVo2_value = null;
                } else {
                    _tmpVo2_value = _cursor.getFloat(_cursorIndexOfVo2Value);
                }
                final Float _tmpVo2_bight_value;
                if (_cursor.isNull(_cursorIndexOfVo2BightValue)) {
                    _tmpVo2_bight_value = null;
                } else {
                    _tmpVo2_bight_value = _cursor.getFloat(_cursorIndexOfVo2BightValue);
                }
                final Float _tmpSport_load;
                if (_cursor.isNull(_cursorIndexOfSportLoad)) {
                    _tmpSport_load = null;
                } else {
                    _tmpSport_load = _cursor.getFloat(_cursorIndexOfSportLoad);
                }
                final Float _tmpSport_load_lower;
                if (_cursor.isNull(_cursorIndexOfSportLoadLower)) {
                    _tmpSport_load_lower = null;
                } else {
                    _tmpSport_load_lower = _cursor.getFloat(_cursorIndexOfSportLoadLower);
                }
                final Float _tmpSport_load_upper;
                if (_cursor.isNull(_cursorIndexOfSportLoadUpper)) {
                    _tmpSport_load_upper = null;
                } else {
                    _tmpSport_load_upper = _cursor.getFloat(_cursorIndexOfSportLoadUpper);
                }
                final Float _tmpResaun_pace_value;
                if (_cursor.isNull(_cursorIndexOfResaunPaceValue)) {
                    _tmpResaun_pace_value = null;
                } else {
                    _tmpResaun_pace_value = _cursor.getFloat(_cursorIndexOfResaunPaceValue);
                }
                final Float _tmpResaun_pace_bight_value;
                if (_cursor.isNull(_cursorIndexOfResaunPaceBightValue)) {
                    _tmpResaun_pace_bight_value = null;
                } else {
                    _tmpResaun_pace_bight_value = _cursor.getFloat(_cursorIndexOfResaunPaceBightValue);
                }
                final Long _tmpUpdateTime;
                if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
                    _tmpUpdateTime = null;
                } else {
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                }
                // Same positional argument order as the other whole-row reads.
                _result = new IndicatorDayEntity(_tmpDate,_tmpLthr_up,_tmpLthr_down,_tmpUid,_tmpStamina_value,_tmpStamina_bight_value,_tmpRadar_1,_tmpRadar_2,_tmpRadar_3,_tmpRadar_4,_tmpRadar_5,_tmpAerobic_te,_tmpAnaerobic_te,_tmpAvg_te,_tmpTe_level,_tmpVo2_value,_tmpVo2_bight_value,_tmpSport_load,_tmpSport_load_lower,_tmpSport_load_upper,_tmpResaun_pace_value,_tmpResaun_pace_bight_value,_tmpUpdateTime);
            } else {
                // No row for uid before date.
                _result = null;
            }
            return _result;
        } finally {
            // Both resources are released even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the largest updateTime stored for uid. For rows with updateTime 100 and 250, the
     * result is 250.
     */
    @Override
    public long maxUpdateTime(final String uid) {
        // An aggregate without GROUP BY always yields exactly one row. When uid has no rows, MAX
        // gives NULL in that row.
        final String _sql = "SELECT MAX(updateTime) maxTime FROM IndicatorDayEntity WHERE uid =?";
        // One argument slot for uid. A null uid matches no rows, and the result falls to the NULL
        // case.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        // Throws inside a suspending transaction; the query blocks the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // The single aggregate row is always present, so this branch is taken even for an
            // unknown uid.
            if (_cursor.moveToFirst()) {
                // No isNull check is made; Android's SQLite cursor returns 0 for a NULL column, so
                // a uid with no rows yields 0.
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            // Closing comes first; releasing then returns the pooled query for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports an empty list, meaning this DAO needs no type converters: every field is bound and
     * read directly as text, an integer or a float.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
