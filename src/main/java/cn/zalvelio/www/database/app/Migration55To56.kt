/*
 * Upgrades the schema from 55 to 56 by adding a nullable power INTEGER column to LocationEntity,
 * followed by an EZLog.d call.
 */
package cn.zalvelio.www.database.app

import com.cyrorio.lib.base.utils.EZLog
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration55To56(startVersion: Int = 55, endVersion: Int = 56) :
    Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Location rows already stored read NULL for power.
            execSQL("ALTER TABLE LocationEntity ADD COLUMN power INTEGER ")
            EZLog.d("xyz Migration55to56")
        }
    }
}
