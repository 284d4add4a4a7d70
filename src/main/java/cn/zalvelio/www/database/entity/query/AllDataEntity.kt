/*
 * Holds a nullable year with its totalM, which defaults to 0.
 */
package cn.zalvelio.www.database.entity.query

import androidx.room.Entity

@Entity
data class AllDataEntity(
    var totalM: Int?=0,
    var year: String?=null
)
