/*
 * Holds the order fields the game server returns for a 4399 recharge; Gson fills them from the
 * order JSON.
 */
package com.bytedance.ttgame.channel.pay;

import android.support.annotation.Keep;

/**
 * The order that the game server creates for a 4399 recharge; Gson fills it from the order JSON.
 */
@Keep
public class CreateM4399Order {
    public String je;
    public String mark;
    public String productName;
}
