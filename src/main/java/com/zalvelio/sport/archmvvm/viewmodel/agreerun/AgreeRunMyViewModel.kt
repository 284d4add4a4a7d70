/*
 * Drives the user's own agreed-runs page. loadData fetches earned medals and the user's invitation
 * list. agreeInvitation answers one invitation, then reloads both and signals the find page over
 * the event bus. Each request hands a repository Resource stream to installOnceDataSource, whose
 * callback posts to a private MediatorLiveData exposed read-only, or shows a toast on ERROR.
 */
package com.zalvelio.sport.archmvvm.viewmodel.agreerun

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import java.util.ArrayList

class AgreeRunMyViewModel(application: Application) : com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel(application) {

    // invitation list for my agree runs
    private val invitationRepository = invitation.MyInvitationRepository()
    private val medalRepository = com.zalvelio.sport.archmvvm.repository.MedalRepository()
    private val invitationResponseRepository = invitation.InvitationRepository()

    /**
     * Working copy that each successful list load clears and refills; this same ArrayList instance
     * is what gets posted.
     */
    private val invitationList = ArrayList<Invitation.InvitationInfo>()
    private val invitationListData = MediatorLiveData<List<Invitation.InvitationInfo>>()
    val invitationListLiveData get() = invitationListData.asLiveData()

    // medals that have been earned
    private val medalListData = MediatorLiveData<List<Medal.MedalInfo>>()
    val medalListLiveData get() = medalListData.asLiveData()

    // invitation the user agreed to
    private val selectedInvitationData = MediatorLiveData<Invitation.InvitationInfo>()
    val selectedInvitationLiveData get() = selectedInvitationData.asLiveData()

    /**
     * Requests medals for movement type id 19 only. There is no LOADING branch, so this fetch
     * never shows the loading indicator.
     */
    private fun getMedals() {
        val request = Medal.MedalRequest.newBuilder()
            .addMovementTypeIdListValue(19)
            .build()
        // status: 1 loading, 0 success, -1 error
        installOnceDataSource(medalListData, medalRepository.getMedalList(request,false)) { _, res ->
            when (res.status) {
                Resource.SUCCESS -> {
                    // Keeps medals whose num is above zero, so counts 0, 2, 1 leave two entries;
                    // null data posts null.
                    medalListData.postValue(res.data?.filter { it.num > 0 })
                }
                Resource.ERROR -> {
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    private fun preformLoadDetailList() {
        // Each load replaces rather than appends, because the old entries are cleared before
        // listList is added, so repeated loads never duplicate items.
        installOnceDataSource(invitationListData, invitationRepository.getMyInvitationList(getApplication(), 0)) { _, res ->
            when(res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    res.data?.let { it ->
                        invitationList.clear()

                        val rawList = it.listList
                        invitationList.addAll(rawList)
                        invitationListData.postValue(invitationList)
                    }
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    fun agreeInvitation(invitation: Invitation.InvitationInfo, isAgree: Boolean) {
        // invitationListData is only the install target; on SUCCESS the list is rebuilt through
        // loadData, not from this response.
        installOnceDataSource(invitationListData, invitationResponseRepository.respondInvitation(getApplication(),invitation.invitationId,isAgree)) { _, res ->
            when(res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    loadData()
                    // refresh find page
                    LiveDataEventBus.getInstanceLazy().getChannel("RefreshFindRunnerInvitationEventChannel", Boolean::class.java).post(true)
                    // Only an acceptance publishes the invitation as selected; a refusal just
                    // reloads.
                    if (isAgree)selectedInvitationData.postValue(invitation)
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * Medals are requested before the invitation list, but neither request depends on the other.
     */
    fun loadData() {
        getMedals()
        preformLoadDetailList()
    }
}
