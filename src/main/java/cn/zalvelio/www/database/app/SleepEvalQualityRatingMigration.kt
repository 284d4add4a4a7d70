/*
 * Upgrades version 63 to 64 by adding qualityRating to SleepEvalEntity. The NOT NULL column needs
 * its DEFAULT 0, and existing rows take that value.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepEvalQualityRatingMigration(startVersion:Int = 63,endVersion:Int = 64) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN qualityRating INTEGER NOT NULL DEFAULT 0")
    }
}
