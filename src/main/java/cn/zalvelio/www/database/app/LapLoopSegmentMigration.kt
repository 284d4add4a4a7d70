package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class LapLoopSegmentMigration(startVersion:Int = 32,endVersion:Int = 33) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // Both columns are nullable, so existing laps get NULL for them.
        database.o("ALTER TABLE GPSLapInfoEntity ADD COLUMN loop INTEGER")
        database.o("ALTER TABLE GPSLapInfoEntity ADD COLUMN segment INTEGER")
    }
}
