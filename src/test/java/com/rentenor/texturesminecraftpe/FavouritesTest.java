/*
 * Checks that maps marked as favourites from page 1 appear on page 0 after a pull to refresh, and
 * that they can be searched and filtered by tag there. It also checks that a favourite's detail
 * survives the activity being restarted or recreated. favourite and selectTab wrap the steps the
 * tests repeat.
 */
package com.rentenor.texturesminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.example.billing.BillingService;
import com.rentenor.texturesminecraftpe.fragment.DetailFavFragment;

import java.io.File;

import org.junit.Test;

public class FavouritesTest extends AppTestBase {

    /**
     * Opens the item at this position on page 1, taps the heart, and goes back so the next call
     * starts from the list. The heart toggles, so calling this twice on one position removes the
     * favourite again.
     */
    private void favourite(int position) throws Exception {
        clickItem(1, position);
        click(activity.findViewById(R.id.iv_fav_check));
        activity.onBackPressed();
        idle();
    }

    private void selectTab(int tab) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // idle lets the tab switch settle before counts are read.
        idle();
    }

    @Test
    public void favouriteShowsOnTabZeroAndLeavesIt() throws Exception {
        startApp();
        assertEquals(0, count(0));
        favourite(1);
        selectTab(0);
        // The refresh reloads page 0 from the stored favourites before it is counted.
        pullToRefresh(0);
        assertEquals(1, count(0));

        clickItem(0, 0);
        assertTrue(shown() instanceof DetailFavFragment);
        assertEquals("Lava Run", text(R.id.tv_name));
        // This tap removes Lava Run from favourites, yet the detail stays open through the restart
        // and the recreation. Only the refresh at the end shows the list emptied.
        click(activity.findViewById(R.id.iv_fav_check));
        // leaving the app and coming back keeps the detail of the map it opened with
        controller.pause().stop().restart().resume();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(shown() instanceof DetailFavFragment);
        assertEquals("Lava Run", text(R.id.tv_name));
        // so does a paid Buy, which makes the activity anew
        new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds").mkdirs();
        click(activity.findViewById(R.id.btn_install_addon));
        BillingService.setPaid(true);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        assertTrue(shown() instanceof DetailFavFragment);
        assertEquals("Lava Run", text(R.id.tv_name));
        activity.onBackPressed();
        idle();
        pullToRefresh(0);
        assertEquals(0, count(0));
    }

    @Test
    public void searchAndTagsFilterTheFavourites() throws Exception {
        startAppWithFullVersion();
        // Items 0, 1 and 4 of the online list become the three favourites.
        favourite(0);
        favourite(1);
        favourite(4);
        selectTab(0);
        pullToRefresh(0);
        assertEquals(3, count(0));

        touch(activity.findViewById(R.id.ibtn_serach));
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        search.setText("lava");
        idle();
        // Searching "lava" leaves one of the three.
        assertEquals(1, count(0));
        touch(activity.findViewById(R.id.ibtn_search_close));
        assertEquals(3, count(0));

        touch(activity.findViewById(R.id.ibtn_serach));
        touch(activity.findViewById(R.id.ibtn_tags));
        android.widget.ListView tags = (android.widget.ListView) page(0).findViewById(R.id.lv_menu_tags);
        // This page's tag menu lists lowercase parkourpx, while page 1's menu lists Parkourpx, so
        // the label looked up must match each page's own spelling.
        int parkour = ((android.widget.ArrayAdapter<String>) tags.getAdapter()).getPosition("parkourpx");
        tags.performItemClick(null, parkour, parkour);
        idle();
        // Two of the three favourites carry that tag.
        assertEquals(2, count(0));
    }
}
