package com.lzy.okgo;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo: one OkHttp client, and cancelling the calls that carry a tag.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /**
     * Real OkGo builds its default client with 60-second timeouts; this stub uses a bare
     * OkHttpClient with OkHttp's defaults.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
