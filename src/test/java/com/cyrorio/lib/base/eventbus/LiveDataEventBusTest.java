/*
 * Checks the two kinds of observer on a LiveDataEventBus channel. One value is posted before any
 * observer exists and one after. observeEvent must receive only the later value, while plain
 * observe also gets the value posted before it subscribed, so the list is "before" then "after".
 * The test also checks that getDefaultChannel returns the same channel when asked by name.
 */
package com.cyrorio.lib.base.eventbus;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.CustomEventMutableLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDataEventBusTest {

    /**
     * Builds a LifecycleOwner already in the RESUMED state, so observers are active at once. The
     * one-element array lets the registry's provider lambda refer to an owner that is created
     * after the registry.
     */
    private static LifecycleOwner resumedOwner() {
        LifecycleOwner[] holder = new LifecycleOwner[1];
        LifecycleRegistry registry = new LifecycleRegistry(() -> holder[0].getLifecycle());
        holder[0] = () -> registry;
        registry.setCurrentState(Lifecycle.State.RESUMED);
        return holder[0];
    }

    @Test
    public void anEventObserverGetsOnlyWhatIsPostedAfterIt() {
        CustomEventMutableLiveData<String> channel =
                LiveDataEventBus.getInstance().getChannel("TestEventChannel", String.class);
        // Posted while the channel has no observer at all.
        channel.post("before");

        List<String> events = new ArrayList<>();
        List<String> values = new ArrayList<>();
        LifecycleOwner owner = resumedOwner();
        channel.observeEvent(owner, events::add);
        channel.observe(owner, values::add);
        channel.post("after");

        assertEquals(List.of("after"), events);
        assertEquals(List.of("before", "after"), values);
        // Looking the channel up by name through getDefaultChannel must give back the same
        // instance that getChannel returned.
        assertEquals(channel, LiveDataEventBus.getInstance().getDefaultChannel("TestEventChannel"));
    }
}
