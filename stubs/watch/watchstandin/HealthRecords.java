package watchstandin;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.StepDay;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The watch's health records besides steps and heart rate (part of the watch's stand-in, see WatchStandIn and
 * WatchRecords): blood oxygen (spo2=PERCENT), skin temperature (temp=DEGREES, such as 36.5) and the sleep state
 * of each minute (sleep=deep, light, rem or wake) with the heart-rate variability the watch measures (hrv=MS),
 * and the watch's answers to the sync's commands for them, built
 * with the project's protobuf classes: the nights' list 118 and their segments 119, the oxygen days 140 and their
 * ten-minute values 141 (one byte each), the skin-temperature days 146 and their ten-minute values 147 (two bytes
 * each, in tenths of a degree). A night is a run of sleep minutes with no gap of an hour; it counts for the day it
 * ends on, with its lowest heart rate as the resting rate and its mean variability.
 */
public class HealthRecords {
    private static final int SLOTS = 24 * 6;
    private static final int SLOT_SECONDS = 600;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyMMdd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyMMddHHmm");
    /** The sleep states by name, in the watch's numbering (the phone maps 0 to awake, 1 light, 2 deep, 3 REM). */
    private static final List<String> STATES = List.of("wake", "light", "deep", "rem");

    /** Newest day first, as the watch lists its day files. */
    private final Map<String, int[]> oxygen = new TreeMap<>((a, b) -> b.compareTo(a));
    private final Map<String, int[]> temperature = new TreeMap<>((a, b) -> b.compareTo(a));
    private final TreeMap<LocalDateTime, Integer> sleep = new TreeMap<>();
    private final TreeMap<LocalDateTime, Integer> variability = new TreeMap<>();
    /** The heart rate of each minute by day (WatchRecords' records). */
    private final Map<String, int[]> heartRates;
    private final int timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    private List<Night> nights;

    HealthRecords(Map<String, int[]> heartRates) {
        this.heartRates = heartRates;
    }

    /** One night: its segments of one state each, as the watch keeps them. */
    private static final class Night {
        LocalDateTime start;
        LocalDateTime end;
        final List<StepDay.SleepSegment> segments = new ArrayList<>();
        final int[] minutes = new int[STATES.size()];
    }

    /** Takes a record "NAME=VALUE" of a minute; false when the name is none of this class's. */
    boolean add(LocalDate day, int minute, String name, String value) {
        switch (name) {
            case "spo2":
                slots(oxygen, day)[minute / 10] = Integer.parseInt(value);
                return true;
            case "temp":
                slots(temperature, day)[minute / 10] = Math.round(Float.parseFloat(value) * 10);
                return true;
            case "hrv":
                variability.put(day.atStartOfDay().plusMinutes(minute), Integer.parseInt(value));
                return true;
            case "sleep":
                int state = STATES.indexOf(value);
                if (state < 0) {
                    throw new IllegalArgumentException("no sleep state " + value + " (" + STATES + ")");
                }
                sleep.put(day.atStartOfDay().plusMinutes(minute), state);
                nights = null;
                return true;
            default:
                return false;
        }
    }

    private static int[] slots(Map<String, int[]> days, LocalDate day) {
        return days.computeIfAbsent(day.format(DAY), d -> new int[SLOTS]);
    }

    /** The file counts of these records, beside the step and heart-rate counts. */
    void count(FileCount.FileCountPull.Builder count) {
        count.setSleepFileCount(nights().size()).setOxygenFileCount(oxygen.size()).setSkinTemperatureCount(temperature.size());
    }

    /** Adds the sync's commands for these records to the watch's answers. */
    void answerOn(WatchStandIn watch) {
        watch.answers.put(118, body -> {
            StepDay.StepDayListPush push = WatchRecords.parse(() -> StepDay.StepDayListPush.parseFrom(body));
            StepDay.StepDayListPull.Builder pull = StepDay.StepDayListPull.newBuilder();
            List<Night> all = nights();
            for (int i = push.getIndex(); i < Math.min(all.size(), push.getIndex() + push.getLength()); i++) {
                pull.addList(info(all.get(i)));
            }
            return pull.build().toByteArray();
        });
        watch.answers.put(119, body -> {
            StepDay.StepDayDetailPush push = WatchRecords.parse(() -> StepDay.StepDayDetailPush.parseFrom(body));
            StepDay.StepDayDetailPull.Builder pull = StepDay.StepDayDetailPull.newBuilder().setRangeIndex(push.getIndex());
            for (Night night : nights()) {
                if (night.start.format(MINUTE).equals(push.getInfo().getSleepStartTime())) {
                    List<StepDay.SleepSegment> segments = night.segments;
                    pull.addAllSleepList(segments.subList(Math.min(push.getIndex(), segments.size()),
                            Math.min(push.getIndex() + push.getLength(), segments.size())));
                }
            }
            return pull.build().toByteArray();
        });
        watch.answers.put(140, body -> dayList(oxygen, body, 0));
        watch.answers.put(141, body -> slotDetail(oxygen, body, 1));
        watch.answers.put(146, body -> dayList(temperature, body, SLOT_SECONDS));
        watch.answers.put(147, body -> slotDetail(temperature, body, 2));
    }

