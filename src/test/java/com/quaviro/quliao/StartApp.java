/*
 * Starts whatever activity the package's launch intent names, with the server's address stored
 * under "host" as the app expects. It then prints the visible view tree with resource ids and
 * texts, draws the window's decor view into a bitmap and writes it out as a PNG. The native
 * graphics mode makes the drawing produce real pixels, and the qualifiers fix the screen at
 * 360×640 dp.
 */
package com.quaviro.quliao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meihu.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appserver.AppServer;

/**
 * Starts the app as a launcher would, against the server stand-in: prints the view tree and saves
 * target/start.png. Kept out of the suite by its name; run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer();
        SpUtil.put("host", server.start(true));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by the name the launch intent gives, so the test follows whatever
        // the manifest marks as the launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The bitmap is sized from the decor view as laid out by setup, which is the configured
        // 360×640 dp screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
        server.stop();
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped, and so is everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An entry name is printed only for positive ids; a view with no id has -1 and prints
        // none.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        // Any TextView subclass, such as a Button or EditText, prints its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                print(((ViewGroup) view).getChildAt(n), indent + "  ");
            }
        }
    }
}
