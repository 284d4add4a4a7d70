/*
 * Drives the custom training-plan screen under Robolectric against a local recording server. It
 * walks the pages from the stage list through the run kinds to the week, then checks the week sent
 * back when the plan is created. Each test builds the config reply, starts the server with a
 * responder keyed on request path, and builds the activity. It then waits for each page fragment
 * to appear, fetches its view through the page helper and clicks its next button. The request
 * bodies the server records are parsed as PreTPRequest to read the scheduling list, one boolean
 * per weekday starting with Monday.
 */
package com.zalvelio.sport.archmvvm.ui.training.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.LocalApiServer.waitFor;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** The custom plan, opened as the plan choice opens it (no extras): the server's stages and week, the pages in turn, the chosen week sent. */
@RunWith(RobolectricTestRunner.class)
public class UserDefinedPlanActivityTest {

    @Test
    public void pagesShowTheServersPlanAndCreatePlanSendsTheChosenWeek() throws Exception {
        // The reply has three stage names, one run kind and a week of seven flags with training on
        // Monday, Wednesday and Friday; the first stage name is the one the stage page is expected
        // to show.
        Trainingplan.GetPlanConfigInfoResponse config = Trainingplan.GetPlanConfigInfoResponse.newBuilder()
                .addStageList("Now: new to running").addStageList("Base").addStageList("Build")
                .addPreTpType(Trainingplan.PreTPType.newBuilder().setTitle("Easy run").setContent("Relaxed").setColor("#43A047"))
                .addAllScheduling(Arrays.asList(true, false, true, false, true, false, false)).build();
        // The server fills this with each request body by path, and it is read back below to see
        // what the screen sent.
        Map<String, byte[]> sent = new HashMap<>();
        // Only the config path gets the built reply; every other path, the plan creation included,
        // gets an empty body.
        MockWebServer server = LocalApiServer.startRecording(sent,
                path -> path.equals("/training/getPlanConfigInfo") ? config.toByteString() : ByteString.EMPTY);

        // setup() runs the activity through its lifecycle up to resumed and visible before the
        // test touches any view.
        UserDefinedPlanActivity screen = Robolectric.buildActivity(UserDefinedPlanActivity.class).setup().get();
        // The reply arrives off the main thread, so the test polls until the stage text is filled
        // before reading any page.
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_cur_stage)).length() > 0);
        assertEquals("2 sessions", ((TextView) screen.findViewById(R.id.tv_title_stage)).getText().toString());
        assertEquals("Now: new to running", ((TextView) screen.findViewById(R.id.tv_cur_stage)).getText().toString());

        // Next on the stages, Next on the kinds of run: the week's page, its days set as the server has them
        page(screen, UserDefinedPlanTwoFragment.class).findViewById(R.id.ll_tv_next).performClick();
        // Pages change through fragment transactions, so the next page is waited for before its
        // view is looked up.
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserDefinedPlanThreeFragment));
        // One plan type here matches the single PreTPType in the config reply.
        assertEquals("1 plan types", ((TextView) screen.findViewById(R.id.tv_title_stage3)).getText().toString());
        page(screen, UserDefinedPlanThreeFragment.class).findViewById(R.id.ll_tv_next).performClick();
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserDefinedPlanFourFragment));
        View week = page(screen, UserDefinedPlanFourFragment.class);
        // The week page applies the server's days after it is shown, so the test waits for
        // Monday's training button to be checked.
        waitFor(() -> ((RadioButton) week.findViewById(R.id.rb_monday_training)).isChecked());
        assertTrue(((RadioButton) week.findViewById(R.id.rb_monday_training)).isChecked());
        assertTrue(((RadioButton) week.findViewById(R.id.rb_tuesday_rest)).isChecked());

        // Tapping Tuesday's training button turns that day from rest to training before the plan
        // is created.
        week.findViewById(R.id.rb_tuesday_training).performClick();
        week.findViewById(R.id.ll_tv_next).performClick();
        waitFor(screen::isFinishing);
        // The server's week true, false, true, false, true, false, false with Tuesday flipped
        // gives true, true, true, false, true, false, false, the week the creation request must
        // carry.
        assertEquals(Arrays.asList(true, true, true, false, true, false, false),
                Trainingplan.PreTPRequest.parseFrom(sent.get("/training/userTrainingPlanCustomSelect")).getSchedulingList());
        assertTrue(screen.isFinishing());
        server.shutdown();
    }

    @Test
    public void aWeekTheServerLeftUnsetIsChosenDayByDay() throws Exception {
        // This config has one stage, one run kind and no scheduling list, so the week page has no
        // days to preset.
        Trainingplan.GetPlanConfigInfoResponse config = Trainingplan.GetPlanConfigInfoResponse.newBuilder()
                .addStageList("Base").addPreTpType(Trainingplan.PreTPType.newBuilder().setTitle("Easy run").setColor("#43A047")).build();
        Map<String, byte[]> sent = new HashMap<>();
        MockWebServer server = LocalApiServer.startRecording(sent,
                path -> path.equals("/training/getPlanConfigInfo") ? config.toByteString() : ByteString.EMPTY);

        UserDefinedPlanActivity screen = Robolectric.buildActivity(UserDefinedPlanActivity.class).setup().get();
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_cur_stage)).length() > 0);
        page(screen, UserDefinedPlanTwoFragment.class).findViewById(R.id.ll_tv_next).performClick();
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserDefinedPlanThreeFragment));
        page(screen, UserDefinedPlanThreeFragment.class).findViewById(R.id.ll_tv_next).performClick();
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UserDefinedPlanFourFragment));
        View week = page(screen, UserDefinedPlanFourFragment.class);
        // The week's page sets itself up once drawn; with no week from the server no day shows checked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Tuesday first, then the other days: the server sent no week, so each day is set as it is tapped
        for (int day : new int[] {R.id.rb_tuesday_training, R.id.rb_monday_rest, R.id.rb_wednesday_rest, R.id.rb_thursday_training,
                R.id.rb_friday_rest, R.id.rb_saturday_training, R.id.rb_sunday_rest}) {
            // performClick runs the button's listeners as a real tap would, so the page records
            // each choice in turn.
            week.findViewById(day).performClick();
        }
        week.findViewById(R.id.ll_tv_next).performClick();
        waitFor(screen::isFinishing);
        // Training on Tuesday, Thursday and Saturday and rest on the other days gives false, true,
        // false, true, false, true, false, Monday first, whatever order the days were tapped in.
        assertEquals(Arrays.asList(false, true, false, true, false, true, false),
                Trainingplan.PreTPRequest.parseFrom(sent.get("/training/userTrainingPlanCustomSelect")).getSchedulingList());
        server.shutdown();
    }

    /**
     * Returns the view of the first fragment of the given type that the activity's fragment
     * manager holds; requireView throws when that fragment has no view yet, which is why callers
     * wait for the fragment to be listed first.
     */
    private static View page(UserDefinedPlanActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView();
            }
        }
        // Failing as an assertion makes a missing page a test failure that names the page type.
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
