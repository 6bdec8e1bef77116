package com.velritia.cashiercounter;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test starts: each is built and set up here, and closeAll() at the test's end takes them through
 * pause, stop and destroy, so that no page of one test stays on the EventBus or the main looper in the next.
 */
public final class Screens {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(screen);
        return screen;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return open(type, null).get();
    }

    /** Closes the screens the test started, the last first; one the test destroyed itself is left as it is. */
    public static void closeAll() {
        while (!OPEN.isEmpty()) {
            OPEN.remove(OPEN.size() - 1).close();
        }
    }
}
