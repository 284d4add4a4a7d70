/*
 * Holds cumulative per-sport totals as mutable Int fields, all starting at 0, plus a separate step
 * count for the current day. The in-place copy method overwrites every constructor field from
 * another instance, so code holding a reference sees the new totals without swapping objects.
 */
package com.zalvelio.sport.archmvvm.entity

/**
 * As a data class, its equals, hashCode, toString and generated copy use only the constructor
 * properties; thisDayStep, declared in the body, is outside all of them.
 */
data class SumDataEntity(
	var allDuration : Int = 0,//累计运动时长
	var outdoorDistance : Int = 0,//累计户外跑步距离
	var outdoorPhoneDistance : Int = 0,//累计手机户外跑步距离
	var outdoorWatchDistance : Int = 0,//累计手表/其它户外跑步距离
	var indoorDuration : Int = 0,//累计室内跑步时长
	var indoorPhoneDuration : Int = 0,//累计手机室内跑步时长
	var indoorWatchDuration : Int = 0,//累计手表/其它室内跑步时长
	var rideDistance : Int = 0,//累计骑行距离
	var ridePhoneDistance : Int = 0,//累计手机骑行距离
	var rideWatchDistance : Int = 0,//累计手表/其它骑行距离
	var walkDuration : Int = 0,//累计健走时长
	var walkDistance : Int = 0,//累计健走距离
	var walkPhoneDistance : Int = 0,//累计手机健走距离
	var walkWatchDistance : Int = 0,//累计手表/其它健走距离
	var climbDuration : Int = 0,//累计徒步登山时长
	var swimDuration : Int = 0,//累计游泳时长
	var badmintonDuration : Int = 0,//累计羽毛球时长
	var ellipticalDuration : Int = 0,//累计椭圆机时长
	var spinningDuration : Int = 0,//累计动感单车时长
	var yogaDuration : Int = 0,//累计日常瑜伽时长
	var strengthDuration : Int = 0,//累计器械力量时长
	var aerobicExerciseDuration : Int = 0,//累计有氧操时长
	var treadmillDuration : Int = 0,//累计跑步机时长
	var tubuWalkDuration : Int = 0,//累计螃蟹步时长
	var ropeJumpCount : Int = 0,//累计跳绳次数
	var ropeJumpPhoneCount : Int = 0,//累计手机跳绳次数
	var ropeJumpWatchCount : Int = 0,//累计手表/其它跳绳次数
	//撑桨
	var boatingDuration : Int = 0,//累计撑桨时长
	//划艇
	var rowingDuration : Int = 0,//累计划艇时长
	//小轮车
	var skiDuration : Int = 0,//累计小轮车时长
	//铁人三项
	var triathlonDuration : Int = 0,//累计铁人三项时长
	// 以上为累加值
	var trainplanDuration : Int = 0,//累计训练计划时间
	var rowingMachineDuration : Int = 0,//累计划船机时间
	var fitDuration : Int = 0// 累计有氧计划时间
){
	// 今日步数
	var thisDayStep : Int = 0

	/**
	 * Overloads the generated copy by parameter type: copy(other) mutates this object and returns
	 * Unit, while copy() or calls with named arguments still build a new instance. Example:
	 * a.copy(b) sets a.allDuration to b.allDuration and leaves a.thisDayStep as it was.
	 */
	fun copy(newData : SumDataEntity){
		allDuration = newData.allDuration
		outdoorDistance = newData.outdoorDistance
		outdoorPhoneDistance = newData.outdoorPhoneDistance
		outdoorWatchDistance = newData.outdoorWatchDistance
		indoorDuration = newData.indoorDuration
		indoorPhoneDuration = newData.indoorPhoneDuration
		indoorWatchDuration = newData.indoorWatchDuration
		rideDistance = newData.rideDistance
		ridePhoneDistance = newData.ridePhoneDistance
		rideWatchDistance = newData.rideWatchDistance
		walkDuration = newData.walkDuration
		walkDistance = newData.walkDistance
		walkPhoneDistance = newData.walkPhoneDistance
		walkWatchDistance = newData.walkWatchDistance
		climbDuration = newData.climbDuration
		swimDuration = newData.swimDuration
		badmintonDuration = newData.badmintonDuration
		ellipticalDuration = newData.ellipticalDuration
		spinningDuration = newData.spinningDuration
		yogaDuration = newData.yogaDuration
		strengthDuration = newData.strengthDuration
		aerobicExerciseDuration = newData.aerobicExerciseDuration
		treadmillDuration = newData.treadmillDuration
		tubuWalkDuration = newData.tubuWalkDuration
		ropeJumpCount = newData.ropeJumpCount
		ropeJumpPhoneCount = newData.ropeJumpPhoneCount
		ropeJumpWatchCount = newData.ropeJumpWatchCount
		//撑桨
		boatingDuration = newData.boatingDuration
		// 划艇
		rowingDuration = newData.rowingDuration
        //小轮车
        skiDuration = newData.skiDuration
        //铁人三项
        triathlonDuration = newData.triathlonDuration
        // 以上为累加值
		trainplanDuration = newData.trainplanDuration
        // These last fields come after the comment marking the accumulated values, yet they are
        // copied the same way; a field added to the constructor must also be assigned in this
        // method, or copy keeps its old value.
        rowingMachineDuration = newData.rowingMachineDuration
        fitDuration = newData.fitDuration
	}

}
