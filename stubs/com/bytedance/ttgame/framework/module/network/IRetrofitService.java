// Stand-in for the host game SDK's network service.
package com.bytedance.ttgame.framework.module.network;

import com.bytedance.retrofit2.Retrofit;

public interface IRetrofitService {
    Retrofit createNewRetrofit(String baseUrl);
}
