/*
 * Lets the user build a custom watch face by picking a layout style and a main color over a
 * background, which is either a solid color or an image passed in the fragment arguments. The
 * arguments set the background preview and styleInfo. initView injects CommonViewModel, asks it
 * for the face list of the device's type_id, and observes its LiveData; each list that arrives is
 * turned into WatchStyleInfo items in a two-column grid. Two tabs switch between the layout grid
 * and the color grid. The top bar's right button checks both choices and sends a WatchFaceEntity
 * through BluetoothLERequestProxy; on the image path, status 0 starts a file send whose
 * fileNameData result closes the loading dialog.
 */
package com.zalvelio.sport.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ble.BluetoothLERequestProxy
import app.di.MiscFeatureComponent
import app.di2.ViewModelModule
import butterknife.BindView
import tablayout.CustomTabEntity
import tablayout.OnTabSelectListener
import tablayout.TabEntity
import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel
import com.zalvelio.sport.ui.adapter.watch.WatchBgAdapter
import com.zalvelio.sport.ui.adapter.watch.WatchSelectColorAdapter
import com.zalvelio.sport.ui.entity.WatchStyleInfo
import com.zalvelio.sport.utils.ScreenUtils
import com.zalvelio.sport.view.circle.Circle
import com.zalvelio.sport.view.indicator.CommonTabLayout
import com.zalvelio.sportwatch.ble.callback.ValueCallback2
import com.zalvelio.sportwatch.ble.entity.WatchFaceEntity
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject

class WatchItemFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback, OnTabSelectListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "REQUEST_CELL" argument, and only when that key is present, together with
     * deviceEntity.
     */
    private var settingCell //一级设置页的返回结果数据
            : Device.SettingCell? = null
    /**
     * Its type_id picks which face list loadWatchFaceList fetches; while null, no list is
     * requested and a pull-to-refresh stops at once.
     */
    private var deviceEntity //设备数据
            : DeviceEntity? = null

    /**
     * -1 means no solid color was passed, so the image in styleInfo is used instead; as an ARGB
     * int, -1 is also opaque white. It is copied into WatchFaceEntity.bgColor on save.
     */
    private var bgColor = -1 //默认白色

    //自定义表盘的背景图片
    private var styleInfo: WatchStyleInfo? = null

    @Inject
    lateinit var viewModel: CommonViewModel

    @BindView(R.id.iv_item_watch_pic)
    lateinit var ivPic: Circle

    @BindView(R.id.iv_item_watch_bg_header)
    lateinit var ivBg: ImageView

    @BindView(R.id.rv_watch_item_list)
    lateinit var rvLayout: RecyclerView

    @BindView(R.id.rv_watch_main_color_list)
    lateinit var rvMainColor: RecyclerView

    @BindView(R.id.watch_item_indicator_layout)
    lateinit var tieTabsLay: CommonTabLayout

    /**
     * 0 shows the layout grid; any other position shows the color grid.
     */
    private var currentTab = 0

    private var bgAdapter: WatchBgAdapter? = null
    /**
     * Rebuilt as a new list each time bindWatchStyles runs.
     */
    private var styleList: List<WatchStyleInfo>? = null

    private var colorAdapter: WatchSelectColorAdapter? = null

    @BindView(R.id.swipeLayoutitem)
    lateinit var refreshLayout: SwipeRefreshLayout

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        EZLog.d("lyq dd WatchItemFragment createViewInit")
        if (arguments != null && arguments!!.containsKey("REQUEST_CELL")) {
            settingCell =
                arguments!!.getSerializable("REQUEST_CELL") as Device.SettingCell?
            deviceEntity = arguments!!.getParcelable("deviceEntity")
        }
        if (arguments != null) {
            // Any BG_COLOR_INT other than -1 selects the solid-color preview, and BG_COLOR_STR
            // must then hold a string Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            bgColor = arguments!!.getInt("BG_COLOR_INT", -1)
            styleInfo =
                arguments!!.getSerializable("BG_IMG_VALUE") as WatchStyleInfo?
            if (bgColor != -1) {
                ivPic.visibility = View.VISIBLE
                ivBg.visibility = View.GONE

                //获取背景颜色值
                val bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.parseColor(arguments!!.getString("BG_COLOR_STR")))
                ivPic.setImageBitmap(bitmap)
            } else {
                // The image branch dereferences styleInfo with !!, so arguments without a usable
                // BG_COLOR_INT must carry BG_IMG_VALUE.
                ivPic.visibility = View.GONE
                ivBg.visibility = View.VISIBLE

                //获取背景图url值
                ImageLoader.getInstance()
                    .displayImage(
                        styleInfo!!.url, ivBg,
                        ResourceUtil.getDefaultDialIconOptions()
                    )
            }
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_watch_item
    }

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        super.buildTitleTopBar(topBar)
        topBar!!.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        topBar.setTitle(getString(R.string.watch_select_disign))
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        topBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
        topBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        topBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        topBar.rightTextView.visibility = View.VISIBLE
        topBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        topBar.rightTextView.text = getString(R.string.watch_save)
        topBar.setOnTopBarClickCallback(this)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Injection has to come before any use of viewModel below, since reading the lateinit
        // property earlier throws UninitializedPropertyAccessException.
        MiscFeatureComponent.builder().module(ViewModelModule(this)).build().inject(this)
        refreshLayout.setOnRefreshListener(this)
        if (deviceEntity != null) {
            viewModel.loadWatchFaceList(deviceEntity!!.type_id)
        }

        viewModel.toastLiveData.observe(this) { message: String -> showToast(message) }
        // A null list is ignored and leaves the refresh spinner running; a non-null list replaces
        // faceList's contents and rebuilds the layout grid.
        viewModel.fgListData.observe(this) { watchFaceInfos: List<Device.WatchFaceInfo>? ->
            if (watchFaceInfos != null) {
                refreshLayout.isRefreshing = false
                faceList.clear()
                faceList.addAll(watchFaceInfos!!)
                bindWatchStyles(faceList)
            }
        }
        // Hides the loading dialog shown after status 0 in onRightClick; a non-empty file name
        // picks the first toast message, an empty one the second.
        viewModel.fileNameData.observe(this) { fileName: String ->
            hideLoading()
            showToast(if (!TextUtils.isEmpty(fileName)) "自定义表盘成功" else "自定义表盘失败")
        }
        if (tieTabsLay != null) {
            tieTabsLay.setOnTabSelectListener(this)
        }
        // Tab order matters: index 0 is the layout tab and index 1 the main color tab, matching
        // the branches in onTabSelect.
        val list: ArrayList<CustomTabEntity> = ArrayList()
        val listTitle = arrayOf(LibApplication.getResString(R.string.resise_layout),
            LibApplication.getResString(R.string.main_color))
        for (i in listTitle.indices) {
            list.add(TabEntity(listTitle[i], R.mipmap.ezon_ic, R.mipmap.ezon_ic))
        }
        tieTabsLay.setTabData(list)
        // currentTab starts at 0, so the first tab is selected and onTabSelect is called directly
        // to set the two grids' visibility.
        tieTabsLay.currentTab = if (currentTab != -1) currentTab else 0
        if (currentTab != -1) {
            onTabSelect(currentTab)
        }
        setupColorList()
    }

    /**
     * Holds the latest face list from fgListData; cleared and refilled on each update rather than
     * replaced.
     */
    private val faceList: MutableList<Device.WatchFaceInfo> = ArrayList()
    /**
     * Maps each WatchFaceInfo to one WatchStyleInfo with its name, id and url. A new
     * WatchBgAdapter is made on every call, so onRightClick reads selectedStyle from the newest
     * adapter only.
     */
    private fun bindWatchStyles(value: List<Device.WatchFaceInfo>?) {
        styleList = ArrayList()
        if (value != null) {
            var i = 0
            val size = value.size
            while (i < size) {
                val watchStyleInfo = WatchStyleInfo()
                watchStyleInfo.setWatchName(value[i].name)
                watchStyleInfo.setWatchID(value[i].id)
                watchStyleInfo.setUrl(value[i].url)
                (styleList as ArrayList<WatchStyleInfo>).add(watchStyleInfo)
                i++
            }
        }
        val gridLayoutManager = GridLayoutManager(activity, 2)
        bgAdapter = WatchBgAdapter(activity, styleList)
        bgAdapter!!.setHasStableIds(true)
        rvLayout.adapter = bgAdapter
        rvLayout.layoutManager = gridLayoutManager
    }

    /**
     * 设置可滚动颜色列表
     */
    private fun setupColorList() {
        // The span count is ScreenUtils.getScaledScreenWidth(activity, 130) truncated to Int; with
        // no activity the layout manager is null.
        val gridLayoutManager = activity?.let { ScreenUtils.getScaledScreenWidth(it, 130) }?.let {
            GridLayoutManager(activity,
                it.toInt())
        }

        colorAdapter = WatchSelectColorAdapter(activity)
        rvMainColor.adapter = colorAdapter
        rvMainColor.layoutManager = gridLayoutManager
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {}
    /**
     * Checks the color first, then the layout, and stops with a toast at the first missing choice.
     */
    override fun onRightClick() {
        //颜色非空校验
        if (colorAdapter!!.selectedColorValue == -1) {
            showToast("请选择主色调")
            return
        }
        //选择布局校验
        if (bgAdapter?.selectedStyle == null) {
            showToast("请选择布局")
            return
        }
        val watchFaceEntity = WatchFaceEntity()
        val callback: ValueCallback2<Boolean>
        // Both branches fill the same fields; they differ only in imgName and in what the callback
        // does with the status.
        if (styleInfo != null) {
            watchFaceEntity.fgColor = colorAdapter!!.selectedColorValue
            watchFaceEntity.fgId = bgAdapter!!.selectedStyle.watchID
            watchFaceEntity.watchId = 0
            watchFaceEntity.bgColor = bgColor
            watchFaceEntity.imgName = styleInfo?.watchName
            // On status 0 the image that ImageLoader cached on disk for styleInfo.url is looked up
            // and passed to sendFile under watchName; the outcome comes back through fileNameData.
            callback = ValueCallback2<Boolean> { status: Int, success: Boolean? ->
                EZLog.d("lyq file 自定义表盘-status:$status")
                if (status == 0) { //成功
                    val file = DiskCacheUtils.findInCache(
                        styleInfo?.url,
                        ImageLoader.getInstance().diskCache)
                    showLoading("正在传输中")
                    styleInfo?.watchName?.let { watchName ->
                        viewModel.sendFile(file, watchName)
                    }
                } else {
                    showToast("自定义表盘失败")
                }
            }
        } else {
            watchFaceEntity.fgColor = colorAdapter!!.selectedColorValue
            watchFaceEntity.fgId = bgAdapter!!.selectedStyle.watchID
            watchFaceEntity.watchId = 0
            watchFaceEntity.bgColor = bgColor
            watchFaceEntity.imgName = ""
            // Solid-color path: nothing more is sent, so the toast comes straight from the status,
            // 0 giving the first message.
            callback = ValueCallback2<Boolean> { status: Int, _: Boolean? ->
                EZLog.d("lyq file 自定义表盘-status:$status")
                showToast(if (status == 0) "自定义表盘成功" else "自定义表盘失败")
            }
        }
        // Hands the entity and the branch's callback to BluetoothLERequestProxy; every result
        // shown to the user comes through that callback.
        BluetoothLERequestProxy.setWatchId(watchFaceEntity,
            callback)
    }

    /**
     * With a device, the spinner stays on until the fgListData observer gets a non-null list;
     * without one, it is turned off at once.
     */
    override fun onRefresh() {
        EZLog.d("lyq onRefresh ------")
        refreshLayout.isRefreshing = true
        if (deviceEntity != null) {
            viewModel.loadWatchFaceList(deviceEntity!!.type_id)
        } else {
            refreshLayout.isRefreshing = false
        }
    }

    /**
     * Stores the position so currentTab follows the user's choice; only position 0 shows the
     * layout grid.
     */
    override fun onTabSelect(position: Int) {
        currentTab = position
        if (position == 0) {
            rvLayout.visibility = View.VISIBLE
            rvMainColor.visibility = View.GONE
        } else {
            rvLayout.visibility = View.GONE
            rvMainColor.visibility = View.VISIBLE
        }
    }

    override fun onTabReselect(position: Int) {}
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
