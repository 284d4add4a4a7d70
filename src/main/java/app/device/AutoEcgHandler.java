/*
 * Reassembles the multi-packet ECG records that the watch sends for automatically taken
 * measurements, parses each record into an EcgDetectResult and then requests the next record.
 * Notifications arrive in onRawNotify, which collects packets in source until an end packet
 * arrives. concatTotalByte then strips each packet's five-byte header, and parseEcgResult walks
 * the joined bytes as repeated tag, length and payload entries. readEcgDataById then sends a 0x97
 * read command for ids[index]. The next read is only sent while index is below count, so ids must
 * hold at least count entries, and client, address and listener are passed to writeAction as they
 * stand.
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

public class AutoEcgHandler extends WatchCommandHandler {
    BluetoothClient client;
    String address;
    /**
     * Raw packets of the record currently being received, kept in arrival order; a start packet
     * clears the list.
     */
    List<byte[]> source = new ArrayList<>();
    /**
     * Number of record ids to read; together with index it decides whether an end packet triggers
     * another read.
     */
    int count = 0;
    /**
     * Position in ids of the record being received; it advances once per end packet, whether or
     * not parsing succeeded.
     */
    int index = 0;
    List<EcgDetectResult> results = new ArrayList<EcgDetectResult>();//最终的结果
    int ids[];
    BleCallback listener;
    /**
     * When true, the eight result bytes are also passed through BitFieldDecoder to fill the
     * disease result.
     */
    boolean hrv = false;

    /**
     * Reads the timestamp at the start of an 0xA1 payload: bytes 0–1 form the year, low byte
     * first, and bytes 2–6 give month, day, hour, minute and second, so the payload needs at least
     * 7 bytes.
     */
    private TimeData getHeadData(byte[] value) {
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
     * Reads two 16-bit little-endian values by joining their hex strings high byte first: bytes
     * 0–1 go to frequency and bytes 2–3 go to drawfrequency. For example, hex "10" in byte 0 and
     * "00" in byte 1 join to "0010", which parses to 16.
     */
    private void getFrequency(byte[] value, EcgDetectResult result) {
        String[] valueHex = ByteUtils.toHexArray(value);
        int totalPackageCount = Integer.valueOf(valueHex[1] + valueHex[0], 16);
        int frequency = Integer.valueOf(valueHex[3] + valueHex[2], 16);
        result.setFrequency(totalPackageCount);
        result.setDrawfrequency(frequency);
    }

    /**
     * Reads the length that follows a tag, moves the buffer past the payload and copies that
     * payload out of data. data must be the array the buffer wraps, so that buffer positions are
     * also array indexes.
     */
    private byte[] getBytesFromByteBuffer(ByteBuffer byteBuffer, String tag, byte[] data) {
        Logger.d("--------" + tag + "----------");
        int length = byteBuffer.get();
        // Only 0xA2 carries a two-byte length: a second byte is read and combined with the first,
        // with the later byte passed as the first argument, the same order getHeadData uses for
        // the year.
        if (tag.equals("0xA2")) {
            length = ByteUtils.bytesToInt(byteBuffer.get(), (byte) length);
        }
        // A length byte of 0x80 or more reads as negative, and a length past the end of the data
        // would overrun the copy. Both cases throw, and onRawNotify catches the exception, so that
        // record yields no result.
        if (length < 0 || length > byteBuffer.remaining()) {
            throw new IllegalArgumentException("invalid length " + length + " for tag " + tag);
        }
        int position = byteBuffer.position();
        ((Buffer) byteBuffer).position(position + length);
        return getByteAccurateFromByte(data, length, position);
    }

    /**
     * Copies byteLength bytes starting at start into a new array; System.arraycopy throws if the
     * range runs past the end of source.
     */
    private byte[] getByteAccurateFromByte(byte[] source, int byteLength, int start) {
        byte[] temp = new byte[byteLength];
        System.arraycopy(source, start, temp, 0, byteLength);
        return temp;
    }

    /**
     * Uses command type 0x03, which is the second byte that EcgDataDispatcher uses to route
     * notifications to this handler.
     */
    private void readEcgDataById(int id) {
        byte[] cmdECGData = buildCommand((byte) 0x03, id);
        Logger.d("readEcgDataById: cmdECGData：" + ByteUtils.toHexString(cmdECGData));
        super.writeAction(cmdECGData, this.client, this.address, this.listener);
    }

    /**
     * Decodes an 0xA3 payload of at least 13 bytes: bytes 0–7 are the eight raw result values,
     * byte 8 is average heart rate, byte 9 average respiration rate, byte 10 average HRV, and
     * bytes 11–12 the QT value, low byte first.
     */
    private void getDetailResult(byte[] value, EcgDetectResult resulttmp) {
        int[] byteToInt = ByteUtils.toIntArray(value);
        int[] result8 = new int[8];
        result8[0] = byteToInt[0];
        result8[1] = byteToInt[1];
        result8[2] = byteToInt[2];
        result8[3] = byteToInt[3];
        result8[4] = byteToInt[4];
        result8[5] = byteToInt[5];
        result8[6] = byteToInt[6];
        result8[7] = byteToInt[7];
        resulttmp.setResult8(result8);
        if(hrv) {
            BitFieldDecoder bitFieldDecoder = new BitFieldDecoder();
            int[] diseaseResult = bitFieldDecoder.decode(result8);
            resulttmp.setDiseaseResult(diseaseResult);
        }
        int aveHeart = byteToInt[8];
        resulttmp.setAveHeart(aveHeart);
        int aveResRate = byteToInt[9];
        resulttmp.setAveResRate(aveResRate);
        int aveHfv = byteToInt[10];
        resulttmp.setAveHrv(aveHfv);
        String[] valueHex = ByteUtils.toHexArray(value);
        // For example, "01" in byte 12 and "90" in byte 11 join to "0190", which parses to 400.
        int qt = Integer.valueOf(valueHex[12] + valueHex[11], 16);
        resulttmp.setAveQT(qt);
    }

    /**
     * Joins the payloads of all collected packets: each packet loses its first five header bytes,
     * and its remainder lands in a fixed 15-byte slot, so packet k starts at target[15 * k]. Three
     * 20-byte packets give a 45-byte array, with byte 5 of packet 1 at index 15; a shorter packet
     * leaves zeros at the end of its slot.
     */
    private byte[] concatTotalByte(List<byte[]> source) {

        //去掉包头总长度

        int length = 15;

        if (source.isEmpty()) {

            // With no packets the result is an empty array, which parseEcgResult turns into a
            // result with only its type set.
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
     * Parses the joined bytes as repeated tag, length and payload entries until the end of the
     * array, filling one EcgDetectResult marked as automatic.
     */
    public EcgDetectResult parseEcgResult(byte[] value) {
        EcgDetectResult ecgDetectResult = new EcgDetectResult();
        ecgDetectResult.setType(EECGResultType.DATA_FORM_AUTO);
        int length = value.length;
        ByteBuffer byteBuffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        while (byteBuffer.position() < length) {
            // The tag is read as a signed byte, so each case compares it against the tag constant
            // cast to byte.
            int tag = byteBuffer.get();
            switch (tag) {
                case (byte) 0xa1:
                    byte[] bytes0xa1 = getBytesFromByteBuffer(byteBuffer, "0xA1", value);
                    TimeData timeBean = getHeadData(bytes0xa1);
                    ecgDetectResult.setTimeBean(timeBean);
                    // Byte 7 of the 0xA1 payload is the duration, masked to the range 0–255.
                    int range = bytes0xa1[7] & 0xFF;
                    ecgDetectResult.setDuration(range);
                    Logger.d("自动:0xA1->" + ByteUtils.toHexString(bytes0xa1));
                    break;
                case (byte) 0xa2:
                    byte[] bytes0xa2 = getBytesFromByteBuffer(byteBuffer, "0xA2", value);
                    ecgDetectResult.setOriginSign(ByteUtils.toIntArray(bytes0xa2));
                    break;
                case (byte) 0xa3:
                    byte[] bytes0xa3 = getBytesFromByteBuffer(byteBuffer, "0xA3", value);
                    Logger.d("自动:0xA3->" + ByteUtils.toHexString(bytes0xa3));
                    getDetailResult(bytes0xa3, ecgDetectResult);
                    break;
                case (byte) 0xa4:
                    byte[] bytes0xa4 = getBytesFromByteBuffer(byteBuffer, "0xA4", value);
                    Logger.d("自动:0xA4->" + ByteUtils.toHexString(bytes0xa4));
                    int[] byteToInt0xa4 = ByteUtils.toIntArray(bytes0xa4);
                    int freq = byteToInt0xa4[0];
                    ecgDetectResult.setFrequency(freq);

                    getFrequency(bytes0xa4, ecgDetectResult);
                    break;
                // An unknown tag, including zero padding left by concatTotalByte, consumes only
                // its own byte, so parsing continues at the next byte.
                default:
                    break;
            }
        }
        return ecgDetectResult;
    }

    /**
     * Builds a 20-byte command: 0x97, then the type, then the id split by lowByte and highByte
     * into indexes 2 and 3, with the rest left zero. The short cast keeps only 16 bits of the id,
     * so 70000 becomes 4464.
     */
    protected byte[] buildCommand(byte type, int id) {
        byte[] resultCmd = new byte[20];
        resultCmd[0] = (byte) 0x97;
        resultCmd[1] = type;
        //id索引2字节
        short s1 = (short) id;
        byte lowLevel1 = ByteUtils.lowByte(s1);
        byte highLevel1 = ByteUtils.highByte(s1);
        resultCmd[2] = lowLevel1;
        resultCmd[3] = highLevel1;
        return resultCmd;
    }

    @Override
    public void onRawNotify(byte[] value) {
        Logger.d("自动:单条->value=" + ByteUtils.toHexString(value));
        // Byte 2 of each notification gives its role: 0 starts a record, 1 continues it and 2 ends
        // it.
        byte subtype = value[2];
        switch (subtype) {
            // A start packet discards any unfinished record and then falls through, so it is
            // stored like a continuation packet.
            case 0:{
                this.source.clear();
                // the first packet is kept as well
            }
            case 0x01: {
                this.source.add(value);
                break;
            }
            case 0x02: {
                // The end packet itself is not stored; only the start and continuation packets are
                // joined.
                byte[] byteData = concatTotalByte(this.source);
                Logger.d("自动:内容-> byteData=" + ByteUtils.toHexString(byteData));
                try {
                    EcgDetectResult ecgDetectResult = parseEcgResult(byteData);
                    this.results.add(ecgDetectResult);

                    Logger.d("自动:ecg结果->current_id=" + index + ",EcgDetectResult=" + ecgDetectResult);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                //获取下一个

                index = index + 1;

                // Once index reaches count, no further read is sent and the sequence stops.
                if (index < count) {

                    int id = ids[index];

                    this.readEcgDataById(id);

                } else {

                    return;

                }
                break;
            }
        }
    }
}
