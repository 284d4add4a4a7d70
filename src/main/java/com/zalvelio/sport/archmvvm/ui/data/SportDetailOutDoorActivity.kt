/*
 * Shows one outdoor sport record as swipeable pages in a horizontal ViewPager2, with a row of text
 * tabs and a row of icon tabs whose underline slides to the selected page. The base activity
 * supplies the data and lifecycle hooks: initContent wires the pager, then loadOfflineData (2
 * tabs) or loadOnlineData (4 tabs) sets pageSize, sizes the underlines and shows page 0. A page
 * change flows from ScrollCallback to showPage, whose ObjectAnimators call the @Keep setters,
 * which post messages to mLineAnimHandler, which moves the underline views. For a screenshot, the
 * first three fragments' bitmaps are captured one after another, then stitched with the title and
 * a QR code in a background coroutine, saved to a cache file and shown in ScreenShotDialog.
 */
package com.zalvelio.sport.archmvvm.ui.data

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import butterknife.OnClick

import analytics.Analytics

import com.zalvelio.sport.R
import com.zalvelio.sport.app.ShareUrls
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostEditActivity
import com.zalvelio.sport.dialog.ScreenShotDialog
import com.zalvelio.sport.utils.MediaScanUtils
import com.zalvelio.sport.view.NestParent
import com.google.zxing.client.android.utils.EncodingHandler
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil

import app.callbacks.ScreenshotCallback

import toast.ToastUtils

import share.ThirdPlatManager

import kotlinx.android.synthetic.main.activity_sport_detail.*

import java.io.File

import kotlin.math.max

class SportDetailOutDoorActivity : SportDetailBaseActivity(), NestParent.OnScrollingListener {

    private lateinit var adapter: SportDetailFragmentAdapter
    private var textIndicatorLineAnimator: ObjectAnimator? = null
    private var iconIndicatorLineAnimator: ObjectAnimator? = null
    /**
     * Number of visible tabs; indicator widths and slide offsets are screen or row width divided
     * by it. It is 2 offline and 4 online.
     */
    private var pageSize = 2
    /**
     * Stays 0 until the global layout listener measures the icon row, so icon underline offsets
     * computed before that are all 0.
     */
    private var parentIconIndicatorWidth = 0

    private var textGray: Int = 0
    private var textWhite: Int = 0
    /**
     * Start position of the next underline slide; showPage updates it only after both animators
     * have been built.
     */
    private var lastPosition: Int = 0
    /**
     * Created lazily in showPage on the main looper and released in onDestroy; while it is null
     * the animator setters post nothing.
     */
    private var mLineAnimHandler: Handler? = null

    private val scrollCallback = ScrollCallback()
    /**
     * Filled in page order by performScreenShot; each bitmap is recycled after stitching and the
     * list is cleared afterwards.
     */
    private val screenShotList = ArrayList<Bitmap>()
    /**
     * True from the start of a capture until the dialog is shown; it blocks repeated captures and
     * consumes key events.
     */
    private var isShowScreenShoting = false
    /**
     * Index of the next fragment to capture; the chain stops at 3.
     */
    private var screenShotIndex = 0


    override fun activityResId(): Int {
        EZLog.d("xyz sport SportDetailOutDoorActivity")
        return R.layout.activity_sport_detail
    }

    override fun initContent() {
        // The header's nested scrolling height is dp50 + dp2, and parent_content is the view it
        // scrolls with.
        coverHeaderLayout.setNestedView(
            resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(R.dimen.dp2),
            parent_content)
        coverHeaderLayout.setOnScrollingListener(this)
        adapter = SportDetailFragmentAdapter(this, mSportMovementEntity)
        // 设置为水平方向
        parent_content.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // 设置ViewPager最大缓存的页面个数
        parent_content.offscreenPageLimit = 4
        parent_content.registerOnPageChangeCallback(scrollCallback)

        // Colors are resolved once here, and clearSelectState and selectItem reuse them for every
        // tab change.
        textGray = getColorFromAttr(R.attr.ezon_text_gray)
        textWhite = getColorFromAttr(R.attr.ezon_title_text_color)
    }


    override fun loadOfflineData() {
        changeIndicator(false)
        // pageSize must be set before measureIndicatorLength, which divides by it.
        pageSize = 2
        measureIndicatorLength()
        displayData()
    }

