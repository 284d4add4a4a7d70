/*
 * Decodes sleep reports from a list of received packets. onDataAvailable strips a 4-byte prefix
 * from each packet and joins the rest, and splitFrames cuts that buffer into frames that start
 * with 0xA1 and a two-byte length. parseFrame splits each frame into tag-length-value fields A2 to
 * A7 held in a FrameData. buildRecord fills one SleepReport from fields A3, A4 or A7, and A5, and
 * the report, with status and version from A6, goes to sink. A frame that fails to parse is
 * skipped, and later frames still produce reports.
 */
package app.decoder;

import app.util.ByteUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import app.ble.callback.FullCallback;

import device.data.InsomniaTimeData;
import device.data.SleepCrcData;
import device.data.SleepReport;
import device.data.TimeData;

public class RecordDecoder implements DataCallback {

    final byte[] byteData = {
            (byte) 0xA1, 0x18, 0x00, // 长度

            (byte) 0xA2, 0x08, 0x01, 0x02, 0x03, 0x04,
            0x05, 0x06, 0x07, 0x08,

            (byte) 0xA3, 0x01, 0x0B,

            (byte) 0xA4, 0x02, 0x0C, (byte) 0xCC,

            (byte) 0xA5, 0x03, 0x0D, (byte) 0xDD, -35,

            //睡眠状态和版本号
            (byte) 0xA6, 0x02, 0x01, (byte) 0xFF,

            (byte) 0xA7, 0x02, 0x01, (byte) 0xFF,};

    /**
     * Receives one SleepReport per parsed frame, in frame order.
     */
    FullCallback sink;

    public RecordDecoder(FullCallback sink) {
        this.sink = sink;
    }

    /**
     * A3 always feeds the header block. A4 is preferred for the schedule, and A7 is used through
     * parseAltSchedule only when A4 is absent. bscheduleData and extra are dereferenced without a
     * null check, so frames reaching here need both A3 and A5.
     */
    private SleepReport buildRecord(byte[] bscheduleData, byte[] bsleepCodes, byte[] extraData, byte[] extra) {
        SleepReport sleepData = new SleepReport();
        parseHeaderBlock(sleepData, bscheduleData);

        if (bsleepCodes != null) {
            parseSchedule(sleepData, bsleepCodes);
        } else if (extraData != null) {
            parseAltSchedule(sleepData, extraData);
        }

        // 睡眠编码
        parseCodes(sleepData, extra);

        // Must follow parseCodes: process() runs on the states parseCodes stored, and the
        // processed states then replace them.
        finalizeRecord(sleepData);
        return sleepData;
    }

    private void finalizeRecord(SleepReport sleepData) {

        sleepData.process();
        sleepData.setSleepStates(sleepData.getProcessedStates());

    }

