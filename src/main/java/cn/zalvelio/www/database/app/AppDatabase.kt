/*
 * Declares the app's Room database: the entity classes that become its tables, schema version 75,
 * a Boolean converter, and abstract DAO accessors that Room implements in generated code.
 * DatabaseLibApplication builds the instance lazily, with a migration chain that must reach this
 * version. Callers reach tables only through the accessors. Any change to an entity's fields or to
 * this list changes the expected schema, so it needs a version bump and a matching Migration added
 * to that chain.
 */
package cn.zalvelio.www.database.app

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.dao.ActivityTimeCountDao
import app.database.dao.ActivityTimeDayDao
import app.database.dao.AdDao
import app.database.dao.AdShowDao
import app.database.dao.BpmCountDao
import app.database.dao.CommentDao
import app.database.dao.DeviceDao
import app.database.dao.DeviceSyncDao
import app.database.dao.GoMoreDataDao
import app.database.dao.GoMoreDayCountDao
import app.database.dao.GoMoreIndexCountDao
import app.database.dao.GoMoreIndexDayDataDao
import app.database.dao.GoMoreNapCountDao
import app.database.dao.GoMoreTrainDataDao
import app.database.dao.GpsLapInfoDao
import app.database.dao.HeartRateDao
import app.database.dao.HistoryPhoneDayStepDao
import app.database.dao.HrDayDataDao
import app.database.dao.IndicatorDayDao
import app.database.dao.LocationDao
import app.database.dao.MensesComeDao
import app.database.dao.OxygenBPCountDao
import app.database.dao.OxygenBPDayDataDao
import app.database.dao.PhoneDayStepDao
import app.database.dao.RapidTestDataDao
import app.database.dao.SleepCountDao
import app.database.dao.SleepDao
import app.database.dao.SleepEvalDao
import app.database.dao.SportDataDao
import app.database.dao.SportErrorDao
import app.database.dao.SportMovementDao
import app.database.dao.SportPauseTimeDao
import app.database.dao.SportStepDao
import app.database.dao.StepCountDao
import app.database.dao.StepDayDataDao
import app.database.dao.TemperatureCountDao
import app.database.dao.TemperatureDayDataDao
import app.database.dao.WeightDao
import cn.zalvelio.www.database.entity.ActivityTimeCount
import cn.zalvelio.www.database.entity.ActivityTimeDayEntity
import cn.zalvelio.www.database.entity.AdEntity
import cn.zalvelio.www.database.entity.AdShowEntity
import cn.zalvelio.www.database.entity.BPMCount
import cn.zalvelio.www.database.entity.CommentEntity
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.GoMoreDayCount
import cn.zalvelio.www.database.entity.GoMoreDayDataEntity
import cn.zalvelio.www.database.entity.GoMoreIndexCount
import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity
import cn.zalvelio.www.database.entity.GoMoreNapCount
import cn.zalvelio.www.database.entity.GoMoreNapDataEntity
import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.database.entity.HeartRateEntity
import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity
import cn.zalvelio.www.database.entity.IndicatorDayEntity
import cn.zalvelio.www.database.entity.LocationEntity
import cn.zalvelio.www.database.entity.MensesComeEntity
import cn.zalvelio.www.database.entity.OxygenBPCount
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.database.entity.PhoneDayStepEntity
import cn.zalvelio.www.database.entity.RapidTestDataEntity
import cn.zalvelio.www.database.entity.SleepCount
import cn.zalvelio.www.database.entity.SleepEntity
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.database.entity.SportDataEntity
import cn.zalvelio.www.database.entity.SportErrorEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.database.entity.SportPauseTimeEntity
import cn.zalvelio.www.database.entity.SportStepEntity
import cn.zalvelio.www.database.entity.StepCount
import cn.zalvelio.www.database.entity.StepDayDataEntity
import cn.zalvelio.www.database.entity.StepEntity
import cn.zalvelio.www.database.entity.TemperatureCount
import cn.zalvelio.www.database.entity.TemperatureDayDataEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.database.entity.log.DeviceSyncEntity
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity
import cn.zalvelio.www.database.entity.query.GoMoreDataEntity

/**
 * Listing an entity here is what makes Room create its table on a fresh install and check it after
 * each migration. A DAO accessor below is a separate matter, and not every listed entity has one.
 * When version rises, each database already on the device must find a migration path to the new
 * number. Otherwise opening it fails, because the builder configures no destructive fallback.
 * exportSchema = false means no schema JSON is written, so there is no generated record of each
 * version's tables to compare migration SQL against.
 */
