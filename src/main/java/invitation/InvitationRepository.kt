/*
 * Wraps each EzonApi call in a LiveData of Resource: a public method creates a fresh
 * MutableLiveData, puts Resource.loading() in it, starts the request and returns at once. The API
 * callback goes to a private handler that maps ret == 0 to Resource.success(response) and any
 * other ret to Resource.error(msg). The handlers for chat room info, invitation replies and the
 * shared chat room id list also pass the response into the error. No state is kept between calls,
 * and every handler posts with postValue, so the callback may arrive on any thread.
 */
package invitation

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.zalvelio.www.http.EzonApi

import com.zalvelio.protocbuf.entity.ChatRoom
import com.zalvelio.protocbuf.entity.EnumerationFile
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.archmvvm.utils.Resource

class InvitationRepository {
    /**
     * setValue makes the loading state visible at once but requires a call from the main thread.
     */
    fun getChatRoomInvitationInfo(context: Context, chatRoomId: Long): LiveData<Resource<Invitation.GetChatRoomInvitationInfoResponse>> {
        val liveData = MutableLiveData<Resource<Invitation.GetChatRoomInvitationInfoResponse>>()
        liveData.setValue(Resource.loading())
        EzonApi.getChatRoomInvitation(context, chatRoomId) {
                ret, msg, response ->
            onChatRoomInvitationInfoResult(liveData, ret, msg, response)
        }
        return liveData
    }

    fun getLastSevenDaysAvailable(
        context: Context,
        findRunnerChatId: Long
    ): LiveData<Resource<Invitation.GetTheLastSevenDaysAvailableResponse>> {
        val liveData = MutableLiveData<Resource<Invitation.GetTheLastSevenDaysAvailableResponse>>()
        // postValue can be called from any thread. If the result is posted before the main thread
        // dispatches this pending value, observers may see only the result.
        liveData.postValue(Resource.loading())
        EzonApi.getLastSevenDaysInvitation(context, findRunnerChatId) {
                ret, msg, response ->
            onLastSevenDaysResult(liveData, ret, msg, response)
        }
        return liveData
    }


