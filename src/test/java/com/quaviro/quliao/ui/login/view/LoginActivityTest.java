package com.quaviro.quliao.ui.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.meihu.eo;
import com.quaviro.quliao.BApplication;
import com.quaviro.quliao.R;
import com.quaviro.quliao.ServerCase;
import com.quaviro.quliao.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginActivityTest extends ServerCase {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launcherOpensLoginScreenThroughTheApplication() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quaviro.quliao");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = open();
        assertTrue(activity.getApplication() instanceof BApplication);
        for (int id : new int[]{R.id.rb_login, R.id.rb_rigster, R.id.et_login_phone, R.id.et_login_password,
                R.id.tv_protocol1, R.id.iv_login_qq, R.id.iv_login_weibo, R.id.iv_login_wechat}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void loginChecksRunInOrderAndServerErrorsShow() throws Exception {
        LoginActivity activity = open();
        click(activity, R.id.bt_login);
        assertEquals("您还没有同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.iv_protocol1);
        String[][] cases = {{"", "", "请输入手机号"}, {"13800000001", "", "请输入密码"},
                {"1380000000", "12345", "请输入正确手机号"}, {"13800000001", "12345", "请输入正确密码"},
                {"13800000001", "12345678901234567", "请输入正确密码"}};
        for (String[] c : cases) {
            type(activity, R.id.et_login_phone, c[0]);
            type(activity, R.id.et_login_password, c[1]);
            click(activity, R.id.bt_login);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        type(activity, R.id.et_login_password, "wrong1");
        click(activity, R.id.bt_login);
        awaitToast("手机号或密码错误");
        assertEquals("", eo.a("userid"));
    }

    @Test
    public void loginOpensHomeAndTheSavedFieldsComeBack() throws Exception {
        LoginActivity activity = open();
        click(activity, R.id.iv_protocol1);
        type(activity, R.id.et_login_phone, "13800000001");
        type(activity, R.id.et_login_password, "123456");
        click(activity, R.id.bt_login);
        await(activity::isFinishing);
        started(activity, MainActivity.class);
        assertEquals("100001", eo.a("userid"));
        assertEquals("小雨", eo.a("login_nickname"));
        LoginActivity again = open();
        assertEquals("13800000001", text(again, R.id.et_login_phone));
        assertEquals("123456", text(again, R.id.et_login_password));
        assertTrue(eo.b("login_is_agree", false));
    }

    @Test
    public void registerWithTheSentCodeThenCompleteTheProfile() throws Exception {
        LoginActivity activity = open();
        click(activity, R.id.tx_register);
        type(activity, R.id.et_rigster_phone, "13900000009");
        click(activity, R.id.tv_get_code);
        await(() -> activity.findViewById(R.id.countdown).isShown());
        click(activity, R.id.iv_protocol);
        type(activity, R.id.et_rigster_code, "x");
        type(activity, R.id.et_rigster_password, "secret1");
        click(activity, R.id.bt_rigster);
        awaitToast("验证码错误");
        type(activity, R.id.et_rigster_code, server.codes.get("13900000009"));
        click(activity, R.id.bt_rigster);
        await(() -> "0".equals(eo.a("isfull")));
        CompleteInfoActivity info = started(activity, CompleteInfoActivity.class);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.findViewById(R.id.tv_get_code).isShown());

        view(info, "完成").performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        view(info, "请输入昵称").setText("新人");
        view(info, "女").performClick();
        view(info, "完成").performClick();
        await(info::isFinishing);
        started(info, MainActivity.class);
        assertEquals("1", eo.a("isfull"));
        assertEquals("1", eo.a("sex"));
    }
}
