package com.zalvelio.sport.archmvvm.viewmodel.ezonteam

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.group.GroupRepository
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMemberModel
import com.zalvelio.protocbuf.entity.EzonGroup.EzonGroupMemberStatusModel
import com.zalvelio.protocbuf.entity.EzonGroup.Pending
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

class EzonTeamManagerViewModel(application: Application) : BaseViewModel(application) {
    var groupId: Long = 0

    private val repository: GroupRepository = GroupRepository()
    var role: EzonGroup.EzonGroupRole = EzonGroup.EzonGroupRole.Ezon_Group_Mass
    private val pendingList: MediatorLiveData<List<Pending>> = MediatorLiveData()
    private val memberList: MediatorLiveData<List<EzonGroupMemberModel>> = MediatorLiveData()

    fun approveAllPending() {
        val data: List<Pending> = pendingList.value ?: return
        if (data.isNotEmpty()) {
            val statuses = ArrayList<EzonGroupMemberStatusModel>(data.size)
            for (it in data) {
                val statusModel = EzonGroupMemberStatusModel.newBuilder()
                        .setStatus(EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Allow)
                        .setUserEzonGroupId(it.userEzonGroupId)
                        .build()
                statuses.add(statusModel)
            }
            submitMemberStatuses(statuses)
        }
    }

    fun reviewPending(pass: Boolean, pending: Pending) {
        val statusModel = EzonGroupMemberStatusModel.newBuilder()
                .setStatus(if (pass) EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Allow else EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Refuse)
                .setUserEzonGroupId(pending.userEzonGroupId)
                .build()
        submitMemberStatuses(arrayListOf(statusModel))
    }

    fun deleteMember(member: EzonGroupMemberModel) {
        val statusModel = EzonGroupMemberStatusModel.newBuilder()
                .setStatus(EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Delete)
                .setUserEzonGroupId(member.userEzonGroupId)
                .build()
        installOnceDataSource(toastData, repository.getMemberStatus(getApplication(), groupId, arrayListOf(statusModel)), { _, res ->
            when(res.status) {
                // loading
                Resource.LOADING -> showLoading("")
                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    LiveDataEventBus.instance.getDefaultChannel("EzonTeamRefreshEventChannel").post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"))
                    showToast(if (res.data!!.isSuccess) LibApplication.getResString(com.zalvelio.sport.common.R.string.try_again_suc) else res.data!!.message)
                    refreshMemberList()
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getResString(com.zalvelio.sport.common.R.string.fail_try_again))
                }
            }
        })
    }

    fun getMemberList(): LiveData<List<EzonGroupMemberModel>> {
        return memberList.asLiveData()
    }

    fun getPendingList(): LiveData<List<Pending>> {
        return pendingList.asLiveData()
    }

    fun refreshMemberList() {
        installOnceDataSource(memberList, repository.getMembersList(getApplication(), groupId), { _, res ->
            when(res.status) {
                // loading
                Resource.LOADING -> showLoading("")
                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    memberList.postValue(res.data)
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getResString(com.zalvelio.sport.common.R.string.get_member_failed))
                    memberList.postValue(emptyList())
                }
            }
        })
    }

    fun refreshPendingList() {
        installOnceDataSource(pendingList, repository.getPendingList(getApplication(), groupId), { _, res ->
            when(res.status) {
                // loading
                Resource.LOADING -> showLoading("")
                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    pendingList.postValue(res.data)
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getResString(com.zalvelio.sport.common.R.string.get_approval_list_failed))
                    pendingList.postValue(emptyList())
                }
            }
        })
    }

    fun updateMemberRole(userEzonGroupId: Long) {
        installOnceDataSource(toastData, repository.updateMemberRole(getApplication(), userEzonGroupId), { _, res ->
            when(res.status) {
                // loading
                Resource.LOADING -> showLoading("")
                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    LiveDataEventBus.instance.getDefaultChannel("EzonTeamRefreshEventChannel").post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"))
                    showToast(res.message ?: LibApplication.getResString(if (res.data == true) com.zalvelio.sport.common.R.string.try_again_suc else com.zalvelio.sport.common.R.string.fail_try_again))
                    refreshMemberList()
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getResString(com.zalvelio.sport.common.R.string.fail_try_again))
                }
            }
        })
    }

    private fun submitMemberStatuses(list: List<EzonGroupMemberStatusModel>) {
        installOnceDataSource(toastData, repository.getMemberStatus(getApplication(), groupId, list), { _, res ->
            when(res.status) {
                // loading: the pending list is only refreshed once a result arrives
                Resource.LOADING -> {
                    showLoading("")
                    return@installOnceDataSource
                }
                // success
                Resource.SUCCESS -> {
                    hideLoading()
                    showToast(if (res.data!!.isSuccess) LibApplication.getResString(com.zalvelio.sport.common.R.string.try_again_suc) else res.data!!.message)
                    LiveDataEventBus.instance.getDefaultChannel("EzonTeamRefreshEventChannel").post(LiveDataEventData("EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID"))
                }
                // error
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message ?: LibApplication.getResString(com.zalvelio.sport.common.R.string.fail_try_again))
                }
                else -> return@installOnceDataSource
            }
            refreshPendingList()
        })
    }
}
