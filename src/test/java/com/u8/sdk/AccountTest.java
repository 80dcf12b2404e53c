/*
 * Checks the account side of the plug-in, from set-up through login, login errors, logout and
 * switching. Each test reads the host's callbacks, kept as "code state data" strings, and counts
 * the SDK's recorded calls. Broadcasts of SplayReceiver actions give the plug-in a result
 * directly. The single "0 1 {}" entry comes from set-up, so every expected list starts with it.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.vtcmobile.gamesdk.core.SplayReceiver;

import java.util.Arrays;

import org.junit.Test;

public class AccountTest extends PluginTestBase {
    @Test
    public void initTellsTheHostAndTracksTheLoad() {
        assertTrue(host.isInitSDK());
        assertEquals(Arrays.asList("0 1 {}"), host.getCallbacks());
        // The SDK keeps its device id in the app's preferences, so this is the same id the plug-in
        // passed to the host at set-up.
        assertEquals(sdk.getDeviceID(activity), host.getThirdDeviceID());
        assertEquals("init splay-api-key-placeholder", sdk.getCalls().get(0));
        assertEquals(1, count("trackEvent vtc_complete_load_sdk"));
        assertEquals(1, count("showNotifyWarringWhenLogin " + activity.getIntent()));
    }

    @Test
    public void activityEventsAreForwardedAndDestroyStopsTheReceiver() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("splay://notify"));
        host.onNewIntent(intent);
        host.onActivityResult(7, -1, null);
        assertEquals(1, count("showNotifyWarringWhenLogin " + intent));
        assertEquals(1, count("handleActivityResult 7 -1"));

        host.onDestroy();
        // This is the action that adds "1 5 {}" in the error test; here nothing is added, which
        // shows that destroy unregistered the receiver.
        broadcast(new Intent(SplayReceiver.LOGIN_ERROR));
        assertEquals(Arrays.asList("0 1 {}"), host.getCallbacks());
    }

    @Test
    public void loginGivesTheHostTheGuestAndIsDebounced() {
        user.loginCustom("");
        idle();
        assertTrue(host.getLoginUserId().startsWith("guest-"));
        assertNotNull(host.getLoginToken());

        // A second login straight after the first is expected not to open the login form again.
        user.loginCustom("");
        idle();
        assertEquals(1, count("showLoginForm"));
    }

    @Test
    public void loginErrorIsReportedAndCancelIsNot() {
        broadcast(new Intent(SplayReceiver.LOGIN_CANCEL));
        broadcast(new Intent(SplayReceiver.LOGIN_ERROR).putExtra(SplayReceiver.EXTRA_MESSAGE, "network"));
        // Cancel adds nothing. The error adds one entry whose data stays {}, so the "network"
        // message is not passed on.
        assertEquals(Arrays.asList("0 1 {}", "1 5 {}"), host.getCallbacks());
    }

    @Test
    public void logoutAndSwitchAreReportedAndHoldBackLogin() {
        user.logout();
        idle();
        user.switchLogin();
        idle();
        SplaySDK.getInstance().switchAccount(activity);
        idle();
        broadcast(new Intent(SplayReceiver.LOGOUT_ERROR));
        // One "3 8 {}" each for logout, switchLogin and switchAccount, then "3 9 {}" for the
        // logout error.
        assertEquals(Arrays.asList("0 1 {}", "3 8 {}", "3 8 {}", "3 8 {}", "3 9 {}"), host.getCallbacks());

        user.loginCustom("");
        // This is asserted before any idle, so it checks only that loginCustom does not call
        // showLoginForm straight away after these.
        assertEquals(0, count("showLoginForm"));
    }
}
