// Stand-in for the host game SDK's service marker.
package com.bytedance.ttgame.framework.module.spi;

public interface IService {
}
