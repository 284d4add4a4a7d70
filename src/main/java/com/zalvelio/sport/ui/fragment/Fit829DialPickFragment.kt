/*
 * Shows the dials supplied by the injected view model in a two-column grid so the user can pick
 * one, downloads the chosen dial's binary to a local cache, sends it to the device over Bluetooth,
 * and returns the updated setting cell to the hosting activity. Control runs from an item tap
 * through a confirm dialog to cacheDialFile, onDialCacheResult, syncDialToDevice and, on success,
 * updateDialSelect, which ends in onRightClick. The tapped index waits in selectedPosition and
 * becomes the marked selectedValue only after a successful sync. Upload progress comes through a
 * listener registered when a download starts and unregistered in onDestroyView.
 */
package com.zalvelio.sport.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import app.ble.BluetoothLERequestProxy
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import app.util2.FileTransmissionListenerHelper

import cn.zalvelio.www.ble.ArrayListHolder
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.ext.Fit829Dial

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.Fit829DialViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.dialog.ProgressDialog
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import listener.MessageDialogListener

import java.io.File

import javax.inject.Inject

import decoration.GridSpacingDecoration

import kotlin.math.min

class Fit829DialPickFragment:BaseFragment(),TitleTopBar.OnTopBarClickCallback {
    @Inject
    lateinit var viewModel: Fit829DialViewModel
    /**
     * The cell passed in under "REQUEST_CELL". If it stays null, initView closes the screen before
     * anything else is set up.
     */
    private var selectedCell: Device.SettingCell? = null
    /**
     * Index of the dial that shows the check mark. It is read from the cell's value and later
     * written back as both the subtitle and the value.
     */
    private var selectedValue: Int = 0
    /**
     * Index tapped most recently. A cancelled or failed upload leaves the previous selectedValue
     * in place.
     */
    private var selectedPosition: Int = 0
    /**
     * Created on the first sync and reused for later ones.
     */
    private var progressDialog: ProgressDialog?=null

    /**
     * Backing list shared with the adapter. It is refilled in place so the adapter keeps the same
     * list reference.
     */
    private val dialList:MutableList<Fit829Dial> = mutableListOf()

    private val uploadListener = object : FileTransmissionListenerHelper.FileTransmissionListener {
        override fun onTaskStart(fileSize: Int) {}
        override fun onTaskEnd(result: Boolean) {}
        override fun onFileStart(fileIndex: Int) {}
        override fun onFileEnd(fileIndex: Int, result: Boolean) {}

        // Capped at 99 so upload progress alone never shows a finished bar. The final state comes
        // from complete() or postFail() in syncDialToDevice.
        override fun onFileProgress(fileIndex: Int, singleFileProgress: Int) {
            progressDialog?.setProgress(min(99,singleFileProgress))
            progressDialog?.setTipsText(getString(R.string.status_uploading))
        }

    }

    override fun onDestroyView() {
        // Pairs with the registration in cacheDialFile.
        FileTransmissionListenerHelper.unregisterListener(LibApplication.application, uploadListener)
        super.onDestroyView()
    }

    /**
     * 缓存文件
     */
    private fun cacheDialFile(filePath:String){
        // This loader stays up until the download callback hides it.
        showLoadingCanotCancel()
        FileTransmissionListenerHelper.registerListener(LibApplication.application, uploadListener)
        val fileName = File(filePath).getName()
        // Only the last path segment is kept. For example, a binUrl ending in "dial3.bin" is saved
        // as DIR_COMMON_FILE_CACHES + "dial3.bin".
        val saveFilePath = ConstantValue.DIR_COMMON_FILE_CACHES + fileName;
        EzonApi.downloadFileByUrl(requireContext(), filePath, saveFilePath
        ) { command: Int, result: String, data: String? ->
            onDialCacheResult(saveFilePath,command,result,data)
        }
    }

    private fun onDialCacheResult(saveFilePath:String,command: Int, result: String, data: String?){
        hideLoadingForce()
        // Command 0 is treated as a successful download and starts the device sync. Any other
        // command only shows the result text as a toast, and nothing is sent.
        if(command==0){
            syncDialToDevice(saveFilePath)
        }else{
            showToast(result)
        }
    }

    /**
     * Title, tips and progress are reset on every call, so a reused dialog does not show the state
     * of the previous run.
     */
    private fun showSyncProgress(){
        if(null==progressDialog){
            progressDialog = ProgressDialog(requireContext())
        }

        progressDialog?.apply {
            setTitleText(getString(R.string.text_sync_dial))
            setTipsText(getString(R.string.status_validating))
            setProgress(0)
            show()
        }
    }


    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.apply {
            setTitle(getString(com.zalvelio.sport.common.R.string.com_pick_dial))
            setLeftImage(getColorResIdFromAttr(com.zalvelio.sport.common.R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(com.zalvelio.sport.common.R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(com.zalvelio.sport.common.R.attr.ezon_title_text_color))
            setRightText(getString(com.zalvelio.sport.common.R.string.save))
            setOnTopBarClickCallback(this@Fit829DialPickFragment)
        }
    }


    override fun fragmentResId(): Int = R.layout.fragment_device_style

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let { bundle->
            if(bundle.containsKey("REQUEST_CELL"))
                // A failed cast is only printed. selectedCell then stays null, which triggers the
                // early exit below.
                try {
                    selectedCell = bundle.getSerializable("REQUEST_CELL") as Device.SettingCell
                }catch (e:Exception){
                    e.printStackTrace()
                }

        }
        if(null==selectedCell){
            showToast(getString(R.string.no_valid_cell))
            // Returning here skips injection, so the lateinit viewModel is never touched on this
            // path.
            activity?.finish()
            return
        }

        selectedCell?.let {
            titleTopBar?.setTitle(it.title)
            // The cell's value string holds the selected dial index and is parsed with 0 as the
            // fallback.
            selectedValue = NumberUtils.getInt(it.value.value, 0)
        }

        // Injection must come before observeLiveData and refreshData, because both read viewModel.
        DeviceFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val numColumns = 2
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, numColumns)


