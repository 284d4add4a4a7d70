/*
 * Receives a multi-part transfer from the watch frame by frame, reports progress, and hands each
 * completed part to a decoder before requesting the next part. begin sets the listener and feeds
 * onPacket. onPacket buffers frames until the frame counter reaches lastSeq; then sendBatch
 * decodes the buffer, and sendNext either calls start for the next part index or finishes.
 * totalCount, packets, repeatFlag and the static packetTotal are shared state that start and reset
 * rewrite for each part.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import app.ble.callback.FullCallback;
import app.decoder.PacketDecoder;
import app.decoder.RecordDecoder;
import app.entity.SleepDataParams;
import app.util.ByteUtils;
import com.inuker.bluetooth.library.BluetoothClient;

import java.util.ArrayList;
import java.util.List;

public class ChunkedTransfer extends WatchCommandHandler {
    BluetoothClient bluetoothClient;
    String macAddress;
    BleCallback sendCallback;

    /**
     * Stays 0 in this class, so a part is complete when a frame's counter bytes[1] reaches 0.
     */
    private byte lastSeq = 0;
    /**
     * Static, so every instance shares one part count, and start overwrites it.
     */
    private static int packetTotal = 3;
    List<byte[]> packets = new ArrayList<>();
    boolean repeatFlag = false;
    FullCallback progressListener;
    boolean useBatch = false;


    private void finishTransfer() {
        progressListener.onScale(1.0f);
        progressListener.onFinish();
    }

    /**
     * Progress within a part is 1 - current/totalCount, scaled into that part's 1/packetTotal
     * share. Example: packetTotal 3, index 1, current 5 of 10 gives 1/3 + 0.5·1/3 = 0.5. With
     * repeatFlag set, only 0.5 is returned.
     */
    private float computeProgress(int index, float current, int totalCount) {
        float step = 1.0f / packetTotal;
        float baseProgress = ((totalCount == 0) ? 1.0f : (1.0f - current / (float) totalCount));
        return (repeatFlag ? baseProgress : (step * index + baseProgress * step));
    }

    private void sendNext(int index) {
        // Requests parts 0 to packetTotal-1 in turn. A repeat transfer never requests another
        // part.
        if (index <= packetTotal - 1 && !repeatFlag) {
            sendPacket(index);
        } else {
            finishTransfer();
        }
    }

    private void sendPacket(int packetIndex) {
        reset();
        start(bluetoothClient, macAddress, sendCallback, new SleepDataParams(packetIndex, repeatFlag, packetTotal));
    }

    private byte[] buildStartRequest(int packetIndex) {
        return new byte[]{(byte) 0xe0, ByteUtils.shortToByte((short) packetIndex)};
    }

    private void sendBatch(int index) {
        (useBatch ? new RecordDecoder(progressListener) : new PacketDecoder(progressListener)).onDataAvailable(packets);
        sendNext(index + 1);
    }

    public void reset() {
        // Zeroing totalCount lets the next part's first frame record its own total.
        totalCount = 0;
        if (!packets.isEmpty()) {
            packets.clear();
        }
    }

    private int totalCount;
    private float progress;

    public void start(BluetoothClient ble, String mac, BleCallback sendCallback, SleepDataParams sleepDataParams) {
        reset();
        this.bluetoothClient = ble;
        this.macAddress = mac;
        this.progress = 0;
        this.sendCallback = sendCallback;
        this.repeatFlag = sleepDataParams.isRepeat();
        packetTotal = sleepDataParams.getPacketTotal();
        super.writeAction(buildStartRequest(sleepDataParams.getIndex()), ble, mac, sendCallback);
    }

    public void begin(byte[] data, FullCallback fullSendCallback) {
        progressListener = fullSendCallback;
        this.onPacket(data);
    }

    public void onPacket(byte[] data) {
        if (data.length < 20)
            return;
        int[] bytes = ByteUtils.toIntArray(data);
        int count = bytes[1];//当前包的位置编号
        int packetNumber = bytes[3];//包编号
        if (totalCount == 0) {
            totalCount = count;//接收总长度，这里注意，长度是从大到小来的哦。
        }
        progress = computeProgress(packetNumber, count, totalCount);
        progressListener.onName("" + packetNumber, count);
        if (progress != 1.f)
            progressListener.onScale(progress);
        packets.add(data);
        if (count == lastSeq)
            sendBatch(packetNumber);
    }

    public void setUseBatch(boolean useBatch) {
        this.useBatch = useBatch;
    }
}
