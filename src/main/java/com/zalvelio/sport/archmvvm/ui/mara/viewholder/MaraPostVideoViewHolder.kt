/*
 * Binds a video post into a list item. The player is sized from the post's first picture and set
 * up with the post's video path. Its title, back button and control bar are hidden, and it gets a
 * poster that Glide loads from that same picture. When the holder is detached, playback is
 * released only if this holder's player is the one currently playing.
 */
package com.zalvelio.sport.archmvvm.ui.mara.viewholder

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.CustomJzvdStd
import com.cyrorio.lib.base.utils.EZLog

/**
 * Mara 视频帖子
 */
class MaraPostVideoViewHolder(itemView: View) : BaseMaraPostItemViewHolder(itemView) {

    private val videoPlayer: CustomJzvdStd = itemView.findViewById(R.id.video_player)

    override fun bindData(thoughtModel: Race.RunnerThoughtModel, position: Int, itemMaxWidth: Int) {
        super.bindData(thoughtModel, position, itemMaxWidth)

        val videoPath = thoughtModel.videoPath
        EZLog.d("MaraPostVideoViewHolder  :url $videoPath")
        // The first picture gives both the player size and the poster image, so the model must
        // hold at least one picture or this index throws.
        val pictureModel = thoughtModel.pictureListList[0]
        videoPlayer.apply {

            // The poster view is only created when null, so a rebound holder reuses the same ImageView as the
            // Glide target below.
            if (posterImageView == null) {
                posterImageView = ImageView(itemView.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
            needCtrlBar = false
            setVideoSize(pictureModel.width, pictureModel.height)
            setUp(videoPath, thoughtModel.shareContent, 1)
            titleTextView.visibility = View.GONE
            backButton.visibility = View.GONE
            Glide.with(videoPlayer.context).asBitmap()
                .load(Uri.parse(pictureModel.path))
                .apply(RequestOptions().centerCrop()
                    .override(itemMaxWidth, itemCalHeight))
                .into(videoPlayer.posterImageView)
        }


    }

    override fun detached() {
        // Checking the current player keeps a detached holder from stopping a video that another
        // item is playing.
        if (Jzvd.CURRENT_JZVD == videoPlayer) {
            Jzvd.releaseAllVideos()
        }


    }
}
