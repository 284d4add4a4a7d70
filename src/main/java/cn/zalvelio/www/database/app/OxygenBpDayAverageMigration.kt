/*
 * Upgrades version 42 to 43 by emptying OxygenBPDayDataEntity first and then adding three NOT NULL
 * integer average columns, each defaulting to 0.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class OxygenBpDayAverageMigration( startVersion: Int = 42,
                               endVersion: Int = 43) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // WHERE 1 = 1 matches every row, so all stored day data is removed before the columns are
        // added.
        database.execSQL("DELETE FROM OxygenBPDayDataEntity WHERE 1 = 1")
        database.execSQL("ALTER TABLE OxygenBPDayDataEntity ADD COLUMN avgOxygenData INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE OxygenBPDayDataEntity ADD COLUMN avgSBPData INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE OxygenBPDayDataEntity ADD COLUMN avgDBPData INTEGER NOT NULL DEFAULT 0")
    }
}
