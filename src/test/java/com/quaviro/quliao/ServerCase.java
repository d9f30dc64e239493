/*
 * Base for tests run under Robolectric. Before each test it starts an AppServer and stores its
 * address, grants four permissions and resets CheckUtil's last click time. After each test it
 * stops that server. await keeps running the main looper while the app's HTTP work finishes on
 * other threads. click, view and started drive the screens and look inside them, and logIn signs a
 * user in without showing any screen.
 */
package com.quaviro.quliao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meihu.SpUtil;
import com.quaviro.quliao.ui.login.presenter.LoginPresenter;
import com.quaviro.quliao.ui.login.view.ILoginView;
import com.quaviro.quliao.utils.CheckUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

// Each test runs the app against a new server stand-in, with the users of users.json.
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {
    protected final AppServer server = new AppServer();

    @Before
    public void startServer() throws Exception {
        // start returns the address, and the app reads it under the "host" key. Passing true
        // starts the server with its users; MainActivityTest starts its own server with false when
        // it needs nobody to recommend.
        SpUtil.put("host", server.start(true));
        // These permissions are granted up front, so PermissionHelper finds them held and answers
        // at once. Tests that need PermissionActivity must deny or leave out one of them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        // The clock starts again with each test; the last click of an earlier test is forgotten.
        Field lastClick = CheckUtil.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // isFastClick says a click is too fast when now - lastClick < 1000. With lastClick at
        // -10000 and the clock at, say, 100 ms, the difference is 10100, so the first click of a
        // test always counts.
        lastClick.set(null, -10_000L);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Runs the main thread until the server's answer has done its work.
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The loop tries at most 500 times, sleeping 10 ms each time, which is roughly five
        // seconds. The sleep gives the HTTP threads time to run, and idle runs whatever they
        // posted to the main thread.
        for (int n = 0; n < 500 && !done.getAsBoolean(); n++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the wait runs out, the test fails here instead of going on with a half-loaded screen.
        assertTrue(done.getAsBoolean());
    }

    protected static void click(Activity activity, int id) {
        // Each click moves the clock ahead by 2 s, which is past the 1 s limit, so isFastClick
        // never drops two clicks made back to back.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        // idle runs what the click posted before the test checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The text view of a screen built in code, by its text or hint; null when there is none.
    protected static TextView view(Activity activity, String text) {
        // The search is breadth-first, because the list grows while the loop walks it. The first
        // match found is therefore the shallowest one.
        List<View> views = new ArrayList<>(Collections.singletonList(activity.getWindow().getDecorView()));
        for (int n = 0; n < views.size(); n++) {
            View view = views.get(n);
            // The hint is matched as well, so an empty field can be found by its placeholder text.
            if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                    || text.equals(((TextView) view).getHint() + ""))) {
                return (TextView) view;
            }
            for (int child = 0; view instanceof ViewGroup && child < ((ViewGroup) view).getChildCount(); child++) {
                views.add(((ViewGroup) view).getChildAt(child));
            }
        }
        return null;
    }

    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so the next call checks the next
        // launch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The message is the intent itself, so a mismatch shows what was started instead. If
        // nothing was started, intent is null and the line throws.
        assertTrue(intent + "", intent.getComponent().getClassName().equals(type.getName()));
        // The activity is built with the recorded intent, so its extras arrive. setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Logs in through LoginPresenter as the login screen does.
    protected static void logIn(String phone) throws InterruptedException {
        // userid is cleared first, so the wait below ends on this login and not on an earlier one.
        SpUtil.put("userid", "");
        // Every method of the proxy view returns null, so the presenter's view callbacks do
        // nothing.
        new LoginPresenter(RuntimeEnvironment.getApplication(), (ILoginView) Proxy.newProxyInstance(
                ILoginView.class.getClassLoader(), new Class<?>[]{ILoginView.class}, (proxy, method, args) -> null))
                .login(phone, "123456", "");
        await(() -> !SpUtil.get("userid").isEmpty());
    }
}
