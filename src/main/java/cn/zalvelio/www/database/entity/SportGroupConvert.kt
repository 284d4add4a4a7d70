/*
 * Serializable summary of one group within a sport flow, identified by flow_id plus flow_index,
 * holding type, duration, distance, speed, heart rate and kilocalories. It is not a Room entity,
 * so it has no table mapping.
 */
package cn.zalvelio.www.database.entity

import java.io.Serializable

data class SportGroupConvert (
    val flow_id: String, val flow_index: Int,
    //运动类型
    val sport_group_type: Int,
    //总时长
    val total_duration: Int,
    //总距离,单位是米
    val total_metres: Int,
    //平均速度
    val avg_speed: Int,
    //平均心率
    val avg_hr: Int,
    //总热量(单位为千卡)
    val total_kcals: Int
): Serializable {
    override fun toString(): String {
        return "SportGroupConvert(flow_id=$flow_id, flow_index=$flow_index, sport_group_type=$sport_group_type, total_duration=$total_duration, total_metres=$total_metres, avg_speed=$avg_speed, avg_hr=$avg_hr, total_kcals=$total_kcals)"
    }
}
