/*
 * Wraps training-plan network calls in LiveData streams of Resource and turns a current-plan
 * response into a flat week-by-week list for a RecyclerView. Most loaders post a loading state
 * first and then call an EzonApi method (or EZONSystemTotalDataManager) whose callback maps code 0
 * to success and anything else to error. The current-plan and plan-mission loaders pass the
 * response through buildPlan into buildPlanDataWithHighlight, which groups adjacent missions
 * sharing a weekSn into a header entry and a day-list entry per week and finds the week to scroll
 * to. The date formatters and todayDate are instance fields, so "today" is fixed when the
 * repository is created.
 */
package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.archmvvm.utils.DeviceTrainingConverter
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.SportFormatter
import com.cyrorio.lib.base.app.LibApplication
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import app.chart.format.TrainingDay
import app.chart.format.TrainingWeek
import cn.zalvelio.www.http.EZONSystemTotalDataManager
import com.zalvelio.protocbuf.entity.Movement
import com.cyrorio.lib.base.utils.EZLog

/**
 * 训练计划数据仓库层
 */
class TrainingPlanRepository {

    /**
     * Result of the list builder: two TrainingWeek entries per week, plus targetPosition, which
     * counts weeks rather than entries in dataList.
     */
    class RecycleViewData(
        val dataList: List<TrainingWeek>,
        val targetPosition: Int
    )

    /**
     * Parses and formats the compact yyyyMMdd dates used for mission dates and the reference date.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd")
    /**
     * Reads the 14-digit end time of a plan, which buildRecycleDataFromResponse cuts down to
     * yyyyMMdd.
     */
    private val fullDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
    /**
     * Captured once at construction; an instance kept past midnight still uses the earlier day,
     * while getCurrentWeekMissions recomputes its own date.
     */
    private val todayDate: String = dateFormat.format(Date())

    /**
     * Pairs a plan type number with a current-plan response.
     */
    class TypedPlanResponse(
        val planType: Int,
        val userTrainingPlanCurrentResponse: Trainingplan.UserTrainingPlanCurrentResponse
    )

    /**
     * Reference date is given by the caller and today's mission is always highlighted.
     */
    private fun buildPlan(
        context: Context,
        date: String,
        userTrainingPlanCurrentResponse: Trainingplan.UserTrainingPlanCurrentResponse
    ): RecycleViewData {
        return buildPlanDataWithHighlight(context, date, userTrainingPlanCurrentResponse, true)
    }

