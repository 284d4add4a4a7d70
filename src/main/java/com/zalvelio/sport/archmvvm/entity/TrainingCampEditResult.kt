/*
 * Result of a training camp edit: a success flag and the new camp's id.
 */
package com.zalvelio.sport.archmvvm.entity

data class TrainingCampEditResult(val result: Boolean, val newTrainingCampId: Long) {
    override fun toString(): String {
        return "TrainingCampEditResult(result=$result, newTrainingCampId=$newTrainingCampId)"
    }
}
