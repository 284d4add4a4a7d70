/*
 * Moves the schema from 21 to 22 by adding a nullable REAL column, currentPace, to LocationEntity;
 * existing rows read NULL.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//加入当前配速字段
class Migration21To22(startVersion: Int = 21,endVersion: Int = 22): Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        //LocationEntity表插入字段
        db.execSQL("ALTER TABLE LocationEntity ADD COLUMN currentPace REAL")
    }
}
