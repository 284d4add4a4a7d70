package watchstandin;

import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.protocbuf.entity.GpsTime;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The sport records the watch's stand-in holds (part of the watch's stand-in, see WatchStandIn and WatchRecords),
 * from lines "yyyy-MM-dd HH:mm sport=run metres=5000 seconds=1800 hr=150 pause=900:60" (a pause of 60 s after 900 s
 * of the run; hr and pause may be left out) and compound ones, such as a triathlon, "sport=swim+bike+run
 * metres=750+20000+5000 seconds=900+2400+1500 transition=60": one part each, started one after the other with the
 * transition's seconds between them, kept as one group whose flow id is its start. The given heart rate is the
 * watch's minutes' heart rate while the sport lasts. Each part is one GPS record, and the watch answers the sync's
 * commands for them, built with the project's protobuf classes: the file count (40), the record list (4), the
 * track of a time window (5, one point each interval, heading north), the kilometre laps (6) and the pauses (7).
 */
public class SportRecords {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyMMddHHmmss");
    private static final int INTERVAL = 5;
    private static final double METRES_PER_DEGREE = 111320;
    /** Where every track starts. */
    private static final double LATITUDE = 22.54;
    private static final double LONGITUDE = 113.95;
    /** The watch's sport type of a single sport and a compound part's sub-type, by name. */
    private static final List<String> SPORTS = List.of("run", "", "swim", "bike");
    private static final List<String> PARTS = List.of("", "swim", "bike", "run");

    private final List<GpsTime.GPSTimeInfo> records = new ArrayList<>();
    /** The second of each record (by its start) at which it pauses. */
    private final Map<String, Integer> pauses = new HashMap<>();
    private final Map<String, int[]> heartRates;
    private final int timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;

    SportRecords(Map<String, int[]> heartRates) {
        this.heartRates = heartRates;
    }

    /** Takes a line's sport record, its values by name. */
    void add(LocalDateTime start, Map<String, String> values) {
        String[] sports = values.get("sport").split("\\+");
        String[] metres = values.get("metres").split("\\+");
        String[] seconds = values.get("seconds").split("\\+");
        int hr = Integer.parseInt(values.getOrDefault("hr", "0"));
        int transition = Integer.parseInt(values.getOrDefault("transition", "0"));
        if (sports.length == 1) {
            String[] pause = values.getOrDefault("pause", "0:0").split(":");
            int type = SPORTS.indexOf(sports[0]);
            if (type < 0 || sports[0].isEmpty()) {
                throw new IllegalArgumentException("no sport " + sports[0] + " (run, swim, bike, or parts joined by +)");
            }
            records.add(0, part(start, Integer.parseInt(metres[0]), Integer.parseInt(seconds[0]), hr,
                    Integer.parseInt(pause[0]), Integer.parseInt(pause[1])).setTypeValue(type).build());
            return;
        }
        GpsTime.SportGroup.Builder group = GpsTime.SportGroup.newBuilder().setFlowId(start.format(TIME)).setAvgHr(hr);
        List<GpsTime.GPSTimeInfo.Builder> parts = new ArrayList<>();
        LocalDateTime partStart = start;
        for (int i = 0; i < sports.length; i++) {
            int subType = PARTS.indexOf(sports[i]);
            if (subType < 1) {
                throw new IllegalArgumentException("no part " + sports[i] + " of a compound sport (swim, bike, run)");
            }
            GpsTime.GPSTimeInfo.Builder part = part(partStart, Integer.parseInt(metres[i]), Integer.parseInt(seconds[i]), hr, 0, 0)
                    .setType(GpsTime.ST.Triathlon).setSubTypeValue(subType);
            parts.add(part);
            group.setTotalMetres(group.getTotalMetres() + part.getTotalMetres())
                    .setTotalKcals(group.getTotalKcals() + part.getTotalKcals())
                    .setTotalDuration(group.getTotalDuration() + part.getDuration() + (i > 0 ? transition : 0));
            if (i > 0) {
                group.addCovertTimeList(transition);
            }
            partStart = partStart.plusSeconds(part.getActualDuration() + transition);
        }
        group.setAvgSpeed(Math.round(group.getTotalMetres() * 3.6f / group.getTotalDuration()));
        for (int i = 0; i < parts.size(); i++) {
            records.add(0, parts.get(i).setSportGroup(group.clone().setFlowIndex(2 * i + 1)).build());
        }
    }

    /** One record: its summary, and the watch's heart rate of each of its minutes. */
    private GpsTime.GPSTimeInfo.Builder part(LocalDateTime start, int metres, int seconds, int hr, int pauseAt, int pause) {
        for (LocalDateTime minute = start; minute.isBefore(start.plusSeconds(seconds + pause)); minute = minute.plusMinutes(1)) {
            heartRates.computeIfAbsent(minute.format(DateTimeFormatter.ofPattern("yyMMdd")), d -> new int[24 * 60])[minute.getHour() * 60 + minute.getMinute()] = hr;
        }
        pauses.put(start.format(TIME), pauseAt);
        int pace = metres == 0 ? 0 : seconds * 1000 / metres;
        return GpsTime.GPSTimeInfo.newBuilder().setTime(start.format(TIME)).setTimeZone(timeZone)
                .setDuration(seconds).setActualDuration(seconds + pause).setLocInterval(INTERVAL).setTotalMetres(metres)
                .setTotalKcals(seconds / 10).setAvgHr(hr).setMaxHr(hr == 0 ? 0 : hr + 10).setAvgPace(pace).setMaxPace(pace).setMinPace(pace)
                .setAvgSpeed(Math.round(metres * 3.6f / seconds)).setMaxSpeed(Math.round(metres * 3.6f / seconds))
                .setLapCount((metres + 999) / 1000).setSupendCount(pause > 0 ? 1 : 0);
    }

