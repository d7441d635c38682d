package com.rentenor.texturesminecraftpe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.billing.BillingService;
import com.rentenor.texturesminecraftpe.jsonOnline.MapsRepositoryImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import mapsserver.MapsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        System.setProperty("maps.url", server.mapsUrl());
        Field instance = MapsRepositoryImpl.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        BillingService.setPaid(false);
        FAVS.getParentFile().mkdirs();
        FAVS.delete();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity startApp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, letting background work finish. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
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

    protected RecyclerView list(int tab) {
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals(tab == 0 ? "PageFragment01" : "PageFragment02"))
                .findFirst().get().getView().findViewById(R.id.rv_fragment02);
    }

    protected static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }
}
