/* Stand-in for the platform SDK's (Splay) rate-app listener. */
package com.vtcmobile.gamesdk.callback;

public interface OnrateappListener {
    void onSuccess(String s);

    void onError(String s);
}
