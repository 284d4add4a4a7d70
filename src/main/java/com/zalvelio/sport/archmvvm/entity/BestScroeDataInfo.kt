package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.protocbuf.entity.User

/**
 * @Description 最好记录信息
 */
data class BestScroeDataInfo(
    var model: User.UserPerformanceModel? = null,
    var haveNewData: Boolean
)
