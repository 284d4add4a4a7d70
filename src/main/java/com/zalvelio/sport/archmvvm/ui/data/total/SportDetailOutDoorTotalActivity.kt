/*
 * Shows the outdoor sport detail screen and turns its three chart fragments into one shareable
 * long image. initPager adds the radar, circle and check-in fragments into their own containers
 * and keeps them in that order in fragments. startScreenShot asks each fragment for a bitmap, one
 * callback after another, and collects the results in screenShotList. A background coroutine then
 * stacks a title, the strips and a QR card onto one canvas, saves it and shows the share UI.
 * isShowScreenShoting stays set from the start of a capture until the share UI opens, and while it
 * is set it blocks a new capture and all key presses.
 */
package com.zalvelio.sport.archmvvm.ui.data.total

import analytics.Analytics
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callbacks.ScreenshotCallback
import com.zalvelio.sport.R
import com.zalvelio.sport.app.ShareUrls
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.ui.data.RadarDetailFragment
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity
import com.zalvelio.sport.archmvvm.ui.mara.MaraPostEditActivity
import com.zalvelio.sport.dialog.ScreenShotDialog
import com.zalvelio.sport.ui.fragment.ShareBaseFragment
import com.zalvelio.sport.utils.MediaScanUtils
import com.zalvelio.sport.utils.ShareHelper
import com.google.zxing.client.android.utils.EncodingHandler
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import share.ThirdPlatManager
import toast.ToastUtils
import java.io.File

/**
 * 运动详情 室外总项
 */
class SportDetailOutDoorTotalActivity : SportDetailBaseActivity() {
    private var mLineAnimHandler: Handler? = null

    /**
     * Set to 2 for offline data and 4 for online data.
     */
    private var pageSize = 2

    private var fragments: ArrayList<ShareBaseFragment> = arrayListOf()
    /**
     * Index of the next fragment to capture in performScreenShot. It is reset to 0 at the start of
     * each capture.
     */
    private var screenShotIndex = 0
    /**
     * Bitmaps collected during one capture pass. Each one is recycled once drawn, and the list is
     * cleared after the merged image is built.
     */
    private val screenShotList: MutableList<Bitmap> = mutableListOf()
    /**
     * True while a capture is running. onKeyDown swallows input while it is set, and
     * showScreenShot clears it.
     */
    private var isShowScreenShoting: Boolean = false

    private var textIndicatorLineAnimator: ObjectAnimator? = null

    private var iconIndicatorLineAnimator: ObjectAnimator? = null

    private var textWhite: Int = 0
    private var lastPosition: Int = 0
    private var textGray: Int = 0

    override fun finish() {
        super.finish()
        // Passing 0 means no enter animation for the screen underneath, while this screen fades
        // out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun activityResId(): Int {
        EZLog.d("dev sport 运动详情页 SportDetailOutDoorTotalActivity")
        return R.layout.activity_sport_detail_out_door_total
    }

    override fun initContent() {
        // Sets up the fragments first, then shows or hides the right-hand action area according to
        // the view model.
        initPager()
        findViewById<LinearLayout>(R.id.parent_right).visibility = if (viewModel.isRightActionHidden()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.parent_right).setOnClickListener {
            viewModel.onRightActionClick()
        }
    }

