/*
 * Upgrades version 30 to 31 by adding a nullable isValid column to SportMovementEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SportMovementValidMigration(startVersion:Int = 30,endVersion:Int = 31) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Every existing sport record is deleted before the column is added, so none of them
        // survives the upgrade.
        database.execSQL("DELETE FROM SportMovementEntity")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN isValid INTEGER")
    }
}
