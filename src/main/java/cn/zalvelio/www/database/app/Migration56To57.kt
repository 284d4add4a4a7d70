package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration56To57(startVersion: Int = 56, endVersion: Int = 57) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {
            // NOT NULL with DEFAULT 0 means existing sleep rows read 0, which cannot be told apart
            // from a recorded zero.
            execute("ALTER TABLE SleepEntity ADD COLUMN deepSleepTime INTEGER  NOT NULL DEFAULT 0")
            execute("ALTER TABLE SleepEntity ADD COLUMN lightSleepTime INTEGER  NOT NULL DEFAULT 0")
            execute("ALTER TABLE SleepEntity ADD COLUMN wakeupTime INTEGER  NOT NULL DEFAULT 0")
            execute("ALTER TABLE SleepEntity ADD COLUMN evalResult INTEGER  NOT NULL DEFAULT 0")
        }
    }
}
