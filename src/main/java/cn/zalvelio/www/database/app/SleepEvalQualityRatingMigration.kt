package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class SleepEvalQualityRatingMigration(startVersion:Int = 63,endVersion:Int = 64) : b_2(startVersion, endVersion) {
    override fun a(database: j_2) {
        // Existing evaluations get qualityRating 0, which the NOT NULL column requires.
        database.o("ALTER TABLE SleepEvalEntity ADD COLUMN qualityRating INTEGER NOT NULL DEFAULT 0")
    }
}
