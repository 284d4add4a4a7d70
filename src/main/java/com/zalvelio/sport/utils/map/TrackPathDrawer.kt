/*
 * Draws a recorded sport track on a GoogleMap: a start marker, the route as polylines, an end
 * marker, numbered lap markers and two tinted cover polygons. loadIconsAndStart, reload or, once
 * inited, updateData schedules a calculation; the main-looper handler then starts a worker thread
 * that splits the points into pause and non-pause segments, thins them above 3000 points, updates
 * the bound fields and posts the segments back. The handler installs them as overlays and runs a
 * timed sequence of zoom, fit to bounds, covers and finally finishCalc, which either animates the
 * line through setObjectAnimatorLine or draws it at once. The destroyed flag, set by release,
 * stops both the handler and the worker.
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
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.common.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.EZLog
import kotlin.math.max
import kotlin.math.min
import app.location.LatLngConverter
import app.location.LocationPath

/**
 * Works on the main thread except for the worker built in startCalcThread, which hands its result
 * back only through the handler.
 */
class TrackPathDrawer(
    context: Context,
    private val map: GoogleMap,
    data: Movement.MovementData?,
    entity: SportMovementEntity
) : BaseMovementMap<LatLng>(context, data, entity) {

    private val handler: Handler

    /**
     * Message codes for the handler; msgAnimStep carries the worker's segment list in obj and the
     * animation flag in arg1.
     */
    private val msgCalFail = -1
    private val msgFitBounds = 0
    private val msgDrawCover = 1
    private val msgChangeShowLocation = 2
    private val msgZoomIn = 3
    private val msgAnimStep = 4
    private val msgStartCalc = 5
    private val msgMapLoaded = 6

    /**
     * Chooses the gray cover color in drawCoverPolygons; changed through setMapHidden.
     */
    private var mapHidden: Boolean = false

    /**
     * Checked by every handler message and at each step of the worker, so nothing is drawn after
     * release.
     */
    private var destroyed: Boolean = false
    /**
     * Set by loadIconsAndStart once the icons exist; updateData recalculates only after this,
     * because finishCalc and showEndState need those icons.
     */
    private var inited: Boolean = false

    /**
     * Side length in pixels of each rendered lap icon.
     */
    private val lapWidth = context.resources.getDimensionPixelSize(R.dimen.dp16)

    /**
     * rgb start:
     * 0,195,60
     * */
    private val startRgb = intArrayOf(0, 195, 60)

    /**
     * rgb end:
     * 255,0,30
     * */
    private val endRgb = intArrayOf(255, 0, 30)

    /**
     * Every polyline is drawn in this single color; the per-point colors computed by the worker
     * are stored in the segments but not used for drawing here.
     */
    private val grayLineColor = ContextCompat.getColor(context, R.color.gray_line)

    private val lineColor = ContextCompat.getColor(context, R.color.google_map_line_color)

    /**
     * animLines holds the polylines of the current frame; drawnLines collects them so the next
     * frame can remove them from the map.
     */
    private val drawnLines = ArrayList<Polyline>()
    private val animLines = ArrayList<Polyline>()

    private val lapMarkers = ArrayList<Marker>()
    /**
     * Kept so showLapMarkers can re-add lap markers without rendering the icons again.
     */
    private val lapMarkerOptions = ArrayList<MarkerOptions>()
    /**
     * Holds the start and end markers so release can remove them.
     */
    private val edgeMarkers = ArrayList<Marker>()

    /**
     * Draw order from bottom to top: covers, line, start/end markers, lap markers.
     */
    private val zIndexCover = 3F
    private val zIndexLine = 4F
    private val zIndexLap = 6F
    private val zIndexMarker = 5F

    //遮罩
    private var eastCover: Polygon? = null
    private var westCover: Polygon? = null

    private var animMarker: Marker? = null

    private var startIcon: BitmapDescriptor? = null
    private var endIcon: BitmapDescriptor? = null
    private var animIcon: BitmapDescriptor? = null

    private var lineAnimator: ObjectAnimator? = null
    private var calcThread: Thread? = null
    private var endMarker: Marker? = null

    init {
        val zoom = 0.0003f
        mapZoom = zoom
        // Bound to the main looper, so every map call made from these messages runs on the UI
        // thread even when the worker posts them.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (destroyed) return
                when (msg.what) {
                    msgFitBounds -> fitCameraToBounds()
                    msgDrawCover -> drawCoverPolygons()
                    msgChangeShowLocation -> finishCalc(msg.obj as Boolean)
                    msgZoomIn -> zoomToDetail()
                    msgAnimStep -> {
                        // Replaces the shared overlays with the worker's list; from here on only
                        // the main thread reads it.
                        overlays.clear(); overlays.addAll(msg.obj as List<LocationPath<LatLng>>)
                        val hasAnim = msg.arg1 == 1
                        // The zoom to level 20 starts first, and the bounds fit 10 ms later takes
                        // over, so the camera ends up framing the whole track.
                        sendEmptyMessage(msgZoomIn)
                        sendEmptyMessageDelayed(msgFitBounds, 10)
                        (sendEmptyMessageDelayed(msgDrawCover, 80))
                        // hasAnim is boxed into obj here and cast back to Boolean in the
                        // msgChangeShowLocation branch.
                        sendMessageDelayed(
                            obtainMessage(msgChangeShowLocation, hasAnim), 300
                        )
                        // Tells the listener the map is loaded 2 s after the segments arrive,
                        // whether or not the line animation has finished.
                        sendEmptyMessageDelayed(msgMapLoaded, 2000)
                    }
                    msgStartCalc -> startCalcThread(msg.arg1 == 1)
                    msgMapLoaded -> listener?.onMapLoaded()
                    msgCalFail -> marker?.onCalFail()
                }
            }
        }
    }

    private fun addMarker(latLng: LatLng?, markerResId: BitmapDescriptor?): Marker {
        // Centers the icon on the point; latLng must not be null.
        return map.addMarker(MarkerOptions().position(latLng!!).icon(markerResId).anchor(0.5f, 0.5f).zIndex(zIndexMarker)) as Marker
    }

    private fun startLineAnimation() {
        val totalMetres = entity.totalMetres!!
        // Half a second per kilometre, capped at 8 s; for example 5000 m gives 2500 ms, and 20000
        // m would give 10000 ms, which becomes 8000.
        val duration = (totalMetres / 1000.0f * 500).toLong().coerceAtMost(8000L)
        // Counts only the segments setObjectAnimatorLine will draw, so the final animated value
        // draws the whole visible track.
        val maxLineSize = overlays.sumBy {
            if (hidePauseLoc && it.pausePath) 0 else it.locationList.size
        }
        // ObjectAnimator finds setObjectAnimatorLine by reflection from the property name
        // "ObjectAnimatorLine", then calls it with each int from 1 up to maxLineSize.
        lineAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorLine", 1, maxLineSize)
        lineAnimator?.duration = duration
        lineAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                // Cleared before showEndState so a later setObjectAnimatorLine call is not stopped
                // by its early return for a stopped animator.
                lineAnimator = null
                showEndState()
            }

            override fun onAnimationStart(animator: Animator) {
                super.onAnimationStart(animator)
                // Removes polylines left in animLines before the first frame adds new ones.
                animLines.forEach { it.remove() }
                animLines.clear()
            }
        })
        lineAnimator?.start()
    }

    private fun showEndState() {
        animMarker?.remove()
        // Removes any earlier end marker first, so repeated calls from setHidePauseLoc leave a
        // single end marker.
        endMarker?.let { it.remove(); edgeMarkers.remove(it) }
        // Uses the last point of the last segment even if that segment is a hidden pause path.
        val newEnd = addMarker(overlays.last().locationList.last(), endIcon)
        endMarker = newEnd
        edgeMarkers += newEnd
        listener?.onAnimDone()
    }

    private fun fitCameraToBounds() {
        // The corners come from the four bound fields filled by the worker, each shifted 0.002 by
        // offsetCoord; 18 is the edge padding in pixels.
        val bb = LatLngBounds.builder()
            .include(LatLng(offsetCoord(minLng, true), offsetCoord(minLat, false)))
            .include(LatLng(offsetCoord(maxLng, false), offsetCoord(minLat, false)))
            .include(LatLng(offsetCoord(minLng, true), offsetCoord(maxLat, true)))
            .include(LatLng(offsetCoord(maxLng, false), offsetCoord(maxLat, true)))
            .build()

        //移动相机到最适合该边界中所有点的位置
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bb, 18))
    }

    private fun drawCoverPolygons() {
        // Each polygon spans latitude -80 to 80 and 170 degrees of longitude, one east of 0 and
        // one west of it, so together they tint most of the globe under the track.
        val spanLng = 80.0
        val spanLat = 170.0

        // Removing the old polygon first keeps repeated calls from stacking tints.
        eastCover?.remove()
        eastCover = map.addPolygon(
            PolygonOptions().addAll(
                listOf(
                    LatLng(-spanLng, 0.0),
                    LatLng(-spanLng, spanLat),
                    LatLng(spanLng, spanLat),
                    LatLng(spanLng, 0.0),
                    LatLng(-spanLng, 0.0)
                )
            ).strokeWidth(0f).zIndex(zIndexCover).fillColor(ContextCompat.getColor(context, if (mapHidden) R.color.map_cover_gray else R.color.map_cover))
        )
        westCover?.remove()
        westCover = map.addPolygon(
            PolygonOptions().addAll(
                listOf(
                    LatLng(-spanLng, 0.0),
                    LatLng(-spanLng, -spanLat),
                    LatLng(spanLng, -spanLat),
                    LatLng(spanLng, 0.0),
                    LatLng(-spanLng, 0.0)
                )
            ).strokeWidth(0f).zIndex(zIndexCover).fillColor(ContextCompat.getColor(context, if (mapHidden) R.color.map_cover_gray else R.color.map_cover))
        )
    }

    private fun createLapIcon(lapIndex: Int): BitmapDescriptor {
        val lapWidth = lapWidth
        val lapTv = TextView(context)
        lapTv.text = lapIndex.toString()
        lapTv.layoutParams = FrameLayout.LayoutParams(lapWidth, lapWidth)
        lapTv.gravity = Gravity.CENTER //设置文字居中
        lapTv.setTextColor(Color.WHITE) //设置文字颜色
        lapTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f) //设置文字大小
        lapTv.setBackgroundResource(R.mipmap.bg_lap_point)
        // A view that is never attached has no size until it is measured and laid out; without
        // this it would render as an empty bitmap.
        lapTv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        lapTv.layout(0, 0, lapTv.measuredWidth, lapTv.measuredHeight)
        val bitmap = BitmapUtils.cacheViewBitmap(lapTv, lapWidth, lapWidth)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun createLapMarkerOptions(lap: LatLng, icon: BitmapDescriptor?): MarkerOptions {
        return MarkerOptions().position(lap).icon(icon).anchor(0.5f, 0.5f).zIndex(zIndexLap)
    }

    private fun addLapMarkers() {
        // Takes the first non-empty list among automatic, manual and silent laps, and otherwise
        // the general lap list.
        var lapList = emptyList<Movement.MovementLap>()
        var lapListSize = 0
        movementData?.let {
            when {
                it.autoLapListCount > 0 -> {
                    lapListSize = it.autoLapListCount
                    lapList = it.autoLapListList
                }
                it.manuLapListCount > 0 -> {
                    lapListSize = it.manuLapListCount
                    lapList = it.manuLapListList
                }
                it.slientLapListCount > 0 -> {
                    lapListSize = it.slientLapListCount
                    lapList = it.slientLapListList
                }
                else -> {
                    //读取LAP那缓存对象  最后一个是当前距离 而非lap
                    lapListSize = it.lapListCount - 1
                    lapList = it.lapListList
                }
            }
        }
        (0 until lapListSize).forEach {
            val lapResp = lapList[it]
            // Converted the same way as the track points so the lap markers sit on the drawn line.
            val lapPoint = LatLngConverter.wgsToGcj(LatLng(lapResp.latitude, lapResp.longitude))
            try {
                // Lap labels are 1-based: the first lap shows 1.
                val lapLabel = it + 1
                val markerOptions = createLapMarkerOptions(lapPoint, createLapIcon(lapLabel))
                lapMarkerOptions.add(markerOptions)
                lapMarkers.add(map.addMarker(markerOptions))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Linear blend from startRgb to endRgb; fraction 0.5 gives rgb(127, 97, 45) after truncation.
     * fraction is not clamped.
     */
    private fun interpolateColor(fraction: Float): Int {
        val result = intArrayOf(0, 0, 0)
        for (i in startRgb.indices) {
            result[i] = (startRgb[i] + (endRgb[i] - startRgb[i].toFloat()) * fraction).toInt()
        }
        return Color.rgb(result[0], result[1], result[2])
    }

    private fun offsetCoord(coord: Double, isAdd: Boolean): Double {
        val offset = 0.002f.toDouble()
        return if (isAdd) coord + offset else coord - offset
    }

    private fun zoomToDetail() {
        map.animateCamera(CameraUpdateFactory.zoomTo(20.0f))
    }

    /**
     * Fails fast when there is nothing to draw: an empty point list, or no data and no flowId.
     * Otherwise the calculation starts 50 ms later on the handler.
     */
    private fun scheduleCalc(hasAnim: Boolean) {
        movementData?.let {
            if (it.locListList.isEmpty()) {
                handler.sendEmptyMessageDelayed(msgCalFail, 20)
                return
            }
        } ?: run {
            if (TextUtils.isEmpty(entity.flowId)) {
                handler.sendEmptyMessageDelayed(msgCalFail, 20)
                return
            }
        }

        // Both arg1 and arg2 carry the flag; the handler reads only arg1.
        handler.sendMessageDelayed(handler.obtainMessage(msgStartCalc, if (hasAnim) 1 else 0, if (hasAnim) 1 else 0), 50)
    }

    private fun finishCalc(anim: Boolean) {
        // finishCalc runs only after msgAnimStep has filled overlays, so first() and the start
        // marker below have a segment to use.
        drawCoverPolygons()
        marker?.onCalEnd()
        edgeMarkers += addMarker(overlays.first().locationList.first(), startIcon)
        if (anim) startLineAnimation()
        else {
            val maxLineSize = overlays.sumBy {
                if (hidePauseLoc && it.pausePath) 0 else it.locationList.size
            }
            // Without animation the whole visible track is drawn in one call, then the end marker
            // is placed directly.
            setObjectAnimatorLine(maxLineSize)
            showEndState()
        }
    }

    private fun startCalcThread(hasAnim: Boolean) {
        // A running animation is stopped so its frames do not draw over the new segments.
        lineAnimator?.cancel()
        // An earlier worker stops at its next check and posts nothing.
        calcThread?.interrupt()
        calcThread = object : Thread() {
            override fun run() {
                // Each worker fills its own list, which the main thread takes over with msgAnimStep.
                val overlays = ArrayList<LocationPath<LatLng>>()
                val points = arrayListOf<LatLng>()
                val colors = arrayListOf<Int>()
                movementData?.let {
                    val locList = it.locListList
                    locList.forEachIndexed { index, location ->
                        val preLocation = if (index > 0) locList[index - 1] else null
                        var isSamePath = true
                        preLocation?.let { pre -> isSamePath = pre.isSupend == location.isSupend }
                        if (!isSamePath) {
                            val currLatLng = LatLngConverter.wgsToGcj(LatLng(location.latitude, location.longitude))
                            points.add(currLatLng)
                            colors.add(interpolateColor(location.velocity))
                            // The closed segment takes the previous point's flag, that is, the
                            // state it was recorded in.
                            val locationPath = LocationPath(preLocation!!.isSupend, points.toList(), colors.toList())
                            overlays.add(locationPath)
                            points.clear()
                            colors.clear()
                        }

                        val currLatLng = LatLngConverter.wgsToGcj(LatLng(location.latitude, location.longitude))
                        points.add(currLatLng)
                        colors.add(interpolateColor(location.velocity))
                    }

                    // Adds the last open segment, flagged by the final point.
                    if (points.isNotEmpty()) {
                        val locationPath = LocationPath(locList.last().isSupend, points.toList(), colors.toList())
                        overlays.add(locationPath)
                        points.clear()
                        colors.clear()
                    }
                } ?: run {
                    // Without movement data the points are read from the database by flowId; this
                    // query runs on the worker thread, and every point gets the middle color 0.5.
                    if (!TextUtils.isEmpty(entity.flowId)) {
                        val dao = DBDaoFactory.locationEntityDao;
                        val entities = dao.getLocations(entity.flowId!!)
                        entities.forEachIndexed { index, locationEntity ->
                            val preLocation = if (index > 0) entities[index - 1] else null
                            var isSamePath = true
                            preLocation?.let { pre -> isSamePath = pre.isPauseLocation == locationEntity.isPauseLocation }
                            if (!isSamePath) {
                                val currLatLng = LatLngConverter.wgsToGcj(LatLng(locationEntity.lat!!, locationEntity.lng!!))
                                points.add(currLatLng)
                                colors.add(interpolateColor(0.5f))
                                // A stored isPauseLocation of 1 marks a pause segment.
                                val locationPath = LocationPath(preLocation!!.isPauseLocation == 1, points.toList(), colors.toList())
                                overlays.add(locationPath)
                                points.clear()
                                colors.clear()
                            }

                            val currLatLng = LatLngConverter.wgsToGcj(LatLng(locationEntity.lat!!, locationEntity.lng!!))
                            points.add(currLatLng)
                            colors.add(interpolateColor(0.5f))
                        }
                        if (points.isNotEmpty()) {
                            val locationPath = LocationPath(entities.last().isPauseLocation == 1, points.toList(), colors.toList())
                            overlays.add(locationPath)
                            points.clear()
                            colors.clear()
                        }
                    }
                }

                // destroyed is checked again after each long step, so a released drawer, or a
                // worker that a newer one has interrupted, posts nothing.
                if (destroyed || isInterrupted) return
                if (overlays.size > 0) {
                    val startTime = System.currentTimeMillis()
                    // Thins the track when it has more than 3000 points: hop = total / 3000, and
                    // every segment keeps each hop-th index plus its last point. 7500 points give
                    // hop 2 and keep about half; 5999 give hop 1 and keep all.
                    val maxTotalSize = 3000
                    val total = overlays.sumBy { it.locationList.size }
                    if (total > maxTotalSize) {
                        val hop = total / maxTotalSize
                        overlays.asSequence().forEach { overlay ->
                            val tempColors = overlay.colorList.filterIndexed { index, _ -> index % hop == 0 || index == overlay.colorList.size - 1 }
                            overlay.colorList = tempColors
                            val tempLocs = overlay.locationList.filterIndexed { index, _ -> index % hop == 0 || index == overlay.locationList.size - 1 }
                            overlay.locationList = tempLocs
                        }
                    }
                    EZLog.d("cal use time :${System.currentTimeMillis() - startTime}, subLocationPath :${overlays.size}")

                    if (destroyed || isInterrupted) return
                    val allLatLonList = arrayListOf<LatLng>()
                    for (overlay in overlays) {
                        allLatLonList += overlay.locationList
                    }
                    // Updates the four bound fields used by fitCameraToBounds; any field still at
                    // -999.0 is first seeded from the point. These fields are written here on the
                    // worker and read on the main thread only after msgAnimStep is handled.
                    allLatLonList.forEach {
                        if (minLat == -999.0)
                            minLat = it.longitude;
                        if (maxLat == -999.0)
                            maxLat = it.longitude;
                        if (minLng == -999.0)
                            minLng = it.latitude;
                        if (maxLng == -999.0)
                            maxLng = it.latitude;
                        minLat = min(minLat, it.longitude);
                        maxLat = max(maxLat, it.longitude);
                        minLng = max(minLng, it.latitude);
                        maxLng = min(maxLng, it.latitude);
                    }
                }
                else {
                    if (destroyed || isInterrupted) return
                    // No segments were built, so the calculation is reported as failed.
                    handler.sendEmptyMessageDelayed(msgCalFail, 20)
                    return
                }
                if (destroyed || isInterrupted)
                    return
                // Hands the segment list to the main thread; the worker does not touch it after
                // this.
                handler.obtainMessage(msgAnimStep, if (hasAnim) 1 else 0, 0, overlays).sendToTarget()
            }
        }
        calcThread?.start()
    }

    fun release() {
        calcThread?.interrupt()
        // Set under the class lock, so it serializes with any other code that locks the class.
        synchronized(TrackPathDrawer::class.java) { destroyed = true }
        lapMarkers.forEach { it.remove() }
        lapMarkers.clear()
        edgeMarkers.forEach { it.remove() }
        edgeMarkers.clear()
        animLines.forEach { it.remove() }
        animLines.clear()
        lapMarkerOptions.clear()
        westCover?.remove()
        eastCover?.remove()
        lineAnimator?.cancel()
        // Drops queued messages so no delayed step of the drawing sequence runs later.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Called by the ObjectAnimator through reflection, so no direct call in this class is needed
     * for animation.
     */
    @Suppress("UNUSED")
    fun setObjectAnimatorLine(mLineSize: Int) {
        // Only empties the list; the polylines it held are removed later through drawnLines.
        animLines.clear()
        var subTotal = 0
        var currentEnd: LatLng? = null

        for (locationPaht in overlays) {
            // Stops drawing once an animator exists but is no longer running, for example after
            // cancel.
            if (null != lineAnimator && !lineAnimator!!.isRunning) return
            if (hidePauseLoc && locationPaht.pausePath) continue

            val locationList = locationPaht.locationList
            val colorList = locationPaht.colorList
            subTotal += locationList.size

            val lineOption = PolylineOptions()
                .width(context.resources.getDimensionPixelSize(R.dimen.dp4).toFloat())
                .zIndex(zIndexLine)
                .startCap(RoundCap())
                .endCap(RoundCap())

            var breakLoop = false;
            // A segment that ends within mLineSize is drawn whole, and one with fewer than two
            // points is skipped.
            if (subTotal <= mLineSize) {
                if (locationList.size < 2) continue
                lineOption.addAll(locationList).color(lineColor)
            } else {
                // The crossing segment keeps mLineSize minus the points before it, plus one,
                // clamped to 1..size. For segments of 10 and 20 points and mLineSize 15, the
                // second gets 15 - 10 + 1 = 6 points.
                val tempLocList =
                    locationList.subList(0, (mLineSize - (subTotal - locationList.size) + 1).coerceAtMost(locationList.size)
                        .coerceAtLeast(1)
                        .coerceAtMost(locationList.size))

                if (tempLocList.size >= 2) {
                    lineOption.addAll(tempLocList).color(lineColor).zIndex(zIndexLine)
                    // The end of the partial line is where the moving marker is placed below.
                    currentEnd = tempLocList[tempLocList.size - 1]
                }
                // Segments after the crossing one are not drawn in this frame.
                breakLoop = true;
            }
            if (null != lineOption.points && lineOption.points.size > 0) {
                val line = map.addPolyline(lineOption)
                animLines.add(line)
            }
            if (breakLoop)
                break;
        }

        // Removes the previous frame's polylines only after the new ones are added, so the line is
        // not blank between frames.
        drawnLines.forEach { it.remove() }
        drawnLines.addAll(animLines)

        // currentEnd stays null when the whole track fits, so after the last frame no moving
        // marker is added.
        currentEnd?.let {
            val marker = addMarker(it, animIcon)
            animMarker?.remove()
            animMarker = marker
        }
    }

    fun loadIconsAndStart(hasAnim: Boolean) {
        // Start and end icons are scaled to half size; the moving icon is used as the resource
        // provides it.
        startIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.scaleBitmap(BitmapUtils.loadBitmapRes(context, R.mipmap.icon_sport_loc_start)!!, 0.5f))
        endIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtils.scaleBitmap(BitmapUtils.loadBitmapRes(context, R.mipmap.icon_sport_loc_end)!!, 0.5f))
        animIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_anim)
        inited = true
        scheduleCalc(hasAnim)
    }

    fun showLapMarkers() {
        // Re-adds the stored options if lap markers were built before; otherwise builds them, but
        // only when the base class reports laps.
        if (lapMarkerOptions.size > 0) {
            clearLapMarkers()
            for (i in lapMarkerOptions.indices) {
                lapMarkers.add(map.addMarker(lapMarkerOptions[i]))
            }
        } else if (hasLap) addLapMarkers()
    }

    fun reload(entity: SportMovementEntity, data: Movement.MovementData) {
        // map.clear removes every marker, line and polygon at once; the redraw then runs without
        // animation.
        map.clear();
        this.entity = entity;
        this.movementData = data
        // Pending steps and the running worker belong to the old data, so both are dropped before
        // the new calculation.
        handler.removeCallbacksAndMessages(null)
        calcThread?.interrupt()
        scheduleCalc(false)
    }

    fun clearLapMarkers() {
        if (lapMarkers.size > 0) {
            for (i in lapMarkers.indices) lapMarkers[i].remove()
        }
        lapMarkers.clear()
    }

    fun setMapHidden(hideMap: Boolean) {
        mapHidden = hideMap
        // Sent through the handler so the redraw runs on the main thread and is skipped after
        // release.
        handler.sendEmptyMessage(msgDrawCover)
    }

    fun updateData(newData: Movement.MovementData) {
        movementData = newData
        if (inited) scheduleCalc(false)
    }

    override fun setHidePauseLoc(hidePauseLoc: Boolean) {
        // Without pause segments the flag changes nothing on the map, so the base setter is not
        // called either.
        val hasPausePath = overlays.any { it.pausePath }
        if (!hasPausePath) {
            EZLog.d("setHasShowPauseLocation ...... no pausePath")
            return
        }
        super.setHidePauseLoc(hidePauseLoc)
        drawCoverPolygons()
        // Reads the value stored by the base setter to decide which segments count, then redraws
        // the whole line and the end marker.
        val maxLineSize = overlays.sumBy {
            if (this.hidePauseLoc && it.pausePath) 0 else it.locationList.size
        }
        setObjectAnimatorLine(maxLineSize)
        showEndState()
    }
}
