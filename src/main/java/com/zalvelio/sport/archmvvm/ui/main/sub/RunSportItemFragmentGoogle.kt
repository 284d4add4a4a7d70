/*
 * Shows the start page for one kind of sport, chosen by a bundle argument: outdoor run, indoor,
 * ride, walk or rope jump. It shows period totals, a training-mode picker, GPS, heart and weather
 * status widgets and, for types that need it, a Google map with the current position. initView
 * injects the view model, reads the sport type and the saved total period, wires click listeners
 * and requests the map asynchronously. It then subscribes to the view model's LiveData, which
 * drives texts, visibility and the position marker. A start tap passes a 1.5 s guard, a user-cache
 * init and per-type checks (GPS prompt, rope device control, heart check) before SportActivity is
 * launched for a result.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.archmvvm.ui.warmup.WarmUpListActivity
import com.zalvelio.sport.archmvvm.viewmodel.sub.RunSportViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.manager.SportTrainningModeParams
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.ui.PersonInfoActivity
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.ui.sport.SportActivity
import com.zalvelio.sport.utils.MemUtils
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.view.EasyPopup
import com.zalvelio.sport.view.StatusWidgetView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.cyrorio.lib.base.app.LibApplication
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
import app.di.component.RunSportItemComponent
import listener.MessageDialogListener
import coordinate.GpsCoordinateConverter
import kotlinx.android.synthetic.main.fragment_run_sport_item.*
import kotlinx.android.synthetic.main.fragment_run_sport_item.view.*
import viewmodel.factory.FragmentModule
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen

/**
 * 跑步界面item，网络地图
 */
class RunSportItemFragmentGoogle : BaseFragment(),View.OnClickListener, StatusWidgetView.MultiClickListener {

