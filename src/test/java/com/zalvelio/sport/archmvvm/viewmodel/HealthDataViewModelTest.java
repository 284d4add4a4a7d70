/*
 * Stores one day of steps through the database DAO and reads it back through the health view
 * model's date-range query, checking that the live data delivers a map keyed by date.
 */
package com.zalvelio.sport.archmvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.StepDayDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HealthDataViewModelTest {

    @Test
    public void aDaysStepsFromTheDatabaseReachTheLiveDataByDate() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The database library is given the application before DBDaoFactory opens any DAO.
        DatabaseLibApplication.setApplication(app);
        StepDayDataEntity day = new StepDayDataEntity();
        day.setDate("20261214");
        day.setUid("healthVm");
        day.setValue(8000);
        day.setUpdate_time(100L);
        day.setIsDeleted(0);
        // One day, 20261214, for user healthVm with 8000 steps, not deleted.
        DBDaoFactory.getStepDayDataEntityDao().saveStepDay(day);

        // The range 20261201 to 20261231 covers the stored day and the uid matches, so the map
        // should hold it.
        LiveData<Map<String, StepDayDataEntity>> data =
                new HealthDataViewModel(app).getStepDayData("20261201", "20261231", "healthVm");
        List<Map<String, StepDayDataEntity>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner, so the live data is active and delivers without
        // one.
        data.observeForever(seen::add);
        // Room runs the query on its own thread and posts the rows to the main looper.
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(seen.isEmpty());
        // The last emission is used in case the live data emits more than once.
        Map<String, StepDayDataEntity> byDate = seen.get(seen.size() - 1);
        // Only the one stored day is in range, keyed by its yyyyMMdd date.
        assertEquals(1, byDate.size());
        assertEquals(Integer.valueOf(8000), byDate.get("20261214").getValue());
    }
}
