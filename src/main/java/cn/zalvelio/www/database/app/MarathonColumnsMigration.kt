/*
 * Upgrades version 62 to 63 by adding nine nullable integer columns to SportMovementEntity and one
 * to LocationEntity. None has a default, so rows recorded before the upgrade hold NULL in each.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MarathonColumnsMigration(startVersion:Int = 62,endVersion:Int = 63) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Each ALTER adds one column, since SQLite's ADD COLUMN takes a single column per
        // statement.
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN halfMarathonDuration INTEGER ")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN halfMarathonPace INTEGER ")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN fullMarathonDuration INTEGER ")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN fullMarathonPace INTEGER ")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN specificDuration INTEGER ")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN specificKcal INTEGER ")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN stops INTEGER ")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxJump INTEGER ")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN avgJump INTEGER ")

        // jump_rate goes on LocationEntity, not SportMovementEntity, and uses snake_case, unlike
        // the nine other columns.
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN jump_rate INTEGER ")
    }
}
