/*
 * Wraps each group and race request sent through EzonApi in a LiveData that reports loading first,
 * then success or error. Every public request method creates a fresh MutableLiveData, sets it to
 * loading, starts the call and returns the LiveData at once. The API callback later passes code,
 * msg and response to a private result method that sets the final state, with code 0 meaning
 * success. The race list path adds a step: its result method picks the nearest race with
 * findNearestRace, which parses start times through the shared dateFormat, and bundles that race
 * with the list in a RaceListResult. Leaderboard results are wrapped together with the board name
 * and the caller's position.
 */
package app.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupApplyResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupCancelApplyResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupDetailResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupExitResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMineListResponse
import com.zalvelio.protocbuf.entity.EzonGroup.LeaderboardRequest
import com.zalvelio.protocbuf.entity.EzonGroup.LeaderboardResponse
import com.zalvelio.protocbuf.entity.Race.EzonUsageScenarios
import com.zalvelio.protocbuf.entity.Race.GetRegRaceMemberListResponse
import com.zalvelio.protocbuf.entity.Race.RaceDetailResponse
import com.zalvelio.protocbuf.entity.Race.RaceInfo
import com.zalvelio.protocbuf.entity.Race.RaceListResponse
import com.zalvelio.protocbuf.entity.Race.RegRaceResponse
import com.zalvelio.sport.archmvvm.entity.LeaderBoardResponseStruct
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.utils.DateUtils
import cn.zalvelio.www.http.EzonApi
import java.util.Date

class EzonGroupRepository {

    companion object

    /**
     * Parses race start times written as fourteen digits with no separators, year down to second;
     * only findNearestRace reads it.
     */
    private val dateFormat = DateUtils.getFormater("yyyyMMddHHmmss")

    /**
     * This handler and every one down to onEzonGroupMineListResult follow one rule: code 0 gives
     * success carrying the response, which may be null, and any other code gives an error whose
     * msg must be non-null because msg!! throws otherwise. Each writes through value, which
     * LiveData accepts only on the main thread, so EzonApi must deliver these callbacks there.
     */
    private fun onRaceDetailResult(raceDetailLiveData: MutableLiveData<Resource<RaceDetailResponse>>, code: Int, msg: String?, response: RaceDetailResponse?) {
        raceDetailLiveData.value = if (code == 0) Resource.success(response) else Resource.error(msg!!)
    }

    private fun onRegRaceMembersResult(raceRegLiveData: MutableLiveData<Resource<GetRegRaceMemberListResponse>>, code: Int, msg: String?, response: GetRegRaceMemberListResponse?) {
        raceRegLiveData.value = if (code == 0) Resource.success(response) else Resource.error(msg!!)
    }

    private fun onRegRaceResult(raceRegLiveData: MutableLiveData<Resource<RegRaceResponse>>, code: Int, msg: String?, response: RegRaceResponse?) {
        raceRegLiveData.value = if (code == 0) Resource.success(response) else Resource.error(msg!!)
    }

    private fun onEzonGroupApplyResult(ezonGroupAppLiveData: MutableLiveData<Resource<EzonGroupApplyResponse>>, code: Int, msg: String?, response: EzonGroupApplyResponse?) {
        ezonGroupAppLiveData.value = if (code == 0) Resource.success(response) else Resource.error(msg!!)
    }

    private fun onEzonGroupCancelApplyResult(ezonGroupAppLiveData: MutableLiveData<Resource<EzonGroupCancelApplyResponse>>, code: Int, msg: String?, response: EzonGroupCancelApplyResponse?) {
        ezonGroupAppLiveData.value = if (code == 0) Resource.success(response) else Resource.error(msg!!)
    }

    private fun onEzonGroupDetailResult(ezonGroupDetailLiveData: MutableLiveData<Resource<EzonGroupDetailResponse>>, code: Int, msg: String?, response: EzonGroupDetailResponse?) {
        ezonGroupDetailLiveData.value = if (code == 0) Resource.success(response) else Resource.error(msg!!)
    }

    private fun onEzonGroupExitResult(ezonGroupExitLiveData: MutableLiveData<Resource<EzonGroupExitResponse>>, code: Int, msg: String?, response: EzonGroupExitResponse?) {
        ezonGroupExitLiveData.value = if (code == 0) Resource.success(response) else Resource.error(msg!!)
    }

    private fun onEzonGroupMineListResult(ezonGroupMineLiveData: MutableLiveData<Resource<EzonGroupMineListResponse>>, code: Int, msg: String?, response: EzonGroupMineListResponse?) {
        ezonGroupMineLiveData.value = if (code == 0) Resource.success(response) else Resource.error(msg!!)
    }

