package com.zalvelio.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;
import com.zalvelio.sport.archmvvm.ui.training.TrainingDirectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.zalvelio.www.gpslib.LocationService;

/** The main screen opens the page that OpenActivityPageChannel asks for: a custom plan's training page once it is made. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aMadeCustomPlanOpensTheTrainingPage() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        // The phone's location service answers the run tab's bind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), new Binder());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity screen = shadowOf(controller.get());
        LiveDataEventBus.getInstance().getDefaultChannel("OpenActivityPageChannel")
                .post(new LiveDataEventData("EVENT_BUS_KEY_OPEN_TRAINING_DIRECT"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = screen.getNextStartedActivity();
        assertEquals(TrainingDirectActivity.class.getName(), next.getComponent().getClassName());
        // The app's activity stack outlives the test: a main screen left in it keeps a later login from opening one.
        controller.pause().stop().destroy();
    }
}
