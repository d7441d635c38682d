/*
 * Covers page 1, the online maps list: loading from the test server, the update-hour label, icon
 * loading, error toasts on a bad answer or a stopped server, and search and tag filtering. Search
 * stays behind the buy dialog until the full version is paid.
 */
package com.rentenor.texturesminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.billing.BillingService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OnlineMapsTest extends AppTestBase {

    @Test
    public void listsServedMapsWithHourAndRefreshes() throws Exception {
        startApp();
        assertEquals(8, count(1));
        // The label reads Updated, one or more spaces, then a whole hour of one or two digits
        // followed by :00.
        assertTrue(text(R.id.tv_hour_update).matches("Updated +\\d{1,2}:00"));
        View first = list(1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sky Island - Survival", ((TextView) first.findViewById(R.id.name)).getText());
        // the served icon, 320 px wide, replaces the placeholder
        waitFor(() -> ((ImageView) first.findViewById(R.id.image)).getDrawable().getIntrinsicWidth() == 320);
        pullToRefresh(1);
        assertEquals(8, count(1));
    }

    @Test
    public void serverDownOrNotJsonShowsNoConnectionToast() throws Exception {
        // a body that is not JSON, such as a login page or an image, is a load error too
        System.setProperty("maps.url", server.baseUrl() + "/images/1.png");
        startApp();
        waitFor(() -> activity.getString(R.string.no_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, list(1).getAdapter());
        // The first activity is torn down and the toasts are reset, so the second wait cannot pass
        // on the earlier toast.
        controller.pause().stop().destroy();
        ShadowToast.reset();

        // With the server stopped the fetch fails to connect, and the same toast must show with no
        // adapter set.
        server.stop();
        startApp();
        waitFor(() -> activity.getString(R.string.no_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, list(1).getAdapter());
    }

    @Test
    public void searchOpensBuyDialogUntilTheFullVersionIsPaid() throws Exception {
        startApp();
        touch(activity.findViewById(R.id.ibtn_serach));
        // Unpaid, the search button opens the buy dialog and leaves the search field hidden.
        assertEquals(activity.getString(R.string.buy_full_text), dialogMessage());
        assertEquals(View.GONE, activity.findViewById(R.id.et_search).getVisibility());

        BillingService.setPaid(true);
        // Paying through the dialog unlocks search at once: the next tap opens no dialog, shows
        // the field, and the remove-ads button is GONE.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        touch(activity.findViewById(R.id.ibtn_serach));
        assertEquals(null, dialogMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnDeletePubli).getVisibility());
    }

    @Test
    public void searchAndTagsFilterTheListWithFullVersion() throws Exception {
        startAppWithFullVersion();
        touch(activity.findViewById(R.id.ibtn_serach));
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        assertEquals(View.VISIBLE, search.getVisibility());

        search.setText("lava");
        idle();
        // "lava" matches one map.
        assertEquals(1, count(1));
        search.setText("SEA");
        idle();
        assertEquals("description matches too, in any case", 1, count(1));
        // Closing search hides the field and brings back all 8 maps.
        touch(activity.findViewById(R.id.ibtn_search_close));
        assertEquals(8, count(1));
        assertEquals(View.GONE, search.getVisibility());

        touch(activity.findViewById(R.id.ibtn_serach));
        touch(activity.findViewById(R.id.ibtn_tags));
        ListView tags = (ListView) page(1).findViewById(R.id.lv_menu_tags);
        assertEquals(View.VISIBLE, tags.getVisibility());
        // The tag menu on this page offers three tags.
        assertEquals(3, tags.getCount());
        int parkour = ((android.widget.ArrayAdapter<String>) tags.getAdapter()).getPosition("Parkourpx");
        tags.performItemClick(null, parkour, parkour);
        idle();
        // Picking Parkourpx leaves two maps and closes the tag menu.
        assertEquals(2, count(1));
        assertEquals(View.GONE, tags.getVisibility());
    }
}
