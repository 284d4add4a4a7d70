/*
 * Shows the connected watch's face sets in a two-column grid and lets the user push a chosen face
 * or a custom dial to the device over BLE. Lists arrive through view-model LiveData observers
 * registered in initView. When the set list arrives, each set is joined by id to the foreground
 * and background lists to get image URLs, and the adapter is rebuilt. A custom dial is sent in
 * order: a battery check, then setWatchId with the selected set's foreground id, then the cached
 * background image is handed to sendCustomDial. The result comes back through fileNameData.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy
import butterknife.BindView
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.ui.adapter.watch.WatchSetAdapter
import com.zalvelio.sport.ui.entity.WatchSetInfo
import com.zalvelio.sportwatch.ble.entity.WatchFaceEntity
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import java.util.ArrayList
import javax.inject.Inject

class WatchSetFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var viewModel: CommonViewModel

    private var settingCell: Device.SettingCell? = null
    /**
     * Read from the "deviceEntity" argument only when the arguments also hold "REQUEST_CELL". Its
     * type_id keys every list load, so while it is null neither initView nor a refresh requests
     * data.
     */
    private var deviceEntity: DeviceEntity? = null

    /**
     * Replaced with a new instance each time the set list arrives. The adapter also tracks which
     * set is selected.
     */
    private var adapter: WatchSetAdapter? = null

    @BindView(3838)
    lateinit var recyclerView: RecyclerView
    @BindView(3928)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Theme list. The theme-select listener indexes it by adapter position, so positions must stay
     * within its size.
     */
    private val watchFaceList: MutableList<Device.WatchFaceInfo> = ArrayList()
    /**
     * Lookup tables for initAdapter's id join, each replaced wholesale by its observer.
     */
    private val backgroundList: MutableList<Device.WatchFaceInfo> = ArrayList()
    private val foregroundList: MutableList<Device.WatchFaceInfo> = ArrayList()
    private val watchSetList: MutableList<Device.WatchFaceSet> = ArrayList()

    /**
     * Display rows built from watchSetList, one per set in the same order. Callers must clear it
     * before initAdapter or rows are duplicated.
     */
    private val watchSetInfoList: MutableList<WatchSetInfo> = ArrayList()

    /**
     * Linear scan returning the first entry whose id matches, or null. For example, id 7 absent
     * from the list gives null, which initAdapter turns into an empty URL.
     */
    fun findBackgroundInfo(tmpID: Int): Device.WatchFaceInfo? {
        for (i in backgroundList.indices) {
            if (backgroundList[i].id == tmpID) {
                return backgroundList[i]
            }
        }
        return null
    }

    fun findForegroundInfo(tmpID: Int): Device.WatchFaceInfo? {
        for (i in foregroundList.indices) {
            if (foregroundList[i].id == tmpID) {
                return foregroundList[i]
            }
        }
        return null
    }

    /**
     * Builds rows against the foreground and background lists as they stand now. A set list that
     * arrives before those lists gets "" for every URL, until the next set-list emission rebuilds
     * the rows.
     */
    private fun initAdapter() {
        val gridLayoutManager = GridLayoutManager(activity, 2)
        if (watchSetList != null) {
            for (i in watchSetList.indices) {
                val watchSetInfo = WatchSetInfo()
                watchSetInfo.setWatchID(watchSetList[i].id)
                watchSetInfo.setWatchName(watchSetList[i].name)
                watchSetInfo.setFgID(watchSetList[i].fgId)
                val foregroundInfo: Device.WatchFaceInfo? =
                    findForegroundInfo(watchSetList[i].fgId)
                // The URL becomes "" when no foreground entry matches or its url is null, so the
                // adapter never receives null here.
                watchSetInfo.setUrlFg(
                    if (foregroundInfo?.url == null) "" else foregroundInfo.url
                )
                watchSetInfo.setBgID(watchSetList[i].bgId)
                val backgroundInfo: Device.WatchFaceInfo? =
                    findBackgroundInfo(watchSetList[i].bgId)

                watchSetInfo.setUrlBg(
                    if (backgroundInfo?.url == null) "" else backgroundInfo.url
                )
                watchSetInfoList.add(watchSetInfo)
            }
        }
        adapter = WatchSetAdapter(this.activity, watchSetInfoList, watchFaceList)
        adapter?.setHasStableIds(true)
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(gridLayoutManager)
        // Theme tap: only the tapped face's id is sent. A success toast shows on status 0, and a
        // non-zero status gives no user feedback.
        adapter?.setThemeSelectListener { position: Int, obj: Any? ->
            val wfEntity = WatchFaceEntity()
            wfEntity.watchId = watchFaceList[position].id
            BluetoothLERequestProxy.setWatchId(wfEntity) { status, response ->
                EZLog.d(
                    "lyq 设置表盘ID:" + status
                )
                if (status == 0) {
                    showToast(getString(R.string.watch_inner_successful))
                }
            }
        }

        // Custom-dial path. It needs a selected set, then reads the battery of the currently
        // connected device before any transfer.
        adapter?.setDefaultSelectListener { position: Int, obj: Any? ->
            if (adapter?.getSelectedWatchSet()==null){
                showToast(getString(R.string.select_layout))
            } else {
                // The loading overlay is hidden at the start of the battery callback, whatever the
                // outcome.
                showLoading("")
                val device = BleManagerProxy.getInstance().getConnectedDevice();
                BleManagerProxy.getInstance().readBattery(device) { status, result, value ->
                    hideLoading()
                    if (status==0){
                        // For example, a reading of 35 proceeds to applySelectedWatchFace, while
                        // 19 shows the low-battery toast.
                        val battery = NumberUtils.getInt(value)
                        // The dial is only transferred with at least 20 battery
                        if (battery>=20) {
                            EZLog.d("lyq file battery:" + battery)
                            applySelectedWatchFace()
                        } else {
                            showToast(getString(R.string.watch_battery_less));
                        }
                    } else {
                        // A failed battery read is reported with the same low-battery message as a
                        // low charge.
                        showToast(getString(R.string.watch_battery_less));
                    }
                }
            }

        }
    }

    /**
     * Colours come from theme attributes. The `!!` throws if no top bar is supplied.
     */
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar!!.setLayoutRootBackgroundColor(
            getColorFromAttr(R.attr.ezon_main_bg_color)
        )
        titleTopBar.setTitle(getString(R.string.watch_select))
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        titleTopBar.titleTextView
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.setOnTopBarClickCallback(this)
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        EZLog.d("lyq WatchSetFragment createViewInit-----")
        super.createViewInit(savedInstanceState)
        // Arguments are read only when "REQUEST_CELL" is present. Otherwise settingCell and
        // deviceEntity stay null.
        if (arguments != null && requireArguments()
                .containsKey("REQUEST_CELL")
        ) {
            settingCell =
                requireArguments().getSerializable("REQUEST_CELL") as Device.SettingCell?
            deviceEntity = requireArguments().getParcelable("deviceEntity")
            EZLog.d("lyq cell:" + settingCell + ",deviceEntity:" + this.deviceEntity)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_watch_style
    }


    /**
     * Step one tells the watch the foreground id and the set name, with watchId and both colours
     * set to 0. The file is transferred only after that call returns status 0.
     */
    fun applySelectedWatchFace() {
        if (adapter?.getSelectedWatchSet() != null) {
            val wfEntity = WatchFaceEntity()
            wfEntity.fgColor = 0
            wfEntity.fgId = adapter!!.getSelectedWatchSet()!!.fgID
            wfEntity.watchId = 0
            wfEntity.bgColor = 0
            wfEntity.imgName = adapter?.getSelectedWatchSet()!!.watchName
            BluetoothLERequestProxy.setWatchId(wfEntity) { status: Int, result: Boolean? ->
                EZLog.d("lyq file 自定义表盘-status:" + status)
                if (status == 0) {
                    val filePath: String? = adapter?.getSelectedWatchSet()?.urlBg
                    // Looks up the background URL in ImageLoader's disk cache. If the image was
                    // never cached, the file passed on can be null.
                    val file = DiskCacheUtils.findInCache(
                        filePath,
                        ImageLoader.getInstance().diskCache
                    )
                    // This overlay stays up until fileNameData emits.
                    showLoading(getString(R.string.watch_trans_file))
                    // sendCustomDial runs only when both the selected set's watchID and its
                    // watchName are non-null.
                    adapter?.getSelectedWatchSet()?.watchID?.let {
                        adapter?.getSelectedWatchSet()?.watchName?.let { watchName ->
                            viewModel.sendCustomDial(
                                file,
                                it, watchName)
                        }
                    }
                } else {
                    showToast(getString(R.string.watch_custom_fail))
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EZLog.d("lyq-- WatchSetFragment initView")
        // Injection must run before any viewModel access below, because viewModel is lateinit.
        DeviceFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this)).build()
            .inject(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        deviceEntity?.let {
            viewModel.loadWatchFaceList(it.type_id)
        }
        // Observers use the fragment as lifecycle owner. They only receive updates while it is
        // active.
        viewModel.toastLiveData.observe(this) { msg ->
            showToast(msg)
        }
        // Each list observer ignores null emissions and stops the refresh spinner when data
        // arrives.
        viewModel.themeListData.observe(this) { dataList ->
            if (dataList != null) {
                swipeRefreshLayout.isRefreshing = false
                watchFaceList.clear()
                watchFaceList.addAll(dataList)
                EZLog.d("lyq dataList:" + watchFaceList)
            }
        }
        viewModel.bgListData.observe(this) { dataBgList ->
            if (dataBgList != null) {
                swipeRefreshLayout.isRefreshing = false
                backgroundList.clear()
                backgroundList.addAll(dataBgList)
                EZLog.d("lyq dataBgList 背景图size:" + backgroundList.size)
            }
        }
        viewModel.fgListData.observe(this) { dataBgList ->
            if (dataBgList != null) {
                swipeRefreshLayout.isRefreshing = false
                foregroundList.clear()
                foregroundList.addAll(dataBgList)
                EZLog.d("lyq dataBgList 背景图size:" + backgroundList.size)
            }
        }

        // The only observer that rebuilds the grid. It clears both the rows and the raw sets, then
        // re-joins them through initAdapter.
        viewModel.setListData.observe(this) { dataBgList ->
            if (dataBgList != null) {
                swipeRefreshLayout.isRefreshing = false
                watchSetInfoList.clear()
                watchSetList.clear()
                watchSetList.addAll(dataBgList)
                EZLog.d("lyq dataBgList 关系列表size:" + watchSetList.size)
                initAdapter()
            }
        }

        viewModel.fileNameData.observe(this) { filename ->
            hideLoading()
            // An empty or null filename is treated as a failed transfer. Any other value shows
            // success.
            showToast(getString(if (TextUtils.isEmpty(filename)) R.string.watch_custom_fail else R.string.watch_custom_successful))
        }



    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Closes the hosting activity rather than popping the fragment.
     */
    override fun onLeftClick() {
        if (activity != null) {
            requireActivity().finish()
        }
    }

    override fun onRightClick() {
    }

    override fun onTitileClick() {
    }

    /**
     * Shows the spinner and repeats the initial load for the same device type. The list observers
     * turn the spinner off when data comes back.
     */
    override fun onRefresh() {
        EZLog.d("lyq onRefresh ------")
        swipeRefreshLayout.isRefreshing = true
        deviceEntity?.let {
            viewModel.loadWatchFaceList(it.type_id)
        }
    }
}
