// Stand-in for the host game SDK's monitor backend: each event becomes one log line.
package com.bytedance.ttgame.sdk.module.core.internal.monitor;

import android.util.Log;

import org.json.JSONObject;

public enum SdkMonitorManager {
    INSTANCE;

    public void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.i("SdkMonitorManager", event + " category=" + category + " metric=" + metric + " extra=" + extra);
    }

    public void monitorCommonLog(String event, JSONObject log) {
        Log.i("SdkMonitorManager", event + " log=" + log);
    }
}
