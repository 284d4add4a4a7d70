/*
 * Supplies sport screens with three kinds of data: the user's current training plan, fetched over
 * the network and delivered through LiveData; a day's step record as LiveData; and a one-shot
 * summary of totals per sport built from local movement records. The training-plan path returns at
 * once and fills in later from the API callback. computeSumData, by contrast, blocks the calling
 * thread while it runs its aggregate queries one after another. The class holds no fields, and
 * each call builds fresh objects, so separate callers never share a LiveData.
 */
package app.sport.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.StepDayDataEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Trainingplan.UserTrainingPlanCurrentResponse
import com.zalvelio.sport.archmvvm.entity.SumDataEntity
import com.zalvelio.sport.archmvvm.utils.DeviceTrainingConverter
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.manager.sport.SportConstants

class SportSummaryRepository {

    /**
     * Returns before the request completes. The first value is Resource.loading(null). The
     * callback then supplies Resource.success(data) when code is 0, and Resource.error(msg, data)
     * for any other code.
     */
    fun getTrainingPlanLiveData(context: Context): LiveData<Resource<UserTrainingPlanCurrentResponse>> {
        val trainingPlanCurrentLiveData = MutableLiveData<Resource<UserTrainingPlanCurrentResponse>>()
        // setValue is the main-thread setter, so this method must be called on the main thread.
        // Because of this, the loading state is already present before any observer attaches.
        trainingPlanCurrentLiveData.setValue(Resource.loading(null))
        // 训练计划
        EzonApi.getCurrentTrainingPlan(context) { code, msg, data ->
            var result: Resource<UserTrainingPlanCurrentResponse>
            if (code == 0) {
                // Runs before postValue, so whatever the converter prepares from the plan is in
                // place before observers receive the success value.
                DeviceTrainingConverter.setupTrainingPlan(data)
                result = Resource.success(data)
            } else {
                // The failure path still forwards data, so observers can read it alongside msg.
                result = Resource.error(msg, data)
            }
            // postValue can be called from any thread, so this works whichever thread runs the
            // callback. Posts that arrive before the main thread dispatches them collapse to the
            // last one.
            trainingPlanCurrentLiveData.postValue(result)
        }
        return trainingPlanCurrentLiveData
    }


    fun observeStepData(startDate: String, uid: String): LiveData<StepDayDataEntity> {
        // Passes the factory DAO's LiveData through unchanged. startDate is the day to watch, and
        // no mapping or filtering happens here.
        return DBDaoFactory.stepDayDataEntityDao.queryStepDayLive(startDate, uid)
    }

    /**
     * Runs every aggregate query synchronously on the calling thread and folds the results into
     * one SumDataEntity. Each result exposes totalValue1 and totalValue2, and which one feeds a
     * parameter differs per sport; for example, bicycleSumEntity supplies both.
     */
    fun computeSumData() :SumDataEntity {
        // The user id is read once, so every query below aggregates the same user's records even
        // if the cached id changes during the call.
        val uid = UserCacheManager.getInstance().userId
        // The run queries pass 60 as their third argument where most others pass 0.
        // runAvgHearRateSumEntity comes from queryHeartRateSumByType and runDistanceSumEntity from
        // queryDurationSumByType, and all three feed the summary through totalValue2.
        val runSumEntity = DBDaoFactory.sportMovementEntityDao.querySumByType(uid, SportConstants.SPORT_FIELD_04, 60, 0)
        val runAvgHearRateSumEntity = DBDaoFactory.sportMovementEntityDao.queryHeartRateSumByType(uid, SportConstants.SPORT_FIELD_04, 60, 0)
        val runDistanceSumEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_04, 60, 0)

