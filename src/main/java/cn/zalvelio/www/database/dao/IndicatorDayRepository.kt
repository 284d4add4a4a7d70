/*
 * Turns daily indicator protobuf messages into IndicatorDayEntity rows and reads them back through
 * the indicator DAO, always reaching it via DatabaseLibApplication.database. saveIndicators keeps
 * only days that carry indicator data, maps each one with toIndicatorDayEntity, stamps the uid and
 * inserts it through insertIndicator. The read methods pass their date strings and uid to the DAO
 * unchanged. The class holds no state of its own.
 */
package cn.zalvelio.www.database.dao

import androidx.lifecycle.LiveData

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.IndicatorDayEntity

import com.zalvelio.protocbuf.entity.Movement

class IndicatorDayRepository {


    /**
     * The date column is startTime written into a string by the template. Stamina and VO2 each
     * fill both their value and bight columns with the same number. The five radar columns start
     * at 0f and are only overwritten below.
     */
    private fun toIndicatorDayEntity(indicator: Movement.IndicatorOfDay): IndicatorDayEntity {
        // The pace number goes into the two resaun_pace columns, which both hold the same value.
        val indicatorDayEntity = IndicatorDayEntity(
            date = "${indicator.startTime}",
            lthr_up = indicator.lactateThresholdHeartRate.lactateThresholdHeartRateUp,
            lthr_down = indicator.lactateThresholdHeartRate.lactateThresholdHeartRateDown,
            stamina_value = indicator.staminaData.staminaValue.toFloat(),
            stamina_bight_value = indicator.staminaData.staminaValue.toFloat(),
            radar_1 = 0f,
            radar_2 = 0f,
            radar_3 = 0f,
            radar_4 = 0f,
            radar_5 = 0f,
            aerobic_te = indicator.trainingEffectData.aerobicTe,
            anaerobic_te = indicator.trainingEffectData.anaerobicTe,
            avg_te = indicator.trainingEffectData.avgTe,
            te_level = indicator.trainingEffectData.teLevel,
            vo2_value = indicator.vo2Max.vo2Value.toFloat(),
            vo2_bight_value = indicator.vo2Max.vo2Value.toFloat(),
            sport_load = indicator.sportLoadData.sportLoad.toFloat(),
            sport_load_lower = indicator.sportLoadData.sportLoadLower.toFloat(),
            sport_load_upper = indicator.sportLoadData.sportLoadUpper.toFloat(),
            resaun_pace_value = indicator.lactateThresholdPace * 1f,
            resaun_pace_bight_value = indicator.lactateThresholdPace * 1f,
            updateTime = indicator.updateTime
        )
        // With fewer than five radar values, all five radar columns stay 0f; for example, three
        // values give five zeros. With more than five values, only indexes 0 to 4 are used.
        if(indicator.fiveRadarData.valueCount>=5){
            indicatorDayEntity.radar_1 = indicator.fiveRadarData.getValue(0).toFloat()
            indicatorDayEntity.radar_2 = indicator.fiveRadarData.getValue(1).toFloat()
            indicatorDayEntity.radar_3 = indicator.fiveRadarData.getValue(2).toFloat()
            indicatorDayEntity.radar_4 = indicator.fiveRadarData.getValue(3).toFloat()
            indicatorDayEntity.radar_5 = indicator.fiveRadarData.getValue(4).toFloat()
        }
        return indicatorDayEntity
    }

    /**
     * A day is kept only if it has at least one of the six sub-messages checked here.
     * lactateThresholdPace is not checked, so a day that carries only a pace is dropped. Each kept
     * day is inserted on its own call.
     */
    fun saveIndicators(uid: String, dataList: List<Movement.IndicatorOfDay>) {
        val daysWithData = mutableListOf<Movement.IndicatorOfDay>()
        for (n in dataList) {
            if (n.hasFiveRadarData() || n.hasLactateThresholdHeartRate()
                || n.hasStaminaData() || n.hasTrainingEffectData()
                || n.hasVo2Max() || n.hasSportLoadData()
            ) {
                daysWithData.add(n)
            }
        }
        daysWithData.forEach {
            val indicatorDayEntity = toIndicatorDayEntity(it)
            // toIndicatorDayEntity never sets uid, so it must be assigned here before the insert.
            indicatorDayEntity.uid = uid
            insertIndicator(indicatorDayEntity)
        }
    }


    fun insertIndicator(indicatorDayEntity: IndicatorDayEntity) {
        DatabaseLibApplication.database.indicatorDayDao().insert(indicatorDayEntity)
    }

    /**
     * This delegates to getLatestAverageBefore, while findIndicatorByDate below uses
     * getLatestBefore, so the two lookups differ only in the DAO method they call.
     */
    fun findIndicatorByStartDate(startDate: String, uid: String):IndicatorDayEntity? {
        return DatabaseLibApplication.database.indicatorDayDao().getLatestAverageBefore(startDate,uid)
    }

    fun findIndicatorByDate(startDate: String, uid: String):IndicatorDayEntity? {
        return DatabaseLibApplication.database.indicatorDayDao().getLatestBefore(startDate,uid)
    }

    fun observeIndicators(uid: String): LiveData<IndicatorDayEntity> {
        return DatabaseLibApplication.database.indicatorDayDao().observeByUid(uid)
    }

    /**
     * The return type is a non-null Long taken straight from the DAO.
     */
    fun maxUpdateTime(uid: String):Long{
        return DatabaseLibApplication.database.indicatorDayDao().maxUpdateTime(uid)
    }

    fun getIndicatorsInRange(startDate: String, endDate: String, uid: String):List<IndicatorDayEntity>{
        return DatabaseLibApplication.database.indicatorDayDao().getByDateRange(startDate,endDate,uid)
    }

    /**
     * This has the same arguments as getIndicatorsInRange but calls getMonthlyAverages instead of
     * getByDateRange.
     */
    fun getIndicatorsBetween(startDate: String, endDate: String, uid: String):List<IndicatorDayEntity>{
        return DatabaseLibApplication.database.indicatorDayDao().getMonthlyAverages(startDate,endDate,uid)
    }

}
