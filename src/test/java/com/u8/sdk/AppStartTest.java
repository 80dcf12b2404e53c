/*
 * Checks what the app's start leaves on the host, and how the splash behaves. The first two tests
 * read the app object, a settings value, the logic channel and a log line, all set during the
 * application's start. The splash test drives SplaySplashActivity through its permission callback.
 * It uses the activity shadow to see which permission request, if any, was made.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends PluginTestBase {
    @Test
    public void appStartHandsTheAppToTheHostAndSetsTheChannel() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, host.getApplication());
        assertEquals("https://pay.example.com/bank", host.getValue("vtc_bank_url"));
        assertEquals(Long.valueOf(1001), host.getLogicChannel());
        // Expects the app's start to log, under the host tag, that MultiDex was not found.
        assertTrue(ShadowLog.getLogsForTag("U8SDK").stream()
                .anyMatch(item -> item.msg.startsWith("NoClassFoundException MultiDex")));
    }

    @Test
    public void aChannelIdThatIsNotANumberLeavesTheChannelUnset() throws Exception {
        U8Application app = (U8Application) RuntimeEnvironment.getApplication();
        // Overwrites xy_channel_id in the package's meta-data before the app's start runs again.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("xy_channel_id", "abc");
        // The host still holds channel 1001 from the first start. Dropping the singletons gives a
        // fresh host, so a null channel shows the second start set nothing.
        dropSingletons();
        host = U8SDK.getInstance();
        app.onCreate();
        assertNull(host.getLogicChannel());
    }

    @Test
    public void splashGoesFullscreenAndAsksForBluetoothAgainWhileDenied() {
        SplaySplashActivity splash = Robolectric.buildActivity(SplaySplashActivity.class).setup().get();
        int immersive = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(immersive, splash.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                splash.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The packer's placeholder names no class here: nothing is started and the splash stays.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        String[] asked = {Manifest.permission.BLUETOOTH_CONNECT};
        // A denial for request code 2 is expected to ask for the same permission again with the
        // same code.
        splash.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(splash).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // A new activity is built because the first one's shadow still holds the request from the
        // denied round. With the permission granted, neither the start nor the result should ask,
        // so no request is recorded.
        SplaySplashActivity granted = Robolectric.buildActivity(SplaySplashActivity.class).setup().get();
        granted.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertNotNull(SplaySplashActivity.getBluetoothAdapter(splash));
    }
}
