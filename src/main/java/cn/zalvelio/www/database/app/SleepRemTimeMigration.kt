/*
 * Upgrades version 60 to 61 by adding a remTime integer column, with a default of 0, to
 * SleepEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepRemTimeMigration(startVersion:Int = 60,endVersion:Int = 61) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SleepEntity ADD COLUMN remTime INTEGER NOT NULL DEFAULT 0")
    }
}
