// Stand-in for the host game SDK's exit callback.
package com.bytedance.ttgame.rocketapi.account;

public interface IExitCallback {
    void onExit();
}
