/*
 * Gives each plug-in test a started game activity and an idle main looper. Helpers drain the
 * looper again, send the local broadcasts the plug-in listens to, and count the SDK's recorded
 * calls by exact text.
 */
package com.u8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vtcmobile.gamesdk.core.SplayGameSDK;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's activity as the host joins the plug-in: SplayUser is made for it and its
 * onCreate is forwarded through U8SDK. The singletons are dropped after each test, as each test's
 * app is new.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    protected Activity activity;
    protected SplayUser user;
    protected U8SDK host;
    protected SplayGameSDK sdk;

    @Before
    public void startPlugin() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        user = new SplayUser(activity);
        host = U8SDK.getInstance();
        host.onCreate();
        // This is read after the plug-in has started, because getInstance returns null until init
        // runs.
        sdk = SplayGameSDK.getInstance();
        idle();
    }

    @After
    public void dropSingletons() throws Exception {
        // Runs first so the plug-in can stop its receiver before the instances are cleared.
        host.onDestroy();
        for (Class<?> cls : new Class<?>[] {U8SDK.class, SplaySDK.class, SplayGameSDK.class}) {
            // Each class needs a static field named instance, or this throws and the test fails.
            // Setting it with a null target clears the static.
            Field instance = cls.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void broadcast(Intent intent) {
        // LocalBroadcastManager delivers through the main looper, so receivers run only at the
        // idle that follows.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        idle();
    }

    protected int count(String call) {
        int n = 0;
        for (String c : sdk.getCalls()) {
            // Counts exact matches only, and gives 0 when the call was never made.
            if (c.equals(call)) n++;
        }
        return n;
    }
}
