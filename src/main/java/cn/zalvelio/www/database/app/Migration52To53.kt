package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration52To53(startVersion: Int = 52, endVersion: Int = 53) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {
            // Twelve nullable columns, and rows recorded before this version read NULL for each.
            // Each ADD COLUMN fails if that column already exists, so the names must stay unique
            // within SportMovementEntity across all migrations.
            execute("ALTER TABLE SportMovementEntity ADD COLUMN totalTimes INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxStokeTimes INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN avgStokeTimes INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxStokeRate INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN avgStokeRate INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN avgStokeDistance INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxStokeRang INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN avgStokeRang INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxSwolf INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN avgSwolf INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxPlupRate INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN avgPlupRate INTEGER ")
        }
    }
}
