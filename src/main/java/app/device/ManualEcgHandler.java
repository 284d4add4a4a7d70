/*
 * Reassembles the ECG records that were taken manually on the watch, one record per id, and parses
 * each into an EcgDetectResult marked successful. It follows the same packet flow as
 * AutoEcgHandler: collect packets until an end packet, strip five-byte headers, walk tag, length
 * and payload entries, then request ids[index]. It differs in using command type 0x02, tags 0xB1,
 * 0xB3 and 0xB4 with one-byte lengths, and a result payload that starts with a lead sign. A 0x03
 * packet skips the current record without parsing it.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import app.util.ByteUtils;
import app.util.Logger;
import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EECGResultType;
import device.data.EcgDetectResult;
import device.data.TimeData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class ManualEcgHandler extends WatchCommandHandler {
    List<EcgDetectResult> results = new ArrayList<EcgDetectResult>();//最终的结果
    /**
     * Packets of the record being received; a start packet clears the list.
     */
    List<byte[]> source = new ArrayList<>();
    int count = 0;
    /**
     * Index into ids of the current record; both end and skip packets advance it, so each id is
     * requested once, in order.
     */
    int index = 0;
    int[] ids;
    BluetoothClient client;
    String address;
    /**
     * When true, the eight result bytes are also decoded with BitFieldDecoder.
     */
    boolean hrv=false;
    BleCallback listener;

    //获取截取数据的具体日期
    private TimeData getHeadData(byte[] value) {
        // Takes the year from bytes 0–1, low byte first, and the month, day, hour, minute and
        // second from bytes 2–6.
        int[] byteToInt = ByteUtils.toIntArray(value);

        TimeData timeBean = new TimeData();
        timeBean.setYear(ByteUtils.bytesToInt(value[1], value[0]));
        int month = byteToInt[2];
        timeBean.setMonth(month);
        int day = byteToInt[3];
        timeBean.setDay(day);
        int hour = byteToInt[4];
        timeBean.setHour(hour);
        int minute = byteToInt[5];
        timeBean.setMinute(minute);
        int second = byteToInt[6];
        timeBean.setSecond(second);
        return timeBean;
    }

    /**
     * Bytes 0–1 and bytes 2–3 are 16-bit little-endian values, joined as hex strings high byte
     * first; they set frequency and drawfrequency.
     */
    private void getFrequency(byte[] value, EcgDetectResult result) {
        String[] valueHex = ByteUtils.toHexArray(value);
        int totalPackageCount = Integer.valueOf(valueHex[1] + valueHex[0], 16);
        int frequency = Integer.valueOf(valueHex[3] + valueHex[2], 16);
        result.setFrequency(totalPackageCount);
        result.setDrawfrequency(frequency);
    }

    /**
     * Every tag here has a one-byte length. A length byte of 0x80 or more reads as negative and,
     * like an overlong length, throws, and onRawNotify catches the exception.
     */
    private byte[] getBytesFromByteBuffer(ByteBuffer byteBuffer, String tag, byte[] data) {
        int length = byteBuffer.get();
        if (length < 0 || length > byteBuffer.remaining()) {
            throw new IllegalArgumentException("invalid length " + length + " for tag " + tag);
        }
        // Positions in the buffer equal indexes in data because the buffer wraps data from offset
        // 0.
        int position = byteBuffer.position();
        ((Buffer) byteBuffer).position(position + length);
        return getByteAccurateFromByte(data, length, position);
    }

    //通过指定的开始和长度截取
    private byte[] getByteAccurateFromByte(byte[] source, int byteLength, int start) {
        // Throws if start plus byteLength runs past the end of source; getBytesFromByteBuffer
        // checks this before calling.
        byte[] temp = new byte[byteLength];
        System.arraycopy(source, start, temp, 0, byteLength);
        return temp;
    }

    //根据id读取ECG数据
    private void readEcgDataById(int id) {
        // Type 0x02 is the second byte that EcgDataDispatcher uses to route notifications to this
        // handler.
        byte[] cmdECGData = buildCommand((byte) 0x02, id);
        Logger.d("readEcgDataById: cmdECGData：" + ByteUtils.toHexString(cmdECGData));
        super.writeAction(cmdECGData, this.client, this.address, this.listener);
    }

    /**
     * Each packet keeps bytes 5 onward in its own 15-byte slot, so two 20-byte packets join to 30
     * bytes, with packet 1 starting at index 15. A short packet leaves zeros, which the parser
     * reads as unknown tags.
     */
    private byte[] concatTotalByte(List<byte[]> source) {
        //去掉包头总长度
        int length = 15;
        if (source.isEmpty()) {
            return new byte[0];
        }
        int packegeCount = source.size();
        byte[] target = new byte[packegeCount * length];
        byte[] eachPackage = null;
        int pkgIndex = 0;
        int offset = 5;
        //去掉包头，将byte数据从头到尾拼起来
        for (pkgIndex = 0; pkgIndex < source.size(); pkgIndex++) {
            eachPackage = source.get(pkgIndex);
            for (int byteIndex = offset; byteIndex < eachPackage.length; byteIndex++) {
                target[length * pkgIndex + byteIndex - offset] = eachPackage[byteIndex];
            }
        }
        return target;
    }

    /**
     * Expects a payload of at least 14 bytes: byte 0 is the lead sign, bytes 1–8 the eight result
     * values, byte 9 average heart rate, byte 10 respiration rate, byte 11 HRV, and bytes 12–13
     * QT, low byte first.
     */
    private void getDetailResult(byte[] value, EcgDetectResult ecgDetectResult) {
        int[] byteToInt = ByteUtils.toIntArray(value);
        int leadSign = byteToInt[0];
        ecgDetectResult.setLeadSign(leadSign);
        int[] result8 = new int[8];
        result8[0] = byteToInt[1];
        result8[1] = byteToInt[2];
        result8[2] = byteToInt[3];
        result8[3] = byteToInt[4];
        result8[4] = byteToInt[5];
        result8[5] = byteToInt[6];
        result8[6] = byteToInt[7];
        result8[7] = byteToInt[8];
        ecgDetectResult.setResult8(result8);
        if(hrv) {
            BitFieldDecoder bitFieldDecoder = new BitFieldDecoder();
            int[] diseaseResult = bitFieldDecoder.decode(result8);
            ecgDetectResult.setDiseaseResult(diseaseResult);
        }
        int aveHeart = byteToInt[9];
        ecgDetectResult.setAveHeart(aveHeart);
        int aveResRate = byteToInt[10];
        ecgDetectResult.setAveResRate(aveResRate);
        int aveHfv = byteToInt[11];
        ecgDetectResult.setAveHrv(aveHfv);
        String[] valueHex = ByteUtils.toHexArray(value);
        // For example, "01" in byte 13 and "2C" in byte 12 join to "012C", which is 300.
        int qt = Integer.valueOf(valueHex[13] + valueHex[12], 16);
        ecgDetectResult.setAveQT(qt);
    }

    /**
     * Success is set before parsing, so it stays true even when no entries are found; a length
     * error thrown during parsing discards the whole result instead.
     */
    public EcgDetectResult parseEcgResult(byte[] value) {

        EcgDetectResult ecgDetectResult = new EcgDetectResult();
        ecgDetectResult.setSuccess(true);
        ecgDetectResult.setType(EECGResultType.DATA_FORM_HANDLER);
        int length = value.length;
        ByteBuffer byteBuffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        while (byteBuffer.position() < length) {
            int tag = byteBuffer.get();
            // Tags without a case, including zero padding, consume only their own byte, and
            // parsing resumes with the next byte read as a tag.
            switch (tag) {
                // Tag 0xB1 holds the timestamp in bytes 0–6 and the duration in byte 7, so its
                // payload needs eight bytes.
                case (byte) 0xb1:
                    byte[] bytes0xa1 = getBytesFromByteBuffer(byteBuffer, "0xB1", value);
                    TimeData timeBean = getHeadData(bytes0xa1);
                    ecgDetectResult.setTimeBean(timeBean);
                    int[] byteToInt0xb1 = ByteUtils.toIntArray(bytes0xa1);
                    int range = byteToInt0xb1[7];
                    ecgDetectResult.setDuration(range);
                    break;
                case (byte) 0xb3:
                    byte[] bytes0xa3 = getBytesFromByteBuffer(byteBuffer, "0xB3", value);
                    getDetailResult(bytes0xa3, ecgDetectResult);
                    break;
                case (byte) 0xb4:
                    byte[] bytes0xa4 = getBytesFromByteBuffer(byteBuffer, "0xB4", value);
                    getFrequency(bytes0xa4, ecgDetectResult);
                    break;
            }
        }
        return ecgDetectResult;
    }

    /**
     * Builds a 20-byte read command: 0x97, the subtype, and the index split by lowByte and
     * highByte into positions 2 and 3. The short cast keeps only the low 16 bits, so 65537 becomes
     * 1.
     */
    protected byte[] buildCommand(byte subtype, int index) {
        byte[] resultCmd = new byte[20];
        resultCmd[0] = (byte) 0x97;
        resultCmd[1] = subtype;
        //id索引2字节
        short s = (short) index;
        byte lowLevel = ByteUtils.lowByte(s);
        byte highLevel = ByteUtils.highByte(s);
        resultCmd[2] = lowLevel;
        resultCmd[3] = highLevel;
        return resultCmd;
    }

    @Override
    public void onRawNotify(byte[] value) {
        Logger.d("手动:单条->value=" + ByteUtils.toHexString(value));
        // Byte 2 gives the packet's role: 0 is a start, 1 a continuation, 2 the end of a record
        // and 3 a skipped record.
        byte subtype = value[2];
        switch (subtype) {
            case 0x00://添加到对象中去
                // Clearing drops any unfinished record; the case then falls through, so the start
                // packet is stored too.
                this.source.clear();
            case 0x01: {
                this.source.add(value);
                break;
            }
            case 0x02: {
                // The end packet is not added, so only the stored start and continuation packets
                // are joined.
                byte[] byteData = concatTotalByte(this.source);
                Logger.d("手动:内容-> byteData=" + ByteUtils.toHexString(byteData));
                try {
                    EcgDetectResult ecgResult = parseEcgResult(byteData);
                    this.results.add(ecgResult);
                    Logger.d("手动:ecg结果->current_id=" + this.index + ",ecgResult=" + ecgResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //获取下一个
                this.index = this.index + 1;

                // Once index reaches count, no further read is sent.
                if (this.index < this.count) {
                    int id = ids[index];
                    this.readEcgDataById(id);
                } else {
                    Logger.d("手动:读取->结束");
                    return;
                }
                break;
            }
            case 0x03:{
                // Skips this record without parsing or storing a result, then requests the next id
                // the same way an end packet does.
                this.index = this.index + 1;
                if (this.index < this.count) {
                    int id = ids[index];
                    this.readEcgDataById(id);
                } else {
                    Logger.d("手动:读取->结束");
                    return;
                }
                break;
            }

        }
    }
}
