/*
 * Shows the device's dial styles in a two-column grid, lets the user open a custom-dial editor or
 * a per-dial dialog, and pushes the chosen dial to the device. Dial data flows from
 * DeviceDialViewModel's LiveData into styleList and the adapter. A tap on a card opens
 * showSetDialog. Its sync button runs checkNeedDownload, then downloadPreImage for custom dials,
 * then syncDialToDevice. syncDialToDevice builds a DeviceUIProfile, writes it as config.cfg beside
 * the image files, and hands the file list to OtaHelper. On success the view model marks the
 * dial's config as updated.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.DeviceSetComponentImpl
import app.di2.DeviceViewModelModule
import app.ota.BitmapCodec
import app.ota.OtaHelper
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import dial.CustomDialData
import cn.zalvelio.www.http.EzonApi
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.DeviceDialData
import com.zalvelio.sport.archmvvm.entity.CustomDialConfig
import com.zalvelio.sport.archmvvm.entity.DialData
import com.zalvelio.sport.archmvvm.entity.DownloadableFile
import com.zalvelio.sport.archmvvm.entity.SelectableDeviceDial
import com.zalvelio.sport.archmvvm.utils.DialResourceParser
import com.zalvelio.sport.archmvvm.viewmodel.DeviceDialViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.CustomDialDialog
import com.google.gson.Gson
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject
import decoration.GridSpacingDecoration

/**
 * Also acts as the top bar's click callback, so back-arrow taps arrive in onLeftClick.
 */
class CustomDeviceStyleListFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {

    /**
     * Holds the last OtaHelper started by syncDialToDevice so onDestroyView can dismiss its
     * dialog; each sync replaces it.
     */
    private var fileHelper: OtaHelper? = null

    /**
     * Backing list shared by reference with the DataAdapter; the dial-list observer clears and
     * refills it in place, so the adapter never needs a new list.
     */
    private val styleList = ArrayList<SelectableDeviceDial>()

    @Inject
    lateinit var viewModel: DeviceDialViewModel

