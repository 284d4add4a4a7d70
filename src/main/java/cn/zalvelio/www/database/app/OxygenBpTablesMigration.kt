/*
 * Creates two oxygen and blood pressure tables in the step from version 41 to 42.
 * OxygenBpDayAverageMigration, the next step, clears the second table and widens it.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class OxygenBpTablesMigration( startVersion: Int = 41,
                               endVersion: Int = 42) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Every column except id is NOT NULL with no default, so each insert must supply all of
        // these values or it fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS OxygenBPCount(id INTEGER PRIMARY KEY," +
                "deviceTypeId INTEGER NOT NULL, deviceId INTEGER NOT NULL, deviceUUID TEXT NOT NULL, userId TEXT NOT NULL," +
                "day TEXT NOT NULL, timeZone INTEGER NOT NULL, oxygenDetail TEXT NOT NULL," +
                "bloodPressureDetail TEXT NOT NULL, syncTime INTEGER NOT NULL)")
        // Because id is INTEGER PRIMARY KEY, SQLite fills it from the rowid when an insert leaves
        // it out.
        database.execSQL("CREATE TABLE IF NOT EXISTS OxygenBPDayDataEntity(id INTEGER PRIMARY KEY," +
                "oxygenMinData TEXT NOT NULL, bloodPressureMinData TEXT NOT NULL, uid TEXT NOT NULL, date TEXT NOT NULL," +
                "update_time INTEGER NOT NULL, serverId TEXT NOT NULL," +
                "isDeleted INTEGER NOT NULL)")
    }
}