    /**
     * Walks the missions in list order and closes a week whenever the next mission has a different
     * weekSn, so a week's missions must be adjacent; a weekSn that reappears after a gap becomes a
     * second week. Each closed week adds a type 0 header and a type 1 day list. date must be
     * yyyyMMdd or parse throws.
     */
    private fun buildPlanDataWithHighlight(
        context: Context,
        date: String,
        response: Trainingplan.UserTrainingPlanCurrentResponse,
        needHighLight: Boolean
    ): RecycleViewData {
        val dataResult = mutableListOf<TrainingWeek>()
        val dailyList = mutableListOf<TrainingDay>()
        val tempDayTypes = mutableListOf<Int>()
        // The reference day as a millisecond value, compared with each mission date to fill
        // startPosition.
        val todayTimestamp = dateFormat.parse(date).time

        var targetPosition = 0
        // In-week index of the current mission; starts at -1 and is incremented before use, so the
        // first day of a week is 0.
        var aheadPos = -1
        // -1 until a warm-up week (weekSn 0) is found, then 0
        var totalWeek = -1
        // Ends each week as the index of the last day dated on or before the reference date, or -1
        // when none is. For days 1, 2 and 3 with the reference on day 2, it goes -1, 0, 1 and
        // stays 1.
        var startPosition = -1

        response.userTrainingPlanCurrent.let { plan ->
            plan.userTrainingMissionListList.forEachIndexed { index, mission ->
                var weekLabel: String
                val weekSn = mission.trainingMission.weekSn

                if (weekSn == 0) {
                    weekLabel = LibApplication.getString(R.string.warm_up_week)
                    totalWeek = 0
                } else {
                    // Picks the ordinal string from the last digit of weekSn: 1, 21 and 31 use the
                    // first form, 2 the second, 3 the third, 4 or 10 the plain one.
                    weekLabel = if (weekSn.toString().endsWith("1")) {
                        LibApplication.getFormattedString(R.string.di_num_week_first, weekSn)
                    } else if (weekSn.toString().endsWith("2")) {
                        LibApplication.getFormattedString(R.string.di_num_week_second, weekSn)
                    } else if (weekSn.toString().endsWith("3")) {
                        LibApplication.getFormattedString(R.string.di_num_week_third, weekSn)
                    } else {
                        LibApplication.getFormattedString(R.string.di_num_week, weekSn)
                    }
                }

                val missionDate = mission.missionDate
                // A mission with no date gets Long.MAX_VALUE, so it never counts toward
                // startPosition.
                val missionTimestamp =
                    if (!TextUtils.isEmpty(missionDate)) dateFormat.parse(missionDate).time else Long.MAX_VALUE
                val weekday = SportFormatter.getWeekdayName(mission.trainingMission.weekIndex)
                // Any non-empty completeTime marks the day done; its in-week index goes into
                // tempDayTypes.
                val hasCompleted = !TextUtils.isEmpty(mission.completeTime)
                aheadPos++
                if (hasCompleted) tempDayTypes.add(aheadPos)
                // Exact string match with the reference date; the highlight flag given to
                // TrainingDay also needs needHighLight.
                val isToday = missionDate == date
                if (isToday) {
                    // weekSn plus -1, or plus 0 once a warm-up week has been seen, gives a
                    // zero-based week count: week 3 becomes 2 without a warm-up week and 3 with
                    // one. If no mission matches, the target stays 0.
                    targetPosition = weekSn + totalWeek
                }
                val dailyData = TrainingDay(mission, missionDate, weekday, isToday && needHighLight)
                if (missionTimestamp <= todayTimestamp) {
                    startPosition++
                }

                // The last mission has no next one, so it always closes its week.
                val hasNext = index + 1 < response.userTrainingPlanCurrent.userTrainingMissionListCount
                val sameWeek =
                    hasNext && weekSn == response.userTrainingPlanCurrent.userTrainingMissionListList[index + 1].trainingMission.weekSn
                dailyList.add(dailyData)
                if (!sameWeek) {
                    // Copied because dailyList is cleared below and reused for the next week.
                    val tempDailyList = mutableListOf<TrainingDay>()
                    tempDailyList.addAll(dailyList)

                    // Never empty here, since the current day was just added; the summary link
                    // comes from the week's first day.
                    var weeklySummaryUrl = if (tempDailyList.isNotEmpty()) {
                        tempDailyList[0].userTrainingMission.trainingMission.weeklySummaryUrl
                    } else ""

                    // Completed count for the week comes from weeklyList by matching weekSn, and
                    // is 0 when no entry matches.
                    val actualNum = response.userTrainingPlanCurrent.weeklyListList.firstOrNull { it.weekSn == weekSn }?.haveTrainingNum ?: 0
                    val tempDayTypesList = mutableListOf<Int>()
                    // Both entries of this week share this one copy of the completed-day indexes.
                    tempDayTypesList.addAll(tempDayTypes)
                    // Type 0 header entry carrying the label, completed indexes, summary link and
                    // completed count.
                    dataResult.add(TrainingWeek(0, weekLabel, null, null, tempDayTypesList, weeklySummaryUrl, actualNum))
                    
                    // Type 1 entry carrying the days and the index of the last day up to the
                    // reference date.
                    dataResult.add(TrainingWeek(1, weekLabel, startPosition, tempDailyList, tempDayTypesList))
                    
                    // Per-week state is reset; targetPosition and totalWeek carry over across
                    // weeks.
                    dailyList.clear()
                    tempDayTypes.clear()
                    aheadPos = -1
                    startPosition = -1
                }
            }
        }
        return RecycleViewData(dataResult, targetPosition)
    }

    /**
     * The reference date is the plan's end time reformatted to yyyyMMdd, or todayDate when the end
     * time is empty. History views pass isFromHistory true, which turns the today highlight off.
     */
    fun buildRecycleDataFromResponse(
        context: Context,
        userTrainingPlanCurrentResponse: Trainingplan.UserTrainingPlanCurrentResponse,
        isFromHistory: Boolean
    ): RecycleViewData {
        var date: String
        val end = userTrainingPlanCurrentResponse.userTrainingPlanCurrent.userTrainingPlanInfo.trainPlan.endTime
        date = if (!TextUtils.isEmpty(end)) {
            dateFormat.format(fullDateFormat.parse(end))
        } else {
            todayDate
        }
        return buildPlanDataWithHighlight(context, date, userTrainingPlanCurrentResponse, !isFromHistory)
    }

