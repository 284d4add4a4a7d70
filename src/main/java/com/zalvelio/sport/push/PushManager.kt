/*
 * A lazily created singleton, built under a lock, that inherits the empty uid binding and passes
 * body parsing to PushDataParser.
 */
package com.zalvelio.sport.push

class PushManager private constructor(): BasePushManager() {

    companion object {
        private val lazyInstance: Lazy<PushManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PushManager()
        }

        fun getInstance(): PushManager {
            return lazyInstance.value
        }

        /**
         * 解析推送数据
         */
        fun parsePushData(body: String): PushBodyData? {
            return PushDataParser.parsePushData(body)
        }
    }


}
