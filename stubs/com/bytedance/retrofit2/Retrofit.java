// Stand-in for the host's HTTP client: every API it creates is answered by the GameServer stand-in.
package com.bytedance.retrofit2;

import com.bytedance.ttgame.framework.module.network.GameServer;

public class Retrofit {
    public <T> T create(Class<T> api) {
        // Unlike Retrofit, which proxies any interface, this stub returns GameServer, so other
        // interfaces throw ClassCastException.
        return api.cast(GameServer.INSTANCE);
    }
}
