// Part of the API server's stand-in (see ApiServer): what the app only reads and never writes, loaded from
// the plain data file catalogue.txt beside it: the training plans with their weeks of missions, the
// official races, the custom plan's choices, the marathon calendar, the medals and the ads. Each section of the file starts with a line "== plans",
// "== missions <plan id>", "== races", "== planconfig", "== calendar", "== medal <metres>", "== challenge <plan id>" (the plan
// that a custom plan is made from) or "== ads", followed by that reply (a medal: its MedalInfo) in protobuf's text format. An ad's picture names a placeholder file beside it, served from here.
package server;

import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.zalvelio.protocbuf.entity.Medal;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.protocbuf.entity.User;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Catalogue {
    private static final DateTimeFormatter DAYS = DateTimeFormatter.ofPattern("yyyyMMdd");
    Trainingplan.TrainingPlanListResponse plans = Trainingplan.TrainingPlanListResponse.getDefaultInstance();
    final Map<Integer, Trainingplan.TrainingMissionListResponse> missions = new HashMap<>();
    Race.RaceListResponse races = Race.RaceListResponse.getDefaultInstance();
    Trainingplan.GetPlanConfigInfoResponse planConfig = Trainingplan.GetPlanConfigInfoResponse.getDefaultInstance();
    /** The marathon calendar: its race days, each with the marathons held that day (raceDate yyyyMMdd). */
    Race.GetRaceCalenderListResponse calendar = Race.GetRaceCalenderListResponse.getDefaultInstance();
    /** The medals, each with the metres of one sport that earns it. */
    final Map<Medal.MedalInfo, Integer> medals = new LinkedHashMap<>();
    /** The marathon challenge's texts (its title, content, description and its fitness report's title). */
    Trainingplan.PreTPModels challenge = Trainingplan.PreTPModels.getDefaultInstance();
    /** The plan recommended for the challenge: a custom plan is made from it. */
    int challengePlan;
    /** The ads the app is pushed (a splash ad has locationId 0). */
    final User.AdPushResponse.Builder ads = User.AdPushResponse.newBuilder();

    private final ApiServer server;

    Catalogue(ApiServer server, File file) throws IOException {
        this.server = server;
        String[] sections = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("(?m)^== ");
        for (String section : sections) {
            int end = section.indexOf('\n');
            if (end < 0 || section.startsWith("#")) {
                continue;
            }
            String[] head = section.substring(0, end).trim().split("\\s+");
            String text = section.substring(end + 1);
            if (head[0].equals("plans")) {
                plans = parse(text, Trainingplan.TrainingPlanListResponse.newBuilder()).build();
            } else if (head[0].equals("missions")) {
                missions.put(Integer.parseInt(head[1]), parse(text, Trainingplan.TrainingMissionListResponse.newBuilder()).setIsSuccess(true).build());
            } else if (head[0].equals("races")) {
                races = parse(text, Race.RaceListResponse.newBuilder()).build();
            } else if (head[0].equals("planconfig")) {
                planConfig = parse(text, Trainingplan.GetPlanConfigInfoResponse.newBuilder()).build();
            } else if (head[0].equals("calendar")) {
                // A race day written "today" is the day the stand-in starts on, so that a run on the phone's day can be that marathon.
                calendar = parse(text.replace("\"today\"", '"' + DAYS.format(LocalDate.now()) + '"'), Race.GetRaceCalenderListResponse.newBuilder()).build();
            } else if (head[0].equals("medal")) {
                medals.put(parse(text, Medal.MedalInfo.newBuilder()).build(), Integer.parseInt(head[1]));
            } else if (head[0].equals("challenge")) {
                challenge = parse(text, Trainingplan.PreTPModels.newBuilder()).build();
                challengePlan = Integer.parseInt(head[1]);
            } else if (head[0].equals("ads")) {
                parse(text, ads);
            }
        }
        for (User.AdPushInfo.Builder ad : ads.getListBuilderList()) {
            ad.setPicPath(server.keep(Files.readAllBytes(new File(file.getParentFile(), ad.getPicPath()).toPath())));
        }
        server.routes.put("/user/adpush", call -> {
            User.AdPushResponse.Builder reply = ads.clone();
            for (User.AdPushInfo.Builder ad : reply.getListBuilderList()) {
                ad.setPicPath(server.fileUrl(ad.getPicPath()));
            }
            return reply;
        });
        server.routes.put("/training/trainingPlanList", call -> {
            // The training plan page asks for the recommended plans (the recommend tag, 20), the plan lists for the others.
            boolean recommend = Trainingplan.TrainingPlanListRequest.parseFrom(call.body).getDistanceTag() == Trainingplan.DistanceTagType.Recommend;
            Trainingplan.TrainingPlanListResponse.Builder reply = Trainingplan.TrainingPlanListResponse.newBuilder();
            plans.getTrainingPlanListList().stream().filter(plan -> (plan.getDistanceTagValue() == 20) == recommend).forEach(reply::addTrainingPlanList);
            return reply;
        });
        server.routes.put("/training/getPlanConfigInfo", call -> planConfig);
        server.routes.put("/race/getRaceCalenderDetail", call -> {
            Race.RaceCalenderModel marathon = marathon(Race.GetRaceCalenderDetailRequest.parseFrom(call.body).getRaceCalenderId());
            return marathon == null ? null : Race.GetRaceCalenderDetailResponse.newBuilder().setRaceCalender(marathon);
        });
        server.routes.put("/training/trainingMissionList", call -> missions.getOrDefault(
                Trainingplan.TrainingMissionListRequest.parseFrom(call.body).getTrainingPlanId(),
                Trainingplan.TrainingMissionListResponse.getDefaultInstance()));
    }

    private static <B extends Message.Builder> B parse(String text, B into) throws TextFormat.ParseException {
        TextFormat.merge(text, into);
        return into;
    }

    /** The calendar's marathon of that id, or null. */
    Race.RaceCalenderModel marathon(long id) {
        for (Race.RaceCalenderInfo day : calendar.getRaceCalenderListList()) {
            for (Race.RaceCalenderModel marathon : day.getListList()) {
                if (marathon.getRaceCalenderId() == id) {
                    return marathon;
                }
            }
        }
        return null;
    }

    /** The calendar's marathon held on that day with a course no longer than those metres (a run that finished it), or null. */
    Race.RaceCalenderModel marathonRun(LocalDate day, int metres) {
        for (Race.RaceCalenderInfo date : calendar.getRaceCalenderListList()) {
            if (!date.getRaceDate().equals(DAYS.format(day))) {
                continue;
            }
            for (Race.RaceCalenderModel marathon : date.getListList()) {
                for (Race.RaceCalenderItemsModel course : marathon.getMpListList()) {
                    if (course.getTotalMetre() <= metres) {
                        return marathon;
                    }
                }
            }
        }
        return null;
    }

    /** The plan of that id, or just the id when the catalogue has none. */
    Trainingplan.TrainingPlan plan(long id) {
        for (Trainingplan.TrainingPlan plan : plans.getTrainingPlanListList()) {
            if (plan.getId() == id) {
                return plan;
            }
        }
        return Trainingplan.TrainingPlan.newBuilder().setId((int) id).build();
    }

    /**
     * A chosen plan: its catalogue entry and its missions, dated from the Monday of the week it starts (weekSn 1, weekIndex 1);
     * given training days (Monday first), each week's runs in their order on those days (runs beyond them left out), its other days rest.
     */
    void schedule(Trainingplan.UserTrainingPlanCurrent.Builder current, LocalDate start, List<Boolean> days) {
        Trainingplan.TrainingPlan.Builder plan = current.getUserTrainingPlanInfoBuilder().getTrainPlanBuilder();
        plan.mergeFrom(plan(plan.getId()));
        LocalDate monday = start.minusDays(start.getDayOfWeek().getValue() - 1);
        Map<Integer, List<Trainingplan.TrainingMission>> weeks = new TreeMap<>();
        for (Trainingplan.TrainingMission mission : missions.getOrDefault(plan.getId(),
                Trainingplan.TrainingMissionListResponse.getDefaultInstance()).getTrainingMissionListList()) {
            weeks.computeIfAbsent(mission.getWeekSn(), week -> new ArrayList<>()).add(mission);
        }
        for (Map.Entry<Integer, List<Trainingplan.TrainingMission>> week : weeks.entrySet()) {
            List<Trainingplan.TrainingMission> weekMissions = week.getValue();
            if (days != null) {
                Iterator<Trainingplan.TrainingMission> runs = week.getValue().stream().filter(mission -> !mission.getDayoff()).iterator();
                weekMissions = new ArrayList<>();
                for (int day = 1; day <= 7; day++) {
                    Trainingplan.TrainingMission.Builder mission = day <= days.size() && days.get(day - 1) && runs.hasNext()
                            ? runs.next().toBuilder() : Trainingplan.TrainingMission.newBuilder().setWeekSn(week.getKey()).setDayoff(true);
                    weekMissions.add(mission.setWeekIndex(day).build());
                }
            }
            for (Trainingplan.TrainingMission mission : weekMissions) {
                current.addUserTrainingMissionListBuilder().setTrainingMission(mission).setUserTrainingMissionId(server.nextId())
                        .setMissionDate(DAYS.format(monday.plusDays((mission.getWeekSn() - 1) * 7L + mission.getWeekIndex() - 1)));
            }
            current.addWeeklyListBuilder().setWeekSn(week.getKey());
        }
    }
}
