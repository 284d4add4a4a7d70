/*
 * Replays a marathon race on an AMap satellite map: it fetches one movement's GPS track and the
 * runners' durations through the view model, loads the runner avatars, then draws a growing green
 * polyline with one marker per runner. The start is gated by readyStart, which goes ahead only
 * when the map has loaded, the GPS data has arrived and every avatar load has reported back. These
 * three signals can arrive in any order, and each of them calls readyStart. An ObjectAnimator
 * drives a 0 to 1 progress through a reflective setter, which is passed to a background
 * HandlerThread and back to the main thread to draw the line, move the markers and follow with the
 * camera. When the animation ends, the camera fits the whole track again and the play button
 * reappears, so the race can be replayed.
 */
package com.zalvelio.sport.archmvvm.ui.marathon

import coordinate.GpsCoordinateConverter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.SparseIntArray
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.zalvelio.sport.R
import com.zalvelio.sport.app.findChildByTag
import com.zalvelio.sport.app.hasChildWithTag
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.zalvelio.sport.archmvvm.viewmodel.sub.MarathonRaceViewModel
import app.di.component.SportFragmentComponent
import viewmodel.factory.ActivityModule
import cn.zalvelio.www.http.EzonApi
import toast.ToastUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlinx.android.synthetic.main.activity_marathon_animation_full_map.*
import javax.inject.Inject
import java.util.Collections
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

/**
 * 马拉松动画UI
 */
class MarathonAnimationActivity : BaseActivity(), AMap.OnMapLoadedListener {
    /**
     * Injected in initView by SportFragmentComponent, which must run before
     * observeMarathonLiveData reads it.
     */
    @Inject
    lateinit var viewModel: MarathonRaceViewModel

    private lateinit var mAMap: AMap
    /**
     * isMapLoaded, isGpsLoaded and the size of userIconsLoaded are the three readiness checks in
     * isDataLoaded.
     */
    private var isMapLoaded = false
    private var isGpsLoaded = false
    private val userIconList = mutableListOf<String>()
    /**
     * Keyed by the child index of parent_userIcon as a string. It is written inside launchGlobal
     * in readyStart and read by drawMarkers, hence the synchronized wrapper.
     */
    private val userIcons = Collections.synchronizedMap(mutableMapOf<String, BitmapDescriptor>())
    /**
     * Maps an avatar position, as a string, to its URL. Only the count of entries matters for
     * readiness.
     */
    private val userIconsLoaded = Collections.synchronizedMap(mutableMapOf<String, String>())
    private val locationList = mutableListOf<LatLng>()
    /**
     * Each runner's duration divided by the longest duration, so the slowest runner is 1.0. For
     * example, 3600 and 7200 give 0.5 and 1.0.
     */
    private val timeList = mutableListOf<Float>()
    private var animator: ObjectAnimator? = null
    private var mHandlerThread: HandlerThread? = null
    private var mAnimHandler: Handler? = null

    //经纬度范围（最小经度，最大经度，最大纬度，最小纬度）
    private val bound = arrayOf(999.0, -999.0, -999.0, 999.0)

    //线粗细
    private var lineWidth = 12.0f

    //线颜色
    private var lineColor = Color.GREEN
    /**
     * Created on the first drawLocation call that has points; after that, only its points are
     * replaced.
     */
    private var newPolyLine: Polyline? = null
    private val markersList = mutableListOf<Marker>()
    /**
     * Starts at -1 so that the first positive index always draws.
     */
    private var lastLocIndex = -1
    /**
     * Runner index to the track index its marker currently sits on. It lets drawMarkers skip
     * position updates that would not change anything.
     */
    private val markerIndexs = SparseIntArray()
    /**
     * lastCamaraIndex and isMoveing limit moveCamera to one camera animation at a time and skip
     * repeats for the same target point.
     */
    private var lastCamaraIndex = -1
    private var isMoveing = false

