// Stand-in for the host HTTP client's response.
package com.bytedance.retrofit2;

public class SsResponse<T> {
    private final T body;

    public SsResponse(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