    /**
     * Order matters: fragments[0] must be the radar page, because shareToMaraPostSquare uses it,
     * and performScreenShot walks indexes 0 to 2 in this order.
     */
    private fun initPager() {
        val radarFragment = RadarPageFragment().apply {
            // Every page receives the same mSportMovementEntity under the same argument key.
            arguments = Bundle().apply { putParcelable("KEY_SPORT_MOVEMENT_ENTITY", mSportMovementEntity) }
        }
        supportFragmentManager.beginTransaction().add(R.id.fl_radar, radarFragment).commit()

        fragments.add(radarFragment)

        val circleFragment = CirclePageFragment().apply {
            arguments = Bundle().apply { putParcelable("KEY_SPORT_MOVEMENT_ENTITY", mSportMovementEntity) }
        }
        supportFragmentManager.beginTransaction().add(R.id.fl_chart, circleFragment).commit()

        fragments.add(circleFragment)

        val checkinFragment = CheckinPageFragment().apply {
            arguments = Bundle().apply { putParcelable("KEY_SPORT_MOVEMENT_ENTITY", mSportMovementEntity) }
        }
        supportFragmentManager.beginTransaction().add(R.id.fl_subsection, checkinFragment).commit()

        fragments.add(checkinFragment)
    }

    override fun displayData() {

    }

    override fun shareToMaraPostSquare() {
        //增加loading ，并且生成图片后，跳转到<MaraPostEditActivity>,加载图片
        showLoading()
        // Only the first fragment's bitmap is posted. It is written to a metaId-based cache file
        // and recycled, and the editor is then opened on the main thread with that file path. This
        // requires mSportMovementEntity to be non-null.
        fragments[0].getShareBitmap(object : ScreenshotCallback {
            override fun onScrennShotEnd(bitmap: Bitmap) {
                launchGlobal {
                    val shotPath =
                        ConstantValue.DIR_BITMAP_CACHES + File.separator + mSportMovementEntity!!.metaId + "_data_v1.jpg"

                    BitmapUtils.saveImage(bitmap, shotPath)

                    bitmap.recycle()
                    withMainContext {
                        hideLoadingForce()
                        MaraPostEditActivity.show(
                            this@SportDetailOutDoorTotalActivity,
                            0L,
                            arrayListOf(shotPath),
                            false
                        )
                    }
                }
            }
        })
    }

    override fun loadOfflineData() {
        pageSize = 2
        displayData()
    }

