/*
 * Checks callFunction on the plug-in, that is, which codes call the SDK and which open a page,
 * plus SplaySDK's Facebook and store helpers. Pages show up as ACTION_VIEW intents, popped one by
 * one from the activity shadow. SDK calls are compared from a snapshot of the call list's size,
 * which leaves out the calls made at set-up. For code 325 the JSON body's url field is either a
 * keyword or a full address.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Arrays;

import org.junit.Test;

public class FunctionsTest extends PluginTestBase {
    private Intent started() {
        // Pops the intent, so each call sees the next started activity, and gets null once none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertViews(String url) {
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * Sets all four role fields plus url. The second test drops role_level to show that one
     * missing key stops the action.
     */
    private static String action(String url) {
        return "{\"role_id\":\"r7\",\"server_id\":\"s2\",\"role_name\":\"Hero\",\"role_level\":\"3\",\"url\":\"" + url + "\"}";
    }

    @Test
    public void functionsReachTheSdkOrOpenTheirPages() {
        int from = sdk.getCalls().size();
        user.callFunction(302, "");
        user.callFunction(310, "");
        user.callFunction(325, action("XinWen"));
        user.callFunction(325, action("FenXiangFB"));
        // In order these come from 302, 310, 325 XinWen and 325 FenXiangFB; the share posts the
        // game's page address.
        assertEquals(Arrays.asList("rateApp", "deleteUser", "showIngameButtonActivity",
                "postFacebook https://www.example.com/game"), sdk.getCalls().subList(from, sdk.getCalls().size()));

        user.callFunction(303, "");
        assertViews("https://www.facebook.com/groups/example");
        user.callFunction(325, action("YinHang"));
        assertViews("https://pay.example.com/bank");
        user.callFunction(325, action("GuanZhuFB"));
        assertViews("https://www.facebook.com/example");
        // A url that is not one of the keywords is expected to be opened as given.
        user.callFunction(325, action("https://news.example.com/event"));
        assertViews("https://news.example.com/event");
    }

    @Test
    public void anActionWithoutARequiredKeyStartsNothing() {
        int calls = sdk.getCalls().size();
        user.callFunction(325, "{\"role_id\":\"r7\",\"server_id\":\"s2\",\"role_name\":\"Hero\",\"url\":\"XinWen\"}");
        assertEquals(calls, sdk.getCalls().size());
        assertNull(started());
    }

    @Test
    public void theInstalledFacebookAppViewsTheAppUrl() {
        ComponentName main = new ComponentName("com.facebook.katana", "com.facebook.katana.Main");
        // Adds the Facebook app's main activity with a launcher filter, so the package manager
        // reports the app as installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        SplaySDK.openFacebookAppWithUrl(activity, "fb://page/example", "https://www.facebook.com/example");
        Intent intent = started();
        // With the app installed, an explicit intent to its main activity is expected, carrying
        // the app-scheme address rather than the web one.
        assertEquals(main, intent.getComponent());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("fb://page/example", intent.getDataString());
    }

    @Test
    public void theStorePageIsLimitedToTheGivenStore() {
        SplaySDK.launchAppDetail(activity, "com.example.game", "com.android.vending");
        Intent intent = started();
        assertEquals("market://details?id=com.example.game", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());

        SplaySDK.launchAppDetail(activity, "com.example.game", "");
        // With an empty store name the intent has no package, so any app may handle it.
        assertNull(started().getPackage());
        SplaySDK.launchAppDetail(activity, "", "com.android.vending");
        // Null here relies on the call above having popped the previous intent: an empty app id
        // starts nothing.
        assertNull(started());
    }
}
