/*
 * Opens the training-camp home page for camp 9 as a user who has not joined, taps Join, and checks
 * both the join request and that the button hides. A dispatcher records each joined camp id in the
 * joined list and builds the detail reply from that list, so a detail load after the join reports
 * the user as a member, with the count one higher.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam.trainingcamp;

import static org.junit.Assert.assertEquals;
import static testsupport.LocalApiServer.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.TrainingCamp;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class TrainingCampHomePageActivityTest {
    /**
     * Written on the server's dispatcher thread and read by the test; whether it is empty decides
     * the detail reply.
     */
    private final List<Long> joined = new ArrayList<>();

    @Test
    public void aUserOutsideTheCampSeesItsDetailAndJoinsIt() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // encodedPath leaves out the query, and endsWith accepts any base path in
                    // front of the API path.
                    String path = request.getRequestUrl().encodedPath();
                    if (path.endsWith("/trainingCamp/joinTrainingCampMulti")) {
                        joined.add(TrainingCamp.JoinTrainingCampRequest.parseFrom(request.getBody().readByteArray()).getTrainingCampId());
                    } else if (path.endsWith("/trainingCamp/getTrainingCampDetailMulti")) {
                        // Before joining, myTrainingCampId is 0 and the count 3; after one join
                        // they become 9 and 4.
                        return LocalApiServer.ok(TrainingCamp.GetTrainingCampDetailResponse.newBuilder().setTrainingCampId(9)
                                .setCampName("Spring 10 km").setCampNum(3 + joined.size()).setMyTrainingCampId(joined.isEmpty() ? 0 : 9)
                                .build().toByteString());
                    }
                    return LocalApiServer.ok(ByteString.EMPTY);
                } catch (Exception e) {
                    // dispatch cannot throw checked exceptions, so a parse failure is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainingCampHomePageActivity.class)
                .putExtra("keyTrainingCampId", 9L).putExtra("EXTRA_PRE_LOADER", new String[]{"9"});
        TrainingCampHomePageActivity screen = Robolectric.buildActivity(TrainingCampHomePageActivity.class, intent).setup().get();
        TextView join = screen.findViewById(R.id.tv_camp_join);
        // The join button appears once the detail reply shows the user outside the camp, and the
        // name is checked after that.
        waitFor(join::isShown);
        assertEquals("Spring 10 km", ((TextView) screen.findViewById(R.id.tv_camp_name)).getText().toString());

        join.performClick();
        // Waits until the page hides the button after the join.
        waitFor(() -> join.getVisibility() == View.GONE);
        // Exactly one join request was sent, and it names camp 9.
        assertEquals(List.of(9L), joined);
        assertEquals(View.GONE, join.getVisibility());
        server.shutdown();
    }
}
