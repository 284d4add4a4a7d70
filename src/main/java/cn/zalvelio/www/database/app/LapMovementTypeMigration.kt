package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class LapMovementTypeMigration(startVersion:Int = 59,endVersion:Int = 60) : b_2(startVersion, endVersion) {
    override fun a(database: j_2) {
        // No default is given, so existing laps read NULL here.
        database.o("ALTER TABLE GPSLapInfoEntity ADD COLUMN movementType INTEGER ")
    }
}
