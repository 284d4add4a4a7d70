/*
 * Lets the user compose a text post for a race calendar entry with picked images or one video,
 * compresses the media and hands text, files and media type to
 * MaraPostDetailViewModel.postMaraInfo. Paths arrive in the Intent built by show and fill
 * dataList. The RecyclerView shows them through MaraPostViewHolder (images plus a trailing "add"
 * sentinel, three columns) or MaraPostVideoViewHolder (one column). onRightClick validates input
 * and compresses inside launchGlobal, coming back to the UI thread with runOnUiThread. A true
 * maraPostResult deletes queued capture files and closes the screen, while back asks before
 * throwing away entered content.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.jzvd.Jzvd
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalvelio.protocbuf.entity.Race.EzonMediaType
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostDetailViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.proxy.ImagePickProxy
import com.zalvelio.sport.proxy.PickCallback
import com.zalvelio.sport.ui.common.ImagePreviewActivity
import com.zalvelio.sport.ui.common.ImagePreviewItem
import com.zalvelio.sport.utils.VipStatusHelper
import com.zalvelio.sport.view.CustomJzvdStd
import com.vincent.videocompressor.VideoUtils
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.ImageCompress
import com.cyrorio.lib.base.utils.OnImageCompressProgressListener
import toast.ToastUtils
import listener.MessageDialogListener
import app.di.MaraComponentImpl
import app.di2.MaraViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import org.jetbrains.anko.dimen
import java.io.File
import javax.inject.Inject

class MaraPostEditActivity : BaseActivity() {
    /**
     * Set only in onPause, for premium users; onResume resumes Jzvd playback only when it is true.
     */
    private var needResume: Boolean = false
    /**
     * From the IS_CAPTURE extra; when true, postVideoEdit queues the original video, the uploaded
     * video file and the thumbnail for deletion after a successful post.
     */
    private var isCapture = false
    /**
     * From the COMPRESS_VIDEO extra, which show defaults to true; when false the original video
     * file is uploaded without compression.
     */
    private var isCompressVideo = false

    /**
     * Filled by the MaraComponentImpl injection in initView, which must run before
     * observerLiveData reads it.
     */
    @Inject
    lateinit var viewModel: MaraPostDetailViewModel

    /**
     * Read from the RACE_CALENDER_ID extra, 0 when absent, and passed to every postMaraInfo call.
     */
    private var raceCalenderId: Long = 0
    override fun activityResId() = R.layout.activity_mara_post_edit
    /**
     * Shared by the RecyclerView and MaraPostViewHolder.setImgSize; initRecycleView sets spanCount
     * to 1 for video or 3 for images before any holder is created.
     */
    private val staggeredGridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

    /**
     * Binds both real images and the "add" sentinel; which one it is decides the scale type, the
     * close button and the click actions.
     */
    inner class MaraPostViewHolder(itemView: View) : BaseViewHolder<ImagePreviewItem>(itemView) {
        private var imgWidth = 0
        private val iv_img = itemView.findViewById<ImageView>(R.id.iv_img)
        private val iv_close = itemView.findViewById<ImageView>(R.id.iv_close)

        init {
            setImgSize()
        }

        // The pick limit is 10 minus dataList.size because dataList still holds the add item: with
        // one image plus add, up to 8 more may be picked.
        private fun pick() {
            ImagePickProxy.getInstance().pickImages(this@MaraPostEditActivity,
                    object : PickCallback {
                        override fun onPick(pickList: List<String>, isCapture: Boolean) {
                            if (pickList.isNotEmpty()) {
                                // Inserts before the last index, which is the add item, so the
                                // sentinel stays at the end.
                                dataList.addAll(dataList.size - 1,pickList.map { ImagePreviewItem(imagePath = it) })
                                // Example: 1 image + add + 8 picked = 10 entries; checkNeedAddBtn
                                // drops the trailing add item, leaving 9 images and no add button.
                                checkNeedAddBtn()
                                findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyItemInserted(0)
                                // Rebinding the whole range makes each holder's click listeners
                                // capture current positions.
                                findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyItemRangeChanged(0,dataList.size)
                            }
                        }
                    },
                    10-dataList.size,
                    pickType = "image")
        }

        private fun previewImages(position: Int) {
            // The add item is only ever last, so filtering it out keeps indexes unchanged and
            // position points at the same image in the preview list.
            var list = ArrayList(dataList.filter { !isAddItem(it) })
            ImagePreviewActivity.start(this@MaraPostEditActivity,
                    list, position)
        }

        private fun removePosition(position: Int) {
            EZLog.d("removeAt :${position}")
            var list = dataList.filter { !isAddItem(it) }
            // At least one real image must remain, so with only one left the removal is refused
            // with a toast.
            if (list.size<=1){
                ToastUtils.show(getString(R.string.must_chose_one_pic))
                return
            }
            // position is the one captured at bind time; the range change notified below rebinds
            // the later items so their listeners get the shifted positions.
            dataList.removeAt(position)
            // Re-adds the add item when the list held 9 images and now holds 8.
            checkNeedAddBtn()
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyItemRemoved(position)
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyItemRangeChanged(position,dataList.size-position)
        }

        private fun setImgSize() {
            // Integer arithmetic: with a 1080 px screen, dp25 = 75, dp5 = 15 and spanCount = 3, the
            // width is (1080 - 75) / 3 - 15 = 320.
            imgWidth = (DeviceUtils.getScreenWidth(this@MaraPostEditActivity) - dimen(R.dimen.dp25)) / staggeredGridLayoutManager.spanCount - dimen(R.dimen.dp5)
            iv_img.layoutParams = FrameLayout.LayoutParams(imgWidth, imgWidth)
        }

        // Add item: centered icon, no close button, and a tap opens the picker. Real image: Glide
        // loads the file at an imgWidth square with no disk cache, the close button removes it and
        // a tap opens the preview.
        override fun bindView(data: ImagePreviewItem, position: Int) {
            if (isAddItem(data)) {
                iv_img.scaleType = ImageView.ScaleType.CENTER
                iv_img.setImageResource(R.mipmap.icon_add_img)
                iv_close.visibility = View.GONE
                iv_img.setOnClickListener {
                    pick()
                }
            } else {
                iv_img.scaleType = ImageView.ScaleType.CENTER_CROP
                iv_close.visibility = View.VISIBLE
                com.bumptech.glide.Glide.with(this@MaraPostEditActivity).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).load(File(data.imagePath)).apply(com.bumptech.glide.request.RequestOptions().override(imgWidth, imgWidth).placeholder(R.color.transparent).centerCrop()).into(iv_img)
                iv_close.setOnClickListener {
                    removePosition(position)
                }
                itemView.setOnClickListener {
                    previewImages(position)
                }
            }
        }
    }

    /**
     *选中的图片或视频，图片模式下末尾带一个添加按钮项
     */
    val dataList: MutableList<ImagePreviewItem> = mutableListOf()

    /**
     *用来存储需要删除的视频缓存
     */
    val recycleList: MutableList<File> = mutableListOf()
    /**
     * The literal path "add" marks the add-button entry that isAddItem recognizes.
     */
    private fun addAddItem() {
        dataList.add(ImagePreviewItem(imagePath = "add"))
    }

    /**
     *检查是否需要添加添加按钮，
     */
    private fun checkNeedAddBtn() {
        /**
         *最多保留9项，多出的从末尾移除
         */
        while (dataList.size>9){
            // The add item sits last, so trimming removes it before any image.
            dataList.removeAt(dataList.size-1)
        }
        // Calls last(), so dataList must not be empty; both callers reach this with at least one
        // image present. The sentinel is appended only when there are fewer than 9 entries and it
        // is not already last.
        if (dataList.size<9 && !isAddItem(dataList.last())){
            addAddItem()
        }
    }

    private fun isAddItem(it: ImagePreviewItem) = "add" == it.imagePath

    private fun initRecycleView(isVideo: Boolean) {
        var recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = false
        // Must be set before holders exist, because setImgSize divides by spanCount.
        staggeredGridLayoutManager.spanCount = if (isVideo) 1 else 3
        recyclerView.layoutManager = staggeredGridLayoutManager
        recyclerView.adapter = DataAdapter(dataList, object : ItemFactory<ImagePreviewItem> {
            override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<ImagePreviewItem> {
                return if (viewType == 1) {
                    MaraPostVideoViewHolder(itemView)
                } else {
                    MaraPostViewHolder(itemView)
                }
            }

            override fun layoutId(viewType: Int): Int {
                return if (viewType == 1) R.layout.layout_item_mara_info_edit_video else R.layout.layout_item_mara_info_edit_img
            }

            // Video items get type 1 and the video layout. The add item gets 2 and all others the
            // adapter default, and both use the image layout and MaraPostViewHolder.
            override fun viewType(position: Int): Int {
                return if (dataList[position].isVideo()) {
                    1
                } else {
                    if (isAddItem(dataList[position])) 2 else super.viewType(position)
                }
            }

        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Extras are read first and injection runs before observerLiveData needs viewModel.
        // dataList is filled before initRecycleView builds the adapter on it.
        raceCalenderId = intent.getLongExtra(RACE_CALENDER_ID, 0L)
        isCapture = intent.getBooleanExtra(IS_CAPTURE, false)
        isCompressVideo = intent.getBooleanExtra(COMPRESS_VIDEO, false)
        MaraComponentImpl.builder().maraViewModelModule(MaraViewModelModule(this)).build().inject(this)
        var pickList = intent.getParcelableArrayListExtra<ImagePreviewItem>(PICK_LIST)
        // A list counts as video if any item is a video; such a list gets no add item and a
        // one-column layout.
        var isVideo = pickList?.any { it.isVideo() }
        dataList.addAll(pickList ?: listOf())
        if (isVideo!!) {
            //视频不需要添加item
        } else {
            addAddItem()
        }
        observerLiveData()
        initRecycleView(isVideo = isVideo)
    }

    private fun observerLiveData() {
        observeToastAndLoading(viewModel)
        // Only a true result acts: queued cache files are deleted and the activity finishes.
        viewModel.maraPostResult.observe(this) {
            if (it == true) {
                recycleVideoCache()
                finish()
            }
        }
    }

    override fun onRightClick() {
        // Checks for non-empty trimmed text first, then for at least one non-add file, and shows a
        // toast for whichever is missing. Any video item switches the type to media_video and
        // takes the video path; otherwise all files are compressed as images and posted as
        // media_picture.
        var feelContent = findViewById<EditText>(R.id.et_post_text).text.trim().toString()
        var type = EzonMediaType.media_picture
        if (!TextUtils.isEmpty(feelContent)) {
            var fileList = dataList.filter {
                !isAddItem(it)
            }.map { File(it.imagePath) }
            if (fileList.isNotEmpty()) {
                if (dataList.filter { !isAddItem(it) }.any { it.isVideo() }) {
                    type = EzonMediaType.media_video
                    compressVideoAndPost(feelContent, type, fileList)
                } else {
                    compressImageAndPost(feelContent, type, fileList)
                }
            } else ToastUtils.show(getString(R.string.must_chose_one_pic_v))
        } else ToastUtils.show(getString(R.string.talk_something))
    }

    private fun compressImageAndPost(feelContent: String, type: EzonMediaType, fileList: List<File>) {
        showLoading(getString(R.string.pic_com), false)
        // Progress percentages update the loading text through runOnUiThread. The files returned
        // by compressSync, not the originals, are posted. Any exception shows a failure toast and
        // force-hides the loading.
        launchGlobal {
            try {
                var compressSync = ImageCompress.compressSync(fileList, ConstantValue.DIR_BITMAP_CACHES, object : OnImageCompressProgressListener {
                    override fun onProgress(progress: Int) {
                        runOnUiThread {
                            showLoading(getString(R.string.pic_com_tip, progress))
                        }
                    }
                })
                // The post's live data is set on the main thread.
                runOnUiThread { viewModel.postMaraInfo(raceCalenderId, feelContent, compressSync, type) }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    ToastUtils.show(getString(R.string.pic_com_fail))
                    hideLoadingForce()
                }
            }
        }
    }

    private fun compressVideoAndPost(feelContent: String, type: EzonMediaType, fileList: List<File>) {
        showLoading(getString(R.string.video_com), false)
        launchGlobal {
            // Only the last file is used as the video. For /x/run.mp4 the target is
            // <cache>/run_cps.mp4, the temporary output <cache>/run_cps.mp4_tmp and the thumbnail
            // <cache>/run.png.
            var videoFile = fileList.last()
            var srcVideoFile = videoFile.absolutePath
            var file = ArrayList<File>()
            var compressPath = "${ConstantValue.DIR_BITMAP_CACHES}${File.separator}${videoFile.nameWithoutExtension}_cps.mp4"
            /**
             *不压缩时直接上传原视频
             */
            var videoCompressFile = if (isCompressVideo) {
                File(compressPath)
            } else {
                File(srcVideoFile)
            }
            try {
                // Clears the deletion list left by an earlier attempt before postVideoEdit can
                // refill it.
                recycleList.clear()
                var videoThumbFile = "${ConstantValue.DIR_BITMAP_CACHES}${File.separator}${videoFile.nameWithoutExtension}.png"
                // The thumbnail is made once from the first frame and reused by later attempts;
                // the bitmap is recycled after saving.
                if (!FileUtil.existPathFile(videoThumbFile)) {
                    var extractThumbnail = VideoUtils.getFirstFrame(srcVideoFile)
                    BitmapUtils.saveImage(extractThumbnail, videoThumbFile)
                    if (!extractThumbnail.isRecycled) {
                        extractThumbnail.recycle()
                    }
                }
                // An existing target is posted as is: the original when compression is off, or a
                // compressed file left by an earlier successful attempt.
                if (videoCompressFile.exists()) {
                    postVideoEdit(file, videoCompressFile, videoThumbFile, feelContent, type, videoFile)
                    return@launchGlobal
                }
                // Compression writes to a temporary path that is renamed only on success, so an
                // interrupted run never leaves a file at the target path that the exists check
                // above would reuse.
                var tmpPath = "${compressPath}_tmp"
                var tmpFile = File(tmpPath)
                var bitrate = VideoUtils.getBitrate(srcVideoFile)
                if (VideoUtils.compress(srcVideoFile, tmpPath, bitrate) {
                            runOnUiThread {
                                showLoading("视频压缩中 ${it.toInt()}%", false)
                            }
                        }) {
                    tmpFile.renameTo(videoCompressFile)
                    postVideoEdit(file, videoCompressFile, videoThumbFile, feelContent, type, videoFile)
                    return@launchGlobal
                }
                // Failed compression deletes the partial output and falls through to the failure
                // toast below.
                tmpFile.delete()
            } catch (e: Exception) {
                e.printStackTrace()

            }
            // Reached only when compression failed or threw, because each success path returns
            // before this point.
            runOnUiThread {
                ToastUtils.show(getString(R.string.video_com_fail))
                hideLoadingForce()
            }
        }
    }

    /**
     * Files are posted in the order video, then thumbnail, with the post sent through
     * runOnUiThread. For captured videos the original, the uploaded file and the thumbnail are
     * then queued, and recycleVideoCache deletes them once maraPostResult is true.
     */
    private fun postVideoEdit(postFile: MutableList<File>, videoCompressFile: File, videoThumbFile: String, feelContent: String, type: EzonMediaType, originFile: File) {
        postFile.add(videoCompressFile)
        postFile.add(File(videoThumbFile))
        runOnUiThread { viewModel.postMaraInfo(raceCalenderId, feelContent, postFile, type) }
        /**
         *拍摄的缓存视频先保存起来，发布成功后一次性删除
         */
        if (isCapture) {
            recycleList.add(originFile)
            recycleList.add(videoCompressFile)
            recycleList.add(File(videoThumbFile))
        }
    }

    private inner class MaraPostVideoViewHolder(itemView: View) : BaseViewHolder<ImagePreviewItem>(itemView) {
        private val videoPlayer = itemView.findViewById<CustomJzvdStd>(com.zalvelio.sport.common.R.id.video_player)
        /**
         * Sizes the player from VideoUtils.getSize, loads the local path, shows the first frame as
         * the poster and hides the title and back button.
         */
        override fun bindView(item: ImagePreviewItem, position: Int) {
            //video
            var pair = VideoUtils.getSize(item.imagePath)
            videoPlayer.setVideoSize(pair.first.toInt(), pair.second.toInt())
            videoPlayer.setUp(item.imagePath, "", 0)
            videoPlayer.posterImageView.setImageBitmap(VideoUtils.getFirstFrame(item.imagePath))
            videoPlayer.titleTextView.visibility = View.GONE
            videoPlayer.backButton.visibility = View.GONE
        }

    }

    companion object {
        private val IS_CAPTURE = "isCapture"
        private val COMPRESS_VIDEO = "isCompressVideo"
        private val PICK_LIST = "PICK_LIST"
        private val RACE_CALENDER_ID = "raceCalenderId"
        /**
         * Wraps each path in an ImagePreviewItem for the PICK_LIST extra. isCompressVideo defaults
         * to true, so video is compressed unless the caller turns it off.
         */
        fun show(context: Context, raceCalenderId: Long, pickList: ArrayList<String>, isCapture: Boolean = false, isCompressVideo: Boolean = true) {
            context.startActivity(Intent(context, MaraPostEditActivity::class.java).apply {
                putParcelableArrayListExtra(PICK_LIST, ArrayList(pickList.map { ImagePreviewItem((it)) }))
                putExtra(RACE_CALENDER_ID, raceCalenderId)
                putExtra(IS_CAPTURE, isCapture)
                putExtra(COMPRESS_VIDEO, isCompressVideo)
            })
        }
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun onBackPressed() {
        // Back passes on only when Jzvd.backPress() returns false and checkNeedTips shows no dialog.
        if (!Jzvd.backPress() && !checkNeedTips()) {
            super.onBackPressed()
        }
    }

    /**
     *检查是否需要提示
     */
    private fun checkNeedTips() = if (!dataList.any { !isAddItem(it) } && TextUtils.isEmpty(findViewById<EditText>(R.id.et_post_text).text.trim())) {
        // No dialog when there is no real media and the trimmed text is empty, so back leaves
        // directly.
        false
    } else {
        // Otherwise confirm finishes the activity and cancel keeps the user editing. Returning
        // true stops onBackPressed from passing the event on.
        var dialog = MessageDialog(this)
        dialog.setTitle(getString(R.string.unpublish))
        dialog.setText(getString(R.string.unpublish_tip))
        dialog.setRedButton(true)
        dialog.setListener(object : MessageDialogListener {
            override fun onCancel() {

            }

            override fun onEnter() {
                this@MaraPostEditActivity.finish()
            }

        })
        dialog.show()
        true
    }

    private fun recycleVideoCache() {
        // Deletes the queued files, then empties both lists just before finish.
        recycleList.forEach { it.delete() }
        recycleList.clear()
        dataList.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every Jzvd player when the screen is destroyed.
        Jzvd.releaseAllVideos()
    }


    override fun onPause() {
        super.onPause()
        // Only premium users have playback continued across pause; needResume tells onResume to
        // resume it.
        if (VipStatusHelper.isPremiumUser()) {
            needResume = true
            Jzvd.goOnPlayOnPause();
        }
    }

    override fun onResume() {
        super.onResume()

        // False unless onPause ran for a premium user, so other users get no resume call.
        if (needResume) {
            Jzvd.goOnPlayOnResume()
        }
    }
}
