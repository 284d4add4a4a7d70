/*
 * Upgrades the schema from 27 to 28 by creating AdEntity and AdShowEntity. AdShowEntity is keyed
 * by adId, so it holds at most one row per ad id.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration27To28(startVersion: Int = 27, endVersion: Int = 28) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Every AdEntity column is NOT NULL with no default, so each insert must supply every
            // value.
            execSQL("CREATE TABLE IF NOT EXISTS AdEntity(id INTEGER PRIMARY KEY NOT NULL,locationId INTEGER NOT NULL,type INTEGER  NOT NULL,webUrl TEXT NOT NULL,title TEXT NOT NULL, content TEXT NOT NULL, picPath TEXT NOT NULL ,picMd5 TEXT NOT NULL,startTime TEXT NOT NULL,endTime TEXT NOT NULL,showSecond INTEGER NOT NULL,showRepeatDay INTEGER NOT NULL,showRepeatCount INTEGER NOT NULL)")
            execSQL("CREATE TABLE IF NOT EXISTS AdShowEntity(adId INTEGER PRIMARY KEY NOT NULL,showNum INTEGER NOT NULL,lastShowTime INTEGER NOT NULL)")
        }

    }
}
