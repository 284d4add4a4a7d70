/*
 * Replays recorded tracks from text files, filters their points with a script run in a WebView,
 * and totals distance over the stretches between pauses. Each file's points are fed one at a time
 * into a window of at most ten. Once the window is full, the script judges positions fixStartIndex
 * to 4, kept points are appended to segmentPoints, and the next point is fed only from the script
 * callback. After the last point, the rest of the window is judged, the kept points are cut into
 * segments at pause points, and the script measures each segment's consecutive pairs in turn. The
 * chain continues through callbacks on the main-thread Handler, and finishing one file starts the
 * next.
 */
package com.zalvelio.sport.manager.sport.core.interfaces

import android.annotation.TargetApi
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.webkit.WebView
import com.amap.api.maps.model.LatLng
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import app.sport.listener.ItemRemovalListener
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections

/**
 * 通过 WebView 中加载的 GPSFilterManager 脚本过滤测试轨迹文件中的点,
 * 并按暂停点切割 segment 计算总距离
 */
class GpsFixerImpl(mContext: Context, webView: WebView?) {

    private val mContext: Context
    private var webView: WebView?
    private val mainHandler: Handler = Handler(mContext.mainLooper)

    // 同步锁
    private val lock = Any()
    /**
     * Held only while removeFixedPoints rebuilds the window lists after a pass.
     */
    private val removeLock = Any()

    // 当前处理的点
    private var latLngIndex = 0
    /**
     * Window position of the first point not yet judged; it is clamped to at most 4 when a full
     * window is filtered and is lowered by the number of removals after each pass.
     */
    private var fixStartIndex = 0
    /**
     * Removals in the last removeFixedPoints pass, used to shift fixStartIndex back.
     */
    private var deleteCount = 0

    // 暂停/非暂停点统计
    private var pausePointCount = 0
    private var sportPointCount = 0

    // 构建脚本
    private val jsBuilder = StringBuilder()
    private val latBuilder = StringBuilder()
    private val lngBuilder = StringBuilder()

    // 点数不足时回调的空列表
    private val emptyIndexList = ArrayList<Int>()

    // 测试文件
    private var testFileIndex = 0
    private val testFileList = ArrayList<String>()
    /**
     * Runs of kept points with no pause between them for the current file, filled by
     * splitSegments.
     */
    private val segmentLists = ArrayList<List<LocationHolder>>()
    /**
     * Next entry of segmentLists to measure.
     */
    private var segmentIndex = 0
    /**
     * Position in segmentPoints of the pair currently being measured.
     */
    private var distanceIndex = 0
    /**
     * Sum of all pair distances for the current file; resetState zeroes it for each file.
     */
    private var totalDistance = 0.0
    private val distanceJsBuilder = StringBuilder()

    // 轨迹点列表
    private val fullLocationList: MutableList<LocationHolder> = Collections.synchronizedList(ArrayList())
    /**
     * Copied holders kept parallel to needFixLatLngList, so the same position names the same point
     * in both lists.
     */
    private val checkLocationList: MutableList<LocationHolder> = Collections.synchronizedList(ArrayList())
    /**
     * Coordinates sent to the filter script, at most ten.
     */
    private val needFixLatLngList: MutableList<LatLng> = Collections.synchronizedList(ArrayList())
    private val removeLocationHolderList: MutableList<LocationHolder> = Collections.synchronizedList(ArrayList())
    private val removeIndexes = ArrayList<Int>()
    /**
     * First collects the kept points of the whole file, then processNextSegment reloads it with
     * one segment at a time.
     */
    private val segmentPoints = ArrayList<LocationHolder>()

    init {
        this.mContext = mContext
        this.webView = webView
        initWebview()
    }

    /**
     * A single task reused for every request; each prepare call overwrites its script.
     */
    private val filterTask = FilterTask()

    /**
     * Callback of the latest filter request; each new request replaces it, so only one request is
     * answered at a time.
     */
    private var listener: ItemRemovalListener? = null

    // ============ 公开方法 ============

    fun startTestFiles(testFileData: List<String>) {
        testFileIndex = 0
        testFileList.clear()
        testFileList.addAll(testFileData)
        // Files run one after another. After a file's last segment, processNextSegment calls
        // runNextTestFile for the next file.
        runNextTestFile()
    }

    // ============ 测试文件 ============

    private fun resetState() {
        // Clears all per-file state; testFileIndex and listener are left as they are.
        fullLocationList.clear()
        segmentLists.clear()
        checkLocationList.clear()
        needFixLatLngList.clear()
        removeLocationHolderList.clear()
        removeIndexes.clear()
        segmentPoints.clear()
        latLngIndex = 0
        fixStartIndex = 0
        pausePointCount = 0
        sportPointCount = 0
        segmentIndex = 0
        distanceIndex = 0
        totalDistance = 0.0
    }

