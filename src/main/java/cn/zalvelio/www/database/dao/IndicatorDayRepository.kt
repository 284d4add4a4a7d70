package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.IndicatorDayEntity

import com.zalvelio.protocbuf.entity.Movement

class IndicatorDayRepository {


    /**
     * Copies one day's protobuf indicator into a row. startTime is stored as its decimal text, so
     * lookups by start date must pass the same text form.
     */
    private fun toIndicatorDayEntity(indicator: Movement.IndicatorOfDay): IndicatorDayEntity {
        // lactateThresholdPace is always stored as an empty string. The pace number goes only into
        // the Up and Down float columns, which both hold the same value.
        val indicatorDayEntity = IndicatorDayEntity(
            startDate = "${indicator.startTime}",
            lactateThresholdHeartRateUp = indicator.lactateThresholdHeartRate.lactateThresholdHeartRateUp,
            lactateThresholdHeartRateDown = indicator.lactateThresholdHeartRate.lactateThresholdHeartRateDown,
            lactateThresholdPace = "",
            stamina = indicator.staminaData.staminaValue,
            lactateThresholdHeartRate = indicator.staminaData.staminaValue,
            radar_1 = 0f,
            radar_2 = 0f,
            radar_3 = 0f,
            radar_4 = 0f,
            radar_5 = 0f,
            aerobicTe = indicator.trainingEffectData.aerobicTe,
            anaerobicTe = indicator.trainingEffectData.anaerobicTe,
            avgTe = indicator.trainingEffectData.avgTe,
            teLevel = indicator.trainingEffectData.teLevel,
            vo2Max = indicator.vo2Max.vo2Value,
            vo2 = indicator.vo2Max.vo2Value,
            sportLoad = indicator.sportLoadData.sportLoad.toFloat(),
            sportLoadLower = indicator.sportLoadData.sportLoadLower.toFloat(),
            sportLoadUpper = indicator.sportLoadData.sportLoadUpper.toFloat(),
            lactateThresholdPaceUp = indicator.lactateThresholdPace * 1f,
            lactateThresholdPaceDown = indicator.lactateThresholdPace * 1f,
            updateTime = indicator.updateTime
        )
        // Radar columns stay 0f unless at least five values arrive. With fewer, none are copied,
        // so axes are never half filled. Values past the fifth are dropped.
        if(indicator.fiveRadarData.valueCount>=5){
            indicatorDayEntity.radar_1 = indicator.fiveRadarData.getValue(0)
            indicatorDayEntity.radar_2 = indicator.fiveRadarData.getValue(1)
            indicatorDayEntity.radar_3 = indicator.fiveRadarData.getValue(2)
            indicatorDayEntity.radar_4 = indicator.fiveRadarData.getValue(3)
            indicatorDayEntity.radar_5 = indicator.fiveRadarData.getValue(4)
        }
        return indicatorDayEntity
    }

    fun saveIndicators(uid: String, dataList: List<Movement.IndicatorOfDay>) {
        val list1 = mutableListOf<Movement.IndicatorOfDay>()
        for (n in dataList) {
            // Skips days where none of the six sub-messages is set, so such days write no row of
            // default numbers.
            if (n.hasFiveRadarData() || n.hasLactateThresholdHeartRate()
                || n.hasStaminaData() || n.hasTrainingEffectData()
                || n.hasVo2Max() || n.hasSportLoadData()
            ) {
                list1.add(n)
            }
        }
        // Sets uid on each entity before inserting it. Each kept day gets its own insert call.
        list1.forEach {
            val indicatorDayEntity = toIndicatorDayEntity(it)
            indicatorDayEntity.uid = uid
            insertIndicator(indicatorDayEntity)
        }
    }


    fun insertIndicator(indicatorDayEntity: IndicatorDayEntity) {
        DatabaseLibApplication.database.indicatorDayDao().insertIndicator(indicatorDayEntity)
    }

    fun findIndicatorByStartDate(startDate: String, uid: String):IndicatorDayEntity {
        return DatabaseLibApplication.database.indicatorDayDao().findIndicatorByStartDate(startDate,uid)
    }

    fun findIndicatorByDate(startDate: String, uid: String):IndicatorDayEntity {
        return DatabaseLibApplication.database.indicatorDayDao().findIndicatorByDate(startDate,uid)
    }

    fun observeIndicators(uid: String): LiveData<IndicatorDayEntity> {
        return DatabaseLibApplication.database.indicatorDayDao().observeIndicators(uid)
    }

    fun countIndicators(uid: String):Long{
        return DatabaseLibApplication.database.indicatorDayDao().countIndicators(uid)
    }

    fun getIndicatorsInRange(startDate: String, endDate: String, uid: String):List<IndicatorDayEntity>{
        return DatabaseLibApplication.database.indicatorDayDao().getIndicatorsInRange(startDate,endDate,uid)
    }

    fun getIndicatorsBetween(startDate: String, endDate: String, uid: String):List<IndicatorDayEntity>{
        return DatabaseLibApplication.database.indicatorDayDao().getIndicatorsBetween(startDate,endDate,uid)
    }

}
