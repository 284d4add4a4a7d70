/*
 * Keeps a paged list of movement records for one training camp and publishes it through a
 * LiveData. selectTrainingCamp stores the camp id and calls refreshRecords, which fetches the
 * first page of 20 and replaces the list. loadMoreRecords then fetches the next 20 using the last
 * record's upateTime as the cursor and appends them. Both share the records list and the hasMore
 * and loading flags, and loading keeps two page requests from overlapping. loadMovementsByIds
 * swaps in records found by id and leaves the paging flags untouched.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.utils.setupDataSource
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.cyrorio.lib.base.utils.DateUtils
import app.group.TrainingCampRepository
import kotlinx.coroutines.launch
import app.support.MovementConverter

/**
 * 团队运动记录
 */
class EzonTeamTrainingCampRecordViewModel(application: Application) : BaseViewModel(application) {

    private val repository = TrainingCampRepository()
    private val recordsLiveData = MediatorLiveData<List<SportMovementEntity>>()
    /**
     * The one backing list that every load changes; after each change this same instance is posted
     * to recordsLiveData again.
     */
    private val records = mutableListOf<SportMovementEntity>()
    private val dateFormat = DateUtils.getFormater("yyyyMMddHHmmss")

    /**
     * Taken from the server's isEnd on each successful page; it stays true until a page reports
     * the end.
     */
    private var hasMore = true
    /**
     * Set before each paged request and cleared only on ERROR or SUCCESS.
     */
    private var loading = false
    private var campId = 0L

    val observeRecords: LiveData<List<SportMovementEntity>>
        get() = recordsLiveData.asLiveData()

    // 分页
    fun loadMoreRecords() {
        if (loading) {
            return
        }
        // Paging needs at least one record, because the cursor is the last record's upateTime;
        // with an empty list no request is made.
        if (records.isNotEmpty() && hasMore) {
            loading = true
            // Sends the last record's upateTime with false and a page size of 20; the `!!` throws
            // if that record has no upateTime.
            recordsLiveData.setupDataSource(repository.getCampMovements(getApplication(), campId, records.last().upateTime!!, false, 20)) { _, res ->
                // 状态：-1 失败，1 加载中，0 成功
                when (res.status) {
                    Resource.ERROR -> {
                        loading = false
                        hideLoading()
                    }
                    Resource.LOADING -> {
                        showLoading()
                    }
                    Resource.SUCCESS -> {
                        loading = false
                        hideLoading()
                        res.data?.apply {
                            hasMore = !this.isEnd
                            records.addAll(this.listList.map {
                                MovementConverter.toEntity(dateFormat, "", it)
                            })
                        }
                        recordsLiveData.value = records
                    }
                }
            }
        }
    }

    // 下拉刷新
    fun refreshRecords() {
        // If a request is already running, a pull-to-refresh only hides the indicator and returns
        // without starting a second request.
        if (loading) {
            hideLoading()
            return
        }
        loading = true
        // Cursor 0L with true asks for the first page of 20.
        recordsLiveData.setupDataSource(repository.getCampMovements(getApplication(), campId, 0L, true, 20)) { _, res ->
            // 状态：-1 失败，1 加载中，0 成功
            when (res.status) {
                Resource.ERROR -> {
                    loading = false
                    hideLoading()
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.SUCCESS -> {
                    loading = false
                    hideLoading()
                    // The list is cleared only on success, so an error leaves the records already
                    // shown in place.
                    records.clear()
                    res.data?.apply {
                        hasMore = !this.isEnd
                        records.addAll(this.listList.map {
                            MovementConverter.toEntity(dateFormat, "", it)
                        })
                    }
                    recordsLiveData.value = records
                }
            }
        }
    }

    /**
     * Both paging calls read campId, so it must be set before any refresh or load-more.
     */
    fun selectTrainingCamp(trainingCampId: Long) {
        this.campId = trainingCampId
        refreshRecords()
    }

    /**
     * hasMore and loading are not changed, so a later loadMoreRecords continues from the last of
     * these records.
     */
    fun loadMovementsByIds(movementIds: List<Long>) {
        viewModelScope.launch {
            showLoading()
            records.clear()
            records.addAll(repository.findMovementsByIds(movementIds))
            recordsLiveData.value = records
            hideLoading()
        }
    }
}
