/*
 * Saves movements for one user directly and through the server converter. The range stats must
 * give runs a pace in seconds per kilometre and rides a speed in tenths of km/h, both at element 4
 * of the stats list. The per-day counts come back through a callback as metres per day, limited to
 * the requested sport. A server run that is converted and saved twice must remain a single row.
 */
package cn.zalvelio.www.database.dao;

import static org.junit.Assert.assertEquals;

import app.support.MovementConverter;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SportMovementEntityDaoTest {

    /**
     * The user id here is used by this test alone, so the queries only see the rows it saves.
     */
    private static final String USER = "summary-dao-user";

    /**
     * The pace is seconds times 1000 divided by metres: 1500 × 1000 / 5000 = 300. Callers always
     * pass a nonzero distance.
     */
    private static SportMovementEntity movement(int sportType, String day, int seconds, int metres) {
        SportMovementEntity movement = new SportMovementEntity();
        movement.setUserId(USER);
        movement.setSportType(sportType);
        // The flow id joins user, type and day, so a run and a ride on the same day get different
        // ids.
        movement.setFlowId(USER + sportType + day);
        movement.setValid(1);
        movement.setDeleted(0);
        movement.setLocalDeleted(0);
        // Each movement runs from 07:00 to 08:00 on the given day, and range queries match on that
        // day.
        movement.setStartTime(day + "070000");
        movement.setEndTime(day + "080000");
        movement.setDuration(seconds);
        movement.setTotalMetres(metres);
        movement.setAvgPace(seconds * 1000 / metres);
        return movement;
    }

    @Test
    public void theSummaryChartsEachDayAndGivesRunsPaceAndRidesSpeed() throws InterruptedException {
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        SportMovementEntityDao dao = DBDaoFactory.getSportMovementEntityDao();
        int run = SportMovementEntityDao.getSportField03();
        int ride = SportMovementEntityDao.getSportField07();
        dao.save(movement(run, "20261202", 1500, 5000));
        dao.save(movement(ride, "20261202", 1800, 10000));

        // 1500 s over 5 km is 300 s a kilometre; 10 km in 1800 s is 20.0 km/h, in tenths
        assertEquals(Long.valueOf(300), dao.queryRangeStats(USER, run, "20261201", "20261207").get(4));
        assertEquals(Long.valueOf(200), dao.queryRangeStats(USER, ride, "20261201", "20261207").get(4));

        // The counts arrive through a callback, so a latch holds the test for up to 5 seconds. If
        // it times out, days[0] stays null and the assertion fails.
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array holds the result, because the lambda can only capture effectively
        // final variables.
        List<Integer>[] days = new List[1];
        dao.queryRangeCounts(USER, "20261201", "20261203", run, values -> {
            days[0] = values;
            done.countDown();
        });
        done.await(5, TimeUnit.SECONDS);
        // Over the 1st to the 3rd, only the 2nd has a run, 5000 metres; the ride on the same day
        // is left out.
        assertEquals(Arrays.asList(0, 5000, 0), days[0]);
    }

    /** A run the server lists is saved again by each pull that lists it (the sync's and the list's older pages): it stays one row. */
    @Test
    public void aServerRunSavedAgainStaysOneRow() {
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        SportMovementEntityDao dao = DBDaoFactory.getSportMovementEntityDao();
        Movement.MovementInfo run = Movement.MovementInfo.newBuilder().setId(7).setMetaId(8).setStartTime("20261214180000")
                .setDuration(2700).setTotalMetres(8160).build();
        // The format matches the start time's pattern and uses a fixed locale for its digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        dao.saveEntity(MovementConverter.toEntity(format, "server-run-user", run));
        dao.saveEntity(MovementConverter.toEntity(format, "server-run-user", run));
        // The second save updates the existing row instead of adding another.
        assertEquals(1, dao.queryAllByUserId("server-run-user").size());
    }
}
