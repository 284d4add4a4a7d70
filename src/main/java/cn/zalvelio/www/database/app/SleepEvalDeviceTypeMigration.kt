/*
 * Adds deviceTypeId to SleepEvalEntity in the step from version 44 to 45. Existing rows take the
 * default 0, which the NOT NULL constraint requires.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepEvalDeviceTypeMigration( startVersion: Int = 44,
                               endVersion: Int = 45) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN deviceTypeId INTEGER NOT NULL DEFAULT 0")
    }
}
