package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration53To54(startVersion: Int = 53, endVersion: Int = 54) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {
            // Nullable additions, so workouts saved before version 54 read NULL here.
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxPace INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN runWay INTEGER ")
        }
    }
}
