/* Stand-in for the platform SDK's (Splay) receiver: turns its local broadcasts into callbacks. */
package com.vtcmobile.gamesdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vtcmobile.gamesdk.models.SplaySession;
import com.vtcmobile.gamesdk.models.SplayTransResult;

public abstract class SplayReceiver extends BroadcastReceiver {
    public static final String LOGIN_SUCCESS = "com.splay.login.success";
    public static final String LOGIN_ERROR = "com.splay.login.error";
    public static final String LOGIN_CANCEL = "com.splay.login.cancel";
    public static final String LOGOUT_SUCCESS = "com.splay.logout.success";
    public static final String LOGOUT_ERROR = "com.splay.logout.error";
    public static final String PURCHASE_FINISHED = "com.splay.purchase.finished";
    /** Extras: the session of a login, the message of an error or purchase, the purchase's result. */
    public static final String EXTRA_SESSION = "session";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_RESULT = "result";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        switch (String.valueOf(intent.getAction())) {
            case LOGIN_SUCCESS:
                onLoginSuccess((SplaySession) intent.getSerializableExtra(EXTRA_SESSION));
                break;
            case LOGIN_ERROR:
                onLoginError(message);
                break;
            case LOGIN_CANCEL:
                onLoginCancel();
                break;
            case LOGOUT_SUCCESS:
                onLogoutSuccess();
                break;
            case LOGOUT_ERROR:
                onLogoutError(message);
                break;
            case PURCHASE_FINISHED:
                onPurchaseFinished(message, (SplayTransResult) intent.getSerializableExtra(EXTRA_RESULT));
                break;
        }
    }

    public abstract void onLoginSuccess(SplaySession session);

    public abstract void onLoginError(String s);

    public abstract void onLoginCancel();

    public abstract void onLogoutSuccess();

    public abstract void onLogoutError(String s);

    public abstract void onPurchaseFinished(String s, SplayTransResult splayTransResult);
}
