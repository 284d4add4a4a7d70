package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class HistoryPhoneDayStepTableMigration(startVersion:Int = 34,endVersion:Int = 35) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // Keyed on day alone, so there is one row per day whatever the uid.
        database.o("CREATE TABLE IF NOT EXISTS HistoryPhoneDayStepEntity(day TEXT PRIMARY KEY NOT NULL,step INTEGER NOT NULL,uid TEXT NOT NULL)")
    }
}
