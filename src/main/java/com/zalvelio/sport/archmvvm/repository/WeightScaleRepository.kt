/*
 * Takes a parsed scale reading and rejects it if this instance has already seen its serial or if
 * it is older than the newest stored weight. It then runs the BIA algorithm on the cached user
 * profile plus the weight and impedance, saves a WeightEntity locally and uploads it. Progress
 * goes out through the returned LiveData: loading first, then an error on rejection, or success
 * from the upload callback. Both algorithm branches post success whether the upload succeeds or
 * fails. Duplicate detection depends on scaleDataList, so it only works across calls made on the
 * same repository instance.
 */
package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ble.entity.WeightScaleData
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.app.sicbiaalg.BiaAlgInInfJClass
import com.app.sicbiaalg.BiaAlgJCLinker
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.utils.HeartRateZoneCalculator
import com.cyrorio.lib.base.utils.EZLog
import java.math.BigDecimal
import java.math.RoundingMode

class WeightScaleRepository {
    
    /**
     * Holds every reading that passed the serial check, including readings that were later
     * rejected as too old. It is never cleared in this class, so serials stay remembered for as
     * long as the instance lives.
     */
    private val scaleDataList = mutableListOf<WeightScaleData>()
    
    fun saveWeightScale(
        context: Context,
        currentDevice: DeviceEntity,
        scaleData: WeightScaleData
    ): LiveData<Resource<WeightEntity>> {
        val result = MutableLiveData<Resource<WeightEntity>>()
        result.postValue(Resource.loading(null))
        //是否重复接力接收解析的数据
        var repeatReceive = false
        // return@forEach ends only the current lambda call, so the scan still visits the remaining
        // items. The flag stays true once it has been set.
        scaleDataList.forEach {
            if (it.serial == scaleData.serial) {
                repeatReceive = true
                return@forEach
            }
        }
        if (repeatReceive) {
            // A duplicate serial ends here with an empty error message, and nothing is written to
            // the database or uploaded.
            result.postValue(Resource.error(""))
            return result
        }
        // The reading is recorded before the time check, so an out-of-date reading also blocks any
        // later reading with the same serial.
        scaleDataList.add(scaleData)
        
        //如果是后上传的数据，较早的数据不处理。
        val maxWeight = DBDaoFactory.weightEntityDao.getLatestWeight()
        val maxTime = maxWeight?.weightTime ?: 0L
        // A reading is rejected only when a stored weight exists and the reading's time is 0 or
        // strictly older. With a latest time of 1000, a reading at 999 is rejected and one at 1000
        // is accepted. With an empty table, even a time of 0 passes.
        if (maxWeight != null && (scaleData.time == 0L || maxTime > scaleData.time)) {
            result.postValue(Resource.error(""))
            return result
        }
        val userInfo = UserCacheManager.getInstance().userInfo
        val alginput = BiaAlgInInfJClass()
        // The algorithm takes age times ten, and the error branch divides by ten again.
        // scaleData.year is added to 2000, so a year of 24 means 2024.
        alginput.age =
            (HeartRateZoneCalculator.getAgeByYear(2000 + scaleData.year, userInfo.birthday) * 10).toShort()
        alginput.height = userInfo.height.toShort()
        // Gender number 1 maps to sex byte 0, and any other value maps to 1.
        if (userInfo.gender.number == 1) {
            alginput.sex = 0.toByte()
        } else {
            alginput.sex = 1.toByte()
        }
        // The weight is an Int and is multiplied by ten before the Short cast. Any weight above
        // 3276 gives a product above 32767, which wraps around when cast.
        alginput.weight = (scaleData.weight*10).toShort()
        alginput.impedance = scaleData.resis
        val algoutput = BiaAlgJCLinker.BiaAlgJCLink(alginput)
        
        // Only when both flags are 0 is the full body-composition record built. Otherwise only the
        // raw measurements, flags, age and algorithm version are stored.
        if (algoutput.biaErrFlag == 0 && algoutput.bceErrFlag == 0) {
            //无报错
            EZLog.d("无报错")
            // Every one-decimal field goes through formatScaled with a divisor of 10, so an
            // algorithm value of 235 becomes "23.5". Levels, bmr, phyAge, score and bodyType are
            // stored as their raw integer text.
            val weightEntity = WeightEntity()
            val weightEntityList = ArrayList<WeightEntity>()
            // The !! on userId and uuid throws NullPointerException before anything is saved or
            // posted beyond loading.
            weightEntity.userId = currentDevice.userId!!.toLong()
            weightEntity.deviceId = currentDevice.deviceId
            weightEntity.uuid = currentDevice.uuid!!
            //测量体重
            weightEntity.weight = formatScaled(scaleData.weight,10,1)
            //测量电阻
            weightEntity.resis = scaleData.resis.toString()
            //算法版本ID
            weightEntity.biaAlgVer = algoutput.biA_ALG_VERSION_ID.toString()
            //体重测量值异常标志
            weightEntity.biaErrFlag = algoutput.biaErrFlag.toString()
            //人体阻抗测量值异常标志
            weightEntity.bceErrFlag = algoutput.bceErrFlag.toString()
            // 体脂分析
            //体质指数（保留一位小数）
            weightEntity.bmi = formatScaled(algoutput.bmi,10,1)
            //体脂率（保留一位小数）
            weightEntity.bfr = formatScaled(algoutput.bfr,10,1)
            //脂肪重量（保留一位小数）
            weightEntity.bfc = formatScaled(algoutput.bfc,10,1)
            //水分百分比（保留一位小数）
            weightEntity.bwr = formatScaled(algoutput.bwr,10,1)
            //水分重量（保留一位小数）
            weightEntity.bwc = formatScaled(algoutput.bwc,10,1)
            //肌肉重量（保留一位小数）
            weightEntity.bmc = formatScaled(algoutput.bmc,10,1)
            //去脂体重（保留一位小数）
            weightEntity.slm = formatScaled(algoutput.slm,10,1)
            //骨骼肌百分比（保留一位小数）
            weightEntity.smc = formatScaled(algoutput.smc,10,1)
            //蛋白质百分比（保留一位小数）
            weightEntity.bpr = formatScaled(algoutput.bpr,10,1)
            //蛋白质重量（保留一位小数）
            weightEntity.bpc = formatScaled(algoutput.bpc,10,1)
            //内脏脂肪等级（保留一位小数）
            weightEntity.vfr = formatScaled(algoutput.vfr,10,1)
            //骨量（保留一位小数）
            weightEntity.sbw = formatScaled(algoutput.sbw,10,1)
            //基础代谢
            weightEntity.bmr = algoutput.bmr.toString()
            //生理年龄
            weightEntity.phyAge = algoutput.phyAge.toString()
            //算法评分
            weightEntity.score = algoutput.score.toString()
            // 体重等级
            weightEntity.weightLevel = algoutput.bf_l.toString()
            //体脂率等级
            weightEntity.bfrLevel = algoutput.bfr_l.toString()
            //去脂体重等级
            weightEntity.slmLevel = algoutput.slm_l.toString()
            //肌肉重量等级
            weightEntity.bmcLevel = algoutput.bmc_l.toString()
            //水分百分比等级
            weightEntity.bwrLevel = algoutput.bwr_l.toString()
            //蛋白质百分比等级
            weightEntity.bprLevel = algoutput.bpr_l.toString()
            //内脏脂肪等级
            weightEntity.vfrLevel = algoutput.vfr_l.toString()
            //骨骼肌百分比等级
            weightEntity.smcLevel = algoutput.smc_l.toString()
            //体质指数等级
            weightEntity.bmiLevel = algoutput.bmi_l.toString()
            //基础代谢等级
            weightEntity.bmrLevel = algoutput.bmr_l.toString()
            //体形
            weightEntity.bodyLevel = algoutput.bodyType.toString()
            //称时间戳
            weightEntity.weightTime = scaleData.time
            // 默认0，删除标注
            weightEntity.deleteInt = 0
            // 默认0，同步标注
            weightEntity.updateTime = 0
            //用于接收校验
            weightEntity.serial = scaleData.serial
            // The upload call takes a list, and here it always holds exactly this one entity.
            weightEntityList.add(weightEntity)
            EZLog.d("插入数据")
            // The entity is saved before the upload starts, so it stays stored even when the
            // upload fails.
            DBDaoFactory.weightEntityDao.saveWeight(weightEntity)
            // getAllWeights loads every stored weight only to log how many there are.
            EZLog.d("list.size = ${DBDaoFactory.weightEntityDao.getAllWeights().size}")
            // In this branch the callback never checks code or msg, and only the results list is
            // inspected.
            EzonApi.uploadWeightData(
                context,
                currentDevice,
                weightEntityList
            ) { code: Int, msg: String?, results ->
                if (results != null && results.isNotEmpty()){
                    // With a non-empty result list, every item whose isSuccess is false is logged,
                    // and the result emits once. A null or empty list emits once.
                    results.forEach{
                        if (!it.isSuccess){
                            EZLog.e("上传失败 条目")
                            EZLog.e("errMsg : ${it.errMsg}")
                        }
                    }
                    result.postValue(Resource.success(weightEntity))
                }else{
                    //上传成功
                    EZLog.d("上传成功")
                    result.postValue(Resource.success(weightEntity))
                }
            }
        } else {
            //有报错
            EZLog.d("数据错误")
            // The error-branch record has no composition fields. Its age is alginput.age divided
            // by ten, which is integer division, so 305 gives "30".
            val weightEntity = WeightEntity()
            val weightEntityList = ArrayList<WeightEntity>()
            weightEntity.weightTime = scaleData.time
            weightEntity.userId = currentDevice.userId!!.toLong()
            weightEntity.deviceId = currentDevice.deviceId
            weightEntity.uuid = currentDevice.uuid!!
            //测量体重
            weightEntity.weight = formatScaled(scaleData.weight,10,1)
            //测量电阻
            weightEntity.resis = scaleData.resis.toString()
            //体重测量值异常标志
            weightEntity.biaErrFlag = algoutput.biaErrFlag.toString()
            //人体阻抗测量值异常标志
            weightEntity.bceErrFlag = algoutput.bceErrFlag.toString()
            //年龄
            weightEntity.age = (alginput.age / 10).toString()
            //算法版本ID
            weightEntity.biaAlgVer = algoutput.biA_ALG_VERSION_ID.toString()
            // 默认0，删除标注
            weightEntity.deleteInt = 0
            // 默认0，同步标注
            weightEntity.updateTime = 0
            //用于接收校验
            weightEntity.serial = scaleData.serial
            weightEntityList.add(weightEntity)
            EZLog.d("插入数据")
            DBDaoFactory.weightEntityDao.saveWeight(weightEntity)
            EZLog.d("list.size = ${DBDaoFactory.weightEntityDao.getAllWeights().size}")
            // When code is 0 and results is non-empty, success is posted once per result item and
            // the callback returns early. Every other case reaches the single success post at the
            // end. Because postValue keeps only the latest pending value, observers may see just
            // one of several posts.
            EzonApi.uploadWeightData(
                context,
                currentDevice,
                weightEntityList
            ) { code: Int, msg: String?, results ->
                if (code == 0){
                    //上传成功
                    EZLog.d("上传成功")
                    if (results != null && results.isNotEmpty()){
                        results.forEach{
                            // The whole results list is logged on every pass, not only the current
                            // item.
                            EZLog.e("失败 条目 : $results")
                            EZLog.e("errMsg : ${it.errMsg}")
                            result.postValue(Resource.success(weightEntity))
                        }
                        return@uploadWeightData
                    }
                }else{
                    //上传失败
                    EZLog.d("上传失败")
                }
                result.postValue(Resource.success(weightEntity))
            }
        }
        return result
    }
    
    /**
     * Divides data by times as a double, rounds HALF_UP to reserve decimals, and returns the
     * Float's text. For example, 653, 10, 1 gives 65.3, which becomes "65.3", and 650 gives
     * "65.0". A times of 0 produces Infinity or NaN, which the BigDecimal constructor rejects with
     * NumberFormatException.
     */
    private fun formatScaled(data: Int, times: Int, reserve: Int): String {
        return BigDecimal(data * 1.0 / times).setScale(reserve, RoundingMode.HALF_UP).toFloat().toString()
    }
}