    /**
     * Parsed resource description for the current device version, loaded lazily on the first
     * custom-dial sync and reused on later syncs.
     */
    private var dialData: DialData? = null

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        super.buildTitleTopBar(topBar)
        topBar?.apply {
            setTitle(getString(R.string.dial_set))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setOnTopBarClickCallback(this@CustomDeviceStyleListFragment)
        }
    }

    override fun fragmentResId() = R.layout.fragment_device_style

    /**
     * Opens the custom dial editor for the dial's realName; configJson defaults to empty for a
     * dial that has no saved config yet, while onSet passes the stored resStr so the editor can
     * start from it.
     */
    fun gotoCustomDeviceDialStyleActivity(realName: String, configJson: String = "") {
        CustomDeviceDialStyleActivity.show(requireContext(), viewModel.getDeviceVersion(), realName, configJson)
    }

    /**
     * Checks arguments, injects the view model, registers observers, then wires pull-to-refresh
     * and the grid.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Only a Bundle that exists but lacks "deviceVersion" is rejected here; the toast is shown
        // and the host activity finishes before any injection happens.
        if (arguments != null && !requireArguments().containsKey("deviceVersion")) {
            showToast(getString(R.string.no_valid_ver))
            activity?.finish()
            return
        }
        // Injection must run before observeLiveData and any listener below, because viewModel is
        // lateinit and would throw if read first.
        DeviceSetComponentImpl.builder()
            .module(DeviceViewModelModule(this))
            .build()
            .inject(this)
        observeLiveData()
        // A swipe asks the view model to reload; the spinner is cleared later by the loading
        // observer, not here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)
            .setOnRefreshListener { viewModel.refreshDialList() }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            // Two columns; the decoration receives the dp30 and dp15 dimension offsets and 0 as
            // its spacing arguments.
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(
                GridSpacingDecoration(
                    resources.getDimensionPixelOffset(R.dimen.dp30),
                    resources.getDimensionPixelOffset(R.dimen.dp15), 0
                )
            )
            // Every item uses the same custom layout and StyleViewHolder, so viewType is ignored.
            adapter = DataAdapter(styleList, object : ItemFactory<SelectableDeviceDial> {
                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_device_style_custom
                }

                override fun createViewHolder(
                    item: View,
                    viewType: Int
                ): BaseViewHolder<SelectableDeviceDial> {
                    return StyleViewHolder(item)
                }
            })
        }
    }

    /**
     * Inner class so it can call the fragment's showSetDialog and
     * gotoCustomDeviceDialStyleActivity directly.
     */
    private inner class StyleViewHolder(item: View) :
        BaseViewHolder<SelectableDeviceDial>(item) {
        private val ivStyle: ImageView = item.findViewById(R.id.iv_style)
        private val ivSelect: ImageView = item.findViewById(R.id.iv_select)
        private val tvDialName: TextView = item.findViewById(R.id.tvDialName)
        private val parentCustom: LinearLayout = item.findViewById(R.id.parentCustom)

        /**
         * Binds one card: by default a tap opens the dial dialog, but a custom dial with no saved
         * config instead shows the empty custom placeholder and sends taps straight to the editor.
         */
        override fun bindView(data: SelectableDeviceDial, index: Int) {
            itemView.setOnClickListener { showSetDialog(data) }
            // Runs first because it resets both views to the image state; the custom branch below
            // then overrides that for unconfigured dials, which matters because holders are
            // recycled between items.
            preDialImg(data.dialRes.preImgUrl)
            if (data.dialRes.custom && TextUtils.isEmpty(data.dialRes.resStr)) {
                //自定义空表盘
                parentCustom.visibility = View.VISIBLE
                ivStyle.visibility = View.GONE
                itemView.setOnClickListener {
                    // 显示自定义表盘样式
                    gotoCustomDeviceDialStyleActivity(data.dialRes.realName)
                }
            }
            tvDialName.text = data.name
            // The check icon mirrors the selected flag from the view model's list data.
            ivSelect.setImageResource(if (data.selected) R.mipmap.ic_right_checked else R.mipmap.ic_right_normal_space)
        }

        /**
         * Loads the preview URL as a bitmap into ivStyle, sized to the view's current measured
         * width and height and centre-cropped.
         */
        fun preDialImg(preImgUrl: String) {
            parentCustom.visibility = View.GONE
            ivStyle.visibility = View.VISIBLE
            Glide.with(ivStyle).asBitmap()
                .load(Uri.parse(preImgUrl))
                .apply(
                    RequestOptions()
                        .priority(Priority.NORMAL)
                        .centerCrop()
                        .override(ivStyle.measuredWidth, ivStyle.measuredHeight)
                )
                .into(ivStyle)
        }
    }


    private fun checkNeedDownload(data: SelectableDeviceDial) {
        // Custom dials with a saved config go on to the downloads, and built-in dials sync directly.
        // An unconfigured custom dial returns here without action.
        if (data.dialRes.custom) {
            if (!TextUtils.isEmpty(data.dialRes.resStr)) {
                val config = Gson().fromJson(
                    data?.dialRes?.resStr,
                    CustomDialConfig::class.java
                )
                // An http-prefixed bg_name is a remote background that must be cached locally
                // first; any other value names a bundled resource and goes straight to the preview
                // step.
                if (config.bg_name.startsWith("http")) {
                    // The cache file is named after the URL's last path segment, e.g. a URL ending
                    // in /bg_3.png caches as DIR_BITMAP_CACHES/bg_3.png, the same path
                    // syncDialToDevice later reads.
                    val bgFilePath =
                        "${ConstantValue.DIR_BITMAP_CACHES}/${config.bg_name.substringAfterLast("/")}"
                    // The preview step only runs when the callback reports code 0; any other code
                    // shows a download-failure toast and stops the sync.
                    EzonApi.downloadFileByUrl(
                        LibApplication.getApplication(),
                        config.bg_name,
                        bgFilePath
                    ) { code, _, _ ->
                        if (code == 0) {
                            downloadPreImage(config, data)
                        } else {
                            showToast(getString(R.string.file_download_fail))
                        }
                    }
                } else {
                    downloadPreImage(config, data)
                }
            }
        } else {
            syncDialToDevice(data)
        }
    }

    /**
     * Downloads the full preview image, shrinks it and saves a copy, then starts the sync with
     * that copy as previewImgPath.
     */
    private fun downloadPreImage(config: CustomDialConfig, data: SelectableDeviceDial) {
        // Two names come from the same URL segment: the raw download gets the "device_" prefix and
        // the scaled copy "custom_pre_device_", so the second never overwrites the first.
        val preImgFilePath =
            "${ConstantValue.DIR_BITMAP_CACHES}/device_${config.all_pre_data.substringAfterLast("/")}"
        val filePath =
            "${ConstantValue.DIR_BITMAP_CACHES}/custom_pre_device_${config.all_pre_data.substringAfterLast("/")}"
        EzonApi.downloadFileByUrl(
            LibApplication.getApplication(),
            config.all_pre_data,
            preImgFilePath
        ) { code, _, _ ->
            if (code == 0) {
                // Scales the width to 150 pixels: for a 450-pixel-wide image the factor is 150/450
                // ≈ 0.333.
                val bitmap = BitmapUtils.loadBitmapFile(preImgFilePath)!!
                // 要保存的位图
                val sbitmap = BitmapUtils.scaleBitmap(bitmap, 150f / bitmap.width)!!
                // Both bitmaps are recycled right after saving, since only the file at filePath is
                // needed from here on.
                BitmapUtils.saveImage(sbitmap, filePath)
                //回收资源
                bitmap.recycle()
                sbitmap.recycle()
                syncDialToDevice(data, filePath)
            } else {
                showToast(getString(R.string.file_download_fail))
            }
        }
    }

    /**
     * Maps a widget's loc string to the protobuf location enum; an unknown value falls back to
     * Top.
     */
    private fun getDULTFromConfig(loc: String): DeviceDialData.DULT {
        return when (loc) {
            "top" -> DeviceDialData.DULT.Top
            "left" -> DeviceDialData.DULT.Left
            "right" -> DeviceDialData.DULT.Right
            "bottom" -> DeviceDialData.DULT.Bottom
            else -> {
                DeviceDialData.DULT.Top
            }
        }
    }

    /**
     * Prefixes name with the current device version's resource directory; with the default empty
     * name it returns the directory itself.
     */
    private fun getImageLoc(name: String = ""): String {
        return "${viewModel.getDeviceVersion().deviceVersionResDir}$name"
    }

    /**
     * Reads the image's width and height from the file and places it at prevOffset plus 52 in the
     * packed data, so the caller must pass the running offset before adding this file's own size.
     */
    private fun getSizeFileFromFilePath(
        filePath: String,
        prevOffset: Int
    ): DeviceDialData.SizeFile {
        val size = BitmapUtils.getBitmapFileSize(filePath)
        return DeviceDialData.SizeFile.newBuilder()
            .setWidth(size.first)
            .setHeight(size.second)
            .setOffset(prevOffset + 52).build()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeLiveData() {
        observeLoading(viewModel)
        // A Boolean event on this bus channel triggers the same reload as a swipe.
        LiveDataEventBus.getInstanceLazy()
            .getChannel("RefreshDialStyleListEventChannel", Boolean::class.java)
            .observeEvent(this) {
                viewModel.refreshDialList()
            }
        // When loading ends, both the dialog and the swipe spinner are cleared, whichever one
        // started the load.
        viewModel.loaddingLiveData.observe(this) {
            if (it.isLoading) {
                showLoading()
            } else {
                hideLoadingForce()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
            }
        }
        // A null list is ignored and the current grid is kept; a non-null one replaces styleList
        // and redraws the whole grid.
        viewModel.getDialListLive().observe(this) {
            it?.let {
                styleList.clear()
                styleList.addAll(it)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }
        }
        viewModel.getCustomDialSaved().observe(this) {
        }

        // The device version is set only after the observers above are registered, and it is read
        // from arguments here; getDeviceVersion and getImageLoc depend on it.
        viewModel.setDeviceVersion(requireArguments().getParcelable("deviceVersion")!!)
    }

    /**
     * Fills the dialog's preview data from a custom dial's saved JSON config.
     */
    @SuppressLint("SetTextI18n")
    private fun parseCustomConfig(data: SelectableDeviceDial, dialog: CustomDialDialog) {
        val config = Gson().fromJson(
            data?.dialRes?.resStr,
            CustomDialConfig::class.java
        )
        val topValue: String
        // A pointer name marks an analogue dial, so the top image uses the pointer resource;
        // otherwise the digit resource name is used.
        val isDial = !TextUtils.isEmpty(config.point_name)
        topValue = if (isDial) {
            config.point_name
        } else {
            config.num_name
        }
        // numType is 1 whenever num_name is set, independently of whether a pointer is also set.
        val numType = if (!TextUtils.isEmpty(config.num_name)) 1 else 0
        // Remote backgrounds keep their URL, while bundled ones become paths inside the device
        // resource directory.
        val bgName = if (config.bg_name.startsWith("http")) {
            config.bg_name
        } else {
            getImageLoc(config.bg_name)
        }
        val params = CustomDialData(
            bgName,
            getImageLoc(topValue),
            numType
        )
        // Only the first resource of each widget is used; a widget whose loc is unrecognised lands
        // in topWidget through the Top fallback.
        config.widget?.forEach {
            val value = DialResourceParser.getFileColorValue(it.res[0], getImageLoc())
            when (getDULTFromConfig(it.loc)) {
                DeviceDialData.DULT.Top -> {
                    params.topWidget = value
                }
                DeviceDialData.DULT.Left -> {
                    params.leftWidget = value
                }
                DeviceDialData.DULT.Bottom -> {
                    params.bottomWidget = value
                }
                DeviceDialData.DULT.Right -> {
                    params.rightWidget = value
                }
                else -> {}
            }
        }

        dialog.customDialData = params
        dialog.syncButtonText = getString(R.string.sync)
    }

    /**
     * Custom dials show a set button, plus a sync button only when a config exists. Built-in dials
     * show only sync, with their preview URL as the background.
     */
    private fun showSetDialog(data: SelectableDeviceDial) {
        val dialog = CustomDialDialog(context)
        if (data.dialRes.custom) {
            dialog.setButtonText = getString(R.string.set)
            if (TextUtils.isEmpty(data.dialRes.resStr)) {
                // An empty sync label is used for a custom dial that has nothing saved yet to
                // sync.
                dialog.syncButtonText = ""
            } else {
                parseCustomConfig(data, dialog)
            }
        } else {
            dialog.customDialData = CustomDialData(data.dialRes.preImgUrl, "", 0)
            dialog.setButtonText = ""
            dialog.syncButtonText = getString(R.string.sync)
        }

        // Set reopens the editor with the saved JSON; sync ignores the dialog's preview path and
        // re-runs the download checks for this dial.
        dialog.setOnDialListener(object : CustomDialDialog.OnDialListener {
            override fun onSet() {
                gotoCustomDeviceDialStyleActivity(data.dialRes.realName, data.dialRes.resStr)
            }

            override fun onSync(preImgPath: String) {
                checkNeedDownload(data)
            }
        })
        dialog.show()
    }

    /**
     * Collects every file the device needs into otaFiles and describes their layout in a
     * DeviceUIProfile. It writes that profile to config.cfg and starts the OTA transfer.
     */
    @SuppressLint("CheckResult")
    //sync to device
    private fun syncDialToDevice(
        data: SelectableDeviceDial,
        previewImgPath: String = ""
    ) {
        // otaFiles order is the order of insertion; config.cfg is always appended last.
        val otaFiles = ArrayList<DownloadableFile>()
        val deviceUIProfileBuilder = DeviceDialData.DeviceUIProfile.newBuilder()
        // Running byte offset of the packed image data; each image's offset is recorded before its
        // own size is added, e.g. a background of encoded size 1000 leaves the next image at
        // offset 1000 + 52.
        var prevOffsetNum = 0
        // Fixed config path, overwritten on every sync.
        val config =
            "${ConstantValue.DIR_DIAL_CONFIG_CACHES}/config.cfg"
        if (data.dialRes.custom) {
            //自定义表盘配置
            if (TextUtils.isEmpty(data.dialRes.resStr)) {
                showToast(getString(R.string.undefine_dial_config))
                return
            } else {
                // Cached across calls, so a failed load (null) is retried on the next sync.
                if (dialData == null) {
                    dialData = DialResourceParser.loadDialData(viewModel.getDeviceVersion().deviceVersionResDir)
                }
                // Copied to a local val so the smart cast to non-null holds inside the lambdas
                // below.
                val localDialData = dialData
                if (localDialData == null) {
                    showToast(getString(R.string.no_resource_error))
                    return
                }
                val config = Gson().fromJson(
                    data?.dialRes?.resStr,
                    CustomDialConfig::class.java
                )
                if (!config.bg_name.startsWith("http")) {
                    // find is used as a loop that stops at the first background whose colour list
                    // contains a preview name equal to bg_name; the side effects inside run only
                    // for that match, and no match leaves bgFileName unset.
                    localDialData.bgData.find {
                        val find = it.colorResList.find {
                            it.colorPreImg == config.bg_name
                        }
                        if (find != null) {
                            otaFiles.add(
                                DownloadableFile(
                                    getImageLoc(find.colorResImg)
                                )
                            )
                            deviceUIProfileBuilder.bgFileName =
                                getSizeFileFromFilePath(
                                    getImageLoc(find.colorResImg),
                                    prevOffsetNum
                                )
                            // Advances by the encoded byte size, not width × height as the digit
                            // images below do.
                            prevOffsetNum += BitmapCodec.encodeBitmapFile(getImageLoc(find.colorResImg)).size
                            return@find true
                        }
                        return@find false
                    }
                } else {
                    // Rebuilds the path checkNeedDownload saved the background to; the URL is
                    // passed too so the file entry keeps its source.
                    val bgFileName =
                        "${ConstantValue.DIR_BITMAP_CACHES}/${config.bg_name.substringAfterLast("/")}"
                    otaFiles.add(
                        DownloadableFile(
                            bgFileName, config.bg_name
                        )
                    )
                    deviceUIProfileBuilder.bgFileName =
                        getSizeFileFromFilePath(bgFileName, prevOffsetNum)
                    prevOffsetNum += BitmapCodec.encodeBitmapFile(bgFileName).size
                }
                //主表盘
                if (!TextUtils.isEmpty(config.point_name)) {
                    // An analogue dial sends no pointer images: hour, minute and second entries
                    // each carry only a pointer type and colour.
                    deviceUIProfileBuilder.type = DeviceDialData.DUT.Dial
                    localDialData.pointData.find {
                        val find = it.colorResList.find {
                            it.colorPreImg == config.point_name
                        }

                        if (find != null) {
                            //"zz","0x3a6dcc"
                            val width = NumberUtils.getInt(it.name.replace("zz", ""), 1)
                            // Reverses the byte order of the hex colour: "0x3a6dcc" becomes
                            // "3a6dcc", then substring(4)="cc", (2,4)="6d", (0,2)="3a" gives
                            // "cc6d3a". Anything other than six digits after the prefix would cut
                            // wrongly or throw.
                            var colorValue = find.colorValue.replace("0x", "")
                            colorValue = colorValue.substring(4) + colorValue.substring(
                                2,
                                4
                            ) + colorValue.substring(0, 2)
                            deviceUIProfileBuilder.addHourFileName(
                                DeviceDialData.SizeFile.newBuilder()
                                .setPointTypeValue(width - 1)
                                .setPointSecColor(colorValue)
                                .build()
                            )
                            //Min
                            deviceUIProfileBuilder.addMinFileName(
                                DeviceDialData.SizeFile.newBuilder()
                                    .setPointTypeValue(width - 1)
                                    .setPointSecColor(colorValue)
                                    .build()
                            )
                            //Sec
                            deviceUIProfileBuilder.addSecFileName(
                                DeviceDialData.SizeFile.newBuilder()
                                    .setPointTypeValue(width - 1)
                                    .setPointSecColor(colorValue)
                                    .build()
                            )
                            return@find true
                        }
                        return@find false
                    }
                } else {
                    // A digital dial slices one colour strip into per-digit images using the
                    // offsets configured for that digit style.
                    deviceUIProfileBuilder.type = DeviceDialData.DUT.Digit
                    localDialData.numData.find {
                        val find = it.colorResList.find {
                            it.colorPreImg == config.num_name
                        }
                        if (find != null) {
                            // The middle part of the parsed colour file name picks the matching
                            // num entry; first throws if no entry has that name.
                            val (_, digitName, _) = DialResourceParser.parseColorFileName(
                                config.num_name
                            )!!
                            val digitConfig =
                                localDialData.config.num.first { it.name == digitName }
                            val colorBitmap =
                                BitmapUtils.loadBitmapFile(getImageLoc(find.colorResImg))!!
                            val list = arrayListOf<DeviceDialData.SizeFile>()
                            // Each offset entry is cut from the strip at (offset, 0) with its own
                            // size and saved as num_<index>.png. Entries 0–9 are digit sizes; any
                            // later entry becomes the separator, the last one winning.
                            digitConfig.offsetArr.forEachIndexed { index, item ->
                                val splicedBitmap = Bitmap.createBitmap(
                                    colorBitmap,
                                    item.offset,
                                    0,
                                    item.width,
                                    item.height
                                )
                                val splicedFilePath =
                                    "${ConstantValue.DIR_BITMAP_DIAL_CACHES}/num_${index}.png"
                                BitmapUtils.saveImage(splicedBitmap, splicedFilePath)
                                otaFiles.add(DownloadableFile(splicedFilePath))
                                if (index < 10) {
                                    list.add(
                                        DeviceDialData.SizeFile.newBuilder()
                                            .setWidth(item.width)
                                            .setHeight(item.height)
                                            .setOffset(prevOffsetNum + 52)
                                            .build()
                                    )
                                } else {
                                    deviceUIProfileBuilder.sepFileName =
                                        DeviceDialData.SizeFile.newBuilder()
                                            .setWidth(item.width)
                                            .setHeight(item.height)
                                            .setOffset(prevOffsetNum + 52)
                                            .build()
                                }
                                // A 20×30 slice advances the offset by 600.
                                prevOffsetNum += item.width * item.height
                                //回收资源
                                splicedBitmap.recycle()
                            }
                            //回收资源
                            colorBitmap.recycle()
                            // The same ten digit entries are reused for the hour, minute and
                            // second fields.
                            deviceUIProfileBuilder.addAllHourFileName(list)
                            deviceUIProfileBuilder.addAllMinFileName(list)
                            deviceUIProfileBuilder.addAllSecFileName(list)
                            return@find true
                        }
                        return@find false
                    }
                }
                //style
                if (config.widget?.isNotEmpty() == true) {
                    // Each widget's first resource name is parsed for its data type and colour;
                    // widgets whose name does not parse are skipped.
                    config.widget?.forEach {
                        val uiDataBuilder = DeviceDialData.DeviceUIData.newBuilder()
                        //DUDT    TEXT title style
                        val data =
                            DialResourceParser.parseDataFileName(it.res[0])
                        if (data != null) {
                            val dataType = data.second
                            //FF0000
                            var dataColor =
                                data.third.replace("0x", "").replace("#", "")
                            // Same byte reversal as the pointer colour, after removing either "0x"
                            // or "#": "FF0000" becomes "0000FF".
                            dataColor = dataColor.substring(4) + dataColor.substring(
                                2,
                                4
                            ) + dataColor.substring(0, 2)
                            uiDataBuilder.setLocationType(getDULTFromConfig(it.loc))
                                .setDataType(dataType)
                                .setDataColor(dataColor)
                            deviceUIProfileBuilder.addUiData(uiDataBuilder)
                        }
                    }
                }

                // Only set when the sync came through downloadPreImage; it is placed at the
                // current running offset, after the background and digit data.
                if (previewImgPath.isNotEmpty()) {
                    otaFiles.add(DownloadableFile(previewImgPath))
                    deviceUIProfileBuilder.previewFileName =
                        getSizeFileFromFilePath(
                            previewImgPath,
                            prevOffsetNum
                        )
                }
            }
        } else {
            //自带表盘
            val xmzFilePath =
                "${ConstantValue.DIR_DIAL_CACHES}/${data.dialRes.resStr.substringAfterLast("/")}"
            // Built-in dials ship a single packaged file cached under its URL's last segment, with
            // the URL kept alongside it.
            otaFiles.add(DownloadableFile(xmzFilePath, data.dialRes.resStr))
            // Numeric type 2 with an empty background entry describes a built-in dial.
            deviceUIProfileBuilder.setTypeValue(2)
            deviceUIProfileBuilder.bgFileName = DeviceDialData.SizeFile.newBuilder().build()
        }
        val deviceUIProfile = deviceUIProfileBuilder.build()
        // The profile is wrapped by WrapConfigAction before being written, and the resulting
        // config file joins the transfer list.
        FileUtil.saveBytesDataToFile(config, WrapConfigAction(deviceUIProfile).onBodyData())
        otaFiles.add(DownloadableFile(config))
        // Missing files are only logged here; all entries still go to OtaHelper.
        val notExistFiles = otaFiles.filterNot { File(it.filePath).exists() }
        EZLog.d("notExistFiles  :$notExistFiles")


        // requireActivity throws if the fragment is detached, such as when a download callback
        // returns after leaving the screen.
        val activity = requireActivity()
        val weakRef = WeakReference<Context>(activity)
        // Replaces any earlier helper; only a true result updates the view model, and failures
        // produce no action here.
        fileHelper = OtaHelper(weakRef, otaFiles).apply {
            resultCallback = (object : OtaHelper.ResultCallback {
                override fun onResult(result: Boolean) {
                    if (result) {
                        // notify List
                        viewModel.updateDeviceCustomDialConfig(data.dialRes.realName, true)
                    }
                }
            })
            start()
        }
    }

    /**
     * The back arrow closes the host activity rather than popping the fragment.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
    }

    override fun onTitileClick() {
    }

    override fun onDestroyView() {
        // Dismisses the transfer dialog before the view goes away so it does not outlive this
        // fragment's views.
        fileHelper?.dismissDialog()
        super.onDestroyView()
    }
}
