/*
 * Stand-in for the plug-in host (U8SDK): keeps what the plug-in reports so that the game can read it,
 * logs each report, loads the host's settings and forwards the game activity's lifecycle to the
 * callback the plug-in registers.
 */
package com.u8.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.u8.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class U8SDK {
    /** The host's settings file in the app's assets. */
    public static final String SETTINGS_FILE = "developer_config.properties";

    private static U8SDK instance;

    private Application application;
    private SDKParams sdkParams = new SDKParams(new Properties());
    private ActivityCallbackAdapter activityCallback;
    private boolean initSDK;
    private final List<String> callbacks = new ArrayList<>();
    private String loginUserId;
    private String loginToken;
    private PayParams paidParams;
    private String thirdDeviceID;
    private Long logicChannel;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        LogUtil.d("host: app attached " + application);
        this.application = application;
    }

    public void onAppCreate(Application application) {
        LogUtil.d("host: app created " + application);
        Properties settings = new Properties();
        try (InputStream in = application.getAssets().open(SETTINGS_FILE)) {
            settings.load(in);
        } catch (IOException e) {
            LogUtil.e("host: " + SETTINGS_FILE + " not read: " + e.getMessage());
        }
        sdkParams = new SDKParams(settings);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        LogUtil.d("host: app configuration changed " + newConfig);
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getValue(String key) {
        return sdkParams.getString(key);
    }

    /** The platform event the settings map eventName to; unmapped: eventName when keepName, else null. */
    public String transSdkEvent(String eventName, boolean keepName) {
        String mapped = sdkParams.getString(eventName);
        return mapped == null && keepName ? eventName : mapped;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    // The game activity's lifecycle, forwarded to the plug-in.
    public void onCreate() {
        if (activityCallback != null) activityCallback.onCreate();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) activityCallback.onNewIntent(intent);
    }

    public void onDestroy() {
        if (activityCallback != null) activityCallback.onDestroy();
    }

    // What the plug-in reports.
    public void setInitSDK(boolean initSDK) {
        LogUtil.d("host: init done " + initSDK);
        this.initSDK = initSDK;
    }

    public void onCallback(int code, int state, String data) {
        LogUtil.d("host: callback " + code + " " + state + " " + data);
        callbacks.add(code + " " + state + " " + data);
    }

    public void onLoginResult(String userId, String token) {
        LogUtil.d("host: login result userId=" + userId + " token=" + token);
        this.loginUserId = userId;
        this.loginToken = token;
    }

    public void onPaySuccess(PayParams params) {
        LogUtil.d("host: paid order " + (params == null ? null : params.getOrderID()));
        this.paidParams = params;
    }

    public void setThirdDeviceID(String deviceID) {
        LogUtil.d("host: device id " + deviceID);
        this.thirdDeviceID = deviceID;
    }

    public void setLogicChannel(long channel) {
        LogUtil.d("host: logic channel " + channel);
        this.logicChannel = channel;
    }

    // What the game reads.
    public Application getApplication() { return application; }
    public boolean isInitSDK() { return initSDK; }
    /** Each callback as "code state data", oldest first. */
    public List<String> getCallbacks() { return callbacks; }
    public String getLoginUserId() { return loginUserId; }
    public String getLoginToken() { return loginToken; }
    public PayParams getPaidParams() { return paidParams; }
    public String getThirdDeviceID() { return thirdDeviceID; }
    public Long getLogicChannel() { return logicChannel; }
}
