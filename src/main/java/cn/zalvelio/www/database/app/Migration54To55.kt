/*
 * Upgrades the schema from 54 to 55 by creating the SleepCount table and then making an EZLog.d
 * call.
 */
package cn.zalvelio.www.database.app

import com.cyrorio.lib.base.utils.EZLog
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration54To55(startVersion: Int = 54, endVersion: Int = 55) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Every column except id is NOT NULL with no default, so each insert must supply all
            // of them. The log call after this statement runs only if it succeeds.
            execSQL("CREATE TABLE IF NOT EXISTS SleepCount(id INTEGER PRIMARY KEY,deviceTypeId INTEGER NOT NULL, deviceId INTEGER NOT NULL, deviceUUID TEXT NOT NULL, userId TEXT NOT NULL, day TEXT NOT NULL, timeZone TEXT NOT NULL,sleepDetail TEXT NOT NULL, syncTime INTEGER NOT NULL,kcal INTEGER NOT NULL,totalKcal INTEGER NOT NULL)")
            EZLog.d("xyz Migration54to55")
        }
    }
}
