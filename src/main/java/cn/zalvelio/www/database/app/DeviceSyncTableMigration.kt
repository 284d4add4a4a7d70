/*
 * Upgrades version 31 to 32 by creating the DeviceSyncEntity table, whose INTEGER PRIMARY KEY id
 * is an alias of the SQLite rowid.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class DeviceSyncTableMigration(startVersion:Int = 31,endVersion:Int = 32) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves a table that already exists as it is, and its columns are not
        // checked here.
        database.execSQL("CREATE TABLE IF NOT EXISTS DeviceSyncEntity(id INTEGER PRIMARY KEY,syncType TEXT NOT NULL,syncStatus TEXT NOT NULL,syncDuration INTEGER NOT NULL,deviceType TEXT NOT NULL,deviceFmVersion TEXT NOT NULL, appVersion TEXT NOT NULL ,phoneName TEXT NOT NULL,userId TEXT NOT NULL,createTime INTEGER NOT NULL)")
    }
}
