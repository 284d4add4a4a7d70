// Part of the API server's stand-in (see ApiServer): races. The official races come from the catalogue; a
// team's activities (and a person's own) are the ones the app creates. Each user's registrations are kept,
// and a race's registration state is worked out from them and its times (yyyyMMddHHmmss); its ranking from the
// registered users' outdoor runs within its times.
package server;

import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Race;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import server.ApiServer.Refused;

final class Races {
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Records records;
    private final Map<Long, Race.RaceInfo.Builder> races = new LinkedHashMap<>();
    private final Map<Long, Set<Account>> registered = new LinkedHashMap<>();

    Races(ApiServer server, Records records, Catalogue catalogue) {
        this.records = records;
        for (Race.RaceInfo race : catalogue.races.getRaceListList()) {
            races.put(race.getRaceId(), race.toBuilder());
            server.usedId(race.getRaceId());
        }
        server.routes.put("/race/raceDetailCreateOrUpdate", call -> {
            Race.RaceInfo info = Race.RaceDetailCreateOrUpdateRequest.parseFrom(call.body).getRaceInfo();
            Account user = call.user();
            if (info.getEzonGroupId() != 0 && !Records.manages(records.team(info.getEzonGroupId()), user)) {
                throw new Refused("Only the team's managers can set up its activities");
            }
            Race.RaceInfo.Builder race = races.get(info.getRaceId());
            if (race == null) {
                race = Race.RaceInfo.newBuilder().setRaceId(server.nextId()).setInitiatorUserId(user.id)
                        .setRaceType(info.getEzonGroupId() != 0 ? Race.EzonRaceKind.Ezon_Group_Race : Race.EzonRaceKind.Person_Race);
                races.put(race.getRaceId(), race);
            } else if (race.getInitiatorUserId() != user.id) {
                throw new Refused("Only its initiator can change this activity");
            }
            ApiServer.copyFields(info, race, false);
            race.clearPicPathByte().setRaceId(race.getRaceId());
            if (!info.getPicPathByte().isEmpty()) {
                race.setPicPath(server.fileUrl(server.keep(info.getPicPathByte().toByteArray())));
            }
            return Race.RaceDetailCreateOrUpdateResponse.newBuilder().setRaceId(race.getRaceId());
        });
        // A team's races; the user's own (registered for or set up) with the official races open for registration.
        server.routes.put("/race/raceList", call -> {
            Race.RaceListRequest request = Race.RaceListRequest.parseFrom(call.body);
            Account user = call.user();
            Race.RaceListResponse.Builder reply = Race.RaceListResponse.newBuilder();
            for (Race.RaceInfo.Builder race : races.values()) {
                Race.RaceInfo shown = shown(race, user);
                boolean listed = request.getUsageScenarios() == Race.EzonUsageScenarios.USAGE_EZON_GROUP
                        ? race.getEzonGroupId() == request.getEzonGroupId()
                        : shown.getIsReged() || race.getInitiatorUserId() == user.id
                        || race.getRaceType() == Race.EzonRaceKind.Official_Race && shown.getRegStatus() == Race.RegLable.can_reg;
                if (listed) {
                    reply.addRaceList(shown);
                }
            }
            return reply;
        });
        server.routes.put("/race/raceDetail", call -> Race.RaceDetailResponse.newBuilder()
                .setRaceInfo(shown(race(Race.RaceDetailRequest.parseFrom(call.body).getRaceId()), call.user())));
        server.routes.put("/race/regRace", call -> {
            Race.RaceInfo.Builder race = race(Race.RegRaceRequest.parseFrom(call.body).getRaceId());
            if (shown(race, call.user()).getRegStatus() != Race.RegLable.can_reg) {
                throw new Refused("Registration is not open");
            }
            registered.computeIfAbsent(race.getRaceId(), id -> new LinkedHashSet<>()).add(call.user());
            return Race.RegRaceResponse.newBuilder().setIsSuccess(true);
        });
        server.routes.put("/race/getRegRaceMemberList", call -> {
            Race.GetRegRaceMemberListResponse.Builder reply = Race.GetRegRaceMemberListResponse.newBuilder();
            for (Account member : registered.getOrDefault(Race.GetRegRaceMemberListRequest.parseFrom(call.body).getRaceId(), Set.of())) {
                reply.addUserInfoBuilder().setNickName(member.info.getNickName()).setSmallPath(member.info.getIcon().getSmallPath())
                        .setGenderValue(member.info.getGenderValue());
            }
            return reply;
        });
        // The registered users ranked by the race's style: its first column, best first.
        server.routes.put("/race/rankList", call -> {
            Race.RaceInfo.Builder race = race(Race.RankingListRequest.parseFrom(call.body).getRaceId());
            List<Race.RankingListUserInfo> rows = new ArrayList<>();
            for (Account member : registered.getOrDefault(race.getRaceId(), Set.of())) {
                rows.add(rank(race, member));
            }
            Comparator<Race.RankingListUserInfo> order;
            switch (race.getStyleIdValue()) {
                case 0:
                    order = Comparator.comparingDouble(row -> row.getAvgPace() > 0 ? row.getAvgPace() : Float.MAX_VALUE);
                    break;
                case 1:
                    order = Comparator.comparingInt(row -> -row.getTotalMetres());
                    break;
                case 4:
                    order = Comparator.comparingInt(row -> -Integer.parseInt(row.getTargetSignCount()));
                    break;
                default:
                    order = Comparator.comparingInt(row -> -row.getDuration());
                    break;
            }
            rows.sort(order);
            return Race.RankingListResponse.newBuilder().addAllUserInfoList(rows);
        });
    }

