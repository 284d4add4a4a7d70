/*
 * Adds a nullable BLOB column napList to SleepEvalEntity in the step from version 67 to 68, so
 * existing rows hold NULL there.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepNapListMigration( startVersion: Int = 67,
    endVersion: Int = 68) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN " +
                "napList BLOB")
    }

}
