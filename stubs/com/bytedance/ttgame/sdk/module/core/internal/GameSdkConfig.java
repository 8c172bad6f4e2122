// Stand-in for the host game SDK's session state; the host sets it.
package com.bytedance.ttgame.sdk.module.core.internal;

public class GameSdkConfig {
    public static String accessToken;
    public static String uniqueId;
    public static String loginWay;

    public static String getAccessToken() {
        return accessToken;
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    public static String getLoginWay() {
        return loginWay;
    }
}
