/*
 * Shows a screenshot file in a zoomable image view and lets the user pick one share or save
 * target. The caller sets the file path and a ShareListener, then calls show. initView reads the
 * path once and loads the file through Glide with both caches off, so each load reads the file
 * from disk again. A tapped button reports at most one target string to the listener, then drops
 * the listener and dismisses the dialog.
 */
package com.zalvelio.sport.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import cn.sharesdk.douyin.Douyin
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.sport.R
import com.imagezoom.ImageViewTouch
import com.cyrorio.lib.base.dialog.BaseDialog
import java.io.File

class ScreenShotDialog(context: Context) : BaseDialog(context) {

    private var bitmap: Bitmap? = null

    /**
     * Read only in initView, so it must be set before the view is built to change the shown image.
     */
    private var imagePath: String? = null
    private var shareListener: ShareListener? = null


    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_img, null)
    }

    override fun initView(view: View) {
        // Every id bound here is routed to onClick. The close button has no case there, so it only
        // dismisses without calling the listener.
        bindClick(view, R.id.iv_close)
        bindClick(view, com.zalvelio.sport.common.R.id.iv_save)
        bindClick(view, R.id.tv_post)
        bindClick(view, R.id.tv_wechat)
        bindClick(view, R.id.tv_friend)
        bindClick(view, R.id.tv_weibo)
        bindClick(view, R.id.tv_qq)
        bindClick(view, R.id.tv_douyin)
        val imageViewTouch = view.findViewById<View>(R.id.image) as ImageViewTouch

        imagePath?.let {
            val activity = dialogContext as? Activity
            if (activity != null && !activity.isFinishing()) {
                // The result is not used; the image is loaded either way.
                activity.isDestroyed()
            }
            try {
                // Memory and disk caches are skipped, so the file is decoded again on each load.
                // The request is sized to the image view's measured width and height.
                Glide.with(dialogContext)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(File(it))
                    .apply(RequestOptions()
                        .placeholder(R.color.white_half)
                        .priority(Priority.NORMAL)
                        .dontAnimate()
                        .override(imageViewTouch.measuredWidth, imageViewTouch.measuredHeight))
                    .into(imageViewTouch)
            } catch (e: Exception) {
                // A failed load is only logged, and the dialog stays open.
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.zalvelio.sport.common.R.id.iv_save -> shareListener?.onShare("save")
            R.id.tv_post -> shareListener?.onShare("post")
            R.id.tv_wechat -> shareListener?.onShare(Wechat.NAME)
            R.id.tv_friend -> shareListener?.onShare(WechatMoments.NAME)
            R.id.tv_weibo -> shareListener?.onShare(SinaWeibo.NAME)
            R.id.tv_qq -> shareListener?.onShare(QQ.NAME)
            R.id.tv_douyin -> shareListener?.onShare(Douyin.NAME)
        }
        // The listener is cleared before dismissing, so one dialog reports at most one choice even
        // if a second click arrives.
        shareListener = null
        dismiss()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bitmap?.recycle()
        // Nulling after recycle keeps a second detach from recycling the same bitmap again.
        bitmap = null
    }

    fun setImagePath(path: String) {
        this.imagePath = path
    }

    fun setShareListener(listener: ShareListener) {
        shareListener = listener
    }

    override fun show() {
        super.show()
        // afterShow runs only after the base show has completed.
        afterShow()
    }

    /**
     * platName is "save", "post", or the NAME constant of the chosen ShareSDK platform.
     */
    interface ShareListener {
        fun onShare(platName: String)
    }


}
