// Stand-in for the monitor library's backend: each event becomes one log line.
package com.bytedance.framwork.core.monitor;

import android.util.Log;

import org.json.JSONObject;

public class MonitorUtils {
    public static void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        Log.i("MonitorUtils", event + " category=" + category + " metric=" + metric + " extra=" + extra);
    }

    public static void monitorCommonLog(String event, JSONObject log) {
        Log.i("MonitorUtils", event + " log=" + log);
    }
}
