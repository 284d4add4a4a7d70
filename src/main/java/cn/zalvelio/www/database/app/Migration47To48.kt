/*
 * Moves the schema from 47 to 48 by adding dataMetricType to SportMovementEntity; the DEFAULT 0
 * fills existing rows, as NOT NULL requires.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration47To48(startVersion:Int = 47, endVersion:Int = 48): Migration(startVersion,endVersion){
    override fun migrate(database: SupportSQLiteDatabase) {
        //添加

        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN dataMetricType INTEGER NOT NULL DEFAULT 0")
    }

}
