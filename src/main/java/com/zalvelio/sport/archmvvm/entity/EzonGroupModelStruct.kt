package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.protocbuf.entity.EzonGroup

/**
 * 群组列表信息
 */
data class EzonGroupModelStruct(
    val model: EzonGroup.EzonGroupSummaryModel,
    val isSearch: Boolean = false,
    val searchText: String = "",
)
