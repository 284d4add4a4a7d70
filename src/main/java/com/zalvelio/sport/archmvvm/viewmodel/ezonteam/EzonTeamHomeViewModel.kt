/*
 * Backs a team home screen. It loads group details, the user's own groups, race lists and several
 * leaderboards through two repositories, and it exposes each result as read-only LiveData.
 * setGroupAndJoinRace stores the group and an optional race to join, then fetches the group
 * detail. That fetch fills applyId and the role, and it can start the member leaderboards and the
 * race list. When the race list loads, it uses joinRaceId to open the race, apply to the group or
 * report a pending check. Leaderboard responses are cached by board name, and only the board
 * chosen through showLeaderBoard is published.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.group.EzonGroupRepository
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupCancelApplyResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupExitResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupInfo
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMineListResponse
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupRole
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.Race.EzonUsageScenarios
import com.zalvelio.sport.archmvvm.entity.LeaderBoardResponseStruct
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * Every network call goes through installOnceDataSource with a target LiveData and a callback that
 * branches on the Resource status: LOADING, SUCCESS or ERROR.
 */
class EzonTeamHomeViewModel(application: Application) : BaseViewModel(application) {
    private val teamRepository = EzonGroupRepository()
    private val thumbRepository = RaceRepository()
    private val raceListLiveData = MediatorLiveData<List<Race.RaceInfo>>()
    private val ezonGroupDetailLiveData = MediatorLiveData<EzonGroupInfo>()
    private val cancelApplyLiveData = MediatorLiveData<EzonGroupCancelApplyResponse>()
    private val mineLiveData = MediatorLiveData<EzonGroupMineListResponse>()
    private val exitLiveData = MediatorLiveData<EzonGroupExitResponse>()
    private val roleLiveData = MediatorLiveData<EzonGroupRole>()
    private val selectedRaceLiveData = MediatorLiveData<Race.RaceInfo>()
    /**
     * A non-zero value means a race join is pending; refreshRaceList or a successful cancel resets
     * it to 0.
     */
    private var joinRaceId:Long = 0
    /**
     * Set by loadTrainingCampLeaderBoards and read by likeMaraPost, so thumbs sent before any camp
     * load carry 0.
     */
    private var trainingCampId:Long = 0
    val selectedRaceData: LiveData<Race.RaceInfo>
        get() = selectedRaceLiveData.asLiveData()
    val raceListData: LiveData<List<Race.RaceInfo>>
        get() = raceListLiveData.asLiveData()

