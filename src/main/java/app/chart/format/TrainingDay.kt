/*
 * Bundles one day's training mission with date, weekday and highlight flag.
 */
package app.chart.format

import com.zalvelio.protocbuf.entity.Trainingplan

class TrainingDay(
        val userTrainingMission: Trainingplan.UserTrainingMission,
        val date: String, val weekday: String,
        val needHighLight: Boolean
)
