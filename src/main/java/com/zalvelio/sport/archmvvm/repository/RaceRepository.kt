package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Common
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.utils.EZLog
import java.io.File

/**
 * 赛事仓库类
 * 
 * 负责统一管理赛事相关的数据获取、上传、删除等操作
 * 处理与服务器的所有网络请求交互
 */
class RaceRepository {
    
    /**
     * 获取赛事 GPS 位置
     * 
     * @param context 上下文
     * @param raceCalenderId 赛历ID
     * @param justMe 是否仅显示自己
     * @return LiveData 返回赛事位置
     */
    fun fetchRunnerMienGpsLocation(context: Context, raceCalenderId: Long, justMe: Boolean): LiveData<Resource<Race.GetRunnerMienGpsLocationResponse>> {
        val data = MutableLiveData<Resource<Race.GetRunnerMienGpsLocationResponse>>()
        // Loading is set synchronously, before the request starts, so an observer of the returned
        // LiveData always sees loading first. LiveData only allows assigning value on the main
        // thread, so every method in this class must be called from the main thread.
        data.value = Resource.loading()
        // The result handler also assigns value directly, so it relies on EzonApi invoking this
        // callback on the main thread. The lambda parameter is named response so the outer data
        // LiveData stays reachable inside it.
        EzonApi.getRunnerMienGpsLocation(context, raceCalenderId, justMe) { code, msg, response ->
            postRunnerMienGpsLocation(data, code, msg, response)
        }
        // Returned before the request completes. Each call makes a new LiveData and sends a new
        // request, and nothing is cached or shared between calls.
        return data
    }
    
