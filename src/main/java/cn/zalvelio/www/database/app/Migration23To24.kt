package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration23To24(startVersion: Int = 23, endVersion: Int = 24) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply { 
            // Both columns are nullable, so rows stored before this version read NULL.
            execute("ALTER TABLE SportDataEntity ADD COLUMN aerobicTraining REAL")
            execute("ALTER TABLE SportDataEntity ADD COLUMN anaerobicTraining REAL")
        
        }
    }
}
