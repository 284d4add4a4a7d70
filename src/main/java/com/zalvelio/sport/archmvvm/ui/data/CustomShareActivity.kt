/*
 * Builds a shareable picture of one finished workout from a photo, a drawn route trace, stat cards
 * or a live map, and saves it as a JPEG or shares it. initView injects the view model, sets the
 * image area's height, wires the four tab strips and buttons to onClick, and binds the entity
 * passed in the intent. observeLiveData fills every stat text view. When LibApplication.isLoggedIn
 * is false it also starts loadGpsLocus, whose onMapLoaded callback runs cacheGpsLocusBitmap to
 * draw the route off the map projection. currIndex, set by indicatorChanged, decides whether Save
 * and Share take a map screenshot (tab index 3) or draw parentImg directly. Jobs, the trace bitmap
 * and the map helper are released in onDestroy.
 */
package com.zalvelio.sport.archmvvm.ui.data

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostEditActivity
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel
import com.zalvelio.sport.dialog.ShareDialog
import com.zalvelio.sport.manager.sport.SportConstants
import com.zalvelio.sport.proxy.ImagePickProxy
import com.zalvelio.sport.proxy.PickCallback
import com.zalvelio.sport.utils.MediaScanUtils
import com.zalvelio.sport.utils.ShareHelper
import com.zalvelio.sport.utils.SportFormatter
import com.zalvelio.sport.utils.map.BaseMovementMap
import com.zalvelio.sport.utils.map.MapLoaderUtils
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.TypeFaceUtils
import toast.ToastUtils
import java.io.File
import java.util.Date
import javax.inject.Inject
import org.jetbrains.anko.setTextColorResource
import app.di.DataFeatureComponent
import app.di2.SportModule
import share.ThirdPlatManager
import coordinate.GpsCoordinateConverter
import kotlinx.coroutines.Job

/**
 * 自定义分享
 */
@InitLayoutRes(
    layoutId = R.layout.activity_custom_share,
    titleBarId = cn.zalvelio.www.http.R.id.title_bar,
    translucentStatusBar = true
)
/**
 * Is its own click listener, so every tab, save, share and photo tap is routed through the single
 * onClick below. MapView lifecycle calls are forwarded from onCreate, onPause, onResume and
 * onDestroy under the same isLoggedIn check, so they stay paired.
 */
class CustomShareActivity : BaseActivity(), View.OnClickListener {

