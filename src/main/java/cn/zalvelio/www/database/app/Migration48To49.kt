/*
 * Upgrades the schema from 48 to 49 by adding a nullable ver TEXT column to DeviceEntity; rows
 * already stored read NULL.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration48To49(startVersion: Int = 48, endVersion: Int = 49) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            execSQL("ALTER TABLE DeviceEntity ADD COLUMN ver TEXT ")
        }
        
    }
}
