// Part of the API server's stand-in (see ApiServer): a team's managing pages. The users who asked to join a team
// that checks its joins, the members and their roles; the managers approve, refuse and remove them, and the
// commander makes a member an admin or an admin a member again. The team's check-in settings, and the check-in
// that they turn on: one a day for each member, kept on the team and given back in the team's detail. The teams' list
// (the team boards of the leaderboards), by the distance their members ran that week or month.
package server;

import com.zalvelio.protocbuf.entity.EnumerationFile;
import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.Movement;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import server.ApiServer.Refused;

final class TeamMembers {
    private final ApiServer server;
    private final Records records;

    TeamMembers(ApiServer server, Records records) {
        this.server = server;
        this.records = records;
        // The teams' list is the team boards of the leaderboards; the other boards are the runners' (Invitations).
        ApiServer.Route runners = server.routes.get("/ezonGroup/leaderboard");
        server.routes.put("/ezonGroup/leaderboard", call -> {
            String board = EzonGroup.LeaderboardRequest.parseFrom(call.body).getLbName();
            return board.equals("LB_Group_Week") ? teamBoard(LocalDate.now().with(DayOfWeek.MONDAY))
                    : board.equals("LB_Group_Month") ? teamBoard(LocalDate.now().withDayOfMonth(1)) : runners.answer(call);
        });
        server.routes.put("/ezonGroup/ezonGroupPendList", call -> {
            Records.Team team = managed(EzonGroup.EzonGroupPendingListRequest.parseFrom(call.body).getEzonGroupId(), call.user());
            EzonGroup.EzonGroupPendingListResponse.Builder reply = EzonGroup.EzonGroupPendingListResponse.newBuilder();
            for (Map.Entry<Account, EzonGroup.EzonGroupRole> member : team.members.entrySet()) {
                if (member.getValue() == EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                    Account user = member.getKey();
                    // This week's distance in metres; the page shows it in kilometres.
                    reply.addPendingListBuilder().setUserEzonGroupId(id(team, user)).setUserName(user.info.getNickName())
                            .setUserIcon(user.info.getIcon().getSmallPath()).setUserGender(user.info.getGender())
                            .setApplyTime(team.applied.getOrDefault(user, "")).setTotalMetresWeek(metresSince(user, monday()));
                }
            }
            return reply;
        });
        server.routes.put("/ezonGroup/ezonGroupMemberManagers", call -> {
            Records.Team team = records.team(EzonGroup.EzonGroupMembersListRequest.parseFrom(call.body).getEzonGroupId());
            if (!Records.isMember(team, call.user())) {
                throw new Refused("Only the team's members can see them");
            }
            EzonGroup.EzonGroupMembersListResponse.Builder reply = EzonGroup.EzonGroupMembersListResponse.newBuilder();
            for (Map.Entry<Account, EzonGroup.EzonGroupRole> member : team.members.entrySet()) {
                Account user = member.getKey();
                if (member.getValue() != EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                    reply.addListBuilder().setUserId(user.id).setUserEzonGroupId(id(team, user)).setUserName(user.info.getNickName())
                            .setUserIcon(user.info.getIcon().getSmallPath()).setUserGender(user.info.getGender())
                            .setEzonGroupRoleId(member.getValue()).setLastToNow(lastSport(user));
                }
            }
            return reply;
        });
        // Each status is applied in turn; the answer's info is the last one's, or the first that could not be applied.
        server.routes.put("/ezonGroup/ezonGroupMemberStatus", call -> {
            EzonGroup.EzonGroupMemberStatusRequest request = EzonGroup.EzonGroupMemberStatusRequest.parseFrom(call.body);
            Records.Team team = managed(request.getEzonGroupId(), call.user());
            EzonGroup.EzonGroupMemberStatusModel.Builder info = EzonGroup.EzonGroupMemberStatusModel.newBuilder();
            for (EzonGroup.EzonGroupMemberStatusModel status : request.getListList()) {
                Account user = member(team, status.getUserEzonGroupId());
                EzonGroup.EzonGroupRole role = user == null ? null : team.members.get(user);
                info.setStatus(status.getStatus()).setUserEzonGroupId(status.getUserEzonGroupId()).setIsSuccess(false);
                if (role == null) {
                    info.setMessage("No such member or applicant");
                    break;
                } else if (status.getStatus() == EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Delete) {
                    if (role == EzonGroup.EzonGroupRole.Ezon_Group_Commander) {
                        info.setMessage("The commander cannot be removed");
                        break;
                    }
                    team.members.remove(user);
                    team.ids.remove(user);
                } else if (role != EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                    info.setMessage(user.info.getNickName() + " has not asked to join");
                    break;
                } else if (status.getStatus() == EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Allow) {
                    team.members.put(user, EzonGroup.EzonGroupRole.Ezon_Group_Mass);
                } else {
                    team.members.remove(user);
                    team.ids.remove(user);
                }
                info.setIsSuccess(true).setMessage(user.info.getNickName() + (status.getStatus() == EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Allow
                        ? " joins the team" : " is not in the team"));
            }
            return EzonGroup.EzonGroupMemberStatusResponse.newBuilder().setInfo(info);
        });
        // The app sends the admin role both to appoint and to dismiss: an admin becomes a member again.
        server.routes.put("/ezonGroup/updateRole", call -> {
            EzonGroup.AppointmentOrRemoveEzonGroupRoleRequest request = EzonGroup.AppointmentOrRemoveEzonGroupRoleRequest.parseFrom(call.body);
            for (Records.Team team : records.teams.values()) {
                Account user = member(team, request.getUserEzonGroupId());
                if (user == null) {
                    continue;
                }
                EzonGroup.EzonGroupRole role = team.members.get(user);
                if (team.members.get(call.user()) != EzonGroup.EzonGroupRole.Ezon_Group_Commander) {
                    throw new Refused("Only the team's commander can change roles");
                } else if (role == EzonGroup.EzonGroupRole.Ezon_Group_Commander || role == EzonGroup.EzonGroupRole.Ezon_Group_apply) {
                    throw new Refused(role == EzonGroup.EzonGroupRole.Ezon_Group_apply ? user.info.getNickName() + " has not joined yet" : "The commander's role stays");
                }
                role = role == EzonGroup.EzonGroupRole.Ezon_Group_Admin ? EzonGroup.EzonGroupRole.Ezon_Group_Mass : request.getRoleId();
                team.members.put(user, role);
                return EzonGroup.AppointmentOrRemoveEzonGroupRoleResponse.newBuilder().setIsSuccess(true)
                        .setMessage(user.info.getNickName() + (role == EzonGroup.EzonGroupRole.Ezon_Group_Admin ? " is an admin" : " is no admin"));
            }
            throw new Refused("No such member");
        });
        server.routes.put("/ezonGroup/updateEzonGroupSignSettingInfo", call -> {
            EzonGroup.UpdateEzonGroupSignSettingInfoRequest request = EzonGroup.UpdateEzonGroupSignSettingInfoRequest.parseFrom(call.body);
            managed(request.getEzonGroupId(), call.user()).sign = request.getSignInfo();
            return EzonGroup.UpdateEzonGroupSignSettingInfoResponse.newBuilder().setIsSuccess(true);
        });
        server.routes.put("/ezonGroup/insertEzonGroupSignToUserSignMulti", call -> {
            Records.Team team = records.team(EzonGroup.InsertEzonGroupSignToUserSignRequest.parseFrom(call.body).getEzonGroupId());
            if (!Records.isMember(team, call.user()) || !team.sign.getIsTurnSign()) {
                throw new Refused("The team takes no check-in from you");
            }
            team.checkIns.computeIfAbsent(call.user(), user -> new HashSet<>()).add(LocalDate.now());
            return EzonGroup.InsertEzonGroupSignToUserSignResponse.newBuilder().setIsSuccess(true);
        });
    }

