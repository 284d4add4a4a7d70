/*
 * Holds the form state for creating or editing an activity as a RaceInfo protobuf builder inside
 * LiveData, and sends it to RaceRepository when the user saves. initRaceInfo seeds the builder,
 * either by copying an existing race or by filling defaults for a new one. Each update method then
 * changes a field on that same builder and posts it again. saveRace copies the final form values,
 * validates them, reads the picture file only if a new one was picked, and submits. The outcome is
 * reported through toasts, the loading state, raceId and an event-bus refresh. hasNewPic and
 * isCreating are shared flags that change how saving behaves.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import android.app.Application
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.zalvelio.protocbuf.entity.Race.EzonRaceKind
import com.zalvelio.protocbuf.entity.Race.RaceInfo
import com.zalvelio.sport.archmvvm.entity.LocData
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.google.protobuf.ByteString
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.FileUtil
import app.group.RaceRepository

class EzonTeamActCreateViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Setters change this builder in place and post it again, so observers keep getting the same
     * object. When nothing has been set yet, a setter starts a fresh builder with targetSignCount
     * 2.
     */
    private val raceInfoLiveData = MutableLiveData<RaceInfo.Builder>()
    val raceInfoData get() = asLiveData(raceInfoLiveData)
    private val raceRepository = RaceRepository()
    /**
     * Set only by updatePicPath. It decides whether fillPicBytes reads the file, so an edited race
     * whose picture was not changed sends no new picture bytes.
     */
    private var hasNewPic = false
    /**
     * Becomes false only when initRaceInfo receives an existing race. It picks the create or edit
     * wording, and it decides whether a new raceId is published.
     */
    private var isCreating = true
    //是否是个人创建活动
    val isPersonRace get() = isCreating && raceInfoLiveData.value?.raceType == EzonRaceKind.Person_Race

    /**
     * The return value is inverted: true means the value was empty and a toast was shown, so the
     * caller stops.
     */
    private fun equalCheckNotEmpty(checkValue:String, errorMsg:String):Boolean{
        if (TextUtils.isEmpty(checkValue)) {
            showToast(errorMsg)
            return true
        }
        return false
    }
    /**
     * Reads the whole file at picPath into picPathByte, then closes the stream.
     */
    private fun RaceInfo.Builder.fillPicBytes(){
        if(hasNewPic){
            FileUtil.getFileInputStreamFromSDCard(picPath).let {
                picPathByte = ByteString.readFrom(it)
                it.close()
            }
        }
    }
    /**
     * Runs the checks in a fixed order: picture, required text, location, style target, then time
     * ordering. The first check that fails shows its toast and returns false.
     */
    private fun RaceInfo.Builder.validateRaceInfo():Boolean{
        if (TextUtils.isEmpty(picPath)) {
            showToast(getStringRes(R.string.action_page))
            return false
        }
        // 活动名称
        if(equalCheckNotEmpty(title,getStringRes(R.string.action_name_ba)))return false
        //报名时间
        if(equalCheckNotEmpty(regStartTime,getStringRes(R.string.action_start_time)))return false
        if(equalCheckNotEmpty(regEndTime,getStringRes(R.string.action_end_time)))return false
        //开始时间
        if(equalCheckNotEmpty(raceStartTime,getStringRes(R.string.action_begin_time)))return false
        if(equalCheckNotEmpty(raceEndTime,getStringRes(R.string.action_finish_time)))return false
        //地点
        if(equalCheckNotEmpty(poi,getStringRes(R.string.action_chose_loc)))return false
        //活动描述
        if(equalCheckNotEmpty(raceDescribeText,getStringRes(R.string.action_description)))return false
        // If either coordinate is exactly 0.0, no location is taken to be chosen.
        if(gpsLatitude!=0.0&&gpsLongitude!=0.0){
            //按风格检查目标范围
            when (styleIdValue) {
                0 -> {
                    if(targetMetres<2_000||targetMetres>100_000){
                        showToast(getStringRes(R.string.action_description1))
                        return false
                    }
                }
                2 -> {
                    if(targetDuration<60*10||targetDuration>60*60*6){
                        showToast(getStringRes(R.string.action_description3))
                        return false
                    }
                }
                3 -> {
                    if(targetDuration<60*10||targetDuration>60*60*6){
                        showToast(getStringRes(R.string.action_description4))
                        return false
                    }
                }
                4 -> {
                    if(targetSignCount<2||targetSignCount>50){
                        showToast(getStringRes(R.string.action_description5))
                        return false
                    }
                    if(targetMetres<2_000||targetMetres>100_000){
                        showToast(getStringRes(R.string.action_description1))
                        return false
                    }
                }
                1 -> {
                    if(targetMetres<2_000||targetMetres>1000_000){
                        showToast(getStringRes(R.string.action_description2))
                        return false
                    }
                }
            }

        }else{
            showToast(getStringRes(R.string.action_chose_loc))
            return false
        }
        // The times are yyyyMMddHHmmss strings of fixed width, so comparing the strings also
        // compares the times. Each pair must be strictly ordered, and equal times fail.
        // Registration may end after the race starts, because only regEnd < raceEnd is required.
        if(regStartTime.compareTo(regEndTime)>=0){
            showToast(getStringRes(R.string.action_description6))
            return false
        }
        if(regStartTime.compareTo(raceStartTime)>=0){
            showToast(getStringRes(R.string.action_description7))
            return false
        }
        if(regEndTime.compareTo(raceEndTime)>=0){
            showToast(getStringRes(R.string.action_description8))
            return false
        }
        if(raceStartTime.compareTo(raceEndTime)>=0){
            showToast(getStringRes(R.string.action_description9))
            return false
        }
        return true
    }
    private fun getStringRes(@StringRes id:Int):String{
        return LibApplication.getString(id)
    }

    /**
     * A null raceInfo means a new race. A group id of 0 makes it a personal race. The default
     * offsets open registration in 1 h, close it at 24 h, start the race at 48 h and end it at 72
     * h, which already passes the time-order checks.
     */
    fun initRaceInfo(ezonGroupId: Long, raceInfo: RaceInfo? = null){
        isCreating = raceInfo== null
        if(raceInfo!=null) raceInfoLiveData.postValue(raceInfo.toBuilder()) else{
            val result = RaceInfo.newBuilder()
            result.raceType = if(ezonGroupId==0L) EzonRaceKind.Person_Race else EzonRaceKind.Ezon_Group_Race
            result.ezonGroupId = ezonGroupId
            result.regStartTime = DateUtils.getCurrTimeOffSet("yyyyMMddHHmmss", 1000L * 60 * 60)
            result.regEndTime = DateUtils.getCurrTimeOffSet("yyyyMMddHHmmss", 24 * 1000L * 60 * 60)
            result.raceStartTime = DateUtils.getCurrTimeOffSet("yyyyMMddHHmmss", 2 * 24 * 1000L * 60 * 60)
            result.raceEndTime = DateUtils.getCurrTimeOffSet("yyyyMMddHHmmss", 3 * 24 * 1000L * 60 * 60)
            raceInfoLiveData.postValue(result)
        }
    }

    //更新活动名称
    fun setRaceTitle(title:String){
        // Every update method follows the same pattern: take the current builder or a fresh one,
        // set one field, and post the builder.
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.title = title
        raceInfoLiveData.postValue(src)
    }
    //更新活动描述
    fun setRaceDescription(description:String){
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.raceDescribeText = description
        raceInfoLiveData.postValue(src)
    }
    //更新推广地址
    fun updatePromotionalUrl(promotionalUrl:String){
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.promotionalUrl = promotionalUrl
        raceInfoLiveData.postValue(src)
    }
    /**
     * This and the other read-only properties below return "" (or 0 for styleId) until a builder
     * exists.
     */
    val promotionalUrl get() = raceInfoLiveData.value?.promotionalUrl ?: ""
    //更新地址
    fun updateLocation(locData: LocData){
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.poi = locData.locName
        src.gpsLatitude = locData.latLng.latitude
        src.gpsLongitude = locData.latLng.longitude
        raceInfoLiveData.postValue(src)
    }
    /**
     * Returns null when no builder exists or when either coordinate is 0.0, matching the location
     * rule in validateRaceInfo.
     */
    val latLng get() = raceInfoLiveData.value?.run {
        if(gpsLatitude!=0.0&&gpsLongitude!=0.0) LatLng(gpsLatitude,gpsLongitude) else null
    }

    //更新活动图片
    fun updatePicPath(picPath:String){
        // Raises the flag before the path is stored, so the next save reads this file.
        hasNewPic = true
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.picPath = picPath
        raceInfoLiveData.postValue(src)
    }

    //更新结束时间
    fun updateRaceEndTime(raceEndTime:String){
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.raceEndTime = raceEndTime
        raceInfoLiveData.postValue(src)
    }
    val raceEndTime get() = raceInfoLiveData.value?.raceEndTime ?: ""
    //更新活动报名结束时间
    fun updateRegEndTime(regEndTime:String){
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.regEndTime = regEndTime
        raceInfoLiveData.postValue(src)
    }
    val regEndTime get() = raceInfoLiveData.value?.regEndTime ?: ""
    //更新活动报名开始时间
    fun updateRegStartTime(regStartTime:String){
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.regStartTime = regStartTime
        raceInfoLiveData.postValue(src)
    }

    val regStartTime get() = raceInfoLiveData.value?.regStartTime ?: ""
    //更新活动开始时间
    fun updateRaceStartTime(raceStartTime:String){
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.raceStartTime = raceStartTime
        raceInfoLiveData.postValue(src)
    }
    val raceStartTime get() = raceInfoLiveData.value?.raceStartTime ?: ""
    //更新风格
    fun updateStyle(style:Int){
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.styleIdValue = style
        raceInfoLiveData.postValue(src)
    }
    val styleId get() = raceInfoLiveData.value?.styleIdValue ?: 0
    //更新目标
    fun updateTarget(target:Int){
        // The unit depends on the style already stored. For styles 2 and 3 the input is minutes:
        // 30 becomes targetDuration 1800 s. For other styles it is kilometres: 5 becomes
        // targetMetres 5000. If the style is changed afterwards, the value stays in the field it
        // was written to.
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        //风格2、3使用分钟为单位
        if(src.styleIdValue==2 || src.styleIdValue==3){
            src.targetDuration = target *60
        } else {
            //其他都是按照公里为单位
            src.targetMetres = target *1000
        }
        raceInfoLiveData.postValue(src)
    }
    //报名人数
    fun updateSignCount(target:Int){
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.targetSignCount = target
        raceInfoLiveData.postValue(src)
    }
    private val raceId = MutableLiveData<Long>()
    val raceIdData get() = asLiveData(raceId)

    //区分操作
    fun saveRace(name: String, num: Int, number: Int, des: String){//名多少数量描述
        // Overwrites the title, sign count, target and description with the arguments, using the
        // same unit rule as updateTarget, before validation runs.
        val src = raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)
        src.title = name
        src.targetSignCount = number
        if (src.styleIdValue ==2 ||src.styleIdValue ==3) {
            src.targetDuration = num * 60
        } else {
            src.targetMetres = num * 1000
        }
        src.raceDescribeText = des
        val tip = if (isCreating) LibApplication.getString(R.string.create) else LibApplication.getString(R.string.edit)
        // If validation fails, the method returns before any file read or repository call.
        if(!(raceInfoLiveData.value?: RaceInfo.newBuilder().setTargetSignCount(2)).validateRaceInfo())return
        // Runs only after validation passes, so the picture file is read only when the race will
        // actually be submitted.
        src.fillPicBytes()
        // The callback receives each Resource state of the create-or-update request, and the tip
        // text gets the create or edit wording.
        installOnceDataSource(toastData,raceRepository.createOrUpdateRaceDetail(getApplication(),src.build())){_,res->
            //状态：1加载中，0成功，-1失败
            when(res.status){
                Resource.LOADING -> showLoading()
                Resource.SUCCESS -> {
                    hideLoading()
                    showToast(LibApplication.getFormattedString(R.string.action_suc, tip))
                    // When creating, posts the returned id, or 0 if it is missing. When editing,
                    // always posts 0.
                    raceId.postValue(if(isCreating) res.data?.raceId?:0L else 0L)
                    // Tells race-list observers to refresh, passing the returned race id or 0.
                    LiveDataEventBus.instance.getDefaultChannel("EzonRaceRefreshEventChannel").post(
                        LiveDataEventData(
                            "EVENT_BUS_KEY_REFRESH_RACE_LIST",
                            res.data?.raceId ?: 0L
                        )
                    )
                }
                Resource.ERROR -> {
                    hideLoading()
                    // Prefers the server message. If there is none, it shows the formatted failure
                    // text with the create or edit wording.
                    showToast(res.message?: LibApplication.getFormattedString(R.string.action_fail, tip))
                }
            }
        }
    }
}
