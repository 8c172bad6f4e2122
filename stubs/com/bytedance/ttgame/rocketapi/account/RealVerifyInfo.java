// Stand-in for the host game SDK's real-name query answer.
package com.bytedance.ttgame.rocketapi.account;

public class RealVerifyInfo {
    public boolean verify;

    public void setVerify(boolean verify) {
        this.verify = verify;
    }
}
