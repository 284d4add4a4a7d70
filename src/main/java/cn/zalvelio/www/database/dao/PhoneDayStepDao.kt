/*
 * Forwards a phone daily step entity to the database's phone day step DAO for insertion, and adds
 * no checks of its own.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.PhoneDayStepEntity
import java.text.SimpleDateFormat
import com.cyrorio.lib.base.utils.DateUtils

class PhoneDayStepDao: BaseDao() {

    private val dateFormat: SimpleDateFormat = DateUtils.getFormater("yyyyMMdd")

    fun insert(phoneDayStepEntity: PhoneDayStepEntity){
        DatabaseLibApplication.database.phoneDayStepDao().insert(phoneDayStepEntity)
    }
}
