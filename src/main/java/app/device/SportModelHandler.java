/*
 * Reads the watch's sport model records day by day and reports each day's header and per-point
 * items to a DeviceStatusCallbackListener. start takes the day count from the app context and
 * calls nextDay, which writes a 0xd4 read command. Every notification is appended to packets and
 * updates progress; a packet whose two 16-bit fields in bytes 1-4 are equal triggers parseDay.
 * parseDay builds a 42-byte header from the first three packets, turns the rest into items,
 * reports them and calls nextDay, until dayCount days are done and onStart is called. index,
 * dayCount and packets are the state shared across these calls.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import app.ble.callback.DeviceStatusCallbackListener;
import com.inuker.bluetooth.library.BluetoothClient;
import device.data.SportOriginHeadData;
import device.data.TimeData;
import device.data.TreeNode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import app.context.AppContext;
import listener.ResponseListener;
import app.util.ByteUtils;
import app.util.WatchDateUtils;
import app.util.Logger;
import app.util.MathUtils;

/**
 * 运动模型
 */
public class SportModelHandler extends WatchCommandHandler {

    DeviceStatusCallbackListener listener;
    /**
     * Notifications for the day being read, in arrival order; cleared before each new day request.
     */
    private List<byte[]> packets = new ArrayList<>();
    BluetoothClient client;
    String address;
    /**
     * Zero-based day being read; it is -1 before the first nextDay call.
     */
    int index = -1;
    int dayCount = -1;
    BleCallback session;
    private float progress = 0;

    @Override
    public void onRawReceived(byte[] bytes, ResponseListener listener) {
        this.listener = (DeviceStatusCallbackListener) listener;
        if (this.listener == null) return;
        // Stored before onRawNotify, so the packet that ends a day is included when parseDay runs.
        this.packets.add(bytes);
        onRawNotify(bytes);
    }

    @Override
    public void onRawNotify(byte[] bytes) {
        super.onRawNotify(bytes);
        byte t1s = bytes[1];
        byte t1e = bytes[2];
        byte t2s = bytes[3];
        byte t2e = bytes[4];
        String[] hexs = ByteUtils.bytesToHexs(bytes);
        // These are little-endian fields made from bytes 2,1 and 4,3. The raw byte pairs are
        // compared below as the end-of-day test.
        String total = hexs[2] + hexs[1];
        String length = hexs[4] + hexs[3];

        this.progress = calcProgress(Integer.valueOf(total, 16), Integer.valueOf(length, 16));

        // A progress of exactly 1 is not reported.
        if (this.progress != 1) {
            this.listener.onProgress(this.progress);
        }

        if (t1s == t2s && t1e == t2e) parseDay();
    }

    /**
     * 获取一个天的运动详情
     */
    private void parseDay() {
        Logger.d("origin sport model handler one block");
        // Fewer than three packets cannot form the header, so the day is treated as having no
        // sport data.
        if (this.packets.size() < 3) {
            //当天无运动数据
            nextDay();
            return;
        }
        byte[] headArray = new byte[42];
        //取前三个包组合为包头
        for (int i = 0; i < 3; i++) {
            // The header is bytes 6-19 of each of the first three packets: 3 x 14 = 42 bytes.
            System.arraycopy(this.packets.get(i), 6, headArray, i * 14, 14);
        }
        SportOriginHeadData headData = parseHead(headArray);
        Logger.d("origin sport model head:" + headData.toString());

        // 没有数据
        if (!WatchDateUtils.isValidDateTime(headData.getStartTime().formatDateTimeSpaced())) {
            nextDay();
            return;
        }
        if (!WatchDateUtils.isValidDateTime(headData.getStopTime().formatDateTimeSpaced())) {
            nextDay();
            return;
        }
        List<TreeNode> items = new ArrayList<>();
        //心率总数
        int rateTotal = 0;
        //心率个数
        int rateCount = 0;
        int low = 0;
        // Each packet from the fourth on becomes one item, with its start and stop times reduced
        // by 3.
        for (int i = 3; i < packets.size(); i++) {
            TreeNode item = parseItem(this.packets.get(i), headData.getStartTime(), headData.getCrc(), 3);
            // Only heart rates from 30 to 200 count toward the average. Example: rates 0, 80 and
            // 100 give 180 / 2 = 90.
            if (item.getHeartRate() >= 30 && item.getHeartRate() <= 200) {
                rateCount++;
                rateTotal += item.getHeartRate();
            }
            // Items at or below 120, including rate 0, are counted; oxSportTimes is that count
            // times 60.
            if (item.getHeartRate() <= 120) low++;

            items.add(item);
            Logger.d("origin sport model item:" + item.toString());
        }

        // The guard leaves the average unset when no rate was in range, so no division by zero
        // happens.
        if (rateCount != 0) {
            headData.setAverRate(rateTotal / rateCount);
        }
        headData.setOxSportTimes(low * 60);

        this.listener.onStatus(headData);
        this.listener.onStatusList(items);

        // The list is emptied right after onStatusList, so a listener that needs the items later
        // must copy them during that call.
        items.clear();

        nextDay();
    }

