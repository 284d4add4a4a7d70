/*
 * Upgrades the schema from 50 to 51 by adding 24 nullable INTEGER columns: 11 to GPSLapInfoEntity,
 * 3 to LocationEntity and 10 to SportMovementEntity. SQLite's ALTER TABLE ADD COLUMN takes only
 * one column, so there is one statement per column. Rows already stored read NULL in every new
 * column. The statements are not grouped by table, so GPSLapInfoEntity gets one column first and
 * the other ten at the end.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration50To51(startVersion: Int = 50, endVersion: Int = 51) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {

            // The order of these statements does not matter to SQLite, but GPSLapInfoEntity must
            // already exist; it is created by Migration24To25.
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN sportstate INTEGER ")
            execSQL("ALTER TABLE LocationEntity ADD COLUMN hr INTEGER ")
            execSQL("ALTER TABLE LocationEntity ADD COLUMN stepfrequency INTEGER ")
            execSQL("ALTER TABLE LocationEntity ADD COLUMN steprang INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxSpeed INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxPower INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN avgPower INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxFrequency INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN addUp INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN addDown INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN hasOxygen INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN noOxygen INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN recoveryTime INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN remainPower INTEGER ")
            // If a column name already exists on the table, SQLite throws a duplicate column error
            // and the whole step is aborted.
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN avg_step_size INTEGER ")
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN power INTEGER ")
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN avg_speed INTEGER ")
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN lap_count INTEGER ")
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN stroke_count INTEGER ")
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN stroke_rate INTEGER ")
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN swolf INTEGER ")
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN lap_num INTEGER ")
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN swin_style INTEGER ")
            execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN temperature INTEGER ")

        }

    }
}
