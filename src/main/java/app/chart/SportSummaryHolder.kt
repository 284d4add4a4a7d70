/*
 * Renders one summary header card in a sport data list for a sport type fixed at construction,
 * plus a phone/device filter pair. The init block picks the card background, title, filter-row
 * visibility and unit label once from sportType. bindData runs on each bind: it first restores the
 * filter highlight from dataFromDeviceType through setFilterState, then picks which SumDataEntity
 * field to format for that type and source. Filter taps only update phoneSelected and
 * deviceSelected and report 0, 1 or 2 to the FilterListener given by setListener; the buttons are
 * redrawn only when bindData is called again. The total text fades in once per holder, the first
 * time a value is formatted.
 */
package app.chart

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.archmvvm.entity.SumDataEntity
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.utils.SportFormatter
import com.cyrorio.lib.base.skin.SkinManager
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.TypeFaceUtils

/**
 * sportType is fixed for the holder's life and is read by init, setFilterState, bindData and
 * setCardClickListener to choose resources and fields, so the layout set up in init always matches
 * the type the holder was built with.
 */
class SportSummaryHolder(itemView: View, private val sportType: Int) : RecyclerView.ViewHolder(itemView) {
	private val sportCard: View = itemView.findViewById(R.id.parent_sport_card)
	private val totalStepView: View = itemView.findViewById(R.id.parent_total_step)
	private val sumTitle: TextView = itemView.findViewById(R.id.tv_sum_title)
	private val sumDistance: TextView = itemView.findViewById(R.id.tv_sum_distance)
	private val totalStep: TextView = itemView.findViewById(R.id.tv_total_step)
	private val unit: TextView = itemView.findViewById(R.id.tv_unit)
	private val filterContainer: View = itemView.findViewById(R.id.parent_filter)
	private val phoneFilter: View = itemView.findViewById(R.id.parentFilterPhone)
	private val deviceFilter: View = itemView.findViewById(R.id.parentFilterDevice)
	private val phoneFilterIcon: ImageView = itemView.findViewById(R.id.ivFilterPhone)
	private val deviceFilterIcon: ImageView = itemView.findViewById(R.id.ivFilterDevice)
	/**
	 * Null until setListener is called; while it is null, taps still flip the selection flags but
	 * report nothing.
	 */
	private var listener: FilterListener? = null
	/**
	 * Mirrors the highlighted filter: setFilterState writes both flags from the bound value and
	 * the click handlers toggle them, and every path leaves at most one of the two true.
	 */
	private var phoneSelected = false
	private var deviceSelected = false
	/**
	 * Created by the first formatted bind and never cleared, so a non-null value means the fade-in
	 * has already been started for this holder.
	 */
	private var animator: ObjectAnimator? = null
	
