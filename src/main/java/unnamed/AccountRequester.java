/*
 * Logs a channel account in by posting its channel id and login data through a newly built
 * retrofit client, then turning the string answer into a UserInfoResult for the host callback.
 * Parse errors and network errors both reach onFailure, which answers with code -1, an error
 * message and empty user data. A success first stores the answer's identity type in
 * AccountTypeProvider, so that value is already set when onSuccess runs.
 */
package unnamed;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.api.IChannelLoginApi;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;

/**
 * Logs a channel account in on the game server. Code 0 is a success; any other code, an unreadable
 * answer or a network failure is a failure.
 */
public class AccountRequester {
    public void login(LoginRequest request, final IAccountCallback<UserInfoResult> callback) {
        // A new retrofit instance is built on every login; nothing is kept between calls.
        IChannelLoginApi loginApi = ServiceManager.get()
                .getService(IRetrofitService.class)
                .createNewRetrofit("https://api.example/")
                .create(IChannelLoginApi.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("channel_id", request.getChannelId());
        params.put("data", request.getData());

        loginApi.channelLogin(true, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                UserInfoResult result = null;
                try {
                    result = new Gson().fromJson(response.body(), UserInfoResult.class);
                } catch (JsonParseException ignored) {
                }
                // Gson returns null for a null or empty body, and result also stays null after a
                // caught parse error; all of these go through onFailure and end with code -1.
                if (result == null) {
                    onFailure(call, new JsonParseException("unreadable answer: " + response.body()));
                } else if (result.code != 0) {
                    callback.onFailed(result);
                } else {
                    // Only a success answer changes the stored identity type; missing data or
                    // extraData leaves the earlier value in place.
                    if (result.data != null && result.data.extraData != null) {
                        AccountTypeProvider.getInstance().setIdentityType(result.data.extraData.identityType);
                    }
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                UserInfoResult result = new UserInfoResult();
                result.code = -1;
                result.message = "server login failed: " + throwable.getMessage();
                result.data = new UserInfo();
                callback.onFailed(result);
            }
        });
    }
}