        recyclerView.addItemDecoration(GridSpacingDecoration(
            recyclerView.resources.getDimensionPixelOffset(R.dimen.dp30),
            recyclerView.resources.getDimensionPixelOffset(R.dimen.dp15), 0))

        val listAdater = DataAdapter<Fit829Dial>(dialList,object : ItemFactory<Fit829Dial> {
            override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<Fit829Dial> {
                return DialItemViewHolder(view)
            }

            override fun layoutId(viewType: Int): Int {
                return R.layout.item_device_style_fit829
            }

        })

        recyclerView.adapter=listAdater
        // Observers are attached before the first refreshData call, so the first emission is not
        // missed.
        observeLiveData()
        val swipeLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
        swipeLayout.let {
            it.apply {
                setOnRefreshListener {
                    refreshDials()
                }
            }
        }

        viewModel.refreshData()
    }

    private fun refreshDials(){
        viewModel.refreshData()
    }

    private fun observeLiveData(){
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this){
            // Ties the pull-to-refresh spinner to the view model's loading state.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
        }

        viewModel.dialLiveData.observe(this){
            // The whole list is replaced and the grid fully redrawn on each emission.
            dialList.clear()
            dialList.addAll(it)
            var adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter
            adapter?.notifyDataSetChanged()
        }
    }

    private fun updateDialSelect(){
        // Called only after a successful sync. It commits the tapped index, redraws the check
        // marks, then calls onRightClick, which returns the cell and finishes the activity.
        selectedValue = selectedPosition
        var adapter = view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter
        adapter?.notifyDataSetChanged()
        onRightClick()
    }

    private inner class DialItemViewHolder(view: View) : BaseViewHolder<Fit829Dial>(view) {
        private val styleImage = view.findViewById<View>(R.id.iv_style) as ImageView
        private val selectImage = view.findViewById<View>(R.id.iv_select) as ImageView

        private fun onItemClicked(position: Int,dial:Fit829Dial ,v: View?) {
            selectedPosition = position
            //直接缓存到本地之后在同步
            showUseDialConfirm(dial)
        }


        override fun bindView(dial: Fit829Dial, position: Int) {
            // Selection is matched by index, not by dial. If a refresh reorders the list, the
            // check mark stays on the same position.
            selectImage.visibility=if(position==selectedValue){
                View.VISIBLE
            }else{
                View.INVISIBLE
            }
            Glide.with(styleImage.context).asBitmap().load(Uri.parse(dial.imgUrl))
                .apply(RequestOptions().priority(Priority.NORMAL)).into(styleImage);
            // The position is captured at bind time and handed on to the confirm flow.
            itemView.setOnClickListener {v->onItemClicked(position,dial,v)  }
        }
    }


    private fun syncDialToDevice(dialFilePath:String){

        val files = arrayListOf(dialFilePath)
        showSyncProgress()
        // Parallel to files, with one type entry for each path.
        val fileTypes = intArrayOf(1)
        BluetoothLERequestProxy.sendFitDfu(ArrayListHolder(files,fileTypes)){option,result->
            hideLoading()

            // Option 0 counts as success. Only then is the selection committed and the result
            // returned.
            val tips = if (option == 0) {
                updateDialSelect()
                progressDialog?.complete()
                R.string.text_sync_dial_success
            } else {
                progressDialog?.postFail()
                R.string.text_sync_dial_fail
            }
            showToast(tips)
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Builds a copy of the cell with subtitle and value set to the index text. For example,
     * selectedValue 3 gives subtitle "3" and value "3", returned under "RESULT_CELL" with
     * RESULT_OK. Tapping Save without syncing returns the index the screen started with.
     */
    override fun onRightClick() {
        selectedCell?.let {
            val intent = Intent()
            val result = it.toBuilder().apply {
                subtitle = selectedValue.toString()
                value = it.value.toBuilder().apply {
                    this.value = selectedValue.toString()
                }.build()
            }.build()
            intent.putExtra("RESULT_CELL",result)
            activity?.let {
                it.setResult(Activity.RESULT_OK,intent)
                it.finish()
            }
        }
    }

    override fun onTitileClick() {
    }

    /**
     * Cancel does nothing. Confirm downloads dial.binUrl, while imgUrl is used only for the grid
     * preview.
     */
    private fun showUseDialConfirm(dial:Fit829Dial){
        val dlg = MessageDialog(requireContext())
        dlg.apply {
            setText(getString(R.string.text_use_dial))
            setListener(object :MessageDialogListener{
                override fun onCancel() {
                }

                override fun onEnter() {
                    cacheDialFile(dial.binUrl)
                }

            })
        }

        dlg.show()
    }
}
