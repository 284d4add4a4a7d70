/*
 * Gives the rest of the app one singleton entry point for its server requests, plus a set of
 * helpers that load remote images. Every request method that takes a callback ends up doing the
 * same three steps: build a request coder through that coder's factory (create or newInstance)
 * from the context and the caller's arguments, assign the caller's ResponseCallback to the coder,
 * then call enqueue, so results reach the caller through the callback rather than a return value.
 * Three upload methods (sleep, nap, rapid test) take no callback; they call
 * enqueueChained().waitForResult() and return the cast response directly. The object holds no
 * state of its own: baseUrl is recomputed from ApiEndpoints on every read, and the image helpers
 * join that base with a relative path before handing the URL to Universal Image Loader.
 */
package cn.zalvelio.www.http

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView

import bfs.BfsInfoUploadCoder
import bfs.DeleteWeightDatasCoder
import bfs.PeriodBfsInfoCoder
import bfs.UpdateTargetWeightCoder
import chatroom.ChatRoomInvitationInfoCoder
import chatroom.InsertInvitationInfoCoder
import chatroom.LastSevenDaysAvailableCoder
import chatroom.OursChatRoomIdListCoder
import chatroom.UpdateInviteeAgreeCoder
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import cn.zalvelio.www.http.ext.Fit829Dial
import cn.zalvelio.www.http.request.agps.GetAGPSFileInfoCoder
import cn.zalvelio.www.http.request.auth.GetTokenCoder
import cn.zalvelio.www.http.request.bind.BindMobileCoder
import cn.zalvelio.www.http.request.bind.BindPlatformCoder
import cn.zalvelio.www.http.request.bind.ChangeMobileCoder
import cn.zalvelio.www.http.request.bind.ChangePwdCoder
import cn.zalvelio.www.http.request.bind.DeleteAccountCoder
import cn.zalvelio.www.http.request.bind.ExistMobileCoder
import cn.zalvelio.www.http.request.bind.SendMobileCaptchaCoder
import cn.zalvelio.www.http.request.bind.UnBindPlatformCoder
import cn.zalvelio.www.http.request.bind.VerifyMobileCaptchaCoder
import cn.zalvelio.www.http.request.course.EZONSpeakListCoder
import cn.zalvelio.www.http.request.device.BindDeviceCoder
import cn.zalvelio.www.http.request.device.DeviceListCoder
import cn.zalvelio.www.http.request.device.DeviceNameUpdateCoder
import cn.zalvelio.www.http.request.device.DeviceTypeListCoder
import cn.zalvelio.www.http.request.device.DeviceUpsettingCoder
import cn.zalvelio.www.http.request.device.GetOTAFileCoder
import cn.zalvelio.www.http.request.device.UnBindDeviceCoder
import cn.zalvelio.www.http.request.ezongroup.EzonGroupMineCoder
import cn.zalvelio.www.http.request.ezongroup.EzonTeamRecommandCoder
import cn.zalvelio.www.http.request.gomore.GetGoMoreKeyCoder
import cn.zalvelio.www.http.request.grow.MyGrowPointCoder
import cn.zalvelio.www.http.request.indicator.TotalIndicatorCoder
import cn.zalvelio.www.http.request.log.DeviceExceptionLogUploadCoder
import cn.zalvelio.www.http.request.log.ZipLogUploadCoder
import cn.zalvelio.www.http.request.movement.GetAlgorithmVersionCoder
import cn.zalvelio.www.http.request.movement.MovementCompareCoder
import cn.zalvelio.www.http.request.movement.MovementCompoundListCoder
import cn.zalvelio.www.http.request.movement.MovementDataCoder
import cn.zalvelio.www.http.request.movement.MovementDeleteCoder
import cn.zalvelio.www.http.request.movement.MovementListCoder
import cn.zalvelio.www.http.request.movement.MovementVolumeCoder
import cn.zalvelio.www.http.request.movement.UploadMovmentMeteCoder
import cn.zalvelio.www.http.request.notification.MsgExistUnreadCoder
import cn.zalvelio.www.http.request.question.UserQuestionCoder
import cn.zalvelio.www.http.request.question.UserQuestionListCoder
import cn.zalvelio.www.http.request.question.UserReadedCoder
import cn.zalvelio.www.http.request.race.MarathonCalendarDatesCoder
import cn.zalvelio.www.http.request.rapid.RapidTestDataListCoder
import cn.zalvelio.www.http.request.rapid.UploadRapidTestListCoder
import cn.zalvelio.www.http.request.share.GetE7HrCoder
import cn.zalvelio.www.http.request.share.ShareMedalInfoCoder
import cn.zalvelio.www.http.request.share.ShareSportInfoCoder
import cn.zalvelio.www.http.request.sign.SignMobileCoder
import cn.zalvelio.www.http.request.sign.SignOutCoder
import cn.zalvelio.www.http.request.sign.SignPlatformCoder
import cn.zalvelio.www.http.request.sleep.UploadNapListCoder
import cn.zalvelio.www.http.request.sleep.UploadSleepListCoder
import cn.zalvelio.www.http.request.track.ActivityTimeListCoder
import cn.zalvelio.www.http.request.track.BreathListCoder
import cn.zalvelio.www.http.request.track.DownloadOxygenBPListCoder
import cn.zalvelio.www.http.request.track.HrListCoder
import cn.zalvelio.www.http.request.track.SkinListCoder
import cn.zalvelio.www.http.request.track.StaminaListCoder
import cn.zalvelio.www.http.request.track.StepListCoder
import cn.zalvelio.www.http.request.track.StressListCoder
import cn.zalvelio.www.http.request.track.TrainningListCoder
import cn.zalvelio.www.http.request.track.UploadActivityTimeListCoder
import cn.zalvelio.www.http.request.track.UploadBreathListCoder
import cn.zalvelio.www.http.request.track.UploadHrListCoder
import cn.zalvelio.www.http.request.track.UploadOxygenBPListCoder
import cn.zalvelio.www.http.request.track.UploadSkinListCoder
import cn.zalvelio.www.http.request.track.UploadSportAbilityListCoder
import cn.zalvelio.www.http.request.track.UploadStaminaListCoder
import cn.zalvelio.www.http.request.track.UploadStepListCoder
import cn.zalvelio.www.http.request.track.UploadStressListCoder
import cn.zalvelio.www.http.request.training.RecommendTrainingPlanCoder
import cn.zalvelio.www.http.request.training.TrainingMissionListCoder
import cn.zalvelio.www.http.request.training.TrainingPlanHistoryListCoder
import cn.zalvelio.www.http.request.training.TrainingPlanProcessCoder
import cn.zalvelio.www.http.request.training.UserPreTrainingPlan
import cn.zalvelio.www.http.request.training.UserTrainingPlanCloseCoder
import cn.zalvelio.www.http.request.training.UserTrainingPlanCurrentCoder
import cn.zalvelio.www.http.request.training.UserTrainingPlanEditCoder
import cn.zalvelio.www.http.request.training.UserTrainingPlanHistoryMissionCoder
import cn.zalvelio.www.http.request.user.AdPushCoder
import cn.zalvelio.www.http.request.user.CheckNeedUploadLogCoder
import cn.zalvelio.www.http.request.user.FindRunnerInviteCoder
import cn.zalvelio.www.http.request.user.GetRecoveryTimeCoder
import cn.zalvelio.www.http.request.user.GetRunningDistanceCoder
import cn.zalvelio.www.http.request.user.MainTenanceCoder
import cn.zalvelio.www.http.request.user.UpdateLocCoder
import cn.zalvelio.www.http.request.user.UpdateUserCoder
import cn.zalvelio.www.http.request.user.UpdateUserSettingCoder
import cn.zalvelio.www.http.request.user.UploadUserPhotoCoder
import cn.zalvelio.www.http.request.user.UserGetCoder
import cn.zalvelio.www.http.request.watch.WatchFaceLstCoder

import com.zalvelio.protocbuf.entity.AgpsLocalSync
import com.zalvelio.protocbuf.entity.Bfs
import com.zalvelio.protocbuf.entity.Bind
import com.zalvelio.protocbuf.entity.ChatRoom
import com.zalvelio.protocbuf.entity.Comment
import com.zalvelio.protocbuf.entity.Common
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.EnumerationFile
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.protocbuf.entity.EzonSpeak
import com.zalvelio.protocbuf.entity.EzonZld
import com.zalvelio.protocbuf.entity.Ezonhr
import com.zalvelio.protocbuf.entity.GomoreKey
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.Sign
import com.zalvelio.protocbuf.entity.SignsRapidTest
import com.zalvelio.protocbuf.entity.SleepOuterClass
import com.zalvelio.protocbuf.entity.StepHr
import com.zalvelio.protocbuf.entity.SyncLogOuterClass
import com.zalvelio.protocbuf.entity.TrackStepHr
import com.zalvelio.protocbuf.entity.TrainingCamp
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.protocbuf.entity.UserPointOuterClass
import com.zalvelio.protocbuf.entity.Version
import com.zalvelio.protocbuf.entity.WechatShare
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.cyrorio.lib.base.R
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil

