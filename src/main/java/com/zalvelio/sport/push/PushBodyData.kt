package com.zalvelio.sport.push

/**
 * 推送内容解析
 */
data class PushBodyData (
    /** 链接地址 */
    val url:String?,
    /** 是否需要用户ID */
    val needUserId:Boolean
)
