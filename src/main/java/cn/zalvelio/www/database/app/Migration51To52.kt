package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration51To52(startVersion: Int = 51, endVersion: Int = 52) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {

            // LocationEntity was rebuilt in Migration49To50, and older location rows read NULL for
            // these.
            execute("ALTER TABLE LocationEntity ADD COLUMN stroke_rate INTEGER ")
            execute("ALTER TABLE LocationEntity ADD COLUMN temperature INTEGER ")
            execute("ALTER TABLE LocationEntity ADD COLUMN plup_rate INTEGER ")

        }

    }
}
