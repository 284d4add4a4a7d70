/*
 * Maps SportConstants sport codes to display names and icon resources, marks which codes count as
 * supported, and judges whether a recorded session is long enough. getIconRes and getSportName
 * both read the single when table in getSportRes. Adding a sport there gives it a name and an icon
 * at once, and any code not listed falls back to the generic indoor pair. getSportNameForDevice
 * puts per-device wording over getSportName. isQualifiedWorkout and isShortSession share the
 * limits in minTimeSec and minDistance and apply distance to the same four codes, so a change to
 * one check needs the same change in the other.
 */
package app.sport

import cn.zalvelio.www.ble.util.WatchModelUtils
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.sport.SportConstants
import com.cyrorio.lib.base.app.LibApplication

object SportTypes {

    /**
     * Lookup set for isSupportedSportType only, separate from the wider getSportRes table. Only
     * the V2 forms of outdoor run, walk, ride and climb appear here. So SPORT_RUN_OUTDOOR, which
     * is DEFAULT_TYPE, gives false while SPORT_RUN_OUTDOOR_V2 gives true.
     */
    private val sportTypeIds= listOf(SportConstants.SPORT_INDOOR,
        SportConstants.SPORT_RUN_OUTDOOR_V2,
        SportConstants.SPORT_RUN_INDOOR,
        SportConstants.SPORT_RUN_INDOOR_INTERVAL,
        SportConstants.SPORT_WALK_V2,
        SportConstants.SPORT_INTERVAL_PLAN,
        SportConstants.SPORT_SECOND_DEVICE,
        SportConstants.SPORT_BADMINTON,
        SportConstants.SPORT_ELLIPTICAL,
        SportConstants.SPORT_SPINNING,
        SportConstants.SPORT_YOGA,
        SportConstants.SPORT_FIT,
        SportConstants.SPORT_STRENGTH_PLAN,
        SportConstants.SPORT_CHRONOGRAPH,
        SportConstants.SPORT_TREADMILL,
        SportConstants.SPORT_RIDE_V2,
        SportConstants.SPORT_RIDE_INDOOR,
        SportConstants.SPORT_SWIM_INDOOR,
        SportConstants.SPORT_SWIM_INDOOR_V2,
        SportConstants.SPORT_CLIMB_V2,
        SportConstants.SPORT_INDOOR_AEROBIC,
        SportConstants.SPORT_OUTDOOR_AEROBIC,
        SportConstants.SPORT_AEROBIC_EXERCISE,
        SportConstants.SPORT_ROPE_JUMP,
        SportConstants.SPORT_INDOOR_CARDIO,
        SportConstants.SPORT_INDOOR_RELAXATION,
        SportConstants.SPORT_INDOOR_PROGRESSION)

    /** The sport a voice-settings screen opens for when none is given: the outdoor run. */
    @JvmField val DEFAULT_TYPE = SportConstants.SPORT_RUN_OUTDOOR

    /** Rope jumping speaks its duration and count, not distances or training prompts. */
    @JvmField val ROPE_JUMP_TYPE = SportConstants.SPORT_ROPE_JUMP

    /** The phone's indoor sport, which has no GPS distance, so no whole-km announcements. */
    @JvmField val NO_WHOLE_KM_TYPE = SportConstants.SPORT_INDOOR

    /**
     * 最小时长。
     */
    private val minTimeSec = 60

    /**
     * 最小距离。
     */
    private val minDistance = 100

    /**
     * 获取图片
     */
    @JvmStatic
    fun getIconRes(sportType: Int): Int {
        // Takes the mipmap half of the pair, so an unknown code gets icon_ydshinei rather than an
        // error.
        return getSportRes(sportType).second
    }

    @JvmStatic
    fun getSportName(sportType: Int):String{
        // Resolves the string half through LibApplication; an unknown code does not throw here and
        // reads as the R.string.indoor text.
        return  LibApplication.getString(getSportRes(sportType).first)
    }

