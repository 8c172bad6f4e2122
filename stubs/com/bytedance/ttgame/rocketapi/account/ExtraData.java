// Stand-in for the host game SDK's user's extra data.
package com.bytedance.ttgame.rocketapi.account;

public class ExtraData {
    public boolean verified;
    public int identityType;

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }
}
