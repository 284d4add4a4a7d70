/*
 * Upgrades the schema from 23 to 24 by adding two nullable REAL columns to SportDataEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration23To24(startVersion: Int = 23, endVersion: Int = 24) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply { 
            // Each ALTER adds one column, and rows already stored read NULL in both.
            execSQL("ALTER TABLE SportDataEntity ADD COLUMN aerobicTraining REAL")
            execSQL("ALTER TABLE SportDataEntity ADD COLUMN anaerobicTraining REAL")
        
        }
    }
}
