/*
 * Wraps a DeviceUIProfile for the BaseAction pipeline: it sends the profile's protobuf bytes with
 * message type 0, ignores any reply, and always reports false.
 */
package com.zalvelio.sport.archmvvm.ui.device.custom

import com.zalvelio.protocbuf.entity.DeviceDialData
import com.zalvelio.sportwatch.ble.protocol.protobufaction.BaseAction

class WrapConfigAction(val builder: DeviceDialData.DeviceUIProfile) : BaseAction<Boolean>() {
    override fun onParserResultData(data: ByteArray?) {
    }

    override fun getResult(): Boolean {
        return false
    }

    override fun onProtoBufMsgType(): Int {
        return 0
    }

    override fun onProtoBufMsgData(): ByteArray {
        return builder.toByteArray()
    }

}
