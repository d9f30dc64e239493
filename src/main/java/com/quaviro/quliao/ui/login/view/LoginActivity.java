/*
 * Runs the account screen, with a login pane and a registration pane switched by two radio tabs,
 * plus third-party sign-in through UMShareAPI. onCreate sets the layout first. initView then may
 * start a location lookup, creates the LoginPresenter with this activity as its view, reads the
 * device id and wires every view in findView. After that, basic permissions are requested. Click
 * handlers check the input and pass phone, password, code and device id to the presenter, which
 * reports back through showSuccess, showCode, showError and dismissLoading. Saved phone,
 * Base64-encoded password and the login agreement flag come from SpUtil prefs, and location fixes
 * are written into Session.
 */
package com.quaviro.quliao.ui.login.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quaviro.quliao.BApplication;
import com.quaviro.quliao.R;
import com.quaviro.quliao.ui.home.MainActivity;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.ui.user.view.HelpActivity;
import com.quaviro.quliao.utils.AppUtil;
import com.quaviro.quliao.utils.Base64Util;
import com.quaviro.quliao.utils.CheckUtil;
import com.quaviro.quliao.utils.DeviceUtil;
import com.quaviro.quliao.utils.StringUtil;
import com.quaviro.quliao.utils.ToastUtil;
import com.quaviro.quliao.utils.permission.PermissionHelper;
import com.quaviro.quliao.utils.permission.PermissionListener;
import com.quaviro.quliao.wdiget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.meihu.Api;
import com.meihu.Session;
import com.meihu.SpUtil;
import com.netease.nim.avchatkit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Acts as both the click listener for every control on the screen and the ILoginView that
 * LoginPresenter calls back into, so one instance handles input and results.
 */
public class LoginActivity extends UI implements View.OnClickListener, ILoginView {


    /**
     * Intent extra key read by onParseIntent; when it is true, the screen opens with a kicked-out
     * notice.
     */
    private static final String KICK_OUT = "KICK_OUT";

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity and drops the activities above
     * it; NEW_TASK lets callers that are not an activity start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private RadioButton rbLogin;
    private RadioButton rbRigster;
    private LinearLayout llLoginContent;
    private LinearLayout llRigsterContent;
    //登录界面
    private EditText etLoginPhone;
    private ImageView ivLoginClear;
    private EditText etLoginPassword;
    private ImageView ivLoginSee;
    private TextView tvFindpassword;
    private LinearLayout txRegister;
    private Button btLogin;
    private ImageView ivLoginQQ;
    private ImageView ivLoginWeibo;
    private ImageView ivLoginWechat;

    //注册界面
    private EditText etRigsterPhone;
    private ImageView ivRigsterClear;
    private EditText etRigsterCode;
    private TextView tvGetCode;
    private CountdownView countdown;
    private EditText etRigsterPassword;
    private ImageView ivRigsterSee;
    private Button btRigster;
    private ImageView ivProtocol;
    private TextView tvProtocol;
    private ImageView ivProtocol1;
    private TextView tvProtocol1;

    private ImageView ivLoginQQ1;
    private ImageView ivLoginWeibo1;
    private ImageView ivLoginWechat1;

    private final int BASIC_PERMISSION_REQUEST_CODE = 110;

    /**
     * Each password eye starts closed; the flag holds the state before the next tap, so a tap
     * reads it, applies the opposite look and then flips it.
     */
    private boolean isLoginSee = false;
    private boolean isRegisterSee = false;
    /**
     * isAgree gates registration and is kept only in memory; isAgree1 gates login, is saved under
     * "login_is_agree" and is restored in initView.
     */
    private boolean isAgree = false;
    private boolean isAgree1 = false;
    /**
     * Records which pane is showing; the QQ, Weibo and WeChat handlers use it to choose between
     * isAgree and isAgree1.
     */
    private boolean isRegiest = false;

    private LoginPresenter mLoginPresenter;
    private UMShareAPI umShareAPI;
    /**
     * Device id from DeviceUtil, sent with verification-code, register and third-party login
     * requests.
     */
    private String udid;

