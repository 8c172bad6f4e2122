/*
 * Maps the channel config's app_id JSON key onto appId.
 */
package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class M4399Config {
    @SerializedName("app_id")
    public String appId;
}
