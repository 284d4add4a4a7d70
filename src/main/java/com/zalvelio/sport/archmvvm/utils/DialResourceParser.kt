/*
 * Builds a DialData model for a dial from a resource folder, and decodes the type, name and colour
 * parts of color_ file names. loadDialData reads config.json and lists the folder's files whose
 * names fully match a pre_, color_ or res_ pattern. It hands each file to one helper, which files
 * it under bgData, pointData, numData or widgetData by the type word in its name. Each helper
 * finds or creates a DialResData keyed by name and numeric type, then a DialColorResData keyed by
 * colour text, so files of one group merge in any listing order. Colour lists are sorted at the
 * end. The other public functions reuse colorPattern to turn one file name into a colour int, a
 * DUDT data type or a display string.
 */
package com.zalvelio.sport.archmvvm.utils

import android.graphics.Color
import com.zalvelio.protocbuf.entity.DeviceDialData.DUDT
import com.zalvelio.sport.archmvvm.entity.DialColorResData
import com.zalvelio.sport.archmvvm.entity.DialData
import com.zalvelio.sport.archmvvm.entity.DialResConfig
import com.zalvelio.sport.archmvvm.entity.DialResData
import com.zalvelio.sport.archmvvm.entity.FileColorValue
import com.zalvelio.sport.common.R
import com.google.gson.Gson
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import java.io.File
import java.io.FileReader

object DialResourceParser {
    /**
     * Orders colour entries by colorValue text in reverse, because compareValues gets o2 first;
     * e.g. "0xFF0000" sorts before "0x00FF00". The values are compared as strings, not numbers, so
     * the case of hex letters affects the order, and null values sort last. Used for bgData.
     */
    class BgColorComparator : Comparator<DialColorResData> {
        override fun compare(o1: DialColorResData?, o2: DialColorResData?): Int {
            return compareValues(o2?.colorValue, o1?.colorValue)
        }
    }

    /**
     * Same reverse colorValue order as BgColorComparator, applied to pointData colour lists.
     */
    class PointColorComparator : Comparator<DialColorResData> {
        override fun compare(o1: DialColorResData?, o2: DialColorResData?): Int {
            return compareValues(o2?.colorValue, o1?.colorValue)
        }
    }

    /**
     * Same reverse colorValue order, applied to numData colour lists.
     */
    class NumColorComparator : Comparator<DialColorResData> {
        override fun compare(o1: DialColorResData?, o2: DialColorResData?): Int {
            return compareValues(o2?.colorValue, o1?.colorValue)
        }
    }

    /**
     * Same reverse colorValue order, applied to widgetData colour lists.
     */
    class WidgetColorComparator : Comparator<DialColorResData> {
        override fun compare(o1: DialColorResData?, o2: DialColorResData?): Int {
            return compareValues(o2?.colorValue, o1?.colorValue)
        }
    }

    /**
     * The index in this list is the type code stored in DialResData.type: 0 bg, 1 point, 2 num, 3
     * widget. The res_ handlers pass 1 and 2 directly, so their entries meet those built from pre_
     * and color_ files of the same type.
     */
    private val bgPatterns = arrayListOf(
        "pre_bg_[a-z0-9]+.png".toRegex(RegexOption.IGNORE_CASE),
        "pre_point_[a-z0-9]+.png".toRegex(RegexOption.IGNORE_CASE),
        "pre_num_[a-z0-9]+.png".toRegex(RegexOption.IGNORE_CASE),
        "pre_widget_[a-z0-9]+.png".toRegex(RegexOption.IGNORE_CASE),
    )
    /**
     * Splits a pre_ name into type word and preview name; e.g. pre_bg_night.png gives "bg" and
     * "night". It only sees names that passed bgPatterns, whose name part has no underscore, so
     * the greedy groups split at the right underscore.
     */
    private val prePattern = "pre_(.+)_(.+).png".toRegex(RegexOption.IGNORE_CASE)

