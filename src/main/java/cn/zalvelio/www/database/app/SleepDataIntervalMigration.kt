/*
 * Moves version 71 to 72 by adding sleepDataInterval to both SleepEntity and SleepEvalEntity. It
 * is INTEGER NOT NULL DEFAULT 0, so existing rows read 0.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SleepDataIntervalMigration( startVersion: Int = 71,
                                        endVersion: Int = 72) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SleepEntity " +
                "ADD COLUMN sleepDataInterval INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SleepEvalEntity " +
                "ADD COLUMN sleepDataInterval INTEGER NOT NULL DEFAULT 0")
    }
}
