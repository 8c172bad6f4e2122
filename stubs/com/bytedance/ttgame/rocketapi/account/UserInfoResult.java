// Stand-in for the host game SDK's account result.
package com.bytedance.ttgame.rocketapi.account;

public class UserInfoResult {
    public int code;
    public String message;
    public UserInfo data;
}