    /**
     * Same order and type codes as bgPatterns, with a 0x colour of six characters before the
     * extension.
     */
    private val colorPatterns = arrayListOf(
        "color_bg_[a-z0-9]+_0x[0-F]{6}.png".toRegex(RegexOption.IGNORE_CASE),
        "color_point_[a-z0-9]+_0x[0-F]{6}.png".toRegex(RegexOption.IGNORE_CASE),
        "color_num_[a-z0-9]+_0x[0-F]{6}.png".toRegex(RegexOption.IGNORE_CASE),
        "color_widget_[a-z0-9]+_0x[0-F]{6}.png".toRegex(RegexOption.IGNORE_CASE),
    )
    /**
     * Three groups: type word, name and colour text; e.g. color_num_a1_0xFF0000.png gives "num",
     * "a1" and "0xFF0000". In the public parsers it is the only check, so any three
     * underscore-separated parts are accepted there.
     */
    private val colorPattern = "color_(.+)_(.+)_(.+).png".toRegex(RegexOption.IGNORE_CASE)

    /**
     * Index 0 is a hand image with colour, hand letter h, m or s, and x/y offsets of one to three
     * digits. Index 1 is a number image with colour only.
     */
    private val resPatterns = arrayListOf(
        "res_point_[a-z0-9]+_0x[0-F]{6}_[hms]_x\\d{1,3}_y\\d{1,3}.png".toRegex(RegexOption.IGNORE_CASE),
        "res_num_[a-z0-9]+_0x[0-F]{6}.png".toRegex(RegexOption.IGNORE_CASE),
    )

    /**
     * Index-aligned with resPatterns: the index that matched there picks the pattern that extracts
     * the groups here.
     */
    private val resGroupPatterns = arrayListOf(
        "res_(.+)_(.+)_(.+)_(.+)_x(\\d{1,3})_y(\\d{1,3}).png".toRegex(RegexOption.IGNORE_CASE),
        "res_(.+)_(.+)_(.+).png".toRegex(RegexOption.IGNORE_CASE)
    )

    /**
     * Union used to filter the directory listing; a name must match one of these in full to be
     * processed.
     */
    private val allPatterns: List<Regex> =
        bgPatterns + colorPatterns + resPatterns

    /**
     * Reads config.json with Gson and wraps it in a new DialData, then fills its four lists from
     * the file names in dir. A missing config.json makes FileReader throw before any file is read.
     * File.list gives no defined order, which is why each helper finds or creates its parent entry
     * instead of expecting the preview first.
     */
    fun loadDialData(dir: String): DialData {
        val gson = Gson()
        val configPath = "$dir/config.json"
        val config = FileReader(configPath).use { jsonReader ->
            gson.fromJson(jsonReader, DialResConfig::class.java)
        }
        val result = DialData(config)

        // dir must be a listable directory: File.list returns null otherwise, and the forEach
        // below would then throw.
        val files = File(dir).list { file, name ->
            isKnownResource(file, name)
        }
        files.forEach { filePath ->
            EZLog.d("name : $filePath")
            // matches tests the whole name, so each file goes only to the first group it fully
            // matches.
            if (bgPatterns.any { it.matches(filePath) }) {
                //列表页的 预览图
                EZLog.d("name : $filePath  列表预览图")
                // Within the group, the index of the pattern found in the name becomes the type
                // code passed on.
                bgPatterns.forEachIndexed { index, regex ->
                    if (regex.find(filePath) != null) {
                        prePattern.matchEntire(filePath)?.let {
                            addPreImage(it, filePath, index, result)
                        }
                    }
                }
            } else if (colorPatterns.any { it.matches(filePath) }) {
                //颜色的 预览图
                EZLog.d("name : $filePath  颜色预览图")
                colorPatterns.forEachIndexed { index, regex ->
                    if (regex.find(filePath) != null) {
                        colorPattern.matchEntire(filePath)?.let {
                            addColorPreview(it, filePath, index, result)
                        }
                    }
                }
            } else if (resPatterns.any { it.matches(filePath) }) {
                //发给设备的 资源图
                EZLog.d("name : $filePath  发给设备的资源图")
                resPatterns.forEachIndexed { index, regex ->
                    if (regex.find(filePath) != null) {
                        resGroupPatterns[index].matchEntire(filePath)?.let {
                            // Index 0 is a hand image and goes to parsePointResImage with type 1;
                            // index 1 is a number image and goes to addResColorImage with type 2,
                            // matching the codes in bgPatterns.
                            if (index == 0) {
                                parsePointResImage(it, filePath, 1, result)
                            } else if (index == 1) {
                                addResColorImage(it, filePath, 2, result)
                            }
                        }
                    }
                }
            } else {
                EZLog.d("name : $filePath  没有匹配到")
            }
        }
        // Runs only after every file is merged. Each group's colour list is put in reverse
        // colorValue order; lists of zero or one entry are left as they are. hourRes and minRes
        // are single values and are not sorted.
        result.apply {
            bgData.forEach {
                if (it.colorResList.size > 1) {
                    it.colorResList.sortWith(BgColorComparator())
                }
            }
            pointData.forEach {
                if (it.colorResList.size > 1) {
                    it.colorResList.sortWith(PointColorComparator())
                }
            }
            numData.forEach {
                if (it.colorResList.size > 1) {
                    it.colorResList.sortWith(NumColorComparator())
                }
            }

            widgetData.forEach {
                if (it.colorResList.size > 1) {
                    it.colorResList.sortWith(WidgetColorComparator())
                }
            }
        }
        EZLog.d("files.size : ${files.size} result :$result")
        return result
    }


