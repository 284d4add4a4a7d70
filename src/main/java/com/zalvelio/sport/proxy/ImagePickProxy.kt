/*
 * A singleton that gives each picker launch a new request code, stores its PickCallback under that
 * code, and starts PickHostActivity with it. Results come back through deliverResult, which posts
 * to the main looper so the callback always runs on the main thread. The callback is then dropped.
 * The request code must reach the picker unchanged so that deliverResult can find the matching
 * listener. A result whose code has no stored listener does nothing.
 */
package com.zalvelio.sport.proxy

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray

/**
 * 图片选择代理类，按请求码保存监听器并在主线程回调结果
 */
class ImagePickProxy private constructor() {

    companion object {
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ImagePickProxy()
        }

        @JvmStatic
        fun getInstance(): ImagePickProxy {
            return lazyInstance
        }

        /**
         * Called only from the main-thread post in deliverResult.
         */
        private fun notifyListener(
            inst: ImagePickProxy,
            returnCode: Int,
            pickList: List<String>,
            isCapture: Boolean
        ) {
            val listener = inst.listeners.get(returnCode)
            listener?.onPick(pickList, isCapture)
            // 回调后移除该请求码对应的监听器
            inst.listeners.remove(returnCode)
        }
    }

    private var mainHandler: Handler? = Handler(Looper.getMainLooper())

    private val listeners = SparseArray<PickCallback>()
    /**
     * Codes start at 1 and are never reused, so the first launch gets 1 and the second gets 2.
     */
    private var nextRequestCode = 1

    fun deliverResult(returnCode: Int, pickList: List<String>, isCapture: Boolean) {
        mainHandler?.post { notifyListener(this, returnCode, pickList, isCapture) }
    }

    /**
     * 启动图片/视频选择器
     * @param context 上下文
     * @param listener 回调函数
     * @param maxSelect 最大可选择数量
     * @param onlyPick 是否仅选择
     * @param pickType 选择类型
     */
    @JvmOverloads
    fun pickImages(context: Context,
                   listener: PickCallback,
                   maxSelect: Int = 1,
                   onlyPick : Boolean = false,
                   pickType: String = "all") {
        val requestCode = nextRequestCode
        // The listener is stored before the picker starts, so a result can never arrive for a code
        // that is not yet registered.
        listeners.put(requestCode, listener)
        PickHostActivity.startPicker(
            context,
            maxSelect,
            requestCode,
            onlyPick,
            pickType
        )
        // The counter moves on only after the picker has been started with the current code.
        nextRequestCode++
    }

    /**
     * 启动拍照工具
     */
    @JvmOverloads
    fun pickCamera(context: Context,
                   listener: PickCallback,
                   maxSelect: Int = 1,
                   pickType: String){
        val requestCode = nextRequestCode
        listeners.put(requestCode, listener)
        PickHostActivity.startCameraOnlyPicker(
            context,
            maxSelect,
            requestCode,
            false,
            true,
            pickType
        )
        nextRequestCode++
    }
}