    /**
     * Pairs the whole race list with the race findNearestRace chose from it; after a failed
     * request the list is empty and the chosen race is null.
     */
    class RaceListResult {
        val raceList: List<RaceInfo>
        private val raceInfo: RaceInfo?

        constructor(raceList: List<RaceInfo>, raceInfo: RaceInfo?) {
            this.raceList = raceList
            this.raceInfo = raceInfo
        }

    }

    fun getRegRaceMembers(context: Context, raceId: Long): LiveData<Resource<GetRegRaceMemberListResponse>> {
        val raceRegLiveData = MutableLiveData<Resource<GetRegRaceMemberListResponse>>()
        // Loading is set before the request starts, so an observer of the returned LiveData sees
        // it first and the callback's success or error replaces it later; the other request
        // methods follow the same order.
        raceRegLiveData.value = Resource.loading(null)
        EzonApi.getRegRaceMemberList(context, raceId) { code, msg, response -> onRegRaceMembersResult(raceRegLiveData, code, msg, response) }
        return raceRegLiveData
    }

    fun getRegRace(context: Context, raceId: Int): LiveData<Resource<RegRaceResponse>> {
        val raceRegLiveData = MutableLiveData<Resource<RegRaceResponse>>()
        raceRegLiveData.value = Resource.loading(null)
        EzonApi.regRace(context, raceId) { code, msg, response -> onRegRaceResult(raceRegLiveData, code, msg, response) }
        return raceRegLiveData
    }

    fun applyEzonGroup(context: Context, ezonGroupId: Long): LiveData<Resource<EzonGroupApplyResponse>> {
        val ezonGroupAppLiveData = MutableLiveData<Resource<EzonGroupApplyResponse>>()
        ezonGroupAppLiveData.value = Resource.loading(null)
            EzonApi.applyEzonGroup(context, ezonGroupId) { code, msg, response -> onEzonGroupApplyResult(ezonGroupAppLiveData, code, msg, response) }
        return ezonGroupAppLiveData
    }

    fun cancelEzonGroupApply(context: Context, ezonGroupId: Long): LiveData<Resource<EzonGroupCancelApplyResponse>> {
        val ezonGroupAppLiveData = MutableLiveData<Resource<EzonGroupCancelApplyResponse>>()
        ezonGroupAppLiveData.value = Resource.loading(null)
        EzonApi.cancelGroupApply(context, ezonGroupId) { code, msg, response -> onEzonGroupCancelApplyResult(ezonGroupAppLiveData, code, msg, response) }
        return ezonGroupAppLiveData
    }

    fun getEzonGroupDetail(context: Context, ezonGroupId: Long): LiveData<Resource<EzonGroupDetailResponse>> {
        val ezonGroupDetailLiveData = MutableLiveData<Resource<EzonGroupDetailResponse>>()
        ezonGroupDetailLiveData.value = Resource.loading(null)
        EzonApi.getEzonGroupDetail(context, ezonGroupId) { code, msg, response -> onEzonGroupDetailResult(ezonGroupDetailLiveData, code, msg, response) }
        return ezonGroupDetailLiveData
    }

    fun exitEzonGroup(context: Context, ezonGroupId: Long): LiveData<Resource<EzonGroupExitResponse>> {
        val ezonGroupExitLiveData = MutableLiveData<Resource<EzonGroupExitResponse>>()
        ezonGroupExitLiveData.value = Resource.loading(null)
        EzonApi.exitEzonGroup(context, ezonGroupId) { code, msg, response -> onEzonGroupExitResult(ezonGroupExitLiveData, code, msg, response) }
        return ezonGroupExitLiveData
    }

    fun getEzonGroupMineList(context: Context): LiveData<Resource<EzonGroupMineListResponse>> {
        val ezonGroupMineListLiveData = MutableLiveData<Resource<EzonGroupMineListResponse>>()
        ezonGroupMineListLiveData.value = Resource.loading(null)
        EzonApi.getEzonGroupMine(context) { code, msg, response -> onEzonGroupMineListResult(ezonGroupMineListLiveData, code, msg, response) }
        return ezonGroupMineListLiveData
    }

