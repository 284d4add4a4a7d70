/*
 * Shows the start page for one sport type (outdoor run, ride, walk, indoor sport or rope jump)
 * inside a parent fragment, with a summary total, the last activity, status widgets for GPS, heart
 * rate and weather, a mode picker, an ad banner and a start button. The sport type comes from the
 * arguments written by newInstance and decides which LiveData streams observerLiveData subscribes
 * to, whether the map is set up, and which checks run before a start. A start tap passes a 1.5 s
 * lock, a user refresh through UserCacheManager, then type-specific GPS and permission, watch or
 * heart-rate checks, and ends in startSportActivity, which sends the mode values gathered by the
 * observers to SportActivity. The chosen summary period is stored per sport type and drives the
 * title text and the count-up animation of the total.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivitiesEntity
import app.activity.adapter.ActivitiesAdapter
import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy
import app.di.component.RunSportItemComponent
import app.di.MainComponentImpl
import viewmodel.factory.FragmentModule
import listener.MessageDialogListener
import app.permission.PermissionHelper
import permissiondesc.PermissionDescDialog
import app.di2.MainViewModelModule
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.UserCacheManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.entity.SumDataEntity
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.archmvvm.ui.warmup.WarmUpListActivity
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel
import com.zalvelio.sport.archmvvm.viewmodel.sub.RunSportViewModel
import com.zalvelio.sport.archmvvm.viewmodel.sub.SubAllSportDataViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.manager.SportTrainningModeParams
import com.zalvelio.sport.manager.route.RouteManager
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.ui.PersonInfoActivity
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.ui.sport.SportActivity
import com.zalvelio.sport.utils.AmapTypePrefs
import com.zalvelio.sport.utils.MemUtils
import com.zalvelio.sport.utils.SharedStringList
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.utils.VersionUtils
import com.zalvelio.sport.view.EasyPopup
import com.zalvelio.sport.view.StatusWidgetView
import com.zalvelio.sport.view.adbanner.BannerLayoutManager
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.skin.SkinManager
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.GpsStatusUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.utils.TypeFaceUtils
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_run_sport_item.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen

/**
 * Handles plain view taps through onClick and the status widgets' multi-click callbacks through
 * onClickView and onThreeClick.
 */
class RunSportItemFragment :BaseFragment(),View.OnClickListener, StatusWidgetView.MultiClickListener {

    /**
     * Not injected: initView builds it from RunSportItemComponent with the parent fragment's
     * module, so nothing may touch it before initView runs.
     */
    lateinit var viewModel: RunSportViewModel
    /**
     * Filled by component.inject(this) at the start of initView, together with mainViewModel.
     */
    @Inject
    lateinit var subViewModel: SubAllSportDataViewModel
    @Inject
    lateinit var mainViewModel : MainViewModel

    /**
     * Replaced in initView by the value from the arguments; the default only holds before that.
     */
    private var mSportType: Int = SportConstants.SPORT_TYPE_OUTDOOR_RUN

    /**
     * Built on the first mode pick and reused for every later pick; both popup builders store into
     * this one field.
     */
    internal var modePupup: EasyPopup? = null
    /**
     * Summary-period popup, built on the first tap on the summary title and then reused.
     */
    private var pushDownPupup: EasyPopup? = null
    /**
     * Non-null only during the 1.5 s after a start tap; together with isReadyStart it blocks
     * repeated starts.
     */
    private var enableJob : Job?= null
    /**
     * Set by the outdoor sport-count observer to (upper or single value, lower value, marathon
     * file path) for the chosen mode; stays null until that observer delivers, and
     * startSportActivity then falls back to (0, 0, "").
     */
    private var outdoorModeTriple : Triple<Int,Int,String>?= null
    private var unitStr: String = ""
    /**
     * GPS signal frames for the day skin; initStatusView picks this array or nightResId by the
     * current skin.
     */
    private val dayResId = intArrayOf(
        R.mipmap.ic_gps_gray0,
        R.mipmap.ic_gps_gray1,
        R.mipmap.ic_gps_gray2
    )
    private val nightResId = intArrayOf(
        R.mipmap.ic_gps_gray0_night,
        R.mipmap.ic_gps_gray1_night,
        R.mipmap.ic_gps_gray2_night
    )
    /**
     * Location permissions to request; filled on the first showLocationPermission call and reused,
     * so the size check stops duplicates.
     */
    private val mPermission = ArrayList<String>()
    /**
     * Indexed directly by the outdoor sport count, so entry order must match the count cases 0 to
     * 6 in observerLiveData.
     */
    private val modeTexts = arrayOf(LibApplication.getResString(R.string.free_mode),
        LibApplication.getResString(R.string.spm_mode), LibApplication.getResString(R.string.bpm_mode),
        LibApplication.getResString(R.string.pace_mode), LibApplication.getResString(R.string.time_mode),
        LibApplication.getResString(R.string.distance_mode),LibApplication.getResString(R.string.mara_mode))
    /**
     * Text views of the seven outdoor popup rows; index i here belongs to the row at index i of
     * popLinears.
     */
    private val popTexts = arrayListOf(R.id.tv_popup1, R.id.tv_popup2, R.id.tv_popup3, R.id.tv_popup4,
        R.id.tv_popup5, R.id.tv_popup6, R.id.tv_popup7)
    private val popLinears = arrayListOf(R.id.linear_mode1, R.id.linear_mode2, R.id.linear_mode3, R.id.linear_mode4,
        R.id.linear_mode5, R.id.linear_mode6, R.id.linear_mode7)

    /**
     * Labels for the indoor sub types; the label for a sub type is found through its position in
     * indoorSportTypes.
     */
    private val indoorModeTexts = arrayOf(LibApplication.getResString(R.string.indoor_sport),
        LibApplication.getResString(R.string.indoor_run))
    /**
     * Indoor popup text and row ids; position i selects indoorSportTypes[i] when tapped.
     */
    private val indoorPopTexts = arrayListOf(R.id.tv_popup1, R.id.tv_popup2)
    private val indoorPopLinears = arrayListOf(R.id.linear_mode1, R.id.linear_mode2)
    private val indoorSportTypes = arrayListOf(SportConstants.SPORT_TYPE_INDOOR_SPORT, SportConstants.SPORT_TYPE_INDOOR_RUN)


    /**
     * Labels for the rope modes; ropeSportTypes holds 0, 1 and 2, so a rope mode value equals its
     * index here.
     */
    private val ropeModeTexts = arrayOf(LibApplication.getResString(R.string.text_rope_free),
        LibApplication.getResString(R.string.text_count_down), LibApplication.getResString(R.string.text_count_down_num))
    private val ropePopTexts = arrayListOf(R.id.tv_popup1, R.id.tv_popup2, R.id.tv_popup3)
    private val ropePopLinears = arrayListOf(R.id.linear_mode1, R.id.linear_mode2, R.id.linear_mode3)
    private val ropeSportTypes = arrayListOf(0,1, 2)

    /**
     * Icon for the current-location marker; created only when needMap() is true, so it stays null
     * for indoor sport and rope jump.
     */
    private var animBitmapDescriptor: BitmapDescriptor? = null


    /**
     * The running count-up animation for the summary total, if any; setDistanceText and
     * cancelAnimator cancel and clear it.
     */
    private var scrollDistanceAnimator: ObjectAnimator? = null
    /**
     * Set once the first count-up animation finishes; after that totals are written straight to
     * the view without animating.
     */
    private var isAnimed: Boolean = false

    /**
     * Summary period, one of the ShowType constants 0 to 3; read from preferences in initView and
     * changed through the period popup.
     */
    private var dataShowType = 0

    /**
     * Start lock set on a start tap and cleared by enableJob after 1.5 s or in onDestroyView.
     */
    private var isReadyStart = false
    /**
     * Non-null while a GPS dialog from checkGps is open; each of its callbacks clears it so the
     * next checkGps can show a new one.
     */
    private var checkGpsDialog : MessageDialog?= null
    /**
     * Listener of the latest checkGps call; the open dialog's callbacks always report to this one.
     */
    private var checkGpsListener : MessageDialogListener?= null
    /**
     * The four period rows and their check icons; index 0 to 3 matches the ShowType constants and
     * dataShowType.
     */
    private val popLinearSub = arrayListOf(R.id.linearsub1, R.id.linearsub2, R.id.linearsub3,R.id.linearsub4)
    private val popIconsSub = arrayListOf(R.id.popup_selected_ic1, R.id.popup_selected_ic2, R.id.popup_selected_ic3,R.id.popup_selected_ic4)
    /**
     * The last value from getStepCountLive. A negative value means no reading and shows "--".
     * performStartSport treats zero or below as "no heart rate" for free indoor sport.
     */
    private var lastHrValue = 0


