/*
 * Checks registration for a race that is open for registration. The race goes into the intent as
 * an extra. A tap on the register text sends /v3/race/regRace, answered with an empty body. The
 * test then polls the main looper until the button reads the has-registered string, and checks the
 * path and the race id in the request body.
 */
package com.zalvelio.sport.archmvvm.ui.race;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class RaceRegActivityTest {

    @Test
    public void registeringForARaceOpenForRegistrationSendsItsIdAndMarksItRegistered() throws Exception {
        MockWebServer server = LocalApiServer.startSignedIn();
        // An empty body parses as a default response. The test expects the screen to treat that
        // reply as a successful registration.
        server.enqueue(LocalApiServer.ok(ByteString.EMPTY));
        // The can_reg status is what lets the register tap send a request at all.
        Race.RaceInfo race = Race.RaceInfo.newBuilder().setRaceId(12).setTitle("City 10K").setRegStatus(Race.RegLable.can_reg).build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceRegActivity.class).putExtra("KEY_RACE_INFO", race);
        RaceRegActivity screen = Robolectric.buildActivity(RaceRegActivity.class, intent).setup().get();
        TextView reg = screen.findViewById(R.id.tv_reg);

        reg.performClick();
        // The request is taken first, waiting up to 5 seconds, so the poll below only has to wait
        // for the reply to be bound.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 10000;
        // Up to 10 seconds of 20 ms rounds, each draining the main looper, until the button text
        // changes.
        while (!reg.getText().toString().equals(screen.getString(R.string.has_reg)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // encodedPath leaves out any query string, so the path is compared exactly.
        assertEquals("/v3/race/regRace", request.getRequestUrl().encodedPath());
        assertEquals(12, Race.RegRaceRequest.parseFrom(request.getBody().readByteArray()).getRaceId());
        assertEquals(screen.getString(R.string.has_reg), reg.getText().toString());
        server.shutdown();
    }
}
