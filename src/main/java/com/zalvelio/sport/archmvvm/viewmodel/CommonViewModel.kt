/*
 * Fetches watch-face lists, signs users in by mobile or third-party platform, turns image files
 * into binary files sent over BLE, and refreshes best-performance results with a flag for each new
 * best. Each network call takes a repository LiveData, hands it to installOnceDataSource with a
 * callback, and switches on Resource status to show loading, toast errors or publish data.
 * bestPerformanceResponse is shared state: the init coroutine loads it from ProtoFileCache,
 * isNewBestScore reads it, and refreshBestScore replaces it. Both file senders follow the same
 * pipeline: decode, convert pixels, prefix a 4-byte attribute int, prepend a head, save, send,
 * then delete and report.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.ble.BluetoothLERequestProxy
import app.ota.BitmapCodec
import app.support.ProtoFileCache
import cn.zalvelio.www.ble.ArrayListHolder
import cn.zalvelio.www.ble.util.BytePacker
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device.WatchFaceInfo
import com.zalvelio.protocbuf.entity.Device.WatchFaceListRequest
import com.zalvelio.protocbuf.entity.Device.WatchFaceSet
import com.zalvelio.protocbuf.entity.Sign.SignInMobileRequest
import com.zalvelio.protocbuf.entity.Sign.SignInPlatformRequest
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.protocbuf.entity.User.GetUserInfoResponse
import com.zalvelio.protocbuf.entity.User.UserBestPerformanceResponse
import com.zalvelio.protocbuf.entity.User.UserPerformanceModel
import com.zalvelio.sport.archmvvm.entity.BestScroeDataInfo
import com.zalvelio.sport.archmvvm.repository.UserRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.zalvelio.sport.utils.ImageFileUtils
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.launch
import java.io.File

class CommonViewModel(application: Application) : BaseViewModel(application) {
    private val userRepository = UserRepository()
    /**
     * Reused across refreshes: cleared and refilled on every successful refresh, and this same
     * instance is what bestScoreLiveData publishes.
     */
    private val bestScoreList = mutableListOf<BestScroeDataInfo>()

    private val bestScoreLiveData = MediatorLiveData<List<BestScroeDataInfo>>()//最佳成绩数据
    /**
     * Starts as the empty default instance, so until the init coroutine or a refresh replaces it,
     * isNewBestScore sees no cached entries.
     */
    private var bestPerformanceResponse =
        UserBestPerformanceResponse.getDefaultInstance()

    companion object {}

    init {
        // Loads the cached best performance for the current user id, giving later refreshes a
        // baseline to compare against.
        viewModelScope.launch {
            bestPerformanceResponse = ProtoFileCache.getUserBestPerformance(
                getApplication(),
                UserCacheManager.getInstance().getUserId()
            )
        }
    }

    /**
     * Gets the sent file's name when the transfer status is 0, and "" after a failed status or an
     * exception while building the file.
     */
    private val fileNameLiveData = MediatorLiveData<String>()//发送文件 文件名
    private val bgListLiveData = MediatorLiveData<List<WatchFaceInfo>>()//背景表盘列表 数据
    private val fgListLiveData = MediatorLiveData<List<WatchFaceInfo>>()//前台表盘列表 数据
    private val themeListLiveData = MediatorLiveData<List<WatchFaceInfo>>()//主题表盘列表 数据
    /**
     * The four watch-face LiveData fields are only ever set together from one successful
     * watch-face list response.
     */
    private val setListLiveData = MediatorLiveData<List<WatchFaceSet>>()//手表表盘套装列表 数据
    private val userInfoLiveData = MediatorLiveData<GetUserInfoResponse>()//userInfo 数据

    val bestScoreData: LiveData<List<BestScroeDataInfo>>
        get() = bestScoreLiveData.asLiveData()

    val userInfoData: LiveData<GetUserInfoResponse>
        get() = userInfoLiveData.asLiveData()

    val fileNameData: LiveData<String>
        get() = fileNameLiveData.asLiveData()

    val bgListData: LiveData<List<WatchFaceInfo>>
        get() = bgListLiveData.asLiveData()

    val fgListData: LiveData<List<WatchFaceInfo>>
        get() = fgListLiveData.asLiveData()

    val themeListData: LiveData<List<WatchFaceInfo>>
        get() = themeListLiveData.asLiveData()

    val setListData: LiveData<List<WatchFaceSet>>
        get() = setListLiveData.asLiveData()

    /**
     * Requests the watch-face lists for one device type; ERROR shows a toast, and LOADING has no
     * branch, so nothing is shown while waiting.
     */
    fun loadWatchFaceList(typeValue: Int) {
        EZLog.d("xyz dd getWatchFaceLst start---- type_id:${typeValue}")
        var requests: WatchFaceListRequest =
            WatchFaceListRequest.newBuilder().setDeviceType(typeValue).build()
        val watchFaceList = userRepository.getWatchFaceList(getApplication(), requests)
        // The source is registered against toastData rather than a list LiveData, so the four
        // lists are filled by hand in the SUCCESS branch.
        installOnceDataSource(toastData, watchFaceList) { value, res ->
            EZLog.d("xyz getWatchFaceLst finaly status:${res.status} res:${res.data}")
            when (res.status) {
                //失败
                Resource.ERROR -> {
                    showToast(LibApplication.getString(R.string.get_fail))
                }
                Resource.SUCCESS -> {
                    val getData = res.data
                    // A successful response with null data leaves all four lists at their previous
                    // values.
                    if (null != getData) {
                        bgListLiveData.value = getData.bgListList
                        fgListLiveData.value = getData.fgListList
                        themeListLiveData.value = getData.themeListList
                        setListLiveData.value = getData.setListList
                    }
                }
            }
        }
    }

    /**
     * Signs in with a mobile request; on success it records the sign-in identifier in shared
     * preferences and publishes the user info.
     */
    fun login(request: SignInMobileRequest) {
        val loginData = userRepository.signInMobile(getApplication(), request)
        installOnceDataSource(userInfoLiveData, loginData) { value, res ->
            when (res.status) {
                //失败
                Resource.ERROR -> {
                    hideLoading()
                    // Uses the server message when present, else the generic req_error string.
                    val message =
                        res.message ?: getApplication<Application>().getString(R.string.req_error)
                    showToast(message)
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    // A success with null data only hides the loading indicator and publishes
                    // nothing.
                    res.data?.run {
                        if (request.mobile.matches(Regex("\\d++"))) {
                            SPUtils.saveSP("account", request.mobile)
                            SPUtils.saveSP("accountEmail", "")
                        } else {
                            SPUtils.saveSP("account", "")
                            SPUtils.saveSP("accountEmail", request.mobile)
                        }
                        userInfoLiveData.value = this
                    }
                }
                //loading
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }
    }

    //第三方登录
    fun loginPlatform(setting: SignInPlatformRequest) {
        // Same status handling as login, but nothing is written to shared preferences here.
        val loginData = userRepository.signInPlatform(getApplication(), setting)
        installOnceDataSource(userInfoLiveData, loginData) { value, res ->
            when (res.status) {
                //失败
                Resource.ERROR -> {
                    hideLoading()
                    val message =
                        res.message ?: getApplication<Application>().getString(R.string.req_error)
                    showToast(message)
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    res.data?.run {
                        userInfoLiveData.value = this
                    }
                }
                //loading
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }
    }

    //发送文件
    fun sendFile(file: File, fileNameStr: String) {
        // Converts the image to RGB332 pixels, wraps them in a body and a head built from
        // fileNameStr, saves it as fileNameStr.bin and sends it; a missing file does nothing and
        // posts no value.
        try {
            EZLog.d("xyz file.exists:" + file.exists() + " file.path:" + file.absolutePath)
            if (file.exists() && !TextUtils.isEmpty(file.absolutePath)) {
                //1.将其转为bs
                val bmp: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
                val rgba =
                    BitmapCodec.bitmapToRgba(bmp)
                val bs = ImageFileUtils.toRgb332Bytes(rgba, bmp.width, bmp.height)
                //2.将其转为bin文件
                val head = ImageFileUtils.packAttributes(bmp.width, bmp.height)
                // Body layout: 4 bytes of packed width and height at offset 0, then the pixel
                // bytes; e.g. 10000 pixel bytes give a 10004-byte body.
                val body = ByteArray(bs.size + 4)
                BytePacker.putInt(body, head, 0) // 在开头铺 4 字节
                System.arraycopy(bs, 0, body, 4, bs.size) // 后面拼 bs
                // The head is derived from the finished body, so the body must be fully filled
                // before this call.
                val headBytes = ImageFileUtils.buildFileHead(body, fileNameStr)
                // Final file is head bytes followed by the body, e.g. a 10004-byte body after an
                // H-byte head gives H + 10004 bytes.
                val filesByte = ByteArray(headBytes.size + body.size)
                System.arraycopy(headBytes, 0, filesByte, 0, headBytes.size)
                System.arraycopy(body, 0, filesByte, headBytes.size, body.size)
                val filePath: String = ImageFileUtils.saveBytes(
                    filesByte,
                    ConstantValue.DIR_TEST_FILE_CACHES,
                    "${fileNameStr}.bin"
                )
                EZLog.d("xyz file bytesToBin --- after --- filePath:${filePath}")
                //3.发送文件
                if (!TextUtils.isEmpty(filePath)) {
                    val fileList = arrayListOf<String>().apply {
                        this.add(filePath)
                    }
                    sendFiles(fileList, fileNameStr)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // postValue is used so the failure signal "" can be set from whatever thread called
            // this method.
            fileNameLiveData.postValue("")
        }
    }

    //发送自定义表盘文件
    fun sendCustomDial(file: File, bgWatchID: Int, fileNameStr: String) {
        // Same pipeline as sendFile, but pixels are RGB565, the head is built from bgWatchID
        // instead of the name, and the file is always saved as CUSTOM_DIAL.bin.
        try {
            EZLog.d("xyz file.exists:" + file.exists() + " file.path:" + file.absolutePath)
            if (file.exists() && !TextUtils.isEmpty(file.absolutePath)) {
                //1.将其转为bs
                val bmp: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
                val rgba =
                    BitmapCodec.bitmapToRgba(bmp)
                val bs = ImageFileUtils.toRgb565Bytes(rgba, bmp.width, bmp.height)
                // Dimensions are logged because they are packed into the 4-byte attribute head
                // just below.
                EZLog.d("xyz file pushFileL840 width:${bmp.width},height:${bmp.height}")
                //2.将其转为bin文件
                val head = ImageFileUtils.packAttributes(bmp.width, bmp.height)
                EZLog.d("xyz file pushFileL840 head:${head}")
                val body = ByteArray(bs.size + 4)
                BytePacker.putInt(body, head, 0) // 在开头铺 4 字节
                System.arraycopy(bs, 0, body, 4, bs.size) // 后面拼 bs
                val headBytes = ImageFileUtils.buildFileHeadWithId(body, bgWatchID)
                val filesByte = ByteArray(headBytes.size + body.size)
                System.arraycopy(headBytes, 0, filesByte, 0, headBytes.size)
                System.arraycopy(body, 0, filesByte, headBytes.size, body.size)
                val filePath: String = ImageFileUtils.saveBytes(
                    filesByte,
                    ConstantValue.DIR_TEST_FILE_CACHES,
                    "CUSTOM_DIAL.bin"
                )
                EZLog.d("xyz file bytesToBin --- after --- filePath:${filePath}")
                //3.发送文件
                if (!TextUtils.isEmpty(filePath)) {
                    val fileList = arrayListOf<String>().apply {
                        this.add(filePath)
                    }
                    sendFiles(fileList, fileNameStr)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fileNameLiveData.postValue("")
        }
    }

    //发送文件
    private fun sendFiles(fileList: ArrayList<String>, fileNameStr: String) {
        // Sends the listed files and, once the callback reports a status, cleans up and publishes
        // the result.
        EZLog.d("xyz file 开始发送文件 -----")
        // One file type per file (all 0 here), passed alongside the path list.
        val fileTypes = IntArray(fileList.size)
        // Paths and their type codes travel together in ArrayListHolder, indexed in step.
        BluetoothLERequestProxy.sendFileTransmission(ArrayListHolder(fileList, fileTypes)) { status, _ ->
            EZLog.d("xyz file 发送文件 最终结果 status:${status},fileList:${fileList[fileList.size - 1]}")
            // Cleanup runs whatever the status: every path that contains fileNameStr and still
            // exists is deleted.
            for (i in fileList.indices) {
                if (fileList[i].contains(fileNameStr) && File(fileList[i]).exists()) {
                    val deleteFile = File(fileList[i]).delete()
                    EZLog.d("xyz file 成功删除文件:${fileList[i]}.result:${deleteFile}")
                }
            }
            // Status 0 publishes fileNameStr, e.g. "dial"; any other status publishes "".
            fileNameLiveData.value = if (status == 0) {
                fileNameStr
            } else ""
        }
    }

    /**
     * 刷新最佳成绩数据
     * @param request
     */
    fun refreshBestScore(
        request: User.UserBestPerformanceRequest = User.UserBestPerformanceRequest.newBuilder()
            .build()
    ) {
        // With the default empty request, userId is the protobuf default 0, so the self-only
        // entries below are appended.
        val bestScoreData = userRepository.getBestPerformance(getApplication(), request)
        // ERROR toasts the server message or req_error, LOADING shows the loading indicator, and
        // SUCCESS builds the list.
        installOnceDataSource(bestScoreLiveData, bestScoreData) { value, res ->
            when (res.status) {
                //失败
                Resource.ERROR -> {
                    hideLoading()
                    val message =
                        res.message ?: getApplication<Application>().getString(R.string.req_error)
                    showToast(message)
                }
                Resource.SUCCESS -> {
                    hideLoading()
                    res.data?.run {
                        // The list is rebuilt inside a coroutine, so publication happens after
                        // this callback returns, once saving the cache completes.
                        viewModelScope.launch {
                            bestScoreList.clear()
                            // Flags are decided by position, so the new list is compared entry by
                            // entry with the cached list in the same order.
                            this@run.performanceListList.forEachIndexed { index, it ->
                                bestScoreList.add(
                                    BestScroeDataInfo(
                                        it,
                                        isNewBestScore(it, index)
                                    )
                                )
                            }
                            // Saved after the flags are computed, so they compare against the
                            // previous cache. The in-memory bestPerformanceResponse is then
                            // updated to the saved copy.
                            ProtoFileCache.saveBestScore(
                                getApplication(),
                                UserCacheManager.getInstance().getUserId(),
                                this@run
                            )
                            bestPerformanceResponse = this@run
                            // The two added entries carry types 7 and 8 with no result and a false
                            // flag; they are appended after the cache is saved, so they are never
                            // stored.
                            if (request.userId == 0L) {
                                //如果是查应该自己 增加手动计算的部分
                                bestScoreList.add(
                                    BestScroeDataInfo(
                                        UserPerformanceModel.newBuilder()
                                            .setPerformanceTypeValue(7) //自定义类型
                                            .setPerformanceName(LibApplication.getString(R.string.com_gen_text313))
                                            .build(),
                                        false
                                    )
                                )
                                //年度报告
                                bestScoreList.add(
                                    BestScroeDataInfo(
                                        UserPerformanceModel.newBuilder()
                                            .setPerformanceTypeValue(8)
                                            .setPerformanceName(LibApplication.getString(R.string.year_report))
                                            .build(),
                                        false
                                    )
                                )
                            }
                            // Publishes the shared list instance, which the next refresh clears
                            // and refills.
                            bestScoreLiveData.value = bestScoreList
                        }
                    }
                }
                Resource.LOADING -> {
                    showLoading()
                }
            }
        }
    }

    /**
     * 是否是最佳成绩
     * newUserBestScore 新成绩
     * dbScore Db成绩
     * position 索引    返回新成绩是否是最佳成绩
     */
    private fun isNewBestScore(
        newUserBestScore: User.UserPerformanceModel,
        position: Int
    ): Boolean {
        // A position past the cached list's end falls back to the default instance, whose
        // bestResult is 0, so the first branch decides.
        val dbScore: User.UserPerformanceModel =
            if (position >= bestPerformanceResponse.performanceListCount
            ) User.UserPerformanceModel.getDefaultInstance() else bestPerformanceResponse.getPerformanceList(
                position
            )
        // With no cached best, any positive new result counts: cached 0 and new 1200 gives true,
        // new 0 gives false.
        if (dbScore.bestResult <= 0) {
            return newUserBestScore.bestResult > 0
        } else {
            when (newUserBestScore.performanceType) {
                // For these distance-time types lower is better: cached 1500 with new 1400 gives
                // true, while new 1600 or 0 gives false.
                User.UserPerformanceType.Best_42KM, User.UserPerformanceType.Best_21KM, User.UserPerformanceType.Best_10KM, User.UserPerformanceType.Best_5KM -> {
                    //用时越短月好
                    if (newUserBestScore.bestResult < dbScore.bestResult && newUserBestScore.bestResult > 0) {
                        return true
                    }
                }
                // For these types higher is better: cached 8000 with new 9000 gives true, new 7000
                // gives false.
                User.UserPerformanceType.Best_Long_Time, User.UserPerformanceType.Best_Long_Metres -> {
                    //公里数越大越好
                    if (newUserBestScore.bestResult > dbScore.bestResult && newUserBestScore.bestResult > 0) {
                        return true
                    }
                }
                else -> {
                }
            }
        }
        // Reached for equal or worse results and for any other type when a cached best exists, so
        // those are never flagged new.
        return false
    }
}
