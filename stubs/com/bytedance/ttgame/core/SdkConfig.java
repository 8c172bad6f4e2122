// Stand-in for the host game SDK's config.
package com.bytedance.ttgame.core;

public class SdkConfig {
    public String channel;
    public String screenOrientation;
    /** The channel's own config, as JSON. */
    public String channelConfig;
}
