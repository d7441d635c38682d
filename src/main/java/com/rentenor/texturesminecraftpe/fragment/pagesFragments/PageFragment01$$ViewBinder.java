/*
 * Binds the fragment's recycler view and swipe-refresh container from its inflated layout and
 * clears both on unbind. findRequiredView fails when an id is absent, so the layout must contain
 * both views.
 */
package com.rentenor.texturesminecraftpe.fragment.pagesFragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rentenor.texturesminecraftpe.R;

public class PageFragment01$$ViewBinder<T extends PageFragment01> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fragment02, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_fragment02, "field 'rvMain'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulling both references lets the views be released; bind must run again before the fields are
   * used.
   */
  @Override public void unbind(T target) {
    target.rvMain = null;
    target.swipeRefreshLayout = null;
  }
}
