/*
 * Upgrades version 65 to 66 in one step: it adds score, resting heart rate and nap duration
 * columns to the two sleep tables, then creates six new tables. Each added column is NOT NULL
 * DEFAULT 0, so existing sleep rows read 0. Each new table has an INTEGER PRIMARY KEY id and is
 * created with IF NOT EXISTS, so a table that already exists is left unchanged.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GoMoreTablesMigration(startVersion:Int = 65,endVersion:Int = 66) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // restHr is added to both SleepEntity and SleepEvalEntity as two separate columns.
        database.execSQL("ALTER TABLE SleepEntity ADD COLUMN score INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SleepEntity ADD COLUMN restHr INTEGER NOT NULL DEFAULT 0")

        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN restHr INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN napDuration INTEGER NOT NULL DEFAULT 0")
        // Only id is declared unique in the count tables, so several rows may share the same day
        // and userId.
        database.execSQL("CREATE TABLE IF NOT EXISTS GoMoreIndexCount(id INTEGER PRIMARY KEY,deviceTypeId INTEGER NOT NULL DEFAULT 0, deviceId INTEGER NOT NULL DEFAULT 0, deviceUUID TEXT, userId TEXT, timeZone TEXT, day TEXT,detail TEXT, syncTime INTEGER NOT NULL DEFAULT 0,indexType INTEGER NOT NULL DEFAULT 0)")
        // GoMoreIndexDayDataEntity and GoMoreNapDataEntity use snake_case names such as
        // update_time, so the schema Room expects must use the same names.
        database.execSQL("CREATE TABLE IF NOT EXISTS GoMoreIndexDayDataEntity(id INTEGER PRIMARY KEY,index_type INTEGER NOT NULL DEFAULT 0, hasValue INTEGER NOT NULL DEFAULT 0, detail_list TEXT, update_time INTEGER NOT NULL DEFAULT 0, date TEXT, uid TEXT, serverId TEXT,isDeleted INTEGER NOT NULL DEFAULT 0)")
        database.execSQL("CREATE TABLE IF NOT EXISTS GoMoreNapCount(id INTEGER PRIMARY KEY,deviceTypeId INTEGER NOT NULL DEFAULT 0, deviceId INTEGER NOT NULL DEFAULT 0, deviceUUID TEXT, userId TEXT, timeZone TEXT, day TEXT,sleep_start_time TEXT,sleep_end_time TEXT, syncTime INTEGER NOT NULL DEFAULT 0)")
        database.execSQL("CREATE TABLE IF NOT EXISTS GoMoreNapDataEntity(id INTEGER PRIMARY KEY,start_time TEXT,end_time TEXT, deviceId INTEGER NOT NULL DEFAULT 0,update_time INTEGER NOT NULL DEFAULT 0, day TEXT, uid TEXT, timeZone TEXT,serverId TEXT,isDeleted INTEGER NOT NULL DEFAULT 0)")
        database.execSQL("CREATE TABLE IF NOT EXISTS GoMoreDayCount(id INTEGER PRIMARY KEY,deviceTypeId INTEGER NOT NULL DEFAULT 0, deviceId INTEGER NOT NULL DEFAULT 0, deviceUUID TEXT, userId TEXT, timeZone TEXT,day TEXT, syncTime INTEGER NOT NULL DEFAULT 0, distance INTEGER, met INTEGER, fatKcalPer INTEGER, carKcalPer INTEGER,met_minute INTEGER )")
        // GoMoreDayDataEntity is created with only its id column.
        database.execSQL("CREATE TABLE IF NOT EXISTS GoMoreDayDataEntity(id INTEGER PRIMARY KEY)")
    }
}
