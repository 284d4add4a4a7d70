/*
 * Google Maps camera animation callback whose cancel and finish handlers do nothing.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import com.google.android.gms.maps.GoogleMap

class MaraPostGoogleMapAnimResetCallback : GoogleMap.CancelableCallback {
    override fun onCancel() {
    }
    override fun onFinish() {
    }
}
