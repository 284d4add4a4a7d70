package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class IndicatorDaySportLoadMigration(startVersion:Int = 35,endVersion:Int = 36) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // Rows are deleted before the columns are added, so none keeps NULL load values.
        database.o("DELETE FROM IndicatorDayEntity")
        database.o("ALTER TABLE IndicatorDayEntity ADD COLUMN sport_load REAL")
        database.o("ALTER TABLE IndicatorDayEntity ADD COLUMN sport_load_lower REAL")
        database.o("ALTER TABLE IndicatorDayEntity ADD COLUMN sport_load_upper REAL")
    }
}
