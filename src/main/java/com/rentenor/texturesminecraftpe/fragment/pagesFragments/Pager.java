package com.rentenor.texturesminecraftpe.fragment.pagesFragments;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The pages of MainFragment's tabs: favourites at 0, online maps at 1. A state adapter, so each
 * new MainFragment gets pages of its own.
 */
public class Pager extends FragmentStatePagerAdapter {
    private final int tabCount;

    public Pager(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new PageFragment01() : new PageFragment02();
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    /** Takes no pages from a saved state: they may be an earlier activity's, never shown again. */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
