/*
 * Moves the schema from 46 to 47 by adding kcal to HistoryPhoneDayStepEntity; SQLite needs the
 * DEFAULT to add a NOT NULL column, and old rows get 0.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration46To47(startVersion:Int = 46, endVersion:Int = 47): Migration(startVersion,endVersion){
    override fun migrate(database: SupportSQLiteDatabase) {
        //添加
        //kcal常规数据
        database.execSQL("ALTER TABLE HistoryPhoneDayStepEntity ADD COLUMN kcal INTEGER NOT NULL DEFAULT 0")
    }

}
