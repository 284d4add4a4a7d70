package cn.zalvelio.www.database.app

import e0.Migration
import g0.SqlDatabase

class TemperatureOriginDetailMigration( startVersion: Int = 70,
                                        endVersion: Int = 71) : Migration(startVersion,endVersion) {

    override fun migrate(database: SqlDatabase) {
        // Needs TemperatureDayDataEntity from the 69-to-70 step. Existing rows read NULL.
        database.execSQL("ALTER TABLE TemperatureDayDataEntity " +
                "ADD COLUMN originDetail TEXT")
    }
}