    override fun loadOnlineData() {
        // The adapter is told there is movement data before displayData attaches or refreshes it,
        // so the extra pages exist.
        adapter.setHasMovementData(true)
        changeIndicator(true)
        pageSize = 4
        measureIndicatorLength()
        displayData()
        // Every emission of the share-ready signal triggers readySharePick while this activity is
        // at least started.
        viewModel.shareReadyLiveData().observe(this, androidx.lifecycle.Observer {
            readySharePick()
        })
    }

    private fun changeIndicator(hasMoveMentData: Boolean) {
        parent_text_indicator.visibility = View.VISIBLE
        // Only the circle and checkin tabs are toggled; the radar and analyze tabs keep whatever
        // visibility the layout gives them.
        if (hasMoveMentData) {
            circle_icon_indicator.visibility = View.VISIBLE
            checkin_icon_indicator.visibility = View.VISIBLE
            circle_text_indicator.visibility = View.VISIBLE
            checkin_text_indicator.visibility = View.VISIBLE
        } else {
            circle_icon_indicator.visibility = View.GONE
            checkin_icon_indicator.visibility = View.GONE
            circle_text_indicator.visibility = View.GONE
            checkin_text_indicator.visibility = View.GONE
        }
    }

    private fun clearSelectState() {
        // Resets all four tabs to their unselected icon and gray text, so selectItem only has to
        // highlight one.
        radar_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.ic_detail_map_night))
        circle_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.ic_circle_night))
        checkin_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.ic_checkin_night))
        analyze_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.ic_detail_night))
        radar_text_indicator.setTextColor(textGray)
        circle_text_indicator.setTextColor(textGray)
        checkin_text_indicator.setTextColor(textGray)
        analyze_text_indicator.setTextColor(textGray)
    }


    override fun displayData() {
        // The first call attaches the adapter; later calls, such as offline then online loading,
        // only notify it of the change.
        if (parent_content.adapter == null) {
            parent_content.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
        // showPage(0) updates the indicators directly, and showRadar then moves the pager itself
        // to item 0.
        showPage(0)
        showRadar()
    }

    private fun measureIndicatorLength() {
        radar_text_indicator_line.visibility = View.VISIBLE
        // The text underline is one tab wide, e.g. a 1080 px screen with pageSize 4 gives 270 px.
        radar_text_indicator_line.layoutParams =
            FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(this) / pageSize, LinearLayout.LayoutParams.MATCH_PARENT)
        parent_icon_indicator.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    parentIconIndicatorWidth = parent_icon_indicator.measuredWidth
                    icon_indicator_line.layoutParams = LinearLayout.LayoutParams(
                        parentIconIndicatorWidth / pageSize, icon_indicator_line.measuredHeight)
                    parent_icon_indicator.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
    }

    override fun finish() {
        super.finish()
        // Replaces the default exit transition with a fade-out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While a screenshot is being built, every key, including back, is consumed.
        if (isShowScreenShoting) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the callback, stops both animators and drops queued handler messages, so no
        // underline move is applied after destruction.
        parent_content.unregisterOnPageChangeCallback(scrollCallback)
        textIndicatorLineAnimator?.cancel()
        textIndicatorLineAnimator = null
        iconIndicatorLineAnimator?.cancel()
        iconIndicatorLineAnimator = null
        mLineAnimHandler?.removeCallbacksAndMessages(null)
        mLineAnimHandler = null
    }

    @Keep
    fun setObjectAnimatorTextLineMove(position: Int) {
        mLineAnimHandler?.obtainMessage(0, position, position)?.sendToTarget()
    }

    /**
     * Same as the text setter, but posts what 1 for the icon underline.
     */
    @Keep
    fun setObjectAnimatorIconLineMove(position: Int) {
        mLineAnimHandler?.obtainMessage(1, position, position)?.sendToTarget()
    }

    private inner class ScrollCallback : ViewPager2.OnPageChangeCallback() {
        /**
         * Called for swipes and for programmatic currentItem changes. It updates the tabs, tells
         * the fragment that the adapter's createFragment returns for this position to show itself,
         * then runs the base class's checkNeedLoad.
         */
        override fun onPageSelected(position: Int) {
            showPage(position)
            adapter.createFragment(position).showPage()
            checkNeedLoad()
        }
    }

    private fun showPage(position: Int) {
        if (mLineAnimHandler == null) {
            // Handler messages carry the animator values to the views: what 1 sets the icon
            // underline's x, and what 0 sets the text underline's x.
            mLineAnimHandler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        1 -> {
                            icon_indicator_line.x = msg.arg1.toFloat()
                        }
                        0 -> {
                            radar_text_indicator_line.x = msg.arg1.toFloat()
                        }
                    }

                }
            }
        }
        // Both animations start from lastPosition, so lastPosition must be updated only after they
        // are built.
        performIconLineAnimation(position)
        performTextLineAnimation(position)
        lastPosition = position
        clearSelectState()
        selectItem(position)
    }

    private fun performIconLineAnimation(position: Int) {
        iconIndicatorLineAnimator?.cancel()
        // Slides from the old tab to the new one. For example, a 800 px icon row, pageSize 4 and a
        // move from page 1 to 3 animate x from 200 to 600 over 300 ms.
        iconIndicatorLineAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorIconLineMove",
            lastPosition * parentIconIndicatorWidth / pageSize, position * parentIconIndicatorWidth / pageSize)
        iconIndicatorLineAnimator?.duration = 300
        iconIndicatorLineAnimator?.interpolator = AccelerateInterpolator(1.25f)
        iconIndicatorLineAnimator?.start()
    }

    private fun performTextLineAnimation(position: Int) {
        // Cancels the previous slide only if it is still running, then starts a new one. For
        // example, a 1080 px screen with pageSize 2 and a move from page 0 to 1 animate x from 0
        // to 540.
        textIndicatorLineAnimator?.takeIf { it.isRunning }?.cancel()
        textIndicatorLineAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorTextLineMove",
            lastPosition * DeviceUtils.getScreenWidth(this) / pageSize, position * DeviceUtils.getScreenWidth(this) / pageSize)
        textIndicatorLineAnimator?.duration = 300
        textIndicatorLineAnimator?.interpolator = AccelerateInterpolator(1.25f)
        textIndicatorLineAnimator?.start()
    }

    private fun selectItem(position: Int) {
        // Positions outside 0..3 leave every tab unselected.
        when (position) {
            0 -> {
                radar_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.icon_radar_click_status))
                radar_text_indicator.setTextColor(textWhite)
            }
            1 -> {
                circle_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.icon_circle_click_status))
                circle_text_indicator.setTextColor(textWhite)
            }
            2 -> {
                checkin_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.icon_checkin_click_status))
                checkin_text_indicator.setTextColor(textWhite)
            }
            3 -> {
                analyze_icon_indicator.setImageResource(getColorResIdFromAttr(R.attr.icon_analyze_click_status))
                analyze_text_indicator.setTextColor(textWhite)
            }
        }
    }

    @OnClick(R.id.radar_icon_indicator, R.id.circle_icon_indicator,
        R.id.checkin_icon_indicator, R.id.analyze_icon_indicator,
        R.id.radar_text_indicator, R.id.circle_text_indicator,
        R.id.checkin_text_indicator, R.id.analyze_text_indicator)
    /**
     * Bound through ButterKnife. The icon and the text of a tab lead to the same page, and the
     * pager callback then updates the indicators.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.radar_icon_indicator, R.id.radar_text_indicator -> {
                showRadar()
            }
            R.id.circle_icon_indicator, R.id.circle_text_indicator -> {
                showCircle()
            }
            R.id.checkin_icon_indicator, R.id.checkin_text_indicator -> {
                showCheckin()
            }
            R.id.analyze_icon_indicator, R.id.analyze_text_indicator -> {
                showAnalyze()
            }
        }
    }

    private fun showRadar() {
        parent_content.currentItem = 0
    }

    private fun showCircle() {
        parent_content.currentItem = 1
    }

    private fun showCheckin() {
        parent_content.currentItem = 2
    }

    private fun showAnalyze() {
        parent_content.currentItem = 3
    }

    override fun onScrolling(alpha: Float) {
        // Doubles the header scroll alpha so the two rows crossfade in halves. At 0.25 the text
        // tabs and title are at 0.5 and the icon row at 0; at 0.75 the text tabs are at 0 and the
        // icon row at 0.5.
        val a = 2 * alpha
        parent_indicator.alpha = max(0f, 1 - a)
        tv_title.alpha = max(0f, 1 - a)
        parent_icon_indicator.alpha = max(0f, a - 1)
    }

    override fun shareToMaraPostSquare() {
        showLoading()
        // Shares page 0 only. The bitmap is written to a cache file named after the record's
        // metaId on a background coroutine and recycled, and the post editor opens on the main
        // thread; a null mSportMovementEntity throws here.
        adapter.createFragment(0).getShareBitmap(object : ScreenshotCallback {
            override fun onScrennShotEnd(bmp: Bitmap) {
                launchGlobal {
                    val path2 =
                        ConstantValue.DIR_BITMAP_CACHES + File.separator + mSportMovementEntity!!.metaId + "_data_v1.jpg"
                    BitmapUtils.saveImage(bmp, path2)
                    bmp.recycle()
                    withMainContext {
                        hideLoadingForce()
                        MaraPostEditActivity.show(
                            this@SportDetailOutDoorActivity,
                            0,
                            arrayListOf(path2),
                            false
                        )
                    }
                }
            }
        })
    }

    override fun startScreenShot() {
        // Runs only when both the entity and the movement data are loaded. If an image for this
        // record and map setting already exists, it is shown without capturing again.
        if (mSportMovementEntity != null && mMovementData != null) {
            if (isShowScreenShoting) return
            isShowScreenShoting = true
            Analytics.onScreenShot()
            if (FileUtil.existPathFile(getScreenShotPath())) {
                runOnUiThread { showScreenShot() }
            } else {
                showLoading()
                screenShotIndex = 0
                performScreenShot()
            }
        }
    }

    private fun performScreenShot() {
        // Each fragment's callback adds its bitmap, increments the index and calls this method
        // again, so fragments 0, 1 and 2 are captured strictly in sequence before stitching
        // starts.
        if (screenShotIndex < 3) {
            adapter.createFragment(screenShotIndex).getShareBitmap(object : ScreenshotCallback {
                override fun onScrennShotEnd(bmp: Bitmap) {
                    screenShotIndex++
                    screenShotList.add(bmp)
                    performScreenShot()
                }
            })
        } else {
            launchGlobal {
                //添加图片
                var resultWidth = 0
                var resultHeight = 0
                screenShotList.forEach { bitmap ->
                    resultHeight += bitmap.height
                    // The canvas takes the width of the last bitmap and the sum of all bitmap
                    // heights.
                    resultWidth = bitmap.width
                }
                EZLog.d("screenBitmap width :$resultWidth  ,height  :$resultHeight")
                val titleBitmap = BitmapUtils.cacheViewBitmap(tv_title)
                val left10 = resources.getDimensionPixelSize(R.dimen.dp10)
                val left15 = resources.getDimensionPixelSize(R.dimen.dp15)
                val dp1 = resources.getDimensionPixelSize(R.dimen.dp1)
                // Adds room for the title, the padding and the QR block, whose side is 8 × dp15.
                // For example, dp10 = 30 px, dp15 = 45 px and a 100 px title add 60 + 100 + 30 +
                // 360 + 90 + 30 = 670 px.
                resultHeight += left10 * 2 + titleBitmap.height + left10 + left15 * 8 + left15 * 2 + left10
                val resultBitmap =
                    Bitmap.createBitmap(resultWidth,
                        resultHeight,
                        Bitmap.Config.ARGB_8888)
                val canvas = Canvas(resultBitmap)
                canvas.drawColor(getColorFromAttr(R.attr.ezon_sport_bg_color))
                //画标题
                canvas.drawBitmap(
                    titleBitmap,
                    (resultWidth - titleBitmap.width) / 2f,
                    0f,
                    null
                )
                // The title is drawn centred at the top, so the page images start below it.
                tv_title.destroyDrawingCache()
                //画头部分享图片
                var curY = titleBitmap.height.toFloat()
                val paint = Paint()
                paint.style = Paint.Style.FILL
                paint.color = getColorFromAttr(R.attr.ezon_bg_system_gray)
                // Pages are stacked with a gray separator: dp10 tall between pages and dp1 after
                // the last one. Each page bitmap is recycled right after it is drawn.
                screenShotList.forEachIndexed { index, bitmap ->
                    canvas.drawBitmap(bitmap, 0f, curY, null)
                    curY += bitmap.height
                    //分割线
                    canvas.drawRect(
                        0f,
                        curY,
                        bitmap.width.toFloat(),
                        curY + if (index == screenShotList.size - 1) dp1 else left10,
                        paint
                    )
                    curY += if (index == screenShotList.size - 1) dp1 else left10
                    bitmap.recycle()
                }
                //QRBitmap
                val codeSize = left15 * 8
                val qrbitmap = EncodingHandler.createQRCode(ShareUrls.getGroupUrl(), codeSize, EncodingHandler.BLACK)
                // Skips dp10 + dp15 below the last page. The white rounded rectangle extends dp10
                // beyond the QR code on every side, with dp15 corners.
                curY += left10 + left15
                val rect =
                    RectF(resultWidth / 2f - codeSize / 2f - left10, curY - left10, resultWidth / 2f + codeSize / 2f + left10, curY + codeSize + left10)
                val radius = left15.toFloat()
                val paint2 = Paint()
                paint2.style = Paint.Style.FILL
                paint2.isAntiAlias = true
                paint2.color = ContextCompat.getColor(this@SportDetailOutDoorActivity, R.color.white)
                canvas.drawRoundRect(rect, radius, radius, paint2)
                canvas.drawBitmap(
                    qrbitmap,
                    resultWidth / 2f - codeSize / 2f,
                    curY,
                    null
                )
                qrbitmap.recycle()
                // Emptied so the next capture starts with no leftover bitmaps.
                screenShotList.clear()
                //save
                BitmapUtils.saveImage(resultBitmap, getScreenShotPath(), 90)
                // The dialog is shown on the main thread after the file is written, since it reads
                // the saved path.
                withMainContext {
                    showScreenShot()
                    hideLoadingForce()
                }
            }
        }
    }

    /**
     * Routes the dialog's share choice: "post" opens the post editor, "save" copies to the camera
     * folder, and any other name goes to ThirdPlatManager as a platform. The flag is cleared once
     * show() returns, so keys work again while the dialog is open.
     */
    fun showScreenShot() {
        ScreenShotDialog(this).apply {
            setImagePath(getScreenShotPath())
            setShareListener(object : ScreenShotDialog.ShareListener {
                override fun onShare(platName: String) {
                    if (platName == "post") {
                        MaraPostEditActivity.show(
                            this@SportDetailOutDoorActivity,
                            0,
                            arrayListOf(getScreenShotPath()),
                            false
                        )
                    } else if (platName == "save") {
                        copyScreenShotToCameraDir()
                    } else {
                        ThirdPlatManager.getInstance().setCallbackType(0)
                            .shareImageFile(platName, getScreenShotPath(),
                                LibApplication.getResString(R.string.app_name_ezon),
                                LibApplication.getResString(R.string.app_name_ezon), "http://www.sportbrand.example",
                                this@SportDetailOutDoorActivity)
                    }

                }
            })
            show()
        }
        isShowScreenShoting = false
    }

    //拷贝文件至DCIM目录
    private fun copyScreenShotToCameraDir() {
        // The copy is named after the current time in milliseconds, so repeated saves do not
        // overwrite each other. A media scan follows the copy, and the toast shows the destination
        // path.
        showLoading()
        launchGlobal {
            val destFilePath =
                ConstantValue.DIR_DCIM_CAMERA + System.currentTimeMillis() + ".jpg"
            FileUtil.copyFile(getScreenShotPath(), destFilePath)
            withMainContext {
                hideLoadingForce()
                MediaScanUtils(this@SportDetailOutDoorActivity).scanFile(destFilePath)
                ToastUtils.showToast(
                    getString(R.string.pic_has_save, destFilePath))
            }
        }
    }

    /**
     * The cached image is keyed by metaId and by whether the radar map is hidden ("h1") or shown
     * ("h2"), so an image is reused only for the same record and map setting. A null entity
     * throws.
     */
    private fun getScreenShotPath()
        = ConstantValue.DIR_BITMAP_CACHES + File.separator + mSportMovementEntity!!.metaId + "_${if (RadarDetailFragment.isHideMap()) "h1" else "h2"}_v3.jpeg"

}
