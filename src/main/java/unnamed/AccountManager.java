/*
 * Turns channel SDK logins and account switches into server logins and reports each outcome to
 * exactly one caller-supplied receiver. login and switchAccount start the channel flow through the
 * operate center, and restoreLogin starts from a user already in hand. All three funnel into
 * dispatchLoginResult. A failed channel step is answered locally with code -103; a successful one
 * sends the channel uid and state through AccountRequester, and the server's result is forwarded
 * as is.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.User;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AccountManager {

    /**
     * Fallback channel id used by buildLoginRequest when the config has no channel.
     */
    private static final String DEFAULT_CHANNEL_ID = "4399";

    private String TAG = "gsdk_4399";

    /**
     * 登录方法
     */
    public void login(final SdkConfig sdkConfig, OperateCenter operateCenter, Context context, final IAccountCallback<UserInfoResult> callback) {
        // If either the operate center or the context is null the method returns and the callback
        // is never called.
        if (operateCenter != null && context != null) {
            operateCenter.login(context, new OperateCenter.OnLoginFinishedListener() {
                @Override
                public void onLoginFinished(boolean success, int resultCode, User user) {
                    Timber.tag(TAG).d("Login: " + success + ", " + resultCode + ": " + user);
                    // Only the login callback is passed, so dispatchLoginResult reports to it
                    // alone.
                    dispatchLoginResult(sdkConfig, success, resultCode, user, callback, null, null);
                }
            });
        }
    }

    public void initAccount(OperateCenter operateCenter, IAccountCallback<UserInfoResult> callback) {

    }

    /**
     * 切换账号
     */
    public void switchAccount(final SdkConfig sdkConfig, OperateCenter operateCenter,
                              Context context, final ISwitchCallback<UserInfoResult> callback) {
        if (operateCenter != null && context != null) {
            operateCenter.switchAccount(context, new OperateCenter.OnLoginFinishedListener() {
                @Override
                public void onLoginFinished(boolean success, int resultCode, User user) {
                    Timber.tag(TAG).d("onSwitchAccount resultCode: " + resultCode + user);
                    // Only the switch callback is passed, so the switch caller alone gets the
                    // outcome.
                    dispatchLoginResult(sdkConfig, success, resultCode, user, null, callback, null);
                }
            });
        }
    }

    /**
     * 用已有用户登录，结果通知账号状态监听器
     */
    public void restoreLogin(final SdkConfig sdkConfig, User user, IAccountStatusChangeListener accountStatusChangeListener) {
        // The user is treated as a successful channel login and goes straight to server login; the
        // -103 code surfaces only when user is null, in which case the listener receives a failure
        // result.
        dispatchLoginResult(sdkConfig, true, -103, user, null, null, accountStatusChangeListener);
    }

    /**
     * Results reach one receiver, picked in the order login callback, switch callback, status
     * listener; if all three are null the result is dropped. The status listener receives
     * onSwitchAccount for both failure and success.
     */
    private void dispatchLoginResult(SdkConfig sdkConfig, boolean success, int resultCode, User user, final IAccountCallback<UserInfoResult> dispatchCallback,
                                     final ISwitchCallback<UserInfoResult> switchCallback, final IAccountStatusChangeListener statusChangeListener) {
        if (!success || user == null) {
            // For a channel result code of 2 this yields code -103, message "login error. code
            // is2" and an empty UserInfo.
            UserInfoResult result = buildResult(-103, "login error. code is" + resultCode, new UserInfo());
            ErrorReporter.onChannelLoginFailed(-103, "4399渠道登陆失败, 错误码 = " + resultCode);
            if (dispatchCallback != null) {//登录回调
                dispatchCallback.onFailed(result);
            } else if (switchCallback != null) {//切换账号回调
                switchCallback.onFailed(result);
            } else if (statusChangeListener != null) {
                statusChangeListener.onSwitchAccount(result);
            }
            return;
        }
        ErrorReporter.onChannelLoginSuccess();
        // The channel user's uid and state become the server login payload.
        LoginRequest request = buildLoginRequest(sdkConfig, user.getUid(), user.getState());
        new AccountRequester().login(request, new IAccountCallback<UserInfoResult>() {

            @Override
            public void onFailed(@Nullable UserInfoResult userInfoResult) {
                if (dispatchCallback != null) {
                    dispatchCallback.onFailed(userInfoResult);
                } else if (switchCallback != null) {
                    switchCallback.onFailed(userInfoResult);
                } else if (statusChangeListener != null) {
                    statusChangeListener.onSwitchAccount(userInfoResult);
                }
            }

            @Override
            public void onSuccess(@Nullable UserInfoResult userInfoResult) {
                if (dispatchCallback != null) {
                    dispatchCallback.onSuccess(userInfoResult);
                } else if (switchCallback != null) {
                    switchCallback.onSuccess(userInfoResult);
                } else if (statusChangeListener != null) {
                    statusChangeListener.onSwitchAccount(userInfoResult);
                }
            }
        });
    }


    /**
     * Builds the server login request: the config's channel id, or the default when the config is
     * null or its channel is empty, plus a JSON string holding state and uid.
     */
    private LoginRequest buildLoginRequest(SdkConfig sdkConfig, String uid, String state) {
        LoginRequest request = new LoginRequest();
        try {
            String channelId = "";
            if (sdkConfig != null && !TextUtils.isEmpty(sdkConfig.channel)) {
                channelId = sdkConfig.channel;
            }
            if (TextUtils.isEmpty(channelId)) {
                channelId = DEFAULT_CHANNEL_ID;
            }
            request.setChannelId(channelId);
            JSONObject json = new JSONObject();
            json.put("state", state);
            json.put("uid", uid);
            request.setData(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    private UserInfoResult buildResult(int code, String message, UserInfo info) {
        UserInfoResult result = new UserInfoResult();
        result.code = code;
        result.message = message;
        result.data = info;
        return result;
    }
}
