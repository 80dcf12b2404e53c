/* Stand-in for the plug-in host's SplashActivity: only the reflection helpers the plug-in's splash calls. */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.LogUtil;

public class SplashActivity extends Activity {
    /** The public static field's value, or null when it can't be read. */
    public static Object getConstantValue(Class<?> cls, String name) {
        try {
            return cls.getField(name).get(null);
        } catch (Exception e) {
            LogUtil.e("constant " + name + " not read: " + e);
            return null;
        }
    }

    /** The public method's result, or null when it can't be called. */
    public static Object invokeInstanceMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (Exception e) {
            LogUtil.e("method " + name + " not called: " + e);
            return null;
        }
    }
}
