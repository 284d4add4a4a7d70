/*
 * Fetches the current user's invitation list, asking for num entries through reqNum. It returns a
 * LiveData that starts as loading and is updated once the callback arrives.
 */
package invitation

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.zalvelio.www.http.EzonApi

import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.sport.archmvvm.utils.Resource

class MyInvitationRepository {
    fun getMyInvitationList(context: Context, num: Int): LiveData<Resource<Invitation.GetMyInvitationListResponse>> {
        val liveData = MutableLiveData<Resource<Invitation.GetMyInvitationListResponse>>()
        liveData.postValue(Resource.loading())
        val request = Invitation.GetMyInvitationListRequest.newBuilder()
                .setReqNum(num)
                .build()
        EzonApi.getMyInvitationList(context, request) {
            ret, msg, response -> onMyInvitationListResult(liveData, ret, msg, response)
        }
        return liveData
    }

    private fun onMyInvitationListResult(
            liveData: MutableLiveData<Resource<Invitation.GetMyInvitationListResponse>>,
            ret: Int,
            msg: String?,
            response: Invitation.GetMyInvitationListResponse?
    ) {
        // ret 0 gives success with the response; any other ret gives an error with msg and no
        // response.
        val result = if (ret == 0) {
            Resource.success(response)
        } else {
            Resource.error(msg!!)
        }
        liveData.postValue(result)
    }
}
