/*
 * Persists and reads lap records of type GPSLapInfoEntity in a Room-managed SQLite table named
 * GPSLapInfoEntity. The constructor prepares an insert adapter and three reusable delete
 * statements against the shared RoomDatabase. Each write method binds its arguments, runs the
 * statement inside its own transaction and then hands the statement back for reuse. The two read
 * methods bind their filters into a pooled RoomSQLiteQuery, walk the cursor and rebuild one entity
 * per row column by column, keeping SQL NULL as Java null. The write side binds by position and
 * the read side looks columns up by name, so both must follow the same 37-column table shape.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data-access implementation of GpsLapInfoDao. It holds no lap data itself, only prepared
 * statements tied to one database, so each instance is meant to live as long as that database.
 */
public final class GpsLapInfoDaoImpl implements GpsLapInfoDao {
  /**
   * The database every statement, query and transaction in this class goes through; the
   * transaction calls on it bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes one entity per call with INSERT OR REPLACE, so under SQLite rules a row that breaks a
   * unique or primary-key constraint replaces the stored row instead of failing.
   */
  private final EntityInsertionAdapter<GPSLapInfoEntity> __insertionAdapterOfGPSLapInfoEntity;

  /**
   * Reusable DELETE keyed on flowId; each use must pair acquire with release so the single
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFlowId;

  /**
   * Reusable DELETE keyed on triathlonFlowId alone, removing every lap of that triathlon flow
   * whatever its index.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTriathlonFlowId;

  /**
   * Reusable DELETE keyed on both triathlonFlowId and triathlonFlowIndex, removing only the laps
   * of one leg.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTriathlonFlowIdAndIndex;

  /**
   * Only builds the statement holders; the SQL text they return is compiled when a statement is
   * first acquired or an insert runs, not here.
   */
  public GpsLapInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGPSLapInfoEntity = new EntityInsertionAdapter<GPSLapInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 37 placeholders are positional: placeholder n receives the value
        // bound at index n in bind below, for example flowId is the second column and is bound
        // with index 2. Adding or reordering a column means changing this list, the placeholder
        // count and every bind index together.
        return "INSERT OR REPLACE INTO `GPSLapInfoEntity` (`id`,`flowId`,`longtitude`,`latitude`,`altitude`,`metres`,`kcal`,`steps`,`duration`,`actual_duration`,`avg_pace`,`avg_hr`,`avg_step_freq`,`auto`,`loop`,`segment`,`sportstate`,`avg_step_size`,`power`,`avg_speed`,`lap_count`,`stroke_count`,`stroke_rate`,`swolf`,`lap_num`,`swin_style`,`temperature`,`triathlonFlowId`,`triathlonFlowIndex`,`movementType`,`frontcrawlPer`,`breaststrokePer`,`backstrokePer`,`butterflyPer`,`cntSwing`,`cntFore`,`cntBack`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GPSLapInfoEntity value) {
        // The id also goes through the null check, so an entity with no id is written with NULL in
        // the id column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFlowId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFlowId());
        }
        if (value.getLongtitude() == null) {
          stmt.bindNull(3);
        } else {
          // Coordinates are bound as doubles and read back with getDouble, so they keep full
          // double precision through a round trip.
          stmt.bindDouble(3, value.getLongtitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLatitude());
        }
        if (value.getAltitude() == null) {
          stmt.bindNull(5);
        } else {
          // Altitude is written with bindLong but the queries read it back with getInt, so on
          // reading it is treated as a 32-bit value.
          stmt.bindLong(5, value.getAltitude());
        }
        if (value.getMetres() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMetres());
        }
        if (value.getKcal() == null) {
          stmt.bindNull(7);
        } else {
          // Kcal is written with bindDouble but read back with getFloat in the queries, so a
          // stored value comes back at float precision.
          stmt.bindDouble(7, value.getKcal());
        }
        if (value.getSteps() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSteps());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDuration());
        }
        if (value.getActual_duration() == null) {
          stmt.bindNull(10);
        } else {
          // actual_duration is one of the two columns read back as Long rather than Integer, so it
          // keeps its 64-bit range on the way out.
          stmt.bindLong(10, value.getActual_duration());
        }
        if (value.getAvg_pace() == null) {
          stmt.bindNull(11);
        } else {
          // avg_pace is likewise read back with getLong, matching the long it is bound with here.
          stmt.bindLong(11, value.getAvg_pace());
        }
        if (value.getAvg_hr() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getAvg_hr());
        }
        if (value.getAvg_step_freq() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getAvg_step_freq());
        }
        if (value.getAuto() == null) {
          stmt.bindNull(14);
        } else {
          // auto is stored as an integer column; whatever the getter returns must widen to long
          // for this call to compile.
          stmt.bindLong(14, value.getAuto());
        }
        if (value.getLoop() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getLoop());
        }
        if (value.getSegment() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getSegment());
        }
        if (value.getSportstate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getSportstate());
        }
        if (value.getAvg_step_size() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAvg_step_size());
        }
        if (value.getPower() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getPower());
        }
        if (value.getAvg_speed() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getAvg_speed());
        }
        if (value.getLap_count() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getLap_count());
        }
        if (value.getStroke_count() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getStroke_count());
        }
        if (value.getStroke_rate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getStroke_rate());
        }
        if (value.getSwolf() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getSwolf());
        }
        if (value.getLap_num() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getLap_num());
        }
        if (value.getSwin_style() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getSwin_style());
        }
        if (value.getTemperature() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getTemperature());
        }
        if (value.getTriathlonFlowId() == null) {
          stmt.bindNull(28);
        } else {
          // triathlonFlowId is one of only two text columns besides flowId; both are bound with
          // bindString.
          stmt.bindString(28, value.getTriathlonFlowId());
        }
        if (value.getTriathlonFlowIndex() == null) {
          stmt.bindNull(29);
        } else {
          // A null triathlonFlowIndex is stored as SQL NULL, which is exactly the condition
          // getUnindexedByFlowId selects on.
          stmt.bindLong(29, value.getTriathlonFlowIndex());
        }
        if (value.getMovementType() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getMovementType());
        }
        if (value.getFrontcrawlPer() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getFrontcrawlPer());
        }
        if (value.getBreaststrokePer() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getBreaststrokePer());
        }
        if (value.getBackstrokePer() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getBackstrokePer());
        }
        if (value.getButterflyPer() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getButterflyPer());
        }
        if (value.getCntSwing() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getCntSwing());
        }
        if (value.getCntFore() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getCntFore());
        }
        if (value.getCntBack() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, value.getCntBack());
        }
      }
    };
    // With "flowId =?", a NULL argument matches no row because NULL = NULL is not true in SQL, so
    // deleting with a null flowId removes nothing.
    this.__preparedStmtOfDeleteByFlowId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GPSLapInfoEntity WHERE flowId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTriathlonFlowId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all legs of one triathlon flow; as above, a null key deletes nothing.
        final String _query = "DELETE FROM GPSLapInfoEntity WHERE triathlonFlowId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTriathlonFlowIdAndIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so only the leg whose index equals the second argument is
        // removed; rows whose index is NULL never match.
        final String _query = "DELETE FROM GPSLapInfoEntity WHERE triathlonFlowId =? AND triathlonFlowIndex = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that this DAO needs no type converters; the list is empty because every column maps
   * directly to a SQLite integer, real or text type.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByFlowId(final String flowId) {
    // Room's guard that throws if this blocking call runs inside a suspending transaction, where
    // it could deadlock the connection.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFlowId.acquire();
    int _argIndex = 1;
    // A null flowId is bound as NULL, which under "=" matches nothing, so the call completes with
    // zero rows deleted.
    if (flowId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, flowId);
    }
    // The argument is bound before the transaction opens; the delete then commits only if
    // setTransactionSuccessful is reached, and an exception from executeUpdateDelete leaves
    // endTransaction to roll it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the statement is released, and both sit in finally so a
      // failing delete neither leaves the transaction open nor keeps the shared statement marked
      // in use; without the release, later calls could not reuse it.
      __db.endTransaction();
      __preparedStmtOfDeleteByFlowId.release(_stmt);
    }
  }

  @Override
  public void deleteByTriathlonFlowId(final String triathlonFlowId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTriathlonFlowId.acquire();
    int _argIndex = 1;
    // Null is bound as SQL NULL and therefore deletes nothing.
    if (triathlonFlowId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, triathlonFlowId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTriathlonFlowId.release(_stmt);
    }
  }

  @Override
  public void deleteByTriathlonFlowIdAndIndex(final String triathlonFlowId, final int index) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTriathlonFlowIdAndIndex.acquire();
    int _argIndex = 1;
    if (triathlonFlowId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, triathlonFlowId);
    }
    // The index goes to the second placeholder, matching the triathlonFlowIndex condition in the
    // SQL.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, index);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTriathlonFlowIdAndIndex.release(_stmt);
    }
  }

  @Override
  public void insert(final GPSLapInfoEntity gpsLapInfoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires and releases its own shared statement internally, so no release is
      // needed here, unlike the delete methods.
      __insertionAdapterOfGPSLapInfoEntity.insert(gpsLapInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GPSLapInfoEntity> getByTriathlonFlowIdAndUserId(final String triathlonFlowId,
      final String flowId) {
    final String _sql = "SELECT * FROM GPSLapInfoEntity WHERE triathlonFlowId =? AND flowId = ? order by triathlonFlowIndex";
    // Takes a query object from Room's pool sized for two arguments; it must be released in
    // finally so the pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null triathlonFlowId binds NULL, which matches no row, so the result is then an empty
    // list.
    if (triathlonFlowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, triathlonFlowId);
    }
    // The flowId filter goes to the second placeholder; a null here also yields an empty list.
    _argIndex = 2;
    if (flowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flowId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the database without a cancellation signal; the returned cursor must be
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the order of columns in
      // SELECT * does not matter; a missing column makes getColumnIndexOrThrow throw
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
      final int _cursorIndexOfLongtitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMetres = CursorUtil.getColumnIndexOrThrow(_cursor, "metres");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfActualDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_duration");
      final int _cursorIndexOfAvgPace = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_pace");
      final int _cursorIndexOfAvgHr = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hr");
      final int _cursorIndexOfAvgStepFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_step_freq");
      final int _cursorIndexOfAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "auto");
      final int _cursorIndexOfLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "loop");
      final int _cursorIndexOfSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "segment");
      final int _cursorIndexOfSportstate = CursorUtil.getColumnIndexOrThrow(_cursor, "sportstate");
      final int _cursorIndexOfAvgStepSize = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_step_size");
      final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
      final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_speed");
      final int _cursorIndexOfLapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lap_count");
      final int _cursorIndexOfStrokeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_count");
      final int _cursorIndexOfStrokeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_rate");
      final int _cursorIndexOfSwolf = CursorUtil.getColumnIndexOrThrow(_cursor, "swolf");
      final int _cursorIndexOfLapNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lap_num");
      final int _cursorIndexOfSwinStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "swin_style");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfTriathlonFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "triathlonFlowId");
      final int _cursorIndexOfTriathlonFlowIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "triathlonFlowIndex");
      final int _cursorIndexOfMovementType = CursorUtil.getColumnIndexOrThrow(_cursor, "movementType");
      final int _cursorIndexOfFrontcrawlPer = CursorUtil.getColumnIndexOrThrow(_cursor, "frontcrawlPer");
      final int _cursorIndexOfBreaststrokePer = CursorUtil.getColumnIndexOrThrow(_cursor, "breaststrokePer");
      final int _cursorIndexOfBackstrokePer = CursorUtil.getColumnIndexOrThrow(_cursor, "backstrokePer");
      final int _cursorIndexOfButterflyPer = CursorUtil.getColumnIndexOrThrow(_cursor, "butterflyPer");
      final int _cursorIndexOfCntSwing = CursorUtil.getColumnIndexOrThrow(_cursor, "cntSwing");
      final int _cursorIndexOfCntFore = CursorUtil.getColumnIndexOrThrow(_cursor, "cntFore");
      final int _cursorIndexOfCntBack = CursorUtil.getColumnIndexOrThrow(_cursor, "cntBack");
      // Pre-sized from the row count; with no matching rows the method returns an empty list,
      // never null.
      final List<GPSLapInfoEntity> _result = new ArrayList<GPSLapInfoEntity>(_cursor.getCount());
      // Each pass builds one entity from the current row; moveToNext returns false after the last
      // row, ending the loop.
      while(_cursor.moveToNext()) {
        final GPSLapInfoEntity _item;
        final Integer _tmpId;
        // Every column is checked with isNull before its getter, because the Android cursor's
        // numeric getters return 0 for a NULL, which would turn an absent value into a real zero.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // The id is read as a 32-bit Integer although it was written with bindLong.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFlowId;
        if (_cursor.isNull(_cursorIndexOfFlowId)) {
          _tmpFlowId = null;
        } else {
          _tmpFlowId = _cursor.getString(_cursorIndexOfFlowId);
        }
        final Double _tmpLongtitude;
        if (_cursor.isNull(_cursorIndexOfLongtitude)) {
          _tmpLongtitude = null;
        } else {
          // Longitude and latitude return as Double, matching the doubles bound on insert.
          _tmpLongtitude = _cursor.getDouble(_cursorIndexOfLongtitude);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Integer _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        }
        final Integer _tmpMetres;
        if (_cursor.isNull(_cursorIndexOfMetres)) {
          _tmpMetres = null;
        } else {
          _tmpMetres = _cursor.getInt(_cursorIndexOfMetres);
        }
        final Float _tmpKcal;
        if (_cursor.isNull(_cursorIndexOfKcal)) {
          _tmpKcal = null;
        } else {
          // Kcal returns as Float, the precision it is held at in the entity.
          _tmpKcal = _cursor.getFloat(_cursorIndexOfKcal);
        }
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final Long _tmpActual_duration;
        if (_cursor.isNull(_cursorIndexOfActualDuration)) {
          _tmpActual_duration = null;
        } else {
          // actual_duration returns as Long, keeping the 64-bit value bound on insert.
          _tmpActual_duration = _cursor.getLong(_cursorIndexOfActualDuration);
        }
        final Long _tmpAvg_pace;
        if (_cursor.isNull(_cursorIndexOfAvgPace)) {
          _tmpAvg_pace = null;
        } else {
          // avg_pace is the other Long column; all remaining numeric columns return as Integer.
          _tmpAvg_pace = _cursor.getLong(_cursorIndexOfAvgPace);
        }
        final Integer _tmpAvg_hr;
        if (_cursor.isNull(_cursorIndexOfAvgHr)) {
          _tmpAvg_hr = null;
        } else {
          _tmpAvg_hr = _cursor.getInt(_cursorIndexOfAvgHr);
        }
        final Integer _tmpAvg_step_freq;
        if (_cursor.isNull(_cursorIndexOfAvgStepFreq)) {
          _tmpAvg_step_freq = null;
        } else {
          _tmpAvg_step_freq = _cursor.getInt(_cursorIndexOfAvgStepFreq);
        }
        final Integer _tmpAuto;
        if (_cursor.isNull(_cursorIndexOfAuto)) {
          _tmpAuto = null;
        } else {
          _tmpAuto = _cursor.getInt(_cursorIndexOfAuto);
        }
        final Integer _tmpLoop;
        if (_cursor.isNull(_cursorIndexOfLoop)) {
          _tmpLoop = null;
        } else {
          _tmpLoop = _cursor.getInt(_cursorIndexOfLoop);
        }
        final Integer _tmpSegment;
        if (_cursor.isNull(_cursorIndexOfSegment)) {
          _tmpSegment = null;
        } else {
          _tmpSegment = _cursor.getInt(_cursorIndexOfSegment);
        }
        final Integer _tmpSportstate;
        if (_cursor.isNull(_cursorIndexOfSportstate)) {
          _tmpSportstate = null;
        } else {
          _tmpSportstate = _cursor.getInt(_cursorIndexOfSportstate);
        }
        final Integer _tmpAvg_step_size;
        if (_cursor.isNull(_cursorIndexOfAvgStepSize)) {
          _tmpAvg_step_size = null;
        } else {
          _tmpAvg_step_size = _cursor.getInt(_cursorIndexOfAvgStepSize);
        }
        final Integer _tmpPower;
        if (_cursor.isNull(_cursorIndexOfPower)) {
          _tmpPower = null;
        } else {
          _tmpPower = _cursor.getInt(_cursorIndexOfPower);
        }
        final Integer _tmpAvg_speed;
        if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
          _tmpAvg_speed = null;
        } else {
          _tmpAvg_speed = _cursor.getInt(_cursorIndexOfAvgSpeed);
        }
        final Integer _tmpLap_count;
        if (_cursor.isNull(_cursorIndexOfLapCount)) {
          _tmpLap_count = null;
        } else {
          _tmpLap_count = _cursor.getInt(_cursorIndexOfLapCount);
        }
        final Integer _tmpStroke_count;
        if (_cursor.isNull(_cursorIndexOfStrokeCount)) {
          _tmpStroke_count = null;
        } else {
          _tmpStroke_count = _cursor.getInt(_cursorIndexOfStrokeCount);
        }
        final Integer _tmpStroke_rate;
        if (_cursor.isNull(_cursorIndexOfStrokeRate)) {
          _tmpStroke_rate = null;
        } else {
          _tmpStroke_rate = _cursor.getInt(_cursorIndexOfStrokeRate);
        }
        final Integer _tmpSwolf;
        if (_cursor.isNull(_cursorIndexOfSwolf)) {
          _tmpSwolf = null;
        } else {
          _tmpSwolf = _cursor.getInt(_cursorIndexOfSwolf);
        }
        final Integer _tmpLap_num;
        if (_cursor.isNull(_cursorIndexOfLapNum)) {
          _tmpLap_num = null;
        } else {
          _tmpLap_num = _cursor.getInt(_cursorIndexOfLapNum);
        }
        final Integer _tmpSwin_style;
        if (_cursor.isNull(_cursorIndexOfSwinStyle)) {
          _tmpSwin_style = null;
        } else {
          _tmpSwin_style = _cursor.getInt(_cursorIndexOfSwinStyle);
        }
        final Integer _tmpTemperature;
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _tmpTemperature = null;
        } else {
          _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
        }
        final String _tmpTriathlonFlowId;
        if (_cursor.isNull(_cursorIndexOfTriathlonFlowId)) {
          _tmpTriathlonFlowId = null;
        } else {
          // Text columns are read with getString and keep null when the stored value is NULL.
          _tmpTriathlonFlowId = _cursor.getString(_cursorIndexOfTriathlonFlowId);
        }
        final Integer _tmpTriathlonFlowIndex;
        if (_cursor.isNull(_cursorIndexOfTriathlonFlowIndex)) {
          _tmpTriathlonFlowIndex = null;
        } else {
          // The index this query orders by; laps with a NULL index come first and keep null here.
          _tmpTriathlonFlowIndex = _cursor.getInt(_cursorIndexOfTriathlonFlowIndex);
        }
        final Integer _tmpMovementType;
        if (_cursor.isNull(_cursorIndexOfMovementType)) {
          _tmpMovementType = null;
        } else {
          _tmpMovementType = _cursor.getInt(_cursorIndexOfMovementType);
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
        final Integer _tmpCntSwing;
        if (_cursor.isNull(_cursorIndexOfCntSwing)) {
          _tmpCntSwing = null;
        } else {
          _tmpCntSwing = _cursor.getInt(_cursorIndexOfCntSwing);
        }
        final Integer _tmpCntFore;
        if (_cursor.isNull(_cursorIndexOfCntFore)) {
          _tmpCntFore = null;
        } else {
          _tmpCntFore = _cursor.getInt(_cursorIndexOfCntFore);
        }
        final Integer _tmpCntBack;
        if (_cursor.isNull(_cursorIndexOfCntBack)) {
          _tmpCntBack = null;
        } else {
          _tmpCntBack = _cursor.getInt(_cursorIndexOfCntBack);
        }
        // The constructor takes all 37 values by position, in the same order as the insert column
        // list, so a change to the entity's constructor signature must be mirrored here and in the
        // other query.
        _item = new GPSLapInfoEntity(_tmpId,_tmpFlowId,_tmpLongtitude,_tmpLatitude,_tmpAltitude,_tmpMetres,_tmpKcal,_tmpSteps,_tmpDuration,_tmpActual_duration,_tmpAvg_pace,_tmpAvg_hr,_tmpAvg_step_freq,_tmpAuto,_tmpLoop,_tmpSegment,_tmpSportstate,_tmpAvg_step_size,_tmpPower,_tmpAvg_speed,_tmpLap_count,_tmpStroke_count,_tmpStroke_rate,_tmpSwolf,_tmpLap_num,_tmpSwin_style,_tmpTemperature,_tmpTriathlonFlowId,_tmpTriathlonFlowIndex,_tmpMovementType,_tmpFrontcrawlPer,_tmpBreaststrokePer,_tmpBackstrokePer,_tmpButterflyPer,_tmpCntSwing,_tmpCntFore,_tmpCntBack);
        _result.add(_item);
      }
      // The list is returned before finally runs; the entities hold only copied values, so closing
      // the cursor does not affect them.
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even if mapping throws; after release
      // the query object goes back to the pool and must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GPSLapInfoEntity> getUnindexedByFlowId(final String flowId) {
    // The SQL uses "is null" rather than "= null", since only IS NULL matches rows whose index is
    // NULL.
    final String _sql = "SELECT * FROM GPSLapInfoEntity WHERE flowId =? AND triathlonFlowIndex is null order by id";
    // Pooled query with a single argument slot for flowId; released in finally like the other
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null flowId binds NULL, matches no row and yields an empty list.
    if (flowId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flowId);
    }
    // Same guard against blocking inside a suspending transaction as in the other methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based column lookup as the other query, done once before the loop and throwing
      // if a column is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "flowId");
      final int _cursorIndexOfLongtitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longtitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfMetres = CursorUtil.getColumnIndexOrThrow(_cursor, "metres");
      final int _cursorIndexOfKcal = CursorUtil.getColumnIndexOrThrow(_cursor, "kcal");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfActualDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_duration");
      final int _cursorIndexOfAvgPace = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_pace");
      final int _cursorIndexOfAvgHr = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hr");
      final int _cursorIndexOfAvgStepFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_step_freq");
      final int _cursorIndexOfAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "auto");
      final int _cursorIndexOfLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "loop");
      final int _cursorIndexOfSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "segment");
      final int _cursorIndexOfSportstate = CursorUtil.getColumnIndexOrThrow(_cursor, "sportstate");
      final int _cursorIndexOfAvgStepSize = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_step_size");
      final int _cursorIndexOfPower = CursorUtil.getColumnIndexOrThrow(_cursor, "power");
      final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_speed");
      final int _cursorIndexOfLapCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lap_count");
      final int _cursorIndexOfStrokeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_count");
      final int _cursorIndexOfStrokeRate = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke_rate");
      final int _cursorIndexOfSwolf = CursorUtil.getColumnIndexOrThrow(_cursor, "swolf");
      final int _cursorIndexOfLapNum = CursorUtil.getColumnIndexOrThrow(_cursor, "lap_num");
      final int _cursorIndexOfSwinStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "swin_style");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfTriathlonFlowId = CursorUtil.getColumnIndexOrThrow(_cursor, "triathlonFlowId");
      final int _cursorIndexOfTriathlonFlowIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "triathlonFlowIndex");
      final int _cursorIndexOfMovementType = CursorUtil.getColumnIndexOrThrow(_cursor, "movementType");
      final int _cursorIndexOfFrontcrawlPer = CursorUtil.getColumnIndexOrThrow(_cursor, "frontcrawlPer");
      final int _cursorIndexOfBreaststrokePer = CursorUtil.getColumnIndexOrThrow(_cursor, "breaststrokePer");
      final int _cursorIndexOfBackstrokePer = CursorUtil.getColumnIndexOrThrow(_cursor, "backstrokePer");
      final int _cursorIndexOfButterflyPer = CursorUtil.getColumnIndexOrThrow(_cursor, "butterflyPer");
      final int _cursorIndexOfCntSwing = CursorUtil.getColumnIndexOrThrow(_cursor, "cntSwing");
      final int _cursorIndexOfCntFore = CursorUtil.getColumnIndexOrThrow(_cursor, "cntFore");
      final int _cursorIndexOfCntBack = CursorUtil.getColumnIndexOrThrow(_cursor, "cntBack");
      // Pre-sized from the row count; no matches give an empty list rather than null.
      final List<GPSLapInfoEntity> _result = new ArrayList<GPSLapInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GPSLapInfoEntity _item;
        final Integer _tmpId;
        // As above, each column is null-checked first so NULL stays null instead of becoming zero.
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
        final Double _tmpLongtitude;
        if (_cursor.isNull(_cursorIndexOfLongtitude)) {
          _tmpLongtitude = null;
        } else {
          _tmpLongtitude = _cursor.getDouble(_cursorIndexOfLongtitude);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Integer _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getInt(_cursorIndexOfAltitude);
        }
        final Integer _tmpMetres;
        if (_cursor.isNull(_cursorIndexOfMetres)) {
          _tmpMetres = null;
        } else {
          _tmpMetres = _cursor.getInt(_cursorIndexOfMetres);
        }
        final Float _tmpKcal;
        if (_cursor.isNull(_cursorIndexOfKcal)) {
          _tmpKcal = null;
        } else {
          _tmpKcal = _cursor.getFloat(_cursorIndexOfKcal);
        }
        final Integer _tmpSteps;
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _tmpSteps = null;
        } else {
          _tmpSteps = _cursor.getInt(_cursorIndexOfSteps);
        }
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        // actual_duration is read with getLong here too, matching the other query.
        final Long _tmpActual_duration;
        if (_cursor.isNull(_cursorIndexOfActualDuration)) {
          _tmpActual_duration = null;
        } else {
          _tmpActual_duration = _cursor.getLong(_cursorIndexOfActualDuration);
        }
        final Long _tmpAvg_pace;
        if (_cursor.isNull(_cursorIndexOfAvgPace)) {
          _tmpAvg_pace = null;
        } else {
          _tmpAvg_pace = _cursor.getLong(_cursorIndexOfAvgPace);
        }
        final Integer _tmpAvg_hr;
        if (_cursor.isNull(_cursorIndexOfAvgHr)) {
          _tmpAvg_hr = null;
        } else {
          _tmpAvg_hr = _cursor.getInt(_cursorIndexOfAvgHr);
        }
        final Integer _tmpAvg_step_freq;
        if (_cursor.isNull(_cursorIndexOfAvgStepFreq)) {
          _tmpAvg_step_freq = null;
        } else {
          _tmpAvg_step_freq = _cursor.getInt(_cursorIndexOfAvgStepFreq);
        }
        final Integer _tmpAuto;
        if (_cursor.isNull(_cursorIndexOfAuto)) {
          _tmpAuto = null;
        } else {
          _tmpAuto = _cursor.getInt(_cursorIndexOfAuto);
        }
        final Integer _tmpLoop;
        if (_cursor.isNull(_cursorIndexOfLoop)) {
          _tmpLoop = null;
        } else {
          _tmpLoop = _cursor.getInt(_cursorIndexOfLoop);
        }
        final Integer _tmpSegment;
        if (_cursor.isNull(_cursorIndexOfSegment)) {
          _tmpSegment = null;
        } else {
          _tmpSegment = _cursor.getInt(_cursorIndexOfSegment);
        }
        final Integer _tmpSportstate;
        if (_cursor.isNull(_cursorIndexOfSportstate)) {
          _tmpSportstate = null;
        } else {
          _tmpSportstate = _cursor.getInt(_cursorIndexOfSportstate);
        }
        final Integer _tmpAvg_step_size;
        if (_cursor.isNull(_cursorIndexOfAvgStepSize)) {
          _tmpAvg_step_size = null;
        } else {
          _tmpAvg_step_size = _cursor.getInt(_cursorIndexOfAvgStepSize);
        }
        final Integer _tmpPower;
        if (_cursor.isNull(_cursorIndexOfPower)) {
          _tmpPower = null;
        } else {
          _tmpPower = _cursor.getInt(_cursorIndexOfPower);
        }
        final Integer _tmpAvg_speed;
        if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
          _tmpAvg_speed = null;
        } else {
          _tmpAvg_speed = _cursor.getInt(_cursorIndexOfAvgSpeed);
        }
        final Integer _tmpLap_count;
        if (_cursor.isNull(_cursorIndexOfLapCount)) {
          _tmpLap_count = null;
        } else {
          _tmpLap_count = _cursor.getInt(_cursorIndexOfLapCount);
        }
        final Integer _tmpStroke_count;
        if (_cursor.isNull(_cursorIndexOfStrokeCount)) {
          _tmpStroke_count = null;
        } else {
          _tmpStroke_count = _cursor.getInt(_cursorIndexOfStrokeCount);
        }
        final Integer _tmpStroke_rate;
        if (_cursor.isNull(_cursorIndexOfStrokeRate)) {
          _tmpStroke_rate = null;
        } else {
          _tmpStroke_rate = _cursor.getInt(_cursorIndexOfStrokeRate);
        }
        final Integer _tmpSwolf;
        if (_cursor.isNull(_cursorIndexOfSwolf)) {
          _tmpSwolf = null;
        } else {
          _tmpSwolf = _cursor.getInt(_cursorIndexOfSwolf);
        }
        final Integer _tmpLap_num;
        if (_cursor.isNull(_cursorIndexOfLapNum)) {
          _tmpLap_num = null;
        } else {
          _tmpLap_num = _cursor.getInt(_cursorIndexOfLapNum);
        }
        final Integer _tmpSwin_style;
        if (_cursor.isNull(_cursorIndexOfSwinStyle)) {
          _tmpSwin_style = null;
        } else {
          _tmpSwin_style = _cursor.getInt(_cursorIndexOfSwinStyle);
        }
        final Integer _tmpTemperature;
        if (_cursor.isNull(_cursorIndexOfTemperature)) {
          _tmpTemperature = null;
        } else {
          _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
        }
        final String _tmpTriathlonFlowId;
        if (_cursor.isNull(_cursorIndexOfTriathlonFlowId)) {
          _tmpTriathlonFlowId = null;
        } else {
          _tmpTriathlonFlowId = _cursor.getString(_cursorIndexOfTriathlonFlowId);
        }
        final Integer _tmpTriathlonFlowIndex;
        if (_cursor.isNull(_cursorIndexOfTriathlonFlowIndex)) {
          _tmpTriathlonFlowIndex = null;
        } else {
          // Because the WHERE clause keeps only rows whose index IS NULL, this branch always
          // leaves the value null in this query.
          _tmpTriathlonFlowIndex = _cursor.getInt(_cursorIndexOfTriathlonFlowIndex);
        }
        final Integer _tmpMovementType;
        if (_cursor.isNull(_cursorIndexOfMovementType)) {
          _tmpMovementType = null;
        } else {
          _tmpMovementType = _cursor.getInt(_cursorIndexOfMovementType);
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
        final Integer _tmpCntSwing;
        if (_cursor.isNull(_cursorIndexOfCntSwing)) {
          _tmpCntSwing = null;
        } else {
          _tmpCntSwing = _cursor.getInt(_cursorIndexOfCntSwing);
        }
        final Integer _tmpCntFore;
        if (_cursor.isNull(_cursorIndexOfCntFore)) {
          _tmpCntFore = null;
        } else {
          _tmpCntFore = _cursor.getInt(_cursorIndexOfCntFore);
        }
        final Integer _tmpCntBack;
        if (_cursor.isNull(_cursorIndexOfCntBack)) {
          _tmpCntBack = null;
        } else {
          _tmpCntBack = _cursor.getInt(_cursorIndexOfCntBack);
        }
        // Positional construction in the same 37-column order as the other query and the insert
        // list.
        _item = new GPSLapInfoEntity(_tmpId,_tmpFlowId,_tmpLongtitude,_tmpLatitude,_tmpAltitude,_tmpMetres,_tmpKcal,_tmpSteps,_tmpDuration,_tmpActual_duration,_tmpAvg_pace,_tmpAvg_hr,_tmpAvg_step_freq,_tmpAuto,_tmpLoop,_tmpSegment,_tmpSportstate,_tmpAvg_step_size,_tmpPower,_tmpAvg_speed,_tmpLap_count,_tmpStroke_count,_tmpStroke_rate,_tmpSwolf,_tmpLap_num,_tmpSwin_style,_tmpTemperature,_tmpTriathlonFlowId,_tmpTriathlonFlowIndex,_tmpMovementType,_tmpFrontcrawlPer,_tmpBreaststrokePer,_tmpBackstrokePer,_tmpButterflyPer,_tmpCntSwing,_tmpCntFore,_tmpCntBack);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the cursor and pooled query on every exit path, including a failure while mapping
      // a row.
      _cursor.close();
      _statement.release();
    }
  }
}