    /**
     * Does nothing once every file has been handled, which ends the run.
     */
    private fun runNextTestFile() {
        if (testFileIndex < testFileList.size) {
            try {
                resetState()
                // Returns once the first filter request is posted to the main looper; the rest of
                // the file is processed from callbacks there.
                parseTestData(readTestFile(testFileList[testFileIndex]))
            } catch (e: Exception) {
                e.printStackTrace()
                // A file that fails to read or parse is skipped, and the next file starts at once.
                testFileIndex++
                runNextTestFile()
                return
            }

            testFileIndex++
        }
    }

    /**
     * 解析 "纬度 经度 [时间]" 以逗号分隔的点, 最后一项为 "1" 表示暂停点
     */
    private fun parseTestData(text: String) {
        // Trailing empty items are dropped. With exactly three tokens the third is read as time,
        // and a point is a pause whenever its last token is "1". So "30.1 120.2 1" gives time 1
        // and a pause point. Malformed items throw and are caught in runNextTestFile.
        val locationArray = text.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (item in locationArray) {
            val latLng = item.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val point = LatLng(latLng[0].toDouble(), latLng[1].toDouble(), false)
            val time = if (latLng.size == 3) latLng[2].toLong() else 0L
            val isPause = "1" == latLng[latLng.size - 1]
            fullLocationList.add(LocationHolder(point, isPause, time))
        }
        // Starts feeding the parsed points one at a time.
        nextLocation()
    }

    /**
     * Feeds the next parsed point or, once all have been fed, hands the remaining window to
     * fixRemainingLocations.
     */
    private fun nextLocation() {
        if (latLngIndex < fullLocationList.size) {
            val latLng = fullLocationList[latLngIndex]
            latLngIndex++
            addLocation(latLng)
        } else {
            fixRemainingLocations()
        }
    }

    /**
     * 保留最近 10 个点, 满 10 个时修复前 5 个点
     */
    private fun addLocation(latLng: LocationHolder) {
        // The monitor is reentrant, so the nested synchronous nextLocation calls made while the
        // window is short run inside it without blocking.
        synchronized(lock) {
            needFixLatLngList.add(latLng.latLng)
            checkLocationList.add(LocationHolder(latLng.latLng, latLng.pause, latLng.time))
            // Drops the oldest entry from both lists together, so the window stays at ten and
            // positions keep matching.
            if (needFixLatLngList.size > 10) {
                needFixLatLngList.removeAt(0)
                checkLocationList.removeAt(0)
            }
            if (needFixLatLngList.size >= 10) {
                // After a pass fixStartIndex is 5 minus removals, and a one-step slide moves the
                // first unjudged point to position 4. Example: first window, index 0, script
                // returns [2]; positions 0,1,3,4 are kept and fixStartIndex becomes 4 in a window
                // of nine, which the next point fills to ten with only position 4 judged.
                if (fixStartIndex > 4) {
                    fixStartIndex = 4
                }
                fixLocationWithListener(needFixLatLngList, fixStartIndex, object : ItemRemovalListener {
                    override fun removeItems(removeListIndex: List<Int>) {
                        removeIndexes.clear()
                        removeIndexes.addAll(removeListIndex)
                        removeFixedPoints()
                        // The next point is fed only after this window's result arrives, so
                        // requests never overlap.
                        nextLocation()
                    }
                })
            } else {
                // A window with fewer than ten points keeps filling without calling the script.
                nextLocation()
            }
        }
    }

    /**
     * Walks positions fixStartIndex to 4, dropping listed ones and appending the rest to
     * segmentPoints in order; listed indexes outside that range are ignored.
     */
    private fun removeFixedPoints() {
        deleteCount = 0
        removeLocationHolderList.clear()
        while (fixStartIndex < 5) {
            val locationHolder = checkLocationList[fixStartIndex]
            if (removeIndexes.contains(fixStartIndex)) {
                removeLocationHolderList.add(locationHolder)
                deleteCount++
            } else {
                segmentPoints.add(locationHolder)
            }
            fixStartIndex++
        }
        synchronized(removeLock) {
            // LocationHolder does not override equals, so removal matches these exact holder
            // objects.
            checkLocationList.removeAll(removeLocationHolderList)
            // Rebuilt from the surviving holders so that both lists stay aligned.
            needFixLatLngList.clear()
            for (latLngHolder in checkLocationList) {
                needFixLatLngList.add(latLngHolder.latLng)
            }
        }
        // Leaves it at the first position after the kept, already judged points; one removal gives
        // 4.
        fixStartIndex -= deleteCount
    }

