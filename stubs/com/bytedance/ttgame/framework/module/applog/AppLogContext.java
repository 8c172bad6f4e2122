// Stand-in for the host game SDK's app-log context.
package com.bytedance.ttgame.framework.module.applog;

public class AppLogContext {
    private static final AppLogContext INSTANCE = new AppLogContext();
    public String serverDeviceId;

    public static AppLogContext getInstance() {
        return INSTANCE;
    }

    public String getServerDeviceId() {
        return serverDeviceId;
    }
}
