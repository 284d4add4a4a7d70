/*
 * Adds a nullable TEXT column originDetail to TemperatureDayDataEntity, the table that
 * SleepHrvTemperatureMigration creates, in the step from version 70 to 71.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TemperatureOriginDetailMigration( startVersion: Int = 70,
                                        endVersion: Int = 71) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE TemperatureDayDataEntity " +
                "ADD COLUMN originDetail TEXT")
    }
}
