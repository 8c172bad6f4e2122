/*
 * Checks two paths that end in log lines: GameLoginMonitor's login reports, which must reach
 * MonitorUtils and SdkMonitorManager as identical lists, and RealNameNotifier's notice, whose
 * server answer is logged under gsdk_notice. The first test compares whole strings, so key order,
 * key names and values in the monitor output are all fixed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class MonitorAndNoticeTest {

    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void loginReportsReachBothMonitors() {
        // Every report copies this device id and login way into its extra.
        AppLogContext.getInstance().serverDeviceId = "dev-1";
        GameSdkConfig.loginWay = "channel";
        GameLoginMonitor.reportLoginSuccess(42, "open-1", 1500);
        // With -1 as its second argument, the report has an empty metric, and without a user id no
        // user_id appears.
        GameLoginMonitor.reportLoginSuccessByOpenId("open-2", -1);
        GameLoginMonitor.reportLoginFailure(-103, "cancelled", 42);
        GameLoginMonitor.reportErrorStatus("E42", 3);

        String success = "{\"device_id\":\"dev-1\",\"user_id\":42,\"sdk_open_id\":\"open-1\",\"login_way\":\"channel\"}";
        String byOpenId = "{\"device_id\":\"dev-1\",\"sdk_open_id\":\"open-2\",\"login_way\":\"channel\"}";
        String failure = "{\"device_id\":\"dev-1\",\"error_code\":-103,\"error_msg\":\"cancelled\",\"login_way\":\"channel\",\"user_id\":42}";
        // A failure goes to both the all and the error events with the same category, status 1 and
        // the error code, then once to the debug monitor.
        String failed = " category={\"status\":1,\"error_code\":-103} metric=null extra={\"extra\":" + failure + "}";
        List<String> expected = List.of(
                "login_gsdk_status_all category={\"status\":0} metric={\"duration\":1500} extra={\"extra\":" + success + "}",
                "game_debug_monitor log=" + success,
                "login_gsdk_status_all category={\"status\":0} metric={} extra={\"extra\":" + byOpenId + "}",
                "game_debug_monitor log=" + byOpenId,
                "login_gsdk_status_all" + failed,
                "login_gsdk_status_error" + failed,
                "game_debug_monitor log=" + failure,
                "game_debug_monitor log={\"status\":3,\"error_msg\":\"E42\"}");
        // reportErrorStatus reaches only the debug monitor, as status and error_msg.
        assertEquals(expected, logs("MonitorUtils"));
        assertEquals(expected, logs("SdkMonitorManager"));
    }

    @Test
    public void realNameNoticeReachesTheGameServer() throws Exception {
        // Uprooting first keeps a tree planted by another test from logging each line twice.
        Timber.uprootAll();
        Timber.plant(new Timber.DebugTree());
        SdkConfig config = new SdkConfig();
        config.channel = "4399";
        SdkCoreData.getInstance().setConfig(config);
        GameSdkConfig.uniqueId = "uid-9";
        // With channel 4399, the notice carries channel_id; after the channel is cleared, the
        // second notice omits it, while sdk_open_id comes from uniqueId.
        new RealNameNotifier().sendRealNameNotice("adult");
        config.channel = null;
        new RealNameNotifier().sendRealNameNotice("minor");
        // Idling runs any queued answers before the gsdk_notice lines are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> answers = logs("gsdk_notice");
        JSONObject first = new JSONObject(answers.get(0)).getJSONObject("received");
        assertEquals("uid-9", first.getString("sdk_open_id"));
        assertEquals("adult", first.getString("data"));
        assertEquals("4399", first.getString("channel_id"));
        JSONObject second = new JSONObject(answers.get(1)).getJSONObject("received");
        assertEquals("minor", second.getString("data"));
        assertFalse(second.has("channel_id"));
    }
}
