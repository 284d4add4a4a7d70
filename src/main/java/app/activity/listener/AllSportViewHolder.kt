/*
 * Binds one sport record into a RecyclerView row: bind reads the record and its read flag from a
 * SportData, then fills the row's icon, nickname, date and time, device label, duration and status
 * markers. It hands the per-month header to bindSummary, the two value slots to bindSportValues
 * and the type icon to bindSportIcon. The header is shaped by the list's sport type given at
 * construction, while the row's icon and values follow each record's own sport type. Distance
 * units in both come from the cached user's flatTypeValue, where only 1 selects miles. The data
 * and isTitleShown properties reflect the last bind call.
 */
package app.activity.listener

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.common.R
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.ui.entity.SportData
import com.zalvelio.sport.utils.ImageLoaderOptionUtils
import com.zalvelio.sport.utils.SportFormatter
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.TimeUtils
import app.sport.SportTypes
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * mSportType is fixed for the holder's lifetime and only steers bindSummary and the ivSportType
 * visibility. All views are looked up once here, so bind can run again on every recycle without
 * further findViewById calls.
 */
class AllSportViewHolder(itemView: View, mSportType: Int) : RecyclerView.ViewHolder(itemView) {
    //count, average, total, 在某些情况下才显示，所以有此变量记录是否需要显示标题
    var isTitleShown: Boolean = false
        /**
         * Written only by bind from its showTitle argument, so callers can read whether the header
         * block was made visible for this row.
         */
        private set
    //列表对应的运动类型
    private val sportType: Int = mSportType

    /**
     * Reading this before the first bind call throws UninitializedPropertyAccessException; bind
     * stores its argument here after the views are filled.
     */
    lateinit var data: SportData
        private set
    /**
     * Both formatters use Locale.US for their symbols, and bind resets their time zone to the
     * device default on every call, so a zone change between binds is picked up.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
    /**
     * The pattern comes from a string resource, so its layout can differ per language while the
     * Locale.US argument keeps the symbols fixed.
     */
    private val listTimeFormat = SimpleDateFormat(ResourceUtil.getString(itemView.context, R.string.text_data_list_time_format), Locale.US)

    /**
     * The private setter lets outside code reach the data container without replacing it.
     */
    var sportDataParent: LinearLayout = itemView.findViewById(R.id.parent_sport_data)
        private set
    private val parentSportType: View = itemView.findViewById(R.id.parent_sport_type)
    private val parentPace: View = itemView.findViewById(R.id.parent_pace)
    private val parentTime: View = itemView.findViewById(R.id.parent_time)
    private val dataErrorView: View = itemView.findViewById(R.id.tv_data_error)
    private val parentTitle: LinearLayout = itemView.findViewById(R.id.parent_title)
    private val ivSportType: ImageView = itemView.findViewById(R.id.iv_sport_type)
    private val tvDate: TextView = itemView.findViewById(R.id.tv_date)
    private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    private val tvDeviceType: TextView = itemView.findViewById(R.id.tv_device_type)


    private val tvNickname: TextView = itemView.findViewById(R.id.tv_nickname)
    private val tvSportTime: TextView = itemView.findViewById(R.id.tv_sport_time)


    /**
     * Left and right value slots are filled by bindSportValues; the left unit is text, while the
     * right unit is the icon in ivRight.
     */
    private val tvLeftText: TextView = itemView.findViewById(R.id.tv_left_text)
    private val tvLeftTextUnit: TextView = itemView.findViewById(R.id.tv_left_text_unit)
    private val tvRightText: TextView = itemView.findViewById(R.id.tv_right_text)

    private val ivRight: ImageView = itemView.findViewById(R.id.iv_right)


    /**
     * These header texts are public and written by bindSummary according to the list's sport type.
     */
    val monthSportNumText: TextView = itemView.findViewById(R.id.tv_month_sport_num)
    val allMonthDistanceText: TextView = itemView.findViewById(R.id.tv_all_month_distance)
    val avgPaceText: TextView = itemView.findViewById(R.id.tv_avg_pace)

