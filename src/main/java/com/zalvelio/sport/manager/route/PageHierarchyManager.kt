/*
 * Keeps pending home-page hierarchy targets in memory, keyed by name. addHierarchy stores a
 * target, posts it on the main page-switch event channel and pops the splash activity.
 * getHierarchy reads the target back and can drop it once its depth fits the requested page level.
 * The map is a plain mutable map shared through one lazily created instance.
 */
package com.zalvelio.sport.manager.route

import com.zalvelio.sport.app.AbsRunningApplication
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.utils.EZLog

/**
 *@Description Home页面
 */
class PageHierarchyManager private constructor() {
    companion object {
        @JvmStatic
        val Instance: PageHierarchyManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PageHierarchyManager()
        }
    }

    /**
     * Keyed by nameKey, so adding an entry with an existing key replaces the earlier one.
     */
    private val hierarchies = mutableMapOf<String, HomeHierarchyData>()
    fun addHierarchy(data: HomeHierarchyData) {
        this.hierarchies[data.nameKey] = data
        LiveDataEventBus.instance.getChannel(
            "MainActivityPageSwitchEventChannel",
            LiveDataEventData::class.java
        ).post(LiveDataEventData("EVENT_BUS_KEY_HOME_HIERARCHY", data))
        // 弹出SPlashActivity
        ActivityStack.getInstance().popActivity(AbsRunningApplication.instance.splashActivityClass)
    }

    /**
     * Depth counts the levels set to 0 or above. For example, levelTop 2, levelSec 0 and
     * levelThird -1 give 2, so with levelPage 1 the entry stays, and with levelPage 2 and
     * autoRemove it is removed. The entry is still returned after removal, and null is returned
     * when the key is absent.
     */
    @JvmOverloads
    fun getHierarchy(name: String, levelPage: Int = 1, autoRemove: Boolean = false): HomeHierarchyData? {
        val hierarchyData = hierarchies[name]
        if (hierarchyData != null) {
            var level = 0
            if (hierarchyData.levelTop >= 0) {
                level++
            }
            if (hierarchyData.levelSec >= 0) {
                level++
            }
            if (hierarchyData.levelThird >= 0) {
                level++
            }
            if (level <= levelPage && autoRemove) {
                EZLog.d("getHomeHierarchyData 移除  $hierarchyData")
                removeHierarchy(hierarchyData.nameKey)
            }
        }
        return hierarchyData
    }

    fun removeHierarchy(name: String) {
        this.hierarchies.remove(name)
    }
}