    /**
     * Sets up the page for mSportType, then configures the status widgets before attaching
     * observers so the first delivered values land on configured views.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EZLog.d("dbg sport 运动首页 子项fragment")
        // Injection must happen before the next line, which calls into subViewModel.
        val component = MainComponentImpl.builder().mainViewModelModule(MainViewModelModule(this)).build()
        component.inject(this)
        subViewModel?.initViewModel()
        // parentFragment!! means this fragment must be hosted as a child fragment, or it throws
        // here.
        viewModel = RunSportItemComponent.builder().setModule(FragmentModule(parentFragment!!)).build().runSportViewModel
        // arguments!! requires creation through newInstance; the fallback only applies when the
        // key is absent from a present bundle.
        mSportType = arguments!!.getInt(keySportType,RUN_OUT_DOOR)
        // Outdoor run, ride and walk count distance, so they get a mile or kilometre unit;
        // flatTypeValue 1 selects miles.
        val isMiUnit = mSportType ==  RUN_OUT_DOOR || mSportType == RUN_RIDE || mSportType == RUN_WALK
        if(isMiUnit){
            val userInfo = UserCacheManager.getInstance().userInfo
            unitStr = if(userInfo?.flatTypeValue == 1)"mi" else "km"
        } else if(mSportType == RUN_ROPE_JUMP){
            // Rope jump and indoor sport have no map and show a theme background image instead.
            iv_bg_sport.setImageResource(getColorResIdFromAttr(R.attr.bg_sport_type_rope))
        } else {
            iv_bg_sport.setImageResource(getColorResIdFromAttr(R.attr.bg_sport_type_indoor))
        }
        // Each sport type keeps its own stored period under the key from getDataShowKey; the
        // default 0 is the total.
        dataShowType = SPUtils.readSP(this.getDataShowKey(), 0)
        showSumTitleText()
        sbv_sport.setOnClickListener(this)
        tv_warm_up.setOnClickListener(this)
        tv_stretching.setOnClickListener(this)
        parent_free_data.setOnClickListener(this)
        tv_sum_title.setOnClickListener(this)
        parent_step_size.setOnClickListener(this)
        parent_last_sport_distance.setOnClickListener(this)
        // RUN_IN_DOOR is the indoor sport type; these two types show a duration or count, so the
        // background is removed and the number is larger.
        if(mSportType == RUN_IN_DOOR || mSportType == RUN_ROPE_JUMP){
            parent_free_data.setBackgroundResource(0)
            tv_sum_distance.textSizeDimen = R.dimen.dp48
        }
        // The mode row is shown only for the three types that have a mode picker; pickMode ignores
        // the others.
        if(mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN || mSportType == SportConstants.SPORT_TYPE_INDOOR_SPORT || mSportType == SportConstants.SPORT_TYPE_ROPE_JUMP){
            parent_mode.visibility = View.VISIBLE
        }else{
            parent_mode.visibility = View.INVISIBLE
        }
        parent_sport_mode.setOnClickListener(this)
        // Outdoor run, ride and walk show the map in place of the background image and its cover.
        if(needMap()){

            animBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_loc_curr)
            iv_bg_sport.visibility = View.GONE
            cover_bg_sport.visibility = View.GONE
            // The map view gets the create callback before its map object is configured; onResume,
            // onPause, onHiddenChanged and the destroy methods forward the later lifecycle steps.
            mapView.onCreate(savedInstanceState)
            mapView.map.uiSettings.isZoomControlsEnabled = false
            mapView.map.uiSettings.setLogoBottomMargin(160)//设置logo
            // The map style follows the skin: normal map for the day skin, night map otherwise.
            mapView.map.mapType = if(SkinManager.getInstance().isDaySkin())  AMap.MAP_TYPE_NORMAL else AMap.MAP_TYPE_NIGHT
        }else{
            iv_bg_sport.visibility = View.VISIBLE
            // Only rope jump also shows the cover over the background image.
            if(mSportType == SportConstants.SPORT_TYPE_ROPE_JUMP)cover_bg_sport.visibility = View.VISIBLE
        }
        initStatusView()
        observerLiveData()
        showMapNumber()
    }

    /**
     * Starts all status widgets in the off state with skin-matched GPS frames, and routes both
     * single taps on the parent rows and multi-clicks on the widgets to this fragment.
     */
    private fun initStatusView(){
        status_view_gps.setImageResIds(if(SkinManager.getInstance().isDaySkin()) dayResId else nightResId)
        status_view_gps.setStatus(false)
        status_view_hr.setStatus(false)
        status_view_gps.setOnMutiClickListener(this)
        status_view_weather.setOnMutiClickListener(this)
        status_view_hr.setOnMutiClickListener(this)
        parent_gps.setOnClickListener(this)
        parent_weather.setOnClickListener(this)
        parent_hr.setOnClickListener(this)
    }

