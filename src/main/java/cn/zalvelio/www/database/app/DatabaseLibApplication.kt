package cn.zalvelio.www.database.app

import android.annotation.SuppressLint
import android.app.Application
import androidx.room.Room

/**
 * This holds only the Application context, which lives as long as the process.
 */
@SuppressLint("StaticFieldLeak")
object DatabaseLibApplication {

    private lateinit var mApplication: Application

    /**
     * The database is built once on first access and then shared. setApplication must run before
     * that, or the lateinit read throws UninitializedPropertyAccessException. Each migration
     * advances exactly one version. The chain must have no gap from 21 up to the version in
     * AppDatabase, so a new version needs its MigrationNToN+1 appended here.
     */
    val database: AppDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Room.databaseBuilder(mApplication, AppDatabase::class.java, "ezon_step")
            .b()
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
                Migration30To31(),
                Migration31To32(),
                Migration32To33(),
                Migration33To34(),
                Migration34To35(),
                Migration35To36(),
                Migration36To37(),
                Migration37To38(),
                Migration38To39(),
                Migration39To40(),
                Migration40To41(),
                Migration41To42(),
                Migration42To43(),
                Migration43To44(),
                Migration44To45(),
                Migration45To46(),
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
                Migration57To58(),
                Migration58To59(),
                Migration59To60(),
                Migration60To61(),
                Migration61To62(),
                Migration62To63(),
                Migration63To64(),
                Migration64To65(),
                Migration65To66(),
                Migration66To67(),
                Migration67To68(),
                Migration68To69(),
                Migration69To70(),
                Migration70To71(),
                Migration71To72(),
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
        mApplication = application
    }
}
