package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class MensesComeTableMigration(startVersion:Int = 37,endVersion:Int = 38) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // id INTEGER PRIMARY KEY aliases the rowid, so an insert without an id gets one assigned.
        database.o("CREATE TABLE IF NOT EXISTS MensesComeEntity(id INTEGER PRIMARY KEY,deviceId INTEGER NOT NULL, indexValue INTEGER NOT NULL, startDate TEXT NOT NULL, endDate TEXT NOT NULL,startDateEditStatus INTEGER NOT NULL, endDateEditStatus INTEGER NOT NULL)")
    }
}
