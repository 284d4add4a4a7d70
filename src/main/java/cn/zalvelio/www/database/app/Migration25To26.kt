package cn.zalvelio.www.database.app

import migration.Migration
import sqlite.SqlDatabase

class Migration25To26(startVersion: Int = 25, endVersion: Int = 26) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SqlDatabase) {
        database.apply { 
            execute("CREATE TABLE IF NOT EXISTS GoMoreDataEntity(id INTEGER PRIMARY KEY ,flowId TEXT, stamina REAL, aerobic REAL,anaerobic REAL,kcal REAL,distanceKm REAL,staminaRecoverySeconds INTEGER,teStamina REAL,teAnaerobic REAL,teAerobic REAL,version TEXT)")
            execute("ALTER TABLE SportMovementEntity ADD COLUMN dataFlag INTEGER")
            // Migration49To50 later drops and rebuilds LocationEntity, and its schema still
            // includes distance, so the column persists.
            execute("ALTER TABLE LocationEntity ADD COLUMN distance REAL") 
        }
        
       
    }
}