    // 当前选中的指示器下标
    private var currIndex: Int = 0
    /**
     * Written by the drawing job in cacheGpsLocusBitmap and shown by displayBitmap on the main
     * thread. Stays null until the map has loaded; onDestroy recycles it.
     */
    private var gpsLocusBitmap: Bitmap? = null
    /**
     * Set to true by loadPickImage once a photo is chosen. Nothing here sets it back.
     * picSaveOrShare refuses to render while it is false.
     */
    private var hasBitmap = false
    /**
     * Assigned only in loadGpsLocus, which is why onDestroy checks isInitialized before release.
     * cacheGpsLocusBitmap reads its min and max bounds.
     */
    private lateinit var mapLoaderUtils: MapLoaderUtils
    /**
     * Filled by the DataFeatureComponent injection at the top of initView, which must run before
     * observeLiveData or bindSportData touch it.
     */
    @Inject
    lateinit var viewModel: SportDataViewModel
    /**
     * Four slots in tab order, indexed the same way as currIndex. They stay null until
     * initIndicator fills them, hence the ?. calls in indicatorChanged.
     */
    private val tvIndicators = arrayOfNulls<TextView>(4)
    private val lineIndicators = arrayOfNulls<View>(4)
    /**
     * 将轨迹以白色线条绘制到覆盖轨迹范围的位图上
     */
    private fun cacheGpsLocusBitmap(data: Movement.MovementData) {
        // The job is registered through careThisJob so onDestroy can cancel it; view updates
        // return to the main thread through withMainContext at the end.
        careThisJob(launchGlobal {
            val fullPath = Path()
            // The route bounds are widened by this many degrees on each side before projection, so
            // the bitmap extends past the outermost points; the projected top-left corner becomes
            // the origin for every path point.
            val mapZoom = 0.0002f
            val topLeftPoint =
                findViewById<MapView>(R.id.mapView).map.projection.toScreenLocation(
                    LatLng(
                        mapLoaderUtils.minLng + mapZoom.toDouble(),
                        mapLoaderUtils.minLat - mapZoom.toDouble()
                    )
                )
            val rightBottomPoint = findViewById<MapView>(R.id.mapView).map.projection.toScreenLocation(LatLng(mapLoaderUtils.maxLng - mapZoom.toDouble(),mapLoaderUtils.maxLat + mapZoom.toDouble()))
            EZLog.d(" cacheGpsLocusBitmap topLeftPoint:" + topLeftPoint + ",rightBottomPoint: " + rightBottomPoint)
            // Each recorded location goes through convertWorldToMars and is then projected to
            // screen pixels. Subtracting topLeftPoint makes it relative to the bitmap: a point at
            // (540, 900) with topLeftPoint (120, 300) is drawn at (420, 600).
            data.locListList.forEachIndexed { index, movementLocation ->
                val point = findViewById<MapView>(R.id.mapView).map.projection.toScreenLocation(
                    GpsCoordinateConverter.convertWorldToMars(LatLng(movementLocation.latitude, movementLocation.longitude)))
                val nextPoint = Point(point.x - topLeftPoint.x, point.y - topLeftPoint.y)
                EZLog.d(" cacheGpsLocusBitmap index:$index,lat: ${movementLocation.latitude},lng: ${movementLocation.longitude}" + ",point:" + point + ",nextPoint :" + nextPoint + ",locListList.size:" + data.locListList.size)
                // The first location starts the path with moveTo and every later one joins it with
                // lineTo, giving one continuous stroke. An empty location list leaves the path
                // empty.
                if (index == 0) {
                    fullPath.moveTo(nextPoint.x.toFloat(), nextPoint.y.toFloat())
                } else {
                    fullPath.lineTo(nextPoint.x.toFloat(), nextPoint.y.toFloat())
                }
            }
            EZLog.d(" cacheGpsLocusBitmap createBitmap width : " + (rightBottomPoint.x - topLeftPoint.x) + " ,height :" + (rightBottomPoint.y - topLeftPoint.y))
            // The bitmap size is the pixel distance between the two projected corners.
            // Bitmap.createBitmap throws if either difference is zero or negative.
            val bitmap = Bitmap.createBitmap(
                rightBottomPoint.x - topLeftPoint.x,
                rightBottomPoint.y - topLeftPoint.y,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            pathPaint.style = Paint.Style.STROKE
            // The stroke is dp6 wide with round caps, drawn in white on a transparent ARGB_8888
            // bitmap so only the line covers the photo beneath.
            pathPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.dp6).toFloat()
            pathPaint.strokeCap = Paint.Cap.ROUND
            pathPaint.color = Color.WHITE
            canvas.drawPath(fullPath, pathPaint)
            gpsLocusBitmap = bitmap
            // The ImageView and layer visibility may only be touched on the main thread, so
            // displayBitmap is called inside withMainContext.
            withMainContext {
                displayBitmap()
            }
        })
    }

    /**
     * Puts the cached trace into ivGpsLocus and hides parentMapCoverLayer once the trace exists.
     */
    private fun displayBitmap() {
        findViewById<ImageView>(R.id.ivGpsLocus).setImageBitmap(gpsLocusBitmap)
        findViewById<LinearLayout>(R.id.parentMapCoverLayer).visibility = View.GONE
    }

    /**
     * Stores newIndex in currIndex, which saveOrShare later reads. Every other label is greyed and
     * its underline hidden, and the chosen one is highlighted; for example, newIndex 2 greys
     * labels 0, 1 and 3. Colours are resolved from theme attributes through getColorResIdFromAttr.
     */
    private fun indicatorChanged(newIndex: Int) {
        this.currIndex = newIndex
        tvIndicators.filterIndexed { index, i -> index != newIndex }.forEach { i ->
            i?.setTextColorResource(getColorResIdFromAttr(R.attr.ezon_text_gray))
        }
        tvIndicators[newIndex]?.setTextColorResource(getColorResIdFromAttr(R.attr.ezon_title_text_color))
        lineIndicators.filterIndexed { index, view -> index != newIndex }.forEach { i ->
            i?.visibility = View.INVISIBLE
        }
        lineIndicators[newIndex]?.visibility = View.VISIBLE
    }

