/*
 * Map camera animation callback whose cancel and finish handlers do nothing.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import com.amap.api.maps.AMap

class MaraPostAnimResetCallback : AMap.CancelableCallback {
    override fun onCancel() {
    }

    override fun onFinish() {
    }
}
