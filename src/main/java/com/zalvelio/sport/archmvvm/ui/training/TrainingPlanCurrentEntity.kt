/*
 * Wraps a mutable heart rate, built together with a user training mission.
 */
package com.zalvelio.sport.archmvvm.ui.training

import com.zalvelio.protocbuf.entity.Trainingplan

class TrainingPlanCurrentEntity(var heartRate: Int, userTrainingMission: Trainingplan.UserTrainingMission)
