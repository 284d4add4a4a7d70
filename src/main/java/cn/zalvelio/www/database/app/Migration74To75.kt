/*
 * Upgrades the schema from 74 to 75 by adding the year, month, day and avgValue columns to
 * GoMoreIndexDayDataEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration74To75(startVersion: Int = 74, endVersion: Int = 75) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Each column is NOT NULL DEFAULT 0, which SQLite requires when adding a NOT NULL
            // column, so rows already stored read 0 in all four instead of NULL.
            execSQL("ALTER TABLE GoMoreIndexDayDataEntity ADD COLUMN year INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE GoMoreIndexDayDataEntity ADD COLUMN month INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE GoMoreIndexDayDataEntity ADD COLUMN day INTEGER NOT NULL DEFAULT 0")
            execSQL("ALTER TABLE GoMoreIndexDayDataEntity ADD COLUMN avgValue INTEGER NOT NULL DEFAULT 0")
        }

    }
}