    /** A page of days; the skin-temperature list gives its interval in seconds in totalKcals, where the phone reads it. */
    private byte[] dayList(Map<String, int[]> days, byte[] body, int interval) {
        StepDay.StepDayListPush push = WatchRecords.parse(() -> StepDay.StepDayListPush.parseFrom(body));
        StepDay.StepDayListPull.Builder pull = StepDay.StepDayListPull.newBuilder();
        List<String> all = new ArrayList<>(days.keySet());
        for (int i = push.getIndex(); i < Math.min(all.size(), push.getIndex() + push.getLength()); i++) {
            pull.addList(StepDay.StepDayInfo.newBuilder().setDay(all.get(i)).setTimeZone(timeZone)
                    .setInterval(SLOT_SECONDS).setTotalKcals(interval).setDataLength(SLOTS));
        }
        return pull.build().toByteArray();
    }

    /** Up to 72 ten-minute values of a day from the asked slot on, big-endian in the given bytes each; empty past the day. */
    private static byte[] slotDetail(Map<String, int[]> days, byte[] body, int size) {
        StepDay.StepDayDetailPush push = WatchRecords.parse(() -> StepDay.StepDayDetailPush.parseFrom(body));
        int[] values = days.get(push.getInfo().getDay());
        int from = push.getIndex();
        int count = values == null ? 0 : Math.max(0, Math.min(SLOTS / 2, SLOTS - from));
        byte[] bytes = new byte[count * size];
        for (int i = 0; i < count; i++) {
            for (int b = 0; b < size; b++) {
                bytes[i * size + b] = (byte) (values[from + i] >> (8 * (size - 1 - b)));
            }
        }
        return StepDay.StepDayDetailPull.newBuilder().setRangeIndex(from).setList(ByteString.copyFrom(bytes)).build().toByteArray();
    }

    private StepDay.StepDayInfo info(Night night) {
        int asleep = night.minutes[1] + night.minutes[2] + night.minutes[3];
        int score = Math.min(100, asleep * 100 / 480);
        int rest = 0;
        for (LocalDateTime minute = night.start; minute.isBefore(night.end); minute = minute.plusMinutes(1)) {
            int[] day = heartRates.get(minute.format(DAY));
            int rate = day == null ? 0 : day[minute.getHour() * 60 + minute.getMinute()];
            rest = rate > 0 && (rest == 0 || rate < rest) ? rate : rest;
        }
        Map<LocalDateTime, Integer> measured = variability.subMap(night.start, night.end);
        int hrv = (int) Math.round(measured.values().stream().mapToInt(Integer::intValue).average().orElse(0));
        return StepDay.StepDayInfo.newBuilder().setDay(night.end.format(DAY)).setTimeZone(timeZone)
                .setSleepStartTime(night.start.format(MINUTE)).setSleepEndTime(night.end.format(MINUTE))
                .setDataLength(night.segments.size()).setSleepDataInterval(60)
                .setWakeupTime(night.minutes[0]).setLightSleepTime(night.minutes[1]).setDeepSleepTime(night.minutes[2])
                .setRemTime(night.minutes[3]).setSleepTime(asleep + night.minutes[0]).setSleepTimeNoWake(asleep)
                .setHrRest(rest).setSleepHrv(hrv).setScore(score).setEvalResult(score >= 85 ? 0 : score >= 70 ? 1 : score >= 50 ? 2 : 3).build();
    }

    /** The nights, newest first: runs of sleep minutes that no hour without one parts. */
    private List<Night> nights() {
        if (nights != null) {
            return nights;
        }
        List<Night> all = new ArrayList<>();
        Night night = null;
        int state = -1;
        int duration = 0;
        for (Map.Entry<LocalDateTime, Integer> minute : sleep.entrySet()) {
            if (night == null || minute.getKey().isAfter(night.end.plusMinutes(59))) {
                if (night != null) {
                    night.segments.add(segment(state, duration));
                }
                night = new Night();
                night.start = minute.getKey();
                all.add(0, night);
                state = -1;
            }
            if (minute.getValue() != state) {
                if (state >= 0) {
                    night.segments.add(segment(state, duration));
                }
                state = minute.getValue();
                duration = 0;
            }
            int gap = (int) Duration.between(night.end == null ? minute.getKey() : night.end, minute.getKey()).toMinutes();
            duration += 1 + gap;
            night.minutes[state] += 1 + gap;
            night.end = minute.getKey().plusMinutes(1);
        }
        if (night != null) {
            night.segments.add(segment(state, duration));
        }
        nights = all;
        return all;
    }

    private static StepDay.SleepSegment segment(int state, int duration) {
        return StepDay.SleepSegment.newBuilder().setState(state).setDuration(duration).build();
    }

}