import app.request.GetHorseVoicesNameCoder
import app.request.SyncLogCoder
import app.config.ApiEndpoints
import app.device.request.ChooseDeviceDialCoder
import app.device.request.DeviceDialResourceCoder
import app.device.request.DeviceSettingsCoder
import app.device.request.UpdateDeviceDialConfigCoder
import dial.DialListCoder
import download.PathDownloadCoder
import download.UrlDownloadCoder
import executor.TaskExecutor
import growth.rewards.GainGrowthValueCoder
import growth.rewards.GetGrowthValueDetailsCoder
import group.CancelGroupApplyCoder
import group.CreateOrUpdateGroupCoder
import group.ExitTrainingCampCoder
import group.GetTrainingCampDetailCoder
import group.GetTrainingCampMembersListCoder
import group.GetTrainingCampSummaryListByTypeIdCoder
import group.GroupApplyCoder
import group.GroupDetailCoder
import group.GroupExitCoder
import group.GroupHomePageCoder
import group.GroupMembersListCoder
import group.GroupMemberStatusCoder
import group.GroupPendingListCoder
import group.InsertGroupSignToUserSignCoder
import group.JoinTrainingCampCoder
import group.LeaderboardCoder
import group.RemindLeaderToCreateTrainingCampCoder
import group.SearchEzonGroupCoder
import group.TrainingCampCreateOrUpdateCoder
import group.UpdateGroupSignSettingCoder
import group.UpdateRoleCoder
import indicator.IndicatorOfDayCoder

import java.io.File

import app.message.MsgNewestCoder
import app.message.ReadMessageCoder
import movement.CompoundMovementDetailCoder
import app.race.request.GetMovementGpsCoder
import app.race.request.GetMyInvitationListCoder
import app.race.request.GetRunnerMienDetailCoder
import app.race.request.GetRunnerMienGpsLocationCoder
import app.race.request.GetRunnerMienListCoder
import app.race.request.GetThoughtPraiseListCoder
import app.race.request.GetUserCommentListCoder
import app.race.request.OperateUserCommentCoder
import app.race.request.PostThoughtCoder
import app.race.request.RaceCalendarDetailCoder
import app.race.request.RaceCalendarItemRankCoder
import app.race.request.RaceCalendarListCoder
import app.race.request.RaceDetailCoder
import app.race.request.RaceDetailCreateOrUpdateCoder
import app.race.request.RaceListCoder
import app.race.request.RankingListCoder
import app.race.request.RegRaceCoder
import app.race.request.RegRaceMemberListCoder
import app.race.request.ThankToThumbUpCoder
import app.race.request.UpdateRunnerMienCoder
import app.race.request.UpdateThumbCoder
import app.race.request.UpdateUserCommentCoder
import app.sleep.SleepListCoder
import app.training.coder.EditPreTpCoder
import app.training.coder.PreTpCoder
import app.training.coder.TrainingPlanListCoder
import app.training.coder.UserTrainingPlanSelectCoder
import app.net.coder.AgreeInvitationCoder
import app.net.coder.MedalLastListCoder
import app.net.coder.MedalListCoder
import app.net.coder.PinkDailyRemindCoder
import app.net.coder.UserBestPerformanceCoder
import app.net.coder.UserInfoCoder

object EzonApi {

    val instance: EzonApi
        get() = this

    /**
     * Shuts down the executor returned by TaskExecutor.instance(). This object has no queue of its
     * own, so what happens to requests already enqueued, or to later enqueue calls, depends on
     * TaskExecutor and the coders.
     */
    @JvmStatic
    fun clearTasks() {
        TaskExecutor.instance().shutdown()
    }

    @JvmStatic
    val baseUrl: String
        get() = if (TextUtils.isEmpty(ApiEndpoints.overrideHost)) String.format("https://%s/v3", ApiEndpoints.getApiHost()) else ApiEndpoints.overrideHost

