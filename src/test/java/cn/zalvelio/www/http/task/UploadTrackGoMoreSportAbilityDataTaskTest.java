package cn.zalvelio.www.http.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.FileUtil;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.StepDay;
import com.zalvelio.protocbuf.entity.TrackStepHr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.config.ApiEndpoints;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The ability the watch last gave is uploaded stamped with the time of the upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadTrackGoMoreSportAbilityDataTaskTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theAbilityIsSentWithTheUploadTimeInSeconds() throws Exception {
        server.start();
        ApiEndpoints.overrideHost = server.url("/v3").toString();
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        UserCacheManager.getInstance().saveCode("code-1");
        UserCacheManager.getInstance().saveToken("token-1");
        FileUtil.saveProtoBuf(app, "u1_GomoreData.v4", StepDay.GomoreDailyPull.newBuilder()
                .setAbility(StepDay.GomoreAbility.newBuilder().setFitnessAge(30).setMaxHr(190)).build());
        server.enqueue(new MockResponse().setBody(new Buffer().write(Base.BaseResponse.newBuilder()
                .setErrCode(Base.ErrorCode.err_none).build().toByteArray())));

        long before = System.currentTimeMillis() / 1000;
        Thread worker = new Thread(new UploadTrackGoMoreSportAbilityDataTask("u1"));
        worker.start();
        long end = System.currentTimeMillis() + 15000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the task still waits for the server", worker.isAlive());
        TrackStepHr.UploadGomoreUserAbilityRequest sent = TrackStepHr.UploadGomoreUserAbilityRequest
                .parseFrom(server.takeRequest(1, TimeUnit.SECONDS).getBody().readByteArray());
        long stamp = sent.getAbilityUpdateTime();
        assertTrue("stamped " + stamp, stamp >= before && stamp <= System.currentTimeMillis() / 1000);
    }
}
