/*
 * Sets up activities and fragments from an optional InitLayoutRes annotation on their class, using
 * their own overridable methods when the annotation is absent. It also rescales display density so
 * that the screen width spans 375 units. For activities the order of steps matters: status-bar
 * translucency is applied first, then the layout is set, then the title bar is looked up in that
 * layout and wired to the activity, and the background is set last.
 */
package com.cyrorio.lib.base.ui.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrorio.lib.base.utils.ActivityWindowUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar

object ActivityInitHelper {
    @JvmStatic
    fun injectActivity(activity: BaseActivity) {
        val start = System.currentTimeMillis()
        val initLayoutRes = activity::class.java.getAnnotation(InitLayoutRes::class.java)
        // The logged time covers only the annotation lookup.
        EZLog.d("injectActivity initLayoutRes$initLayoutRes, time :${System.currentTimeMillis() - start}")
        // A present annotation wins even when its layoutId is 0; only a missing annotation defers
        // to activityResId().
        val activityResId = initLayoutRes?.layoutId ?: activity.activityResId()
        val topBarId = initLayoutRes?.titleBarId ?: activity.topBarId()
        if (initLayoutRes?.translucentStatusBar == true || activity.isTranslucentStatus()) {
            ActivityWindowUtils.transparentStatusBar(activity)
        }
        if (activityResId != 0) {
            activity.setContentView(activityResId)
        }
        if (topBarId != 0) {
            // This lookup depends on the layout set above, and the !! throws if the layout has no
            // view with this id.
            val topBar = activity.findViewById<TitleTopBar>(topBarId)!!
            activity.titleTopBar = topBar
            topBar.setOnTopBarClickCallback(activity)
        }
        if (activityResId != 0) {
            activity.setBackground()
        }
    }

    @JvmStatic
    fun injectFragment(fragment:BaseFragment, inflater: LayoutInflater, container: ViewGroup?) {
        val start = System.currentTimeMillis()
        val initLayoutRes = fragment::class.java.getAnnotation(InitLayoutRes::class.java)
        EZLog.d("injectFragment initLayoutRes$initLayoutRes, time :${System.currentTimeMillis() - start}")
        val fragmentResId = initLayoutRes?.layoutId ?: fragment.fragmentResId()
        if (fragmentResId != 0) {
            // With attachToRoot false the container only supplies layout params, and with a zero
            // id root is left unassigned here.
            fragment.root = inflater.inflate(fragmentResId, container, false)
        }
    }

    /**
     * 替换系统density
     * @param activity
     */
    @JvmStatic
    fun setCustomDensity(activity: Activity) {
        val appDisplayMetrics = activity.application.resources.displayMetrics
        // For example, a 1080-pixel-wide screen gives a density of 2.88 and a densityDpi of 460,
        // since 160 × 2.88 = 460.8 is truncated.
        val targetDensity = appDisplayMetrics.widthPixels / 375f
        val targetDensityDpi = (160 * targetDensity).toInt()
        appDisplayMetrics.density = targetDensity
        // Setting scaledDensity equal to density drops the user's system font scale.
        appDisplayMetrics.scaledDensity = targetDensity
        appDisplayMetrics.densityDpi = targetDensityDpi

        // The activity's metrics are set as well, so both resource sets report the same density.
        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.scaledDensity = targetDensity
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }
}
