/*
 * Builds the user's own profile page: a header with avatar, id, name, gender and age badge,
 * verification, VIP and level marks, and a menu whose entries open wallet, photo, verification,
 * recharge, settings and other screens. The header and the choice between the boy and girl menus
 * are read from values stored under SpUtil keys, not loaded from the network. onCreateView must
 * call initView before loadUser, since loadUser writes into the views initView finds. onResume
 * refreshes the balances that the wallet entries pass on, and returning from the edit screen with
 * the matching result code redraws the header.
 */
package com.quaviro.quliao.ui.luck;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaviro.quliao.R;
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
import com.quaviro.quliao.utils.AppUtil;
import com.quaviro.quliao.utils.ToastUtil;
import com.quaviro.quliao.utils.permission.PermissionHelper;
import com.quaviro.quliao.utils.permission.PermissionListener;
import com.meihu.Session;
import com.meihu.SpUtil;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LuckMeFragment extends TFragment implements View.OnClickListener {
    // 1. 数据
    // user
    private String userid;
    /**
     * money, point and income are refreshed in each onResume and handed to the wallet screens as
     * they stood at the last resume.
     */
    private float money;
    private float point;
    private float income;

    // 2. 控件
    // user
    private CircleImageView ivHeader;
    private TextView tvName;
    private TextView tvId;
    private LinearLayout llSex;
    private ImageView ivSex;
    private TextView tvAge;
    private ImageView ivAuth;
    private ImageView ivLv;
    private ImageView ivVip;
    private TextView tvEdit;
    private LinearLayout llMenuBoy;
    private TextView tvEarn;
    private TextView tvPhotoBoy;
    private TextView tvWalletBoy;
    private TextView tvRecharge;
    private LinearLayout llBoySetting;
    private LinearLayout llVip;
    private LinearLayout llAuthBoy;
    private LinearLayout llFootBoy;
    private LinearLayout llBeauty;
    private View llBeautyLine;
    private LinearLayout llSerivce;
    private LinearLayout llSetting;
    // 女
    private LinearLayout llMenuGirl;
    private TextView tvPhotoGirl;
    private TextView tvWalletGirl;
    private TextView tvAuthGirl;
    private TextView tvFootGirl;

    /**
     * Used both as the request code in startActivityForResult and as the result code that
     * onActivityResult tests before reloading the header.
     */
    public static final int REQUEST_CODE_EDIT = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per fragment instance; loadUser and the header and photo clicks all use this
        // copy.
        this.userid = SpUtil.get("userid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_luck_me, container, false);

        // initView must run first: loadUser writes into the views initView looks up, and they
        // would still be null otherwise.
        initView(root);
        loadUser();

        return root;
    }

    private void loadUser() {
        // Every header value comes from SpUtil storage, so the header shows the last saved values
        // until loadUser runs again.
        tvId.setText("ID:" + userid);
        String url = Session.get().imageUrl(SpUtil.get("login_icon"));
        ImageLoader.getInstance().displayImage(url, ivHeader);
        tvName.setText(SpUtil.get("login_nickname"));
        // Sex "1" gets the women badge; every other stored value gets the men badge.
        if ("1".equals(SpUtil.get("sex"))) {
            llSex.setBackgroundResource(R.drawable.woman_age_bg);
            ivSex.setImageResource(R.drawable.icon_gender_women);
        } else {
            llSex.setBackgroundResource(R.drawable.man_age_bg);
            ivSex.setImageResource(R.drawable.icon_gender_men);
        }
        tvAge.setText(SpUtil.get("age"));
        // Here and for Isvip below, only "1" shows the mark; other values hide it with GONE.
        if (SpUtil.get("Isauth").equals("1")) {
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
        if (SpUtil.get("Isvip").equals("1")) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
        setLv(ivLv, SpUtil.get("level"));
    }

    /**
     * Maps the stored level "1" to "10" onto its matching drawable; anything else, such as "0" or
     * "11", shows level 0. levelName must not be null, since switching on a null String throws
     * NullPointerException.
     */
    private void setLv(ImageView ivLv, String levelName) {
        switch (levelName) {
            case "1":
                ivLv.setImageResource(R.drawable.msg_user_level1);
                break;
            case "2":
                ivLv.setImageResource(R.drawable.msg_user_level2);
                break;
            case "3":
                ivLv.setImageResource(R.drawable.msg_user_level3);
                break;
            case "4":
                ivLv.setImageResource(R.drawable.msg_user_level4);
                break;
            case "5":
                ivLv.setImageResource(R.drawable.msg_user_level5);
                break;
            case "6":
                ivLv.setImageResource(R.drawable.msg_user_level6);
                break;
            case "7":
                ivLv.setImageResource(R.drawable.msg_user_level7);
                break;
            case "8":
                ivLv.setImageResource(R.drawable.msg_user_level8);
                break;
            case "9":
                ivLv.setImageResource(R.drawable.msg_user_level9);
                break;
            case "10":
                ivLv.setImageResource(R.drawable.msg_user_level10);
                break;
            default:
                ivLv.setImageResource(R.drawable.msg_user_level0);
        }
    }

    private void initView(View root) {
        // 初始化控件
        ivHeader = root.findViewById(R.id.iv_header);
        tvName = root.findViewById(R.id.tv_name);
        tvId = root.findViewById(R.id.tv_id);
        llSex = root.findViewById(R.id.ll_sex);
        ivSex = root.findViewById(R.id.iv_sex);
        tvAge = root.findViewById(R.id.tv_age);
        ivAuth = root.findViewById(R.id.iv_auth);
        ivLv = root.findViewById(R.id.iv_lv);
        ivVip = root.findViewById(R.id.iv_vip);
        tvEdit = root.findViewById(R.id.tv_edit);
        // 男
        llMenuBoy = root.findViewById(R.id.ll_menu_boy);
        tvEarn = root.findViewById(R.id.tv_earn);
        tvPhotoBoy = root.findViewById(R.id.tv_photo_boy);
        tvWalletBoy = root.findViewById(R.id.tv_wallet_boy);
        tvRecharge = root.findViewById(R.id.tv_recharge);
        // 女
        llMenuGirl = root.findViewById(R.id.ll_menu_girl);
        tvWalletGirl = root.findViewById(R.id.tv_wallet_girl);
        tvPhotoGirl = root.findViewById(R.id.tv_photo_girl);
        tvAuthGirl = root.findViewById(R.id.tv_auth_girl);
        tvFootGirl = root.findViewById(R.id.tv_foot_girl);
        llBoySetting = root.findViewById(R.id.ll_boy_setting);
        llVip = root.findViewById(R.id.ll_vip);
        llAuthBoy = root.findViewById(R.id.ll_auth_boy);
        llFootBoy = root.findViewById(R.id.ll_foot_boy);
        llBeauty = root.findViewById(R.id.ll_beauty);
        llBeautyLine = root.findViewById(R.id.ll_beauty_line);
        llSerivce = root.findViewById(R.id.ll_serivce);
        llSetting = root.findViewById(R.id.ll_setting);

        // 界面状态
        if (SpUtil.get("sex").equals("1")) {
            llBoySetting.setVisibility(View.GONE);
            llMenuBoy.setVisibility(View.GONE);
        } else {
            llMenuGirl.setVisibility(View.GONE);
            llBeauty.setVisibility(View.GONE);
            llBeautyLine.setVisibility(View.GONE);
        }

        // 设置监听
        ivHeader.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvEarn.setOnClickListener(this);
        tvPhotoBoy.setOnClickListener(this);
        tvWalletBoy.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        tvWalletGirl.setOnClickListener(this);
        tvPhotoGirl.setOnClickListener(this);
        tvAuthGirl.setOnClickListener(this);
        tvFootGirl.setOnClickListener(this);
        llVip.setOnClickListener(this);
        llAuthBoy.setOnClickListener(this);
        llFootBoy.setOnClickListener(this);
        llBeauty.setOnClickListener(this);
        llSerivce.setOnClickListener(this);
        llSetting.setOnClickListener(this);

        // 关闭美颜功能
        if ("1".equals(SpUtil.get("shield"))) {
            llBeautyLine.setVisibility(View.GONE);
            llBeauty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Balances are re-read on every resume so the wallet entries pass current values after the
        // user returns from other screens.
        super.onResume();

        // user
        try {
            // A value that is not a number falls back to 0; for example "12.5" gives 12.5f, while
            // "abc" throws NumberFormatException and gives 0.
            money = Float.parseFloat(Session.get().getMoney());
        } catch (NumberFormatException e) {
            money = 0;
        }
        try {
            point = Float.parseFloat(SpUtil.get("point"));
        } catch (NumberFormatException e) {
            point = 0;
        }
        try {
            income = Float.parseFloat(SpUtil.get("income"));
        } catch (NumberFormatException e) {
            income = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                PersonActivity.startPersonInfoAct(getContext(), userid);
                break;
            case R.id.tv_edit:
                // Started through the fragment so the result comes back to this fragment's
                // onActivityResult.
                Intent intent = new Intent(getContext(), EditPersonalAct.class);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
            case R.id.tv_earn:
                EarnMoneyActivity2.start(getContext());
                break;
            case R.id.tv_recharge:
                RechargeMoneyAct2.start(getContext(), "1");
                break;
            case R.id.tv_photo_boy:
            // Both photo entries open the same grid for this user.
            case R.id.tv_photo_girl:
                PhotoGridActivity.startPhotoGridActivity(getContext(), userid);
                break;
            case R.id.tv_wallet_boy:
                // The men's wallet gets money and point; the women's wallet below also gets
                // income.
                PurseManActivity.start(getContext(), "2", money, point);
                break;
            case R.id.tv_wallet_girl:
                PurseWomanActivity.start(getContext(), "1", money, point, income);
                break;
            case R.id.ll_vip:
                OpenSpecialRightAct.start(getContext(), "2", "3");
                break;
            case R.id.ll_auth_boy:
            case R.id.tv_auth_girl:
                // Defaults to "0" when nothing is stored. "0" and "3" open the verification
                // screen, "1" and "2" show a toast, and any other value does nothing.
                String auth = SpUtil.get("Isauth", "0");
                if ("0".equals(auth) || "3".equals(auth)) {
                    startActivity(new Intent(getActivity(), RealAuthActivity.class));
                } else if ("1".equals(auth)) {
                    ToastUtil.show(getContext(), "你已经认证成功！");
                } else if ("2".equals(auth)) {
                    ToastUtil.show(getContext(), "认证中！");
                }
                break;
            case R.id.tv_foot_girl:
            case R.id.ll_foot_boy:
                FeetOnActivity2.startFeetOnAct(getContext());
                break;
            case R.id.ll_beauty:
                // All four permissions are requested together; the beauty screen opens only from
                // permissionGranted, and a denial leaves the user on this page.
                String[] pers = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                };
                String appIsName = AppUtil.getAppName(getActivity());
                // Text for the explanation dialog PermissionHelper may show; the app name is
                // inserted into both sentences.
                PermissionHelper.Tip permissionDialog =
                        new PermissionHelper.Tip("麦克风与相机权限", "提示", appIsName +
                                "需要使用麦克风权限，以便正常使用美颜功能。\n" + appIsName + "需要使用相机权限，以便正常使用美颜功能。",
                                "取消", "设置");
                PermissionHelper.request(getActivity(),
                        new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                FaceActivity.start(getContext());
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {

                            }
                        }, pers, true, permissionDialog);
                break;
            case R.id.ll_serivce:
                Session.get().b = false;
                // Opens a one-to-one chat session with the fixed account id given here.
                SessionHelper.startP2PSession(getContext(), "bingo2");
                break;
            case R.id.ll_setting:
                UserSettingActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // loadUser re-reads stored values, so the header shows an edit only if the edit screen
        // saved it under the same SpUtil keys before returning result code 2.
        if (resultCode == REQUEST_CODE_EDIT) {
            loadUser();
        }
    }
}
