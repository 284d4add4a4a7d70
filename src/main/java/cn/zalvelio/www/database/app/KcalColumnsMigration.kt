/*
 * Upgrades version 36 to 37 by adding a kcal integer column, with a default of 0, to both
 * StepDayDataEntity and StepCount.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class KcalColumnsMigration(startVersion:Int = 36,endVersion:Int = 37) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE StepDayDataEntity ADD COLUMN kcal INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE StepCount ADD COLUMN kcal INTEGER NOT NULL DEFAULT 0")
    }
}
