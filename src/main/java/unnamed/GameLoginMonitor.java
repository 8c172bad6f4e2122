/*
 * Reports login outcomes to monitoring. Success and failure reports build a JSON payload with the
 * server device id, login way, optional user id and either open id or error details. They send it
 * as an event through sendMonitorEvent and also as a debug log through sendDebugMonitor. Every
 * send goes to both MonitorUtils and SdkMonitorManager with identical arguments. Each JSON builder
 * catches its exceptions and prints them rather than throwing.
 */
package unnamed;

import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.monitor.SdkMonitorManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class GameLoginMonitor {
    private static final String LOG_TAG_LOGIN = "gsdk_login";
    private static final String MONITOR_DEBUG_EVENT = "game_debug_monitor";

    public static final String DEVICE_ID = "device_id";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String STATUS = "status";
    public static final String LOGIN_WAY = "login_way";
    public static final String USER_ID = "user_id";
    public static final String SDK_OPEN_ID = "sdk_open_id";

    public static final String DURATION = "duration";
    public static final String EXTRA = "extra";

    /**
     * Event names: every login outcome goes under LOGIN_STATUS_ALL, and failures also go under
     * LOGIN_STATUS_ERROR.
     */
    public static String LOGIN_STATUS_ALL = "login_gsdk_status_all";
    public static String LOGIN_STATUS_ERROR = "login_gsdk_status_error";

    /**
     * Sends status 0 as the category, the duration as the metric and the payload wrapped under
     * "extra"; the unwrapped payload also goes to the debug monitor.
     */
    public static void reportLoginSuccess(long userId, String sdkOpenId, long duration) {
        JSONObject extra = buildSuccessJson(userId, sdkOpenId, GameSdkConfig.getLoginWay());
        sendMonitorEvent(LOGIN_STATUS_ALL, buildStatusJson(0), buildDurationJson(duration), wrapExtra(extra));

        Timber.tag(LOG_TAG_LOGIN).d("gsdk login success uid = " + userId + ", openid = " + sdkOpenId +
                ", duration = " + duration);
        sendDebugMonitor(extra);
    }

    public static void reportLoginSuccessByOpenId(String sdkOpenId, long duration) {
        // Passing -1 keeps user_id out of the payload, because buildSuccessJson writes only
        // positive ids.
        reportLoginSuccess(-1, sdkOpenId, duration);
    }

    /**
     * A failure is sent twice, under both event names, each with status 1 and the error code as
     * category and no metric.
     */
    public static void reportLoginFailure(int errorCode, String errorMsg, long userId) {
        JSONObject extra = buildFailureJson(errorCode, errorMsg, GameSdkConfig.getLoginWay(),
                userId);
        sendMonitorEvent(LOGIN_STATUS_ALL, buildStatusErrorJson(1, errorCode), null, wrapExtra(extra));
        sendMonitorEvent(LOGIN_STATUS_ERROR, buildStatusErrorJson(1, errorCode), null, wrapExtra(extra));

        String logMsg;
        // An empty or null message is left out of the log line rather than printed as blank.
        if (TextUtils.isEmpty(errorMsg)) {
            logMsg = "gsdk login fail code = " + errorCode + ", userId = " + userId;
        } else {
            logMsg = "gsdk login fail code = " + errorCode + ", ErrorMsg = " + errorMsg +
                    ", userId = " + userId;
        }
        Timber.tag(LOG_TAG_LOGIN).d(logMsg);
        sendDebugMonitor(extra);
    }

    public static void reportLoginFailureByCode(int errorCode, String error) {
        // The -1 user id is dropped from the payload, since only positive ids are written.
        reportLoginFailure(errorCode, error, -1);
    }

    /**
     * 上报状态与错误信息到调试监控
     */
    public static void reportErrorStatus(String errorCode, int retryNum) {
        // The retry count goes under the status key and the error string under the error-message
        // key; this goes only to the debug monitor, not to the event streams.
        JSONObject extra = new JSONObject();
        try {
            extra.put(STATUS, retryNum);
            extra.put(ERROR_MSG, errorCode);
            // The send sits inside the try, so an exception from either monitor is caught and
            // printed too.
            sendDebugMonitor(extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static private JSONObject buildStatusJson(int status) {
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusJson;
    }

    static public JSONObject buildStatusErrorJson(int status, int errorCode) {
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put(STATUS, status);
            statusJson.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusJson;
    }

    private static JSONObject buildFailureJson(int errorCode, String errorMsg, String loginWay,
                                               long userId) {
        try {
            JSONObject failJson = new JSONObject();
            failJson.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            failJson.put(ERROR_CODE, errorCode);
            failJson.put(ERROR_MSG, errorMsg);
            failJson.put(LOGIN_WAY, loginWay);
            // Ids of zero or below are omitted, which is how the -1 passed by
            // reportLoginFailureByCode disappears.
            if (userId > 0) {
                failJson.put(USER_ID, userId);
            }
            return failJson;
        } catch (Exception e) {
            e.printStackTrace();
            // A null return reaches wrapExtra, where putting a null value leaves the wrapper
            // empty.
            return null;
        }
    }

    private static JSONObject buildSuccessJson(long userId, String sdkOpenId, String loginWay) {
        try {
            JSONObject successJson = new JSONObject();
            successJson.put(DEVICE_ID, AppLogContext.getInstance().getServerDeviceId());
            if (userId > 0) {
                successJson.put(USER_ID, userId);
            }
            successJson.put(SDK_OPEN_ID, sdkOpenId);
            successJson.put(LOGIN_WAY, loginWay);
            return successJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static private JSONObject buildDurationJson(long duration) {
        JSONObject durationJson = new JSONObject();
        // A negative duration yields an empty metric object instead of a negative value.
        if (duration >= 0) {
            try {
                durationJson.put(DURATION, duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return durationJson;
    }

    /**
     * Nests the payload under "extra"; with a null payload org.json's put removes the key, so the
     * result is {}.
     */
    private static JSONObject wrapExtra(JSONObject extra) {
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put(EXTRA, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraJson;
    }

    private static void sendDebugMonitor(JSONObject extra) {
        MonitorUtils.monitorCommonLog(MONITOR_DEBUG_EVENT, extra);

        SdkMonitorManager.INSTANCE.monitorCommonLog(MONITOR_DEBUG_EVENT, extra);
    }

    /**
     * Failure reports pass a null metric here.
     */
    private static void sendMonitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        MonitorUtils.monitorEvent(eventName, category, metric, extra);

        SdkMonitorManager.INSTANCE.monitorEvent(eventName, category, metric, extra);
    }
}
