/*
 * Runs three team-leader screens against a local MockWebServer that records each request body by
 * path in the sent map and answers by path. setUp starts the server before each test and tearDown
 * shuts it down after the last replies, so every test sees the same answers: a pending list with
 * one applicant, a manager list with one member, a refused role change, a successful member-status
 * update, and an empty body for any other path. Each test clicks through a screen, waits with
 * waitFor until it reacts, then parses the recorded protobuf request to check what was sent.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam;

import static org.junit.Assert.assertEquals;
import static testsupport.LocalApiServer.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** A team leader's screens: the check-in settings are saved, a request to join is approved, a refused role change is told. */
@RunWith(RobolectricTestRunner.class)
public class EzonTeamManageActivitiesTest {
    /**
     * Written from the server's thread and read from the test thread, hence a concurrent map; keys
     * are request paths and values the request bodies sent there.
     */
    private final Map<String, byte[]> sent = new ConcurrentHashMap<>();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The answer function picks a protobuf by path; the member-status branch comes last
        // because the negated test before it gives every other path an empty body.
        server = LocalApiServer.startRecording(sent, path -> path.equals("/ezonGroup/ezonGroupPendList")
                ? EzonGroup.EzonGroupPendingListResponse.newBuilder().addPendingList(EzonGroup.Pending.newBuilder()
                        .setUserName("Ann").setUserEzonGroupId(55).setTotalMetresWeek(5300).setApplyTime("20261201083000")).build().toByteString()
                : path.equals("/ezonGroup/ezonGroupMemberManagers") ? EzonGroup.EzonGroupMembersListResponse.newBuilder()
                        .addList(EzonGroup.EzonGroupMemberModel.newBuilder().setUserId(21).setUserName("Ann").setUserEzonGroupId(55)).build().toByteString()
                : path.equals("/ezonGroup/updateRole") ? EzonGroup.AppointmentOrRemoveEzonGroupRoleResponse.newBuilder()
                        .setIsSuccess(false).setMessage("Ann has left").build().toByteString()
                : !path.equals("/ezonGroup/ezonGroupMemberStatus") ? ByteString.EMPTY
                : EzonGroup.EzonGroupMemberStatusResponse.newBuilder().setInfo(EzonGroup.EzonGroupMemberStatusModel.newBuilder()
                        .setIsSuccess(true)).build().toByteString());
    }

    @After
    public void tearDown() throws Exception {
        LocalApiServer.shutdownAfterLastReplies(server);
    }

    @Test
    public void theCheckInSettingsAreSavedFromTheTitleBarAndTheScreenCloses() throws Exception {
        // Team 7 is passed in the settingInfo extra, and its id is expected back in the saved
        // request.
        EzonGroup.EzonGroupInfo team = EzonGroup.EzonGroupInfo.newBuilder().setMyEzonGroupId(7).setName("Bay runners").build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EzonTeamCheckSetActivity.class).putExtra("settingInfo", team);
        Activity screen = Robolectric.buildActivity(EzonTeamCheckSetActivity.class, intent).setup().get();
        ((LineItemView) screen.findViewById(R.id.liv_group_checkin)).setSwitch(true);
        ((CheckBox) screen.findViewById(R.id.cb_group_check_distance)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_group_check_distance)).setText("5");

        // The save action is found by its visible text inside the title bar; get(0) takes the
        // first match, and an empty list would throw.
        ArrayList<View> save = new ArrayList<>();
        ((EzonTeamCheckSetActivity) screen).getTitleTopBar().findViewsWithText(save, screen.getString(R.string.save), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        // The request is read only once the screen has started finishing.
        waitFor(screen::isFinishing);
        EzonGroup.UpdateEzonGroupSignSettingInfoRequest saved = EzonGroup.UpdateEzonGroupSignSettingInfoRequest
                .parseFrom(sent.get("/ezonGroup/updateEzonGroupSignSettingInfo"));
        assertEquals(7L, saved.getEzonGroupId());
        assertEquals(true, saved.getSignInfo().getIsTurnSign());
        // The distance typed as 5 km is sent in metres: 5 × 1000 = 5000.
        assertEquals(5000, saved.getSignInfo().getTotalMetresSign());
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void aRequestToJoinIsApproved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EzonTeamJoinApproveActivity.class).putExtra("GroupId", 7L);
        Activity screen = Robolectric.buildActivity(EzonTeamJoinApproveActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview_join);
        // The list fills from the pending-list reply asynchronously, so the test waits for its
        // single row.
        waitFor(() -> list.getChildCount() == 1);
        // The row shows the applicant's week in kilometres and the request's time as a date.
        assertEquals("5.30km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_last_distance)).getText().toString());
        // The apply time, given as yyyyMMddHHmmss, is shown as yyyy.MM.dd HH:mm.
        assertEquals("2026.12.01 08:30", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        list.getChildAt(0).findViewById(R.id.tv_pass).performClick();
        waitFor(() -> sent.containsKey("/ezonGroup/ezonGroupMemberStatus"));
        EzonGroup.EzonGroupMemberStatusRequest review = EzonGroup.EzonGroupMemberStatusRequest
                .parseFrom(sent.get("/ezonGroup/ezonGroupMemberStatus"));
        assertEquals(7L, review.getEzonGroupId());
        // 55 is the applicant's team-member id from the pending list, sent back in the approval.
        assertEquals(55L, review.getList(0).getUserEzonGroupId());
        assertEquals(EzonGroup.EzonGroupApplyStatus.Ezon_Group_Apply_Status_Allow, review.getList(0).getStatus());
    }

    @Test
    public void aRoleChangeTheServerRefusesIsNotToldAsDone() throws Exception {
        // Opened for team 7 with the commander role; the manager list comes from the managers
        // path, whose reply has one member.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EzonTeamMemberManagerActivity.class).putExtra("GroupId", 7L)
                .putExtra("role", EzonGroup.EzonGroupRole.Ezon_Group_Commander);
        Activity screen = Robolectric.buildActivity(EzonTeamMemberManagerActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview_manager);
        // Waits for the one member row before clicking its admin button.
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.tv_admin).performClick();
        // The server answers the role change with isSuccess false and a message, and the test
        // waits for whatever toast follows.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(55L, EzonGroup.AppointmentOrRemoveEzonGroupRoleRequest.parseFrom(sent.get("/ezonGroup/updateRole")).getUserEzonGroupId());
        // The toast must be the generic try-again string, not the server's message, and never a
        // success text.
        assertEquals(screen.getString(com.zalvelio.sport.common.R.string.fail_try_again), ShadowToast.getTextOfLatestToast());
    }
}
