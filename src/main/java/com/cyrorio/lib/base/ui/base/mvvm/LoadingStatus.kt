package com.cyrorio.lib.base.ui.base.mvvm

/**
 *
 * @param [isLoading] 是否显示加载框
 */
data class LoadingStatus(val isLoading: Boolean, val msg: String = "")
