/* Stand-in for the plug-in host's SDKParams: the host's settings, read by key. */
package com.u8.sdk;

import java.util.Properties;

public class SDKParams {
    private final Properties values;

    public SDKParams(Properties values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.getProperty(key);
    }
}
