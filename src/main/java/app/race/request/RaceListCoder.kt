/*
 * Requests races for a usage scenario from /race/raceList, optionally tagged with a group id.
 * onBodyData always sets usageScenarios and adds the group id only when it is positive. parseData
 * then returns the whole RaceListResponse.
 */
package app.race.request

import android.content.Context
import cn.zalvelio.www.http.request.BaseBusinessCoder
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.protocbuf.entity.Race.RaceListRequest
import com.zalvelio.protocbuf.entity.Race.RaceListResponse

class RaceListCoder private constructor(context: Context, private val groupId: Long, private val usageScenarios: Race.EzonUsageScenarios): BaseBusinessCoder<RaceListResponse>(context) {

    init {
        interfaceName = "/race/raceList"
    }

    override fun parseData(data: ByteArray): RaceListResponse {
        return RaceListResponse.parseFrom(data)
    }

    override fun onBodyData(): ByteArray {
        val builder = RaceListRequest.newBuilder().setUsageScenarios(usageScenarios)
        // A non-positive groupId leaves ezonGroupId unset. For example, create(ctx, 0, s) sends
        // only the scenario, while create(ctx, 42, s) sends both the scenario and group 42.
        if (groupId > 0) builder.setEzonGroupId(groupId)
        return builder.build().toByteArray()
    }

    companion object Factory {
        fun create(context: Context, groupId: Long, usageScenarios: Race.EzonUsageScenarios): RaceListCoder {
            return RaceListCoder(context, groupId, usageScenarios)
        }
    }
}
