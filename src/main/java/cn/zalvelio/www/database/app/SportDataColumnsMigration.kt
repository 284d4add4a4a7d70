/*
 * Runs the step from version 40 to 41 and adds columns to three tables. SportMovementEntity gets a
 * compound flow id and BPMCount gets an interval. SportDataEntity gets speed and pace bounds, a
 * training model, a sport group and five extension integers.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SportDataColumnsMigration(startVersion: Int = 40, endVersion: Int = 41) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The empty string default keeps this NOT NULL TEXT column valid for rows that already
        // exist.
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN compoundFlowId TEXT NOT NULL DEFAULT ''")
        // Existing BPMCount rows read 20 here, not the 0 that the other integers added in this
        // step take.
        database.execSQL("ALTER TABLE BPMCount ADD COLUMN interval INTEGER NOT NULL DEFAULT 20")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN maxSpeed INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN maxPace INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN trainingModel INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN minPace INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN minSpeed INTEGER NOT NULL DEFAULT 0")
        // sportGroup has neither NOT NULL nor a default, so it is NULL on every existing row.
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN sportGroup TEXT")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData1 INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData2 INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData3 INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData4 INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE SportDataEntity ADD COLUMN extData5 INTEGER NOT NULL DEFAULT 0")

    }
}
