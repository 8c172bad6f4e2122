/*
 * Connects the OperateCenter SDK to the game SDK's channel interface for setup, login, logout,
 * payment, real-name checks and exit. init only reads the channel config and preferences. Success
 * is reported later, when the SDK's init callback fires after initOnHomeActivity has run initSDK
 * on the home activity, so both calls are needed and in that order. The shared mOpeCenter and
 * mainActivity fields set there are used by the login, payment, verify and exit calls, and several
 * of these return early or fail while either is null. Payment runs through pay, then payOnSuccess
 * with the server's order payload, then recharge, then payLog. Logout is split between logout and
 * the SDK's logout callback, which share the logoutCallback and logoutResult pair.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.bytedance.ttgame.channel.pay.CreateM4399Order;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.google.gson.Gson;

import game_sdk.packers.rocket_sdk.R;

import java.util.HashMap;

import timber.log.Timber;

import unnamed.AccountManager;
import unnamed.ErrorReporter;
import unnamed.PayPayloadUtils;
import unnamed.AccountTypeProvider;

public class Channel extends BaseCnChannel<M4399Config> {
    private String TAG = "gsdk_4399";
    /**
     * Holds the home activity passed to initOnHomeActivity. realNameVerify and exit cast it to
     * Activity, and login, switchLogin and payOnSuccess use it instead of any activity they
     * receive.
     */
    private Context mainActivity;
    private OperateCenter mOpeCenter;
    private SharedPreferences mSp;
    private RocketPayInfo mRocketPayInfo;
    private String appId;
    private SdkConfig appConfig;
    /**
     * Makes initOnHomeActivity run initSDK only once, even if the home activity is created again.
     */
    private boolean mInitialized = false;

    /**
     * Set together by logout and consumed together by onUserAccountLogout. While both are set, the
     * next SDK logout is treated as the one logout asked for.
     */
    private UserInfoResult logoutResult;
    private IAccountCallback<UserInfoResult> logoutCallback;

    /**
     * Indexed by the pop_style preference, so stored values map 0 to 3 onto these entries; for
     * example, 2 selects POPLOGOSTYLE_THREE.
     */
    public static final OperateCenterConfig.PopLogoStyle[] POP_STYLES = {
            OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE,
            OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_TWO,
            OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_THREE,
            OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_FOUR
    };

    @Override
    public void init(Context appContext, InitCallback callback, IService... services) {
        try {
            super.init(appContext, callback, services);

            M4399Config channelConfig = config.channelConfig;
            // Without a channel config there is no app id for initSDK, so init fails right away
            // and the init wrapper is cleared.
            if (null == channelConfig) {
                clearInitWraper();
                callback.onFailed(appContext.getString(R.string.gsdk_init_error));
                return;
            }

            Timber.tag(TAG).d("appid" + channelConfig.appId);

            this.appConfig = config.sdkConfig;
            this.appId = channelConfig.appId;
            // No success is sent here; the init callback gets onSuccess only from onInitFinished.
            // This preference file must exist before initOnHomeActivity, or getPopStylePreference
            // falls back to the first style.
            this.mSp = appContext.getSharedPreferences("sdk_sp", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
            clearInitWraper();
            callback.onFailed(appContext.getString(R.string.gsdk_init_error));
        }
    }

    @Override
    public void initOnHomeActivity(Context homeActivity) {
        // 初始化逻辑
        if (!mInitialized) {
            Timber.tag(TAG).d("initOnHomeActivity");
            // Depends on appId, appConfig and mSp saved by init, so init must come first.
            initSDK(appId, homeActivity);
            this.mainActivity = homeActivity;
            mInitialized = true;
        }
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        super.pay(activity, payInfo, callback);
        // Kept only for payLog, which runs when the recharge started in payOnSuccess finishes; a
        // second pay before then replaces it.
        this.mRocketPayInfo = payInfo;
    }

    @Override
    public void payOnSuccess(String responseData, IPayCallback<RocketPayResult> callback) {
        // 支付逻辑
        String resData = PayPayloadUtils.unwrap(responseData);
        try {
            final CreateM4399Order order = new Gson().fromJson(resData, CreateM4399Order.class);
            if (order == null) {
                callback.onFailed(RocketPayResult.newChannelErrorPayResult(-1, "order is null"));
                return;
            }

            // The order's je is passed as the amount, mark as the game order id and productName as
            // the product. payLog later reports je and mark as amount and order_id.
            mOpeCenter.recharge(mainActivity, order.je, order.mark, order.productName,
                    new OperateCenter.OnRechargeFinishedListener() {
                        @Override
                        public void onRechargeFinished(boolean success, int resultCode, String message) {
                            Timber.tag(TAG).d("Pay: [" + success + ", " + resultCode + ", " + message + "]");
                            // On success the callback gets the order's mark and productName as
                            // game order and product ids. On failure the SDK's own result code and
                            // message are passed through. In both cases payLog reports the outcome
                            // after the callback.
                            if (success) {
                                RocketPayResult rocketPayResult = RocketPayResult.newSuccessPayResult();
                                rocketPayResult.setGameOrderId(order.mark);
                                rocketPayResult.setGameProductId(order.productName);
                                callback.onSuccess(rocketPayResult);
                                payLog(resultCode, message, order, mRocketPayInfo, true);
                            } else {
                                callback.onFailed(RocketPayResult.newChannelErrorPayResult(resultCode, message));
                                payLog(resultCode, message, order, mRocketPayInfo, false);
                            }
                        }
                    });
        } catch (Exception e) {
            // Parse errors and exceptions thrown while starting recharge both fail with code -1
            // and the exception message.
            callback.onFailed(RocketPayResult.newChannelErrorPayResult(-1, e.getMessage()));
        }
    }

    /**
     * Builds the report map from the SDK result and the parsed order, then sends it as a success
     * or failure along with the payment info saved by pay. For example, code 0 and mark A1 give
     * error_code "0" and order_id "A1".
     */
    private void payLog(int errorCode, String message, CreateM4399Order order, RocketPayInfo rocketPayInfo, boolean isSuccess) {
        HashMap<String, String> errorInfo = new HashMap<>();
        errorInfo.put("error_code", String.valueOf(errorCode));
        errorInfo.put("error_msg", message);
        errorInfo.put("amount", order.je);
        errorInfo.put("order_id", order.mark);
        if (isSuccess) {
            ErrorReporter.reportSuccess(rocketPayInfo, errorInfo);
        } else {
            ErrorReporter.reportFailure(rocketPayInfo, errorInfo);
        }
    }

    private void initSDK(String key, Context context) {
        mOpeCenter = OperateCenter.getInstance();
        // Only "sensorPortrait" changes the orientation.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        // 根据配置来决定当前横竖屏方向
        if (appConfig != null && "sensorPortrait".equals(appConfig.screenOrientation)) {
            // A null appConfig keeps landscape as well.
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        // The pop logo style comes from the saved preference, the floating window sits on the left
        // and the app id from init becomes the game key; debug output is off.
        OperateCenterConfig config = new OperateCenterConfig.Builder(context)
                .setDebugEnabled(false)
                .setOrientation(orientation)
                .setPopLogoStyle(getPopStylePreference())
                .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
                .setSupportExcess(true)
                .setGameKey(key)
                .build();

        mOpeCenter.setConfig(config);

        // Registers one listener that handles init, logout and account-switch events from the SDK.
        mOpeCenter.init(context, new OperateCenter.OnInitGloabListener() {

            @Override
            public void onInitFinished(boolean success, User user) {
                Timber.tag(TAG).d("onInitFinished resultCode: " + user);
                // Init counts as finished once the SDK calls back. onSuccess is sent only if the
                // wrapper's callbackReady flag is also set; otherwise only sdkInitFinished is
                // recorded.
                if (initWraper != null) {
                    initWraper.sdkInitFinished = true;

                    if (initWraper.callbackReady && initCallback != null) {
                        initCallback.onSuccess(new InitResult());
                    }
                }
            }

            //注销
            @Override
            public void onUserAccountLogout(boolean success, int resultCode) {
                Timber.tag(TAG).d("onUserAccountLogout resultCode: " + resultCode);
                // A logout started through logout has stored both fields, so its caller gets the
                // stored result exactly once. Any other logout, with nothing stored, goes to
                // accountStatusChangeListener instead.
                if (logoutCallback != null && logoutResult != null) {
                    logoutCallback.onSuccess(logoutResult);
                    //置空回调和结果
                    logoutCallback = null;
                    logoutResult = null;
                } else if (accountStatusChangeListener != null) {
                    accountStatusChangeListener.onLogout();
                }

            }

            //切换账号，在个人中心里切换账号的回调
            @Override
            public void onSwitchUserAccountFinished(boolean success, User user) {
                Timber.tag(TAG).d("个人中心里切换帐号的回调:onSwitchUserAccountFinished: " + user.toString());
                // The switched user is passed to AccountManager.restoreLogin together with
                // appConfig and accountStatusChangeListener.
                new AccountManager().restoreLogin(appConfig, user, accountStatusChangeListener);
            }
        });

    }

    /**
     * Falls back to the first style when init never set mSp. Otherwise the stored pop_style, which
     * defaults to 0, picks the entry in POP_STYLES.
     */
    private OperateCenterConfig.PopLogoStyle getPopStylePreference() {
        if (mSp == null) {
            return POP_STYLES[0];
        }

        int popStyle = mSp.getInt("pop_style", 0);
        return POP_STYLES[popStyle];
    }


    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        super.login(activity, callback);
        // Uses the home activity, not the one passed in. Before initOnHomeActivity, both it and
        // mOpeCenter are null.
        new AccountManager().login(appConfig, mOpeCenter, mainActivity, callback);
    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        // Also uses the home activity and SDK instance saved by initOnHomeActivity.
        new AccountManager().switchAccount(appConfig, mOpeCenter, mainActivity, callback);
    }

    @Override
    public void logout(Activity activity, final IAccountCallback<UserInfoResult> callback) {
        // Saved before the base logout runs, so onUserAccountLogout can reach it once the SDK
        // logout finishes.
        logoutCallback = callback;
        super.logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                // Only a non-null result with code 0 starts the SDK logout, and the caller then
                // hears back from onUserAccountLogout rather than from here. Any other result,
                // including null, goes straight to onFailed.
                if (null != userInfoResult && userInfoResult.code == 0) {
                    logoutResult = userInfoResult;
                    //执行注销
                    mOpeCenter.logout();
                } else {
                    callback.onFailed(userInfoResult);
                }
            }

            @Override
            public void onFailed(@Nullable UserInfoResult userInfoResult) {
                callback.onFailed(userInfoResult);
            }
        });
    }


    @Override
    public void realNameVerify(Activity activity, int kidStatus, final IAccountCallback<UserInfoResult> callback) {

        // Before initOnHomeActivity or after exit, returns without calling the callback at all.
        if (mOpeCenter == null || mainActivity == null) {
            return;
        }
        mOpeCenter.nameAuthentication((Activity) mainActivity, new OperateCenter.NameAuthSuccessListener() {
            @Override
            public void onAuthSuccess(int resultCode) {
                Timber.tag(TAG).d("nameAuthentication:" + resultCode);
                if (callback == null) {
                    return;
                }
                // Success uses code 0 with verified true. onCancel below uses -1 with verified
                // false, and both results are built by getVerifyResult.
                callback.onSuccess(getVerifyResult(0, "onAuthSuccessnameAuthentication:" + resultCode, true));
            }

            @Override
            public void onCancel() {
                Timber.tag(TAG).d("nameAuthentication:cancel");
                if (callback == null) {
                    return;
                }
                callback.onFailed(getVerifyResult(-1, "onCancel", false));

            }
        });

    }

    @Override
    public boolean isVerify() {
        // Returns false before init, after exit, and also when no account is logged in.
        if (mOpeCenter == null || mainActivity == null) {
            return false;
        }
        boolean isVerify = false;
        if (mOpeCenter.getCurrentAccount() != null) {
            isVerify = mOpeCenter.getCurrentAccount().isIdCheckedReal();
        }
        Timber.tag(TAG).d("isVerify:" + isVerify);
        return isVerify;
    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        // Unlike isVerify, an uninitialized state is reported through onFail rather than as a
        // plain false.
        if (mOpeCenter == null || mainActivity == null) {
            listener.onFail();
            return;
        }
        RealVerifyInfo info = new RealVerifyInfo();
        boolean isVerify = false;
        if (mOpeCenter.getCurrentAccount() != null) {
            isVerify = mOpeCenter.getCurrentAccount().isIdCheckedReal();
        }
        info.setVerify(isVerify);
        listener.onResponse(info);
    }


    @Override
    public void exit(final Context context, final IExitCallback exitCallback) {
        // Returns without calling exitCallback if not yet initialized or already exited.
        if (mOpeCenter == null || mainActivity == null) {
            return;
        }
        mOpeCenter.shouldQuitGame((Activity) mainActivity, new OperateCenter.OnQuitGameListener() {
            @Override
            public void onQuitGame(boolean shouldQuit) {
                // When the SDK says not to quit, exitCallback is never called. On quit, the SDK is
                // destroyed and the field set to null first, so later calls see it as
                // uninitialized; any exception from onExit is dropped.
                if (shouldQuit) {
                    if (mOpeCenter != null) {
                        mOpeCenter.destroy();
                        mOpeCenter = null;
                    }
                    try {
                        exitCallback.onExit();
                    } catch (Exception ignored) {

                    }
                }
            }
        });
    }

    @Override
    public boolean isAvailable(String type) {
        // Only the two listed feature keys are reported as available. A null type throws
        // NullPointerException from the string switch.
        switch (type) {
            case "gsdk_api_is_verify":
            case "gsdk_api_real_name_verfiy": {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Builds a verify result that carries the current access token and identity type, with the
     * code, message and verified flag given by the caller.
     */
    private UserInfoResult getVerifyResult(int code, String msg, boolean isVerify) {
        UserInfoResult result = new UserInfoResult();
        result.message = msg;
        result.code = code;
        UserInfo ui = new UserInfo();
        ui.setToken(GameSdkConfig.getAccessToken());
        ExtraData eData = new ExtraData();
        eData.setVerified(isVerify);
        eData.setIdentityType(AccountTypeProvider.getInstance().getIdentityType());
        ui.setExtraData(eData);
        result.data = ui;

        return result;
    }

}
