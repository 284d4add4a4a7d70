/*
 * Runs the step from version 69 to 70. It adds sleepHrv to both sleep tables and then creates two
 * temperature tables: one holds device fields and a day, the other a date, uid and serverId.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepHrvTemperatureMigration( startVersion: Int = 69,
                                endVersion: Int = 70) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // sleepHrv is NOT NULL, so the DEFAULT 0 is what lets the ALTER succeed on tables that
        // already have rows.
        database.execSQL("ALTER TABLE SleepEntity ADD COLUMN sleepHrv INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN sleepHrv INTEGER NOT NULL DEFAULT 0")

        // 新建测温数据表格
        database.execSQL("CREATE TABLE IF NOT EXISTS TemperatureCount(id INTEGER PRIMARY KEY," +
                "deviceTypeId INTEGER NOT NULL DEFAULT 0, deviceId INTEGER NOT NULL DEFAULT 0," +
                "deviceUUID TEXT, userId TEXT," +
                "day TEXT,timeZone TEXT,detail TEXT, syncTime INTEGER NOT NULL DEFAULT 0)")
        // Here update_time is nullable and has no default. TemperatureOriginDetailMigration later
        // adds originDetail to this table.
        database.execSQL("CREATE TABLE IF NOT EXISTS TemperatureDayDataEntity(id INTEGER PRIMARY KEY," +
                "update_time INTEGER , date TEXT,uid TEXT, serverId TEXT,detail TEXT)")
    }
}
