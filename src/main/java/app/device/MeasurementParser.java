/*
 * Rebuilds five-minute records from a list of raw packets. mergeFrames groups the packets into
 * frames: a packet whose type and number bytes differ from the previous frame's starts a new frame
 * and supplies its header, and later packets with the same bytes each add 16 payload bytes. A
 * frame is kept only if a CRC-16 over the valid length its header states matches the header's
 * check value. parseMeasurements splits each frame's payload into tag-length-value fields (tags
 * 0xB1..0xBA) and decodes them into time, summary, arrays, SpO2 blocks and an HRV block. Decoding
 * errors are logged, and any record whose time is null is dropped.
 */
package app.device;

import app.data.raw.FiveMinuteData;
import app.data.raw.HrvFiveMinuteData;
import app.data.raw.RawSpo2;
import app.data.raw.RawSummary;
import app.util.ByteUtils;
import app.util.Logger;
import device.data.TimeData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * 测量數據解析 - MeasurementParser
 */
public class MeasurementParser {

    /**
     * Fields are decoded in a fixed order from the parsed frame. If the 0xB1, 0xB2 or 0xB7 field
     * is absent, its null array makes a length check throw; the catch below handles it, and the
     * record built by the no-argument constructor is returned.
     */
    private FiveMinuteData parseMeasurement(byte[] data) {
        String exceptionHappen = "";
        FiveMinuteData fiveMinuteBean = new FiveMinuteData();
        try {
            RawFrame tlv = splitTaggedFrames(data);
            byte[] basicInfoByte = tlv.getInfoBytes();
            TimeData basicInfoBean = parseBasicInfo(basicInfoByte);
            byte[] sumOriginByte = tlv.getSummaryBytes();
            RawSummary sumOriginBean = parseSummary(sumOriginByte);
            byte[] heartOriginByte = tlv.getPrimaryBytes();
            int[] heartOriginArr = ByteUtils.toIntArray(heartOriginByte);
            byte[] heartOriginEndByte = tlv.getSecondaryBytes();
            int[] heartOriginEndArr = ByteUtils.toIntArray(heartOriginEndByte);
            byte[] bloodOriginByte = tlv.getPageOneBytes();
            int[] bloodOriginArr = ByteUtils.toIntArray(bloodOriginByte);
            byte[] step128 = tlv.getPageTwoBytes();
            int[] step128_correct = ByteUtils.toIntArray(step128);
            byte[] step192 = tlv.getExtraBytes();
            int[] step192_correct = ByteUtils.toIntArray(step192);
            byte[] extCheck = tlv.getOptionalBytes();
            // The 0xBA field is the only one treated as optional; when it is absent, setExtra is
            // skipped.
            int[] suggestType = extCheck != null ? ByteUtils.toIntArray(extCheck) : null;

            byte[] spo2OriginByte = tlv.getRatioBytes();
            RawSpo2 spo2ItemBean = parseSixBlocks(spo2OriginByte);
            byte[] blockOneOriginByte = tlv.getPageThreeBytes();
            HrvFiveMinuteData blockOneItemBean = parseBlockHead(blockOneOriginByte);
            fiveMinuteBean = new FiveMinuteData(basicInfoBean,sumOriginBean,
                    heartOriginArr,heartOriginEndArr,bloodOriginArr,step128_correct,step192_correct,blockOneItemBean,spo2ItemBean);
            if(suggestType!=null){
                fiveMinuteBean.setExtra(suggestType);
            }
            return fiveMinuteBean;
        } catch (ArrayIndexOutOfBoundsException e) {
            exceptionHappen = "getFiveMinuteBean: 5分钟数据解析出错";
        } catch (Exception e) {
            exceptionHappen = "getFiveMinuteBean:" + e.getMessage();
        }
        Logger.log(exceptionHappen);
        return fiveMinuteBean;
    }

