/*
 * Posts a real-name notice text to a fixed base address through the framework's Retrofit service,
 * with the open id and, when the core config has one, the channel id. The call runs asynchronously
 * and its outcome is only logged; nothing is returned to the caller.
 */
package unnamed;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.channel.account.api.IChannelRealApi;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.HashMap;

import timber.log.Timber;

public class RealNameNotifier {
    public void sendRealNameNotice(String noticeText) {
        IChannelRealApi channelRealApi = ServiceManager.get()
                .getService(IRetrofitService.class)
                .createNewRetrofit("https://api.example/")
                .create(IChannelRealApi.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("sdk_open_id", GameSdkConfig.getUniqueId());
        params.put("data", noticeText);

        // channel_id is sent only when both the config and its channel are non-null; an empty
        // channel string is still sent.
        if (SdkCoreData.getInstance().getConfig() != null && SdkCoreData.getInstance().getConfig().channel != null){
            params.put("channel_id",SdkCoreData.getInstance().getConfig().channel);
        }
        // A response with a null body logs nothing; failures log the throwable.
        channelRealApi.channelRealNameMsgNotice(true, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                if (null != response.body()) {
                    Timber.tag("gsdk_notice").i(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Timber.tag("gsdk_notice").i(throwable);
            }
        });
    }
}
