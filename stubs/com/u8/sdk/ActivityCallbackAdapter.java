/* Stand-in for the plug-in host's ActivityCallbackAdapter: the game activity's callbacks, each doing nothing. */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

public class ActivityCallbackAdapter {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onPause() {}

    public void onResume() {}

    public void onNewIntent(Intent intent) {}

    public void onStop() {}

    public void onDestroy() {}

    public void onRestart() {}

    public void onBackPressed() {}

    public void onCreate() {}

    public void onStart() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
