package com.quasalia.start;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part before each test's Application is created: Android starts an app in a new process, and the
 * app's start registers its subscribers on the default event bus, so each test's start finds a new bus.
 */
public final class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
