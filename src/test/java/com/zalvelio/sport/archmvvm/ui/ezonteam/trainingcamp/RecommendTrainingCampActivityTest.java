/*
 * Opens the recommended-camp list for training plan 1 against a local server in two cases. In the
 * first, a dispatcher answers the camp-summary path with two camps and every other path with an
 * empty body, and the test polls until both rows are laid out. In the second, the server records
 * requests and answers as it would for a plain member of team 3 with no camp; the test taps the
 * remind button, confirms the dialog, and checks both the toast and the recorded reminder request.
 * Each test destroys the activity before stopping its server.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.LocalApiServer.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.EzonGroup;
import com.zalvelio.protocbuf.entity.TrainingCamp;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.LocalApiServer;

/** A training plan's recommended camps are listed by name (each row is a camp card). */
@RunWith(RobolectricTestRunner.class)
public class RecommendTrainingCampActivityTest {

    @Test
    public void thePlansCampsAreListedByName() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matched with contains, so other text may come before or after the path; every
                // other path gets an empty body through LocalApiServer.ok.
                return LocalApiServer.ok(!request.getPath().contains("/trainingCamp/getTrainingCampSummaryListByTypeIdMulti") ? ByteString.EMPTY
                        : TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse.newBuilder().setMyEzonGroupId(3)
                        .addTrainingCampList(TrainingCamp.TrainingCampSummaryModel.newBuilder().setTrainingCampId(9).setCampName("Spring camp").setCampNum(4))
                        .addTrainingCampList(TrainingCamp.TrainingCampSummaryModel.newBuilder().setTrainingCampId(10).setCampName("Autumn camp").setCampNum(2))
                        .build().toByteString());
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendTrainingCampActivity.class)
                .putExtra("keyTrainingPlanId", 1L).putExtra("EXTRA_PRE_LOADER", new String[]{"1"});
        ActivityController<RecommendTrainingCampActivity> screen = Robolectric.buildActivity(RecommendTrainingCampActivity.class, intent).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        // Waits up to 10 s for two laid-out rows, sleeping 20 ms and idling the main looper each
        // pass; after a timeout getChildAt(1) is null and the assertion fails with a
        // NullPointerException.
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 1 shows the reply's second camp, so the list keeps the reply's order.
        assertEquals("Autumn camp", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        // Ends the screen's lifecycle while the server is still up to answer.
        screen.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void aMemberOfATeamWithNoCampForThePlanRemindsItsLeader() throws Exception {
        Map<String, byte[]> sent = new ConcurrentHashMap<>();
        // The summary answers with team 3, the plain member role and no camps; the reminder
        // answers success; any other path gets an empty body.
        MockWebServer server = LocalApiServer.startRecording(sent, path -> path.equals("/trainingCamp/getTrainingCampSummaryListByTypeIdMulti")
                ? TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse.newBuilder().setMyEzonGroupId(3)
                .setEzonGroupRoleId(EzonGroup.EzonGroupRole.Ezon_Group_Number).build().toByteString()
                : path.equals("/ezonGroup/remindLeaderToCreateTrainingCamp")
                ? EzonGroup.RemindLeaderToCreateTrainingCampResponse.newBuilder().setIsSuccess(true).build().toByteString() : ByteString.EMPTY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendTrainingCampActivity.class)
                .putExtra("keyTrainingPlanId", 1L).putExtra("EXTRA_PRE_LOADER", new String[]{"1"});
        ActivityController<RecommendTrainingCampActivity> screen = Robolectric.buildActivity(RecommendTrainingCampActivity.class, intent).setup();
        TextView remind = screen.get().findViewById(R.id.tv_recommend_ope);
        // The button's text switches to the leader prompt once the summary reply is applied, so
        // waiting for it means the click acts on loaded data.
        waitFor(() -> remind.getText().toString().equals(screen.get().getString(R.string.team_leader_create)));
        remind.performClick();
        // The remind tap opens a confirmation dialog, and its OK button is what sends the
        // reminder.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> screen.get().getString(R.string.training_camp_lead_info).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.get().getString(R.string.training_camp_lead_info), ShadowToast.getTextOfLatestToast());
        // the team and the plan go to the reminder's path, not to leaving a camp
        EzonGroup.RemindLeaderToCreateTrainingCampRequest request = EzonGroup.RemindLeaderToCreateTrainingCampRequest.parseFrom(sent.get("/ezonGroup/remindLeaderToCreateTrainingCamp"));
        // Team 3 comes from the summary reply and plan 1 from the intent extra.
        assertEquals(3, request.getEzonGroupId());
        assertEquals(1, request.getTrainingPlanId());
        screen.pause().stop().destroy();
        LocalApiServer.shutdownAfterLastReplies(server);
    }
}
