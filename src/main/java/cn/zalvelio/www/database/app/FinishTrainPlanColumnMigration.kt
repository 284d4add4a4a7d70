package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class FinishTrainPlanColumnMigration(startVersion:Int = 58,endVersion:Int = 59) : b_2(startVersion, endVersion) {
    override fun a(database: j_2) {
        // Nullable with no default, so existing movements read NULL, not false.
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN isFinishTrainPlan INTEGER ")
    }
}
