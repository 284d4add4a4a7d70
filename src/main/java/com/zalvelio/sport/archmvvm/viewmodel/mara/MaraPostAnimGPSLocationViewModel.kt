/*
 * Loads GPS location data for a race record and, alongside it, picks a background music file.
 * setRaceParams stores the record id and justMe flag, then calls loadGpsLocation. That method
 * first starts pickRandomMusic and then fetches the GPS response into its LiveData, showing a
 * toast on error. pickRandomMusic fetches a list of names, keeps those ending in m4a, picks one at
 * random and hands it to downloadMusic. downloadMusic uses the cached file if it exists and
 * otherwise downloads it. The music LiveData receives either a file path or an empty string.
 */
package com.zalvelio.sport.archmvvm.viewmodel.mara

import com.zalvelio.sport.archmvvm.utils.setupDataSource
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.archmvvm.repository.RaceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.FileUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MaraPostAnimGPSLocationViewModel(application: Application) : BaseViewModel(application) {
    private val gpsRepository = RaceRepository()
    private val gpsLocationLiveData = MediatorLiveData<Race.GetRunnerMienGpsLocationResponse>()
    private val musicPathLiveData = MediatorLiveData<String>()
    private var recordId = 0L
    private var justMe = false

    val observeGpsLocation: LiveData<Race.GetRunnerMienGpsLocationResponse>
        get() = gpsLocationLiveData.asLiveData()

    val observeMusicPath: LiveData<String>
        get() = musicPathLiveData.asLiveData()

    fun setRaceParams(id: Long, justMe: Boolean) {
        this.recordId = id
        this.justMe = justMe
        this.loadGpsLocation()
    }

    /**
     * The LOADING branch below is empty, so the indicator shown here stays until SUCCESS or ERROR;
     * the music download uses the same show/hide calls.
     */
    private fun loadGpsLocation() {
        pickRandomMusic()
        showLoading()

        // 状态：-1 失败，1 加载中，0 成功
        gpsLocationLiveData.setupDataSource(gpsRepository.fetchRunnerMienGpsLocation(getApplication(), recordId, justMe)) { _, data ->
            when (data.status) {
                Resource.LOADING -> {

                }
                Resource.SUCCESS -> {
                    hideLoading()
                    gpsLocationLiveData.value = data.data
                }
                Resource.ERROR -> {
                    hideLoading()
                    // The `!!` throws if an error arrives without a message.
                    showToast(data.message!!)
                }
            }
        }
    }

    fun pickRandomMusic() {
        musicPathLiveData.setupDataSource(gpsRepository.fetchHorseVoicesNameList(getApplication())) { _, data ->
            if (data.status == Resource.SUCCESS) {
                // If the list is null, nothing is posted; if no name matches, an empty string is
                // posted.
                val musicNames = data.data?.filter { it.endsWith("m4a") }
                if (musicNames != null) {
                    if (musicNames.isNotEmpty()) {
                        // Math.random() lies in [0,1), so the truncated product is a valid index;
                        // for example, size 3 and 0.7 give 2.
                        downloadMusic(musicNames[(Math.random() * musicNames.size).toInt()])
                    } else {
                        musicPathLiveData.value = ""
                    }
                }
            }
        }
    }

    private fun downloadMusic(downloadPath: String) {
        // The cache path is the audio cache directory plus the name exactly as the server returned
        // it.
        val saveFilePath = ConstantValue.DIR_AUDIO_CACHES + "/" + downloadPath
        if (FileUtil.existPathFile(saveFilePath)) {
            musicPathLiveData.value = saveFilePath
        } else {
            // 下载超过 3 秒仍未结束时，先返回保存路径
            val timeoutJob = viewModelScope.launch {
                delay(3_000L)
                musicPathLiveData.value = saveFilePath
            }
            // The chosen name is passed unencoded as the path query parameter.
            musicPathLiveData.setupDataSource(gpsRepository.downloadFile(getApplication(), "/commonCtl/downFile?path=$downloadPath", saveFilePath)) { _, data ->
                when (data.status) {
                    Resource.SUCCESS -> {
                        hideLoading()
                        // Cancelling the timer on either outcome stops it from posting the path
                        // after the result, for example after the empty string posted on error.
                        timeoutJob.cancel()
                        musicPathLiveData.value = saveFilePath
                    }
                    Resource.ERROR -> {
                        hideLoading()
                        timeoutJob.cancel()
                        musicPathLiveData.value = ""
                    }
                    Resource.LOADING -> {
                        showLoading()
                    }
                }
            }
        }
    }
}
