// Stand-in for the host game SDK's channel base class: the part of the host that a channel plug-in
// inherits. The host's own game-server calls go to the GameServer stand-in.
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.network.GameServer;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

public abstract class BaseCnChannel<T> {
    protected Config<T> config;
    protected InitWraper initWraper;
    protected InitCallback initCallback;
    protected IAccountStatusChangeListener accountStatusChangeListener;

    public static class Config<T> {
        public T channelConfig;
        public SdkConfig sdkConfig;
    }

    public static class InitWraper {
        public boolean sdkInitFinished;
        public boolean callbackReady;
    }

    /** How the game hears of account changes made inside the channel SDK. */
    public void setAccountStatusChangeListener(IAccountStatusChangeListener listener) {
        accountStatusChangeListener = listener;
    }

    public void init(Context context, InitCallback callback, IService... services) {
        config = new Config<>();
        config.sdkConfig = SdkCoreData.getInstance().getConfig();
        if (config.sdkConfig != null) {
            config.channelConfig = new Gson().fromJson(config.sdkConfig.channelConfig,
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        }
        initCallback = callback;
        initWraper = new InitWraper();
        initWraper.callbackReady = true;
    }

    public void clearInitWraper() {
        initWraper = null;
    }

    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
    }

    /** Code 0 while a host session exists, which it then ends; -1 without one. */
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        UserInfoResult result = new UserInfoResult();
        result.code = GameSdkConfig.accessToken != null ? 0 : -1;
        result.message = result.code == 0 ? "logout success" : "not logged in";
        GameSdkConfig.accessToken = null;
        callback.onSuccess(result);
    }

    /** The game server creates the order, and its answer goes to payOnSuccess. */
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        GameServer.INSTANCE.createOrder(payInfo).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                payOnSuccess(response.body(), callback);
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                callback.onFailed(RocketPayResult.newChannelErrorPayResult(-1, String.valueOf(throwable)));
            }
        });
    }

    public abstract void initOnHomeActivity(Context homeActivity);

    public abstract void payOnSuccess(String responseData, IPayCallback<RocketPayResult> callback);

    public abstract void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback);

    public abstract void realNameVerify(Activity activity, int kidStatus, IAccountCallback<UserInfoResult> callback);

    public abstract boolean isVerify();

    public abstract void isVerifyV2(Activity activity, IRealVerifyListener listener);

    public abstract void exit(Context context, IExitCallback exitCallback);

    public abstract boolean isAvailable(String type);
}
