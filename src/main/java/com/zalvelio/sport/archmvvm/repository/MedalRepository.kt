/*
 * Serves the medal list through one LiveData that the repository keeps and returns on every
 * getMedalList call, so repeated calls share and overwrite it. With caching on, a global coroutine
 * sets loading, then the list stored by ProtoFileCache if there is one, and then starts the
 * network request on the main context. On success the response is saved back to the file cache and
 * its list becomes the new value. With caching off, the request starts at once and the file cache
 * is neither read nor written.
 */
package com.zalvelio.sport.archmvvm.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.utils.Resource
import app.support.ProtoFileCache

class MedalRepository {

    private var medalListLiveData = MutableLiveData<Resource<MutableList<Medal.MedalInfo>>>()

    private fun setMedalListValue(value: Resource<MutableList<Medal.MedalInfo>>) {
        // setValue must run on the main thread, which is why the coroutine wraps every call to
        // this method in withMainContext.
        medalListLiveData.value = value
    }

    fun getMedalList(request: Medal.MedalRequest, cache: Boolean = true): LiveData<Resource<MutableList<Medal.MedalInfo>>> {

        // The request starts after the cached list is shown; the coroutine and the callback write
        // the same LiveData, and the last write wins.
        if (cache) {
            launchGlobal {
                withMainContext { setMedalListValue(Resource.loading(null)) }

                // 先展示本地缓存的勋章列表
                if (ProtoFileCache.getMedalList(AbsRunningApplication.instance) != null) {
                    val cached = ProtoFileCache.getMedalList(AbsRunningApplication.instance)!!.listList
                    withMainContext { setMedalListValue(Resource.success(cached)) }
                }
                // The request is started from the main context, so the API call begins on the main
                // thread as it does in the non-cached branch.
                withMainContext { requestMedalList(request, cache) }
            }
        } else {
            requestMedalList(request, cache)
        }
        return medalListLiveData
    }

    fun requestMedalList(request: Medal.MedalRequest, cache: Boolean = true) {
        EzonApi.getMedal(AbsRunningApplication.instance, request) { status, messageOrNetMsg, data ->
            if (status == 0) {

                if (cache) {
                    ProtoFileCache.saveMedalList(AbsRunningApplication.instance, data)
                }
                setMedalListValue(Resource.success(data.listList))
            } else {
                setMedalListValue(Resource.error(messageOrNetMsg, null))
            }
        }
    }
}
