/*
 * Gathers the several notification packets of one ECG reply and, once enough bytes have arrived,
 * decodes them into an ECGData. Each packet goes through parseResult, which takes the payload
 * length from a packet starting with 0x81 and buffers packets until the length plus five bytes are
 * stored. parseEcg then lays the packets side by side, checks a CRC-16 XMODEM over the payload and
 * walks its tag, length and body records for tags 0x20, 0x22 and 0x27. The outcome is delivered
 * from parseEcg through callbackSuccess or callbackFail, not from notifyResult, and all progress
 * lives in the instance fields across calls.
 */
package app.ble.action;

import android.util.Log;

import com.zalvelio.sportwatch.ble.protocol.action.entity.ECGData;
import com.zalvelio.sportwatch.ble.protocol.action.entity.ECGValueEntity;

import java.util.ArrayList;
import java.util.List;

import app.util2.ByteUtils;
import app.util2.EndianUtils;
import watch.task.BaseCommandTask;

public class EcgDataAction extends BaseCommandTask<ECGData> {

    /**
     * Stays -1 until a header packet supplies the payload length, and parsing waits while it is
     * -1.
     */
    private short dataLen = -1;
    /**
     * Running byte total of every stored packet, counting header and CRC bytes.
     */
    private int storageLen = 0;
    private int flag = 0;
    /**
     * Raw packets in arrival order; parseEcg rebuilds the frame from them.
     */
    private List<byte[]> storageList = new ArrayList<>();

