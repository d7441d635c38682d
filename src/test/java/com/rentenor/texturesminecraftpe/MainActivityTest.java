/*
 * Checks the main screen right after start: MainFragment with two tabs, tab 1 selected, and its
 * list reaching the 8 served maps, waited for because the maps load off the main thread.
 */
package com.rentenor.texturesminecraftpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.rentenor.texturesminecraftpe.fragment.MainFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsMainFragmentWithTwoTabs() throws Exception {
        startApp();
        assertTrue(shown() instanceof MainFragment);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        waitFor(() -> list(1).getAdapter() != null && list(1).getAdapter().getItemCount() == 8);
    }
}
