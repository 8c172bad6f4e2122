// Stand-in for the service framework's service marker.
package com.bytedance.news.common.service.manager;

public interface IService {
}
