/*
 * Upgrades version 57 to 58 by adding triathlonFlowId to both SportMovementEntity and
 * GPSLapInfoEntity, with subSportType on the first table and triathlonFlowIndex on the second.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TriathlonColumnsMigration(startVersion:Int = 57,endVersion:Int = 58) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All four columns are nullable with no default, so existing records read NULL in them.
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN triathlonFlowId TEXT ")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN subSportType TEXT ")
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN triathlonFlowId TEXT ")
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN triathlonFlowIndex INTEGER ")
    }
}
