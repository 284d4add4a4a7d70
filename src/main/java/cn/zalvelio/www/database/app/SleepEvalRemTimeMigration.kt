/*
 * Upgrades version 61 to 62 by adding a remTime integer column, with a default of 0, to
 * SleepEvalEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepEvalRemTimeMigration(startVersion:Int = 61,endVersion:Int = 62) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN remTime INTEGER NOT NULL DEFAULT 0")
    }
}
