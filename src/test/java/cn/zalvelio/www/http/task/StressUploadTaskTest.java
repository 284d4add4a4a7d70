/*
 * Checks that StressUploadTask sends a user's pending stress-day rows to the server and that a row
 * leaves the pending query only after a successful reply. A first run gets HTTP 500, and the row
 * must still be pending. A second run gets an err_none BaseResponse, and the test decodes the
 * request it sent and waits for the row to leave the pending query. A second test checks that
 * DataSyncTask's resumeTask, when called before awaitLatch, still lets the task finish. Both tests
 * share runToEnd to drive a task on a worker thread.
 */
package cn.zalvelio.www.http.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.GoMoreIndexCount;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.Base;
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

/** Stress days wait in the database until the server has taken them; a failed upload keeps them pending. */
@RunWith(RobolectricTestRunner.class)
public class StressUploadTaskTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Starts the task on a worker thread and idles the main looper every 20 ms until the thread
     * ends or 15 seconds pass. It then fails if the thread is still alive.
     */
    private static void runToEnd(DataSyncTask task) throws InterruptedException {
        Thread worker = new Thread(task);
        worker.start();
        long end = System.currentTimeMillis() + 15000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the task still waits for the server", worker.isAlive());
    }

    @Test
    public void uploadsPendingStressDaysAndMarksThemOnlyWhenTheServerTakesThem() throws Exception {
        server.start();
        ApiEndpoints.overrideHost = server.url("/v3").toString();
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveCode("code-1");
        UserCacheManager.getInstance().saveToken("token-1");
        // One pending row of index type 2 for u1. Its detail text "5,6," is expected to reach the
        // server as the list 5, 6, so the trailing comma adds no element.
        GoMoreIndexCount day = new GoMoreIndexCount();
        day.setUserId("u1");
        day.setDeviceId(3L);
        day.setDeviceUUID("watch-1");
        day.setDay("20261214");
        day.setTimeZone("8");
        day.setDetail("5,6,");
        day.setIndexType(2);
        DBDaoFactory.getGoMoreIndexCountDao().saveIndexCount(day);

        // With a 500 reply the upload fails, so after the run the row must still be returned by
        // the pending query.
        server.enqueue(new MockResponse().setResponseCode(500));
        runToEnd(new StressUploadTask("u1"));
        assertEquals(1, DBDaoFactory.getGoMoreIndexCountDao().getIndexCounts("u1", 2).size());

        // The success reply is a BaseResponse with err_none and no data.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Base.BaseResponse.newBuilder()
                .setErrCode(Base.ErrorCode.err_none).build().toByteArray())));
        runToEnd(new StressUploadTask("u1"));
        // Discards the request from the failed run, so the next take returns the upload that
        // succeeded.
        server.takeRequest(1, TimeUnit.SECONDS);
        TrackStepHr.UploadStressDayListRequest sent = TrackStepHr.UploadStressDayListRequest
                .parseFrom(server.takeRequest(1, TimeUnit.SECONDS).getBody().readByteArray());
        assertEquals(1, sent.getListCount());
        assertEquals("20261214", sent.getList(0).getDay());
        assertEquals(3L, sent.getList(0).getDeviceId());
        assertEquals(java.util.Arrays.asList(5, 6), sent.getList(0).getDataList());
        // Polls for up to five seconds so the row's state change can land after the worker thread
        // has ended, then asserts it has.
        long end = System.currentTimeMillis() + 5000;
        while (!DBDaoFactory.getGoMoreIndexCountDao().getIndexCounts("u1", 2).isEmpty()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, DBDaoFactory.getGoMoreIndexCountDao().getIndexCounts("u1", 2).size());
    }

    @Test
    public void aReplyThatComesBeforeTheTaskWaitsStillResumesIt() throws Exception {
        // An anonymous DataSyncTask calls resumeTask before awaitLatch. If runToEnd passes, a
        // resume that comes first is not lost, so the wait returns instead of blocking the thread
        // until the deadline.
        runToEnd(new DataSyncTask("u1") {
            @Override
            public void doWork() {
                resumeTask();
                awaitLatch();
            }
        });
    }
}
