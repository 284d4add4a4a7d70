package cn.zalvelio.www.database.app;

import static org.junit.Assert.assertEquals;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.dao.StepDayDataDao;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private static StepDayDataEntity day(String date, int steps, long updateTime) {
        StepDayDataEntity day = new StepDayDataEntity();
        day.setDate(date);
        day.setUid("u1");
        day.setValue(steps);
        day.setUpdate_time(updateTime);
        day.setIsDeleted(0);
        day.setKcal(steps / 25);
        return day;
    }

    @Test
    public void savesADaysStepsAndASecondSaveReplacesIt() {
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        StepDayDataDao days = DBDaoFactory.getStepDayDataEntityDao();

        days.saveStepDay(day("20261214", 8000, 100L));
        days.saveStepDay(day("20261214", 9000, 200L));
        days.saveStepDay(day("20261215", 500, 300L));

        StepDayDataEntity stored = days.queryStepDay("20261214", "u1");
        assertEquals(Integer.valueOf(9000), stored.getValue());
        assertEquals(360, stored.getKcal());
        assertEquals(2, days.queryStepDaysInRange("20261201", "20261231", "u1").size());
        assertEquals(300L, days.queryLastStepUpdateTime("u1"));
    }
}
