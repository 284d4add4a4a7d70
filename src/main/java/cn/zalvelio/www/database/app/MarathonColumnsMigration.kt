package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class MarathonColumnsMigration(startVersion:Int = 62,endVersion:Int = 63) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // All nine columns are nullable, so movements stored before this version read NULL rather
        // than 0.
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN halfMarathonDuration INTEGER ")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN halfMarathonPace INTEGER ")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN fullMarathonDuration INTEGER ")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN fullMarathonPace INTEGER ")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN specificDuration INTEGER ")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN specificKcal INTEGER ")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN stops INTEGER ")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN maxJump INTEGER ")
        database.o("ALTER TABLE SportMovementEntity ADD COLUMN avgJump INTEGER ")

        // LocationEntity gains jump_rate too, and it stays NULL on existing rows.
        database.o("ALTER TABLE LocationEntity ADD COLUMN jump_rate INTEGER ")
    }
}