    /**
     * Emits loading, then either the built week list together with the raw response, or an error
     * carrying only the message.
     */
    fun loadCurrentPlan(context: Context): LiveData<Resource<PlanDisplayData>> {
        val data = MutableLiveData<Resource<PlanDisplayData>>()
        data.postValue(Resource.loading())
        EzonApi.getCurrentTrainingPlan(context) { code, msg, response ->
            val result = if (code == 0) {
                // The response goes to DeviceTrainingConverter before the list is built from it.
                DeviceTrainingConverter.setupTrainingPlan(response)
                val displayData = buildPlan(context, todayDate, response)
                Resource.success(PlanDisplayData(displayData, response))
            } else {
                Resource.error(msg)
            }
            data.setValue(result)
        }
        return data
    }

    /**
     * Same request as loadCurrentPlan without building the list; on error the response is kept in
     * the Resource.
     */
    fun loadCurrentPlanWithDevice(context: Context): LiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>> {
        val data = MutableLiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>>()
        data.postValue(Resource.loading())
        EzonApi.getCurrentTrainingPlan(context) { code, msg, response ->
            val result = if (code == 0) {
                DeviceTrainingConverter.setupTrainingPlan(response)
                Resource.success(response)
            } else {
                Resource.error(msg, response)
            }
            data.setValue(result)
        }
        return data
    }

    /**
     * With no tag given, the list is requested with Distace_None.
     */
    fun loadPlanList(
        context: Context,
        distanceTagType: Trainingplan.DistanceTagType = Trainingplan.DistanceTagType.Distace_None
    ): LiveData<Resource<Trainingplan.TrainingPlanListResponse>> {
        val data = MutableLiveData<Resource<Trainingplan.TrainingPlanListResponse>>()
        data.postValue(Resource.loading())
        EzonApi.getTrainingPlanList(context, distanceTagType) { code, msg, response ->
            val result = if (code == 0) {
                Resource.success(response)
            } else {
                Resource.error(msg, response)
            }
            data.setValue(result)
        }
        return data
    }

    fun selectTrainingPlan(
        context: Context,
        userTrainingPlanId: Int,
        startDate: Trainingplan.TrainingPlanStartDate,
        needExitCurrentTrainingPlan: Boolean
    ): LiveData<Resource<Trainingplan.UserTrainingPlanSelectResponse>> {
        val data = MutableLiveData<Resource<Trainingplan.UserTrainingPlanSelectResponse>>()
        data.postValue(Resource.loading())
        EzonApi.selectTrainingPlan(context, userTrainingPlanId, startDate, needExitCurrentTrainingPlan) { code, msg, response ->
            val result = if (code == 0 && response.isSuccess) {
                Resource.success(response)
            } else {
                Resource.error(msg)
            }
            data.setValue(result)
        }
        return data
    }

    fun loadPlanMissions(
        context: Context,
        trainingPlan: Trainingplan.TrainingPlan
    ): LiveData<Resource<PlanDisplayData>> {
        val data = MutableLiveData<Resource<PlanDisplayData>>()
        data.postValue(Resource.loading())
        // With id -1 no request is sent and the returned LiveData stays at loading.
        if (trainingPlan.id != -1) {
            EzonApi.getTrainingMissionList(context, trainingPlan.id) { statusCode, msg, response ->
                val result = if (statusCode == 0) {
                    // The plan's mission templates are wrapped into a current-plan response so
                    // buildPlan can lay them out by week.
                    val getPlanResponse = buildCurrentPlanResponse(trainingPlan, response)
                    val displayData = buildPlan(context, todayDate, getPlanResponse)
                    Resource.success(PlanDisplayData(displayData, getPlanResponse))
                } else {
                    Resource.error(msg)
                }
                data.setValue(result)
            }
        }
        return data
    }

    fun loadPlanHistoryList(context: Context): LiveData<Resource<Trainingplan.UserTrainingPlanResponse>> {
        val data = MutableLiveData<Resource<Trainingplan.UserTrainingPlanResponse>>()
        data.postValue(Resource.loading())
        EzonApi.getTrainingPlanHistory(context) { code, msg, response ->
            val result = if (code == 0) {
                Resource.success(response)
            } else {
                Resource.error(msg, response)
            }
            data.setValue(result)
        }
        return data
    }

