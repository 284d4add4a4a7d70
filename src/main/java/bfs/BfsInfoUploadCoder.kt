/*
 * Packs a batch of body-fat scale weight records for one device into a protobuf upload request and
 * decodes the server's per-record results. The factory `create` hands the device and record list
 * to the private constructor, and `init` fixes the endpoint path. `onBodyData` builds one
 * `BfsInfo` per `WeightEntity`. Device identity comes from `deviceEntity`, sex and height come
 * from the cached user info, and the rest comes from the record. `parseData` reads a
 * `BfsUploadResponse` and returns its list unchanged.
 */
package bfs

import android.content.Context
import android.text.TextUtils

import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Bfs

/**
 * 体脂秤数据
 */
class BfsInfoUploadCoder private constructor(
    context: Context,
    private val deviceEntity: DeviceEntity,
    private val weightEntities: List<WeightEntity>
) : BaseBusinessCoder<List<Bfs.BfsUploadResp>>(context) {
    init {
        setInterfaceName("/bfs/uploadBfsInfo")
    }

    companion object {
        fun create(
            context: Context,
            deviceEntity: DeviceEntity,
            weightEntitys: List<WeightEntity>
        ): BfsInfoUploadCoder {
            return BfsInfoUploadCoder(context, deviceEntity, weightEntitys)
        }
    }

    /**
     * The response is decoded as `BfsUploadResponse`; malformed bytes make `parseFrom` throw
     * rather than return an empty list.
     */
    override fun parseData(data: ByteArray): List<Bfs.BfsUploadResp> {
        val userDetailedInfoResponse = Bfs.BfsUploadResponse.parseFrom(data)
        return userDetailedInfoResponse.listList
    }

    override fun onBodyData(): ByteArray {
        val userInfo = UserCacheManager.getInstance().getUserInfo()
        val bfsInfoList = mutableListOf<Bfs.BfsInfo>()
        // A single builder is reused for every record. This is harmless because each pass sets
        // every field again before `build()`, which yields an immutable message, so no value from
        // an earlier record carries over.
        val bfsInfoBuilder = Bfs.BfsInfo.newBuilder()
        // `deviceEntity.userId!!` throws if the id is null, but only when the list is non-empty,
        // since the loop body never runs otherwise.
        weightEntities.forEachIndexed { index, data ->
            bfsInfoBuilder.userId = deviceEntity.userId!!.toLong()
            bfsInfoBuilder.deviceId = deviceEntity.deviceId
            bfsInfoBuilder.uuid = deviceEntity.uuid
            bfsInfoBuilder.weight = data.weight
            bfsInfoBuilder.algorithmVer = data.biaAlgVer
            bfsInfoBuilder.impedance = data.resis
            bfsInfoBuilder.biaerrflag = data.biaErrFlag
            bfsInfoBuilder.bceerrflag = data.bceErrFlag
            bfsInfoBuilder.bfr = data.bfr
            bfsInfoBuilder.bfc = data.bfc
            bfsInfoBuilder.slm = data.slm
            bfsInfoBuilder.bmc = data.bmc
            bfsInfoBuilder.bwc = data.bwc
            bfsInfoBuilder.bwr = data.bwr
            bfsInfoBuilder.bpc = data.bpc
            bfsInfoBuilder.bpr = data.bpr
            bfsInfoBuilder.vfr = data.vfr
            bfsInfoBuilder.smc = data.smc
            bfsInfoBuilder.bmi = data.bmi
            bfsInfoBuilder.sbw = data.sbw
            bfsInfoBuilder.bmr = data.bmr
            bfsInfoBuilder.phyage = data.phyAge
            bfsInfoBuilder.score = data.score
            // Sex and height are taken from the current cached user profile rather than from the
            // record, while age comes from the record. Older records are therefore uploaded with
            // today's sex and height.
            bfsInfoBuilder.sex = userInfo.gender.number.toString()
            bfsInfoBuilder.age = data.age
            bfsInfoBuilder.height = userInfo.height.toString()
            bfsInfoBuilder.bfL = data.weightLevel
            bfsInfoBuilder.bfrL = data.bfrLevel
            bfsInfoBuilder.slmL = data.slmLevel
            bfsInfoBuilder.bmcL = data.bmcLevel
            bfsInfoBuilder.bwrL = data.bwrLevel
            bfsInfoBuilder.bprL = data.bprLevel
            bfsInfoBuilder.vfrL = data.vfrLevel
            bfsInfoBuilder.smcL = data.smcLevel
            bfsInfoBuilder.bmiL = data.bmiLevel
            bfsInfoBuilder.bmrL = data.bmrLevel
            // An empty `bodyLevel` is sent as 0; otherwise it is parsed, so "3" becomes 3 and a
            // non-numeric string throws `NumberFormatException`.
            bfsInfoBuilder.bodytype = if (TextUtils.isEmpty(data.bodyLevel)) 0 else data.bodyLevel.toInt()
            bfsInfoBuilder.weightTimestamp = data.weightTime
            bfsInfoBuilder.isDelete = data.deleteInt
            // This is the current time in whole seconds, for example 1700000000123 ms becomes
            // 1700000000. It is read anew for each record, so records in one batch can differ by a
            // second.
            bfsInfoBuilder.updateTime =
                System.currentTimeMillis() / 1000
            bfsInfoBuilder.packetNumber = data.serial
            bfsInfoBuilder.platform = 0
            val bfsInfo = bfsInfoBuilder.build()
            bfsInfoList.add(bfsInfo)
        }
        // An empty `weightEntities` still produces a valid request, just with an empty list.
        return Bfs.BfsUploadRequest.newBuilder().addAllList(bfsInfoList).build().toByteArray()
    }
}