    /**
     * Splits the SpO2 field into six groups of five values. A group is copied only if all five of
     * its bytes are present, otherwise it stays zero-filled. For example, 12 bytes fill groups 1
     * and 2, and bytes 10-11 are ignored. A null or empty field gives null.
     */
    private RawSpo2 parseSixBlocks(byte[] spo2OriginByte){
        if(spo2OriginByte==null || spo2OriginByte.length==0){
            return null;
        }
        int[] spo2OriginArr = ByteUtils.toIntArray(spo2OriginByte);
        int spo2OriginLen= spo2OriginArr.length;
        int[] block1 =new int[5];
        if(spo2OriginLen>=5){
            System.arraycopy(spo2OriginArr,0,block1,0,5);
        }
        int[] block2 =new int[5];
        if(spo2OriginLen>=10){
            System.arraycopy(spo2OriginArr,5,block2,0,5);
        }
        int[] block3 =new int[5];
        if(spo2OriginLen>=15){
            System.arraycopy(spo2OriginArr,10,block3,0,5);
        }
        int[] block4 =new int[5];
        if(spo2OriginLen>=20){
            System.arraycopy(spo2OriginArr,15,block4,0,5);
        }
        int[] block5 =new int[5];
        if(spo2OriginLen>=25){
            System.arraycopy(spo2OriginArr,20,block5,0,5);
        }
        int[] block6 =new int[5];
        if(spo2OriginLen>=30){
            System.arraycopy(spo2OriginArr,25,block6,0,5);
        }
        return new RawSpo2(block1,block2,block3,block4,block5,block6);
    }

    /**
     * Byte 0 is a type byte and bytes 1..50 hold fifty values. The five group averages come from
     * averageDelta. A field under 51 bytes returns an empty default.
     */
    private HrvFiveMinuteData parseBlockHead(byte[] blockOneOriginByte){
        HrvFiveMinuteData blockOneItemBean =new HrvFiveMinuteData();
        if(blockOneOriginByte.length<51){
            return blockOneItemBean;
        }
        int[] intArr = ByteUtils.toIntArray(blockOneOriginByte);
        int sportHeadIntTypeBean=intArr[0]; // 0
        int[] intHrvArr =new int[50];
        for(int i=0;i<50;i++){
            intHrvArr[i]=intArr[i+1]; // 1--50
        }
        int[] sportHeadBeans = new int[5]; //高5个bit位
        for (int i = 0; i < 5; i++) {
            // The top five bits are taken as flags, bit 7 first. For example, 0xA8 = 10101000
            // gives 1,0,1,0,1.
            sportHeadBeans[i] = (sportHeadIntTypeBean >> (7 - i)) & 0x01;
        }
        int[] secondHeartArr =new int[5];
        for(int i=0; i<5; i++) { // 每组10个数,求相邻差值的平均
            secondHeartArr[i] = averageDelta(i, intHrvArr);
        }

        blockOneItemBean=new HrvFiveMinuteData(sportHeadIntTypeBean, sportHeadBeans,intHrvArr, secondHeartArr);
        return blockOneItemBean;
    }

    /**
     * Bytes 0-7 hold four 16-bit values with the first byte high, and bytes 8 and 9 are single
     * values. A field under 10 bytes gives an empty default.
     */
    private RawSummary parseSummary(byte[] sumOriginByte) {
        RawSummary sumOriginBean =new RawSummary();
        if(sumOriginByte.length<10){
            return sumOriginBean;
        }
        String[] hexStringArray = ByteUtils.toStringArray(sumOriginByte);
        int[] sumOriginArr = ByteUtils.toIntArray(sumOriginByte);
        int step0 = ByteUtils.parseHex(hexStringArray[0]+hexStringArray[1]);
        int step1 = ByteUtils.parseHex(hexStringArray[2]+hexStringArray[3]);
        int step2 = ByteUtils.parseHex(hexStringArray[4]+hexStringArray[5]);
        int step3 = ByteUtils.parseHex(hexStringArray[6]+hexStringArray[7]);
        int ox = sumOriginArr[8];
        int hr = sumOriginArr[9];
        sumOriginBean=new RawSummary(step0,step1,step2,step3,ox,hr); //拼成int
        return sumOriginBean;
    }

    /**
     * Bytes 0..3 are year, month, day and index. A field under 4 bytes gives a default TimeData.
     */
    private TimeData parseBasicInfo(byte[] basicInfoByte) {
        TimeData basicInfoBean =new TimeData(); //基础信息
        if(basicInfoByte.length<4){
            return basicInfoBean;
        }
        int[] basicInfoArr = ByteUtils.toIntArray(basicInfoByte);
        int year = basicInfoArr[0];
        int month = basicInfoArr[1];
        int day = basicInfoArr[2];
        int index = basicInfoArr[3];
        basicInfoBean= new TimeData(year,month,day,index);
        return basicInfoBean;
    }