    fun loadPlanMissionHistory(
        context: Context,
        userTrainingPlanId: Long
    ): LiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>> {
        val data = MutableLiveData<Resource<Trainingplan.UserTrainingPlanCurrentResponse>>()
        data.postValue(Resource.loading())
        EzonApi.getTrainingPlanHistoryMission(context, userTrainingPlanId) { code, msg, response ->
            val result = if (code == 0) {
                // The history plan is rewrapped as the same response type
                // loadCurrentPlanWithDevice returns, which buildRecycleDataFromResponse accepts.
                val getPlanResponse = Trainingplan.UserTrainingPlanCurrentResponse.newBuilder()
                    .setUserTrainingPlanCurrent(response.userTrainingPlanHistory)
                    .build()
                Resource.success(getPlanResponse)
            } else {
                Resource.error(msg)
            }
            data.setValue(result)
        }
        return data
    }

    /**
     * Runs synchronously with no loading state and posts at most seven missions, starting from the
     * first one dated today or later with no completeTime. An empty mission list gives the
     * no_7_day_plan error, and any exception gives an error text formatted with it.
     */
    fun getCurrentWeekMissions(
        userTrainingPlanCurrent: Trainingplan.UserTrainingPlanCurrent
    ): LiveData<Resource<Trainingplan.UserTrainingPlanCurrent>> {
        val data = MutableLiveData<Resource<Trainingplan.UserTrainingPlanCurrent>>()
        try {
            val result = if (userTrainingPlanCurrent.userTrainingMissionListCount > 0) {
                val updatedMissions = mutableListOf<Trainingplan.UserTrainingMission>()
                val today = dateFormat.format(Date())
                val totalCount = userTrainingPlanCurrent.userTrainingMissionListCount
                
                val firstUncompletedIndex = userTrainingPlanCurrent.userTrainingMissionListList.indexOfFirst {
                    // yyyyMMdd strings have a fixed width, so string order matches date order; an
                    // empty missionDate sorts before today and is skipped.
                    it.missionDate >= today && TextUtils.isEmpty(it.completeTime)
                }

                // When no mission qualifies, indexOfFirst gives -1 and the window starts at 0.
                val startIndex = max(firstUncompletedIndex, 0)
                // With 20 missions and the first match at 18, the window is 18 until 20, so two
                // missions.
                val endIndex = min(startIndex + 7, totalCount)
                
                updatedMissions.addAll(userTrainingPlanCurrent.userTrainingMissionListList.subList(startIndex, endIndex))
                
                val filteredPlan = userTrainingPlanCurrent.toBuilder()
                    .clearUserTrainingMissionList()
                    .addAllUserTrainingMissionList(updatedMissions)
                    .build()
                    
                Resource.success(filteredPlan)
            } else {
                Resource.error(LibApplication.getString(R.string.no_7_day_plan))
            }
            data.postValue(result)
        } catch (e: Exception) {
            data.postValue(Resource.error(LibApplication.getFormattedString(R.string.no_7_day_plan_tip, e)))
        }
        return data
    }

    /**
     * Each TrainingMission is wrapped with no missionDate or completeTime, which stay empty as
     * protobuf defaults. buildPlan then treats every day as undated and not completed, so
     * startPosition stays -1 and targetPosition 0.
     */
    private fun buildCurrentPlanResponse(
        trainingPlan: Trainingplan.TrainingPlan,
        response: Trainingplan.TrainingMissionListResponse
    ): Trainingplan.UserTrainingPlanCurrentResponse {
        val missions = mutableListOf<Trainingplan.UserTrainingMission>()
        for (mission in response.trainingMissionListList) {
            missions.add(Trainingplan.UserTrainingMission.newBuilder().setTrainingMission(mission).build())
        }
        val fakePlan = Trainingplan.UserTrainingPlan.newBuilder()
            .setTrainPlan(trainingPlan)
            .build()

        val fakeCurrentPlan = Trainingplan.UserTrainingPlanCurrent.newBuilder()
            .addAllUserTrainingMissionList(missions)
            .setUserTrainingPlanInfo(fakePlan)
            .build()

        val fakeResponse = Trainingplan.UserTrainingPlanCurrentResponse.newBuilder()
            .setUserTrainingPlanCurrent(fakeCurrentPlan)
            .build()
        return fakeResponse
    }

