package com.zalvelio.sport.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.sport.R;
import com.zalvelio.sport.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The permission page's Set buttons and feedback link reach its onClick through the first commit's view binding. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsetFragmentTest {

    @Test
    public void aRowsSetButtonOpensItsSettingsAndTheFeedbackLinkOpensTheFaq() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_PERMISSION_SET");
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();

        screen.findViewById(R.id.permission_autorun).findViewById(R.id.btn_set).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());

        shadowOf(Looper.getMainLooper()).idle(); // the binding takes one tap at a time
        screen.findViewById(R.id.bug_suggestion_text_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // and takes taps again, for the tests that follow
        assertEquals(WebActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWhoDeniedAnsweringCallsIsOfferedThePhoneCallsPermission() {
        // Phone state and call log are granted, answering calls is not, as the phone calls row asks for all three.
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        LibApplication.Companion.setLoggedIn(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_PERMISSION_SET");
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        LibApplication.Companion.setLoggedIn(false);

        assertTrue(screen.findViewById(R.id.permission_phone_call).findViewById(R.id.btn_set).isClickable());
    }
}
