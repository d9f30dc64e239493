package com.quaviro.quliao.ui.login.presenter;

import android.content.Context;

import com.meihu.Api;
import com.meihu.SpUtil;
import com.quaviro.quliao.net.HttpCallback;
import com.quaviro.quliao.net.HttpUtil;
import com.quaviro.quliao.ui.login.view.ILoginView;
import com.quaviro.quliao.utils.Base64Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls the server for the login screen. A user that logs in or registers is stored in SpUtil
 * under the keys the screens read.
 */
public class LoginPresenter {
    // SpUtil key and the server's field for each stored user value.
    public static final String[][] USER_KEYS = {
            {"userid", "userid"}, {"login_nickname", "nickname"}, {"login_icon", "icon"},
            {"sex", "sex"}, {"age", "age"}, {"Isauth", "isauth"}, {"Isvip", "isvip"},
            {"level", "level"}, {"point", "point"}, {"income", "income"}, {"money", "money"},
            {"isfull", "isfull"}, {"shield", "shield"}};

    private final Context context;
    private final ILoginView view;

    public LoginPresenter(Context context, ILoginView view) {
        this.context = context;
        this.view = view;
    }

    // Stores the user in a server reply's "data".
    public static void saveUser(String result) throws JSONException {
        JSONObject user = new JSONObject(result).getJSONObject("data");
        for (String[] key : USER_KEYS) {
            SpUtil.put(key[0], user.optString(key[1]));
        }
    }

    // Keeps the phone and the encoded password for the login screen's next start.
    public static void savePhone(String phone, String password) {
        SpUtil.put("login_phone", phone);
        SpUtil.put("login_password", new String(Base64Util.encode(password.getBytes())));
    }

    public void login(String phone, String password, String code) {
        call(Api.LOGIN, params("phone", phone, "password", password, "code", code), phone, password);
    }

    public void regist(String udid, String phone, String password, String code) {
        call(Api.REGISTER, params("udid", udid, "phone", phone, "password", password, "code", code), phone, password);
    }

    // type 0 asks for a register code, 1 for a password reset code.
    public void getCheckNum(int type, String phone, String udid) {
        HttpUtil.getInstance().post(Api.SEND_CODE, context, params("type", type + "", "phone", phone, "udid", udid), new Reply() {
            @Override
            protected void onSuccess(String result) {
                view.showCode();
            }
        });
    }

    public void openidLogin(String udid, String openid, String platform, String sex, String name) {
        call(Api.OPENID_LOGIN, params("udid", udid, "openid", openid, "platform", platform, "sex", sex, "name", name), null, null);
    }

    // A phone account also keeps its phone and encoded password for the next start.
    private void call(String path, JSONObject params, final String phone, final String password) {
        HttpUtil.getInstance().post(path, context, params, new Reply() {
            @Override
            protected void onSuccess(String result) {
                try {
                    saveUser(result);
                } catch (JSONException e) {
                    onError("数据错误");
                    return;
                }
                if (phone != null) {
                    savePhone(phone, password);
                }
                view.showSuccess();
            }
        });
    }

    public static JSONObject params(String... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int n = 0; n < pairs.length; n += 2) {
                object.put(pairs[n], pairs[n + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private abstract class Reply extends HttpCallback {
        @Override
        protected void onError(String error) {
            view.dismissLoading();
            view.showError(error);
        }
    }
}
