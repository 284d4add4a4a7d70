/*
 * Holds one sport type as an Int, which updateSportType replaces and getSportType exposes through
 * asLiveData.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zalvelio.sport.archmvvm.utils.asLiveData

class SportTypeViewModel(application: Application) : BaseViewModel(application) {
    private val sportType = MutableLiveData<Int>()
    fun getSportType() = sportType.asLiveData()

    fun updateSportType(sportType: Int) {
        this.sportType.value = sportType
    }
}