    /**
     * The previous type and number start at 0. So a leading packet whose bytes 1 and 2 are both 0
     * counts as a continuation of a frame with no header, and that data is later rejected by the
     * checksum.
     */
    private List<FramePacket> mergeFrames(List<byte[]> packets){
        List<FramePacket> dataPacketList =new ArrayList<FramePacket>();
        byte packType0x=0;
        byte packNumer0x=0;
        byte[] wholeValidData=null;
        FrameHead head=null;
        for(int i=0;i<packets.size();i++){
            byte[] onePacketIntArray=packets.get(i);
            if(onePacketIntArray==null||onePacketIntArray.length<3){
                continue;
            }
            byte currentPackType0x=onePacketIntArray[1]; //1
            byte currentPacketNumber0x=onePacketIntArray[2]; //2
            // A continuation packet carries its payload in bytes 4..19. Packets shorter than 20
            // bytes are skipped, and the header packet's own bytes never join the payload.
            if(currentPackType0x==packType0x&&currentPacketNumber0x==packNumer0x){//连续的包
                if(onePacketIntArray.length<20){
                    continue;
                }
                byte[] effectData=new byte[16];
                System.arraycopy(onePacketIntArray,4,effectData,0,16);
                wholeValidData= ByteUtils.concat(wholeValidData,effectData);
            }else{
                FrameHead nextHead;
                // A packet with FF FF in bytes 1 and 2 closes the previous frame without opening a
                // new one. Any continuation packets after it are gathered under a null header and
                // then rejected by the checksum.
                if(currentPackType0x==(byte)0xFF&&currentPacketNumber0x==(byte)0xFF){ //固定包头
                   nextHead =null;
                }else{
                   nextHead=parseFrameHead(onePacketIntArray);
                }
                // 已拼好的数据属于上一个包头
                if(wholeValidData!=null){
                    FramePacket dataPacket =new FramePacket();
                    dataPacket.setHead(head);
                    dataPacket.setPayload(wholeValidData);
                    if(isChecksumValid(dataPacket)){
                        dataPacketList.add(dataPacket);
                    }
                }
                packType0x=onePacketIntArray[1];
                packNumer0x=onePacketIntArray[2];
                head=nextHead;
                wholeValidData=null;
            }

        }
        return dataPacketList;
    }

    /**
     * Each merged frame is decoded on its own. A frame whose decoding fails still yields a record,
     * and it is kept only if its time is not null.
     */
    public List<FiveMinuteData> parseMeasurements(List<byte[]> packets){
          //packets 5分钟的数据包
         List<FramePacket> framePackets=this.mergeFrames(packets);
         List<FiveMinuteData> itemBeans=new ArrayList<FiveMinuteData>();

        if(!framePackets.isEmpty()){
            for(int i=0;i<framePackets.size();i++){
                FramePacket payLoad=framePackets.get(i);
                FiveMinuteData fiveMinuteBean=parseMeasurement(payLoad.getPayload());
                TimeData timeBean = fiveMinuteBean.getTime();
                if(timeBean!=null){
                    itemBeans.add(fiveMinuteBean);
                }
            }
        }
        return itemBeans;
    }
    /**
     * Header layout: bytes 1-2 current block, 3 current package, 4-5 total blocks, 6 total
     * packages, 7 read date, 8 read type, 9 data type, 10 valid byte count, 11-12 check value. A
     * packet under 13 bytes gives null, which makes that frame fail the checksum.
     */
    private FrameHead parseFrameHead(byte[] intArr){
        if(intArr.length<13){
            return null;
        }
        int[] integerBeans=ByteUtils.toIntArray(intArr);

        int currentBlock=ByteUtils.combineBytes(intArr[2],intArr[1]);//块 1-2
        int totalBlock=ByteUtils.combineBytes(intArr[5],intArr[4]);//块  4-5
        int currentPackage=integerBeans[3];//current   3

        int checkParam =ByteUtils.combineBytes(intArr[12],intArr[11]); //参数 11-12
        int totalPackage=integerBeans[6]; //total  6
        int readDate=integerBeans[7]; //读取日期  7
        int readType=integerBeans[8]; //读取类型  8
        int dataType=integerBeans[9]; //数据类型  9
        int validBytes=integerBeans[10];//有效字节  10

        FrameHead dfHead=new FrameHead(currentBlock,totalBlock,currentPackage,totalPackage,readDate,readType,dataType, validBytes,checkParam);
        return dfHead;
    }

