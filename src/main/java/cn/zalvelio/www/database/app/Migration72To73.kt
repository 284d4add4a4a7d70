/*
 * Moves the schema from 72 to 73 by creating the RapidTestDataEntity table that AppDatabase lists
 * and rapidTestDataDao uses.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//加入快速测试数据库
class Migration72To73(startVersion: Int = 72,endVersion: Int = 73): Migration(startVersion, endVersion) {
    /**
     * IF NOT EXISTS leaves an existing table as it is. Room checks this table against
     * RapidTestDataEntity when the database opens, so column names (upateTime included), types and
     * nullability must match that entity exactly. id INTEGER PRIMARY KEY is SQLite's rowid alias
     * and is assigned automatically when inserted as null.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        //创建快速测试数据表
        db.execSQL("CREATE TABLE IF NOT EXISTS RapidTestDataEntity(id INTEGER PRIMARY KEY," +
                "uid TEXT, " +
                "testTimestamp INTEGER," +
                "testTime TEXT," +
                "date TEXT," +
                "timeZone INTEGER," +
                "deviceId TEXT," +
                "deviceName TEXT," +
                "hr INTEGER, " +
                "stress INTEGER," +
                "breathRate INTEGER," +
                "oxygen INTEGER," +
                "hrv INTEGER," +
                "upateTime INTEGER)")
    }
}
