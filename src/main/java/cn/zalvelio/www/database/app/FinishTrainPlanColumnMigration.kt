/*
 * Upgrades version 58 to 59 by adding a nullable isFinishTrainPlan integer column to
 * SportMovementEntity, so rows that already exist hold NULL in it.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FinishTrainPlanColumnMigration(startVersion:Int = 58,endVersion:Int = 59) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN isFinishTrainPlan INTEGER ")
    }
}