    override fun activityResId(): Int = R.layout.activity_marathon_animation_full_map

    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        window.setFormat(PixelFormat.TRANSPARENT)
        setNotifyBarGrayM()
        // Injection has to come before observeMarathonLiveData, which uses viewModel.
        SportFragmentComponent.builder().module(ActivityModule(this)).build().injectMarathonAnimation(this)
        initAnimatorHandler()
        // Consumes every touch on the overlay, so the user cannot interact with the map during the
        // replay.
        view_intercept.setOnTouchListener { _, _ ->
            true
        }
        // The MapView must receive onCreate before settingMap reads mapView.map.
        mapView.onCreate(savedInstanceState)
        settingMap()
        observeMarathonLiveData()
    }

    private fun initAnimatorHandler() {
        // The handler is built on the thread's own looper inside onLooperPrepared, so mAnimHandler
        // stays null until the thread has started and prepared.
        mHandlerThread = object : HandlerThread("anim_location") {
            override fun onLooperPrepared() {
                mAnimHandler = object : Handler(looper) {
                    override fun handleMessage(msg: Message) {
                        // The obj is the Float that setObjectAnimatorLineProgress boxed, recovered
                        // through its string form.
                        val progress = msg.obj.toString().toFloat()
                        // The map overlays are changed from the main thread, so drawing is posted
                        // back there.
                        runOnUiThread { animProgress(progress) }
                    }
                };
            }
        }
        mHandlerThread?.start()
        lineWidth = resources.getDimensionPixelSize(R.dimen.dp6).toFloat()
        lineColor = ContextCompat.getColor(this, R.color.green_sport)
        // The play button reruns readyStart. The readiness flags stay true after the first run, so
        // a press replays immediately.
        iv_play.setOnClickListener { readyStart() }
    }

    private fun observeMarathonLiveData() {
        // All four extras are required. A missing one reads as -1 and closes the activity.
        val raceCalenderId = intent.getLongExtra(KEY_RACE_CALENDER_ID, -1L)
        val raceCalenderItemId = intent.getLongExtra(KEY_RACE_CALENDER_ITEM_ID, -1L)
        val movementId = intent.getLongExtra(KEY_MOVEMENT_ID, -1L)
        val userRankIndex = intent.getIntExtra(KEY_USER_RANK_INDEX, -1)
        if (raceCalenderId == -1L || raceCalenderItemId == -1L || movementId == -1L || userRankIndex == -1) {
            finish()
            return
        }
        viewModel.getMovementGpsLiveData().observe(this) {
            it?.let {
                userIconList.clear()
                userIconList.addAll(it.userIconListList)
                locationList.clear()
                // Each point goes through GpsCoordinateConverter before it is used on the map.
                locationList.addAll(it.locListList.map {
                    GpsCoordinateConverter.convert(LatLng(it.latitude, it.longitude))
                })
                // The longest duration becomes the divisor. An empty list gives 0.
                val maxTime = it.durationListList.maxOrNull()?.toFloat() ?: 0f
                timeList.clear()
                timeList.addAll(it.durationListList.map { it.toFloat() / maxTime })
                isGpsLoaded = true
                readyUserIcon()
                // With no avatars, addBitmapCache is never called, so readyStart is triggered here
                // instead. Otherwise the last avatar callback triggers it.
                if (userIconList.isEmpty()) readyStart()
            }
        }
        viewModel.loaddingLiveData.observe(this) { s ->
            s?.let {
                if (s.isLoading)
                    showLoading()
                else
                    hideLoading()
            }
        }
        // Starts the fetch; the results arrive through the two observers above.
        viewModel.refreshMovementGps(raceCalenderId, raceCalenderItemId, movementId, userRankIndex)
    }

    /**
     * Creates, or reuses by tag, one 40dp ImageView per avatar. A new view is aligned to the left
     * edge of the previous new view plus 30dp, or to the parent for id 0. Icon i therefore sits at
     * 30·i dp and overlaps its neighbour by 10dp.
     */
    private fun readyUserIcon() {
        val dp40 = resources.getDimensionPixelSize(R.dimen.dp40)
        val leftMargin = resources.getDimensionPixelSize(R.dimen.dp30)
        var lastId = 0
        var index = 0
        // Pairs each avatar URL with its position, which becomes the tag and the cache key.
        val users = userIconList.map { index++ to it }.map {
            val view = if (parent_userIcon.hasChildWithTag("user${it.first}")) {
                parent_userIcon.findChildByTag("user${it.first}") as ImageView
            } else {
                ImageView(this).apply {
                    id = View.generateViewId()
                    setImageResource(R.mipmap.icon_default_photo)
                    val layoutParams = ConstraintLayout.LayoutParams(dp40, dp40).also { params ->
                        params.leftToLeft = lastId
                        if (it.first > 0)
                            params.leftMargin = leftMargin
                    }
                    lastId = id
                    this.layoutParams = layoutParams
                    parent_userIcon.addView(this, layoutParams)
                    tag = "user${it.first}"
                }
            }
            view to it.second
        }
        users.forEachIndexed { position, it ->
            val url = if (!it.second.startsWith("http"))
                StringBuilder(EzonApi.baseUrl).append("/user/downloadIcon").append("?")
                    .append("path=").append(it.second).toString()
            else it.second
            ImageLoader.getInstance()
                    .displayImage(url, it.first, ResourceUtil.getDefaultAvatarCirCleNoFadeDisplayImageOptions(), object : ImageLoadingListener {
                        // Cancelled, completed and failed loads all count as done, so a bad avatar
                        // never blocks the start. The view keeps whatever the display options left
                        // in it.
                        override fun onLoadingCancelled(imageUri: String?, view: View?) {
                            addBitmapCache(position.toString(), url)
                        }

                        override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                            addBitmapCache(position.toString(), url)
                        }

                        override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                            addBitmapCache(position.toString(), url)
                        }

                        override fun onLoadingStarted(imageUri: String?, view: View?) {
                        }
                    })
        }

    }

    /**
     * Records the position, then rechecks readiness. Repeated callbacks for the same position
     * overwrite a single entry.
     */
    private fun addBitmapCache(index: String, path: String){
        userIconsLoaded[index] = path
        readyStart()
    }

    private fun settingMap() {
        mAMap = mapView.map

        // Zoom controls and gestures are off; the camera moves only under program control.
        mAMap.uiSettings.isZoomControlsEnabled = false
        mAMap.uiSettings.setAllGesturesEnabled(false)
        //设置地图样式
        mAMap.mapType = AMap.MAP_TYPE_SATELLITE
        //关闭文字显示
        mAMap.showMapText(false)
        //设置地图加载回调
        mAMap.setOnMapLoadedListener(this)
    }

    /**
     * The dark cover polygon is added once the map is loaded, and then readiness is checked again.
     */
    override fun onMapLoaded() {
        this.isMapLoaded = true
        coverMap()
        readyStart()
    }

    private fun isDataLoaded(): Boolean {
        // The gps data must have arrived and every icon must have reported loaded, failed or
        // cancelled. Keys are positions, so repeated callbacks for one position count once.
        return isMapLoaded && isGpsLoaded && userIconsLoaded.size == userIconList.size
    }


    /**
     * 一切就绪可以开始了
     */
    private fun readyStart() {
        // readyStart is reached from map load, GPS arrival, each avatar callback and the play
        // button. It proceeds only when all three readiness checks pass.
        if (isDataLoaded()) {
            // A track with no points shows a toast instead of animating.
            if (locationList.isNotEmpty() && timeList.isNotEmpty()) {
                calBoundView()
                // A quick 100 ms fit to the track bounds. The avatar bitmaps are captured only
                // after this finishes.
                changeCamera(100, object : AMap.CancelableCallback {
                    override fun onFinish() {
                        launchGlobal {
                            // Each avatar ImageView is rasterized through its drawing cache into a
                            // marker icon. Child i matches runner i because the views were added
                            // in userIconList order.
                            for (i in 0 until parent_userIcon.childCount) {
                                val child = parent_userIcon.getChildAt(i)
                                child.buildDrawingCache(true)
                                child.draw(Canvas())
                                val bitmap = child.getDrawingCache(true)
                                userIcons[i.toString()] = BitmapDescriptorFactory.fromBitmap(bitmap)
                                child.destroyDrawingCache()
                            }
                            withMainContext {
                                // Switches back to the main context before touching the camera and
                                // the views.
                                startCamera()
                            }
                        }
                    }

                    override fun onCancel() {

                    }
                })
            } else {
                ToastUtils.show(getString(R.string.no_data_gps))
            }
        }
    }

    /**
     * 摄像机移动设置
     */
    private fun changeCamera(duration: Long, callback: AMap.CancelableCallback?) {
        // The four corners of the track bounds are padded by 0.005° on every side, with 14 px of
        // screen padding. For example, longitudes 116.30 to 116.35 become 116.295 to 116.355.
        val update = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
                .include(LatLng(getOffset(bound[2], true), getOffset(bound[0], false)))
                .include(LatLng(getOffset(bound[3], false), getOffset(bound[0], false)))
                .include(LatLng(getOffset(bound[2], true), getOffset(bound[1], true)))
                .include(LatLng(getOffset(bound[3], false), getOffset(bound[1], true)))
                .build(), 14)
        mAMap.animateCamera(update, duration, callback)
    }

    /**
     * 用遮罩色覆盖整个地图
     */
    private fun coverMap() {
        // An almost world-sized polygon at zIndex 1 dims the satellite image. The polyline at
        // zIndex 5 and the markers at zIndex 1 or higher are placed over it.
        val polygonOptions = PolygonOptions()
                .add(LatLng(80.0, -170.0))
                .add(LatLng(80.0, 170.0))
                .add(LatLng(-80.0, 170.0))
                .add(LatLng(-80.0, -170.0))
                .fillColor(ContextCompat.getColor(this,R.color.black_map_cover))
                .zIndex(1f)
        mAMap.addPolygon(polygonOptions)
    }

    /**
     * 开始动画前摄像机的移动和marker的生成
     */
    internal fun startCamera() {
        // The button is hidden while the replay runs and shown again by resetAnimation.
        iv_play.visibility = View.GONE
        // At progress 0, every marker starts on track point 0.
        drawMarkers(0f)
        val update = CameraUpdateFactory.newCameraPosition(CameraPosition
                .builder()
                .zoom(15f)
                .target(locationList[0])
                .bearing(360f)
                .tilt(90f)
                .build())
        // After a 2 s tilt to 90° at zoom 15 over the first point, the progress animation begins.
        mAMap.animateCamera(update, 2000L, object : AMap.CancelableCallback {
            override fun onCancel() {
            }

            override fun onFinish() {
                performAnimation()
            }
        })
    }

    /**
     * 扩散边界
     */
    private fun getOffset(value: Double, add: Boolean): Double {
        val offset = 0.005F.toDouble()
        return if (add) value + offset else value - offset
    }

    /**
     * 属性动画按名称调用，把进度交给动画线程处理
     */
