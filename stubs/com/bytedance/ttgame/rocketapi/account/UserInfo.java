// Stand-in for the host game SDK's user.
package com.bytedance.ttgame.rocketapi.account;

public class UserInfo {
    public String sdkOpenId;
    public String token;
    public ExtraData extraData;

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }
}
