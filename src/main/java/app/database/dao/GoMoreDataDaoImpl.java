/*
 * Maps GoMoreDataEntity rows to and from SQLite through Room. The constructor builds two
 * statements bound to the single RoomDatabase held in __db: an insert-or-replace adapter and a
 * reusable statement that deletes by flowId. getByFlowId reads one row back into an entity. The
 * insert adapter binds every field by position and turns null fields into SQL NULL. The read path
 * finds each column by name and turns SQL NULL back into a null boxed value. The read method owns
 * its query object and cursor only for the length of the call and hands both back in a finally
 * block.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.query.GoMoreDataEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class GoMoreDataDaoImpl implements GoMoreDataDao {
    /**
     * Database that every statement in this class is compiled against and every query runs on.
     */
    private final RoomDatabase __db;

    /**
     * Compiled INSERT OR REPLACE for the entity, so a row whose primary key or unique value
     * clashes with an existing row replaces that row instead of failing.
     */
    private final EntityInsertionAdapter<GoMoreDataEntity> __insertionAdapterOfGoMoreDataEntity;

    /**
     * Shared compiled statement that deletes by flowId; it is created once and handed out through
     * acquire and release rather than rebuilt for each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByFlowId;

    public GoMoreDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Built once per DAO; Room calls createQuery for the SQL text and bind for each entity
        // inserted, so the two methods below must stay consistent with each other.
        this.__insertionAdapterOfGoMoreDataEntity = new EntityInsertionAdapter<GoMoreDataEntity>(__db) {
            @Override
            public String createQuery() {
                // The twelve columns listed here fix the parameter order, and bind must fill
                // positions 1 to 12 in exactly this order, so adding or moving a column means
                // changing both places.
                return "INSERT OR REPLACE INTO `GoMoreDataEntity` (`id`,`flowId`,`stamina`,`aerobic`,`anaerobic`,`kcal`,`distanceKm`,`staminaRecoverySeconds`,`teStamina`,`teAnaerobic`,`teAerobic`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GoMoreDataEntity value) {
                // Each nullable field is checked first and bound as NULL when absent, so every
                // placeholder still gets a value and the positions stay aligned; id and
                // staminaRecoverySeconds go through bindLong, flowId and version through
                // bindString, and the measurements through bindDouble.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                if (value.getFlowId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFlowId());
                }
                if (value.getStamina() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, value.getStamina());
                }
                if (value.getAerobic() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getAerobic());
                }
                if (value.getAnaerobic() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, value.getAnaerobic());
                }
                if (value.getKcal() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, value.getKcal());
                }
                if (value.getDistanceKm() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, value.getDistanceKm());
                }
                if (value.getStaminaRecoverySeconds() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getStaminaRecoverySeconds());
                }
                // teStamina, teAnaerobic and teAerobic are written as doubles here but read back
                // as Float in getByFlowId, so a stored value returns rounded to float precision.
                if (value.getTeStamina() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, value.getTeStamina());
                }
                if (value.getTeAnaerobic() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, value.getTeAnaerobic());
                }
                if (value.getTeAerobic() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, value.getTeAerobic());
                }
                if (value.getVersion() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getVersion());
                }
            }
        };
        this.__preparedStmtOfDeleteByFlowId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row that shares the bound flowId, not just one; a NULL bound here
                // would match nothing, since flowId = NULL is never true in SQL.
                final String _query = "DELETE FROM GoMoreDataEntity WHERE flowId =?";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed, because every column maps directly to an SQLite integer, real
     * or text value.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public GoMoreDataEntity getByFlowId(final String flowId) {
        // There is no ORDER BY and no LIMIT, so if several rows share a flowId, moveToFirst below
        // takes whichever row SQLite returns first.
        final String _sql = "SELECT * FROM GoMoreDataEntity WHERE flowId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null flowId is bound as NULL; because flowId = NULL never evaluates true, the query
        // then finds no row and the method returns null.
        if (flowId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, flowId);
        }
        // Room check that this blocking call is not being made inside a suspending transaction; it
        // fails before any query runs.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null means no cancellation
        // signal, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, so the column order of SELECT * does not
            // matter; a column missing from the table throws here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
            final int _cursorIndexOfStamina = CursorUtil.getColumnIndexOrThrow(_cursor, "stamina");
            final int _cursorIndexOfAerobic = CursorUtil.getColumnIndexOrThrow(_cursor, "aerobic");
            final int _cursorIndexOfAnaerobic = CursorUtil.getColumnIndexOrThrow(_cursor, "anaerobic");
            final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
            final int _cursorIndexOfDistanceKm = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceKm");
            final int _cursorIndexOfStaminaRecoverySeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "staminaRecoverySeconds");
            final int _cursorIndexOfTeStamina = CursorUtil.getColumnIndexOrThrow(_cursor, "teStamina");
            final int _cursorIndexOfTeAnaerobic = CursorUtil.getColumnIndexOrThrow(_cursor, "teAnaerobic");
            final int _cursorIndexOfTeAerobic = CursorUtil.getColumnIndexOrThrow(_cursor, "teAerobic");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final GoMoreDataEntity _result;
            // Only the first row is mapped; an empty result sets _result to null, which is the
            // method's not-found value.
            if (_cursor.moveToFirst()) {
                // isNull is tested before each read because getInt, getDouble and getFloat return
                // primitives, which cannot carry null; the boxed temporaries keep SQL NULL as Java
                // null.
                final Integer _tmpId;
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
                final Double _tmpStamina;
                if (_cursor.isNull(_cursorIndexOfStamina)) {
                    _tmpStamina = null;
                } else {
                    _tmpStamina = _cursor.getDouble(_cursorIndexOfStamina);
                }
                final Double _tmpAerobic;
                if (_cursor.isNull(_cursorIndexOfAerobic)) {
                    _tmpAerobic = null;
                } else {
                    _tmpAerobic = _cursor.getDouble(_cursorIndexOfAerobic);
                }
                final Double _tmpAnaerobic;
                if (_cursor.isNull(_cursorIndexOfAnaerobic)) {
                    _tmpAnaerobic = null;
                } else {
                    _tmpAnaerobic = _cursor.getDouble(_cursorIndexOfAnaerobic);
                }
                final Double _tmpKcal;
                if (_cursor.isNull(_cursorIndexOfKcal)) {
                    _tmpKcal = null;
                } else {
                    _tmpKcal = _cursor.getDouble(_cursorIndexOfKcal);
                }
                final Double _tmpDistanceKm;
                if (_cursor.isNull(_cursorIndexOfDistanceKm)) {
                    _tmpDistanceKm = null;
                } else {
                    _tmpDistanceKm = _cursor.getDouble(_cursorIndexOfDistanceKm);
                }
                final Integer _tmpStaminaRecoverySeconds;
                if (_cursor.isNull(_cursorIndexOfStaminaRecoverySeconds)) {
                    _tmpStaminaRecoverySeconds = null;
                } else {
                    _tmpStaminaRecoverySeconds = _cursor.getInt(_cursorIndexOfStaminaRecoverySeconds);
                }
                final Float _tmpTeStamina;
                if (_cursor.isNull(_cursorIndexOfTeStamina)) {
                    _tmpTeStamina = null;
                } else {
                    _tmpTeStamina = _cursor.getFloat(_cursorIndexOfTeStamina);
                }
                final Float _tmpTeAnaerobic;
                if (_cursor.isNull(_cursorIndexOfTeAnaerobic)) {
                    _tmpTeAnaerobic = null;
                } else {
                    _tmpTeAnaerobic = _cursor.getFloat(_cursorIndexOfTeAnaerobic);
                }
                final Float _tmpTeAerobic;
                if (_cursor.isNull(_cursorIndexOfTeAerobic)) {
                    _tmpTeAerobic = null;
                } else {
                    _tmpTeAerobic = _cursor.getFloat(_cursorIndexOfTeAerobic);
                }
                final String _tmpVersion;
                if (_cursor.isNull(_cursorIndexOfVersion)) {
                    _tmpVersion = null;
                } else {
                    _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                }
                // Arguments follow the entity constructor's parameter order, which matches the
                // insert's column list; swapping two arguments of the same type would still
                // compile but would fill the wrong fields.
                _result = new GoMoreDataEntity(_tmpId,_tmpFlowId,_tmpStamina,_tmpAerobic,_tmpAnaerobic,_tmpKcal,_tmpDistanceKm,_tmpStaminaRecoverySeconds,_tmpTeStamina,_tmpTeAnaerobic,_tmpTeAerobic,_tmpVersion);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws, so a
            // failed read leaves neither open.
            _cursor.close();
            _statement.release();
        }
    }
}
