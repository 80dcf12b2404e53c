/* Stand-in for the platform SDK's (Splay) base Application class: sets nothing up of its own. */
package com.vtcmobile.gamesdk;

import android.app.Application;

public class SplayApplication extends Application {
}
