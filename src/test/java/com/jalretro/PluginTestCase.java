/*
 * Base class for the plug-in tests. Before each test it builds a Robolectric Activity, starts the
 * plug-in on it with a listener that appends every ad event to events as a short line, and keeps
 * the ads wrapper in ads. Subclasses drive that wrapper by unit ID, use idle to run posted
 * main-looper work, and use onHostThread to call from a background thread. They then assert on
 * events and on the containers under the plug-in's frame layer.
 */
package com.jalretro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jalretro.sxpluginsdk.SXADSListener;
import com.jalretro.sxpluginsdk.SXADSWrapper;
import com.jalretro.sxpluginsdk.SXPluginSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the plug-in as a game does, on a Robolectric Activity, and records the listener calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestCase {
    protected Activity activity;
    protected SXADSWrapper ads;
    /**
     * This is an instance field, so it starts empty in each test. Entries appear in the order the
     * listener was called.
     */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startPlugin() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // before Init adds the layer to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SXPluginSDK.Init(activity, new SXADSListener() {
            public void onAdLoaded(String name) { events.add("loaded " + name); }
            public void onAdFailedToLoad(String name, String message) { events.add("failed " + name); }
            public void onAdOpened(String name) { events.add("opened " + name); }
            public void onAdClosed(String name) { events.add("closed " + name); }
            public void onAdStarted(String name) { events.add("started " + name); }
            // The reward line carries the result and amount too, e.g. "rewarded ad complete 0".
            public void onAdRewarded(String name, String result, int amount) { events.add("rewarded " + name + " " + result + " " + amount); }
        });
        ads = SXPluginSDK.GetADSWrapper();
    }

    /** JSON written with single quotes, for short configs. */
    protected static String json(String text) {
        // For example, {'ID':'f'} becomes {"ID":"f"}. A single quote inside a value is turned into
        // a double quote as well.
        return text.replace('\'', '"');
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper. Views posted there from other threads only
        // appear after this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a call on a thread of the host's own, as a game engine makes it, and rethrows its failure. */
    protected static void onHostThread(Runnable call) throws Exception {
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        // get() blocks until the call ends and rethrows any exception it threw, wrapped in an
        // ExecutionException, so the test fails with it.
        task.get();
    }

    protected static FrameLayout layer() {
        return SXPluginSDK.GetFrameLayer();
    }

    protected static FrameLayout.LayoutParams containerParams(int index) {
        // The index is the container's position in the layer, which is the order the containers
        // were added.
        return (FrameLayout.LayoutParams) layer().getChildAt(index).getLayoutParams();
    }

    protected int px(int size) {
        // Uses the same density as GetScaleFactor and truncates. At density 1.5, size 100 gives
        // 150 and 101 gives 151.
        return (int) (size * activity.getResources().getDisplayMetrics().density);
    }
}
