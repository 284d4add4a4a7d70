// Part of the API server's stand-in (see ApiServer): a user's day of watch steps and heart rate, as the app uploads
// it minute by minute after a watch's sync (/stepsHrs/trackStepsLocalSync, /stepsHrs/trackHrsLocalSync), kept per
// user and day and listed again as the day summaries the home cards and daily pages read (/track/stepList: the
// hours' and the day's steps with its kcal; /track/hrList: the day's mean and its minutes), those changed since the
// time the app asks from.
package server;

import com.zalvelio.protocbuf.entity.StepHr;
import com.zalvelio.protocbuf.entity.TrackStepHr;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class StepsHrs {
    private static final int MINUTES = 24 * 60;

    /** One day of a user's records, by minute of the day. */
    private static final class Day {
        long id;
        int[] steps;
        int kcal;
        long stepsUpdated;
        int[] heartRates;
        long heartRatesUpdated;
    }

    private final ApiServer server;
    /** Each user's days by their yyMMdd text. */
    private final Map<Long, Map<String, Day>> days = new HashMap<>();
    private long lastUpdate;

    StepsHrs(ApiServer server) {
        this.server = server;
        server.routes.put("/stepsHrs/trackStepsLocalSync", call -> {
            for (TrackStepHr.TrackStepsData data : TrackStepHr.TrackStepsRequest.parseFrom(call.body).getListList()) {
                Day day = day(call.user(), data.getDay());
                day.steps = new int[MINUTES];
                for (int i = 0; i < Math.min(MINUTES, data.getListCount()); i++) {
                    day.steps[i] = data.getList(i).getValue();
                }
                day.kcal = data.getDayKcal();
                day.stepsUpdated = nextUpdate();
            }
            return TrackStepHr.TrackStepsResponse.newBuilder();
        });
        server.routes.put("/stepsHrs/trackHrsLocalSync", call -> {
            for (TrackStepHr.TrackHrData data : TrackStepHr.TrackHrRequest.parseFrom(call.body).getListList()) {
                Day day = day(call.user(), data.getDay());
                day.heartRates = new int[MINUTES];
                for (int i = 0; i < Math.min(MINUTES, data.getListCount()); i++) {
                    day.heartRates[i] = data.getList(i).getValue();
                }
                day.heartRatesUpdated = nextUpdate();
            }
            return null;
        });
        server.routes.put("/track/stepList", call -> {
            long since = StepHr.StepDayListRequest.parseFrom(call.body).getUpdateTime();
            StepHr.StepDayListResponse.Builder reply = StepHr.StepDayListResponse.newBuilder().setIsEnd(true);
            for (Map.Entry<String, Day> entry : days(call.user()).entrySet()) {
                Day day = entry.getValue();
                if (day.steps == null || day.stepsUpdated <= since) {
                    continue;
                }
                StepHr.StepDayInfoData.Builder info = reply.addListBuilder().setId(day.id).setDay(Integer.parseInt(entry.getKey()))
                        .setUpdateTime(day.stepsUpdated).setDayKcal(day.kcal);
                int total = 0;
                for (int hour = 0; hour < 24; hour++) {
                    int sum = 0;
                    for (int minute = hour * 60; minute < hour * 60 + 60; minute++) {
                        sum += day.steps[minute];
                    }
                    info.addHourStepList(sum);
                    total += sum;
                }
                info.setSteps(total);
            }
            return reply;
        });
        server.routes.put("/track/hrList", call -> {
            long since = StepHr.HRDayListRequest.parseFrom(call.body).getUpdateTime();
            StepHr.HRDayListResponse.Builder reply = StepHr.HRDayListResponse.newBuilder().setIsEnd(true);
            for (Map.Entry<String, Day> entry : days(call.user()).entrySet()) {
                Day day = entry.getValue();
                if (day.heartRates == null || day.heartRatesUpdated <= since) {
                    continue;
                }
                StepHr.HRDayInfoData.Builder info = reply.addListBuilder().setId(day.id).setDay(Integer.parseInt(entry.getKey()))
                        .setUpdateTime(day.heartRatesUpdated);
                int sum = 0;
                int count = 0;
                for (int minute = 0; minute < MINUTES; minute++) {
                    if (day.heartRates[minute] > 0) {
                        info.addMinuteHrListBuilder().setIndex(minute).setValue(day.heartRates[minute]);
                        sum += day.heartRates[minute];
                        count++;
                    }
                }
                info.setHr(count == 0 ? 0 : Math.round((float) sum / count));
            }
            return reply;
        });
    }

    private Map<String, Day> days(Account user) {
        return days.computeIfAbsent(user.id, id -> new TreeMap<>());
    }

    private Day day(Account user, String key) throws ApiServer.Refused {
        if (!key.matches("\\d{6}")) {
            throw new ApiServer.Refused("No such day: " + key);
        }
        return days(user).computeIfAbsent(key, k -> {
            Day day = new Day();
            day.id = server.nextId();
            return day;
        });
    }

    /** A time later than every one given before, so a list asked from the last one holds only what changed since. */
    private long nextUpdate() {
        lastUpdate = Math.max(lastUpdate + 1, System.currentTimeMillis());
        return lastUpdate;
    }
}