    /**
     * Fetches camp summaries tied to a training plan. The literal "training_plan" tells the shared
     * summary coder what kind of id trainingPlanId is. getTrainingCampSummaryByGroup uses the same
     * coder with "ezon_group" and a group id. The callback may be null; it is assigned as is and
     * the request is still enqueued.
     */
    @JvmStatic
    fun getTrainingPlanSummary(context: Context, trainingPlanId: Long,
                               callback: ResponseCallback<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>?) {
        val coder = GetTrainingCampSummaryListByTypeIdCoder.create(context, "training_plan", trainingPlanId)
        // The callback is attached before enqueue is called. Every enqueue-based method below
        // keeps this order, so the coder already holds its listener when the request is started.
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Sends the caller's prebuilt location request unchanged. The coder owns serialization, and
     * the typed response arrives through the callback.
     */
    @JvmStatic
    fun updateUserLoc(context: Context, settings: User.UpdateUserLocRequest,
                      callback: ResponseCallback<User.UpdateUserLocResponse>) {
        val coder = UpdateLocCoder.create(context, settings)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 同步AGPS状态
     */
    @JvmStatic
    fun getAgpsLocalSync(context: Context, callback: ResponseCallback<AgpsLocalSync.AgpsLocalSyncResponse>) {
        // The coder is built from the context alone, so anything the AGPS sync request needs
        // beyond that has to come from inside GetAGPSFileInfoCoder, not from the caller.
        val coder = GetAGPSFileInfoCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 检测运维公告
     */
    @JvmStatic
    fun getMaintenance(context: Context, callback: ResponseCallback<User.MaintenanceResponse>) {
        // Like the AGPS call, the request takes nothing but the context. The maintenance notice,
        // if any, comes back inside User.MaintenanceResponse.
        val coder = MainTenanceCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Fetches the current user's profile with no arguments beyond the context. The sign-in and
     * binding calls further down report through the same response type.
     */
    @JvmStatic
    fun getUserInfo(context: Context, callback: ResponseCallback<User.GetUserInfoResponse>) {
        val coder = UserGetCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Forwards the caller's upload request unchanged to UploadUserPhotoCoder. Any file content or
     * encoding is already inside the request object.
     */
    @JvmStatic
    fun uploadUserIcon(context: Context, settings: User.UploadUserIconRequest,
                       callback: ResponseCallback<User.UploadUserIconResponse>) {
        val coder = UploadUserPhotoCoder.create(context, settings)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Uploads movement metadata described by an app-run request built by the caller. The coder
     * class is used under its own spelling.
     */
    @JvmStatic
    fun uploadMovementMeta(context: Context, setting: Movement.UploadMetaAppRunRequest,
                           callback: ResponseCallback<Movement.UploadMetaAppRunResponse>) {
        val coder = UploadMovmentMeteCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Submits a user question or feedback request as given.
     */
    @JvmStatic
    fun uploadUserQuestion(context: Context, setting: Comment.UserQuestionRequest,
                           callback: ResponseCallback<Comment.UserQuestionResponse>) {
        val coder = UserQuestionCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Marks items as read using the caller's request. Which items are marked is decided entirely
     * by the fields of that request.
     */
    @JvmStatic
    fun markUserReaded(context: Context, setting: Comment.UserReadedRequest,
                       callback: ResponseCallback<Comment.UserReadedResponse>) {
        val coder = UserReadedCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Lists the user's questions. Paging or filtering, if any, is carried in the request object
     * and not in extra parameters.
     */
    @JvmStatic
    fun getUserQuestionList(context: Context, setting: Comment.UserQuestionListRequest,
                            callback: ResponseCallback<Comment.UserQuestionListResponse>) {
        val coder = UserQuestionListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Settings and profile updates take separate request types and separate coders, so changing
     * one does not send the other.
     */
    @JvmStatic
    fun updateUserSettings(context: Context, settings: User.UpdateUserSettingsRequest,
                           callback: ResponseCallback<User.UpdateUserSettingsResponse>) {
        val coder = UpdateUserSettingCoder.create(context, settings)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Sends profile changes. The callback receives User.UpdateUserInfoResponse, not the refreshed
     * user info type used by getUserInfo.
     */
    @JvmStatic
    fun updateUserInfo(context: Context, settings: User.UpdateUserInfoRequest,
                       callback: ResponseCallback<User.UpdateUserInfoResponse>) {
        val coder = UpdateUserCoder.create(context, settings)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 拉取设备列表
     */
    @JvmStatic
    fun getDeviceList(context: Context, callback: ResponseCallback<Device.GetDeviceListResponse>) {
        // Takes no filter, so the full device list for the session comes back in
        // Device.GetDeviceListResponse.
        val coder = DeviceListCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 删除设备
     */
    @JvmStatic
    fun unbindDevice(context: Context, deviceId: Long, callback: ResponseCallback<Device.DeviceUnBindResponse>) {
        // Unbinding identifies the device by its Long id. bindDevice below identifies one by a
        // UUID string plus a type id instead.
        val coder = UnBindDeviceCoder.create(context, deviceId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 绑定设备
     */
    @JvmStatic
    fun bindDevice(context: Context, deviceUUID: String, typeId: Int, callback: ResponseCallback<Device.DeviceBindResponse>) {
        // The UUID and typeId go to BindDeviceCoder in the same order they were received.
        val coder = BindDeviceCoder.create(context, deviceUUID, typeId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 拉取设备设置
     */
    @JvmStatic
    fun getDeviceSetting(context: Context, deviceId: Long, deviceVersion: String, callback: ResponseCallback<Device.GetDeviceSettingResponse>) {
        // Logs both arguments before the request is built, so the device id and version string can
        // be matched in logs against the settings that come back.
        EZLog.d("xyz deviceSettings- device-Id:$deviceId deviceVersion:$deviceVersion")
        val coder = DeviceSettingsCoder.create(context, deviceId, deviceVersion)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Batch form of getDeviceSetting. Both lists go to createFromList exactly as given, and the
     * result uses the same response type as the single-device call. Pairing ids with versions is
     * left to createFromList.
     */
    @JvmStatic
    fun getDeviceSettingBatch(context: Context, deviceList: List<Long>, deviceVerList: List<String>, callback: ResponseCallback<Device.GetDeviceSettingResponse>) {
        EZLog.d("xyz deviceSettings- device-SettingsBatch deviceList:$deviceList deviceVerList:$deviceVerList")
        val coder = DeviceSettingsCoder.createFromList(context, deviceList, deviceVerList)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 修改设备设置
     */
    @JvmStatic
    fun upDeviceSetting(context: Context, settingCell: Device.SettingCell, deviceId: Long, isLocSync: Boolean,
                        callback: ResponseCallback<Device.UpDeviceSettingResponse>) {
        // The isLocSync flag is forwarded along with the setting cell and device id. This method
        // does not branch on it.
        val coder = DeviceUpsettingCoder.create(context, settingCell, deviceId, isLocSync)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 修改设备名称
     */
    @JvmStatic
    fun updateDeviceName(context: Context, device_id: Long, device_name: String, callback: ResponseCallback<Device.UpdateEzonDeviceNameResponse>) {
        // Forwards the snake_case id and name in the same order to DeviceNameUpdateCoder.
        val coder = DeviceNameUpdateCoder.create(context, device_id, device_name)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Takes a nullable callback, so fire-and-forget updates of the custom dial config are
     * possible.
     */
    @JvmStatic
    fun updateDeviceCustomDialConfig(context: Context, request: Device.UpdateDeviceCustomDialConfigRequest,
                                     callback: ResponseCallback<Device.UpdateDeviceCustomDialConfigResponse>?) {
        val coder = UpdateDeviceDialConfigCoder.create(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 拉取设备类型列表
     */
    @JvmStatic
    fun getDeviceTypeList(context: Context, callback: ResponseCallback<Device.GetDeviceTypeListResponse>) {
        // The device type list needs no input beyond the context.
        val coder = DeviceTypeListCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 获取心率
     */
    @JvmStatic
    fun getHrList(context: Context, updateTime: Long, callback: ResponseCallback<StepHr.HRDayListResponse>) {
        // First of the daily-record getters: heart rate, steps, breathing rate, skin temperature,
        // stamina, stress, activity time, training load and oxygen/blood pressure. Each forwards
        // one Long updateTime unchanged to its coder and returns the matching StepHr response. Its
        // meaning, such as a sync watermark, is defined by the coders.
        val coder = HrListCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadHrList(context: Context, setting: TrackStepHr.TrackHrRequest,
                     callback: ResponseCallback<TrackStepHr.TrackHrsResponse>) {
        // Upload counterpart of getHrList. It takes a TrackStepHr request and answers with a
        // TrackStepHr response, while the download side answers with StepHr types.
        val coder = UploadHrListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Same shape as getHrList; only the coder and the response type differ.
     */
    @JvmStatic
    fun getStepDayList(context: Context, updateTime: Long, callback: ResponseCallback<StepHr.StepDayListResponse>) {
        val coder = StepListCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadStepList(context: Context, setting: TrackStepHr.TrackStepsRequest, callback: ResponseCallback<TrackStepHr.TrackStepsResponse>) {
        // Step upload counterpart, using the TrackStepHr steps request and response pair.
        val coder = UploadStepListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Breathing-rate days since updateTime.
     */
    @JvmStatic
    fun getBreathingRateDayList(context: Context, updateTime: Long,
                                callback: ResponseCallback<StepHr.GetBreathingRateDayListResponse>) {
        val coder = BreathListCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadBreathList(context: Context, setting: TrackStepHr.UploadBreathingRateDayListRequest,
                         callback: ResponseCallback<TrackStepHr.UploadBreathingRateDayListResponse>) {
        // Sends breathing-rate days built by the caller in UploadBreathingRateDayListRequest.
        val coder = UploadBreathListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Skin-temperature days since updateTime.
     */
    @JvmStatic
    fun getSkinTempDayList(context: Context, updateTime: Long,
                           callback: ResponseCallback<StepHr.GetSkinTempDayListResponse>) {
        val coder = SkinListCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadSkinTempList(context: Context, setting: TrackStepHr.UploadSkinTempDayListRequest,
                           callback: ResponseCallback<TrackStepHr.UploadSkinTempDayListResponse>) {
        // Skin-temperature upload, with the request passed through untouched.
        val coder = UploadSkinListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Stamina days since updateTime.
     */
    @JvmStatic
    fun getStaminaDayList(context: Context, updateTime: Long,
                          callback: ResponseCallback<StepHr.GetStaminaDayListResponse>) {
        val coder = StaminaListCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadStaminaList(context: Context, setting: TrackStepHr.UploadStaminaDayListRequest,
                          callback: ResponseCallback<TrackStepHr.UploadStaminaDayListResponse>) {
        // Stamina upload counterpart.
        val coder = UploadStaminaListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Stress days since updateTime.
     */
    @JvmStatic
    fun getStressDayList(context: Context, updateTime: Long,
                         callback: ResponseCallback<StepHr.GetStressDayListResponse>) {
        val coder = StressListCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadStressList(context: Context, setting: TrackStepHr.UploadStressDayListRequest,
                         callback: ResponseCallback<TrackStepHr.UploadStressDayListResponse>) {
        // Stress upload counterpart.
        val coder = UploadStressListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Activity-time entries since updateTime.
     */
    @JvmStatic
    fun getActivityTimeList(context: Context, updateTime: Long,
                            callback: ResponseCallback<StepHr.GetActivityTimeListResponse>) {
        val coder = ActivityTimeListCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadActivityTimeList(context: Context, setting: TrackStepHr.UploadActivityTimeListRequest,
                               callback: ResponseCallback<TrackStepHr.UploadActivityTimeListResponse>) {
        // Activity-time upload counterpart.
        val coder = UploadActivityTimeListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadSportAbilityList(context: Context, setting: TrackStepHr.UploadGomoreUserAbilityRequest,
                               callback: ResponseCallback<TrackStepHr.UploadGomoreUserAbilityResponse>) {
        // Uploads user ability data. There is no matching download method in this object.
        val coder = UploadSportAbilityListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getTrainingLoadDayList(context: Context, updateTime: Long,
                               callback: ResponseCallback<StepHr.GetTrainingLoadDayListResponse>) {
        // Training-load days since updateTime. Uploading training load has no method here.
        val coder = TrainningListCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getOxygenBloodPressureDayList(context: Context, updateTime: Long,
                                      callback: ResponseCallback<StepHr.GetOxygenBloodPressureDayListResponse>) {
        // Oxygen and blood-pressure days since updateTime, handled by a coder named for
        // downloading.
        val coder = DownloadOxygenBPListCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadOxygenBPList(context: Context, setting: TrackStepHr.UploadOxygenBloodPressureDataListRequest,
                           callback: ResponseCallback<TrackStepHr.UploadOxygenBloodPressureDataListResponse>) {
        // Oxygen and blood-pressure upload counterpart.
        val coder = UploadOxygenBPListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getIndicatorOfDay(context: Context, updateTime: Long,
                          callback: ResponseCallback<Movement.IndicatorOfDayResponse>) {
        // Follows the updateTime pattern of the daily getters, but its response type comes from
        // Movement rather than StepHr.
        val coder = IndicatorOfDayCoder.create(context, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 睡眠数据获取
     */
    @JvmStatic
    fun getSleepList(context: Context, updateTime: Long, pageSize: Int,
                     callback: ResponseCallback<SleepOuterClass.SleepListResponse>?) {
        // Besides updateTime it forwards pageSize, so the caller controls how many sleep records
        // one response may hold. The callback may be null.
        val coder = SleepListCoder.create(context, updateTime, pageSize)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 上传睡眠数据
     */
    @JvmStatic
    fun uploadSleepList(context: Context, request: SleepOuterClass.SleepUploadRequest): SleepOuterClass.SleepUploadResponse? {
        // Sets no callback. enqueueChained().waitForResult() hands the result straight back, and
        // the "as ...?" cast returns null when the result is null. A non-null result of another
        // type would make the cast throw ClassCastException.
        val coder = UploadSleepListCoder.create(context, request)
        return coder.enqueueChained().waitForResult() as SleepOuterClass.SleepUploadResponse?
    }

    /**
     * 上传小睡
     */
    @JvmStatic
    fun uploadNapList(context: Context, request: SleepOuterClass.NapUploadRequest): SleepOuterClass.NapUploadResponse? {
        // Same direct-return pattern as uploadSleepList, for nap records, with the same cast
        // behavior on null or wrong-typed results.
        val coder = UploadNapListCoder.create(context, request)
        return coder.enqueueChained().waitForResult() as SleepOuterClass.NapUploadResponse?
    }

    @JvmStatic
    fun uploadWeightList(context: Context,
                         weightEntitys: List<WeightEntity>,
                         callback: ResponseCallback<List<Bfs.BfsUploadResp>>?) {
        val coder = DeleteWeightDatasCoder.create(context, weightEntitys)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 上传体脂数据
     */
    @JvmStatic
    fun uploadWeightData(context: Context,
                         deviceEntity: DeviceEntity,
                         weightEntitys: List<WeightEntity>,
                         callback: ResponseCallback<List<Bfs.BfsUploadResp>>?) {
        // Uploads body-fat records for one device. Both the device entity and the weight entities
        // go to BfsInfoUploadCoder, and the callback gets one BfsUploadResp per entry in its list.
        val coder = BfsInfoUploadCoder.create(context, deviceEntity, weightEntitys)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 设置目标体重
     */
    @JvmStatic
    fun setTargetWeight(context: Context, targetWeight: Float, callback: ResponseCallback<Boolean>?) {
        // The target weight is passed as a Float. The callback only learns success or failure as a
        // Boolean.
        val coder = UpdateTargetWeightCoder.create(context, targetWeight)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 获取区间体脂数据
     */
    @JvmStatic
    fun getPeriodBfsInfo(context: Context, uuid: String, startTime: String, endTime: String,
                         callback: ResponseCallback<List<Bfs.BfsInfo>>?) {
        // startTime and endTime are Strings handed to the coder unparsed, so their format must
        // match whatever PeriodBfsInfoCoder expects. The uuid selects the device or user record
        // set.
        val coder = PeriodBfsInfoCoder.create(context, uuid, startTime, endTime)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 个人历史最佳成绩
     */
    @JvmStatic
    fun getUserBestPerformance(context: Context, request: User.UserBestPerformanceRequest,
                               callback: ResponseCallback<User.UserBestPerformanceResponse>) {
        // Forwards the caller's best-performance request unchanged.
        val coder = UserBestPerformanceCoder.create(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 活力测试列表
     */
    @JvmStatic
    fun getSignsRapidTestList(context: Context, setting: SignsRapidTest.SignsRapidTestListRequest,
                              callback: ResponseCallback<SignsRapidTest.SignsRapidTestListResponse>) {
        // Lists rapid-test records according to the caller's request.
        val coder = RapidTestDataListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 上传活力测试
     */
    @JvmStatic
    fun uploadRapidTestList(context: Context, request: SignsRapidTest.UploadSignsRapidTestRequest): SignsRapidTest.UploadSignsRapidTestResponse? {
        // Third direct-return upload: no callback, the result comes from waitForResult and is cast
        // to the nullable rapid-test response.
        val coder = UploadRapidTestListCoder.create(context, request)
        return coder.enqueueChained().waitForResult() as SignsRapidTest.UploadSignsRapidTestResponse?
    }

    @JvmStatic
    fun getAlgorithmVersion(context: Context, callback: ResponseCallback<Version.VersionResponse>) {
        // Asks for the algorithm version with no arguments beyond the context.
        val coder = GetAlgorithmVersionCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 设备升级获取文件操作
     */
    @JvmStatic
    fun getOtaFile(context: Context, savePath: String, typeId: Int, callback: ResponseCallback<String>) {
        // The argument order changes on the way in: the Int typeId is turned into its decimal
        // string and placed before savePath. For example, typeId 12 becomes "12". The String
        // callback carries the coder's result.
        val coder = GetOTAFileCoder.create(context, typeId.toString(), savePath)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getDeviceDialResourceList(context: Context, deviceVersion: DeviceVersionInfo,
                                  callback: ResponseCallback<Device.GetDeviceDialResourceListResponse>?) {
        // The whole DeviceVersionInfo is handed to the coder, which picks the fields it needs to
        // list dial resources.
        val coder = DeviceDialResourceCoder.create(context, deviceVersion)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getFit829DialList(context: Context, hardwareInfo: String,
                          lcd: String, toolVersion: String,
                          callback: ResponseCallback<List<Fit829Dial>>) {
        // Hardware info, LCD and tool version strings are forwarded in that order. The result is a
        // plain list of Fit829Dial rather than a protobuf response.
        val coder = DialListCoder.create(context, hardwareInfo, lcd, toolVersion)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun downloadFileByUrl(context: Context, downloadUrl: String, savePath: String, callback: ResponseCallback<String>) {
        // Downloads from a full URL into savePath. The String callback matches the other two
        // download helpers.
        val coder = UrlDownloadCoder.create(context, downloadUrl, savePath)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun downloadFileByPath(context: Context, path: String, savePath: String, callback: ResponseCallback<String>) {
        // Same shape as downloadFileByUrl, but builds a PathDownloadCoder from a server path
        // instead of a URL coder.
        val coder = PathDownloadCoder.create(context, path, savePath)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun downloadFile(context: Context, downloadUrl: String, savePath: String, callback: ResponseCallback<String>) {
        val coder = PathDownloadCoder.create(context, downloadUrl, savePath)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 运动基本数据获取
     */
    @JvmStatic
    fun getMovementData(context: Context, setting: Movement.MovementDataRequest,
                        callback: ResponseCallback<Movement.MovementDataResponse>) {
        // Forwards the caller's movement data request unchanged.
        val coder = MovementDataCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 训练量数据拉取
     */
    @JvmStatic
    fun getMovementVolume(context: Context, setting: Movement.MovementVolumeRequest,
                          callback: ResponseCallback<Movement.MovementVolumeResponse>) {
        // Forwards the caller's training volume request unchanged.
        val coder = MovementVolumeCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getMovementCompare(context: Context, callback: ResponseCallback<Movement.MovementCompareResponse>) {
        // The comparison request needs only the context.
        val coder = MovementCompareCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 运动列表获取
     */
    @JvmStatic
    fun getMovementList(context: Context, setting: Movement.MovementListRequest,
                        callback: ResponseCallback<Movement.MovementListResponse>) {
        // Paging or filtering of the movement list lives in the request object.
        val coder = MovementListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 运动删除
     */
    @JvmStatic
    fun deleteMovement(context: Context, setting: Movement.MovementDeleteRequest,
                       callback: ResponseCallback<Movement.MovementDeleteResponse>) {
        // Which movements are deleted is decided entirely by the delete request.
        val coder = MovementDeleteCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getCompoundMovementList(context: Context, setting: Movement.GetCompoundMovementListRequest,
                                callback: ResponseCallback<Movement.GetCompoundMovementListResponse>) {
        // Lists compound movements as described by the request.
        val coder = MovementCompoundListCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getCompoundMovementDetail(context: Context, compoundMovementId: Long,
                                  callback: ResponseCallback<Movement.GetCompoundMovementDetailResponse>) {
        // Detail lookup by a single Long compound movement id.
        val coder = CompoundMovementDetailCoder.create(context, compoundMovementId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getGomoreKey(context: Context, settings: GomoreKey.GomoreKeyRequest,
                     callback: ResponseCallback<GomoreKey.GomoreKeyResponse>) {
        // Forwards the key request unchanged. The key comes back in GomoreKey.GomoreKeyResponse.
        val coder = GetGoMoreKeyCoder.create(context, settings)
        coder.callback = callback
        coder.enqueue()
    }

    fun getPreTrainingPlan(context: Context, schedulingList: List<Boolean>?,
                           callback: ResponseCallback<Trainingplan.PreTPResponse>) {
        val coder = PreTpCoder.create(context, schedulingList)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 获取训练计划
     */
    fun getTrainingPlanList(context: Context, distanceTagType: Trainingplan.DistanceTagType,
                            callback: ResponseCallback<Trainingplan.TrainingPlanListResponse>) {
        // The plan list is filtered by a distance tag enum value.
        val coder = TrainingPlanListCoder.create(context, distanceTagType)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Recommended plan, from the context alone.
     */
    fun getRecommendTrainingPlan(context: Context,
                                 callback: ResponseCallback<Trainingplan.GetRecommendTrainPlanResponse>) {
        val coder = RecommendTrainingPlanCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Despite the coder's name, the result type is the plan config info response.
     */
    fun getTrainingPlanConfig(context: Context,
                              callback: ResponseCallback<Trainingplan.GetPlanConfigInfoResponse>) {
        val coder = UserPreTrainingPlan.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * training_plan_id is an Int here, while closeTrainingPlan takes a Long. The start date and
     * the flag for leaving the current plan are forwarded in that order.
     */
    fun selectTrainingPlan(context: Context, training_plan_id: Int,
                           startDate: Trainingplan.TrainingPlanStartDate,
                           needExitCurrentTrainingPlan: Boolean,
                           callback: ResponseCallback<Trainingplan.UserTrainingPlanSelectResponse>) {
        val coder = UserTrainingPlanSelectCoder.create(context, training_plan_id,
                startDate, needExitCurrentTrainingPlan)
        coder.callback = callback
        coder.enqueue()
    }

    fun getCurrentTrainingPlan(context: Context,
                               callback: ResponseCallback<Trainingplan.UserTrainingPlanCurrentResponse>) {
        // Current plan for the signed-in user, from the context alone.
        val coder = UserTrainingPlanCurrentCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    fun getTrainingPlanProcess(context: Context,
                               callback: ResponseCallback<Trainingplan.GetUserTrainPlanProcessResponse>) {
        // Progress of the user's plan, from the context alone.
        val coder = TrainingPlanProcessCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    fun getTrainingPlanHistory(context: Context,
                               callback: ResponseCallback<Trainingplan.UserTrainingPlanResponse>) {
        // History list of the user's plans.
        val coder = TrainingPlanHistoryListCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    fun closeTrainingPlan(context: Context, training_plan_id: Long, callback: ResponseCallback<Trainingplan.UserTrainingPlanCloseResponse>) {
        // Closes a plan identified by a Long id.
        val coder = UserTrainingPlanCloseCoder.create(context, training_plan_id)
        coder.callback = callback
        coder.enqueue()
    }

    fun editTrainingPlanMission(context: Context, userTrainingMissionLiteList: List<Trainingplan.UserTrainingMissionLite>,
                                callback: ResponseCallback<Trainingplan.UserTrainingMissionEditResponse>) {
        // Sends the whole list of lite mission entries in one request.
        val coder = UserTrainingPlanEditCoder.create(context, userTrainingMissionLiteList)
        coder.callback = callback
        coder.enqueue()
    }

    fun getTrainingPlanHistoryMission(context: Context, user_training_plan_id: Long,
                                      callback: ResponseCallback<Trainingplan.UserTrainingPlanMissionResponse>) {
        // Missions of one historical user plan, looked up by user_training_plan_id rather than the
        // catalog plan id.
        val coder = UserTrainingPlanHistoryMissionCoder.create(context, user_training_plan_id)
        coder.callback = callback
        coder.enqueue()
    }

    fun getTrainingMissionList(context: Context, trainingPlan_id: Int,
                               callback: ResponseCallback<Trainingplan.TrainingMissionListResponse>) {
        // Missions of a catalog plan, looked up by an Int id.
        val coder = TrainingMissionListCoder.create(context, trainingPlan_id)
        coder.callback = callback
        coder.enqueue()
    }

    fun updateChallengeStatus(context: Context, challengeStatus: Trainingplan.ChallengeStatus,
                              callback: ResponseCallback<Boolean>) {
        // Sends the challenge status through EditPreTpCoder; the callback gets only a Boolean.
        val coder = EditPreTpCoder.create(context, challengeStatus)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun applyEzonGroup(context: Context, groupId: Long, callback: ResponseCallback<EzonGroup.EzonGroupApplyResponse>) {
        // Applies to join a group by id. cancelGroupApply below undoes a pending application.
        val coder = GroupApplyCoder.create(context, groupId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun cancelGroupApply(context: Context, groupId: Long,
                         callback: ResponseCallback<EzonGroup.EzonGroupCancelApplyResponse>) {
        // Withdraws a pending application for groupId.
        val coder = CancelGroupApplyCoder.create(context, groupId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getEzonGroupDetail(context: Context, groupId: Long,
                           callback: ResponseCallback<EzonGroup.EzonGroupDetailResponse>) {
        // Detail and home page of a group are separate requests with separate response types.
        val coder = GroupDetailCoder.create(context, groupId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getEzonGroupHomePage(context: Context, groupId: Long,
                             callback: ResponseCallback<EzonGroup.GetEzonGroupHomePageResponse>) {
        // Home page data for groupId.
        val coder = GroupHomePageCoder.create(context, groupId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun exitEzonGroup(context: Context, groupId: Long,
                      callback: ResponseCallback<EzonGroup.EzonGroupExitResponse>) {
        // Leaves the group identified by groupId.
        val coder = GroupExitCoder.create(context, groupId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getEzonGroupMine(context: Context,
                         callback: ResponseCallback<EzonGroup.EzonGroupMineListResponse>) {
        // Groups the current user belongs to, from the context alone.
        val coder = EzonGroupMineCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getRecommendEzonGroup(context: Context,
                              callback: ResponseCallback<EzonGroup.GetRecommendEzonGroupResponse>) {
        // Recommended groups, from the context alone.
        val coder = EzonTeamRecommandCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 搜索
     */
    @JvmStatic
    fun searchEzonGroup(context: Context, text: String,
                        callback: ResponseCallback<EzonGroup.SearchEzonGroupResponse>) {
        // The search text is passed as typed; no trimming or empty check happens here.
        val coder = SearchEzonGroupCoder.create(context, text)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getTrainingCampDetail(context: Context, trainingCampId: Long,
                              callback: ResponseCallback<TrainingCamp.GetTrainingCampDetailResponse>?) {
        // Camp detail by id, with a nullable callback like the other camp calls.
        val coder = GetTrainingCampDetailCoder.create(context, trainingCampId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun bindEzonGroupTrainingPlan(context: Context, ezonGroupId: Long,
                                  trainingPlanId: Long,
                                  callback: ResponseCallback<Boolean>?) {
        val coder = RemindLeaderToCreateTrainingCampCoder.create(context, ezonGroupId,
                trainingPlanId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 参加训练营
     */
    @JvmStatic
    fun joinTrainingCamp(context: Context, trainingCampId: Long,
                         callback: ResponseCallback<TrainingCamp.JoinTrainingCampResponse>?) {
        // Joining and exiting a camp both take only the camp id and a nullable callback.
        val coder = JoinTrainingCampCoder.create(context, trainingCampId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 退出训练营
     */
    @JvmStatic
    fun exitTrainingCamp(context: Context, trainingCampId: Long,
                         callback: ResponseCallback<TrainingCamp.ExitTrainingCampResponse>?) {
        // Exit counterpart of joinTrainingCamp.
        val coder = ExitTrainingCampCoder.create(context, trainingCampId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 获取训练营成员列表
     */
    @JvmStatic
    fun getTrainingCampMembers(context: Context, trainingCampId: Long,
                               callback: ResponseCallback<TrainingCamp.GetTrainingCampMembersListResponse>?) {
        // Member list of one camp.
        val coder = GetTrainingCampMembersListCoder.create(context, trainingCampId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 获取训练营摘要列表
     */
    @JvmStatic
    fun getTrainingCampSummaryByGroup(context: Context, groupId: Long,
                                      callback: ResponseCallback<TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse>?) {
        // Reuses the summary coder from getTrainingPlanSummary but passes "ezon_group", so groupId
        // is read as a group id.
        val coder = GetTrainingCampSummaryListByTypeIdCoder.create(context,
                "ezon_group", groupId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun createOrUpdateTrainingCamp(context: Context, request: TrainingCamp.TrainingCampCreateOrUpdateRequest,
                                   callback: ResponseCallback<TrainingCamp.TrainingCampCreateOrUpdateResponse>?) {
        // One request type covers both creating and updating a camp; which one happens depends on
        // the request content.
        val coder = TrainingCampCreateOrUpdateCoder.create(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 创建修改Ezon群
     */
    @JvmStatic
    fun createOrUpdateEzonGroup(context: Context, model: EzonGroup.EzonGroupHomePageModel,
                                callback: ResponseCallback<EzonGroup.EzonGroupCreateOrUpdateResponse>) {
        // Creates or updates a group from a full home page model.
        val coder = CreateOrUpdateGroupCoder.create(context, model)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 待审批列表
     */
    @JvmStatic
    fun getEzonGroupPendingList(context: Context, groupId: Long,
                                callback: ResponseCallback<EzonGroup.EzonGroupPendingListResponse>) {
        // Pending applications for groupId.
        val coder = GroupPendingListCoder.create(context, groupId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getEzonGroupMembers(context: Context, groupId: Long,
                            callback: ResponseCallback<EzonGroup.EzonGroupMembersListResponse>) {
        // Member list of groupId.
        val coder = GroupMembersListCoder.create(context, groupId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getLeaderboard(context: Context, request: EzonGroup.LeaderboardRequest,
                       callback: ResponseCallback<EzonGroup.LeaderboardResponse>) {
        // Forwards the caller's leaderboard request unchanged.
        val coder = LeaderboardCoder.create(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getUserCommentList(context: Context, request: Race.GetUserCommentListRequest,
                           callback: ResponseCallback<Race.GetUserCommentListResponse>) {
        // Uses newInstance, like the race-area coders. getUserComments below builds its request
        // and then routes through this method.
        val coder = GetUserCommentListCoder.newInstance(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 修改审批状态
     */
    @JvmStatic
    fun updateEzonGroupMemberStatus(context: Context, groupId: Long,
                                    list: List<EzonGroup.EzonGroupMemberStatusModel>,
                                    callback: ResponseCallback<EzonGroup.EzonGroupMemberStatusResponse>) {
        // Sends a list of member status models for groupId in one call.
        val coder = GroupMemberStatusCoder.create(context, groupId, list)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun updateEzonGroupMemberRole(context: Context, userEzonGroupId: Long,
                                  callback: ResponseCallback<Boolean>) {
        // Only the membership record id is sent; the callback reports a Boolean.
        val coder = UpdateRoleCoder.create(context, userEzonGroupId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 评论
     */
    @JvmStatic
    fun operateUserComment(context: Context, request: Race.OperateUserCommentRequest,
                           callback: ResponseCallback<Race.OperateUserCommentResponse>) {
        // Adding a comment goes through one operate request built by the caller.
        val coder = OperateUserCommentCoder.create(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * Convenience wrapper for runner-thought comments that saves callers from building the request
     * themselves.
     */
    @JvmStatic
    fun getUserComments(context: Context, thoughtId: Long, updateTime: Long, parentCommentId: Long,
                        callback: ResponseCallback<Race.GetUserCommentListResponse>) {
        // parentCommentId fills both the parent and the root fields, and the event type is fixed
        // to event_runner_mien. For thoughtId 42, updateTime 0 and parentCommentId 7, the request
        // carries eventId 42, parent 7, root 7.
        val request = Race.GetUserCommentListRequest.newBuilder()
                .setUpdateTime(updateTime)
                .setParentCommentId(parentCommentId)
                .setRootId(parentCommentId)
                .setCommentEventId(thoughtId)
                .setEventType(Race.ThumbUpEventType.event_runner_mien)
                .build()
        // Delegates so this request gets the same coder and callback handling as a caller-built
        // one.
        getUserCommentList(context, request, callback)
    }

    /**
     * 删除评论
     */
    @JvmStatic
    fun deleteUserComment(context: Context, userCommentId: Long,
                          callback: ResponseCallback<Boolean>) {
        // Only the comment id is sent; the Boolean callback reports the outcome.
        val coder = UpdateUserCommentCoder.newInstance(context, userCommentId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 删除感悟
     */
    @JvmStatic
    fun deleteThought(context: Context, postThoughtId: Long,
                      callback: ResponseCallback<Boolean>) {
        // Only the thought id is sent, through UpdateRunnerMienCoder; the Boolean callback reports
        // the outcome.
        val coder = UpdateRunnerMienCoder.newInstance(context, postThoughtId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getRunnerMienList(context: Context, request: Race.GetRunnerMienListRequest,
                          callback: ResponseCallback<Race.GetRunnerMienListResponse>) {
        // Forwards the caller's runner list request unchanged.
        val coder = GetRunnerMienListCoder.newInstance(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getRunnerMienGpsLocation(context: Context, raceCalenderId: Long, justMe: Boolean,
                                 callback: ResponseCallback<Race.GetRunnerMienGpsLocationResponse>) {
        // justMe is forwarded with the race calendar id, narrowing the GPS locations to the
        // current user when the coder honors it.
        val coder = GetRunnerMienGpsLocationCoder.newInstance(context, raceCalenderId, justMe)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getRunnerThought(context: Context, postThoughtId: Long,
                         callback: ResponseCallback<Race.RunnerThoughtModel>) {
        // The callback receives the thought model itself, not a wrapping response.
        val coder = GetRunnerMienDetailCoder.newInstance(context, postThoughtId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 上传感悟
     */
    @JvmStatic
    fun uploadRaceFeel(context: Context, raceCalenderId: Long, feelContent: String,
                       fileList: List<File>, type: Race.EzonMediaType,
                       callback: ResponseCallback<Boolean>) {
        // The text, the file list and the media type go to PostThoughtCoder together with the race
        // calendar id. No check that the files exist happens here.
        val coder = PostThoughtCoder.newInstance(context, raceCalenderId,
                feelContent, fileList, type)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun updateRaceThumb(context: Context, request: Race.UpdateThumbRequest,
                        callback: ResponseCallback<Race.UpdateThumbResponse>) {
        // Forwards the caller's thumb request unchanged.
        val coder = UpdateThumbCoder.newInstance(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getThoughtPraiseList(context: Context, raceRunnerThoughtId: Long, updateTime: Long,
                             callback: ResponseCallback<Race.ThoughtPraiseListResponse>) {
        // Praise list of one thought since updateTime.
        val coder = GetThoughtPraiseListCoder.newInstance(context, raceRunnerThoughtId, updateTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getMyInvitationList(context: Context, request: Invitation.GetMyInvitationListRequest,
                            callback: ResponseCallback<Invitation.GetMyInvitationListResponse>) {
        // Forwards the caller's invitation list request unchanged.
        val coder = GetMyInvitationListCoder.newInstance(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getHomepageInvitation(context: Context,
                              callback: ResponseCallback<Invitation.GetHomepageInvitationInfoResponse>?) {
        // Homepage invitation info, with a nullable callback.
        val coder = FindRunnerInviteCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun removeUserThumbUp(context: Context, userThumbUpId: Long,
                          callback: ResponseCallback<Boolean>) {
        // Sends only the thumb-up id; the Boolean callback reports the outcome.
        val coder = ThankToThumbUpCoder.newInstance(context, userThumbUpId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getRaceDetail(context: Context, race_id: Long,
                      callback: ResponseCallback<Race.RaceDetailResponse>) {
        // race_id is a Long here, while getRankingList and regRace take an Int race_id.
        val coder = RaceDetailCoder.create(context, race_id)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getMedal(context: Context, request: Medal.MedalRequest,
                 callback: ResponseCallback<Medal.MedalResponse>) {
        // Medal lookup driven by the request object.
        val coder = MedalListCoder.create(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getMedalList(context: Context, userId: Long,
                     callback: ResponseCallback<Medal.GetLastMedalListResponse>) {
        // Most recent medals of the given userId.
        val coder = MedalLastListCoder.create(context, userId)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 获取勋章分享
     */
    @JvmStatic
    fun shareMedal(context: Context, medalId: Long,
                   callback: ResponseCallback<Medal.MedalShareResponse>) {
        // Share info for one medal.
        val coder = ShareMedalInfoCoder.create(context, medalId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getGrowthValueSummary(context: Context,
                              callback: ResponseCallback<UserPointOuterClass.GetMyEzonGrowthValueSummaryResponse>) {
        // Summary and details of growth values use different coders and response types.
        val coder = MyGrowPointCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getGrowthValueDetails(context: Context, queryTime: String,
                              callback: ResponseCallback<UserPointOuterClass.GetMyEzonGrowthValueDetailsResponse>) {
        // queryTime is a String passed through unparsed.
        val coder = GetGrowthValueDetailsCoder.create(context, queryTime)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun fetchAppFlag(context: Context, callback: ResponseCallback<Boolean>? = null) {
        val coder = GainGrowthValueCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getRunningDistance(context: Context, callback: ResponseCallback<Movement.FitDistanceResponse>) {
        // Distance info, from the context alone.
        val coder = GetRunningDistanceCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getRecoveryTime(context: Context, callback: ResponseCallback<Movement.BeforeRunPowerResponse>) {
        // Recovery time info, from the context alone.
        val coder = GetRecoveryTimeCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 赛历模块
     */
    fun getRaceCalenderInfoList(context: Context, yearMonth: String,
                                callback: ResponseCallback<List<Race.RaceCalenderInfo>>) {
        // Start of the race-calendar methods without @JvmStatic. yearMonth is forwarded as an
        // unparsed String, and the callback gets a plain list.
        val coder = RaceCalendarListCoder.create(context, yearMonth)
        coder.callback = callback
        coder.enqueue()
    }

    fun getRaceCalenderItems(context: Context, raceCalenderId: Long, raceCalenderItemId: Long,
                             callback: ResponseCallback<Race.RaceCalenderItemsModel>) {
        // Both the calendar id and the item id are forwarded, and the result is the item model
        // rather than a response wrapper.
        val coder = RaceCalendarItemRankCoder.create(context, raceCalenderId,
                raceCalenderItemId)
        coder.callback = callback
        coder.enqueue()
    }

    fun getRaceCalender(context: Context, raceCalenderId: Long,
                        callback: ResponseCallback<Race.RaceCalenderModel>) {
        // Calendar detail by id.
        val coder = RaceCalendarDetailCoder.create(context, raceCalenderId)
        coder.callback = callback
        coder.enqueue()
    }

    fun getRankingList(context: Context, race_id: Int,
                       callback: ResponseCallback<Race.RankingListResponse>) {
        // Int race id, unlike getRaceDetail.
        val coder = RankingListCoder.create(context, race_id)
        coder.callback = callback
        coder.enqueue()
    }

    fun regRace(context: Context, race_id: Int,
                callback: ResponseCallback<Race.RegRaceResponse>) {
        // Registers for the race with the given Int id.
        val coder = RegRaceCoder.create(context, race_id)
        coder.callback = callback
        coder.enqueue()
    }

    fun getRaceList(context: Context, groupId: Long, usageScenarios: Race.EzonUsageScenarios,
                    callback: ResponseCallback<Race.RaceListResponse>) {
        // Races of a group filtered by a usage scenario enum value.
        val coder = RaceListCoder.create(context, groupId, usageScenarios)
        coder.callback = callback
        coder.enqueue()
    }

    fun getRegRaceMemberList(context: Context, race_id: Long,
                             callback: ResponseCallback<Race.GetRegRaceMemberListResponse>) {
        // Members registered for the race with the given Long id.
        val coder = RegRaceMemberListCoder.create(context, race_id)
        coder.callback = callback
        coder.enqueue()
    }

    fun getMarathonCalendarDates(context: Context,
                                 callback: ResponseCallback<List<String>>) {
        // The callback gets a plain list of date strings.
        val coder = MarathonCalendarDatesCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    fun getRaceMovementGps(context: Context, raceCalenderId: Long,
                           raceCalenderItemId: Long, movementId: Long,
                           userRankIndex: Int,
                           callback: ResponseCallback<Race.GetMovementGpsResponse>) {
        // All four identifiers, including the Int userRankIndex, go to the coder in the order
        // received.
        val coder = GetMovementGpsCoder.newInstance(context, raceCalenderId,
                raceCalenderItemId, movementId, userRankIndex)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getUserCommonInfo(context: Context, userId: Long, scenariosValue: Int, callback: ResponseCallback<User.UserCommonInfo>) {
        // scenariosValue is a raw Int, not an enum, passed straight through.
        val coder = UserInfoCoder.create(context, userId, scenariosValue)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 绑定手机号
     */
    @JvmStatic
    fun bindMobile(context: Context, setting: Bind.BindMobileRequest,
                   callback: ResponseCallback<User.GetUserInfoResponse>) {
        // Binding and changing a mobile number take the same request type but different coders.
        // Both return the refreshed user info response.
        val coder = BindMobileCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 注销账户
     */
    @JvmStatic
    fun deleteAccount(context: Context, callback: ResponseCallback<Boolean>) {
        // Sends no data beyond the context; the Boolean callback reports the outcome.
        val coder = DeleteAccountCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 第三方平台绑定
     */
    @JvmStatic
    fun bindPlatform(context: Context, setting: Bind.BindPlatformRequest,
                     callback: ResponseCallback<User.GetUserInfoResponse>) {
        // Binding and unbinding a platform take the same request type and both return user info.
        val coder = BindPlatformCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 第三方平台登录
     */
    @JvmStatic
    fun signInPlatform(context: Context, setting: Sign.SignInPlatformRequest,
                       callback: ResponseCallback<User.GetUserInfoResponse>) {
        // Platform sign-in returns user info, like the mobile sign-in.
        val coder = SignPlatformCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 第三方解绑
     */
    @JvmStatic
    fun unbindPlatform(context: Context, setting: Bind.BindPlatformRequest,
                       callback: ResponseCallback<User.GetUserInfoResponse>) {
        // Uses UnBindPlatformCoder with the bind request type.
        val coder = UnBindPlatformCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 手机号验证码登录
     */
    @JvmStatic
    fun signInMobile(context: Context, setting: Sign.SignInMobileRequest,
                     callback: ResponseCallback<User.GetUserInfoResponse>) {
        // Mobile sign-in returns user info.
        val coder = SignMobileCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 发送验证码
     */
    @JvmStatic
    fun sendMobileCaptcha(context: Context, setting: Bind.SendMobileCaptchaRequest,
                          callback: ResponseCallback<Bind.SendMobileCaptchaResponse>) {
        // Requests a captcha for the number in the request.
        val coder = SendMobileCaptchaCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getToken(context: Context, callback: ResponseCallback<String>) {
        // The token comes back as a plain String.
        val coder = GetTokenCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun createOrUpdateRace(context: Context, raceInfo: Race.RaceInfo,
                           callback: ResponseCallback<Race.RaceDetailCreateOrUpdateResponse>) {
        // Same build, assign, enqueue steps as the other methods, with the local named invoker.
        val invoker = RaceDetailCreateOrUpdateCoder.create(context, raceInfo)
        invoker.callback = callback
        invoker.enqueue()
    }

    @JvmStatic
    fun checkMobileExists(context: Context, setting: Bind.ExistMobileRequest,
                          callback: ResponseCallback<Bind.ExistMobileResponse>) {
        // Checks whether the number in the request already exists.
        val coder = ExistMobileCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 修改密码
     */
    @JvmStatic
    fun changePassword(context: Context, setting: Bind.ChangePwdRequest,
                       callback: ResponseCallback<Bind.ChangePwdResponse>) {
        // Sends the caller's password change request unchanged.
        val coder = ChangePwdCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 修改手机号
     */
    @JvmStatic
    fun changeMobile(context: Context, setting: Bind.BindMobileRequest,
                     callback: ResponseCallback<User.GetUserInfoResponse>) {
        // Reuses BindMobileRequest but goes through ChangeMobileCoder.
        val coder = ChangeMobileCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun verifyMobileCaptcha(context: Context, setting: Bind.VerifyMobileCaptchaRequest,
                            callback: ResponseCallback<Bind.VerifyMobileCaptchaResponse>) {
        // Verifies the captcha given in the request.
        val coder = VerifyMobileCaptchaCoder.create(context, setting)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 签退
     */
    @JvmStatic
    fun signOut(context: Context, callback: ResponseCallback<Sign.SignOutResponse>) {
        // Sign-out from the context alone.
        val coder = SignOutCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 获取用户消息
     */
    @JvmStatic
    fun getNewestMessage(context: Context, request: EzonMsg.MsgNewestRequest, callback: ResponseCallback<EzonMsg.MsgNewestResponse>) {
        // Newest messages as described by the request.
        val coder = MsgNewestCoder.create(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun readMessage(context: Context, msgId: Long, callback: ResponseCallback<EzonZld.ReadMessageResp>) {
        // Marks the message with msgId as read; the response type comes from EzonZld rather than
        // EzonMsg.
        val coder = ReadMessageCoder.create(context, msgId)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getPinkDailyRemind(context: Context, request: EzonMsg.PinkDailyRemindRequest,
                           callback: ResponseCallback<EzonMsg.PinkDailyRemindResponse>) {
        // Forwards the caller's daily remind request unchanged.
        val coder = PinkDailyRemindCoder.create(context, request)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 获取未读消息
     */
    @JvmStatic
    fun getUnreadMessageFlag(context: Context, callback: ResponseCallback<EzonMsg.MsgExistUnreadResponse>) {
        // Only a flag-style response about unread messages is returned.
        val coder = MsgExistUnreadCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getHorseVoicesNameListDefault(context: Context, callback: ResponseCallback<Common.GetHorseVoicesNameListResponse>) {
        // The default and the plain voice-list methods differ only in the second string argument
        // given to GetHorseVoicesNameCoder.
        val commonCoder = GetHorseVoicesNameCoder.create(context, "")
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    @JvmStatic
    fun getHorseVoicesNameList(context: Context, callback: ResponseCallback<Common.GetHorseVoicesNameListResponse>) {
        // Passes "movement" as that argument.
        val commonCoder = GetHorseVoicesNameCoder.create(context, "movement")
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    @JvmStatic
    fun getE7Hr(context: Context, callback: ResponseCallback<Ezonhr.EzonHrResponse>) {
        // Takes only the context.
        val commonCoder = GetE7HrCoder.create(context)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    @JvmStatic
    fun shareSportInfo(context: Context, movementId: Long, callback: ResponseCallback<WechatShare.WechatShareResponse>) {
        // Share info for one movement id.
        val commonCoder = ShareSportInfoCoder.create(context, movementId)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    /**
     * 获取表盘信息
     */
    @JvmStatic
    fun getWatchFaceList(context: Context, settings: Device.WatchFaceListRequest, callback: ResponseCallback<Device.WatchFaceListResponse>) {
        // Forwards the caller's watch face request unchanged.
        val commonCoder = WatchFaceLstCoder.create(context, settings)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    @JvmStatic
    fun getEzonSpeakList(context: Context, callback: ResponseCallback<EzonSpeak.EzonSpeakListResponse>) {
        // Speak list, from the context alone.
        val coder = EZONSpeakListCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun getOursChatRoomIds(context: Context, request: ChatRoom.GetOursChatRoomIdListRequest, callback: ResponseCallback<ChatRoom.GetOursChatRoomIdListResponse>) {
        // Forwards the caller's chat room id request unchanged.
        val commonCoder = OursChatRoomIdListCoder.create(context, request)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    /**
     * 自组群更新组群内打卡设置
     */
    @JvmStatic
    fun updateEzonGroupSignSetting(context: Context, groupId: Long,
                                   signSettingInfo: EzonGroup.EzonGroupSignSettingInfo,
                                   callback: ResponseCallback<EzonGroup.UpdateEzonGroupSignSettingInfoResponse>) {
        // Sends one settings object for groupId.
        val commonCoder = UpdateGroupSignSettingCoder.create(context, groupId, signSettingInfo)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    @JvmStatic
    fun ezonSignEvent(context: Context, groupId: Long,
                      type: EnumerationFile.EzonSignEventType,
                      callback: ResponseCallback<Boolean>) {
        // The event type enum is forwarded with groupId; the callback gets a Boolean.
        val commonCoder = InsertGroupSignToUserSignCoder.create(context, groupId, type)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    /**
     * 获取聊天群的邀请信息
     */
    @JvmStatic
    fun getChatRoomInvitation(context: Context, chatRoomId: Long,
                              callback: ResponseCallback<Invitation.GetChatRoomInvitationInfoResponse>) {
        // Invitation info for one chat room id.
        val commonCoder = ChatRoomInvitationInfoCoder.create(context, chatRoomId)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    @JvmStatic
    fun getLastSevenDaysInvitation(context: Context,
                                   findRunnerChatRoomId: Long,
                                   callback: ResponseCallback<Invitation.GetTheLastSevenDaysAvailableResponse>) {
        // The chat room id is forwarded, and the response covers the last seven days of
        // availability.
        val commonCoder = LastSevenDaysAvailableCoder.create(context, findRunnerChatRoomId)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    /**
     * 回复邀请
     */
    @JvmStatic
    fun replyInvite(context: Context, isAgreeInvite: Boolean,
                    callback: ResponseCallback<Boolean>?) {
        // The single Boolean is the answer to the invitation; the callback may be null.
        val commonCoder = AgreeInvitationCoder.create(context, isAgreeInvite)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    @JvmStatic
    fun updateInviteeAgree(context: Context, invitationId: Long, isAgree: Boolean, callback: ResponseCallback<Boolean>) {
        // Sends invitationId with the agree flag; the callback gets a Boolean.
        val commonCoder = UpdateInviteeAgreeCoder.create(context, invitationId, isAgree)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    @JvmStatic
    fun updateDeviceRealName(context: Context, deviceId: Long, realName: String, callback: ResponseCallback<Boolean>?) {
        val commonCoder = ChooseDeviceDialCoder.create(context, deviceId, realName)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    /**
     * 邀请信息
     */
    @JvmStatic
    fun insertInvitation(context: Context, request: Invitation.InsertInvitationInfoRequest, callback: ResponseCallback<Boolean>) {
        // Inserts the invitation described by the request; the callback gets a Boolean.
        val commonCoder = InsertInvitationInfoCoder.create(context, request)
        commonCoder.callback = callback
        commonCoder.enqueue()
    }

    fun uploadSyncLogs(context: Context, syncLogList: List<SyncLogOuterClass.SyncLog>,
                       callback: ResponseCallback<SyncLogOuterClass.SyncLogResponse>) {
        // The whole sync log list goes to SyncLogCoder in one request. The method lacks
        // @JvmStatic, so Java reaches it through INSTANCE.
        val coder = SyncLogCoder.create(context, syncLogList)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun checkNeedUploadLog(context: Context, callback: ResponseCallback<Boolean>) {
        // The callback's Boolean answers whether logs should be uploaded, ahead of the two upload
        // methods below.
        val coder = CheckNeedUploadLogCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadDeviceExceptionLog(context: Context, path: File, callback: ResponseCallback<Boolean>) {
        // The File is handed to the coder as is; reading it is the coder's job.
        val coder = DeviceExceptionLogUploadCoder.create(context, path)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun uploadZipLog(context: Context, path: File, callback: ResponseCallback<Boolean>) {
        // Same shape as the exception log upload, through ZipLogUploadCoder.
        val coder = ZipLogUploadCoder.create(context, path)
        coder.callback = callback
        coder.enqueue()
    }

    @JvmStatic
    fun displaySportIcon(path: String?, imageView: ImageView,
                         options: DisplayImageOptions? = ResourceUtil.getDefaultSportIconOptions()) {
        // A null path returns here, and an empty one is skipped by the isEmpty check below, so in
        // both cases the view keeps what it showed.
        if (path == null) {
            return
        }
        try {
            if (!TextUtils.isEmpty(path)) {
                val builder = StringBuilder(baseUrl)
                builder.append("/movement/downloadIcon").append("?")
                        .append("path=").append(path)
                ImageLoader.getInstance().displayImage(builder.toString(), imageView, options)
            }
        } catch (e: Exception) {
            // Any exception is printed and dropped, so callers never see a failure from this
            // helper.
            e.printStackTrace()
        }
    }

    /**
     * Loads the same sport icon URL without a view. The result goes only to the listener, which
     * this method never calls for a null or empty path.
     */
    @JvmStatic
    fun loadSportIcon(path: String?, listener: ImageLoadingListener) {
        if (path == null) {
            return
        }
        try {
            if (!TextUtils.isEmpty(path)) {
                // Uses the not-loading options from ResourceUtil rather than the sport icon
                // options.
                val builder = StringBuilder(baseUrl)
                builder.append("/movement/downloadIcon").append("?")
                        .append("path=").append(path)
                ImageLoader.getInstance().loadImage(builder.toString(),
                        ResourceUtil.getDefaultNotLoadingDisplayImageOptions(), listener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shortcut for displayUserIcon with the circular avatar options.
     */
    @JvmStatic
    fun displayUserAvatar(path: String?, imageView: ImageView) {
        displayUserIcon(path, imageView, true)
    }

    /**
     * Unlike displaySportIcon, a null or empty path puts the default photo resource into the view
     * rather than leaving it untouched.
     */
    @JvmStatic
    fun displayUserIcon(path: String?, imageView: ImageView, useCircle: Boolean) {
        try {
            if (!TextUtils.isEmpty(path)) {
                // Builds baseUrl + "/user/downloadIcon?path=" + path, and useCircle selects the
                // circle or the plain display options.
                val builder = StringBuilder(baseUrl)
                builder.append("/user/downloadIcon").append("?")
                        .append("path=").append(path)
                ImageLoader.getInstance().displayImage(builder.toString(), imageView,
                        if (useCircle) ResourceUtil.getDefaultAvatarCirCleDisplayImageOptions() else ResourceUtil.getDefaultDisplayImageOptions())
            } else {
                // Covers both null and empty, since TextUtils.isEmpty is true for either.
                imageView.setImageResource(R.mipmap.icon_default_photo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun loadUserIcon(path: String?, listener: ImageLoadingListener) {
        // No null shortcut here; TextUtils.isEmpty covers null, so null and empty both leave the
        // listener uncalled by this method.
        try {
            if (!TextUtils.isEmpty(path)) {
                val builder = StringBuilder(baseUrl)
                builder.append("/user/downloadIcon").append("?")
                        .append("path=").append(path)
                ImageLoader.getInstance().loadImage(builder.toString(),
                        ResourceUtil.getDefaultNotLoadingDisplayImageOptions(), listener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * resId becomes the fallback image in the options built for this call.
     */
    @JvmStatic
    fun displayDeviceTypeIcon(typeId: String?, resId: Int, imageView: ImageView) {
        if (typeId == null) {
            return
        }
        try {
            if (!TextUtils.isEmpty(typeId)) {
                // For typeId "12" the URL is baseUrl + "/device/typePic?dTypeId=12", and it is
                // logged before loading.
                val builder = StringBuilder(baseUrl)
                builder.append("/device/typePic").append("?")
                        .append("dTypeId=").append(typeId)
                EZLog.d("loadDeviceTypeIcon : $builder")
                ImageLoader.getInstance().displayImage(builder.toString(),
                        imageView, ResourceUtil.newDeviceIconOptions(resId))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The path is used as a complete URI, with no base URL joined. Only null returns early, and
     * the view itself may be null.
     */
    @JvmStatic
    fun displayImageIfPresent(path: String?, imageView: ImageView?, defaultResId: Int,
                              needGray: Boolean) {
        if (path == null) {
            return
        }
        try {
            // defaultResId and needGray both shape the medal options, so the same path can show in
            // color or grayed.
            ImageLoader.getInstance().displayImage(path, imageView,
                    ResourceUtil.getDefaultMedalImageOptions(defaultResId, needGray))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Joins baseUrl with "/user/medalsIcon?path=" and the given path, then applies the same medal
     * options as displayImageIfPresent.
     */
    @JvmStatic
    fun displayImage(path: String?, imageView: ImageView?, defaultResId: Int,
                     needGray: Boolean) {
        try {
            val builder = StringBuilder(baseUrl)
            builder.append("/user/medalsIcon").append("?path=").append(path)
            ImageLoader.getInstance().displayImage(builder.toString(),
                    imageView,
                    ResourceUtil.getDefaultMedalImageOptions(defaultResId, needGray))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The path is a complete URI and the caller's options are used unchanged. An empty path leaves
     * the view as it was.
     */
    @JvmStatic
    fun displayImageWithOptions(path: String?, imageView: ImageView,
                                options: DisplayImageOptions) {
        try {
            if (!TextUtils.isEmpty(path)) {
                ImageLoader.getInstance().displayImage(path, imageView, options)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same option choice as displayUserIcon, but the path is already a full URI and an empty one
     * leaves the view unchanged instead of showing the default photo.
     */
    @JvmStatic
    fun displayAvatar(path: String?, imageView: ImageView, useCircle: Boolean) {
        try {
            if (!TextUtils.isEmpty(path)) {
                ImageLoader.getInstance().displayImage(path, imageView,
                        if (useCircle) ResourceUtil.getDefaultAvatarCirCleDisplayImageOptions() else ResourceUtil.getDefaultDisplayImageOptions())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getAdPush(context: Context, callback: ResponseCallback<User.AdPushResponse>) {
        // Ad push info, from the context alone.
        val coder = AdPushCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }

    /**
     * 获取综合体力指数
     */
    @JvmStatic
    fun getTotalIndicator(context: Context, callback: ResponseCallback<Movement.UserTotalIndicatorResponse>) {
        // The total indicator request needs only the context, and the result arrives in a Movement
        // response type.
        val coder = TotalIndicatorCoder.create(context)
        coder.callback = callback
        coder.enqueue()
    }
}
