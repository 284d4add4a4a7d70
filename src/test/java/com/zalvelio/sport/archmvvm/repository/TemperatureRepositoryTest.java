package com.zalvelio.sport.archmvvm.repository;

import static org.junit.Assert.assertEquals;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.IndicatorDayEntity;
import cn.zalvelio.www.database.entity.TemperatureDayDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TemperatureRepositoryTest {

    @Test
    public void aStoredSkinTemperatureDayBecomesAChartRowWithItsLastReading() {
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        TemperatureDayDataEntity day = new TemperatureDayDataEntity();
        day.setUid("skinChart");
        day.setDate("261214");
        // Index 0 is a header; the readings follow, 0 meaning no reading.
        day.setDetail("h,36.5,0,36.8,0");
        day.setUpdate_time(5L);
        DBDaoFactory.getSkinTemperatureDataEntityDao().save(day);

        List<IndicatorDayEntity> rows = new TemperatureRepository().getIndicatorsByUid("skinChart");

        assertEquals(1, rows.size());
        assertEquals("261214", rows.get(0).getDate());
        assertEquals(36.8f, rows.get(0).getSport_load(), 0.001f);
    }
}