    /**
     * 获取跑者感受详情
     * 
     * @param context 上下文
     * @param postThoughtId 感受ID
     * @return LiveData 返回感受详情
     */
    fun fetchRunnerThoughtDetail(context: Context, postThoughtId: Long): LiveData<Resource<Race.RunnerThoughtModel?>> {
        val data = MutableLiveData<Resource<Race.RunnerThoughtModel?>>()
        data.value = Resource.loading()
        EzonApi.getRunnerThought(context, postThoughtId) { code, msg, response ->
            postRunnerThoughtDetail(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取感受点赞列表
     * 
     * @param context 上下文
     * @param raceRunnerThoughtId 感受ID
     * @param updateTime 更新时间
     * @return LiveData 返回点赞列表
     */
    fun fetchThoughtPraiseList(context: Context, raceRunnerThoughtId: Long, updateTime: Long): LiveData<Resource<Race.ThoughtPraiseListResponse>> {
        val data = MutableLiveData<Resource<Race.ThoughtPraiseListResponse>>()
        data.value = Resource.loading()
        EzonApi.getThoughtPraiseList(context, raceRunnerThoughtId, updateTime) { code, msg, response ->
            postThoughtPraiseList(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取马语音列表
     * 
     * @param context 上下文
     * @return LiveData 返回音频列表
     */
    fun fetchHorseVoicesNameList(context: Context): LiveData<Resource<List<String>>> {
        val data = MutableLiveData<Resource<List<String>>>()
        data.value = Resource.loading()
        EzonApi.getHorseVoicesNameList(context) { code, msg, response ->
            postHorseVoicesNameList(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取赛事 GPS
     * 
     * @param context 上下文
     * @param raceCalenderId 赛历ID
     * @param raceCalenderItemId 赛历项目ID
     * @param movementId 运动ID
     * @param userRankIndex 用户排名索引
     * @return LiveData 返回 GPS 数据
     */
    fun fetchMovementGps(context: Context, raceCalenderId: Long, raceCalenderItemId: Long, movementId: Long, userRankIndex: Int): LiveData<Resource<Race.GetMovementGpsResponse>> {
        val data = MutableLiveData<Resource<Race.GetMovementGpsResponse>>()
        data.value = Resource.loading()
        // All four ids and the rank index are forwarded unchanged, with no range check on
        // userRankIndex.
        EzonApi.instance.getRaceMovementGps(context, raceCalenderId, raceCalenderItemId, movementId, userRankIndex) { code, msg, response ->
            postMovementGps(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取赛历日期
     * 
     * @param context 上下文
     * @return LiveData 返回日期列表
     */
    fun fetchCalendarDates(context: Context): LiveData<Resource<List<String>>> {
        val data = MutableLiveData<Resource<List<String>>>()
        data.value = Resource.loading()
        EzonApi.instance.getMarathonCalendarDates(context) { code, msg, response ->
            postCalendarDates(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取马拉松项目排名
     * 
     * @param context 上下文
     * @param raceCalenderId 赛历ID
     * @param raceCalenderItemId 赛历项目ID
     * @return LiveData 返回项目数据
     */
    fun fetchRaceCalenderItem(context: Context, raceCalenderId: Long, raceCalenderItemId: Long): LiveData<Resource<Race.RaceCalenderItemsModel>> {
        val data = MutableLiveData<Resource<Race.RaceCalenderItemsModel>>()
        data.value = Resource.loading()
        EzonApi.instance.getRaceCalenderItems(context, raceCalenderId, raceCalenderItemId) { code, msg, response ->
            postRaceCalenderItem(raceCalenderId, raceCalenderItemId, data, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取赛历详情
     * 
     * @param context 上下文
     * @param raceCalenderId 赛历ID
     * @return LiveData 返回详情
     */
    fun fetchRaceCalenderDetail(context: Context, raceCalenderId: Long): LiveData<Resource<Race.RaceCalenderModel>> {
        val data = MutableLiveData<Resource<Race.RaceCalenderModel>>()
        data.value = Resource.loading()
        EzonApi.instance.getRaceCalender(context, raceCalenderId) { code, msg, response ->
            postRaceCalenderDetail(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取赛历信息列表
     * 
     * @param context 上下文
     * @param yearMonth 年月
     * @return LiveData 返回赛历信息列表
     */
    fun fetchRaceCalenderInfoList(context: Context, yearMonth: String): LiveData<Resource<List<Race.RaceCalenderInfo>>> {
        val data = MutableLiveData<Resource<List<Race.RaceCalenderInfo>>>()
        data.value = Resource.loading()
        EzonApi.instance.getRaceCalenderInfoList(context, yearMonth) { code, msg, response ->
            postRaceCalenderInfoList(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取赛事跑者语列表
     * 
     * @param context 上下文
     * @param request 请求参数
     * @return LiveData 返回跑者语列表
     */
    fun fetchRunnerMienList(context: Context, request: Race.GetRunnerMienListRequest): LiveData<Resource<Race.GetRunnerMienListResponse>> {
        val data = MutableLiveData<Resource<Race.GetRunnerMienListResponse>>()
        data.value = Resource.loading()
        EzonApi.getRunnerMienList(context, request) { code, msg, response ->
            postRunnerMienList(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取赛事列表
     * 
     * @param context 上下文
     * @param groupId 分组ID
     * @param usageScenarios 使用场景
     * @return LiveData 返回赛事列表
     */
    fun fetchRaceList(context: Context, groupId: Long, usageScenarios: Race.EzonUsageScenarios): LiveData<Resource<Race.RaceListResponse>> {
        val data = MutableLiveData<Resource<Race.RaceListResponse>>()
        data.value = Resource.loading()
        EzonApi.instance.getRaceList(context, groupId, usageScenarios) { code, msg, response ->
            postRaceList(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 更新点赞
     * 
     * @param context 上下文
     * @param request 请求参数
     * @return LiveData 返回点赞结果
     */
    fun updateThumb(context: Context, request: Race.UpdateThumbRequest): LiveData<Resource<Race.UpdateThumbResponse>> {
        val data = MutableLiveData<Resource<Race.UpdateThumbResponse>>()
        data.value = Resource.loading()
        EzonApi.updateRaceThumb(context, request) { code, msg, response ->
            postUpdateThumbResult(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 操作用户评论
     * 
     * @param context 上下文
     * @param thoughtId 感受ID
     * @param commentText 评论内容
     * @param targetUserId 目标用户ID
     * @param parentCommentId 父评论ID
     * @param rootId 根ID
     * @return LiveData 返回评论结果
     */
    fun operateUserComment(context: Context, thoughtId: Long, commentText: String, targetUserId: Long, parentCommentId: Long, rootId: Long): LiveData<Resource<Race.OperateUserCommentResponse>> {
        val data = MutableLiveData<Resource<Race.OperateUserCommentResponse>>()
        data.value = Resource.loading()
        // Every comment built here is tagged event_runner_mien, and thoughtId becomes the
        // comment's event id. targetUserId, parentCommentId and rootId are forwarded exactly as
        // given, with no defaults applied here.
        val request = Race.OperateUserCommentRequest.newBuilder()
            .setEventType(Race.ThumbUpEventType.event_runner_mien)
            .setCommentEventId(thoughtId)
            .setContent(commentText)
            .setTargetUserId(targetUserId)
            .setParentCommentId(parentCommentId)
            .setRootId(rootId)
            .build()
        EzonApi.operateUserComment(context, request) { code, msg, response ->
            postOperateUserCommentResult(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 发布跑者语
     * 
     * @param context 上下文
     * @param raceCalenderId 赛历ID
     * @param feelContent 内容
     * @param fileList 文件列表
     * @param type 类型
     * @return LiveData 返回发布结果
     */
    fun publishRunnerMien(context: Context, raceCalenderId: Long, feelContent: String, fileList: List<File>, type: Race.EzonMediaType): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>()
        data.value = Resource.loading()
        // fileList and type are forwarded unchanged. The Boolean result comes straight from the
        // upload callback and is not checked here.
        EzonApi.uploadRaceFeel(context, raceCalenderId, feelContent, fileList, type) { code, msg, response ->
            postPublishResult(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 切换点赞状态
     * 
     * @param context 上下文
     * @param userThumbUpId 用户点赞ID
     * @return LiveData 返回是否成功
     */
    fun toggleThumbUp(context: Context, userThumbUpId: Long): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>()
        data.value = Resource.loading()
        // This always sends a removal for userThumbUpId, whatever the current state, and never
        // adds a thumb-up.
        EzonApi.removeUserThumbUp(context, userThumbUpId) { code, msg, response ->
            postThumbUpToggleResult(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 删除用户评论
     * 
     * @param context 上下文
     * @param userCommentId 评论ID
     * @return LiveData 返回是否删除成功
     */
    fun deleteUserComment(context: Context, userCommentId: Long): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>()
        data.value = Resource.loading()
        EzonApi.deleteUserComment(context, userCommentId) { code, msg, response ->
            postBooleanResult(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 删除跑者语
     * 
     * @param context 上下文
     * @param postThoughtId 感受ID
     * @return LiveData 返回是否删除成功
     */
    fun deleteRunnerThought(context: Context, postThoughtId: Long): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>()
        data.value = Resource.loading()
        // Success and failure both keep the Boolean from the callback, so an error can still carry
        // a value.
        EzonApi.deleteThought(context, postThoughtId) { code, msg, response ->
            postDeleteResult(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 下载文件
     * 
     * @param context 上下文
     * @param downloadPath 下载路径
     * @param savePath 保存路径
     * @return LiveData 返回保存的文件是否存在
     */
    fun downloadFile(context: Context, downloadPath: String, savePath: String): LiveData<Resource<Boolean>> {
        val data = MutableLiveData<Resource<Boolean>>()
        data.value = Resource.loading()
        EzonApi.downloadFileByPath(context, downloadPath, savePath) { code, msg, response ->
            postFileExistsResult(data, savePath, code, msg, response)
        }
        return data
    }
    
    /**
     * 获取用户评论列表
     * 
     * @param context 上下文
     * @param thoughtId 感受ID
     * @param updateTime 更新时间
     * @param parentCommentId 父评论ID
     * @return LiveData 返回评论列表
     */
    fun fetchUserCommentList(context: Context, thoughtId: Long, updateTime: Long, parentCommentId: Long): LiveData<Resource<Race.GetUserCommentListResponse>> {
        val data = MutableLiveData<Resource<Race.GetUserCommentListResponse>>()
        data.value = Resource.loading()
        // updateTime and parentCommentId are forwarded unchanged, and the response is passed
        // through whole, including on error.
        EzonApi.getUserComments(context, thoughtId, updateTime, parentCommentId) { code, msg, response ->
            postUserCommentList(data, code, msg, response)
        }
        return data
    }
    
    /**
     * 发布用户评论列表结果
     */
    private fun postUserCommentList(data: MutableLiveData<Resource<Race.GetUserCommentListResponse>>, code: Int, msg: String?, response: Race.GetUserCommentListResponse?) {
        // Only code 0 counts as success, and every other code becomes an error. On success the
        // payload is passed on as is, even when it is null.
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            // msg is force-unwrapped, so a failure callback with a null message throws
            // NullPointerException instead of posting an error. Every error branch in this class
            // does the same.
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布赛事位置结果
     */
    private fun postRunnerMienGpsLocation(data: MutableLiveData<Resource<Race.GetRunnerMienGpsLocationResponse>>, code: Int, msg: String?, response: Race.GetRunnerMienGpsLocationResponse?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布跑者语详情结果
     */
    private fun postRunnerThoughtDetail(data: MutableLiveData<Resource<Race.RunnerThoughtModel?>>, code: Int, msg: String?, response: Race.RunnerThoughtModel?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布点赞列表结果
     */
    private fun postThoughtPraiseList(data: MutableLiveData<Resource<Race.ThoughtPraiseListResponse>>, code: Int, msg: String?, response: Race.ThoughtPraiseListResponse?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布马语音列表结果
     */
    private fun postHorseVoicesNameList(data: MutableLiveData<Resource<List<String>>>, code: Int, msg: String?, response: Common.GetHorseVoicesNameListResponse?) {
        if (code == 0) {
            // A null response with code 0 throws here instead of posting success. Only the file
            // name list is kept, and the rest of the response is discarded.
            data.value = Resource.success(response!!.fileNameListList)
        } else {
            // On failure the error carries only the message, with no payload.
            data.value = Resource.error(msg!!)
        }
    }
    
    /**
     * 发布 GPS 结果
     */
    private fun postMovementGps(data: MutableLiveData<Resource<Race.GetMovementGpsResponse>>, code: Int, msg: String?, response: Race.GetMovementGpsResponse?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布日期结果
     */
    private fun postCalendarDates(data: MutableLiveData<Resource<List<String>>>, code: Int, msg: String?, response: List<String>?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布赛历项目结果
     */
    private fun postRaceCalenderItem(raceCalenderId: Long, raceCalenderItemId: Long, data: MutableLiveData<Resource<Race.RaceCalenderItemsModel>>, code: Int, msg: String?, response: Race.RaceCalenderItemsModel?) {
        if (code == 0) {
            // Logged only on success, with both ids so the result can be matched to the request
            // that produced it.
            EZLog.d("getMarathonItemRank raceCalenderId :$raceCalenderId ,raceCalenderItemId :$raceCalenderItemId ,data :$response")
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布赛历信息列表结果
     */
    private fun postRaceCalenderInfoList(data: MutableLiveData<Resource<List<Race.RaceCalenderInfo>>>, code: Int, msg: String?, response: List<Race.RaceCalenderInfo>?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布赛历详情结果
     */
    private fun postRaceCalenderDetail(data: MutableLiveData<Resource<Race.RaceCalenderModel>>, code: Int, msg: String?, response: Race.RaceCalenderModel?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布跑者语列表结果
     */
    private fun postRunnerMienList(data: MutableLiveData<Resource<Race.GetRunnerMienListResponse>>, code: Int, msg: String?, response: Race.GetRunnerMienListResponse?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布赛事列表结果
     */
    private fun postRaceList(data: MutableLiveData<Resource<Race.RaceListResponse>>, code: Int, msg: String?, response: Race.RaceListResponse?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布点赞更新结果
     */
    private fun postUpdateThumbResult(data: MutableLiveData<Resource<Race.UpdateThumbResponse>>, code: Int, msg: String?, response: Race.UpdateThumbResponse?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布评论操作结果
     */
    private fun postOperateUserCommentResult(data: MutableLiveData<Resource<Race.OperateUserCommentResponse>>, code: Int, msg: String?, response: Race.OperateUserCommentResponse?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            // Unlike most handlers, the error drops response and keeps only the message.
            data.value = Resource.error(msg!!)
        }
    }
    
    /**
     * 发布发布结果
     */
    private fun postPublishResult(data: MutableLiveData<Resource<Boolean>>, code: Int, msg: String?, response: Boolean?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布点赞切换结果
     */
    private fun postThumbUpToggleResult(data: MutableLiveData<Resource<Boolean>>, code: Int, msg: String?, response: Boolean?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布布尔结果
     */
    private fun postBooleanResult(data: MutableLiveData<Resource<Boolean>>, code: Int, msg: String?, response: Boolean?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布删除结果
     */
    private fun postDeleteResult(data: MutableLiveData<Resource<Boolean>>, code: Int, msg: String?, response: Boolean?) {
        if (code == 0) {
            data.value = Resource.success(response)
        } else {
            data.value = Resource.error(msg!!, response)
        }
    }
    
    /**
     * 发布文件存在结果
     */
    private fun postFileExistsResult(data: MutableLiveData<Resource<Boolean>>, savePath: String, code: Int, msg: String?, response: String?) {
        if (code == 0) {
            // The result reports whether a file exists at savePath when the callback runs, and
            // response is ignored. So code 0 with no file on disk yields success(false), and a file
            // already at savePath from an earlier download yields success(true).
            data.value = Resource.success(File(savePath).exists())
        } else {
            // Any response is dropped on failure, and the error holds only the message.
            data.value = Resource.error(msg!!)
        }
    }
}
