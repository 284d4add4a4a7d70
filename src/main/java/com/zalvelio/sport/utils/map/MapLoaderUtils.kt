/*
 * Draws a workout track on an AMap map: a worker thread turns location records into speed-colored
 * path segments, and a main-looper handler then zooms, fits the camera, masks and draws them.
 * Loading starts from reloadLocation, updateMovement or updateData, which post cacheMsg. The
 * worker reads either the movement data's location list or, when there is none, the database rows
 * for entity.flowId. It hands its segment list back through animStepMsg, which replaces overlays
 * and schedules the zoom, fit, mask, show and loaded steps at fixed delays. The line is drawn
 * either at once or stepwise by an ObjectAnimator driving setObjectAnimatorLine, with start,
 * moving and end markers, and the destroyed flag set by release stops the handler and the worker
 * afterwards.
 */
package com.zalvelio.sport.utils.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import coordinate.GpsCoordinateConverter
import app.location.LocationPath
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.TypeFaceUtils
import kotlin.math.abs

/**
 * Passes a track padding of 0.0003 degrees to BaseMovementMap and listens to its own map's camera,
 * so it can finish fitting the track once camera moves end.
 */
class MapLoaderUtils(context: Context, mMap: AMap, data: Movement.MovementData?, entity: SportMovementEntity) : BaseMovementMap<LatLng>(context, data, entity,0.0003f), AMap.OnCameraChangeListener {

    private val map = mMap
    private var bounds: LatLngBounds? = null
    /**
     * Message codes dispatched in handleMessage; each value is distinct, from -1 to 6.
     */
    private val calFailMsg = -1
    private var fitBoundsMsg = 0
    private val maskMsg = 1
    private val showMsg = 2
    private val zoomMsg = 3
    private val animStepMsg = 4
    private val cacheMsg = 5
    private val mapLoadedMsg = 6
    /**
     * Side length in pixels of the lap number icons; displayLaps widens it when the last lap's
     * text needs more room.
     */
    private var markerSize = context.resources.getDimensionPixelSize(R.dimen.dp18)
    /**
     * RGB triples for the speed gradient: makeGradient blends start to mid for factors below 0.5
     * and mid to end from 0.5 up.
     */
    private val gradientStart = intArrayOf(0, 195, 60)
    private val gradientMid = intArrayOf(251, 185, 8)
    private val gradientEnd = intArrayOf(255, 0, 30)
    private val grayLineColor = ContextCompat.getColor(context, R.color.gray_line)
    /**
     * Polylines currently on the map for the track; newPolylines collects those added by the
     * latest setObjectAnimatorLine call.
     */
    private val polylines = ArrayList<Polyline>()
    private val newPolylines = ArrayList<Polyline>()
    private val lapMarkers = ArrayList<Marker>()
    /**
     * Options of the lap markers, kept so showLapMarkers can add them again without rebuilding the
     * number icons.
     */
    private val lapMarkerOptions = ArrayList<MarkerOptions>()
    private var hideMap: Boolean = false
    private var destroyed: Boolean = false
    private var maskColor = ContextCompat.getColor(context, R.color.black_map_cover)
    private var maskPolygon: Polygon? = null
    private var startIcon: BitmapDescriptor? = null
    private var endIcon: BitmapDescriptor? = null
    private var animIcon: BitmapDescriptor? = null
    private var animMarker: Marker? = null
    private var startMarker: Marker? = null
    private var loaded = false
    private var locusThread: Thread? = null
    /**
     * boundsPending is set when animateToBounds starts a camera move and cleared by the next
     * onCameraChangeFinish, which also sets cameraSettled; boundsSent makes the offset step in
     * fitBoundsIfReady run once.
     */
    private var boundsPending = false
    private var cameraSettled = false
    /**
     * Stays 0 until setMapHeight is called, and fitBoundsIfReady does nothing while it is 0.
     */
    private var mapHeight = 0
    private var boundsSent = false
    private var lineAnimator: ObjectAnimator? = null

