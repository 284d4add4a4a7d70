package com.zalvelio.sport.archmvvm.repository;

import static org.junit.Assert.assertEquals;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity;
import cn.zalvelio.www.database.entity.IndicatorDayEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainingLoadRepositoryTest {

    private static GoMoreTrainDataEntity day(String date, int load) {
        GoMoreTrainDataEntity entity = new GoMoreTrainDataEntity();
        entity.setDate(date);
        entity.setUid("loadChart");
        entity.setLoad(load);
        entity.setUpdate_time(7L);
        return entity;
    }

    @Test
    public void theLoadChartStartsAtTheUsersEarliestTrainingDayWithItsLoad() {
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        DBDaoFactory.getGoMoreTrainDataEntityDao().saveTrainData(day("261210", 80));
        DBDaoFactory.getGoMoreTrainDataEntityDao().saveTrainData(day("261201", 45));

        List<IndicatorDayEntity> rows = new TrainingLoadRepository().getIndicatorsByUid("loadChart");

        assertEquals(1, rows.size());
        assertEquals("261201", rows.get(0).getDate());
        assertEquals(45f, rows.get(0).getSport_load(), 0f);
        assertEquals(Long.valueOf(7L), rows.get(0).getUpdateTime());
    }
}
