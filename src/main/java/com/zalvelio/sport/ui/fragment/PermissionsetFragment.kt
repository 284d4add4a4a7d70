/*
 * Shows a permission settings screen that describes each permission item, shows whether it is
 * granted, and routes taps to a vendor-specific PermissionHelper. In initView the guide data is
 * filled for the current language, then the helper is made from the activity, then the item texts
 * and button states are set. The helper's concrete type picks which descriptions and which guide
 * the screen shows. Button states are rebuilt from the helper after each permission result and on
 * every resume. Taps are bound by ButterKnife and sent to the helper according to the id of the
 * item view that holds the tapped view.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.chart.format.AxisData
import butterknife.OnClick
import com.zalvelio.sport.R
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.view.LineItemView
import com.zalvelio.sport.view.PermissionItemView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.PermissionUIUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import permission.HuaweiPermissionHelper
import permission.OppoPermissionHelper
import permission.PermissionHelper
import permission.PermissionHelperFactory
import permission.VivoPermissionHelper
import permission.MiuiPermissionHelper

/**
 *权限设置
 */
class PermissionsetFragment : BaseFragment() {
    /**
     * Assigned only in initView; onResume checks hasManager before using it, but setupItems,
     * refreshPermissionStates, onClick and onRequestPermissionsResult read it directly and would
     * throw if it were still unassigned.
     */
    private lateinit var manager: PermissionHelper
    /**
     * Holders for the guide images and labels: the int values are drawable resource ids and the
     * labels are the captions shown with them. They are filled by loadZhGuides or loadEnGuides
     * before setupItems passes them to views.
     */
    private val huaweiGuide = AxisData()
    private val oppoGuide = AxisData()
    private val xiaomiGuide = AxisData()

