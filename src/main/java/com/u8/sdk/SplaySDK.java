/*
 * Bridges the U8SDK plugin layer to the Splay game SDK. A lazily created singleton hooks the host
 * activity's lifecycle through U8SDK and builds the Splay SDK when onCreate is forwarded. At that
 * point it also registers a local broadcast receiver, whose callbacks pass login, logout and
 * purchase results back to U8SDK. Game-side calls (login, logout, pay, role data, numbered custom
 * functions) become Splay SDK calls and tracking events. State kept across calls includes the
 * logged-in user id and name, the last known role level, the pending pay parameters and a login
 * throttle timestamp. initSDK must run, and the activity's onCreate must be forwarded, before
 * anything that uses sdk.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.u8.sdk.utils.LogUtil;
import com.vtcmobile.gamesdk.callback.OnPostFacebookListener;
import com.vtcmobile.gamesdk.callback.OnrateappListener;
import com.vtcmobile.gamesdk.core.SplayGameSDK;
import com.vtcmobile.gamesdk.core.SplayReceiver;
import com.vtcmobile.gamesdk.models.SplaySession;
import com.vtcmobile.gamesdk.models.SplayTransResult;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplaySDK {
    /**
     * Assigned only in initSplaySDK; every method that dereferences it depends on that having run
     * first.
     */
    private SplayGameSDK sdk;
    private SplayResultReceiver receiver;
    /**
     * userId and userName are filled by SplayResultReceiver.onLoginSuccess and stay empty until
     * then; they are sent as they are to tracking and profile events.
     */
    private String userId = "";
    private String userName = "";
    /**
     * Last known role level, starting at 1, so a level-up report before any role login tracks
     * levels from 2 upward.
     */
    private long curLevel = 1;
    /**
     * Held from pay until onPurchaseFinished reports success, which passes this same object to
     * U8SDK.onPaySuccess; a second pay before the first finishes replaces it.
     */
    private PayParams gamePayParams;
    private static SplaySDK instance;
    private String apiKey ="";
    private String sandboxApiKey = "";
    /**
     * Maps custom event names from the game to Splay event names, read from the GameEvents.json
     * asset; it is an empty object if that text does not parse.
     */
    private JSONObject mEventCfg;
    /**
     * Millisecond timestamp that login compares against to drop repeat calls; logout and
     * switchAccount also stamp it.
     */
    private long  lastLoginTime = 0;
    public static SplaySDK getInstance(){
        if(instance==null){
            instance = new SplaySDK();
        }
        return instance;
    }

    /**
     * Lifecycle hooks are registered before the event map loads, so the map is ready by the time
     * role data arrives.
     */
    public void initSDK(final Activity context, SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        initSDK(context);
        try {
            mEventCfg = new JSONObject(SDKTools.getAssetJsonConfig(context,"GameEvents.json"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Fallback keeps mEventCfg non-null, so dataType 24 lookups simply find nothing.
            mEventCfg = new JSONObject();
        }

    }
    
    /**
     * Only registers lifecycle callbacks with U8SDK; the Splay SDK itself is created later, inside
     * the onCreate callback.
     */
    public void initSDK(final Activity context) {
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Forwards activity results so the Splay SDK can finish flows that started another
                // activity.
                SplayGameSDK.handleActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onPause(){
                super.onPause();

            }

            @Override
            public void onResume() {
                super.onResume();

            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                // Relays each new intent so the SDK can show its login warning notice for it.
                sdk.showNotifyWarringWhenLogin(intent);
            }

            @Override
            public void onStop(){
                super.onStop();
            }

            @Override
            public void onDestroy(){
                // Unregisters the receiver registered in initSplaySDK from the same manager, so it
                // no longer gets broadcasts after the activity is destroyed.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
                super.onDestroy();
            }

            @Override
            public void onRestart(){
                super.onRestart();
            }

            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }

            @Override
            public void onCreate() {
                super.onCreate();
                // This is the only place the Splay SDK gets created, so sdk stays null until the
                // host forwards onCreate.
                initSplaySDK(context);
            }

            @Override
            public void onStart(){
                super.onStart();
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig){
                super.onConfigurationChanged(newConfig);
            }
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }
    /**
     * The receiver is registered before the SDK is created, so login, logout and purchase
     * broadcasts fired from then on reach it. Each action maps to one callback in SplayResultReceiver.
     */
    public void initSplaySDK(final Activity context) {
        LogUtil.d("splay init1");
        // A fresh receiver is made on each call; the field keeps the newest one, and that is the
        // one onDestroy unregisters.
        receiver = new SplayResultReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.splay.login.success");
        iFilter.addAction("com.splay.login.error");
        iFilter.addAction("com.splay.logout.success");
        iFilter.addAction("com.splay.login.cancel");
        iFilter.addAction("com.splay.logout.error");
        iFilter.addAction("com.splay.purchase.finished");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, iFilter);
        LogUtil.d("splay init filter"+iFilter);

        // The API key comes from the manifest meta-data entry splay_apiKey.
        apiKey = SDKTools.getMetaData(context, "splay_apiKey");
        LogUtil.d("splay init apiKey: " +  apiKey);

        String NoSslPinning = "";
        sdk = SplayGameSDK.init(context, apiKey, NoSslPinning);
        LogUtil.d("splay init2");
        // Marks U8SDK as initialised, then sends its init callback with the code pair 0, 1 and an
        // empty JSON payload.
        U8SDK.getInstance().setInitSDK(true);
        LogUtil.d("splay init3");
        U8SDK.getInstance().onCallback(0, 1, "{}");
        LogUtil.d("splay init4");
        // The Splay device id is handed to U8SDK as the third-party device id.
        String deviceID = sdk.getDeviceID(context);
        U8SDK.getInstance().setThirdDeviceID(deviceID);

        sdk.trackEvent(context, "vtc_complete_load_sdk");
        if(sdk!=null){
            sdk.showNotifyWarringWhenLogin(context.getIntent());
        }


    }

    public void exit(Activity context) {
    }


    public void logout(final Activity context) {
        LogUtil.d("======splay logout======");
        // Stamping the time here means a login within 2000 ms after logout is dropped by the
        // throttle in login.
        lastLoginTime = new Date().getTime();
        // The result arrives later through onLogoutSuccess or onLogoutError in
        // SplayResultReceiver.
        sdk.logout(true);
    }

    /**
     * Makes the same Splay call as logout, so its result comes through the same logout callbacks.
     */
    public void switchAccount(final Activity context) {
        LogUtil.d("======splay switchAccount======");
        lastLoginTime = new Date().getTime();
        sdk.logout(true   );
    }
    
    /**
     * Calls within 2000 ms of the last accepted login, logout or switch are dropped with no
     * callback. Example: lastLoginTime 10000 and a call at 11500 gives 1500 < 2000, so it returns;
     * a call at 12000 gives 2000, which proceeds.
     */
    public void login(final Activity context){
        LogUtil.d("======splay login======1");
        long  startLoginTime = new Date().getTime();

        if(startLoginTime - lastLoginTime < 2000){
            LogUtil.d("======splay login====== Frequent");
            return;
        }
        // Only accepted calls move the timestamp, so repeated taps during the window do not extend
        // it.
        lastLoginTime = startLoginTime;
        LogUtil.d("======splay login======2");
        sdk.setAutoLogin(true);        // auto login
        // The outcome arrives through onLoginSuccess or onLoginError; a cancel reports nothing to
        // U8SDK.
        sdk.showLoginForm();
    }

    /**
     * U8SDK maps "vtc_complete_level_<level>" to an optional milestone name; the three known names
     * trigger the matching Splay milestone call for the current userId, and other names or null
     * trigger none.
     */
    public void trackCompletelevel(Activity activity, String level){
        String eventName =  U8SDK.getInstance().transSdkEvent("vtc_complete_level_"+level,false);
        if(eventName!=null){
            if(eventName.equals("trackFirstCompleteLevel") ){
                LogUtil.d("splay trackFirstCompleteLevel");
                sdk.trackFirstCompleteLevel(activity, userId, true);
            }else if(eventName.equals("trackCompleteTutorial") ){
                LogUtil.d("splay trackCompleteTutorial");
                sdk.trackCompleteTutorial(activity, userId, true);
            }else if(eventName.equals("trackCompleteOverTutorial") ){
                LogUtil.d("splay trackCompleteOverTutorial");
                sdk.trackCompleteOverTutorial(activity, userId, true);
            }
        }

        // Runs for every level. A non-numeric level throws NumberFormatException here, after any
        // milestone call was already made.
        sdk.trackLevelAchieved(Integer.valueOf(level));
    }

    /**
     * Dispatches on the data type; any type not listed here is ignored.
     */
    public void submitExtendData(final Activity context, UserExtraData data){

        LogUtil.d("splay submitExtendData"+data);
        int dataType = data.getDataType();
        if(dataType == 2 ){
            sdk.trackEvent(context,"vtc_complete_create_role");
            // Creating a role also counts as completing level 1.
            trackCompletelevel(context, "1");
        }else if(dataType == 12){
            sdk.trackEvent(context, "vtc_complete_load_sdk");
        } else if(dataType == 1){
            sdk.trackEvent(context,"vtc_complete_load_server_list");

        }else if(dataType == 4){
            // Tracks one level event per level crossed. Example: curLevel 3 and new level 6 tracks
            // 4, 5 and 6. A new level at or below the current one tracks none but still overwrites
            // curLevel.
            long newLevel = Long.parseLong(data.getRoleLevel());
            long oldLevel = curLevel;
            for(long i = oldLevel +1; i<= newLevel;i++){
                trackCompletelevel(context,i + "");
            }
            curLevel = newLevel;
        }else if(dataType == 3){
            // Role login sets the baseline that later level-up reports count from.
            curLevel = Long.parseLong(data.getRoleLevel());
            sdk.trackEvent(context,"vtc_complete_load_role");
            sdk.trackRoleLogin(data.getServerID(), data.getRoleID(), data.getRoleName());
            sentEventToServerCustom(data);
        }else if(dataType == 24){
            // Custom events send only when the name is in mEventCfg with a non-empty value;
            // otherwise nothing is sent.
            String eventValue = "";
            if(mEventCfg.has(data.getCustomEventName())){
                try {
                    eventValue = mEventCfg.getString(data.getCustomEventName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(eventValue.length() > 0){
                sdk.trackEvent(context,eventValue);
            }
        }
    }

    /**
     * Builds a character profile with a one-element roles array, role_power fixed at "0", and the
     * server id used for both service and game server. Any exception is only logged.
     */
    private void sentEventToServerCustom(UserExtraData data){
        try {
            HashMap<String, Object> roleParams = new HashMap<>();
            JSONArray rolesArr = new JSONArray();
            JSONObject jsonRoleItem = new JSONObject();
            jsonRoleItem.put("role_id", data.getRoleID());
            jsonRoleItem.put("role_name", data.getRoleName());
            jsonRoleItem.put("role_level", data.getRoleLevel());
            jsonRoleItem.put("role_power", "0");
            jsonRoleItem.put("role_vip", data.getVipLevel());
            rolesArr.put(jsonRoleItem);
            roleParams.put("vtc_account_id", this.userId);
            roleParams.put("vtc_account_name", this.userName);
            roleParams.put("vtc_service_id", data.getServerID());
            roleParams.put("game_server_id", data.getServerID());
            roleParams.put("game_server_name", data.getServerName());
            roleParams.put("roles", rolesArr);
            sdk.sentEventToServerCustom("vtc_update_character_profile", roleParams);

        }catch (Exception e){
            LogUtil.e("Exception"+e.getMessage());
        }
    }

    /**
     * Remembers the params for onPurchaseFinished, then starts the purchase with the Splay product
     * id and the game's order id.
     */
    public void pay(final Activity context, PayParams data){
        LogUtil.d("splay pay TdProductId" + data.getTdProductId());
        LogUtil.d("splay pay OrderID" + data.getOrderID());
        this.gamePayParams = data;
        sdk.buyInAppItem(data.getTdProductId(), data.getOrderID());
        LogUtil.d("splay pay end");
    }

    private void parseSDKParams(SDKParams sdkParams) {

    }

    /**
     * Dispatches numbered functions; numbers other than 302, 303, 310 and 325 do nothing except
     * logging.
     */
    public void callFunction(Activity activity, int function, String customParms) {
        LogUtil.d("splay callFunction1:" + function + " data:" +customParms);
        switch(function) {
            case 302:
                // Rating outcome is only logged; nothing goes back to the game.
                OnrateappListener rateappListener = new OnrateappListener() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.d("splay EVALUATE_THE_APP OnrateappListener onSuccess");
                    }

                    @Override
                    public void onError(String s) {
                        LogUtil.d("splay EVALUATE_THE_APP OnrateappListener onError");
                    }
                };
                sdk.rateApp(activity,rateappListener);
                break;
            case 303:
                {
                    // Opens the group page from U8SDK config values, in the Facebook app if one
                    // can launch, else in the browser.
                    openFacebookAppWithUrl(activity,U8SDK.getInstance()
                            .getValue("vtc_group_app_url"), U8SDK.getInstance().getValue("vtc_group_web_url"));
                    break;
                }
            case 310:

                sdk.deleteUser();
                break;
            case 325:

                // customParms must be a JSON object; a parse failure or a missing key lands in the
                // catch below and is only printed.
                try {
                    JSONObject jsonObject = new  JSONObject(customParms);
                    // these keys are required; a missing one aborts the call
                    jsonObject.getString("role_id");
                    jsonObject.getString("server_id");
                    jsonObject.getString("role_name");
                    jsonObject.getString("role_level");
                    String url = jsonObject.getString("url");
                    // The url value is matched exactly and case-sensitively against the keywords
                    // below.
                    if(url.equals("XinWen")){  // Tin tuc
                        LogUtil.d("Open XinWen ---1");
                        sdk.showIngameButtonActivity();
                        LogUtil.d("Open XinWen ---2");
                    }else if(url.equals("YinHang")){
                        String bankUrl =  U8SDK.getInstance().getValue("vtc_bank_url");
                        // Nothing happens when vtc_bank_url is unset or empty.
                        if(!SDKTools.isNullOrEmpty(bankUrl)){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            LogUtil.d(bankUrl);
                            intent.setData(Uri.parse(bankUrl));

                            activity.startActivity(intent);
                        }
                    }else if(url.equals("GuanZhuFB")){
                        LogUtil.i( "momo GuanZhuFB 1");
                        // open facebook
                        String vtc_follow_app_url = U8SDK.getInstance()
                                .getValue("vtc_follow_app_url");
                        String vtc_follow_web_url = U8SDK.getInstance()
                                .getValue("vtc_follow_web_url");
                        LogUtil.i( "momo GuanZhuFB 2 - vtc_follow_app_url:" + vtc_follow_app_url
                            + " -- vtc_follow_web_url:" + vtc_follow_web_url);
                        openFacebookAppWithUrl(activity, vtc_follow_app_url, vtc_follow_web_url);

                    }else if(url.equals("FenXiangFB")){
                        String shareUrl =U8SDK.getInstance()
                            .getValue("vtc_share_fb_url");
                        LogUtil.d("postFacebook url:" + shareUrl);
                        // Both outcomes are only logged; shareUrl is captured by the listener for
                        // its messages.
                        OnPostFacebookListener listener = new OnPostFacebookListener() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtil.d("postFacebook url success: "+ shareUrl);
                            }

                            @Override
                            public void onError(String s) {
                                LogUtil.d("postFacebook url error: "+ shareUrl + " error:" + s );
                            }
                        };
                        sdk.postFacebook(shareUrl, activity,listener);
                    }else{
                        // Any other value is opened as a URI with ACTION_VIEW; if no app handles
                        // it, ActivityNotFoundException is caught below.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        LogUtil.d(url);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    }
                } catch (JSONException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
        LogUtil.d("splay callFunction2:" + function);
    }
    /**
     * Tries an installed Facebook app first, pointed at url. If none is found, none launches, or
     * the attempt throws, it opens webUrl in a viewer. That last startActivity has no try here, so
     * its failures reach the caller.
     */
    public static void openFacebookAppWithUrl(Context context, String url,String webUrl) {
        String fbPackageName = getFacebookAppInstalledPackageName(context);
        LogUtil.i( "momo openFacebookAppWithUrl1 fbPackageName :" + fbPackageName );
        Intent intent = null;
        if(!SDKTools.isNullOrEmpty(fbPackageName)) {
            try {
                // use the the package manager to get a "launch intent" for the facebook app
                intent = context.getPackageManager().getLaunchIntentForPackage(fbPackageName);
                LogUtil.i( "momo openFacebookAppWithUrl2 intent is null? :" +  (intent == null));

                if (intent != null) {
                    // just call setData() with our url, and make sure to setAction() to ACTION_VIEW
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // NEW_TASK lets this start from a Context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    LogUtil.i( "momo openFacebookAppWithUrl3 intent != null! url:" + url +
                            " --- webUrl:" + webUrl);
                    return;
                }
            } catch (Exception e) {
                LogUtil.e("momo Exception: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        // if we made it here, no facebook app could be launched:
        // open the standard web url in the browser instead
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
        context.startActivity(intent);
    }

    /**
     * @return Facebook app's package name if it is installed, an empty string otherwise.
     */
    public static String getFacebookAppInstalledPackageName(Context context) {
        if(context!=null) {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo info = pm.getApplicationInfo(
                        "com.facebook.katana",
                        0);
                if (info.enabled) {
                    return "com.facebook.katana";
                } else {
                    return "";
                }
            } catch (Exception e) {
                try {
                    ApplicationInfo info = pm.getApplicationInfo(
                            "com.facebook.lite",
                            0);
                    if (info.enabled) {
                        return "com.facebook.lite";
                    } else {
                        return "";
                    }
                } catch (Exception e2) {
                    try {
                        ApplicationInfo info = pm.getApplicationInfo(
                                "com.facebook.android",
                                0);
                        if (info.enabled) {
                            return "com.facebook.android";
                        } else {
                            return "";
                        }
                    } catch (Exception e3) {
                        try {
                            ApplicationInfo info = pm.getApplicationInfo(
                                    "com.example.facebook",
                                    0);
                            if (info.enabled) {
                                return "com.example.facebook";
                            } else {
                                return "";
                            }
                        } catch (Exception e4) {
                            return "";
                        }
                    }
                }
            }
        }
        return "";
    }

    public static  void launchAppDetail(Activity context,String appPkg,String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class, so its callbacks write userId and userName and read
     * gamePayParams on the enclosing instance.
     */
    public class SplayResultReceiver extends SplayReceiver {
        @Override
        public void onLoginSuccess(SplaySession session) {
            LogUtil.d("login succ, userName=" + session.userName);
            LogUtil.d("login succ, userId=" + session.userId);

            userId = session.userId;
            userName = session.userName;
            // The token goes to U8SDK for the login result and is not kept in this class.
            String token = session.accessToken;
            U8SDK.getInstance().onLoginResult(userId, token);
        }

        @Override
        public void onLoginError(String s) {
            LogUtil.d("login fail, error=" + s);
            U8SDK.getInstance().onCallback(1, 5, "{}");
        }

        /**
         * Cancel sends no callback to U8SDK, so the game is not told the login ended.
         */
        @Override
        public void onLoginCancel() {
        }

        @Override
        public void onLogoutSuccess() {
            LogUtil.d("splay onLogoutSuccess");
            U8SDK.getInstance().onCallback(3, 8, "{}");
        }

        @Override
        public void onLogoutError(String s) {
            U8SDK.getInstance().onCallback(3, 9, "{}");
        }

        @Override
        public void onPurchaseFinished(String s, SplayTransResult splayTransResult) {
            LogUtil.d("splay pay, message=" + s);
            // Only the message "success" is forwarded; any other message is logged and sends no
            // failure callback. On success the result's string form goes out first, then the
            // stored pay params.
            if (TextUtils.equals(s, "success")) {
                LogUtil.d(splayTransResult.vtcTransactionId+"--"+splayTransResult.time+"--"+splayTransResult.orderId );
                U8SDK.getInstance().onCallback(4, 10, splayTransResult.toString());
                U8SDK.getInstance().onPaySuccess(gamePayParams);
            }
        }
    }


}
