/*
 * Upgrades version 39 to 40 by adding a hiddenDetail flag to StepDayDataEntity and creating
 * SleepEntity and SleepEvalEntity. Both new tables have user, device, time range, time zone,
 * quality list and heart rate list columns.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepTablesMigration(startVersion:Int = 39,endVersion:Int = 40) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE StepDayDataEntity ADD COLUMN hiddenDetail INTEGER NOT NULL DEFAULT 0")
        database.execSQL("CREATE TABLE IF NOT EXISTS SleepEntity(id INTEGER PRIMARY KEY,userId INTEGER NOT NULL, deviceId INTEGER NOT NULL, startTime TEXT NOT NULL, endTime TEXT NOT NULL,timeZone INTEGER NOT NULL, qualityList TEXT NOT NULL, hrList TEXT NOT NULL, updateTime INTEGER NOT NULL)")
        // Unlike SleepEntity, SleepEvalEntity declares its id PRIMARY KEY NOT NULL and adds year,
        // month, day, the light sleep, deep sleep and wakeup times, and evalResult.
        database.execSQL("CREATE TABLE IF NOT EXISTS SleepEvalEntity(id INTEGER PRIMARY KEY NOT NULL,userId INTEGER NOT NULL, deviceId INTEGER NOT NULL, startTime TEXT NOT NULL, endTime TEXT NOT NULL,timeZone INTEGER NOT NULL, year INTEGER NOT NULL,month INTEGER NOT NULL,day INTEGER NOT NULL, qualityList TEXT NOT NULL,hrList TEXT NOT NULL, updateTime INTEGER NOT NULL, lightSleepTime INTEGER NOT NULL, deepSleepTime INTEGER NOT NULL,wakeupTime INTEGER NOT NULL, evalResult INTEGER NOT NULL)")
    }
}
