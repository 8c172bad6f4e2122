/*
 * Declares the call that posts a channel account's real-name notice to the game server and returns
 * its raw string answer.
 */
package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;

import java.util.Map;

/**
 * The game server's real-name notice API for channel accounts.
 */
public interface IChannelRealApi {
    Call<String> channelRealNameMsgNotice(boolean addCommonParams, Map<String, String> params);
}
