package cn.zalvelio.www.database.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import cn.zalvelio.www.database.entity.StepDayDataEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase database;

    @Before
    public void open() {
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "test_db")
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void close() {
        database.close();
    }

    @Test
    public void storesAndQueriesADaysSteps() {
        StepDayDataEntity day = new StepDayDataEntity();
        day.setDate("2026-12-14");
        day.setUid("u1");
        day.setValue(8000);
        day.setUpdate_time(100L);
        day.setIsDeleted(0);
        day.setKcal(320);
        day.setHiddenDetail(true);
        database.stepDayDataDao().insert(day);

        StepDayDataEntity stored = database.stepDayDataDao().getByDateAndUid("2026-12-14", "u1");
        assertEquals(Integer.valueOf(8000), stored.getValue());
        assertEquals(320, stored.getKcal());
        assertEquals(true, stored.getHiddenDetail());
        assertEquals(100L, database.stepDayDataDao().getLatestUpdateTime("u1"));
        List<StepDayDataEntity> range = database.stepDayDataDao().getByDateRange("2026-12-01", "2026-12-31", "u1");
        assertEquals(1, range.size());

        database.stepDayDataDao().deleteByUidAndDate("u1", "2026-12-14");
        assertNull(database.stepDayDataDao().getByDateAndUid("2026-12-14", "u1"));
    }
}
