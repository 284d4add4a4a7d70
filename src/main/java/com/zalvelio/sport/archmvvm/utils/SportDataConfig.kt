/*
 * Builds a fixed catalog of sport data items grouped into named categories, then answers, per
 * numeric sport type, which categories and which items in a category may be shown. initCategories
 * fills the shared map returned by getTypesByCategory with category keys, each mapped to TypeInfo
 * entries that carry a numeric id, a resource-derived name and a literal value string.
 * getCategoryNames and getTypesInCategory both read that map, so it must be filled before either
 * is called. They match keys by comparing them against getCategoryName results for the same
 * resources. Sport types 0 and 3 share one rule set, 2 and 5 each have their own, and any other
 * type yields empty lists.
 */
package com.zalvelio.sport.archmvvm.utils

import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.ResourceUtil

/**
 * 运动数据项配置
 */
class SportDataConfig : SportTypeCatalog() {

    /**
     * putAll replaces any list already stored under an equal key, and if two resource strings
     * resolve to the same text, mapOf keeps only the later list. Ids run from 0 to 33 but not in
     * list order: 33 sits in the calculation list after 26, and 27 is in the Swolf list.
     */
    override fun initCategories() {
        // Every category and type name below is read through this application-level context rather
        // than an activity context.
        val context = LibApplication.application.applicationContext
        val discretionary = ResourceUtil.getString(context,R.string.timing)
        val distance = ResourceUtil.getString(context,R.string.text_distance)
        val pace = ResourceUtil.getString(context,R.string.text_pace)
        val speed = ResourceUtil.getString(context,R.string.text_speed)
        // A literal rather than a resource, so this key is the same under every locale;
        // categoryGroups and getTypesInCategory match on this exact text, as they do for "Swolf".
        val mDps = "DPS"
        val heart_rate = ResourceUtil.getString(context,R.string.text_hr)
        val step_people = ResourceUtil.getString(context,R.string.text_step_num)
        val kcal_unit = ResourceUtil.getString(context,R.string.calculation)

        val swimming = "Swolf"
        val daily = ResourceUtil.getString(context,R.string.frequency)

        getTypesByCategory().putAll(mapOf(
                discretionary to listOf(
                        TypeInfo(0, ResourceUtil.getString(context,R.string.time),"01:30:30"),
                        TypeInfo(1, ResourceUtil.getString(context,R.string.round_time),"01:30:30"))
                ,
                distance to listOf(
                        TypeInfo(2, ResourceUtil.getString(context,R.string.text_distance),"20.00"),
                        TypeInfo(3, ResourceUtil.getString(context,R.string.round_distance),"20.00"))
                ,
                pace to listOf(
                        TypeInfo(4, ResourceUtil.getString(context,R.string.text_pace),"05'40\""),
                        TypeInfo(5, ResourceUtil.getString(context,R.string.com_avg_pace),"05'40\""),
                        TypeInfo(6, ResourceUtil.getString(context,R.string.round_com_avg_pace),"05'40\""),
                        TypeInfo(7, ResourceUtil.getString(context,R.string.com_fast_pace),"05'40\""),
                        TypeInfo(8, ResourceUtil.getString(context,R.string.com_low_pace),"05'40\""))
                ,
                speed to listOf(
                        TypeInfo(9, ResourceUtil.getString(context,R.string.text_speed),"12"),
                        TypeInfo(10, ResourceUtil.getString(context,R.string.text_speed_avg),"12"),
                        TypeInfo(11, ResourceUtil.getString(context,R.string.round_speed_avg),"12"),
                        TypeInfo(12, ResourceUtil.getString(context,R.string.com_fast_speed),"13"),
                        TypeInfo(13, ResourceUtil.getString(context,R.string.com_low_speed),"11"))
                ,
                mDps to listOf(
                        TypeInfo(14,  ResourceUtil.getString(context,R.string.com_avg_dps),"55"))
                ,
                heart_rate to listOf(
                        TypeInfo(15, ResourceUtil.getString(context,R.string.text_hr),"120"),
                        TypeInfo(16, ResourceUtil.getString(context,R.string.com_avg_bpm),"120"),
                        TypeInfo(17, ResourceUtil.getString(context,R.string.round_com_avg_bpm),"120"),
                        TypeInfo(18, ResourceUtil.getString(context,R.string.text_max_hr),"150"),
                        TypeInfo(19, ResourceUtil.getString(context,R.string.text_min_hr),"100")
                ),
                step_people to listOf(
                        TypeInfo(20, ResourceUtil.getString(context,R.string.step),"6666"),
                        TypeInfo(21, ResourceUtil.getString(context,R.string.round_step),"6666"),
                        TypeInfo(22,  ResourceUtil.getString(context,R.string.text_step_num),"150"),
                        TypeInfo(23,  ResourceUtil.getString(context,R.string.text_step_avg),"150"),
                        TypeInfo(24,  ResourceUtil.getString(context,R.string.round_step_avg),"150")
                ),
                kcal_unit to listOf(
                        TypeInfo(25,ResourceUtil.getString(context,R.string.text_kcal_unit),"888"),
                        TypeInfo(26,ResourceUtil.getString(context,R.string.number_turns),"5"),
                        TypeInfo(33,ResourceUtil.getString(context,R.string.trips),"5")
                ),
                swimming to listOf(
                        TypeInfo(27,ResourceUtil.getString(context,R.string.swolf),"50"))
                ,
                daily to listOf(
                        TypeInfo(28, ResourceUtil.getString(context,R.string.frequency_num),"150"),
                        TypeInfo(29, ResourceUtil.getString(context,R.string.frequency),"50"),
                        TypeInfo(30, ResourceUtil.getString(context,R.string.frequency_avg),"50"),
                        TypeInfo(31, ResourceUtil.getString(context,R.string.frequency_max),"50"),
                        TypeInfo(32 , ResourceUtil.getString(context,R.string.frequency_min),"50")
                ))
        )
    }