@Database(
    entities = [
        BPMCount::class,
        DeviceSyncEntity::class,
        CommentEntity::class,
        DeviceEntity::class,
        HeartRateEntity::class,
        HRDayDataEntity::class,
        LocationEntity::class,
        SportDataEntity::class,
        SportMovementEntity::class,
        SportPauseTimeEntity::class,
        SportStepEntity::class,
        StepCount::class,
        StepDayDataEntity::class,
        StepEntity::class,
        SportErrorEntity::class,
        GPSLapInfoEntity::class,
        GoMoreDataEntity::class,
        IndicatorDayEntity::class,
        AdEntity::class,
        AdShowEntity::class,
        PhoneDayStepEntity::class,
        HistoryPhoneDayStepEntity::class,
        MensesComeEntity::class,
        WeightEntity::class,
        SleepEntity::class,
        SleepEvalEntity::class,
        OxygenBPCount::class,
        OxygenBPDayDataEntity::class,
        SleepCount::class,
        GoMoreDayCount::class,
        GoMoreDayDataEntity::class,
        GoMoreIndexCount::class,
        GoMoreIndexDayDataEntity::class,
        GoMoreTrainDataEntity::class,
        GoMoreNapDataEntity::class,
        GoMoreNapCount::class,
        TemperatureCount::class,
        TemperatureDayDataEntity::class,
        RapidTestDataEntity::class,
        ActivityTimeCount::class,
        ActivityTimeDayEntity::class,
    ],
    exportSchema = false,
    version = 75
)
/**
 * Registered at database level, so the Boolean and Int pair applies to columns and query
 * parameters in every entity and DAO of this database.
 */
@TypeConverters(
    BooleanIntConverter::class,
)
/**
 * Room generates the concrete subclass at compile time; each abstract method returns a DAO that
 * runs its queries against this database instance.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun bpmCountDao(): BpmCountDao
    abstract fun deviceSyncDao(): DeviceSyncDao
    abstract fun commentDao(): CommentDao
    abstract fun deviceDao(): DeviceDao
    abstract fun heartRateDao(): HeartRateDao
    abstract fun hrDayDataDao(): HrDayDataDao
    abstract fun locationDao(): LocationDao
    abstract fun sportDataDao(): SportDataDao
    abstract fun sportMovementDao(): SportMovementDao
    abstract fun sportPauseTimeDao(): SportPauseTimeDao
    abstract fun sportStepDao(): SportStepDao
    abstract fun stepCountDao(): StepCountDao

    // Serves the WeightEntity table, which WeightTableMigration in the builder's migration list
    // adds.
    abstract fun weightDao():WeightDao

    abstract fun stepDayDataDao(): StepDayDataDao
    abstract fun sportErrorDao(): SportErrorDao
    abstract fun gpsLapInfoDao(): GpsLapInfoDao
    abstract fun goMoreDataDao(): GoMoreDataDao
    abstract fun indicatorDayDao(): IndicatorDayDao
    abstract fun adDao(): AdDao
    abstract fun adShowDao(): AdShowDao
    abstract fun phoneDayStepDao(): PhoneDayStepDao
    abstract fun historyPhoneDayStepDao(): HistoryPhoneDayStepDao
    abstract fun mensesComeDao(): MensesComeDao
    abstract fun sleepDao(): SleepDao
    abstract fun sleepEvalDao(): SleepEvalDao
    abstract fun oxygenBPCountDao(): OxygenBPCountDao
    abstract fun oxygenBPDayDataDao(): OxygenBPDayDataDao
    abstract fun sleepCountDao(): SleepCountDao
    abstract fun goMoreDayCountDao(): GoMoreDayCountDao
    abstract fun goMoreIndexDayDataDao(): GoMoreIndexDayDataDao
    abstract fun goMoreIndexCountDao(): GoMoreIndexCountDao
    abstract fun goMoreTrainDataDao(): GoMoreTrainDataDao
    abstract fun goMoreNapCountDao(): GoMoreNapCountDao
    abstract fun temperatureCountDao(): TemperatureCountDao
    abstract fun temperatureDayDataDao(): TemperatureDayDataDao
    // Reads and writes the RapidTestDataEntity table, which Migration72To73 creates for existing
    // installs.
    abstract fun rapidTestDataDao(): RapidTestDataDao
    // Backs the ActivityTimeCount table, which Migration73To74 creates, and must agree with the
    // columns declared there.
    abstract fun activityTimeCountDao(): ActivityTimeCountDao
    // Backs ActivityTimeDayEntity, the second table created in Migration73To74, including its
    // snake_case column names.
    abstract fun activityTimeDayDao(): ActivityTimeDayDao
}