    /** The teams by their members' distance since the week's or the month's first day (km), with their member counts. */
    private EzonGroup.LeaderboardResponse.Builder teamBoard(LocalDate since) {
        long from = since.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<Records.Team, Integer> metres = new HashMap<>();
        for (Records.Team team : records.teams.values()) {
            metres.put(team, team.members.keySet().stream().filter(user -> Records.isMember(team, user)).mapToInt(user -> metresSince(user, from)).sum());
        }
        EzonGroup.LeaderboardResponse.Builder reply = EzonGroup.LeaderboardResponse.newBuilder();
        records.teams.values().stream().sorted(Comparator.comparing(metres::get).reversed()).forEach(team -> reply.addLbListBuilder()
                .setSn(reply.getLbListCount() + 1).setId(team.page.getEzonGroupId()).setName(team.page.getName()).setLogo(team.page.getLogoPath())
                .setCol1(String.format(Locale.ROOT, "%.1f", metres.get(team) / 1000.0))
                .setCol2(String.valueOf(team.members.keySet().stream().filter(user -> Records.isMember(team, user)).count())));
        return reply;
    }

    /** A member's check-in of the day, titled by the targets that the settings turn on, while check-in is on. */
    static void offerCheckIn(Records.Team team, Account user, EzonGroup.EzonGroupInfo.Builder info) {
        EzonGroup.EzonGroupSignSettingInfo sign = team.sign;
        if (sign.getIsTurnSign()) {
            String title = (sign.getIsTotalMetresSign() ? " " + sign.getTotalMetresSign() / 1000.0 + " km" : "")
                    + (sign.getIsTotalDurationSign() ? " " + sign.getTotalDurationSign() + " min" : "")
                    + (sign.getIsTotalKcalsSign() ? " " + sign.getTotalKcalsSign() + " kcal" : "");
            info.addSelectableSignListBuilder().setTitle("Today:" + title).setSignType(EnumerationFile.EzonSignEventType.EZON_SIGN_EVENT_TYPE_UNSPECIFIED)
                    .setIsSign(team.checkIns.getOrDefault(user, new HashSet<>()).contains(LocalDate.now()));
        }
    }

    private Records.Team managed(long id, Account user) throws Refused {
        Records.Team team = records.team(id);
        if (!Records.manages(team, user)) {
            throw new Refused("Only the team's managers can do that");
        }
        return team;
    }

    private long id(Records.Team team, Account user) {
        return team.ids.computeIfAbsent(user, member -> server.nextId());
    }

    private static Account member(Records.Team team, long id) {
        for (Map.Entry<Account, Long> member : team.ids.entrySet()) {
            if (member.getValue() == id) {
                return member.getKey();
            }
        }
        return null;
    }

    private static int metresSince(Account user, long from) {
        int metres = 0;
        for (Movement.MovementInfo.Builder run : user.movements) {
            metres += run.getIsDelete() || run.getStartTimestamp() < from ? 0 : run.getTotalMetres();
        }
        return metres;
    }

    private static long monday() {
        return LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** When the member last did a sport, as the members' list shows it. */
    private static String lastSport(Account user) {
        String last = "";
        for (Movement.MovementInfo.Builder run : user.movements) {
            last = !run.getIsDelete() && run.getStartTime().compareTo(last) > 0 ? run.getStartTime() : last;
        }
        return last.length() < 8 ? "No sport yet" : "Last sport " + last.substring(0, 4) + "-" + last.substring(4, 6) + "-" + last.substring(6, 8);
    }
}
