/*
 * Holds the Application and lazily opens the Room database file "ezon_step" on the first read of
 * database. The builder registers every Migration class. setApplication must run before that first
 * read or any getApplication call, because mApplication is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. The lazy block runs once under a lock, so concurrent first
 * reads share one AppDatabase.
 */
package cn.zalvelio.www.database.app

import android.annotation.SuppressLint
import android.app.Application
import androidx.room.Room

/**
 * Silences lint's warning about a Context in a static field; the field holds whatever Application
 * setApplication received.
 */
@SuppressLint("StaticFieldLeak")
object DatabaseLibApplication {

    private lateinit var mApplication: Application

    val database: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // allowMainThreadQueries lets DAO calls run on the main thread without Room throwing.
        // build() does not open the file; migrations run on the first query. Room chains
        // migrations by their declared start and end versions, not by their order in this list.
        // For example, a database at 46 runs 46→47, then 47→48, and so on, up to 74→75.
        Room.databaseBuilder(mApplication, AppDatabase::class.java, "ezon_step")
            .allowMainThreadQueries()
            .addMigrations(
                Migration21To22(),
                Migration22To23(),
                Migration23To24(),
                Migration24To25(),
                Migration25To26(),
                Migration26To27(),
                Migration27To28(),
                Migration28To29(),
                Migration29To30(),
                SportMovementValidMigration(),
                DeviceSyncTableMigration(),
                LapLoopSegmentMigration(),
                PhoneDayStepTableMigration(),
                HistoryPhoneDayStepTableMigration(),
                IndicatorDaySportLoadMigration(),
                KcalColumnsMigration(),
                MensesComeTableMigration(),
                WeightTableMigration(),
                SleepTablesMigration(),
                SportDataColumnsMigration(),
                OxygenBpTablesMigration(),
                OxygenBpDayAverageMigration(),
                SleepQualityMigration(),
                SleepEvalDeviceTypeMigration(),
                MensesSendPushMigration(),
                Migration46To47(),
                Migration47To48(),
                Migration48To49(),
                Migration49To50(),
                Migration50To51(),
                Migration51To52(),
                Migration52To53(),
                Migration53To54(),
                Migration54To55(),
                Migration55To56(),
                Migration56To57(),
                TriathlonColumnsMigration(),
                FinishTrainPlanColumnMigration(),
                LapMovementTypeMigration(),
                SleepRemTimeMigration(),
                SleepEvalRemTimeMigration(),
                MarathonColumnsMigration(),
                SleepEvalQualityRatingMigration(),
                AdShowCloseMigration(),
                GoMoreTablesMigration(),
                GoMoreTrainTableMigration(),
                SleepNapListMigration(),
                SwimMetricsMigration(),
                SleepHrvTemperatureMigration(),
                TemperatureOriginDetailMigration(),
                SleepDataIntervalMigration(),
                Migration72To73(),
                Migration73To74(),
                Migration74To75(),
            )
            .build()
    }

    @JvmStatic
    fun getApplication(): Application {
        return mApplication
    }

    @JvmStatic
    fun setApplication(application: Application) {
        // A later call replaces the field, but a database that is already built keeps the context
        // it was created with.
        mApplication = application
    }
}
