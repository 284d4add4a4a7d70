package cn.zalvelio.www.database.app

import e0.Migration
import g0.SqlDatabase

class MensesSendPushMigration(startVersion: Int = 45,
                              endVersion: Int = 46) : Migration(startVersion, endVersion) {

    override fun migrate(database: SqlDatabase) {
        // Entries stored before the upgrade read sendPush 0.
        database.execSQL("ALTER TABLE MensesComeEntity ADD COLUMN sendPush INTEGER NOT NULL DEFAULT 0")
    }
}
