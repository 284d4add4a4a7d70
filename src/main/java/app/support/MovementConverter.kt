/*
 * Maps the server's movement records onto SportMovementEntity rows and builds cache names from a
 * user id and a record id. Both converters mark the row synced and not locally deleted, then call
 * setDay to split startTime into year, month and day with the caller's SimpleDateFormat.
 */
package app.support

import cn.zalvelio.www.database.dao.SportMovementEntityDao
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.protocbuf.entity.Movement
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Turns the server's movement records into the SportMovementEntity rows the app stores, and names
 * the cache files of a user's movement and compound movement details.
 */
object MovementConverter {

    @JvmStatic
    fun buildMovementKey(userId: String?, movementId: Long): String {
        // A null userId is written as the text null; for example user u1 and id 42 give
        // movement_u1_42.
        return "movement_${userId}_$movementId"
    }

    @JvmStatic
    fun buildCompoundKey(userId: String?, compoundMovementId: Long): String {
        return "compound_${userId}_$compoundMovementId"
    }

    /**
     * A movement from the server, stored as synced. The date parts come from startTime read with
     * dateFormat; a start time that does not parse leaves them unset.
     */
    @JvmStatic
    fun toEntity(dateFormat: SimpleDateFormat, userId: String?, info: Movement.MovementInfo): SportMovementEntity {
        val entity = SportMovementEntity()
        entity.userId = userId
        entity.serverIdd = info.id
        entity.metaId = info.metaId
        entity.startTime = info.startTime
        entity.endTime = info.endTime
        entity.startTimestamp = info.startTimestamp
        entity.duration = info.duration
        entity.actualDuration = info.actualDuration
        entity.totalMetres = info.totalMetres
        entity.totalSteps = info.totalSteps
        entity.totalKcals = info.totalKcals
        entity.avgHeartRate = info.avgHeartRate
        // Speed and pace are converted with toFloat and toInt to match the entity's field types.
        entity.avgSpeed = info.avgSpeed.toFloat()
        entity.avgPace = info.avgPace.toInt()
        // Several fields change name on the way: cadence goes to avgSteps, iconPath to photoPath,
        // and the rope-skipping counts to totalTimes and maxJump.
        entity.avgSteps = info.avgCadence
        entity.stepSize = info.stepSize
        entity.photoPath = info.iconPath
        entity.upateTime = info.updateTime
        entity.deviceTypeId = info.deviceTypeId
        entity.deviceUUID = info.uuid
        entity.sportType = info.typeValue
        entity.mainSwimPose = info.mainSwimTypeValue
        entity.totalTimes = info.ropeSkippingTotalCnt
        entity.maxJump = info.consecutiveJumpsMaxCnt
        entity.specificDuration = info.typeDuration
        entity.specificKcal = info.typeKcal
        entity.trainingLoad = info.trainingLoad
        entity.tlTrend = info.trainingLoadTrend
        entity.trainingStatus = info.trainingStatus
        entity.lactateThresholdPace = info.lactateThresholdPace
        entity.lactateThresholdHeartRate = info.lactateThresholdHeartRate
        entity.halfMarathonDuration = info.halfMarathonDuration
        entity.halfMarathonPace = info.halfMarathonPace
        entity.fullMarathonDuration = info.fullMarathonDuration
        entity.fullMarathonPace = info.fullMarathonPace
        entity.carbOut = info.carb
        entity.fatOut = info.fat
        entity.metOut = info.met
        entity.metMinute = info.metMinute
        entity.aerobic = info.aerobic
        entity.anaerobic = info.anaerobic
        entity.recoveryTime = info.recoveryTime
        entity.meanStance = info.meanStance
        entity.meanFlight = info.meanFlightRatio
        entity.meanVerticalOscillation = info.avgVerticalOscillation
        entity.isFinishTrainPlan = if (info.isTrainPlanData) 1 else 0
        entity.isValid = if (info.isValid) 1 else 0
        entity.isDeleted = if (info.isDelete) 1 else 0
        // A row built here is marked not locally deleted and synced, whatever the server flags
        // say.
        entity.isLocalDeleted = 0
        entity.isSynced = 1
        // setDay must run after startTime is assigned above, since it reads the date from the
        // entity.
        setDay(entity, dateFormat)
        return entity
    }

    private fun setDay(entity: SportMovementEntity, dateFormat: SimpleDateFormat) {
        try {
            val calendar = Calendar.getInstance()
            // A null startTime, or text that does not match dateFormat, throws; the catch below
            // prints the error and leaves year, month and day untouched.
            calendar.time = dateFormat.parse(entity.startTime!!)!!
            entity.year = calendar.get(Calendar.YEAR)
            // Calendar months count from 0, so March reads as 2 and is stored as 3.
            entity.month = calendar.get(Calendar.MONTH) + 1
            entity.day = calendar.get(Calendar.DAY_OF_MONTH)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A compound movement (several sports in one) from the server, stored as synced under the compound
     * sport type, which opens its compound detail; it starts with its first part and ends with its last.
     */
    @JvmStatic
    fun toSportMovementEntity(dateFormat: SimpleDateFormat, userId: String?, data: Movement.CompoundMovementData): SportMovementEntity {
        val entity = SportMovementEntity()
        entity.userId = userId
        entity.serverIdd = data.compoundMovementId
        // The server id is kept both as the numeric serverIdd and as its decimal text in
        // compoundFlowId.
        entity.compoundFlowId = data.compoundMovementId.toString()
        entity.deviceTypeId = data.deviceTypeId
        entity.totalMetres = data.totalMetres
        entity.duration = data.totalDuration
        entity.avgHeartRate = data.avgHr
        entity.avgSpeed = data.avgSpeed.toFloat()
        entity.totalKcals = data.totalKcals
        entity.nickName = data.nickName
        entity.userIconPath = data.userIcon
        entity.sportType = SportMovementEntityDao.getSportField02()
        // With no parts, the start, end and date fields stay unset; with three parts, the start
        // comes from part 0 and the end from part 2.
        if (data.listCount > 0) {
            entity.startTime = data.getList(0).startTime
            entity.startTimestamp = data.getList(0).startTimestamp
            entity.endTime = data.getList(data.listCount - 1).endTime
            setDay(entity, dateFormat)
        }
        // Unlike toEntity, the deleted flag is fixed at 0 rather than copied from the server.
        entity.isDeleted = 0
        entity.isLocalDeleted = 0
        entity.isSynced = 1
        return entity
    }
}
