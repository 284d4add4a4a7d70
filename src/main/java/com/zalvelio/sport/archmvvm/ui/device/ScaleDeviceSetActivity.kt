/*
 * This activity shows one bound scale device and lets the user act on it. It shows the device's
 * name, ID, connection state, last sync time, latest weighing and the user's target weight, and
 * lets the user rename the device, start a weighing, set a target weight, unbind the device or
 * reset it. The device comes in as a parcelable intent extra. initView first draws the header from
 * the cached device info, then injects the view model, registers the LiveData observers and only
 * then asks the view model to load the user and sync the device. Later LiveData emissions update
 * the activity's fields, which the click handlers read. Input dialogs and sub-screens return their
 * results through onActivityResult, which passes them to the view model.
 */
package com.zalvelio.sport.archmvvm.ui.device

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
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
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.OnClick
import cn.zalvelio.www.ble.util.WatchModelUtils
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sport.archmvvm.viewmodel.ScaleSetViewModel
import com.zalvelio.sport.archmvvm.widget.CardManager
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.zalvelio.sport.dialog.PushupDialog
import com.zalvelio.sport.ui.SearchDeviceActivity
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.utils.FragmentLauncher
import com.zalvelio.sport.view.HeightScrollView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import listener.MessageDialogListener
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import app.ota2.OtaUpdateHelper
import app.plan.EmptyTransitionListener
import app.ble.BleManagerProxy
import toast.ToastUtils
import permission.PermissionHelper
import permission.PermissionHelperFactory
import kotlinx.android.synthetic.main.app_activity_scale_set.*
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlin.math.min

/**
 * Pull-to-refresh on srlScaleSet runs a device sync, and the scroll callbacks from
 * height_scrollview fade the top bar's background in as the page scrolls.
 */
class ScaleDeviceSetActivity: BaseActivity(), SwipeRefreshLayout.OnRefreshListener, HeightScrollView.OnScrollHeightListener {

    /**
     * Assigned by DeviceFeatureComponent inside initView, so no code that runs before that
     * injection line may touch it.
     */
    @Inject
    lateinit var viewModel: ScaleSetViewModel

    private var otaHelper: OtaUpdateHelper? = null

    /**
     * Created in initView; onResume and onRequestPermissionsResult pass permission callbacks to
     * it.
     */
    private lateinit var manager: PermissionHelper

    /**
     * Starts as the intent extra and is replaced whenever selectedDeviceLiveData emits; the
     * refresh and weigh actions use whichever value it holds at that moment.
     */
    private lateinit var deviceEntity: DeviceEntity

    private lateinit var fadeInAnim: Animation

    /**
     * Set from userInfoLiveData and compared against the scale's last weighing to decide whether
     * the user's weight is updated.
     */
    private var mUserWeight = 0f
    /**
     * Shown in the target field, used to prefill the target input dialog and passed to the detail
     * and record screens.
     */
    private var mUserTargetWeight = 0f

    /**
     * Holds an empty entity until lastWeightLiveData emits, so opening the data detail before that
     * shows an empty record.
     */
    private var mWeightEntity = WeightEntity()

    // 每次进入当前页面只设置一次当前设备
    private var isEnter = true

    private var mDeviceInfo: Device.DeviceInfo? = null

    /**
     * A connected device fades the info panel to full opacity and a disconnected one to 0.7;
     * watchConnect skips the animation if the panel is already at that value.
     */
    private fun connectAnim(newConnectStatus: Boolean) {
        if (newConnectStatus){
            watchConnect(parent_watch_info.alpha, 1F)
        } else{
            watchConnect(parent_watch_info.alpha, 0.7F)
        }
    }

    /**
     * While the shared element enters, the title bar is hidden so it does not show over the moving
     * views. It reappears when the transition ends, and only then is the intent's device passed to
     * the view model as the current device.
     */
    private fun fitShareInAnimation() {

        // 兼容共享元素动画情况
        window.sharedElementEnterTransition.addListener(object : EmptyTransitionListener() {
            override fun onTransitionStart(transition: Transition?) {
                title_bar.visibility = View.GONE
            }

            override fun onTransitionEnd(transition: Transition?) {

                title_bar.visibility = View.VISIBLE

                // 首次进入时设置当前设备
                if (isEnter) {
                    isEnter = false
                    // A missing extra throws here, just as it does in initView.
                    val deviceEntity = intent.getParcelableExtra<DeviceEntity>(KEY_DEVICE_ENTITY) ?: throw NullPointerException()
                    viewModel.setCurrentDevice(deviceEntity)
                }

            }
        })
    }

