package com.netease.nim.uikit.common.fragment;

import android.app.Fragment;

// Stand-in for the NetEase UI kit's base fragment.
public class TFragment extends Fragment {
}
