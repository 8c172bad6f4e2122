/*
 * Declares the server login call; AccountRequester fills its params with the channel id and login
 * data.
 */
package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;

import java.util.Map;

/**
 * The game server's login API for channel accounts.
 */
public interface IChannelLoginApi {
    Call<String> channelLogin(boolean addCommonParams, Map<String, String> params);
}
