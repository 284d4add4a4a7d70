/*
 * Backs the team training-camp screens by loading a camp's detail, members, recommended and group
 * camp lists, runner posts, student and own movements and plan progress, and exposing each one as
 * LiveData. Most loads pass a repository or preloader LiveData to a MediatorLiveData through
 * setupDataSource. The callback there toggles the loading indicator, shows a toast on error and
 * publishes the result. currentTrainingCampId is the shared state: one of the setter methods must
 * run before the detail, member or exit calls, or they send 0. A successful detail load fans out
 * into the post, movement and progress loads, and joining and liking then work from the published
 * detail and the cached post list.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.archmvvm.repository.MainRepository
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.utils.setupDataSource
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import com.cyrorio.lib.base.utils.DateUtils
import kotlinx.coroutines.launch
import app.support.MovementConverter
import app.group.TrainingCampRepository
import kotlin.math.min

class EzonTeamTrainingCampViewModel(application: Application) : BaseViewModel(application) {

    private val mainRepository: MainRepository = MainRepository()

    private val trainingCampRepository: TrainingCampRepository = TrainingCampRepository()

    private val raceRepository: RaceRepository = RaceRepository()

    /**
     * Starts at 0 and is written only by setTrainingCampIdAndRefreshMembers,
     * setTrainingCampIdAndRefreshDetail and setTrainingCamp. refreshTrainingCampDetail,
     * refreshTrainingCampMemberList and exitTrainingCamp read it, so calling them before any
     * setter sends 0.
     */
    private var currentTrainingCampId : Long = 0
    /**
     * 退出训练营
     */
    private val exitCampData = MediatorLiveData<Boolean>()

    /**
     * Filled only when the loaded camp is not the user's own camp, and then holds that camp's
     * training summary.
     */
    private val trainingPlanData = MediatorLiveData<Trainingplan.TrainingPlan>()
    /**
     * Gets the response's data, or null when the response has no data field. It is left untouched
     * when the response itself is null.
     */
    private val userTrainPlanProcessData = MediatorLiveData<Trainingplan.GetUserTrainPlanProcessModel>()

    private val campSummariesData = MediatorLiveData<List<TrainingCamp.TrainingCampSummaryModel>>()
    private val joinCampData = MediatorLiveData<TrainingCamp.JoinTrainingCampResponse>()
    private val recommendCampSummaryData = MediatorLiveData<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>()
    private val campDetailData = MediatorLiveData<TrainingCamp.GetTrainingCampDetailResponse>()

    private val mineMovementData = MediatorLiveData<List<SportMovementEntity>>()
    private val studentMovementData = MediatorLiveData<List<SportMovementEntity>>()
    private val runnerThoughtData = MediatorLiveData<List<Race.RunnerThoughtModel>>()

    /**
     * Working copy of the loaded runner posts. loadTrainingCampPost replaces its contents and
     * updateThoughtThumb swaps single entries. Both assign this same list instance to
     * runnerThoughtData, not a copy.
     */
    private val thoughtList = mutableListOf<Race.RunnerThoughtModel>()

    private val campMembersData = MediatorLiveData<List<TrainingCamp.TrainingCampMemberModel>>()

    /**
     * 催促教练或者管理员创建训练营
     */
    private val leaderRemindData = MutableLiveData<Boolean>()

    /**
     * 加载跑步心情列表
     */
    private fun loadTrainingCampPost(trainingCampId: Long) {
        // Requests the four newest posts of the camp, sorted by creation time, with the camp id
        // passed as the race calendar id and without limiting to the current user's posts.
        val request = Race.GetRunnerMienListRequest.newBuilder()
            .setRaceCalenderId(trainingCampId)
            .setIsJustMe(false)
            .setGetSize(4)
            .setSortType(Race.EzonSortableType.create_time)
            .setUpdateTime(0)
            .build()
        val data = raceRepository.fetchRunnerMienList(this.getApplication(), request)
        runnerThoughtData.setupDataSource(data) { _, res ->
            // 状态: 1 加载中, 0 成功, -1 失败
            if (res.status == Resource.SUCCESS && res.data != null) {
                val resp = res.data
                // Clearing before adding keeps only the latest response, so repeated refreshes do
                // not pile up duplicate posts.
                thoughtList.clear()
                thoughtList.addAll(resp!!.thoughtListList)
                runnerThoughtData.value = thoughtList
            }
        }
    }

    /**
     * 加载当前训练计划的完成进度
     */
    private fun loadUserTrainingPlanProcess() {
        val data = mainRepository.getTrainingPlanProcess(getApplication())
        userTrainPlanProcessData.setupDataSource(data) { _, res ->
            if (res.status == Resource.SUCCESS) {
                val model = res.data
                if (model != null) {
                    if (model.hasData()) {
                        userTrainPlanProcessData.value = model.data
                    } else {
                        userTrainPlanProcessData.value = null
                    }
                }
            }
        }
    }

    /**
     * 加载本地的训练
     */
    private fun loadMineTrainingMovement(movementIds: List<Long>) {
        // The lookup runs in viewModelScope, so it is cancelled with the ViewModel. The later
        // value assignment runs on the main dispatcher that viewModelScope uses.
        viewModelScope.launch {
            val entities = trainingCampRepository.findMovementsByIds(movementIds)
            mineMovementData.value = entities
        }
    }

    /**
     * 加载训练营学员的训练
     */
    private fun loadStudentTrainingMovement(trainingCampId: Long) {
        val data = trainingCampRepository.getCampMovements(getApplication(), trainingCampId)
        // One formatter per call is shared by every movement converted from this response. The
        // empty second argument is passed to MovementConverter as it stands.
        val formater = DateUtils.getFormater("yyyyMMddHHmmss")
        studentMovementData.setupDataSource(data) { _, res ->
            if (res.status == Resource.SUCCESS && res.data != null) {
                val resp = res.data!!
                studentMovementData.value = resp.listList.map {
                    MovementConverter.toEntity(formater, "", it)
                }
            }
        }
    }


    /**
     * 设置训练营id 然后刷新成员
     */
    fun setTrainingCampIdAndRefreshMembers(trainingCampId: Long) {
        // The id must be stored first, because refreshTrainingCampMemberList reads the field and
        // takes no parameter.
        currentTrainingCampId = trainingCampId
        refreshTrainingCampMemberList()
    }

    /**
     * 刷新推荐的训练营，根据训练营类型
     */
    fun refreshRecommendTrainingCampList(trainingPlanId: Long) {
        // Looks up the preloaded request under task key 9 and the plan id. The safe cast yields
        // null when the stored task is not a LiveData.
        val preloadTask =
            PreLoaderManager.getPreloadTask(9, trainingPlanId.toString()) as? LiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>
        recommendCampSummaryData.setupDataSource(preloadTask) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    recommendCampSummaryData.value = res.data
                }
                // An error clears the previous result to null. The detail and member loads instead
                // keep their last value.
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                    recommendCampSummaryData.value = null
                }
            }
        }
    }

    /**
     * 刷新训练营详情 和 运动日志
     */
    fun refreshTrainingCampDetail() {
        // Task key 7 with the stored camp id. A success that carries a detail fans out into the
        // post, student, plan and own-movement loads below.
        val preloadTask =
            PreLoaderManager.getPreloadTask(7, currentTrainingCampId.toString()) as? LiveData<Resource<TrainingCamp.GetTrainingCampDetailResponse>>
        campDetailData.setupDataSource(preloadTask) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    val campDetail = res.data
                    if (campDetail != null) {
                        campDetailData.value = campDetail
                        // Posts are reloaded with the trainingCampId from the response rather than
                        // the stored field.
                        loadTrainingCampPost(campDetail!!.trainingCampId)
                        // Student movements are fetched only when the user's group role is
                        // commander or admin.
                        if (campDetail.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Commander || campDetail.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Admin) {
                            loadStudentTrainingMovement(campDetail.trainingCampId)
                        }
                        // When the loaded camp is not the user's current camp, only its plan
                        // summary is shown. For the user's own camp, the user's movements and plan
                        // progress are loaded instead.
                        if (campDetail.trainingCampId != campDetail.myTrainingCampId) {
                            trainingPlanData.value = campDetail!!.trainingSummary
                        } else {
                            // Caps the user's movements at the first ten ids. With 25 ids, min
                            // gives 10 and subList(0, 10) is loaded. With 3 ids, all 3 are loaded.
                            // With none, an empty list is passed.
                            val max = min(10, campDetail.movementIdListList.size)
                            loadMineTrainingMovement(campDetail.movementIdListList.subList(0, max))
                            loadUserTrainingPlanProcess()
                        }
                    }
                }
                Resource.ERROR -> {
                    hideLoading()
                    // On error the previously published detail stays in place, and only a toast is
                    // shown.
                    showToast(res.message ?: LibApplication.getString(R.string.training_camp_join_info))
                }
            }
        }
    }

    /**
     * 刷新团队的训练营列表
     */
    fun refreshTrainingCampList(groupId: Long) {
        // Task key 6 with the group id. There is no LOADING branch, so this list loads without the
        // loading indicator, and errors never hide it.
        val preloadTask = PreLoaderManager.getPreloadTask(6, groupId.toString()) as? LiveData<Resource<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>>
        campSummariesData.setupDataSource(preloadTask) { _, res ->
            when (res.status) {
                Resource.ERROR -> {
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
                Resource.SUCCESS -> {
                    // A success without data publishes a null list.
                    campSummariesData.value = res.data?.trainingCampListList
                }
            }
        }
    }

    /**
     * 刷新训练营成员
     */
    fun refreshTrainingCampMemberList() {
        val preloadTask =
            PreLoaderManager.getPreloadTask(8, currentTrainingCampId.toString()) as? LiveData<Resource<TrainingCamp.GetTrainingCampMembersListResponse>>
        campMembersData.setupDataSource(preloadTask) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    val members = res.data
                    if (members != null) {
                        campMembersData.value = members!!.listList
                    }
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }

            }
        }
    }

    /**
     *  刷新跑步心情
     */
    fun refreshRunnerThoughts() {
        // Does nothing until a camp detail has been published, because the post request needs that
        // detail's camp id.
        val campDetail = campDetailData.value
        if (campDetail != null) {
            loadTrainingCampPost(campDetail!!.trainingCampId)
        }
    }

    /**
     * 催促教练或者管理员创建训练营
     */
    fun remindLeaderCreateTrainingCamp(ezonGroupId: Long,trainingPlanId: Long) {
        val data = trainingCampRepository.checkTrainingPlanInGroup(
            getApplication(),
            ezonGroupId,
            trainingPlanId
        )
        // The result is routed through the inherited toastData rather than a dedicated LiveData.
        // Only the confirmed case also sets leaderRemindData, and nothing here ever sets it back
        // to false.
        toastData.setupDataSource(data) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    // Only an explicit true counts as confirmed. False or null data shows the
                    // other message.
                    if(res.data == true){
                        showToast(res.message ?: LibApplication.getString(R.string.training_camp_lead_info))
                        leaderRemindData.value = true
                    }else{
                        showToast(res.message ?: LibApplication.getString(R.string.training_camp_lead_no))
                    }

                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }

            }
        }
    }

    /**
     * 点赞或取消点赞跑步心情
     */
    fun trainingCampPostLike(thoughtModel: Race.RunnerThoughtModel) {
        val isThumbed = thoughtModel!!.isThumbed
        // An already-liked post is sent with only its existing thumb-up id. Otherwise a new like
        // is built with the event type, the post id and the author's user id.
        val request = if (isThumbed){
            Race.UpdateThumbRequest.newBuilder()
                .setUserThumbUpId(thoughtModel.userThumbUpId)
                .build()
        }else{
            Race.UpdateThumbRequest.newBuilder()
                .setEventType(Race.ThumbUpEventType.event_runner_mien)
                .setIsThumbed(true)
                .setRaceRunnerThought(thoughtModel!!.raceRunnerThought)
                .setTargetUserId(thoughtModel!!.userId)
                .build()
        }
        val data = raceRepository.updateThumb(getApplication(), request)
        toastData.setupDataSource(data) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    // The response's thumb-up id decides the local change. A non-zero id is
                    // treated as a new like, and a missing response or an id of 0 as a removed
                    // like.
                    updateThoughtThumb(thoughtModel!!.raceRunnerThought,res.data?.userThumbUpId ?: 0)
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Rebuilds the matching protobuf entry through its builder and puts it back at the same index.
     * Only the first post with that id changes. If none matches, the list is republished
     * unchanged. Example: a post with 5 thumbs given id 42 becomes liked with 6 thumbs; the same
     * post given 0 becomes unliked with 4 thumbs and id 0.
     */
    fun updateThoughtThumb(raceRunnerThought: Long, userThumbUpId: Long){
        val isAddLike = userThumbUpId != 0L
        for (index in thoughtList.indices){
            val each = thoughtList[index]
            if (each.raceRunnerThought == raceRunnerThought){
                val builder = each.toBuilder().setIsThumbed(isAddLike)
                if(isAddLike){
                    builder.setUserThumbUpId(userThumbUpId)
                    builder.setThumbCount(builder.thumbCount + 1)
                }else{
                    builder.setUserThumbUpId(0)
                    builder.setThumbCount(builder.thumbCount - 1)
                }
                thoughtList[index] = builder.build()
                break
            }
        }
        runnerThoughtData.value = thoughtList
    }

    /**
     * Publishes a detail the caller already has without any request, so joinTrainingCamp can run
     * at once. It does not start the post, movement or progress loads that
     * refreshTrainingCampDetail starts.
     */
    fun setTrainingCamp(trainingCamp: TrainingCamp.GetTrainingCampDetailResponse) {
        currentTrainingCampId = trainingCamp.trainingCampId
        campDetailData.value = trainingCamp
    }

    /**
     * 退出训练营
     */
    fun exitTrainingCamp() {
        // Uses the stored camp id, so a setter must have run first.
        val data = trainingCampRepository.exitCamp(getApplication(), currentTrainingCampId)
        exitCampData.setupDataSource(data) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    // Publishes true only when a response exists and its isSuccess is true. The
                    // refresh event is posted on the shared channel for every SUCCESS status.
                    exitCampData.value = res.data?.isSuccess == true
                    LiveDataEventBus.instance
                        .getDefaultChannel("EzonTrainingCampRefreshEventChannel")
                        .post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_TRAINING_CAMP"))

                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.training_camp_join_info))
                }
            }
        }
    }

    /**
     * Screens observe these LiveData-typed properties, while only this class writes the backing
     * Mediator and Mutable LiveData fields.
     */
    val exitCampLiveData: LiveData<Boolean>
        get() = exitCampData.asLiveData()

    val leaderRemindLiveData: LiveData<Boolean>
        get() = leaderRemindData.asLiveData()

    val campDetailLiveData: LiveData<TrainingCamp.GetTrainingCampDetailResponse>
        get() = campDetailData.asLiveData()

    /**
     * Written only by joinTrainingCamp.
     */
    val joinCampLiveData: LiveData<TrainingCamp.JoinTrainingCampResponse>
        get() = joinCampData.asLiveData()

    val campSummariesLiveData: LiveData<List<TrainingCamp.TrainingCampSummaryModel>>
        get() = campSummariesData.asLiveData()

    val campMembersLiveData: LiveData<List<TrainingCamp.TrainingCampMemberModel>>
        get() = campMembersData.asLiveData()

    val runnerThoughtLiveData: LiveData<List<Race.RunnerThoughtModel>>
        get() = runnerThoughtData.asLiveData()

    val recommendCampSummaryLiveData: LiveData<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>
        get() = recommendCampSummaryData.asLiveData()

    val studentMovementLiveData: LiveData<List<SportMovementEntity>>
        get() = studentMovementData.asLiveData()

    val mineMovementLiveData: LiveData<List<SportMovementEntity>>
        get() = mineMovementData.asLiveData()

    val trainingPlanLiveData: LiveData<Trainingplan.TrainingPlan>
        get() = trainingPlanData.asLiveData()

    val userTrainPlanProcessLiveData: LiveData<Trainingplan.GetUserTrainPlanProcessModel>
        get() = userTrainPlanProcessData.asLiveData()

    /**
     * 加入训练营 先调用刷新详情，获取trainingCampId 然后再调用
     */
    fun joinTrainingCamp() {
        // Joining needs a detail published by refreshTrainingCampDetail or setTrainingCamp, and it
        // uses that detail's camp id rather than currentTrainingCampId. Without a detail, the user
        // is asked to refresh.
        if (campDetailData.value != null) {
            val campdetail = campDetailData.value
            if(campdetail != null) {
                val data = trainingCampRepository.joinCamp(getApplication(), campdetail.trainingCampId)
                joinCampData.setupDataSource(data) { _, res ->
                    when (res.status) {
                        Resource.LOADING -> showLoading()
                        Resource.SUCCESS -> {
                            hideLoading()
                            res.data?.apply {
                                // Only a successful join status broadcasts the refresh event.
                                // Responses with any other status are still published, so the
                                // screen can react to them.
                                if(joinStatus == TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Success){
                                    LiveDataEventBus.instance
                                        .getDefaultChannel("EzonTrainingCampRefreshEventChannel")
                                        .post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_TRAINING_CAMP"))
                                }
                                joinCampData.value = this
                            }
                        }
                        Resource.ERROR -> {
                            hideLoading()
                            showToast(res.message ?: LibApplication.getString(R.string.req_error))
                        }
                    }
                }
            }
        }else{
            showToast(LibApplication.getString(R.string.training_camp_refresh))
        }
    }


    /**
     * Follows the same ordering rule as the members variant: the id is stored before the refresh
     * that reads it.
     */
    fun setTrainingCampIdAndRefreshDetail(trainingCampId: Long) {
        currentTrainingCampId = trainingCampId
        refreshTrainingCampDetail()
    }
}
