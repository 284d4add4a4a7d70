/*
 * Decides, for each sport type number, which data categories and which single data items that
 * sport may display. initCategories fills the shared map returned by getTypesByCategory() with
 * every category name and its TypeInfo entries. getCategoryNames then picks category names from
 * that map with the help of categoriesBySport. getTypesInCategory returns the entries of one
 * category, minus the values that typeValuesBySport lists for the sport. Both query methods read
 * only that shared map, so they return empty lists until initCategories has filled it. Category
 * names serve as map keys, so names in categoriesBySport match only when they equal the stored
 * keys exactly.
 */
package com.zalvelio.sport.archmvvm.utils

import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication

/**
* 定义所有运动模式所能显示的数据项
* 每个运动模式可以选择特定的数据项进行展示
* @property categoriesBySport Map<Int, List<String>> 主要的映射关系：运动类型到数据分类
* @property typeValuesBySport Map<Int, List<Int>> 运动类型到数据值的映射
 */

class SportTypeConfig:SportTypeCatalog()  {


    /**
    * 定义每个运动类型对应的数据分类
    * 运动类型 5、12~15 为显示的分类，其余运动类型为隐藏的分类
    * 使用Android string资源，支持多语言
     */
    private val categoriesBySport = mapOf(
        0 to listOf(
            "DPS",  
            getCategoryName(R.string.text_bicycle_cadence), 
            getCategoryName(R.string.text_common_work), 
            getCategoryName(R.string.frequency),
            getCategoryName(R.string.text_common_glide_ratio)
        ),
        3 to listOf("DPS",getCategoryName(R.string.text_step_num),
            getCategoryName(R.string.frequency)),
        10 to listOf("DPS",getCategoryName(R.string.text_bicycle_cadence),
            getCategoryName(R.string.text_common_work),
            getCategoryName(R.string.frequency)),
        2 to listOf(
            getCategoryName(R.string.text_common_loc),
            getCategoryName(R.string.text_bicycle_cadence),
            getCategoryName(R.string.text_common_work),
            getCategoryName(R.string.text_step_num),
            getCategoryName(R.string.text_common_latitude),
            getCategoryName(R.string.text_common_compass),
            getCategoryName(R.string.text_common_glide_ratio)
        ),
        4 to listOf(
            getCategoryName(R.string.text_common_loc),
            getCategoryName(R.string.text_bicycle_cadence),
            getCategoryName(R.string.text_common_work),
            getCategoryName(R.string.text_step_num),
            getCategoryName(R.string.text_common_latitude),
            getCategoryName(R.string.text_common_compass),
            getCategoryName(R.string.text_common_glide_ratio)
        ),
        8 to listOf(
            getCategoryName(R.string.text_bicycle_cadence),
            getCategoryName(R.string.text_common_work),
            getCategoryName(R.string.frequency),
            "DPS"
        ),
        1 to listOf(
            getCategoryName(R.string.text_bicycle_cadence),
            getCategoryName(R.string.text_common_work),
         getCategoryName(R.string.frequency),
            "DPS"
        ),
        11 to listOf(
            getCategoryName(R.string.text_common_loc),
            getCategoryName(R.string.text_bicycle_cadence),
            getCategoryName(R.string.text_common_work),
            getCategoryName(R.string.frequency),
            "DPS",
            getCategoryName(R.string.temperature),
            getCategoryName(R.string.text_common_latitude),
            getCategoryName(R.string.text_common_glide_ratio),
            getCategoryName(R.string.text_common_compass)
        ),
        12 to listOf(
            LibApplication.getString(R.string.timing),
            LibApplication.getString(R.string.text_hr),
            LibApplication.getString(R.string.calculation)
        ),
        13 to listOf(
            LibApplication.getString(R.string.timing),
            LibApplication.getString(R.string.text_hr),
            LibApplication.getString(R.string.calculation)
        ),
        14 to listOf(
            LibApplication.getString(R.string.timing),
            LibApplication.getString(R.string.text_hr),
            LibApplication.getString(R.string.calculation)
        ),
        5 to listOf(
            LibApplication.getString(R.string.timing),
            LibApplication.getString(R.string.text_hr),
            LibApplication.getString(R.string.calculation)
        ),
        15 to listOf(
            LibApplication.getString(R.string.timing),
            LibApplication.getString(R.string.text_hr),
            LibApplication.getString(R.string.calculation)
        )
    )
    /**
     * 定义每个运动类型中默认隐藏的数据值（不显示的数据项）
     * 这些值基于TypeInfo中的typeValue字段
     */
    private val typeValuesBySport = mapOf(
        0 to listOf(
            47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58,
            33, 72, 73
        ),
        3 to listOf(33, 72, 73),
        10 to listOf(33, 72, 73),
        2 to listOf(
            1, 3, 47,48,
            6,49,50,51,
            7,
            53, 11, 54,55,56,57, 58,59,60,
            17, 33,26, 
            72, 73
        ),
        4 to listOf(
            1, 3, 47,48,
            6,49,50,51,
            7,
            53, 11, 54,55,56,57, 58,59,60,
            17, 34,26,
            72, 73
        ),
        8 to listOf(
            52, 53,
             33, 72, 73
        ),
        1 to listOf(
             33,72, 73
        ),
        11 to listOf(
            1, 3, 47,48,
            6,49,50,51,
            7,
            53, 11, 54,55,56,57, 58,59,60,
            21,24, 33,26, 
            72, 73
        ),
        12 to listOf(
            1,
            26,
            33,
            72,
            73
        ),
        13 to listOf(
            1,26, 33,72, 73
        ),
        14 to listOf(
            1,26, 33,72, 73
        ),
        5 to listOf(
            1,26, 33,72, 73
        ),
        15 to listOf(
            1,26,
            33
        )
    )

