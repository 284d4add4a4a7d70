package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration50To51(startVersion: Int = 50, endVersion: Int = 51) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {

            // Every added column is nullable with no default, so rows from earlier versions read
            // NULL for all of them. Each ADD COLUMN fails if the column already exists, so a name
            // may be added only once per table. GPSLapInfoEntity comes from Migration24To25 and
            // LocationEntity from Migration49To50.
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN sportstate INTEGER ")
            execute("ALTER TABLE LocationEntity ADD COLUMN hr INTEGER ")
            execute("ALTER TABLE LocationEntity ADD COLUMN stepfrequency INTEGER ")
            execute("ALTER TABLE LocationEntity ADD COLUMN steprang INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxSpeed INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxPower INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN avgPower INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN maxFrequency INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN addUp INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN addDown INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN hasOxygen INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN noOxygen INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN recoveryTime INTEGER ")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN remainPower INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN avg_step_size INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN power INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN avg_speed INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN lap_count INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN stroke_count INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN stroke_rate INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN swolf INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN lap_num INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN swin_style INTEGER ")
            execute("ALTER TABLE GPSLapInfoEntity ADD COLUMN temperature INTEGER ")

        }

    }
}
