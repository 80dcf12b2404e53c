/*
 * Starts the app end to end and prints every line the host logged.
 */
package com.u8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (not a test): the app starts from its manifest, its launcher SplaySplashActivity runs,
 * then the game's activity is played as the host does it and a guest logs in. Prints what the host
 * is told. Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is looked up by name from the launch intent, so the activity the manifest
        // marks as launcher is the one run.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        IUser user = new SplayUser(game);
        U8SDK.getInstance().onCreate();
        user.loginCustom("");
        // Delivers the login broadcast and any posted work, so the host's login result is in the
        // log before it is printed.
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("U8SDK")) {
            System.out.println(item.msg);
        }
    }
}
