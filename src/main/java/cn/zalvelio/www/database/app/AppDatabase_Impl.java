/*
 * Implements the app's Room database: it defines the SQLite schema, checks an existing file
 * against that schema, and hands out one lazily built DAO object per DAO type. When the database
 * opens, createOpenHelper installs a RoomOpenHelper callback. Its inline delegate creates every
 * table and the room_master_table row for a new file, drops them all on a destructive migration,
 * and after migrations compares each table on disk with the expected column list. The same set of
 * table names is written out in createAllTables, dropAllTables, clearAllTables, onValidateSchema
 * and createInvalidationTracker, so adding, renaming or removing a table means changing all five.
 * The DAO accessors share this object's monitor only for first creation and afterwards return the
 * cached instance without locking. getRequiredTypeConverters tells Room which converter classes
 * each DAO type needs, keyed by the same DAO interfaces the accessors return.
 */
package cn.zalvelio.www.database.app;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.ActivityTimeCountDao;
import app.database.dao.ActivityTimeCountDaoImpl;
import app.database.dao.ActivityTimeDayDao;
import app.database.dao.ActivityTimeDayDaoImpl;
import app.database.dao.AdDao;
import app.database.dao.AdEntityDaoImpl;
import app.database.dao.AdShowDao;
import app.database.dao.AdShowDaoImpl;
import app.database.dao.BpmCountDao;
import app.database.dao.BpmCountDaoImpl;
import app.database.dao.CommentDao;
import app.database.dao.CommentDaoImpl;
import app.database.dao.ConverterFreeDaoImpl;
import app.database.dao.ConverterFreeHelper;
import app.database.dao.DeviceDao;
import app.database.dao.DeviceDaoImpl;
import app.database.dao.DeviceSyncDao;
import app.database.dao.DeviceSyncDaoImpl;
import app.database.dao.EmptyClassListHolder;
import app.database.dao.GoMoreDataDao;
import app.database.dao.GoMoreDataDaoImpl;
import app.database.dao.GoMoreDayCountDao;
import app.database.dao.GoMoreDayCountDaoImpl;
import app.database.dao.GoMoreIndexCountDao;
import app.database.dao.GoMoreIndexCountDaoImpl;
import app.database.dao.GoMoreIndexDayDataDao;
import app.database.dao.GoMoreIndexDayDataDaoImpl;
import app.database.dao.GoMoreNapCountDao;
import app.database.dao.GoMoreTrainDataDao;
import app.database.dao.GoMoreTrainDataDaoImpl;
import app.database.dao.GpsLapInfoDao;
import app.database.dao.GpsLapInfoDaoImpl;
import app.database.dao.HeartRateDao;
import app.database.dao.HeartRateDaoImpl;
import app.database.dao.HistoryPhoneDayStepDao;
import app.database.dao.HistoryPhoneDayStepDaoImpl;
import app.database.dao.HrDayDataDao;
import app.database.dao.HrDayDataDaoImpl;
import app.database.dao.IndicatorDayDao;
import app.database.dao.IndicatorDayDaoImpl;
import app.database.dao.LocationDao;
import app.database.dao.LocationDaoImpl;
import app.database.dao.MensesComeDao;
import app.database.dao.MensesComeDaoImpl;
import app.database.dao.NapCountDaoImpl;
import app.database.dao.OxygenBPCountDao;
import app.database.dao.OxygenBPCountDaoImpl;
import app.database.dao.OxygenBPDayDataDao;
import app.database.dao.OxygenBPDayDataDaoImpl;
import app.database.dao.PhoneDayStepDao;
import app.database.dao.PhoneDayStepDaoImpl;
import app.database.dao.PlaceholderDao;
import app.database.dao.PlaceholderDao2;
import app.database.dao.RapidTestDataDao;
import app.database.dao.RapidTestDataDaoImpl;
import app.database.dao.SleepCountDao;
import app.database.dao.SleepCountDaoImpl;
import app.database.dao.SleepDao;
import app.database.dao.SleepEntityDao;
import app.database.dao.SleepEvalDao;
import app.database.dao.SleepEvalDaoImpl;
import app.database.dao.SportDataDao;
import app.database.dao.SportDataDaoImpl;
import app.database.dao.SportErrorDao;
import app.database.dao.SportErrorDaoImpl;
import app.database.dao.SportMovementDao;
import dao.SportMovementDaoImpl;
import app.database.dao.SportPauseTimeDao;
import app.database.dao.SportPauseTimeDaoImpl;
import app.database.dao.SportStepDao;
import app.database.dao.SportStepDaoImpl;
import app.database.dao.StepCountDao;
import app.database.dao.StepCountDaoImpl;
import app.database.dao.StepDayDataDao;
import app.database.dao.StepDayDataDaoImpl;
import app.database.dao.StubDao;
import app.database.dao.TemperatureCountDao;
import app.database.dao.TemperatureCountDaoImpl;
import app.database.dao.TemperatureDayDataDao;
import app.database.dao.TemperatureDayDataDaoImpl;
import app.database.dao.WeightDao;
import app.database.dao.WeightDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of AppDatabase that supplies the abstract DAO accessors and the schema hooks
 * Room calls. Room's builder instantiates it and initialises it with a DatabaseConfiguration; that
 * setup calls createInvalidationTracker and createOpenHelper before any DAO can be used. It is
 * final, so every override here is the last word on behaviour. All state it adds is the set of
 * cached DAO references below. Everything else, such as the open connection and callback list,
 * lives in the RoomDatabase base class.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cache for sportDataDao(), holding a SportDataDaoImpl once built. It is volatile, so a thread
   * that reads it as non-null outside the lock also sees everything the constructor wrote.
   */
  private volatile SportDataDao sportDataDao;

  /**
   * Set only inside sportStepDao() while the instance lock is held, to a SportStepDaoImpl. No code
   * in this class clears it, so one instance lives as long as this database object.
   */
  private volatile SportStepDao sportStepDao;

  /**
   * Null until the first sportPauseTimeDao() call builds a SportPauseTimeDaoImpl. Nothing is
   * created at construction, so a DAO that is never asked for is never allocated.
   */
  private volatile SportPauseTimeDao sportPauseTimeDao;

  /**
   * Holds a SportMovementDaoImpl, the one implementation imported from package dao rather than
   * app.database.dao. Both sportMovementDao() and getRequiredTypeConverters refer to that class.
   */
  private volatile SportMovementDao sportMovementDao;

  /**
   * Written once by sportErrorDao() with a SportErrorDaoImpl that receives this database instance.
   */
  private volatile SportErrorDao sportErrorDao;

  /**
   * Cache for gpsLapInfoDao(). The implementation class is spelled GpsLapInfoDaoImpl, while the
   * table it sits next to in the schema is GPSLapInfoEntity.
   */
  private volatile GpsLapInfoDao gpsLapInfoDao;

  /**
   * Filled by goMoreDataDao() with a GoMoreDataDaoImpl; stays null if that accessor is never
   * called.
   */
  private volatile GoMoreDataDao goMoreDataDao;

  /**
   * Typed as AdDao but holds an AdEntityDaoImpl, whose name follows the entity rather than the
   * interface.
   */
  private volatile AdDao adDao;

  /**
   * Cache for adShowDao(), holding an AdShowDaoImpl after the first call.
   */
  private volatile AdShowDao adShowDao;

  /**
   * Filled by deviceSyncDao() with a DeviceSyncDaoImpl; like every field here, it is written at
   * most once.
   */
  private volatile DeviceSyncDao deviceSyncDao;

  /**
   * Cache for phoneDayStepDao(), holding a PhoneDayStepDaoImpl.
   */
  private volatile PhoneDayStepDao phoneDayStepDao;

  /**
   * Cache for historyPhoneDayStepDao(), holding a HistoryPhoneDayStepDaoImpl.
   */
  private volatile HistoryPhoneDayStepDao historyPhoneDayStepDao;

  /**
   * Cache for mensesComeDao(), holding a MensesComeDaoImpl.
   */
  private volatile MensesComeDao mensesComeDao;

  /**
   * Cache for weightDao(), holding a WeightDaoImpl.
   */
  private volatile WeightDao weightDao;

  /**
   * Typed as SleepDao but holds a SleepEntityDao, the only implementation class here without an
   * Impl suffix.
   */
  private volatile SleepDao sleepDao;

  /**
   * Cache for sleepEvalDao(), holding a SleepEvalDaoImpl.
   */
  private volatile SleepEvalDao sleepEvalDao;

  /**
   * Cache for goMoreIndexDayDataDao(), holding a GoMoreIndexDayDataDaoImpl.
   */
  private volatile GoMoreIndexDayDataDao goMoreIndexDayDataDao;

  /**
   * Cache for goMoreIndexCountDao(), holding a GoMoreIndexCountDaoImpl.
   */
  private volatile GoMoreIndexCountDao goMoreIndexCountDao;

  /**
   * Cache for goMoreDayCountDao(), holding a GoMoreDayCountDaoImpl.
   */
  private volatile GoMoreDayCountDao goMoreDayCountDao;

  /**
   * Cache for goMoreTrainDataDao(), holding a GoMoreTrainDataDaoImpl.
   */
  private volatile GoMoreTrainDataDao goMoreTrainDataDao;

  /**
   * Typed as GoMoreNapCountDao but holds a NapCountDaoImpl, whose name drops the prefix the
   * interface carries.
   */
  private volatile GoMoreNapCountDao goMoreNapCountDao;

  /**
   * Cache for temperatureCountDao(), holding a TemperatureCountDaoImpl.
   */
  private volatile TemperatureCountDao temperatureCountDao;

  /**
   * Cache for temperatureDayDataDao(), holding a TemperatureDayDataDaoImpl.
   */
  private volatile TemperatureDayDataDao temperatureDayDataDao;

  /**
   * Cache for rapidTestDataDao(), holding a RapidTestDataDaoImpl.
   */
  private volatile RapidTestDataDao rapidTestDataDao;

  /**
   * Cache for activityTimeCountDao(), holding an ActivityTimeCountDaoImpl.
   */
  private volatile ActivityTimeCountDao activityTimeCountDao;

  /**
   * Cache for activityTimeDayDao(), holding an ActivityTimeDayDaoImpl.
   */
  private volatile ActivityTimeDayDao activityTimeDayDao;

  /**
   * Cache for oxygenBPDayDataDao(), holding an OxygenBPDayDataDaoImpl.
   */
  private volatile OxygenBPDayDataDao oxygenBPDayDataDao;

  /**
   * Cache for oxygenBPCountDao(), holding an OxygenBPCountDaoImpl.
   */
  private volatile OxygenBPCountDao oxygenBPCountDao;

  /**
   * Cache for bpmCountDao(). The interface and class use Bpm while the table is named BPMCount.
   */
  private volatile BpmCountDao bpmCountDao;

  /**
   * Cache for commentDao(), holding a CommentDaoImpl.
   */
  private volatile CommentDao commentDao;

  /**
   * Cache for deviceDao(), holding a DeviceDaoImpl.
   */
  private volatile DeviceDao deviceDao;

  /**
   * Cache for heartRateDao(), holding a HeartRateDaoImpl.
   */
  private volatile HeartRateDao heartRateDao;

  /**
   * Cache for hrDayDataDao(). The class uses Hr while the table is HRDayDataEntity.
   */
  private volatile HrDayDataDao hrDayDataDao;

  /**
   * Cache for indicatorDayDao(), holding an IndicatorDayDaoImpl.
   */
  private volatile IndicatorDayDao indicatorDayDao;

  /**
   * Cache for locationDao(), holding a LocationDaoImpl.
   */
  private volatile LocationDao locationDao;

  /**
   * Cache for stepDayDataDao(), holding a StepDayDataDaoImpl.
   */
  private volatile StepDayDataDao stepDayDataDao;

  /**
   * Cache for stepCountDao(), holding a StepCountDaoImpl.
   */
  private volatile StepCountDao stepCountDao;

  /**
   * Cache for sleepCountDao(), holding a SleepCountDaoImpl. The field order in this class does not
   * match the accessor order below and has no effect.
   */
  private volatile SleepCountDao sleepCountDao;

  /**
   * Returns the single ActivityTimeCountDaoImpl for this database, creating it on first call with
   * double-checked locking. The usual path is one volatile read with no lock. Only while the field
   * is still null does a caller take the instance lock, check again and build. Every other
   * accessor in this class follows the same pattern, each with its own field and implementation
   * class.
   */
  @Override
  public ActivityTimeCountDao activityTimeCountDao() {
    // Fast path: once set, the field is never cleared in this class, so a non-null read can be
    // returned without locking.
    if (activityTimeCountDao != null) {
      return activityTimeCountDao;
    } else {
      // Locks on the database object itself, the same monitor every accessor here uses. First-time
      // creations of different DAOs therefore also wait for one another.
      synchronized(this) {
        // Second check inside the lock: another thread may have created the DAO between the
        // unlocked read and getting the lock. Building again would hand out two different
        // instances.
        if(activityTimeCountDao == null) {
          // The implementation receives this database object, not a connection. The accessor
          // itself runs no SQL and opens nothing.
          activityTimeCountDao = new ActivityTimeCountDaoImpl(this);
        }
        // Returns from inside the lock. The read here sees the value written under the same
        // monitor, whether this thread or an earlier one stored it.
        return activityTimeCountDao;
      }
    }
  }

  /**
   * Same lazy pattern, building an ActivityTimeDayDaoImpl. Worked race: threads A and B call this
   * together on first use and both read null. A takes the lock, builds and stores. B then takes
   * the lock, finds the field set at the inner check, and returns A's object, so both hold the
   * same instance.
   */
  @Override
  public ActivityTimeDayDao activityTimeDayDao() {
    if (activityTimeDayDao != null) {
      return activityTimeDayDao;
    } else {
      synchronized(this) {
        if(activityTimeDayDao == null) {
          activityTimeDayDao = new ActivityTimeDayDaoImpl(this);
        }
        return activityTimeDayDao;
      }
    }
  }

  /**
   * The declared return type is AdDao, but the object built is an AdEntityDaoImpl.
   * getRequiredTypeConverters pairs the AdDao key with the same AdEntityDaoImpl class, so changing
   * the implementation means changing both places.
   */
  @Override
  public AdDao adDao() {
    if (adDao != null) {
      return adDao;
    } else {
      synchronized(this) {
        if(adDao == null) {
          adDao = new AdEntityDaoImpl(this);
        }
        return adDao;
      }
    }
  }

  /**
   * Lazy AdShowDaoImpl. If its constructor throws, the assignment never happens and the exception
   * leaves the synchronized block, releasing the lock. The next call then finds null and tries
   * again.
   */
  @Override
  public AdShowDao adShowDao() {
    if (adShowDao != null) {
      return adShowDao;
    } else {
      synchronized(this) {
        if(adShowDao == null) {
          adShowDao = new AdShowDaoImpl(this);
        }
        return adShowDao;
      }
    }
  }

  /**
   * Lazy BpmCountDaoImpl. Because the lock is the shared instance monitor, a slow first
   * construction here delays the first call to any other accessor. Calls after creation never
   * touch the lock.
   */
  @Override
  public BpmCountDao bpmCountDao() {
    if (bpmCountDao != null) {
      return bpmCountDao;
    } else {
      synchronized(this) {
        if(bpmCountDao == null) {
          bpmCountDao = new BpmCountDaoImpl(this);
        }
        return bpmCountDao;
      }
    }
  }

  /**
   * Lazy CommentDaoImpl. After the first call every caller gets the identical object, so any state
   * held inside the DAO is shared by all threads using this database.
   */
  @Override
  public CommentDao commentDao() {
    if (commentDao != null) {
      return commentDao;
    } else {
      synchronized(this) {
        if(commentDao == null) {
          commentDao = new CommentDaoImpl(this);
        }
        return commentDao;
      }
    }
  }

  /**
   * Lazy DeviceDaoImpl. Nothing in this class resets the field, so the object lives exactly as
   * long as this database instance.
   */
  @Override
  public DeviceDao deviceDao() {
    if (deviceDao != null) {
      return deviceDao;
    } else {
      synchronized(this) {
        if(deviceDao == null) {
          deviceDao = new DeviceDaoImpl(this);
        }
        return deviceDao;
      }
    }
  }

  /**
   * Lazy DeviceSyncDaoImpl. The field's volatile modifier matters here: without it, the unlocked
   * read could obtain the reference before the object's construction is visible to this thread
   * under the Java memory model.
   */
  @Override
  public DeviceSyncDao deviceSyncDao() {
    if (deviceSyncDao != null) {
      return deviceSyncDao;
    } else {
      synchronized(this) {
        if(deviceSyncDao == null) {
          deviceSyncDao = new DeviceSyncDaoImpl(this);
        }
        return deviceSyncDao;
      }
    }
  }

  /**
   * Lazy GoMoreDataDaoImpl. This method only picks or builds the object; it does not open the
   * database or run any query itself.
   */
  @Override
  public GoMoreDataDao goMoreDataDao() {
    if (goMoreDataDao != null) {
      return goMoreDataDao;
    } else {
      synchronized(this) {
        if(goMoreDataDao == null) {
          goMoreDataDao = new GoMoreDataDaoImpl(this);
        }
        return goMoreDataDao;
      }
    }
  }

  /**
   * Lazy GoMoreDayCountDaoImpl. Each accessor touches only its own field, so adding or removing
   * one accessor leaves the others unaffected.
   */
  @Override
  public GoMoreDayCountDao goMoreDayCountDao() {
    if (goMoreDayCountDao != null) {
      return goMoreDayCountDao;
    } else {
      synchronized(this) {
        if(goMoreDayCountDao == null) {
          goMoreDayCountDao = new GoMoreDayCountDaoImpl(this);
        }
        return goMoreDayCountDao;
      }
    }
  }

  /**
   * Lazy GoMoreIndexCountDaoImpl. It overrides an abstract method of AppDatabase, so callers can
   * reach it through the AppDatabase type without naming this class.
   */
  @Override
  public GoMoreIndexCountDao goMoreIndexCountDao() {
    if (goMoreIndexCountDao != null) {
      return goMoreIndexCountDao;
    } else {
      synchronized(this) {
        if(goMoreIndexCountDao == null) {
          goMoreIndexCountDao = new GoMoreIndexCountDaoImpl(this);
        }
        return goMoreIndexCountDao;
      }
    }
  }

  /**
   * Lazy GoMoreIndexDayDataDaoImpl. The matching entry in getRequiredTypeConverters names the same
   * implementation class, and the two must stay in step.
   */
  @Override
  public GoMoreIndexDayDataDao goMoreIndexDayDataDao() {
    if (goMoreIndexDayDataDao != null) {
      return goMoreIndexDayDataDao;
    } else {
      synchronized(this) {
        if(goMoreIndexDayDataDao == null) {
          goMoreIndexDayDataDao = new GoMoreIndexDayDataDaoImpl(this);
        }
        return goMoreIndexDayDataDao;
      }
    }
  }

  /**
   * Returns a GoMoreNapCountDao backed by a NapCountDaoImpl. The converter map uses that same
   * NapCountDaoImpl for the GoMoreNapCountDao key.
   */
  @Override
  public GoMoreNapCountDao goMoreNapCountDao() {
    if (goMoreNapCountDao != null) {
      return goMoreNapCountDao;
    } else {
      synchronized(this) {
        if(goMoreNapCountDao == null) {
          goMoreNapCountDao = new NapCountDaoImpl(this);
        }
        return goMoreNapCountDao;
      }
    }
  }

  /**
   * Lazy GoMoreTrainDataDaoImpl. A first call may wait briefly on the shared monitor; after that
   * each call costs one volatile read.
   */
  @Override
  public GoMoreTrainDataDao goMoreTrainDataDao() {
    if (goMoreTrainDataDao != null) {
      return goMoreTrainDataDao;
    } else {
      synchronized(this) {
        if(goMoreTrainDataDao == null) {
          goMoreTrainDataDao = new GoMoreTrainDataDaoImpl(this);
        }
        return goMoreTrainDataDao;
      }
    }
  }

  /**
   * Lazy GpsLapInfoDaoImpl. The class is spelled Gps while the table name is GPSLapInfoEntity, so
   * a text search for one spelling misses the other.
   */
  @Override
  public GpsLapInfoDao gpsLapInfoDao() {
    if (gpsLapInfoDao != null) {
      return gpsLapInfoDao;
    } else {
      synchronized(this) {
        if(gpsLapInfoDao == null) {
          gpsLapInfoDao = new GpsLapInfoDaoImpl(this);
        }
        return gpsLapInfoDao;
      }
    }
  }

  /**
   * Lazy HeartRateDaoImpl. As with every accessor here, the result is non-null whenever the method
   * returns normally.
   */
  @Override
  public HeartRateDao heartRateDao() {
    if (heartRateDao != null) {
      return heartRateDao;
    } else {
      synchronized(this) {
        if(heartRateDao == null) {
          heartRateDao = new HeartRateDaoImpl(this);
        }
        return heartRateDao;
      }
    }
  }

  /**
   * Lazy HistoryPhoneDayStepDaoImpl. The field and method share one name; inside the method the
   * bare name always means the field, since a call would need parentheses.
   */
  @Override
  public HistoryPhoneDayStepDao historyPhoneDayStepDao() {
    if (historyPhoneDayStepDao != null) {
      return historyPhoneDayStepDao;
    } else {
      synchronized(this) {
        if(historyPhoneDayStepDao == null) {
          historyPhoneDayStepDao = new HistoryPhoneDayStepDaoImpl(this);
        }
        return historyPhoneDayStepDao;
      }
    }
  }

  /**
   * Lazy HrDayDataDaoImpl. The class name uses Hr while the table it sits beside in the schema is
   * HRDayDataEntity.
   */
  @Override
  public HrDayDataDao hrDayDataDao() {
    if (hrDayDataDao != null) {
      return hrDayDataDao;
    } else {
      synchronized(this) {
        if(hrDayDataDao == null) {
          hrDayDataDao = new HrDayDataDaoImpl(this);
        }
        return hrDayDataDao;
      }
    }
  }

  /**
   * Lazy IndicatorDayDaoImpl. It is created only when asked for, so a run of the app that never
   * requests this DAO never allocates it.
   */
  @Override
  public IndicatorDayDao indicatorDayDao() {
    if (indicatorDayDao != null) {
      return indicatorDayDao;
    } else {
      synchronized(this) {
        if(indicatorDayDao == null) {
          indicatorDayDao = new IndicatorDayDaoImpl(this);
        }
        return indicatorDayDao;
      }
    }
  }

  /**
   * Lazy LocationDaoImpl. The field is written only inside the lock and only while it is null, so
   * it is stored at most once over the object's life.
   */
  @Override
  public LocationDao locationDao() {
    if (locationDao != null) {
      return locationDao;
    } else {
      synchronized(this) {
        if(locationDao == null) {
          locationDao = new LocationDaoImpl(this);
        }
        return locationDao;
      }
    }
  }

  /**
   * Lazy MensesComeDaoImpl, returned from the cached field on every call after the first.
   */
  @Override
  public MensesComeDao mensesComeDao() {
    if (mensesComeDao != null) {
      return mensesComeDao;
    } else {
      synchronized(this) {
        if(mensesComeDao == null) {
          mensesComeDao = new MensesComeDaoImpl(this);
        }
        return mensesComeDao;
      }
    }
  }

  /**
   * Lazy OxygenBPCountDaoImpl. Adding a DAO to this database takes a new volatile field, an
   * accessor shaped like this one overriding an abstract method in AppDatabase, and an entry in
   * getRequiredTypeConverters.
   */
  @Override
  public OxygenBPCountDao oxygenBPCountDao() {
    if (oxygenBPCountDao != null) {
      return oxygenBPCountDao;
    } else {
      synchronized(this) {
        if(oxygenBPCountDao == null) {
          oxygenBPCountDao = new OxygenBPCountDaoImpl(this);
        }
        return oxygenBPCountDao;
      }
    }
  }

  /**
   * Lazy OxygenBPDayDataDaoImpl, the class also named in the first entry of
   * getRequiredTypeConverters.
   */
  @Override
  public OxygenBPDayDataDao oxygenBPDayDataDao() {
    if (oxygenBPDayDataDao != null) {
      return oxygenBPDayDataDao;
    } else {
      synchronized(this) {
        if(oxygenBPDayDataDao == null) {
          oxygenBPDayDataDao = new OxygenBPDayDataDaoImpl(this);
        }
        return oxygenBPDayDataDao;
      }
    }
  }

  /**
   * Lazy PhoneDayStepDaoImpl. The synchronized block covers both the check and the store, so no
   * thread can see the field move from one object to a different one.
   */
  @Override
  public PhoneDayStepDao phoneDayStepDao() {
    if (phoneDayStepDao != null) {
      return phoneDayStepDao;
    } else {
      synchronized(this) {
        if(phoneDayStepDao == null) {
          phoneDayStepDao = new PhoneDayStepDaoImpl(this);
        }
        return phoneDayStepDao;
      }
    }
  }

  /**
   * Lazy RapidTestDataDaoImpl, built with this database as its only constructor argument.
   */
  @Override
  public RapidTestDataDao rapidTestDataDao() {
    if (rapidTestDataDao != null) {
      return rapidTestDataDao;
    } else {
      synchronized(this) {
        if(rapidTestDataDao == null) {
          rapidTestDataDao = new RapidTestDataDaoImpl(this);
        }
        return rapidTestDataDao;
      }
    }
  }

  /**
   * Lazy TemperatureCountDaoImpl. The outer check avoids the lock after creation; the inner check
   * prevents a second instance during creation.
   */
  @Override
  public TemperatureCountDao temperatureCountDao() {
    if (temperatureCountDao != null) {
      return temperatureCountDao;
    } else {
      synchronized(this) {
        if(temperatureCountDao == null) {
          temperatureCountDao = new TemperatureCountDaoImpl(this);
        }
        return temperatureCountDao;
      }
    }
  }

  /**
   * Lazy TemperatureDayDataDaoImpl, cached in temperatureDayDataDao once the first call returns.
   */
  @Override
  public TemperatureDayDataDao temperatureDayDataDao() {
    if (temperatureDayDataDao != null) {
      return temperatureDayDataDao;
    } else {
      synchronized(this) {
        if(temperatureDayDataDao == null) {
          temperatureDayDataDao = new TemperatureDayDataDaoImpl(this);
        }
        return temperatureDayDataDao;
      }
    }
  }

  /**
   * Lazy SleepCountDaoImpl. Its position between the temperature and sleep accessors has no
   * effect; each method is independent.
   */
  @Override
  public SleepCountDao sleepCountDao() {
    if (sleepCountDao != null) {
      return sleepCountDao;
    } else {
      synchronized(this) {
        if(sleepCountDao == null) {
          sleepCountDao = new SleepCountDaoImpl(this);
        }
        return sleepCountDao;
      }
    }
  }

  /**
   * Builds a SleepEntityDao, the one implementation here without an Impl suffix. The converter map
   * also calls SleepEntityDao.getRequiredConverters for the SleepDao key.
   */
  @Override
  public SleepDao sleepDao() {
    if (sleepDao != null) {
      return sleepDao;
    } else {
      synchronized(this) {
        if(sleepDao == null) {
          sleepDao = new SleepEntityDao(this);
        }
        return sleepDao;
      }
    }
  }

  /**
   * Lazy SleepEvalDaoImpl, returned from the cached field on later calls.
   */
  @Override
  public SleepEvalDao sleepEvalDao() {
    if (sleepEvalDao != null) {
      return sleepEvalDao;
    } else {
      synchronized(this) {
        if(sleepEvalDao == null) {
          sleepEvalDao = new SleepEvalDaoImpl(this);
        }
        return sleepEvalDao;
      }
    }
  }

  /**
   * Lazy SportDataDaoImpl. The double-checked creation means at most one instance of this class is
   * made per database object.
   */
  @Override
  public SportDataDao sportDataDao() {
    if (sportDataDao != null) {
      return sportDataDao;
    } else {
      synchronized(this) {
        if(sportDataDao == null) {
          sportDataDao = new SportDataDaoImpl(this);
        }
        return sportDataDao;
      }
    }
  }

  /**
   * Lazy SportErrorDaoImpl, cached in sportErrorDao.
   */
  @Override
  public SportErrorDao sportErrorDao() {
    if (sportErrorDao != null) {
      return sportErrorDao;
    } else {
      synchronized(this) {
        if(sportErrorDao == null) {
          sportErrorDao = new SportErrorDaoImpl(this);
        }
        return sportErrorDao;
      }
    }
  }

  /**
   * Builds a SportMovementDaoImpl imported from package dao, while the other implementations come
   * from app.database.dao. Moving that class means updating the single import that serves both
   * this method and getRequiredTypeConverters.
   */
  @Override
  public SportMovementDao sportMovementDao() {
    if (sportMovementDao != null) {
      return sportMovementDao;
    } else {
      synchronized(this) {
        if(sportMovementDao == null) {
          sportMovementDao = new SportMovementDaoImpl(this);
        }
        return sportMovementDao;
      }
    }
  }

  /**
   * Lazy SportPauseTimeDaoImpl, cached in sportPauseTimeDao.
   */
  @Override
  public SportPauseTimeDao sportPauseTimeDao() {
    if (sportPauseTimeDao != null) {
      return sportPauseTimeDao;
    } else {
      synchronized(this) {
        if(sportPauseTimeDao == null) {
          sportPauseTimeDao = new SportPauseTimeDaoImpl(this);
        }
        return sportPauseTimeDao;
      }
    }
  }

  /**
   * Lazy SportStepDaoImpl, cached in sportStepDao.
   */
  @Override
  public SportStepDao sportStepDao() {
    if (sportStepDao != null) {
      return sportStepDao;
    } else {
      synchronized(this) {
        if(sportStepDao == null) {
          sportStepDao = new SportStepDaoImpl(this);
        }
        return sportStepDao;
      }
    }
  }

  /**
   * Lazy StepCountDaoImpl, cached in stepCountDao.
   */
  @Override
  public StepCountDao stepCountDao() {
    if (stepCountDao != null) {
      return stepCountDao;
    } else {
      synchronized(this) {
        if(stepCountDao == null) {
          stepCountDao = new StepCountDaoImpl(this);
        }
        return stepCountDao;
      }
    }
  }

  /**
   * Lazy StepDayDataDaoImpl, cached in stepDayDataDao.
   */
  @Override
  public StepDayDataDao stepDayDataDao() {
    if (stepDayDataDao != null) {
      return stepDayDataDao;
    } else {
      synchronized(this) {
        if(stepDayDataDao == null) {
          stepDayDataDao = new StepDayDataDaoImpl(this);
        }
        return stepDayDataDao;
      }
    }
  }

  /**
   * Lazy WeightDaoImpl, cached in weightDao; the last of the accessors, and shaped like all the
   * rest.
   */
  @Override
  public WeightDao weightDao() {
    if (weightDao != null) {
      return weightDao;
    } else {
      synchronized(this) {
        if(weightDao == null) {
          weightDao = new WeightDaoImpl(this);
        }
        return weightDao;
      }
    }
  }

  /**
   * Empties every entity table in one transaction, then checkpoints the write-ahead log and
   * compacts the file. The schema and room_master_table stay.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries. The
    // deletes, checkpoint and VACUUM below all run synchronously on the calling thread.
    super.assertNotMainThread();
    // Takes the writable handle once. Every statement below, including the checkpoint and VACUUM
    // in the finally block, runs on this same connection. Getting it can trigger the create or
    // migration path if the database has not been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase.beginTransaction rather than _db.beginTransaction, so Room's own
      // bookkeeping for the invalidation tracker runs too. The deletes then commit or roll back
      // together.
      super.beginTransaction();
      // Delete order carries no constraint meaning: no CREATE statement in createAllTables
      // declares a foreign key, so any order succeeds. DELETE keeps each table and its
      // AUTOINCREMENT counter in sqlite_sequence. Example: if BPMCount's last id was 120, the
      // first insert after clearing gets 121, not 1.
      _db.execSQL("DELETE FROM `BPMCount`");
      _db.execSQL("DELETE FROM `DeviceSyncEntity`");
      _db.execSQL("DELETE FROM `CommentEntity`");
      _db.execSQL("DELETE FROM `DeviceEntity`");
      _db.execSQL("DELETE FROM `HeartRateEntity`");
      _db.execSQL("DELETE FROM `HRDayDataEntity`");
      _db.execSQL("DELETE FROM `LocationEntity`");
      // SportDataEntity and the per-point tables beside it, such as LocationEntity,
      // HeartRateEntity and SportStepEntity, are cleared in the same transaction. No snapshot can
      // show rows in one of them after another has already been emptied.
      _db.execSQL("DELETE FROM `SportDataEntity`");
      _db.execSQL("DELETE FROM `SportMovementEntity`");
      _db.execSQL("DELETE FROM `SportPauseTimeEntity`");
      _db.execSQL("DELETE FROM `SportStepEntity`");
      _db.execSQL("DELETE FROM `StepCount`");
      _db.execSQL("DELETE FROM `StepDayDataEntity`");
      _db.execSQL("DELETE FROM `StepEntity`");
      _db.execSQL("DELETE FROM `SportErrorEntity`");
      _db.execSQL("DELETE FROM `GPSLapInfoEntity`");
      _db.execSQL("DELETE FROM `GoMoreDataEntity`");
      _db.execSQL("DELETE FROM `IndicatorDayEntity`");
      // AdEntity and AdShowEntity take their keys from the caller rather than AUTOINCREMENT, so
      // after clearing they can be refilled with the same ids without any counter to reset.
      _db.execSQL("DELETE FROM `AdEntity`");
      _db.execSQL("DELETE FROM `AdShowEntity`");
      // PhoneDayStepEntity and HistoryPhoneDayStepEntity are keyed by day text. Once cleared, any
      // day can be inserted again without a key conflict.
      _db.execSQL("DELETE FROM `PhoneDayStepEntity`");
      _db.execSQL("DELETE FROM `HistoryPhoneDayStepEntity`");
      _db.execSQL("DELETE FROM `MensesComeEntity`");
      // WeightEntity is keyed by weightTime, so clearing it frees every weightTime value for new
      // rows.
      _db.execSQL("DELETE FROM `WeightEntity`");
      _db.execSQL("DELETE FROM `SleepEntity`");
      _db.execSQL("DELETE FROM `SleepEvalEntity`");
      _db.execSQL("DELETE FROM `OxygenBPCount`");
      _db.execSQL("DELETE FROM `OxygenBPDayDataEntity`");
      _db.execSQL("DELETE FROM `SleepCount`");
      _db.execSQL("DELETE FROM `GoMoreDayCount`");
      // GoMoreDayDataEntity holds only its key column, so clearing it removes nothing but ids.
      _db.execSQL("DELETE FROM `GoMoreDayDataEntity`");
      _db.execSQL("DELETE FROM `GoMoreIndexCount`");
      _db.execSQL("DELETE FROM `GoMoreIndexDayDataEntity`");
      _db.execSQL("DELETE FROM `GoMoreTrainDataEntity`");
      _db.execSQL("DELETE FROM `GoMoreNapDataEntity`");
      _db.execSQL("DELETE FROM `GoMoreNapCount`");
      _db.execSQL("DELETE FROM `TemperatureCount`");
      _db.execSQL("DELETE FROM `TemperatureDayDataEntity`");
      _db.execSQL("DELETE FROM `RapidTestDataEntity`");
      _db.execSQL("DELETE FROM `ActivityTimeCount`");
      // Last of the deletes. This list must cover every table in createAllTables; a table left out
      // here would keep its rows across a clear.
      _db.execSQL("DELETE FROM `ActivityTimeDayEntity`");
      // Reached only if every DELETE succeeded. If one throws, this is skipped, endTransaction
      // below rolls back all earlier deletes, and the exception still propagates once the finally
      // block finishes.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally so a failed delete never leaves it open. Once no
      // transaction remains, Room's endTransaction also lets the invalidation tracker pick up the
      // changed tables for observers.
      super.endTransaction();
      // Runs a full checkpoint so that pages changed by the deletes move from the write-ahead log
      // into the main file before compaction. The cursor is closed at once because only the side
      // effect matters. This also runs after a rollback.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. When the caller had an outer transaction open,
      // endTransaction above closed only the nested level, this check is false, and the file is
      // not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the database file to give back the space the deletes freed. The time this takes
        // grows with file size, which is why the whole method runs off the main thread.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker Room uses to tell observers which tables changed. The first empty map means
   * no FTS shadow tables and the second means no database views. The varargs name every table so
   * that writes to any of them can be detected. An observer that names a table missing from this
   * list is rejected when it registers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: the schema has no FTS tables, so no shadow table has to be mapped back to a parent.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty: the schema defines no views, so no view needs expanding into the tables it reads.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the CREATE statements. The order only sets the internal index Room
    // gives each table and has no other meaning.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "BPMCount","DeviceSyncEntity","CommentEntity","DeviceEntity","HeartRateEntity","HRDayDataEntity","LocationEntity","SportDataEntity","SportMovementEntity","SportPauseTimeEntity","SportStepEntity","StepCount","StepDayDataEntity","StepEntity","SportErrorEntity","GPSLapInfoEntity","GoMoreDataEntity","IndicatorDayEntity","AdEntity","AdShowEntity","PhoneDayStepEntity","HistoryPhoneDayStepEntity","MensesComeEntity","WeightEntity","SleepEntity","SleepEvalEntity","OxygenBPCount","OxygenBPDayDataEntity","SleepCount","GoMoreDayCount","GoMoreDayDataEntity","GoMoreIndexCount","GoMoreIndexDayDataEntity","GoMoreTrainDataEntity","GoMoreNapDataEntity","GoMoreNapCount","TemperatureCount","TemperatureDayDataEntity","RapidTestDataEntity","ActivityTimeCount","ActivityTimeDayEntity");
  }

  /**
   * Builds the SQLite open helper around a RoomOpenHelper callback. On each open, that callback
   * decides whether to create, migrate or destructively rebuild the file, using the delegate
   * defined inline here and the two identity hashes passed after it. The configured factory then
   * creates the helper that owns the connection.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(75) gives the schema version this code expects. A file at a lower version goes
    // through migrations or the destructive path before use. The first hash after the delegate is
    // written into room_master_table on create and checked on each open. Room accepts a stored
    // hash equal to either of the two values and throws otherwise, so a schema change without a
    // new version number shows up when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(75) {
      // createAllTables runs for a new file, and again after dropAllTables on a destructive
      // migration. Every statement uses IF NOT EXISTS, so a table that already exists keeps its
      // current shape rather than being replaced. onValidateSchema is what catches such a mismatch
      // after a migration.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Rows keyed by an AUTOINCREMENT id, which SQLite never reuses even after deletes.
        // deviceTypeId, deviceId, syncTime and interval are NOT NULL and reject a null insert,
        // while the text columns accept null. Every identifier is backquoted, so a name such as
        // interval is taken literally.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BPMCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `day` TEXT, `timeZone` TEXT, `bpmDetail` TEXT, `syncTime` INTEGER NOT NULL, `interval` INTEGER NOT NULL)");
        // Every column except the key is NOT NULL, so an insert must supply all nine of them. The
        // matching validation block marks each of those columns with notNull true.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceSyncEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `syncType` TEXT NOT NULL, `syncStatus` TEXT NOT NULL, `syncDuration` INTEGER NOT NULL, `deviceType` TEXT NOT NULL, `deviceFmVersion` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `phoneName` TEXT NOT NULL, `userId` TEXT NOT NULL, `createTime` INTEGER NOT NULL)");
        // isRead is the only NOT NULL column. updateTime, movementId and type are INTEGER but
        // accept null, and comment, question and answer are nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CommentEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `updateTime` INTEGER, `movementId` INTEGER, `isRead` INTEGER NOT NULL, `type` INTEGER, `comment` TEXT, `question` TEXT, `answer` TEXT)");
        // Mixes naming styles: type_id and last_sync_time use underscores while userId and
        // deviceId do not, and any SQL naming them must use these exact spellings. type_id and
        // deviceId are the NOT NULL columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `type_id` INTEGER NOT NULL, `ver` TEXT, `uuid` TEXT, `name` TEXT, `last_sync_time` TEXT, `userId` TEXT, `deviceId` INTEGER NOT NULL)");
        // isPauseLocation is NOT NULL here but nullable in SportStepEntity; time and value accept
        // null. Rows carry a flowId text with no constraint, so several rows may share one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HeartRateEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `time` INTEGER, `value` INTEGER, `isPauseLocation` INTEGER NOT NULL)");
        // isDeleted is NOT NULL while every other non-key column accepts null. minDatas is TEXT,
        // so whatever it holds reaches the table as a string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HRDayDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `value` INTEGER, `minDatas` TEXT, `uid` TEXT, `date` TEXT, `update_time` INTEGER, `serverId` TEXT, `isDeleted` INTEGER NOT NULL)");
        // LocationEntity has 32 columns. speed, lat, lng, altitude, currentPace and distance are
        // REAL, and the others apart from flowId are INTEGER. isPauseLocation is the only NOT NULL
        // column, so a row can be inserted with almost every measurement missing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `time` INTEGER, `speed` REAL, `hasSpeed` INTEGER, `accuracy` INTEGER, `bearing` INTEGER, `lat` REAL, `lng` REAL, `altitude` REAL, `currentPace` REAL, `location_type` INTEGER, `isPauseLocation` INTEGER NOT NULL, `distance` REAL, `hr` INTEGER, `stepfrequency` INTEGER, `steprang` INTEGER, `power` INTEGER, `stroke_rate` INTEGER, `temperature` INTEGER, `plup_rate` INTEGER, `jump_rate` INTEGER, `stance` INTEGER, `staFlightRatio` INTEGER, `staBalance` INTEGER, `verticalOscillation` INTEGER, `swimType` INTEGER, `frontcrawlPer` INTEGER, `breaststrokePer` INTEGER, `backstrokePer` INTEGER, `butterflyPer` INTEGER, `activeTypeOut` INTEGER)");
        // maxSpeed, maxPace, trainingModel, minPace, minSpeed and the five extData columns are NOT
        // NULL. sportLineDistance, aerobicTraining and anaerobicTraining are REAL. timeZone is
        // INTEGER here, unlike the TEXT timeZone in the count tables such as BPMCount.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SportDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `sportTimeSec` INTEGER, `timeZone` INTEGER, `startSportStartupTime` INTEGER, `endSportStartupTime` INTEGER, `startSportTime` INTEGER, `endSportTime` INTEGER, `sportLineDistance` REAL, `sportType` INTEGER, `aerobicTraining` REAL, `anaerobicTraining` REAL, `maxSpeed` INTEGER NOT NULL, `maxPace` INTEGER NOT NULL, `trainingModel` INTEGER NOT NULL, `minPace` INTEGER NOT NULL, `minSpeed` INTEGER NOT NULL, `sportGroup` TEXT, `extData1` INTEGER NOT NULL, `extData2` INTEGER NOT NULL, `extData3` INTEGER NOT NULL, `extData4` INTEGER NOT NULL, `extData5` INTEGER NOT NULL)");
        // SportMovementEntity has 111 columns, nearly all nullable. Only compoundFlowId and
        // dataMetricType are NOT NULL, so an insert that leaves either unset fails. Names such as
        // serverIdd and upateTime must keep their spelling to match the validation map.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SportMovementEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `metaId` INTEGER, `serverIdd` INTEGER, `startTimestamp` INTEGER, `startTime` TEXT, `endTime` TEXT, `year` INTEGER, `month` INTEGER, `day` INTEGER, `duration` INTEGER, `actualDuration` INTEGER, `totalMetres` INTEGER, `totalSteps` INTEGER, `totalKcals` INTEGER, `avgHeartRate` INTEGER, `maxHeartRate` INTEGER, `avgSpeed` REAL, `avgPace` INTEGER, `avgSteps` INTEGER, `stepSize` INTEGER, `photoPath` TEXT, `upateTime` INTEGER, `userId` TEXT, `isSynced` INTEGER, `isDeleted` INTEGER, `isLocalDeleted` INTEGER, `flowId` TEXT, `deviceTypeId` INTEGER, `deviceUUID` TEXT, `sportType` INTEGER, `watchVer` TEXT, `dataFlag` INTEGER, `trainingData` INTEGER, `isValid` INTEGER, `compoundFlowId` TEXT NOT NULL, `dataMetricType` INTEGER NOT NULL, `maxSpeed` INTEGER, `maxPace` INTEGER, `maxPower` INTEGER, `avgPower` INTEGER, `maxFrequency` INTEGER, `addUp` INTEGER, `addDown` INTEGER, `hasOxygen` INTEGER, `noOxygen` INTEGER, `recoveryTime` INTEGER, `totalTimes` INTEGER, `maxStokeTimes` INTEGER, `avgStokeTimes` INTEGER, `maxStokeRate` INTEGER, `avgStokeRate` INTEGER, `avgStokeDistance` INTEGER, `maxStokeRang` INTEGER, `avgStokeRang` INTEGER, `maxSwolf` INTEGER, `avgSwolf` INTEGER, `maxPlupRate` INTEGER, `avgPlupRate` INTEGER, `remainPower` INTEGER, `runWay` INTEGER, `triathlonFlowId` TEXT, `subSportType` TEXT, `isFinishTrainPlan` INTEGER, `halfMarathonDuration` INTEGER, `halfMarathonPace` INTEGER, `fullMarathonDuration` INTEGER, `fullMarathonPace` INTEGER, `specificDuration` INTEGER, `specificKcal` INTEGER, `stops` INTEGER, `maxJump` INTEGER, `avgJump` INTEGER, `mainSwimPose` INTEGER, `dailyKcal` INTEGER, `trainingLoad` INTEGER, `tlTrend` INTEGER, `trainingStatus` INTEGER, `metOut` INTEGER, `fatOut` INTEGER, `carbOut` INTEGER, `aerobic` INTEGER, `anaerobic` INTEGER, `meanStance` INTEGER, `meanFlight` INTEGER, `meanVerticalOscillation` INTEGER, `meanBalance` INTEGER, `aerobicEfficiency` INTEGER, `anaerobicEfficiency` INTEGER, `verticalRatio` INTEGER, `leftHand` INTEGER, `activeType` INTEGER, `frontcrawlPer` INTEGER, `breaststrokePer` INTEGER, `backstrokePer` INTEGER, `butterflyPer` INTEGER, `swimUpdateStatus` INTEGER, `strokePerLap` INTEGER, `swimTime` INTEGER, `poolLength` INTEGER, `cntSwing` INTEGER, `cntFore` INTEGER, `cntBack` INTEGER, `avgCnt` INTEGER, `staFlightRatio` INTEGER, `metMinute` INTEGER, `vo2max` REAL, `longTermVo2max` REAL, `lactateThresholdHeartRate` INTEGER, `lactateThresholdPace` INTEGER, `aerobicTe` REAL, `anaerobicTe` REAL)");
        // Each row pairs a pauseStartTime and pauseEndTime with a flowId. Nothing in the schema
        // makes flowId unique or ties it to another table, so many rows can share it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SportPauseTimeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `pauseStartTime` INTEGER, `pauseEndTime` INTEGER)");
        // Same shape as HeartRateEntity with steps in place of value, except that isPauseLocation
        // accepts null here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SportStepEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `time` INTEGER, `steps` INTEGER, `isPauseLocation` INTEGER)");
        // StepCount has eleven columns. The two device ids, syncTime, kcal and totalKcal are NOT
        // NULL. stepDetail and timeZone are nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StepCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `day` TEXT, `timeZone` TEXT, `stepDetail` TEXT, `syncTime` INTEGER NOT NULL, `kcal` INTEGER NOT NULL, `totalKcal` INTEGER NOT NULL)");
        // kcal and hiddenDetail are NOT NULL. isDeleted accepts null here, unlike the NOT NULL
        // isDeleted in HRDayDataEntity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StepDayDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `value` INTEGER, `hour_step_list` TEXT, `update_time` INTEGER, `date` TEXT, `uid` TEXT, `serverId` TEXT, `isDeleted` INTEGER, `kcal` INTEGER NOT NULL, `hiddenDetail` INTEGER NOT NULL)");
        // Splits a moment into day text plus hour, minute and second integers, all nullable, with
        // step as the only measured value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StepEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `step` INTEGER, `day` TEXT, `hour` INTEGER, `minute` INTEGER, `second` INTEGER)");
        // Mirrors SportPauseTimeEntity, with errorStartTime and errorEndTime in place of the pause
        // times.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SportErrorEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `errorStartTime` INTEGER, `errorEndTime` INTEGER)");
        // The column longtitude keeps that spelling while latitude does not, and the validation
        // block uses the same spelling, so renaming one side alone makes validation fail. kcal is
        // REAL here but INTEGER in StepCount.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GPSLapInfoEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `longtitude` REAL, `latitude` REAL, `altitude` INTEGER, `metres` INTEGER, `kcal` REAL, `steps` INTEGER, `duration` INTEGER, `actual_duration` INTEGER, `avg_pace` INTEGER, `avg_hr` INTEGER, `avg_step_freq` INTEGER, `auto` INTEGER, `loop` INTEGER, `segment` INTEGER, `sportstate` INTEGER, `avg_step_size` INTEGER, `power` INTEGER, `avg_speed` INTEGER, `lap_count` INTEGER, `stroke_count` INTEGER, `stroke_rate` INTEGER, `swolf` INTEGER, `lap_num` INTEGER, `swin_style` INTEGER, `temperature` INTEGER, `triathlonFlowId` TEXT, `triathlonFlowIndex` INTEGER, `movementType` INTEGER, `frontcrawlPer` INTEGER, `breaststrokePer` INTEGER, `backstrokePer` INTEGER, `butterflyPer` INTEGER, `cntSwing` INTEGER, `cntFore` INTEGER, `cntBack` INTEGER)");
        // Mostly REAL columns. staminaRecoverySeconds is the one INTEGER besides the key and
        // version is TEXT; none is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GoMoreDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `flowId` TEXT, `stamina` REAL, `aerobic` REAL, `anaerobic` REAL, `kcal` REAL, `distanceKm` REAL, `staminaRecoverySeconds` INTEGER, `teStamina` REAL, `teAnaerobic` REAL, `teAerobic` REAL, `version` TEXT)");
        // Keyed by the date text instead of a numeric id, and that key is NOT NULL. A second row
        // with the same date conflicts, and with no conflict clause in the table the result
        // depends on the conflict strategy of the inserting statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS `IndicatorDayEntity` (`date` TEXT NOT NULL, `lthr_up` INTEGER, `lthr_down` INTEGER, `uid` TEXT, `stamina_value` REAL, `stamina_bight_value` REAL, `radar_1` REAL, `radar_2` REAL, `radar_3` REAL, `radar_4` REAL, `radar_5` REAL, `aerobic_te` REAL, `anaerobic_te` REAL, `avg_te` REAL, `te_level` INTEGER, `vo2_value` REAL, `vo2_bight_value` REAL, `sport_load` REAL, `sport_load_lower` REAL, `sport_load_upper` REAL, `resaun_pace_value` REAL, `resaun_pace_bight_value` REAL, `updateTime` INTEGER, PRIMARY KEY(`date`))");
        // id has no AUTOINCREMENT, so an explicit id from the caller becomes the key. Every column
        // except isShare and shareContent is NOT NULL, including webUrl, title and picMd5.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdEntity` (`id` INTEGER NOT NULL, `locationId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `webUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `picPath` TEXT NOT NULL, `picMd5` TEXT NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `showSecond` INTEGER NOT NULL, `showRepeatDay` INTEGER NOT NULL, `showRepeatCount` INTEGER NOT NULL, `isShare` INTEGER, `shareContent` TEXT, PRIMARY KEY(`id`))");
        // Keyed by adId, with all five columns NOT NULL. The schema declares no foreign key to
        // AdEntity, so rows here do not depend on a matching ad row existing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AdShowEntity` (`adId` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, `showNum` INTEGER NOT NULL, `closeTimeStamp` INTEGER NOT NULL, `isClose` INTEGER NOT NULL, PRIMARY KEY(`adId`))");
        // One row per day text. step and isUploaded are NOT NULL, so every row carries both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PhoneDayStepEntity` (`day` TEXT NOT NULL, `step` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, PRIMARY KEY(`day`))");
        // Also keyed by day alone. uid is a plain NOT NULL column outside the key, so the table
        // holds at most one row per day.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryPhoneDayStepEntity` (`day` TEXT NOT NULL, `step` INTEGER NOT NULL, `uid` TEXT NOT NULL, `kcal` INTEGER NOT NULL, PRIMARY KEY(`day`))");
        // AUTOINCREMENT id with every other column NOT NULL. startDate and endDate are TEXT, and
        // the two EditStatus columns and sendPush are INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MensesComeEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` INTEGER NOT NULL, `indexValue` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `startDateEditStatus` INTEGER NOT NULL, `endDateEditStatus` INTEGER NOT NULL, `sendPush` INTEGER NOT NULL)");
        // Keyed by weightTime, an INTEGER NOT NULL without AUTOINCREMENT, so two records with the
        // same weightTime cannot both exist. userId, deviceId, serial, deleteInt and updateTime
        // are INTEGER; the remaining columns, the measurements and levels, are TEXT, and all are
        // NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WeightEntity` (`weightTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `age` TEXT NOT NULL, `weight` TEXT NOT NULL, `resis` TEXT NOT NULL, `serial` INTEGER NOT NULL, `biaAlgVer` TEXT NOT NULL, `biaErrFlag` TEXT NOT NULL, `bceErrFlag` TEXT NOT NULL, `bmi` TEXT NOT NULL, `bfr` TEXT NOT NULL, `bfc` TEXT NOT NULL, `bwr` TEXT NOT NULL, `bwc` TEXT NOT NULL, `bmc` TEXT NOT NULL, `slm` TEXT NOT NULL, `smc` TEXT NOT NULL, `bpr` TEXT NOT NULL, `bpc` TEXT NOT NULL, `vfr` TEXT NOT NULL, `sbw` TEXT NOT NULL, `bmr` TEXT NOT NULL, `phyAge` TEXT NOT NULL, `score` TEXT NOT NULL, `weightLevel` TEXT NOT NULL, `bfrLevel` TEXT NOT NULL, `slmLevel` TEXT NOT NULL, `bmcLevel` TEXT NOT NULL, `bwrLevel` TEXT NOT NULL, `bprLevel` TEXT NOT NULL, `vfrLevel` TEXT NOT NULL, `smcLevel` TEXT NOT NULL, `bmiLevel` TEXT NOT NULL, `bmrLevel` TEXT NOT NULL, `bodyLevel` TEXT NOT NULL, `deleteInt` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`weightTime`))");
        // The key column is declared last. Column position has no effect on validation, which
        // looks columns up by name. userId and deviceId are INTEGER here, sleepQulity keeps that
        // spelling, and qualityList and hrList are NOT NULL TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SleepEntity` (`deepSleepTime` INTEGER NOT NULL, `lightSleepTime` INTEGER NOT NULL, `wakeupTime` INTEGER NOT NULL, `evalResult` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `timeZone` INTEGER NOT NULL, `qualityList` TEXT NOT NULL, `hrList` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `sleepQulity` INTEGER NOT NULL, `remTime` INTEGER NOT NULL, `score` INTEGER NOT NULL, `restHr` INTEGER NOT NULL, `sleepHrv` INTEGER NOT NULL, `sleepDataInterval` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // id is INTEGER NOT NULL without AUTOINCREMENT, so the caller's value is the key. napList
        // is the only BLOB column in the whole schema and the only nullable column in this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SleepEvalEntity` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `endTime` TEXT NOT NULL, `timeZone` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `qualityList` TEXT NOT NULL, `hrList` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `lightSleepTime` INTEGER NOT NULL, `deepSleepTime` INTEGER NOT NULL, `wakeupTime` INTEGER NOT NULL, `evalResult` INTEGER NOT NULL, `remTime` INTEGER NOT NULL, `qualityRating` INTEGER NOT NULL, `restHr` INTEGER NOT NULL, `sleepHrv` INTEGER NOT NULL, `sleepDataInterval` INTEGER NOT NULL, `napDuration` INTEGER NOT NULL, `napList` BLOB, `deviceTypeId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Unlike BPMCount and StepCount, every text column here is NOT NULL, and timeZone is
        // INTEGER rather than TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OxygenBPCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT NOT NULL, `userId` TEXT NOT NULL, `day` TEXT NOT NULL, `timeZone` INTEGER NOT NULL, `oxygenDetail` TEXT NOT NULL, `bloodPressureDetail` TEXT NOT NULL, `syncTime` INTEGER NOT NULL)");
        // All ten non-key columns are NOT NULL, serverId included. avgOxygenData, avgSBPData and
        // avgDBPData are INTEGER, beside the TEXT columns oxygenMinData and bloodPressureMinData.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OxygenBPDayDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `oxygenMinData` TEXT NOT NULL, `bloodPressureMinData` TEXT NOT NULL, `uid` TEXT NOT NULL, `date` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `serverId` TEXT NOT NULL, `isDeleted` INTEGER NOT NULL, `avgOxygenData` INTEGER NOT NULL, `avgSBPData` INTEGER NOT NULL, `avgDBPData` INTEGER NOT NULL)");
        // Same column set as StepCount with sleepDetail in place of stepDetail. Here every column
        // except the key is NOT NULL, and the key is declared last.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SleepCount` (`deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT NOT NULL, `userId` TEXT NOT NULL, `day` TEXT NOT NULL, `timeZone` TEXT NOT NULL, `sleepDetail` TEXT NOT NULL, `syncTime` INTEGER NOT NULL, `kcal` INTEGER NOT NULL, `totalKcal` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // distance, met, fatKcalPer, carKcalPer and met_minute accept null, while syncTime and the
        // device ids do not. met_minute uses an underscore where its neighbours do not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GoMoreDayCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `timeZone` TEXT, `day` TEXT, `syncTime` INTEGER NOT NULL, `distance` INTEGER, `met` INTEGER, `fatKcalPer` INTEGER, `carKcalPer` INTEGER, `met_minute` INTEGER)");
        // Has only the AUTOINCREMENT key. Rows carry no other data, and the validation block
        // expects exactly that one column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GoMoreDayDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // indexType, syncTime and the device ids are NOT NULL. detail is nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GoMoreIndexCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `timeZone` TEXT, `day` TEXT, `detail` TEXT, `syncTime` INTEGER NOT NULL, `indexType` INTEGER NOT NULL)");
        // year, month and day are NOT NULL integers beside a nullable date text column. Nothing in
        // the schema keeps the two date forms consistent with each other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GoMoreIndexDayDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `index_type` INTEGER NOT NULL, `hasValue` INTEGER NOT NULL, `detail_list` TEXT, `update_time` INTEGER NOT NULL, `date` TEXT, `uid` TEXT, `serverId` TEXT, `isDeleted` INTEGER NOT NULL, `year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `avgValue` INTEGER NOT NULL)");
        // load, status, trend, update_time and isDeleted are NOT NULL; date, uid and serverId may
        // be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GoMoreTrainDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `load` INTEGER NOT NULL, `status` INTEGER NOT NULL, `trend` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `date` TEXT, `uid` TEXT, `serverId` TEXT, `isDeleted` INTEGER NOT NULL)");
        // start_time and end_time are nullable TEXT while update_time is INTEGER. update_time,
        // deviceId and isDeleted are the NOT NULL columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GoMoreNapDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `start_time` TEXT, `end_time` TEXT, `update_time` INTEGER NOT NULL, `day` TEXT, `deviceId` INTEGER NOT NULL, `uid` TEXT, `timeZone` TEXT, `serverId` TEXT, `isDeleted` INTEGER NOT NULL)");
        // sleep_start_time and sleep_end_time are nullable TEXT. syncTime and the device ids are
        // NOT NULL, as in the other count tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GoMoreNapCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `timeZone` TEXT, `syncTime` INTEGER NOT NULL, `day` TEXT, `sleep_start_time` TEXT, `sleep_end_time` TEXT)");
        // The basic count shape: device ids and syncTime are NOT NULL, the rest are nullable, and
        // the payload sits in detail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemperatureCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `day` TEXT, `timeZone` TEXT, `detail` TEXT, `syncTime` INTEGER NOT NULL)");
        // No column besides the key is constrained. There is no isDeleted column, unlike
        // HRDayDataEntity, StepDayDataEntity and OxygenBPDayDataEntity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TemperatureDayDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `update_time` INTEGER, `date` TEXT, `uid` TEXT, `serverId` TEXT, `detail` TEXT, `originDetail` TEXT)");
        // deviceId is TEXT here but INTEGER in the count tables. testTimestamp is INTEGER,
        // testTime is TEXT, and upateTime keeps that spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RapidTestDataEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `testTimestamp` INTEGER, `testTime` TEXT, `date` TEXT, `timeZone` INTEGER, `deviceId` TEXT, `deviceName` TEXT, `hr` INTEGER, `stress` INTEGER, `breathRate` INTEGER, `oxygen` INTEGER, `hrv` INTEGER, `upateTime` INTEGER)");
        // Same nine-column count shape as TemperatureCount, with activityTimeDetail in place of
        // detail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityTimeCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceTypeId` INTEGER NOT NULL, `deviceId` INTEGER NOT NULL, `deviceUUID` TEXT, `userId` TEXT, `day` TEXT, `timeZone` TEXT, `activityTimeDetail` TEXT, `syncTime` INTEGER NOT NULL)");
        // value and update_time are NOT NULL, and hour_activity_time_list is nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityTimeDayEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `value` INTEGER NOT NULL, `hour_activity_time_list` TEXT, `update_time` INTEGER NOT NULL, `date` TEXT, `uid` TEXT, `serverId` TEXT)");
        // room_master_table holds Room's identity hash. It is in none of the table lists, so
        // clearAllTables, dropAllTables and the invalidation tracker all leave it alone.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed primary key keeps exactly one row, so running
        // createAllTables again after a destructive migration overwrites the hash instead of
        // adding a second row. The value must equal the first hash passed to RoomOpenHelper in
        // this method.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbe9131fdfa9359ae0a5a4a230c5a582')");
      }

      // Runs on a destructive migration, before createAllTables rebuilds the schema, and all data
      // in these tables is lost. IF EXISTS lets it succeed even when some tables never existed at
      // the old version.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Dropping in any order succeeds, since no table holds a foreign key to another.
        db.execSQL("DROP TABLE IF EXISTS `BPMCount`");
        db.execSQL("DROP TABLE IF EXISTS `DeviceSyncEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CommentEntity`");
        db.execSQL("DROP TABLE IF EXISTS `DeviceEntity`");
        db.execSQL("DROP TABLE IF EXISTS `HeartRateEntity`");
        db.execSQL("DROP TABLE IF EXISTS `HRDayDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `LocationEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SportDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SportMovementEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SportPauseTimeEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SportStepEntity`");
        db.execSQL("DROP TABLE IF EXISTS `StepCount`");
        db.execSQL("DROP TABLE IF EXISTS `StepDayDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `StepEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SportErrorEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GPSLapInfoEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GoMoreDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `IndicatorDayEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AdEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AdShowEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PhoneDayStepEntity`");
        db.execSQL("DROP TABLE IF EXISTS `HistoryPhoneDayStepEntity`");
        db.execSQL("DROP TABLE IF EXISTS `MensesComeEntity`");
        db.execSQL("DROP TABLE IF EXISTS `WeightEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SleepEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SleepEvalEntity`");
        db.execSQL("DROP TABLE IF EXISTS `OxygenBPCount`");
        db.execSQL("DROP TABLE IF EXISTS `OxygenBPDayDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SleepCount`");
        db.execSQL("DROP TABLE IF EXISTS `GoMoreDayCount`");
        db.execSQL("DROP TABLE IF EXISTS `GoMoreDayDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GoMoreIndexCount`");
        db.execSQL("DROP TABLE IF EXISTS `GoMoreIndexDayDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GoMoreTrainDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GoMoreNapDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GoMoreNapCount`");
        db.execSQL("DROP TABLE IF EXISTS `TemperatureCount`");
        db.execSQL("DROP TABLE IF EXISTS `TemperatureDayDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `RapidTestDataEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ActivityTimeCount`");
        // Last drop. This list must mirror the create list; a table not dropped here would keep
        // its old shape through the IF NOT EXISTS create that follows.
        db.execSQL("DROP TABLE IF EXISTS `ActivityTimeDayEntity`");
        // Callbacks registered on the builder hear about the wipe only after every drop has run.
        // The null check covers a builder with no callbacks added.
        if (mCallbacks != null) {
          // The size is read once before the loop, so the loop visits exactly the callbacks
          // present when it starts.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback gets the same connection the drops just ran on, still inside the
            // helper's upgrade step.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables exist in a brand-new file, so registered callbacks can add starting
      // rows. It does nothing when no callbacks were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Same null guard as in dropAllTables: mCallbacks stays null when the builder was given
        // none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs every time the file opens, after any create or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open connection on the database object first, so code reached from the
        // tracker setup or the callbacks below already sees it.
        mDatabase = db;
        // Sets up change tracking on this connection before the callbacks run, so writes they make
        // are already tracked for observers.
        internalInitInvalidationTracker(db);
        // User onOpen callbacks run last, once the connection and tracker are both ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Empty: with no FTS tables and no views in this schema, nothing has to be prepared before
      // migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // Runs once after all migrations have been applied.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Drops any triggers named with Room's FTS content-sync prefix so a migration cannot leave
        // stale ones behind; createInvalidationTracker lists no shadow tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Builds the expected TableInfo for each table in turn, reads the real one with
      // TableInfo.read, and returns at the first mismatch. Example: if both StepCount and
      // WeightEntity differ, only StepCount is reported, because its block comes first. A true
      // result comes only after every table has passed.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each TableInfo.Column takes name, declared type, notNull, primary-key position (0 for
        // none, 1 for the sole key column) and default value. The map's initial capacity equals
        // the number of columns put into it; it is only a sizing hint and does not affect the
        // check.
        final HashMap<String, TableInfo.Column> _columnsBPMCount = new HashMap<String, TableInfo.Column>(10);
        // id is notNull false because the CREATE statement declares INTEGER PRIMARY KEY
        // AUTOINCREMENT without NOT NULL. Compare AdEntity, whose id is INTEGER NOT NULL and is
        // checked with notNull true.
        _columnsBPMCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBPMCount.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBPMCount.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBPMCount.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBPMCount.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBPMCount.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBPMCount.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBPMCount.put("bpmDetail", new TableInfo.Column("bpmDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBPMCount.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // interval is matched by name like every other column; the backquotes in the CREATE
        // statement are not part of the name.
        _columnsBPMCount.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets. TableInfo.equals compares these too, so a foreign key
        // or index found on disk for this table but not listed here fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBPMCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBPMCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBPMCount = new TableInfo("BPMCount", _columnsBPMCount, _foreignKeysBPMCount, _indicesBPMCount);
        final TableInfo _existingBPMCount = TableInfo.read(db, "BPMCount");
        // Compares name, columns, foreign keys and indices. Columns sit in a map keyed by name, so
        // the order of the puts above does not matter.
        if (!_infoBPMCount.equals(_existingBPMCount)) {
          // RoomOpenHelper turns this false result into an IllegalStateException whose message
          // holds the expected and found descriptions. That message shows the exact column
          // difference.
          return new RoomOpenHelper.ValidationResult(false, "BPMCount(cn.zalvelio.www.database.entity.BPMCount).\n"
                  + " Expected:\n" + _infoBPMCount + "\n"
                  + " Found:\n" + _existingBPMCount);
        }
        // All nine non-key columns are checked with notNull true, matching their NOT NULL in the
        // CREATE statement. Dropping NOT NULL on one side only would fail here.
        final HashMap<String, TableInfo.Column> _columnsDeviceSyncEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsDeviceSyncEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSyncEntity.put("syncType", new TableInfo.Column("syncType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSyncEntity.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSyncEntity.put("syncDuration", new TableInfo.Column("syncDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSyncEntity.put("deviceType", new TableInfo.Column("deviceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSyncEntity.put("deviceFmVersion", new TableInfo.Column("deviceFmVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSyncEntity.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSyncEntity.put("phoneName", new TableInfo.Column("phoneName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSyncEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceSyncEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceSyncEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceSyncEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceSyncEntity = new TableInfo("DeviceSyncEntity", _columnsDeviceSyncEntity, _foreignKeysDeviceSyncEntity, _indicesDeviceSyncEntity);
        final TableInfo _existingDeviceSyncEntity = TableInfo.read(db, "DeviceSyncEntity");
        if (!_infoDeviceSyncEntity.equals(_existingDeviceSyncEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceSyncEntity(cn.zalvelio.www.database.entity.log.DeviceSyncEntity).\n"
                  + " Expected:\n" + _infoDeviceSyncEntity + "\n"
                  + " Found:\n" + _existingDeviceSyncEntity);
        }
        // isRead is the only column checked as notNull. A migration that added NOT NULL to
        // updateTime on disk would now fail this block.
        final HashMap<String, TableInfo.Column> _columnsCommentEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsCommentEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentEntity.put("movementId", new TableInfo.Column("movementId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentEntity.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentEntity.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentEntity.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentEntity.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentEntity.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentEntity = new TableInfo("CommentEntity", _columnsCommentEntity, _foreignKeysCommentEntity, _indicesCommentEntity);
        final TableInfo _existingCommentEntity = TableInfo.read(db, "CommentEntity");
        if (!_infoCommentEntity.equals(_existingCommentEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CommentEntity(cn.zalvelio.www.database.entity.CommentEntity).\n"
                  + " Expected:\n" + _infoCommentEntity + "\n"
                  + " Found:\n" + _existingCommentEntity);
        }
        // The underscored names type_id and last_sync_time are matched literally, character for
        // character.
        final HashMap<String, TableInfo.Column> _columnsDeviceEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsDeviceEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("ver", new TableInfo.Column("ver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("last_sync_time", new TableInfo.Column("last_sync_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceEntity = new TableInfo("DeviceEntity", _columnsDeviceEntity, _foreignKeysDeviceEntity, _indicesDeviceEntity);
        final TableInfo _existingDeviceEntity = TableInfo.read(db, "DeviceEntity");
        if (!_infoDeviceEntity.equals(_existingDeviceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceEntity(cn.zalvelio.www.database.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDeviceEntity + "\n"
                  + " Found:\n" + _existingDeviceEntity);
        }
        // isPauseLocation is checked with notNull true here, while the SportStepEntity block
        // checks a column of the same name with false.
        final HashMap<String, TableInfo.Column> _columnsHeartRateEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsHeartRateEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeartRateEntity.put("isPauseLocation", new TableInfo.Column("isPauseLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeartRateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHeartRateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHeartRateEntity = new TableInfo("HeartRateEntity", _columnsHeartRateEntity, _foreignKeysHeartRateEntity, _indicesHeartRateEntity);
        final TableInfo _existingHeartRateEntity = TableInfo.read(db, "HeartRateEntity");
        if (!_infoHeartRateEntity.equals(_existingHeartRateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HeartRateEntity(cn.zalvelio.www.database.entity.HeartRateEntity).\n"
                  + " Expected:\n" + _infoHeartRateEntity + "\n"
                  + " Found:\n" + _existingHeartRateEntity);
        }
        // isDeleted is the one notNull column. minDatas must be TEXT on disk, so a file where it
        // was created with another type fails here.
        final HashMap<String, TableInfo.Column> _columnsHRDayDataEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsHRDayDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHRDayDataEntity.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHRDayDataEntity.put("minDatas", new TableInfo.Column("minDatas", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHRDayDataEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHRDayDataEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHRDayDataEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHRDayDataEntity.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true here but false for isDeleted in StepDayDataEntity; each table keeps its own
        // rule for this column.
        _columnsHRDayDataEntity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHRDayDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHRDayDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHRDayDataEntity = new TableInfo("HRDayDataEntity", _columnsHRDayDataEntity, _foreignKeysHRDayDataEntity, _indicesHRDayDataEntity);
        final TableInfo _existingHRDayDataEntity = TableInfo.read(db, "HRDayDataEntity");
        if (!_infoHRDayDataEntity.equals(_existingHRDayDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HRDayDataEntity(cn.zalvelio.www.database.entity.HRDayDataEntity).\n"
                  + " Expected:\n" + _infoHRDayDataEntity + "\n"
                  + " Found:\n" + _existingHRDayDataEntity);
        }
        // Thirty-two columns. Declared types must match the CREATE statement, because a column
        // declared REAL on one side and INTEGER on the other has a different affinity and fails.
        final HashMap<String, TableInfo.Column> _columnsLocationEntity = new HashMap<String, TableInfo.Column>(32);
        _columnsLocationEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("hasSpeed", new TableInfo.Column("hasSpeed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("accuracy", new TableInfo.Column("accuracy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("bearing", new TableInfo.Column("bearing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("currentPace", new TableInfo.Column("currentPace", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("location_type", new TableInfo.Column("location_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only notNull check in this table, matching the lone NOT NULL in its CREATE
        // statement.
        _columnsLocationEntity.put("isPauseLocation", new TableInfo.Column("isPauseLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("hr", new TableInfo.Column("hr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("stepfrequency", new TableInfo.Column("stepfrequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("steprang", new TableInfo.Column("steprang", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("power", new TableInfo.Column("power", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("stroke_rate", new TableInfo.Column("stroke_rate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("temperature", new TableInfo.Column("temperature", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("plup_rate", new TableInfo.Column("plup_rate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("jump_rate", new TableInfo.Column("jump_rate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("stance", new TableInfo.Column("stance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("staFlightRatio", new TableInfo.Column("staFlightRatio", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("staBalance", new TableInfo.Column("staBalance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("verticalOscillation", new TableInfo.Column("verticalOscillation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("swimType", new TableInfo.Column("swimType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("frontcrawlPer", new TableInfo.Column("frontcrawlPer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("breaststrokePer", new TableInfo.Column("breaststrokePer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("backstrokePer", new TableInfo.Column("backstrokePer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("butterflyPer", new TableInfo.Column("butterflyPer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("activeTypeOut", new TableInfo.Column("activeTypeOut", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationEntity = new TableInfo("LocationEntity", _columnsLocationEntity, _foreignKeysLocationEntity, _indicesLocationEntity);
        final TableInfo _existingLocationEntity = TableInfo.read(db, "LocationEntity");
        if (!_infoLocationEntity.equals(_existingLocationEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationEntity(cn.zalvelio.www.database.entity.LocationEntity).\n"
                  + " Expected:\n" + _infoLocationEntity + "\n"
                  + " Found:\n" + _existingLocationEntity);
        }
        // Ten columns here are notNull: maxSpeed, maxPace, trainingModel, minPace, minSpeed and
        // the five extData columns.
        final HashMap<String, TableInfo.Column> _columnsSportDataEntity = new HashMap<String, TableInfo.Column>(23);
        _columnsSportDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("sportTimeSec", new TableInfo.Column("sportTimeSec", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timeZone is expected as INTEGER here; the count tables expect TEXT for their timeZone.
        _columnsSportDataEntity.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("startSportStartupTime", new TableInfo.Column("startSportStartupTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("endSportStartupTime", new TableInfo.Column("endSportStartupTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("startSportTime", new TableInfo.Column("startSportTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("endSportTime", new TableInfo.Column("endSportTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("sportLineDistance", new TableInfo.Column("sportLineDistance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("sportType", new TableInfo.Column("sportType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("aerobicTraining", new TableInfo.Column("aerobicTraining", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("anaerobicTraining", new TableInfo.Column("anaerobicTraining", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("maxSpeed", new TableInfo.Column("maxSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("maxPace", new TableInfo.Column("maxPace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("trainingModel", new TableInfo.Column("trainingModel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("minPace", new TableInfo.Column("minPace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("minSpeed", new TableInfo.Column("minSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("sportGroup", new TableInfo.Column("sportGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("extData1", new TableInfo.Column("extData1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("extData2", new TableInfo.Column("extData2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("extData3", new TableInfo.Column("extData3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("extData4", new TableInfo.Column("extData4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportDataEntity.put("extData5", new TableInfo.Column("extData5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportDataEntity = new TableInfo("SportDataEntity", _columnsSportDataEntity, _foreignKeysSportDataEntity, _indicesSportDataEntity);
        final TableInfo _existingSportDataEntity = TableInfo.read(db, "SportDataEntity");
        if (!_infoSportDataEntity.equals(_existingSportDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SportDataEntity(cn.zalvelio.www.database.entity.SportDataEntity).\n"
                  + " Expected:\n" + _infoSportDataEntity + "\n"
                  + " Found:\n" + _existingSportDataEntity);
        }
        // The largest block, with 111 entries. A column added to this table has to appear both in
        // its CREATE statement and in this map, with the same name, type and nullability.
        final HashMap<String, TableInfo.Column> _columnsSportMovementEntity = new HashMap<String, TableInfo.Column>(111);
        _columnsSportMovementEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("metaId", new TableInfo.Column("metaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // serverIdd keeps this exact spelling; a renamed column on disk would be reported as
        // missing.
        _columnsSportMovementEntity.put("serverIdd", new TableInfo.Column("serverIdd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("month", new TableInfo.Column("month", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("day", new TableInfo.Column("day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("actualDuration", new TableInfo.Column("actualDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("totalMetres", new TableInfo.Column("totalMetres", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("totalSteps", new TableInfo.Column("totalSteps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("totalKcals", new TableInfo.Column("totalKcals", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgHeartRate", new TableInfo.Column("avgHeartRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxHeartRate", new TableInfo.Column("maxHeartRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgSpeed", new TableInfo.Column("avgSpeed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgPace", new TableInfo.Column("avgPace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgSteps", new TableInfo.Column("avgSteps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("stepSize", new TableInfo.Column("stepSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("photoPath", new TableInfo.Column("photoPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // upateTime keeps this exact spelling, as does the same column in RapidTestDataEntity.
        _columnsSportMovementEntity.put("upateTime", new TableInfo.Column("upateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("isLocalDeleted", new TableInfo.Column("isLocalDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("sportType", new TableInfo.Column("sportType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("watchVer", new TableInfo.Column("watchVer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("dataFlag", new TableInfo.Column("dataFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("trainingData", new TableInfo.Column("trainingData", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("isValid", new TableInfo.Column("isValid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // compoundFlowId and the next column, dataMetricType, are the two notNull columns of this
        // table.
        _columnsSportMovementEntity.put("compoundFlowId", new TableInfo.Column("compoundFlowId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("dataMetricType", new TableInfo.Column("dataMetricType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxSpeed", new TableInfo.Column("maxSpeed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxPace", new TableInfo.Column("maxPace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxPower", new TableInfo.Column("maxPower", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgPower", new TableInfo.Column("avgPower", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxFrequency", new TableInfo.Column("maxFrequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("addUp", new TableInfo.Column("addUp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("addDown", new TableInfo.Column("addDown", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("hasOxygen", new TableInfo.Column("hasOxygen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("noOxygen", new TableInfo.Column("noOxygen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("recoveryTime", new TableInfo.Column("recoveryTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("totalTimes", new TableInfo.Column("totalTimes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxStokeTimes", new TableInfo.Column("maxStokeTimes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgStokeTimes", new TableInfo.Column("avgStokeTimes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxStokeRate", new TableInfo.Column("maxStokeRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgStokeRate", new TableInfo.Column("avgStokeRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgStokeDistance", new TableInfo.Column("avgStokeDistance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxStokeRang", new TableInfo.Column("maxStokeRang", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgStokeRang", new TableInfo.Column("avgStokeRang", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxSwolf", new TableInfo.Column("maxSwolf", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgSwolf", new TableInfo.Column("avgSwolf", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxPlupRate", new TableInfo.Column("maxPlupRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgPlupRate", new TableInfo.Column("avgPlupRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("remainPower", new TableInfo.Column("remainPower", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("runWay", new TableInfo.Column("runWay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("triathlonFlowId", new TableInfo.Column("triathlonFlowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("subSportType", new TableInfo.Column("subSportType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("isFinishTrainPlan", new TableInfo.Column("isFinishTrainPlan", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("halfMarathonDuration", new TableInfo.Column("halfMarathonDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("halfMarathonPace", new TableInfo.Column("halfMarathonPace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("fullMarathonDuration", new TableInfo.Column("fullMarathonDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("fullMarathonPace", new TableInfo.Column("fullMarathonPace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("specificDuration", new TableInfo.Column("specificDuration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("specificKcal", new TableInfo.Column("specificKcal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("stops", new TableInfo.Column("stops", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("maxJump", new TableInfo.Column("maxJump", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgJump", new TableInfo.Column("avgJump", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("mainSwimPose", new TableInfo.Column("mainSwimPose", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("dailyKcal", new TableInfo.Column("dailyKcal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("trainingLoad", new TableInfo.Column("trainingLoad", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("tlTrend", new TableInfo.Column("tlTrend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("trainingStatus", new TableInfo.Column("trainingStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("metOut", new TableInfo.Column("metOut", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("fatOut", new TableInfo.Column("fatOut", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("carbOut", new TableInfo.Column("carbOut", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("aerobic", new TableInfo.Column("aerobic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("anaerobic", new TableInfo.Column("anaerobic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("meanStance", new TableInfo.Column("meanStance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("meanFlight", new TableInfo.Column("meanFlight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("meanVerticalOscillation", new TableInfo.Column("meanVerticalOscillation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("meanBalance", new TableInfo.Column("meanBalance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("aerobicEfficiency", new TableInfo.Column("aerobicEfficiency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("anaerobicEfficiency", new TableInfo.Column("anaerobicEfficiency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("verticalRatio", new TableInfo.Column("verticalRatio", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("leftHand", new TableInfo.Column("leftHand", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("activeType", new TableInfo.Column("activeType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("frontcrawlPer", new TableInfo.Column("frontcrawlPer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("breaststrokePer", new TableInfo.Column("breaststrokePer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("backstrokePer", new TableInfo.Column("backstrokePer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("butterflyPer", new TableInfo.Column("butterflyPer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("swimUpdateStatus", new TableInfo.Column("swimUpdateStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("strokePerLap", new TableInfo.Column("strokePerLap", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("swimTime", new TableInfo.Column("swimTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("poolLength", new TableInfo.Column("poolLength", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("cntSwing", new TableInfo.Column("cntSwing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("cntFore", new TableInfo.Column("cntFore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("cntBack", new TableInfo.Column("cntBack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("avgCnt", new TableInfo.Column("avgCnt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("staFlightRatio", new TableInfo.Column("staFlightRatio", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("metMinute", new TableInfo.Column("metMinute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // vo2max and longTermVo2max are REAL, as are aerobicTe and anaerobicTe below; the
        // remaining numeric columns are INTEGER.
        _columnsSportMovementEntity.put("vo2max", new TableInfo.Column("vo2max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("longTermVo2max", new TableInfo.Column("longTermVo2max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("lactateThresholdHeartRate", new TableInfo.Column("lactateThresholdHeartRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("lactateThresholdPace", new TableInfo.Column("lactateThresholdPace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("aerobicTe", new TableInfo.Column("aerobicTe", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportMovementEntity.put("anaerobicTe", new TableInfo.Column("anaerobicTe", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportMovementEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportMovementEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportMovementEntity = new TableInfo("SportMovementEntity", _columnsSportMovementEntity, _foreignKeysSportMovementEntity, _indicesSportMovementEntity);
        final TableInfo _existingSportMovementEntity = TableInfo.read(db, "SportMovementEntity");
        if (!_infoSportMovementEntity.equals(_existingSportMovementEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SportMovementEntity(cn.zalvelio.www.database.entity.SportMovementEntity).\n"
                  + " Expected:\n" + _infoSportMovementEntity + "\n"
                  + " Found:\n" + _existingSportMovementEntity);
        }
        // Four nullable columns plus the key, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSportPauseTimeEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsSportPauseTimeEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportPauseTimeEntity.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportPauseTimeEntity.put("pauseStartTime", new TableInfo.Column("pauseStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportPauseTimeEntity.put("pauseEndTime", new TableInfo.Column("pauseEndTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportPauseTimeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportPauseTimeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportPauseTimeEntity = new TableInfo("SportPauseTimeEntity", _columnsSportPauseTimeEntity, _foreignKeysSportPauseTimeEntity, _indicesSportPauseTimeEntity);
        final TableInfo _existingSportPauseTimeEntity = TableInfo.read(db, "SportPauseTimeEntity");
        if (!_infoSportPauseTimeEntity.equals(_existingSportPauseTimeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SportPauseTimeEntity(cn.zalvelio.www.database.entity.SportPauseTimeEntity).\n"
                  + " Expected:\n" + _infoSportPauseTimeEntity + "\n"
                  + " Found:\n" + _existingSportPauseTimeEntity);
        }
        // Five columns. Unlike HeartRateEntity, isPauseLocation is checked as nullable here.
        final HashMap<String, TableInfo.Column> _columnsSportStepEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsSportStepEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportStepEntity.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportStepEntity.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportStepEntity.put("steps", new TableInfo.Column("steps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false here; putting NOT NULL on this column in a migration would fail this
        // block.
        _columnsSportStepEntity.put("isPauseLocation", new TableInfo.Column("isPauseLocation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportStepEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportStepEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportStepEntity = new TableInfo("SportStepEntity", _columnsSportStepEntity, _foreignKeysSportStepEntity, _indicesSportStepEntity);
        final TableInfo _existingSportStepEntity = TableInfo.read(db, "SportStepEntity");
        if (!_infoSportStepEntity.equals(_existingSportStepEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SportStepEntity(cn.zalvelio.www.database.entity.SportStepEntity).\n"
                  + " Expected:\n" + _infoSportStepEntity + "\n"
                  + " Found:\n" + _existingSportStepEntity);
        }
        // Eleven columns. kcal and totalKcal are the notNull additions beyond the device ids and
        // syncTime.
        final HashMap<String, TableInfo.Column> _columnsStepCount = new HashMap<String, TableInfo.Column>(11);
        _columnsStepCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("stepDetail", new TableInfo.Column("stepDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("kcal", new TableInfo.Column("kcal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepCount.put("totalKcal", new TableInfo.Column("totalKcal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepCount = new TableInfo("StepCount", _columnsStepCount, _foreignKeysStepCount, _indicesStepCount);
        final TableInfo _existingStepCount = TableInfo.read(db, "StepCount");
        if (!_infoStepCount.equals(_existingStepCount)) {
          return new RoomOpenHelper.ValidationResult(false, "StepCount(cn.zalvelio.www.database.entity.StepCount).\n"
                  + " Expected:\n" + _infoStepCount + "\n"
                  + " Found:\n" + _existingStepCount);
        }
        // kcal and hiddenDetail are the notNull columns; isDeleted is nullable here.
        final HashMap<String, TableInfo.Column> _columnsStepDayDataEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsStepDayDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDayDataEntity.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDayDataEntity.put("hour_step_list", new TableInfo.Column("hour_step_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDayDataEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDayDataEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDayDataEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDayDataEntity.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDayDataEntity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDayDataEntity.put("kcal", new TableInfo.Column("kcal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepDayDataEntity.put("hiddenDetail", new TableInfo.Column("hiddenDetail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepDayDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepDayDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepDayDataEntity = new TableInfo("StepDayDataEntity", _columnsStepDayDataEntity, _foreignKeysStepDayDataEntity, _indicesStepDayDataEntity);
        final TableInfo _existingStepDayDataEntity = TableInfo.read(db, "StepDayDataEntity");
        if (!_infoStepDayDataEntity.equals(_existingStepDayDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StepDayDataEntity(cn.zalvelio.www.database.entity.StepDayDataEntity).\n"
                  + " Expected:\n" + _infoStepDayDataEntity + "\n"
                  + " Found:\n" + _existingStepDayDataEntity);
        }
        // Six columns, none notNull apart from none: every column other than the key is checked as
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsStepEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsStepEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("step", new TableInfo.Column("step", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("hour", new TableInfo.Column("hour", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("minute", new TableInfo.Column("minute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStepEntity.put("second", new TableInfo.Column("second", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStepEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStepEntity = new TableInfo("StepEntity", _columnsStepEntity, _foreignKeysStepEntity, _indicesStepEntity);
        final TableInfo _existingStepEntity = TableInfo.read(db, "StepEntity");
        if (!_infoStepEntity.equals(_existingStepEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StepEntity(cn.zalvelio.www.database.entity.StepEntity).\n"
                  + " Expected:\n" + _infoStepEntity + "\n"
                  + " Found:\n" + _existingStepEntity);
        }
        // Same four-column shape as SportPauseTimeEntity, with error times.
        final HashMap<String, TableInfo.Column> _columnsSportErrorEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsSportErrorEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportErrorEntity.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportErrorEntity.put("errorStartTime", new TableInfo.Column("errorStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportErrorEntity.put("errorEndTime", new TableInfo.Column("errorEndTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportErrorEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportErrorEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportErrorEntity = new TableInfo("SportErrorEntity", _columnsSportErrorEntity, _foreignKeysSportErrorEntity, _indicesSportErrorEntity);
        final TableInfo _existingSportErrorEntity = TableInfo.read(db, "SportErrorEntity");
        if (!_infoSportErrorEntity.equals(_existingSportErrorEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SportErrorEntity(cn.zalvelio.www.database.entity.SportErrorEntity).\n"
                  + " Expected:\n" + _infoSportErrorEntity + "\n"
                  + " Found:\n" + _existingSportErrorEntity);
        }
        // Thirty-seven columns, all nullable.
        final HashMap<String, TableInfo.Column> _columnsGPSLapInfoEntity = new HashMap<String, TableInfo.Column>(37);
        _columnsGPSLapInfoEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // longtitude is the expected spelling; a column named longitude on disk would count as a
        // different column.
        _columnsGPSLapInfoEntity.put("longtitude", new TableInfo.Column("longtitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("altitude", new TableInfo.Column("altitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("metres", new TableInfo.Column("metres", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // kcal is REAL here; the same name is INTEGER in StepCount and StepDayDataEntity.
        _columnsGPSLapInfoEntity.put("kcal", new TableInfo.Column("kcal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("steps", new TableInfo.Column("steps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("actual_duration", new TableInfo.Column("actual_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("avg_pace", new TableInfo.Column("avg_pace", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("avg_hr", new TableInfo.Column("avg_hr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("avg_step_freq", new TableInfo.Column("avg_step_freq", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("auto", new TableInfo.Column("auto", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("loop", new TableInfo.Column("loop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("segment", new TableInfo.Column("segment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("sportstate", new TableInfo.Column("sportstate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("avg_step_size", new TableInfo.Column("avg_step_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("power", new TableInfo.Column("power", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("avg_speed", new TableInfo.Column("avg_speed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("lap_count", new TableInfo.Column("lap_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("stroke_count", new TableInfo.Column("stroke_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("stroke_rate", new TableInfo.Column("stroke_rate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("swolf", new TableInfo.Column("swolf", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("lap_num", new TableInfo.Column("lap_num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("swin_style", new TableInfo.Column("swin_style", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("temperature", new TableInfo.Column("temperature", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("triathlonFlowId", new TableInfo.Column("triathlonFlowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("triathlonFlowIndex", new TableInfo.Column("triathlonFlowIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("movementType", new TableInfo.Column("movementType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("frontcrawlPer", new TableInfo.Column("frontcrawlPer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("breaststrokePer", new TableInfo.Column("breaststrokePer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("backstrokePer", new TableInfo.Column("backstrokePer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("butterflyPer", new TableInfo.Column("butterflyPer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("cntSwing", new TableInfo.Column("cntSwing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("cntFore", new TableInfo.Column("cntFore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGPSLapInfoEntity.put("cntBack", new TableInfo.Column("cntBack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGPSLapInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGPSLapInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGPSLapInfoEntity = new TableInfo("GPSLapInfoEntity", _columnsGPSLapInfoEntity, _foreignKeysGPSLapInfoEntity, _indicesGPSLapInfoEntity);
        final TableInfo _existingGPSLapInfoEntity = TableInfo.read(db, "GPSLapInfoEntity");
        if (!_infoGPSLapInfoEntity.equals(_existingGPSLapInfoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GPSLapInfoEntity(cn.zalvelio.www.database.entity.query.GPSLapInfoEntity).\n"
                  + " Expected:\n" + _infoGPSLapInfoEntity + "\n"
                  + " Found:\n" + _existingGPSLapInfoEntity);
        }
        // Twelve nullable columns, mostly REAL.
        final HashMap<String, TableInfo.Column> _columnsGoMoreDataEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsGoMoreDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("flowId", new TableInfo.Column("flowId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("stamina", new TableInfo.Column("stamina", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("aerobic", new TableInfo.Column("aerobic", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("anaerobic", new TableInfo.Column("anaerobic", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("kcal", new TableInfo.Column("kcal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("distanceKm", new TableInfo.Column("distanceKm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("staminaRecoverySeconds", new TableInfo.Column("staminaRecoverySeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("teStamina", new TableInfo.Column("teStamina", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("teAnaerobic", new TableInfo.Column("teAnaerobic", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("teAerobic", new TableInfo.Column("teAerobic", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDataEntity.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoMoreDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoMoreDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoMoreDataEntity = new TableInfo("GoMoreDataEntity", _columnsGoMoreDataEntity, _foreignKeysGoMoreDataEntity, _indicesGoMoreDataEntity);
        final TableInfo _existingGoMoreDataEntity = TableInfo.read(db, "GoMoreDataEntity");
        if (!_infoGoMoreDataEntity.equals(_existingGoMoreDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GoMoreDataEntity(cn.zalvelio.www.database.entity.query.GoMoreDataEntity).\n"
                  + " Expected:\n" + _infoGoMoreDataEntity + "\n"
                  + " Found:\n" + _existingGoMoreDataEntity);
        }
        // Twenty-three columns with a TEXT key instead of a numeric id.
        final HashMap<String, TableInfo.Column> _columnsIndicatorDayEntity = new HashMap<String, TableInfo.Column>(23);
        // date is checked with notNull true and key position 1, because the CREATE statement
        // declares it TEXT NOT NULL with PRIMARY KEY(`date`).
        _columnsIndicatorDayEntity.put("date", new TableInfo.Column("date", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("lthr_up", new TableInfo.Column("lthr_up", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("lthr_down", new TableInfo.Column("lthr_down", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("stamina_value", new TableInfo.Column("stamina_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("stamina_bight_value", new TableInfo.Column("stamina_bight_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("radar_1", new TableInfo.Column("radar_1", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("radar_2", new TableInfo.Column("radar_2", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("radar_3", new TableInfo.Column("radar_3", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("radar_4", new TableInfo.Column("radar_4", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("radar_5", new TableInfo.Column("radar_5", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("aerobic_te", new TableInfo.Column("aerobic_te", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("anaerobic_te", new TableInfo.Column("anaerobic_te", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("avg_te", new TableInfo.Column("avg_te", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("te_level", new TableInfo.Column("te_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("vo2_value", new TableInfo.Column("vo2_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("vo2_bight_value", new TableInfo.Column("vo2_bight_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("sport_load", new TableInfo.Column("sport_load", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("sport_load_lower", new TableInfo.Column("sport_load_lower", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("sport_load_upper", new TableInfo.Column("sport_load_upper", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("resaun_pace_value", new TableInfo.Column("resaun_pace_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("resaun_pace_bight_value", new TableInfo.Column("resaun_pace_bight_value", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIndicatorDayEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndicatorDayEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndicatorDayEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndicatorDayEntity = new TableInfo("IndicatorDayEntity", _columnsIndicatorDayEntity, _foreignKeysIndicatorDayEntity, _indicesIndicatorDayEntity);
        final TableInfo _existingIndicatorDayEntity = TableInfo.read(db, "IndicatorDayEntity");
        if (!_infoIndicatorDayEntity.equals(_existingIndicatorDayEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "IndicatorDayEntity(cn.zalvelio.www.database.entity.IndicatorDayEntity).\n"
                  + " Expected:\n" + _infoIndicatorDayEntity + "\n"
                  + " Found:\n" + _existingIndicatorDayEntity);
        }
        // Fifteen columns; only isShare and shareContent are nullable.
        final HashMap<String, TableInfo.Column> _columnsAdEntity = new HashMap<String, TableInfo.Column>(15);
        // id is notNull true with key position 1, matching INTEGER NOT NULL plus PRIMARY KEY(`id`)
        // in the CREATE statement.
        _columnsAdEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("webUrl", new TableInfo.Column("webUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("picPath", new TableInfo.Column("picPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("picMd5", new TableInfo.Column("picMd5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("showSecond", new TableInfo.Column("showSecond", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("showRepeatDay", new TableInfo.Column("showRepeatDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("showRepeatCount", new TableInfo.Column("showRepeatCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("isShare", new TableInfo.Column("isShare", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("shareContent", new TableInfo.Column("shareContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdEntity = new TableInfo("AdEntity", _columnsAdEntity, _foreignKeysAdEntity, _indicesAdEntity);
        final TableInfo _existingAdEntity = TableInfo.read(db, "AdEntity");
        if (!_infoAdEntity.equals(_existingAdEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AdEntity(cn.zalvelio.www.database.entity.AdEntity).\n"
                  + " Expected:\n" + _infoAdEntity + "\n"
                  + " Found:\n" + _existingAdEntity);
        }
        // Five columns, all notNull, with adId at key position 1.
        final HashMap<String, TableInfo.Column> _columnsAdShowEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsAdShowEntity.put("adId", new TableInfo.Column("adId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdShowEntity.put("lastShowTime", new TableInfo.Column("lastShowTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdShowEntity.put("showNum", new TableInfo.Column("showNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdShowEntity.put("closeTimeStamp", new TableInfo.Column("closeTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdShowEntity.put("isClose", new TableInfo.Column("isClose", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdShowEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdShowEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdShowEntity = new TableInfo("AdShowEntity", _columnsAdShowEntity, _foreignKeysAdShowEntity, _indicesAdShowEntity);
        final TableInfo _existingAdShowEntity = TableInfo.read(db, "AdShowEntity");
        if (!_infoAdShowEntity.equals(_existingAdShowEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AdShowEntity(cn.zalvelio.www.database.entity.AdShowEntity).\n"
                  + " Expected:\n" + _infoAdShowEntity + "\n"
                  + " Found:\n" + _existingAdShowEntity);
        }
        // Three columns, all notNull, with day as the TEXT key.
        final HashMap<String, TableInfo.Column> _columnsPhoneDayStepEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsPhoneDayStepEntity.put("day", new TableInfo.Column("day", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneDayStepEntity.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneDayStepEntity.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneDayStepEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoneDayStepEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhoneDayStepEntity = new TableInfo("PhoneDayStepEntity", _columnsPhoneDayStepEntity, _foreignKeysPhoneDayStepEntity, _indicesPhoneDayStepEntity);
        final TableInfo _existingPhoneDayStepEntity = TableInfo.read(db, "PhoneDayStepEntity");
        if (!_infoPhoneDayStepEntity.equals(_existingPhoneDayStepEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PhoneDayStepEntity(cn.zalvelio.www.database.entity.PhoneDayStepEntity).\n"
                  + " Expected:\n" + _infoPhoneDayStepEntity + "\n"
                  + " Found:\n" + _existingPhoneDayStepEntity);
        }
        // Four columns, all notNull, with day as the key and uid as an ordinary column.
        final HashMap<String, TableInfo.Column> _columnsHistoryPhoneDayStepEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsHistoryPhoneDayStepEntity.put("day", new TableInfo.Column("day", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPhoneDayStepEntity.put("step", new TableInfo.Column("step", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPhoneDayStepEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryPhoneDayStepEntity.put("kcal", new TableInfo.Column("kcal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryPhoneDayStepEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryPhoneDayStepEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryPhoneDayStepEntity = new TableInfo("HistoryPhoneDayStepEntity", _columnsHistoryPhoneDayStepEntity, _foreignKeysHistoryPhoneDayStepEntity, _indicesHistoryPhoneDayStepEntity);
        final TableInfo _existingHistoryPhoneDayStepEntity = TableInfo.read(db, "HistoryPhoneDayStepEntity");
        if (!_infoHistoryPhoneDayStepEntity.equals(_existingHistoryPhoneDayStepEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryPhoneDayStepEntity(cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity).\n"
                  + " Expected:\n" + _infoHistoryPhoneDayStepEntity + "\n"
                  + " Found:\n" + _existingHistoryPhoneDayStepEntity);
        }
        // Eight columns; everything except the AUTOINCREMENT key is notNull.
        final HashMap<String, TableInfo.Column> _columnsMensesComeEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsMensesComeEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMensesComeEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMensesComeEntity.put("indexValue", new TableInfo.Column("indexValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMensesComeEntity.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMensesComeEntity.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMensesComeEntity.put("startDateEditStatus", new TableInfo.Column("startDateEditStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMensesComeEntity.put("endDateEditStatus", new TableInfo.Column("endDateEditStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMensesComeEntity.put("sendPush", new TableInfo.Column("sendPush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMensesComeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMensesComeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMensesComeEntity = new TableInfo("MensesComeEntity", _columnsMensesComeEntity, _foreignKeysMensesComeEntity, _indicesMensesComeEntity);
        final TableInfo _existingMensesComeEntity = TableInfo.read(db, "MensesComeEntity");
        if (!_infoMensesComeEntity.equals(_existingMensesComeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MensesComeEntity(cn.zalvelio.www.database.entity.MensesComeEntity).\n"
                  + " Expected:\n" + _infoMensesComeEntity + "\n"
                  + " Found:\n" + _existingMensesComeEntity);
        }
        // Thirty-nine columns, every one notNull, including the key.
        final HashMap<String, TableInfo.Column> _columnsWeightEntity = new HashMap<String, TableInfo.Column>(39);
        // weightTime is the key at position 1 and notNull, matching INTEGER NOT NULL plus PRIMARY
        // KEY(`weightTime`).
        _columnsWeightEntity.put("weightTime", new TableInfo.Column("weightTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("age", new TableInfo.Column("age", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("weight", new TableInfo.Column("weight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("resis", new TableInfo.Column("resis", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("biaAlgVer", new TableInfo.Column("biaAlgVer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("biaErrFlag", new TableInfo.Column("biaErrFlag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bceErrFlag", new TableInfo.Column("bceErrFlag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bmi", new TableInfo.Column("bmi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bfr", new TableInfo.Column("bfr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bfc", new TableInfo.Column("bfc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bwr", new TableInfo.Column("bwr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bwc", new TableInfo.Column("bwc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bmc", new TableInfo.Column("bmc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("slm", new TableInfo.Column("slm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("smc", new TableInfo.Column("smc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bpr", new TableInfo.Column("bpr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bpc", new TableInfo.Column("bpc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("vfr", new TableInfo.Column("vfr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("sbw", new TableInfo.Column("sbw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bmr", new TableInfo.Column("bmr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("phyAge", new TableInfo.Column("phyAge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("score", new TableInfo.Column("score", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("weightLevel", new TableInfo.Column("weightLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bfrLevel", new TableInfo.Column("bfrLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("slmLevel", new TableInfo.Column("slmLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bmcLevel", new TableInfo.Column("bmcLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bwrLevel", new TableInfo.Column("bwrLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bprLevel", new TableInfo.Column("bprLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("vfrLevel", new TableInfo.Column("vfrLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("smcLevel", new TableInfo.Column("smcLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bmiLevel", new TableInfo.Column("bmiLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bmrLevel", new TableInfo.Column("bmrLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("bodyLevel", new TableInfo.Column("bodyLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("deleteInt", new TableInfo.Column("deleteInt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeightEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeightEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeightEntity = new TableInfo("WeightEntity", _columnsWeightEntity, _foreignKeysWeightEntity, _indicesWeightEntity);
        final TableInfo _existingWeightEntity = TableInfo.read(db, "WeightEntity");
        if (!_infoWeightEntity.equals(_existingWeightEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WeightEntity(cn.zalvelio.www.database.entity.WeightEntity).\n"
                  + " Expected:\n" + _infoWeightEntity + "\n"
                  + " Found:\n" + _existingWeightEntity);
        }
        // Nineteen columns; every column except the key is notNull.
        final HashMap<String, TableInfo.Column> _columnsSleepEntity = new HashMap<String, TableInfo.Column>(19);
        _columnsSleepEntity.put("deepSleepTime", new TableInfo.Column("deepSleepTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("lightSleepTime", new TableInfo.Column("lightSleepTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("wakeupTime", new TableInfo.Column("wakeupTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("evalResult", new TableInfo.Column("evalResult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("qualityList", new TableInfo.Column("qualityList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("hrList", new TableInfo.Column("hrList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("sleepQulity", new TableInfo.Column("sleepQulity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("remTime", new TableInfo.Column("remTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("restHr", new TableInfo.Column("restHr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("sleepHrv", new TableInfo.Column("sleepHrv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEntity.put("sleepDataInterval", new TableInfo.Column("sleepDataInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is put last, matching its position in the CREATE statement, but position does not
        // matter because columns are compared by name.
        _columnsSleepEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepEntity = new TableInfo("SleepEntity", _columnsSleepEntity, _foreignKeysSleepEntity, _indicesSleepEntity);
        final TableInfo _existingSleepEntity = TableInfo.read(db, "SleepEntity");
        if (!_infoSleepEntity.equals(_existingSleepEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepEntity(cn.zalvelio.www.database.entity.SleepEntity).\n"
                  + " Expected:\n" + _infoSleepEntity + "\n"
                  + " Found:\n" + _existingSleepEntity);
        }
        // Twenty-four columns with a caller-supplied INTEGER key.
        final HashMap<String, TableInfo.Column> _columnsSleepEvalEntity = new HashMap<String, TableInfo.Column>(24);
        _columnsSleepEvalEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("startTime", new TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("endTime", new TableInfo.Column("endTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("qualityList", new TableInfo.Column("qualityList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("hrList", new TableInfo.Column("hrList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("lightSleepTime", new TableInfo.Column("lightSleepTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("deepSleepTime", new TableInfo.Column("deepSleepTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("wakeupTime", new TableInfo.Column("wakeupTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("evalResult", new TableInfo.Column("evalResult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("remTime", new TableInfo.Column("remTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("qualityRating", new TableInfo.Column("qualityRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("restHr", new TableInfo.Column("restHr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("sleepHrv", new TableInfo.Column("sleepHrv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("sleepDataInterval", new TableInfo.Column("sleepDataInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("napDuration", new TableInfo.Column("napDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The single BLOB column and the only nullable column in this table.
        _columnsSleepEvalEntity.put("napList", new TableInfo.Column("napList", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepEvalEntity.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepEvalEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepEvalEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepEvalEntity = new TableInfo("SleepEvalEntity", _columnsSleepEvalEntity, _foreignKeysSleepEvalEntity, _indicesSleepEvalEntity);
        final TableInfo _existingSleepEvalEntity = TableInfo.read(db, "SleepEvalEntity");
        if (!_infoSleepEvalEntity.equals(_existingSleepEvalEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepEvalEntity(cn.zalvelio.www.database.entity.SleepEvalEntity).\n"
                  + " Expected:\n" + _infoSleepEvalEntity + "\n"
                  + " Found:\n" + _existingSleepEvalEntity);
        }
        // Ten columns; every one except the key is notNull.
        final HashMap<String, TableInfo.Column> _columnsOxygenBPCount = new HashMap<String, TableInfo.Column>(10);
        _columnsOxygenBPCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPCount.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPCount.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPCount.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPCount.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPCount.put("day", new TableInfo.Column("day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timeZone is INTEGER here; StepCount and BPMCount expect TEXT for the same name.
        _columnsOxygenBPCount.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPCount.put("oxygenDetail", new TableInfo.Column("oxygenDetail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPCount.put("bloodPressureDetail", new TableInfo.Column("bloodPressureDetail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPCount.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOxygenBPCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOxygenBPCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOxygenBPCount = new TableInfo("OxygenBPCount", _columnsOxygenBPCount, _foreignKeysOxygenBPCount, _indicesOxygenBPCount);
        final TableInfo _existingOxygenBPCount = TableInfo.read(db, "OxygenBPCount");
        if (!_infoOxygenBPCount.equals(_existingOxygenBPCount)) {
          return new RoomOpenHelper.ValidationResult(false, "OxygenBPCount(cn.zalvelio.www.database.entity.OxygenBPCount).\n"
                  + " Expected:\n" + _infoOxygenBPCount + "\n"
                  + " Found:\n" + _existingOxygenBPCount);
        }
        // Eleven columns; every one except the key is notNull, serverId included.
        final HashMap<String, TableInfo.Column> _columnsOxygenBPDayDataEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsOxygenBPDayDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("oxygenMinData", new TableInfo.Column("oxygenMinData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("bloodPressureMinData", new TableInfo.Column("bloodPressureMinData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("serverId", new TableInfo.Column("serverId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("avgOxygenData", new TableInfo.Column("avgOxygenData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("avgSBPData", new TableInfo.Column("avgSBPData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOxygenBPDayDataEntity.put("avgDBPData", new TableInfo.Column("avgDBPData", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOxygenBPDayDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOxygenBPDayDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOxygenBPDayDataEntity = new TableInfo("OxygenBPDayDataEntity", _columnsOxygenBPDayDataEntity, _foreignKeysOxygenBPDayDataEntity, _indicesOxygenBPDayDataEntity);
        final TableInfo _existingOxygenBPDayDataEntity = TableInfo.read(db, "OxygenBPDayDataEntity");
        if (!_infoOxygenBPDayDataEntity.equals(_existingOxygenBPDayDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "OxygenBPDayDataEntity(cn.zalvelio.www.database.entity.OxygenBPDayDataEntity).\n"
                  + " Expected:\n" + _infoOxygenBPDayDataEntity + "\n"
                  + " Found:\n" + _existingOxygenBPDayDataEntity);
        }
        // Eleven columns; the key is put last, as in SleepEntity.
        final HashMap<String, TableInfo.Column> _columnsSleepCount = new HashMap<String, TableInfo.Column>(11);
        _columnsSleepCount.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("day", new TableInfo.Column("day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("timeZone", new TableInfo.Column("timeZone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("sleepDetail", new TableInfo.Column("sleepDetail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("kcal", new TableInfo.Column("kcal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("totalKcal", new TableInfo.Column("totalKcal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSleepCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleepCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleepCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleepCount = new TableInfo("SleepCount", _columnsSleepCount, _foreignKeysSleepCount, _indicesSleepCount);
        final TableInfo _existingSleepCount = TableInfo.read(db, "SleepCount");
        if (!_infoSleepCount.equals(_existingSleepCount)) {
          return new RoomOpenHelper.ValidationResult(false, "SleepCount(cn.zalvelio.www.database.entity.SleepCount).\n"
                  + " Expected:\n" + _infoSleepCount + "\n"
                  + " Found:\n" + _existingSleepCount);
        }
        // Thirteen columns; the four metric columns and met_minute are nullable.
        final HashMap<String, TableInfo.Column> _columnsGoMoreDayCount = new HashMap<String, TableInfo.Column>(13);
        _columnsGoMoreDayCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("met", new TableInfo.Column("met", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("fatKcalPer", new TableInfo.Column("fatKcalPer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("carKcalPer", new TableInfo.Column("carKcalPer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreDayCount.put("met_minute", new TableInfo.Column("met_minute", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoMoreDayCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoMoreDayCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoMoreDayCount = new TableInfo("GoMoreDayCount", _columnsGoMoreDayCount, _foreignKeysGoMoreDayCount, _indicesGoMoreDayCount);
        final TableInfo _existingGoMoreDayCount = TableInfo.read(db, "GoMoreDayCount");
        if (!_infoGoMoreDayCount.equals(_existingGoMoreDayCount)) {
          return new RoomOpenHelper.ValidationResult(false, "GoMoreDayCount(cn.zalvelio.www.database.entity.GoMoreDayCount).\n"
                  + " Expected:\n" + _infoGoMoreDayCount + "\n"
                  + " Found:\n" + _existingGoMoreDayCount);
        }
        // A single expected column. Any extra column on disk for this table fails the check.
        final HashMap<String, TableInfo.Column> _columnsGoMoreDayDataEntity = new HashMap<String, TableInfo.Column>(1);
        _columnsGoMoreDayDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoMoreDayDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoMoreDayDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoMoreDayDataEntity = new TableInfo("GoMoreDayDataEntity", _columnsGoMoreDayDataEntity, _foreignKeysGoMoreDayDataEntity, _indicesGoMoreDayDataEntity);
        final TableInfo _existingGoMoreDayDataEntity = TableInfo.read(db, "GoMoreDayDataEntity");
        if (!_infoGoMoreDayDataEntity.equals(_existingGoMoreDayDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GoMoreDayDataEntity(cn.zalvelio.www.database.entity.GoMoreDayDataEntity).\n"
                  + " Expected:\n" + _infoGoMoreDayDataEntity + "\n"
                  + " Found:\n" + _existingGoMoreDayDataEntity);
        }
        // Ten columns; indexType joins the device ids and syncTime as notNull.
        final HashMap<String, TableInfo.Column> _columnsGoMoreIndexCount = new HashMap<String, TableInfo.Column>(10);
        _columnsGoMoreIndexCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexCount.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexCount.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexCount.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexCount.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexCount.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexCount.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexCount.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexCount.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexCount.put("indexType", new TableInfo.Column("indexType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoMoreIndexCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoMoreIndexCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoMoreIndexCount = new TableInfo("GoMoreIndexCount", _columnsGoMoreIndexCount, _foreignKeysGoMoreIndexCount, _indicesGoMoreIndexCount);
        final TableInfo _existingGoMoreIndexCount = TableInfo.read(db, "GoMoreIndexCount");
        if (!_infoGoMoreIndexCount.equals(_existingGoMoreIndexCount)) {
          return new RoomOpenHelper.ValidationResult(false, "GoMoreIndexCount(cn.zalvelio.www.database.entity.GoMoreIndexCount).\n"
                  + " Expected:\n" + _infoGoMoreIndexCount + "\n"
                  + " Found:\n" + _existingGoMoreIndexCount);
        }
        // Thirteen columns, with year, month and day notNull beside a nullable date.
        final HashMap<String, TableInfo.Column> _columnsGoMoreIndexDayDataEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsGoMoreIndexDayDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("index_type", new TableInfo.Column("index_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("hasValue", new TableInfo.Column("hasValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("detail_list", new TableInfo.Column("detail_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("month", new TableInfo.Column("month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreIndexDayDataEntity.put("avgValue", new TableInfo.Column("avgValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoMoreIndexDayDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoMoreIndexDayDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoMoreIndexDayDataEntity = new TableInfo("GoMoreIndexDayDataEntity", _columnsGoMoreIndexDayDataEntity, _foreignKeysGoMoreIndexDayDataEntity, _indicesGoMoreIndexDayDataEntity);
        final TableInfo _existingGoMoreIndexDayDataEntity = TableInfo.read(db, "GoMoreIndexDayDataEntity");
        if (!_infoGoMoreIndexDayDataEntity.equals(_existingGoMoreIndexDayDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GoMoreIndexDayDataEntity(cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity).\n"
                  + " Expected:\n" + _infoGoMoreIndexDayDataEntity + "\n"
                  + " Found:\n" + _existingGoMoreIndexDayDataEntity);
        }
        // Nine columns; load, status, trend, update_time and isDeleted are notNull.
        final HashMap<String, TableInfo.Column> _columnsGoMoreTrainDataEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsGoMoreTrainDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreTrainDataEntity.put("load", new TableInfo.Column("load", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreTrainDataEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreTrainDataEntity.put("trend", new TableInfo.Column("trend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreTrainDataEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreTrainDataEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreTrainDataEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreTrainDataEntity.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreTrainDataEntity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoMoreTrainDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoMoreTrainDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoMoreTrainDataEntity = new TableInfo("GoMoreTrainDataEntity", _columnsGoMoreTrainDataEntity, _foreignKeysGoMoreTrainDataEntity, _indicesGoMoreTrainDataEntity);
        final TableInfo _existingGoMoreTrainDataEntity = TableInfo.read(db, "GoMoreTrainDataEntity");
        if (!_infoGoMoreTrainDataEntity.equals(_existingGoMoreTrainDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GoMoreTrainDataEntity(cn.zalvelio.www.database.entity.GoMoreTrainDataEntity).\n"
                  + " Expected:\n" + _infoGoMoreTrainDataEntity + "\n"
                  + " Found:\n" + _existingGoMoreTrainDataEntity);
        }
        // Ten columns; update_time, deviceId and isDeleted are notNull.
        final HashMap<String, TableInfo.Column> _columnsGoMoreNapDataEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsGoMoreNapDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapDataEntity.put("start_time", new TableInfo.Column("start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapDataEntity.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapDataEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapDataEntity.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapDataEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapDataEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapDataEntity.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapDataEntity.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapDataEntity.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoMoreNapDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoMoreNapDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoMoreNapDataEntity = new TableInfo("GoMoreNapDataEntity", _columnsGoMoreNapDataEntity, _foreignKeysGoMoreNapDataEntity, _indicesGoMoreNapDataEntity);
        final TableInfo _existingGoMoreNapDataEntity = TableInfo.read(db, "GoMoreNapDataEntity");
        if (!_infoGoMoreNapDataEntity.equals(_existingGoMoreNapDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GoMoreNapDataEntity(cn.zalvelio.www.database.entity.GoMoreNapDataEntity).\n"
                  + " Expected:\n" + _infoGoMoreNapDataEntity + "\n"
                  + " Found:\n" + _existingGoMoreNapDataEntity);
        }
        // Ten columns; the two sleep time columns are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsGoMoreNapCount = new HashMap<String, TableInfo.Column>(10);
        _columnsGoMoreNapCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapCount.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapCount.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapCount.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapCount.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapCount.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapCount.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapCount.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapCount.put("sleep_start_time", new TableInfo.Column("sleep_start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGoMoreNapCount.put("sleep_end_time", new TableInfo.Column("sleep_end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGoMoreNapCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGoMoreNapCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGoMoreNapCount = new TableInfo("GoMoreNapCount", _columnsGoMoreNapCount, _foreignKeysGoMoreNapCount, _indicesGoMoreNapCount);
        final TableInfo _existingGoMoreNapCount = TableInfo.read(db, "GoMoreNapCount");
        if (!_infoGoMoreNapCount.equals(_existingGoMoreNapCount)) {
          return new RoomOpenHelper.ValidationResult(false, "GoMoreNapCount(cn.zalvelio.www.database.entity.GoMoreNapCount).\n"
                  + " Expected:\n" + _infoGoMoreNapCount + "\n"
                  + " Found:\n" + _existingGoMoreNapCount);
        }
        // Nine columns in the basic count shape.
        final HashMap<String, TableInfo.Column> _columnsTemperatureCount = new HashMap<String, TableInfo.Column>(9);
        _columnsTemperatureCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureCount.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureCount.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureCount.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureCount.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureCount.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureCount.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureCount.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureCount.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemperatureCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemperatureCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemperatureCount = new TableInfo("TemperatureCount", _columnsTemperatureCount, _foreignKeysTemperatureCount, _indicesTemperatureCount);
        final TableInfo _existingTemperatureCount = TableInfo.read(db, "TemperatureCount");
        if (!_infoTemperatureCount.equals(_existingTemperatureCount)) {
          return new RoomOpenHelper.ValidationResult(false, "TemperatureCount(cn.zalvelio.www.database.entity.TemperatureCount).\n"
                  + " Expected:\n" + _infoTemperatureCount + "\n"
                  + " Found:\n" + _existingTemperatureCount);
        }
        // Seven columns, none notNull apart from the key's type.
        final HashMap<String, TableInfo.Column> _columnsTemperatureDayDataEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsTemperatureDayDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureDayDataEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureDayDataEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureDayDataEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureDayDataEntity.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureDayDataEntity.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemperatureDayDataEntity.put("originDetail", new TableInfo.Column("originDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemperatureDayDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemperatureDayDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemperatureDayDataEntity = new TableInfo("TemperatureDayDataEntity", _columnsTemperatureDayDataEntity, _foreignKeysTemperatureDayDataEntity, _indicesTemperatureDayDataEntity);
        final TableInfo _existingTemperatureDayDataEntity = TableInfo.read(db, "TemperatureDayDataEntity");
        if (!_infoTemperatureDayDataEntity.equals(_existingTemperatureDayDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TemperatureDayDataEntity(cn.zalvelio.www.database.entity.TemperatureDayDataEntity).\n"
                  + " Expected:\n" + _infoTemperatureDayDataEntity + "\n"
                  + " Found:\n" + _existingTemperatureDayDataEntity);
        }
        // Fourteen columns, all nullable, with deviceId expected as TEXT.
        final HashMap<String, TableInfo.Column> _columnsRapidTestDataEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsRapidTestDataEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("testTimestamp", new TableInfo.Column("testTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("testTime", new TableInfo.Column("testTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("timeZone", new TableInfo.Column("timeZone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("hr", new TableInfo.Column("hr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("stress", new TableInfo.Column("stress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("breathRate", new TableInfo.Column("breathRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("oxygen", new TableInfo.Column("oxygen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("hrv", new TableInfo.Column("hrv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRapidTestDataEntity.put("upateTime", new TableInfo.Column("upateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRapidTestDataEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRapidTestDataEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRapidTestDataEntity = new TableInfo("RapidTestDataEntity", _columnsRapidTestDataEntity, _foreignKeysRapidTestDataEntity, _indicesRapidTestDataEntity);
        final TableInfo _existingRapidTestDataEntity = TableInfo.read(db, "RapidTestDataEntity");
        if (!_infoRapidTestDataEntity.equals(_existingRapidTestDataEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RapidTestDataEntity(cn.zalvelio.www.database.entity.RapidTestDataEntity).\n"
                  + " Expected:\n" + _infoRapidTestDataEntity + "\n"
                  + " Found:\n" + _existingRapidTestDataEntity);
        }
        // Nine columns, the same shape as TemperatureCount.
        final HashMap<String, TableInfo.Column> _columnsActivityTimeCount = new HashMap<String, TableInfo.Column>(9);
        _columnsActivityTimeCount.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeCount.put("deviceTypeId", new TableInfo.Column("deviceTypeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeCount.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeCount.put("deviceUUID", new TableInfo.Column("deviceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeCount.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeCount.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeCount.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeCount.put("activityTimeDetail", new TableInfo.Column("activityTimeDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeCount.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityTimeCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityTimeCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityTimeCount = new TableInfo("ActivityTimeCount", _columnsActivityTimeCount, _foreignKeysActivityTimeCount, _indicesActivityTimeCount);
        final TableInfo _existingActivityTimeCount = TableInfo.read(db, "ActivityTimeCount");
        if (!_infoActivityTimeCount.equals(_existingActivityTimeCount)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityTimeCount(cn.zalvelio.www.database.entity.ActivityTimeCount).\n"
                  + " Expected:\n" + _infoActivityTimeCount + "\n"
                  + " Found:\n" + _existingActivityTimeCount);
        }
        // Seven columns; value and update_time are notNull.
        final HashMap<String, TableInfo.Column> _columnsActivityTimeDayEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsActivityTimeDayEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeDayEntity.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeDayEntity.put("hour_activity_time_list", new TableInfo.Column("hour_activity_time_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeDayEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeDayEntity.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeDayEntity.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityTimeDayEntity.put("serverId", new TableInfo.Column("serverId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityTimeDayEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivityTimeDayEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityTimeDayEntity = new TableInfo("ActivityTimeDayEntity", _columnsActivityTimeDayEntity, _foreignKeysActivityTimeDayEntity, _indicesActivityTimeDayEntity);
        final TableInfo _existingActivityTimeDayEntity = TableInfo.read(db, "ActivityTimeDayEntity");
        if (!_infoActivityTimeDayEntity.equals(_existingActivityTimeDayEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivityTimeDayEntity(cn.zalvelio.www.database.entity.ActivityTimeDayEntity).\n"
                  + " Expected:\n" + _infoActivityTimeDayEntity + "\n"
                  + " Found:\n" + _existingActivityTimeDayEntity);
        }
        // Reached only when every table above matched, so the file is accepted as having this
        // schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fbe9131fdfa9359ae0a5a4a230c5a582", "79fa55279cdf821fa57a7306030906dc");
    // Builds the helper configuration from the Room config. The name decides which file is opened,
    // and the callback is the RoomOpenHelper above, which runs the create, migrate and validate
    // steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration and creates the helper that actually owns
    // the SQLite connection.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns no automatic migrations, so upgrades between versions depend on Migration objects
   * given to the builder or on destructive fallback. Without either, opening a file at an older
   * version fails.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList() with no arguments gives a fixed-size empty list that callers cannot add to.
    return Arrays.asList();
  }

  /**
   * Returns an empty set: with no automatic migrations, no AutoMigrationSpec class has to be
   * supplied.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A fresh mutable set is made on each call, so a caller changing it has no effect on later
    // calls.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO type to the converter classes its implementation reports. Room reads this map
   * during initialisation and matches each listed class against the converter instances supplied
   * through the builder, so a missing one fails there instead of at query time.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built on each call and holds one entry per DAO type listed below.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each value comes from a static getRequiredConverters on the implementation class, so the key
    // and the class must name the same DAO pair the accessors use.
    _typeConvertersMap.put(OxygenBPDayDataDao.class, OxygenBPDayDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OxygenBPCountDao.class, OxygenBPCountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BpmCountDao.class, BpmCountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CommentDao.class, CommentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HeartRateDao.class, HeartRateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HrDayDataDao.class, HrDayDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(IndicatorDayDao.class, IndicatorDayDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StepDayDataDao.class, StepDayDataDaoImpl.getRequiredConverters());
    // PlaceholderDao has no accessor in this class; its entry comes from ConverterFreeDaoImpl, and
    // the name is kept as it stands.
    _typeConvertersMap.put(PlaceholderDao.class, ConverterFreeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StepCountDao.class, StepCountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SleepCountDao.class, SleepCountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SportDataDao.class, SportDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SportStepDao.class, SportStepDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SportPauseTimeDao.class, SportPauseTimeDaoImpl.getRequiredConverters());
    // Uses the SportMovementDaoImpl imported from package dao, the same class sportMovementDao()
    // builds.
    _typeConvertersMap.put(SportMovementDao.class, SportMovementDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SportErrorDao.class, SportErrorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GpsLapInfoDao.class, GpsLapInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GoMoreDataDao.class, GoMoreDataDaoImpl.getRequiredConverters());
    // AdDao maps to AdEntityDaoImpl, matching the object adDao() builds.
    _typeConvertersMap.put(AdDao.class, AdEntityDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AdShowDao.class, AdShowDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeviceSyncDao.class, DeviceSyncDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PhoneDayStepDao.class, PhoneDayStepDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryPhoneDayStepDao.class, HistoryPhoneDayStepDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MensesComeDao.class, MensesComeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WeightDao.class, WeightDaoImpl.getRequiredConverters());
    // SleepDao maps to SleepEntityDao, matching sleepDao().
    _typeConvertersMap.put(SleepDao.class, SleepEntityDao.getRequiredConverters());
    _typeConvertersMap.put(SleepEvalDao.class, SleepEvalDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GoMoreIndexDayDataDao.class, GoMoreIndexDayDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GoMoreIndexCountDao.class, GoMoreIndexCountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GoMoreDayCountDao.class, GoMoreDayCountDaoImpl.getRequiredConverters());
    // PlaceholderDao2 also has no accessor here; its list comes from EmptyClassListHolder.
    _typeConvertersMap.put(PlaceholderDao2.class, EmptyClassListHolder.getRequiredConverters());
    _typeConvertersMap.put(GoMoreTrainDataDao.class, GoMoreTrainDataDaoImpl.getRequiredConverters());
    // GoMoreNapCountDao maps to NapCountDaoImpl, matching goMoreNapCountDao().
    _typeConvertersMap.put(GoMoreNapCountDao.class, NapCountDaoImpl.getRequiredConverters());
    // StubDao has no accessor in this class either; its list comes from ConverterFreeHelper.
    _typeConvertersMap.put(StubDao.class, ConverterFreeHelper.getRequiredConverters());
    _typeConvertersMap.put(TemperatureCountDao.class, TemperatureCountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TemperatureDayDataDao.class, TemperatureDayDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RapidTestDataDao.class, RapidTestDataDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActivityTimeCountDao.class, ActivityTimeCountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ActivityTimeDayDao.class, ActivityTimeDayDaoImpl.getRequiredConverters());
    // Returned as a plain HashMap. The map is keyed by class, so a DAO type put twice would keep
    // only the later entry.
    return _typeConvertersMap;
  }
}
