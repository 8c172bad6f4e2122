// Stand-in for the host game SDK's pay callback.
package com.bytedance.ttgame.rocketapi.pay;

public interface IPayCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