    private AMapLocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because findView looks up views that only exist
        // once the layout is inflated.
        super.onCreate(savedInstanceState);
        //设置着色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#0086DC"));
        }

        setContentView(R.layout.activity_login_app);
        initView();
        requestBasicPermission();
    }

    private void initView() {
        // Parsed first, so the kicked-out dialog can appear before the rest of the screen is set
        // up.
        onParseIntent();
        // When this branch is skipped, mLocationClient stays null; onDestroy checks for that
        // before releasing it.
        if (BApplication.channelName != "huawei") {
            mLocationClient = new AMapLocationClient(this);
            InitLocation();
            mLocationClient.startLocation();
        }
        umShareAPI = UMShareAPI.get(this);
        // The presenter gets this activity both as a context and as the ILoginView that receives
        // results.
        mLoginPresenter = new LoginPresenter(this, this);
        udid = DeviceUtil.getUdid(this);
        findView();

        // The login button background follows the agreement tick, so a restored "true" shows the
        // active button before any tap.
        isAgree1 = SpUtil.get("login_is_agree", false);
        if (isAgree1){
            ivProtocol1.setImageResource(R.drawable.content_ic_tick_s);
            btLogin.setBackgroundResource(R.drawable.btn_login);
        }else{
            ivProtocol1.setImageResource(R.drawable.content_ic_tick);
            btLogin.setBackgroundResource(R.drawable.login_btn_d);
        }
    }


    /**
     * Asks for high-accuracy fixes every 2000 ms and prefers the latest fix for a single request.
     * An existing listener is reused, so calling this again does not replace mMyLocationListener.
     */
    private void InitLocation() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        option.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(option);
        if (mMyLocationListener != null) {
            mLocationClient.setLocationListener(mMyLocationListener);
        } else {
            mMyLocationListener = new MyLocationListener();
            mLocationClient.setLocationListener(mMyLocationListener);
        }
    }

    /**
     * Writes each good fix into Session and ignores null fixes and any fix whose error code is not
     * 0. The address joins city, district and street with "·", so a fix of city A, district B,
     * street C gives "A·B·C".
     */
    public class MyLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null && location.getErrorCode() == 0) {
                Session.get().setLatitude(location.getLatitude());
                Session.get().setLongitude(location.getLongitude());
                Session.get().setCity(location.getCity());
                Session.get().setAddress(location.getCity() + "·" +
                        location.getDistrict() + "·" + location.getStreet());
            }
        }
    }


    /**
     * Binds every view and routes clicks to onClick. It also adds the input watchers and builds
     * the agreement links. Last, it fills in any saved login phone and password.
     */
    private void findView() {
        rbLogin = findViewById(R.id.rb_login);
        rbRigster = findViewById(R.id.rb_rigster);
        llLoginContent = findViewById(R.id.ll_login_content);
        llRigsterContent = findViewById(R.id.ll_rigster_content);
        rbLogin.setOnClickListener(this);
        rbRigster.setOnClickListener(this);

        //登录
        etLoginPhone = findViewById(R.id.et_login_phone);
        ivLoginClear = findViewById(R.id.iv_login_clear);
        etLoginPassword = findViewById(R.id.et_login_password);
        ivLoginSee = findViewById(R.id.iv_login_see);
        tvFindpassword = findViewById(R.id.tv_findpassword);
        txRegister = findViewById(R.id.tx_register);
        btLogin = findViewById(R.id.bt_login);
        ivLoginQQ = findViewById(R.id.iv_login_qq);
        ivLoginWeibo = findViewById(R.id.iv_login_weibo);
        ivLoginWechat = findViewById(R.id.iv_login_wechat);
        ivLoginClear.setOnClickListener(this);
        ivLoginSee.setOnClickListener(this);
        tvFindpassword.setOnClickListener(this);
        txRegister.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        ivLoginQQ.setOnClickListener(this);
        ivLoginWeibo.setOnClickListener(this);
        ivLoginWechat.setOnClickListener(this);

        // Shows the clear icon only while the phone field has text. It toasts on every edit that
        // leaves more than 11 characters, so the 12th and 13th digits each raise a toast, but
        // nothing is cut off.
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = etLoginPhone.getText().toString();
                if (phone.length()>0){
                    ivLoginClear.setVisibility(View.VISIBLE);
                }else{
                    ivLoginClear.setVisibility(View.GONE);
                }
                if (phone.length()>11){
                    ToastUtil.show(LoginActivity.this,"请检查手机号");
                }
            }
        });

        // Warns only; a password over 16 characters stays in the field, and the login button's 6
        // to 16 length check rejects it.
        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = etLoginPassword.getText().toString();
                if (password.length()>16){
                    ToastUtil.show(LoginActivity.this,"密码过长");
                }
            }
        });

        //注册
        etRigsterPhone = findViewById(R.id.et_rigster_phone);
        ivRigsterClear = findViewById(R.id.iv_rigster_clear);
        etRigsterCode = findViewById(R.id.et_rigster_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        countdown = findViewById(R.id.countdown);
        etRigsterPassword = findViewById(R.id.et_rigster_password);
        ivRigsterSee = findViewById(R.id.iv_rigster_see);
        btRigster = findViewById(R.id.bt_rigster);
        ivProtocol1 = findViewById(R.id.iv_protocol1);
        ivProtocol = findViewById(R.id.iv_protocol);
        tvProtocol1 = findViewById(R.id.tv_protocol1);
        tvProtocol = findViewById(R.id.tv_protocol);

        ivLoginQQ1 = findViewById(R.id.iv_login_qq1);
        ivLoginWeibo1 = findViewById(R.id.iv_login_weibo1);
        ivLoginWechat1 = findViewById(R.id.iv_login_wechat1);

        ivRigsterClear.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivRigsterSee.setOnClickListener(this);
        btRigster.setOnClickListener(this);
        ivProtocol1.setOnClickListener(this);
        ivProtocol.setOnClickListener(this);

        ivLoginQQ1.setOnClickListener(this);
        ivLoginWeibo1.setOnClickListener(this);
        ivLoginWechat1.setOnClickListener(this);


        // Colours the get-code label as the phone length changes. At exactly 11 characters it uses
        // the accent colour; above 11 it turns grey and toasts. The clear icon follows the same
        // rule as on the login pane.
        etRigsterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = etRigsterPhone.getText().toString();
                if (phone.length()>0){
                    ivRigsterClear.setVisibility(View.VISIBLE);
                }else{
                    ivRigsterClear.setVisibility(View.GONE);
                }

                if (phone.length()==11){
                    tvGetCode.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                if (phone.length()>11){
                    tvGetCode.setTextColor(getResources().getColor(R.color.gg_titile));
                    ToastUtil.show(LoginActivity.this,"请检查手机号");
                }

            }
        });

        // Same over-16 warning as the login password; the register button checks 6 to 16 again
        // before sending.
        etRigsterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = etRigsterPassword.getText().toString();
                if (password.length()>16){
                    ToastUtil.show(LoginActivity.this,"密码过长");
                }
            }
        });

        // When the 60-second countdown from showCode ends, the get-code label comes back so the
        // user can ask for a new code.
        countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                tvGetCode.setVisibility(View.VISIBLE);
                countdown.setVisibility(View.GONE);
            }
        });

        //隐私协议
        String registerText = "注册前请阅读<a href='" + SpUtil.get("host", Api.HOST) + "/registexy/" + BApplication.appCode + "/'>《用户协议》</a>" +
                "和<a href='" + SpUtil.get("host", Api.HOST) + "/privacyxy/" + BApplication.appCode + "/?channeid=" + BApplication.channelId + "'>《隐私政策》</a>";
        // The HTML above links to the user agreement and privacy pages under the host saved in
        // prefs as "host", falling back to Api.HOST. The privacy link also carries the channel id.
        // LinkMovementMethod is what lets the ClickableSpans from setTextLink receive taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(setTextLink(LoginActivity.this, registerText));
        tvProtocol.setLinkTextColor(getResources().getColor(R.color.tab_red));

        // Login-pane version of the same two links, with different leading text.
        String registerText1 = "登录即同意<a href='" + SpUtil.get("host", Api.HOST) + "/registexy/" + BApplication.appCode + "/'>《用户协议》</a>" +
                "和<a href='" + SpUtil.get("host", Api.HOST) + "/privacyxy/" + BApplication.appCode + "/?channeid=" + BApplication.channelId + "'>《隐私政策》</a>";
        tvProtocol1.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol1.setText(setTextLink(LoginActivity.this, registerText1));
        tvProtocol1.setLinkTextColor(getResources().getColor(R.color.tab_red));

        // Restores the last login phone and puts the cursor at its end. A saved password is read
        // and Base64-decoded only when a phone exists; an empty decoded value leaves the password
        // field untouched.
        String phone = SpUtil.get("login_phone");
        if (!StringUtil.isEmpty(phone)) {
            etLoginPhone.setText(phone);
            etLoginPhone.setSelection(phone.length());
            ivLoginClear.setVisibility(View.VISIBLE);
            String saved = SpUtil.get("login_password","");
            String password = new String(Base64Util.decode(saved.getBytes()));
            if (!StringUtil.isEmpty(password))
                etLoginPassword.setText(password);
        }
    }

    /**
     * Parses the HTML and swaps every URLSpan for a ClickableSpan over the same range, so a tap
     * opens HelpActivity in the app instead of a browser. A URL containing "privacyxy" gets the
     * privacy title; any other URL gets the user agreement title. An empty source, or a parse
     * result that is not a SpannableStringBuilder, comes back as plain text without links.
     */
    public SpannableStringBuilder setTextLink(Context context, String source) {
        if (!TextUtils.isEmpty(source)) {
            Spanned text = Html.fromHtml(source);

            if (text instanceof SpannableStringBuilder) {
                SpannableStringBuilder builder = (SpannableStringBuilder) text;
                URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
                if (urlSpans != null && urlSpans.length != 0) {
                    for (URLSpan urlSpan : urlSpans) {
                        // The range is read before removeSpan, because after removal getSpanStart
                        // and getSpanEnd no longer return the span's range.
                        int start = builder.getSpanStart(urlSpan);
                        int end = builder.getSpanEnd(urlSpan);
                        // Copied into a final local so the anonymous ClickableSpan can capture it.
                        final String url = urlSpan.getURL();
                        // Removing the URLSpan stops the default link handling from also opening
                        // the URL when the ClickableSpan handles the tap.
                        builder.removeSpan(urlSpan);
                        builder.setSpan(new ClickableSpan() {
                            public void onClick(View widget) {
                                if (url.contains("privacyxy")){
                                    HelpActivity.start(context,"隐私政策",url);
                                } else {
                                    HelpActivity.start(context, "用户协议", url);
                                }
                            }
                        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                return builder;
            }
        }

        return new SpannableStringBuilder(source);
    }


    /**
     * Asks for storage, fine location and phone-state permissions through PermissionHelper, with a
     * tip dialog that explains why the app needs them. Both callbacks are empty, so granting or
     * refusing does not change anything on this screen.
     */
    private void requestBasicPermission() {

        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
        };

        String name = AppUtil.getAppName(this);
        PermissionHelper.Tip dialog = new PermissionHelper.Tip(
                "存储位置权限",
                "提示",
                name + "需要使用存储权限，以帮您缓存在" + name + "中照片，视频等内容，节省流量。\n" +
                        name + "需要使用位置权限和电话权限，以帮助您发现同城的人和动态，来完成必要的账号安全检查。",
                "取消", "设置");
        PermissionHelper.request(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {

            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, permissions, true, dialog);
    }


    /**
     * Dispatches on the view id. Validation failures show a toast and return early, before any
     * loading dialog or presenter call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two tabs swap pane visibility and text sizes, 36 for the active tab and 20 for
            // the other, and set isRegiest so third-party login checks the matching agreement.
            case R.id.rb_login:     //登录
                isRegiest = false;
                llLoginContent.setVisibility(View.VISIBLE);
                llRigsterContent.setVisibility(View.GONE);
                rbLogin.setTextSize(36);
                rbRigster.setTextSize(20);
                break;
            case R.id.rb_rigster:   //注册
                isRegiest = true;
                llLoginContent.setVisibility(View.GONE);
                llRigsterContent.setVisibility(View.VISIBLE);
                rbLogin.setTextSize(20);
                rbRigster.setTextSize(36);
                break;

            case R.id.iv_login_clear:  //清除账号
                etLoginPhone.setText("");
                break;
            // With isLoginSee false, the tap shows the open eye and a visible-password input type,
            // then sets the flag to true; the next tap reverses both.
            case R.id.iv_login_see:    //显示密码
                if (isLoginSee) {
                    ivLoginSee.setImageResource(R.drawable.login_eyes_close);
                    etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivLoginSee.setImageResource(R.drawable.login_eyes_open);
                    etLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                isLoginSee = !isLoginSee;
                break;
            // Request code 200 is matched in onActivityResult, which reloads the saved password
            // when this screen comes back.
            case R.id.tv_findpassword: //忘记密码
                Intent intent1 = new Intent(this, ForgetPswActivity.class);
                startActivityForResult(intent1, 200);
                break;
            // This link is not one of the radio buttons, so it also sets their checked states
            // itself to keep the tabs in step with the pane now showing.
            case R.id.tx_register:   //注册
                llLoginContent.setVisibility(View.GONE);
                llRigsterContent.setVisibility(View.VISIBLE);
                rbLogin.setTextSize(20);
                rbRigster.setTextSize(36);
                rbLogin.setChecked(false);
                rbRigster.setChecked(true);

                isRegiest = true;
                break;
            // Checks run in order: fast double tap, login agreement, empty phone, empty password,
            // phone length of exactly 11, password length 6 to 16, then network. The loading
            // dialog appears only after all of them pass, and the presenter later dismisses it
            // through showSuccess, showError or dismissLoading.
            case R.id.bt_login:    //登录
                if (CheckUtil.isFastClick())return;
                if (!isAgree1) {
                    ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                    return;
                }
                String loginPhone = etLoginPhone.getText().toString().trim();
                String loginPassword = etLoginPassword.getText().toString().trim();
                if (StringUtil.isEmpty(loginPhone)) {
                    ToastUtil.show(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(loginPassword)) {
                    ToastUtil.show(LoginActivity.this, "请输入密码");
                    return;
                }
                if (loginPhone.length() != 11) {
                    ToastUtil.show(LoginActivity.this, "请输入正确手机号");
                    return;
                }
                if (loginPassword.length() < 6 || loginPassword.length() > 16) {
                    ToastUtil.show(LoginActivity.this, "请输入正确密码");
                    return;
                }

                if (!CheckUtil.isNetworkConnected(this))return;

                LoadingDialog.show(LoginActivity.this);
                mLoginPresenter.login(loginPhone, loginPassword, "");
                break;

            // Flips the login agreement, updates the tick and button look, and saves the new value
            // so the next launch restores it in initView.
            case R.id.iv_protocol1: //是否同意
                isAgree1 = !isAgree1;
                if (isAgree1) {
                    ivProtocol1.setImageResource(R.drawable.content_ic_tick_s);
                    btLogin.setBackgroundResource(R.drawable.btn_login);
                } else {
                    ivProtocol1.setImageResource(R.drawable.content_ic_tick);
                    btLogin.setBackgroundResource(R.drawable.login_btn_d);
                }
                SpUtil.put("login_is_agree",isAgree1);
                break;

            // Registration agreement; unlike the login one, it is not saved and resets to false
            // each time the screen is created.
            case R.id.iv_protocol: //是否同意
                isAgree = !isAgree;
                if (isAgree) {
                    ivProtocol.setImageResource(R.drawable.content_ic_tick_s);
                    btRigster.setBackgroundResource(R.drawable.btn_login);
                } else {
                    ivProtocol.setImageResource(R.drawable.content_ic_tick);
                    btRigster.setBackgroundResource(R.drawable.login_btn_d);
                }
                break;

            // Both QQ buttons, one per pane, share this case. isRegiest picks which agreement must
            // be ticked, and UMShareAPI returns the account data to umAuthListtener.
            case R.id.iv_login_qq://qq登录
            case R.id.iv_login_qq1://qq登录
                if (isRegiest){
                    if (!isAgree) {
                        ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                        return;
                    }
                }else{
                    if (!isAgree1) {
                        ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                        return;
                    }
                }
                if (umAuthListtener != null) {
                    umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListtener);
                }
                break;
            // Same agreement gate as QQ, then Weibo sign-in through the SINA platform.
            case R.id.iv_login_weibo://微博登录
            case R.id.iv_login_weibo1://微博登录
                if (isRegiest){
                    if (!isAgree) {
                        ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                        return;
                    }
                }else{
                    if (!isAgree1) {
                        ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                        return;
                    }
                }
                if (umAuthListtener != null) {
                    umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListtener);
                }
                break;
            // Same agreement gate as QQ, then WeChat sign-in through the WEIXIN platform.
            case R.id.iv_login_wechat://微信登录
            case R.id.iv_login_wechat1://微信登录
                if (isRegiest){
                    if (!isAgree) {
                        ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                        return;
                    }
                }else{
                    if (!isAgree1) {
                        ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                        return;
                    }
                }
                if (umAuthListtener != null) {
                    umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListtener);
                }
                break;

            case R.id.iv_rigster_clear://清除账号
                etRigsterPhone.setText("");
                break;
            // Needs a trimmed phone of exactly 11 characters; the code input and the agreement are
            // not checked here. The first argument 0 goes to the presenter unchanged, and on
            // success showCode starts the countdown.
            case R.id.tv_get_code: //获取验证码
                String phone = etRigsterPhone.getText().toString().trim();
                if (phone.length() != 11) {
                    ToastUtil.show(LoginActivity.this, "请检查手机号");
                    return;
                }
                mLoginPresenter.getCheckNum(0, phone, udid);
                break;
            // Same toggle rule as the login eye, using isRegisterSee.
            case R.id.iv_rigster_see:   //显示密码
                if (isRegisterSee) {
                    ivRigsterSee.setImageResource(R.drawable.login_eyes_close);
                    etRigsterPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivRigsterSee.setImageResource(R.drawable.login_eyes_open);
                    etRigsterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                isRegisterSee = !isRegisterSee;
                break;
            // Checks run in order: fast double tap, registration agreement, empty phone, empty
            // code, empty password, 11-character phone, 6 to 16 character password, then network.
            // Only then do the loading dialog and the regist request start.
            case R.id.bt_rigster:  //注册
                if (CheckUtil.isFastClick())return;

                if (!isAgree) {
                    ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                    return;
                }
                String registerPhone = etRigsterPhone.getText().toString().trim();
                String code = etRigsterCode.getText().toString().trim();
                String registerPassword = etRigsterPassword.getText().toString().trim();
                if (StringUtil.isEmpty(registerPhone)) {
                    ToastUtil.show(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    ToastUtil.show(LoginActivity.this, "请输入验证码");
                    return;
                }
                if (StringUtil.isEmpty(registerPassword)) {
                    ToastUtil.show(LoginActivity.this, "请输入密码");
                    return;
                }
                if (registerPhone.length() != 11) {
                    ToastUtil.show(LoginActivity.this, "请输入正确手机号");
                    return;
                }
                if (registerPassword.length() < 6 || registerPassword.length() > 16) {
                    ToastUtil.show(LoginActivity.this, "请输入正确密码");
                    return;
                }

                if (!CheckUtil.isNetworkConnected(this))return;

                LoadingDialog.show(LoginActivity.this);
                mLoginPresenter.regist(udid, registerPhone, registerPassword, code);
                break;
            default:
                break;
        }
    }


    /**
     * Receives third-party sign-in results. Weibo's user id is read from the "id" key and QQ's and
     * WeChat's from "openid", with gender and name from "gender" and "name". The id, a platform
     * label ("sina", "qq" or "weixin"), sex and name then go to openidLogin.
     */
    UMAuthListener umAuthListtener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LoadingDialog.show(LoginActivity.this);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Shown again, because the flow may reach this callback without onStart having shown
            // the dialog.
            LoadingDialog.show(LoginActivity.this);
            if (map != null && share_media != null) {
                if (share_media == SHARE_MEDIA.SINA) {
                    String uid = map.get("id");
                    String sex = map.get("gender");
                    String name = map.get("name");
                    if (uid == null) {
                        LoadingDialog.dismiss(LoginActivity.this);
                        ToastUtil.show(LoginActivity.this, "授权有误");
                        return;
                    }
                    mLoginPresenter.openidLogin(udid, uid, "sina", sex, name);
                } else {
                    String uid = map.get("openid");
                    String sex = map.get("gender");
                    String name = map.get("name");
                    if (uid == null) {
                        LoadingDialog.dismiss(LoginActivity.this);
                        ToastUtil.show(LoginActivity.this, "授权有误");
                        return;
                    }
                    // Only QQ and WEIXIN start a request on this branch; another platform with a
                    // non-null id calls nothing, and the loading dialog stays up.
                    if (share_media == SHARE_MEDIA.QQ) {
                        mLoginPresenter.openidLogin(udid, uid, "qq", sex, name);
                    }
                    if (share_media == SHARE_MEDIA.WEIXIN) {
                        mLoginPresenter.openidLogin(udid, uid, "weixin", sex, name);
                    }
                }
            } else {
                // A null map or platform, or a missing user id, dismisses the dialog here; the
                // other paths leave it to the presenter's callbacks.
                LoadingDialog.dismiss(LoginActivity.this);
                ToastUtil.show(LoginActivity.this, "授权有误");
            }
        }

        // Dismisses the loading dialog and shows the platform error message after the "失败："
        // prefix.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LoadingDialog.dismiss(LoginActivity.this);
            ToastUtil.show(LoginActivity.this, "失败：" + throwable.getMessage());
        }

        // A cancelled authorisation only closes the dialog, with no message.
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LoadingDialog.dismiss(LoginActivity.this);
        }
    };



    /**
     * UMShareAPI needs the activity result to finish third-party authorisation. Request 200 comes
     * back from ForgetPswActivity, and the saved password is read and decoded again, so a password
     * stored while that screen was open fills the field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        umShareAPI.onActivityResult(requestCode, resultCode, data);
        if (200 == requestCode) {
            String saved = SpUtil.get("login_password","");
            String password = new String(Base64Util.decode(saved.getBytes()));
            if (!StringUtil.isEmpty(password))
                etLoginPassword.setText(password);
        }

    }

    /**
     * Cancels OkGo requests tagged with this activity, so their callbacks do not reach a destroyed
     * screen. It then closes the dialog, releases UMShareAPI, and stops the location client only
     * if the channel check created one.
     */
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        LoadingDialog.dismiss(LoginActivity.this);
        umShareAPI.release();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }


    /**
     * An empty message shows no toast; the loading dialog is left as it is.
     */
    @Override
    public void showError(String msg) {
        if (!StringUtil.isEmpty(msg))
            ToastUtil.show(LoginActivity.this, msg);
    }

    @Override
    public void dismissLoading() {
        LoadingDialog.dismiss(LoginActivity.this);
    }

    /**
     * Routes after a successful login, register or third-party sign-in. If "isfull" is "0",
     * CompleteInfoActivity opens and this screen stays in the back stack. The exception is a
     * matching channel whose "shield" value is "1", which goes straight to MainActivity like the
     * "isfull" not "0" case and finishes this screen.
     */
    @Override
    public void showSuccess() {
        LoadingDialog.dismiss(LoginActivity.this);
        if (SpUtil.get("isfull", "0").equals("0")) {
            if ((BApplication.channelName == "huawei") || (BApplication.channelName == "rongyao")) {
                String shield = SpUtil.get("shield");
                if (shield.equals("1")) {
                    MainActivity.start(LoginActivity.this);
                    finish();
                    return;
                }
            }

            CompleteInfoActivity.start(LoginActivity.this);
        } else {
            MainActivity.start(LoginActivity.this);
            finish();
        }
    }

    /**
     * Swaps the get-code label for the countdown, which runs 60000 ms, 60 seconds; the end
     * listener in findView brings the label back.
     */
    @Override
    public void showCode() {
        tvGetCode.setVisibility(View.GONE);
        countdown.setVisibility(View.VISIBLE);
        countdown.start(60000);
        ToastUtil.show(LoginActivity.this, "获取成功");
    }

    /**
     * Only acts when the KICK_OUT extra is true. It asks the NIM AuthService which client type
     * caused the kick and maps it to a label: 1 and 2 mobile, 4 desktop, 16 web, 32 server, and
     * anything else mobile. That label is formatted into kickout_content and shown in a one-button
     * dialog.
     */
    private void onParseIntent() {
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            switch (type) {
                case 1:
                case 2:
                    client = "移动端";
                    break;
                case 4:
                    client = "电脑端";
                    break;
                case 16:
                    client = "网页端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
            }

            EasyAlertDialogHelper.showOneButtonDiolag(this, getString(R.string.kickout_notify),
                    String.format(getString(R.string.kickout_content), client), getString(R.string.ok), true, null);
        }
    }

}
