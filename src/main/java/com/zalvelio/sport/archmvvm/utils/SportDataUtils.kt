/*
 * Turns comma-separated sample strings into summary strings: the last nonzero entry, per-bucket
 * averages, or one overall average. Every method splits on commas, ignores element 0, and scans
 * indices 1 up to a cap of 144 or 1440 elements. Empty, zero or unparseable entries are treated as
 * 0. Float variants multiply each value by 10 and truncate it to an Int before summing, then
 * divide by 10 and pass the mean through NumberUtils.getValueOne. Nothing is shared between calls;
 * each result depends only on the argument, with "0", or "-999" in averageEvery6Floats, meaning no
 * data.
 */
package com.zalvelio.sport.archmvvm.utils

import android.text.TextUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils

class SportDataUtils {
    companion object {
        /**
         * Returns the raw text of the last entry in indices 1..143 whose float value is nonzero,
         * negatives included, or "0" if there is none; it never returns null. For example,
         * "t,1.5,0.0,2.25,0" gives "2.25".
         */
        fun getLastNonZeroFloat(str: String): String? {
            var lastNonZeroIndex = -1
            if (!TextUtils.isEmpty(str)) {
                val minDatas = str.split(",".toRegex()).toTypedArray()
                val count1 = minDatas.size.coerceAtMost(144)
                for (i in 1 until count1) {
                    var value = 0f
                    // A parse that throws is printed and leaves value at 0, so the entry counts as
                    // zero instead of ending the scan.
                    try {
                        if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "0.0") {
                            value = NumberUtils.getFloat(minDatas[i])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Later matches overwrite earlier ones, so the index left at the end is the
                    // last nonzero one.
                    if (value != 0f) {
                        lastNonZeroIndex = i
                    }
                }
                // Returns the original substring, not a reformatted number, so text such as "2.50"
                // comes back unchanged.
                if (lastNonZeroIndex != -1) {
                    return minDatas[lastNonZeroIndex]
                }
            }

            return "0"
        }

        /**
         * Same scan as getLastNonZeroFloat but with integer parsing, and only positive values
         * qualify, so a negative entry is never returned: "t,4,0,-3" gives "4".
         */
        fun getLastNonZeroInt(str: String): String? {
            var lastNonZeroIndex = -1
            if (!TextUtils.isEmpty(str)) {
                val minDatas = str.split(",".toRegex()).toTypedArray()
                val count1 = minDatas.size.coerceAtMost(144)
                for (i in 1 until count1) {
                    var value = 0
                    try {
                        if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "0") {
                            value = NumberUtils.getInt(minDatas[i])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (value > 0) {
                        lastNonZeroIndex = i
                    }
                }
                if (lastNonZeroIndex != -1) {
                    return minDatas[lastNonZeroIndex]
                }
            }
            return "0"
        }

        /**
         * Same as getLastNonZeroInt with the cap raised to 1440 elements, so indices 1..1439 are
         * scanned.
         */
        fun getLastNonZeroIntDay(str: String): String? {
            var lastNonZeroIndex = -1
            if (!TextUtils.isEmpty(str)) {
                val minDatas = str.split(",".toRegex()).toTypedArray()
                val count1 = minDatas.size.coerceAtMost(1440)
                for (i in 1 until count1) {
                    var value = 0
                    try {
                        if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "0") {
                            value = NumberUtils.getInt(minDatas[i])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (value > 0) {
                        lastNonZeroIndex = i
                    }
                }
                if (lastNonZeroIndex != -1) {
                    return minDatas[lastNonZeroIndex]
                }
            }
            return "0"
        }

        /**
         * Buckets close whenever i+1 is a multiple of 60, at i = 59, 119, …, 1439, giving at most
         * 24 results, and the first bucket covers indices 1..59. Each average uses only positive
         * entries and integer division, so 70, 0, 71 gives 141/2 = 70. A bucket with no positive
         * entry yields "0", and entries after the last closed bucket are dropped: with 100
         * elements only one result comes out.
         */
        fun averageEvery60Ints(str: String): MutableList<String?>? {
            val averages: MutableList<String?> = ArrayList()
            if (!TextUtils.isEmpty(str)) {
                val minDatas = str.split(",".toRegex()).toTypedArray()
                val count1 = minDatas.size.coerceAtMost(1440)
                var sum = 0
                var nonZeroCount = 0
                for (i in 1 until count1) {
                    var value = 0
                    try {
                        if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "0") {
                            value = NumberUtils.getInt(minDatas[i])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (value > 0) {
                        sum += value
                        nonZeroCount++
                    }
                    // 每 60 个数据计算一次非零值的平均值
                    if ((i + 1) % 60 == 0) {
                        // Only positive values are added, so a positive sum comes with a nonzero
                        // count and the division cannot be by zero.
                        if (sum > 0 && nonZeroCount > 0) {
                            averages.add((sum / nonZeroCount).toString())
                        } else {
                            averages.add("0")
                        }
                        // Both accumulators reset after each bucket so no value carries into the
                        // next average.
                        sum = 0
                        nonZeroCount = 0
                    }
                }
            }
            return averages
        }

        /**
         * Averages one-decimal values in 6-index buckets closing at i = 5, 11, …, 143, giving up
         * to 24 results, with the first bucket covering indices 1..5. "999" entries are left out
         * of both total and count. Zero, "0.0" and unparseable entries still raise the count, so
         * they lower the mean. For example, 98.0, 0.0, 97.0, 999, 96.0 give total 2910 and count
         * 4, so the mean is 72.75 before getValueOne.
         */
        fun averageEvery6Floats(str: String): MutableList<String?>? {
            val averages: MutableList<String?> = ArrayList()
            if (!TextUtils.isEmpty(str)) {
                val minDatas = str.split(",".toRegex()).toTypedArray()
                val count1 = minDatas.size.coerceAtMost(144)
                var total = 0f
                var count = 0f
                for (i in 1 until count1) {
                    var value = 0
                    try {
                        if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "0.0" && minDatas[i] != "999") {
                            // Scaling by 10 and then calling toInt truncates toward zero at one
                            // decimal, so 97.56 becomes 975 and anything below 0.1 becomes 0.
                            value = (NumberUtils.getFloat(minDatas[i]) * 10).toInt()
                            EZLog.d("total- value-:" + value + ",minDatas[" + i + "]:" + minDatas[i])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (value != 0) {
                        total += value
                    }
                    // Counted separately from the sum, so an entry that adds nothing to total
                    // still increases the divisor unless it is empty or "999".
                    if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "999") {
                        count++
                    }
                    if ((i + 1) % 6 == 0) {
                        val finalValue: String?
                        if (total != 0f && count != 0f) {
                            // Undoes the ×10 scaling: total 2910 over count 4 gives 291 / 4 =
                            // 72.75.
                            val value = total / 10.0f / count.toFloat()
                            finalValue = NumberUtils.getValueOne(value).toString()
                            EZLog.d("total--:" + total + ",count:" + count + ",value:" + value + ",finalValue:" + finalValue + ",i:" + i)
                        } else {
                            // A bucket whose scaled total is 0 is reported as "-999" rather than
                            // the "0" used by the other averaging methods.
                            finalValue = "-999"
                        }
                        averages.add(finalValue)
                        total = 0f
                        count = 0f
                    }
                }
            }
            return averages
        }

        /**
         * Uses the same bucket boundaries as averageEvery6Floats over up to 1440 elements, giving
         * up to 240 results. Only nonzero scaled values enter both total and count, "999" is
         * averaged like any other value, and an empty bucket yields "0". For example, 97.0, 0,
         * 95.0 in one bucket give 1920/10/2 = 96.0 before getValueOne.
         */
        fun averageEvery6FloatsDay(str: String): MutableList<String?>? {
            val averages: MutableList<String?> = ArrayList()
            if (!TextUtils.isEmpty(str)) {
                val minDatas = str.split(",".toRegex()).toTypedArray()
                EZLog.d("day oxygen size:" + minDatas.size)
                val count1 = minDatas.size.coerceAtMost(1440)
                var total = 0f
                var count = 0f
                for (i in 1 until count1) {
                    var value = 0
                    try {
                        if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "0") {
                            value = (NumberUtils.getFloat(minDatas[i]) * 10).toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Counting only nonzero values keeps zeros from diluting the mean, unlike
                    // averageEvery6Floats. Values under 0.1 truncate to 0 and are skipped as well.
                    if (value != 0) {
                        total += value
                        count++
                    }
                    if ((i + 1) % 6 == 0) {
                        val finalValue: String?
                        if (total != 0f && count != 0f) {
                            val value = total / 10.0f / count.toFloat()
                            finalValue = NumberUtils.getValueOne(value).toString()
                        } else {
                            finalValue = "0"
                        }
                        averages.add(finalValue)
                        total = 0f
                        count = 0f
                    }
                }
            }
            return averages
        }


        /**
         * Integer counterpart of averageEvery60Ints with 6-index buckets over up to 144 elements,
         * closing at i = 5, 11, …, 143. Only positive entries are averaged with integer division,
         * so 60, 62, 0 gives 122/2 = 61. A bucket with no positive entry yields "0".
         */
        fun averageEvery6Ints(str: String): MutableList<String?>? {
            val averages: MutableList<String?> = ArrayList()
            if (!TextUtils.isEmpty(str)) {
                val minDatas = str.split(",".toRegex()).toTypedArray()
                val count1 = minDatas.size.coerceAtMost(144)
                var sum = 0
                var nonZeroCount = 0
                for (i in 1 until count1) {
                    var value = 0
                    try {
                        if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "0") {
                            value = NumberUtils.getInt(minDatas[i])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (value > 0) {
                        sum += value
                        nonZeroCount++
                    }
                    // 每 6 个数据计算一次非零值的平均值
                    if ((i + 1) % 6 == 0) {
                        if (sum > 0 && nonZeroCount > 0) {
                            averages.add((sum / nonZeroCount).toString())
                        } else {
                            averages.add("0")
                        }
                        sum = 0
                        nonZeroCount = 0
                    }
                }
            }
            return averages
        }

        /**
         * Gives one overall mean over indices 1..143 using the rules of averageEvery6Floats: "999"
         * is excluded, while every other non-empty entry, zeros included, counts in the divisor.
         * Returns "0" when the scaled sum is 0.
         */
        fun averageOfFloats144(str: String): String? {
            if (!TextUtils.isEmpty(str)) {
                val minDatas = str.split(",".toRegex()).toTypedArray()
                val count1 = minDatas.size.coerceAtMost(144)
                var sum = 0f
                // Despite its name, this also counts zero and unparseable entries, as long as they
                // are non-empty and not "999".
                var nonZeroCount = 0f
                for (i in 1 until count1) {
                    var value = 0
                    try {
                        if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "0.0" && minDatas[i] != "999") {
                            value = (NumberUtils.getFloat(minDatas[i]) * 10).toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (value != 0) {
                        sum += value
                    }
                    // The count check is separate from the sum, so "0.0" adds 1 to the divisor and
                    // nothing to the sum.
                    if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "999") {
                        nonZeroCount++
                    }
                }
                if (sum != 0f && nonZeroCount != 0f) {
                    val value = sum / 10.0f / nonZeroCount
                    return NumberUtils.getValueOne(value).toString()
                }
            }
            return "0"
        }

        /**
         * Gives one overall mean over indices 1..1439 that counts only entries whose scaled value
         * is nonzero, and returns "0" when there are none. For example, 1.2, 0, 3.4 give
         * (12+34)/10/2 = 2.3 before getValueOne.
         */
        fun averageOfFloats1440(str: String): String? {
            if (!TextUtils.isEmpty(str)) {
                val sportDats = str.split(",".toRegex()).toTypedArray()
                val count1 = sportDats.size.coerceAtMost(1440)
                var sum = 0f
                var nonZeroCount = 0f
                for (i in 1 until count1) {
                    var value = 0
                    try {
                        if (!TextUtils.isEmpty(sportDats[i]) && sportDats[i] != "0") {
                            value = (NumberUtils.getFloat(sportDats[i]) * 10).toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (value != 0) {
                        sum += value
                        nonZeroCount++
                    }
                }
                if (sum != 0f && nonZeroCount != 0f) {
                    val value = sum / 10.0f / nonZeroCount
                    return NumberUtils.getValueOne(value).toString()
                }
            }
            return "0"
        }

        /**
         * Same as averageOfFloats1440 but capped at 144 elements. Unlike averageOfFloats144, zero
         * entries are kept out of the divisor and "999" is averaged like any other value.
         */
        fun averageOfFloatsAlt144(str: String): String? {
            if (!TextUtils.isEmpty(str)) {
                val minDatas = str.split(",".toRegex()).toTypedArray()
                val count1 = minDatas.size.coerceAtMost(144)
                var sum = 0f
                var nonZeroCount = 0f
                for (i in 1 until count1) {
                    var value = 0
                    try {
                        if (!TextUtils.isEmpty(minDatas[i]) && minDatas[i] != "0") {
                            value = (NumberUtils.getFloat(minDatas[i]) * 10).toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (value != 0) {
                        sum += value
                        nonZeroCount++
                    }
                }
                if (sum != 0f && nonZeroCount != 0f) {
                    val value = sum / 10.0f / nonZeroCount
                    return NumberUtils.getValueOne(value).toString()
                }
            }
            return "0"
        }

    }
}
