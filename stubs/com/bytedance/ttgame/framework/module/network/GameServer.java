// Stand-in for the host's game server: no network; each answer is computed from its request.
package com.bytedance.ttgame.framework.module.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.channel.account.api.IChannelLoginApi;
import com.bytedance.ttgame.channel.account.api.IChannelRealApi;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;

import org.json.JSONObject;

import java.util.Map;

public class GameServer implements IChannelLoginApi, IChannelRealApi {
    public static final GameServer INSTANCE = new GameServer();
    /** Identity type of an account that signed in through a channel. */
    private static final int CHANNEL_ACCOUNT = 1;
    private int orders;

    @Override
    public Call<String> channelLogin(boolean addCommonParams, Map<String, String> params) {
        return new Call<>(() -> {
            JSONObject data = new JSONObject(params.get("data"));
            String uid = data.optString("uid");
            if (uid.isEmpty()) {
                return new JSONObject().put("code", 40001).put("message", "uid is empty").toString();
            }
            JSONObject user = new JSONObject()
                    .put("sdkOpenId", params.get("channel_id") + "_" + uid)
                    .put("token", "token_" + uid + "_" + data.optString("state"))
                    .put("extraData", new JSONObject().put("identityType", CHANNEL_ACCOUNT));
            return new JSONObject().put("code", 0).put("message", "success").put("data", user).toString();
        });
    }

    @Override
    public Call<String> channelRealNameMsgNotice(boolean addCommonParams, Map<String, String> params) {
        return new Call<>(() -> new JSONObject().put("code", 0).put("received", new JSONObject(params)).toString());
    }

    public Call<String> createOrder(RocketPayInfo payInfo) {
        return new Call<>(() -> {
            JSONObject order = new JSONObject()
                    .put("je", String.format("%d.%02d", payInfo.price / 100, payInfo.price % 100))
                    .put("mark", "order_" + (++orders) + "_" + payInfo.productId)
                    .put("productName", payInfo.productName);
            return new JSONObject().put("code", 0).put("data", order).toString();
        });
    }
}