    /**
     * newInstance stores the sport type under keySportType, and initView reads it back from the
     * arguments, so the fragment must be built through newInstance.
     */
    companion object{
        private const val keySportType = "mSportType"
        /**
         * These aliases of SportConstants fields are the values compared against mSportType
         * throughout the class.
         */
        @JvmStatic
        val  RUN_OUT_DOOR = SportConstants.SPORT_FIELD_03
        @JvmStatic
        val  RUN_IN_DOOR = SportConstants.SPORT_FIELD_04
        @JvmStatic
        val  RUN_RIDE = SportConstants.SPORT_FIELD_07
        @JvmStatic
        val  RUN_WALK = SportConstants.SPORT_FIELD_08
        @JvmStatic
        val  RUN_ROPE_JUMP = SportConstants.SPORT_FIELD_26

        /**
         * Example: newInstance(RUN_RIDE) gives a fragment whose arguments hold the SPORT_FIELD_07
         * value under keySportType.
         */
        @JvmStatic
        fun newInstance(sportType:Int): RunSportItemFragmentGoogle {
            val fragment = RunSportItemFragmentGoogle()
            val bundle = Bundle()
            bundle.putInt(keySportType,sportType)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Period codes for the totals; they double as row indices of the pushdown popup, so row 0
         * is total, 1 week, 2 month and 3 year.
         */
        const val ShowTypeTotal = 0
        const val ShowTypeWeek = 1
        const val ShowTypeMonth = 2
        const val ShowTypeYear = 3
    }

    /**
     * Built on the first pickPopModeImpl call with that call's layout and reused afterwards; one
     * fragment has one mSportType, so pickMode always reaches the same layout.
     */
    var modePupup: EasyPopup? = null
    /**
     * Built once in pickShowDataType and reused; the layout is fixed by the sport type at
     * creation.
     */
    private var pushDownPupup: EasyPopup? = null

    private var mSportType = RUN_OUT_DOOR
    /**
     * One of the ShowType codes, persisted per sport type under getDataShowKey().
     */
    private var dataShowType = ShowTypeTotal
    /**
     * Set in initView to "mi" or "km" for distance types and to an empty text otherwise, then
     * written to tv_unit on every total redraw.
     */
    private var unitStr = ""
    /**
     * Filled by the outdoor sport-count observer. For the hr and pace modes the first two values
     * are the high and low targets, for step they are step+5 and step-5, for time and distance
     * only the first holds a value, and the third holds a marathon file path; startSportActivity
     * packs it into SportTrainningModeParams.
     */
    private var outdoorModeTriple:Triple<Int, Int, String>? = null
    /**
     * Non-null only while the open-GPS prompt is on screen, which stops a second prompt from
     * stacking.
     */
    private var checkGpsDialog:MessageDialog? = null
    /**
     * Replaced on every checkGps call, so the prompt's cancel goes to the most recent caller.
     */
    private var checkGpsListener: MessageDialogListener? = null

    @Inject
    lateinit var viewModel: RunSportViewModel


    // GPS状态图标的资源ID（日间/夜间）
    private val dayResId =
        intArrayOf(R.mipmap.ic_gps_gray0, R.mipmap.ic_gps_gray1, R.mipmap.ic_gps_gray2)

    /**
     * Picked instead of dayResId in initStatusView when the skin is not the day skin.
     */
    private val nightResId = intArrayOf(
        R.mipmap.ic_gps_gray0_night, R.mipmap.ic_gps_gray1_night,
        R.mipmap.ic_gps_gray2_night
    )

    /**
     * Stays null until the getMapAsync callback runs, and it is never set for the indoor and rope
     * types; updateMapLocation checks it before drawing.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Paused in onPause and resumed in onResume, except for the indoor type, so map long presses
     * are ignored while the page is in the background.
     */
    private val mLocationSource = LongPressLocationSource()

    /**
     * Indexed directly by the outdoor sport count 0..6 in the sport-count observer, and in the
     * same order as popLinears, whose row index is passed to setSportCount.
     */
    private val modeTexts = arrayOf(
        LibApplication.getResString(R.string.free_mode),
        LibApplication.getResString(R.string.spm_mode),
        LibApplication.getResString(R.string.bpm_mode),
        LibApplication.getResString(R.string.pace_mode),
        LibApplication.getResString(R.string.time_mode),
        LibApplication.getResString(R.string.distance_mode),
        LibApplication.getResString(R.string.mara_mode)
    )
    /**
     * Seven text ids matched by index with popLinears and modeTexts; updatePopupSubViewStatus
     * colours the one at the selected index.
     */
    private val popTexts = arrayListOf(
        R.id.tv_popup1,
        R.id.tv_popup2,
        R.id.tv_popup3,
        R.id.tv_popup4,
        R.id.tv_popup5,
        R.id.tv_popup6,
        R.id.tv_popup7
    )

    private val popLinears = arrayListOf(
        R.id.linear_mode1,
        R.id.linear_mode2,
        R.id.linear_mode3,
        R.id.linear_mode4,
        R.id.linear_mode5,
        R.id.linear_mode6,
        R.id.linear_mode7
    )

    /**
     * Aligned with indoorSportTypes: a sub-type's position in that list selects its label here.
     */
    private val indoorModeTexts = arrayOf(
        LibApplication.getResString(R.string.indoor_sport),
        LibApplication.getResString(R.string.indoor_run)
    )

    private val indoorPopTexts = arrayListOf(
        R.id.tv_popup1,
        R.id.tv_popup2
    )

    private val indoorPopLinears = arrayListOf(
        R.id.linear_mode1,
        R.id.linear_mode2
    )

    /**
     * Maps the indoor popup row to the sub-type stored in the view model: row 0 is SPORT_FIELD_04
     * and row 1 is SPORT_FIELD_06.
     */
    private val indoorSportTypes = arrayListOf(
        SportConstants.SPORT_FIELD_04,
        SportConstants.SPORT_FIELD_06
    )

    /**
     * Indexed by the rope mode's position in ropeSportTypes.
     */
    private val ropeModeTexts = arrayOf(
        LibApplication.getResString(R.string.text_rope_free),
        LibApplication.getResString(R.string.text_count_down),
        LibApplication.getResString(R.string.text_count_down_num)
    )

    /**
     * Three text ids for the rope popup, matched by index with ropePopLinears.
     */
    private val ropePopTexts = arrayListOf(
        R.id.tv_popup1,
        R.id.tv_popup2,
        R.id.tv_popup3
    )

    private val ropePopLinears = arrayListOf(
        R.id.linear_mode1,
        R.id.linear_mode2,
        R.id.linear_mode3
    )

    /**
     * Identity mapping, so a rope mode value equals its popup row and its label index.
     */
    private val ropeSportTypes = arrayListOf(
        0,
        1,
        2
    )

    /**
     * Clickable rows of the period pushdown; the tapped row's index becomes the new dataShowType.
     */
    private val popLinearSub = arrayListOf(
        R.id.linearsub1,
        R.id.linearsub2,
        R.id.linearsub3,
        R.id.linearsub4
    )
    /**
     * Tick icons matched by index with popLinearSub; only the one for the current period is
     * visible.
     */
    private val popIconsSub = arrayListOf(
        R.id.popup_selected_ic1,
        R.id.popup_selected_ic2,
        R.id.popup_selected_ic3,
        R.id.popup_selected_ic4
    )

    /**
     * Non-null during the 1.5 s after a start tap; together with isReadyStart it makes repeated
     * taps in that window do nothing.
     */
    private var enableJob: Job? = null
    private var isReadyStart = false
    /**
     * Written from the getStepCountLive observer; drives the heart text and the indoor start check
     * in performStartSport.
     */
    private var lastHrValue = 0
    /**
     * Assigned in updateMapLocation before the delayed coroutine reads it, so the marker uses the
     * latest position when the delay ends.
     */
    private lateinit var currencyLatLng: LatLng
    private var animBitmapDescriptor: BitmapDescriptor? = null //最新位置的图片
    /**
     * The only position marker kept on the map; each update adds the new marker and then removes
     * this one.
     */
    private var endMarker: Marker? = null
    /**
     * Becomes true once a count-up animation finishes; later totals are then written without
     * animation.
     */
    private var isAnimed = false

    private var scrollDistanceAnimator: ObjectAnimator? = null
    /**
     * Listeners are removed before cancel, so onAnimationEnd does not run and isAnimed is not set
     * by a cancelled animation.
     */
    private fun cancelAnimator() {
        scrollDistanceAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        scrollDistanceAnimator = null
    }

    /**
     * If GPS is already on, the listener's onEnter runs at once, synchronously. Otherwise a prompt
     * opens; its enter button only opens the system GPS settings and does not call the listener's
     * onEnter, so the user has to tap start again after turning GPS on.
     */
    private fun checkGps(listener: MessageDialogListener) {
        checkGpsListener = listener
        // While a prompt is showing, only the stored listener is swapped and no new dialog is
        // made.
        if (checkGpsDialog?.isShowing == true) return
        if (!GpsStatusUtils.isEnable(context)) {
            val dialog = MessageDialog(context)
            checkGpsDialog = dialog
            dialog.setTitle(getString(R.string.open_gps))
            dialog.setText(getString(R.string.open_gps_tip))
            dialog.setListener(object : MessageDialogListener {
                override fun onCancel() {
                    checkGpsDialog = null
                    checkGpsListener?.onCancel()
                }

                override fun onEnter() {
                    checkGpsDialog = null
                    GpsStatusUtils.showGpsSetting(activity)
                }

            })
            dialog.show()
        } else {
            checkGpsListener?.onEnter()
        }
    }

    /**
     * The loading state covers the user init; performStartSport runs only when the init reports
     * success, and onInitDone hides the loading state in both cases.
     */
    private fun clickStartSport() {
        UserCacheManager.getInstance().initUser(object : UserCacheManager.InitCallback {
            override fun onReadyInit() {
                showLoading(getString(R.string.url_data))
            }

            override fun onInit(isSuccess: Boolean) {
                if (isSuccess) performStartSport()
                else showToast(R.string.url_data_tip)
            }

            override fun onInitDone() {
                hideLoading()
            }

        })
    }

    /**
     * Picks the total for the sport type and period. Distances arrive in metres and are divided by
     * 1000, so an outdoor weekly 12345 becomes 12.345; rope counts and indoor durations are passed
     * through unchanged. setObjectAnimatorScrollDistance multiplies distances back by 1000 before
     * formatting.
     */
    private fun fillSumData(value: Movement.MovementVolumeResponse) {
        setDistanceText(
            when (mSportType) {
                SportConstants.SPORT_FIELD_03 -> {
                    when (dataShowType) {
                        ShowTypeWeek -> value.getOutdoorWeekly()
                        ShowTypeMonth -> value.getOutdoorMonthlyMetres()
                        ShowTypeYear -> value.getOutdoorYearlyMetres()
                        else -> value.getOutdoorTotal()
                    }.toFloat() / 1000f
                }
                // Ride totals use the ride getters for each period, scaled from metres the same
                // way.
                SportConstants.SPORT_FIELD_07 -> {
                    when (dataShowType) {
                        ShowTypeWeek -> value.getOutdoorRideWeeklyMetres()
                        ShowTypeMonth -> value.getOutdoorRideMonthlyMetres()
                        ShowTypeYear -> value.getOutdoorRideYearlyMetres()
                        else -> value.getOutdoorRide()
                    }.toFloat() / 1000f
                }
                // Walk totals: the total period uses getOutdoorWalk and the other periods the
                // health-walk getters.
                SportConstants.SPORT_FIELD_08 -> {
                    when (dataShowType) {
                        ShowTypeWeek -> value.getHealthWalkWeeklyMetres()
                        ShowTypeMonth -> value.getHealthWalkMonthlyMetres()
                        ShowTypeYear -> value.getHealthWalkYearlyMetres()
                        else -> value.getOutdoorWalk()
                    } / 1000f
                }
                // Rope totals are jump counts and are shown as whole numbers.
                SportConstants.SPORT_FIELD_26 -> {
                    when (dataShowType) {
                        ShowTypeWeek -> value.getRopeSkippingWeeklyTotalCnt()
                        ShowTypeMonth -> value.getRopeSkippingMonthlyTotalCnt()
                        ShowTypeYear -> value.getRopeSkippingYearlyTotalCnt()
                        else -> value.getRopeSkippingTotalCnt()
                    }.toFloat()
                }
                else -> {
                    // Every other type, in practice indoor, shows durations, which
                    // setObjectAnimatorScrollDistance formats as time.
                    when (dataShowType) {
                        ShowTypeWeek -> value.getIndoorWeekly()
                        ShowTypeMonth -> value.getIndoorMonthlyDuration()
                        ShowTypeYear -> value.getIndoorYearlyDuration()
                        else -> value.getIndoorTotal()
                    }.toFloat()
                }
            }
        )
    }

    /**
     * Layout for this page; the synthetic view ids used below come from it.
     */
    override fun fragmentResId(): Int = R.layout.fragment_run_sport_item

    /**
     * setupPage loads fonts and writes a zero total into the views right after the base class
     * setup.
     */
    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        setupPage()
    }