        // Walk, bicycle and hiking each use a total, a distance and a time query, and their own
        // parameters read totalValue1. The total queries' totalValue2 is also added into the first
        // summary argument.
        val walkSumEntity = DBDaoFactory.sportMovementEntityDao.queryTotalSumByType(uid, SportConstants.SPORT_FIELD_03, 0, 0)
        val walkDistanceSumEntity = DBDaoFactory.sportMovementEntityDao.queryDistanceSumByType(uid, SportConstants.SPORT_FIELD_03, 0, 0)
        val walkTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_03, 0, 0)

        val bicycleSumEntity = DBDaoFactory.sportMovementEntityDao.queryTotalSumByType(uid, SportConstants.SPORT_FIELD_08, 0, 0)
        val bicycleDistanceSumEntity = DBDaoFactory.sportMovementEntityDao.queryDistanceSumByType(uid, SportConstants.SPORT_FIELD_08, 0, 0)
        val bicycleTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_08, 0, 0)

        val indoorRunSumEntity = DBDaoFactory.sportMovementEntityDao.queryTotalSumByType(uid, SportConstants.SPORT_FIELD_24, 0, 0)

        val hikingSumEntity = DBDaoFactory.sportMovementEntityDao.queryTotalSumByType(uid, SportConstants.SPORT_FIELD_07, 0, 0)
        val hikingDistanceSumEntity = DBDaoFactory.sportMovementEntityDao.queryDistanceSumByType(uid, SportConstants.SPORT_FIELD_07, 0, 0)
        val hikingTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_07, 0, 0)

        // Time-only sports: each result's totalValue2 goes both into the first summary argument
        // and into its own parameter.
        val sportTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_12, 0, 0)
        val pushupTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_30, 0, 0)
        val ropeSkippingTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_10, 0, 0)
        val elipticalSportTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_33, 0, 0)
        val rowSportTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_36, 0, 0)

        val swimSumEntity = DBDaoFactory.sportMovementEntityDao.queryTotalSumByType(uid, SportConstants.SPORT_FIELD_27, 0, 0)
        // These SPORT_FIELD_26 queries take an extra listOf(1, 0) argument. swimDistanceSumEntity
        // is read from queryHeartRateSumByType and swimTimeSumEntity from queryDurationSumByType,
        // mirroring the run queries, and all three pass totalValue1.
        val swimLengthSumEntity = DBDaoFactory.sportMovementEntityDao.querySumByType(uid, SportConstants.SPORT_FIELD_26, 0, 0, listOf(1, 0))
        val swimDistanceSumEntity = DBDaoFactory.sportMovementEntityDao.queryHeartRateSumByType(uid, SportConstants.SPORT_FIELD_26, 0, 0, listOf(1, 0))
        val swimTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_26, 0, 0, listOf(1, 0))
        val freeStyleTimeSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_31, 0, 0)
        val freeSwimSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_35, 0, 0)
        val poolSwimSumEntity = DBDaoFactory.sportMovementEntityDao.queryTimeSumByType(uid, SportConstants.SPORT_FIELD_45, 0, 0)

        // Like the run queries, this group passes 60. The values it passes below appear only in
        // their own parameters and never in the first summary argument.
        val ballMatchSportEntity = DBDaoFactory.sportMovementEntityDao.querySumByType(uid, SportConstants.SPORT_FIELD_09, 60, 0)
        val basketballSportEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_18, 60, 0)
        val badmintonSportEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_21, 60, 0)
        val tennisMatchSportEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_22, 60, 0)
        val tableTennisSportEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_23, 60, 0)
        val raquetBallMatchSportEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_25, 60, 0)
        val golfSportEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_19, 60, 0)
        val fieldSportEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_20, 60, 0)

        val yogaSportEntity = DBDaoFactory.sportMovementEntityDao.querySumByType(uid, SportConstants.SPORT_FIELD_28, 60, 0)
        val pilateSportEntity = DBDaoFactory.sportMovementEntityDao.queryDurationSumByType(uid, SportConstants.SPORT_FIELD_29, 60, 0)
        // Arguments are positional, so their order must match the SumDataEntity constructor
        // exactly, and adding a sport means inserting its value at the matching parameter
        // position. The first argument adds totalValue2 from the walk, bicycle, indoor run,
        // hiking, time-only, swim, swim-length, free-style and pool-swim results. It leaves out
        // run, ball-game, yoga and freeSwim, whose values appear only in their own parameters.
        val summaryEntity = SumDataEntity(
            walkSumEntity.totalValue2!! + bicycleSumEntity.totalValue2!! + indoorRunSumEntity.totalValue2!! +
                    hikingSumEntity.totalValue2!! + sportTimeSumEntity.totalValue2!! + pushupTimeSumEntity.totalValue2!! +
                    ropeSkippingTimeSumEntity.totalValue2!! + elipticalSportTimeSumEntity.totalValue2!! +
                    rowSportTimeSumEntity.totalValue2!! + swimSumEntity.totalValue2!! + swimLengthSumEntity.totalValue2!! +
                    freeStyleTimeSumEntity.totalValue2!! + poolSwimSumEntity.totalValue2!!,
            walkSumEntity.totalValue1!!,
            walkDistanceSumEntity.totalValue1!!,
            walkTimeSumEntity.totalValue1!!,
            runSumEntity.totalValue2!!,
            runAvgHearRateSumEntity.totalValue2!!,
            runDistanceSumEntity.totalValue2!!,
            hikingSumEntity.totalValue1!!,
            hikingDistanceSumEntity.totalValue1!!,
            hikingTimeSumEntity.totalValue1!!,
            bicycleSumEntity.totalValue2!!,
            bicycleSumEntity.totalValue1!!,
            bicycleDistanceSumEntity.totalValue1!!,
            bicycleTimeSumEntity.totalValue1!!,
            ropeSkippingTimeSumEntity.totalValue2!!,
            sportTimeSumEntity.totalValue2!!,
            basketballSportEntity.totalValue2!!,
            badmintonSportEntity.totalValue2!!,
            tennisMatchSportEntity.totalValue2!!,
            tableTennisSportEntity.totalValue2!!,
            raquetBallMatchSportEntity.totalValue2!!,
            swimSumEntity.totalValue2!!,
            yogaSportEntity.totalValue2!!,
            ballMatchSportEntity.totalValue2!!,
            swimLengthSumEntity.totalValue1!!,
            swimDistanceSumEntity.totalValue1!!,
            swimTimeSumEntity.totalValue1!!,
            rowSportTimeSumEntity.totalValue2!!,
            elipticalSportTimeSumEntity.totalValue2!!,
            pushupTimeSumEntity.totalValue2!!,
            freeStyleTimeSumEntity.totalValue2!!,
            poolSwimSumEntity.totalValue2!!,
            freeSwimSumEntity.totalValue2!!,
            indoorRunSumEntity.totalValue2!!
        )
        // Reached only when every !! above found a non-null total. A single null from any query
        // throws NullPointerException, and no summary is returned.
        return summaryEntity
    }
}
