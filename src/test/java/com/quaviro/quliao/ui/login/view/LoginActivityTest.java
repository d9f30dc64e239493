/*
 * Drives LoginActivity against the server. It covers the launch path and views, the order of the
 * local login checks, a successful login and the refilled fields, registration with a sent code
 * followed by the profile screen, and third-party login on each tab. It also covers the agreement
 * links, a password reset, the kick-out notice, the clear, show-password and tab controls, and the
 * location fix together with the permission request. Field values are set with type, and button
 * taps go through click so the fast-click guard never blocks them.
 */
package com.quaviro.quliao.ui.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.meihu.SpUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quaviro.quliao.BApplication;
import com.quaviro.quliao.R;
import com.quaviro.quliao.ServerCase;
import com.quaviro.quliao.ui.home.MainActivity;
import com.quaviro.quliao.utils.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class LoginActivityTest extends ServerCase {

    /**
     * setup runs the screen through create, start and resume, so its views are laid out and
     * isShown works.
     */
    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The text is set directly, with no click, so it neither moves the clock nor runs into the
     * fast-click guard.
     */
    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The test passes as soon as the latest toast has this text, so it waits out server replies
     * that arrive later.
     */
    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launcherOpensLoginScreenThroughTheApplication() {
        // The launch intent is resolved from the merged manifest, so this checks the launcher
        // entry itself and not just the class.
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
        // With the agreement still unticked, the agreement toast comes first even though both
        // fields are empty.
        click(activity, R.id.bt_login);
        assertEquals("您还没有同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // iv_protocol1 ticks the agreement on the login tab; it stays ticked for the cases below.
        click(activity, R.id.iv_protocol1);
        // Each row holds a phone, a password and the toast expected for them, and the rows show
        // the order of the checks: phone empty, then password empty, then phone length, then
        // password length. A 10-digit phone fails, while 11 digits pass. Passwords of 5 and 17
        // characters both fail, which fits the 6-16 range the reset screen asks for.
        String[][] cases = {{"", "", "请输入手机号"}, {"13800000001", "", "请输入密码"},
                {"1380000000", "12345", "请输入正确手机号"}, {"13800000001", "12345", "请输入正确密码"},
                {"13800000001", "12345678901234567", "请输入正确密码"}};
        for (String[] c : cases) {
            type(activity, R.id.et_login_phone, c[0]);
            type(activity, R.id.et_login_password, c[1]);
            click(activity, R.id.bt_login);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // The phone is still 13800000001 from the last case. "wrong1" has 6 characters, so it
        // passes the local checks and only the server can reject it.
        type(activity, R.id.et_login_password, "wrong1");
        click(activity, R.id.bt_login);
        awaitToast("手机号或密码错误");
        // A rejected login stores no userid.
        assertEquals("", SpUtil.get("userid"));
    }

    @Test
    public void loginOpensHomeAndTheSavedFieldsComeBack() throws Exception {
        LoginActivity activity = open();
        click(activity, R.id.iv_protocol1);
        type(activity, R.id.et_login_phone, "13800000001");
        type(activity, R.id.et_login_password, "123456");
        click(activity, R.id.bt_login);
        // The screen finishes after a successful login; the test waits for that, then takes
        // MainActivity from the queue.
        await(activity::isFinishing);
        started(activity, MainActivity.class);
        // 13800000001 belongs to the user 100001, nicknamed 小雨.
        assertEquals("100001", SpUtil.get("userid"));
        assertEquals("小雨", SpUtil.get("login_nickname"));
        // A new login screen fills the phone and password back in and keeps the agreement ticked
        // from storage.
        LoginActivity again = open();
        assertEquals("13800000001", text(again, R.id.et_login_phone));
        assertEquals("123456", text(again, R.id.et_login_password));
        assertTrue(SpUtil.get("login_is_agree", false));
    }

    @Test
    public void registerWithTheSentCodeThenCompleteTheProfile() throws Exception {
        LoginActivity activity = open();
        // tx_register switches to the register tab.
        click(activity, R.id.tx_register);
        type(activity, R.id.et_rigster_phone, "13900000009");
        click(activity, R.id.tv_get_code);
        // The countdown appears once the code request has gone through and the server has recorded
        // a code in server.codes.
        await(() -> activity.findViewById(R.id.countdown).isShown());
        click(activity, R.id.iv_protocol);
        type(activity, R.id.et_rigster_code, "x");
        type(activity, R.id.et_rigster_password, "secret1");
        click(activity, R.id.bt_rigster);
        // The code "x" is wrong, so the server answers with the code-error toast.
        awaitToast("验证码错误");
        type(activity, R.id.et_rigster_code, server.codes.get("13900000009"));
        click(activity, R.id.bt_rigster);
        // isfull "0" marks a profile that is not complete yet, which is why CompleteInfoActivity
        // opens next.
        await(() -> "0".equals(SpUtil.get("isfull")));
        CompleteInfoActivity info = started(activity, CompleteInfoActivity.class);
        // The login screen stays open while the profile is being completed.
        assertFalse(activity.isFinishing());
        // Running 60 seconds of the main looper lets the countdown end, and the get-code button
        // shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activity.findViewById(R.id.tv_get_code).isShown());

        view(info, "完成").performClick();
        // Finishing with an empty nickname gives the nickname toast.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        view(info, "请输入昵称").setText("新人");
        // The profile views are built in code, so they are found by their text or hint; choosing 女
        // here is what stores sex "1".
        view(info, "女").performClick();
        view(info, "完成").performClick();
        await(info::isFinishing);
        started(info, MainActivity.class);
        assertEquals("1", SpUtil.get("isfull"));
        assertEquals("1", SpUtil.get("sex"));
    }

    @Test
    public void thirdPartyLoginChecksTheAgreementOfTheTabShown() throws Exception {
        LoginActivity activity = open();
        // The agreement is ticked on the login tab only.
        click(activity, R.id.iv_protocol1);
        click(activity, R.id.rb_rigster);
        // The register tab has its own agreement box and its own QQ button, iv_login_qq1, so the
        // tick made on the login tab does not count here.
        click(activity, R.id.iv_login_qq1);
        assertEquals("您还没有同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.rb_login);
        click(activity, R.id.iv_login_weibo);
        // Weibo login works from the login tab, where the box is ticked, and it stores a userid.
        await(() -> !SpUtil.get("userid").isEmpty());
        // The third-party account has no complete profile, so the profile screen opens.
        started(activity, CompleteInfoActivity.class);
        // An empty user map from the auth callback gives the authorization-error toast, and the
        // latest dialog is no longer showing afterward.
        activity.umAuthListtener.onComplete(SHARE_MEDIA.QQ, 0, new HashMap<>());
        assertEquals("授权有误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreementLinksOpenHelpWithTheirTitles() {
        LoginActivity activity = open();
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.tv_protocol)).getText();
        // The first two clickable spans in tv_protocol are the user agreement and the privacy
        // policy, in that order.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {{"用户协议", "/registexy/"}, {"隐私政策", "/privacyxy/"}};
        for (int n = 0; n < 2; n++) {
            // The spans never read the view argument, so null is enough here.
            links[n].onClick(null);
            Intent help = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[n][0], help.getStringExtra("title"));
            // Each link's URL is the stored host followed by the path of its page.
            assertTrue(help.getStringExtra("url").startsWith(SpUtil.get("host") + expected[n][1]));
        }
    }

    @Test
    public void forgottenPasswordIsResetAndFilledIn() throws Exception {
        LoginActivity activity = open();
        click(activity, R.id.tv_findpassword);
        // peek leaves the request in the queue, so started can still take it; its intent is kept
        // to send the result back.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        ForgetPswActivity forget = started(activity, ForgetPswActivity.class);
        view(forget, "请输入手机号").setText("13800000002");
        view(forget, "获取验证码").performClick();
        // The code is taken from server.codes once the server has recorded it.
        await(() -> server.codes.containsKey("13800000002"));
        view(forget, "请输入验证码").setText(server.codes.get("13800000002"));
        view(forget, "请设置6-16位新密码").setText("newpass1");
        view(forget, "确定").performClick();
        await(forget::isFinishing);
        // The result is sent back as canceled and with no data, so the new password in the field
        // does not come from the result intent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("newpass1", text(activity, R.id.et_login_password));
        click(activity, R.id.iv_protocol1);
        type(activity, R.id.et_login_phone, "13800000002");
        // Logging in with the phone and the filled-in new password succeeds and closes the screen.
        click(activity, R.id.bt_login);
        await(activity::isFinishing);
    }

    @Test
    public void kickOutNoticeNamesTheClient() {
        // A KICK_OUT extra makes the login screen open with the forced-offline alert.
        Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("KICK_OUT", true)).setup();
        assertEquals("你的账号在移动端登录，你被迫下线",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void clearShowPasswordAndTabs() {
        LoginActivity activity = open();
        type(activity, R.id.et_login_phone, "138");
        // Clearing empties the phone field and hides the clear button itself.
        click(activity, R.id.iv_login_clear);
        assertEquals("", text(activity, R.id.et_login_phone));
        assertFalse(activity.findViewById(R.id.iv_login_clear).isShown());
        click(activity, R.id.iv_login_see);
        // The show-password control switches the field to a visible password.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) activity.findViewById(R.id.et_login_password)).getInputType());
        // tx_register selects the register radio button and hides the login form; rb_login shows
        // the form again.
        click(activity, R.id.tx_register);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_rigster)).isChecked());
        assertFalse(activity.findViewById(R.id.ll_login_content).isShown());
        click(activity, R.id.rb_login);
        assertTrue(activity.findViewById(R.id.ll_login_content).isShown());
    }

    @Test
    public void locationFixIsKeptAndBasicPermissionsAreAsked() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, opening the screen leaves the stored address empty.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        assertEquals("", SpUtil.get("address"));
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州市");
        address.setSubLocality("西湖区");
        address.setThoroughfare("文三路");
        // READ_PHONE_STATE is taken back from the permissions ServerCase grants, so the screen has
        // to ask for its basic permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity activity = open();
        // The location client and its geocoder are private, so reflection is used to reach the
        // Geocoder and give it an address to return.
        Field client = LoginActivity.class.getDeclaredField("mLocationClient");
        client.setAccessible(true);
        Field geocoder = AMapLocationClient.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(client.get(activity))).setFromLocation(Collections.singletonList(address));
        // A simulated GPS fix makes the client look up that address; idle then runs the callback.
        shadowOf(manager).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();
        // The stored address joins city, district and street with "·".
        assertEquals("杭州市·西湖区·文三路", SpUtil.get("address"));
        // The missing permission makes the screen start PermissionActivity.
        started(activity, PermissionActivity.class);
    }
}
