/*
 * Pairs a display name and protobuf dial resource with a mutable selected flag, false by default.
 */
package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.protocbuf.entity.Device

class SelectableDeviceDial(
    val name: String,
    val dialRes: Device.DeviceDialResourceInfo,
    var selected: Boolean = false
)
