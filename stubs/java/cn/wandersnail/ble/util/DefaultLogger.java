/*
 * Stand-in for cn.wandersnail.ble.util.DefaultLogger (EasyBLE, a library no registry here serves):
 * writes to logcat under one tag while enabled.
 */
package cn.wandersnail.ble.util;

import android.util.Log;

public class DefaultLogger implements Logger {
    private final String tag;
    private boolean enabled;

    public DefaultLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(int priority, String msg) {
        if (enabled) Log.println(priority, tag, msg);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
