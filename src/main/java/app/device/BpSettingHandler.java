/*
 * Builds the blood-pressure setting command and turns the watch's replies into BpSettingData.
 * onBloodPressureSet writes the packet from buildBpSetPacket through writeAction; replies come
 * through onRawReceived, which stores the PressureCallbackListener, then onRawNotify, which hands
 * parseBpResult's result to that listener. parseBpResult chooses the final EBPStatus from two
 * bytes: the command type in byte 5 and the response code in byte 1.
 */
package app.device;

import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EBPDetectModel;
import com.veepoo.protocol.model.enums.EBPStatus;

import app.ble.BleCallback;
import app.ble.callback.PressureCallbackListener;
import app.base.WatchCommandHandler;
import app.entity.BpSetting;
import listener.ResponseListener;
import app.util.ByteUtils;
import device.data.BpSettingData;

/**
 * 血压相关设置指令处理器。
 *
 * 传入的数据都是手表回包的原始字节数组。
 * 这里会把血压设置、基础状态和血管调理状态解析成页面可直接显示的结果。
 */
public class BpSettingHandler extends WatchCommandHandler {

    /**
     * Set in onRawReceived and used without a null check in onRawNotify, so a notify that arrives
     * before any receive would fail.
     */
    PressureCallbackListener bpCallback;
    /**
     * 把开关类布尔值写入到 1 字节标志位。
     */
    private byte toByte(boolean enable) {
        return (byte) (enable ? 0x01 : 0x00);
    }

    /**
     * 把协议里的血压模式位转成页面更容易理解的枚举。
     */
    private EBPDetectModel parseDetectModel(byte modeBit) {
        // Any byte other than 0x00 or 0x01 keeps the public default, for example 0x05 yields
        // DETECT_MODEL_PUBLIC.
        EBPDetectModel model = EBPDetectModel.DETECT_MODEL_PUBLIC;

        if (modeBit == 0x00) {
            model = EBPDetectModel.DETECT_MODEL_PUBLIC;
        } else if (modeBit == 0x01) {
            model = EBPDetectModel.DETECT_MODEL_PRIVATE;
        }

        return model;
    }

    /**
     * 血压设置包：[0] 0x91，[1] 隐私模式，[2] 高压，[3] 低压，[4] 开关。
     */
    private byte[] buildBpSetPacket(BpSetting mBpSetting) {
        int mode;
        int bpToggle;

        // Each pressure goes out as one byte taken with ByteUtils.lowByte from the value cast to
        // short.
        byte bpHigh1 = ByteUtils.lowByte((short) (mBpSetting.getHigh()));
        byte bpLow1 = ByteUtils.lowByte((short) (mBpSetting.getLow()));

        mode = toByte(mBpSetting.isOpenPrivateModel());
        bpToggle = mBpSetting.isEnabled() ? 0x01 : 0x00;

        // Only bytes 0 to 4 are filled; bytes 5 to 19 of the 20-byte command stay zero.
        byte cmd[] = new byte[20];

        cmd[0] = (byte) 0x91;
        cmd[1] = (byte) mode;
        cmd[2] = bpHigh1;
        cmd[3] = bpLow1;
        cmd[4] = (byte) bpToggle;

        return cmd;
    }

