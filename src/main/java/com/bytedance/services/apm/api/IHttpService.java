/*
 * Declares a service that sends an HTTP POST with a byte body or a GET, both with headers,
 * returning an HttpResponse or throwing.
 */
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import java.util.Map;

import unnamed.HttpResponse;

public interface IHttpService extends IService {

    HttpResponse doPost(String url, byte[] requestData, Map<String, String> headers) throws Exception;

    HttpResponse doGet(String url, Map<String, String> headers) throws Exception;
}
