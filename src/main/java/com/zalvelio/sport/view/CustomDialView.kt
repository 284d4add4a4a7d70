/*
 * Builds a dial preview from one inflated layout by toggling a background image, a time preview
 * image and four optional widgets. setDialShowType picks which layers show, and setWidgetShowType
 * decides whether the side widgets may appear. The set*Widget methods store a color, and 0 hides
 * that widget. Each setter records its state, and setDialShowType re-derives every widget's
 * visibility from the stored values, so the setters can be called in any order. Child lookups go
 * through findView, which caches views by id.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.sport.archmvvm.utils.DialResourceParser
import com.zalvelio.sport.common.R
import java.io.File

class CustomDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {}

    /**
     * The inflated root is added with explicit match-parent params, which replace whatever size
     * its layout file declares.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_dial_custom, this, false).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * Last values passed to the setters; updateWidgets rereads the colors whenever the dial type
     * is reapplied, and a color of 0 means that widget is absent.
     */
    private var widgetShowType = 0
    private var dialShowType = 0
    private var leftColor = 0
    private var rightColor = 0
    private var bottomColor = 0
    private var topColor = 0

    /**
     * Reapplies the current dial type so the new widget type takes effect on widgets already
     * shown.
     */
    fun setWidgetShowType(widgetShowType: Int) {
        this.widgetShowType = widgetShowType

        setDialShowType(dialShowType)
    }

    /**
     * Color 0 hides the bottom widget and loads nothing. Otherwise the widget is shown only for
     * dial types 2 and 3, whatever the widgetShowType. Its image is loaded either way, so a later
     * setDialShowType(2) reveals it ready.
     */
    fun setBottomWidget(filePath: String, color: Int) {
        this.bottomColor = color
        if (color == 0) {
            findView<LinearLayout>(R.id.parentWidgetBottom)!!.visibility = View.INVISIBLE
        } else {
            if (dialShowType == 2 || dialShowType == 3) {
                findView<LinearLayout>(R.id.parentWidgetBottom)!!.visibility = View.VISIBLE
            } else {
                findView<LinearLayout>(R.id.parentWidgetBottom)!!.visibility = View.INVISIBLE
            }
            val imageView: ImageView = findView(R.id.ivWidgetBottom)!!
            val textView: TextView = findView(R.id.tvWidgetBottom)!!
            loadWidget(imageView, textView, filePath, color)
        }
    }

    /**
     * Same as the bottom widget, except that widgetShowType 1 also keeps this widget hidden. For
     * example, dial type 3 with widget type 1 loads the image but leaves it INVISIBLE.
     */
    fun setLeftWidget(filePath: String, color: Int) {
        this.leftColor = color
        if (color == 0) {
            findView<LinearLayout>(R.id.parentWidgetLeft)!!.visibility = View.INVISIBLE
        } else {
            if ((dialShowType == 2 || dialShowType == 3) && widgetShowType != 1) {
                findView<LinearLayout>(R.id.parentWidgetLeft)!!.visibility = View.VISIBLE
            } else {
                findView<LinearLayout>(R.id.parentWidgetLeft)!!.visibility = View.INVISIBLE
            }
            val imageView: ImageView = findView(R.id.ivWidgetLeft)!!
            val textView: TextView = findView(R.id.tvWidgetLeft)!!
            loadWidget(imageView, textView, filePath, color)
        }
    }

    /**
     * Mirrors setLeftWidget for the right side.
     */
    fun setRightWidget(filePath: String, color: Int) {
        this.rightColor = color
        if (color == 0) {
            findView<LinearLayout>(R.id.parentWidgetRight)!!.visibility = View.INVISIBLE
        } else {
            if ((dialShowType == 2 || dialShowType == 3) && widgetShowType != 1) {
                findView<LinearLayout>(R.id.parentWidgetRight)!!.visibility = View.VISIBLE
            } else {
                findView<LinearLayout>(R.id.parentWidgetRight)!!.visibility = View.INVISIBLE
            }
            val imageView: ImageView = findView(R.id.ivWidgetRight)!!
            val textView: TextView = findView(R.id.tvWidgetRight)!!
            loadWidget(imageView, textView, filePath, color)
        }
    }

    /**
     * Like setBottomWidget, the top widget ignores widgetShowType.
     */
    fun setTopWidget(filePath: String, color: Int) {
        this.topColor = color
        if (color == 0) {
            findView<LinearLayout>(R.id.parentWidgetTop)!!.visibility = View.INVISIBLE
        } else {
            if (dialShowType == 2 || dialShowType == 3) {
                findView<LinearLayout>(R.id.parentWidgetTop)!!.visibility = View.VISIBLE
            } else {
                findView<LinearLayout>(R.id.parentWidgetTop)!!.visibility = View.INVISIBLE
            }
            val imageView: ImageView = findView(R.id.ivWidgetTop)!!
            val textView: TextView = findView(R.id.tvWidgetTop)!!
            loadWidget(imageView, textView, filePath, color)
        }
    }

    /**
     * Hides every layer first, then shows by type: 0 the background only, 1 the time preview only,
     * 2 the widgets only, 3 the background, time preview and widgets. Any other value leaves
     * everything INVISIBLE.
     */
    fun setDialShowType(dialShowType: Int) {
        this.dialShowType = dialShowType
        hideAll()
        when (dialShowType) {
            0 -> {
                findView<ImageView>(R.id.ivBg)!!.visibility = View.VISIBLE
            }
            1 -> {
                findView<ImageView>(R.id.ivPoint)!!.visibility = View.VISIBLE
            }
            2 -> {
                updateWidgets()
            }
            3 -> {
                showDialBase()
            }
            else -> {

            }
        }
    }

    /**
     * A path starting with http goes to Glide as a URL string, and anything else as a local File.
     * The request is sized to the image view's measured width and height at the time of the call.
     */
    fun setDialBackground(filePath: String) {
        val imageView: ImageView = findView(R.id.ivBg)!!
        Glide.with(imageView)
            .asBitmap()
            .load(if (filePath.startsWith("http")) filePath else File(filePath))
            .apply(
                RequestOptions()
                    .priority(Priority.NORMAL)
                    .centerCrop()
                    .override(imageView.measuredWidth, imageView.measuredHeight)
            )
            .into(imageView)
    }

    /**
     * Unlike setDialBackground, this always treats the path as a local file.
     */
    fun setTimePreview(filePath: String) {
        val imageView: ImageView = findView(R.id.ivPoint)!!
        Glide.with(imageView)
            .asBitmap()
            .load(File(filePath))
            .apply(
                RequestOptions()
                    .priority(Priority.NORMAL)
                    .centerCrop()
                    .override(imageView.measuredWidth, imageView.measuredHeight)
            )
            .into(imageView)
    }

    /**
     * Only visibility changes here; loaded images and colors stay, so a later type can show them
     * again without reloading.
     */
    private fun hideAll() {
        findView<ImageView>(R.id.ivBg)!!.visibility = View.INVISIBLE
        findView<ImageView>(R.id.ivPoint)!!.visibility = View.INVISIBLE
        findView<LinearLayout>(R.id.parentWidgetLeft)!!.visibility = View.INVISIBLE
        findView<LinearLayout>(R.id.parentWidgetRight)!!.visibility = View.INVISIBLE
        findView<LinearLayout>(R.id.parentWidgetTop)!!.visibility = View.INVISIBLE
        findView<LinearLayout>(R.id.parentWidgetBottom)!!.visibility = View.INVISIBLE
    }

    private fun showDialBase() {
        findView<ImageView>(R.id.ivBg)!!.visibility = View.VISIBLE
        findView<ImageView>(R.id.ivPoint)!!.visibility = View.VISIBLE

        updateWidgets()
    }

    private fun updateWidgets() {
        // Type 1 shows only the top and bottom widgets; every other type shows all four
        when (widgetShowType != 1) {
            // Each widget still needs a nonzero stored color. With widget type 0, leftColor 0 and
            // a nonzero topColor, the top widget shows and the left one does not.
            true -> {
                findView<LinearLayout>(R.id.parentWidgetLeft)!!.visibility = View.VISIBLE
                findView<LinearLayout>(R.id.parentWidgetRight)!!.visibility = View.VISIBLE
                if (leftColor != 0) {
                    findView<LinearLayout>(R.id.parentWidgetLeft)!!.visibility = View.VISIBLE
                } else {
                    findView<LinearLayout>(R.id.parentWidgetLeft)!!.visibility = View.INVISIBLE
                }
                if (rightColor != 0) {
                    findView<LinearLayout>(R.id.parentWidgetRight)!!.visibility = View.VISIBLE
                } else {
                    findView<LinearLayout>(R.id.parentWidgetRight)!!.visibility =
                        View.INVISIBLE
                }
                if (topColor != 0) {
                    findView<LinearLayout>(R.id.parentWidgetTop)!!.visibility = View.VISIBLE
                } else {
                    findView<LinearLayout>(R.id.parentWidgetTop)!!.visibility = View.INVISIBLE
                }
                if (bottomColor != 0) {
                    findView<LinearLayout>(R.id.parentWidgetBottom)!!.visibility =
                        View.VISIBLE
                } else {
                    findView<LinearLayout>(R.id.parentWidgetBottom)!!.visibility =
                        View.INVISIBLE
                }

            }
            false -> {
                findView<LinearLayout>(R.id.parentWidgetLeft)!!.visibility = View.INVISIBLE
                findView<LinearLayout>(R.id.parentWidgetRight)!!.visibility = View.INVISIBLE

                if (topColor != 0) {
                    findView<LinearLayout>(R.id.parentWidgetTop)!!.visibility = View.VISIBLE
                } else {
                    findView<LinearLayout>(R.id.parentWidgetTop)!!.visibility = View.INVISIBLE
                }
                if (bottomColor != 0) {
                    findView<LinearLayout>(R.id.parentWidgetBottom)!!.visibility =
                        View.VISIBLE
                } else {
                    findView<LinearLayout>(R.id.parentWidgetBottom)!!.visibility =
                        View.INVISIBLE
                }
            }
        }
    }

    /**
     * A path accepted by DialResourceParser.isDateLikeFile gets an R.dimen.dp30 square image with
     * its text hidden. Any other path gets an R.dimen.dp16 square with the text shown in the
     * widget color. Only the text color is set here, not the text itself.
     */
    private fun loadWidget(
        imageView: ImageView,
        textView: TextView,
        previewPictureUrl: String,
        color: Int
    ) {
        if (DialResourceParser.isDateLikeFile(previewPictureUrl)) {
            val dp30 = context.resources.getDimensionPixelSize(R.dimen.dp30)
            // LayoutParams here is LinearLayout.LayoutParams, and assigning new params drops any
            // margins or weight the image had from the layout file.
            imageView.layoutParams = LayoutParams(dp30, dp30)
            textView.visibility = View.GONE
        } else {
            val dp16 = context.resources.getDimensionPixelSize(R.dimen.dp16)
            imageView.layoutParams = LayoutParams(dp16, dp16)
            textView.visibility = View.VISIBLE
            textView.setTextColor(color)
        }


        // Loaded as a local File with no http handling and no size override, so Glide takes the
        // size from the view.
        Glide.with(imageView)
            .asBitmap()
            .load(File(previewPictureUrl))
            .apply(
                RequestOptions()
                    .priority(Priority.NORMAL)
                    .centerCrop()
            )
            .into(imageView)
    }

    /**
     * Returns the cached view for an id, or looks it up and caches it when found. A miss is not
     * cached, so that id is searched again on the next call. The cast is unchecked, so a wrong T
     * fails with ClassCastException where the result is used. The callers' !! throws if the id is
     * not in the layout.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(viewId: Int): T? {
        return if (viewCache.containsKey(viewId)) viewCache[viewId] as T? else {
            val view = this.findViewById<View>(viewId)
            view?.let {
                viewCache[viewId] = it
            }
            view as T?
        }
    }

    /**
     * Filled only by findView and never cleared, so a view that is later replaced in the hierarchy
     * would still be returned from here.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
}
