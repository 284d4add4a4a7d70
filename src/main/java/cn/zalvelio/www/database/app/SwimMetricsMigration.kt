/*
 * Runs the step from version 68 to 69. It adds 39 columns to SportMovementEntity, seven stroke
 * columns to GPSLapInfoEntity and ten form and stroke columns to LocationEntity. No statement
 * gives NOT NULL or a DEFAULT, so every existing row reads NULL in each new column. Each execSQL
 * adds exactly one column. A column name that already exists on its table makes that call throw,
 * which stops the upgrade.
 */
package cn.zalvelio.www.database.app

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class SwimMetricsMigration( startVersion: Int = 68,
                            endVersion: Int = 69) : Migration(startVersion,endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The first nineteen columns cover swim pose, energy, training load, running form,
        // handedness and activity type, all declared INTEGER. Room checks the resulting schema
        // against the entity fields after migrating, so these declared types have to match the
        // entity.
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN mainSwimPose INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN dailyKcal INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN trainingLoad INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN tlTrend INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN trainingStatus INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN metOut INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN fatOut INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN carbOut INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN aerobic INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN anaerobic INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN meanStance INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN meanFlight INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN meanVerticalOscillation INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN meanBalance INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN aerobicEfficiency INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN anaerobicEfficiency INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN verticalRatio INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN leftHand INTEGER")
        // activeType ends the first block. None of the twenty swim columns below repeats a name
        // from it, so this table never receives the same column twice.
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN activeType INTEGER")

        // 游泳新增指标
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN frontcrawlPer INTEGER") // 自由泳率%
        // The four stroke percentages appear again on GPSLapInfoEntity and LocationEntity, with
        // the same names and type on all three tables.
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN breaststrokePer INTEGER") // 蛙泳率%
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN backstrokePer INTEGER") // 仰泳率%
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN butterflyPer INTEGER") // 蝶泳率%
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN swimUpdateStatus INTEGER") // 更新状态
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN strokePerLap INTEGER") // 每趟划水次数
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN swimTime INTEGER") // 游泳时间
        // poolLength and cntFore are added like their neighbours, as nullable INTEGER.
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN poolLength INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN cntSwing INTEGER") // 摇手次数
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN cntFore INTEGER")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN cntBack INTEGER") // 转身次数
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN avgCnt INTEGER") // 平均划水次数
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN staFlightRatio INTEGER") // 悬空比%
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN metMinute INTEGER") // MET
        // vo2max, longTermVo2max, aerobicTe and anaerobicTe are REAL, so they keep fractional
        // values. The lactate threshold heart rate and pace stay INTEGER.
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN vo2max REAL")
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN longTermVo2max REAL") // 长期vo2max
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN lactateThresholdHeartRate INTEGER") // 乳酸阈心率
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN lactateThresholdPace INTEGER") // 乳酸阈-配速
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN aerobicTe REAL") // 有氧训练效果
        database.execSQL("ALTER TABLE SportMovementEntity ADD COLUMN anaerobicTe REAL") // 无氧训练效果

        // GPSLapInfoEntity receives only the four stroke percentages and the three stroke counts.
        // It does not get strokePerLap, swimTime, poolLength or avgCnt.
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN frontcrawlPer INTEGER") // 自由泳率%
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN breaststrokePer INTEGER") // 蛙泳率%
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN backstrokePer INTEGER") // 仰泳率%
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN butterflyPer INTEGER") // 蝶泳率%
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN cntSwing INTEGER") // 摇手次数
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN cntFore INTEGER")
        database.execSQL("ALTER TABLE GPSLapInfoEntity ADD COLUMN cntBack INTEGER") // 转身次数

        // LocationEntity gets per point stance, flight ratio, balance and vertical oscillation,
        // plus a swimType and the same four stroke percentages.
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN stance INTEGER") //着地
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN staFlightRatio INTEGER") //悬空比%
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN staBalance INTEGER") //平衡比%
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN verticalOscillation INTEGER") //上下跳动
        // swimType exists only on LocationEntity. SportMovementEntity instead records
        // mainSwimPose.
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN swimType INTEGER")
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN frontcrawlPer INTEGER") // 自由泳率%
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN breaststrokePer INTEGER") // 蛙泳率%
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN backstrokePer INTEGER") // 仰泳率%
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN butterflyPer INTEGER") // 蝶泳率%
        // activeTypeOut is a different column name from activeType on SportMovementEntity, so any
        // query or mapping must use each name as written.
        database.execSQL("ALTER TABLE LocationEntity ADD COLUMN activeTypeOut INTEGER")

    }
}