    /**
     * 获取指定运动类型可用的数据分类列表
     * 运动类型 5、12~15 只返回categoriesBySport中列出的分类，其余运动类型返回未列出的分类
     */
    override fun getCategoryNames(sportType: Int): List<String> {
        // A sport type missing from categoriesBySport, such as 6 or 16, gets a null lookup, and
        // contains falls back to false. Such a type lands in the else branch, and there every
        // category is kept. Names are compared by plain string equality. A listed name that is not
        // a key of getTypesByCategory() is therefore never returned in the first branch and has no
        // effect in the second. The result follows the key iteration order of that map, not the
        // order of the list in categoriesBySport.
        val availableCategories = mutableListOf<String>()
        // 这些运动类型只显示列出的分类
        if (sportType==5 || sportType in 12..15){

            // Example: sport type 12 lists R.string.timing, text_hr and calculation, all built
            // with LibApplication.getString. Those are the same calls that build these three keys
            // in initCategories, so exactly these three categories come back. Sport types 13, 14,
            // 5 and 15 behave the same.
            availableCategories.addAll(getTypesByCategory().keys.filter { categoryName ->
                val categoryTypes = categoriesBySport[sportType]?.contains(categoryName) ?: false
                //只显示列出的分类，其余不显示
                categoryTypes
            })
        }else {
                // Example: sport type 3 lists DPS, text_step_num and frequency, so every other key
                // comes back, including timing, distance, pace, speed and text_hr. Its frequency
                // name is built with getCategoryName, while initCategories also adds a frequency
                // key built with LibApplication.getString. Only a key equal to the listed string
                // is removed.
                availableCategories.addAll(getTypesByCategory().keys.filter { categoryName ->
                    val categoryTypes = categoriesBySport[sportType]?.contains(categoryName) ?: false
                    //列出的分类不展示
                    !categoryTypes
                })
        }

        // The list is built fresh on every call. Callers can add to it or remove from it without
        // changing categoriesBySport or the stored category map.
        return availableCategories
    }

    /**
     * 获取指定运动类型和分类下默认显示的数据项
     * 自动过滤掉typeValuesBySport中定义的隐藏项目
     */
    override fun getTypesInCategory(sportType: Int, categoryName: String): List<TypeInfo> {
        // Only the typeValue filter applies here. The method does not check whether the category
        // is allowed for the sport, so a category that getCategoryNames hides for a sport still
        // returns its entries when asked for by name.
        val allTypes = mutableListOf<TypeInfo>()

        // 添加指定分类下的所有项目
        val list = getTypesByCategory().filterKeys { it == categoryName }.values.flatten()
        // Map keys are unique, so filterKeys with equality matches at most one key, and flatten
        // yields that category's list. An unknown or misspelled name yields an empty list, which
        // makes the whole result empty.
        allTypes.addAll(list)
        // 过滤需要显示的 TypeInfo
        return allTypes.filter { typeInfo ->
            // 检查 typeValue 是否在隐藏列表中
            val hiddenValues = typeValuesBySport[sportType] ?: emptyList()
            // A sport type missing from typeValuesBySport hides nothing, because of the emptyList
            // fallback. Example: the calculation category holds 25, 26, 33, 71, 72 and 73. Sport
            // type 15 hides 1, 26 and 33, which leaves 25, 71, 72 and 73. Sport type 12 also hides
            // 72 and 73, which leaves only 25 and 71. A hidden value with no entry in the
            // category, like 1 here, changes nothing. The hidden list is looked up again for each
            // entry and is the same each time.
            !hiddenValues.contains(typeInfo.typeValue)
        }
    }