    private void parseHeaderBlock(SleepReport sleepData, byte[] bscheduleData) {
        // Shorter blocks leave every header field unset; the highest index read is 35.
        if (bscheduleData.length < 36) {
            return;
        }
        int[] hex2Decimal = ByteUtils.toUnsignedInts(bscheduleData);
        String[] hex = ByteUtils.toHexStrings(bscheduleData);

        // Bytes 0-3 and 4-7 give year, month, day and hour for the start and end of the two-week
        // range.
        int sleep2w_down_year = hex2Decimal[0];
        int sleep2w_down_month = hex2Decimal[1];
        int sleep2w_down_day = hex2Decimal[2];
        int sleep2w_down_hour = hex2Decimal[3];
        TimeData sleep2w_down = new TimeData(sleep2w_down_year,
                sleep2w_down_month, sleep2w_down_day, sleep2w_down_hour);

        int sleep2w_up_year = hex2Decimal[4];
        int sleep2w_up_month = hex2Decimal[5];
        int sleep2w_up_day = hex2Decimal[6];
        int sleep2w_up_hour = hex2Decimal[7];
        TimeData sleep2w_up = new TimeData(sleep2w_up_year, sleep2w_up_month, sleep2w_up_day, sleep2w_up_hour);
        sleepData.setTwoWeekRange(sleep2w_down, sleep2w_up);


        int sleep2w_totalSleepHour = hex2Decimal[8];
        int sleep2w_totalSleepMinute = hex2Decimal[9];
        int sleep2w_awakeTimeTotalMinute = hex2Decimal[10];

        sleepData.setTwoWeekSleepHour(sleep2w_totalSleepHour);
        sleepData.setTwoWeekSleepMinute(sleep2w_totalSleepMinute);
        sleepData.setTwoWeekAwakeMinute(sleep2w_awakeTimeTotalMinute);

        //当天睡眠时间
        int sleep1d_totalSleepHour = hex2Decimal[11];
        int sleep1d_totalSleepMinute = hex2Decimal[12];
        sleepData.setDaySleepHour(sleep1d_totalSleepHour);
        sleepData.setDaySleepMinute(sleep1d_totalSleepMinute);

        //当天醒来时间
        int sleep1d_awakeTimeHour = hex2Decimal[13];
        int sleep1d_awakeTimeMinute = hex2Decimal[14];

        sleepData.setDayAwakeHour(sleep1d_awakeTimeHour);
        sleepData.setDayAwakeMinute(sleep1d_awakeTimeMinute);

        //浅睡、深睡次数
        int sleep1d_shallowSleepTimes = hex2Decimal[15];
        int sleep1d_deepSleepTimes = hex2Decimal[16];
        sleepData.setShallowSleepCount(sleep1d_shallowSleepTimes);
        sleepData.setDeepSleepCount(sleep1d_deepSleepTimes);

        //心跳
        int heartbeatValue = ByteUtils.parseHex(hex[18] + hex[17]);
        //脉率平均值
        int meanPulseRate = ByteUtils.parseHex(hex[20] + hex[19]);
        //体动平均值
        int meanIsActiveTimesValue = ByteUtils.parseHex(hex[22] + hex[21]);
        sleepData.setHeartbeat(heartbeatValue);
        sleepData.setMeanPulseRate(meanPulseRate);
        sleepData.setMeanActivity(meanIsActiveTimesValue);

        sleepData.setWeekSleepTotal(ByteUtils.parseHex(hex[24] + hex[23]));
        sleepData.setWeekTotalSleepHour(ByteUtils.parseHex(hex[26] + hex[25]));
        sleepData.setWeekTotalSleepMinute(ByteUtils.parseHex(hex[28] + hex[27]));
        sleepData.setWeekAvgSleepHour(ByteUtils.parseHex(hex[30] + hex[29]));
        sleepData.setWeekAvgSleepMinute(ByteUtils.parseHex(hex[32] + hex[31]));
        sleepData.setMeanSleepValue(ByteUtils.parseHex(hex[34] + hex[33]));
        sleepData.setSleepLevel(hex2Decimal[35]);


    }


    /**
     * 读取一个字段：先读长度（0xA5 为两个字节），再截取对应长度的内容
     *
     * @param bufer 字节缓冲区
     * @param flag  标签
     * @param data  字节
     * @return 返回字节拷贝
     */
    private byte[] readField(ByteBuffer bufer, String flag, byte[] data) {
        // get() returns a signed byte, so a one-byte length of 0x80 or more becomes negative and
        // is rejected below. For A5 a second byte is read and combined with the first, the first
        // being the low byte.
        int len = bufer.get();
        if (flag.equals("0xA5"))
            len = ByteUtils.combineBytes(bufer.get(), (byte) len);
        // off is a buffer position used as an array index, so data must be the array the buffer
        // wraps, which parseFrame passes.
        int off = bufer.position();
        // This check keeps copyRange inside the array. The exception propagates out of parseFrame,
        // and onDataAvailable catches it and drops the whole frame.
        if (len < 0 || len > data.length - off) {
            throw new IllegalArgumentException("field length out of range: " + len);
        }
        ((Buffer) bufer).position(off + len);
        return copyRange(data, len, off);
    }

