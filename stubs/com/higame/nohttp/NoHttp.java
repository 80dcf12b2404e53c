/* Stand-in for the NoHttp network library's set-up (no registry serves this package): keeps the app context. */
package com.higame.nohttp;

import android.content.Context;

public class NoHttp {
    private static Context context;

    public static void initialize(Context context) {
        NoHttp.context = context.getApplicationContext();
    }
}