	init {
		TypeFaceUtils.loadTypeface(sumDistance, "font/text_main.otf")
		TypeFaceUtils.loadTypeface(totalStep, "font/text_main.otf")
		// The special skin wins over every sport type, so all cards then share the generic
		// background.
		if (SkinManager.getInstance().isSpecialSkin) {
			sportCard.setBackgroundResource(R.drawable.bg_data_card_sport_summary_all)
		} else {
			when {
				sportType == SportConstants.SPORT_FIELD_03 -> {
					//户外跑
					sportCard.setBackgroundResource(R.drawable.bg_data_card_sport_summary_run)
				}
				sportType == SportConstants.SPORT_FIELD_04 -> {
					//室内
					sportCard.setBackgroundResource(R.drawable.bg_data_card_sport_summary_indoor)
				}
				sportType == SportConstants.SPORT_FIELD_07 -> {
					//骑行
					sportCard.setBackgroundResource(R.drawable.bg_data_card_sport_summary_ride)
				}
				else -> {//其它
					sportCard.setBackgroundResource(R.drawable.bg_data_card_sport_summary_all)
				}
			}
		}
		// SPORT_FIELD_01, SPORT_FIELD_04 and any type not named here fall back to total_time, so
		// only 03, 07, 08 and 26 get a distance or rope title; the title is set only here and
		// bindData never changes it.
		sumTitle.text = if (sportType == SportConstants.SPORT_FIELD_01 || sportType == SportConstants.SPORT_FIELD_04) {
			ResourceUtil.getString(itemView.context, R.string.total_time)
		} else if (sportType == SportConstants.SPORT_FIELD_08 || sportType == SportConstants.SPORT_FIELD_03) {
			ResourceUtil.getString(itemView.context, R.string.total_run_distance)
		} else if (sportType == SportConstants.SPORT_FIELD_07) {
			ResourceUtil.getString(itemView.context, R.string.total_distance)
		} else if (sportType == SportConstants.SPORT_FIELD_26) {
			ResourceUtil.getString(itemView.context, R.string.text_total_rope)
		} else {
			ResourceUtil.getString(itemView.context, R.string.total_time)
		}
		// Placeholder that stays until bindData formats a value, because bindData writes this text
		// only when isFormatter is true.
		sumDistance.text = "---"
		val notShowAddBtnTypes = listOf(
			SportConstants.SPORT_FIELD_05,
			SportConstants.SPORT_FIELD_10,    //登山
			SportConstants.SPORT_FIELD_11,
			SportConstants.SPORT_FIELD_09,
			SportConstants.SPORT_FIELD_18,    //羽毛球
			SportConstants.SPORT_FIELD_02,
			SportConstants.SPORT_FIELD_21,    //椭圆机
			SportConstants.SPORT_FIELD_22,    //动感单车
			SportConstants.SPORT_FIELD_23,    //瑜伽
			SportConstants.SPORT_FIELD_25,    //力量
			SportConstants.SPORT_FIELD_27,    //有氧运动
			SportConstants.SPORT_FIELD_28 //跑步机
		)
		// SPORT_FIELD_01 and the types listed above hide the phone/device filter row, and every
		// other type shows it; totalStepView is set to GONE in both branches, so only
		// filterContainer differs between them.
		if (sportType == SportConstants.SPORT_FIELD_01 || notShowAddBtnTypes.contains(sportType)) {
			totalStepView.visibility = View.GONE
			filterContainer.visibility = View.GONE
		} else {
			totalStepView.visibility = View.GONE
			filterContainer.visibility = View.VISIBLE
		}
		// The unit label is shown only for 03, 07 and 08, the types whose bindData branch formats
		// a distance; INVISIBLE rather than GONE keeps its space in the layout.
		unit.visibility =if (listOf(SportConstants.SPORT_FIELD_03,SportConstants.SPORT_FIELD_07,SportConstants.SPORT_FIELD_08).contains(sportType)) View.VISIBLE else View.INVISIBLE
		// Starts transparent so startAlphaAnimation can fade it from 0 to 1 on the first formatted
		// bind.
		sumDistance.alpha = 0f
	}
	
