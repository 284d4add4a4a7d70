/*
 * Drives a minimal BaseActivity subclass through Robolectric's lifecycle. It checks that setup
 * calls setupPage before initView, that the created activity becomes the current one in
 * ActivityStack, that onLeftClick finishes it, and that destroying it removes it from the stack. A
 * second test opens FragmentLoaderActivity with a fragment key it does not recognise and expects
 * it to finish with no fragment.
 */
package com.cyrorio.lib.base.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.cyrorio.lib.base.app.ActivityStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Public and static so Robolectric can build it by reflection. It records hook calls in order
     * so the test can compare their sequence.
     */
    public static class PageActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void setupPage(Bundle savedInstanceState) {
            calls.add("setupPage");
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            calls.add("initView");
        }
    }

    @Test
    public void opensWithSetupPageThenInitViewAndLeavesTheStackWhenDestroyed() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity page = controller.get();

        assertEquals(Arrays.asList("setupPage", "initView"), page.calls);
        assertSame(page, ActivityStack.getInstance().getCurrentActivity());
        assertTrue(ActivityStack.getInstance().isActivityOpen(PageActivity.class));

        // Finishing is checked first; removal from the stack is checked only after the controller
        // destroys the activity.
        page.onLeftClick();
        assertTrue(page.isFinishing());
        controller.destroy();
        assertFalse(ActivityStack.getInstance().hasActivity(PageActivity.class));
    }

    @Test
    public void anUnknownFragmentKeyClosesTheLoader() {
        Intent intent = new Intent();
        // The extra's name is the key FragmentLoaderActivity reads, and this value matches no
        // known screen.
        intent.putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_NO_SUCH_SCREEN");
        FragmentLoaderActivity loader = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();

        assertTrue(loader.isFinishing());
        assertNull(loader.getFragment());
    }
}