    //合并显示的view
    private val parentMultiData: LinearLayout = itemView.findViewById(R.id.parent_multi_data)

    private val ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
    /**
     * Status markers for training data, invalid record, phone or device source and unread state;
     * bind sets each one from the record on every call.
     */
    private val ivTrainingData: ImageView = itemView.findViewById(R.id.iv_training_data)
    private val ivInvalid: ImageView = itemView.findViewById(R.id.iv_invalid)
    private val ivPhone: ImageView = itemView.findViewById(R.id.iv_phone)
    private val ivHasUnReaded: ImageView = itemView.findViewById(R.id.iv_has_un_readed)

    /**
     * Wraps ivIcon so the image displayer can draw into it; bind clears its bitmap first, so a
     * recycled row does not keep showing the previous record's icon.
     */
    private var imageViewAware = ImageViewAware(ivIcon)


    /**
     * monthTypeValue is the month total, read as metres by the distance branches and as a plain
     * sum otherwise; sumDuration is the month's total seconds; number is the record count;
     * avgNumber is the divisor for the calorie average.
     */
    fun bind(data: SportData, position: Int, number: Int, avgNumber: Int, monthTypeValue: Float, sumDuration: Int, showTitle: Boolean) {
        // Reset on each bind so the formatted clock times follow the device's current default
        // zone.
        this.timeFormat.timeZone = TimeZone.getDefault()
        this.listTimeFormat.timeZone = TimeZone.getDefault()

        // Splits sportMovementIsReadEntity into the movement record and its read flag; the flag is
        // only used at the end for the unread marker.
        val (entity, isRead) = data.sportMovementIsReadEntity
        //设置运动类型对 icon
        imageViewAware.setImageBitmap(null)
        // Throws NullPointerException when either the entity or its sport type is null, so every
        // later access may treat entity as non-null.
        val sportType = entity?.sportType!!
        var sportIconOptions: DisplayImageOptions? = null
        // First lookup: codes listed here get DisplayImageOptions and load their icon through
        // displaySportIcon with entity.photoPath. Any other code leaves sportIconOptions null and
        // drops to the bitmap table below. Codes 0 and 38 share the same options.
        when (sportType) {
            0
            -> sportIconOptions = ResourceUtil.getDefaultOutDoorIconOptions()
            3
            -> sportIconOptions = ResourceUtil.getDefaultCCRunOptions()
            2
            -> sportIconOptions = ResourceUtil.getDefaultRideIconOptions()
            5
            -> sportIconOptions = ResourceUtil.getDefaultOutdoorSwimOptions()
            6
            -> sportIconOptions = ResourceUtil.getDefaultClimbOptions()
            7
            -> sportIconOptions = ResourceUtil.getDefaultWalkOptions()
            27
            -> sportIconOptions = ResourceUtil.getDefaultHealthWalkOptions()
            30
            -> sportIconOptions = ResourceUtil.getDefaultTriathlonOptions()
            31
            -> sportIconOptions = ResourceUtil.getDefaultSportsFieldOptions()
            33
            -> sportIconOptions = ResourceUtil.getDefaultRowingOptions()
            34
            -> sportIconOptions = ResourceUtil.getDefaultRiptideRowingOptions()
            35
            -> sportIconOptions = ResourceUtil.getDefaultBoatingOptions()
            36
            -> sportIconOptions = ResourceUtil.getDefaultRiptideBoatingOptions()
            38
            -> sportIconOptions = ResourceUtil.getDefaultOutDoorIconOptions()
            39
            -> sportIconOptions = ResourceUtil.getDefaultRunIntervalOptions()
            41
            -> sportIconOptions = ResourceUtil.getDefaultSportFieldIntervalOptions()
            42
            -> sportIconOptions = ResourceUtil.getDefaultRideIntervalOptions()
            44
            -> sportIconOptions = ResourceUtil.getDefaultTrainingPlanOptions()
            48
            -> sportIconOptions = ResourceUtil.getDefaultOutDoorFatBurnOptions()
            49
            -> sportIconOptions = ResourceUtil.getDefaultOutDoorDestressOptions()
            50
            -> sportIconOptions = ResourceUtil.getDefaultOutDoorAdvanceOptions()
            51
            -> sportIconOptions = ResourceUtil.getDefaultMarathonOptions()
        }
        if (sportIconOptions != null) {
           EzonApi.displaySportIcon(entity.photoPath, ivIcon, sportIconOptions)
        } else {
            // Fallback draws a preloaded bitmap through the default options' displayer. A code
            // that neither table lists ends in the else branch; for example, 19 shows
            // indoorBitmap.
            val displayer = ResourceUtil.getDefaultSportIconOptions().displayer
            var bitmap: Bitmap? = null
            when (sportType) {
                12
                -> bitmap = ImageLoaderOptionUtils.outdoorRunBitmap
                1,
                18
                -> bitmap = ImageLoaderOptionUtils.indoorRunBitmap
                4,
                17
                -> bitmap = ImageLoaderOptionUtils.indoorSwimBitmap
                9
                -> bitmap = ImageLoaderOptionUtils.intervalSwimBitmap
                11
                -> bitmap = ImageLoaderOptionUtils.chronographBitmap
                16
                -> bitmap = ImageLoaderOptionUtils.badminBitmap
                20
                -> bitmap = ImageLoaderOptionUtils.ellipticalBitmap
                22
                -> bitmap = ImageLoaderOptionUtils.yogaBitmap
                24
                -> bitmap = ImageLoaderOptionUtils.strengthBitmap
                28
                -> bitmap = ImageLoaderOptionUtils.treadmillBitmap
                29
                -> bitmap = ImageLoaderOptionUtils.ropeBitmap
                37
                -> bitmap = ImageLoaderOptionUtils.indoorAerobicBitmap
                40
                -> bitmap = ImageLoaderOptionUtils.indoorIntervalBitmap
                43
                -> bitmap = ImageLoaderOptionUtils.rowingMachineBitmap
                45
                -> bitmap = ImageLoaderOptionUtils.indoorFatBurnBitmap
                46
                -> bitmap = ImageLoaderOptionUtils.indoorDestressBitmap
                47
                -> bitmap = ImageLoaderOptionUtils.indoorAdvanceBitmap
                13
                -> bitmap = ImageLoaderOptionUtils.rideBitmap
                14
                -> bitmap = ImageLoaderOptionUtils.runNightBitmap
                15
                -> bitmap = ImageLoaderOptionUtils.healthWalkBitmap
                else
                -> bitmap = ImageLoaderOptionUtils.indoorBitmap
            }
            displayer.display(bitmap, imageViewAware, null)
        }
        //设置昵称
        if (!TextUtils.isEmpty(entity.nickName)) {
            // TextUtils.isEmpty treats null as empty, so a null nickname takes the GONE branch,
            // and the row closes up the nickname space.
            this.tvNickname.text = entity.nickName
            this.tvNickname.visibility = View.VISIBLE
        } else {
            this.tvNickname.visibility = View.GONE
        }

        //设置时间
        this.tvDate.text = data.date
        // data.date is shown as given, while the clock part comes from formatTime; startTimestamp
        // must be non-null epoch milliseconds or the !! throws.
        val startTime = entity.startTimestamp
        this.tvTime.text = formatTime(startTime!!)

        //设置类型
        this.ivSportType.visibility = if (this.sportType == SportConstants.SPORT_FIELD_01) View.VISIBLE else View.GONE

        //设置是不是有效数据
        this.ivTrainingData.visibility = if (data.sportMovementEntity.isTrainingData) View.VISIBLE else View.INVISIBLE

        // Only an isValid of exactly 0 shows the invalid marker. A null or any other value hides
        // it with INVISIBLE, which keeps its space in the layout.
        val valid = data.sportMovementEntity.isValid
        this.ivInvalid.visibility = if (valid == null || valid != 0) View.INVISIBLE else View.VISIBLE

        //月度跑步次数
        bindSummary(entity, number, avgNumber, monthTypeValue, sumDuration)

        //显示速度或者配速，或手环心率
        bindSportValues(entity)

        val deviceTypeId = entity.deviceTypeId
        var resId: Int
        // A null or zero device id counts as a phone record, giving an empty device label and the
        // phone icon resolved from the data_type_phone theme attribute.
        if (deviceTypeId == null || deviceTypeId == 0L) {
            this.tvDeviceType.text = ""
            resId = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.data_type_phone)
        } else {
            // The id is first resolved to a type name through the user cache, and that name is
            // then mapped by lookupDeviceConfig to the displayed label.
            val deviceName = WatchModelUtils.lookupDeviceConfig(UserCacheManager.getInstance().getDeviceTypeName(deviceTypeId))
            this.tvDeviceType.text = deviceName

            if (entity.sportType == SportConstants.SPORT_FIELD_26) { // 健身绳
                resId = R.mipmap.ic_device_type_rope
            } else {
                resId = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.data_type_device)
            }
        }
        // Every branch above assigns resId, either a theme-resolved drawable or a fixed mipmap,
        // before it is applied here.
        this.ivPhone.setImageResource(resId)

        // Sets only the image of ivSportType; its visibility was already decided from the list's
        // type, not the record's.
        bindSportIcon(entity)
        //设置运动时间
        this.tvSportTime.text = DateUtils.convertTime(entity.duration!!)


        this.data = data
        this.isTitleShown = showTitle
        this.parentTitle.visibility = if (showTitle) View.VISIBLE else View.GONE

        // bind hides the merged-data container on every call, so any code that shows it has to run
        // after bind.
        parentMultiData.visibility = View.GONE
        this.ivHasUnReaded.visibility = if (isRead == 1) View.INVISIBLE else View.VISIBLE // 0：未读，1：已读

        // needSyncData alone decides whether the data-error notice is shown.
        dataErrorView.visibility = if (entity.needSyncData()) View.VISIBLE else View.GONE

    }


    /**
     * 设置运动图标
     * @param entity
     */
    private fun bindSportIcon(entity: SportMovementEntity) {
        EZLog.d("displaySportText............  entity :" + entity)
        // The icon resource is keyed by the record's own sport type through SportTypes.getIconRes;
        // a null type throws at the !!.
        val type = entity.sportType!!
        val iconRes = SportTypes.getIconRes(type)
        this.ivSportType.setImageResource(iconRes)
    }

    /**
     * Compares today with the record's date in the default zone. The same day gives the com_today
     * string plus HH:mm. A record whose day of month is exactly one less, in the same year and
     * month, gives the com_tomorrow string plus HH:mm. Anything else returns TimeUtils' HH:mm
     * text. Example: on the 15th, a record from the 14th takes the second case, but one from the
     * last day of the previous month falls through because the months differ.
     */
    private fun formatTime(time: Long): String {
        val calendar = Calendar.getInstance()
        val nowYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based; the same + 1 is applied on both sides, so the comparison
        // stays consistent.
        val nowMonth = calendar.get(Calendar.MONTH) + 1
        val nowDay = calendar.get(Calendar.DAY_OF_MONTH)

        // The same Calendar is reused for the record's time, so the current-date fields must be
        // read before this line.
        calendar.timeInMillis = time
        val realYear = calendar.get(Calendar.YEAR)
        val realMonth = calendar.get(Calendar.MONTH) + 1
        val realDay = calendar.get(Calendar.DAY_OF_MONTH)
        val date = Date(time)
        if (nowYear == realYear && nowMonth == realMonth) {
            if (nowDay == realDay) {
                return ResourceUtil.getString(itemView.context, R.string.com_today) + " " + timeFormat.format(date)
            } else if (nowDay - realDay == 1) {
                return ResourceUtil.getString(itemView.context, R.string.com_tomorrow) + " " + timeFormat.format(date)
            }
        }
        val format = TimeUtils.timeStampToDateTime(time, false, "HH:mm")
        return format
    }


    /** 距离或air公里，或速度数据或hr数据  */
    private fun bindSportValues(entity: SportMovementEntity) {
        // Picks the two value slots from the record's sport type in four groups: distance with
        // pace, distance with speed, rope count, and a default of calories with heart rate.
        var type = entity.sportType
        // The default "mi" only survives in the two distance branches when the user prefers miles;
        // every other path overwrites it.
        var unit = "mi"
        var left: String
        var right: String
        var leftUnit: Int
        var rightUnit: Int
        // Pace group: the left slot shows distance and the right slot shows average pace, per
        // kilometre or per mile.
        if (type == SportConstants.SPORT_FIELD_03 || type == SportConstants.SPORT_FIELD_05
                || type == SportConstants.SPORT_FIELD_14 || type == SportConstants.SPORT_FIELD_42
                || type == SportConstants.SPORT_FIELD_40 || type == SportConstants.SPORT_FIELD_43
                || type == SportConstants.SPORT_FIELD_49 || type == SportConstants.SPORT_FIELD_50
                || type == SportConstants.SPORT_FIELD_51 || type == SportConstants.SPORT_FIELD_52
                || type == SportConstants.SPORT_FIELD_45 || type == SportConstants.SPORT_FIELD_06
                || type == SportConstants.SPORT_FIELD_41 || type == SportConstants.SPORT_FIELD_28
                || type == SportConstants.SPORT_FIELD_36|| type == SportConstants.SPORT_FIELD_37|| type == SportConstants.SPORT_FIELD_33|| type == SportConstants.SPORT_FIELD_34) {
            val user = UserCacheManager.getInstance().userInfo

            // A missing user or any flatTypeValue other than 1 falls back to kilometres.
            if (user == null || user.flatTypeValue != 1) {
                unit = "km"
                //处理距离
                left = NumberUtils.formatKeepTwoNumber(entity.totalMetres!!)
                //1. 计算配速
                right = SportFormatter.formatPace(entity.avgPace!!.toFloat())
            } else {
                // 处理距离
                left = NumberUtils.getMiStr(entity.totalMetres!!)
                // 计算配速
                right = SportFormatter.formatPace(NumberUtils.kmPaceToInPaceWithFloat(entity.avgPace!!))
            }
            // Both distance groups use the ic_distance and ic_pace theme icons, even when the
            // right slot shows speed.
            leftUnit = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_distance)
            rightUnit = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_pace)

        } else if (type == SportConstants.SPORT_FIELD_08
                || type == SportConstants.SPORT_FIELD_09
                || type == SportConstants.SPORT_FIELD_10
                || type == SportConstants.SPORT_FIELD_07 || type == SportConstants.SPORT_FIELD_44) {
            // Speed group: in kilometres the right text comes from formatAvgSpeed, and in miles
            // from formatAvgSpeedOrPace; distance is formatted as in the pace group.
            val user = UserCacheManager.getInstance().userInfo

            if (user == null || user.flatTypeValue != 1) {
                unit = "km"
                //处理距离
                left = NumberUtils.formatKeepTwoNumber(entity.totalMetres!!)
                // 2. 计算速度
                // 单位m/秒 要转换成千米/小时
                right = SportFormatter.formatAvgSpeed(entity)
            } else {
                // 处理距离
                left = NumberUtils.getMiStr(entity.totalMetres!!)
                // 计算速度
                right = SportFormatter.formatAvgSpeedOrPace(entity)
            }
            leftUnit = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_distance)
            rightUnit = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_pace)

        } else if (type == SportConstants.SPORT_FIELD_26) {
            // Rope branch: left shows totalSteps and right shows avgPace as raw numbers. On a
            // nullable value, toString yields "null" instead of throwing, unlike the !! reads in
            // the other branches.
            unit = ResourceUtil.getString(itemView.context, R.string.com_num)
            leftUnit = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_distance)
            rightUnit = R.mipmap.night_icon_rope_max
            left = entity.totalSteps.toString()
            right = entity.avgPace.toString()
        }else {
            // Default branch: calories on the left and average heart rate on the right, with 0
            // shown as "---". Both values are forced non-null.
            leftUnit = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_cal)
            rightUnit = ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_hr)
            //处理热量
            left = entity.totalKcals!!.toString()
            //显示心率数据
            right = if (entity.avgHeartRate!!.toInt() == 0) "---" else entity.avgHeartRate!!.toString()
            unit = "kcal"
        }

        // All four views are written at the end, so each branch only has to fill the locals.
        this.tvLeftTextUnit.setText(unit)
        this.ivRight.setImageResource(rightUnit)
        this.tvLeftText.text = left
        this.tvRightText.text = right
    }


    private fun bindSummary(entity: SportMovementEntity, number: Int, avgNumber: Int, monthTypeValue: Float, sumDuration: Int) {
        //月度跑步次数
        val sportNumStr: String
        // The singular resource is used only for exactly 1; zero and every other count use the
        // plural form.
        if (number == 1) {
            sportNumStr = LibApplication.getFormattedString(R.string.how_time_one, number)
        } else {
            sportNumStr = LibApplication.getFormattedString(R.string.how_times, number)
        }
        this.monthSportNumText.text = sportNumStr

        val userInfo = UserCacheManager.getInstance().userInfo //判断单位是咪，还是公里
        // Uses the list's type from the constructor, not entity.sportType, so every row of one
        // list gets the same summary layout.
        val sportType = this.sportType
        //月度跑步时间，平均速度/平均配速
        if (sportType == SportConstants.SPORT_FIELD_03
                || sportType == SportConstants.SPORT_FIELD_42
                || sportType == SportConstants.SPORT_FIELD_43
                || sportType == SportConstants.SPORT_FIELD_40
                || sportType == SportConstants.SPORT_FIELD_39) {
            //计算配速
            val paceStr: String
            // Miles path: distance comes from getMiStr, and pace from CalculateAveragePace with a
            // zero byte as its third argument.
            if (userInfo != null && userInfo.flatTypeValue == 1) {
                val miStr = NumberUtils.getMiStr(monthTypeValue.toInt())
                this.allMonthDistanceText.text = miStr + " mi"

                // Zero distance or zero duration shows "---", so the average is never computed
                // with a zero operand.
                if (monthTypeValue == 0f || sumDuration == 0) {
                    paceStr = "---"
                } else {
                    val sumPace = NumberUtils.CalculateAveragePace(monthTypeValue.toInt(), sumDuration, 0.toByte())
                    paceStr = SportFormatter.formatPace(sumPace)
                }
            } else {
                this.allMonthDistanceText.text = NumberUtils.formatKeepTwoNumber(monthTypeValue.toInt()) + "km"


                if (monthTypeValue == 0f || sumDuration == 0) {
                    paceStr = "---"
                } else {
                    // Seconds per kilometre from metres and seconds: 3000 s over 10000 m gives
                    // 3000 * 1000 / 10000 = 300, which formatPace turns into text.
                    val sumPace = sumDuration * 1000f / monthTypeValue
                    paceStr = SportFormatter.formatPace(sumPace)
                }
            }

            this.avgPaceText.text = paceStr
        } else if (sportType == SportConstants.SPORT_FIELD_08
                || sportType == SportConstants.SPORT_FIELD_09
                || sportType == SportConstants.SPORT_FIELD_10
                || sportType == SportConstants.SPORT_FIELD_07
                || sportType == SportConstants.SPORT_FIELD_44) {
            //计算速度
            val paceStr: String
            if (userInfo != null && userInfo.flatTypeValue == 1) {
                val miStr = NumberUtils.getMiStr(monthTypeValue.toInt())
                this.allMonthDistanceText.text = miStr + " mi"

                if (monthTypeValue == 0f || sumDuration == 0) {
                    paceStr = "---"
                } else {
                    val sumSpeed = NumberUtils.CalculateAverageSpeed(monthTypeValue.toInt(), sumDuration, 0.toByte())
                    paceStr = NumberUtils.formatKeepOneNumber(sumSpeed) + "mi/h"
                }
            } else {
                this.allMonthDistanceText.text = NumberUtils.formatKeepTwoNumber(monthTypeValue.toInt()) + "km"


                //单位m/秒 要转换成千米/小时
                if (monthTypeValue == 0f || sumDuration == 0) {
                    paceStr = "---"
                } else {
                    // Metres to kilometres divided by seconds to hours: 20000 m in 3600 s gives 20
                    // / 1 = 20.0 km/h after one decimal.
                    val sumSpeed = monthTypeValue / 1000f / (sumDuration / 3600f)
                    paceStr = NumberUtils.formatKeepOneNumber(sumSpeed) + "km/h"
                }
            }

            this.avgPaceText.text = paceStr
        } else if (sportType == SportConstants.SPORT_FIELD_04
                || sportType == SportConstants.SPORT_FIELD_20
                || sportType == SportConstants.SPORT_FIELD_19
                || sportType == SportConstants.SPORT_FIELD_18
                || sportType == SportConstants.SPORT_FIELD_21
                || sportType == SportConstants.SPORT_FIELD_25
                || sportType == SportConstants.SPORT_FIELD_22
                || sportType == SportConstants.SPORT_FIELD_23
                || sportType == SportConstants.SPORT_FIELD_11
                || sportType == SportConstants.SPORT_FIELD_13
                || sportType == SportConstants.SPORT_FIELD_38
                || sportType == SportConstants.SPORT_FIELD_41
                || sportType == SportConstants.SPORT_FIELD_32) {
            // Average per record: a monthTypeValue of 1500 over an avgNumber of 4 gives 375 after
            // truncation, and zero in either gives "---". The distance text shows the summed
            // duration here instead.
            var avgCalStr = "---"
            if (avgNumber != 0 && monthTypeValue != 0f) {
                avgCalStr = (monthTypeValue / avgNumber).toInt().toString()
            }
            this.allMonthDistanceText.text = DateUtils.convertTime(sumDuration)

            this.avgPaceText.text = avgCalStr
        } else if (sportType == SportConstants.SPORT_FIELD_12 || sportType == SportConstants.SPORT_FIELD_10) {
            // SPORT_FIELD_10 is already matched by the speed branch above, so this branch takes
            // effect for SPORT_FIELD_12, showing total time and then total distance.
            this.allMonthDistanceText.text = DateUtils.convertTime(sumDuration)
            val calBuilder = StringBuilder()
            if (userInfo != null && userInfo.flatTypeValue == 1) {
                calBuilder.append(NumberUtils.getMiStr(monthTypeValue.toInt()))
                calBuilder.append("mi")
            } else {
                val sportDistance = NumberUtils.formatKeepTwoNumber(monthTypeValue.toInt())
                calBuilder.append(sportDistance)
                calBuilder.append("km")
            }

            this.avgPaceText.text = calBuilder.toString()
        } else if (sportType == SportConstants.SPORT_FIELD_26) { //健身绳
            // text_summary_rope formats monthTypeValue truncated to Int; the average text is
            // hidden because this type has none.
            this.allMonthDistanceText.text = this.allMonthDistanceText.context.getString(R.string.text_summary_rope, monthTypeValue.toInt())
            this.avgPaceText.visibility = View.GONE
        } else if (sportType == SportConstants.SPORT_FIELD_24 || sportType == SportConstants.SPORT_FIELD_27||sportType==SportConstants.SPORT_FIELD_33
                ||sportType==SportConstants.SPORT_FIELD_34||sportType==SportConstants.SPORT_FIELD_36||sportType==SportConstants.SPORT_FIELD_37
                ||sportType==SportConstants.SPORT_FIELD_30||sportType==SportConstants.SPORT_FIELD_31||sportType==SportConstants.SPORT_FIELD_35) {
            //计时类型
            val sportDuration = DateUtils.convertTime(sumDuration)
            // Timing types show only the summed duration.
            this.allMonthDistanceText.text = sportDuration
            this.avgPaceText.visibility = View.GONE
        } else {
            // Visibility is only ever set to GONE in this method, and sportType is fixed per
            // holder, so a holder that hides these views keeps them hidden.
            this.allMonthDistanceText.visibility = View.GONE
            this.avgPaceText.visibility = View.GONE
        }
        EZLog.d("AllSportViewHolder bindData position :" + position + " entity:" + entity)
    }


}
