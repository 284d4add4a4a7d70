/*
 * Reads several days of origin health records from the watch, one day at a time, and reports
 * parsed packets, progress and per-day half-hour summaries to a ProgressCallbackListener. start
 * saves the connection, resets progress, arms a 35-second timeout and writes a read command. Each
 * notification of 20 or more bytes is parsed in the compact or normal layout, added to results and
 * checked for the end of the day. When a day ends, through that check or the timeout, its records
 * are published and the next day is requested, until totalCount days are done or single-day mode
 * stops after one. onRawNotify and the timeout task both synchronize on the instance.
 */
package app.device;

import androidx.annotation.Nullable;

import com.inuker.bluetooth.library.BluetoothClient;

import app.base.WatchCommandHandler;
import app.ble.callback.BaseProgressCallback;
import app.ble.callback.ProgressCallbackListener;
import app.util.ByteUtils;
import app.util.WatchDateUtils;
import app.util.HalfHourBinner;
import app.util.Logger;
import app.util.MathUtils;
import app.entity.ReadOriginSetting;
import device.data.HalfHourBpData;
import device.data.HalfHourRateData;
import device.data.HalfHourSportData;
import device.data.OriginData;
import device.data.OriginHalfHourData;
import device.data.TimeData;
import app.context.AppContext;
import app.ble.BleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SeriesMeasure extends WatchCommandHandler {

    /**
     * Static, so every instance shares this day count. start overwrites it from
     * setting.getLength().
     */
    private static int totalCount = 3;
    List<OriginData> results = new ArrayList<>();
    private final byte flag = 0;
    private float progress = 0;
    private boolean usingNewFormat = false;
    final int timeoutMs = 35 * 1000;
    /**
     * True in single-day mode. Progress is then measured per package within that one day, and
     * nextStep finishes after the first day.
     */
    private boolean isLast = false;
    Timer timer;
    ProgressCallbackListener dataListener;
    BleCallback listener;
    BluetoothClient client;
    String mac;

    private void finishProgress() {
        // onRawNotify never reports exactly 1.0, so full progress comes only from here. onStart is
        // invoked after it once reading ends.
        dataListener.onProgress(1.0f);
        dataListener.onStart();
    }

    /**
     * In a multi-day read each day gets a 1/totalCount slice. With totalCount 3, day 1 and packet
     * 5 of 10 give 1/3 * 1 + 5/10 * 1/3 = 0.5. A zero packet number or total counts as the whole
     * slice, so packet 0 gives 2/3. In single-day mode the value is packet/total, or 1.0 when
     * either is zero.
     */
    private float computeProgress(int day, float flagProgress, int allPackage) {
        float singleProgress;
        float computedValue = 1.0f;

        if (isLast) {

            if (allPackage != 0 && flagProgress != 0) {
                computedValue = flagProgress / allPackage;
            }
        } else {
            singleProgress = 1.0f / totalCount;
            computedValue = singleProgress * day
                    + (allPackage != 0 && flagProgress != 0 ? flagProgress / allPackage * singleProgress : singleProgress);
        }

        return computedValue;
    }

    @Nullable
    private OriginData parseCompact(byte[] raw) {
        int[] data = ByteUtils.toIntArray(raw);
        String[] hex = ByteUtils.toHexStrings(raw);
        // Byte 5 packs day and hour: day = value / 32 and hour = value % 32. For example, 65 gives
        // day 2, hour 1.
        int typeValue = data[5];
        int day = toBlock(typeValue);
        int position = toOffset(typeValue);
        int highValue = data[14];
        int lowValue = data[15];
        int wearFlag = data[16];
        // The packet number and total are little-endian 16-bit values over bytes 1-2 and 3-4.
        // Steps, heart rate, calories and distance are read big-endian from bytes 10-11, 12-13,
        // 8-9 and 6-7.
        final int packageNumber = Integer.valueOf(hex[2] + hex[1], 16);
        final int allPackage = Integer.valueOf(hex[4] + hex[3], 16);
        int stepValue = Integer.valueOf(hex[10] + hex[11], 16);
        int hrValue = Integer.valueOf(hex[12] + hex[13], 16);
        int customHeartValue = -1;
        int maxHeartRate = -1;
        int minute = 0;
        int calories = Integer.valueOf(hex[8] + hex[9], 16);
        // Calories are divided by 1000 and kept to three decimals, and distance by 10 to one
        // decimal. For example, raw 2500 gives 2.5 and raw 123 gives 12.3.
        double calValue = MathUtils.round(calories / 1000.0, 3);
        int distance = Integer.valueOf(hex[6] + hex[7], 16);
        double disValue = MathUtils.round(distance / 10.0, 1);

        // onRawNotify calls this only with 20 or more bytes, so on that path the branch always
        // runs. The values -1 and 0 are defaults for shorter input.
        if (raw.length >= 20) {
            customHeartValue = data[17];
            maxHeartRate = data[18];
            minute = data[19];
        }

        // The date counts back day days from today, and the hour and minute then come from the
        // packet.
        String date = WatchDateUtils.dateForOffset(-day);
        TimeData time = WatchDateUtils.parseTime(date);
        time.setHour(position);
        time.setMinute(minute);
        OriginData itemData = new OriginData(time.formatDate(), allPackage, packageNumber, time, highValue, hrValue, stepValue, lowValue,
                wearFlag, customHeartValue, maxHeartRate, -1, calValue, disValue);
        itemData.setCalcType(2);

        return itemData;
    }

    public void setDataListener(byte[] raw, BaseProgressCallback dataListener) {

        // Listener types other than ProgressCallbackListener are only logged, and the packet is
        // not processed.
        if (dataListener instanceof ProgressCallbackListener) {
            this.dataListener = (ProgressCallbackListener) dataListener;
            onRawNotify(raw);
        } else {
            Logger.d("传入的接口有误，IOriginDataListener");
        }
    }

    private void checkRepeat(byte[] raw, int day) {

        // A day ends when the packet number bytes equal the total bytes, when both total bytes are
        // zero, or when both packet number bytes are zero. Each case goes through completeStep.
        if (raw[1] == raw[3] && raw[2] == raw[4]
                || raw[3] == raw[4] && raw[3] == 0
                || raw[1] == raw[2] && raw[1] == 0) {
            completeStep(day);
        }
    }

    private OriginData parseNormal(byte[] raw) {
        int[] data = ByteUtils.toIntArray(raw);
        String[] hex = ByteUtils.toHexStrings(raw);
        final int packageNumber = Integer.valueOf(hex[2] + hex[1], 16);
        final int allPackage = Integer.valueOf(hex[4] + hex[3], 16);
        String date;
        int typeValue = data[5];
        // In the normal layout bytes 7-9 hold day-of-month, hour and minute. Type byte 5 picks
        // today, yesterday or the day before, and any other value stays today.
        int day = data[7];
        int position = data[8];
        int minute = data[9];
        int highValue = data[14];
        int lowValue = data[15];
        int wearFlag = data[16];
        int stepValue = Integer.valueOf(hex[10] + hex[11], 16);
        int hrValue = Integer.valueOf(hex[12] + hex[13], 16);
        date = WatchDateUtils.today();
        switch (typeValue) {
            case 0:
                date = WatchDateUtils.today();
                break;
            case 1:
                date = WatchDateUtils.yesterday();
                break;
            case 2:
                date = WatchDateUtils.dayBeforeYesterday();
                break;
        }

        TimeData time = WatchDateUtils.parseTime(date);

        // When the packet's day-of-month differs from the chosen date, only the package counters
        // are filled in, so progress still moves while the record carries no time.
        if (day != time.getDay()) {
            OriginData itemF = new OriginData();
            itemF.setAllPackage(allPackage);
            itemF.setPackageNumber(packageNumber);
            return itemF;
        }

        time = new TimeData(time.getYear(), time.getMonth(), day, position, minute);
        OriginData itemData = new OriginData(date, allPackage, packageNumber, time, highValue, hrValue, stepValue, lowValue,
                wearFlag);
        // Calories and distance are computed here from steps, using the stored weight and sex. The
        // calc type is 1 for female and 0 otherwise.
        int weight = AppContext.getInstance(context).getWeight();
        boolean isFemale = AppContext.getInstance(context).isFemale();
        itemData.setCalValue(MathUtils.calculateCalories(stepValue, weight, isFemale));
        itemData.setDisValue(MathUtils.calculateDistance(stepValue, weight));

        if (isFemale) {
            itemData.setCalcType(1);
        } else {
            itemData.setCalcType(0);
        }

        return itemData;
    }

    private void publish(List<OriginData> results, int day) {

        // A day with no stored records sends nothing, so the listener gets no onResult for it.
        if (results != null && !results.isEmpty()) {
            HalfHourBinner transformer = new HalfHourBinner();
            List<HalfHourRateData> oneDayOriginHalfHourDataList = transformer.buildHeartRateHalfHours(results, day);
            List<HalfHourSportData> oneDayOriginHalfHourSportDataList = transformer.buildHeartRateSummaries(results, day);
            List<HalfHourBpData> oneDayOriginHalfHourBpDataList = transformer.collectValidRecords(results);
            int allStep = transformer.sumStepCount(results);
            OriginHalfHourData one = new OriginHalfHourData(oneDayOriginHalfHourDataList, oneDayOriginHalfHourSportDataList,
                    oneDayOriginHalfHourBpDataList, allStep);

            dataListener.onResult(one);
        }
    }

    private void startSession(int day) {
        scheduleTimeout(day);

        // Records from the previous day are cleared, so each publish covers one day only.
        if (!results.isEmpty()) {
            results.clear();
        }
    }

    private void scheduleTimeout(int day) {

        // Cancelling before replacing keeps a single pending timeout. The new TimeoutTask is built
        // after timer is reassigned, so it captures the new Timer.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timer.schedule(new TimeoutTask(day), timeoutMs);
    }

    private void cancelTimeout(int day) {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void completeStep(int day) {
        // The timer stops before publishing. Its task then sees timer as null and cannot publish
        // the same day again. After that, day + 1 is requested.
        cancelTimeout(day);
        publish(results, day);
        nextStep(day + 1);
    }

    private void nextStep(int next) {

        // For example, with totalCount 3, finishing day 2 gives next = 3 > 2, which finishes. In
        // single-day mode the first finished day ends the read.
        if (next > totalCount - 1 || isLast) {
            finishProgress();
        } else {
            requestStep(next);
        }
    }

    private void requestStep(int day) {
        // Re-enters start with the saved client, mac and callback. That re-arms the timeout and
        // clears results for the new day.
        start(client, mac, listener, new ReadOriginSetting(day, 1, isLast, totalCount));
    }

    private int toBlock(int position) {
        return position / 32;
    }

    private int toOffset(int position) {
        return position % 32;
    }

    @Override
    public synchronized void onRawNotify(byte[] data) {
        super.onRawNotify(data);

        if (data.length < 20) {
            return;
        }

        // In the new format byte 5 packs day and hour, so only its value / 32 is the day.
        int day = ByteUtils.toIntArray(data)[5];

        if (usingNewFormat) {
            day = toBlock(day);
        }

        OriginData itemData;

        if (usingNewFormat) {
            itemData = parseCompact(data);
        } else {
            itemData = parseNormal(data);
        }

        int allPackage = itemData.getAllPackage();
        int packageNumber = itemData.getPackageNumber();
        this.progress = computeProgress(day, packageNumber, allPackage);
        //返回版本
        dataListener.onVersion(day, itemData.getDate(), allPackage, packageNumber);

        // An exact 1.0 is held back so that finishProgress is the only place full progress is
        // reported.
        if (this.progress != 1.0f) {
            dataListener.onProgress(this.progress);
        }

        if (itemData.getMTime() != null) {
            results.add(itemData);
            dataListener.onError(itemData);
        }

        // The end check runs after the packet is stored, so the last packet of a day is included
        // in what completeStep publishes.
        checkRepeat(data, day);
    }

    class TimeoutTask extends TimerTask {

        int day;
        /**
         * Captured when the task is built, right after scheduleTimeout assigns a new Timer.
         */
        Timer owner = timer;

        public TimeoutTask(int day) {
            this.day = day;
        }

        @Override
        public void run() {
            synchronized (SeriesMeasure.this) {
                // A task whose timer was cancelled or replaced finds a different timer field and
                // does nothing.
                if (owner == timer) {
                    completeStep(day);
                }
            }
        }
    }

    /**
     * Stores the connection that later requestStep calls reuse, and reads the format flag that
     * decides how onRawNotify parses packets. The format flag is read before the first packet goes
     * out.
     */
    public void start(BluetoothClient client, String mac, BleCallback listener, ReadOriginSetting setting) {
        this.client = client;
        this.mac = mac;
        progress = 0;
        this.listener = listener;
        int day = setting.getDay();
        isLast = setting.isOnlyReadOneDay();
        totalCount = setting.getLength();
        usingNewFormat = AppContext.getInstance(context).isNewFormat();

        startSession(day);

        byte[] data = buildCommand(setting);
        super.writeAction(data, client, mac, listener);
    }

    public byte[] buildCommand(ReadOriginSetting setting) {
        // The command is four bytes: a fixed first byte, the position from indices 3 and 2 of
        // intToBytes, and the low byte of the day.
        byte[] backDay = ByteUtils.intToBytes(setting.getPosition());
        byte[] data = new byte[]{(byte) 0xd1, backDay[3], backDay[2], ByteUtils.lowByte((short) setting.getDay())};

        return data;
    }
}