    /** Adds the sync's sport commands to the watch's answers. */
    void answerOn(WatchStandIn watch) {
        watch.answers.put(4, body -> {
            GpsTime.GPSTimeListPush push = WatchRecords.parse(() -> GpsTime.GPSTimeListPush.parseFrom(body));
            return GpsTime.GPSTimeListPull.newBuilder().addAllList(records.subList(Math.min(push.getIndex(), records.size()),
                    Math.min(push.getIndex() + push.getLength(), records.size()))).build().toByteArray();
        });
        watch.answers.put(5, body -> {
            GpsTime.GPSTimeDetailPush push = WatchRecords.parse(() -> GpsTime.GPSTimeDetailPush.parseFrom(body));
            GpsTime.GPSTimeInfo record = record(push.getTime());
            GpsTime.GPSTimeDetailPull.Builder pull = GpsTime.GPSTimeDetailPull.newBuilder();
            int first = (push.getIndex() + INTERVAL - 1) / INTERVAL * INTERVAL;
            for (int second = first; record != null && second < push.getIndex() + push.getLength() && second < record.getActualDuration(); second += INTERVAL) {
                double north = LATITUDE + before(record) / METRES_PER_DEGREE + metres(record, second) / METRES_PER_DEGREE;
                pull.addList(GpsTime.GPSLocationInfo.newBuilder().setLatDegree((int) north)
                        .setLatMinute((int) Math.round((north - (int) north) * 600000)).setLonDegree((int) LONGITUDE)
                        .setLonMinute((int) Math.round((LONGITUDE - (int) LONGITUDE) * 600000)).setAltitude(100));
            }
            return pull.build().toByteArray();
        });
        watch.answers.put(6, body -> {
            GpsTime.GPSTimeLapListPush push = WatchRecords.parse(() -> GpsTime.GPSTimeLapListPush.parseFrom(body));
            GpsTime.GPSTimeInfo record = record(push.getTime());
            GpsTime.GPSTimeLapListPull.Builder pull = GpsTime.GPSTimeLapListPull.newBuilder();
            for (int lap = push.getIndex(); record != null && lap < Math.min(record.getLapCount(), push.getIndex() + push.getLength()); lap++) {
                int metres = Math.min(1000, record.getTotalMetres() - lap * 1000);
                int seconds = metres * record.getDuration() / record.getTotalMetres();
                int end = lap * 1000 + metres;
                double north = LATITUDE + (before(record) + end) / METRES_PER_DEGREE;
                pull.addList(GpsTime.GPSLapInfo.newBuilder().setMetres(metres).setDuration(seconds)
                        .setActualDuration(second(record, end)).setAvgPace(seconds * 1000 / metres).setAvgHr(record.getAvgHr())
                        .setKcal(seconds / 10).setLatDegree((int) north).setLatMinute((int) Math.round((north - (int) north) * 600000))
                        .setLonDegree((int) LONGITUDE).setLonMinute((int) Math.round((LONGITUDE - (int) LONGITUDE) * 600000)).setAltitude(100));
            }
            return pull.build().toByteArray();
        });
        watch.answers.put(7, body -> {
            GpsTime.GPSTimeSupendListPush push = WatchRecords.parse(() -> GpsTime.GPSTimeSupendListPush.parseFrom(body));
            GpsTime.GPSTimeInfo record = record(push.getTime());
            GpsTime.GPSTimeSupendListPull.Builder pull = GpsTime.GPSTimeSupendListPull.newBuilder();
            if (record != null && record.getSupendCount() > 0 && push.getIndex() == 0) {
                int at = pauses.get(record.getTime());
                pull.addList(GpsTime.GPSSupendInfo.newBuilder().setStartActualDuration(at)
                        .setEndActualDuration(at + record.getActualDuration() - record.getDuration()));
            }
            return pull.build().toByteArray();
        });
    }

    /** The number of records, beside the other file counts. */
    void count(FileCount.FileCountPull.Builder count) {
        count.setGpsFileCount(records.size());
    }

    private GpsTime.GPSTimeInfo record(String time) {
        return records.stream().filter(r -> r.getTime().equals(time)).findFirst().orElse(null);
    }

    /** The metres of the group's parts before this one, so that each part goes on from where the last ended. */
    private int before(GpsTime.GPSTimeInfo record) {
        int metres = 0;
        for (GpsTime.GPSTimeInfo other : records) {
            if (record.hasSportGroup() && other.hasSportGroup() && other.getSportGroup().getFlowId().equals(record.getSportGroup().getFlowId())
                    && other.getSportGroup().getFlowIndex() < record.getSportGroup().getFlowIndex()) {
                metres += other.getTotalMetres();
            }
        }
        return metres;
    }

    /** The metres covered after the given second of the record, at an even pace, standing still while it pauses. */
    private double metres(GpsTime.GPSTimeInfo record, int second) {
        int pauseAt = pauses.get(record.getTime());
        int paused = record.getActualDuration() - record.getDuration();
        int moving = paused > 0 && second > pauseAt ? Math.max(pauseAt, second - paused) : second;
        return (double) record.getTotalMetres() * moving / record.getDuration();
    }

    /** The second of the record at which the given metres are reached. */
    private int second(GpsTime.GPSTimeInfo record, int metres) {
        int moving = metres * record.getDuration() / record.getTotalMetres();
        int pauseAt = pauses.get(record.getTime());
        return record.getActualDuration() > record.getDuration() && moving > pauseAt ? moving + record.getActualDuration() - record.getDuration() : moving;
    }
}
