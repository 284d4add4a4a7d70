package watchstandin;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.HrDay;
import com.zalvelio.protocbuf.entity.StepDay;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The days of records the watch's stand-in holds (part of the watch's stand-in, see WatchStandIn),
 * read from a file of lines "yyyy-MM-dd HH:mm steps=N hr=BPM kcal=N" (any value may be left out; the other
 * health records of a minute are HealthRecords', a line of a sport record, "... sport=...", SportRecords';
 * the wristband's are the oxygen and a blood-pressure reading bp=SYSTOLIC/DIASTOLIC), and
 * its answers to the sync's file-count, day-list and day-detail commands, built from those records
 * and the request with the project's protobuf classes. A day is kept minute by minute.
 */
public class WatchRecords {
    private static final int MINUTES = 24 * 60;
    private static final int CHUNK = 180;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyMMdd");

    /** Newest day first, as the watch lists its day files. */
    private final Map<String, int[]> steps = new TreeMap<>((a, b) -> b.compareTo(a));
    private final Map<String, int[]> heartRates = new TreeMap<>((a, b) -> b.compareTo(a));
    /** Each day's kcal, the sum of its minutes' kcal=N. */
    private final Map<String, Integer> kcals = new HashMap<>();
    private final int timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    private final HealthRecords health = new HealthRecords(heartRates);
    private final SportRecords sports = new SportRecords(heartRates);
    private final Map<Long, int[]> bloodPressure = new TreeMap<>();
    private final Map<Long, Integer> oxygen = new TreeMap<>();

    public static WatchRecords read(File file) throws IOException {
        WatchRecords records = new WatchRecords();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length < 3 || line.trim().startsWith("#")) {
                continue;
            }
            LocalDate date = LocalDate.parse(parts[0]);
            String day = date.format(DAY);
            int minute = LocalTime.parse(parts[1]).toSecondOfDay() / 60;
            if (parts[2].startsWith("sport=")) {
                Map<String, String> values = new HashMap<>();
                for (int i = 2; i < parts.length; i++) {
                    values.put(parts[i].split("=")[0], parts[i].split("=")[1]);
                }
                records.sports.add(date.atTime(LocalTime.parse(parts[1])), values);
                continue;
            }
            for (int i = 2; i < parts.length; i++) {
                String[] pair = parts[i].split("=");
                Map<String, int[]> kind = "steps".equals(pair[0]) ? records.steps : "hr".equals(pair[0]) ? records.heartRates : null;
                long time = date.atStartOfDay(ZoneId.systemDefault()).plusMinutes(minute).toEpochSecond();
                if ("bp".equals(pair[0])) {
                    String[] pressure = pair[1].split("/");
                    records.bloodPressure.put(time, new int[]{Integer.parseInt(pressure[0]), Integer.parseInt(pressure[1])});
                    continue;
                }
                if ("kcal".equals(pair[0])) {
                    records.kcals.merge(day, Integer.parseInt(pair[1]), Integer::sum);
                    continue;
                }
                if ("spo2".equals(pair[0])) {
                    records.oxygen.put(time, Integer.parseInt(pair[1]));
                }
                if (kind == null && records.health.add(date, minute, pair[0], pair[1])) {
                    continue;
                }
                if (kind == null) {
                    throw new IOException("unknown record " + parts[i] + " in " + file);
                }
                kind.computeIfAbsent(day, d -> new int[MINUTES])[minute] = Integer.parseInt(pair[1]);
            }
        }
        return records;
    }

    /** Adds the sync's commands to the watch's answers: file count 40, step days 2 and 3, heart-rate days 8 and 9 (and HealthRecords' and SportRecords'). */
    public void answerOn(WatchStandIn watch) {
        if (watch.wristband != null) {
            watch.wristband.bloodPressure.putAll(bloodPressure);
            watch.wristband.oxygen.putAll(oxygen);
        }
        watch.answers.put(40, body -> {
            FileCount.FileCountPull.Builder count = FileCount.FileCountPull.newBuilder()
                    .setStepFileCount(steps.size()).setHrFileCount(heartRates.size());
            health.count(count);
            sports.count(count);
            return count.build().toByteArray();
        });
        health.answerOn(watch);
        sports.answerOn(watch);
        watch.answers.put(2, body -> {
            StepDay.StepDayListPush push = parse(() -> StepDay.StepDayListPush.parseFrom(body));
            StepDay.StepDayListPull.Builder pull = StepDay.StepDayListPull.newBuilder();
            for (String day : page(steps, push.getIndex(), push.getLength())) {
                int kcal = kcals.getOrDefault(day, 0);
                pull.addList(StepDay.StepDayInfo.newBuilder().setDay(day).setTimeZone(timeZone).setInterval(60)
                        .setDataLength(MINUTES).setLength(MINUTES).setTotalKcals(kcal).setDayTotalKcals(kcal));
            }
            return pull.build().toByteArray();
        });
        // A band (H-Band_...) gives each minute's steps in two bytes, high byte first, as the phone reads a band's.
        int stepBytes = watch.name.startsWith("H-Band") ? 2 : 1;
        watch.answers.put(3, body -> {
            StepDay.StepDayDetailPush push = parse(() -> StepDay.StepDayDetailPush.parseFrom(body));
            return StepDay.StepDayDetailPull.newBuilder().setRangeIndex(push.getIndex())
                    .setList(chunk(steps.get(push.getInfo().getDay()), push.getIndex(), stepBytes)).build().toByteArray();
        });
        watch.answers.put(8, body -> {
            HrDay.HRDayListPush push = parse(() -> HrDay.HRDayListPush.parseFrom(body));
            HrDay.HRDayListPull.Builder pull = HrDay.HRDayListPull.newBuilder();
            for (String day : page(heartRates, push.getIndex(), push.getLength())) {
                pull.addList(HrDay.HRDayInfo.newBuilder().setDay(day).setTimeZone(timeZone).setInterval(60));
            }
            return pull.build().toByteArray();
        });
        watch.answers.put(9, body -> {
            HrDay.HRDayDetailPush push = parse(() -> HrDay.HRDayDetailPush.parseFrom(body));
            return HrDay.HRDayDetailPull.newBuilder().setRangeIndex(push.getIndex())
                    .setList(chunk(heartRates.get(push.getInfo().getDay()), push.getIndex(), 1)).build().toByteArray();
        });
    }

    private static List<String> page(Map<String, int[]> days, int index, int length) {
        List<String> all = new ArrayList<>(days.keySet());
        return all.subList(Math.min(index, all.size()), Math.min(index + length, all.size()));
    }

    /** Up to CHUNK minutes of a day from index on, in one byte a minute (at most 255) or two; empty past the day's end. */
    private static ByteString chunk(int[] minutes, int index, int size) {
        if (minutes == null || index >= MINUTES) {
            return ByteString.EMPTY;
        }
        byte[] bytes = new byte[Math.min(CHUNK, MINUTES - index) * size];
        for (int i = 0; i < bytes.length / size; i++) {
            int value = Math.min(size == 1 ? 255 : 65535, minutes[index + i]);
            for (int b = 0; b < size; b++) {
                bytes[i * size + b] = (byte) (value >> (8 * (size - 1 - b)));
            }
        }
        return ByteString.copyFrom(bytes);
    }

    interface Parse<T> {
        T run() throws InvalidProtocolBufferException;
    }

    static <T> T parse(Parse<T> parse) {
        try {
            return parse.run();
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException("the phone sent a frame the watch can't read", e);
        }
    }
}
