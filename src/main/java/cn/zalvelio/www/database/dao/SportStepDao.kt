/*
 * Keeps per-flow sport step samples in the sport step DAO of the shared database. Saving replaces
 * every row of the list's first flow id. Reading pages through a flow and merges samples that
 * share a timestamp.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.SportStepEntity

class SportStepDao {

    fun insertStep(sportStepEntity: SportStepEntity) {
        DatabaseLibApplication.database.sportStepDao().insert(sportStepEntity)
    }

    // Reads pages of 500 rows; steps that share a timestamp are summed into one entry.
    fun queryMergedSteps(flowId: String): List<SportStepEntity> {
        val stepInfo = ArrayList<SportStepEntity>()
        val timestampList = ArrayList<String>()
        val mergedSteps = HashMap<String, SportStepEntity>()
        var offset = 0
        do {
            val partialSteps = DatabaseLibApplication.database.sportStepDao().getPage(
                flowId,
                offset
            )
            // A full page of 500 means more rows may follow. With 1,200 rows the offsets run 0,
            // 500 and 1000, and the third page of 200 stops the loop; exactly 1,000 rows costs one
            // extra empty query.
            var hasMore = partialSteps.size == 500
            offset += 500
            for (step in partialSteps) {
                val key = step.time.toString()
                val existing = mergedSteps[key]
                if (existing != null) {
                    // Adds into the first entity seen for that time, changing it in place: times
                    // 10, 10, 20 with steps 3, 4, 5 give time 10 with 7 and time 20 with 5. A null
                    // step count throws.
                    existing.steps = step.steps!! + existing.steps!!
                } else {
                    mergedSteps[key] = step
                    timestampList.add(key)
                }
            }
        } while (hasMore)
        // timestampList keeps the order in which each time was first seen, which iterating the
        // HashMap would not preserve.
        for (key in timestampList) {
            val merged = mergedSteps[key]
            if (merged != null) {
                stepInfo.add(merged)
            }
        }
        mergedSteps.clear()
        timestampList.clear()
        return stepInfo
    }

    fun deleteStepsByFlowId(flowId: String?) {
        DatabaseLibApplication.database.sportStepDao().deleteByFlowId(flowId!!)
    }

    fun deleteStepsInTimeRange(flowId: String, startTime: Long, endTime: Long) {
        DatabaseLibApplication.database.sportStepDao().deleteByTimeRange(flowId, startTime, endTime)
    }

    fun saveSteps(sportStepEntityList: List<SportStepEntity>) {
        if (sportStepEntityList.isEmpty()) return
        // A null flow id throws inside deleteStepsByFlowId before anything is removed or inserted.
        deleteStepsByFlowId(sportStepEntityList[0].flowId)
        for (step in sportStepEntityList) {
            insertStep(step)
        }
    }
}
