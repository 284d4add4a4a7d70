/*
 * Upgrades version 38 to 39 by adding a totalKcal column to StepCount and creating the
 * WeightEntity table.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WeightTableMigration(startVersion:Int = 38,endVersion:Int = 39) : Migration(startVersion,endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The default of 0 lets the NOT NULL column be added to a table that already holds rows.
        database.execSQL("ALTER TABLE StepCount ADD COLUMN totalKcal INTEGER NOT NULL DEFAULT 0")
        // WeightEntity is keyed by weightTime, so two records with the same time cannot both be
        // stored. Almost every other column is TEXT NOT NULL, so each insert must supply a string
        // for all of them.
        database.execSQL("CREATE TABLE IF NOT EXISTS WeightEntity(weightTime INTEGER PRIMARY KEY NOT NULL,userId INTEGER NOT NULL , deviceId INTEGER NOT NULL, age TEXT NOT NULL, uuid TEXT NOT NULL,weight TEXT NOT NULL, resis TEXT NOT NULL, serial INTEGER NOT NULL, biaAlgVer TEXT NOT NULL, biaErrFlag TEXT NOT NULL, bceErrFlag TEXT NOT NULL, bmi TEXT NOT NULL, bfr TEXT NOT NULL , bfc TEXT NOT NULL , bwr TEXT NOT NULL, bwc TEXT NOT NULL, bmc TEXT NOT NULL , slm TEXT NOT NULL , smc TEXT NOT NULL, bpr TEXT NOT NULL, bpc TEXT NOT NULL , vfr TEXT NOT NULL , sbw TEXT NOT NULL, bmr TEXT NOT NULL, phyAge TEXT NOT NULL , score TEXT NOT NULL ,  weightLevel TEXT NOT NULL, bfrLevel TEXT NOT NULL , slmLevel TEXT NOT NULL , bmcLevel TEXT NOT NULL, bwrLevel TEXT NOT NULL, bprLevel TEXT NOT NULL , vfrLevel TEXT NOT NULL , smcLevel TEXT NOT NULL, bmiLevel TEXT NOT NULL, bmrLevel TEXT NOT NULL,bodyLevel TEXT NOT NULL , deleteInt INTEGER NOT NULL,updateTime INTEGER NOT NULL)")
    }
}