    /**
     * Filters by name only: anything not fully matching a pre_, color_ or res_ pattern,
     * config.json included, is left out of the listing.
     */
    private fun isKnownResource(file: File, name: String): Boolean {
        return allPatterns.any { it.matches(name) }
    }


    /**
     * Records a list preview image. If an entry with the same name and type exists, for example
     * one created earlier by a color_ or res_ file with an empty preview, only its preImg is set;
     * otherwise a new DialResData is added.
     */
    private fun addPreImage(
        matchResult: MatchResult,
        name: String,
        type: Int,
        result: DialData
    ) {
        val typeName = matchResult.groupValues[1]
        val preName = matchResult.groupValues[2]

        // The type word is compared case-sensitively while the patterns ignore case, so a name
        // such as PRE_BG_A.png passes the filter but gets no list and is skipped.
        val list = when (typeName) {
            "bg" -> {
                result.bgData
            }

            "point" -> {
                result.pointData
            }

            "num" -> {
                result.numData
            }

            "widget" -> {
                result.widgetData
            }

            else -> {
                null
            }
        }
        list?.let {
            EZLog.d("name : $name  value : ${matchResult.value} preName :${preName}")
            val dialRes = list.firstOrNull {
                it.name == preName && it.type == type
            }
            if (dialRes == null) {
                list.add(
                    DialResData(preName, name, type)
                )
            } else {
                dialRes.preImg = name
            }
        }
    }

    /**
     * Adds a colour preview under the entry keyed by name and type. Colour entries are keyed by
     * the colour text as written, so 0xff0000 and 0xFF0000 become two entries.
     */
    private fun addColorPreview(
        matchResult: MatchResult,
        name: String,
        type: Int,
        result: DialData
    ) {
        val typeName = matchResult.groupValues[1]
        val preName = matchResult.groupValues[2]
        val colorName = matchResult.groupValues[3]

        val list = when (typeName) {
            "bg" -> {
                result.bgData
            }

            "point" -> {
                result.pointData
            }

            "num" -> {
                result.numData
            }

            "widget" -> {
                result.widgetData
            }

            else -> {
                null
            }
        }
        list?.let {
            EZLog.d("name : $name  value : ${matchResult.value} preName :${preName}  colorName :${colorName}")
            val dialRes = list.firstOrNull {
                it.name == preName && it.type == type
            }
            // A color_ file can come before its pre_ file; the parent made here with an empty
            // preview gets its preImg later from addPreImage.
            val colorResList = if (dialRes == null) {
                val temp = DialResData(preName, "", type)
                EZLog.d("name : $name  还没有父级 预览图 ，先创建父级")
                list.add(temp)
                temp.colorResList
            } else {
                EZLog.d("name : $name  已经存在了 ，加到颜色里面")
                dialRes.colorResList
            }
            val colorRes = colorResList.firstOrNull {
                it.colorValue == colorName
            }
            if (colorRes == null) {
                // For bg and widget, the preview name fills both image arguments, the third being
                // the one addResColorImage fills for res_ files. No res_ pattern exists for bg or
                // widget, so nothing else would fill it. For point and num it stays empty until a
                // res_ file sets it.
                colorResList.add(
                    if (typeName == "bg" || typeName == "widget") {
                        DialColorResData(colorName, name, name)
                    } else {
                        DialColorResData(colorName, name, "")
                    }
                )
            } else {
                // An entry made earlier by a res_ file keeps its resource image; only the preview
                // is added.
                colorRes.colorPreImg = name
            }
        }
    }

