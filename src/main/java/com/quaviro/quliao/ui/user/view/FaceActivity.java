/*
 * Builds a labelled SeekBar for each of two beauty levels, whitening and smoothing, and writes
 * each move straight to SpUtil under its key as a string.
 */
package com.quaviro.quliao.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meihu.SpUtil;
import com.netease.nim.avchatkit.common.activity.UI;
import com.quaviro.quliao.wdiget.FormLayout;

/**
 * Beauty settings, whitening and smoothing from 0 to 9, kept in SpUtil for the camera.
 */
public class FaceActivity extends UI {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FaceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FormLayout form = new FormLayout(this);
        for (String[] level : new String[][]{{"美白", "beauty_whitening"}, {"磨皮", "beauty_smoothing"}}) {
            // A level never set reads as "5", the midpoint of the 0 to 9 range.
            TextView label = form.text(level[0] + "：" + SpUtil.get(level[1], "5"));
            SeekBar bar = new SeekBar(this);
            // A max of 9 gives the ten steps 0 through 9.
            bar.setMax(9);
            // The level is stored as text, so it is parsed back to an int; a stored "7" starts the
            // thumb at 7.
            bar.setProgress(Integer.parseInt(SpUtil.get(level[1], "5")));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Saved as text on each change, so the stored value already holds the final
                    // position when the screen is left.
                    SpUtil.put(level[1], progress + "");
                    label.setText(level[0] + "：" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            form.addView(bar);
        }
    }
}
