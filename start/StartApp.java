/*
 * Runs the app once inside JUnit: starts MapsServer on the files under stubs/server and points the
 * app at it through the maps.url system property. It then builds MainActivity, waits for the maps,
 * prints the tabs, the update label and the map names, and writes a PNG of the screen. The main
 * looper only moves when the code advances it, so each wait steps Robolectric's clock and also
 * sleeps in real time for background threads. The server is stopped in finally, whatever fails.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentenor.texturesminecraftpe.MainActivity;
import com.rentenor.texturesminecraftpe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import mapsserver.MapsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): serves the stand-in maps server of stubs/, runs MainActivity
 * under Robolectric, prints what the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MapsServer server = new MapsServer(Paths.get("stubs/server"), 0);
        server.start();
        // The property is set before MainActivity is built below, as the tests also do before
        // startApp.
        System.setProperty("maps.url", server.mapsUrl());
        // Makes the app's data folder path exist on the host file system before the activity
        // starts.
        new File("/data/data/com.rentenor.texturesminecraftpe").mkdirs();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
            // The maps come in on a background thread; Picasso then batches the icons for 200 ms
            // of the host's clock, so let that time pass too.
            RecyclerView list = null;
            // Up to 100 steps of 100 ms, about 10 s of looper time, until the list has maps; list
            // stays null if they never arrive.
            for (int i = 0; i < 100 && (list = mapsList(activity)) == null; i++) {
                runFor100ms();
            }
            // Then 20 more steps, 2 s of looper time, let the icon batches load.
            for (int i = 0; i < 20; i++) {
                runFor100ms();
            }

            System.out.println("Main screen of " + activity.getString(R.string.app_name));
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The tab labels are custom TextViews, so this cast assumes every tab was given
                // one.
                System.out.println("  tab " + i + ": " + ((TextView) tabs.getTabAt(i).getCustomView()).getText()
                        + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
            }
            System.out.println("  " + ((TextView) activity.findViewById(R.id.tv_hour_update)).getText());
            // When no maps came in, the latest toast says why, for example the no-connection text.
            if (list == null) {
                System.out.println("  no maps: " + ShadowToast.getTextOfLatestToast());
            }
            for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
                // Each item is bound into a fresh holder of view type 0, so names print even for
                // rows the RecyclerView never laid out.
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
                list.getAdapter().bindViewHolder(holder, i);
                System.out.println("  map: " + ((TextView) holder.itemView.findViewById(R.id.name)).getText());
            }

            View screen = activity.getWindow().getDecorView();
            // The size follows the configured qualifiers: 360 dp at xhdpi's 2× scale gives a
            // bitmap 720 px wide and 1280 px high.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // The quality of 100 has no effect on PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void runFor100ms() throws InterruptedException {
        // idleFor runs main-looper tasks due within the next 100 ms of Robolectric's clock, and
        // the real 20 ms sleep gives background threads such as the maps fetch time to progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** The online maps list once its maps are in, else null. */
    private static RecyclerView mapsList(MainActivity activity) {
        View hour = activity.findViewById(R.id.tv_hour_update);
        // Before the main fragment's view exists the label is absent, so the maps count as not in.
        if (hour == null) {
            return null;
        }
        // Searching from the label's parent finds the rv_fragment02 on the same page as the label.
        RecyclerView list = (RecyclerView) ((View) hour.getParent()).findViewById(R.id.rv_fragment02);
        // A list with an adapter but no items still counts as not in.
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
    }
}
