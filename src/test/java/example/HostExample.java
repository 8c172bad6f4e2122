/*
 * Runs one player's session against Channel in a fixed order and prints each answer instead of
 * asserting: config, init, login, real-name check, pay, switch, changes made inside the channel
 * SDK, logout and exit. OperateCenter's signingIn picks the user each login returns, and the main
 * looper is idled after each call so queued answers print before the next step. ShadowLog and a
 * Timber debug tree send the SDK's log lines to standard output beside the printed answers.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

import com.bytedance.ttgame.channel.Channel;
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
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

/** Does the host's part: sets its config, creates Channel and calls it as a player's actions would. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Timber.plant(new Timber.DebugTree());
        SdkConfig config = new SdkConfig();
        config.channel = "4399";
        config.screenOrientation = "sensorPortrait";
        config.channelConfig = "{\"app_id\":\"game-4399-demo\"}";
        // The config is set before Channel is made, because init reads the channel, orientation
        // and app id from it.
        SdkCoreData.getInstance().setConfig(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Channel channel = new Channel();
        channel.setAccountStatusChangeListener(new IAccountStatusChangeListener() {
            @Override
            public void onLogout() {
                System.out.println("account status: onLogout");
            }

            @Override
            public void onSwitchAccount(UserInfoResult result) {
                System.out.println("account status: onSwitchAccount " + new Gson().toJson(result));
            }
        });
        channel.init(activity.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                System.out.println("init onSuccess");
            }

            @Override
            public void onFailed(String message) {
                System.out.println("init onFailed " + message);
            }
        });
        channel.initOnHomeActivity(activity);
        idle();
        // The printed game key is the app_id from the channel config, game-4399-demo.
        System.out.println("channel SDK game key: " + OperateCenter.getInstance().getConfig().gameKey);

        OperateCenter.getInstance().signingIn = new User("10001", "state-a1");
        Answer<UserInfoResult> login = new Answer<>("login");
        channel.login(activity, login);
        idle();
        // The login token becomes the host access token; logout needs it, and realNameVerify
        // returns it in its result. A failed login would leave success null here.
        GameSdkConfig.accessToken = login.success.data.token;

        // Real-name verification after login; on success, isVerify below prints true.
        channel.realNameVerify(activity, 0, new Answer<>("realNameVerify"));
        idle();
        System.out.println("isVerify: " + channel.isVerify());
        // isVerifyV2 answers before it returns, so its line prints without an idle.
        channel.isVerifyV2(activity, new IRealVerifyListener() {
            @Override
            public void onResponse(RealVerifyInfo info) {
                System.out.println("isVerifyV2 onResponse verify=" + info.verify);
            }

            @Override
            public void onFail() {
                System.out.println("isVerifyV2 onFail");
            }
        });
        System.out.println("isAvailable(gsdk_api_is_verify): " + channel.isAvailable("gsdk_api_is_verify"));

        RocketPayInfo payInfo = new RocketPayInfo();
        payInfo.productId = "gem_60";
        payInfo.productName = "60 gems";
        payInfo.price = 600;
        // No paying flag is set on OperateCenter, so this recharge fails with code 4, as
        // ChannelTest shows.
        channel.pay(activity, payInfo, new Answer<RocketPayResult>("pay"));
        idle();

        OperateCenter.getInstance().signingIn = new User("10002", "state-b2");
        // A switch login to a second user, answered like a login with that user's token.
        channel.switchLogin(activity, new Answer<>("switchLogin"));
        idle();
        // The player switches account, then logs out, inside the channel SDK's own UI.
        OperateCenter.getInstance().switchInSdk(new User("10003", "state-c3"));
        idle();
        OperateCenter.getInstance().logout();
        idle();

        channel.logout(activity, new Answer<>("logout"));
        idle();

        // exit destroys the channel SDK, so isVerify prints false afterwards despite the earlier
        // verification.
        channel.exit(activity, () -> System.out.println("exit: onExit"));
        idle();
        System.out.println("isVerify after exit: " + channel.isVerify());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
