/*
 * Checks what the plug-in sends when the game pays and submits role data. order and role build
 * PayParams and UserExtraData with fixed ids. Each test snapshots the SDK's call count and
 * compares only the calls recorded after it. Pay results come back through the SDK's purchase
 * broadcast, which answers paid or unpaid according to setPaid, so each test idles after pay.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class GameDataTest extends PluginTestBase {
    private static PayParams order(String orderId) {
        PayParams params = new PayParams();
        params.setTdProductId("gem_100");
        params.setOrderID(orderId);
        return params;
    }

    private static UserExtraData role(int dataType, String level) {
        UserExtraData data = new UserExtraData();
        data.setDataType(dataType);
        data.setRoleID("r7");
        data.setRoleName("Hero");
        data.setRoleLevel(level);
        data.setServerID("s2");
        data.setServerName("Server 2");
        data.setVipLevel("1");
        return data;
    }

    private List<String> callsAfter(int from) {
        return sdk.getCalls().subList(from, sdk.getCalls().size());
    }

    @Test
    public void payReportsOnlyAPaidPurchaseWithTheLatestParams() throws Exception {
        SplaySDK.getInstance().pay(activity, order("o1"));
        idle();
        assertEquals(1, count("buyInAppItem gem_100 o1"));
        // The unpaid answer leaves the host with only the set-up callback and no paid order.
        assertEquals(Arrays.asList("0 1 {}"), host.getCallbacks());
        assertNull(host.getPaidParams());

        sdk.setPaid(true);
        PayParams latest = order("o2");
        SplaySDK.getInstance().pay(activity, latest);
        idle();
        String callback = host.getCallbacks().get(1);
        // "4 10 " is five characters, and the rest of the callback string is its JSON data.
        assertEquals("4 10 ", callback.substring(0, 5));
        assertEquals("o2", new JSONObject(callback.substring(5)).getString("orderId"));
        // This is the second order's object, not the first one's, so the plug-in reports with the
        // params of the latest pay call.
        assertSame(latest, host.getPaidParams());
    }

    @Test
    public void levelUpTracksEachSkippedLevelFromTheLoadedRole() {
        // Data type 3 loads the role at level 3, which becomes the base for later level-ups.
        user.submitExtraData(role(3, "3"));
        int from = sdk.getCalls().size();
        user.submitExtraData(role(4, "6"));
        // Going from level 3 to 6 gives one call per level above the base: 4, 5 and 6.
        assertEquals(Arrays.asList("trackLevelAchieved 4", "trackLevelAchieved 5", "trackLevelAchieved 6"), callsAfter(from));

        user.submitExtraData(role(4, "2"));
        // Level 2 is below 6 and tracks nothing.
        assertEquals(from + 3, sdk.getCalls().size());
        user.submitExtraData(role(4, "3"));
        // Only level 3 is tracked, so the lower level 2 became the new base. Had 6 stayed the
        // base, level 3 would track nothing.
        assertEquals(Arrays.asList("trackLevelAchieved 3"), callsAfter(from + 3));
    }

    @Test
    public void roleEventsAreTrackedByDataType() throws Exception {
        user.loginCustom("");
        idle();
        int from = sdk.getCalls().size();
        user.submitExtraData(role(1, "1"));
        user.submitExtraData(role(12, "1"));
        user.submitExtraData(role(2, "1"));
        // These come from types 1, 12 and 2 in that order. The first-level call carries the
        // logged-in guest's id.
        assertEquals(Arrays.asList("trackEvent vtc_complete_load_server_list", "trackEvent vtc_complete_load_sdk",
                "trackEvent vtc_complete_create_role", "trackFirstCompleteLevel " + host.getLoginUserId(),
                "trackLevelAchieved 1"), callsAfter(from));

        from = sdk.getCalls().size();
        user.submitExtraData(role(3, "9"));
        List<String> calls = callsAfter(from);
        assertEquals(Arrays.asList("trackEvent vtc_complete_load_role", "trackRoleLogin s2 r7 Hero"), calls.subList(0, 2));
        String prefix = "sentEventToServerCustom vtc_update_character_profile ";
        assertEquals(prefix, calls.get(2).substring(0, prefix.length()));
        // The profile is parsed rather than compared as text, because the order of the map's keys
        // is not fixed.
        JSONObject profile = new JSONObject(calls.get(2).substring(prefix.length()));
        assertEquals(host.getLoginUserId(), profile.getString("vtc_account_id"));
        // The session made by showLoginForm names the account Guest.
        assertEquals("Guest", profile.getString("vtc_account_name"));
        assertEquals("s2", profile.getString("vtc_service_id"));
        assertEquals("s2", profile.getString("game_server_id"));
        JSONObject roleItem = profile.getJSONArray("roles").getJSONObject(0);
        assertEquals(1, profile.getJSONArray("roles").length());
        assertEquals("0", roleItem.getString("role_power"));
        assertEquals("9", roleItem.getString("role_level"));
    }

    @Test
    public void customEventsAreMappedByGameEvents() {
        int from = sdk.getCalls().size();
        UserExtraData mapped = role(24, "1");
        mapped.setCustomEventName("tutorial_start");
        UserExtraData unmapped = role(24, "1");
        unmapped.setCustomEventName("unknown_event");
        user.submitExtraData(mapped);
        user.submitExtraData(unmapped);
        // Only the mapped name is tracked, with its vtc_ prefix; unknown_event gives no call at
        // all.
        assertEquals(Arrays.asList("trackEvent vtc_tutorial_start"), callsAfter(from));
    }

    @Test
    public void levelEventsFollowTheHostSettings() {
        user.loginCustom("");
        idle();
        int from = sdk.getCalls().size();
        SplaySDK splay = SplaySDK.getInstance();
        splay.trackCompletelevel(activity, "8");
        splay.trackCompletelevel(activity, "10");
        splay.trackCompletelevel(activity, "2");
        String userId = host.getLoginUserId();
        // Level 8 also sends the tutorial event and level 10 the over-tutorial one, both with the
        // user id. Level 2 sends only its level.
        assertEquals(Arrays.asList("trackCompleteTutorial " + userId, "trackLevelAchieved 8",
                "trackCompleteOverTutorial " + userId, "trackLevelAchieved 10", "trackLevelAchieved 2"), callsAfter(from));
    }
}
