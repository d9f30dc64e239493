package com.quaviro.quliao.ui.user.view.info;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.avchatkit.common.activity.UI;

public class RealAuthActivity extends UI {

}
