/*
 * Lets the user pick either a server-supplied background image or a plain color for a watch face,
 * then forwards the choice to the next screen. The arguments carry the setting cell and device
 * entity. initView injects the view model, requests the face list by the device's type_id and
 * observes the background list. The image grid is rebuilt on each delivery, while the color grid
 * is built once. The title bar's right button checks that exactly one of the two is selected and
 * passes it on together with the original cell and device.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel
import com.zalvelio.sport.ui.adapter.watch.WatchBgAdapter
import com.zalvelio.sport.ui.adapter.watch.WatchSelectColorAdapter
import com.zalvelio.sport.ui.entity.WatchStyleInfo
import com.zalvelio.sport.utils.ScreenUtils
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import app.di.MiscFeatureComponent
import javax.inject.Inject
import app.di2.ViewModelModule

/**
 * 背景图和背景颜色选择
 */
class WatchBgFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the latest background list from the view model; it is cleared and refilled on each
     * delivery, so a refresh replaces entries rather than appending them.
     */
    private val faceList: MutableList<Device.WatchFaceInfo> = ArrayList()
    private var styleList: MutableList<WatchStyleInfo>? = null
    private var settingCell: Device.SettingCell? = null
    private var deviceEntity: DeviceEntity? = null

    @Inject
    lateinit var viewModel: CommonViewModel

    private var bgAdapter: WatchBgAdapter? = null
    private var colorAdapter: WatchSelectColorAdapter? = null

    @BindView(R.id.rv_watch_list_bg)
    lateinit var gridViewBg: RecyclerView

    @BindView(R.id.rv_watch_list_pure_color)
    lateinit var gridViewColor: RecyclerView

    @BindView(R.id.swipeLayoutbg)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Builds a fresh WatchStyleInfo list and a new adapter on every call, so any selection held by
     * the previous adapter is dropped after a refresh. A null list yields an empty two-column
     * grid.
     */
    private fun showBgList(value: List<Device.WatchFaceInfo>?) {
        styleList = ArrayList()
        if (value != null) {
            for (i in value.indices) {
                val item = WatchStyleInfo()
                item.watchName = value[i].name
                item.watchID = value[i].id
                item.url = value[i].url
                styleList!!.add(item)
            }
        }
        val gridLayoutManager = GridLayoutManager(activity, 2)
        bgAdapter = WatchBgAdapter(activity, styleList)
        bgAdapter!!.setHasStableIds(true)
        gridViewBg.adapter = bgAdapter
        gridViewBg.layoutManager = gridLayoutManager
    }

    private fun setupColorGrid() {
        // Null when the fragment has no activity; in that case the color grid is given no layout
        // manager.
        val spanCount = activity?.let { ScreenUtils.getScaledScreenWidth(it, 130) }
        val gridLayoutManager: GridLayoutManager? = if (spanCount != null) {
            GridLayoutManager(activity, spanCount)
        } else {
            null
        }
        colorAdapter = WatchSelectColorAdapter(activity)
        gridViewColor.adapter = colorAdapter
        gridViewColor.layoutManager = gridLayoutManager
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar!!.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        titleTopBar.setTitle(getString(R.string.watch_select_bg))
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        titleTopBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
            .getDimensionPixelSize(R.dimen.title_text_size).toFloat())
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.rightTextView.visibility = View.VISIBLE
        titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.rightTextView.text = getString(R.string.title_next)
        titleTopBar.setOnTopBarClickCallback(this)
    }


    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {}
    override fun onRightClick() {
        // bgAdapter exists only after the first non-null background list arrives, so before that
        // the button only logs and returns.
        if(bgAdapter ==null){
            EZLog.d("dev onRightClick watchBgImgAdapter == null")
            return
        }

        // 选择了背景图
        val selectedSystemId = bgAdapter!!.selectedStyle
        // 选择了背景颜色
        val selectedBgColor = colorAdapter!!.selectedColorValue
        // Exactly one choice is required: -1 from the color adapter means no color and a null
        // style means no image. For example, an image with color -1 passes, while both set or
        // neither set stops here with a toast.
        if (selectedSystemId==null && selectedBgColor==-1){
            showToast("请选择背景图或背景颜色")
            return
        }
        if (selectedSystemId!=null && selectedBgColor!=-1){
            showToast("不能同时选背景图和背景颜色")
            return
        }
        // Both the image and color keys are always written; the one not chosen carries null or -1,
        // which lets the receiver tell which kind was picked.
        val bundle = Bundle()
        bundle.putSerializable("BG_IMG_VALUE", selectedSystemId)
        bundle.putInt("BG_COLOR_INT", selectedBgColor)
        bundle.putString("BG_COLOR_STR", colorAdapter!!.selectedColorName)
        bundle.putParcelable("deviceEntity", deviceEntity)
        bundle.putSerializable("REQUEST_CELL", settingCell)
        FragmentLoaderActivity.show(requireActivity(),
            "FRAGMENT_WATCH_ITEM",
            bundle
        )
    }


    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        EZLog.d("dev dd WatchBgFragment createViewInit")

        // Cell and device are read only when the cell key is present; otherwise both stay null and
        // no list is ever requested.
        arguments?.let { bundle ->
            if (bundle.containsKey("REQUEST_CELL")) {
                settingCell = bundle.getSerializable("REQUEST_CELL") as Device.SettingCell?
                deviceEntity = bundle.getParcelable("deviceEntity")
            }
        }
    }


    override fun fragmentResId(): Int {
        return R.layout.fragment_watch_bg
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Must run before viewModel is used below, because this injection is what fills the
        // lateinit field.
        MiscFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)
        swipeRefreshLayout.setOnRefreshListener(this)

        deviceEntity?.let { viewModel.loadWatchFaceList(it.type_id) }

        viewModel.toastLiveData.observe(this) { message: String? ->
            showToast(message)
        }

        viewModel.bgListData.observe(this) { list: List<Device.WatchFaceInfo>? ->
            list?.let {
                // Stops a spinner started by onRefresh; only non-null lists reach this point.
                swipeRefreshLayout.isRefreshing = false
                faceList.clear()
                faceList.addAll(it)
                EZLog.d("dev dataBgList 服务器获取背景图size:" + faceList.size)
                showBgList(faceList)
            }
        }

        // The color grid does not depend on server data, so it is built once whether or not the
        // list loads.
        setupColorGrid()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {
        EZLog.d("dev onRefresh ------")
        // Reloads using the same type_id; the bgListData observer clears the spinner when results
        // arrive.
        swipeRefreshLayout.isRefreshing = true
        deviceEntity?.let { viewModel.loadWatchFaceList(it.type_id) }
    }
}
