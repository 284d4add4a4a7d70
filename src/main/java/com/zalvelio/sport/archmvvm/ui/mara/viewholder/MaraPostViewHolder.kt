/*
 * Shows a post's pictures in an ImageSwitcher and cycles through them when there is more than one.
 * Each bind cancels the previous slideshow coroutine and pending Glide request, resets the
 * switcher and starts loading again, so a recycled holder does not show the old post's images;
 * detached does the same cancelling. Glide decodes each picture into a FutureTarget sized to the
 * item's width and computed height. The listener posts the bitmap to the main thread, puts it into
 * the switcher's hidden view and flips to it.
 */
package com.zalvelio.sport.archmvvm.ui.mara.viewholder

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchCoroutine
import com.zalvelio.sport.app.withMainContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class MaraPostViewHolder(itemView: View) : BaseMaraPostItemViewHolder(itemView) {

    private val ivImaSwitcher:  ImageSwitcher = itemView.findViewById(R.id.iv_img)
    internal val tvPicIndex: TextView = itemView.findViewById(R.id.tv_pic_index)
    private var job: Job? = null
    private var loadTask: FutureTarget<Bitmap>? = null

    private fun initImageSwitcher(){
        ivImaSwitcher.reset()
        // setFactory adds the switcher's child views, so it runs only on the first bind; later
        // binds reuse those views after reset().
        if (ivImaSwitcher.childCount == 0){
            ivImaSwitcher.setFactory {
                ImageView(itemView.context).apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                }

            }
        }
    }

    private fun load(path: String){
        loadTask = Glide.with(itemView.context).asBitmap()
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    // Returning true marks the failure as handled, so nothing else reacts and the
                    // switcher keeps its current image.
                    return true
                }

                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    resource?.let {
                            itemView.post {
                                (ivImaSwitcher.nextView as? ImageView)?.setImageBitmap(resource)
                                ivImaSwitcher.showNext()
                                // Initialized Animation at first time
                                if (ivImaSwitcher.inAnimation == null) {
                                    ivImaSwitcher.inAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.right_in)
                                    ivImaSwitcher.outAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.left_out)
                                }

                        }
                    }
                    return true
                }

            }).load(Uri.parse(path)).apply(RequestOptions().centerCrop()).submit(itemMaxWidth, itemCalHeight)
    }

    private fun startLoadImg(thoughtModel: Race.RunnerThoughtModel){
        val picCount = thoughtModel.getPictureListCount()
        tvPicIndex.visibility = View.GONE
        if (picCount > 0) {
            val pictureRecord = thoughtModel.pictureListList[0]
            ivImaSwitcher.inAnimation = null
            ivImaSwitcher.outAnimation = null
            if (picCount > 1){
                tvPicIndex.visibility = View.VISIBLE
                // 开始循环播放
                job = launchCoroutine {
                    // 循环播放
                    var i = 0
                    while (isActive) {
                        // Pictures only advance while the listener reports the item visible;
                        // otherwise the loop just waits another five seconds with the same index.
                        if (viewOnLineListener?.onVisible() == true) {
                            val path = thoughtModel.pictureListList[i++].path
                            load(path)
                            withMainContext {
                                tvPicIndex.text = "$i/${picCount}"
                            }
                        }
                        delay(5000)
                        // 超过数组大小重置
                        if (i >= picCount) {
                            i = 0
                        }
                    }
                }
                job?.let {
                    viewOnLineListener?.trustThisJob(it)
                }
            }else{
                // A single picture is loaded once, with no coroutine and no index label.
                val path = pictureRecord.path
                load(path)
            }


        }
    }
    override fun bindData(thoughtModel: Race.RunnerThoughtModel, position: Int, itemMaxWidth: Int) {
        super.bindData(thoughtModel, position, itemMaxWidth)
        // Cancelling before the reset stops an earlier slideshow or request from writing into the
        // switcher once it belongs to a new post.
        job?.cancel()
        loadTask?.cancel(true)
        loadTask = null
        initImageSwitcher()
        startLoadImg(thoughtModel)

    }

    override fun detached() {
        job?.cancel()
        job = null
        loadTask?.cancel(true)
        loadTask = null
    }
}