    /**
     * Subscribes to the streams common to all types, then to the ones for mSportType, then to the
     * summary data and the status streams.
     */
    private fun observerLiveData(){
        // A true flag clears the background image; false restores the theme background, where ride
        // and walk fall to the outdoor image.
        viewModel.getOpenFlagLive().observe(this){
            if(it)iv_bg_sport.setImageResource(0)
            else {
                val resId = when{
                    mSportType == RUN_IN_DOOR ->  R.attr.bg_sport_type_indoor
                    mSportType == RUN_ROPE_JUMP-> R.attr.bg_sport_type_rope
                    else ->R.attr.bg_sport_type_outdoor
                }
                iv_bg_sport.setImageResource(getColorResIdFromAttr(resId))
            }
        }
        viewModel.getTrainingListLive().observe(this){
            loadAdList(it)
        }
        // This stream feeds the heart-rate widget. The value is kept in lastHrValue for
        // performStartSport; a negative value switches the widget to its second display mode and
        // off, while zero or more turns it on even though the text shows "--" for zero.
        viewModel.getStepCountLive().observe(this){
            lastHrValue = it ?: 0
            updateHrTextValue()
            if(it < 0){
                status_view_hr.setShowTextOrImage(2)
                status_view_hr.setStatus(false)
            }else{
                status_view_hr.setStatus(true)
            }
        }
        // Only a connected device of the 712 model shows the connected text; any other connected
        // device shows the same text as no connection.
        mainViewModel.getDeviceStatusLiveData().observe(this){
            val statusTxt = if(it.isConnect){
                if(WatchModelUtils.is712Model(it.device!!.type))R.string.run_status_device_connected else R.string.run_status_device_unconnect
            }else R.string.run_status_device_unconnect
            tv_rope_status.text = getString(statusTxt)
        }
        when (mSportType) {
            SportConstants.SPORT_TYPE_OUTDOOR_RUN -> {
                // The sport count is the outdoor training mode; 0 (free mode) hides the target
                // row, any other mode shows it with a tap that opens that mode's settings screen.
                viewModel.getSportCountLive().observe(this){ sportCount->
                    sportCount?.let {
                        if (it == 0){
                            parent_other.visibility = View.GONE
                        }else {
                            parent_other.visibility = View.VISIBLE
                        }

                        when (it) {
                            // Free mode carries no targets.
                            0 -> outdoorModeTriple = Triple(0,0,"")
                            1 -> {
                                // Step mode keeps a band of 5 around the stored cadence: the
                                // default 180 gives (185, 175, "") and shows 180.
                                val stepValue = SPUtils.readSP("SPEAK_TRANING_MODE_STEP",180)
                                outdoorModeTriple = Triple(stepValue+5,stepValue-5,"")
                                tv_target.text = stepValue.toString()
                                parent_other.setOnClickListener {
                                    FragmentLoaderActivity.show(activity,"FRAGMENT_HR_STEP_TRAINING_SPEAK",Bundle().run {
                                        putInt("type", 1)
                                        this
                                    })
                                }
                            }
                            2 -> {
                                // Heart-rate mode stores (high, low): the defaults give (150, 140,
                                // "") and the text 140~150.
                                val hrHigh = SPUtils.readSP("SPEAK_TRANING_MODE_HR_HIGH", 150)
                                val hrLow = SPUtils.readSP("SPEAK_TRANING_MODE_HR_LOW", 140)
                                outdoorModeTriple = Triple(hrHigh,hrLow,"")
                                tv_target.text = "${hrLow}~${hrHigh}"
                                parent_other.setOnClickListener {
                                    FragmentLoaderActivity.show(activity,"FRAGMENT_HR_STEP_TRAINING_SPEAK",Bundle().run {
                                        putInt("type", 0)
                                        this
                                    })
                                }
                            }
                            3 ->{
                                // Pace mode stores (high, low) raw values and shows them through
                                // SportFormatter.formatPace as low~high.
                                val paceHigh = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_HIGH", 390)
                                val paceLow = SPUtils.readSP("SPEAK_TRANING_MODE_PACE_LOW", 330)
                                outdoorModeTriple = Triple(paceHigh,paceLow,"")
                                tv_target.text = "${SportFormatter.formatPace(paceLow)}~${SportFormatter.formatPace(paceHigh)}"
                                parent_other.setOnClickListener {
                                    FragmentLoaderActivity.show(activity,"FRAGMENT_PACE_TRAINING_SPEAK")
                                }
                            }
                            4 ->{
                                // The stored value is divided by 60 with integer division for
                                // display: the default 3600 shows 60, and 3650 also shows 60.
                                val lsdValue = SPUtils.readSP("SPEAK_TRANING_MODE_LSD", 3600)
                                outdoorModeTriple = Triple(lsdValue,0,"")
                                tv_target.text = getString(R.string.min,lsdValue/60)
                                parent_other.setOnClickListener {
                                    FragmentLoaderActivity.show(activity,"FRAGMENT_TIME_TRAINING_SPEAK",Bundle().run {
                                        putInt("type", 0)
                                        this
                                    })
                                }
                            }
                            5-> {
                                // Distance mode stores one value, default 5000, and shows it
                                // through NumberUtils.formatKMKeepOneNumber with a km suffix.
                                val distanceValue = SPUtils.readSP("SPEAK_TRANING_MODE_DISTANCE", 5000)
                                outdoorModeTriple = Triple(distanceValue,0,"")
                                tv_target.text = NumberUtils.formatKMKeepOneNumber(distanceValue)+"km"
                                parent_other.setOnClickListener {
                                    FragmentLoaderActivity.show(activity,"FRAGMENT_TIME_TRAINING_SPEAK",Bundle().run {
                                        putInt("type", 1)
                                        this
                                    })
                                }
                            }
                            6 ->{
                                // Marathon mode takes its file name from preferences and looks for
                                // it under the text cache folder.
                                val marathonName = SPUtils.readSP("SPEAK_TRANING_MODE_MARATHON_NAME", getString(R.string.half_marathon))
                                val marathonPath = SPUtils.readSP("SPEAK_TRANING_MODE_MARATHON_FILEPATH", "default_marathon_half_new.txt")
                                val txtFullPath = ConstantValue.DIR_TXT_CACHES + File.separator + marathonPath
                                // The triple is replaced only when the file exists; otherwise the
                                // target text is blanked and the triple keeps whatever the
                                // previous mode left, and startSportActivity refuses to start mode
                                // 6 without the file.
                                if(FileUtil.existPathFile(txtFullPath)) {
                                    outdoorModeTriple = Triple(0,0,ConstantValue.DIR_TXT_CACHES + File.separator + marathonPath)
                                    tv_target.text = marathonName
                                }else{
                                    tv_target.text = ""
                                }
                                parent_other.setOnClickListener {
                                    FragmentLoaderActivity.show(activity,"FRAGMENT_MARATHON_VOICE_LIST")
                                }
                            }
                        }
                        // The count must be 0 to 6, the size of modeTexts; any other value throws
                        // here.
                        tv_sport_mode.text = modeTexts[it]
                    }
                    // Within this branch mSportType is always outdoor run, so the mode row ends up
                    // visible whenever a count arrives.
                    parent_sport_mode.visibility = if(mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN) View.VISIBLE else View.INVISIBLE
                    parent_free.visibility = View.VISIBLE
                }
                // A null entity hides the last-distance row, see showLastDistance.
                viewModel.getLastSportDataLive().observe(this){
                    showLastDistance(it)
                }
            }
            SportConstants.SPORT_TYPE_RIDE -> {
                parent_free.visibility = View.VISIBLE
                viewModel.getLastTrainingDataLive().observe(this){
                    showLastDistance(it)
                }
            }SportConstants.SPORT_TYPE_WALK -> {
                parent_free.visibility = View.VISIBLE
                viewModel.getLastMovementDataLive().observe(this){
                    showLastDistance(it)
                }
            }
            SportConstants.SPORT_TYPE_INDOOR_SPORT -> {
                parent_free.visibility = View.VISIBLE
                // A step length of 0 shows the prompt to set one; 75 shows the formatted text with
                // 75cm.
                viewModel.getUserInfoLive().observe(this){
                    tv_step_size.text = if(it.step == 0)getString(R.string.text_step_len_set) else
                        getString(R.string.text_step_len_format,it.step.toString()+"cm")
                }
                // The step-length row is shown only for indoor run, including when the value is
                // null.
                viewModel.getSportTypeLive().observe(this) {
                    if(it == null || it != SportConstants.SPORT_TYPE_INDOOR_RUN){
                        parent_step_size.visibility = View.INVISIBLE
                    }else{
                        parent_step_size.visibility = View.VISIBLE
                    }
                    EZLog.d("dbg IndoorSportMode:$it")
                    // The value must be one of the two indoor sub types: indexOf returns -1 for
                    // anything else, including null, and the array lookup then throws.
                    tv_sport_mode.text = indoorModeTexts[indoorSportTypes.indexOf(it)]
                }
                viewModel.getLastRunDataLive().observe(this){

                }
            }
            SportConstants.SPORT_TYPE_ROPE_JUMP -> {
                parent_free.visibility = View.VISIBLE
                parent_rope.visibility = View.VISIBLE
                parent_gps.visibility = View.GONE
                // Rope mode 0 is free mode; 1 and 2 are count-down modes with a target row that
                // opens the value screen with type 0 or 1.
                viewModel.getRopeModeLive().observe(this){

                    // Unlike the indoor case, an unknown or null mode falls back to index 0 and
                    // shows the first label.
                    tv_sport_mode.text = ropeModeTexts[ropeSportTypes.indexOf(it).coerceAtLeast(0)]
                    if(it == null || it != 0){
                        parent_other.visibility = View.VISIBLE
                    }else{
                        parent_other.visibility = View.GONE
                    }
                    if(it == 1) {
                        // Count-down time, default 300, shown as its raw stored number.
                        val countDownTTime = SPUtils.readSP("KEY_ROPE_TRANING_MODE_COUNT_DOWN_TIME", 300)
                        tv_target.text = countDownTTime.toString()
                        parent_other.setOnClickListener {
                            FragmentLoaderActivity.show(activity,"FRAGMENT_ROPE_MODE_VALUE",Bundle().run {
                                putInt("type", 0)
                                this
                            })
                        }
                    }else if(it == 2) {
                        // Count-down count, default 300, edited on the same screen with type 1.
                        val countDownTTime = SPUtils.readSP("KEY_ROPE_TRANING_MODE_COUNT_DOWN_NUM", 300)
                        tv_target.text = countDownTTime.toString()
                        parent_other.setOnClickListener {
                            FragmentLoaderActivity.show(activity,"FRAGMENT_ROPE_MODE_VALUE",Bundle().run {
                                putInt("type", 1)
                                this
                            })
                        }
                    }

                }
            }
        }
        // Null summaries are skipped; updateShowDataType later replaces this observer with an
        // identical one.
        subViewModel?.getSumData()?.observe(this){
            it?.let {
                EZLog.d("dbg 总跑量 initView ----")
                fillSumDataTmp(it)
            }
        }
        observerStatusViewLiveData()

    }

