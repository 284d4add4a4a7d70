/*
 * Requests the GPS locations for runner posts of one race calendar, optionally limited to the
 * current user, and decodes the reply as a GetRunnerMienGpsLocationResponse.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 获取跑者风采地理位置接口
 */
class GetRunnerMienGpsLocationCoder private constructor(
    context: Context,
    private val raceCalenderId: Long,
    private val justMe: Boolean
) :
    BaseBusinessCoder<Race.GetRunnerMienGpsLocationResponse>(context) {

    init {
        setInterfaceName("/race/getRunnerMienGpsLocation")
    }

    override fun parseData(data: ByteArray): Race.GetRunnerMienGpsLocationResponse {
        return Race.GetRunnerMienGpsLocationResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // justMe is sent as isJustMe alongside the calendar id. No other filters are set here.
        return Race.GetRunnerMienGpsLocationRequest.newBuilder()
            .setRaceCalenderId(raceCalenderId)
            .setIsJustMe(justMe)
            .build().toByteArray()
    }

    companion object Factory {
        fun newInstance(
            context: Context,
            raceCalenderId: Long,
            justMe: Boolean
        ): GetRunnerMienGpsLocationCoder {
            // newInstance is the only way to construct this coder, because the constructor is
            // private.
            return GetRunnerMienGpsLocationCoder(context, raceCalenderId, justMe)
        }
    }
}
