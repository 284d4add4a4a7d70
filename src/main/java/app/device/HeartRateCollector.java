/*
 * Reads several days of five-minute history from a watch over BLE, one day per request. Each day's
 * packets become origin, HRV, SpO2 and half-hour summary results for a HistoryCallbackListener.
 * startCollection sends a 20-byte request and arms a 35-second timeout, and packets then collect
 * in rawPackets until an end packet or the timeout closes the day. processDay snapshots and parses
 * the packets, emits the results, and then either requests the next day or finishes. The notify
 * path and the timer thread share the packet list, timer and day fields, and both run processDay
 * under the instance lock.
 */
package app.device;

import androidx.annotation.NonNull;

import app.base.WatchCommandHandler;
import app.ble.callback.BaseProgressCallback;
import app.ble.callback.HistoryCallbackListener;
import app.data.raw.FiveMinuteData;
import app.data.raw.HrvFiveMinuteData;
import app.data.raw.RawSpo2;
import app.data.raw.RawSummary;
import app.entity.ReadOriginSetting;
import app.util.ByteUtils;
import app.util.HalfHourBinner;
import app.util.Logger;
import app.util.MathUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import app.ble.BleCallback;
import device.data.HalfHourBpData;
import device.data.HalfHourRateData;
import device.data.HalfHourSportData;
import device.data.HrvOriginData;
import device.data.OriginArrayData;
import device.data.OriginHalfHourData;
import device.data.Spo2hOriginData;
import device.data.TimeData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HeartRateCollector extends WatchCommandHandler {

    MeasurementParser parser;

    HistoryCallbackListener resultSink;

    /**
     * Holds the current day's 20-byte packets. It is cleared whenever a day starts or advances, so
     * it is copied before parsing.
     */
    List<byte[]> rawPackets = Collections.synchronizedList(new ArrayList<>());

    BluetoothClient client;
    BleCallback callback;
    String address;
    private final byte reserved = 0x0;
    private float progress = 0;
    private boolean oneShot = false;
    /**
     * Static, so every instance shares it; each startCollection overwrites it from the config.
     */
    private static int totalDays = 3;
    final int timeoutMillis = 35000;
    Timer timeoutTimer;
    /**
     * The one live timeout. cancelTimeout nulls it and scheduleTimeout replaces it, so a task
     * superseded by either does nothing when it fires.
     */
    TimeoutTask timeoutTask;
    boolean detailed = false;
    boolean hrvEnabled = false;
    /**
     * The day named by the current day's first packet. It is -1 after an end packet, which makes
     * the next end packet take the day from its own byte 7. It starts at 0, not -1.
     */
    int readingDay = 0;


    /**
     * Used for the first day and again by requestDay for each later day. Each call re-arms the
     * timeout, clears buffered packets and creates a new parser before sending the request.
     */
    public void startCollection(BluetoothClient client, String address, BleCallback callback, ReadOriginSetting config, boolean detailed, boolean hrv) {
        this.client = client;
        this.address = address;
        progress = 0;
        this.callback = callback;
        int dayIndex = config.getDay();
        oneShot = config.isOnlyReadOneDay();
        this.detailed = detailed;
        hrvEnabled = hrv;
        totalDays = config.getLength();
        Logger.debug("数据DF读取处理，ORIGIN_DATA_DAY:" + totalDays);
        startDay(dayIndex);
        byte[] packet = buildRequest(config);
        Logger.debug("数据DF读取处理：" + ByteUtils.toHexString(packet));
        parser = new MeasurementParser();
        super.writeAction(packet, client, address, callback);
    }

    /**
     * The sink must be a HistoryCallbackListener because it is cast. The packet is then handled
     * like any notification.
     */
    public void attachSink(byte[] data, BaseProgressCallback sink) {
        resultSink = (HistoryCallbackListener) sink;
        onRawNotify(data);
    }


    /**
     * Byte 0 is 0xDF (-33 signed), bytes 1-2 are the position as a little-endian short and byte 3
     * is the low byte of the day. The other 16 bytes stay zero, so position 1 and day 2 give DF 01
     * 00 02 00….
     */
    public byte[] buildRequest(ReadOriginSetting config) {
        int dayIndex = config.getDay();
        byte[] packet = new byte[20];
        packet[0] = -33;
        packet[1] = ByteUtils.lowByte((short) config.getPosition());
        packet[2] = ByteUtils.highByte((short) config.getPosition());
        packet[3] = ByteUtils.lowByte((short) dayIndex);
        return packet;
    }

    public List<byte[]> copyPackets(List<byte[]> src) {
        List<byte[]> copy = new ArrayList<>(src.size());
        for (byte[] packet : src) {
            copy.add(packet.clone());
        }
        return copy;
    }

    @Override
    public synchronized void onRawNotify(byte[] packet) {
        super.onRawNotify(packet);
        // Short packets are dropped before buffering, so they never reach the parser.
        if (packet.length < 20) {
            Logger.warn("原始数据长度有误");
            return;
        }
        rawPackets.add(packet);
        int[] header = ByteUtils.toUnsignedInts(packet);
        // bytes 1 and 2 both 0xFF mark the last packet of a day
        boolean endPacket = packet[1] == -1 && packet[2] == -1;

        // A non-end packet whose byte 3 is 0 opens a day, and its unsigned byte 7 gives the day
        // number.
        if (!endPacket && packet[3] == 0) {
            readingDay = header[7];
            Logger.debug("数据DF读取处理，首包:" + ByteUtils.toHexString(packet) + ",readingDay:" + readingDay);
        }
        if (endPacket) {
            if (readingDay == -1) {
                readingDay = header[7];
            }
            // The day is saved with everything buffered so far, including this end packet.
            processDay(readingDay);
            readingDay = -1;
        }
    }

    private void startDay(int dayIndex) {
        scheduleTimeout(dayIndex);
        if (!rawPackets.isEmpty()) {
            rawPackets.clear();
        }
    }

    private void scheduleTimeout(int dayIndex) {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTask = new TimeoutTask(dayIndex);
        timeoutTimer.schedule(timeoutTask, timeoutMillis);
        Logger.debug("数据DF读取处理，添加" + dayIndex + "天的超时判断");
    }

    /**
     * Also reached from the timeout, so a day with no end packet is saved with whatever arrived
     * within 35 seconds. It continues only while dayIndex + 1 stays below totalDays and oneShot is
     * off. With totalDays 3, day 0 requests day 1, day 1 requests day 2, and day 2 finishes.
     */
    private void processDay(int dayIndex) {
        Logger.debug("数据DF读取处理，5分钟原始[心率]数据," + readingDay + "天，读取结束");
        long startTime = System.currentTimeMillis();
        List<byte[]> snapshot = copyPackets(rawPackets);
        long copyTime = System.currentTimeMillis();
        Logger.debug("数据DF读取处理，" + snapshot.size() + ",拷贝时长：" + (copyTime - startTime));
        cancelTimeout(dayIndex);
        saveDay(snapshot, dayIndex);
        Logger.debug("5分钟原始[心率]数据," + dayIndex + "天，读取结束");
        if (dayIndex + 1 <= totalDays - 1 && !oneShot) {
            if (rawPackets != null && !rawPackets.isEmpty()) {
                rawPackets.clear();
            }
            requestDay(dayIndex + 1);
        } else {
            finishCollection();
        }
    }

    private void requestDay(int dayIndex) {
        // Carries the stored oneShot and totalDays into the next request so later days keep the
        // original limits.
        startCollection(client, address, callback,
                new ReadOriginSetting(dayIndex, 1, oneShot, totalDays),
                detailed, hrvEnabled);
    }

    private void cancelTimeout(int dayIndex) {
        Logger.debug("数据DF读取处理，取消" + dayIndex + "天的超时判断");
        // Nulling the task makes a timeout that is already running skip processDay once it gets
        // the lock.
        timeoutTask = null;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    private void finishCollection() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        Logger.debug("5分钟原始[心率]数据,全部正常读取结束");
        if (resultSink != null) {
            // The only progress value ever sent to the sink is 1.0, just before onFinish.
            resultSink.onProgress(1.0F);
            resultSink.onFinish();
        }
    }

    /**
     * Sends nothing when no packets were buffered or the parser produced no records. Otherwise it
     * calls onStepHistory with the HRV list (only when enabled), onSleepHistory with the origin
     * list, onHeartRateHistory with the SpO2 list and onSummary with the summary, in that order.
     */
    private void saveDay(List<byte[]> snapshot, int dayIndex) {
        Logger.info("--------数据DF读取处理，保存数据-----------");
        if (snapshot == null || snapshot.isEmpty()) {
            Logger.debug("callBackData original: null");
            return;
        }
        List<FiveMinuteData> fiveMinuteEntities = parser.parseMeasurements(snapshot);
        Logger.info("数据DF读取处理，开始保存第" + dayIndex
                + "天数据,原始byte共" + snapshot.size() + "条");
        if (fiveMinuteEntities == null || fiveMinuteEntities.isEmpty()) {
            Logger.warn("数据DF读取处理，fiveMinuteBeanList数据为空");
            return;
        }
        List<OriginArrayData> originalList = buildOriginList(fiveMinuteEntities);
        List<HrvOriginData> hrvList = null;
        if (hrvEnabled) {
            hrvList = buildHrvList(fiveMinuteEntities);
            resultSink.onStepHistory(hrvList);
        }
        List<Spo2hOriginData> spo2List = buildSpo2List(fiveMinuteEntities);
        Logger.info("数据DF读取处理，开始保存第" + dayIndex
                + "天数据,OriginData共" + originalList.size() + "条");
        resultSink.onSleepHistory(originalList);
        resultSink.onHeartRateHistory(spo2List);
        OriginHalfHourData summary = buildSummary(originalList, dayIndex);
        resultSink.onSummary(summary);
        Logger.info("数据DF读取处理，结束保存第" + dayIndex + "天数据");
        Logger.info("数据DF读取处理，********------********------********------********");
    }

    private OriginHalfHourData buildSummary(List<OriginArrayData> originalList, int dayIndex) {
        // This returns null when every parsed record lacked a time, and saveDay still passes that
        // null to onSummary.
        if (originalList == null || originalList.isEmpty()) {
            return null;
        }
        HalfHourBinner binner = new HalfHourBinner();
        List<HalfHourRateData> rateList = binner.aggregateHalfHours(originalList, dayIndex);
        List<HalfHourSportData> sportList = binner.buildHeartRateSummaries(originalList, dayIndex);
        List<HalfHourBpData> bpList = binner.collectValidRecords(originalList);
        int totalSteps = binner.sumStepCount(originalList);
        return new OriginHalfHourData(rateList, sportList, bpList, totalSteps);
    }


    @NonNull
    private List<OriginArrayData> buildOriginList(List<FiveMinuteData> fiveMinuteEntities) {
        List<OriginArrayData> originalList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteEntities.size(); i++) {
            FiveMinuteData fiveMinuteEntity = fiveMinuteEntities.get(i);

            // Records without a timestamp are skipped because every output entry is dated from it.
            if (fiveMinuteEntity.getTime() == null) {
                Logger.debug("数据DF读取处理，getOriginalList: null");
                continue;
            }
            OriginArrayData originData = buildOriginData(fiveMinuteEntity);
            if (originData == null) {
                continue;
            }
            originalList.add(originData);
            Logger.debug("数据DF读取处理:originData3= " + originData.toString());
        }
        return originalList;
    }

    /**
     * Each HRV value becomes one entry, a minute apart from the record's start. Its rate string
     * holds the matching ten detail values, so the detail array needs ten values per HRV value.
     * For example, j = 2 is stamped at start + 120 s and uses detail values 20 to 29.
     */
    private List<HrvOriginData> buildHrvList(List<FiveMinuteData> list) {
        Logger.warn("数据DF读取处理，fiveMinuteDataList:" + list.size());
        List<HrvOriginData> alarmHRVlist = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            FiveMinuteData raw = list.get(i);
            TimeData baseTime = raw.getTime();
            HrvFiveMinuteData hrvData = raw.getHrvData();
            if (hrvData == null) {
                continue;
            }
            int level = hrvData.getLevel();
            int[] hrv5 = hrvData.getHrvValues();
            int[] hrv50 = hrvData.getDetailValues();

            for (int j = 0; j < hrv5.length; j++) {
                int minuteOffset = j * 60;
                TimeData entryTime = addSeconds(baseTime, minuteOffset);
                HrvOriginData entry = new HrvOriginData();
                entry.setDate(entryTime.formatDate());
                entry.setTime(entryTime);
                entry.setPackNumber(0);
                entry.setHrvValue(hrv5[j]);
                entry.setRate(joinValues(hrv50, j));
                entry.setAllPackNumber(0);
                entry.setIndex(0);
                entry.setTempOne(level);
                alarmHRVlist.add(entry);
            }
        }

        Logger.warn("数据DF读取处理，20 group alarmHRVlist:" + alarmHRVlist.size());

        return alarmHRVlist;
    }

    private List<Spo2hOriginData> buildSpo2List(List<FiveMinuteData> list) {
        Logger.warn("数据DF读取处理，fiveMinuteDataList:" + list.size());
        List<Spo2hOriginData> result = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            FiveMinuteData raw = list.get(i);
            List<Spo2hOriginData> entries = buildSpo2Day(raw);
            if (entries == null) {
                continue;
            }
            result.addAll(entries);
        }
        Logger.warn("数据DF读取处理，开始获取Spo2hOriginData:" + result.size());
        return result;
    }

    /**
     * Emits one entry per SpO2 value, a minute apart, so every per-minute array read by index must
     * be at least as long as the SpO2 array. It returns an empty list, not null, when the record
     * has no SpO2 data.
     */
    private List<Spo2hOriginData> buildSpo2Day(FiveMinuteData raw) {
        List<Spo2hOriginData> entries = new ArrayList<>();
        RawSpo2 spo2Data = raw.getSpo2Data();
        if (spo2Data == null) {
            Logger.warn("数据DF读取处理，getSpo2hOrigin: " + null);
            return entries;
        }

        TimeData baseTime = raw.getTime();
        int[] hr30 = raw.getBackupHeartRates();
        int[] heartRates = raw.getHeartRates();
        int[] respiration = raw.getRespirationValues();
        int[] sportFieldValue = raw.getSportValues();
        HrvFiveMinuteData hrvData = raw.getHrvData();
        int[] hrv5 = hrvData != null ? hrvData.getHrvValues() : null;
        int[] spo2 = spo2Data.getSpo2Values();
        int[] oahi = spo2Data.getOahiValues();
        int[] actp = spo2Data.getActpValues();
        int[] hypoxiaTime = spo2Data.getHypoxiaTimes();
        int[] hrl = spo2Data.getHrlValues();
        int[] temperature = spo2Data.getTemperatureValues();
        for (int j = 0; j < spo2.length; j++) {
            int oahiRecord = oahi[j];
            int spo2Value = spo2[j];
            int actpValue = actp[j];
            int hypoxiaMinutes = hypoxiaTime[j];
            int hrlValue = hrl[j];
            int tempRaw = temperature[j];
            int hrvValue = hrv5 != null ? hrv5[j] : 0;
            int respirationValue = respiration[j];
            // A null or empty sport array gives 0 for every minute instead of failing the index.
            int sportValue = sportFieldValue != null && sportFieldValue.length > 0 ? sportFieldValue[j] : 0;
            int heartRate = heartRates[j];
            // A reading outside 30..200 is replaced by the backup value for the same minute, e.g.
            // 0 becomes hr30[j].
            if (heartRate < 30 || heartRate > 200) {
                heartRate = hr30[j];
            }
            TimeData entryTime = addSeconds(baseTime, j * 60);
            Spo2hOriginData entry = new Spo2hOriginData();
            entry.setDate(entryTime.formatDate());
            entry.setMTime(entryTime);
            entry.setOxygenValue(spo2Value);
            // Without the detailed flag an entry has only its date, time and oxygen value.
            if (detailed) {
                entry.setHeartValue(heartRate);
                entry.setSportValue(sportValue);
                entry.setApneaResult(oahiRecord);
                entry.setIsHypoxia(actpValue);
                entry.setHypoxiaTime(hypoxiaMinutes);
                entry.setHypopnea(0);
                entry.setCardiacLoad(hrlValue);
                entry.setHrVariation(hrvValue);
                entry.setStepValue(0);
                entry.setRespirationRate(respirationValue);
                entry.setTemp1(tempRaw);
            }
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Distance is divided by 1000 to three decimals and calorie by 10 to one decimal, e.g. 1234
     * gives 1.234 and 567 gives 56.7. Backup heart rates go to ppgs and main ones to ecgs. The
     * SpO2-derived arrays, with temperatures stored as corrects, are set only when SpO2 data
     * exists.
     */
    private OriginArrayData buildOriginData(FiveMinuteData fiveMinuteEntity) {
        TimeData jsonData = fiveMinuteEntity.getTime();
        OriginArrayData originData = new OriginArrayData();
        originData.setDate(jsonData.formatDate());
        originData.setMTime(jsonData);
        RawSummary summary = fiveMinuteEntity.getSummary();
        originData.setStepValue(summary.getStep());

        originData.setGestures(new int[]{summary.getSummaryValue()});
        originData.setSportValue(summary.getSportTime());
        int distance = summary.getDistance();
        int calorie = summary.getCalorie();
        double finalDistance = MathUtils.round(distance / 1000.0, 3);
        double finalCalorie = MathUtils.round(calorie / 10.0, 1);
        originData.setDisValue(finalDistance);
        originData.setCalValue(finalCalorie);

        originData.setHighValue(fiveMinuteEntity.getPairValues()[0]);
        originData.setLowValue(fiveMinuteEntity.getPairValues()[1]);

        int[] hr30 = fiveMinuteEntity.getHeartRates();
        originData.setPpgs(fiveMinuteEntity.getBackupHeartRates());
        originData.setEcgs(hr30);

        originData.setResRates(fiveMinuteEntity.getRespirationValues());

        originData.setSleepStates(fiveMinuteEntity.getSampleValues());
        RawSpo2 spo2 = fiveMinuteEntity.getSpo2Data();
        if (spo2 == null) {
            return originData;
        }
        originData.setOxygens(spo2.getSpo2Values());
        originData.setApneaResults(spo2.getOahiValues());
        originData.setHypoxiaTimes(spo2.getHypoxiaTimes());
        originData.setIsHypoxias(spo2.getActpValues());
        originData.setCardiacLoads(spo2.getHrlValues());
        originData.setCorrects(spo2.getTemperatureValues());
        return originData;
    }

    /**
     * Joins the ten values starting at startIndex * 10 with commas and no trailing comma, so
     * startIndex 1 covers values 10 to 19.
     */
    private String joinValues(int[] values, int startIndex) {
        String joined = "";
        for (int k = startIndex * 10; k < startIndex * 10 + 10; k++) {
            joined = joined + values[k];
            if (k != startIndex * 10 + 10 - 1) {
                joined = joined + ",";
            }
        }
        return joined;
    }

    /**
     * Moves the month to Calendar's zero-based form and back and lets Calendar carry overflow. For
     * example, 23:59:30 plus 60 seconds becomes 00:00:30 on the next day.
     */
    public TimeData addSeconds(TimeData baseTime, int seconds) {
        int year = baseTime.getYear();
        int month = baseTime.getMonth() - 1;
        int day = baseTime.getDay();
        int hour = baseTime.getHour();
        int minute = baseTime.getMinute();
        int second = baseTime.getSecond();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        calendar.add(Calendar.SECOND, seconds);
        int newYear = calendar.get(Calendar.YEAR);
        int newMonth = calendar.get(Calendar.MONTH) + 1;
        int newDay = calendar.get(Calendar.DAY_OF_MONTH);
        int newHour = calendar.get(Calendar.HOUR_OF_DAY);
        int newMinute = calendar.get(Calendar.MINUTE);
        int newSecond = calendar.get(Calendar.SECOND);

        TimeData newTime = new TimeData(newYear, newMonth, newDay, newHour, newMinute, newSecond);

        return newTime;
    }

    class TimeoutTask extends TimerTask {
        int day;

        public TimeoutTask(int day) {
            this.day = day;
        }

        @Override
        public void run() {
            Logger.warn("5分钟原始[心率]数据,执行超时判断");
            // Runs on the Timer thread. Taking the collector's lock orders it against onRawNotify
            // and processDay.
            synchronized (HeartRateCollector.this) {
                if (timeoutTask != this) {
                    return;
                }
                processDay(day);
            }
        }
    }
}
