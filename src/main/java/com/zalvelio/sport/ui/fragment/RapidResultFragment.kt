/*
 * Shows the result of a quick vital-signs test that arrives in the fragment arguments. It covers
 * five sections: stress, breathing rate, heart rate, blood oxygen and HRV. initView pulls the
 * serialized SignsRapidTestInfo stored under "REQUEST_CELL" and passes it to bindResult, which
 * fills each section. Any section whose value is zero or below is hidden. Each value is sorted
 * into a band, and the band picks a description text and a bar position at the centre of the
 * matching colour segment. The HRV band also depends on the user's age through hrvLevel. The top
 * bar's left button finishes the hosting activity.
 */
package com.zalvelio.sport.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.SignsRapidTest.SignsRapidTestInfo
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.HeartRateZoneCalculator
import com.zalvelio.sport.utils.TimeFormatUtils
import com.zalvelio.sport.view.MultiColorProgress
import com.zalvelio.sport.view.ThreeColorProgress
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar

/**
 * Implements the top bar callback so that buildTitleTopBar can register this fragment for the
 * bar's clicks.
 */
class RapidResultFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    @BindView(R.id.rapid_lay_stress)
    lateinit var layStress: LinearLayout

    @BindView(R.id.rapid_tv_stress)
    lateinit var tvStress: TextView

    @BindView(R.id.rapid_tv_stress_desc)
    lateinit var tvDescStress: TextView

    @BindView(R.id.rapid_tv_stress_degree)
    lateinit var tvDegreeStress: TextView

    @BindView(R.id.bar_stress)
    lateinit var barStress: MultiColorProgress

    @BindView(R.id.rapid_lay_breath)
    lateinit var layBreath: LinearLayout

    @BindView(R.id.rapid_tv_breath)
    lateinit var tvBreath: TextView

    @BindView(R.id.rapid_tv_breath_desc)
    lateinit var tvDescBreath: TextView

    @BindView(R.id.rapid_tv_breath_degree)
    lateinit var tvDegreeBreath: TextView

    @BindView(R.id.bar_breath)
    lateinit var barBreath: MultiColorProgress

    @BindView(R.id.rapid_lay_oxygen)
    lateinit var layOxygen: LinearLayout

    @BindView(R.id.rapid_tv_oxygen)
    lateinit var tvOxygen: TextView

    @BindView(R.id.rapid_tv_oxygen_desc)
    lateinit var tvDescOxygen: TextView

    @BindView(R.id.rapid_tv_oxygen_degree)
    lateinit var tvDegreeOxygen: TextView

    @BindView(R.id.bar_oxygen)
    lateinit var barOxygen: MultiColorProgress

    @BindView(R.id.rapid_lay_hrv)
    lateinit var layHrv: LinearLayout

    @BindView(R.id.rapid_tv_hrv)
    lateinit var tvHrv: TextView

    @BindView(R.id.rapid_tv_hrv_desc)
    lateinit var tvDescHrv: TextView

    @BindView(R.id.rapid_tv_hrv_degree)
    lateinit var tvDegreeHrv: TextView

    @BindView(R.id.bar_hrv)
    lateinit var barHrv: ThreeColorProgress

    @BindView(R.id.rapid_lay_hr)
    lateinit var layHr: LinearLayout

    @BindView(R.id.rapid_tv_hr)
    lateinit var tvHr: TextView

    @BindView(R.id.rapid_tv_hr_desc)
    lateinit var tvDescHr: TextView

    @BindView(R.id.rapid_tv_hr_degree)
    lateinit var tvDegreeHr: TextView

    @BindView(R.id.bar_hr)
    lateinit var barHr: ThreeColorProgress

    @BindView(R.id.tv_rapid_result_time)
    lateinit var tvTestTime: TextView

    @BindView(R.id.tv_rapid_result_device)
    lateinit var tvTestDevice: TextView

    private var testInfo = SignsRapidTestInfo.newBuilder().build()

    /**
     * Four equal quarter segments. The progress values 1/8, 3/8, 5/8 and 7/8 of 100 (12.5, 37.5,
     * 62.5, 87.5) fall at the centre of the first to fourth quarters. For example, 37.5 sits
     * midway through 25 to 50. The breathing bar reuses this list.
     */
    private val stressColors = listOf(
                Pair(Color.parseColor("#5998F3"), 1f / 4),
                Pair(Color.parseColor("#B5DB55"), 1f / 4),
                Pair(Color.parseColor("#FFAA55"), 1f / 4),
                Pair(Color.parseColor("#E5804F"), 1f / 4))

    /**
     * Uses the same quarter layout as the stress list but a different colour order, for the oxygen
     * bar. Its bands use the same 12.5/37.5/62.5/87.5 centre positions.
     */
    private val oxygenColors = listOf(
        Pair(Color.parseColor("#FF0000"), 1f / 4),
        Pair(Color.parseColor("#FFAA55"), 1f / 4),
        Pair(Color.parseColor("#5998F3"), 1f / 4),
        Pair(Color.parseColor("#B5DB55"), 1f / 4))

    /**
     * Three segments of about a third each. For heart rate, 16.666666 is the centre of the first
     * segment, 50 is the centre of the second, and 2 * 33.333332 + 16.666666 ≈ 83.33 is the centre
     * of the third.
     */
    private val hrColors = listOf(
        Pair(Color.parseColor("#5998F3"), 0.333f),
        Pair(Color.parseColor("#B5DB55"), 0.333f),
        Pair(Color.parseColor("#FFAA55"), 0.333f))

    /**
     * Three thirds indexed by the 0, 1 or 2 returned from hrvLevel. The segment at index 0
     * corresponds to level 0.
     */
    private val hrvColors = listOf(
        Pair(Color.parseColor("#FF0000"), 0.333f),
        Pair(Color.parseColor("#FFAA55"), 0.333f),
        Pair(Color.parseColor("#B5DB55"), 0.333f))

    /**
     * bar is forced non-null, so a null bar throws here. Registering this fragment as the click
     * callback is what routes the back button to onLeftClick.
     */
    override fun buildTitleTopBar(bar: TitleTopBar?) {
        super.buildTitleTopBar(bar)
        bar!!.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        bar.setTitle(getString(R.string.rapid_result))
        bar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        bar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
        bar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        bar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        bar.setOnTopBarClickCallback(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Without the "REQUEST_CELL" key, nothing is bound and all sections keep their layout
        // defaults.
        var bundle = arguments
        if (null!= bundle && bundle.containsKey("REQUEST_CELL")) {
            // A failed cast is caught and printed. Exceptions thrown from bindResult land in the
            // same catch, so any sections filled before the failure stay filled and the rest keep
            // their defaults.
            try {
                val cell = bundle.getSerializable("REQUEST_CELL") as SignsRapidTestInfo?
                if (null != cell) {
                    bindResult(cell)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRightClick() {
        //do nothing
    }

    override fun onLeftClick() {
        // The safe call makes this a no-op when the fragment is no longer attached to an activity.
        activity?.finish()
    }

    override fun onTitileClick() {
        //do nothing
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_rapid_result
    }

    // 按年龄段划分 HRV 等级 0、1、2
    private fun hrvLevel(age: Int, hrv: Int): Int {
        // Each age branch overwrites this starting value. An age below 0 falls into the first
        // branch, and any age of 60 or over falls into the last. Example: age 45 with hrv 30 takes
        // the 40..49 branch; 30 lies in 20..44, so the result is 1.
        var level = 2
        if (age <= 29) {
            level = if (hrv < 30) 0 else if (hrv >= 30 && hrv < 60) 1 else 2//29岁及以下
        } else if (age in 30..39) {
            level = if (hrv < 25) 0 else if (hrv in 25..49) 1 else 2//30-39岁
        } else if (age in 40..49) {
            level = if (hrv < 20) 0 else if (hrv in 20..44) 1 else 2//40-49岁
        } else if (age in 50..59) {
            level = if (hrv < 15) 0 else if (hrv in 15..39) 1 else 2//50-59岁
        } else {
            level = if (hrv < 10) 0 else if (hrv in 10..34) 1 else 2//60岁及以上
        }
        return level
    }

    private fun bindResult(cell : SignsRapidTestInfo) {
        // The timestamp is formatted with the pattern "yyyy-MM-dd HH:mm" before being placed into
        // the localized template. The device name fills its own template the same way.
        tvTestTime.text = String.format(getString(R.string.rapid_test_time), TimeFormatUtils.formatTimestamp(cell.timestamp, "yyyy-MM-dd HH:mm"))
        tvTestDevice.text =  String.format(getString(R.string.rapid_test_device), cell.deviceName)
        // 超出范围时进度置 0，并提示正常范围
        if (cell.stress > 0) {
            tvStress.text = cell.stress.toString()
            barStress.setColors(stressColors)
            when {
                cell.stress < 20 -> {
                    tvDegreeStress.text = activity?.getString(R.string.swim_relax)
                    barStress.setProgress(1f/8 * 100)
                    tvDescStress.text = activity?.getString(R.string.rapid_test_stress_desc_one)
                }
                cell.stress < 30 -> {
                    tvDegreeStress.text = activity?.getString(R.string.gomore_stress_one)
                    barStress.setProgress(3f/8 * 100)
                    tvDescStress.text = activity?.getString(R.string.rapid_test_stress_desc_two)
                }
                cell.stress < 80 -> {
                    tvDegreeStress.text = activity?.getString(R.string.gomore_stress_two)
                    barStress.setProgress(5f/8 * 100)
                    tvDescStress.text = activity?.getString(R.string.rapid_test_stress_desc_three)
                }
                cell.stress > 100-> {
                    barStress.setProgress(0f)
                    tvDescStress.text =  String.format(activity?.getString(R.string.rapid_test_desc_no)!!, "0", "100")
                }
                else -> {
                    tvDegreeStress.text = activity?.getString(R.string.gomore_stress_three)
                    barStress.setProgress(7f/8 * 100)
                    tvDescStress.text = activity?.getString(R.string.rapid_test_stress_desc_four)
                }
            }
        } else {
            layStress.visibility = View.GONE
        }

        // Breathing rate is compared with decimals such as 10.4. The bands are 7 to 10.4, then up
        // to 15.4, then up to 20.4, then above 20.4 up to 25 (the else branch). Above 25 is out of
        // range. Both out-of-range cases show 12 to 20 as the normal range. Example: 18 is not ≤
        // 15.4 but is ≤ 20.4, so progress is 62.5.
        if (cell.breathingRate > 0) {
            tvDegreeBreath.text = "rpm"
            tvBreath.text = cell.breathingRate.toString()
            barBreath.setColors(stressColors)
            when {
                // Rates above 0 but below 7 are out of range and show the normal range hint.
                cell.breathingRate < 7 -> {
                    barBreath.setProgress(0f)
                    tvDescBreath.text =  String.format(activity?.getString(R.string.rapid_test_desc_no)!!, "12", "20")
                }
                // Each later branch relies on the earlier ones having failed, so a single upper
                // bound is enough to define its band.
                cell.breathingRate >= 7 && cell.breathingRate <= 10.4 -> {
                    barBreath.setProgress(1f/8 * 100)
                    tvDescBreath.text = activity?.getString(R.string.rapid_test_breath_desc_one)
                }
                cell.breathingRate <= 15.4 -> {
                    barBreath.setProgress(3f/8 * 100)
                    tvDescBreath.text = activity?.getString(R.string.rapid_test_breath_desc_two)
                }
                cell.breathingRate <= 20.4 -> {
                    barBreath.setProgress(5f/8 * 100)
                    tvDescBreath.text = activity?.getString(R.string.rapid_test_breath_desc_three)
                }
                cell.breathingRate > 25 -> {
                    barBreath.setProgress(0f)
                    tvDescBreath.text =  String.format(activity?.getString(R.string.rapid_test_desc_no)!!, "12", "20")
                }
                else -> {
                    barBreath.setProgress(7f/8 * 100)
                    tvDescBreath.text = activity?.getString(R.string.rapid_test_breath_desc_four)
                }
            }
        } else {
            layBreath.visibility = View.GONE
        }

        // Heart rate is matched with integer ranges. Because of the > 0 check above, the 0..39
        // branch only sees 1 to 39. Both out-of-range cases show 60 to 100 as the normal range.
        if (cell.heartRate > 0) {
            tvDegreeHr.text = "bpm"
            tvHr.text = cell.heartRate.toString()
            barHr.setColors(hrColors)
            // Below 40 bpm is out of range and shows the normal range hint.
            when(cell.heartRate) {
                in 0..39 -> {
                    barHr.setProgress(0f)
                    tvDescHr.text =  String.format(activity?.getString(R.string.rapid_test_desc_no)!!, "60", "100")
                }
                in 40..60 -> {
                    barHr.setProgress(16.666666f)
                    tvDescHr.text = activity?.getString(R.string.rapid_test_hr_desc_one)
                }
                else -> if (cell.heartRate <= 75) {
                    barHr.setProgress(3f/6 * 100)
                    tvDescHr.text = activity?.getString(R.string.rapid_test_hr_desc_two)
                } else if (cell.heartRate > 100) {
                    barHr.setProgress(0f)
                    tvDescHr.text =  String.format(activity?.getString(R.string.rapid_test_desc_no)!!, "60", "100")
                } else {
                    barHr.setProgress(2 * 33.333332f + 16.666666f)
                    tvDescHr.text = activity?.getString(R.string.rapid_test_hr_desc_three)
                }
            }
        } else {
            layHr.visibility = View.GONE
        }

        // Oxygen bands are below 60 (out of range), 60 to 79, 80 to 89, 90 to 94, over 100 (out of
        // range), and 95 to 100 in the else branch. Both out-of-range cases show 95 to 100 as the
        // normal range. Example: 97 passes every earlier test and gives progress 87.5.
        if (cell.oxygen > 0) {
            tvDegreeOxygen.text = "%"
            tvOxygen.text = cell.oxygen.toString()
            barOxygen.setColors(oxygenColors)
            when {
                // Below 60 is out of range and shows the normal range hint.
                cell.oxygen < 60 -> {
                    barOxygen.setProgress(0f)
                    tvDescOxygen.text =  String.format(activity?.getString(R.string.rapid_test_desc_no)!!, "95", "100")
                }
                cell.oxygen in 60..79 -> {
                    barOxygen.setProgress(1f/8 * 100)
                    tvDescOxygen.text = activity?.getString(R.string.rapid_test_oxygen_desc_one)
                }
                cell.oxygen <= 89 -> {
                    barOxygen.setProgress(3f/8 * 100)
                    tvDescOxygen.text = activity?.getString(R.string.rapid_test_oxygen_desc_two)
                }
                cell.oxygen <= 94 -> {
                    barOxygen.setProgress(5f/8 * 100)
                    tvDescOxygen.text = activity?.getString(R.string.rapid_test_oxygen_desc_three)
                }
                cell.oxygen > 100 -> {
                    barOxygen.setProgress(0f)
                    tvDescOxygen.text =  String.format(activity?.getString(R.string.rapid_test_desc_no)!!, "95", "100")
                }
                else -> {
                    barOxygen.setProgress(7f/8 * 100)
                    tvDescOxygen.text = activity?.getString(R.string.rapid_test_oxygen_desc_four)
                }
            }
        } else {
            layOxygen.visibility = View.GONE
        }

        if (cell.hrv > 0) {
            tvDegreeHrv.text = "ms"
            tvHrv.text = cell.hrv.toString()
            //区分年龄
            val age = HeartRateZoneCalculator.getAge(
                    if (UserCacheManager.getInstance().userInfo.birthday != null
                            && !TextUtils.isEmpty(UserCacheManager.getInstance().userInfo.birthday))
                        UserCacheManager.getInstance().userInfo.birthday
                    else "19890101")
            //未按性别区分
            val gender = UserCacheManager.getInstance().userInfo.gender
            // The age comes from the cached user birthday. When the birthday is null or empty, a
            // fixed fallback birthday string is used instead. The resulting age and the HRV value
            // pick the level band.
            val level = hrvLevel(age, cell.hrv)
            barHrv.setColors(hrvColors)
            // Places the bar at the centre of the segment for the level: level 0 gives 16.67,
            // level 1 gives 50 and level 2 gives ≈ 83.33.
            barHrv.setProgress(16.666666f + level * 33.333332f)
            // Description numbering runs opposite to the level. Level 0 shows desc_three and level
            // 2 (the else branch) shows desc_one. Example: age 35 with hrv 20 gives level 0, so
            // progress is 16.67 with desc_three.
            when(level) {
                0 -> {
                    tvDescHrv.text = activity?.getString(R.string.rapid_test_hrv_desc_three)
                }
                1 -> {
                    tvDescHrv.text = activity?.getString(R.string.rapid_test_hrv_desc_two)
                }
                else -> {
                    tvDescHrv.text = activity?.getString(R.string.rapid_test_hrv_desc_one)
                }
            }
        } else {
            layHrv.visibility = View.GONE
        }
    }
}
