package com.zalvelio.sport.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.SPUtils;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.AdEntity;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import store.LocalStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first start: the privacy panel shows; agreeing starts the app's work and hands on to the main
 * screen for a user with a bound account (a new one is sent to log in first), through the ad screen when a splash
 * ad is due; exit leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void firstStart() throws Exception {
        // SPUtils keeps the preferences of the first application it saw; each test has its own.
        Field preferences = SPUtils.class.getDeclaredField("sp");
        preferences.setAccessible(true);
        preferences.set(null, new AppPreferences(RuntimeEnvironment.getApplication()));
        DBDaoFactory.INSTANCE.getAdEntityDao().saveAds(List.of()); // the database outlives a test: no ad is left stored
    }

    private static Intent nextScreen(Application app) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void agreeingOnTheFirstStartReachesTheMainScreen() throws Exception {
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder()
                .setMobile(User.UserMobile.newBuilder().setMobile("13800000000")).build());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_private).getVisibility());

        splash.findViewById(R.id.tv_agree).performClick();
        Intent next = nextScreen(RuntimeEnvironment.getApplication());
        assertNotNull("the splash opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exitLeavesAndANewUserIsSentToLogIn() throws Exception {
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.getDefaultInstance());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_exit).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        again.findViewById(R.id.tv_agree).performClick();
        Intent next = nextScreen(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSplashAdThatIsDueOpensTheAdScreenToShowIt() throws Exception {
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder()
                .setMobile(User.UserMobile.newBuilder().setMobile("13800000000")).build());
        LibApplication.Companion.setLoggedIn(false); // a phone's new start: no one signed in on this run of the app yet
        DBDaoFactory.INSTANCE.getAdEntityDao().saveAds(List.of(new AdEntity(1, 0, 1, "", "Ad", "", "ad.png", "",
                "20000101000000", "20991231235959", 3, 0, 3, 0, "")));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_agree).performClick();
        Intent next = nextScreen(RuntimeEnvironment.getApplication());
        assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the ad screen is not told to show the ad", next.getBooleanExtra("is_need_ad", false));
    }
}