    public static EcgDataAction create() {
        EcgDataAction action = new EcgDataAction();
        return action;
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public void fillCommand(byte[] buffer) {
        buffer[0] = 67;
        buffer[1] = 36;
    }

    @Override
    public boolean isValidResultCode(byte[] value) {
        // Accepts every packet; the frame as a whole is checked later by its CRC.
        return true;
    }

    @Override
    protected void notifyResult() {

    }

    @Override
    public void parseResult(byte[] value) {
        // A header packet holds 0x81, the payload length little-endian at bytes 1 and 2, and a
        // flag at byte 4; any packet matching this resets the length.
        if (value.length >= 5 && value[0] == (byte) 0x81) {
            dataLen = EndianUtils.readShortLE(value, 1);
            flag = ByteUtils.unsignedByte(value[4]);
        }
        storageLen += value.length;
        storageList.add(value);
        Log.d("GetECGAction", "dataLen :" + storageLen + ",len :" + dataLen);

        // A full frame is 3 header bytes, dataLen payload bytes and a 2-byte CRC. With dataLen 30,
        // parsing starts once 35 bytes are stored, for example after two 20-byte packets.
        if (dataLen != -1 && dataLen + 5 <= storageLen) {
            parseEcg();
        }
    }

    private void parseEcg() {
        // Each packet gets a 20-byte slot: a longer packet is cut to 20 bytes and a shorter one
        // leaves zeros in the rest of its slot, so the layout holds only when every packet but the
        // last is 20 bytes.
        byte[] results = new byte[storageList.size() * 20];
        for (int index = 0; index < storageList.size(); index++) {
            byte[] item = storageList.get(index);
            System.arraycopy(item, 0, results, index * 20, Math.min(item.length, 20));
        }
        // Checks that the payload at offset 3 plus the 2 CRC bytes fit. With dataLen 30 and 40
        // bytes this is 3 <= 40 - 32, which holds.
        if (dataLen < 0 || !hasRange(results, 3, dataLen + 2)) {
            callbackFail();
            return;
        }
        byte[] idType = new byte[dataLen];
        System.arraycopy(results, 3, idType, 0, idType.length);
        short genCRC = ByteUtils.crc16Xmodem(idType);
        // The stored CRC follows the payload directly, little-endian.
        short crc = EndianUtils.readShortLE(results, dataLen + 3);
        Log.d("GetECGAction", "genCrc :" + genCRC + ",crc :" + crc);
        if (crc != genCRC) {
            callbackFail();
            return;
        }
        ECGData data = new ECGData();
        // 0x20 心率 32
        int id20Index = -1;
        // 0x22 皮肤阻抗 34
        int id22Index = -1;
        // 0x27 Ecg波形数据 39
        int id27Index = -1;
        // Only the payload is scanned. After a tag is found, its length and body are skipped so
        // body bytes are not taken as tags. The last tag of each value wins.
        for (int index = 3; index < dataLen + 3; index++) {
            byte item = results[index];
            if (item == 0x20) {
                id20Index = index;
            } else if (item == 0x22) {
                id22Index = index;
            } else if (item == 0x27) {
                id27Index = index;
            } else {
                continue;
            }
            if (hasRange(results, index + 1, 2)) {
                // Jumps past the two length bytes and the body, and the loop's own increment lands
                // on the next tag. A tag at 10 with length 5 has its body at 13 to 17, so index
                // becomes 17 and then 18. A negative length is clamped to 0 so the scan never
                // moves backwards; if the length bytes don't fit, only the tag byte is passed.
                index += 2 + Math.max(0, EndianUtils.readShortLE(results, index + 1));
            }
        }
        // A record body starts with an index byte, masked with 0x81 to keep only its top and
        // bottom bits, then a quality byte and a value byte; a body shorter than 3 bytes fails the
        // whole frame.
        if (id20Index != -1) {
            if (!hasRange(results, id20Index + 1, 2)) {
                callbackFail();
                return;
            }
            short id20DataLen = EndianUtils.readShortLE(results, id20Index + 1);
            if (id20DataLen < 3 || !hasRange(results, id20Index + 3, id20DataLen)) {
                callbackFail();
                return;
            }
            byte[] id20 = new byte[id20DataLen];
            System.arraycopy(results, id20Index + 3, id20, 0, id20.length);
            byte id20Index_ = ByteUtils.toByte(id20[0] & 0x81);
            byte quality = ByteUtils.toByte(id20[1]);
            byte value = ByteUtils.toByte(id20[2]);
            data.setHrIndex(id20Index_);
            data.setHrQuality(quality);
            data.setHrValue(value);
            Log.d("GetECGAction", "id20DataLen :" + id20DataLen + ",id20Index :" + id20Index_ + ",quality :" + quality + ",value :" + value);
        }
        // Same layout and checks as the 0x20 record.
        if (id22Index != -1) {
            if (!hasRange(results, id22Index + 1, 2)) {
                callbackFail();
                return;
            }
            short id22DataLen = EndianUtils.readShortLE(results, id22Index + 1);
            if (id22DataLen < 3 || !hasRange(results, id22Index + 3, id22DataLen)) {
                callbackFail();
                return;
            }
            byte[] id22 = new byte[id22DataLen];
            System.arraycopy(results, id22Index + 3, id22, 0, id22.length);
            byte id22Index_ = ByteUtils.toByte(id22[0] & 0x81);
            byte quality = ByteUtils.toByte(id22[1]);
            byte value = ByteUtils.toByte(id22[2]);
            data.setSkinIndex(id22Index_);
            data.setSkinQuality(quality);
            data.setSkinValue(value);
            Log.d("GetECGAction", "id22DataLen :" + id22DataLen + ",id22Index :" + id22Index_ + ",quality :" + quality + ",value :" + value);
        }
        if (id27Index != -1) {
            if (!hasRange(results, id27Index + 1, 2)) {
                callbackFail();
                return;
            }
            short id27DataLen = EndianUtils.readShortLE(results, id27Index + 1);
            // The 0x27 body needs at least 4 bytes: index, quality, entry count and one more value
            // ahead of the entries.
            if (id27DataLen < 4 || !hasRange(results, id27Index + 3, id27DataLen)) {
                callbackFail();
                return;
            }
            byte[] id27 = new byte[id27DataLen];
            System.arraycopy(results, id27Index + 3, id27, 0, id27.length);
            byte id27Index_ = ByteUtils.toByte(id27[0] & 0x81);
            byte quality = ByteUtils.toByte(id27[1]);
            byte mValue = ByteUtils.toByte(id27[2]);
            byte bpValue = ByteUtils.toByte(id27[3]);
            data.setEcgIndex(id27Index_);
            data.setEcgQuality(quality);
            data.setEcgMValue(mValue);
            data.setEcgBpValue(bpValue);
            Log.d("GetECGAction", "id27DataLen :" + id27DataLen + ",id27Index :" + id27Index_ + ",quality :" + quality + ",mValue :" + mValue + ",bpValue :" + bpValue);

            // mValue is a signed byte, so only counts 1 to 127 produce entries; 0 or a negative
            // count leaves the list unset.
            if(mValue > 0) {
                int contentLen = id27DataLen - 4;
                // Each entry takes 8 bytes. Two entries need contentLen of at least 16, so
                // id27DataLen of at least 20, or the frame fails.
                if (mValue * (1 + 4 + 2 + 1) > contentLen) {
                    callbackFail();
                    return;
                }
                byte[] content = new byte[contentLen];
                List<ECGValueEntity> list = new ArrayList<>();
                System.arraycopy(id27, 4, content, 0, contentLen);
                for(int i=0; i<mValue; i++) {
                    // each entry: quality, time, two further bytes, type
                    int step = 1 + 4 + 2 + 1;
                    int index = step * i;
                    byte mQuality = content[index + 0];
                    // Time is read big-endian from entry bytes 1 to 4, unlike the little-endian
                    // lengths; bytes 5 and 6 are skipped and type is byte 7, unsigned. The second
                    // entry starts at content[8], so its type is content[15].
                    int time = EndianUtils.readIntBE(content, index + 1);
                    int type = ByteUtils.unsignedByte(content[index + 7]);
                    ECGValueEntity ecgValueEntity = new ECGValueEntity();
                    ecgValueEntity.setQuality(mQuality);
                    ecgValueEntity.setTime(time);
                    ecgValueEntity.setType(type);
                    list.add(ecgValueEntity);

                    Log.d("GetECGAction", "mQuality :" + mQuality + ",time :" + time + ",type :" + type);
                }
                data.setEcgValueEntityList(list);
            }
        }
        callbackSuccess(data);
    }

    private static boolean hasRange(byte[] array, int offset, int length) {
        // Written as offset <= length - len rather than offset + len <= length so large values
        // can't overflow int; a zero length at the very end of the array still passes.
        return offset >= 0 && length >= 0 && offset <= array.length - length;
    }
}
