package com.zalvelio.sport.archit.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportMovementIsReadEntity;
import cn.zalvelio.www.database.entity.query.SportStatisticsData;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import sport.SportListView;

/** The all-sport list's first page: the chosen sport's movements, newest first, narrowed by the phone/watch filter. */
@RunWith(RobolectricTestRunner.class)
public class AllSportPresenterTest {

    private List<Long> shown;

    private static SportMovementEntity movement(String user, int sportType, long deviceTypeId, long start) {
        SportMovementEntity entity = new SportMovementEntity();
        entity.setUserId(user);
        entity.setSportType(sportType);
        entity.setDeviceTypeId(deviceTypeId);
        entity.setStartTimestamp(start);
        entity.setDuration(600);
        entity.setTotalMetres(2000);
        entity.setIsDeleted(0);
        entity.setIsLocalDeleted(0);
        return entity;
    }

    private void awaitPage() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (shown == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void listsTheSportNewestFirstAndThePhoneFilterKeepsPhoneRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        DatabaseLibApplication.setApplication(app);
        // a user of its own: the database outlives the test, and under the user that an earlier test left signed in these rows stood on a later test's sport list
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(44).build());
        String user = "44";
        DBDaoFactory.getSportMovementEntityDao().save(movement(user, 0, 5, 2000));
        DBDaoFactory.getSportMovementEntityDao().save(movement(user, 0, 0, 3000));
        DBDaoFactory.getSportMovementEntityDao().save(movement(user, 2, 0, 4000));
        AllSportPresenter presenter = new AllSportPresenter(new ListView(), 0);

        presenter.refreshList();
        awaitPage();
        List<Long> expected = new ArrayList<>();
        expected.add(3000L);
        expected.add(2000L);
        assertEquals(expected, shown);

        shown = null;
        presenter.filterDeviceType(1);
        awaitPage();
        expected.remove(1);
        assertEquals(expected, shown);
    }

    private class ListView implements SportListView {
        @Override public void appendMovements(List<SportMovementIsReadEntity> entities) {
            List<Long> starts = new ArrayList<>();
            for (SportMovementIsReadEntity entity : entities) starts.add(entity.getEntity().getStartTimestamp());
            shown = starts;
        }
        @Override public void showEmptyView() { }
        @Override public void showMessage(String msg) { }
        @Override public void hideLoading() { }
        @Override public void showLoadedMovements(List<SportMovementIsReadEntity> entities, boolean checkLoadMore) { }
        @Override public void setHasMore(boolean hasMore) { }
        @Override public void showStatistics(List<SportStatisticsData> list) { }
        @Override public void showMovementList(List<SportMovementIsReadEntity> entities) { }
        @Override public void notifyItemChanged(int position) { }
    }
}
