package app.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.SPUtils;
import com.zalvelio.sport.ui.map.BaiduFullMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MapProviderTest {

    @Test
    public void theStoredMapTypeChoosesWhichFullMapScreenOpens() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        SPUtils.saveSP("MapType", "Map_Type_Baidu");
        ReflectionHelpers.setStaticField(MapProvider.class, "cachedMapType", ""); // read once a process: an earlier test's reading goes
        SportMovementEntity movement = new SportMovementEntity();
        movement.setFlowId("run-1");

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();

        MapProvider.showFullMap(detail, movement);

        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaiduFullMapActivity.class.getName(), started.getComponent().getClassName());
    }
}
