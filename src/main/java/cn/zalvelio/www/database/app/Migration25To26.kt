/*
 * Upgrades the schema from 25 to 26: creates GoMoreDataEntity, adds dataFlag to
 * SportMovementEntity and adds distance to LocationEntity, all nullable.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration25To26(startVersion: Int = 25, endVersion: Int = 26) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply { 
            execSQL("CREATE TABLE IF NOT EXISTS GoMoreDataEntity(id INTEGER PRIMARY KEY ,flowId TEXT, stamina REAL, aerobic REAL,anaerobic REAL,kcal REAL,distanceKm REAL,staminaRecoverySeconds INTEGER,teStamina REAL,teAnaerobic REAL,teAerobic REAL,version TEXT)")
            // Both ALTER statements need their tables to exist and throw if the column is already
            // there, which rolls back the whole step.
            execSQL("ALTER TABLE SportMovementEntity ADD COLUMN dataFlag INTEGER")
            execSQL("ALTER TABLE LocationEntity ADD COLUMN distance REAL") 
        }
        
       
    }
}