    private void nextDay() {
        Logger.d("origin sport model read day=" + index);
        // The index is incremented before the comparison, so with dayCount 3 commands go out for
        // days 0, 1 and 2, and the fourth call ends the read.
        index++;
        if (index >= this.dayCount) {
            Logger.d("origin sport model completeRead");
            // packets is not cleared here; the next start clears it through nextDay before
            // writing.
            listener.onStart();
        } else {
            clearPackets();
            super.writeAction(buildReadCmd(index), client, address, session);
        }
    }

    private void clearPackets() {
        if (!packets.isEmpty()) packets.clear();
    }

    /**
     * 计算进度
     */
    private float calcProgress(float originPackageNumber, int allPackage) {
        // Each day is 1/dayCount of the total. The first argument receives bytes 2,1 and the
        // second bytes 4,3. With dayCount 3, index 1 and values 4 and 8, the result is 1/3 +
        // (4/8)/3 = 0.5. A zero in either value counts the day as complete, giving 2/3.
        float d = 1f / this.dayCount;
        float dayProgress = 0;
        if (allPackage != 0 && originPackageNumber != 0) {
            dayProgress = (originPackageNumber / allPackage) * d;
        } else {
            //没有数据
            dayProgress = d;
        }
        float progress = (d * index) + (dayProgress);
        Logger.d("originPackageNumber=" + originPackageNumber + ",allPackage=" + allPackage + ",progress=" + progress);
        return progress;
    }

    /**
     * 计算平均每公里时间
     *
     * @param sportTime    时间
     * @param excludedTime 从时间中扣除的值
     * @param distance     KM
     * @return 平均每公里时间，距离为0时返回0
     */
    private int calcRate(int sportTime, int excludedTime, double distance) {
        int rate = 0;
        if (distance != 0) {
            // The result is truncated to an int: 1800 seconds minus 0, over 5.0 km, gives 360.
            rate = (int) ((sportTime - excludedTime) / distance);
        }
        return rate;
    }

