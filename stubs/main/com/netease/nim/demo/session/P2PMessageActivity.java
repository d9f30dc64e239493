package com.netease.nim.demo.session;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the NetEase chat screen: titled with the account; with no IM server there are no
 * messages.
 */
public class P2PMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("account"));
        TextView empty = new TextView(this);
        empty.setText("暂无消息");
        setContentView(empty);
    }
}
