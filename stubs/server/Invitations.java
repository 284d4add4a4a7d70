// Part of the API server's stand-in (see ApiServer): running together. The runners are listed to each other
// (all in one city, as the stand-in knows none); one who opens "find a runner" can chat: two users share one
// chat room (its messages are the comments that Records keeps), where one invites the other to a run on a day
// and the other agrees or declines.
package server;

import com.zalvelio.protocbuf.entity.ChatRoom;
import com.zalvelio.protocbuf.entity.EnumerationFile.OurInvitationStatus;
import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.Invitation;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.ApiServer.Refused;

final class Invitations {
    private static final DateTimeFormatter DAYS = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** An invitation: its room, who sent it, and the answer (null: none yet). */
    private static final class Invite {
        Invitation.InvitationInfo.Builder info;
        long room;
        Account from;
        Boolean agreed;
    }

    private final Accounts accounts;
    private final Set<Account> open = new LinkedHashSet<>();
    /** Chat rooms by id: the two users in each. */
    private final Map<Long, Set<Account>> rooms = new LinkedHashMap<>();
    private final List<Invite> invites = new ArrayList<>();

    Invitations(ApiServer server, Accounts accounts) {
        this.accounts = accounts;
        server.routes.put("/invitation/updateIsAgreeInvitation", call -> {
            if (Invitation.UpdateIsAgreeInvitationRequest.parseFrom(call.body).getIsAgreeInvitation()) {
                open.add(call.user());
            } else {
                open.remove(call.user());
            }
            return Invitation.UpdateIsAgreeInvitationResponse.newBuilder().setIsSuccess(true);
        });
        server.routes.put("/invitation/getHomepageInvitationInfo", call -> {
            Account user = call.user();
            return Invitation.GetHomepageInvitationInfoResponse.newBuilder().setIsAgreeInvitation(open.contains(user))
                    .setSameCityNum(open.stream().filter(other -> other != user).count());
        });
        // The other runners, with the distance of their runs (km); the stand-in knows no cities or levels.
        server.routes.put("/ezonGroup/leaderboard", call -> {
            String board = EzonGroup.LeaderboardRequest.parseFrom(call.body).getLbName();
            EzonGroup.LeaderboardResponse.Builder reply = EzonGroup.LeaderboardResponse.newBuilder();
            List<Account> runners = new ArrayList<>();
            if (board.equals("LB_Invitation_Same_Level_Vdot_Max")) {
                runners.add(call.user()); // the level board opens with the user's own entry
            }
            for (Account other : accounts.byMobile.values()) {
                if (other != call.user() && board.startsWith("LB_Invitation_") && !other.info.getNickName().isEmpty()) {
                    runners.add(other);
                }
            }
            for (Account runner : runners) {
                reply.addLbListBuilder().setSn(reply.getLbListCount() + 1).setId(runner.id).setName(runner.info.getNickName())
                        .setLogo(runner.info.getIcon().getSmallPath()).setCol1(String.valueOf(metres(runner) / 1000))
                        .setCol4(runner.info.getGender() == User.UserGender.female ? "2" : "1");
            }
            return reply;
        });
        server.routes.put("/user/getUserInfoByUserId", call -> {
            Account other = account(User.GetUserInfoByUserIdRequest.parseFrom(call.body).getUserId());
            Movement.UserTotalIndicator indicator = Records.indicator(other).build(); // the runner's VO2max and lactate threshold
            return User.GetUserInfoByUserIdResponse.newBuilder().setUserInfo(User.UserCommonInfo.newBuilder()
                    .setNickName(other.info.getNickName()).setSmallPath(other.info.getIcon().getSmallPath())
                    .setGenderValue(other.info.getGenderValue())
                    .setTotalMetres(metres(other)).setTotalVo2Max(indicator.getTotalVo2Max())
                    .setLactateThresholdHeartRateData(indicator.getLactateThresholdHeartRateData()));
        });
        server.routes.put("/chatRoom/getOursChatRoomIdList", call -> {
            ChatRoom.GetOursChatRoomIdListResponse.Builder reply = ChatRoom.GetOursChatRoomIdListResponse.newBuilder();
            for (long id : ChatRoom.GetOursChatRoomIdListRequest.parseFrom(call.body).getTargetUserIdListList()) {
                Set<Account> pair = Set.of(call.user(), account(id));
                long room = rooms.entrySet().stream().filter(entry -> entry.getValue().equals(pair)).map(Map.Entry::getKey)
                        .findFirst().orElse(0L);
                if (room == 0) {
                    room = server.nextId();
                    rooms.put(room, pair);
                }
                reply.addChatRoomIdList(room);
            }
            return reply;
        });
        server.routes.put("/invitation/insertInvitationInfo", call -> {
            Invitation.InsertInvitationInfoRequest request = Invitation.InsertInvitationInfoRequest.parseFrom(call.body);
            room(request.getChatRoomId(), call.user());
            Invite invite = new Invite();
            invite.info = request.getInfo().toBuilder().setInvitationId(server.nextId()).setUserIcon(call.user().info.getIcon().getSmallPath());
            invite.room = request.getChatRoomId();
            invite.from = call.user();
            invites.add(invite);
            return Invitation.InsertInvitationInfoResponse.newBuilder().setIsSuccess(true);
        });
        server.routes.put("/invitation/getChatRoomInvitationInfo", call -> {
            long room = Invitation.GetChatRoomInvitationInfoRequest.parseFrom(call.body).getChatRoomId();
            room(room, call.user());
            Invitation.GetChatRoomInvitationInfoResponse.Builder reply = Invitation.GetChatRoomInvitationInfoResponse.newBuilder();
            for (Invite invite : invites) {
                if (invite.room == room) {
                    reply.setInfo(shown(invite, call.user()));
                }
            }
            return reply;
        });
        server.routes.put("/invitation/updateInviteeIsAgreeInvitation", call -> {
            Invitation.UpdateInviteeIsAgreeInvitationRequest request = Invitation.UpdateInviteeIsAgreeInvitationRequest.parseFrom(call.body);
            for (Invite invite : invites) {
                if (invite.info.getInvitationId() == request.getInvitationId() && invite.from != call.user() && invite.agreed == null) {
                    room(invite.room, call.user());
                    invite.agreed = request.getIsAgreed();
                    return Invitation.UpdateInviteeIsAgreeInvitationResponse.newBuilder().setIsSuccess(true);
                }
            }
            throw new Refused("No invitation to answer");
        });
        server.routes.put("/invitation/getMyInvitationList", call -> {
            int count = Invitation.GetMyInvitationListRequest.parseFrom(call.body).getReqNum();
            Invitation.GetMyInvitationListResponse.Builder reply = Invitation.GetMyInvitationListResponse.newBuilder();
            for (int i = invites.size() - 1; i >= 0 && (count <= 0 || reply.getListCount() < count); i--) {
                if (rooms.get(invites.get(i).room).contains(call.user())) {
                    reply.addList(shown(invites.get(i), call.user()));
                }
            }
            return reply;
        });
        // The coming seven days from tomorrow, each free unless an invitation in the room already takes it.
        server.routes.put("/invitation/getTheLastSevenDaysAvailable", call -> {
            long room = Invitation.GetTheLastSevenDaysAvailableRequest.parseFrom(call.body).getChatRoomId();
            room(room, call.user());
            Invitation.GetTheLastSevenDaysAvailableResponse.Builder reply = Invitation.GetTheLastSevenDaysAvailableResponse.newBuilder();
            for (int i = 0; i < 7; i++) {
                String day = DAYS.format(LocalDate.now().plusDays(i + 1));
                reply.addListBuilder().setDay(day).setIsAvailable(invites.stream().noneMatch(invite -> invite.room == room
                        && !Boolean.FALSE.equals(invite.agreed) && invite.info.getInvitationTimeStr().startsWith(day)));
            }
            return reply;
        });
    }

    private Account account(long id) throws Refused {
        for (Account account : accounts.byMobile.values()) {
            if (account.id == id) {
                return account;
            }
        }
        throw new Refused("No such user");
    }

    private void room(long id, Account user) throws Refused {
        if (!rooms.getOrDefault(id, Set.of()).contains(user)) {
            throw new Refused("No such chat room");
        }
    }

    /** The invitation as that user sees it: the sender waits for the answer, the other chooses. */
    private static Invitation.InvitationInfo shown(Invite invite, Account user) {
        OurInvitationStatus status = invite.agreed == null
                ? (invite.from == user ? OurInvitationStatus.STATUS_INVITING_WAITING : OurInvitationStatus.STATUS_INVITING_CHOOSING)
                : invite.agreed ? OurInvitationStatus.STATUS_INVITATION_START : OurInvitationStatus.STATUS_INVITATION_IS_REJECTED;
        return invite.info.clone().setStatus(status).build();
    }

    private static int metres(Account user) {
        int metres = 0;
        for (Movement.MovementInfo.Builder run : user.movements) {
            metres += run.getIsDelete() ? 0 : run.getTotalMetres();
        }
        return metres;
    }
}