    /**
     * Attaches a res_num_ device image to the colour entry with the same name, type and colour
     * text. It creates the parent or colour entry if the pre_ or color_ file has not been
     * processed yet. A later file for the same colour replaces colorResImg.
     */
    private fun addResColorImage(
        matchResult: MatchResult,
        name: String,
        type: Int,
        result: DialData
    ) {
        val typeName = matchResult.groupValues[1]
        val preName = matchResult.groupValues[2]
        val colorName = matchResult.groupValues[3]

        val list = when (typeName) {
            "bg" -> {
                result.bgData
            }

            "point" -> {
                result.pointData
            }

            "num" -> {
                result.numData
            }

            "widget" -> {
                result.widgetData
            }

            else -> {
                null
            }
        }
        list?.let {
            EZLog.d("name : $name  value : ${matchResult.value} preName :${preName}  colorName :${colorName}")
            val dialRes = list.firstOrNull {
                it.name == preName && it.type == type
            }
            val colorResList = if (dialRes == null) {
                val temp = DialResData(preName, "", type)
                EZLog.d("name : $name  还没有父级 预览图 ，先创建父级")
                list.add(temp)
                temp.colorResList
            } else {
                EZLog.d("name : $name  已经存在了 ，加到颜色里面")
                dialRes.colorResList
            }
            val colorRes = colorResList.firstOrNull {
                it.colorValue == colorName
            }
            if (colorRes == null) {
                colorResList.add(DialColorResData(colorName, "", name))
            } else {
                colorRes.colorResImg = name
            }
        }
    }

    /**
     * Handles res_point_ hand images. The fourth group chooses the slot: h replaces hourRes, m
     * replaces minRes, and anything else (only s passes resPatterns) goes into colorResList keyed
     * by colour. There, an existing entry from a color_ preview gets the image and offsets. E.g.
     * res_point_a1_0xFF0000_h_x120_y45.png sets hourRes with colour 0xFF0000, x 120 and y 45.
     */
    private fun parsePointResImage(
        matchResult: MatchResult,
        name: String,
        type: Int,
        result: DialData
    ) {
        val typeName = matchResult.groupValues[1]
        val preName = matchResult.groupValues[2]
        val colorName = matchResult.groupValues[3]
        val pointType = matchResult.groupValues[4]
        // toInt cannot fail on these groups: the pattern allows only one to three digits, so x and
        // y lie in 0..999.
        val x = matchResult.groupValues[5]
        val y = matchResult.groupValues[6]

        val list = when (typeName) {
            "bg" -> {
                result.bgData
            }

            "point" -> {
                result.pointData
            }

            "num" -> {
                result.numData
            }

            "widget" -> {
                result.widgetData
            }

            else -> {
                null
            }
        }
        list?.let {
            EZLog.d("parsePointResImg name : $name  value : ${matchResult.value}  type :$typeName  pointType :${pointType}  preName :${preName}  colorName :${colorName} x:$x  y:$y")
            var dialRes = list.firstOrNull {
                it.name == preName && it.type == type
            }
            if (dialRes == null) {
                dialRes = DialResData(preName, "", type)
                EZLog.d("name : $name  还没有父级 预览图 ，先创建父级")
                list.add(dialRes)
            } else {
                EZLog.d("name : $name  已经存在了 ，加到颜色里面")
            }
            // Hour and minute images are single values, so a second h or m file for the same entry
            // overwrites the first; neither reaches the sorted colour list.
            if (pointType == "h") {
                dialRes.hourRes = DialColorResData(colorName, "", name, x.toInt(), y.toInt())
            } else if (pointType == "m") {
                dialRes.minRes = DialColorResData(colorName, "", name, x.toInt(), y.toInt())
            } else {
                val colorResList = dialRes.colorResList
                val colorRes = colorResList.firstOrNull {
                    it.colorValue == colorName
                }
                if (colorRes == null) {
                    colorResList.add(
                        DialColorResData(
                            colorName,
                            "",
                            name,
                            x.toInt(),
                            y.toInt()
                        )
                    )
                } else {
                    colorRes.colorResImg = name
                    colorRes.x = x.toInt()
                    colorRes.y = y.toInt()
                }
            }
        }

    }

    /**
     * Reads the colour part of a bare color_ file name and returns the prefixed name with an
     * Android colour int. The name must have no directory, since the pattern must match from its
     * start. 0x becomes # so Color.parseColor accepts it; e.g. 0x00FF00 becomes #00FF00, the int
     * 0xFF00FF00. A non-matching name gives null; colour text that parseColor cannot read throws
     * IllegalArgumentException, which is not caught here.
     */
    fun getFileColorValue(widgetFileName: String, prefix: String): FileColorValue? {
        val matchEntire = colorPattern.matchEntire(widgetFileName) ?: return null
        val preName = matchEntire.groupValues[3]
        return FileColorValue(prefix + widgetFileName, Color.parseColor(preName.replace("0x", "#")))
    }

