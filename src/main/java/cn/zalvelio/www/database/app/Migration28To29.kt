package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration28To29(startVersion: Int = 28, endVersion: Int = 29) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {
            // Existing SportMovementEntity rows read NULL for trainingData.
            execute("ALTER TABLE SportMovementEntity ADD COLUMN trainingData INTEGER")
        }
    }
}
