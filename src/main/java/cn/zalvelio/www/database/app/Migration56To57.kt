/*
 * Upgrades the schema from 56 to 57 by adding four INTEGER columns to SleepEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration56To57(startVersion: Int = 56, endVersion: Int = 57) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // SQLite allows a NOT NULL column to be added only with a non-null DEFAULT, so
            // existing sleep rows get 0 in all four columns.
            execSQL("ALTER TABLE SleepEntity ADD COLUMN deepSleepTime INTEGER  NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE SleepEntity ADD COLUMN lightSleepTime INTEGER  NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE SleepEntity ADD COLUMN wakeupTime INTEGER  NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE SleepEntity ADD COLUMN evalResult INTEGER  NOT NULL DEFAULT 0")
        }
    }
}
