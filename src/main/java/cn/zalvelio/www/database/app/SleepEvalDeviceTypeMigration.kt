package cn.zalvelio.www.database.app

import e0.Migration
import g0.SqlDatabase

class SleepEvalDeviceTypeMigration( startVersion: Int = 44,
                               endVersion: Int = 45) : Migration(startVersion,endVersion) {

    override fun migrate(database: SqlDatabase) {
        // Rows stored before the upgrade get deviceTypeId 0.
        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN deviceTypeId INTEGER NOT NULL DEFAULT 0")
    }
}
