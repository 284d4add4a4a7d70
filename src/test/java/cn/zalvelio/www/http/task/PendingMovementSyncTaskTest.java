/*
 * Runs PendingMovementSyncTask twice against a LocalApiServer whose responder returns the same
 * compound-movement list for any path. Each run happens on a worker thread while the test idles
 * the main looper. The single compound record has two parts. The test expects the user to end with
 * exactly one row: typed SPORT_FIELD_02, starting at the first part's start timestamp, ending at
 * the second part's end time, and carrying the compound's total metres. The second run checks that
 * receiving the same record again adds no row.
 */
package cn.zalvelio.www.http.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.manager.sport.SportConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** The server's compound sports become rows of the compound type, dated by their first part, one row each however often they come. */
@RunWith(RobolectricTestRunner.class)
public class PendingMovementSyncTaskTest {
    /**
     * Assigned inside the test by LocalApiServer rather than at construction.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aCompoundSportIsStoredOnceUnderTheCompoundTypeFromItsFirstPart() throws Exception {
        Movement.CompoundMovementData compound = Movement.CompoundMovementData.newBuilder().setCompoundMovementId(501)
                .setTotalMetres(6000).setTotalDuration(2400)
                .addList(Movement.MovementInfo.newBuilder().setStartTime("20261214080000").setStartTimestamp(1765670400000L).setEndTime("20261214082000"))
                .addList(Movement.MovementInfo.newBuilder().setStartTime("20261214082000").setStartTimestamp(1765671600000L).setEndTime("20261214084000"))
                .build();
        // The first argument is an empty map. The lambda ignores the path and returns the
        // serialized list holding the one compound record.
        server = LocalApiServer.startRecording(new java.util.HashMap<>(),
                path -> Movement.GetCompoundMovementListResponse.newBuilder().addList(compound).build().toByteString());
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());

        // Two passes over identical server data: the row count asserted after the loop shows
        // whether the second pass added a duplicate.
        for (int sync = 0; sync < 2; sync++) {
            Thread worker = new Thread(new PendingMovementSyncTask("u1"));
            worker.start();
            long end = System.currentTimeMillis() + 15000;
            while (worker.isAlive() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertFalse("the task still waits for the list", worker.isAlive());
        }

        List<SportMovementEntity> rows = DBDaoFactory.getSportMovementEntityDao().queryAllByUserId("u1");
        assertEquals(1, rows.size());
        SportMovementEntity row = rows.get(0);
        // The parts set no sport type, so the row's type must come from the compound record
        // itself.
        assertEquals(SportConstants.SPORT_FIELD_02, (int) row.getSportType());
        // 1765670400000 is the first part's start timestamp; the second part starts 1200000 ms
        // later.
        assertEquals(1765670400000L, (long) row.getStartTimestamp());
        assertEquals("20261214084000", row.getEndTime());
        assertEquals(14, (int) row.getDay());
        // The parts carry no metres of their own, so 6000 can only be the compound's
        // setTotalMetres value.
        assertEquals(6000, (int) row.getTotalMetres());
    }
}
