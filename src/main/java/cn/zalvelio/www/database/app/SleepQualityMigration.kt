package cn.zalvelio.www.database.app

import e0.Migration
import g0.SqlDatabase

class SleepQualityMigration( startVersion: Int = 43,
                               endVersion: Int = 44) : Migration(startVersion,endVersion) {

    override fun migrate(database: SqlDatabase) {
        // Existing sleep rows get sleepQulity 3, not 0.
        database.execSQL("ALTER TABLE SleepEntity ADD COLUMN sleepQulity INTEGER NOT NULL DEFAULT 3")
    }
}
