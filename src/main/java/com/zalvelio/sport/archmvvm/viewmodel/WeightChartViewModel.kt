/*
 * Holds weight-chart screen state in three private MutableLiveData fields and exposes each one
 * read-only. The load methods replace the entry list with the repository's day, week or month
 * result. All writes use value, so callers must be on the main thread.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalvelio.sport.archmvvm.repository.WeightChartRepository
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.github.mikephil.charting.data.Entry

class WeightChartViewModel(application: Application) : BaseViewModel(application) {
    private val doneData = MutableLiveData<Boolean>()
    private val tagData = MutableLiveData<String>()
    private val entriesData = MutableLiveData<List<Entry>>()
    /**
     * Each ViewModel creates its own repository instance.
     */
    private var weightRepository: WeightChartRepository = WeightChartRepository()

    val tagLiveData: LiveData<String> get() = tagData.asLiveData()
    val entriesLiveData: LiveData<List<Entry>> get() = entriesData.asLiveData()
    val doneLiveData: LiveData<Boolean> get() = doneData.asLiveData()

    fun markDone() { doneData.value = true }
    fun setTagData(tag: String) { tagData.value = tag }
    /**
     * The repository call runs synchronously on the calling thread before the new list is posted.
     */
    fun loadDayEntries(weightTime: Long, type: Int) { entriesData.value = weightRepository.getDailyWeightEntries(weightTime, type) }
    fun loadWeekEntries(weightTime: Long, type: Int) { entriesData.value = weightRepository.getWeekWeightEntries(weightTime, type) }
    fun loadMonthEntries(weightTime: Long, type: Int) { entriesData.value = weightRepository.getMonthWeightEntries(weightTime, type) }
}
