/*
 * Upgrades version 34 to 35 by creating HistoryPhoneDayStepEntity, keyed by its day text, so each
 * day has at most one row.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class HistoryPhoneDayStepTableMigration(startVersion:Int = 34,endVersion:Int = 35) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS HistoryPhoneDayStepEntity(day TEXT PRIMARY KEY NOT NULL,step INTEGER NOT NULL,uid TEXT NOT NULL)")
    }
}
