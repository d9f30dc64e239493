package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// Stand-in for the NetEase UI kit's round image view: a plain image view.
public class CircleImageView extends ImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
