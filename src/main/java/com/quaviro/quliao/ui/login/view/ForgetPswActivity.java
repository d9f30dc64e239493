package com.quaviro.quliao.ui.login.view;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class ForgetPswActivity extends UI {

}
