/*
 * Shows one person's card in a dialog: the avatar, nickname, a gender badge with age and a
 * verification mark, filled from a PersonBean, plus cancel and chat buttons. Every constructor
 * inflates and binds the layout at once, so the bean must be set before initView runs, and taps on
 * the two buttons are passed to a ClickItemListener set afterwards.
 */
package com.quaviro.quliao.ui.luck;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaviro.quliao.R;
import com.quaviro.quliao.bean.response.DisPersonResponse;
import com.bumptech.glide.Glide;
import com.meihu.Session;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

public class DirftDialog extends Dialog implements View.OnClickListener {
    // 1. 数据
    private DisPersonResponse.PersonBean bean;

    // 2. 控件
    // 点击事件
    private ClickItemListener listener;
    // 附近的人对应的控件
    private View rootView;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private LinearLayout llSex;
    private ImageView ivSex;
    private TextView tvAge;
    private ImageView ivAuth;
    private TextView tvCancel;
    private TextView tvChat;

    public DirftDialog(@NonNull Context context) {
        // Without a theme argument the dialog uses R.style.MyDialog.
        super(context, R.style.MyDialog);
        initView(context);
    }

    public DirftDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected DirftDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public DirftDialog(Context context, int theme, DisPersonResponse.PersonBean b) {
        super(context);
        this.bean = b;
        initView(context);
    }

    /**
     * Every constructor calls this. Step 4 fills in bean, which only the four-argument
     * constructor assigns first; the others leave the card empty.
     */
    private void initView(Context mContext) {
        // 1. 将布局设置给Dialog
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_dirft, null);
        // This must come before the lookups below, because Dialog.findViewById searches the
        // content view set here.
        this.setContentView(rootView);

        // 2.初始化按钮及其他组件
        ivAvatar = this.findViewById(R.id.iv_avatar);
        tvName = this.findViewById(R.id.tv_name);
        llSex = this.findViewById(R.id.ll_sex);
        ivSex = this.findViewById(R.id.iv_sex);
        tvAge = this.findViewById(R.id.tv_age);
        ivAuth = this.findViewById(R.id.iv_auth);
        tvCancel = this.findViewById(R.id.tv_cancel);
        tvChat = this.findViewById(R.id.tv_chat);

        // 3. 设置监听
        tvCancel.setOnClickListener(this);
        tvChat.setOnClickListener(this);

        // 4. 设置数据
        if (bean == null) return;
        // Session turns the stored icon value into a full URL, and Glide loads it into the round
        // avatar.
        String url = Session.get().imageUrl(bean.getIcon());
        Glide.with(mContext).load(url).into(ivAvatar);
        tvName.setText(bean.getNickname());
        // Only sex "1" gets the women badge; any other value, null included, gets the men badge.
        if ("1".equals(bean.getSex())) {
            llSex.setBackgroundResource(R.drawable.woman_age_bg);
            ivSex.setImageResource(R.drawable.icon_gender_women);
        } else {
            llSex.setBackgroundResource(R.drawable.man_age_bg);
            ivSex.setImageResource(R.drawable.icon_gender_men);
        }
        // Adding "" makes a String, so a numeric age is shown as text and is not taken as a string
        // resource id by setText(int).
        tvAge.setText(bean.getAge() + "");
        // Only "1" shows the mark; GONE hides it and frees its space in the row.
        if (bean.getIsauth().equals("1")) {
            ivAuth.setVisibility(View.VISIBLE);
        } else {
            ivAuth.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the two button ids are handled, and each one only forwards to the listener, so
        // closing the dialog is the listener's job.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.tv_chat:
                if (listener != null) {
                    listener.chat();
                }
                break;
        }
    }


    public void setClickItemListener(ClickItemListener listener) {
        this.listener = listener;
    }

    public interface ClickItemListener {
        void cancel();

        void chat();
    }
}
