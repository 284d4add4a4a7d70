package cn.zalvelio.www.database.app

import com.cyrorio.lib.base.utils.EZLog
import migration.Migration
import sqlite.SqlDatabase

class Migration55To56(startVersion: Int = 55, endVersion: Int = 56) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply {
            // LocationEntity rows recorded before this version read NULL for power.
            execute("ALTER TABLE LocationEntity ADD COLUMN power INTEGER ")
            EZLog.d("xyz Migration55to56")
        }
    }
}
