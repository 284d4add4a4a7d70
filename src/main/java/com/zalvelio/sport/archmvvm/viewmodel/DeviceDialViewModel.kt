/*
 * Keeps a device's dial list for the UI and runs the follow-up work that each dial list response
 * starts. setDeviceVersion must run first, because every method that fetches, downloads or updates
 * reads the lateinit deviceVersion. refreshDialList feeds the repository result into
 * dialListLiveData. It then starts a background image download for a custom dial and, when the
 * resource package is newer, downloads and unzips it. Saving a custom dial uploads its images and
 * config and then selects the dial by real name. customDialSavedLiveData reports the result of
 * that second step.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.entity.CustomDialConfig
import com.zalvelio.sport.archmvvm.entity.SelectableDeviceDial
import com.zalvelio.sport.archmvvm.repository.DeviceRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.utils.setupDataSource
import com.zalvelio.sport.common.R
import com.google.gson.Gson
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.SPUtils
import app.support.FileSaver
import java.io.File

/**
 * 表盘列表ViewModel
 */
class DeviceDialViewModel(application: Application) : BaseViewModel(application) {

    private val repository = DeviceRepository()
    private val dialListLiveData = MediatorLiveData<List<SelectableDeviceDial>>()
    /**
     * Reused across refreshes: it is cleared, refilled and posted as the same instance, so
     * observers hold a list that later refreshes change in place.
     */
    private val dialList = mutableListOf<SelectableDeviceDial>()
    private val customDialSavedLiveData = MediatorLiveData<Boolean>()
    /**
     * Set only by setDeviceVersion, and read by every method that calls the repository; reading it
     * before the first set throws UninitializedPropertyAccessException.
     */
    private lateinit var deviceVersion: DeviceVersionInfo


    fun getDeviceVersion() = deviceVersion

    fun getCustomDialSaved(): LiveData<Boolean> {
        return customDialSavedLiveData.asLiveData()
    }

    fun getDialListLive(): LiveData<List<SelectableDeviceDial>> {
        return dialListLiveData.asLiveData()
    }

    /**
     * Passing false only stores the version, for callers that need deviceVersion set without
     * fetching the dial list again.
     */
    fun setDeviceVersion(deviceVersion: DeviceVersionInfo, needRefreshDialList: Boolean = true) {
        this.deviceVersion = deviceVersion
        if (needRefreshDialList) {
            refreshDialList()
        }
    }

