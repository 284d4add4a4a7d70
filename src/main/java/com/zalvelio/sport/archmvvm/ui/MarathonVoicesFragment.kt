/*
 * Lets the user pick the voice file used for marathon speech training and shows the choices in a
 * list backed by voicesList. loadData fetches the server's file names, puts the two built-in
 * defaults first when they are already cached, and marks the row that matches the stored path as
 * selected. Tapping a row selects it directly, copies the built-in file first, or downloads a
 * server file into the text cache dir and selects it once the file exists. A selection stays in
 * memory until the right top-bar button calls save, which writes the name and path to preferences
 * and posts a refresh event.
 */
package com.zalvelio.sport.archmvvm.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.http.EzonApi

import com.zalvelio.protocbuf.entity.Common
import com.zalvelio.sport.R
import com.zalvelio.sport.manager.common.FileCopyManager
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import java.io.File

import decoration.ColorDividerDecoration

class MarathonVoicesFragment : BaseFragment(),TitleTopBar.OnTopBarClickCallback {
    /**
     * Rows rendered by VoicesAdapter. markSelect clears every other row's isSelect flag whenever
     * it sets one.
     */
    private val voicesList: MutableList<VoiceHolder> = ArrayList<VoiceHolder>()

    /**
     * Downloads the server file for row pos into the cache dir under the same relative name. The
     * row is selected only when the callback reports code 0 and the file is then present on disk.
     */
    private fun downloadFile(pos: Int) {
        val voiceHolder = voicesList[pos]
        // Rejects names that resolve outside the cache dir, such as "../x.txt", before any request
        // is made.
        if (!isInsideCacheDir(voiceHolder.path)) {
            showToast(getString(R.string.file_download_fail))
            return
        }
        showLoading(getString(R.string.download_file))
        EzonApi.downloadFileByPath(
            context!!, voiceHolder.path,
            ConstantValue.DIR_TXT_CACHES + File.separator + voiceHolder.path
        ) { code: Int, msg: String?, filePath: String? ->
            hideLoading()
            if (code == 0 && existCacheVoice(voiceHolder.path)) {
                showToast(getString(R.string.download_file_suc))
                markSelect(pos)
            } else {
                showToast(getString(R.string.file_download_fail))
            }
        }
    }

    /**
     * Resolves both paths with canonicalFile so that ".." segments collapse, then requires the
     * target to start with the base plus a separator. The trailing separator stops a sibling such
     * as caches2/a.txt from matching a base named caches.
     */
    private fun isInsideCacheDir(fileName: String): Boolean {
        val base = File(ConstantValue.DIR_TXT_CACHES + File.separator).canonicalFile
        val target = File(ConstantValue.DIR_TXT_CACHES + File.separator + fileName).canonicalFile
        val prefix = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
        return target.path.startsWith(prefix)
    }

    private fun existCacheVoice(fileName: String): Boolean {
        return File(ConstantValue.DIR_TXT_CACHES + File.separator + fileName).exists()
    }