    /**
     * A user's row from their outdoor runs within the race's times: by its style (0 a run of its target distance
     * at the best pace, 1 the total distance, 2 the longest run, 3 the total time, 4 the runs of its target
     * distance counted, with their total), its metres, seconds and pace (seconds a km).
     */
    private static Race.RankingListUserInfo rank(Race.RaceInfo.Builder race, Account user) {
        int style = race.getStyleIdValue();
        int metres = 0;
        int seconds = 0;
        int count = 0;
        for (Movement.MovementInfo.Builder run : user.movements) {
            if (run.getIsDelete() || run.getTypeValue() != 0 || run.getStartTime().compareTo(race.getRaceStartTime()) < 0
                    || !race.getRaceEndTime().isEmpty() && run.getEndTime().compareTo(race.getRaceEndTime()) > 0
                    || (style == 0 || style == 4) && run.getTotalMetres() < race.getTargetMetres()) {
                continue;
            }
            count++;
            if (style == 1 || style == 3 || style == 4) {
                metres += run.getTotalMetres();
                seconds += run.getDuration();
            } else if (count == 1 || (style == 0 ? (long) run.getDuration() * metres < (long) seconds * run.getTotalMetres()
                    : run.getDuration() > seconds)) {
                metres = run.getTotalMetres();
                seconds = run.getDuration();
            }
        }
        return Race.RankingListUserInfo.newBuilder().setUserNickName(user.info.getNickName())
                .setUserIconPath(user.info.getIcon().getSmallPath()).setTotalMetres(metres).setDuration(seconds)
                .setAvgPace(metres > 0 ? seconds * 1000f / metres : 0).setTargetSignCount(String.valueOf(count)).build();
    }

    private Race.RaceInfo.Builder race(long id) throws Refused {
        Race.RaceInfo.Builder race = races.get(id);
        if (race == null) {
            throw new Refused("No such race");
        }
        return race;
    }

    /** The race as that user sees it: registered or not, registration and race open or ended, the user's role in its team. */
    private Race.RaceInfo shown(Race.RaceInfo.Builder race, Account user) {
        Set<Account> regs = registered.getOrDefault(race.getRaceId(), Set.of());
        String now = SECONDS.format(LocalDateTime.now());
        Race.RegLable status;
        if (regs.contains(user)) {
            status = Race.RegLable.reged;
        } else if (now.compareTo(race.getRegStartTime()) < 0) {
            status = Race.RegLable.will_reg;
        } else if (race.getRegEndTime().isEmpty() || now.compareTo(race.getRegEndTime()) <= 0) {
            status = Race.RegLable.can_reg;
        } else if (now.compareTo(race.getRaceEndTime()) < 0) {
            status = Race.RegLable.reg_ended;
        } else {
            status = Race.RegLable.race_ended;
        }
        Race.RaceInfo.Builder shown = race.clone().setRegStatus(status).setIsReged(regs.contains(user)).clearUserIconList()
                .setRaceStatus(!race.getRaceEndTime().isEmpty() && now.compareTo(race.getRaceEndTime()) >= 0
                        ? Race.RaceLable.has_ended : Race.RaceLable.beginning);
        for (Account member : regs) {
            shown.addUserIconList(member.info.getIcon().getSmallPath());
        }
        Records.Team team = records.teams.get(race.getEzonGroupId());
        shown.setEzonGroupRoleId(team == null ? EzonGroup.EzonGroupRole.Ezon_Group_Number
                : team.members.getOrDefault(user, EzonGroup.EzonGroupRole.Ezon_Group_Number));
        return shown.build();
    }
}
