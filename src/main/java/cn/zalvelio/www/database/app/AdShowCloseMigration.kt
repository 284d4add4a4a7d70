package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class AdShowCloseMigration(startVersion:Int = 64,endVersion:Int = 65) : b_2(startVersion, endVersion) {
    override fun a(database: j_2) {
        // Existing ads start with closeTimeStamp 0 and isClose 0 from the defaults.
        database.o("ALTER TABLE AdShowEntity ADD COLUMN closeTimeStamp INTEGER NOT NULL DEFAULT 0")
        database.o("ALTER TABLE AdShowEntity ADD COLUMN isClose INTEGER NOT NULL DEFAULT 0")
    }
}
