/*
 * Keeps the form state for creating or editing a team home page and sends it to the repository.
 * setGroupId loads the existing page into homePageLiveData, and the init block copies each loaded
 * page into locationLiveData, which setLocation can then override. saveTeam merges the typed text
 * and the current location into a builder, validates it, reads the picked picture, keeps the built
 * model in homePage and calls submitForm. cancelJoinGroup cancels an application and, on success,
 * resubmits any homePage already built. Outcomes reach the screen through resultLiveData, and
 * successful saves are also posted on an event-bus channel.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.archmvvm.entity.LocData
import com.zalvelio.sport.archmvvm.entity.LongDataResult
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.FileUtil
import app.group.GroupSettingsRepository
import app.group.EzonGroupRepository

class EzonTeamEditViewModel(application: Application) : BaseViewModel(application) {

    private val groupHomePageRepository = GroupSettingsRepository()
    private val groupApplyRepository = EzonGroupRepository()


    private val homePageLiveData = MediatorLiveData<EzonGroup.EzonGroupHomePageModel>()
    private val messageLiveData = MediatorLiveData<String>()
    private val locationLiveData = MediatorLiveData<LocData>()
    private val resultLiveData = MutableLiveData<LongDataResult>()

    /**
     * An empty path means no new picture was picked; both checkHomePage and readPicData test for
     * that.
     */
    private var picPath: String = ""
    /**
     * Last model built by saveTeam. submitForm reads it with !!, so it must run only after this is
     * set; cancelJoinGroup guards that with homePage?.let.
     */
    private var homePage: EzonGroup.EzonGroupHomePageModel? = null

    /**
     * Zero means a new team is being created: refreshHomePage then sends no request, and
     * submitForm uses the create label instead of the edit label.
     */
    private var groupId: Long = 0
    /**
     * While this stays -1, cancelJoinGroup shows an error toast and sends no request.
     */
    private var applyId: Long = -1

    fun getMessageLiveData(): LiveData<String> = asLiveData(messageLiveData)

    fun getResultLiveData(): LiveData<LongDataResult> = asLiveData(resultLiveData)

    fun getHomePageLiveData(): LiveData<EzonGroup.EzonGroupHomePageModel> = asLiveData(homePageLiveData)

    fun getLocationLiveData(): LiveData<LocData> = asLiveData(locationLiveData)

    /**
     * Converts the LatLonPoint held in LocData into a map LatLng; it is null until a location has
     * been set or a page has been loaded.
     */
    fun getLatLng(): LatLng? {
        return locationLiveData.value?.let { LatLng(it.latLng.latitude, it.latLng.longitude) }
    }

    /**
     * The load starts at once, so passing 0 only switches to create mode without a request.
     */
    fun setGroupId(groupId: Long) {
        this.groupId = groupId
        refreshHomePage()
    }

    /**
     * 取消加入车队申请
     */
    fun cancelJoinGroup() {
        if (applyId == -1L) {
            showToast(LibApplication.getString(R.string.id_cancel_wrong))
            return
        }
        // On success, any model saved earlier by saveTeam is submitted again, so a cancelled
        // application is followed by the save.
        installOnceDataSource(toastData, groupApplyRepository.cancelEzonGroupApply(getApplication(), applyId)) { _, res ->
            // status: 0 success, 1 loading, -1 error
            when (res.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    homePage?.let {
                        submitForm()
                    }
                }
                Resource.LOADING -> {
                    showLoading("")
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun refreshHomePage() {
        if (groupId == 0L)
            return
        // A successful load writes homePageLiveData, and that write also replaces the location
        // through the source added in init.
        installOnceDataSource(homePageLiveData, groupHomePageRepository.getHomePage(getApplication(), groupId)) { _, result ->
            // status: 0 success, 1 loading, -1 error
            when (result.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    homePageLiveData.value = result.data
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(result.message ?: "")
                }
            }
        }
    }

    /**
     * Returns true when the text is missing, after showing the message, so each caller stops its
     * check on true.
     */
    private fun checkNotEmpty(text: String, message: String): Boolean {
        if (TextUtils.isEmpty(text)) {
            showToast(message)
            return true
        }
        return false
    }

    /**
     * Starts from a copy of the loaded page, so fields the form does not touch, such as logoPath,
     * are kept on edit. An empty builder is used when nothing has been loaded.
     */
    private fun getHomePageBuilder(): EzonGroup.EzonGroupHomePageModel.Builder {
        return if (homePageLiveData.value != null) {
            homePageLiveData.value!!.toBuilder()
        } else {
            EzonGroup.EzonGroupHomePageModel.newBuilder()
        }
    }

    /**
     * Puts the picked file's bytes into the model's data field only when a new picture was chosen;
     * otherwise the data from the loaded page stays as it was.
     */
    private fun readPicData(builder: EzonGroup.EzonGroupHomePageModel.Builder) {
        if (!TextUtils.isEmpty(picPath)) {
            val inputStream = FileUtil.getFileInputStreamFromSDCard(picPath)
            builder.data = ByteString.readFrom(inputStream)
            inputStream.close()
        }
    }

    /**
     * The checks run in order and stop at the first failure, so the user sees only one toast per
     * save attempt.
     */
    private fun checkHomePage(homePageBuilder: EzonGroup.EzonGroupHomePageModel.Builder): Boolean {
        // A logo is required: either an existing one or a newly picked picture
        if (TextUtils.isEmpty(homePageBuilder.logoPath) && TextUtils.isEmpty(picPath)) {
            showToast(LibApplication.getString(R.string.add_run_team_page))
            return false
        }

        if (checkNotEmpty(homePageBuilder.name, LibApplication.getString(R.string.run_team_name)))
            return false

        if (checkNotEmpty(homePageBuilder.slogan, LibApplication.getString(R.string.run_team_slogen)))
            return false

        if (checkNotEmpty(homePageBuilder.descText, LibApplication.getString(R.string.run_team_des)))
            return false

        if (checkNotEmpty(homePageBuilder.createDate, LibApplication.getString(R.string.run_team_cre_time)))
            return false

        if (checkNotEmpty(homePageBuilder.poi, LibApplication.getString(R.string.run_team_loc)))
            return false

        // A coordinate that is exactly 0.0 counts as having no location; a point with latitude 0.0
        // is rejected just like an unset one.
        if (homePageBuilder.gpsLatitude == 0.toDouble() || homePageBuilder.gpsLongitude == 0.toDouble()) {
            showToast(LibApplication.getString(R.string.run_team_loc))
            return false
        }
        return true
    }


    fun saveTeam(
            name: String,
            slogan: String,
            descText: String,
            createDate: String,
            needCheck: Boolean
    ) {
        val contentBuilder = getHomePageBuilder()
        contentBuilder.name = name
        contentBuilder.slogan = slogan
        contentBuilder.descText = descText
        contentBuilder.needCheck = needCheck
        contentBuilder.createDate = createDate
        // With no location value, the poi and coordinates copied from the loaded page are kept as
        // they are.
        locationLiveData.value?.let {
            contentBuilder.poi = it.locName
            contentBuilder.address = it.des
            contentBuilder.provinceName = it.province
            contentBuilder.gpsLatitude = it.latLng.latitude
            contentBuilder.gpsLongitude = it.latLng.longitude
            contentBuilder.cityName = it.city
        }
        // Validation runs before the picture is read, so no file is opened for a rejected form.
        if (!checkHomePage(contentBuilder))
            return
        readPicData(contentBuilder)
        homePage = contentBuilder.build()
        submitForm()
    }

    private fun submitForm() {
        // With groupId 0 the toasts and loading text use the create label; otherwise they use the
        // edit label.
        val actionText = LibApplication.getString(if (groupId == 0L) R.string.create else R.string.edit)
        installOnceDataSource(homePageLiveData, groupHomePageRepository.createOrUpdateGroup(getApplication(), homePage!!)) { _, res ->
            // status: 0 success, 1 loading, -1 error
            when (res.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    // A success with null data only hides the loading indicator; no result is
                    // posted.
                    res.data?.let {
                        if (it.isSuccess) {
                            showToast(LibApplication.getFormattedString(R.string.doing_run_team_suc, actionText))
                            // The id returned by the server is preferred. If the response carries
                            // 0, the current groupId is used instead, so editing group 42 with a 0
                            // in the response still reports 42.
                            val id = if (it.ezonGroupId != 0L) it.ezonGroupId else groupId
                            resultLiveData.value = LongDataResult(true, id)
                            // Other screens listening on this channel get the team id so they can
                            // refresh.
                            LiveDataEventBus.instance.getDefaultChannel("EzonTeamRefreshEventChannel").post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID", id))
                        } else {
                            val message = it.message ?: LibApplication.getFormattedString(R.string.doing_run_team_fail, actionText)
                            showToast(message)
                            resultLiveData.value = LongDataResult(false)
                        }
                    }
                }
                Resource.LOADING -> {
                    showLoading(LibApplication.getFormattedString(R.string.doing_run_team, actionText))
                }
                Resource.ERROR -> {
                    hideLoading()
                    val message = res.message ?: LibApplication.getFormattedString(R.string.doing_run_team_fail, actionText)
                    showToast(message)
                    resultLiveData.value = LongDataResult(false)
                }
            }

        }
    }

    fun setLocation(locData: LocData) {
        this.locationLiveData.value = locData
    }

    /**
     * Only the path is stored here; the file is read later, when saveTeam succeeds validation.
     */
    fun setPicPath(newPicPath: String) {
        picPath = newPicPath
    }

    init {
        // Each loaded home page overwrites the chosen location, so setLocation after a load is
        // what keeps a user's pick. The description is taken from the stored address.
        locationLiveData.addSource(homePageLiveData) { model ->
            model?.let {
                // The coordinates are taken as stored. A page without coordinates gives 0,0, and
                // checkHomePage rejects that until setLocation supplies a real point.
                val latLng = LatLonPoint(it.gpsLatitude, it.gpsLongitude)
                locationLiveData.value = LocData(
                        latLng,
                        it.poi,
                        it.address,
                        false,
                        it.provinceName,
                        it.cityName
                )
            }
        }
    }
}
