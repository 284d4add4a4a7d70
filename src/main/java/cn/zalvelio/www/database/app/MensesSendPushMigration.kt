/*
 * Adds sendPush to MensesComeEntity in the step from version 45 to 46. A NOT NULL column needs the
 * DEFAULT 0, and every existing row then holds 0.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MensesSendPushMigration(startVersion: Int = 45,
                              endVersion: Int = 46) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE MensesComeEntity ADD COLUMN sendPush INTEGER NOT NULL DEFAULT 0")
    }
}