    /**
     * A null entity hides the row with INVISIBLE, so its space stays in the layout. totalMetres
     * must be non-null, or the !! throws. Miles are used only when user info exists with
     * flatTypeValue 1; a missing user falls to km.
     */
    private fun showLastDistance(entity: SportMovementEntity?){
        if (entity == null) {
            parent_last_sport_distance.visibility = View.INVISIBLE
        } else {
            val distance = entity.totalMetres!!
            val userInfo = UserCacheManager.getInstance().userInfo
            if(userInfo != null && userInfo.flatTypeValue == 1){
                val miStr = NumberUtils.getMiStr(distance)
                last_sport_distance.text = miStr+"mi"
            }else {
                val kmStr = NumberUtils.formatKeepTwoNumber(distance)
                last_sport_distance.text = kmStr + "km"
            }
            parent_last_sport_distance.visibility = View.VISIBLE
        }
    }
    /**
     * Picks the summary field for mSportType: distances are divided by 1000, so 12500 becomes
     * 12.5, while the rope count and indoor duration pass through unchanged. dataShowType appears
     * here only in the log lines.
     */
    private fun fillSumDataTmp(value: SumDataEntity) {
        val mRunDistance =  when {
            mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN -> {
                EZLog.d("dbg 总跑量 户外:"+value.outdoorDistance+",dataShowType:"+dataShowType)
                value.outdoorDistance / 1000f
            }
            mSportType == SportConstants.SPORT_TYPE_RIDE -> {
                EZLog.d("dbg 总跑量 骑行:"+value.rideDistance+",dataShowType:"+dataShowType)
                value.rideDistance / 1000f
            }
            mSportType == SportConstants.SPORT_TYPE_WALK -> {
                EZLog.d("dbg 总跑量 徒步:"+value.walkDistance+",dataShowType:"+dataShowType)
                value.walkDistance / 1000f
            }
            mSportType == SportConstants.SPORT_TYPE_ROPE_JUMP -> {
                EZLog.d("dbg 总跑量 跳绳:"+value.ropeJumpCount+",dataShowType:"+dataShowType)
                value.ropeJumpCount
            }
            else -> {
                EZLog.d("dbg 总跑量 其他:"+value.fitDuration+",dataShowType:"+dataShowType)
                value.fitDuration
            }
        }
        setDistanceText(mRunDistance.toFloat())
    }
    /**
     * Chooses the field by dataShowType (1 week, 2 month, 3 year, anything else total) for each
     * sport type; distances are divided by 1000 and rope counts and indoor durations pass through
     * unchanged, then the result goes to setDistanceText.
     */
    private fun fillSumData(value: Movement.MovementVolumeResponse) {
        val mRunDistance =  when {
            mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN -> {
                val aVal = when(dataShowType){
                    1->value.outdoorWeekly
                    2->value.outdoorMonthlyMetres
                    3->value.outdoorYearlyMetres
                    else->value.outdoorTotal
                }
                EZLog.d("dbg 总跑量 户外:"+aVal+",dataShowType:"+dataShowType)
                aVal.toFloat() / 1000f
            }
            mSportType == SportConstants.SPORT_TYPE_RIDE -> {
                val aVal = when(dataShowType){
                    1->value.outdoorRideWeeklyMetres
                    2->value.outdoorRideMonthlyMetres
                    3->value.outdoorRideYearlyMetres
                    else->value.outdoorRide
                }
                EZLog.d("dbg 总跑量 骑行:"+aVal+",dataShowType:"+dataShowType)
                aVal.toFloat() / 1000f
            }
            mSportType == SportConstants.SPORT_TYPE_WALK -> {
                     val aVal = when(dataShowType){
                        1->value.healthWalkWeeklyMetres

                        2->value.healthWalkMonthlyMetres

                        3->value.healthWalkYearlyMetres

                        else->value.outdoorWalk
                    }
                EZLog.d("dbg 总跑量 徒步:"+aVal+",dataShowType:"+dataShowType)
                aVal.toFloat() / 1000f
            }
            mSportType == SportConstants.SPORT_TYPE_ROPE_JUMP -> {
                val aVal = when(dataShowType){
                    1->value.ropeSkippingWeeklyTotalCnt
                    2->value.ropeSkippingMonthlyTotalCnt
                    3->value.ropeSkippingYearlyTotalCnt
                    else->value.ropeSkippingTotalCnt
                }
                EZLog.d("dbg 总跑量 跳绳:"+aVal+",dataShowType:"+dataShowType)
                aVal
            }
            else -> {
                val aVal = when(dataShowType){
                    1->value.indoorWeekly
                    2->value.indoorMonthlyDuration
                    3->value.indoorYearlyDuration
                    else->value.indoorTotal
                }
                EZLog.d("dbg 总跑量 其他:"+aVal+",dataShowType:"+dataShowType)
                aVal
            }
        }
        setDistanceText(mRunDistance.toFloat())
    }

    /**
     * Connects the location, status-code and weather-text streams to the status widgets and the
     * map.
     */
    private fun observerStatusViewLiveData() {

        EZLog.d("RunSportItemFragment observerStatusViewLiveData mSportType : ${mSportType} ....... loc:${viewModel.getLocationLive().value}")
        //观察gps
        viewModel.getLocationLive().observe(this) {
            // A non-null location updates the signal bars, the accuracy text and the map marker;
            // the line after this block then sets the GPS widget from the null check, so a null
            // location turns it off.
            it?.let {
                gps_sign_view.setSign(it.accuracyIndex)
                tv_sign_value.text = it.accuracy.toString()
                status_view_gps.setStatus(true)
                updateMapLocationAmap(it.latLng, it.bearing)
            }
            status_view_gps.setStatus(it != null)
        }
        // Code 1 starts the GPS frame animation and code 2 the heart-rate animation; other codes
        // do nothing here.
        viewModel.getSportTypeCodeLive().observe(this) {
            if (it == 1) {
                status_view_gps.startFrameLoop()
            } else if (it == 2) {
                status_view_hr.startAnimMode(0)
            }
        }

        viewModel.getStatusTextLive().observe(this) {
            tv_status_weather.text = it
        }
    }

    /**
     * A positive lastHrValue shows the number in the heart-rate red; zero or below shows "--" in
     * the theme gray.
     */
    private fun updateHrTextValue(){
        val txtInt = lastHrValue

        val hrColor = if(txtInt > 0){
            tv_value_hr.setText(txtInt.toString())
            resources.getColor(R.color.red_hr)
        }else{
            tv_value_hr.setText("--")
            getColorFromAttr(R.attr.ezon_text_gray)
        }
        tv_value_hr.setTextColor(hrColor)
    }