    /**
     * * 将data数组从off位置开始  开始截取字长为len的数组
     *
     * @param data
     * @param len
     * @param off
     * @return
     */
    private byte[] copyRange(byte[] data, int len, int off) {
        byte[] bytes = new byte[len];
        // Callers check that off + len stays within data before calling; otherwise arraycopy
        // throws IndexOutOfBoundsException.
        System.arraycopy(data, off, bytes, 0, len);
        return bytes;
    }

    /**
     * 将接收到的返回数据分包
     *
     * @param frame 合包数据
     * @return List形式的byte*[]结构
     */
    private List<byte[]> splitFrames(byte[] frame) {
        List<byte[]> frames = new ArrayList<>();
        // 当前包长
        int max = frame.length;

        ByteBuffer bufer = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        //max为有效长度
        //1.先找到head头
        while (bufer.position() < max) {
            // Bytes other than 0xA1, including zero padding left by joinPayloads, are skipped one
            // at a time until a frame head turns up.
            if (bufer.get() != (byte) 0xA1) {
                continue;
            }
            //2.找到一个head头，取出包长
            if (bufer.remaining() < 2) {
                break;
            }

            byte lenLow = bufer.get();
            byte lenHigh = bufer.get();//用来保存长度
            //把高8位和长度字节相连接，形成完整的数据字节
            int len = ByteUtils.combineBytes(lenHigh, lenLow);
            int off = bufer.position();
            // A length under 3, or a body running past the buffer end, stops the scan and drops
            // any later frames.
            if (len < 3 || len - 3 > max - off) {
                break;
            }
            ((Buffer) bufer).position(off + len - 3);
            //提取数字字节组
            byte[] body = copyRange(frame, len - 3, off);
            try {
                frames.add(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return frames;
    }


    /**
     * Reads four 16-bit values from bytes 0-7, higher-index byte first as in parseHeaderBlock,
     * into the four CRC fields; with fewer than 8 bytes no setter is called.
     */
    private SleepCrcData parseMetadata(byte[] data) {
        SleepCrcData sleepCrcData = new SleepCrcData();
        if (data.length < 8) {
            return sleepCrcData;
        }

        String[] hex = ByteUtils.toHexStrings(data);
        String temp = "";
        temp += (hex[1] + hex[0]);
        int j = ByteUtils.parseHex(temp);
        sleepCrcData.setBaseSleepCrc(j);
        temp = "";
        temp += (hex[3] + hex[2]);
        j = ByteUtils.parseHex(temp);
        sleepCrcData.setInsomniaCrc(j);
        temp = "";
        temp += (hex[5] + hex[4]);
        j = ByteUtils.parseHex(temp);
        sleepCrcData.setSleepCurveCrc(j);
        temp = "";
        temp += (hex[7] + hex[6]);
        j = ByteUtils.parseHex(temp);
        sleepCrcData.setAllSleepCrc(j);

        return sleepCrcData;
    }


    /**
     * 按 A2–A7 标签拆分一帧数据，A6 为睡眠状态和版本号
     *
     * @param frame
     * @return
     */
    private FrameData parseFrame(byte[] frame) {
        FrameData ret = new FrameData();
        int max = frame.length;
        ByteBuffer bufer = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);

        // Each pass reads one tag byte. Tags A2-A7 also consume a length and a value through
        // readField, while any other byte consumes only itself. A tag that appears twice keeps its
        // last value.
        while (bufer.position() < max) {
            byte type = bufer.get();

            switch (type) {
                case (byte) 0xA2:
                    ret.setHeader(readField(bufer, "0xA2", frame));

                    break;
                case (byte) 0xA3:
                    ret.setSchedule(readField(bufer, "0xA3", frame));

                    break;
                case (byte) 0xA4:
                    ret.setCodes(readField(bufer, "0xA4", frame));

                    break;
                case (byte) 0xA5:
                    ret.setExtra(readField(bufer, "0xA5", frame));

                    break;
                case (byte) 0xA6:

                    // A6 carries status in its first byte and version in its second; a missing
                    // byte leaves the FrameData default, 0 for status and 1 for version.
                    int[] val = ByteUtils.toUnsignedInts(readField(bufer, "0xA6", frame));
                    if (val != null && val.length >= 1)
                        ret.setStatus(val[0]);
                    if (val != null && val.length >= 2)
                        ret.setVersion(val[1]);

                    break;
                case (byte) 0xA7:
                    ret.setMetadata(readField(bufer, "0xA7", frame));
                    break;

                default:
                    break;
            }
        }
        return ret;
    }


    private void parseSchedule(SleepReport sleepData, byte[] bytArr) {
        // The last pair read is bytes 42-43, hence the 44-byte minimum.
        if (bytArr.length < 44) {
            return;
        }

        int idx;
        int[] hex2Decimal = ByteUtils.toUnsignedInts(bytArr);
        String[] hex = ByteUtils.toHexStrings(bytArr);

        // -----------报告头-------------
        sleepData.setReportSleepHour(hex2Decimal[0]);
        sleepData.setReportSleepMinute(hex2Decimal[1]);
        sleepData.setReportAwakeHour(hex2Decimal[2]);
        sleepData.setReportAwakeMinute(hex2Decimal[3]);

        idx = 0;

        List<InsomniaTimeData> Alarmschedule = new ArrayList<>();
        // Ten entries. Entry i reads a minutes-of-day value from bytes 4+2i and 5+2i and another
        // from 24+2i and 25+2i, higher byte first, then splits each into hour and minute: 450
        // gives 7:30.
        while (idx < 10) {
            int t1 = ByteUtils.parseHex(hex[idx * 2 + 5] + hex[idx * 2 + 4]);
            int t2 = ByteUtils.parseHex(hex[idx * 2 + 25] + hex[idx * 2 + 24]);
            int hour = t1 / 60;
            int minute = t1 % 60;
            TimeData standupTime = new TimeData(hour, minute);

            hour = t2 / 60;
            minute = t2 % 60;
            TimeData buildTime = new TimeData(hour, minute);

            InsomniaTimeData alarmSchedule = new InsomniaTimeData(standupTime, buildTime);
            Alarmschedule.add(alarmSchedule);
            idx++;
        }

        sleepData.setInsomniaTimes(Alarmschedule);
    }

    private void parseCodes(SleepReport sleepData, byte[] block) {
        int cd3 = 0;
        int hexIndex = 0;
        int len = block.length;
        // An odd length leaves sleep states, raw codes and awake duration unset.
        if (len % 2 != 0) {
            return;
        }
        String[] hex = ByteUtils.toHexStrings(block);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len / 2; i++) {
            hexIndex = i * 2;
            // Here the lower-index byte comes first, so each pair reads big-endian, unlike the
            // header fields.
            int status = ByteUtils.parseHex(hex[hexIndex] + hex[(hexIndex + 1)]);
            // 取高 3 位作为状态，最大为 4
            status = (status & 57344) >> 13;
            if (status > 4) {
                status = 4;
            }

            if (status == 3) {
                cd3 += 1;
            }

            sb.append(status);
        }

        StringBuffer homeMade = new StringBuffer();
        for (int i = 0; i < hex.length; i++) {
            homeMade.append(hex[i]);
        }
        sleepData.setRawCodes(homeMade.toString());
        sleepData.setSleepStates(sb.toString());
        // Integer division: 10 codes of status 3 with a sample interval of 30 give 300 / 60 = 5.
        int secondCount = cd3 * sleepData.getSampleInterval() / 60;
        sleepData.setAwakeDuration(secondCount);
    }

    /**
     * 拼包数据：每包跳过前 4 个字节，按 16 字节一段拼接
     *
     * @param list List<byte [ ]>
     * @return 拼包后的字节数组
     */
    private byte[] joinPayloads(List<byte[]> list) {
        // An empty list yields an empty buffer, in which splitFrames finds no frames.
        if (list.isEmpty()) {
            return new byte[0];
        }

        // Each packet gets a fixed 16-byte slot, so packets must be at most 20 bytes, and a
        // shorter one leaves its slot's tail zero. With two 20-byte packets, the second packet's
        // bytes 4-19 land at positions 16-31.
        byte[] raw = new byte[16 * list.size()];
        for (int i = 0; i < list.size(); i++) {
            byte[] one = list.get(i);
            for (int j = 4; j < one.length; j++) {
                raw[i * 16 + j - 4] = one[j];
            }
        }
        return raw;
    }

    @Override
    public void onDataAvailable(List<byte[]> list) {

        byte[] raw = joinPayloads(list);
        List<byte[]> frames = splitFrames(raw);

        for (int i = 0; i < frames.size(); i++) {
            byte[] bytArr = frames.get(i);
            FrameData fd = null;
            try {
                fd = parseFrame(bytArr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A frame whose parseFrame threw is skipped; the loop goes on with later frames.
            if (fd == null) {
                continue;
            }

            byte[] bscheduleData = fd.getSchedule();
            byte[] bsleepCodes = fd.getCodes();
            byte[] extraData = fd.getMetadata();
            byte[] extra = fd.getExtra();
            parseMetadata(fd.getHeader());

            //构建Record对象
            SleepReport sleepData = buildRecord(bscheduleData, bsleepCodes, extraData, extra);


            sleepData.setStatus(fd.getStatus());
            sleepData.setVersion(fd.getVersion());
            sink.onData(sleepData);
        }
    }

    /**
     * Same layout as parseSchedule shifted by one byte, because the report awake minute here is 16
     * bits in bytes 3-4, byte 4 high. Hence the 45-byte minimum for the last pair at bytes 43-44.
     */
    public void parseAltSchedule(SleepReport sleepData, byte[] block) {
        if (block.length < 45) {
            return;
        }

        int idx;
        int[] hex2Decimal = ByteUtils.toUnsignedInts(block);
        String[] hex = ByteUtils.toHexStrings(block);

        // -----------报告头-------------
        sleepData.setReportSleepHour(hex2Decimal[0]);
        sleepData.setReportSleepMinute(hex2Decimal[1]);
        sleepData.setReportAwakeHour(hex2Decimal[2]);
        sleepData.setReportAwakeMinute(ByteUtils.parseHex(hex[4] + hex[3]));

        idx = 0;

        List<InsomniaTimeData> alarmSchedule = new ArrayList<>();
        while (idx < 10) {
            int t1 = ByteUtils.parseHex(hex[idx * 2 + 6] + hex[idx * 2 + 5]);
            int t2 = ByteUtils.parseHex(hex[idx * 2 + 26] + hex[idx * 2 + 25]);
            int hour = t1 / 60;
            int minute = t1 % 60;
            TimeData standupTime = new TimeData(hour, minute);

            hour = t2 / 60;
            minute = t2 % 60;
            TimeData buildTime = new TimeData(hour, minute);

            InsomniaTimeData alarmSematmSchedulecSchedule = new InsomniaTimeData(standupTime, buildTime);
            alarmSchedule.add(alarmSematmSchedulecSchedule);
            idx++;
        }

        sleepData.setInsomniaTimes(alarmSchedule);
    }


    /**
     * Raw tag values of one frame; a null array means that tag did not appear in the frame.
     */
    class FrameData {
        /**
         * 字段定义
         */
        private byte[] header = null; // A2
        private byte[] schedule = null; // A3
        private byte[] codes = null; // A4
        private byte[] metadata = null; // A7
        private byte[] extra = null; // A5
        private int status = 0;
        private int version = 1;


        public byte[] getHeader() {
            return header;
        }

        public byte[] getSchedule() {
            return schedule;
        }

        public byte[] getCodes() {
            return codes;
        }

        public byte[] getExtra() {
            return extra;
        }

        public int getStatus() {
            return status;
        }

        public int getVersion() {
            return version;
        }

        public void setHeader(byte[] header) {
            this.header = header;
        }

        public void setSchedule(byte[] schedule) {
            this.schedule = schedule;
        }

        public void setCodes(byte[] codes) {
            this.codes = codes;
        }

        public void setExtra(byte[] extra) {
            this.extra = extra;
        }

        public void setMetadata(byte[] metadata) {
            this.metadata = metadata;
        }

        public byte[] getMetadata() {
            return metadata;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVersion(int version) {
            this.version = version;
        }


    }
}