    /*
      [1] 响应码：0x01 成功，0x00 失败，0x06 血管调理中，0x07 血管调理失败，
          0x08 血管调理完成，0x09 设备占用中
      [2] 高压  [3] 低压  [4] 测量模式（0x01 为隐私模式）
      [5] 指令类型：0x00 普通测量，0x01 隐私测量，0x02 读取，0x03 取消血管调理
      [6] 血管调理值，[7] 是否已血管调理（仅 20 字节及以上的包）
     */
    public BpSettingData parseBpResult(byte[] data) {
        BpSettingData bpSetting = null;
        EBPStatus status = EBPStatus.UNKONW;
        // Built before any check so every return path, the early ones included, hands back a
        // non-null object.
        bpSetting = new BpSettingData(status, EBPDetectModel.DETECT_MODEL_PUBLIC, 0, 0);

        // 血压设置回包至少要包含高压、低压和状态标记，太短时直接返回未知结果。
        int length = data.length;

        // Packets shorter than 6 bytes return UNKONW, zero pressures and public mode.
        if (length < 6) {
            bpSetting.setStatus(status);
            return bpSetting;
        } else {
            int[] tValue = ByteUtils.toIntArray(data);
            int bigPressure = tValue[2];
            int minPressure = tValue[3];
            byte byRspType = data[1];
            // The variable named reply holds byte 4, the measurement mode, and the one named mode
            // holds byte 5, the command type, as the layout above describes.
            byte reply = data[4];
            byte mode = data[5];
            // The vessel-conditioning fields come only from packets of 20 bytes or more; shorter
            // ones leave them at BpSettingData's defaults.
            if (length >= 20) {
                tValue = ByteUtils.toIntArray(data);
                int angioAdjusterProgress = tValue[6];
                // Any non-zero byte 7 counts as already conditioned.
                boolean angioAdjuster = data[7] != 0x00 ? true : false;
                bpSetting.setAngioAdjusterProgress(angioAdjusterProgress);
                bpSetting.setAngioAdjuster(angioAdjuster);
            }
            // Pressures and model are stored before the command type and response code are
            // validated, so a packet rejected below still returns UNKONW but carries these parsed
            // values.
            bpSetting.setHighPressure(bigPressure);
            bpSetting.setLowPressure(minPressure);
            EBPDetectModel model = parseDetectModel(reply);
            bpSetting.setModel(model);
            // Command types outside 0x00 to 0x03 end here with UNKONW.
            if (mode == 0x01 || mode == 0x00 || mode == 0x03 || mode == 0x02) {
            } else {
                bpSetting.setStatus(status);
                return bpSetting;
            }

            // Response codes outside the six listed, for example 0x05, end here with UNKONW.
            if (byRspType == 0x01 || byRspType == 0x00 || byRspType == 0x06|| byRspType == 0x07|| byRspType == 0x08|| byRspType == 0x09) {
            } else {
                bpSetting.setStatus(status);
                return bpSetting;
            }
            if (mode == 0x00) {
                // In each branch 0x01 gives that command's success, 0x06 gives ANGIO_ADJUSTER_ING
                // and everything else starts as that command's failure; 0x07, 0x08 and 0x09 then
                // override it. Example: command 0x00 with code 0x08 first yields
                // SETTING_NORMAL_FAIL, then becomes ANGIO_ADJUSTER_SUCCESS.
                status = byRspType == 0x01 ?
                        EBPStatus.SETTING_NORMAL_SUCCESS :
                            byRspType == 0x06?
                            EBPStatus.ANGIO_ADJUSTER_ING :
                        EBPStatus.SETTING_NORMAL_FAIL;
                if(byRspType==0x07){
                    status = EBPStatus.ANGIO_ADJUSTER_FAIL;
                }
                if(byRspType==0x08){
                    status = EBPStatus.ANGIO_ADJUSTER_SUCCESS;
                }
                if(byRspType==0x09){
                    status = EBPStatus.ANGIO_ADJUSTER_DEVICE_BUSY;
                }
            } else if (mode == 0x01) {
                // Private measurement: 0x01 maps to SETTING_PRIVATE_SUCCESS, and 0x00 stays
                // SETTING_PRIVATE_FAIL.
                status = byRspType == 0x01 ?
                        EBPStatus.SETTING_PRIVATE_SUCCESS :
                        byRspType == 0x06?
                                EBPStatus.ANGIO_ADJUSTER_ING :
                        EBPStatus.SETTING_PRIVATE_FAIL;
                if(byRspType==0x07){
                    status = EBPStatus.ANGIO_ADJUSTER_FAIL;
                }
                if(byRspType==0x08){
                    status = EBPStatus.ANGIO_ADJUSTER_SUCCESS;
                }
                if(byRspType==0x09){
                    status = EBPStatus.ANGIO_ADJUSTER_DEVICE_BUSY;
                }
            } else if (mode == 0x02) {
                // Read command: 0x01 maps to READ_SUCCESS, and 0x00 stays READ_FAIL.
                status = byRspType == 0x01 ?
                        EBPStatus.READ_SUCCESS :
                        byRspType == 0x06?
                                EBPStatus.ANGIO_ADJUSTER_ING  :
                        EBPStatus.READ_FAIL;
                if(byRspType==0x07){
                    status = EBPStatus.ANGIO_ADJUSTER_FAIL;
                }
                if(byRspType==0x08){
                    status = EBPStatus.ANGIO_ADJUSTER_SUCCESS;
                }
                if(byRspType==0x09){
                    status = EBPStatus.ANGIO_ADJUSTER_DEVICE_BUSY;
                }
            } else if (mode == 0x03) {
                // Cancel-conditioning command: 0x01 maps to CANCLE_ANGIO_ADJUSTER_SUCCESS, and
                // 0x00 stays CANCLE_ANGIO_ADJUSTER_FAIL.
                status = byRspType == 0x01 ?
                        EBPStatus.CANCLE_ANGIO_ADJUSTER_SUCCESS :
                        byRspType == 0x06?
                                EBPStatus.ANGIO_ADJUSTER_ING :
                        EBPStatus.CANCLE_ANGIO_ADJUSTER_FAIL;
                if(byRspType==0x07){
                    status = EBPStatus.ANGIO_ADJUSTER_FAIL;
                }
                if(byRspType==0x08){
                    status = EBPStatus.ANGIO_ADJUSTER_SUCCESS;
                }
                if(byRspType==0x09){
                    status = EBPStatus.ANGIO_ADJUSTER_DEVICE_BUSY;
                }
            }

            bpSetting.setStatus(status);
            return bpSetting;
        }
    }

    @Override
    public void onBloodPressureSet(BluetoothClient client, String mac, BleCallback callback, BpSetting dataCallback) {
        super.onBloodPressureSet(client, mac, callback, dataCallback);
        // The base handler is called before the packet is written, and the write goes to the same
        // client and MAC with the caller's callback.
        super.writeAction(buildBpSetPacket(dataCallback), client, mac, callback);
    }

    @Override
    public void onRawReceived(byte[] data, ResponseListener listener) {
        this.bpCallback = (PressureCallbackListener) listener;
        onRawNotify(data);
    }

    @Override
    public void onRawNotify(byte[] value) {
        super.onRawNotify(value);
        // Every reply is delivered, including UNKONW results from short or unrecognised packets.
        BpSettingData bpSettingData = parseBpResult(value);
        bpCallback.onPressure(bpSettingData);

    }
}