    /**
     * The marker is anchored at its centre so the bearing rotates it in place; the result is null
     * when the map view or map is missing.
     */
    private fun addMarker(latLng: LatLng, bearing: Float, bitmapDescriptor: BitmapDescriptor?): Marker? {
        return mapView?.map?.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .rotateAngle(bearing)
                .anchor(0.5f, 0.5f)
        )
    }

    /**
     * Moves the single position marker to the new location and then brings the camera there.
     */
    private fun updateMapLocationAmap(latlng: LatLng,rotate:Float){

        EZLog.d("RunSportItemFragment observerStatusViewLiveData mSportType : ${mSportType} ....... loc:${viewModel.getLocationLive().value}")
        val view = mapView
        if (view != null && view.map != null) {
            // The new marker is added before the old one is removed, so the map never goes without
            // a marker in between; endMarker always holds the latest one.
            val marker = addMarker(latlng, rotate, animBitmapDescriptor)
            endMarker?.remove()
            endMarker = marker
            // Each update starts its own coroutine: after 1 s the camera zooms to level 18 on the
            // point over 800 ms. lifecycleScope cancels pending ones when the fragment is
            // destroyed, and the map is read again because the view may be gone by then.
            lifecycleScope.launch {
                delay(1000)
                mapView?.map?.run {
                    animateCamera(
                        CameraUpdateFactory.newLatLngZoom(latlng, 18f),
                        800,
                        null
                    )
                }
            }
        }
    }

    /**
     * The marker currently on the map, replaced on every location update.
     */
    private var endMarker :Marker ?= null

    /**
     * Requests location permission with an explanation dialog, then routes to a
     * background-location request, the sport, or the GPS settings dialog.
     */
    private fun showLocationPermission(){
        // Fine and coarse location always, plus background location on Android 10 or later.
        if(mPermission.size == 0){
            mPermission.add(Manifest.permission.ACCESS_FINE_LOCATION)
            mPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (VersionUtils.isAndroid10OrLater()) {
                mPermission.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }
        // The description dialog stays up while the system request runs and is dismissed first in
        // the result callback.
        PermissionDescDialog.show(context,getString(R.string.permission_desc_title),getString(R.string.open_gps_tip_Q))
        PermissionHelper.forFragment(this)
            .buildRequest(mPermission)
            .request { allGranted, _, _ ->
                PermissionDescDialog.dismiss()
                // After a full grant: on Android 11 or later with location services on but
                // background location off, background location is requested on its own; otherwise
                // the sport starts if GPS is on, or the settings dialog opens.
                if (allGranted) {

                    if(GpsStatusUtils.isEnable(context)  && !GpsStatusUtils.isBackLocationEnable(context) && VersionUtils.isAndroid11OrLater()){
                        MainScope().launch {
                            showBackLocationPermissionT()
                        }
                    } else if(GpsStatusUtils.isGpsLocationTurnOn(context)){
                        gotoSport()
                    }else{
                        showGpsSettings()
                    }
                } else showToast("请授予定位权限后重试")
            }
    }


    /**
     * On Android 11 or later this only opens the app's system details page and does not go on to
     * the sport; below that it continues by GPS state.
     */
    internal fun showBackLocationPermission(){
        EZLog.d("dbg showBackLocationPermission")

        if (VersionUtils.isAndroid11OrLater()) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The details page opened is the one for this package name.
            val uri = Uri.fromParts("package", "com.zalvelio.sport", null)
            intent.data = uri
            context?.startActivity(intent)

        }else {
            if (GpsStatusUtils.isGpsLocationTurnOn(context)) {
                gotoSport()
            } else {
                showGpsSettings()
            }
        }
    }

    /**
     * Requests background location alone on Android 11 or later; the result is only logged, and
     * the next step depends solely on whether GPS is on.
     */
    private fun showBackLocationPermissionT(){
        EZLog.d("dbg showBackLocationPermission")

        if (VersionUtils.isAndroid11OrLater()) {
            PermissionDescDialog.show(context,getString(R.string.permission_desc_title),getString(R.string.open_gps_tip_background))
            val permissions = ArrayList<String>()
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

            PermissionHelper.forFragment(this)
                .buildRequest(permissions)
                .request { allGranted, _, _ ->

                    EZLog.d("dbg showBackLocationPermission allGranted:$allGranted")
                    PermissionDescDialog.dismiss()

                    // Runs whether or not background location was granted.
                    if(GpsStatusUtils.isGpsLocationTurnOn(context)){
                        gotoSport()
                    }else{
                        showGpsSettings()
                    }
                }
        }else {
            if (GpsStatusUtils.isGpsLocationTurnOn(context)) {
                gotoSport()
            } else {
                showGpsSettings()
            }
        }
    }

    /**
     * Cancel only shows a toast and Enter opens the system location settings; neither path starts
     * the sport.
     */
    private fun showGpsSettings(){
        val dialog = MessageDialog(context)
        dialog.setTitle(getString(R.string.open_gps_settings))
        dialog.setText(getString(R.string.open_gps_settings_tip))
        dialog.setListener(object: MessageDialogListener {
            override fun onCancel() {
                showToast(getString(R.string.please_location_fail))
            }
            override fun onEnter() {
                GpsStatusUtils.showGpsSetting(activity)
            }
        })
        dialog.show()

    }

    /**
     * Either shows a GPS dialog or calls the listener's onEnter. Background location missing on
     * Android 11 or later gives one dialog, location services off gives another, and otherwise the
     * listener proceeds at once.
     */
    private fun checkGps(listener : MessageDialogListener?){
        // Saved before the showing check, so a repeated call while the dialog is open makes its
        // callbacks report to the newest listener.
        checkGpsListener = listener

        // Only one GPS dialog is shown at a time.
        if(checkGpsDialog?.isShowing == true)return

        if(GpsStatusUtils.isEnable(context)  && !GpsStatusUtils.isBackLocationEnable(context) && VersionUtils.isAndroid11OrLater()){

            checkGpsDialog = MessageDialog(context)
            checkGpsDialog?.setTitle(getString(R.string.open_gps))
                checkGpsDialog?.setText(getString(R.string.open_gps_tip_background))

            checkGpsDialog?.setListener(object: MessageDialogListener {
                // Cancel still starts the sport if GPS is on, after the listener's onCancel has
                // shown its toast.
                override fun onCancel() {
                    checkGpsDialog = null
                    checkGpsListener?.onCancel()
                    if (GpsStatusUtils.isGpsLocationTurnOn(context)) {
                        gotoSport()
                    }
                }
                override fun onEnter() {
                    // Enter leads to showBackLocationPermission, which on Android 11 or later
                    // opens the app settings page.
                    checkGpsDialog = null
                    showBackLocationPermission()
                }
            })
            checkGpsDialog?.show()
        }else if(  !GpsStatusUtils.isEnable(context)){
            checkGpsDialog = MessageDialog(context)
            checkGpsDialog?.setTitle(getString(R.string.open_gps))
            // Android 11 or later gets the same tip text that showLocationPermission shows.
            checkGpsDialog?.setText(getString(if (VersionUtils.isAndroid11OrLater()) R.string.open_gps_tip_Q else R.string.open_gps_tip))

            checkGpsDialog?.setListener(object: MessageDialogListener {
                override fun onCancel() {
                    checkGpsDialog = null
                    checkGpsListener?.onCancel()
                }
                override fun onEnter() {
                    checkGpsDialog = null
                    showLocationPermission()
                }
            })
            checkGpsDialog?.show()
        }else{
            // Everything needed is on, so the listener decides what follows; performStartSport's
            // listener starts the sport.
            checkGpsListener?.onEnter()

        }
    }

    /**
     * Every successful start path ends here.
     */
    private fun gotoSport(){
        startSportActivity()
    }


    /**
     * The auto-scroll coroutine for the ad banner, if one is running.
     */
    private var job : Job ?= null
    /**
     * The banner loop runs only while this is true; loadAdList sets it for more than one ad and
     * clears it for none.
     */
    private var autoScrollBanner = false
    /**
     * Stops the banner loop; onPause calls it and startBannerJob calls it first so only one loop
     * exists.
     */
    private fun cancelBannerJob(){
        job?.cancel()
        job = null
    }

    /**
     * Every 5 s, for as long as autoScrollBanner stays true, scrolls the banner one position
     * forward; the loop lives in lifecycleScope.
     */
    private fun startBannerJob(rvActivities: RecyclerView){
        cancelBannerJob()
        job = lifecycleScope.launch {
            while (autoScrollBanner){
                delay(5000)
                withMainContext{
                    // The layout manager must be a BannerLayoutManager or the cast throws; with
                    // position 3 first visible, the banner scrolls to 4.
                    val firstIncompleteVisibleItemPosition = (rvActivities.layoutManager as BannerLayoutManager).findFirstVisibleItemPosition()+1
                    rvActivities.smoothScrollToPosition(firstIncompleteVisibleItemPosition)
                }
            }
        }
        job?.start()
    }

    /**
     * Shows the ad banner for a non-empty list and hides the section for an empty one; a new list
     * replaces the adapter and layout manager.
     */
    private fun loadAdList(urlList: List<ActivitiesEntity>) {
        if(urlList.isNotEmpty()) {
            // The old loop is stopped before the adapter is replaced under it.
            cancelBannerJob()
            parentRecommend.visibility = View.VISIBLE
            val manager = BannerLayoutManager(requireContext(), RecyclerView.HORIZONTAL,false)
            val adapter = ActivitiesAdapter( requireContext(),urlList,false)
            adRecyclerView.adapter = adapter
            adRecyclerView.layoutManager = manager
            // A tap opens the ad's url with its title and description through RouteManager.
            adapter.setOnItemClickListener { position ->
                val entity = urlList[position]
                RouteManager.Instance.startUrl(requireContext(), entity.url, entity.title, entity.description)
            }

            // With one ad there is no paging, indicator or auto scroll.
            if (urlList.size > 1) {
                adIndicator.visibility = View.VISIBLE
                PagerSnapHelper().run {
                    // attachToRecyclerView throws IllegalStateException when a fling listener is
                    // already set, so it is cleared first to allow a new list; scroll listeners
                    // are cleared so indicator listeners do not pile up.
                    adRecyclerView.onFlingListener = null
                    adRecyclerView.clearOnScrollListeners()
                    this.attachToRecyclerView(adRecyclerView)
                }
                adIndicator.number = urlList.size
                adRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // keep the indicator in step with the banner page that came to rest
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The modulo maps any position onto the ads: position 7 with 3 ads
                            // gives indicator 1.
                            adIndicator.position = manager.findFirstVisibleItemPosition() % urlList.size
                        }
                    }
                })
                // The flag must be set before the loop starts, or the loop ends at once.
                autoScrollBanner = true
                startBannerJob(adRecyclerView)
            }else{
                adIndicator.visibility = View.GONE
            }
        }else{
            // No ads: the loop is stopped and the section hidden.
            autoScrollBanner = false
            cancelBannerJob()
            parentRecommend.visibility = View.GONE
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_run_sport_item
    }

    /**
     * Routes taps by view identity; anything not matched falls to the status rows at the end.
     */
    override fun onClick(v: View) {
        if(v == tv_warm_up){
            WarmUpListActivity.show(requireActivity())
        } else if(v == tv_stretching){
            WarmUpListActivity.show(requireActivity(),"STRETCHING")
        } else if(v == parent_sport_mode){
            pickMode()
        } else if(v == tv_sum_title){
            pickShowDataType()
        } else if(v == parent_step_size){
            PersonInfoActivity.startWithUpdateItem(requireActivity(),1)
        } else if(v == parent_free_data){
            EZLog.d("dbg-- click parent_free_data")
            // Tapping the free-data area passes this fragment's sport type to setCurrentPage on
            // the view model.
            viewModel.setCurrentPage(mSportType)
        } else if(v == parent_last_sport_distance){
            // Indoor sport and rope jump use the last run data; nothing opens when the value is
            // null.
            val entity = when {
                mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN -> viewModel.getLastSportDataLive().value
                mSportType == SportConstants.SPORT_TYPE_RIDE -> viewModel.getLastTrainingDataLive().value
                mSportType == SportConstants.SPORT_TYPE_WALK -> viewModel.getLastMovementDataLive().value
                else -> viewModel.getLastRunDataLive().value
            }
            entity?.let {
                SportDetailBaseActivity.show(requireActivity(), entity)
            }

        } else if(v == sbv_sport) {
            // A second tap within 1.5 s of the last one is ignored.
            if(isReadyStart || enableJob != null){
                return
            }
            // The flag is written under the class lock.
            synchronized(RunSportItemFragment::class.java){
                isReadyStart = true

            }
            // launchGlobal is not tied to this fragment's lifecycle, which is why onDestroyView
            // cancels this job and clears the flag itself.
            enableJob = launchGlobal {
                delay(1500)
                isReadyStart = false
                enableJob = null
            }
            clickStartSport()
        } else{
            // Taps on the GPS, weather and heart-rate rows act like a single click on their
            // widget; any other view returns.
            val statusView = when(v){
                parent_gps->status_view_gps
                parent_weather->status_view_weather
                parent_hr->status_view_hr
                else -> return
            }
            onClickView(statusView)
        }

    }

    /**
     * Refreshes the user first: onReadyInit shows loading, onInit starts the checks only on
     * success, and onInitDone hides loading.
     */
    private fun clickStartSport(){
        UserCacheManager.getInstance().initUser(object: UserCacheManager.InitCallback {
            override fun onInitDone() {
                hideLoading()
            }

            override fun onInit(isSuccess: Boolean) {
                if(isSuccess){
                    performStartSport()
                }else{
                    showToast(R.string.url_data_tip)
                }
            }

            override fun onReadyInit() {
                showLoading(getString(R.string.url_data))
            }
        })
    }

    /**
     * Runs the checks for each type: GPS for outdoor run, walk and ride; a connected 712 watch for
     * rope jump; for indoor types the rule below.
     */
    private fun performStartSport(){
        if(mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN || mSportType == SportConstants.SPORT_TYPE_WALK || mSportType == SportConstants.SPORT_TYPE_RIDE){
            checkGps(object : MessageDialogListener{
                override fun onCancel() {
                    // With GPS on, the failure is the background permission; otherwise outdoor run
                    // has its own text and walk shares the ride text.
                    showToast(
                        if(GpsStatusUtils.isGpsLocationTurnOn(context))R.string.permission_desc_back_location
                        else if(mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN)R.string.pls_open_gps_run else R.string.pls_open_gps_ride
                    )
                }
                override fun onEnter() {
                    gotoSport()
                }
            })
        }
        else if (mSportType == SportConstants.SPORT_TYPE_ROPE_JUMP) {
            // Rope jump needs a connected device of the 712 model.
            val device = BleManagerProxy.getInstance().getConnectedDevice()
            if (WatchModelUtils.is712Device(device) && BleManagerProxy.getInstance().isConnected()) {
                showLoadingCanotCancel()
                // The loading view cannot be cancelled while the watch answers; error code 0 means
                // the watch accepted and the sport starts.
                BluetoothLERequestProxy.setRopeSportControl(true) { errCode, msg ->
                    hideLoadingForce()
                    if (errCode == 0) {
                        gotoSport()
                    } else {
                        showToast(R.string.text_jump_control_device_fail)
                    }
                }
            } else {
                showToast(R.string.text_jump_connect_device)
            }

        } else {
            // Free indoor sport needs a BLE connection and a positive heart-rate value. Indoor
            // run starts without either.
            if (mSportType == SportConstants.SPORT_TYPE_INDOOR_SPORT && viewModel.getSportType() == SportConstants.SPORT_TYPE_INDOOR_SPORT
                && (!BleManagerProxy.getInstance().isConnected()
                || lastHrValue <= 0)) {
                showToast(getString(R.string.text_bpm_tip))
            } else gotoSport()
        }

    }


    /**
     * Builds the SportActivity intent for mSportType with the mode parameters and starts it from
     * the host activity.
     */
    private fun startSportActivity(){
        val intent = Intent(context,SportActivity::class.java)
        // Indoor sport replaces this value below with its sub type.
        intent.putExtra("SPORT_TYPE_KEY",mSportType)
        if(mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN){
            val triple = outdoorModeTriple?:Triple(0,0,"")
            // Carries the sport count, the two triple values, 0 and the marathon path; the null
            // fallback means free-mode values.
            val sportTrainningModeParams = SportTrainningModeParams(viewModel.getSportCount(),triple.first,triple.second,0,triple.third)
            // Marathon mode needs its file to exist; otherwise only a toast is shown and no
            // activity starts.
            if(viewModel.getSportCount() == 6 && !FileUtil.existPathFile(triple.third)){
                showToast(getString(R.string.text_chose_mara_mode))
                return
            }
            intent.putExtra("SPORT_SPEAK_MODE_TYPE_KEY",sportTrainningModeParams as Parcelable)
        }else if(mSportType == SportConstants.SPORT_TYPE_INDOOR_SPORT){
            // The sub type from the view model, indoor sport or indoor run, replaces the type sent
            // to SportActivity.
            val sportType = viewModel.getSportType()
            val sportTrainningModeParams = SportTrainningModeParams(0)
            intent.putExtra("SPORT_SPEAK_MODE_TYPE_KEY",sportTrainningModeParams as Parcelable)
            intent.putExtra("SPORT_TYPE_KEY",sportType)
        }else if(mSportType == SportConstants.SPORT_TYPE_ROPE_JUMP){
            val sportTrainningModeParams = SportTrainningModeParams(0)
            intent.putExtra("SPORT_SPEAK_MODE_TYPE_KEY",sportTrainningModeParams as Parcelable)
            intent.putExtra("SPORT_TYPE_KEY",mSportType)
        }
        // Started from the host activity with request code 888, so the result goes to that
        // activity.
        requireActivity().startActivityForResult(intent, SPORT_REQUEST)
        MemUtils(requireContext()).getMemoryUsage()
        // Reports to the view model that a sport has been opened.
        viewModel.setSportOpen(true)
        // Must follow the start call to set the fade transition for it.
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Opens the mode popup for types that have modes; ride and walk do nothing.
     */
    private fun pickMode() {
        when {
            mSportType == SportConstants.SPORT_TYPE_OUTDOOR_RUN -> pickOutdoorMode()
            mSportType == SportConstants.SPORT_TYPE_INDOOR_SPORT -> pickIndoorMode()
            mSportType == SportConstants.SPORT_TYPE_ROPE_JUMP -> pickRopeMode()
        }

    }

    /**
     * Builds the mode popup once and shows it below the mode row. The popup is built only while
     * modePupup is null, so the initIndex and updateTask captured are those of the first call. A
     * row tap recolours the rows, dismisses the popup and passes the row index to updateTask.
     */
    private fun pickRopePopModeImpl(
        resId: Int,
        subItemViewList: List<Int>,
        subViewIds: List<Int>,
        initIndex: Int,
        updateTask : (value:Int)->Unit
    ) {
        // Every later call skips this and only shows the cached popup.
        if (modePupup == null) {
            modePupup = EasyPopup.create().setContentView(context, resId).setWidth(-1)
                .setOnViewListener { view, _ ->
                    updatePopupSubViewStatus(view, subViewIds, initIndex.coerceAtLeast(0))
                    subItemViewList.indices.forEach { index ->
                        val linear: View = view.findViewById(subItemViewList[index])
                        // The selected index is applied only after recolouring and dismissal,
                        // through the callDone step.
                        linear.setOnClickListener {
                            updatePopupSubViewStatus(view, subViewIds, index) {
                                modePupup?.dismiss()
                                updateTask(index)
                            }
                        }
                    }
                }.setOnDismissListener {
                    // The arrow turns back down on any dismissal, including taps outside the
                    // popup.
                    val modeArrow = requireView().findViewById<ImageView>(R.id.iv_mode_arrow)
                    modeArrow.setImageResource(R.mipmap.ic_down_circle)
                }
                .apply()
        }
        val popup = modePupup
        popup?.let {
            // The arrow points up while the popup is open.
            val modeArrow = requireView().findViewById<ImageView>(R.id.iv_mode_arrow)
            modeArrow.setImageResource(R.mipmap.ic_up_circle)
            it.showAtAnchorView(parent_sport_mode, 2, 0, 0, 0)
        }
    }

    /**
     * A mode not found among ropeSportTypes gives -1, which the builder raises to 0.
     */
    private fun pickRopeMode() {
        pickRopePopModeImpl(R.layout.layout_popup_mode_rope,
            ropePopLinears,
            ropePopTexts,
            ropeSportTypes.indexOf(viewModel.getRopeMode())) {
            viewModel.setRopeMode(ropeSportTypes[it])
        }
    }

    /**
     * initIndex 0 highlights the first row when the popup is built; the tapped index is the sport
     * count itself, 0 to 6.
     */
    private fun pickOutdoorMode() {
        pickPopModeImpl(R.layout.layout_popup_mode,
            popLinears,
            popTexts,
            0) {
            viewModel.setSportCount(it)
        }
    }

    /**
     * The tapped index is turned back into an indoor sub type through indoorSportTypes.
     */
    private fun pickIndoorMode() {
        pickPopModeImpl(R.layout.layout_popup_mode_indoor,
            indoorPopLinears,
            indoorPopTexts,
            indoorSportTypes.indexOf(viewModel.getSportType())) {
            viewModel.setSportType(indoorSportTypes[it])
        }
    }

    /**
     * Same construction as pickRopePopModeImpl and stored in the same modePupup field; since
     * mSportType never changes, a fragment only ever builds one kind of mode popup.
     */
    private fun pickPopModeImpl(
        resId: Int,
        subItemViewList: List<Int>,
        subViewIds: List<Int>,
        initIndex: Int,
        updateTask : (value:Int)->Unit
    ) {
        // Every later call only shows the cached popup with its first listeners.
        if (modePupup == null) {
            modePupup = EasyPopup.create().setContentView(context, resId).setWidth(-1)
                .setOnViewListener { view, _ ->
                    updatePopupSubViewStatus(view, subViewIds, initIndex.coerceAtLeast(0))
                    subItemViewList.indices.forEach { index ->
                        val linear: View = view.findViewById(subItemViewList[index])
                        linear.setOnClickListener {
                            updatePopupSubViewStatus(view, subViewIds, index) {
                                modePupup?.dismiss()
                                updateTask(index)
                            }
                        }
                    }
                }.setOnDismissListener {
                    val modeArrow = requireView().findViewById<ImageView>(R.id.iv_mode_arrow)
                    modeArrow.setImageResource(R.mipmap.ic_down_circle)
                }
                .apply()
        }
        val popup = modePupup
        popup?.let {
            val modeArrow = requireView().findViewById<ImageView>(R.id.iv_mode_arrow)
            modeArrow.setImageResource(R.mipmap.ic_up_circle)
            it.showAtAnchorView(parent_sport_mode, 2, 0, 0, 0)
        }
    }

    /**
     * Makes every text bold and colours the one at position with the run colour and the rest gray;
     * when callDone is given, turns the arrow down and then runs it.
     */
    private fun updatePopupSubViewStatus(parentView: View,subViewIds: List<Int>, position :Int,callDone:(()->Unit)?=null){
        subViewIds.indices.forEach { index ->
            val linear: TextView = parentView.findViewById(subViewIds[index])
            linear.typeface = Typeface.DEFAULT_BOLD
            linear.textColorResource = getColorResIdFromAttr(if(index == position)R.attr.sport_color_run else R.attr.ezon_text_gray)
        }
        callDone?.run {
            val modeArrow = requireView().findViewById<ImageView>(R.id.iv_mode_arrow)
            modeArrow.setImageResource(R.mipmap.ic_down_circle)
            this()
        }
    }

    /**
     * The map is used for every type except indoor sport and rope jump.
     */
    private fun needMap()= mSportType != SportConstants.SPORT_TYPE_INDOOR_SPORT && mSportType != SportConstants.SPORT_TYPE_ROPE_JUMP

    /**
     * Restarts the banner and resumes the map after returning to this page.
     */
    override fun onResume() {
        super.onResume()
        var adapter = adRecyclerView.adapter
        // autoScrollBanner is still true from loadAdList when more than one ad was loaded.
        if((adapter?.itemCount ?: 0) > 1){
            startBannerJob(adRecyclerView)
        }

        EZLog.d("RunSportItemFragment ....... : onResume  isHidden :${isHidden}   parentFragment?.isHidden：${parentFragment?.isHidden}")
        // The map resumes only when a parent fragment exists and is not hidden; onHiddenChanged
        // covers it being shown later.
        if (mSportType != SportConstants.SPORT_TYPE_INDOOR_SPORT) {
            parentFragment?.isHidden?.let {
                if (!it) mapView?.onResume()
            }
        }
    }

    /**
     * Forwards destroy to the map for every type but indoor sport.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(mSportType != SportConstants.SPORT_TYPE_INDOOR_SPORT) {
            EZLog.d("RunSportItemFragment ....... : onDestroy  isHidden :${isHidden}" )
            mapView?.onDestroy()
        }
    }

    /**
     * One preferences key per sport type, so each tab remembers its own summary period.
     */
    private fun getDataShowKey(): String{
        return when(mSportType){
            RUN_OUT_DOOR ->"RUN_OUT_DOOR_DataShowKey"
            RUN_RIDE ->"RUN_RIDE_DataShowKey"
            RUN_IN_DOOR ->"RUN_IN_DOOR_DataShowKey"
            RUN_WALK ->"RUN_WALK_DataShowKey"
            RUN_ROPE_JUMP ->"RUN_ROPE_JUMP_DataShowKey"
            else ->""
        }
    }

    /**
     * Builds the summary title from the type's label and the period: outdoor run and walk share a
     * label, indoor shows duration and rope a count; dataShowType 1 wraps the label in the week
     * text.
     */
    private fun showSumTitleText(){
        val dis = when {
            mSportType == RUN_OUT_DOOR || mSportType == RUN_WALK -> getString(R.string.run_volume)
            mSportType == RUN_RIDE -> getString(R.string.ride_volume)
            mSportType == RUN_IN_DOOR -> getString(R.string.text_duration)
            mSportType == RUN_ROPE_JUMP -> getString(R.string.text_count_rope)
            else -> ""
        }
        // Any value outside 1 to 3 shows the total text.
        tv_sum_title.text = when(dataShowType){
            ShowTypeWeek->getString(R.string.week_text,dis)
            ShowTypeMonth->getString(R.string.month_text,dis)
            ShowTypeYear -> getString(R.string.year_text,dis)
            else->getString(R.string.total_text,dis)
        }
    }



    /**
     * Offers rope count-down counts from the shared list, filled once with three numbers and a
     * fourth entry for a custom value.
     */
    internal fun showPickView() {
        if(SharedStringList.items.size == 0){
            SharedStringList.items.add("100")
            SharedStringList.items.add("200")
            SharedStringList.items.add("500")
            SharedStringList.items.add("自定义")
        }
        // Index 3, the fourth entry, opens the value screen with type 1 in place of saving a
        // number.
        val pvOptions = OptionsPickerBuilder(context) { options1, option2, options3, v ->
            if(options1>2){
                val bundle = Bundle()
                bundle.putInt("type",1)
                FragmentLoaderActivity.show(activity,"FRAGMENT_ROPE_MODE_VALUE",bundle)
            }else {
                // The first three entries are numeric and saved as the count-down count; the
                // posted event tells the view model channel to refresh the rope mode data.
                SPUtils.saveSP("KEY_ROPE_TRANING_MODE_COUNT_DOWN_NUM", SharedStringList.items[options1].toInt())
                LiveDataEventBus.instance.getDefaultChannel("RunSportViewModelEventChannel").post(
                    LiveDataEventData("EVENT_BUS_KEY_ROPE_TRAINING_REFRESH"))
            }
        }.build<String>()
        pvOptions.setPicker(SharedStringList.items)
        pvOptions.show()
    }


    /**
     * Opens the summary-period popup below the title; rope jump and any unmatched type use the
     * outdoor layout.
     */
    private fun pickShowDataType() {
        val layoutId = when {
            mSportType ==  RUN_OUT_DOOR-> R.layout.layout_popup_pushdown_out_door
            mSportType ==  RUN_RIDE-> R.layout.layout_popup_pushdown_ride
            mSportType == RUN_IN_DOOR-> R.layout.layout_popup_pushdown_in_door
            mSportType == RUN_WALK-> R.layout.layout_popup_pushdown_walk
            else -> R.layout.layout_popup_pushdown_out_door
        }
        // Built once; its row taps go to updatePopupSubStatus.
        if (pushDownPupup == null) {
            pushDownPupup = EasyPopup.create().setContentView(context, layoutId)
                .setFocusAndOutsideEnable(true)
                .setOnViewListener { view, _ ->
                    popLinearSub.indices.forEach { index ->
                        val linear: View = view.findViewById(popLinearSub[index])
                        linear.setOnClickListener {
                            updatePopupSubStatus(view, index)
                        }
                    }
                }
                .apply()
        }
        val popup = pushDownPupup
        popup?.let {
            val popRoot = it.contentView

            // Marks the current period before showing; this goes through updatePopupSubStatus, so
            // it also saves the current value again, re-attaches the summary observer and calls
            // dismiss before showAtAnchorView opens the popup.
            updatePopupSubStatus(popRoot, dataShowType)
            popup.showAtAnchorView(tv_sum_title, 2, 0, 0, 0)
        }

    }

    /**
     * Shows the check icon only on the row at position, applies that period and closes the popup.
     */
    private fun updatePopupSubStatus(view: View, position :Int){
        for (index in popIconsSub.indices) {
            val linear: View = view.findViewById(popIconsSub[index])
            if(index == position)linear.visibility = View.VISIBLE else linear.visibility = View.INVISIBLE
        }
        updateShowDataType(position)
        pushDownPupup?.dismiss()
    }

    /**
     * Saves the period for this sport type, updates the title and replaces the summary observer;
     * the new observer receives the current summary value once active, so fillSumDataTmp runs
     * again with it.
     */
    private fun updateShowDataType(newDataShowType:Int){
        SPUtils.saveSP(getDataShowKey(), newDataShowType)
        dataShowType = newDataShowType
        showSumTitleText()
        // Removing first keeps one summary observer, so each summary update writes the total once.
        subViewModel?.getSumData()?.removeObservers(this)
        subViewModel?.getSumData()?.observe(this){
            it?.let {
                EZLog.d("dbg 总跑量 updateShowDataType ----")
                fillSumDataTmp(it)
            }
        }
    }

    /**
     * The banner stops while the page is paused; the map is paused for every type but indoor
     * sport.
     */
    override fun onPause() {
        super.onPause()
        cancelBannerJob()
        if(mSportType != SportConstants.SPORT_TYPE_INDOOR_SPORT) {
            EZLog.d("RunSportItemFragment ....... : onPause  isHidden :${isHidden}"  )
            mapView?.onPause()
        }
    }

    /**
     * Only showing the page resumes the map; hiding it does not pause it here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        EZLog.d("RunSportItemFragment ....... : onHiddenChanged  isHidden :${isHidden}"  )
        if(!hidden)mapView?.onResume()
    }

    /**
     * Destroys the map and cancels the start lock, whose global coroutine would otherwise outlive
     * the view and touch the flags later; the count-up animator is stopped too.
     */
    override fun onDestroyView() {
        if(mapView != null) {
            mapView.onDestroy()
        }
        enableJob?.cancel()
        enableJob = null
        isReadyStart = false
        cancelAnimator()

        super.onDestroyView()
    }


    /**
     * Three clicks on any of the three status widgets open the FAQ page.
     */
    override fun onThreeClick(view: StatusWidgetView) {
        if(view == status_view_gps || view == status_view_weather || view == status_view_hr){
            WebActivity.show(activity,WebActivity.FAQ_URL)
        }
    }

    /**
     * Shows a summary total in km for distances, or as a count or duration. The first non-zero
     * total counts up from 0; zero totals and any total after the first finished animation are
     * written directly.
     */
    private fun setDistanceText(targetDistance:Float){
        if(scrollDistanceAnimator != null){
            // Listeners go first because cancel also calls onAnimationEnd, which would mark the
            // count-up as done although it was cut short.
            scrollDistanceAnimator!!.removeAllListeners()
            scrollDistanceAnimator!!.cancel()
            scrollDistanceAnimator = null

        }
        // isAnimed stays false until an animation completes, so a cancelled one lets the next
        // non-zero total animate again.
        if( !isAnimed && targetDistance != 0f){
            // The property name resolves to setObjectAnimatorScrollDistance, which gets each
            // frame's value from 0 to targetDistance.
            scrollDistanceAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorScrollDistance", 0f, targetDistance)
            scrollDistanceAnimator?.run {
                this.removeAllListeners()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        isAnimed = true
                    }
                })
                // Waits 200 ms and then counts up over 1 s.
                startDelay = 200
                duration = 1000
                start()

            }
        }else{
            setObjectAnimatorScrollDistance(targetDistance)
        }
    }

    // Called by ObjectAnimator through reflection for the "ObjectAnimatorScrollDistance" property
    @Keep
    fun setObjectAnimatorScrollDistance(value: Float){
        // Skips the update once the fragment is detached from its activity.
        if(isDetached)return

        // Distance values arrive in km and go back to whole metres for NumberUtils: 5.25 becomes
        // 5250. Miles are used only for user info with flatTypeValue 1.
        tv_sum_distance.text = if(mSportType == RUN_OUT_DOOR  || mSportType == RUN_RIDE || mSportType == RUN_WALK){
            val userInfo = UserCacheManager.getInstance().userInfo
            val r = if(userInfo != null && userInfo.flatTypeValue == 1) {
                NumberUtils.getMiStr((value * 1000).toInt())
            }else
                NumberUtils.formatKeepTwoNumber((value * 1000).toInt())

            r
        }else {
            // The fraction is dropped: rope jump shows the whole count and indoor sport the value
            // formatted by DateUtils.convertTime.
            val intTime = value.toInt()
            if(mSportType == RUN_ROPE_JUMP) intTime.toString()
            else
                DateUtils.convertTime(intTime)
        }
        // Indoor sport has no unit; every other type, rope jump included, shows mi or km by the
        // user setting.
        tv_unit.text = if (mSportType == RUN_IN_DOOR) {
            ""
        } else {
            val userInfo = UserCacheManager.getInstance().userInfo
            if(userInfo != null && userInfo.flatTypeValue == 1) "mi" else "km"
        }
    }

    /**
     * Same listener-then-cancel order as in setDistanceText, so a stopped animation does not set
     * isAnimed.
     */
    private fun cancelAnimator(){
        scrollDistanceAnimator?.removeAllListeners()
        scrollDistanceAnimator?.cancel()
        scrollDistanceAnimator = null
    }
    /**
     * Shows the map approval number under the map: the satellite image number when
     * AmapTypePrefs.isAmapType() is true, otherwise the map content number, and empty text when it
     * is null.
     */
    private fun showMapNumber(){

        val textView: TextView
        val contentApprovalNumber: String?
        if(AmapTypePrefs.isAmapType()){
            // Returns before finding the text view when the map view or its map is missing.
            if(mapView?.map == null)return
            textView= requireView().findViewById(R.id.mapview_number_run)
            contentApprovalNumber= mapView?.map?.satelliteImageApprovalNumber
        }else{
            if(mapView?.map == null)return
            textView= requireView().findViewById(R.id.mapview_number_run)
            contentApprovalNumber= mapView?.map?.mapContentApprovalNumber
        }
        textView.text =contentApprovalNumber ?:""
    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return super.getDefaultViewModelCreationExtras()
    }

    /**
     * Runs the page setup after the base class has created the view.
     */
    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        setupPage()
    }

    /**
     * Loads the number font for the total and the target, then writes 0 so the total and its unit
     * show before any summary data arrives.
     */
    private fun setupPage() {
        TypeFaceUtils.loadTypeface(tv_sum_distance, "font/text_main.otf")
        TypeFaceUtils.loadTypeface(tv_target, "font/text_main.otf")
        setObjectAnimatorScrollDistance(0f)
    }
    /**
     * Maps a single click to a type code, GPS 1, heart rate 2, weather 3, and passes it to
     * setCountDownType; other widgets return without a call.
     */
    override fun onClickView(view: StatusWidgetView) {
        val typePosition = when {
            view == status_view_gps -> 1
            view == status_view_hr -> 2
            view == status_view_weather -> 3
            else -> return
        }

        viewModel.setCountDownType(typePosition)
    }
    /**
     * Argument key, sport type aliases and summary period values shared by this fragment.
     */
    companion object {
        /**
         * Bundle key written by newInstance and read in initView.
         */
        private const val keySportType = "mSportType"
        @JvmStatic
        val RUN_OUT_DOOR = SportConstants.SPORT_TYPE_OUTDOOR_RUN
        @JvmStatic
        val RUN_IN_DOOR = SportConstants.SPORT_TYPE_INDOOR_SPORT
        @JvmStatic
        val RUN_RIDE = SportConstants.SPORT_TYPE_RIDE
        @JvmStatic
        val RUN_WALK = SportConstants.SPORT_TYPE_WALK
        @JvmStatic
        val RUN_ROPE_JUMP = SportConstants.SPORT_TYPE_ROPE_JUMP

        /**
         * Values of dataShowType, matching the four period rows by index.
         */
        const val ShowTypeTotal = 0
        const val ShowTypeWeek = 1
        const val ShowTypeMonth = 2
        const val ShowTypeYear = 3
        /**
         * Request code for the SportActivity start, sent through the host activity.
         */
        private const val SPORT_REQUEST = 888
        /**
         * Stores sportType in the arguments; initView requires these arguments and reads the type
         * from them.
         */
        @JvmStatic
        fun newInstance(sportType:Int): RunSportItemFragment {
            val fragment = RunSportItemFragment()
            val args = Bundle()
            args.putInt(keySportType,sportType)
            fragment.arguments = args
            return fragment
        }
    }

}
