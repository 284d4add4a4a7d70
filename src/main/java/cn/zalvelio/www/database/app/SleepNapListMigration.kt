package cn.zalvelio.www.database.app

import e0.Migration
import g0.SqlDatabase

class SleepNapListMigration( startVersion: Int = 67,
    endVersion: Int = 68) : Migration(startVersion,endVersion) {

    /**
     * napList is nullable, so rows stored before the upgrade read NULL.
     */
    override fun migrate(database: SqlDatabase) {
        database.execSQL("ALTER TABLE SleepEvalEntity ADD COLUMN " +
                "napList BLOB")
    }

}