    /**
     * 初始化所有数据分类，包括国际化支持
     */
    override fun initCategories() {
        // putAll merges into the map from getTypesByCategory(): it replaces any key already
        // present and leaves other existing keys in place, so a second call refreshes these
        // categories without clearing the map. Keys come from string resource ids passed to
        // LibApplication.getString or to getCategoryName. The integers in each TypeInfo are the
        // ones typeValuesBySport lists; sport type 2, for example, hides 3, 47 and 48 from
        // distance, leaving 2. Within mapOf a repeated key keeps the last pair, so if the two
        // frequency keys resolve to the same text, the final entries with samples of 50 are
        // stored.
        getTypesByCategory().putAll(
            mapOf(
                // 计时相关
                LibApplication.getString(R.string.timing) to listOf(
                    TypeInfo(0, LibApplication.getString(R.string.time), "01:30:30"),
                    TypeInfo(1, LibApplication.getString(R.string.round_time), "01:30:30")
                ),

                // 位置信息
                getCategoryName(R.string.text_common_loc) to listOf(
                    TypeInfo(46, getCategoryName(R.string.text_common_loc), "- -°--.--")
                ),

                // 距离相关
                LibApplication.getString(R.string.text_distance) to listOf(
                    TypeInfo(2, LibApplication.getString(R.string.text_distance), "20.00"),
                    TypeInfo(3, LibApplication.getString(R.string.round_distance), "20.00"),
                    TypeInfo(47, getCategoryName(R.string.text_distance_3d), "20.00"),
                    TypeInfo(48, getCategoryName(R.string.text_distance_3d_lap), "20.00")
                ),

                // 配速相关
                LibApplication.getString(R.string.text_pace) to listOf(
                    TypeInfo(4, LibApplication.getString(R.string.text_pace), "05'40\""),
                    TypeInfo(5, LibApplication.getString(R.string.com_avg_pace), "05'40\""),
                    TypeInfo(6, LibApplication.getString(R.string.round_com_avg_pace), "05'40\""),
                    TypeInfo(7, LibApplication.getString(R.string.com_fast_pace), "05'40\""),
                    TypeInfo(8, LibApplication.getString(R.string.com_low_pace), "05'40\""),
                    TypeInfo(49, getCategoryName(R.string.text_pace_3d), "05'40\""),
                    TypeInfo(50, getCategoryName(R.string.text_pace_3d_avg), "05'40\""),
                    TypeInfo(51, getCategoryName(R.string.text_pace_3d_lap_avg), "05'40\""),
                    TypeInfo(52, getCategoryName(R.string.text_pace_3d_fast), "05'40\""),
                    TypeInfo(53, getCategoryName(R.string.text_pace_3d_slow), "05'40\"")
                ),

                // 速度相关
                LibApplication.getString(R.string.text_speed) to listOf(
                    TypeInfo(9, LibApplication.getString(R.string.text_speed), "12"),
                    TypeInfo(10, LibApplication.getString(R.string.text_speed_avg), "12"),
                    TypeInfo(11, LibApplication.getString(R.string.round_speed_avg), "12"),
                    TypeInfo(12, LibApplication.getString(R.string.com_fast_speed), "13"),
                    TypeInfo(13, LibApplication.getString(R.string.com_low_speed), "11"),
                    TypeInfo(54, getCategoryName(R.string.text_speed_3d), "12"),
                    TypeInfo(55, getCategoryName(R.string.text_speed_3d_avg), "12"),
                    TypeInfo(56, getCategoryName(R.string.text_speed_3d_lap_avg), "12"),
                    TypeInfo(57, getCategoryName(R.string.text_speed_3d_fast), "13"),
                    TypeInfo(58, getCategoryName(R.string.text_speed_3d_slow), "11"),
                    TypeInfo(59, getCategoryName(R.string.text_speed_vertical), "13"),
                    TypeInfo(60, getCategoryName(R.string.text_speed_vertical_avg), "11")
                ),

                // DPS 相关
                "DPS" to listOf(
                    TypeInfo(14, LibApplication.getString(R.string.com_avg_dps), "55"),
                    TypeInfo(34, "DPS", "55")
                ),

                // 心率相关
                LibApplication.getString(R.string.text_hr) to listOf(
                    TypeInfo(15, LibApplication.getString(R.string.text_hr), "120"),
                    TypeInfo(16, LibApplication.getString(R.string.com_avg_bpm), "120"),
                    TypeInfo(17, LibApplication.getString(R.string.round_com_avg_bpm), "120"),
                    TypeInfo(18, LibApplication.getString(R.string.text_max_hr), "150"),
                    TypeInfo(19, LibApplication.getString(R.string.text_min_hr), "100")
                ),

                // 步数相关
                LibApplication.getString(R.string.text_step_num) to listOf(
                    TypeInfo(20, LibApplication.getString(R.string.step), "6666"),
                    TypeInfo(21, LibApplication.getString(R.string.round_step), "6666"),
                    TypeInfo(22, LibApplication.getString(R.string.text_step_num), "150"),
                    TypeInfo(23, LibApplication.getString(R.string.text_step_avg), "150"),
                    TypeInfo(24, LibApplication.getString(R.string.round_step_avg), "150")
                ),

                //踏频
                getCategoryName(R.string.text_bicycle_cadence) to listOf(
                    TypeInfo(37, getCategoryName(R.string.text_bicycle_cadence), "150"),
                    TypeInfo(38, getCategoryName(R.string.text_bicycle_cadence_avg),"150"),
                    TypeInfo(39, getCategoryName(R.string.text_bicycle_cadence_lap_avg), "150")
                ),

                //功
                 getCategoryName(R.string.text_common_work) to listOf(
                     TypeInfo(40, getCategoryName(R.string.text_common_work_total), "1500"),
                     TypeInfo(41, getCategoryName(R.string.text_common_work_total_lap), "1500"),
                     TypeInfo(42, getCategoryName(R.string.text_common_power), "1500"),
                     TypeInfo(43, getCategoryName(R.string.text_common_power_max), "1500"),
                     TypeInfo(44, getCategoryName(R.string.text_common_power_avg), "1500"),
                     TypeInfo(45, getCategoryName(R.string.text_common_power_avg_lap), "1500")
                ),

                // 统计相关
                LibApplication.getString(R.string.calculation) to listOf(
                    TypeInfo(25, LibApplication.getString(R.string.text_kcal_unit), "888"),
                    TypeInfo(26, LibApplication.getString(R.string.number_turns), "5"),
                    TypeInfo(33, LibApplication.getString(R.string.trips), "5"),
                    TypeInfo(71,  getCategoryName(R.string.text_common_battery), "85")  ,//电池信息
                    TypeInfo(72,  getCategoryName(R.string.text_common_sets), "5")  ,      //组数
                    TypeInfo(73,  getCategoryName(R.string.text_common_reps), "5"))        //次数
                ,

                // 频率相关
                getCategoryName(R.string.frequency) to listOf(
                    TypeInfo(28, getCategoryName(R.string.frequency_num), "150"),
                    TypeInfo(29, getCategoryName(R.string.frequency), "150"),
                    TypeInfo(30, getCategoryName(R.string.frequency_avg), "150"),
                    TypeInfo(31, getCategoryName(R.string.frequency_max), "150"),
                    TypeInfo(32, getCategoryName(R.string.frequency_min), "150"),
                ),

                // 温度
                getCategoryName(R.string.temperature) to listOf(
                    TypeInfo(35, getCategoryName(R.string.temperature), "26°")
                ),

                // 海拔
                getCategoryName(R.string.text_common_latitude) to listOf(
                    TypeInfo(61, getCategoryName(R.string.text_altitude_ascent_max), "150"),
                    TypeInfo(62, getCategoryName(R.string.text_altitude_descent_max), "150"),
                    TypeInfo(63, getCategoryName(R.string.text_altitude_max), "150"),
                    TypeInfo(64, getCategoryName(R.string.text_altitude_min), "150"),
                    TypeInfo(65, getCategoryName(R.string.text_altitude_ascent_total), "150"),
                    TypeInfo(66, getCategoryName(R.string.text_altitude_descent_total), "150"),
                    TypeInfo(67, getCategoryName(R.string.text_altitude), "150"),
                    TypeInfo(68, getCategoryName(R.string.text_altitude_barometric), "150")
                ),

                // 罗盘
                getCategoryName(R.string.text_common_compass) to listOf(
                    TypeInfo(36, getCategoryName(R.string.text_common_compass), "--")
                ),

                //滑翔比
                getCategoryName(R.string.text_common_glide_ratio) to listOf(
                    TypeInfo(69, getCategoryName(R.string.text_common_glide_ratio), "--"),
                    TypeInfo(70, getCategoryName(R.string.text_common_glide_ratio_avg), "--")
                ),

                // 频率相关
                LibApplication.getString(R.string.frequency) to listOf(
                    TypeInfo(28, LibApplication.getString(R.string.frequency_num), "150"),
                    TypeInfo(29, LibApplication.getString(R.string.frequency), "50"),
                    TypeInfo(30, LibApplication.getString(R.string.frequency_avg), "50"),
                    TypeInfo(31, LibApplication.getString(R.string.frequency_max), "50"),
                    TypeInfo(32, LibApplication.getString(R.string.frequency_min), "50")
                )
            )
        )
    }
}
