// Part of the API server's stand-in (see ApiServer): a user's nights of sleep (/track/syncSleep), days of blood
// oxygen and pressure (/stepsHrs/uploadOxygenBloodPressureDataList) and of skin temperature
// (/stepsHrs/uploadSkinTempDayList), as the app uploads them after a watch's sync, kept per user (a night by its
// device and start, a day by its yyMMdd text) and listed again as the sleep and day lists the home cards and
// health pages read (/track/sleepList, /track/getOxygenBloodPressureDayList, /track/getSkinTempDayList): those
// changed since the time the app asks from, oldest change first.
package server;

import com.zalvelio.protocbuf.entity.SleepOuterClass;
import com.zalvelio.protocbuf.entity.StepHr;
import com.zalvelio.protocbuf.entity.TrackStepHr;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToLongFunction;

final class Health {
    private final ApiServer server;
    private final Map<Long, Map<String, SleepOuterClass.Sleep>> nights = new HashMap<>();
    private final Map<Long, Map<String, StepHr.OxygenBloodPressureDayInfoData>> oxygen = new HashMap<>();
    private final Map<Long, Map<String, StepHr.DayInfoIntData>> temperature = new HashMap<>();

    Health(ApiServer server) {
        this.server = server;
        server.routes.put("/track/syncSleep", call -> {
            Map<String, SleepOuterClass.Sleep> kept = of(nights, call.user());
            for (SleepOuterClass.Sleep sleep : SleepOuterClass.SleepUploadRequest.parseFrom(call.body).getSleepListList()) {
                String key = sleep.getDeviceId() + "_" + sleep.getStartTime();
                long id = kept.containsKey(key) ? kept.get(key).getId() : server.nextId();
                kept.put(key, sleep.toBuilder().setId(id).setUserId(call.user().id).setUpdateTime(server.now()).build());
                System.out.println("server: sleep from " + sleep.getStartTime() + " to " + sleep.getEndTime() + " kept");
            }
            return SleepOuterClass.SleepUploadResponse.newBuilder().setIsSuccess(true);
        });
        server.routes.put("/track/sleepList", call -> {
            SleepOuterClass.SleepListRequest request = SleepOuterClass.SleepListRequest.parseFrom(call.body);
            SleepOuterClass.SleepListResponse.Builder reply = SleepOuterClass.SleepListResponse.newBuilder();
            of(nights, call.user()).values().stream().filter(sleep -> sleep.getUpdateTime() > request.getUpdateTime())
                    .sorted(Comparator.comparingLong(SleepOuterClass.Sleep::getUpdateTime))
                    .limit(request.getSize() > 0 ? request.getSize() : Long.MAX_VALUE).forEach(reply::addSleepList);
            return reply;
        });
        server.routes.put("/stepsHrs/uploadOxygenBloodPressureDataList", call -> {
            Map<String, StepHr.OxygenBloodPressureDayInfoData> kept = of(oxygen, call.user());
            for (TrackStepHr.OxygenBloodPressureInfo day : TrackStepHr.UploadOxygenBloodPressureDataListRequest.parseFrom(call.body).getListList()) {
                StepHr.OxygenBloodPressureDayInfoData old = kept.get(day.getDay());
                // A day reported by two devices (a band's oxygen, a wristband's blood pressure) keeps what the other sent.
                kept.put(day.getDay(), StepHr.OxygenBloodPressureDayInfoData.newBuilder().setDay(day.getDay())
                        .setId(old != null ? old.getId() : server.nextId())
                        .setOxygenList(old != null && day.getOxygenList().isEmpty() ? old.getOxygenList() : day.getOxygenList())
                        .setBloodPressureList(old != null && day.getBloodPressureList().isEmpty() ? old.getBloodPressureList() : day.getBloodPressureList())
                        .setUpdateTime(server.now()).build());
                System.out.println("server: oxygen and blood pressure of " + day.getDay() + " kept");
            }
            return null;
        });
        server.routes.put("/track/getOxygenBloodPressureDayList", call -> StepHr.GetOxygenBloodPressureDayListResponse.newBuilder()
                .setIsEnd(true).addAllList(changed(of(oxygen, call.user()), StepHr.OxygenBloodPressureDayInfoData::getUpdateTime,
                        StepHr.GetOxygenBloodPressureDayListRequest.parseFrom(call.body).getUpdateTime()).values()));
        server.routes.put("/stepsHrs/uploadSkinTempDayList", call -> {
            Map<String, StepHr.DayInfoIntData> kept = of(temperature, call.user());
            for (TrackStepHr.IntDailyDataInfo day : TrackStepHr.UploadSkinTempDayListRequest.parseFrom(call.body).getListList()) {
                StepHr.DayInfoIntData old = kept.get(day.getDay());
                kept.put(day.getDay(), StepHr.DayInfoIntData.newBuilder().setDay(day.getDay())
                        .setId(old != null ? old.getId() : server.nextId()).addAllData(day.getDataList())
                        .setUpdateTime(server.now()).build());
                System.out.println("server: skin temperature of " + day.getDay() + " kept");
            }
            return null;
        });
        server.routes.put("/track/getSkinTempDayList", call -> StepHr.GetSkinTempDayListResponse.newBuilder()
                .setIsEnd(true).addAllList(changed(of(temperature, call.user()), StepHr.DayInfoIntData::getUpdateTime,
                        StepHr.GetSkinTempDayListRequest.parseFrom(call.body).getUpdateTime()).values()));
    }

    private static <T> Map<String, T> of(Map<Long, Map<String, T>> kept, Account user) {
        return kept.computeIfAbsent(user.id, id -> new TreeMap<>());
    }

    /** The days changed after the given time, by day. */
    private static <T> Map<String, T> changed(Map<String, T> days, ToLongFunction<T> updated, long since) {
        Map<String, T> changed = new TreeMap<>();
        days.forEach((day, value) -> {
            if (updated.applyAsLong(value) > since) {
                changed.put(day, value);
            }
        });
        return changed;
    }
}
