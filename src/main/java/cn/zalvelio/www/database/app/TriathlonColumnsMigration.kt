package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class TriathlonColumnsMigration(startVersion:Int = 57,endVersion:Int = 58) : b_2(startVersion, endVersion) {
    override fun a(database: j_2) {
        // All four new columns are nullable, so existing movements and laps read NULL for them.
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN triathlonFlowId TEXT ")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN subSportType TEXT ")
        database.o("ALTER TABLE GPSLapInfoEntity ADD COLUMN triathlonFlowId TEXT ")
        database.o("ALTER TABLE GPSLapInfoEntity ADD COLUMN triathlonFlowIndex INTEGER ")
    }
}
