package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class SportMovementValidMigration(startVersion:Int = 30,endVersion:Int = 31) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // Existing rows are deleted first, so no stored movement is left with a NULL isValid.
        database.o("DELETE FROM SportMovementEntity")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN isValid INTEGER")
    }
}
