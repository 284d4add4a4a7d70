/*
 * Moves the schema from 73 to 74 by creating the two activity-time tables behind
 * activityTimeCountDao and activityTimeDayDao.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//加入活动时间数据数据库
class Migration73To74(startVersion: Int = 73,endVersion: Int = 74): Migration(startVersion, endVersion) {
    /**
     * Columns declared NOT NULL DEFAULT 0 take 0 when an insert omits them, and the other columns
     * accept NULL. After migration, Room validates both tables against ActivityTimeCount and
     * ActivityTimeDayEntity, so names such as hour_activity_time_list and update_time must match
     * those entities' column names. The space before update_time is only whitespace inside the
     * SQL.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        //创建活动时间数据数据表记录
        db.execSQL("CREATE TABLE IF NOT EXISTS ActivityTimeCount(id INTEGER PRIMARY KEY," +
                "deviceTypeId INTEGER NOT NULL DEFAULT 0, " +
                "deviceId INTEGER NOT NULL DEFAULT 0," +
                "deviceUUID TEXT, " +
                "userId TEXT," +
                "day TEXT," +
                "timeZone TEXT," +
                "activityTimeDetail TEXT, " +
                "syncTime INTEGER NOT NULL DEFAULT 0)")
        //创建活动时间数据数据表记录
        db.execSQL("CREATE TABLE IF NOT EXISTS ActivityTimeDayEntity(id INTEGER PRIMARY KEY," +
                "value INTEGER NOT NULL DEFAULT 0," +
                "hour_activity_time_list TEXT," +
                " update_time INTEGER NOT NULL DEFAULT 0," +
                "date TEXT," +
                "uid TEXT," +
                "serverId TEXT)")
    }
}
