/*
 * Drives a map's detail screen, opened from page 1 of the list, under Robolectric, and checks what
 * it shows and does. Each test starts the app through the shared base and opens an item by page
 * and position. Installs write under the games/com.mojang folder on external storage, and tests
 * create that folder when Minecraft must count as present. Stopping the server makes downloads
 * fail, and BillingService.setPaid decides what a purchase answers. Results are read back as
 * files, toasts, dialog messages and the fragment shown.
 */
package com.rentenor.texturesminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.example.billing.BillingService;
import com.rentenor.texturesminecraftpe.fragment.DetailFragment;
import com.rentenor.texturesminecraftpe.fragment.MainFragment;
import com.rentenor.texturesminecraftpe.kissrater.KissRateActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTestBase {
    /**
     * The folder the install buttons look for; tests that need Minecraft present create it or its
     * minecraftWorlds child before startApp, and installWithoutMinecraftShowsNotInstalled leaves
     * it uncreated.
     */
    private final File mojang = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");

    @Test
    public void mapShowsCleanNameAndPremiumMark() throws Exception {
        startApp();
        clickItem(1, 0);
        assertTrue(shown() instanceof DetailFragment);
        // Name and description are compared exactly, so any change to how the served title is
        // cleaned or how the description is set fails here.
        assertEquals("Sky Island - Survival", text(R.id.tv_name));
        assertEquals("Start on a floating island » and build your way across the sky.", text(R.id.txt_description));
        // Item 0 is free, so its premium mark is GONE, while item 2 below shows it VISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_premium_check).getVisibility());

        // Back then idle lets the fragment transaction settle before the list is clicked again.
        activity.onBackPressed();
        idle();
        clickItem(1, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_premium_check).getVisibility());
    }

    @Test
    public void installFreeMapExtractsItsWorld() throws Exception {
        // Creating games/com.mojang lets the install go ahead instead of raising the not-installed
        // toast.
        mojang.mkdirs();
        startApp();
        clickItem(1, 0);
        click(activity.findViewById(R.id.btn_install_map));
        File world = new File(mojang, "minecraftWorlds/sky_island");
        // The download finishes off the main thread, so the test polls for the done toast before
        // it reads any file.
        waitFor(() -> activity.getString(R.string.download_done).equals(ShadowToast.getTextOfLatestToast()));
        // The world lands in minecraftWorlds/sky_island, unpacked in place down to its db
        // subfolder.
        assertEquals("Stand-in world\n", new String(Files.readAllBytes(new File(world, "levelname.txt").toPath())));
        assertTrue(new File(world, "db/README.txt").isFile());
    }

    @Test
    public void installFailingDownloadSaysSo() throws Exception {
        mojang.mkdirs();
        startApp();
        clickItem(1, 0);
        // Stopping the server before the click makes the download fail, and the failed toast must
        // appear with no world folder left behind.
        server.stop();
        click(activity.findViewById(R.id.btn_install_map));
        waitFor(() -> activity.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(mojang, "minecraftWorlds/sky_island").exists());
    }

    @Test
    public void installWithoutMinecraftShowsNotInstalled() throws Exception {
        startApp();
        clickItem(1, 0);
        click(activity.findViewById(R.id.btn_install_map));
        // Without the folder, the map button toasts at once with no wait, and the add-on button
        // raises a second toast, so the total count is 2.
        assertEquals(activity.getString(R.string.minecraft_not_installed), ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.btn_install_addon));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void premiumMapAndAddonNeedTheFullVersion() throws Exception {
        // Minecraft is present here, so the premium check is what stops both installs.
        new File(mojang, "minecraftWorlds").mkdirs();
        startApp();
        clickItem(1, 2);
        click(activity.findViewById(R.id.btn_install_map));
        assertEquals(activity.getString(R.string.buy_full_text), dialogMessage());
        // The negative button closes the buy dialog without buying.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);

        click(activity.findViewById(R.id.btn_install_addon));
        assertEquals(activity.getString(R.string.buy_full_text), dialogMessage());
        // Nothing was saved for the add-on while it was unpaid.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "MapsMinecraft").exists());

        // a paid Buy makes the activity anew; back on the list, tab 1 still shows the served maps
        BillingService.setPaid(true);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
        // The recreated activity reloads the list, so the test waits for page 1 and its rows
        // before counting.
        waitFor(() -> page(1) != null && list(1).getChildCount() > 0);
        // 8 is the number of maps the server hands page 1 in these tests.
        assertEquals(8, count(1));
    }

    @Test
    public void addonWithFullVersionSavesTheMcworld() throws Exception {
        new File(mojang, "minecraftWorlds").mkdirs();
        // With the full version bought up front, the premium add-on downloads instead of asking to
        // buy.
        startAppWithFullVersion();
        clickItem(1, 2);
        click(activity.findViewById(R.id.btn_install_addon));
        waitFor(() -> activity.getString(R.string.download_done).equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "MapsMinecraft/temple_of_gold.mcworld");
        // The saved file begins with PK, the ZIP signature, as a .mcworld file is a ZIP archive.
        assertEquals("PK", new String(Files.readAllBytes(saved.toPath()), 0, 2));
        assertFalse("an add-on is left for Minecraft to import", new File(mojang, "minecraftWorlds/temple_of_gold").exists());
    }

    @Test
    public void heartAddsAndRemovesTheFavourite() throws Exception {
        startApp();
        clickItem(1, 1);
        View heart = activity.findViewById(R.id.iv_fav_check);
        // The first tap writes item 1 into the FAVS file as JSON and swaps the heart's background
        // to ic_fav_add.
        click(heart);
        assertTrue(new String(Files.readAllBytes(FAVS.toPath())).contains("\"name\":\"Lava Run\""));
        assertEquals(R.drawable.ic_fav_add, shadowOf(heart.getBackground()).getCreatedFromResId());

        click(heart);
        // A second tap removes it, leaving an empty JSON array and the ic_fav_noadd background.
        assertEquals("[]", new String(Files.readAllBytes(FAVS.toPath())));
        assertEquals(R.drawable.ic_fav_noadd, shadowOf(heart.getBackground()).getCreatedFromResId());
    }

    @Test
    public void sixthItemAsksForRatingFirst() throws Exception {
        startApp();
        // Opening the sixth item starts KissRateActivity first, and the list stays shown.
        clickItem(1, 5);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(KissRateActivity.class.getName(), rate.getComponent().getClassName());
        assertTrue(shown() instanceof MainFragment);

        clickItem(1, 5);
        assertTrue("the prompt rests once shown", shown() instanceof DetailFragment);

        activity.onBackPressed();
        idle();
        // Storing a rate time six days back (6 × 86400000 ms) clears the five-day gap, so the next
        // open asks again.
        activity.getSharedPreferences("KissRate", 0).edit()
                .putLong("KissRate", System.currentTimeMillis() - 6 * 86400000L).commit();
        clickItem(1, 5);
        assertEquals("after five days it asks again", KissRateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpOpensTheHelpDialog() throws Exception {
        startApp();
        clickItem(1, 0);
        // The help button opens a dialog whose message is the help_text string.
        click(activity.findViewById(R.id.ibtn_help));
        assertEquals(activity.getString(R.string.help_text), dialogMessage());
    }

    @Test
    public void backFromToolbarOrSystemReturnsToTheList() throws Exception {
        startApp();
        clickItem(1, 0);
        // The toolbar back button returns to the list with all 8 maps still there, and system back
        // does the same below.
        click(activity.findViewById(R.id.ibtn_back));
        assertTrue(shown() instanceof MainFragment);
        assertEquals(8, count(1));

        clickItem(1, 0);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
    }
}