    /**
     * Injection is built on the parent fragment, so the `!!` throws if this fragment is added
     * without a parent fragment.
     */
    override fun initView(savedInstanceState: Bundle?) {
        RunSportItemComponent.builder()
            .setModule(FragmentModule(parentFragment!!))
            .build().injectRunSportItem(this)

        // The `!!` throws if the fragment was created without arguments; RUN_OUT_DOOR is used only
        // when the key is missing from the bundle.
        mSportType = arguments!!.getInt(keySportType,RUN_OUT_DOOR)
        // Distance types choose the unit from the cached user: no user or flatTypeValue 1 gives
        // "mi", anything else "km". Other types get an empty unit and their indoor or rope
        // background image instead.
        unitStr = when (mSportType) {
            RUN_RIDE, RUN_WALK, RUN_OUT_DOOR -> {
                val userInfo = UserCacheManager.getInstance().getUserInfo()
                if (userInfo == null || userInfo.flatTypeValue == 1)
                    "mi"
                else
                    "km"
            }
            else -> {
                requireView().iv_bg_sport.setImageResource(
                    getColorResIdFromAttr(
                        if (mSportType == RUN_ROPE_JUMP) {
                            R.attr.bg_sport_type_rope
                        } else {
                            R.attr.bg_sport_type_indoor
                        }
                    )
                )
                ""
            }
        }
        // Restores the period last chosen for this sport type, defaulting to 0, the total.
        dataShowType = SPUtils.readSP(getDataShowKey(), 0)

        showSumTitleText()

        // All these views route to onClick, which tells them apart by identity.
        sbv_sport.setOnClickListener(this)
        tv_warm_up.setOnClickListener(this)
        tv_stretching.setOnClickListener(this)
        parent_free_data.setOnClickListener(this)
        tv_sum_title.setOnClickListener(this)
        parent_step_size.setOnClickListener(this)
        parent_last_sport_distance.setOnClickListener(this)
        // Indoor and rope drop the free-data background and use a larger total text.
        if (mSportType == RUN_IN_DOOR || mSportType == RUN_ROPE_JUMP) {
            parent_free_data.setBackgroundResource(0)
            tv_sum_distance.textSizeDimen = R.dimen.dp48
        }
        // The mode row is shown only for the three types that pickMode handles.
        parent_mode.visibility =
            if (mSportType == SportConstants.SPORT_FIELD_03 || mSportType == SportConstants.SPORT_FIELD_04 || mSportType == SportConstants.SPORT_FIELD_26)
                View.VISIBLE
            else
                View.INVISIBLE
        parent_sport_mode.setOnClickListener(this)

        // Initialises the maps library before the map fragment is used.
        MapsInitializer.initialize(activity)
        // The cast runs for every sport type, so the layout must hold a SupportMapFragment with
        // the id googleMapView even on pages without a map.
        val googleMapView =
            childFragmentManager.findFragmentById(R.id.googleMapView) as SupportMapFragment

        // Map types hide the static background, its cover and the mapView view, leaving the map
        // fragment to show through.
        if (needMap()) {
            try {
                animBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_loc_curr)

                requireView().iv_bg_sport.visibility = View.GONE
                requireView().cover_bg_sport.visibility = View.GONE
                requireView().mapView.visibility = View.GONE
                // Runs once the map is ready: stores it, uses LongPressLocationSource as the
                // location source and long-press handler, hides the zoom buttons, blocks all
                // gestures and keeps the my-location button.
                googleMapView.getMapAsync(OnMapReadyCallback { map ->
                    EZLog.d("lyq googleMap getMapAsync---")
                    googleMap = map
                    googleMap!!.setLocationSource(mLocationSource)
                    googleMap!!.setOnMapLongClickListener(mLocationSource)
                    val uiSettings: UiSettings = googleMap!!.uiSettings
                    // 是否显示缩放按钮
                    uiSettings.setZoomControlsEnabled(false)
                    // 禁用地图手势
                    uiSettings.setAllGesturesEnabled(false)
                    uiSettings.setMyLocationButtonEnabled(true)
                    googleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL); //地图类型
                    // 检查定位权限
                    if (!(activity != null && ContextCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) ==
                        PackageManager.PERMISSION_GRANTED) &&
                        !(activity != null && ContextCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) ==
                                PackageManager.PERMISSION_GRANTED)
                    ) {
                        // With neither fine nor coarse location granted, the callback stops before
                        // the blue my-location dot is turned on; markers added later still work.
                        EZLog.d("lyq googleMap 没有定位权限---")
                        return@OnMapReadyCallback
                    }
                    // Enabling the my-location layer makes the map activate mLocationSource, which
                    // gives it the listener that long presses feed.
                    googleMap?.setMyLocationEnabled(true) //设置是否进入后显示蓝色光点（标记我的位置）
                })
            } catch (e: Exception) {
                // Any exception while setting up the map is only printed, and the page carries on
                // without a map.
                e.printStackTrace()
            }
        } else {
            // Non-map types show the static background; only rope also shows the cover image.
            requireView().iv_bg_sport.visibility = View.VISIBLE
            if (mSportType == SportConstants.SPORT_FIELD_26) {
                requireView().cover_bg_sport.visibility = View.VISIBLE
            }
        }

        // Status widgets are set up before the observers, which then update them.
        initStatusView()
        observerLiveData()
        EZLog.d("lyq RunSportItemFragmentGoogle initview---")
    }

    //添加Marker到地图中。
    private fun addMarker(latLng: LatLng?, bearingRotation: Float, animBitmapDescriptor: BitmapDescriptor?): Marker {
        // markerOptions is null when latLng is null. The centre anchor makes the icon rotate about
        // the position, and the rotation is the bearing from the location data. Callers must make
        // sure googleMap is set.
        val markerOptions = latLng?.let {
            MarkerOptions()
                    .position(latLng)
                    .icon(animBitmapDescriptor)
                    .rotation(bearingRotation)
                    .anchor(0.5f, 0.5f)
        }
        return googleMap!!.addMarker(markerOptions)
    }

    /**
     * 该Item是否需要网络地图，不需要则部分功能要隐藏
     */
    private fun needMap() = (mSportType != SportConstants.SPORT_FIELD_04 && mSportType != SportConstants.SPORT_FIELD_26) // 跑测跳绳不要网络地图



    /**
     * Dispatches on the clicked view's identity; views not matched in the chain fall to the
     * status-widget mapping at the end.
     */
    override fun onClick(v: View) {
        if (v == tv_warm_up) {
            WarmUpListActivity.show(requireActivity())
        } else if (v == tv_stretching) {
            // Same list page as warm-up, opened with the "STRETCHING" argument.
            WarmUpListActivity.show(requireActivity(),"STRETCHING")
        } else if (v == parent_sport_mode) {
            pickMode()
        } else if (v == tv_sum_title) {
            pickShowDataType()
        } else if (v == parent_step_size) {
            PersonInfoActivity.startWithUpdateItem(requireActivity(), 1)
        } else if (v == parent_free_data) {
            // Hands the page's sport type to the view model as the current page.
            viewModel.setCurrentPage(mSportType)
        } else if (v == parent_last_sport_distance) {
            // Outdoor run, ride and walk each have their own last-record LiveData; every other
            // type reads getLastRunDataLive.
            val liveData = when (mSportType) {
                SportConstants.SPORT_FIELD_03 -> viewModel.getLastSportDataLive()
                SportConstants.SPORT_FIELD_07 -> viewModel.getLastTrainingDataLive()
                SportConstants.SPORT_FIELD_08 -> viewModel.getLastMovementDataLive()
                else -> viewModel.getLastRunDataLive()
            }
            // Opens the detail page only when a last record has been loaded.
            liveData.value?.let {
                SportDetailBaseActivity.show(activity!!, it)
            }

        } else if (v == sbv_sport) {
            // Second guard against double taps: a tap is ignored while a start is pending or the
            // 1.5 s job is still alive.
            if (isReadyStart || enableJob != null) {
                return
            }
            synchronized(RunSportItemFragmentGoogle::class.java) {
                isReadyStart = true
            }
            // Clears both guards after 1.5 s; onDestroyView cancels this job and resets the flag
            // if the view goes away first.
            enableJob = launchGlobal {
                delay(1500)
                isReadyStart = false
                enableJob = null
            }
            clickStartSport()
        } else {
            // The GPS, weather and heart containers forward to onClickView with their widget, as
            // if the widget itself was tapped.
            when (v) {
                parent_gps -> status_view_gps
                parent_weather -> status_view_weather
                parent_hr -> status_view_hr
                else -> null
            }?.let {
                onClickView(it)
            }
        }
    }

    /**
     * Maps the widget to a code, 1 for GPS, 2 for heart and 3 for weather. For any other view the
     * `return` inside the `when` leaves the method without calling setCountDownType.
     */
    override fun onClickView(view: StatusWidgetView) {
        viewModel.setCountDownType(when (view) {
            status_view_gps -> 1
            status_view_hr -> 2
            status_view_weather -> 3
            else -> return
        })
    }

    /**
     * A triple tap on any of the three status widgets opens the FAQ web page.
     */
    override fun onThreeClick(view: StatusWidgetView) {
        when (view) {
            status_view_gps, status_view_weather, status_view_hr -> {
                WebActivity.show(activity, WebActivity.FAQ_URL)
            }
        }
    }

    /**
     * 初始化“空”GPS状态控件界面
     */
    private fun initStatusView() {
        // The GPS icon set follows the day or night skin. GPS and heart start in the off state
        // until LiveData reports otherwise.
        status_view_gps.setImageResIds(if (SkinManager.getInstance().isSkinDay) dayResId else nightResId)
        status_view_gps.setStatus(false)
        status_view_hr.setStatus(false)
        status_view_gps.setOnMutiClickListener(this)
        status_view_weather.setOnMutiClickListener(this)
        status_view_hr.setOnMutiClickListener(this)
        parent_gps.setOnClickListener(this)
        parent_weather.setOnClickListener(this)
        parent_hr.setOnClickListener(this)
    }

    private fun observerLiveData() {
        // true clears the background image; false restores the indoor, rope or outdoor background
        // for the page type.
        viewModel.getOpenFlagLive().observe(this) {
            if (it) {
                iv_bg_sport.setImageResource(0)
            } else {
                iv_bg_sport.setImageResource(
                    getColorResIdFromAttr(
                        if (mSportType == RUN_IN_DOOR) {
                            R.attr.bg_sport_type_indoor
                        } else if (mSportType == RUN_ROPE_JUMP) {
                            R.attr.bg_sport_type_rope
                        } else {
                            R.attr.bg_sport_type_outdoor
                        }
                    )
                )
            }
        }

        // The value is treated as a heart reading. Example: -1 stores -1, shows "--" and switches
        // the heart widget to display mode 2 and off; 72 shows a red 72 with the widget on; 0
        // shows "--" but leaves the widget on.
        viewModel.getStepCountLive().observe(this) {
            lastHrValue = it ?: 0
            updateHrTextValue()
            if (it < 0) {
                status_view_hr.setShowTextOrImage(2)
                status_view_hr.setStatus(false)
            } else {
                status_view_hr.setStatus(true)
            }
        }
        // Each sport type subscribes only to the LiveData it uses.
        when (mSportType) {
            SportConstants.SPORT_FIELD_03 -> {
                // Outdoor sport count: 0 (free mode) hides the target row. Every other mode reads
                // its saved target with a default, shows it in tv_target, stores outdoorModeTriple
                // and rebinds parent_other to its settings page.
                viewModel.getSportCountLive().observe(this) {
                    if (it != null) {
                        if (it == 0) {
                            parent_other.visibility = View.GONE
                        } else {
                            parent_other.visibility = View.VISIBLE
                        }
                        when (it) {
                            0 -> {
                                outdoorModeTriple = Triple(0, 0, "")
                            }
                            1 -> {
                                // Step mode, default 180: the triple is (185, 175, "") and the
                                // target shows 180.
                                var step = SPUtils.readSP(
                                    "SPEAK_TRANING_MODE_STEP",
                                    180
                                )
                                outdoorModeTriple = Triple(step + 5, step - 5, "")
                                tv_target.text = step.toString()
                                parent_other.setOnClickListener {
                                    val args = Bundle()
                                    args.putInt("type", 1)
                                    FragmentLoaderActivity.show(activity, "FRAGMENT_HR_STEP_TRAINING_SPEAK", args)
                                }
                            }
                            2 -> {
                                // Heart-rate mode with defaults 150 and 140: the triple is (150,
                                // 140, "") and the target reads "140~150".
                                var high = SPUtils.readSP(
                                    "SPEAK_TRANING_MODE_HR_HIGH",
                                    150
                                )
                                var low = SPUtils.readSP(
                                    "SPEAK_TRANING_MODE_HR_LOW",
                                    140
                                )
                                outdoorModeTriple = Triple(high, low, "")
                                tv_target.text = "$low~$high"
                                parent_other.setOnClickListener {
                                    val args = Bundle()
                                    args.putInt("type", 0)
                                    FragmentLoaderActivity.show(activity, "FRAGMENT_HR_STEP_TRAINING_SPEAK", args)
                                }
                            }
                            3 -> {
                                // Pace mode with defaults 390 and 330; the triple keeps the raw
                                // numbers and the text is the low value to the high value, each
                                // through formatPace.
                                var high = SPUtils.readSP(
                                    "SPEAK_TRANING_MODE_PACE_HIGH",
                                    390
                                )
                                var low = SPUtils.readSP(
                                    "SPEAK_TRANING_MODE_PACE_LOW",
                                    330
                                )
                                outdoorModeTriple = Triple(high, low, "")
                                tv_target.text = SportFormatter.formatPace(low) + "~" + SportFormatter.formatPace(high)
                                parent_other.setOnClickListener {
                                    FragmentLoaderActivity.show(activity, "FRAGMENT_PACE_TRAINING_SPEAK")
                                }

                            }
                            4 -> {
                                // Time mode: the triple keeps the raw value, and the text shows it
                                // divided by 60, so the default 3600 shows as 60 in the min
                                // string.
                                var duration = SPUtils.readSP(
                                    "SPEAK_TRANING_MODE_LSD",
                                    3600
                                )
                                outdoorModeTriple = Triple(duration, 0, "")
                                duration /= 60
                                tv_target.text = getString(R.string.min, duration)
                                parent_other.setOnClickListener {
                                    val args = Bundle()
                                    args.putInt("type", 0)
                                    FragmentLoaderActivity.show(activity, "FRAGMENT_TIME_TRAINING_SPEAK", args)
                                }
                            }
                            5 -> {
                                // Distance mode, default 5000: the triple is (5000, 0, "") and the
                                // text is formatKMKeepOneNumber(5000) plus "km".
                                var distance = SPUtils.readSP(
                                    "SPEAK_TRANING_MODE_DISTANCE",
                                    5000
                                )
                                outdoorModeTriple = Triple(distance, 0, "")
                                tv_target.text = NumberUtils.formatKMKeepOneNumber(distance) + "km"
                                parent_other.setOnClickListener {
                                    val args = Bundle()
                                    args.putInt("type", 1)
                                    FragmentLoaderActivity.show(activity, "FRAGMENT_TIME_TRAINING_SPEAK", args)
                                }
                            }
                            6 -> {
                                // Marathon mode reads a saved name and a file name under the text
                                // cache directory.
                                var marathonName = SPUtils.readSP(
                                    "SPEAK_TRANING_MODE_MARATHON_NAME",
                                    getString(R.string.half_marathon)
                                )
                                var marathonFilePath = SPUtils.readSP(
                                    "SPEAK_TRANING_MODE_MARATHON_FILEPATH",
                                    "default_marathon_half.txt"
                                )
                                val filePath = ConstantValue.DIR_TXT_CACHES + File.separator + marathonFilePath
                                // The triple is replaced only when the file exists; otherwise the
                                // text is cleared and the previous mode's triple stays, so
                                // startSportActivity's file check for mode 6 fails and shows its
                                // toast.
                                if (FileUtil.existPathFile(filePath)) {
                                    outdoorModeTriple = Triple(0, 0, filePath)
                                    TypeFaceUtils.setPaintAutoSize(tv_target, marathonName.toString())
                                } else {
                                    tv_target.text = ""
                                }
                                parent_other.setOnClickListener {
                                    FragmentLoaderActivity.show(activity, "FRAGMENT_MARATHON_VOICE_LIST")
                                }
                            }
                        }
                        // Index into the seven mode labels, so the count must lie in 0..6.
                        tv_sport_mode.text = modeTexts[it]
                    }
                    parent_sport_mode.visibility =
                        if (mSportType == SportConstants.SPORT_FIELD_03)
                            View.VISIBLE
                        else
                            View.INVISIBLE
                    parent_free.visibility = View.VISIBLE
                }
                // A missing last record hides its row. Otherwise totalMetres must be non-null, and
                // the unit rule matches initView: no user counts as flatTypeValue 1, which gives
                // miles.
                viewModel.getLastSportDataLive().observe(this) {
                    if (it == null) {
                        parent_last_sport_distance.visibility = View.INVISIBLE
                    } else {
                        val total = it.totalMetres!!
                        last_sport_distance.text = if (UserCacheManager.getInstance()
                                .getUserInfo()?.flatTypeValue ?: 1 == 1
                        ) NumberUtils.getMiStr(total) + "mi" else NumberUtils.formatKeepTwoNumber(
                            total
                        ) + "km"
                        parent_last_sport_distance.visibility = View.VISIBLE
                    }
                }
            }
            // Ride uses its own last-record LiveData with the same distance display.
            SportConstants.SPORT_FIELD_07 -> {
                parent_free.visibility = View.VISIBLE
                viewModel.getLastTrainingDataLive().observe(this) {
                    if (it == null) {
                        parent_last_sport_distance.visibility = View.INVISIBLE
                    } else {
                        val total = it.totalMetres!!
                        last_sport_distance.text = if (UserCacheManager.getInstance()
                                .getUserInfo()?.flatTypeValue ?: 1 == 1
                        ) NumberUtils.getMiStr(total) + "mi" else NumberUtils.formatKeepTwoNumber(
                            total
                        ) + "km"
                        parent_last_sport_distance.visibility = View.VISIBLE
                    }
                }
            }
            // Walk uses its own last-record LiveData with the same distance display.
            SportConstants.SPORT_FIELD_08 -> {
                parent_free.visibility = View.VISIBLE
                viewModel.getLastMovementDataLive().observe(this) {
                    if (it == null) {
                        parent_last_sport_distance.visibility = View.INVISIBLE
                    } else {
                        val total = it.totalMetres!!
                        last_sport_distance.text = if (UserCacheManager.getInstance()
                                .getUserInfo()?.flatTypeValue ?: 1 == 1
                        ) NumberUtils.getMiStr(total) + "mi" else NumberUtils.formatKeepTwoNumber(
                            total
                        ) + "km"
                        parent_last_sport_distance.visibility = View.VISIBLE
                    }
                }
            }
            // Indoor: step length shows a prompt when it is 0, or the value in cm.
            SportConstants.SPORT_FIELD_04 -> {
                parent_free.visibility = View.VISIBLE
                viewModel.getUserInfoLive().observe(this) {
                    tv_step_size.text = if (it.step == 0) getString(R.string.text_step_len_set)
                    else getString(R.string.text_step_len_format, it.step.toString() + "cm")
                }
                // The step-size row is shown only for the SPORT_FIELD_06 sub-type; the mode text
                // is found by the sub-type's position in indoorSportTypes.
                viewModel.getSportTypeLive().observe(this) {
                    if (it != null && it == SportConstants.SPORT_FIELD_06) {
                        parent_step_size.visibility = View.VISIBLE
                    } else {
                        parent_step_size.visibility = View.INVISIBLE
                    }
                    tv_sport_mode.text = indoorModeTexts[indoorSportTypes.indexOf(it)]
                }
                viewModel.getLastRunDataLive().observe(this) {
                }
            }
            // Rope: unknown or null modes fall back to the first label through coerceAtLeast(0).
            // Only mode 0 hides the target row, and modes 1 and 2 show their saved value, default
            // 300, with a settings page that takes type 0 or 1.
            SportConstants.SPORT_FIELD_26 -> {
                parent_free.visibility = View.VISIBLE
                viewModel.getRopeModeLive().observe(this) {
                    tv_sport_mode.text = ropeModeTexts[0.coerceAtLeast(ropeSportTypes.indexOf(it))]
                    if (it == null || it != 0) {
                        parent_other.visibility = View.VISIBLE
                    } else {
                        parent_other.visibility = View.GONE
                    }
                    if (it == 1) {
                        val countDownSecond = SPUtils.readSP("KEY_ROPE_TRANING_MODE_COUNT_DOWN_TIME", 300)
                        tv_target.text = "$countDownSecond"
                        parent_other.setOnClickListener {
                            val args = Bundle()
                            args.putInt("type", 0)
                            FragmentLoaderActivity.show(activity, "FRAGMENT_ROPE_MODE_VALUE", args)
                        }
                    } else if (it == 2) {
                        val ropeModeDuration = SPUtils.readSP("KEY_ROPE_TRANING_MODE_COUNT_DOWN_NUM", 300)
                        tv_target.text = "$ropeModeDuration"
                        parent_other.setOnClickListener {
                            val args = Bundle()
                            args.putInt("type", 1)
                            FragmentLoaderActivity.show(activity, "FRAGMENT_ROPE_MODE_VALUE", args)
                        }
                    }
                }
            }
        }
        // Every new volume result redraws the total for the current period; null results are
        // skipped.
        viewModel.getMovementVolumeLive().observe(this) {
            it?.let {
                fillSumData(it)
            }
        }

        observerStatusViewLiveData()

    }

    /**
     * Location updates drive the signal bars, the accuracy text, the GPS widget state and the map
     * marker. A null location turns the GPS widget off.
     */
    private fun observerStatusViewLiveData() {
        EZLog.d("RunSportItemFragmentGoogle observerStatusViewLiveData mSportType : $mSportType ....... loc:" + viewModel.getLocationLive().value.toString())
        viewModel.getLocationLive().observe(this) {
            if (it != null) {
                gps_sign_view.setSign(it.accuracyIndex)
                tv_sign_value.text = it.accuracy.toString()
                status_view_gps.setStatus(true)
                EZLog.d("lyq googleMap RunSportItemFragmentGoogle latitude:" + it.latLng.latitude +
                        ",longitude:" + it.latLng.longitude)

                // The location's coordinates are copied into a maps LatLng and passed on with the
                // bearing.
                updateMapLocation(LatLng(it.latLng.latitude,it.latLng.longitude),it.bearing)
            }
            status_view_gps.setStatus(it != null)
        }

        // Code 1 starts the GPS widget's frame loop, code 2 the heart widget's animation; other
        // codes are ignored.
        viewModel.getSportTypeCodeLive().observe(this) {
            when (it) {
                1 -> {
                    status_view_gps.startFrameLoop()
                }
                2 -> {
                    status_view_hr.startAnimMode(0)
                }
            }

        }

        viewModel.getStatusTextLive().observe(this) {
            tv_status_weather.text = it
        }
    }

    /**
     * Sets the number font on the total and target texts and writes an initial zero total.
     */
    private fun setupPage() {
        TypeFaceUtils.loadTypeface(tv_sum_distance, "font/text_main.otf")
        TypeFaceUtils.loadTypeface(tv_target, "font/text_main.otf")

        setObjectAnimatorScrollDistance(0f)

    }

    /**
     * Any running count-up is cancelled first. The first non-zero total then animates from 0 to
     * the target over 1000 ms after a 200 ms delay; zero, or any total once a previous animation
     * has finished, is written at once. A count-up cancelled by a newer total leaves isAnimed
     * false, so the newer total animates too.
     */
    private fun setDistanceText(target: Float) {
        scrollDistanceAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        scrollDistanceAnimator = null

        if (isAnimed || target == 0f) {
            setObjectAnimatorScrollDistance(target)
        } else {
            // ObjectAnimator finds the setter from the property name, so
            // "ObjectAnimatorScrollDistance" must match setObjectAnimatorScrollDistance exactly.
            ObjectAnimator.ofFloat(
                this, "ObjectAnimatorScrollDistance", 0f,
                target
            ).apply {
                removeAllListeners()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        isAnimed = true
                    }
                })
                startDelay = 200
                duration = 1000
                start()
                scrollDistanceAnimator = this
            }
        }
    }
    @Keep
    fun setObjectAnimatorScrollDistance(value: Float) {
        // Returns early once the fragment is detached, since an animator frame can still arrive
        // then.
        if (isDetached) {
            return
        }
        // Distance types scale back to metres, so 3.5 becomes 3500 and is formatted as miles or
        // kilometres by the same user rule as initView. Rope shows the whole count, and other
        // types show the value through DateUtils.convertTime.
        tv_sum_distance.text = when (mSportType) {
            RUN_OUT_DOOR,RUN_RIDE,RUN_WALK -> {
                val userInfo = UserCacheManager.getInstance().getUserInfo()
                if (userInfo == null || userInfo.flatTypeValue == 1) {
                    NumberUtils.getMiStr((value * 1000).toInt())
                } else {
                    NumberUtils.formatKeepTwoNumber((value * 1000).toInt())
                }
            }
            RUN_ROPE_JUMP -> {
                (value.toInt()).toString()
            }
            else -> {
                DateUtils.convertTime(value.toInt())
            }
        }
        tv_unit.text = unitStr
    }

    /**
     * Only outdoor run, indoor and rope have a mode picker; for other types the tap does nothing.
     */
    private fun pickMode() {
        when (mSportType) {
            SportConstants.SPORT_FIELD_03 -> {
                pickOutdoorMode()
            }
            SportConstants.SPORT_FIELD_04 -> {
                pickIndoorMode()
            }
            SportConstants.SPORT_FIELD_26 -> {
                pickRopeMode()
            }
        }
    }

    /**
     * Passes 0 as the starting highlight; the chosen row index becomes the view model's sport
     * count.
     */
    private fun pickOutdoorMode() {
        pickPopModeImpl(R.layout.layout_popup_mode, popLinears, popTexts, 0) {
            viewModel.setSportCount(it)
        }
    }

    /**
     * The current sub-type's index is the starting highlight (-1 is raised to 0 in
     * pickPopModeImpl), and the chosen row maps back through indoorSportTypes.
     */
    private fun pickIndoorMode() {
        pickPopModeImpl(
            R.layout.layout_popup_mode_indoor,
            indoorPopLinears,
            indoorPopTexts,
            indoorSportTypes.indexOf(viewModel.getSportType())
        ) { viewModel.setSportType(indoorSportTypes[it]) }
    }

    /**
     * Rope modes map one-to-one to rows, so the chosen index is stored as the mode.
     */
    private fun pickRopeMode() {
        pickPopModeImpl(
            R.layout.layout_popup_mode_rope,
            ropePopLinears,
            ropePopTexts,
            ropeSportTypes.indexOf(viewModel.getRopeMode())
        ) { viewModel.setRopeMode(ropeSportTypes[it]) }
    }

    /**
     * The pushdown layout depends on the type, and rope uses the outdoor layout. On each opening
     * the tick is refreshed through updatePopupSubStatus, which also saves the current period,
     * refills the total and dismisses before showAtAnchorView shows the popup.
     */
    private fun pickShowDataType() {
        val layoutId = when (mSportType) {
            RUN_OUT_DOOR -> R.layout.layout_popup_pushdown_out_door
            RUN_RIDE -> R.layout.layout_popup_pushdown_ride
            RUN_IN_DOOR -> R.layout.layout_popup_pushdown_in_door
            RUN_WALK -> R.layout.layout_popup_pushdown_walk
            else -> R.layout.layout_popup_pushdown_out_door
        }
        if (pushDownPupup == null) {
            pushDownPupup = EasyPopup.create().setContentView(context, layoutId).setFocusAndOutsideEnable(true)
                .setOnViewListener { contentView, _ ->
                    for (index in 0 until popLinearSub.size) {
                        contentView.findViewById<View>(popLinearSub[index]).setOnClickListener {
                            updatePopupSubStatus(contentView, index)
                        }
                    }
                }.apply()
        }
        pushDownPupup?.apply {
            val contentView = contentView
            updatePopupSubStatus(contentView, dataShowType)
            showAtAnchorView(tv_sum_title, 2, 0, 0, 0)
        }
    }
    /**
     * Persists the period for this sport type, updates the title and redraws from the last loaded
     * volume without waiting for a new one.
     */
    private fun updateShowDataType(newDataShowType: Int) {
        SPUtils.saveSP(getDataShowKey(), newDataShowType)
        dataShowType = newDataShowType
        showSumTitleText()
        (viewModel.getMovementVolumeLive().value)?.let {
            fillSumData(it)
        }
    }
    /**
     * One preference key per sport type keeps each page's period separate; unlisted types share
     * the fallback key.
     */
    private fun getDataShowKey(): String {
        return when (mSportType) {
            RUN_OUT_DOOR -> {
                "RUN_OUT_DOOR_DataShowKey"
            }
            RUN_RIDE -> {
                "RUN_RIDE_DataShowKey"
            }
            RUN_IN_DOOR -> {
                "RUN_IN_DOOR_DataShowKey"
            }
            RUN_WALK -> {
                "RUN_WALK_DataShowKey"
            }
            RUN_ROPE_JUMP -> {
                "RUN_ROPE_JUMP_DataShowKey"
            }
            else  -> {
                ""
            }
        }
    }
    /**
     * Shows only the tick at position, then applies that position as the period and closes the
     * pushdown.
     */
    private fun updatePopupSubStatus(contentView: View, position: Int) {
        popIconsSub.forEachIndexed { index, i ->
            val v = contentView.findViewById<View>(i)
            if (index == position) {
                v.visibility = View.VISIBLE
            } else {
                v.visibility = View.INVISIBLE
            }
        }
        updateShowDataType(position)
        pushDownPupup?.dismiss()
    }
    /**
     * The title combines the period text with a per-type noun, such as the weekly text for the run
     * volume.
     */
    private fun showSumTitleText() {
        val unit = when (mSportType) {
            RUN_OUT_DOOR,RUN_WALK -> getString(R.string.run_volume)
            RUN_RIDE -> getString(R.string.ride_volume)
            RUN_IN_DOOR -> getString(R.string.text_duration)
            RUN_ROPE_JUMP -> getString(R.string.text_count_rope)
            else -> ""
        }
        tv_sum_title.text = when (dataShowType) {
            ShowTypeWeek -> getString(R.string.week_text, unit)
            ShowTypeMonth -> getString(R.string.month_text, unit)
            ShowTypeYear -> getString(R.string.year_text, unit)
            else -> getString(R.string.total_text, unit)
        }
    }
    /**
     * Positive readings are shown in red; zero or negative ones show "--" in gray.
     */
    private fun updateHrTextValue() {
        if (lastHrValue > 0) {
            tv_value_hr.text = lastHrValue.toString()
            tv_value_hr.setTextColor(resources.getColor(R.color.red_hr))
        } else {
            tv_value_hr.text = "--"
            tv_value_hr.setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
        }
    }
    /**
     * Request code for startSportActivity; the call is made on the activity, so the result reaches
     * the activity.
     */
    private val SPORT_REQUEST = 888 // 运动request
    /**
     * Outdoor run, walk and ride need GPS. Rope needs a connected watch of the 712 model that
     * accepts the rope control command. Indoor goes through the heart check below. Every other
     * type starts directly.
     */
    private fun performStartSport() {
        //需要检测GPS
        if (mSportType == SportConstants.SPORT_FIELD_03 || mSportType == SportConstants.SPORT_FIELD_08 || mSportType == SportConstants.SPORT_FIELD_07) {
            checkGps(object : MessageDialogListener {
                override fun onCancel() {
                    // The cancel toast wording is run-specific only for outdoor run; walk and ride
                    // share the ride wording.
                    showToast(if (mSportType == SportConstants.SPORT_FIELD_03) R.string.pls_open_gps_run else R.string.pls_open_gps_ride)
                }

                override fun onEnter() {
                    gotoSport()
                }

            })
        } else {
            if (mSportType == SportConstants.SPORT_FIELD_26) {
                // Starting fails if the connected device is not the 712 model or the link is down.
                if (!WatchModelUtils.is712Device(BleManagerProxy.getInstance().connectedDevice) || !BleManagerProxy.getInstance().isConnected) {
                    showToast(R.string.text_jump_connect_device)
                } else {
                    showLoadingCanotCancel()
                    // The loading state cannot be cancelled while waiting for the device; result
                    // code 0 means the device accepted the command and the sport starts.
                    BluetoothLERequestProxy.setRopeSportControl(true) { code, outData ->
                        hideLoadingForce()
                        if (code == 0) {
                            gotoSport()
                        } else {
                            showToast(R.string.text_jump_control_device_fail)
                        }
                    }
                }
            } else {
                // The indoor entry with sub-type SPORT_FIELD_04 requires a connected device and a
                // positive heart value. The SPORT_FIELD_06 sub-type skips this check.
                if (mSportType == SportConstants.SPORT_FIELD_04 && viewModel.getSportType() == SportConstants.SPORT_FIELD_04) {
                    // lastHrValue comes from the getStepCountLive observer, so a reading of 0 or
                    // -1 there blocks the start.
                    if (!BleManagerProxy.getInstance().isConnected || lastHrValue <= 0) {
                        showToast(getString(R.string.text_bpm_tip))
                        return
                    }
                }
                gotoSport()
            }
        }
    }
    /**
     * Single entry point for launching, shared by every start path.
     */
    private fun gotoSport() {
        startSportActivity()
    }

    /**
     * Puts the page type under SPORT_TYPE_KEY and adds per-type training parameters. After
     * launching it logs memory use, marks the sport open in the view model and applies a fade
     * transition.
     */
    private fun startSportActivity() {
        val intent = Intent(context, SportActivity::class.java)
        intent.putExtra("SPORT_TYPE_KEY",mSportType)
        if (mSportType == SportConstants.SPORT_FIELD_03) {
            // Falls back to a zero triple when the sport-count observer has not run yet.
            var triple = outdoorModeTriple ?: Triple(0, 0, "")
            val params = SportTrainningModeParams(
                viewModel.getSportCount(), triple.first, triple.second,
                0,triple.third
            )
            // Marathon mode (count 6) needs the route file named in the triple; without it a toast
            // is shown and nothing is launched.
            if (viewModel.getSportCount() == 6) {
                val existPathFile = FileUtil.existPathFile(triple.third)
                if (!existPathFile) {
                    showToast(getString(R.string.text_chose_mara_mode))
                    return
                }
            }
            intent.putExtra("SPORT_SPEAK_MODE_TYPE_KEY", params as Parcelable)

        }else if (mSportType == SportConstants.SPORT_FIELD_04) {
            var sportType = viewModel.getSportType()
            val params = SportTrainningModeParams(
                0
            )
            intent.putExtra("SPORT_SPEAK_MODE_TYPE_KEY", params as Parcelable)
            // Same key as above, so SportActivity receives the indoor sub-type (SPORT_FIELD_04 or
            // SPORT_FIELD_06) instead of the page type.
            intent.putExtra("SPORT_TYPE_KEY",sportType)

        }
        activity!!.startActivityForResult(intent, SPORT_REQUEST)
        MemUtils(context!!).getMemoryUsage()
        viewModel.setSportOpen(true)
        activity!!.overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    /**
     * Makes every label bold, colours the label at position with the run colour and the rest gray.
     * When callDone is given, the arrow is reset to point down before callDone runs.
     */
    private fun updatePopupSubViewStatus(
        parentView: View,
        subViewIds: List<Int>,
        position: Int,
        callDone: (() -> Unit)? = null
    ) {
        subViewIds.forEachIndexed { index, subViewId ->
            val v = parentView.findViewById<TextView>(subViewId)
            v.typeface = Typeface.DEFAULT_BOLD
            v.textColorResource = getColorResIdFromAttr(if (index == position) R.attr.sport_color_run else R.attr.ezon_text_gray)
        }
        callDone?.apply {
            requireView().iv_mode_arrow.imageResource = R.mipmap.ic_down_circle
            invoke()
        }
    }
    /**
     * The popup is created once. initIndex only affects the highlight set by the view listener
     * passed at creation; later openings reuse the popup and keep the row last tapped. A row tap
     * highlights it, runs updateTask with the row index and dismisses the popup. The arrow points
     * up while the popup is open and down after it closes.
     */
    private fun pickPopModeImpl(
        resId: Int,
        subItemViewList: List<Int>,
        subViewIds: List<Int>,
        initIndex: Int,
        updateTask: (Int) -> Unit
    ) {
        if (modePupup == null) {
            modePupup = EasyPopup.create().setContentView(context, resId)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnViewListener { contentView, _ ->
                    updatePopupSubViewStatus(contentView, subViewIds,initIndex.coerceAtLeast(0))
                    for (index in 0 until subItemViewList.size) {
                        contentView.findViewById<View>(subItemViewList[index])
                            .setOnClickListener {
                                updatePopupSubViewStatus(contentView, subViewIds, index) {
                                    updateTask(index)
                                    modePupup?.dismiss()
                                }
                            }
                    }
                }.setOnDismissListener {
                    requireView().iv_mode_arrow.imageResource = R.mipmap.ic_down_circle
                }.apply()
        }
        modePupup?.let {
            requireView().iv_mode_arrow.imageResource = R.mipmap.ic_up_circle
            it.showAtAnchorView(parent_sport_mode, 2, 0, 0, 0)
        }
    }

    /**
     * The indoor page skips this, matching onResume.
     */
    override fun onPause() {
        super.onPause()
        if (mSportType != SportConstants.SPORT_FIELD_04) {
            mLocationSource.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mSportType != SportConstants.SPORT_FIELD_04) {
            mLocationSource.onResume()
        }

    }

    /**
     * Cancels the pending start guard and the count-up so neither touches views after they are
     * gone, and clears the flag so a recreated view accepts taps again.
     */
    override fun onDestroyView() {
        enableJob?.cancel()
        enableJob = null
        isReadyStart = false
        cancelAnimator()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 长按设置当前坐标为GPS定位点
     */
    private class LongPressLocationSource : LocationSource, GoogleMap.OnMapLongClickListener {
        /**
         * Set by the map when its my-location layer activates this source and cleared on
         * deactivate; long presses do nothing while it is null.
         */
        private var mListener: LocationSource.OnLocationChangedListener? = null
        private var mPaused = false
        override fun activate(listener: LocationSource.OnLocationChangedListener) {
            mListener = listener
        }
        override fun deactivate() {
            mListener = null
        }
        /**
         * A long press becomes a location at the pressed point with 100 m accuracy, handed to the
         * map's my-location layer unless the page is paused.
         */
        override fun onMapLongClick(point: LatLng) {
            if (mListener != null && !mPaused) {
                val location: Location = Location("LongPressLocationProvider").apply {
                    latitude = point.latitude
                    longitude = point.longitude
                    accuracy = 100f
                }
                mListener!!.onLocationChanged(location)
            }
        }

         /**
          * Called from the fragment's onPause and onResume; mPaused gates onMapLongClick.
          */
         fun onPause() {
            mPaused = true
        }
         fun onResume() {
            mPaused = false
        }

    }


    /**
     * The position goes through GpsCoordinateConverter, which takes the com.amap LatLng type, and
     * the `!!` throws if the converter returns null. Each update launches its own coroutine in the
     * fragment's lifecycle scope. After a 1 s delay, if the map is ready, it adds the marker at
     * the latest stored position, removes the previous one and moves the camera there at zoom 16.
     */
    private fun updateMapLocation(latLng: LatLng, bearing: Float) {
        // The position is run through GpsCoordinateConverter before being stored and drawn.
        val newLatLng = GpsCoordinateConverter.convert(com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude))
        currencyLatLng = newLatLng?.let { LatLng(it.latitude, it.longitude) }!!
        EZLog.d("lyq googleMap RunSportItemFragmentGoogle observerStatusViewLiveData mSportType : " + mSportType + " ....... loc:" + viewModel.getLocationLive().value.toString() + " updateMapLocation  googleMap :" + googleMap)
        lifecycleScope.launch {
            EZLog.d("lyq googleMap 延时1秒操作显示定位点 ----")
            delay(1000)
            // A location that arrives before the map is ready is stored but not drawn; the next
            // update after the map is ready draws it.
            if (googleMap != null) {
                val animatedMarker: Marker =
                    addMarker(currencyLatLng, bearing, animBitmapDescriptor)
                // The new marker is added before the old one is removed, so exactly one marker is
                // left on the map.
                endMarker?.remove()
                endMarker = animatedMarker
                googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(currencyLatLng, 16f))
                EZLog.d("lyq googleMap location end ----")
            }
        }
    }
}
