/*
 * A screen where the user picks one entry from an fd list and, optionally, one from a bg list,
 * previews the result and writes it to the connected watch over BLE. initView injects
 * CommonViewModel and asks it for lists by the device's type_id; the fgListData and bgListData
 * observers copy each emission and rebuild the matching grid adapter. Clicking an item in either
 * grid calls updatePreview, which decodes the chosen images from the image loader's disk cache.
 * The save button reads the battery first, then saveWatchFace writes the selection, and when a
 * background is chosen it sends the image through sendCustomDial, whose result comes back through
 * fileNameData.
 */
package com.zalvelio.sport.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ble.BleManagerProxy
import app.ble.BluetoothLERequestProxy
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import butterknife.BindView
import tablayout.CustomTabEntity
import tablayout.OnTabSelectListener
import tablayout.TabEntity
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.database.entity.DeviceEntity
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.CommonViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.common.R2
import com.zalvelio.sport.ui.adapter.watch.WatchBgAdapter
import com.zalvelio.sport.ui.entity.WatchStyleInfo
import com.zalvelio.sport.utils.BitmapCacheUtil
import com.zalvelio.sport.view.circle.Circle
import com.zalvelio.sport.view.indicator.CommonTabLayout
import com.zalvelio.sportwatch.ble.entity.WatchFaceEntity
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import java.io.File
import javax.inject.Inject

/**
 * Acts as its own top bar, tab and pull-to-refresh listener, so every callback below runs on this
 * fragment.
 */
class WatchBgAndFdFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback,
    OnTabSelectListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R2.id.iv_pic)
    lateinit var ivPic: Circle

    @BindView(R2.id.iv_bg)
    lateinit var ivBg: ImageView

    @BindView(R2.id.rv_bg_layout)
    lateinit var rvBgLayout: RecyclerView

    @BindView(R2.id.rv_fd_layout)
    lateinit var rvFdLayout: RecyclerView

    @BindView(R2.id.refresh_layout)
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Read from the arguments only when they also hold "REQUEST_CELL"; while it is null, neither
     * initView nor onRefresh requests any list.
     */
    private var deviceEntity: DeviceEntity? = null
    @BindView(R2.id.tie_tabsLay)
    lateinit var tieTabsLay: CommonTabLayout

    /**
     * Starts at 0; initView treats -1 as tab 0 but then skips onTabSelect, leaving the grid
     * visibility as set in the layout.
     */
    private var selectedTab: Int = 0

    private var settingCell: Device.SettingCell? = null
    private var bgAdapter: WatchBgAdapter? = null
    private var fdAdapter: WatchBgAdapter? = null
    /**
     * Replaced by a fresh list on each setup call, so each one holds only the latest emission.
     */
    private var bgStyleList: MutableList<WatchStyleInfo>? = null
    private var fdStyleList: MutableList<WatchStyleInfo>? = null

    /**
     * Working copies of the last non-null lists from the view model, cleared and refilled on each
     * emission before the adapters are rebuilt.
     */
    private val fdFaceInfos: MutableList<Device.WatchFaceInfo> = mutableListOf()
    private val bgFaceInfos: MutableList<Device.WatchFaceInfo> = mutableListOf()

    /**
     * Assigned only by the inject call in initView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: CommonViewModel

    override fun fragmentResId(): Int {
        return R.layout.fragment_watch_bg_fd
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar!!.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        titleTopBar.title = getString(R.string.default_style)
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))

        titleTopBar.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
        )
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        // The right text acts as the save button; its clicks arrive in onRightClick.
        titleTopBar.rightTextView.visibility = View.VISIBLE
        titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.rightTextView.text = getString(R.string.watch_save)
        titleTopBar.setOnTopBarClickCallback(this)
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        EZLog.d("tmk dd WatchBgAndFdFragment createViewInit")
        arguments?.let {
            if (it.containsKey("REQUEST_CELL")) {
                settingCell = it.getSerializable("REQUEST_CELL") as Device.SettingCell?
                deviceEntity = it.getParcelable("deviceEntity")
            }
        }

        // All previews are drawn into ivPic; ivBg stays hidden.
        ivPic.visibility = View.VISIBLE
        ivBg.visibility = View.GONE
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before any viewModel access below, because it is what sets the lateinit field.
        DeviceFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build().inject(this)

        refreshLayout.setOnRefreshListener(this)
        deviceEntity?.let {
            viewModel.loadWatchFaceList(it.type_id)
        }

        viewModel.toastLiveData.observe(this) {
            showToast(it)
        }

        // Null emissions are ignored and leave the refresh spinner running; a non-null list stops
        // it. Rebuilding the adapter drops any earlier selection in that grid.
        viewModel.fgListData.observe(this) {
            if (it != null) {
                refreshLayout.isRefreshing = false
                fdFaceInfos.clear()
                fdFaceInfos.addAll(it)
                setupFdList(fdFaceInfos)
            }
        }

        viewModel.bgListData.observe(this) {
            if (it != null) {
                refreshLayout.isRefreshing = false
                bgFaceInfos.clear()
                bgFaceInfos.addAll(it)
                setupBgList(bgFaceInfos)
            }

        }

        // An empty or null file name counts as failure, because TextUtils.isEmpty returns true for
        // null. This also hides the loading shown in saveWatchFace.
        viewModel.fileNameData.observe(this) {
            hideLoading()
            showToast(if (!TextUtils.isEmpty(it)) getString(R.string.watch_custom_successful) else getString(
                R.string.watch_custom_fail
            ))

        }

        if (tieTabsLay != null) {
            tieTabsLay.setOnTabSelectListener(this)
        }
        // Tab 0 shows the fd grid and tab 1 the bg grid, as decided in onTabSelect.
        val tabEntities: ArrayList<CustomTabEntity> = ArrayList<CustomTabEntity>()
        for (title in arrayOf(
            LibApplication.getResString(R.string.resise_layout),
            LibApplication.getResString(R.string.com_gen_text17)
        )) {
            tabEntities.add(TabEntity(title, R.mipmap.ezon_ic, R.mipmap.ezon_ic))
        }
        tieTabsLay.setTabData(tabEntities)
        // For example, with selectedTab 1 tab 1 is highlighted and onTabSelect(1) shows the bg
        // grid; with -1, tab 0 is highlighted and no grid is switched.
        tieTabsLay.currentTab = if (selectedTab == -1) 0 else selectedTab
        if (selectedTab != -1) {
            onTabSelect(selectedTab)
        }
    }

    /**
     * Maps each WatchFaceInfo to a WatchStyleInfo with its name, id and url, then builds a new
     * two-column adapter. A null list gives an empty grid.
     */
    private fun setupBgList(value: MutableList<Device.WatchFaceInfo>?) {
        bgStyleList = mutableListOf()
        value?.forEach {
            WatchStyleInfo().apply {
                this.watchName = it.name
                this.watchID = it.id
                this.url = it.url
            }.let { style -> bgStyleList?.add(style) }
        }

        rvBgLayout.layoutManager =
            GridLayoutManager(activity, 2)
        bgAdapter =
            WatchBgAdapter(activity, bgStyleList)
        bgAdapter?.setHasStableIds(true)
        // The click arguments go unused; updatePreview reads each adapter's selectedStyle instead.
        bgAdapter?.setOnItemClickListener { which, item ->
            updatePreview()
        }
        rvBgLayout.adapter = bgAdapter

    }

    /**
     * Same mapping as setupBgList, but it feeds the fd grid, whose selection becomes fgId on save.
     */
    private fun setupFdList(value: MutableList<Device.WatchFaceInfo>?) {
        fdStyleList = mutableListOf()
        value?.forEach {
            WatchStyleInfo().apply {
                this.watchName = it.name
                this.watchID = it.id
                this.url = it.url
            }.let { style -> fdStyleList?.add(style) }
        }
        rvFdLayout.layoutManager =
            GridLayoutManager(activity, 2)
        fdAdapter =
            WatchBgAdapter(activity, fdStyleList)
        fdAdapter?.setHasStableIds(true)
        fdAdapter?.setOnItemClickListener { which, item ->
            updatePreview()
        }
        rvFdLayout.adapter = fdAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Clears the preview and asks for both lists again; the spinner stops only when an observer
     * gets a non-null list.
     */
    override fun onRefresh() {
        EZLog.d("tmk onRefresh ------")
        refreshLayout.isRefreshing = true
        deviceEntity?.let {
            viewModel.loadWatchFaceList(it.type_id)
        }

        ivPic.setImageBitmap(null)
    }

    override fun onRightClick() {
        // A face from the fd grid is required; a background is optional.
        if (fdAdapter?.selectedStyle == null) {
            showToast(getString(R.string.select_layout))
            return
        }

        showLoading("")

        val connectedDevice = BleManagerProxy.getInstance().connectedDevice

        // The watch face is only written when the reported battery level is at least 20
        BleManagerProxy.getInstance().readBattery(connectedDevice) { status: Int, bleDevice: BLEDeviceScanResult?, value: String? ->
            hideLoading()
            // A failed read or a level below 20 blocks the save. For example, "19" shows the
            // low-battery toast, while "20" goes on to saveWatchFace.
            if (status != 0 || NumberUtils.getInt(value) < 20) {
                showToast(getString(R.string.watch_battery_less))
            } else {
                EZLog.d("tmk file battery:" + NumberUtils.getInt(value))
                saveWatchFace()
            }
        }
    }

    /**
     * Expects an fd selection, because it is only called after onRightClick has checked it. Both
     * branches set colours and watchId to 0; the only difference is imgName, which is the
     * background's watchName or an empty string.
     */
    fun saveWatchFace() {
        val hasBackground = bgAdapter?.selectedStyle != null
        val watchFaceEntity = if (hasBackground) {
            WatchFaceEntity().apply {
                this.fgColor = 0
                this.fgId = fdAdapter!!.selectedStyle.watchID
                this.watchId = 0
                this.bgColor = 0
                this.imgName = bgAdapter?.selectedStyle!!.watchName
            }
        } else {
            WatchFaceEntity().apply {
                this.fgColor = 0
                this.fgId = fdAdapter!!.selectedStyle.watchID
                this.watchId = 0
                this.bgColor = 0
                this.imgName = ""
            }
        }

        // Without a background the toast is shown right here. With a background and status 0, the
        // final toast comes later from the fileNameData observer, after sendCustomDial.
        BluetoothLERequestProxy.setWatchId(
            watchFaceEntity
        ) { status, value ->
            if (hasBackground) {
                EZLog.d("tmk file 自定义表盘-status:" + status)
                if (status == 0) {

                    // The background image is sent from the image loader's disk cache
                    val cacheImage = DiskCacheUtils.findInCache(
                        bgAdapter?.selectedStyle?.url,
                        ImageLoader.getInstance().diskCache
                    )

                    // This loading is hidden by the fileNameData observer and not in this
                    // callback.
                    showLoading(getString(R.string.watch_trans_file))
                    if (bgAdapter?.selectedStyle != null) {
                        bgAdapter?.selectedStyle?.let {
                            it.watchName?.let { watchName ->
                                viewModel.sendCustomDial(
                                    cacheImage,
                                    it.watchID,
                                    watchName
                                )
                            }
                        }
                    }
                } else {
                    showToast(getString(R.string.watch_custom_fail))
                }
            } else {
                EZLog.d("tmk file 自定义表盘-status:" + status)
                showToast(getString(if (status == 0) R.string.watch_custom_successful else R.string.watch_custom_fail))
            }

        }
    }

    // Shows the selected face, the selected background, or the face drawn over the background
    fun updatePreview() {
        // Images are read only from the disk cache, so a url that has not been cached gives a null
        // bitmap and a blank preview.
        if (bgAdapter?.selectedStyle == null && fdAdapter?.selectedStyle != null) {
            val cacheImage: File? = DiskCacheUtils.findInCache(
                fdAdapter?.selectedStyle?.url,
                ImageLoader.getInstance().diskCache
            )
            val bitmap: Bitmap? = cacheImage?.let { BitmapFactory.decodeFile(it.absolutePath) };
            ivPic.setImageBitmap(bitmap)
        } else if (bgAdapter?.selectedStyle != null && fdAdapter?.selectedStyle == null) {
            val cacheImage: File? = DiskCacheUtils.findInCache(
                bgAdapter?.selectedStyle?.url,
                ImageLoader.getInstance().diskCache
            )
            val bitmap: Bitmap? = cacheImage?.let { BitmapFactory.decodeFile(it.absolutePath) };
            ivPic.setImageBitmap(bitmap)
        } else if (bgAdapter?.selectedStyle != null && fdAdapter?.selectedStyle != null) {
            // The face is drawn over the background: overlayBitmaps takes the background first. If
            // either decode fails, the preview is cleared rather than showing one layer alone.
            val fgBitmap: Bitmap? = DiskCacheUtils.findInCache(
                fdAdapter?.selectedStyle?.url,
                ImageLoader.getInstance().diskCache
            )?.let { BitmapFactory.decodeFile(it.absolutePath) };
            val bgBitmap: Bitmap? = DiskCacheUtils.findInCache(
                bgAdapter?.selectedStyle?.url,
                ImageLoader.getInstance().diskCache
            )?.let { BitmapFactory.decodeFile(it.absolutePath) };
            ivPic.setImageBitmap(
                if (fgBitmap != null && bgBitmap != null) BitmapCacheUtil.overlayBitmaps(bgBitmap, fgBitmap) else null
            )
        } else
            ivPic.setImageBitmap(null)
    }

    /**
     * Reselecting the current tab changes nothing.
     */
    override fun onTabReselect(position: Int) {

    }

    /**
     * Records the position, so initView can restore the tab if it runs again on this instance.
     * Position 0 shows the fd grid; any other position shows the bg grid.
     */
    override fun onTabSelect(position: Int) {
        selectedTab = position

        if (position == 0) {
            rvBgLayout.visibility = View.GONE
            rvFdLayout.visibility = View.VISIBLE
        } else {
            rvBgLayout.visibility = View.VISIBLE
            rvFdLayout.visibility = View.GONE
        }


    }

    /**
     * Title clicks are ignored.
     */
    override fun onTitileClick() {

    }
}
