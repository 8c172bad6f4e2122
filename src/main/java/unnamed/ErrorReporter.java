/*
 * Sends channel pay and login outcomes to SdkMonitorManager as monitor events, with pay under one
 * event name and login under another. Every event carries a category JSON holding the status and
 * an extra JSON that wraps the details under GameLoginMonitor.EXTRA.
 */
package unnamed;

import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports channel pay and login outcomes to the monitor: status 0 for success, 1 for failure.
 */
public class ErrorReporter {
    private static final String PAY_STATUS = "pay_channel_status";
    private static final String LOGIN_STATUS = "login_channel_status";

    public static void reportSuccess(RocketPayInfo payInfo, Map<String, String> info) {
        reportPay(0, payInfo, info);
    }

    public static void reportFailure(RocketPayInfo payInfo, Map<String, String> info) {
        reportPay(1, payInfo, info);
    }

    public static void onChannelLoginFailed(int errorCode, String errorMsg) {
        Map<String, Object> extra = new HashMap<>();
        extra.put(GameLoginMonitor.ERROR_CODE, errorCode);
        extra.put(GameLoginMonitor.ERROR_MSG, errorMsg);
        // The category comes from GameLoginMonitor.buildStatusErrorJson, so the error code appears
        // in the category as well as in the extra map.
        send(LOGIN_STATUS, GameLoginMonitor.buildStatusErrorJson(1, errorCode), extra);
    }

    public static void onChannelLoginSuccess() {
        send(LOGIN_STATUS, status(0), new HashMap<>());
    }

    private static void reportPay(int status, RocketPayInfo payInfo, Map<String, String> info) {
        // Copies the caller's map, so adding the product fields never changes it; a null info map
        // makes this HashMap constructor throw.
        Map<String, Object> extra = new HashMap<>(info);
        extra.put("product_id", payInfo.productId);
        extra.put("product_name", payInfo.productName);
        send(PAY_STATUS, status(status), extra);
    }

    private static JSONObject status(int status) {
        return new JSONObject(Collections.singletonMap(GameLoginMonitor.STATUS, status));
    }

    private static void send(String event, JSONObject category, Map<String, Object> extra) {
        // The metric argument is always null for these events.
        SdkMonitorManager.INSTANCE.monitorEvent(event, category, null,
                new JSONObject(Collections.singletonMap(GameLoginMonitor.EXTRA, new JSONObject(extra))));
    }
}
