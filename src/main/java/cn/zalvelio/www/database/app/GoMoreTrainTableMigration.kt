/*
 * Moves the database from version 66 to 67: it creates the GoMoreTrainDataEntity table and then
 * adds two REAL columns to IndicatorDayEntity. The versions come from the constructor defaults, so
 * passing other numbers attaches the same SQL to a different step.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GoMoreTrainTableMigration( startVersion: Int = 66,
                                endVersion: Int = 67) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this statement pass when the table is already there. When an insert
        // leaves out update_time or isDeleted, the column reads 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS GoMoreTrainDataEntity(id INTEGER PRIMARY KEY," +
                "load INTEGER NOT NULL, status INTEGER NOT NULL, trend INTEGER NOT NULL," +
                "update_time INTEGER NOT NULL DEFAULT 0, date TEXT, uid TEXT, serverId TEXT," +
                "isDeleted INTEGER NOT NULL DEFAULT 0)")

        // Neither new column has NOT NULL or a DEFAULT, so existing IndicatorDayEntity rows hold
        // NULL in both.
        database.execSQL("ALTER TABLE IndicatorDayEntity ADD COLUMN resaun_pace_value REAL")
        database.execSQL("ALTER TABLE IndicatorDayEntity ADD COLUMN resaun_pace_bight_value REAL")
    }
}
