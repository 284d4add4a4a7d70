package com.zalvelio.sport.manager.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.zalvelio.sport.common.R
import com.zalvelio.sport.ui.WebActivity
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import toast.ToastUtils
import java.lang.reflect.Method

class RouteManager private constructor() {
    companion object {
        @JvmStatic
        val Instance: RouteManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RouteManager()
        }
    }

    /**
     * host ==> PageStruct
     */
    private val hostRoutes = mutableMapOf<String, PageStruct>()

    /**
     * pageKey ==> PageStruct
     */
    private val pageKeyRoutes = mutableMapOf<String, PageStruct>()

    /**
     * Looks up a declared show method whose parameter types are the first index entries of
     * paramsClz, dropping one trailing type after each miss. For [Context, long, String] it tries
     * three, then two, then one type, and tries zero only when the list starts empty. A miss
     * throws, and the exception is printed and skipped. On a match the values are cut to the same
     * length, so types and values must line up index by index.
     */
    private fun invokeShowMethod(
        clazz: Class<out Any>,
        paramsClz: List<Class<out Any>>,
        valueList: List<Any>
    ): Boolean {
        var index = paramsClz.size
        var showMethod: Method? = null
        do {
            try {
                val paramsTypes: Array<Class<out Any>> = paramsClz.subList(0, index).toTypedArray()
                showMethod =
                    clazz.getDeclaredMethod("show", *paramsTypes); if (showMethod != null) break
            } catch (e: Exception) {
                e.printStackTrace()
            }
            index--
        } while (index > 0)
        if (showMethod != null) {
            val values = valueList.subList(0, index).toTypedArray()
            showMethod.invoke(clazz, *values)
            return true
        }
        return false
    }

    /**
     * Returns the value of the first pair with a matching key, or null.
     */
    private fun findParam(key: String, pairList: List<Pair<String, String>>): String? {
        return pairList.firstOrNull { it.first == key }?.second
    }

    /**
     * Builds matching type and value lists with Context first, then an optional dataId and
     * dataDay. Any exception, including an over-long digit dataId failing toLong, falls through to
     * starting the class as an activity. The method returns false only when both paths fail.
     */
    private fun launchPage(
        context: Context,
        pageStruct: PageStruct,
        pairList: List<Pair<String, String>>
    ): Boolean {
        try {
            val clazzList = mutableListOf<Class<out Any>>()
            val valueList = mutableListOf<Any>()
            clazzList.add(Context::class.java)
            // A non-Activity context is swapped for the top activity that is not finishing, while
            // the declared type stays Context.
            if (context is Activity) {
                valueList.add(context)
            } else {
                // 获取当前Activity
                val activity = ActivityStack.getInstance().topStackNotFinishActivity
                valueList.add(activity)
            }
            if (pairList.isNotEmpty()) {
                val dataId = findParam("dataId", pairList) ?: ""
                val dataDay = findParam("dataDay", pairList) ?: ""
                if (!TextUtils.isEmpty(dataId)) {
                    // An all-digit id is passed as a primitive long, so "123" becomes 123L. Any
                    // other id stays a String with $ turned into ? and # into &, so "a$b=1#c=2"
                    // becomes "a?b=1&c=2".
                    if (dataId.matches("\\d++".toRegex())) {
                        clazzList.add(Long::class.java)
                        valueList.add(dataId.toLong())
                    } else {
                        clazzList.add(String::class.java)
                        valueList.add(dataId.replace("\$", "?").replace("#", "&"))
                    }
                }
                if (!TextUtils.isEmpty(dataDay)) {
                    clazzList.add(String::class.java)
                    valueList.add(dataDay)
                }
            }
            if (invokeShowMethod(pageStruct.clazz, clazzList, valueList)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            context.startActivity(Intent(context, pageStruct.clazz))
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Home pages never go through launchPage. Hierarchy 2 records levelTop 2 with levelSec taken
     * from dataId, any other value up to 3 records only levelTop, and larger values fall to the
     * toast. Every entry uses one nameKey, so each new entry replaces the last. A null struct or a
     * failed launch also ends in the toast.
     */
    private fun dispatchPage(
        context: Context,
        pageStruct: PageStruct?,
        pairList: List<Pair<String, String>>
    ) {
        if (pageStruct != null) {
            if (pageStruct.isHomePage) {
                if (pageStruct.homeHierarchy == 2) {
                    val hierarchyData = HomeHierarchyData(
                        nameKey = "EVENT_BUS_KEY_HOME_HIERARCHY",
                        levelTop = pageStruct.homeHierarchy,
                        levelSec = NumberUtils.getInt(findParam("dataId", pairList), 0)
                    )
                    PageHierarchyManager.Instance.addHierarchy(hierarchyData)
                    return
                } else if (pageStruct.homeHierarchy <= 3) {
                    val hierarchyData = HomeHierarchyData(
                        nameKey = "EVENT_BUS_KEY_HOME_HIERARCHY",
                        levelTop = pageStruct.homeHierarchy
                    )
                    PageHierarchyManager.Instance.addHierarchy(hierarchyData)
                    return
                }
            } else {
                if (launchPage(context, pageStruct, pairList)) {
                    return
                }
            }
        }
        ToastUtils.show(R.string.com_gen_text375)
    }

    private fun openEzonUri(context: Context, url: String) {
        val uri: Uri = Uri.parse(url)
        val queryParameterNames = uri.queryParameterNames
        val paramKeys = mutableListOf<String>()
        queryParameterNames.forEach { key ->
            if (!TextUtils.isEmpty(uri.getQueryParameter(key))) {
                paramKeys.add(key)
            }
        }
        val pairList = paramKeys.map { key ->
            Pair(key, uri.getQueryParameter(key) ?: "")
        }
        EZLog.d("uri.host :${uri.host}  , params : $pairList")
        try {
            uri.host?.let {
                val pageStruct = hostRoutes[it]
                dispatchPage(context, pageStruct, pairList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registering an existing key again replaces the earlier struct, and registerHost behaves the
     * same way.
     */
    fun registerPage(key: String, pageStruct: PageStruct) {
        pageKeyRoutes[key] = pageStruct
    }

    fun registerHost(key: String, pageStruct: PageStruct) {
        hostRoutes[key] = pageStruct
    }

    /**
     * The caller supplies parallel type and value lists, which invokeShowMethod trims together
     * from the end. An unknown key or a missing show method shows the toast.
     */
    fun openPage(pageKey: String, clazzList: List<Class<out Any>>, data: List<Any>) {
        pageKeyRoutes[pageKey]?.let {
            if (invokeShowMethod(it.clazz, clazzList, data)) {
                return
            }
        }
        ToastUtils.show(R.string.com_gen_text375)
    }

    fun openUrl(context: Context, url: String?) {
        startUrl(context, url)
    }

    fun openUrlWithTitle(context: Context, url: String?, title: String?, description: String?) {
        startUrl(context, url, title, description)
    }

    fun startUrl(
        context: Context,
        url: String?,
        title: String? = "",
        description: String? = "",
        fromPush: Boolean = false
    ) {
        if (url == null) {
            return
        }
        EZLog.d("startUrl :$url")
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (fromPush) {
                WebActivity.startInNewTask(context, url, title, description)
            } else {
                WebActivity.start(context, url, title, description)
            }
        } else if (url.startsWith("ezon://")) {
            openEzonUri(context, url)
        } else {
            ToastUtils.show(R.string.com_gen_text375)
        }
    }
}