    override fun loadOnlineData() {
        pageSize = 4
        displayData()
        // readySharePick runs each time the share-ready LiveData emits, for as long as this
        // activity's lifecycle is active.
        viewModel.shareReadyLiveData().observe(this) {
            readySharePick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the indicator animators and drops pending handler messages so nothing runs after
        // the activity is destroyed.
        textIndicatorLineAnimator?.cancel()
        textIndicatorLineAnimator = null
        iconIndicatorLineAnimator?.cancel()
        iconIndicatorLineAnimator = null
        mLineAnimHandler?.removeCallbacksAndMessages(null)
        mLineAnimHandler = null
    }


    override fun startScreenShot() {
        // Returns without setting the flag, so a later call can still start a capture.
        if (null == mSportMovementEntity || null == mMovementData) return
        // Deletes any cached image for this path before capturing.
        if (FileUtil.existPathFile(getScreenShotPath())) {
            File(getScreenShotPath()).delete()
        }
        // Ignores a second request while a capture is still in progress.
        if (isShowScreenShoting) {
            return
        }
        isShowScreenShoting = true
        Analytics.trackScreenShot()
        if (FileUtil.existPathFile(getScreenShotPath())) {
            runOnUiThread {
                EZLog.d("dev screenshot 已截图")
                showScreenShot()
            }
            return
        }
        showLoading()
        screenShotIndex = 0
        EZLog.d("dev screenshot 未截图")

        performScreenShot()
    }

    private fun performScreenShot() {
        EZLog.d("dev screenshot screenShotIndex:" + screenShotIndex + "  ,screenShotList.size:" + screenShotList.size + ",fragments.size:" + fragments.size)
        // The limit of 3 matches the three fragments added in initPager. Each callback advances
        // the index and calls this method again, so the fragments are captured strictly one after
        // another.
        if (screenShotIndex < 3) {
            EZLog.d("dev screenshot screenShotIndex[" + screenShotIndex + "]:" + fragments[screenShotIndex].javaClass.canonicalName)

            fragments[screenShotIndex].getShareBitmap(object : ScreenshotCallback {
                override fun onScrennShotEnd(bitmap: Bitmap) {
                    screenShotIndex++
                    if (bitmap.allocationByteCount != 0) {
                        screenShotList.add(bitmap)
                    }
                    performScreenShot()
                }
            })

        } else {
            launchGlobal {
                var height = 0
                var width = 0
                // The height is the sum of all strips, and the width is taken from the last strip.
                // Example: strips of 800, 600 and 400 px at 1080 px wide give 1080 x 1800.
                screenShotList.forEach {
                    height += it.height
                    width = it.width
                }
                EZLog.d("dev screenshot screenBitmap width :" + width + "  ,height  :" + height)
                val titleBitmap = BitmapUtils.cacheViewBitmap(findViewById<TextView>(R.id.tv_title))

                val widthSpacing = getResources().getDimensionPixelSize(R.dimen.dp10)
                val demarcationSpacing = getResources().getDimensionPixelSize(R.dimen.dp15)
                val demarcationHeight = getResources().getDimensionPixelSize(R.dimen.dp1)


                // Adds up to title + strips + 4×dp10 + 10×dp15. Example at 3x density: with a 120
                // px title and 1800 px of strips, 120 + 1800 + 120 + 450 = 2490 px.
                val bitchHeight = titleBitmap.height + height + widthSpacing * 2 + widthSpacing + demarcationSpacing * 10 + widthSpacing * 1

                var bitmap: Bitmap = Bitmap.createBitmap(
                    width,
                    bitchHeight,
                    Bitmap.Config.ARGB_8888
                )

                var cacheHeight: Float = 0f
                var canvas = Canvas(bitmap)
                canvas.drawColor(getColorFromAttr(R.attr.ezon_sport_bg_color))

                // The title is centred horizontally at the top, and cacheHeight tracks the next
                // free y position.
                canvas.drawBitmap(titleBitmap, (width - titleBitmap.width) / 2.0f, 0f, null)

                cacheHeight += titleBitmap.height
                // Releases the title view's drawing cache once its bitmap has been drawn.
                findViewById<TextView>(R.id.tv_title).destroyDrawingCache()

                var paint = Paint()
                paint.style = Paint.Style.FILL
                paint.color = getColorFromAttr(R.attr.ezon_bg_system_gray)

                screenShotList.forEachIndexed { index, it ->

                    canvas.drawBitmap(it, 0f, cacheHeight, null)
                    cacheHeight += it.height
                    // Draws a gray band under each strip: dp10 tall between strips, and only dp1
                    // under the last one.
                    canvas.drawRect(
                        0F,
                        cacheHeight,
                        it.width.toFloat(),
                        cacheHeight + if (index == screenShotList.size - 1) demarcationHeight else widthSpacing,
                        paint
                    )
                    cacheHeight += if (index == screenShotList.size - 1) demarcationHeight else widthSpacing


                    // Each strip is recycled immediately after drawing, which is why
                    // screenShotList is cleared below.
                    it.recycle()
                }


                // The QR code side is 8×dp15. Example at 3x density: 360 px, encoding the group
                // share URL.
                var qrHeight = demarcationSpacing * 8
                val qrBitmap = EncodingHandler.createQRCode(ShareUrls.getGroupUrl(), qrHeight, EncodingHandler.BLACK)

                // QR code centered below the screenshots on a rounded white card
                val qr_x = width / 2f - qrHeight / 2f
                // With the example numbers, cacheHeight is 120 + 1800 + 30 + 30 + 3 = 1983, so
                // qr_y is 1983 + 75 = 2058. The card bottom is then 2058 + 360 + 30 = 2448, which
                // fits inside 2490.
                val qr_y = cacheHeight + widthSpacing + demarcationSpacing
                // The white card extends dp10 beyond the QR code on every side, and its corner
                // radius is dp15.
                val rectF: RectF = RectF(
                    qr_x - widthSpacing,
                    qr_y - widthSpacing,
                    qr_x + qrHeight + widthSpacing,
                    qr_y + qrHeight + widthSpacing
                )
                val rx = demarcationSpacing
                val pt: Paint = Paint()
                pt.setStyle(Paint.Style.FILL)
                pt.isAntiAlias = true
                pt.setColor(
                    ContextCompat.getColor(
                        this@SportDetailOutDoorTotalActivity,
                        R.color.white
                    )
                )
                canvas.drawRoundRect(rectF, rx.toFloat(), rx.toFloat(), pt)
                canvas.drawBitmap(qrBitmap, qr_x, qr_y, null)

                qrBitmap.recycle()

                screenShotList.clear()

                // Saves the image as JPEG at quality 90, then shows the share UI and hides the
                // loader on the main thread.
                BitmapUtils.saveImage(bitmap, getScreenShotPath(), 90)
                withMainContext {
                    showScreenShot()
                    hideLoadingForce()
                }


            }
        }
    }

    /**显示截屏分享框*/
    private fun showScreenShot() {
        // If the user is logged in or the network is available, the system share helper is used.
        // Otherwise a local dialog offers posting, saving to the gallery, or a third-party
        // platform.
        if (LibApplication.isLoggedIn() || LibApplication.isNetworkAvailable()) {
            EZLog.d("dev share ShotPath：" + getScreenShotPath())
            ShareHelper.shareContent(this, getScreenShotPath(), true)
        } else {
            ScreenShotDialog(this).apply {
                setImagePath(getScreenShotPath())
                setShareListener(object : ScreenShotDialog.ShareListener {
                    override fun onShare(platName: String) {
                        // "post" and "save" are handled here. Any other name is passed through as
                        // a third-party platform name.
                        if (platName == "post") {
                            MaraPostEditActivity.show(
                                this@SportDetailOutDoorTotalActivity,
                                0L,
                                arrayListOf(getScreenShotPath()),
                                false
                            )
                        } else if (platName == "save") {
                            copyScreenShotToCameraDir()
                        } else {
                            ThirdPlatManager.getInstance().setCallbackType(0).shareImageFile(
                                platName,
                                getScreenShotPath(),
                                LibApplication.getResString(R.string.app_name_ezon),
                                LibApplication.getResString(R.string.app_name_ezon),
                                "http://www.sportbrand.example",
                                this@SportDetailOutDoorTotalActivity
                            )
                        }
                    }
                })
                show()
            }
        }
        // The flag is cleared as soon as the share UI opens, so keys work again while the dialog
        // is still showing.
        isShowScreenShoting = false
    }

    private fun getScreenShotPath(): String {
        // The name includes metaId and whether the map is hidden, so each map state gets its own
        // cached image. This throws if mSportMovementEntity is null.
        return ConstantValue.DIR_BITMAP_CACHES + File.separator + mSportMovementEntity!!.metaId + "_" + (if (RadarDetailFragment.isHideMap()) "h1" else "h2") + "_v3.jpeg"
    }

    private fun copyScreenShotToCameraDir() {
        showLoading()
        launchGlobal {
            // The file is named with a timestamp so that repeated saves do not overwrite each
            // other.
            val newFilePath =
                ConstantValue.DIR_DCIM_CAMERA + System.currentTimeMillis() + ".jpg"
            FileUtil.copyFile(getScreenShotPath(), newFilePath)
            withMainContext {
                hideLoadingForce()
                // The media scan makes the copied file visible in the gallery. The toast then
                // shows its path.
                MediaScanUtils(this@SportDetailOutDoorTotalActivity).scanFile(newFilePath)
                ToastUtils.show(getString(R.string.pic_has_save,newFilePath))

            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Swallows every key, including back, while a capture is running, so the screen cannot be
        // left before the share UI appears.
        if (isShowScreenShoting) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
