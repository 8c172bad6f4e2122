// Stand-in for the host HTTP client's call: the request runs, and its callback comes, later on the
// main Looper.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class Call<T> {
    private final Callable<T> request;

    public Call(Callable<T> request) {
        this.request = request;
    }

    public void enqueue(Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            T body;
            try {
                body = request.call();
            } catch (Exception e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, new SsResponse<>(body));
        });
    }
}
