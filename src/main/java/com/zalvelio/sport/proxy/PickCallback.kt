package com.zalvelio.sport.proxy

/**
 * 图片选择回调接口
 * 定义了获取媒体选择结果的回调方法
 */
interface PickCallback {
    /**
     * 选择结果回调
     * @param pickList 选择的媒体列表
     * @param isCapture 是否为拍摄的媒体
     */
    fun onPick(pickList: List<String>, isCapture: Boolean)
}
