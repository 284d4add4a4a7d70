/*
 * Upgrades the schema from 24 to 25 by adding watchVer to SportMovementEntity and creating the
 * GPSLapInfoEntity table.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration24To25(startVersion: Int = 24, endVersion: Int = 25) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN watchVer TEXT") 
            // IF NOT EXISTS leaves an already present GPSLapInfoEntity unchanged, so a table with
            // other columns survives this step and only Room's schema check afterwards would catch
            // it.
            execSQL("CREATE TABLE IF NOT EXISTS GPSLapInfoEntity(id INTEGER PRIMARY KEY ,flowId TEXT, longtitude REAL, latitude REAL,altitude INTEGER,metres INTEGER,kcal REAL,steps INTEGER,duration INTEGER,actual_duration INTEGER,avg_pace INTEGER,avg_hr INTEGER,avg_step_freq INTEGER,auto INTEGER)")
        
        }
    }
}