    /**
     * 设置各个设置项的描述
     */
    private fun setupItems() {
        // Created on every call but added to the screen only when specialDescription ends up
        // non-empty, so in the Huawei and fallback branches it is built and then discarded.
        val permissionNotOkView = PermissionItemView(context)
        // Declared without initializers, so Kotlin's definite-assignment check forces every branch
        // below to set each of these values; a new description field must be added to all five
        // branches or the file will not compile.
        val specialTitle: String
        val specialDescription: String
        val gpsDescription: String
        val batteryDescription: String
        val autoStartDescription: String
        val notificationDescription: String
        val contactDescription: String
        val phoneCallDescription: String
        val smsDescription: String
        val nearbyDeviceDescription: String
        // Checked by concrete helper type in this order; any other type falls to the last branch,
        // which reuses the Huawei (EMUI) wording and has no special item.
        if (manager is HuaweiPermissionHelper) {
            // 华为
            val autoStart = requireView().findViewById<PermissionItemView>(R.id.permission_autorun)!!
            autoStart.setViewEntity(huaweiGuide)
            specialTitle = ""
            specialDescription = ""
            nearbyDeviceDescription = getString(R.string.permission_search_text, getString(R.string.permission_search_emui))
            gpsDescription = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_emui))
            batteryDescription = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
            autoStartDescription = getString(R.string.permission_auto_run_text)
            notificationDescription = getString(R.string.permission_notify_text)
            contactDescription = getString(R.string.permission_contact_text, getString(R.string.permission_contact_emui))
            phoneCallDescription = getString(R.string.permission_call_text, getString(R.string.permission_call_emui))
            smsDescription = getString(R.string.permission_msg_text, getString(R.string.permission_msg_emui))
        } else if (manager is MiuiPermissionHelper) {
            // 小米
            specialTitle = getString(R.string.permission_title_white_list)
            permissionNotOkView.setViewEntity(xiaomiGuide)
            nearbyDeviceDescription = getString(R.string.permission_search_text, getString(R.string.permission_search_mi))
            gpsDescription = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_mi))
            batteryDescription = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
            autoStartDescription = getString(R.string.permission_auto_run_text)
            specialDescription = getString(R.string.permission_sp_text_mi, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
            notificationDescription = getString(R.string.permission_notify_text)
            contactDescription = getString(R.string.permission_contact_text, getString(R.string.permission_contact_mi))
            phoneCallDescription = getString(R.string.permission_call_text, getString(R.string.permission_call_mi))
            smsDescription = getString(R.string.permission_msg_text, getString(R.string.permission_msg_mi))
        } else if (manager is OppoPermissionHelper) {
            // OPPO
            specialTitle = getString(R.string.permission_title_white_list_oppo)
            specialDescription = getString(R.string.permission_sp_text_oppo, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
            nearbyDeviceDescription = getString(R.string.permission_search_text, getString(R.string.permission_search_oppo))
            gpsDescription = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_oppo))
            batteryDescription = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
            autoStartDescription = getString(R.string.permission_auto_run_text)
            notificationDescription = getString(R.string.permission_notify_text)
            contactDescription = getString(R.string.permission_contact_text, getString(R.string.permission_contact_oppo))
            // Unlike the other branches, OPPO's call description is a complete string and is not
            // formatted into permission_call_text.
            phoneCallDescription = getString(R.string.permission_call_oppo)
            smsDescription = getString(R.string.permission_msg_text, getString(R.string.permission_msg_oppo))
            permissionNotOkView.setViewEntity(oppoGuide)
        } else if (manager is VivoPermissionHelper) {
            // VIVO
            specialTitle = getString(R.string.permission_title_white_list_vivo)
            // Vivo sets a special title and description but attaches no guide to the special item.
            nearbyDeviceDescription = getString(R.string.permission_search_text, getString(R.string.permission_search_vivo))
            gpsDescription = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_vivo))
            batteryDescription = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
            autoStartDescription = getString(R.string.permission_auto_run_text)
            specialDescription = getString(R.string.permission_sp_text_vivo, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
            notificationDescription = getString(R.string.permission_notify_text)
            contactDescription = getString(R.string.permission_contact_text, getString(R.string.permission_contact_vivo))
            phoneCallDescription = getString(R.string.permission_call_text, getString(R.string.permission_call_vivo))
            smsDescription = getString(R.string.permission_msg_text, getString(R.string.permission_msg_vivo))
        } else {
            specialTitle = ""
            specialDescription = ""
            nearbyDeviceDescription = getString(R.string.permission_search_text, getString(R.string.permission_search_emui))
            gpsDescription = getString(R.string.permission_gps_text, getString(R.string.app_name_ezon), getString(R.string.permission_search_emui))
            batteryDescription = getString(R.string.permission_battery_text, getString(R.string.app_name_ezon), getString(R.string.app_name_ezon))
            autoStartDescription = getString(R.string.permission_auto_run_text)
            notificationDescription = getString(R.string.permission_notify_text)
            contactDescription = getString(R.string.permission_contact_text, getString(R.string.permission_contact_emui))
            phoneCallDescription = getString(R.string.permission_call_text, getString(R.string.permission_call_emui))
            smsDescription = getString(R.string.permission_msg_text, getString(R.string.permission_msg_emui))
        }

        // Each findViewById uses !!, so the layout must contain every one of these ids or this
        // throws a NullPointerException.
        requireView().findViewById<PermissionItemView>(R.id.permission_search)!!.setDesc(nearbyDeviceDescription)
        requireView().findViewById<PermissionItemView>(R.id.permission_gps)!!.setDesc(gpsDescription)
        requireView().findViewById<PermissionItemView>(R.id.permission_battary)!!.setDesc(batteryDescription)
        requireView().findViewById<PermissionItemView>(R.id.permission_autorun)!!.setDesc(autoStartDescription)
        requireView().findViewById<PermissionItemView>(R.id.permission_notify_center)!!.setDesc(notificationDescription)
        requireView().findViewById<PermissionItemView>(R.id.permission_contact)!!.setDesc(contactDescription)
        requireView().findViewById<PermissionItemView>(R.id.permission_phone_call)!!.setDesc(phoneCallDescription)
        requireView().findViewById<PermissionItemView>(R.id.permission_sms)!!.setDesc(smsDescription)
        // TextUtils.isEmpty is true for null or "", so only the Xiaomi, OPPO and Vivo branches,
        // which set a description from a resource, reach this block.
        if (!TextUtils.isEmpty(specialDescription)) {
            permissionNotOkView.setTitle(specialTitle)
            permissionNotOkView.setDesc(specialDescription)
            // The special item starts in its not-granted style, and refreshPermissionStates never
            // updates it afterwards.
            permissionNotOkView.updateButtonStyle(false)
            // Clearing the container first keeps repeated calls from stacking several special
            // items.
            requireView().findViewById<LinearLayout>(R.id.ll_special)!!.removeAllViews()
            // Tapping the special item opens the helper's power settings through
            // onSpecialItemClick.
            permissionNotOkView.setOnClickListener { view: View? -> onSpecialItemClick(this, view) }
            requireView().findViewById<LinearLayout>(R.id.ll_special)!!.addView(permissionNotOkView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 点击设置项
     */
    private fun onSpecialItemClick(fragment: PermissionsetFragment, view: View?) {
        // Uses the manager of the fragment passed in; from setupItems that is always this
        // fragment.
        fragment.manager.openPowerSettings()
    }

    /**
     * 加载中文引导图片
     */
    private fun loadZhGuides() {
        // Huawei has two images and two captions, matched by index; OPPO and Xiaomi have one of
        // each. The captions come from getString, so they are localized already, and only the
        // image ids differ from loadEnGuides.
        huaweiGuide.setIntValues(intArrayOf(R.mipmap.bg_permission_huawei_1, R.mipmap.bg_permission_huawei_2))
        huaweiGuide.setLabels(arrayOf(getString(R.string.permission_text_close, getString(R.string.app_name_ezon)), getString(R.string.permission_text_auto)))
        oppoGuide.setIntValues(intArrayOf(R.mipmap.bg_permission_oppo))
        oppoGuide.setLabels(arrayOf(getString(R.string.permission_text_close_oppo)))
        xiaomiGuide.setIntValues(intArrayOf(R.mipmap.bg_permission_xiaomi))
        xiaomiGuide.setLabels(arrayOf(getString(R.string.permission_text_n)))
    }

    /**
     * 加载英文引导图片
     */
    private fun loadEnGuides() {
        // Same layout as loadZhGuides, with the English image resources: two Huawei images and one
        // each for OPPO and Xiaomi.
        huaweiGuide.setIntValues(intArrayOf(R.mipmap.bg_permission_huawei_1_en, R.mipmap.bg_permission_huawei_2_en))
        huaweiGuide.setLabels(arrayOf(getString(R.string.permission_text_close, getString(R.string.app_name_ezon)), getString(R.string.permission_text_auto)))
        oppoGuide.setIntValues(intArrayOf(R.mipmap.bg_permission_oppo_en))
        oppoGuide.setLabels(arrayOf(getString(R.string.permission_text_close_oppo)))
        xiaomiGuide.setIntValues(intArrayOf(R.mipmap.bg_permission_xiaomi_en))
        xiaomiGuide.setLabels(arrayOf(getString(R.string.permission_text_n)))
    }

    /**
     * 刷新所有权限按钮
     */
    private fun refreshPermissionStates() {
        // The search item shows as granted only when the location permission is held and
        // isAllReady is true; for example, if location is granted but isAllReady is false, the GPS
        // item shows granted and the search item does not.
        requireView().findViewById<PermissionItemView>(R.id.permission_search)!!.updateButtonStyle(manager.getIsLocationPermission() && manager.isAllReady())
        requireView().findViewById<PermissionItemView>(R.id.permission_gps)!!.updateButtonStyle(manager.getIsLocationPermission())
        requireView().findViewById<PermissionItemView>(R.id.permission_battary)!!.updateButtonStyle(manager.isIgnoreBattery())
        // The keep-battery and auto-start items are always passed false here, so their style never
        // reflects a check by the helper.
        requireView().findViewById<PermissionItemView>(R.id.permission_keep_battary)!!.updateButtonStyle(false)
        requireView().findViewById<PermissionItemView>(R.id.permission_contact)!!.updateButtonStyle(manager.getIsContactPermission())
        requireView().findViewById<PermissionItemView>(R.id.permission_phone_call)!!.updateButtonStyle(manager.getIsPhoneStatePermission())
        requireView().findViewById<PermissionItemView>(R.id.permission_sms)!!.updateButtonStyle(manager.getIsSmsPermission())
        requireView().findViewById<PermissionItemView>(R.id.permission_autorun)!!.updateButtonStyle(false)
        requireView().findViewById<PermissionItemView>(R.id.permission_notify_center)!!.updateButtonStyle(manager.getIsNotificationPermission())
    }

    fun hasManager(): Boolean {
        // Reflects whether initView has assigned the helper, which lets onResume skip work before
        // that.
        return ::manager.isInitialized
    }

    override fun buildTitleTopBar(bar: TitleTopBar) {
        // The color and the back icon are resolved from theme attributes, so the bar follows the
        // active theme.
        bar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        bar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        bar.setTitle(getString(R.string.permission_set))
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_permission_set
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 加载图片引导
        if (MetaDataUtils.isZhLanguage()) { // 中文的
            loadZhGuides()
        } else {
            loadEnGuides()
        }

        // activity!! throws if the fragment is not attached. The helper has to exist before the
        // next two calls, because both of them read it.
        manager = PermissionHelperFactory.createHelper(activity!!)
        setupItems()
        refreshPermissionStates()
        // The scroll container is made visible only after the texts and states are set.
        requireView().findViewById<LineItemView>(R.id.item_question)!!.setTitleTextSize(18f)
        requireView().findViewById<NestedScrollView>(R.id.nsv_parent)!!.visibility = View.VISIBLE
        // The battery item is hidden below Android 6.0 (API 23), where apps cannot ask to be
        // excluded from battery optimization.
        requireView().findViewById<PermissionItemView>(R.id.permission_battary)!!.setVisibility(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) View.GONE else View.VISIBLE)
    }

    /**
     * The ids listed here are bound by ButterKnife; the feedback text is the only one handled
     * without a PermissionItemView.
     */
    @OnClick(R.id.permission_search, R.id.permission_gps, R.id.permission_battary, R.id.permission_autorun, R.id.permission_contact, R.id.permission_keep_battary, R.id.permission_phone_call, R.id.permission_sms, R.id.permission_notify_center, R.id.bug_suggestion_text_feedback)
    fun onClick(view: View) {
        // The item is found three parent levels above the tapped view, so the dispatch depends on
        // how deep that view sits inside PermissionItemView.
        val permissionItem = view.parent.parent.parent
        // When the third ancestor is not an item, only the feedback id does anything; it opens the
        // FAQ page, and any other tap is ignored.
        if (permissionItem !is PermissionItemView) {
            if (view.id == R.id.bug_suggestion_text_feedback) {
                WebActivity.show(context, WebActivity.FAQ_URL)
            }
            return
        }

        // The item's own id picks the action, so a tap whose third ancestor is permission_gps
        // calls onRequestLocationPermission. An id not listed here falls through with no action,
        // since the when has no else.
        when (permissionItem.getId()) {
            R.id.permission_gps -> manager.onRequestLocationPermission()
            R.id.permission_search -> manager.onRequestBluetoothPermission()
            R.id.permission_contact -> manager.onRequestContactsPermission()
            R.id.permission_battary -> manager.onRequestIgnoreBattery()
            // Keep-battery is the only action that skips the helper and opens the battery manager
            // page directly with the activity.
            R.id.permission_keep_battary -> PermissionUIUtils.gotoBatteryManagerPage(activity)
            R.id.permission_autorun -> manager.onOpenBootStartSettings()
            R.id.permission_phone_call -> manager.onRequestCallPermission()
            R.id.permission_sms -> manager.onRequestSmsPermission()
            R.id.permission_notify_center -> manager.onOpenNotificationSettings()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The helper updates its state from the results first, so the refresh that follows reads the
     * new grant state.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        refreshPermissionStates()
    }

    /**
     * The helper re-checks every permission before the refresh, so changes made while this screen
     * was not in front appear when it returns; the guard skips this until initView has run.
     */
    override fun onResume() {
        if (hasManager()) {
            manager.checkAllPermissions()
            refreshPermissionStates()
        }
        super.onResume()
    }
}