@Keep
    fun setObjectAnimatorLineProgress(progress: Float) {
        // Progress passes through the "anim_location" thread and drawing runs on the main thread.
        // Until that thread's looper is prepared, mAnimHandler is null and progress values are dropped.
        mAnimHandler?.obtainMessage(0, progress)?.sendToTarget()
    }

    /**
     * Each progress tick updates the line first and then the runner markers.
     */
    private fun animProgress(progress: Float) {
        drawLocation(progress)
        drawMarkers(progress)
    }

    /**
     * 在地图上画出已走过的轨迹
     * 距离长度 = 前进时间/全部时间*全部长度
     */
    private fun drawLocation(progress: Float) {
        val time: Float = progress
        // The line length follows the fastest runner, who has the smallest normalized time. With
        // 1000 points and a fastest value of 0.8, progress 0.4 draws 500 points, and progress 0.8
        // or more draws all 1000.
        var nextIndex = (locationList.size * (min(time / (timeList.minOrNull()!!), 1f))).toInt()
        if (nextIndex != lastLocIndex && nextIndex > 0) {
            // The camera aims 7 points ahead of the line's end, clamped to the last point.
            moveCamera(min(locationList.size - 1, nextIndex + 7))
            lastLocIndex = nextIndex
            if (newPolyLine == null) {
                val lineOptions = PolylineOptions()
                lineOptions.width(lineWidth)
                        .zIndex(5f)
                        .addAll(locationList.subList(0, nextIndex)).color(lineColor)
                newPolyLine = mAMap.addPolyline(lineOptions)
            } else {
                newPolyLine?.points = locationList.subList(0, nextIndex)
            }
        } else {
            // Once the fastest runner has finished, nextIndex stops changing. This branch keeps
            // the camera on the final point, and moveCamera drops the repeats.
            if (time >= timeList.minOrNull()!!) {
                moveCamera(locationList.size - 1)
            }
        }
    }

    /**
     * 绘制所有人位置
     */
    private fun drawMarkers(progress: Float) {
        // The first call creates the markers. For each runner, the track index is
        // size·min(progress/f, 1) − 1, with a floor of 0. With 1000 points at progress 0.25, f=0.5
        // gives index 499 and f=1.0 gives index 249.
        if (markersList.isEmpty()) {
            markersList.addAll(timeList.mapIndexed { index, f ->
                val pos = max(0, (locationList.size * (min(progress / f, 1f))).toInt() - 1)
                markerIndexs.put(index, pos)
                // zIndex = size − index, so runners earlier in the list are drawn on top.
                addMarker(locationList[pos], userIcons[index.toString()], (timeList.size - index).toFloat())
            })
        } else {
            markersList.forEachIndexed { index, marker ->
                val nextIndex = max(0, (locationList.size * (min(progress / timeList[index], 1f))).toInt() - 1)
                // A marker is moved only when its track index changes.
                if (markerIndexs.get(index, -1) != nextIndex) {
                    markerIndexs.put(index, nextIndex)
                    marker.position = locationList[nextIndex]
                }
            }
        }
    }

    /**
     * 移动镜头
     */
    private fun moveCamera(nextIndex: Int) {
        // A call made while an animation is running, or for the index already targeted, is
        // dropped.
        if (!isMoveing && lastCamaraIndex != nextIndex) {
            isMoveing = true
            lastCamaraIndex = nextIndex
            val nextLatlng = locationList[nextIndex]
            val update = CameraUpdateFactory.newCameraPosition(CameraPosition
                    .builder()
                    .zoom(15f)
                    .target(nextLatlng)
                    .bearing(360f)
                    .tilt(90f)
                    .build())
            // Both cancel and finish clear the flag; otherwise the camera would stop following.
            mAMap.animateCamera(update, 300L, object : AMap.CancelableCallback {
                override fun onCancel() {
                    isMoveing = false
                }

                override fun onFinish() {
                    isMoveing = false
                }
            })
        }
    }

    /**
     * 增加标记点
     */
    private fun addMarker(latLng: LatLng, bitmapDescriptor: BitmapDescriptor?, zIndex: Float): Marker {
        // The bottom-centre anchor places the bottom of the avatar on the point.
        return mAMap.addMarker(MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .anchor(0.5f, 1f)
                .zIndex(zIndex))
    }

    /**
     * 根据前后两点的位置确定人的朝向
     */
    private fun calBearing(preLatLngPos: Int, nexLatLngPos: Int): Float {
        // Returns 360 when there is no previous point or no movement. The deltas are scaled by
        // 100000 and truncated, so moves under 1e-5° count as none. With atan2(x, y), due east
        // gives 90 and a result of 270, due west gives -90 and a result of 90, and due north gives
        // 0.
        var result = 360f
        if (preLatLngPos == -1)
            return result
        val latlngPre = locationList[preLatLngPos]
        val latlngNext = locationList[nexLatLngPos]
        val offestX = ((latlngNext.longitude - latlngPre.longitude) * 100000).toLong()
        val offestY = ((latlngNext.latitude - latlngPre.latitude) * 100000).toLong()
        if (offestX == 0L && offestY == 0L)
            return result
        val angle = 180 * atan2(offestX.toDouble(), offestY.toDouble()) / Math.PI
        result = (if (offestX > 0) 360 - angle else abs(angle)).toFloat()
        return result
    }

    /**
     * 从我们结果中找到最边界的四个点来格式化界面
     *
     */
    private fun calBoundView() {
        // Widens bound to the extreme longitudes and latitudes of the track. Repeating it on the
        // same track changes nothing.
        locationList.forEach {
            bound[0] = min(bound[0], it.longitude)
            bound[1] = max(bound[1], it.longitude)
            bound[2] = max(bound[2], it.latitude)
            bound[3] = min(bound[3], it.latitude)
        }
    }

    /**
     * The MapView lifecycle follows the activity.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Quitting the looper stops the progress relay, so later progress values are no longer
        // delivered.
        mHandlerThread?.quit()
        animator?.cancel()
        animator = null
        newPolyLine = null
        mapView.onDestroy()
    }

    /**
     * 运行
     */
    private fun performAnimation() {
        if (animator == null) {
            // The property name resolves by reflection to setObjectAnimatorLineProgress. It
            // animates 0 to 1 over 30 seconds, easing in and out.
            animator = ObjectAnimator.ofFloat(this, "ObjectAnimatorLineProgress", 0f, 1f).apply {
                duration = 1000L * 30
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        resetAnimation()
                    }
                })
            }
        }
        animator?.start()
    }

    private fun resetAnimation() {
        // Refits the whole track over 2 s. It then discards the animator, so the next run builds a
        // fresh one, and shows the play button again.
        changeCamera(2000, object : AMap.CancelableCallback {
            override fun onCancel() {

            }

            override fun onFinish() {
                animator?.removeAllListeners()
                animator = null
                iv_play?.visibility = View.VISIBLE
            }
        })
    }


    /**
     * The extra keys are private, so show is the way to supply all four values that
     * observeMarathonLiveData requires.
     */
    companion object{
        private val KEY_RACE_CALENDER_ID = "raceCalenderId"
        private val KEY_RACE_CALENDER_ITEM_ID = "raceCalenderItemId"
        private val KEY_MOVEMENT_ID = "movementId"
        private val KEY_USER_RANK_INDEX = "userRankIndex"

        @JvmStatic
        fun show(context: Context, raceCalenderId: Long, raceCalenderItemId: Long, movementId: Long, userRankIndex: Int){
            val intent = Intent(context, MarathonAnimationActivity::class.java).apply {
                putExtra(KEY_RACE_CALENDER_ID, raceCalenderId)
                putExtra(KEY_RACE_CALENDER_ITEM_ID, raceCalenderItemId)
                putExtra(KEY_MOVEMENT_ID, movementId)
                putExtra(KEY_USER_RANK_INDEX, userRankIndex)
            }
            context.startActivity(intent)
        }
    }
}
