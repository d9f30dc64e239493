/*
 * Builds a plain screen in code: the constructor wraps the layout in a ScrollView and makes that
 * the activity's content view. Each builder appends its view at the bottom of the column in call
 * order and returns it, so the caller can read or change it later. call posts to the server
 * through HttpUtil and passes the reply on. Both server errors and replies that fail JSON parsing
 * end up as a toast on the calling context.
 */
package com.quaviro.quliao.wdiget;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaviro.quliao.net.HttpCallback;
import com.quaviro.quliao.net.HttpUtil;
import com.quaviro.quliao.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content of the app's plain screens: a scrolling column of texts, fields and buttons, and
 * server calls whose errors are shown as toasts.
 */
public class FormLayout extends LinearLayout {

    /**
     * The handler may throw JSONException; call catches it and turns it into a data-error toast.
     */
    public interface Reply {
        void onSuccess(String result) throws JSONException;
    }

    public FormLayout(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        // setPadding takes pixels, so this is 32 px on every side, not dp.
        setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(this);
        // The activity's content is replaced here, so each activity builds one FormLayout, after
        // its super.onCreate.
        activity.setContentView(scroll);
    }

    public TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // The single-argument setTextSize uses sp, so this is 16 sp.
        view.setTextSize(16);
        view.setPadding(0, 16, 0, 16);
        addView(view);
        return view;
    }

    public EditText edit(String hint, String value, int inputType) {
        EditText view = new EditText(getContext());
        view.setHint(hint);
        view.setText(value);
        // Passing 0 gives plain text; any other value, such as InputType.TYPE_CLASS_PHONE, is used
        // as it is.
        view.setInputType(inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType);
        addView(view);
        return view;
    }

    public Button button(String text, View.OnClickListener listener) {
        Button view = new Button(getContext());
        view.setText(text);
        view.setOnClickListener(listener);
        addView(view);
        return view;
    }

    public static void call(final Context context, String path, JSONObject params, final Reply reply) {
        HttpUtil.getInstance().post(path, context, params, new HttpCallback() {
            @Override
            protected void onSuccess(String result) {
                try {
                    reply.onSuccess(result);
                } catch (JSONException e) {
                    // This calls the callback's own onError, so a reply that fails to parse shows
                    // the same kind of toast as a server error.
                    onError("数据错误");
                }
            }

            @Override
            protected void onError(String error) {
                ToastUtil.show(context, error);
            }
        });
    }
}
