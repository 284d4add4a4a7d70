package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration29To30(startVersion: Int = 29, endVersion: Int = 30) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {
            // AdEntity comes from Migration27To28, and older ad rows get NULL in both columns.
            execute("ALTER TABLE AdEntity ADD COLUMN isShare INTEGER")
            execute("ALTER TABLE AdEntity ADD COLUMN shareContent TEXT")
        }
    }
}