    private fun loadData() {
        showLoading()
        EzonApi.getHorseVoicesNameListDefault(
            context!!
        ) { code: Int, msg: String?, response: Common.GetHorseVoicesNameListResponse? ->
            hideLoading()
            // Reads the stored choice, which falls back to the half marathon file when nothing has
            // been saved.
            val filepath = SPUtils.readSP("SPEAK_TRANING_MODE_MARATHON_FILEPATH","default_marathon_half_new.txt")
            // The built-in defaults are listed only when they are already cached, and they come
            // before the server files.
            if (existCacheVoice("default_marathon_half_new.txt")) {
                voicesList.add(VoiceHolder(getString(R.string.half_marathon),
                    "default_marathon_half_new.txt",true, "default_marathon_half_new.txt" == filepath))
            }
            if (existCacheVoice("default_marathon_full_new.txt")) {
                voicesList.add(VoiceHolder(getString(R.string.full_marathon),
                    "default_marathon_full_new.txt",
                    true, "default_marathon_full_new.txt" == filepath))
            }
            if (code == 0) {
                // A server row shows its name without ".txt", so "city.txt" becomes "city". It
                // counts as selected only if it matches the stored path and its file is cached.
                for (filename in response!!.fileNameListList) {
                    voicesList.add(VoiceHolder(filename.replace(".txt", ""), filename,
                        false,filename == filepath && existCacheVoice(filename)))
                }
                // If no row is selected, the half marathon default is saved and selected.
                // markSelect already refreshes the list, so the callback returns early to skip a
                // second refresh.
                val any = voicesList.any { it.isSelect }
                if (!any) {
                    // nothing selected yet: fall back to the half marathon voice
                    save(getString(R.string.half_marathon), "default_marathon_half_new.txt")
                    val halfIndex = voicesList.indexOfFirst { it.path == "default_marathon_half_new.txt" }
                    if (halfIndex >= 0) {
                        markSelect(halfIndex)
                        return@getHorseVoicesNameListDefault
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.recycleview).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Changes the selection in memory only. Preferences stay unchanged until save runs.
     */
    private fun markSelect(pos: Int) {
        val voice = voicesList[pos]
        for (pvoice in voicesList) {
            if (pvoice != voice) {
                pvoice.isSelect = false
            }
        }
        voice.isSelect = true
        requireView().findViewById<RecyclerView>(R.id.recycleview).adapter?.notifyDataSetChanged()
    }

    /**
     * Persists the choice under the name and filepath keys that loadData reads back on the next
     * visit.
     */
    private fun save( name: String,  filepath: String) {
        SPUtils.saveSP("SPEAK_TRANING_MODE_MARATHON_NAME", name)
        SPUtils.saveSP("SPEAK_TRANING_MODE_MARATHON_FILEPATH", filepath)
        // tell the run sport screen to refresh its training data
        LiveDataEventBus.getInstanceLazy()
            .getDefaultChannel("RunSportViewModelEventChannel")
            .post(
                LiveDataEventData("EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH")
            )
    }

    override fun fragmentResId() = R.layout.fragment_marathon_voices

    override fun initView(savedInstanceState: Bundle?) {
        val mRecycleView = requireView().findViewById<RecyclerView>(R.id.recycleview)
        mRecycleView.setAdapter(VoicesAdapter())
        mRecycleView.setLayoutManager(LinearLayoutManager(mRecycleView.getContext()))
        mRecycleView.addItemDecoration(ColorDividerDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray), 2))
        loadData()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        // Saves the first selected row whose file is cached, so a selected row with a missing file
        // counts as no choice. After saving, the screen closes through onLeftClick.
        val voiceHolder = voicesList.firstOrNull { it.isSelect && existCacheVoice(it.path) }
        if(voiceHolder==null){
            showToast(getString(R.string.pls_chose_one_mara))
        }else{
            save(voiceHolder.name, voiceHolder.path)
            onLeftClick()
        }
    }

    override fun onTitileClick() {

    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.apply {
            setTitle(getString(R.string.set_game))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@MarathonVoicesFragment)
        }
    }

    /**
     * localFile is true only for the two built-in defaults added in loadData. isSelect picks the
     * row background in bindData.
     */
    private inner class VoiceHolder(val name:String,val path:String,val localFile:Boolean,var isSelect:Boolean)

    private inner class VoicesAdapter : RecyclerView.Adapter<VoiceViewHolder>() {

        override fun onBindViewHolder(holder: VoiceViewHolder, position: Int) {
            holder.bindData(position)
        }

        override fun getItemCount(): Int {
            return voicesList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceViewHolder {
            return VoiceViewHolder(
                layoutInflater.inflate(
                    R.layout.item_training_marathon_voices,
                    parent,
                    false
                )
            )
        }
    }

    private inner class VoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_value: TextView
        private val tv_tips: TextView
        fun bindData(pos: Int) {
            val voiceHolder = voicesList[pos]
            // The tips line is shown under the last row only.
            tv_tips!!.visibility = if (pos == voicesList.size - 1) View.VISIBLE else View.GONE
            tv_value!!.text = voiceHolder.name
            tv_value.setBackgroundResource(getColorResIdFromAttr(if (voiceHolder.isSelect) R.attr.sport_color_run else R.attr.ezon_main_bg_color))
            tv_value.setOnClickListener {
                // A missing server file is downloaded, and its row is selected later in the
                // download callback. A missing built-in file is copied through FileCopyManager,
                // and its row is selected at once.
                if (!existCacheVoice(voiceHolder.path)) {
                    if (!voiceHolder.localFile) {
                        downloadFile(pos)
                        return@setOnClickListener
                    } else {
                        FileCopyManager.instance.copyFile()
                    }
                }
                markSelect(pos)
            }
        }

        init {
            tv_value = itemView.findViewById(R.id.tv_value)
            tv_tips = itemView.findViewById(R.id.tv_tips)
        }
    }
}
