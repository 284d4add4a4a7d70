/*
 * Wraps callback-based network calls in LiveData of Resource. Each request method builds a new
 * MutableLiveData, puts a loading state in it before returning, and lets the API callback replace
 * that with success when the status code is 0 or with error otherwise. Callers therefore observe
 * only their own request, and no state is shared between calls except the image options. The
 * ad-push call also turns the returned ads into AdEntity rows, saves them through the ad DAO and
 * preloads images for location 0; adEntities and cachedAdEntities read those rows back.
 * loadSportFullData instead suspends until the movement-detail callback resumes it.
 */
package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.AdEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.MovementSyncManager
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.archmvvm.entity.SportFullData
import com.zalvelio.sport.archmvvm.utils.Resource
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.utils.EZLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MainRepository {

    /**
     * Images are cached on disk but not in memory, so a prefetched ad picture is kept on disk
     * without holding a bitmap in RAM.
     */
    private val imageOptions = DisplayImageOptions.Builder()
        .cacheInMemory(false)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .build()

    /**
     * 检查维护情况
     */
    fun getMaintenance( context: Context): LiveData<Resource<User.MaintenanceResponse>> {
        val data = MutableLiveData<Resource<User.MaintenanceResponse>>()
        // The loading value is set synchronously, so an observer that attaches right after the
        // call sees loading until the callback arrives.
        data.value = Resource.loading()
        // Status 0 means success; any other code becomes an error that keeps the message and
        // whatever payload came back.
        EzonApi.getMaintenance(context) { status, messageOrNetMsg, data2 ->
            if (status == 0) {
                data.value = Resource.success(data2)
            } else {
                data.value = Resource.error(messageOrNetMsg, data2)
            }
        }
        return data
    }

    /**
     * 获取最近已拥有勋章
     */
    fun getLastMedalList( context: Context, userId: Long): LiveData<Resource<Medal.GetLastMedalListResponse>> {
        val data = MutableLiveData<Resource<Medal.GetLastMedalListResponse>>()
        data.value = Resource.loading()
        EzonApi.getMedalList(context, userId) { status, messageOrNetMsg, data2 ->
            if (status == 0) {
                data.value = Resource.success(data2)
            } else {
                data.value = Resource.error(messageOrNetMsg, data2)
            }
        }
        return data
    }

    /**
     * 获取训练计划进度
     */
    fun getTrainingPlanProcess( context: Context): LiveData<Resource<Trainingplan.GetUserTrainPlanProcessResponse>>{
        val data = MutableLiveData<Resource<Trainingplan.GetUserTrainPlanProcessResponse>>()
        data.value = Resource.loading()
        EzonApi.getTrainingPlanProcess(context){ status, messageOrNetMsg, data2 ->
            if (status == 0) {
                // postValue queues the update for the main thread, so the callback may run on any
                // thread; if posts come in quick succession, only the last one is delivered.
                data.postValue(Resource.success(data2))
            } else {
                data.postValue(Resource.error(messageOrNetMsg, data2))
            }
        }
        return data
    }

    /**
     * 获取个人信息
     */
    fun getUserInfo(): LiveData<Resource<User.GetUserInfoResponse>>{
        val data = MutableLiveData<Resource<User.GetUserInfoResponse>>()
        data.value = Resource.loading()

        // User info comes through the user cache manager rather than EzonApi, with the same rule
        // that code 0 is success.
        UserCacheManager.getInstance().requestUserInfo{ code, msg, response ->
            if (code == 0) {
                data.postValue(Resource.success(response))
            } else {
                data.postValue(Resource.error(msg, response))
            }
        }
        return data
    }

    /**
     * 广告推送结果
     */
    fun getUserAdPush(context: Context): LiveData<Resource<User.AdPushResponse>> {
        val userAdPushData = MutableLiveData<Resource<User.AdPushResponse>>()
        userAdPushData.value = Resource.loading()
        EzonApi.getAdPush(context) { status, messageOrNetMsg, data ->
            EZLog.d("xyz--- MainRepository getUserAdPush status :0  data :>>$data<<")
            if (status == 0) {
                // The success value is posted before the ads are saved, so observers can see the
                // response before the database holds the new rows.
                userAdPushData.postValue(Resource.success(data))

                // Null entries are dropped before mapping, so the saved list can be shorter than
                // the response.
                val collects = data.listList.filterNotNull()
                collects.map { data ->
                    // 开屏广告图片提前缓存
                    if (data.locationId == 0) {
                        launchGlobal {
                            ImageLoader.getInstance().loadImage(data.picPath, imageOptions, null)
                        }
                    }
                    // The fields are copied one-to-one, except isShare, which is stored as 1 for
                    // true and 0 for false.
                    AdEntity(
                        id = data.id,
                        locationId = data.locationId,
                        type = data.type,
                        webUrl = data.webUrl,
                        title = data.title,
                        content = data.content,
                        picPath = data.picPath,
                        picMd5 = data.picMd5,
                        startTime = data.startTime,
                        endTime = data.endTime,
                        showSecond = data.showSecond,
                        showRepeatDay = data.showRepeatDay,
                        showRepeatCount = data.showRepeatCount,
                        isShare = if (data.isShare) 1 else 0,
                        shareContent = data.shareContent
                    )
                }.run {
                    // The whole mapped list is passed to the DAO in one call, even when the
                    // response held no ads.
                    DBDaoFactory.adEntityDao.saveAds(this)
                }
            } else {
                userAdPushData.postValue(Resource.error(messageOrNetMsg, data))
            }
        }
        return userAdPushData
    }

    /**
     * Each read queries the DAO again; nothing is cached in this class.
     */
    val adEntities: List<AdEntity>
        get() = DBDaoFactory.adEntityDao.getAds()

    /**
     * Every access calls observeAds again, so each caller gets the DAO's LiveData rather than a
     * shared instance kept here.
     */
    val cachedAdEntities: LiveData<List<AdEntity>>
        get() = DBDaoFactory.adEntityDao.observeAds()

    /**
     * 获取邀请项
     */
    fun getHomepageInvitationInfo( context: Context): LiveData<Resource<Invitation.GetHomepageInvitationInfoResponse>> {
        val data = MutableLiveData<Resource<Invitation.GetHomepageInvitationInfoResponse>>()
        data.value = Resource.loading()
        EzonApi.getHomepageInvitation(context) { status, messageOrNetMsg, data2 ->
            if (status == 0) {
                data.value = Resource.success(data2)
            } else {
                // Unlike most methods here, the error carries only the message, not the response
                // payload.
                data.value = Resource.error(messageOrNetMsg)
            }
        }
        return data
    }


    /**
     * 检查是否需要上传运动日志
     */
    fun fetchFlag( context: Context): LiveData<Resource<Boolean>> {
        val booleanLiveData = MutableLiveData<Resource<Boolean>>()
        booleanLiveData.value = Resource.loading()
        EzonApi.checkNeedUploadLog(context) { code, msg, data ->
            if (code == 0) {
                booleanLiveData.postValue(Resource.success(data))
            } else {
                booleanLiveData.postValue(Resource.error(msg, data))
            }
        }
        return booleanLiveData
    }

    /**
     * 更新用户位置
     */
    fun updateUserLoc( context: Context, request: User.UpdateUserLocRequest): LiveData<Resource<User.UpdateUserLocResponse>> {
        val updateUserLoc = MutableLiveData<Resource<User.UpdateUserLocResponse>>()
        updateUserLoc.value = Resource.loading()
        EzonApi.updateUserLoc(context, request) { status, msg, data ->
            if (status == 0) {
                EZLog.d("updateLoc result :$data")

                updateUserLoc.value = Resource.success(data)
            } else {
                // On failure only the message is kept; the response object is dropped.
                updateUserLoc.value = Resource.error(msg)
            }
        }
        return updateUserLoc
    }

    /**
     * 接受/拒绝邀请
     *
     * @param isAgreeInvite
     */
    fun respondInvite( context: Context, isAgreeInvite: Boolean): LiveData<Resource<Boolean>> {
        val agreeInviteEntityData = MutableLiveData<Resource<Boolean>>()
        agreeInviteEntityData.value = Resource.loading()
        // Status 0 gives success with the returned flag; any other status gives an error with the
        // message only.
        EzonApi.replyInvite(context, isAgreeInvite) { status, msg, data -> if (status == 0) agreeInviteEntityData.value = Resource.success(data) else agreeInviteEntityData.value = Resource.error(msg) }
        return agreeInviteEntityData
    }

    /**
     * 查看是否有未读消息
     */
    fun getMsgExistUnread(context: Context): LiveData<Resource<EzonMsg.MsgExistUnreadResponse>> {
        val flag = MutableLiveData<Resource<EzonMsg.MsgExistUnreadResponse>>()
        flag.value = Resource.loading()
        EzonApi.getUnreadMessageFlag(context) { status, messageOrNetMsg, data ->
            if (status == 0) {
                flag.value = Resource.success(data)
            } else {
                flag.value = Resource.error(messageOrNetMsg, data)
            }
        }
        return flag
    }

    /**
     * The last movement with its detail from the server. A null entity or a serverIdd of 0 gives
     * null; a failed load still gives the entity, without the detail.
     */
    suspend fun loadSportFullData(sportEntity: SportMovementEntity?): SportFullData? {
        if (sportEntity == null || sportEntity.serverIdd == 0L) return null
        // The coroutine stays suspended until loadMovementData calls back. Status 0 pairs the
        // entity with the returned detail, and any other status wraps the entity alone.
        return suspendCoroutine { cont ->
            MovementSyncManager.getInstance().loadMovementData(sportEntity.serverIdd!!) { status, _, data ->
                cont.resume(if (status == 0) SportFullData(sportEntity, data) else SportFullData(sportEntity))
            }
        }
    }
}
