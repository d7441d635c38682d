/*
 * Before each test a maps server is started from the files under stubs/server, its URL is handed
 * to the app through the maps.url system property, and the MapsRepositoryImpl singleton is cleared
 * by reflection so no repository built in an earlier test is reused. Billing starts unpaid and
 * favs.json is deleted. Helpers drive the app only through views and the main looper; startApp has
 * to run first, since every other helper reads activity, and list, count and clickItem look up the
 * tab's page again on each call, so they keep working after recreation.
 */
package com.rentenor.texturesminecraftpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.billing.BillingService;
import com.rentenor.texturesminecraftpe.jsonOnline.MapsRepositoryImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import mapsserver.MapsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the stand-in maps server and the app as a user would, with no favourites, no cached maps
 * and the billing stand-in unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final File FAVS = new File("/data/data/com.rentenor.texturesminecraftpe/favs.json");

    protected MapsServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new MapsServer(Paths.get("stubs/server"), 0);
        server.start();
        // Set before startApp, so the activity about to be built finds this server's URL.
        System.setProperty("maps.url", server.mapsUrl());
        Field instance = MapsRepositoryImpl.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        BillingService.setPaid(false);
        FAVS.getParentFile().mkdirs();
        // Deleted after mkdirs, so every test starts with no favourites; deleting a missing file
        // does no harm.
        FAVS.delete();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts MainActivity and waits for the online maps or the toast that they failed. */
    protected void startApp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Tab 1 gets its adapter once the maps have loaded; a toast ends the wait when loading
        // fails.
        waitFor(() -> list(1).getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
    }

    /** Buys the full version from the search button, the store answering paid, and restarts. */
    protected void startAppWithFullVersion() throws Exception {
        startApp();
        touch(activity.findViewById(R.id.ibtn_serach));
        // Paid is set after the purchase dialog has opened and before Buy is pressed, so the
        // billing answer to that press is paid.
        BillingService.setPaid(true);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The activity recreated by the purchase is torn down, so startApp builds a fresh one that
        // reads the stored flag from the start.
        controller.pause().stop().destroy();
        startApp();
    }

    /** Runs the main looper, the host's clock going on, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of 50 ms of looper time plus 20 ms of real sleep, about 15 s on the
        // looper clock and 6 s of wall time, before the timeout error.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            // The real sleep lets the server and background threads make progress between looper
            // runs.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The page of a tab on display; a remade activity may also hold restored pages off screen. */
    protected View page(int tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View view = f.getView();
            // Matched by simple class name and required to be attached and laid out, so pages
            // restored off screen in a remade activity are skipped; null when none shows.
            if (f.getClass().getSimpleName().equals(tab == 0 ? "PageFragment01" : "PageFragment02")
                    && view != null && view.isAttachedToWindow() && view.isLaidOut()) {
                return view;
            }
        }
        return null;
    }

    protected RecyclerView list(int tab) {
        // The lists of both tabs carry the rv_fragment02 id within their page.
        return (RecyclerView) page(tab).findViewById(R.id.rv_fragment02);
    }

    protected int count(int tab) {
        return list(tab).getAdapter().getItemCount();
    }

    protected void clickItem(int tab, int position) throws Exception {
        list(tab).scrollToPosition(position);
        // scrollToPosition lays out only on a later looper pass, so the view holder is waited for
        // before the click.
        waitFor(() -> list(tab).findViewHolderForAdapterPosition(position) != null);
        list(tab).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    protected void pullToRefresh(int tab) throws Exception {
        // The listener is read from SwipeRefreshLayout's private mListener field, so onRefresh
        // runs directly with no swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page(tab).findViewById(R.id.swipeRefreshLayout))).onRefresh();
        idle();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void touch(View view) {
        // A single ACTION_DOWN at 1, 1 with no ACTION_UP, followed by a looper run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The message of the dialog on screen, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that is no longer showing counts as none.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks a button of the dialog on screen; a paid purchase makes the activity anew. */
    protected void clickDialog(int which) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
        // controller.get() then returns the recreated instance; keeping the old reference would
        // leave tests on a destroyed activity.
        activity = controller.get();
    }
}