    /**
     * Runs on the main looper, so every map call made from these messages happens on the main
     * thread, while the worker thread only posts here. No message is handled once destroyed is
     * set.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (destroyed) return
            when (msg.what) {
                showMsg -> showLocus(msg.obj as Boolean)
                maskMsg -> updateMask()
                fitBoundsMsg -> animateToBounds()
                zoomMsg -> zoomInTo20()
                animStepMsg -> {
                    // Takes the worker's segment list as the drawn overlays; the worker sends arg1
                    // 0 when animation is wanted.
                    overlays.clear(); overlays.addAll(msg.obj as List<LocationPath<LatLng>>)
                    val hasAnim = msg.arg1 == 0
                    // Fixed order: jump to zoom 20, fit bounds after 10 ms, mask after 80 ms, draw
                    // after 200 ms and report loaded after 300 ms, so the camera steps are queued
                    // ahead of the drawing.
                    sendEmptyMessage(zoomMsg)
                    sendEmptyMessageDelayed(fitBoundsMsg, 10L)
                    sendEmptyMessageDelayed(maskMsg, 80L)
                    val msg = obtainMessage(showMsg, hasAnim)
                    sendMessageDelayed(msg, 200)
                    sendEmptyMessageDelayed(mapLoadedMsg, 300L)
                }
                cacheMsg -> startCacheThread(msg.arg1 == 1)
                mapLoadedMsg -> listener?.onMapLoaded()
                calFailMsg -> marker?.onCalFail()
            }
        }
    }

    /**
     * Loads the three marker icons and registers for camera events, which drive the bounds fitting
     * in onCameraChangeFinish.
     */
    init {
        startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_end)
        animIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_anim)
        EZLog.d("lyq MapLoaderUtils(gaode) init BitmapDescriptor")
        mapZoom = 0.0003f
        map.setOnCameraChangeListener(this)
    }

    /**
     * Markers sit centred on their point at zIndex 3, above the mask at 1 and the track lines at
     * 2.
     */
    private fun addIconMarker(latLng: LatLng, icon: BitmapDescriptor?): Marker {
        return map.addMarker(MarkerOptions().position(latLng).icon(icon).anchor(0.5f, 0.5f).zIndex(3f))
    }

    private fun startLineAnimation() {
        // Duration is 500 ms per kilometre, capped at 8 s: 5,000 m gives 2,500 ms, while 20,000 m
        // would give 10,000 and is cut to 8,000. totalMetres must not be null here.
        val time = (entity.totalMetres!! / 1000f * 500).toLong().coerceAtMost(8000)
        var sum = 0
        // Counts only the points setObjectAnimatorLine will draw: pause segments are left out
        // while hidePauseLoc is set.
        overlays.forEach { if (!hidePauseLoc || !it.pausePath) sum += it.locationList.size }
        EZLog.d("showImpl-anim time:$time,sum:$sum")
        // Animates the drawn point count from 1 to sum; ObjectAnimator finds setObjectAnimatorLine
        // through this property name, so the name and that setter must stay matched.
        lineAnimator = ObjectAnimator.ofInt(this@MapLoaderUtils, "ObjectAnimatorLine", 1, sum)
        lineAnimator?.setDuration(time)
        lineAnimator?.addListener(object : AnimatorListenerAdapter() {
            // Android's Animator.cancel on a started animation also ends it, so this runs on
            // cancel too.
            override fun onAnimationEnd(animation: Animator) { finishAnimation() }
        })
        lineAnimator?.start()
    }

    /**
     * Replaces the moving marker with the end icon on the last point of the last segment and tells
     * the listener drawing is done; with no segments only the removal and the callback happen.
     */
    private fun finishAnimation() {
        animMarker?.remove()
        val endPoint = overlays.lastOrNull()?.locationList?.lastOrNull()
        if (endPoint != null) animMarker = addIconMarker(endPoint, endIcon)
        listener?.onAnimDone()
    }

    /**
     * Until fitBoundsIfReady sets mapOffset, the base-class value is used; after it, the southern
     * edge lies one screen height of latitude below the track.
     */
    private fun animateToBounds() {
        // The latitude runs from maxLng - mapOffset to minLng + mapZoom. The
        // longitude runs from minLat - mapZoom to maxLat + mapZoom.
        bounds = LatLngBounds.builder()
            .include(LatLng(offsetCoord(minLng, true), offsetCoord(minLat, false)))
            .include(LatLng(maxLng - mapOffset, offsetCoord(minLat, false)))
            .include(LatLng(offsetCoord(minLng, true), offsetCoord(maxLat, true)))
            .include(LatLng(maxLng - mapOffset, offsetCoord(maxLat, true)))
            .build()

        // Fits the bounds with 20 px padding over 10 ms; boundsPending marks the move so
        // onCameraChangeFinish can check where it ended.
        val update = CameraUpdateFactory.newLatLngBounds(bounds, 20)
        boundsPending = true
        cameraSettled = false
        map.animateCamera(update, 10, null)
        EZLog.d("lyq MapLoaderUtils animateCamera --")
    }

    private fun fitBoundsIfReady() {
        // Runs once, and only after a bounds move has finished and the map height is known.
        if (!cameraSettled || boundsSent || mapHeight == 0) return
        // Converts the top and bottom pixels of the left screen edge to latitudes; their
        // difference is the latitude span of the whole view. Example: a view showing 0.02 degrees
        // gives mapOffset 0.0205.
        val topLeft = map.projection.fromScreenLocation(Point(0, 0))
        val bottomLeft = map.projection.fromScreenLocation(Point(0, mapHeight))
        mapOffset = abs(topLeft.latitude - bottomLeft.latitude).toFloat() + 0.0005f
        // Refits with the new offset; boundsSent keeps later camera events from repeating this
        // step.
        handler.sendEmptyMessage(fitBoundsMsg)
        boundsSent = true
    }

    // Covers the whole map with a colored polygon while the map is hidden
    private fun updateMask() {
        // A new polygon spanning plus and minus 80 degrees latitude and 170 degrees longitude is
        // added before the old one is removed; when the map is shown, only the removal happens.
        // After a hide, maskColor stays the deep blur gray.
        if (destroyed) return
        val polygon = if (hideMap) {
            maskColor = ContextCompat.getColor(context, R.color.gray_deep_blur)
            map.addPolygon(PolygonOptions().add(LatLng(80.0, -170.0)).add(LatLng(80.0, 170.0)).add(LatLng(-80.0, 170.0)).add(LatLng(-80.0, -170.0)).fillColor(maskColor).zIndex(1f))
        } else null
        maskPolygon?.remove()
        maskPolygon = polygon
    }

    /**
     * Renders the lap number as white 12 sp text on the blue background inside a markerSize square
     * view, then turns the view into a bitmap.
     */
    private fun createNumberIcon(position: Int): BitmapDescriptor {
        val view = TextView(context)
        view.layoutParams = FrameLayout.LayoutParams(markerSize, markerSize)
        TypeFaceUtils.loadTypeface(view, "font/text_main.otf")
        view.gravity = Gravity.CENTER
        view.setTextColor(0xFFFFFFFF.toInt())
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        view.setBackgroundResource(R.drawable.bg_cover_blue)
        view.text = position.toString()
        return BitmapDescriptorFactory.fromView(view)
    }

    private fun createMarkerOptions(latLng: LatLng, icon: BitmapDescriptor?): MarkerOptions {
        return MarkerOptions().position(latLng).icon(icon).anchor(0.5f, 0.5f).zIndex(3f)
    }

    /**
     * Picks one lap source in the order automatic, slient, manual; otherwise lapList without its
     * last entry, so the final lap gets no marker. movementData must be non-null here.
     */
    private fun displayLaps() {
        val movement = movementData!!
        EZLog.d("lyq displayLap autoLapListCount:${movement.autoLapListCount},manuLapListCount:${movement.manuLapListCount},slientLapListCount:${movement.slientLapListCount}")
        val lapCount: Int
        val laps: List<Movement.MovementLap>
        when {
            movementData?.autoLapListCount ?: 0 > 0 -> { lapCount = movementData!!.autoLapListCount; laps = movementData!!.autoLapListList }
            movementData?.slientLapListCount ?: 0 > 0 -> { lapCount = movementData!!.slientLapListCount; laps = movementData!!.slientLapListList }
            movementData?.manuLapListCount ?: 0 > 0 -> { lapCount = movementData!!.manuLapListCount; laps = movementData!!.manuLapListList }
            movementData != null -> { lapCount = movementData!!.lapListCount - 1; laps = movementData!!.lapListList }
            else -> { lapCount = 0; laps = emptyList() }
        }
        // The icon grows to fit the last lap's metres / 1000 as text plus dp2, but never below
        // dp18.
        if (lapCount > 0) {
            val lastLap = laps[laps.size - 1]
            val paint = Paint().apply { isAntiAlias = true; textSize = context.resources.getDimensionPixelSize(R.dimen.dp12).toFloat() }
            val textWidth = paint.measureText((lastLap.metres / 1000).toString()).toInt() + context.resources.getDimensionPixelSize(R.dimen.dp2)
            markerSize = context.resources.getDimensionPixelSize(R.dimen.dp18).coerceAtLeast(textWidth)
        }
        for (i in 0 until lapCount) {
            // Lap positions go through the same GpsCoordinateConverter conversion as the track
            // points, so the markers sit on the line.
            val latLng = GpsCoordinateConverter.convertWorldToMars(LatLng(laps[i].latitude, laps[i].longitude))
            // A lap whose icon or marker fails is skipped, and the rest are still added.
            try {
                val options = createMarkerOptions(latLng, createNumberIcon(i + 1))
                lapMarkerOptions.add(options)
                lapMarkers.add(map.addMarker(options))
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Example: factor 0.25 gives rgb(125, 190, 34), halfway from green to yellow; 0.5 gives the
     * mid color exactly and 1.0 the end color.
     */
    private fun makeGradient(factor: Float): Int {
        val result = IntArray(gradientStart.size)
        for (i in gradientStart.indices) {
            result[i] = if (factor < 0.5) (gradientStart[i] + (gradientMid[i] - gradientStart[i]) * (factor / 0.5)).toInt()
            else (gradientMid[i] + (gradientEnd[i] - gradientMid[i]) * (factor - 0.5) / 0.5).toInt()
        }
        return Color.rgb(result[0], result[1], result[2])
    }

    /**
     * Pads a coordinate by mapZoom: upward when add is true, downward otherwise.
     */
    private fun offsetCoord(value: Double, add: Boolean): Double =
        if (add) value + mapZoom else value - mapZoom

    /**
     * Zooms to level 20 with a 2 ms animation.
     */
    private fun zoomInTo20() {
        map.animateCamera(CameraUpdateFactory.zoomTo(20f), 2, null)
    }

    /**
     * Fails early, through onCalFail after 20 ms, when there is neither movement data nor a
     * flowId, or when the movement data holds no locations. Otherwise the worker starts 50 ms
     * later, with hasAnim carried in arg1.
     */
    private fun sendLoadMessage(hasAnim: Boolean) {
        if (movementData == null) {
            if (TextUtils.isEmpty(entity.flowId)) {
                handler.sendEmptyMessageDelayed(calFailMsg, 20)
                return
            }
        } else if (movementData!!.locListList.isEmpty()) {
            handler.sendEmptyMessageDelayed(calFailMsg, 20)
            return
        }
        handler.sendMessageDelayed(handler.obtainMessage(cacheMsg, if (hasAnim) 1 else 0, if (hasAnim) 1 else 0), 50)
    }

    /**
     * Both paths replace the start marker on the first point of the first segment; overlays is not
     * empty here because the worker only posts non-empty lists.
     */
    private fun showLocus(hasAnim: Boolean) {
        EZLog.d("showImpl-hasAnim:$hasAnim")
        updateMask()
        if (hasAnim) {
            marker?.onCalEnd()
            startMarker?.remove()
            startMarker = addIconMarker(overlays.first().locationList.first(), startIcon)
            startLineAnimation()
        } else {
            marker?.onCalEnd()
            startMarker?.remove()
            startMarker = addIconMarker(overlays.first().locationList.first(), startIcon)
            var sum = 0
            overlays.forEach { if (!hidePauseLoc || !it.pausePath) sum += it.locationList.size }
            // Draws every visible point at once, then places the end marker.
            setObjectAnimatorLine(sum)
            finishAnimation()
        }
    }

    /**
     * Cancelling a started line animation runs finishAnimation through its end listener before the
     * new worker starts.
     */
    private fun startCacheThread(hasAnim: Boolean) {
        lineAnimator?.cancel()
        // An earlier worker stops at its next check and posts nothing.
        locusThread?.interrupt()
        locusThread = object : Thread() {
            override fun run() {
                // Each worker fills its own list, which the main thread takes over with animStepMsg.
                val overlays = ArrayList<LocationPath<LatLng>>()
                val points = ArrayList<LatLng>()
                val colors = ArrayList<Int>()
                // Movement data takes priority, and the database is read only when there is none
                // and flowId is set; with neither, the list stays empty and onCalFail follows.
                when {
                    movementData != null -> {
                        val locList = movementData!!.getLocListList()
                        locList.forEachIndexed { index, loc ->
                            val prev = if (index > 0) locList[index - 1] else null
                            // At each change of the pause flag, the current point closes the old
                            // segment and opens the new one, so the segments join. Example: flags
                            // F, F, T, T give [p0, p1, p2] not paused and [p2, p3] paused.
                            if (prev != null && loc.isSupend != prev.isSupend) {
                                EZLog.d("lyq MapLoaderUtils isSupend ---")
                                points.add(GpsCoordinateConverter.convertWorldToMars(LatLng(loc.latitude, loc.longitude)))
                                colors.add(makeGradient(loc.velocity))
                                overlays.add(LocationPath(prev.isSupend, points.toList(), colors.toList()))
                                points.clear(); colors.clear()
                            }
                            points.add(GpsCoordinateConverter.convertWorldToMars(LatLng(loc.latitude, loc.longitude)))
                            colors.add(makeGradient(loc.velocity))
                        }
                        if (points.isNotEmpty()) {
                            // The last segment takes the pause flag of the final location.
                            overlays.add(LocationPath(locList.last().isSupend, points.toList(), colors.toList()))
                            points.clear(); colors.clear()
                        }
                    }
                    !TextUtils.isEmpty(entity.flowId) -> {
                        // Database rows carry no speed, so every point gets the mid gradient
                        // color; lat and lng must not be null, and isPauseLocation equal to 1
                        // marks a pause.
                        val locList = DBDaoFactory.locationEntityDao.getLocations(entity.flowId!!)
                        locList.forEachIndexed { index, loc ->
                            val prev = if (index > 0) locList[index - 1] else null
                            if (prev != null && loc.isPauseLocation != prev.isPauseLocation) {
                                points.add(GpsCoordinateConverter.convertWorldToMars(LatLng(loc.lat!!, loc.lng!!)))
                                colors.add(makeGradient(0.5f))
                                overlays.add(LocationPath(prev.isPauseLocation == 1, points.toList(), colors.toList()))
                                points.clear(); colors.clear()
                            }
                            points.add(GpsCoordinateConverter.convertWorldToMars(LatLng(loc.lat!!, loc.lng!!)))
                            colors.add(makeGradient(0.5f))
                        }
                        if (points.isNotEmpty()) {
                            overlays.add(LocationPath(locList.last().isPauseLocation == 1, points.toList(), colors.toList()))
                            points.clear(); colors.clear()
                        }
                    }
                }
                // These checks stop the worker from posting results after release has set
                // destroyed, or after a newer worker has interrupted it.
                if (destroyed || isInterrupted) return
                if (overlays.size > 0) {
                    val startTime = System.currentTimeMillis()
                    var points = 0
                    overlays.forEach { points += it.locationList.size }
                    // Thin out tracks with more than 3000 points: keep every step-th point and the last one
                    if (points > 3000) {
                        // step is the integer quotient: 9,000 points give step 3 and keep indices
                        // 0, 3, 6 and so on plus each segment's last point, about 3,000 in all.
                        // Colors use the same rule, so each color stays with its point.
                        val step = points / 3000
                        overlays.forEach { item ->
                            val oldColors = item.colorList; val oldPoints = item.locationList
                            val newColors = ArrayList<Int>(); val newPoints = ArrayList<LatLng>()
                            oldColors.forEachIndexed { i, c -> if (i % step == 0 || i == oldColors.size - 1) newColors.add(c) }
                            item.colorList = newColors
                            oldPoints.forEachIndexed { i, p -> if (i % step == 0 || i == oldPoints.size - 1) newPoints.add(p) }
                            item.locationList = newPoints
                        }
                    }
                    EZLog.d("cal use time :${System.currentTimeMillis() - startTime}, subLocationPath :${overlays.size}")
                    if (destroyed || isInterrupted) return
                    // The bound fields are written here on the worker thread and read later by
                    // animateToBounds on the main thread.
                    val allPoints = ArrayList<LatLng>(); overlays.forEach { allPoints.addAll(it.locationList) }
                    // -999.0 marks an unset bound. As assigned, minLat and maxLat hold the
                    // smallest and largest longitude, minLng the largest latitude and maxLng the
                    // smallest latitude, which is how animateToBounds reads them.
                    minLat = -999.0; maxLat = -999.0; minLng = -999.0; maxLng = -999.0
                    allPoints.forEach { point ->
                        if (minLat == -999.0) minLat = point.longitude
                        if (maxLat == -999.0) maxLat = point.longitude
                        if (minLng == -999.0) minLng = point.latitude
                        if (maxLng == -999.0) maxLng = point.latitude
                        minLat = minLat.coerceAtMost(point.longitude)
                        maxLat = maxLat.coerceAtLeast(point.longitude)
                        minLng = minLng.coerceAtLeast(point.latitude)
                        maxLng = maxLng.coerceAtMost(point.latitude)
                    }
                    EZLog.d("cacheGpsLocusBitmap  most_lng-left:$minLat,least_lng-right:$maxLat,least_lat-top:$minLng,most_lat-right:$maxLng")
                    if (destroyed || isInterrupted) return
                    // arg1 is 1 when no animation is wanted; animStepMsg reads it back as hasAnim
                    // = arg1 == 0.
                    handler.obtainMessage(animStepMsg, if (!hasAnim) 1 else 0, 0, overlays).sendToTarget()
                    EZLog.d("lyq MapLoaderUtils  -- 坐标换算完成 准备画图 --")
                } else {
                    if (destroyed || isInterrupted) return
                    handler.sendEmptyMessageDelayed(calFailMsg, 20)
                }
            }
        }
        locusThread?.start()
    }

    // Set through the "ObjectAnimatorLine" animator property; draws the track up to the given point count
    @Keep
    fun setObjectAnimatorLine(size: Int) {
        // Draws visible segments whole while their running point total stays within size, then a
        // prefix of the segment that crosses size, and stops. Example: segments of 100 and 50
        // points with size 120 draw the first whole, then end = 120 - 100 + 1 = 21 points of the
        // second, with the moving marker on its 21st point.
        newPolylines.clear()
        var lastLatLng: LatLng? = null
        var sum = 0
        for (i in 0 until overlays.size) {
            val item = overlays[i]
            if (!hidePauseLoc || !item.pausePath) {
                val locationList = item.locationList
                val colorList = item.colorList
                sum += locationList.size
                val needBreak: Boolean
                val options = PolylineOptions().useGradient(true).width(context.resources.getDimensionPixelSize(R.dimen.dp4).toFloat()).zIndex(5f)
                if (sum <= size) {
                    needBreak = false
                    options.addAll(locationList).colorValues(colorList)
                } else {
                    needBreak = true
                    val end = size - (sum - locationList.size) + 1
                    // The prefix length is clamped to 1 through the segment size, and fewer than 2
                    // points draw nothing and move no marker.
                    val count = 1.coerceAtLeast(end.coerceAtMost(locationList.size))
                    val locSub = locationList.subList(0, count.coerceAtMost(locationList.size))
                    val colorSub = colorList.subList(0, count.coerceAtMost(colorList.size))
                    if (locSub.size >= 2) { options.addAll(locSub).colorValues(colorSub); lastLatLng = locSub[locSub.size - 1] }
                }
                // zIndex 2 set here replaces the 5 given when the options were built.
                if (options.points?.isNotEmpty() == true) newPolylines.add(map.addPolyline(options.zIndex(2f)))
                if (needBreak) break
            }
        }
        // The new lines are already on the map when the old ones are removed, so the track does
        // not vanish between frames.
        polylines.forEach { it.remove() }
        polylines.addAll(newPolylines)
        // The new moving marker is added before the old one is removed.
        if (lastLatLng != null) addIconMarker(lastLatLng!!, animIcon).also { animMarker?.remove(); animMarker = it }
    }

    /**
     * Gives fitBoundsIfReady the view height it needs; a call before the first camera move has
     * finished only stores the height.
     */
    fun setMapHeight(height: Int) {
        mapHeight = height
        fitBoundsIfReady()
    }

    /**
     * Sets destroyed under a lock on the class object; the worker and the handler check that flag.
     * Pending messages are dropped, lap markers removed and the line animation cancelled.
     */
    fun release() {
        locusThread?.interrupt()
        synchronized(MapLoaderUtils::class.java) { destroyed = true }
        lapMarkers.forEach { it.remove() }
        lapMarkers.clear()
        lineAnimator?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Recreates the marker icons; loaded lets later updateData calls reload the track.
     */
    fun reloadLocation(hasAnim: Boolean) {
        startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_start)
        endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_end)
        animIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_anim)
        EZLog.d("lyq MapLoaderUtils(gaode) loadLocation BitmapDescriptor hasAnim:$hasAnim")
        loaded = true
        sendLoadMessage(hasAnim)
    }

    /**
     * Re-adds cached lap markers when there are any; otherwise builds them from the movement data
     * when hasLap is set.
     */
    fun showLapMarkers() {
        if (lapMarkerOptions.size > 0) {
            clearLapMarkers()
            lapMarkerOptions.forEach { lapMarkers.add(map.addMarker(it)) }
        } else if (hasLap) displayLaps()
    }

    /**
     * Drops queued messages and interrupts the running worker before reloading without animation,
     * so results for the old data are not drawn.
     */
    fun updateMovement(entity: SportMovementEntity, data: Movement.MovementData) {
        this.entity = entity
        movementData = data
        handler.removeCallbacksAndMessages(null)
        locusThread?.interrupt()
        sendLoadMessage(false)
    }

    fun clearLapMarkers() {
        lapMarkers.forEach { it.remove() }
        lapMarkers.clear()
    }

    fun setHideMap(hide: Boolean) { hideMap = hide; handler.sendEmptyMessage(maskMsg) }

    override fun onCameraChange(cam: CameraPosition?) {}

    /**
     * Only the first camera stop after animateToBounds counts: if its target lies outside the
     * bounds, fitting is requested again, and then the offset step may run.
     */
    override fun onCameraChangeFinish(pos: CameraPosition?) {
        if (boundsPending) {
            if (bounds?.contains(pos?.target) == false) handler.sendEmptyMessage(fitBoundsMsg)
            boundsPending = false; cameraSettled = true; fitBoundsIfReady()
        }
    }

    /**
     * Before reloadLocation has run, the new data is only stored.
     */
    fun updateData(newData: Movement.MovementData) {
        movementData = newData
        if (loaded) sendLoadMessage(false)
    }

    /**
     * Does nothing when no segment is a pause segment. Otherwise redraws the whole visible track
     * at once under the new setting, places the end marker and calls onAnimDone.
     */
    override fun setHidePauseLoc(visible: Boolean) {
        if (overlays.any { it.pausePath }) {
            super.setHidePauseLoc(visible)
            updateMask()
            var sum = 0
            overlays.forEach { if (!hidePauseLoc || !it.pausePath) sum += it.locationList.size }
            setObjectAnimatorLine(sum)
            finishAnimation()
        } else {
            EZLog.d("setHasShowPauseLocation ...... no pausePath")
        }
    }
}
