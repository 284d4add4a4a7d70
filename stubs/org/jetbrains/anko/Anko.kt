// Stand-in for Anko Commons (org.jetbrains.anko, no longer served by any registry): the view, resource, bundle,
// service and async helpers that the project imports, doing the same work with Android's own calls.
@file:JvmName("AnkoHelpers")

package org.jetbrains.anko

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Reading a setter-only property compiles here and then throws UnsupportedOperationException at
 * run time. Anko marks those getters deprecated at error level, so such a read does not compile.
 */
private fun noGetter(name: String): Nothing = throw UnsupportedOperationException("'$name' has no getter")

var View.backgroundResource: Int
    get() = noGetter("backgroundResource")
    set(value) = setBackgroundResource(value)

var View.backgroundColorResource: Int
    get() = noGetter("backgroundColorResource")
    set(value) = setBackgroundColor(ContextCompat.getColor(context, value))

var View.leftPadding: Int
    get() = paddingLeft
    set(value) = setPadding(value, paddingTop, paddingRight, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var ImageView.imageResource: Int
    get() = noGetter("imageResource")
    set(value) = setImageResource(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    get() = noGetter("textColorResource")
    set(value) = setTextColor(ContextCompat.getColor(context, value))

var TextView.textResource: Int
    get() = noGetter("textResource")
    set(value) = setText(value)

var TextView.textSizeDimen: Int
    get() = noGetter("textSizeDimen")
    set(value) = setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(value))

@JvmName("applyTextColorResource")
fun TextView.setTextColorResource(colorId: Int) = setTextColor(ContextCompat.getColor(context, colorId))

@JvmName("applyTextSizeDimen")
fun TextView.setTextSizeDimen(dimenId: Int) = setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(dimenId))

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

val Context.clipboardManager: ClipboardManager
    get() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

/** A Bundle of the pairs; each value goes in by its type. */
fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val bundle = Bundle()
    for ((key, value) in params) {
        // Java arrays are Serializable, so an IntArray or Array<String> goes in through
        // putSerializable here. Anko puts arrays with putIntArray, putStringArray and the like.
        when (value) {
            null -> bundle.putSerializable(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Short -> bundle.putShort(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is String -> bundle.putString(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalArgumentException("Unsupported bundle value for $key: ${value.javaClass.name}")
        }
    }
    return bundle
}

/** The receiver of a doAsync task. */
class AnkoAsyncContext<T>(val weakRef: java.lang.ref.WeakReference<T>)

/**
 * A cached pool starts a new thread whenever none is idle, with no upper bound. Anko runs doAsync
 * tasks on a fixed pool of twice the processor count.
 */
private val asyncExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

/** Runs the task on a background thread; an exception goes to the handler, if one is given. */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(java.lang.ref.WeakReference(this))
    return asyncExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t) ?: throw t
        }
    }
}
