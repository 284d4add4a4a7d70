/*
 * Declares a callback that receives device version and upgrade details.
 */
package com.zalvelio.sport.archmvvm.ui.device

/**
 * 设备升级提示封装类
 */
interface IOTAChecker {
    fun onOTAHelperReady(newTypeId: Int, newestVersion: String, deviceVersion: String, preVersion: String, desc: String)
}
