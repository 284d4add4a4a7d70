/*
 * Turns one rapid vital-signs test from the protobuf message into a database entity for the given
 * user and inserts it. saveRapidTest goes through insertRapidTest, which builds the entity with
 * buildRapidTestEntity and hands it to the DAO.
 */
package cn.zalvelio.www.http.task

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.RapidTestDataEntity
import com.zalvelio.protocbuf.entity.SignsRapidTest
import com.cyrorio.lib.base.utils.TimeUtils
import java.text.ParseException

fun saveRapidTest(userId: String, rapidTestData: SignsRapidTest.SignsRapidTestInfo) {
    insertRapidTest(userId, rapidTestData)
}

private fun insertRapidTest(userId: String, rapidTestData: SignsRapidTest.SignsRapidTestInfo) {
    val entity = buildRapidTestEntity(userId, rapidTestData)
    DBDaoFactory.rapidTestDataEntityDao.insert(entity)
}

fun buildRapidTestEntity(userId: String, info: SignsRapidTest.SignsRapidTestInfo): RapidTestDataEntity {
    val rapidTestDataEntity = RapidTestDataEntity()
    try {
        rapidTestDataEntity.uid = userId
        rapidTestDataEntity.testTimestamp = info.timestamp
        // The same timestamp yields two strings: a compact year-to-second form for testTime and a
        // dashed year-month-day form for date.
        rapidTestDataEntity.testTime = TimeUtils.timeStampToTime(info.timestamp, "yyyyMMddHHmmss")
        rapidTestDataEntity.date = TimeUtils.timeStampToTime(info.timestamp, "yyyy-MM-dd")
        rapidTestDataEntity.timeZone = info.timezone
        rapidTestDataEntity.deviceId = info.deviceId.toString()
        rapidTestDataEntity.deviceName = info.deviceName
        rapidTestDataEntity.hr = info.heartRate
        rapidTestDataEntity.stress = info.stress
        rapidTestDataEntity.breathRate = info.breathingRate
        rapidTestDataEntity.oxygen = info.oxygen
        rapidTestDataEntity.hrv = info.hrv
        rapidTestDataEntity.upateTime = System.currentTimeMillis()
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return rapidTestDataEntity
}
