package com.quaviro.quliao.net;

/**
 * The answer to a server call made through HttpUtil, heard on the main thread. Only onSuccess must
 * be written; a lost connection is an onError, and the others do nothing unless overridden.
 */
public abstract class HttpCallback {
    protected void onCache(String cacheData) {
    }

    protected abstract void onSuccess(String result);

    protected void onError(String error) {
    }

    public void onNetError() {
        onError("网络错误，请稍后再试");
    }
}