    /**
     * Same parse as getFileColorValue, but returns type word, name and colour int, with the same
     * null and exception cases.
     */
    fun parseColorFileName(widgetFileName: String): Triple<String, String, Int>? {
        val matchEntire = colorPattern.matchEntire(widgetFileName) ?: return null
        val typeName = matchEntire.groupValues[1]
        val preName = matchEntire.groupValues[2]
        val colorValue = matchEntire.groupValues[3]
        return Triple(typeName, preName, Color.parseColor(colorValue.replace("0x", "#")))
    }

    /**
     * Resolves a string resource id through the application context from LibApplication.
     */
    fun getResourceString(id: Int): String? {

        return ResourceUtil.getString(LibApplication.instance().applicationContext, id)
    }

    /**
     * Maps the name part of a color_ file name, ignoring case, to a DUDT data type. A name outside
     * the ten listed, or a non-matching file name, gives null. The colour comes back as #RRGGBB
     * text, not parsed, so this function never throws on the colour.
     */
    fun parseDataFileName(widgetFileName: String): Triple<String, DUDT, String>? {
        val matchEntire = colorPattern.matchEntire(widgetFileName) ?: return null
        val typeName = matchEntire.groupValues[1]
        val preName = matchEntire.groupValues[2]
        val colorValue = matchEntire.groupValues[3]
        val dudt = when {
            preName.equals("pace", true) -> {
                DUDT.Data_Pace
            }

            preName.equals("step", true) -> {
                DUDT.Data_Step
            }

            preName.equals("battery", true) -> {
                DUDT.Data_Battery
            }

            preName.equals("distance", true) -> {
                DUDT.Data_Distance
            }
            preName.equals("hr", true) -> {
                DUDT.Data_Hr
            }
            preName.equals("sportintensity", true) -> {
                DUDT.Data_Sport_Intensity
            }
            preName.equals("week", true) -> {
                DUDT.Data_Week
            }
            preName.equals("date", true) -> {
                DUDT.Data_Date
            }
            preName.equals("standbycount", true) -> {
                DUDT.Data_Standby_Count
            }
            preName.equals("temp", true) -> {
                DUDT.Data_Temperature
            }

            else -> {
                null
            }
        } ?: return null

        return Triple(typeName, dudt, colorValue.replace("0x", "#"))
    }

    /**
     * Maps the same ten names as parseDataFileName, ignoring case, to localised string resources.
     * The else branch returns the name itself straight from the function, so unknown names come
     * back unchanged and skip getResourceString.
     */
    fun getDisplayName(name: String): String? {
        val res = when {
            name.equals("pace", true) -> {
//               配速
                R.string.text_pace
            }

            name.equals("step", true) -> {
//               计步数
                R.string.step
            }

            name.equals("date", true) -> {
//               日期
                R.string.date
            }

            name.equals("week", true) -> {
//               周次
                R.string.week_tip
            }

            name.equals("temp", true) -> {
//               温度
                R.string.temperature
            }

            name.equals("battery", true) -> {
//               电池
                R.string.battery
            }

            name.equals("distance", true) -> {
//               距离
                R.string.text_distance
            }

            name.equals("hr", true) -> {
//               心率
                R.string.text_hr
            }

            name.equals("sportintensity", true) -> {
//               高强度运动时长
                R.string.high_intensity_exercise
            }

            name.equals("standbycount", true) -> {
//               坐立次数
                R.string.standing_times
            }
            else -> {
                return name
            }
        }
        return getResourceString(res)
    }

    /**
     * True only for color_ files whose name part is date, week or temp, ignoring case. The
     * directory is cut off first because colorPattern must match from the start of the name; a
     * non-matching name gives false. parseColorFileName also parses the colour, so unreadable
     * colour text throws instead of returning false.
     */
    fun isDateLikeFile(filePath: String): Boolean {
        val fileName = filePath.substringAfterLast("/")
        val triple = parseColorFileName(fileName) ?: return false
        val typeValue = triple.second
        return typeValue.equals("date", true) || typeValue.equals("week", true) ||
                typeValue.equals("temp", true)
    }
}
