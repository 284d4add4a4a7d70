/*
 * Drives EzonTeamActCreateViewModel against a MockWebServer. setUp points ApiEndpoints at the
 * server, registers the application and a user code and token, and creates the view model for
 * group 7. It then writes a three-byte picture file and passes its path to the view model. The
 * first test adds a place, saves, and checks the request's path and protobuf fields, and that race
 * id 42 from the reply reaches getRaceIdData. The second test saves without a place and expects
 * only the choose-location toast and no request.
 */
package com.zalvelio.sport.archmvvm.viewmodel.ezonteam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.sport.archmvvm.entity.LocData;
import com.zalvelio.sport.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config.ApiEndpoints;
import cn.zalvelio.www.http.UserCacheManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** A team activity filled in on the create screen goes to the server, and the new race's id comes back. */
@RunWith(RobolectricTestRunner.class)
public class EzonTeamActCreateViewModelTest {
    private MockWebServer server;
    private Application app;
    private EzonTeamActCreateViewModel viewModel;
    /**
     * Holds every toast the view model emits, in order. The second test reads the first one.
     */
    private final List<String> toasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Both the override and URL are set to the server's /v3 base, so requests reach the mock
        // server and their paths start with /v3.
        ApiEndpoints.overrideHost = server.url("/v3").toString();
        ApiEndpoints.URL = ApiEndpoints.overrideHost;
        app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        UserCacheManager.getInstance().saveCode("code-1");
        UserCacheManager.getInstance().saveToken("token-1");
        viewModel = new EzonTeamActCreateViewModel(app);
        // The screen watches the toasts; the save's answer reaches the view model through that source.
        viewModel.getToastLiveData().observeForever(toasts::add);
        // Group 7 given here is what the sent race carries as ezonGroupId.
        viewModel.initRaceInfo(7L, null);
        // Runs the main-looper work queued by initRaceInfo before the picture is set.
        idle();
        File picture = new File(app.getCacheDir(), "act.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Three bytes, so the picture bytes in the request must have size 3.
            out.write(new byte[]{1, 2, 3});
        }
        // Sets the picture path. The test checks the picture's bytes in the request body.
        viewModel.updatePicPath(picture.getPath());
        idle();
    }

    @After
    public void tearDown() throws Exception {
        // A fresh server is started for each test and shut down here after it.
        server.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCompleteActivityIsSentWithItsPictureAndTheNewIdComesBack() throws Exception {
        Race.RaceDetailCreateOrUpdateResponse created = Race.RaceDetailCreateOrUpdateResponse.newBuilder().setRaceId(42).build();
        // The reply wraps a create response holding race id 42 in a BaseResponse with err_none as
        // its error code, set as raw protobuf bytes.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Base.BaseResponse.newBuilder()
                .setErrCode(Base.ErrorCode.err_none).setData(created.toByteString()).build().toByteArray())));
        List<Long> ids = new ArrayList<>();
        viewModel.getRaceIdData().observeForever(ids::add);
        // A place has to be set before saving, or no request is sent, as the second test shows.
        viewModel.updateLocation(new LocData(new LatLonPoint(22.5, 113.9), "Park", "", false, "", ""));
        idle();

        // The target 10 is passed in kilometres and arrives as 10_000 target metres.
        viewModel.saveRace("Night run", 10, 2, "Easy 10 km");
        // Blocks for up to 10 s until the request arrives.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, idling the main looper every 20 ms so that a race id posted back
        // from the reply reaches the observer.
        while (ids.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }

        assertEquals("/v3/race/raceDetailCreateOrUpdate", request.getRequestUrl().encodedPath());
        Race.RaceInfo sent = Race.RaceDetailCreateOrUpdateRequest.parseFrom(request.getBody().readByteArray()).getRaceInfo();
        assertEquals("Night run", sent.getTitle());
        assertEquals(7L, sent.getEzonGroupId());
        assertEquals(10_000, sent.getTargetMetres());
        assertEquals(3, sent.getPicPathByte().size());
        assertEquals(Long.valueOf(42L), ids.get(0));
    }

    @Test
    public void anActivityWithoutAPlaceIsNotSent() {
        viewModel.saveRace("Night run", 10, 2, "Easy 10 km");
        idle();

        // The first toast must be the choose-location message.
        assertEquals(LibApplication.getString(R.string.action_chose_loc), toasts.get(0));
        // A request count of zero shows that saving stopped before any network call.
        assertEquals(0, server.getRequestCount());
    }
}
