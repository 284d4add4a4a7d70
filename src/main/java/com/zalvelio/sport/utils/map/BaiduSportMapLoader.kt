/*
 * Draws a recorded workout route on a Baidu map: it builds coloured path segments, fits the camera
 * to them, lays a cover image under them, and animates the line along with start, current, end and
 * lap markers. Track points come either from the movement data or, when that is null, from the
 * location table looked up by the entity's flowId. The points are split into pause and non-pause
 * segments on a worker thread, thinned past 3000 points, and measured for their bounding box. The
 * result returns to the main thread through a Handler. That Handler then orders zoom, bounds
 * fitting, cover, route display and the loaded callback with fixed delays. Callers start with
 * loadLocation, and may then call updateData or resetWithData, setHidePauseLoc, setMapHidden and
 * redrawLapMarkers, and finally destroy.
 */
package com.zalvelio.sport.utils.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import coord.LatLngConverter
import app.location.LocationPath
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.utils.CoordinateConverter
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.EZLog

/**
 * Baidu map renderer for the base movement map. It owns the overlays it adds to baiduMap and a
 * single background drawing thread, and every map change runs on the main looper.
 */
class BaiduSportMapLoader(
    context: Context,
    mMap: BaiduMap,
    data: Movement.MovementData?,
    entity: SportMovementEntity
) : BaseMovementMap<LatLng>(context, data, entity) {

    private val baiduMap: BaiduMap = mMap

    /**
     * Message codes for the handler. They must stay distinct, because handleMessage dispatches on
     * msg.what alone.
     */
    private val msgCalFail: Int = -1
    private var msgFitBounds = 0
    private val msgUpdateCover = 1
    private val msgShowRoute = 2
    private val msgZoomTo = 3
    private val msgDrawDone = 4
    private val msgDrawLine = 5
    private val msgMapLoaded = 6

    /**
     * Main-looper handler that runs all map work sent from the worker thread or queued with
     * delays. It drops every message once _isDestroy is set.
     */
    private val handler: Handler
    /**
     * Only the thread stored here may publish its result; drawLineAsync compares against it before
     * replacing overlays.
     */
    private var mDrawThread: Thread? = null
    /**
     * Set by loadLocation. Until then, updateData only stores the new data and does not redraw.
     */
    private var isLocationLoaded = false
    private var isHideMap = false
    private var _isDestroy = false
    private var coverOverlay: Overlay? = null
    private var objectAnimatorLine: ObjectAnimator? = null

    private val dimen2 = context.resources.getDimensionPixelSize(R.dimen.dp2)

    /**
     * RGB stops for the speed colour ramp that evaluate interpolates: start to mid for fractions
     * below 0.5, mid to end above.
     */
    private val gradientStart = intArrayOf(0, 195, 60)
    private val gradientMid = intArrayOf(251, 185, 8)
    private val gradientEnd = intArrayOf(255, 0, 30)
    private val grayColor = ContextCompat.getColor(context, R.color.gray_line)

    private val coordTransformUtil = CoordinateConverter().from(CoordinateConverter.CoordType.GPS)

    private val listLineOverlay: ArrayList<Overlay> = ArrayList()
    private val listTempLineOverlay: ArrayList<Overlay> = ArrayList()
    private val listLapOverlay: ArrayList<Overlay> = ArrayList()
    private val listLapInfoOverlay: ArrayList<MarkerOptions> = ArrayList()

    private var currentMarker: Marker? = null
    private var startMarker: Marker? = null
    private var endMarker: Marker? = null
    private val locMarkerZ = 5
    private val lineZ = 4
    private val lapZ = 6

    private var bdLocStart: BitmapDescriptor?
    private var bdLocEnd: BitmapDescriptor?
    private var bdLocCurrent: BitmapDescriptor?
    private var bdWaterDrop: BitmapDescriptor?

    init {
        bdLocStart = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        bdLocEnd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_end)
        bdLocCurrent = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_anim)
        bdWaterDrop = BitmapDescriptorFactory.fromResource(R.mipmap.water_drop)
        EZLog.d("trk MapLoaderUtils(baidu) init BitmapDescriptor")

        // The msgDrawDone case turns one "calculation finished" event into a timed sequence: zoom
        // at once, fit bounds at 10 ms, cover at 80 ms, route at 200 ms and onMapLoaded at 220 ms.
        // msgDrawDone carries arg1 0 when the route should animate, which is the reverse of
        // msgDrawLine, where arg1 1 means animate.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (_isDestroy) return
                when (msg.what) {
                    msgShowRoute -> showRoute(msg.obj as Boolean)
                    msgUpdateCover -> updateCover()
                    msgFitBounds -> fitBounds()
                    msgZoomTo -> zoomTo()
                    msgDrawDone -> {
                        val hasAnim = msg.arg1 == 0
                        sendEmptyMessage(msgZoomTo)
                        sendEmptyMessageDelayed(msgFitBounds, 10L)
                        sendEmptyMessageDelayed(msgUpdateCover, 80L)
                        sendMessageDelayed(obtainMessage(msgShowRoute, hasAnim), 200L)
                        sendEmptyMessageDelayed(msgMapLoaded, 220L)
                    }
                    msgDrawLine -> {
                        val hasAnim = msg.arg1 == 1
                        drawLineAsync(hasAnim)
                    }
                    msgMapLoaded -> {
                        listener?.onMapLoaded()
                    }
                    msgCalFail -> {
                        marker?.onCalFail()
                    }
                }
            }
        }
    }

    /**
     * Every position marker is centred on its point and shares the same z level.
     */
    private fun addMarker(markerLatLng: LatLng, descriptor: BitmapDescriptor?): Marker {
        val option = MarkerOptions()
            .position(markerLatLng)
            .icon(descriptor)
            .anchor(0.5f, 0.5f)
            .zIndex(locMarkerZ)
        return baiduMap.addOverlay(option) as Marker
    }

    private fun startLineAnim() {
        val totalM = entity.totalMetres!!
        // Duration is half a second per kilometre, capped at 8 s. For example, 5000 m gives 2500
        // ms and 20000 m gives 10000 ms, capped to 8000. totalMetres must not be null here.
        val animTime = (totalM / 1000f * 500).toLong().coerceAtMost(8000L)
        var drawSize = 0
        for (locPath in overlays) {
            if (!hidePauseLoc || !locPath.pausePath) {
                drawSize += locPath.locationList.size
            }
        }
        // ObjectAnimator finds its setter by reflection from the property name, so
        // "ObjectAnimatorLine" resolves to setObjectAnimatorLine. That method is called with each
        // count from 1 up to the number of visible points, so renaming it stops the animation.
        objectAnimatorLine = ObjectAnimator.ofInt(this, "ObjectAnimatorLine", 1, drawSize)
        objectAnimatorLine?.apply {
            duration = animTime
            // The end marker appears only when the animation ends. destroy removes this listener
            // before cancelling, so a cancel there does not add a marker.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    EZLog.d("trk onAnimationEnd---")
                    showEndMarker()
                }
            })
            start()
        }
    }

    private fun showEndMarker() {
        currentMarker?.remove()
        endMarker?.remove()
        // Always uses the last point of the last segment, whether or not that segment is a pause
        // path hidden by hidePauseLoc.
        endMarker = addMarker(
            overlays.last().locationList.last(),
            bdLocEnd
        )
        listener?.onAnimDone()
    }

    /**
     * 设置是否隐藏暂停点
     */
    override fun setHidePauseLoc(hidePauseLoc: Boolean) {
        // The toggle is ignored when no segment is a pause path, so the base state is left
        // unchanged. Otherwise the line is redrawn in full, with no animation, using only the
        // segments that stay visible.
        var hasPausePath = false
        for (lp in overlays) {
            if (lp.pausePath) {
                hasPausePath = true
                break
            }
        }
        if (!hasPausePath) {
            EZLog.d("trk stoppoint setHasShowPauseLocation ...... no pausePath")
            return
        }
        super.setHidePauseLoc(hidePauseLoc)
        updateCover()
        var drawSize = 0
        for (path in overlays) {
            if (!hidePauseLoc || !path.pausePath) {
                drawSize += path.locationList.size
            }
        }
        setObjectAnimatorLine(drawSize)
        showEndMarker()
    }

    private fun fitBounds() {
        // The four corners of the route's bounding box are each widened by 0.002 degrees outward,
        // so the start and end markers are not clipped at the edges. minLat and the other bounds
        // are set in drawLineAsync before msgDrawDone is sent.
        val latLngBounds = LatLngBounds.Builder()
            .include(LatLng(offsetCoordinate(maxLat, true), offsetCoordinate(minLng, false)))
            .include(LatLng(offsetCoordinate(minLat, false), offsetCoordinate(minLng, false)))
            .include(LatLng(offsetCoordinate(maxLat, true), offsetCoordinate(maxLng, true)))
            .include(LatLng(offsetCoordinate(minLat, false), offsetCoordinate(maxLng, true)))
            .build()
        val update: MapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds)
        baiduMap.animateMapStatus(update)
    }

    private fun updateCover() {
        // When isHideMap is set, a gray cover image is used with transparency 1f. Otherwise the
        // normal cover is used with 0f.
        val overlayImage =
            BitmapDescriptorFactory.fromResource(if (isHideMap) R.mipmap.bg_gray_cover else R.mipmap.bg_map_cover)
        // Bounds stop just short of ±80° latitude and ±180° longitude, so one ground overlay
        // covers nearly the whole world. At z 1 it stays below lines and markers.
        val mapLatLngBounds =
            LatLngBounds.Builder().include(LatLng(-79.9, 179.9)).include(LatLng(79.9, -179.9)).build()
        val options = GroundOverlayOptions()
            .positionFromBounds(mapLatLngBounds)
            .image(overlayImage)
            .transparency(if (isHideMap) 1f else 0f)
            .zIndex(1)
        // The previous cover is removed first, so repeated calls never stack covers.
        coverOverlay?.remove()
        coverOverlay = baiduMap.addOverlay(options)
    }

    private fun createLapBitmap(index: Int): BitmapDescriptor {
        // The lap number is rendered as a TextView, sized dimen2 square, on the lap background,
        // then turned into a bitmap through fromView.
        val tv = TextView(context)
        tv.text = "$index"
        tv.layoutParams = FrameLayout.LayoutParams(dimen2, dimen2)
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.WHITE)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        tv.setBackgroundResource(R.mipmap.bg_lap_point)
        return BitmapDescriptorFactory.fromView(tv)
    }

    private fun lapInfoOptions(
        markerLatLng: LatLng,
        bitmapDescriptor: BitmapDescriptor
    ): MarkerOptions {
        return MarkerOptions().position(markerLatLng).icon(bitmapDescriptor).anchor(0.5f, 0.5f)
            .zIndex(lapZ)
    }

    /**
     * 画分段公里标记点
     */
    private fun drawSportLap() {
        // Uses the first non-empty lap list in the order auto, manual, slient. Otherwise it falls
        // back to lapList minus its last entry. With an empty lapList that count is -1, so the
        // loop below does nothing, as it also does when movementData is null.
        val totalLapSize: Int
        val listLap: List<Movement.MovementLap>
        when {
            movementData != null && movementData!!.autoLapListCount > 0 -> {
                totalLapSize = movementData!!.autoLapListCount
                listLap = movementData!!.autoLapListList
            }
            movementData != null && movementData!!.manuLapListCount > 0 -> {
                totalLapSize = movementData!!.manuLapListCount
                listLap = movementData!!.manuLapListList
            }
            movementData != null && movementData!!.slientLapListCount > 0 -> {
                totalLapSize = movementData!!.slientLapListCount
                listLap = movementData!!.slientLapListList
            }
            movementData != null -> {
                totalLapSize = movementData!!.lapListCount - 1
                listLap = movementData!!.lapListList
            }
            else -> {
                totalLapSize = 0
                listLap = emptyList()
            }
        }
        for (index in 0 until totalLapSize) {
            val movementLap = listLap[index]
            var longitude = movementLap.longitude
            var latitude = movementLap.latitude
            // Each lap position goes through LatLngConverter, the same call the track points use,
            // so markers and line share coordinates.
            val bd = LatLngConverter.convert(LatLng(latitude, longitude))
            longitude = bd.longitude
            latitude = bd.latitude
            val markerLatLng = LatLng(latitude, longitude)
            try {
                EZLog.d("trk baidumap 分段km在地图上显示 lap.metres:${movementLap.metres},position:$index")
                val overlayInfo =
                    lapInfoOptions(markerLatLng, createLapBitmap(index + 1))
                // The options are cached before being added. If one lap throws, that lap is logged
                // and skipped, and the rest still draw.
                listLapInfoOverlay.add(overlayInfo)
                listLapOverlay.add(baiduMap.addOverlay(overlayInfo))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 根据变化率 返回对应的颜色
     */
    private fun evaluate(fraction: Float): Int {
        // Linear interpolation per RGB channel. At 0.25, the first half gives (251-0)·0.5+0=125,
        // (185-195)·0.5+195=190 and (8-60)·0.5+60=34, so rgb(125,190,34). At 0.75, the second half
        // gives 251+4·0.5=253, 185-185·0.5=92.5→92 and 8+22·0.5=19, so rgb(253,92,19). At 0.5 the
        // result is exactly the mid stop.
        val result = IntArray(3)
        val size = gradientStart.size
        for (i in 0 until size) {
            var start: Int
            var end: Int
            var current: Int
            if (fraction < 0.5) {
                start = gradientMid[i]
                end = gradientStart[i]
                current = gradientStart[i]
                result[i] = (start - end).times(fraction.toDouble() / 0.5).plus(current).toInt()
            } else {
                start = gradientEnd[i]
                end = gradientMid[i]
                current = gradientMid[i]
                result[i] = (start - end).times(fraction.toDouble() - 0.5f).div(0.5f).plus(current)
                    .toInt()
            }
        }
        return Color.rgb(result[0], result[1], result[2])
    }

    private fun offsetCoordinate(value: Double, add: Boolean): Double {
        // The Float 0.002f is widened to Double, so the offset is close to 0.002 but not exact.
        var num: Double = if (add) {
            value + 0.002f
        } else {
            value - 0.002f
        }
        return num
    }

    /**
     * 地图缩放显示控件
     */
    private fun zoomTo() {
        // Zooms to level 20 with an animation duration of 2 ms. fitBounds runs 10 ms later and
        // replaces this zoom with the bounds fit.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(20f), 2)
    }

    /**
     * 校验轨迹数据，无数据时通知计算失败，否则开始计算轨迹
     */
    private fun drawLine(hasAnim: Boolean) {
        // Fails with msgCalFail after 20 ms when there is no data and no flowId, or when the data
        // holds no points. Otherwise the worker starts after 100 ms, with the animate flag carried
        // as 1 or 0 in both args.
        if (null == movementData) {
            if (TextUtils.isEmpty(entity.flowId)) {
                handler.sendEmptyMessageDelayed(msgCalFail, 20)
                return
            }
        } else {
            if (movementData!!.locListList.isEmpty()) {
                handler.sendEmptyMessageDelayed(msgCalFail, 20)
                return
            }
        }
        handler.sendMessageDelayed(
            handler.obtainMessage(msgDrawLine, if (hasAnim) 1 else 0, if (hasAnim) 1 else 0),
            100
        )
    }

    private fun showRoute(hasAnim: Boolean) {
        updateCover()
        marker?.onCalEnd()
        // Nothing is drawn when there are no segments, although the cover is refreshed and
        // onCalEnd still fires. With animation, the line grows from the start marker. Without it,
        // every visible point is drawn at once and the end marker is placed right away.
        if (overlays.size > 0) {
            startMarker?.remove()
            startMarker = addMarker(
                overlays.first().locationList.first(),
                bdLocStart
            )
            if (hasAnim) {
                startLineAnim()
            } else {
                var drawSize = 0
                for (path in overlays) {
                    if (!hidePauseLoc || !path.pausePath) {
                        drawSize += path.locationList.size
                    }
                }
                setObjectAnimatorLine(drawSize)
                showEndMarker()
            }
        }
    }

    /**
     * 将路径处理成多段线的ListPolyline
     * 分离不同颜色样式
     */
    private fun drawLineAsync(hasAnim: Boolean) {
        // The running animator and any earlier worker are stopped first. interrupt only sets a
        // flag, which the worker checks at the isInterrupted points below.
        objectAnimatorLine?.cancel()
        mDrawThread?.interrupt()
        val paths: MutableList<LocationPath<LatLng>> = ArrayList()
        // Splits the track each time the pause flag changes between neighbours. The point where
        // the flag changes closes the old segment and also opens the new one, so adjacent segments
        // join. For example, flags F,F,T,T on p0..p3 give [p0,p1,p2] as non-pause and [p2,p3] as
        // pause.
        mDrawThread = object : Thread() {
            override fun run() {
                val pathLocList: MutableList<LatLng> = ArrayList()
                val pathColorList: MutableList<Int> = ArrayList()

                if (movementData != null) {
                    val locList = movementData!!.locListList
                    locList.forEachIndexed { index, _loc ->
                        val lastLoc = if (index > 0) locList[index - 1] else null
                        // check supend
                        if (lastLoc != null && _loc.isSupend != lastLoc.isSupend) {
                            EZLog.d("trk drawline --- 暂停 ---")

                            var longitude = _loc.longitude
                            var latitude = _loc.latitude
                            val bd = LatLngConverter.convert(LatLng(latitude, longitude))
                            longitude = bd.longitude
                            latitude = bd.latitude
                            val sportLatLng = LatLng(latitude, longitude)

                            pathLocList += (sportLatLng)
                            // The colour comes from evaluate with the point's velocity as the
                            // fraction.
                            pathColorList += (evaluate(_loc.velocity))

                            // The closed segment takes the flag of the point before the change,
                            // not the flag of the change point.
                            paths.add(
                                LocationPath(
                                    lastLoc.isSupend,
                                    pathLocList.toList(),
                                    pathColorList.toList()
                                )
                            )
                            pathLocList.clear()
                            pathColorList.clear()
                        }

                        var longitude = _loc.longitude
                        var latitude = _loc.latitude
                        val bd = LatLngConverter.convert(LatLng(latitude, longitude))
                        longitude = bd.longitude
                        latitude = bd.latitude
                        val sportLatLng = LatLng(latitude, longitude)

                        pathLocList += (sportLatLng)
                        pathColorList += (evaluate(_loc.velocity))
                    }
                    // The remaining points form the last segment, tagged with the final point's
                    // flag.
                    if (pathLocList.isNotEmpty()) {
                        paths.add(
                            LocationPath(
                                locList.last().isSupend,
                                pathLocList.toList(),
                                pathColorList.toList()
                            )
                        )
                        pathLocList.clear()
                        pathColorList.clear()
                    }
                } else if (!TextUtils.isEmpty(entity.flowId)) {

                    // 自动分离PATH 从数据库获取所有点
                    EZLog.d("trk drawline --- data == null ----")

                    // Stored locations have no velocity, so every point gets evaluate(0.5), the
                    // mid colour. A point whose lat or lng is null throws here.
                    val listLocationEntity =
                        DBDaoFactory.locationEntityDao.getLocations(entity.flowId!!)
                    listLocationEntity.forEachIndexed { index, _loc ->
                        val lastLoc = if (index > 0) listLocationEntity[index - 1] else null
                        // Same splitting rule as above, with isPauseLocation == 1 marking a pause
                        // segment.
                        if (lastLoc != null && _loc.isPauseLocation != lastLoc.isPauseLocation) {
                            val longitude = _loc.lng!!
                            val latitude = _loc.lat!!
                            val latLng =
                                LatLngConverter.convert(LatLng(latitude, longitude))
                            val sportLatLng = latLng
                            pathLocList += (sportLatLng)
                            pathColorList += (evaluate(0.5f))
                            paths.add(
                                LocationPath(
                                    lastLoc.isPauseLocation == 1,
                                    pathLocList.toList(),
                                    pathColorList.toList()
                                )
                            )
                            pathLocList.clear()
                            pathColorList.clear()
                        }

                        val longitude = _loc.lng!!
                        val latitude = _loc.lat!!
                        val latLng =
                            LatLngConverter.convert(LatLng(latitude, longitude))
                        val sportLatLng = latLng
                        pathLocList += (sportLatLng)
                        pathColorList += (evaluate(0.5f))
                    }
                    if (pathLocList.isNotEmpty()) {
                        paths.add(
                            LocationPath(
                                listLocationEntity.last().isPauseLocation == 1,
                                pathLocList.toList(),
                                pathColorList.toList()
                            )
                        )
                        pathLocList.clear()
                        pathColorList.clear()
                    }
                }

                // Checked after each costly stage, so a destroyed loader or a replaced worker
                // stops without touching shared state.
                if (_isDestroy || isInterrupted) return

                if (paths.size > 0) {
                    val startCalLine = System.currentTimeMillis()
                    var locationSize = 0
                    for (i in paths) {
                        locationSize += i.locationList.size
                    }
                    if (locationSize > 3000) {
                        // Integer step. A total of 7500 gives a step of 2 and keeps about every
                        // second point, while 3001 to 5999 points give a step of 1 and keep
                        // everything. Each segment keeps indices divisible by the step plus its
                        // own last point, so segment ends still meet.
                        val step = locationSize / 3000
                        EZLog.d("trk drawline locationSize > 3000 过滤 step:$step")
                        paths.forEach {
                            val colorList = it.colorList
                            val locList = it.locationList
                            // Colours and locations use the same index filter, so they stay paired
                            // point by point.
                            it.colorList =
                                colorList.filterIndexed { i, _ ->
                                    i % step == 0 || i == colorList.size - 1
                                }
                            it.locationList = locList.filterIndexed { i, _ ->
                                i % step == 0 || i == locList.size - 1
                            }
                        }
                    }
                    val useTime = System.currentTimeMillis() - startCalLine
                    EZLog.d("cal use time :$useTime, subLocationPath :" + paths.size)
                    if (_isDestroy || isInterrupted) return
                    //获取所有点的坐标点
                    val latLngList: MutableList<LatLng> = ArrayList()
                    paths.forEach {
                        latLngList.addAll(it.locationList)
                    }
                    // -999 acts as "unset", and the first point seeds all four bounds before the
                    // min and max comparisons. These base fields are written here on the worker
                    // and read later by fitBounds.
                    minLng = -999.0
                    maxLng = -999.0
                    maxLat = -999.0
                    minLat = -999.0
                    for (i in latLngList) {
                        if (minLng == -999.0) minLng = i.longitude
                        if (maxLng == -999.0) maxLng = i.longitude
                        if (maxLat == -999.0) maxLat = i.latitude
                        if (minLat == -999.0) minLat = i.latitude
                        minLng = minLng.coerceAtMost(i.longitude)
                        maxLng = maxLng.coerceAtLeast(i.longitude)
                        maxLat = maxLat.coerceAtLeast(i.latitude)
                        minLat = minLat.coerceAtMost(i.latitude)
                    }
                }

                if (_isDestroy || isInterrupted) return
                // No segments, for example an empty list from the database, is reported as a
                // calculation failure.
                if (paths.isEmpty()) {
                    handler.sendEmptyMessage(msgCalFail)
                    return
                }
                handler.post {
                    // Inside this lambda, this is the worker thread. A worker that has been
                    // superseded finds a different mDrawThread and drops its result, so only the
                    // latest calculation replaces overlays.
                    if (mDrawThread === this) {
                        overlays.clear()
                        overlays.addAll(paths)
                        handler.obtainMessage(msgDrawDone, if (!hasAnim) 1 else 0, 0).sendToTarget()
                    }
                }
            }
        }
        mDrawThread?.start()
    }

    // 重绘轨迹线
    fun setObjectAnimatorLine(locationSize: Int) {
        // clear ObjectAnimator line
        listTempLineOverlay.clear()

        // Draws the visible segments in order until locationSize points are covered. Whole
        // segments are drawn while the running total hasLineColor stays within the count, and the
        // segment that crosses it is cut. For example, with segments of 100 and 50 points and
        // locationSize 120, the first is drawn whole and the second gets 120-(150-50)+1=21 points.
        // The loop then stops, and the current marker moves to the 21st point. The old lines are
        // then removed, and the new ones are added to listLineOverlay.
        var hasLineColor = 0
        var lastLatLng: LatLng? = null
        var colorList: List<Int>
        var locationList: List<LatLng>
        for (i in overlays.indices) {
            val path = overlays[i]
            if (!hidePauseLoc || !path.pausePath) {
                locationList = path.locationList
                colorList = path.colorList
                hasLineColor += locationList.size

                val options = PolylineOptions()
                    .width(context.resources.getDimensionPixelSize(R.dimen.dp4))
                    .zIndex(lineZ)
                val size = locationList.size
                var taskRunning = 0
                // A polyline needs at least two points. A shorter segment leaves options without
                // points and is skipped below.
                if (hasLineColor <= locationSize) {
                    if (size >= 2) {
                        options.points(locationList).colorsValues(colorList)
                    }
                } else {
                    // taskRunning marks the partial segment so that the loop stops after it. Later
                    // segments are not drawn yet.
                    taskRunning = 1
                    //处理新增的LatLng列表
                    val drawSize =
                        (locationSize - (hasLineColor - size) + 1).coerceAtMost(locationList.size)
                            .coerceAtLeast(1)
                    // drawSize is already clamped to between 1 and the segment length, so the
                    // extra clamp only guards subList bounds.
                    val drawLatLngList =
                        locationList.subList(0, drawSize.coerceAtMost(locationList.size))
                    val drawColorList =
                        colorList.subList(0, drawSize.coerceAtMost(colorList.size))
                    if (drawLatLngList.size >= 2) {
                        options.points(drawLatLngList).colorsValues(drawColorList)
                            .zIndex(lineZ)
                        lastLatLng = drawLatLngList[drawLatLngList.size - 1]
                    }
                }

                // Only options that received points become overlays. Skipped segments are logged.
                if (options.points != null && options.points.size > 0) {
                    val overlay = baiduMap.addOverlay(options)
                    listTempLineOverlay.add(overlay)
                } else {
                    EZLog.d("trk drawline pathLocList null == options.points")
                }
                if (taskRunning != 0) {
                    break
                }
            }
        }
        //1.删除之前的路径线
        listLineOverlay.forEach { it.remove() }
        //2.替换之前的路径线
        listLineOverlay.addAll(listTempLineOverlay)

        // The current marker moves only while the line is partly drawn. At the full count,
        // lastLatLng stays null and showEndMarker removes that marker.
        if (lastLatLng != null) {
            val marker = addMarker(lastLatLng, bdLocCurrent)
            currentMarker?.remove()
            currentMarker = marker
        }
    }

    fun destroy() {
        // Teardown order matters: the worker is interrupted and flagged first. The animator's
        // listeners are removed before cancel, so the end callback cannot run, and queued handler
        // messages are dropped last.
        mDrawThread?.interrupt()
        synchronized(BaiduSportMapLoader::class.java) {
            _isDestroy = true
        }
        listLapOverlay.forEach { it.remove() }
        listLapOverlay.clear()
        objectAnimatorLine?.removeAllListeners()
        objectAnimatorLine?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    fun loadLocation(hasAnim: Boolean) {
        // Marker bitmaps are rebuilt on each load. isLocationLoaded then lets later updateData
        // calls redraw.
        bdLocStart = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        bdLocEnd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_end)
        bdLocCurrent = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_anim)
        bdWaterDrop = BitmapDescriptorFactory.fromResource(R.mipmap.water_drop)
        EZLog.d("trk MapLoaderUtils(baidu) loadLocation BitmapDescriptor")

        isLocationLoaded = true
        drawLine(hasAnim)
    }

    fun redrawLapMarkers() {
        // Cached lap options are re-added as they are. Lap bitmaps are built from data only when
        // nothing is cached and hasLap is set.
        if (listLapInfoOverlay.size > 0) {
            clearLapTips()
            for (i in 0 until listLapInfoOverlay.size) {
                val info = listLapInfoOverlay[i]
                listLapOverlay.add(baiduMap.addOverlay(info))
            }
        } else {
            clearLapTips()
            if (hasLap) {
                drawSportLap()
            }
        }
    }

    fun resetWithData(entity: SportMovementEntity, data: Movement.MovementData) {
        // clear removes every overlay from the map, including cover and markers. Cached lap
        // options, pending messages and the running worker are discarded before redrawing without
        // animation.
        baiduMap.clear()
        this.entity = entity
        movementData = data
        listLapInfoOverlay.clear()

        handler.removeCallbacksAndMessages(null)
        mDrawThread?.interrupt()
        drawLine(false)
    }

    fun clearLapTips() {
        // Removes every lap marker from the map but keeps the cached options in
        // listLapInfoOverlay.
        if (listLapOverlay.size > 0) {
            for (i in listLapOverlay.indices) {
                listLapOverlay[i].remove()
            }
        }
        listLapOverlay.clear()
    }

    fun setMapHidden(hideMap: Boolean) {
        isHideMap = hideMap
        // The cover is swapped through the handler, so it runs on the main thread and is skipped
        // after destroy.
        handler.sendEmptyMessage(msgUpdateCover)
    }

    /**
     * 更新轨迹数据，已加载过轨迹时重新计算
     * @param newData 新的轨迹数据
     */
    fun updateData(newData: Movement.MovementData) {
        // The lap cache is cleared, so the next redrawLapMarkers builds laps from the new data.
        this.movementData = newData
        listLapInfoOverlay.clear()
        if (isLocationLoaded) {
            drawLine(false)
        }
    }
}
