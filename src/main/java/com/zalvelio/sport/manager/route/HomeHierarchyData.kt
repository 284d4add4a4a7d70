/*
 * Carries one home-page route target: a unique key, up to three level indices where -1 means
 * unset, and an optional payload.
 */
package com.zalvelio.sport.manager.route

/**
 * 首页Hierarch
 */
data class HomeHierarchyData(
    // 唯一key
    val nameKey: String,
    // 一级层次
    val levelTop: Int,
    // 二级层次
    val levelSec: Int = -1,
    // 三级层次
    val levelThird: Int = -1,
    // 传递数据
    val data: Any? = null
) {
    override fun toString(): String {
        return "HomeHierarchyData(nameKey='$nameKey', levelTop=$levelTop, levelSec=$levelSec, levelThird=$levelThird, data=$data)"
    }
}
