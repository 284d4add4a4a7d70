/*
 * Routes a GetMyInvitationListResponse into AgreeRunFindViewModel using the same (mediator,
 * Resource) shape as the view models' callbacks. LOADING shows the model's indicator. SUCCESS
 * hides it and posts non-null data to myInvitationListData. ERROR hides it and shows the message
 * or stock error string as a toast.
 */
package com.zalvelio.sport.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication

private class RefreshInvitationCountCallback(private val model: AgreeRunFindViewModel) : Function2<MediatorLiveData<Invitation.GetMyInvitationListResponse>, Resource<Invitation.GetMyInvitationListResponse>, Unit> {
    /**
     * The mediator argument is ignored; results go to the model's field.
     */
    override fun invoke(
        mediator: MediatorLiveData<Invitation.GetMyInvitationListResponse>,
        res: Resource<Invitation.GetMyInvitationListResponse>
    ) {
        // status: 1 loading, 0 success, -1 error
        when (res.status) {
            Resource.LOADING -> model.showLoading()
            Resource.SUCCESS -> {
                model.hideLoading()
                res.data?.run {
                    model.myInvitationListData.postValue(this)
                }
            }
            Resource.ERROR -> {
                model.hideLoading()
                model.showToast(res.message ?: LibApplication.getString(R.string.req_error))
            }
        }
    }
}
