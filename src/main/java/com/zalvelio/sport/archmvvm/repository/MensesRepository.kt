/*
 * Keeps a user's menstrual records and the reminder pushed to the server in step. A successful
 * push stores "serverId/pushTime" in SPUtils, and clearUserMenses reads that string back to cancel
 * a reminder that has not fired yet. That stored string is the only link between pushing and
 * cancelling, so both sides must agree on its format.
 */
package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.MensesComeEntity
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ExceptionUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils

class MensesRepository {

    private fun onMensesRemindPushed(request: EzonMsg.PinkDailyRemindRequest,
                                     userId:String,result:MutableLiveData<Resource<EzonMsg.PinkDailyRemindResponse>>,
                                     status: Int, msg: String, data: EzonMsg.PinkDailyRemindResponse?) {
        EZLog.d("pushMensesRemind  .... OnRequestCallback  status :$status  request :$request  data :$data")
        val res : Resource<EzonMsg.PinkDailyRemindResponse>
        if (status == 0){
            // Joins the server id and the request's push time with a slash. clearUserMenses splits
            // on that slash and parses the second half with the yyyy-MM-dd HH:mm:ss pattern, so
            // pushTime must use that format.
            SPUtils.saveLastPhoneMensesPushInfo(userId,"${data!!.id}/${request.pushTime}")
            res = Resource.success(data)
        }else{
            res = Resource.error(msg)
        }
        result.postValue(res)
    }

    private fun sendMensesRemindCancel(context: Context,userId: String,request: EzonMsg.PinkDailyRemindRequest) {
        EzonApi.getPinkDailyRemind(context, request) { status, msg, data ->
            onMensesRemindCancelled(request,userId,status, msg,data)
        }
    }

    private fun onMensesRemindCancelled(request: EzonMsg.PinkDailyRemindRequest,
                                        userId:String,status: Int, msg: String?, data: EzonMsg.PinkDailyRemindResponse?) {
        EZLog.d("pushMensesRemind deleteMensesRemind  .... OnRequestCallback  status :$status  request :$request  data :$data")
        if (status == 0){
            // An empty string makes clearUserMenses return early next time, so a cancelled
            // reminder is not cancelled twice; on failure the stored info is kept.
            SPUtils.saveLastPhoneMensesPushInfo(userId,"")
        }
    }

    fun getMensesEntity(date: String): LiveData<MensesComeEntity> {
        return DBDaoFactory.mensesComeEntityDao.observeMensesComeByStartDate(date)
    }

    fun clearUserMenses(userId: String) {
        SPUtils.clearPhoneMenses(userId)
        // Local data is cleared before the reminder check, so it is wiped even when no reminder
        // was stored or parsing fails.
        DBDaoFactory.mensesComeEntityDao.clearMensesComes()
        val pushInfo = SPUtils.getLastPhoneMensesPushInfo(userId)
        if (TextUtils.isEmpty(pushInfo)) {
            return
        }
        if (!pushInfo.contains("/")) {
            return
        }
        try {
            val pushDateFormater = DateUtils.getFormater("yyyy-MM-dd HH:mm:ss")
            val data = pushInfo.split("/")
            val serverId = NumberUtils.getLong(data[0])
            // A time that fails to parse gives 0, which fails the curTime < pushTime test below,
            // so no cancel is sent.
            val pushTime = pushDateFormater.parse(data[1])?.time ?: 0L

            val curTime = System.currentTimeMillis()
            //历史的提醒需要删除掉
            if (serverId > 0 && curTime < pushTime) {
                val context: Context = LibApplication.getApplication()
                val request = EzonMsg.PinkDailyRemindRequest.newBuilder()
                    .setId(serverId)
                    .setPushStatus("failure")
                    .build()
                // The cancel reuses the push endpoint with the stored id and a failure status, and
                // its result is not reported to the caller.
                sendMensesRemindCancel(context, userId,request)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ExceptionUtils.exceptionToLog(e)
        }
    }


    /**
     * 推送经期提醒
     */
    fun pushMensesRemind(context: Context,userId:String,request: EzonMsg.PinkDailyRemindRequest): LiveData<Resource<EzonMsg.PinkDailyRemindResponse>> {
        // Unlike the compound movement fetch, no loading state is set, so observers see nothing
        // until the callback posts success or error.
        val res = MutableLiveData<Resource<EzonMsg.PinkDailyRemindResponse>>()
        EzonApi.getPinkDailyRemind(context, request) { status, msg, data ->
            onMensesRemindPushed(request, userId, res, status, msg, data)
        }
        return res
    }



}