    fun insertInvitationInfo(
        context: Context,
        findRunnerChatId: Long,
        info: Invitation.InvitationInfo
    ): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        liveData.postValue(Resource.loading())
        // The chat room id and the invitation info travel together in one request, and the reply
        // is reduced to a Boolean.
        val request = Invitation.InsertInvitationInfoRequest.newBuilder()
            .setChatRoomId(findRunnerChatId)
            .setInfo(info)
            .build()
        EzonApi.insertInvitation(context, request) {
                ret, msg, response ->
            onInsertInvitationResult(liveData, ret,msg, response)
        }
        return liveData
    }

    fun operateUserComment(context: Context, findRunnerChatId: Long, commentText: String): LiveData<Resource<Race.OperateUserCommentResponse>> {
        val liveData = MutableLiveData<Resource<Race.OperateUserCommentResponse>>()
        liveData.postValue(Resource.loading())
        // Comments go out as a chat room event, with the chat id used as the comment event id.
        val request = Race.OperateUserCommentRequest.newBuilder()
            .setEventType(Race.ThumbUpEventType.event_Chat_Room)
            .setCommentEventId(findRunnerChatId)
            .setContent(commentText)
            .build()
        EzonApi.operateUserComment(context, request) {
                ret, msg, response ->
            onOperateUserCommentResult(liveData, ret,msg, response)
        }
        return liveData
    }

    fun respondInvitation(context: Context, invitationId: Long, isAgree: Boolean): LiveData<Resource<Boolean>> {
        val liveData = MutableLiveData<Resource<Boolean>>()
        // The request carries the invitation id and the agree flag, and on failure the error still
        // keeps the Boolean response.
        liveData.setValue(Resource.loading())
        EzonApi.updateInviteeAgree(context, invitationId, isAgree) {
                ret, msg, response ->
            onRespondInvitationResult(liveData, ret, msg, response)
        }
        return liveData
    }

    fun getOursChatRoomIdList(context: Context, targetUerId: Long): LiveData<Resource<ChatRoom.GetOursChatRoomIdListResponse>> {
        val liveData = MutableLiveData<Resource<ChatRoom.GetOursChatRoomIdListResponse>>()
        liveData.setValue(Resource.loading())
        // Only the one target user id is sent, scoped to the invitation scenario.
        val request = ChatRoom.GetOursChatRoomIdListRequest.newBuilder()
            .addTargetUserIdList(targetUerId)
            .setNeededScenarios(EnumerationFile.ScenariosWhereDataIsNeeded.NEEDED_SCENARIOS_INVITATION)
            .build()
        EzonApi.getOursChatRoomIds(context, request) { ret, msg, response ->
            onOursChatRoomIdListResult(liveData, ret, msg, response)
        }
        return liveData
    }

    /**
     * isBiggerTimeStamp defaults to false, so callers that omit it send false alongside
     * updateTime.
     */
    fun getUserCommentList(context: Context, findRunnerChatId: Long,updateTime: Long,isBiggerTimeStamp:Boolean=false): LiveData<Resource<Race.GetUserCommentListResponse>> {
        val liveData = MutableLiveData<Resource<Race.GetUserCommentListResponse>>()
        liveData.postValue(Resource.loading())
        val request = Race.GetUserCommentListRequest.newBuilder()
            .setUpdateTime(updateTime)
            .setIsBiggerTimestamp(isBiggerTimeStamp)
            .setCommentEventId(findRunnerChatId)
            .setEventType(Race.ThumbUpEventType.event_Chat_Room)
            .build()
        EzonApi.getUserCommentList(context, request) { ret, msg, response ->
            onUserCommentListResult(liveData, ret, msg, response)
        }
        return liveData
    }

    private fun onUserCommentListResult(
        liveData: MutableLiveData<Resource<Race.GetUserCommentListResponse>>,
        ret: Int,
        msg: String?,
        response: Race.GetUserCommentListResponse?
    ) {
        // On a nonzero ret only msg is kept and the response is dropped.
        val result = if (ret == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!)
        }
        liveData.postValue(result)
    }

    private fun onChatRoomInvitationInfoResult(liveData: MutableLiveData<Resource<Invitation.GetChatRoomInvitationInfoResponse>>, ret: Int, msg: String?, response: Invitation.GetChatRoomInvitationInfoResponse?) {
        val result = if (ret == 0) {
            Resource.success(response)
        } else {
            // Unlike the comment list handler, the error keeps the response so observers can still
            // read it.
            Resource.error(msg!!, response)
        }
        liveData.postValue(result)
    }

    private fun onLastSevenDaysResult(liveData: MutableLiveData<Resource<Invitation.GetTheLastSevenDaysAvailableResponse>>, ret: Int, msg: String?, response: Invitation.GetTheLastSevenDaysAvailableResponse?) {
        val result = if (ret == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!)
        }
        liveData.postValue(result)
    }

    private fun onInsertInvitationResult(liveData: MutableLiveData<Resource<Boolean>>, ret: Int, msg: String?, response: Boolean?) {
        val result = if (ret == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!)
        }
        liveData.postValue(result)
    }

    private fun onOperateUserCommentResult(liveData: MutableLiveData<Resource<Race.OperateUserCommentResponse>>, ret: Int,msg: String?, response: Race.OperateUserCommentResponse?) {
        val result = if (ret == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!)
        }
        liveData.postValue(result)
    }

    private fun onRespondInvitationResult(liveData: MutableLiveData<Resource<Boolean>>, ret: Int, msg: String?, response: Boolean?) {
        val result = if (ret == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!, response)
        }
        liveData.postValue(result)
    }

    private fun onOursChatRoomIdListResult(liveData: MutableLiveData<Resource<ChatRoom.GetOursChatRoomIdListResponse>>, ret: Int, msg: String?, response: ChatRoom.GetOursChatRoomIdListResponse?) {
        val result = if (ret == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!, response)
        }
        liveData.postValue(result)
    }

}
