/*
 * Shows the settings page for one bound watch: a header with its name, ID, last sync time and
 * connection state, and a list of setting cells that can be tapped, switched or pushed to the
 * watch all at once. The device arrives as a parcelable intent extra. initView injects
 * DeviceSetViewModel, leaves early if the extra is missing, builds the adapter around two lists
 * this class owns, then registers LiveData observers that refill those lists and redraw. A tapped
 * cell goes first to clickItemForType and, only if that returns false, to clickItemForSubType;
 * these open pickers whose results return through onActivityResult and are written via the view
 * model or SettingCellBleProxy.
 */
package com.zalvelio.sport.archmvvm.ui.device

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.transition.Transition
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import app.ble.BleManagerProxy
import app.ble.SettingCellBleProxy
import app.di.DeviceSetComponentImpl
import app.di2.DeviceViewModelModule
import app.ota2.OtaUpdateHelper
import app.plan.EmptyTransitionListener
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.entity.DeviceSetViewEntity
import com.zalvelio.sport.archmvvm.ui.common.DeviceGuideActivity
import com.zalvelio.sport.archmvvm.viewmodel.DeviceSetViewModel
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.dialog.PushupDialog
import com.zalvelio.sport.ui.DeviceDisplayActivity
import com.zalvelio.sport.ui.IntervalRunSetActivity
import com.zalvelio.sport.ui.SearchDeviceActivity
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.utils.FragmentLauncher
import com.zalvelio.sport.view.HeightScrollView
import com.zalvelio.sport.view.LineItemView
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.google.gson.Gson
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.skin.SkinManager
import toast.ToastUtils
import decoration.DeviceDividerItemDecoration
import kotlinx.coroutines.launch
import permission.PermissionHelper
import permission.PermissionHelperFactory
import com.lxj.xrefreshlayout.util.DensityUtil
import listener.MessageDialogListener
import java.util.Calendar
import java.util.Vector
import javax.inject.Inject

/**
 * Serves as its own refresh, item-click, OTA-check, switch and scroll listener; the adapter keeps
 * references to it, which onDestroy clears.
 */
class NewDeviceSetActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    DeviceSetAdapter.OnItemClickListener, IOTAChecker, ISettingCellSwitchCallback,
    HeightScrollView.OnScrollHeightListener {

    /**
     * Filled by the inject call in initView, so nothing may use it before that call, including the
     * early-exit branch that follows it.
     */
    @Inject
    lateinit var viewModel: DeviceSetViewModel
    
    /**
     * Passed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced; when the adapter is expanded it holds the main rows followed by the rows of
     * moreList.
     */
    private val deviceViewEntityList = arrayListOf<DeviceSetViewEntity>()
    /**
     * Rows the adapter shows only when expanded; also shared with the adapter by reference and
     * refilled in place by the list observer.
     */
    private val moreList = arrayListOf<DeviceSetViewEntity>()
    private val dividerVector = Vector<Int>()
    /**
     * Theme background colour cached in setupPage; onScroll keeps its red, green and blue and
     * replaces only the alpha.
     */
    private var barColor = 0
    private var deviceSetLayoutManager: androidx.recyclerview.widget.LinearLayoutManager? = null
    private var hasItemDecoration = false
    private lateinit var deviceSetDividerItemDecoration: DeviceDividerItemDecoration
    /**
     * Created on the first onOTAHelperReady call and reused after that; released and set to null
     * in onDestroy.
     */
    private var otaHelper : OtaUpdateHelper? = null
    private lateinit var deviceSetAdapter: DeviceSetAdapter
    private lateinit var fadeInAnim: Animation
    /**
     * Set in initView only after the device extra check, so onResume tests isInitialized before
     * using it.
     */
    private lateinit var manager : PermissionHelper
    /**
     * Makes the shared-element transition end callback load the device entity only the first time
     * it fires.
     */
    private var isEnter: Boolean = true


    /**
     * Extra keys and request codes shared with the pages this screen starts; RESULT_CELL is the
     * key from which onActivityResult reads an edited cell.
     */
    companion object {
        const val DEVICE_SPORTS_MENU_REQUEST = 0x270f
        const val DEVICE_ALARM_REQUEST = 0x270d
        const val DEVICE_NOTIFICATION_REQUEST = 0x270c
        const val DEVICE_SLEEP_MONITOR_REQUEST = 0x270e
        const val DEVICE_ID = "DEVICE_ID"
        const val REQUEST_DEVICE_ENTITY = "deviceEntity"
        const val REQUEST_CODE_EDIT_DEVICE_NAME = 1130
        const val RESULT_CELL = "RESULT_CELL"
        const val REQUEST_CELL = "REQUEST_CELL"
        const val REQUEST_CODE_EDIT_ATTR = 111
        private const val KEY_DEVICE_ENTITY = "KEY_DEVICE_ENTITY"
        private const val KEY_HAS_ANIM = "KEY_HAS_ANIM"
        const val DEVICE_SPORTS_MENU = "DEVICE_SPORTS_MENU"

        /**
         * 跳转本页
         *
         * @param context where activity
         */
        @JvmStatic
        fun show(
            context: Activity, deviceEntity: DeviceEntity,
            shareDeviceView: View, shareDeviceNameView: View? = null) {
            // With a name view given, both header views are shared; otherwise the device view is
            // shared only when visible; otherwise a scene transition with no shared elements is
            // used. KEY_HAS_ANIM then tells the new page whether to wait for the enter transition
            // before loading.
            val intent = Intent(context, NewDeviceSetActivity::class.java)
            intent.putExtra(KEY_DEVICE_ENTITY, deviceEntity)
            val options = if (shareDeviceNameView != null) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                    Pair(shareDeviceView, context.resources.getString(R.string.share_device)),
                    Pair(shareDeviceNameView, context.resources.getString(R.string.share_device_name))
                )
            } else if (shareDeviceView.visibility == View.VISIBLE) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                    Pair(shareDeviceView, context.resources.getString(R.string.share_device))
                )
            } else {
                ActivityOptionsCompat.makeSceneTransitionAnimation(context)
            }
            val bundle = options.toBundle()
            // The flag goes into the intent extras only when a shared view takes part in the
            // transition.
            if (shareDeviceNameView != null || shareDeviceView.visibility == View.VISIBLE) {
                intent.putExtra(KEY_HAS_ANIM, true)
            }
            context.startActivity(intent, bundle)
            // Zero resources turn off the default window animation, leaving only the scene
            // transition.
            context.overridePendingTransition(0, 0)
        }
    }

    override fun activityResId(): Int = R.layout.app_activity_device_set

    override fun initView(savedInstanceState: Bundle?) {
        // The screen stays awake for as long as this page's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Injection comes first because the missing-extra branch below already calls
        // viewModel.updateLastConnected.
        DeviceSetComponentImpl.builder()
            .deviceViewModelModule(DeviceViewModelModule(this))
            .build()
            .inject(this)
        // Without the device extra the page cannot render. It closes and returns before listeners,
        // the adapter and the observers are set up.
        if (!intent.hasExtra(KEY_DEVICE_ENTITY)) {
            ToastUtils.show(getString(R.string.unknown_dev))
            viewModel.updateLastConnected()
            finish()
            return
        }
        // Either loads the device into the view model right away or waits until the shared-element
        // enter transition ends.
        fitShareInAnimation()
        findViewById<SwipeRefreshLayout>(R.id.srlDeviceSet).setOnRefreshListener(this)
        findViewById<HeightScrollView>(R.id.height_scrollview).setOnScrollHeightListener(this)
        
        val entity = intent.getParcelableExtra<DeviceEntity>(KEY_DEVICE_ENTITY)!!
        // Draws the header from the intent entity at once; renderHeadLayout finishes the page
        // itself when no cached device info exists for this deviceId.
        renderHeadLayout(entity)

        manager = PermissionHelperFactory.createHelper(this)
        // The adapter receives both lists by reference, so later in-place changes followed by
        // notify calls are what update the screen.
        deviceSetAdapter = DeviceSetAdapter(deviceViewEntityList, moreList, this, entity)
        // Registers this page as the IOTAChecker; a successful check reaches onOTAHelperReady.
        deviceSetAdapter.attachOTACheckRef(this)
        deviceSetAdapter.setOnItemClickListener(this)
        deviceSetAdapter.setISettingCellSwitchCallback(this)
        deviceSetLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        deviceSetDividerItemDecoration =
            DeviceDividerItemDecoration(
                0,
                getColorFromAttr(R.attr.ezon_bg_system_gray),
                getColorFromAttr(R.attr.ezon_sport_bg_color),
                DensityUtil.dp2px(this, 1.5f),
                DensityUtil.dp2px(this, 10f),
                dividerVector
            )

        findViewById<RecyclerView>(R.id.rvDeviceSet)?.run {
            adapter = deviceSetAdapter
            itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
            layoutManager = deviceSetLayoutManager
        }
        initAnimation()
        // Observers are registered last because their callbacks use deviceSetAdapter, which must
        // already exist.
        observeLiveData()
    }
    /**
     * Connected shows the green icon, hides the FAQ button while keeping its space, enables
     * sync-all and fades the header to full opacity; disconnected does the opposite with 0.7
     * alpha.
     */
    private fun renderByConnectStatus(connected: Boolean) {
        findViewById<ImageView>(R.id.iv_watch_status).setImageResource(if (connected) R.mipmap.bg_device_green else R.mipmap.bg_device_gray)
        findViewById<ImageView>(R.id.iv_connect_faq).visibility = if (connected) View.INVISIBLE else View.VISIBLE
        findViewById<TextView>(R.id.tvSyncAllSettings).isEnabled = connected
        connectAnim(connected)
    }
    private fun addActionClick() {
        findViewById<ImageView>(R.id.iv_connect_faq).setOnClickListener {
            //常见问题
            WebActivity.show(this, WebActivity.FAQ_URL)
        }
        // The entered name returns to onActivityResult under REQUEST_CODE_EDIT_DEVICE_NAME in the
        // resultText extra and is saved through viewModel.updateDeviceName.
        findViewById<LinearLayout>(R.id.edit_name_parent).setOnClickListener {
            //设置设备名称
            FragmentLauncher.showInputDialog(this, getString(R.string.dev_name), viewModel.getDeviceDisplayName(), "text",
                LibApplication.getString(R.string.com_gen_text471), "", 1, 16, "", REQUEST_CODE_EDIT_DEVICE_NAME)
        }
    }
    private fun observeLiveData() {
        // Every non-null entity starts a settings download and redraws the header, so
        // saveDeviceEntity in loadDeviceEntityInfo is what triggers the first download.
        viewModel.getDeviceEntity().observe(this) {
            if (it != null) {
                viewModel.downloadDeviceSettings(null, needDownload = true)
                renderHeadLayout(it)
            }
        }
        // Rebuilds the shared lists from the new state: for example 6 main rows and 3 extra rows
        // give 9 rows in deviceViewEntityList when expanded and 6 when collapsed, with moreList
        // holding the 3 in both cases.
        viewModel.getDeviceSetViewEntityList().observe(this) { state ->
            if (state != null) {
                deviceViewEntityList.clear()
                deviceViewEntityList.addAll(state.allList)
                moreList.clear()
                moreList.addAll(state.moreList)
                if (deviceSetAdapter.getIsExpand()) {
                    deviceViewEntityList.addAll(moreList)
                }
                deviceSetAdapter.notifyDataSetChanged()
                // The sync-all button depends on the device type in the intent extra, not on the
                // entity held by the view model.
                val deviceEntity = intent.getParcelableExtra<DeviceEntity>(KEY_DEVICE_ENTITY)!!
                if (WatchModelUtils.isAcceptedByConfigX(deviceEntity.type)) {
                    findViewById<TextView>(R.id.tvSyncAllSettings).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSyncAllSettings).setOnClickListener {
                        syncAllDevice()
                    }
                } else {
                    findViewById<TextView>(R.id.tvSyncAllSettings).visibility = View.GONE
                }
            }
        }
        viewModel.getNotifyPosition().observe(this) {
            if (it != null) {
                // A value of -1 refreshes every row; any other value is a single adapter position.
                if (it == -1) {
                    deviceSetAdapter.notifyItemRangeChanged(0, deviceSetAdapter.itemCount)
                } else {
                    deviceSetAdapter.notifyItemChanged(it)
                }
            }
        }
        viewModel.toastLiveData.observe(this){
            ToastUtils.show(it)
        }
        viewModel.getDeviceName().observe(this) {
            if (it != null) {
                findViewById<TextView>(R.id.tv_watch_type).text = it
            }
        }
        viewModel.getLoading().observe(this) {
            // Only false or null stops the pull-to-refresh spinner here; loaddingLiveData below is
            // what turns it on.
            if (it != true) {
                findViewById<SwipeRefreshLayout>(R.id.srlDeviceSet).isRefreshing = false
            }
        }
        // Emitted after the right title button calls updateAllAlwaysEnable. The sheet always
        // offers add device, remove binding and cancel, and adds a reset button only when the
        // value is true.
        viewModel.getAllAlwaysEnable().observe(this) {
            val deviceEntity = viewModel.getDeviceEntityValue()
            if (deviceEntity != null) {
                // Connection is looked up by type and uuid joined with an underscore, e.g. type A1
                // and uuid 42 give "A1_42".
                val connected = BleManagerProxy.getInstance().isConnectedDevice(deviceEntity.type.toString() + "_" + deviceEntity.uuid)
                val dialog = PushupDialog(this)
                dialog.setPositiveButton(getString(R.string.add_dev)) {
                    show(SearchDeviceActivity::class.java)
                }
                dialog.setNormalButton(getString(R.string.remove_bind)) {
                    val title: String = getString(R.string.delete_dev)
                    val text: String = getString(R.string.delete_ok)
                    showDeleteDialog(title, text, true)
                }
                if (it == true) {
                    dialog.setNegativeButton(getString(R.string.reset_dev), {
                        val title: String = getString(R.string.reset_dev)
                        val text: String = getString(R.string.reset_ok)
                        showDeleteDialog(title, text, false)
                    }, connected)
                }
                dialog.setCancelButton(getString(R.string.text_cancel), null)
                dialog.show()
            }
        }
        // Each connection change redraws the header, clears the adapter's DFU dialog flag and
        // reruns the OTA check, which can lead to onOTAHelperReady.
        viewModel.getConnectState().observe(this) {
            if(it != null){
                renderByConnectStatus(it)
                deviceSetAdapter.setHaveDFUDialogFlag(false)
                deviceSetAdapter.checkOTAable()
            }
        }
        viewModel.getUpdatedDevice().observe(this){
            if(it != null){
                renderHeadLayout(it)
            }
        }
        // A successful unbind shows a toast and closes the page.
        viewModel.getUnbind().observe(this){
            if(it == true){
                ToastUtils.show(getString(R.string.delete_suc))
                this.finish()
            }
        }
        // Unlike getLoading, this drives the spinner both on and off from isLoading.
        viewModel.loaddingLiveData.observe(this){
            if(it != null){
                findViewById<SwipeRefreshLayout>(R.id.srlDeviceSet).isRefreshing = it.isLoading
            }
        }
        viewModel.settingCells.observe(this){
            if(it != null){
                // Cells emitted by the view model are written to the watch together with the full
                // cell list from getAllCells.
                SettingCellBleProxy.updateCell(this@NewDeviceSetActivity, it, getAllCells())
            }
        }
        // Any non-null value closes the page with the reverse shared-element transition; the back
        // button and the missing-extra path both lead here through updateLastConnected.
        viewModel.getLastConnected().observe(this){
            if(it != null){
                ActivityCompat.finishAfterTransition(this@NewDeviceSetActivity)
            }
        }
        // Any event posted on this channel starts a fresh settings download.
        LiveDataEventBus.instance.getChannel("RefreshDeviceSettingEventChannel", Boolean::class.java)
            .observeEvent(this){
                onRefresh()
            }
        addActionClick()
    }
    override fun isTranslucentStatus(): Boolean = true

    override fun setBackground() {
        window.setBackgroundDrawableResource(R.color.transparent)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Permission results go to the helper, which onResume also prompts again.
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        barColor = getColorFromAttr(R.attr.ezon_sport_bg_color)
        // Title and back text take the theme's title colour, and the title size comes from a pixel
        // dimension.
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
    }
    
    override fun topBarId(): Int = com.zalvelio.sport.common.R.id.title_bar

    /**
     * Only RESULT_OK is handled, and branches are checked in order: 21 refreshes, 111 writes an
     * altitude cell, the name-edit code renames, and any other code with data is treated as an
     * edited cell. Pickers started with cell.typeValue or 1010 as request code reach the last
     * branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 21) {
                onRefresh()
            } else if (requestCode == 111) {
                // The altitude goes into a default SettingCell as a string with type
                // SCT_Setting_Elevations; for example 1500 becomes "1500", and a missing extra
                // gives "0".
                val altitude = data!!.getIntExtra("Altitude", 0)
                val list = mutableListOf<Device.SettingCell>()
                var cell = Device.SettingCell.getDefaultInstance()
                val cellValue = cell.value.toBuilder().setValue(altitude.toString()).build()
                cell = cell.toBuilder().setType(Device.SettingCellType.SCT_Setting_Elevations).setValue(cellValue).build()
                list.add(cell)
                SettingCellBleProxy.updateCell(this, list, getAllCells())
            } else if (requestCode == REQUEST_CODE_EDIT_DEVICE_NAME) {
                    val result = data!!.getStringExtra("resultText")
                    if (result != null) {
                        viewModel.updateDeviceName(result)
                    }
            } else if (data != null) {
                val cell : Device.SettingCell = data.getSerializableExtra(RESULT_CELL) as Device.SettingCell
                // The edited cell is sent through the view model's deviceUpsetting with true as
                // its second argument, the same call used for switches.
                viewModel.deviceUpsetting(cell, true)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the scroll listener and releases the OTA helper, then clears the adapter
        // callbacks only if the adapter was built, since initView can finish the page before
        // creating it.
        findViewById<HeightScrollView>(R.id.height_scrollview).setOnScrollHeightListener(null)
        otaHelper?.release()
        otaHelper = null
        if (::deviceSetAdapter.isInitialized) {
            deviceSetAdapter.setOnItemClickListener(null)
            deviceSetAdapter.setISettingCellSwitchCallback(null)
            deviceSetAdapter.destroy()
        }
    }

    override fun onItemClick(deviceSetViewEntity: DeviceSetViewEntity, lineItemView: LineItemView) {
        // Taps are ignored until the view model holds a device entity, which happens only after
        // loadDeviceEntityInfo.
        val device = viewModel.getDeviceEntityValue() ?: return
        if (deviceSetViewEntity.isSection) {
            // Section rows scroll the page to its bottom after a 100 ms delay.
            postRunnableDelayed({
                findViewById<HeightScrollView>(R.id.height_scrollview).fullScroll(View.FOCUS_DOWN) }, 100)
        } else {//点击cell
            val cell: Device.SettingCell = deviceSetViewEntity.settingCell
            // Type-based handling is tried first; subtype-based handling runs only when
            // clickItemForType reports the cell unhandled.
            if (!clickItemForType(cell, device)) {
                clickItemForSubType(cell, device)
            }
        }
    }

    override fun onOTAHelperReady(newTypeId: Int, newestVersion: String, deviceVersion: String, preVersion: String, desc: String) {
        val device = viewModel.getDeviceEntityValue()
        if (device != null) {
            // Only the first call builds the helper from its version arguments; later calls reuse
            // it and show its dialog again.
            if (otaHelper == null) {
                otaHelper = OtaUpdateHelper(device, newestVersion, deviceVersion, preVersion, desc)
            }
            otaHelper?.showUpdateDialog()
        }
    }
    private fun fitShareInAnimation() {
        // When launched with a shared element, the title bar is hidden while the transition runs
        // and shown at its end, where the device is loaded; otherwise both happen at once.
        if (intent.getBooleanExtra(KEY_HAS_ANIM, false)) {
            window.sharedElementEnterTransition.addListener(object : EmptyTransitionListener() {
                override fun onTransitionEnd(transition: Transition?) {
                    findViewById<TitleTopBar>(R.id.title_bar).visibility = View.VISIBLE
                    if(isEnter){
                        isEnter = false
                        loadDeviceEntityInfo()
                    }
                }
                override fun onTransitionStart(transition: Transition?) {
                     findViewById<TitleTopBar>(R.id.title_bar).visibility = View.GONE
                }
            })
        } else {
            findViewById<TitleTopBar>(R.id.title_bar).visibility = View.VISIBLE
            loadDeviceEntityInfo()
        }
    }
    override fun onResume() {
        super.onResume()
        if (::manager.isInitialized) {
            // Lets the permission helper re-check requests 305 and 304 when the page returns,
            // since the user may have changed permissions elsewhere.
            manager.onRequestBack(305)
            manager.onRequestBack(304)
        }
        // Asks the BLE proxy to sync connection state each time the page comes to the foreground.
        BleManagerProxy.getInstance().syncConnectState()
        EZLog.d("jdoe NewDevicesetActivity syncConnectState")
    }
    override fun onRightClick() {
        // Leads to the getAllAlwaysEnable observer, which builds the device action sheet.
        viewModel.updateAllAlwaysEnable()
    }
    override fun onLeftClick() {
        // Leads to the getLastConnected observer, which closes the page.
        viewModel.updateLastConnected()
    }
    override fun onScroll(top: Int) {
        val titleHeight = titleTopBar.measuredHeight
        // Before measurement the height is 0, and returning here avoids dividing by it.
        if (titleHeight == 0) {
            return
        }
        // Opacity reaches full at two thirds of the bar height: with a 120 px bar, scrolling 40 px
        // gives 0.5 (alpha 127) and 80 px or more gives 1.0 (alpha 255).
        val alpha = Math.min(1f, top / titleHeight.toFloat() * 1.5f)
        val realcolor = Color.argb((alpha * 255).toInt(), Color.red(barColor), Color.green(barColor), Color.blue(barColor))
        titleTopBar.setBackgroundColor(realcolor)
    }

    override fun onScrollStop() {}
    override fun onSettingCellSwitchListener(settingCell: Device.SettingCell) {
        when (settingCell.type) {
            // For heart-rate monitoring on a connected group-D device, power saving and
            // do-not-disturb, tipsIfOpen takes over when the switch is on and this method returns
            // without writing.
            Device.SettingCellType.SCT_HRMonitor -> if (WatchModelUtils.isGroupDDevice(BleManagerProxy.getInstance().getConnectedDevice())) {
                val message = getString(R.string.tip_time_mode)
                if (tipsIfOpen(settingCell, message)) {
                    return
                }
            }

            Device.SettingCellType.SCT_CallReminder -> if (settingCell.value.switch == true) {
            }

            Device.SettingCellType.SCT_PowerSaving -> {
                val message = getString(R.string.tip_power_mode)
                if (tipsIfOpen(settingCell, message)) {
                    return
                }
            }

            Device.SettingCellType.SCT_DoNotDisturb -> {
                val message = getString(R.string.tip_disturb_mode)
                if (tipsIfOpen(settingCell, message)) {
                    return
                }
            }
            else -> {}
        }
        // Cells not intercepted above are written right away.
        viewModel.deviceUpsetting(settingCell, true)
    }
    //-------------------------cell click------------------------------------
    /**
     * 点击事件 通过cell的sub type找到对应的弹框样式
     */
    private fun clickItemForSubType(cell: Device.SettingCell, device: DeviceEntity) {
        // Handles cells by subtype. URL cells whose typeValue is 8 open DeviceGuideActivity with
        // the cell value; other URL cells open the web page with a theme parameter appended, e.g.
        // "page?id=3" becomes "page?id=3&themeType=white" under the white skin.
        EZLog.d("jdoe clickItemForSubType:" + cell)
        when (cell.subtype) {
            Device.SettingCellSubType.SCST_URL -> {
                if(cell.typeValue == 8 ){
                    val itemCustumDialURL = cell.value.value
                    DeviceGuideActivity.show(this@NewDeviceSetActivity, itemCustumDialURL)//自定义表盘url
                    return
                }
                WebActivity.show(this, cell.value.value + "&themeType=" + if (SkinManager.getInstance().isWhiteTheme) "white" else "black")
            }

            Device.SettingCellSubType.SCST_CheckOptions, Device.SettingCellSubType.SCST_SwitchOptions, Device.SettingCellSubType.SCST_RadioOptions -> {//选项框提示 进入DeviceDisplayActivity
                // Option cells open DeviceDisplayActivity without expecting a result, passing the
                // cell, the call-reminder switch and the device.
                val intent = Intent(this, DeviceDisplayActivity::class.java)
                intent.putExtra(REQUEST_CELL, cell)
                intent.putExtra("callIsOpen", viewModel.findSettingCell(Device.SettingCellType.SCT_CallReminder).value.`switch`)
                intent.putExtra(REQUEST_DEVICE_ENTITY, device)
                startActivity(intent)
            }

            Device.SettingCellSubType.SCST_OTA -> {
                // Clears the adapter's DFU dialog flag and reruns the OTA check, as a connection
                // change does.
                deviceSetAdapter.setHaveDFUDialogFlag(false)
                deviceSetAdapter.checkOTAable()
            }

            Device.SettingCellSubType.SCST_DistanceAndSwitch -> {//距离选择
                // The distance picker offers 500 to 5000 in steps of 500 shown in km; its result
                // uses the cell's typeValue as request code and so returns to the last branch of
                // onActivityResult.
                val args = Bundle()
                args.putSerializable(REQUEST_CELL, cell)
                args.putInt("min", 500)
                args.putInt("max", 5000)
                args.putInt("step", 500)
                args.putBoolean("formatKm", true)
                args.putString("title", getString(R.string.sign_distance))
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_DEVICE_DISTANCE_PICK", args, cell.typeValue)
            }

            Device.SettingCellSubType.SCST_TimeAndSwith -> {//时间选择
                val args = Bundle()
                args.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_TIME_PICKER", args, cell.typeValue)
            }

            Device.SettingCellSubType.SCST_LowHighAndSwitch -> {//心率报警
                // The heart-rate alarm uses the fixed request code 1010 rather than the cell's
                // typeValue.
                val args = Bundle()
                args.putSerializable(REQUEST_CELL, cell)
                args.putParcelable(REQUEST_DEVICE_ENTITY, device)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_HR_CONTROL", args, 1010)
            }

            Device.SettingCellSubType.SCST_AlarmList -> {//闹钟列表
                val args = Bundle()
                args.putSerializable(REQUEST_CELL, cell)
                args.putLong("KEY_DEVICE_ID", device.deviceId)
                FragmentLoaderActivity.show(this@NewDeviceSetActivity, "FRAGMENT_ALARM_LIST", args)
            }

            Device.SettingCellSubType.SCST_IntervalTimer -> {
                val args = Bundle()
                args.putSerializable(REQUEST_CELL, cell)
                IntervalRunSetActivity.show(this, cell, cell.typeValue)
            }

            Device.SettingCellSubType.SCST_Only_Setting -> {
                    // Manual time uses request code 123; automatic altitude uses 111, which
                    // onActivityResult turns into an elevation cell from the Altitude extra.
                    if(cell.type== Device.SettingCellType.SCT_Adjusting_Time){//手动时间
                        FragmentLoaderActivity.showForResult(this, "FRAGMENT_ADUST_TIME", Bundle(), 123)
                    }else  if(cell.type== Device.SettingCellType.SCT_Setting_Elevations){//自动高海拔
                        FragmentLoaderActivity.showForResult(this, "FRAGMENT_AUTO_ALTITUDE", 111)
                    }
            }
            else -> {}
        }
    }

    /**
     * 查找type
     */
    private fun findCellByType(type: Int): Device.SettingCell? {
        // Scans getAllCells in order and returns the first cell with that typeValue, or null when
        // none matches.
        for (cell in getAllCells()) {
            if (cell.typeValue == type) {
                return cell
            }
        }
        return null
    }

    /**
     * 点击事件 通过cell的type找到对应的弹框样式
     */
    private fun clickItemForType(cell: Device.SettingCell, device: DeviceEntity): Boolean {
        // Returns true when the cell type is handled here. Heart-rate monitoring returns true even
        // when no picker opens, and the dial style cell returns true while disconnected;
        // hand-on-screen and sedentary cells return false on non-matching watches, leaving them to
        // subtype handling. Watch model checks use the BLE connected device, not the page's
        // entity.
        EZLog.d("jdoe clickItemForType:" + cell)
        val connectedDevice = BleManagerProxy.getInstance().getConnectedDevice()
        when (cell.type) {
            Device.SettingCellType.SCT_HRMonitor -> {
                val hrargs = Bundle()
                //添加参数步进参数
                if (WatchModelUtils.is818Device(connectedDevice) || WatchModelUtils.isBasicDevice(connectedDevice)) {
                    hrargs.putSerializable(REQUEST_CELL, cell)
                    hrargs.putInt("min", 2)
                    hrargs.putInt("max", 30)
                    hrargs.putInt("step", 2)
                    hrargs.putString("unit", getString(R.string.com_min_short))
                    hrargs.putString("title", cell.title)
                    FragmentLoaderActivity.showForResult(this, "FRAGMENT_HR_MONITOR", hrargs, cell.typeValue)
                }

                return true
            }

            Device.SettingCellType.SCT_Screen_Timeout, Device.SettingCellType.SCT_Screen_Timeout712 -> {                //灭屏时间
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_NEW_HAND_ON", bundle, cell.typeValue)
                return true
            }

            Device.SettingCellType.SCT_OpenLock -> {//锁屏密码
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_NEW_LOCK_SCREEN", bundle, cell.typeValue)
                return true
            }

            Device.SettingCellType.SCT_AutoPageTurning -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_NEW_AUTO_PAGE_TURNING", bundle, cell.typeValue)
                return true
            }

            Device.SettingCellType.SCT_Drink_Reminder -> {       //喝水提醒
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_WATER_REMINDER_PICK", bundle, cell.typeValue)
                return true
            }

            Device.SettingCellType.SCT_Dial_Style_Setting, Device.SettingCellType.SCT_Dial_Default -> {            //表盘样式
                System.out.println("jdoe 表盘样式")
                var bundle: Bundle
                var key: String

                // HT8xx watches get the FIT829 style page with a result; otherwise 959 or legacy
                // watches get the watch style page and 840 watches the watch set page, both
                // without a result; any other watch gets the new device style page with a result.
                if (!WatchModelUtils.isHt8xxDevice(connectedDevice)) {
                    if (WatchModelUtils.is959OrLegacyDevice(connectedDevice)) {
                        EZLog.d("jdoe dd dial EzonWatchUtils.is959")
                        val args = Bundle()
                        args.putSerializable(REQUEST_CELL, cell)
                        args.putParcelable(REQUEST_DEVICE_ENTITY, device)
                        FragmentLoaderActivity.show(this@NewDeviceSetActivity, "FRAGMENT_WATCH_STYLE", args)
                        return true
                    } else if (WatchModelUtils.is840Device(connectedDevice)) {
                        val args = Bundle()
                        args.putSerializable(REQUEST_CELL, cell)
                        args.putParcelable(REQUEST_DEVICE_ENTITY, device)
                        FragmentLoaderActivity.show(this@NewDeviceSetActivity, "FRAGMENT_WATCH_SET", args)
                        return true
                    } else {
                        bundle = Bundle()
                        bundle.putSerializable(REQUEST_CELL, cell)
                        key = "FRAGMENT_NEW_DEVICE_STYLE"
                    }
                } else {
                    bundle = Bundle()
                    bundle.putSerializable(REQUEST_CELL, cell)
                    key = "FRAGMENT_NEW_FIT829_DEVICE_STYLE"
                }
                FragmentLoaderActivity.showForResult(this, key, bundle, cell.typeValue)
                return true
            }

            Device.SettingCellType.SCT_TrainingReminder -> {    //训练提醒
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_SET_DEVICE_TRAINING_REMINDER", bundle, cell.typeValue)
                return true
            }

            Device.SettingCellType.SCT_MultiTypeAutoSign -> {    //训练分段自动打点
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                // On basic watches the unit is "km" unless a cell with typeValue 42 exists and its
                // switch is on, which gives "mi".
                if (WatchModelUtils.isBasicDevice(connectedDevice)) {
                    val unit: String
                    val findCellByType = findCellByType(42)
                    unit = if (findCellByType == null || findCellByType.value == null || !findCellByType.value.switch) {
                        "km"
                    } else {
                        "mi"
                    }
                    bundle.putString("unit", unit)
                }

                FragmentLoaderActivity.showForResult(this, "FRAGMENT_SET_LAP", bundle, cell.typeValue)
                return true
            }
          Device.SettingCellType.SCT_MensesRemind -> {
                // The cell value is parsed as JSON; a null result or empty menstrual_time opens
                // the first-time setup page, otherwise the info page.
                val menses = Gson().fromJson(cell.value.value, MensesInfo::class.java)
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putLong(DEVICE_ID, device.deviceId)
                FragmentLoaderActivity.show(this, if (menses == null || TextUtils.isEmpty(menses.menstrual_time)) "FRAGMENT_MENSES_REMINDER_INIT" else "FRAGMENT_MEMSES_INFO", bundle)
                return true
            }




            Device.SettingCellType.SCT_VirtualPracticePartner -> {   //虚拟陪练
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_SET_PARTNER", bundle, cell.typeValue)
                return true
            }
            Device.SettingCellType.SCT_HomePageSetting -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_MAIN_PAGE_SETTING", bundle, cell.typeValue)
                return true
            }

            Device.SettingCellType.SCT_SportPageSetting -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_SPORT_PAGE_SETTING", bundle, cell.typeValue)
                return true
            }

            Device.SettingCellType.SCT_SportSetting -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putLong(DEVICE_ID, device.deviceId)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_SPORT_CONFIG_SETTING", bundle, cell.typeValue)
                return true
            }

            Device.SettingCellType.SCT_DialStyle -> {
                // Dial styles open only while connected, and only after the watch's OTA version
                // has been read.
                if (viewModel.getConnectState().value ==true) {
                    getVersionAndGoDialFragment(device)
                }
                return true
            }

            Device.SettingCellType.SCT_DeviceDisplay -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_NEW_DEVICE_DISPLAY", bundle, cell.typeValue)

                return true
            }

            Device.SettingCellType.SCT_AutoChartSwitch -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_AUTO_CHART", bundle, cell.typeValue)

                return true
            }

            Device.SettingCellType.SCT_ThemeTone , Device.SettingCellType.SCT_BackgroundColor -> {//主题色/背景色
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putString("KEY_DEVICE_COLOR_TYPE",if(cell.type== Device.SettingCellType.SCT_ThemeTone) "VALUE_DEVICE_COLOR_TYPE_THEME" else "VALUE_DEVICE_COLOR_TYPE_BACKGROUND")
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_DEVICE_COLOR_SETTING", bundle, cell.typeValue)
                return true
            }
            Device.SettingCellType.SCT_DeviceLostReminder -> {//防丢提醒
                // Written straight to the watch with only this cell, without the full cell list
                // used elsewhere.
                SettingCellBleProxy.updateCell(this, listOf(cell))
                return true
            }
            Device.SettingCellType.SCT_Blood_Pressure -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, device)
                FragmentLoaderActivity.showForResult(this, "FRAGMENT_WARN_BLOOD_PRESSURE", bundle, cell.typeValue)
                return true
            }
            Device.SettingCellType.SCT_Taking_Pictures -> {//手势拍照
                // Shows the shake-to-take-photo hint, then writes the cell to the watch.
                ToastUtils.show(getString(R.string.text_shake_take_phone))
                SettingCellBleProxy.updateCell(this, listOf(cell))
                return true
            }
            Device.SettingCellType.SCT_Screen_Brightness_Zone ->{//屏幕亮度区域
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, device)
                FragmentLoaderActivity.show(this, "FRAGMENT_SCREEN_BRIGHTNESS", bundle)
                return true
            }
            Device.SettingCellType.SCT_Countdown -> {//倒计时
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, device)
                FragmentLoaderActivity.show(this, "FRAGMENT_COUNT_DOWN_SET", bundle)
                return true
            }
            Device.SettingCellType.SCT_Blood_Pressure_Private_Patterns -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, device)
                FragmentLoaderActivity.show(this, "FRAGMENT_BLOOD_PRESSURE_PRIVATE", bundle)
                return true
            }
            Device.SettingCellType.SCT_HandOnScreenSwitch -> {//手放回屏幕
                if(WatchModelUtils.isHt8xxDevice(connectedDevice) || WatchModelUtils.isT8Device(connectedDevice)){
                    val bundle = Bundle()
                    bundle.putSerializable(REQUEST_CELL, cell)
                    bundle.putParcelable(REQUEST_DEVICE_ENTITY, device)
                    FragmentLoaderActivity.show(this, "FRAGMENT_HAND_SCREEN_SETTINGS", bundle)
                    return true
                }
            }
            Device.SettingCellType.SCT_SleepMonitor -> {//夜间心率测量
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, device)
                FragmentLoaderActivity.show(this, "FRAGMENT_HAND_SCREEN_SETTINGS", bundle)
                return true
            }
            Device.SettingCellType.SCT_SedentaryReminder -> {
                if(WatchModelUtils.isHt8xxDevice(connectedDevice)){
                    val bundle = Bundle()
                    bundle.putSerializable(REQUEST_CELL, cell)
                    bundle.putParcelable(REQUEST_DEVICE_ENTITY, device)
                    FragmentLoaderActivity.show(this, "FRAGMENT_LONG_SEAT_SETTINGS", bundle)
                    return true
                }
             }
            else -> {}
        }
        // Unhandled types fall through to clickItemForSubType.
        return false
    }

    /**
     * Section header rows carry no setting, so they are dropped. The result is the visible list,
     * followed by the extra list only when collapsed, since expanded extra rows are already visible.
     */
    private fun getAllCells(): List<Device.SettingCell> {
        // For example, 4 visible rows including 1 section give 3 cells; collapsed, with 3 extra
        // rows including 1 section, 2 more are appended for 5 in all.
        val visibleCells = deviceViewEntityList.filterNot { it.isSection }.map { it.settingCell }
        if (deviceSetAdapter.getIsExpand()) return visibleCells
        return visibleCells +
               moreList.filterNot { it.isSection }.map { it.settingCell }
    }

    private fun syncAllDevice() {
        // The cell list is captured before the coroutine starts, so list refreshes during the sync
        // do not change what is sent.
        val allCells = getAllCells()
        showLoading(false)
        // Per-cell toasts are turned off so a bulk sync does not show one for every cell.
        SettingCellBleProxy.setToastEnabled(false)
        // Runs in lifecycleScope, so the sync coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            syncAllCells(allCells.toMutableList())
        }
    }
    private fun loadDeviceEntityInfo() {
        val intentDeviceEntity = intent.getParcelableExtra<DeviceEntity>(KEY_DEVICE_ENTITY)!!
        // Saving the entity makes the getDeviceEntity observer fire, which starts the download and
        // redraws the header.
        viewModel.saveDeviceEntity(intentDeviceEntity)
    }
    override fun onRefresh() {
        // Pull-to-refresh, the event bus channel and request code 21 all come here with
        // needDownload true; the tipsIfOpen cancel path uses false.
        viewModel.downloadDeviceSettings(null, needDownload = true)
    }
    private fun renderHeadLayout(deviceEntity: DeviceEntity) {
        // Without cached info for this deviceId the page shows a hint and closes, which can happen
        // during initView or from any observer that redraws the header.
        val deviceInfo = UserCacheManager.getInstance().getDeviceInfo(deviceEntity.deviceId)
        if (deviceInfo == null) {
            ToastUtils.show(getString(R.string.tip_dev_refresh))
            finish()
            return
        }
        // An empty stored name falls back to the name looked up from the device type.
        val nameText = if (TextUtils.isEmpty(deviceInfo.name)) WatchModelUtils.lookupDeviceConfig(deviceEntity.type) else deviceInfo.name
        findViewById<TextView>(R.id.tv_watch_type).text = nameText
        findViewById<TextView>(R.id.tv_watch_id).text = String.format("ID: %s", deviceEntity.uuid)
        EzonApi.displayDeviceTypeIcon(deviceEntity.type_id.toString(), getColorResIdFromAttr(R.attr.img_default_device), findViewById<ImageView>(R.id.iv_watch_type))

        val connected = BleManagerProxy.getInstance().isConnectedDevice(deviceEntity.type.toString() + "_" + deviceEntity.uuid)
        renderByConnectStatus(connected)
        val syncText: String
        // last_sync_time is a seconds string; empty or "0" shows the not-synced text, otherwise it
        // is multiplied by 1000 to milliseconds, e.g. "60" becomes 60000.
        if (TextUtils.isEmpty(deviceEntity.last_sync_time) || deviceEntity.last_sync_time == "0") {
            syncText = getString(R.string.un_sync)
        } else {
            val format = DateUtils.getFormater("yyyy-MM-dd HH:mm:ss")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = deviceEntity.last_sync_time!!.toLong() * 1000
            syncText = format.format(calendar.time)
        }
        findViewById<TextView>(R.id.tv_last_sync).text = syncText
    }

    private fun connectAnim(isConnected: Boolean) {
        // Animates from the header's current alpha, so repeated calls with an unchanged state
        // start no animation.
        val currentAlpha = findViewById<LinearLayout>(R.id.parent_watch_info).alpha
        val targetAlpha = if (isConnected) 1.0f else 0.7f
        watchConnect(currentAlpha, targetAlpha)
    }
    private fun getVersionAndGoDialFragment(deviceEntity: DeviceEntity) {
        // A callback code of 0 means the version was read; the version, type_id and deviceId then
        // go to the custom dial list page, and any other code shows a read-failure toast.
        BleManagerProxy.getInstance().readOtaVersion(BleManagerProxy.getInstance().getConnectedDevice()) { code, _, version ->
            if (code == 0) {
                val bundle = Bundle()
                bundle.putParcelable("deviceVersion", DeviceVersionInfo(deviceEntity.type_id, deviceEntity.deviceId, version))
                FragmentLoaderActivity.show(this@NewDeviceSetActivity, "FRAGMENT_CUSTOM_DIAL_LIST", bundle)
            } else {
                ToastUtils.show(getString(R.string.tip_read_dev_fail))
            }
        }
    }

    private fun initAnimation() {
        // Loads the connect fade-in animation and sets its duration to 700 ms.
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.connect_fade_in)
        fadeInAnim.duration = 700
    }

    private fun watchConnect(from: Float, to: Float) {
        // Equal alphas return early, so no animator is created when nothing would change.
        if (from == to) {
            return
        }
        val alpha = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.parent_watch_info), "alpha", from, to)
        alpha.duration = 500
        alpha.start()
    }

    private fun tipsIfOpen(settingCell: Device.SettingCell, content: String): Boolean {
        // Acts only when the switch is being turned on: T8 watches are written at once, other
        // watches ask first in a dialog that cannot be dismissed. Returns true in both cases so
        // the caller skips its own write, and false when switching off.
        if (settingCell.value.switch) {
            if (WatchModelUtils.isT8Device(BleManagerProxy.getInstance().getConnectedDevice())) {
                viewModel.deviceUpsetting(settingCell, true)
            } else {
                val dialog = MessageDialog(this)
                dialog.setDismissible(false)
                dialog.setRedButton(true)
                dialog.setConfirmText(getString(R.string.open))
                dialog.setText(content)//确认是否进行操作
                dialog.setListener(object : MessageDialogListener {
                    override fun onCancel() {
                        // Cancelling writes nothing and reloads settings with needDownload false.
                        viewModel.downloadDeviceSettings(null, needDownload = false)
                    }

                    override fun onEnter() {
                        viewModel.deviceUpsetting(settingCell, true)
                    }
                })
                dialog.show()
            }
            return true
        }
        return false
    }


    /**
     * 显示删除或重置设备的确认框
     */
    private fun showDeleteDialog(title: String, text: String, isDelete: Boolean) {
        // Does nothing while the view model has no device entity.
        val entity = viewModel.getDeviceEntityValue() ?: return
        val dialog = MessageDialog(this)
        dialog.setRedButton(true)
        dialog.setTitle(title)
        // The message ends with the device's type and uuid, e.g. "Delete this device A1_42?" for
        // type A1 and uuid 42.
        dialog.setText("$text ${entity.type}_${entity.uuid}?")
        dialog.setListener(object : MessageDialogListener {
            override fun onEnter() {
                // Confirming an unbind leads to the getUnbind observer, which closes the page; a
                // reset leaves the page open.
                if(isDelete){
                    viewModel.deviceUnbind()
                }else{
                    viewModel.deviceReset()
                }
            }
            override fun onCancel() {
            }
        })
        dialog.show()
    }
}
