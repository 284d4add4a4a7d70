/*
 * Lists and posts user comments on a movement through EzonApi and returns LiveData of Resource.
 * Both public methods build a protobuf request with the same fixed ThumbUpEventType and the
 * movement id as comment event id, set loading, then let a private handler map the callback into
 * success or error. Listing passes on the whole response, while posting reduces the reply to a
 * Boolean. Values are assigned directly, so calls and callbacks must be on the main thread.
 */
package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Race.GetUserCommentListRequest
import com.zalvelio.protocbuf.entity.Race.GetUserCommentListResponse
import com.zalvelio.protocbuf.entity.Race.OperateUserCommentRequest
import com.zalvelio.protocbuf.entity.Race.OperateUserCommentResponse
import com.zalvelio.protocbuf.entity.Race.ThumbUpEventType
import com.zalvelio.sport.archmvvm.utils.Resource

class RaceCommentRepository {

    private fun onUserCommentsResult(
        liveData: MutableLiveData<Resource<GetUserCommentListResponse>>,
        code: Int,
        msg: String?,
        response: GetUserCommentListResponse?
    ) {
        liveData.value = if (code == 0) {
            Resource.success(response)
        } else {
            // On error the response is dropped and only msg is kept, which must be non-null.
            Resource.error(msg!!)
        }
    }

    private fun onOperateCommentResult(
        liveData: MutableLiveData<Resource<Boolean>>,
        code: Int,
        msg: String?,
        response: OperateUserCommentResponse?
    ) {
        // Success needs both code 0 and response.isSuccess; for example, code 0 with isSuccess
        // false falls to the error branch and reports msg, so a success here always carries true.
        // With code 0, response must be non-null.
        liveData.value = if (code == 0 && response!!.isSuccess) {
            Resource.success(response.isSuccess)
        } else {
            Resource.error(msg!!)
        }
    }

    fun getUserComments(context: Context, movementId: Long, updateTime: Long): LiveData<Resource<GetUserCommentListResponse>> = MutableLiveData<Resource<GetUserCommentListResponse>>().also {
        it.value = Resource.loading(null)
        // The event type is hard-coded, so this reads only comments of that one event kind;
        // updateTime is sent to the server as given.
        val request = GetUserCommentListRequest.newBuilder()
            .setEventType(ThumbUpEventType.event_Training_camp_training_plan_movement_data)
            .setCommentEventId(movementId)
            .setUpdateTime(updateTime)
            .build()

        EzonApi.getUserCommentList(context, request) { code, msg, response ->
            onUserCommentsResult(it, code, msg, response)
        }
    }

    fun operateUserComment(context: Context, movementId: Long, commentText: String): LiveData<Resource<Boolean>> = MutableLiveData<Resource<Boolean>>().also {
        it.value = Resource.loading(null)
        // This uses the same event type and movement id as getUserComments, with commentText as
        // the content.
        val request = OperateUserCommentRequest.newBuilder()
            .setEventType(ThumbUpEventType.event_Training_camp_training_plan_movement_data)
            .setCommentEventId(movementId)
            .setContent(commentText)
            .build()

        EzonApi.operateUserComment(context, request) { code, msg, response ->
            onOperateCommentResult(it, code, msg, response)
        }
    }
}
