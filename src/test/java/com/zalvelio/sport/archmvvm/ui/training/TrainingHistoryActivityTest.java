/*
 * Checks the training-history screen in two ways. The first test queues a history list and a
 * mission reply in order. It waits until the list has one row, lays the row out and reads its name
 * and progress. It then taps the row and checks that the mission request names that plan. It also
 * checks that the started intent opens the detail screen with the history type. The second test
 * calls the repository directly on a finished plan's two missions, one done and one missed. It
 * checks the week's completed indexes and that a day is not highlighted.
 */
package com.zalvelio.sport.archmvvm.ui.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.LocalApiServer.waitFor;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.R;
import app.chart.format.TrainingWeek;
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TrainingHistoryActivityTest {


    @Test
    public void historyListsThePastPlansAndATapOpensThePlanAsHistory() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        Application app = RuntimeEnvironment.getApplication();
        // completePct 65.5 is expected to show as "65%", so the fraction is cut off and not
        // rounded up to 66.
        Trainingplan.UserTrainingPlanResponse history = Trainingplan.UserTrainingPlanResponse.newBuilder()
                .addUserTrainingPlanHistoryList(Trainingplan.TrainingPlan.newBuilder().setName("10 km in 8 weeks")
                        .setUserTrainingPlanId(41).setCompletePct(65.5).setEndToNow(3))
                .build();
        // Replies are served in order: the history list when the screen opens, then the missions
        // when a row is tapped.
        server.enqueue(LocalApiServer.ok(history.toByteString()));
        Trainingplan.UserTrainingPlanMissionResponse missions = Trainingplan.UserTrainingPlanMissionResponse.newBuilder()
                .setUserTrainingPlanHistory(Trainingplan.UserTrainingPlanCurrent.newBuilder().setCompletePct(65.5)).build();
        server.enqueue(LocalApiServer.ok(missions.toByteString()));

        TrainingHistoryActivity screen = Robolectric.buildActivity(TrainingHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview_training_history);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The list is laid out by hand so that findViewHolderForAdapterPosition(0) has a bound
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("10 km in 8 weeks", ((TextView) row.findViewById(R.id.tv_training_name)).getText().toString());
        assertEquals("65%", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(true, server.takeRequest(1, TimeUnit.SECONDS).getPath().startsWith("/v3/training/userTrainingPlanHistoryList"));

        // a tap loads that plan's missions and opens the detail as a past plan
        row.performClick();
        // The missions load before the detail starts. Peeking does not consume the intent, so
        // getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        // The request body carries userTrainingPlanId 41, taken from the tapped row's plan.
        assertEquals(41L, Trainingplan.UserTrainingPlanMissionRequest.parseFrom(request.getBody().readByteArray()).getUserTrainingPlanId());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrainingDetailActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 makes a missing TRAIN_TYPE extra fail the comparison.
        assertEquals(TrainingPlanRepository.Companion.getPlanTypeHistory(), next.getIntExtra("TRAIN_TYPE", -1));
        server.shutdown();
    }

    @Test
    public void aPastPlansWeekMarksNoDayAsTodayAndEachCompletedDayOnce() {
        // The plan's end time falls on the second mission day, in the evening.
        Trainingplan.UserTrainingPlanCurrent.Builder plan = Trainingplan.UserTrainingPlanCurrent.newBuilder()
                .setUserTrainingPlanInfo(Trainingplan.UserTrainingPlan.newBuilder()
                        .setTrainPlan(Trainingplan.TrainingPlan.newBuilder().setEndTime("20240310200000")));
        for (String day : new String[]{"20240309", "20240310"}) { // the first day done, the plan's last day missed
            // Only the first day gets a completion time. The empty string marks the second day as
            // not done.
            plan.addUserTrainingMissionList(Trainingplan.UserTrainingMission.newBuilder().setMissionDate(day)
                    .setCompleteTime(day.equals("20240309") ? "20240309180000" : "")
                    .setTrainingMission(Trainingplan.TrainingMission.newBuilder().setWeekSn(1).setWeekIndex(day.equals("20240309") ? 6 : 7)));
        }
        // The response is wrapped as the current plan, and element 1 of the data list is read as a
        // TrainingWeek.
        TrainingWeek days = new TrainingPlanRepository().buildRecycleDataFromResponse(RuntimeEnvironment.getApplication(),
                Trainingplan.UserTrainingPlanCurrentResponse.newBuilder().setUserTrainingPlanCurrent(plan).build(), true).getDataList().get(1);
        // Exactly one index, 0, is listed: one entry for the single completed mission, with
        // nothing for the missed day.
        assertEquals(Collections.singletonList(0), days.getCompleteIndexList());
        // Day entry 1 of the week must not be highlighted, since a past plan marks no day as
        // today.
        assertFalse(days.getTrainingDetailWeekDataList().get(1).getNeedHighLight());
    }
}
