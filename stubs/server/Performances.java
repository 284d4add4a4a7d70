// Part of the API server's stand-in (see ApiServer): what it works out from the outdoor runs it keeps: a user's
// bests, a run's seconds in each heart-rate zone (the detail's pie) and those zones set beside the user's recent
// runs and the runs of users of the same age. The fit distance it does not compute: that request is refused.
package server;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.ApiServer.Refused;

final class Performances {
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** The app's heart-rate zones: 50-60 % of the heart-rate reserve up to 90-100 % (below and above count in the ends). */
    private static final String[] ZONES = {"Warm up", "Burning fat", "Physical strength", "Cardiopulmonary", "Limitation"};
    private static final String[] COLOURS = {"0AB7D3", "1BD983", "EFD80D", "D30698", "8100FF"};
    /** The recent runs that the comparison averages. */
    private static final int RECENT = 5;

    Performances(ApiServer server, Accounts accounts) {
        server.routes.put("/user/userBestPerformance", call -> {
            Account user = accounts.named(User.UserBestPerformanceRequest.parseFrom(call.body).getUserId(), call.user());
            return User.UserBestPerformanceResponse.newBuilder().addAllPerformanceList(bests(user));
        });
        server.routes.put("/movement/compare", call -> {
            Account user = call.user();
            List<Movement.MovementData> recent = hrRuns(user);
            List<Movement.MovementData> sameAge = new ArrayList<>();
            for (Account other : accounts.byMobile.values()) {
                if (age(other) == age(user)) {
                    sameAge.addAll(hrRuns(other));
                }
            }
            return Movement.MovementCompareResponse.newBuilder()
                    .addAllNearList(average(recent.subList(0, Math.min(RECENT, recent.size())))).addAllAgeList(average(sameAge));
        });
        server.routes.put("/movement/getRunningFitDistance", call -> {
            // refused with no text: the app keeps its own range and, after each upload, has no words to show
            throw new Refused("");
        });
    }

    /** Each type's best over the user's outdoor runs: a distance's shortest time (at a run's pace), the longest run; 0 for none. */
    static List<User.UserPerformanceModel> bests(Account user) {
        String[] names = {"Marathon", "Half marathon", "10 km", "5 km", "Longest distance", "Longest time"};
        int[] metres = {42195, 21097, 10000, 5000};
        List<User.UserPerformanceModel> bests = new ArrayList<>();
        for (User.UserPerformanceType type : User.UserPerformanceType.values()) {
            if (type == User.UserPerformanceType.Best_None || type == User.UserPerformanceType.UNRECOGNIZED) {
                continue;
            }
            int index = type.getNumber() - 1;
            User.UserPerformanceModel.Builder best = User.UserPerformanceModel.newBuilder().setPerformanceType(type).setPerformanceName(names[index]);
            for (Movement.MovementInfo.Builder run : user.movements) {
                if (run.getIsDelete() || run.getTypeValue() != 0) {
                    continue;
                }
                int result = type == User.UserPerformanceType.Best_Long_Metres ? run.getTotalMetres()
                        : type == User.UserPerformanceType.Best_Long_Time ? run.getDuration()
                        : run.getTotalMetres() < metres[index] ? 0 : (int) ((long) run.getDuration() * metres[index] / run.getTotalMetres());
                boolean better = index < metres.length ? best.getBestResult() == 0 || result < best.getBestResult() : result > best.getBestResult();
                if (result > 0 && better) {
                    best.setBestResult(result).setCompleteTime(LocalDateTime.parse(run.getStartTime(), SECONDS).format(DAY));
                }
            }
            bests.add(best.build());
        }
        return bests;
    }

    /** A run's seconds in each zone of the user's heart-rate reserve (their maximum and resting rate, else 220 less their age and 60). */
    static List<Movement.MovementPie> hrPie(Account user, List<Integer> hrs, int seconds) {
        User.UserHeartRate rates = user.info.getHr();
        int max = rates.getMaxHr() > 0 ? rates.getMaxHr() : 220 - age(user);
        int rest = rates.getRestHr() > 0 ? rates.getRestHr() : 60;
        int[] counts = new int[ZONES.length];
        int total = 0;
        for (int hr : hrs) {
            if (hr > 0) {
                counts[Math.max(0, Math.min(ZONES.length - 1, (hr - rest) * 10 / Math.max(1, max - rest) - 5))]++;
                total++;
            }
        }
        List<Movement.MovementPie> pie = new ArrayList<>();
        for (int i = 0; total > 0 && i < ZONES.length; i++) {
            pie.add(Movement.MovementPie.newBuilder().setTitle(ZONES[i]).setColor(COLOURS[i]).setSection(i).setNode("bpm")
                    .setSections((rest + (5 + i) * (max - rest) / 10) + "-" + (rest + (6 + i) * (max - rest) / 10))
                    .setValue(counts[i] / (float) total).setSeconds(counts[i] * seconds / total).build());
        }
        return pie;
    }

    /** The user's runs with heart-rate zones, the newest first. */
    private static List<Movement.MovementData> hrRuns(Account user) {
        List<Movement.MovementInfo.Builder> runs = new ArrayList<>(user.movements);
        runs.sort(Comparator.comparingLong(Movement.MovementInfo.Builder::getStartTimestamp).reversed());
        List<Movement.MovementData> withZones = new ArrayList<>();
        for (Movement.MovementInfo.Builder run : runs) {
            Movement.MovementData data = user.movementData.get(run.getId());
            if (!run.getIsDelete() && data != null && data.getHrPieCount() > 0) {
                withZones.add(data);
            }
        }
        return withZones;
    }

    /** Each zone's average seconds over those runs (none: an empty list). */
    private static List<Integer> average(List<Movement.MovementData> runs) {
        List<Integer> seconds = new ArrayList<>();
        for (int i = 0; !runs.isEmpty() && i < ZONES.length; i++) {
            int sum = 0;
            for (Movement.MovementData run : runs) {
                sum += run.getHrPie(i).getSeconds();
            }
            seconds.add(sum / runs.size());
        }
        return seconds;
    }

    /** Years since the birthday (yyyyMMdd; none: the app's 1989-01-01). */
    private static int age(Account user) {
        String birthday = user.info.getBirthday().isEmpty() ? "19890101" : user.info.getBirthday();
        return Period.between(LocalDate.parse(birthday, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
    }
}
