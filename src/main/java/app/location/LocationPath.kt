/*
 * Holds location points with their colors and a pause flag.
 */
package app.location

data class LocationPath<T>(
        val pausePath: Boolean, // 是否暂停；
        var locationList: List<T>,
        var colorList: List<Int>) // 颜色列表
