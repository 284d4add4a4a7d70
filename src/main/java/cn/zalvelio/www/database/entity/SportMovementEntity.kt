/*
 * Room row of one movement, a session recorded by the phone or a watch or listed by the server,
 * with its summary values, sync state, and links to a flow, a triathlon and a compound movement.
 * SportMovementEntityDao saves it by id, flowId or metaId and filters it by sport type, device,
 * date, validity and dataFlag. The Parcel constructor and writeToParcel copy every column in one
 * fixed order so the row can travel in a Bundle; both leave out nickName and userIconPath.
 * dataFlag gathers a bit as each part of a watch record arrives, and needSyncData stays true until
 * all parts are in.
 */
package cn.zalvelio.www.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * id is the local key Room generates when a row is inserted with a null id.
 * SportMovementEntityDao.save relies on this and fills id from the stored row of the same metaId
 * so that the insert replaces that row. Most columns are nullable and stay null until set. The
 * exceptions are compoundFlowId and dataMetricType, which are never null, and maxHeartRate,
 * maxPower, avgPower, maxSwolf and avgSwolf, which start at 0.
 */
@Entity
data class SportMovementEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo
    var metaId: Long? = null,
    @ColumnInfo
    var serverIdd: Long? = null,
    @ColumnInfo
    var startTimestamp: Long? = null,
    @ColumnInfo
    var startTime: String? = null,
    @ColumnInfo
    var endTime: String? = null,
    @ColumnInfo
    var year: Int? = null,
    @ColumnInfo
    var month: Int? = null,
    @ColumnInfo
    var day: Int? = null,
    @ColumnInfo
    var duration: Int? = null,
    @ColumnInfo
    var actualDuration: Int? = null,
    @ColumnInfo
    var totalMetres: Int? = null,
    @ColumnInfo
    var totalSteps: Int? = null,
    @ColumnInfo
    var totalKcals: Int? = null,
    @ColumnInfo
    var avgHeartRate: Int? = null,
    /** 0 until set, as this one and the power and swolf values below: the triathlon upload reads them unboxed. */
    @ColumnInfo
    var maxHeartRate: Int? = 0,
    @ColumnInfo
    var avgSpeed: Float? = null,
    @ColumnInfo
    var avgPace: Int? = null,
    @ColumnInfo
    var avgSteps: Int? = null,
    @ColumnInfo
    var stepSize: Int? = null,
    @ColumnInfo
    var photoPath: String? = null,
    @ColumnInfo
    var upateTime: Long? = null,
    @ColumnInfo
    var userId: String? = null,
    @ColumnInfo
    var isSynced: Int? = null,
    @ColumnInfo
    var isDeleted: Int? = null,
    @ColumnInfo
    var isLocalDeleted: Int? = null,
    @ColumnInfo
    var flowId: String? = null,
    @ColumnInfo
    var deviceTypeId: Long? = null,
    @ColumnInfo
    var deviceUUID: String? = null,
    @ColumnInfo
    var sportType: Int? = null,
    @ColumnInfo
    var watchVer: String? = null,
    @ColumnInfo
    var dataFlag: Int? = null,
    @ColumnInfo
    var trainingData: Int? = null,
    @ColumnInfo
    var isValid: Int? = null,
    @ColumnInfo
    var compoundFlowId: String = "",
    @ColumnInfo
    var dataMetricType: Int = 0,
    @ColumnInfo
    var maxSpeed: Int? = null,
    @ColumnInfo
    var maxPace: Int? = null,
    @ColumnInfo
    var maxPower: Int? = 0,
    @ColumnInfo
    var avgPower: Int? = 0,
    @ColumnInfo
    var maxFrequency: Int? = null,
    @ColumnInfo
    var addUp: Int? = null,
    @ColumnInfo
    var addDown: Int? = null,
    @ColumnInfo
    var hasOxygen: Int? = null,
    @ColumnInfo
    var noOxygen: Int? = null,
    @ColumnInfo
    var recoveryTime: Int? = null,
    @ColumnInfo
    var totalTimes: Int? = null,
    @ColumnInfo
    var maxStokeTimes: Int? = null,
    @ColumnInfo
    var avgStokeTimes: Int? = null,
    @ColumnInfo
    var maxStokeRate: Int? = null,
    @ColumnInfo
    var avgStokeRate: Int? = null,
    @ColumnInfo
    var avgStokeDistance: Int? = null,
    @ColumnInfo
    var maxStokeRang: Int? = null,
    @ColumnInfo
    var avgStokeRang: Int? = null,
    @ColumnInfo
    var maxSwolf: Int? = 0,
    @ColumnInfo
    var avgSwolf: Int? = 0,
    @ColumnInfo
    var maxPlupRate: Int? = null,
    @ColumnInfo
    var avgPlupRate: Int? = null,
    @ColumnInfo
    var remainPower: Int? = null,
    @ColumnInfo
    var runWay: Int? = null,
    @ColumnInfo
    var triathlonFlowId: String? = null,
    @ColumnInfo
    var subSportType: String? = null,
    @ColumnInfo
    var isFinishTrainPlan: Int? = null,
    @ColumnInfo
    var halfMarathonDuration: Int? = null,
    @ColumnInfo
    var halfMarathonPace: Int? = null,
    @ColumnInfo
    var fullMarathonDuration: Int? = null,
    @ColumnInfo
    var fullMarathonPace: Int? = null,
    @ColumnInfo
    var specificDuration: Int? = null,
    @ColumnInfo
    var specificKcal: Int? = null,
    @ColumnInfo
    var stops: Int? = null,
    @ColumnInfo
    var maxJump: Int? = null,
    @ColumnInfo
    var avgJump: Int? = null,
    @ColumnInfo
    var mainSwimPose: Int? = null,
    @ColumnInfo
    var dailyKcal: Int? = null,
    @ColumnInfo
    var trainingLoad: Int? = null,
    @ColumnInfo
    var tlTrend: Int? = null,
    @ColumnInfo
    var trainingStatus: Int? = null,
    @ColumnInfo
    var metOut: Int? = null,
    @ColumnInfo
    var fatOut: Int? = null,
    @ColumnInfo
    var carbOut: Int? = null,
    @ColumnInfo
    var aerobic: Int? = null,
    @ColumnInfo
    var anaerobic: Int? = null,
    @ColumnInfo
    var meanStance: Int? = null,
    @ColumnInfo
    var meanFlight: Int? = null,
    @ColumnInfo
    var meanVerticalOscillation: Int? = null,
    @ColumnInfo
    var meanBalance: Int? = null,
    @ColumnInfo
    var aerobicEfficiency: Int? = null,
    @ColumnInfo
    var anaerobicEfficiency: Int? = null,
    @ColumnInfo
    var verticalRatio: Int? = null,
    @ColumnInfo
    var leftHand: Int? = null,
    @ColumnInfo
    var activeType: Int? = null,
    @ColumnInfo
    var frontcrawlPer: Int? = null,
    @ColumnInfo
    var breaststrokePer: Int? = null,
    @ColumnInfo
    var backstrokePer: Int? = null,
    @ColumnInfo
    var butterflyPer: Int? = null,
    @ColumnInfo
    var swimUpdateStatus: Int? = null,
    @ColumnInfo
    var strokePerLap: Int? = null,
    @ColumnInfo
    var swimTime: Int? = null,
    @ColumnInfo
    var poolLength: Int? = null,
    @ColumnInfo
    var cntSwing: Int? = null,
    @ColumnInfo
    var cntFore: Int? = null,
    @ColumnInfo
    var cntBack: Int? = null,
    @ColumnInfo
    var avgCnt: Int? = null,
    @ColumnInfo
    var staFlightRatio: Int? = null,
    @ColumnInfo
    var metMinute: Int? = null,
    @ColumnInfo
    var vo2max: Float? = null,
    @ColumnInfo
    var longTermVo2max: Float? = null,
    @ColumnInfo
    var lactateThresholdHeartRate: Int? = null,
    @ColumnInfo
    var lactateThresholdPace: Int? = null,
    @ColumnInfo
    var aerobicTe: Float? = null,
    @ColumnInfo
    var anaerobicTe: Float? = null
) : Parcelable {
    /** Sent between the sport service and its screens in Bundles, field by field. */
    @Ignore
    constructor(source: Parcel) : this(
        id = source.readValue(Int::class.java.classLoader) as Int?,
        metaId = source.readValue(Long::class.java.classLoader) as Long?,
        serverIdd = source.readValue(Long::class.java.classLoader) as Long?,
        startTimestamp = source.readValue(Long::class.java.classLoader) as Long?,
        startTime = source.readString(),
        endTime = source.readString(),
        year = source.readValue(Int::class.java.classLoader) as Int?,
        month = source.readValue(Int::class.java.classLoader) as Int?,
        day = source.readValue(Int::class.java.classLoader) as Int?,
        duration = source.readValue(Int::class.java.classLoader) as Int?,
        actualDuration = source.readValue(Int::class.java.classLoader) as Int?,
        totalMetres = source.readValue(Int::class.java.classLoader) as Int?,
        totalSteps = source.readValue(Int::class.java.classLoader) as Int?,
        totalKcals = source.readValue(Int::class.java.classLoader) as Int?,
        avgHeartRate = source.readValue(Int::class.java.classLoader) as Int?,
        maxHeartRate = source.readValue(Int::class.java.classLoader) as Int?,
        avgSpeed = source.readValue(Float::class.java.classLoader) as Float?,
        avgPace = source.readValue(Int::class.java.classLoader) as Int?,
        avgSteps = source.readValue(Int::class.java.classLoader) as Int?,
        stepSize = source.readValue(Int::class.java.classLoader) as Int?,
        photoPath = source.readString(),
        upateTime = source.readValue(Long::class.java.classLoader) as Long?,
        userId = source.readString(),
        isSynced = source.readValue(Int::class.java.classLoader) as Int?,
        isDeleted = source.readValue(Int::class.java.classLoader) as Int?,
        isLocalDeleted = source.readValue(Int::class.java.classLoader) as Int?,
        flowId = source.readString(),
        deviceTypeId = source.readValue(Long::class.java.classLoader) as Long?,
        deviceUUID = source.readString(),
        sportType = source.readValue(Int::class.java.classLoader) as Int?,
        watchVer = source.readString(),
        dataFlag = source.readValue(Int::class.java.classLoader) as Int?,
        trainingData = source.readValue(Int::class.java.classLoader) as Int?,
        isValid = source.readValue(Int::class.java.classLoader) as Int?,
        compoundFlowId = source.readString()!!,
        dataMetricType = source.readValue(Int::class.java.classLoader) as Int,
        maxSpeed = source.readValue(Int::class.java.classLoader) as Int?,
        maxPace = source.readValue(Int::class.java.classLoader) as Int?,
        maxPower = source.readValue(Int::class.java.classLoader) as Int?,
        avgPower = source.readValue(Int::class.java.classLoader) as Int?,
        maxFrequency = source.readValue(Int::class.java.classLoader) as Int?,
        addUp = source.readValue(Int::class.java.classLoader) as Int?,
        addDown = source.readValue(Int::class.java.classLoader) as Int?,
        hasOxygen = source.readValue(Int::class.java.classLoader) as Int?,
        noOxygen = source.readValue(Int::class.java.classLoader) as Int?,
        recoveryTime = source.readValue(Int::class.java.classLoader) as Int?,
        totalTimes = source.readValue(Int::class.java.classLoader) as Int?,
        maxStokeTimes = source.readValue(Int::class.java.classLoader) as Int?,
        avgStokeTimes = source.readValue(Int::class.java.classLoader) as Int?,
        maxStokeRate = source.readValue(Int::class.java.classLoader) as Int?,
        avgStokeRate = source.readValue(Int::class.java.classLoader) as Int?,
        avgStokeDistance = source.readValue(Int::class.java.classLoader) as Int?,
        maxStokeRang = source.readValue(Int::class.java.classLoader) as Int?,
        avgStokeRang = source.readValue(Int::class.java.classLoader) as Int?,
        maxSwolf = source.readValue(Int::class.java.classLoader) as Int?,
        avgSwolf = source.readValue(Int::class.java.classLoader) as Int?,
        maxPlupRate = source.readValue(Int::class.java.classLoader) as Int?,
        avgPlupRate = source.readValue(Int::class.java.classLoader) as Int?,
        remainPower = source.readValue(Int::class.java.classLoader) as Int?,
        runWay = source.readValue(Int::class.java.classLoader) as Int?,
        triathlonFlowId = source.readString(),
        subSportType = source.readString(),
        isFinishTrainPlan = source.readValue(Int::class.java.classLoader) as Int?,
        halfMarathonDuration = source.readValue(Int::class.java.classLoader) as Int?,
        halfMarathonPace = source.readValue(Int::class.java.classLoader) as Int?,
        fullMarathonDuration = source.readValue(Int::class.java.classLoader) as Int?,
        fullMarathonPace = source.readValue(Int::class.java.classLoader) as Int?,
        specificDuration = source.readValue(Int::class.java.classLoader) as Int?,
        specificKcal = source.readValue(Int::class.java.classLoader) as Int?,
        stops = source.readValue(Int::class.java.classLoader) as Int?,
        maxJump = source.readValue(Int::class.java.classLoader) as Int?,
        avgJump = source.readValue(Int::class.java.classLoader) as Int?,
        mainSwimPose = source.readValue(Int::class.java.classLoader) as Int?,
        dailyKcal = source.readValue(Int::class.java.classLoader) as Int?,
        trainingLoad = source.readValue(Int::class.java.classLoader) as Int?,
        tlTrend = source.readValue(Int::class.java.classLoader) as Int?,
        trainingStatus = source.readValue(Int::class.java.classLoader) as Int?,
        metOut = source.readValue(Int::class.java.classLoader) as Int?,
        fatOut = source.readValue(Int::class.java.classLoader) as Int?,
        carbOut = source.readValue(Int::class.java.classLoader) as Int?,
        aerobic = source.readValue(Int::class.java.classLoader) as Int?,
        anaerobic = source.readValue(Int::class.java.classLoader) as Int?,
        meanStance = source.readValue(Int::class.java.classLoader) as Int?,
        meanFlight = source.readValue(Int::class.java.classLoader) as Int?,
        meanVerticalOscillation = source.readValue(Int::class.java.classLoader) as Int?,
        meanBalance = source.readValue(Int::class.java.classLoader) as Int?,
        aerobicEfficiency = source.readValue(Int::class.java.classLoader) as Int?,
        anaerobicEfficiency = source.readValue(Int::class.java.classLoader) as Int?,
        verticalRatio = source.readValue(Int::class.java.classLoader) as Int?,
        leftHand = source.readValue(Int::class.java.classLoader) as Int?,
        activeType = source.readValue(Int::class.java.classLoader) as Int?,
        frontcrawlPer = source.readValue(Int::class.java.classLoader) as Int?,
        breaststrokePer = source.readValue(Int::class.java.classLoader) as Int?,
        backstrokePer = source.readValue(Int::class.java.classLoader) as Int?,
        butterflyPer = source.readValue(Int::class.java.classLoader) as Int?,
        swimUpdateStatus = source.readValue(Int::class.java.classLoader) as Int?,
        strokePerLap = source.readValue(Int::class.java.classLoader) as Int?,
        swimTime = source.readValue(Int::class.java.classLoader) as Int?,
        poolLength = source.readValue(Int::class.java.classLoader) as Int?,
        cntSwing = source.readValue(Int::class.java.classLoader) as Int?,
        cntFore = source.readValue(Int::class.java.classLoader) as Int?,
        cntBack = source.readValue(Int::class.java.classLoader) as Int?,
        avgCnt = source.readValue(Int::class.java.classLoader) as Int?,
        staFlightRatio = source.readValue(Int::class.java.classLoader) as Int?,
        metMinute = source.readValue(Int::class.java.classLoader) as Int?,
        vo2max = source.readValue(Float::class.java.classLoader) as Float?,
        longTermVo2max = source.readValue(Float::class.java.classLoader) as Float?,
        lactateThresholdHeartRate = source.readValue(Int::class.java.classLoader) as Int?,
        lactateThresholdPace = source.readValue(Int::class.java.classLoader) as Int?,
        aerobicTe = source.readValue(Float::class.java.classLoader) as Float?,
        anaerobicTe = source.readValue(Float::class.java.classLoader) as Float?
    )

    // 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    /** Written in the order the Parcel constructor reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each value with its type, null included, so a null id or number comes
        // back as null on the reading side rather than 0. Strings use writeString, which also
        // carries null.
        dest.writeValue(id)
        // When a server movement that has no flowId is saved without an id, save looks up the
        // stored row with this metaId and reuses that row's id. It skips the lookup when metaId is
        // 0.
        dest.writeValue(metaId)
        dest.writeValue(serverIdd)
        dest.writeValue(startTimestamp)
        dest.writeString(startTime)
        dest.writeString(endTime)
        // year, month and day are matched directly by the day queries. getTodaySportDuration adds
        // 1 to Calendar.MONTH, so a March record must carry month 3, not 2.
        dest.writeValue(year)
        dest.writeValue(month)
        dest.writeValue(day)
        dest.writeValue(duration)
        dest.writeValue(actualDuration)
        dest.writeValue(totalMetres)
        dest.writeValue(totalSteps)
        dest.writeValue(totalKcals)
        dest.writeValue(avgHeartRate)
        // maxHeartRate starts at 0 but is nullable. If it is set to null later, writeValue still
        // carries that null through the parcel.
        dest.writeValue(maxHeartRate)
        dest.writeValue(avgSpeed)
        dest.writeValue(avgPace)
        dest.writeValue(avgSteps)
        dest.writeValue(stepSize)
        dest.writeString(photoPath)
        dest.writeValue(upateTime)
        dest.writeString(userId)
        // deleteById only marks isLocalDeleted, leaving the row in place. queryDeletedMovements
        // then lists the uploaded rows that carry this mark.
        dest.writeValue(isSynced)
        dest.writeValue(isDeleted)
        dest.writeValue(isLocalDeleted)
        // flowId ties a watch record to its sync. Saving a record with a null id first deletes the
        // row with the same flowId, so each arriving part replaces the earlier copy instead of
        // adding a second row.
        dest.writeString(flowId)
        // deviceTypeId 0 marks the phone in the DAO's sums, and the list and statistics filters
        // split phone rows from watch rows on this column.
        dest.writeValue(deviceTypeId)
        // deviceTypeId, deviceUUID and startTime together find a watch's record in
        // queryByStartTime.
        dest.writeString(deviceUUID)
        // sportType holds one of the codes returned by SportMovementEntityDao's getSportField
        // methods, and the DAO filters, sums and groups by it.
        dest.writeValue(sportType)
        // watchVer is compared with the comma-separated list that queryByTypeIdAndVersions splits.
        dest.writeString(watchVer)
        // dataFlag stays null on server rows, which makes needSyncData false for them. The upload
        // queries pick only rows whose dataFlag is 62.
        dest.writeValue(dataFlag)
        dest.writeValue(trainingData)
        // isValid is the value the summary queries filter on, with [1] as their default list.
        dest.writeValue(isValid)
        // compoundFlowId is a non-null column, so the string written here is never null, which the
        // constructor's !! expects.
        dest.writeString(compoundFlowId)
        // dataMetricType is a non-null Int. writeValue boxes it, and the constructor casts it back
        // with as Int, not as Int?.
        dest.writeValue(dataMetricType)
        dest.writeValue(maxSpeed)
        dest.writeValue(maxPace)
        // maxPower and avgPower start at 0 like maxHeartRate, yet a null set later still makes the
        // round trip as null.
        dest.writeValue(maxPower)
        dest.writeValue(avgPower)
        dest.writeValue(maxFrequency)
        dest.writeValue(addUp)
        dest.writeValue(addDown)
        dest.writeValue(hasOxygen)
        dest.writeValue(noOxygen)
        dest.writeValue(recoveryTime)
        dest.writeValue(totalTimes)
        dest.writeValue(maxStokeTimes)
        dest.writeValue(avgStokeTimes)
        dest.writeValue(maxStokeRate)
        dest.writeValue(avgStokeRate)
        dest.writeValue(avgStokeDistance)
        dest.writeValue(maxStokeRang)
        dest.writeValue(avgStokeRang)
        dest.writeValue(maxSwolf)
        dest.writeValue(avgSwolf)
        dest.writeValue(maxPlupRate)
        dest.writeValue(avgPlupRate)
        dest.writeValue(remainPower)
        dest.writeValue(runWay)
        // triathlonFlowId links a part to its triathlon. deleteByTriathlonFlowId and
        // querySubMovements select parts by it, and querySubMovements also filters on the
        // subSportType written next.
        dest.writeString(triathlonFlowId)
        dest.writeString(subSportType)
        dest.writeValue(isFinishTrainPlan)
        dest.writeValue(halfMarathonDuration)
        dest.writeValue(halfMarathonPace)
        dest.writeValue(fullMarathonDuration)
        dest.writeValue(fullMarathonPace)
        dest.writeValue(specificDuration)
        dest.writeValue(specificKcal)
        dest.writeValue(stops)
        dest.writeValue(maxJump)
        dest.writeValue(avgJump)
        dest.writeValue(mainSwimPose)
        dest.writeValue(dailyKcal)
        dest.writeValue(trainingLoad)
        dest.writeValue(tlTrend)
        dest.writeValue(trainingStatus)
        dest.writeValue(metOut)
        dest.writeValue(fatOut)
        dest.writeValue(carbOut)
        dest.writeValue(aerobic)
        dest.writeValue(anaerobic)
        dest.writeValue(meanStance)
        dest.writeValue(meanFlight)
        dest.writeValue(meanVerticalOscillation)
        dest.writeValue(meanBalance)
        dest.writeValue(aerobicEfficiency)
        dest.writeValue(anaerobicEfficiency)
        dest.writeValue(verticalRatio)
        dest.writeValue(leftHand)
        dest.writeValue(activeType)
        dest.writeValue(frontcrawlPer)
        dest.writeValue(breaststrokePer)
        dest.writeValue(backstrokePer)
        dest.writeValue(butterflyPer)
        dest.writeValue(swimUpdateStatus)
        dest.writeValue(strokePerLap)
        dest.writeValue(swimTime)
        dest.writeValue(poolLength)
        dest.writeValue(cntSwing)
        dest.writeValue(cntFore)
        dest.writeValue(cntBack)
        dest.writeValue(avgCnt)
        dest.writeValue(staFlightRatio)
        dest.writeValue(metMinute)
        // Float columns also go through writeValue, which keeps null and the boxed Float type for
        // the cast on the reading side.
        dest.writeValue(vo2max)
        dest.writeValue(longTermVo2max)
        dest.writeValue(lactateThresholdHeartRate)
        dest.writeValue(lactateThresholdPace)
        dest.writeValue(aerobicTe)
        // This is the last value in the sequence. A new column must be written and read at the
        // same position in both lists; otherwise every later value lands in the wrong field or
        // fails its cast.
        dest.writeValue(anaerobicTe)
    }

    // CREATOR is the factory that rebuilds the object from a Parcel.
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SportMovementEntity> {
            // Delegates to the Parcel constructor, which reads the values back in writeToParcel's
            // order.
            override fun createFromParcel(source: Parcel): SportMovementEntity = SportMovementEntity(source)

            // The array slots start as null and are filled by the caller.
            override fun newArray(size: Int): Array<SportMovementEntity?> = arrayOfNulls(size)
        }
    }

    // A Kotlin property named isSynced gets the JVM accessors isSynced() and setSynced(). These
    // methods add getIsSynced and setIsSynced over the same field, and the pairs below do the same
    // for the other is-prefixed columns.
    fun getIsSynced(): Int? = isSynced

    fun setIsSynced(isSynced: Int?) {
        this.isSynced = isSynced
    }

    fun getIsDeleted(): Int? = isDeleted

    fun setIsDeleted(isDeleted: Int?) {
        this.isDeleted = isDeleted
    }

    // isLocalDeleted is the mark deleteById sets while the server has not yet confirmed the
    // delete.
    fun getIsLocalDeleted(): Int? = isLocalDeleted

    fun setIsLocalDeleted(isLocalDeleted: Int?) {
        this.isLocalDeleted = isLocalDeleted
    }

    fun getIsValid(): Int? = isValid

    fun setIsValid(isValid: Int?) {
        this.isValid = isValid
    }

    fun getIsFinishTrainPlan(): Int? = isFinishTrainPlan

    fun setIsFinishTrainPlan(isFinishTrainPlan: Int?) {
        this.isFinishTrainPlan = isFinishTrainPlan
    }

    /**
     * dataFlag is a set of bits, one for each part of a record that has arrived from the watch;
     * this adds the parts in flag to those already stored.
     */
    fun updateDataFlag(flag: Int) {
        // The OR keeps earlier bits. With dataFlag 2 (track stored), updateDataFlag(4) gives 6,
        // and a null dataFlag counts as 0, so the first call leaves exactly flag. Once bits 2, 4,
        // 8, 16 and 32 are all set, the value is 62 and needSyncData turns false.
        dataFlag = (dataFlag ?: 0) or flag
    }

    /**
     * True until every part of a watch's record has arrived (dataFlag 62, as the upload queries
     * require). A row from the server's list has no dataFlag: its detail is fetched when opened.
     */
    fun needSyncData(): Boolean = dataFlag != null && dataFlag != 62

    /** The track (dataFlag bit 2, the locations a record needs) has arrived. */
    val isHaveRequireData: Boolean
        get() = (dataFlag ?: 0) and 2 != 0

    /** The laps or intervals (dataFlag bit 4) have arrived. */
    val isHaveIntervalData: Boolean
        get() = (dataFlag ?: 0) and 4 != 0

    /** The owner's nickname and avatar on rows of another user (a compound movement); not columns. */
    @Ignore
    var nickName: String? = null

    // Like nickName, userIconPath is @Ignore and so is not a column. writeToParcel skips both, so
    // they come back null after a parcel trip.
    @Ignore
    var userIconPath: String? = null

    // Only trainingData 1 counts; null or any other value gives false.
    val isTrainingData: Boolean
        get() = trainingData == 1
}
