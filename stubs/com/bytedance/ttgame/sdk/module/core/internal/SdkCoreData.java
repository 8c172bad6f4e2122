// Stand-in for the host game SDK's core data; the host sets its config.
package com.bytedance.ttgame.sdk.module.core.internal;

import com.bytedance.ttgame.core.SdkConfig;

public class SdkCoreData {
    private static final SdkCoreData INSTANCE = new SdkCoreData();
    private SdkConfig config;

    public static SdkCoreData getInstance() {
        return INSTANCE;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }
}
