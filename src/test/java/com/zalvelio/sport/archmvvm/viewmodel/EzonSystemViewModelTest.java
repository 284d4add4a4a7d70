package com.zalvelio.sport.archmvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.GoMoreIndexDayDataEntity;
import cn.zalvelio.www.database.entity.GoMoreTrainDataEntity;
import cn.zalvelio.www.database.entity.HRDayDataEntity;
import cn.zalvelio.www.database.entity.IndicatorDayEntity;
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity;
import cn.zalvelio.www.database.entity.SleepEvalEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.archmvvm.entity.IndicatorStruct;
import com.zalvelio.sport.archmvvm.repository.TotalIndicatorRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The heart-rate and oxygen axis pages chart the stored day (stored as yyyyMMdd; the pages ask for yyMMdd) by the hour on their first tab, the day; the HRV and resting heart-rate pages chart the night that ended that day. */
@RunWith(RobolectricTestRunner.class)
public class EzonSystemViewModelTest {
    private static final int DAY_HOURS = 0;
    private static final int WEEK = 0;
    private static final int MONTH = 1;
    private static final int YEAR = 2;
    private final Date now = new Date();
    private final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
    private int slots;

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(41).build());
    }

    /** A day of slots of the given minutes (a band keeps oxygen per ten minutes), value from 08:00 to 09:59, else 0. */
    private static String slots(int minutes, String value, String none) {
        StringBuilder day = new StringBuilder();
        for (int m = 0; m < 1440; m += minutes) {
            day.append(m > 0 ? "," : "").append(m >= 480 && m < 600 ? value : none);
        }
        return day.toString();
    }

    /** The user's indicator day (yyyyMMdd) with its sport load. */
    private static void storeIndicatorDay(String date, float sportLoad) {
        IndicatorDayEntity day = new IndicatorDayEntity();
        day.setDate(date);
        day.setUid("41");
        day.setSport_load(sportLoad);
        DBDaoFactory.getIndicatorDayEntityDao().insertIndicator(day);
    }

    /** The user's GoMore training day for today (yyMMdd, as the server sends it) with its load. */
    private void storeTrainDay(int load) {
        GoMoreTrainDataEntity day = new GoMoreTrainDataEntity();
        day.setUid("41");
        day.setServerId("1");
        day.setDate(new SimpleDateFormat("yyMMdd", Locale.US).format(now));
        day.setLoad(load);
        DBDaoFactory.getGoMoreTrainDataEntityDao().saveTrainDataList(Collections.singletonList(day));
    }

    /** The highest value the page charts for today, by the hour or for the day. */
    private float todaysPeak(int dbType, int type) throws InterruptedException {
        EzonSystemViewModel viewModel = new EzonSystemViewModel(RuntimeEnvironment.getApplication());
        List<List<IndicatorStruct>> seen = new ArrayList<>();
        viewModel.getIndicatorList().observeForever(list -> seen.add(new ArrayList<>(list)));
        String day = new SimpleDateFormat("yyMMdd", Locale.US).format(now);
        viewModel.loadIndicators(type, dbType, day, day);
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        slots = seen.get(0).get(0).getMap().size();
        float peak = 0f;
        for (IndicatorStruct struct : seen.get(0)) {
            for (Map.Entry<String, IndicatorDayEntity> hour : struct.getMap().entrySet()) {
                if (hour.getKey().startsWith(today) && hour.getValue() != null) {
                    peak = Math.max(peak, hour.getValue().getSport_load());
                }
            }
        }
        return peak;
    }

    @Test
    public void theHeartRatePageChartsTheStoredDaysHours() throws Exception {
        HRDayDataEntity day = new HRDayDataEntity();
        day.setUid("41");
        day.setDate(today);
        day.setValue(72);
        day.setIsDeleted(0);
        day.setUpdate_time(1L);
        day.setMinDatas(slots(1, "72", "0"));
        DBDaoFactory.getHrDayDataEntityDao().saveHrDayDataList(Collections.singletonList(day));

        assertEquals(72f, todaysPeak(8, DAY_HOURS), 0f);
        assertEquals(24, slots);
    }

    @Test
    public void theOxygenPageChartsTheStoredDaysHours() throws Exception {
        DBDaoFactory.getOxygenBPDayDataEntityDao().save(Collections.singletonList(new OxygenBPDayDataEntity(null,
                slots(10, "97", "0"), slots(10, "81 122", "0 0"), "41", today, 1L, "1", 0, 97, 122, 81)));

        assertEquals(97f, todaysPeak(9, DAY_HOURS), 0f);
        assertEquals(24, slots);
    }

    @Test
    public void theHrvAndRestingHeartRatePagesChartLastNight() throws Exception {
        DBDaoFactory.getSleepEntityEvalDao().save(new SleepEvalEntity(1L, 41L, 1L, today + "000000", today + "060000", 8,
                0, 0, 0, "", "", 1L, 240, 150, 0, 1, 30, 90, 55, 45, 60, 0, null, 0L));

        assertEquals(45f, todaysPeak(6, DAY_HOURS), 0f);
        assertEquals(7, slots); // the HRV page's first tab is the week
        assertEquals(55f, todaysPeak(5, DAY_HOURS), 0f);
    }

    /** The stress page (GoMore days stored as yyMMdd, ten-minute slots) charts the stored day by the hour on its day tab. */
    @Test
    public void theStressPageChartsTheStoredDaysHours() throws Exception {
        GoMoreIndexDayDataEntity day = new GoMoreIndexDayDataEntity();
        day.setIndex_type(2);
        day.setUid("41");
        day.setServerId("1");
        day.setDate(new SimpleDateFormat("yyMMdd", Locale.US).format(now));
        day.setDetail_list(slots(10, "40", "0"));
        DBDaoFactory.getGoMoreIndexDayDataEntityDao().saveAllDayData(Collections.singletonList(day));

        assertEquals(40f, todaysPeak(3, DAY_HOURS), 0f);
        assertEquals(24, slots);
    }

    /**
     * The indicator pages (radar, lactate, stamina, VO2max, sport load) list their periods from the first stored day, a year
     * as its months, and show a stored day's sport load on that day in the week and month charts.
     */
    @Test
    public void theIndicatorPagesChartTheStoredDay() throws Exception {
        storeIndicatorDay(today, 30f);

        assertEquals(30f, todaysPeak(0, WEEK), 0f);
        assertEquals(30f, todaysPeak(0, MONTH), 0f);
        todaysPeak(0, YEAR);
        assertEquals(12, slots);
    }

    /**
     * The training-load page lists its periods from the first stored day (yyMMdd, as the server sends it), a year as its
     * months, and shows a stored day's load on that day in its week chart.
     */
    @Test
    public void theTrainingLoadPageChartsTheStoredDay() throws Exception {
        storeTrainDay(30);

        assertEquals(30f, todaysPeak(1, WEEK), 0f);
        todaysPeak(1, YEAR);
        assertEquals(12, slots);
    }

    /** The week tab (the first) of the indicator, training-load and resting heart-rate pages charts a week of days, as its weekday labels read. */
    @Test
    public void theIndicatorAndTrainingLoadWeekTabsListWeeks() throws Exception {
        storeIndicatorDay(today, 30f);
        storeTrainDay(0);
        DBDaoFactory.getSleepEntityEvalDao().save(new SleepEvalEntity(1L, 41L, 1L, today + "000000", today + "060000", 8,
                0, 0, 0, "", "", 1L, 240, 150, 0, 1, 30, 90, 55, 45, 60, 0, null, 0L));

        todaysPeak(0, WEEK);
        assertEquals(7, slots);
        todaysPeak(1, WEEK);
        assertEquals(7, slots);
        todaysPeak(5, WEEK);
        assertEquals(7, slots);
    }

    /** A user with no stored days opens each page read from its first stored day (training load to oxygen): each shows no period. */
    @Test
    public void aUserWithNoDaysSeesEmptyPages() {
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).build());
        for (int dbType = 1; dbType <= 9; dbType++) {
            EzonSystemViewModel viewModel = new EzonSystemViewModel(RuntimeEnvironment.getApplication());
            List<List<IndicatorStruct>> seen = new ArrayList<>();
            viewModel.getIndicatorList().observeForever(list -> seen.add(new ArrayList<>(list)));
            viewModel.loadIndicators(WEEK, dbType, "", "");
            assertEquals(Collections.singletonList(Collections.emptyList()), seen);
        }
    }

    /** An indicator chart's line comes in from the average of the last month with readings before its first day. */
    @Test
    public void theIndicatorChartStartsFromTheLatestMonthBeforeIt() {
        float[] loads = {10f, 12f, 20f};
        String[] dates = {"20260310", "20260512", "20260520"};
        for (int i = 0; i < dates.length; i++) {
            storeIndicatorDay(dates[i], loads[i]);
        }

        IndicatorDayEntity before = new TotalIndicatorRepository().getDayIndicator("20260601");

        assertEquals("202605", before.getDate());
        assertEquals(16f, before.getSport_load(), 0f);
    }
}
