/*
 * Exposes a growth-value summary and a paged, accumulated list of growth-level detail records to
 * the UI as LiveData. Each request takes a preload task from PreLoaderManager and passes it to
 * installOnceDataSource, whose callback maps Resource statuses to the loading indicator, a toast,
 * or posted data. Detail paging uses a query-time cursor: refresh sends an empty cursor, and
 * load-more sends the last record's queryTime. The loading and hasMore flags gate when another
 * page may be requested.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.UserPointOuterClass.EzonGrowthLevelDetailModel
import com.zalvelio.protocbuf.entity.UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse
import com.zalvelio.protocbuf.entity.UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.cyrorio.lib.base.ui.base.preload.PreLoaderManager

class GrowthViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 成长值总概览
     */
    private val summaryData = MediatorLiveData<GetMyEzonGrowthValueSummaryResponse>()

    /**
     * 成长值明细
     */
    private val levelDetails = mutableListOf<EzonGrowthLevelDetailModel>()
    /**
     * Always posted the whole accumulated levelDetails list, not just the latest page.
     */
    private val levelDetailsData = MediatorLiveData<List<EzonGrowthLevelDetailModel>>()

    /**
     * Cleared when a successful page comes back empty; only refreshLevelDetails sets it back to
     * true.
     */
    private var hasMore = true
    /**
     * True from request start until SUCCESS or ERROR arrives; while set, loadLevelDetails ignores
     * further calls.
     */
    private var loading = false

    /**
     * 获取成长值总概览 liveData
     */
    fun getSummaryLiveData(): LiveData<GetMyEzonGrowthValueSummaryResponse> = summaryData.asLiveData()

    /**
     * 刷新成长值总概览
     */
    fun refreshSummary() {
        val dataSource = PreLoaderManager.getPreloadTask(1) as? LiveData<Resource<GetMyEzonGrowthValueSummaryResponse>>
        // status: 1 started, 0 succeeded, -1 failed
        installOnceDataSource(summaryData, dataSource) { _, it ->
            when (it.status) {
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    summaryData.postValue(it.data)
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(it.message.orEmpty())
                }
            }
        }
    }

    /**
     * 获取成长值明细 liveData
     */
    fun getLevelDetailsLiveData(): LiveData<List<EzonGrowthLevelDetailModel>> = levelDetailsData.asLiveData()

    /**
     * 加载更多成长值明细
     */
    fun loadMoreLevelDetails() {
        if (!hasMore) {
            return
        }
        // With no records yet the cursor is "", so this acts like a refresh and clears the list on
        // success.
        val lastQueryTime = levelDetails.lastOrNull()?.queryTime.orEmpty()
        loadLevelDetails(lastQueryTime)
    }

    /**
     * 刷新成长值明细
     */
    fun refreshLevelDetails() {
        // Reset even if a load is running and the reload itself is then skipped by the loading
        // guard.
        hasMore = true
        loadLevelDetails("")
    }

    private fun loadLevelDetails(lastQueryTime: String) {
        if (loading) {
            return
        }
        loading = true
        val dataSource = PreLoaderManager.getPreloadTask(
            2,
            lastQueryTime
        ) as? LiveData<Resource<GetMyEzonGrowthValueDetailsResponse>>
        // status: 1 started, 0 succeeded, -1 failed
        installOnceDataSource(levelDetailsData, dataSource) { _, it ->
            when (it.status) {
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.SUCCESS -> {
                    loading = false
                    hideLoading()
                    // The list is cleared only on success, so old entries stay visible until the
                    // first page replaces them.
                    if (TextUtils.isEmpty(lastQueryTime)) {
                        levelDetails.clear()
                    }
                    val data = it.data
                    if (data != null) {
                        // A null data leaves hasMore and the list unchanged but still re-posts the
                        // list.
                        if (data.listList.isEmpty()) {
                            hasMore = false
                        } else {
                            levelDetails.addAll(data.listList)
                        }
                    }
                    levelDetailsData.postValue(levelDetails)
                }
                Resource.ERROR -> {
                    // hasMore and the list stay untouched, so the same cursor can be retried.
                    loading = false
                    hideLoading()
                    showToast(it.message.orEmpty())
                }
            }
        }
    }
}
