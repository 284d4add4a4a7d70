/*
 * A view model for a user's profile screen: it loads that user's common info and latest medals,
 * and on request finds a chat room ID shared with that user. setUserId stores the ID and calls
 * refresh, which starts both loads, while startChat needs the user info to have loaded first. Each
 * request's callback maps the Resource status to the shared loading indicator, toasts and the
 * private MediatorLiveData. Screens observe these only through the read-only LiveData returned by
 * the observe methods.
 */
package com.zalvelio.sport.archmvvm.viewmodel.agreerun

import androidx.lifecycle.MediatorLiveData
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.archmvvm.repository.MainRepository
import com.zalvelio.sport.archmvvm.repository.UserRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.archmvvm.utils.setupDataSource
import com.zalvelio.sport.archmvvm.viewmodel.BaseViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import invitation.InvitationRepository

class AgreeRunUserViewModel(application: Application):BaseViewModel(application) {

    //用户个人信息
    private val userInfoData = MediatorLiveData<User.UserCommonInfo>()
    /**
     * After a failed load, observers receive null here, because the ERROR branch clears the value.
     */
    fun observeUserInfo(): LiveData<User.UserCommonInfo> = userInfoData.asLiveData()
    //奖牌
    private val medalData = MediatorLiveData<Medal.GetLastMedalListResponse>()
    fun observeMedals(): LiveData<Medal.GetLastMedalListResponse> = medalData.asLiveData()
    //chatRoomId
    private val chatRoomIdData = MediatorLiveData<Long>()
    fun observeChatRoomId(): LiveData<Long> = chatRoomIdData.asLiveData()

    private val userRepository:UserRepository = UserRepository()
    private val chatRepository:InvitationRepository = InvitationRepository()
    private val mainRepository:MainRepository = MainRepository()

    //用户id
    private var userId:Long = 0

    /**
     * Setting the same ID again still reloads both the user info and the medals.
     */
    fun setUserId(userId:Long){
        this.userId = userId
        refresh()
    }

    //加载用户信息
    private fun loadUserInfoByUserId(it: Long) {
        setupDataSource(
            userInfoData,
            userRepository.getUserInfo(
                getApplication<Application>(),
                it,
                1
            )
        ) { _, res ->
            // 状态：0 成功，1 加载中，-1 失败
            when (res.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    // A SUCCESS with null data keeps the previous user info.
                    res.data?.let { data ->
                        userInfoData.setValue(data)
                    }
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    showToast(res.message)
                    // Clearing the value makes a later startChat show a toast and reload instead
                    // of asking for a chat room.
                    userInfoData.value = null
                }
            }
        }
    }

    /**
     * Starts two independent requests with the current userId, and either one may finish first.
     */
    fun refresh(){
        loadUserInfoByUserId(userId)
        refreshLast4Medals(userId)
    }

    fun startChat(){
        // The chat lookup runs only after the user info has loaded, for example when the user taps
        // before the load finishes or after it fails.
        if (userInfoData.value == null) {
            showToast(LibApplication.getString(R.string.text_error_load_user))
            refresh()
            return
        }
        installOnceDataSource(
            chatRoomIdData,
            chatRepository.getOursChatRoomIdList(getApplication<Application>(), userId)
        ) { _, res ->
            // 状态：0 成功，1 加载中，-1 失败
            when (res.status) {
                Resource.SUCCESS -> {
                    hideLoading()
                    res.data?.let { data ->
                        if(data.chatRoomIdListList.isNotEmpty()){
                            chatRoomIdData.setValue(data.chatRoomIdListList[0])
                        }else{
                            showToast(LibApplication.getString(R.string.text_no_chat_id))
                        }
                    }
                }
                Resource.LOADING -> {
                    showLoading()
                }
                Resource.ERROR -> {
                    hideLoading()
                    // Falls back to a generic error text when the response has no message.
                    showToast(res.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }

    /**
     * 刷新最近奖牌
     */
    fun refreshLast4Medals(uid:Long) {
        // The ID comes from the caller rather than userId. There is no LOADING branch, so this
        // load never shows or hides the indicator.
        installOnceDataSource(
                medalData,
                mainRepository.getLastMedalList(getApplication(), uid)
        ) { _, response ->
            // 状态：0 成功，-1 失败
            when (response.status) {
                Resource.SUCCESS -> {
                    // Publishes the data even when it is null.
                    medalData.value = response.data
                }
                Resource.ERROR -> {
                    showToast(response.message ?: LibApplication.getString(R.string.req_error))
                }
            }
        }
    }


}
