/*
 * Upgrades version 35 to 36 by emptying IndicatorDayEntity and adding three nullable REAL sport
 * load columns.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class IndicatorDaySportLoadMigration(startVersion:Int = 35,endVersion:Int = 36) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All existing rows are deleted first, so after the upgrade the table starts empty and
        // keeps no rows with NULL sport load.
        database.execSQL("DELETE FROM IndicatorDayEntity")
        database.execSQL("ALTER TABLE IndicatorDayEntity ADD COLUMN sport_load REAL")
        database.execSQL("ALTER TABLE IndicatorDayEntity ADD COLUMN sport_load_lower REAL")
        database.execSQL("ALTER TABLE IndicatorDayEntity ADD COLUMN sport_load_upper REAL")
    }
}
