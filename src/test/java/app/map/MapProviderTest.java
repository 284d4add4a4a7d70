/*
 * Drives map screens and loaders under Robolectric. The stored map type picks which full-map
 * screen opens, and the full map's map-type box writes a track log under the app's files
 * directory. An animated track ends with its lines on the map, and a data update during a long
 * track build leaves only the new track drawn. Each test first hands the Robolectric application
 * to LibApplication. Background track builds are awaited by idling the main looper and sleeping,
 * or by joining the build threads.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;

import app.support.MovementConverter;
import cn.zalvelio.www.http.MovementSyncManager;
import cn.zalvelio.www.http.UserCacheManager;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Polyline;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.FileUtil;
import com.cyrorio.lib.base.utils.SPUtils;
import com.zalvelio.sport.R;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.ui.map.BaiduFullMapActivity;
import com.zalvelio.sport.utils.map.BaiduSportMapLoader;
import com.zalvelio.sport.utils.map.MapLoaderUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        // The stored value "Map_Type_Baidu" is what the assertion below ties to
        // BaiduFullMapActivity.
        SPUtils.saveSP("MapType", "Map_Type_Baidu");
        ReflectionHelpers.setStaticField(MapProvider.class, "cachedMapType", ""); // read once a process: an earlier test's reading goes
        SportMovementEntity movement = new SportMovementEntity();
        movement.setFlowId("run-1");

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();

        // The shadow activity records the intent rather than launching it, so
        // getNextStartedActivity can read the chosen screen's class.
        MapProvider.showFullMap(detail, movement);

        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaiduFullMapActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theMapTypeBoxWritesTheTrackLogIntoTheAppsOwnFiles() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        Movement.MovementData.Builder data = Movement.MovementData.newBuilder();
        // Three points 0.001 degrees apart in latitude along longitude 120.
        for (int i = 0; i < 3; i++) {
            data.addLocList(Movement.MovementLocation.newBuilder().setLatitude(30 + i * 0.001).setLongitude(120));
        }
        // the run's detail as an earlier viewing kept it, still current: the screen shows it without the server
        FileUtil.saveProtoBuf(app, MovementConverter.buildMovementKey(UserCacheManager.getInstance().getUserId(), 66001L), data.build());
        // Written by reflection on the process-wide MovementSyncManager instance, so the value
        // persists past this test.
        ReflectionHelpers.setField(MovementSyncManager.getInstance(), "serverVersion", 0);
        SportMovementEntity movement = new SportMovementEntity();
        movement.setServerIdd(66001L);
        movement.setSportType(0);
        movement.setTotalMetres(200);
        // The start time string is what the log file asserted below is named after, with ".log"
        // added.
        movement.setStartTime("20250301073000");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduFullMapActivity.show(detail, movement);
        // The intent that BaiduFullMapActivity.show recorded on detail is replayed to build the
        // real map screen.
        BaiduFullMapActivity map = Robolectric.buildActivity(BaiduFullMapActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        ((CheckBox) map.findViewById(R.id.cb_map_type)).performClick();

        // The log must be under getFilesDir, and the next assertion checks that no copy went to
        // external storage.
        assertTrue(new File(app.getFilesDir(), "20250301073000.log").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "20250301073000.log").exists());
    }

    @Test
    public void theFullMapsAnimatedTrackLeavesItsLineOnTheMap() throws InterruptedException {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TextureMapView mapView = new TextureMapView(screen);
        Movement.MovementData.Builder data = Movement.MovementData.newBuilder();
        for (int i = 0; i < 5; i++) {
            // Five points with velocity 0.5 give the loader a track to animate.
            data.addLocList(Movement.MovementLocation.newBuilder().setLatitude(30 + i * 0.001).setLongitude(120).setVelocity(0.5f));
        }
        SportMovementEntity movement = new SportMovementEntity();
        movement.setTotalMetres(500);
        BaiduSportMapLoader loader = new BaiduSportMapLoader(screen, mapView.getMap(), data.build(), movement);

        loader.loadLocation(true); // as the full map screen starts it: the track is drawn point by point
        // The map's overlay list is taken once by reflection, and the loop below recounts that
        // same list on each step.
        List<Overlay> onMap = ReflectionHelpers.getField(mapView.getMap(), "overlays");
        int drawn = 0; // the cover and the track's lines: all that is on the map but its markers
        // Up to 100 steps of 100 ms looper time; the loop stops as soon as two non-marker overlays
        // are present.
        for (int step = 0; step < 100 && drawn < 2; step++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the track is built off the main thread
            Thread.sleep(10);
            // The count restarts on each step, so it is the current number of non-marker overlays,
            // not a running total.
            drawn = 0;
            for (Overlay overlay : onMap) {
                drawn += overlay instanceof Marker ? 0 : 1;
            }
        }
        assertTrue(drawn >= 2);
    }

    @Test
    public void aDataUpdateDuringTheTrackBuildDrawsTheNewTrackAlone() throws InterruptedException {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(screen);
        Movement.MovementData.Builder longRun = Movement.MovementData.newBuilder();
        // Worked: i / 50 % 2 == 1 pauses points 50 to 99, 150 to 199 and so on, so the run
        // alternates 50 moving and 50 paused points.
        for (int i = 0; i < 200000; i++) { // a long run, paused every 50 fixes: its build takes a while
            longRun.addLocList(Movement.MovementLocation.newBuilder().setLatitude(30 + i * 0.00001).setLongitude(120).setIsSupend(i / 50 % 2 == 1));
        }
        Movement.MovementData.Builder update = Movement.MovementData.newBuilder();
        for (int i = 0; i < 5; i++) {
            update.addLocList(Movement.MovementLocation.newBuilder().setLatitude(31 + i * 0.001).setLongitude(121));
        }
        SportMovementEntity movement = new SportMovementEntity();
        movement.setTotalMetres(500);
        MapLoaderUtils loader = new MapLoaderUtils(screen, mapView.getMap(), longRun.build(), movement);

        // The long run's track build starts off the main thread.
        loader.reloadLocation(false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the long run's build starts
        // The first build's thread is kept before updateData, because locusThread is read again
        // afterwards and both threads are joined.
        Thread first = ReflectionHelpers.getField(loader, "locusThread");
        loader.updateData(update.build()); // as the map panel's observer hands on the run's data
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((Thread) ReflectionHelpers.getField(loader, "locusThread")).join();
        first.join();
        // One second of looper time lets the drawing posted by the builds run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<Polyline> lines = new ArrayList<>();
        for (Object overlay : (List<Object>) ReflectionHelpers.getField(mapView.getMap(), "overlays")) {
            if (overlay instanceof Polyline) lines.add((Polyline) overlay);
        }
        assertEquals(1, lines.size()); // the update's one line, no segment of the long run
        // The line has the update's five points, so no point of the long run joined it.
        assertEquals(5, lines.get(0).getPoints().size());
    }
}
