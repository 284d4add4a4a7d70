// Part of the API server's stand-in (see ApiServer): invitations to run together. Whether a user takes
// invitations (the find-runner page's switch), a chat room per pair of users, the invitations sent in a room
// and the invitee's answer, and each user's invitations, newest first.
package server;

import com.zalvelio.protocbuf.entity.ChatRoom;
import com.zalvelio.protocbuf.entity.EnumerationFile;
import com.zalvelio.protocbuf.entity.Invitation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Invitations {
    private final Set<Account> agreeing = new HashSet<>();
    /** A room's id by the two users' ids, lower first. */
    private final Map<String, Long> rooms = new HashMap<>();
    private final Map<Long, Set<Long>> roomUsers = new HashMap<>();
    /** Invitations in the order sent, with their room. */
    private final List<Invitation.InvitationInfo.Builder> sent = new ArrayList<>();
    private final Map<Long, Long> sentRoom = new HashMap<>();

    Invitations(ApiServer server) {
        server.routes.put("/invitation/updateIsAgreeInvitation", call -> {
            if (Invitation.UpdateIsAgreeInvitationRequest.parseFrom(call.body).getIsAgreeInvitation()) {
                agreeing.add(call.user());
            } else {
                agreeing.remove(call.user());
            }
            return Invitation.UpdateIsAgreeInvitationResponse.newBuilder().setIsSuccess(true);
        });
        server.routes.put("/invitation/getHomepageInvitationInfo", call -> Invitation.GetHomepageInvitationInfoResponse
                .newBuilder().setIsAgreeInvitation(agreeing.contains(call.user())));
        server.routes.put("/chatRoom/getOursChatRoomIdList", call -> {
            long me = call.user().id;
            ChatRoom.GetOursChatRoomIdListResponse.Builder reply = ChatRoom.GetOursChatRoomIdListResponse.newBuilder();
            for (long other : ChatRoom.GetOursChatRoomIdListRequest.parseFrom(call.body).getTargetUserIdListList()) {
                long room = rooms.computeIfAbsent(Math.min(me, other) + "-" + Math.max(me, other), key -> server.nextId());
                roomUsers.computeIfAbsent(room, key -> new HashSet<>()).addAll(List.of(me, other));
                reply.addChatRoomIdList(room);
            }
            return reply;
        });
        server.routes.put("/invitation/insertInvitationInfo", call -> {
            Invitation.InsertInvitationInfoRequest request = Invitation.InsertInvitationInfoRequest.parseFrom(call.body);
            Invitation.InvitationInfo.Builder info = request.getInfo().toBuilder().setInvitationId(server.nextId())
                    .setUserIcon(call.user().info.getIcon().getSmallPath());
            sent.add(info);
            sentRoom.put(info.getInvitationId(), request.getChatRoomId());
            return Invitation.InsertInvitationInfoResponse.newBuilder().setIsSuccess(true);
        });
        server.routes.put("/invitation/getChatRoomInvitationInfo", call -> {
            long room = Invitation.GetChatRoomInvitationInfoRequest.parseFrom(call.body).getChatRoomId();
            Invitation.GetChatRoomInvitationInfoResponse.Builder reply = Invitation.GetChatRoomInvitationInfoResponse.newBuilder();
            for (Invitation.InvitationInfo.Builder info : sent) {
                if (sentRoom.get(info.getInvitationId()) == room) {
                    reply.setInfo(info);
                }
            }
            return reply;
        });
        server.routes.put("/invitation/updateInviteeIsAgreeInvitation", call -> {
            Invitation.UpdateInviteeIsAgreeInvitationRequest request = Invitation.UpdateInviteeIsAgreeInvitationRequest.parseFrom(call.body);
            for (Invitation.InvitationInfo.Builder info : sent) {
                if (info.getInvitationId() == request.getInvitationId()) {
                    info.setStatus(request.getIsAgreed() ? EnumerationFile.OurInvitationStatus.STATUS_APPOINTMENT_BOTH_SUCCESS
                            : EnumerationFile.OurInvitationStatus.STATUS_INVITATION_IS_REJECTED);
                    return Invitation.UpdateInviteeIsAgreeInvitationResponse.newBuilder().setIsSuccess(true);
                }
            }
            throw new ApiServer.Refused("No such invitation");
        });
        server.routes.put("/invitation/getMyInvitationList", call -> {
            int count = Invitation.GetMyInvitationListRequest.parseFrom(call.body).getReqNum();
            Invitation.GetMyInvitationListResponse.Builder reply = Invitation.GetMyInvitationListResponse.newBuilder();
            for (int i = sent.size() - 1; i >= 0 && (count <= 0 || reply.getListCount() < count); i--) {
                Set<Long> users = roomUsers.get(sentRoom.get(sent.get(i).getInvitationId()));
                if (users != null && users.contains(call.user().id)) {
                    reply.addList(sent.get(i));
                }
            }
            return reply;
        });
    }
}
