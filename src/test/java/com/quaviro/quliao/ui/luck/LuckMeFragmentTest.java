/*
 * Tests the "me" page on MainActivity for a man (13800000003, user 100003) and a woman
 * (13800000001, user 100001). The tests cover what each sex sees and the screen each entry opens.
 * They also cover saving an edited name, real-name verification and its later states, the camera
 * permission gate for beauty, and footprints together with logging out. Each test logs in through
 * ServerCase.logIn, then builds a fresh home screen, which reads the user from storage.
 */
package com.quaviro.quliao.ui.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meihu.SpUtil;
import com.netease.nim.demo.session.P2PMessageActivity;
import com.quaviro.quliao.R;
import com.quaviro.quliao.ServerCase;
import com.quaviro.quliao.ui.home.MainActivity;
import com.quaviro.quliao.ui.login.view.LoginActivity;
import com.quaviro.quliao.ui.pay.view.OpenSpecialRightAct;
import com.quaviro.quliao.ui.pay.view.RechargeMoneyAct2;
import com.quaviro.quliao.ui.user.view.EarnMoneyActivity2;
import com.quaviro.quliao.ui.user.view.FaceActivity;
import com.quaviro.quliao.ui.user.view.FeetOnActivity2;
import com.quaviro.quliao.ui.user.view.PurseManActivity;
import com.quaviro.quliao.ui.user.view.PurseWomanActivity;
import com.quaviro.quliao.ui.user.view.UserSettingActivity;
import com.quaviro.quliao.ui.user.view.info.EditPersonalAct;
import com.quaviro.quliao.ui.user.view.info.RealAuthActivity;
import com.quaviro.quliao.ui.user.view.person.PersonActivity;
import com.quaviro.quliao.ui.user.view.photo.PhotoGridActivity;
import com.quaviro.quliao.utils.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LuckMeFragmentTest extends ServerCase {

    /**
     * logIn comes first, so the stored user is in place when the home screen is built.
     */
    private static MainActivity home(String phone) throws InterruptedException {
        logIn(phone);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int badge(MainActivity home) {
        // The badge is identified by the drawable resource its image was created from, not by what
        // it looks like.
        return shadowOf(((ImageView) home.findViewById(R.id.iv_lv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pageShowsTheStoredUserWithTheMenuOfTheirSex() throws Exception {
        MainActivity man = home("13800000003");
        assertEquals("ID:100003", ((TextView) man.findViewById(R.id.tv_id)).getText().toString());
        assertEquals("阿杰", ((TextView) man.findViewById(R.id.tv_name)).getText().toString());
        // The man is a VIP and is not verified, and he holds level 5.
        assertTrue(man.findViewById(R.id.iv_vip).isShown());
        assertFalse(man.findViewById(R.id.iv_auth).isShown());
        assertEquals(R.drawable.msg_user_level5, badge(man));
        assertTrue(man.findViewById(R.id.ll_menu_boy).isShown());
        assertFalse(man.findViewById(R.id.ll_menu_girl).isShown());
        assertFalse(man.findViewById(R.id.ll_beauty).isShown());

        MainActivity woman = home("13800000001");
        assertTrue(woman.findViewById(R.id.ll_menu_girl).isShown());
        assertFalse(woman.findViewById(R.id.ll_boy_setting).isShown());
        assertTrue(woman.findViewById(R.id.ll_beauty).isShown());
        assertTrue(woman.findViewById(R.id.iv_auth).isShown());
        // With level 11 and shield 1 stored, a home screen built afterward shows the level-0 badge
        // and hides beauty, so the page reads these values from storage when it is built.
        SpUtil.put("level", "11");
        SpUtil.put("shield", "1");
        MainActivity shielded = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.msg_user_level0, badge(shielded));
        assertFalse(shielded.findViewById(R.id.ll_beauty).isShown());
    }

    @Test
    public void eachEntryOpensItsScreenWithTheValuesHandedIn() throws Exception {
        MainActivity man = home("13800000003");
        // Each pair is an entry view and the screen that view must open.
        Object[][] entries = {{R.id.iv_header, PersonActivity.class}, {R.id.tv_earn, EarnMoneyActivity2.class},
                {R.id.tv_recharge, RechargeMoneyAct2.class}, {R.id.tv_photo_boy, PhotoGridActivity.class},
                {R.id.ll_vip, OpenSpecialRightAct.class}, {R.id.ll_foot_boy, FeetOnActivity2.class},
                {R.id.ll_serivce, P2PMessageActivity.class}, {R.id.ll_setting, UserSettingActivity.class}};
        for (Object[] entry : entries) {
            man.findViewById((Integer) entry[0]).performClick();
            // started takes the intent off the queue and checks it, so each entry is matched
            // against its own launch.
            started(man, (Class<? extends Activity>) entry[1]);
        }
        man.findViewById(R.id.tv_wallet_boy).performClick();
        // The man's wallet shows a balance of 100.0 from the server.
        assertNotNull(view(started(man, PurseManActivity.class), "余额：100.0"));
        RechargeMoneyAct2 recharge = Robolectric.buildActivity(RechargeMoneyAct2.class).setup().get();
        // Tapping the 50 recharge option adds an unpaid record for it to the screen.
        view(recharge, "充值50元").performClick();
        assertNotNull(view(recharge, "未支付：充值50元"));

        MainActivity woman = home("13800000001");
        woman.findViewById(R.id.tv_wallet_girl).performClick();
        // The woman's wallet shows income and not a balance.
        assertNotNull(view(started(woman, PurseWomanActivity.class), "收益：0.0"));
        woman.findViewById(R.id.tv_photo_girl).performClick();
        ViewGroup content = started(woman, PhotoGridActivity.class).findViewById(android.R.id.content);
        // The grid is the first child, two levels down from the first child of the content view.
        // The test waits until both photos of her album are in it.
        GridLayout grid = (GridLayout) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
        await(() -> grid.getChildCount() == 2);
    }

    @Test
    public void editSavesAndThePageReloads() throws Exception {
        MainActivity man = home("13800000003");
        man.findViewById(R.id.tv_edit).performClick();
        // The request is peeked so that its intent can carry the result back after started has
        // taken it.
        Intent request = shadowOf(man).peekNextStartedActivityForResult().intent;
        EditPersonalAct edit = started(man, EditPersonalAct.class);
        view(edit, "阿杰").setText("大杰");
        view(edit, "保存").performClick();
        await(edit::isFinishing);
        // The edit screen sets REQUEST_CODE_EDIT as its result code, not as a request code.
        assertEquals(LuckMeFragment.REQUEST_CODE_EDIT, shadowOf(edit).getResultCode());
        // Sending that result back makes the page reload and show the new name.
        shadowOf(man).receiveResult(request, LuckMeFragment.REQUEST_CODE_EDIT, null);
        assertEquals("大杰", ((TextView) man.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void authOpensTheFormOnlyBeforeReview() throws Exception {
        MainActivity man = home("13800000003");
        man.findViewById(R.id.ll_auth_boy).performClick();
        RealAuthActivity auth = started(man, RealAuthActivity.class);
        view(auth, "真实姓名").setText("王杰");
        view(auth, "身份证号").setText("110101199001011234");
        view(auth, "提交审核").performClick();
        await(auth::isFinishing);
        // After the form is submitted, Isauth becomes "2", which the next tap treats as under
        // review.
        assertEquals("2", SpUtil.get("Isauth"));
        man.findViewById(R.id.ll_auth_boy).performClick();
        assertEquals("认证中！", ShadowToast.getTextOfLatestToast());
        // With Isauth "1" the tap only reports that verification is done. assertNull shows that
        // neither state opened the form again.
        SpUtil.put("Isauth", "1");
        man.findViewById(R.id.ll_auth_boy).performClick();
        assertEquals("你已经认证成功！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(man).getNextStartedActivity());
    }

    @Test
    public void beautyOpensOnlyWhenTheCameraIsAllowed() throws Exception {
        MainActivity woman = home("13800000001");
        woman.findViewById(R.id.ll_beauty).performClick();
        PermissionActivity ask = started(woman, PermissionActivity.class);
        // Denying the camera request makes PermissionHelper tell the listener and then show the
        // tip.
        ask.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        // The next recorded intent is the permission request that PermissionActivity made in
        // onCreate. Nothing follows it, so the denial opened no screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(woman).getNextStartedActivity().getAction());
        assertNull(shadowOf(woman).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Once camera and microphone are granted, the same tap opens FaceActivity directly.
        shadowOf(woman.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        woman.findViewById(R.id.ll_beauty).performClick();
        started(woman, FaceActivity.class);
    }

    @Test
    public void footprintsListVisitorsAndLogOutKeepsThePhone() throws Exception {
        logIn("13800000003");
        // The man's visit to 100001's profile is what makes him appear in her footprints.
        PersonActivity her = Robolectric.buildActivity(PersonActivity.class, new Intent().putExtra("userid", "100001")).setup().get();
        await(() -> view(her, "小雨") != null);
        MainActivity woman = home("13800000001");
        woman.findViewById(R.id.tv_foot_girl).performClick();
        FeetOnActivity2 visitors = started(woman, FeetOnActivity2.class);
        // A visitor is listed as the nickname, two spaces, then "ID:" and the user id.
        await(() -> view(visitors, "阿杰  ID:100003") != null);
        woman.findViewById(R.id.ll_setting).performClick();
        UserSettingActivity settings = started(woman, UserSettingActivity.class);
        view(settings, "退出登录").performClick();
        started(settings, LoginActivity.class);
        assertEquals("", SpUtil.get("userid"));
        // Logging out clears userid but keeps login_phone, so the login screen can fill in the
        // phone again.
        assertEquals("13800000001", SpUtil.get("login_phone"));
    }
}
