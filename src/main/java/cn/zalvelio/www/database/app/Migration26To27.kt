/*
 * Upgrades the schema from 26 to 27 by creating IndicatorDayEntity, which holds one row per date.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration26To27(startVersion: Int = 26, endVersion: Int = 27) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // date is a NOT NULL TEXT primary key, so a second row with the same date string
            // conflicts; every other column may be NULL.
            execSQL("CREATE TABLE IF NOT EXISTS IndicatorDayEntity(date TEXT PRIMARY KEY NOT NULL,lthr_up INTEGER,lthr_down INTEGER,uid TEXT, stamina_value REAL, stamina_bight_value REAL ,radar_1 REAL,radar_2 REAL,radar_3 REAL,radar_4 REAL,radar_5 REAL,aerobic_te REAL,anaerobic_te REAL,avg_te REAL,te_level INTEGER,vo2_value REAL,vo2_bight_value REAL,updateTime INTEGER)")

        }

    }
}
