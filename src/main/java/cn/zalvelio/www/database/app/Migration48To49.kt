package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration48To49(startVersion: Int = 48, endVersion: Int = 49) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {
            // Existing device rows get NULL for ver until it is written.
            execute("ALTER TABLE DeviceEntity ADD COLUMN ver TEXT ")
        }
        
    }
}
