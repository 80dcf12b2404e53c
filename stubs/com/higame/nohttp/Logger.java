/* Stand-in for the NoHttp network library's logger settings (no registry serves this package). */
package com.higame.nohttp;

public class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void setTag(String tag) {
        Logger.tag = tag;
    }
}