    /**
     * 关闭训练计划
     */
    fun closeTrainingPlan(
        context: Context,
        userTrainingPlanId: Long
    ): LiveData<Resource<Trainingplan.UserTrainingPlanCloseResponse>> {
        // Emits loading, then success or an error with the message.
        val result = MutableLiveData<Resource<Trainingplan.UserTrainingPlanCloseResponse>>()
        result.postValue(Resource.loading())
        EzonApi.closeTrainingPlan(context, userTrainingPlanId) { code, msg, response ->
            val resourceResult = if (code == 0 && response.isSuccess) {
                // Device training data is cleared only after the server reports a successful
                // close.
                DeviceTrainingConverter.clearDeviceTraining()
                Resource.success(response)
            } else {
                Resource.error(msg)
            }
            result.setValue(resourceResult)
        }
        return result
    }

    /**
     * 训练计划展示数据类
     */
    class PlanDisplayData(
        val recycleViewData: RecycleViewData,
        val userTrainingPlanCurrentResponse: Trainingplan.UserTrainingPlanCurrentResponse
    )

    /**
     * The plan type numbers stay private and are readable only through the three getters.
     */
    companion object {
        private const val TYPE_HISTORY = 2
        private const val TYPE_CURRENT = 1
        private const val TYPE_NONE = 0

        val planTypeNone: Int
            get() = TYPE_NONE
        val planTypeHistory: Int
            get() = TYPE_HISTORY
        val planTypeCurrent: Int
            get() = TYPE_CURRENT
    }

    /**
     * schedulingList may be null and is passed to the API unchanged.
     */
    fun fetchPreTrainingPlan(context: Context, schedulingList: List<Boolean>?): LiveData<Resource<Trainingplan.PreTPResponse>> {
        val result = MutableLiveData<Resource<Trainingplan.PreTPResponse>>()

        result.postValue(Resource.loading())

        EzonApi.instance.getPreTrainingPlan(context, schedulingList) { code, msg, data ->
            result.setValue(
                if (code == 0) {
                    Resource.success(data)
                } else {
                    Resource.error(msg, data)
                }
            )
        }

        return result
    }

    fun fetchChallengeStatus(context: Context, challengeStatus: Trainingplan.ChallengeStatus): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()

        result.postValue(Resource.loading())

        // The result is delivered with postValue, which LiveData accepts from any thread.
        EzonApi.instance.updateChallengeStatus(context, challengeStatus) { code, msg, data ->
            result.postValue(
                if (code == 0) {
                    Resource.success(data)
                } else {
                    Resource.error(msg)
                }
            )
        }

        return result
    }

    fun fetchRecommendTrainingPlan(context: Context): LiveData<Resource<Trainingplan.GetRecommendTrainPlanResponse>> {
        val result = MutableLiveData<Resource<Trainingplan.GetRecommendTrainPlanResponse>>()

        result.postValue(Resource.loading())

        EzonApi.instance.getRecommendTrainingPlan(context) { code, msg, data ->
            result.postValue(
                if (code == 0) {
                    // Logs the whole response before handing it on.
                    EZLog.d("getRecommendTrainingPlan result :$data")
                    Resource.success(data)
                } else {
                    Resource.error(msg)
                }
            )
        }

        return result
    }

    fun fetchPlanConfigInfo(context: Context): LiveData<Resource<Trainingplan.GetPlanConfigInfoResponse>> {
        val result = MutableLiveData<Resource<Trainingplan.GetPlanConfigInfoResponse>>()

        result.postValue(Resource.loading())

        EzonApi.instance.getTrainingPlanConfig(context) { code, msg, data ->
            result.setValue(
                if (code == 0) {
                    Resource.success(data)
                } else {
                    Resource.error(msg, data)
                }
            )
        }

        return result
    }

    /**
     * Needs no Context; the data comes through the EZONSystemTotalDataManager singleton and the
     * response is kept on error too.
     */
    fun fetchTotalIndicator(): LiveData<Resource<Movement.UserTotalIndicatorResponse>> {
        val result = MutableLiveData<Resource<Movement.UserTotalIndicatorResponse>>()

        result.postValue(Resource.loading())

        EZONSystemTotalDataManager.getInstance().fetchIndicator { code, msg, data ->
            result.setValue(
                if (code == 0) {
                    Resource.success(data)
                } else {
                    Resource.error(msg, data)
                }
            )
        }

        return result
    }
}
