// Stand-in for the host game SDK's listener of account changes made inside a channel SDK.
package com.bytedance.ttgame.rocketapi.account;

public interface IAccountStatusChangeListener {
    void onLogout();

    void onSwitchAccount(UserInfoResult result);
}
