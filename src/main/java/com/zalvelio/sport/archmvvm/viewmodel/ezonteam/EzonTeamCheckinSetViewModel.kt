/*
 * Posts a group check-in event and saves a group's check-in settings through the group settings
 * repository. Both calls show loading while in progress, hide it on success or error, report the
 * outcome by toast, and on success post the same team refresh event. Only the settings save
 * reports back through saveResult. A check-in's outcome reaches the caller only through toastData
 * and the event bus.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.EnumerationFile
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import app.group.GroupSettingsRepository

class EzonTeamCheckinSetViewModel(application: Application) : BaseViewModel(application) {

    private val checkinRepository = GroupSettingsRepository()

    /**
     * Becomes true only after a successful settings save. A failed save leaves it unchanged and is
     * reported by toast alone.
     */
    private val saveResult = MediatorLiveData<Boolean>()

    fun checkin(groupId: Long, type: EnumerationFile.EzonSignEventType) {
        val liveData = checkinRepository.postSignEvent(getApplication(), groupId, type)
        // The request is attached to the inherited toastData instead of a dedicated result
        // LiveData, so this call has no result holder of its own.
        installOnceDataSource(toastData, liveData) { _, it ->
            // status: 0 success, 1 loading, -1 error
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    showToast(LibApplication.getString(R.string.text_group_checkin_done))

                    // This is the same channel and key that updateCheckInSetting posts, so
                    // listeners reload the group after either a check-in or a settings change.
                    LiveDataEventBus.instance.getDefaultChannel("EzonTeamRefreshEventChannel")
                        .post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"))
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    // When the error carries no message, the generic retry text is shown.
                    showToast(it.message ?: LibApplication.getString(R.string.fail_try_again))
                }
            }
        }
    }

    fun getSaveResult(): LiveData<Boolean> {
        return saveResult.asLiveData()
    }

    fun updateCheckInSetting(groupId: Long, signSettingInfo: EzonGroup.EzonGroupSignSettingInfo) {
        val liveData = checkinRepository.updateSignSettings(getApplication(), groupId, signSettingInfo)
        installOnceDataSource(saveResult, liveData) { _, it ->
            when (it.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    showToast(LibApplication.getString(R.string.edit_suc))
                    // The value is set before the refresh event is posted, so an observer of
                    // saveResult sees the success before other screens are told to reload.
                    saveResult.value = true

                    LiveDataEventBus.instance.getDefaultChannel("EzonTeamRefreshEventChannel")
                        .post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"))
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message ?: LibApplication.getString(R.string.edit_fail))
                }
            }
        }
    }
}
