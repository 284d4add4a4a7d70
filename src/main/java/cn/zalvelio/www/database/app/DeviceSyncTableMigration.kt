package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class DeviceSyncTableMigration(startVersion:Int = 31,endVersion:Int = 32) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // IF NOT EXISTS keeps this from failing when the table is already there.
        database.o("CREATE TABLE IF NOT EXISTS DeviceSyncEntity(id INTEGER PRIMARY KEY,syncType TEXT NOT NULL,syncStatus TEXT NOT NULL,syncDuration INTEGER NOT NULL,deviceType TEXT NOT NULL,deviceFmVersion TEXT NOT NULL, appVersion TEXT NOT NULL ,phoneName TEXT NOT NULL,userId TEXT NOT NULL,createTime INTEGER NOT NULL)")
    }
}
