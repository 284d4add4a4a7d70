/*
 * Runs DownloadSignsRapidTestDataTask on a worker thread against a local MockWebServer that serves
 * two protobuf pages. The first page holds two readings and is not marked as the end. The second
 * is empty and marked as the end. The test then parses the two recorded request bodies. It checks
 * that the first asks from timestamp zero, that the second asks from the newest update time the
 * DAO now holds for the user, and that both readings were stored. The host override, the
 * application objects and the cached code and token are all set before the task starts.
 */
package cn.zalvelio.www.http.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.SignsRapidTest;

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

/** The rapid-test download pages through the server's list, saving each page before asking for the next. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSignsRapidTestDataTaskTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own unstarted
     * server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds one page: a list response with the given end flag and entries, serialized into the
     * data field of a BaseResponse with error code err_none, and written as raw protobuf bytes
     * into the HTTP body.
     */
    private static MockResponse page(boolean isEnd, SignsRapidTest.SignsRapidTestInfo... infos) {
        SignsRapidTest.SignsRapidTestListResponse.Builder list =
                SignsRapidTest.SignsRapidTestListResponse.newBuilder().setIsEnd(isEnd);
        for (SignsRapidTest.SignsRapidTestInfo info : infos) list.addList(info);
        Base.BaseResponse response = Base.BaseResponse.newBuilder().setErrCode(Base.ErrorCode.err_none)
                .setData(list.build().toByteString()).build();
        return new MockResponse().setBody(new Buffer().write(response.toByteArray()));
    }

    /**
     * Every entry shares device 7 and the same vital values, so only the timestamp and heart rate
     * tell two entries apart.
     */
    private static SignsRapidTest.SignsRapidTestInfo info(long timestamp, int heartRate) {
        return SignsRapidTest.SignsRapidTestInfo.newBuilder().setTimestamp(timestamp).setDeviceId(7)
                .setHeartRate(heartRate).setStress(20).setBreathingRate(14).setOxygen(98).setHrv(50).build();
    }

    @Test
    public void downloadsPagesUntilTheEndAndAsksFromTheNewestSavedUpdate() throws Exception {
        server.start();
        // Points ApiEndpoints at the mock server's /v3 URL, so the requests the test takes back
        // below are the ones the task sent.
        ApiEndpoints.overrideHost = server.url("/v3").toString();
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveCode("code-1");
        UserCacheManager.getInstance().saveToken("token-1");
        // Queued responses go out in request order: the first request gets the two-entry page with
        // isEnd false, and the second gets the empty page with isEnd true.
        server.enqueue(page(false, info(1765000000000L, 61), info(1765003600000L, 64)));
        server.enqueue(page(true));

        // The task runs on its own thread while this thread idles the Robolectric main looper
        // every 20 ms, because work posted to that looper runs only when it is idled here. The
        // loop gives up after 15 seconds.
        Thread worker = new Thread(new DownloadSignsRapidTestDataTask("u1"));
        worker.start();
        long end = System.currentTimeMillis() + 15000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the task still waits for a page", worker.isAlive());

        // takeRequest returns requests in arrival order and waits up to one second for each. Each
        // body is parsed back into the list request the task sent.
        SignsRapidTest.SignsRapidTestListRequest first = SignsRapidTest.SignsRapidTestListRequest
                .parseFrom(server.takeRequest(1, TimeUnit.SECONDS).getBody().readByteArray());
        SignsRapidTest.SignsRapidTestListRequest second = SignsRapidTest.SignsRapidTestListRequest
                .parseFrom(server.takeRequest(1, TimeUnit.SECONDS).getBody().readByteArray());
        assertEquals(0L, first.getTimestamp());
        // The second request must carry this stored newest time, which shows that the first page
        // was saved before the next page was requested.
        long newest = DBDaoFactory.getRapidTestDataEntityDao().getLatestUpdateTime("u1");
        assertTrue(newest > 0);
        assertEquals(newest, second.getTimestamp());
        // Long.MAX_VALUE as the upper bound takes every stored row for u1, which should be exactly
        // the two entries of the first page.
        assertEquals(2, DBDaoFactory.getRapidTestDataEntityDao().getBefore("u1", Long.MAX_VALUE).size());
        // The server received exactly two requests, so the page with isEnd true ended the paging.
        assertEquals(2, server.getRequestCount());
    }
}
