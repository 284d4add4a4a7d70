/*
 * Decodes the watch's reply about an automatic detection switch. A packet of at least 20 bytes
 * whose byte 1 equals 2 becomes an AutoDetectStateData and is handed to the listener's onSetting.
 * The operation result comes from byte 2 and a function state from byte 3. Every other packet is
 * dropped without a callback.
 */
package app.device;

import com.veepoo.protocol.model.enums.ECustomStatus;
import com.veepoo.protocol.model.enums.EFunctionStatus;

import app.base.WatchCommandHandler;
import app.ble.callback.SettingCallbackListener;
import device.data.AutoDetectStateData;
import listener.ResponseListener;

public class CustomStatusHandler extends WatchCommandHandler {
    /**
     * typeStatus is compared with byte 1 to pick the packet kind. typeRead has the same value 2
     * but is compared with byte 2 to read the operation.
     */
    byte typeStatus = 2;
    byte typeSetting = 1;
    byte typeRead = 2;
    byte unsupportedCode = 0;
    byte openCode = 1;
    byte closeCode = 2;
    SettingCallbackListener callback;

    private ECustomStatus toCustomStatus(byte statusByte) {
        if (statusByte == this.typeRead) {
            return ECustomStatus.READ_SUCCESS;
        }

        if (statusByte == this.typeSetting) {
            return ECustomStatus.SETTING_SUCCESS;
        }

        // Any byte other than 1 or 2 gives UNKONW here. Likewise, any byte other than 0, 1 or 2
        // gives UNKONW in toFunctionStatus below.
        return ECustomStatus.UNKONW;
    }

    private EFunctionStatus toFunctionStatus(byte statusByte) {
        if (statusByte == this.openCode) {
            return EFunctionStatus.SUPPORT_OPEN;
        }

        if (statusByte == this.closeCode) {
            return EFunctionStatus.SUPPORT_CLOSE;
        }

        if (statusByte == this.unsupportedCode) {
            return EFunctionStatus.UNSUPPORT;
        }

        return EFunctionStatus.UNKONW;
    }

    /**
     * Byte 2 is the operation: 2 gives READ_SUCCESS and 1 SETTING_SUCCESS. Byte 3 is the function
     * state: 1 gives SUPPORT_OPEN, 2 SUPPORT_CLOSE and 0 UNSUPPORT.
     */
    private AutoDetectStateData parseCustomResult(byte[] data) {
        AutoDetectStateData detectStateData = new AutoDetectStateData();
        detectStateData.setCustomStatus(this.toCustomStatus(data[2]));
        detectStateData.setSpo2h24Status(this.toFunctionStatus(data[3]));

        return detectStateData;
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener responseListener) {
        if (responseListener == null || data == null || data.length < 20) {
            return;
        }

        // A listener that is not a SettingCallbackListener throws ClassCastException here.
        // Otherwise the cast listener is kept in the field.
        this.callback = (SettingCallbackListener) responseListener;

        if (data[1] == this.typeStatus) {
            AutoDetectStateData detectStateData = this.parseCustomResult(data);
            this.callback.onSetting(detectStateData);
        }
    }
}
