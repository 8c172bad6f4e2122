// Stand-in for the host game SDK's service registry; it serves the network service.
package com.bytedance.ttgame.framework.module.spi;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;

public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return type.cast((IRetrofitService) baseUrl -> new Retrofit());
    }
}