    private fun initAnimation() {
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.connect_fade_in)
        fadeInAnim.duration = 700
    }

    /**
     * Each observer maps one view-model stream onto views, fields or navigation. All are tied to
     * this activity's lifecycle, so they stop when it is destroyed.
     */
    private fun observeLiveData() {

        viewModel.boundLiveData.observe(this, Observer {
            // Any value other than true, including null, stops the refresh spinner.
            if (it != true) {
                srlScaleSet.isRefreshing = false
            }
        })

        viewModel.loaddingLiveData.observe(this, Observer {
            // A null loading state returns from the observer, which leaves the spinner as it was.
            srlScaleSet.isRefreshing = it?.isLoading ?: return@Observer
        })

        viewModel.settingFlagLiveData.observe(this, Observer {
            viewModel.currentDevice?.let { entity ->

                val isConnected = BleManagerProxy.getInstance().isConnectedDevice("${entity.type}_${entity.uuid}");

                // A new bottom dialog is built on every emission, and nothing is built when the
                // view model has no current device.
                val pushupDialog = PushupDialog(this@ScaleDeviceSetActivity)
                pushupDialog.setPositiveButton("${getString(R.string.add_dev)}") {
                    // 添加新设备
                    show(SearchDeviceActivity::class.java)
                }
                pushupDialog.setNormalButton(getString(R.string.remove_bind)) {
                    // 删除该设备
                    showDeleteDialog(getString(R.string.delete_dev), getString(R.string.delete_ok))
                }
                // The reset option is only offered when the flag is true. The connection state isConnected
                // is passed along with it.
                if (it == true) {
                    pushupDialog.setNegativeButton(getString(R.string.reset_dev), {
                        // 重置该设备
                        showDeleteDialog(getString(R.string.reset_dev), getString(R.string.reset_ok))
                    }, isConnected)
                }
                pushupDialog.setCancelButton(getString(R.string.text_cancel), null)
                pushupDialog.show()
            }
        })

        // Any non-null connection state closes the page with the reverse shared-element
        // transition. The back arrow reaches this through onLeftClick.
        viewModel.connectedStateLiveData.observe(this, Observer {
            if (it != null) {
                androidx.core.app.ActivityCompat.finishAfterTransition(this)
            }
        })

        viewModel.unboundLiveData.observe(this, Observer {
            if (it == true) {
                viewModel.showToast(getString(R.string.delete_suc))
                finish()
            }
        })

        viewModel.toastLiveData.observe(this, Observer {
            viewModel.showToast(it)
        })

        // Each non-null weighing refreshes the recent weight, score, BMI and fat-rate fields and
        // becomes the record that the data detail screen shows.
        viewModel.lastWeightLiveData.observe(this, Observer {
            it?.let {
                mWeightEntity = it
                tv_recent_weight_label.text = getString(R.string.last_weighing)
                tv_recent_weight.text = "${it.weight}kg"
                tv_body_score.text = it.score
                tv_bmi.text = it.bmi
                tv_fat_rate.text = it.bfr

                // 当前秤端的最近一次称重在三日内, 且与当前用户的体重相差不超过3kg
                if ((System.currentTimeMillis() - it.weightTime * 1000) <= 3 * 24 * 60 * 60 * 1000
                    && it.weight.toFloat().minus(mUserWeight).absoluteValue <= 3f
                ) {
                    // 将用户体重更新为秤端当前体重
                    viewModel.updateWeight(it.weight.toFloat())
                }
            }
        })

        // The user's weights are stored before loadLastWeight is called, so the three-kilogram
        // check above compares against the freshly loaded weight.
        viewModel.userInfoLiveData.observe(this, Observer {
            mUserWeight = it.weight
            mUserTargetWeight = it.targetWeight

            tv_set_weight.text = getString(R.string.target_weigh)
            tv_set_weight.setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
            tv_target_weight.text = "${mUserTargetWeight}kg"
            viewModel.loadLastWeight()
        })

        viewModel.targetWeightLiveData.observe(this, Observer { targetWeight ->
            // 更新成功
            EZLog.d("设置目标体重成功")
            // Only the field is updated here; the target text was already set when the input
            // dialog returned.
            mUserTargetWeight = targetWeight
        })

        viewModel.deviceNameLiveData.observe(this, Observer {
            it?.let {
                tv_watch_type.text = it
            }
        })

        // A newly selected device replaces deviceEntity and refreshes the sync time, so later
        // refreshes and weighings use it.
        viewModel.selectedDeviceLiveData.observe(this, Observer {
            it?.let {
                deviceEntity = it
                refreshSyncTime(it)
            }
        })
    }

    /**
     * INVISIBLE hides the FAQ icon while keeping its layout space, so the header does not shift
     * when the connection state changes.
     */
    private fun renderByConnectStatus(connected: Boolean) {
        iv_watch_status.setImageResource(if (connected) R.mipmap.bg_device_green else R.mipmap.bg_device_gray)
        iv_connect_faq.visibility = if (connected) View.INVISIBLE else View.VISIBLE
        connectAnim(connected)
    }

    /**
     * Looks up the device in the user cache. If it is missing, the method shows a toast, finishes
     * the activity and skips the rest of the header. An empty cached name falls back to the name
     * WatchModelUtils looks up from the device type.
     */
    private fun renderHeadLayout(deviceEntity: DeviceEntity) {

        mDeviceInfo = UserCacheManager.getInstance().getDeviceInfo(deviceEntity.deviceId)

        if ( mDeviceInfo == null){
            ToastUtils.show(getString(R.string.tip_dev_refresh))
            finish()
            return
        }

        val deviceName = if (TextUtils.isEmpty(mDeviceInfo!!.name)) {
            WatchModelUtils.lookupDeviceConfig(deviceEntity.type)
        } else {
            mDeviceInfo!!.name
        }
        tv_watch_type.text = deviceName

        val deviceId = "${deviceEntity.uuid}"
        tv_watch_id.text = "ID: $deviceId"
        val placeholderRes = getColorResIdFromAttr(R.attr.img_default_device)
        EzonApi.displayDeviceTypeIcon(deviceEntity.type_id.toString(), placeholderRes, iv_watch_type)
        val isConnected = BleManagerProxy.getInstance()
            .isConnectedDevice("${deviceEntity.type}_${deviceEntity.uuid}")
        renderByConnectStatus(isConnected)

        refreshSyncTime(deviceEntity)
    }

    /**
     * last_sync_time is a string of epoch seconds. If it is empty, null or "0", the label shows
     * the un-synced text; otherwise it is multiplied by 1000 and formatted, so "90" becomes 90000
     * ms.
     */
    private fun refreshSyncTime(deviceEntity: DeviceEntity) {
        val hasLastSyncTime = !TextUtils.isEmpty(deviceEntity.last_sync_time)
                && deviceEntity.last_sync_time != "0"
        if (hasLastSyncTime) {
            val sdf = DateUtils.getFormater("yyyy-MM-dd HH:mm:ss")
            val calendar = Calendar.getInstance()
            val lastSyncInSecond = deviceEntity.last_sync_time!!.toLong()
            calendar.timeInMillis = lastSyncInSecond * 1000
            val monthTime = sdf.format(calendar.time)
            tv_last_sync.text = monthTime
        } else {
            tv_last_sync.text = getString(R.string.un_sync)
        }
    }

    /**
     * The title string decides the action: a title equal to the delete_dev text unbinds the device
     * and any other title resets it. The message is the given text followed by "type_uuid?".
     * Nothing is shown when there is no current device.
     */
    private fun showDeleteDialog(title: String, text: String) {
        val device = viewModel.currentDevice ?: return
        val dialog = MessageDialog(this)
        dialog.setRedButton(true)
        dialog.setTitle(title)
        dialog.setText("$text${device.type}_${device.uuid}?")
        dialog.setListener(object : MessageDialogListener {
            override fun onEnter() {
                if(title== getString(R.string.delete_dev)){
                    viewModel.unbindDevice()
                }else{
                    viewModel.resetDevice()
                }
            }

            override fun onCancel() {

            }
        })
        dialog.show()
    }

    /**
     * Animates the panel's alpha from start to end over 500 ms and does nothing when the two
     * values are equal.
     */
    private fun watchConnect(start: Float, end: Float) {
        if (start == end) {
            return
        }
        val animator = ObjectAnimator.ofFloat(parent_watch_info, "alpha", start, end)
        animator.duration = 500
        animator.start()
    }

    override fun activityResId(): Int = R.layout.app_activity_scale_set

    override fun topBarId(): Int = R.id.title_bar

    /**
     * Setup order matters: the keep-screen-on flag, then injection, the transition listener, the
     * header, the permission helper and the refresh listener. Observers are registered before the
     * device listener and the user and sync requests are started.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 常亮屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        DeviceFeatureComponent.builder().viewModelModule(ViewModelModule(this)).build().inject(this)
        fitShareInAnimation()

        height_scrollview.setOnScrollHeightListener(this)
        deviceEntity =
            intent.getParcelableExtra<DeviceEntity>(KEY_DEVICE_ENTITY) ?: throw NullPointerException()

        renderHeadLayout(deviceEntity)

        manager = PermissionHelperFactory.createHelper(this)

        initAnimation()

        srlScaleSet.setOnRefreshListener(this)

        if (!intent.hasExtra(KEY_DEVICE_ENTITY)) {
            ToastUtils.show(getString(R.string.unknown_dev))
            viewModel.updateConnectedState()
            return
        }

        observeLiveData()

        viewModel.registerDeviceListener()
        viewModel.requestUserInfo()
        viewModel.syncDevice(deviceEntity)
    }

    override fun setBackground() {
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun isTranslucentStatus(): Boolean = true

    /**
     * The title and back texts take the theme's title color, and the title size is set in pixels
     * from a dimension resource.
     */
    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        //添加一个title字号的配置
        titleTopBar.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
        )
    }

    /**
     * Back does not finish the page directly. It asks the view model for the connection state, and
     * the connectedStateLiveData observer closes the page.
     */
    override fun onLeftClick() {
        viewModel.updateConnectedState()
    }

    override fun onRightClick() {
        viewModel.refreshDeviceSetState()
    }

    /**
     * Syncs whichever device deviceEntity currently holds, which may be the one
     * selectedDeviceLiveData put there.
     */
    override fun onRefresh() {
        viewModel.syncDevice(deviceEntity)
    }

    /**
     * Each resume passes two request codes to the permission helper and asks the BLE manager to
     * resync its connection state.
     */
    override fun onResume() {
        super.onResume()
        manager.onRequestBack(305)
        manager.onRequestBack(304)
        BleManagerProxy.getInstance().syncConnectState()
        EZLog.d("lyq ScaleDevicesetActivity syncConnectState")
    }

    /**
     * Only RESULT_OK results are handled, and the request code chooses the branch.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {
                REQUEST_CODE_WEIGHING -> {
                    // 称重
                    val weightEntity =
                        data?.getParcelableExtra<WeightEntity>("key_weight_entity")
                    weightEntity?.let {
                        DataDetailActivity.show(this, 0, it, mUserTargetWeight)
                    }
                }
                REQUEST_CODE_EDIT_DEVICE_NAME -> {
                    // The input dialog returns its text under "resultText", and the new name is
                    // handed to the view model.
                    val resultText = data!!.getStringExtra("resultText")
                    resultText?.let { name -> viewModel.updateDeviceName(name) }
                }
                REQUEST_CODE_WEIGHT -> {

                    // The target text is shown at once, and the view model confirms the new value
                    // later through targetWeightLiveData.
                    val newTargetWeight = data!!.getStringExtra("resultText")
                    tv_set_weight.text = getString(R.string.target_weigh)
                    tv_set_weight.setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
                    tv_target_weight.text = "${newTargetWeight}kg"

                    newTargetWeight?.let { value ->
                        viewModel.updateTargetWeight(value.toFloat())
                    }
                }
            }

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The vararg array is spread into a new Array<String> before it is passed to the helper.
        manager.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    /**
     * The fade runs from 0 up to a maximum alpha of 200 and is reached after scrolling one bar
     * height. For example, with a bar height of 100 and scrollY 50 the percent is 0.5, giving
     * alpha 100; scrollY of 100 or more gives 200. A zero height means the bar is not yet
     * measured, so the color is left as it is.
     */
    override fun onScroll(scrollY: Int) {
        //滑动高度占topbar的高度的百分比控制topbar的透明度 最大值为200 完全透明为0
        val topBarHeight = titleTopBar.measuredHeight
        if (topBarHeight == 0) return
        val percent = min(1f, scrollY.toFloat() / topBarHeight)
        titleTopBar.setBackgroundColor(Color.argb((200f * percent).toInt(), 13, 14, 16))
    }

    override fun onScrollStop() {

    }

    /**
     * Detaches the scroll listener so the scroll view holds no reference to the destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        height_scrollview.setOnScrollHeightListener(null)
        otaHelper?.release()
        otaHelper = null
    }

    @OnClick(
        R.id.iv_connect_faq,
        R.id.btn_weight,
        R.id.edit_name_parent,
        R.id.tv_set_weight, R.id.tv_target_weight,
        R.id.ll_data_detail, R.id.ll_weight_record, R.id.ll_training_plan
    )
    /**
     * The rename and target-weight dialogs are prefilled with the current name or target weight,
     * and each dialog's request code routes its result back to onActivityResult.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.edit_name_parent -> {
                FragmentLauncher.showInputDialog(
                    this, getString(R.string.dev_name), tv_watch_type.text.toString(),
                    "text", LibApplication.getResString(R.string.com_gen_text471),
                    "", 1, 16, "", REQUEST_CODE_EDIT_DEVICE_NAME
                )
            }
            R.id.iv_connect_faq -> {
                WebActivity.show(this, WebActivity.FAQ_URL)
            }
            R.id.tv_set_weight, R.id.tv_target_weight -> {
                FragmentLauncher.showInputDialog(
                    this,
                    getString(R.string.set_target_weigh),
                    mUserTargetWeight.toString(),
                    "numberFloat",
                    LibApplication.getResString(R.string.com_gen_text500),
                    "kg",
                    3,
                    399,
                    "",
                    REQUEST_CODE_WEIGHT
                )
            }
            R.id.btn_weight -> {
                WeighingActivity.show(this, deviceEntity, REQUEST_CODE_WEIGHING)
            }
            R.id.ll_data_detail -> {
                //身体数据详情
                DataDetailActivity.show(this, 0, mWeightEntity, mUserTargetWeight)
            }
            R.id.ll_weight_record -> {
                //历史数据详情
                WeightRecordActivity.show(this, mUserTargetWeight)
            }
            R.id.ll_training_plan -> {
                (CardManager.cardHost?.onEvent(this, 2))
            }
        }
    }

    /**
     * The three request codes are distinct, so onActivityResult can tell the results apart.
     */
    companion object {
        private const val REQUEST_CODE_WEIGHT = 0x03ea
        private const val REQUEST_CODE_WEIGHING = 0x0457
        private const val REQUEST_CODE_EDIT_DEVICE_NAME = 0x046a
        private const val KEY_DEVICE_ENTITY = "KEY_DEVICE_ENTITY"

        const val RESULT_CELL = "RESULT_CELL"
        const val REQUEST_CELL = "REQUEST_CELL"

        /**
         * Starts the page with a shared-element transition that matches the device view, and the
         * name view when one is given, to the share_device and share_device_name transition names.
         * overridePendingTransition(0, 0) then turns off the default window animation.
         */
        @JvmStatic
        fun show(context: Activity, deviceEntity: DeviceEntity, shareDeviceView: View, shareDeviceNameView: View? = null) {
            val intent = Intent(context, ScaleDeviceSetActivity::class.java).apply {
                putExtra(KEY_DEVICE_ENTITY, deviceEntity)
            }

            val options = if (shareDeviceNameView != null) {
                 ActivityOptionsCompat.makeSceneTransitionAnimation(
                        context,
                        Pair(shareDeviceView, context.resources.getString(R.string.share_device)),
                        Pair(shareDeviceNameView, context.resources.getString(R.string.share_device_name))
                )
            } else {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    Pair(shareDeviceView, context.resources.getString(R.string.share_device))
                )
            }

            context.startActivity(intent, options.toBundle())
            //取消掉切换动画
            context.overridePendingTransition(0, 0)
        }
    }
}
