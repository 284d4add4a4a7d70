/*
 * Backs the find-runner screen by loading a leaderboard, switching the find-runner setting on or
 * off, and fetching homepage invitation info. Each result is exposed as a read-only LiveData view
 * of a private MediatorLiveData. Every request hands a repository Resource stream to
 * installOnceDataSource. Its callback toggles the shared loading indicator, posts data on SUCCESS,
 * and on ERROR shows a toast with the message or a stock error string. Opening the setting chains
 * into refreshFindRunnerInfo, whose refreshing flag stops overlapping fetches.
 */
package com.zalvelio.sport.archmvvm.viewmodel.agreerun

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus

class AgreeRunFindViewModel(application: Application) : com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel(application) {

    // refresh find runner info
    private val mainRepository = com.zalvelio.sport.archmvvm.repository.MainRepository()
    // refresh leader board
    private val leaderboardRepository = app.group.EzonGroupRepository()
    // refresh invitations
    private val invitationRepository = invitation.MyInvitationRepository()

    private val leaderboardData = MediatorLiveData<List<EzonGroup.Leaderboard>>()
    val leaderboardLiveData get () = leaderboardData.asLiveData()

    private val homepageInvitationData = MediatorLiveData<Invitation.GetHomepageInvitationInfoResponse>()
    val homepageInvitationLiveData get() = homepageInvitationData.asLiveData()
    /**
     * Internal rather than private so RefreshInvitationCountCallback can post the invitation list
     * into it.
     */
    internal val myInvitationListData = MediatorLiveData<Invitation.GetMyInvitationListResponse>()

    /**
     * Set when refreshFindRunnerInfo starts a network fetch and cleared on its SUCCESS or ERROR;
     * any call in between returns at once.
     */
    private var refreshing = false


    ////////////////// leaderboard //////////////////
    fun refreshData(type: String) {
        // status: 1 loading, 0 success, -1 error
        installOnceDataSource(leaderboardData, leaderboardRepository.getLeaderboard(getApplication(),type,"",0)) { _, res ->
            when(res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    res.data?.let {
                        // Only the lbList entries of the nested leaderboardResponse are published;
                        // a SUCCESS with null data keeps the previous list.
                        leaderboardData.postValue(it.leaderboardResponse.lbListList)
                    }
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    ////////////////// find runner info //////////////////
    private val findRunnerOpenedData = MediatorLiveData<Boolean>()
    val findRunnerOpenedLiveData get() = findRunnerOpenedData.asLiveData()

    fun openFindRunnerSet() {
        // The homepage mediator is the install target, but this callback posts only to
        // findRunnerOpenedData; fresh homepage info comes from refreshFindRunnerInfo.
        installOnceDataSource(homepageInvitationData, mainRepository.respondInvite(getApplication(),true)) { _, res ->
            when(res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    findRunnerOpenedData.postValue(true)
                    res.data?.run {
                        refreshFindRunnerInfo()
                    }
                }
                Resource.ERROR -> {
                    hideLoading()
                    // The homepage info is reloaded even when the switch request fails.
                    refreshFindRunnerInfo()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    private val findRunnerClosedData = MediatorLiveData<Boolean>()
    val findRunnerClosedLiveData get() = findRunnerClosedData.asLiveData()

    fun closeFindRunnerSet() {
        installOnceDataSource(findRunnerClosedData, mainRepository.respondInvite(getApplication(),false)) { _, res ->
            when (res.status) {
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    // The closed flag and the RefreshFindRunnerEventChannel event both fire only
                    // when the response carries data.
                    res.data?.run {
                        findRunnerClosedData.postValue(true)
                        LiveDataEventBus.getInstanceLazy().getChannel("RefreshFindRunnerEventChannel", Boolean::class.java).post(true)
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
     * With useCache true and a value held, the cached response is reposted and no request is made.
     * For example, refreshFindRunnerInfo(true) on an empty mediator fetches with the loading
     * indicator shown, while the default call fetches silently.
     */
    fun refreshFindRunnerInfo(useCache: Boolean = false) {
        val cache = homepageInvitationData.value
        if (useCache && cache != null) {
            homepageInvitationData.postValue(cache)
            return
        }

        if (refreshing) return

        refreshing = true

        installOnceDataSource(homepageInvitationData, mainRepository.getHomepageInvitationInfo(getApplication())) { _, res ->
            when(res.status) {
                Resource.LOADING -> if(useCache)showLoading()
                Resource.SUCCESS -> {
                    // Clearing the flag on both outcomes lets the next refresh start; LOADING
                    // leaves it set.
                    refreshing = false
                    if(useCache)hideLoading()
                    res.data?.run {
                        homepageInvitationData.postValue(this)
                    }
                }
                Resource.ERROR -> {
                    refreshing = false
                    if(useCache)hideLoading()
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    companion object
}
