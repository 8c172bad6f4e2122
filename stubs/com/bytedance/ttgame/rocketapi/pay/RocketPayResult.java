// Stand-in for the host game SDK's pay result.
package com.bytedance.ttgame.rocketapi.pay;

public class RocketPayResult {
    public int code;
    public String message;
    public String gameOrderId;
    public String gameProductId;

    public static RocketPayResult newSuccessPayResult() {
        return new RocketPayResult();
    }

    public static RocketPayResult newChannelErrorPayResult(int code, String message) {
        RocketPayResult result = new RocketPayResult();
        result.code = code;
        result.message = message;
        return result;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setGameProductId(String gameProductId) {
        this.gameProductId = gameProductId;
    }
}