    /**
     * 运动类型对应的名称和图片资源
     */
    private fun getSportRes(sportType: Int): Pair<Int, Int> {
        // Several codes share one pair: SPORT_RIDE and SPORT_RIDE_V2 both give ride_free with
        // icon_ydqixing, so old and V2 records show alike. Some share only the icon: SPORT_INDOOR
        // and SPORT_RUN_INDOOR both use icon_ydsnp but keep separate names.
        return when (sportType) {
            SportConstants.SPORT_RUN_OUTDOOR, SportConstants.SPORT_RUN_OUTDOOR_V2 -> R.string.run_outdoor to R.mipmap.icon_ydpaobu
            SportConstants.SPORT_CROSS_COUNTRY_RUN -> R.string.text_cross_country_run to R.mipmap.icon_ydyyp
            SportConstants.SPORT_INDOOR -> R.string.indoor_sport to R.mipmap.icon_ydsnp
            SportConstants.SPORT_RUN_INDOOR -> R.string.run_indoor to R.mipmap.icon_ydsnp
            SportConstants.SPORT_RUN_OUTDOOR_INTERVAL -> R.string.run_outdoor_interval to R.mipmap.icon_ydhwjxp
            SportConstants.SPORT_RUN_INDOOR_INTERVAL -> R.string.run_indoor_interval to R.mipmap.icon_ydsnjxp
            SportConstants.SPORT_RUN_FIELD_INTERVAL -> R.string.run_field_interval to R.mipmap.icon_ydccjxp
            SportConstants.SPORT_RUN_FIELD_FREE -> R.string.run_field_free to R.mipmap.icon_ydccp
            SportConstants.SPORT_RIDE_V2, SportConstants.SPORT_RIDE -> R.string.ride_free to R.mipmap.icon_ydqixing
            SportConstants.SPORT_RIDE_OUTDOOR_INTERVAL -> R.string.ride_outdoor_interval to R.mipmap.icon_ydjxqx
            SportConstants.SPORT_RIDE_INDOOR -> R.string.ride_indoor to R.mipmap.icon_ydsnqx
            SportConstants.SPORT_WALK, SportConstants.SPORT_WALK_V2 -> R.string.walk to R.mipmap.icon_tubu
            SportConstants.SPORT_HEALTH_WALK -> R.string.health_walk to R.mipmap.icon_tubu
            SportConstants.SPORT_CLIMB, SportConstants.SPORT_CLIMB_V2 -> R.string.climb to R.mipmap.icon_yddengshan
            SportConstants.SPORT_SWIM_INDOOR, SportConstants.SPORT_SWIM_INDOOR_V2 -> R.string.text_indoor_swim to R.mipmap.icon_ydsnyouy
            SportConstants.SPORT_SWIM_OUTDOOR -> R.string.text_outdoor_swim to R.mipmap.icon_ydyouyong
            SportConstants.SPORT_SECOND_DEVICE -> R.string.second_device to R.mipmap.ic_sport_type_chronograph
            SportConstants.SPORT_FIT -> R.string.text_fit to R.mipmap.ic_type_fit
            SportConstants.SPORT_CHRONOGRAPH -> R.string.chronograph to R.mipmap.ic_sport_type_chronograph
            SportConstants.SPORT_INTERVAL_PLAN -> R.string.interval_plan to R.mipmap.icon_ydshinei
            SportConstants.SPORT_TREADMILL -> R.string.text_sport_treadmill to R.mipmap.icon_ydshinei
            SportConstants.SPORT_STRENGTH_PLAN -> R.string.strength_plan to R.mipmap.ic_sport_type_strength
            SportConstants.SPORT_YOGA -> R.string.text_yoga to R.mipmap.ic_sport_type_yoga
            SportConstants.SPORT_SPINNING -> R.string.text_spinning to R.mipmap.ic_sport_type_spinning
            SportConstants.SPORT_ELLIPTICAL -> R.string.text_elliptical to R.mipmap.icon_ydtyj
            SportConstants.SPORT_BADMINTON -> R.string.badminton to R.mipmap.ic_sport_type_badminton
            SportConstants.SPORT_SNOW -> R.string.st_snow to R.mipmap.ic_sport_type_icon_snow
            SportConstants.SPORT_RIPTEDE_ROWING -> R.string.riptede_rowing to R.mipmap.icon_ydjlst
            SportConstants.SPORT_COMPOUND_ROWING -> R.string.compound_rowing to R.mipmap.icon_ydst
            SportConstants.SPORT_COMPOUND_BOATING -> R.string.compound_boating to R.mipmap.icon_ydyyhuac
            SportConstants.SPORT_RIPTEDE_BOATING -> R.string.riptede_boating to R.mipmap.icon_ydyyjlhuac
            SportConstants.SPORT_BOATING_MACHINE -> R.string.boating_machine to R.mipmap.icon_ydyyhcj
            SportConstants.SPORT_COMPOUND_DATA -> R.string.compound_data to R.mipmap.icon_ydtiesan
            SportConstants.SPORT_ROPE_JUMP -> R.string.text_sport_rope_jump to R.mipmap.icon_ydts
            SportConstants.SPORT_INDOOR_AEROBIC -> R.string.indoor_aerobic to R.mipmap.icon_ydsnyy
            SportConstants.SPORT_OUTDOOR_AEROBIC -> R.string.outdoor_aerobic to R.mipmap.icon_ydzyyy
            SportConstants.SPORT_AEROBIC_EXERCISE -> R.string.text_sport_aerobic_exercise to R.mipmap.ic_sport_type_aerobic_exercise
            SportConstants.SPORT_TRAINING_PLAN -> R.string.xunlian_plan to R.mipmap.icon_yundjh
            SportConstants.SPORT_INDOOR_CARDIO -> R.string.indoor_cardio to R.mipmap.icon_snrz
            SportConstants.SPORT_INDOOR_RELAXATION -> R.string.indoor_relaxation to R.mipmap.icon_snjy
            SportConstants.SPORT_INDOOR_PROGRESSION -> R.string.indoor_progression to R.mipmap.icon_snjj
            SportConstants.SPORT_OUTDOOR_CARDIO -> R.string.outdoor_cardio to R.mipmap.icon_hwrz
            SportConstants.SPORT_OUTDOOR_RELAXATION -> R.string.outdoor_relaxation to R.mipmap.icon_hwjy
            SportConstants.SPORT_OUTDOOR_PROGRESSION -> R.string.outdoor_progression to R.mipmap.icon_hwjj
            SportConstants.SPORT_OUTDOOR_MARATHON -> R.string.outdoor_marathon to R.mipmap.icon_mls
            else -> R.string.indoor to R.mipmap.icon_ydshinei  // 默认室内
        }
    }

