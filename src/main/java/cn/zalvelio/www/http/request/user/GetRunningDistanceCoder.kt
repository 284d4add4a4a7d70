/*
 * Wraps the running fit-distance path. create returns a coder bound to that path, and parseData
 * decodes the reply bytes into a FitDistanceResponse. The base class handles body building and
 * error toasts.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Movement

class GetRunningDistanceCoder private constructor(context: Context) :
    BaseBusinessCoder<Movement.FitDistanceResponse>(context) {

    init {
        setInterfaceName("/movement/getRunningFitDistance")
    }

    override fun parseData(data: ByteArray): Movement.FitDistanceResponse {
        return Movement.FitDistanceResponse.parseFrom(data)
    }


    companion object {
        fun create(context: Context): GetRunningDistanceCoder {
            return GetRunningDistanceCoder(context)
        }
    }
}