	/**
	 * Maps the bound source value onto the two filter buttons: 0 clears both, 1 highlights phone,
	 * 2 highlights device, and any other value leaves the backgrounds, icons and flags as they
	 * were. Both click listeners are attached again on every call, replacing the previous ones.
	 */
	private fun setFilterState(dataFromDeviceType: Int) {
		when (dataFromDeviceType) {
			0 -> {
				phoneFilter.setBackgroundResource(R.drawable.bg_data_list_normal)
				deviceFilter.setBackgroundResource(R.drawable.bg_data_list_normal)
				phoneFilterIcon.setImageResource(R.mipmap.ic_type_phone_nor)
				deviceFilterIcon.setImageResource(R.mipmap.ic_type_watch_nor)
				phoneSelected = false
				deviceSelected = false
			}
			1 -> {
				// The highlight background follows the sport type: for example SPORT_FIELD_07 with
				// value 1 gives the phone button bg_data_list_ride, 08, 17 or 04 give
				// bg_data_list_fit, and anything else gives bg_data_list_run. The device branch
				// below uses the same mapping.
				phoneFilter.setBackgroundResource(when {
					sportType == SportConstants.SPORT_FIELD_08 || sportType == SportConstants.SPORT_FIELD_17 || sportType == SportConstants.SPORT_FIELD_04 -> R.drawable.bg_data_list_fit
					sportType == SportConstants.SPORT_FIELD_07 || sportType == SportConstants.SPORT_FIELD_15 -> R.drawable.bg_data_list_ride
					else -> R.drawable.bg_data_list_run
				})
				deviceFilter.setBackgroundResource(R.drawable.bg_data_list_normal)
				phoneFilterIcon.setImageResource(R.mipmap.ic_type_phone_selected)
				deviceFilterIcon.setImageResource(R.mipmap.ic_type_watch_nor)
				phoneSelected = true
				deviceSelected = false
			}
			2 -> {
				phoneFilter.setBackgroundResource(R.drawable.bg_data_list_normal)
				deviceFilter.setBackgroundResource(when {
					sportType == SportConstants.SPORT_FIELD_08 || sportType == SportConstants.SPORT_FIELD_17 || sportType == SportConstants.SPORT_FIELD_04 -> R.drawable.bg_data_list_fit
					sportType == SportConstants.SPORT_FIELD_07 || sportType == SportConstants.SPORT_FIELD_15 -> R.drawable.bg_data_list_ride
					else -> R.drawable.bg_data_list_run
				})
				phoneFilterIcon.setImageResource(R.mipmap.ic_type_phone_nor)
				deviceFilterIcon.setImageResource(R.mipmap.ic_type_watch_selected)
				phoneSelected = false
				deviceSelected = true
			}
		}
		// A phone tap flips phoneSelected and always clears deviceSelected, then reports 1 if
		// phone is now selected or 0 if not. For example, a tap while phone is highlighted reports
		// 0. The buttons are not redrawn here; that waits for the next bindData.
		phoneFilter.setOnClickListener {
			if (this@SportSummaryHolder.phoneSelected) {
				this@SportSummaryHolder.phoneSelected = false
			} else {
				this@SportSummaryHolder.phoneSelected = true
			}
			deviceSelected = false
			if (phoneSelected || deviceSelected) {
				if (phoneSelected) {
					listener?.onFilterChanged(1)
				} else if (deviceSelected) {
					listener?.onFilterChanged(2)
				}
			} else {
				listener?.onFilterChanged(0)
			}
		}
		// Works like the phone handler: it flips deviceSelected, clears phoneSelected, and reports
		// 2 when device becomes selected or 0 when it is deselected.
		deviceFilter.setOnClickListener {
			if (deviceSelected) {
				phoneSelected = false
				deviceSelected = false
			} else {
				phoneSelected = false
				deviceSelected = true
			}
			if (phoneSelected || deviceSelected) {
				if (phoneSelected) {
					listener?.onFilterChanged(1)
				} else if (deviceSelected) {
					listener?.onFilterChanged(2)
				}
			} else {
				listener?.onFilterChanged(0)
			}
		}
	}
	
	/**
	 * Animates sumDistance alpha from 0 to 1 over 400 ms and keeps the animator in the field, so
	 * bindData can tell that the fade has already run.
	 */
	private fun startAlphaAnimation() {
		animator = ObjectAnimator.ofFloat(sumDistance, "alpha", 0f, 1f)
		animator?.duration = 400
		animator?.start()
	}

