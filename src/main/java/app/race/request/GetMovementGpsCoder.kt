/*
 * Builds the request for the GPS detail of one item in a user's rank entry and decodes the
 * server's protobuf reply. The constructor takes three ids and a rank index, and init sets the
 * interface path. onBodyData packs those values into a GetMovementGpsRequest, and parseData
 * decodes the reply bytes. The constructor is private, so instances come only from newInstance.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

/**
 * 获取个人rank中对应的项目的gps详情
 */
class GetMovementGpsCoder private constructor(context: Context,
                                              private val raceCalenderId:Long,
                                              private val raceCalenderItemId:Long,
                                              private val movementId:Long,
                                              private val userRankIndex:Int) :
    BaseBusinessCoder<Race.GetMovementGpsResponse>(context) {
    init {
        setInterfaceName("/race/getMovementGps")
    }

    override fun parseData(data: ByteArray): Race.GetMovementGpsResponse {
        // parseFrom throws InvalidProtocolBufferException when the bytes are not a valid
        // GetMovementGpsResponse, so a bad reply surfaces as an exception rather than a partial
        // object.
        return Race.GetMovementGpsResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        // userRankIndex is sent in the field named userRankIdx, next to the three ids.
        return Race.GetMovementGpsRequest.newBuilder()
            .setRaceCalenderId(raceCalenderId)
            .setRaceCalenderItemId(raceCalenderItemId)
            .setMovementId(movementId)
            .setUserRankIdx(userRankIndex)
            .build().toByteArray()
    }

    companion object Factory {
        fun newInstance(context: Context,
                        raceCalenderId:Long,
                        raceCalenderItemId:Long,
                        movementId:Long,
                        userRankIndex:Int): GetMovementGpsCoder {
            return GetMovementGpsCoder(context, raceCalenderId, raceCalenderItemId, movementId, userRankIndex)
        }
    }
}
