/*
 * Upgrades the schema from 29 to 30 by adding isShare and shareContent to AdEntity, the table
 * created in the 27-to-28 step.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration29To30(startVersion: Int = 29, endVersion: Int = 30) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Ad rows already stored read NULL in both new columns.
            execSQL("ALTER TABLE AdEntity ADD COLUMN isShare INTEGER")
            execSQL("ALTER TABLE AdEntity ADD COLUMN shareContent TEXT")
        }
    }
}
