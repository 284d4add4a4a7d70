/*
 * Moves the database from version 64 to 65 by adding two integer columns to AdShowEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AdShowCloseMigration(startVersion:Int = 64,endVersion:Int = 65) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite needs a default to add a NOT NULL column, so existing rows get 0 in both new
        // columns.
        database.execSQL("ALTER TABLE AdShowEntity ADD COLUMN closeTimeStamp INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE AdShowEntity ADD COLUMN isClose INTEGER NOT NULL DEFAULT 0")
    }
}
