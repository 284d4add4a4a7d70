/*
 * Upgrades version 32 to 33 by adding nullable loop and segment integer columns to
 * GPSLapInfoEntity, so existing laps read NULL for both.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LapLoopSegmentMigration(startVersion:Int = 32,endVersion:Int = 33) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN loop INTEGER")
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN segment INTEGER")
    }
}
