/*
 * Carries two Long identifiers, raceRunnerThought and userThumbUpId, as one like event value.
 */
package com.zalvelio.sport.archmvvm.entity

data class LikeEventData(val raceRunnerThought: Long, val userThumbUpId: Long)