    fun refreshDialList() {
        val dialResourcesLiveData = repository.getDeviceDialResources(getApplication(), deviceVersion)
        // Each Resource status from the repository drives the loading state, and only a SUCCESS
        // with data changes the list.
        dialListLiveData.setupDataSource(dialResourcesLiveData) { _, res ->
            when (res.status) {
                Resource.ERROR -> hideLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    res.data?.also { response ->
                        dialList.clear()
                        // 仅保留第一个表盘
                        dialList.addAll(response.resListList.map {
                            // An entry is selected when its realName equals the response's active
                            // realName; after take(1) only the first entry remains, so the list
                            // shows a selection only when the first resource is the active dial.
                            SelectableDeviceDial(it.showName, it, it.realName == response.realName)
                        }.take(1))
                        dialListLiveData.postValue(dialList)

                        // 自定义表盘是否设置了
                        response.resListList.find { it.custom }?.also {
                            downloadCustomBackground(it)
                        }

                        // 资源包更新情况
                        val downloadRes = response.downloadRes
                        checkResourceDataVersion(downloadRes)
                    }
                }
                Resource.LOADING -> showLoading()
            }
        }
    }

    // 静默下载自定义表盘背景
    private fun downloadCustomBackground(customDial: Device.DeviceDialResourceInfo) {
        if (!TextUtils.isEmpty(customDial.resStr)) {
            val config = Gson().fromJson<CustomDialConfig>(customDial.resStr, CustomDialConfig::class.java)
            if (config != null && !TextUtils.isEmpty(config.bg_name) && config.bg_name.startsWith("http")) {
                val downPath = "${ConstantValue.DIR_BITMAP_CACHES}/${config.bg_name.substringAfterLast("/")}"
                if(!File(downPath).exists()){
                    repository.downloadFile(getApplication(), config.bg_name, downPath)
                }
            }
        }
    }

    private fun checkResourceDataVersion(downloadInfo: Device.DeviceDialResourceDownloadInfo) {
        // The key is per device id and version, default "0"; the download is skipped only when the
        // stored time is not older than the server's and the output directory exists, so a deleted
        // directory forces a new download even with an unchanged time.
        val versionKey = "${deviceVersion.deviceId}_${deviceVersion.deviceVersion}"
        val time = downloadInfo.fileModifyTime
        val lastTime = SPUtils.readSP(versionKey, "0")
        val outDir = deviceVersion.deviceVersionResDir
        if (time <= lastTime && FileUtil.existPathFile(outDir)) {
            EZLog.d("lastTime :$lastTime  time :$time  不下载资源包.............")
            return
        }
        val downloadUrl = downloadInfo.downloadUrl
        val savePath = "${ConstantValue.DIR_DIAL_CACHES}/${downloadUrl.substringAfterLast("/")}"
        val downloadLive = repository.downloadFile(getApplication<Application>(), downloadUrl, savePath)
        // The download is added as a source only for its loading callbacks; this lambda never sets
        // a value on dialListLiveData.
        this.dialListLiveData.setupDataSource(downloadLive) { _, res ->
            when (res.status) {
                Resource.ERROR -> hideLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    // 下载成功进行解压
                    FileUtil.deleteFile(File(outDir))
                    FileSaver.unzipAsync(savePath, outDir,
                        object : FileSaver.UnzipCallback {
                            override fun onStart() {
                                showLoading(LibApplication.getResString(R.string.unzip_resource_pack))
                            }

                            override fun onProgress(progress: Int) {
                            }

                            override fun onComplete(fileList: List<String>?, unZipFolder: String?) {
                                SPUtils.saveSP(versionKey, time)
                                hideLoading()
                                EZLog.d("onEnd.............")
                            }

                            override fun onError(error: String?) {
                                EZLog.d("onError.............")
                                hideLoading()
                            }
                        })
                }
                Resource.LOADING -> showLoading()
            }
        }
    }

    /**
     * A bg_name starting with "/" is a local image: its bytes go in data and bg_name is cleared in
     * the sent JSON, which also changes the caller's config object; a remote bg_name is sent
     * unchanged.
     */
    fun updateDeviceCustomDialConfig(allPreImgPath: String, config: CustomDialConfig, dialRealName: String) {

        val builder = Device.UpdateDeviceCustomDialConfigRequest.newBuilder()
        builder.deviceId = deviceVersion.deviceId

        var uploadFile = ""
        if (config.bg_name.startsWith("/")) {
            uploadFile = config.bg_name
            builder.data = ByteString.copyFrom(FileUtil.readDataFromSDCard(config.bg_name))
            config.bg_name = ""
        }
        builder.allPreData = ByteString.copyFrom(FileUtil.readDataFromSDCard(allPreImgPath))
        builder.dialConfig = Gson().toJson(config)
        val request = builder.build()
        val updateLiveData = repository.updateCustomDialConfig(getApplication(), request)
        customDialSavedLiveData.setupDataSource(updateLiveData) { _, res ->
            when (res.status) {
                Resource.ERROR -> hideLoading()
                Resource.SUCCESS -> {
                    hideLoading()

                    res.data?.also {
                        // 压缩后资源已经存入，则进行切换配置
                        if (!TextUtils.isEmpty(uploadFile) && !TextUtils.isEmpty(it.fileUrl)) {
                            // 将压缩图按返回的文件名重命名
                            val srcFile = File(uploadFile)
                            // Renames the local image to the server's file name, e.g. uploadFile
                            // "/c/tmp.png" with fileUrl ".../abc.png" becomes "/c/abc.png".
                            val newFile = "${uploadFile.substringBeforeLast("/")}/${it.fileUrl.substringAfterLast("/")}"
                            srcFile.renameTo(File(newFile))
                        }
                    }

                    // Selects the saved dial without reloading the list here; the overload posts
                    // the refresh event instead.
                    updateDeviceCustomDialConfig(dialRealName, false)
                }
                Resource.LOADING -> showLoading()
            }
        }
    }

    /**
     * Makes realName the device's active dial. On ERROR it still posts the refresh event and then
     * posts false. On SUCCESS it either reloads the list here or signals other screens through the
     * event channel, and then posts true.
     */
    fun updateDeviceCustomDialConfig(realName: String, refreshDialList: Boolean) {
        val selectDialLiveData = repository.setDeviceRealName(getApplication<Application>(), deviceVersion.deviceId, realName)
        customDialSavedLiveData.setupDataSource(selectDialLiveData) { _, res ->
            when (res.status) {
                Resource.ERROR -> {
                    hideLoading()
                    LiveDataEventBus.instance.getChannel("RefreshDialStyleListEventChannel", Boolean::class.java).post(
                        true)
                    customDialSavedLiveData.postValue(false)
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    if (refreshDialList) {
                        this.refreshDialList()
                    } else {
                        LiveDataEventBus.instance.getChannel("RefreshDialStyleListEventChannel", Boolean::class.java).post(
                            true)
                    }
                    customDialSavedLiveData.postValue(true)
                }
                Resource.LOADING -> showLoading()
            }
        }
    }
}
