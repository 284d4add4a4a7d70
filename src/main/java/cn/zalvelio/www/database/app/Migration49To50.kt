/*
 * Upgrades the schema from 49 to 50 by dropping CommentEntity, HeartRateEntity, HRDayDataEntity
 * and LocationEntity and recreating each with a new column set. No rows are copied across, so all
 * data in these four tables is lost. The new isRead, isPauseLocation and isDeleted columns are NOT
 * NULL with a default of -1.
 */
package cn.zalvelio.www.database.app

import com.cyrorio.lib.base.utils.EZLog
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration49To50(startVersion: Int = 49, endVersion: Int = 50) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        EZLog.d("xyz Migration49to50")
        database.apply {
            // DROP TABLE has no IF EXISTS, so each table must already exist. One failing statement
            // aborts the migration, and Room rolls back its transaction.
            execSQL("DROP TABLE CommentEntity")
            execSQL("CREATE TABLE IF NOT EXISTS CommentEntity(id INTEGER PRIMARY KEY ,userId TEXT, updateTime INTEGER, movementId INTEGER,isRead INTEGER NOT NULL DEFAULT -1,type INTEGER,comment TEXT,question TEXT,answer TEXT)")
            execSQL("DROP TABLE HeartRateEntity")
            execSQL("CREATE TABLE IF NOT EXISTS HeartRateEntity(id INTEGER PRIMARY KEY ,flowId TEXT, time INTEGER, value INTEGER,isPauseLocation INTEGER NOT NULL DEFAULT -1)")
            execSQL("DROP TABLE HRDayDataEntity")
            execSQL("CREATE TABLE IF NOT EXISTS HRDayDataEntity(id INTEGER PRIMARY KEY ,value INTEGER, minDatas TEXT, uid TEXT,date TEXT,update_time INTEGER,serverId TEXT,isDeleted INTEGER NOT NULL DEFAULT -1)")
            execSQL("DROP TABLE LocationEntity")
            execSQL("CREATE TABLE IF NOT EXISTS LocationEntity(id INTEGER PRIMARY KEY ,flowId TEXT, time INTEGER, speed REAL,hasSpeed INTEGER,accuracy INTEGER,bearing INTEGER,lat REAL,lng REAL,altitude REAL,currentPace REAL,location_type INTEGER,isPauseLocation INTEGER NOT NULL DEFAULT -1,distance REAL)")
        }
        
    }
}
