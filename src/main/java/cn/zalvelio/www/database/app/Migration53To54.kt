/*
 * Upgrades the schema from 53 to 54 by adding nullable maxPace and runWay INTEGER columns to
 * SportMovementEntity; rows already stored read NULL in both.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration53To54(startVersion: Int = 53, endVersion: Int = 54) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN maxPace INTEGER ")
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN runWay INTEGER ")
        }
    }
}
