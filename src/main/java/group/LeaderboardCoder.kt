/*
 * Posts a caller-built LeaderboardRequest to the leaderboard endpoint and decodes the
 * LeaderboardResponse. Unlike the id-based coders here, it takes the whole request object through
 * create.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup.LeaderboardRequest
import com.zalvelio.protocbuf.entity.EzonGroup.LeaderboardResponse

class LeaderboardCoder private constructor(context: Context, private val request: LeaderboardRequest) : BaseBusinessCoder<LeaderboardResponse>(context) {
    companion object LeaderboardCoderFactory {
        fun create(context: Context, request: LeaderboardRequest): LeaderboardCoder {
            return LeaderboardCoder(context, request)
        }
    }

    init {
        setInterfaceName("/ezonGroup/leaderboard")
    }

    protected override fun parseData(data: ByteArray): LeaderboardResponse {
        return LeaderboardResponse.parseFrom(data)
    }

    /**
     * Serializes the request as given, so every field the caller set is sent unchanged.
     */
    override fun onBodyData(): ByteArray = request.toByteArray()
}
