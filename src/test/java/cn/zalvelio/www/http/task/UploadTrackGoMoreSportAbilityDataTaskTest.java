/*
 * Saves a protobuf daily pull holding an ability record to the user's file and queues one empty
 * success reply. It then runs UploadTrackGoMoreSportAbilityDataTask on a worker thread. The test
 * checks that the upload request carries an ability update time, in seconds, that falls between
 * the moments just before and just after the run.
 */
package cn.zalvelio.www.http.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrorio.lib.base.utils.FileUtil;
import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.protocbuf.entity.TrackStepHr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** The ability the watch last gave is uploaded stamped with the time of the upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadTrackGoMoreSportAbilityDataTaskTest {
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theAbilityIsSentWithTheUploadTimeInSeconds() throws Exception {
        server = LocalApiServer.startSignedIn();
        Application app = RuntimeEnvironment.getApplication();
        // The file name starts with the same user id, u1, that the task is given. The ability sets
        // fitness age 30 and max heart rate 190.
        FileUtil.saveProtoBuf(app, "u1_GomoreData.v4", StepDay.GomoreDailyPull.newBuilder()
                .setAbility(StepDay.GomoreAbility.newBuilder().setFitnessAge(30).setMaxHr(190)).build());
        // One queued reply with an empty data payload, built by LocalApiServer.ok.
        server.enqueue(LocalApiServer.ok(ByteString.EMPTY));

        // Seconds, not milliseconds: the stamp is checked against this lower bound and against the
        // current time divided by 1000. A millisecond stamp would be about 1000 times larger than
        // that upper bound.
        long before = System.currentTimeMillis() / 1000;
        Thread worker = new Thread(new UploadTrackGoMoreSportAbilityDataTask("u1"));
        worker.start();
        // Blocks through LocalApiServer's helper until the worker ends; the next assertion fails
        // if it never did.
        LocalApiServer.waitFor(() -> !worker.isAlive());
        assertFalse("the task still waits for the server", worker.isAlive());
        TrackStepHr.UploadGomoreUserAbilityRequest sent = TrackStepHr.UploadGomoreUserAbilityRequest
                .parseFrom(server.takeRequest(1, TimeUnit.SECONDS).getBody().readByteArray());
        long stamp = sent.getAbilityUpdateTime();
        assertTrue("stamped " + stamp, stamp >= before && stamp <= System.currentTimeMillis() / 1000);
    }
}
