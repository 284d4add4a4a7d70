/*
 * Checks that GlideHelper hands out the app's CustomRequestManager and that loading a URL through
 * it yields the app's GlideRequestBuilder type.
 */
package com.zalvelio.sport.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {

    @Test
    public void requestsComeFromTheAppsOwnRequestManager() {
        CustomRequestManager requests = GlideHelper.getGlideRequests(RuntimeEnvironment.getApplication());
        assertTrue(requests.load("http://localhost/dial.png") instanceof GlideRequestBuilder);
    }
}
