/*
 * Backs a screen that creates or edits a training camp. It loads an existing camp's detail,
 * fetches the training plans to pick from, checks the form and sends one create-or-update request.
 * Callers pass in group id, cover path and plan id through the setters. setCampId stores the id
 * and starts the detail load, and a campId still at zero makes the commit create a new camp. Each
 * request goes through setupDataSource, whose callback turns the Resource status into the loading
 * indicator, a toast or a posted value for the observe methods.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampDetailResponse
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.protocbuf.entity.Trainingplan.TrainingPlan
import com.zalvelio.sport.archmvvm.entity.TrainingCampEditResult
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.utils.setupDataSource
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager
import com.cyrorio.lib.base.utils.FileUtil
import app.group.TrainingCampRepository

class EzonTeamTraingCampEditViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Zero marks a new camp; validateInput and the success branch of commitTrainingCampInfo both
     * branch on it.
     */
    private var campId = 0L
    private var groupId = 0L
    /**
     * Stays null until setCoverPath is called; while it is null or empty, the request carries no
     * image bytes.
     */
    private var coverPath: String? = null
    private var trainingPlanId = 0L
    private val trainingPlanRepository = TrainingPlanRepository()
    private val trainingCampRepository = TrainingCampRepository()
    /**
     * Also passed as the mediator in commitTrainingCampInfo, though that callback posts only to
     * editResultHolder.
     */
    private val planListHolder = MediatorLiveData<List<TrainingPlan>>()
    private val editResultHolder = MediatorLiveData<TrainingCampEditResult>()
    /**
     * One list reused across loads: it is cleared and refilled on each success, and this same
     * instance is posted.
     */
    private val planList = mutableListOf<TrainingPlan>()
    private val detailHolder = MediatorLiveData<GetTrainingCampDetailResponse>()

    // Resource status: -1 = error, 0 = success, 1 = loading
    private fun refreshTrainingCampDetail() {
        // The source is the preload task found under key 7 and the camp id as a string; the as?
        // cast gives null when that value is not this LiveData type.
        setupDataSource(this.detailHolder, (PreLoaderManager.getPreloadTask(7, this.campId.toString()) as? LiveData<Resource<GetTrainingCampDetailResponse>>)) { _: MediatorLiveData<GetTrainingCampDetailResponse>, res: Resource<GetTrainingCampDetailResponse> ->
            val it = res.status
            when (it) {
                -1 -> {
                    hideLoading()
                    val message = res.message
                    showToast(message ?: LibApplication.getString(R.string.req_error))
                    return@setupDataSource
                }
                1 -> {
                    showLoading()
                    return@setupDataSource
                }
                0 -> {
                    hideLoading()
                    val data = res.data
                    // A success with null data posts nothing and only hides the indicator.
                    data?.let { detailHolder.postValue(it) }
                    return@setupDataSource
                }
                else -> return@setupDataSource
            }
        }
    }

    private fun validateInput(name: String, slogan: String, info: String): Boolean {
        // Cover and plan are required only when creating; editing a camp with a non-zero campId
        // skips both checks.
        if (campId == 0L) {
            if (coverPath == null) {
                showToast(LibApplication.getString(R.string.training_camp_pic_tip))
                return false
            }
            if (trainingPlanId == 0L) {
                showToast(LibApplication.getString(R.string.training_camp_plan_tip))
                return false
            }

        }
        // Stays 0 when every field passes; otherwise it holds the tip for the first failing check,
        // so a 21-character name with an empty slogan shows only the name-length tip.
        var tip = 0
        if (TextUtils.isEmpty(name)) {
            tip = R.string.training_camp_name_tip
        } else if (name.length > 20) {
            tip = R.string.training_camp_name_char
        } else if (TextUtils.isEmpty(slogan)) {
            tip = R.string.training_camp_slogen
        } else if (TextUtils.isEmpty(info)) {
            tip = R.string.training_camp_des
        }
        if (tip == 0) {
            return true
        }
        showToast(LibApplication.getString(tip))
        return false
    }

    fun commitTrainingCampInfo(name: String, slogan: String, info: String) {
        if (!validateInput(name, slogan, info)) {
            return
        }
        val builder = TrainingCamp.TrainingCampCreateOrUpdateRequest.newBuilder()
        builder.setEzonGroupId(groupId).setCampName(name).setTrainingCampId(campId).setTrainingPlanId(
            trainingPlanId
        ).setSlogan(slogan).setDescText(info)
        if (!TextUtils.isEmpty(coverPath)) {
            // Reads the whole file into memory and copies it into a ByteString for the request.
            builder.setData(ByteString.copyFrom(FileUtil.readDataFromSDCard(coverPath)))
        }

        // The same request creates or updates: campId 0 asks the server to create, any other id
        // updates that camp.
        setupDataSource(planListHolder, trainingCampRepository.createOrUpdateCamp(getApplication(), builder.build())) { _: MediatorLiveData<List<TrainingPlan>>, res: Resource<TrainingCamp.TrainingCampCreateOrUpdateResponse> ->
            when (res.status) {
                Resource.ERROR -> {
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
                Resource.LOADING -> {
                    // Returns early, so hideLoading at the end of the callback is not reached
                    // while loading.
                    showLoading("")
                    return@setupDataSource
                }
                Resource.SUCCESS -> {
                    res.data?.let {
                        // Carries the server's new camp id only on create; an update reports 0
                        // instead.
                        editResultHolder.postValue(
                            TrainingCampEditResult(true, if (campId == 0L) it.trainingCampId else 0L)
                        )
                        var text = 0
                        if (campId == 0L) {
                            text = R.string.training_camp_create
                        } else {
                            text = R.string.training_camp_updated
                        }
                        showToast(LibApplication.getString(text))
                        // Tells listeners on this channel to reload camp data after a successful
                        // save.
                        LiveDataEventBus.getInstanceLazy().getDefaultChannel("EzonTrainingCampRefreshEventChannel").post(
                            LiveDataEventData("EVENT_BUS_KEY_REFRESH_TRAINING_CAMP")
                        )
                    }
                }
                else -> return@setupDataSource
            }
            // Reached after ERROR and SUCCESS, hiding the indicator shown during LOADING.
            hideLoading()
        }
    }

    fun observeEditResult(): LiveData<TrainingCampEditResult> {
        return asLiveData(editResultHolder)
    }

    fun observeDetail(): LiveData<TrainingCamp.GetTrainingCampDetailResponse> {
        return asLiveData(detailHolder)
    }

    fun observePlanList(): LiveData<List<TrainingPlan>> {
        return asLiveData(planListHolder)
    }

    fun setCampId(trainingCampId: Long) {
        // campId is assigned first because the detail lookup keys on it.
        campId = trainingCampId
        refreshTrainingCampDetail()
    }

    fun refreshTrainingPlanList() {
        setupDataSource(planListHolder, trainingPlanRepository.loadPlanList(this.getApplication())) { _: MediatorLiveData<List<TrainingPlan>>, res: Resource<Trainingplan.TrainingPlanListResponse> ->
            when (res.status) {
                Resource.ERROR -> {
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
                Resource.LOADING -> {
                    showLoading("")
                    return@setupDataSource
                }
                Resource.SUCCESS -> {
                    // Cleared before the null check, so a success with null data empties the list
                    // without posting anything.
                    planList.clear()
                    res.data?.let {
                        planList.addAll(it.trainingPlanListList)
                        planListHolder.postValue(planList)
                    }
                }
                else -> return@setupDataSource
            }
            hideLoading()
        }
    }

    fun setGroupId(ezonGroupId: Long) {
        groupId = ezonGroupId
    }

    /**
     * Any non-empty path makes the next commit read that file and upload its bytes.
     */
    fun setCoverPath(newPath: String) {
        coverPath = newPath
    }

    fun setTrainingPlanId(trainingPlanId: Long) {
        this.trainingPlanId = trainingPlanId
    }
}
