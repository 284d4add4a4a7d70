/*
 * Checks choosing a training plan from its detail screen. The intent carries the current-plan type
 * and a plan with id 5. The screen's creation request must be the mission list. After polling
 * until the choose button shows, the test taps it and confirms the dialog. It then checks that the
 * select request names plan 5 with a start day of today.
 */
package com.zalvelio.sport.archmvvm.ui.training;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.R;
import com.zalvelio.sport.archmvvm.repository.TrainingPlanRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class TrainingDetailActivityTest {

    @Test
    public void choosingAPlanFromItsDetailAsksForAStartDayAndSelectsThePlan() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        // Two empty replies are queued: one for the mission-list request at creation and one for
        // the plan select. Each parses as a default message.
        server.enqueue(LocalApiServer.ok(ByteString.EMPTY));
        server.enqueue(LocalApiServer.ok(ByteString.EMPTY));
        Trainingplan.TrainingPlan plan = Trainingplan.TrainingPlan.newBuilder().setId(5).setName("5 km starter").build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingDetailActivity.class)
                .putExtra("TRAIN_TYPE", TrainingPlanRepository.Companion.getPlanTypeCurrent()).putExtra("TRAINING_PLAN", plan);
        TrainingDetailActivity screen = Robolectric.buildActivity(TrainingDetailActivity.class, intent).setup().get();
        // The creation request is taken before polling, so the request taken later is the select.
        assertEquals(true, server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/v3/training/trainingMissionList"));
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, in 20 ms rounds that drain the main looper, until the choose
        // button is shown.
        while (!screen.findViewById(R.id.tv_choose_plan).isShown() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        screen.findViewById(R.id.tv_choose_plan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's OK is tapped without changing anything, so the start day sent is the
        // dialog's default, which the test expects to be today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v3/training/userTrainingPlanSelect", request.getRequestUrl().encodedPath());
        Trainingplan.UserTrainingPlanSelectRequest sent = Trainingplan.UserTrainingPlanSelectRequest.parseFrom(request.getBody().readByteArray());
        assertEquals(5, sent.getTrainingPlanId());
        assertEquals(Trainingplan.TrainingPlanStartDate.today, sent.getTrainingPlanStartDate());
        server.shutdown();
    }
}