    @JvmStatic
    fun getSportNameForDevice(sportType: Int, deviceID: Int):String{
        // The first three branches apply only when WatchModelUtils.isSpecialCommandCode(deviceID)
        // is false. Either outdoor run code gives run_outdoor_no_r7, SPORT_RIDE or SPORT_RIDE_V2
        // gives ride, and SPORT_RUN_INDOOR gives indoor_run. For example, SPORT_RIDE_V2 on such a
        // device reads R.string.ride instead of ride_free.
        return if (!WatchModelUtils.isSpecialCommandCode(deviceID) && (sportType == SportConstants.SPORT_RUN_OUTDOOR || sportType == SportConstants.SPORT_RUN_OUTDOOR_V2)){
            LibApplication.getString(R.string.run_outdoor_no_r7)
        }else if(!WatchModelUtils.isSpecialCommandCode(deviceID) && (sportType == SportConstants.SPORT_RIDE || sportType == SportConstants.SPORT_RIDE_V2)){
            LibApplication.getString(R.string.ride)
        }else if(!WatchModelUtils.isSpecialCommandCode(deviceID) && (sportType == SportConstants.SPORT_RUN_INDOOR)){
            LibApplication.getString(R.string.indoor_run)
        }else{
           // Reached for every other code, and for all codes when isSpecialCommandCode is true;
           // the text is the same as getSportName's.
           getSportName(sportType)
        }
    }


    /**
     * 判断是否是支持的运动类型
     */
    @JvmStatic
    fun isSupportedSportType(sportType: Int): Boolean {
        // Linear search of sportTypeIds, so a code that getSportRes names, such as SPORT_SNOW or
        // SPORT_RIDE, still returns false.
        return sportTypeIds.contains(sportType)
    }


    @JvmStatic
    fun isQualifiedWorkout(timeSec: Int, distance: Float, sportType: Int): Boolean {
        // Only the four listed codes need distance. Their V2 forms, such as SPORT_RUN_OUTDOOR_V2,
        // fall to the else branch and are judged on time alone.
        return when (sportType) {
            SportConstants.SPORT_RUN_OUTDOOR, SportConstants.SPORT_RIDE, SportConstants.SPORT_WALK, SportConstants.SPORT_RUN_INDOOR -> {// 户外跑、户外骑、健走加上室内跑
                // Both limits are inclusive: 60 s with exactly 100 m qualifies, while 90 s with 80
                // m fails on distance.
                timeSec >= minTimeSec && distance >= minDistance    // 需要时间和超过100米
            }

            else -> {
                // Distance is ignored here, so a 60 s yoga session with zero distance qualifies.
                timeSec >= minTimeSec
            }
        }
    }

    @JvmStatic
    fun isShortSession(timeSec: Int, distance: Float, sportType: Int): Boolean {
        // For the same arguments this is the inverse of isQualifiedWorkout whenever distance is
        // not NaN. For example, 90 s with 80 m is short for SPORT_RUN_OUTDOOR but not for
        // SPORT_YOGA. With at least 60 s, a NaN distance makes both return false for the four
        // distance codes, since every comparison with NaN is false.
        return timeSec < minTimeSec ||
                (distance < minDistance && (sportType == SportConstants.SPORT_RUN_OUTDOOR || sportType == SportConstants.SPORT_RUN_INDOOR || sportType == SportConstants.SPORT_RIDE || sportType == SportConstants.SPORT_WALK))
    }
}
