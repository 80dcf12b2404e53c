/* Stand-in for the platform SDK's (Splay) Facebook share listener. */
package com.vtcmobile.gamesdk.callback;

public interface OnPostFacebookListener {
    void onSuccess(String s);

    void onError(String s);
}
