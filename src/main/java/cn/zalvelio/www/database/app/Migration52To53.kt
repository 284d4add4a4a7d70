/*
 * Upgrades the schema from 52 to 53 by adding twelve nullable INTEGER columns to
 * SportMovementEntity, one ALTER statement per column. Movement rows already stored read NULL in
 * every new column.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration52To53(startVersion: Int = 52, endVersion: Int = 53) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Room runs these statements inside one transaction. If any of these columns already
            // exists, the whole step rolls back and none of the twelve columns remain.
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN totalTimes INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxStokeTimes INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN avgStokeTimes INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxStokeRate INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN avgStokeRate INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN avgStokeDistance INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxStokeRang INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN avgStokeRang INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxSwolf INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN avgSwolf INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxPlupRate INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN avgPlupRate INTEGER ")
        }
    }
}