    /**
     * Judges every window position from fixStartIndex to the end, which is the whole file when it
     * has fewer than ten points; a window under two points gets an empty removal list, so all of
     * them are kept.
     */
    private fun fixRemainingLocations() {
        fixLocationWithListener(needFixLatLngList, fixStartIndex, object : ItemRemovalListener {
            override fun removeItems(removeListIndex: List<Int>) {
                removeIndexes.clear()
                removeIndexes.addAll(removeListIndex)
                while (fixStartIndex < needFixLatLngList.size) {
                    val locationHolder = checkLocationList[fixStartIndex]
                    if (!removeIndexes.contains(fixStartIndex)) {
                        segmentPoints.add(locationHolder)
                    }
                    fixStartIndex++
                }
                // Segmentation starts only after the last kept point has been collected.
                splitSegments()
            }
        })
    }

    /**
     * Pause points are counted and close the current segment but belong to none, and empty
     * segments are never stored. Example: A B P C P P D gives [A,B], [C] and [D], with 3 pause and
     * 4 sport points.
     */
    private fun splitSegments() {
        segmentLists.clear()
        val currentSegment = ArrayList<LocationHolder>()
        println("calDis resultList1 :${segmentPoints.size},full :${fullLocationList.size}")
        for (point in segmentPoints) {
            if (point.pause) {
                pausePointCount++
                if (currentSegment.size > 0) {
                    segmentLists.add(ArrayList(currentSegment))
                    currentSegment.clear()
                }
            } else {
                sportPointCount++
                currentSegment.add(point)
            }
        }
        if (currentSegment.size > 0) {
            segmentLists.add(ArrayList(currentSegment))
            currentSegment.clear()
        }
        processNextSegment()
    }

    // ============ JS 回调任务 ============

    private inner class FilterTask : Runnable {
        private var startTime: Long = 0
        private var script: String = ""

        /**
         * Called under lock in runFilterScript, which guards the shared builders.
         */
        fun prepare(startTime: Long, script: String) {
            this.startTime = startTime
            this.script = script
        }

        @TargetApi(19)
        fun evaluateScript() {
            // The result arrives as a string and goes to onFilterResultWithIndex, which drives the
            // next step.
            webView?.evaluateJavascript(script
            ) { value -> onFilterResultWithIndex(value) }
        }

        /**
         * Runs on the main looper because it is posted through mainHandler.
         */
        override fun run() {
            if (script != null) {
                evaluateScript()
            }
        }
    }

    // ============ 计算分段距离 ============

    @TargetApi(19)
    private fun evaluateSegmentDistance() {
        // A segment of n points takes n-1 requests, one for each consecutive pair, so a one-point
        // segment adds nothing.
        if (distanceIndex < segmentPoints.size - 1) {
            val fromPoint = segmentPoints[distanceIndex].latLng
            val toPoint = segmentPoints[distanceIndex + 1].latLng
            distanceJsBuilder.delete(0, distanceJsBuilder.length)
            // Passes one quoted string with longitude before latitude for each point, e.g.
            // calculateLineDistance('120.2,30.1,120.3,30.2').
            distanceJsBuilder.append("calculateLineDistance('")
            distanceJsBuilder.append(fromPoint.longitude)
            distanceJsBuilder.append(",")
            distanceJsBuilder.append(fromPoint.latitude)
            distanceJsBuilder.append(",")
            distanceJsBuilder.append(toPoint.longitude)
            distanceJsBuilder.append(",")
            distanceJsBuilder.append(toPoint.latitude)
            distanceJsBuilder.append("')")
            webView?.evaluateJavascript(distanceJsBuilder.toString()) { value ->
                onSegmentDistanceCalculated(value)
            }
        } else {
            processNextSegment()
        }
    }

    private fun onSegmentDistanceCalculated(value: String?) {
        // The script result must parse as a number; distances are summed only within segments, so
        // a gap across a pause is never counted.
        val distance = value!!.toDouble()
        totalDistance += distance
        EZLog.d("calLatLngDistance distanceIndex:${distanceIndex},dis :${distance},sumTotalDistance :${totalDistance}")
        distanceIndex++
        evaluateSegmentDistance()
    }

