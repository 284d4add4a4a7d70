/*
 * Turns stored weight-scale records into chart Entry points for a day, a week or a month. Each
 * method loads every record and buckets the records by hour or calendar day relative to
 * weightTime. It then averages the metric chosen by type in each bucket and emits one Entry per
 * non-zero average. weightTime and each record's weightTime are in seconds and are multiplied by
 * 1000 before formatting. The three methods repeat the same type mapping, so a new metric must be
 * added to all three when blocks.
 */
package com.zalvelio.sport.archmvvm.repository

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.WeightEntity
import com.zalvelio.sport.utils.TimeFormatUtils
import com.github.mikephil.charting.data.Entry

class WeightChartRepository {

    fun getDailyWeightEntries(weightTime: Long, type: Int): List<Entry> {
        val endTime = weightTime
        val entries = mutableListOf<Entry>()
        // Every record is loaded and filtered in memory, and the whole list is scanned once per
        // hour bucket.
        val dayList = DBDaoFactory.weightEntityDao.getAllWeights()

        // Hours 0 through 24 inclusive are tried. An hour whose records average 0 is left out, so
        // the x axis has gaps rather than zeros.
        for (hour in 0..24) {
            val weights = mutableListOf<WeightEntity>()

            dayList.forEach {
                // A record counts only if its date matches weightTime's date and its hour matches
                // the bucket.
                if (TimeFormatUtils.formatTimestamp(it.weightTime*1000, TimeFormatUtils.ymdFormat) == TimeFormatUtils.formatTimestamp(endTime*1000, TimeFormatUtils.ymdFormat)) {
                    if (hour == TimeFormatUtils.getHourOfDay(it.weightTime*1000)) {
                        weights.add(it)
                    }
                }
            }

            var value = 0f
            if (weights.isNotEmpty()) {
                var total = 0.0f
                weights.forEach {
                    // type selects the metric, from 1 for score through 14 for bmr; any other
                    // value, such as 0, averages weight.
                    total += when (type) {
                        1 -> it.score.toFloat()
                        2 -> it.bmi.toFloat()
                        3 -> it.phyAge.toFloat()
                        4 -> it.bfc.toFloat()
                        5 -> it.bfr.toFloat()
                        6 -> it.bwc.toFloat()
                        7 -> it.bwr.toFloat()
                        8 -> it.bmc.toFloat()
                        9 -> it.slm.toFloat()
                        10 -> it.smc.toFloat()
                        11 -> it.bpc.toFloat()
                        12 -> it.bpr.toFloat()
                        13 -> it.vfr.toFloat()
                        14 -> it.bmr.toFloat()
                        else ->it.weight.toFloat()
                    }
                }
                // For example, two records with bmi 20 and 22 in the same hour give 21.
                value = (total * 1.0 / weights.size).toFloat()
            }

            if (value != 0f){
                entries.add(Entry(hour.toFloat(), value))
            }

        }

        return entries

    }

    fun getWeekWeightEntries(weightTime: Long, type: Int): List<Entry> {
        val endTime = weightTime
        val entries = mutableListOf<Entry>()
        val dayList = DBDaoFactory.weightEntityDao.getAllWeights()

        for (day in 7 downTo 1) {
            // Day 7 maps to weightTime's own day and day 1 to six days earlier; for example, day 5
            // is 2 × 86,400,000 ms before weightTime.
            val cDate = endTime*1000 - ((7 - day) * 24 * 60 * 60 * 1000L)
            val weights = mutableListOf<WeightEntity>()

            dayList.forEach {
                if (TimeFormatUtils.formatTimestamp(it.weightTime*1000, TimeFormatUtils.ymdFormat) == TimeFormatUtils.formatTimestamp(cDate, TimeFormatUtils.ymdFormat)) {
                    weights.add(it)
                }
            }

            var value = 0f
            if (weights.isNotEmpty()) {
                var total = 0.0f
                weights.forEach {
                    total += when (type) {
                        1 -> it.score.toFloat()
                        2 -> it.bmi.toFloat()
                        3 -> it.phyAge.toFloat()
                        4 -> it.bfc.toFloat()
                        5 -> it.bfr.toFloat()
                        6 -> it.bwc.toFloat()
                        7 -> it.bwr.toFloat()
                        8 -> it.bmc.toFloat()
                        9 -> it.slm.toFloat()
                        10 -> it.smc.toFloat()
                        11 -> it.bpc.toFloat()
                        12 -> it.bpr.toFloat()
                        13 -> it.vfr.toFloat()
                        14 -> it.bmr.toFloat()
                        else ->it.weight.toFloat()
                    }
                }
                value = (total * 1.0 / weights.size).toFloat()
            }

            if (value != 0f){
                // The x value is day, so weightTime's day sits at x = 7.
                entries.add(Entry(day.toFloat(), value))
            }

        }
        // Entries were added from x = 7 down to 1, so reversing yields ascending x.
        entries.reverse()
        return entries
    }

    fun getMonthWeightEntries(weightTime:Long, type: Int): List<Entry> {
        val endTime = weightTime
        val entries = mutableListOf<Entry>()
        val dayList = DBDaoFactory.weightEntityDao.getAllWeights()


        for (day in 30 downTo 1) {
            // Same scheme as the week view over 30 days: day 30 is weightTime's day and day 1 is
            // 29 days earlier.
            val cDate = endTime*1000 - ((30 - day) * 24 * 60 * 60 * 1000L)
            val weights = mutableListOf<WeightEntity>()

            dayList.forEach {
                if (TimeFormatUtils.formatTimestamp(it.weightTime*1000, TimeFormatUtils.ymdFormat) == TimeFormatUtils.formatTimestamp(cDate, TimeFormatUtils.ymdFormat)) {
                    weights.add(it)
                }
            }

            var value = 0f
            if (weights.isNotEmpty()) {
                var total = 0.0f
                weights.forEach {
                    total += when (type) {
                        1 -> it.score.toFloat()
                        2 -> it.bmi.toFloat()
                        3 -> it.phyAge.toFloat()
                        4 -> it.bfc.toFloat()
                        5 -> it.bfr.toFloat()
                        6 -> it.bwc.toFloat()
                        7 -> it.bwr.toFloat()
                        8 -> it.bmc.toFloat()
                        9 -> it.slm.toFloat()
                        10 -> it.smc.toFloat()
                        11 -> it.bpc.toFloat()
                        12 -> it.bpr.toFloat()
                        13 -> it.vfr.toFloat()
                        14 -> it.bmr.toFloat()
                        else ->it.weight.toFloat()
                    }
                }
                value = (total * 1.0 / weights.size).toFloat()
            }

            if (value != 0f){
                entries.add(Entry(day.toFloat(), value))
            }

        }
        // Reversed for the same reason as the week list, giving x from day 1, the oldest, up to
        // day 30.
        entries.reverse()
        return entries
    }

}
