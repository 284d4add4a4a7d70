/*
 * Turns a fatigue status notification from the watch into a FatigueData and passes it to the
 * charge callback listener. onRawReceived keeps the listener and, only when the app context
 * reports fatigue support, hands the bytes to onRawNotify, which parses them and calls onCharge.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.callback.ChargeCallbackListener;
import com.veepoo.protocol.model.enums.EDeviceStatus;
import com.veepoo.protocol.model.enums.EFatigueStatus;
import device.data.FatigueData;
import app.context.AppContext;
import listener.ResponseListener;
import app.util.ByteUtils;

public class FatigueStatusHandler extends WatchCommandHandler {

    ChargeCallbackListener listener;

    @Override
    public void onRawReceived(byte[] bytes, ResponseListener listener) {
        // onRawNotify reads this field, so onRawReceived must set it before any notification is
        // parsed.
        this.listener = (ChargeCallbackListener) listener;
        if (AppContext.getInstance(context).isFatigueSupported()) {
            onRawNotify(bytes);
        }
    }

    @Override
    public void onRawNotify(byte[] bytes) {
        super.onRawNotify(bytes);
        FatigueData charge = parseStatus(bytes);
        listener.onCharge(charge);
    }

    /**
     * 解析疲劳状态
     *
     * @param bytes 返回的指令
     * @return 疲劳状态数据
     */
    public FatigueData parseStatus(byte[] bytes) {
        FatigueData fatigueData = new FatigueData();
        // Bytes 1 to 4 are read, so a shorter packet yields a FatigueData left at its defaults.
        // Example: ints {x, 1, 2, 40, 7} give OPEN, DETECT_HEART, progress 40 and value 7.
        if (bytes.length >= 5) {
            int[] ints = ByteUtils.bytesToInts(bytes);
            fatigueData.setFatigueState(toFatigueStatus(ints[1]));
            fatigueData.setDeviceState(toDeviceStatus(ints[2]));
            fatigueData.setProgress(ints[3]);
            fatigueData.setValue(ints[4]);
        }
        return fatigueData;
    }


    public EFatigueStatus toFatigueStatus(int statusCode) {
        if (statusCode == 0x00) return EFatigueStatus.NOT_SUPPORT;
        else if (statusCode == 0X01) return EFatigueStatus.OPEN;
        else if (statusCode == 0X02) return EFatigueStatus.CLOSE;
        // Any code other than 0, 1 or 2 maps to UNKONW.
        return EFatigueStatus.UNKONW;
    }

    public EDeviceStatus toDeviceStatus(int statusCode) {
        if (statusCode == 0X00) return EDeviceStatus.FREE;
        else if (statusCode == 0X01) return EDeviceStatus.DETECT_BP;
        else if (statusCode == 0X02) return EDeviceStatus.DETECT_HEART;
        else if (statusCode == 0X03) return EDeviceStatus.DETECT_AUTO_FIVE;
        else if (statusCode == 0X04) return EDeviceStatus.DETECT_SP;
        else if (statusCode == 0X05) return EDeviceStatus.DETECT_FTG;
        // Codes outside 0 to 5 fall back to FREE, the same result as code 0.
        return EDeviceStatus.FREE;
    }
}
