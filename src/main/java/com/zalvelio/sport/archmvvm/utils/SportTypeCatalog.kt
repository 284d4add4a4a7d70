/*
 * Base for sport type catalogs. rebuild runs once from init and can be called again; it clears the
 * map that getTypesByCategory exposes, runs initCategories, then flattens that map into allTypes,
 * which findTypeByValue searches.
 */
package com.zalvelio.sport.archmvvm.utils

import com.cyrorio.lib.base.app.LibApplication

/**
 * 类型目录抽象基类 - 定义类型数据的公共结构
 */
abstract class SportTypeCatalog {
    private val typesByCategory = mutableMapOf<String, List<TypeInfo>>()
    private val allTypes = mutableListOf<TypeInfo>()

    init {
        rebuild()
    }

    /**
     * Queries the abstract getters rather than the cached map and returns the category index and
     * the item index of the first matching typeValue. A miss also returns (0, 0), which is the
     * same as the first item.
     */
    fun findPosition(sportType: Int, findTypeInfo: TypeInfo): Pair<Int, Int> {
        val list = getCategoryNames(sportType)
        for (index in list.indices){
            val position = getTypesInCategory(sportType, list[index])
            for (subIndex in position.indices) {
                if (findTypeInfo.typeValue == position[subIndex].typeValue) {
                    return Pair(index, subIndex)
                }
            }
        }
        return Pair(0, 0)
    }
    /**
     * 构建分类和类型数据 - 子类必须实现
     */
    abstract fun initCategories()

    /**
     * 获取所有分类名
     */
    abstract fun getCategoryNames(sportType : Int): List<String>

    fun getCategoryName(id : Int) : String {
        return LibApplication.getResString(id)
    }
    /**
     * 获取指定分类下的类型列表
     */
    abstract fun getTypesInCategory(sportType : Int,categoryName: String): List<TypeInfo>

    /**
     * 根据类型ID查找类型信息
     */
    fun findTypeByValue(type: Int): TypeInfo? {
        return allTypes.firstOrNull { it.typeValue == type }
    }

    /**
     * 获取所有类型数据
     */
    protected fun getTypesByCategory(): MutableMap<String, List<TypeInfo>> {
        return typesByCategory
    }

    fun rebuild() {
        // Clearing before initCategories and flattening after it keeps allTypes in step with the
        // map. When values are duplicated, findTypeByValue returns the match from the earliest
        // inserted category.
        typesByCategory.clear()
        initCategories()
        allTypes.clear()
        allTypes.addAll(typesByCategory.flatMap { it.value })
    }
}
