/*
 * Drives Channel the way a host would under Robolectric, with OperateCenter's fields and methods
 * choosing the player's actions: signingIn sets who the next login returns, setPaysForTest decides
 * whether a recharge goes through, and switchInSdk and logout act inside the channel SDK. Each
 * test resets the shared singletons in setUp, builds a channel through start and idles the main
 * looper after each call, since many answers arrive only then, as the logout test checks. Results
 * are read from Answer objects, from the heard list of listener events and from the monitor lines
 * that ShadowLog captures.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import example.Answer;
import game_sdk.packers.rocket_sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private static final String APP = "{\"app_id\":\"app-7\"}";
    private final OperateCenter sdk = OperateCenter.getInstance();
    private final List<String> heard = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Destroying the SDK and clearing signingIn and the access token keeps one test's login or
        // logout state from reaching the next, because OperateCenter and GameSdkConfig are shared
        // across tests.
        sdk.destroy();
        sdk.signingIn = null;
        GameSdkConfig.accessToken = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The host's part: its config, then init and initOnHomeActivity. */
    private Channel start(String channelId, String orientation, String channelJson) {
        SdkConfig config = new SdkConfig();
        config.channel = channelId;
        config.screenOrientation = orientation;
        config.channelConfig = channelJson;
        SdkCoreData.getInstance().setConfig(config);
        Channel channel = new Channel();
        // heard collects the init result and account events in arrival order; tests compare it as
        // a whole list.
        channel.setAccountStatusChangeListener(new IAccountStatusChangeListener() {
            @Override
            public void onLogout() {
                heard.add("logout");
            }

            @Override
            public void onSwitchAccount(UserInfoResult result) {
                heard.add("switch " + result.data.sdkOpenId);
            }
        });
        channel.init(activity, new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                heard.add("init");
            }

            @Override
            public void onFailed(String message) {
                heard.add("init failed " + message);
            }
        });
        channel.initOnHomeActivity(activity);
        // The init answer reaches heard only once the main looper has run.
        idle();
        return channel;
    }

    private Channel signedIn(String uid) {
        Channel channel = start("4399", "landscape", APP);
        sdk.signingIn = new User(uid, "st");
        channel.login(activity, new Answer<>("login"));
        idle();
        return channel;
    }

    private String verifyV2(Channel channel) {
        List<String> answer = new ArrayList<>();
        channel.isVerifyV2(activity, new IRealVerifyListener() {
            @Override
            public void onResponse(RealVerifyInfo info) {
                answer.add(String.valueOf(info.verify));
            }

            @Override
            public void onFail() {
                answer.add("fail");
            }
        });
        // The listener must have been called before isVerifyV2 returns; an empty list would make
        // get(0) throw.
        return answer.get(0);
    }

    private static RocketPayInfo payInfo(String productId, String productName, int price) {
        RocketPayInfo info = new RocketPayInfo();
        info.productId = productId;
        info.productName = productName;
        info.price = price;
        return info;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initSetsUpTheSdkFromTheConfigs() {
        // pop_style 2 stored in sdk_sp before init becomes POPLOGOSTYLE_THREE, and sensorPortrait
        // becomes SCREEN_ORIENTATION_SENSOR_PORTRAIT.
        activity.getSharedPreferences("sdk_sp", Context.MODE_PRIVATE).edit().putInt("pop_style", 2).commit();
        Channel channel = start("4399", "sensorPortrait", APP);
        assertEquals("app-7", channel.config.channelConfig.appId);
        assertEquals("app-7", sdk.getConfig().gameKey);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, sdk.getConfig().orientation);
        assertEquals(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_THREE, sdk.getConfig().popLogoStyle);
        // A second initOnHomeActivity adds nothing; heard still holds one init.
        channel.initOnHomeActivity(activity);
        idle();
        assertEquals(List.of("init"), heard);

        // A null channel config fails init with the gsdk_init_error string and leaves the
        // orientation at 0; a heard size of 2 shows that no further events follow.
        start("4399", "landscape", null);
        assertEquals("init failed " + activity.getString(R.string.gsdk_init_error), heard.get(1));
        assertEquals(0, sdk.getConfig().orientation);
        assertEquals(2, heard.size());
    }

    @Test
    public void loginAndSwitchLoginGoThroughTheServer() {
        Channel channel = start("m4399", "landscape", APP);
        sdk.signingIn = new User("77", "st");
        Answer<UserInfoResult> login = new Answer<>("login");
        channel.login(activity, login);
        idle();
        // The open id is the channel id, an underscore and the uid, m4399 and 77 here; the token
        // joins token, uid and state.
        assertEquals("m4399_77", login.success.data.sdkOpenId);
        assertEquals("token_77_st", login.success.data.token);

        // With no user to sign in, login fails with -103, and the message carries code 16.
        sdk.signingIn = null;
        Answer<UserInfoResult> cancelled = new Answer<>("login");
        channel.login(activity, cancelled);
        idle();
        assertEquals(-103, cancelled.failed.code);
        assertEquals("login error. code is16", cancelled.failed.message);

        // An empty uid is refused with code 40001, unlike the -103 of a cancelled login.
        sdk.signingIn = new User("", "st");
        Answer<UserInfoResult> refused = new Answer<>("login");
        channel.login(activity, refused);
        idle();
        assertEquals(40001, refused.failed.code);

        // switchLogin answers like login, with the new user's token.
        sdk.signingIn = new User("78", "st2");
        Answer<UserInfoResult> switched = new Answer<>("switchLogin");
        channel.switchLogin(activity, switched);
        idle();
        assertEquals("token_78_st2", switched.success.data.token);
    }

    @Test
    public void logoutAndAccountChangesInsideTheSdk() {
        // A null channel id still starts; without a host access token, logout fails with -1 at
        // once, before any idling.
        Channel channel = start(null, "landscape", APP);
        Answer<UserInfoResult> noSession = new Answer<>("logout");
        channel.logout(activity, noSession);
        assertEquals(-1, noSession.failed.code);

        // Account changes inside the channel SDK reach the status listener: the switch reports the
        // open id 4399_90, and logout calls onLogout.
        sdk.switchInSdk(new User("90", "s"));
        idle();
        sdk.logout();
        idle();
        assertEquals(List.of("init", "switch 4399_90", "logout"), heard);

        GameSdkConfig.accessToken = "host-token";
        Answer<UserInfoResult> logout = new Answer<>("logout");
        channel.logout(activity, logout);
        // With a token, logout answers only after the idle, with code 0, and heard stays at three,
        // so a host logout raises no onLogout.
        assertNull(logout.success);
        idle();
        assertEquals(0, logout.success.code);
        assertEquals(3, heard.size());
    }

    @Test
    public void payRechargesTheHostOrderAndReportsIt() {
        // setPaysForTest has not been called yet, so this recharge fails with code 4.
        Channel channel = signedIn("5");
        Answer<RocketPayResult> unpaid = new Answer<>("pay");
        channel.pay(activity, payInfo("gem_60", "60 gems", 600), unpaid);
        idle();
        assertEquals(4, unpaid.failed.code);

        sdk.setPaysForTest(true);
        Answer<RocketPayResult> paid = new Answer<>("pay");
        channel.pay(activity, payInfo("pack_1", "starter pack", 3000), paid);
        idle();
        assertEquals("starter pack", paid.success.gameProductId);
        // The result carries the product name as gameProductId and an order id ending in an
        // underscore and the product id.
        assertTrue(paid.success.gameOrderId.endsWith("_pack_1"));

        List<String> reports = new ArrayList<>();
        // Pay events are read back from SdkMonitorManager's log lines, in the order they were
        // sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkMonitorManager")) {
            if (item.msg.startsWith("pay_channel_status")) {
                reports.add(item.msg);
            }
        }
        assertTrue(reports.get(0).contains("{\"status\":1}"));
        assertTrue(reports.get(0).contains("\"error_code\":\"4\""));
        assertTrue(reports.get(0).contains("\"product_id\":\"gem_60\""));
        assertTrue(reports.get(1).contains("{\"status\":0}"));
        // The amount is the price in hundredths as a two-decimal string: 3000 gives 30.00.
        assertTrue(reports.get(1).contains("\"amount\":\"30.00\""));
        assertTrue(reports.get(1).contains("\"product_id\":\"pack_1\""));

        Answer<RocketPayResult> broken = new Answer<>("pay");
        // A non-JSON answer and one whose data is a JSON array both fail with -1 and give no
        // success; unpaid's earlier code 4 is overwritten.
        channel.payOnSuccess("<html>", broken);
        channel.payOnSuccess("{\"data\":\"[1]\"}", unpaid);
        idle();
        assertNull(broken.success);
        assertEquals(-1, broken.failed.code);
        assertEquals(-1, unpaid.failed.code);
    }

    @Test
    public void realNameVerifyAndTheVerifiedState() {
        Channel unset = new Channel();
        // A channel that was never initialised reports unverified, and isVerifyV2 calls onFail.
        assertFalse(unset.isVerify());
        assertEquals("fail", verifyV2(unset));

        Channel channel = start("4399", "landscape", APP);
        Answer<UserInfoResult> cancelled = new Answer<>("realNameVerify");
        // realNameVerify before any login fails with -1.
        channel.realNameVerify(activity, 0, cancelled);
        idle();
        assertEquals(-1, cancelled.failed.code);

        channel = signedIn("6");
        GameSdkConfig.accessToken = "host-token";
        // A fresh login stays unverified until realNameVerify succeeds; after that, both checks
        // turn true, and the result carries identity type 1 and the host token.
        assertEquals("false", verifyV2(channel));
        Answer<UserInfoResult> verified = new Answer<>("realNameVerify");
        channel.realNameVerify(activity, 0, verified);
        idle();
        assertEquals(0, verified.success.code);
        assertTrue(verified.success.data.extraData.verified);
        assertEquals("host-token", verified.success.data.token);
        assertEquals(1, verified.success.data.extraData.identityType);
        assertTrue(channel.isVerify());
        assertEquals("true", verifyV2(channel));
    }

    @Test
    public void exitDestroysTheSdkOnce() {
        Channel channel = signedIn("8");
        List<String> exits = new ArrayList<>();
        // exit destroys the SDK, clearing its config and the verified state; a second exit never
        // calls onExit again.
        channel.exit(activity, () -> exits.add("exit"));
        idle();
        assertEquals(1, exits.size());
        assertNull(sdk.getConfig());
        assertFalse(channel.isVerify());
        assertEquals("fail", verifyV2(channel));

        channel.exit(activity, () -> exits.add("exit"));
        idle();
        assertEquals(1, exits.size());
    }

    @Test
    public void onlyTheTwoVerifyApisAreAvailable() {
        Channel channel = new Channel();
        // Only these two keys, spelled exactly as here, are available; a key spelled differently,
        // or any other api such as pay, gives false.
        assertTrue(channel.isAvailable("gsdk_api_is_verify"));
        assertTrue(channel.isAvailable("gsdk_api_real_name_verfiy"));
        assertFalse(channel.isAvailable("gsdk_api_real_name_verify"));
        assertFalse(channel.isAvailable("gsdk_api_pay"));
    }
}
