package com.quaviro.quliao.net;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.meihu.Api;
import com.meihu.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JSON to the server on the stored host and hands the reply to an HttpCallback on the main
 * thread. A reply whose "code" is not 0 is an error with its "msg".
 */
public class HttpUtil {
    private static final HttpUtil INSTANCE = new HttpUtil();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static HttpUtil getInstance() {
        return INSTANCE;
    }

    public void post(String path, Object tag, JSONObject params, final HttpCallback callback) {
        try {
            // The server knows the caller by the stored userid.
            params.put("selfid", SpUtil.get("userid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url(SpUtil.get("host", Api.HOST) + path)
                .tag(tag)
                .post(RequestBody.create(params.toString(), JSON))
                .build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(call, callback::onNetError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    post(call, () -> callback.onError("服务器错误：" + response.code()));
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(body);
                    if (reply.optInt("code", -1) != 0) {
                        post(call, () -> callback.onError(reply.optString("msg")));
                        return;
                    }
                } catch (JSONException e) {
                    post(call, () -> callback.onError("数据错误"));
                    return;
                }
                post(call, () -> callback.onSuccess(body));
            }
        });
    }

    // A call cancelled by its tag is heard no more.
    private static void post(Call call, Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!call.isCanceled()) {
                runnable.run();
            }
        });
    }
}
