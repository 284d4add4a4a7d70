/*
 * Provides a test screen that sends fixed .bin files over BLE. Each button builds two paths under
 * DIR_TEST_FILE_CACHES and calls sendFile. sendFile shows a non-cancelable loader and passes the
 * paths to BluetoothLERequestProxy.sendFileTransmission. Its callback hides the loader, shows a
 * toast and writes the outcome to text_view.
 */
package com.zalvelio.sport.archmvvm.ui.test

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import app.ble.BluetoothLERequestProxy
import cn.zalvelio.www.ble.ArrayListHolder
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.ConstantValue
import java.io.File
import toast.ToastUtils

class DeviceFileSendActivity : BaseActivity() {
    override fun activityResId(): Int = R.layout.activity_file_send

    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    override fun initView(savedInstanceState: Bundle?) {

        // Keeps the screen on while this window is shown, which covers the time a transfer is
        // running.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        findViewById<Button>(R.id.btn_font_bin).setOnClickListener {
            val fileList = arrayListOf(
                ConstantValue.DIR_TEST_FILE_CACHES+File.separator+"RESS_FW_A070.bin",
                ConstantValue.DIR_TEST_FILE_CACHES+File.separator+"RESS_BLE_A014.bin")
            sendFile(fileList)
        }
        findViewById<Button>(R.id.btn_937OA).setOnClickListener {
            val fileList = arrayListOf(
                ConstantValue.DIR_TEST_FILE_CACHES+File.separator+"RESS_FW_A070.bin",
                ConstantValue.DIR_TEST_FILE_CACHES+File.separator+"RESS_BLE_A014.bin")
            sendFile(fileList)
        }
    }

    private fun sendFile(fileList: ArrayList<String>) {
        showLoadingCanotCancel()
        // One zero entry per file
        val values = fileList.map { 0 }.toIntArray()
        BluetoothLERequestProxy.sendFileTransmission(ArrayListHolder(fileList, values)) { thinkerProgress, errMsg ->
            hideLoading()
            // TextUtils.isEmpty treats null as empty. With no error, the toast depends on whether
            // thinkerProgress is 0; otherwise the error text itself is shown.
            ToastUtils.show(
                if (TextUtils.isEmpty(errMsg)) {
                    if (thinkerProgress == 0)
                        "文件${fileList}发送成功"
                    else
                        "文件${fileList}发送失败"
                } else errMsg
            )
            // The file list and errMsg are written to text_view on every callback, whether the
            // send succeeded or failed.
            findViewById<TextView>(R.id.text_view).text = "文件${fileList} , $errMsg"
        }
    }
}