    /**
     * 优先选出最近一场未开始的活动，没有则选出最近开始过的活动
     */
    fun findNearestRace(raceList: List<RaceInfo>): RaceInfo? {
        // Returns null for an empty list; otherwise the first element is always picked, since min
        // is still MAX_VALUE, so index always names a real race. Example, with starts relative to
        // now of -3h, -1h, +2h, +30m: -3h is taken, -1h replaces it as the later past race, +2h
        // replaces a past pick, +30m replaces +2h as the nearer future race, and index ends at 3.
        var selectedItem: RaceInfo? = null
        if (raceList.isNotEmpty()) {
            val current = Date()
            // min is the picked race's start minus now, in milliseconds: positive for a future
            // race, zero or negative for a past one, MAX_VALUE while nothing is picked.
            var min = Long.MAX_VALUE
            var index = 0
            for ((i, raceInfo) in raceList.withIndex()) {
                val d = dateFormat.parse(raceInfo.raceStartTime)
                // The difference is in milliseconds, as both operands come from Date.time.
                val diffSeconds = d.time - current.time
                if (d.after(current)) {
                    when {
                        // min * 0L is 0, so this branch fires when the current pick is a past
                        // race, and any future race then replaces it.
                        min < (min * 0L) -> {
                            index = i
                            min = diffSeconds
                        }
                        // The strict comparison keeps the earlier list entry when two future races
                        // start at the same instant.
                        min > diffSeconds -> {
                            // 找出距离当前时间最近的未开始活动
                            index = i
                            min = diffSeconds
                        }
                    }
                } else {
                    // A past race is taken only when nothing is picked yet or the pick is an older
                    // past race; a future pick is never displaced here, since its positive min
                    // cannot be below a diffSeconds that is at most zero. A start exactly equal to
                    // now lands in this branch.
                    if (min == java.lang.Long.MAX_VALUE || min < diffSeconds) {
                        index = i
                        min = diffSeconds
                    }
                }
            }
            selectedItem = raceList[index]
        }
        return selectedItem
    }


    fun getLeaderboard(context: Context, lb_name: String, limit_conditions: String, position: Int): LiveData<Resource<LeaderBoardResponseStruct>> {
        // Only the board name and limit conditions travel to the server; position stays local.
        val request = LeaderboardRequest.newBuilder()
            .setLbName(lb_name).setLimitConditions(limit_conditions).build()
        val leaderBoardLiveData = MutableLiveData<Resource<LeaderBoardResponseStruct>>()
        leaderBoardLiveData.value = Resource.loading(null)
        // lbName and position are passed through to the callback, so the result holds the same
        // values this request was built with.
        EzonApi.getLeaderboard(context, request) { code, msg, response -> onLeaderboardResult(lb_name, position, leaderBoardLiveData, code, msg, response) }
        return leaderBoardLiveData
    }

    private fun onLeaderboardResult(lbName: String, position: Int, leaderBoardLiveData: MutableLiveData<Resource<LeaderBoardResponseStruct>>, code: Int, msg: String?, response: LeaderboardResponse?) {
        // On success the response must be non-null, since response!! throws otherwise, and it is
        // wrapped with the name and position instead of being passed on bare.
        leaderBoardLiveData.value = if (code == 0) Resource.success(LeaderBoardResponseStruct(lbName, response!!, position)) else Resource.error(msg!!)
    }

    private fun onRaceListResult(raceLiveData: MutableLiveData<Resource<RaceListResult>>, code: Int, msg: String?, response: RaceListResponse?) {
        if (code == 0) {
            // The nearest race is chosen from the same list that is delivered, so the chosen race
            // is always one of its elements.
            val raceList = response!!.raceListList
            val raceInfo = findNearestRace(response.raceListList)
            raceLiveData.value = Resource.success(RaceListResult(raceList, raceInfo))
        } else {
            // On failure an empty list still goes through findNearestRace, which returns null, so
            // observers receive a RaceListResult with the error instead of nothing.
            val raceList = emptyList<RaceInfo>()
            val raceInfo = findNearestRace(raceList)
            raceLiveData.value = Resource.error(msg!!, RaceListResult(raceList, raceInfo))
        }
    }

    /**
     * 按群组和使用场景获取活动列表，并选出最近的活动
     */
    fun getRaceListByGroup(context: Context, groupId: Long, usageScenarios: EzonUsageScenarios): LiveData<Resource<RaceListResult>> {
        val raceLiveData = MutableLiveData<Resource<RaceListResult>>()
        raceLiveData.value = Resource.loading(null)
        // Unlike the other request methods, the callback here does extra work beyond wrapping: it
        // parses every start time in the list before the success is set.
        EzonApi.getRaceList(context, groupId, usageScenarios) { code, msg, response -> onRaceListResult(raceLiveData, code, msg, response) }
        return raceLiveData
    }

    fun getRaceDetail(context: Context, raceId: Long): LiveData<Resource<RaceDetailResponse>> {
        val raceDetailLiveData = MutableLiveData<Resource<RaceDetailResponse>>()
        raceDetailLiveData.value = Resource.loading(null)
        EzonApi.getRaceDetail(context, raceId) { code, msg, response -> onRaceDetailResult(raceDetailLiveData, code, msg, response) }
        return raceDetailLiveData
    }

}
