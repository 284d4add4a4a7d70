/*
 * Upgrades the schema from 51 to 52 by adding three nullable INTEGER columns to LocationEntity:
 * stroke_rate, temperature and plup_rate.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration51To52(startVersion: Int = 51, endVersion: Int = 52) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {

            // These columns follow hr, stepfrequency and steprang, which the 50-to-51 step added
            // to LocationEntity.
            execSQL("ALTER TABLE LocationEntity ADD COLUMN stroke_rate INTEGER ")
            execSQL("ALTER TABLE LocationEntity ADD COLUMN temperature INTEGER ")
            execSQL("ALTER TABLE LocationEntity ADD COLUMN plup_rate INTEGER ")

        }

    }
}
