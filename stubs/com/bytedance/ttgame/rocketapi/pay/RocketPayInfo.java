// Stand-in for the host game SDK's pay request.
package com.bytedance.ttgame.rocketapi.pay;

public class RocketPayInfo {
    public String productId;
    public String productName;
    /** In fen. */
    public int price;
}