    private fun processNextSegment() {
        if (segmentIndex < segmentLists.size) {
            // segmentPoints is reused here, replacing the file's kept points with the current
            // segment.
            segmentPoints.clear()
            segmentPoints.addAll(segmentLists[segmentIndex])
            EZLog.d("sumTotalDistance :${totalDistance}, sugmentIndex :${segmentIndex} ,resultList1 :${segmentPoints.size}")
            segmentIndex++
            distanceIndex = 0
            evaluateSegmentDistance()
        } else {
            EZLog.d("sumTotalDistance : ${totalDistance} , pausePoint : $pausePointCount , sportPoint :$sportPointCount ,resultListAll :${segmentLists.size}")
            // Totals are logged first, then the next file begins.
            runNextTestFile()
        }
    }

    /**
     * 修复地点
     */
    private fun fixLocationWithListener(holderList: List<LatLng>, index: Int, listener: ItemRemovalListener) {
        // onFilterResultWithIndex and notifyListener both answer through this field.
        this.listener = listener
        runFilterScript(holderList, index)
    }

    private fun runFilterScript(holderList: List<LatLng>, index: Int) {
        // Fewer than two points skip the script, but the empty result is still posted, so the
        // caller's next step still runs later on the main looper.
        if (holderList.size < 2) {
            mainHandler.post {
                notifyListener()
            }
            return
        }
        val start = System.currentTimeMillis()
        synchronized(lock) {
            // The shared builders are cleared and reused under lock.
            jsBuilder.delete(0, jsBuilder.length)
            latBuilder.delete(0, latBuilder.length)
            lngBuilder.delete(0, lngBuilder.length)
            for (i in holderList.indices) {
                val lng = holderList[i]
                latBuilder.append(lng.latitude)
                latBuilder.append(",")
                lngBuilder.append(lng.longitude)
                lngBuilder.append(",")
            }
            // Builds e.g. filterLocationWithArray('120.2,120.3','30.1,30.2',4): longitudes,
            // latitudes, then the first window position to judge; substring cuts the trailing
            // comma, which needs at least one point.
            jsBuilder.append("filterLocationWithArray(")
            jsBuilder.append("'")
            jsBuilder.append(lngBuilder.substring(0, lngBuilder.length - 1))
            jsBuilder.append("',")
            jsBuilder.append("'")
            jsBuilder.append(latBuilder.substring(0, latBuilder.length - 1))
            jsBuilder.append("',")
            jsBuilder.append(index)
            jsBuilder.append(")")
            filterTask.prepare(start, jsBuilder.toString())
            mainHandler.post(filterTask)
        }
    }

    private fun notifyListener() {
        if (listener != null) {
            // An empty list means that no point is removed.
            listener!!.removeItems(emptyIndexList)
        }
    }

    // ============ WebView 操作 ============

    private fun initWebview() {
        if (webView != null) {
            webView!!.settings.builtInZoomControls = false
            webView!!.settings.javaScriptEnabled = true
            webView!!.settings.domStorageEnabled = true
            webView!!.settings.javaScriptCanOpenWindowsAutomatically = true
            // The script functions come from this page, and the time query makes every load URL
            // distinct.
            webView!!.loadUrl("file:///android_asset/GPSFilterManager.html?time=" + System.currentTimeMillis())
        }
    }

    private fun onFilterResultWithIndex(result: String?) {
        val removeIndexList = ArrayList<Int>()
        if (!TextUtils.isEmpty(result)) {
            // The returned value is JSON text with brackets and quotes stripped, so [2,5] yields 2
            // and 5, and a quoted "3" yields 3.
            val pointsString = result!!.replace("[", "").replace("]", "").replace("\"", "")
            if (pointsString.contains(",")) {
                val strArr = pointsString.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val indexList = ArrayList<Int>()
                for (i in strArr.indices) {
                    // Tokens that NumberUtils.getInt maps to -1 are dropped below.
                    indexList.add(NumberUtils.getInt(strArr[i], -1))
                }
                for (index in indexList) {
                    if (index != -1) {
                        removeIndexList.add(index)
                    }
                }
            } else {
                val index = NumberUtils.getInt(pointsString, -1)
                if (index != -1) {
                    removeIndexList.add(index)
                }
            }
        }
        // An empty result still reaches the listener as an empty list, so processing continues.
        if (listener != null) {
            listener!!.removeItems(removeIndexList)
        }
    }

    /**
     * 读取首个非空行
     */
    @Throws(IOException::class)
    private fun readTestFile(fileName: String): String {
        // Empty lines add nothing, so the result is the first non-empty line; lines after it are
        // never read.
        val sb = StringBuilder()
        BufferedReader(InputStreamReader(FileInputStream(fileName))).use { br ->
            var line: String?
            do {
                line = br.readLine()
                sb.append(line)
            } while (line != null && "" == line)
        }
        return sb.toString()
    }

    /**
     * 临时点保持信息
     */
    private class LocationHolder internal constructor(val latLng: LatLng, val pause: Boolean, val time: Long)

}
