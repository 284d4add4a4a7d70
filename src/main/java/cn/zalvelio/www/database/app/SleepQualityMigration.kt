/*
 * Adds sleepQulity to SleepEntity in the step from version 43 to 44. Existing rows receive 3, the
 * DEFAULT that the NOT NULL column requires.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepQualityMigration( startVersion: Int = 43,
                               endVersion: Int = 44) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SleepEntity ADD COLUMN sleepQulity INTEGER NOT NULL DEFAULT 3")
    }
}
