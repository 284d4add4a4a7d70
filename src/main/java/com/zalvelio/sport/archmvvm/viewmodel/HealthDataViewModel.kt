/*
 * Serves step, phone-history step and heart-rate day records for a date range and uid as LiveData
 * maps keyed by day. Each public getter wraps a live DAO query in Transformations.map, so its map
 * is rebuilt whenever that query emits a new list. Step and heart-rate rows are deduplicated per
 * date, keeping the row with the larger update_time. History rows are keyed by day, and later rows
 * in the list overwrite earlier ones.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.dao.HistoryPhoneDayStepDao
import cn.zalvelio.www.database.dao.HRDayDataDao
import cn.zalvelio.www.database.dao.StepDayDataDao
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity
import cn.zalvelio.www.database.entity.IValueGetable
import cn.zalvelio.www.database.entity.StepDayDataEntity

class HealthDataViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The three DAOs are taken from DBDaoFactory once, when the ViewModel is built.
     */
    private var stepDayDao: StepDayDataDao = DBDaoFactory.stepDayDataEntityDao
    private var historyStepDao: HistoryPhoneDayStepDao = DBDaoFactory.historyPhoneDayStepDao
    private var hrDayDao: HRDayDataDao = DBDaoFactory.hrDayDataEntityDao

    // Keeps the most recently updated entry for each date
    private fun mapStepDaysByDate(list: List<StepDayDataEntity>): Map<String, StepDayDataEntity> {
        // A linked map keeps dates in the order they first appear in the query result.
        return linkedMapOf<String, StepDayDataEntity>().also { map ->
            list.forEach { entity ->
                val existing = map[entity.date]
                // Strict greater-than keeps the earlier row on a tie: rows (d, 5) then (d, 5) keep
                // the first, while (d, 3) then (d, 7) keep the second; a null update_time or date
                // throws here.
                if (existing == null || entity.update_time!! > existing.update_time!!) {
                    map[entity.date!!] = entity
                }
            }
        }
    }

    /**
     * No timestamp check is made, so the last row for a day in list order wins.
     */
    private fun mapHistoryStepsByDay(list: List<HistoryPhoneDayStepEntity>): Map<String, HistoryPhoneDayStepEntity> {
        return linkedMapOf<String, HistoryPhoneDayStepEntity>().also { map ->
            list.forEach { entity ->
                map[entity.day] = entity
            }
        }
    }

    // Keeps the most recently updated entry for each date
    private fun mapHrDaysByDate(list: List<HRDayDataEntity>): Map<String, IValueGetable> {
        // A hash map is used, so date order from the query is not preserved.
        return hashMapOf<String, IValueGetable>().also { map ->
            list.forEach { entity ->
                val existing = map[entity.date] as HRDayDataEntity?
                if (existing == null || entity.update_time!! > existing.update_time!!) {
                    // The cast on the lookup above holds because only HRDayDataEntity values are
                    // ever put into this map.
                    map[entity.date!!] = entity
                }
            }
        }
    }

    fun getStepDayData(startDate: String, endDate: String, uid: String): LiveData<Map<String, StepDayDataEntity>> {
        // Transformations.map runs the mapping on the main thread each time the source emits.
        return Transformations.map(stepDayDao.queryStepDaysLive(startDate, endDate, uid)) { mapStepDaysByDate(it) }
    }

    fun getHistoryPhoneDayStep(startDate: String, endDate: String, uid: String): LiveData<Map<String, HistoryPhoneDayStepEntity>> {
        return Transformations.map(historyStepDao.queryHistoryPhoneDaySteps(startDate, endDate, uid)) { mapHistoryStepsByDay(it) }
    }

    fun getHeartRateData(startDate: String, endDate: String, uid: String): LiveData<Map<String, IValueGetable>> {
        return Transformations.map(hrDayDao.queryHrDayDataListLive(startDate, endDate, uid)) { mapHrDaysByDate(it) }
    }
}
