/*
 * Declares a service that reports whether the app is in the foreground and registers or
 * unregisters activity lifecycle listeners.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import unnamed.ActivityLifecycleListener;

public interface IActivityLifeManager extends IService {

    boolean isForeground();

    void register(ActivityLifecycleListener listener);
    void unregister(ActivityLifecycleListener listener);
}
