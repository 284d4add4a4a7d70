/*
 * Shows the device's watch faces as a two-column grid headed by a fixed default entry. From that
 * entry the user can open the background chooser, or they can pick any other face and apply it to
 * the watch over Bluetooth. The setting cell and device come from the arguments. initView injects
 * the view model, requests the face list by type_id and observes both the theme and background
 * lists. Each theme list delivery rebuilds the grid and rebinds the click and select listeners,
 * and pull-to-refresh repeats the request.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ble.BluetoothLERequestProxy
import butterknife.BindView
import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.ui.adapter.watch.WatchStyleAdapter
import com.zalvelio.sport.ui.entity.WatchStyleInfo
import com.zalvelio.sportwatch.ble.entity.WatchFaceEntity
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import app.di.DeviceFeatureComponent
import javax.inject.Inject
import app.di2.ViewModelModule

class WatchDefaultAndThemeFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Latest theme list; it is cleared and refilled so that a refresh replaces its contents.
     */
    private val faceList: MutableList<Device.WatchFaceInfo> = ArrayList()
    private val bgList: MutableList<Device.WatchFaceInfo> = ArrayList()
    private var styleList: MutableList<WatchStyleInfo>? = null
    private var settingCell: Device.SettingCell? = null
    private var deviceEntity: DeviceEntity? = null
    private val watchImages = intArrayOf(R.mipmap.watch_gm, R.mipmap.watch_base, R.mipmap.watch_campus,
        R.mipmap.watch_fire, R.mipmap.watch_red, R.mipmap.watch_scince, R.mipmap.watch_simple,
        R.mipmap.watch_water)

    @Inject
    lateinit var viewModel: CommonViewModel

    @BindView(R.id.rv_watch_list)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.swipeLayout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Position 0 is always the synthetic default entry with watchID -1, so every server face is
     * shifted down by one. For example, three faces from the server give four rows, and row 2
     * holds value[1].
     */
    private fun showStyleList(value: List<Device.WatchFaceInfo>?) {
        styleList = ArrayList()
        val item: WatchStyleInfo = WatchStyleInfo()
        item.watchName = getString(R.string.default_style)
        item.watchID = -1
        styleList!!.add(item)
        if (value != null) {
            for (i in 0 until value.size) {
                val item: WatchStyleInfo = WatchStyleInfo()
                item.watchName = value[i].name
                item.watchID = value[i].id
                item.url = value[i].url
                styleList!!.add(item)
            }
        }

        val gridLayoutManager = GridLayoutManager(activity, 2)
        val adapter = WatchStyleAdapter(activity, styleList)
        adapter.setHasStableIds(true)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = gridLayoutManager

        // Tapping the default row opens the background screen and forwards the same cell and
        // device, so that screen can pass them on in turn.
        adapter.setStyleClickListener { position, _ ->
            // 更换背景
            if (position == 0) {
                val bundle = Bundle()
                bundle.putSerializable("REQUEST_CELL", settingCell)
                bundle.putParcelable("deviceEntity", deviceEntity)
                FragmentLoaderActivity.show(requireActivity(),
                    "FRAGMENT_WATCH_BGFD",
                    bundle
                )
            }
        }

        // Selecting any other row sends that row's watchID to the watch; the default row is
        // excluded because its -1 is not a server ID.
        adapter.setStyleSelectListener { position, _ ->
            // 设置表盘
            if (position != 0) {
                val watchFaceEntity = WatchFaceEntity()
                watchFaceEntity.watchId = styleList!![position].watchID
                BluetoothLERequestProxy.setWatchId(watchFaceEntity) { result, _ ->
                    EZLog.d("dev 设置表盘ID:$result")
                    // Only a result of 0 is reported to the user; any other result is only logged.
                    if (result == 0) {
                        showToast(getString(R.string.watch_inner_successful))
                    }
                }
            }
        }
    }

    /**
     * Unlike the background screen, the right text view here is only colored and is given no label
     * or visibility change.
     */
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar!!.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        titleTopBar.setTitle(getString(R.string.watch_select))
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        titleTopBar.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.setOnTopBarClickCallback(this)
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {}
    override fun onRightClick() {}

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        EZLog.d("dev dd WatchDefaultAndThemeFragment createViewInit")

        // Cell and device are set only when the cell key exists; without it no list is loaded.
        arguments?.let { bundle ->
            if (bundle.containsKey("REQUEST_CELL")) {
                settingCell = bundle.getSerializable("REQUEST_CELL") as Device.SettingCell?
                deviceEntity = bundle.getParcelable("deviceEntity")
                EZLog.d("dev cell:" +settingCell + ",deviceEntity:" +  deviceEntity)
            }
        }
    }


    override fun fragmentResId(): Int {
        return R.layout.fragment_watch_style
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Fills the lateinit viewModel, so it must come before the calls below.
        DeviceFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)
        swipeRefreshLayout.setOnRefreshListener(this)
        deviceEntity?.let { viewModel.loadWatchFaceList(it.type_id) }

        viewModel.toastLiveData.observe(this) { message: String? ->
            showToast(message)
        }

        // Only non-null lists stop the spinner and rebuild the grid; a null delivery leaves the
        // current grid as it is.
        viewModel.themeListData.observe(this) { list: List<Device.WatchFaceInfo>? ->
            if(list != null){
                swipeRefreshLayout.isRefreshing = false
                faceList.clear()
                faceList.addAll(list)
                EZLog.d("dev dataList:$faceList")
                showStyleList(faceList)
            }
        }

        // This observer also stops the refresh spinner, so whichever list arrives first ends the
        // refresh.
        viewModel.bgListData.observe(this) { list: List<Device.WatchFaceInfo>? ->
            list?.let {
                swipeRefreshLayout.isRefreshing = false
                bgList.clear()
                bgList.addAll(it)
                EZLog.d("dev dataBgList 背景图size:" + bgList.size)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Repeats the request made in initView; the observers clear the spinner when data is
     * delivered.
     */
    override fun onRefresh() {
        EZLog.d("dev onRefresh ------")
        swipeRefreshLayout.isRefreshing = true
        deviceEntity?.let { viewModel.loadWatchFaceList(it.type_id) }
    }


}