    /**
     * Binds the label and underline views in tab order, selects tab 0, and applies tab 0's layer
     * visibility: photo and trace layers shown, data and single cards hidden. It also shows the
     * map cover layer, which displayBitmap or a tab click hides later.
     */
    private fun initIndicator() {
        tvIndicators[0] = findViewById(R.id.tvIndicator1)
        tvIndicators[1] = findViewById(R.id.tvIndicator2)
        tvIndicators[2] = findViewById(R.id.tvIndicator3)
        tvIndicators[3] = findViewById(R.id.tvIndicator4)
        lineIndicators[0] = findViewById(R.id.lineIndicator1)
        lineIndicators[1] = findViewById(R.id.lineIndicator2)
        lineIndicators[2] = findViewById(R.id.lineIndicator3)
        lineIndicators[3] = findViewById(R.id.lineIndicator4)
        indicatorChanged(0)

        findViewById<LinearLayout>(R.id.parentMapCoverLayer).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.parentPicLayer).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.parentGpsLocusCoverLayer).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.parentDataCoverLayer).visibility = View.GONE
        findViewById<FrameLayout>(R.id.parentSingleCoverLayer).visibility = View.GONE
    }

    /**
     * The location label shows just the city when it equals the province, otherwise
     * "province·city". MapLoaderUtils needs the entity from EntityData, and the !! there requires
     * that value to be set before MovementData emits.
     */
    private fun loadGpsLocus(data: Movement.MovementData) {
        data.addr.let {
            val loc = if (it.city == it.province) {
                it.city
            } else {
                it.province + "·" + it.city
            }
            findViewById<TextView>(R.id.tvLoc).text = loc
        }
        val map = findViewById<MapView>(R.id.mapView).map
        mapLoaderUtils =
            MapLoaderUtils(this, map, data, viewModel.EntityData.value!!).apply {
            mapZoom = 0.0002f
        }
        mapLoaderUtils.hasOffset = true
        mapLoaderUtils.reloadLocation(false)
        // Only onMapLoaded is acted on. It starts drawing the trace once the map projection is
        // ready, since cacheGpsLocusBitmap depends on toScreenLocation.
        mapLoaderUtils.listener = object: BaseMovementMap.MapStateListener{
            override fun onMapLoaded() {
                cacheGpsLocusBitmap(data)
            }
            override fun onAnimDone() {
            }
        }
    }

    /**
     * Marks that a photo exists, swaps the pick button for the image view, and has Glide decode
     * the file centre-cropped at ivImg's measured size, showing a half-white placeholder while
     * loading.
     */
    private fun loadPickImage(path: String) {
        hasBitmap = true
        findViewById<LinearLayout>(R.id.parentPickBtn).visibility = View.GONE
        findViewById<ImageView>(R.id.ivImg).visibility = View.VISIBLE
        Glide.with(this).asBitmap().load(File(path)).apply(
            RequestOptions().placeholder(R.color.white_half).priority(Priority.NORMAL)
                .centerCrop()
                .override(
                    findViewById<ImageView>(R.id.ivImg).measuredWidth,
                    findViewById<ImageView>(R.id.ivImg).measuredHeight
                )
        )
            .into(findViewById<ImageView>(R.id.ivImg))
    }

    /**
     * Used for tab index 3. The screenshot arrives asynchronously through the callback.
     * parentMapCoverLayer is drawn first, then the screenshot over it at the origin, then the logo
     * near the top-right. With a width of 1020, a dp15 of 45 and a 120-pixel logo, the logo is
     * drawn at x = 1020 - 45 - 120 = 855, y = 45.
     */
    private fun mapSaveOrShare(share: Boolean = false) {
        showLoading()
        val mapView = findViewById<MapView>(R.id.mapView).map
        mapView.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(shotBmp: Bitmap) {
                launchGlobal {
                    val bitmap = Bitmap.createBitmap(
                        findViewById<FrameLayout>(R.id.parentImg).measuredWidth,
                        findViewById<FrameLayout>(R.id.parentImg).measuredHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    findViewById<LinearLayout>(R.id.parentMapCoverLayer).draw(canvas)
                    canvas.drawBitmap(shotBmp, 0f, 0f, null)
                    // The screenshot's pixels are already copied onto the canvas, so it is
                    // recycled at once. The logo is recycled the same way after it is drawn.
                    shotBmp.recycle()
                    val logo = BitmapUtils.loadBitmapRes(this@CustomShareActivity, R.mipmap.night_ic_ezon_log)
                    val offset = resources.getDimensionPixelSize(R.dimen.dp15)
                    logo?.let {
                        canvas.drawBitmap(it, findViewById<FrameLayout>(R.id.parentImg).measuredWidth.toFloat()-offset-it.width, offset.toFloat(), null)
                        it.recycle()
                    }
                    // saveBitmap recycles the composed bitmap. readyDoneSaveOrShare then hides the
                    // loading indicator that was shown before the screenshot request.
                    val path = saveBitmap(bitmap, share)
                    readyDoneSaveOrShare(path, share)
                }
            }

            // The two-argument screenshot callback is left empty; only the single-bitmap variant
            // produces output.
            override fun onMapScreenShot(bitmap: Bitmap, status: Int) {
            }
        })
    }

    /**
     * True only when the sport type equals SportConstants.NO_MAP_SPORT_TYPE. initView uses it to
     * hide the route and map tabs.
     */
    private fun notHaveMap(sportMovementEntity: SportMovementEntity): Boolean {
        return sportMovementEntity.sportType == SportConstants.NO_MAP_SPORT_TYPE
    }

    /**
     * Each EntityData value writes the same formatted distance, time, pace, heart rate and kcal
     * into the Data, Single and Map variants of the cards. The !! on totalMetres, duration,
     * startTimestamp and avgPace require the entity to carry them. MovementData feeds loadGpsLocus
     * only when LibApplication.isLoggedIn is false.
     */
    private fun observeLiveData() {
        viewModel.EntityData.observe(this) { sportMovementEntity ->
            val distance = NumberUtils.formatKeepTwoNumber(sportMovementEntity.totalMetres!!)
            findViewById<TextView>(R.id.tvDistance).text = distance
            findViewById<TextView>(R.id.tvDistanceData).text = distance
            findViewById<TextView>(R.id.tvDistanceSingle).text = distance + " " + resources.getString(
                R.string.distance_unit)
            findViewById<TextView>(R.id.tvDistanceMap).text = distance + " " + resources.getString(
                R.string.distance_unit)
            findViewById<TextView>(R.id.tvNickName).text = UserCacheManager.instance.nickName
            val avatar = UserCacheManager.instance.userInfo.icon.smallPath
            val ivAvatar = findViewById<ImageView>(R.id.ivAvatar)
            EzonApi.displayUserAvatar(avatar, ivAvatar)
            val durationFormatter = DateUtils.convertTime(sportMovementEntity.duration!!, true)
            findViewById<TextView>(R.id.tvTimeData).text = durationFormatter
            findViewById<TextView>(R.id.tvTimeSingle).text = durationFormatter
            findViewById<TextView>(R.id.tvTimeMap).text = durationFormatter
            findViewById<TextView>(R.id.tvDateSingle).text = DateUtils.getFormater(
                "yyyy.MM.dd"
            ).format(Date(sportMovementEntity.startTimestamp!!))
            val pace = SportFormatter.formatPace(sportMovementEntity.avgPace!!)
            findViewById<TextView>(R.id.tvPaceData).text = pace
            findViewById<TextView>(R.id.tvPaceSingle).text = pace
            findViewById<TextView>(R.id.tvPaceMap).text = pace
            // A zero average shows as a placeholder, so 0 renders "--- " plus the bpm unit, while
            // 152 renders "152 " plus the unit.
            val avgHeartRate = if (sportMovementEntity.avgHeartRate == 0) {
                "---"
            } else {
                sportMovementEntity.avgHeartRate.toString()
            }
            findViewById<TextView>(R.id.tvHrData).text = avgHeartRate + " " + resources.getString(
                R.string.bpm_unit)
            findViewById<TextView>(R.id.tvHrSingle).text = avgHeartRate + " " + resources.getString(
                R.string.bpm_unit)
            findViewById<TextView>(R.id.tvHrMap).text = avgHeartRate + " " + resources.getString(
                R.string.bpm_unit)
            val kcals =
                sportMovementEntity.totalKcals.toString() + " " + resources.getString(R.string.kcal_unit)
            findViewById<TextView>(R.id.tvKcalData).text = kcals
            findViewById<TextView>(R.id.tvKcalSingle).text = kcals
        }
        viewModel.MovementData.observe(this) { data ->
            if (!LibApplication.isLoggedIn) {
                loadGpsLocus(data)
            }
        }
    }

    /**
     * Used for tab indices 0 to 2. It draws parentImg, including whichever overlay is visible,
     * into a bitmap of its measured size, then saves it. Without a picked photo it only shows the
     * add_bg toast and returns.
     */
    private fun picSaveOrShare(share: Boolean = false) {
        if (!hasBitmap) {
            ToastUtils.show(getString(R.string.add_bg))
            return
        }
        showLoading()
        launchGlobal {
            val bitmap = Bitmap.createBitmap(
                findViewById<FrameLayout>(R.id.parentImg).measuredWidth,
                findViewById<FrameLayout>(R.id.parentImg).measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            findViewById<FrameLayout>(R.id.parentImg).draw(canvas)
            val path = saveBitmap(bitmap, share)
            readyDoneSaveOrShare(path, share)
        }
    }

    /**
     * Switches to the main thread and hides the loading indicator. Sharing hands the path to
     * startShare. Saving asks MediaScanUtils to scan the file and toasts the path.
     */
    private suspend fun readyDoneSaveOrShare(path: String, share: Boolean) {
        withMainContext {
            EZLog.d("dev path readyDoneSaveOrShare:$path,share:$share")
            hideLoading()
            if (share) {
                startShare(path)
            } else {
                MediaScanUtils(this@CustomShareActivity).scanFile(path)
                ToastUtils.show(getString(R.string.has_save,path))
            }
        }
    }

    /**
     * Share output goes to the bitmap cache directory and saved output goes to the DCIM camera
     * directory. Both are named by the current millisecond and written at quality 100. The bitmap
     * is recycled here, so callers must not use it afterwards.
     */
    private fun saveBitmap(bitmap: Bitmap, share: Boolean): String {
        val path = if (share) {
            ConstantValue.DIR_BITMAP_CACHES + File.separator + System.currentTimeMillis()
                .toString() + ".jpeg"
        } else {
            ConstantValue.DIR_DCIM_CAMERA + "IMG_" + System.currentTimeMillis()
                .toString() + ".jpeg"
        }
        BitmapUtils.saveImage(bitmap, path, 100)
        bitmap.recycle()
        return path
    }

    /**
     * currIndex 3 is the map tab, which needs a map screenshot. Every other tab renders the
     * parentImg view tree.
     */
    private fun saveOrShare(share: Boolean = false) {
        if (currIndex == 3) {
            mapSaveOrShare(share)
        } else {
            picSaveOrShare(share)
        }
    }

    /**
     * Applies the text_main.otf font from assets to the numeric text views of all card variants.
     */
    private fun setupTextTypeface() {
        TypeFaceUtils.loadTypeface(
            arrayOf<TextView>(
                findViewById(R.id.tvDistance),
                findViewById(R.id.tvDistanceUnit),
                findViewById(R.id.tvDistanceData),
                findViewById(R.id.tvDistanceDataUnit),
                findViewById(R.id.tvDistanceSingle),
                findViewById(R.id.tvDistanceMap),
                findViewById(R.id.tvTimeData),
                findViewById(R.id.tvTimeSingle),
                findViewById(R.id.tvTimeMap),
                findViewById(R.id.tvDateSingle),
                findViewById(R.id.tvPaceData),
                findViewById(R.id.tvPaceSingle),
                findViewById(R.id.tvPaceMap),
                findViewById(R.id.tvHrData),
                findViewById(R.id.tvHrSingle),
                findViewById(R.id.tvHrMap),
                findViewById(R.id.tvKcalData),
                findViewById(R.id.tvKcalSingle)
            ),
            "font/text_main.otf"
        )
    }

    /**
     * When LibApplication.isLoggedIn and isNetworkAvailable are both false, a ShareDialog is
     * shown. The "SharePost" key opens the post editor with this image and closes this activity.
     * Any other key is passed as the platform to ThirdPlatManager. In every other case
     * ShareHelper.shareContent receives the path.
     */
    private fun startShare(path: String) {
        if (!LibApplication.isLoggedIn && !LibApplication.isNetworkAvailable) {
            val dialog = ShareDialog(this)
            dialog.setShareListener {
                if (it == "SharePost") {
                    MaraPostEditActivity.show(this, 0L, arrayListOf(path), false)
                    exitSomeFragmentOrActivity(CustomShareActivity::class.java.name)
                } else {
                    ThirdPlatManager.getInstance().setCallbackType(0).shareImageFile(
                        it,
                        path,
                        LibApplication.getResString(R.string.app_name_ezon),
                        LibApplication.getResString(R.string.app_name_ezon),
                        "http://www.sportapp.example",
                        this
                    )
                }
            }
            dialog.show()
            return;
        }
        ShareHelper.shareContent(
            this,
            path,
            true
        )
    }

    /**
     * Injection comes first because the view model is used further down. The image area's height
     * is set to the screen width minus two dp15 margins; on a 1080-pixel screen with dp15 = 45
     * that is 990.
     */
    override fun initView(savedInstanceState: Bundle?) {
        DataFeatureComponent.builder().sportModule(SportModule(this)).build().inject(this)
        findViewById<FrameLayout>(R.id.parentImg).apply {
            layoutParams = layoutParams.also {
                it.height = DeviceUtils.getScreenWidth(this@CustomShareActivity) -
                        this@CustomShareActivity.resources.getDimensionPixelSize(R.dimen.dp15) * 2
            }
        }
        // With isLoggedIn false the map is shown read-only: zoom controls and all gestures are
        // disabled, and the logo margin is set to -100.
        if (!LibApplication.isLoggedIn) {
            val uiSettings = findViewById<MapView>(R.id.mapView).map.uiSettings
            uiSettings.setLogoBottomMargin(-100)
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isAllGesturesEnabled = false
        }
        initIndicator()
        findViewById<LinearLayout>(R.id.parentIndicator1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.parentIndicator2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.parentIndicator3).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.parentIndicator4).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.parentSave).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.parentShare).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivImg).setOnClickListener(this)
        val sportMovementEntity =
            intent.getParcelableExtra<SportMovementEntity>(keySportMovementEntity)
        // The !! means an intent without the entity extra throws here. For no-map sports the first
        // and fourth tabs and the map layers are hidden, and the data card is shown.
        if (sportMovementEntity?.let { notHaveMap(it) }!!) {
            findViewById<LinearLayout>(R.id.parentIndicator1).visibility = View.GONE
            findViewById<View>(R.id.dividerIndicator2).visibility = View.GONE
            findViewById<FrameLayout>(R.id.parentGpsLocusCoverLayer).visibility = View.GONE
            findViewById<LinearLayout>(R.id.parentIndicator4).visibility = View.GONE
            findViewById<View>(R.id.dividerIndicator4).visibility = View.GONE
            findViewById<LinearLayout>(R.id.parentMapCoverLayer).visibility = View.GONE
            findViewById<FrameLayout>(R.id.parentDataCoverLayer).visibility = View.VISIBLE
            // performClick goes through onClick, which selects index 1 and hides
            // parentMapCoverLayer at its end.
            findViewById<LinearLayout>(R.id.parentIndicator2).performClick()
        }
        setupTextTypeface()
        // Observers are registered before bindSportData, so the values it publishes reach them.
        observeLiveData()
        sportMovementEntity?.let { viewModel.bindSportData(it, false) }
        // When logged in, the map tab and its divider are hidden whatever the sport type.
        if (LibApplication.isLoggedIn) {
            findViewById<LinearLayout>(R.id.parentIndicator4).visibility = View.GONE
            findViewById<View>(R.id.dividerIndicator4).visibility = View.GONE
        }
    }

    /**
     * Views are matched by identity against findViewById results. Tabs 1 to 3 fall through to the
     * final line that hides the map cover layer. Tab 4 and the action views return early, so the
     * cover layer stays in its current state for them.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<LinearLayout>(R.id.parentIndicator1) -> {
                indicatorChanged(0)
                findViewById<FrameLayout>(R.id.parentPicLayer).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.parentGpsLocusCoverLayer).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.parentDataCoverLayer).visibility = View.GONE
                findViewById<FrameLayout>(R.id.parentSingleCoverLayer).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.parentIndicator2) -> {
                indicatorChanged(1)
                findViewById<FrameLayout>(R.id.parentPicLayer).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.parentGpsLocusCoverLayer).visibility = View.GONE
                findViewById<FrameLayout>(R.id.parentDataCoverLayer).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.parentSingleCoverLayer).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.parentIndicator3) -> {
                indicatorChanged(2)
                findViewById<FrameLayout>(R.id.parentPicLayer).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.parentGpsLocusCoverLayer).visibility = View.GONE
                findViewById<FrameLayout>(R.id.parentDataCoverLayer).visibility = View.GONE
                findViewById<FrameLayout>(R.id.parentSingleCoverLayer).visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.parentIndicator4) -> {
                indicatorChanged(3)
                findViewById<FrameLayout>(R.id.parentPicLayer).visibility = View.GONE
                findViewById<FrameLayout>(R.id.parentGpsLocusCoverLayer).visibility = View.GONE
                findViewById<FrameLayout>(R.id.parentDataCoverLayer).visibility = View.GONE
                findViewById<FrameLayout>(R.id.parentSingleCoverLayer).visibility = View.GONE
                findViewById<LinearLayout>(R.id.parentMapCoverLayer).visibility = View.VISIBLE
                return
            }
            findViewById<ImageView>(R.id.ivImg) -> {
                // Only the first picked path is used, and an empty pick list is ignored.
                ImagePickProxy.getInstance().pickImages(this, object : PickCallback {
                    override fun onPick(pickList: List<String>, isCapture: Boolean) {
                        if (pickList.isNotEmpty()) {
                            loadPickImage(pickList[0])
                        }
                    }
                }, pickType = "image")
                return
            }
            findViewById<LinearLayout>(R.id.parentSave) -> {
                saveOrShare()
                return
            }
            findViewById<LinearLayout>(R.id.parentShare) -> {
                saveOrShare(true)
                return
            }
            else -> return
        }
        // Reached only from the first three tab branches.
        findViewById<LinearLayout>(R.id.parentMapCoverLayer).visibility = View.GONE
    }

    /**
     * AMap's MapView needs its own onCreate forwarded from the activity before it can render.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!LibApplication.isLoggedIn) {
            findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        }
    }

    /** The drawing jobs that onDestroy cancels before it recycles their bitmap. */
    private val caredJobs = mutableListOf<Job>()

    /**
     * Only cacheGpsLocusBitmap registers jobs. The list is not cleared, so it keeps one entry per
     * map load until the activity is destroyed.
     */
    private fun careThisJob(job: Job) {
        caredJobs.add(job)
    }

    /**
     * The map helper is released only if loadGpsLocus created it. The MapView teardown follows the
     * same isLoggedIn check as onCreate.
     */
    override fun onDestroy() {
        caredJobs.forEach { it.cancel() }
        gpsLocusBitmap?.recycle()
        if (::mapLoaderUtils.isInitialized) {
            mapLoaderUtils.release()
        }
        if (!LibApplication.isLoggedIn) {
            if (findViewById<MapView>(R.id.mapView) != null) {
                findViewById<MapView>(R.id.mapView).onDestroy()
            }
        }
        super.onDestroy()
    }

    /**
     * Pause and resume are forwarded under the same condition as onCreate so the map's lifecycle
     * calls stay balanced.
     */
    override fun onPause() {
        super.onPause()
        if (!LibApplication.isLoggedIn) {
            findViewById<MapView>(R.id.mapView).onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!LibApplication.isLoggedIn) {
            findViewById<MapView>(R.id.mapView).onResume()
        }
    }

    /**
     * show puts the entity under keySportMovementEntity, the same key initView reads. Because the
     * key is private, this is the way callers supply it.
     */
    companion object {
        private const val keySportMovementEntity = "SportMovementEntity"
        fun show(context: Context, sportMovementEntity: SportMovementEntity) {
            val intent = Intent(context, CustomShareActivity::class.java)
            intent.putExtra(keySportMovementEntity,sportMovementEntity)
            context.startActivity(intent)
        }
    }
}
