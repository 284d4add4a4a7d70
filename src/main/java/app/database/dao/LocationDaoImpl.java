/*
 * Stores LocationEntity samples through Room and reads them back for each flowId. The constructor
 * compiles an INSERT OR REPLACE adapter covering 32 columns, plus two shared delete statements.
 * One removes every row of a flowId; the other removes a flowId's rows whose time falls outside a
 * window. Each write method checks that it is not inside a suspending transaction, binds its
 * parameters and runs in its own transaction, which is marked successful only after execution, so
 * a thrown error rolls the change back. getByFlowId returns a flow's rows sorted by time and maps
 * SQL NULL back to null in every column except isPauseLocation.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.LocationEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationDaoImpl implements LocationDao {
    /**
     * Database that every statement and query here runs on; its transaction methods frame each
     * write.
     */
    private final RoomDatabase __db;

    /**
     * Compiled insert statement; insert(t) runs one entity through bind below and executes it.
     */
    private final EntityInsertionAdapter<LocationEntity> __insertionAdapterOfLocationEntity;

    /**
     * Shared statement reused by every deleteByFlowId call through acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByFlowId;

    /**
     * Shared statement reused by every deleteByTimeRange call; its three placeholders are flowId,
     * the lower time bound and the upper time bound, in that order.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTimeRange;

    public LocationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Room calls createQuery once for the SQL text and bind for each entity inserted, so the
        // column list and the bind positions below must stay in step.
        this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
            @Override
            public String createQuery() {
                // Thirty-two columns and thirty-two placeholders; bind must fill positions 1 to 32
                // in this exact order, so any change to this list must also be made in bind and in
                // the constructor call in getByFlowId.
                return "INSERT OR REPLACE INTO `LocationEntity` (`id`,`flowId`,`time`,`speed`,`hasSpeed`,`accuracy`,`bearing`,`lat`,`lng`,`altitude`,`currentPace`,`location_type`,`isPauseLocation`,`distance`,`hr`,`stepfrequency`,`steprang`,`power`,`stroke_rate`,`temperature`,`plup_rate`,`jump_rate`,`stance`,`staFlightRatio`,`staBalance`,`verticalOscillation`,`swimType`,`frontcrawlPer`,`breaststrokePer`,`backstrokePer`,`butterflyPer`,`activeTypeOut`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocationEntity value) {
                // Nullable fields are bound as NULL when absent, so every placeholder still
                // receives a value and later positions do not shift; integer-like fields go
                // through bindLong, while speed, coordinates, altitude, pace and distance go
                // through bindDouble.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                // flowId is the only text column, and it is the value that both deletes and the
                // query filter on.
                if (value.getFlowId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFlowId());
                }
                // time is bound as a 64-bit integer; it is the column that deleteByTimeRange
                // compares and getByFlowId sorts on.
                if (value.getTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getTime());
                }
                if (value.getSpeed() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getSpeed());
                }
                if (value.getHasSpeed() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getHasSpeed());
                }
                if (value.getAccuracy() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getAccuracy());
                }
                if (value.getBearing() == null) {
                    statement.bindNull(7);
                } else {
                    // bearing goes through longValue(), so whatever boxed number the getter
                    // returns is stored as a whole number; a fractional bearing would lose its
                    // fraction, and getByFlowId reads it back as Integer.
                    statement.bindLong(7, (value.getBearing()).longValue());
                }
                if (value.getLat() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, value.getLat());
                }
                if (value.getLng() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, value.getLng());
                }
                if (value.getAltitude() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, value.getAltitude());
                }
                if (value.getCurrentPace() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, value.getCurrentPace());
                }
                if (value.getLocation_type() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.getLocation_type());
                }
                // isPauseLocation is the one column with no null check: it is bound directly here
                // and read without isNull in getByFlowId.
                statement.bindLong(13, value.isPauseLocation());
                if (value.getDistance() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, value.getDistance());
                }
                // hr and every field after it up to activeTypeOut are whole numbers bound with
                // bindLong and read back with getInt.
                if (value.getHr() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getHr());
                }
                if (value.getStepfrequency() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.getStepfrequency());
                }
                if (value.getSteprang() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getSteprang());
                }
                if (value.getPower() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.getPower());
                }
                if (value.getStroke_rate() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.getStroke_rate());
                }
                if (value.getTemperature() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getTemperature());
                }
                if (value.getPlup_rate() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.getPlup_rate());
                }
                if (value.getJump_rate() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.getJump_rate());
                }
                if (value.getStance() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.getStance());
                }
                if (value.getStaFlightRatio() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, value.getStaFlightRatio());
                }
                if (value.getStaBalance() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.getStaBalance());
                }
                if (value.getVerticalOscillation() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, value.getVerticalOscillation());
                }
                if (value.getSwimType() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, value.getSwimType());
                }
                if (value.getFrontcrawlPer() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, value.getFrontcrawlPer());
                }
                if (value.getBreaststrokePer() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, value.getBreaststrokePer());
                }
                if (value.getBackstrokePer() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, value.getBackstrokePer());
                }
                if (value.getButterflyPer() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, value.getButterflyPer());
                }
                if (value.getActiveTypeOut() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, value.getActiveTypeOut());
                }
            }
        };
        this.__preparedStmtOfDeleteByFlowId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every sample of the flow at once, whatever its time.
                final String _query = "DELETE FROM LocationEntity WHERE flowId =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByTimeRange = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Bounds are kept: only rows strictly before the first value or strictly after the
                // second are removed. Rows with a NULL time are never deleted, because both
                // comparisons yield NULL and the WHERE clause is not true.
                final String _query = "DELETE FROM LocationEntity WHERE flowId=? AND (time <? OR time >?)";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed, because every column is an SQLite integer, real or text
     * value.
     */
    public static List<java.lang.Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteByFlowId(final String flowId) {
        // The check runs before anything is acquired, so a rejected call leaves the shared
        // statement untouched.
        __db.assertNotSuspendingTransaction();
        // acquire hands back the shared compiled statement; releasing it in the finally below lets
        // later calls reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFlowId.acquire();
        int _argIndex = 1;
        // A null flowId is bound as NULL; flowId = NULL is never true, so such a call deletes
        // nothing.
        if (flowId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, flowId);
        }
        // setTransactionSuccessful is reached only if execute returns; if execute throws,
        // endTransaction rolls the delete back, and the statement is released either way.
        __db.beginTransaction();
        try {
            _stmt.execute();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByFlowId.release(_stmt);
        }
    }

    // Removes the flow's rows whose time lies outside the given bounds.
    @Override
    public void deleteByTimeRange(final String flowId, final long locationTime,
            final long dataTime) {
        // Worked case: flowId A with locationTime 1000 and dataTime 5000 deletes A's rows at 900
        // and 6000 and keeps those at 1000, 3000 and 5000, since the bounds themselves are kept.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTimeRange.acquire();
        int _argIndex = 1;
        if (flowId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, flowId);
        }
        // Parameter 2 is the lower bound (time < locationTime) and parameter 3 the upper bound
        // (time > dataTime). If locationTime exceeds dataTime, for example 5000 and 1000, every
        // non-null time matches one side or the other, so all of the flow's timed rows are
        // deleted.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, locationTime);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, dataTime);
        // Same pattern as deleteByFlowId: the delete is committed only if execute returns
        // normally, and the shared statement is released in the finally block.
        __db.beginTransaction();
        try {
            _stmt.execute();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTimeRange.release(_stmt);
        }
    }

    @Override
    public void insert(final LocationEntity t) {
        __db.assertNotSuspendingTransaction();
        // The insert is committed only if it returns normally; a thrown error leaves the table
        // unchanged. Because the adapter uses INSERT OR REPLACE, an entity whose key or unique
        // value matches an existing row replaces that row.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocationEntity.insert(t);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LocationEntity> getByFlowId(final String flowId) {
        // Rows come back in ascending time, and SQLite sorts NULL before any value, so rows with
        // no time come first. A null flowId matches no row and yields an empty list.
        final String _sql = "SELECT * FROM LocationEntity WHERE flowId =? order by time ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (flowId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, flowId);
        }
        // Unlike the delete methods, this check comes after binding, but it still runs before the
        // query touches the database.
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied and cannot be cancelled; it stays open until the finally block
        // closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Every column index is resolved by name once, before the loop, so each row is then
            // read by position; a column missing from the table throws here, before any row is
            // mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfHasSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSpeed");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
            final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
            final int _cursorIndexOfCurrentPace = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPace");
            final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type");
            final int _cursorIndexOfIsPauseLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isPauseLocation");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfHr = CursorUtil.getColumnIndexOrThrow(_cursor, "hr");
            final int _cursorIndexOfStepfrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "stepfrequency");
            final int _cursorIndexOfSteprang = CursorUtil.getColumnIndexOrThrow(_cursor, "steprang");
            final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
            final int _cursorIndexOfStrokeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_rate");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfPlupRate = CursorUtil.getColumnIndexOrThrow(_cursor, "plup_rate");
            final int _cursorIndexOfJumpRate = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_rate");
            final int _cursorIndexOfStance = CursorUtil.getColumnIndexOrThrow(_cursor, "stance");
            final int _cursorIndexOfStaFlightRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "staFlightRatio");
            final int _cursorIndexOfStaBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "staBalance");
            final int _cursorIndexOfVerticalOscillation = CursorUtil.getColumnIndexOrThrow(_cursor, "verticalOscillation");
            final int _cursorIndexOfSwimType = CursorUtil.getColumnIndexOrThrow(_cursor, "swimType");
            final int _cursorIndexOfFrontcrawlPer = CursorUtil.getColumnIndexOrThrow(_cursor, "frontcrawlPer");
            final int _cursorIndexOfBreaststrokePer = CursorUtil.getColumnIndexOrThrow(_cursor, "breaststrokePer");
            final int _cursorIndexOfBackstrokePer = CursorUtil.getColumnIndexOrThrow(_cursor, "backstrokePer");
            final int _cursorIndexOfButterflyPer = CursorUtil.getColumnIndexOrThrow(_cursor, "butterflyPer");
            final int _cursorIndexOfActiveTypeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTypeOut");
            // Pre-sized to the row count so the list never needs to grow; it is returned empty,
            // never null, when no row matches.
            final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop stops after the last row.
            while(_cursor.moveToNext()) {
                final LocationEntity _item;
                final Integer _tmpId;
                // isNull is checked first because getInt, getLong, getFloat and getDouble return
                // primitives, which cannot carry null; each boxed temporary keeps SQL NULL as
                // null.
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
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                // speed, altitude, currentPace and distance are read with getFloat although the
                // insert binds them as doubles, so a round trip narrows them to float precision.
                final Float _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
                }
                final Integer _tmpHasSpeed;
                if (_cursor.isNull(_cursorIndexOfHasSpeed)) {
                    _tmpHasSpeed = null;
                } else {
                    _tmpHasSpeed = _cursor.getInt(_cursorIndexOfHasSpeed);
                }
                final Integer _tmpAccuracy;
                if (_cursor.isNull(_cursorIndexOfAccuracy)) {
                    _tmpAccuracy = null;
                } else {
                    _tmpAccuracy = _cursor.getInt(_cursorIndexOfAccuracy);
                }
                // bearing is read as Integer, matching the whole number that bind stored.
                final Integer _tmpBearing;
                if (_cursor.isNull(_cursorIndexOfBearing)) {
                    _tmpBearing = null;
                } else {
                    _tmpBearing = _cursor.getInt(_cursorIndexOfBearing);
                }
                final Double _tmpLat;
                if (_cursor.isNull(_cursorIndexOfLat)) {
                    _tmpLat = null;
                } else {
                    _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                }
                final Double _tmpLng;
                if (_cursor.isNull(_cursorIndexOfLng)) {
                    _tmpLng = null;
                } else {
                    _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
                }
                final Float _tmpAltitude;
                if (_cursor.isNull(_cursorIndexOfAltitude)) {
                    _tmpAltitude = null;
                } else {
                    _tmpAltitude = _cursor.getFloat(_cursorIndexOfAltitude);
                }
                final Float _tmpCurrentPace;
                if (_cursor.isNull(_cursorIndexOfCurrentPace)) {
                    _tmpCurrentPace = null;
                } else {
                    _tmpCurrentPace = _cursor.getFloat(_cursorIndexOfCurrentPace);
                }
                final Integer _tmpLocation_type;
                if (_cursor.isNull(_cursorIndexOfLocationType)) {
                    _tmpLocation_type = null;
                } else {
                    _tmpLocation_type = _cursor.getInt(_cursorIndexOfLocationType);
                }
                // Read with no isNull check because it feeds a primitive int parameter of the
                // entity constructor.
                final int _tmpIsPauseLocation = _cursor.getInt(_cursorIndexOfIsPauseLocation);
                final Float _tmpDistance;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmpDistance = null;
                } else {
                    _tmpDistance = _cursor.getFloat(_cursorIndexOfDistance);
                }
                final Integer _tmpHr;
                if (_cursor.isNull(_cursorIndexOfHr)) {
                    _tmpHr = null;
                } else {
                    _tmpHr = _cursor.getInt(_cursorIndexOfHr);
                }
                final Integer _tmpStepfrequency;
                if (_cursor.isNull(_cursorIndexOfStepfrequency)) {
                    _tmpStepfrequency = null;
                } else {
                    _tmpStepfrequency = _cursor.getInt(_cursorIndexOfStepfrequency);
                }
                final Integer _tmpSteprang;
                if (_cursor.isNull(_cursorIndexOfSteprang)) {
                    _tmpSteprang = null;
                } else {
                    _tmpSteprang = _cursor.getInt(_cursorIndexOfSteprang);
                }
                final Integer _tmpPower;
                if (_cursor.isNull(_cursorIndexOfPower)) {
                    _tmpPower = null;
                } else {
                    _tmpPower = _cursor.getInt(_cursorIndexOfPower);
                }
                final Integer _tmpStroke_rate;
                if (_cursor.isNull(_cursorIndexOfStrokeRate)) {
                    _tmpStroke_rate = null;
                } else {
                    _tmpStroke_rate = _cursor.getInt(_cursorIndexOfStrokeRate);
                }
                final Integer _tmpTemperature;
                if (_cursor.isNull(_cursorIndexOfTemperature)) {
                    _tmpTemperature = null;
                } else {
                    _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
                }
                final Integer _tmpPlup_rate;
                if (_cursor.isNull(_cursorIndexOfPlupRate)) {
                    _tmpPlup_rate = null;
                } else {
                    _tmpPlup_rate = _cursor.getInt(_cursorIndexOfPlupRate);
                }
                final Integer _tmpJump_rate;
                if (_cursor.isNull(_cursorIndexOfJumpRate)) {
                    _tmpJump_rate = null;
                } else {
                    _tmpJump_rate = _cursor.getInt(_cursorIndexOfJumpRate);
                }
                final Integer _tmpStance;
                if (_cursor.isNull(_cursorIndexOfStance)) {
                    _tmpStance = null;
                } else {
                    _tmpStance = _cursor.getInt(_cursorIndexOfStance);
                }
                final Integer _tmpStaFlightRatio;
                if (_cursor.isNull(_cursorIndexOfStaFlightRatio)) {
                    _tmpStaFlightRatio = null;
                } else {
                    _tmpStaFlightRatio = _cursor.getInt(_cursorIndexOfStaFlightRatio);
                }
                final Integer _tmpStaBalance;
                if (_cursor.isNull(_cursorIndexOfStaBalance)) {
                    _tmpStaBalance = null;
                } else {
                    _tmpStaBalance = _cursor.getInt(_cursorIndexOfStaBalance);
                }
                final Integer _tmpVerticalOscillation;
                if (_cursor.isNull(_cursorIndexOfVerticalOscillation)) {
                    _tmpVerticalOscillation = null;
                } else {
                    _tmpVerticalOscillation = _cursor.getInt(_cursorIndexOfVerticalOscillation);
                }
                final Integer _tmpSwimType;
                if (_cursor.isNull(_cursorIndexOfSwimType)) {
                    _tmpSwimType = null;
                } else {
                    _tmpSwimType = _cursor.getInt(_cursorIndexOfSwimType);
                }
                final Integer _tmpFrontcrawlPer;
                if (_cursor.isNull(_cursorIndexOfFrontcrawlPer)) {
                    _tmpFrontcrawlPer = null;
                } else {
                    _tmpFrontcrawlPer = _cursor.getInt(_cursorIndexOfFrontcrawlPer);
                }
                final Integer _tmpBreaststrokePer;
                if (_cursor.isNull(_cursorIndexOfBreaststrokePer)) {
                    _tmpBreaststrokePer = null;
                } else {
                    _tmpBreaststrokePer = _cursor.getInt(_cursorIndexOfBreaststrokePer);
                }
                final Integer _tmpBackstrokePer;
                if (_cursor.isNull(_cursorIndexOfBackstrokePer)) {
                    _tmpBackstrokePer = null;
                } else {
                    _tmpBackstrokePer = _cursor.getInt(_cursorIndexOfBackstrokePer);
                }
                final Integer _tmpButterflyPer;
                if (_cursor.isNull(_cursorIndexOfButterflyPer)) {
                    _tmpButterflyPer = null;
                } else {
                    _tmpButterflyPer = _cursor.getInt(_cursorIndexOfButterflyPer);
                }
                final Integer _tmpActiveTypeOut;
                if (_cursor.isNull(_cursorIndexOfActiveTypeOut)) {
                    _tmpActiveTypeOut = null;
                } else {
                    _tmpActiveTypeOut = _cursor.getInt(_cursorIndexOfActiveTypeOut);
                }
                // Arguments follow the constructor's parameter order, which matches the insert's
                // column list; swapping two same-typed arguments, such as two Integer rates, would
                // compile but put values in the wrong fields.
                _item = new LocationEntity(_tmpId,_tmpFlowId,_tmpTime,_tmpSpeed,_tmpHasSpeed,_tmpAccuracy,_tmpBearing,_tmpLat,_tmpLng,_tmpAltitude,_tmpCurrentPace,_tmpLocation_type,_tmpIsPauseLocation,_tmpDistance,_tmpHr,_tmpStepfrequency,_tmpSteprang,_tmpPower,_tmpStroke_rate,_tmpTemperature,_tmpPlup_rate,_tmpJump_rate,_tmpStance,_tmpStaFlightRatio,_tmpStaBalance,_tmpVerticalOscillation,_tmpSwimType,_tmpFrontcrawlPer,_tmpBreaststrokePer,_tmpBackstrokePer,_tmpButterflyPer,_tmpActiveTypeOut);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws, so no
            // cursor or query object is left open.
            _cursor.close();
            _statement.release();
        }
    }
}
