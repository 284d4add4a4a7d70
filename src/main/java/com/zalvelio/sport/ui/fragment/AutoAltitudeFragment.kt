/*
 * Lets the user set an altitude, either by picking it on a wheel dialog or from one GPS altitude
 * fix, and returns it as an "Altitude" extra with RESULT_OK on save. Tapping tv_text runs
 * startLocating, which checks permission and the GPS switch. It then binds the singleton
 * GpsAltitudeLocator with this fragment as listener and starts a 30-second timeout coroutine. The
 * first onLocationChanged or the timeout ends in stopLocating, which detaches the listener and
 * restores the button. The fields locating, altitude and locationJob hold this shared state, and
 * -999 marks that no altitude is known yet.
 */
package com.zalvelio.sport.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import cn.zalvelio.www.gpslib.core.loc.gpsaltiloc.GpsAltitudeLocator
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.BasePermissionRequester
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.GpsStatusUtils
import com.cyrorio.lib.base.utils.PermissionUIUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import kotlinx.android.synthetic.main.fragment_auto_altitude.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import listener.MessageDialogListener
import app.ui.pace.PaceWheelDialog

class AutoAltitudeFragment :
    BaseFragment(),
    TitleTopBar.OnTopBarClickCallback,
    View.OnClickListener,
    GpsAltitudeLocator.AltitudeListener {
    /**
     * Keeps startLocating from opening a second session while one runs; only stopLocating resets
     * it.
     */
    private var locating = false
    //-999 表示尚未取得海拔
    private var altitude = -999
    private var locationJob:Job? = null

    override fun fragmentResId() = R.layout.fragment_auto_altitude

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        bar?.let {
            it.setTitle(getString(R.string.com_alt_set))
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.setRightText(getString(R.string.save))
            EZLog.d("BaseFragment", "AutoAltitudeFragment  buildTitleTopBar.....  setOnTopBarClickCallback")
            it.setOnTopBarClickCallback(this)
        }
    }

    override fun getPermissionRequester(activity: Activity): BasePermissionRequester {
        return PermissionRequester(activity,this)
    }

    override fun initView(savedInstanceState: Bundle?) {

        et_input1.setOnClickListener(this)
        tv_text.setOnClickListener(this)
        // Asks for location permissions as soon as the view is ready; locating itself starts only
        // from a tap on tv_text.
        startRequestPermissions()
    }

    private fun startLocating(){
        //检查定位权限
        val coarse = PermissionUIUtils.isGrantedPermission(activity,Manifest.permission.ACCESS_COARSE_LOCATION)
        val fine = PermissionUIUtils.isGrantedPermission(activity,Manifest.permission.ACCESS_FINE_LOCATION)
        // Either coarse or fine permission is enough; only when both are missing is the request
        // repeated and locating skipped.
        if (!coarse && !fine) {
            startRequestPermissions()
            return
        }
        //检查GPS开关
        if (!GpsStatusUtils.isGpsLocationTurnOn(activity)) {
            //提示打开GPS开关
            val dialog = MessageDialog(activity)
            dialog.setText(getString(R.string.com_alt_gps_status))
            dialog.setListener(object : MessageDialogListener {
                override fun onCancel() {}
                override fun onEnter() {
                    GpsStatusUtils.showGpsSetting(activity)
                }
            })
            dialog.show()
            return
        }
        if (!locating){
            locating = true
            // Stops any session already running in the shared locator, so bind starts a fresh one
            // with this listener.
            if (GpsAltitudeLocator.getInstance().isLocating()){
                GpsAltitudeLocator.getInstance().stop()
            }
            locationJob?.cancel()
            updateLocatingState(true)
            // If no fix arrives, this job stops locating after 30 seconds on the main thread;
            // onLocationChanged cancels it first.
            locationJob = launchGlobal {
                //设置定位超时时长,超时后主动停止定位
                delay(30*1000L)
                withMainContext {
                    stopLocating()
                }
            }
            GpsAltitudeLocator.getInstance().setAltitudeListener(this)
            GpsAltitudeLocator.getInstance().bind()
        }

    }

    private fun updateLocatingState(locationing:Boolean){
        // Disables the button while locating, so repeated taps cannot restart the session.
        tv_text.isEnabled = !locationing
        tv_text.text = getString(if (locationing) R.string.com_getting else R.string.com_getting_auto)
    }

    private fun showAltitudePicker(defaultValue:Int,min:Int,max:Int,scrollValue:Int){
        val wheelDialog = PaceWheelDialog(context,min, max, scrollValue)
        wheelDialog.setValue(defaultValue)
        wheelDialog.setListener(object : PaceWheelDialog.ResultListener {
            override fun onValueSelected(value: Int) {
                altitude = value
                et_input1.text = altitude.toString()
            }

            override fun onCancel() {}
        })
        wheelDialog.show()
    }

    override fun onDestroyView() {
        // The timeout is cancelled before the views go away, because its stopLocating call updates
        // tv_text; the listener is also detached from the singleton.
        locationJob?.cancel()
        locationJob = null
        stopLocating()
        super.onDestroyView()
    }

    private fun stopLocating(){
        GpsAltitudeLocator.getInstance().setAltitudeListener(null)
        GpsAltitudeLocator.getInstance().stop()
        locating = false
        updateLocatingState(false)
    }

    override fun onTitileClick() {}

    override fun onClick(v: View) {
        if (v == et_input1){
            // Opens the wheel at 0 when no altitude is known yet, otherwise at the current value,
            // within -400 to 10499 and with 1 passed as scrollValue.
            val first = if (altitude == -999) 0 else altitude
            showAltitudePicker(first,-400, 10499, 1)
        }else if (v == tv_text){
            startLocating()
        }
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        // Saving is refused with a toast until an altitude has come from the picker or from GPS.
        if (altitude == -999){
            showToast(getString(R.string.com_alt_pick))
            return
        }
        val data = Intent()
        data.putExtra("Altitude",altitude)
        setResult(Activity.RESULT_OK,data)
        onLeftClick()
    }

    override fun onLocationChanged(location: Location) {
        // The double altitude is truncated toward zero, e.g. 123.9 becomes 123 and -5.7 becomes
        // -5.
        altitude = location.altitude.toInt()
        et_input1.text = altitude.toString()
        // Only the first fix is used: the timeout is cancelled and stopLocating unregisters this
        // listener.
        locationJob?.cancel()
        locationJob = null
        stopLocating()
    }

    class PermissionRequester(activity: Activity,private val fragment:AutoAltitudeFragment) : BasePermissionRequester(activity) {
        override fun needPermission(): Array<String> {
            val permission = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
            return permission
        }

        /**
         * Shows a toast if any requested permission was denied; a null result array does nothing.
         */
        override fun permissionResult(permissions: Array<out String>?, grantResults: IntArray?) {
            grantResults?.let {
                var value = true
                for (item in it) {
                    if (item != PackageManager.PERMISSION_GRANTED) {
                        value = false
                    }
                }
                if (!value){
                    fragment.showToast(fragment.getString(R.string.com_alt_permission))
                }
            }
        }
    }

    companion object
}
