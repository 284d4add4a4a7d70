/*
 * Runs the app's step-day and movement DAOs on a real SQLite database under Robolectric. Step days
 * are keyed by date and user, and a second save for the same key replaces the first. Range queries
 * count dates, and the last update time is the largest one saved. Only movements with data flag 62
 * and no update time are waiting for upload. The last test opens a bare version-39 database and
 * applies two migrations to it; it passes if neither throws.
 */
package cn.zalvelio.www.database.app;

import static org.junit.Assert.assertEquals;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.dao.SportMovementEntityDao;
import cn.zalvelio.www.database.dao.StepDayDataDao;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Calories are always steps divided by 25, so 8000 gives 320 and 9000 gives 360.
     */
    private static StepDayDataEntity day(String date, int steps, long updateTime) {
        StepDayDataEntity day = new StepDayDataEntity();
        day.setDate(date);
        day.setUid("walker");
        day.setValue(steps);
        day.setUpdate_time(updateTime);
        day.setIsDeleted(0);
        day.setKcal(steps / 25);
        return day;
    }

    @Test
    public void savesADaysStepsAndASecondSaveReplacesIt() {
        // The database application is set before any DAO is taken from the factory.
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        StepDayDataDao days = DBDaoFactory.getStepDayDataEntityDao();

        days.saveStepDay(day("20261214", 8000, 100L));
        // This second save for the same date and user has a later update time and a higher step
        // count.
        days.saveStepDay(day("20261214", 9000, 200L));
        days.saveStepDay(day("20261215", 500, 300L));

        StepDayDataEntity stored = days.queryStepDay("20261214", "walker");
        assertEquals(Integer.valueOf(9000), stored.getValue());
        // 360 is 9000 / 25, so the calories come from the second save as well.
        assertEquals(360, stored.getKcal());
        // Two rows, not three, because the second save for the 14th replaced the first.
        assertEquals(2, days.queryStepDaysInRange("20261201", "20261231", "walker").size());
        // 300, saved on the 15th, is the largest of 100, 200 and 300.
        assertEquals(300L, days.queryLastStepUpdateTime("walker"));
    }

    private static SportMovementEntity movement(String flowId, int dataFlag, long updateTime) {
        SportMovementEntity movement = new SportMovementEntity();
        movement.setUserId("runner");
        movement.setFlowId(flowId);
        movement.setSportType(1);
        movement.setMetaId(0L);
        // The setter's name is used exactly as the entity declares it.
        movement.setUpateTime(updateTime);
        movement.setDataFlag(dataFlag);
        movement.setIsLocalDeleted(0);
        movement.setStartTimestamp(1000L);
        return movement;
    }

    @Test
    public void onlyCompleteMovementsNotYetUploadedWaitForUpload() {
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        SportMovementEntityDao movements = DBDaoFactory.getSportMovementEntityDao();

        // The three movements differ only in flow id, data flag and update time.
        movements.save(movement("complete", 62, 0L));
        movements.save(movement("partial", 0, 0L));
        movements.save(movement("uploaded", 62, 500L));

        List<SportMovementEntity> pending = movements.queryUnSyncMovements("runner", 30);
        assertEquals(1, pending.size());
        // complete is the only row with flag 62 and update time 0. partial fails on its flag, and
        // uploaded fails on its update time of 500.
        assertEquals("complete", pending.get(0).getFlowId());
    }

    /** A database from before the sleep tables (version 39) walks the chain through them and through the sleep quality column. */
    @Test
    public void aVersion39DatabaseUpgradesThroughTheSleepTablesAndTheirQualityColumn() {
        // No database name is given, so the helper opens an in-memory database that is built
        // outside Room.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .callback(new SupportSQLiteOpenHelper.Callback(39) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                // Only this one table exists, so the two migrations must run with
                                // nothing else in place.
                                db.execSQL("CREATE TABLE StepDayDataEntity(id INTEGER PRIMARY KEY)");
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        }).build()).getWritableDatabase();

        // The sleep tables are created first, because the quality migration alters them. The steps
        // between 40 and 43 are not run here.
        new SleepTablesMigration(39, 40).migrate(db);
        new SleepQualityMigration(43, 44).migrate(db);
    }
}
