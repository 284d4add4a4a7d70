// Part of the API server's stand-in (see ApiServer): the training camps that a team's managers create for a
// training plan of the catalogue, and the users who join them.
package server;

import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.TrainingCamp;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import server.ApiServer.Call;
import server.ApiServer.Refused;

final class Camps {
    private static final class Camp {
        final TrainingCamp.TrainingCampCreateOrUpdateRequest.Builder info = TrainingCamp.TrainingCampCreateOrUpdateRequest.newBuilder();
        String backgroundPic = "";
        final Set<Account> members = new LinkedHashSet<>();
    }

    private final Records records;
    private final Catalogue catalogue;
    private final Map<Long, Camp> camps = new LinkedHashMap<>();

    Camps(ApiServer server, Records records, Catalogue catalogue) {
        this.records = records;
        this.catalogue = catalogue;
        server.routes.put("/trainingCamp/trainingCampCreateOrUpdate", call -> {
            TrainingCamp.TrainingCampCreateOrUpdateRequest request = TrainingCamp.TrainingCampCreateOrUpdateRequest.parseFrom(call.body);
            if (!Records.manages(records.team(request.getEzonGroupId()), call.user())) {
                throw new Refused("Only the team's managers can set up its camps");
            }
            Camp camp = camps.get(request.getTrainingCampId());
            if (camp == null) {
                camp = new Camp();
                camp.info.setTrainingCampId(server.nextId());
                camps.put(camp.info.getTrainingCampId(), camp);
            }
            ApiServer.copyFields(request, camp.info, false);
            camp.info.clearData();
            if (!request.getData().isEmpty()) {
                camp.backgroundPic = server.fileUrl(server.keep(request.getData().toByteArray()));
            }
            return TrainingCamp.TrainingCampCreateOrUpdateResponse.newBuilder().setTrainingCampId(camp.info.getTrainingCampId());
        });
        // By team ("ezon_group"): its camps. By plan ("training_plan"): the user's first team with its camps for
        // that plan, or, for a user in no team, every team's camps for it.
        server.routes.put("/trainingCamp/getTrainingCampSummaryListByTypeIdMulti", call -> {
            TrainingCamp.GetTrainingCampSummaryListByTypeIdRequest request = TrainingCamp.GetTrainingCampSummaryListByTypeIdRequest.parseFrom(call.body);
            Account user = call.user();
            boolean byTeam = request.getTypeStr().equals("ezon_group");
            long teamId = byTeam ? request.getTypeId() : 0;
            if (!byTeam) {
                for (Records.Team team : records.teams.values()) {
                    if (teamId == 0 && Records.isMember(team, user)) {
                        teamId = team.page.getEzonGroupId();
                    }
                }
            }
            TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse.Builder reply = TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse.newBuilder()
                    .setEzonGroupRoleId(role(teamId, user));
            if (teamId != 0 && Records.isMember(records.team(teamId), user)) {
                reply.setMyEzonGroupId(teamId);
            }
            for (Camp camp : camps.values()) {
                if ((teamId == 0 || camp.info.getEzonGroupId() == teamId) && (byTeam || camp.info.getTrainingPlanId() == request.getTypeId())) {
                    reply.addTrainingCampListBuilder().setTrainingCampId(camp.info.getTrainingCampId()).setCampName(camp.info.getCampName())
                            .setCampNum(camp.members.size()).setBackgroundPic(camp.backgroundPic);
                }
            }
            return reply;
        });
        server.routes.put("/trainingCamp/getTrainingCampDetailMulti", call -> {
            Camp camp = camp(TrainingCamp.GetTrainingCampDetailRequest.parseFrom(call.body).getTrainingCampId());
            TrainingCamp.GetTrainingCampDetailResponse.Builder reply = TrainingCamp.GetTrainingCampDetailResponse.newBuilder()
                    .setCampNum(camp.members.size()).setEzonGroupRoleId(role(camp.info.getEzonGroupId(), call.user()))
                    .setEzonGroupId(camp.info.getEzonGroupId()).setTrainingCampId(camp.info.getTrainingCampId())
                    .setTrainingSummary(catalogue.plan(camp.info.getTrainingPlanId())).setBackgroundPic(camp.backgroundPic)
                    .setCampName(camp.info.getCampName()).setDescText(camp.info.getDescText()).setSlogan(camp.info.getSlogan());
            if (camp.members.contains(call.user())) {
                reply.setMyTrainingCampId(camp.info.getTrainingCampId());
            }
            return reply;
        });
        server.routes.put("/trainingCamp/joinTrainingCampMulti", call -> {
            camp(TrainingCamp.JoinTrainingCampRequest.parseFrom(call.body).getTrainingCampId()).members.add(call.user());
            return TrainingCamp.JoinTrainingCampResponse.newBuilder().setJoinStatus(TrainingCamp.ApplyTrainingCampMembershipStatus.Join_Status_Success);
        });
        server.routes.put("/trainingCamp/exitTrainingCamp", call -> TrainingCamp.ExitTrainingCampResponse.newBuilder()
                .setIsSuccess(camp(TrainingCamp.ExitTrainingCampRequest.parseFrom(call.body).getTrainingCampId()).members.remove(call.user())));
        // A team's member asks its managers to set up a camp for a plan: done for a member of that team.
        server.routes.put("/ezonGroup/remindLeaderToCreateTrainingCamp", call -> EzonGroup.RemindLeaderToCreateTrainingCampResponse.newBuilder()
                .setIsSuccess(Records.isMember(records.team(EzonGroup.RemindLeaderToCreateTrainingCampRequest.parseFrom(call.body).getEzonGroupId()), call.user())));
        server.routes.put("/trainingCamp/getTrainingCampMembersList", call -> {
            TrainingCamp.GetTrainingCampMembersListResponse.Builder reply = TrainingCamp.GetTrainingCampMembersListResponse.newBuilder();
            for (Account member : camp(TrainingCamp.GetTrainingCampMembersListRequest.parseFrom(call.body).getTrainingCampId()).members) {
                reply.addListBuilder().setUserName(member.info.getNickName()).setUserIcon(member.info.getIcon().getSmallPath())
                        .setUserGender(member.info.getGender());
            }
            return reply;
        });
    }

    private Camp camp(long id) throws Refused {
        Camp camp = camps.get(id);
        if (camp == null) {
            throw new Refused("No such training camp");
        }
        return camp;
    }

    /** The user's role in that team: a user outside it is a plain number. */
    private EzonGroup.EzonGroupRole role(long teamId, Account user) {
        Records.Team team = records.teams.get(teamId);
        return team == null ? EzonGroup.EzonGroupRole.Ezon_Group_Number : team.members.getOrDefault(user, EzonGroup.EzonGroupRole.Ezon_Group_Number);
    }
}
