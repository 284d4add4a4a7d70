/*
 * Upgrades version 59 to 60 by adding a nullable movementType integer column to GPSLapInfoEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LapMovementTypeMigration(startVersion:Int = 59,endVersion:Int = 60) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN movementType INTEGER ")
    }
}
