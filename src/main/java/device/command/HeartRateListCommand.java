/*
 * Requests heart-rate data for one package range of a file and rebuilds the reply chunks into
 * whole frames. The first chunk of a frame gives its length: body length plus 6, rounded up to a
 * multiple of 20. Chunks are appended until that length is reached. onReceiveFinished checks each
 * frame's CRC in order and joins the values. It reports success only when there is at least one
 * frame and every frame passes.
 */
package device.command;

import java.util.ArrayList;
import java.util.List;

import bpm.BpmDayData;
import bpm.BpmFile;
import watch.task.BaseCommandTask;
import app.util2.ByteUtils;
import app.util2.Logger;

public class HeartRateListCommand extends BaseCommandTask<BpmDayData> {
    private BpmFile device;
    private int packageIndex;
    private BpmDayData heartResult;
    private int bufferOffset = 0;
    private List<byte[]> packets = new ArrayList<>();
    private int receivedCount = 0;
    private byte[] packetBuffer;
    private int expectedLength = 0;
    private boolean receiving = true;
    /**
     * This is the number of frames treated as 100% progress, so 2 frames report 50.
     */
    private final int packetSize = 4;

    private HeartRateListCommand() {
        setRetryCount(4);
        heartResult = new BpmDayData();
    }

    public static HeartRateListCommand create(BpmFile device, int packageIndex) {
        final HeartRateListCommand task = new HeartRateListCommand();
        task.device = device;
        task.packageIndex = packageIndex;
        return task;
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        return true;
    }

    @Override
    public void fillCommand(byte[] data) {
        data[0] = 67;
        data[1] = 37;
        System.arraycopy(device.getFileNameBytes(), 0, data, 2, 5);
        // The range runs from packageIndex to packageIndex + 1. Each index byte is followed by a
        // zero byte.
        data[7] = ByteUtils.toByte(packageIndex);
        data[8] = ByteUtils.toByte(0);
        data[9] = ByteUtils.toByte(packageIndex + 1);
        data[10] = ByteUtils.toByte(0);
    }

    @Override
    public void onReceive(byte[] data) {
        receivedCount++;
        ByteUtils.bytesToHexPrefix(data, 1);
        if (receiving) {
            // A first chunk shorter than 4 bytes cannot hold the length bytes. It is ignored, and
            // the next chunk is again read as a frame start.
            if (data.length < 4) {
                return;
            }
            receiving = false;

            // 拼接目前已经得到的包buff的数组
            bufferOffset = 0;
            //计算当前包的长度：body长度 + 6byte
            expectedLength = ByteUtils.unsignedByte(data[3]) * 256 + 6 + ByteUtils.unsignedByte(data[2]);
            //补齐到20byte的整数倍
            int align20 = expectedLength % 20;
            expectedLength += (20 - align20) % 20;
            packetBuffer = new byte[expectedLength];
        }
        // A chunk that would overrun the buffer discards the partial frame. That chunk is not
        // reused as a new start; the next chunk is read as one.
        if (data.length > packetBuffer.length - bufferOffset) {
            //超出期望长度，丢弃当前包
            receiving = true;
            bufferOffset = 0;
            return;
        }
        //追加到期望数据中
        System.arraycopy(data, 0, packetBuffer, bufferOffset, data.length);
        bufferOffset += data.length;
        // On completion the buffer is stored as a frame. The next first chunk allocates a fresh
        // buffer, so stored frames are not overwritten.
        if (bufferOffset != 0 && bufferOffset == expectedLength) {
            receiving = true;
            //完成一个数据包的拼接
            packets.add(packetBuffer);
            byte[] body = packetBuffer;
            ByteUtils.toHexString(body, body.length);
            bufferOffset = 0;
            callbackProgress(100 * packets.size() / packetSize);
        }
    }

    @Override
    protected void onReceiveFinished() {
        int heartTypeIndex = 4;
        List<Integer> heartList = new ArrayList<>();
        boolean validPacket = false;
        for (int i = 0; i < packets.size(); i++) {
            validPacket = false;
            byte[] packet = packets.get(i);
            if (packet.length < 4) {
                break;
            }
            // The length is read again without padding, so the padding bytes are ignored.
            int packageLength = 6 + ByteUtils.unsignedByte(packet[2]) + ByteUtils.unsignedByte(packet[3]) * 256;
            if (packageLength > packet.length) {
                break;
            }
            byte[] packageRealBuff = new byte[packageLength];
            System.arraycopy(packet, 0, packageRealBuff, 0, packageRealBuff.length);
            byte[] bytes = new byte[packageLength - 2];
            System.arraycopy(packageRealBuff, 0, bytes, 0, bytes.length);
            // The CRC covers everything but the last two bytes. The expected value puts the last
            // byte before the one ahead of it, after two zero bytes.
            int calcast = ByteUtils.crc16Ccitt(bytes);
            byte[] essllcast = new byte[4];
            essllcast[0] = 0;
            essllcast[1] = 0;
            essllcast[2] = packageRealBuff[packageLength - 1];
            essllcast[3] = packageRealBuff[packageLength - 2];
            if (calcast != ByteUtils.bytesToInt(essllcast)) {
                //crc校验失败
                break;
            } else {
                validPacket = true;
            }
            // Values start at byte 4, after the header and length bytes. The CRC bytes are left
            // out because bytes stops before them.
            for (int h = heartTypeIndex; h < bytes.length; h++) {
                heartList.add(ByteUtils.unsignedByte(bytes[h]));
            }
        }
        Logger.logInfo("jd_hour_bpm " + "heartList.size = " + heartList.size());
        if (validPacket) {
            // Values from all frames are stored together under key "0".
            heartResult.putBpmList("0", heartList);
            heartResult.setBpmFile(device);
            callbackSuccess(heartResult);
        } else {
            callbackFail();
        }
    }

    @Override
    public void readyWrite() {
        heartResult.clear();
        packets.clear();
        // This makes the first chunk of a retried request be read as a frame start.
        receiving = true;
        bufferOffset = 0;
        super.readyWrite();
    }
}