    /**
     * Inner lists are built from the same resources as the keys in initCategories, so these
     * filters only work if getCategoryName yields the same text that ResourceUtil.getString
     * produced there. Index 0 is excluded for types 0 and 3, index 1 is excluded for type 2, and
     * index 2 is the only set kept for type 5.
     */
    private val categoryGroups: List<List<String>> = listOf(
            //类型0、3不显示的分类
            listOf("DPS", getCategoryName(R.string.frequency),"Swolf"),
            //类型2不显示的分类
            listOf(getCategoryName(R.string.text_step_num)),
            //类型5显示的分类
            listOf(getCategoryName(R.string.timing), getCategoryName(R.string.text_hr), getCategoryName(R.string.calculation))
    )


    /**
     * Filters the map's current keys against categoryGroups, so the result follows the map's key
     * iteration order. For example, type 5 keeps only the timing, heart rate and calculation keys.
     * Type 2 keeps every key except the step count one, which getTypesInCategory has no type 2
     * branch for.
     */
    override fun getCategoryNames(sportType: Int): MutableList<String> {
        val names = mutableListOf<String>()
        when (sportType) {
            0, 3 -> {
                names.addAll(getTypesByCategory().keys.filter { !categoryGroups[0].contains(it) })
            }
            2 -> {
                names.addAll(getTypesByCategory().keys.filter { !categoryGroups[1].contains(it) })
            }
            5 -> {
                names.addAll(getTypesByCategory().keys.filter { categoryGroups[2].contains(it) })
            }
        }
        // A sport type other than 0, 2, 3 or 5 matches no branch and returns an empty list.
        return names
    }

    /**
     * An unknown sport type, or a category with no branch below, returns an empty list. getValue
     * throws if its category key is absent from getTypesByCategory().
     */
    override fun getTypesInCategory(sportType: Int, categoryName: String): MutableList<TypeInfo> {
        val types = mutableListOf<TypeInfo>()
        when (sportType) {
            0, 3 -> {
                // For types 0 and 3 the whole list under the matching key is copied in order. A
                // name that is not a key gives an empty list instead of throwing, unlike the
                // getValue calls below.
                getTypesByCategory()
                        .filterKeys { it == categoryName }
                        .flatMap { entry -> entry.value }
                        .toCollection(types)
            }
            2 -> {
                // Type 2 picks a subset per category: index 0 of timing and distance (ids 0 and
                // 2), index 1 of pace and speed, and whole or filtered lists for the rest.
                when (categoryName) {
                    getCategoryName(R.string.timing) -> {
                        types.add(getTypesByCategory().getValue(getCategoryName(R.string.timing))[0])
                    }
                    getCategoryName(R.string.text_distance) -> {
                        types.add(getTypesByCategory().getValue(getCategoryName(R.string.text_distance))[0])
                    }
                    getCategoryName(R.string.text_pace) -> {
                        // Index 1 is id 5, the second pace entry; this depends on list order in
                        // initCategories, so reordering there changes what type 2 shows.
                        types.add(getTypesByCategory().getValue(getCategoryName(R.string.text_pace))[1])
                    }
                    getCategoryName(R.string.text_speed) -> {
                        types.add(getTypesByCategory().getValue(getCategoryName(R.string.text_speed))[1])
                    }
                    // Drops the entry whose typeName equals the round_com_avg_bpm text, leaving
                    // ids 15, 16, 18 and 19.
                    getCategoryName(R.string.text_hr) -> getTypesByCategory().getValue(getCategoryName(R.string.text_hr))
                            .filter { it.typeName != getCategoryName(R.string.round_com_avg_bpm) }
                            .toCollection(types)
                    // Removes the number_turns entry, so ids 25 and 33 remain.
                    getCategoryName(R.string.calculation) -> getTypesByCategory().getValue(getCategoryName(R.string.calculation))
                            .filter { it.typeName != getCategoryName(R.string.number_turns)}
                            .toCollection(types)
                    getCategoryName(R.string.frequency) -> getTypesByCategory().getValue(getCategoryName(R.string.frequency))
                            .toCollection(types)
                    "Swolf" -> getTypesByCategory().getValue("Swolf")
                            .toCollection(types)
                    "DPS" -> getTypesByCategory().getValue("DPS")
                            .toCollection(types)
                }
            }
            // Type 5 offers timing id 0, heart rate ids 15, 16, 18 and 19, and calculation id 25;
            // other category names add nothing.
            5 -> {
                when(categoryName){
                    getCategoryName(R.string.timing) ->{
                        types.add(getTypesByCategory().getValue(getCategoryName(R.string.timing))[0])
                    }
                    getCategoryName(R.string.text_hr) -> {
                        getTypesByCategory().getValue(getCategoryName(R.string.text_hr))
                                .filter { it.typeName != getCategoryName(R.string.round_com_avg_bpm) }
                                .toCollection(types)
                    }
                    getCategoryName(R.string.calculation) ->{
                        // Index 0 of the calculation list is id 25, so ids 26 and 33 are left out
                        // for this type.
                        types.add(getTypesByCategory().getValue(getCategoryName(R.string.calculation))[0])
                    }
                }
            }
        }
        // The list is new on each call, so changing it does not alter the map's lists, though the
        // TypeInfo objects in it are the same instances.
        return types
    }

}
