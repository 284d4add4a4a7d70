/*
 * Decodes the reply of the GoMore init-workout call as InitWorkoutResponse. onBodyData is not
 * overridden here, so the body comes from the inherited version.
 */
package cn.zalvelio.www.http.request.gomore

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.GoMore

class GoMoreInitWorkoutCoder private constructor(context: Context) : BaseBusinessCoder<GoMore.InitWorkoutResponse>(context) {

    companion object Factory {
    }

    init {
        interfaceName = "/goMore/initWorkout"
    }

    override fun parseData(data: ByteArray): GoMore.InitWorkoutResponse {
        return GoMore.InitWorkoutResponse.parseFrom(data)
    }

    /**
     * Answers false to the inherited error-toast check.
     */
    override fun shouldShowErrorToast(): Boolean {
        return false
    }
}
