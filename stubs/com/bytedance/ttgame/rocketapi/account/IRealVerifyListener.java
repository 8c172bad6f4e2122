// Stand-in for the host game SDK's real-name query listener.
package com.bytedance.ttgame.rocketapi.account;

public interface IRealVerifyListener {
    void onResponse(RealVerifyInfo info);

    void onFail();
}
