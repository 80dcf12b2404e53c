/*
 * Stand-in for the platform SDK (Splay: sign-in, billing and tracking services). Its results go out
 * as the local broadcasts SplayReceiver listens for: the login form signs a guest in at once, logout
 * signs out, and billing answers unpaid unless a test's own setPaid(true) makes it pay. Every call
 * is kept in order in getCalls().
 */
package com.vtcmobile.gamesdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.vtcmobile.gamesdk.callback.OnPostFacebookListener;
import com.vtcmobile.gamesdk.callback.OnrateappListener;
import com.vtcmobile.gamesdk.models.SplaySession;
import com.vtcmobile.gamesdk.models.SplayTransResult;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SplayGameSDK {
    private static SplayGameSDK instance;

    private final Context context;
    private final List<String> calls = new ArrayList<>();
    private boolean paid;

    private SplayGameSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SplayGameSDK init(Activity activity, String apiKey, String noSslPinning) {
        instance = new SplayGameSDK(activity);
        instance.record("init " + apiKey);
        return instance;
    }

    /** The SDK that init made last, or null. */
    public static SplayGameSDK getInstance() {
        return instance;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (instance != null) instance.record("handleActivityResult " + requestCode + " " + resultCode);
    }

    /** Each call as "name arguments", oldest first. */
    public List<String> getCalls() {
        return calls;
    }

    /** Billing's answer; only a test sets it. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void record(String call) {
        Log.d("SplayGameSDK", call);
        calls.add(call);
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** A random id made on first use and kept in the app's preferences. */
    public String getDeviceID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("splay_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public void showNotifyWarringWhenLogin(Intent intent) {
        record("showNotifyWarringWhenLogin " + intent);
    }

    public void setAutoLogin(boolean autoLogin) {
        record("setAutoLogin " + autoLogin);
    }

    /** Signs a guest in at once: the device's guest account with a new token. */
    public void showLoginForm() {
        record("showLoginForm");
        String deviceId = getDeviceID(context);
        SplaySession session = new SplaySession("guest-" + deviceId, "Guest", UUID.randomUUID().toString());
        send(new Intent(SplayReceiver.LOGIN_SUCCESS).putExtra(SplayReceiver.EXTRA_SESSION, session));
    }

    public void logout(boolean showLogin) {
        record("logout " + showLogin);
        send(new Intent(SplayReceiver.LOGOUT_SUCCESS));
    }

    public void deleteUser() {
        record("deleteUser");
    }

    public void buyInAppItem(String productId, String orderId) {
        record("buyInAppItem " + productId + " " + orderId);
        SplayTransResult result = new SplayTransResult(UUID.randomUUID().toString(), System.currentTimeMillis(), orderId);
        send(new Intent(SplayReceiver.PURCHASE_FINISHED).putExtra(SplayReceiver.EXTRA_MESSAGE, paid ? "success" : "unpaid")
                .putExtra(SplayReceiver.EXTRA_RESULT, result));
    }

    public void trackEvent(Context context, String eventName) {
        record("trackEvent " + eventName);
    }

    public void trackFirstCompleteLevel(Activity activity, String userId, boolean done) {
        record("trackFirstCompleteLevel " + userId);
    }

    public void trackCompleteTutorial(Activity activity, String userId, boolean done) {
        record("trackCompleteTutorial " + userId);
    }

    public void trackCompleteOverTutorial(Activity activity, String userId, boolean done) {
        record("trackCompleteOverTutorial " + userId);
    }

    public void trackLevelAchieved(int level) {
        record("trackLevelAchieved " + level);
    }

    public void trackRoleLogin(String serverId, String roleId, String roleName) {
        record("trackRoleLogin " + serverId + " " + roleId + " " + roleName);
    }

    public void sentEventToServerCustom(String eventName, HashMap<String, Object> params) {
        record("sentEventToServerCustom " + eventName + " " + new JSONObject(params));
    }

    public void rateApp(Activity activity, OnrateappListener listener) {
        record("rateApp");
        listener.onSuccess(activity.getPackageName());
    }

    public void showIngameButtonActivity() {
        record("showIngameButtonActivity");
    }

    public void postFacebook(String url, Activity activity, OnPostFacebookListener listener) {
        record("postFacebook " + url);
        listener.onSuccess(url);
    }
}
