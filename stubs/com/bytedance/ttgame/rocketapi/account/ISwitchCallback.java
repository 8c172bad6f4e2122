// Stand-in for the host game SDK's account-switch callback.
package com.bytedance.ttgame.rocketapi.account;

public interface ISwitchCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