    //运动起止时间长度
    private static int getSportTime(TimeData startTime, TimeData endTime) {
        long sportTime = 0;
        try {
            Date startTimeDate = parseDate(startTime);
            Date endTimeDate = parseDate(endTime);
            // The order of the arguments does not matter because the absolute value is returned; a
            // ParseException leaves the result at 0.
            sportTime = ((startTimeDate.getTime() - endTimeDate.getTime()) / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) Math.abs(sportTime);
    }

    /**
     * 获取运动模型记录 时间点 的数据信息
     *
     * @param bytes        数据包
     * @param halfTimeData 包头获取的时间
     * @param crc          包头中的crc
     * @param offset       时间值需减去的偏移量
     * @return 时间点的数据
     */
    private TreeNode parseItem(byte[] bytes, TimeData halfTimeData, int crc, int offset) {
        String[] hexs = ByteUtils.bytesToHexs(bytes);
        int[] ints = ByteUtils.bytesToInts(bytes);
        // This local index is byte 6 of the packet, not the handler's day index.
        int index = ints[6];
        int sportType = ints[15];
        String startTimeHex = hexs[2] + hexs[1];
        String stopTimeHex = hexs[4] + hexs[3];
        String step = hexs[8] + hexs[7];
        String distanceHex = hexs[10] + hexs[9];
        String calHex = hexs[12] + hexs[11];
        String rateHex = hexs[14] + hexs[13];

        // Example: field bytes 05 00 give 0x0005 = 5, and subtracting the offset 3 gives 2.
        int st = Integer.valueOf(startTimeHex, 16) - offset;
        int et = Integer.valueOf(stopTimeHex, 16) - offset;
        int ss = Integer.valueOf(step, 16);
        int sc = Integer.valueOf(calHex, 16);
        int sd = Integer.valueOf(distanceHex, 16);
        int sr = Integer.valueOf(rateHex, 16);

        TreeNode item = new TreeNode(halfTimeData.formatDate(), halfTimeData, st, et, index, sd, ss, sr, sc, sportType, crc);
        return item;
    }

    /**
     * 获取运动模型头部信息
     *
     * @param bytes 42 byte
     * @return 头部信息
     */
    private SportOriginHeadData parseHead(byte[] bytes) {
        Logger.d("SportModelHead Bytes:" + ByteUtils.bytesToHexString(bytes));
        String[] hexs = ByteUtils.bytesToHexs(bytes);
        int[] ints = ByteUtils.bytesToInts(bytes);

        String startTimeHex = hexs[2] + hexs[1];
        // Header layout: byte 0 is the crc. The start has its year in bytes 2,1 and month to
        // second in bytes 3-7. The stop has its year in bytes 9,8 and the rest in bytes 10-14.
        // Four-byte little-endian totals sit at 15-18, 19-22, 23-26 and 27-30, two-byte fields at
        // 31-32, 34-35 and 36-37, and single bytes at 33 and 38.
        String stopTimeHex = hexs[9] + hexs[8];
        String step = hexs[18] + hexs[17] + hexs[16] + hexs[15];
        String distance = hexs[22] + hexs[21] + hexs[20] + hexs[19];
        String cal = hexs[26] + hexs[25] + hexs[24] + hexs[23];
        String sportTime = hexs[30] + hexs[29] + hexs[28] + hexs[27];
        String steps = hexs[32] + hexs[31];

        String targetStep = hexs[35] + hexs[34];
        String targetCals = hexs[37] + hexs[36];

        int lightSlp = 0;
        int deepSlp = 0;
        int crc = ints[0];
        int year = Integer.valueOf(startTimeHex, 16);
        int month = ints[3];
        int day = ints[4];
        int hour = ints[5];
        int minute = ints[6];
        int second = ints[7];
        int endYear = Integer.valueOf(stopTimeHex, 16);
        int endMonth = ints[10];
        int endDay = ints[11];
        int endHour = ints[12];
        int endMinute = ints[13];
        int endSecond = ints[14];

        int step2 = ints[33];
        int bleMac = ints[38];

        // Integer.valueOf on eight hex digits throws NumberFormatException for values above
        // 7FFFFFFF.
        int step3 = Integer.valueOf(step, 16);
        int distance2 = Integer.valueOf(distance, 16);
        int cal2 = Integer.valueOf(cal, 16);
        int sportTime2 = Integer.valueOf(sportTime, 16);
        int i = Integer.valueOf(steps, 16);
        int mCalory = Integer.valueOf(targetStep, 16);
        int mStep = Integer.valueOf(targetCals, 16);

        // Distance is divided by 1000 and rounded to two places, so 2340 gives 2.34; calories are
        // rounded to one place.
        double distanceKm = MathUtils.round((double) distance2 / 1000, 2);
        double kcals = MathUtils.round((double) cal2 / 1000, 1);
        TimeData startTime = new TimeData(year, month, day, hour, minute, second);
        TimeData stopTime = new TimeData(endYear, endMonth, endDay, endHour, endMinute, endSecond);
        // Sport time is recomputed in seconds from the start and stop timestamps, while sportTime2
        // keeps the value the watch sent.
        int sportTimeInt = getSportTime(stopTime, startTime);


        // The value from bytes 34-35 is subtracted from the sport time before dividing by
        // kilometres.
        int calcRateInt = calcRate(sportTimeInt, mCalory, distanceKm);
        SportOriginHeadData headData = new SportOriginHeadData(
                startTime.formatDate(),
                startTime,
                stopTime,
                step3,
                sportTimeInt,
                sportTime2,
                distanceKm,
                kcals,
                i,
                step2,
                mCalory,
                mStep,
                calcRateInt,
                deepSlp,
                lightSlp,
                bleMac
        );
        return headData;
    }

    private static Date parseDate(TimeData time) throws ParseException {
        // A new SimpleDateFormat is made per call. The formatted TimeData must match this pattern,
        // or getSportTime falls back to 0.
        SimpleDateFormat temp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return temp.parse(time.formatDateTimeSpaced());
    }

    public void start(BluetoothClient client, String address, BleCallback session) {
        // dayCount is read afresh on each start, and index resets to -1 so that nextDay begins at
        // day 0.
        this.dayCount = AppContext.getInstance(context).getReadDayCount();
        this.client = client;
        this.address = address;
        this.index = -1;
        this.session = session;
        this.progress = 0;
        nextDay();
    }

    /**
     * 发送读取日期数据包指令
     *
     * @param day 第几天
     * @return 读取指令
     */
    public byte[] buildReadCmd(int day) {
        Logger.d("getReadCmd=" + day);
        byte dayByte = ByteUtils.shortToByte((short) day);
        // The command is 20 bytes: 0xd4, the day as one byte, then zeros.
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0xd4;
        cmd[1] = dayByte;
        return cmd;
    }
}