    /**
     * Sends a thumb-up for one leaderboard row, then reloads the camp boards so the new thumb
     * state shows.
     */
    fun likeMaraPost(type:String, leaderBoard:EzonGroup.Leaderboard){
        // A non-empty col4 is parsed as an existing thumb-up id and is the only field sent;
        // otherwise a training-camp thumb is built for the row's user.
        val request = if(!TextUtils.isEmpty(leaderBoard.col4)){
            Race.UpdateThumbRequest.newBuilder().setUserThumbUpId(NumberUtils.getLong(leaderBoard.col4))
        }else{
            Race.UpdateThumbRequest.newBuilder().setEventType(Race.ThumbUpEventType.event_Training_camp_leader_board).setIsThumbed(true).setRaceRunnerThought(trainingCampId).setTargetUserId(leaderBoard.id)
        }.build()
        installOnceDataSource(toastData, thumbRepository.updateThumb(getApplication(), request)) { _, it ->
            when (it.status) {
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    loadTrainingCampLeaderBoards(trainingCampId)
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message?:LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Holds the latest response for each board name; a LinkedHashMap keeps the order in which
     * names were first stored.
     */
    private val leaderBoardMap: MutableMap<String, LeaderBoardResponseStruct> = LinkedHashMap()
    val leaderBoardData: LiveData<LeaderBoardResponseStruct>
        get() = leaderBoardLiveData.asLiveData()
    private val leaderBoardLiveData = MediatorLiveData<LeaderBoardResponseStruct>()
    private val secondaryLeaderBoardLiveData = MediatorLiveData<LeaderBoardResponseStruct>()

    /**
     * All three requests use one limit string built as the group prefix plus the id, so group 42
     * gives the prefix followed by "42".
     */
    fun loadGroupUserLeaderBoards(groupId: Long) {
        loadLeaderboardList(LeaderBoardResponseStruct.LB_Group_User_Vdot_Month, LeaderBoardResponseStruct.LIMIT_CONDITION_EZON_GROUP + groupId,0)
        loadLeaderboardList(LeaderBoardResponseStruct.LB_Group_User_Month, LeaderBoardResponseStruct.LIMIT_CONDITION_EZON_GROUP + groupId,0)
        loadLeaderboardList(LeaderBoardResponseStruct.LB_Group_User_Week, LeaderBoardResponseStruct.LIMIT_CONDITION_EZON_GROUP + groupId,0)
    }

    fun loadGroupSignLeaderBoard(groupId: Long) {
        loadLeaderboardList(LeaderBoardResponseStruct.LB_EzonGroup_sign, LeaderBoardResponseStruct.LIMIT_CONDITION_EZON_GROUP + groupId, 0)
    }

    /**
     * Group-level boards have no limit condition; the month board passes position -1 while every
     * other shown call passes 0.
     */
    private fun loadGroupLeaderboards() {
        loadLeaderboardList(LeaderBoardResponseStruct.LB_Group_Week, "", 0)
        loadLeaderboardList(LeaderBoardResponseStruct.LB_Group_Month, "", -1)
    }

    /**
     * Stores the camp id before loading, so a later likeMaraPost can target the same camp.
     */
    fun loadTrainingCampLeaderBoards(trainingCampId: Long) {
        this.trainingCampId = trainingCampId
        loadLeaderboardList(LeaderBoardResponseStruct.LB_Training_Camp_User_Vdot_Month, LeaderBoardResponseStruct.LIMIT_CONDITION_TRAINING_CAMP + trainingCampId, 0)
        loadLeaderboardList(LeaderBoardResponseStruct.LB_Training_Camp_User_Month, LeaderBoardResponseStruct.LIMIT_CONDITION_TRAINING_CAMP + trainingCampId, 0)
        loadLeaderboardList(LeaderBoardResponseStruct.LB_Training_Camp_User_Week, LeaderBoardResponseStruct.LIMIT_CONDITION_TRAINING_CAMP + trainingCampId, 0)
    }

    /**
     * Reloads the group last set by setGroupAndJoinRace; before that call currentGroupId is -1.
     */
    fun refreshCurrentGroup(loadOtherData: Boolean = true) {
        ezonGroupDetail(currentGroupId, loadOtherData)
    }

    /**
     * The response is always cached under lb_name. It is published only if that name is the board
     * currently chosen in messageLiveData.
     */
    private fun loadLeaderboardList(lb_name: String, limit_conditions: String, position: Int) {
        installOnceDataSource(leaderBoardLiveData,
            teamRepository.getLeaderboard(getApplication(), lb_name, limit_conditions, position)) { _, it ->
            when (it.status) {
                Resource.LOADING -> {
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    leaderBoardMap[lb_name] = it.data!!
                    // Several boards load at once. For example, if LB_Group_User_Week is chosen,
                    // only its response is posted, and the month boards wait in the map until
                    // showLeaderBoard selects them.
                    val key: String? = messageLiveData.value
                    if (key != null && key == lb_name) {
                        leaderBoardLiveData.postValue(leaderBoardMap[key])
                    }
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message?:LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Holds the name of the board the screen currently shows; loadLeaderboardList compares each
     * response's name against it.
     */
    private val messageLiveData = MutableLiveData<String>()
    val messageData: LiveData<String>
        get() = messageLiveData.asLiveData()

    /**
     * Records the choice first, so a response arriving later is posted. If the board is already
     * cached, it is posted at once without a request.
     */
    fun showLeaderBoard(type: String) {
        messageLiveData.value = type
        if (leaderBoardMap[type] != null) {
            leaderBoardLiveData.postValue(leaderBoardMap[type])
        }
    }

    /**
     * The race is forwarded only for a member role, with the role taken from the loaded group
     * detail.
     */
    fun selectRace(raceInfo: Race.RaceInfo) {
        if (checkTeamMember()) {
            raceSelectLiveData.postValue(RaceSelection(raceInfo, ezonGroupDetailLiveData.value!!.ezonGroupRoleId))
        }
    }

    /**
     * needLoading only controls the loading indicator. Errors are always shown as a toast.
     */
    fun refreshRaceList(groupId: Long, usageScenarios:EzonUsageScenarios, needLoading:Boolean = false) {
         installOnceDataSource(raceListLiveData,
            teamRepository.getRaceListByGroup(getApplication(), groupId, usageScenarios)) { _, it ->
                when (it.status) {
                    Resource.LOADING -> {
                        if(needLoading){ showLoading() }
                    }
                    Resource.SUCCESS -> {
                        if(needLoading){ hideLoading() }
                        raceListLiveData.postValue(it.data?.raceList)
                        // Join handling runs only while a race id is pending. Its steps are: find
                        // the race, check that the detail is loaded, and then open the race, apply
                        // or report that the application is waiting.
                        if (joinRaceId != 0L) {
                            // If the pending race is not in the list, a toast is shown and
                            // joinRaceId stays set.
                            val raceInfo: Race.RaceInfo = it.data?.raceList?.firstOrNull(fun(info: Race.RaceInfo): Boolean {
                                return info.raceId == joinRaceId
                            }) ?:let {
                                showToast(LibApplication.getString(R.string.run_team_qr_code_wrong))
                                return@installOnceDataSource
                            }

                            // Without a loaded group detail, nothing further happens and
                            // joinRaceId is kept for a later refresh.
                            val value = ezonGroupDetailLiveData.value ?: return@installOnceDataSource
                            // When the user already belongs to this group, the pending id is
                            // cleared and the race is published for the screen to open.
                            if (value.myEzonGroupId == groupId) {
                                joinRaceId = 0
                                // 可以直接进入
                                selectedRaceLiveData.postValue(raceInfo)
                                return@installOnceDataSource
                            }
                            // 加入下一个需要验证的团
                            if (value.userEzonGroupId == 0L || value.userEzonGroupId != groupId) {
                                // Applies when userEzonGroupId is 0 or differs from this group.
                                // joinRaceId stays set, so ezonGroupApplyToJoin suppresses its
                                // success toast.
                                ezonGroupApplyToJoin(groupId)
                                return@installOnceDataSource
                            }
                            // Reached when userEzonGroupId equals this group, so the join attempt
                            // ends with a waiting-for-check message.
                            joinRaceId = 0
                            showToast(LibApplication.getString(R.string.run_team_check_waiting))
                        }
                    }
                    Resource.ERROR -> {
                        if(needLoading){ hideLoading() }
                        showToast(it.message?:LibApplication.getString(R.string.req_error))
                    }
                }
            }
    }

    /**
     * Requests to join a group and then broadcasts a refresh event carrying the group id.
     */
    fun ezonGroupApplyToJoin(groupId: Long) {
        installOnceDataSource(toastData, teamRepository.applyEzonGroup(getApplication(), groupId)) { _, it ->
            when (it.status) {
                Resource.LOADING -> {
                    showLoading("")
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    val response = it.data ?: return@installOnceDataSource
                    // On success the returned id becomes applyId for later cancel or exit. The
                    // success toast is shown only when no race join is pending.
                    if (response.isSuccess) {
                        applyId = response.userEzonGroupId
                        if (joinRaceId==0L) {
                            showToast(response.message)
                        }
                    } else if (!response.isShowPopupWindow) {
                        showToast(response.message)
                    }
                    // The event is posted after any response that has data, whether it succeeded
                    // or not.
                    LiveDataEventBus.instance.getDefaultChannel("EzonTeamRefreshEventChannel")
                        .post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID", groupId))
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message?:LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Stays -1 until setGroupAndJoinRace runs; ezonGroupExit's event also carries this value.
     */
    var currentGroupId:Long = -1
        private set
    /**
     * -1 means unknown. The value comes from the group detail or a successful apply, and both
     * cancel and exit require it.
     */
    private var applyId:Long = -1

    /**
     * Cancels the pending application named by applyId; the raw response is also published through
     * cancelApplyData.
     */
    fun ezonGroupCancelJoinApply() {
        if (applyId == -1L) {
            showToast(LibApplication.getString(R.string.run_team_apply_id_wrong))
            return
        }
        installOnceDataSource(cancelApplyLiveData, teamRepository.cancelEzonGroupApply(getApplication(), applyId)) { _, it ->
            when (it.status) {
                Resource.LOADING -> {
                    showLoading("")
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    cancelApplyLiveData.postValue(it.data)
                    // A successful cancel drops any pending race join so later race-list loads
                    // stop acting on it.
                    if (it.data!!.isSuccess) {
                        joinRaceId = 0L
                        showToast(LibApplication.getString(R.string.run_team_apply_has_t))
                    } else {
                        showToast(it.data!!.message?: LibApplication.getString(R.string.req_error))
                    }
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Uses applyId as the membership id to leave, and stops with a toast while it is still -1.
     */
    fun ezonGroupExit() {
        if (applyId == -1L) {
            showToast(LibApplication.getString(R.string.run_team_apply_id_t))
            return
        }
        installOnceDataSource(exitLiveData, teamRepository.exitEzonGroup(getApplication(), applyId)) { _, it ->
            when (it.status) {
                Resource.LOADING -> {
                    showLoading("")
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    // The server message is shown, then listeners on the refresh channel get the
                    // exit event before exitData is updated.
                    showToast(it.data!!.message)
                    LiveDataEventBus.instance.getDefaultChannel("EzonTeamRefreshEventChannel")
                        .post(LiveDataEventData("EVENT_BUS_KEY_EZON_TEAM_EXIT", currentGroupId))
                    exitLiveData.postValue(it.data)
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message?:LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    val ezonGroupDetailData: LiveData<EzonGroupInfo>
        get() = ezonGroupDetailLiveData.asLiveData()
    val exitData: LiveData<EzonGroupExitResponse>
        get() = exitLiveData.asLiveData()
    val mineData: LiveData<EzonGroupMineListResponse>
        get() = mineLiveData.asLiveData()
    val roleData: LiveData<EzonGroupRole>
        get() = roleLiveData.asLiveData()
    val cancelApplyData: LiveData<EzonGroupCancelApplyResponse>
        get() = cancelApplyLiveData.asLiveData()
    /**
     * 活动或赛事详情
     */
    private val raceSelectLiveData = MediatorLiveData<RaceSelection>()
    val raceSelectData: LiveData<RaceSelection>
        get() = raceSelectLiveData.asLiveData()

    /**
     * Publishes the detail and its role and refreshes applyId from the detail's userEzonGroupId.
     */
    private fun ezonGroupDetail(groupId: Long, loadOtherData: Boolean) {
        installOnceDataSource(ezonGroupDetailLiveData, teamRepository.getEzonGroupDetail(getApplication(), groupId)) { _, it ->
            when (it.status) {
                Resource.LOADING -> {
                    showLoading("")
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    val response = it.data ?: return@installOnceDataSource
                    ezonGroupDetailLiveData.postValue(response.ezonGroupInfo)
                    applyId = response.ezonGroupInfo.userEzonGroupId
                    roleLiveData.postValue(response.ezonGroupInfo.ezonGroupRoleId)
                    // The race list starts only after the detail is posted, because its join
                    // handling reads the detail value.
                    if (loadOtherData ) {
                        loadGroupUserLeaderBoards(groupId)
                        refreshRaceList(groupId, EzonUsageScenarios.USAGE_EZON_GROUP)
                    }
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message?:LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Order matters: the group id and pending race must be stored before the refresh, because the
     * detail and race-list callbacks read them.
     */
    fun setGroupAndJoinRace(groupId:Long, joinRaceId:Long = 0L, loadOtherData: Boolean = true) {
        this.currentGroupId = groupId
        this.joinRaceId = joinRaceId
        refreshCurrentGroup(loadOtherData)
    }

    /**
     * The first flag drives the separate loading and loaded states. The second flag decides
     * whether the group week and month boards load after the list arrives.
     */
    fun ezonGroupMine(needEzonGroupMineLoading:Boolean = true, needLoadEzonTeamData:Boolean = true){
        installOnceDataSource(mineLiveData, teamRepository.getEzonGroupMineList(getApplication())){ _, it ->
            when (it.status) {
                Resource.LOADING -> {
                    // The loading indicator is shown whatever the flag says; only the extra state
                    // LiveData depend on it.
                    if (needEzonGroupMineLoading) {
                        loadingState.postValue(true)
                    }
                    showLoading("")
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    if (needEzonGroupMineLoading) {
                        loadingState.postValue(false)
                        loadedState.postValue(true)
                    }
                    mineLiveData.postValue(it.data)
                    // Group boards are fetched only after the user's group list arrives
                    // successfully.
                    if (needLoadEzonTeamData) {
                        loadGroupLeaderboards()
                    }
                }
                // Errors here only reset the state flags and hide loading; no toast is shown.
                Resource.ERROR -> {
                    if (needEzonGroupMineLoading) {
                        loadingState.postValue(false)
                        loadedState.postValue(false)
                    }
                    hideLoading()
                }
            }
        }
    }

    /**
     * Expects the role to have been posted by a successful ezonGroupDetail; the check reads
     * roleLiveData.value directly.
     */
    private fun checkTeamMember(): Boolean {
        val ezonGroupRole = roleLiveData.value!!
        // Admin, commander and number roles count as members; any other role gets a not-a-member
        // toast and false.
        if (ezonGroupRole == EzonGroupRole.Ezon_Group_Admin || ezonGroupRole == EzonGroupRole.Ezon_Group_Commander || ezonGroupRole == EzonGroupRole.Ezon_Group_Number) {
            return true
        }
        showToast(LibApplication.getString(R.string.not_team_member))
        return false
    }

    /**
     * Written only by ezonGroupMine when its first flag is true; loadingState goes true on LOADING
     * and false on completion.
     */
    private val loadingState = MediatorLiveData<Boolean>()
    private val loadedState = MediatorLiveData<Boolean>()

    /**
     * Pairs the chosen race with the caller's role; only raceInfo is readable from outside.
     */
    class RaceSelection(val raceInfo: Race.RaceInfo, private val role: EzonGroupRole)

    /**
     * Follows the installOnceDataSource callback shape for a cancel response. After a successful
     * cancel, it applies to joinGroupId.
     */
    internal class EzonGroupCancelAndApplyCallback(private val model: EzonTeamHomeViewModel, private val joinGroupId: Long) :
        Function2<MediatorLiveData<String>, Resource<EzonGroupCancelApplyResponse>, Unit> {
            override operator fun invoke(
                dataSource: MediatorLiveData<String>,
                it: Resource<EzonGroupCancelApplyResponse>
            ) {
                when (it.status) {
                    Resource.LOADING -> {
                        model.showLoading("")
                    }
                    Resource.SUCCESS -> {
                        model.hideLoading()
                        // The cancel message is shown only when no race join is pending;
                        // re-applying happens only if the cancel succeeded.
                        if (model.joinRaceId==0L) {
                            model.showToast(it.data!!.message)
                        }
                        if (it.data!!.isSuccess) {
                            model.ezonGroupApplyToJoin(joinGroupId)
                        }
                    }
                    Resource.ERROR -> {
                        model.hideLoading()
                        model.showToast(it.message?:LibApplication.getString(R.string.req_error))
                    }
                }
            }
        }
}
