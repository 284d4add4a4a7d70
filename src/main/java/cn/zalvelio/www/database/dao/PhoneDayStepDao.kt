package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.PhoneDayStepEntity
import java.text.SimpleDateFormat
import util.DateFormats

class PhoneDayStepDao: BaseDao() {

    /**
     * Eight digits with the year first, so day keys in this pattern sort correctly as strings.
     */
    private val dateFormat: SimpleDateFormat = DateFormats.create("yyyyMMdd")

    fun insert(phoneDayStepEntity: PhoneDayStepEntity){
        DatabaseLibApplication.database.phoneDayStepDao().insert(phoneDayStepEntity)
    }
}
