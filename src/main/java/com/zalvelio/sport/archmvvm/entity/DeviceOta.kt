/*
 * Mutable device id, default 0, with an optional OTA version.
 */
package com.zalvelio.sport.archmvvm.entity

data class DeviceOta(var deviceId: Long = 0L, var otaVer: String? = null) {

}
