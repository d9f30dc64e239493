/*
 * Tests the home screen's tap strip. A logged-in man taps until a recommendation card appears, and
 * its chat button opens that woman's profile. A server with no one to recommend answers the tap
 * with a toast, and destroying the home screen closes an open card.
 */
package com.quaviro.quliao.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.meihu.SpUtil;
import com.quaviro.quliao.R;
import com.quaviro.quliao.ServerCase;
import com.quaviro.quliao.ui.luck.DirftDialog;
import com.quaviro.quliao.ui.user.view.person.PersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

public class MainActivityTest extends ServerCase {

    // Taps the strip until the recommendations have come and a card shows.
    private static DirftDialog tapStrip(MainActivity home) throws InterruptedException {
        // The strip is tapped again on every round, because recommendations arrive asynchronously
        // and a tap made before they come shows no card.
        await(() -> {
            home.findViewById(R.id.fl_content).performClick();
            return ShadowDialog.getLatestDialog() instanceof DirftDialog;
        });
        return (DirftDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void stripShowsARecommendedWomanAndChatOpensHerProfile() throws Exception {
        // 13800000003 is the man 阿杰, so the cards he gets are women.
        logIn("13800000003");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        DirftDialog card = tapStrip(home);
        String name = ((TextView) card.findViewById(R.id.tv_name)).getText().toString();
        // Either of two names is accepted, since the server may recommend either woman.
        assertTrue(name, name.equals("小雨") || name.equals("晓月"));
        card.findViewById(R.id.tv_chat).performClick();
        // Tapping chat closes the card before the profile opens.
        assertFalse(card.isShowing());
        PersonActivity person = started(home, PersonActivity.class);
        // The profile loads from the server; once the name shows, the sex label 女 is checked.
        await(() -> view(person, name) != null);
        assertNotNull(view(person, "女"));
    }

    @Test
    public void withNoOneToRecommendTheTapSaysSo() throws Exception {
        AppServer empty = new AppServer();
        // This server's address replaces the one ServerCase stored. It is stopped by hand at the
        // end, because @After stops only ServerCase's own server.
        SpUtil.put("host", empty.start(false));
        // There is no login here; sex is written straight to storage as "1", the value the profile
        // screen stores for 女.
        SpUtil.put("sex", "1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits until no OkGo call is running, so the recommendation fetch has already
        // come back empty before the tap.
        await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        home.findViewById(R.id.fl_content).performClick();
        // A single tap is enough here, because with no data the tap gives the toast right away.
        assertEquals("暂时没有数据", ShadowToast.getTextOfLatestToast());
        new DirftDialog(home);
        empty.stop();
    }

    @Test
    public void leavingTheHomeScreenClosesTheCard() throws Exception {
        logIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog card = tapStrip(controller.get());
        // Destroying the activity must also close the card it shows.
        controller.destroy();
        assertFalse(card.isShowing());
    }
}
