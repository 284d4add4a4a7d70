/*
 * Keeps one lazily created instance that holds day and night resource maps, both keyed by the day
 * resource id. For example, mapResource(a, b) stores a→a in the day map and a→b in the night map.
 */
package com.cyrorio.lib.base.skin

import kotlin.LazyThreadSafetyMode

/**
 * 换肤SDK核心管理类
 */
class SkinTestManager private constructor() {

    /**
     * 日间资源目录
     */
    private val dayResMap: MutableMap<Int, Int> = mutableMapOf()

    /**
     *  夜间资源目录
     */
    private val nightResMap: MutableMap<Int, Int> = mutableMapOf()

    /**
     * 所有换肤的资源key
     */
    private val items: MutableList<Any> = mutableListOf()
    /**
     *  当前是否开启换肤
     */
    private var skinEnabled: Boolean = true

    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers share one instance.
         */
        val Instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SkinTestManager() }
    }

    /**
     *  设置资源映射目录
     *  @param resId 默认(日间)资源Id
     *  @param nightId 夜间模式下，所采用的Id
     */
    fun mapResource(resId: Int, nightId: Int) {
        // 日间
        dayResMap[resId] = resId
        nightResMap[resId] = nightId
    }

}