    /**
     * Uses the ten values of group number, from index number*10. Values outside 30..210 are
     * skipped. The absolute differences between consecutive valid values are summed, multiplied by
     * 10, divided by the number of pairs and rounded. For example, 60, 62, 61 give (2+1)*10/2 =
     * 15. With fewer than two valid values the result is 0.
     */
    private int averageDelta(int number, int[] heartrate) {
        int averageDelta = 0;
        int count = 0;
        int startHeartrate = -1; //-1无效值
        int startIndex = number * 10;//10个数
        int endIndex = (number + 1) * 10;//10个数
        for (int i = startIndex; i < endIndex; i++) {
            int currentHeartrate = heartrate[i];
            if (currentHeartrate < 30 || currentHeartrate > 210) {
                continue;
            } else {
                if (startHeartrate != -1) {
                    averageDelta = averageDelta + Math.abs(startHeartrate - currentHeartrate);
                    count++;
                }
                startHeartrate = currentHeartrate;
            }
        }
         averageDelta=averageDelta*10;
        float averageDeltaFloat = 0;
        if (count > 0) {
            averageDeltaFloat = (float) averageDelta / count;
            averageDeltaFloat = Math.round(averageDeltaFloat);
            averageDelta = (int) averageDeltaFloat;//取整
        }
        return averageDelta;
    }

    /**
     * Holds one byte array per tag from splitTaggedFrames; each stays null when its tag is absent.
     */
    class RawFrame {
        public byte[] infoBytes = null;//基础信息
        public byte[] summaryBytes = null;
        public byte[] primaryBytes = null;
        public byte[] secondaryBytes = null;
        public byte[] pageOneBytes = null;
        public byte[] pageTwoBytes = null;
        public byte[] pageThreeBytes = null;
        public byte[] extraBytes = null;
        public byte[] ratioBytes = null;
        public byte[] optionalBytes = null;
        public byte[] getPageOneBytes() {
            return pageOneBytes;
        }

        public byte[] getPageTwoBytes() {
            return pageTwoBytes;
        }

        public byte[] getPageThreeBytes() {
            return pageThreeBytes;
        }


        public void setExtraBytes(byte[] extraBytes) {
            this.extraBytes = extraBytes;
        }

        public void setRatioBytes(byte[] ratioBytes) {
            this.ratioBytes = ratioBytes;
        }

        public void setOptionalBytes(byte[] optionalBytes) {
            this.optionalBytes = optionalBytes;
        }

        public void setInfoBytes(byte[] infoBytes) {
            this.infoBytes = infoBytes;
        }

        public void setSummaryBytes(byte[] summaryBytes) {
            this.summaryBytes = summaryBytes;
        }

        public void setPrimaryBytes(byte[] primaryBytes) {
            this.primaryBytes = primaryBytes;
        }

        public void setSecondaryBytes(byte[] secondaryBytes) {
            this.secondaryBytes = secondaryBytes;
        }

        public void setPageOneBytes(byte[] pageOneBytes) {
            this.pageOneBytes = pageOneBytes;
        }

        public void setPageTwoBytes(byte[] pageTwoBytes) {
            this.pageTwoBytes = pageTwoBytes;
        }

        public void setPageThreeBytes(byte[] pageThreeBytes) {
            this.pageThreeBytes = pageThreeBytes;
        }

        public byte[] getExtraBytes() {
            return extraBytes;
        }

        public byte[] getOptionalBytes() {
            return optionalBytes;
        }

        public byte[] getRatioBytes() {
            return ratioBytes;
        }

        public byte[] getInfoBytes() {
            return infoBytes;
        }

        public byte[] getSummaryBytes() {
            return summaryBytes;
        }

        public byte[] getPrimaryBytes() {
            return primaryBytes;
        }

        public byte[] getSecondaryBytes() {
            return secondaryBytes;
        }


    }

    /**
     * One merged frame: the header from its first packet plus the payloads of its continuation
     * packets joined in order.
     */
    class FramePacket {
        FrameHead head;
        byte[] payload;

        public void setPayload(byte[] payload) {
            this.payload = payload;
        }

        public void setHead(FrameHead head) {
            this.head = head;
        }

        public FrameHead getHead() {
            return head;
        }

        public byte[] getPayload() {
            return payload;
        }

    }

    /**
     * Decoded header of a frame; only the valid byte count and the check value are used by the
     * checksum test.
     */
    class FrameHead {
        int currentBlock;
        int totalBlocks;
        int currentPackage;
        int totalPackages;
        int readDate;
        int readType;
        int dataType;
        int validBytes;
        int checkParam;

        public FrameHead(int currentBlock, int totalBlocks, int currentPackage, int totalPackages,
                         int readDate, int readType, int dataType, int validBytes, int checkParam) {
            this.currentBlock = currentBlock;
            this.totalBlocks = totalBlocks;
            this.currentPackage = currentPackage;
            this.totalPackages = totalPackages;
            this.readDate = readDate;
            this.readType = readType;
            this.dataType = dataType;
            this.checkParam = checkParam;
            this.validBytes = validBytes;
        }

