package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class SleepEvalRemTimeMigration(startVersion:Int = 61,endVersion:Int = 62) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // Existing evaluations get remTime 0 from the required default.
        database.o("ALTER TABLE SleepEvalEntity ADD COLUMN remTime INTEGER NOT NULL DEFAULT 0")
    }
}
