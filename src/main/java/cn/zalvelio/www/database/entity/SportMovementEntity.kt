package cn.zalvelio.www.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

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
    @ColumnInfo
    var maxHeartRate: Int? = null,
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
    var maxPower: Int? = null,
    @ColumnInfo
    var avgPower: Int? = null,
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
    var maxSwolf: Int? = null,
    @ColumnInfo
    var avgSwolf: Int? = null,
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
) {
    fun getIsSynced(): Int? = isSynced

    fun setIsSynced(isSynced: Int?) {
        this.isSynced = isSynced
    }

    fun getIsDeleted(): Int? = isDeleted

    fun setIsDeleted(isDeleted: Int?) {
        this.isDeleted = isDeleted
    }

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
        dataFlag = (dataFlag ?: 0) or flag
    }

    /**
     * True until every part of the record has arrived (dataFlag 62, as the upload queries require).
     */
    fun needSyncData(): Boolean = (dataFlag ?: 0) != 62
}
