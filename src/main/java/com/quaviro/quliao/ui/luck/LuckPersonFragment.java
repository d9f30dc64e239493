/*
 * Shows an area that keeps drifting across the screen and, when tapped, opens a dialog for one
 * person picked at random from a recommendation list. loadData posts a single request for up to 20
 * recommended users of the other sex and appends them to newerList. onClick reads that list, so
 * taps before the response arrives only show a toast. onDestroy closes any open dialog and cancels
 * the request by its tag.
 */
package com.quaviro.quliao.ui.luck;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.quaviro.quliao.R;
import com.quaviro.quliao.bean.response.DisPersonResponse;
import com.quaviro.quliao.net.HttpCallback;
import com.quaviro.quliao.net.HttpUtil;
import com.quaviro.quliao.ui.user.view.person.PersonActivity;
import com.quaviro.quliao.utils.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.meihu.Api;
import com.meihu.SpUtil;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckPersonFragment extends TFragment implements View.OnClickListener {
    // 1. 数据
    private List<DisPersonResponse.PersonBean> newerList = new ArrayList<>();

    // 2. 控件
    private FrameLayout flContent;
    /**
     * Holds the latest dialog so the listener callbacks and onDestroy can dismiss it.
     */
    private DirftDialog dirftDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_luck_person, container, false);

        initView(root);
        loadData();
        return root;
    }

    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("offset", "0");
            object.put("limit", "20");
            // The request asks for the opposite value: stored sex "1" sends "2", and anything else
            // sends "1".
            if (SpUtil.get("sex").equals("1")) {
                object.put("sex", "2");
            } else {
                object.put("sex", "1");
            }
            object.put("search", "recommend");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The tag is the same value given to cancelTag in onDestroy, which stops this request.
        HttpUtil.getInstance().post(Api.RECOMMEND, Api.RECOMMEND, object,
                new HttpCallback() {
                    @Override
                    protected void onCache(String cacheData) {

                    }

                    @Override
                    protected void onSuccess(String result) {
                        Log.i("XY", result);
                        // The response is appended, not swapped in, and an empty or missing list
                        // leaves newerList as it was.
                        DisPersonResponse response = new Gson().fromJson(result, DisPersonResponse.class);
                        if (response != null) {
                            List<DisPersonResponse.PersonBean> list = response.getList();
                            if (list != null && list.size() > 0) {
                                newerList.addAll(list);
                            }
                        }
                    }

                    @Override
                    protected void onError(String error) {

                    }

                    @Override
                    public void onNetError() {

                    }
                });
    }

    private void initView(View root) {
        flContent = root.findViewById(R.id.fl_content);


        // 设置点击事件
        flContent.setOnClickListener(this);

        // 界面动画效果
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // X runs from one screen width to the right to one width to the left, e.g. 1080 to -1080
        // on a 1080-pixel screen, so the area crosses 2160 pixels each cycle.
        TranslateAnimation animation = new TranslateAnimation(dm.widthPixels, -dm.widthPixels,
                0, 0);//绝对移动

        animation.setDuration(10 * 1000);//10秒移动完成
        animation.setFillAfter(true);//移动之后停留在终点位置
        // RESTART with INFINITE repeats jumps back to the right edge after each 10-second pass
        // instead of reversing.
        animation.setRepeatMode(Animation.RESTART);//一直循环
        animation.setRepeatCount(Animation.INFINITE);

        //加入插值器
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        // A view animation moves only where flContent is drawn; taps are still handled at its
        // layout position.
        flContent.startAnimation(animation);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_content:
                // Needed because Random.nextInt(0) throws IllegalArgumentException.
                if (newerList.size() == 0) {
                    ToastUtil.show(getContext(), "暂时没有数据");
                    return;
                }
                Random random = new Random();
                // nextInt(n) returns 0 to n-1, e.g. 0 to 19 for 20 people, so every index is
                // valid.
                int index = random.nextInt(newerList.size());
                final DisPersonResponse.PersonBean bean = newerList.get(index);

                // A new dialog is built on each tap, with the chosen bean passed in so it is bound
                // before the card is shown.
                dirftDialog = new DirftDialog(getContext(), Gravity.CENTER, bean);
                dirftDialog.setClickItemListener(new DirftDialog.ClickItemListener() {
                    @Override
                    public void cancel() {
                        dirftDialog.dismiss();
                    }

                    @Override
                    public void chat() {
                        dirftDialog.dismiss();

                        // The chosen person's userid opens their profile once the dialog is
                        // closed.
                        PersonActivity.startPersonInfoAct(getContext(), bean.getUserid());

                    }
                });
                dirftDialog.show();

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still on screen before the fragment goes away.
        if (dirftDialog != null && dirftDialog.isShowing()) {
            dirftDialog.dismiss();
        }

        OkGo.getInstance().cancelTag(Api.RECOMMEND);

        super.onDestroy();
    }
}
