/*
 * Upgrades the schema from 28 to 29 by adding a nullable trainingData INTEGER column to
 * SportMovementEntity; rows already stored read NULL.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration28To29(startVersion: Int = 28, endVersion: Int = 29) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN trainingData INTEGER")
        }
    }
}
