package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class PhoneDayStepTableMigration(startVersion:Int = 33,endVersion:Int = 34) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // day is the primary key, so each day holds at most one row.
        database.o("CREATE TABLE IF NOT EXISTS PhoneDayStepEntity(day TEXT PRIMARY KEY NOT NULL,step INTEGER NOT NULL,isUploaded INTEGER NOT NULL)")
    }
}
