package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration22To23(startVersion: Int = 22, endVersion: Int = 23) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {
            // IF NOT EXISTS leaves an existing SportErrorEntity table untouched, even if its
            // columns differ.
            execute("CREATE TABLE IF NOT EXISTS SportErrorEntity(id INTEGER PRIMARY KEY ,flowId TEXT, errorStartTime INTEGER, errorEndTime INTEGER)")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxHeartRate INTEGER") 
        }
        
    }
}
