/*
 * Decodes replies from the activities path into an ActivitiesResponse. shouldShowErrorToast
 * returns false, so failures of this call show no error toast. Nothing here builds a body, so the
 * base class provides it.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Activities

class ActivitiesCoder private constructor(context: Context) :
    BaseBusinessCoder<Activities.ActivitiesResponse>(context) {

    init {
        setInterfaceName("/user/activities")
    }

    override fun parseData(data: ByteArray): Activities.ActivitiesResponse {
        return Activities.ActivitiesResponse.parseFrom(data)
    }

    override fun shouldShowErrorToast(): Boolean {
        return false
    }


    companion object
}
