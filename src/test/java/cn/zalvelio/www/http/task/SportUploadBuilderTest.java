package cn.zalvelio.www.http.task;

import static org.junit.Assert.assertEquals;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A ride goes up with the pedal cadence its distance and time give, the same at each upload. */
@RunWith(RobolectricTestRunner.class)
public class SportUploadBuilderTest {

    @Test
    public void aRideUploadsTheCadenceItsDistanceAndTimeGive() {
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setNickName("Ann").build());
        SportDataEntity data = new SportDataEntity();
        data.setFlowId("ride-1");
        DBDaoFactory.getSportDataEntityDao().save(data);
        SportMovementEntity ride = new SportMovementEntity();
        ride.setFlowId("ride-1");
        ride.setSportType(2);
        ride.setTotalMetres(6000);
        ride.setDuration(1200); // 6000 m in 20 minutes at 5 m a pedal turn: 60 turns a minute

        for (int upload = 0; upload < 2; upload++) {
            assertEquals(60, new SportUploadBuilder().buildMetaAppRunBuilder(ride).getAvgBicycleCadence());
        }
    }
}
