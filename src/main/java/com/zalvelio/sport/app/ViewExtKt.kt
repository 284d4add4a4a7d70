/*
 * Holds small View and ViewGroup helpers for theme colours, tag lookup and visibility checks. It
 * also has a family of coroutine launchers that all start their block in GlobalScope through
 * launchGlobal, and a helper that runs a block on the main dispatcher. Jobs started this way are
 * tied to no screen lifecycle, so callers must cancel the returned Job themselves if needed.
 */
@file:JvmName("ViewExtKt")

package com.zalvelio.sport.app

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun View.getThemeColor(colorAttrId: Int): Int {
    return ResourceUtil.getColorFromAttr(context, colorAttrId)
}

fun View.getThemeColorResId(colorAttrId: Int): Int {
    return ResourceUtil.getColorResIdFromAttr(context, colorAttrId)
}

/**
 * Only direct children are checked, and each tag is compared by its toString(), so a non-String
 * tag matches its text form.
 */
fun ViewGroup.hasChildWithTag(tag: String): Boolean {
    for (i in 0 until childCount) {
        if (getChildAt(i).tag != null && tag == getChildAt(i).tag.toString()) {
            return true
        }
    }
    return false
}

/**
 * Returns the first direct child whose tag text matches, or null when none does.
 */
fun ViewGroup.findChildByTag(tag: String): View? {
    for (i in 0 until childCount) {
        if (getChildAt(i).tag != null && tag == getChildAt(i).tag.toString()) {
            return getChildAt(i)
        }
    }
    return null
}

fun View.isCovered(): Boolean {
    val rect = Rect()
    val visable = this.getGlobalVisibleRect(rect)
    logWithClassName("isCover rect :$rect")
    // Covered means not visible at all, or clipped in either direction: a view measured 100 by 50
    // whose visible rect is 100 by 30 returns true.
    return if (!visable || rect.width() < this.measuredWidth || rect.height() < this.measuredHeight) {
        true
    } else {
        !visable
    }
}

/**
 * The job lives in GlobalScope until it finishes or is cancelled; context and start are passed on
 * unchanged.
 */
fun launchGlobal(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job {
    return GlobalScope.launch (
        context = context,
        start = start,
        block = block
    )
}

/**
 * Other names that the callers use for launchGlobal.
 */
fun launchCoroutine(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
    launchGlobal(context, start, block)

fun launchInScope(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
    launchGlobal(context, start, block)

fun launchJob(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
    launchGlobal(context, start, block)

/**
 * With the default empty context this runs the block on GlobalScope's default dispatcher, like the
 * other launchers; pass Dispatchers.Main to run it on the main thread.
 */
fun launchMain(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
    launchGlobal(context, start, block)

fun launchOnMain(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
    launchGlobal(context, start, block)

fun launchTask(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
    launchGlobal(context, start, block)

fun runTask(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
    launchGlobal(context, start, block)

/**
 * Suspends the caller until the block finishes on the main dispatcher, then returns the block's
 * result.
 */
suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T {
    return  withContext(Dispatchers.Main) {
        block()
    }
}

/**
 * The log tag is the fully qualified name of the receiver's runtime class.
 */
fun Any.logWithClassName(msg: String) {
    EZLog.d(this::class.java.name, msg)
}
