/*
 * Upgrades version 33 to 34 by creating PhoneDayStepEntity, with one row per day text key and a
 * NOT NULL isUploaded integer flag.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PhoneDayStepTableMigration(startVersion:Int = 33,endVersion:Int = 34) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS PhoneDayStepEntity(day TEXT PRIMARY KEY NOT NULL,step INTEGER NOT NULL,isUploaded INTEGER NOT NULL)")
    }
}
