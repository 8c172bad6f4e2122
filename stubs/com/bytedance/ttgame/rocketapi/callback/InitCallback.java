// Stand-in for the host game SDK's init callback.
package com.bytedance.ttgame.rocketapi.callback;

public interface InitCallback {
    void onSuccess(InitResult result);

    void onFailed(String message);
}
