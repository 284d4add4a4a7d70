/*
 * Moves the Room schema from 22 to 23: creates SportErrorEntity and adds a nullable maxHeartRate
 * column to SportMovementEntity.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The constructor arguments only set the version pair Room matches against; the SQL below stays
 * the same whatever numbers are passed.
 */
class Migration22To23(startVersion: Int = 22, endVersion: Int = 23) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            execSQL("CREATE TABLE IF NOT EXISTS SportErrorEntity(id INTEGER PRIMARY KEY ,flowId TEXT, errorStartTime INTEGER, errorEndTime INTEGER)")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxHeartRate INTEGER") 
        }
        
    }
}
