package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class SleepRemTimeMigration(startVersion:Int = 60,endVersion:Int = 61) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // An added NOT NULL column needs a default, so existing sleeps get 0.
        database.o("ALTER TABLE SleepEntity ADD COLUMN remTime INTEGER NOT NULL DEFAULT 0")
    }
}
