/*
 * Screen for choosing one of three bundled background images. On start it copies any image not yet
 * in the bitmap cache from the webp assets to a png file, then builds the list. Tapping a row
 * marks it as the only choice, and the title bar's right action returns that file's path under
 * SELECT_PATH.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchCoroutine
import com.zalvelio.sport.app.withMainContext
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.ResourceUtil

import toast.ToastUtils
import decoration.ColorDividerDecoration

import java.io.File

class EzonTeamActImgActivity : BaseActivity() {

    /**
     * fileName is the cached png path that is shown and returned; srcFileName is the asset it is
     * copied from and serves as the row's identity when the selection is cleared.
     */
    private data class FileInfo(
            val fileName: String,
            val srcFileName: String,
            var isChecked: Boolean = false
    )

    companion object {
        const val SELECT_PATH = "SELECT_PATH"
    }

    /**
     * Row order and selection state live in these objects, so the adapter and holders read and
     * change them directly.
     */
    private val list = arrayListOf(
            FileInfo(ConstantValue.DIR_BITMAP_CACHES + File.separator + "img1.png", "img/bg_ezon_act_bg1.webp"),
            FileInfo(ConstantValue.DIR_BITMAP_CACHES + File.separator + "img2.png", "img/bg_ezon_act_bg2.webp"),
            FileInfo(ConstantValue.DIR_BITMAP_CACHES + File.separator + "img3.png", "img/bg_ezon_act_bg3.webp")
    )

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    fun initReView() {
        val recyclerview = findViewById<RecyclerView>(R.id.recycleview)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.addItemDecoration(ColorDividerDecoration(10, recyclerview.resources.getColor(R.color.tran), recyclerview.resources.getDimensionPixelSize(R.dimen.dp15)))
        recyclerview.adapter = MyAdapter()
    }

    /**
     * The list is only built after copying ends, so each row's image path points to a file that
     * already exists.
     */
    private fun loadFile() {
        showLoading()
        launchCoroutine {
            // Files already in the cache are skipped, so the copy happens only on the first run or
            // after the cache is cleared.
            list.filter {
                !FileUtil.existPathFile(it.fileName)
            }.forEach {
                val input = resources.assets.open(it.srcFileName)
                // The asset stream is closed by use even if decoding throws.
                val bitmap = input.use { stream -> BitmapFactory.decodeStream(stream) }
                BitmapUtils.saveImage(bitmap, it.fileName)
            }
            // Hiding the loader and building the RecyclerView touch views, so they run inside
            // withMainContext.
            withMainContext {
                hideLoadingForce()
                initReView()
            }
        }
    }

    override fun activityResId(): Int {
        return R.layout.activity_ezon_team_act_bg
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadFile()
    }

    /**
     * Finds the checked row; if none is checked, it shows a toast and returns without finishing or
     * setting a result.
     */
    override fun onRightClick() {
        val select = list.firstOrNull {
            it.isChecked
        } ?: let {
            ToastUtils.show(getString(R.string.not_chose_pic))
            return
        }
        val data = Intent()
        data.putExtra(SELECT_PATH, select.fileName)
        // The caller receives the cached png path, not the asset name.
        setResult(RESULT_OK, data)
        finish()
    }

    private inner class MyAdapter : RecyclerView.Adapter<ImgViewHolder>() {

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(viewHolder: ImgViewHolder, position: Int) {
            viewHolder.bindData(list[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImgViewHolder {
            val view = layoutInflater.inflate(R.layout.item_act_bg, parent, false)
            return ImgViewHolder(view)
        }

    }

    private inner class ImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img = itemView.findViewById<ImageView>(R.id.iv_img)
        val iv_select = itemView.findViewById<ImageView>(R.id.iv_select)

        fun bindData(fileInfo: FileInfo) {
            // Clearing every other row and then checking this one keeps at most one row selected.
            itemView.setOnClickListener {
                list.filter {
                    it.srcFileName != fileInfo.srcFileName
                }.forEach {
                    it.isChecked = false
                }
                fileInfo.isChecked = true
                // Every row is rebound so each checkmark shows the new state.
                findViewById<RecyclerView>(R.id.recycleview).adapter?.notifyDataSetChanged()
            }
            // INVISIBLE keeps the checkmark's space, so the row layout does not shift when the
            // selection changes.
            iv_select.visibility = if (fileInfo.isChecked) View.VISIBLE else View.INVISIBLE
            ImageLoader.getInstance().displayImage(fileInfo.fileName, iv_img, ResourceUtil.getDefaultNotLoadingFadeinDisplayImageOptions())
        }
    }
}