        public int getValidBytes() {
            return validBytes;
        }

        public int getCheckParam() {
            return checkParam;
        }

        @Override
        public String toString() {
            return "DFHead{" +
                    "当前块=" + currentBlock +
                    ", 总块=" + totalBlocks +
                    ", 当前包=" + currentPackage +
                    ", 总包=" + totalPackages +
                    ", 读取日期=" + readDate +
                    ", 读取类型=" + readType +
                    ", 数据类型=" + dataType +
                    ", 有效字节=" + validBytes +
                    ", 检验参数=" + checkParam +
                    '}';
        }
    }

    //==========verify check sum =============
    private boolean isChecksumValid(FramePacket packet) {
        // Only the first validBytes bytes are checked, because continuation packets add 16 bytes
        // each. For example, three packets give 48 bytes, and with validBytes 40 the last 8 are
        // left out. A null header or payload, or a payload shorter than validBytes, fails.
        byte[] payloadData = packet.getPayload();
        if (packet.getHead() == null || payloadData == null) {
            return false;
        }
        int verifyParams = packet.getHead().getCheckParam();
        int length = packet.getHead().getValidBytes();
        if (payloadData.length < length) {
            return false;
        }
        byte[] validData = new byte[length];
        for (int i = 0; i < length; i++) {
            validData[i] = payloadData[i];
        }
        int checkSum = app.util2.ByteUtils.crc16Ccitt(validData);
        return (verifyParams == checkSum);
    }
    /**
     * Reads one length byte as 0..255, moves the buffer past that many bytes and copies them from
     * the original array. If the length runs past the end, position throws, and parseMeasurement's
     * catch handles it.
     */
    private byte[] readTaggedPayload(ByteBuffer buf, String tag, byte[] data) {
        int length = buf.get() & 0xFF;
        int valueStart = buf.position(); // 记录起始位置
        ((Buffer) buf).position(valueStart + length); // 跳过数据部分
        return copyRange(data, length,valueStart); // 拷贝有效数据
    }
    private byte[] copyRange(byte[] source, int length,int start) {
        byte[] result = new byte[length];
        System.arraycopy(source, start, result, 0, length);
        return result;
    }

    private RawFrame splitTaggedFrames(byte[] payloadData) {
        RawFrame frame = new RawFrame();
        final int total = payloadData.length;
        ByteBuffer buf = ByteBuffer.wrap(payloadData);
        // Byte order has no effect here because only single bytes are read.
        buf = ByteOrder.LITTLE_ENDIAN == buf.order() ? buf : buf.order(ByteOrder.LITTLE_ENDIAN);

        // Each field is a tag byte, a length byte and the value. An unknown tag consumes only its
        // own byte, so the next byte is read as a tag. A repeated tag overwrites the earlier
        // value.
        while (buf.position() < total) {
            byte tag = buf.get();
            switch (tag) {
                case (byte) 0xB1:
                    frame.setInfoBytes(readTaggedPayload(buf, "0xB1",payloadData));
                    break;
                case (byte) 0xB2:
                    frame.setSummaryBytes(readTaggedPayload(buf, "0xB2",payloadData));
                    break;
                case (byte) 0xB3:
                    frame.setPrimaryBytes(readTaggedPayload(buf, "0xB3",payloadData));
                    break;
                case (byte) 0xB4:
                    frame.setSecondaryBytes(readTaggedPayload(buf, "0xB4",payloadData));
                    break;
                case (byte) 0xB5:
                    frame.setPageOneBytes(readTaggedPayload(buf, "0xB5",payloadData));
                    break;
                case (byte) 0xB6:
                    frame.setPageTwoBytes(readTaggedPayload(buf, "0xB6",payloadData));
                    break;
                case (byte) 0xB7:
                    frame.setPageThreeBytes(readTaggedPayload(buf, "0xB7",payloadData));
                    break;
                case (byte) 0xB8:
                    frame.setExtraBytes(readTaggedPayload(buf, "0xB8",payloadData));
                    break;
                case (byte) 0xB9:
                    frame.setRatioBytes(readTaggedPayload(buf, "0xB9",payloadData));
                    break;
                case (byte) 0xBA:
                    frame.setOptionalBytes(readTaggedPayload(buf, "0xBA",payloadData));
                    break;
                default:
                    break;
            }
        }
        return frame;

    }
}
