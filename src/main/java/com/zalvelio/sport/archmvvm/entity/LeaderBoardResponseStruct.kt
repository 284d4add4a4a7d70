/*
 * Pairs a leaderboard response with a string type tag and a list position, and keeps the known
 * type tags and limit-condition strings as companion constants.
 */
package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.protocbuf.entity.EzonGroup

class LeaderBoardResponseStruct(type: String, leaderboardResponse: EzonGroup.LeaderboardResponse, val position: Int) {
    var type = ""
    var leaderboardResponse: EzonGroup.LeaderboardResponse

    /**
     * Copies the constructor arguments into mutable properties, so type and leaderboardResponse
     * can be reassigned later while position stays fixed.
     */
    init {
        this.type = type
        this.leaderboardResponse = leaderboardResponse
    }

    companion object {
        val LB_Group_Week = "LB_Group_Week"
        val LB_Group_Month = "LB_Group_Month"
        val LB_Group_User_Week = "LB_Group_User_Week"  //用户周跑量领奖
        val LB_Group_User_Month = "LB_Group_User_Month" //用户月跑量领奖
        val LB_Group_User_Vdot_Month = "LB_Group_User_Vdot_Month"
        val LB_Group_User_Point_Month = "LB_Group_User_Point_Month"
        val LB_Training_Camp_User_Week = "LB_Training_Camp_User_Week"
        val LB_Training_Camp_User_Month = "LB_Training_Camp_User_Month"
        val LB_Training_Camp_User_Vdot_Month = "LB_Training_Camp_User_Vdot_Month"
        val LB_EzonGroup_sign = "LB_EzonGroup_sign" //EzonGroup领取签到奖励

        /**
         * Both home conditions are empty strings, unlike the group and camp conditions below,
         * which end with a colon after an id key.
         */
        val LIMIT_CONDITION_HOME_WEEK = ""//集团首页周度 条件
        val LIMIT_CONDITION_HOME_MONTH = ""//集团首页月度 条件
        val LIMIT_CONDITION_EZON_GROUP = "ezon_group_id:"
        val LIMIT_CONDITION_TRAINING_CAMP = "training_camp_id:"
    }
}
