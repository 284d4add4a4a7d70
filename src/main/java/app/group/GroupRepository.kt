/*
 * Wraps group API calls (pending list, member list, member status update, member role update) as
 * LiveData, so a caller can observe a loading state followed by one success or error result. Each
 * public method creates its own MutableLiveData, posts a loading value, starts the API request
 * with a callback and returns the LiveData at once without waiting. The callback goes to a private
 * handler that turns status 0 into success, using a field taken from the response, and any other
 * status into an error carrying the message. The class keeps no fields, so calls share no state.
 */
package app.group

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.sport.archmvvm.utils.Resource

import cn.zalvelio.www.http.EzonApi

class GroupRepository {

    fun getPendingList(context: Context, groupId: Long): LiveData<Resource<List<EzonGroup.Pending>>> {
        val pendingListLiveData = MutableLiveData<Resource<List<EzonGroup.Pending>>>()
        // Loading is posted before the request starts so that observers see it first; postValue
        // delivers it later on the main thread rather than immediately.
        pendingListLiveData.postValue(Resource.loading())
        // The lambda adapts the three-argument API callback to onPendingListResult and binds this
        // call's own LiveData, so results from concurrent calls stay separate.
        EzonApi.getEzonGroupPendingList(context, groupId
        ) { status, message, data -> onPendingListResult(pendingListLiveData, status, message, data) }
        // This returns before the callback fires, and the result appears only when the request
        // completes.
        return pendingListLiveData
    }

    fun getMembersList(
        context: Context,
        groupId: Long
    ): LiveData<Resource<List<EzonGroup.EzonGroupMemberModel>>> {
        val pendingListLiveData = MutableLiveData<Resource<List<EzonGroup.EzonGroupMemberModel>>>()
        pendingListLiveData.postValue(Resource.loading())
        EzonApi.getEzonGroupMembers(
            context, groupId
        ) { status, message, data ->
            onMembersListResult(
                pendingListLiveData,
                status,
                message,
                data
            )
        }
        return pendingListLiveData
    }

    fun getMemberStatus(
        context: Context,
        groupId: Long,
        list: List<EzonGroup.EzonGroupMemberStatusModel>
    ): LiveData<Resource<EzonGroup.EzonGroupMemberStatusModel>> {
        val pendingListLiveData = MutableLiveData<Resource<EzonGroup.EzonGroupMemberStatusModel>>()
        pendingListLiveData.postValue(Resource.loading())
        // This sends the given status list for the group, but the response carries a single
        // updated status model, not a list.
        EzonApi.updateEzonGroupMemberStatus(
            context, groupId, list
        ) { status, message, data ->
            onMemberStatusResult(
                pendingListLiveData,
                status,
                message,
                data
            )
        }
        return pendingListLiveData
    }

    fun updateMemberRole(
        context: Context,
        userEzonGroupId: Long,
    ): LiveData<Resource<Boolean>> {
        val pendingListLiveData = MutableLiveData<Resource<Boolean>>()
        pendingListLiveData.postValue(Resource.loading())
        // Only the user-group id is sent, and the Boolean from the callback is what the returned
        // LiveData reports on success.
        EzonApi.updateEzonGroupMemberRole(
            context, userEzonGroupId
        ) { status, message, data ->
            onIsMemberResult(
                pendingListLiveData,
                status,
                message,
                data
            )
        }
        return pendingListLiveData
    }
    private fun onPendingListResult(
        resultLiveData: MutableLiveData<Resource<List<EzonGroup.Pending>>>,
        status: Int,
        message: String,
        data: EzonGroup.EzonGroupPendingListResponse?
    ) {
        // setValue must run on the main thread, so this handler relies on the API callback
        // arriving there. Status 0 must come with non-null data because !! throws otherwise, and
        // any non-zero status ignores data and forwards message as the error.
        resultLiveData.setValue(
            if (status == 0) Resource.success(data!!.pendingListList) else Resource.error(
                message
            )
        )

    }
    private fun onMembersListResult(
        resultLiveData: MutableLiveData<Resource<List<EzonGroup.EzonGroupMemberModel>>>,
        status: Int,
        message: String,
        data: EzonGroup.EzonGroupMembersListResponse?
    ) {
        // This uses the same mapping as the pending list: status 0 takes listList from the
        // response, so an empty list from the server becomes a successful empty result rather than
        // an error.
        resultLiveData.setValue(
            if (status == 0) Resource.success(data!!.listList) else Resource.error(
                message
            )
        )

    }
    private fun onMemberStatusResult(
        resultLiveData: MutableLiveData<Resource<EzonGroup.EzonGroupMemberStatusModel>>,
        status: Int,
        message: String,
        data: EzonGroup.EzonGroupMemberStatusResponse?
    ) {
        // On success only the info field of the response is exposed, and the rest of the response
        // is dropped.
        resultLiveData.setValue(
            if (status == 0) Resource.success(data!!.info) else Resource.error(
                message
            )
        )

    }

    private fun onIsMemberResult(
        resultLiveData: MutableLiveData<Resource<Boolean>>,
        status: Int,
        message: String,
        data: Boolean?
    ) {
        // Unlike the other handlers, data is passed through without !!, so status 0 with a null
        // Boolean yields a success holding null.
        resultLiveData.setValue(
            if (status == 0) Resource.success(data) else Resource.error(
                message
            )
        )

    }
}
