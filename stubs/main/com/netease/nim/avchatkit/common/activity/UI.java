package com.netease.nim.avchatkit.common.activity;

import android.app.Activity;

// Stand-in for the NetEase UI kit's base activity.
public class UI extends Activity {
}
