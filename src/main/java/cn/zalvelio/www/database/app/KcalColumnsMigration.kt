package cn.zalvelio.www.database.app

import e0.b_2
import g0.j_2

class KcalColumnsMigration(startVersion:Int = 36,endVersion:Int = 37) : b_2(startVersion,endVersion) {
    override fun a(database: j_2) {
        // Existing rows in both tables get kcal 0 from the default.
        database.o("ALTER TABLE StepDayDataEntity ADD COLUMN kcal INTEGER NOT NULL DEFAULT 0")
        database.o("ALTER TABLE StepCount ADD COLUMN kcal INTEGER NOT NULL DEFAULT 0")
    }
}
