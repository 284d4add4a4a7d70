/*
 * Shows the watch-face styles for a device in a two-column grid. The user can either open the
 * custom background screen or apply a face over Bluetooth. createViewInit takes the setting cell
 * and device entity from the arguments. initView then injects CommonViewModel, requests the face
 * list for the device type and observes its LiveData streams. Each non-null face list rebuilds
 * styleList with a fixed custom entry at position 0 followed by the received faces. The adapter
 * callbacks send position 0 to the background screen and any other position to
 * BluetoothLERequestProxy.setWatchId, and pull-to-refresh repeats the load.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import app.ble.BluetoothLERequestProxy
import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel
import com.zalvelio.sport.ui.adapter.watch.WatchStyleAdapter
import com.zalvelio.sport.ui.entity.WatchStyleInfo
import com.zalvelio.sportwatch.ble.entity.WatchFaceEntity
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import app.di.MiscFeatureComponent
import app.di2.ViewModelModule
import javax.inject.Inject

/**
 * 手环表盘样式
 */
class WatchStyleFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback,
    SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayouttmp)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.rv_watch_style_list_tmp)
    lateinit var recyclerView: RecyclerView
    /**
     * Holds the last face list from themeListData; it is cleared and refilled on each non-null
     * emission and then passed to populateStyleList.
     */
    private val watchFaceList: MutableList<Device.WatchFaceInfo> = ArrayList()
    /**
     * Holds the last background list from bgListData; here it is only stored and logged.
     */
    private val watchBgList: MutableList<Device.WatchFaceInfo> = ArrayList()
    /**
     * Rebuilt for every face list; index 0 is always the custom entry, so received face i sits at
     * position i + 1.
     */
    private var styleList: MutableList<WatchStyleInfo>? = null
    private var settingCell: Device.SettingCell? = null

    /**
     * Set only when the arguments contain REQUEST_CELL; while it is null, no face list is ever
     * requested.
     */
    private var deviceEntity: DeviceEntity? = null
    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        super.buildTitleTopBar(topBar)
        // topBar!! throws if the base class passes null.
        topBar!!.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        topBar.setTitle(getString(R.string.watch_select))
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        topBar.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
        )
        topBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        topBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        topBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        topBar.setOnTopBarClickCallback(this)
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        EZLog.d("dev dd WatchStyleFragment createViewInit")
        val arguments = arguments
        if (arguments != null) {
            // deviceEntity is read only inside this check, so arguments that carry a deviceEntity
            // but no REQUEST_CELL leave both fields null.
            val containsKey = arguments.containsKey("REQUEST_CELL")
            if (containsKey) {
                settingCell =
                    arguments.getSerializable("REQUEST_CELL") as Device.SettingCell?
                deviceEntity = arguments.getParcelable("deviceEntity");
            }
        }
    }

    private val styleIconRes = intArrayOf(
        R.mipmap.watch_gm, R.mipmap.watch_base, R.mipmap.watch_campus, R.mipmap.watch_fire,
        R.mipmap.watch_red, R.mipmap.watch_scince, R.mipmap.watch_simple, R.mipmap.watch_water
    )
    private val styleNames =
        arrayOf(
            "GM_2",
            "基础数字",
            "风景数字",
            "元素.火",
            "基础红",
            "科技指针",
            "简约数字",
            "元素.水"
        )

    /**
     * 根据表盘数据构建样式列表并设置适配器
     */
    private fun populateStyleList(watchDataList: List<Device.WatchFaceInfo>?) {
        // A new list and a new adapter are created on each call, so the grid is replaced rather
        // than updated in place.
        styleList = ArrayList()
        // 默认第一个为自定义样式
        val style = WatchStyleInfo()
        style.watchName = "自定义样式"
        // watchID -1 marks the entry that does not correspond to any face from the list.
        style.watchID = -1
        styleList!!.add(style)

        if ( watchDataList != null) {
            // Example: three faces with ids 5, 7 and 9 land at positions 1, 2 and 3 with those
            // ids, after the custom entry at 0.
            for (index in watchDataList.indices) {
                val style = WatchStyleInfo()
                style.watchName = watchDataList[index].name
                style.watchID = watchDataList[index].id
                style.url = watchDataList[index].url
                styleList!!.add(style)
            }
        }
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(activity, 2)
        val adapter = WatchStyleAdapter(activity, styleList)
        adapter.setHasStableIds(true)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // Clicks act only at position 0 and selections only at other positions, so the two
        // callbacks never both do work for the same item.
        adapter.setStyleClickListener { position, item -> openBackground(position, item) }
        adapter.setStyleSelectListener { position, item -> applyWatchFace(position, item) }
    }

    /**
     * 自定义表盘样式
     */
    private fun openBackground(position: Int, item: Any) {
        // Forwards the same cell and device entity this fragment received, so the background
        // screen gets identical arguments.
        if (position == 0) {
            val bundle = Bundle()
            bundle.putSerializable("REQUEST_CELL", settingCell)
            bundle.putParcelable("deviceEntity", deviceEntity)
            FragmentLoaderActivity.show(
                requireActivity(),
                "FRAGMENT_WATCH_BG",
                bundle
            )
        }
    }

    private fun applyWatchFace(position: Int, item: Any) {
        if (position != 0) {
            val entity = WatchFaceEntity()
            // Reads the id from styleList rather than from item, which relies on adapter positions
            // matching styleList order.
            entity.watchId = styleList!![position].watchID
            BluetoothLERequestProxy.setWatchId(entity) { code, result ->
                onWatchFaceApplied(
                    code,
                    result
                )
            }
        }
    }

    private fun onWatchFaceApplied(code: Int, result: Boolean?) {
        EZLog.d("dev 设置表盘ID:" + code);
        // Only code 0 shows a success toast; any other code is just logged, and result is not
        // used.
        if (code == 0) {
            showToast("设置表盘样式成功")
        }
    }

    private fun showToastMessage(msg: String) {
        showToast(msg)
    }

    private fun onWatchFaceListLoaded(dataList: List<Device.WatchFaceInfo>?) {
        // 手表表盘列表
        if (dataList != null) {
            // A null list leaves the refresh spinner running; only a non-null list from either
            // stream stops it.
            swipeRefreshLayout.isRefreshing = false;
            watchFaceList.clear()
            watchFaceList.addAll(dataList)
            EZLog.d("dev dataList:$watchFaceList")
            populateStyleList(watchFaceList)
        }
    }

    private fun onWatchBgListLoaded(dataList: List<Device.WatchFaceInfo>?) {
        // 手表背景图片
        if (dataList != null) {
            swipeRefreshLayout.isRefreshing = false;
            watchBgList.clear()
            watchBgList.addAll(dataList)

            EZLog.d("dev dataBgList 背景图size:" + watchBgList.size);
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_watch_style
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come before any use of viewModel below, because the lateinit field stays
        // unset until inject runs.
        val injector = MiscFeatureComponent.builder()
            .module(ViewModelModule(this)).build();
        injector.inject(this);

        // UI Setting
        swipeRefreshLayout.setOnRefreshListener(this)

        // Data Setting
        if (deviceEntity != null) {
            viewModel.loadWatchFaceList(deviceEntity!!.type_id)
        }

        //监听
        viewModel.toastLiveData.observe(this, this::showToastMessage);
        // The observers are bound to this fragment as lifecycle owner, so their callbacks stop
        // once it is destroyed.
        viewModel.themeListData.observe(this, this::onWatchFaceListLoaded);
        viewModel.bgListData.observe(this, this::onWatchBgListLoaded);
    }

    @Inject
    lateinit var viewModel: CommonViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {}
    override fun onTitileClick() {}
    override fun onRefresh() {
        EZLog.d("dev onRefresh ------")
        // The spinner is shown only when a load will actually be requested, so it is not left
        // spinning when there is no device.
        swipeRefreshLayout.isRefreshing = deviceEntity != null;

        if (deviceEntity != null) {
            viewModel.loadWatchFaceList(deviceEntity!!.type_id)
        }
    }
}
