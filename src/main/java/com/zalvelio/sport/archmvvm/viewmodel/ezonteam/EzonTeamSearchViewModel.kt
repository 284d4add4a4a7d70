/*
 * Backs a group search screen. It loads recommended groups, searches groups by keyword and loads
 * the user's own groups, publishing each result through read-only LiveData. Recommended and search
 * results share one group list. Recommended results are also cached, so restoreGroupList can show
 * them again without a new request. Each load turns the repository's Resource states into loading
 * indicators, toasts and LiveData values.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import androidx.lifecycle.MediatorLiveData
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.archmvvm.entity.EzonGroupModelStruct
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import app.group.EzonGroupRepository
import app.group.RaceRepository

class EzonTeamSearchViewModel(application: Application):BaseViewModel(application) {

    private val groupRepository  = RaceRepository()
    private val mineRepository = EzonGroupRepository()

    /**
     * Holds the last successful recommended load, each entry built with false. Only
     * refreshRecommendEzonGroups fills it, and restoreGroupList reads it.
     */
    private val recommendedGroups = arrayListOf<EzonGroupModelStruct>()
    /**
     * The one list object posted to groupListLiveData. Restore, refresh and search clear and
     * refill it in place, so observers receive the same instance each time.
     */
    private val displayedGroups = arrayListOf<EzonGroupModelStruct>()

    /** 小组列表**/
    private val groupListLiveData = MediatorLiveData<List<EzonGroupModelStruct>>()
    /** 我的小组**/
    private val mineGroupsLiveData = MediatorLiveData<EzonGroup.EzonGroupMineListResponse>()

    init {
        // Starts the recommended load as soon as the view model is built, before any observer is
        // attached to groupList.
        refreshRecommendEzonGroups()
    }

    /** Shows the cached recommended groups again, or reloads them if there are none. **/
    fun restoreGroupList(){
        // An empty cache covers both "never loaded" and "a successful load returned no groups".
        // Both cases trigger a fresh request.
        if (recommendedGroups.isEmpty()){
            refreshRecommendEzonGroups()
        } else {
            hideLoading()
            displayedGroups.clear()
            displayedGroups += recommendedGroups
            groupListLiveData.value = displayedGroups
        }
    }

    /** 获取我的小组列表**/
    fun loadMineGroups(showLoading: Boolean = false) {
        // The page loading indicator changes only when showLoading is true. On error, mineGroups
        // keeps its previous value.
        val dataLiveData = mineRepository.getEzonGroupMineList(getApplication())
        installOnceDataSource(mineGroupsLiveData, dataLiveData){_, res ->
            // status: 0 success, -1 error, 1 loading
            when(res.status){
                Resource.SUCCESS->{
                    if (showLoading) hidePageLoading()
                    mineGroupsLiveData.value = res.data
                }
                Resource.ERROR->{
                    if (showLoading) hidePageLoading()
                }
                Resource.LOADING->{
                    if (showLoading) showPageLoading()
                }
            }
        }
    }

    /**
     * Exposed through asLiveData so outside callers can observe but not set values.
     */
    val groupList get() = groupListLiveData.asLiveData()

    val mineGroups get() = mineGroupsLiveData.asLiveData()


    /** 刷新小组列表**/
    fun refreshRecommendEzonGroups(){
        val dataLiveData = groupRepository.getRecommendedGroups(getApplication())
        installOnceDataSource(groupListLiveData, dataLiveData){_, res ->
            // status: 0 success, -1 error, 1 loading
            when(res.status){
                Resource.SUCCESS->{
                    hideLoading()
                    displayedGroups.clear()
                    res.data?.run {
                        // Replaces the cache with the latest batch this branch has received.
                        recommendedGroups.clear()
                        // This map and the next one build separate EzonGroupModelStruct objects,
                        // so the cache and the displayed list never share entries.
                        recommendedGroups += listList.map {
                            EzonGroupModelStruct(it, false)
                        }

                        displayedGroups += listList.map {
                            EzonGroupModelStruct(it, false)
                        }
                    }
                    // If res.data is null, the cache is left as it was and an empty list is
                    // posted.
                    groupListLiveData.value = displayedGroups
                }
                Resource.ERROR->{
                    hideLoading()
                    showToast(res.message.orEmpty())
                    // Posts null, so groupList observers must handle null. The recommended cache
                    // is left unchanged.
                    groupListLiveData.value = null
                }
                Resource.LOADING->{
                    showLoading()
                }
            }
        }
    }

    /** 搜索小组**/
    fun searchEzonGroups(text: String){
        // An empty keyword only shows a toast. No request is made and the displayed list stays as
        // it is.
        if (TextUtils.isEmpty(text)){
            showToast(LibApplication.getResString(R.string.enter_search_keywords))
            return
        }

        val dataLiveData = groupRepository.searchGroups(getApplication(), text)
        installOnceDataSource(groupListLiveData, dataLiveData){_, res ->
            // status: 0 success, -1 error, 1 loading
            when(res.status){
                Resource.SUCCESS ->{
                    hideLoading()
                    displayedGroups.clear()
                    res.data?.run {
                        displayedGroups += listList.map {
                            // Search entries are built with true plus the keyword, unlike
                            // recommended ones. The recommended cache is not touched, so
                            // restoreGroupList can return to it.
                            EzonGroupModelStruct(it, true, text)
                        }
                    }
                    groupListLiveData.value = displayedGroups
                }
                // Unlike a failed refresh, a failed search leaves the previously posted list in
                // place.
                Resource.ERROR->{
                    hideLoading()
                    showToast(res.message.orEmpty())
                }
                Resource.LOADING->{
                    showLoading()
                }
            }
        }
    }
}