	/**
	 * setFilterState runs first so the filter flags match dataFromDeviceType before any tap.
	 * dataFromDeviceType uses the same codes as FilterListener: 1 picks the phone-only fields, 2
	 * the device-only fields, and any other value the combined totals, for the types that keep
	 * split values.
	 */
	fun bindData(sportDataSummary: SumDataEntity, dataFromDeviceType: Int) {
		setFilterState(dataFromDeviceType)
		
		if (sportType == SportConstants.SPORT_FIELD_01) {
			EZLog.d("lyq 全部运动 头部栏汇总 sportDataSummary:$sportDataSummary")
		}
		
		// Becomes true only when sportType is one of the types checked below and that type's field
		// is non-negative. For any other type, or for a negative value, sumDistance keeps its
		// current text and no fade runs.
		var isFormatter = false
		val userInfo = UserCacheManager.getInstance().userInfo
		// Each check reads the combined field, even when the phone or device split is the value
		// shown later, as with walkDistance for SPORT_FIELD_08.
		if (sportType == SportConstants.SPORT_FIELD_01) {
			if (sportDataSummary.allDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_08) {
			if (sportDataSummary.walkDistance >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_09) {
			if (sportDataSummary.tubuWalkDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_10) {
			if (sportDataSummary.climbDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_12) {
			if (sportDataSummary.swimDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_18) {
			if (sportDataSummary.badmintonDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_03) {
			if (sportDataSummary.outdoorDistance >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_04) {
			if (sportDataSummary.indoorDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_07) {
			if (sportDataSummary.rideDistance >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_21) {
			if (sportDataSummary.ellipticalDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_22) {
			if (sportDataSummary.spinningDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_23) {
			if (sportDataSummary.yogaDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_25) {
			if (sportDataSummary.strengthDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_27) {
			if (sportDataSummary.aerobicExerciseDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_28) {
			if (sportDataSummary.treadmillDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_26) {
			if (sportDataSummary.ropeJumpCount >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_36 || sportType == SportConstants.SPORT_FIELD_37) {
			if (sportDataSummary.boatingDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_33 || sportType == SportConstants.SPORT_FIELD_34) {
			if (sportDataSummary.rowingDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_30) {
			if (sportDataSummary.skiDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_31) {
			if (sportDataSummary.triathlonDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_45) {
			if (sportDataSummary.trainplanDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_35) {
			if (sportDataSummary.rowingMachineDuration >= 0) {
				isFormatter = true
			}
		} else if (sportType == SportConstants.SPORT_FIELD_24) {
			if (sportDataSummary.fitDuration >= 0) {
				isFormatter = true
			}
		}
		// Each branch returns the display string. The distance branches use getMiStr when the
		// cached user's flatTypeValue is 1, and formatKMKeepTwoNumber otherwise, including when no
		// user is cached.
		if (isFormatter) {
			sumDistance.text = when {
				// The all-sports card also writes thisDayStep into totalStep as a side effect of
				// building its duration string.
				sportType == SportConstants.SPORT_FIELD_01 -> {
					totalStep.text = sportDataSummary.thisDayStep.toString()
					SportFormatter.formatHms(sportDataSummary.allDuration)
				}
				sportType == SportConstants.SPORT_FIELD_08 -> {
					val walkDistance = when (dataFromDeviceType) {
						1 -> sportDataSummary.walkPhoneDistance
						2 -> sportDataSummary.walkWatchDistance
						else -> sportDataSummary.walkDistance
					}
					if (userInfo != null && userInfo.flatTypeValue == 1) NumberUtils.getMiStr(walkDistance) else NumberUtils.formatKMKeepTwoNumber(walkDistance)
				}
				sportType == SportConstants.SPORT_FIELD_09 -> SportFormatter.formatHms(sportDataSummary.tubuWalkDuration)
				sportType == SportConstants.SPORT_FIELD_35 -> SportFormatter.formatHms(sportDataSummary.rowingMachineDuration)
				sportType == SportConstants.SPORT_FIELD_10 -> SportFormatter.formatHms(sportDataSummary.climbDuration)
				sportType == SportConstants.SPORT_FIELD_12 -> SportFormatter.formatHms(sportDataSummary.swimDuration)
				// Rope jumps show the plain count, picking the phone, device or combined count in
				// the same way as the distance types.
				sportType == SportConstants.SPORT_FIELD_26 -> when (dataFromDeviceType) {
					1 -> sportDataSummary.ropeJumpPhoneCount
					2 -> sportDataSummary.ropeJumpWatchCount
					else -> sportDataSummary.ropeJumpCount
				}.toString()
				sportType == SportConstants.SPORT_FIELD_03 -> {
					val distance = when (dataFromDeviceType) {
						1 -> sportDataSummary.outdoorPhoneDistance
						2 -> sportDataSummary.outdoorWatchDistance
						else -> sportDataSummary.outdoorDistance
					}
					if (userInfo != null && userInfo.flatTypeValue == 1) NumberUtils.getMiStr(distance) else NumberUtils.formatKMKeepTwoNumber(distance)
				}
				sportType == SportConstants.SPORT_FIELD_07 -> {
					val usedDistance = when (dataFromDeviceType) {
						1 -> sportDataSummary.ridePhoneDistance
						2 -> sportDataSummary.rideWatchDistance
						else -> sportDataSummary.rideDistance
					}
					if (userInfo != null && userInfo.flatTypeValue == 1) NumberUtils.getMiStr(usedDistance) else NumberUtils.formatKMKeepTwoNumber(usedDistance)
				}
				else -> {
					// Duration types resolve to a single field; only SPORT_FIELD_04 has phone and
					// device variants here.
					val duration = when {
						sportType == SportConstants.SPORT_FIELD_18 -> sportDataSummary.badmintonDuration
						sportType == SportConstants.SPORT_FIELD_21 -> sportDataSummary.ellipticalDuration
						sportType == SportConstants.SPORT_FIELD_22 -> sportDataSummary.spinningDuration
						sportType == SportConstants.SPORT_FIELD_23 -> sportDataSummary.yogaDuration
						sportType == SportConstants.SPORT_FIELD_25 -> sportDataSummary.strengthDuration
						sportType == SportConstants.SPORT_FIELD_27 -> sportDataSummary.aerobicExerciseDuration
						sportType == SportConstants.SPORT_FIELD_28 -> sportDataSummary.treadmillDuration
						sportType == SportConstants.SPORT_FIELD_04 -> when (dataFromDeviceType) {
							1 -> sportDataSummary.indoorPhoneDuration
							2 -> sportDataSummary.indoorWatchDuration
							else -> sportDataSummary.indoorDuration
						}
						sportType == SportConstants.SPORT_FIELD_36 || sportType == SportConstants.SPORT_FIELD_37 -> {
							EZLog.d("lyq duration boat holder:${sportDataSummary.boatingDuration}")
							sportDataSummary.boatingDuration
						}
						sportType == SportConstants.SPORT_FIELD_33 || sportType == SportConstants.SPORT_FIELD_34 -> sportDataSummary.rowingDuration
						sportType == SportConstants.SPORT_FIELD_30 -> sportDataSummary.skiDuration
						sportType == SportConstants.SPORT_FIELD_31 -> sportDataSummary.triathlonDuration
						sportType == SportConstants.SPORT_FIELD_45 -> sportDataSummary.trainplanDuration
						sportType == SportConstants.SPORT_FIELD_24 -> sportDataSummary.fitDuration
						else -> null
					}
					// Every type that can set isFormatter above has a matching case, either in the
					// outer branches or in this one, so the "00:00" fallback is reached only by a
					// type without a case.
					if (duration != null) SportFormatter.formatHms(duration) else "00:00"
				}
			}
		}
		
		EZLog.d("Header bindData : $sportType anim :$isFormatter")
		// The fade runs only once per holder: later binds find animator set and only replace the
		// text. When nothing was formatted, alpha is set straight to 1 so the current text shows
		// without a fade.
		if (isFormatter) {
			if (animator == null) {
				startAlphaAnimation()
			}
		} else {
			sumDistance.alpha = 1f
		}
		// The unit uses the same flatTypeValue == 1 test as the distance formatting, so the label
		// matches the number; it is written even while the label is invisible.
		val unitString = if (userInfo != null && userInfo.flatTypeValue == 1) "mi" else "km"
		unit.text = unitString
	}
	
	/**
	 * A new or cleared listener takes effect on the next tap, because the click lambdas read the
	 * field when they run.
	 */
	fun setListener(listener: FilterListener?) {
		this.listener = listener
	}
	
	/**
	 * The listed types return without attaching anything. For SPORT_FIELD_01 the clicker goes on
	 * totalStepView only, and every other type gets no click listener from this method.
	 */
	fun setCardClickListener(clicker: View.OnClickListener) {
		val notCardClick = listOf(
			SportConstants.SPORT_FIELD_08,    //走路
			SportConstants.SPORT_FIELD_10,    //登山
			SportConstants.SPORT_FIELD_26,    //跳绳
			SportConstants.SPORT_FIELD_11,
			SportConstants.SPORT_FIELD_18   //羽毛球
		)
		if (notCardClick.contains(sportType)) {
			return  //此类型不需要点击
		}

		//全部运动
		if (sportType== SportConstants.SPORT_FIELD_01) {
			totalStepView.setOnClickListener(clicker)
		}
	}
}
